package com.branelor.client.flowlayout;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the holder's image when an animation ends, so an image hidden before the animation becomes
 * visible.
 */
class HolderAnimationListener  implements android.view.animation.Animation.AnimationListener {

		HolderAnimationListener(ItemViewHolder paramItemViewHolder1) {
			holder = paramItemViewHolder1;
		}

		@Override
		public void onAnimationEnd(Animation paramAnimation) {
			holder.imageView.setVisibility(View.VISIBLE);	
		}

		@Override
		public void onAnimationRepeat(Animation paramAnimation) {

		}

		@Override
		public void onAnimationStart(Animation paramAnimation) {

		}
		
		final ItemViewHolder holder;

}

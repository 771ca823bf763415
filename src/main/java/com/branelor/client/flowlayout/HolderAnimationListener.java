/*
 * Makes the holder's image view visible when either of the holder's alpha animations ends; start
 * and repeat events are ignored.
 */
package com.branelor.client.flowlayout;

import android.view.View;
import android.view.animation.Animation;

class HolderAnimationListener  implements android.view.animation.Animation.AnimationListener {

		HolderAnimationListener(ItemViewHolder holder) {
			this.holder = holder;
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			holder.imageView.setVisibility(View.VISIBLE);	
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationStart(Animation animation) {

		}
		
		final ItemViewHolder holder;

}

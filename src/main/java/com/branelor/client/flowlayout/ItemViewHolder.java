/*
 * Caches the subviews of one inflated card so FlowListAdapter can rebind it without searching the
 * view tree. It also holds the current media URL and two alpha animations that share one listener.
 */
package com.branelor.client.flowlayout;

import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class ItemViewHolder
{
  TextView senderView;
  TextView dateView;
  TextView addressView;
  String mediaUrl;
  ProgressBar progressBar;
  ImageView imageView;
  ImageView playIcon;
  private AlphaAnimation fadeInAnimation;
  private AlphaAnimation fadeOutAnimation;
  final FlowListAdapter adapter;
 
  public ItemViewHolder(FlowListAdapter adapter) {
    this.adapter = adapter;
    HolderAnimationListener holderAnimationListener = new HolderAnimationListener(this);
    // Fades from transparent to opaque over 200 ms; when it ends, the listener makes the image
    // visible.
    fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
    fadeInAnimation.setDuration(200L);
    // Stays fully opaque and lasts 0 ms, so it ends at once and the listener shows the image.
    fadeOutAnimation = new AlphaAnimation(1.0F, 1.0F);
    fadeOutAnimation.setDuration(0L);
    fadeInAnimation.setAnimationListener(holderAnimationListener);
    fadeOutAnimation.setAnimationListener(holderAnimationListener);
  }
}

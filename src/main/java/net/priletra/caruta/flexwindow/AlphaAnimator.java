/*
 * Fixes a view's opacity by running a zero-length animation, remembering the last alpha applied.
 */
package net.priletra.caruta.flexwindow;

import android.view.View;
import android.view.animation.AlphaAnimation;

class AlphaAnimator 
{
	private final FlexWindow owner;
	private float alpha;
	
	AlphaAnimator(final FlexWindow _owner) { owner = _owner; }
	
	final void applyAlpha(final View view, final float _alpha) 
	{
		alpha = _alpha;
		// Equal start and end values plus fill-after hold the view at that alpha once the instant
		// animation ends.
		AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
		alphaAnimation.setDuration(0);
		alphaAnimation.setFillAfter(true);
		view.startAnimation(alphaAnimation);
		view.setAnimation(alphaAnimation);
	} // applyAlpha  
}

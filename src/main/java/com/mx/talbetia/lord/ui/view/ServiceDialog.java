/*
 * Plays a brief click-feedback animation on any view.
 */
package com.mx.talbetia.lord.ui.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Animations of the app's buttons.
 */
public class ServiceDialog {

	/**
	 * A short zoom of the tapped view to scale and back, about its centre.
	 */
	public static void ButtonClickZoomInAnimation(View view, float scale) {
		// Pivot values of 0.5 relative to the view itself put the pivot at its centre. With scale
		// 0.75, the view shrinks to three quarters for 100 ms.
		ScaleAnimation animation = new ScaleAnimation(1, scale, 1, scale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(100);
		view.startAnimation(animation);
	}
}

package net.priletra.android.widget.pref;

import android.content.Context;
import android.view.MotionEvent;

import net.priletra.apps.cobra.R;

public abstract class ClickablePref
	extends PrefView {
	public ClickablePref(Context context) {
		super(context);
	}

	@Override
	protected void init() {
		super.init();
		// Every row gets this background, and is clickable without callers wiring anything.
		setBackgroundResource(R.drawable.net_priletra_android_widget_button_normal_transparent_drawable);
		setClickable(true);
		setOnClickListener(new PrefClickListener(this));
	}

	/**
	 * Subclass hook for a click on the row; by default a click does nothing.
	 */
	protected void onPreferenceClick() {}

	// The whole row takes every touch, so child views never handle clicks themselves
	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		return true;
	}
}

/*
 * Base LinearLayout for the preference widgets. Its constructor calls the overridable init, which
 * sets up the layout inflater and the resource helper that the string and inflate helpers below
 * depend on.
 */
package net.priletra.android.widget.pref;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import net.priletra.caruta.helper.ResourceHelper;

public class PrefView
	extends LinearLayout {
	private ResourceHelper helper = null;
	private LayoutInflater inflater = null;
	public PrefView(Context context) {
		super(context);
		// Subclass overrides of init run here, before the subclass's own field initializers, and
		// must call super.init first to get the inflater and helper.
		init();
	}

	public String getString(int resourceId) {
		return helper.getString(resourceId, new Object[0]);
	}

	public String formatString(int resourceId, Object... args) {
		return helper.getString(resourceId, args);
	}

	protected void init() {
		inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		helper = new ResourceHelper(getContext());
	}

	public View inflate(int layoutResource) {
		// Inflated with no parent, so the caller must add the view and set its layout params.
		return inflater.inflate(layoutResource, null);
	}

	protected LayoutParams getMatchParentMatchParentLayoutParam() {
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
}

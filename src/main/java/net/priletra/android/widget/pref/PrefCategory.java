/*
 * A section header for a preference list. It inflates a category layout that holds a title and a
 * background strip and makes it fill the row, with setters for the title, the strip's top margin
 * and the strip's color.
 */
package net.priletra.android.widget.pref;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.priletra.apps.cobra.R;

public class PrefCategory
	extends PrefView {
	private TextView titleView;
	private LinearLayout container;

	public PrefCategory(Context context) {
		super(context);
	}

	private PrefCategory setTitleText(String title) {
		titleView.setText(title);
		return this;
	}

	@Override
	protected void init() {
		super.init();
		// Inflated without a parent and added by hand; the setters below rely on this, and the
		// PrefView constructor runs init before any of them can be called.
		container = (LinearLayout) inflate(R.layout.net_priletra_android_widget_pref_parts_category);
		container.setLayoutParams(getMatchParentMatchParentLayoutParam());
		addView(container);
		titleView = (TextView) container.findViewById(R.id.net_priletra_android_widget_pref_category_textview);
	}

	public PrefCategory setTitle(int id) {
		return setTitleText(getString(id));
	}

	public PrefCategory setTopMargin(int margin) {
		View view = container.findViewById(R.id.net_priletra_android_widget_pref_category_background);
		// setLayoutParams replaces the strip's params wholesale: width and height become
		// match-parent and only the top margin is set.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.setMargins(0, margin, 0, 0);
		view.setLayoutParams(layoutParams);
		return this;
	}
	
	public PrefCategory setDividerColor(int color) {
		container.findViewById(R.id.net_priletra_android_widget_pref_category_background).setBackgroundColor(color);
		return this;
	}

}

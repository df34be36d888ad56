/*
 * A plain gray horizontal line, one pixel high and as wide as its parent, for separating rows in a
 * LinearLayout.
 */
package net.priletra.android.widget.pref;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

public class DividerView
	extends View {
	public DividerView(Context context) {
		super(context);
		setup();
	}

	private void setup() {
		setLayoutParams(getMatchParentLayoutParam());
		setColor(Color.GRAY);
		// Height is in pixels, and setting it replaces the whole LayoutParams while keeping the
		// match-parent width.
		setHeight(1);
	}
	
	public DividerView setColor(int color) {
		setBackgroundColor(color);
		return this;
	}
	
	public DividerView setHeight(int height) {
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
		return this;
	}

	protected LinearLayout.LayoutParams getMatchParentLayoutParam() {
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
	}

}

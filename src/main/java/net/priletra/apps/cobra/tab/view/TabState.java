/*
 * Holds a tab's title, URL, favicon and load state, written directly by TabStateListener.
 */
package net.priletra.apps.cobra.tab.view;

import android.graphics.drawable.Drawable;

public class TabState {
	CharSequence title;
	public String url;
	public Drawable favicon;
	public boolean loading;
	public int progress;
	final Tab tab;

	public TabState(Tab tab) {
		super();

		this.tab = tab;
		this.loading = false;
		// A new state starts idle: not loading, with progress at 100.
		this.progress = 100;
		this.title = "";
	}

	/*
	 * Title, or "NO_TITLE" when there is none
	 */
	public String getTitle() {
		// Null and empty titles both read as NO_TITLE, so callers never get an empty string.
		return ((title == null) || "".equals(title.toString()) ? "NO_TITLE" : title.toString());
	}
}

/*
 * Engine callback that copies each event into the owning tab's TabState. Tab's hosted constructor
 * registers it right after the engine is created. It writes to the tab given at construction and
 * ignores each call's tab argument.
 */
package net.priletra.apps.cobra.tab.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import net.priletra.apps.cobra.webclient.ChromeCallback;

class TabStateListener implements ChromeCallback {
	final Tab tab;

	TabStateListener(Tab tab) {
		super();

		this.tab = tab;
	}

	@Override
	public void onMarketUrlOpened(Tab tab, String url) {
		// Ignored
	}

	@Override
	public void setProgress(Tab tab, int progress) {
		// Only exactly 100 means finished. Any other value, including values above 100, marks the
		// tab as loading.
		if (progress == 100) {
			this.tab.state.loading = false;
		} else {
			this.tab.state.loading = true;
		}
		this.tab.state.progress = progress;
	}

	@Override
	public void setFavicon(Tab tab, Bitmap favicon, boolean haveFavicon) {
		Resources resources = this.tab.getContext().getResources();

		this.tab.state.favicon = new BitmapDrawable(resources, favicon);
	}

	@Override
	public void setDescription(Tab tab, CharSequence text) {
		this.tab.state.title = text;
	}

	@Override
	public void setLoading(Tab tab, String url, boolean newUrl) {
		// setProgress and setLoading both write loading, so whichever event arrives last decides
		// it.
		this.tab.state.loading = newUrl;
		this.tab.state.url = url;
	}

	@Override
	public void onMediaUrlOpened(Tab tab, String url) {
		// Ignored
	}
}

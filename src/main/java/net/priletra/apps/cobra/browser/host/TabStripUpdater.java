/*
 * Mirrors a tab's engine events onto its item in the tab strip. Each handled event looks up the
 * strip view for the tab's web view through TabManager.getTabStrip, then updates the icon, the
 * scrolling title or the loading spinner. Market, media and progress events leave the strip
 * unchanged.
 */
package net.priletra.apps.cobra.browser.host;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ProgressBar;

import net.priletra.android.widget.RemovableTabView;
import net.priletra.apps.cobra.R;
import net.priletra.apps.cobra.tab.view.Tab;
import net.priletra.apps.cobra.webclient.ChromeCallback;

/**
 * Updates the tab strip items from the tabs' load events.
 */
class TabStripUpdater implements ChromeCallback {
	final TabManager controller;

	TabStripUpdater(TabManager controller) {
		super();

		this.controller = controller;
	}

	/**
	 * Market and media openings and progress are ignored; the strip shows only the favicon, the
	 * description and the load state.
	 */
	@Override
	public void onMarketUrlOpened(Tab tab, String url) {
		// Ignored
	}

	@Override
	public void setProgress(Tab tab, int progress) {
		// Ignored
	}

	@Override
	public void setFavicon(Tab tab, Bitmap favicon, boolean haveFavicon) {
		// getWebView returns the tab's web view and creates it on the first call, and the strip
		// lookup is keyed on that view.
		RemovableTabView tabView = controller.getTabStrip(tab.getWebView());
		Resources resources = controller.getContext().getResources();
		BitmapDrawable icon = new BitmapDrawable(resources, favicon);
		ImageView faviconView = tabView.getIconView();

		// The drawable is built from the bitmap even when it is not used. Without a favicon, the
		// app's default icon is shown instead.
		if (haveFavicon) {
			faviconView.setImageDrawable(icon);
		} else {
			faviconView.setImageResource(R.drawable.new_cobra_icon);
		}
	}

	@Override
	public void setDescription(Tab tab, CharSequence text) {
		// A null title becomes an empty string, so the strip shows blank text instead of failing
		// on toString.
		String newText = (null == text ? "" : text.toString());
		RemovableTabView tabView = controller.getTabStrip(tab.getWebView());

		tabView.setScrollingText(newText);
	}

	@Override
	public void setLoading(Tab tab, String url, boolean newUrl) {
		RemovableTabView tabView = controller.getTabStrip(tab.getWebView());
		ImageView faviconView = tabView.getIconView();
		ProgressBar progressBar = tabView.getProgressBar();

		// While a new URL loads, the progress bar takes the favicon's place. Any call with newUrl
		// false brings the favicon back and hides the bar.
		if (newUrl) {
			progressBar.setVisibility(ProgressBar.VISIBLE);
			faviconView.setVisibility(ImageView.GONE);
		} else {
			progressBar.setVisibility(ProgressBar.GONE);
			faviconView.setVisibility(ImageView.VISIBLE);
		}
	}

	@Override
	public void onMediaUrlOpened(Tab tab, String url) {
		// Ignored
	}
}

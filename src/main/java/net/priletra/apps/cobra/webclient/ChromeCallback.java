/*
 * Callbacks for per-tab browser UI, each tied to a Tab: loading state with its URL, description,
 * favicon with a precomposed flag, progress, and opened market or media URLs.
 */
package net.priletra.apps.cobra.webclient;

import android.graphics.Bitmap;

import net.priletra.apps.cobra.tab.view.Tab;

public interface ChromeCallback {
    void setLoading(Tab tab, String url, boolean loading);

    void setDescription(Tab tab, CharSequence description);

    void setFavicon(Tab tab, Bitmap favicon, boolean precomposed);

    void setProgress(Tab tab, int progress);

    void onMarketUrlOpened(Tab tab, String url);

    void onMediaUrlOpened(Tab tab, String url);
}

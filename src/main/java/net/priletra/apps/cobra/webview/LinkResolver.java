package net.priletra.apps.cobra.webview;

import android.os.Handler;
import android.os.Message;

/**
 * Receives the focused link's URL that WebView.requestFocusNodeHref sends back, and reports it
 * with the image URL of the hit.
 */
class LinkResolver implements Handler.Callback {
    private final HitTestListener listener;
    private final String imageUrl;

    LinkResolver(HitTestListener listener, String imageUrl) {
        this.listener = listener;
        this.imageUrl = imageUrl;
    }

    @Override
    public boolean handleMessage(Message message) {
        listener.onResolvedLink(message.getData().getString("url"), imageUrl);
        return true;
    }
}

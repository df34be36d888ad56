package net.priletra.apps.cobra.webview;

import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

/**
 * Reads what the last touch on a web view hit and tells a HitTestListener: link, image, image
 * link, download, media or nothing.
 */
public class HitTestHelper {
    private final WebView webView;

    /**
     * The view may be null as long as neither hasHitTest nor dispatchHit is called.
     */
    public HitTestHelper(WebView w) {
        webView = w;
    }

    public boolean hasHitTest() {
        return webView.getHitTestResult().getType() != WebView.HitTestResult.UNKNOWN_TYPE;
    }

    /**
     * An image link is told later, on this thread's looper, once the page has given the link's URL.
     */
    public void dispatchHit(HitTestListener listener) {
        WebView.HitTestResult result = webView.getHitTestResult();
        String url = result.getExtra();

        switch (result.getType()) {
            case WebView.HitTestResult.SRC_ANCHOR_TYPE:
                if (FileType.of(url) != null) {
                    listener.onDownload(FileType.of(url), url);
                } else if (MediaType.of(url) != null) {
                    listener.onMedia(MediaType.of(url), url);
                } else {
                    listener.onLink(url);
                }
                break;
            case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                // The result holds the image's URL; the page is asked for the link around it.
                Message message = new Handler(new LinkResolver(listener, url)).obtainMessage();
                webView.requestFocusNodeHref(message);
                break;
            case WebView.HitTestResult.IMAGE_TYPE:
                listener.onImage(url);
                break;
            default:
                listener.onNoHit();
                break;
        }
    }
}

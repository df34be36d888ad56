package net.priletra.apps.cobra.webview;

import android.content.Context;
import android.view.View;

/**
 * GestureWebView that lets a ScrollInterceptor decide each scrollTo, and keeps the page's load
 * progress.
 */
public class ScrollableWebView extends GestureWebView {
    /**
     * Load progress from 0 to 100.
     */
    public int loadProgress;
    private ScrollInterceptor scrollInterceptor;

    public ScrollableWebView(Context context) {
        super(context);
    }

    /**
     * The title bar cannot be embedded above the page content: the WebView has no public API for
     * it, so this answers false and the caller lays the bar out above the view.
     */
    public boolean attachTitleBar(View titleBar) {
        return false;
    }

    /**
     * The height of the title bar embedded in the page content; none is (see attachTitleBar).
     */
    public int getTitleHeight() {
        return 0;
    }

    public void setOnScrollToInvokedListener(ScrollInterceptor interceptor) {
        scrollInterceptor = interceptor;
    }

    @Override
    public void scrollTo(int x, int y) {
        ScrollPolicy policy = ScrollPolicy.ALLOW_SCROLL;

        if (scrollInterceptor != null) {
            policy = scrollInterceptor.onScrollTo(this, getUrl(), x, y);
        }
        if (ScrollPolicy.ALLOW_SCROLL == policy) {
            super.scrollTo(x, y);
        } else if (ScrollPolicy.CANNOT_SCROLL_BUT_GO_TO_TOP == policy) {
            super.scrollTo(x, 0);
        }
    }
}

package net.priletra.apps.cobra;

import android.graphics.Picture;
import android.os.Message;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * The platform WebView's answers that Robolectric's WebView lacks: the rendered page as a Picture
 * of the page's size, the scale of a page shown unzoomed, the href of the link around the touched
 * node, the frame its parent lays it out in, and a stopLoading (counted). Tests set the page size
 * and the focused link's href per view.
 */
@Implements(WebView.class)
public class ShadowPageWebView extends ShadowWebView {
    public int pageWidth = 1;
    public int pageHeight = 1;
    public String focusNodeHref;
    public int stops;

    /** The platform's WebView keeps the frame it is laid out in, as any view does. */
    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        boolean changed = realView.getLeft() != left || realView.getTop() != top
                || realView.getRight() != right || realView.getBottom() != bottom;
        realView.setLeft(left);
        realView.setTop(top);
        realView.setRight(right);
        realView.setBottom(bottom);
        return changed;
    }

    @Implementation
    protected Picture capturePicture() {
        Picture picture = new Picture();
        picture.beginRecording(pageWidth, pageHeight);
        picture.endRecording();
        return picture;
    }

    @Implementation
    protected float getScale() {
        return realView.getResources().getDisplayMetrics().density;
    }

    /** Answers as the platform does: the focused link's href under "url" in the message data. */
    @Implementation
    protected void requestFocusNodeHref(Message hrefMsg) {
        hrefMsg.getData().putString("url", focusNodeHref);
        hrefMsg.sendToTarget();
    }

    @Implementation
    protected void stopLoading() {
        stops++;
    }
}

package net.priletra.apps.cobra.webview;

/**
 * Told what a long press on the page hit; HitTestHelper calls exactly one method per dispatch.
 */
public interface HitTestListener {
    void onNoHit();

    void onLink(String url);

    /**
     * An image inside a link: the link's URL, then the image's.
     */
    void onResolvedLink(String link, String imageLink);

    void onDownload(FileType fileType, String url);

    void onMedia(MediaType mediaType, String url);

    void onImage(String imageUrl);
}

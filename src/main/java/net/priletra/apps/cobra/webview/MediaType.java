package net.priletra.apps.cobra.webview;

/**
 * Media a link plays, told apart by the link's extension as in LoggingWebViewClient.
 */
public enum MediaType {
    AUDIO(".mp3"),
    VIDEO(".mp4", ".3gp");

    private final String[] extensions;

    MediaType(String... extensions) {
        this.extensions = extensions;
    }

    /**
     * Null when the URL ends in none of the extensions; case is ignored.
     */
    static MediaType of(String url) {
        for (MediaType type : values()) {
            for (String extension : type.extensions) {
                if (url.toLowerCase().endsWith(extension)) {
                    return type;
                }
            }
        }
        return null;
    }
}

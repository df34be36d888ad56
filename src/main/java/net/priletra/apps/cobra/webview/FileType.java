package net.priletra.apps.cobra.webview;

/**
 * Files a link downloads rather than shows, told apart by the link's extension.
 */
public enum FileType {
    APK(".apk"),
    PDF(".pdf"),
    ARCHIVE(".zip");

    private final String extension;

    FileType(String extension) {
        this.extension = extension;
    }

    /**
     * Null when the URL ends in none of the extensions; case is ignored.
     */
    static FileType of(String url) {
        for (FileType type : values()) {
            if (url.toLowerCase().endsWith(type.extension)) {
                return type;
            }
        }
        return null;
    }
}

package net.priletra.apps.cobra.util;

import android.util.Patterns;
import android.webkit.URLUtil;

/**
 * Tells whether typed text is a URL to load or keywords to search for.
 */
public class UrlParser {

    /**
     * Text with a scheme the WebView loads (http, https, file, about, ...) is a URL as it is; a web
     * address without one, such as "example.org/a", gets "http://". Any other text is a keyword.
     * Blank text is neither, and its textType stays null.
     */
    public SearchResult parse(String input) {
        SearchResult result = new SearchResult();
        String text = input.trim();

        result.srcText = input;
        if (URLUtil.isValidUrl(text)) {
            result.textType = TextType.URL;
            result.resultText = text;
        } else if (Patterns.WEB_URL.matcher(text).matches()) {
            result.textType = TextType.URL;
            result.resultText = "http://" + text;
        } else if (text.length() > 0) {
            result.textType = TextType.KEYWORD;
            result.resultText = text;
        }
        return result;
    }
}

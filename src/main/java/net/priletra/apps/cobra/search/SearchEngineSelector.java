package net.priletra.apps.cobra.search;

import android.net.Uri;

import java.util.Locale;

/**
 * Builds the result-page URL of a keyword search. Google is used until another engine is set;
 * Google's page is asked for in the locale's language.
 */
public class SearchEngineSelector {
    private final Locale locale;
    private SearchEngine engine = SearchEngine.GOOGLE;

    public SearchEngineSelector(Locale locale) {
        this.locale = locale;
    }

    public void setEngine(SearchEngine engine) {
        this.engine = engine;
    }

    /**
     * @param keyword search words as typed
     * @return URL of the engine's result page, the keyword URL-encoded (UTF-8)
     */
    public String buildUrl(String keyword) {
        String q = Uri.encode(keyword);
        switch (engine) {
            case YAHOO:
                return "https://search.yahoo.com/search?p=" + q;
            case BING:
                return "https://www.bing.com/search?q=" + q;
            case BAIDU:
                return "https://www.baidu.com/s?ie=utf-8&wd=" + q;
            default:
                return "https://www.google.com/search?hl=" + locale.getLanguage() + "&q=" + q;
        }
    }
}

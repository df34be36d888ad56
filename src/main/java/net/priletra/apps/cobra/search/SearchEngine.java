package net.priletra.apps.cobra.search;

/**
 * Search engines whose result pages a keyword can be sent to.
 */
public enum SearchEngine {
    GOOGLE, YAHOO, BING, BAIDU
}

/*
 * Checks that the search selector builds each engine's result-page URL with the keyword
 * percent-encoded as UTF-8, where a space becomes %20 and a literal plus becomes %2B so it is not
 * read back as a space. The selector starts on Google and puts the locale's language in hl.
 */
package net.priletra.apps.cobra.search;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchEngineSelectorTest {

    @Test
    public void resultPageUrlsCarryTheEncodedKeyword() {
        SearchEngineSelector selector = new SearchEngineSelector(Locale.JAPAN);
        // é becomes its two UTF-8 bytes %C3%A9, and & becomes %26 so it cannot end the q parameter
        // early.
        assertEquals("https://www.google.com/search?hl=ja&q=caf%C3%A9%20%26%20tea", selector.buildUrl("café & tea"));
        selector.setEngine(SearchEngine.YAHOO);
        assertEquals("https://search.yahoo.com/search?p=a%2Bb", selector.buildUrl("a+b"));
        selector.setEngine(SearchEngine.BING);
        assertEquals("https://www.bing.com/search?q=a%2Bb", selector.buildUrl("a+b"));
        selector.setEngine(SearchEngine.BAIDU);
        assertEquals("https://www.baidu.com/s?ie=utf-8&wd=a%2Bb", selector.buildUrl("a+b"));
    }
}

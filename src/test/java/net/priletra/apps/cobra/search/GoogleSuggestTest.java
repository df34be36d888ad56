package net.priletra.apps.cobra.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.priletra.apps.cobra.CobraSettings;
import net.priletra.stubs.suggest.SuggestServer;

@RunWith(RobolectricTestRunner.class)
public class GoogleSuggestTest {
    private final String realUrl = CobraSettings.suggestUrl;
    private boolean success;
    private String who;
    private List results;

    @After
    public void tearDown() {
        CobraSettings.suggestUrl = realUrl;
    }

    private void fetch(String query) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        new GoogleSuggest().fetchSuggestions(query, new SuggestCallback() {
            @Override
            public void onResult(boolean ok, String forQuery, List items) {
                success = ok;
                who = forQuery;
                results = items;
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void suggestionsComeFromTheService() throws Exception {
        HttpServer server = SuggestServer.start(0, Paths.get("stubs/suggest-server/words.txt"));
        try {
            CobraSettings.suggestUrl = "http://127.0.0.1:" + server.getAddress().getPort() + SuggestServer.PATH;
            fetch("Weather ");
            assertTrue(success);
            assertEquals("Weather ", who);
            List<String> texts = new ArrayList<String>();
            for (Object o : results) {
                texts.add(((SuggestItem) o).text);
            }
            assertEquals("[weather forecast, weather tomorrow]", texts.toString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void unreachableServiceIsAFailure() throws Exception {
        ServerSocket closed = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        closed.close();
        CobraSettings.suggestUrl = "http://127.0.0.1:" + closed.getLocalPort() + SuggestServer.PATH;
        fetch("cat");
        assertFalse(success);
        assertEquals("cat", who);
        assertNull(results);
    }

    @Test
    public void resultPageUrlsCarryTheEncodedKeyword() {
        SearchEngineSelector selector = new SearchEngineSelector(Locale.JAPAN);
        assertEquals("https://www.google.com/search?hl=ja&q=caf%C3%A9%20%26%20tea", selector.buildUrl("café & tea"));
        selector.setEngine(SearchEngine.YAHOO);
        assertEquals("https://search.yahoo.com/search?p=a%2Bb", selector.buildUrl("a+b"));
        selector.setEngine(SearchEngine.BING);
        assertEquals("https://www.bing.com/search?q=a%2Bb", selector.buildUrl("a+b"));
        selector.setEngine(SearchEngine.BAIDU);
        assertEquals("https://www.baidu.com/s?ie=utf-8&wd=a%2Bb", selector.buildUrl("a+b"));
    }
}

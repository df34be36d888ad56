package net.priletra.android.widget.suggest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.priletra.apps.cobra.CobraSettings;
import net.priletra.stubs.suggest.SuggestServer;

@RunWith(RobolectricTestRunner.class)
public class SuggestionInputTest {
    private final String realUrl = CobraSettings.suggestUrl;
    private final List<String> submitted = new ArrayList<String>();
    private HttpServer server;
    private SearchSuggester suggester;
    private EditText urlBox;

    @Before
    public void setUp() throws Exception {
        server = SuggestServer.start(0, Paths.get("stubs/suggest-server/words.txt"));
        CobraSettings.suggestUrl = "http://127.0.0.1:" + server.getAddress().getPort() + SuggestServer.PATH;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        urlBox = new EditText(activity);
        activity.setContentView(urlBox);
        suggester = new SearchSuggester(activity, new Handler(Looper.getMainLooper()));
        suggester.setEditText(urlBox);
        suggester.setCallback(new SuggestionCallback() {
            @Override
            public void onSuggestion(String captionOrUrl) {
                submitted.add(captionOrUrl);
            }
        });
    }

    @After
    public void tearDown() {
        server.stop(0);
        CobraSettings.suggestUrl = realUrl;
    }

    private SuggestionPopup popup() {
        return suggester.getInput().popup;
    }

    private List<String> shown() {
        List<String> texts = new ArrayList<String>();
        if (popup().popupWindow.isShowing()) {
            for (int i = 0; i < popup().adapter.getCount(); i++) {
                texts.add(((Suggestion) popup().adapter.getItem(i)).text);
            }
        }
        return texts;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void enterSubmitsTypedText() {
        suggester.setEnabled(false);
        urlBox.setText("cobra snakes");
        urlBox.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("[cobra snakes]", submitted.toString());
    }

    @Test
    public void schemePrefixOffersHttpAndHttpsWithoutSubmitting() {
        urlBox.setText("ht");
        idle(300);
        assertEquals("[http://, https://]", shown().toString());

        ListView list = (ListView) popup().popupWindow.getContentView()
                .findViewById(net.priletra.apps.cobra.R.id.cobra_lv_search_suggestion_popup_listview);
        popup().adapter.getView(1, null, list).performClick();
        idle(300);
        assertEquals("https://", urlBox.getText().toString());
        assertTrue(submitted.isEmpty());
        assertTrue(shown().isEmpty());
    }

    @Test
    public void typedTextShowsServerSuggestionsAndAPickIsSubmitted() throws Exception {
        urlBox.setText("cat");
        for (int i = 0; i < 100 && shown().isEmpty(); i++) {
            Thread.sleep(30);
            idle(200);
        }
        assertEquals("[cat, cat food, cats, cats musical]", shown().toString());

        ListView list = (ListView) popup().popupWindow.getContentView()
                .findViewById(net.priletra.apps.cobra.R.id.cobra_lv_search_suggestion_popup_listview);
        popup().adapter.getView(3, null, list).performClick();
        idle(300);
        assertEquals("[cats musical]", submitted.toString());
        assertEquals("cats musical", urlBox.getText().toString());
        assertTrue(shown().isEmpty());
    }

    @Test
    public void unreachableServerShowsNoPopup() throws Exception {
        ServerSocket closed = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        closed.close();
        CobraSettings.suggestUrl = "http://127.0.0.1:" + closed.getLocalPort() + SuggestServer.PATH;
        urlBox.setText("cat");
        idle(100);
        Thread.sleep(500);
        idle(300);
        assertTrue(shown().isEmpty());
    }
}

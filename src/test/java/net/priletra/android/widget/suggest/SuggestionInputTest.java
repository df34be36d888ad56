/*
 * Tests SearchSuggester wired to an EditText in a live activity: Enter submits the typed text
 * through the SuggestionCallback, typing a scheme prefix opens a popup of scheme choices, and
 * newly delivered results replace what the popup lists. The helpers reach the popup and its
 * adapter through their fields, and idle advances the paused main looper so the suggester's
 * delayed work runs.
 */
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SuggestionInputTest {
    private final List<String> submitted = new ArrayList<String>();
    private SearchSuggester suggester;
    private EditText urlBox;

    @Before
    public void setUp() {
        // The box sits in a set-up activity's window because a popup window can only be shown over
        // a view attached to one.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        urlBox = new EditText(activity);
        activity.setContentView(urlBox);
        // Posting to the main looper lets idle decide when the suggester's posted work runs.
        suggester = new SearchSuggester(activity, new Handler(Looper.getMainLooper()));
        suggester.setEditText(urlBox);
        suggester.setCallback(new SuggestionCallback() {
            @Override
            public void onSuggestion(String captionOrUrl) {
                submitted.add(captionOrUrl);
            }
        });
    }

    private SuggestionPopup popup() {
        return suggester.getInput().popup;
    }

    /**
     * Returns an empty list when the popup is closed, so an empty result also proves the popup was
     * dismissed.
     */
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
        // With suggestions off, only the typed text reaches the callback, and a single key-down
        // for Enter is enough to submit it.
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
    public void newResultsReplaceShownOnesAcrossALayoutPass() {
        urlBox.setText("ht");
        idle(300);
        assertEquals("[http://, https://]", shown().toString());

        List<Suggestion> results = new ArrayList<Suggestion>();
        results.add(new Suggestion("cat"));
        results.add(new Suggestion("cat food"));
        results.add(new Suggestion("cats"));
        suggester.getInput().showSuggestions(results);
        // The shown list is laid out again before the handler gets its next turn
        ListView list = (ListView) popup().popupWindow.getContentView()
                .findViewById(net.priletra.apps.cobra.R.id.cobra_lv_search_suggestion_popup_listview);
        // Laying out before idle is the case under test: the list must end up with the three new
        // items, not the two scheme choices.
        list.layout(0, 0, 300, 400);
        idle(300);
        assertEquals("[cat, cat food, cats]", shown().toString());
    }
}

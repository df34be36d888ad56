/*
 * Runs a local suggestion server on a free port and points the static CobraSettings.suggestUrl at
 * it before launching a browser window, then restores the URL after each test because the field
 * outlives the test. Tests switch suggestions on through the settings window, type into the first
 * tab's URL box, and poll until the popup shows entries. The entries are then read from the
 * popup's list adapter, which Robolectric exposes through the last popup window it recorded.
 */
package net.priletra.apps.cobra.tab.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sun.net.httpserver.HttpServer;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import net.priletra.android.widget.pref.CheckBoxPref;
import net.priletra.android.widget.suggest.Suggestion;
import net.priletra.apps.cobra.CobraSettings;
import net.priletra.apps.cobra.Host;
import net.priletra.apps.cobra.R;
import net.priletra.apps.cobra.browser.host.BrowsingTest;
import net.priletra.apps.cobra.browser.host.QuickMenuAction;
import net.priletra.apps.cobra.preference.AppFlags;
import net.priletra.apps.cobra.preference.dialog.Preference;
import net.priletra.apps.cobra.preference.dialog.SettingWindow;
import net.priletra.apps.cobra.preference.dialog.SettingsRegistry;
import net.priletra.apps.cobra.win.main.WebBrowserWindow;
import net.priletra.stubs.suggest.SuggestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Search suggestions in a running window's URL box, from the stand-in suggestion server. */
@RunWith(RobolectricTestRunner.class)
public class SuggestTest {
    /**
     * Captured when the instance is built, before start overwrites the static field, so stop can
     * put the real value back.
     */
    private final String realUrl = CobraSettings.suggestUrl;
    private HttpServer server;
    private Host host;
    private WebBrowserWindow window;
    private Tab tab;

    @Before
    public void start() throws Exception {
        // Port 0 lets the server pick a free port, and the next line reads that port back to build
        // the URL.
        server = SuggestServer.start(0, Paths.get("stubs/suggest-server/words.txt"));
        CobraSettings.suggestUrl = "http://127.0.0.1:" + server.getAddress().getPort() + SuggestServer.PATH;
        host = new Host().launch("https://example.org/").answerEula(true);
        window = host.window(WebBrowserWindow.class);
        tab = (Tab) window.getPageList().get(0);
    }

    @After
    public void stop() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
        CobraSettings.suggestUrl = realUrl;
    }

    private static Preference switchPref() {
        return SettingsRegistry.getInstance().browserPrefs.searchSuggestionEnabled;
    }

    /** Opens the settings from the toolbar, flips the suggestion switch and presses OK. */
    private void flipSwitchInSettings() {
        BrowsingTest.press(host, window, QuickMenuAction.QB_PREFERENCE);
        SettingWindow settings = host.window(SettingWindow.class);
        ViewGroup rows = (ViewGroup) settings.findViewById2(R.id.cobra_ll_setting_browser_holder);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Only the row bound to the suggestion preference is clicked, matched by identity with
            // the registry's Preference object, so other check boxes keep their values.
            if (row instanceof CheckBoxPref && ((CheckBoxPref) row).getValue() == switchPref()) {
                row.performClick();
            }
        }
        // OK applies the change, and running the looper for 500 ms lets it reach the app's flags.
        settings.findViewById2(R.id.bt_caruta_hover_window_view_dialog_positive).performClick();
        host.runFor(500);
    }

    private void type(String text) throws InterruptedException {
        tab.urlBox.setText(text);
        // Suggestions come back from a real HTTP call on another thread, so the loop alternates a
        // 30 ms real sleep with 200 ms of looper time, up to 30 rounds. It stops early once
        // entries show and returns quietly if none ever do, so tests expecting nothing wait all 30
        // rounds.
        for (int i = 0; i < 30 && shown().isEmpty(); i++) {
            Thread.sleep(30);
            host.runFor(200);
        }
    }

    private PopupWindow popup() {
        // Null when no popup has been created since the application started.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private ListView list() {
        return (ListView) popup().getContentView().findViewById(R.id.cobra_lv_search_suggestion_popup_listview);
    }

    private List<String> shown() {
        List<String> texts = new ArrayList<String>();
        // A popup that was dismissed gives the same empty list as no popup at all.
        if (popup() != null && popup().isShowing()) {
            for (int i = 0; i < list().getAdapter().getCount(); i++) {
                texts.add(((Suggestion) list().getAdapter().getItem(i)).text);
            }
        }
        return texts;
    }

    @Test
    public void switchedOnTypingShowsServerSuggestionsUnderTheBoxAndAPickIsSearched() throws Exception {
        flipSwitchInSettings();
        assertTrue(AppFlags.searchSuggestion);
        type("cat");
        assertEquals("[cat, cat food, cats, cats musical]", shown().toString());
        // The popup keeps its anchor in the private field mAnchor as a weak reference, and this
        // checks that it points at the tab's URL box.
        assertSame(tab.urlBox, ((WeakReference<?>) ReflectionHelpers.getField(popup(), "mAnchor")).get());

        // Position 3 is "cats musical". getView builds that row so its click listener runs as a
        // tap would.
        list().getAdapter().getView(3, null, list()).performClick();
        host.runFor(300);
        assertTrue(tab.getWebView().getUrl(), tab.getWebView().getUrl().startsWith("https://www.google.com/search?"));
        // The space in the picked suggestion reaches the q parameter as %20.
        assertTrue(tab.getWebView().getUrl().endsWith("&q=cats%20musical"));
        assertTrue(shown().isEmpty());
    }

    @Test
    public void switchedOffNoPopupAppears() throws Exception {
        type("cat");
        // Null rather than hidden: with the switch off, no popup is ever created.
        assertNull(popup());
        assertEquals("https://example.org/", tab.getWebView().getUrl());
    }

    @Test
    public void unreachableServerGivesNoPopupButHtStillOffersSchemes() throws Exception {
        flipSwitchInSettings();
        // Binding to port 0 and then closing the socket yields a loopback port with no listener,
        // so connections to it are refused.
        ServerSocket closed = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        closed.close();
        CobraSettings.suggestUrl = "http://127.0.0.1:" + closed.getLocalPort() + SuggestServer.PATH;
        type("cat");
        assertTrue(shown().isEmpty());

        type("ht");
        // The scheme entries show while the server is unreachable, so they are produced by the app
        // itself.
        assertEquals("[http://, https://]", shown().toString());
    }
}

/*
 * Runs the whole app through Host: start launches it with a URL, agrees to the EULA and takes the
 * browser window and its pane. Each test then acts as a user would, by typing in the URL box,
 * clicking toolbar and tab buttons, sending key and touch events or changing settings, and as the
 * platform would, by calling the WebViewClient and WebChromeClient the app installed.
 * ShadowPageWebView supplies page answers and counts stopLoading calls. After most actions the
 * host's looper runs for a while so posted work, animations and settings re-applies finish before
 * the assertions.
 */
package net.priletra.apps.cobra.browser.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;

import net.priletra.android.widget.RemovableTabView;
import net.priletra.apps.cobra.Host;
import net.priletra.apps.cobra.ShadowPageWebView;
import net.priletra.apps.cobra.R;
import net.priletra.apps.cobra.preference.UiConstants;
import net.priletra.apps.cobra.preference.dialog.BrowserPrefGroup;
import net.priletra.apps.cobra.preference.dialog.GeneralSettingsPane;
import net.priletra.apps.cobra.preference.dialog.Preference;
import net.priletra.apps.cobra.preference.dialog.SettingsRegistry;
import net.priletra.apps.cobra.tab.view.Tab;
import net.priletra.apps.cobra.win.hover.PlainHoverDialog;
import net.priletra.apps.cobra.win.hover.ShortcutPrefDialog;
import net.priletra.apps.cobra.win.main.WebBrowserWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/** Browsing jobs through a running window: URL box, page events, tabs, navigation, home page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPageWebView.class)
public class BrowsingTest {
    /**
     * The asset page a closing tab loads; the close test waits for its page-finished event before
     * the tab goes away.
     */
    static final String BLANK = "file:///android_asset/net_priletra_apps_cobra_blank_page.html";

    Host host;
    WebBrowserWindow window;
    BrowserPane pane;

    /**
     * Each test calls this first: host, window and pane are null until it has run.
     */
    void start() {
        host = new Host().launch("https://example.org/").answerEula(true);
        window = host.window(WebBrowserWindow.class);
        pane = pane(window);
    }

    /** The window's pane, as its + button holds it. */
    public static BrowserPane pane(WebBrowserWindow window) {
        // Reads the pane from the click listener Robolectric records on the + button.
        View add = window.findViewById2(R.id.cobra_tglbt_parentpane__switcher_add_window);
        return ((AddWindowClickListener) shadowOf(add).getOnClickListener()).pane;
    }

    /** Changes a setting as the settings window does (value, then the service re-applies all). */
    void set(Preference pref, Object value) {
        // The value is saved first, then the service re-applies the settings to its windows, and
        // runFor lets the work that follows finish before the test goes on.
        pref.setValueAndSave(value);
        host.service().applyPreferencesToWindows();
        host.runFor(300);
    }

    static BrowserPrefGroup browserPrefs() {
        return SettingsRegistry.getInstance().browserPrefs;
    }

    static GeneralSettingsPane displayPrefs() {
        return SettingsRegistry.getInstance().displayPrefs;
    }

    Tab current() {
        return pane.tabManager.getCurrentTab();
    }

    static EditText urlBox(Tab tab) {
        return (EditText) tab.getTitleBar().findViewById(R.id.cobra_et_title_bar_url_box);
    }

    static String url(Tab tab) {
        return tab.getWebView().getUrl();
    }

    RemovableTabView strip(Tab tab) {
        return pane.tabManager.getTabStrip(tab.getWebView());
    }

    /**
     * Calls the WebViewClient the app installed on the view directly, as the platform does when a
     * page begins, since no real page loads here.
     */
    static void pageStarted(Tab tab, String url) {
        WebView view = tab.getWebView();
        shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
    }

    static void pageFinished(Tab tab, String url) {
        WebView view = tab.getWebView();
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
    }

    static void title(Tab tab, String title) {
        WebView view = tab.getWebView();
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, title);
    }

    /** The pages the platform's WebView has been through, the last one shown. */
    static ShadowWebView history(Tab tab, String... urls) {
        // Each URL is pushed onto the shadow's history, so the last one given becomes the current
        // page and the earlier ones are reached by going back.
        ShadowWebView web = shadowOf(tab.getWebView());
        for (String url : urls) {
            web.pushEntryToHistory(url);
        }
        return web;
    }

    void press(QuickMenuAction action) {
        press(host, window, action);
    }

    /** Clicks the window's toolbar button for the action. */
    public static void press(Host host, WebBrowserWindow window, QuickMenuAction action) {
        pane(window).quickMenu.getButtonItem(action).getButton().performClick();
        host.runFor(500);
    }

    boolean shown(QuickMenuAction action) {
        return pane.quickMenu.getButtonItem(action).getButton().getVisibility() == View.VISIBLE;
    }

    /**
     * Builds the comma-separated toolbar setting, always led by reload: toolbar("home_page") saves
     * pref_quick_menu_appearance_value_reload,pref_quick_menu_appearance_value_home_page.
     */
    void toolbar(String... values) {
        StringBuilder keys = new StringBuilder("pref_quick_menu_appearance_value_reload");
        for (String value : values) {
            keys.append(",pref_quick_menu_appearance_value_").append(value);
        }
        set(displayPrefs().quickMenuAppearance, keys.toString());
    }

    void addTab() {
        window.findViewById2(R.id.cobra_tglbt_parentpane__switcher_add_window).performClick();
        host.runFor(500);
    }

    /**
     * A horizontal swipe from (300, 200) in three events 10 ms apart: with dx -600 it passes x 0
     * and ends at -300, a leftward swipe. Times come from SystemClock so they match the clock
     * Robolectric keeps for the looper.
     */
    void fling(Tab tab, float dx) {
        WebView view = tab.getWebView();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300 + dx / 2, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300 + dx, 200, 0));
        host.runFor(500);
    }

    <T> T dialog(Class<T> cls) {
        return host.window(cls);
    }

    // ---- URL box

    @Test
    public void typedAddressLoadsWithASchemeByImeActionOrSearchButton() {
        start();
        Tab tab = current();
        urlBox(tab).setText("example.com/news");
        urlBox(tab).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("http://example.com/news", url(tab));

        urlBox(tab).setText("https://example.net/a");
        tab.getTitleBar().findViewById(R.id.cobra_bt_title_bar_do_search).performClick();
        assertEquals("https://example.net/a", url(tab));
    }

    @Test
    public void wordsLoadTheResultPageOfTheEngineChosenInSettings() {
        start();
        Tab tab = current();
        // Words with a space become a search; the space is encoded as %20 in the q parameter, with
        // Google before the setting changes and Bing after.
        urlBox(tab).setText("cobra snakes");
        tab.getTitleBar().findViewById(R.id.cobra_bt_title_bar_do_search).performClick();
        assertTrue(url(tab), url(tab).startsWith("https://www.google.com/search?"));
        assertTrue(url(tab).endsWith("&q=cobra%20snakes"));

        set(browserPrefs().searchEngine, "pref_browser_search_engine_value_bing");
        urlBox(tab).setText("cobra snakes");
        urlBox(tab).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("https://www.bing.com/search?q=cobra%20snakes", url(tab));
    }

    @Test
    public void theEnterSettingMakesEnterSubmitInsteadOfTheImeAction() {
        start();
        set(browserPrefs().searchDoneMethod, "pref_browser_search_done_method_value_enter_key");
        Tab tab = current();
        urlBox(tab).setText("example.com");
        // With the Enter setting, the IME action is ignored and the tab keeps the URL the app was
        // launched with; only the Enter key-down loads the box's text.
        urlBox(tab).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("https://example.org/", url(tab));
        urlBox(tab).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("http://example.com", url(tab));
    }

    @Test
    public void clearButtonEmptiesTheBox() {
        start();
        Tab tab = current();
        urlBox(tab).setText("something typed");
        // Clearing only empties the box; the tab's page stays where it was.
        tab.getTitleBar().findViewById(R.id.cobra_bt_title_bar_clear_button).performClick();
        assertEquals("", urlBox(tab).getText().toString());
        assertEquals("https://example.org/", url(tab));
    }

    // ---- page events

    @Test
    public void pageEventsReachTheBoxSpinnerProgressTitleAndIcon() {
        start();
        Tab tab = current();
        WebView view = tab.getWebView();
        // The window's spinner is read by reflection from its progressBar field.
        ProgressBar spinner = ReflectionHelpers.getField(window, "progressBar");

        pageStarted(tab, "https://example.net/");
        // host.run drains the work the page event posted before the spinner, strip and toolbar are
        // checked.
        host.run();
        assertEquals("https://example.net/", urlBox(tab).getText().toString());
        assertEquals(View.VISIBLE, spinner.getVisibility());
        assertEquals(View.VISIBLE, strip(tab).getProgressBar().getVisibility());
        assertTrue(shown(QuickMenuAction.QB_STOP_LOADING));
        assertFalse(shown(QuickMenuAction.QB_REFRESH));

        shadowOf(view).getWebChromeClient().onProgressChanged(view, 40);
        assertEquals(View.VISIBLE, pane.loadingProgress.getVisibility());
        assertEquals(40, pane.loadingProgress.getProgress());
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(100, pane.loadingProgress.getProgress());
        // At 100 the bar is hidden only after looper time passes; 700 ms is enough for it to be
        // GONE.
        host.runFor(700);
        assertEquals(View.GONE, pane.loadingProgress.getVisibility());

        title(tab, "Example News");
        // The window title is the page title, a spaced hyphen, then the app name.
        assertEquals("Example News - " + window.formatString(R.string.cobra_app_name), window.getTitle());
        assertEquals("Example News", ReflectionHelpers.getField(strip(tab).getScrollTextView(), "text"));

        Bitmap icon = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        shadowOf(view).getWebChromeClient().onReceivedIcon(view, icon);
        assertSame(icon, ((BitmapDrawable) window.getIcon()).getBitmap());
        assertSame(icon, ((BitmapDrawable) strip(tab).getIconView().getDrawable()).getBitmap());

        pageFinished(tab, "https://example.net/");
        host.run();
        assertEquals(View.GONE, spinner.getVisibility());
        assertEquals(View.GONE, strip(tab).getProgressBar().getVisibility());
        assertTrue(shown(QuickMenuAction.QB_REFRESH));
        assertFalse(shown(QuickMenuAction.QB_STOP_LOADING));
    }

    // ---- tabs

    @Test
    public void plusAddsATabAndTappingAStripMakesItsTabCurrent() {
        start();
        Tab first = current();
        title(first, "First");
        addTab();
        assertEquals(2, pane.tabManager.getTabCount());
        // The new tab is made current and opens about:blank.
        Tab second = current();
        assertFalse(second == first);
        assertEquals("about:blank", url(second));
        title(second, "Second");
        assertTrue(window.getTitle().toString().startsWith("Second - "));

        strip(first).getToggleButton().performClick();
        host.runFor(300);
        assertSame(first, current());
        assertTrue(window.getTitle().toString().startsWith("First - "));

        // events of a tab in the background leave the window alone
        title(second, "Second again");
        assertTrue(window.getTitle().toString().startsWith("First - "));
        assertEquals("Second again", ReflectionHelpers.getField(strip(second).getScrollTextView(), "text"));
    }

    @Test
    public void singleTabModeShowsTheNoticeInsteadOfTabs() {
        start();
        // Puts the next and previous buttons on the toolbar and makes a fling switch tabs, so all
        // three ways of reaching another tab can be tried in single-tab mode.
        toolbar("tab_next", "tab_previous");
        set(browserPrefs().multipleTabEnabled, false);
        set(displayPrefs().touchFlingAction, "pref_touch_gesture_fling_action_value_tab_back_forward_action");
        addTab();
        assertEquals(1, pane.tabManager.getTabCount());
        assertNotNull(dialog(PlainHoverDialog.class));
        // Each notice is closed before the next action, so the following lookup can only find a
        // notice that action opened.
        dialog(PlainHoverDialog.class).requestClose();
        host.runFor(500);

        press(QuickMenuAction.QB_TAB_NEXT);
        assertNotNull(dialog(PlainHoverDialog.class));
        dialog(PlainHoverDialog.class).requestClose();
        host.runFor(500);

        // A leftward fling would move past the last tab; in single-tab mode it shows the notice
        // and the count stays at 1.
        fling(current(), -600);
        assertNotNull(dialog(PlainHoverDialog.class));
        assertEquals(1, pane.tabManager.getTabCount());
    }

    @Test
    public void nextAndPreviousWrapAroundFromTheToolbarAndFlingsMoveBetweenTabs() {
        start();
        toolbar("tab_next", "tab_previous");
        set(displayPrefs().touchFlingAction, "pref_touch_gesture_fling_action_value_tab_back_forward_action");
        Tab first = current();
        addTab();
        Tab second = current();
        // With two tabs and the second current, next wraps to the first and previous wraps back to
        // the second.
        press(QuickMenuAction.QB_TAB_NEXT);
        assertSame(first, current());
        press(QuickMenuAction.QB_TAB_PREV);
        assertSame(second, current());

        // A rightward fling goes to the previous tab without wrapping: on the first tab it stays
        // there, while a leftward one moves to the next.
        fling(second, 600);
        assertSame(first, current());
        fling(first, 600);
        assertSame(first, current());
        fling(first, -600);
        assertSame(second, current());
        // a fling on past the last tab opens a new one
        fling(second, -600);
        assertEquals(3, pane.tabManager.getTabCount());
    }

    @Test
    public void closeButtonAsksFirstAndClosesOnYesOnly() {
        start();
        addTab();
        Tab second = current();
        strip(second).getTabCloseButton().performClick();
        host.run();
        ShortcutPrefDialog ask = dialog(ShortcutPrefDialog.class);
        // The negative button dismisses the question and the tab stays.
        ask.findViewById2(R.id.bt_caruta_hover_window_view_dialog_negative).performClick();
        host.runFor(1000);
        assertEquals(2, pane.tabManager.getTabCount());

        strip(second).getTabCloseButton().performClick();
        host.run();
        ask = dialog(ShortcutPrefDialog.class);
        // Ticking the box clears the static notice flag at once, before either button is pressed.
        ask.getDontShowAgainBox().performClick();
        assertFalse(UiConstants.tabClosingNoticeEnabled);
        ask.findViewById2(R.id.bt_caruta_hover_window_view_dialog_positive).performClick();
        // On yes the tab first loads the blank asset page; it is removed only after that page
        // finishes and the removal time passes.
        host.run();
        assertEquals(BLANK, url(second));
        pageFinished(second, BLANK);
        host.runFor(1500);
        assertEquals(1, pane.tabManager.getTabCount());
        assertFalse(pane.tabManager.getTabs().contains(second));

        // the notice is off now: closing goes straight on, and the last tab takes the window along
        Tab first = current();
        strip(first).getTabCloseButton().performClick();
        host.run();
        assertNull(dialog(ShortcutPrefDialog.class));
        pageFinished(first, BLANK);
        host.runFor(1500);
        assertNull(host.window(WebBrowserWindow.class));
    }

    // ---- navigation

    @Test
    public void toolbarGoesBackForwardReloadsAndStops() {
        // history leaves the tab on /2, so back goes to the root page and forward returns to /2;
        // stopLoading calls are counted by ShadowPageWebView.
        start();
        Tab tab = current();
        ShadowWebView web = history(tab, "https://example.org/", "https://example.org/2");
        press(QuickMenuAction.QB_BACK);
        assertEquals("https://example.org/", url(tab));
        press(QuickMenuAction.QB_FORWARD);
        assertEquals("https://example.org/2", url(tab));
        press(QuickMenuAction.QB_REFRESH);
        assertEquals(1, web.getReloadInvocations());
        // The page is put into its loading state before the stop button is pressed.
        pageStarted(tab, "https://example.org/2");
        host.run();
        press(QuickMenuAction.QB_STOP_LOADING);
        assertEquals(1, ((ShadowPageWebView) Shadow.extract(tab.getWebView())).stops);
    }

    @Test
    public void backKeyGoesBackUnlessSetToDoNothing() {
        start();
        Tab tab = current();
        history(tab, "https://example.org/", "https://example.org/2", "https://example.org/3");
        // The key goes to the window's root view as the system delivers it; an ACTION_UP alone is
        // enough to go back one page.
        View content = window.findViewById2(R.id.app_content_view_top).getRootView();
        content.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("https://example.org/2", url(tab));

        set(displayPrefs().touchBackButtonTapAction, "pref_touch_back_button_tap_action_value_do_nothing");
        content.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("https://example.org/2", url(tab));
    }

    @Test
    public void flingsGoBackAndForwardInPageMode() {
        start();
        Tab tab = current();
        // With the default fling setting the direction is opposite to tab mode: a leftward fling
        // goes back and a rightward one goes forward.
        history(tab, "https://example.org/", "https://example.org/2");
        fling(tab, -600);
        assertEquals("https://example.org/", url(tab));
        fling(tab, 600);
        assertEquals("https://example.org/2", url(tab));
    }

    // ---- home page

    @Test
    public void homeButtonLoadsTheHomePagesIntoThisAndFollowingTabsAndOpensTheRest() {
        start();
        toolbar("home_page");
        set(browserPrefs().homePageUrl, "https://a.example/,https://b.example/,https://c.example/");
        // The three home pages set above go to the current tab, the tab after it, and a new tab
        // that becomes current.
        Tab first = current();
        addTab();
        Tab second = current();
        // The first tab is made current so that a tab follows it.
        strip(first).getToggleButton().performClick();
        host.runFor(300);
        press(QuickMenuAction.QB_HOMEPAGE);
        assertEquals("https://a.example/", url(first));
        assertEquals("https://b.example/", url(second));
        assertEquals(3, pane.tabManager.getTabCount());
        assertEquals("https://c.example/", url(current()));
    }
}

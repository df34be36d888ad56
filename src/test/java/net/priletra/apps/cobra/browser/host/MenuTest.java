/*
 * Robolectric tests of a running browser window's toolbar, page options menu and long-press menus.
 * They also provide the Page helper and settings bookkeeping that CaptureTest reuses. Page
 * launches a Host on a URL, accepts the EULA, finds the WebBrowserWindow, and plays the platform's
 * load callbacks into the shown tab. Input helpers (press, select, longPress, option) each run the
 * host's looper after acting, and until() waits on background work. set() records each setting's
 * old value in a static list, and restoreSettings(), run after every test, puts the values back in
 * reverse order.
 */
package net.priletra.apps.cobra.browser.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import net.priletra.apps.cobra.Host;
import net.priletra.apps.cobra.R;
import net.priletra.apps.cobra.ShadowPageWebView;
import net.priletra.apps.cobra.preference.dialog.BrowserPrefGroup;
import net.priletra.apps.cobra.preference.dialog.GeneralSettingsPane;
import net.priletra.apps.cobra.preference.dialog.Preference;
import net.priletra.apps.cobra.preference.dialog.SettingWindow;
import net.priletra.apps.cobra.preference.dialog.SettingsRegistry;
import net.priletra.apps.cobra.tab.view.Tab;
import net.priletra.apps.cobra.win.bookmark.BookmarkManagerWindow;
import net.priletra.apps.cobra.win.contextmenu.ContextMenu;
import net.priletra.apps.cobra.win.contextmenu.ContextMenuItem;
import net.priletra.apps.cobra.win.contextmenu.MenuOperation;
import net.priletra.apps.cobra.win.hover.PlainHoverDialog;
import net.priletra.apps.cobra.win.hover.PrivacyPrefDialog;
import net.priletra.apps.cobra.win.hover.ShortcutPrefDialog;
import net.priletra.apps.cobra.win.main.WebBrowserWindow;
import net.priletra.caruta.flexwindow.FlexWindow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The toolbar, the page options menu and the long-press menus of a running browser window. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPageWebView.class)
public class MenuTest {
    /**
     * Shared with CaptureTest as the page every Page starts on.
     */
    static final String URL = "https://example.org/";
    static final String LINK = "https://example.org/next.html";
    static final String IMAGE = "https://example.org/photo.png";
    /**
     * Pairs of preference and its previous value, in the order set() was called. It is static
     * because settings outlive the test instance, and CaptureTest restores through it too.
     */
    private static final List<Object[]> changed = new ArrayList<>();

    /**
     * Sets a setting, to be put back after the test. The settings live as long as the process, so
     * the listener a closed settings window left on the setting is dropped first.
     */
    static void set(Preference pref, Object value) {
        // Setting the same preference twice adds two entries. With A set to x and then y, the
        // entries are (A, original) and (A, x); restoring in reverse sets x and then the original.
        changed.add(new Object[]{pref, pref.getValue()});
        pref.setValueListener(null);
        pref.setValue(value);
    }

    static GeneralSettingsPane displayPrefs() {
        // Both accessors read the process-wide settings registry, so changes here affect every
        // window.
        return SettingsRegistry.getInstance().displayPrefs;
    }

    static BrowserPrefGroup browserPrefs() {
        return SettingsRegistry.getInstance().browserPrefs;
    }

    @After
    public void putSettingsBack() {
        restoreSettings();
    }

    static void restoreSettings() {
        // Walking backwards undoes repeated changes last first, so each preference ends on the
        // value it had before its first set().
        for (int i = changed.size() - 1; i >= 0; i--) {
            ((Preference) changed.get(i)[0]).setValueListener(null);
            ((Preference) changed.get(i)[0]).setValue(changed.get(i)[1]);
        }
        // Emptied so the next test starts with nothing to restore.
        changed.clear();
    }

    static <T extends View> List<T> find(View view, Class<T> cls, List<T> out) {
        // Collects each view under the given one that is an instance of the class, appending to
        // out so callers can gather across several roots.
        for (View found : Host.views(view, cls::isInstance)) {
            out.add(cls.cast(found));
        }
        return out;
    }

    /** A running browser window, and the platform's side of the pages it shows. */
    static class Page {
        final Application app = RuntimeEnvironment.getApplication();
        final Host host;
        final WebBrowserWindow window;

        Page(String url) {
            // The EULA is answered with true before the browser window is looked up.
            host = new Host().launch(url).answerEula(true);
            window = host.window(WebBrowserWindow.class);
            // Plays a finished load titled "Example", the subject CaptureTest expects when
            // sharing.
            load(url, "Example");
        }

        /** The tab on show. */
        Tab tab() {
            for (Object tab : window.getPageList()) {
                // The first tab whose web view is shown counts as the current one; with none
                // shown, the lookup fails the test.
                if (((Tab) tab).getWebView().isShown()) {
                    return (Tab) tab;
                }
            }
            throw new AssertionError("no tab on show");
        }

        WebView web() {
            return tab().getWebView();
        }

        ShadowPageWebView shadow() {
            // Gives the ShadowPageWebView set in @Config, whose page size and focus href the tests
            // set directly.
            return Shadow.extract(web());
        }

        /** What the platform does while the current tab loads the page. */
        void load(String url, String title) {
            // Records the URL in the shadow's history before the callbacks, so back and forward
            // have entries.
            shadowOf(web()).pushEntryToHistory(url);
            loaded(url, title);
        }

        /** What the platform calls back while the current tab shows the page. */
        void loaded(String url, String title) {
            WebView web = web();
            ShadowWebView shadow = shadowOf(web);
            // Callbacks arrive in the platform's order: started, title, full progress, finished.
            // The looper then runs 1000 ms so posted work completes.
            shadow.getWebViewClient().onPageStarted(web, url, null);
            shadow.getWebChromeClient().onReceivedTitle(web, title);
            shadow.getWebChromeClient().onProgressChanged(web, 100);
            shadow.getWebViewClient().onPageFinished(web, url);
            host.runFor(1000);
        }

        /** Shows every toolbar button the appearance setting offers. */
        Page withAllButtons() {
            set(displayPrefs().quickMenuAppearance, String.join(",", displayPrefs().quickMenuAppearance.getKeys()));
            // Pushes the new appearance value to the window.
            return apply();
        }

        /** What the settings window does once a setting has changed. */
        Page apply() {
            // Pushes the current settings to every window, then runs the looper so the views are
            // rebuilt.
            host.service().applyPreferencesToWindows();
            host.runFor(1000);
            return this;
        }

        List<ImageButton> buttons() {
            // Lists every button in the quick menu holder, hidden ones included; tests check
            // visibility themselves.
            return find(window.findViewById2(R.id.cobra_ll_quick_menu_holder), ImageButton.class, new ArrayList<>());
        }

        ImageButton button(int icon) {
            for (ImageButton button : buttons()) {
                // Buttons are told apart by the drawable resource their icon was created from.
                if (shadowOf(button.getDrawable()).getCreatedFromResId() == icon) {
                    return button;
                }
            }
            // The failure names the icon's resource entry.
            throw new AssertionError("no button " + app.getResources().getResourceEntryName(icon));
        }

        void press(int icon) {
            host.tap(button(icon));
            host.runFor(1000);
        }

        /** The title bar's option button. */
        void option() {
            // One looper pass is enough for the menu to appear in the overlays.
            tab().getTitleBar().findViewById(R.id.cobra_bt_title_bar_option).performClick();
            host.run();
        }

        List<ContextMenuItem> items() {
            List<ContextMenuItem> items = new ArrayList<>();
            // Menus live in overlay views, so items from every overlay are gathered in overlay
            // order.
            for (View overlay : host.overlays()) {
                find(overlay, ContextMenuItem.class, items);
            }
            return items;
        }

        /** The captions of the menu's entries, in order. */
        List<String> entries() {
            List<String> captions = new ArrayList<>();
            for (ContextMenuItem item : items()) {
                // Each item shows its caption in this text view; the list keeps item order.
                captions.add(((TextView) item.findViewById(R.id.net_priletra_android_widget_pref_component_caption))
                        .getText().toString());
            }
            return captions;
        }

        List<String> captions(MenuOperation... ops) {
            List<String> captions = new ArrayList<>();
            for (MenuOperation op : ops) {
                // Expected captions come from each operation's label resource, so comparisons
                // follow the app's own strings.
                captions.add(app.getString(op.getLabelResId()));
            }
            return captions;
        }

        /** Picks the entry from the page options menu. */
        void choose(MenuOperation op) {
            option();
            select(op);
        }

        void select(MenuOperation op) {
            // The index of the first entry with the operation's caption selects the matching item
            // below, since items() and entries() walk the same views in the same order.
            int i = entries().indexOf(app.getString(op.getLabelResId()));
            assertTrue("no entry " + op, i >= 0);
            items().get(i).performClick();
            host.runFor(1000);
        }

        /** A touch held on the page over what the hit test answers. */
        void longPress(int type, String extra) {
            // The web view will report this hit type and extra, such as a link URL, when asked
            // what lies under the touch.
            shadowOf(web()).setHitTestResult(ShadowWebView.createHitTestResult(type, extra));
            long t = SystemClock.uptimeMillis();
            // The down and up events are 1000 ms apart in event time, matching the looper time run
            // between them.
            web().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
            host.runFor(1000);
            web().dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 50, 50, 0));
            host.runFor(1000);
        }

        /** Presses the dialog's own positive button, and waits for the dialog to fade out. */
        void yes(Class<? extends FlexWindow> dialog) throws InterruptedException {
            // Taps the dialog's own positive button, then waits until the host no longer has that
            // window.
            host.tap(host.window(dialog).findViewById2(R.id.bt_caruta_hover_window_view_dialog_positive));
            until(() -> host.window(dialog) == null);
        }

        void closeOthers() throws InterruptedException {
            // Every window except this browser is asked to close; the wait ends once only one
            // window is left.
            for (Object other : host.windows()) {
                if (other != window) {
                    ((FlexWindow) other).requestClose();
                }
            }
            until(() -> host.windows().size() == 1);
        }

        /**
         * Runs the looper while work goes on in other threads (captures, media scans, the window's
         * dock animation), until the condition holds.
         */
        void until(BooleanSupplier condition) {
            // Delegates to the host's wait, which runs the looper until the condition holds.
            host.waitUntil(condition);
        }

        Intent started() {
            // Robolectric removes the intent it returns, and answers null when nothing was
            // started, so each call sees a new start.
            return shadowOf(app).getNextStartedActivity();
        }

        /** The intent the chooser offers to other apps. */
        static Intent chosen(Intent chooser) {
            // Fails unless the intent is a chooser, then returns the intent it offers.
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        }

        /** Brings the window back from the edge it docks to. */
        void expand() throws InterruptedException {
            // Waits for the dock first, presses the left button, then waits until the window is
            // undocked and the web view has a positive height again.
            until(this::docked);
            window.onLeftButton();
            until(() -> !docked() && web().getHeight() > 0);
        }

        /** The text on show in the windows' views. */
        String screen() {
            // Joins the text of every TextView in every overlay, one per line, for contains
            // checks.
            StringBuilder text = new StringBuilder();
            for (View overlay : host.overlays()) {
                for (TextView view : find(overlay, TextView.class, new ArrayList<>())) {
                    text.append(view.getText()).append('\n');
                }
            }
            return text.toString();
        }

        String clipboard() {
            // Reads the text of the first item of the primary clip.
            return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                    .getPrimaryClip().getItemAt(0).getText().toString();
        }

        /** Docked to an edge behind its handle. */
        boolean docked() {
            // The window counts as docked while its left button is visible.
            return window.isLeftButtonVisible();
        }

        List<WebBrowserWindow> browsers() {
            return host.service().getBrowserWindows();
        }

        static String url(WebBrowserWindow window) {
            // Reads the URL of the first tab in the given window.
            return ((Tab) window.getPageList().get(0)).getWebView().getUrl();
        }
    }

    @Test
    public void toolbarShowsOneButtonWithItsIconPerChosenAction() throws Exception {
        Page page = new Page(URL);
        List<Integer> icons = new ArrayList<>();
        for (ImageButton button : page.buttons()) {
            // Only visible buttons count; by default there are back, forward, refresh, bookmark
            // and settings, in that order.
            if (button.getVisibility() == View.VISIBLE) {
                icons.add(shadowOf(button.getDrawable()).getCreatedFromResId());
            }
        }
        assertEquals(Arrays.asList(R.drawable.qb_navi_back, R.drawable.qb_navi_forward, R.drawable.qb_navi_refresh,
                R.drawable.qb_bookmark, R.drawable.qb_settings), icons);

        set(displayPrefs().quickMenuAppearance,
                "pref_quick_menu_appearance_value_share_page,pref_quick_menu_appearance_value_minimize");
        // After apply the holder contains exactly the two chosen buttons, not hidden copies of the
        // rest.
        page.apply();
        assertEquals(2, page.buttons().size());
        page.button(R.drawable.qb_share);
        page.button(R.drawable.qb_minimize);
    }

    @Test
    public void toolbarOpensBookmarksSettingsAndTheHomePage() throws Exception {
        Page page = new Page(URL).withAllButtons();
        page.press(R.drawable.qb_bookmark);
        assertNotNull(page.host.window(BookmarkManagerWindow.class));
        // The bookmark window is closed so the next press reaches the toolbar.
        page.closeOthers();

        page.press(R.drawable.qb_settings);
        assertNotNull(page.host.window(SettingWindow.class));
        page.closeOthers();

        set(browserPrefs().homePageUrl, "https://home.example.org/");
        // The home button loads the URL from the home page setting.
        page.press(R.drawable.qb_homepage);
        assertEquals("https://home.example.org/", page.web().getUrl());
    }

    @Test
    public void toolbarTogglesFullScreenAfterTheNoticeAndBack() throws Exception {
        Page page = new Page(URL).withAllButtons();
        // Full screen waits for the notice: minimized() stays false until its positive button is
        // pressed.
        page.press(R.drawable.qb_screen_size_to_full);
        assertFalse(page.window.minimized());
        page.yes(PrivacyPrefDialog.class);
        assertTrue(page.window.minimized());
        // The full-screen and restore buttons swap visibility.
        assertEquals(View.GONE, page.button(R.drawable.qb_screen_size_to_full).getVisibility());
        assertEquals(View.VISIBLE, page.button(R.drawable.qb_screen_size_to_restore).getVisibility());

        page.press(R.drawable.qb_screen_size_to_restore);
        assertFalse(page.window.minimized());
        assertEquals(View.VISIBLE, page.button(R.drawable.qb_screen_size_to_full).getVisibility());
    }

    @Test
    public void toolbarMinimizeDocksToTheEdgeTheSettingNamesEvenFromFullScreen() throws Exception {
        Page page = new Page(URL);
        set(displayPrefs().quickMenuMinimizeCondition, "pref_quick_menu_qb_minimize_condition_value_left_edge");
        // The edge setting is changed before withAllButtons so that one apply pushes both
        // settings.
        page.withAllButtons();
        page.press(R.drawable.qb_minimize);
        page.until(page::docked);
        // An x of 0 places the docked window at the left edge.
        assertEquals(0, page.window.getX());

        page.expand();
        page.press(R.drawable.qb_screen_size_to_full);
        page.yes(PrivacyPrefDialog.class);
        page.press(R.drawable.qb_minimize);
        // From full screen, minimize first leaves full screen and then docks.
        assertFalse(page.window.minimized());
        page.until(page::docked);
        assertEquals(0, page.window.getX());
    }

    @Test
    public void toolbarTabButtonsSwitchTabsOrTellTheyNeedTabs() throws Exception {
        Page page = new Page(URL).withAllButtons();
        // navigate leaves the link in a second tab, as the prev and next presses show.
        page.window.navigate(LINK);
        page.host.runFor(1000);
        assertEquals(LINK, page.web().getUrl());
        page.press(R.drawable.qb_tab_prev);
        assertEquals(URL, page.web().getUrl());
        page.press(R.drawable.qb_tab_next);
        assertEquals(LINK, page.web().getUrl());

        set(browserPrefs().multipleTabEnabled, false);
        // With single-tab mode, next stays on the same page and shows the single-tab message
        // instead.
        page.apply().press(R.drawable.qb_tab_next);
        assertEquals(LINK, page.web().getUrl());
        assertTrue(page.screen().contains(page.app.getString(
                R.string.setting_common_msg_invalid_function_on_single_tab_mode_message)));
    }

    @Test
    public void pageMenuListsTheEntriesForThePage() throws Exception {
        Page page = new Page(URL);
        // The options menu for a loaded page lists all of these entries, in this order.
        page.option();
        List<String> all = page.captions(MenuOperation.context_menu_op_browser_control_go_back,
                MenuOperation.context_menu_op_browser_control_go_next,
                MenuOperation.context_menu_op_browser_control_reload,
                MenuOperation.context_menu_op_app_control_add_bookmark,
                MenuOperation.context_menu_op_app_control_open_bookmark,
                MenuOperation.context_menu_op_app_control_share_url,
                MenuOperation.context_menu_op_app_control_share_page_capture,
                MenuOperation.context_menu_op_app_control_capture,
                MenuOperation.context_menu_op_app_control_capture_full,
                MenuOperation.context_menu_op_app_control_open_url_as_new_tab,
                MenuOperation.context_menu_op_app_control_open_url_as_new_window,
                MenuOperation.context_menu_op_app_control_open_url_as_new_browser,
                MenuOperation.context_menu_op_browser_control_tab_close,
                MenuOperation.context_menu_op_window_control_to_fullscreen,
                MenuOperation.context_menu_op_open_new_window,
                MenuOperation.context_menu_op_app_control_open_app_setting);
        assertEquals(all, page.entries());
        // The menu closes through its positive button, like the dialogs.
        page.yes(ContextMenu.class);

        // A long press that hits nothing opens the same menu.
        page.longPress(WebView.HitTestResult.UNKNOWN_TYPE, null);
        // The long press must yield exactly the same entries.
        assertEquals(all, page.entries());
        page.closeOthers();

        // The bundled blank page offers nothing to keep, share or open elsewhere.
        page.load("file:///android_asset/net_priletra_apps_cobra_blank_page.html", "");
        // Only the navigation, bookmark opening, tab, screen, window and settings entries remain.
        page.option();
        assertEquals(page.captions(MenuOperation.context_menu_op_browser_control_go_back,
                MenuOperation.context_menu_op_browser_control_go_next,
                MenuOperation.context_menu_op_browser_control_reload,
                MenuOperation.context_menu_op_app_control_open_bookmark,
                MenuOperation.context_menu_op_browser_control_tab_close,
                MenuOperation.context_menu_op_window_control_to_fullscreen,
                MenuOperation.context_menu_op_open_new_window,
                MenuOperation.context_menu_op_app_control_open_app_setting), page.entries());
    }

    @Test
    public void pageMenuGoesBackForwardAndReloads() throws Exception {
        Page page = new Page(URL);
        // A second load adds a history entry so back and forward have somewhere to go.
        page.load(LINK, "Next");
        page.choose(MenuOperation.context_menu_op_browser_control_go_back);
        assertEquals(URL, page.web().getUrl());
        // Choosing an entry also closes the menu.
        assertNull(page.host.window(ContextMenu.class));
        page.choose(MenuOperation.context_menu_op_browser_control_go_next);
        assertEquals(LINK, page.web().getUrl());
        page.choose(MenuOperation.context_menu_op_browser_control_reload);
        // The shadow counts reload calls; exactly one is expected.
        assertEquals(1, shadowOf(page.web()).getReloadInvocations());
    }

    @Test
    public void pageMenuAddsAndOpensBookmarks() throws Exception {
        Page page = new Page(URL);
        page.choose(MenuOperation.context_menu_op_app_control_add_bookmark);
        assertNotNull(page.host.window(BookmarkManagerWindow.class));
        // Adding a bookmark writes the page's URL-encoded address into this store file in the
        // app's files folder.
        File store = new File(page.app.getFilesDir(), "cobra_bookmark_store.txt");
        assertTrue(new String(Files.readAllBytes(store.toPath()), "UTF-8")
                .contains("url=" + URLEncoder.encode(URL, "UTF-8")));
        page.closeOthers();

        page.choose(MenuOperation.context_menu_op_app_control_open_bookmark);
        assertNotNull(page.host.window(BookmarkManagerWindow.class));
    }

    @Test
    public void pageMenuOpensThePageInANewTabANewWindowOrAnotherApp() throws Exception {
        Page page = new Page(URL);
        page.choose(MenuOperation.context_menu_op_app_control_open_url_as_new_tab);
        // The new tab shows the same URL and becomes the shown one.
        assertEquals(2, page.window.getPageList().size());
        assertEquals(URL, page.web().getUrl());
        // loaded() now targets the new tab, since tab() returns the shown one.
        page.loaded(URL, "Example");

        page.choose(MenuOperation.context_menu_op_app_control_open_url_as_new_window);
        // The new window is a second browser window showing the same URL.
        assertEquals(2, page.browsers().size());
        assertEquals(URL, Page.url(page.browsers().get(1)));
        page.closeOthers();

        page.choose(MenuOperation.context_menu_op_app_control_open_url_as_new_browser);
        // Another browser means a plain VIEW intent with no chooser; starting it docks the window.
        Intent view = page.started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(URL, view.getDataString());
        page.until(page::docked);
    }

    @Test
    public void pageMenuWindowEntriesResizeCloseTabOpenWindowsAndSettings() throws Exception {
        Page page = new Page(URL);
        // The menu's screen entries don't hang on the double-tap setting.
        set(displayPrefs().touchDoubleTapAction, "pref_touch_dbl_tap_action_value_do_nothing");
        // The full-screen entry still asks for the notice and then switches.
        page.choose(MenuOperation.context_menu_op_window_control_to_fullscreen);
        page.yes(PrivacyPrefDialog.class);
        assertTrue(page.window.minimized());
        page.choose(MenuOperation.context_menu_op_window_control_to_normalscreen);
        assertFalse(page.window.minimized());

        // A second tab is added so that closing one can be checked.
        page.window.navigate(LINK);
        page.host.runFor(1000);
        page.choose(MenuOperation.context_menu_op_browser_control_tab_close);
        // Closing the tab is confirmed through this dialog; the remaining tab then needs its load
        // callbacks.
        page.yes(ShortcutPrefDialog.class);
        page.loaded(page.web().getUrl(), "");
        // One tab is left, showing the first page.
        assertEquals(1, page.window.getPageList().size());
        assertEquals(URL, page.web().getUrl());

        page.choose(MenuOperation.context_menu_op_open_new_window);
        // A new window adds a second browser window.
        assertEquals(2, page.browsers().size());
        page.closeOthers();

        page.choose(MenuOperation.context_menu_op_app_control_open_app_setting);
        assertNotNull(page.host.window(SettingWindow.class));
    }

    @Test
    public void longPressOnALinkOpensItInANewTabOrCopiesIt() throws Exception {
        Page page = new Page(URL);
        page.longPress(WebView.HitTestResult.SRC_ANCHOR_TYPE, LINK);
        // A link offers four entries, in this order.
        assertEquals(page.captions(
                MenuOperation.context_menu_op_html_object__click_url_link_open_link_as_new_tab,
                MenuOperation.context_menu_op_html_object__click_url_link_open_link_as_new_window,
                MenuOperation.context_menu_op_html_object__click_url_link_open_link_as_another_browser,
                MenuOperation.context_menu_op_html_object__click_url_link_copy_link), page.entries());
        page.select(MenuOperation.context_menu_op_html_object__click_url_link_copy_link);
        assertEquals(LINK, page.clipboard());
        // Copying shows a dialog with the success message.
        assertNotNull(page.host.window(PlainHoverDialog.class));
        assertTrue(page.screen().contains(page.app.getString(R.string.context_menu_msg_copy_clip_board_success_msg)));
        page.yes(PlainHoverDialog.class);

        page.longPress(WebView.HitTestResult.SRC_ANCHOR_TYPE, LINK);
        page.select(MenuOperation.context_menu_op_html_object__click_url_link_open_link_as_new_tab);
        // Opening in a new tab adds a second tab, shown with the link.
        assertEquals(2, page.window.getPageList().size());
        assertEquals(LINK, page.web().getUrl());
    }

    @Test
    public void longPressOnAnImageLinkKeepsTheLinkAndTheImageApart() throws Exception {
        Page page = new Page(URL);
        // The hit extra carries the image, while the shadow's focus href supplies the link; the
        // menu must use each for its own entry.
        page.shadow().focusNodeHref = LINK;
        page.longPress(WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE, IMAGE);
        page.select(MenuOperation.context_menu_op_html_object__click_url_link_open_link_as_another_browser);
        // Another browser receives the link, not the image.
        assertEquals(LINK, page.started().getDataString());

        // The started app docked the window, so it is brought back before the next long press.
        page.expand();
        page.longPress(WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE, IMAGE);
        page.select(MenuOperation.context_menu_op_html_object__click_url_link_copy_image_url);
        assertEquals(IMAGE, page.clipboard());
    }

    @Test
    public void longPressOnAnImageADownloadOrMediaOpensTheirMenus() throws Exception {
        Page page = new Page(URL);
        // An image alone offers copy and three ways to open it.
        page.longPress(WebView.HitTestResult.IMAGE_TYPE, IMAGE);
        assertEquals(page.captions(
                MenuOperation.context_menu_op_html_object__click_url_link_copy_image_url,
                MenuOperation.context_menu_op_html_object__click_url_link_open_iamge_in_new_tab,
                MenuOperation.context_menu_op_html_object__click_url_link_open_iamge_in_new_window,
                MenuOperation.context_menu_op_html_object__click_url_link_open_iamge_in_another_browser),
                page.entries());
        page.select(MenuOperation.context_menu_op_html_object__click_url_link_open_iamge_in_new_window);
        // The new window shows the image URL.
        assertEquals(IMAGE, Page.url(page.browsers().get(1)));
        page.closeOthers();

        List<String> linkMenu = page.captions(
                MenuOperation.context_menu_op_html_object__click_url_link_copy_link,
                MenuOperation.context_menu_op_html_object__click_url_link_open_link_as_another_browser);
        // Links to a package or a video file get the shorter link menu: copy and another browser
        // only.
        for (String url : new String[]{"https://example.org/app.apk", "https://example.org/clip.mp4"}) {
            page.longPress(WebView.HitTestResult.SRC_ANCHOR_TYPE, url);
            assertEquals(linkMenu, page.entries());
            page.select(MenuOperation.context_menu_op_html_object__click_url_link_copy_link);
            assertEquals(url, page.clipboard());
            page.closeOthers();
        }
    }

    @Test
    public void longPressDoesNothingWhenTheSettingSaysSo() throws Exception {
        Page page = new Page(URL);
        set(displayPrefs().touchLongTapAction, "pref_touch_long_tap_action_value_do_nothing");
        // With the long-press action set to do nothing, no context menu opens.
        page.longPress(WebView.HitTestResult.SRC_ANCHOR_TYPE, LINK);
        assertNull(page.host.window(ContextMenu.class));
    }
}

/*
 * Exercises the floating browser window under Robolectric. Each test starts the app with the EULA
 * agreed, then drives the window through synthetic touches, clicks on frame views found by
 * resource id, broadcasts and preference changes. It checks bounds strings, the service's window
 * order, view visibility and the data saved on close. Page loads are reported by calling the
 * WebView's registered client through its shadow. Dock animations run on their own threads, so
 * settle polls them until they are quiet. Static flags and the settings registry live for the
 * whole process, which is why the @After method resets them.
 */
package net.priletra.apps.cobra.win.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import net.priletra.apps.cobra.BrowserStarterActivity;
import net.priletra.apps.cobra.CobraSettings;
import net.priletra.apps.cobra.Host;
import net.priletra.apps.cobra.R;
import net.priletra.apps.cobra.bookmark.Bookmark;
import net.priletra.apps.cobra.bookmark.BookmarkManager;
import net.priletra.apps.cobra.browser.BrowserWindowBean;
import net.priletra.apps.cobra.browser.BrowserWindowData;
import net.priletra.apps.cobra.preference.AppFlags;
import net.priletra.apps.cobra.preference.dialog.SettingsRegistry;
import net.priletra.apps.cobra.util.service_sticky_binder.StickyBinderService;
import net.priletra.apps.cobra.win.contextmenu.ContextMenu;
import net.priletra.apps.cobra.win.contextmenu.ContextMenuItem;
import net.priletra.apps.cobra.win.hover.PrivacyPrefDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/** The browser window's jobs (issue 12), driven through the service and window classes. */
@RunWith(RobolectricTestRunner.class)
public class WindowTest {
    /**
     * The page a tab loads when its window's close button is pressed. close() reports this URL's
     * onPageFinished, and only then does the window go.
     */
    static final String BLANK = "file:///android_asset/net_priletra_apps_cobra_blank_page.html";

    @After
    public void putBackProcessState() {
        // Statics outlive a test under Robolectric: undo what these tests change.
        AppFlags.autoDock = false;
        AppFlags.notificationMode = null;
        // The registry is a process-wide singleton. It is reloaded here because the tests call
        // setValue on its preferences (toolbar buttons, home key action, tabs in full screen).
        SettingsRegistry.getInstance().reload();
    }

    static Host start(String url) {
        // No browser window exists until the EULA is agreed, so every test starts through this
        // helper.
        return new Host().launch(url).answerEula(true);
    }

    /** The first browser window, its page reported as started. */
    static WebBrowserWindow show(Host host, String url) {
        WebBrowserWindow w = host.window(WebBrowserWindow.class);
        // A page start drives window state such as the ad panel, which tests then read.
        pageStarted(w, url);
        return w;
    }

    static List<WebBrowserWindow> browsers(Host host) {
        // Tests read index 0 as the first window opened and 1 as the next one. This differs from
        // service.getWindowIndex, where 0 is the frontmost window.
        return host.service().getBrowserWindows();
    }

    static WebView web(WebBrowserWindow w) {
        return w.pageController.getTabManager().getCurrentTab().getWebView();
    }

    /** Reports a page start on the current tab, as the platform's WebView would. */
    static void pageStarted(WebBrowserWindow w, String url) {
        // The shadow WebView fetches nothing, so the app sees a page start only when its
        // WebViewClient is called directly; the favicon argument is null.
        shadowOf(web(w)).getWebViewClient().onPageStarted(web(w), url, null);
    }

    /** A view of the window's frame (title bar, grip, buttons) or content. */
    static View frame(WebBrowserWindow w, int id) {
        // Frame views such as the title bar, grip and buttons sit outside the content view in the
        // same overlay root. The lookup therefore climbs to the root first, then searches by id.
        return w.findViewById2(R.id.app_content_view_top).getRootView().findViewById(id);
    }

    /** Position and size. */
    static String bounds(WebBrowserWindow w) {
        // Format "x,y wxh", for example "0,50 720x900". Comparing strings checks all four values
        // in one assertion and shows them all on failure.
        return w.getX() + "," + w.getY() + " " + w.getWidth() + "x" + w.getHeight();
    }

    static void touch(View v, int action, float x, float y) {
        // Down and event times are 0 and meta state 0. Coordinates are relative to the view that
        // receives the event. obtain takes from a pool, so the event is recycled after dispatch.
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    static void tap(View v) {
        // Down and up at the same point with no move in between read as a tap, not a drag.
        touch(v, MotionEvent.ACTION_DOWN, 10, 10);
        touch(v, MotionEvent.ACTION_UP, 10, 10);
    }

    static void drag(View v, float dx, float dy) {
        // Starting at (100, 10) keeps the touch inside a title bar. The window should move by
        // exactly dx, dy: drag(bar, -10, 20) moves it 10 px left and 20 px down.
        touch(v, MotionEvent.ACTION_DOWN, 100, 10);
        touch(v, MotionEvent.ACTION_MOVE, 100 + dx, 10 + dy);
        touch(v, MotionEvent.ACTION_UP, 100 + dx, 10 + dy);
    }

    static void doubleTap(View v) {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN,
                MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            // Event times 0, 60, 120 and 180 ms put the two taps close enough together, at the
            // same point, to count as one double tap.
            MotionEvent e = MotionEvent.obtain(0, i * 60, actions[i], 50, 50, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** The dock animations run on their own threads: waits until none has run for 200 ms. */
    static void settle(Host host) throws InterruptedException {
        long quietSince = System.currentTimeMillis();
        // Each pass sleeps 5 ms of real time and advances the looper 10 ms. Any window still
        // moving or docking restarts the 200 ms quiet period. The 3000-pass cap (at least 15 s of
        // sleeping) ends the wait even if an animation never stops; the method then returns
        // without failing, and the bounds assertions that follow report the problem.
        for (int i = 0; i < 3000 && System.currentTimeMillis() - quietSince < 200; i++) {
            Thread.sleep(5);
            host.runFor(10);
            for (WebBrowserWindow w : browsers(host)) {
                if (w.isMoving() || w.getDockController().isRunning()) {
                    quietSince = System.currentTimeMillis();
                }
            }
        }
    }

    /** Dialogs fade out on their own thread before they are disposed. */
    static void waitGone(Host host, Class<?> window) {
        // The dialog is disposed only after its fade finishes on another thread, so this re-checks
        // until host.window returns null.
        host.waitUntil(() -> host.window(window) == null);
    }

    /** The handle a docked window leaves at the screen edge. */
    static void pressHandle(Host host, WebBrowserWindow w) throws InterruptedException {
        ViewGroup left = (ViewGroup) frame(w, R.id.ll_caruta_floating_view_header_button_left_area);
        ((ViewGroup) left.getChildAt(0)).getChildAt(0).performClick();
        settle(host);
    }

    static void pressHome(Host host) throws InterruptedException {
        // The system sends this broadcast when Home is pressed, and the service listens for it.
        // settle waits for any dock it starts.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        settle(host);
    }

    static View withText(View v, String text) {
        // Returns the first TextView whose whole text equals the given string, or null if none
        // does.
        return Host.first(v, x -> x instanceof TextView && text.equals(((TextView) x).getText().toString()));
    }

    /** Opens the page menu with the tab's option button and picks the entry. */
    static void pageMenu(Host host, WebBrowserWindow w, int label) throws InterruptedException {
        frame(w, R.id.cobra_bt_title_bar_option).performClick();
        // The option button opens a separate ContextMenu window; the looper must run for it to
        // appear.
        host.runFor(500);
        View row = withText(host.window(ContextMenu.class).findViewById2(R.id.cobra_ll_context_menu__lv_holder),
                w.formatString(label));
        // The match is the label TextView inside a row. The loop climbs to the enclosing
        // ContextMenuItem, whose click runs the entry.
        while (!(row instanceof ContextMenuItem)) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Waiting for the menu to go keeps later host.window lookups from finding it.
        waitGone(host, ContextMenu.class);
    }

    /** Adds a button to the toolbar the way the settings do, and applies the settings. */
    static void showInToolbar(Host host, String key) {
        net.priletra.apps.cobra.preference.dialog.Preference buttons =
                SettingsRegistry.getInstance().displayPrefs.quickMenuAppearance;
        // The value is a comma-separated list of button keys, so appending adds one button to
        // those already shown. applyPreferencesToWindows then rebuilds the toolbar from it.
        buttons.setValue(buttons.getValue() + "," + key);
        host.service().applyPreferencesToWindows();
        host.runFor(100);
    }

    static View toolbar(WebBrowserWindow w, int icon) {
        // Buttons carry no ids, so each is matched by the drawable resource it was created from,
        // as the shadow records it. The result is null if no button matches, and a following
        // performClick then throws.
        ViewGroup holder = (ViewGroup) frame(w, R.id.cobra_ll_quick_menu_holder);
        for (int i = 0; i < holder.getChildCount(); i++) {
            ImageButton button = (ImageButton) holder.getChildAt(i);
            if (shadowOf(button.getDrawable()).getCreatedFromResId() == icon) {
                return button;
            }
        }
        return null;
    }

    /** The title-bar close button; the window goes once its tab has loaded the blank page. */
    static void close(Host host, WebBrowserWindow w) {
        // The click does not remove the window at once. It first loads the blank page, and the
        // window stays in the service's list until that page is reported finished.
        frame(w, R.id.ib_caruta_floating_view_open_control_close).performClick();
        assertEquals(BLANK, web(w).getUrl());
        assertTrue(browsers(host).contains(w));
        shadowOf(web(w)).getWebViewClient().onPageFinished(web(w), BLANK);
        // Removal, saving and a possible service stop all happen on the looper after the page
        // finishes.
        host.runFor(1000);
    }

    static List<BrowserWindowData> saved() {
        // Reads the window records from the file the app writes in its files directory, using a
        // fresh store each call so every call sees the latest save.
        BrowserWindowBean store = new BrowserWindowBean(BrowserWindowData::new);
        store.open(new File(RuntimeEnvironment.getApplication().getFilesDir(), "cobra_window_data_store.txt")
                .getAbsolutePath());
        store.load();
        return store.getAll();
    }

    @Test
    public void titleBarMovesGripResizesTouchRaisesAndTheWindowStaysOnScreen() {
        Host host = start("https://example.org/");
        WebBrowserHoverWindowService service = host.service();
        WebBrowserWindow back = host.window(WebBrowserWindow.class);
        // Opening a second window puts it in front, so the first window's index becomes 1 until it
        // is tapped.
        service.openWindow(service.createWindowData(null, null, null), StartMode.FIRST_RESTORE_HISTORY);
        host.runFor(500);
        WebBrowserWindow front = browsers(host).get(1);
        View backBar = frame(back, R.id.ll_caruta_floating_view_title_bar_area);
        assertEquals(1, service.getWindowIndex(back));
        tap(backBar);
        assertEquals(0, service.getWindowIndex(back));

        int x = back.getX();
        int y = back.getY();
        drag(backBar, -10, 20);
        assertEquals(x - 10, back.getX());
        assertEquals(y + 20, back.getY());
        // A 1000 px drag upward is clamped so the window's top stops at 0 and stays on screen.
        drag(backBar, 0, -1000);
        assertEquals(0, back.getY());

        View grip = frame(back, R.id.ll_caruta_floating_view_content_area_zoom_area_parent);
        // The grip changes the size by the drag distance: 40 px narrower and 60 px shorter.
        String size = (back.getWidth() - 40) + "x" + (back.getHeight() - 60);
        drag(grip, -40, -60);
        assertEquals(size, back.getWidth() + "x" + back.getHeight());
        // A 1000 px outward drag is expected to leave that size as it was.
        drag(grip, 1000, 1000);
        assertEquals(size, back.getWidth() + "x" + back.getHeight());

        // After a touch outside the app, the first tap only makes the windows active again; the
        // next one raises (TouchStateListener).
        touch(hiddenWindow(host), MotionEvent.ACTION_OUTSIDE, 0, 0);
        View frontBar = frame(front, R.id.ll_caruta_floating_view_title_bar_area);
        tap(frontBar);
        assertEquals(1, service.getWindowIndex(front));
        tap(frontBar);
        assertEquals(0, service.getWindowIndex(front));
    }

    /** The service's off-screen window that hears every touch outside the app's windows. */
    static View hiddenWindow(Host host) {
        for (View root : host.overlays()) {
            // The service places this window at x = -1000, off screen; that value is how it is
            // told apart from the others. The result is null if none matches.
            if (((WindowManager.LayoutParams) root.getLayoutParams()).x == -1000) {
                return root;
            }
        }
        return null;
    }

    @Test
    public void docksToTheEdgeFromToolbarAnotherAppAndOutsideTouchAndExpandsOnTouch() throws Exception {
        Host host = start("https://example.org/");
        WebBrowserWindow w = show(host, "https://example.org/");
        showInToolbar(host, "pref_quick_menu_appearance_value_minimize");
        String open = bounds(w);
        int bar = w.getBarSize();
        // Docked means only a bar-sized strip remains at the right edge: x is screen width minus
        // bar, y and width are kept, and height becomes the bar size. With a 720 px screen and 48
        // px bar this gives "672,y wx48".
        String docked = (w.getScreenWidth() - bar) + "," + w.getY() + " " + w.getWidth() + "x" + bar;

        toolbar(w, R.drawable.qb_minimize).performClick();
        settle(host);
        assertTrue(w.isLeftButtonVisible());
        assertEquals(docked, bounds(w));
        pressHandle(host, w);
        assertFalse(w.isLeftButtonVisible());
        assertEquals(open, bounds(w));

        // Opening the URL in another app starts an ACTION_VIEW activity, and the window docks as
        // the app loses the screen.
        pageMenu(host, w, R.string.context_menu_op_app_control_open_url_as_new_browser);
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        settle(host);
        assertEquals(docked, bounds(w));
        pressHandle(host, w);
        assertEquals(open, bounds(w));

        // With autoDock on, a touch outside the app docks the window too. The @After method turns
        // the flag back off.
        AppFlags.autoDock = true;
        touch(hiddenWindow(host), MotionEvent.ACTION_OUTSIDE, 0, 0);
        settle(host);
        assertEquals(docked, bounds(w));
        pressHandle(host, w);
        assertEquals(open, bounds(w));
    }

    @Test
    public void fullScreenByDoubleTapMenuAndToolbarWithItsNoticeAndTheTabsSetting() throws Exception {
        Host host = start("https://example.org/");
        WebBrowserWindow w = show(host, "https://example.org/");
        showInToolbar(host, "pref_quick_menu_appearance_value_screen_size_to_full");
        String open = bounds(w);
        View tabs = frame(w, R.id.cobra_ll_tabs_holder);

        // The first double tap shows the full-screen notice instead of going full screen, which is
        // why minimized() is still false here.
        doubleTap(web(w));
        host.runFor(500);
        PrivacyPrefDialog notice = host.window(PrivacyPrefDialog.class);
        assertFalse(w.minimized());
        // Ticking "don't show again" is why the page-menu route below goes full screen with no
        // notice.
        notice.getDontShowAgainBox().performClick();
        notice.findViewById2(R.id.bt_caruta_hover_window_view_dialog_positive).performClick();
        waitGone(host, PrivacyPrefDialog.class);
        // The test reads minimized() as true while in full screen. Full screen fills the width
        // from x 0, reaches the screen bottom, and hides the tab strip.
        assertTrue(w.minimized());
        assertEquals(0, w.getX());
        assertEquals(w.getScreenWidth(), w.getWidth());
        assertEquals(w.getScreenHeight(), w.getY() + w.getHeight());
        assertEquals(View.GONE, tabs.getVisibility());
        doubleTap(web(w));
        // run drains all pending tasks, so the restore is complete before bounds are compared.
        host.run();
        assertEquals(open, bounds(w));
        assertEquals(View.VISIBLE, tabs.getVisibility());

        pageMenu(host, w, R.string.context_menu_op_window_control_to_fullscreen);
        assertNull(host.window(PrivacyPrefDialog.class));
        assertTrue(w.minimized());
        toolbar(w, R.drawable.qb_screen_size_to_restore).performClick();
        assertEquals(open, bounds(w));

        // With this setting on, the tab strip stays visible in full screen.
        SettingsRegistry.getInstance().browserPrefs.showTabOnFullscreen.setValue(true);
        host.service().applyPreferencesToWindows();
        toolbar(w, R.drawable.qb_screen_size_to_full).performClick();
        assertTrue(w.minimized());
        assertEquals(View.VISIBLE, tabs.getVisibility());
    }

    @Test
    public void homeKeyMinimizesTheBrowserWindowsLikeTheToolbarUnlessSetToDoNothing() throws Exception {
        Host host = start("https://example.org/");
        WebBrowserHoverWindowService service = host.service();
        service.openWindow(service.createWindowData(null, null, null), StartMode.FIRST_RESTORE_HISTORY);
        host.runFor(500);
        // The first window opened is put in full screen, so the home key has one window in each
        // state to handle.
        WebBrowserWindow full = browsers(host).get(0);
        String open = bounds(full);
        full.toggleFullScreen(true);
        assertTrue(full.minimized());

        pressHome(host);
        for (WebBrowserWindow w : browsers(host)) {
            assertTrue(w.isLeftButtonVisible());
        }
        // Like the toolbar's minimize button, it leaves full screen before docking.
        assertFalse(full.minimized());
        for (WebBrowserWindow w : browsers(host)) {
            // Every docked window must be expanded before comparing, so this presses each one's
            // handle.
            pressHandle(host, w);
        }
        assertEquals(open, bounds(full));

        // With the home key action set to do nothing, the same broadcast must leave every window
        // open and in place.
        SettingsRegistry.getInstance().displayPrefs.homeKeyAction.setValue("pref_key_assign_home_key_action_do_nothing");
        service.applyPreferencesToWindows();
        pressHome(host);
        for (WebBrowserWindow w : browsers(host)) {
            assertFalse(w.isLeftButtonVisible());
        }
        assertEquals(open, bounds(full));
    }

    @Test
    public void closeButtonLoadsTheBlankPageClosesAndSavesAndTheLastOneStopsTheServices() {
        Host host = start("https://example.org/");
        WebBrowserHoverWindowService service = host.service();
        WebBrowserWindow first = show(host, "https://example.org/");
        // A second window with its own URL is opened so that closing the first leaves one window
        // and the services keep running.
        service.openWindow(service.createWindowData(null, "https://example.com/", null), StartMode.INTENTED_EXTERNAL_URL);
        host.runFor(500);
        WebBrowserWindow second = browsers(host).get(1);
        pageStarted(second, "https://example.com/");

        int width = first.getWidth();
        close(host, first);
        assertEquals(1, browsers(host).size());
        // Each close saves a record with the window's tab URLs and width. Records are read back in
        // close order, so record 0 is the first window.
        assertEquals("https://example.org/", saved().get(0).tabUrls[0]);
        assertEquals(width, (int) saved().get(0).widthPx);
        // A window closed in full screen keeps the bounds it had before.
        width = second.getWidth();
        second.toggleFullScreen(true);
        close(host, second);
        // Closing the last window stops both services.
        assertFalse(host.running(WebBrowserHoverWindowService.class));
        assertFalse(host.running(StickyBinderService.class));
        assertEquals(2, saved().size());
        assertEquals("https://example.com/", saved().get(1).tabUrls[0]);
        assertEquals(width, (int) saved().get(1).widthPx);
    }

    @Test
    public void newWindowFromThePageMenuOpensBesideTheFirstWithItsOwnTab() throws Exception {
        Host host = start("https://example.org/");
        WebBrowserWindow first = show(host, "https://example.org/");
        pageMenu(host, first, R.string.context_menu_op_open_new_window);
        host.runFor(500);

        assertEquals(2, browsers(host).size());
        WebBrowserWindow second = browsers(host).get(1);
        // A new window opens offset by 10 dip on both axes from the first. At xhdpi that is 20 px.
        int step = host.service().dipToPx(10);
        assertEquals(first.getX() + step, second.getX());
        assertEquals(first.getY() + step, second.getY());
        assertEquals(1, second.getPageList().size());
        assertNotSame(web(first), web(second));
        assertEquals("https://example.org/", web(first).getUrl());
        // The new window gets its own WebView, which starts on about:blank instead of copying the
        // first window's page.
        assertEquals("about:blank", web(second).getUrl());
    }

    static Intent tapNotification(Host host) throws Exception {
        // Sends the content intent of the service's last foreground notification. Robolectric
        // records the activity it starts, and that started intent is returned.
        Notification notification = shadowOf(host.service()).getLastForegroundNotification();
        notification.contentIntent.send();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void notificationTapStartsTheStarterWithItsModeAndDoNothingJustFinishes() throws Exception {
        // The do-nothing mode is set before start, so the service builds its notification with it.
        AppFlags.notificationMode = CobraSettings.notificationModeDoNothing;
        Host host = start("https://example.org/");
        Intent tap = tapNotification(host);
        assertEquals(BrowserStarterActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(CobraSettings.notificationModeDoNothing, tap.getStringExtra(CobraSettings.intentKeyNotificationMode));
        // The starter reads the mode extra, finishes, and opens no new window: the count stays at
        // 1.
        host.launch(tap);
        assertTrue(host.activity.get().isFinishing());
        assertEquals(1, browsers(host).size());

        host.window(WebBrowserWindow.class).requestClose();
        host.runFor(2000);
        // With the flag cleared the tap intent still carries a mode extra, and launching it opens
        // another window.
        AppFlags.notificationMode = null;
        host.launch("https://example.org/");
        tap = tapNotification(host);
        assertTrue(tap.hasExtra(CobraSettings.intentKeyNotificationMode));
        host.launch(tap);
        assertEquals(2, browsers(host).size());
    }

    @Test
    public void adPanelShowsOnAllowedPagesOnceMoreThanThreeBookmarksAreKept() {
        // Four bookmarks are saved to the store file before the app starts because the panel needs
        // more than three.
        BookmarkManager bookmarks = BookmarkManager.forFile(
                new File(RuntimeEnvironment.getApplication().getFilesDir(), "cobra_bookmark_store.txt").getAbsolutePath());
        for (int i = 0; i < 4; i++) {
            Bookmark bookmark = new Bookmark();
            bookmark.url = "https://example.org/" + i;
            bookmarks.add(bookmark, false);
        }
        bookmarks.save();
        Host host = start("https://example.org/");
        WebBrowserWindow w = host.window(WebBrowserWindow.class);
        // The panel stays hidden until a page start is reported, even with enough bookmarks.
        assertEquals(View.GONE, w.adContainer.getVisibility());

        pageStarted(w, "https://example.org/");
        host.run();
        assertEquals(View.VISIBLE, w.adContainer.getVisibility());
        // On a search results page both ad containers are hidden.
        pageStarted(w, "https://www.google.com/search?q=cobra");
        host.run();
        assertEquals(View.GONE, w.adContainer.getVisibility());
        assertEquals(View.GONE, w.adsOrgContainer.getVisibility());
    }
}

/*
 * Drives the bookmark manager window through the UI of a running browser window and checks both
 * the rows it lists and the lines it writes to the store file in the app's files directory. start
 * seeds that file before launch, then replays page A loading with the title "Page A" through the
 * WebView's client callbacks. Helpers find views across the host's overlay windows, click the
 * clickable row around a label, and wait for fading windows to leave the host's list. In every
 * listing checked here, row 0 is the current page with a notice, and stored bookmarks follow in
 * file order.
 */
package net.priletra.apps.cobra.win.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import net.priletra.apps.cobra.Host;
import net.priletra.apps.cobra.R;
import net.priletra.apps.cobra.preference.dialog.Preference;
import net.priletra.apps.cobra.preference.dialog.SettingsRegistry;
import net.priletra.apps.cobra.tab.view.Tab;
import net.priletra.apps.cobra.win.bookmark2.BookmarkEditDialog;
import net.priletra.apps.cobra.win.contextmenu.ContextMenu;
import net.priletra.apps.cobra.win.hover.PlainHoverDialog;
import net.priletra.apps.cobra.win.main.WebBrowserWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

/**
 * Issue 10: the bookmark manager window, driven through its own rows, buttons, row menu and
 * dialogs from a running browser window; the store file is cobra_bookmark_store.txt.
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {
    static final String A = "https://a.example/";
    static final String B = "https://b.example/";
    static final String C = "https://c.example/";

    Host host;
    Tab tab;

    /** A line as the store writes it. */
    static String line(String url, String title) throws Exception {
        // Each field is URL-encoded and followed by its Java type in parentheses, with fields
        // joined by commas. URLEncoder turns a space into + and escapes commas, equals signs and
        // parentheses, so those cannot clash with the separators. For example, "Page B" gives
        // title=Page+B(class java.lang.String). Empty fields carry only their type.
        return "url=" + java.net.URLEncoder.encode(url, "UTF-8") + "(class java.lang.String),title="
                + java.net.URLEncoder.encode(title, "UTF-8") + "(class java.lang.String),subTitle=(class java.lang.String),"
                + "iconPath=(class java.lang.String),imagePath=(class java.lang.String),"
                + "parentFolderId=(class java.lang.String),displayPriority=0(int)";
    }

    static File storeFile() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "cobra_bookmark_store.txt");
    }

    static List<String> store() throws Exception {
        // A missing file reads as an empty list, so a store that was never written compares equal
        // to no lines.
        return storeFile().exists() ? Files.readAllLines(storeFile().toPath()) : new ArrayList<String>();
    }

    /** Stored lines before the start, then the app started on page A titled "Page A". */
    void start(String... lines) throws Exception {
        // With no lines, no file is written and the app starts with no bookmarks.
        if (lines.length > 0) {
            Files.write(storeFile().toPath(), Arrays.asList(lines));
        }
        host = new Host().launch(A).answerEula(true);
        tab = (Tab) host.window(WebBrowserWindow.class).getPageList().get(0);
        WebView webView = tab.getWebView();
        // The clients are called in the order a real load calls them (started, title, finished),
        // so the tab holds URL A titled "Page A". run() then drains the work they post.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, A, null);
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Page A");
        shadowOf(webView).getWebViewClient().onPageFinished(webView, A);
        host.run();
    }

    static View find(View view, Predicate<View> test) {
        return Host.first(view, test);
    }

    View find(Predicate<View> test) {
        // Overlays are searched in the host's order, and the first match wins. The result is null
        // when no overlay has a match.
        for (View overlay : host.overlays()) {
            View found = find(overlay, test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    View label(String text) {
        // Only shown TextViews whose whole text equals the given text match, so labels left in
        // hidden or closing windows are skipped.
        return find(v -> v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString()));
    }

    /** Clicks the clickable row around the label, as a tap on it does. */
    void tap(String text) {
        View view = label(text);
        // Labels are often not clickable themselves, so the loop climbs to the nearest clickable
        // ancestor and clicks that, as a tap on the label would.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        host.runFor(500);
    }

    /** The dismiss fade runs on its own thread: waits for it, then for the posted dispose. */
    void closed(Object window) {
        // Polls until the host no longer lists the window, which covers the threaded fade and the
        // dispose posted after it.
        host.waitUntil(() -> !host.windows().contains(window));
    }

    BookmarkManagerWindow fromToolbar() {
        // The toolbar button is found by the drawable resource it was created from.
        find(v -> v instanceof ImageButton
                && shadowOf(((ImageButton) v).getDrawable()).getCreatedFromResId() == R.drawable.qb_bookmark)
                .performClick();
        host.runFor(500);
        return host.window(BookmarkManagerWindow.class);
    }

    BookmarkManagerWindow fromPageMenu(String entry) throws Exception {
        // The title bar's option button opens the page menu. After the entry is tapped, the menu
        // must be gone before the manager is looked up.
        tab.getTitleBar().findViewById(R.id.cobra_bt_title_bar_option).performClick();
        host.runFor(500);
        ContextMenu menu = host.window(ContextMenu.class);
        tap(entry);
        closed(menu);
        return host.window(BookmarkManagerWindow.class);
    }

    /** The list row at the position, scrolled into view. */
    View row(BookmarkManagerWindow manager, int position) {
        ListView list = (ListView) manager.findViewById2(R.id.cobra_lv_bookmark_manager__list_view);
        // A ListView holds child views only for visible rows, so the row is first scrolled into
        // view. The position is then turned into a child index by subtracting the first visible
        // position.
        list.setSelection(position);
        host.runFor(100);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static String text(View row, int id) {
        View view = row.findViewById(id);
        // Null when the view is not VISIBLE. rows relies on this to leave out absent titles and
        // notices.
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : null;
    }

    /** "title url" of every row, the current page's with its notice. */
    List<String> rows(BookmarkManagerWindow manager) {
        List<String> rows = new ArrayList<>();
        int count = ((ListView) manager.findViewById2(R.id.cobra_lv_bookmark_manager__list_view)).getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            View row = row(manager, i);
            String notice = text(row, R.id.cobra_tv_bookmark_list_view_row_text_for_already_bookmarked_notice);
            if (notice == null) {
                notice = text(row, R.id.cobra_tv_bookmark_list_view_row_text_for_not_bookmarked_notice);
            }
            rows.add(text(row, R.id.cobra_tv_bookmark_list_view_bookmark_title) + " "
                    + text(row, R.id.cobra_tv_bookmark_list_view_bookmark_url)
                    + (notice == null ? "" : " [" + notice + "]"));
        }
        return rows;
    }

    void rowMenu(BookmarkManagerWindow manager, int position, String entry) throws Exception {
        // one menu window at a time: a fading one would be handed out again
        closed(host.window(ContextMenu.class));
        row(manager, position).performLongClick();
        host.runFor(500);
        tap(entry);
    }

    /** A tap into a text field (the overlay window takes the keyboard focus), then the text. */
    void type(EditText view, String text) {
        long now = android.os.SystemClock.uptimeMillis();
        // A down and an up at (5, 5), 50 ms apart, make a tap. The assert then checks that
        // FLAG_NOT_FOCUSABLE is cleared, because the masked value is 0 only then.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        host.runFor(100);
        View root = view.getRootView();
        assertEquals(0, ((WindowManager.LayoutParams) root.getLayoutParams()).flags
                & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        view.setText(text);
    }

    void press(Object dialog, int buttonId) throws Exception {
        ((net.priletra.caruta.flexwindow.FlexWindow) dialog).findViewById2(buttonId).performClick();
        closed(dialog);
    }

    static final int YES = R.id.bt_caruta_hover_window_view_dialog_positive;
    static final int NO = R.id.bt_caruta_hover_window_view_dialog_negative;

    @Test
    public void toolbarListsCurrentPageThenBookmarksAndAddSavesTheNewUrl() throws Exception {
        start(line(B, "Page B"));
        BookmarkManagerWindow manager = fromToolbar();
        // Page A is not stored yet, so row 0 carries the "Not bookmarked yet" notice, and the
        // stored Page B follows without one.
        assertEquals(Arrays.asList("Page A " + A + " [Not bookmarked yet]", "Page B " + B), rows(manager));
        // The add button is hidden on a stored bookmark's row.
        assertNull(text(row(manager, 1), R.id.cobra_bt_bookmark_list_view_row_button));

        // Row 0's button adds the current page. The new bookmark is appended at the end of both
        // the list and the file, and row 0's notice changes.
        row(manager, 0).findViewById(R.id.cobra_bt_bookmark_list_view_row_button).performClick();
        host.runFor(500);
        assertEquals(Arrays.asList("Page A " + A + " [Already bookmarked]", "Page B " + B, "Page A " + A),
                rows(manager));
        assertEquals(Arrays.asList(line(B, "Page B"), line(A, "Page A")), store());

        manager.findViewById2(R.id.cobra_ll_bookmark_manager__close_button).performClick();
        closed(manager);
    }

    @Test
    public void pageMenuAddOfAStoredUrlAsksAndYesOverwritesItsTitle() throws Exception {
        start(line(A, "Old A"), line(B, "Page B"));
        // Adding from the page menu finds A already stored and asks first. NO leaves both lines
        // untouched.
        BookmarkManagerWindow manager = fromPageMenu("Add bookmark");
        PlainHoverDialog dialog = host.window(PlainHoverDialog.class);
        assertNotNull(label("This page is already bookmarked. Update its title?"));
        press(dialog, NO);
        assertEquals(Arrays.asList(line(A, "Old A"), line(B, "Page B")), store());

        // The same question comes up from row 0's button. YES replaces the title while the line
        // keeps its place first in the file.
        row(manager, 0).findViewById(R.id.cobra_bt_bookmark_list_view_row_button).performClick();
        host.runFor(500);
        press(host.window(PlainHoverDialog.class), YES);
        assertEquals(Arrays.asList(line(A, "Page A"), line(B, "Page B")), store());
        assertEquals("Page A " + A, rows(manager).get(1));
    }

    @Test
    public void tapLoadsTheBookmarkInTheCurrentTabAndCloses() throws Exception {
        start(line(B, "Page B"));
        BookmarkManagerWindow manager = fromPageMenu("Bookmarks");
        // Tapping row 0 loads the current page again and keeps the manager open. Tapping a stored
        // row loads it and closes the manager.
        row(manager, 0).performClick();
        host.runFor(500);
        assertEquals(A, tab.getWebView().getUrl());
        assertTrue(host.windows().contains(manager));

        row(manager, 1).performClick();
        closed(manager);
        assertEquals(B, tab.getWebView().getUrl());
    }

    @Test
    public void rowMenuOpensHereInANewTabOrInANewWindow() throws Exception {
        start(line(B, "Page B"), line(C, "Page C"));
        BookmarkManagerWindow manager = fromToolbar();
        // Row 0 is the current page, so rows 1 and 2 are B and C.
        rowMenu(manager, 1, "Open in this tab");
        closed(manager);
        assertEquals(B, tab.getWebView().getUrl());

        WebBrowserWindow window = host.window(WebBrowserWindow.class);
        manager = fromToolbar();
        rowMenu(manager, 2, "Open in a new tab");
        closed(manager);
        assertEquals(2, window.getPageList().size());
        // The new tab is appended as the window's second page.
        assertEquals(C, ((Tab) window.getPageList().get(1)).getWebView().getUrl());

        manager = fromToolbar();
        rowMenu(manager, 1, "Open in a new window");
        closed(manager);
        List<Object> windows = host.windows();
        assertEquals(2, windows.size());
        // The new window comes second in the host's window list.
        assertEquals(B, ((Tab) ((WebBrowserWindow) windows.get(1)).getPageList().get(0)).getWebView().getUrl());
    }

    @Test
    public void singleTabModeOffersNoNewTab() throws Exception {
        start(line(B, "Page B"));
        // as the settings window changes it: the value, then the service applies the settings
        Preference multipleTab = SettingsRegistry.getInstance().browserPrefs.multipleTabEnabled;
        multipleTab.setValueAndSave(false);
        host.service().applyPreferencesToWindows();
        // The finally block restores and reapplies the saved setting even when an assert fails, so
        // it is not left off.
        try {
            row(fromToolbar(), 1).performLongClick();
            host.runFor(500);
            assertNotNull(label("Open in a new window"));
            // Only the new-tab entry is withdrawn; opening in a new window is still offered.
            assertNull(label("Open in a new tab"));
        } finally {
            multipleTab.setValueAndSave(true);
            host.service().applyPreferencesToWindows();
        }
    }

    @Test
    public void editChangesTitleAndUrlInPlaceAndSaves() throws Exception {
        start(line(B, "Page B"), line(C, "Page C"));
        BookmarkManagerWindow manager = fromToolbar();
        rowMenu(manager, 1, "Edit bookmark");
        BookmarkEditDialog dialog = host.window(BookmarkEditDialog.class);
        EditText title = (EditText) dialog.findViewById2(R.id.cobra_et_bookmark_edit_title_input);
        EditText url = (EditText) dialog.findViewById2(R.id.cobra_et_bookmark_edit_url_input);
        assertEquals("Page B", title.getText().toString());
        assertEquals(B, url.getText().toString());
        type(title, "Cancelled");
        press(dialog, NO);
        // The title typed before NO is dropped, so the file is unchanged.
        assertEquals(Arrays.asList(line(B, "Page B"), line(C, "Page C")), store());

        rowMenu(manager, 1, "Edit bookmark");
        dialog = host.window(BookmarkEditDialog.class);
        type((EditText) dialog.findViewById2(R.id.cobra_et_bookmark_edit_title_input), "Page D");
        type((EditText) dialog.findViewById2(R.id.cobra_et_bookmark_edit_url_input), "https://d.example/");
        press(dialog, YES);
        // An edit keeps the bookmark's position: D replaces B as row 1, with C still after it.
        assertEquals(Arrays.asList("Page D https://d.example/", "Page C " + C), rows(manager).subList(1, 3));
        assertEquals(Arrays.asList(line("https://d.example/", "Page D"), line(C, "Page C")), store());

        // a url another bookmark has: that one gives way
        rowMenu(manager, 2, "Edit bookmark");
        dialog = host.window(BookmarkEditDialog.class);
        type((EditText) dialog.findViewById2(R.id.cobra_et_bookmark_edit_url_input), "https://d.example/");
        press(dialog, YES);
        // C now has D's URL, so the D bookmark is removed and a single line remains, holding C's
        // title under that URL.
        assertEquals(Arrays.asList(line("https://d.example/", "Page C")), store());
    }

    @Test
    public void deleteAsksWithTheTitleThenNoKeepsAndYesRemoves() throws Exception {
        start(line(B, "Page B"), line(C, "Page C"));
        BookmarkManagerWindow manager = fromToolbar();
        rowMenu(manager, 1, "Delete bookmark");
        // The question quotes the bookmark's title.
        assertNotNull(label("Delete the bookmark \"Page B\"?"));
        press(host.window(PlainHoverDialog.class), NO);
        // NO keeps everything: the current-page row plus two bookmarks, and two lines in the file.
        assertEquals(3, rows(manager).size());
        assertEquals(2, store().size());

        rowMenu(manager, 1, "Delete bookmark");
        press(host.window(PlainHoverDialog.class), YES);
        // YES removes B from the list and the file. A is still not stored, so its notice is
        // unchanged.
        assertEquals(Arrays.asList("Page A " + A + " [Not bookmarked yet]", "Page C " + C), rows(manager));
        assertEquals(Arrays.asList(line(C, "Page C")), store());
    }

    @Test
    public void storeIsReadBackFromTheFileAtStartIncludingOldShortKeys() throws Exception {
        // The third line uses the short keys a and b in place of url and title, and the last title
        // holds commas, equals signs, parentheses, a semicolon and a non-ASCII letter.
        start(line("https://e.example/", "E"), line("https://f.example/", "F"), "a=https%3A%2F%2Fold.example%2F(class java.lang.String),b=Old+%2C%3D%28%29%3B(class java.lang.String),h=2(int)",
                line(A, "Page \u00c4 (1); x=y, z"));
        // The short keys are read as URL and title, and the last line's title comes back intact.
        // Because that line's URL is A, row 0 shows "Already bookmarked".
        assertEquals(Arrays.asList("Page A " + A + " [Already bookmarked]", "E https://e.example/", "F https://f.example/", "Old ,=(); https://old.example/",
                "Page \u00c4 (1); x=y, z " + A), rows(fromToolbar()));
    }
}

/*
 * Opens a browser window and a privacy modal dialog for each test instance, then checks the window
 * framework's placing and docking rules against them. A dialog dragged past the right edge keeps
 * its title and does not dock. Alignment ids put windows at the same coordinates at opening and
 * through setPosition. A second browser window opened for an external URL shows its dock button
 * once its page sends an icon, and docking and undocking swap that button with the left handle.
 */
package net.priletra.apps.cobra.win.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;

import net.priletra.apps.cobra.Host;
import net.priletra.apps.cobra.R;
import net.priletra.apps.cobra.preference.dialog.SettingsRegistry;
import net.priletra.apps.cobra.win.hover.PrivacyPrefDialog;
import net.priletra.caruta.edit.WindowIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The framework's placing and docking rules, as the app's windows and dialogs meet them. */
@RunWith(RobolectricTestRunner.class)
public class DockTest {
    final Host host = WindowTest.start("https://example.org/");
    final WebBrowserWindow browser = host.window(WebBrowserWindow.class);
    final PrivacyPrefDialog dialog = (PrivacyPrefDialog) browser.createModalWindow(PrivacyPrefDialog.class);
    final int width = host.service().getDisplayWidth();
    final int height = host.service().getDisplayHeight();

    View titleBar() {
        // The title bar belongs to the frame around the dialog's content, so it is reached through
        // the content's root view.
        return dialog.findViewById2(R.id.ll_caruta_hover_window_view_dialog_content).getRootView()
                .findViewById(R.id.ll_caruta_floating_view_title_bar_area);
    }

    @Test
    public void aDialogDraggedPastAnEdgeStaysUndockedWithItsTitle() {
        host.runFor(1000);
        // Dragging by the full display width carries the title bar past the right edge.
        WindowTest.drag(titleBar(), width, 0);
        host.runFor(1000);
        assertFalse(dialog.isMoving());
        assertTrue(dialog.isTitleVisible());
        assertFalse(dialog.isLeftButtonVisible());
    }

    @Test
    public void alignmentIdsPlaceWindowsAlikeWhenOpenedAndWhenMoved() {
        host.runFor(1000);
        // Centering uses integer division: with a 480-wide display and a 300-wide window, x is 90.
        assertEquals((width - browser.getWidth()) / 2, browser.getX());
        assertEquals((width - dialog.getWidth()) / 2, dialog.getX());

        dialog.setPosition(WindowIds.RIGHT, WindowIds.BOTTOM);
        // RIGHT and BOTTOM place the window's right and bottom edges on the display's.
        assertEquals(width - dialog.getWidth(), dialog.getX());
        assertEquals(height - dialog.getHeight(), dialog.getY());
        dialog.setPosition(WindowIds.LEFT, WindowIds.CENTER);
        assertEquals(0, dialog.getX());
        assertEquals((height - dialog.getHeight()) / 2, dialog.getY());
    }

    /** The title bar's dock button, shown on a mirrored window. */
    static View dockButton(WebBrowserWindow w) {
        // The button is found in the header button area by the drawable resource it was created
        // from.
        return Host.first(WindowTest.frame(w, R.id.ll_caruta_floating_view_header_button_area),
                v -> v instanceof ImageButton && shadowOf(((ImageButton) v).getDrawable()).getCreatedFromResId()
                        == R.drawable.net_priletra_caruta_fwnd_parts_minimize);
    }

    static boolean shown(View button) {
        // Showing and hiding are checked on the button's parent.
        return ((View) button.getParent()).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aMirroredWindowWithAPageIconShowsItsDockButtonAsSoonAsItExpands() throws Exception {
        // "Show the minimize button" is on when the window opens, and its page sends an icon.
        SettingsRegistry.getInstance().displayPrefs.minimizeButtonShow.setValue(true);
        // The external-URL window is the second browser window in the host's list.
        host.service().openWindow(host.service().createWindowData(null, "https://example.com/", null),
                StartMode.INTENTED_EXTERNAL_URL);
        host.runFor(500);
        WebBrowserWindow w = WindowTest.browsers(host).get(1);
        WebView page = WindowTest.web(w);
        // A 16 by 16 bitmap is enough to deliver an icon through the chrome client.
        shadowOf(page).getWebChromeClient().onReceivedIcon(page, Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
        View button = dockButton(w);
        assertTrue(shown(button));

        // Docking shows the left handle and hides the dock button. Clicking the handle's inner
        // view undocks, and the button shows again at once, before the window settles, and stays
        // shown afterwards.
        button.performClick();
        WindowTest.settle(host);
        assertTrue(w.isLeftButtonVisible());
        assertFalse(shown(button));
        ViewGroup handle = (ViewGroup) WindowTest.frame(w, R.id.ll_caruta_floating_view_header_button_left_area);
        ((ViewGroup) handle.getChildAt(0)).getChildAt(0).performClick();
        assertTrue(shown(button));
        WindowTest.settle(host);
        assertFalse(w.isLeftButtonVisible());
        assertTrue(shown(button));
    }
}

package net.priletra.apps.cobra.win.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import net.priletra.apps.cobra.Host;
import net.priletra.apps.cobra.R;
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
        return dialog.findViewById2(R.id.ll_caruta_hover_window_view_dialog_content).getRootView()
                .findViewById(R.id.ll_caruta_floating_view_title_bar_area);
    }

    @Test
    public void aDialogDraggedPastAnEdgeStaysUndockedWithItsTitle() {
        host.runFor(1000);
        WindowTest.drag(titleBar(), width, 0);
        host.runFor(1000);
        assertFalse(dialog.isMoving());
        assertTrue(dialog.isTitleVisible());
        assertFalse(dialog.isLeftButtonVisible());
    }

    @Test
    public void alignmentIdsPlaceWindowsAlikeWhenOpenedAndWhenMoved() {
        host.runFor(1000);
        assertEquals((width - browser.getLeft()) / 2, browser.getRight());
        assertEquals((width - dialog.getLeft()) / 2, dialog.getRight());

        dialog.setPosition(WindowIds.RIGHT, WindowIds.BOTTOM);
        assertEquals(width - dialog.getLeft(), dialog.getRight());
        assertEquals(height - dialog.getTop(), dialog.getBottom());
        dialog.setPosition(WindowIds.LEFT, WindowIds.CENTER);
        assertEquals(0, dialog.getRight());
        assertEquals((height - dialog.getTop()) / 2, dialog.getBottom());
    }
}

/*
 * Launches one browser window for each test instance and checks two behaviors. A yes/no hover
 * dialog hands every answer to its validator and closes and calls back only when the validator
 * accepts. The privacy notice's "don't show again" box clears the UiConstants flag and stores
 * false in the default shared preferences, so the flag is read back as off at the next launch.
 */
package net.priletra.apps.cobra.win.hover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.priletra.android.widget.ConfirmResult;
import net.priletra.apps.cobra.Host;
import net.priletra.apps.cobra.R;
import net.priletra.apps.cobra.preference.UiConstants;
import net.priletra.apps.cobra.win.main.WebBrowserWindow;
import net.priletra.caruta.flexwindow.FlexWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The yes/no hover dialogs and the notices' "don't show again". */
@RunWith(RobolectricTestRunner.class)
public class HoverDialogTest {
    /**
     * JUnit builds a new instance for each test, so each test gets a freshly launched host and
     * window.
     */
    final Host host = new Host().launch("https://example.org/").answerEula(true);
    final WebBrowserWindow window = host.window(WebBrowserWindow.class);

    /** Waits for a dialog that fades out on a thread of its own. */
    void waitClosed(FlexWindow dialog) {
        host.waitUntil(dialog::isDisposed);
    }

    @Test
    public void yesAndNoCloseOnceAndReportOnlyWhatTheValidatorAccepts() throws Exception {
        final List<ConfirmResult> asked = new ArrayList<>();
        final List<ConfirmResult> told = new ArrayList<>();
        // A one-element array lets the validator lambda see a value the test changes later.
        final boolean[] accept = {false};
        HoverDialogs.show(new HoverDialogConfig()
                .setParent(window)
                .setTitleRes(R.string.pref_btn_reset_setting_button_bool_confirm_dialog_title)
                .setMessageRes(R.string.pref_btn_reset_setting_button_bool_confirm_dialog_message)
                .setYesButton(true)
                .setNoButton(true)
                .setValidator(choice -> {
                    asked.add(choice);
                    return accept[0];
                })
                .setCallback(told::add));
        host.run();
        PlainHoverDialog dialog = host.window(PlainHoverDialog.class);

        dialog.findViewById2(R.id.bt_caruta_hover_window_view_dialog_positive).performClick();
        // Long enough for a fade-out, had the refused answer started one.
        Thread.sleep(500);
        host.runFor(1000);
        // The validator saw YES and refused it, so no callback ran and the dialog stays open.
        assertEquals(Collections.singletonList(ConfirmResult.YES), asked);
        assertTrue(told.isEmpty());
        assertFalse(dialog.isDisposed());

        accept[0] = true;
        // The validator now accepts, so NO closes the dialog. Both answers reach the validator in
        // order, but only NO reaches the callback.
        dialog.findViewById2(R.id.bt_caruta_hover_window_view_dialog_negative).performClick();
        waitClosed(dialog);
        host.runFor(1000);
        assertEquals(Arrays.asList(ConfirmResult.YES, ConfirmResult.NO), asked);
        assertEquals(Collections.singletonList(ConfirmResult.NO), told);
        assertTrue(dialog.isDisposed());
    }

    @Test
    public void dontShowAgainIsStoredAndReadBackAtTheNextStart() throws Exception {
        PrivacyPrefDialog notice = (PrivacyPrefDialog) window.createModalWindow(PrivacyPrefDialog.class);
        host.run();
        notice.getDontShowAgainBox().performClick();
        assertFalse(UiConstants.fullscreenRestoreNoticeEnabled);
        String key = RuntimeEnvironment.getApplication().getString(R.string.pref_fullscreen_restore_notice_enabled);
        // The default true means a key that was never written would fail this assert, so false
        // must really have been stored.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean(key, true));

        notice.requestClose();
        waitClosed(notice);
        window.requestClose();
        host.runFor(2000);
        // Setting the flag back to true after every window has closed means only the stored
        // preference, read at the next launch, can turn it false again.
        UiConstants.fullscreenRestoreNoticeEnabled = true;
        host.launch("https://example.org/");
        assertFalse(UiConstants.fullscreenRestoreNoticeEnabled);
    }
}

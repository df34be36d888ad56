/*
 * Drives the app's start path under Robolectric through Host, one fresh Host per test. Each test
 * launches the starter, with or without a URL, then answers the EULA window or not. It then checks
 * which overlay windows exist, what the first tab loaded and which services still run. The last
 * test also launches a second time on the same Host, after the first window has closed and the
 * service has stopped.
 */
package net.priletra.apps.cobra.win.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import net.priletra.apps.cobra.Host;
import net.priletra.apps.cobra.util.service_sticky_binder.StickyBinderService;
import net.priletra.apps.cobra.win.eula.EulaWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start path: launcher activity, services, EULA gate, first browser window. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Walks from the window's page controller to the current tab's WebView. It throws
     * NullPointerException if no browser window was found or it has no current tab, so call it
     * only after the EULA is agreed.
     */
    static String currentUrl(WebBrowserWindow window) {
        return window.pageController.getTabManager().getCurrentTab().getWebView().getUrl();
    }

    @Test
    public void freshInstallShowsEulaAndAgreeOpensWindowWithOneTab() {
        // The cast selects the String overload of launch. Host also takes an Intent, so a bare
        // null would not compile.
        Host host = new Host().launch((String) null);
        // The starter activity finishes at once; the EULA shows as an overlay window of the
        // service, not inside the activity.
        assertTrue(host.activity.get().isFinishing());
        assertNotNull(host.window(EulaWindow.class));
        assertNull(host.window(WebBrowserWindow.class));

        // Agreeing swaps the EULA window for the first browser window, which holds exactly one
        // page.
        host.answerEula(true);
        WebBrowserWindow window = host.window(WebBrowserWindow.class);
        assertNotNull(window);
        assertNull(host.window(EulaWindow.class));
        assertEquals(1, window.getPageList().size());
    }

    @Test
    public void viewIntentUrlIsWhatTheTabLoads() {
        // answerEula returns the same Host, so launch and answer chain into one expression.
        Host host = new Host().launch("https://example.org/").answerEula(true);
        assertEquals("https://example.org/", currentUrl(host.window(WebBrowserWindow.class)));
    }

    @Test
    public void disagreeStopsTheServiceWithNoWindow() {
        // Disagreeing stops both services, so nothing is left to open a window later.
        Host host = new Host().launch("https://example.org/").answerEula(false);
        assertFalse(host.running(WebBrowserHoverWindowService.class));
        assertFalse(host.running(StickyBinderService.class));
    }

    @Test
    public void agreedInstallGoesStraightToTheWindow() {
        Host host = new Host().launch("https://example.org/").answerEula(true);
        host.window(WebBrowserWindow.class).requestClose();
        // The window removes itself asynchronously, so the looper must run before the service is
        // seen as stopped.
        host.runFor(2000);
        assertFalse(host.running(WebBrowserHoverWindowService.class));

        // Same Host and stored agreement: this launch must skip the EULA and load the new view
        // URL.
        host.launch("https://example.com/");
        assertNull(host.window(EulaWindow.class));
        assertEquals("https://example.com/", currentUrl(host.window(WebBrowserWindow.class)));
    }
}

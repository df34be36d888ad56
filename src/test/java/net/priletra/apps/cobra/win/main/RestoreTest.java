/*
 * Opens two browser windows, moves the first so it hangs below the screen, and closes both so they
 * are saved. A launch without a URL then reopens both with their saved bounds and URLs, with the
 * first pulled back within the screen. After both are closed again, a launch with a URL opens one
 * window, at the first saved window's bounds, showing the given URL.
 */
package net.priletra.apps.cobra.win.main;

import static net.priletra.apps.cobra.win.main.WindowTest.bounds;
import static net.priletra.apps.cobra.win.main.WindowTest.browsers;
import static net.priletra.apps.cobra.win.main.WindowTest.close;
import static net.priletra.apps.cobra.win.main.WindowTest.drag;
import static net.priletra.apps.cobra.win.main.WindowTest.frame;
import static net.priletra.apps.cobra.win.main.WindowTest.pageStarted;
import static net.priletra.apps.cobra.win.main.WindowTest.web;
import static org.junit.Assert.assertEquals;

import android.view.View;

import net.priletra.apps.cobra.Host;
import net.priletra.apps.cobra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Windows saved when they close are reopened at the next start (issue 12, job 7). */
@RunWith(RobolectricTestRunner.class)
public class RestoreTest {

    @Test
    public void savedWindowsReopenWithoutAUrlAndTheFirstTakesAGivenUrl() {
        Host host = WindowTest.start("https://example.org/");
        WebBrowserHoverWindowService service = host.service();
        service.openWindow(service.createWindowData(null, "https://example.com/", null), StartMode.INTENTED_EXTERNAL_URL);
        host.runFor(500);
        WebBrowserWindow first = browsers(host).get(0);
        WebBrowserWindow second = browsers(host).get(1);
        pageStarted(first, "https://example.org/");
        pageStarted(second, "https://example.com/");
        // The first is left partly below the screen: 200 high at y 350 on a 470 high screen.
        View bar = frame(first, R.id.ll_caruta_floating_view_title_bar_area);
        // Dragging the content area's zoom handle by 200 minus the current height shrinks the
        // window to 200 high. The title-bar drag that follows moves it to y 350.
        drag(frame(first, R.id.ll_caruta_floating_view_content_area_zoom_area_parent), 0, 200 - first.getHeight());
        drag(bar, 0, 350 - first.getY());
        // 350 + 200 = 550, which is 80 past the bottom of the 470-high screen.
        assertEquals(550, first.getY() + first.getHeight());
        // The expected bounds keep x and the width, with y = screen height − 200, which is 270 on
        // the 470-high screen.
        String firstBounds = first.getX() + "," + (first.getScreenHeight() - 200) + " " + first.getWidth() + "x200";
        String secondBounds = bounds(second);
        close(host, first);
        close(host, second);

        // A null URL asks the host to reopen only the saved windows.
        host.launch((String) null);
        List<WebBrowserWindow> windows = browsers(host);
        assertEquals(2, windows.size());
        // Reopened within the screen: moved up so its bottom edge meets the screen's.
        assertEquals(firstBounds, bounds(windows.get(0)));
        assertEquals("https://example.org/", web(windows.get(0)).getUrl());
        assertEquals(secondBounds, bounds(windows.get(1)));
        assertEquals("https://example.com/", web(windows.get(1)).getUrl());
        close(host, windows.get(0));
        close(host, windows.get(1));

        host.launch("https://example.net/");
        windows = browsers(host);
        assertEquals(1, windows.size());
        // The given URL opens in a window at the first saved window's bounds.
        assertEquals(firstBounds, bounds(windows.get(0)));
        assertEquals("https://example.net/", web(windows.get(0)).getUrl());
    }
}

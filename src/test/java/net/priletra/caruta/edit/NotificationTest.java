/*
 * Opens two browser windows, sends both to notifications through showNotification, then sends one
 * notification's content intent. It checks that only that window comes back. Notifications are
 * posted under each window's getNameHash, so each window has its own id. A window held in a
 * notification sits off screen at x equal to minus its width, which is how the test tells the two
 * states apart.
 */
package net.priletra.caruta.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.WindowManager;

import net.priletra.apps.cobra.Host;
import net.priletra.apps.cobra.R;
import net.priletra.apps.cobra.win.main.StartMode;
import net.priletra.apps.cobra.win.main.WebBrowserHoverWindowService;
import net.priletra.apps.cobra.win.main.WebBrowserWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Windows minimized to notifications, each brought back by a tap on its own notification. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * The notification manager is Robolectric's shadowed service, which records posted
     * notifications so tests can look them up by id.
     */
    final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    static int x(WebBrowserWindow w) {
        // Reads x from the overlay root's WindowManager layout params, the position the window
        // manager actually uses, not the window's own getX.
        return ((WindowManager.LayoutParams) w.findViewById2(R.id.app_content_view_top).getRootView()
                .getLayoutParams()).x;
    }

    @Test
    public void eachNotificationBringsBackItsOwnWindowWithAnIconThatExists() throws Exception {
        Host host = new Host().launch("https://example.org/").answerEula(true);
        WebBrowserHoverWindowService service = host.service();
        service.openWindow(service.createWindowData(null, "https://example.com/", null), StartMode.INTENTED_EXTERNAL_URL);
        // The looper must run for the second window to be added before the service's list is read.
        host.runFor(500);
        List<WebBrowserWindow> windows = service.getBrowserWindows();
        WebBrowserWindow first = windows.get(0);
        WebBrowserWindow second = windows.get(1);
        int firstX = x(first);

        first.getWindow().showNotification(first);
        second.getWindow().showNotification(second);
        host.runFor(100);
        // The notification id is the window's getNameHash. getResourceName throws
        // Resources.NotFoundException for an unknown id, so the next assertion fails if the small
        // icon resource does not exist.
        Notification notification = shadowOf(manager).getNotification(first.getNameHash());
        assertNotNull(context.getResources().getResourceName(notification.getSmallIcon().getResId()));
        notification.contentIntent.send();
        // The restore runs on the looper after the intent is sent.
        host.runFor(100);

        // Only the first window returns to its old x, and its notification is cancelled.
        assertEquals(firstX, x(first));
        assertNull(shadowOf(manager).getNotification(first.getNameHash()));
        // The second window stays hidden at minus its width (600 px wide gives x -600), and its
        // notification remains posted.
        assertEquals(-second.getWidth(), x(second));
        assertNotNull(shadowOf(manager).getNotification(second.getNameHash()));
    }
}

package net.priletra.apps.cobra.win.main;

import net.priletra.apps.cobra.Host;
import net.priletra.apps.cobra.tab.view.Tab;
import net.priletra.apps.cobra.win.eula.EulaWindow;
import net.priletra.caruta.flexwindow.FlexWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start example (left out of the plain test run):
 * mvn -q test -Dtest=StartBrowser [-Durl=https://example.org/] [-Dagree=yes]
 * Starts the app as Android would, prints the windows shown and the current tab's URL, and writes
 * a PNG of each overlay window under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartBrowser {

    @Test
    public void start() throws Exception {
        Host host = new Host().launch(System.getProperty("url"));
        if ("yes".equals(System.getProperty("agree")) && host.window(EulaWindow.class) != null) {
            host.answerEula(true);
        }
        System.out.println("activity finished: " + host.activity.get().isFinishing());
        if (!host.running(WebBrowserHoverWindowService.class)) {
            System.out.println("service stopped");
            return;
        }
        for (Object o : host.windows()) {
            FlexWindow window = (FlexWindow) o;
            System.out.println("window: " + window.getClass().getSimpleName() + " \"" + window.getTitle() + "\"");
            if (window instanceof WebBrowserWindow) {
                Tab tab = ((WebBrowserWindow) window).pageController.getTabManager().getCurrentTab();
                System.out.println("  current tab URL: " + (tab == null ? null : tab.getWebView().getUrl()));
            }
        }
        int i = 0;
        for (android.view.View view : host.overlays()) {
            File png = new File("target", "start-window-" + (i++) + ".png");
            Host.writePng(view, png);
            System.out.println("wrote " + png + " (" + view.getWidth() + "x" + view.getHeight() + ")");
        }
    }
}

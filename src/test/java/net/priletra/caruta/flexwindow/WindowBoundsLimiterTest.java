package net.priletra.caruta.flexwindow;

import static org.junit.Assert.assertEquals;

import net.priletra.caruta.config.Settings;
import net.priletra.caruta.statusbar.WindowRect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Clamping a window rectangle into the user area (xhdpi: 1 dip = 2 px).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h600dp-xhdpi")
public class WindowBoundsLimiterTest {
    private final WindowRect bounds = new WindowRect(0, 50, 800, 1200);

    @Test
    public void rectMovesBackInsideKeepingItsSizeOrIsPinnedTopLeftWhenTooLarge() {
        WindowBoundsLimiter limiter = new WindowBoundsLimiter(RuntimeEnvironment.getApplication());
        WindowRect overEdge = new WindowRect(700, 1100, 900, 1300);
        limiter.limit(bounds, overEdge);
        assertRect(600, 1000, 800, 1200, overEdge);

        WindowRect tooLarge = new WindowRect(-100, 0, 1000, 1400);
        limiter.limit(bounds, tooLarge);
        assertRect(0, 50, 800, 1200, tooLarge);
    }

    @Test
    public void rectBelowTheAreaComesBackTwoDipMarginsAboveTheBottom() {
        // The app's services change the margin for the whole process; this rule is about 50 dip.
        Settings.margin = 50;
        WindowBoundsLimiter limiter = new WindowBoundsLimiter(RuntimeEnvironment.getApplication());
        WindowRect below = new WindowRect(100, 1300, 300, 1500);
        limiter.limit(bounds, below);
        // top goes to 1200 - 2 * 50 dip = 1000, then the 500 px high rect is moved up to the bottom.
        assertRect(100, 700, 300, 1200, below);
    }

    private static void assertRect(int left, int top, int right, int bottom, WindowRect r) {
        assertEquals("left", left, r.left);
        assertEquals("top", top, r.top);
        assertEquals("right", right, r.right);
        assertEquals("bottom", bottom, r.bottom);
    }
}

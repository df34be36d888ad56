package net.priletra.caruta.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Docking and placing a framework dialog in a hover service run as a plain object (the
 * FlexWindowService2(Context) mode), on a 1600 x 2400 px screen at 2 px per dip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1200dp-xhdpi")
public class MinimizableWindowTest {
    private HoverService service;
    private DialogWindow window;

    @Before
    public void setUp() {
        service = new HoverService(RuntimeEnvironment.getApplication()) {
            @Override
            public void onHandleIntent(Intent intent) {
            }

            @Override
            public void onDestroyHover() {
            }
        };
        service.onCreate2();
        service.onStartCommand2(new Intent(), 0, 1);
        window = open((DialogWindow) service.createWindow(DialogWindow.class));
    }

    @After
    public void tearDown() {
        // A dock left running by a failed test must not post frames into the next one.
        window.getDockController().cancel();
        await(() -> true);
        service.finishService();
    }

    @Test
    public void buttonDockCollapsesToAHandleAtTheRightEdgeAndExpandsBack() {
        int x = window.getRight(), y = window.getBottom();
        int width = window.getLeft(), height = window.getTop();
        int bar = window.getBarSize();

        assertTrue(window.dockTo(MinimizePlace.BUTTON_OP_RIGHT_EDGE));
        await(() -> !window.isMoving());
        assertEquals(service.getDisplayWidth() - bar, window.getRight());
        assertEquals(y, window.getBottom());
        assertEquals(width, window.getLeft());
        assertEquals(bar, window.getTop());
        assertTrue(window.isLeftButtonVisible());
        assertFalse(window.isTitleVisible());

        assertTrue(window.dock());
        await(() -> window.isTitleVisible() && !window.getDockController().isRunning());
        assertEquals(x, window.getRight());
        assertEquals(y, window.getBottom());
        assertEquals(width, window.getLeft());
        assertEquals(height, window.getTop());
        assertFalse(window.isLeftButtonVisible());
    }

    @Test
    public void aDockThatCannotStartLeavesTheWindowAsItWas() {
        // Dialogs refuse docking by drag (setPinnable(false)).
        assertFalse(window.dockTo(MinimizePlace.USER_OP_RIGHT_EDGE));
        assertFalse(window.isMoving());
        assertTrue(window.isTitleVisible());

        assertTrue(window.dockTo(MinimizePlace.BUTTON_OP_RIGHT_EDGE));
        await(() -> !window.isMoving());
        // Already docked: nothing starts and the handle stays.
        assertFalse(window.dockTo(MinimizePlace.USER_OP_RIGHT_EDGE));
        assertFalse(window.isMoving());
        assertTrue(window.isLeftButtonVisible());
        assertTrue(window.dock());
        await(() -> window.isTitleVisible() && !window.getDockController().isRunning());
    }

    @Test
    public void alignmentIdsMeanTheSameToWindowCreationAndToMoves() {
        DialogWindow corner = open((DialogWindow) service.createWindowByDp(WindowIds.RIGHT, WindowIds.BOTTOM,
                200, 100, DialogWindow.class));
        assertEquals(service.getDisplayWidth() - 400, corner.getRight());
        assertEquals(service.getDisplayHeight() - 200, corner.getBottom());

        corner.setPosition(WindowIds.LEFT, WindowIds.TOP);
        assertEquals(0, corner.getRight());
        assertEquals(0, corner.getBottom());
        corner.setPosition(WindowIds.CENTER, WindowIds.CENTER);
        assertEquals((service.getDisplayWidth() - 400) / 2, corner.getRight());
        assertEquals((service.getDisplayHeight() - 200) / 2, corner.getBottom());
    }

    /**
     * Waits for the fade-in every dialog starts with.
     */
    private DialogWindow open(final DialogWindow dialog) {
        await(() -> !dialog.restoreState.visible);
        return dialog;
    }

    /**
     * Animations run on their own thread and post their frames to the main looper, which the
     * test turns until the condition holds.
     */
    private static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        }
    }
}

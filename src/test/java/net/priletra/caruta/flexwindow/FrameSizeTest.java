package net.priletra.caruta.flexwindow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import android.view.MotionEvent;
import android.view.View;

import net.priletra.apps.cobra.Host;
import net.priletra.apps.cobra.R;
import net.priletra.apps.cobra.win.main.WebBrowserWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The frame and area sizes a window reports once both have been laid out. */
@RunWith(RobolectricTestRunner.class)
public class FrameSizeTest {

    static void touch(View v, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void eachReportPairsTheFrameWithTheAreaOfTheSameLayout() {
        Host host = new Host().launch("https://example.org/").answerEula(true);
        WebBrowserWindow window = host.window(WebBrowserWindow.class);
        View root = window.findViewById2(R.id.app_content_view_top).getRootView();
        final View frame = root.findViewById(R.id.ll_caruta_floating_view_parent_frame_area);
        final View area = root.findViewById(R.id.ll_caruta_floating_view_parent_area);
        // Each report: the sizes passed, then the views' own sizes at that moment.
        final List<int[][]> reports = new ArrayList<>();
        window.setSizeListener((frameWidth, frameHeight, areaWidth, areaHeight) -> reports.add(new int[][] {
                {frameWidth, frameHeight, areaWidth, areaHeight},
                {frame.getWidth(), frame.getHeight(), area.getWidth(), area.getHeight()}}));
        // The user makes the window smaller twice with the corner grip, then takes it to full
        // screen (as the page menu does).
        View grip = root.findViewById(R.id.ll_caruta_floating_view_content_area_zoom_area_parent);
        for (int i = 0; i < 2; i++) {
            touch(grip, MotionEvent.ACTION_DOWN, 100, 100);
            touch(grip, MotionEvent.ACTION_MOVE, 80, 80);
            touch(grip, MotionEvent.ACTION_UP, 80, 80);
            host.runFor(100);
        }
        window.toggleFullScreen(true);
        host.runFor(100);

        assertFalse(reports.isEmpty());
        for (int[][] report : reports) {
            assertArrayEquals(report[1], report[0]);
        }
    }
}

/*
 * Drives a TabManager over a real view tree under Robolectric: setUp builds a vertical root with a
 * scroll view holding the tab holder above a content holder, adds three tabs with a TextView page
 * each, then lays the tree out at 1000 by 600 px. The tests check selection with wrap-around,
 * removal that waits on the listener's confirm callback, and a ticker thread that ends by itself
 * at its repeat limit. Posted and animated work runs only as idle advances the main looper; the
 * ticker test's own thread is the exception.
 */
package net.priletra.android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * xhdpi gives a density of 2, so the 100 dip tab width set in setUp lays out as 200 px, which the
 * wrap-around test checks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class TabManagerTest {
    private Context context;
    private LinearLayout root;
    private TabManager manager;
    private final RemovableTabView[] tabs = new RemovableTabView[3];
    private final View[] pages = new View[3];

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        LinearLayout tabHolder = new LinearLayout(context);
        // The manager is given root and the two holders' ids rather than the views, so each holder
        // gets a fresh id before the constructor runs.
        tabHolder.setId(IdGenerator.nextId());
        scroll.addView(tabHolder);
        LinearLayout contentHolder = new LinearLayout(context);
        contentHolder.setId(IdGenerator.nextId());
        root.addView(scroll);
        root.addView(contentHolder);
        manager = new TabManager(context, root, tabHolder.getId(), contentHolder.getId());
        manager.setScrollView(scroll);
        for (int i = 0; i < 3; i++) {
            tabs[i] = new RemovableTabView(context);
            tabs[i].setScrollingTextAutoStart(false);
            tabs[i].setScrollingText("tab " + i);
            tabs[i].setLayoutWidthDip(100);
            tabs[i].setLayoutHeightDip(40);
            pages[i] = new TextView(context);
            manager.addTab(tabs[i], pages[i], false, TabPosition.TAIL);
        }
        // Lets the work posted by addTab run before measuring; without the exact measure and
        // layout that follow, no view would have a width to check.
        idle(200);
        root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1000, 600);
    }

    /**
     * The main looper is paused under Robolectric: this moves its clock forward and runs each task
     * due by then, animation frames included.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * A page is shown or hidden through the view that wraps it, so visibility is read from the
     * page's parent rather than from the page.
     */
    private boolean shown(int i) {
        return ((View) manager.getTabView(tabs[i]).getParent()).getVisibility() == View.VISIBLE;
    }

    @Test
    public void selectsAndMovesWithWrapAround() {
        assertEquals(3, manager.getTabCount());
        assertSame(pages[1], manager.getTabView(tabs[1]));
        assertEquals(200, tabs[0].getWidth());

        manager.selectTab(tabs[0].getToggleButton().getId());
        idle(10);
        assertSame(tabs[0], manager.getCurrentTab());
        assertTrue(tabs[0].getToggleButton().isChecked());
        assertTrue(shown(0));
        assertFalse(shown(1));
        assertTrue(manager.isFirstTab());

        assertSame(tabs[1], manager.selectNextTab());
        idle(10);
        assertSame(tabs[1], manager.getCurrentTab());
        assertFalse(tabs[0].getToggleButton().isChecked());
        assertTrue(shown(1));
        assertFalse(shown(0));

        // From tabs[1] the first step back lands on tabs[0]; the second wraps from the first tab
        // to the last, tabs[2], and next from there wraps to tabs[0].
        manager.selectPreviousTab();
        idle(10);
        assertSame(tabs[2], manager.selectPreviousTab());
        idle(10);
        assertSame(tabs[2], manager.getCurrentTab());
        assertTrue(manager.isLastTab());
        assertSame(tabs[0], manager.selectNextTab());
        idle(10);
        assertSame(tabs[0], manager.getCurrentTab());
    }

    @Test
    public void removesOnlyAfterYes() {
        final ConfirmCallback[] pending = new ConfirmCallback[1];
        final RemovableTabView[] removed = new RemovableTabView[1];
        manager.setTabListener(new TabListener() {
            @Override
            public void onTabRemoved(TabManager m, RemovableTabView tab) {
                removed[0] = tab;
            }

            @Override
            public void onTabRemoveRequested(TabManager m, RemovableTabView tab, ConfirmCallback callback) {
                pending[0] = callback;
            }
        });
        manager.selectTab(tabs[1].getToggleButton().getId());
        idle(10);

        // The close button only asks the listener, which keeps the callback; answering NO must
        // leave all three tabs in place even after the animation time has passed.
        tabs[1].getTabCloseButton().performClick();
        pending[0].onConfirm(ConfirmResult.NO);
        idle(500);
        assertEquals(3, manager.getTabCount());
        assertNull(removed[0]);

        manager.requestRemove(tabs[1]);
        pending[0].onConfirm(ConfirmResult.YES);
        // Zero time runs only what is due now, so the removal animation has started but not
        // finished when the width is read.
        idle(0);
        // The tab shrinks from its own width (100 dip), it does not first grow
        assertTrue(tabs[1].getLayoutWidthDipSetByLayoutParamSetter() < 100);
        idle(500);
        assertSame(tabs[1], removed[0]);
        assertEquals(2, manager.getTabCount());
        assertEquals(-1, manager.getTabIndex(tabs[1]));
        assertNull(tabs[1].getParent());
        // The page's wrapper, not just the page, is detached from the content holder.
        assertNull(pages[1].getParent().getParent());
        // the tab before the removed one is selected
        assertSame(tabs[0], manager.getCurrentTab());
    }

    @Test
    public void tickerStopsAtItsRepeatLimit() throws Exception {
        // Runs on a real thread rather than the looper, so join with a timeout bounds the wait; no
        // start delay and a high speed keep each pass short.
        ScrollTextView text = new ScrollTextView(context, null);
        text.setScrollingText("a title wider than its view");
        text.setScrollingTextWaitTimeWhenStartMillis(0);
        text.setScrollingTextMoveSpeedByDip(1000);
        text.setScrollingTextMaxRepeatCount(2);
        ScrollTextThread thread = new ScrollTextThread(text);
        thread.start();
        thread.join(3000);
        assertFalse(thread.isAlive());
        assertEquals(2, text.repeatCount);
    }
}

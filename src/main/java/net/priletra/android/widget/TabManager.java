package net.priletra.android.widget;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.priletra.android.widget.toggle.ToggleManager;
import net.priletra.android.widget.toggle.ViewHost;

/**
 * This class is manager of tab. Manages tab's addition, selection, close, click
 * queue and so on.
 */
public class TabManager {

    /**
     * Switch group
     */
    ToggleManager tabGroup;
    /**
     * Scroll view containing tabs
     */
    HorizontalScrollView scrollView;
    /**
     * Tab title root view.
     */
    final LinearLayout tabContainer;
    /**
     * The contents root view.
     */
    final LinearLayout contentContainer;
    /**
     * Added tabs in display order.
     */
    final List tabs = new CopyOnWriteArrayList();
    /**
     * Context
     */
    private Context context;
    /**
     * Listener for removal requests
     */
    private final OnRemoveButtonClickListener removeListener =
            new TabRemoveListener(this);
    /**
     * Parent view
     */
    View rootView;
    /**
     * Listener of tab removal.
     */
    TabListener tabListener;
    /**
     * Notified by TabSelectionListener on every selection change. When it is null, no notification
     * is sent.
     */
    TabChangeListener changeListener;

    /**
     * Constructor.
     *
     * @param context          context
     * @param root             parent view
     * @param rootTabId        tab's view id of parent view
     * @param rootContentId    contents's view id of parent view
     */
    public TabManager(Context context, View root, int rootTabId,
                      int rootContentId) {
        this.context = context;
        rootView = root;
        // Both ids must name LinearLayouts inside root. The casts fail otherwise, and a missing id
        // leaves the field null.
        tabContainer = (LinearLayout) root.findViewById(rootTabId);
        contentContainer = (LinearLayout) root.findViewById(rootContentId);
        // Must run after context and rootView are assigned, because setupGroup reads both.
        setupGroup();
    }

    /**
     * Queue a tab removal on the handler.
     *
     * @param tab      tab to remove
     * @param selectAdjacent whether to select an adjacent tab if the removed tab was selected
     */
    final void removeTabAsync(final RemovableTabView tab, boolean selectAdjacent) {
        // Posting puts the removal behind work already queued on this handler, such as pending
        // selection and scroll runnables.
        tabGroup.getHandler().post(new RemoveTabRunnable(this, tab, selectAdjacent));
    }

    /**
     * Get adjacent tab with given offset for direction (-1 for previous,
     * +1 for next)
     *
     * @param offset -1 or 1
     * @return adjacent tab
     */
    private RemovableTabView selectAdjacentTab(int offset) {
        // Returns null when there are no tabs or nothing is selected. With 3 tabs, -1 from index 0
        // wraps to 2 and +1 from index 2 wraps to 0. The target is also selected through a posted
        // runnable.
        RemovableTabView target = null;
        // No tabs case
        if (0 == tabs.size()) {
            return target;
        }
        RemovableTabView current = getCurrentTab();
        if (current != null) {
            int currentIndex = getTabIndex(current);
            int targetIndex = currentIndex + offset;
            // Wrap around to end
            if (targetIndex < 0) {
                targetIndex = getTabCount() - 1;
            }
            // Wrap around to beginning
            if (targetIndex >= getTabCount()) {
                targetIndex = 0;
            }
            target = getTab(targetIndex);
            // Select target tab
            scrollToTab(target);
        }
        return target;
    }

    /**
     * Switch group setup.
     */
    private void setupGroup() {
        Context context = getContext();
        // new Handler() binds to the constructing thread's looper, so TabManager must be built on
        // a thread that has one, normally the UI thread.
        Handler handler = new Handler();
        ViewHost viewHost = new ViewHost(context, handler, rootView);
        tabGroup = new ToggleManager(viewHost);
        // Set tab selection listener
        tabGroup.setListener(new TabSelectionListener(this));
    }

    // -------------------------- OTHER METHODS --------------------------

    public Context getContext() {
        return context;
    }

    /**
     * Get tab by its button resource ID.
     *
     * @param buttonResId button resource ID
     * @return tab
     */
    public RemovableTabView getTabById(Integer buttonResId) {
        // Returns null for a null id, for an id not found under rootView, or for a button without
        // a tab tag.
        RemovableTabView tab = null;
        if (buttonResId != null) {
            // Get tag of toggle button
            ToggleButton button =
                    (ToggleButton) rootView.findViewById(buttonResId);
            if (button != null) {
                // Button's tag holds tab
                tab = (RemovableTabView) button.getTag();
            }
        }
        return tab;
    }

    /**
     * Adds a tab to the tab manager.
     *
     * @param tab         tab
     * @param contentView contents
     * @param select      whether to select the added tab
     * @param position    where to add
     * @return added tab
     */
    public RemovableTabView addTab(RemovableTabView tab, View contentView,
                                   boolean select, TabPosition position) {
        // Hide initially
        tab.setVisibility(View.GONE);
        // Wrap the content view in a layout that carries a generated ID
        Context context = getContext();
        // The wrapper carries the generated id that tabGroup pairs with the button, so the
        // caller's view keeps its own id. getTabView returns child 0 of this wrapper.
        LinearLayout wrapperLayout = new LinearLayout(context);
        wrapperLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        wrapperLayout.addView(contentView);
        // Generate resource ID
        ToggleButton toggleButton = tab.getToggleButton();
        // Two fresh ids per tab, one for the content wrapper and one for the button.
        int contentLayoutId = IdGenerator.nextId();
        wrapperLayout.setId(contentLayoutId);
        int buttonId = IdGenerator.nextId();
        toggleButton.setId(buttonId);
        // Add to group manager based on position
        if (TabPosition.HEAD == position) {
            // tabGroup, tabContainer and tabs are updated in the same order, so their indices
            // agree. HEAD inserts at 0 and TAIL appends. Any other position adds only the content
            // wrapper.
            tabGroup.addButton(buttonId, contentLayoutId, Integer.valueOf(0));
            tabContainer.addView(tab, 0);
            tabs.add(0, tab);
        } else if (TabPosition.TAIL == position) {
            tabGroup.addButton(buttonId, contentLayoutId, null);
            tabContainer.addView(tab);
            tabs.add(tab);
        }
        contentContainer.addView(wrapperLayout);
        tabGroup.show();
        // Animate width expansion for new tab
        WidthAnimator widthAnimator = new WidthAnimator();
        // Expands from 0 to the value given to setLayoutWidthDip. If that was never set, the
        // target width is 0.
        if (!widthAnimator.animateWidth(tab, 0,
                tab.getLayoutWidthDipSetByLayoutParamSetter(), null)) {
            // Animation failed: make tab instantly VISIBLE
            tab.setVisibility(View.VISIBLE);
        }
        tab.setVisibility(View.VISIBLE);
        // Close clicks go through removeListener, which asks tabListener for confirmation before
        // anything is removed.
        tab.setOnRemoveButtonClickedListener(removeListener);
        if (select) {
            // Select added tab
            selectTab(buttonId);
        }
        return tab;
    }

    /**
     * Select a tab by its button ID.
     *
     * @param buttonId tab button's ID
     */
    public void selectTab(int buttonId) {
        // Both runnables go on one handler in order, so the selection is applied before the scroll
        // is scheduled.
        tabGroup.getHandler().post(new SelectTabRunnable(this, buttonId));
        tabGroup.getHandler().post(new ScrollToTabRunnable(this, buttonId));
    }

    /**
     * Set scroll view containing tabs.
     * Typically scroll view is tab scroll view.
     *
     * @param scrollView tab scroll view
     */
    public void setScrollView(HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    /**
     * Requests removal of a tab.
     *
     * @param tab      tab
     */
    public void requestRemove(RemovableTabView tab) {
        // Same path as a close click. Nothing happens unless a TabListener is set and confirms
        // with YES.
        removeListener.onRemove(tab);
    }

    /**
     * Remove a tab with a width animation.
     *
     * @param tab      tab to remove
     * @param selectAdjacent whether to select an adjacent tab if the removed tab was selected
     */
    public void removeTab(final RemovableTabView tab, boolean selectAdjacent) {
        int widthDip = tab.getLayoutWidthDipSetByLayoutParamSetter();
        // Animate width shrink before removal
        WidthAnimator widthAnimator = new WidthAnimator();
        // The tab is detached only after the shrink finishes, through RemoveTabCallback and
        // removeTabAsync.
        if (!widthAnimator.animateWidth(tab, widthDip, 0,
                new RemoveTabCallback(this, selectAdjacent))) {
            // Processing already underway
            removeTabAsync(tab, selectAdjacent);
        }
    }

    /**
     * Set tab listener for removal events.
     *
     * @param listener tab listener
     */
    public void setTabListener(TabListener listener) {
        this.tabListener = listener;
    }

    public void setChangeListener(TabChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Get current tab
     *
     * @return current tab
     */
    public RemovableTabView getCurrentTab() {
        // Returns null when nothing is selected.
        Integer buttonId = tabGroup.getSelectedId();
        return buttonId != null ? getTabById(buttonId) : null;
    }

    /**
     * Get the nth tab.
     *
     * @param index index
     * @return nth tab
     */
    public RemovableTabView getTab(int index) {
        // Invalid range
        if (0 > index || index >= getTabCount()) {
            // An out-of-range index returns null instead of throwing.
            return null;
        }
        return (RemovableTabView) tabs.get(index);
    }

    /**
     * Select and scroll to a specific tab.
     *
     * @param tab tab to scroll to
     */
    public void scrollToTab(RemovableTabView tab) {
        // This also selects the tab. Both the selection and the scroll are posted, not run now.
        selectTab(tab.getToggleButton().getId());
    }

    /**
     * Get tab count.
     *
     * @return count
     */
    public int getTabCount() {
        return tabs.size();
    }

    /**
     * Get tab index.
     *
     * @param tab tab
     * @return index
     */
    public int getTabIndex(RemovableTabView tab) {
        // Returns -1 when the tab is not managed.
        return tabs.indexOf(tab);
    }

    /**
     * Get tab's content view.
     *
     * @param tab tab
     * @return view
     */
    public View getTabView(RemovableTabView tab) {
        View view = null;
        if (tab != null) {
            int toggleId = tab.getToggleButton().getId();
            // A null content id means tabGroup has no entry for this button. Otherwise the result
            // is child 0 of the wrapper built in addTab.
            Integer contentId = tabGroup.getContainerId(toggleId);
            if (contentId != null) {
                LinearLayout contentLayout =
                        (LinearLayout) rootView.findViewById(contentId);
                view = contentLayout.getChildAt(0);
            }
        }
        return view;
    }

    /**
     * Get next tab in sequence.
     *
     * @return Next tab (circular)
     */
    public RemovableTabView selectNextTab() {
        return selectAdjacentTab(1);
    }

    /**
     * Get previous tab in sequence.
     *
     * @return Previous tab (circular)
     */
    public RemovableTabView selectPreviousTab() {
        return selectAdjacentTab(-1);
    }

    /**
     * Tell if current tab is the last tab.
     *
     * @return true if last tab
     */
    public boolean isLastTab() {
        // False when nothing is selected, which includes an empty tab list.
        boolean isLast = false;
        RemovableTabView current = getCurrentTab();
        if (current != null) {
            int lastIndex = tabs.size() - 1;
            int currentIndex = getTabIndex(current);
            isLast = (currentIndex == lastIndex);
        }
        return isLast;
    }

    /**
     * Tell if current tab is the first tab.
     *
     * @return true if first tab
     */
    public boolean isFirstTab() {
        RemovableTabView current = getCurrentTab();
        // False when nothing is selected.
        return current != null &&
                getTabIndex(current) == 0;
    }
}

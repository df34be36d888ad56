package net.priletra.apps.cobra.browser.host;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import net.priletra.android.widget.toggle.ViewHost;
import net.priletra.apps.cobra.R;
import net.priletra.apps.cobra.browse.BrowseCondition;
import net.priletra.apps.cobra.tab.view.Tab;
import net.priletra.apps.cobra.tab.view.TabControls;
import net.priletra.apps.cobra.tab.view.TabState;
import net.priletra.apps.cobra.webclient.ChromeCallback;
import net.priletra.apps.cobra.preference.AppFlags;
import net.priletra.apps.cobra.preference.UiConstants;
import net.priletra.apps.cobra.preference.dialog.BrowserPrefGroup;
import net.priletra.apps.cobra.preference.dialog.GeneralSettingsPane;
import net.priletra.apps.cobra.preference.dialog.SettingsRegistry;
import net.priletra.apps.cobra.win.main.StartMode;
import net.priletra.caruta.edit.MinimizableWindow;
import net.priletra.caruta.gesture.ScreenMetrics;

/**
 * Browser pane shown in a hover window. It owns the tab bar, the quick menu, the loading
 * progress bar and the {@link TabManager} that drives the tabs.
 * @see #start(List, StartMode)
 * @see #setReadyListener(OnReadyListener)
 * @see #loadTabs(List)
 * @see #loadUrl(String)
 * @see TabManager
 * @see QuickMenuView
 * @see AppFlags#multipleTab
 */
public class BrowserPane extends ViewHost {
    public LinearLayout tabBar = null;

    /**
     * Access to the hover window and its service that host this pane.
     */
    final HoverWindowHolder hoverHolder = new HoverWindowHolder(BrowserPane.this);

    /**
     * Whether the tab bar is in use; true only in multi tab mode.
     * @see #updateTabBar()
     * @see AppFlags#multipleTab
     */
    private boolean tabBarVisible = false;

    /**
     * The quick menu placed in its holder layout; created on the first call of {@link #setupQuickMenu()}.
     */
    QuickMenuView quickMenu = null;

    /**
     * Display preferences that decide whether and how the quick menu is shown.
     */
    private GeneralSettingsPane menuState = null;

    /**
     * Receives progress, icon, title and url changes of the tabs.
     */
    final ChromeCallback tabListener = new PaneChromeCallback(BrowserPane.this);

    /**
     * Receives icon, title and loading state changes of the tabs from the tab manager.
     */
    private final TabListener callback = new TabCallback(BrowserPane.this);

    /**
     * Carries out the actions of the quick menu buttons.
     */
    private final QuickMenuListener actionHandler = new ToolbarActionHandler(BrowserPane.this);

    /**
     * Object used to convert dip values to pixels.
     */
    private ScreenMetrics density = new ScreenMetrics(getContext());

    /**
     * Manages the tabs of this pane.
     * @see #start(List, StartMode)
     */
    TabManager tabManager;

    /**
     * Progress bar indicating page load progress.
     * @see #start(List, StartMode)
     * @see #setLoadingBarVisible(boolean)
     */
    ProgressBar loadingProgress;

    /**
     * The browser host this pane reports tab changes to.
     */
    TabControls host;

    /**
     * Listener told when {@link #start(List, StartMode)} has finished; may be null.
     * @see OnReadyListener#onReady()
     */
    private OnReadyListener readyListener;

    /**
     * Toggles between the refresh and the stop loading buttons.
     */
    ActionToggle refreshToggle;

    /**
     * Toggles between the full screen and the restore screen buttons.
     */
    ActionToggle screenSizeToggle;

    /**
     * @param windowHost:   The parent view host.
     * @param tabHost:      The browser host the tabs report to.
     */
    public BrowserPane(ViewHost windowHost,
                       TabControls tabHost) {
        super(windowHost);
        // Only the host is kept here. tabManager, loadingProgress and the quick menu toggles stay
        // null until start() and setupQuickMenu() have run, so the tab, loading and toggle methods
        // must not be called before start().
        host = tabHost;
    }

    /**
     * Passes the loading state of the tab to the host and shows the matching quick menu button.
     * @param tab: The tab whose loading state changed.
     * @param loading: Whether the tab is loading.
     * @see ActionToggle
     */
    void setTabLoading(Tab tab, boolean loading) {
        // Show a stop button for actions while page is loading
        if (loading) {
            // refreshToggle is created in setupQuickMenu, which start() reaches through
            // refreshUi(); before that this call throws.
            host.setTabLoading(tab, true);
            refreshToggle.updateToggle(QuickMenuAction.QB_STOP_LOADING);
        } else {
            // Show a refresh button for actions when page is finished loading
            host.setTabLoading(tab, false);
            refreshToggle.updateToggle(QuickMenuAction.QB_REFRESH);
        }
    }

    /**
     * Passes the tab's icon to the host, or reports the tab as closed when there is no valid icon.
     * @param tab: The tab the icon belongs to.
     * @param isValid: Whether the icon is to be applied.
     * @param webSiteIcon: The icon that will be applied to the views.
     */
    final void applyFavicon(Tab tab, boolean isValid, Drawable webSiteIcon) {
        // webSiteIcon is ignored when isValid is false, so null may be passed then, as
        // TabCallback.onTabClosed does.
        if (isValid) {
            // Pass the icon to all references to the given tab
            host.setTabIcon(tab, webSiteIcon);
            host.setTabFavicon(tab, webSiteIcon);
        } else {
            host.onTabClosed(tab);
        }
    }

    /**
     * Applies the quick menu visibility preference and, on the first call only, creates the menu,
     * both toggles and the screen size listener. Every call repopulates the menu from the display
     * preferences. Throws if the host is not a MinimizableWindow.
     */
    private void setupQuickMenu() {
        LinearLayout toolbarHolder = ((LinearLayout) findView(R.id.cobra_ll_quick_menu_holder));
        // With no display preferences the holder keeps its current visibility and populate()
        // receives null.
        GeneralSettingsPane menuState = getMenuState();

        // Set visibility based on user preferences
        if (menuState != null) {
            // The preference value is unboxed here, so a null value throws.
            if ((boolean) (menuState.quickMenuShowEnabled.getValue())) {
                toolbarHolder.setVisibility(View.VISIBLE);
            } else {
                toolbarHolder.setVisibility(View.GONE);
            }
        }

        // This guard keeps later refreshUi() calls from replacing the menu, the toggles and the
        // window's state listener.
        if (quickMenu == null) {
            quickMenu = new QuickMenuView(getContext(),
                    toolbarHolder);

            // Set up the two toggle pairs of the quick menu
            refreshToggle = new ActionToggle(BrowserPane.this, QuickMenuAction.QB_REFRESH, QuickMenuAction.QB_STOP_LOADING);
            screenSizeToggle = new ActionToggle(BrowserPane.this, QuickMenuAction.QB_SCREEN_SIZE_TO_FULL, QuickMenuAction.QB_SCREEN_SIZE_TO_RESTORE);

            // Follow the hover window's screen size changes
            MinimizableWindow hw = hoverHolder.getHoverWindow();
            hw.setStateListener(new ScreenSizeListener(BrowserPane.this));

            // The toggle starts from the window's current state; ScreenSizeListener keeps it in
            // step afterwards.
            if (hw.minimized()) {
                // Show the restore screen size button
                screenSizeToggle.updateToggle(QuickMenuAction.QB_SCREEN_SIZE_TO_RESTORE);
            } else {
                // Show the full screen size button
                screenSizeToggle.updateToggle(QuickMenuAction.QB_SCREEN_SIZE_TO_FULL);
            }

            hw.isLeftButtonVisible();

            quickMenu.setListener(actionHandler);
        }

        // Set up the toolbar view elements in pane
        quickMenu.populate(menuState);
    }

    /**
     * Opens the bookmark manager window through the tab manager.
     */
    final void openBookmarks() {
        tabManager.showBookmarks(false);
    }

    /**
     * Handles the quick menu's preference action through the hover window service.
     */
    final void openSettings() {
        hoverHolder.getHoverService().openSettingWindow();
    }

    /**
     * Loads the home page urls from the browser preferences into the tabs.
     * {@link BrowserPane#start(List, StartMode)}
     */
    final void loadHomePages() {
        // Nothing happens when there are no browser preferences.
        BrowserPrefGroup p1 = SettingsRegistry.getInstance().browserPrefs;

        if (p1 != null) {
            List<BrowseCondition> recoveryConditions = new ArrayList();
            List<String> urls = p1.homePageUrl.getValues();
            // This is null for an empty list; it is only used when at least one url exists.
            String homePageUrl = urls.isEmpty() ? null : urls.get(0);

            if ((urls.size() == 1) && "".equals(urls.get(0))) {
                // Empty home page; blank the current tab, or open a new tab if there is none
                if (tabManager != null) {
                    Tab currentTab = tabManager.getCurrentTab();

                    if (currentTab != null) {
                        // Set the url text to blank
                        currentTab.setUrlText("", false);

                        currentTab.getEngine().loadUrl("about:blank");
                    } else {
                        // Post to main thread
                        getHandler().post(new EmptyTabsTask(BrowserPane.this));
                    }
                }
            } else if (urls.size() >= 1) {
                // Only the first home page url is used if multi tab is off
                if (!AppFlags.multipleTab) {
                    // A fresh list, so the list returned by the preference is left as it is.
                    urls = new ArrayList();

                    urls.add(homePageUrl);
                }

                int pageCount = urls.size();
                Tab tab = tabManager.getCurrentTab();
                List<Tab> tabs = tabManager.getTabs();
                int tabCount = tabs.size();
                int tabIndex = tabs.indexOf(tab);

                // With no tabs, indexOf gives -1. Using 0 makes emptySlotsCount 0, so every url
                // goes to a new tab.
                if (tabCount == 0) {
                    tabIndex = 0;
                }

                // Example: 3 tabs, current tab at index 1, 4 urls. Then emptySlotsCount is 2,
                // addSlotsCount is 2 and replaceSlotsCount is 2. Urls 0 and 1 go into tabs 1 and
                // 2; urls 2 and 3 get new tabs. With 1 url, addSlotsCount is -1 and no tab is
                // added.
                int emptySlotsCount = tabCount - tabIndex;
                int addSlotsCount = pageCount - emptySlotsCount;
                int replaceSlotsCount = Math.min(pageCount, emptySlotsCount);
                // t counts the urls already loaded into existing tabs; the new-tab loop continues
                // from there.
                int t = 0;

                // Load urls into the current tab and the tabs after it
                if (tabCount > 0) {
                    for (int i = 0; i < replaceSlotsCount; i++) {
                        String url = urls.get(t);

                        tabs.get(tabIndex + i).loadInput(url);

                        t += 1;
                    }
                }

                // Open new tabs for the remaining urls
                if (addSlotsCount > 0) {
                    // Here t equals emptySlotsCount whenever urls are left over, so ix runs up to
                    // pageCount - 1.
                    for (int ix = t; ix < (t + addSlotsCount); ix++) {
                        String url = urls.get(ix);
                        BrowseCondition condition = new BrowseCondition();

                        condition.url = url;
                        // Every new tab starts unfocused, so that only the last one, set below,
                        // takes focus.
                        condition.focus = false;

                        recoveryConditions.add(condition);
                    }
                }

                if (recoveryConditions.size() > 0) {
                    // Make the last new tab get focus
                    BrowseCondition browseCondition =
                            recoveryConditions.get(recoveryConditions.size() - 1);

                    browseCondition.focus = true;

                    loadTabs(recoveryConditions);
                }
            } else {
                if (tabManager != null) {
                    // No home page url is configured, so the bundled blank page is shown. The
                    // current tab is dereferenced without a check.
                    tabManager.getCurrentTab().loadInput("file:///android_asset/net_priletra_apps_cobra_blank_page.html");
                }
            }
        }
    }

    /**
     * Converts through spToFloatPixels and truncates toward zero, so 2.7 px becomes 2.
     */
    public int dpToPx(float dip) {
        // Convert through the screen metrics
        return (int)density.spToFloatPixels(dip);
    }

    /**
     * Opens one new tab for the url. A null url, as sent by the add window button, opens a blank
     * tab.
     */
    public void loadUrl(String url) {
        // Create a new condition for the given url
        BrowseCondition condition = tabManager.createTabInfo(url);

        tabManager.openTab(condition);
    }

    /**
     * A null or empty list still opens one blank tab, so an empty restore leaves a tab open.
     */
    public void loadTabs(List<BrowseCondition> conditions) {
        if ((conditions != null) && (conditions.size() > 0)) {
            tabManager.openTabs(conditions);
        } else {
            // Open a blank tab
            BrowseCondition condition = tabManager.createTabInfo(null);

            tabManager.openTab(condition);
        }
    }

    /**
     * Sets up the pane and loads its first tabs.
     * @param tabConditions The tabs to open.
     * @param startMode Whether the home page or the given tabs are to be restored on a first start,
     * or the given tabs opened.
     */
    public void start(List<BrowseCondition> tabConditions,
                      StartMode startMode) {
        loadingProgress = (ProgressBar)findView(R.id.cobra_pb_web_loading_progress);

        // The tab manager is created before refreshUi(), which reads its tab count and tab list.
        tabManager = new TabManager(BrowserPane.this);

        tabManager.setWindowController(host);
        tabManager.addTabListener(callback);
        tabManager.setTabListener(tabListener);
        tabManager.initTabSwitcher();
        // Sets up the tab bar and the quick menu. This throws unless the host is a
        // MinimizableWindow.
        refreshUi();

        // Set up the click listener for the add window button
        ImageButton button =
                (ImageButton) findView(R.id.
                        cobra_tglbt_parentpane__switcher_add_window);
        button.setOnClickListener(new AddWindowClickListener(BrowserPane.this));

        BrowseCondition condition0 = null;

        // Retrieve first condition if existing
        if ((tabConditions != null) && (tabConditions.size() > 0)) {
            condition0 = tabConditions.get(0);
        }

        // All three paths post their work, so tabs open only after this method has returned.
        if (StartMode.FIRST_RESTORE_HISTORY == startMode) {
            if (AppFlags.homePageOpenDefault) {
                // Post to main thread
                getHandler().post(new HomePagesTask(BrowserPane.this));
            } else {
                getHandler().post(new TabsRestoreTask(BrowserPane.this, tabConditions));
            }
        } else {
            getHandler().post(new TabsOpenTask(BrowserPane.this, tabConditions));
        }

        // onReady() therefore runs before the posted tasks have opened any tab.
        if (readyListener != null) {
            readyListener.onReady();
        }
    }

    /**
     * Registers a listener to be invoked at the end of {@link #start(List, StartMode)}.
     * @see OnReadyListener
     */
    public void setReadyListener(OnReadyListener listener) {
        readyListener = listener;
    }

    /**
     * Passes the tabs' visibility on to the tab manager.
     * @see AppFlags#multipleTab
     */
    public void setTabsEnabled(boolean enabled) {
        tabManager.setTabsVisible(enabled);
    }


    /**
     * Set visibility for progress bar indicating page loading progress.
     */
    public void setLoadingBarVisible(boolean visible) {
        // loadingProgress is assigned in start(); this throws if called earlier.
        if (visible) {
            loadingProgress.setVisibility(View.VISIBLE);
        } else {
            loadingProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Gets the TabManager of this pane.
     * @see #start(List, StartMode)
     */
    public TabManager getTabManager() {
        return tabManager;
    }

    /**
     * Updates the tab bar and the quick menu, and refreshes every tab.
     */
    public void refreshUi() {
        updateTabBar();

        setupQuickMenu();

        for (Tab tab: (List<Tab>) tabManager.getTabList()) {
            tab.refresh();
        }
    }

    /**
     * Follows AppFlags.multipleTab as of the last updateTabBar(). AddWindowClickListener uses it to
     * decide whether a new tab may be opened.
     */
    public boolean isTabBarVisible(){
        return tabBarVisible;
    }

    /**
     * Shows or hides the tab bar depending on the tab count and multi tab mode, and sizes the
     * add window button.
     * @see TabManager#getTabCount()
     */
    public void updateTabBar(){
        LinearLayout tabBar = (LinearLayout)findView(R.id.cobra_ll_tabs_holder);

        // With more than one tab the bar's view visibility is left as it is, and only the flag
        // follows multi tab mode.
        if (tabManager.getTabCount() <= 1){
            // If multi tab is enabled make visible
            if (AppFlags.multipleTab){
                tabBarVisible = true;
                tabBar.setVisibility(View.VISIBLE);
            } else {
                tabBarVisible = false;
                tabBar.setVisibility(View.GONE);
            }
        } else {
            if (AppFlags.multipleTab) {
                tabBarVisible = true;
            } else {
                tabBarVisible = false;
            }
        }

        // Size and margins of the add window button
        int iconSize = dpToPx(UiConstants.iconSize);
        int cornerRadius = dpToPx(UiConstants.cornerRadius);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconSize, iconSize);

        params.setMargins(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
        ImageButton tb0 = (ImageButton)findView(R.id.cobra_tglbt_parentpane__switcher_add_window);

        // Set the layout instance to the 'new window' button
        tb0.setLayoutParams(params);
    }


    /**
     * Fetches the display preferences once and keeps them.
     */
    public GeneralSettingsPane getMenuState(){
        // Cached on the first non-null result. While the registry has no display preferences, it
        // is asked again on each call.
        if (menuState == null) {
            SettingsRegistry settings = SettingsRegistry.getInstance();

            menuState = settings.displayPrefs;
        }

        return menuState;
    }

    /**
     * Closes all tabs.
     */
    public void closeAllTabs() {
        tabManager.closeAllTabs();
    }

    /**
     * Retrieve the current tabs set by TabManager class, or null if there is none.
     * @see TabManager#getTabInfos()
     */
    public List<TabState> getTabList() {
        // Null before start() has created the tab manager.
        return (tabManager != null?tabManager.getTabInfos():null);
    }
}

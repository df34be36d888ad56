/*
 * Manages the browser window's tabs: each Tab is paired with the RemovableTabView strip that
 * represents it in a tab switcher, and the pairs are kept in an insertion-ordered map. createTab
 * builds the Tab, adds its strip and content view to the switcher, and loads a URL or restores
 * saved state. openTab then registers the pair and wires gestures, and closeTab destroys a tab and
 * closes the window once none remain. Long presses lead to page, link or image context menus whose
 * selections go to a ContextMenuHandler bound to the tab. initTabSwitcher and setWindowController
 * must run before tabs are created or menus shown, and setTabListener must run before creation for
 * engine listeners to be attached.
 */
package net.priletra.apps.cobra.browser.host;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.priletra.android.widget.ConfirmCallback;
import net.priletra.android.widget.ConfirmResult;
import net.priletra.android.widget.RemovableTabView;
import net.priletra.android.widget.TabChangeListener;
import net.priletra.android.widget.TabPosition;
import net.priletra.android.widget.toggle.ViewHost;
import net.priletra.apps.cobra.CobraSettings;
import net.priletra.apps.cobra.R;
import net.priletra.apps.cobra.webclient.ChromeCallback;
import net.priletra.apps.cobra.tab.view.Tab;
import net.priletra.apps.cobra.tab.view.TabActionListener;
import net.priletra.apps.cobra.tab.view.TabControls;
import net.priletra.apps.cobra.tab.view.TabState;
import net.priletra.apps.cobra.preference.AppFlags;
import net.priletra.apps.cobra.preference.UiConstants;
import net.priletra.apps.cobra.preference.dialog.GeneralSettingsPane;
import net.priletra.apps.cobra.preference.dialog.SettingsRegistry;
import net.priletra.apps.cobra.engine.WebControls;
import net.priletra.apps.cobra.browse.BrowseCondition;
import net.priletra.apps.cobra.webview.GestureWebView;
import net.priletra.apps.cobra.webview.HitTestHelper;
import net.priletra.apps.cobra.webview.OnGestureListener;
import net.priletra.apps.cobra.webview.ScrollableWebView;
import net.priletra.apps.cobra.win.bookmark.BookmarkManagerWindow;
import net.priletra.apps.cobra.win.main.WebBrowserHoverWindowService;
import net.priletra.apps.cobra.win.main.WebBrowserWindow;
import net.priletra.apps.cobra.win.hover.NotifyPrefDialog;
import net.priletra.apps.cobra.win.hover.ProgressDialog;
import net.priletra.apps.cobra.win.hover.ShortcutPrefDialog;
import net.priletra.apps.cobra.win.contextmenu.ContextMenu;
import net.priletra.apps.cobra.win.contextmenu.ContextMenuTitle;
import net.priletra.apps.cobra.win.contextmenu.MenuOperation;
import net.priletra.caruta.helper.StringUtils;
import net.priletra.caruta.edit.MinimizableWindow;

public class TabManager extends ViewHost
        implements TabActionListener {

    /**
     * Gives access to the hover window and its service. Dialogs and menus below are created
     * through its createModalWindow, which can return null.
     */
    final BrowserHostAccess hostWindow = new BrowserHostAccess(this);
    /**
     * Holds the display's scaledDensity, which includes the user's font scale. It is read in the
     * constructor and again in setTabListener, and pxToDip divides by it.
     */
    private float density;
    TabControls windowController;
    net.priletra.apps.cobra.browser.host.TabChangeListener switcherListener;
    /**
     * Returned by getCurrentTab. While it is null, handleLongPress does nothing and onTabAction
     * never matches.
     */
    Tab currentTab = null;
    private ChromeCallback tabListener;
    public LinearLayout tabsHolder = null;
    /**
     * Maps each strip to its Tab. Being a LinkedHashMap, it iterates in the order tabs were
     * registered by openTab, so getTabs, getTabList and getTabInfos list tabs in opening order.
     */
    private Map /* RemovableTabView, Tab */ tabsByStrip = new LinkedHashMap();
    TabListener listeners = new ListenerList();
    /**
     * One listener instance per manager, installed on the tab switcher in initTabSwitcher.
     */
    private final TabChangeListener scrollListener = new TabLoadListener(TabManager.this);
    /**
     * Shared by every tab; openTab sets it on each tab's GestureWebView.
     */
    private final OnGestureListener gestureListener = new TouchGestureListener(this);
    /**
     * Shared engine listener, added to each new tab in createTab, but only when tabListener is
     * already set.
     */
    private final ChromeCallback tabEventListener = new TabStripUpdater(this);
    /**
     * Null until initTabSwitcher runs. createTab and getCurrentTabStrip dereference it without a
     * check.
     */
    net.priletra.android.widget.TabManager tabSwitcher;
    /**
     * Static, so these flags apply to every instance. They decide whether the save and copy-image
     * entries appear in the link and image menus.
     */
    static boolean canSaveFiles = false;
    private static boolean canCopyImage = false;

    public TabManager(ViewHost host) {
        super(host);
        readScreenDensity();
    }

    /**
     * Returns the strip that setTabStrip stored on the view under the "KEY_FOR_TABSTRIP" tag. Any
     * view that is not a GestureWebView throws a RuntimeException rather than returning null.
     */
    RemovableTabView getTabStrip(WebView webview) {
        RemovableTabView strip;

        if (!(webview instanceof GestureWebView)) {
            throw new RuntimeException("Cobra webview must be instance of CobraExtendedWebView");
        }
        GestureWebView wv = (GestureWebView) webview;
        strip = (RemovableTabView) wv.getTag("KEY_FOR_TABSTRIP");
        return strip;
    }

    @SuppressLint("NewApi")
    void copyToClipboard(Context context, String text) {
        // On API 11 and later, the text is put in a ClipData whose description uses the text
        // itself as its label and declares the MIME type "text/uri-list".
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // on first versions of android use deprecated method
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ClipData.Item item = new ClipData.Item(text);
            String[] mimeTypes = {"text/uri-list"};
            clipboard.setPrimaryClip(new ClipData(new ClipDescription(text, mimeTypes), item));
        } else {
            clipboard.setText(text);
        }
    }

    //Webview should be a GestureWebview.
    private void setTabStrip(RemovableTabView tstrip, WebView web) {
        if (!(web instanceof GestureWebView)) {
            throw new RuntimeException("Cobra webview must be instance of CobraExtendedWebView");
        }
        GestureWebView wv = (GestureWebView) web;
        // Storing the strip on the view lets getTabStrip find a tab's strip from its WebView
        // alone.
        wv.setTag("KEY_FOR_TABSTRIP", tstrip);
    }

    /**
     * Looks up the tab behind the strip; a strip with no registered tab produces no dialog and no
     * callback. An empty or missing title is shown as "NO TITLE". With the notice disabled,
     * onClose receives YES at once. With it enabled, the answer arrives later through the dialog
     * button listeners, and if no dialog can be created the callback is never called.
     */
    void confirmCloseTab(RemovableTabView tab, ConfirmCallback onClose) {
        Tab theTab;

        theTab = getTabForStrip(tab);
        if (theTab != null) {
            String title = theTab.getState().getTitle();
            if (StringUtils.isEmpty(title)) {
                title = "NO TITLE";
            }
            if (UiConstants.tabClosingNoticeEnabled) {
                final ShortcutPrefDialog confirmCloseTabDialog = (ShortcutPrefDialog) hostWindow.getHoverWindow().createModalWindow(ShortcutPrefDialog.class);
                if (confirmCloseTabDialog != null) {
                    confirmCloseTabDialog.setMessage(
                            confirmCloseTabDialog.formatString(R.string.dialog__tab_close__dlg_title__do_you_want_to_close_tab))
                            .setTitle(
                                    confirmCloseTabDialog.formatString(R.string.dialog__tab_close__dlg_msg__do_you_want_to_close_tab, title))
                            .setCancelable(false)
                            .setNegativeButton(null, new ConfirmYesClickListener(this, onClose, confirmCloseTabDialog))
                            .setPositiveButton(null, new ConfirmNoClickListener(this, onClose, confirmCloseTabDialog));
                }
            } else {
                onClose.onConfirm(ConfirmResult.YES);
            }
        }
    }

    /**
     * Like confirmCloseTab: with the capture notice disabled, onSave gets YES immediately.
     * Otherwise a NotifyPrefDialog shows saveDirPath, and its single button listener reports back
     * to onSave.
     */
    void showCaptureSavedDialog(final ConfirmCallback onSave, String saveDirPath) {
        if (UiConstants.capturedPictureNoticeEnabled) {
            final WebBrowserWindow main = (WebBrowserWindow) hostWindow.getHoverWindow();
            final NotifyPrefDialog notifyPrefDialog = (NotifyPrefDialog) main.createModalWindow(NotifyPrefDialog.class);
            if (notifyPrefDialog != null) {
                notifyPrefDialog
                    .setMessage(notifyPrefDialog.formatString(R.string.dialog__capture_save_dir_confirm__dlg_title__capture_picture_saved))
                    .setTitle(notifyPrefDialog.formatString(R.string.dialog__capture_save_dir_confirm__dlg_msg__capture_picture_dir, saveDirPath))
                    .setCancelable(false)
                    .setNegativeButton(null, new ConfirmClickListener(this, onSave, notifyPrefDialog));
            }
        } else {
            onSave.onConfirm(ConfirmResult.YES);
        }
    }

    void showDeferredMenu(Tab currentTab, String linkUrl) {
        // The no-argument Handler binds to the calling thread's Looper, so this must be called on
        // a thread that has one. Posting shows the menu only after the current event has finished.
        Handler h = new Handler();

        h.post(new ContextMenuRunnable(this, linkUrl, currentTab));
    }

    /**
     * Builds the menu for a long press on an image that is also a link: link entries first, then
     * image entries, each carrying the URL it acts on. Open-as-new-tab appears only when
     * AppFlags.multipleTab is set, save entries only when canSaveFiles is set, and copy-image only
     * when canCopyImage is set. If no menu window can be created, nothing is shown.
     */
    final void showImageLinkMenu(Tab tab, String imageUrl, String linkUrl) {
        ContextMenu contextMenu = (ContextMenu) hostWindow.getHoverWindow().createModalWindow(ContextMenu.class);

        if (contextMenu == null) {
            return;
        }
        contextMenu.clearEntries();
        contextMenu.setTitle(contextMenu.formatString(R.string.context_menu_window_title_of_click_image_link));
        contextMenu.addEntry(MenuOperation.context_menu_category_selected_link);
        if (AppFlags.multipleTab) {
            contextMenu.addEntry(MenuOperation.context_menu_op_html_object__click_url_link_open_link_as_new_tab, linkUrl);
        }
        contextMenu.addEntry(MenuOperation.context_menu_op_html_object__click_url_link_open_link_as_new_window, linkUrl);
        contextMenu.addEntry(MenuOperation.context_menu_op_html_object__click_url_link_open_link_as_another_browser, linkUrl);
        if (canSaveFiles) {
            contextMenu.addEntry(MenuOperation.context_menu_op_html_object__click_url_link_save_link_as, linkUrl);
        }
        contextMenu.addEntry(MenuOperation.context_menu_op_html_object__click_url_link_copy_link, linkUrl);
        contextMenu.addEntry(MenuOperation.context_menu_category_selected_image);
        if (canSaveFiles) {
            contextMenu.addEntry(MenuOperation.context_menu_op_html_object__click_url_link_save_image_as, imageUrl);
        }
        contextMenu.addEntry(MenuOperation.context_menu_op_html_object__click_url_link_copy_image_url, imageUrl);
        if (canCopyImage) {
            contextMenu.addEntry(MenuOperation.context_menu_op_html_object__click_url_link_copy_image, imageUrl);
        }
        contextMenu.addEntry(MenuOperation.context_menu_op_html_object__click_url_link_open_iamge_in_new_tab, imageUrl);
        contextMenu.addEntry(MenuOperation.context_menu_op_html_object__click_url_link_open_iamge_in_new_window, imageUrl);
        contextMenu.addEntry(MenuOperation.context_menu_op_html_object__click_url_link_open_iamge_in_another_browser, imageUrl);
        contextMenu.buildView(
                new ContextMenuTitle()
                        .setText(linkUrl));
        // Selections are handled against the tab passed in, not against whatever tab is current
        // when the user picks an entry.
        contextMenu.setSelectListener(new ContextMenuHandler(this, tab));
    }

    /**
     * Offers fewer link actions than showImageLinkMenu: save (gated by canSaveFiles), copy, and
     * open in another browser, with no new-tab or new-window entries.
     */
    final void showLinkMenu(Tab tab, String linkUrl) {
        ContextMenu contextMenu = (ContextMenu) hostWindow.getHoverWindow().createModalWindow(ContextMenu.class);

        if (contextMenu == null) {
            return;
        }
        contextMenu.clearEntries();
        contextMenu.setTitle(contextMenu.formatString(R.string.context_menu_window_title_of_click_url));
        contextMenu.addEntry(MenuOperation.context_menu_category_selected_link);
        if (canSaveFiles) {
            contextMenu.addEntry(MenuOperation.context_menu_op_html_object__click_url_link_save_link_as, linkUrl);
        }
        contextMenu.addEntry(MenuOperation.context_menu_op_html_object__click_url_link_copy_link, linkUrl);
        contextMenu.addEntry(MenuOperation.context_menu_op_html_object__click_url_link_open_link_as_another_browser, linkUrl);
        contextMenu.buildView(
                new ContextMenuTitle()
                        .setText(linkUrl));
        contextMenu.setSelectListener(new ContextMenuHandler(this, tab));
    }

    /**
     * Same image entries and gates as the image half of showImageLinkMenu, titled with the image
     * URL.
     */
    final void showImageMenu(Tab tab, String imageUrl) {
        ContextMenu contextMenu = (ContextMenu) hostWindow.getHoverWindow().createModalWindow(ContextMenu.class);

        if (contextMenu == null) {
            return;
        }
        contextMenu.clearEntries();
        contextMenu.setTitle(contextMenu.formatString(R.string.context_menu_window_title_of_click_image));
        contextMenu.addEntry(MenuOperation.context_menu_category_selected_image);
        if (canSaveFiles) {
            contextMenu.addEntry(MenuOperation.context_menu_op_html_object__click_url_link_save_image_as, imageUrl);
        }
        contextMenu.addEntry(MenuOperation.context_menu_op_html_object__click_url_link_copy_image_url, imageUrl);
        if (canCopyImage) {
            contextMenu.addEntry(MenuOperation.context_menu_op_html_object__click_url_link_copy_image, imageUrl);
        }
        contextMenu.addEntry(MenuOperation.context_menu_op_html_object__click_url_link_open_iamge_in_new_tab, imageUrl);
        contextMenu.addEntry(MenuOperation.context_menu_op_html_object__click_url_link_open_iamge_in_new_window, imageUrl);
        contextMenu.addEntry(MenuOperation.context_menu_op_html_object__click_url_link_open_iamge_in_another_browser, imageUrl);
        contextMenu.buildView(
                new ContextMenuTitle()
                        .setText(imageUrl));
        contextMenu.setSelectListener(new ContextMenuHandler(this, tab));
    }

    final void showPageMenu(Tab currentTab) {
        // blankUrl is true only for the bundled blank asset page. For that page the menu shrinks
        // to browser control, open bookmark, window control and settings; the add-bookmark, share,
        // capture and open-as groups are left out.
        boolean blankUrl = "file:///android_asset/net_priletra_apps_cobra_blank_page.html".equals(currentTab.getState().url);
        ContextMenu contextMenu = (ContextMenu) hostWindow.getHoverWindow().createModalWindow(ContextMenu.class);

        if (contextMenu == null) {
            return;
        }
        contextMenu.clearEntries();
        contextMenu.setTitle(contextMenu.formatString(R.string.context_menu_window_title_of_options_menu));
        contextMenu.addEntry(MenuOperation.context_menu_category_browser_control);
        contextMenu.addEntry(MenuOperation.context_menu_op_browser_control_go_back);
        contextMenu.addEntry(MenuOperation.context_menu_op_browser_control_go_next);
        contextMenu.addEntry(MenuOperation.context_menu_op_browser_control_reload);
        contextMenu.addEntry(MenuOperation.context_menu_category_bookmark);
        if (!blankUrl) {
            contextMenu.addEntry(MenuOperation.context_menu_op_app_control_add_bookmark);
        }
        contextMenu.addEntry(MenuOperation.context_menu_op_app_control_open_bookmark);
        if (!blankUrl) {
            contextMenu.addEntry(MenuOperation.context_menu_category_share);
        }
        if (!blankUrl) {
            contextMenu.addEntry(MenuOperation.context_menu_op_app_control_share_url);
        }
        if (!blankUrl) {
            contextMenu.addEntry(MenuOperation.context_menu_op_app_control_share_page_capture);
        }
        if (!blankUrl) {
            contextMenu.addEntry(MenuOperation.context_menu_category_screen_capture);
        }
        if (!blankUrl) {
            contextMenu.addEntry(MenuOperation.context_menu_op_app_control_capture);
        }
        if (!blankUrl) {
            contextMenu.addEntry(MenuOperation.context_menu_op_app_control_capture_full);
        }
        if (!blankUrl) {
            contextMenu.addEntry(MenuOperation.context_menu_category_open_as);
        }
        if (!blankUrl && AppFlags.multipleTab) {
            contextMenu.addEntry(MenuOperation.context_menu_op_app_control_open_url_as_new_tab);
        }
        if (!blankUrl) {
            contextMenu.addEntry(MenuOperation.context_menu_op_app_control_open_url_as_new_window);
        }
        if (!blankUrl) {
            contextMenu.addEntry(MenuOperation.context_menu_op_app_control_open_url_as_new_browser);
        }
        contextMenu.addEntry(MenuOperation.context_menu_category_window_control);
        // Closing a tab from the menu is offered only when multiple tabs are enabled.
        if (AppFlags.multipleTab) {
            contextMenu.addEntry(MenuOperation.context_menu_op_browser_control_tab_close);
        }
        // Offers the way back to normal screen when the window fills the screen, and full screen
        // otherwise. windowController must be set beforehand.
        if (windowController.isWindowFullScreen()) {
            contextMenu.addEntry(MenuOperation.context_menu_op_window_control_to_normalscreen);
        } else {
            contextMenu.addEntry(MenuOperation.context_menu_op_window_control_to_fullscreen);
        }
        contextMenu.addEntry(MenuOperation.context_menu_op_open_new_window);
        contextMenu.addEntry(MenuOperation.context_menu_category_setting);
        contextMenu.addEntry(MenuOperation.context_menu_op_app_control_open_app_setting);
        // Unlike the link and image menus, buildView gets no title object here.
        contextMenu.buildView();
        contextMenu.setSelectListener(new ContextMenuHandler(this, currentTab));
    }

    private void readScreenDensity() {
        // Runs from the constructor, so the host's context must already be usable when super(host)
        // returns.
        WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        this.density = metrics.scaledDensity;
    }

    final void openSettings() {
        hostWindow.getService().openSettingWindow();
    }

    /**
     * Returns null for strips that were never registered through openTab or that have already been
     * removed.
     */
    public Tab getTabForStrip(RemovableTabView ti) {
        return (Tab) tabsByStrip.get(ti);
    }

    /**
     * Every condition asks for focus. A null url is replaced by getHomeUrl, so createTabInfo(null)
     * yields url "about:blank" with focus true.
     */
    public BrowseCondition createTabInfo(String url) {
        BrowseCondition condition = new BrowseCondition();

        if (url == null) {
            condition.url = getHomeUrl();
            condition.focus = true;
        } else {
            condition.url = url;
            condition.focus = true;
        }
        return condition;
    }

    /**
     * w may be null. onTabAction passes null with hit false, and the short-circuit in the test
     * then opens the page menu without calling hasHitTest. When there is a hit, the result is
     * dispatched to a TabEventBridge for the current tab, which picks the link or image handling.
     */
    public void handleLongPress(WebView w, boolean hit) {
        Tab currentTab = getCurrentTab();
        if (currentTab != null) {
            HitTestHelper target = new HitTestHelper(w);

            if (!hit || !target.hasHitTest()) {
                showPageMenu(currentTab);
            } else {
                target.dispatchHit(
                        new TabEventBridge(this, currentTab));
            }
        }
    }

    public void openTabs(List restoreList) {
        // A null or empty list opens nothing.
        if ((restoreList == null) || (restoreList.size() <= 0)) {
            return;
        }
        int len = restoreList.size();
        for (int i = 0; i < len; i++) {
            BrowseCondition ti = (BrowseCondition) restoreList.get(i);

            // The passed conditions are changed in place: a null url is replaced with the home
            // URL.
            if (ti.url == null) {
                ti.url = getHomeUrl();
            }
            // Openings are staggered 100 ms apart, so a list of three entries opens tabs at 0, 100
            // and 200 ms, in list order.
            getHandler().postDelayed(new ShowTabRunnable(this, ti), i * 100);
        }
    }

    /**
     * The cast assumes listeners still holds the ListenerList created at construction.
     */
    public void addTabListener(TabListener listener) {
        ((ListenerList) listeners).addListener(listener);
    }

    public void setSwitcherListener(net.priletra.apps.cobra.browser.host.TabChangeListener listener) {
        switcherListener = listener;
    }

    @Override
    public void onTabAction(Tab tab) {
        // Only an action on the current tab opens the page menu; actions reported for other tabs
        // are ignored.
        if (currentTab == tab) {
            handleLongPress(null, false);
        }
    }

    @Override
    public void onUrlSubmit(Tab tab, EditText editText) {}

    public void saveImage(Tab tab, CaptureMode captureMode) {
        final ProgressDialog progressDialog = (ProgressDialog) hostWindow.getHoverWindow().createModalWindow(ProgressDialog.class);
        final ScreenshotTask runnable = new ScreenshotTask(this, captureMode, tab, progressDialog);
        // The task captures the page here, on the UI thread, and writes it on a new background
        // thread. progressDialog may be null if no such window exists.
        new Thread(runnable).start();
    }

    public void setWindowController(TabControls windowController) {
        this.windowController = windowController;
    }

    public void setTabListener(ChromeCallback tabListener) {
        this.tabListener = tabListener;
        // Re-reads the density so that pxToDip reflects the display at the time the listener is
        // attached.
        readScreenDensity();
    }

    /**
     * createTab has already added the strip to the switcher and started loading before the pair is
     * registered here. Registering the pair is what makes the tab visible to getTabForStrip,
     * closeTab and the list methods.
     */
    public void openTab(BrowseCondition condition) {
        TabHolder ret = createTab(condition);
        Tab t = ret.tab;
        RemovableTabView ti = ret.view;

        tabsByStrip.put(ti, t);
        t.getTitleBar();
        ((GestureWebView) t.getWebView()).setOnGestureListener(gestureListener);
        if (condition.focus) {
            RemovableTabView focusView = ret.view;
            // Focus moves 200 ms later, to the strip created for this tab.
            getHandler().postDelayed(new FocusTabRunnable(this, focusView), 200L);
        }
    }

    public void setTabsVisible(boolean visible) {
        // Hides with GONE, so the tab row also gives up its layout space instead of leaving a gap.
        LinearLayout ll = (LinearLayout) findView(R.id.cobra_ll_tabs_holder);

        if (visible) {
            ll.setVisibility(View.VISIBLE);
        } else {
            ll.setVisibility(View.GONE);
        }
    }

    /**
     * Divides by scaledDensity and truncates: with density 2.0, 301 px gives 150.
     */
    public int pxToDip(int px) {
        return (int) (px / density);
    }

    public RemovableTabView createTabStrip(String txt) {
        RemovableTabView ti = new RemovableTabView(getContext());

        // The title does not scroll until started, and then starts after a 1000 ms wait.
        ti.setScrollingTextAutoStart(false);
        ti.setScrollingText(txt);
        ti.setLayoutWidthDip((int) UiConstants.maxWidth);
        ti.setLayoutHeightDip((int) UiConstants.buttonHeight);
        ti.setMarginLeftDip(UiConstants.borderWidth);
        ti.setMarginTopDip(UiConstants.lineWidth);
        ti.setMarginRightDip(UiConstants.shadowRadius);
        ti.setMarginBottomDip(UiConstants.outlineWidth);
        ti.setScrollingTextWaitTimeWhenStartMillis(1000);
        return ti;
    }

    /**
     * Synchronized on the manager. It does not register the tab in tabsByStrip; callers other than
     * openTab get a tab that getTabForStrip and closeTab do not know about. When windowController
     * is a MinimizableWindow, the Tab is built against it; otherwise it is built against the
     * context.
     */
    public synchronized TabHolder createTab(final BrowseCondition condition) {
        TabHolder theTab = new TabHolder();

        LinearLayout parent = new LinearLayout(getContext());
        parent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        Tab tab = windowController instanceof MinimizableWindow
                ? new Tab((MinimizableWindow) windowController, getHandler())
                : new Tab(getContext(), getHandler());
        // Both engine listeners depend on tabListener: without it, tabEventListener is not
        // attached either.
        if (tabListener != null) {
            tab.addEngineListener(tabListener);
            /* add listener */
            tab.addEngineListener(tabEventListener);
        }
        WebView view = tab.getWebView();
        ((ScrollableWebView) view).setOnScrollToInvokedListener(new ScrollDecider(this));
        /* add a tab strip */
        RemovableTabView ti = this.createTabStrip("NO TITLE NEW PAGE");
        setTabStrip(ti, view);
        /* add to parent view */
        if (tab.isTitleBarHidden()) {
            LinearLayout contentParent = new LinearLayout(getContext());
            contentParent.setOrientation(LinearLayout.VERTICAL);
            contentParent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            LinearLayout titleBar = tab.getTitleBar();
            titleBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            LinearLayout.LayoutParams pms2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            pms2.weight = 1;
            view.setLayoutParams(pms2);
            contentParent.addView(titleBar);
            contentParent.addView(view);
            // The new tab is appended at the end of the switcher.
            tabSwitcher.addTab(ti, contentParent, false, TabPosition.TAIL);
        } else {
            tabSwitcher.addTab(ti, view, false, TabPosition.TAIL);
        }
        WebControls engine = tab.getEngine();
        /* load URL or restore the saved state */
        // A saved bundle takes precedence: the state is restored and condition.url is not loaded.
        if (condition.bundle == null) {
            engine.loadUrl(condition.url);
        } else {
            view.restoreState(condition.bundle);
        }
        theTab.view = ti;
        theTab.tab = tab;
        return theTab;
    }

    /**
     * A strip with no registered tab is ignored. The tab is destroyed before its entry is removed.
     * The window is closed only when the last tab goes.
     */
    public void closeTab(RemovableTabView ti) {
        Tab tab = getTabForStrip(ti);
        if (tab != null) {
            tab.destroy();
            tabsByStrip.remove(ti);
            // windowController must be set, or closing the last tab throws NullPointerException.
            if (tabsByStrip.size() == 0) {
                windowController.closeWindow();
            }
        }
    }

    /**
     * Sends the page title as the subject and the URL as the text through a chooser. The windows
     * are docked before the chooser opens.
     */
    public void shareTab(final Tab tab) {
        final TabState state = tab.getState();
        final WebBrowserWindow main = (WebBrowserWindow) hostWindow.getHoverWindow();
        final WebBrowserHoverWindowService service = (WebBrowserHoverWindowService) main.getWindow();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, state.getTitle());
        sendIntent.putExtra(Intent.EXTRA_TEXT, state.url);
        // Both intents carry FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is
        // started from a context that is not an Activity.
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.dockAllWindows();
        try {
            Intent i = Intent.createChooser(sendIntent, main.formatString(R.string.context_menu_op_app_control_share_url));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(i);
        } catch (Exception ignored) {
        }
    }

    public void showBookmarks(boolean addCurrent) {
        final BookmarkManagerWindow bookmarkManagerWindow = (BookmarkManagerWindow) hostWindow.getHoverWindow().createModalWindow(BookmarkManagerWindow.class);

        if (bookmarkManagerWindow != null) {
            bookmarkManagerWindow.setTabManager(this);
            // With addCurrent, the bookmark is added for the row that findCurrentRow returns,
            // right after the window opens.
            if (addCurrent) {
                bookmarkManagerWindow.addBookmark(bookmarkManagerWindow.findCurrentRow());
            }
        }
    }

    /**
     * Runs the whole capture on the calling thread, unlike saveImage. The page is saved as a PNG
     * at quality 100 in the public pictures directory and then shared. If save reports failure,
     * the method returns before docking or sharing.
     */
    public void shareCapture(final Tab tab) {
        final TabState state = tab.getState();
        final WebBrowserWindow main = (WebBrowserWindow) hostWindow.getHoverWindow();
        final WebBrowserHoverWindowService service = (WebBrowserHoverWindowService) main.getWindow();
        ScreenshotSaver capture = new ScreenshotSaver(getContext(), getHandler());
        /* the file name is the capture prefix followed by a timestamp */
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        // String.valueOf turns a null capture name into the text "null". The same applies to a
        // null title in the share text below.
        capture.setFileName(String.valueOf(CobraSettings.getCaptureName()) + timestamp);
        capture.setLocation(StorageLocation.EXTERNAL_STORAGE_PUBLIC_PICTURE);
        capture.setFormat(ImageFormat.PNG);
        capture.setQuality(100);
        capture.setMode(CaptureMode.SAVE_JUST_LOOKING_IMAGE);
        capture.prepare();
        capture.capture(tab);
        if (!capture.save()) {
            return;
        }
        service.dockAllWindows();
        capture.share(main.formatString(R.string.context_menu_op_app_control_share_page_capture),
                String.valueOf(state.getTitle()) + "(" + timestamp + ")", state.url);
    }

    net.priletra.android.widget.TabManager getTabSwitcher() {
        return tabSwitcher;
    }

    /**
     * Must run before any tab is created. The switcher is built inside the webview holder and uses
     * the given tab-holder and content-holder layouts. Its scroll view, change listener and
     * TabCloseListener are all attached here.
     */
    public void initTabSwitcher() {
        LinearLayout parent = (LinearLayout) findView(R.id.cobra_ll_webview_holder);
        Context context = this.getContext();
        tabSwitcher = new net.priletra.android.widget.TabManager(context, parent, R.id.ll_removable_vtab_switcher_tab_holder, R.id.ll_removable_vtab_switching_content_view_holder);
        HorizontalScrollView scrollView = (HorizontalScrollView) findView(R.id.ll_removable_vtab_switcher_scrollview);
        tabSwitcher.setScrollView(scrollView);
        tabSwitcher.setChangeListener(scrollListener);
        TabCloseListener closeListener = new TabCloseListener(this);
        tabSwitcher.setTabListener(closeListener);
    }

    /**
     * Collects each registered tab's state, in the order the tabs were opened.
     */
    public List getTabInfos() {
        List ret = new ArrayList();
        for (Iterator iterator = tabsByStrip.values().iterator(); iterator.hasNext(); ) {
            Tab tab = (Tab) iterator.next();
            ret.add(tab.getState());
        }
        return ret;
    }

    public List getTabs() {
        // Returns a new list, so changing it does not add or remove tabs. The Tab objects in it
        // are the registered ones.
        return new ArrayList(tabsByStrip.values());
    }

    public int getTabCount() {
        return tabsByStrip.size();
    }

    public String getHomeUrl() {
        // Used as the URL whenever a condition has none, in createTabInfo and openTabs.
        return "about:blank";
    }

    public RemovableTabView getCurrentTabStrip() {
        // Reads the selection from the switcher rather than from the currentTab field.
        return tabSwitcher.getCurrentTab();
    }

    public final Tab getCurrentTab() {
        return currentTab;
    }

    public List getTabList() {
        return new ArrayList(
                tabsByStrip.values());
    }

    /**
     * Destroys every tab and empties the map. Unlike closeTab, it does not close the window once
     * no tabs remain.
     */
    public void closeAllTabs() {
        for (Iterator iterator = tabsByStrip.values().iterator(); iterator.hasNext(); ) {
            ((Tab) iterator.next()).destroy();
        }
        tabsByStrip.clear();
    }

    public void onDoubleTap() {
        // The early return happens only when the double-tap setting equals the do-nothing value.
        // Any other value, or a missing displayPrefs pane, toggles full screen; for example, the
        // toggle-screen-size value falls through to toggleFullScreen.
        SettingsRegistry registry = SettingsRegistry.getInstance();
        GeneralSettingsPane pane = registry.displayPrefs;
        String title;

        if (pane != null) {
            title = (String) pane.touchDoubleTapAction.getValue();
            if (!"pref_touch_dbl_tap_action_value_toggle_screen_size_action".equals(title)
                    && "pref_touch_dbl_tap_action_value_do_nothing".equals(title)) {
                return;
            }
        }
        windowController.toggleFullScreen(false);
    }
}

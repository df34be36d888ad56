/*
 * Hosts the browser hover windows and the start-up flow. onHandleIntent sets global window and UI
 * constants and copies saved preferences into static flags. It then either opens the EULA window
 * or confirms at once through a ServiceDialogCallback built from the intent. handleIntent2 chooses
 * between restoring saved windows, reusing the top window or opening a new one. All of these feed
 * openWindow, which turns a BrowserWindowData record into a sized, placed WebBrowserWindow with
 * one tab per URL. Binding goes through a lazily created BindingManager, and when the last window
 * is removed the bound partner gets a goodbye message before the hover finishes.
 */
package net.priletra.apps.cobra.win.main;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.util.ArrayList;
import java.util.List;

import net.priletra.android.widget.ConfirmCallback;
import net.priletra.android.widget.ConfirmResult;
import net.priletra.apps.cobra.BrowserStarterActivity;
import net.priletra.apps.cobra.CobraSettings;
import net.priletra.apps.cobra.R;
import net.priletra.apps.cobra.browse.BrowseCondition;
import net.priletra.apps.cobra.browser.BrowserWindowBean;
import net.priletra.apps.cobra.browser.BrowserWindowData;
import net.priletra.apps.cobra.preference.AppFlags;
import net.priletra.apps.cobra.preference.NoticePrefs;
import net.priletra.apps.cobra.preference.UiConstants;
import net.priletra.apps.cobra.preference.dialog.BrowserPrefGroup;
import net.priletra.apps.cobra.preference.dialog.GeneralSettingsPane;
import net.priletra.apps.cobra.preference.dialog.SettingWindow;
import net.priletra.apps.cobra.preference.dialog.SettingsRegistry;
import net.priletra.apps.cobra.util.Logger;
import net.priletra.apps.cobra.util.service_sticky_binder.BindingManager;
import net.priletra.apps.cobra.util.service_sticky_binder.ServiceBinding;
import net.priletra.apps.cobra.util.service_sticky_binder.StickyBinderInterface;
import net.priletra.apps.cobra.util.service_sticky_binder.StickyBinderStub;
import net.priletra.apps.cobra.win.eula.EulaPreferences;
import net.priletra.apps.cobra.win.eula.EulaWindow;
import net.priletra.caruta.config.ApiLevel;
import net.priletra.caruta.config.Settings;
import net.priletra.caruta.edit.HoverService;
import net.priletra.caruta.edit.MinimizableWindow;
import net.priletra.caruta.edit.MinimizePlace;
import net.priletra.caruta.edit.WindowIds;
import net.priletra.caruta.flexwindow.TouchTarget;
import net.priletra.caruta.flexwindow.WindowState;
import net.priletra.caruta.gesture.WindowConstants;
import net.priletra.caruta.helper.ResourceHelper;

public class WebBrowserHoverWindowService extends HoverService {

    private static final String TAG = WebBrowserHoverWindowService.class.getSimpleName();
    private ResourceHelper stringResolver;
    private EulaPreferences eula;
    private BindingManager mutualBindHelper;
    /**
     * The same binder instance is returned from every onBind2 call for the life of the service.
     */
    private final IBinder binder = new ServiceBinder(this);
    /**
     * Guards startForegroundNotification so startForeground runs at most once per service
     * instance.
     */
    private boolean foregroundStarted = false;

    /**
     * The partner is messaged only while a BindingManager exists, since onUnbind clears it;
     * finishHover runs in either case.
     */
    final void releaseBinding() {
        if (null != mutualBindHelper) {
            sayGoodbyeToPartner();
        }
        finishHover();
    }

    /**
     * Window history is a text file in the app's private files directory. A new BrowserWindowBean
     * is built for that path on each call, and handleIntent2 calls load on it before reading.
     */
    private BrowserWindowBean getWindowDataStore() {
        String dir = getFilesDir().getAbsolutePath();
        String path = dir + "/" + "cobra_window_data_store.txt";
        return BrowserWindowBean.forFile(path);
    }

    public static void log(final String message) {
        Logger.info(TAG, message);
    }

    /**
     * Only coordinates accepted by WindowIds.isSpecified are adjusted; others reach setPosition
     * unchanged. A right edge past the display is pulled back so the window ends at the edge: x
     * 900, width 300, display 1080 gives x 780. A window entirely off the left or top gets 0.
     */
    private void setPositionClamped(final WebBrowserWindow targetWindow, Integer x, Integer y) {
        if (WindowIds.isSpecified(x)) {
            if (x + targetWindow.getWidth() > getDisplayWidth()) {
                x = getDisplayWidth() - targetWindow.getWidth();
            } else if (x + targetWindow.getWidth() < 0) {
                x = 0;
            }
        }
        if (WindowIds.isSpecified(y)) {
            if (y + targetWindow.getHeight() < 0) {
                y = 0;
            } else if (y + targetWindow.getHeight() > getDisplayHeight()) {
                y = getDisplayHeight() - targetWindow.getHeight();
            }
        }
        targetWindow.setPosition(x, y);
    }

    private void setSizeOf(final WebBrowserWindow targetWindow, Integer widthPx, Integer heightPx) {
        targetWindow.resize(widthPx, heightPx);
    }

    /**
     * The BindingManager is created on the first bind or rebind with the application context and
     * reused until onUnbind sets the field back to null.
     */
    private void bindInternally(final Intent intent) {
        log("#onBindInternally intent=" + intent);
        final Context asAppContext = getApplicationContext();
        if (null == mutualBindHelper) {
            log("#onBindInternally mMutualBindHelperを生成します");
            mutualBindHelper = new BindingManager(this, asAppContext);
        }

        mutualBindHelper.bindInternally(intent, false);
    }

    /**
     * When no window is given, the current top browser window is used as the model. Its converted
     * data is shifted 10 dip right and down, so the new window lands just below and right of it.
     * With no browser window at all, a fresh BrowserWindowData is used. The result always holds
     * exactly one tab URL, and a bundle only when one is passed.
     */
    public BrowserWindowData createWindowData(WebBrowserWindow currentTopWindow, String url, Bundle bundle) {
        final BrowserWindowData windowData;
        if (null == currentTopWindow) {
            currentTopWindow = getTopWindow();
        }
        if (null != currentTopWindow) {
            windowData = WindowStateConverter.convert(currentTopWindow);
            windowData.positionLeftPx += dipToPx(10);
            windowData.positionTopPx += dipToPx(10);
        } else {
            windowData = new BrowserWindowData();
        }
        windowData.tabUrls = new String[]{url};
        if (null != bundle) {
            windowData.browserBundles = new Bundle[]{bundle};
        }
        return windowData;
    }

    /**
     * Layout constants are first reset to defaults, then overridden from the display and browser
     * panes when the registry has them. Everything is written to static fields of Settings,
     * UiConstants and AppFlags, so the values are shared process-wide rather than held per window.
     */
    public void loadPreferences() {
        // ウィンドウのサイズ設定
        Settings.margin = 30;
        UiConstants.toolbarHeight = 30;
        UiConstants.gridPadding = 2;
        UiConstants.itemSpacing = 2;
        UiConstants.frameMargin = 2;
        UiConstants.contentMargin = 2;
        UiConstants.strokeWidth = 2;
        UiConstants.buttonHeight = 30;
        UiConstants.maxWidth = 120;
        UiConstants.borderWidth = 2;
        UiConstants.lineWidth = 2;
        UiConstants.shadowRadius = 3;
        UiConstants.outlineWidth = 0;
        UiConstants.iconSize = 30;
        UiConstants.cornerRadius = 4;

        final GeneralSettingsPane displayPrefsPane = SettingsRegistry.getInstance().displayPrefs;
        if (null != displayPrefsPane) {
            String keyAction;
            // The control-area width choice sets margin and toolbar height to the same value, from
            // 20 for xsmall up to 60 for xlarge; an unrecognized value keeps the 30 set above.
            String sizePref = (String) displayPrefsPane.controlAreaWidth.getValue();
            if ("pref_window_design_control_area_width_value_xlarge_bezel".equals(sizePref)) {
                Settings.margin = 60;
                UiConstants.toolbarHeight = 60;
            } else if ("pref_window_design_control_area_width_value_large_bezel".equals(sizePref)) {
                Settings.margin = 50;
                UiConstants.toolbarHeight = 50;
            } else if ("pref_window_design_control_area_width_value_mid_bezel".equals(sizePref)) {
                Settings.margin = 40;
                UiConstants.toolbarHeight = 40;
            } else if ("pref_window_design_control_area_width_value_small_bezel".equals(sizePref)) {
                Settings.margin = 30;
                UiConstants.toolbarHeight = 30;
            } else if ("pref_window_design_control_area_width_value_xsmall_bezel".equals(sizePref)) {
                Settings.margin = 20;
                UiConstants.toolbarHeight = 20;
            }
            // Transparency on outside clicks lowers Settings.ratio to 0.85, otherwise it is 1.0;
            // threshold ends up 1.0 either way.
            if ((boolean) displayPrefsPane.clickOutsideToTransparent.getValue()) {
                Settings.ratio = 0.85f;
                Settings.threshold = 1.0f;
            } else {
                Settings.ratio = 1.0f;
                Settings.threshold = 1.0f;
            }
            keyAction = (String) displayPrefsPane.homeKeyAction.getValue();
            // An unrecognized home-key action leaves AppFlags.homeKeyMinimize as it was, unlike
            // the width setting, which falls back to the reset default.
            if ("pref_key_assign_home_key_action_minimize".equals(keyAction)) {
                AppFlags.homeKeyMinimize = true;
            } else if ("pref_key_assign_home_key_action_do_nothing".equals(keyAction)) {
                AppFlags.homeKeyMinimize = false;
            }
        }

        final BrowserPrefGroup browserPrefsPane = SettingsRegistry.getInstance().browserPrefs;
        if (null != browserPrefsPane) {
            // Each browser preference is copied only when its value is non-null, so an unset
            // preference keeps the flag's previous value.
            Boolean value = (Boolean) browserPrefsPane.browsePcSiteEnabled.getValue();
            if (null != value) {
                if (value) {
                    AppFlags.browsePcSite = true;
                } else {
                    AppFlags.browsePcSite = false;
                }
            }
            value = (Boolean) browserPrefsPane.multipleTabEnabled.getValue();
            if (null != value) {
                if (value) {
                    AppFlags.multipleTab = true;
                } else {
                    AppFlags.multipleTab = false;
                }
            }
            value = (Boolean) browserPrefsPane.showTabOnFullscreen.getValue();
            if (null != value) {
                // Stored inverted: showing tabs in fullscreen sets hideTabOnFullscreen to false.
                AppFlags.hideTabOnFullscreen = !value;
            }
            value = (Boolean) browserPrefsPane.searchSuggestionEnabled.getValue();
            if (null != value) {
                if (value) {
                    AppFlags.searchSuggestion = true;
                } else {
                    AppFlags.searchSuggestion = false;
                }
            }
            String searchDoneMethod = (String) browserPrefsPane.searchDoneMethod.getValue();
            if (null != searchDoneMethod) {
                // Only the enter-key method enables searchOnEnter; the commit-key value and any
                // other string disable it, while null leaves it unchanged.
                if ("pref_browser_search_done_method_value_enter_key".equals(searchDoneMethod)) {
                    AppFlags.searchOnEnter = true;
                } else if ("pref_browser_search_done_method_value_commit_key".equals(searchDoneMethod)) {
                    AppFlags.searchOnEnter = false;
                } else {
                    AppFlags.searchOnEnter = false;
                }
            }
            value = (Boolean) browserPrefsPane.homePageOpenDefault.getValue();
            if (null != value) {
                AppFlags.homePageOpenDefault = value;
            }
            value = (Boolean) browserPrefsPane.cookieAccept.getValue();
            if (null != value) {
                AppFlags.cookieAccept = value;
                // Cookie acceptance is pushed to the WebView cookie manager right away, not just
                // stored in the flag.
                configureCookies(getApplicationContext());
            }
            value = (Boolean) browserPrefsPane.saveFormDataEnabled.getValue();
            if (null != value) {
                AppFlags.saveFormData = value;
            }
            value = (Boolean) browserPrefsPane.pinchZoomEnabled.getValue();
            if (null != value) {
                AppFlags.pinchZoom = value;
            }
            value = (Boolean) browserPrefsPane.buttonZoomEnabled.getValue();
            if (null != value) {
                AppFlags.buttonZoom = value;
            }
            value = (Boolean) browserPrefsPane.javascriptEnabled.getValue();
            if (null != value) {
                AppFlags.javascript = value;
            }
            value = (Boolean) browserPrefsPane.pluginEnabled.getValue();
            if (null != value) {
                AppFlags.plugin = value;
            }
        }
    }

    @SuppressLint("NewApi")
    public void configureCookies(Context context) {
        if (AppFlags.cookieAccept) {
            // クッキー許可
            CookieSyncManager.createInstance(context);
            CookieManager.getInstance().setAcceptCookie(true);
            CookieManager.getInstance().removeExpiredCookie();
            CookieSyncManager.getInstance().startSync();
            if (ApiLevel.fileSchemeCookiesSupported) {
                CookieManager.setAcceptFileSchemeCookies(true);
            }
        } else {
            // クッキー拒否
            CookieSyncManager.createInstance(context);
            CookieManager.getInstance().setAcceptCookie(false);
            CookieManager.getInstance().removeExpiredCookie();
        }
    }

    /**
     * Order matters. The settings registry must exist before loadPreferences reads its
     * panes, stringResolver before startForegroundNotification, and eula before showEulaOrAccept.
     * The 0.85 ratio set here can be overridden by the display preferences.
     */
    @Override
    public void onHandleIntent(final Intent intent) {
        SettingsRegistry.initialize(getApplicationContext());
        stringResolver = new ResourceHelper(this);
        eula = new EulaPreferences(this);
        if (CobraSettings.startOnLaunch) {
            startForegroundNotification();
        }
        NoticePrefs.getInstance(getContext()).loadNoticeSettings();

        Settings.windowFlags = WindowConstants.defaultWindowFlags;
        Settings.enableTouch = false;
        Settings.ratio = 0.85f;
        Settings.threshold = 1.0f;
        loadPreferences();
        // showEulaOrAccept may call this callback at once or later from an EulaWindow click, so
        // the intent is carried inside the callback.
        ConfirmCallback action = new ServiceDialogCallback(this, intent);
        showEulaOrAccept(action);
    }

    public void showEulaOrAccept(ConfirmCallback resultListener) {
        // When agreement is needed, the answer comes later from EulaWindow as YES or NO on a
        // button click; otherwise YES is reported synchronously.
        if (eula.needsAgreement()) {
            EulaWindow eulaWindow = (EulaWindow) createWindow(EulaWindow.class);
            eulaWindow.setResultListener(resultListener);
        } else {
            resultListener.onConfirm(ConfirmResult.YES);
        }
    }

    /**
     * Each tab URL becomes one BrowseCondition, with an empty URL turned into null. Bundles are
     * matched by index and may be fewer than URLs, leaving later tabs without one.
     */
    public void openWindow(BrowserWindowData windowData, StartMode startMode) {
        // 入出力対象データを同じローカル変数名に割り当てる
        Integer positionLeftPx = windowData.positionLeftPx;
        Integer positionTopPx = windowData.positionTopPx;
        Integer widthPx = windowData.widthPx;
        Integer heightPx = windowData.heightPx;
        Boolean fullScreenMode = windowData.fullScreenMode;
        String[] tabUrls = windowData.tabUrls;
        Bundle[] browserBundles = windowData.browserBundles;
        Integer windowZOrder = windowData.windowZOrder;

        final List<BrowseCondition> browserConditionList = new ArrayList<>();
        if (null != tabUrls && tabUrls.length > 0) {
            for (int i = 0; i < tabUrls.length; i++) {
                String url = tabUrls[i];
                if ("".equals(url)) {
                    url = null;
                }
                final BrowseCondition browserCondition = new BrowseCondition();
                browserCondition.url = url;
                browserCondition.focus = false;
                if (browserBundles != null && browserBundles.length > i) {
                    browserCondition.bundle = browserBundles[i];
                }
                // Only the last tab gets focus: URLs a, b, c give focus false, false, true.
                if (i == tabUrls.length - 1) {
                    browserCondition.focus = true;
                }
                browserConditionList.add(browserCondition);
            }
        } else {
            final BrowseCondition browserCondition = new BrowseCondition();
            browserCondition.url = null;
            browserCondition.focus = false;
        }
        // Counted before createWindow, so the new window is not part of its own cascade offset.
        int windowsNum = getBrowserWindows().size();
        /* インスタンス化 */
        final WebBrowserWindow browserWindow = ((WebBrowserWindow) createWindow(WebBrowserWindow.class));

        // サイズの調整
        if ((null != widthPx && null != heightPx) &&
                0 != widthPx && 0 != heightPx) {
            int barSize = browserWindow.getBarSize();
            if (heightPx == barSize) {
                int width = (int) (getDisplayWidth() * 0.9f);
                heightPx = (int) (getDisplayHeight() * 0.9f);
                setSizeOf(browserWindow, widthPx, heightPx);
            } else {
                setSizeOf(browserWindow, widthPx, heightPx);
            }
        } else {
            int width = (int) (getDisplayWidth() * 0.9f);
            int height = (int) (getDisplayHeight() * 0.9f);
            setSizeOf(browserWindow, width, height);
        }

        // A saved position counts only when both values exist and are not both zero, so 0,0 is
        // treated as unset while 0,50 is kept.
        if ((null != positionLeftPx && null != positionTopPx) &&
                !(0 == positionLeftPx && 0 == positionTopPx)) {
            setPositionClamped(browserWindow, positionLeftPx, positionTopPx);
        } else {
            // 既存のウィンドウ数に応じて表示位置をずらす
            if (windowsNum > 0) {
                // Cascades by 10 dip per open window: three open windows shift the new one by
                // 30,30 dip.
                browserWindow.setOffset(10.0F * windowsNum, windowsNum * 10.0F);
            }
            setPositionClamped(browserWindow,
                    WindowIds.AUTO_POSITION, WindowIds.AUTO_POSITION);
        }
        browserWindow.restorePages(browserConditionList, startMode);

        // When the saved data says fullScreenMode is true, the new window is minimized right after
        // creation.
        if (null != fullScreenMode && fullScreenMode) {
            browserWindow.minimize();
        }
    }

    /**
     * The count covers every window in getFlexWindowList, not only browser windows; once none are
     * left, the binding is released and the hover finished.
     */
    @Override
    public void onHoverRemoved(final MinimizableWindow binderDialog) {
        super.onHoverRemoved(binderDialog);
        final List<MinimizableWindow> windows = getFlexWindowList();
        final int count = windows.size();
        if (0 == count) {
            releaseBinding();
        }
    }

    public void openSettingWindow() {
        final SettingWindow settingWindow = (SettingWindow) createWindow(SettingWindow.class);
    }

    /**
     * While a modal window is in front, the intent is ignored entirely. A URL extra marks the
     * intent as carrying a URL, and the policy extra is read separately.
     */
    public void handleIntent2(final Intent intent) {
        if (null != getModalWindow()) {
            return;
        }

        int windowsNum = getBrowserWindows().size();
        String url = null;
        String policy = null;   // インテントで渡されたポリシー情報
        boolean hasUrlParam = false;
        if (null != intent) {   // インテントまわり
            final String rawUrl = intent.getStringExtra(CobraSettings.intentKeyUrl);
            policy = intent.getStringExtra(CobraSettings.intentKeyPolicy);
            if (null != rawUrl) {
                hasUrlParam = true;
                url = rawUrl;
            }
        }

        // 保存済みのウィンドウ履歴を読み込む
        final BrowserWindowBean browserWindowDataStore = getWindowDataStore();
        browserWindowDataStore.load();
        final List<BrowserWindowData> dataList = browserWindowDataStore.getAll();
        // History counts only while no browser window is open, so later intents never reopen saved
        // windows on top of existing ones.
        final boolean hasHistory = dataList.size() > 0 && 0 == windowsNum;

        // With both a URL and history, only the first saved window is reopened, its tabs replaced
        // by the intent URL; without a URL, every saved window is reopened.
        if (hasUrlParam && hasHistory) {
            // intent のURLと、復帰時のURLの指定があるので、先頭番目は intent を優先し処理
            final BrowserWindowData windowData = dataList.get(0);  // 配列先頭の１ウィンドウのみ使用
            windowData.tabUrls = new String[]{url};
            openWindow(windowData, StartMode.INTENTED_EXTERNAL_URL);
        } else if (!hasUrlParam && hasHistory) {
            // 以前の履歴を復帰する
            for (final BrowserWindowData windowData : dataList) {
                openWindow(windowData, StartMode.FIRST_RESTORE_HISTORY);
            }
        } else {
            // Called on the constant, so a missing policy extra simply fails the match and falls
            // through to opening a new window.
            if (CobraSettings.policyNewTab.equals(policy)) {
                // 最上位のウィンドウを取得する
                final WebBrowserWindow latestTopFlexWindow = getTopWindow();
                if (null != latestTopFlexWindow) {
                    // Before navigating, the top window is treated as touched inside and is docked
                    // if its left button is visible.
                    handleOnInsideOutsideTouch(TouchTarget.TOUCH_INSIDE);
                    if (latestTopFlexWindow.isLeftButtonVisible()) {
                        latestTopFlexWindow.dock();
                    }
                    // url is null here when the intent had no URL extra.
                    latestTopFlexWindow.navigate(url);
                } else {
                    final BrowserWindowData windowData = createWindowData(null, url, null);
                    openWindow(windowData, StartMode.INTENTED_EXTERNAL_URL);
                }
            } else {
                final BrowserWindowData windowData = createWindowData(null, url, null);
                openWindow(windowData, StartMode.INTENTED_EXTERNAL_URL);
            }
        }
    }

    /**
     * Every system bind also sets up the internal partner binding through bindInternally.
     */
    @Override
    public IBinder onBind2(final Intent intent) {
        log("#onBindFromSys intent=" + intent);
        super.onBind2(intent);
        bindInternally(intent);
        return binder;
    }

    /**
     * Fullscreen windows are toggled out first, then any browser window whose left button is not
     * visible is docked to the right edge.
     */
    public void dockAllWindows() {
        for (final WebBrowserWindow webWindow : getBrowserWindows()) {
            if (webWindow.isFullScreen()) {
                webWindow.toggleFullScreen(true);
            }
            if (!webWindow.isLeftButtonVisible()) {
                webWindow.dockTo(MinimizePlace.BUTTON_OP_RIGHT_EDGE);
            }
        }
    }

    /**
     * Reapplies the preferences first, so each window applies them.
     */
    public void applyPreferencesToWindows() {
        loadPreferences();
        for (final WebBrowserWindow webWindow : getBrowserWindows()) {
            webWindow.applyPreferences();
        }
    }

    /**
     * Builds a new list on each call, keeping getFlexWindowList order and only WebBrowserWindow
     * instances.
     */
    public List<WebBrowserWindow> getBrowserWindows() {
        final List<MinimizableWindow> list = getFlexWindowList();
        final List<WebBrowserWindow> result = new ArrayList<>();
        for (final MinimizableWindow flexWindow : list) {
            if (flexWindow instanceof WebBrowserWindow) {
                result.add((WebBrowserWindow) flexWindow);
            }
        }
        return result;
    }

    /**
     * The lowest getWindowIndex counts as top. On equal indices the earlier window in list order
     * wins because the comparison is strict, and with no browser windows the result is null.
     */
    public WebBrowserWindow getTopWindow() {
        int topIndex = Integer.MAX_VALUE;
        WebBrowserWindow topWindow = null;

        final List<WebBrowserWindow> list = getBrowserWindows();
        for (final WebBrowserWindow flexWindow : list) {
            int temIndex = getWindowIndex(flexWindow);
            if (temIndex < topIndex) {
                topIndex = temIndex;
                topWindow = flexWindow;
            }
        }
        return topWindow;
    }

    /**
     * Returns the first window in MODAL_WIN_FRONT state, or null; handleIntent2 relies on this to
     * drop intents while such a window is shown.
     */
    public MinimizableWindow getModalWindow() {
        for (final MinimizableWindow flexWindow : (List<MinimizableWindow>) getFlexWindowList()) {
            if (WindowState.MODAL_WIN_FRONT == flexWindow.getState()) {
                return flexWindow;
            }
        }
        return null;
    }

    /**
     * Needs mutualBindHelper to be non-null, which releaseBinding checks first. BYE_BYE is sent
     * over the partner's binder, and unbind runs in finally even when that call throws. Without a
     * connection, nothing happens.
     */
    public void sayGoodbyeToPartner() {
        final ServiceBinding connectionToPartner = mutualBindHelper.getConnection();
        if (null != connectionToPartner) {
            final StickyBinderInterface partnerInterface = StickyBinderStub
                    .asInterface(connectionToPartner.getBinder());
            try {
                partnerInterface.handle("BYE_BYE");
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (final Exception e) {
                e.printStackTrace();
            } finally {
                log("#byebyePartner doUnbindService connectionToPartner="
                        + connectionToPartner.getName());
                // IPCの供給サービスを解除
                connectionToPartner.unbind();
            }
        }
    }

    @Override
    public void onDestroyHover() {
        log("#onStopHoverWindowService ホバーウィンドウサービスを終了しました。");
    }

    @Override
    public int getStartMode() {
        // With START_NOT_STICKY, Android does not recreate the service after killing it unless it
        // is started again.
        return Service.START_NOT_STICKY;
    }

    public void startForegroundNotification() {
        if (!foregroundStarted) {
            final String appName = stringResolver.getString(R.string.cobra_app_name);
            final String tickerText = stringResolver.getString(R.string.cobra_notification_bar_ticker_text_in_status_bar);
            final String notifyTitle = stringResolver.getString(R.string.cobra_notification_bar_ticker_text_when_invoked_notification);
            final Intent newIntent = new Intent(this, BrowserStarterActivity.class);
            newIntent.putExtra(CobraSettings.intentKeyNotificationMode, AppFlags.notificationMode);
            // The intent reopens BrowserStarterActivity with the current notification mode, and
            // FLAG_CANCEL_CURRENT replaces any earlier pending intent so the extra is current.
            final PendingIntent contentIntent = PendingIntent.getActivity(this, 0, newIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            final Notification.Builder builder = new Notification.Builder(
                    getApplicationContext());
            builder.setContentIntent(contentIntent);
            builder.setTicker(tickerText);
            builder.setContentTitle(appName);
            builder.setContentText("");
            builder.setSmallIcon(R.drawable.cobra_notify);
            final Notification notification = builder.build();
            // 前面呼び出し
            startForeground(R.string.cobra_app_name, notification);
            foregroundStarted = true;
        }
    }

    @Override
    public void onRebind(final Intent intent) {
        log("#onRebind intent=" + intent);
        // Rebinding builds a new BindingManager, since onUnbind cleared the previous one.
        bindInternally(intent);
    }

    @Override
    public boolean onUnbind(final Intent intent) {
        log("#onUnbind intent=" + intent);
        mutualBindHelper.onUnbindIntent(intent);
        mutualBindHelper = null;
        // Returning true asks Android to call onRebind for later binds, where bindInternally
        // recreates the manager dropped here.
        return true;
    }
}

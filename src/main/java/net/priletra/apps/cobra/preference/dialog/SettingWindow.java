/*
 * A hover window that shows the app's settings in three tabs: general and browser panes built from
 * the SettingsRegistry groups, and an about pane. loadStyle configures the window and calls
 * buildPanes, which fills each pane through addSettingItems. That method wires the rows to
 * SettingRefresher, PrefButtonHandler, HomepagePrefBinder and ListPrefBinder, so edits reach the
 * browser windows through the hover service right away. The bottom buttons decide the outcome:
 * positive saves the registry, negative runs loadAll and reapplies, and the hidden neutral button
 * only reapplies. The registry singleton is the state shared by this window and its listeners.
 */
package net.priletra.apps.cobra.preference.dialog;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.priletra.android.widget.TabManager;
import net.priletra.android.widget.TabPosition;
import net.priletra.android.widget.pref.ActionPref;
import net.priletra.android.widget.pref.ButtonType;
import net.priletra.android.widget.pref.CheckBoxPref;
import net.priletra.android.widget.pref.ChangeListener;
import net.priletra.android.widget.pref.ChoicePref;
import net.priletra.android.widget.pref.DividerView;
import net.priletra.android.widget.pref.DualActionPref;
import net.priletra.android.widget.pref.PrefCategory;
import net.priletra.android.widget.pref.SelectionMenuPref;
import net.priletra.apps.cobra.R;
import net.priletra.apps.cobra.tab.view.Tab;
import net.priletra.apps.cobra.win.main.WebBrowserHoverWindowService;
import net.priletra.apps.cobra.win.main.WebBrowserWindow;
import net.priletra.apps.cobra.win.tab.TabLayoutWindow;
import net.priletra.caruta.edit.MinimizableWindow;
import net.priletra.caruta.flexwindow.InstanceConfig;
import net.priletra.caruta.flexwindow.InstanceMode;
import net.priletra.caruta.flexwindow.SizeSettings;
import net.priletra.caruta.helper.WindowSizer;

public class SettingWindow
        extends MinimizableWindow
        implements View.OnClickListener {

    /**
     * Assigned only in buildPanes, so it stays null until that runs.
     */
    private TabManager tabSwitcher;
    Integer firstWidthChange = null;
    Integer firstHeightChange = null;
    /**
     * Attached to every PREF entry in addSettingItems, so any value change reapplies the
     * preferences to the browser windows.
     */
    private final ValueListener prefChangeListener = new SettingRefresher(this);

    /**
     * Receives changes from Boolean-default PREF_BUTTON rows and opens the matching confirmation
     * dialog.
     */
    private final ChangeListener prefButtonHandler = new PrefButtonHandler(this);

    /**
     * Chooser for PREF_BUTTON rows whose default value is a String.
     */
    private final HomepagePrefBinder stringPrefButtonListener = new HomepagePrefBinder(this);

    /**
     * Handler for String prefs that have entries; those are shown as ChoicePref rows.
     */
    private final ListPrefBinder listPrefBinder = new ListPrefBinder(this);

    /**
     * Tab caption width comes from the window width: getWidth() / 3.5, truncated. For example, a
     * width of 700 px gives 200 px. The pixel value pins the scrolling text's measured width and
     * its dip form sets the layout width, so both must come from mainWidth. Scrolling never starts
     * on its own and waits 1000 ms once started.
     */
    private TabLayoutWindow createCaption(String title) {
        final int mainWidth = (int) (getWidth() / 3.5F);
        final int mainWidthDip = (int) toDip(mainWidth);
        final TabLayoutWindow headerTextView = new TabLayoutWindow(getContext());

        headerTextView.setScrollingTextAutoStart(false);
        headerTextView.setScrollingText(title);
        headerTextView.getScrollTextView().setForceFixedMeasuredWidth(mainWidth);
        headerTextView.setIconVisible(false);
        headerTextView.setCloseButtonVisible(false);
        headerTextView.setLayoutWidthDip(mainWidthDip);
        headerTextView.setLayoutHeightDip(40);
        headerTextView.setMarginRightDip(3.0F);
        headerTextView.setMarginLeftDip(2.0F);
        headerTextView.setMarginTopDip(2.0F);
        headerTextView.setMarginBottomDip(0.0F);
        headerTextView.setScrollingTextWaitTimeWhenStartMillis(1000);

        return headerTextView;
    }

    /**
     * Used only for the about pane. It draws a category title plus a divider like addSettingItems
     * does, but sets no divider color and always adds the divider.
     */
    private void addCategoryHeader(ViewGroup parent,
                                   int category) {
        parent.addView(new PrefCategory(getContext()).setTitle(category));
        parent.addView(new DividerView(getContext()).setHeight(toPixel(2.0F)));
    }

    /**
     * Returns the WebViews of every page in every browser window; the list is empty when no
     * browser window is open. Windows without a page list are skipped.
     */
    final List<WebView> getAllWebViews() {
        // getWindow() is cast to the hover service; getHoverService and ResetCompleteListener rely
        // on the same cast.
        WebBrowserHoverWindowService service = (WebBrowserHoverWindowService) getWindow();
        List<WebView> webViews = new ArrayList<WebView>();

        for (WebBrowserWindow window : service.getBrowserWindows()) {
            List<Tab> pages = window.getPageList();
            if (pages != null) {
                for (Tab page : pages) {
                    webViews.add(page.getWebView());
                }
            }
        }

        return webViews;
    }

    /**
     * Reads this package's versionCode from PackageManager. If the lookup throws
     * NameNotFoundException, the trace is printed and 0 is returned, so the about pane would show
     * the name followed by (0).
     */
    private int getVersionCode() {
        Context context = getContext();
        PackageManager pm = context.getPackageManager();
        int versionCode = 0;
        try {
            PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Same package lookup as getVersionCode, for versionName. On NameNotFoundException the initial
     * empty string is returned.
     */
    private String getVersionName() {
        Context context = getContext();
        PackageManager pm = context.getPackageManager();
        String version = "";
        try {
            PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }


    /**
     * Reapplies the preferences to the browser windows. This also runs on every preference change and on the
     * neutral button.
     */
    final void applySettings() {
        getHoverService().applyPreferencesToWindows();
    }

    /**
     * Positive path: the preferences are reapplied first, then saveAll runs on the registry.
     */
    final void applyAndSaveSettings() {
        applySettings();
        SettingsRegistry.getInstance().saveAll();
    }

    /**
     * Negative path: loadAll runs before the preferences are reapplied, the reverse order of
     * applyAndSaveSettings.
     */
    private void revertSettings() {
        SettingsRegistry.getInstance().loadAll();
        getHoverService().applyPreferencesToWindows();
    }

    /**
     * Configures the window, then builds its content. setLayoutId runs before buildPanes and
     * before the button lookups, both of which find their views by id through findViewById2. All
     * three dialog buttons are routed to onClick.
     */
    @Override
    public void loadStyle() {
        super.loadStyle();
        notifyModalChanged(false);
        setTitleSize(16.0F);
        setButtonPadding(5.0F);
        setTitle(formatString(R.string.setting_disp_window_title));
        setTitleVisible(true);
        setIconRes(R.drawable.qb_settings);
        setEdgeOffset(R.drawable.qb_settings);
        notifyModalChanged(true);
        setLayoutId(R.layout.net_priletra_apps_cobra_setting_window_layout);
        setBackgroundResource2(R.drawable.net_priletra_apps_cobra_context_menu_background);
        setDraggable2(false);
        setButtonsEnabled(false);
        setDragAllowed(false);
        setResizeEnabled(true);
        setTitleVisible(false);
        setSizeListener(new WindowOffsetListener(this));
        buildPanes();
        Button negativeButton = (Button) findViewById2(R.id.bt_caruta_hover_window_view_dialog_negative);
        Button neutralButton = (Button) findViewById2(R.id.bt_caruta_hover_window_view_dialog_neutral);
        // GONE also frees the button's space in the row. Its listener is still set below, so
        // showing it again restores the apply-only action in onClick.
        neutralButton.setVisibility(View.GONE);
        Button positiveButton = (Button) findViewById2(R.id.bt_caruta_hover_window_view_dialog_positive);
        negativeButton.setOnClickListener(this);
        neutralButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
    }

    /**
     * Turns one preference group into rows in parent, in list order. A divider follows a row only
     * when neither it nor the next entry is a CATEGORY, and the last entry never gets one. For
     * example, entries [CATEGORY, PREF a, PREF b, CATEGORY, PREF c] give a divider after a only: b
     * is followed by a category, and c is last.
     */
    public void addSettingItems(LinearLayout parent,
                                PreferenceGroup group) {
        final List<PreferenceEntry> preferenceEntries = group.getEntries();
        final int size = preferenceEntries.size();
        boolean separator;

        for (int i = 0; i < size; i++) {
            final PreferenceEntry child = preferenceEntries.get(i);

            if (i + 1 < size) {
                final PreferenceEntry next = preferenceEntries.get(i + 1);
                separator = (child.type != EntryType.CATEGORY) &&
                        (next.type != EntryType.CATEGORY);
            } else {
                separator = false;
            }

            final EntryType type = child.type;

            if (EntryType.CATEGORY == type) {
                parent.addView(new PrefCategory(getContext())
                        .setTitle(child.titleRes)
                        .setDividerColor(Color.rgb(51, 51, 51)));

                if (separator) {
                    parent.addView(new DividerView(getContext())
                            .setHeight(toPixel(2.0F)));
                }
            } else if (EntryType.PREF == type) {
                // Only PREF entries get prefChangeListener, so their value changes reapply the
                // settings at once. PREF_BUTTON rows report through prefButtonHandler or the
                // chooser instead.
                Preference pref = child.pref;
                pref.setValueListener(prefChangeListener);

                // The row type follows the runtime type of defaultValue: Boolean gives a checkbox
                // and String gives an action or choice row. A default of any other type adds no
                // row and no divider.
                if (pref.defaultValue instanceof Boolean) {
                    parent.addView(new CheckBoxPref(getContext())
                            .setButtonType(ButtonType.CHECK_BOX)
                            .setItem(pref));

                    if (separator) {
                        parent.addView(new DividerView(getContext())
                                .setHeight(toPixel(1.0F)));
                    }
                } else if (pref.defaultValue instanceof String) {
                    // String prefs become an action row when they have no entries, or a choice row
                    // wired to listPrefBinder when they have entries.
                    if (pref.hasNoEntries()) {
                        parent.addView(new ActionPref(getContext())
                                .setItem(pref));

                        if (separator) {
                            parent.addView(new DividerView(getContext())
                                    .setHeight(toPixel(1.0F)));
                        }
                    }

                    if (pref.hasEntries()) {
                        parent.addView(new ChoicePref(getContext())
                                .setHandler(listPrefBinder)
                                .setItem(pref));

                        if (separator) {
                            parent.addView(new DividerView(getContext())
                                    .setHeight(toPixel(1.0F)));
                        }
                    }
                }
            } else if (EntryType.PREF_BUTTON == type) {
                Preference pref = child.pref;

                // A Boolean default makes a two-action row whose change goes to PrefButtonHandler,
                // which opens a confirmation dialog. A String default uses HomepagePrefBinder as
                // its chooser.
                if (pref.defaultValue instanceof Boolean) {
                    parent.addView(new DualActionPref(getContext())
                            .setItem(pref).setChangeListener(prefButtonHandler));
                } else if (pref.defaultValue instanceof String) {
                    parent.addView(new DualActionPref(getContext())
                            .setItem(pref).setChooser(stringPrefButtonListener));
                }

                if (separator) {
                    parent.addView(new DividerView(getContext())
                            .setHeight(toPixel(1.0F)));
                }
            }
        }
    }

    @Override
    protected void onLayoutChanged() {
        super.onLayoutChanged();
    }

    /**
     * Builds the tabbed content. A TabManager is set up over the setting holder, and three panes
     * are inflated without a parent, sized MATCH_PARENT in both directions (-1) through one shared
     * LayoutParams object. Their holders are then filled. Finally one caption tab per pane is
     * appended, in the order general, browser, about, and the general tab is scrolled into view.
     */
    public void buildPanes() {
        LinearLayout settingHolder = (LinearLayout) findViewById2(R.id.cobra_ll_setting_holder);
        Context context = getContext();
        tabSwitcher = new TabManager(context, settingHolder, R.id.cobra_ll_removable_vtab_switcher_tab_holder, R.id.cobra_ll_removable_vtab_switching_content_view_holder);
        HorizontalScrollView vTabHeaderScroller = (HorizontalScrollView) findViewById2(R.id.cobra_ll_removable_vtab_switcher_scrollview);
        tabSwitcher.setScrollView(vTabHeaderScroller);
        tabSwitcher.setChangeListener(null);
        tabSwitcher.setTabListener(null);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root the layout's own root layout_ attributes are not applied, which is why
        // explicit params are set on each pane below.
        LinearLayout generalPane = (LinearLayout) inflater.inflate(R.layout.net_priletra_apps_cobra_setting_01_general, null);
        LinearLayout browserPane = (LinearLayout) inflater.inflate(R.layout.net_priletra_apps_cobra_setting_02_browser, null);
        LinearLayout aboutPane = (LinearLayout) inflater.inflate(R.layout.net_priletra_apps_cobra_setting_50_about, null);
        ViewGroup.LayoutParams fullLayoutParams = new ViewGroup.LayoutParams(-1, -1);
        generalPane.setLayoutParams(fullLayoutParams);
        browserPane.setLayoutParams(fullLayoutParams);
        aboutPane.setLayoutParams(fullLayoutParams);
        GeneralSettingsPane generalPrefs = SettingsRegistry.getInstance().displayPrefs;
        LinearLayout generalHolder = (LinearLayout) generalPane.findViewById(R.id.cobra_ll_setting_general_holder);
        addSettingItems(generalHolder, generalPrefs);
        BrowserPrefGroup browserPrefs = SettingsRegistry.getInstance().browserPrefs;
        LinearLayout browserHolder = (LinearLayout) browserPane.findViewById(R.id.cobra_ll_setting_browser_holder);
        addSettingItems(browserHolder, browserPrefs);
        LinearLayout aboutHolder = (LinearLayout) aboutPane.findViewById(R.id.cobra_ll_setting_app_info_holder);
        String name = formatString(R.string.cobra_app_name);
        addCategoryHeader(aboutHolder, R.string.setting_disp_pane_app_info_cat_caption_app_name);
        aboutHolder.addView(new SelectionMenuPref(getContext())
                .setCaption(name)
                .setSubCaptionVisible(false));
        addCategoryHeader(aboutHolder, R.string.setting_disp_pane_app_info_cat_caption_app_version);
        String versionName = getVersionName();
        String versionCode = String.valueOf(getVersionCode());
        // Version text is the name followed by the code in parentheses: versionName 1.4 with
        // versionCode 12 gives 1.4(12).
        String version = versionName + "(" + versionCode + ")";
        aboutHolder.addView(new SelectionMenuPref(getContext())
                .setCaption(version)
                .setSubCaptionVisible(false));
        addCategoryHeader(aboutHolder, R.string.setting_disp_pane_app_info_cat_caption_copyright);
        String title = formatString(R.string.setting_disp_pane_app_info_cat_value_copyright);
        aboutHolder.addView(new SelectionMenuPref(getContext())
                .setCaptionSize(11.0F)
                .setCaptionTypeface(Typeface.MONOSPACE)
                .setCaption(title)
                .setSubCaptionVisible(false));
        // Captions are made here through createCaption, so their widths come from the window width
        // at the moment buildPanes runs.
        TabLayoutWindow generalCaption = createCaption(formatString(R.string.setting_disp_pane_general_tab_caption));
        // Each tab is appended at the tail, so the on-screen order follows the order of these
        // three calls.
        tabSwitcher.addTab(generalCaption, generalPane, false, TabPosition.TAIL);
        TabLayoutWindow browserCaption = createCaption(formatString(R.string.setting_disp_pane_browser_tab_caption));
        tabSwitcher.addTab(browserCaption, browserPane, false, TabPosition.TAIL);
        TabLayoutWindow developmentCaption = createCaption(formatString(R.string.setting_disp_pane_app_info_tab_caption));
        tabSwitcher.addTab(developmentCaption, aboutPane, false, TabPosition.TAIL);
        tabSwitcher.scrollToTab(generalCaption);
    }

    @Override
    public SizeSettings getMenu() {
        return new WindowSizer().createSizing(this, 0.72727275F);
    }

    /**
     * Applies the same cast as getAllWebViews. applySettings and revertSettings reach the browser
     * windows through it.
     */
    public WebBrowserHoverWindowService getHoverService() {
        return (WebBrowserHoverWindowService) getWindow();
    }

    @Override
    public InstanceConfig getPlugin() {
        // A new config is built on every call, always with single-instance mode.
        InstanceConfig config = new InstanceConfig();
        config.setMode(InstanceMode.SINGLE_INSTANCE);
        return config;
    }

    /**
     * Positive and negative both close the window after their registry call. Neutral only
     * reapplies the preferences and leaves the window open.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Settings are applied and saved before requestClose, so the stored values match what the
        // browser windows show.
        if (R.id.bt_caruta_hover_window_view_dialog_positive == id) {
            applyAndSaveSettings();
            requestClose();
        } else if (R.id.bt_caruta_hover_window_view_dialog_negative == id) {
            revertSettings();
            requestClose();
        } else if (R.id.bt_caruta_hover_window_view_dialog_neutral == id) {
            applySettings();
        }
    }
}

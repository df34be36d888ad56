/*
 * Robolectric tests drive the settings window of a browser app through a Host harness, which
 * launches the app, runs its clock and finds its windows. Each test starts from a launched main
 * window and accepts the licence prompt. Helpers open the settings from the toolbar, tap views,
 * press dialog buttons until the dialog disposes, and find rows by the Preference they hold. The
 * tests then compare on-screen state, stored SharedPreferences and WebView settings. They check
 * that a change applies at once but is written only on OK, and that Cancel brings back the stored
 * value.
 */
package net.priletra.apps.cobra.preference.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.priletra.android.widget.RemovableTabView;
import net.priletra.android.widget.pref.PrefComponent;
import net.priletra.apps.cobra.Host;
import net.priletra.apps.cobra.R;
import net.priletra.apps.cobra.tab.view.Tab;
import net.priletra.apps.cobra.win.contextmenu.ContextMenu;
import net.priletra.apps.cobra.win.contextmenu.ContextMenuItem;
import net.priletra.apps.cobra.win.contextmenu.MenuOperation;
import net.priletra.apps.cobra.win.hover.PlainHoverDialog;
import net.priletra.apps.cobra.win.main.WebBrowserWindow;
import net.priletra.caruta.flexwindow.FlexWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings window: its rows, OK and Cancel, what the settings reach, its actions and reset. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    Host host;
    WebBrowserWindow window;
    BrowserPrefGroup browser;
    GeneralSettingsPane general;

    @Before
    public void start() {
        host = new Host().launch("https://example.org/").answerEula(true);
        window = host.window(WebBrowserWindow.class);
        // These come from the SettingsRegistry singleton. row() matches rows by identity against
        // these same Preference objects, so both must come from one registry.
        browser = SettingsRegistry.getInstance().browserPrefs;
        general = SettingsRegistry.getInstance().displayPrefs;
    }

    /** Opens the settings from the window's toolbar button. */
    SettingWindow open() {
        // Every child of the quick menu holder is cast to ImageButton. A button is recognised by
        // the drawable resource it was created from, not by its position. The loop does not break,
        // so each matching button is tapped.
        ViewGroup bar = (ViewGroup) window.findViewById2(R.id.cobra_ll_quick_menu_holder);
        for (int i = 0; i < bar.getChildCount(); i++) {
            ImageButton button = (ImageButton) bar.getChildAt(i);
            if (shadowOf(button.getDrawable()).getCreatedFromResId() == R.drawable.qb_settings) {
                tap(button);
            }
        }
        return host.window(SettingWindow.class);
    }

    void tap(View view) {
        view.performClick();
        // Running the host for 500 ms lets work posted by the click, such as opening a window,
        // finish before the caller looks.
        host.runFor(500);
    }

    void yes(FlexWindow dialog) {
        press(dialog, R.id.bt_caruta_hover_window_view_dialog_positive);
    }

    void no(FlexWindow dialog) {
        press(dialog, R.id.bt_caruta_hover_window_view_dialog_negative);
    }

    /** Presses a dialog button; a dialog that closes fades out on a thread of its own first. */
    void press(FlexWindow dialog, int button) {
        host.tap(dialog.findViewById2(button));
        host.runFor(500);
        // This polls at most 50 times at 20 ms, about a second of real time, pumping the host each
        // round. A dialog that refuses to close, as a required multi-select does, simply ends the
        // loop still open.
        for (int i = 0; i < 50 && !dialog.isDisposed(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupted sleep is rethrown unchecked so the test fails instead of
                // continuing half-pumped.
                throw new IllegalStateException(e);
            }
            host.run();
        }
    }

    /** Answers the open hover dialog yes and returns its message. */
    String answer() {
        PlainHoverDialog dialog = host.window(PlainHoverDialog.class);
        // The message is read before the dialog is answered, while its content views still exist.
        String message = text(dialog.findViewById2(R.id.ll_caruta_hover_window_view_dialog_content),
                R.id.tv_caruta_hover_window_view_dialog_content_default_text);
        yes(dialog);
        return message;
    }

    /** The first view, depth first, that matches. */
    static View first(View view, Predicate<View> match) {
        return Host.first(view, match);
    }

    static View withText(View root, String text) {
        // String.valueOf turns a null text into the string "null", so the equality check never
        // throws.
        return first(root, v -> v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText())));
    }

    static PrefComponent row(SettingWindow settings, Preference pref) {
        // A row matches only when its value is the very Preference instance passed in; an equal
        // but distinct object would not match.
        return (PrefComponent) first(settings.findViewById2(R.id.cobra_ll_setting_holder),
                v -> v instanceof PrefComponent && ((PrefComponent) v).getValue() == pref);
    }

    static String text(View view, int id) {
        return String.valueOf(((TextView) view.findViewById(id)).getText());
    }

    static String summary(View row) {
        return text(row, R.id.net_priletra_android_widget_pref_component_sub_caption);
    }

    static boolean checked(View row) {
        return ((CheckBox) row.findViewById(R.id.net_priletra_android_widget_pref_on_off_component_checkbox)).isChecked();
    }

    static Object stored(Preference pref) {
        // The raw value comes from the default SharedPreferences under pref.key. Null means
        // nothing is written yet, which lets tests tell the live value apart from the saved one.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getAll().get(pref.key);
    }

    List<WebView> webViews() {
        List<WebView> views = new ArrayList<>();
        for (Object o : host.windows()) {
            if (o instanceof WebBrowserWindow) {
                // Each page of each main window is cast to Tab. The list spans every open window,
                // so clear and settings checks cover all of them.
                for (Object tab : ((WebBrowserWindow) o).getPageList()) {
                    views.add(((Tab) tab).getWebView());
                }
            }
        }
        return views;
    }

    @Test
    public void opensFromToolbarAndPageMenuWithGeneralBrowserAndAboutTabs() {
        SettingWindow settings = open();
        View generalPane = settings.findViewById2(R.id.cobra_ll_setting_general_holder);
        View browserPane = settings.findViewById2(R.id.cobra_ll_setting_browser_holder);
        View aboutPane = settings.findViewById2(R.id.cobra_ll_setting_app_info_holder);
        // The general pane is the one shown first; the browser pane stays hidden until its caption
        // is tapped.
        assertTrue(generalPane.isShown());
        assertFalse(browserPane.isShown());
        assertEquals("Back / forward", summary(row(settings, general.touchFlingAction)));
        assertEquals("Google", summary(row(settings, browser.searchEngine)));
        assertTrue(checked(row(settings, browser.multipleTabEnabled)));
        assertFalse(checked(row(settings, browser.browsePcSiteEnabled)));
        assertEquals("Show several pages at once in tabs", summary(row(settings, browser.multipleTabEnabled)));

        ViewGroup captions = (ViewGroup) settings.findViewById2(R.id.cobra_ll_removable_vtab_switcher_tab_holder);
        // There are three captions, in the order general, browser, about; indexes 1 and 2 below
        // pick browser and about.
        assertEquals(3, captions.getChildCount());
        tap(((RemovableTabView) captions.getChildAt(1)).getToggleButton());
        assertTrue(browserPane.isShown());
        assertFalse(generalPane.isShown());
        tap(((RemovableTabView) captions.getChildAt(2)).getToggleButton());
        assertTrue(aboutPane.isShown());
        assertNotNull(withText(aboutPane, "Cobra Browser"));
        assertNotNull(withText(aboutPane, "1.0(1)"));
        // Cancel closes the window and nothing else is changed here.
        no(settings);
        assertNull(host.window(SettingWindow.class));

        ((Tab) window.getPageList().get(0)).getTitleBar().findViewById(R.id.cobra_bt_title_bar_option).performClick();
        host.run();
        ContextMenu menu = host.window(ContextMenu.class);
        // The label is resolved from the operation's resource id, so the menu item is found by its
        // shown text rather than by position.
        String label = menu.formatString(MenuOperation.context_menu_op_app_control_open_app_setting.getLabelResId());
        tap(first(menu.findViewById2(R.id.cobra_ll_context_menu__lv_holder),
                v -> v instanceof ContextMenuItem && withText(v, label) != null));
        assertNotNull(host.window(SettingWindow.class));
        assertNull(host.window(ContextMenu.class));
    }

    @Test
    public void onOffRowAppliesAtOnceOkSavesAndCancelBringsBackTheStoredValue() {
        SettingWindow settings = open();
        View bar = window.findViewById2(R.id.cobra_ll_tabs_holder);
        tap(row(settings, browser.multipleTabEnabled));
        assertFalse(checked(row(settings, browser.multipleTabEnabled)));
        // The tab bar hides as soon as the row is toggled, while nothing is stored yet.
        assertEquals(View.GONE, bar.getVisibility());
        assertNull(stored(browser.multipleTabEnabled));

        yes(settings);
        assertNull(host.window(SettingWindow.class));
        assertEquals(false, stored(browser.multipleTabEnabled));
        // The untouched JavaScript value is stored too, so OK writes values beyond the one that
        // changed.
        assertEquals(true, stored(browser.javascriptEnabled));
        assertEquals(View.GONE, bar.getVisibility());

        settings = open();
        tap(row(settings, browser.multipleTabEnabled));
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Cancel undoes the live change: the value returns to the stored false and the bar hides
        // again.
        no(settings);
        assertEquals(false, browser.multipleTabEnabled.getValue());
        assertEquals(false, stored(browser.multipleTabEnabled));
        assertEquals(View.GONE, bar.getVisibility());
        assertFalse(checked(row(open(), browser.multipleTabEnabled)));
    }

    @Test
    public void choiceRowsOpenTheDialogAndKeepThePick() {
        SettingWindow settings = open();
        PrefComponent engine = row(settings, browser.searchEngine);
        tap(engine);
        MultiChoiceDialog dialog = host.window(MultiChoiceDialog.class);
        // Four engines are offered; index 2 is the one whose value is the Bing key.
        assertEquals(4, dialog.components.size());
        tap(dialog.components.get(2));
        assertTrue(checked(dialog.components.get(2)));
        // Picking one item unchecks the previous one, as radio buttons do.
        assertFalse(checked(dialog.components.get(0)));
        yes(dialog);
        assertNull(host.window(MultiChoiceDialog.class));
        assertEquals("pref_browser_search_engine_value_bing", browser.searchEngine.getValue());
        assertEquals("Bing", summary(engine));

        // tapping the chosen radio again keeps it chosen; Cancel keeps the value
        tap(engine);
        dialog = host.window(MultiChoiceDialog.class);
        tap(dialog.components.get(2));
        assertTrue(checked(dialog.components.get(2)));
        yes(dialog);
        assertEquals("pref_browser_search_engine_value_bing", browser.searchEngine.getValue());
        tap(engine);
        dialog = host.window(MultiChoiceDialog.class);
        // Index 3 is picked and then cancelled, so the value stays at Bing.
        tap(dialog.components.get(3));
        no(dialog);
        assertEquals("pref_browser_search_engine_value_bing", browser.searchEngine.getValue());

        // the toolbar contents: a required multi-select refuses an empty choice
        tap(row(settings, general.quickMenuAppearance));
        dialog = host.window(MultiChoiceDialog.class);
        // Every checked item is unchecked, leaving an empty choice for the required list.
        for (PrefComponent item : dialog.components) {
            if (checked(item)) {
                tap(item);
            }
        }
        yes(dialog);
        // The refusal message appears, and after it is answered the multi-select dialog is still
        // open.
        assertEquals("Select at least one item.", answer());
        assertNull(host.window(PlainHoverDialog.class));
        assertNotNull(host.window(MultiChoiceDialog.class));
        // the last rows lie below the dialog's height: host.tap() scrolls to them
        for (PrefComponent item : dialog.components) {
            // Items are picked by key suffix, so this holds whatever order the list has.
            if (item.getValue().key.endsWith("_share_page") || item.getValue().key.endsWith("_minimize")) {
                host.tap(item);
            }
        }
        yes(dialog);
        yes(settings);
        assertEquals("pref_browser_search_engine_value_bing", stored(browser.searchEngine));
        // A multi-select is stored as its chosen value keys joined by commas, share before
        // minimize here.
        assertEquals("pref_quick_menu_appearance_value_share_page,pref_quick_menu_appearance_value_minimize",
                stored(general.quickMenuAppearance));
        ViewGroup toolbar = (ViewGroup) window.findViewById2(R.id.cobra_ll_quick_menu_holder);
        // The toolbar is rebuilt with only the two chosen buttons, share first.
        assertEquals(2, toolbar.getChildCount());
        assertEquals(R.drawable.qb_share,
                shadowOf(((ImageButton) toolbar.getChildAt(0)).getDrawable()).getCreatedFromResId());
        // The height is kept so the window can be checked to return to its former size after
        // minimizing.
        int height = window.getHeight();
        host.tap(toolbar.getChildAt(0));
        // The share button starts an ACTION_CHOOSER intent.
        assertEquals(Intent.ACTION_CHOOSER,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        host.waitUntil(window::isLeftButtonVisible);
        // onLeftButton restores the window; the wait ends only when the left button hides and the
        // height matches the saved value.
        window.onLeftButton();
        host.waitUntil(() -> !window.isLeftButtonVisible() && window.getHeight() == height);
        assertEquals(R.drawable.qb_minimize,
                shadowOf(((ImageButton) toolbar.getChildAt(1)).getDrawable()).getCreatedFromResId());
        // The minimize button, second in the toolbar, again shows the left button.
        host.tap(toolbar.getChildAt(1));
        host.waitUntil(window::isLeftButtonVisible);
    }

    @Test
    public void homePageRowRefusesKeywordsAndTakesTheOpenPages() {
        Tab tab = (Tab) window.getPageList().get(0);
        // Faking the page finish gives the tab a current URL for the "apply current page" button
        // to use.
        shadowOf(tab.getWebView()).getWebViewClient().onPageFinished(tab.getWebView(), "https://example.org/");
        SettingWindow settings = open();
        PrefComponent home = row(settings, browser.homePageUrl);
        tap(home);
        HomepageEditDialog dialog = host.window(HomepageEditDialog.class);
        dialog.urlEditText.setText("https://a.example/\nsome words\n");
        yes(dialog);
        assertEquals("These lines are not web addresses: 2", answer());
        assertNotNull(host.window(HomepageEditDialog.class));
        assertEquals("", browser.homePageUrl.getValue());

        tap(dialog.findViewById2(R.id.cobra_et_homepage_edit_apply_current_page_url));
        // The current page URL is written followed by a newline; the row summary then shows it
        // without the newline.
        assertEquals("https://example.org/\n", dialog.urlEditText.getText().toString());
        yes(dialog);
        assertNull(host.window(HomepageEditDialog.class));
        assertEquals("https://example.org/", summary(home));
        yes(settings);
        assertEquals("https://example.org/", stored(browser.homePageUrl));
    }

    @Test
    public void clearActionsAskFirstAndActOnEveryTabOfEveryWindow() {
        // Adding a window and launching a second address leaves three WebViews across the windows.
        tap(window.findViewById2(R.id.cobra_tglbt_parentpane__switcher_add_window));
        host.launch("https://two.example/");
        assertEquals(3, webViews().size());
        // A cookie is set so its removal can be seen after the cookie action.
        CookieManager.getInstance().setCookie("https://example.org/", "a=b");
        SettingWindow settings = open();

        tap(row(settings, browser.removeCache));
        // Answering no leaves every cache untouched.
        no(host.window(PlainHoverDialog.class));
        for (WebView view : webViews()) {
            assertFalse(shadowOf(view).wasClearCacheCalled());
        }
        for (Preference action : new Preference[]{browser.removeCache, browser.removeHistory,
                browser.removeFormData, browser.removeAllCookies}) {
            tap(row(settings, action));
            yes(host.window(PlainHoverDialog.class));
            // Each confirmed action gets 2.5 s of host time to reach every tab before the next
            // one.
            host.runFor(2500);
        }
        for (WebView view : webViews()) {
            // The cache clear must include disk files for every WebView.
            assertTrue(shadowOf(view).didClearCacheIncludeDiskFiles());
            assertTrue(shadowOf(view).wasClearHistoryCalled());
            assertTrue(shadowOf(view).wasClearFormDataCalled());
        }
        assertNull(CookieManager.getInstance().getCookie("https://example.org/"));
        // The settings window stays open through these actions.
        assertNotNull(host.window(SettingWindow.class));
    }

    @Test
    public void resetStoresTheDefaultsAndReopensTheSettings() {
        SettingWindow settings = open();
        // The toggle is saved with OK, so the stored value differs from the default before the
        // reset.
        tap(row(settings, browser.multipleTabEnabled));
        yes(settings);
        settings = open();
        tap(row(settings, general.resetSettingButton));
        // Declining the reset leaves the value false.
        no(host.window(PlainHoverDialog.class));
        assertEquals(false, browser.multipleTabEnabled.getValue());

        tap(row(settings, general.resetSettingButton));
        yes(host.window(PlainHoverDialog.class));
        // A confirmed reset stores the default at once and the tab bar shows again.
        assertEquals(true, stored(browser.multipleTabEnabled));
        assertEquals(View.VISIBLE, window.findViewById2(R.id.cobra_ll_tabs_holder).getVisibility());
        // After 5 s of host time a new settings window instance is open, showing the restored
        // default.
        host.runFor(5000);
        SettingWindow reopened = host.window(SettingWindow.class);
        assertNotSame(settings, reopened);
        assertTrue(checked(row(reopened, browser.multipleTabEnabled)));
    }

    @Test
    public void pageSettingsCookiesAndBezelReachOpenAndNewTabs() {
        SettingWindow settings = open();
        // Each tap flips the row from its default, so JavaScript, plugins, form data and cookies
        // end up off, while zoom and the PC site end up on.
        for (Preference pref : new Preference[]{browser.javascriptEnabled, browser.pluginEnabled,
                browser.pinchZoomEnabled, browser.buttonZoomEnabled, browser.browsePcSiteEnabled,
                browser.saveFormDataEnabled, browser.cookieAccept}) {
            tap(row(settings, pref));
        }
        // The first bezel width choice is picked; the toolbar check below expects 50 scaled
        // pixels.
        tap(row(settings, general.controlAreaWidth));
        MultiChoiceDialog bezel = host.window(MultiChoiceDialog.class);
        tap(bezel.components.get(0));
        yes(bezel);
        yes(settings);

        // The window is added after OK, so its tab must also receive the saved settings, and
        // webViews() includes it.
        tap(window.findViewById2(R.id.cobra_tglbt_parentpane__switcher_add_window));
        for (WebView view : webViews()) {
            WebSettings s = view.getSettings();
            assertFalse(s.getJavaScriptEnabled());
            assertTrue(s.getBuiltInZoomControls());
            assertTrue(s.getDisplayZoomControls());
            // Browsing as a PC site shows in the user agent string through the X11 token.
            assertTrue(s.getUserAgentString().contains("X11"));
            assertFalse(s.getSaveFormData());
            assertEquals(WebSettings.PluginState.OFF, s.getPluginState());
        }
        assertFalse(CookieManager.getInstance().acceptCookie());
        View button = ((ViewGroup) window.findViewById2(R.id.cobra_ll_quick_menu_holder)).getChildAt(0);
        // The expected width is 50 times scaledDensity, truncated to int; at a scaledDensity of
        // 1.5 it is 75.
        assertEquals((int) (50 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().scaledDensity),
                button.getLayoutParams().width);
    }
}

/*
 * Carries out the action chosen from a context menu against a TabManager host and the tab the menu
 * was built for. onSelect switches on the entry's operation and hands off either to the host or to
 * the three private helpers, which open a URL in a new tab, a new hover window or an external app.
 * Browser control entries act on the host's current tab, while app control entries act on the
 * stored tab. HTML object entries carry their target URL in entry.firstExtra. Whichever case runs,
 * the menu is closed at the end.
 */
package net.priletra.apps.cobra.browser.host;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import net.priletra.android.widget.RemovableTabView;
import net.priletra.apps.cobra.R;
import net.priletra.apps.cobra.browser.BrowserWindowData;
import net.priletra.apps.cobra.browse.BrowseCondition;
import net.priletra.apps.cobra.tab.view.Tab;
import net.priletra.apps.cobra.tab.view.TabState;
import net.priletra.apps.cobra.win.contextmenu.ContextMenu;
import net.priletra.apps.cobra.win.contextmenu.ContextMenuEntry;
import net.priletra.apps.cobra.win.contextmenu.ContextMenuSelectListener;
import net.priletra.apps.cobra.win.hover.HoverDialogConfig;
import net.priletra.apps.cobra.win.hover.HoverDialogs;
import net.priletra.apps.cobra.win.main.StartMode;
import net.priletra.apps.cobra.win.main.WebBrowserHoverWindowService;
import net.priletra.apps.cobra.win.main.WebBrowserWindow;

final class ContextMenuHandler implements ContextMenuSelectListener {
    private Tab tab;
    final TabManager host;

    public ContextMenuHandler(TabManager host, Tab tab) {
        this.host = host;
        this.tab = tab;
    }

    /**
     * Hands the URL to any Android activity that handles ACTION_VIEW. The NEW_TASK flag lets the
     * launch work when the host context is not an Activity. Failures such as no app handling the
     * URI are printed and swallowed, so the caller never sees them.
     */
    private void openInExternalBrowser(String url) {
        final WebBrowserHoverWindowService wb = (WebBrowserHoverWindowService) ((WebBrowserWindow)host.hostWindow.getHoverWindow()).getWindow();
        Uri uri = Uri.parse(url);
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The windows are docked before the launch, and stay docked if the launch fails.
        wb.dockAllWindows();

        try {
            host.getContext().startActivity(intent);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A null URL opens the window in FIRST_RESTORE_HISTORY mode, while any URL, including an empty
     * one, uses INTENTED_EXTERNAL_URL. The window data is built with no saved state.
     */
    private void loadInHoverWindow(String url) {
        final WebBrowserHoverWindowService wb = (WebBrowserHoverWindowService) ((WebBrowserWindow)host.hostWindow.getHoverWindow()).getWindow();
        BrowserWindowData wd = wb.createWindowData(null, url, null);

        if (url == null) {
            wb.openWindow(wd, StartMode.FIRST_RESTORE_HISTORY);
        }
        else {
            wb.openWindow(wd, StartMode.INTENTED_EXTERNAL_URL);
        }
    }

    /**
     * The new tab takes focus and starts without saved WebView state.
     */
    private void openInNewTab(String url) {
        BrowseCondition condition = new BrowseCondition();

        condition.url = url;
        condition.focus = true;
        condition.bundle = null;
        host.openTab(condition);
    }


    /**
     * Each case finishes with break, which only leaves the switch, so the requestClose call at the
     * end runs for every operation, including unknown ones.
     */
    @Override
    public void onSelect(ContextMenu menu, ContextMenuEntry entry) {

        switch(entry.operation) {
            /* fullscreen mode toggle */
            case context_menu_op_window_control_to_fullscreen:
            // Both fullscreen entries make the same toggle call, so the current state decides the
            // result rather than the chosen entry.
            case context_menu_op_window_control_to_normalscreen:
                host.windowController.toggleFullScreen(false);
                break;

            /* open new hover window */
            case context_menu_op_open_new_window: {
                loadInHoverWindow(null);
            }
            break;

            /* browser control */
            case context_menu_op_browser_control_reload: {
                host.currentTab.getEngine().reload();
            }
            break;

            case context_menu_op_browser_control_load_stop: {
                host.currentTab.getEngine().stopLoading();
            }
            break;

            case context_menu_op_browser_control_go_back: {
                host.currentTab.getEngine().goBack();
            }
            break;

            case context_menu_op_browser_control_go_next: {
                host.currentTab.getEngine().goForward();
            }
            break;

            case context_menu_op_browser_control_tab_close: {
                // Removal goes through the tab switcher with the current tab's strip view rather
                // than through the Tab itself.
                RemovableTabView v = host.getCurrentTabStrip();
                host.tabSwitcher.requestRemove(v);
            } break;

            /* app control */
            case context_menu_op_app_control_open_app_setting: {
                host.openSettings();
            }
            break;

            case context_menu_op_app_control_add_bookmark: {
                // The add entry passes true and the open entry passes false to the same method.
                host.showBookmarks(true);
            }
            break;

            case context_menu_op_app_control_open_bookmark: {
                host.showBookmarks(false);
            }
            break;

            case context_menu_op_app_control_open_url_as_new_window: {
                // The stored tab's WebView state is saved into a Bundle, so the new window gets
                // both the URL and the restorable state.
                TabState variable = tab.getState();
                Bundle bundle = new Bundle();
                tab.getWebView().saveState(bundle);
                String url = variable.url;

                final WebBrowserHoverWindowService wb = (WebBrowserHoverWindowService) ((WebBrowserWindow)host.hostWindow.getHoverWindow()).getWindow();
                BrowserWindowData wd = wb.createWindowData(null, url, bundle);
                wb.openWindow(wd, StartMode.INTENTED_EXTERNAL_URL);
            } break;

            case context_menu_op_app_control_open_url_as_new_tab: {
                // Here the saved Bundle is passed with a null URL, and the url local is read but
                // not used.
                TabState variable = tab.getState();
                Bundle bundle = new Bundle();
                tab.getWebView().saveState(bundle);
                String url = variable.url;

                BrowseCondition condition = new BrowseCondition();

                condition.url = null;
                condition.focus = true;
                condition.bundle = bundle;
                host.openTab(condition);
            } break;

            case context_menu_op_app_control_open_url_as_new_browser: {
                // Uses the URL recorded in the stored tab's state, not the current tab's.
                TabState variable = tab.getState();
                openInExternalBrowser(variable.url);
            } break;

            case context_menu_op_app_control_share_url: {
                // Sharing and the capture entries below work on the stored tab. The two capture
                // entries differ only in CaptureMode: visible area or whole page.
                host.shareTab(this.tab);
            } break;

            case context_menu_op_app_control_share_page_capture: {
                host.shareCapture(this.tab);
            }
            break;
            case context_menu_op_app_control_capture: {
                host.saveImage(this.tab, CaptureMode.SAVE_JUST_LOOKING_IMAGE);
            } break;

            case context_menu_op_app_control_capture_full: {
                host.saveImage(this.tab, CaptureMode.SAVE_FULL_WEB_SITE_IMAGE);
            }
            break;

            /* ************* */
            /* ************* */
            /* HTML OBJECT   */
            /* ************* */
            /* ************* */
            case context_menu_op_html_object__click_url_link_open_link_as_new_tab: {
                // The cast assumes firstExtra holds a String. Any other type throws
                // ClassCastException, and the menu is then left open.
                openInNewTab((String) entry.firstExtra);
                break;
            }

            case context_menu_op_html_object__click_url_link_open_link_as_new_window: {
                loadInHoverWindow((String) entry.firstExtra);
                break;
            }

            case context_menu_op_html_object__click_url_link_open_link_as_another_browser: {
                openInExternalBrowser((String)entry.firstExtra);
                break;
            }

            case context_menu_op_html_object__click_url_link_copy_link: {
                // The copy runs first and the confirmation dialog follows. The dialog is parented
                // to the hover window, scaled to 0.9, and has only a yes button and no validator.
                String url = (String)entry.firstExtra;
                WebBrowserWindow context = (WebBrowserWindow)host.hostWindow.getHoverWindow();

                host.copyToClipboard(context.getContext(),
                        url);

                HoverDialogConfig config = new HoverDialogConfig()
                        .setParent(context)
                        .setScale(0.9f)
                        .setTitleRes(R.string.context_menu_msg_copy_clip_board_success_title)
                        .setMessageRes(R.string.context_menu_msg_copy_clip_board_success_msg)
                        .setYesButton(true)
                        .setValidator(null);
                HoverDialogs.show(config);
            }
            break;

            case context_menu_op_html_object__click_url_link_copy_image_url: {
                // Same flow as copying a link, with the image URL taken from firstExtra.
                String url = (String)entry.firstExtra;
                WebBrowserWindow context = (WebBrowserWindow)host.hostWindow.getHoverWindow();

                host.copyToClipboard(context.getContext(),
                        url);

                HoverDialogConfig config = new HoverDialogConfig()
                        .setParent(context)
                        .setScale(0.9f)
                        .setTitleRes(R.string.context_menu_msg_copy_clip_board_success_title)
                        .setMessageRes(R.string.context_menu_msg_copy_clip_board_success_msg)
                        .setYesButton(true)
                        .setValidator(null);
                HoverDialogs.show(config);
            }
            break;

            case context_menu_op_html_object__click_url_link_open_iamge_in_new_tab: {
                // The image entries reuse the link helpers, so an image opens like any other URL.
                openInNewTab((String)entry.firstExtra);
                break;
            }

            case context_menu_op_html_object__click_url_link_open_iamge_in_new_window: {
                loadInHoverWindow((String) entry.firstExtra);
                break;
            }

            case context_menu_op_html_object__click_url_link_open_iamge_in_another_browser: {
                openInExternalBrowser((String)entry.firstExtra);
                break;
            }

            default:
                // Unhandled operations do nothing, but the menu is still closed below.
                break;
        }

        menu.requestClose();
    }
}

/*
 * Maps each quick menu action to a call on the pane. Back, forward, reload and stop go to the
 * current tab's engine. Share and capture go to the tab manager, and window size actions go to the
 * hover window reached through the pane's holder. Tab switching works only when
 * AppFlags.multipleTab is set; otherwise the same single tab mode dialog as the add window button
 * is shown. Every branch that reaches the hover window depends on the pane's host being a
 * MinimizableWindow, since the holder throws otherwise.
 */
package net.priletra.apps.cobra.browser.host;

import net.priletra.apps.cobra.R;
import net.priletra.apps.cobra.preference.AppFlags;
import net.priletra.apps.cobra.win.hover.ChoiceValidator;
import net.priletra.apps.cobra.win.hover.HoverDialogConfig;
import net.priletra.apps.cobra.win.hover.HoverDialogs;
import net.priletra.caruta.edit.MinimizableWindow;

// Carries out the actions of the quick menu buttons on the browser pane.
class ToolbarActionHandler implements QuickMenuListener {
    final BrowserPane pane;

    ToolbarActionHandler(BrowserPane pane) {this.pane = pane;}

    /**
     * @see CaptureMode#SAVE_JUST_LOOKING_IMAGE Save only the visible region of the webpage to an image file.
     * @see CaptureMode#SAVE_FULL_WEB_SITE_IMAGE Save the entire rendered webpage's contents to an image file.
     */
    @Override
    public void onActionSelected(QuickMenuAction action) {
        // Any action without a case falls to the default branch and does nothing.
        switch (action) {
            case QB_BACK:
                pane.tabManager.getCurrentTab().getEngine().goBack();
                break;
            case QB_FORWARD:
                pane.tabManager.getCurrentTab().getEngine().goForward();
                break;
            // QB_REFRESH and QB_STOP_LOADING are the pair kept in step by refreshToggle, so only
            // the one matching the tab's loading state is shown.
            case QB_REFRESH:
                pane.tabManager.getCurrentTab().getEngine().reload();
                break;
            case QB_STOP_LOADING:
                pane.tabManager.getCurrentTab().getEngine().stopLoading();
                break;
            case QB_BOOKMARK:
                pane.openBookmarks();
                break;
            case QB_PREFERENCE:
                pane.openSettings();
                break;
            // loadHomePages loads the configured home page urls into the current tab and the tabs
            // after it, and opens new tabs for any left over.
            case QB_HOMEPAGE:
                pane.loadHomePages();
                break;
            // Share and capture act on whichever tab the tab manager reports as current at the
            // moment of the click.
            case QB_SHARE:
                pane.tabManager.shareTab(pane.tabManager.getCurrentTab());
                break;
            case QB_SHARE_WITH_CAPTURE:
                pane.tabManager.shareCapture(pane.tabManager.getCurrentTab());
              break;
            case QB_CAPTURE_WHAT_YOU_SEE: // Capture what you see
                // Save what the current tab is looking at
                pane.tabManager.saveImage(pane.tabManager.getCurrentTab(),
                        CaptureMode.SAVE_JUST_LOOKING_IMAGE);
                break;
            case QB_CAPTURE: // Capture Site
                // Save the entire website to image
                pane.tabManager.saveImage(pane.tabManager.getCurrentTab(),
                        CaptureMode.SAVE_FULL_WEB_SITE_IMAGE);
                break;
            // These two actions form screenSizeToggle; the pane's ScreenSizeListener switches
            // which button is shown when the window reports a show or hide.
            case QB_SCREEN_SIZE_TO_FULL:
                // Make screen full size
                pane.hoverHolder.getHoverWindow().minimize();
                break;
            case QB_SCREEN_SIZE_TO_RESTORE:
                // Restore screen size
                pane.hoverHolder.getHoverWindow().restore();
                break;
            // A minimized window is first restored, and the right button press comes 300 ms later
            // from HoverCloseTask, posted on the window's own handler.
            case QB_MINIMIZE:
                MinimizableWindow hw = pane.hoverHolder.getHoverWindow();

                if (hw.minimized()) {
                    // Restore screen size
                    hw.restore();

                    // Press the right button once the restore has settled
                    hw.getHandler().postDelayed(new HoverCloseTask(ToolbarActionHandler.this), 300);
                } else {
                    pane.hoverHolder.getHoverWindow().onRightButton();
                }
                break;
            // With multi tab on, the next tab is selected through the tab switcher whether or not
            // the current tab is the last.
            case QB_TAB_NEXT:
                if (AppFlags.multipleTab) {
                    net.priletra.android.widget.TabManager tabSwitcher = pane.tabManager.getTabSwitcher();

                    if (tabSwitcher.isLastTab()) {
                        tabSwitcher.selectNextTab();
                    } else {
                        tabSwitcher.selectNextTab();
                    }
                } else {
                    // Show the message indicating user cannot navigate tabs in single tab mode
                    HoverDialogConfig config = new HoverDialogConfig()
                            .setParent(pane.hoverHolder.getHoverWindow())
                            .setScale(0.9f)
                            .setTitleRes(R.string.setting_common_msg_invalid_function_on_single_tab_mode_title)
                            .setMessageRes(R.string.setting_common_msg_invalid_function_on_single_tab_mode_message, new Object[0])
                            .setYesButton(true)
                            .setValidator((ChoiceValidator) null);

                    HoverDialogs.show(config);
                }
                break;
            case QB_TAB_PREV:
                if (AppFlags.multipleTab) {
                    net.priletra.android.widget.TabManager tabSwitcher = pane.tabManager.getTabSwitcher();

                    if (tabSwitcher.isFirstTab()) {
                        tabSwitcher.selectPreviousTab();
                    } else {
                        tabSwitcher.selectPreviousTab();
                    }
                } else {
                    // Show the message indicating user cannot navigate tabs in single tab mode
                    HoverDialogConfig config = new HoverDialogConfig()
                            .setParent(pane.hoverHolder.getHoverWindow())
                            .setScale(0.9f)
                            .setTitleRes(R.string.setting_common_msg_invalid_function_on_single_tab_mode_title)
                            .setMessageRes(R.string.setting_common_msg_invalid_function_on_single_tab_mode_message, new Object[0])
                            .setYesButton(true)
                            .setValidator((ChoiceValidator) null);

                    HoverDialogs.show(config);
                }
                break;
            default:
                break;
        }
    }
}

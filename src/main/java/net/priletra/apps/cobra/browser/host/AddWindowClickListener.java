/*
 * Handles clicks on the pane's add window button. In multi tab mode it opens a new tab from a null
 * url; otherwise it shows the single tab mode message.
 */
package net.priletra.apps.cobra.browser.host;

import android.view.View;

import net.priletra.apps.cobra.R;
import net.priletra.apps.cobra.win.hover.ChoiceValidator;
import net.priletra.apps.cobra.win.hover.HoverDialogConfig;
import net.priletra.apps.cobra.win.hover.HoverDialogs;

class AddWindowClickListener
        implements View.OnClickListener {
    final BrowserPane pane;

    AddWindowClickListener(BrowserPane pane) {this.pane = pane;}

    @Override
    public void onClick(View v) {
            // isTabBarVisible reflects AppFlags.multipleTab as of the pane's last updateTabBar
            // call, which start runs through refreshUi.
            if (pane.isTabBarVisible()) {
                pane.loadUrl(null);
            } else {// Show the message indicating user cannot open tabs in single tab mode
                // The dialog is parented to the hover window, which throws if the host is not one.
                HoverDialogConfig config = new HoverDialogConfig()
                        .setParent(pane.hoverHolder.getHoverWindow())
                        .setScale(0.9f)
                        .setTitleRes(R.string.setting_common_msg_invalid_function_on_single_tab_mode_title)
                        .setMessageRes(R.string.setting_common_msg_invalid_function_on_single_tab_mode_message, new Object[0])
                        .setYesButton(true)
                        .setValidator((ChoiceValidator) null);

                HoverDialogs.show(config);
            }
    }
}

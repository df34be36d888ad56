/*
 * Handles the user's answer to the clear-history confirmation dialog. On YES it clears the history
 * of each WebView gathered through the settings window. If at least one view was cleared, it shows
 * a 2000 ms progress message; any other answer changes nothing.
 */
package net.priletra.apps.cobra.preference.dialog;

import android.webkit.WebView;

import net.priletra.android.widget.ConfirmResult;
import net.priletra.apps.cobra.R;
import net.priletra.apps.cobra.win.hover.ChoiceListener;
import net.priletra.apps.cobra.win.hover.ProgressHelper;

class ClearHistoryConfirmListener
        implements ChoiceListener {

    final PrefButtonHandler owner;

    ClearHistoryConfirmListener(PrefButtonHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onChoice(ConfirmResult selection) {
        if (ConfirmResult.YES == selection) {
            boolean enabled = false;
            // Every page's WebView in every browser window is affected. clearHistory empties each
            // view's back/forward list.
            for (WebView webView : owner.owner.getAllWebViews()) {
                webView.clearHistory();
                // The flag only turns true once the loop body has run, so an empty list shows no
                // progress message.
                enabled = true;
            }
            if (enabled) {
                ProgressHelper.showProgress(owner.owner,
                        owner.owner.formatString(R.string.pref_btn_remove_history_confirm_dialog_in_progress_message),
                        2000, null);
            }
        }
    }
}

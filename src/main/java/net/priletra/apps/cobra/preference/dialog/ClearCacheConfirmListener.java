package net.priletra.apps.cobra.preference.dialog;

import android.webkit.WebView;

import net.priletra.android.widget.DialogResult;
import net.priletra.apps.cobra.R;
import net.priletra.apps.cobra.win.hover.ChoiceListener;
import net.priletra.apps.cobra.win.hover.ProgressHelper;

class ClearCacheConfirmListener
        implements ChoiceListener {

    final PrefButtonHandler owner;

    ClearCacheConfirmListener(PrefButtonHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onChoice(DialogResult selection) {
        if (DialogResult.YES == selection) {
            // Only the WebView of the first page in the first browser window is used. When there
            // is none, nothing is cleared and no progress is shown.
            WebView leftButton = owner.owner.updateRightButton();
            boolean enabled = leftButton != null;

            if (enabled) {
                // true also removes the disk cache files. The WebView cache is per-application, so
                // other WebViews lose it too.
                leftButton.clearCache(true);
            }

            if (enabled) {
                ProgressHelper.showProgress(owner.owner,
                        owner.owner.formatString(R.string.pref_btn_remove_cache_confirm_dialog_in_progress_messag),
                        2000, null);
            }
        }
    }
}

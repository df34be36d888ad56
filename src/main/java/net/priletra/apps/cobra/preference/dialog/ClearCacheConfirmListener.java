/*
 * Handles the user's answer to the clear-cache confirmation dialog that PrefButtonHandler shows.
 * Only YES acts: it gathers the WebViews through the settings window and clears each cache. When
 * at least one view existed, it shows a 2000 ms progress message with no completion callback. The
 * SettingWindow is reached through owner.owner.
 */
package net.priletra.apps.cobra.preference.dialog;

import android.webkit.WebView;

import java.util.List;

import net.priletra.android.widget.ConfirmResult;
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
    public void onChoice(ConfirmResult selection) {
        if (ConfirmResult.YES == selection) {
            // Every page's WebView in every browser window is used. When there is none, nothing is
            // cleared and no progress is shown.
            List<WebView> webViews = owner.owner.getAllWebViews();
            boolean enabled = !webViews.isEmpty();

            if (enabled) {
                for (WebView webView : webViews) {
                    // Passing true asks WebView to remove the disk-cached files as well as the
                    // in-memory cache.
                    webView.clearCache(true);
                }
            }

            if (enabled) {
                ProgressHelper.showProgress(owner.owner,
                        owner.owner.formatString(R.string.pref_btn_remove_cache_confirm_dialog_in_progress_messag),
                        2000, null);
            }
        }
    }
}

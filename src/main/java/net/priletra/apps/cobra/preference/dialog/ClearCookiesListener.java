/*
 * Removes all WebView cookies when the confirmation result is YES, then shows a completion message
 * through the handler's owner.
 */
package net.priletra.apps.cobra.preference.dialog;

import android.webkit.CookieManager;

import net.priletra.android.widget.ConfirmResult;
import net.priletra.apps.cobra.R;
import net.priletra.apps.cobra.win.hover.ChoiceListener;
import net.priletra.apps.cobra.win.hover.ProgressHelper;

class ClearCookiesListener implements ChoiceListener {
	final PrefButtonHandler owner;

	ClearCookiesListener(PrefButtonHandler owner_) {
		owner = owner_;
	}

	@Override
	public void onChoice(final ConfirmResult confirmed_) {
		if (ConfirmResult.YES == confirmed_) {
			boolean isCleared = false;
			try {
				CookieManager.getInstance().removeAllCookie();
				isCleared = true;
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// isCleared becomes true only when removeAllCookie returns without throwing, so a
			// failure prints the stack trace and shows no message.
			if (isCleared) {
				// 処理完了を一定時間表示する
				ProgressHelper.showProgress(owner.owner,
						owner.owner.formatString(R.string.pref_btn_remove_all_cookies_confirm_dialog_in_progress_message),
						2000, null);
			}
		}
	}
};

package net.priletra.apps.cobra.preference.dialog;

import android.webkit.WebView;

import net.priletra.android.widget.ConfirmResult;
import net.priletra.apps.cobra.R;
import net.priletra.apps.cobra.win.hover.ChoiceListener;
import net.priletra.apps.cobra.win.hover.ProgressHelper;

class ClearFormDataListener implements ChoiceListener {
	final PrefButtonHandler owner;

	ClearFormDataListener(PrefButtonHandler owner_) {
		owner = owner_;
	}

	/**
	 * Only a YES choice acts. If there is no WebView, nothing is cleared and no message is shown.
	 */
	@Override
	public void onChoice(final ConfirmResult confirmed_) {
		if (ConfirmResult.YES == confirmed_) {
			boolean isCleared = false;
			// Every page's WebView in every browser window is cleared. With none, isCleared stays
			// false, so the completion message is skipped.
			for (final WebView webView : owner.owner.getAllWebViews()) {
				webView.clearFormData();
				isCleared = true;
			}
			if (isCleared) {
				// 処理完了を一定時間表示する
				ProgressHelper.showProgress(owner.owner,
						owner.owner.formatString(R.string.pref_btn_remove_form_data_confirm_dialog_in_progress_message),
						2000, null);
			}
		}
	}
};

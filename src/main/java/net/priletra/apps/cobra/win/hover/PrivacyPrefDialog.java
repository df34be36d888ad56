/*
 * Alert dialog whose don't-show-again box negates UiConstants.fullscreenRestoreNoticeEnabled:
 * checking it turns the notice off and saves the flag through NoticePrefs.
 */
package net.priletra.apps.cobra.win.hover;

import net.priletra.apps.cobra.preference.NoticePrefs;
import net.priletra.apps.cobra.preference.UiConstants;

public class PrivacyPrefDialog extends HoverDialog {
	@Override
	public void saveDontShowAgain(boolean dontShow) {
		UiConstants.fullscreenRestoreNoticeEnabled = !dontShow;
		NoticePrefs.getInstance(getContext()).saveFullscreenNotice();
	}

	@Override
	public boolean loadDontShowAgain() {
		return !UiConstants.fullscreenRestoreNoticeEnabled;
	}
}

/*
 * Alert dialog whose don't-show-again box negates UiConstants.tabClosingNoticeEnabled: checking it
 * disables the tab-closing notice and saves it through NoticePrefs.
 */
package net.priletra.apps.cobra.win.hover;

import net.priletra.apps.cobra.preference.NoticePrefs;
import net.priletra.apps.cobra.preference.UiConstants;

public class ShortcutPrefDialog extends HoverDialog {
	@Override
	public void saveDontShowAgain(boolean dontShow) {
		UiConstants.tabClosingNoticeEnabled = !dontShow;
		NoticePrefs.getInstance(getContext()).saveTabClosingNotice();
	}

	@Override
	public boolean loadDontShowAgain() {
		return !UiConstants.tabClosingNoticeEnabled;
	}
}

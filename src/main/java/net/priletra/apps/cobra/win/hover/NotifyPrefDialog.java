/*
 * Alert dialog whose don't-show-again box stores the inverse of
 * UiConstants.capturedPictureNoticeEnabled and persists it through NoticePrefs.
 */
package net.priletra.apps.cobra.win.hover;

import net.priletra.apps.cobra.preference.NoticePrefs;
import net.priletra.apps.cobra.preference.UiConstants;
import net.priletra.caruta.flexwindow.SizeSettings;
import net.priletra.caruta.helper.WindowSizer;

public class NotifyPrefDialog extends HoverDialog {
	@Override
	public void saveDontShowAgain(boolean dontShow) {
		// A checked box means the notice is off, so the flag is negated before saving.
		UiConstants.capturedPictureNoticeEnabled = !dontShow;
		NoticePrefs.getInstance(getContext()).saveCapturedPictureNotice();
	}

	@Override
	public SizeSettings getMenu() {
		return new WindowSizer().createSizing(this, 1.1428571429f);
	}

	@Override
	public boolean loadDontShowAgain() {
		return !UiConstants.capturedPictureNoticeEnabled;
	}
}

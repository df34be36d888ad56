/*
 * Confirmation callback tied to one service and one intent: a YES result passes the intent to the
 * service's handleIntent2, and any other result calls releaseBinding instead.
 */
package net.priletra.apps.cobra.win.main;

import android.content.Intent;

import net.priletra.android.widget.ConfirmCallback;
import net.priletra.android.widget.ConfirmResult;

class ServiceDialogCallback
		implements ConfirmCallback {
	final WebBrowserHoverWindowService service;
	private final Intent intent;
	
	ServiceDialogCallback(WebBrowserHoverWindowService service,
						  Intent intent) {
		this.service = service;
		this.intent = intent;
	}
	
	@Override
	public void onConfirm(ConfirmResult result) {
		// The enum is compared by identity, so a null result also falls to releaseBinding.
		if (ConfirmResult.YES == result) {
			//traiter l'url entrée
			service.handleIntent2(intent);
		} else {
			service.releaseBinding();
		}
	}
}

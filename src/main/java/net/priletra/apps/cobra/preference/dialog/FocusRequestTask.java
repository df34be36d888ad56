package net.priletra.apps.cobra.preference.dialog;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Posted by DelayedFocuser: focuses the EditText, then shows the soft keyboard for it through the
 * owner's context.
 */
class FocusRequestTask implements Runnable {
	final DelayedFocuser owner;
	private final EditText editText;

	FocusRequestTask(DelayedFocuser owner, EditText editText) {
		this.owner = owner;
		this.editText = editText;
	}

	@Override
	public void run() {
		editText.requestFocus();
		InputMethodManager manager =
				(InputMethodManager) owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.showSoftInput(editText, 0);
	}
}

/*
 * Posts a FocusRequestTask to an EditText so that the focus request runs 100 ms later instead of
 * at once.
 */
package net.priletra.apps.cobra.preference.dialog;

import android.content.Context;
import android.widget.EditText;

/**
 * 遅延させてfocusする
 */
public class DelayedFocuser {
	Context context;
	
	public DelayedFocuser(Context context) {
		super();
		this.context = context;
	}

	public void requestFocusDelayed(EditText editText) {
		// 100ms遅延して実行する
		editText.postDelayed(new FocusRequestTask(this, editText), 100L);
	}


}

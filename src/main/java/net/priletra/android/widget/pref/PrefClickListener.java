/*
 * Forwards a view click to the owner's onPreferenceClick, the hook each row overrides.
 */
package net.priletra.android.widget.pref;

import android.view.View;

class PrefClickListener
	implements View.OnClickListener {
	final ClickablePref owner;	
	PrefClickListener(ClickablePref owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view) {
		owner.onPreferenceClick();
	}
	
}

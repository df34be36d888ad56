/*
 * Hover dialog with its don't-show-again box hidden and no stored preference, limited to a single
 * instance; HoverDialogs.show creates it.
 */
package net.priletra.apps.cobra.win.hover;

import android.view.View;

import net.priletra.caruta.flexwindow.InstanceConfig;
import net.priletra.caruta.flexwindow.InstanceMode;

public class PlainHoverDialog extends HoverDialog {
	@Override
	public void loadStyle() {
		super.loadStyle();
		// Hide
		getDontShowAgainBox().setVisibility(View.GONE);
	}

	@Override
	public void saveDontShowAgain(boolean dontShow) {
	}

	@Override
	public boolean loadDontShowAgain() {
		// Always false, so the hidden box starts unchecked and loadStyle never fires the empty
		// saveDontShowAgain.
		return false;
	}

	@Override
	public InstanceConfig getPlugin() {
		InstanceConfig instanceConfig = new InstanceConfig();
		instanceConfig.setMode(InstanceMode.SINGLE_INSTANCE);
		return instanceConfig;
	}
}

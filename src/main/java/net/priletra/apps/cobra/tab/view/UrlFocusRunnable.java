package net.priletra.apps.cobra.tab.view;

/**
 * Gives the tab's URL box the focus when run.
 */
class UrlFocusRunnable implements Runnable {
	final Tab tab;

	UrlFocusRunnable(Tab tab) {
		super();

		this.tab = tab;
	}

	@Override
	public void run() {
		tab.urlBox.requestFocus();
	}
}

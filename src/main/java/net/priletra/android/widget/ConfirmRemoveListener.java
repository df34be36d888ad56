/*
 * Handles the reply to a removal confirmation. Only YES removes the tab; NO or null leaves it in
 * place.
 */
package net.priletra.android.widget;

/**
 * Listener for removal confirmation callback.
 */
class ConfirmRemoveListener implements ConfirmCallback {

    private final RemovableTabView tab;
    final TabRemoveListener owner;

    ConfirmRemoveListener(TabRemoveListener owner, RemovableTabView tab) {
        this.owner = owner;
        this.tab = tab;
    }

    @Override
    public void onConfirm(ConfirmResult result) {
        // removeTab is called with true, so if the removed tab was the current one, the tab before
        // it is selected once the removal runs.
        if (ConfirmResult.YES == result) {
            // Remove the tab
            owner.manager.removeTab(tab, true);
        }
    }
}

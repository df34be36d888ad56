package net.priletra.apps.cobra.preference.dialog;

import net.priletra.apps.cobra.win.hover.ProgressCallback;
import net.priletra.apps.cobra.win.main.WebBrowserHoverWindowService;

/**
 * owner.owner.owner is the SettingWindow.
 */
class ResetCompleteListener
        implements ProgressCallback {

    final ResetConfirmListener owner;

    ResetCompleteListener(ResetConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDone() {
        final WebBrowserHoverWindowService service = (WebBrowserHoverWindowService)
                owner.owner.owner.getWindow();

        // The reopen task runs 100 ms later, after the window has already been asked to close.
        // The service is therefore captured before requestClose.
        owner.owner.owner.getHandler().postDelayed(new SettingsReopenTask(this, service), 100);
        // close dialog
        owner.owner.owner.requestClose();
    }
}

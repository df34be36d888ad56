/*
 * Delayed task that ResetCompleteListener posts after a reset. Running it asks the hover service,
 * captured before the old window closed, to open the settings window again.
 */
package net.priletra.apps.cobra.preference.dialog;

import net.priletra.apps.cobra.win.main.WebBrowserHoverWindowService;

class SettingsReopenTask
        implements Runnable {

    final ResetCompleteListener owner;
    private final WebBrowserHoverWindowService service;

    SettingsReopenTask(ResetCompleteListener owner, WebBrowserHoverWindowService service) {
        this.owner = owner;
        this.service = service;
    }

    @Override
    public void run() {
        service.openSettingWindow();
    }
}

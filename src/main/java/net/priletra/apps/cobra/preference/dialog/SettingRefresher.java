package net.priletra.apps.cobra.preference.dialog;

/**
 * Every value change, whatever the preference or value, only has the owner reapply the preferences
 * to the browser windows.
 */
class SettingRefresher
        implements ValueListener {

    final SettingWindow owner;

    SettingRefresher(SettingWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onValueChanged(Preference item,
                               Object value) {
        owner.applySettings();
    }
}

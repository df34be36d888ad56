/*
 * Compares the EULA version the user agreed to with the version currently required, and records
 * agreement. Both versions are ints in the default shared preferences. Each falls back to an
 * integer resource when its key is unset. Saving agreement stores the required version as the
 * agreed one, and the required version also selects which bundled HTML page is shown.
 */
package net.priletra.apps.cobra.win.eula;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import net.priletra.apps.cobra.R;
import net.priletra.caruta.helper.ResourceHelper;

public class EulaPreferences {
    private ResourceHelper stringResolver;
    private Context context;

    public EulaPreferences(Context context) {
        stringResolver = new ResourceHelper(context);
        this.context = context;
    }

    private int getAgreedVersion() {
        String key = getString(R.string.pref_key_eula_user_agreed_version_key);
        return PreferenceManager.getDefaultSharedPreferences(getContext())
                .getInt(key, resolveInt(R.integer.pref_key_eula_user_already_agreed_eula_ersiondefault));
    }

    public int resolveInt(int resId) {
        return stringResolver.getInteger(resId);
    }

    public Context getContext() {
        return context;
    }

    public String getString(int resId, Object... args) {
        return stringResolver.getString(resId, args);
    }

    public String getEulaUrl() {
        int must_version = getRequiredVersion();
        // A required version of 3 gives the asset page eula_v3.html, so each required version
        // needs a matching asset file.
        return "file:///android_asset/eula_v" + must_version + ".html";
    }

    public boolean needsAgreement() {
        int agreed_version = getAgreedVersion();
        int must_version = getRequiredVersion();
        // The check is strictly lower-than. Agreeing to 2 when 3 is required shows the window
        // again, while equal versions need nothing.
        return agreed_version < must_version;
    }

    public void saveAgreement() {
        int must_version = getRequiredVersion();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        String key = getString(R.string.pref_key_eula_user_agreed_version_key);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, must_version);
        // commit writes synchronously, so a needsAgreement call right after this returns already
        // sees the new value.
        editor.commit();
    }

    public int getRequiredVersion() {
        String key = getString(R.string.pref_key_eula_user_must_agreed_version_key);
        return PreferenceManager.getDefaultSharedPreferences(getContext())
                .getInt(key, resolveInt(R.integer.pref_key_eula_user_must_agreed_version));
    }
}

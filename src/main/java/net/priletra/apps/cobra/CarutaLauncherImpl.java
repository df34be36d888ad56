/*
 * Adds this app's extras to the helper's service intent: the URL set by setUrl when it is
 * non-null, and the new-window policy every time.
 */
package net.priletra.apps.cobra;

import android.app.Activity;
import android.content.Intent;

import net.priletra.caruta.helper.ActivityHelper;

public class CarutaLauncherImpl extends ActivityHelper {

    private static String tag = CarutaLauncherImpl.class.getSimpleName();
    private String url;

    public CarutaLauncherImpl(Activity activity) {
        super(activity);
    }

    @Override
    protected Intent createServiceIntent(Class serviceClass) {
        Intent intent = super.createServiceIntent(serviceClass);
        // createServiceIntent reads the url field when the intent is built, so setUrl has to run
        // before that.
        if (url != null) {
            intent.putExtra(CobraSettings.intentKeyUrl, url);
        }
        intent.putExtra(CobraSettings.intentKeyPolicy,
                CobraSettings.policyNewWindow);

        return intent;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

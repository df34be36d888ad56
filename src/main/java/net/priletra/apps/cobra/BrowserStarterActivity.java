/*
 * Short-lived launcher activity that hands off to a hover window service and then finishes. Each
 * onResume builds a new CarutaLauncherImpl and waits for its onReady callback. onReady either
 * finishes at once for the do-nothing notification mode, or passes any viewed URL to the launcher,
 * starts the service and calls invokeService. When services are enabled, the activity finishes one
 * second after the ServiceStarter reports the start; otherwise it schedules that finish directly.
 */
package net.priletra.apps.cobra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import net.priletra.apps.cobra.util.Logger;
import net.priletra.apps.cobra.util.Trace;
import net.priletra.apps.cobra.util.service_sticky_binder.ServiceStarter;
import net.priletra.apps.cobra.win.main.WebBrowserHoverWindowService;
import net.priletra.caruta.helper.ReadyListener;

public class BrowserStarterActivity extends Activity implements ReadyListener {

    private static String tag = BrowserStarterActivity.class.getSimpleName();
    private CarutaLauncherImpl launcher;

    public static void log(final String msg) {
        Logger.info(tag, msg);
    }

    // Finish activity soon
    final void finishDelayed() {
        log("#finishActivityDeleyed");
        // The no-argument Handler binds to the calling thread's looper, so FinishTask runs on that
        // thread after 1000 ms.
        new Handler().postDelayed(new FinishTask(this), 1000);
    }

    // Implement ReadyListener
    @Override
    public void onReady() {
        log("#onCarutaReady");

        Trace.log(tag, "onCarutaReady");

        Intent intent = getIntent();
        // Does intent come from notification?
        String fromNotificationInvokeMode = intent
                .getStringExtra(CobraSettings.intentKeyNotificationMode);

        // Only the do-nothing mode stops here; any other mode value falls through to the normal
        // start.
        if (fromNotificationInvokeMode != null) {
            log("#onCarutaReady fromNotificationInvokeMode=" +
                    fromNotificationInvokeMode);
            if (CobraSettings.notificationModeDoNothing
                    .equals(fromNotificationInvokeMode)) {
                // Nothing more to do
                finish();
                return;
            }
        }
        // Does intent contain an url?
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            // For a VIEW intent the data URI is passed on as a string and is added as the URL
            // extra when the launcher builds its service intent.
            String url = intent.getData().toString();
            launcher.setUrl(url);
        } else {
            // With a null url, createServiceIntent adds no URL extra.
            launcher.setUrl(null);
        }
        launcher.startFlexService(WebBrowserHoverWindowService.class);
        invokeService();
    }

    public void invokeService() {
        log("#onInvoke");

        String serviceName = WebBrowserHoverWindowService.class.getName();
        // serviceEnabled is a mutable static flag in CobraSettings. When it is false, no service
        // is started here and the activity only schedules its finish.
        if (CobraSettings.serviceEnabled) {
            // The application context outlives this activity, which finishes soon after the start.
            Context context = this.getApplicationContext();
            ServiceStarter serviceStarter = new ServiceStarter(context);
            // The listener calls finishDelayed once the service reports that it has started.
            serviceStarter.setListener(new ServiceBindListenerImpl(this));
            serviceStarter.start(serviceName);
        } else {
            // Just finish activity
            finishDelayed();
        }
    }

    // Callback when the activity is first created.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        log("#onCreate");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.net_priletra_apps_cobra_starter_activity_layout);

        // Dismiss splash screen
        ImageView splashImageView = (ImageView) findViewById(
                R.id.net_priletra_splash_image_view);
        splashImageView.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        log("#onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        log("#onResume");
        super.onResume();

        // A new launcher on every resume means onReady can run again each time the activity
        // returns to the foreground.
        launcher = new CarutaLauncherImpl(this);
        // onReady is called back once the helper is ready
        launcher.watchLayout(this);
    }
}

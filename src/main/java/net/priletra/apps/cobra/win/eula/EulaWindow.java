/*
 * Builds the EULA window and reports the user's answer. loadStyle sets up a fixed, non-draggable
 * window with disabled title-bar buttons and a WebView whose page is loaded after a 500 ms delay.
 * It also routes both answer buttons to onClick. Agreeing stores the agreed version, reports YES
 * to the listener the service set, hides the window and closes it a second later. Any other click
 * reports NO and leaves the window open.
 */
package net.priletra.apps.cobra.win.eula;

import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import net.priletra.android.widget.ConfirmCallback;
import net.priletra.android.widget.ConfirmResult;
import net.priletra.apps.cobra.R;
import net.priletra.caruta.edit.MinimizableWindow;
import net.priletra.caruta.flexwindow.InstanceConfig;
import net.priletra.caruta.flexwindow.InstanceMode;
import net.priletra.caruta.flexwindow.SizeSettings;
import net.priletra.caruta.helper.WindowSizer;

public class EulaWindow extends MinimizableWindow implements View.OnClickListener {
    private ConfirmCallback resultListener;
    EulaPreferences eulaPreferences;

    @Override
    public void loadStyle() {
        super.loadStyle();
        // Created in loadStyle rather than a constructor, so onClick and EulaPageLoader depend on
        // loadStyle having run first.
        eulaPreferences = new EulaPreferences(getContext());
        notifyModalChanged(false);
        setTitleSize(16.0F);
        setButtonPadding(5.0F);
        setTitle(formatString(R.string.cobra_eula_window_title));
        setTitleVisible(false);
        setIconRes(R.drawable.new_cobra_icon);
        setEdgeOffset(R.drawable.new_cobra_icon);
        notifyModalChanged(true);
        setLayoutId(R.layout.net_priletra_apps_cobra_eula_window_layout);
        setBackgroundResource2(R.drawable.net_priletra_apps_cobra__window_background_drawable);
        setButtonsEnabled(false);
        setDragAllowed(false);
        WebView wv = (WebView) findViewById2(R.id.wv_cobra_eula_screen);
        WebSettings webSetting = wv.getSettings();
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setUseWideViewPort(true);
        // The page load is deferred 500 ms on the window's handler; the content is made visible
        // only once the loader runs.
        Runnable r = new EulaPageLoader(this, wv);
        Handler handler = getHandler();
        handler.postDelayed(r, 500);
        Button yesButton = (Button) findViewById2(R.id.cobra_ll_eula_window__agree_button);
        Button noButton = (Button) findViewById2(R.id.cobra_ll_eula_window__disagree_button);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
    }

    public void setResultListener(ConfirmCallback resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    protected void onLayoutChanged() {
        super.onLayoutChanged();
    }

    @Override
    public SizeSettings getMenu() {
        return new WindowSizer().createSizing(this, 0.8f);
    }

    @Override
    public InstanceConfig getPlugin() {
        InstanceConfig plugin = new InstanceConfig();
        // Single-instance mode is requested for this window type.
        plugin.setMode(InstanceMode.SINGLE_INSTANCE);
        return plugin;
    }

    @Override
    public void onClick(View v) {
        if (R.id.cobra_ll_eula_window__agree_button == v.getId()) {
            eulaPreferences.saveAgreement();
            // setResultListener must have been called before any click, because the listener is
            // used here without a null check.
            resultListener.onConfirm(ConfirmResult.YES);
            hide();
            Handler handler = getHandler();
            Runnable closeAction = new EulaDelayedAction(this);
            // The window disappears at once through hide, but requestClose happens only after 1000
            // ms through EulaDelayedAction.
            handler.postDelayed(closeAction, 1000);
        } else {
            // Every view other than the agree button lands here, including the disagree button,
            // and the window stays shown.
            resultListener.onConfirm(ConfirmResult.NO);
        }
    }
}

/*
 * Logs most WebChromeClient callbacks to Trace under TAG and passes three of them on to a
 * WebViewListener. Every override still calls the superclass, so the default platform behaviour
 * and return values stay unchanged. Progress, received icon and received title also go to the
 * listener, always after the superclass call. The video-poster, loading-view, visited-history,
 * JavaScript dialog and timeout hooks delegate without logging.
 */
package net.priletra.apps.cobra.webclient;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import net.priletra.apps.cobra.util.Trace;

public class LoggingChromeClient
        extends WebChromeClient {

    /**
     * Receives progress, icon and title events. Those three callbacks use it without a null check,
     * so it must be non-null before the WebView reports them.
     */
    private WebViewListener listener;

    /**
     * Log tag for every Trace call in this class, taken from the simple class name.
     */
    public static final String TAG = LoggingChromeClient.class.getSimpleName();

    /**
     * Only stores the listener. The caller still has to install this client on a WebView.
     */
    public LoggingChromeClient(WebViewListener listener) {
        this.listener = listener;
    }

    /**
     * Pure delegation; this override and the two below add neither logging nor behaviour.
     */
    @Override
    public Bitmap getDefaultVideoPoster() {
        return super.getDefaultVideoPoster();
    }

    @Override
    public View getVideoLoadingProgressView() {
        return super.getVideoLoadingProgressView();
    }

    @Override
    public void getVisitedHistory(ValueCallback callback) {
        super.getVisitedHistory(callback);
    }

    @Override
    public void onCloseWindow(WebView window) {
        Trace.log(TAG, "#onCloseWindow window=" + window);
        super.onCloseWindow(window);
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber,
            String sourceID) {
        // Older console callback that takes the text, line and source separately. The
        // ConsoleMessage overload below logs the whole object through its toString instead.
        Trace.log(TAG,
                "#onConsoleMessage message=" + message + " lineNumber="
                        + lineNumber + " sourceID=" + sourceID);
        super.onConsoleMessage(message, lineNumber, sourceID);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Trace.log(TAG, "#onConsoleMessage consoleMessage=" + consoleMessage);
        // The superclass result is returned as is, so the default decides whether the message
        // counts as handled.
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog,
            boolean isUserGesture, Message resultMsg) {
        Trace.log(TAG, "#onCreateWindow view=" + view + " isDialog=" + isDialog
                + " isUserGesture=" + isUserGesture + " resultMsg=" + resultMsg);
        // With the superclass result, which is false by default, WebView opens no new window for
        // the request.
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier,
            long quota, long estimatedDatabaseSize, long totalQuota,
            WebStorage.QuotaUpdater quotaUpdater) {
        Trace.log(TAG, "#onExceededDatabaseQuota url=" + url
                + " databaseIdentifier=" + databaseIdentifier + " quota="
                + quota + " estimatedDatabaseSize=" + estimatedDatabaseSize
                + " totalQuota=" + totalQuota + " quotaUpdater=" + quotaUpdater);
        // The quota decision is left to the default implementation, which receives the same
        // updater.
        super.onExceededDatabaseQuota(url, databaseIdentifier, quota,
                estimatedDatabaseSize, totalQuota, quotaUpdater);
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        Trace.log(TAG, "#onGeolocationPermissionsHidePrompt");
        super.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,
            GeolocationPermissions.Callback callback) {
        Trace.log(TAG, "#onGeolocationPermissionsShowPrompt origin=" + origin
                + " callback=" + callback);
        // The permission decision for this origin is left to the superclass, with the callback
        // passed on untouched.
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onHideCustomView() {
        Trace.log(TAG, "#onHideCustomView");
        super.onHideCustomView();
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message,
            JsResult result) {
        // The JavaScript dialog hooks pass straight through without logging, so the WebView's
        // default handling decides each result.
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message,
            JsResult result) {
        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
            JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
            String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onJsTimeout() {
        return super.onJsTimeout();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        Trace.log(TAG, "#onProgressChanged view=" + view + " newProgress="
                + newProgress);
        // The superclass runs first, then the listener gets the same value on the 0 to 100 scale,
        // e.g. 100 once loading completes.
        super.onProgressChanged(view, newProgress);
        listener.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota,
            WebStorage.QuotaUpdater quotaUpdater) {
        Trace.log(TAG, "#onReachedMaxAppCacheSize requiredStorage="
                + requiredStorage + " quota=" + quota + " quotaUpdater="
                + quotaUpdater);
        super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        Trace.log(TAG, "#onReceivedIcon view=" + view + " icon=" + icon);
        super.onReceivedIcon(view, icon);
        // The listener receives the same Bitmap the WebView delivered, after the default handling.
        listener.onReceivedIcon(view, icon);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        Trace.log(TAG, "#onReceivedTitle view=" + view + " title=" + title);
        super.onReceivedTitle(view, title);
        // The title goes to the listener after the superclass call, in the same order as progress
        // and icon.
        listener.onReceivedTitle(view, title);
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url,
            boolean precomposed) {
        Trace.log(TAG, "#onReceivedTouchIconUrl view=" + view + " url=" + url
                + " precomposed=" + precomposed);
        // Touch icon URLs are only logged; unlike onReceivedIcon they are not forwarded to the
        // listener.
        super.onReceivedTouchIconUrl(view, url, precomposed);
    }

    @Override
    public void onRequestFocus(WebView view) {
        Trace.log(TAG, "#onRequestFocus view=" + view);
        super.onRequestFocus(view);
    }

    @Override
    @SuppressLint("NewApi")
    public void onShowCustomView(View view, int requestedOrientation,
            WebChromeClient.CustomViewCallback callback) {
        // Both custom-view overloads only log and delegate, so this client does not display
        // fullscreen views itself.
        Trace.log(TAG, "#onShowCustomView view=" + view
                + " requestedOrientation=" + requestedOrientation + " callback="
                + callback);
        super.onShowCustomView(view, requestedOrientation, callback);
    }

    @SuppressLint("NewApi")
    @Override
    public void onShowCustomView(View view,
            WebChromeClient.CustomViewCallback callback) {
        Trace.log(TAG,
                "#onShowCustomView view=" + view + " callback=" + callback);
        super.onShowCustomView(view, callback);
    }
}

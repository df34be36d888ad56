/*
 * Decides which navigations the WebView loads itself and which go to other apps, while logging
 * most WebViewClient callbacks under TAG. shouldOverrideUrlLoading sorts URLs by scheme. Market
 * links are sent to an external activity, and the bundled blank page and ordinary http(s) pages
 * load in place. http(s) links ending in .mp3, .mp4 or .3gp go through handleMediaUrl to a player
 * intent or DownloadManager. Page start and finish, and opened market or media URLs, are reported
 * to the WebViewListener, and SSL errors cancel the load.
 */
package net.priletra.apps.cobra.webclient;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;

import net.priletra.apps.cobra.R;
import net.priletra.apps.cobra.util.Trace;
import net.priletra.caruta.helper.ResourceHelper;

public class LoggingWebViewClient
        extends WebViewClient {
    public static final String TAG = LoggingWebViewClient.class.getSimpleName();
    /**
     * Returned for market links and other non-http schemes. True tells WebView not to load them
     * itself.
     */
    boolean passThroughNonHttp = true;
    /**
     * Returned for the blank-page asset and for http(s) URLs that are not media. While it is
     * false, WebView loads those URLs in place.
     */
    boolean blankPageResult = false;
    /**
     * Selects the .mp3 branch in handleMediaUrl; it starts as INTENT_PLAY.
     */
    private PlayMode playMode = PlayMode.INTENT_PLAY;
    private WebViewListener listener;
    /**
     * Used to resolve resource strings and start activities. Starting an activity from a context
     * that may not be an Activity needs FLAG_ACTIVITY_NEW_TASK, hence the flags below.
     */
    private final Context context;
    private final ResourceHelper stringResolver;
    /**
     * Resolved once at construction. The SD_DOWNLOAD branch saves .mp3 files here.
     */
    private final File picturesDir;

    public LoggingWebViewClient(WebViewListener listener, Context context) {
        this.listener = listener;
        this.context = context;
        stringResolver = new ResourceHelper(context);
        picturesDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    @SuppressLint("NewApi")
    private boolean handleMediaUrl(WebView view, String url) {
        boolean result;
        if (url.toLowerCase().endsWith(".mp3")) {
            switch (playMode) {
                case INTENT_PLAY:
                    // The listener hears of the URL before the chooser is launched.
                    listener.onMediaUrlOpened(view, url);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.parse(url), "audio/*");
                    // The chooser lets the user pick the player and uses the formatted resource
                    // string as its title. It is a new Intent, so the task flag has to be added
                    // again below.
                    intent = Intent
                            .createChooser(intent, getString(
                                    R.string.download_menu_media_treatment,
                                    url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    break;
                case SD_DOWNLOAD:
                    // DownloadManager exists from API level 9. On older devices nothing is
                    // downloaded, yet the method still returns true.
                    if (Build.VERSION.SDK_INT >= 9) {
                        DownloadManager.Request request;
                        Uri uri = Uri.parse(url);
                        request = new DownloadManager.Request(uri);
                        request.setDestinationUri(Uri.fromFile(
                                new File(picturesDir, uri.getLastPathSegment())));
                        ((DownloadManager) context
                                .getSystemService(Context.DOWNLOAD_SERVICE))
                                .enqueue(request);
                    }
                    break;
                // SELF_PLAY lands here and does nothing, but true is still returned, so WebView
                // does not load the URL.
                default:
                    break;
            }
            // True in every .mp3 mode keeps WebView from loading the audio itself.
            result = true;
        } else if (url.toLowerCase().endsWith(".mp4") ||
                url.toLowerCase().endsWith(".3gp")) {
            listener.onMediaUrlOpened(view, url);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse(url), "video/*");
            context.startActivity(intent);
            result = true;
        } else {
            result = blankPageResult;
        }
        return result;
    }

    /**
     * Formats the resource with args through the ResourceHelper built in the constructor.
     */
    public String getString(int id, Object... args) {
        return stringResolver.getString(id, args);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url,
            boolean isReload) {
        Trace.log(TAG, "#doUpdateVisitedHistory view=" + view + " url=" + url
                + " isReload=" + isReload);
        super.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend,
            Message resend) {
        Trace.log(TAG, "#onFormResubmission view=" + view + " dontResend="
                + dontResend + " resend=" + resend);
        super.onFormResubmission(view, dontResend, resend);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        Trace.log(TAG, "#onLoadResource view=" + view + " url=" + url);
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Trace.log(TAG, "#onPageFinished view=" + view + " url=" + url);
        super.onPageFinished(view, url);
        // The listener is told after the superclass, as in onPageStarted below.
        listener.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Trace.log(TAG, "#onPageStarted view=" + view + " url=" + url + " favicon="
                + favicon);
        super.onPageStarted(view, url, favicon);
        listener.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl) {
        Trace.log(TAG,
                "#onReceivedError view=" + view + " errorCode=" + errorCode
                        + " description=" + description + " failingUrl="
                        + failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler,
            String host, String realm) {
        Trace.log(TAG, "#onReceivedHttpAuthRequest view=" + view + " handler="
                + handler + " host=" + host + " realm=" + realm);
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    @SuppressLint("NewApi")
    public void onReceivedLoginRequest(WebView view, String realm, String account,
            String args) {
        // Delegates without logging.
        super.onReceivedLoginRequest(view, realm, account, args);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
            android.net.http.SslError error) {
        // cancel is called for every SslError whatever its kind, and the superclass is not called.
        Trace.log(TAG, "#onReceivedSslError view=" + view + " handler=" + handler
                + " error=" + error);
        // Pages with certificate errors are not loaded
        handler.cancel();
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        Trace.log(TAG, "#onScaleChanged view=" + view + " oldScale=" + oldScale
                + " newScale=" + newScale);
        super.onScaleChanged(view, oldScale, newScale);
    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg,
            Message continueMsg) {
        Trace.log(TAG, "#onTooManyRedirects view=" + view + " cancelMsg="
                + cancelMsg + " continueMsg=" + continueMsg);
        super.onTooManyRedirects(view, cancelMsg, continueMsg);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        Trace.log(TAG, "#onUnhandledKeyEvent view=" + view + " event=" + event);
        super.onUnhandledKeyEvent(view, event);
    }

    @SuppressLint("NewApi")
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // No request is intercepted here. The superclass result lets WebView fetch every resource
        // normally.
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return super.shouldOverrideKeyEvent(view, event);
    }

    /**
     * Returning true stops WebView from loading url; false lets it load in place.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean result;
        if (url.startsWith("market://")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(url));
                // Uses the WebView's own context. The listener is notified only if startActivity
                // did not throw.
                view.getContext().startActivity(intent);
                listener.onMarketUrlOpened(view, url);
            } catch (ActivityNotFoundException anfe) {
                anfe.printStackTrace();
            }
            // The result is the same whether or not an app took the market link, so while
            // passThroughNonHttp is true WebView never loads it.
            result = passThroughNonHttp;
        } else if ("file:///android_asset/net_priletra_apps_cobra_blank_page.html"
                .equals(url)) {
            result = blankPageResult;
        } else if (url.startsWith("http://") ||
                url.startsWith("https://")) {
            result = handleMediaUrl(view, url);
        } else {
            // Any other scheme, such as mailto:, is kept out of the WebView and not handed to any
            // other app.
            result = passThroughNonHttp;
        }
        return result;
    }
}

/*
 * Measures an activity's status bar and passes the result to the services it starts. watchLayout
 * must be called first: it registers a global layout listener that fills windowInfo on each layout
 * pass and notifies the ReadyListener once. startFlexService then builds an Intent that carries
 * windowInfo when it has been measured, and starts the service only for HoverService classes.
 */
package net.priletra.caruta.helper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import net.priletra.caruta.config.Constants;
import net.priletra.caruta.edit.HoverService;
import net.priletra.caruta.statusbar.StatusBarInfo;

/**
 * アクティビティヘルパークラス。
 */
public class ActivityHelper {
    private static String TAG = ActivityHelper.class.getSimpleName();
    Activity activity;
    StatusBarInfo windowInfo;
    ReadyListener readyListener;
    /**
     * Set after the first onReady call so that later layout passes do not notify the listener
     * again.
     */
    volatile boolean readyNotified = false;

    /**
     * ActivityHelper コンストラクタ。
     * @param activity
     */
    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }

    private void setReadyListener(ReadyListener readyListener) {
        this.readyListener = readyListener;
    }

    /**
     * アクティビティからサービスを生成するインテントを作成します。
     * アクティビティのステータスバーの大きさ情報を
     * サービスの Intent に追加します。
     * @param aClazz サービスクラス
     * @return
     */
    protected Intent createServiceIntent(Class aClazz) {
        Intent intent = new Intent(this.activity, aClazz);
        // Before the first layout pass windowInfo is null, so the Intent carries no status bar
        // extra.
        if (this.windowInfo != null) {
            intent.removeExtra(Constants.statusBarInfoKey);
            intent.putExtra(Constants.statusBarInfoKey, this.windowInfo);
        }
        return intent;
    }

    /**
     * アクティビティのレイアウト準備完了をリッスン開始します。
     * @param listener 完了イベントリスナー。
     */
    public void watchLayout(ReadyListener listener) {
        this.setReadyListener(listener);
        Window window = activity.getWindow();
        View rootView = window.getDecorView().findViewById(android.R.id.content);
        ViewTreeObserver observer = rootView.getViewTreeObserver();
        // The listener stays registered, so windowInfo is computed again on every later layout
        // pass.
        observer.addOnGlobalLayoutListener(new GlobalLayoutListener(this, window));
    }


    /**
     * フレックスウィンドウサービスを起動します。
     * HoverService を継承している場合のみ起動し、それ以外は無視されます。
     * @param aClazz Service クラス。
     * @return サービスを起動した場合は true　起動しなかった場合は false
     */
    public boolean startFlexService(Class aClazz) {
        boolean returnVal = false;
        // Flex アプリケーションのみ、ステータスバー情報を伝達する。
        if (HoverService.class.isAssignableFrom(aClazz)) {
            Intent intent = createServiceIntent(aClazz);
            activity.startService(intent);
            returnVal = true;
        } else {
            // フレックスアプリのみのコントロール。
        }
        return returnVal;
    }

}

package net.priletra.caruta.flexwindow;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import net.priletra.caruta.config.Constants;
import net.priletra.caruta.statusbar.StatusBarInfo;

/**
 * フレックスウィンドウを提供するサービスの基底クラスです。
 * Intent から渡されたステータスバー情報を保持し、
 * ライフサイクルを onCreate2 / onDestroy2 / onBind2 / onStartCommand2 に委譲します。
 */
public class BaseFlexWindowService extends Service {

    /**
     * True only for the no-argument constructor the system uses, and it decides whether
     * finishService calls stopSelf.
     */
    private boolean isService = false;
    private Context context;
    private StatusBarInfo statusBarInfo = null;

    /**
     * サービスとして生成する場合のコンストラクタ
     */
    public BaseFlexWindowService() {
        this.isService = true;
        this.context = this;
    }

    /**
     * 外部のコンテキストを利用して生成する場合のコンストラクタ。
     * この場合 finishService で stopSelf は呼び出されません。
     * @param aContext コンテキスト
     */
    public BaseFlexWindowService(Context aContext) {
        // Used as a plain object, so Android lifecycle callbacks never arrive and finishService
        // calls onDestroy2 directly.
        this.isService = false;
        this.context = aContext;
    }

    /**
     * サービスを終了します。
     * サービスとして生成された場合は stopSelf し、それ以外は onDestroy2 を呼び出します。
     */
    public void finishService() {
        if (this.isService) {
            this.stopSelf();
        } else {
            this.onDestroy2();
        }
    }

    /**
     * サービスもしくは内部実行
     * @return サービスの実行コンテキスト
     */
    public Context getContext() {
        return this.context;
    }

    /**
     * アクティビティから引き継がれていたステータスバー情報を取得します。
     * @return ステータスバー情報
     */
    public StatusBarInfo getStatusBarInfo() {
        return this.statusBarInfo;
    }

    /**
     * onStartCommand から呼び出されます。サブクラスでオーバライドします。
     * @param intent Intent
     * @param flags フラグ
     * @param startId スタートid
     * @return onStartCommand の戻り値
     */
    public int onStartCommand2(Intent intent, int flags, int startId) {
        return START_STICKY_COMPATIBILITY;
    }

    /**
     * 内部実行時のステータスバー情報を設定します。
     * @param aStatusBarInfo ステータスバー情報
     */
    public void setStatusBarInfo(StatusBarInfo aStatusBarInfo) {
        // A later bind or start intent that carries the extra replaces this value.
        this.statusBarInfo = aStatusBarInfo;
    }

    /**
     * onBind から呼び出されます。サブクラスでオーバライドします。
     * @param intent Intent
     * @return onBind の戻り値
     */
    public IBinder onBind2(Intent intent) {
        return null;
    }

    /**
     * onCreate から呼び出されます。サブクラスでオーバライドします。
     */
    public void onCreate2() {
    }

    /**
     * onDestroy から呼び出されます。サブクラスでオーバライドします。
     */
    public void onDestroy2() {
    }

    /**
     * Service ライフサイクルのバインドが可能な状態になったときに呼び出されるイベント。
     * @param intent Intent
     * @return IBinder
     * @see Service#onBind(Intent)
     */
    @Override
    public final IBinder onBind(Intent intent) {
        // Loaded before onBind2 so the subclass already sees the intent's status bar info.
        this.loadStatusBarInfo(intent);
        return onBind2(intent);
    }

    // ステータスバー情報を Intent 経由で取得する。
    private void loadStatusBarInfo(Intent intent) {
        // Any failure, including a null intent or an extra of the wrong type, is swallowed and the
        // previous info is kept.
        try {
            StatusBarInfo info = (StatusBarInfo) intent
                    .getSerializableExtra(Constants.statusBarInfoKey);
            // An intent without the extra leaves the earlier info in place.
            if (info != null) {
                this.statusBarInfo = info;
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Service ライフサイクルの生成された状態になったときに呼び出されるイベント。
     * @see Service#onCreate()
     */
    @Override
    public final void onCreate() {
        // The lifecycle methods are final, so subclasses hook in only through the methods ending
        // in 2.
        onCreate2();
    }

    /**
     * Service ライフサイクルの消滅した状態になったときに呼び出されるイベント。
     * @see Service#onDestroy()
     */
    @Override
    public final void onDestroy() {
        onDestroy2();
    }

    /**
     * Service ライフサイクルの開始状態になったときに呼び出されるイベント。
     * @see Service#onStartCommand(Intent, int, int)
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Loaded before onStartCommand2 so the subclass already sees the intent's status bar info.
        this.loadStatusBarInfo(intent);
        return onStartCommand2(intent, flags, startId);
    }

}

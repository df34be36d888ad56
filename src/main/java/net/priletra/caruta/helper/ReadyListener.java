package net.priletra.caruta.helper;

/**
 * アクティビティ画面準備完了のイベントリスナー。
 */
public interface ReadyListener {

    /**
     * アクティビティ画面周りの描画準備が完了した場合呼び出されます。
     */
    void onReady();

}

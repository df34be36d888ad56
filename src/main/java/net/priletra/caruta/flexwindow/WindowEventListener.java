package net.priletra.caruta.flexwindow;

/**
 * ウィンドウ発生イベントリスナ。
 */
public interface WindowEventListener {

    /**
     * ウィンドウが追加されたときのイベント。
     * @param flexWindow FlexWindow
     */
    void onWindowAdded(FlexWindow flexWindow);

    /**
     * ウィンドウがユーザ操作で削除されたときのイベント。
     * @param flexWindow FlexWindow
     */
    void onWindowRemoved(FlexWindow flexWindow);

    /**
     * ウィンドウが表示されたときのイベント。
     * @param flexWindow FlexWindow
     */
    void onWindowShown(FlexWindow flexWindow);

    /**
     * ウィンドウが非表示になったときのイベント。
     * @param flexWindow FlexWindow
     */
    void onWindowHidden(FlexWindow flexWindow);
}

package net.priletra.caruta.flexwindow;

/**
 * ウィンドウ発生イベントリスナ。
 */
public interface WindowEventListener {

    /**
     * ウィンドウが表示されたときのイベント。
     * @param flexWindow FlexWindow
     */
    void onShown(FlexWindow flexWindow);

    /**
     * ウィンドウが非表示になったときのイベント。
     * @param flexWindow FlexWindow
     */
    void onHidden(FlexWindow flexWindow);

    /**
     * ウィンドウがフォーカスを得たときのイベント。
     * @param flexWindow FlexWindow
     */
    void onFocused(FlexWindow flexWindow);

    /**
     * ウィンドウがフォーカスを失ったときのイベント。
     * @param flexWindow FlexWindow
     */
    void onUnfocused(FlexWindow flexWindow);
}

package net.priletra.caruta.flexwindow;

/**
 * z-order ポリシー
 */
public enum ZOrderPolicy {
    /**
     * タイトルバーにタッチしたタイミングで、Z-Order を最前面に出す
     */
    BRING_TO_FRONT_ON_TITLE_BAR_TOUCH_START,

    /**
     * タイトルバーから指を離したタイミングで、Z-Order を最前面に出す
     */
    BRING_TO_FRONT_ON_TITLE_BAR_TOUCH_END,

    /**
     * 自動 Z-oder 変更をしない。
     */
    DONT_CHANGE_WINDOW_ORDER;
}

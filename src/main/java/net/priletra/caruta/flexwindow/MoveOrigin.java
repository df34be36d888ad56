package net.priletra.caruta.flexwindow;

/**
 * 移動発生元。
 */
public enum MoveOrigin {

    /**
     * FlexWindowService で発生。
     */
    BY_FLEX_WINDOW_SERVICE_INTERNAL,

    /**
     * 各 FlexWindow で発生。
     */
    BY_FLEX_WINDOW_INTERNAL,

    /**
     * ユーザ操作で発生。
     */
    BY_USER;
}

package net.priletra.caruta.flexwindow;

/**
 * タッチ対象。
 */
public enum TouchTarget {
    /** window 内側をタッチ */
    TOUCH_INSIDE,
    /** window 外側をタッチ */
    TOUCH_OUTSIDE,
    /** タッチなし */
    NOTHING;
}

package net.priletra.android.widget;

/**
 * Enumeration for tab position in the add operation.
 */
public enum TabPosition {
    /**
     * Add to the beginning.
     */
    HEAD,
    /**
     * Add to the end.
     */
    TAIL
}

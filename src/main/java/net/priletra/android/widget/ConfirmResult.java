package net.priletra.android.widget;

/**
 * Enumeration for confirmation result.
 */
public enum ConfirmResult {
    /**
     * Confirmed.
     */
    YES,
    /**
     * Not confirmed.
     */
    NO
}

/*
 * Choices for a gesture: no action, a tab-change fling or a back-and-forward page fling.
 */
package net.priletra.apps.cobra.preference;

public enum GestureAction {
    DO_NOTHING,
    FLING_TO_TAB_CHANGE,
    FLING_TO_BACK_AND_FOWARD_PAGE;
}

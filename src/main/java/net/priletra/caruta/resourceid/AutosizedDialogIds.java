/*
 * Resolves by name, at run time, the layout, view and drawable ids used by an auto-sized dialog
 * view. Each getter is one cached lookup through ResourceLookup.
 */
package net.priletra.caruta.resourceid;

import android.content.Context;

public class AutosizedDialogIds extends ResourceLookup {
    public AutosizedDialogIds(Context context) {
        super(context);
    }

    /**
     * Looks up the same view name as HoverDialogIds.getDialogPositiveButton, so both return the
     * same id.
     */
    public final int getDialogPositiveButtonSecond() { return getViewId("bt_caruta_hover_window_view_dialog_positive"); }
    public final int getAutosizedDialogView() {
        return getLayoutId("net_priletra_caruta_fwnd_common_caruta_hover_window_autosized_dialog_view");
    }

    public final int getDialogNeutralButton() {
        return getViewId("bt_caruta_hover_window_view_dialog_neutral");
    }

    /**
     * Looks up the same view name as HoverDialogIds.getDialogNegativeButton, so both return the
     * same id.
     */
    public final int getDialogNegativeButtonSecond() {
        return getViewId("bt_caruta_hover_window_view_dialog_negative");
    }

    public final int getAutosizedContentHolder() {
        return getViewId("ll_caruta_hover_window_view_autosized_dialog_content_view_holder");
    }

    public final int getAutosizedButtonHolder() {
        return getViewId("ll_caruta_hover_window_view_autosized_dialog_button_holder");
    }

    /**
     * This getter and the ones after it return drawable ids, not view or layout ids.
     */
    public final int getRestoreScreenIcon() {
        return getDrawableId("net_priletra_caruta_fwnd_icon_restore_screen");
    }

    public final int getFullScreenIcon() {
        return getDrawableId("net_priletra_caruta_fwnd_icon_full_screen");
    }

    public final int getUpArrow() {
        return getDrawableId("net_priletra_caruta_fwnd_parts_up_arrow");
    }

    public final int getDownArrow() {
        return getDrawableId("net_priletra_caruta_fwnd_parts_down_arrow");
    }

    public final int getLeftArrow() {
        return getDrawableId("net_priletra_caruta_fwnd_parts_left_arrow");
    }

    public final int getRightArrow() {
        return getDrawableId("net_priletra_caruta_fwnd_parts_right_arrow");
    }

    /**
     * Looks up the same drawable name as getRightArrow and returns the same id.
     */
    public final int getRightArrowSecond() {
        return getDrawableId("net_priletra_caruta_fwnd_parts_right_arrow");
    }
}

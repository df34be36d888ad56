/*
 * Resolves by name the layout ids of a hover dialog and of its default content. It also resolves
 * the view ids of the positive and negative buttons, the content holder and the default text.
 */
package net.priletra.caruta.resourceid;

import android.content.Context;

public class HoverDialogIds extends ResourceLookup {
    public HoverDialogIds(Context context) {
        super(context);
    }

    /**
     * Looks up the same view name as AutosizedDialogIds.getDialogNegativeButtonSecond.
     */
    public final int getDialogNegativeButton() {
        return getViewId("bt_caruta_hover_window_view_dialog_negative");
    }

    public final int getDefaultContentView() {
        return getLayoutId("net_priletra_caruta_fwnd_common_caruta_hover_window_dialog_default_content_view");
    }

    public final int getDialogPositiveButton() {
        return getViewId("bt_caruta_hover_window_view_dialog_positive");
    }

    public final int getDialogDefaultContentText() {
        return getViewId("tv_caruta_hover_window_view_dialog_content_default_text");
    }

    public final int getDialogView() {
        return getLayoutId("net_priletra_caruta_fwnd_common_caruta_hover_window_dialog_view");
    }

    public final int getDialogContent() {
        return getViewId("ll_caruta_hover_window_view_dialog_content");
    }
}

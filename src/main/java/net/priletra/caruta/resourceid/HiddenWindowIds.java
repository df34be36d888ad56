/*
 * Resolves by name, through ResourceLookup, the layout id of a hidden flex window view.
 */
package net.priletra.caruta.resourceid;

import android.content.Context;

public class HiddenWindowIds extends ResourceLookup {
    public HiddenWindowIds(Context context) {
        super(context);
    }

    public final int getHiddenFlexWindow() {
        return getLayoutId("net_priletra_caruta_fwnd_common_caruta_flex_window_hidden_flex_window_view");
    }
}

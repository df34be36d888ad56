/*
 * Resolves by name the layout id of a background blocker window and the id of its area view, using
 * ResourceLookup's cached lookups.
 */
package net.priletra.caruta.resourceid;

import android.content.Context;

public class BlockerViewIds extends ResourceLookup {
    public BlockerViewIds(Context context) {
        super(context);
    }

    public final int getBlockerWindowView() {
        return getLayoutId("net_priletra_caruta_fwnd_common_caruta_floating_window_background_blocker_window_view");
    }

    public final int getBlockerArea() {
        return getViewId("ll_caruta_floating_view_background_blocker_window_area");
    }
}

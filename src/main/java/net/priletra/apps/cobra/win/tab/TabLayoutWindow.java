/*
 * Tab view that takes all behaviour from RemovableTabView and supplies only the common tab layout
 * for its removal toggle button.
 */
package net.priletra.apps.cobra.win.tab;

import android.content.Context;

import net.priletra.android.widget.RemovableTabView;
import net.priletra.apps.cobra.R;

public class TabLayoutWindow extends RemovableTabView {
    public TabLayoutWindow(Context context) {
        super(context);
    }

    @Override
    public int getRemovalToggleButtonLayoutResId() {
        return R.layout.net_priletra_android_widget_common_tab_layout;
    }
}

/*
 * Resolves by name the view ids of a floating window's frame, parent areas, header, content parent
 * and open/close control. It also resolves the drawables for its backgrounds and a transparent
 * dot.
 */
package net.priletra.caruta.resourceid;

import android.content.Context;

public class FloatingViewIds extends ResourceLookup {
    public FloatingViewIds(Context context) {
        super(context);
    }

    public final int getContentAreaParent() {
        return getViewId("ll_caruta_floating_view_content_area_parent");
    }

    public final int getParentFrameArea() {
        return getViewId("ll_caruta_floating_view_parent_frame_area");
    }

    public final int getParentArea() {
        return getViewId("ll_caruta_floating_view_parent_area");
    }

    /**
     * Looks up the same view name as FlexWindowIds.getHeaderAreaOfWindow.
     */
    public final int getHeaderArea() {
        return getViewId("ll_caruta_floating_view_header_area");
    }

    public final int getOpenControlCloseButton() {
        return getViewId("ib_caruta_floating_view_open_control_close");
    }

    public final int getOpenControlCloseList() {
        return getViewId("lv_caruta_floating_view_open_control_close");
    }

    public final int getWindowBackground() {
        return getDrawableId("net_priletra_caruta_fwnd_window_background");
    }

    public final int getTransparentDot() {
        return getDrawableId("net_priletra_caruta_fwnd_parts_transparent_dot");
    }

	public final int getBlackBackground() {
		return getDrawableId("net_priletra_caruta_drawable_bg_black_01_drawable");
	}
}

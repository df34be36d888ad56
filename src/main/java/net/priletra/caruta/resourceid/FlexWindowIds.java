/*
 * Resolves by name the layout id of the flexible window frame and the ids of its header, title
 * bar, content, zoom area and modal curtain views. Each getter is a single lookup in
 * ResourceLookup. The first call for a name queries Resources, and later calls on the same
 * instance are served from the cache.
 */
package net.priletra.caruta.resourceid;

import android.content.Context;

public class FlexWindowIds extends ResourceLookup {
    public FlexWindowIds(Context context) {
        super(context);
    }

    /**
     * The only layout id in this class; every other getter returns a view id.
     */
    public final int getFlexWindowFrame() {
        return getLayoutId("net_priletra_caruta_fwnd_common_caruta_flex_window_frame_view");
    }

    public final int getContentArea() {
        return getViewId("ll_caruta_floating_view_content_area");
    }

    /**
     * Looks up the same view name as FloatingViewIds.getHeaderArea, so both return the same id.
     */
    public final int getHeaderAreaOfWindow() {
        return getViewId("ll_caruta_floating_view_header_area");
    }

    public final int getHeaderButtonArea() {
        return getViewId("ll_caruta_floating_view_header_button_area");
    }

    public final int getHeaderButtonLeftArea() {
        return getViewId("ll_caruta_floating_view_header_button_left_area");
    }

    public final int getModalCurtain() {
        return getViewId("ll_caruta_floating_view_modal_curtain");
    }

    /**
     * Looks up the same name as getTitleBarIconArea, so both getters return the same id.
     */
    public final int getTitleBarIconAreaSecond() {
        return getViewId("ll_caruta_floating_view_title_bar_icon_area");
    }

    public final int getTitleBarIconArea() {
        return getViewId("ll_caruta_floating_view_title_bar_icon_area");
    }

    public final int getTitleBarIcon() {
        return getViewId("iv_caruta_floating_view_title_bar_icon");
    }

    public final int getContentZoomAreaParent() {
        return getViewId("ll_caruta_floating_view_content_area_zoom_area_parent");
    }

    public final int getContentZoomArea() {
        return getViewId("iv_caruta_floating_view_content_area_zoom_area");
    }

    public final int getOpenControlCloseSpacer() {
        return getViewId("ll_caruta_floating_view_open_control_close_spacer");
    }

    public final int getOpenControlCloseParent() {
        return getViewId("ll_caruta_floating_view_open_control_close_parent");
    }

    public final int getTitleBarArea() {
        return getViewId("ll_caruta_floating_view_title_bar_area");
    }

    public final int getTitleBarTitleArea() {
        return getViewId("ll_caruta_floating_view_title_bar_title_area");
    }

    public final int getTitleBarTitleText() {
        return getViewId("tv_caruta_floating_view_title_bar_title_text");
    }
}

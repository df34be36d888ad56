/*
 * Lists every operation a context menu can offer, each tied to the string resource used as its
 * label, plus category values that ContextMenu draws as section headers instead of clickable rows.
 * The constant order does not affect menu layout: rows follow the order in which callers pass
 * operations to addEntry. Callers tell a selected entry's action apart by comparing its operation
 * with these constants.
 */
package net.priletra.apps.cobra.win.contextmenu;

import net.priletra.apps.cobra.R;

/**
 * Constants are grouped by name prefix into window, browser, app, bookmark and page-link
 * operations, followed by the categories.
 */
public enum MenuOperation {
	/**
	 * Plain operations pass only a label, so the constructor receives an empty varargs array and
	 * marks them as not categories; each label resource has the same name as its constant.
	 */
	context_menu_something(R.string.context_menu_something),
	context_menu_op_window_control_to_fullscreen(R.string.context_menu_op_window_control_to_fullscreen),
	context_menu_op_window_control_to_normalscreen(R.string.context_menu_op_window_control_to_normalscreen),
	context_menu_op_open_new_window(R.string.context_menu_op_open_new_window),
	context_menu_op_browser_control_reload(R.string.context_menu_op_browser_control_reload),
	context_menu_op_browser_control_load_stop(R.string.context_menu_op_browser_control_load_stop),
	context_menu_op_browser_control_go_back(R.string.context_menu_op_browser_control_go_back),
	context_menu_op_browser_control_go_next(R.string.context_menu_op_browser_control_go_next),
	context_menu_op_browser_control_tab_close(R.string.context_menu_op_browser_control_tab_close),
	context_menu_op_browser_control_tab_replace_to_new_window(R.string.context_menu_op_browser_control_tab_replace_to_new_window),
	context_menu_op_browser_control_create_new_tab(R.string.context_menu_op_browser_control_create_new_tab),
	context_menu_op_app_control_open_app_setting(R.string.context_menu_op_app_control_open_app_setting),
	context_menu_op_app_control_add_bookmark(R.string.context_menu_op_app_control_add_bookmark),
	context_menu_op_app_control_open_bookmark(R.string.context_menu_op_app_control_open_bookmark),
	context_menu_op_app_control_open_url_as_new_window(R.string.context_menu_op_app_control_open_url_as_new_window),
	context_menu_op_app_control_open_url_as_new_tab(R.string.context_menu_op_app_control_open_url_as_new_tab),
	context_menu_op_app_control_open_url_as_new_browser(R.string.context_menu_op_app_control_open_url_as_new_browser),
	context_menu_op_app_control_share_url(R.string.context_menu_op_app_control_share_url),
	context_menu_op_app_control_share_page_capture(R.string.context_menu_op_app_control_share_page_capture),
	context_menu_op_app_control_capture(R.string.context_menu_op_app_control_capture),
	context_menu_op_app_control_capture_full(R.string.context_menu_op_app_control_capture_full),
	context_menu_op_bm_edit_bookmark(R.string.context_menu_op_bm_edit_bookmark),
	context_menu_op_bm_open_bookmark_as_current_tab(R.string.context_menu_op_bm_open_bookmark_as_current_tab),
	context_menu_op_bm_open_bookmark_as_new_tab(R.string.context_menu_op_bm_open_bookmark_as_new_tab),
	context_menu_op_bm_open_bookmark_as_new_window(R.string.context_menu_op_bm_open_bookmark_as_new_window),
	context_menu_op_bm_delete_bookmark(R.string.context_menu_op_bm_delete_bookmark),
	context_menu_op_bm_open_bookmark_property(R.string.context_menu_op_bm_open_bookmark_property),
	context_menu_op_html_object__click_url_link_open_link_as_new_tab(R.string.context_menu_op_html_object__click_url_link_open_link_as_new_tab),
	context_menu_op_html_object__click_url_link_open_link_as_new_window(R.string.context_menu_op_html_object__click_url_link_open_link_as_new_window),
	context_menu_op_html_object__click_url_link_open_link_as_another_browser(R.string.context_menu_op_html_object__click_url_link_open_link_as_another_browser),
	context_menu_op_html_object__click_url_link_save_link_as(R.string.context_menu_op_html_object__click_url_link_save_link_as),
	context_menu_op_html_object__click_url_link_copy_link(R.string.context_menu_op_html_object__click_url_link_copy_link),
	context_menu_op_html_object__click_url_link_save_image_as(R.string.context_menu_op_html_object__click_url_link_save_image_as),
	context_menu_op_html_object__click_url_link_copy_image_url(R.string.context_menu_op_html_object__click_url_link_copy_image_url),
	context_menu_op_html_object__click_url_link_copy_image(R.string.context_menu_op_html_object__click_url_link_copy_image),
	context_menu_op_html_object__click_url_link_open_iamge_in_new_tab(R.string.context_menu_op_html_object__click_url_link_open_iamge_in_new_tab),
	context_menu_op_html_object__click_url_link_open_iamge_in_new_window(R.string.context_menu_op_html_object__click_url_link_open_iamge_in_new_window),
	context_menu_op_html_object__click_url_link_open_iamge_in_another_browser(R.string.context_menu_op_html_object__click_url_link_open_iamge_in_another_browser),
	
	// category
	context_menu_category_browser_control(R.string.context_menu_category_browser_control, true),
	/**
	 * Passing any Boolean makes a constant a category; the value itself is never read.
	 */
	context_menu_category_bookmark(R.string.context_menu_category_bookmark, true),
	context_menu_category_share(R.string.context_menu_category_share, true),
	context_menu_category_screen_capture(R.string.context_menu_category_screen_capture, true),
	context_menu_category_open_as(R.string.context_menu_category_open_as, true),
	context_menu_category_window_control(R.string.context_menu_category_window_control, true),
	context_menu_category_setting(R.string.context_menu_category_setting, true),
	context_menu_category_selected_link(R.string.context_menu_category_selected_link, true),
	context_menu_category_selected_image(R.string.context_menu_category_selected_image, true),
	/**
	 * The lone semicolon ends the constant list so that fields and methods can follow.
	 */
	;

	/**
	 * True only for the constants that pass a second argument; ContextMenu checks it to choose
	 * between a header and a clickable item.
	 */
	private final boolean  category;
	/**
	 * Stored boxed, but always set from an R.string constant, so the unboxing in getLabelResId
	 * receives a value.
	 */
	private final Integer  labelResId;
	
	/**
	 * The varargs Boolean parameter lets plain constants omit the flag. For context_menu_something
	 * the array has length 0, so category is false; for context_menu_category_bookmark it has
	 * length 1, so category is true. Passing false would still yield true, because only the array
	 * length is tested.
	 */
	MenuOperation(final Integer labelResId, Boolean... param) {
		this.category = (param != null) && (param.length > 0);
		this.labelResId = labelResId;
	}
	
	public int
	getLabelResId() {
		// Auto-unboxes the stored Integer; the result is passed to formatString for captions and
		// to PrefCategory for header titles.
		return this.labelResId;
	}
	
	public boolean
	isCategory() {
		// A category entry still gets a ContextMenuItem built in buildView, but that item is never
		// added to the view, so categories cannot be clicked.
		return this.category;
	}
	
}

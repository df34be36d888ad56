/*
 * Turns web view touch gestures into browser actions on TabManager. A double tap is passed
 * straight on. A horizontal fling moves through page history, switches tabs or does nothing,
 * depending on the fling preference. A long press calls handleLongPress only when the long-tap
 * preference selects the option menu or no display preferences are loaded.
 */
package net.priletra.apps.cobra.browser.host;

import android.view.MotionEvent;
import android.webkit.WebView;

import net.priletra.apps.cobra.R;
import net.priletra.apps.cobra.preference.AppFlags;
import net.priletra.apps.cobra.preference.GestureAction;
import net.priletra.apps.cobra.preference.dialog.GeneralSettingsPane;
import net.priletra.apps.cobra.preference.dialog.SettingsRegistry;
import net.priletra.apps.cobra.browse.BrowseCondition;
import net.priletra.apps.cobra.engine.WebControls;
import net.priletra.apps.cobra.webview.OnGestureListener;
import net.priletra.apps.cobra.win.hover.ChoiceValidator;
import net.priletra.apps.cobra.win.hover.HoverDialogConfig;
import net.priletra.apps.cobra.win.hover.HoverDialogs;

/**
 * TouchListener class.
 * Checks touch gestures:
 * 	- long tap gesture
 * 	- double tap gesture
 * 	- fling gesture and dependent behaviours:
 * 		a) back/forward gesture for web history traversing,
 * 		b) tab change for tab changing.
 */
class TouchGestureListener implements OnGestureListener {
	final TabManager controller;

	TouchGestureListener(TabManager controller) {
		super();

		this.controller = controller;
	}

	@Override
	public void onDoubleTap(MotionEvent e) {
		controller.onDoubleTap();
	}

	@Override
	public void onFling(MotionEvent e1, MotionEvent e2,
						float velocityX, float velocityY) {
		// The horizontal speed is converted from pixels to dips, so the 2000 threshold does not
		// depend on screen density. The float is truncated to int before conversion.
		float xVelocity = controller.pxToDip((int)velocityX);
		// A rightward fling (positive X) counts as forward and a leftward one as back. Speeds from
		// -2000 to 2000 inclusive set neither flag, so slow flings do nothing.
		boolean isForward = (xVelocity > 2000);
		boolean isBack = (xVelocity < -2000);

		// History traversal is the default when no display preferences are loaded, or when the
		// stored value matches none of the three known values.
		GestureAction gesture =
			GestureAction.FLING_TO_BACK_AND_FOWARD_PAGE;
		GeneralSettingsPane generalPrefs =
			SettingsRegistry.getInstance().displayPrefs;

		if (generalPrefs != null) {
			String value = (String)generalPrefs.touchFlingAction.getValue();

			if ("pref_touch_gesture_fling_action_value_back_forward_action".
				equals(value)) {
				gesture = GestureAction.FLING_TO_BACK_AND_FOWARD_PAGE;
			} else if ("pref_touch_gesture_fling_action_value_tab_back_forward_action".
				equals(value)) {
				gesture = GestureAction.FLING_TO_TAB_CHANGE;
			} else if ("pref_touch_gesture_fling_action_value_do_nothing".
				equals(value)) {
				gesture = GestureAction.DO_NOTHING;
			}
		}

		switch (gesture) {
			case FLING_TO_TAB_CHANGE:
				// Tab switching needs multiple tabs to be enabled. Otherwise a dialog says the
				// gesture does not work in single-tab mode.
				if (AppFlags.multipleTab) {
					// A forward (rightward) fling selects the previous tab, and it does nothing on
					// the first tab.
					if (isForward && !controller.tabSwitcher.isFirstTab()) {
						controller.tabSwitcher.selectPreviousTab();
					}
					if (isBack) {
						// A back fling on the last tab opens a new tab built by
						// createTabInfo(null) instead of wrapping around.
						if (controller.tabSwitcher.isLastTab()) {
							BrowseCondition tab = controller.createTabInfo(null);

							controller.openTab(tab);
						} else {
							controller.tabSwitcher.selectNextTab();
						}
					}
				} else {
					HoverDialogs.show(new HoverDialogConfig()
						.setParent(controller.hostWindow.getHoverWindow())
						.setScale(0.9f)
						.setTitleRes(R.string.
									 setting_common_msg_invalid_function_on_single_tab_mode_title)
						.setMessageRes(R.string.
									   setting_common_msg_invalid_function_on_single_tab_mode_message)
						.setYesButton(true)
						.setValidator((ChoiceValidator)null));
				}
				break;

			case FLING_TO_BACK_AND_FOWARD_PAGE:
				// Forward and back map directly to the engine's goForward and goBack. When neither
				// flag is set, neither is called.
				WebControls engine = controller.getCurrentTab().
					getEngine();

				if (isForward) {
					engine.goForward();
				} else if (isBack) {
					engine.goBack();
				}
				break;

			case DO_NOTHING:
			default:
				break;
		}
	}

	/*
	 * Long tap: shows the option menu unless another action is configured.
	 */
	@Override
	public void onLongPress(MotionEvent e) {
		GeneralSettingsPane displayPrefs =
			SettingsRegistry.getInstance().displayPrefs;

		// A null settings pane falls back to the option-menu behaviour, much as the fling case
		// falls back to history traversal.
		if ((null == displayPrefs) ||
			"pref_touch_long_tap_action_value_show_option_menu_action".
			equals((String)displayPrefs.touchLongTapAction.getValue())) {
			WebView currentWebView = controller.getCurrentTab().getWebView();

			controller.handleLongPress(currentWebView, true);
		}
	}
}

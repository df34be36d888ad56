/*
 * Builds a BrowserWindowData snapshot of a WebBrowserWindow for saving: tab URLs, an id made from
 * the hash code, the z-order, the full-screen flag and the bounds. In full screen the bounds come
 * from the saved bounds; when the left button is visible they come from the dock controller's
 * start rect; otherwise they come from the live position and size.
 */
package net.priletra.apps.cobra.win.main;

import java.util.ArrayList;
import java.util.List;

import net.priletra.apps.cobra.tab.view.TabState;
import net.priletra.apps.cobra.browser.BrowserWindowData;
import net.priletra.caruta.edit.SavedBounds;
import net.priletra.caruta.statusbar.WindowRect;

public class WindowStateConverter {
	public static BrowserWindowData convert(WebBrowserWindow window) {
		BrowserWindowData bean = new BrowserWindowData();
		List tabMetaDataList = window.getWindowTabs();
		List<String> urlList = new ArrayList<>();
		
		// A null tab list gives an empty URL array, not a failure.
		if (tabMetaDataList != null) {
			for (Object tabMetaData : tabMetaDataList) {
				urlList.add(((TabState) tabMetaData).url);
			}
		}
		int zIndex = window.getWindow().getWindowIndex(window);
		//un id forgé par la valeur du hashcode
		bean.windowId = "id-" + window.hashCode();
		
		if (window.minimized()) {
			SavedBounds r = window.getSavedBounds();
			
			bean.positionLeftPx = r.left;
			bean.positionTopPx = r.top;
			bean.widthPx = r.width;
			bean.heightPx = r.height;
		} else if (window.isLeftButtonVisible()) {
			WindowRect r = window.getDockController().getStartRect();
			
			bean.positionLeftPx = r.left;
			bean.positionTopPx = r.top;
			bean.widthPx = r.width();
			bean.heightPx = r.height();
		} else {
			bean.positionLeftPx = window.getX();
			bean.positionTopPx = window.getY();
			bean.widthPx = window.getWidth();
			bean.heightPx = window.getHeight();
		}
		//set des valeurs
		bean.fullScreenMode = window.minimized();
		bean.tabUrls = urlList.toArray(new String[0]);
		bean.windowZOrder = zIndex;
		return bean;
	}
}

/*
 * Public-field record of one window. Under BeanSerializer's type filter, the String, Integer,
 * String[] and Integer[] fields pass, while the Boolean fullScreenMode and the Bundle[]
 * browserBundles do not. toString leaves out browserBundles.
 */
package net.priletra.apps.cobra.browser;

import android.os.Bundle;

import java.util.Arrays;

public class BrowserWindowData {
	
	public String windowId;
	public Integer windowZOrder;
	public Boolean fullScreenMode;
	public Integer positionLeftPx;
	public Integer positionTopPx;
	public Integer widthPx;
	public Integer heightPx;
	public String[] tabUrls;
	public Integer[] xScrollPos;
	public Integer[] yScrollPos;
	public Bundle[] browserBundles;
	
	@Override
	public String toString() {
		return "BrowserWindowData [windowId=" + windowId
				+ ", windowZOrder=" + windowZOrder
				+ ", fullScreenMode=" + fullScreenMode
				+ ", positionLeftPx=" + positionLeftPx
				+ ", positionTopPx=" + positionTopPx
				+ ", widthPx=" + widthPx
				+ ", heightPx=" + heightPx
				
				+ ", tabUrls=" + Arrays.toString(tabUrls)
				+ ", xScrollPos=" + Arrays.toString(xScrollPos)
				+ ", yScrollPos=" + Arrays.toString(yScrollPos)
				+ "]";
	}
	
	
}

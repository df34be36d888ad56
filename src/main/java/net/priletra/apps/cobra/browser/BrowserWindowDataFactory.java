/*
 * Supplies empty BrowserWindowData instances for the ObjectFactory hook; create just delegates to
 * newData.
 */
package net.priletra.apps.cobra.browser;

import net.priletra.apps.cobra.bean.ObjectFactory;

class BrowserWindowDataFactory implements ObjectFactory {
	
	public BrowserWindowData newData() {
		return new BrowserWindowData();
	}

	@Override
	public Object create() {
		return newData();
	}

}

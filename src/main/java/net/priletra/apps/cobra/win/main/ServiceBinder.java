/*
 * Extends BaseBinder and keeps the given WebBrowserHoverWindowService in a final field for the
 * binder's holder.
 */
package net.priletra.apps.cobra.win.main;

import net.priletra.apps.cobra.util.service_sticky_binder.BaseBinder;

public class ServiceBinder
		extends BaseBinder {
	final WebBrowserHoverWindowService service;
	
	public ServiceBinder(WebBrowserHoverWindowService service) {
		this.service = service;
	}
}

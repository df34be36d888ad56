/*
 * Stores BrowserWindowData objects through the inherited FileObjectStore, created by
 * BrowserWindowDataFactory and keyed by windowId. restoreLine turns the short keys a to k of
 * stored lines back into field names, using a PropertyNameMapper built once in the constructor.
 * forFile opens a path on one shared instance and returns it.
 */
package net.priletra.apps.cobra.browser;

import net.priletra.apps.cobra.bean.FileObjectStore;
import net.priletra.apps.cobra.bean.ObjectFactory;
import net.priletra.apps.cobra.bookmark.PropertyNameMapper;

/**
 * Manages persistence for browser window data.
 *
 */
public class BrowserWindowBean extends FileObjectStore {
	
	/**
	 * Shared by every forFile call, so opening another path acts on the same object.
	 */
	private static final BrowserWindowBean INSTANCE =
			new BrowserWindowBean(new BrowserWindowDataFactory());
	private final PropertyNameMapper mapper;

	public BrowserWindowBean(ObjectFactory objectFactory) {
		super(objectFactory);
		mapper = new PropertyNameMapper();
		mapper.addMapping("windowId", "a");
		mapper.addMapping("windowZOrder", "b");
		mapper.addMapping("fullScreenMode", "c");
		mapper.addMapping("positionLeftPx", "d");
		mapper.addMapping("positionTopPx", "e");
		mapper.addMapping("widthPx", "f");
		mapper.addMapping("heightPx", "g");
		mapper.addMapping("tabUrls", "h");
		mapper.addMapping("xScrollPos", "i");		
		mapper.addMapping("yScrollPos", "j");
		mapper.addMapping("browserBundles", "k");		
	}
	
	public static BrowserWindowBean forFile(String filepath) {
		INSTANCE.open(filepath);
		return INSTANCE;
	}
	
	@Override
	public String keyOf(Object obj) {
		return windowIdOf((BrowserWindowData) obj);
	}
	
	public String windowIdOf(BrowserWindowData browserWndData) {
		return browserWndData.windowId;
	}
	
	@Override
	public String restoreLine(String rawTextLine) {
		// Example: a=w1(class java.lang.String),f=800(class java.lang.Integer) becomes
		// windowId=w1(class java.lang.String),widthPx=800(class java.lang.Integer).
		return mapper.applyMappings(rawTextLine);
	}

}

/*
 * Fans each tab event out to every registered listener, in the order in which they were added. The
 * copy-on-write list lets listeners be added while an event is being dispatched.
 */
package net.priletra.apps.cobra.browser.host;

import android.graphics.drawable.Drawable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.priletra.apps.cobra.tab.view.Tab;

/**
 * 
 * Provides a composite tab listener
 */
public class ListenerList implements TabListener {
	/**
	 * Raw list of TabListener entries, each cast back when an event is dispatched. A listener
	 * added twice is called twice per event.
	 */
	private final List listeners = new CopyOnWriteArrayList();

	public void addListener(TabListener listener) {
		listeners.add(listener);
	}

	@Override
	public void onTabClosed(Tab tab) {
		// The size is read once before the loop, so a listener added during this dispatch is not
		// called for this event. The same holds for each method below.
		for (int i = 0, last = listeners.size(); i < last; i++) {
			((TabListener)listeners.get(i)).onTabClosed(tab);        
		}
	}

	@Override
	public void setTabIcon(Tab tab, Drawable icon) {
		for (int i = 0, last = listeners.size(); i < last; i++) {
			((TabListener)listeners.get(i)).setTabIcon(tab, icon);        
		}
	}

	@Override
	public void setTabTitle(Tab tab, CharSequence title) {
		for (int i = 0, last = listeners.size(); i < last; i++) {
			((TabListener)listeners.get(i)).setTabTitle(tab, title);        
		}
	}

	@Override
	public void setTabLoading(Tab tab, boolean loading) {
		for (int i = 0, last = listeners.size(); i < last; i++) {
			((TabListener)listeners.get(i)).setTabLoading(tab, loading);        
		}
	}

	@Override
	public void onTabOpened(Tab tab) {
		for (int i = 0, last = listeners.size(); i < last; i++) {
			((TabListener)listeners.get(i)).onTabOpened(tab);        
		}
	}

	@Override
	public void setTabFavicon(Tab tab, Drawable icon) {
		for (int i = 0, last = listeners.size(); i < last; i++) {
			((TabListener)listeners.get(i)).setTabFavicon(tab, icon);        
		}
	}
}

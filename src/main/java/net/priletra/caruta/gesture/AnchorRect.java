/*
 * Holds a view's summed position through its ancestor chain for MultiViewTouchHandler hit tests,
 * and caches that chain after the first walk.
 */
package net.priletra.caruta.gesture;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

class AnchorRect{
	final MultiViewTouchHandler owner;
	public int left, top, right, bottom;
	/**
	 * Ancestor ViewGroups recorded on the first walk; later walks add their current offsets
	 * instead of climbing parents again.
	 */
	private List anchorViews;
	private boolean rootReached;
	
	AnchorRect(MultiViewTouchHandler owner) {
		this.owner = owner;
		anchorViews = new ArrayList();
		rootReached = false;
	}
	
	
	/**
	 * Clears only the bounds; the cached ancestors and rootReached stay, so the next walk takes
	 * the cached path.
	 */
	public void reset() {
		left = top = right = bottom = 0;
	}

	public void addAnchorView(View vg) {anchorViews.add(vg);
		
	}

	public void setRootReached(boolean rootReached) {
		this.rootReached = rootReached;
	}

	public List getAnchorViews() {
		return anchorViews;
	}

	public boolean isRootReached() {
		return rootReached;
	}
	@Override
	public String toString() {
		return "TouchAnchorViewRect [left=" + left + ", top=" + top + ", right="
				+ right + ", bottom=" + bottom + "]";
	}
	
	
}

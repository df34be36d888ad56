/*
 * Moves an overlay window by the drag deltas it receives and reports each drag phase to an
 * optional MoveListener. onDown and onUp only notify the listener, with MOVE_START and MOVE_END.
 * onMove shifts the window, clamps the new position against the screen and then reports MOVE.
 * While the handler is disabled, all three calls do nothing. limitX and limitY choose how the
 * right and bottom edges are clamped: the UNBOUNDED sentinels clamp using the window's own size, a
 * positive limit clamps using that limit as the extent, and any other value leaves that edge
 * unclamped.
 */
package net.priletra.caruta.gesture;

public class DragHandler extends ViewTouchHandler {
	// Unbounded cases
	static public int UNBOUNDED_X = -1;
	static public int UNBOUNDED_Y = -10;
	private MoveListener listener;
	private int limitX = UNBOUNDED_X;
	private int limitY = UNBOUNDED_Y;

    public DragHandler(OverlayWindow window) {
		super(window);
	}

	/**
	 * Lets the window slide left until only its rightmost 100 pixels stay on screen, so a 300-wide
	 * window gets a minimum x of -200. A window narrower than 100 gets a positive minimum, e.g.
	 * width 80 gives 20.
	 */
	private int computeMinX(OverlayWindow window) {
        return -(window.getWidth() - 100);
    }

    private int computeMinY(OverlayWindow window) {
        return 0;
    }

    @Override
    public void onDown(OverlayWindow window, float x, float y,
            float initialTouchX, float initialTouchY) {
    	if (!isDisabled() && (listener != null)) {
    		final int w = window.getWidth();
    		final int h = window.getHeight();
    		final float ax = x - initialTouchX; // screen x relative to
    		final float ay = y - initialTouchY; // top left corner
    		
    		listener.onMove(MoveState.MOVE_START,
    				ax, ay, ax + w, ay + h);
    	}
    }

	@Override
	public void onMove(OverlayWindow window, float dx, float dy, float x,
            float y, float ox, float oy) {
	    if (!isDisabled()) {
	        int origX = window.getX();
	        int origY = window.getY();
	        int newX = origX + (int)dx;
	        int newY = origY + (int)dy;
	
	        // adjust for limit left and top
	        final int w = window.getWidth();
	        final int h = window.getHeight();
	        final int screenWidth = getScreenWidth();
	        final int screenHeight = getScreenHeight();
	        
	        // The left clamp runs before the right clamp, so when the window is wider than the
	        // screen the right clamp wins. Width 1200 on a 1080 screen with newX -50 passes the
	        // -1100 minimum, and the right clamp then sets newX to -120.
	        if (newX < computeMinX(window)) {
		        newX = computeMinX(window);
		    }
	        if (limitX == UNBOUNDED_X) {
		        if ((newX + w) > screenWidth) {
		            newX = screenWidth - w;
		        }
	        } else
	        if (limitX > 0) {
	        	// With a positive limit, the right edge is taken as newX + limitX instead of newX
	        	// + w. A limitX of 400 on a 1080 screen caps newX at 680.
	        	int rgt = limitX + newX;
	        	if (rgt > screenWidth) {
	        		newX = screenWidth - limitX;
	        	}
	    	}
	
	        // The vertical axis follows the same order, so a window taller than the screen ends up
	        // with a negative y from the bottom clamp.
	        if (newY < computeMinY(window)) {
		        newY = computeMinY(window);
	        }
	        if (limitY == UNBOUNDED_Y) {
	            if ((newY + h) > screenHeight) {
	                newY = screenHeight - h;
	            }
	        } else
	        if (limitY > 0) {
	            int bottom = limitY + newY;
	            if (bottom > screenHeight) {
	            newY = screenHeight - limitY;
	            }
	        }
	        // The reported rectangle comes from the pointer coordinates minus ox/oy, not from the
	        // clamped newX/newY, so it can differ from the window's actual position.
	        window.setPosition(newX, newY);
    		final float ax = x - ox; // screen x relative to
    		final float ay = y - oy; // initial x/y		
    		final float ar = ax + w;
    		final float ab = ay + h;
    		
	    	if (listener != null) {
	    		listener.onMove(MoveState.MOVE, ax, ay, ar, ab);
	    	}
	    }
	}
	
	public void setListener(MoveListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onUp(OverlayWindow window, float x, float y,
			float initialTouchX, float initialTouchY) {
		if (!isDisabled() && (listener != null)) {
			final int w = window.getWidth();
			final int h = window.getHeight();
			final float ax = x - initialTouchX; // screen x relative to
			final float ay = y - initialTouchY; // top left corner

			listener.onMove(MoveState.MOVE_END,
    				ax, ay, ax + w, ay + h);
		}
	}
	
	/**
	 * Takes UNBOUNDED_X, a positive extent, or any other value to turn off the right-edge clamp.
	 */
	public void setLimitX(int limitX) {
		this.limitX = limitX;
	}
	
	public void setLimitY(int limitY) {
		this.limitY = limitY;
	}
}

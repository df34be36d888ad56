/*
 * Runs a set of floating overlay windows for a background service. It creates each FlexWindow from
 * a class, inflates its frame, wires drag, click and zoom handlers onto it, and keeps it in a
 * shared list that screen, dialog and configuration events are sent to. onCreate2 must run before
 * anything else, because it builds the resource ids, the OverlayManager, the bounds limiter, a
 * hidden window that hosts outside-touch detection and a full-display dim window. New windows pass
 * from createWindow through createWindowByDp to createWindowAt, which resolves reserved anchor
 * ids, converts dip to pixels, records the cascade position and adds the window to the list.
 * removeFlexWindow and onDestroy2 undo this, handing modal-front state back and unregistering
 * receivers.
 */
package net.priletra.caruta.flexwindow;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.priletra.caruta.config.Constants;
import net.priletra.caruta.config.Settings;
import net.priletra.caruta.gesture.ClickTouchHandler;
import net.priletra.caruta.gesture.DragHandler;
import net.priletra.caruta.gesture.OutsideTouchHandler;
import net.priletra.caruta.gesture.OverlayManager;
import net.priletra.caruta.gesture.OverlayWindow;
import net.priletra.caruta.gesture.ScreenMetrics;
import net.priletra.caruta.gesture.SingleClickHandler;
import net.priletra.caruta.gesture.WindowConstants;
import net.priletra.caruta.gesture.ZoomHandler;
import net.priletra.caruta.helper.Logger;
import net.priletra.caruta.resourceid.BlockerViewIds;
import net.priletra.caruta.resourceid.FloatingViewIds;
import net.priletra.caruta.resourceid.FlexWindowIds;
import net.priletra.caruta.statusbar.StatusBarInfo;
import net.priletra.caruta.statusbar.WindowRect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Abstract base: subclasses supply handleIntent and onDestroyed. As an ItemsSource, it exposes the
 * live window list through getItems.
 */
public abstract class FlexWindowService extends BaseFlexWindowService implements ItemsSource {
	/**
	 * Dip offset added to the previous position when cascading. Each new window is therefore
	 * placed 50 dip right of and below the last one.
	 */
	final int SPACING = 50;
	/**
	 * Read once from Settings.margin when the class loads. It is used as the title bar height and
	 * as the drag limits in setupWindowViews.
	 */
	private static final int DEFAULT_SIZE = Settings.margin;
	public static int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;
	public static int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;
	
	ScreenOnReceiver screenOnReceiver;
	ScreenOffReceiver screenOffReceiver;
	
	final static String TAG = FlexWindowService.class.getSimpleName();

	/**
	 * Pixel position of the most recently created window, written by createWindowAt. While both
	 * still hold Constants.unlimited, computeNextX/Y have nothing to cascade from and fall back to
	 * ROOT_ID or the anchor window. removeFlexWindow puts them back to Constants.unlimited when
	 * the list empties.
	 */
	private int cascadeX = Constants.unlimited;
	private int cascadeY = Constants.unlimited;
	final int accentColor = Settings.accentColor;
	private final int titleBarColor = Settings.titleBarColor;
	private OverlayWindow dimWindow;
	private ScreenMetrics displaySize;
	private View dimView;
	private FlexWindowIds resIds;
	private FloatingViewIds buttonIds;
	private Context context;
	/**
	 * Kept in step with flexWindowList: createWindowAt adds each window's OverlayWindow here, and
	 * removeFlexWindow removes it.
	 */
	private List windowHandles = new ArrayList();
	OverlayManager windowManager;
	private WindowBoundsLimiter boundsLimiter;
	private ServiceFlexWindow hiddenWindow;
	private WindowEventListener listener;
	Handler handler = new Handler();
	private List decorations = new ArrayList();	
	/**
	 * Copy-on-write, so the dispatch loops iterate over a snapshot. A window added or removed by a
	 * callback during a loop does not disturb that loop.
	 */
	private List flexWindowList = new CopyOnWriteArrayList();
	private int startCounter = 0;
	ZOrderPolicy windowOrder = ZOrderPolicy.DONT_CHANGE_WINDOW_ORDER;
	private boolean busy = false;
	/**
	 * Last touch area reported, so handleOnInsideOutsideTouch acts only when the area changes.
	 */
	private TouchTarget touchArea = TouchTarget.NOTHING;
	private boolean touchEnabled = true;
	/**
	 * Holds the intent from the latest onStartCommand2 call.
	 */
	private Intent startIntent = null;
	CloseSystemDialogsReceiver closeDialogReceiver = null;
	
	public FlexWindowService() {
	}

	public FlexWindowService(Context base) {
		super(base);
	}

	
	/**
	 * Takes 95% of the display height and converts it to dip. For example, 1920 px gives 1824 px,
	 * which pxToDip then scales. The result of getStatusBarInfo is discarded here.
	 */
	private final int getDefaultWindowHeightDip() {
		getStatusBarInfo();
		int dispHeightPx = windowManager.getDisplay().getHeight();
		int retHeightPx = (int)(dispHeightPx * 0.95F);
		int retHeightDp = pxToDip(retHeightPx);
		Logger.logTrace("FWND_FLEX_WINDOW",TAG + "#getDefaultWindowHeightDip heightRatio="+ 0.95F +  " retHeightDp="+retHeightDp+"(retHeightPx="+retHeightPx+") dispHeightPx="+dispHeightPx,3);
		return retHeightDp;
	}

	/**
	 * Same as the height version but for width. For example, 1080 px gives 1026 px before
	 * conversion.
	 */
	private final int getDefaultWindowWidthDip() {
		getStatusBarInfo();
		int dispWidthPx = windowManager.getDisplay().getWidth();
		int retWidthPx = (int)(dispWidthPx * 0.95F);
		int retWidthDip = pxToDip(retWidthPx);
		Logger.logTrace("FWND_FLEX_WINDOW",TAG + "#getDefaultWindowWidthDip widthRatio="+ 0.95F +  " retWidthDip="+retWidthDip+"(retWidthPx="+retWidthPx+") dispWidthPx="+dispWidthPx,3);
		return retWidthDip;
	}
	
	public abstract void handleIntent(Intent intent);
	public abstract void onDestroyed();

	/**
	 * START_NOT_STICKY means the system does not restart the service after killing it unless new
	 * start intents arrive. Subclasses may override this to return a different mode.
	 */
	public int getStartMode() {
		return START_NOT_STICKY;
	}
	
	/**
	 * All four margins are zero, so the view simply fills the layout with MATCH_PARENT in both
	 * directions.
	 */
	void addViewWithMargins(LinearLayout layout, View view) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		int marginSize = 0;
		final int leftMarginSize = marginSize;	
		final int rightMarginSize = marginSize;
		final int topMarginSize = marginSize;
		final int bottomMarginSize = marginSize;
		params.setMargins(dipToPx(leftMarginSize), dipToPx(topMarginSize), dipToPx(rightMarginSize), dipToPx(bottomMarginSize));
		view.setLayoutParams(params);
		layout.addView(view);
	}
	
	/**
	 * The layout must be a frame inflated from resIds.getFlexWindowFrame, because the title text
	 * view is looked up by id inside it.
	 */
	void setTitle(View layout, CharSequence title) {
		((TextView)layout.findViewById(resIds.getTitleBarTitleText())).setText(title);
	}
	
	public void setIcon(View layout, Drawable icon) {
		((ImageView)layout.findViewById(resIds.getTitleBarIcon())).setImageDrawable(icon);
	}
	
	/**
	 * GONE removes the icon area from the layout entirely, rather than leaving an empty gap.
	 */
	public void setShadowVisible(View layout, boolean visible) {
		layout.findViewById(resIds.getTitleBarIconArea()).setVisibility(visible ? View.VISIBLE : View.GONE);		
	}

	/**
	 * Only positive values are treated as dip and scaled to pixels. Zero and negative values pass
	 * through unchanged, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) keep their meaning. For
	 * example, setViewSize(v, MATCH_PARENT, DEFAULT_SIZE) yields a width of -1 and a scaled
	 * height.
	 */
	public void setViewSize(View view, int widthDip, int heightDip) {
		int widthPx = widthDip;
		int heightPx = heightDip;
		ScreenMetrics metrics = windowManager.getScreenMetrics();
		if(widthDip > 0)
			widthPx = metrics.scaleToPixels(widthDip);
		if(heightDip > 0)
			heightPx = metrics.scaleToPixels(heightDip);
		view.setLayoutParams(new LinearLayout.LayoutParams(widthPx, heightPx));
	}

	/**
	 * Toggles the view found through resIds.getContentZoomArea. That view is cast to ImageView.
	 */
	final void setCloseButtonVisible(View layout, boolean visible) {
		final ImageView closeIcon = (ImageView)layout.findViewById(resIds.getContentZoomArea());
		if(visible==true)
			closeIcon.setVisibility(View.VISIBLE);
		else
			closeIcon.setVisibility(View.GONE);
	}
	
	public void setTitleBarColor(View layout, int color) {
		layout.findViewById( resIds.getTitleBarArea()).setBackgroundColor(color);
	}

	void setWindowVisible(View layout, boolean visible) {
	}
	
	/**
	 * Shows or hides the open/close parent panel and its spacer together.
	 */
	public void setButtonsVisible(FlexWindow window, View layout, boolean visible) {
		View floatingPanel = layout.findViewById(resIds.getOpenControlCloseParent());
		View floatingCloseButton = layout.findViewById(resIds.getOpenControlCloseSpacer());
		floatingPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
		floatingCloseButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Only one listener is held, so a later call replaces the earlier one. Every notification path
	 * checks it for null.
	 */
	public void setListener(WindowEventListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Reads the ScreenMetrics captured in onCreate2, so onCreate2 must have run first.
	 */
	public int getDisplayWidth() {
		return displaySize.getScreenWidth();
	}
	
	public int getDisplayHeight() {
		return displaySize.getScreenHeight();
	}

	public WindowBoundsLimiter getBoundsLimiter() {
		return boundsLimiter;
	}
	
	/**
	 * Returns the live list itself. removeFlexWindow relies on this, removing children through a
	 * parent's getItems().
	 */
	@Override
	public List getItems() {
		return flexWindowList;
	}
	
	/**
	 * The float overload goes through spToFloatPixels and truncates toward zero. The int overload
	 * uses scaleToPixels instead, so the two can differ.
	 */
	public int dipToPx(float dipSize) {
		return (int) windowManager.getScreenMetrics().spToFloatPixels(dipSize);
	}

	public int dipToPx(int dipSize) { 
		int retPx =  windowManager.getScreenMetrics().scaleToPixels(dipSize);
		return retPx;
	}
	
	/**
	 * Truncates the pixel value to int before converting.
	 */
	public int pxToDip(float pxSize) {
		return windowManager.getScreenMetrics().pixelsToSp((int) pxSize);
	}

	public int pxToDip(int pxSize) {
		return windowManager.getScreenMetrics().pixelsToSp(pxSize);
	}

	/**
	 * Only windows that are neither disposed nor currently shown are skipped; each remaining
	 * window gets onScreenOn.
	 */
	public void dispatchScreenOn() {
		Iterator windowIte = flexWindowList.iterator();
		while(windowIte.hasNext()) {
			FlexWindow flexWindow = (FlexWindow)windowIte.next();
			if(!flexWindow.isDisposed() && flexWindow.isShown()) {
				flexWindow.onScreenOn();
			}
		}
	}

	/**
	 * Uses the same filter as dispatchScreenOn: disposed or hidden windows are skipped.
	 */
	public void dispatchScreenOff() {
		Iterator windowIte = flexWindowList.iterator();
		while(windowIte.hasNext()) {
			FlexWindow flexWindow = (FlexWindow)windowIte.next();
			if(!flexWindow.isDisposed() && flexWindow.isShown()) {
				flexWindow.onScreenOff();
			}
		}
	}

	/**
	 * Only live, shown windows receive onCloseSystemDialogs.
	 */
	public void dispatchCloseSystemDialogs() {
		Iterator windowIte = flexWindowList.iterator();
		while(windowIte.hasNext()) {
			FlexWindow flexWindow = (FlexWindow)windowIte.next();
			if(!flexWindow.isDisposed() && flexWindow.isShown()) {
				flexWindow.onCloseSystemDialogs();
			}
		}
	}

	/**
	 * The curtain changes are posted to handler, so they run after this call returns, on the
	 * handler's thread.
	 */
	public void onWindowModeChanged(View layout, OverlayWindow overlayWindow, final FlexWindow window, WindowState state) {
		// The previous modal front is remembered in linkedWindow, so removing this window can
		// restore it. Every other window is pushed back. Only this window's blocking view is
		// shown.
		if(WindowState.MODAL_WIN_FRONT==state) {
			FlexWindow modalFrontWindow = getModalFrontWindow();
			// If the window is already the modal front, it is not linked to itself. Otherwise
			// removing it would try to restore the very window being removed.
			if(window != modalFrontWindow) {
				window.linkedWindow = modalFrontWindow;
			}
			Iterator winIte = flexWindowList.iterator();
			while(winIte.hasNext()) {
				FlexWindow fromBeingSelectedWindow = (FlexWindow)winIte.next();
				if(window==fromBeingSelectedWindow) {
					 final View blockingView = layout.findViewById(resIds.getModalCurtain());
					 handler.post(new ShowViewAction(this,blockingView));
					 fromBeingSelectedWindow.setShownState(true);
				}
				else {
					fromBeingSelectedWindow.setState(WindowState.MODAL_WIN_BACK);
				}
			}
		}
		else if(WindowState.MODAL_WIN_BACK==state) {
			 final View blockingView = layout.findViewById(resIds.getModalCurtain());
			 handler.post(new HideViewAction(this,blockingView));
			 window.setShownState(false);
		}
		else if(WindowState.NORMAL_WIN==state) {
			 final View blockingView = layout.findViewById(resIds.getModalCurtain());
			 handler.post(new DelayedHideViewAction(this, blockingView));
			 window.setShownState(true);
		}
	}


	/**
	 * Counts start requests, keeps the intent, lets the subclass handle it, and returns
	 * getStartMode.
	 */
	@Override
	public int onStartCommand2(Intent intent, int flags, int startId) {
		startCounter++;
		Logger.logTrace("FWND_FLEX_WINDOW",TAG+"#onStartCommand"+" mStartCounter="+startCounter+" intent="+intent+" flags="+flags+" startId="+startId,3);
		startIntent  = intent;
		handleIntent(intent);
		return getStartMode();
	}	

	/**
	 * Never forces the update. So while Settings.enableTouch is false, the window gets the default
	 * flags whatever touchable says.
	 */
	protected void updateWindowState(FlexWindow flexWindow, boolean touchable) {
		updateWindowFlags(flexWindow,touchable,false);	
	}

	/**
	 * Picks the window flags as follows. Touch disabled and no force gives the default flags.
	 * Otherwise, touchable gives the focusable flags and not touchable gives the default flags.
	 * Each branch writes into the OverlayWindow params and then calls update so the change takes
	 * effect.
	 */
	protected void updateWindowFlags(FlexWindow flexWindow, boolean touchable,boolean forceUpdate) { 
		if(!Settings.enableTouch && forceUpdate == false) {
			OverlayWindow layout = flexWindow.getLayout();
			layout.getLayoutParams().flags = WindowConstants.defaultWindowFlags;
			layout.update();
		} else {
			if(touchable) {
					OverlayWindow wrapView = flexWindow.getLayout();
					wrapView.getLayoutParams().flags =  WindowConstants.focusableWindowFlags;
					wrapView.update();
			} else {
					OverlayWindow wrapView = flexWindow.getLayout();
					wrapView.getLayoutParams().flags =  WindowConstants.defaultWindowFlags;
					wrapView.update();
			}
		}
		
	}

	/**
	 * Repeated reports of the same area are ignored. An inside touch starts every window, and
	 * resizable ones become fully opaque, initialized and touchable. An outside touch stops every
	 * window and makes all of them uninitialized and untouchable. Resizable windows also fade to
	 * Settings.ratio with a Settings.threshold border. NOTHING is only recorded.
	 */
	protected void handleOnInsideOutsideTouch(TouchTarget area) { 
		if(touchEnabled==true) {
			Logger.logTrace("FWND_FLEX_WINDOW",TAG+"#handleOnInsideOutsideTouch touchArea="+area,3);
			if(touchArea!=area) {
				touchArea = area;
				if (touchArea==TouchTarget.TOUCH_INSIDE) {
					Iterator windowIte = flexWindowList.iterator();
					while(windowIte.hasNext()) { 
						FlexWindow flexWindow = (FlexWindow)windowIte.next();
						flexWindow.onStart();
						if(flexWindow.isResizable()) {
							flexWindow.applyAlpha(1.0F);
							flexWindow.setBorderAlpha(1.0F);
							flexWindow.setInitialized(true);
							updateWindowState(flexWindow, true); 
						}
					}
				}
				if (touchArea==TouchTarget.TOUCH_OUTSIDE) {
					Iterator windowIte = flexWindowList.iterator();
					while(windowIte.hasNext()) {
						FlexWindow flexWindow = (FlexWindow)windowIte.next();
						flexWindow.onStop();
						// Non-resizable windows skip the alpha changes through continue, so their
						// alpha stays as it was.
						if(!flexWindow.isResizable()) {
							flexWindow.setInitialized(false);
							updateWindowState(flexWindow, false);
							continue;
						}
						flexWindow.applyAlpha(Settings.ratio);
						flexWindow.setBorderAlpha(Settings.threshold);
						flexWindow.setInitialized(false);
						updateWindowState(flexWindow, false);
					}
				}
			}
		}
	}

	/**
	 * Each argument is either a dip value or a reserved id. Positions resolve against displayRect,
	 * which is the status bar's user window rect when available and otherwise the whole display.
	 * FILL_ID for a size is checked after the anchors, so it overrides any x or y anchor with the
	 * rect's left or top.
	 */
	public Object createWindowByDp(int xdp, int ydp, int widthdp, int heightdp, Class flexWindowClazz) {
		Logger.logTrace("FWND_FLEX_WINDOW",TAG+"#createWindowByDp xdp="+xdp+" ydp="+ydp+" widthdp="+widthdp+" heightdp="+heightdp+" flexWindowClazz"+flexWindowClazz,3);
		int dispWidth = getDisplayWidth();
		int dispHeight = getDisplayHeight();
		Logger.logTrace("FWND_FLEX_WINDOW",TAG+"#createWindowByDp dispWidth="+dispWidth+" dispHeight="+dispHeight,3);
		StatusBarInfo statusBarInfo = getStatusBarInfo();
		WindowRect displayRect = new WindowRect(0,0,getDisplayWidth(),getDisplayHeight());
		if(statusBarInfo!=null) {
			displayRect = statusBarInfo.userWindowRect;
		}
		int x = 0;
		// Reserved ids in xdp choose an anchor instead of a position. ROOT_ID centres the window,
		// LEFT_ID puts it at 0, and RIGHT_ID puts it flush with the right edge. For example, a
		// display rect 1080 px wide and a window 540 px wide give 540 - 270 = 270 px for ROOT_ID.
		if(ReservedIds.ROOT_ID == xdp) 
			x = (displayRect.width() / 2) - dipToPx(widthdp)/2;
		else if (ReservedIds.LEFT_ID == xdp) 
			x = 0;
		else if (ReservedIds.RIGHT_ID == xdp) {
			x = displayRect.width() - dipToPx(widthdp);
		}
		else
			x = dipToPx(xdp);
		int y = 0;
		// ROOT_ID centres vertically inside displayRect, starting from displayRect.top. TOP_ID
		// gives 0. BOTTOM_ID gives displayRect.height() minus the window height.
		if(ReservedIds.ROOT_ID == ydp) 
			y = (displayRect.top + (displayRect.height()/2 - dipToPx(heightdp)/2));
		else if (ReservedIds.TOP_ID == ydp) 
			y = 0;
		else if (ReservedIds.BOTTOM_ID == ydp) {
			y =  displayRect.height()- dipToPx(heightdp);
		}
		else
			y = dipToPx(ydp);
		int width = 0;
		if(ReservedIds.FILL_ID == widthdp) {
			// For example, with a user rect from left 0 to right 1080, FILL_ID width gives width
			// 1080 and x 0, whatever xdp chose.
			width = displayRect.width();
			x = displayRect.left;
		}
		else 
			width = dipToPx(widthdp);
		int height = 0;
		if(ReservedIds.FILL_ID == heightdp) {
			height = displayRect.height();
			y = displayRect.top;
		}
		else 
			height = dipToPx(heightdp);
		// WindowRect takes left, top, right and bottom. Width and height are read back from it for
		// createWindowAt.
		WindowRect wr = new WindowRect(x,  y,x + width,y + height);
		// wr is read again after limit, so any adjustment the limiter makes is what createWindowAt
		// receives.
		if(Settings.autoHide==true) {
			boundsLimiter.limit(displayRect, wr );
		}
		return createWindowAt(wr.left, wr.top, wr.width(),wr.height(), flexWindowClazz);
	}

	
	/**
	 * With no anchor window, the position comes from the cascade state, or ROOT_ID when nothing
	 * has been placed.
	 */
	public Object createWindow(Class flexWindowClazz) {
		return createWindow(flexWindowClazz, null);
	}
	
	/**
	 * A throwaway instance is created first, only to read its menu sizes and plugin config. For
	 * SINGLE_INSTANCE, an existing window of exactly the same class is reused: its stack level is
	 * raised, it is focused without being brought to front, and it is returned. Subclasses count
	 * as different classes.
	 */
	public Object createWindow(Class flexWindowClazz, FlexWindow anchorWindow) {
		Logger.logTrace("FWND_FLEX_WINDOW",TAG+"#createWindow flexWindowClazz"+flexWindowClazz,3);		
		FlexWindow newWindow = newFlexWindowInstance(flexWindowClazz);
		SizeSettings menuSizes = newWindow.getMenu();
		InstanceConfig pluginConfig = newWindow.getPlugin();
		if(pluginConfig!=null && InstanceMode.SINGLE_INSTANCE == pluginConfig.getMode() ) {
			Iterator ite = getFlexWindowList().iterator();
			while(ite.hasNext()) {
				FlexWindow fw = (FlexWindow)ite.next();
				if(fw.getClass() == flexWindowClazz) {
					fw.incrementStackLevel();
					setWindowFocus(fw, false);
					return fw;
				}
			}
		}
		// Constants.unlimited marks a value that the menu sizes did not set, which is then
		// computed below.
		int x = Constants.unlimited;
		int y = Constants.unlimited;
		int width = Constants.unlimited;
		int height = Constants.unlimited;
		if(menuSizes != null) {
			x = menuSizes.getX();
			y = menuSizes.getY();	
			width = menuSizes.getWidth();
			height = menuSizes.getHeight();
		}
		// Menu sizes are pixels and are converted to dip. computeNextX runs before computeNextY,
		// and an x wrap also resets cascadeY, so y restarts together with x.
		int xDip = x == Constants.unlimited ? computeNextX(anchorWindow) : pxToDip(x);
		int yDip = y == Constants.unlimited ? computeNextY(anchorWindow) : pxToDip(y);
		int widthDip = width == Constants.unlimited ? computeDefaultWidth() : pxToDip(width);
		int heightDip = height == Constants.unlimited ? computeDefaultHeight() : pxToDip(height);
		// Negative values pass through unchanged so they reach createWindowByDp as reserved ids.
		// Non-negative ones use the computed or converted value.
		Object window = createWindowByDp(x >= 0 ? xDip : x, y < 0 ? y : yDip, width >= 0 ? widthDip : width, height >= 0 ? heightDip : height, flexWindowClazz);
		return window;
	}

	
	/**
	 * Delegates to OverlayManager.bringToFront, passing the flag through.
	 */
	protected void setWindowFocus(FlexWindow selectWindow, boolean doBringToFront) {
		OverlayWindow layout = selectWindow.getLayout();
		windowManager.bringToFront(layout, doBringToFront);
	}
	
	/**
	 * Registers the decoration with the service and the window, then builds it in the left or
	 * right header container according to its side. With Settings.visible it is an ImageButton
	 * with a click listener. Otherwise it is an ImageView in a panel coloured with getPanelColor,
	 * clicked through a ClickTouchHandler. A 1 px separator in the title colour accompanies it.
	 */
	public void addDecoration( View layout, OverlayWindow overlayWindow, final FlexWindow flexWindow, WindowDecoration deco) {

		deco.isSelectable();
		decorations.add(deco);
		flexWindow.addItem(deco);
		ViewGroup rightContainer = (ViewGroup) layout.findViewById(resIds.getHeaderButtonArea());
		ViewGroup leftContainer = (ViewGroup) layout.findViewById(resIds.getHeaderButtonLeftArea());
		ViewGroup decoContainer = leftContainer;
		if(Side.RIGHT==deco.getSide()) {
			decoContainer = rightContainer;
		}
		deco.setContainer(decoContainer);
		LinearLayout outerPanel = new LinearLayout(context);
		deco.setPanel(outerPanel);
		outerPanel.setPadding(0, 0, 0, 0);
		overlayWindow.addLayout(outerPanel);
		if(Settings.visible) {
			ImageButton button = new ImageButton( getContext());
			deco.setRightButton(button);
			button.setLayoutParams( new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			button.setScaleType(ImageView.ScaleType.FIT_XY );
			if(deco.icon!=null) {
				button.setImageDrawable(deco.icon);
			}
			// Without its own resource, the button uses the window's background.
			if(Constants.unlimited==deco.backgroundResId) {
				button.setBackgroundResource(flexWindow.getBackgroundResId());
			}
			else {
				button.setBackgroundResource(deco.backgroundResId);
			}
			// The button padding is taken from the window, converted from dip to px.
			int paddingSize = this.dipToPx(flexWindow.getButtonPadding());
			button.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
			outerPanel.addView(button);
			button.setOnClickListener(new ItemClickListener(this, flexWindow , deco) );
		}
		else {
			outerPanel.setBackgroundColor( flexWindow.getPanelColor());
			ImageView imageView = new ImageView(context);
			deco.setLeftImage(imageView);
			LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			int imgMarginSize = 0;
			final int leftMarginSize = imgMarginSize;	
			final int rightMarginSize = imgMarginSize;
			final int topMarginSize = imgMarginSize;
			final int bottomMarginSize = imgMarginSize;
			imgParams.setMargins(this.dipToPx(leftMarginSize), this.dipToPx(topMarginSize), this.dipToPx(rightMarginSize), this.dipToPx(bottomMarginSize));
			imageView.setLayoutParams(imgParams);
			imageView.setImageDrawable(deco.icon);		
			outerPanel.addView(imageView);
		}
		LinearLayout gapLayout = new LinearLayout(context);
		deco.setSeparator(gapLayout);
		gapLayout.setLayoutParams(new LinearLayout.LayoutParams( 1, ViewGroup.LayoutParams.MATCH_PARENT));
		gapLayout.setBackgroundColor(flexWindow.getTitleColor());
		// Both views are inserted at index 0, so the newest decoration goes first in the
		// container. A right decoration ends up as [separator, panel, older items]. A left
		// decoration ends up as [panel, separator, older items].
		if(Side.RIGHT == deco.getSide()) {
			decoContainer.addView(outerPanel,0);
			decoContainer.addView(gapLayout,0);
		} else {
			decoContainer.addView(gapLayout,0);
			decoContainer.addView(outerPanel,0);
		}
		// The panel is made a Settings.margin dip square, the same setting that gives the title
		// bar its height.
		this.setViewSize(outerPanel,Settings.margin,Settings.margin);
		
		// In this style, clicks reach ColorSelectListener through a handler registered on the
		// window, not through an OnClickListener.
		if(!Settings.visible) {
			ClickTouchHandler decorationTouchHandler = new ClickTouchHandler(overlayWindow);
			decorationTouchHandler.addView(outerPanel);
			decorationTouchHandler.setListener(new ColorSelectListener(this,outerPanel,flexWindow,deco));			
			flexWindow.addClickHandler(decorationTouchHandler);
		}
	}
	
	/**
	 * Inflated with a null root, so the layout_* attributes on the XML root element are not
	 * applied.
	 */
	public View inflateView(int layoutResourceId) {
		return LayoutInflater.from(context).inflate(layoutResourceId, null);
	}
	
	/**
	 * Cascades from cascadeX whenever it is set. The anchor window's own position is used only
	 * while no cascade position exists. For example, if pxToDip(cascadeX) is 150, the result is
	 * 200 dip. Past the display width minus 100 px, both cascadeX and cascadeY reset to 0 and x
	 * becomes 50 dip. With no anchor and no cascade, ROOT_ID is returned so the window is centred.
	 */
	int computeNextX(FlexWindow lastAddedWindow) {
		int x = 0;
		if(lastAddedWindow != null) {
			x = pxToDip(lastAddedWindow.getX()) + SPACING;
			if(cascadeX!=Constants.unlimited) {
				// Cascade window.
				x = pxToDip(cascadeX) + SPACING;
				// Check if out of bounds.
				if(x > pxToDip(getDisplayWidth()-100)) {
					cascadeX=0;
					cascadeY=0;
					x = pxToDip(cascadeX) + SPACING;
				}			
			} 
		}
		else {
			if ( cascadeX == Constants.unlimited ) {
				x = ReservedIds.ROOT_ID;
			}
			else {
				x = pxToDip(cascadeX) + SPACING;
				// Check if out of bounds.
				if(x > pxToDip(getDisplayWidth()-100)) {
					cascadeX= 0;
					cascadeY= 0;
					x = pxToDip(cascadeX) + SPACING;
				}			
			}
		}
		return x;
	}

	/**
	 * Mirrors computeNextX, but running past the display height minus 100 px resets only cascadeY,
	 * and y becomes 50 dip.
	 */
	int computeNextY(FlexWindow lastAddedWindow) {
		int y = 0;
		if(lastAddedWindow != null) {
			y = pxToDip(lastAddedWindow.getY()) + SPACING;
			if(cascadeY!=Constants.unlimited) {
				// Cascade window.
				y = pxToDip(cascadeY) + SPACING;
				// Check if out of bounds.
				if(y > pxToDip(getDisplayHeight()-100)) {
					cascadeY=0;
					y = pxToDip(cascadeY) + SPACING;
				}			
			} 
		}
		else {
			if ( cascadeY == Constants.unlimited ) {
				y = ReservedIds.ROOT_ID;
			}
			else {
				y = pxToDip(cascadeY) + SPACING;
				// Check if out of bounds.
				if(y > pxToDip(getDisplayHeight()-100)) {
					cascadeY=0;
					y = pxToDip(cascadeY) + SPACING;		
				}			
			}
		}
		return y;
	}

	int computeDefaultWidth() {
		return getDefaultWindowWidthDip();
	}

	int computeDefaultHeight() {
		return getDefaultWindowHeightDip();
	}

	/**
	 * Builds a full-display overlay whose blocker area is grey at alpha 170 of 255. Its size uses
	 * the display metrics captured in onCreate2.
	 */
	private void initDimBackground() {
		BlockerViewIds blockerViewIds = new BlockerViewIds(this.getContext());
		View layout = inflateView(blockerViewIds.getBlockerWindowView());
		dimView = layout.findViewById(blockerViewIds.getBlockerArea());
		dimView.setBackgroundColor(Color.argb(170,51,51,51));

		final int width =  getDisplayWidth();
		final int height =  getDisplayHeight();
		dimWindow = windowManager.createWindow(0, 0, width, height, layout );
		dimWindow.update();
	}

	/**
	 * Creates the instance through the no-arg constructor and attaches this service. No layout is
	 * created, so createWindow uses the result only to read settings.
	 */
	private FlexWindow newFlexWindowInstance(Class flexWindowClazz ) {
		if(!FlexWindow.class.isAssignableFrom(flexWindowClazz) ) {
			throw new RuntimeException(flexWindowClazz + " is not extended class from FlexWindow!");
		}
		FlexWindow base = null;
		try {
			base = (FlexWindow)flexWindowClazz.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} 
		base.attachService(this);
		return base;
	}

	/**
	 * Built directly through createFlexWindow, so it never enters flexWindowList or windowHandles.
	 * Dispatch, cascade and modal logic therefore ignore it. onCreate2 uses its layout to host the
	 * OutsideTouchHandler. On an exception the trace is printed and null is returned.
	 */
	private ServiceFlexWindow createHiddenFlexWindow() { 
		Logger.logTrace("FWND_FLEX_WINDOW",TAG+"#createHiddenFlexWindow",3);
		FlexWindow hiddenWindow = null ;
		try { 
			hiddenWindow = (FlexWindow)createFlexWindow(-1000,-1000,10,10,ServiceFlexWindow.class);
		} catch(Exception e){
			e.printStackTrace();
		}
		return (ServiceFlexWindow)hiddenWindow;
	}

	/**
	 * Each window is named with a fresh random UUID.
	 */
	private String generateId() {
		return UUID.randomUUID().toString();
	}
	
	/**
	 * A null or non-FlexWindow class throws before anything is inflated. Steps then run in a fixed
	 * order: inflate the frame, create and show the overlay, instantiate and attach the window,
	 * wire listeners and handlers, load the style, then call onSetup last so the subclass sees a
	 * fully wired window.
	 */
	private FlexWindow createFlexWindow(final int x, final int y, int width, int height, Class flexWindowClazz ) throws IllegalAccessException, InstantiationException {
		if(flexWindowClazz==null) {
			throw new RuntimeException(flexWindowClazz + " is not set." );
		}		
		if(!FlexWindow.class.isAssignableFrom(flexWindowClazz) ) {
			throw new RuntimeException(flexWindowClazz + " is not extended class from FlexWindow!");
		}
		View layout = inflateView(resIds.getFlexWindowFrame());

		// The content area view is handed to ContentListener below.
		LinearLayout decoLeftContainer = (LinearLayout)layout.findViewById(resIds.getContentArea());

		OverlayWindow overlayWindow = windowManager.createWindow(x, y, width, height, layout);

		overlayWindow.show();

		FlexWindow base = (FlexWindow)flexWindowClazz.newInstance();
		base.setName( generateId());
		base.setLayout(overlayWindow);
		base.attachService(this);

		base.setEventListener(new ContentListener(this, decoLeftContainer,layout, overlayWindow,  base));		
		this.setupWindowViews(layout, overlayWindow, base);
		base.loadStyle();
		// Checked after loadStyle, comparing the requested width against the window's wrap-content
		// width.
		if(width == base.getWrapContentWidth()) {
			base.applyWrapContent();
		}
		base.onSetup();
		return base;
	}
	 
	/**
	 * Sizes the title bar to full width and DEFAULT_SIZE dip high. It attaches a drag handler and
	 * a click handler to the title bar, and a zoom handler to the content zoom parent. It then
	 * sets up the floating open/close control in one of two styles depending on Settings.visible.
	 * Each handler is stored on the window.
	 */
	private void setupWindowViews(View layout, OverlayWindow overlayWindow, final FlexWindow base) {
		View titleWrap = layout.findViewById(resIds.getHeaderAreaOfWindow());
		setViewSize(titleWrap, MATCH_PARENT , DEFAULT_SIZE);
		DragHandler resizeHelper = new DragHandler(overlayWindow);
		resizeHelper.attachToViewId(resIds.getTitleBarArea());
		resizeHelper.setLimitX(this.dipToPx(DEFAULT_SIZE));
		resizeHelper.setLimitY(this.dipToPx(DEFAULT_SIZE));
		resizeHelper.setListener(new ZOrderDragListener(this, overlayWindow,  base));
		base.resizeHelper = resizeHelper;
		// Takes the drag handler built just above, so it must be created after it.
		SingleClickHandler edgeHelper = new SingleClickHandler(overlayWindow,resizeHelper );
		edgeHelper.attachToViewId(resIds.getTitleBarArea());
		edgeHelper.setListener(new TouchStateListener(this, base,overlayWindow));
		base.edgeHelper = edgeHelper;

 		this.setTitleBarColor(layout, titleBarColor);
  	
		ZoomHandler zoomHandler = new ZoomHandler(overlayWindow);
		zoomHandler.attachToViewId(resIds.getContentZoomAreaParent());
		zoomHandler.setListener(new WindowEventForwarder(this,  base));
		base.panel = zoomHandler;
		View openFloatingVeiw = layout.findViewById(resIds.getOpenControlCloseParent());
		this.setViewSize(openFloatingVeiw,Settings.margin,Settings.margin);
 
		View floatingCloseButton = layout.findViewById(buttonIds.getOpenControlCloseButton());
		View floatingOpenButton = layout.findViewById(buttonIds.getOpenControlCloseList());
		// Only one of the two floating buttons is visible. The close button uses a plain click
		// listener; the open button is clicked through a ClickTouchHandler stored as cornerHelper.
		if(Settings.visible) {  
			floatingCloseButton.setVisibility(View.VISIBLE);
			floatingOpenButton.setVisibility(View.GONE);
			floatingCloseButton.setOnClickListener(new TitleClickListener(this, base));
		} else {
			floatingOpenButton.setVisibility(View.VISIBLE);
			floatingCloseButton.setVisibility(View.GONE);
			ClickTouchHandler floatingButtonTouchHandler = new ClickTouchHandler(overlayWindow);
			floatingButtonTouchHandler.addViewById(resIds.getOpenControlCloseParent());
			floatingButtonTouchHandler.setListener(new ColorAnimationListener(this, openFloatingVeiw, base));
			base.cornerHelper = floatingButtonTouchHandler;
		}
		
 		View processWrapView = layout.findViewById(this.resIds.getTitleBarIconAreaSecond());
		this.setViewSize(processWrapView,Settings.margin,Settings.margin);
	}

	protected WindowDecoration createDecoration() {
		return new WindowDecoration(context,true); 
	}

	/**
	 * Windows are disposed from a copy, so the loop is unaffected if dispose changes
	 * flexWindowList. Each receiver is unregistered in its own try block, so one failure does not
	 * stop the rest. onDestroyed runs last, after every window and receiver is gone.
	 */
	@Override
	public void onDestroy2() {
		Logger.logTrace("FWND_FLEX_WINDOW",TAG+"#onDestroy mFlexWindowList="+flexWindowList,3);
		super.onDestroy2();
		final List flexWindowListCopy = new ArrayList();
		Iterator flexWindowIte = flexWindowList.iterator();
		while(flexWindowIte.hasNext() ) {
			flexWindowListCopy.add((FlexWindow)flexWindowIte.next());
		}
		
		flexWindowIte = flexWindowListCopy.iterator();
		while(flexWindowIte.hasNext() ) {
			FlexWindow base = (FlexWindow)flexWindowIte.next();
			if(base!=null) {
				base.dispose( MoveOrigin.BY_FLEX_WINDOW_SERVICE_INTERNAL);
			}
		}
		flexWindowList.clear();
		flexWindowListCopy.clear();
		dimWindow.dispose();
		windowHandles.clear();
		windowManager.removeAllWindows();
		// The hidden window is not in flexWindowList, so it is disposed separately here.
		hiddenWindow.dispose( MoveOrigin.BY_FLEX_WINDOW_SERVICE_INTERNAL);
		if(closeDialogReceiver!=null) {
			try {
				getContext().unregisterReceiver(closeDialogReceiver);
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(screenOnReceiver!=null) {
			try {
				getContext().unregisterReceiver(screenOnReceiver);
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(screenOffReceiver!=null) {
			try {
				getContext().unregisterReceiver(screenOffReceiver);
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		onDestroyed();
	}

	/**
	 * The null check makes repeat calls do nothing. This receiver also listens for screen off, so
	 * screen off reaches both it and screenOffReceiver.
	 */
	public void registerCloseDialogReceiver() {
		if(closeDialogReceiver==null) {
			closeDialogReceiver = new CloseSystemDialogsReceiver(this);
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
			intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
			getContext().registerReceiver(closeDialogReceiver, intentFilter);
		}
	}

	/**
	 * Each receiver is registered at most once, guarded by its own null check.
	 */
	public void registerScreenReceivers() {
		if(screenOnReceiver==null) {
			screenOnReceiver = new ScreenOnReceiver(this);
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(Intent.ACTION_SCREEN_ON);
			getContext().registerReceiver(screenOnReceiver, intentFilter);
		}
		if(screenOffReceiver==null) {
			screenOffReceiver = new ScreenOffReceiver(this);
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
			getContext().registerReceiver(screenOffReceiver, intentFilter);
		}
	}

	/**
	 * Returning null means clients cannot bind to this service.
	 */
	@Override
	public IBinder onBind2(Intent intent) {
		Logger.logTrace("FWND_FLEX_WINDOW",TAG+"#onBind",3);
		return null;
	}

	/**
	 * The order matters here. Resource ids come first because the hidden window inflates a frame.
	 * The OverlayManager must exist before displaySize, the hidden window and the dim window,
	 * which all use it or its metrics. The outside-touch handler needs the hidden window's layout.
	 */
	@Override
	public void onCreate2() {
		resIds = new FlexWindowIds(getContext());
		buttonIds = new FloatingViewIds(getContext());
		if(Settings.debugLog) {
			Logger.setValue(new Object());
		}
		Logger.logTrace("FWND_FLEX_WINDOW",TAG+"#onCreate",3);
		super.onCreate2();
		context = this.getContext();
		windowManager =  new OverlayManager(context);
		displaySize = windowManager.getScreenMetrics() ;
		boundsLimiter = new WindowBoundsLimiter(context);
		hiddenWindow  = createHiddenFlexWindow();
		initDimBackground();
		OutsideTouchHandler touchHandler = new OutsideTouchHandler(hiddenWindow.getLayout());
		 touchHandler.addViewById(resIds.getTitleBarArea());
		 touchHandler.setListener(new FloatingOutTouchListener(this));
 		registerCloseDialogReceiver();
		registerScreenReceivers();
	}

	/**
	 * Forwarded to every listed window, whether shown or not. The hidden window is not listed and
	 * gets nothing.
	 */
	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// inform all windows of the possible configuration changes.
		final Iterator flexWindowIte = flexWindowList.iterator();
		while(flexWindowIte.hasNext() ) {
			FlexWindow base = (FlexWindow)flexWindowIte.next();
			base.onConfigurationChanged(newConfig);
		}
	}

	public List getFlexWindowList() {
		return flexWindowList;
	}

	/**
	 * Returns the first window in list order whose state is MODAL_WIN_FRONT, or null if there is
	 * none.
	 */
	FlexWindow getModalFrontWindow() {
		FlexWindow front = null;
		Iterator flexWindowIte = flexWindowList.iterator();
		while(flexWindowIte.hasNext()) {
			FlexWindow base = (FlexWindow)flexWindowIte.next();
			if(base.getState()==WindowState.MODAL_WIN_FRONT) {
				front = base;
				break;
			}
		}
		return front;
	}

	/**
	 * Takes pixel coordinates. The cascade position is recorded before creation, so it moves even
	 * if creation fails. A new window is shown by createFlexWindow and then hidden here once
	 * listed. Checked exceptions are printed and null is returned, while RuntimeExceptions
	 * propagate to the caller.
	 */
	Object createWindowAt(int x, int y, int width, int height, Class flexWindowClazz ) {

		Logger.logTrace("FWND_FLEX_WINDOW",TAG+"#createWindow x="+x+" y="+y+" width="+width+" height="+height+" flexWindowClazz="+flexWindowClazz,3);
		FlexWindow base = null;

		cascadeX = x;
		cascadeY = y;
		try {
			base = createFlexWindow(x, y, width, height, flexWindowClazz);
			OverlayWindow layout = base.getLayout();
			windowHandles.add(layout);

			flexWindowList.add(base);

			windowManager.hideWindow( layout);
			if (listener != null) {
				listener.onWindowAdded(base); 
			}
		}
		catch (IllegalArgumentException e) {
			e.printStackTrace();
		}  
		catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return base;
	}

	/**
	 * Removing the modal front first resets every window to NORMAL_WIN, then restores the front it
	 * displaced if that window still exists. The cascade restarts when either the service list or
	 * the parent's child list becomes empty. The listener hears only about removals made by the
	 * user.
	 */
	void removeFlexWindow(FlexWindow flexWindow, MoveOrigin from) {
		/*check if window is modal front.*/
		if(flexWindow.getState() == WindowState.MODAL_WIN_FRONT) {
			Iterator flexWindowIte = flexWindowList.iterator();
			while(flexWindowIte.hasNext()) {
				FlexWindow base = (FlexWindow)flexWindowIte.next();
				base.setState(WindowState.NORMAL_WIN);
			}
			FlexWindow frontOfModals = flexWindow.linkedWindow;
			if(frontOfModals != null && !frontOfModals.isDisposed()) {
				frontOfModals.setState(WindowState.MODAL_WIN_FRONT);
			}
		}

		OverlayWindow handle = flexWindow.getLayout();
		windowHandles.remove(handle);
		flexWindowList.remove(flexWindow);
	
		if(flexWindowList.size()==0) {
			cascadeX = Constants.unlimited;
			cascadeY = Constants.unlimited;
		}
		ItemsSource parent = flexWindow.getParent();
		if(parent!=null) {
			List children = parent.getItems();
			children.remove(flexWindow);
			if(children.size()==0) {
				cascadeX = Constants.unlimited;
				cascadeY = Constants.unlimited;
			}
		}

		if(listener!=null) {
			if(MoveOrigin.BY_USER == from) {
				listener.onWindowRemoved(flexWindow);
			}
		}
	}

	/**
	 * Forwards to the listener when one is set.
	 */
	void notifyWindowShown(FlexWindow window) {
		if (listener != null) {
			listener.onWindowShown(window);
		}
	}

	/**
	 * Forwards to the listener when one is set.
	 */
	void notifyWindowHidden(FlexWindow window) {
		if (listener != null) {
			listener.onWindowHidden(window);
		}

	}

	/**
	 * The depth is looked up in the OverlayManager from the window's overlay.
	 */
	public int getWindowIndex(FlexWindow flexWindow) {
		OverlayWindow view = flexWindow.getLayout();
		return windowManager.getWindowDepth(view);
	}
}

/*
 * Manages one floating overlay window. It holds the window's settings (title, icon, colours,
 * alpha, and drag, resize and focus permissions), applies them to views it finds by id in the
 * OverlayWindow's view tree, and reports changes to an optional FlexWindowEventListener.
 * attachService supplies the context, display size, dp conversion and id helpers, and setLayout
 * binds the overlay; most view and size methods dereference both, so these two calls come first.
 * dispatchMoveEvent and dispatchSizeEvent map gesture states to window event types, fill reused
 * event objects and call the overridable hooks. Child windows are linked through dispose
 * listeners, and dispose tears down the overlay, listeners, handlers and children in a fixed
 * order.
 */
package net.priletra.caruta.flexwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.priletra.caruta.config.ApiLevel;
import net.priletra.caruta.config.Constants;
import net.priletra.caruta.config.Settings;
import net.priletra.caruta.flexwindow.wrapped_layout.SizeChangeNotifier;
import net.priletra.caruta.flexwindow.wrapped_layout.SizeChangedListener;
import net.priletra.caruta.gesture.ClickTouchHandler;
import net.priletra.caruta.gesture.DragHandler;
import net.priletra.caruta.gesture.MoveState;
import net.priletra.caruta.gesture.OverlayWindow;
import net.priletra.caruta.gesture.SingleClickHandler;
import net.priletra.caruta.gesture.ZoomHandler;
import net.priletra.caruta.gesture.ZoomState;
import net.priletra.caruta.resourceid.FloatingViewIds;
import net.priletra.caruta.resourceid.FlexWindowIds;

public class FlexWindow implements ItemsSource, FlexCallback {
    /**
     * Static and weakly keyed by view, so each view's AlphaAnimator is kept only while the view
     * itself is still strongly reachable; it is consulted only when the platform has no native
     * alpha.
     */
    private static final WeakHashMap viewAlphaMap = new WeakHashMap();
    private int backgroundResId;
    private Drawable icon;
    private FlexWindowDisposeListener disposeListener;
    /**
     * Callbacks that dispose tells this window is going away: showChild adds the parent for
     * modeless children, and the parent's addChildWindow adds its ChildWindowAdapter.
     */
    List windowListeners = new ArrayList();
    private ItemsSource parentWindow;
    private WindowMoveEvent moveEvent;
    private WindowSizeEvent sizeEvent;
    private OverlayWindow windowLayout;
    private FlexWindowService windowService;
    /**
     * Extra click handlers from addClickHandler; setShownState enables or disables them with the
     * window, and dispose disposes and clears them.
     */
    private List serviceListeners = new ArrayList();
    /**
     * Constants.unlimited marks this and backgroundColor as unset; bindViews applies the first one
     * that is set, in the order resource, colour, then drawable.
     */
    private int backgroundResource = Constants.unlimited;
    private int backgroundColor = Constants.unlimited;
    private Drawable backgroundDrawable = null;
    private int normalColor = Settings.panelColor;
    private int titleColor = Settings.shadowColor;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the window;
     * DismissRequestListener posts its deferred dispose here.
     */
    private final Handler handler = new Handler();
    /**
     * Starts at 1 and only incrementStackLevel changes it, always upward.
     */
    private int stackLevel = 1;
    private boolean resizable = true;
    private float buttonPadding = Settings.buttonPadding;
    /**
     * One listener object is registered on two views by bindViews; it waits for both before
     * reporting to sizeListener.
     */
    private final SizeChangedListener layoutSizeListener = new LayoutSizeListener(this);
    /**
     * Default alpha stored by setDefaultAlpha; applyAlpha falls back to it when asked for 1f.
     */
    private float scale = 1f;
    /**
     * addItem sorts decorations here when selectable and into endItems otherwise; only endItems
     * are touched by hideSideItems and showSideItems.
     */
    private List startItems = new ArrayList();
    private List endItems = new ArrayList();
    /**
     * Null means no minimum; setSize raises a smaller request to these unless its flag bypasses
     * clamping.
     */
    private Integer minWidth = null;
    private Integer minHeight = null;
    /**
     * Changed only by setShownState, not by show or hide.
     */
    private boolean shown = true;
    private CharSequence title = "";
    private boolean titleVisible = true;
    private boolean dragAllowed = true;
    private boolean resizeAllowed = true;
    private boolean focusAllowed = true;
    /**
     * Starts as NORMAL_WIN; the two modal values make hide throw.
     */
    private WindowState state = WindowState.NORMAL_WIN;
    /**
     * Package-visible so LayoutSizeListener can hand it the frame and parent area sizes.
     */
    WindowSizeListener sizeListener;
    private FlexWindowEventListener eventListener;
    private FlexWindowIds viewIds;
    private View contentView;
    private String name;
    /**
     * dispose and setShownState call panel, resizeHelper and edgeHelper without a null check,
     * while cornerHelper is skipped when null.
     */
    ZoomHandler panel;
    ClickTouchHandler cornerHelper;
    DragHandler resizeHelper;
    SingleClickHandler edgeHelper;
    /**
     * Package-visible because LayoutSizeListener matches view ids against it; attachService
     * creates it together with viewIds.
     */
    FloatingViewIds floatingViewIds;
    FlexWindow linkedWindow;
    /**
     * One adapter per window, which addChildWindow attaches to each adopted child so that the
     * child's dispose reaches this window's onChildDisposed.
     */
    private FlexCallback childListener = new ChildWindowAdapter(this);
    /**
     * Children adopted through addChildWindow, with duplicates skipped, and returned by getItems;
     * unlike childWindows it holds modal and new windows too and drops nothing on dispose.
     */
    private List childWindowList = new ArrayList();
    private int layoutId;
    private boolean initialized = true;
    boolean layoutPending = false;
    /**
     * Copy-on-write because a child disposed from disposeChildren calls back onWindowDisposed and
     * removes itself from this list during the iteration.
     */
    List childWindows = new CopyOnWriteArrayList();

    /**
     * Uses View.setAlpha when ApiLevel.hasNativeAlpha is true; otherwise it reuses or creates the
     * view's AlphaAnimator from viewAlphaMap, so repeated calls on one view share one animator.
     * The annotation suppresses the API-level lint check on the guarded setAlpha call.
     */
    @SuppressLint("NewApi")
    private void setViewAlpha(View view, float alpha) {
        if (ApiLevel.hasNativeAlpha)
            view.setAlpha(alpha);
        else {
            // Fallback for platforms without View.setAlpha
            AlphaAnimator alphaAnimator = (AlphaAnimator)viewAlphaMap.get(view);
            if (alphaAnimator == null) {
                alphaAnimator = new AlphaAnimator(this);
                viewAlphaMap.put(view, alphaAnimator);
            }
            alphaAnimator.applyAlpha(view, alpha);
        }
    }
    
    /**
     * Settings.visible picks one of two styles. With it set, the close ImageButton gets the
     * resource id from loadStyle and equal padding on all four sides. Without it, the whole close
     * parent gets the panel colour. The spacer takes the title colour in both branches.
     */
    private void styleCloseControl() {
        View view = windowLayout.getView();
        if (net.priletra.caruta.config.Settings.visible) {
            // Skins
            ImageButton imageButton =
                    (ImageButton)view.findViewById(floatingViewIds.
                            getOpenControlCloseButton());
            imageButton.setBackgroundResource(getBackgroundResId());
            // buttonPadding is in dp and is converted through the service, so attachService must
            // have run.
            int padding = toPixel(getButtonPadding());
            imageButton.setPadding(padding, padding, padding, padding);
            view.findViewById(viewIds.getOpenControlCloseSpacer()).
                    setBackgroundColor(getTitleColor());
        } else {
            // Skins
            ((LinearLayout)view.findViewById(viewIds.
                    getOpenControlCloseParent())).
                            setBackgroundColor(getPanelColor());
            view.findViewById(viewIds.getOpenControlCloseSpacer()).
                    setBackgroundColor(getTitleColor());
        }
    }
    
    /**
     * Hook reached from the overlay's onChanged callback through ServiceEventAdapter.
     */
    protected void onShown() {
    }

    /**
     * Only endItems, the non-selectable items, are hidden; startItems stay visible. Each item must
     * have a non-null panel and separator.
     */
    protected void hideSideItems() {
        Iterator it = endItems.iterator(); 
        
        while (it.hasNext()) {
            WindowDecoration item = (WindowDecoration)it.next();
            item.getPanel().setVisibility(View.GONE);
            item.getSeparator().setVisibility(View.GONE);
        }

    }

    /**
     * Counterpart of hideSideItems: restores the endItems panels and separators, and leaves
     * startItems untouched.
     */
    protected void showSideItems() {
        Iterator it = endItems.iterator(); 
        
        while (it.hasNext()) {
            WindowDecoration item = (WindowDecoration)it.next();
            item.getPanel().setVisibility(View.VISIBLE);
            item.getSeparator().setVisibility(View.VISIBLE);
        }

    }

    protected void onStart() {
    }

    protected void onStop() {
    }

    /**
     * Screen and system-dialog broadcasts, passed on by the service to every window that is
     * neither disposed nor hidden.
     */
    protected void onScreenOn() {
    }

    protected void onScreenOff() {
    }

    protected void onCloseSystemDialogs() {
    }

    void incrementStackLevel() {
        stackLevel++;
    }
    
    protected int getStackLevel() {
        return stackLevel;
    }
    
    public Handler getHandler() {
        return handler;
    }
    
    /**
     * Returns the header height in pixels, which is Settings.margin converted from dp, when the
     * header area is VISIBLE, and 0 otherwise, so INVISIBLE also counts as no bar;
     * setContentVisible toggles this same view.
     */
    public int getBarSize() {
        int b = floatingViewIds.getHeaderArea();

        return windowLayout.getView().findViewById(b).
                getVisibility() == View.VISIBLE ?
                        toPixels(Settings.margin) : 0;
    }

    public int getBackgroundResource() {
        return backgroundResource;
    }

    /**
     * The service builds a window of the given class with this window as owner, and showChild then
     * sets it to MODAL_WIN_FRONT and adopts it. Returns null when there is no service, as after
     * dispose, which clears windowService.
     */
    public Object createModalWindow(Class clazz) {
        if (windowService != null) {
            FlexWindow param = (FlexWindow)windowService.createWindow(clazz, this);
            showChild(param, WindowType.MODAL_WINDOW);
            return param;
        }
        return null;
    }

    /**
     * Until this runs, getBackgroundResId returns 0, the field default, which styleCloseControl
     * would then apply.
     */
    public void loadStyle() {
        backgroundResId = floatingViewIds.getBlackBackground();
    }

    /**
     * The text size is truncated to int before use, e.g. 14.7 becomes 14.
     */
    public void setTitleSize(float sz) {
        getService().pxToDip(sz);
        int a = viewIds.getTitleBarTitleText();
        ((TextView)windowLayout.getView().findViewById(a)).setTextSize((int)sz);
    }

    public void setPosition(int px, int py, boolean b) {
        windowLayout.setPosition(px, py);
    }

    protected void onConfigurationChanged(Configuration configuration) {
        FlexWindowService service = getService();
        int w = service.getDisplayWidth();
        int h = service.getDisplayHeight();
        setPosition(ReservedIds.ROOT_ID, ReservedIds.ROOT_ID);
    }

    /**
     * Only stores the title and notifies the listener; no view is updated here, so any display
     * change comes from the listener.
     */
    public void setTitle(CharSequence title) {
        this.title = title;
        if (eventListener != null)
            eventListener.onTitleChanged(this, title);
    }

    /**
     * Creates one WindowSizeEvent lazily and reuses it, so a hook that keeps the object sees it
     * overwritten by the next call. The method maps each ZoomState to the matching size event
     * type, stores the four edges in pixels and in dp, and calls onSizeEvent.
     */
    void dispatchSizeEvent(ZoomState sizeTypeDef, int a, int b, int c, int d) {
        if (sizeEvent == null)
            sizeEvent = new WindowSizeEvent();
        
        switch (sizeTypeDef) {
        case ZOOM_START:
            sizeEvent.eventType = WindowSizeEventType.SIZE_CHANGE_START;
            break;
        case ZOOMING:
            sizeEvent.eventType = WindowSizeEventType.SIZE_CHANGING;
            break;
        case ZOOM_END:
            sizeEvent.eventType = WindowSizeEventType.SIZE_CHANGE_END;
            break;
        }
        sizeEvent.leftPx = a;
        sizeEvent.topPx = b;
        sizeEvent.rightPx = c;
        sizeEvent.bottomPx = d;
        sizeEvent.leftDip = toDip(a);
        sizeEvent.topDip = toDip(b);
        sizeEvent.rightDip = toDip(c);
        sizeEvent.bottomDip = toDip(d);
        onSizeEvent(sizeEvent);
    }


    /**
     * Routes the overlay's lifecycle callbacks through a ServiceEventAdapter to onShown,
     * onInteractionChanged, onDetached and onLayoutChanged; most view lookups in this class go
     * through windowLayout, so this binding comes first.
     */
    void setLayout(OverlayWindow layout) {
        windowLayout = layout;
        windowLayout.setListener(new ServiceEventAdapter(this));
    }

    void addClickHandler(ClickTouchHandler clickTouchHandler) {
        serviceListeners.add(clickTouchHandler);
    }

    /**
     * Follows the same reuse pattern as dispatchSizeEvent with one WindowMoveEvent. The float
     * coordinates are stored as given but truncated to int before dp conversion, e.g. 10.9 px
     * converts as 10.
     */
    void dispatchMoveEvent(MoveState moveTypeDef, float a, float b, float c, float d) {
        if (moveEvent == null)
            moveEvent = new WindowMoveEvent();
        
        switch (moveTypeDef) {
        case MOVE_START:
            moveEvent.eventType = MoveEventType.MOVE_START;
            break;
        case MOVE:
            moveEvent.eventType = MoveEventType.MOVE;
            break;
        case MOVE_END:
            moveEvent.eventType = MoveEventType.MOVE_END;
            break;
        }
        moveEvent.leftPx = a;
        moveEvent.topPx = b;
        moveEvent.rightPx = c;
        moveEvent.bottomPx = d;
        moveEvent.leftDip = toDip((int)a);
        moveEvent.topDip = toDip((int)b);
        moveEvent.rightDip = toDip((int)c);
        moveEvent.bottomDip = toDip((int)d);
        onMove(moveEvent);
    }

    /**
     * Only the first parent is kept and later calls are ignored, so showChild's getParent check
     * adopts a given child once.
     */
    protected void setParent(ItemsSource item) {
        if (parentWindow == null)
            parentWindow = item;

    }

    /**
     * Both id helpers are built from the service context; bindViews, styleCloseControl and
     * LayoutSizeListener look views up through them.
     */
    void attachService(FlexWindowService fxwndService) {
        windowService = fxwndService;
        floatingViewIds =
                new FloatingViewIds(windowService.getContext());
        viewIds =
                new FlexWindowIds(windowService.getContext());
    }

    /**
     * Runs while holding this window's monitor. The order is: overlay disposed, listeners told,
     * service drops the window and the reference is cleared, gesture and click handlers disposed,
     * children disposed, dispose listener last. After this, getService returns null, so methods
     * that convert units or reach the context through it cannot be used.
     */
    synchronized void dispose(MoveOrigin relativeMoveTypeDef) {
        if (windowLayout != null)
            windowLayout.dispose();

        // Listeners include the parent for modeless children, and the ChildWindowAdapter
        // registered by addChildWindow, which calls the owner's onChildDisposed.
        Iterator it = windowListeners.iterator(); 
        
        // Notify listeners that this window is being disposed
        while (it.hasNext())
            ((FlexCallback)it.next()).onWindowDisposed(this);

        // Now we are removed from service
        if (windowService != null) {
            // The origin is passed on unchanged: BY_USER from requestClose and DismissRunnable,
            // BY_FLEX_WINDOW_INTERNAL from a parent's disposeChildren.
            windowService.removeFlexWindow(this, relativeMoveTypeDef);
            windowService = null;
        }
        else
            System.err.println("Inavlid service state. fxwndService is null!");

        // Removed the ref
        contentView = null;
        // Dispose all helpers
        panel.dispose();
        if (cornerHelper != null)
            cornerHelper.dispose();
        
        resizeHelper.dispose();
        edgeHelper.dispose();
        
        // Iterate and free all gesture handlers
        it = serviceListeners.iterator(); 
        
        while (it.hasNext())
            ((ClickTouchHandler)it.next()).dispose();

        serviceListeners.clear();
        disposeChildren();
        if (disposeListener != null)
            disposeListener.onDisposed(this);

    }
    
    protected void onMove(WindowMoveEvent moveEvent) {
    }

    /**
     * showChild registers this window on each modeless child, so the child's dispose removes it
     * from childWindows here; removing a child that is not in the list does nothing.
     */
    @Override
    public void onWindowDisposed(FlexWindow child) {
        childWindows.remove(child);
    }

    /**
     * MODAL_WINDOW sets MODAL_WIN_FRONT, which makes hide throw for the child, and NEW_WINDOW sets
     * a plain NORMAL_WIN. Only MODELESS_CHILD_WINDOW links the child for disposal by adding this
     * window as its listener and putting it in childWindows, where disposeChildren reaches it. In
     * every case a child without a parent is then adopted and parented here, e.g. the window from
     * createModalWindow.
     */
    void showChild(FlexWindow child, WindowType newWindow) {
        switch (newWindow) {
        case MODAL_WINDOW:
            child.setState(WindowState.MODAL_WIN_FRONT);
            break;
        case NEW_WINDOW:
            child.setState(WindowState.NORMAL_WIN);
            break;
        case MODELESS_CHILD_WINDOW:
            child.setState(WindowState.NORMAL_WIN);
            child.addWindowListener(this);
            childWindows.add(child);
        }

        if (child.getParent() == null) {
            addChildWindow(child);
            child.setParent(this);
        }
    }
    
    /**
     * Hook called by dispatchSizeEvent with the reused event object.
     */
    protected void onSizeEvent(WindowSizeEvent sizeEvent) {
    }

    /**
     * The new state is stored before the listener is told, so a listener that calls getState sees
     * the new value.
     */
    public void setState(WindowState state) {
        this.state = state;
        if (eventListener != null)
            eventListener.onStateChanged(this, this.state);
        
    }
    
    void setEventListener(FlexWindowEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setSizeListener(WindowSizeListener sizeListener) {
        this.sizeListener = sizeListener;
    }

    /**
     * There is no duplicate check, so a callback added twice is called twice on dispose.
     */
    void addWindowListener(FlexCallback childWin) {
        windowListeners.add(childWin);
    }

    protected void onItemClicked(WindowDecoration item) {
    }

    /**
     * A subclass returns true to take over the close and may later call the listener's
     * onBackPressed to post the dispose; the default false makes requestClose dispose at once.
     */
    protected boolean onBackPressed(BackPressListener listener) {
        return false;
    }
    
    public boolean isFocusAllowed() {
        return focusAllowed;
    }
    
    public WindowState getState() {
        return state;
    }

    /**
     * Throws FlexException if the window is already disposed. If onBackPressed declines, the
     * window closes immediately as BY_USER; otherwise the subclass decides when, and the dispose
     * later runs on this window's handler.
     */
    public void requestClose() {
        checkNotDisposed();
        if (!onBackPressed(new DismissRequestListener(this)))
            dispose(MoveOrigin.BY_USER);
        
    }
    
    /**
     * Delegates to the overlay, so setLayout must have run.
     */
    public boolean isDisposed() {
        return windowLayout.isDisposed();
    }

    /**
     * Each child's dispose removes it from childWindows through onWindowDisposed while this loop
     * runs, which the copy-on-write list allows.
     */
    public void disposeChildren() {
        Iterator it = childWindows.iterator(); 
        
        while (it.hasNext())
            ((FlexWindow)it.next()).dispose(MoveOrigin.BY_FLEX_WINDOW_INTERNAL);

    }

    public int getScreenWidth() {
        return windowService.getDisplayWidth();
    }

    public int getScreenHeight() {
        return windowService.getDisplayHeight();
    }
    
    protected ItemsSource getParent() {
        return parentWindow;
    }

    /**
     * Returns the internal list itself, so callers see later adoptions and changes they make
     * affect this window.
     */
    @Override
    public List getItems() {
        return childWindowList;
    }
    
    boolean isInitialized() {
        return initialized;
    }

    public boolean isResizable() {
        return resizable;
    }

    public void setResizable(boolean resizable) {
        this.resizable = resizable;
    }

    /**
     * The width a window is created with when it should wrap its content.
     */
    int getWrapContentWidth() {
        return FlexWindowService.WRAP_CONTENT;
    }

    /**
     * Lets the overlay take the size of its content in both directions.
     */
    void applyWrapContent() {
        windowLayout.setSize(FlexWindowService.WRAP_CONTENT, FlexWindowService.WRAP_CONTENT);
    }

    /**
     * Sizes the window header to full width and Settings.margin high, and sizes the close parent,
     * the second icon area and every LinearLayout the overlay reports to margin by margin. It then
     * sizes the floating header area to full width. The sizes go to service.setViewSize in
     * Settings.margin units, unconverted.
     */
    public void layoutChildren() {
        OverlayWindow layout = getLayout();
        View view = layout.getView();
        FlexWindowService service = getService();
        int a = viewIds.getHeaderAreaOfWindow();

        service.setViewSize(
                view.findViewById(a), FlexWindowService.MATCH_PARENT, Settings.margin);
        service.setViewSize(
                view.findViewById(viewIds.getOpenControlCloseParent()),
                Settings.margin, Settings.margin);
        service.setViewSize(
                view.findViewById(viewIds.getTitleBarIconAreaSecond()),
                Settings.margin, Settings.margin);
        Iterator it = layout.getLayouts().iterator(); 
        
        while (it.hasNext()) {
            LinearLayout param = (LinearLayout)it.next();
            service.setViewSize(param,
                    Settings.margin, Settings.margin);
        }
        a = floatingViewIds.getHeaderArea();
        service.setViewSize(
                windowLayout.getView().findViewById(a), FlexWindowService.MATCH_PARENT, Settings.margin);
    }

    protected void onLayoutChanged() {
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    public float getButtonPadding() {
        return buttonPadding;
    }
    
    public int getBackgroundResId() {
        return backgroundResId;
    }
    
    /**
     * Registers layoutSizeListener on the frame area and the parent area, which must both
     * implement SizeChangeNotifier or the casts throw ClassCastException. The frame first gets the
     * transparent dot, which the chosen background then replaces; e.g. with both a resource and a
     * colour set, only the resource shows. With none set, the window background is used, so
     * background setters take effect only if called before this runs.
     */
    protected void bindViews() {
        int a = floatingViewIds.getParentFrameArea();
        int b = floatingViewIds.getParentArea();
        View viewById = windowLayout.getView().findViewById(a);
        // Skins
        ((SizeChangeNotifier)viewById).
                setOnFlexLayoutSizeChangedListener(layoutSizeListener);
        ((SizeChangeNotifier)windowLayout.getView().findViewById(b)).
                setOnFlexLayoutSizeChangedListener(layoutSizeListener);
        // Skins
        viewById.setBackgroundResource(floatingViewIds.getTransparentDot());
        int bgRes = backgroundResource;
        int a1 = backgroundColor;
        Drawable param = backgroundDrawable;
        if (bgRes != Constants.unlimited)
            // is set, apply background resource
            viewById.setBackgroundResource(bgRes);
        else if (a1 != Constants.unlimited)
            viewById.setBackgroundColor(a1);
        else if (param != null)
            viewById.setBackgroundDrawable(param);
        else
            viewById.
            setBackgroundResource(floatingViewIds.getWindowBackground());

    }
    
    public String getName() {
        return name;
    }

    /**
     * name starts as null, so this throws NullPointerException until setName has run.
     */
    public int getNameHash() {
        return name.hashCode();
    }

    /**
     * Returns the overlay's root view, not the view given to setContentView; findViewById2
     * searches that one.
     */
    protected View getContentView() {
        return windowLayout.getView();
    }

    OverlayWindow getLayout() {
        return windowLayout;
    }
    
    protected void unfocus() {
        setFocusable(false);
    }

    public FlexWindowService getService() {
        return windowService;
    }
    
    void checkNotDisposed() {
        if (isDisposed())
            throw new FlexException("Flex window is already disposed.");

    }

    /**
     * Throws FlexException if disposed; the service is notified before the overlay is shown. The
     * shown field stays as it is; setShownState owns it.
     */
    public void show() {
        checkNotDisposed();
        windowService.notifyWindowShown(this);
        windowLayout.show();
    }

    /**
     * The modal check comes first, so a modal window throws RuntimeException even when already
     * disposed.
     */
    public void hide() {
        if ((state == WindowState.MODAL_WIN_FRONT) || (state == WindowState.MODAL_WIN_BACK))
            throw new RuntimeException("Modal window cannot hide");

        checkNotDisposed();
        windowService.notifyWindowHidden(this);
        windowLayout.hide();
    }
    
    public int getWidth() {
        return windowLayout.getWidth();
    }

    public int getHeight() {
        return windowLayout.getHeight();
    }

    public int getX() {
        return windowLayout.getX();
    }

    public int getY() {
        return windowLayout.getY();
    }

    public boolean isShown() {
        return shown;
    }
    
    public CharSequence getTitle() {
        return title;
    }
    
    public Drawable getIcon() {
        return icon;
    }

    public boolean isTitleVisible() {
        return titleVisible;
    }

    public int getPanelColor() {
        return normalColor;
    }

    public int getTitleColor() {
        return titleColor;
    }
    
    public boolean isDragAllowed() {
        return dragAllowed;
    }
    
    public boolean isResizeAllowed() {
        return resizeAllowed;
    }

    /**
     * Takes effect at the next bindViews, and only when neither a background resource nor a colour
     * is set.
     */
    public void setBackgroundDrawable(Drawable d) {
        backgroundDrawable = d;
    }

    /**
     * Stores the view and notifies the listener; nothing here attaches it to the overlay.
     */
    public void setContentView(View view) {
        contentView = view;
        if (eventListener != null)
            eventListener.onContentChanged(this, contentView);

    }

    /**
     * Skips a child already in childWindowList, compared by equals, so the ChildWindowAdapter is
     * registered once per adoption.
     */
    protected void addChildWindow(FlexWindow childWind) {
        if (!childWindowList.contains(childWind)) {
            childWindowList.add(childWind);
            childWind.addWindowListener(childListener);
        }
    }

    void addItem(WindowDecoration item) {
        if (item.isSelectable())
            startItems.add(item);
        else
            endItems.add(item);
        
    }

    public void setButtonPadding(float buttonPadding) {
        this.buttonPadding = buttonPadding;
    }

    public void setPosition(int x, int y) {
        setPosition(x, y, false);
    }

    /**
     * When b is false, each dimension is raised to its minimum if one is set, e.g. minWidth 200
     * turns a requested width of 150 into 200 while 250 stays. With b true, or with a null
     * minimum, the size passes through as given.
     */
    public void setSize(int width, int height, boolean b) {
        if (!b) {
            if (minWidth != null && width < minWidth.intValue())
                width = minWidth.intValue();

            if (minHeight != null && height < minHeight.intValue())
                height = minHeight.intValue();

        }
        windowLayout.setSize(width, height);
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
        if (eventListener != null) {
            eventListener.onIconChanged(this, icon);
        }
    }

    void setName(String name) {
        this.name = name;
    }

    /**
     * Hook reached through the ChildWindowAdapter that addChildWindow registers on each adopted
     * child, whether modal, new or modeless.
     */
    public void onChildDisposed(FlexWindow child) {
    }

    /**
     * Remembers alpha in scale and applies it to the frame area at once; a later applyAlpha(1f)
     * restores this value.
     */
    public void setDefaultAlpha(float alpha) {
        scale = alpha;
        setViewAlpha(windowLayout.getView().findViewById(floatingViewIds.getParentFrameArea()), alpha);
    }

    /**
     * Goes through setSize with clamping on, so any minimum width and height apply.
     */
    public void resize(int width, int height) {
        setSize(width, height, false);
    }

    public void notifyItemChanged(WindowDecoration item) {
        if (eventListener != null)
            eventListener.onItemChanged(this, item);

    }

    public SizeSettings getMenu() {
        return null;
    }

    /**
     * A request of exactly 1f restores the default, e.g. after setDefaultAlpha(0.8f),
     * applyAlpha(1f) sets 0.8 and applyAlpha(0.5f) sets 0.5; with no default set, scale is 1f and
     * the frame becomes opaque.
     */
    void applyAlpha(float alpha) {
        float a;
        if (alpha == 1f)
            a = scale;
        else
            a = alpha;
        
        setViewAlpha(windowLayout.getView().findViewById(floatingViewIds.getParentFrameArea()), a);
    }

    /**
     * Read only by bindViews, where a set resource wins over a colour or drawable.
     */
    public void setBackgroundResource2(int bgResource) {
        backgroundResource = bgResource;
    }

    /**
     * Targets the content area parent, not the frame, and leaves scale unchanged.
     */
    public void setBorderAlpha(float alpha) {
        setViewAlpha(windowLayout.getView().findViewById(floatingViewIds.getContentAreaParent()), alpha);
    }

    /**
     * Read only by bindViews, after the resource and before the drawable.
     */
    public void setBackgroundColor2(int a) {
        backgroundColor = a;
    }

    /**
     * Both toPixel overloads and toDip convert through the service, so they need attachService and
     * fail after dispose.
     */
    public int toPixel(float dp) {
        return getService().dipToPx(dp);
    }

    /**
     * Searches the view set by setContentView or setLayoutId, and returns null when none is set.
     */
    public View findViewById2(int a) {
        return contentView != null ? contentView.findViewById(a) : null;
    }

    protected void onInteractionChanged(boolean activated) {
    }

    public InstanceConfig getPlugin() {
        return null;
    }

    public int toPixels(int dp) {
        return getService().dipToPx(dp);
    }

    public float toDip(int px) {
        return getService().pxToDip(px);
    }

    /**
     * The helper is reset and attached again in both cases: to the content area parent when
     * enabled, to the title bar area when disabled.
     */
    public void setResizeEnabled(boolean enabled) {
        if (enabled) {
            resizeHelper.reset();
            resizeHelper.attachToViewId(floatingViewIds.getContentAreaParent());
        }
        else {
            resizeHelper.reset();
            resizeHelper.attachToViewId(viewIds.getTitleBarArea());
        }
    }
    
    /**
     * Inflates through the service, then hands the view to setContentView so the listener sees it.
     */
    public void setLayoutId(int lid) {
        layoutId = lid;
        setContentView(inflateLayout(layoutId));
    }
    
    /**
     * GONE removes the header from layout, and getBarSize then reports 0.
     */
    public void setContentVisible(boolean visible) {
        int headerAreaId = floatingViewIds.getHeaderArea();
        View view = windowLayout.getView().findViewById(headerAreaId);
        if (visible)
            view.setVisibility(View.VISIBLE);
        else
            view.setVisibility(View.GONE);
    }

    protected View inflateLayout(int contentLayout) {
        return windowService.inflateView(contentLayout);
    }

    protected void onDetached() {
    }

    public void setDraggable(boolean draggable) {
        FlexWindowService service = getService();
        service.updateWindowState(this, draggable);
    }
    
    protected void onCreate() {
    }

    /**
     * Any Exception from the service is printed and swallowed, so the caller gets no failure
     * signal.
     */
    protected void applyVisibility(boolean visible) {
        try {
            getService().updateWindowFlags(this, visible, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void setIconRes(int drawable) {
        setIcon(loadDrawable(drawable));
    }

    /**
     * Resolves the id through the service context, so attachService must have run.
     */
    protected Drawable loadDrawable(int drawable) {
        return getContext().getResources().getDrawable(drawable);
    }

    protected void onReady() {
    }

    public void setFocusable(boolean focusable) {
        getService().setWindowFocus(this, focusable);
    }
    
    protected void onDestroy() {
    }

    /**
     * Enables or disables every gesture handler together with the window, plus each extra click
     * handler.
     */
    void setShownState(boolean shown) {
        this.shown = shown;
        panel.setEnabled(shown);
        if (cornerHelper != null)
            cornerHelper.setEnabled(shown);
        resizeHelper.setEnabled(shown);
        edgeHelper.setEnabled(shown);
        Iterator it = serviceListeners.iterator(); 
        
        while (it.hasNext())
            ((ClickTouchHandler)it.next()).setEnabled(shown);

    }
    
    /**
     * Nothing is stored, so getTitleColor and styleCloseControl are unaffected.
     */
    public void setTitleBarColor(int color) {
        if (eventListener != null)
            eventListener.onTitleBarColorChanged(this, color);
        
    }
    
    public void notifyModalChanged(boolean modal) {
        if (eventListener != null)
            eventListener.onModalChanged(this, modal);
        
    }
    
    public void setTitleVisible(boolean visible) {
        titleVisible = visible;
        if (eventListener != null)
            eventListener.onTitleVisibilityChanged(this, visible);

    }
    
    /**
     * Attaches or detaches the drag panel, then reports the value through both
     * onDragAllowedChanged and onFocusAllowedChanged; focusAllowed itself is not changed.
     */
    public void setDragAllowed(boolean allowed) {
        dragAllowed = allowed;
        panel.setAttached(allowed);
        if (eventListener != null) {
            eventListener.onDragAllowedChanged(this, allowed);
            eventListener.onFocusAllowedChanged(this, allowed);
        }
    }

    /**
     * Attaches or detaches the resize helper without telling the event listener.
     */
    public void setResizeAllowed(boolean allowed) {
        resizeAllowed = allowed;
        resizeHelper.setAttached(allowed);
    }

    public void setFocusAllowed(boolean allowed) {
        focusAllowed = allowed;
        if (eventListener != null)
            eventListener.onFocusAllowedChanged(this, allowed);

    }
    
    void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }
    
    protected void onCloseButton() {
    }

    /**
     * Reads through windowService, which dispose sets to null.
     */
    public Context getContext() {
        return windowService.getContext();
    }
    
    /**
     * bindViews runs before styleCloseControl, and both need the layout and id helpers in place.
     */
    protected void onSetup() {
        bindViews();
        styleCloseControl();
    }
}

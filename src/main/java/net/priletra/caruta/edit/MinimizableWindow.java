/*
 * Adds docking and full-screen minimizing to a floating FlexWindow. Docking collapses the window
 * toward a screen edge through a CollapseAnimator, started by dragging it past an edge, by the
 * right handle button, or by a direct dockTo call. dock and dockWith expand it again, and
 * MinimizeListener receives the animator's start and stop callbacks to update the handle buttons,
 * title, side items and the moving flag. minimize saves geometry, flags and background in
 * savedBounds and stretches the window over the area the status bar leaves free, and restore puts
 * them back. loadStyle creates the buttons, resource ids and dock controller that most other
 * methods rely on.
 */
package net.priletra.caruta.edit;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.priletra.caruta.config.Constants;
import net.priletra.caruta.config.Settings;
import net.priletra.caruta.edit.animation.Animator;
import net.priletra.caruta.edit.animation.effect.CollapseAnimator;
import net.priletra.caruta.edit.animation.effect.CollapseEdge;
import net.priletra.caruta.edit.animation.effect.EffectCallback;
import net.priletra.caruta.flexwindow.BackPressListener;
import net.priletra.caruta.flexwindow.FlexWindow;
import net.priletra.caruta.flexwindow.WindowDecoration;
import net.priletra.caruta.flexwindow.MoveEventType;
import net.priletra.caruta.flexwindow.SizeSettings;
import net.priletra.caruta.flexwindow.Side;
import net.priletra.caruta.flexwindow.TouchTarget;
import net.priletra.caruta.flexwindow.WindowBoundsLimiter;
import net.priletra.caruta.flexwindow.WindowMoveEvent;
import net.priletra.caruta.flexwindow.WindowSizeEvent;
import net.priletra.caruta.flexwindow.wrapped_layout.FlexLinearLayout;
import net.priletra.caruta.helper.ResourceHelper;
import net.priletra.caruta.resourceid.AutosizedDialogIds;
import net.priletra.caruta.resourceid.FlexWindowIds;
import net.priletra.caruta.statusbar.StatusBarInfo;
import net.priletra.caruta.statusbar.StatusBarPosition;
import net.priletra.caruta.statusbar.WindowRect;

public abstract class MinimizableWindow
        extends FlexWindow {
    /**
     * Gates every place in this code that makes the right handle button visible.
     */
    boolean mirrored;
    /**
     * Set by setIcon2 and never cleared here. While it is set, the handle shows iconDrawable
     * instead of an edge arrow, and docking also hides or shows the content view.
     */
    boolean hasIconOverride;
    WindowDecoration rightButton;
    WindowDecoration leftButton;
    private WindowDecoration minimizeButton;
    private WindowDecoration restoreButton;
    /**
     * True between minimize and restore. While it is set, LayoutUpdater fills the usable area
     * instead of limiting the current bounds.
     */
    boolean minimized;
    /**
     * Snapshot of position, size, interaction flags and background, taken by minimize and
     * reapplied by restore.
     */
    protected SavedBounds savedBounds;
    /**
     * Set by dockTo when it tries to collapse. MinimizeListener clears it when the animator
     * reports start or stop, and dockTo clears it when no collapse started. While it is set, dock
     * and dockTo do nothing.
     */
    boolean moving;
    /**
     * Enables snapToEdge, and loadStyle turns it on through setDraggable2.
     */
    private boolean draggable;
    private int titleRes;
    private String title2;
    private String subtitle;
    private Drawable iconDrawable;
    private List items;
    private EffectCallback dockListener;
    private ActionCallback stateListener;
    private MinimizePlace defaultPlace;
    /**
     * Set by setPinnable. When it is false, the USER_OP places that edge snapping chooses do not
     * collapse.
     */
    private boolean allowPlacement;
    /**
     * Records whether dockTo hid the title bar, so MinimizeListener shows it again when expansion
     * starts.
     */
    boolean autoRestore;
    private boolean buttonsEnabled;
    private boolean backMinimizes;
    /**
     * Only ever becomes true, through markExpanded. It gates the left and right handle buttons in
     * onButtonTouched.
     */
    private boolean expanded;
    /**
     * Holds the startup animation from onSetup, so onBackPressed can cancel it instead of
     * dismissing the window.
     */
    AnimationSlot restoreState;
    /**
     * Run by MinimizeListener.onStart. dockWith replaces it on each expansion attempt that passes
     * its guard, including attempts whose expansion does not start.
     */
    Updatable moveEndListener;
    /**
     * Replaced on every dockTo call, even when dockTo is skipped, and refreshed when a collapse
     * stops.
     */
    Refreshable orientationListener;
    /**
     * Edge chosen by the latest dockTo that passed the moving check. It drives both the handle
     * icon and the collapse target rectangle.
     */
    private MinimizePlace minimizePlace;
    /**
     * Private and assigned only in the constructor, so snapping needs more than half of the window
     * past an edge.
     */
    private float edgeThreshold;
    private ResourceHelper stringLookup;
    private AutosizedDialogIds dialogIds;
    private FlexWindowIds flexWindowIds;
    /**
     * Created in loadStyle. dockWith checks it for null, but dockTo and layoutMinimizeButton use
     * it directly and so need loadStyle to have run.
     */
    private CollapseAnimator dockController;
    // positional integer offsets
    private int offsetX;
    /**
     * Both offsets are pixels set by setOffset. They are added only to the next moveTo and then
     * reset to zero.
     */
    private int offsetY;

    /**
     * Defaults are not minimized, buttons disabled, user placement allowed and the button
     * right-edge place. The decorations and dock controller are created later, in loadStyle.
     */
    public MinimizableWindow() {
        backMinimizes = false;
        hasIconOverride = false;
        mirrored = false;
        draggable = false;
        restoreState = new AnimationSlot(this);
        expanded = false;
        edgeThreshold = 0.5F;
        buttonsEnabled = false;
        minimizePlace = MinimizePlace.BUTTON_OP_RIGHT_EDGE;
        savedBounds = new SavedBounds();
        minimized = false;
        titleRes = Constants.unlimited;
        title2 = null;
        subtitle = null;
        iconDrawable = null;
        items = new ArrayList();
        dockListener = new MinimizeListener(this);
        defaultPlace = MinimizePlace.BUTTON_OP_RIGHT_EDGE;
        autoRestore = false;
        allowPlacement = true;
        moving = false;
        orientationListener = null;
        moveEndListener = null;
    }

    /**
     * Never clears expanded, so passing false only re-checks the right button. For example,
     * setMirrored(true) sets both flags and shows the right button, and a later
     * setDraggable2(false) leaves it visible. rightButton must already exist, so this needs
     * loadStyle first.
     */
    private void markExpanded(boolean flag) {
        if (!expanded && flag)
            expanded = true;
        updateRightButton();
    }

    /**
     * Starts expansion unless a collapse is running or there is no dock controller. The given
     * Updatable, which may be null, becomes moveEndListener so MinimizeListener.onStart runs it.
     * If expansion starts, the handle is hidden at once and the mirrored right button shown, and
     * content is shown again for an icon override. The window is unfocused whenever the guard
     * passes, even if expand returns false. Returns whether expansion started.
     */
    private synchronized boolean dockWith(Updatable updatable) {
        boolean docked = false;
        if (!isMoving() && dockController != null) {
            moveEndListener = new ChainedCallback(this, updatable);
            docked = dockController.expand();
            if (docked) {
                onDockStart();
                if (hasIconOverride) {
                    if (mirrored)
                        rightButton.setVisible(true);
                    leftButton.setVisible(false);
                    setContentVisible(true);
                } else {
                    if (mirrored)
                        rightButton.setVisible(true);
                    leftButton.setVisible(false);
                }
            }
            unfocus();
        }
        return docked;
    }

    /**
     * Hides the right button until expanded is set. After that it shows the button only when
     * mirrored, and otherwise leaves its visibility unchanged.
     */
    private void updateRightButton() {
        if (expanded) {
            if (mirrored)
                rightButton.setVisible(true);
        } else {
            rightButton.setVisible(false);
        }
    }

    /**
     * The handle (left button) shows the setIcon2 icon when one was given, and otherwise the arrow
     * for the current place. For example, after docking to USER_OP_LEFT_EDGE it shows the
     * dialogIds second right arrow.
     */
    private void updateHandleIcon() {
        Drawable icon = hasIconOverride ? iconDrawable : iconForPlace(minimizePlace);
        leftButton.setIcon(icon);
    }

    /**
     * Needs all four decorations, which loadStyle creates.
     */
    private void styleButtons() {
        styleButton(minimizeButton);
        styleButton(restoreButton);
        styleButton(leftButton);
        styleButton(rightButton);
    }

    // docks to an edge once more than edgeThreshold of the window lies beyond it
    private void snapToEdge(WindowMoveEvent moveEvent) {
        if (draggable) {
            MoveEventType event_type = moveEvent.eventType;
            // Only the end of a drag is checked, so the window can cross edges freely while it is
            // being moved.
            if (MoveEventType.MOVE_END == event_type) {
                final int width = getWidth();
                final int height = getHeight();
                final int x = getX();
                final int y = getY();
                final int screenWidth = getScreenWidth();
                final int screenHeight = getScreenHeight();
                // Each fraction is the share of the window past that edge, and it is negative
                // while the window is inside. For example, width 400 at x = -250 gives
                // leftFraction 0.625, which is above 0.5. That docks left unless the right or
                // bottom fraction also exceeds the threshold, because those are tested first.
                final float leftFraction = (0 - x) / (float) width;
                final float bottomFraction = (y + height - screenHeight) / (float) height;
                final float topFraction = (0 - y) / (float) height;
                final float rightFraction = (x + width - screenWidth) / (float) width;

                if (rightFraction > edgeThreshold) {
                    this.dockTo(MinimizePlace.USER_OP_RIGHT_EDGE);
                } else if (bottomFraction > edgeThreshold) {
                    this.dockTo(MinimizePlace.USER_OP_BOTTOM_EDGE);
                } else if (leftFraction > edgeThreshold) {
                    this.dockTo(MinimizePlace.USER_OP_LEFT_EDGE);
                } else if (topFraction > edgeThreshold) {
                    this.dockTo(MinimizePlace.USER_OP_TOP_EDGE);
                }
            }
        }
    }

    /**
     * The USER_OP and BUTTON_OP places for the same edge share one arrow icon, and UNKNOWN throws
     * instead of picking one.
     */
    private Drawable iconForPlace(MinimizePlace minimizePlace) {
        int ID = dialogIds.getLeftArrow();
        switch (minimizePlace) {
            case USER_OP_BOTTOM_EDGE:
                ID = dialogIds.getUpArrow();
                break;
            case USER_OP_LEFT_EDGE:
                ID = dialogIds.getRightArrowSecond();
                break;
            case USER_OP_RIGHT_EDGE:
                ID = dialogIds.getLeftArrow();
                break;
            case USER_OP_TOP_EDGE:
                ID = dialogIds.getDownArrow();
                break;
            case BUTTON_OP_BOTTOM_EDGE:
                ID = dialogIds.getUpArrow();
                break;
            case BUTTON_OP_LEFT_EDGE:
                ID = dialogIds.getRightArrowSecond();
                break;
            case BUTTON_OP_RIGHT_EDGE:
                ID = dialogIds.getLeftArrow();
                break;
            case BUTTON_OP_TOP_EDGE:
                ID = dialogIds.getDownArrow();
                break;
            case UNKNOWN:
                throw new RuntimeException("Unknown minimize place.");
        }
        return loadDrawable(ID);
    }

    private WindowDecoration createButton() {
        return getWindow().newDecoration();
    }

    /**
     * Settings.visible chooses between two styles. One uses resource backgrounds with pixel
     * padding on the inner right button, and the other a plain panel colour. The separator takes
     * the title colour in both.
     */
    private void styleButton(WindowDecoration button) {
        if (Settings.visible) {
            button.setBackgroundResId(getBackgroundResId());
            button.getRightButton().setBackgroundResource(getBackgroundResId());
            int pad = toPixel(getButtonPadding());
            button.getRightButton().setPadding(pad, pad, pad, pad);
            button.getSeparator().setBackgroundColor(getTitleColor());
        } else {
            button.getPanel().setBackgroundColor(getPanelColor());
            button.getSeparator().setBackgroundColor(getTitleColor());
        }
    }

    /**
     * Reached through onItemClicked. The handle buttons act only once the window is expanded, and
     * minimize/restore only when buttons are enabled.
     */
    private void onButtonTouched(WindowDecoration button) {
        // The touch is reported as inside the window before dispatch, whichever decoration was
        // hit.
        getWindow().handleOnInsideOutsideTouch(TouchTarget.TOUCH_INSIDE);
        if (expanded)
            if (button == leftButton)
                onLeftButton();
        if (expanded)
            if (button == rightButton)
                onRightButton();
        if (buttonsEnabled)
            if (button == minimizeButton)
                minimize();
        if (buttonsEnabled)
            if (button == restoreButton)
                restore();
    }

    /**
     * Creates the minimize decoration on the right side with the full-screen icon. Its visibility
     * then follows buttonsEnabled.
     */
    private void initExpandButton() {
        int iconRes = dialogIds.getFullScreenIcon();
        minimizeButton = createButton();
        minimizeButton.setIcon(loadDrawable(iconRes));
        minimizeButton.setBackgroundResId(getBackgroundResId());
        minimizeButton.setPosition(toPixel(getButtonPadding()));
        minimizeButton.setSide(Side.RIGHT);
        updateMinimizeButton();
        notifyItemChanged(minimizeButton);
    }

    private void updateMinimizeButton() {
        if (buttonsEnabled)
            minimizeButton.setVisible(true);
        else
            minimizeButton.setVisible(false);
    }

    /**
     * Creates the restore decoration hidden, and minimize and restore swap it with the minimize
     * button.
     */
    private void initRestoreButton() {
        int iconRes = dialogIds.getRestoreScreenIcon();
        restoreButton = createButton();
        restoreButton.setIcon(loadDrawable(iconRes));
        restoreButton.setBackgroundResId(getBackgroundResId());
        restoreButton.setPosition(toPixel(getButtonPadding()));
        restoreButton.setSide(Side.RIGHT);
        restoreButton.setVisible(false);
        notifyItemChanged(restoreButton);
    }

    /**
     * Creates the left handle hidden, since MinimizeListener.onStop shows it when a collapse ends.
     * Also creates the right button, whose icon resource id comes from getSidebarWidth. Setting
     * the handle icon and target bounds here needs dialogIds and dockController, so loadStyle
     * builds those first.
     */
    private void initButtons() {
        leftButton = createButton();
        leftButton.setBackgroundResId(getBackgroundResId());
        leftButton.setPosition(toPixel(getButtonPadding()));
        leftButton.setSide(Side.LEFT);
        leftButton.setVisible(false);

        rightButton = createButton();
        rightButton.setIcon(loadDrawable(getSidebarWidth()));
        rightButton.setBackgroundResId(getBackgroundResId());
        rightButton.setPosition(toPixel(getButtonPadding()));
        rightButton.setSide(Side.RIGHT);
        updateRightButton();

        notifyItemChanged(leftButton);
        notifyItemChanged(rightButton);
        updateHandleIcon();
        layoutMinimizeButton();
    }

    /**
     * Casts the hosting service, so a window hosted by any other service type throws
     * ClassCastException.
     */
    public HoverService getWindow() {
        return (HoverService) getService();
    }

    public SavedBounds savedBounds() {
        return savedBounds;
    }

    public boolean minimized() {
        return minimized;
    }

    public void onDockStart() {
    }

    public void onDockEnd() {
    }

    @Override
    public void onShown() {
    }

    public int titleRes() {
        return titleRes;
    }

    public String title2() {
        return title2;
    }

    public String subtitle() {
        return subtitle;
    }

    public void onLeftButton() {
        dock();
    }

    public void onRightButton() {
        dockTo(defaultPlace);
    }

    /**
     * Expands from the docked state with no follow-up action. The left handle button and
     * OrientationChangeListener both use it.
     */
    public synchronized boolean dock() {
        return dockWith((Updatable) null);
    }

    public boolean isMoving() {
        return moving;
    }

    /**
     * The minimize button is hidden here only when buttons are enabled, so a disabled button is
     * left untouched.
     */
    @Override
    protected final void hideSideItems() {
        super.hideSideItems();
        if (buttonsEnabled)
            minimizeButton.setVisible(false);
    }

    /**
     * MinimizeListener.onStart calls this when expansion begins, reversing the hideSideItems done
     * by a successful dockTo.
     */
    @Override
    protected final void showSideItems() {
        super.showSideItems();
        if (buttonsEnabled)
            minimizeButton.setVisible(true);
    }

    public boolean isLeftButtonVisible() {
        return leftButton.isVisible();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Computes the collapse target rectangle for minimizePlace and hands it, with dockListener, to
     * the dock controller. For example, on a bottom edge with window x 100, width 400 and a 48 px
     * button, x = 100 + 200 - 24 = 276 and y = display height - 48. Left and right targets keep
     * the window's y, and right targets keep its full width. UNKNOWN and BUTTON_OP_TOP_EDGE throw
     * here.
     */
    void layoutMinimizeButton() {
        int x = 0;
        int y = Constants.unlimited;
        int w = Constants.unlimited;
        int h = Constants.unlimited;

        switch (minimizePlace) {
            case UNKNOWN:
                throw new RuntimeException("Unknown minimize place.");
            case USER_OP_BOTTOM_EDGE:
                // USER ATTACHED
                x = getX() + getWidth() / 2 - toPixels(getButtonWidth()) / 2;
                y = getService().getDisplayHeight() - toPixels(getButtonWidth());
                w = toPixels(getButtonWidth());
                h = toPixels(getButtonHeight());
                break;
            case USER_OP_LEFT_EDGE:
                x = 0;
                y = getY();
                w = toPixels(getButtonWidth());
                h = toPixels(getButtonHeight());
                break;
            case USER_OP_RIGHT_EDGE:
                x = getService().getDisplayWidth() - toPixels(getButtonWidth());
                y = getY();
                w = getWidth();
                h = toPixels(getButtonHeight());
                break;
            case USER_OP_TOP_EDGE:
                x = getX() + getWidth() / 2 - toPixels(getButtonWidth()) / 2;
                y = 0;
                w = toPixels(getButtonWidth());
                h = toPixels(getButtonHeight());
                break;
            case BUTTON_OP_BOTTOM_EDGE:
                // BUTTON ATTACHED
                x = getX() + getWidth() / 2 - toPixels(getButtonWidth()) / 2;
                y = getService().getDisplayHeight() - toPixels(getButtonWidth());
                w = toPixels(getButtonWidth());
                h = toPixels(getButtonHeight());
                break;
            case BUTTON_OP_LEFT_EDGE:
                x = 0;
                y = getY();
                w = toPixels(getButtonWidth());
                h = toPixels(getButtonHeight());
                break;
            case BUTTON_OP_RIGHT_EDGE:
                x = getService().getDisplayWidth() - toPixels(getButtonWidth());
                y = getY();
                w = getWidth();
                h = toPixels(getButtonHeight());
                break;
            case BUTTON_OP_TOP_EDGE:
                throw new RuntimeException("Not implemented minimizePos=" + minimizePlace);
        }
        dockController.setTargetBounds(x, y, w, h);
        dockController.setCallback(dockListener);
    }

    /**
     * Uses the ResourceHelper built in loadStyle, so it works only after loadStyle.
     */
    public String formatString(int res, Object... args) {
        return stringLookup.getString(res, args);
    }

    public EditTextBinder bindEditText(EditText e, android.view.View.OnTouchListener listener) {
        EditTextBinder editBinder = new EditTextBinder(this, e);
        editBinder.rebind();
        editBinder.setTouchListener(listener);
        return editBinder;
    }

    /**
     * Order matters here. The helpers and dock controller must exist before initButtons lays out
     * the collapse target. setDraggable2(true) turns on edge snapping and makes expanded true. The
     * key listener sends content key events to onKeyDown and onKeyUp, and the superclass style
     * loads last.
     */
    @Override
    public void loadStyle() {
        stringLookup = new ResourceHelper(getContext());
        dockController = new CollapseAnimator(this, getHandler());
        dialogIds = new AutosizedDialogIds(getWindow().getContext());
        flexWindowIds = new FlexWindowIds(getWindow().getContext());
        initExpandButton();
        initRestoreButton();
        initButtons();
        setDraggable2(true);
        FlexLinearLayout contentView = (FlexLinearLayout) getContentView();
        contentView.setOnCarutaKeyEventListener(
                new CarutaKeyListener(this));
        super.loadStyle();
    }

    /**
     * The values are converted to pixels now and used by the next moveTo.
     */
    public void setOffset(float offsetX, float offsetY) {
        this.offsetX = toPixel(offsetX);
        this.offsetY = toPixel(offsetY);
    }

    protected void onKeyUp(int key) {

    }

    protected void onKeyDown(int key) {

    }

    /**
     * Places the window and accepts WindowIds sentinels for either coordinate. Without status bar
     * info it first stores a full-display record, so later callers find one. Unless the move is
     * virtual, the requested rect is clamped into the user window rect. A non-sentinel coordinate
     * resizes the window to the clamped size when animated or not virtual, and passes through
     * unchanged as the position. For example, CENTER for x in a 1080 px wide rect with a 400 px
     * window gives 540 - 200 = 340.
     */
    public void moveTo(int x, int y, boolean virtual) {
        StatusBarInfo statusBar = getWindow().getStatusBarInfo();
        if (statusBar == null) {
            statusBar = new StatusBarInfo();
            statusBar.systemWindowRect = new WindowRect(0, 0, getWindow().getDisplayWidth(), getWindow().getDisplayHeight());
            statusBar.userWindowRect = new WindowRect(0, 0, getWindow().getDisplayWidth(), getWindow().getDisplayHeight());
            getWindow().setStatusBarInfo(statusBar);
        }
        WindowRect r2 = statusBar.userWindowRect;
        WindowRect r1 = new WindowRect(x, y, x + getWidth(), y + getHeight());
        WindowBoundsLimiter limiter = getWindow().getBoundsLimiter();
        if (!virtual)
            limiter.limit(r2, r1);
        int requestedX = x;
        int requestedY = y;
        if (WindowIds.LEFT == x) {
            requestedX = 0;
        } else if (WindowIds.RIGHT == x) {
            requestedX = getWindow().getDisplayWidth() - getWidth();
        } else if (WindowIds.CENTER == x) {
            requestedX = r2.width() / 2 - getWidth() / 2;
        } else {
            if (Settings.animated || !virtual)
                resize(r1.width(), r1.height());
        }
        if (WindowIds.TOP == y)
            requestedY = r2.top;
        else if (WindowIds.BOTTOM == y)
            requestedY = getWindow().getDisplayHeight() - getHeight();
        else if (WindowIds.CENTER == y)
            requestedY = r2.top + (r2.height() / 2 - getHeight() / 2);
        else {
            if (Settings.animated || !virtual)
                resize(r1.width(), r1.height());
        }
        super.setPosition(requestedX + offsetX, requestedY + offsetY, virtual);
        offsetX = 0;
        offsetY = 0;
    }

    /**
     * Re-runs the layout for the new configuration. If the window is collapsed, which means the
     * handle is visible, and nothing is moving, it also starts expansion. The layout then runs
     * again when the animator calls onStart. The immediate run happens before that animation.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        final Runnable updateLayout = new LayoutUpdater(this);
        if (!isMoving() && isLeftButtonVisible()) {
            dockWith(new RunnableCallback(this, updateLayout));
        }
        updateLayout.run();
    }

    /**
     * The override can't be turned off here, since hasIconOverride stays true from now on.
     */
    public void setIcon2(Drawable icon) {
        iconDrawable = icon;
        hasIconOverride = true;
        updateHandleIcon();
    }

    /**
     * Inserts into the title bar's title area, which must be a LinearLayout. LEFT goes at index 0
     * and RIGHT is appended.
     */
    public void addContent(View view, HorizontalSide align) {
        int titleId = flexWindowIds.getTitleBarTitleArea();
        LinearLayout layout = (LinearLayout) getContentView().findViewById(titleId);
        switch (align) {
            case LEFT:
                layout.addView(view, 0);
                break;
            case RIGHT:
                layout.addView(view);
                break;
            default:
                break;
        }
    }

    /**
     * A null Boolean throws NullPointerException on unboxing. Passing false stops USER_OP places
     * from collapsing.
     */
    public void setPinnable(Boolean flag) {
        allowPlacement = flag;
    }

    /**
     * Place used by the right handle button. UNKNOWN or BUTTON_OP_TOP_EDGE makes dockTo throw.
     */
    public void setDefaultPlace(MinimizePlace minimizePlace) {
        defaultPlace = minimizePlace;
    }

    /**
     * Gets onHide after minimize and onShow after restore, and may be null.
     */
    public void setStateListener(ActionCallback stateListener) {
        this.stateListener = stateListener;
    }

    @Override
    protected void onMove(WindowMoveEvent moveEvent) {
        super.onMove(moveEvent);
        snapToEdge(moveEvent);
    }

    @Override
    protected void onSizeEvent(WindowSizeEvent sizeEvent) {
        super.onSizeEvent(sizeEvent);
    }

    @Override
    public void onItemClicked(WindowDecoration item) {
        onButtonTouched(item);
    }

    /**
     * Returns true only when a dismiss animation was started, and the back-press listener then
     * runs when it finishes. While the startup animation runs, back cancels it and returns false
     * instead of dismissing. A null dismiss task also returns false.
     */
    @Override
    protected final boolean onBackPressed(final BackPressListener backPressCallback) {
        boolean isBusy = false;
        Animator dismisser = createDismissTask();
        if (restoreState.visible) {
            Animator restorer = restoreState.animator;
            restorer.clearListeners();
            restorer.cancel();
            // RestoreCallback was just removed, so the startup state ends here.
            restoreState.visible = false;
        } else if (dismisser != null) {
            dismisser.addListener(new DismissCallback(this, backPressCallback));
            dismisser.start();
            isBusy = true;
        }
        return isBusy;
    }

    /**
     * Sends plain position requests through moveTo with clamping, so sentinel values and pending
     * offsets apply here too.
     */
    @Override
    public void setPosition(int x, int y) {
        moveTo(x, y, false);
    }

    /**
     * Collapses the window toward minimizePlace. Before collapsing it hides the handle, sets
     * moving, and hides the title while setting autoRestore so the title returns on expansion.
     * USER_OP places collapse only when placement is allowed. On success the side items hide and
     * the window is unfocused. On failure moving, the title, autoRestore and the handle go back to
     * their earlier state. Returns whether a collapse started.
     */
    public synchronized boolean dockTo(MinimizePlace minimizePlace) {
        boolean docked = false;
        // The orientation at dock time lets a collapse that ends after a rotation call dock. It is
        // recorded even when the moving check below skips the dock.
        int orientation = getContext().getResources().getConfiguration().orientation;
        orientationListener = new OrientationChangeListener(this, orientation);
        if (!isMoving()) {
            boolean handleVisible = leftButton.isVisible();
            boolean titleRestore = autoRestore;
            leftButton.setVisible(false);
            moving = true;
            if (isTitleVisible()) {
                autoRestore = true;
                setTitleVisible(false);
            } else {
                autoRestore = false;
            }
            // Stored before layout so the target rectangle, and later the handle icon, match the
            // new place.
            this.minimizePlace = minimizePlace;
            layoutMinimizeButton();

            switch (minimizePlace) {
                case UNKNOWN:
                    throw new RuntimeException("Unknown minimize place.");
                case USER_OP_BOTTOM_EDGE:
                    if (allowPlacement) {
                        docked = dockController.collapse(CollapseEdge.USER_PLACED_BOTTOM_EDGE);
                    }
                    break;
                case USER_OP_LEFT_EDGE:
                    if (allowPlacement) {
                        docked = dockController.collapse(CollapseEdge.USER_PLACED_LEFT_EDGE);
                    }
                    break;
                case USER_OP_RIGHT_EDGE:
                    if (allowPlacement) {
                        docked = dockController.collapse(CollapseEdge.USER_PLACED_RIGHT_EDGE);
                    }
                    break;
                case USER_OP_TOP_EDGE:
                    if (allowPlacement) {
                        docked = dockController.collapse(CollapseEdge.USER_PLACED_TOP_EDGE);
                    }
                    break;
                case BUTTON_OP_BOTTOM_EDGE:
                    docked = dockController.collapse(CollapseEdge.COLLAPSE_BUTTON_TO_BOTTOM_EDGE);
                    break;
                case BUTTON_OP_LEFT_EDGE:
                    docked = dockController.collapse(CollapseEdge.COLLAPSE_BUTTON_TO_LEFT_EDGE);
                    break;
                case BUTTON_OP_RIGHT_EDGE:
                    docked = dockController.collapse(CollapseEdge.COLLAPSE_BUTTON_TO_RIGHT_EDGE);
                    break;
                case BUTTON_OP_TOP_EDGE:
                    docked = dockController.collapse(CollapseEdge.COLLAPSE_BUTTON_TO_TOP_EDGE);
                    break;
            }
            if (docked) {
                hideSideItems();
                updateHandleIcon();
                unfocus();
                // onDockEnd runs here as soon as the collapse starts, not when
                // MinimizeListener.onStop reports its end.
                onDockEnd();
                if (mirrored)
                    rightButton.setVisible(false);
                leftButton.setVisible(false);
            } else {
                // No collapse started: undo the changes made above.
                moving = false;
                if (autoRestore)
                    setTitleVisible(true);
                autoRestore = titleRestore;
                leftButton.setVisible(handleVisible);
            }
        }
        return docked;
    }

    /**
     * Hook for subclasses. onSetup starts a non-null animator, and a back press while it runs
     * cancels it.
     */
    public Animator createStartupTask() {
        return null;
    }

    /**
     * Loads the drawable for the resource id and makes it the handle's override icon.
     */
    public void setEdgeOffset(int residIcon) {
        setIcon2(loadDrawable(residIcon));
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    public void setMirrored(boolean flag) {
        mirrored = flag;
        markExpanded(flag);
    }

    @Override
    public SizeSettings getMenu() {
        return super.getMenu();
    }

    /**
     * Passing false turns off snapping but leaves expanded set if it already was.
     */
    public void setDraggable2(boolean flag) {
        draggable = flag;
        markExpanded(flag);
    }

    /**
     * Also gates the minimize and restore actions in onButtonTouched. Needs the minimize button
     * from loadStyle.
     */
    public void setButtonsEnabled(boolean flag) {
        buttonsEnabled = flag;
        updateMinimizeButton();
    }

    /**
     * Hook for subclasses. Returning null makes back presses return false without dismissing.
     */
    public Animator createDismissTask() {
        return null;
    }

    @Override
    public void onInteractionChanged(boolean focused) {

    }

    protected int getSidebarWidth() {
        return dialogIds.getRightArrow();
    }

    void setSuppressed(boolean flag) {
        applyVisibility(flag);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Does nothing if already minimized. It saves position, size, interaction flags and
     * background, then covers the area the status bar leaves free. For example, a 60 px TOP bar on
     * 1080x1920 gives 0,60 at 1080x1860, and any other bar position trims the bottom instead.
     * Drag, focus and resize are switched off, and the restore button replaces the minimize button
     * before the hooks run.
     */
    public void minimize() {
        if (!minimized) {
            unfocus();
            minimized = true;
            savedBounds.left = getX();
            savedBounds.top = getY();
            savedBounds.width = getWidth();
            savedBounds.height = getHeight();
            savedBounds.dragAllowed = isDragAllowed();
            savedBounds.focusAllowed = isFocusAllowed();
            savedBounds.resizeAllowed = isResizeAllowed();
            savedBounds.backgroundColor = getBackgroundColor();
            savedBounds.backgroundDrawable = getBackgroundDrawable();
            savedBounds.backgroundResource = getBackgroundResource();
            StatusBarInfo statusBar = getWindow().getStatusBarInfo();
            WindowRect r = new WindowRect(0, 0, getScreenWidth(), getScreenHeight());
            if (statusBar != null) {
                WindowRect res = statusBar.userWindowRect;
                if (StatusBarPosition.TOP == statusBar.position) {
                    r = new WindowRect(0, statusBar.heightPx, getScreenWidth(), getScreenHeight());
                } else {
                    r = new WindowRect(0, 0, getScreenWidth(), getScreenHeight() - statusBar.heightPx);
                }
            }
            // Goes through moveTo, so it is clamped and any pending setOffset offsets are added.
            setPosition(r.left, r.top);
            bindViews();
            setSize(r.width(), r.height(), true);
            minimizeButton.setVisible(false);
            restoreButton.setVisible(true);
            setDragAllowed(false);
            setFocusAllowed(false);
            setResizeAllowed(false);
            onMinimized();
            if (stateListener != null)
                stateListener.onHide();
        }
    }

    /**
     * Does nothing unless minimized. It clears the flag first, then reapplies every value minimize
     * saved and swaps the buttons back.
     */
    public void restore() {
        if (minimized) {
            minimized = false;
            setPosition(savedBounds.left, savedBounds.top);
            resize(savedBounds.width, savedBounds.height);
            setDragAllowed(savedBounds.dragAllowed);
            setFocusAllowed(savedBounds.focusAllowed);
            setResizeAllowed(savedBounds.resizeAllowed);
            setBackgroundColor2(savedBounds.backgroundColor);
            setBackgroundDrawable(savedBounds.backgroundDrawable);
            setBackgroundResource2(savedBounds.backgroundResource);
            bindViews();
            minimizeButton.setVisible(true);
            restoreButton.setVisible(false);
            onRestored();
            if (stateListener != null)
                stateListener.onShow();
        }
    }

    public void onMinimized() {

    }

    public void onRestored() {

    }

    @Override
    public void onCloseButton() {
        if (backMinimizes) {
            hide();
            getWindow().showNotification(this);
        } else {
            requestClose();
        }
    }

    /**
     * Bar size converted to dp and truncated. Width and height use the same value, and
     * layoutMinimizeButton converts it back to pixels.
     */
    public int getButtonHeight() {
        return (int) toDip(getBarSize());
    }

    public CollapseAnimator getDockController() {
        return dockController;
    }

    public int getButtonWidth() {
        return (int) toDip(getBarSize());
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    /**
     * Styles the decorations, then starts the subclass startup animation only when the stack level
     * is below 2. It records the animation in restoreState so a back press can cancel it and
     * RestoreCallback can clear it.
     */
    @Override
    protected final void onSetup() {
        super.onSetup();
        styleButtons();
        Animator startupTask = createStartupTask();
        if (startupTask != null && getStackLevel() < 2) {
            startupTask.addListener(new RestoreCallback(this));
            restoreState.visible = true;
            restoreState.animator = startupTask;
            startupTask.start();
        }
    }
}

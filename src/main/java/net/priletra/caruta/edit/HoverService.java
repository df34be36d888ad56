/*
 * Runs a window service whose windows must be MinimizableWindow subclasses and can be minimized
 * into notifications. Creation calls check the class before delegating to the base service.
 * handleIntent, on its first run, builds a NotificationController and registers its receiver, then
 * makes this service the window event listener so that show, add, hide and remove events reach the
 * overridable hover hooks. On shutdown, notifications of listed windows are cancelled and the
 * receiver is unregistered.
 */
package net.priletra.caruta.edit;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import net.priletra.caruta.flexwindow.FlexWindow;
import net.priletra.caruta.flexwindow.WindowDecoration;
import net.priletra.caruta.flexwindow.FlexWindowService;
import net.priletra.caruta.flexwindow.TouchTarget;
import net.priletra.caruta.flexwindow.WindowEventListener;
import net.priletra.caruta.helper.Logger;

public abstract class HoverService extends FlexWindowService implements WindowEventListener {

    private static final String TAG = HoverService.class.getSimpleName();
    private NotificationController notificationController = null;

    public HoverService(Context context) {
        super(context);
    }

    public HoverService() {
        super();
    }

    /**
     * Accepts MinimizableWindow and its subclasses; any other class raises a RuntimeException
     * before a window is built.
     */
    private void checkWindowClass(Class windowClazz) {
        if (MinimizableWindow.class.isAssignableFrom(windowClazz)) {

        }
        else {
            throw new RuntimeException(windowClazz + " is not extended class from hoverWindowClazz!");
        }
    }

    private MinimizableWindow asHoverWindow(MinimizableWindow flexWindow) {
        return flexWindow;
    }

    /**
     * Checks the class before creation, then casts the base service's result to MinimizableWindow.
     */
    @Override
    public Object createWindowByDp(int x, int y, int width, int height, Class windowClazz) {
        checkWindowClass(windowClazz);
        return asHoverWindow((MinimizableWindow) super.createWindowByDp(x, y, width, height,
                windowClazz));
    }

    @Override
    public Object createWindow(Class windowClazz) {
        checkWindowClass(windowClazz);
        return asHoverWindow((MinimizableWindow) super.createWindow(windowClazz));
    }

    public abstract void onHandleIntent(Intent intent);

    public void onHoverWindowAttached(MinimizableWindow window) {

    }

    @Override
    protected void handleOnInsideOutsideTouch(TouchTarget target) {
        super.handleOnInsideOutsideTouch(target);

    }

    @Override
    public void onWindowShown(FlexWindow window) {
        onHoverEvent((MinimizableWindow) window);
    }

    @Override
    public void onWindowAdded(FlexWindow window) {
        onHoverWindowAttached((MinimizableWindow) window);
    }

    @Override
    public void onWindowHidden(FlexWindow window) {
        onHoverDetached((MinimizableWindow) window);

    }

    @Override
    public void onWindowRemoved(FlexWindow window) {
        onHoverRemoved((MinimizableWindow) window);
    }

    /**
     * Linear search by name over the service's window list; returns the first match, or null when
     * none matches.
     */
    MinimizableWindow findWindowByName(String tag) {
        MinimizableWindow targetFlexWindow = null;
        for (MinimizableWindow flexWindow : (List<MinimizableWindow>) getFlexWindowList()) {
            String tagName = flexWindow.getName();
            if (tagName.equals(tag)) {
                targetFlexWindow = flexWindow;
                break;
            }
        }
        return targetFlexWindow;
    }

    public void onHoverRemoved(MinimizableWindow window) {
    }

    @Override
    public void handleIntent(Intent intent) {
        Logger.logTrace("FWND_HOVER_WINDOW", TAG + "#onStartFlexWindowService", 3);
        // Created only once, so repeated intents do not register the receiver again.
        if (this.notificationController == null) {
            this.notificationController = new NotificationController(this);
            this.notificationController.registerReceiver2();
        }
        // Routes window events to this service's onWindow methods, which forward them to the hover
        // hooks.
        setListener(this);
        onHandleIntent(intent);

    }

    public void onHoverDetached(MinimizableWindow window) {

    }

    public void onHoverEvent(MinimizableWindow window) {

    }

    /**
     * Delegates to the controller, which exists only after handleIntent has run.
     */
    void showNotification(MinimizableWindow window) {
        this.notificationController.showNotification(window);
    }

    void cancelNotification(MinimizableWindow window) {
        this.notificationController.cancelNotification(window);
    }

    public abstract void onDestroyHover();

    @Override
    public int getStartMode() {
        return super.getStartMode();
    }

    public void finishHover() {
        Logger.logTrace("FWND_HOVER_WINDOW", TAG + "#finish called", 3);
        finishService();
    }

    /**
     * Appends this instance's hashCode so each service has its own broadcast action; a hash of
     * 12345 gives the base action followed by _12345. The same string registers the receiver and
     * builds notification intents.
     */
    public String getNotificationAction() {
        int hashCode = hashCode();
        return HoverWindowIntents.notificationAction + "_" + hashCode;
    }

    WindowDecoration newDecoration() {
        return super.createDecoration();
    }

    @Override
    public void onDestroyed() {
        Logger.logTrace("FWND_HOVER_WINDOW", TAG + "#onStopFlexWindowService", 3);
        onDestroyHover();
        // The receiver was registered only if the controller was created, so unregistering is
        // skipped otherwise.
        if (this.notificationController != null) {
            this.notificationController.unregisterReceiver2();
        }
    }

    @Override
    public void onDestroy2() {
        // Removes the notifications of listed windows before the base teardown runs.
        for (MinimizableWindow window : (List<MinimizableWindow>) getFlexWindowList()) {
            cancelNotification(window);
        }
        super.onDestroy2();
    }
}

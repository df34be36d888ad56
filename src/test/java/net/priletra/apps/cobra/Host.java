package net.priletra.apps.cobra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import net.priletra.apps.cobra.preference.dialog.SettingsRegistry;
import net.priletra.apps.cobra.win.eula.EulaWindow;
import net.priletra.apps.cobra.win.main.WebBrowserHoverWindowService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Plays the Android system's part for the app under Robolectric: launches the starter activity,
 * creates and starts the services it asks for, connects their bindings, destroys the services
 * that stop, and runs the main looper. Needs HostContextShadow (robolectric.properties).
 */
public class Host {
    static final List<Object[]> binds = new ArrayList<>();
    private static final Map<ServiceConnection, Intent> connections = new LinkedHashMap<>();
    private static final List<Intent> unbound = new ArrayList<>();
    private final Map<String, IBinder> rebindable = new LinkedHashMap<>();

    final Application app = RuntimeEnvironment.getApplication();
    final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    final Map<String, IBinder> binders = new LinkedHashMap<>();
    public ActivityController<BrowserStarterActivity> activity;

    public Host() {
        binds.clear();
        connections.clear();
        unbound.clear();
        // A new process: the app's process-wide settings registry starts unset, so the service
        // builds it again from this test's own stored settings (no values or listeners of earlier
        // tests' windows).
        ReflectionHelpers.setStaticField(SettingsRegistry.class, "initialized", false);
    }

    static boolean unbind(ServiceConnection connection) {
        Intent intent = connections.remove(connection);
        if (intent == null) {
            return false;
        }
        unbound.add(intent);
        return true;
    }

    /** Starts the app as the launcher does, or as a VIEW intent for the URL when one is given. */
    public Host launch(String url) {
        Intent intent = url == null
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        return launch(intent);
    }

    public Host launch(Intent intent) {
        intent.setClass(app, BrowserStarterActivity.class);
        activity = Robolectric.buildActivity(BrowserStarterActivity.class, intent).setup();
        runFor(1000);
        return this;
    }

    /** Runs the main looper and the service work it leads to until nothing is left. */
    public void run() {
        boolean busy = true;
        while (busy) {
            shadowOf(Looper.getMainLooper()).idle();
            busy = false;
            Intent started;
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                controller(started).withIntent(started).startCommand(0, 1);
                busy = true;
            }
            while (!binds.isEmpty()) {
                Object[] bind = binds.remove(0);
                connect((Intent) bind[0], (ServiceConnection) bind[1]);
                busy = true;
            }
            while (!unbound.isEmpty()) {
                Intent intent = unbound.remove(0);
                String name = intent.getComponent().getClassName();
                if (!bound(name) && binders.containsKey(name)) {
                    IBinder binder = binders.remove(name);
                    if (services.get(name).get().onUnbind(intent)) {
                        rebindable.put(name, binder);
                    }
                }
                busy = true;
            }
            for (String name : new ArrayList<>(services.keySet())) {
                Service service = services.get(name).get();
                if (shadowOf(service).isStoppedBySelf() && !binders.containsKey(name)) {
                    services.remove(name).destroy();
                    rebindable.remove(name);
                    busy = true;
                }
            }
        }
    }

    /**
     * Runs the looper while the app's own threads (animations, fades, captures, network) work,
     * until the condition holds; fails after ten seconds.
     */
    public void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            runFor(20);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the looper for the given time (delayed tasks), then the rest of the work. */
    public void runFor(long millis) {
        run();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        run();
    }

    private ServiceController<? extends Service> controller(Intent intent) {
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> controller = services.get(name);
        if (controller == null) {
            try {
                controller = Robolectric.buildService(
                        Class.forName(name).asSubclass(Service.class), intent).create();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            services.put(name, controller);
        }
        return controller;
    }

    private void connect(Intent intent, ServiceConnection connection) {
        String name = intent.getComponent().getClassName();
        Service service = controller(intent).get();
        IBinder binder = binders.get(name);
        if (binder == null && rebindable.containsKey(name)) {
            binder = rebindable.remove(name);
            service.onRebind(intent);
            binders.put(name, binder);
        } else if (binder == null) {
            binder = service.onBind(intent);
            binders.put(name, binder);
        }
        connections.put(connection, intent);
        connection.onServiceConnected(new ComponentName(app, name), binder);
    }

    private static boolean bound(String name) {
        for (Intent intent : connections.values()) {
            if (intent.getComponent().getClassName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    public WebBrowserHoverWindowService service() {
        ServiceController<? extends Service> c = services.get(WebBrowserHoverWindowService.class.getName());
        return c == null ? null : (WebBrowserHoverWindowService) c.get();
    }

    /** The windows the service shows, front ones included. */
    public List<Object> windows() {
        return service() == null ? new ArrayList<>() : new ArrayList<Object>(service().getFlexWindowList());
    }

    /** The first shown window of the class, or null. */
    public <T> T window(Class<T> cls) {
        for (Object window : windows()) {
            if (cls.isInstance(window)) {
                return cls.cast(window);
            }
        }
        return null;
    }

    /** Presses the EULA window's own button, as a user would, and lets the app go on. */
    public Host answerEula(boolean agree) {
        EulaWindow eula = window(EulaWindow.class);
        eula.findViewById2(agree ? R.id.cobra_ll_eula_window__agree_button
                : R.id.cobra_ll_eula_window__disagree_button).performClick();
        runFor(2000);
        return this;
    }

    public boolean running(Class<? extends Service> cls) {
        return services.containsKey(cls.getName());
    }

    /** The overlay windows' root views, as the window manager holds them. */
    public List<View> overlays() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        List<View> overlays = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type
                    != WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                overlays.add(view);
            }
        }
        return overlays;
    }

    /** The views under root, depth first, that match. */
    public static List<View> views(View root, Predicate<View> match) {
        List<View> found = new ArrayList<>();
        if (match.test(root)) {
            found.add(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), match));
        }
        return found;
    }

    /** The first view under root, depth first, that matches, or null. */
    public static View first(View root, Predicate<View> match) {
        List<View> found = views(root, match);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Taps the view as a user can: once drawn, scrolled into sight, and only if it shows whole. */
    public void tap(View view) {
        runFor(100);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Rect seen = new Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(seen)
                || seen.width() != view.getWidth() || seen.height() != view.getHeight()) {
            throw new AssertionError("out of sight: " + view);
        }
        view.performClick();
    }

    /** Writes the view as a PNG (needs @GraphicsMode(NATIVE) to hold real pixels). */
    public static void writePng(View view, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

/*
 * Checks, under Robolectric, that the resource names the framework resolves at run time exist in
 * the app's resources. The first test builds each id-holder class from a Context and requires
 * every public no-argument method on it to return a nonzero id. It also confirms that an unknown
 * layout name gives 0. The second test inflates the autosized dialog and notification layouts and
 * checks that each looked-up view has the class the code casts it to.
 */
package net.priletra.caruta.resourceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import net.priletra.caruta.flexwindow.wrapped_layout.FlexLinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The framework finds its layouts, ids and drawables by name at run time; these run the lookups
 * against the app's real resources.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceLookupTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyNameTheFrameworkLooksUpExists() throws Exception {
        // Each listed class must have a public constructor taking a Context; a new id holder is
        // only checked once it is added here.
        Class[] idClasses = { FlexWindowIds.class, FloatingViewIds.class, BlockerViewIds.class,
                HiddenWindowIds.class, HoverDialogIds.class, AutosizedDialogIds.class,
                NotificationIds.class };
        for (Class idClass : idClasses) {
            Object ids = idClass.getConstructor(Context.class).newInstance(context);
            // getDeclaredMethods covers only methods declared on the class itself, so inherited
            // lookups are not checked; the filter keeps public getters with no parameters.
            for (Method lookup : idClass.getDeclaredMethods()) {
                if (Modifier.isPublic(lookup.getModifiers()) && lookup.getParameterTypes().length == 0)
                    assertNotEquals(idClass.getSimpleName() + "." + lookup.getName(), 0, lookup.invoke(ids));
            }
        }
        // A name that is not there resolves to 0.
        assertEquals(0, new ResourceLookup(context).getLayoutId("net_priletra_caruta_no_such_layout"));
    }

    @Test
    public void autosizedDialogAndNotificationLayoutsHoldTheViewTypesTheCodeUses() {
        AutosizedDialogIds dialogIds = new AutosizedDialogIds(context);
        // Inflating with a null root is enough here, since only the view types are checked, not
        // layout parameters.
        View dialog = LayoutInflater.from(context).inflate(dialogIds.getAutosizedDialogView(), null);
        assertTrue(dialog.findViewById(dialogIds.getAutosizedContentHolder()) instanceof FlexLinearLayout);
        assertTrue(dialog.findViewById(dialogIds.getAutosizedButtonHolder()) instanceof FlexLinearLayout);
        assertTrue(dialog.findViewById(dialogIds.getDialogPositiveButtonSecond()) instanceof Button);
        assertTrue(dialog.findViewById(dialogIds.getDialogNegativeButtonSecond()) instanceof Button);

        // The notification layout must inflate as RemoteViews, which refuse other view classes.
        NotificationIds notificationIds = new NotificationIds(context);
        // apply needs a parent for inflation; the FrameLayout only fills that argument.
        View notification = new RemoteViews(context.getPackageName(), notificationIds.getNotificationView())
                .apply(context, new FrameLayout(context));
        assertTrue(notification.findViewById(notificationIds.getNotificationIcon()) instanceof ImageView);
        assertTrue(notification.findViewById(notificationIds.getNotificationTitle()) instanceof TextView);
        assertTrue(notification.findViewById(notificationIds.getNotificationDesc()) instanceof TextView);
    }
}

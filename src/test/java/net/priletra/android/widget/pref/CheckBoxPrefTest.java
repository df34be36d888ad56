/*
 * Exercises CheckBoxPref bound to a Boolean Preference backed by SharedPreferences: the check box
 * inside the row starts from the preference's default, and each click on the row flips both the
 * box and the preference value. With auto-apply on, each flip is also written to the store under
 * the preference's key.
 */
package net.priletra.android.widget.pref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.priletra.apps.cobra.R;
import net.priletra.apps.cobra.preference.dialog.Preference;

@RunWith(RobolectricTestRunner.class)
public class CheckBoxPrefTest {

    @Test
    public void clickTogglesAndSaves() {
        Context context = RuntimeEnvironment.getApplication();
        // Both tests open the same store but use different keys, flag and plain_flag, so neither
        // test reads the other's value.
        SharedPreferences store = context.getSharedPreferences("checkbox_pref_test", Context.MODE_PRIVATE);
        Preference value = new Preference(R.string.cobra_app_name, 0, "flag", Boolean.FALSE);
        value.setPreferences(store);
        CheckBoxPref row = new CheckBoxPref(context).setButtonType(ButtonType.CHECK_BOX);
        // Auto-apply makes each click write through to the store, which the reads below check
        // after both the first and the second click.
        row.setAutoApply(true);
        row.setItem(value);
        CheckBox box = (CheckBox) row.findViewById(R.id.net_priletra_android_widget_pref_on_off_component_checkbox);
        assertFalse(box.isChecked());
        assertEquals(context.getString(R.string.cobra_app_name), row.getCaption());

        row.performClick();
        assertTrue(box.isChecked());
        assertEquals(Boolean.TRUE, value.getValue());
        assertTrue(store.getBoolean("flag", false));

        row.performClick();
        assertFalse(box.isChecked());
        assertFalse(store.getBoolean("flag", true));
    }

    @Test
    public void rowBindsWithoutAButtonType() {
        Context context = RuntimeEnvironment.getApplication();
        Preference value = new Preference(R.string.cobra_app_name, 0, "plain_flag", Boolean.TRUE);
        value.setPreferences(context.getSharedPreferences("checkbox_pref_test", Context.MODE_PRIVATE));
        // No button type is set here; the default TRUE must still bind to the check box, and a
        // click must still flip the value.
        CheckBoxPref row = new CheckBoxPref(context).setItem(value);
        CheckBox box = (CheckBox) row.findViewById(R.id.net_priletra_android_widget_pref_on_off_component_checkbox);
        assertTrue(box.isChecked());

        row.performClick();
        assertFalse(box.isChecked());
        assertEquals(Boolean.FALSE, value.getValue());
    }
}

/*
 * Checks that an ActionPref row bound to a Preference shows the caption from that preference's
 * string resource and, when clicked, hands that same Preference to its ActionListener exactly
 * once.
 */
package net.priletra.android.widget.pref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.priletra.apps.cobra.R;
import net.priletra.apps.cobra.preference.dialog.Preference;

@RunWith(RobolectricTestRunner.class)
public class ActionPrefTest {

    @Test
    public void clickHandsTheBoundPreferenceToTheListener() {
        Context context = RuntimeEnvironment.getApplication();
        Preference value = new Preference(R.string.cobra_app_name, 0, "action", "");
        final List<Preference> selected = new ArrayList<Preference>();
        ActionPref row = new ActionPref(context).setItem(value).setActionListener(new ActionListener() {
            @Override
            public void onSelected(Preference value) {
                selected.add(value);
            }
        });
        assertEquals(context.getString(R.string.cobra_app_name), row.getCaption());

        // assertSame below proves the listener gets the bound object itself, not an equal one.
        row.performClick();
        assertEquals(1, selected.size());
        assertSame(value, selected.get(0));
    }
}

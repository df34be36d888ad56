/*
 * Wraps one toggle button, registers itself as that button's checked-change listener, and forwards
 * changes to the observing group unless the suppressed flag is set. setCheckedLater posts a
 * CheckedUpdater to the handler, which raises that flag while it sets the state, so programmatic
 * changes never loop back into the group. release() detaches the listener and drops the button,
 * after which the item reports no id.
 */
package net.priletra.android.widget.toggle;

import android.os.Handler;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

public class ToggleItem implements CompoundButton.OnCheckedChangeListener {

    // Observed button
    private ToggleButton button;
    // Observer
    private ItemCheckListener group;
    // Owner handler
    private android.os.Handler handler;
    // Suppressed listener flag
    boolean suppressed = false;

    public ToggleItem(Handler handler, ToggleButton b) {
        this.handler = handler;
        button = b;
        if (button != null) {
            button.setOnCheckedChangeListener(this);
        }
    }

    // Drop references to the button and the handler
    public void release() {
        // After release, getId returns null and setCheckedLater does nothing.
        if (button != null) {
            button.setOnCheckedChangeListener(null);
            button = null;
        }
        handler = null;
    }

    // Setters
    public void setGroup(ItemCheckListener o) {
        group = o;
    }

    public void setCheckedLater(boolean p) {
        if (getButton() != null) {
            handler.post(new CheckedUpdater(this, p));
        }
    }

    // Getters
    public Integer getId() {
        return getButton() == null ? null : getButton().getId();
    }

    public ToggleButton getButton() {
        return button;
    }

    @Override
    // Implement CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Changes that arrive before setGroup, or that CheckedUpdater makes, are dropped here.
        if (suppressed || group == null) {
            return;
        }
        group.onItemChecked(this, b);
    }
}

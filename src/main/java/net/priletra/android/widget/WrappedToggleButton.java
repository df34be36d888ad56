package net.priletra.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/**
 * ToggleButton with a second, internal checked-change listener. It is kept when someone else
 * sets the ordinary listener, and it is called on every change of the checked state, by a click
 * or by setChecked.
 */
public class WrappedToggleButton extends ToggleButton {

    private OnCheckedChangeListener internalListener;

    public WrappedToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInternalOnCheckedChangeListener(OnCheckedChangeListener listener) {
        internalListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        // The super constructor calls setChecked before the listener exists.
        if (changed && internalListener != null) {
            internalListener.onCheckedChanged(this, checked);
        }
    }
}

/*
 * Turns the host's suppression on for every touch, then forwards the event to the binder's
 * optional touch listener.
 */
package net.priletra.caruta.edit;

import android.view.MotionEvent;
import android.view.View;

class EditTouchHandler implements View.OnTouchListener {
    final EditTextBinder binder;

    EditTouchHandler(EditTextBinder binder) {
        this.binder = binder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.binder.host.setSuppressed(true);

        if (binder.touchListener != null) {
            binder.touchListener.onTouch(v, event);
        }

        // Returning false leaves the event unconsumed, so the EditText still handles it.
        return false;
    }
}

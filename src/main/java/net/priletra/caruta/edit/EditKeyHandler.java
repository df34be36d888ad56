/*
 * Key listener that EditTextBinder attaches in Enter-key mode: it forwards every key event to the
 * binder's optional listener, ignoring its result, then ends the host's suppression on Enter.
 */
package net.priletra.caruta.edit;

import android.view.KeyEvent;
import android.view.View;

class EditKeyHandler implements View.OnKeyListener {
    final EditTextBinder binder;

    EditKeyHandler(EditTextBinder binder) {
        this.binder = binder;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (this.binder.keyListener != null) {
            this.binder.keyListener.onKey(v, keyCode, event);
        }
        // Only key-down Enter is consumed; the matching key-up and all other keys pass on.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                    binder.host.setSuppressed(false);
                    return true;
                default:
                    break;
            }
        }
        return false;
    }
}

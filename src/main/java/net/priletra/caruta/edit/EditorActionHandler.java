/*
 * Editor-action listener attached in done mode: it forwards each action to the binder's optional
 * listener and ignores its result.
 */
package net.priletra.caruta.edit;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionHandler implements TextView.OnEditorActionListener {
    final EditTextBinder binder;

    EditorActionHandler(EditTextBinder binder) {
        this.binder = binder;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (this.binder.editorActionListener != null) {
            this.binder.editorActionListener.onEditorAction(v, actionId, event);
        }
        // Only the IME done action ends suppression and is consumed; other actions return false.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            binder.host.setSuppressed(false);
            return true;
        }
        return false;
    }
}

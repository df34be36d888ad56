/*
 * Attaches submit and touch handlers to one EditText for a MinimizableWindow. A touch turns the
 * host's suppression on, and a submit turns it off, through either the Enter key or the IME done
 * action depending on the mode. The caller's own key, action and touch listeners are stored here
 * and called by those handlers, not set on the EditText directly.
 */
package net.priletra.caruta.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class EditTextBinder {
    /**
     * Package-private so the handler classes can reach the host and the forwarded listeners.
     */
    MinimizableWindow host;
    View.OnKeyListener keyListener;
    TextView.OnEditorActionListener editorActionListener;
    View.OnTouchListener touchListener;
    private EditText editText;
    private EditSubmitMode mode = EditSubmitMode.HANDLE_BY_DONE_STATUS_IN_EDIT_TEXT;

    /**
     * Nothing is attached until rebind() or one of the setters runs.
     */
    public EditTextBinder(MinimizableWindow host, EditText editText) {
        this.host = host;
        this.editText = editText;
    }

    /**
     * Builds fresh handler instances on each call and replaces whatever the EditText had before.
     */
    private void bindListeners() {
        boolean bindOnEditKey = false;
        boolean bindOnEditAction = false;

        TextView.OnEditorActionListener actionHandler = new EditorActionHandler(this);
        View.OnTouchListener touchHandler = new EditTouchHandler(this);
        View.OnKeyListener keyHandler = new EditKeyHandler(this);

        // A null mode matches neither branch, so both submit handlers are detached.
        if (EditSubmitMode.HANDLE_BY_ENTER_KEY_IN_EDIT_TEXT == this.mode) {
            bindOnEditKey = true;
            bindOnEditAction = false;
        } else if (EditSubmitMode.HANDLE_BY_DONE_STATUS_IN_EDIT_TEXT == this.mode) {
            bindOnEditKey = false;
            bindOnEditAction = true;
        }

        // The handler of the other mode is taken off, so a mode change does not leave it attached.
        if (bindOnEditAction) {
            this.editText.setOnEditorActionListener(actionHandler);
        } else {
            this.editText.setOnEditorActionListener(null);
        }

        if (bindOnEditKey) {
            this.editText.setOnKeyListener(keyHandler);
        } else {
            this.editText.setOnKeyListener(null);
        }

        this.editText.setOnTouchListener(touchHandler);
    }

    public void rebind() {
        bindListeners();
    }

    public void setKeyListener(View.OnKeyListener keyListener) {
        this.keyListener = keyListener;
        bindListeners();
    }

    public void setTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
        bindListeners();
    }

    public void setEditorActionListener(TextView.OnEditorActionListener editorActionListener) {
        this.editorActionListener = editorActionListener;
        bindListeners();
    }

    /**
     * Does not rebind; call rebind() or a setter afterwards for the new mode to take effect.
     */
    public void setMode(EditSubmitMode mode) {
        this.mode = mode;
    }
}

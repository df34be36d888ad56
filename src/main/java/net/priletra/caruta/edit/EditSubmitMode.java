package net.priletra.caruta.edit;

/**
 * Selects which single submit handler EditTextBinder attaches.
 */
public enum EditSubmitMode {
    HANDLE_BY_ENTER_KEY_IN_EDIT_TEXT,       // Submits on the Enter key.
    HANDLE_BY_DONE_STATUS_IN_EDIT_TEXT      // Submits on the IME done action.
}

package net.priletra.caruta.dialog;

/**
 * Kinds of dialog button, each with the label DialogWindow.setButtonTypes puts on its button.
 */
public enum DialogButtonType {
    SAVE("Save"),
    CANCEL("Cancel");

    public final String label;

    DialogButtonType(String label) {
        this.label = label;
    }
}

/*
 * One popup row: its text, and whether picking it submits.
 */
package net.priletra.android.widget.suggest;

public class Suggestion {
    public String text;
    public boolean selectable = true;

    public Suggestion(String text) {
        this.text = text;
    }
}

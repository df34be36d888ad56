/*
 * Wraps one int in a settable holder; Preference reads it from an entry's fifth column as the icon
 * resource.
 */
package net.priletra.apps.cobra.preference.dialog;

public class ValueIndex {
    private int value;

    public int getValue() {
        return value;
    }

    public ValueIndex setValue(int value) {
        this.value = value;
        return this;
    }
}

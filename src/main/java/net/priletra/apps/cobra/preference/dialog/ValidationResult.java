/*
 * Carries the outcome of the dialog's URL validation: a valid flag that starts false, the URLs,
 * and an error message resource with its argument.
 */
package net.priletra.apps.cobra.preference.dialog;

class ValidationResult {
    final HomepageEditDialog dialog;
    public boolean valid;
    public int messageResId;
    public String message;
    public String[] values;

    ValidationResult(HomepageEditDialog dialog) {
        this.dialog = dialog;
        this.valid = false;
    }
}

/*
 * Listens to every row item of a single-select choice dialog and adjusts the rows after each
 * change.
 */
package net.priletra.apps.cobra.preference.dialog;

import net.priletra.android.widget.pref.PrefComponent;

class SelectionChangeListener implements OnSelectionChangeListener {
    final MultiChoiceDialog dialog;

    SelectionChangeListener(MultiChoiceDialog dialog) {
        this.dialog = dialog;
    }

    // Radio behaviour: checking one item unchecks the others, unchecking the checked item is undone.
    public void selectExclusive(Preference source, Boolean isChecked, Boolean wasChecked) {
        if (isChecked) {
            for (PrefComponent component : dialog.components) {
                Preference item = (Preference) component.getValue();
                // Updates use notifyListener false so these changes do not call back into this
                // listener and recurse; refresh makes each row show its new value.
                if (!(source == item)) {
                    item.setValue(false, false);
                    component.refresh();
                }
            }
        }

        // Setting the source back to true works because its value was already stored before this
        // call, e.g. tapping the checked row leaves it checked.
        if (!isChecked) {
            for (PrefComponent component : dialog.components) {
                if (!(source == (Preference) component.getValue())) {
                    continue;
                }

                source.setValue(Boolean.valueOf(true), false);
                component.refresh();
            }
            return;
        }
    }

    @Override
    public void onSelectionChanged(Preference preference, Object newValue, Object oldValue) {
        selectExclusive(preference, (Boolean) newValue, (Boolean) oldValue);
    }
}

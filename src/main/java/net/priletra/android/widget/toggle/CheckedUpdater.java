/*
 * Posted by ToggleItem.setCheckedLater; it applies a checked state to the item's button. It raises
 * the item's suppressed flag around setChecked so that the item's change listener ignores this
 * programmatic change.
 */
package net.priletra.android.widget.toggle;

// Call through event loop to avoid instant cycle checked-change
class CheckedUpdater
        implements Runnable {

    private final boolean checked;
    final ToggleItem item;

    CheckedUpdater(ToggleItem item, boolean checked) {
        this.item = item;
        this.checked = checked;
    }

    @Override
    public void run() {
        // The item may have been released after this task was posted, which leaves it with no
        // button.
        if (item.getButton() != null) {
            item.suppressed = true;
            item.getButton().setChecked(checked);
            item.suppressed = false;
        }
    }
}

/*
 * The popup's click handler calls this with the suggestion the user tapped.
 */
package net.priletra.android.widget.suggest;

interface ItemPickCallback {
    public void onItemPicked(Suggestion item);
}

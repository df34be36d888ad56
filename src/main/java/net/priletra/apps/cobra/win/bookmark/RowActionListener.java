/*
 * Callback for a press on the per-row button drawn by BookmarkListAdapter.
 */
package net.priletra.apps.cobra.win.bookmark;

import android.view.View;

public interface RowActionListener
{
   public void onRowButtonClick(View view, BookmarkRow row);
}

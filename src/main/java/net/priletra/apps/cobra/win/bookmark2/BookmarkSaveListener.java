/*
 * Receives the bookmark whose title and URL the edit dialog has just overwritten.
 */
package net.priletra.apps.cobra.win.bookmark2;

import net.priletra.apps.cobra.bookmark.Bookmark;

public interface BookmarkSaveListener {
	void onSave(Bookmark b);
}

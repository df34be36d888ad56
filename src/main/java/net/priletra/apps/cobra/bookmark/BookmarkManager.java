/*
 * Keeps bookmarks for one file in an insertion-ordered map keyed by url, shared through a single
 * instance. forFile sets the path, and loadBookmarks reads the file once per path. It restores
 * short property keys with a PropertyNameMapper and decodes each line into a Bookmark. add,
 * remove, update and updateTitles change only memory, and save rewrites the file with one encoded
 * line per bookmark. Methods that touch the map expect forFile to have run first, since the map is
 * null until then.
 */
package net.priletra.apps.cobra.bookmark;

import net.priletra.apps.cobra.bean.BeanSerializer;
import net.priletra.apps.cobra.bean.FileUtil;
import net.priletra.apps.cobra.util.Trace;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BookmarkManager {
	
	public static final String TAG = BookmarkManager.class.getSimpleName();
	/**
	 * Every forFile call returns this same object, so callers with different paths share and
	 * switch its state.
	 */
	private static final BookmarkManager INSTANCE = new BookmarkManager();
	private final BeanSerializer serializer = new BeanSerializer();
	/**
	 * Null until loadBookmarks runs. It is a LinkedHashMap, so save writes in load and insertion
	 * order.
	 */
	private Map bookmarks = null;
	private String filename = null;
	
	public static BookmarkManager forFile(String filepath) {
		INSTANCE.setFilename(filepath);		
		return INSTANCE;
	}
	
	/**
	 * synchronized covers only loading; the other methods take no lock.
	 */
	private synchronized void loadBookmarks() {
		// Restores the full property names from their short keys
		PropertyNameMapper mapper = new PropertyNameMapper();
		// Lines may use the short keys a to h, and the mapper turns e.g. a=... into url=... before
		// decode. Lines written by save already carry full names and pass through unchanged.
		mapper.addMapping("url", "a");
		mapper.addMapping("title", "b");
		mapper.addMapping("subTitle", "c");
		mapper.addMapping("isHomePage", "d");
		mapper.addMapping("iconPath", "e");
		mapper.addMapping("imagePath", "f");
		mapper.addMapping("parentFolderId", "g");
		mapper.addMapping("displayPriority", "h");
		
		// Reads the file only while the map is null, which is once per path; setFilename nulls the
		// map on a path change.
		if (bookmarks == null) {
			bookmarks = new LinkedHashMap();
			if (FileUtil.exists(filename)) {
				Trace.log(TAG, "#loadBookmarkListFromFileInitially mFilename="
					+filename);
				List lines = FileUtil.readLines(filename);
				int count = lines.size();
				for (int i = 0; i < count; i++) {
					String line = (String) lines.get(i);
					Bookmark bookmark = new Bookmark();
					String mendedLine = mapper.applyMappings(line);
					Trace.log(TAG, "#loadBookmarkListFromFileInitially i="+i+" MENDING_PROGUARD_PROP rawPropLine="+line+"-> restoredPropLine="+mendedLine);
					// The decode result is not checked, so a line with failing fields still adds a
					// partly filled bookmark.
					serializer.decode(mendedLine, bookmark);
					// A later line with the same url replaces the earlier bookmark but keeps the
					// earlier position.
					bookmarks.put(urlOf(bookmark), bookmark);
				}
			}
		}
	}
	
	public void save() {
		Trace.log(TAG, "#saveBookmarkList mFilename="+filename);
		// Deletes the file, then appends one line per bookmark, opening and closing the file for
		// each line. With no bookmarks, no file is left behind.
		if (FileUtil.exists(filename)) {
			File f = new File(filename);
			f.delete();
		}
		Iterator iter = bookmarks.keySet().iterator();
		while (iter.hasNext()) {
			String key = (String) iter.next();
			Bookmark bookmark = (Bookmark) bookmarks.get(key);
			String line = serializer.encode(bookmark)+"\n";
			Trace.log(TAG, "#saveBookmarkList write line encodeObjectToCobraBeanPropLine="+line);
			FileUtil.writeFile(filename, line, true, "UTF-8");
		}
	}
	
	public boolean remove(Bookmark bookmark) {
		boolean isRemoved = false;
		// containsValue uses equals, which Bookmark does not override, so only a stored instance
		// matches; it is then removed by its url.
		if (bookmarks.containsValue(bookmark)) {
			bookmarks.remove(urlOf(bookmark));
			isRemoved = true;
		}
		return isRemoved;
	}

	public boolean add(Bookmark bookmark, boolean overwrite) {
		boolean isAdded = true;
		// Returns false and changes nothing when the url is present and overwrite is false.
		// Otherwise put replaces any entry with that url at its old position.
		if (hasBookmark(bookmark) && !overwrite) {
			isAdded = false;
		} else {
			bookmarks.put(urlOf(bookmark), bookmark);
		}
		return isAdded;
	}
	
	public int size() {
		return bookmarks.size();
	}
	
	/**
	 * A new path drops the loaded map, unsaved changes included, so loadBookmarks rereads; the
	 * same path keeps the map.
	 */
	public void setFilename(String filepath) {
		if (filename == null) {
			filename = filepath;
		} else if (!filename.equals(filepath)) {
			bookmarks.clear();
			bookmarks = null;
			filename = filepath;
		}
		loadBookmarks();
	}
	
	public void updateTitles(Bookmark bookmark) {
		// getBookmarks copies the list but not the Bookmark objects, so these changes land in the
		// stored instances.
		Iterator iter = getBookmarks().iterator();
		while (iter.hasNext()) {
			Bookmark curBookmark = (Bookmark) iter.next();
			if (bookmark.url.equals(curBookmark.url)) {
				curBookmark.title = bookmark.title;
				curBookmark.subTitle = bookmark.subTitle;
			}
		}
	}

	/**
	 * Keys the stored instance, which the edit dialog changed in place, by its new url at the same
	 * position. Another entry that had that url gives way to it. The file changes only on save.
	 */
	public void update(Bookmark bookmark) {
		// Example: the map holds {A: x, B: y} and y is edited to url A. Key A holds x, which is
		// dropped because A equals y's url; then key B puts A: y, leaving {A: y}. If the instance
		// is not stored, entries keyed by its url are dropped and nothing is added.
		Map updated = new LinkedHashMap();
		Iterator iter = bookmarks.keySet().iterator();
		while (iter.hasNext()) {
			String key = (String) iter.next();
			Bookmark curBookmark = (Bookmark) bookmarks.get(key);
			if (curBookmark == bookmark) {
				updated.put(urlOf(bookmark), bookmark);
			} else if (!urlOf(bookmark).equals(key)) {
				updated.put(key, curBookmark);
			}
		}
		bookmarks = updated;
	}

	public String urlOf(Bookmark bookmark) {
		return bookmark.url;
	}

	public List getBookmarks() {
		// Returns a fresh list in map order, so changing the list leaves the map alone.
		return new ArrayList(bookmarks.values());
	}

	public boolean contains(Bookmark bookmark) {
		return hasBookmark(bookmark);
	}

	public boolean hasBookmark(Bookmark bookmark) {
		// Matches by url only, so a different instance with the same url counts as present.
		return bookmarks.containsKey(urlOf(bookmark));
	}

}

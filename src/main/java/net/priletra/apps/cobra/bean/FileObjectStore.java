package net.priletra.apps.cobra.bean;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Beans kept in a text file, one BeanSerializer line each, keyed by keyOf in insertion order. Call
 * open first.
 */
public abstract class FileObjectStore {
	
	private final BeanSerializer serializer = new BeanSerializer();
	private final ObjectFactory factory;
	private final Map objects = new LinkedHashMap();
	private String filename = null;
	/**
	 * True while the map holds what load read from the file, until replaceWith replaces it.
	 */
	private boolean loaded = false;
	
	public FileObjectStore(ObjectFactory factory) {
		this.factory = factory;
	}
	
	public abstract String keyOf(Object object);
	
	/**
	 * Turns a stored line into one decode understands; the line itself by default.
	 */
	public String restoreLine(String rawLine) {
		return rawLine;
	}
	
	/**
	 * Same path: nothing changes. New path: the objects held for the old one are dropped.
	 */
	public void open(String filepath) {
		if (!filepath.equals(filename)) {
			objects.clear();
			loaded = false;
			filename = filepath;
		}
	}
	
	/**
	 * Reads every line of the file into the store, replacing what it held; a missing file leaves
	 * it empty. Lines with the same key collapse to one entry.
	 */
	public void load() {
		objects.clear();
		if (FileUtil.exists(filename)) {
			List lines = FileUtil.readLines(filename);
			for (int i = 0; i < lines.size(); i++) {
				Object object = factory.create();
				serializer.decode(restoreLine((String) lines.get(i)), object);
				objects.put(keyOf(object), object);
			}
		}
		loaded = true;
	}
	
	public List getAll() {
		return new ArrayList(objects.values());
	}
	
	/**
	 * The first call after load replaces the objects read from the file, so earlier sessions do
	 * not pile up; later calls add the object or replace the one under its key. The file is
	 * rewritten each time and holds every object stored since the last load.
	 */
	public void replaceWith(Object object) {
		if (loaded) {
			objects.clear();
			loaded = false;
		}
		objects.put(keyOf(object), object);
		save();
	}
	
	/**
	 * Deletes the file, then appends one line per object.
	 */
	private void save() {
		if (FileUtil.exists(filename)) {
			new File(filename).delete();
		}
		Iterator iter = objects.values().iterator();
		while (iter.hasNext()) {
			FileUtil.writeFile(filename, serializer.encode(iter.next()) + "\n", true, "UTF-8");
		}
	}
}

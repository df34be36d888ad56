package net.priletra.apps.cobra.bean;

/**
 * Makes the empty bean a FileObjectStore fills from each line of its file.
 */
public interface ObjectFactory {
	Object create();
}

/*
 * Distinguishes text that is a URL from text that is a keyword.
 */
package net.priletra.apps.cobra.util;

public enum TextType { 
	URL, 
	KEYWORD
}

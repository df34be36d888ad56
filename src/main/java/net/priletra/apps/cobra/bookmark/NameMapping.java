/*
 * Holds one key rename for PropertyNameMapper: the original text and its replacement.
 */
package net.priletra.apps.cobra.bookmark;

//Helper class
class NameMapping {
	
	final PropertyNameMapper owner;
		
	NameMapping(PropertyNameMapper propertyNameMapper) { 
			owner = propertyNameMapper;
	}
	
	public String replacement;
	public String original;
	
}

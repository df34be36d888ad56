/*
 * Renames property keys in a name=value,name=value line. Each mapping replaces the key original
 * with replacement, and mappings are applied in the order they were added.
 */
package net.priletra.apps.cobra.bookmark;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PropertyNameMapper {
	
	private final List mappings = new ArrayList();
	
	private String replaceKey(
		String input, String replacement, String original) {
		
		// Prefixing a comma lets the first key match the same ,key= pattern as the rest, and the
		// comma is removed afterwards. Example: a=x,b=y with a mapped to url becomes url=x,b=y.
		String line = "," + input;
		String regex = ",";
		String result = null;
		
		line = line.replaceAll(regex + original + "=", "," + replacement + "=");
		StringBuilder sb = new StringBuilder(line);
		sb.deleteCharAt(0);
		result = sb.toString();
		
		return result;
	}

	public String applyMappings(final String input) {
		String line = input;
		Iterator mappingIter = mappings.iterator();
		while (mappingIter.hasNext()) {
			NameMapping mapping = (NameMapping) mappingIter.next();
			line = replaceKey(line, mapping.replacement, mapping.original);			
	    }
		return line;
	}
	
	public void addMapping(String replacement, String original) {
		NameMapping mapping = new NameMapping(this);
		mapping.replacement = replacement;
		mapping.original = original;
		mappings.add(mapping);
	}

}

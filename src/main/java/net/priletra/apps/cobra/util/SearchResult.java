/*
 * Plain holder for a result text, its source text and whether it is a URL or a keyword, with a
 * readable toString.
 */
package net.priletra.apps.cobra.util;

public class SearchResult {
	
	/** テキストタイプ */
	public TextType textType; 
	/** result text */
	public String resultText;
	/** source text */
	public String srcText;
	
    @Override
    public String toString() {
        return "Res [textType=" + textType + ", resultText=" + resultText + ", srcText=" + srcText + "]";
    }
	
}

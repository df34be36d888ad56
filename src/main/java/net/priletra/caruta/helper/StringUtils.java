package net.priletra.caruta.helper;

/**
 * 文字列ヘルパークラス。
 */
public class StringUtils {

    /**
     * 指定された文字列が null またはブランクかを判定します。
     * @param aValue 文字列を指定します。
     * @return null またはブランクであれば、true を返却します
     */
    public static boolean isEmpty(CharSequence aValue) {
        // Only the exact empty string counts, so whitespace-only input such as " " returns false.
        return aValue == null || aValue.toString().equals("");
    }

    /**
     * 指定された文字列が null またはブランクかを判定します。
     * @param aValue 文字列を指定します。
     * @return nullまたはブランクであれば、true を返却します。
     */
    public static boolean isEmpty(String aValue) {
        return aValue == null || aValue.equals("");
    }

    /**
     * 文字列が、null でもブランクでもないかを判定します。
     * @param aValue 文字列を指定します。
     * @return nullまたはブランクでない場合、true を返却します。
     */
    public static boolean isNotEmpty(String aValue) {
    	// The exact negation of isEmpty(String), so " " returns true.
    	return aValue != null && !aValue.equals("");
    }
}

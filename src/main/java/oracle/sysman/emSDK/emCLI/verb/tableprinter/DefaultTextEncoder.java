package oracle.sysman.emSDK.emCLI.verb.tableprinter;

import java.util.regex.Pattern;

/** this text encoder provides the default algorithm for encoding text */
public class DefaultTextEncoder implements TextEncoder {
	/**
	 * This default text encoder encodes a string by substituting all row and column separators with their unicode equivalents;
	 * @param t is the text to be encoded
	 * @param rowSep is the row separator that should be encoded out of the text
	 * @param colSep is the col separator that should be encoded out of the text
	 */
	@Override
	public String encodeText(String t, String rowSep, String colSep) {
		String onceThru = encodeText(t, rowSep);
		return encodeText(onceThru, colSep);
	}
	
	/**
	 * Change all separators into the respective unicode strings
	 */
	public String encodeText(String text, String sep) {
		// Text is returned unchanged when there is no separator or the separator does not occur in
		// it.
		if (text == null || sep == null || text.indexOf(sep) < 0) return text;
		String encodedSep = "\\" + getUnicode(sep.charAt(0)) + sep.substring(1);
		// Pattern.quote makes the separator match literally even when it contains regex
		// metacharacters.
		return text.replaceAll(Pattern.quote(sep), encodedSep);
	}
	
	/**
	 * Convert a single character into a unicode string
	 */
	public String getUnicode(char c) {
		String unibase = "\\u";
		String hex = Integer.toHexString(c);
		for (int i = 0; i < 4 - hex.length(); i++) unibase += "0" ;
		return unibase + hex;
	}
}

package oracle.sysman.ccr.ocmSDK.websvc;

import java.text.MessageFormat;

import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;

/**
 * Some utility routines to massage XML documents being used to make requests (as opposed to responses) 
 * For this first cut some routines to determine if content data is encloseable in a CDATA
 * block or if it must just be written at the top level. Clearly this is a general problem
 * that is not easily solved, but at least with scope tightly limited to ocm report/ocm config
 * we can take a reasonable stab at it.
 */
public class XMLRequestUtils {
	/**
	 * These five characters are the ones that need escaping in XML text or attributes.
	 */
	private static String XMLPATTERN = "[&<>'\"]";
	private static RE m_xmlSpecialCharPattern = null;

	static {
		try {
			m_xmlSpecialCharPattern = new RE(XMLPATTERN); 
		} catch (RESyntaxException bog) {
			//Any wrong in XMLPATTERN stops the insanity
			throw new RuntimeException("Invalid regular expression, " + XMLPATTERN);
		}
	}
     
	
	/**
	 * Does the string contain any of the specials, preventing us from just
	 * throwing it into a document
	 * @param str String to be checked
	 * @return <b>true</b> if special characters are present, <b>false</b> if all okay for direct write
	 */
	private static boolean hasSpecialChars(String str) {
		// The RE object holds match state, so calls are serialized on the class.
		synchronized (XMLRequestUtils.class) {
			return m_xmlSpecialCharPattern.match(str);
		}
	}
	
	/**
	 * Write a string that may contain special characters. If it does, enclose it
	 * in a CDATA block
	 * @param str The string to be written
	 * @return String naked or wrapped in a CDATA block
	 */
	public static String protectedWrite(String str) {
		String writeStr = str;
		// A null str throws here. Text without special characters is returned unchanged.
		if (hasSpecialChars(writeStr)) {
			// split any CDATA end marker so it cannot close the block early
			writeStr = MessageFormat.format(
					"<![CDATA[{0}]]>",
					new String[]{str.replace("]]>", "]]]]><![CDATA[>")});
		}
		return writeStr;
	}
	
	/**
	 * Write a character buffer that may contain special characters.
	 * If it does, enclose it in a CDATA block
	 * @param data The character buffer to be written
	 * @return String naked or wrapped in a CDATA block
	 */
	public static String protectedWrite(char[] data) {
		return protectedWrite(new String(data));		
	}
}

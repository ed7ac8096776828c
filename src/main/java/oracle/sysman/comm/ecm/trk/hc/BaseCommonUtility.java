/*
 * Static helpers for host configuration tracking. They split a text blob into pieces at each
 * occurrence of a tag, parse a piece into a DOM document after stripping newline runs, index
 * SUBCOMPONENT elements by child name, and pick the display resource bundle. The component types
 * call them in the order getDocmentStrings, then convertToXml, then a constructor that calls
 * getSubComponents.
 */
package oracle.sysman.comm.ecm.trk.hc;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class BaseCommonUtility {
    public static final String SPACE = " ";
    public static final String LEFT_PARENTHESIS=  "(";
    public static final String RIGHT_PARENTHESIS = ")";

	/**
	 * Command-line check: it reads the file named by the first argument, or a built-in default
	 * path, using the platform default encoding, then prints each subcomponent key, element name
	 * and child count. Errors are printed, not thrown.
	 */
	public static void main(String[] args) {

		String filename = "D:\\bug-2453972.xml.hw";
		if(args.length > 0 && args[0].length() > 0) {
			filename = args[0];
		}
	
		try {
			File f = new File(filename);
			FileReader fr = new FileReader(f);
	
			StringBuffer buffer = new StringBuffer();
			int ch;
			while ((ch = fr.read()) != -1) {
				buffer.append((char) ch);
			}
			fr.close();
	
			String xmlStr = buffer.toString();
	
			XMLDocument doc = convertToXml(xmlStr);
			Hashtable table = getSubComponents(doc);
			Enumeration theEnum = table.keys();
			while(theEnum.hasMoreElements()) {
				String key = (String)theEnum.nextElement();
				Node node = (Node)table.get(key);
				
				try {
										
					NodeList nlist = node.getChildNodes();
					System.out.println(key + " : " + node.getNodeName() + " (" + nlist.getLength() + ")");
	
				} catch (Throwable e) { }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Drops each newline together with the text that follows it up to the next '<'
	private static String _removeCTRLN(String str) {
		StringBuffer buffer = new StringBuffer();
		char[] carray = str.toCharArray();
		boolean inBtwTags = false;

		// Example: "a>\n  <b>" becomes "a><b>". Text after a newline returns only at the next '<',
		// so a newline inside element text drops the rest of that text.
		for(int i=0; i<carray.length; i++) {
			if(carray[i] == '\n') {
				inBtwTags = true;
			} else if (inBtwTags && carray[i] != '<') {

			} else {
				if(carray[i] == '<') {
					inBtwTags = false;
				}
				buffer.append(carray[i]);
			}
		}

		return buffer.toString();
	}
	/**
	 * Keys each SUBCOMPONENT element by the node name of its first child. A duplicate name
	 * replaces the earlier entry, and an element with no children throws NullPointerException.
	 */
	public static Hashtable getSubComponents(XMLDocument xmlDoc) {
		Hashtable subComponentTable = new Hashtable();

		NodeList subComponents = xmlDoc.getElementsByTagName("SUBCOMPONENT");
		int len = subComponents.getLength();
		for(int i=0; i<len; i++) {
			Node subComponent = subComponents.item(i);

			String subComponentName = subComponent.getChildNodes().item(0).getNodeName();
			subComponentTable.put(subComponentName, subComponent);
		}

		return subComponentTable;
	}

	public static XMLDocument convertToXml(String xmlStr) throws IOException, SAXException, UnsupportedEncodingException {

		xmlStr = _removeCTRLN(xmlStr);
		ByteArrayInputStream inStream = new ByteArrayInputStream(xmlStr.getBytes("UTF8"));

		// parse the XML data
		DOMParser parser = new DOMParser();
		// Dropping whitespace-only text nodes is what lets getSubComponents take a SUBCOMPONENT's
		// first child as its named element rather than as indentation.
		parser.setPreserveWhitespace(false);
		parser.parse(inStream);
		return parser.getDocument();
	}

	/*
	 * This method takes the root tag and data string and extracts any given tags contained in the docuement
	 */
	public static Object[] getDocmentStrings(String rootTag, String dataStr) {
		// A null or empty argument gives null rather than an empty array.
		if (dataStr == null || dataStr.length() == 0) {
			return null;
		} else if (rootTag == null || rootTag.length() == 0) {
			return null;
		}

		ArrayList array = new ArrayList();

		int j = rootTag.length();
		int i = 0;
		int k = 0;

		// Splits at every occurrence of the tag; text before the first occurrence becomes its own
		// piece, and text without the tag yields an empty array. Example: the tag <H> over
		// x<H>a<H>b gives x, <H>a and <H>b.
		while (dataStr.indexOf(rootTag, i) > -1) {
			String str = null;

			if (dataStr.indexOf(rootTag, i + 1) == -1) {
				str = dataStr.substring(i);
				// Moves i past the end; the next search from there ends the loop.
				k = dataStr.length();
			} else {
				k = dataStr.indexOf(rootTag, i + 1);
				str = dataStr.substring(i, k);
			}
			array.add(str);
			i = k;
		}
		return array.toArray();
	}
	
	public static String convertToEmptyStringIfNull(String str) {
		return (str != null) ? str : "";
	}
	
	/**
	 * With a request, NLSUtil picks the bundle for that request; otherwise the JVM default locale
	 * is used. The component types in this package pass null.
	 */
	public static ResourceBundle getBaseHCResourceBundle(HttpServletRequest request) {
		ResourceBundle bundle = null;
		
		if (request != null) {
			bundle = NLSUtil.getBundle(BaseHCResourceBundle.class.getName(), request);
		}
		else {
			bundle = ResourceBundle.getBundle(BaseHCResourceBundle.class.getName(), Locale.getDefault());
		}
		
		return bundle;
	}
}

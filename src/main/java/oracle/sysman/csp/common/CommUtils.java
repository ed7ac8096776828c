package oracle.sysman.csp.common;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.sysman.csp.common.exception.CSPException;
import oracle.sysman.csp.common.xslt.XSLTHelper;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The sole purpose of this class is to contain static utility functions used by several other classes in
 * the codebase 
 * 
 */
public class CommUtils
{
	public static final String ATTR_NAME_RETURN_CODE = "returnCode";
	/**
	 * Placeholders are filled as given, so returnCode and message must already be XML-escaped by
	 * the caller; a single quote in the pattern would also be read as MessageFormat quoting.
	 */
	public static final MessageFormat STATUS_RESPONSE_XML = 
		new MessageFormat("<?xml version=\"1.0\"?>\n" + 
				"<status returnCode=\"{0}\" >" + 
				" <message>{1}</message></status>");
	/**
	 * Matches the POSIX control class, ASCII 0x00-0x1F and 0x7F only.
	 */
	private static final Pattern CTRL_CHARS = Pattern.compile("\\p{Cntrl}");


	/**
	 * make a string oracle safe by escaping any single quotes in the code
	 * @param value
	 * @return String
	 */
	public static String makeStringOracleSafe(String value) {
		// Fast path that returns the same instance when there is nothing to double; a null value
		// throws here.
		if(value.indexOf("'") == -1)
			return value; //if there is no single quotes in the whole string..return 
	               //the string right away
		StringBuffer newValue = new StringBuffer();
		for (int i = 0; i < value.length(); i++) {
			char currChar = value.charAt(i);
			if (currChar == '\'') {
				// Each single quote is written twice, so "it's" becomes "it''s" as a SQL string
				// literal expects.
				newValue.append(currChar);	
			}
			newValue.append(currChar);
		}
		return newValue.toString();
	}

	/**
	 * Converts a string into a form thats safe to be displayed within an HTML page.<br/>
	 * The following conversions are made:
	 * <pre>
	 * '&' --> &amp;amp;
	 * '<' --> &amp;lt;
	 * '>' --> &amp;gt;
	 * '"' --> &amp;quot;
	 * ''' --> &amp;#39;
	 * '/' --> &amp;#47;
	 * control characters --> ' '
	 * </pre>
	 * @param str the string to convert to html safe form
	 * @return html-safe string
	 */
	public static String makeStringHtmlSafe(String str)
	{		
		// Null becomes an empty string rather than null, unlike the other converters in this
		// class.
		if (str == null) return "";
		char cin[] = str.toCharArray();
		int l = str.length();
		StringBuffer cout = new StringBuffer(4000);
		for(int i=0;i<l;i++)
		{
			// The ampersand must be handled as its own character so escapes produced here are not
			// escaped again within the same pass.
			if (cin[i] == '&') cout.append("&amp;");
			else if (cin[i] == '<') cout.append("&lt;");
			else if (cin[i] == '>') cout.append("&gt;");
			else if (cin[i] == '"') cout.append("&quot;");
			else if (cin[i] == '\'') cout.append("&#39;");
			else if (cin[i] == '/') cout.append("&#47;");
			else if (Character.isISOControl(cin[i])) cout.append(" ");
			else cout.append(cin[i]);
		}	
		
		return cout.toString();

	}
	
	/**
	 * Converts xml entity escapes (such as &amp;, &lt;) to characters
	 * @param str the string to convert
	 * @return the same string with amp, lt and gt converted to their real char form and quot to a single quote
	 */
	public static String convertXMLEntityToChar(String str) {
		if (str == null) {
			return str;
		}
		String retStr = str;		
		retStr = retStr.replaceAll("&lt;", "<");
		retStr = retStr.replaceAll("&gt;", ">");
		// Quot maps to a single quote, not a double quote, matching the method's documented
		// contract.
		retStr = retStr.replaceAll("&quot;", "'");		
		// Runs last, so "&amp;lt;" turns into "&lt;" and is not decoded a second time.
		retStr = retStr.replaceAll("&amp;", "&");
		return retStr;
	}

	
	/**
	 * Converts a string into a form that's safe to be used within Javascript strings.<br/>
	 * 
	 * For example, to pass the attribute node[i] to java script function <i>doAction</i>
	 * which has 3 arguments, we do:
	 * <pre>
	 * window.location = "javascript:checked=doAction('"+cebu.makeJavaScriptSafe(node[i])+"',155,true);"
	 * </pre>
	 * @param str the string to convert to java script safe form
	 * @return java script safe form
	 */
	public static String makeJavaScriptSafe(String str)
	{
		if(str == null)
			return str;
		char cin[] = str.toCharArray();
		int l = str.length();
		StringBuffer cout = new StringBuffer();
		for(int i=0;i<l;i++)
		{
			// Backslash is escaped alongside both quote kinds so the result fits inside either
			// quote style; line breaks are escaped as well.
			if(cin[i] == '\"') cout.append("\\\"");
			else if(cin[i] == '\'') cout.append("\\'");
			else if(cin[i] == '\\') cout.append("\\\\");
			else if(cin[i] == '\n') cout.append("\\n");
			else if(cin[i] == '\r') cout.append("\\r");
			else cout.append(cin[i]);
		}
		return cout.toString();

	}
	
	/**
	 * Do some quick htmlCleaning of a string.  This should not be used as a way to protect against
	 * cross site scripting but will remove anything of the form &lt;...&gt;
	 * @param str String to clean
	 * @return String without html
	 */
	public static String cleanHtmlFromString(String str)
	{
		if(str == null)
			return str;
		
		// Without any '<' nothing can be removed, so the same instance is returned.
		if( str.indexOf("<") == -1)
			return str;
		
		StringBuffer cout = new StringBuffer();
		boolean inTag = false;
		for(int i=0;i<str.length();i++)
		{
			char c = str.charAt(i);
			
			if(inTag){
				if(c == '>')
					inTag = false;					
				continue;
			}
			
			//not in Tag
			if(c == '<'){
				// Everything up to the next '>' is dropped; an unclosed '<' drops the rest of the
				// string.
				inTag = true;
				continue;
			}
			
			cout.append(c);
		}
		
		return cout.toString();
	}

	/**
	 * Serializes a node without an XML declaration; systemDocType, when not null, is written as
	 * the SYSTEM doctype.
	 */
	public static String DOMtoString(Node doc, String systemDocType)
			throws TransformerException {
		if (doc == null)
			throw new NullPointerException("node cannot be null");
		try {
			TransformerFactory tFactory = TransformerFactory.newInstance();
			Transformer transformer = tFactory.newTransformer();
			DOMSource source = new DOMSource(doc);
			StringWriter swriter = new StringWriter();
			StreamResult result = new StreamResult(swriter);
			transformer.setOutputProperty("omit-xml-declaration", "yes");
			if(systemDocType != null)
				transformer.setOutputProperty("doctype-system", systemDocType);
			transformer.transform(source, result);
			swriter.close();
			return swriter.toString();
		} catch (TransformerConfigurationException e) {
			// Configuration and IO failures are both rethrown as TransformerException so callers
			// handle one checked type.
			throw new TransformerException(e);
		} catch (IOException e) {
			throw new TransformerException(e);
		}
	}
	
	public static Document StringToDOM(String docStr)
		throws CSPException
	{
		DocumentBuilder parser;
		try 
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Must run before newDocumentBuilder, because features set afterwards do not affect a
			// builder already made.
			disableExternalEntities(factory);
			parser = factory.newDocumentBuilder();
		} 
		catch (ParserConfigurationException e) 
		{
			throw new CSPException(e.getMessage(),e);
		}
		
		try 
		{
			Document doc = parser.parse(new InputSource(new StringReader(docStr)));
			return doc;
		} 
		catch (SAXException e) 
		{
			throw new CSPException(e.getMessage(),e);
		} 
		catch (IOException e) 
		{
			throw new CSPException(e.getMessage(),e);
		}		
	}

	/*
	 * Turns off resolving of external entities and DTDs, where the parser supports it
	 */
	private static void disableExternalEntities(DocumentBuilderFactory factory)
	{
		String[] features = {
			"http://xml.org/sax/features/external-general-entities",
			"http://xml.org/sax/features/external-parameter-entities",
			"http://apache.org/xml/features/nonvalidating/load-external-dtd"
		};
		for (int i = 0; i < features.length; i++)
		{
			try
			{
				// Each feature is tried on its own so a parser lacking one still gets the others
				// turned off.
				factory.setFeature(features[i], false);
			}
			catch (ParserConfigurationException e)
			{
				// feature not supported by this parser
			}
		}
	}
	
	/**
	 * This builder has no external-entity features disabled, unlike the one StringToDOM uses.
	 */
	public static DocumentBuilder getDocumentBuilder()
	{
		DocumentBuilderFactory docBFactory = DocumentBuilderFactory.newInstance();			
        try 
        {			
            DocumentBuilder docBuilder = docBFactory.newDocumentBuilder();
            return docBuilder;
		} 
        catch (ParserConfigurationException e) 
		{
			throw new RuntimeException("Unable to obtain DocumentBuilder", e);			
		}		
	}
	
	/**
	 * The node must already belong to a document; appending moves it out of its current parent
	 * into the fragment.
	 */
	public static DocumentFragment getDocumentFragment(Node node)
	{
		Document doc = node.getOwnerDocument();		
		DocumentFragment frag = doc.createDocumentFragment();
		frag.appendChild(node);		
		return frag;
	}
	
	/**
	 * Extracts the returnCode from a document returned from the 
	 * plugin through the csp-server
	 * @param statusElement
	 * @return String statusCode
	 */
	public static String getStatusCode(Element statusElement)
	{
		// Returns an empty string, not null, when the attribute is absent.
		String statusCode = statusElement.getAttribute(ATTR_NAME_RETURN_CODE);
		return statusCode;
	}

	public static String getStatusCode(String statusStr) throws CSPException{
		Document statusDoc = StringToDOM(statusStr);
		return getStatusCode(statusDoc.getDocumentElement());
	}

	/**
	 * Creates a status xml string to be returned to the caller
	 * Format of the xml is : <status returnCode="return_status" > <message>message</message></status>
	 * @param returnCode
	 * @param message
	 * @return String document
	 */
	public static String createStatusXML(String returnCode, String message){
		// For example, ("0", "ok") gives the status document with returnCode="0" and message ok.
		String statusXML = STATUS_RESPONSE_XML.format(new Object[]{returnCode, message});
		return statusXML;
	}

	public static Long getLong(String input, Long defaultValue){
		Long retVal = defaultValue;
		try{
			// A null input also throws NumberFormatException, so it yields defaultValue.
			retVal = Long.valueOf(input);
		}
		catch(NumberFormatException e){
			retVal = defaultValue;
		}
		return retVal;
	}
	
	public static String formatDateForLogging(Date date){
		String dateFormatPattern = "yyyy-MM-dd HH:mm:ss.S z";
		// A new formatter on each call, because SimpleDateFormat is not thread safe.
		SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatPattern);
		String dateString = dateFormat.format(date);
		return dateString;
	}
	
	public static String formatSupportErrorMessage(Class exceptionClass, String methodName){
		String excpName = exceptionClass.getSimpleName();
		String supportErrorDesc = "{0} thrown from {1} at {2}";
		String time = CommUtils.formatDateForLogging(new Date());
		String suppErrorMesssge = MessageFormat.format(supportErrorDesc, excpName, methodName, time);
		return suppErrorMesssge;
	}
	
	public static String getTagContents(String text, String tagName){
        // tagName is placed into the regex without quoting, so metacharacters in it change the
        // pattern; the match does not cross newlines and only the first occurrence is returned.
        String tagregex = "<" + tagName +".*?>([^>]*.*?)</" + tagName + ">";
        Pattern p = Pattern.compile(tagregex);
        Matcher m = p.matcher(text);
        if(m.find()){
            return m.group(1);
        }
        return null;
    }

	/**
	 * Returns -1, 0 or 1; if either argument is null the result is -1, even when both are null.
	 */
	public static int compareVersion(String v1, String v2) {
		int retCode = -1;
		if (v1 != null && v2 != null) {
			StringTokenizer st1 = new StringTokenizer(v1, ".");
			StringTokenizer st2 = new StringTokenizer(v2, ".");
			String token1 = null, token2 = null;
			retCode = 0;
			do {
				if (!st1.hasMoreTokens() && !st2.hasMoreTokens()) {
					break;
				}
				
				if (st1.hasMoreTokens()) {
					token1 = st1.nextToken();
				} else {
					// A missing segment counts as "0", so "1.2" equals "1.2.0".
					token1 = "0";
				}
				
				if (st2.hasMoreTokens()) {
					token2 = st2.nextToken();
				} else {
					token2 = "0";
				}
				 
				// Numeric segments compare as numbers, so compareVersion("1.10","1.9") gives 1;
				// other segments compare as text.
				try {
					retCode = Long.valueOf(token1).compareTo(Long.valueOf(token2));
				} catch (NumberFormatException e) {
					retCode = token1.compareToIgnoreCase(token2);
				}
				if (retCode != 0) {
					retCode = (retCode > 0) ? 1 : -1;
					break;
				}
			} while (true);
		} 
		return retCode;
	}
	/**
	 * Returns null for a null or empty map; values must be Strings, and keys are written without
	 * escaping.
	 */
	public static String createRIContextString(Map attributesMap) {
		String context = null;
		if (attributesMap != null && attributesMap.size() > 0) {
			StringBuffer contextBuf = new StringBuffer("<context ");
			Iterator iter = attributesMap.keySet().iterator();
			Object key;
			while (iter.hasNext()) {
				key = iter.next();
				contextBuf.append(" ").append(key).append(" = \"").append(CommUtils.makeStringHtmlSafe((String)attributesMap.get(key))).append("\"");
			}
			contextBuf.append(" />");
			context = contextBuf.toString();
		}
		return context;
	}

	/* 
	 * Calls another method with an empty map of parameters to be passed to the stylesheet
	 **/
	private String transformStringUsingXSL(String aruQueryResult,
			String styleSheetName) throws CSPException {
		HashMap paramsMap = new HashMap();		
		return transformStringUsingXSL(aruQueryResult, styleSheetName,paramsMap);
	}

	/**
	 * Transform the xml in String:aruQueryResult to a String to be passed between
	 * many layers of code specifying the stylesheet
	 * @param aruQueryResult
	 * @param styleSheetName
	 * @param paramsMap parameters passed to the stylesheet
	 * @return transformed xml without the xml declaration
	 * @throws CSPException 
	 */
	private String transformStringUsingXSL(String aruQueryResult,
			String styleSheetName, HashMap paramsMap) throws CSPException {
		Document aruDoc = StringToDOM(aruQueryResult);
		StringWriter patchXMLWriter = new StringWriter();
		XSLTHelper.doStreamTransform(styleSheetName, aruDoc, patchXMLWriter,
				paramsMap);
		
		//we have to strip off the xml declaration the transform function introduces

		String xmlResponse = patchXMLWriter.toString();
		// Drops everything up to the first "?>", which is the declaration only when it is at the
		// start of the output.
		int firstPosition = xmlResponse.indexOf("?>");
		if(firstPosition > 0){
		  xmlResponse = xmlResponse.substring(firstPosition+2);
		}
		return xmlResponse;							
  }
	
	public static String stripControlChars(String str)
	{
		return str != null ? CTRL_CHARS.matcher(str).replaceAll("") : "";
	}
	
	public static boolean isNull(String value)
	{
		// The literal text "null", in any case, also counts as null.
		return ((value == null) || (value.length() == 0) || (value.equalsIgnoreCase("null")));
	}

	public static String replaceReturnWithBr(String s)
	{
		if (s != null)
		{
			// Produces the already-escaped "&lt;br/&gt;", so the output is meant to go through
			// another escaping step; "\r\n" gives two breaks.
			s = s.replaceAll("\n", "&lt;br/&gt;");
			s = s.replaceAll("\r", "&lt;br/&gt;");
		}
		else
		{
			s = "";
		}
		
		return s;
	}

	public static String replaceTabsWithBr(String s)
	{
		if (s == null)
		{
			return "";
		}
		
		String newStr = "";
		int crtPosition = 0;
		// 11 is the length of "&lt;br/&gt;"
		int indexOfNextLine = s.indexOf("&lt;br/&gt;", crtPosition);
		while (indexOfNextLine >= 0)
		{
			// Each segment keeps its break marker at the end, so only the spaces at the start of
			// each line are changed.
			newStr += replaceFirstSpaces(s.substring(crtPosition, indexOfNextLine + 11));
			crtPosition = indexOfNextLine + 11;
			indexOfNextLine = s.indexOf("&lt;br/&gt;", crtPosition);
		}
		
		newStr += replaceFirstSpaces(s.substring(crtPosition));
		
		return newStr;
	}

	private static String replaceFirstSpaces(String s)
	{
		if (s == null || s.equals(""))
		{
			return "";
		}
		
		String newStr = "";
		int indexOfFirstNonSpace = 0;
		// Both spaces and tabs count as leading whitespace, and each becomes one "&nbsp;"; the
		// break stops the index running past the end when the line is all whitespace.
		while (s.charAt(indexOfFirstNonSpace) == ' ' || s.charAt(indexOfFirstNonSpace) == '\t')
		{
			indexOfFirstNonSpace ++;
			newStr += "&nbsp;";
			if (s.length() == indexOfFirstNonSpace)
			{
				break;
			}
		}
		
		newStr += s.substring(indexOfFirstNonSpace);
		
		return newStr;
	}
}

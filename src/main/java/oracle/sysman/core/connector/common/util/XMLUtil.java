package oracle.sysman.core.connector.common.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * A class to provide helpful utility XML methods
 * 
 * 
 */
public class XMLUtil
{
	private static final Log4jLogger	log	= Log4jLogger.getInstance(XMLUtil.class);
	
	/**
	 * This method uses JAXB to convert a valid DOM representation of an object xml to an instance of that object
	 * 
	 * @param elem
	 * @param rootElement
	 * @return an object representation of elem
	 * @throws Exception
	 */
	public static Object convertDOMToObject(Element elem, Class rootElement)
		throws Exception
	{
		// A new JAXBContext is built on every call, so the cost of context creation is paid each
		// time; the context only knows rootElement and classes reachable from it.
		JAXBContext jc = JAXBContext.newInstance(rootElement);
		Unmarshaller unmarshaller = jc.createUnmarshaller();
		Object obj=null;
		obj = unmarshaller.unmarshal(elem);
		return obj;
	}
	
	/**
	 * This method use JAXB to convert an object to a DOM object representation.
	 * 
	 * @param obj
	 *            object to be converted to dom elem.
	 * @param rootElement
	 *            Class of root element of the obj
	 * @return DOM element representing the obj.
	 * @throws Exception
	 */
	public static Element convertObjectToDOM(Object obj, Class rootElement) throws Exception	{
		JAXBContext jc = JAXBContext.newInstance(rootElement);

		Marshaller marshaller = jc.createMarshaller();
		// Formatted output puts indentation text nodes into the DOM; callers that walk child nodes
		// must skip text nodes.
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Namespace awareness is needed so the marshalled elements keep their namespace URIs and
		// local names, which DOMToSOAPElement and the "*" namespace lookup rely on.
		dbf.setNamespaceAware(true);
		// Create a new document
		DocumentBuilder db = dbf.newDocumentBuilder();
		Document doc = db.newDocument();
		marshaller.marshal(obj, doc);

		return doc.getDocumentElement();
	}

	/**
	 * This method converts a DOM represenstion of xml to a String representation.
	 * 
	 * @param elem
	 *            the DOM Element to be converted to a String.
	 * @return a string representation of elem.
	 * 
	 * @exception Exception
	 */
	public static String convertDOMToString(Element elem) throws Exception	{
		TransformerFactory xFactory = TransformerFactory.newInstance();
		Transformer xformer = xFactory.newTransformer();
		StringWriter sw = new StringWriter();
		StreamResult xformResult = new StreamResult(sw);

		// Indented output adds whitespace, so the returned string is not byte-for-byte the DOM's
		// text content.
		xformer.setOutputProperty(OutputKeys.INDENT, "yes");
		xformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");

		xformer.transform(new DOMSource(elem), xformResult);

		String result = sw.toString();
		sw.close();

		return result;
	}

	/**
	 * This method converts a String representation of xml to a DOM representation.
	 * 
	 * @param xmlString
	 *            a String representation to be converted into a DOM representation
	 * @return a DOM representation of xmlString
	 * @throws Exception
	 */
	public static Element convertStringToDOM(String xmlString) throws Exception	{
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		// External entity and external DTD loading are turned off where the parser supports it; a
		// parser that rejects a feature keeps its own defaults, and the parse still goes ahead.
		try {
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (ParserConfigurationException e) {
			// parser does not support these features; keep its defaults
		}

		Document doc = null;
		DocumentBuilder db = null;
		db = dbf.newDocumentBuilder();
		// The string is parsed as characters, so an encoding declared in the XML prolog does not
		// change how it is decoded. A null xmlString fails here with a NullPointerException.
		doc = db.parse(new InputSource(new StringReader(xmlString)));

		Element elem = doc.getDocumentElement();

		return elem;
	}
	
	
	/**
	 * This method converts XML formatted data stream to a DOM representation
	 * 
	 * @param is
	 *            XML formatted data stream
	 * @return DOM representation of the data stream
	 * @throws Exception
	 */
	public static Element convertStreamToDOM(InputStream is) throws Exception
	{
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		// Same parser settings as convertStringToDOM; the stream is read in the encoding the XML
		// declares, not forced to UTF-8.
		try {
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (ParserConfigurationException e) {
			// parser does not support these features; keep its defaults
		}
		DocumentBuilder db = dbf.newDocumentBuilder();		
		Document doc = db.parse(is);		
		Element element=doc.getDocumentElement();
		return element;
	}
	
	/**
	 * This method reads a UTF-8 data stream line by line into a String
	 * 
	 * @param is
	 *            XML formatted data stream
	 * @return String content of the data stream
	 * @throws Exception
	 */
	public static String convertStreamToString(InputStream is) throws Exception
	{
		StringBuilder sb = new StringBuilder();
        String line = null;
        BufferedReader reader = new BufferedReader(new InputStreamReader(is,"UTF-8"));
        while ((line = reader.readLine()) != null) {
          // Every line, including the last, gets a trailing "\n", and "\r\n" endings become "\n";
          // "a\r\nb" comes back as "a\nb\n". The reader is never closed here, so the caller owns
          // the stream.
          sb.append(line + "\n");
        }
        return sb.toString();
	}
	
	/**
	 * This method apply the XSLT transformation on the input XML, and return
	 * the transformed XML
	 * 
	 * @param src
	 *            input XML in DOM element
	 * @param style
	 *            XSLT file in InputStream
	 * @return transformed object in DOM element
	 * @throws Exception
	 */
	public static Element XSLT(Element src, InputStream style) throws Exception
	{   
		TransformerFactory xFactory = TransformerFactory.newInstance();
		
		StreamSource styleSource = new StreamSource(style);
		// The compiled Templates are used once and discarded; the stylesheet stream is consumed by
		// this call.
		Templates template = xFactory.newTemplates(styleSource);
		Transformer xformer = template.newTransformer();
		
		DOMResult xformResult = new DOMResult();
		
		xformer.transform(new DOMSource(src), xformResult);
		
		// With an empty DOMResult the transformer creates a Document node, which makes this cast
		// hold; output with no root element gives a null return.
		Document doc = (Document) xformResult.getNode();
		
		Element res = doc.getDocumentElement();
		
		return res;
	}
	
	/**
	 * Substitutes the variables that are included in the input XML with the
	 * given values
	 *  
	 * @param src
	 *            input XML with variables that need to be replaced
	 * @param varStartPattern
	 * 			  the pattern the variable starts with
	 * @param varEndPattern
	 * 			  the pattern the variable ends with
	 * @param variables
	 *            variable mapping table: variable name -> variable value
	 * @return resolved XML with all variables substituted with actual values
	 * @throws Exception
	 */
	public static String replaceVariable(String src, String varStartPattern, String varEndPattern, HashMap variables)
			throws Exception
	{
		String res = src;
		
		// Any null or empty argument, or an empty map, returns src unchanged, null included.
		if (src != null && varStartPattern != null && varStartPattern.length() != 0 
				&& varEndPattern != null && varEndPattern.length() != 0 
				&& variables != null && !variables.isEmpty())
		{
			int beginIndex = res.indexOf(varStartPattern);
			int endIndex = 0;
			int varStartPatternLen = varStartPattern.length();
			int varEndPatternLen = varEndPattern.length();
			
			// The loop stops when a start pattern sits at the very end of the string, since no
			// name can follow it.
			while (beginIndex != -1 && beginIndex + varStartPatternLen < res.length())
			{
				endIndex = res.indexOf(varEndPattern, beginIndex + varStartPatternLen);
				
				// No end pattern after the start means no more complete variables; the rest of the
				// string is left as is.
				if (endIndex <= 0)
				{
					break;
				}
				
				// The name is the text strictly between the patterns; with "${" and "}", "${host}"
				// gives "host".
				String varName = res.substring(beginIndex + varStartPatternLen, endIndex);
				
				if (variables.containsKey(varName))
				{
					String varValue = (String) variables.get(varName);
					
					if (varValue == null)
					{
						varValue = "";
					}	
					
					// The replacement covers the start pattern through the end pattern; for
					// "a${x}b" with x="1" the result is "a1b".
					res = replace(res, beginIndex, endIndex + varEndPatternLen, varValue);
					
					if(log.isDebugEnabled())
					{
						log.debug("Replaced variable= "+varName);
					}
					
					// The search restarts at the replacement's start, so a value that itself
					// contains the start pattern is expanded again; a value that refers back to
					// its own variable never ends.
					beginIndex = res.indexOf(varStartPattern, beginIndex);
				}
				else
				{
					// skip the unknown variable and look for the next start pattern
					beginIndex = res.indexOf(varStartPattern, endIndex);
				}
			}
		}
		
		return res;
	}
	
	/**
	 * Substitutes the variables that are included in the input XML with the
	 * given values. This method assumes the same pattern is used as the start and the
	 * end pattern of the variable.
	 *  
	 * @param src
	 *            input XML with variables that need to be replaced
	 * @param varPattern
	 * 			  the pattern the variable starts and ends with
	 * @param variables
	 *            variable mapping table: variable name -> variable value
	 * @return resolved XML with all variables substituted with actual values
	 * @throws Exception
	 */
	public static String replaceVariable(String src, String varPattern, HashMap variables)
			throws Exception
	{
		String res = src;
		
		if (src != null && varPattern != null && varPattern.length() != 0 &&
				variables != null && !variables.isEmpty())
		{
			// With one pattern for both ends, "%a%b%" finds "a" first; if "a" is unknown, the
			// closing "%" becomes the next start, so "b" is then tried.
			int beginIndex = res.indexOf(varPattern);
			int endIndex = 0;
			int varPatternLen = varPattern.length();
			
			while (beginIndex != -1 && beginIndex + varPatternLen < res.length())
			{
				endIndex = res.indexOf(varPattern, beginIndex + varPatternLen);
				
				if (endIndex <= 0)
				{
					break;
				}
				
				String varName = res.substring(beginIndex + varPatternLen, endIndex);
				
				if (variables.containsKey(varName))
				{
					String varValue = (String) variables.get(varName);
					
					if (varValue == null)
					{
						varValue = "";
					}
					
					res = replace(res, beginIndex, endIndex + varPatternLen, varValue);
					
					if(log.isDebugEnabled())
					{
						log.debug("Replaced variable " + varName);
					}
					
					beginIndex = res.indexOf(varPattern, beginIndex);
				}
				else
				{
					// Resuming at endIndex treats the unknown name's closing pattern as the
					// opening of the next candidate.
					beginIndex = endIndex;
				}
			}
		}
		
		return res;
	}
	
	/**
	 * Replaces the section of the source String, starting at beginIndex and
	 * ending at endIndex with replacement. If replacement is null,
	 * empty string "" will be used in place.
	 * 
	 * @param source - 
	 *            source String
	 * @param beginIndex - 
	 *            begin index of the source string
	 * @param endIndex - 
	 *            end index of the source string
	 * @param replacement - 
	 * 			  the replacement string            
	 * @return the replaced string
	 */
	private static String replace(String source, int beginIndex, int endIndex, String replacement)
	{
		// Out-of-range indexes return the source unchanged after an error log rather than
		// throwing; beginIndex greater than endIndex is not checked.
		if (beginIndex < 0 || endIndex > source.length())
		{
			// invalid input
			log.error("beginIndex or endIndex invalid.");
			return source;
		}
		
		if (replacement == null)
		{
			replacement = "";
		}
		
		StringBuffer result = new StringBuffer();
		
		if (beginIndex > 0)
		{
			result.append(source.substring(0, beginIndex));
		}
		
		result.append(replacement);
		
		if (endIndex < source.length())
		{
			result.append(source.substring(endIndex));
		}
		
		return result.toString();
	}
	
	/**
	 * Returns the descendant elements with the given tag name, falling back to a
	 * namespace-agnostic lookup by local name when none are found.
	 * 
	 * @param element
	 *            the DOM Element to search in.
	 * @param tag
	 *            the tag name to look for.
	 * @return the matching elements.
	 */
	public static NodeList getElementsByTagNameWrapper(Element element, String tag) {
		
		
		// The plain lookup matches the qualified tag name, so a prefixed element such as "ns:item"
		// is missed by "item"; the "*" lookup then matches any namespace by local name.
		NodeList nodeList=element.getElementsByTagName(tag);
		
		if (nodeList.getLength() == 0) {

			nodeList=element.getElementsByTagNameNS("*", tag);
		}
		
		return nodeList;
	}
	
	
	/**
	 * Returns the text value of input xml element based on tag name 
	 * @param xmlElement
	 * 		  XML Element  
	 * @param tagName 
	 * 		  tag name 
	 * @return String value 
	 */
	public static String getTextValuebyTagName(Element xmlElement,String tagName) {
	
		String value=null;

		NodeList children = null;

		int count;
		
		if (xmlElement!=null) {
			
			// Only the first element match is returned; descendants of any depth count, not just
			// direct children.
			children=getElementsByTagNameWrapper(xmlElement, tagName);
			count = children.getLength();

			for (int k = 0; k < count; k++) {
				Node child = children.item(k);

				if (child.getNodeType() == Node.ELEMENT_NODE) {
					Element e = (Element) child;
					 value = e.getTextContent();
					return value;
				}
			}

			// When nothing inside matches, the element itself is checked by tag name; null is
			// returned when neither matches or xmlElement is null.
			if (count == 0 && xmlElement.getTagName().equals(tagName)
					&& xmlElement.getNodeType() == Node.ELEMENT_NODE) {
				value = xmlElement.getTextContent();
				return value;				
			}
		}

		return value;

	}
	
	
    /**
     * Returns an XMLGregorianCalendar for the given date, or null if the date is null.
     */
    public static XMLGregorianCalendar getXMLGregorianCalendar(Date date) throws
                                                                                   DatatypeConfigurationException
    {
      if(date == null)
      {
        return(null); 
      }

    	// The calendar takes the JVM's default time zone, so the result carries that offset.
    	GregorianCalendar gc = new GregorianCalendar(); 
    	gc.setTime(date); 
    	// A new DatatypeFactory is created on every call.
    	return(DatatypeFactory.newInstance().newXMLGregorianCalendar(gc));
    	
    }

}

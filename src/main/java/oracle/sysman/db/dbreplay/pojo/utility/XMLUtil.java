package oracle.sysman.db.dbreplay.pojo.utility;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.validation.Schema;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Static helpers for moving XML between string, stream, DOM and JAXB object forms; every checked
 * failure is rethrown as XMLConversionException.
 */
public class XMLUtil {

	// Resolves every external entity and DTD to empty content so parsed input cannot pull in external resources.
	private static final EntityResolver NO_EXTERNAL_ENTITIES = new EntityResolver() {
		// Returning an empty source instead of null keeps the parser from opening the URL named by
		// systemId; parsing still succeeds with the entity expanded to nothing.
		public InputSource resolveEntity(String publicId, String systemId) {
			return new InputSource(new StringReader(""));
		}
	};

	/**
	 * Converts XML data in the form of a DOM tree into an object.
	 * 
	 * @param elem Element holding the root of the XML data.  Must not be null.
	 * @param rootElement Class of the root of the data object.  Must not be null.
	 * @return Object of the specified class populated with the data in the
	 *         form of XML from the DOM tree.
	 * @throws XMLConversionException
	 */
	public static Object convertDOMToObject(Element elem, Class rootElement) throws XMLConversionException {
		
		// A null schema means the unmarshalled data is not validated.
		return convertDOMToObject(elem, rootElement, null);

	} //convertDOMToObject

	
	/**
	 * Converts XML data in the form of a DOM tree into an object.
	 * 
	 * @param elem Element holding the root of the XML data.  Must not be null.
	 * @param rootElement Class of the root of the data object.  Must not be null.
	 * @param schema  Schema of which the XML data should conform.  May be null, in which case the data will not be validated.
	 * @return Object of the specified class populated with the data in the
	 *         form of XML from the DOM tree.
	 * @throws XMLConversionException
	 */
	public static Object convertDOMToObject(Element elem, Class rootElement, Schema schema) throws XMLConversionException {
		
		try {
			// A new context is built on every call, so each conversion pays the JAXB setup cost
			// for rootElement.
			JAXBContext jc = JAXBContext.newInstance(rootElement);

			Unmarshaller unmarshaller = jc.createUnmarshaller();

			//Set the schema, though it may be null.
			unmarshaller.setSchema(schema);
			     
			// With a schema set, invalid content surfaces as a JAXBException and is rethrown as
			// XMLConversionException.
			Object obj = unmarshaller.unmarshal(elem);
			
			return obj;

		} catch (JAXBException e) {
			throw generateXMLConversionException(e);
		}

	} //convertDOMToObject
		
	
	/**
	 * Converts an object into XML data in the form of a DOM tree.
	 * 
	 * @param obj Object holding the data.  Must not be null.
	 * @param rootElement Class of the root of the data object.  Must not be null.
	 * @return Element holding the root of the XML document holding data from the object.
	 * @throws XMLConversionException
	 */
	public static Element convertObjectToDOM(Object obj, Class rootElement) throws XMLConversionException {
		
		return convertObjectToDOM(obj, rootElement, null);

	} //convertObjectToDOM
	
	
	/**
	 * Converts an object into XML data in the form of a DOM tree.
	 * 
	 * @param obj Object holding the data.  Must not be null.
	 * @param rootElement Class of the root of the data object.  Must not be null.
	 * @param schema Schema of which the XML data should conform.  May be null, in which case the data will not be validated.
	 * @return Element holding the root of the XML document holding data from the object.
	 * @throws XMLConversionException
	 */
	public static Element convertObjectToDOM(Object obj, Class rootElement, Schema schema) throws XMLConversionException {
		
		try {
			JAXBContext jc = JAXBContext.newInstance(rootElement);

			Marshaller marshaller = jc.createMarshaller();
			// Formatted output adds whitespace text nodes to the DOM, so callers walking child
			// nodes must skip non-element nodes.
			marshaller.setProperty("jaxb.formatted.output", Boolean.TRUE);
			
			//Set the schema, though it may be null.
			marshaller.setSchema(schema);
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			
			// Namespace awareness is needed so marshalled elements keep their namespace URIs in
			// the target document.
			dbf.setNamespaceAware(true);
			
			dbf.setSchema(schema);
			
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.newDocument();
			
			// Marshalling into an empty Document makes the root element of obj the document
			// element returned below.
			marshaller.marshal(obj, doc);
			
			return doc.getDocumentElement();

		} catch (JAXBException e) {
			throw generateXMLConversionException(e);
			
		} catch (ParserConfigurationException e) {
			throw generateXMLConversionException(e);
		}
	} //convertObjectToDOM
	
	
	/**
	 * Converts a DOM object into a formatted string.
	 * <p>
	 * Helper routine for printing.
	 * 
	 * @param elem Element holding the root of the XML document.  Must not be null.
	 * @return Formatted XML document in string format.
	 * @throws XMLConversionException
	 */
	public static String convertDOMToString(Element elem) throws XMLConversionException {

		// Use a Transformer for output 

		try {
			TransformerFactory xFactory = TransformerFactory.newInstance(); 
			Transformer xformer = xFactory.newTransformer(); 

			StringWriter sw = new StringWriter();
			StreamResult xformResult = new StreamResult(sw);
			
			// Xalan-specific indent width; without it INDENT yes may add line breaks with no
			// indentation.
			xformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			
			xformer.setOutputProperty(OutputKeys.INDENT, "yes");
			
			xformer.transform(new DOMSource(elem), xformResult);
			

			String str = sw.toString();
			// Closing a StringWriter has no effect, so the IOException branch is reached only
			// through this declared signature.
			sw.close();
			
			return str; 
			
		} catch (TransformerConfigurationException e) {
			throw generateXMLConversionException(e);
			
		} catch (TransformerException e) {
			throw generateXMLConversionException(e);
			
		} catch (IOException e) {
			throw generateXMLConversionException(e);
		} 

	} //convertDOMToString
	
	
	/**
	 * Parses a string into a DOM tree.
	 * 
	 * @param str String holding the XML document.  Must not be null.
	 * @return Element holding the root of the XML document holding data from the str.
	 * @throws XMLConversionException
	 */
	public static Element convertStringToDOM(String str)  throws XMLConversionException {
		return convertStringToDOM(str, null);
	}
	
	/**
	 * Parses a string into a DOM tree and validates it against the schema.
	 * 
	 * @param str String holding the XML document.  Must not be null.
	 * @param schema Schema of which the XML data should conform.  May be null, in which case the data will not be validated.
	 * @return Element holding the root of the XML document holding data from the str.
	 * @throws XMLConversionException
	 */
	public static Element convertStringToDOM(String str, Schema schema)  throws XMLConversionException {
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			
			dbf.setNamespaceAware(true);
			
			// A null schema turns validation off; when one is set, invalid input fails as a
			// SAXException.
			dbf.setSchema(schema);
			
			Document doc = null;
			DocumentBuilder db = null;

			db = dbf.newDocumentBuilder();
			// Entity resolution goes through NO_EXTERNAL_ENTITIES so a DOCTYPE or external entity
			// in str is read as empty content.
			db.setEntityResolver(NO_EXTERNAL_ENTITIES);
			// The document is parsed from a character stream, so an encoding declared in the prolog
			// does not change how the text is decoded.
			doc = db.parse(new InputSource(new StringReader(str)));

			Element elem = doc.getDocumentElement();
			
			return elem;

		} catch (ParserConfigurationException e) {
			throw generateXMLConversionException(e);
			
		} catch (SAXException e) {
			throw generateXMLConversionException(e);

		} catch (IOException e) {
			throw generateXMLConversionException(e);
		}

	} //convertStringToDOM
	

	/**
	 * Creates an XMLConversionException with childThrowable as its cause.
	 * 
	 * @param childThrowable Throwable which caused the exception.
	 */
	public static XMLConversionException generateXMLConversionException(Throwable childThrowable) {
		// Built with no message; the original failure is reachable only through getCause.
		XMLConversionException ex = new XMLUtil.XMLConversionException();
		ex.initCause(childThrowable);
		return ex;
		
	} //generateXMLConversionException
	
	/**
	 * Returns every descendant element matching tag at any depth, in document order; returns an
	 * empty list when nothing matches.
	 */
	public static List<Element> getElementList(Element inputElement, String tag) {
		List<Element> alertList = new ArrayList<Element>();
		
		NodeList nodelList = getElementsByTagNameWrapper( inputElement, tag);

		for (int k = 0; k < nodelList.getLength(); k++) {

			Node child = nodelList.item(k);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				alertList.add((Element) child);
			}

		}

		return alertList;
	}

	/**
	 * In case the tag name passed has a node namespace prefix
	 * We need to use getElementsByTagNameNS, however we dont know the
	 * namespace prefix.
	 * 
	 * This is a work around to avoid getting an empty node list in that case.
	 * 
	 * @param element
	 * @param tag
	 * @return
	 */
	private static NodeList getElementsByTagNameWrapper(Element element, String tag) {
		// Tries the qualified name first, for example "ns:capture"; the namespace-wildcard retry
		// matches only by local name, so a prefixed tag with no exact match still yields an empty
		// list.
		NodeList nodeList = element.getElementsByTagName(tag);
		
		if(nodeList.getLength() == 0) {
			nodeList = element.getElementsByTagNameNS("*", tag);
		}
		
		return nodeList;
	}

	/**
	 * Returns the text of the first descendant matching tagName, or null when xmlElement is null
	 * or nothing matches.
	 */
	public static String getTextValuebyTagName(Element xmlElement, String tagName)
	{
		if (xmlElement != null)
		{
			NodeList children =  getElementsByTagNameWrapper( xmlElement, tagName);
			int count = children.getLength();
			for (int k = 0; k < count; k++) 
			{
				Node child = children.item(k);
				if (child.getNodeType() == Node.ELEMENT_NODE)
				{
					Element e = (Element) child;
					// getTextContent concatenates all descendant text, including nested elements'
					// text.
					String value = e.getTextContent();
					return value;
					
				}
			}
			//below handles the case if the node is at top level to be fetched.
			if( count == 0 && xmlElement.getTagName().equals(tagName) && xmlElement.getNodeType() == Node.ELEMENT_NODE ) {
				String value = xmlElement.getTextContent();
				return value;
					
			}
	
		}
		return null;
		
	}
	
	
	/**
	 * Thrown when XML data cannot be converted between its string, DOM and object forms.
	 */
	public static class XMLConversionException extends Exception {
		public XMLConversionException() {
			
			super();
		}
		
		public XMLConversionException(String msg) {
			
			super(msg);
		}	
		
	} //XMLConversionException

	/**
	 * Unlike the string variants, parser failures escape as their original exception types rather
	 * than XMLConversionException.
	 */
	public static Element convertStreamToDOM(InputStream is) throws Exception
	{
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		
		dbf.setNamespaceAware(true);
		
		DocumentBuilder db = dbf.newDocumentBuilder();
		// Same entity blocking as convertStringToDOM, so external entities in the stream resolve
		// to empty content.
		db.setEntityResolver(NO_EXTERNAL_ENTITIES);
		Document doc = db.parse(is);

		Element element = doc.getDocumentElement();
		
		return element;

	} //convertStreamToDOM
	
	/**
	 * Reads only the first child; text split across several nodes or preceded by a comment returns
	 * just that first part, and "" when the first child is not character data.
	 */
	public static String getCharacterDataFromElement(Element e) {
		Node child = e.getFirstChild();
		if (child instanceof CharacterData) {
			CharacterData cd = (CharacterData) child;
			return cd.getData();
		}
		return "";
	}
	
	/**
	 * Find and return URL for a schema resource given the location.
	 * 
	 * @param location
	 * @return
	 */
	public static URL getSchemaURL(String location) {

		java.net.URL url;
		// Lookup goes through the context class loader, so the result depends on the calling
		// thread; returns null when location is not found.
		ClassLoader cl = Thread.currentThread().getContextClassLoader();

		url = cl.getResource(location);

		return url;
	}



} //XMLUtil

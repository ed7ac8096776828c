/*
 * Runs XSLT transformations and parses XML strings. Each transform gets a transformer from
 * TransformerCache for the named stylesheet and wraps the source node in a DOMSource. It writes
 * the output into a DOM node, a String or a caller's Writer, and rethrows any TransformerException
 * as a RuntimeException. The Locale overloads turn the locale into language, country and variant
 * stylesheet parameters. XML strings are parsed by one lazily created DocumentBuilder that is
 * shared under the class lock.
 */
package oracle.sysman.csp.common.xslt;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.xml.jaxp.JXDocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Class providing various static utility methods for transforming XML using
 * XSLT transformers.  This class obtains cached transformers from
 * TransformerCache to transform XML.  
 */

public class XSLTHelper
{
   /**
    * The builder is created lazily and shared; parsing is synchronized on this class because
    * DocumentBuilder instances are not thread-safe.
    */
   private static DocumentBuilder documentBuilder;

   private XSLTHelper()
   {
   }

   public static void doDOMTransform(String xslRelativeName, Node sourceNode, Node resultNode, Map paramsMap) {
	  // The compiled template is cached per stylesheet name, but each call gets its own new
	  // Transformer, so parameters set for one call do not carry over to other calls.
	  Transformer transformer = TransformerCache.getTransformer(xslRelativeName, paramsMap);
      Source xmlSource = new DOMSource(sourceNode);
      try {
		transformer.transform( xmlSource, new DOMResult( resultNode) );
	} catch (TransformerException e) {
		throw new RuntimeException("Unable to transform XML.", e);
	}
   }
   
   /**
    * A null locale still yields a non-null empty map, so the transform runs with no locale
    * parameters.
    */
   public static void doDOMTransform(String xslRelativeName, Node sourceNode, Node resultNode, Locale locale) {
	   Map paramsMap = new HashMap();
	   if(locale != null){
		   addLocaleParameters(paramsMap, locale);
	   }
	   doDOMTransform(xslRelativeName, sourceNode, resultNode, paramsMap);
   }
   
   public static String doDOM2HTMLTransform(String xslRelativeName, Node
           sourceNode, Map paramsMap) {
       // The whole output is held in memory as a String, so very large results are better sent
       // through doStreamTransform.
       Transformer transformer = TransformerCache.getTransformer(xslRelativeName, paramsMap);
       Source xmlSource = new DOMSource(sourceNode);
       StringWriter baosResult = new StringWriter();
       StreamResult strResult = new StreamResult( baosResult);
       String rv = null;
       try {
	    	transformer.transform( xmlSource, strResult);
	    	// The result is written as characters, so no charset decoding is needed here.
	    	rv = baosResult.toString();
	   } catch (TransformerException e) {
	 		throw new RuntimeException("Unable to transform XML.", e);
	   }
       return rv;
   }
   
   public static void doStreamTransform(String xslRelativeName, Node sourceNode, Writer writer, Map paramsMap) {
	   Transformer transformer = TransformerCache.getTransformer(xslRelativeName, paramsMap);
       Source xmlSource = new DOMSource(sourceNode);
       try {
		transformer.transform( xmlSource, new StreamResult(writer));
	} catch (TransformerException e) {
		throw new RuntimeException("Unable to transform XML.", e);
	}
   }
   
   public static void doStreamTransform(String xslRelativeName, Node sourceNode, Writer writer, Locale locale) {
	   Map paramsMap = new HashMap();
	   // Unlike the DOM overload, this one has no null check, so locale must be non-null because
	   // addLocaleParameters reads from it.
	   addLocaleParameters(paramsMap, locale);
	   doStreamTransform(xslRelativeName, sourceNode, writer, paramsMap);
   }

   /**
    * Keys that are already present are overwritten. For example, new Locale("fr", "CA") puts
    * language "fr", country "CA" and variant "".
    */
   public static void addLocaleParameters(Map paramsMap, Locale locale){
	   paramsMap.put("language", locale.getLanguage());
	   paramsMap.put("country", locale.getCountry());
	   paramsMap.put("variant", locale.getVariant());
   }
   
   public static Document getXMLDocument(String xmlString) {
	   // Null or empty input returns a new empty Document instead of failing to parse.
	   if (xmlString == null || "".equals(xmlString)) { //give back empty doc
		   return getDocumentBuilder().newDocument();
	   }

	      
	   InputSource xmlInput = 
	            new InputSource(new StringReader(xmlString));
	   
	   try {
		Document doc;
		// Locks the same monitor as the static synchronized getDocumentBuilder, so no other thread
		// can use the shared builder during the parse.
		synchronized (XSLTHelper.class) {
			doc = getDocumentBuilder().parse(xmlInput);
		}
		return doc;
	   } catch (SAXException e) {
		// Parse errors and read errors both become a RuntimeException whose message carries the
		// full input text.
		throw new RuntimeException("Unable to parse XML String - " + xmlString);
	   } catch (IOException e) {
		throw new RuntimeException("Unable to parse XML String - " + xmlString);
	   }
   }
   public static synchronized DocumentBuilder getDocumentBuilder() {
	   // Created on first use only; the method is synchronized, so concurrent first callers cannot
	   // create two builders.
	   if (documentBuilder == null){
           DocumentBuilderFactory factory = new JXDocumentBuilderFactory();
           try {
			documentBuilder = factory.newDocumentBuilder();
			// never resolve external entities or DTDs while parsing
			documentBuilder.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					// Each external entity or DTD reference resolves to empty content, so parsing
					// goes on without loading it.
					return new InputSource(new StringReader(""));
				}
			});
		    } catch (ParserConfigurationException e) {
			   throw new RuntimeException("Unable to obtain DocumentBuilder." );
		    }
	   }
	   
	   return documentBuilder;
   }
}

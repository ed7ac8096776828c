package oracle.sysman.csp.services.patch;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses collector info xml into a list of Collector instances.
 * <p> 
 * Instances of this class may be reused for subsequent parsing of collector xml.
 * </p>
 */
public class CollectorInfoXMLParser
{
	public CollectorInfoXMLParser()
	{
		super();
	}
	
	/**
	 * Method to parse the collector xml and return a list 
	 * of Collector instances. 
	 * @param collectorInfoXML the collector information xml
	 * @return a list of Collector instances
	 */
	public List parseCollectorInfoXML(String collectorInfoXML) 
		throws SAXException, IOException
	{
	    // Each call builds a new handler and parser, so one instance can be reused for later
	    // documents.
	    StringReader strReader = new StringReader(collectorInfoXML);
	    InputSource xmlInput = new InputSource(strReader);
	    
		CollectorInfoXMLHandler ciHandler = new CollectorInfoXMLHandler();
	  
	    SAXParser saxParser = getSAXParser();
		saxParser.parse(xmlInput, ciHandler);
		
		List collectorList = ciHandler.getCollectorList();
		return collectorList;
	}
	
	/**
	 * Method to return a new SAXParser
	 * @return SAXParser
	 */
	protected SAXParser getSAXParser()
		throws SAXException
	{
		SAXParserFactory saxFactory = SAXParserFactory.newInstance();
		// namespace aware so that handlers receive local names
		saxFactory.setNamespaceAware(true);
		SAXParser saxParser;
		try
		{
			// external entities are not resolved
			saxFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			saxParser = saxFactory.newSAXParser();
			return saxParser;
		}
		catch(ParserConfigurationException e)
		{ // unable to locate a parser
			throw new RuntimeException("Unable to locate SAXParseer", e);
		}
	}
	

	
	/**
	 * Handler which collects a Collector instance for each Collector element
	 */
	final public class CollectorInfoXMLHandler extends DefaultHandler
	{
		private List collectorList;
		
		public CollectorInfoXMLHandler()
		{
			collectorList = new ArrayList();
		}
			
		public void startElement(String uri, String localName, String qName, Attributes attributes)
		{
			// Only the start tag matters; each Collector element yields one entry, in document
			// order. Missing attributes leave null values.
			if (localName.equals("Collector"))
			{
				populateCollector(attributes);
			}
		}
		/**
		 * Helper method to create a Collector instance from the element
		 * attributes and add it to the list
		 */
		private void populateCollector(Attributes attributes)
		{
			Collector collector = new Collector();
			
			String value = attributes.getValue("filename");
			collector.setFileName(value);
			
			value = attributes.getValue("aruId");
			collector.setAruId(value);
			
			collectorList.add(collector);
		}
		/**
		 * Nothing is collected from element content, so end tags need no handling.
		 */
		public void endElement(String uri, String localName, String qName)
		{
		}
		
		/**
		 * Returns the live list, not a copy.
		 */
		public List getCollectorList()
		{
			return collectorList;
		}
	}
}

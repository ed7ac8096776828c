package oracle.sysman.emas.model.logmgmt.xml;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.provider.FMWProviderFinder;
import oracle.sysman.emSDK.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FMWProviderXMLParser
{
	// The logger.
	private static Logger m_log = Logger.getLogger("oracle.sysman.emas.model.logmgmt", "oracle.sysman.emas.rsc.logmgmt.MASLogViewerMsg");
	
	// Strings needed for validation of XML file
	private static final String JAXP_SCHEMA_LANGUAGE = "http://java.sun.com/xml/jaxp/properties/schemaLanguage";
	private static final String W3C_XML_SCHEMA = "http://www.w3.org/2001/XMLSchema";
	private static final String JAXP_SCHEMA_SOURCE = "http://java.sun.com/xml/jaxp/properties/schemaSource";
	
 	// Strings needed to parse the XML file 
	private static final String FMW_PROVIDER_INTG_TAG 			= "FMWProviderIntg";
	private static final String PROVIDER_FINDER_TAG 			= "ProviderFinder";
	private static final String CLASS_ATT 						= "class";
	private static final String TARGET_TYPES_ATT 				= "targetTypes";
		
	public static List<FMWProviderIntgInstance> getFMWProviderIntgInstances() throws Exception
	{
		// List to be returned
		List<FMWProviderIntgInstance> intgInstances = new ArrayList<FMWProviderIntgInstance>();			
		
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		
		// Namespace aware parsing
		dbf.setNamespaceAware(true);			
		// To validate the XML file
		dbf.setValidating(true);
		try {
			// Do not resolve external entities
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setExpandEntityReferences(false);
		}
		catch (Exception ex) {
			// Parser does not support these features; continue without them.
		}
		try {
			// To set the lang which is used later in validation
			dbf.setAttribute(JAXP_SCHEMA_LANGUAGE, W3C_XML_SCHEMA);
		}
		catch (Exception ex) {
			// If parser doesn't support validation then it will croak.
			// So ignore the exception.
		}

		ClassLoader classLoader = FMWProviderXMLParser.class.getClassLoader();
		InputStream xsdIn = classLoader.getResourceAsStream("oracle/sysman/emas/model/logmgmt/xml/FMWProviderIntg.xsd");
		Scanner xsdScanner = new Scanner(xsdIn, StandardCharsets.UTF_8.toString()).useDelimiter("\\A");
		String xsdText = xsdScanner.hasNext() ? xsdScanner.next() : "";
		xsdScanner.close();
		InputStream xsdSourceStream = new ByteArrayInputStream(xsdText.getBytes(StandardCharsets.UTF_8));
		dbf.setAttribute(JAXP_SCHEMA_SOURCE, xsdSourceStream);

		InputStream xmlIn = classLoader.getResourceAsStream("oracle/sysman/emas/model/logmgmt/xml/FMWProviderIntg.xml");
		Scanner xmlScanner = new Scanner(xmlIn, StandardCharsets.UTF_8.toString()).useDelimiter("\\A");
		String xmlText = xmlScanner.hasNext() ? xmlScanner.next() : "";
		xmlScanner.close();
		InputStream xmlStream = new ByteArrayInputStream(xmlText.getBytes(StandardCharsets.UTF_8));

		DocumentBuilder docBuilder = dbf.newDocumentBuilder();				
		Document doc = docBuilder.parse(xmlStream);	
		doc.getDocumentElement().normalize();
		
		NodeList nodes = doc.getChildNodes();
		for (int i=0; i < nodes.getLength(); i++) 
		{
			Node node = nodes.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {			
				if (((Element)node).getTagName().equals(FMW_PROVIDER_INTG_TAG))
				{
					Element elem = (Element)node;					
					intgInstances = parseFMWProviderIntgNode(elem);
				}
			}
		}
		
		return intgInstances;
	}	
	
	private static List<FMWProviderIntgInstance> parseFMWProviderIntgNode(Element p_node)
	{
		// List to be returned
		List<FMWProviderIntgInstance> intgInstances = new ArrayList<FMWProviderIntgInstance>();			

		// Get the children nodes
		NodeList nodes = p_node.getChildNodes();
		
		// Iterate through all the children
		for (int i=0; i < nodes.getLength(); i++) 
		{
			Node node = nodes.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {			
				Element elem = (Element)node;					
				if (elem.getTagName().equals(PROVIDER_FINDER_TAG)) {
					FMWProviderIntgInstance intgInstance = parseProviderFinderNode(elem);
					if (intgInstance != null) {
						intgInstances.add(intgInstance);
					}
				}
			}
		}
		
		return intgInstances;
	}
	
	private static FMWProviderIntgInstance parseProviderFinderNode(Element p_node)
	{
		FMWProviderIntgInstance intgInstance = null;		
	
		// Get the class name
		String className = p_node.getAttribute(CLASS_ATT);
		if (className != null) {
			className = className.trim();
		}

		// Class name must be present and must not be all blanks 
		if (className != null && className.length() > 0) {
			String[] targetTypesArray = null;
			// Get the target types array.
			String targetTypesStr = p_node.getAttribute(TARGET_TYPES_ATT);
			if (targetTypesStr != null) {
				targetTypesArray = targetTypesStr.split(",");				 
			}
		
			// Target types array must be present and must not be empty.			
			if (targetTypesArray != null && targetTypesArray.length > 0) {				
				// Create target types list
				List<String> targetTypes = new ArrayList<String>();
				
				String targetType = null;				
				for (int i=0; i < targetTypesArray.length; i++) 
				{
					targetType = targetTypesArray[i].trim();
					if (targetType.length() > 0) {
						targetTypes.add(targetType);						
					}
				}
				
				// Targets types list must not be empty
				if (targetTypes.size() <= 0) {
					return intgInstance;
				}
				
				// Instantiate the provider finder				
				FMWProviderFinder providerFinder = getClassInstance(className);
				if (providerFinder == null) {
					return intgInstance;
				}
				
				// Create the provider intg instance and return
				intgInstance = new FMWProviderIntgInstance();
				intgInstance.setIntgClassName(className);
				intgInstance.setTargetTypes(targetTypes);
				intgInstance.setProviderFinder(providerFinder);
			}
		}		
				
		return intgInstance;
	}	
		
	private static FMWProviderFinder getClassInstance(String p_className)
	{
		FMWProviderFinder providerFinder = null;
		try {
			Class cls = Class.forName(p_className);
			providerFinder = (FMWProviderFinder)cls.newInstance();
		} catch (Throwable t) {
			providerFinder = null;
			m_log.finest("Invalid FMW Log Integration class", t);
		}
		
		return providerFinder;
	}
}

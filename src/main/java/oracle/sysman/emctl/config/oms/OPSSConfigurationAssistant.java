/*
 * Rewrites a JPS XML config file in place so that its repository JDBC settings point at a given
 * connect string and its TLS properties match an optional secure repository config.
 * updateDestJpsConfig parses the file, reads the current jdbc.url through getJpsRepos and copies
 * the file to a timestamped backup. It rewrites the jdbc.url and audit loader entries only when
 * the connect part differs. It then strips the TLS properties from the props.db.1 property set,
 * re-adds them from the config when one is present, and writes the whole DOM back over the
 * original file. The helpers share nothing but the parsed Document passed between them.
 */
package oracle.sysman.emctl.config.oms;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Optional;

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

import oracle.sysman.core.sec.config.omr.JDBCProperties;
import oracle.sysman.core.sec.config.omr.SecureOMRConfig;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emctl.util.ctxt.CommandContextException;
import oracle.sysman.omsca.util.CoreOMSConfigAssistantUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Is Responsible to update the JPS.XML with correct REPOSISTORY jdbc detatils
 *
 */
public class OPSSConfigurationAssistant 
{
	private static final Logger m_logger = Logger.getLogger (OPSSConfigurationAssistant.class);

	private static final String OPTIONS_ARRAY = "options";
	private static final String OPTIONS = "Options";
	private static final String JAVA_STRING_TYPE = "java.lang.String";
	private static final String PROPERTY_GETTER_METHOD = "getPropertySet";
	/**
	 * Name attribute of the propertySet whose TLS entries are stripped and rebuilt.
	 */
	private static final String DB_PROPS_IDENTIFIER = "props.db.1";
	public static final String OPSS_CONFIGMBEAN = "com.oracle.jps:type=JpsConfig";


	
	
	/**
	 * Passing an empty Optional means any existing TLS properties in props.db.1 are removed and
	 * none are added back.
	 */
	static void updateDestJpsConfig (String jpsFile, String resposConn) throws ParserConfigurationException, SAXException,
			IOException, TransformerConfigurationException, TransformerException, CommandContextException 
	{
		updateDestJpsConfig(jpsFile, resposConn, Optional.<SecureOMRConfig>empty());
		
	}
	
	/**
	 * A parse failure throws before the backup is taken or the file is touched; the file is
	 * overwritten only at the very end.
	 */
	static void updateDestJpsConfig (String jpsFile, String resposConn, Optional<SecureOMRConfig> secureOMRConfig) throws ParserConfigurationException, SAXException,
			IOException, TransformerConfigurationException, TransformerException, CommandContextException 
	{
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance ();
		// Namespace awareness lets the getElementsByTagNameNS("*", ...) lookups match property and
		// propertySet elements by local name, whatever namespace they carry.
		dbFactory.setNamespaceAware (true);
		// Do not resolve external entities or DTDs while reading the config file
		dbFactory.setFeature ("http://xml.org/sax/features/external-general-entities", false);
		dbFactory.setFeature ("http://xml.org/sax/features/external-parameter-entities", false);
		dbFactory.setFeature ("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

		DocumentBuilder dBuilder = null;
		File file = new File (jpsFile);
		Document doc = null;
		// When set, the jdbc.url and audit loader values are left as they are; the TLS properties
		// are still rewritten either way.
		Boolean skipURLUpdate = false;

		try 
		{
			dBuilder = dbFactory.newDocumentBuilder ();
			doc = dBuilder.parse (file);
			String jpsJdbcUrl = getJpsRepos (doc);
			// getJpsRepos returns only the part after ":@", e.g. "host:1521/svc" from
			// "jdbc:oracle:thin:@host:1521/svc", so resposConn is compared in that bare form. A
			// file with no jdbc.url yields "" and the update goes ahead. resposConn must be
			// non-null because equals is called on it.
			if (resposConn.equals (jpsJdbcUrl))
				skipURLUpdate = true;
		} 
		catch (SAXException | ParserConfigurationException e) 
		{
			m_logger.log (Level.SEVERE, "Failed to parse XML file " + file + e);
			// The error is logged and rethrown unchanged; an IOException from parse is not caught
			// here and propagates without this log line.
			throw e;
		}

		// The HH pattern is a 24-hour clock, so backups taken at different hours of a day get
		// distinct names.
		SimpleDateFormat df = new SimpleDateFormat ("yyyy_MM_dd_HH_mm_ss");
		String bakFileName = jpsFile + "." + df.format (new Date ());
		// The copy is taken from the file on disk before any edit is saved, so it holds the
		// pre-update content that the transform below replaces.
		CoreOMSConfigAssistantUtil.regularCopy (new File (jpsFile), new File (bakFileName));

		if (!skipURLUpdate) 
		{
			updateJpsRepos (doc, resposConn);
		}

		final Document finalDoc = doc;
		updateJpsReposTLSProperties(finalDoc, secureOMRConfig);

		Transformer transformer;
		TransformerFactory transformerFactory;
		try 
		{
			// The factory implementation is named explicitly and loaded through this class's
			// loader; a failure to create it surfaces as TransformerConfigurationException.
			transformerFactory = TransformerFactory.newInstance ("com.sun.org.apache.xalan.internal.xsltc.trax.TransformerFactoryImpl",
                    OPSSConfigurationAssistant.class.getClassLoader());
			transformer = transformerFactory.newTransformer ();
			transformer.setOutputProperty (OutputKeys.INDENT, "yes");
			transformer.setOutputProperty (OutputKeys.OMIT_XML_DECLARATION, "no");
			DOMSource source = new DOMSource (doc);
			// The result targets the same File that was parsed, so the original content is
			// replaced by the edited DOM.
			StreamResult result = new StreamResult (file);

			transformer.transform (source, result);
		} 
		catch (TransformerConfigurationException e) 
		{
			m_logger.log (Level.SEVERE, "Exception while getting an instance of Transformer" + e);
			throw e;
		} 
		catch (TransformerException e) 
		{
			m_logger.log (Level.SEVERE, "Exception while writing to XML file " + file + e);
			throw e;
		}

	}

	/**
	 * Every propertySet named props.db.1, in any namespace, is handled: its old TLS entries are
	 * removed first, then entries from the config are appended when it is present.
	 */
	private static void updateJpsReposTLSProperties(final Document finalDoc, Optional<SecureOMRConfig> secureOMRConfig) {
		NodeList propertySets = finalDoc.getElementsByTagNameNS("*" , "propertySet");
		for(int i = 0; i < propertySets.getLength(); i++){
			Node item = propertySets.item(i);
			if(item.getNodeType() == Node.ELEMENT_NODE){
				Element element = (Element) item;
				String name = element.getAttribute("name");
				m_logger.info("found element " + name);
				if (DB_PROPS_IDENTIFIER.equals(name)) {
					removeExistingTLSProperties(element);
					secureOMRConfig.ifPresent(x -> addTLSProperties(finalDoc, item, x));
				}
			}
		}
	}

	/**
	 * Only direct children are checked, against the six JDBCProperties trust and key store names;
	 * deeper descendants are not examined.
	 */
	private static void removeExistingTLSProperties(Element element) {
		NodeList childNodes = element.getChildNodes();
		for(int i = 0; i < childNodes.getLength(); i++){
			Node item = childNodes.item(i);
			if(item.getNodeType() == Node.ELEMENT_NODE){
				Element childElement  = (Element) item;
				String name = childElement.getAttribute("name");
				if(JDBCProperties.TRUSTSTORE.toString().equals(name) ||
						JDBCProperties.TRUSTSTORE_TYPE.toString().equals(name) ||
						JDBCProperties.TRUSTSTORE_PASSWORD.toString().equals(name) ||
						JDBCProperties.KEYSTORE.toString().equals(name) ||
						JDBCProperties.KEYSTORE_TYPE.toString().equals(name) ||
						JDBCProperties.KEYSTORE_PASSWORD.toString().equals(name)) {
					m_logger.info("Removing element " + name);
					element.removeChild(item);
					// the child list is live, so the next node now sits at this index
					i--;
				}
			}
		}
	}

	/**
	 * The trust store property is always appended; the password, the type and the three key store
	 * properties are added only when their Optional holds a value. New elements go after the
	 * existing children of the property set.
	 */
	private static void addTLSProperties(Document xmlDoc, Node dbPropertySet, SecureOMRConfig secureOMRConfig) {
		m_logger.info("Adding properties");

		dbPropertySet.appendChild(createPropertyElement(xmlDoc, secureOMRConfig.getTrustStore(), "javax.net.ssl.trustStore"));
		secureOMRConfig.getTrustStorePassword().ifPresent(x -> dbPropertySet.appendChild(createPropertyElement(xmlDoc, x, "javax.net.ssl.trustStorePassword")));
		secureOMRConfig.getTrustStoreType().ifPresent(x -> dbPropertySet.appendChild(createPropertyElement(xmlDoc, x, "javax.net.ssl.trustStoreType")));

		secureOMRConfig.getKeyStore().ifPresent(x -> dbPropertySet.appendChild(createPropertyElement(xmlDoc, x, "javax.net.ssl.keyStore")));
		secureOMRConfig.getKeyStorePassword().ifPresent(x -> dbPropertySet.appendChild(createPropertyElement(xmlDoc, x, "javax.net.ssl.keyStorePassword")));
		secureOMRConfig.getKeyStoreType().ifPresent(x -> dbPropertySet.appendChild(createPropertyElement(xmlDoc, x, "javax.net.ssl.keyStoreType")));
	}

	/**
	 * x is the value and s the name; the element is created with createElement, so it has no
	 * namespace.
	 */
	private static Element createPropertyElement(Document xmlDoc, String x, String s) {
		Element element = xmlDoc.createElement("property");
		element.setAttribute("name", s);
		element.setAttribute("value", x);
		return element;
	}

	private static void updateJpsRepos (Document doc, String reposConn) 
	{
		NodeList ldapList = doc.getElementsByTagNameNS ("*", "property");
		for (int temp = 0; temp < ldapList.getLength (); temp++) 
		{
			Node node = ldapList.item (temp);

			if (node.getNodeType () == Node.ELEMENT_NODE) 
			{
				Element element = (Element) node;
				String id = element.getAttribute ("name");

				if ("jdbc.url".equals (id) || "audit.loader.jdbc.string".equals (id)) 
				{
					m_logger.log (Level.INFO, "Changing Repository details for name : " + element.getAttribute ("name"));
					element.setAttribute ("value", "jdbc:oracle:thin:@" + reposConn);
					m_logger.log (Level.INFO, "Changed repository details " + reposConn);
				}
			}
		}
	}

	/**
	 * Returns the text after ":@" in the first jdbc.url property value, or an empty string when no
	 * such property exists.
	 */
	private static String getJpsRepos (Document doc) 
	{
		NodeList ldapList = doc.getElementsByTagNameNS ("*", "property");
		StringBuffer reposConn = new StringBuffer ();
		for (int temp = 0; temp < ldapList.getLength (); temp++) 
		{
			Node node = ldapList.item (temp);

			if (node.getNodeType () == Node.ELEMENT_NODE) 
			{
				Element element = (Element) node;
				String id = element.getAttribute ("name");

				if ("jdbc.url".equals (id)) 
				{
					reposConn = new StringBuffer (element.getAttribute ("value"));
					// The +2 also drops the ":@" itself: in "jdbc:oracle:thin:@db:1521/s", ":@"
					// starts at index 16, so delete(0, 18) leaves "db:1521/s".
					reposConn.delete (0, reposConn.indexOf (":@") + 2);
					m_logger.log (Level.INFO, "Getting repository details " + reposConn);
					// Get jdbc.url once so break else replace reposConn multipletimes.
					break;
				}
			}
		}
		return reposConn.toString ();
	}


}

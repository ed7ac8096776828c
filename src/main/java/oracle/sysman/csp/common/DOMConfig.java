package oracle.sysman.csp.common;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.sysman.csp.common.exception.ConfigException;
import oracle.sysman.csp.cspserver.CSPAppServer;
import oracle.sysman.csp.resources.CommonMsgID;
import oracle.sysman.emSDK.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Wrapper around DOM to allow retrieving values from the configuration
 * using a more simple object model.
 * 
 * Configuration information is retrieved using "path" strings.  The format
 * of a path is dot-separated element names.  For example, if an XML
 * configuration looks as follows:
 * <pre>
 *  &lt;configuration&gt;
 *      &lt;element&gt;
 *          &lt;value&gt;some info&lt;/value&gt;
 *      &lt;/element&gt;
 *      &lt;element&gt;
 *          &lt;value&gt;more info&lt;/value&gt;
 *      &lt;/element&gt;
 *      &lt;singleton&gt;
 *          &lt;value&gt;a single item&lt;/value&gt;
 *      &lt;/singleton&gt;
 *  &lt;/configuration&gt;
 * </pre>
 * The path <tt>configuration.element.value</tt> would produce an array with the first
 * element being the value <tt>some info</tt> and the second being the value <tt>more info</tt>
 * while the path <tt>configuration.singleton.value</tt> would produce a single value, a string,
 * <tt>a single item</tt>.
 * 
 */
public class DOMConfig {
	private static Logger s_logger = Logger.getLogger(DOMConfig.class, "resources/CommonMsg");
	private Element         m_root  = null;
	private Element         m_localRoot  = null;
	private ServerConfig	m_config = null;
	/**
	 * Static, so setValidate affects every DOMConfig built afterwards, in every thread.
	 */
	private static boolean  m_validate  = true;
	public static void setValidate(boolean validate){
		m_validate = validate;
	}

	/**
	 * Construct a DOM Config
	 * 
	 * @param config server configuration providing the resources
	 * @param resource name of resource XML file to load
	 * @throws ConfigException
	 */
	DOMConfig(ServerConfig config, String resource) throws ConfigException {
	    m_config = config;
	    try {
		    InputStream sxml = m_config.getResourceAsStream(resource);

		    DocumentBuilderFactory factory = DocumentBuilderFactory
			    .newInstance();

		    factory.setValidating(m_validate);
		    DocumentBuilder parser = factory.newDocumentBuilder();
		    // External entities and DTDs are resolved through ServerConfig.
		    parser.setEntityResolver(m_config);
		    Document doc;
		    try {
		    	doc = parser.parse(sxml);
		    } finally {
		    	if (sxml != null)
		    		sxml.close();
		    }
		    m_root = doc.getDocumentElement();
		    m_root.normalize();
		    
			String baseName = resource;
			int lastSlashIndex = baseName.lastIndexOf("/");
			// Only the file name is kept, so "conf/a.xml" looks for an override at "local/a.xml".
			if ( lastSlashIndex >= 0 )
				baseName = baseName.substring(lastSlashIndex+1);
			String localResource = "local/" + baseName;
	    	try {
	    		sxml = m_config.getResourceAsStream(localResource);
	    	} catch (IOException e) {
	    		// An IOException opening the override ends the constructor with only m_root set;
	    		// if it returns null instead, the parse below fails and is reported as a parse
	    		// error.
	    		return;  // This bit of configuration has nothing local.
	    	}
			try {
				doc = parser.parse(sxml);
			} finally {
				if (sxml != null)
					sxml.close();
			}
			m_localRoot = doc.getDocumentElement();
			m_localRoot.normalize();
			s_logger.fine("Local Resource File: " + localResource);
	    } catch (SAXException e) {
		    String [] args = new String[2];
		    args[0] = resource;
		    args[1] = e.getMessage();
		    String msg = CSPAppServer.getCommonMessage(CommonMsgID.RESOURCE_PARSE_ERROR, args);
	        throw new ConfigException(msg);
	    } catch (IOException e) {
		    String [] args = new String[2];
		    args[0] = resource;
		    args[1] = e.getMessage();
		    String msg = CSPAppServer.getCommonMessage(CommonMsgID.RESOURCE_PARSE_ERROR, args);
	        throw new ConfigException(msg);
	    } catch (Exception e) {
		    String [] args = new String[2];
		    args[0] = resource;
		    args[1] = e.getMessage();
		    String msg = CSPAppServer.getCommonMessage(CommonMsgID.RESOURCE_PARSE_ERROR, args);
	        throw new ConfigException(msg);
	    }
	}

	/**
	 * Retrieve one or more elements from the configuration by path
	 * 
	 * @param name path name
	 * @return XML element(s) corresponding to path
	 */
	public Element[] getElements(String name) {
		return getElements(name, true);
	}

	/**
	 * Retrieve one or more elements from the configuration by path
	 * 
	 * @param name path name
	 * @param filterModules currently not used
	 * @return XML element(s) corresponding to path
	 */
	public Element[] getElements(String name, boolean filterModules) {

	    List list = new ArrayList();
	    
	    Map emap = new HashMap();
	    if ( m_localRoot != null )
	    	addElements(list, emap, m_localRoot, name);
    	addElements(list, emap, m_root, name);

	    Element[] elms = new Element[list.size()];
	    list.toArray(elms);
	    return elms;
	}
	
	/**
	 * At each level the walk follows only the first child with a matching name, compared without
	 * regard to case; only the last level gathers every match.
	 */
	private void addElements(List list, Map nameMap, Element root, String elementPath) {

	    Element elm = root;

	    StringTokenizer st = new StringTokenizer(elementPath, ".");

	    while (st.hasMoreTokens()) {
		String partName = st.nextToken();
		boolean lastPart = !st.hasMoreTokens();
		boolean found = false;
		NodeList children = elm.getChildNodes();

		for (int i = 0; i < children.getLength(); ++i) {
		    Node n = children.item(i);
		    if (n.getNodeType() != Node.ELEMENT_NODE) {
		    	continue;
		    }

		    if (n.getNodeName().equalsIgnoreCase(partName)) {
		    	found = true;
		    	if (!lastPart) {
		    		elm = (Element) n;
		    	    break;
		    	} else {
		    		// Elements without a name attribute are never deduplicated, so both local and
		    		// base copies appear.
		    		String name = ((Element)n).getAttribute("name");
		    		if ( name != null && name.length() > 0 ) {
						if ( nameMap.get(name) != null ) {
							s_logger.fine("Using local configuration for: " + n.getNodeName() + "." + name);
							continue;
						} else
							nameMap.put(name, n);
					}
		    		list.add(n);
		    	}
		    }
		}
		// A missing intermediate level leaves list unchanged.
		if (!found) {
		    return;
		}
	    }

	}

	/**
	 * Retrieve a property by path name
	 * @param strProperty property name.
	 * @return property string or null
	 */
	public String getProperty(String strProperty) {

		String value = null;
		// A property in the local file overrides the base one outright; it has no merging.
		if ( m_localRoot != null ) {
			value = getXMLProperty(m_localRoot, strProperty);
			if ( value != null ) {
				return value;
			}
		}
		
		value = getXMLProperty(m_root, strProperty );
		
	    return value;
	}
	
	
	private String getXMLProperty(Element root, String strProperty) {

	    String value = null;
	    Element elm = root;

	    StringTokenizer st = new StringTokenizer(strProperty, ".");
	    while (st.hasMoreTokens()) {
		String partName = st.nextToken();
		boolean found = false;
		NodeList children = elm.getChildNodes();

		for (int i = 0; i < children.getLength(); ++i) {
		    Node n = children.item(i);
		    if (n.getNodeType() != Node.ELEMENT_NODE)
			continue;

		    if (n.getNodeName().equalsIgnoreCase(partName)) {
			elm = (Element) n;
			found = true;
			break;
		    }
		}
		if (!found)
		    return null;
	    }

	    // contents of last element.
	    Node n = elm.getFirstChild();
	    if (n != null) {
		value = n.getNodeValue();
		if (value != null)
		    return value.trim();
	    }
	    return value;
	}
}

/*
 * Holds the settings of one JDBC data source and converts them to and from a "jdbc-data-source"
 * XML element: the name, driver class, URL, password, connection properties, JNDI names and JMX
 * targets. toXMLElement writes the scalar fields through the inherited _addChild helper and then
 * builds nested property, JNDI-name and target lists. loadFromXml reads the same tag names back,
 * so the two methods must change together when a tag is added or renamed. The driver key is
 * reached only through its accessors and takes no part in either XML method. Arrays and the map
 * are stored and returned as given, so callers share them with this object.
 */
package oracle.sysman.emas.sdk.remoteop;

import java.util.HashMap;
import java.util.Map;

import javax.management.ObjectName;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class JDBCDataSourceData 
    extends BaseData
{
    public static final String XML_TAG_DATASOURCE = "jdbc-data-source";
    public static final String XML_TAG_DS_NAME = "data-source-name";
    public static final String XML_TAG_DRIVER_CLASS = "driver-name";
    public static final String XML_TAG_DRIVER_KEY = "driver-key";
    public static final String XML_TAG_URL = "url";
    public static final String XML_TAG_PROPERTIES = "properties";
    public static final String XML_TAG_PROPERTY = "property";
    public static final String XML_TAG_NAME = "name";
    public static final String XML_TAG_VALUE = "value";
    public static final String XML_TAG_PASSWORD = "password";
    public static final String XML_TAG_JNDI_NAMES = "jndi-names";
    public static final String XML_TAG_JNDI_NAME = "jndi-name";
    public static final String XML_TAG_TARGETS = "targets";
    public static final String XML_TAG_TARGET = "target";    
    
    private String _dsName;
    private String _driverClass;
    private String _driverKey;
    /**
     * Each entry becomes its own jndi-name element under jndi-names, kept in array order.
     */
    private String[] _jndiName;
    private String _dbUrl;
    private String _dbPassword;
    /**
     * Written as name/value pairs; blank keys are dropped on output and null values are written as
     * empty text.
     */
    private Map<String,String> _properties;
    /**
     * Held as JMX object names: toString shows only each one's Name key property, while the XML
     * form stores the whole string of each.
     */
    private ObjectName[] _targets;
    
    public JDBCDataSourceData()
    {
        
    }
    
    public void setDsName(String dsName)
    {
        _dsName = dsName;
    }
    
    public String getDsName()
    {
        return _dsName;
    }
    
    public void setDriverClass(String driverClass)
    {
        _driverClass = driverClass;
    }
    
    public String getDriverClass()
    {
        return _driverClass;
    }
   
    public void setDriverKey(String driverKey)
    {
        _driverKey = driverKey;
    }
    
    public String getDriverKey()
    {
        return _driverKey;
    }
    
    public void setJndiName(String[] jndiName)
    {
        _jndiName = jndiName; 
    }
    
    public String[] getJndiName()
    {
        return _jndiName;
    }
    
    public void setDbUrl(String dbUrl)
    {
        _dbUrl = dbUrl;
    }
    
    public String getDbUrl()
    {
        return _dbUrl;
    }
    
    public void setDbPassword(String dbPassword)
    {
        _dbPassword = dbPassword;
    }
    
    public String getDbPassword()
    {
        return _dbPassword;
    }
    
    public void setProperties(Map<String,String> properties)
    {
        _properties = properties;
    }
    
    public Map<String,String> getProperties()
    {
        return _properties;
    }
    
    public ObjectName[] getTargets()
    {
        return _targets;
    }
    
    public void setTargets(ObjectName[] targets)
    {
        _targets = targets;
    }
    /**
     * Gives the data source name followed, when targets are set, by each target's Name key in
     * parentheses, e.g. "myDS (s1,s2)"; a null name prints as "null", and so does a null target or
     * one with no Name key.
     */
    public String toString()
    {
        StringBuilder buf = new StringBuilder();
        buf.append(_dsName);
        if(_targets != null)
        {
            buf.append(" (");
            for(int i=0;i<_targets.length;i++)
            {
                if(i > 0)
                {
                    buf.append(","); // Separator
                }
                // The ternary keeps the expression typed as String, so a null target appends the
                // text "null" instead of throwing.
                buf.append(_targets[i] == null ? null : _targets[i].getKeyProperty("Name")); 
            }
            buf.append(")");
         } 
        
        return buf.toString();
    }
    
    /**
     * Returns the XML element representing this JDBC data source for JDBC
     * configuration management.
     * 
     * @param xmlDocument The XML document used to build up the XML element
     * 
     * @return the data source element
     */
    public XMLElement toXMLElement(XMLDocument xmlDocument)
    {
        // Children are appended in a fixed order: name, driver class, URL and password, then the
        // optional properties, jndi-names and targets lists.
        XMLElement dsElement = (XMLElement) xmlDocument.createElement(XML_TAG_DATASOURCE);
        
        _addChild(xmlDocument,dsElement,XML_TAG_DS_NAME,_dsName);
        _addChild(xmlDocument,dsElement,XML_TAG_DRIVER_CLASS,_driverClass);
        _addChild(xmlDocument,dsElement,XML_TAG_URL,_dbUrl);
        _addChild(xmlDocument,dsElement,XML_TAG_PASSWORD,_dbPassword);
        // The properties element is added for any non-empty map, so a map holding only blank keys
        // still yields an empty properties element.
        if(_properties != null && _properties.size()>0)
        {
            XMLElement proprtiesElement = (XMLElement)xmlDocument.createElement(XML_TAG_PROPERTIES);
            dsElement.appendChild(proprtiesElement);
            for(String key:_properties.keySet())
            {
                // Keys are tested after trimming but written untrimmed; loadFromXml trims names
                // again, so " k " comes back as "k".
                if(key == null || key.trim().length() == 0)
                {
                    continue;
                }
                String val = _properties.get(key);
                // Null values become empty text, so every property element gets both a name and a
                // value child.
                val = val == null ? "" : val;
                // create a node for the property data
                XMLElement proprtyElement = (XMLElement)xmlDocument.createElement(XML_TAG_PROPERTY);
                proprtiesElement.appendChild(proprtyElement);               
                _addChild(xmlDocument,proprtyElement,XML_TAG_NAME,key);
                _addChild(xmlDocument,proprtyElement,XML_TAG_VALUE,val);
            }
           
        }

        // A null or empty array writes no jndi-names element, which loadFromXml treats as leaving
        // its field unchanged.
        if(_jndiName != null && _jndiName.length >0)
        {
            XMLElement jndiElement = (XMLElement)xmlDocument.createElement(XML_TAG_JNDI_NAMES);
            dsElement.appendChild(jndiElement);
            for(int i=0;i<_jndiName.length;i++)
            {
                // create a node for each of the jndi names
                _addChild(xmlDocument,jndiElement,XML_TAG_JNDI_NAME,_jndiName[i]);
            }            
        }      
        
        if(_targets != null && _targets.length >0)
        {
            XMLElement jndiElement = (XMLElement)xmlDocument.createElement(XML_TAG_TARGETS);
            dsElement.appendChild(jndiElement);
            for(int i=0;i<_targets.length;i++)
            {
                // create a node for each of the targets
                _addChild(xmlDocument,jndiElement,XML_TAG_TARGET,_targets[i] == null ? null : _targets[i].toString());
            }            
        }
                      
        return dsElement;
    }
    
    /**
     * Loads the jdbc datadata from its xml representation used for 
     * jdbc configuration management
     * 
     * @param dsElement the data source element
     */
    public void loadFromXml(Element dsElement)
    {
        /*
         * Load the datasource name
         */
        _dsName = _getChildText(dsElement,XML_TAG_DS_NAME);
        // The four scalar fields are always overwritten, whereas properties, JNDI names and
        // targets are replaced only when matching elements exist, so a reused instance can keep
        // those from an earlier state.
        _driverClass = _getChildText(dsElement,XML_TAG_DRIVER_CLASS);
        _dbUrl = _getChildText(dsElement,XML_TAG_URL);
        _dbPassword = _getChildText(dsElement,XML_TAG_PASSWORD);
        // Read properties 
        NodeList properties = dsElement.getElementsByTagName(XML_TAG_PROPERTY);
        // getElementsByTagName matches descendants at any depth in document order, so property
        // elements are found whether or not they sit inside a properties element.
        if(properties != null && properties.getLength()>0)
        {
            Map<String,String> propertiesMap = new HashMap<String,String>();
            for(int i=0;i<properties.getLength();i++)
            {
                Element property = (Element)properties.item(i);
                String name = _getChildText(property,XML_TAG_NAME);
                // Despite its name this variable holds the property's value text, not its name.
                String key = _getChildText(property,XML_TAG_VALUE);
                if(name == null || name.trim().length() == 0)
                {
                    continue;
                }
                // Names are trimmed, and since they are HashMap keys a repeated name keeps the
                // value of its last occurrence.
                propertiesMap.put(name.trim(),key);
            }
            setProperties(propertiesMap);
        }
        // Array length equals the number of "jndi-name" elements, each contributing its own
        // text content.
        NodeList jndiNameNodes = dsElement.getElementsByTagName(XML_TAG_JNDI_NAME);
        if(jndiNameNodes != null && jndiNameNodes.getLength() >0)
        {
            String[] jndiNames = new String[jndiNameNodes.getLength()];
            for(int i=0;i<jndiNames.length;i++)
            {
                // getTextContent returns all text inside the element, not trimmed.
                jndiNames[i] = jndiNameNodes.item(i).getTextContent();                
            }
            setJndiName(jndiNames);
        }
        NodeList targetNodes = dsElement.getElementsByTagName(XML_TAG_TARGET);
        if(targetNodes != null && targetNodes.getLength() >0)
        {
            ObjectName[] targets = new ObjectName[targetNodes.getLength()];            
            for(int i=0;i<targetNodes.getLength();i++)
            {
                String targetStr = targetNodes.item(i).getTextContent();                
                try
                {
                    // A string the ObjectName constructor rejects is logged and its slot left
                    // null, so the array keeps one slot per target element in XML order.
                    targets[i] = new ObjectName(targetStr);
                }
                catch(Exception e)
                {
                    WLSJobRunner.log("Invalid target ",e);
                    targets[i] = null;
                }
            }
            setTargets(targets);
        }
    }
}

/*
 * SAX callback that reads a licensable target types XML document into a table keyed by target type
 * name. The root LicensableTargetTypes element supplies the file version. Each
 * LicensableTargetType element becomes one LicensableTargetType built from its value, label, nlsid
 * and resource_bundle attributes. Both results are read through the getters once parsing ends.
 */
package oracle.sysman.eml.license.repoless;

import java.util.Hashtable;

import oracle.sysman.eml.license.LicensableTargetType;
import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class LicensableTargetTypesHandler extends DefaultHandler
{
    private static final Log4jLogger m_log = Log4jLogger.getInstance(LicensableTargetTypesHandler.class);
    private Hashtable<String, LicensableTargetType> typeMap = null;
    private String fileVersion = null;

	public LicensableTargetTypesHandler()
	{
        // instantiate the hashtable
        typeMap = new Hashtable<String, LicensableTargetType>();

	}
	
    public void startDocument()
    {
    } // startDocument()

    public void endDocument()
    {
    } // endDocument()

    public void startElement(String uri, String name, String qName, Attributes atts)
    {
        String typeName = null;
        String label = null;
        String nlsid = null;        
        String bundle = null;
        
        // Matching uses the name argument rather than qName, and elements with any other name are
        // ignored.
        if ("LicensableTargetTypes".equals(name)) 
        {
        	fileVersion = atts.getValue("version");
        }
        else if ("LicensableTargetType".equals(name)) 
        {
            typeName = atts.getValue("value");
            label = atts.getValue("label");
            nlsid = atts.getValue("nlsid");
            bundle = atts.getValue("resource_bundle");
            
            LicensableTargetType targetType = new LicensableTargetType();
            targetType.setTargetType(typeName);
            targetType.setLabel(label);
            targetType.setNlsid(nlsid);
            targetType.setBundleName(bundle);
            
			if (m_log.isDebugEnabled())
			{
				m_log.debug("Target Type Name:: " + typeName);
			}
            
			if (typeMap != null)
			{
				// A repeated value replaces the earlier entry. A missing value attribute makes
				// this put throw NullPointerException, because Hashtable rejects null keys.
				typeMap.put(typeName, targetType);
			}
        }
    }
    
    public void endElement(String uri, String name, String qName, Attributes atts)
    {
    } // endElement()
    
    
    public Hashtable getLicensableTargetTypesList()
    {
        return typeMap;
    }    
    
    public String getXMLFileVersion()
    {
        return fileVersion;
    }	
}

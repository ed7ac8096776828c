/*
 * SAX callback that turns a license definitions XML document into a table from target type to the
 * list of PackObject entries defined for it. Each LicenseTargetType element opens a new list, and
 * each Pack appends a PackObject to the current list. The Pack_Display_Label, Pack_Description and
 * Pack_Abbr elements that follow fill in the most recent pack. The root element's version
 * attribute is kept for getFileVersion.
 */
package oracle.sysman.eml.license.repoless;

import java.util.ArrayList;
import java.util.Hashtable;

import oracle.sysman.eml.license.PackObject;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class LicenseDefinitionsHandler extends DefaultHandler 
{
	private PackObject packObject = null;
    private Hashtable<String, ArrayList> definitionsMap = null;
    private ArrayList<PackObject> packList = null;
    private String targetType = null;
    private String fileVersion = null;

	public LicenseDefinitionsHandler()
	{
		super();
		definitionsMap = new Hashtable<String, ArrayList>();
	}
	
    public void startDocument()
    {
    } // startDocument()

    public void endDocument()
    {
    } // endDocument()

    public void startElement(String uri, String name, String qName, Attributes atts)
    {
    	if ("LicenseDefinitions".equals(name))
    	{
    		fileVersion = atts.getValue("version");
    	}
    	else if ("LicenseTargetType".equals(name))
    	{
    		targetType = atts.getValue("value");
    		packList = new ArrayList<PackObject>();
    		// The list is registered before any packs are added, so later Pack elements reach the
    		// table through this reference. A repeated type value replaces its earlier list, and a
    		// missing value attribute throws NullPointerException because Hashtable rejects null
    		// keys.
    		definitionsMap.put(targetType, packList);
    	}
    	else if ("Pack".equals(name))
    	{
    		String packLabel = atts.getValue("label");
    		packObject = new PackObject();
    		packObject.setPackLabel(packLabel);
    		packObject.setTargetType(targetType);
    		// A Pack that comes before any LicenseTargetType is built but not stored.
    		if (packList != null)
    		{
    			packList.add(packObject);
    		}
    	}
    	else if ("Pack_Display_Label".equals(name))
    	{
    		String dispValue = atts.getValue("value");
    		String dispNlsid = atts.getValue("nlsid");
    		if (packObject != null)
    		{
    			packObject.setPackDisplayLabel(dispValue);
    			packObject.setPackLabelNlsId(dispNlsid);
    		}
    	}
    	else if ("Pack_Description".equals(name))
    	{
    		String descValue = atts.getValue("value");
    		String descNlsid = atts.getValue("nlsid");
    		if (packObject != null)
    		{
    			packObject.setPackDescription(descValue);   
    			packObject.setPackDescriptionNlsId(descNlsid);
    		}
    	}
    	else if ("Pack_Abbr".equals(name))
    	{
    		String abbrValue = atts.getValue("value");
    		if (packObject != null)
    		{
    			packObject.setPackAbbr(abbrValue);
    		}
    	}
    }
    
    
    public void endElement(String uri, String name, String qName, Attributes atts)
    {
    } // endElement()
    
    
    public Hashtable getLicenseDefinitions()
    {
        return definitionsMap;
    }
    
    public String getFileVersion()
    {
    	return fileVersion;
    }
    
}

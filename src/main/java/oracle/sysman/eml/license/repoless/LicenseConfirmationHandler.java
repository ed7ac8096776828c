/*
 * Reads and writes the license confirmation XML document, which records for each target whether
 * its license was confirmed, by whom and when. Parsing builds a table of LicenseConfirmation
 * objects keyed by target name followed by target type. printXML writes such a table back in the
 * same element layout, so a file parsed here and printed again keeps its structure. Child elements
 * fill the confirmation created by the most recent LicenseTarget element.
 */
package oracle.sysman.eml.license.repoless;

import java.util.Hashtable;
import java.util.Iterator;

import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.eml.license.LicenseConfirmation;
import oracle.sysman.eml.license.LicenseTargetProps;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * LicenseConfirmationHandler - class responsible for SAX parsing of the license confirmation xml file.  
 * 
 */
public class LicenseConfirmationHandler extends DefaultHandler 
{
	private LicenseTargetProps targetProps = null;
	private LicenseConfirmation licenseConfirmation = null;
	private String fileVersion = null;
    private Hashtable<String, LicenseConfirmation> confirmationsMap = null;
    /**
     * Kept across LicenseTarget elements and never reset, so it supplies the key until the next
     * License_Target_Name element.
     */
    private String targetName = null;
    private String targetType = null;

	public LicenseConfirmationHandler() 
	{
		super();
		confirmationsMap = new Hashtable<String, LicenseConfirmation>();
	}

    public void startDocument()
    {
    } // startDocument()

    public void endDocument()
    {
    } // endDocument()

    public void startElement(String uri, String name, String qName, Attributes atts)
    {
    	if ("LicenseConfirmation".equals(name))
    	{
    		fileVersion = atts.getValue("version");
    	}
    	else if ("LicenseTarget".equals(name))
    	{
    		// Starts a new entry, which the following child elements populate until the next
    		// LicenseTarget.
    		licenseConfirmation = new LicenseConfirmation();
    		targetProps = new LicenseTargetProps();
    		licenseConfirmation.setTargetProps(targetProps);
    	}
    	else if ("License_Target_Name".equals(name))
    	{
    		targetName = atts.getValue("value");
    		if (targetProps != null)
    		{
    			targetProps.setTargetName(targetName);
    		}
    	}
    	else if ("License_Target_Type".equals(name))
    	{
    		targetType = atts.getValue("value");
    		if (targetProps != null)
    		{
    			targetProps.setTargetType(targetType);
    		}
    		// The entry is stored when the type arrives, so License_Target_Name must come before
    		// License_Target_Type; name db1 and type oracle_database give the key
    		// "db1oracle_database". The map holds this same object, so Confirmation, Confirmed_By
    		// and Confirmed_Time read later still update the stored entry.
    		if (targetName != null && targetType != null)
    		{
    		    String confKey = targetName+targetType;
    			confirmationsMap.put(confKey, licenseConfirmation);
    		}
    	}
    	else if ("Confirmation".equals(name))
    	{
    		String confirmation = atts.getValue("value");
    		if (licenseConfirmation != null)
    		{
    			licenseConfirmation.setConfirmation(confirmation);
    		}
    	}
    	else if ("Confirmed_By".equals(name))
    	{
    		String confirmedBy = atts.getValue("value");
    		if (licenseConfirmation != null)
    		{
    			licenseConfirmation.setConfirmedBy(confirmedBy);
    		}
    	}
    	else if ("Confirmed_Time".equals(name))
    	{
    		String confirmedTime = atts.getValue("value");
    		if (licenseConfirmation != null)
    		{
    			licenseConfirmation.setConfirmedTime(confirmedTime);
    		}
    	}
    }
    
    public void endElement(String uri, String name, String qName, Attributes atts)
    {
    } // endElement()
    
    /**
     * Returns the map of license confirmation list retrieved by parsing the license confirmation xml
     * @return confirmationsMap
     */
    public Hashtable getLicenseConfirmations()
    {
    	return confirmationsMap;
    }
    
    /**
     * 
     * @return The current version of the xml file
     */
    public String getFileVersion()
    {
    	return fileVersion;
    }
    
	/**
	 * Static and synchronized on the class, so concurrent writers are serialized. Entries come out
	 * in the table's key iteration order, each as a LicenseTarget block of five self-closing
	 * elements. Every stored confirmation needs non-null target props, or the getter chain throws
	 * NullPointerException.
	 */
	protected static synchronized void printXML(XmlPrintWriter xmlpw, String fileVersion, Hashtable licenseConfirmationMap)
	{
		xmlpw.println("<?xml version=\"1.0\" ?>");
		xmlpw.println("");
        xmlpw.print('<');
        xmlpw.print("LicenseConfirmation");
        xmlpw.printAttr("version", fileVersion);
        xmlpw.println('>');

        Iterator iterator = licenseConfirmationMap.keySet().iterator();
        
        while (iterator.hasNext())
        {
        	printIndents(xmlpw, 1);
        	xmlpw.beginTag("LicenseTarget");

        	String keyString = (String) iterator.next();
        	LicenseConfirmation confirmation = (LicenseConfirmation) licenseConfirmationMap.get(keyString);
        	
        	printIndents(xmlpw, 2);
            printTagWithAttributes(xmlpw, "License_Target_Name", "value", confirmation.getTargetProps().getTargetName());
            
            printIndents(xmlpw, 2);
            printTagWithAttributes(xmlpw, "License_Target_Type", "value", confirmation.getTargetProps().getTargetType());
            
            printIndents(xmlpw, 2);
            printTagWithAttributes(xmlpw, "Confirmation", "value", confirmation.getConfirmation());

            printIndents(xmlpw, 2);
            printTagWithAttributes(xmlpw, "Confirmed_By", "value", confirmation.getConfirmedBy());
           	
            printIndents(xmlpw, 2);
            printTagWithAttributes(xmlpw, "Confirmed_Time", "value", confirmation.getConfirmedTime());
           	
        	printIndents(xmlpw, 1);
        	xmlpw.endTag("LicenseTarget");
        	xmlpw.println("");
        }
        
        xmlpw.endTag("LicenseConfirmation");
	}
    
	/**
	 * Writes one self-closing element carrying a single attribute, then ends the line.
	 */
	private static void printTagWithAttributes(XmlPrintWriter xmlpw, String tag, String name, String value)
	{
    	xmlpw.print('<');
    	xmlpw.print(tag);
    	xmlpw.printAttr(name, value);
    	xmlpw.println("/>");
	}
		
	/**
	 * Each level adds two spaces, so level 1 indents LicenseTarget and level 2 indents its
	 * children.
	 */
	private static void printIndents(XmlPrintWriter xmlpw, int numTimes)
	{
		String indentTab = "  ";
		for (int i=0;i<numTimes;i++)
		{
			xmlpw.print(indentTab);
		}		
	}
	
}

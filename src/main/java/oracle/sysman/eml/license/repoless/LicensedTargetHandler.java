/*
 * Parses the licensed-targets XML through SAX callbacks into a map from target key to the list of
 * pack entries for that target. The static printToXml writes such a map back in the same element
 * layout that startElement reads. Between callbacks, the fields hold the current target's
 * properties, its pack list and the latest pack, so the elements must arrive nested as
 * LicenseTarget, then name and type, then Pack entries.
 */
package oracle.sysman.eml.license.repoless;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.eml.license.LicenseTargetProps;
import oracle.sysman.eml.license.LicensedTarget;
import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class LicensedTargetHandler extends DefaultHandler
{

    private static final Log4jLogger m_log = Log4jLogger.getInstance(LicensedTargetHandler.class);
    /**
     * Maps target name concatenated with target type to the LicensedTarget list built from that
     * target's Pack elements.
     */
    private Hashtable<String, ArrayList> licensedTargets = null;
    private LicenseTargetProps targetProps = null;
    private LicensedTarget licensedTarget = null;
    private String fileVersion = null;
    private ArrayList<LicensedTarget> packs = null;
    private String targetName = null;
    private String targetType = null;

    public LicensedTargetHandler()
    {
        licensedTargets = new Hashtable<>();
    }

    @Override
    public void startDocument()
    {
    }

    @Override
    public void endDocument()
    {
    }

    @Override
    public void startElement(String uri, String name, String qName, Attributes atts)
    {
        // Matching uses the local-name argument; the root element carries the file version.
        if("LicensedTargets".equals(name))
        {
            fileVersion = atts.getValue("version");
        } else
        if("LicenseTarget".equals(name))
        {
            // A new list and property object start for each LicenseTarget, and the Pack elements
            // that follow add to this list.
            packs = new ArrayList<>();
            targetProps = new LicenseTargetProps();
        } else
        if("License_Target_Name".equals(name))
        {
            targetName = atts.getValue("value");
            if(targetProps != null)
                targetProps.setTargetName(targetName);
        } else
        if("License_Target_Type".equals(name))
        {
            targetType = atts.getValue("value");
            if(targetProps != null)
                targetProps.setTargetType(targetType);
            if(m_log.isDebugEnabled())
                m_log.debug("Target Type Name:: " + targetType);
            // The list goes into the map as soon as the type is seen; Pack elements added later
            // still appear, because the map holds this same list. Example: "db1" and
            // "oracle_database" give the key "db1oracle_database", and a repeated key replaces the
            // earlier list.
            if(targetName != null && targetType != null )
            {
            	String keyString = targetName + targetType;
                licensedTargets.put(keyString, packs);
            }
        } else
        if("Pack".equals(name))
        {
            // Every pack of a target shares that target's single LicenseTargetProps object.
            licensedTarget = new LicensedTarget();
            licensedTarget.setTargetProps(targetProps);
            packs.add(licensedTarget);
        } else
        if("Pack_Name".equals(name))
        {
            // Pack_Name and Pack_Licensed set values on the most recently opened Pack.
            String packlabel = atts.getValue("value");
            licensedTarget.setPackLabel(packlabel);
        } else
        if("Pack_Licensed".equals(name))
        {
            String licensed = atts.getValue("value");
            licensedTarget.setPackLicensed(licensed);
        }
    }

    public void endElement(String uri, String name, String qName, Attributes atts)
    {
    }

    public Hashtable getLicensedTargets()
    {
        return licensedTargets;
    }

    public String getFileVersion()
    {
        return fileVersion;
    }

    protected static synchronized void printToXml(XmlPrintWriter xmlpw, String fileVersion, Hashtable licensedTargetsMap)
    {
        xmlpw.println("<?xml version=\"1.0\" ?>");
        xmlpw.println("");
        xmlpw.print('<');
        xmlpw.print("LicensedTargets");
        xmlpw.printAttr("version", fileVersion);
        xmlpw.println('>');
        // Hashtable key order is unspecified, so targets may be written in a different order from
        // the one they were read in.
        Iterator iterator = licensedTargetsMap.keySet().iterator();
        while(iterator.hasNext()) 
        {
            printIndents(xmlpw, 1);
            xmlpw.beginTag("LicenseTarget");
            String keyString = (String)iterator.next();
            ArrayList<LicensedTarget> packInfoList = (ArrayList)licensedTargetsMap.get(keyString);
            // Target name and type come from the first pack's properties, so each list must hold
            // at least one element or get(0) throws IndexOutOfBoundsException.
            LicensedTarget targetInfo = packInfoList.get(0);
            printIndents(xmlpw, 2);
            printTagWithAttributes(xmlpw, "License_Target_Name", "value", targetInfo.getTargetProps().getTargetName());
            printIndents(xmlpw, 2);
            printTagWithAttributes(xmlpw, "License_Target_Type", "value", targetInfo.getTargetProps().getTargetType());
            for(int i = 0; i < packInfoList.size(); i++)
            {
                LicensedTarget packInfo = packInfoList.get(i);
                printIndents(xmlpw, 2);
                xmlpw.beginTag("Pack");
                printIndents(xmlpw, 3);
                printTagWithAttributes(xmlpw, "Pack_Name", "value", packInfo.getPackLabel());
                printIndents(xmlpw, 3);
                printTagWithAttributes(xmlpw, "Pack_Licensed", "value", packInfo.getPackLicensed());
                printIndents(xmlpw, 2);
                xmlpw.endTag("Pack");
            }

            printIndents(xmlpw, 1);
            xmlpw.endTag("LicenseTarget");
            xmlpw.println("");
        }
        xmlpw.endTag("LicensedTargets");
    }

    private static void printTagWithAttributes(XmlPrintWriter xmlpw, String tag, String name, String value)
    {
        xmlpw.print('<');
        xmlpw.print(tag);
        xmlpw.printAttr(name, value);
        xmlpw.println("/>");
    }

    /**
     * Prints two spaces per level; level 3 gives six spaces.
     */
    private static void printIndents(XmlPrintWriter xmlpw, int numTimes)
    {
        String indentTab = "  ";
        for(int i = 0; i < numTimes; i++)
            xmlpw.print("  ");

    }
}

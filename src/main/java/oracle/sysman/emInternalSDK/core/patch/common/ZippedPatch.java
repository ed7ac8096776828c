package oracle.sysman.emInternalSDK.core.patch.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * This class is modelled to represent the Zipped Patch.  
 * It is used to find out whether the patch is a CRS or GI Bundle Patch, 
 * whether the patch contains any SQL Scripts to be executed in "UPGRADE" mode, whether it has 
 * root scripts, what are the target types that this patch affects etc.
 * The patch is read as an InputStream from the software library, and just the relevant XMLs 
 * are read out of the zip and parsed to extract this information.
 */
public class ZippedPatch
{
    /**
     * Child element of oneoff_inventory whose text sets the rolling flag.
     */
    private static final String ROLLING = "online_rac_installable";

    private static final Logger LOGGER = Logger.getLogger(ZippedPatch.class);
    private String patchID;
    private String patchURN;
    private boolean isCRSPatch = false;
    private boolean isGIPatch = false;;
    private boolean isExecSQLInUpgradeMode = false;
    private List<String> affectedTargetsType = new ArrayList<String>();
    private boolean rolling = false;    
    /**
     * Written only when an entry whose name ends in patchmd.xml is read, otherwise stays false.
     */
    private boolean rootScriptExist;;

    /**
     * Constructor for Zipped Patch.  
     * If you have a Patch object handy, you can directly pass in the Patch object to this constructor for Zipped Patch.
     * Otherwise you can pass in the patchID and urn.  
     * 
     * @param patch  Patch object (if available at the caller place)
     */
    public ZippedPatch(Patch patch) {
      // Throws NullPointerException for a null patch; the ZippedPatch(String, URN) constructor
      // below does the same for a null URN.
      this(patch.getPatchID(), patch.getUrn());
    }

    /**
     * Constructor for Zipped Patch.  
     * If you have a Patch object handy, you can directly pass in the Patch object to this constructor for Zipped Patch.
     * Otherwise you can pass in the patchID and urn.  
     * 
     * @param patchID  Patch ID (for ex.: "8775025")
     * @param patchURN  The URN of the Patch (for ex.: "oracle.swd.oui.core.generic.2.0.0.0:8775025")
     */
    public ZippedPatch(String patchID, URN patchURN) {
      this(patchID, patchURN.toString());
    }

    /**
     * This is an overloaded constructor - to provide an option to pass just the patchID 
     * and patchURN as a String instead of 'URN' object that was used in the above constructor.  
     * For more details please see the Javadoc comments on the above constructor.
     * 
     * @param patchID
     * @param patchURN
     */
    public ZippedPatch(String patchID, String patchURN) {
      this.patchID = patchID;
      this.patchURN= patchURN;
    }
  
    /**
     * This method returns a boolean parameter (which indicates whether the zipped 
     * patch is a CRS Bundle Patch or not).  
     * 
     * The User of this method is expected to call "analyze" method before calling this.
     * If "analyze" method is not called, then this method will not give you the correct result.
     * 
     * @return "true", if the corresponding patch is a CRS Bundle Patch. Otherwise, it returns "false".
     */
    public boolean isCRSBundlePatch() {
      return isCRSPatch;
    }

    /**
     * This method returns a boolean parameter (which indicates whether the zipped 
     * patch is a GI Bundle Patch or not).  
     * 
     * The User of this method is expected to call "analyze" method before calling this.
     * If "analyze" method is not called, then this method will not give you the correct result.
     * 
     * @return "true", if the corresponding patch is a Grid Infrastructure Bundle Patch. 
     *         Otherwise, it returns "false".
     */
    public boolean isGIBundlePatch() {
      return isGIPatch;
    }    
      
    /**
     * This method returns a boolean flag - which indicates whether the corresponding 
     * zipped patch has any SQL scripts that needs to be executed in UPGRADE mode (by user).
     * 
     * The User of this method is expected to call "analyze" method before calling this.
     * If "analyze" method is not called, then this method will not give you the correct result.
     * 
     * @return "true", if the corresponding zipped patch has any SQL script(s) that needs 
     *         to be executed in UPGRADE mode (by user). Otherwise, it returns "false".
     */
    public boolean isSQLExecutionInUpgradeMode() {
      return isExecSQLInUpgradeMode;
    }
    
    /**
     * This method returns a boolean flag - which indicates whether the corresponding 
     * patch has any root scripts.
     * 
     * @return "true", if the corresponding patch has any root script(s).
     *         Otherwise, it returns "false".
     */
    public boolean isRootScriptPresent() {
      return rootScriptExist;
    }    
      
    /**
     * This method returns a list of all the affected targets' type that this zipped patch touches/affects.
     * 
     * The User of this method is expected to call "analyze" method before calling this.
     * If "analyze" method is not called, then this method will return an empty list.   
     * 
     * @return list of all the 'targets affected types' (lower case) that this patch affects on the system,
     *         for example "crs", "siha", "rac" and "sidb".
     */
    public List <String> getAllAffectedTargetsType() {
      return affectedTargetsType;
    }
  
    /**
     * This method returns a boolean flag - which indicates whether this zipped patch touches/affects 
     * the CRS target OR not.
     * 
     * The User of this method is expected to call "analyze" method before calling this.
     * If "analyze" method is not called, then this method will not give you the correct result.
     * 
     * @return "true", if this zipped patch touches/affects the CRS target. Otherwise, returns "false".
     *         A Zipped patch is considered to have affected the CRS target on a system if the file 
     *         "bundle.xml" (which contains info about the "affected targets") has an entry for "crs".
     */
    public boolean isCRSTargetAffected() {
      // Values are stored in lower case, so these checks compare against lower-case literals.
      return getAllAffectedTargetsType().contains("crs");
    }

    /**
     * This method returns a boolean flag - which indicates whether this zipped patch touches/affects 
     * the Single Instance HA target OR not.
     * 
     * The User of this method is expected to call "analyze" method before calling this.
     * If "analyze" method is not called, then this method will not give you the correct result.
     * 
     * @return "true", if this zipped patch touches/affects the Single Instance HA target. Otherwise, returns "false".
     *         A Zipped patch is considered to have affected the SIHA target on a system if the file 
     *         "bundle.xml" (which contains info about the "affected targets") has an entry for "siha".
     */
    public boolean isSIHATargetAffected() { 
      return getAllAffectedTargetsType().contains("siha");
    }

    /**
     * This method returns a boolean flag - which indicates whether this zipped patch touches/affects 
     * Real Application Clusters Database OR not.
     * 
     * The User of this method is expected to call "analyze" method before calling this.
     * If "analyze" method is not called, then this method will not give you the correct result.
     * 
     * @return "true", if this zipped patch touches/affects Real Application Clusters Database. Otherwise, returns "false".
     *         A Zipped patch is considered to have affected the RAC Database target on a system if the file 
     *         "bundle.xml" (which contains info about the "affected targets") has an entry for "rac".
     */
    public boolean isRACTargetAffected() { 
      return getAllAffectedTargetsType().contains("rac");
    }

    /**
     * This method returns a boolean flag - which indicates whether this zipped patch touches/affects 
     * the Single Instance database OR not.
     * 
     * The User of this method is expected to call "analyze" method before calling this.
     * If "analyze" method is not called, then this method will not give you the correct result.
     * 
     * @return "true", if this zipped patch touches/affects the Single Instance database. Otherwise, returns "false".
     *         A Zipped patch is considered to have affected the "Single Instance Database" on a system if the file 
     *         "bundle.xml" (which contains info about the "affected targets") has an entry for "sidb".
     */
    public boolean isSADBTargetAffected() {
      return getAllAffectedTargetsType().contains("sidb");
    }

    /**
     * This method crawls through the Zipped Patch and reads the metadata XMLs 
     * that can be used to get targets affected.  
     * It also determines if this zip is one of CRS BP. 
     * O/P is stored as variables in this object's scope.
     * 
     * To get View on this class, user must call one of the above public methods 
     * after calling this analyze method.  Otherwise they return no result.
     * @param conn
     * @param user
     * @throws Exception 
     */
    public void analyze(Connection conn, String user) throws Exception {
      // These locals gather results across all zip entries; the flags they drive are set only
      // after the stream is fully walked.
      boolean preRootScriptFound = false;
      boolean postRootScriptFound = false;
      boolean sqlMigrate = false;
      String bundlePatchType = null;
  
      InputStream patchStream = PAUtils.getPatchStreamFromSwlib(patchURN, conn, user);
  
      if (patchStream == null)
        throw new Exception("Error occurred while trying to get InputStream of the patch.");
  
      //required objects
      ZipInputStream zipIS = null;    
  
      try {
        zipIS = new ZipInputStream(patchStream);

        ZipEntry zipe = null;
  
        // Walks every entry until the end of the archive.
        while (zipIS != null && (zipe = zipIS.getNextEntry()) != null) {
          String zEntName = zipe.getName();
  
          // Zip entry names always use '/' as the separator, so the paths are matched with '/'.
          if (zEntName.contains(patchID + "/" + "custom" + "/" + "scripts" +
                          "/" + "prerootpatch.sh" ))
            preRootScriptFound = true;
  
          if (zEntName.contains(patchID + "/" + "custom" + "/" + "scripts" +
                          "/" + "postrootpatch.sh" ))
            postRootScriptFound = true;
  
          // The second pattern also matches every name the first one does, so any entry containing
          // etc/config/inventory is parsed as inventory XML.
          if (zEntName.contains("etc" + "/" + "config" + "/" + "inventory.xml") ||
              zEntName.contains("etc" + "/" + "config" + "/" + "inventory")) {

            byte by[] = new byte[1024];
            ByteArrayOutputStream sb = new ByteArrayOutputStream();
            int readSz = 0;
  
            // Bytes are gathered whole and decoded once with the platform default charset.
            while( (readSz = zipIS.read(by, 0, by.length)) > 0 ) {
              sb.write(by, 0, readSz);
            }
  
            parseInventoryXML(sb.toString());
            // The continue skips closeEntry; getNextEntry moves past the rest of the entry by
            // itself.
            continue;
          } else if (zEntName.trim().equals("bundle.xml")) {  

            byte by[] = new byte[1024];
            ByteArrayOutputStream sb = new ByteArrayOutputStream();
            int readSz = 0;
  
            while( (readSz = zipIS.read(by, 0, by.length)) > 0 ) {
              sb.write(by, 0, readSz);
            }
  
            // If several root bundle.xml entries exist, the last one read sets the type, while
            // target types from all of them add up.
            bundlePatchType = parseBundleXML(sb.toString());
            continue;
          } else if (zEntName.trim().endsWith("patchmd.xml")) {  
            byte by[] = new byte[1024];
            ByteArrayOutputStream sb = new ByteArrayOutputStream();
            int readSz = 0;
  
            while( (readSz = zipIS.read(by, 0, by.length)) > 0 ) {
              sb.write(by, 0, readSz);
            }      
            // The field and the method share a name; this is the String overload.
            rootScriptExist = rootScriptExist(sb.toString());
  
            //later entries may still be needed.  So keep reading.
            continue;
          }
  
          zipIS.closeEntry();
        }
      } finally {
        // Closing the zip stream also closes patchStream underneath it; the second close is then
        // normally a no-op.
        if( zipIS != null) {
          zipIS.close();
        }
  
        if (patchStream != null) {
          patchStream.close();
        }
      }

      // check for CRS BP
      if (preRootScriptFound && postRootScriptFound)
        isCRSPatch = true;
  
      // check for GI BP
      if ((bundlePatchType != null) && (bundlePatchType.equalsIgnoreCase("GI_BUNDLE")))
        isGIPatch = true;
    }
  
    /**
     * @param inventoryXML
     * @throws Exception 
     */
    private void parseInventoryXML(String inventoryXML) throws Exception {
      Document doc = null;
      
      try {
        doc = parseXMLString(inventoryXML);
      } catch (Exception e) {
        LOGGER.severe("Error occured while parsing inventory.xml!", e);
        // Logged here so the failing file is named, then rethrown, which aborts analyze.
        throw e;
      }
      
      NodeList inventoryNodeList = doc.getElementsByTagName("oneoff_inventory");
      
      if ( inventoryNodeList != null ) {
        for (int i=0; i < inventoryNodeList.getLength(); i++) {
          Node inventoryNode = inventoryNodeList.item(i);
          NodeList children = inventoryNode.getChildNodes();
            
          if ( children != null && children.getLength() != 0) {
            for (int j=0; j < children.getLength(); j++) {
              Node child = children.item(j);
                              
              if ( "sql_migrate".equals(child.getNodeName()) ) {
                isExecSQLInUpgradeMode = "true".equalsIgnoreCase(child.getTextContent());
              } else if ( ROLLING.equals(child.getNodeName())) {
                rolling  = "true".equalsIgnoreCase(child.getTextContent());
              }
            }
          }
        }
      }
    }

    /**
     * @param bundleXML
     * @throws Exception 
     */
    private String parseBundleXML(String bundleXML) throws Exception {
      String bundlePatchType = null;
      Document doc = null;
      
      try {
        doc = parseXMLString(bundleXML);
      } catch (Exception e) {
        LOGGER.severe("Error occured while parsing bundle.xml!", e);
        throw e;
      }
      
      Element bundleElement = doc.getDocumentElement();

      if (bundleElement != null && bundleElement.hasAttribute("type")) {
        bundlePatchType = bundleElement.getAttribute("type");
      }

      NodeList entityNodeList = doc.getElementsByTagName("entity");
        
      if ( entityNodeList != null ) {
        for (int i=0; i < entityNodeList.getLength(); i++) {
          Node entityNode = entityNodeList.item(i);
          NodeList targetNodeList = entityNode.getChildNodes();
            
          if ( targetNodeList != null) {
            for (int j=0; j < targetNodeList.getLength(); j++) {
              Node target = targetNodeList.item(j);
              
              // Skips text and comment nodes so the cast to Element cannot fail.
              if (target.getNodeType() == Node.ELEMENT_NODE) {                      
                Element targetElement = (Element)target;
                              
                if ( "target".equals(targetElement.getNodeName()) && targetElement.hasAttribute("type")) {
                 String targetType = targetElement.getAttribute("type");

                 // Keeps the list free of duplicates regardless of case, e.g. "CRS" and "crs" give
                 // one entry.
                 if(!affectedTargetsType.contains( targetType.toLowerCase())) {                     
                   affectedTargetsType.add(targetType.toLowerCase());
                 }
                }
              }
            }
          }
        }
        
      }
      return bundlePatchType;
    }

    private boolean rootScriptExist(String xml) throws Exception {
      Document doc = null;

      try {
        doc = parseXMLString(xml);
      } catch (Exception e) {
        LOGGER.severe("Error occured while parsing patchmd.xml!", e);
        throw e;
      }

      // The || stops early, so postDeployScripts is checked only when no pre-deploy root script is
      // found.
      return rootScriptExist(doc, "preDeployScripts") || rootScriptExist(doc, "postDeployScripts");
    }

    /**
     * Looks only at the first element named root and returns true on the first script with runAs
     * exactly "root" (case-sensitive).
     */
    private boolean rootScriptExist(org.w3c.dom.Document doc, String root) {
      NodeList deployScriptsNodeList = doc.getElementsByTagName(root);
        
      if ( deployScriptsNodeList != null && deployScriptsNodeList.getLength() > 0) {
        Element deployScriptsNode = (Element)deployScriptsNodeList.item(0);
        NodeList scriptsNodeList = deployScriptsNode.getElementsByTagName("script");

        if ( scriptsNodeList != null && scriptsNodeList.getLength() > 0) {
          for (int j=0; j < scriptsNodeList.getLength(); j++) {
           Element script = (Element)scriptsNodeList.item(j);

            if ("root".equals(script.getAttribute("runAs"))) {
              return true;
            }
          }
        }
      }
      return false;
    }

    private Document parseXMLString(String xmlString) 
      throws ParserConfigurationException, SAXException, IOException 
    {
      DocumentBuilder docBuilder = null;
      Document       doc = null;
      DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();  

      // This setting only affects documents validated against a DTD. Because DOCTYPE is rejected
      // below, it has no effect in practice.
      docBuilderFactory.setIgnoringElementContentWhitespace(true);

      // Each feature is attempted separately, so a parser lacking one still gets the other; a
      // failure is only logged.
      try {
        // If you can't have the features turned on, lets warn the user 
        docBuilderFactory.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
      } catch (Exception e) {
        LOGGER.severe("Error occured while setting the Feature:  http://javax.xml.XMLConstants/feature/secure-processing. However, ignoring this since the XMLs that are being processed are from a patch that Oracle released.", e);
      }

      try {
        docBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      } catch (Exception e) {
        LOGGER.severe("Error occured while setting the Feature:  http://apache.org/xml/features/disallow-doctype-decl. However, ignoring this since the XMLs that are being processed are from a patch that Oracle released.", e);
      }

      docBuilderFactory.setExpandEntityReferences(false);

      docBuilder = docBuilderFactory.newDocumentBuilder();
      // getBytes uses the platform default charset, the same one used to decode the zip bytes, so
      // the text is re-encoded as it was read.
      doc = docBuilder.parse(new ByteArrayInputStream(xmlString.getBytes()));
      return doc;
    }
  
    /**
     * Like the other getters, this is only meaningful after analyze has read an inventory file.
     */
    public boolean isRolling() {
        return rolling;
    }


}

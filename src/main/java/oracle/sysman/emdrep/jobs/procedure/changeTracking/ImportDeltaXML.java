/*
 * Imports a user deployment procedure from a change-tracking delta XML file and saves it to the
 * repository. executeXML opens the file and hands the stream to processDeltaXML. That method
 * parses the XML, reads the procedureChanges element's attributes for the old procedure GUID and
 * the base procedure's name and version, and picks the internal and display names. It then finds a
 * matching or newer base procedure and replays the recorded changes onto it. executeXML marks the
 * result non-Oracle, gives it a staging area and a version, and saves it; failures surface as a
 * RuntimeException.
 */
package oracle.sysman.emdrep.jobs.procedure.changeTracking;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.dal.DALException;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFDepot;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class ImportDeltaXML
{

  /**
   * Attribute names read from the procedureChanges element: the old procedure GUID, and the base
   * procedure's internal name and version.
   */
  private static String       XML_ITEM_PROCEDURE         = "procedure";
  private static String       XML_ITEM_OOB_PROC_NAME     = "oobProcedureName";
  private static String       XML_ITEM_OOB_PROC_VERSION  = "oobProcedureVersion";
  private static String       XML_ITEM_DISP_NAME         = "displayName";
  private static String       XML_ITEM_PATH              = "path";

  /**
   * Names of the change elements under procedureChanges; getProcDisplayName looks for a
   * displayName element only inside these.
   */
  private static String       XML_ITEM_INSERT            = "insert";
  private static String       XML_ITEM_UPDATE            = "update";

  private static Logger       s_log                      = Logger.getLogger(ImportDeltaXML.class);


  /**
   * Registers the procedure in the given file, passing force to processDeltaXML so an existing
   * name can be reused. The input stream is closed in the finally block even if parsing fails. Any
   * exception, including the missing-file check, is rethrown as a RuntimeException whose message
   * starts with the failure prefix.
   */
  public static void executeXML(String filePath, boolean force)
  {
    String userProcName = null;
    try{
      ProcedureImpl pImpl = null;

      if(!new File(filePath).isFile())
        throw new PAFException("Deployment Procedure XML file: "+filePath+ " not found.");
      
      System.out.println("Registering Deployment Procedure " + filePath);
      InputStream in = new FileInputStream(filePath);

      try {
        pImpl = processDeltaXML(in, force);
      } finally {
        in.close();
      }

      // The imported procedure is saved as a non-Oracle procedure with version 1.0, whatever the
      // base procedure's version.
      pImpl.setOracle(false); 

      // When no staging area is set, one is obtained from getStagingArea(true) and stored before
      // saving.
      if(pImpl.getStagingArea() == null)
      {
        String command = pImpl.getStagingArea(true);
        pImpl.setStagingArea(command);
      }

      // Assigned only after the procedure is built, so the name-specific message in the catch
      // block applies only to failures from here on, such as saveProcedure.
      userProcName = pImpl.getDisplayName().getDefaultString();      
      pImpl.setVersion("1.0");      
      PAFDataSource.instance().saveProcedure(pImpl);

      System.out.println("Saved Procedure with GUID: "+pImpl.getGUID());
      return;
    }catch(Exception ex) {
      // Create a custom error message to print
      String errorMsg = "Failed to register deployment procedure: ";
      if(userProcName != null) {
        String exceptionMsg = ex.getMessage();
        errorMsg += "'" + userProcName + "' : ";
        // A duplicate name reported by the data source gets its own message and is thrown without
        // the original exception as cause, and without printing the stack trace.
        if(exceptionMsg != null && exceptionMsg.contains("PROCEDURE_NAME_NOT_UNIQUE_ERROR")) {
          errorMsg += "User procedure with the name '" + userProcName + 
            "' already exists in this Enterprise Manager setup.";
          // And simply throw a RuntimeException
          throw new RuntimeException(errorMsg);
        }
      }
      ex.printStackTrace();
      // simply throw a RuntimeException
      throw new RuntimeException(errorMsg + ex.getMessage(), ex);
    }    
  }

  /**
   * Returns the first procedureChanges element anywhere in the document; callers dereference it
   * directly, so the element must be present.
   */
  private static Node getDeltaProcNode(XMLDocument xmldoc){
      NodeList nodes = xmldoc.getElementsByTagName("procedureChanges");
      return nodes.item(0);      
  }

  private static NamedNodeMap getDeltaProcAttributes(XMLDocument xmldoc){
    return getDeltaProcNode(xmldoc).getAttributes();
  }

  /**
   * Reads the procedure attribute, which holds the GUID of the procedure the delta was recorded
   * from.
   */
  private static String processProcedureGuidNode( XMLDocument xmldoc)
  {
    NamedNodeMap attrs = getDeltaProcAttributes(xmldoc);
    Node procGuidNode = attrs.getNamedItem(XML_ITEM_PROCEDURE);

    String oldProcGuid = procGuidNode.getNodeValue(); 
    return oldProcGuid;
  }
  
  /**
   * Finds the base procedure to apply the changes to. An exact name and version match is returned
   * at once. Otherwise the latest base procedure of that name is used only if its version,
   * compared as a double, is at least the required one. For example, required "2.0" with latest
   * "3.1" proceeds with a warning, while latest "1.5" throws a PAFException naming both versions.
   */
  private static ProcedureImpl getOOBProcedure(XMLDocument xmldoc) throws SQLException, PAFException
  {    
    NamedNodeMap attrs = getDeltaProcAttributes(xmldoc);

    String oobProcName = attrs.getNamedItem(XML_ITEM_OOB_PROC_NAME).getNodeValue();
    String oobProcVersion = attrs.getNamedItem(XML_ITEM_OOB_PROC_VERSION).getNodeValue();

    // Parsed before any lookup, so a non-numeric version attribute fails with
    // NumberFormatException even when an exact match exists.
    double procVersionInNumber = Double.parseDouble(oobProcVersion);
    double latestProcVersionInNumber = -1;
    ProcedureImpl oobProc = null;
    String msg = null;
    try {
      oobProc = PAFDataSource.instance().getProcedureByName(oobProcName, oobProcVersion);
      return oobProc;
    } catch (DALException de) {
      // A DALException from the exact lookup counts as not found and falls through to the
      // latest-version lookup.
      s_log.info("Could not find base oracle procedure " + oobProcName + " and version " + oobProcVersion + ". Trying to find if the procedure exists in the repository and if there also exits a higher version procedure then will try to use that to proceed with the import.");
    }
    try{
      oobProc  = PAFDataSource.instance().getLatestOOBProcByName(oobProcName);
    }catch(DALException ide) {
      throw new PAFException("Could not find base oracle procedure with \ninternal name = '" +
          oobProcName + "'. Cannot proceed with import of the user procedure.", ide);
    }
    boolean hasValidOOBProc = true;

    if(oobProc==null) {
      hasValidOOBProc = false;
    }else {
      latestProcVersionInNumber = Double.parseDouble(oobProc.getVersion());
      hasValidOOBProc = (latestProcVersionInNumber >= procVersionInNumber);
    }

    if(!hasValidOOBProc)
    {
      msg = "Could not find base oracle procedure " + oobProcName + " with version equal or higher than the minimum required version " + oobProcVersion  +". ";
      if(oobProc != null)
        msg+="Highest version present in the repository for this base Oracle procedure is " + oobProc.getVersion() + ". ";
      msg+="Cannot proceed with import of the user procedure.";
      throw new PAFException(msg);
    }
    
    // Reached only when the exact version was missing and an equal or higher one was found; the
    // warning goes to both the log and standard output.
    msg =  "WARNING: Could not find the base Oracle procedure with internal name = '" + oobProcName +
        "' and exact version = '" + oobProcVersion + "' on which the user procedure was created. Found the higher version '" + 
        oobProc.getVersion() +
        "' of this base Oracle procedure. Proceeding with import...";
    
    s_log.info(msg);
    System.out.println(msg);
    

    return oobProc;
  }

  
  /**
   * This method creates a procedure object based on the xml data.
   * 
   * @param inputXML The input stream representing the xml to process.
   * @param force    If this is false and the name already exists, then throw an exception.
   *                 If this is true and the name already exists, then reuse the existing name.
   * @return The procedure object based on the xml data.
   * @throws PAFException
   */
  public static ProcedureImpl processDeltaXML( InputStream inputXML, boolean force)
  throws PAFException
  {
    ProcedureImpl userProc = null;
    
    try
    {
      XMLDocument xmldoc = getXMLDocument( inputXML );
      
      String oldProcGuid = processProcedureGuidNode(xmldoc);
      
      // The internal name defaults to DP_ plus the old GUID, so GUID ABC123 gives DP_ABC123. If
      // the data source already maps that GUID to a user procedure name, that name replaces the
      // default.
      String oldInternalProcName = "DP_"+ oldProcGuid;
      
      String currentUser = PAFDepot.instance().getUserName();
      if (currentUser == null)
      {
        throw new PAFException( "Could not retrieve user name." );
      }
      String procName = PAFDataSource.instance().getUserProcedureName(oldProcGuid);
      if (procName != null)  
      {
        oldInternalProcName = procName;
      }
      // A non-null name means a procedure from this GUID already exists: with force it is reused,
      // and without force the import stops here.
      if(!force && procName != null)
      {
        throw new PAFException( "Procedure Name " + oldInternalProcName + " already exists" );
      }
      
      // The internal name is the fallback display name when the delta has no displayName.
      String displayName = getProcDisplayName(xmldoc,oldInternalProcName);
   
      ProcedureImpl oobProc =  getOOBProcedure(xmldoc);

      userProc = getUserProcedure(oobProc, xmldoc);

      setUserProcValues(userProc, oobProc, currentUser, oldInternalProcName, displayName);
    }
    catch ( Exception e ) {
      // Every exception, including the PAFExceptions thrown above, is rewrapped with the same
      // message, so callers see a single exception type.
      throw new PAFException( e.getMessage(), e );
    }
            
    return userProc;
  }

  /**
   * This method creates an XMLDocument object from an InputStream.
   * @param inputXML The inputstream to create the document from.
   * @return The XMLDocument corresponding to the input stream.
   * @throws Exception
   */
  private static XMLDocument getXMLDocument( InputStream inputXML )
  throws Exception
  {
    DOMParser parser = new DOMParser();

    parser.setPreserveWhitespace( true );
    // References to external entities or DTDs are replaced with empty content instead of being
    // loaded.
    parser.setEntityResolver( new EntityResolver()
    {
      public InputSource resolveEntity( String publicId, String systemId )
      {
        return new InputSource( new StringReader( "" ) );
      }
    } );

    parser.parse( inputXML );
    return parser.getDocument();
  }
  
  /**
   * Links the built procedure to its base: the base procedure's GUID becomes both the base and the
   * source GUID. The owner and internal name come from processDeltaXML.
   */
  private static void setUserProcValues(ProcedureImpl userProc,ProcedureImpl oobProc, String owner, String internalName, String displayName)
  {     
     //TODO - set all properties
     userProc.setCreatedBy(owner);
     userProc.setName(internalName);
     userProc.setBaseGUID(oobProc.getGUID());
     userProc.setBaseProcedure(oobProc);
     userProc.setSourceGUID(oobProc.getGUID());
  }
  
  /**
   * Scans the insert and update children of procedureChanges for displayName elements. When there
   * are several, the last one in document order wins; when there are none, the internal name is
   * kept.
   */
  private static String getProcDisplayName(XMLDocument xmldoc, String oldInternalProcName)
  {
     String displayName = oldInternalProcName;
     Node deltaProcNode = getDeltaProcNode(xmldoc);
     
     NodeList changeNodes = deltaProcNode.getChildNodes();
     for(int i=0; i < changeNodes.getLength(); i++)
     {
       Node changeNode = changeNodes.item(i);
       if( XML_ITEM_INSERT.equals(changeNode.getNodeName()) || XML_ITEM_UPDATE.equals(changeNode.getNodeName()))
       {
            NodeList children = changeNode.getChildNodes();
            if(children != null){
               for(int j=0; j < children.getLength(); j++)
               {
                 Node child = children.item(j);
                 if(XML_ITEM_DISP_NAME.equals(child.getNodeName()))
                 {
                   displayName = child.getTextContent();
                 } 
               }
            }
       }
     }
     return displayName;
  }

  /**
   * Serializes the parsed document back to bytes so ChangeTrackingLog can unmarshal it from a
   * stream against the base procedure. ChangeTrackingService then applies that log to the base
   * procedure and returns the resulting user procedure.
   */
  private static ProcedureImpl getUserProcedure(ProcedureImpl oobProc, XMLDocument xmldoc) 
  throws Exception
  {
    ByteArrayOutputStream outStream = new ByteArrayOutputStream();
    xmldoc.print(outStream);
    outStream.flush();
    
    InputStream inStream = new ByteArrayInputStream(outStream.toByteArray()); 
    ChangeTrackingLog log = new ChangeTrackingLog( oobProc);
    log.unmarshal(inStream);
    
    outStream.close(); 
    inStream.close(); 
        
    return ChangeTrackingService.instance().convertOOB(oobProc,log);  
  }
  
}

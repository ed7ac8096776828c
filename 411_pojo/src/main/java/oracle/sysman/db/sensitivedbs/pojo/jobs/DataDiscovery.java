/*
 * Runs a data discovery scan against one database target and records the results in the repository
 * under a new discovery id. executeCommand opens the repository connection, records the execution,
 * resolves the target credential, connects to the target and turns the command parameters into
 * scan criteria. It then runs up to three scans in a fixed order: sensitive columns, application
 * signatures and protections. Each scan fetches an XML CLOB from the target, parses it with a
 * validating SAX parser whose DTD base URL comes from the repository, and stores the parsed bean
 * under the discovery id. A finally block writes the final status to the execution record and
 * closes both connections.
 */
package oracle.sysman.db.sensitivedbs.pojo.jobs;

import static oracle.sysman.db.appdatamodels.pojo.jobs.ProcessMetadataCommand.writeOutput;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.net.URL;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import oracle.sysman.db.appdatamodels.pojo.beans.ApplicationBean;
import oracle.sysman.db.appdatamodels.pojo.beans.SensitiveDiscoveryBean;
import oracle.sysman.db.appdatamodels.pojo.beans.TableInfoBean;
import oracle.sysman.db.appdatamodels.pojo.util.ADMUtils;
import oracle.sysman.db.appdatamodels.pojo.xmlhandlers.ADMErrorHandler;
import oracle.sysman.db.appdatamodels.pojo.xmlhandlers.ParseManager;
import oracle.sysman.db.appdatamodels.pojo.xmlhandlers.SensitiveDiscoveryHandler;
import oracle.sysman.db.sensitivedbs.pojo.beans.AppSigDiscoveryBean;
import oracle.sysman.db.sensitivedbs.pojo.beans.ProtectionsDiscoveryBean;
import oracle.sysman.db.sensitivedbs.pojo.beans.ScannerInputBean;
import oracle.sysman.db.sensitivedbs.pojo.util.ScannerUtils;
import oracle.sysman.db.sensitivedbs.pojo.xmlhandlers.AppSigDiscoveryHandler;
import oracle.sysman.db.sensitivedbs.pojo.xmlhandlers.ProtectionsDiscoveryHandler;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.ConfigContext;
import oracle.xml.parser.v2.SAXParser;
import oracle.xml.parser.v2.XMLParseException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class DataDiscovery implements CommandExecutor
{
  private static final Logger s_log = Logger.getLogger(DataDiscovery.class);

  /**
   * Each stage catches its own failures, writes a message to the job output and rethrows, so the
   * outer catch sees every failure, logs it and sets status to 3. The returned array's first
   * element is 5 only when status reached 2; otherwise it is 4.
   */
  public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager mgr)
  {
    s_log.fine("[DataDiscovery] Job initiated");
    ConfigContext context = new ConfigContext(mgr, commandParameters);
    
    
    // Get the target details.
    String targetName = (String) commandParameters.get("targetName");
    String targetType = (String) commandParameters.get("targetType");
    String host = (String) commandParameters.get("targetHost");
    String port = (String) commandParameters.get("targetPort");
    String sid = (String) commandParameters.get("targetSid");
    Target target = new Target(targetName, targetType);
    String serviceName = null;
    
    if("oracle_pdb".equals(targetType)) serviceName = (String) commandParameters.get("targetService");
    
    EMCredentialReference credRef;
    String user = null;
    String pwd = null;
    String role = null;
    EMCredential cred = null;
    Connection reposConn = null;
    Connection targetConn = null;
    // Job and execution ids are upper-cased before they are recorded through createJobExecution.
    String jobId = mgr.getJobId().toUpperCase();
    String execId = mgr.getExecutionId().toUpperCase();
    String discId = null;
    // Status stays 1 until the outcome is known, becomes 2 after all requested scans finish, or 3
    // after any Exception. The finally block writes it to the execution record.
    int status = 1;

    
    s_log.fine("Started Data Discovery job for (" + targetName
        + "," + targetType + ")" 
        + "\nJob Id = " + jobId 
        + "\nExecution Id = " + execId);
    try
    {
      try
      {
        // get context related repos connection
        reposConn = mgr.getContextConnection();
        // The usage log and the new execution record are committed together before any target work
        // starts. A later failure therefore still leaves a record for updateJobExecution to mark
        // with status 3.
        ScannerUtils.logEDGFeatureUsage(reposConn, targetName, targetType);
        //Record execution details
        discId = MetadataDiscovery.createJobExecution(reposConn, jobId, execId);
        reposConn.commit();
      }
      catch(SQLException se)
      {
        writeOutput("Failed to get repos connection: "+se.getMessage(), context.getCommandManager());
        throw se;
      }
      catch(InterruptedException ie)
      {
        writeOutput("Failed while recording job execution: "+ie.getMessage(), context.getCommandManager());
        throw ie;
      }
      //Get target credentials
      try{
        // The job's Target is cast through Object to the model Target type, so the check happens
        // only at run time. A credential-set reference needs the target name to select the
        // credential; a plain reference holds a single one.
        credRef  =  mgr.getCredentialReference("defaultDBCred", (oracle.sysman.emSDK.job.model.Target) (Object) target);
        if (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) 
        {
          EMCredentialReferenceForCredSet refset = (EMCredentialReferenceForCredSet) credRef;
          cred = refset.getCredential(targetName);
        }
        else 
        {
          EMCredentialReference ref = (EMCredentialReference)credRef;
          cred = ref.getCredential();
        }
        user = new String(cred.getAttributeValue("DBUserName"));
        pwd = new String(cred.getAttributeValue("DBPassword"));
        role = new String(cred.getAttributeValue("DBRole"));
      }
      catch(Exception e)
      {
        writeOutput("Failed to get credential: "+e.getMessage(), context.getCommandManager());
        // Only a credential failure adds the extra "Fail" line to the output before rethrowing.
        writeOutput("Fail", context.getCommandManager());
        throw e;
      }
      //Try to connect to target
      try{
        // The connection is built from the resolved credential object and takes the repository
        // connection as well.
        targetConn = DBConnectionUtil.getConnection(targetName, targetType, cred, reposConn);
      }
      catch (SQLException se)
      {
        writeOutput("Failed to get target connection: "+se.getMessage(), context.getCommandManager());
        throw se;
      }
      catch (InvalidArgumentException ie)
      {
        writeOutput("Failed to get target connection: "+ie.getMessage(), context.getCommandManager());
        throw ie;
      }
      ScannerInputBean scanInput = null;
      try{
        // The criteria bean is built from the raw parameters using both connections. Its toString
        // is echoed to the job output so the criteria that were used appear in the job log.
        scanInput = ScannerInputBean.convertParamsToBean(reposConn, targetConn, commandParameters);
        writeOutput("Data Discovery Criteria: \n"+scanInput.toString(), context.getCommandManager());
      }
      catch(Exception e)
      {
        writeOutput("Failed while processing Scan criteria: "+e.getMessage(), context.getCommandManager());
        throw e;
      }
      // Sensitive discovery runs only for a non-empty type map; the other two scans run when their
      // criteria are non-null. An exception in an earlier scan skips the later ones.
      if(!scanInput.getSensitiveTypes().isEmpty())
        runSensitiveDiscovery(reposConn, targetConn, context.getCommandManager(), scanInput, discId);
      if(scanInput.getAppSuiteSignatures() != null) runAppSigDiscovery(reposConn, targetConn, context.getCommandManager(), scanInput, discId);
      if(scanInput.getProtections() != null) runProtectionsDiscovery(reposConn, targetConn, context.getCommandManager(), scanInput, discId);
      s_log.fine("Data Discovery Job successful. Discovery Id is "+discId);
      writeOutput("Successfully completed Data Discovery", mgr);
      status=2;
    }
    catch (Exception e)
    {
      s_log.severe("Errors during Data Discovery Job: ", e);
      writeOutput("Errors in Data Discovery: \n", e, mgr);
      status=3;
    }
    finally
    {
      // Each cleanup step has its own try with an empty catch, so one failure cannot stop the
      // others. If the repository connection was never obtained, or discId was never set, the
      // status update fails here silently.
      try
      {
        MetadataDiscovery.updateJobExecution(reposConn, discId, status);
        reposConn.commit();
      }
      catch(Exception e){}
      try
      {
        if(reposConn != null) reposConn.close();
      }
      catch(Exception e){}
      try
      {
        if(targetConn != null) targetConn.close();
      }
      catch(Exception e){}
    }

    // Return an integer array composed as follows:
    // - first element indicates the completion status
    // - this job never initiates any long updates,
    //   so the second element is always returned as 0
    return new int[]
        {
          status == 2 ? 5 : 4,
          0
        };
  }
  
  /**
   * Runs the sensitive-type scan for each application in the criteria, fetching one XML CLOB from
   * the target per application and sensitive type pair. Each non-empty CLOB is parsed into a
   * SensitiveDiscoveryBean and stored under discId.
   */
  private static void runSensitiveDiscovery(Connection reposConn, Connection targetConn, CommandManager mgr, ScannerInputBean scanInput, String discId) 
    throws SQLException, InterruptedException, IOException, XMLParseException, SAXException
  {
    for(String app: scanInput.getAppList())
    {
      String tableListStr = null;
      // Without an application data model, the app name itself is used as the schema, and owner
      // and the table list stay null.
      String schema = app; 
      String owner = null;
      
      // In app-based mode the schema, owner and table list come from the application data model
      // identified by the criteria's ddrm id.
      if(scanInput.isAppBased())
      {
        String ddrmId = scanInput.getDdrmId();
        ApplicationBean appBean = null;
        ArrayList<TableInfoBean> tableList = null;
        try
        {
          appBean = ADMUtils.getApplicationDetails(reposConn, ddrmId, app);
          owner = ADMUtils.getDDRMDetails(reposConn, ddrmId).getOwner();
          schema = appBean.getSchemaName();
          tableList = ADMUtils.getTableInfo(reposConn, ddrmId, app);
        }
        catch(SQLException e)
        {
          writeOutput("Failed while fetching tables from ADM", e, mgr);
          throw e;
        }
        catch(InterruptedException e)
        {
          writeOutput("Failed while fetching tables from ADM", e, mgr);
          throw e;
        }
        // Table names are joined with ";". For example, tables EMP, DEPT, SAL give "EMP;DEPT;SAL",
        // and an empty table list gives "".
        StringBuffer tableBuf = new StringBuffer();
        if(tableList.size()>0) tableBuf.append(tableList.get(0).getName());
        for(int i=1; i<tableList.size(); i++) 
        {
          tableBuf.append(";"+tableList.get(i).getName());
        }
        tableListStr = tableBuf.toString();
      }
      Clob sensClob = null;
      Reader reader = null;
      
      LinkedHashMap<String, ScannerInputBean.SensitiveTypePattern> sensTypesMap = scanInput.getSensitiveTypes();
      
      // The driver is called once per type for each app. For example, 2 apps and 3 sensitive types
      // make 6 calls.
      for(String typeName: sensTypesMap.keySet()) 
      {
        try
        {
          ScannerInputBean.SensitiveTypePattern sensType = sensTypesMap.get(typeName);
          // The column name, comment and data patterns and the andResults flag come from the type.
          // Sample size, empty-table scanning and the include and exclude table filters come from
          // the shared criteria.
          sensClob = ADMUtils.getSensitiveDiscoveryClob(targetConn, scanInput.getAppSuite(), app, schema, tableListStr, typeName, sensType.getColName(), sensType.getColComment(), sensType.getColData(), scanInput.getDataSample(), sensType.getAndResults(), owner, scanInput.isScanEmptyTabs(), scanInput.getIncludeTables(), scanInput.getExcludeTables());
        }
        catch(SQLException se)
        {
          writeOutput("Failed while getting sens col clob from driver", se, mgr);
          throw se;
        }
        // A null or empty CLOB is skipped, so nothing is stored for that app and type.
        if(sensClob != null && sensClob.length() > 0)
        {
          reader = sensClob.getCharacterStream();
          SensitiveDiscoveryHandler sensHdlr = new SensitiveDiscoveryHandler();  
          SAXParser parser = new SAXParser();
          ParseManager parseMgr = new ParseManager();
          // ParseManager sends the DDRM_SENSITIVE_DISCOVERY element to the handler, which builds
          // the bean as the parse proceeds.
          parseMgr.setElementHandler("DDRM_SENSITIVE_DISCOVERY", sensHdlr);
          parser.setValidationMode(2);
          ADMErrorHandler handler = new ADMErrorHandler();
          parser.setErrorHandler(handler);
          parser.setContentHandler(parseMgr);
          //set the base URL for the SensitiveDiscovery.dtd.
          String suffix = File.separator + "archives" + File.separator + "dtds" + File.separator + "SensitiveDiscovery.dtd";
          URL baseURL = ADMUtils.retrieveDTDUrl(reposConn, suffix);
          parser.setBaseURL(baseURL);
          InputSource is = new InputSource(reader);
          try
          {
            parser.parse(is);
            // The reader is closed only after a successful parse. On a parse error the exception
            // is rethrown before this line runs.
            reader.close();
          }
          catch(IOException e)
          {
            writeOutput("Errors in parsing sensitive clob: ", e, mgr);
            throw e;
          }
          catch(XMLParseException e)
          {
            writeOutput("Errors in parsing sensitive clob: ", e, mgr);
            throw e;
          }
          catch(SAXException e)
          {
            writeOutput("Errors in parsing sensitive clob: ", e, mgr);
            throw e;
          }
          // Errors recorded by the error handler do not stop the job. The message is written to
          // the output, and whatever the handler built is still stored.
          if(handler.validationError == true)
          {
            writeOutput("XML Document has Error:" +handler.validationError + " " + handler.saxParseException.getMessage(), mgr);
          }

          SensitiveDiscoveryBean sensDiscBean = sensHdlr.getSensitiveDiscoveryBean();
          // The bean is tagged with the loop's type name before it is stored, so each stored
          // result is tied to the type that produced it.
          sensDiscBean.setType(typeName);
          
          writeOutput("App(Schema): "+app+"("+schema+ "), Sensitive Type: "+typeName+", Sensitive Columns found: "+sensDiscBean.getAttrBeanList().size(), mgr);
          ScannerUtils.populateSensitiveDiscovery(reposConn, discId, sensDiscBean);
        }
      }
    }
  }
  /**
   * Runs a single application-signature scan for the whole target, not one per app. A non-empty
   * CLOB is parsed into an AppSigDiscoveryBean, its signature count is reported, and the bean is
   * stored under discId.
   */
  private static void runAppSigDiscovery(Connection reposConn, Connection targetConn, CommandManager mgr, ScannerInputBean scanInput, String discId) 
    throws SQLException, InterruptedException, IOException, XMLParseException, SAXException
  {
    Clob appSigClob = null;
    Reader reader = null;
    
    try
    {
      appSigClob = ScannerUtils.getAppSigDiscoveryClob(targetConn, scanInput.getAppSuiteSignatures());
    }
    catch(SQLException se)
    {
      writeOutput("Failed while getting app sig clob from driver", se,mgr);
      throw se;
    }
    
    // A null or empty CLOB means nothing is parsed or stored.
    if(appSigClob != null && appSigClob.length() > 0)
    {
      reader = appSigClob.getCharacterStream();
      AppSigDiscoveryHandler appSigHdlr = new AppSigDiscoveryHandler();  
      SAXParser parser = new SAXParser();
      ParseManager parseMgr = new ParseManager();
      parseMgr.setElementHandler("DDRM_APP_SIG_DISCOVERY", appSigHdlr);
      parser.setValidationMode(2);
      ADMErrorHandler handler = new ADMErrorHandler();
      parser.setErrorHandler(handler);
      parser.setContentHandler(parseMgr);
      //set the base URL for the AppSigDiscovery.dtd.
      String suffix = File.separator + "archives" + File.separator + "dtds" + File.separator + "AppSigDiscovery.dtd";
      URL baseURL = ADMUtils.retrieveDTDUrl(reposConn, suffix);
      parser.setBaseURL(baseURL);
      InputSource is = new InputSource(reader);
      try
      {
        parser.parse(is);
        reader.close();
      }
      catch(IOException e)
      {
        writeOutput("Errors in parsing app sig clob: ", e,mgr);
        throw e;
      }
      catch(XMLParseException e)
      {
        writeOutput("Errors in parsing app sig clob: ", e,mgr);
        throw e;
      }
      catch(SAXException e)
      {
        writeOutput("Errors in parsing app sig clob: ", e,mgr);
        throw e;
      }
      // Validation problems are reported but not fatal; the parsed signatures are still stored
      // below.
      if(handler.validationError == true)
      {
        writeOutput("XML Document has Error:" +handler.validationError + " " + handler.saxParseException.getMessage() ,mgr);
      }

      AppSigDiscoveryBean appSigDisc = appSigHdlr.getAppSigDiscoveryBean();
      writeOutput("Total no. of App Signatures found: "+appSigDisc.getAppSigs().size() ,mgr);
      ScannerUtils.populateAppSigDiscovery(reposConn, discId, appSigDisc);
    }
  }
  
  /**
   * Runs a single protections scan for the target using the criteria's protections settings. It
   * follows the same fetch, validate-parse and store sequence as the other two scans, with its own
   * DTD and root element.
   */
  private static void runProtectionsDiscovery(Connection reposConn, Connection targetConn, CommandManager mgr, ScannerInputBean scanInput, String discId) 
    throws SQLException, InterruptedException, IOException, XMLParseException, SAXException
  {
    Clob proClob = null;
    Reader reader = null;
    
    try
    {
      proClob = ScannerUtils.getProtectionsDiscoveryClob(targetConn, scanInput.getProtections());
    }
    catch(SQLException se)
    {
      writeOutput("Failed while getting protections clob from driver", se,mgr);
      throw se;
    }
    
    // A null or empty CLOB is skipped without storing anything.
    if(proClob != null && proClob.length() > 0)
    {
      reader = proClob.getCharacterStream();
      ProtectionsDiscoveryHandler proHdlr = new ProtectionsDiscoveryHandler();  
      SAXParser parser = new SAXParser();
      ParseManager parseMgr = new ParseManager();
      parseMgr.setElementHandler("DDRM_PROTECTIONS_DISCOVERY", proHdlr);
      parser.setValidationMode(2);
      ADMErrorHandler handler = new ADMErrorHandler();
      parser.setErrorHandler(handler);
      parser.setContentHandler(parseMgr);
      //set the base URL for the ProtectionsDiscovery.dtd.
      String suffix = File.separator + "archives" + File.separator + "dtds" + File.separator + "ProtectionsDiscovery.dtd";
      URL baseURL = ADMUtils.retrieveDTDUrl(reposConn, suffix);
      parser.setBaseURL(baseURL);
      InputSource is = new InputSource(reader);
      try
      {
        parser.parse(is);
        reader.close();
      }
      catch(IOException e)
      {
        writeOutput("Errors in parsing protections clob: ", e,mgr);
        throw e;
      }
      catch(XMLParseException e)
      {
        writeOutput("Errors in parsing protections clob: ", e,mgr);
        throw e;
      }
      catch(SAXException e)
      {
        writeOutput("Errors in parsing protections clob: ", e,mgr);
        throw e;
      }
      
      // As in the other scans, a validation error is only written to the output and does not
      // prevent storing the results.
      if(handler.validationError == true)
      {
        writeOutput("XML Document has Error:" +handler.validationError + " " + handler.saxParseException.getMessage() ,mgr);
      }

      ProtectionsDiscoveryBean proDisc = proHdlr.getProtectionsDiscoveryBean();
      writeOutput("Total no. of Protections found: "+proDisc.getProtections().size() ,mgr);
      ScannerUtils.populateProtectionsDiscovery(reposConn, discId, proDisc);
    }
  }
}

package oracle.sysman.emo.config.util;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.util.validation.OracleHomeValidator;
import oracle.sysman.emo.config.util.validation.RemotePathValidator;
import oracle.sysman.emo.config.validation.RemotePathValidationException;
import oracle.sysman.emo.config.validation.ValidationContext;
import oracle.sysman.emo.config.validation.ValidationException;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.rconfig.RConfigLogger;
import oracle.sysman.emo.util.rec.RecUtils;

public class ConfigUtil
{

  private static final Log4jLogger s_log = 
                         Log4jLogger.getInstance(ConfigUtil.class);
  
  /**
   * Returns the script unchanged unless the target is remote monitored.
   */
  private static String pushDbScriptLocForRemoteMonTarget(String targetName, 
                                                          String targetType,
                                                          String script) throws Exception {
    boolean isTargetRemoteMonitored = isTargetRemoteMonitored(targetName, targetType);
    if (isTargetRemoteMonitored) {
      String pluginDirName = getRemoteAgentDBPluginDirName(targetName, 
                                                           targetType);
      // The path is resolved by Perl on the remote agent, where PLUGIN_ROOT is read from the
      // agent's environment; the scripts directory is taken as a sibling of the plugin root, named
      // by the plugin directory of the remote agent.
      String dbScriptsPath = "$ENV{'PLUGIN_ROOT'}/../" + pluginDirName + "/scripts/";
      String pushDbScriptToPath = "push (@INC,\"" +
                                  dbScriptsPath + "\");";
      // The @INC push has to come before the script body so that any "use" or "require" of the
      // plugin's modules inside the script can be found.
      script = pushDbScriptToPath + "\n" + script;
    }
    return script;
  }



  /**
   * Builds a single Perl mkpath call covering every path, each escaped for a Perl double-quoted
   * string, and runs it on the target's host. Returns null when any argument is null, paths is
   * empty, or execution throws; the exception is only logged.
   */
  public static RemoteOperationResult createRemoteHostDirectory(
    String targetName,
    String targetType,
    EMCredentialReference credRef,
    String[] paths)
  {
    if (paths != null && paths.length > 0 && targetName != null &&
        targetType != null && credRef != null)
    {
      // The first path is written without a leading comma and the rest with one, which is why
      // paths.length must be at least 1.
      StringBuffer script = new StringBuffer("use File::Path;\n");
      script = script.append(
        "mkpath([\"" + RecUtils.getEscapedOutputForPerl(paths[0]) + "\"");
      for (int i = 1; i < paths.length; i++)
      {
        script =
          script.append(",\"" + RecUtils.getEscapedOutputForPerl(paths[i]) +
            "\"");
      }
      script = script.append("]);");
      try
      {
        return executePerlScript(targetName, targetType, credRef,
          script.toString(), null);
      }
      catch (Exception ex)
      {
        s_log.error("Error while creating the directories " +
          Arrays.toString(paths) + "on the host for " + targetName);
      }
    }
    return null;
  }
  
  /**
   * Same as the other overload, but passes permission as the mkpath mode. The umask 0022 is set
   * first because mkpath's mode is masked by the process umask.
   */
  public static RemoteOperationResult createRemoteHostDirectory(
      String targetName,
      String targetType,
      EMCredentialReference credRef,
      String[] paths, String permission)
    {
      if (paths != null && paths.length > 0 && targetName != null &&
          targetType != null && credRef != null)
      {
        StringBuffer script = new StringBuffer("use File::Path;\n");
        script = script.append(
          "umask 0022; mkpath([\"" + RecUtils.getEscapedOutputForPerl(paths[0]) + "\"");
        for (int i = 1; i < paths.length; i++)
        {
          script =
            script.append(",\"" + RecUtils.getEscapedOutputForPerl(paths[i]) +
              "\"");
        }
        // permission is inserted into the Perl source as-is, with no escaping, so it must be a
        // valid Perl numeric literal, such as 0750.
        script = script.append("], 0," + permission + ");");
        try
        {
          return executePerlScript(targetName, targetType, credRef,
            script.toString(), null);
        }
        catch (Exception ex)
        {
          s_log.error("Error while creating the directories " +
            Arrays.toString(paths) + "on the host for " + targetName + " wih permission "+permission);
        }
      }
      return null;
    }
  
  
  /**
   * Runs a Perl rmtree on every path in one script. Returns null when arguments are missing or
   * execution throws.
   */
  public static RemoteOperationResult deleteRemoteHostDirectory(
      String targetName,
      String targetType,
      EMCredentialReference credRef,
      String[] paths)
    {
      if (paths != null && paths.length > 0 && targetName != null &&
          targetType != null && credRef != null)
      {
        StringBuffer script = new StringBuffer("use File::Path;\n");
        script = script.append(
          "rmtree([\"" + RecUtils.getEscapedOutputForPerl(paths[0]) + "\"");
        for (int i = 1; i < paths.length; i++)
        {
          script =
            script.append(",\"" + RecUtils.getEscapedOutputForPerl(paths[i]) +
              "\"");
        }
        script = script.append("]);");
        try
        {
          return executePerlScript(targetName, targetType, credRef,
            script.toString(), null);
        }
        catch (Exception ex)
        {
          s_log.error("Error while deleting the directories " +
            Arrays.toString(paths) + "on the host for " + targetName);
        }
      }
      return null;
    }

  
  /**
   * This method takes a ProvisionContext and a URN and
   * using that, returns the fully qualified path of main
   * file of that URN.
   * 
   * @param context
   * @param urn
   * @return String [fully qualified path of main file of that URN. if URN not found, or context is null return null.]
   * @throws UrnException
   * @throws ComponentException 
   */
  public static String getMainFilePath( ProvisionContext context, String urn ) throws UrnException, ComponentException
  {
    s_log.debug("Entering method: getMainFilePath with urn--> "+urn);
    if( urn!=null && urn.length()>0 && context!= null ){
      // The component manager resolves against the context that is set here, so it must be set
      // before the lookup.
      ProvisioningRequest.setContext(context);
      URN u =  URN.fromString(urn);
      
      if( u!= null ){
        ComponentManager mgr = ComponentManagerFactory.getInstance().getComponentManager();
        Component comp = mgr.getComponent( u );
        FileEntry fileEntry = null;
        if( comp!= null ){
          FileSet fset = comp.getFileSet();
          if( fset!= null ){
            fileEntry = fset.getMainFileEntry();   
          }
        }
        
        if( fileEntry!= null ){
          s_log.debug("Leaving method: getMainFilePath with "+fileEntry.getPath());
          return fileEntry.getPath();
        }
      }
    }
    s_log.debug("Leaving method: getMainFilePath with null, no entity found with the given urn--> "+urn);
    return null;
  }
  
  /**
   * Uses the execution context's repository connection to build a software library context. Any
   * step that finds nothing, such as an unknown URN, surfaces as an exception rather than a null.
   */
  public static String getDisplayNameFromUrn( String urn ) throws Exception
  {
    EMConnection conn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
    ProvisionContext context = new SwlibProvisionContext(conn);
    ProvisioningRequest.setContext(context);
    ComponentManager mgr = ComponentManagerFactory.getInstance().getComponentManager();
    URN u =  URN.fromString(urn);
    return (mgr.getComponent( u ).getDisplayName( NLSUtil.getClientLocale() ));
  }
  
  /**
   * Throws when the internal path has no URN, because toString is called on the lookup result.
   */
  public static String getUrnFromInternalPath( String internalPath ) throws Exception
  {
    EMConnection conn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
    ProvisionContext context = new SwlibProvisionContext(conn);
    ProvisioningRequest.setContext(context);
    ComponentManager mgr = ComponentManagerFactory.getInstance().getComponentManager();
    return (mgr.getURNForInternalPath( internalPath )).toString();
  }
  
  public static String maskRConfigRequestPassword(String requestXml)
  {
    try
    {

      // Group 1 keeps the encrypted attribute value together with the "><" that follows it, and
      // group 2, the password text, is dropped. The replacement therefore yields "<Password
      // encrypted=X><*******></Password>" with the stars placed after the kept "<".
      requestXml =
        requestXml.replaceAll("<Password\\s+encrypted=(\\S*><)(\\S*)</Password>"
                              ,
                              "<Password encrypted=$1*******></Password>");
      return requestXml;
    }
    catch (Exception e)
    {
      s_log.debug("Error while masking rconfig password " + e.getMessage());
      // Any failure, including a null requestXml, returns an empty string rather than the unmasked
      // text.
      return "";
    }
  }
  
  /**
   * returns the nodeName to be used in the request xml for any shared location destination.
   * 
   * The node name is looked up in the repository first. If none is found there,
   * the short name of hostName (without the domain part) is returned, or hostName
   * itself when it has no domain part.
   * 
   * @param hostName
   * @return nodeName -- so that we can use this nodeName in the request xml while submitting a backup/restore job
   */
  public static String getNodeNameForHost(String hostName)
  {
    // The repository function returns the node name through out parameter 1, and hostName binds to
    // parameter 2.
    String sql = "{ ? = call emd_rac.GET_NODENAME_FOR_HOST_TARGET(?)}";
    EMConnection reposConn = null;
    OracleCallableStatement ocs = null;
    try
    {
      reposConn =
          (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
      ocs = (OracleCallableStatement)reposConn.prepareCall(sql);
      ocs.registerOutParameter(1, Types.VARCHAR);
      ocs.setString(2, hostName);
      ocs.execute();
      String nodeName = ocs.getString(1);
      // A null or empty result from the repository, like an SQL failure, drops through to the
      // short-name fallback below.
      if (nodeName != null && !nodeName.equals(""))
      {
        return nodeName;
      }
    }
    catch (SQLException sqle)
    {
      s_log.severe("Error while trying to get node name from repos.",
                         sqle);
    }
    finally
    {
      JDBCUtil.close(reposConn, ocs);
    }

    // fall back to the short name of the host
    if (hostName.indexOf(".") > 0)
    {
      s_log.debug("Getting node name from host: " + hostName);
      return hostName.substring(0, hostName.indexOf("."));
    }
    s_log.debug("Returning hostName as nodeName");
    return hostName;
  }
  
  /**
   * Looks up the machine name recorded in the current configuration snapshot for the listener with
   * this name and port on the host. Returns null when no row matches or the query fails; only the
   * first row is used.
   */
  public static String getListenerMachineName(String hostName,String lsnrName,String lsnrPort)
  {
    String machName=null;
    
    EMConnection reposConn = null;
    PreparedStatement stmnt = null;
    ResultSet rs=null;
    try
    {
      reposConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
      stmnt = reposConn.prepareStatement("select gpmls.machine_name  from  mgmt$target m , mgmt$target_properties mp , gp_mgmt_listener_ports_ecm gpmls, mgmt$ecm_current_snapshots mcs\n"+
                        "         where\n"+
                        "         mp.target_guid=m.target_guid\n"+
                        "         and mp.target_guid=mcs.target_guid         \n"+
                        "         and m.target_type='oracle_listener'         \n"+
                        "         and mp.property_name='LsnrName'\n"+
                        "         and mcs.ecm_snapshot_id = gpmls.ecm_snapshot_id \n"+
                        "         and m.host_name=?\n"+
                        "         and gpmls.listener_port=?\n"+
                        "         and mp.property_value=?");
      
      // The bind order follows the placeholders in the query: host, then port, then listener name.
      stmnt.setString(1, hostName);
      stmnt.setString(2, lsnrPort);
      stmnt.setString(3, lsnrName);
      rs=stmnt.executeQuery();
      if (rs.next())
      {
        machName= rs.getString(1);
      }
      
    }
    catch (SQLException sqle)
    {
      s_log.severe("Error while trying to get node name from repos.",
                         sqle);
    }
    finally
    {
      JDBCUtil.close(reposConn, stmnt, rs);
    }
    return machName;
  }
  
  /**
   * execId is a hex string that hextoraw turns into the raw GUID. Returns null when nothing
   * matches or on SQL error.
   */
  public static String getDPName(String execId)
  {
    String name = null;
    EMConnection reposConn = null;
    PreparedStatement stmnt = null;
    ResultSet rs=null;
    String sql = "SELECT NAME FROM GC$PAF_PROCEDURES WHERE PROCEDURE_GUID IN "+
                 "(SELECT PROCEDURE_GUID FROM GC$PAF_ALL_EXECUTIONS WHERE EXECUTION_GUID = hextoraw(?))";
    try
    {
      reposConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
      stmnt = reposConn.prepareStatement(sql);
      stmnt.setString(1, execId);
      rs=stmnt.executeQuery();
      
      if (rs.next())
      {
        name = rs.getString(1);
      }
      
    }
    catch (SQLException sqle)
    {
      s_log.severe("Error while trying to get rprocedure name for execution id: "+execId, sqle);
    }
    finally
    {
      JDBCUtil.close(reposConn, stmnt, rs);
    }
    return name;
    
  }
  
    /**
     * Returns the first matching execution GUID, or null when none matches or on SQL error.
     */
    public static String getExportDpExecutionId(String migrationExecutionId,
                                                String fromDP)
    {

      String exportExecId = null;
      EMConnection reposConn = null;
      PreparedStatement stmnt = null;
      ResultSet rs =null;
      try{
          reposConn = 
              (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
          String sql;
          // For a cloud migration the export run is a grandchild of the given execution; in every
          // other case it is a direct child.
          if("CLOUD_DB_MIGRATION_DP".equalsIgnoreCase(fromDP)){
              sql = "SELECT execution_guid from GC$PAF_ALL_EXECUTIONS WHERE PROCEDURE_GUID IN (SELECT PROCEDURE_GUID FROM GC$PAF_PROCEDURES WHERE NAME = 'EXPORT_DB_DP') AND parent_execution_guid IN (SELECT execution_guid FROM GC$PAF_ALL_EXECUTIONS WHERE parent_execution_guid = hextoraw(?))";    
          }
          else{
              sql = "SELECT execution_guid from GC$PAF_ALL_EXECUTIONS WHERE PROCEDURE_GUID IN (SELECT PROCEDURE_GUID FROM GC$PAF_PROCEDURES WHERE NAME = 'EXPORT_DB_DP') AND parent_execution_guid = hextoraw(?)";
          }
          stmnt = 
              reposConn.prepareStatement(sql);

          stmnt.setString(1, migrationExecutionId);
          rs = stmnt.executeQuery();
          
          if(rs.next()){
              exportExecId = rs.getString(1);
          }
    
      }
      catch(SQLException sqle){
          s_log.severe("Error while trying to get export execution id from repos for migration execution id: " + migrationExecutionId, sqle); 
        }
        finally
      {
          JDBCUtil.close(reposConn, stmnt, rs);
      }
      return exportExecId;
  }

    
    public static String getObjectStoreDpExecutionId(String migrationExecutionId)
    {

      String exportExecId = null;
      EMConnection reposConn = null;
      PreparedStatement stmnt = null;
      ResultSet rs =null;
      try{
          reposConn = 
              (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
          String sql  = "SELECT execution_guid FROM GC$PAF_ALL_EXECUTIONS WHERE PROCEDURE_GUID IN (SELECT PROCEDURE_GUID FROM GC$PAF_PROCEDURES WHERE NAME = 'OCI_STORAGE_UPLOAD') AND parent_execution_guid = hextoraw(?)"; 
          stmnt = 
              reposConn.prepareStatement(sql);

          stmnt.setString(1, migrationExecutionId);        
          rs = stmnt.executeQuery();
          
          if(rs.next()){
              exportExecId = rs.getString(1);
          }
    
      }
      catch(SQLException sqle){
          s_log.severe("Error while trying to get export execution id from repos for migration execution id: " + migrationExecutionId, sqle); 
        }
        finally
      {
          JDBCUtil.close(reposConn, stmnt, rs);
      }
      return exportExecId;
  }

    public static String getDataMigrationDpExecutionId(String migrationExecutionId)
    {

      String dataMigExecId = null;
      EMConnection reposConn = null;
      PreparedStatement stmnt = null;
      ResultSet rs =null;
      try{
          reposConn = 
              (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
          String sql = "SELECT execution_guid FROM GC$PAF_ALL_EXECUTIONS WHERE PROCEDURE_GUID IN (SELECT PROCEDURE_GUID FROM GC$PAF_PROCEDURES WHERE NAME = 'data_migration') AND parent_execution_guid = hextoraw(?)";    
          stmnt = 
              reposConn.prepareStatement(sql);

          stmnt.setString(1, migrationExecutionId);
          rs = stmnt.executeQuery();
          
          if(rs.next()){
              dataMigExecId = rs.getString(1);
          }
    
      }
      catch(SQLException sqle){
          s_log.severe("Error while trying to get data migration execution id from repos for migration execution id: " + migrationExecutionId, sqle); 
        }
        finally
      {
          JDBCUtil.close(reposConn, stmnt, rs);
      }
      return dataMigExecId;
  }

    
  public static String getImportDpExecutionId(String migrationExecutionId)
  {

    String importExecId = null;
    EMConnection reposConn = null;
    PreparedStatement stmnt = null;
    ResultSet rs =null;
    try{
        reposConn = 
            (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
        String sql = "SELECT execution_guid FROM GC$PAF_ALL_EXECUTIONS WHERE PROCEDURE_GUID IN (SELECT PROCEDURE_GUID FROM GC$PAF_PROCEDURES WHERE NAME = 'IMPORT_DB_DP') AND parent_execution_guid = hextoraw(?)";    
        stmnt = 
            reposConn.prepareStatement(sql);

        stmnt.setString(1, migrationExecutionId);
        rs = stmnt.executeQuery();
        
        if(rs.next()){
            importExecId = rs.getString(1);
        }
  
    }
    catch(SQLException sqle){
        s_log.severe("Error while trying to get import execution id from repos for migration execution id: " + migrationExecutionId, sqle); 
      }
      finally
    {
        JDBCUtil.close(reposConn, stmnt, rs);
    }
    return importExecId;
}
  

  /**
   * Unlike the three-argument overload, SQL errors propagate to the caller here; the connection is
   * still closed in finally.
   */
  public static String getListenerMachineName(String hostName) throws SQLException
  {
    String machName=null;
    
    EMConnection reposConn = null;
    PreparedStatement stmnt = null;
    ResultSet rs=null;
    try
    {
      reposConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
      stmnt = reposConn.prepareStatement("select property_value  from mgmt$target_properties where target_name= ? and target_type='host'  and property_name='os.hostname'");
      stmnt.setString(1, hostName);
      rs=stmnt.executeQuery();
      if (rs.next())
      {
        machName= rs.getString(1);
      }
      
    }
    finally
    {
      JDBCUtil.close(reposConn, stmnt, rs);
    }
    return machName;
  }
  
  public static String getRConfigXMLString(String responseString) {
      if(responseString == null || responseString.equals("")) {
          return null;
      }
      else { //strip off trailing stuff from the response xml
          // A declaration "<?xml" takes precedence over "<RConfig" as the start point, so a
          // leading declaration is kept in the result; with neither present the copy starts at
          // index 0.
          int startIndex = 0;
          int endIndex = 0;
          if(responseString.indexOf("<?xml")>-1) {
              startIndex = responseString.indexOf("<?xml");
          }
          else if(responseString.indexOf("<RConfig") > -1) {
              startIndex = responseString.indexOf("<RConfig");
          }
          
          if(responseString.lastIndexOf("</RConfig") > -1) {
              endIndex = responseString.lastIndexOf("</RConfig");
          }
          // The end index points at the start of the last "</RConfig"; adding 10 covers
          // "</RConfig>" (10 characters). For "junk<RConfig>x</RConfig>tail", startIndex is 4 and
          // the result is "<RConfig>x</RConfig>". If no closing tag is present, endIndex stays 0
          // and substring(startIndex, 10) throws when startIndex is past 10 or the string is
          // shorter than 10.
          return responseString.substring(startIndex, endIndex +10);
      }
  } 
  
  public static String getFileSeparator(String basePath)
  {

    // Reuses whatever separator basePath already contains so the result matches the remote
    // platform; a path with no separator defaults to "/".
    int index = RecUtils.findLastSeparator(basePath);
    char delimiter = '/';
    if (index >= 0)
    {
      delimiter = basePath.charAt(index);
    }

    return (new String(new char[] { delimiter }));
  }
  
  /**
   * Prepends the shared Perl helpers read on the OMS to a small script and runs it on the host.
   * The "-" argument comes before the Oracle home, which the script reads as $ARGV[0]. A nonzero
   * exit throws with the script output as the message; otherwise the whole output is returned as
   * the user name.
   */
  public static String getWindowsSvcUser(String host, 
                                 EMCredentialReference credRef,
                                 String oracleHome, String omsPerlPath) throws Exception
  {
    String config_common = ConfigUtil.getOmsPerlConfigCommonPath(omsPerlPath);
    String config_common_pl = DBVerify.getFileContent(config_common);
    StringBuffer script = 
      new StringBuffer(config_common_pl+"my $oracleHome = $ARGV[0];\n"+
       "my $retVal = getWindowsSvcUser($oracleHome);\n");


    script = script.append("print \"$retVal\";\n" +
                      "exit 0;\n");
    String[] arguments = new String[] { "-", oracleHome };
    RemoteOperationResult opResult = 
      executePerlScript(host, "host", credRef, script.toString(), arguments);
    int exitVal = opResult.getExitVal();
    if (exitVal != 0)
    {
      String errMsg = opResult.getOutput();
      s_log.error("Error while getting windows svc user name using remote op: " + 
                         errMsg);
      throw new Exception(errMsg);
    }
    String winSvcUser = opResult.getOutput();
    s_log.debug("Windows Service User: " + winSvcUser);
    return winSvcUser;
  }
  
  public static void validateOracleHomeAndShowMessage(String target,
                                   String host, String oracleHome, EMCredentialReference hostCredRef , 
                                   String dbVersion, String omsPerlPath) throws Exception
  {
    validateOracleHomeAndShowMessage(target, "oracle_database", host, oracleHome, hostCredRef, dbVersion,omsPerlPath);
  }
  
  public static void validateOracleHome(String target,
                     String host, String oracleHome, EMCredentialReference hostCredRef , 
                     String dbVersion, String omsPerlPath) throws Exception
  {
    validateOracleHome(target, "oracle_database", host, oracleHome, hostCredRef, dbVersion, omsPerlPath);
  }


  
  public static void validateOracleHome(String target, String type, String host, 
                            String oracleHome, EMCredentialReference hostCredRef, String dbVersion, String omsPerlPath) throws Exception
  {
    
    ValidationContext vctx = new ValidationContext();
    vctx.setTargetName(target);
    vctx.setTargetType(type);
    vctx.setEMCredentialReference(hostCredRef);
    vctx.put("ORACLE_HOME", oracleHome);
    vctx.put("OMS_PERL_PATH", omsPerlPath);
    vctx.put("VERSION_TO_COMPARE_WITH", dbVersion);
    
    OracleHomeValidator oracleHomeValidator = new OracleHomeValidator(NLSUtil.getClientLocale());
    try {
      oracleHomeValidator.validate(vctx);
    } catch (ValidationException ve) {
        RConfigLogger.debug(" oh validation failed " + ve.getMessage());
        // The validation failure is rethrown as a plain Exception carrying the localized message.
        throw new Exception(ve.getLocalizedMessage());
    }
    
    
  }


  public static void validateOracleHomeAndShowMessage(String target, String type, String host, 
                            String oracleHome, EMCredentialReference hostCredRef, 
                            String dbVersion, String omsPerlPath) throws Exception
  {
    
   
    ValidationContext vctx = new ValidationContext();
    vctx.setTargetName(target);
    vctx.setTargetType(type);
    vctx.setEMCredentialReference(hostCredRef);
    vctx.put("ORACLE_HOME", oracleHome);
    vctx.put("OMS_PERL_PATH", omsPerlPath);
    vctx.put("VERSION_TO_COMPARE_WITH", dbVersion);
    
    OracleHomeValidator oracleHomeValidator = new OracleHomeValidator(NLSUtil.getClientLocale());
    try {
      oracleHomeValidator.validate(vctx);
    } catch (ValidationException ve) {
        RConfigLogger.debug(" oh validation failed " + ve.getMessage());
    } catch (Exception ee) {
        RConfigLogger.debug(" oh validation failed " + ee.getMessage());
    }
    if (!oracleHomeValidator.isValidOracleHome())
    {
      // The message arguments are ordered {0} for the Oracle home and {1} for the host.
      Object[] objs = new Object[2];
      objs[0] = oracleHome;
      objs[1] = host;

      ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.db.rsc.config.ConfigJobMsg", 
                              NLSUtil.getClientLocale());
      String msg = MessageFormat.format(bundle.getString("INVALID_ORACLE_HOME_DIRECTORY"), objs);
      throw new Exception(msg);
    }
  }  
  
  /**
   * Any failure is propagated to the caller as a validation exception; nothing is returned.
   */
  public static void validateRemotePath(String target, String type, EMCredentialReference credRef,
                   String targetPath, boolean isFile) throws RemotePathValidationException, ValidationException
  {
    ValidationContext vctx = new ValidationContext();
    vctx.setTargetName(target);
    vctx.setTargetType(type);
    vctx.setEMCredentialReference(credRef);
    vctx.put("TARGET_PATH", targetPath);
    vctx.put("CHECK_TARGET_AS_FILE", isFile);
    
    
    RemotePathValidator remotePathValidator = new RemotePathValidator(NLSUtil.getClientLocale());
    remotePathValidator.validate(vctx);
  }
  
  
}

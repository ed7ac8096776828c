package oracle.sysman.emo.config.util;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.config.validation.RemotePathValidationException;
import oracle.sysman.emo.config.validation.ValidationException;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;

public class ConfigUtil
{
  private static final Log4jLogger  s_log = Log4jLogger.getInstance(ConfigUtil.class);

  /**
   * Returns null for null or empty input, otherwise at most the first four dot-separated
   * components of the trimmed version string.
   */
  public static String getTruncatedDbVersion(String origDbVersion)
  {
    String truncDbVersion = null;
    if (!isNullOrEmpty(origDbVersion))
    {
      StringTokenizer tokenizer = new StringTokenizer(origDbVersion.trim(), ".");
      // Extract first 4 tokens only
      String tmp = "";
      int count = 0;
      while (tokenizer.hasMoreTokens() && count++ < 4)
      {
        tmp = tmp + tokenizer.nextToken() + ".";
      }
      // Drops the trailing dot added after the last token. If the input holds only dots, no token
      // is read, tmp stays empty and substring(0, -1) throws StringIndexOutOfBoundsException.
      truncDbVersion = tmp.substring(0, tmp.length() - 1);
    }
    return truncDbVersion;
  }

  /**
   * Returns six values in a fixed order: user name, resolved password, base credential GUID, RA
   * target name, RA target type and RA target GUID. Callers index into this array, so the order
   * must not change.
   */
  public static String [] getVPCUsernamePassword(Connection repConn, String targetName, String targetType) throws EMCredentialException
  {
    String sql = "SELECT rc.rcvcat_username \n" +
                              "             , rc.rcvcat_password\n" +
                              "             , b.rcvcat_password AS ra_certificate_cred_guid \n" +
                              "            ,ms.target_name AS ra_target_name\n" +
                              "            ,ms.target_type AS ra_target_type\n" +
                              "            , assoc.source_target_guid AS ra_target_guid\n" +
                              "          FROM mgmt_rcvcat_config rc \n" +
                              "             , mgmt_rcvcat_config b \n" +
                              "             , mgmt_targets m \n" +
                              "             , mgmt_flat_target_assoc assoc\n" +
                              "              , mgmt_targets ms \n" +
                              "         WHERE rc.rcvcat_guid=(SELECT rep.rcvcat_guid \n" +
                              "                                 FROM mgmt_rcvcat_repos rep \n" +
                              "                                    , mgmt_targets c\n" +
                              "                                WHERE rep.target_guid=c.target_guid \n" +
                              "                                  AND c.target_name = ? \n" +
                              "                                  AND c.target_type = ?  \n" +
                              "                                  AND rep.use_rcvcat = 'YES') \n" +
                              "           AND m.target_guid=rc.target_guid \n" +
                              "           AND rc.vpcbase_guid=b.rcvcat_guid \n" +
                              "           AND assoc.assoc_target_guid = m.target_guid\n" +
                              "           AND ms.target_guid=assoc.source_target_guid\n" +
                              "           AND ms.target_type='oracle_dblra'\n" +
                              "           AND m.target_type in ('rac_database','oracle_database')\n" +
                              "           AND rc.vpcbase_guid IS NOT NULL";
    String userName = null;
    String password = null;
    String raTargetName = null;
    String baseRcvCredGuid = null;
    String raTargetType = null;
    String raTargetGuid = null;
    PreparedStatement stmt = null;
    ResultSet result = null;
    try
    {
      stmt = repConn.prepareStatement(sql);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      result = stmt.executeQuery();
      // Only the first row is read. If nothing matches, or the query fails and is only logged,
      // every field stays null.
      if (result.next())
      {
        userName = result.getString(1);
        password = result.getString(2);
        baseRcvCredGuid = result.getString(3);
        raTargetName = result.getString(4);
        raTargetType = result.getString(5);
        raTargetGuid = result.getString(6);

      }
      
    }
    catch (SQLException ex)
    {

      s_log.error("ConfigUtil.getVPCUsernamePassword(): ", ex);

    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    // The password column holds a credential GUID, not a clear-text value. It is resolved through
    // the credential service after the statement is closed, and this runs even when the query
    // returned no row.
    password = getDBPassword(password, targetName, targetType);
    
    // The third element is still an unresolved credential GUID. Only the second element has been
    // turned into a password.
    return new String[]{userName, password, baseRcvCredGuid, raTargetName, raTargetType, raTargetGuid};
  }
  
   /**
    * Resolves a stored credential GUID to a password. A credential-set reference does not name a
    * target of its own, so it is bound to the given target before the password is read.
    */
   public static String getDBPassword(String passCredGuid, String targetName, String targetType) throws EMCredentialException
  { 
    // Return value unused. The call runs only for its effect on the current security context, made
    // before the credential service is obtained.
    EMSecurityContext.getSecurityContext();
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    EMCredentialReference credRef = cs.getCredentialReference(passCredGuid);
    if (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
    {
      EMCredentialReferenceForCredSet dbCredSet = (EMCredentialReferenceForCredSet) credRef;
      dbCredSet.setTargetName(targetName, targetType);
    }
    return getDBPassword(credRef);
  }
  /**
   * Used for determining if the data pump import/export execution is successful. If the data pump execution is
   * completed with warnings, it is treated as a successful execution.
   *
   * @param repConn - Connection to repository from where data is extracted to determine the outcome of job execution
   * @param executionGUID - Execution GUID corresponding to the data pump job execution
   * @return - true if data pump job execution is completed successfully, false otherwise.
   */
  public static boolean isDPSuccessful(Connection repConn, String executionGUID)
  {
    // A status of -1, returned when the status cannot be read, makes this method return false.
    int execStatus = getExecutionStatus(repConn, executionGUID);

    // 5 - Execution completed with warnings
    // 9 - Execution completed successfully
    if ((execStatus == 5) ||
        (execStatus == 9))
    {
      return true;
    }

    return false;
  }


  /**
   * Used for determining if the execution identified by the given execution GUID  is completed. An execution can be
   * completed successfully or with warnings, can be completed with errors or can be in unknown state. 
   *
   * @param repConn - connection to the repository database where execution status can be found
   * @param execGUID - GUID of the execution whose status has to be determined
   * @return - true if the given execution is complete, false otherwise.
   */
  public static boolean isDPCompleted(Connection repConn, String execGUID)
  {
    // -1 counts as completed, so a missing row or a failed status query ends any polling on this
    // result instead of waiting forever.
    int execStatus = getExecutionStatus(repConn, execGUID);

    //   4 - Execution completed with errors
    //   5 - Execution completed with warnings
    //   6 - The execution status is not known
    //   9 - Execution completed successfully
    //  11 - Execution completed with errors
    //  -1 - unable to get status dynamically
    if ((execStatus == 4) ||
        (execStatus == 5) ||
        (execStatus == 6) ||
        (execStatus == 9) ||
        (execStatus == 11) ||
        (execStatus == -1))
    {
      return true;
    }

    return false;
  }

  /*
     * Used for determining if the execution identified by the given execution GUID  is completed. An execution can be
     * completed successfully or with warnings, can be completed with errors or can be in unknown state.
     * The repository connection is taken from the current execution context.
     *
     * @param executionGUID - GUID of the execution whose status has to be determined
     * @return - true if the given execution is complete, false otherwise.
  */
  public static boolean isDPCompleted(String executionGUID) throws Exception
  {
    Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
    return isDPCompleted(repConn, executionGUID);
  }
  
  /**
   * This function determines whether the execution (identified by the specified executionGUID) has completed with
   * errors (execution status 4).
   * 
   * @param execId
   * @return true if the execution completed with errors, false otherwise.
   */
  public static boolean isDPCompletedAndFailed(String execId) throws Exception{
    Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
    int execStatus = getExecutionStatus(repConn, execId);
    // Only status 4 is treated as failed here. Status 11, which the comment in isDPCompleted also
    // describes as completed with errors, returns false.
    if(execStatus == 4){
      return true;
    }
    return false;
  }


  /**
   * Construct the EMCredentialReferenceForCredSet object with credential set name provided in argument prefCredSetName.
   *
   * @param targetName - Name of database that originally requested data pump import/export execution
   * @param targetType - Type of database that originally requested data pump import/export execution
   * @param prefCredSetName - Name of the credential set
   * @return The object of EMCredentialReferenceForCredSet that contains the credential set of the database that originally
   *         requested data pump import/export execution
   * @throws EMCredentialException
   */
  public static EMCredentialReferenceForCredSet getCredentialCredSet(String targetName, String targetType, String prefCredSetName) throws EMCredentialException
  {
    EMCredentialReferenceForCredSet credRefForCredSet = null;
    try
    {
      // The target is set only after the reference is created from the target type and set name.
      // The catch block rethrows the exception unchanged.
      credRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType,
                                                                                          prefCredSetName, null,
                                                                                          EMCredentialObjectFactory.createDefaultActivity());

      credRefForCredSet.setTargetName(targetName);	
      return credRefForCredSet;
    }
    catch (EMCredentialException emCredentialException)
    {
      throw emCredentialException;
    }
  }

  /**
   * This function executes the query on the target database to return the database open mode
   * 
   * @param targetConn
   * @return String of database open mode
   * @throws SQLException 
   */
  public static String getDatabaseOpenMode(Connection targetConn) throws SQLException
  {
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    String openMode = null;
    String openModeQuery = "select open_mode from v$database";

    try
    {
      // A null connection gives a null result with no query run, the same result as an empty
      // v$database.
      if (targetConn != null)
      {
        pStmt = targetConn.prepareStatement(openModeQuery);
        rs = pStmt.executeQuery();
        if (rs.next())
          openMode = rs.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    return openMode;
  }

  /**
   * Returns the execution status of the job that created the execution corresponding to the given execution GUID.
   *
   * @param repConn - Database connection to Repository
   * @param execGUID - Execution GUID whose status is to be determined.
   * @return - Status of the given execution. If the execution status cannot be read for any reason, returns -1.
   */
  public static int getExecutionStatus(Connection repConn, String execGUID)
  {
    String sql =
      "select execution_status from GC$PAF_EXECUTIONS where execution_guid=hextoraw(?)";
    PreparedStatement stmt = null;
    ResultSet result = null;
    try
    {
      stmt = repConn.prepareStatement(sql);
      stmt.setString(1, execGUID);
      result = stmt.executeQuery();
      // -1 covers both a missing row and a query error, so callers cannot tell those two cases
      // apart.
      int exitVal = -1;
      if (result.next())
      {
        exitVal = result.getInt(1);
        return exitVal;
      }
      return-1;
    }
    catch (SQLException ex)
    {
      s_log.error("ConfigUtil.getExecutionStatus(): ", ex);
      return-1;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * Returns null when the directory is not visible in all_directories or the query fails. Errors
   * are logged, not thrown.
   */
  public static String getDirectoryPath(String dirName, Connection conn)
  {
    String sql = "select directory_path from all_directories where directory_name = ?";
    PreparedStatement stmt = null;
    ResultSet result = null;
    String dirPath = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, dirName);
      result = stmt.executeQuery();
      if (result.next())
      {
        dirPath = result.getString(1);
      }

    }
    catch (SQLException ex)
    {
      s_log.error("Unable to get directory path for directory name: "+dirName, ex);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return dirPath;
  }
  
  /**
   * On 12c and later the oracle_maintained column filters out built-in accounts. Older versions
   * lack that column, so a fixed exclusion list is used instead. Errors are logged, and whatever
   * rows were read so far are returned.
   */
  public static List<String> getUserSchemas(Connection conn, boolean dbVerGrtr12c)
  {
    List<String> schemas = new ArrayList<String>();
    String sql = "select username from dba_users where oracle_maintained = 'N'";
    if(!dbVerGrtr12c){
      sql = "select username from dba_users where username not in\n"
              + "('ANONYMOUS','CTXSYS','DBSNMP','EXFSYS','LBACSYS','MDSYS','MGMT_VIEW','OLAPSYS','ORDDATA',\n"
              + "'OWBSYS','ORDPLUGINS','ORDSYS','OUTLN','SI_INFORMTN_SCHEMA','SYS','SYSMAN','SYSTEM','WK_TEST','WKSYS',\n"
              + "'WKPROXY','WMSYS','XDB','APEX_PUBLIC_USER','DIP','FLOWS_040100','FLOWS_FILES','MDDATA','ORACLE_OCM',\n"
              + "'SPATIAL_CSW_ADMIN_USR','SPATIAL_WFS_ADMIN_USR','XS$NULL')";
      
    }
    
    PreparedStatement stmt = null;
    ResultSet result = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      result = stmt.executeQuery();
      while (result != null && result.next())
      {
        schemas.add(result.getString(1));
      }

    }
    catch (SQLException ex)
    {
      s_log.error("Unable to get user schemas", ex);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return schemas;
  }
  
    /**
   * Generates the URL to the procedure execution tracking page for the specified executionGUID. The URL will be set in
   * the log so that user can navigate to the procedure tracking page.
   * 
   * @param execGUID - The execution GUID of the procedure whose URL has to be generated.
   * @return 
   */
  public static String getProcedureLink(String execGUID)
  {
    return "/em/faces/core-jobs-procedureExecutionTracking?executionGUID=" + execGUID;
  }

  /**
   * Checks if the given input string is null or empty string after trimming leading and trailing spaces.
   *
   * @param testStr - The input string to be checked
   * @return - true if the string is null or empty string after trimming, false otherwise.
   */
  public static boolean isEmptyOrNull(String testStr)
  {
    // Returns Boolean constants that are auto-unboxed to the primitive boolean return type.
    if (testStr == null)
    {
      return Boolean.TRUE;
    }

    if ("".equals(testStr.trim()))
    {
      return Boolean.TRUE;
    }

    return Boolean.FALSE;
  }

  /**
   * Checks if the given directory/file location in the database target is shared across all instances of the database.
   * Returns a map, where the key is an instance host and the value represent the sharedness of given location on that
   * host. True represents sharedness.
   *
   * @param dbTargetName - Name of the target database instance
   * @param dbTargetType - Type of the target database instance
   * @param directoryPath - Actual directory path
   * @param hostCredRef
   * @return A map where key is the instance host name and value represents the sharedness of the provided location.
   *         True represents sharedness, false otherwise.
   * @throws java.lang.Exception - if the arguments are invalid, the database is a single instance database, the temp
   *                             file can't be created on the host or no instances are found
   */
  public static Map<String, Boolean> isSharedLocationAcrossInstances(String dbTargetName, String dbTargetType,
                                                                 String directoryPath,
                                                                 EMCredentialReference hostCredRef) throws Exception
  {
    if(ConfigUtil.isEmptyOrNull(dbTargetName) || ConfigUtil.isEmptyOrNull(dbTargetType)){
      throw new IllegalArgumentException("Invalid Target name - Target type: "+dbTargetName+" - "+dbTargetType);
    }
    if(ConfigUtil.isEmptyOrNull(directoryPath)){
      throw new IllegalArgumentException("Invalid directory location: "+directoryPath);
    }
    if(hostCredRef == null){
      throw new IllegalArgumentException("Invalid credential reference: "+hostCredRef);      
    }
    
    // A single-instance database has nothing to compare across nodes, so it is rejected before any
    // remote file is created.
    if("oracle_database".equalsIgnoreCase(dbTargetType)){
      throw new IllegalArgumentException("Given target is not a RAC database: "+dbTargetName+"["+dbTargetType+"].");      
    }
    
    
    String targetName = dbTargetName;
    String targetType = dbTargetType;
    // A PDB has no instances of its own, so sharedness is checked on its parent CDB. The parent is
    // checked again, because a PDB can sit inside a non-RAC CDB.
    if ("oracle_pdb".equalsIgnoreCase(dbTargetType) )
    {
        try
        {

          ConsolidatedDB cdb = oracle.sysman.emo.db.pdb.util.TargetUtils.getParentConsolidatedDB(targetName);
          targetName = cdb.getTargetName();
          targetType = cdb.getTargetType();
        }
        catch (PDBException e)
        {
          throw new IllegalArgumentException("Error getting the parent cdb for "+targetName+", "+targetType+": "+e.getLocalizedMessage());
        }
        
        if("oracle_database".equalsIgnoreCase(targetType)){
          throw new IllegalArgumentException("Given pluggable database has a non-rac parent container database: "+targetName+"["+targetType+"].");          
        }      
    }
    
    TargetInstance targetInstance = TargetManager.getInstance().getTargetInstance(targetName, targetType);
    String masterHost = targetInstance.getHost();
    String pathSep = "/";
    // The separator follows the OS of the host running the master instance. That separator is also
    // used for the path checked on every other instance host.
    if(!ConfigUtil.isTargetOSUnix(EMExecutionContext.getExecutionContext().getConnection(), masterHost, "host"))
    {
      pathSep = "\\";
    }
    if(directoryPath.trim().endsWith("\\") || directoryPath.trim().endsWith("/")){
      // already ends with a path separator
    }
    else{
      directoryPath+=pathSep; 
    }
    // nanoTime gives each check its own file name, so checks running at the same time do not find
    // each other's marker files. The file is not deleted afterwards.
    String emptyFile = "Check_Sharedness_"+System.nanoTime()+".log";
    String remotePath = directoryPath + emptyFile;
    
    try{
      // The marker file must exist on the master host before the other hosts are checked. Any
      // failure is logged and rethrown, so no partial map is returned.
      putRemoteFile(EMExecutionContext.getExecutionContext().getConnection(), masterHost, "<empty>", remotePath, hostCredRef);            
      s_log.info("Successfully created temp file "+masterHost+":"+remotePath);
    }
    catch(SQLException sqle){
      s_log.severe("Error while creating temp file at "+masterHost+":"+remotePath+" - "+sqle.getLocalizedMessage(), sqle);
      throw sqle;
    }
    catch(Exception e){
      s_log.severe("Error while creating temp file at "+masterHost+":"+remotePath+" - "+e.getLocalizedMessage(), e);
      throw e;
    }
    Vector instanceList = RacTargetUtil.getHost4Comps(EMExecutionContext.getExecutionContext().getConnection(),
                                                      targetName, targetType);
    // A null list throws an exception, but an empty list returns an empty map.
    if(instanceList == null){
      throw new Exception("No instances found for target: "+targetName);
    }
    Map<String, Boolean> result = new HashMap<String, Boolean>();
    for(int i=0; i< instanceList.size(); i++){
      String hostInstance = (String)instanceList.elementAt(i);
      // The master host created the file, so it is marked shared without a remote check. The host
      // comparison ignores case.
      if(hostInstance.equalsIgnoreCase(masterHost)){
        result.put(hostInstance, true);
        continue;
      }
      try{
        // Seeing the master's file from another host is what counts as shared. A validation
        // failure marks that host false and the loop continues, while any other exception ends the
        // method.
        validateRemotePath(hostInstance, "host", hostCredRef, remotePath, true, true, true, false);
        result.put(hostInstance, true);
      }
      catch(RemotePathValidationException rpve){
        result.put(hostInstance, false);
        s_log.warn("Error validating sharedness at ["+targetName+","+targetType+","+directoryPath+"] - Host Instance: "+hostInstance, rpve);
      }
      catch(ValidationException ve){
        result.put(hostInstance, false);
        s_log.warn("Error validating sharedness at ["+targetName+","+targetType+","+directoryPath+"] - Host Instance: "+hostInstance, ve);
      }
    }
    
    return result;
  }
  
  /**
   * Returns false on any failure, after logging it, instead of throwing.
   */
  public static boolean touchFileAtHost(String filePath, String hostName, EMCredentialReference hostCredRef){
    boolean result = false;
    try{
      putRemoteFile(EMExecutionContext.getExecutionContext().getConnection(), hostName, "<empty>", filePath, hostCredRef);            
      result = true;
    }
    catch(Exception ex){
      s_log.warn("Error creating file at ["+filePath+", "+hostName+"]: "+ex.getLocalizedMessage(), ex);
    }
    return result;
  }
  
  public static String getAbsoluteFilePathOnHost(String fileName, String directoryPath, String hostName) throws SQLException{
    String pathSep = "/";
    if(!ConfigUtil.isTargetOSUnix(EMExecutionContext.getExecutionContext().getConnection(), hostName, "host"))
    {
      pathSep = "\\";
    }
    
    // A null directoryPath is left as it is, so string concatenation gives a path starting with
    // "null".
    if(directoryPath != null && !directoryPath.trim().endsWith("\\") && !directoryPath.trim().endsWith("/")){
      directoryPath+=pathSep; 
    }
    String absolutePath = directoryPath + fileName;
    return absolutePath;
  }
  
  /**
   * This function executes the query on the target database to return the list of active instances
   * 
   * @param targetConn
   * @return set of strings of instance names
   * @throws SQLException 
   */
  public static Set<String> getActiveInstances(Connection targetConn) throws SQLException
  {
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    Set<String> activeInstances = null;
    // inst_name has the form host:instance. The SUBSTR/INSTR pair keeps only the part after the
    // first colon, and when there is no colon INSTR returns 0, so the whole name is kept.
    String activeInstancesQuery = "SELECT SUBSTR(inst_name, INSTR(inst_name, ':')+1) AS INSTANCE_ACTIVE from v$active_instances";

    try
    {
      // Returns null, not an empty set, when targetConn is null. Callers must handle both null and
      // empty.
      if (targetConn != null)
      {
        pStmt = targetConn.prepareStatement(activeInstancesQuery);
        rs = pStmt.executeQuery();
        activeInstances =  new HashSet<String>();
        while (rs != null && rs.next())
          activeInstances.add(rs.getString(1).trim());
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    return activeInstances;
  }
  
  /**
   * Execute Perl Script to get active instances using a remote operation.
   * 
   * @param hostName
   * @param credRef
   * @param oracleHome
   * @param oracleSid
   * @return Set of String, Active instances.
   * @throws Exception 
   */
  public static Set<String> getActiveInstances(String hostName,
          EMCredentialReference credRef, String oracleHome, String oracleSid) throws Exception
  { 
    Set<String> activeInstances = null;
    // The dollar sign is escaped because the query text is placed inside a double-quoted Perl
    // string, where $active_instances would otherwise be read as a variable.
    String activeInstancesQuery = "SELECT SUBSTR(inst_name, INSTR(inst_name, ':')+1) AS INSTANCE_ACTIVE from v\\$active_instances;";
    s_log.info("Query will be performed with sqlplus");
    String results = null;
    
    try{
      results = executeSQLPLUSSYSDBA(activeInstancesQuery, hostName, credRef,
          oracleHome, oracleSid);
      
      // Returns null when there is no output or when the output holds both "ERROR" and "ORA-".
      // This lets callers tell "could not query" apart from an empty set.
      if(results == null){
        return activeInstances;
      }
      
      if(results.contains("ERROR") && results.contains("ORA-")){
        return activeInstances;
      }
      
      s_log.info("Query was performed sucessfully.");
      activeInstances = new HashSet<String>();
      // With heading and feedback turned off in sqlplus, each non-empty output line is taken as
      // one instance name. Lines are added as they are, without trimming.
      String[] lines = results.split("\\n");
      for(String line : lines){
        if(line == null || line.isEmpty()){
          continue;
        }
        s_log.info("Instance: "+line);
        activeInstances.add(line);
      }  
      return activeInstances;
    }
    catch(Exception e){
      throw e;
    }
  }
  
  /**
   * method to execute query as SYSDBA using sqlplus and return the output to caller
   * 
   * @param sqlCommand
   * @param hostName
   * @param credRef
   * @param oracleHome
   * @param oracleSid
   * @return - a string containing all the results
   * @throws Exception - if any Exception is found during the execution
   */
  public static String executeSQLPLUSSYSDBA(String sqlCommand, String hostName, EMCredentialReference credRef, String oracleHome, String oracleSid) throws Exception{
    StringBuffer script = new StringBuffer();
    
      // The SQL text is inserted directly into a double-quoted Perl print statement. Double
      // quotes, @ or $ in sqlCommand must already be escaped for Perl, as in getActiveInstances.
      script.append("use File::Spec;\n" +
        "my $oracleHome = $ARGV[0];\n" +
        "my $oracleSid = $ARGV[1];\n" +
        "$ENV{\"ORACLE_HOME\"} =$oracleHome;\n" +
        "$ENV{\"ORACLE_SID\"} =$oracleSid;\n" +
        "my $sqlplus  = File::Spec->catfile($oracleHome,\"bin\",\"sqlplus\");\n" +
        "my $sqlfile = \"/tmp/sqlfile.sql\";\n" +
        "open(SQLF,\">$sqlfile\") or die \"$!\";\n" +
        "print SQLF \"set verify off;\\n\";\n" +
        "print SQLF \"set heading off;\\n\";\n" +
        "print SQLF \"set feedback off;\\n\";\n" +
        "print SQLF \"set feed off;\\n\";\n" +
        "print SQLF \"set echo off;\\n\";\n" +
        "print SQLF \"set linesize 200;\\n\";\n" +
        "print SQLF \""+sqlCommand+"\\n\";\n" +
        "print SQLF \"exit\\n\";\n" +
        "close SQLF;\n");
      // The connection is made through OS authentication as SYSDBA. It relies on the ORACLE_HOME
      // and ORACLE_SID values exported above, so those assignments must come first.
      script.append("my $cmd = \"$sqlplus -s / as sysdba \\@$sqlfile\";\n" +
        "my $retVal = `$cmd`;\n"); //capturing the results
      script.append("print \"$retVal\";\n");
      script.append("exit 0;\n");
    
    s_log.info("Final script: "+script.toString());
   
   

      // The first argument, "-", comes before oracleHome and oracleSid, which the script reads as
      // $ARGV[0] and $ARGV[1].
      String[] arguments ={"-",oracleHome,oracleSid};
      s_log.info("Running command using remote operation... ");
      RemoteOperationResult opResult = executePerlScript(hostName, "host",credRef, script.toString(), arguments);
      s_log.info("Command is executed succesfully.");
        
      int exitVal = opResult.getExitVal();
      // The script always exits with 0, so a nonzero status here points to a failure in the remote
      // operation or in Perl itself. sqlplus errors show up only in the returned output.
      if(exitVal != 0){
        String errMsg = opResult.getOutput();
        s_log.error("Error while getting active instances using remote op: " + errMsg);
        throw new Exception(errMsg);

      }
     return opResult.getOutput();
  }
  
  public static enum OS_TOOL{
    RSYNC("rsync"),
    CURL("curl");
    
    private String binary;
    private OS_TOOL(String binary){
      this.binary = binary;
    }
    public String getBinary(){
      return binary;
    }
  }
  
  public static String checkToolAvailabilityOnHost(EMCredentialReference credRef, String hostTarget, OS_TOOL tool) throws Exception{
    // Returns null without checking anything when no host is given.
    if(isNullOrEmpty(hostTarget)){
      return null;
    }
    String binary = tool.getBinary();
    
    StringBuffer perlScript = new StringBuffer();
    perlScript.append("use IPC::Cmd qw[can_run run];").append("\n");
    // can_run looks the binary up on the remote PATH. If it is missing, die gives a nonzero exit
    // status, and the die message becomes the error text in the exception.
    perlScript.append("my $curl = can_run('"+binary+"') or die '"+binary+" is not installed!';").append("\n");
    perlScript.append("print \"$curl\\n\";").append("\n");
    
    RemoteOperationResult opResult = ConfigUtil.executePerlScript(EMExecutionContext.getExecutionContext().getConnection(), hostTarget, credRef, new String[] {}, perlScript.toString());
    String result = opResult.getOutput().trim();
    if(opResult.getExitVal() != 0){
      throw new  IllegalArgumentException("Unable to find '"+binary+"' in path on host: "+hostTarget+". Error: "+result);
    }
    s_log.info("Host "+hostTarget+" has tool "+binary+" installed at "+result);
    return result;
  }

}

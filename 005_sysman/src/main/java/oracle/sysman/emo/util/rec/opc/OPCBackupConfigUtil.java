/*
 * Builds and submits Enterprise Manager job procedures that prepare database targets for RMAN
 * backup to the Oracle Public Cloud or to OCI, and derives the file paths those backups use on the
 * host. createProcedureConfiguration fills one Target with credentials, its instance list and the
 * cloud settings taken from an HaOPCData record. submitProcedure instead writes per-database lists
 * into the procedure's ConfigData and returns the execution and submission identifiers. Both paths
 * validate values and report progress through a JobOutputWriter with messages from the shared
 * HAPageMsg bundle, and the remaining static helpers read target properties from the repository.
 */
package oracle.sysman.emo.util.rec.opc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rsc.ha.HAPageMsg;
import oracle.sysman.db.util.rec.JobOutputWriter;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.rec.HaOPCData;
import oracle.sysman.emo.util.rec.RecUtils;

/**
 * Class for Helper methods for creating OPC Config Params for RMAN Backup Strategy.
 *
 */
public class OPCBackupConfigUtil
{
  /** Logger */
  private static Logger m_logger = Logger.getLogger("OPCBackupConfigUtil.class");

  /**
   * Library file names chosen by getOPCLibPath: the .dll name only when the OS name is exactly
   * WINDOW, the .so name for every other value.
   */
  public static final String OPC_LIBRARY_NAME     = "libopc.so";
  public static final String OPC_LIBRARY_NAME_WIN = "oraopc.dll";
  public static final String OPC                  = "opc";
  public static final String LIB                  = "lib";
  public static final String BIN                  = "bin";
  public static final String DBS_DIR              = "dbs";
  /**
   * OS names are compared to WINDOW with case-sensitive equals, so any other value, including null
   * or "Window", selects the Unix separator and directory names.
   */
  public static final String WINDOW               = "window";
  public static final String UNIX                 = "unix";
  public static final String UNIX_FILE_SEPERATOR  = "/";
  public static final String WINDOW_FILE_SEPERATOR  = "\\";
  /**
   * Procedure name prefixes; submitProcedure builds its submission name from the OCI prefix
   * through RecUtils.generateProcedureName.
   */
  public static final String OPC_BACKUP_CONFIG_PROCEDURE_NAME_PREFIX = "OPC_BACKUP_CONFIG";
  public static final String OCI_BACKUP_CONFIG_PROCEDURE_NAME_PREFIX = "BACKUP_OCI_CONFIG";
  public static final String OPC_POSTFIX   = "_opc";
  
  /**
   * Loaded once when the class initialises, in the locale of the execution context that is current
   * at that moment; every later message lookup uses that locale.
   */
  private static ResourceBundle m_haBundle = ResourceBundle.getBundle(
      HAPageMsg.class.getName(), EMExecutionContext.getExecutionContext().getLocale());
  
  /**
   * The three bind variables are set in this order: target name, target type, property name.
   */
  private static final String GET_PROPERTY_SQL = 
      "SELECT prop.property_value " +
      "FROM mgmt$target_properties prop " +
      "WHERE (prop.target_name = ?) " +
      "  AND (prop.target_type = ?) " +
      "  AND (prop.property_name = ?) ";

  /**
   * Get the configuration of the procedure to configure OPC credentials.
   * @param emConn EM connection
   * @param config Config Data from the procedure Config
   * @param targetName database target name
   * @param targetType database target type
   *          supported values include rac_database, oracle_database
   * @param dbCredRef database target credential
   * @param hostCredRef host credentials
   * @param oracleHome database oracle home
   * @param accountName cloud account name
   * @param containerName container name
   * @param writer JobOutputWriter
   * @param dbTargetList list to add to
   * @param isBackuptoOCI If the backup is to OCI
   * @throws Exception on error
   */
  public static void createProcedureConfiguration(EMConnection emConn,
                                                  ConfigData config,
                                                  String targetName, 
                                                  String targetType,
                                                  EMCredentialReference dbCredRef,
                                                  EMCredentialReference hostCredRef, 
                                                  String oracleHome,
                                                  String accountName,
                                                  String containerName,
                                                  JobOutputWriter writer,
                                                  TargetList dbTargetList,
                                                  boolean isBackuptoOCI) throws Exception
  {
    // Both stay null for an OCI backup; setTargetProperties returns before it reads either of them
    // in that case.
    String opcData_backup_cont = null;
    HaOPCData opcData = null;
    
    // Cloud data and the container are resolved only for an Oracle Public Cloud backup.
    if (!isBackuptoOCI)
    {
      /* Choose harvested cloud account vs deprecated store password and R&R service.
       * Get the OPC Data as required for either. 
       */
      if (accountName != null && !accountName.isEmpty())
      {
        // A non-empty cloud account name takes precedence over the credentials kept in the store.
        opcData = RecUtils.getOPCDataFromCloudAccount(emConn, accountName);
      }
      else
      {
        // Any failure here arrives wrapped in a ProcedureException from getOpcData.
        opcData = getOpcData();
      }
      
      // Container choice: an explicit containerName wins, then the container held in the cloud
      // data, otherwise null, and in that case no CONTAINER_NAME property is set later.
      if (containerName != null && !containerName.isEmpty())
      {
        /* Use it */
        opcData_backup_cont = containerName;
      }
      else
      {
        /* Attempt to get it from OPC data */
        String containerFromOPCData = opcData.getBackupContainer();
        // An empty string from the cloud data counts as absent, just like null.
        if (containerFromOPCData != null && !containerFromOPCData.isEmpty())
        {
          opcData_backup_cont = containerFromOPCData;
        }
        /* else backup_cont remains null */
      }
    }

    // Debug text comes from the HAPageMsg bundle; the target name and type fill the message's
    // placeholders.
    writeDebugMsgToJobLog(writer,"CREATING_TARGET_LIST", targetName, targetType);

    // Target Item
    Target dbTargetItem = dbTargetList.createTarget();
    dbTargetItem.setName(targetName);
    dbTargetItem.setType(targetType);
    // The keys "dbCreds" and "dbHostCreds" are the credential names under which the procedure
    // looks up these references.
    dbTargetItem.addCredential("dbCreds", dbCredRef);
    dbTargetItem.addCredential("dbHostCreds", hostCredRef);

    // Create Instances List
    writeDebugMsgToJobLog(writer,"CREATING_INSTANCES_LIST");
    // The instance list is read from the target's own dbTargetInstances property, filled there and
    // stored back on the next line.
    TargetList dbInstances     = createInstanceTargetList(emConn,
                                                          dbTargetItem,
                                                          targetName,
                                                          targetType,
                                                          hostCredRef,
                                                          writer);
    dbTargetItem.setProperty("dbTargetInstances", dbInstances);
    // Sets the harvest flag, Oracle home, container, wallet values and OPC_HOST on the target;
    // each call writes the same values, so repeating it leaves the result unchanged.
    setTargetProperties(oracleHome,
                        opcData_backup_cont,
                        writer,
                        opcData,
                        dbTargetItem,
                        isBackuptoOCI);

    // Populate dp params
    writeDebugMsgToJobLog(writer,"POPULATING_DP_PARAMS");
    setTargetProperties(oracleHome,
                        opcData_backup_cont,
                        writer,
                        opcData,
                        dbTargetItem,
                        isBackuptoOCI);
    
    // The target becomes part of the caller's list only after every property is set, so a failure
    // in an earlier step keeps it out.
    dbTargetList.add(dbTargetItem);
  }

  /**
   * Reads the backup credentials kept in the store; only the toString text of a failure is carried
   * into the ProcedureException, after a severe log entry.
   */
  public static HaOPCData getOpcData() throws ProcedureException
  {
    HaOPCData opcData = null;
    try
    {
      opcData = RecUtils.fetchOPCBackupCredentials();
    }
    catch (Exception e)
    {
      m_logger.severe("Error while fetching the OPC Credentials.");
      throw new ProcedureException(e.toString());
    }
    return opcData;
  }
  
  private static void setTargetProperties(String dbOracleHome, 
                                          String containerName, 
                                          JobOutputWriter writer,
                                          HaOPCData opcData,
                                          Target targetItem,
                                          boolean isBackuptoOCI) 
    throws LockedVariableException, ProcedureException
  {
    ((ScalarValue)targetItem.getProperty("DO_HARVEST_PROPS")).setActualValue(
        "true");
    
    // A null or empty Oracle home is skipped without error, leaving DB_ORACLE_HOME at its default;
    // a non-empty one is echoed to the job log.
    if (dbOracleHome != null && !dbOracleHome.isEmpty())
    {
      validateParameter("Database Oracle Home", dbOracleHome,writer,true);
      ((ScalarValue)targetItem.getProperty("DB_ORACLE_HOME")).setActualValue(
        dbOracleHome);
    }
    
    // An OCI backup needs only the harvest flag and the Oracle home, so nothing below, including
    // the cloud data, is read.
    if(isBackuptoOCI)
      return;
    
    // Setting CONTAINER_NAME also turns on checkContainer, and both stay unset when there is no
    // container.
    if (containerName != null && !containerName.isEmpty())
    {
      validateParameter("Container Name", containerName, writer, true);
      ((ScalarValue)targetItem.getProperty("CONTAINER_NAME")).setActualValue(
          containerName);
      ((ScalarValue)targetItem.getProperty("checkContainer")).setActualValue(
          "true");
    }
    
    String identityDomain = null ;
    String serviceName = null ;
    String walletUser = null ;
    String walletPass = null;
    String walletAlias = null ;
    String opcHost = null;
    
    // Every wallet field comes from the cloud data record; when it is null the error message
    // ORACLE_CLOUD_DATA_EMPTY is sent to the job's error log.
    if(opcData!=null)
    {
      identityDomain = opcData.getIdentityDomain();
      serviceName = opcData.getServiceName();
      walletUser = opcData.getUsername();
      walletPass = opcData.getPassword();
      // The alias is derived from the user name and identity domain by RecUtils, not taken from
      // the stored data.
      walletAlias = OPCBackupConfigUtil.getCredentialAlias(opcData.getUsername(), opcData.getIdentityDomain());
      opcHost = opcData.getOpcHost();
    }
    
    else
      writeToErrLogAndThrowException(writer,"ORACLE_CLOUD_DATA_EMPTY");
   
    // Validation runs before any wallet property is written; the user is echoed to the job log,
    // while the password and alias are checked but not printed.
    validateParameter("Wallet User", walletUser, writer, true);
    validateParameter("Wallet Password", walletPass, writer, false);
    validateParameter("Wallet Alias", walletAlias, writer, false);
    
    ((ScalarValue)targetItem.getProperty("IDENTITY_DOMAIN")).setActualValue(
        identityDomain);
    ((ScalarValue)targetItem.getProperty("SERVICE_NAME")).setActualValue(
        serviceName);
    ((ScalarValue)targetItem.getProperty("WALLET_USER")).setActualValue(
        walletUser);
    ((ScalarValue)targetItem.getProperty("WALLET_PASSWORD")).setActualValue(
        walletPass);
    ((ScalarValue)targetItem.getProperty("WALLET_ALIAS")).setActualValue(
        walletAlias);
    
    // OPC_HOST is chosen in order: the host stored in the cloud data, then a non-empty override
    // REST endpoint, then a probed internal URL, and finally the public URL.
    if (opcHost != null && !opcHost.isEmpty())
    {
      ((ScalarValue)targetItem.getProperty("OPC_HOST")).setActualValue(opcHost);
    }
    else if(opcData.getOverrideRestEndPoint() != null && !opcData.getOverrideRestEndPoint().isEmpty())
      ((ScalarValue)targetItem.getProperty("OPC_HOST")).setActualValue(opcData.getOverrideRestEndPoint());
    else
    {
      /*
       * for determining the proper mode to be used.
       * If can use internal endpoint and it works use it for OPC_HOST else use regular external endpoint.
       */
      String url = RecUtils.getOpcUrlInternal(opcData.getServiceName(), opcData.getIdentityDomain());
      
      // This makes a live test connection, so choosing the host depends on the network at job
      // time; if the internal URL fails, the public URL from the same service name and identity
      // domain is used.
      if(RecUtils.testConnectToPublicCloudWithConnectionStr(opcData,url))
      {
        ((ScalarValue)targetItem.getProperty("OPC_HOST")).setActualValue(url);
      }
      else
        ((ScalarValue)targetItem.getProperty("OPC_HOST")).setActualValue(RecUtils.getOpcUrl(opcData.getServiceName(), opcData.getIdentityDomain()));
    }
  }

  /**
   * Same as getOpcData but loads the credentials stored under the given GUID; the GUID is included
   * in the severe log message when the fetch fails.
   */
  public static HaOPCData getOPCData(String opcCredGuid) throws ProcedureException
  {
    HaOPCData opcData = null;
    try
    {
      opcData = RecUtils.fetchOPCBackupCredentials(opcCredGuid);
    }
    catch (Exception e)
    {
      m_logger.severe("Error while fetching the OPC Credentials for credential guid: " + opcCredGuid);
      throw new ProcedureException(e.toString());
    }
    return opcData;
  }
  
  private static ProcedureConfiguration getProcedureConfiguration(EMConnection emConn,
      ProcedureManagerFactory pmf)
      throws PAFException
    {
    return null;
  }
  
  /** 
   * @param emConn                       - em conn
   * @param dbTarget                     - The target properties are set under this target
   * @param targetName                   - name of database or cluster
   * @param targetType                   - type
   * @param dbHostCredRef                - Host Credentials
   * @param writer                       - writer to write to job log
   * @throws CredentialException
   * @throws EMCredentialException
   * @throws LockedVariableException
   */
  private static TargetList createInstanceTargetList(EMConnection emConn,
                                                     Target dbTarget,
                                                     String targetName,
                                                     String targetType,
                                                     EMCredentialReference dbHostCredRef,
                                                     JobOutputWriter writer)
                                          throws CredentialException,
                                                 EMCredentialException,
                                                 LockedVariableException
  {
    // Instances are appended to the list already stored on the target, so entries that exist
    // before the call are kept.
    TargetList dbTargetInstances = (TargetList)dbTarget.getProperty("dbTargetInstances");
    Target instanceTarget = null;
    Hashtable table = null;
    // The exact string "rac_database" triggers the cluster lookup; every other type is treated as
    // a single-instance database.
    if (targetType.equals("rac_database"))
    {
      writeDebugMsgToJobLog(writer,"TARGET_TYPE", "rac_database");
      writeDebugMsgToJobLog(writer,"POPULATING_INST_LIST");
      // The map's keys are logged as SIDs and its values become the instance target names.
      table = RacDatabaseUtil.getInstNamesMap(emConn, targetName, targetType);
    }
    else //Single node target
    {
      // A one-entry map whose key is "1" and whose value is the database name, so a
      // single-instance database gets one instance target named after itself.
      table = new Hashtable();
      table.put("1",targetName);
    }

    // Hashtable key order is not defined, so instance targets may be added in any order.
    Enumeration e = table.keys();
    while (e.hasMoreElements())
    {
      instanceTarget = dbTargetInstances.createTarget();
      String sid = (String)e.nextElement();
      instanceTarget.setName((String)table.get(sid));
      // Each instance target is typed oracle_database whatever the parent's type, and carries only
      // the host credential, not the database credential.
      instanceTarget.setType("oracle_database");
      instanceTarget.addCredential("dbHostCreds", dbHostCredRef);
      dbTargetInstances.add(instanceTarget);
      writeDebugMsgToJobLog(writer,"ADDING_INST_SID", sid);
    }
    return dbTargetInstances;
  }
  
  
  /**
   * 
   * @param emConn - EM Connection
   * @param targetName - name of database. For cluster databases, this is the database name, not inst names.
   * @param targetType - type -could be rac_database or oracle_database
   * @param dbCredRef - Database credential reference
   * @param hostCredRef - Host credential reference
   * @param opcData - Data required for the OPC backup
   * @param containerName : Backup container. Can be null if opcData has backup container and this is not given by user
   * @throws Exception
   */
  public static String[] submitProcedure(EMConnection emConn,
                                         String targetName,
                                         String targetType,
                                         EMCredentialReference dbCredRef,
                                         EMCredentialReference hostCredRef,
                                         HaOPCData opcData,
                                         boolean setUpTargetForOPCBackupRestore,
                                         boolean setUpMMVParameters,
                                         String dbOracleHome,
                                         String accountName,
                                         String containerName) throws Exception
  {
    // Use containerName from earlier container selection page, else the one from HaOPCData
    if ( (containerName == null || containerName.isEmpty()) 
          && (accountName == null || accountName.isEmpty()) )
      containerName = opcData.getBackupContainer();
    // Wraps each value in a one-element list for the list overload; a null Oracle home, account or
    // container becomes a null list, which initProcedureConfiguration skips, while an empty string
    // still becomes a one-element list holding "".
    return submitProcedure(emConn, 
               new ArrayList<String>(Arrays.asList(targetName)),
               new ArrayList<String>(Arrays.asList(targetType)),
               new ArrayList<EMCredentialReference>(Arrays.asList(dbCredRef)),
               new ArrayList<EMCredentialReference>(Arrays.asList(hostCredRef)),
               opcData,
               setUpTargetForOPCBackupRestore,
               setUpMMVParameters,
               (dbOracleHome != null) ? new ArrayList<String>(Arrays.asList(dbOracleHome)) : null,
               (accountName != null) ? new ArrayList<String>(Arrays.asList(accountName)) : null,
               (containerName != null) ? new ArrayList<String>(Arrays.asList(containerName)) : null);
  }
  
  /**
   * 
   * @param emConn - EM Connection
   * @param targetNames - names of databases. For cluster databases, this is the database name, not inst names.
   * @param targetTypes - types -could be rac_database or oracle_database
   * @param dbCredRefs - Database credential references
   * @param hostCredRefs - Host credential references
   * @param opcData - Data required for the OPC backup
   * @param containerNames : Backup containers
   * @throws Exception
   */
  public static String[] submitProcedure(EMConnection emConn,
                                         List<String> targetNames,
                                         List<String> targetTypes,
                                         List<EMCredentialReference> dbCredRefs,
                                         List<EMCredentialReference> hostCredRefs,
                                         HaOPCData opcData,
                                         boolean setUpTargetForOPCBackupRestore,
                                         boolean setUpMMVParameters,
                                         List<String> dbOracleHomes,
                                         List<String> accountNames,
                                         List<String> containerNames) throws Exception
  {
    ProcedureConfiguration procConfiguration = null;
    // When no cloud data is passed, the stored credentials are fetched; a failure is only logged
    // and submission goes on.
    if (opcData == null)
    {
      try
      {
        opcData = RecUtils.fetchOPCBackupCredentials();
      }
      catch (Exception e)
      {
        m_logger.severe("fetchOPCBackupCredentials failed:\t" + e.getMessage());
      }
    }
    
    try
    {
      ProcedureManagerFactory factory = ProcedureManagerFactory.instance(emConn);
      procConfiguration = getProcedureConfiguration(emConn, factory);
      // Fills the procedure's ConfigData from the parallel lists before submission, so every value
      // is fixed when the procedure is submitted.
      initProcedureConfiguration(emConn,procConfiguration.getConfigData(),
          targetNames,targetTypes,dbCredRefs,hostCredRefs,setUpTargetForOPCBackupRestore,setUpMMVParameters,
          dbOracleHomes,accountNames,containerNames);
      // Both null arguments leave the name built from the OCI prefix alone.
      String submissionName = RecUtils.generateProcedureName(OCI_BACKUP_CONFIG_PROCEDURE_NAME_PREFIX, 
          null, null);
      String guid = factory.getManager().submitProcedure(procConfiguration,
          submissionName);
      ProcedureExecutionManager pem = factory.getExecutionManager();
      // Only the first execution created for the submission is used, and its GUID is logged at
      // fine level.
      List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
      ProcedureExecutionInfo execInfo = procInfoList.get(0);
      String execGUID = execInfo.getGUID();
      m_logger.fine(execGUID);
      // Element 0 is the execution GUID and element 1 is the submission name, which callers can
      // use to find the job.
      return new String[] {execGUID, submissionName};  
    }
    catch (Exception ex)
    {
      // The exception is logged twice, once with its stack trace, and then rethrown unchanged to
      // the caller.
      m_logger.severe("Exception occured while processing data." + ex.getMessage(), ex);
      m_logger.severe(ex.getMessage());
      throw ex;
    }
  }
  
  private static String getCredentialAlias(String serviceName)
  {
    EMExecutionContext context = EMExecutionContext.getExecutionContext();
    String credAlias = null;
    if (serviceName != null && serviceName.length() > 0)
    {
      credAlias = String.format("%.8s", serviceName);
      credAlias = credAlias.toLowerCase(context.getLocale()).replaceAll(
          "[^a-z0-9\\-]", "-");
      credAlias += OPC_POSTFIX;
    }
    return credAlias;
  }
  
  /**
   * Delegates to RecUtils, which setTargetProperties also relies on when it derives WALLET_ALIAS.
   */
  public static String getCredentialAlias(String user, String identityDomain)
  {
    return RecUtils.getCredentialAlias(user,identityDomain);
  }
  
  /**
   * Get OPC Parameter file path.
   * @param osName operating system name
   * @param dbOracleHome Database Oracle Home
   * @param dbUniqueName Database Unique Name
   * @return OPC Parameter file path
   */
  public static String getOPCPFilePath (String osName, String dbOracleHome,String dbUniqueName)
  {
    // Returns an empty string unless both the Oracle home and the unique name are non-empty.
    StringBuffer path = new StringBuffer("");
    if (!LangUtil.isEmpty(dbOracleHome)
        && !LangUtil.isEmpty(dbUniqueName))
    {
      // The wallet location has no trailing separator, so the file name is glued to it: Unix, home
      // "/u01/db" and name "orcl" give "/u01/db/dbs/opcorcl.ora".
      path.append(getWalletLocation(osName,dbOracleHome)).append(
          dbUniqueName).append(".ora");
    }
    return path.toString();
  }
  
  /**
   * Get OPC wallet location.
   * @param osName operating system name
   * @param dbOracleHome Database Oracle Home
   * @return OPC wallet location
   */
  public static String getWalletLocation (String osName, String dbOracleHome)
  {
    // Returns an empty string for a null home; an empty home is not rejected and gives a path that
    // starts with the separator, such as "/dbs/opc".
    StringBuffer location = new StringBuffer("");
    String fileSeperator = null;
    if(OPCBackupConfigUtil.WINDOW.equals(osName))
    {
      fileSeperator =OPCBackupConfigUtil.WINDOW_FILE_SEPERATOR; 
    }
    else
    {
        fileSeperator = OPCBackupConfigUtil.UNIX_FILE_SEPERATOR;
    }
    if(dbOracleHome!=null)
    {
      // For osName "window" and home "C:\db" this builds "C:\db\dbs\opc".
      location.append(dbOracleHome)
        .append(fileSeperator+OPCBackupConfigUtil.DBS_DIR+fileSeperator)
        .append(OPCBackupConfigUtil.OPC);
    }
    return location.toString();
  }
  
  /**
   * @param osName operating system name
   * @param dbOracleHome Database Oracle Home
   * @param includeLib boolean to indicate if library name to be included
   * @return Get OPC Library Path
   */
  public static String getOPCLibPath (String osName, String dbOracleHome, boolean includeLib)
  {
    // Windows paths use the bin directory and other systems use lib; the home is taken as given,
    // with no check for a trailing separator.
    StringBuffer location = new StringBuffer("");
    String fileSeperator = null;
    if(OPCBackupConfigUtil.WINDOW.equals(osName))
    {
      fileSeperator =OPCBackupConfigUtil.WINDOW_FILE_SEPERATOR; 
    }
    else
    {
       fileSeperator = OPCBackupConfigUtil.UNIX_FILE_SEPERATOR;
    }
    
    if(dbOracleHome!=null)
    {
      location.append(dbOracleHome)
        .append(fileSeperator)
        .append(OPCBackupConfigUtil.WINDOW.equals(osName)? OPCBackupConfigUtil.BIN:OPCBackupConfigUtil.LIB);
        // With the library included, Unix home "/u01/db" gives "/u01/db/lib/libopc.so" and Windows
        // home "C:\db" gives "C:\db\bin\oraopc.dll"; without it the path stops at the directory.
        if (includeLib)
        {
          location.append(fileSeperator)
            .append(OPCBackupConfigUtil.WINDOW.equals(osName)?OPCBackupConfigUtil.OPC_LIBRARY_NAME_WIN:OPCBackupConfigUtil.OPC_LIBRARY_NAME);
        }
    }
    return location.toString();
  }
  
  private static void initProcedureConfiguration(EMConnection emConn,
      ConfigData configData, List<String> targetNames,
      List<String> targetTypes, List<EMCredentialReference> dbCredRefs,
      List<EMCredentialReference> hostCredRefs,
      boolean setUpTargetForOPCBackupRestore,
      boolean setUpMMVParameters, List<String> dbOracleHomes,
      List<String> accountNames, List<String> containerNames)
      throws LockedVariableException
  {
    // Each variable must exist in the procedure's ConfigData and hold a ListValue; the values are
    // appended to the lists already held there.
    ListValue dbtargetNamesLV     = (ListValue)configData.getVariable("dbTargetName").getValue();
    ListValue dbtargetTypesLV     = (ListValue)configData.getVariable("dbTargetType").getValue();
    ListValue dbtargetCredsLV     = (ListValue)configData.getVariable("dbCredGuid").getValue();
    ListValue dbHostCredsLV       = (ListValue)configData.getVariable("hostCredGuid").getValue();
    ListValue dbOracleHomeLV      = (ListValue)configData.getVariable("DB_ORACLE_HOME").getValue();
    ListValue accountNameLV       = (ListValue)configData.getVariable("ACCOUNT_NAMES").getValue();
    ListValue containerNameLV     = (ListValue)configData.getVariable("CONTAINER_NAMES").getValue();
    
    ((ScalarValue)configData.getVariable("setUpTargetForOPCBackupRestore").getValue())
    .setActualValue(Boolean.toString(setUpTargetForOPCBackupRestore));
    
    ((ScalarValue)configData.getVariable("setUpMMVParameters").getValue())
    .setActualValue(Boolean.toString(setUpMMVParameters));
    
    ((ScalarValue)configData.getVariable("runInitialization").getValue()).setActualValue(Boolean.toString(true));
    
    // A separate factory instance is used only to create the scalar values added to the lists.
    ProcedureManagerFactory procedureMgrFactory = ProcedureManagerFactory.instance(emConn);
    ProcedureManager procedureMgr = procedureMgrFactory.getManager();
    
    // The lists are walked in parallel by index, so targetTypes and both credential lists must be
    // at least as long as targetNames, and only the reference GUID of each credential is stored.
    for(int i =0 ; i<targetNames.size(); i++)
    {
      dbtargetNamesLV.add(procedureMgr.createScalarValue(targetNames.get(i)));
      dbtargetTypesLV.add(procedureMgr.createScalarValue(targetTypes.get(i)));
      dbtargetCredsLV.add(procedureMgr.createScalarValue(dbCredRefs.get(i).getReferenceGuid()));
      dbHostCredsLV.add(procedureMgr.createScalarValue(hostCredRefs.get(i).getReferenceGuid()));
      // An optional list is skipped only when it is null or empty; once it is used it needs an
      // entry for every target, or get(i) throws IndexOutOfBoundsException.
      if (dbOracleHomes != null && !dbOracleHomes.isEmpty()) {
        dbOracleHomeLV.add(procedureMgr.createScalarValue(dbOracleHomes.get(i)));
      }
      if (accountNames != null && !accountNames.isEmpty()) {
        accountNameLV.add(procedureMgr.createScalarValue(accountNames.get(i)));
      }
      if (containerNames != null && !containerNames.isEmpty()) {
        containerNameLV.add(procedureMgr.createScalarValue(containerNames.get(i)));
      }
    }
  }
  
  /**
   * Short form that never prints asynchronously: isAsync is false and no output list is passed.
   */
  public static void validateParameter(String param,
                                       String paramValue, 
                                       JobOutputWriter writer,
                                       boolean printParamValue) throws ProcedureException
  {
    validateParameter(param, paramValue, writer, printParamValue, false, null);
  }
  
  public static void validateParameter(String param,
      String paramValue, 
      JobOutputWriter writer,
      boolean printParamValue, Boolean isAsync, List<String> jobOutputs) throws ProcedureException
  {
    // Null and empty values are treated the same and produce the PARAM_EMPTY message with the
    // parameter's label.
    if (paramValue == null || paramValue.isEmpty())
    {
      writeToErrLogAndThrowException(writer,"PARAM_EMPTY", param) ;
    }
    else if (printParamValue)
    {
      // isAsync is unboxed here, so it needs a non-null value whenever printParamValue is true;
      // async output goes to jobOutputs, which must then be non-null.
      if(isAsync)
      {
        // For example, the label "Wallet User" and the value "backup_user" add the line "Wallet
        // User: backup_user".
        jobOutputs.add(param + ": " + paramValue);
      }
      else
      {
        writer.writeDebugMsgToJobLog(param + ": " + paramValue);
      }
    }
  }
  
  
  /**
   * Delegates to RecUtils for the proxy setting.
   */
  public static String getMOSProxy()
  {
    return RecUtils.getMOSProxy();
  }
  
  /**
   * Returns the value from the first matching row, or null when there is no row or a SQLException
   * occurs; a failure is logged, not thrown.
   */
  public static String getTargetProperty(Connection repConn, 
                                         String target_name, 
                                         String target_type, 
                                         String property_name)
  {
    PreparedStatement stmt = null;
    ResultSet         rs   = null;
    String            value = null;
    try {
      stmt = repConn.prepareStatement(GET_PROPERTY_SQL);
      stmt.setString(1, target_name);
      stmt.setString(2, target_type);
      stmt.setString(3, property_name);

      rs = stmt.executeQuery();      
      // Only the first row is read, so if several rows match, the one returned depends on the
      // order the database returns them in.
      if (rs != null)
      {
        if (rs.next())
        {
          value = rs.getString(1);        
        }
       }
    } 
    catch(SQLException e) 
    {
      m_logger.severe("Exception while getting property [" + 
                         property_name + 
                         "] for " + 
                         target_name + ":" +
                         target_type, e
          );
    }
    finally
    {
      // Statement and result set are closed here on every path, but the caller's connection stays
      // open.
      JDBCUtil.close(stmt, rs);
    }
    
    return value;
  }
  
  /**
   * The unique name is read from the target property named "DBName".
   */
  public static String getDBUniqueName(Connection repConn, 
                                       String target_name, 
                                       String target_type)
  {
    return getTargetProperty(repConn, 
                             target_name, 
                             target_type, 
                             "DBName");
  }
  

  /**
   * Resolves the bundle message before writing, so an unknown id is written as the id itself.
   */
  public static void writeDebugMsgToJobLog (JobOutputWriter writer, String id, Object... args)
  {
    writer.writeDebugMsgToJobLog(getMsg(id, args));  
  }
  
  /**
   * Logs the resolved message at severe level before passing it to the writer, whose method is
   * declared to throw ProcedureException.
   */
  public static void writeToErrLogAndThrowException (JobOutputWriter writer, String id, Object... args) throws ProcedureException
  {
    String msg = getMsg(id, args);
    m_logger.severe(msg);
    writer.writeToErrLogAndThrowException(msg);
  }
  
  /**
   * Like the form above, but the cause is logged with the message and its text is appended on a
   * new line to what the writer receives.
   */
  public static void writeToErrLogAndThrowException (JobOutputWriter writer, Throwable e, String id, Object... args) throws ProcedureException
  {
    String msg = getMsg(id, args);
    m_logger.severe(msg, e);
    writer.writeToErrLogAndThrowException(msg + "\n" + e.getMessage());
  }
  
  /**
   * Looks up id in the HAPageMsg bundle and falls back to the id itself on any failure, such as a
   * missing key, so message output never fails.
   */
  public static String getMsg (String id, Object... args)
  {
    try {
      String msg = m_haBundle.getString(id);
      // MessageFormat runs only when arguments are given, so messages used without arguments are
      // returned exactly as stored, with no quote or brace processing.
      if (!LangUtil.isEmpty(args))
      {
        msg = MessageFormat.format(msg,args);
      }
      return msg;
    }
    catch(Exception e)
    {
      m_logger.severe("Exception printing message :"+id, e);
      return id;
    }
  }
}

/*
 * Builds, checks and submits data masking jobs. A MaskingJobObject copies target details from a
 * MaskingBean and keeps the bean for later reads. Callers then set the schedule, credential
 * references, role, spool path, bundle location and dump password before calling one of three
 * submit methods. Each submit method opens a repository connection with auto-commit off, fills a
 * Job with a target, named variables and credentials, and submits it through JobManager. When an
 * execution id comes back, it records the run through mgmt_dm.add_masking_job and commits. The
 * validation methods check host credentials and the script or bundle directory through DBVerify or
 * DBVerifyRemoteOp, putting any message under the "VerifyError" key of the caller's Hashtable.
 */
package oracle.sysman.dbTarget.db.masking.uibean;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.PDPRuntime;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.ScalarObject;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.sch.ScheduleData;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
*
* This bean is used for submitting the Data Masking Job 
*
*/
public class MaskingJobObject
{
  // Constants
  public  final static String BEAN_NAME      = "maskingJobBean";
  /**
   * Job type given to the Job built by submitMaskingJob; the two below are used by
   * submitDumpGenerateScriptJob and submitDumpMaskingJob respectively.
   */
  public  final static String JOBTYPE_DATAMASKING = "DataMasking";
  public  final static String JOBTYPE_SCRIPTGEN  = "DataMaskingScriptGeneration";
  public  final static String JOBTYPE_DUMPMASKING = "AtSourceMasking";

  /**
   * Job variable names: each string is the key passed to a JobVariable, so renaming one changes
   * which variable the submitted job receives.
   */
  private final static String JOBVAR_TNS     = "tns";
  private final static String JOBVAR_ORACLE_HOME  = "oracle_home";
  private final static String JOBVAR_ORACLE_SID  = "oracle_sid";
  private final static String JOBVAR_SCRIPT_NAME  = "script_name";
  private final static String JOBVAR_SPOOL_NAME  = "spool_name";
  private final static String JOBVAR_SS_GUID  = "ss_guid";
  private final static String JOBVAR_SEED  = "seed";
  private final static String JOBVAR_DIR_OBJ = "dir_obj";
  private final static String JOBVAR_STS_MASK = "sts_mask";
  private final static String JOBVAR_SPA_TRIAL = "spa_trial";
  private final static String JOBVAR_TASK_NAME = "task_name";
  private final static String JOBVAR_STS_NAME  = "sts_name";
  private final static String JOBVAR_TBPS_OPT  = "tbps_opt";
  private final static String JOBVAR_CST_TBS_N  = "cst_tbs_n";
  private final static String JOBVAR_CREATE_OMF = "create_omf";

  /**
   * Credential names under which the host and database credential references are attached to the
   * job target with addJobCredential.
   */
  private final static String JOBVAR_DB_HOST_CREDS = "dbHostCreds";
  private final static String JOBVAR_DB_CREDS = "dbCreds"; 


  /**
   * Variables filled from the property map that MaskingUtils.getDBProperty returns in
   * submitDumpMaskingJob; they are added only when that map is not null.
   */
  private final static String JOBVAR_MACHINE_NAME = "MachineName";
  private final static String JOBVAR_PORT         = "Port";
  private final static String JOBVAR_SID          = "SID";
  private final static String JOBVAR_SERVICE_NAME = "ServiceName";
  /**
   * Source directory of static files, built in submitDumpMaskingJob from the plugin home plus a
   * fixed sql/db/latest/subset path.
   */
  private final static String JOBVAR_STATIC_FILES_SRC = "staticFilesSrc";
  private final static String JOBVAR_EXEC_BUNDLE_LOCATION = "execBundleLocation";
  /**
   * Encryption flag ("true" or "false") and password, or "-1" when no usable dump password is set.
   */
  private final static String JOBVAR_ENABLE_ENCRYPTION = "enableEncryption";
  private final static String JOBVAR_ENCRYPT_PASSWORD = "encryptPassword";

  /**
   * Tablespace and objects-to-move values, added only by the script generation job.
   */
  private final static String JOBVAR_TBSP_NAME          = "tbsp_name";
  private final static String JOBVAR_OBJECTS_TO_MOVE    = "objectsToMove";

  /**
   * Y/N flags added only by the script generation job.
   */
  private final static String JOBVAR_GEN_DUMP_MASK_SCRIPT = "genDumpMaskScript";
  private final static String JOBVAR_GEN_MASK_SCRIPT      = "genMaskScript";

  // generate script variables
  private final static String JOBVAR_SOURCE_DB_NAME= "sourceDBName";
  private final static String JOBVAR_SOURCE_DB_TYPE= "sourceDBType";

  /**
   * Variables that submitDumpGenerateScriptJob fills with fixed literal settings rather than
   * values from the masking bean.
   */
  private final static String JOBVAR_METHOD               = "method";
  private final static String JOBVAR_TMP_DIR_OBJECT       = "tmpDirObject";
  private final static String JOBVAR_DUMP_LOCATION        = "dumpLocation";
  private final static String JOBVAR_DUMP_NAME            = "dumpName";
  private final static String JOBVAR_EXPORT_FILE_DIR      = "exportFileDir";
  private final static String JOBVAR_EXPORT_FILE_NAME     = "exportFileName";
  private final static String JOBVAR_LOG_FILE_DIR         = "logFileDir";
  private final static String JOBVAR_LOG_FILE_NAME        = "logFileName";
  private final static String JOBVAR_SUBSET_PARAMS        = "subsetParams";
  private final static String JOBVAR_DISABLE_LOGGING     = "disableLogging";
  private final static String JOBVAR_MAX_FILE_SIZE        = "maxFileSize";
  private final static String JOBVAR_MAX_THREADS          = "maxThreads";
  private final static String JOBVAR_GENERATE_EXPORT_LOG  = "generateExportLog";
  private final static String JOBVAR_GENERATE_IMPORT_SCRIPT = "generateImportScript";
  private final static String JOBVAR_REORG_RECLAIM        = "reorgReclaim";
  private final static String JOBVAR_DELETE_TABLES_WITH_NO_ROWS = "deleteTablesWithNoRows";
  private final static String JOBVAR_REENTRANT_MODE        = "reentrantMode";
  private final static String JOBVAR_FORCE_CLEAN_EXISTING_TABLES ="forceCleanExistingTables";
  private final static String JOBVAR_RUN_PRE_SCRIPT       = "runPreScript";
  private final static String JOBVAR_RUN_POST_SCRIPT      = "runPostScript";
  private final static String JOBVAR_IS_COLUMN_RULES_EXIST ="isColumnRulesExist";
  private final static String JOBVAR_ENABLE_COMPRESSION    = "enableCompression";
  private final static String JOBVAR_IS_MASKING_DEFINITION_EXIST="isMaskingDefinitionExist";



  /**
   * Two-space scalar sent in place of a null SID or service name, and as the subset parameters.
   */
  private final static String JOBVAR_EMPTY_SCALAR = "  ";
  /**
   * Marker sent for optional values that are absent; submitDumpMaskingJob also treats a dump
   * password equal to it after trimming as "no password".
   */
  private final static String JOBVAR_UNDEFINED_SCALAR = "-1";
  /**
   * Y/N scalars for bean flags; the true/false pair below is used for the encryption and export
   * settings.
   */
  private final static String JOBVAR_YES_SCALAR = "Y";
  private final static String JOBVAR_NO_SCALAR = "N";
  private final static String JOBVAR_TRUE_SCALAR  = "true";
  private final static String JOBVAR_FALSE_SCALAR = "false";


  /** Size of read file buffer in bytes. */
  public final static int READ_FILE_BUFFERSIZE  = 32768;

  /**
   * Shared logger; debug and info calls are wrapped in level checks so the message strings are
   * only built when that level is enabled.
   */
  private static final Category m_logger         = Category.getInstance("dbTarget.db.masking.uibean");

  /**
   * Perl require line placed at the start of the script that backupScriptFiles feeds to perl on
   * stdin, so the copyFile routine is defined before it is called.
   */
  public final static String    DB_COMMON_PL    = "require \"db/db_common.pl\";\n";
  public final static String    DB_REORG_PL     = "require \"db/reorg/reorganize.pl\";\n";


  // Private member variables
  private String m_targetDBName = "" ;
  /**
   * Target values below are copied once from the bean in the constructor and keep their ""
   * defaults when the bean is null.
   */
  private String m_targetType   = "" ;
  private String m_DBUsername = "";
  private String m_DBPassword;
  private String m_oracleHome   = "" ;
  private String m_oracleSid    = "" ;
  private String m_tbspName     = "" ;
  private String m_objectsToMoveOption     = "" ;
  /**
   * Dump encryption password set through setDumpEncPwd; only submitDumpMaskingJob reads it.
   */
  private String m_dumpEncPwd;

  /**
   * Starts as "0" and changes only through setRole; in the shown code it is read only by the debug
   * logging.
   */
  private String m_role     = "0" ;
  /**
   * Copied from the bean; getTNS feeds only debug logs, since the submitted tns variable comes
   * from DBConnectionUtil.getConnectDescriptor.
   */
  private String m_TNS      = "0" ;

  /**
   * Source of most job values; every method that reads script, job, host or task details through
   * it needs a non-null bean passed to the constructor.
   */
  private MaskingBean m_maskingBean = null;
  /**
   * Set by setScheduleBean and turned into a Schedule only at submit time; null means the job is
   * submitted with no schedule.
   */
  private ScheduleBean m_scheduleBean;
  private EMCredentialReference m_hostCredsRef = null;
  private EMCredentialReference m_dbCredsRef = null;

  /**
   * Bundle directory on the target host: validated in place of the script directory when the bean
   * is not in data-mask mode, and sent as execBundleLocation by the dump masking job.
   */
  private String m_execBundleLocation = null;

  /**
   * Copies target name, type, home, SID, TNS, tablespace and objects-to-move only once, so later
   * changes to these on the bean are not seen here; script, spool, job name and host values are
   * read from the bean at each call instead.
   */
  public MaskingJobObject(MaskingBean maskingBean) 
  {
    if (maskingBean != null) {
      // Initializing the Job Object should come from the corresponding Masking Bean
      m_maskingBean = maskingBean;
      m_targetDBName = maskingBean.getTargetName();
      m_targetType = maskingBean.getTargetType();
      m_oracleHome = maskingBean.getOracleHome();
      m_oracleSid = maskingBean.getOracleSid();
      m_TNS = maskingBean.getTNS();
      m_tbspName = maskingBean.getTbspName();
      m_objectsToMoveOption = maskingBean.getObjectsToMoveOption();
    }
  }
  /**
   * The bean is kept as is; getScheduleObject converts it through ScheduleData each time a job is
   * built.
   */
  public void setScheduleBean(ScheduleBean sch)
  {
    m_scheduleBean = sch;
  }
  public ScheduleBean getScheduleBean()
  {
    return m_scheduleBean;
  }

  /**
   * Attached to the job target as dbHostCreds by submitMaskingJob and submitDumpMaskingJob; the
   * script generation job does not attach it.
   */
  public void setHostCredsRef(EMCredentialReference ref)
  {
      m_hostCredsRef = ref;
  }

  /**
   * Attached as dbCreds by all three submit methods.
   */
  public void setDbCredsRef(EMCredentialReference ref)
  {
      m_dbCredsRef = ref;
  }

  private String getTargetDBName() {
    return m_targetDBName;
  }
  private String getTargetType() {
    return m_targetType;
  }

  /**
   * Only debug logs read this value; add_masking_job and validateSPATaskName take the owner from
   * the bean's getDbUsername instead.
   */
  public void setDbUsername(String dbUsername) {
    m_DBUsername = dbUsername;
  }

  private String getDbUsername() {
    return m_DBUsername;
  }

  public void setDbPassword(String dbPassword) {
    m_DBPassword = dbPassword;
  }

  private String getDbPassword() {
    return m_DBPassword;
  }


  private String getOracleHome() {
    return m_oracleHome;
  }
  private String getOracleSid() {
    return m_oracleSid;
  }

 
  /**
   * Host values are delegated to the bean on every call, so they reflect the bean's current state
   * rather than a copy taken at construction.
   */
  private String getHostUsername() {
    return m_maskingBean.getHostUsername();
  }

  private String getFormattedHostUsername() {
    return m_maskingBean.getFormattedHostUsername();
  }

  /**
   * A null runtime makes every DBVerify call in this class use the overload without the PDPRuntime
   * argument.
   */
  private PDPRuntime getPDPRuntime() {
    return m_maskingBean.getPDPRuntime();
  }

  private String getHostPassword() {
    return m_maskingBean.getHostPassword();
  }

 
  /**
   * Builds the full script path from the bean's directory and name, adding ".sql" unless the name
   * already ends with it in any letter case, and choosing the separator by whether the directory
   * holds a "/". Example: "/u01/scripts" and "mask" give "/u01/scripts/mask.sql"; "C:\scripts" and
   * "mask.SQL" give "C:\scripts\mask.SQL".
   */
  private String getScriptName()
  {
    String name = m_maskingBean.getScriptNameOnly();
    if (!name.toLowerCase().endsWith(".sql")) {
      name = name + ".sql";
    }

    String dir = m_maskingBean.getScriptDirectory();
    if (dir.contains("/")) {  // UNIX PATH
      return m_maskingBean.getScriptDirectory() + "/" + name;
    } else {
      return m_maskingBean.getScriptDirectory() + "\\" + name;
    }
  }

  /**
   * The path given to submitMaskingJob(PageInfo, String) takes precedence over the bean's spool
   * name; it is never reset, so it also applies to any later submission on this object.
   */
  private String getSpoolName() {
    // if the spool path / name is set, then get it from there, if not
    // get the default value from the masking bean obj.
    if (m_spoolFilePath != null)
      return m_spoolFilePath;
    else
      return m_maskingBean.getSpoolName();
  }

  private String getJobName() {
    return m_maskingBean.getJobName();
  }

  private String getJobDescription() {
    return m_maskingBean.getJobDescription();
  }

  /**
   * Only a value equal to "SYSDBA" in any case is stored, with its case kept; for example "sysdba"
   * is stored as "sysdba", while "SYSOPER" or null leaves the previous role in place.
   */
  public void setRole(String role)
  {
    if (role != null && role.equalsIgnoreCase("SYSDBA"))
    {
    m_role = role;
    }
  }

  private String getRole()
  {
    return m_role;
  }

  private String getTNS()
  {
    return m_TNS;
  }

   /**
    * Stored without checks; a null or empty value makes the directory validations fail when the
    * bean is not in data-mask mode.
    */
   public void setBundleLocation (String execBundleLocation){
        m_execBundleLocation = execBundleLocation;
  }

  /**
  * Back up the script file on the target host by copying it to a backup file.
  *
  * @param conn       the connection to the repository
  * @param targetName the name of the target
  * @param targetType the typ of the target
  * @param username   the username to connect to the target os server
  * @param password   the password to connect to the target os server
  * @param scriptFile the name of the SQL script sourse file
  * @param scriptBk   the name of the backup copy of the script file
  * @param locale     the named locale context for data acquision
  * @param pdpRuntime PDPRuntime for enterprise job
  */
  private static ArrayList backupScriptFiles(Connection     conn,
                                             String       targetName,
                                             String       targetType,
                                             String       username,
                                             String       password,
                                             String       scriptFile,
                                             String       scriptBk,
                                             Locale       locale,
                                             PDPRuntime   pdpRuntime)
   throws SQLException
   {
     // Prepare result (vector); 
     ArrayList   params    = new ArrayList();

     // The client, command and result stay null when a parameter check fails, because the remote
     // call is then skipped.
     EMDClient               client      = null;
     RemoteOperationResult   result      = null;
     String                  command     = null;
     String[]                args        = null;
     String                  errMsg      = null;
     String                  severity    = null;

     // Exit value 0 means the parameter checks passed; only then is the remote copy run.
     int                     exitVal     = 0;

     // parameter verification
     // a.) verify db connection
     if (conn == null)
     {
       // Sets the error but keeps going, so the target check below still runs and may overwrite
       // the message.
       errMsg   = "ERR_NOREPCONNECT";
       exitVal  = 2;  // error
     }

     // b.) validate target parameters
     if (targetName == null  || targetType == null)
     {
       // When both checks fail, this message wins. For example, conn and targetName both null give
       // exit value 2 and errMsg "ERR_NOTARGET".
       errMsg   = "ERR_NOTARGET";
       exitVal  = 2;  // error
     }

   // Set up stdin string that loads db_common.pl and copies the script file.
   // Arguments are:
   // 0. $scriptFile:
   // 1. $scriptBk:
   String stdin  = DB_COMMON_PL +
                   "$scriptFile = $ARGV[0]; \n" +
                   "$scriptBk = $ARGV[1]; \n" +
                   "copyFile($scriptFile, $scriptBk);\n" +
                   "`$exit`;\n";


     // The remote step runs only when both checks passed; otherwise the list is built from the
     // preset error values.
     if (exitVal == 0)
     {
       // Create the EMDClient
       client = DBVerify.createRemoteEMDClient(conn, targetName, targetType);

       // Run the perl script read from stdin with the file names as arguments
       command = "%perlbin%/perl";
       // The "-" argument tells perl to read its program from stdin, which is why the stdin string
       // above must carry the whole script; the two file names become $ARGV[0] and $ARGV[1].
       args    = new String[] {"-", scriptFile, scriptBk};

       // Call RemoteOp.
       if (pdpRuntime == null)
           result  = DBVerify.remoteOp(client,
                                       username,
                                       password,
                                       command,
                                       args,
                                       stdin,
                                       locale);
       else
           result  = DBVerify.remoteOp(client,
                                       username,
                                       password,
                                       command,
                                       args,
                                       stdin,
                                       locale,
                                       pdpRuntime);


       // A non-zero exit value from the remote run replaces errMsg with the command output, so
       // callers see the host's own message.
       exitVal = result.getExitVal();

       // If any error is set, get it to set as err msg
       if (exitVal != 0)
         errMsg  = result.getOutput();
       } //endif

     // Fill status to result data
     params.add(new Integer(exitVal).toString());
     // severity is never assigned in this method, so this slot is always "".
     params.add((severity == null)?"":severity);
     params.add((errMsg == null)?"":errMsg);

     // Returns three strings in a fixed order, exit value, severity and error message, which
     // callers read by index 0 to 2. Example: a null connection gives ["2", "",
     // "ERR_NOREPCONNECT"].
     return params;
  } //end backupScriptFiles

  /**
  * Verifies the credentials from Host Credentials.
  * @param repConn - connection to repository DB
  * @param errors  - error message (if any)
  */
  public boolean hostCredentialVerified(Connection repConn, Hashtable errors)
  {
    // Uses the target copied at construction and the host username and password read from the bean
    // now.
    String targetName  = getTargetDBName();
    String targetType  = getTargetType();
    String username    = getHostUsername();
    String password    = getHostPassword();

    // The message includes the username but never the password.
    if (m_logger.isDebugEnabled())
    {
        String usePDP;
        if (getPDPRuntime() == null)
            usePDP = "not using PDP";
        else
            usePDP = "using PDP";
        m_logger.debug("MaskingJobObject.hostCredentialVerified() verify creds for: "+
                       username + "/" +
                       targetName + "/" +
                       usePDP);
    }

    // Chooses the DBVerify overload by whether the bean carries a PDPRuntime; both return the same
    // three leading fields.
    ArrayList params = new ArrayList();
    if (getPDPRuntime() == null)
        params = DBVerify.verifyCredentials(repConn,
                                            username,
                                            password,
                                            targetName,
                                            targetType,
                                            m_maskingBean.getLocale());
    else
        params = DBVerify.verifyCredentials(repConn,
                                            username,
                                            password,
                                            targetName,
                                            targetType,
                                            m_maskingBean.getLocale(),
                                            getPDPRuntime());

    // Only the error message decides the outcome; exit value and severity are just logged.
    String exitVal   = (String)params.get(0);
    String severity  = (String)params.get(1);
    String errMsg    = (String)params.get(2);
    if (m_logger.isDebugEnabled())
      m_logger.debug("MaskingJobObject.hostCredentialVerified() exitvalue/severity/message: " +
                     exitVal + "/" + severity + "/" + errMsg);

    // Any non-empty message, whatever the exit value, counts as a failed check.
    if(errMsg.length() !=0)
    {
      if (m_logger.isEnabledFor(Priority.ERROR))
        m_logger.error("MaskingJobObject.hostCredentialVerified() error message: " + errMsg);
      // Stored under "VerifyError", replacing any earlier message under that key in the caller's
      // table.
      errors.put("VerifyError",errMsg);
      return false;
    }

    if (m_logger.isDebugEnabled())
      m_logger.debug("MaskingJobObject.hostCredentialVerified() credentials valid");

    return true;
  }


  /**
  * Verifies the credentials from a host credential reference.
  * @param repConn     - connection to repository DB
  * @param hostCredRef - the host credential reference
  * @param errors      - error message (if any)
  */
  public boolean hostCredentialVerified(Connection repConn, EMCredentialReference hostCredRef, Hashtable errors)
  {
    // Unlike the overload above, no password is read here; the credential reference given by the
    // caller carries the secret.
    String targetName  = getTargetDBName();
    String targetType  = getTargetType();
    String username    = getHostUsername();

    if (m_logger.isDebugEnabled())
    {
        String usePDP = getPDPRuntime() == null ? "not using PDP" : "using PDP";
        m_logger.debug("MaskingJobObject.hostCredentialVerified() verify creds for: "+
                       username + "/" +
                       targetName + "/" +
                       usePDP);
    }

    ArrayList<String> params = null;
    // DBVerifyRemoteOp takes the credential reference and no PDPRuntime; the PDP state appears
    // only in the debug text above.
    params = DBVerifyRemoteOp.verifyCredentials(repConn,
                                                hostCredRef,
                                                targetName,
                                                targetType,
                                                m_maskingBean.getLocale());

    // Same three-field result layout as DBVerify: exit value, severity, message.
    String exitVal   = params.get(0);
    String severity  = params.get(1);
    String errMsg    = params.get(2);
    if (m_logger.isDebugEnabled())
      m_logger.debug("MaskingJobObject.hostCredentialVerified() exitvalue/severity/message: " +
                     exitVal + "/" + severity + "/" + errMsg);

    // As in the other overload, a non-empty message alone decides failure.
    if(errMsg.length() !=0)
    {
      if (m_logger.isEnabledFor(Priority.ERROR))
        m_logger.error("MaskingJobObject.hostCredentialVerified() error message: " + errMsg);
      errors.put("VerifyError",errMsg);
      return false;
    }

    if (m_logger.isDebugEnabled())
      m_logger.debug("MaskingJobObject.hostCredentialVerified() credentials valid");

    return true;
  }


  /**
  * Check whether the specified file exists in the host; currently always succeeds.
  * @return boolean - always true
  * @param errors  - error message (if any)
  */
  public boolean isFileExists(Hashtable errors)
  {
    // Returns without any host check; the errors table is never written.
    return true;
  }

  /**
  * Check whether the specified path exists in the host; currently always succeeds.
  * @return boolean - always true
  * @param errors  - error message (if any)
  */
  public boolean isDirExists(Hashtable errors)
  {
    // Returns without any host check; the errors table is never written.
    return true;
  }

  /**
  * Check whether the specified path permits creating files and sub-folders; currently always succeeds.
  * @return boolean - always true
  * @param errors  - error message (if any)
  */
  public boolean isDirCreated(Hashtable errors)
  {
    // Returns without any host check; the errors table is never written.
    return true;
  }

 /**
  * Job preparation before submitting the job: backs up the script file
  * and closes the given repository connection.
  */
  private void submitJobPreparation(Connection repConn) throws Exception
   {
      if (m_logger.isDebugEnabled())
        m_logger.debug("MaskingJobObject.submitJobPreparation(): *** START ***.");

      // Target values come from the fields copied at construction.
      String targetName = getTargetDBName();
      String targetType = getTargetType();

    try
  {
      ArrayList params    = null;
      String   exitVal=null, severity  = null, errMsg  = null;
      int errcode = 0;

      // Host credentials are read from the bean, not from the credential references set on this
      // object.
      String hostUsername = getHostUsername();
      String hostPassword = getHostPassword();

      // The backup name is the full script path with ".orginal" added; for example
      // "/u01/scripts/mask.sql" is copied to "/u01/scripts/mask.sql.orginal".
      String scriptFile = getScriptName();
      String scriptBk = scriptFile + ".orginal";

      if (m_logger.isDebugEnabled())
        m_logger.debug("MaskingJobObject.submitJobPreparation(): backupScriptFiles:" + scriptFile + " as: " + scriptBk);

      // Returns the three-field status list; a failed copy does not throw.
      params = backupScriptFiles(repConn, targetName, targetType, hostUsername, hostPassword, scriptFile, scriptBk, 
                                 m_maskingBean.getLocale(), getPDPRuntime());

      exitVal  = (String) params.get(0);
      severity = (String) params.get(1);
      errMsg   = (String) params.get(2);

      // A failed backup is only logged at INFO level and is not rethrown, so the calling
      // submission continues.
      if (! errMsg.equals("") &&
          m_logger.isEnabledFor(Priority.INFO))
        m_logger.info("MaskingJobObject.submitJobPreparation(): backupScriptFiles: " + scriptFile + " not backed up!");

  }
  catch(Exception e)
  {
    // Exceptions are logged and rethrown unchanged; the finally block below still closes the
    // connection.
    m_logger.error("MaskingJobObject.submitJobPreparation(): Exception: " + e.toString());
    throw e;
  }
  finally
  {
    //return connection to pool
    if (repConn != null) JDBCUtil.close(repConn);
  }
      // Reached only when no exception escaped the try block.
      if (m_logger.isDebugEnabled())
        m_logger.debug("MaskingJobObject.submitJobPreparation(): *** END ***.");


  }

 /**
  * Returns a Schedule object for submitting job
  */
  private Schedule getScheduleObject()
  {
    // No schedule bean yields null, and the submit methods then leave the job's schedule unset.
    if (m_scheduleBean == null) {
      return null;
    }

    // A fresh ScheduleData is built on each call, so changes to the schedule bean before
    // submission are picked up.
    ScheduleData d = new ScheduleData(m_scheduleBean);
    return d.getSchedule();
  }

 /**
  * Submits the Masking Job:
  * <br>
  * <li> Gets the params
  * <li> Invokes the Job Submit API
  */
  public String[] submitMaskingJob(HttpServletRequest request, ServletContext context, boolean createScriptOnly) throws Exception
 {
   if (m_logger.isDebugEnabled())
     m_logger.debug("MaskingJobObject.submitMaskingJob(): *** START ***.");

   // These stay null when createScriptOnly is true, and the method then returns null.
   String jobId = null;
   String execId = null;
   String[] jobExecIds = null;

   Connection repConn = null;
   String jobName = getJobName();

   OracleCallableStatement call = null;
   try
   {
    // The connection comes from the request and servlet context, and the finally block below
    // closes it whatever happens.
    repConn = CMDBUtils.getRepConnection(request, context);
    // With auto-commit off, the job submission and the add_masking_job call become one transaction
    // that the commit below makes permanent and the finally rollback undoes on failure.
    repConn.setAutoCommit(false);

    if (m_logger.isDebugEnabled())
      m_logger.debug("MaskingJobObject.submitMaskingJob(): submitJobPreparation.");

    // Runs the script backup on the target host before any job is built, even when only the script
    // is wanted.
    submitJobPreparation(repConn);

    // With createScriptOnly true no job is built or submitted, execId stays null, and no masking
    // table entry is written.
    if (! createScriptOnly) {

      if (m_logger.isDebugEnabled())
        m_logger.debug("MaskingJobObject.submitMaskingJob(): getTargets, getParameters.");

      String description = getJobDescription();
 
      Schedule schedule = getScheduleObject();

      // One job of the DataMasking type against the single database target from the bean.
      Job job = new Job(jobName, JOBTYPE_DATAMASKING, description);

      Target target = new JobTarget(getTargetDBName(), getTargetType());

      job.addTarget(target);

      // Collecting data for submitting Job
      String tns=DBConnectionUtil.getConnectDescriptor(getTargetDBName(), getTargetType(), null, null, repConn);

      // The connect descriptor is computed here from the target rather than taken from m_TNS.
      job.addVariable(new JobVariable(JOBVAR_TNS, tns));
      // A null Oracle home is passed as is; only the SID has a blank fallback.
      job.addVariable(new JobVariable(JOBVAR_ORACLE_HOME, getOracleHome()));

      // use a blank value when no SID is set.
      String sid = getOracleSid();
      // A null SID is replaced by the two-space scalar so that the variable is still present.
      if (sid != null)
        job.addVariable(new JobVariable(JOBVAR_ORACLE_SID, sid));
      else
        job.addVariable(new JobVariable(JOBVAR_ORACLE_SID, JOBVAR_EMPTY_SCALAR));

      // The script path and spool name are rebuilt through the same getters used for the backup
      // and the debug log, so all three agree.
      job.addVariable(new JobVariable(JOBVAR_SCRIPT_NAME, getScriptName()));
      job.addVariable(new JobVariable(JOBVAR_SPOOL_NAME, getSpoolName()));

      // The GUID and seed come from the bean at submit time.
      job.addVariable(new JobVariable(JOBVAR_SS_GUID, m_maskingBean.getJobSSGuid()));
      job.addVariable(new JobVariable(JOBVAR_SEED, m_maskingBean.getSeedNumber()));

      //Set the mini wizard directory object values. If the directory field is blank
      //or if capture files is set to false, then ignore the dir_obj parameter.
      if((!m_maskingBean.getCaptureFiles()) || (m_maskingBean.getDirectoryObject().equals("")))
        job.addVariable(new JobVariable(JOBVAR_DIR_OBJ, JOBVAR_UNDEFINED_SCALAR));
      else
        job.addVariable(new JobVariable(JOBVAR_DIR_OBJ, m_maskingBean.getDirectoryObject()));

      //Set the STS Mask parameter
      if (m_maskingBean.getSTSMask())
        job.addVariable(new JobVariable(JOBVAR_STS_MASK, JOBVAR_YES_SCALAR));
      else
        job.addVariable(new JobVariable(JOBVAR_STS_MASK, JOBVAR_UNDEFINED_SCALAR));

      //Set the SPA Trial parameter
      if (m_maskingBean.getSPATrial())
        job.addVariable(new JobVariable(JOBVAR_SPA_TRIAL, JOBVAR_YES_SCALAR));
      else
        job.addVariable(new JobVariable(JOBVAR_SPA_TRIAL, JOBVAR_UNDEFINED_SCALAR));

      // Empty optional names below are sent as "-1"; for example an empty task name gives
      // task_name "-1", while "T1" is sent as "T1".
      if (m_maskingBean.getTaskName().equals(""))
        job.addVariable(new JobVariable(JOBVAR_TASK_NAME, JOBVAR_UNDEFINED_SCALAR));
      else
        job.addVariable(new JobVariable(JOBVAR_TASK_NAME, m_maskingBean.getTaskName()));

      if (m_maskingBean.getStsName().equals(""))
        job.addVariable(new JobVariable(JOBVAR_STS_NAME, JOBVAR_UNDEFINED_SCALAR));
      else
        job.addVariable(new JobVariable(JOBVAR_STS_NAME, m_maskingBean.getStsName()));

      if (m_maskingBean.getTbpsOption().equals(""))
        job.addVariable(new JobVariable(JOBVAR_TBPS_OPT, JOBVAR_UNDEFINED_SCALAR));
      else
        job.addVariable(new JobVariable(JOBVAR_TBPS_OPT, m_maskingBean.getTbpsOption()));

      if (m_maskingBean.getCustTbpsName().equals(""))
        job.addVariable(new JobVariable(JOBVAR_CST_TBS_N, JOBVAR_UNDEFINED_SCALAR));
      else
        job.addVariable(new JobVariable(JOBVAR_CST_TBS_N, m_maskingBean.getCustTbpsName()));

      // Managed-file creation is sent as "Y" when set, otherwise as "-1" rather than "N".
      if (m_maskingBean.isOMFSet())
        job.addVariable(new JobVariable(JOBVAR_CREATE_OMF, JOBVAR_YES_SCALAR));
      else
        job.addVariable(new JobVariable(JOBVAR_CREATE_OMF, JOBVAR_UNDEFINED_SCALAR));

      // Both credential references are attached even if null; the job API decides how to treat a
      // missing reference.
      job.addJobCredential(target, JOBVAR_DB_HOST_CREDS, m_hostCredsRef);
      job.addJobCredential(target, JOBVAR_DB_CREDS, m_dbCredsRef);

      // Add Schedule if present
      if (schedule != null)
        job.setSchedule(schedule);

      // The listed values are only logged; role and TNS are not sent as job variables.
      if (m_logger.isDebugEnabled()) {
        m_logger.debug( " Masking Job Params: db_username=" + getDbUsername());
        m_logger.debug( " Masking Job Params: role= " + getRole());
        m_logger.debug( " Masking Job Params: tns=" + getTNS());
        m_logger.debug( " Masking Job Params: oracle_home=" + getOracleHome());
        m_logger.debug( " Masking Job Params: oracle_sid=" + getOracleSid());
        m_logger.debug( " Masking Job Params: script_name=" + getScriptName());
        m_logger.debug( " Masking Job Params: spool_name=" + getSpoolName());
        m_logger.debug( " Masking Job Params: sts_mask=" + m_maskingBean.getSTSMask());
      }
      // Submits through the same non-committing connection, so the job exists only once the commit
      // below runs.
      JobManager.instance().submitJob(repConn, job);
      jobId = job.getJobId();
      execId = job.getExecutionId();

      // Two-slot result: the job id first, then the execution id.
      jobExecIds = new String[2];
      jobExecIds[0] = jobId;
      jobExecIds[1] = execId;

      if (m_logger.isEnabledFor(Priority.INFO)) {
        m_logger.info("MaskingJobObject.submitMaskingJob(): Got the Job Id: " + jobId  + " for the job:" + jobName);
        m_logger.info("MaskingJobObject.submitMaskingJob(): Got the Exec Id: " + execId + " for the job:" + jobName);
      }
    }

      // A masking table entry is written only when the submission returned an execution id.
      if (execId != null) {
        // Creating an entry in the masking job table
        call = (OracleCallableStatement)repConn.prepareCall(
                    "begin mgmt_dm.add_masking_job(hextoraw(?),hextoraw(?),?,?); end;");
        // Both ids are passed as hex strings and converted with hextoraw in the PL/SQL block, so
        // they must be valid hex text.
        call.setString(1, m_maskingBean.getJobSSGuid());
        call.setString(2, execId);
        // Owner and task name are recorded only for an SPA task; otherwise both parameters are
        // bound as null.
        if (!m_maskingBean.getTaskName().equals("")) {
          call.setString(3, m_maskingBean.getDbUsername());
          call.setString(4, m_maskingBean.getTaskName());
        } else {
          call.setString(3, null);
          call.setString(4, null);
        }
        call.execute();
        // Commits the submission and the masking table entry together.
        repConn.commit();
        if (m_logger.isDebugEnabled()) {
          m_logger.debug(" creating an entry to masking job table.");
        }
      }
   } catch (InvalidArgumentException iae) {
        // Logged with its stack trace and rethrown unchanged before the generic Exception handler
        // can see it.
        m_logger.error("MaskingJobObject.submitMaskingJob(): InvalidArgumentException: " + iae.toString(), iae);
        throw iae;
   } catch (Exception e) {
        m_logger.error("MaskingJobObject.submitMaskingJob(): Exception: " + e.toString());
        e.printStackTrace();
        throw e;
   } catch (Throwable t) {
        t.printStackTrace();
        // Errors are rethrown as they are, while any other non-Exception throwable is wrapped in
        // an Exception to fit the throws clause.
        if (t instanceof Error) throw (Error) t;
        throw new Exception(t);
   } finally {
        try {
          // The rollback runs on every path; after a successful commit there is nothing left to
          // undo, and after a failure it discards the uncommitted job rows.
          if (repConn != null) {
            // in case of error, roll back the transaction.
            repConn.rollback();
          }
        } finally {
          // The nested finally closes the connection and statement even when rollback itself
          // throws.
          JDBCUtil.close(repConn, call);
        }
    }

    if (m_logger.isDebugEnabled())
         m_logger.debug("MaskingJobObject.submitMaskingJob(): *** END ***.");

    // Holds the job and execution ids, or null when createScriptOnly was set.
    return jobExecIds;
 } // submitJob


  /**
   * Submits the Data Masking At-source Job
   * <li> Creates the custom directory if needed
   * <li> Gets the params
   * <li> Invokes the Job Submit API
   */
  public String[] submitDumpMaskingJob (HttpServletRequest request,
                                        ServletContext context,
                                        ExportDumpBean ebean,
                                        Hashtable errors) throws Exception
  {
    if (m_logger.isDebugEnabled()) {
      m_logger.debug("MaskingJobObject.submitDumpMaskingJob(): *** START ***.");
    }
    // These stay null if an exception is thrown before submission, but in that case the exception
    // propagates instead of a return.
    String jobId = null;
    String execId = null;
    String[] jobExecIds = null;
    Connection repConn = null;
    String jobName = getJobName();
    HashMap dbProps = null;
    OracleCallableStatement call = null;
    try
    {
            repConn = CMDBUtils.getRepConnection(request, context);
            // Auto-commit is off so the submission and the masking table entry commit together.
            repConn.setAutoCommit(false);
            if (m_logger.isDebugEnabled()) {
                m_logger.debug("MaskingJobObject.submitDumpMaskingJob(): getTargets, getParameters.");
            }
            // A directory is created only when an export bean is given and reports that it needs
            // one.
            if (ebean != null && ebean.needDirCreation()) {

                try {
		    // The custom directory from the export bean is resolved against the target before
		    // being passed to createDirectory with the bean's dynamic directory name.
		    String dirPath = MaskingUtils.handleCustomPath(getTargetDBName(),
		                                                   getTargetType(),
		                                                   ebean.getCustDir());
                    ebean.createDirectory(ebean.getDynamicDir(), dirPath);
                }
                catch(SQLException ex) {
                    m_logger.error(ex,ex);
                    // A failed creation is recorded under "DIR_CREATION_FAILED" but does not stop
                    // the submission that follows.
                    errors.put("DIR_CREATION_FAILED", ex.getMessage());
                }
            }               		
            String description = getJobDescription();
            Schedule schedule = getScheduleObject();
            
	    // Job of the at-source masking type against the same single database target.
	    Job job = new Job(jobName, JOBTYPE_DUMPMASKING, description);
            Target target = new JobTarget(getTargetDBName(), getTargetType());
	    job.addTarget(target);
            // Connection properties of the target read from the repository; when the map is null,
            // the four variables below are left out of the job.
            dbProps = MaskingUtils.getDBProperty(repConn, getTargetDBName(), getTargetType());	    
            if (dbProps != null) {		
		// Machine name and port are added as read, even when null; only SID and service name get
		// the blank fallback.
		job.addVariable(new JobVariable(JOBVAR_MACHINE_NAME, (String) dbProps.get("MachineName")));
		job.addVariable(new JobVariable(JOBVAR_PORT, (String) dbProps.get("Port")));
		String sid = (String) dbProps.get("SID");
		if (sid != null) {
		    job.addVariable(new JobVariable(JOBVAR_SID, sid));
		} else {
		    job.addVariable(new JobVariable(JOBVAR_SID, JOBVAR_EMPTY_SCALAR));
		}
		String serviceName = (String) dbProps.get("ServiceName");
		if (serviceName != null) {
		    job.addVariable(new JobVariable(JOBVAR_SERVICE_NAME, serviceName));
		} else {
		    job.addVariable(new JobVariable(JOBVAR_SERVICE_NAME, JOBVAR_EMPTY_SCALAR));
                }
	    }
	    
            // Connect descriptor and home are added in the same way as in submitMaskingJob.
            String tns=DBConnectionUtil.getConnectDescriptor(getTargetDBName(), getTargetType(), null, null, repConn);		
            job.addVariable(new JobVariable(JOBVAR_TNS, tns));
            job.addVariable(new JobVariable(JOBVAR_ORACLE_HOME, getOracleHome()));
            String sid = getOracleSid();	
            if (sid != null) {
                job.addVariable(new JobVariable(JOBVAR_ORACLE_SID, sid));
            } else {
                job.addVariable(new JobVariable(JOBVAR_ORACLE_SID, JOBVAR_EMPTY_SCALAR));
            }
		
            job.addVariable(new JobVariable(JOBVAR_SCRIPT_NAME, getScriptName()));
            job.addVariable(new JobVariable(JOBVAR_SPOOL_NAME, getSpoolName()));
	    
            job.addVariable(new JobVariable(JOBVAR_SS_GUID, m_maskingBean.getJobSSGuid()));
            job.addVariable(new JobVariable(JOBVAR_SEED, m_maskingBean.getSeedNumber()));
            // The static files source is built with File.separator of the machine running this
            // code. Example: on a "/" system, a plugin home "/oms/plugins/db" gives
            // "/oms/plugins/db/sql/db/latest/subset/".
            String pluginHome = MaskingUtils.getDBPluginHome(repConn);
            String driverLoc = pluginHome + File.separator + "sql" + File.separator + "db" + File.separator + "latest" + File.separator + "subset" + File.separator;
	    job.addVariable(new JobVariable(JOBVAR_STATIC_FILES_SRC, new ScalarObject(driverLoc)));
            // The bundle location is wrapped as set by setBundleLocation, possibly null.
            job.addVariable(new JobVariable(JOBVAR_EXEC_BUNDLE_LOCATION, new ScalarObject(m_execBundleLocation)));
      
            //Set the mini wizard directory object values. If the directory field is blank
            //or if capture files is set to false, then ignore the dir_obj parameter.	    
            if((!m_maskingBean.getCaptureFiles()) || (m_maskingBean.getDirectoryObject().equals("")))
	        job.addVariable(new JobVariable(JOBVAR_DIR_OBJ, JOBVAR_UNDEFINED_SCALAR));	   
            else
                job.addVariable(new JobVariable(JOBVAR_DIR_OBJ, m_maskingBean.getDirectoryObject()));	   
      
            //Set the STS Mask parameter
            if (m_maskingBean.getSTSMask())
                job.addVariable(new JobVariable(JOBVAR_STS_MASK, JOBVAR_YES_SCALAR));	   
            else
                job.addVariable(new JobVariable(JOBVAR_STS_MASK, JOBVAR_UNDEFINED_SCALAR));	   

            // Encryption is off when the password is null, blank, or "-1" after trimming; for
            // example " -1 " turns it off, while "secret1" turns it on and is sent unchanged.
            if (m_dumpEncPwd == null || m_dumpEncPwd.trim().equals(JOBVAR_UNDEFINED_SCALAR) ||
              m_dumpEncPwd.trim().equals("")) {
              job.addVariable(new JobVariable(JOBVAR_ENABLE_ENCRYPTION, new ScalarObject(JOBVAR_FALSE_SCALAR)));
              job.addVariable(new JobVariable(JOBVAR_ENCRYPT_PASSWORD, JOBVAR_UNDEFINED_SCALAR));
            } else {
              job.addVariable(new JobVariable(JOBVAR_ENABLE_ENCRYPTION, new ScalarObject(JOBVAR_TRUE_SCALAR)));
              job.addVariable(new JobVariable(JOBVAR_ENCRYPT_PASSWORD, m_dumpEncPwd));
            }
            
            // Tablespace options and the managed-file flag follow the same "-1" fallbacks as in
            // submitMaskingJob.
            if (m_maskingBean.getTbpsOption().equals(""))
                job.addVariable(new JobVariable(JOBVAR_TBPS_OPT, JOBVAR_UNDEFINED_SCALAR));
            else
                job.addVariable(new JobVariable(JOBVAR_TBPS_OPT, m_maskingBean.getTbpsOption()));
            
            if (m_maskingBean.getCustTbpsName().equals(""))
                job.addVariable(new JobVariable(JOBVAR_CST_TBS_N, JOBVAR_UNDEFINED_SCALAR));
            else
                job.addVariable(new JobVariable(JOBVAR_CST_TBS_N, m_maskingBean.getCustTbpsName()));

            if (m_maskingBean.isOMFSet())
                job.addVariable(new JobVariable(JOBVAR_CREATE_OMF, JOBVAR_YES_SCALAR));
            else
                job.addVariable(new JobVariable(JOBVAR_CREATE_OMF, JOBVAR_UNDEFINED_SCALAR));
                        

            // Both host and database credential references are attached to the target.
            job.addJobCredential(target, JOBVAR_DB_HOST_CREDS, m_hostCredsRef);
            job.addJobCredential(target, JOBVAR_DB_CREDS, m_dbCredsRef);
           

            // Add Schedule if present
            if (schedule != null)
                job.setSchedule(schedule);

            // These log lines read from dbProps directly, unlike the guarded block above.
            if (m_logger.isDebugEnabled()) {
              m_logger.debug( " Masking Job Params: db_username=" + getDbUsername());
              m_logger.debug( " Masking Job Params: Port=" + dbProps.get("Port"));
              m_logger.debug( " Masking Job Params: SID=" + dbProps.get("SID"));
              m_logger.debug( " Masking Job Params: ServiceName=" + dbProps.get("ServiceName"));
              m_logger.debug( " Masking Job Params: role=" + getRole());
              m_logger.debug( " Masking Job Params: tns=" + getTNS());
              m_logger.debug( " Masking Job Params: oracle_home=" + getOracleHome());
              m_logger.debug( " Masking Job Params: oracle_sid=" + getOracleSid());
              m_logger.debug( " Masking Job Params: script_name=" + getScriptName());
              m_logger.debug( " Masking Job Params: spool_name=" + getSpoolName());
              m_logger.debug( " Masking Job Params: sts_mask=" + m_maskingBean.getSTSMask());
              m_logger.debug( " Masking Job Params: Driver location=" + driverLoc);  
              m_logger.debug( " Masking Job Params: Bundle location=" + m_execBundleLocation);
   
            }
            
            // Submission through the non-committing connection, as in submitMaskingJob.
            JobManager.instance().submitJob(repConn, job);
            jobId = job.getJobId();
            execId = job.getExecutionId();
	    
	    jobExecIds = new String[2];
	    jobExecIds[0] = jobId;
	    jobExecIds[1] = execId;

            if (m_logger.isEnabledFor(Priority.INFO)) {
                  m_logger.info("MaskingJobObject.submitDumpMaskingJob(): Got the Job Id: " + jobId  + " for the job:" + jobName);
                  m_logger.info("MaskingJobObject.submitDumpMaskingJob(): Got the Exec Id: " + execId + " for the job:" + jobName);
            }

            // Writes the same masking table entry as submitMaskingJob, with owner and task only
            // when a task name is set.
            if (execId != null) {
                // Creating an entry in the masking job table
                call = (OracleCallableStatement)repConn.prepareCall(
                             "begin mgmt_dm.add_masking_job(hextoraw(?),hextoraw(?),?,?); end;");
                 call.setString(1, m_maskingBean.getJobSSGuid());
                 call.setString(2, execId);
                 if (!m_maskingBean.getTaskName().equals("")) {
                      call.setString(3, m_maskingBean.getDbUsername());
                      call.setString(4, m_maskingBean.getTaskName());
                 } else {
                      call.setString(3, null);
                      call.setString(4, null);
                 }
                 call.execute();
                 // Commits the submission and the table entry as one unit.
                 repConn.commit();
                 if (m_logger.isDebugEnabled()) {
                        m_logger.debug(" creating an entry to masking job table.");
                 }
            }
    } catch (Exception e) {
            // With no separate InvalidArgumentException clause here, such exceptions are logged
            // and rethrown by this handler.
            m_logger.error("MaskingJobObject.submitDumpMaskingJob(): Exception: " + e.toString());
            e.printStackTrace();
            throw e;
    } catch (Throwable t) {
            t.printStackTrace();
            // Errors are rethrown as they are; other throwables are wrapped in an Exception.
            if (t instanceof Error) throw (Error) t;
            throw new Exception(t);
    } finally {
            try {
                // Rollback on every path, then close in the nested finally, as in
                // submitMaskingJob.
                if (repConn != null) {
                    // in case of error, roll back the transaction.
                    repConn.rollback();
                }
            } finally {
                JDBCUtil.close(repConn, call);
            }
    }

    if (m_logger.isDebugEnabled()) {
        m_logger.debug("MaskingJobObject.submitDumpMaskingJob(): *** END ***.");
    }
    // The job and execution ids; the SQLException from directory creation is not reflected here,
    // only in errors.
    return jobExecIds;

 } // submitDumpMaskingJob



 /**
  * Check if script file exists and has specified directory 
  * @param pageInfo
  * @param repConn - connection to repository DB
  * @param errors  - error message (if any)
  */
  public boolean validateScriptFileInfo(PageInfo pageInfo,
                                        Connection repConn,
                                        Hashtable errors)
  {
    // In data-mask mode the bean's script directory is checked; otherwise the bundle location set
    // through setBundleLocation is checked.
    String directory = null;
    if (m_maskingBean.getDataMask()) 
      directory = m_maskingBean.getScriptDirectory(); 
    else
      directory = m_execBundleLocation;

    // check if directory is specified
    if(directory == null || directory.equals(""))
    {

      // Messages are looked up in the DataMaskingMsg bundle using the locale of the current
      // request.
      ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), pageInfo.getServletRequest().getLocale());
      errors.put("VerifyError", CMUIUtils.getDisplayString(rb, "ERRMSG_NO_SCRIPT_FILE_LOCATION"));
      return false;
    }  
 
    // Check to simply see if the script is specified 
 
    String name      = m_maskingBean.getScriptNameOnly();
    // A script name is required only in data-mask mode; the bundle path needs no file name.
    if (m_maskingBean.getDataMask() && name.equals("")) {
      ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), pageInfo.getServletRequest().getLocale());
      errors.put("VerifyError", CMUIUtils.getDisplayString(rb, "ERRMSG_NO_SCRIPT_FILE_NAME"));
      return false;
   }

    if (m_logger.isDebugEnabled())
    {
        String usePDP;
        if (getPDPRuntime() == null)
            usePDP = "not using PDP";
        else
            usePDP = "using PDP";
        m_logger.debug("MaskingJobObject.validateScriptFileInfo() for directory: "
                       + directory + "/" + usePDP);
    }

    ArrayList results = null;

    // Overload chosen by whether a PDPRuntime is present, as in hostCredentialVerified.
    if (getPDPRuntime() == null)
        results = DBVerify.dirExists(repConn,
                                     getTargetDBName(),
                                     getTargetType(),
                                     getHostUsername(),
                                     getHostPassword(),
                                     directory,
                                     m_maskingBean.getLocale());
    else
        results = DBVerify.dirExists(repConn,
                                     getTargetDBName(),
                                     getTargetType(),
                                     getHostUsername(),
                                     getHostPassword(),
                                     directory,
                                     m_maskingBean.getLocale(),
                                     getPDPRuntime());

    // The first three entries share the layout of the credential check; the list may carry more.
    String exitVal   = (String)results.get(0);
    String severity  = (String)results.get(1);
    String errMsg    = (String)results.get(2);

    if (m_logger.isDebugEnabled())
      m_logger.debug("MaskingJobObject.validateScriptFileInfo() " +
                     "exitvalue/severity/message: " +
                     exitVal + "/" + severity + "/" + errMsg);

    // A message from the remote check takes precedence over the existence and permission flags.
    if(errMsg.length() != 0)
    {
      errors.put("VerifyError",errMsg);
      return false;
    }

    // Index 3 holds the existence flag when present, and "NOK" means the directory is missing; a
    // shorter list skips the check and counts as success.
    if (results.size() > 3)
    {
        String dirExists = (String)results.get(3);
        if(dirExists.equals("NOK"))
        {
            ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), pageInfo.getServletRequest().getLocale());
            errors.put("VerifyError", CMUIUtils.getDisplayString(rb, "ERRMSG_LOCATION_DOES_NOT_EXIST"));
            return false;
        }
    }

    // Index 4, when present, is the permission flag; "NOK" means the directory cannot be accessed.
    if (results.size() > 4)
    {
        String dirPermission = (String)results.get(4);
        if(dirPermission.equals("NOK"))
        {
            ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), pageInfo.getServletRequest().getLocale());
            errors.put("VerifyError", CMUIUtils.getDisplayString(rb, "ERRMSG_LOCATION_NOT_ACCESSIBLE"));
            return false;
        }
    }

    if (m_logger.isDebugEnabled())
      m_logger.debug("MaskingJobObject.validateScriptFileInfo() directory valid");

    // Reached only when no message was returned and neither flag was "NOK".
    return true;
  }

  /**
   * Check if script file exists and has specified directory
   * using a host credential reference and RemoteOp class
   *
   * @param pageInfo
   * @param repConn    the connection to the repository
   * @param credRef    the credential reference
   * @param errors     error message (if any)
   */
  public boolean validateScriptFileInfo (PageInfo pageInfo,
                                         Connection repConn,
                                         EMCredentialReference credRef,
                                         Hashtable errors)
  {
    // Same directory choice as the overload above: script directory in data-mask mode, bundle
    // location otherwise.
    String directory = null;
    if (m_maskingBean.getDataMask())
      directory = m_maskingBean.getScriptDirectory();
    else
      directory = m_execBundleLocation;

    // check if directory is specified
    if(directory == null || directory.equals(""))
    {

      ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), pageInfo.getServletRequest().getLocale());
      errors.put("VerifyError", CMUIUtils.getDisplayString(rb, "ERRMSG_NO_SCRIPT_FILE_LOCATION"));
      return false;
    }

    // Check to simply see if the script is specified

    String name      = m_maskingBean.getScriptNameOnly();
    // File name is required only in data-mask mode.
    if (m_maskingBean.getDataMask() && name.equals("")) {
      ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), pageInfo.getServletRequest().getLocale());
      errors.put("VerifyError", CMUIUtils.getDisplayString(rb, "ERRMSG_NO_SCRIPT_FILE_NAME"));
      return false;
    }

    ArrayList<String> results = null;

      if (m_logger.isDebugEnabled())
      {
          String usePDP = getPDPRuntime() == null ? "not using PDP" : "using PDP";
          m_logger.debug("MaskingJobObject.validateScriptFileInfo() for directory: "
                         + directory + "/" + usePDP);
      }

      // The credential reference replaces the bean's host username and password, and no PDPRuntime
      // is passed.
      results = DBVerifyRemoteOp.dirExists(repConn,
                                           getTargetDBName(),
                                           getTargetType(),
                                           credRef,
                                           directory,
                                           m_maskingBean.getLocale());

    // Same five-position result layout as DBVerify.dirExists: exit value, severity, message,
    // existence flag, permission flag.
    String exitVal   = results.get(0);
    String severity  = results.get(1);
    String errMsg    = results.get(2);

    if (m_logger.isDebugEnabled())
      m_logger.debug("MaskingJobObject.validateScriptFileInfo() " +
                     "exitvalue/severity/message: " +
                     exitVal + "/" + severity + "/" + errMsg);

    // A non-empty message alone fails the check.
    if(errMsg.length() != 0)
    {
      errors.put("VerifyError",errMsg);
      return false;
    }

    // Missing flag positions are treated as passing checks.
    if (results.size() > 3)
    {
        String dirExists = results.get(3);
        if(dirExists.equals("NOK"))
        {
            ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), pageInfo.getServletRequest().getLocale());
            errors.put("VerifyError", CMUIUtils.getDisplayString(rb, "ERRMSG_LOCATION_DOES_NOT_EXIST"));
            return false;
        }
    }

    if (results.size() > 4)
    {
        String dirPermission = results.get(4);
        if(dirPermission.equals("NOK"))
        {
            ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), pageInfo.getServletRequest().getLocale());
            errors.put("VerifyError", CMUIUtils.getDisplayString(rb, "ERRMSG_LOCATION_NOT_ACCESSIBLE"));
            return false;
        }
    }

    if (m_logger.isDebugEnabled())
      m_logger.debug("MaskingJobObject.validateScriptFileInfo() directory valid");

    // True only after all three checks passed or were skipped for a short result list.
    return true;
  }


  /**
   * Validate directory permission. the specified directory must be able to accept masking files
   * @param pageInfo
   * @param repConn - connection to repository DB
   * @param errors  - error message (if any)
   */

  public boolean validateDirPermissions(PageInfo pageInfo,
                                        Connection repConn,
                                        Hashtable errors)
  {
   // Chooses the directory the same way as validateScriptFileInfo, but no script name is needed
   // here.
   String directory = null;
    if (m_maskingBean.getDataMask())
      directory = m_maskingBean.getScriptDirectory();
    else
      directory = m_execBundleLocation;

    if(directory == null || directory.equals(""))
    {
      ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), pageInfo.getServletRequest().getLocale());
      errors.put("VerifyError", CMUIUtils.getDisplayString(rb, "ERRMSG_NO_SCRIPT_FILE_LOCATION"));
      return false;
    }

    if (m_logger.isDebugEnabled())
    {
        String usePDP;
        if (getPDPRuntime() == null)
            usePDP = "not using PDP";
        else
            usePDP = "using PDP";
        m_logger.debug("MaskingJobObject.validateDirPermissions() for directory: " + directory + "/" + usePDP);
    }

    // The permission check returns the same three leading fields as the existence check.
    ArrayList results;
    // call DBVerify.dirPermission and get the result
    if (getPDPRuntime() == null)
        results = DBVerify.dirPermission(repConn,
                                         getTargetDBName(),
                                         getTargetType(),
                                         getHostUsername(),
                                         getHostPassword(),
                                         directory,
                                         m_maskingBean.getLocale());
    else
        results = DBVerify.dirPermission(repConn,
                                         getTargetDBName(),
                                         getTargetType(),
                                         getHostUsername(),
                                         getHostPassword(),
                                         directory,
                                         m_maskingBean.getLocale(),
                                         getPDPRuntime());

    String exitVal   = (String)results.get(0);
    String severity  = (String)results.get(1);
    String errMsg    = (String)results.get(2);

    if (m_logger.isDebugEnabled())
      m_logger.debug("MaskingJobObject.validateDirPermissions() " +
                     "exitvalue/severity/message: " +
                     exitVal + "/" + severity + "/" + errMsg);

    if(errMsg.length() != 0)
    {
      errors.put("VerifyError",errMsg);
      return false;
    }

    // Here the permission flag sits at index 3, not index 4 as in the dirExists result; "NOK"
    // means the location is not accessible.
    if (results.size() > 3)
    {
      String dirPermission = (String)results.get(3);
      if(dirPermission.equals("NOK"))
      {
        ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), pageInfo.getServletRequest().getLocale());
        errors.put("VerifyError", CMUIUtils.getDisplayString(rb, "ERRMSG_LOCATION_NOT_ACCESSIBLE"));
        return false;
     }
    }

    if (m_logger.isDebugEnabled())
      m_logger.debug("MaskingJobObject.validateDirPermissions() directory valid");

    // True when no message came back and the permission flag was absent or not "NOK".
    return true;
  }

  /**
   * Validate directory permission using a host credential reference
   * and RemoteOp class.
   * 
   * the specified directory must be able to accept masking files
   * @param pageInfo
   * @param repConn - connection to repository DB
   * @param credRef - a credential reference
   * @param errors  - error message (if any)
   */

  public boolean validateDirPermissions(PageInfo pageInfo,
                                        Connection repConn,
                                        EMCredentialReference credRef,
                                        Hashtable errors)
  {
   String directory = null;
    if (m_maskingBean.getDataMask())
      directory = m_maskingBean.getScriptDirectory();
    else
      directory = m_execBundleLocation;

    if(directory == null || directory.equals(""))
    {
      ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), pageInfo.getServletRequest().getLocale());
      errors.put("VerifyError", CMUIUtils.getDisplayString(rb, "ERRMSG_NO_SCRIPT_FILE_LOCATION"));
      return false;
    }

    ArrayList<String> results = null;

    if (m_logger.isDebugEnabled())
    {
        String usePDP = getPDPRuntime() == null ? "not using PDP" : "using PDP";
        m_logger.debug("MaskingJobObject.validateDirPermissions() for directory: " + directory + "/" + usePDP);
    }

    // Uses the credential reference in place of the bean's host username and password, with no
    // PDPRuntime.
    results = DBVerifyRemoteOp.dirPermission(repConn,
                                             getTargetDBName(),
                                             getTargetType(),
                                             credRef,
                                             directory,
                                             m_maskingBean.getLocale());

    String exitVal   = results.get(0);
    String severity  = results.get(1);
    String errMsg    = results.get(2);

    if (m_logger.isDebugEnabled())
      m_logger.debug("MaskingJobObject.validateDirPermissions() " +
                     "exitvalue/severity/message: " +
                     exitVal + "/" + severity + "/" + errMsg);

    if(errMsg.length() != 0)
    {
      errors.put("VerifyError",errMsg);
      return false;
    }

    if (results.size() > 3)
    {
      // Index 3 holds the permission flag, as in the DBVerify overload above.
      String dirPermission = results.get(3);
      if(dirPermission.equals("NOK"))
      {
        ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), pageInfo.getServletRequest().getLocale());
        errors.put("VerifyError", CMUIUtils.getDisplayString(rb, "ERRMSG_LOCATION_NOT_ACCESSIBLE"));
        return false;
     }
    }

    if (m_logger.isDebugEnabled())
      m_logger.debug("MaskingJobObject.validateDirPermissions() directory valid");

    return true;
  }


  /**
   * Set by the PageInfo overload of submitMaskingJob and read by getSpoolName; null means the
   * bean's spool name is used.
   */
  private String m_spoolFilePath = null;
  // Submits the masking job using the given spool file path
  public String[] submitMaskingJob(PageInfo pageInfo, String spoolFilePath) throws Exception {

    // Must be set before the delegated call so that the spool_name variable and the debug log both
    // use it.
    m_spoolFilePath = spoolFilePath;
    // Always submits a full job, never just the script.
    String[] ids = submitMaskingJob(pageInfo.getServletRequest(), pageInfo.getServletContext(), false);
    return ids;
  }

  /**
   * request - to validate the given SPA name against the DB
   * returns - true (valid), false (invalid : duplicate)
   */
  public boolean validateSPATaskName(Connection conn) throws Exception {

    // Duplication name check.
    String task = m_maskingBean.getTaskName();
    // The owner comes from the bean's database username, not from this object's m_DBUsername.
    String owner = m_maskingBean.getDbUsername();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      // Missing task or owner makes the name count as invalid rather than being checked.
      if (task == null || owner == null) {
        return false;
      }
      // Counts SQL Performance Analyzer tasks that already have this name and owner; any match
      // means the name is a duplicate.
      stmt = conn.prepareStatement("select count(*) from dba_advisor_tasks where advisor_name = 'SQL Performance Analyzer' and task_name = ? and owner = ?");
      // Both values are upper-cased before binding, so "mytask" is compared as "MYTASK".
      stmt.setString(1, task.toUpperCase());
      stmt.setString(2, owner.toUpperCase()); // use db_username
      rs = stmt.executeQuery();
      if (!rs.next())
          return false;
      int count = rs.getInt(1);
      // Any existing task, for example a count of 1, makes the name invalid; only a count of 0
      // passes.
      if (count != 0)
        return false;
    }
    finally {
      // The statement and result set are closed on every path, including the early returns; the
      // connection stays open for the caller.
      JDBCUtil.close(stmt, rs);
    }
    return true;
  }

   /**
   * Masking - Submit the Data Masking script generation Job
   * <li> Gets the params
   * <li> Invokes the Job Submit API
   */
  public String[] submitDumpGenerateScriptJob (PageInfo pageInfo, String jobName) throws Exception
 {
   if (m_logger.isDebugEnabled())
     m_logger.debug("MaskingJobObject.submitGenerateScriptJob(): *** START ***.");

   String jobId = null;
   String execId = null;
   String[] jobExecIds = null;

   Connection repConn = null;
   
   // A null job name falls back to the bean's job name; any other value, even empty, is used as
   // given.
   if (jobName == null) {
     jobName = getJobName();
   }

   OracleCallableStatement call = null;
   try
   {

    // The connection is taken from the page's request and context, with auto-commit off so the
    // submission and the table entry commit together.
    repConn = CMDBUtils.getRepConnection(pageInfo.getServletRequest(), pageInfo.getServletContext());
    repConn.setAutoCommit(false);

    if (m_logger.isDebugEnabled())
      m_logger.debug("MaskingJobObject.submitGenerateScriptJob(): getTargets, getParameters.");

    String description = getJobDescription();
    Schedule schedule = getScheduleObject();

    // Job of the script generation type against the single database target.
    Job job = new Job(jobName, JOBTYPE_SCRIPTGEN, description);

    Target target = new JobTarget(getTargetDBName(), getTargetType());

    job.addTarget(target);
      
    // The GUID is read from the bean, as in the other submit methods.
    job.addVariable(new JobVariable(JOBVAR_SS_GUID,     m_maskingBean.getJobSSGuid()));
        
    // Read from the bean now rather than from the copies made at construction.
    String tbspName = m_maskingBean.getTbspName();
    String objectsToMoveOption = m_maskingBean.getObjectsToMoveOption();
   
    // An empty tablespace name is sent as "-1"; a non-empty one is sent as is.
    if (tbspName.equals("") && tbspName.length() == 0) {
      tbspName = JOBVAR_UNDEFINED_SCALAR;
    }
    String genDump = (m_maskingBean.getGenMask()) ? JOBVAR_YES_SCALAR: JOBVAR_NO_SCALAR;
    String gen = (m_maskingBean.getGenDumpMaskScript()) ? JOBVAR_YES_SCALAR: JOBVAR_NO_SCALAR;

    if (m_logger.isDebugEnabled()) {
          m_logger.debug("generate Masking script ? " + gen);
    m_logger.debug("generate Masking Dump script ? " + genDump);
    }
    
    job.addVariable(new JobVariable(JOBVAR_TBSP_NAME, tbspName));
    // The objects-to-move option gets no "-1" fallback and is sent as read from the bean.
    job.addVariable(new JobVariable(JOBVAR_OBJECTS_TO_MOVE, objectsToMoveOption));
   
    job.addVariable(new JobVariable(JOBVAR_GEN_DUMP_MASK_SCRIPT, genDump));
    job.addVariable(new JobVariable(JOBVAR_GEN_MASK_SCRIPT, gen));

        // @TODO: the following vars are test data
String workDir = "/scratch/example_user/work";
String dumpName  = "subset_graph.dmp";
String method = "exportDump";
String directoryObject = "WORK_DIR";

        // Source database name and type are those of the job target; each value below is wrapped
        // in a ScalarObject.
        job.addVariable(new JobVariable(JOBVAR_SOURCE_DB_NAME,  new ScalarObject(getTargetDBName())));
        job.addVariable(new JobVariable(JOBVAR_SOURCE_DB_TYPE,  new ScalarObject(getTargetType())));
        job.addVariable(new JobVariable(JOBVAR_METHOD, new ScalarObject(method)));
        // Single-space scalars are sent for the directory object and static files source, so these
        // variables exist with blank content.
        job.addVariable(new JobVariable(JOBVAR_TMP_DIR_OBJECT,          new ScalarObject(" ")));
	job.addVariable(new JobVariable(JOBVAR_STATIC_FILES_SRC, new ScalarObject(" ")));
        job.addVariable(new JobVariable(JOBVAR_EXEC_BUNDLE_LOCATION, new ScalarObject(workDir)));
        job.addVariable(new JobVariable(JOBVAR_DUMP_LOCATION,           new ScalarObject(workDir)));
        job.addVariable(new JobVariable(JOBVAR_DUMP_NAME,               new ScalarObject(dumpName)));
        job.addVariable(new JobVariable(JOBVAR_EXPORT_FILE_DIR,         new ScalarObject(directoryObject)));
        job.addVariable(new JobVariable(JOBVAR_LOG_FILE_DIR,            new ScalarObject(directoryObject)));

        // The export file name is passed literally, including its "%U" part; nothing here expands
        // it.
        job.addVariable(new JobVariable(JOBVAR_EXPORT_FILE_NAME,        new ScalarObject("export_test%U.dmp")));
        job.addVariable(new JobVariable(JOBVAR_LOG_FILE_NAME,           new ScalarObject("export_test.log")));
        // Subset parameters use the two-space scalar.
        job.addVariable(new JobVariable(JOBVAR_SUBSET_PARAMS,           new ScalarObject(JOBVAR_EMPTY_SCALAR)));
        job.addVariable(new JobVariable(JOBVAR_DISABLE_LOGGING,        new ScalarObject(JOBVAR_FALSE_SCALAR)));
        // Size and thread count are fixed strings, "100M" and "2".
        job.addVariable(new JobVariable(JOBVAR_MAX_FILE_SIZE,           new ScalarObject("100M")));
        job.addVariable(new JobVariable(JOBVAR_MAX_THREADS,             new ScalarObject("2")));
        job.addVariable(new JobVariable(JOBVAR_GENERATE_EXPORT_LOG,     new ScalarObject(JOBVAR_TRUE_SCALAR)));
        job.addVariable(new JobVariable(JOBVAR_GENERATE_IMPORT_SCRIPT,  new ScalarObject(JOBVAR_TRUE_SCALAR)));
        job.addVariable(new JobVariable(JOBVAR_REORG_RECLAIM,           new ScalarObject(JOBVAR_FALSE_SCALAR)));
        job.addVariable(new JobVariable(JOBVAR_DELETE_TABLES_WITH_NO_ROWS, new ScalarObject(JOBVAR_TRUE_SCALAR)));
        job.addVariable(new JobVariable(JOBVAR_REENTRANT_MODE,          new ScalarObject(JOBVAR_FALSE_SCALAR)));
        job.addVariable(new JobVariable(JOBVAR_FORCE_CLEAN_EXISTING_TABLES, new ScalarObject(JOBVAR_TRUE_SCALAR)));
        job.addVariable(new JobVariable(JOBVAR_RUN_PRE_SCRIPT,          new ScalarObject(JOBVAR_TRUE_SCALAR)));
        job.addVariable(new JobVariable(JOBVAR_RUN_POST_SCRIPT,         new ScalarObject(JOBVAR_TRUE_SCALAR)));
        job.addVariable(new JobVariable(JOBVAR_IS_COLUMN_RULES_EXIST,   new ScalarObject(JOBVAR_FALSE_SCALAR)));
	 // The seed is sent as "-1" here rather than the bean's seed number.
	 job.addVariable(new JobVariable(JOBVAR_SEED, new ScalarObject(JOBVAR_UNDEFINED_SCALAR)));
	 job.addVariable(new JobVariable(JOBVAR_ENABLE_COMPRESSION, new ScalarObject(JOBVAR_FALSE_SCALAR)));
	 // Encryption is always off for this job, with a single-space password.
	 job.addVariable(new JobVariable(JOBVAR_ENABLE_ENCRYPTION, new ScalarObject(JOBVAR_FALSE_SCALAR)));
	 job.addVariable(new JobVariable(JOBVAR_ENCRYPT_PASSWORD, new ScalarObject(" ")));
	 job.addVariable(new JobVariable(JOBVAR_IS_MASKING_DEFINITION_EXIST, new ScalarObject(JOBVAR_TRUE_SCALAR)));

        // Only the database credential is attached; no host credential is added for this job.
        job.addJobCredential(target, JOBVAR_DB_CREDS, m_dbCredsRef);

      // Add Schedule if present
      if (schedule != null)
        job.setSchedule(schedule);


      if (m_logger.isDebugEnabled()) {
         m_logger.debug( " Masking - Generate Script Job Params: db_username" + getDbUsername());
      }
      // Submits through the non-committing connection; the job becomes permanent only at the
      // commit below.
      JobManager.instance().submitJob(repConn, job);
      jobId = job.getJobId();
      execId = job.getExecutionId();


      jobExecIds = new String[2];
      jobExecIds[0] = jobId;
      jobExecIds[1] = execId;

      if (m_logger.isEnabledFor(Priority.INFO)) {
        m_logger.info("MaskingJobObject.submitGenerateScriptJob(): Got the Job Id: " + jobId  + " for the job:" + jobName);
        m_logger.info("MaskingJobObject.submitGenerateScriptJob(): Got the Exec Id: " + execId + " for the job:" + jobName);
      }
      

      // Creating an entry in the masking job table
      if (execId != null) {
        // Records the execution with owner and task bound as null, since this job carries no SPA
        // task.
        call = (OracleCallableStatement)
                                repConn.prepareCall("begin mgmt_dm.add_masking_job(hextoraw(?),hextoraw(?),?,?); end;");
        call.setString(1, m_maskingBean.getJobSSGuid());
        call.setString(2, execId);
        call.setString(3, null);
        call.setString(4, null);
        call.execute();
        // Commits the submission and the table entry together.
        repConn.commit();
        if (m_logger.isDebugEnabled()) {
          m_logger.debug(" creating an entry to masking job table.");
        }
      }
   } catch (Exception e) {
    m_logger.error("MaskingJobObject.submitMaskingJob(): Exception: " + e.toString());
    e.printStackTrace();
    throw e;
   } catch (Throwable t) {
      t.printStackTrace();
      // Errors are rethrown as they are; other throwables are wrapped in an Exception.
      if (t instanceof Error) throw (Error) t;
      throw new Exception(t);
   } finally {
    try {
      // The rollback runs on every path; after the commit it has nothing left to undo.
      if (repConn != null) {
        repConn.rollback(); // in case of error, roll back the transaction.
      }
    } finally {
      // Closes the connection and statement even if the rollback throws.
      JDBCUtil.close(repConn, call);
    }
   }

    if (m_logger.isDebugEnabled())
         m_logger.debug("MaskingJobObject.submitMaskingJob(): *** END ***.");

    // Job id and execution id from the submission.
    return jobExecIds;
 } // submitJob
  
  /**
   * Read only by submitDumpMaskingJob, where null, blank or "-1" leaves encryption off and any
   * other value is sent as the encryption password.
   */
  public void setDumpEncPwd(String dumpEncPwd) {
    m_dumpEncPwd = dumpEncPwd;
  }

  public String getDumpEncPwd() {
    return m_dumpEncPwd;
  }
}

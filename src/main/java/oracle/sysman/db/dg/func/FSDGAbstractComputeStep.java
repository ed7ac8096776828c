/*
 * Provides the shared setup and helper operations for job steps that configure a standby site from
 * a source database and a destination host. executeComputeStep resolves the two targets, then
 * reads credentials from them, then loads procedure variables into fields, and only then calls the
 * subclass's executeFSStep. Variable loading derives the directory separators, temp directories,
 * parameter file name and audit directory for each side. Subclass code uses the helpers to run
 * SQL, run Perl scripts on a host, copy files, and create or remove directories. Messages
 * collected in jobLog are written to the job log when the step ends, whether it succeeds or fails.
 */
package oracle.sysman.db.dg.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.dg.HADGAbstractComputeStep;
import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.util.DBTarget;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.NLSUtil;

/**
 * Subclasses supply executeFSStep and rely on every field below being filled before it runs, so
 * they should read fields rather than procedure variables where a field exists.
 */
public abstract class FSDGAbstractComputeStep extends HADGAbstractComputeStep
{
  /**
   *  Constants
   */
  protected static final EMLogger m_logger = new EMLogger(
      "oracle.sysman.db.dg.func.FSDGAbstractComputeStep");

  protected static final String SOURCE_DB_TARGET_NAME_VAR = "SOURCE_DB_TARGET_NAME";

  protected static final String SOURCE_DB_TARGET_TYPE_VAR = "SOURCE_DB_TARGET_TYPE";

  protected static final String SOURCE_DB_MASTER_INSTANCE_TARGET_NAME_VAR = "SOURCE_DB_MASTER_INSTANCE_TARGET_NAME_VAR";

  protected static final String SOURCE_SID_VAR = "SOURCE_SID";

  protected static final String SOURCE_DB_UNIQUE_NAME_VAR = "SOURCE_DB_UNIQUE_NAME";
  
  protected static final String SOURCE_HOST_VAR = "SOURCE_HOST";

  protected static final String SOURCE_OH_VAR = "SOURCE_OH";

  protected static final String SOURCE_ORABASE_VAR = "SOURCE_ORABASE";

  protected static final String SOURCE_LISTENER_PORT_VAR = "SOURCE_LISTENER_PORT";

  protected static final String USING_BROKER_VAR = "USING_BROKER";

  protected static final String IS_ASM_STORAGE_VAR = "IS_ASM_STORAGE";

  protected static final String IS_RAC_VAR = "IS_RAC";

  protected static final String IS_WINDOWS_HOST_VAR = "IS_WINDOWS_HOST";

  protected static final String DB_VER_VAR = "DB_VER";

  protected static final String IS_NEW_CONFIG_VAR = "IS_NEW_CONFIG";

  protected static final String FS_SID_VAR = "FS_SID";

  protected static final String FS_DB_UNIQUE_NAME_VAR = "FS_DB_UNIQUE_NAME";

  protected static final String FS_EM_TARGET_NAME_VAR = "FS_EM_TARGET_NAME";
  
  protected static final String FS_HOST_VAR = "FS_HOST";

  protected static final String FS_OH_VAR = "FS_OH";

  protected static final String FS_ORABASE_VAR = "FS_ORABASE";

  protected static final String FS_SECURE_OH_VAR = "FS_SECURE_OH";

  protected static final String FS_NEW_LISTENER_VAR = "FS_NEW_LISTENER";

  protected static final String FS_LISTENER_NAME_VAR = "FS_LISTENER_NAME";

  protected static final String FS_LISTENER_PORT_VAR = "FS_LISTENER_PORT";
  
  protected static final String FS_LISTENER_PROTOCOL_VAR = "FS_LISTENER_PROTOCOL";

  protected static final String FS_FRA_SIZE_VAR = "FS_FRA_SIZE";

  protected static final String FS_FRA_LOCATION_VAR = "FS_FRA_LOCATION";

  protected static final String FS_DB_CREATE_DEST_VAR = "FS_DB_CREATE_DEST";

  protected static final String FS_CONTROLFILE_VAR = "FS_CONTROLFILE";

  protected static final String FS_AUDIT_DUMP_LOCATION_VAR = "FS_AUDIT_DUMP_LOCATION";

  protected static final String FS_SRL_FILE_NAMES_VAR = "FS_SRL_FILE_NAMES";

  protected static final String USE_BROKER_VAR = "USE_BROKER";

  protected static final String IS_DIFF_HOST_VAR = "IS_DIFF_HOST";

  protected static final String IS_DEST_NT_VAR = "IS_DEST_NT";

  protected static final String REDO_SOURCE_VAR = "REDO_SOURCE";

  protected static final String REDO_DEST_VAR = "REDO_DEST";

  protected static final String REDO_MODE_VAR = "REDO_MODE";

  protected static final String FS_STORAGE_TYPE_VAR = "FS_STORAGE_TYPE";

  protected static final String SRC_DB_CRED_VAR = "src_db_cred";

  protected static final String SRC_HOST_CRED_VAR = "src_host_cred";

  protected static final String DEST_HOST_CRED_VAR = "dest_host_cred";

  protected static final String WIN_SVC_HOST_CRED_VAR = "win_svc_host_cred";

  protected static final String DEST_ASM_CRED_VAR = "dest_asm_cred";

  protected static final String FS_FILES_TEMP_DIR_VAR = "FS_FILES_TEMP_DIR";

  protected static final String DEST_FILES_TEMP_DIR_VAR = "DEST_FILES_TEMP_DIR";

  protected static final String DB_CREATE_FILE_DEST = "db_create_file_dest";

  protected static final String DB_RECOVERY_FILE_DEST = "db_recovery_file_dest";
  
  /**
   * Default source and destination temp directory, kept unless the matching host is found to be
   * Windows.
   */
  protected static final String LINUX_TEMP_DIR_VAR = "/tmp";
  
  /**
   * Fallback for a Windows host when no temp value can be read from the host environment.
   */
  protected static final String WIN_TEMP_DIR_VAR = "%WINDIR%\\Temp";
  
  protected static final String TEMP_CONTROL_FILE_NAME_VAR = "control01.ctl";

  // network routes constant
  protected static final String REDO_ROUTES = "redoroutes";

  /**
   * This class abstracts all the parameters. Common Methods and variables are
   * defined here.
   */

  /** ********** Variable initialization ************** */
  protected String m_srcDBTargetName;
  protected String m_srcDBTargetType;
  protected String m_srcDBMasterInstTargetName;

  protected String m_srcSid;
  protected String m_srcHostName;
  protected String m_srcOH;
  protected String m_srcOrabase;
  protected String m_srcLsnrPort;
  protected String m_dbVer;
  /**
   * Path separator for the source host: "/" by default, or "\\" when IS_WINDOWS_HOST is yes or
   * true.
   */
  protected String m_srcDirLim;
  protected String m_srcTemp;
  protected String m_srcDBUniqueName;
  

  protected String m_srcTempDir;

  protected boolean m_isASM;

  protected boolean m_isRAC;

  protected boolean m_isWinHost;

  protected boolean m_usingBroker;

  protected boolean m_isNewConfig;

  protected String m_fsSid;

  protected String m_fsDBUniqueName;

  protected String m_fsHostName;

  protected String m_fsOH;

  protected String m_fsSecureOH;

  protected String m_fsLsnrName;

  protected String m_fsLsnrPort;
  
  /**
   * Keeps "TCP" unless FS_LISTENER_PROTOCOL holds a non-blank value.
   */
  protected String m_fsLsnrProtocol = "TCP";

  protected String m_fsFRASize;

  protected String m_fsFRALocation;

  protected String m_fsControlFile;

  protected String m_fsAdminDumpDir;

  protected String m_fsSRLFileNames;

  /**
   * Path separator for the destination host, set from IS_DEST_NT the same way m_srcDirLim is set
   * for the source.
   */
  protected String m_destDirLim;

  protected String m_destTemp;

  /**
   * Parameter file name built from the SID, for example SID "fs1" gives "initfs1.ora".
   */
  protected String m_pFileName;

  protected String m_destTempDir;

  protected String m_fsOrabase;

  /**
   * Audit directory under the destination Oracle base, built with m_destDirLim at the end of
   * populateVariables.
   */
  protected String m_destAuditDir;

  protected String m_fsEMTargetName;

  protected String m_redoSrc;

  protected String m_redoDest;

  protected String m_fsDBCreateDest;

  protected String m_redoMode;

  protected String m_fsStorageType;

  protected String m_dbDomain;

  protected boolean m_isFSNewLsnr;

  protected boolean m_useBroker;

  protected boolean m_isDifHost;

  protected boolean m_isDestWin;

  protected Target m_srcDBTarget;

  protected Target m_destHostTarget;

  protected EMCredentialReference m_srcDBCred;

  protected EMCredentialReference m_srcHostCred;

  protected EMCredentialReference m_destHostCred;

  protected EMCredentialReference m_winSVCHostCred;

  protected EMCredentialReference m_destAsmCred;
  
  /**
   * Created anew on each executeComputeStep call; printToDebugJob and printMsgToDebugJob append to
   * it, so they must not run before that call.
   */
  protected StringBuilder jobLog;

  /**
   * Used only for the log file text, while the job log text comes from m_dgBundle.
   */
  protected ResourceBundle localBundle = ResourceBundle.getBundle(
      DGMsg.class.getName(), Locale.getDefault());

  /**
   * This method implements the executeComputeStep() in the superclass
   * populateVariables() get the values of the variable specified by the
   * Procedure variable names Populate all the target objects and credential
   * references.
   */

  public abstract Object executeFSStep() throws Exception;
  
  /**
   * Any exception from setup or the step is rethrown as a ProcedureException that carries only the
   * original message.
   */
  public Object executeComputeStep() throws ProcedureException
  {
    Object returnObj = null;
    try
    {
      // Created first so the finally block always has a builder to flush, even when target lookup
      // fails.
      jobLog = new StringBuilder();
      // Order matters: credentials are read from the targets, and populateVariables needs the host
      // credentials for the Windows temp lookups.
      populateTargets();
      populateCredentials();
      populateVariables();

      returnObj = executeFSStep();
    }
    catch (Exception e)
    {
      throw new ProcedureException(e.getMessage());
    }finally
    {
      // Runs on both success and failure, so messages gathered before an error still reach the job
      // log.
      writeDebugMsgToJobLog(jobLog.toString());
    }
    
    return returnObj;
  }

  protected void populateVariables() throws Exception
  {
    m_srcDBTargetName = getVariableValueAsString(SOURCE_DB_TARGET_NAME_VAR);
    m_srcDBMasterInstTargetName = getVariableValueAsString(SOURCE_DB_MASTER_INSTANCE_TARGET_NAME_VAR);
    m_srcDBTargetType = getVariableValueAsString(SOURCE_DB_TARGET_TYPE_VAR);
    m_srcSid = getVariableValueAsString(SOURCE_SID_VAR);
    m_srcDBUniqueName = getVariableValueAsString(SOURCE_DB_UNIQUE_NAME_VAR);
    m_srcHostName = getVariableValueAsString(SOURCE_HOST_VAR);
    m_srcOH = getVariableValueAsString(SOURCE_OH_VAR);
    m_srcOrabase = getVariableValueAsString(SOURCE_ORABASE_VAR);
    m_srcLsnrPort = getVariableValueAsString(SOURCE_LISTENER_PORT_VAR);
    m_dbVer = getVariableValueAsString(DB_VER_VAR);
    m_srcTempDir = getVariableValueAsString(FS_FILES_TEMP_DIR_VAR);

    // Unix separator and temp directory are the defaults, replaced below only for a Windows source
    // host.
    m_srcDirLim = "/";
    m_srcTemp = LINUX_TEMP_DIR_VAR;
    
    HashMap<String, String> sourceDBProps = new HashMap<String, String>();
    // A failed lookup is only logged; the map then stays empty and m_dbDomain ends up null instead
    // of the step failing.
    try {
      sourceDBProps = StandbyUtil.getBasicDBTargetInfo(this.getNormalRepConn(), m_srcDBTargetName, m_srcDBTargetType);
    } catch (Exception ex) {
      m_logger.error("FSDGAbstractComputeStep.populateVariables() : Error while fetching DB Domain for the source database " +
                                        "Name: " + m_srcDBTargetName + " and type: " + m_srcDBTargetType, ex );
    }
    m_dbDomain = sourceDBProps.get("DBDomain");

    // Boolean fields are only ever set to true here, so each one keeps its false default unless
    // its variable is yes or true.
    if (isYesOrTrue(getVariableValueAsString(USING_BROKER_VAR)))
      m_usingBroker = true;
    if (isYesOrTrue(getVariableValueAsString(IS_ASM_STORAGE_VAR)))
      m_isASM = true;
    if (isYesOrTrue(getVariableValueAsString(IS_RAC_VAR)))
      m_isRAC = true;
    if (isYesOrTrue(getVariableValueAsString(IS_WINDOWS_HOST_VAR)))
    {
      m_isWinHost = true;
      m_srcDirLim = "\\";
      try
      {
        // Reads the temp directory from the source host's environment with the source host
        // credential. A failure here stops the step, but a null result falls back to
        // WIN_TEMP_DIR_VAR.
        m_srcTemp = StandbyUtil.getWinTempValueFromEnv(this.getNormalRepConn(), m_srcHostName, "host",
            m_srcHostCred, NLSUtil.getClientLocale());
      }
      catch (Exception e)
      {
        m_logger.error("FSDGAbstractComputeStep.populateVariables() : Error while fetching $TEMP value from Perl env", e);
        throw new Exception(e.getMessage());
      }

      // If no temp value found, use default value
      if (m_srcTemp == null)
      {
        m_srcTemp = WIN_TEMP_DIR_VAR;
      }
    }
    if (isYesOrTrue(getVariableValueAsString(IS_NEW_CONFIG_VAR)))
      m_isNewConfig = true;
    m_fsSid = getVariableValueAsString(FS_SID_VAR);
    // Derived right after the SID is read, so the name always matches FS_SID.
    m_pFileName = new StringBuilder("init").append(m_fsSid).append(".ora").toString();
	
    m_fsDBUniqueName = getVariableValueAsString(FS_DB_UNIQUE_NAME_VAR);
    m_fsEMTargetName = getVariableValueAsString(FS_EM_TARGET_NAME_VAR);
    m_fsHostName = getVariableValueAsString(FS_HOST_VAR);
    m_fsOH = getVariableValueAsString(FS_OH_VAR);
    m_fsOrabase = getVariableValueAsString(FS_ORABASE_VAR);
    m_fsSecureOH = getVariableValueAsString(FS_SECURE_OH_VAR);
    m_fsLsnrName = getVariableValueAsString(FS_LISTENER_NAME_VAR);
    m_fsLsnrPort = getVariableValueAsString(FS_LISTENER_PORT_VAR);
    
    String protocol = getVariableValueAsString(FS_LISTENER_PROTOCOL_VAR);
    // A null, empty or all-space value keeps the default protocol.
    if(protocol !=null && !protocol.trim().equals(""))
    	m_fsLsnrProtocol = protocol;
    
    m_fsFRASize = getVariableValueAsString(FS_FRA_SIZE_VAR);
    m_fsFRALocation = getVariableValueAsString(FS_FRA_LOCATION_VAR);
    m_fsDBCreateDest = getVariableValueAsString(FS_DB_CREATE_DEST_VAR);
    m_fsControlFile = getVariableValueAsString(FS_CONTROLFILE_VAR);
    m_fsAdminDumpDir = getVariableValueAsString(FS_AUDIT_DUMP_LOCATION_VAR);

    m_fsSRLFileNames = getVariableValueAsString(FS_SRL_FILE_NAMES_VAR);
    m_redoSrc = getVariableValueAsString(REDO_SOURCE_VAR);
    m_redoDest = getVariableValueAsString(REDO_DEST_VAR);
    m_redoMode = getVariableValueAsString(REDO_MODE_VAR);
    m_fsStorageType = getVariableValueAsString(FS_STORAGE_TYPE_VAR);
    m_destTempDir = getVariableValueAsString(DEST_FILES_TEMP_DIR_VAR);

    // Destination defaults mirror the source ones and are overridden only when IS_DEST_NT is yes
    // or true.
    m_destDirLim = "/";
    m_destTemp = LINUX_TEMP_DIR_VAR;

    if (isYesOrTrue(getVariableValueAsString(FS_NEW_LISTENER_VAR)))
      m_isFSNewLsnr = true;
    if (isYesOrTrue(getVariableValueAsString(USE_BROKER_VAR)))
      m_useBroker = true;
    if (isYesOrTrue(getVariableValueAsString(IS_DIFF_HOST_VAR)))
      m_isDifHost = true;
    try
    {
      // IS_DEST_NT is computed from the repository for the destination host and written back
      // before being read at the next check. A locked variable fails the step with the lock
      // message.
      setVariableValue(IS_DEST_NT_VAR, StandbyUtil.isWindowsHost(m_fsHostName, this.getNormalRepConn()));
    }
    catch (LockedVariableException e)
    {
      m_logger.error("FSDGAbstractComputeStep.populateVariables() : Error while setting value for IS_DEST_NT_VAR", e);
      throw new Exception(e.getMessage());
    }
    if (isYesOrTrue(getVariableValueAsString(IS_DEST_NT_VAR)))
    {
      m_isDestWin = true;
      m_destDirLim = "\\";
      try
      {
        // Uses the destination host credential, so m_destHostCred must already be set by
        // populateCredentials.
        m_destTemp = StandbyUtil.getWinTempValueFromEnv(this.getNormalRepConn(), m_fsHostName, "host",
            m_destHostCred, NLSUtil.getClientLocale());
      }
      catch (Exception e)
      {
        m_logger.error("FSDGAbstractComputeStep.populateVariables() : Error while fetching $TEMP value from Perl env", e);
        throw new Exception(e.getMessage());
      }

      // If no temp value found, use default value
      if (m_destTemp == null)
      {
        m_destTemp = WIN_TEMP_DIR_VAR;
      }
      // The control file path is converted to backslashes only for a Windows destination and is
      // left as given otherwise.
      m_fsControlFile = StandbyUtil.convertForwardSlashToBackSlash(m_fsControlFile);
    }
    // Must follow the Windows branch so the right separator is used. For example, base
    // "/u01/app/oracle" and unique name "fsdb" give "/u01/app/oracle/admin/fsdb/adump", while base
    // "C:\app" on Windows gives "C:\app\admin\fsdb\adump".
    m_destAuditDir = new StringBuilder(m_fsOrabase).append(m_destDirLim).append("admin").append(
        m_destDirLim).append(m_fsDBUniqueName).append(m_destDirLim).append("adump").toString();
  }

  /**
   * This implementation populates necessary target objects
   */
  protected void populateTargets()
  {
    // Only the first target of each list is used. Under the List contract, an empty list makes
    // get(0) throw.
    TargetList tgtList = getTargetList("primaryDatabase");
    List<Target> targets = tgtList.getValues();
    m_srcDBTarget = targets.get(0);

    tgtList = getTargetList("farSyncHost");
    targets = tgtList.getValues();
    m_destHostTarget = targets.get(0);
  }

  /**
   * This implementation populates necessary credentials
   */
  protected void populateCredentials()
  {
    // Source database and source host credentials come from the primary database target. The
    // destination host, Windows service and ASM credentials come from the destination host target.
    m_srcDBCred = DBCloneUtil.getCredRefFromCredMap(m_srcDBTarget,
        SRC_DB_CRED_VAR);
    m_srcHostCred = DBCloneUtil.getCredRefFromCredMap(m_srcDBTarget,
        SRC_HOST_CRED_VAR);
    m_destHostCred = DBCloneUtil.getCredRefFromCredMap(m_destHostTarget,
        DEST_HOST_CRED_VAR);
    m_winSVCHostCred = DBCloneUtil.getCredRefFromCredMap(m_destHostTarget,
        WIN_SVC_HOST_CRED_VAR);
    m_destAsmCred = DBCloneUtil.getCredRefFromCredMap(m_destHostTarget,
        DEST_ASM_CRED_VAR);
  }

  /**
   * Executes the given SQL statement against the database target, binding
   * the given values as string parameters.
   * 
   * @param dbTargetName
   * @param dbTargetType
   * @param credRef
   * @param sql
   * @param bindingVars
   * @throws Exception
   */
  protected void executeSQLQuery(String dbTargetName, String dbTargetType,
      EMCredentialReference credRef, String sql, String[] bindingVars)
      throws Exception
  {
    // Opens a new connection for each call and runs one statement with no result handling, so it
    // suits DDL and DML but not queries whose rows are needed.
    PreparedStatement stmt = null;

    Connection conn = null;
    DBTarget tgt = null;

    m_logger.debug(StandbyUtil.getMessage("FS_EXECUTE_SQL",
        new String[] {dbTargetName},
        m_dgBundle));
    try
    {
      tgt = new DBTarget(dbTargetName, dbTargetType);

      // A missing credential is reported with a message before any connection attempt, though the
      // DBTarget object is already built.
      if (null == credRef)
      {
        throw new Exception( m_dgBundle.getString("FS_MISSING_CREDENTIALS"));        
      }
      tgt.setCredRef(credRef);
      conn = tgt.getConnection();
      stmt = conn.prepareStatement(sql);

      if (bindingVars != null)
      {
        // JDBC parameters are 1-based, so array element i binds to placeholder i+1. A null array
        // runs the statement with no bindings.
        for (int i = 0; i < bindingVars.length; i++)
          stmt.setString(i + 1, bindingVars[i]);
      }

      stmt.execute();
    }
    finally
    {
      // Closes the connection and statement whether execution succeeds or throws, including when
      // either was never opened.
      JDBCUtil.close(conn, stmt);
    }
  }

  /**
   * Copy the file of srcFile to destFile. Cross host scp is not supported.
   * The srcFile and the destFile must in the same host.
   * 
   * @param hostName
   * @param ec
   * @param srcFile
   * @param destFile
   * @throws Exception
   */
  protected void copyFile(String hostName, EMCredentialReference ec,
      String srcFile, String destFile) throws Exception
  {
    // The generated script loads the common Perl library and calls its copyFile with both paths on
    // the given host. Each path goes through convertBackslash before being quoted as a Perl
    // literal.
    StringBuffer input = new StringBuffer();
    input.append("require \"db/db_common.pl\";\n");
    input.append("my $srcFile = "+toPerlLiteral(oracle.sysman.emo.util.dbclone.DBCloneUtil.convertBackslash(srcFile))+";\n");
    input.append("my $destFile = "+toPerlLiteral(oracle.sysman.emo.util.dbclone.DBCloneUtil.convertBackslash(destFile))+";\n");
    input.append("copyFile($srcFile, $destFile);\n");
    input.append("exit 0;\n");

    // Any non-zero exit or failure in the remote call surfaces here as an exception from
    // runRemoteScript.
    runRemoteScript(hostName, ec, input.toString());
  }

  /**
   * Run the input script from remote host
   * 
   * @param hostName
   * @param ec
   * @param script
   * @throws Exception
   */

  protected void runRemoteScript(String hostName, EMCredentialReference ec,
      String script) throws Exception
  {

    // Expects the result list to hold the exit code as a string at index 0 and error text at index
    // 2.
    String returnMsg = null;
    boolean isError = false;
    ArrayList result = null;
    int exitCode;
    String errorMsg = null;

    m_logger.debug(StandbyUtil.getMessage("FS_RUN_REMOTE_SCRIPT",
        new String[] {hostName},
        m_dgBundle));

    try
    {
      result = DBVerifyRemoteOp.runPerlScript(this.getNormalRepConn(), hostName,
          "host", ec, script, null, null, NLSUtil.getClientLocale());

      // A non-numeric exit code throws NumberFormatException, which the catch below turns into a
      // failure like any other.
      exitCode = (Integer.valueOf((String) result.get(0))).intValue();

      switch (exitCode)
      {
        case 0:
          returnMsg = m_dgBundle.getString("FS_REMOTE_SCRIPT_SUCCESS");
          break;
        // Any non-zero exit code is a failure. The host's error text is logged and appended to the
        // localized failure message in the thrown exception.
        default:
          isError = true;
          errorMsg = (String) result.get(2);
          returnMsg = m_dgBundle.getString("FS_REMOTE_SCRIPT_FAIL");
      }
    }
    catch (Exception e)
    {
      isError = true;
      // When the call itself throws, errorMsg stays null and only the exception message is used as
      // returnMsg.
      returnMsg = e.getMessage();
    }

    if (isError)
    {
      m_logger.error(errorMsg);
      m_logger.error(returnMsg);
      throw new Exception(returnMsg + errorMsg);
    }
    m_logger.debug(returnMsg);
  }

  /**
   * @param hostName
   * @param dir
   * @param hostCred
   * @throws Exception
   */
  protected void createDirectory(String hostName, String dir,
      EMCredentialReference hostCred) throws Exception
  {

    // Expects error text at index 2 and a status at index 3 of the result list.
    ArrayList resParams = DBVerifyRemoteOp.mkDir(this.getNormalRepConn(), hostName,
        "host", hostCred, dir, NLSUtil.getClientLocale());

    String errMsg = (String) resParams.get(2);

    // A non-empty error text fails at once. Otherwise the status must equal "OK" exactly, or a
    // message naming the directory and host is thrown.
    if (errMsg.length() != 0)
    {
      throw new Exception(errMsg);
    }
    else
    {
      String retVal = (String) resParams.get(3);

      if (retVal.equals("OK"))
      {
        m_logger.debug(retVal);
      }
      else
      {
        throw new Exception(StandbyUtil.getMessage("FS_DEST_DIR_FAIL",
            new String[] {dir, hostName},
            m_dgBundle));
      }
    }
  }

  /**
   * Remove the directory dir from the host hostName.
   * 
   * @param hostName
   * @param dir
   * @param ec
   * @throws Exception
   */
  protected void removeDir(String hostName, String dir, EMCredentialReference ec)
      throws Exception
  {
    // Builds a script that calls removeDir from the common Perl library, quoting the path the same
    // way copyFile does.
    StringBuffer input = new StringBuffer();
    input.append("require \"db/db_common.pl\";\n");
    input.append("my $dirName = "+toPerlLiteral(oracle.sysman.emo.util.dbclone.DBCloneUtil.convertBackslash(dir)) + ";\n");
    input.append("removeDir($dirName);\n");
    input.append("exit 0;\n");
  
    runRemoteScript(hostName, ec, input.toString());
  }

  /**
   * Wraps a path whose backslashes are already escaped in a single-quoted
   * Perl string literal, so that no interpolation takes place.
   */
  private static String toPerlLiteral(String value)
  {
    // Only single quotes are escaped, for example "/tmp/it's" becomes "'/tmp/it\'s'". A null value
    // gives the empty literal "''".
    return "'" + (value == null ? "" : value.replace("'", "\\'")) + "'";
  }
  
  /**
   * Prints debug msg to job log and also logfile
   * 
   * @param msgID
   * @param args
   */
  protected void printToDebugJob(String msgID, Object... args) 
  {
    // The same message ID is formatted twice: once in the default locale for the log file, and
    // once with m_dgBundle for the job log, one line per call.
    m_logger.debug(StandbyUtil.getMessage(msgID, args, localBundle));
    jobLog.append(StandbyUtil.getMessage(msgID, args, m_dgBundle)).append("\n");
  }
  
  /**
   * Prints debug msg to job log and also logfile
   * 
   * @param msgID
   */
  protected void printToDebugJob(String msgID) 
  {
    // The cast passes a null argument array rather than an array holding one null element.
    printToDebugJob(msgID, (Object[]) null );
  }
  
  protected void printMsgToDebugJob(String msg)
  {
    // Writes the text as given with no bundle lookup, to both the log file and the job log.
    m_logger.debug(msg);
    jobLog.append(msg).append("\n");
  }
}

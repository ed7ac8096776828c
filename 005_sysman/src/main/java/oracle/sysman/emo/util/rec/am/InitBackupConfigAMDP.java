package oracle.sysman.emo.util.rec.am;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import oracle.sysman.db.util.rec.JobOutputWriter;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.BrBaseDP;
import oracle.sysman.emo.util.rec.RecUtils;
import java.sql.SQLException;
import java.util.ResourceBundle;
import oracle.sysman.db.rsc.rec.CommonMsg;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.stream.Collectors;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emo.util.EmoJDBCUtil;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.atomic.AtomicReferenceArray;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.util.DBJobObject;
import java.util.Iterator;
import java.util.Map.Entry;
import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.ConfigBean;
import java.util.Locale;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.ha.net.NetConfigHandler;
import oracle.sysman.emo.util.DBParamsObject;
import oracle.sysman.emo.util.rec.AmObject;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emo.util.rec.opc.OPCBackupConfigUtil;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.emo.util.rec.RASbtWalletManager;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.emo.hamanager.HAUtil;

public class InitBackupConfigAMDP extends BrBaseDP implements Function
{
  /**
   * Constants related to RMAN commands
   */
  private static final String  CLEAR_ARCHIVELOG_DELETION_POLICY = "CONFIGURE ARCHIVELOG DELETION POLICY CLEAR;";
  private static final String  GET_ARCHIVELOG_DELETION_POLICY   = "select value from v$rman_configuration where name='ARCHIVELOG DELETION POLICY'";
  private static final String  SET_ARCHIVELOG_DELETION_POLICY   = "CONFIGURE ARCHIVELOG DELETION POLICY TO SHIPPED TO ALL STANDBY;";
  public static final String   GET_STANDBY_TARGET_DETAILS       =
    "SELECT\n" +
    "    (SELECT cf.value FROM v$parameter cf WHERE cf.name = 'control_files') AS control_file_name,\n" +
    "    (SELECT fra.name FROM v$recovery_file_dest fra) AS fast_recovery_area,\n" +
    "    (SELECT log_mode FROM v$database) AS archive_log_mode,\n" +
    "    (SELECT dbid FROM v$database) AS dbid,\n" +
    "    (select value from v$parameter where name='redo_transport_user') as redo_transport_user,\n" +
    "    (select value FROM v$parameter where lower(name) = 'wallet_root') AS wallet_root\n" +
    "FROM dual";
  public static final String   GET_WALLET_ROOT                  =
    "SELECT distinct(value)\n" +
    "FROM gv$parameter\n" +
    "WHERE lower(name) = 'wallet_root'";
  public static final String   SBT_LIBRARY_DB23_ZDLRA           = "oracle.zdlra";

  public static final String   NULL                             = "null";
  private static EMLogger      m_logger                         = new EMLogger("InitBackupConfigAMDP.class");
  JobOutputWriter              writer;

  private Map<String, Set<String>> hostToTnsAdminMap              = new HashMap<String, Set<String>>();

  private Map<String, Set<String>> standbyHostToTnsAdminMap       = new HashMap<String, Set<String>>();

  /**
   * Per-host database counts, used to decide whether databases can be processed in parallel
   * against MAX_NUM_PARALLEL_DBS.
   */
  private Map<String, Integer>       totalDbsOnHost               = new HashMap<String, Integer>();

  Map<String, List<String>>          primaryToStandbysMapFromUser = new HashMap<String, List<String>>();
  Map<String, List<String>>          primaryToStandbysMapFromTarget
                                                                  = new HashMap<String, List<String>>();
  Map<String, String>                primaryDbUniqueNameToTargetMap
                                                                  = new HashMap<String, String>();
  List<String[]>                     dbsAlreadyConfigured         = new ArrayList<String[]>();
  private Map<String, String>        certMap                      = Collections.synchronizedMap(new HashMap<String, String>());
  private Map<String, String>        raTLSModeMap                 = new ConcurrentHashMap<String, String>();
  // Filled from several worker threads in prepareWalletProperties
  private Map<String,EMCredentialReference> hostCredRefMap= Collections.synchronizedMap(new HashMap<String, EMCredentialReference>());
  private Map<String, EMCredentialReference>
                                     dbCredRefMap                 = new HashMap<String, EMCredentialReference>();

  //Database targets of each group, keyed by group name
  private Map<String, List<String[]>> dbTargetsInGroup = new HashMap<>();
  private List<HaDBTargetItem>        haDBTargetItems;

	// Maintain a map of ra-db-target names to AMDatabase data. This is used to retrieve the AMDB target
	// for obtaining the credential purpose. Using this map, we need to determine the target from the EM
	// repository only once for a given Recovery Appliance
	private Map<String, AMDatabaseData> amdbDataToRAMap = new ConcurrentHashMap<>();
  private Map<String, Target>         amdbTargetToRAandDBMap      = new HashMap<String, Target>();

  private Map<String, Boolean>        skippedDueToKerberos        = new HashMap<String, Boolean>();
  private Map<String, Boolean>        skippedDueToRAAvail         = new HashMap<String, Boolean>();

  String                              DEFAULT_ROLE                = "Unknown";

  String setupConfig;
  String isCallingFromJETUI;

  String jetUICallingDBRole                                       = "NO_DG";

  String redoRoutesPropertyName                                   = "redoroutes";

  private static final String SQLNET_FILE_NAME                    = "sqlnet.ora";

  // Available databases using a recovery appliance catalog, registered for the given EM user
  private static final String RA_SOFTWARE_MAIN_LIST = "WITH ra AS ( SELECT b.target_name ra_sys_target_name, b.target_type ra_sys_target_type, b.target_guid ra_sys_target_guid, a.target_name ra_target_name FROM sysman.gc$assoc_instances m, sysman.mgmt$target a, sysman.mgmt$target b WHERE a.target_type = 'oracle_dblra' AND b.target_type = 'oracle_dbsys' AND m.source_me_guid = a.target_guid AND m.dest_me_guid = b.target_guid AND m.assoc_type = 'relies_on_key_component' ) , ra_catalog AS ( SELECT b.target_name, b.target_type, b.target_guid, ra.ra_target_name FROM sysman.gc$assoc_instances m, sysman.mgmt$target_properties b, ra WHERE m.source_me_guid = ra.ra_sys_target_guid AND m.dest_me_guid = b.target_guid AND b.target_type IN ( 'oracle_database', 'rac_database' ) AND m.assoc_type = 'internal_contains' AND b.property_name = 'MetricScope' AND b.property_value = 'DB' ) SELECT dp.property_value AS dbname, catalog.target_name AS ra_db_target_name, dt.target_name AS target_name, dt.target_type AS target_type, rcs.rcvcat_username AS vpc_user, catalog.ra_target_name AS ra_target_name FROM sysman.mgmt_rcvcat_config rcs, sysman.mgmt_rcvcat_repos db, sysman.mgmt$target dt, sysman.mgmt$target_properties dp, ra_catalog catalog, sysman.mgmt$availability_current avail WHERE catalog.target_guid = rcs.target_guid AND rcs.rcvcat_guid = db.rcvcat_guid AND dt.target_guid = db.target_guid AND dp.target_guid = dt.target_guid AND dp.property_name = 'DBName' AND db.use_rcvcat = 'YES' AND db.em_user = ? AND dt.target_guid = avail.target_guid AND avail.availability_status_code = 1 ";

  private enum PROTOCOL
  {
    TCPS,
    TCP
  }

  public enum PrivilegedDbRoles_ConfigureBackup
  {
    SYSDBA,
    SYSBACKUP
  }

  /**
   * Entry point of the job step. It normalizes the requested setup configuration, runs either
   * software-maintenance or configuration-only initialization, then sets EXECUTION_MODE to serial
   * or parallel. It always returns null.
   */
  public Object execute(ExecutionContext execContext, Object[] object) throws ProcedureException
  {
    m_logger.info("InitBackupConfigAMDP:execute()");
    try
    {
      setExecutionContext(execContext);
      Connection repConn = execContext.getConnection();
      String owner = execContext.getJobOwner();

      // Maps each setup mode to its localized description for the BACKUP_CONFIG message; a mode
      // with no entry is formatted with a null description.
      Map<String, String> backupConfigDesc = new HashMap<String, String>();
      backupConfigDesc.put("NO_DG", m_resourceBundle.getString("NO_DG_DESC"));
      backupConfigDesc.put("ALL_DG", m_resourceBundle.getString("ALL_DG_DESC"));
      backupConfigDesc.put("CUSTOM_DG", m_resourceBundle.getString("CUSTOM_DG_DESC"));
      backupConfigDesc.put("GOLD", m_resourceBundle.getString("GOLD_DESC"));
      backupConfigDesc.put("GOLD_WITH_REP", m_resourceBundle.getString("GOLD_WITH_REP_DESC"));
      backupConfigDesc.put("SPECIFIED_DB_DG", m_resourceBundle.getString("SPECIFIED_DB_DG_DESC"));

      writer = new JobOutputWriter(getExecutionContext(), repConn);
      writer.writeDebugMsgToJobLog(RecUtils.getHeader());

      // Without a repository connection or execution data, initialization is skipped and the
      // method just writes the footer and returns null.
      if (repConn != null)
      {
        ExecutionData execData = execContext.getExecutionData();
        if (execData != null)
        {
          writer.writeDebugMsgToJobLog(m_resourceBundle.getString("INIT_BKP_CONFIG_AM_INITIALIZE"));
          
          String callingFromJETUIVarName = "CALLING_FROM_JET_UI";
          // CALLING_FROM_JET_UI is optional; when it is absent, isCallingFromJETUI stays null and
          // the JET-specific branch never applies.
          if (execData.getVariable(callingFromJETUIVarName) != null) {
            isCallingFromJETUI = ((ScalarValue) execData.getVariable(callingFromJETUIVarName).getValue()).getActualValue();
          }
          m_logger.debug("InitBackupConfigAM: callingFromJETUI :" + isCallingFromJETUI);

          String setupConfigVarName = "SETUP_CONFIGURATION";
          if (execData.getVariable(setupConfigVarName) != null)
          {
            setupConfig = ((ScalarValue) execData.getVariable(setupConfigVarName).getValue()).getActualValue();
            // An empty value or "NO" maps to NO_DG, while "ALL" and "CUSTOM" map to their _DG
            // forms; any other value, such as GOLD, is kept as given and must match a key of
            // backupConfigDesc for its description to be found.
            if (checkEmpty(setupConfig) || setupConfig.equalsIgnoreCase("NO"))
            {
              setupConfig = "NO_DG";
            }
            else if (setupConfig.equalsIgnoreCase("ALL"))
            {
              setupConfig = "ALL_DG";
            }
            else if (setupConfig.equalsIgnoreCase("CUSTOM"))
            {
              setupConfig = "CUSTOM_DG";
            }

            if (!checkEmpty(setupConfig))
            {
              // A CUSTOM_DG request from the JET UI gets a dedicated single-database message
              // instead of the generic configuration description.
              if (setupConfig.equalsIgnoreCase("CUSTOM_DG") && "True".equalsIgnoreCase(isCallingFromJETUI))
              {
                writer.writeDebugMsgToJobLog(m_resourceBundle.getString("UI_SPECIAL_SINGLE_DB_CONFIG_DESC"));
              }
              else
              {
                writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("BACKUP_CONFIG"),
                                                                  new String[] { setupConfig, backupConfigDesc.get(setupConfig) }));
              }
            }
          }

          // SOFTWARE_MAINTENANCE_MODE, FORCE_SERIAL_MODE, MAX_NUM_PARALLEL_DBS and EXECUTION_MODE
          // are read without null checks, so the job must define them; MAX_NUM_PARALLEL_DBS must
          // also parse as an integer.
          String softwareMaintenanceMode = ((ScalarValue) execData.getVariable("SOFTWARE_MAINTENANCE_MODE").getValue()).getActualValue();
          // Only the text "true", in any case, selects software maintenance; any other value, or a
          // missing value, runs configuration only.
          if (Boolean.parseBoolean(softwareMaintenanceMode))
          {
            writer.writeDebugMsgToJobLog(RecUtils.getHeader("START: INITIALIZING SOFTWARE MAINTENANCE"));
            initializeForSWMaintenance(execData, repConn, owner);
            writer.writeDebugMsgToJobLog(RecUtils.getHeader("END: INITIALIZING SOFTWARE MAINTENANCE") + "\n");
          }
          else
          {
            initializeforConfigurationOnly(execData, repConn,owner);
          }

          writer.writeDebugMsgToJobLog(RecUtils.getHeader(m_resourceBundle.getString("GLOBAL_PROP")));

          boolean forceSerialExecution = Boolean.valueOf(((ScalarValue) execData.getVariable("FORCE_SERIAL_MODE").getValue())
                                                                 .getActualValue());

          Integer maxNumDbsInParallel = Integer.parseInt(((ScalarValue) execData.getVariable("MAX_NUM_PARALLEL_DBS").getValue())
                                                                 .getActualValue());

          // FORCE_SERIAL_MODE overrides the per-host calculation entirely; the host counts are
          // then neither read nor logged.
          if (forceSerialExecution)
          {
            ((ScalarValue) execData.getVariable("EXECUTION_MODE").getValue()).setActualValue("serial");
            writer.writeDebugMsgToJobLog(m_resourceBundle.getString("FORCE_SERIAL_EXECUTION_MODE"));
          }
          else
          {
            // Locks totalDbsOnHost so the max count and the resulting mode are taken from one
            // consistent view of the map.
            synchronized (totalDbsOnHost)
            {
              // With no per-host database counts recorded, the mode defaults to parallel;
              // Collections.max would throw on an empty entry set.
              if (totalDbsOnHost.size() > 0)
              {
                // Picks the host carrying the most databases. For example, counts {hostA=3,
                // hostB=7} with MAX_NUM_PARALLEL_DBS of 5 yield 7 > 5, so the job runs serially; a
                // limit of 7 or more would keep it parallel, since only a strictly greater count
                // forces serial.
                Map.Entry<String, Integer> maxEntry = Collections.max(totalDbsOnHost.entrySet(),
                                                                      new Comparator<Map.Entry<String, Integer>>() {
                                                                        public int compare(Map.Entry<String, Integer> e1,
                                                                                           Map.Entry<String, Integer> e2)
                                                                        {
                                                                          return e1.getValue()
                                                                                   .compareTo(e2.getValue());
                                                                        }
                                                                      });
                ((ScalarValue) execData.getVariable("EXECUTION_MODE").getValue()).setActualValue(maxEntry.getValue() > maxNumDbsInParallel
                                                                                                 ? "serial"
                                                                                                 : "parallel");
                // Message arguments are, in order: the largest per-host count, the comparison
                // word, the configured limit and the chosen mode.
                String[] data = { "" + maxEntry.getValue(),
                                  maxEntry.getValue() > maxNumDbsInParallel ? "greater" : "lesser",
                                  "" + maxNumDbsInParallel,
                                  maxEntry.getValue() > maxNumDbsInParallel ? "serial" : "parallel" };
                writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("DP_EXECUTION_MODE"),
                                                                  data));
              }
              else
              {
                ((ScalarValue) execData.getVariable("EXECUTION_MODE").getValue()).setActualValue("parallel");
              }
            }
          }
          writer.writeDebugMsgToJobLog(RecUtils.getHeader("") + "\n");
        }
      }
    }
    catch (Throwable ex)
    {
      m_logger.error(ex.getMessage(), ex);
      // writer is assigned early in the try block; a failure before that assignment reaches here
      // with writer still null.
      writer.writeErrMsgToJobLog(m_resourceBundle.getString("INIT_BKP_CONFIG_AM_ERROR"));
      writer.writeDebugMsgToJobLog(RecUtils.getFooter() + "\n");
      throw new ProcedureException(ex.toString());
    }
    writer.writeDebugMsgToJobLog(RecUtils.getFooter() + "\n");
    return null;
  }

   /**
    * Reads the per-target configuration lists from the job variables, builds one HaDBTargetItem
    * per target, logs a summary of the appliance assignments, and then creates and validates the
    * target list. Any missing variable, or a value that is not a ListValue, fails before any
    * target is processed.
    */
   private void initializeforConfigurationOnly(ExecutionData ed, Connection repConn, String owner) throws ProcedureException, SQLException,
            CredentialException, EMCredentialException, LockedVariableException, Exception
   {
      // Each variable below is cast to ListValue, so the job definition must declare it as a list
      // even when it holds a single target.
      ListValue dbtargetNamesLV = (ListValue)ed.getVariable("target_names").getValue(); // db target names
      ListValue dbtargetTypesLV = (ListValue)ed.getVariable("target_types").getValue(); // db target type
      ListValue dbHostCredsLV = (ListValue)ed.getVariable("host_credential_guids").getValue(); // host credential guids
      ListValue dbCredsLV = (ListValue)ed.getVariable("db_credential_guids").getValue(); // oracle db credential guids
      ListValue dbHostCredNamesLV = (ListValue)ed.getVariable("dbhost_cred_names").getValue(); // Host credential names
      ListValue dbCredNamesLV = (ListValue)ed.getVariable("db_cred_names").getValue(); // Named credential names for DB
      ListValue raTargetNamesLV = (ListValue)ed.getVariable("ra_target_names").getValue(); // Recovery appliance target name
      ListValue rcVpcUsersLV = (ListValue)ed.getVariable("common_vpc_user_names").getValue(); // RC VPC user name
      ListValue rcLocalVpcUsersLV = (ListValue)ed.getVariable("local_vpc_user_names").getValue(); // local RC VPC user name
      ListValue walletLocationsLV = (ListValue)ed.getVariable("wallet_locations").getValue(); // RC wallet location
      ListValue walletPwdsLV = (ListValue)ed.getVariable("wallet_passwords").getValue();
      ListValue rtuPwdsLV = (ListValue)ed.getVariable("rtu_passwords").getValue();
      ListValue tdeWalletPwdsLV = (ListValue)ed.getVariable("tde_wallet_passwords").getValue();
      ListValue doSendRedosLV = (ListValue)ed.getVariable("realtime_redos").getValue(); // Send Realtime redo Logs?
      ListValue updateSnapshotControlFilesLV = (ListValue)ed.getVariable("update_snap_ctlfiles").getValue(); // UPdate snapshot controlfiles
      ListValue preferredRAConnDescsLV = (ListValue)ed.getVariable("preferred_ra_conn_desc").getValue(); // Perferred connection DESC
      ListValue altRaOverallHA_PrefConnDescsLV = (ListValue)ed.getVariable("alt_ra_overall_ha_pref_conn_desc").getValue(); // Perferred connection DESC
      ListValue updateSQLNETOrasLV = (ListValue)ed.getVariable("update_sqlnetoras").getValue(); // sqlnet.ora
      ListValue useRecommendedWalletLocationLV = (ListValue)ed.getVariable("use_recommeneded_wallet_locations").getValue(); // Use
                                                                                                                            // recommeneded
                                                                                                                            // wallet
                                                                                                                            // location
      ListValue forceRestartDBsLV = (ListValue)ed.getVariable("force_restartdbs").getValue(); // Force instance restarts
      ListValue bouncePermissionsLV = (ListValue)ed.getVariable("bounce_permissions").getValue(); // Instance bounce permission
      ListValue parallelismLV = (ListValue)ed.getVariable("parallelisms").getValue(); // Parallelism
      ListValue maxFailuresLV = (ListValue)ed.getVariable("maxFailures").getValue(); // Max failures
      ListValue forceCrsSetenvLV = (ListValue)ed.getVariable("force_crs_setenvs").getValue(); // Force crs setenv
      ListValue backupModuleDirLV = (ListValue)ed.getVariable("backup_module_dirs").getValue(); // Backup module dir
      ListValue skipControlFileAutobackupLV = (ListValue)ed.getVariable("skip_controlfile_autobackups").getValue(); // Skip controlfile
                                                                                                                    // autobackup
                                                                                                                    // option

      ListValue redoSourceTargetNameLV = (ListValue)ed.getVariable("REDO_SOURCE_TARGET_NAMES").getValue(); // Redo source target names
      ListValue redoSourceTargetTypeLV = (ListValue)ed.getVariable("REDO_SOURCE_TARGET_TYPES").getValue(); // Redo source target types
      ListValue redoSourceXptModeLV = (ListValue)ed.getVariable("REDO_SOURCE_XPTMODES").getValue(); // Redo source Xpt Modes
      ListValue redoRoutesLV = (ListValue)ed.getVariable("REDO_ROUTES").getValue(); // Redo Routes

      ListValue alternateRALV = (ListValue)ed.getVariable("ALTERNATE_RAS").getValue();
      ListValue alternateRAPrefConnDescLV = (ListValue)ed.getVariable("ALTERNATE_RA_PREFERRED_CONN_DESCS").getValue();
      ListValue alternateRAXptModeLV = (ListValue)ed.getVariable("ALTERNATE_XPTMODES").getValue();
      ListValue alternateRAGroupLV = (ListValue)ed.getVariable("ALTERNATE_RA_GROUPS").getValue();
      ListValue alternateRAPriorityLV = (ListValue)ed.getVariable("ALTERNATE_RA_PRIORITIES").getValue();
      ListValue alternateRAProtocolLV = (ListValue)ed.getVariable("ALTERNATE_RA_PROTOCOLS").getValue();
      ListValue protocolsLV = (ListValue)ed.getVariable("protocol").getValue();
      ListValue forceInstallBackupModulesLV = (ListValue)ed.getVariable("FORCE_COPY").getValue();
      ListValue setWalletRootsLV = (ListValue)ed.getVariable("set_wallet_roots").getValue();

      List<ScalarValue> targetNamesSV = dbtargetNamesLV.getValues();
      List<ScalarValue> targetTypesSV = dbtargetTypesLV.getValues();
      List<ScalarValue> hostCredGuidsSV = dbHostCredsLV.getValues();
      List<ScalarValue> dbCredGuidsSV = dbCredsLV.getValues();
      List<ScalarValue> updateSnapshotControlFilesSV = updateSnapshotControlFilesLV.getValues();
      List<ScalarValue> useRecommendedWalletLocationSV = useRecommendedWalletLocationLV.getValues();
      List<ScalarValue> updateSQLNETOrasSV = updateSQLNETOrasLV.getValues();
      List<ScalarValue> doSendRedosSV = doSendRedosLV.getValues();
      List<ScalarValue> rcVpcUsersSV = rcVpcUsersLV.getValues();
      List<ScalarValue> rcLocalVpcUsersSV = rcLocalVpcUsersLV.getValues();
      List<ScalarValue> walletLocationsSV = walletLocationsLV.getValues();
      List<ScalarValue> mkstorePasswdsSV = walletPwdsLV.getValues();
      List<ScalarValue> rtuPasswdsSV = rtuPwdsLV.getValues();
      List<ScalarValue> tdeWalletPasswdsSV = tdeWalletPwdsLV.getValues();
      List<ScalarValue> dbHostCredNamesSV = dbHostCredNamesLV.getValues();
      List<ScalarValue> dbCredNamesSV = dbCredNamesLV.getValues();
      List<ScalarValue> raTargetNamesSV = raTargetNamesLV.getValues();
      List<ScalarValue> preferredRAConnDescSV = preferredRAConnDescsLV.getValues();
      List<ScalarValue> altRaOverallHA_PrefConnDescsSV = altRaOverallHA_PrefConnDescsLV.getValues();
      List<ScalarValue> setWalletRootsSV = setWalletRootsLV.getValues();
      List<ScalarValue> forceRestartDBsSV = forceRestartDBsLV.getValues();
      List<ScalarValue> bouncePermissionsSV = bouncePermissionsLV.getValues();

      List<ScalarValue> alternateRASV = alternateRALV.getValues();
      List<ScalarValue> alternateRAPrefConnDescSV = alternateRAPrefConnDescLV.getValues();
      List<ScalarValue> alternateRAXptModeSV = alternateRAXptModeLV.getValues();
      List<ScalarValue> alternateRAPrioritySV = alternateRAPriorityLV.getValues();
      List<ScalarValue> alternateRAGroupSV = alternateRAGroupLV.getValues();
      List<ScalarValue> alternateRAProtocolSV = alternateRAProtocolLV.getValues();

      List<ScalarValue> redoSourceTargetNameSV = redoSourceTargetNameLV.getValues();
      List<ScalarValue> redoSourceTargetTypeSV = redoSourceTargetTypeLV.getValues();
      List<ScalarValue> redoSourceXptModeSV = redoSourceXptModeLV.getValues();
      List<ScalarValue> redoRoutesSV = redoRoutesLV.getValues();
      List<ScalarValue> parallelismSV = parallelismLV.getValues();
      List<ScalarValue> maxFailuresSV = maxFailuresLV.getValues();
      List<ScalarValue> skipControlFileAutobackupSV = skipControlFileAutobackupLV.getValues();
      List<ScalarValue> forceCrsSetenvSV = forceCrsSetenvLV.getValues();
      List<ScalarValue> backupModuleDirSV = backupModuleDirLV.getValues();
      List<ScalarValue> protocolsV = protocolsLV.getValues();
      List<ScalarValue> forceInstallBackupModulesV = forceInstallBackupModulesLV.getValues();

      List<String> targetNames = RecUtils.convertListSVAToListString(targetNamesSV);
      List<String> targetTypes = RecUtils.convertListSVAToListString(targetTypesSV);
      List<String> hostCredGuids = RecUtils.convertListSVAToListString(hostCredGuidsSV);
      List<String> dbCredGuids = RecUtils.convertListSVAToListString(dbCredGuidsSV);
      List<String> doSendRedos = RecUtils.convertListSVAToListString(doSendRedosSV);
      List<String> updateSnapshotControlFiles = RecUtils.convertListSVAToListString(updateSnapshotControlFilesSV);
      List<String> useRecommendedWalletLocations = RecUtils.convertListSVAToListString(useRecommendedWalletLocationSV);
      List<String> updateSQLNETOras = RecUtils.convertListSVAToListString(updateSQLNETOrasSV);
      List<String> rcVpcUsers = RecUtils.convertListSVAToListString(rcVpcUsersSV);
      List<String> rcLocalVpcUsers = RecUtils.convertListSVAToListString(rcLocalVpcUsersSV);
      List<String> walletLocations = RecUtils.convertListSVAToListString(walletLocationsSV);
      List<String> mkstorePwds = RecUtils.convertListSVAToListString(mkstorePasswdsSV);
      List<String> rtuPwds = RecUtils.convertListSVAToListString(rtuPasswdsSV);
      List<String> tdeWalletPwds = RecUtils.convertListSVAToListString(tdeWalletPasswdsSV);
      List<String> dbHostCredNames = RecUtils.convertListSVAToListString(dbHostCredNamesSV);
      // The result is discarded, so the named DB credentials are converted but never handed to
      // prepareHaDBTargetItemList; only the DB credential GUIDs are passed on.
      RecUtils.convertListSVAToListString(dbCredNamesSV);
      List<String> raTargetNames = RecUtils.convertListSVAToListString(raTargetNamesSV);
      List<String> preferredRAConnDescs = RecUtils.convertListSVAToListString(preferredRAConnDescSV);
      List<String> altRaOverallHA_PrefConnDescs = RecUtils.convertListSVAToListString(altRaOverallHA_PrefConnDescsSV);
      List<String> forceRestartDBs = RecUtils.convertListSVAToListString(forceRestartDBsSV);
      List<String> bouncePermissions = RecUtils.convertListSVAToListString(bouncePermissionsSV);
      List<String> redoRoutes = RecUtils.convertListSVAToListString(redoRoutesSV);
      List<String> redoSourceTargetNames = RecUtils.convertListSVAToListString(redoSourceTargetNameSV);
      List<String> redoSourceTargetTypes = RecUtils.convertListSVAToListString(redoSourceTargetTypeSV);
      List<String> redoSourceXptModes = RecUtils.convertListSVAToListString(redoSourceXptModeSV);
      List<String> setWalletRoots = RecUtils.convertListSVAToListString(setWalletRootsSV);
      List<String> alternateRAs = RecUtils.convertListSVAToListString(alternateRASV);
      List<String> alternateRAPrefConnDescs = RecUtils.convertListSVAToListString(alternateRAPrefConnDescSV);
      List<String> alternateRAXptModes = RecUtils.convertListSVAToListString(alternateRAXptModeSV);
      List<String> alternateRAPriorities = RecUtils.convertListSVAToListString(alternateRAPrioritySV);
      List<String> alternateRAGroups = RecUtils.convertListSVAToListString(alternateRAGroupSV);
      List<String> alternateRAProtocols = RecUtils.convertListSVAToListString(alternateRAProtocolSV);
      List<String> parallelisms = RecUtils.convertListSVAToListString(parallelismSV);
      List<String> maxFailures = RecUtils.convertListSVAToListString(maxFailuresSV);
      List<String> skipControlFileAutobackups = RecUtils.convertListSVAToListString(skipControlFileAutobackupSV);
      List<String> forceCrsSetEnvs = RecUtils.convertListSVAToListString(forceCrsSetenvSV);
      List<String> backupModuleDirs = RecUtils.convertListSVAToListString(backupModuleDirSV);
      List<String> protocols = RecUtils.convertListSVAToListString(protocolsV);
      List<String> forceInstallBackupModules = RecUtils.convertListSVAToListString(forceInstallBackupModulesV);

      // The trusted certificate is a single scalar shared by all targets, unlike the per-target
      // lists above.
      ScalarValue tmoSv = (ScalarValue)ed.getVariable("trusted_cert").getValue();
      String trustedCert = tmoSv.getActualValue();

      // Replaces the field's initial empty list with the databases the repository already reports
      // as configured with a recovery appliance; it must be loaded before the target list is
      // created and validated below.
      dbsAlreadyConfigured = RecUtils.getAlreadyConfiguredDbsWithRA((EMConnection)repConn);

      // Every list passed here comes from a separate job variable and is read position by
      // position, so entry i of each list is expected to describe the same database target; the
      // argument order must match the parameter order of prepareHaDBTargetItemList exactly.
      haDBTargetItems = prepareHaDBTargetItemList(targetNames, targetTypes, dbHostCredNames, hostCredGuids, dbCredGuids, rcVpcUsers,
               rcLocalVpcUsers, walletLocations, doSendRedos, mkstorePwds, rtuPwds, tdeWalletPwds, raTargetNames, preferredRAConnDescs,
               altRaOverallHA_PrefConnDescs, updateSnapshotControlFiles, useRecommendedWalletLocations, updateSQLNETOras, forceRestartDBs,
               bouncePermissions, redoRoutes, redoSourceTargetNames, redoSourceTargetTypes, redoSourceXptModes, alternateRAs,
               alternateRAPrefConnDescs, alternateRAXptModes, alternateRAPriorities, alternateRAGroups, alternateRAProtocols,
               parallelisms, maxFailures, skipControlFileAutobackups, forceCrsSetEnvs, backupModuleDirs, protocols,
               forceInstallBackupModules, setWalletRoots);

      // Runs after the item list is built and before the size check, so whatever this call does to
      // haDBTargetItems decides whether the job proceeds and what gets logged and configured.
      handleGroupTargets(ed, repConn, haDBTargetItems);

      // An empty list after group handling aborts the job with NO_TARGET_TO_PROCESS instead of
      // running the configuration steps on nothing; this check must stay after handleGroupTargets
      // because that call can change the list.
      if (haDBTargetItems.size() > 0)
      {
         // Start following common steps
         writer.writeDebugMsgToJobLog("\n" + RecUtils.getHeader(m_resourceBundle.getString("START_TO_PROCESS")));
         writer.writeDebugMsgToJobLog(m_resourceBundle.getString("CONFIGURE_DB_LIST"));

         for (int i = 0; i < haDBTargetItems.size(); i++)
         {
            HaDBTargetItem haDBTargetItem = haDBTargetItems.get(i);
            String alternateRA = haDBTargetItem.getAlternateRA();
            String targetName = haDBTargetItem.getTargetName();
            String targetType = haDBTargetItem.getTargetType();
            String rcVpcUser = haDBTargetItem.getRcVpcUser();
            String raTargetName = haDBTargetItem.getRaTargetName();
            // With no alternate appliance, only the primary appliance and its VPC user are logged.
            if (checkEmpty(alternateRA))
            {
               // The array order (target name, type, appliance, VPC user) must match the
               // placeholder numbering in the PRINT_RA_INFO resource string.
               writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("PRINT_RA_INFO"), new String[] { targetName,
                        targetType, raTargetName, rcVpcUser }));
            }
            else
            {
               // When the common and local VPC users match, a single user is printed; otherwise
               // the local VPC user is printed as a sixth argument, which the
               // PRINT_ALTERNATE_RA_INFO_LOCAL_VPC message is expected to accept.
               if (rcVpcUser.equals(haDBTargetItem.getRcLocalVpcUser()))
               {
                  writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("PRINT_ALTERNATE_RA_INFO"), new String[] {
                           targetName, targetType, raTargetName, alternateRA, rcVpcUser }));
               }
               else
               {
                  writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("PRINT_ALTERNATE_RA_INFO_LOCAL_VPC"),
                           new String[] { targetName, targetType, raTargetName, alternateRA, rcVpcUser,
                                    haDBTargetItem.getRcLocalVpcUser() }));
               }
            }
         }
         // The trailing newline separates the summary from the output of the steps that follow.
         writer.writeDebugMsgToJobLog(RecUtils.getHeader(m_resourceBundle.getString("END_TO_PROCESS")) + "\n");
         // End of following common steps

         // create list of targets needing processing
         createTargetList(haDBTargetItems, owner, trustedCert, ed, repConn);
         // validate the target list
         validateTargetList(ed, repConn);
      }
      else
      {
         // The message comes from the CommonMsg bundle in the client locale, not from
         // m_resourceBundle, so the key must exist in CommonMsg.
         ResourceBundle configBundle = ResourceBundle.getBundle(CommonMsg.class.getName(), NLSUtil.getClientLocale());
         throw new ProcedureException(configBundle.getString("NO_TARGET_TO_PROCESS"));
      }
   }

 
  /**
   * This function populates DBs details in db targets list.
   * 
   * 
   * @param haDBTargetItems
   *          DB Targets
   * @param repConn
   *          DB connection
   * 
   */
  private void getDBProps(Connection repConn, List<HaDBTargetItem> haDBTargetItems) {
    // Only target names are bound to the query, and rows are matched back to items by name and
    // type, so two items with the same name and type resolve to the same list index.
    List<String> targetNames = haDBTargetItems.stream()
        .map(HaDBTargetItem::getTargetName)
        .collect(Collectors.toList());

    // Every CTE after targetnames is inner-joined in the final select, so a target missing any of
    // OracleHome, DBName, SID, Version, orcl_gtp_os, orcl_gtp_platform, a current availability
    // row, an oh_home_info row for its home and host, or a host ARUID property returns no row and
    // its item keeps its earlier values. Only the instance CTE is a left join, so a
    // single-instance database still returns a row with instances null.
    String sql = " WITH targetnames AS ( " +
              "     SELECT /*+ cardinality(a, 5) */  " +
              "         a.column_value AS target_name  " +
              "     FROM  " +
              "         TABLE ( CAST(? AS sysman_types.mgmt_medium_string_array) ) a " +
              " ), " +
              " pdata AS ( " +
              "     SELECT " +
              "         target_guid, " +
              "         target_name, " +
              "         target_type, " +
              "         property_name, " +
              "         property_value " +
              "     FROM " +
              "         mgmt$target_properties " +
              "     WHERE " +
              "         target_name IN ( " +
              "             SELECT " +
              "                 target_name " +
              "             FROM " +
              "                 targetnames " +
              "         ) " +
              "         AND target_type IN ( 'oracle_database', 'rac_database' ) " +
              "         AND property_name IN ( 'OracleHome', 'DBName', 'SID','Version','orcl_gtp_os','orcl_gtp_platform'  ) " +
              " ), " +
              " oraclehomes AS ( " +
              "     SELECT " +
              "         target_guid, " +
              "         target_name, " +
              "         target_type, " +
              "         TRIM(TRAILING '/' FROM property_value) AS oraclehome " +
              "     FROM " +
              "         pdata " +
              "     WHERE " +
              "         target_name IN ( " +
              "             SELECT " +
              "                 target_name " +
              "             FROM " +
              "                 targetnames " +
              "         ) " +
              "         AND target_type IN ( 'oracle_database', 'rac_database' ) " +
              "         AND property_name = 'OracleHome' " +
              " ), " +
              " dbnames AS ( " +
              "     SELECT " +
              "         target_name, " +
              "         target_type, " +
              "         property_value AS dbname " +
              "     FROM " +
              "         pdata " +
              "     WHERE " +
              "         target_name IN ( " +
              "             SELECT " +
              "                 target_name " +
              "             FROM " +
              "                 targetnames " +
              "         ) " +
              "         AND target_type IN ( 'oracle_database', 'rac_database' ) " +
              "         AND property_name = 'DBName' " +
              " ), " +
              " sids AS ( " +
              "     SELECT " +
              "         target_name, " +
              "         target_type, " +
              "         property_value AS sid " +
              "     FROM " +
              "         pdata " +
              "     WHERE " +
              "         target_name IN ( " +
              "             SELECT " +
              "                 target_name " +
              "             FROM " +
              "                 targetnames " +
              "         ) " +
              "         AND target_type IN ( 'oracle_database', 'rac_database' ) " +
              "         AND property_name = 'SID' " +
              " ), " +
              " availabiltystatuses AS ( " +
              "     SELECT " +
              "         target_name, " +
              "         target_type, " +
              "         availability_status_code AS availabiltystatus " +
              "     FROM " +
              "         sysman.mgmt$availability_current " +
              "     WHERE " +
              "         target_name IN ( " +
              "             SELECT " +
              "                 target_name " +
              "             FROM " +
              "                 targetnames " +
              "         ) " +
              "         AND target_type IN ( 'oracle_database', 'rac_database' ) " +
              " ), " +
              " dbdetails AS ( " +
              "     SELECT " +
              "         tgt.target_name      AS target_name, " +
              "         tgt.target_type      AS target_type, " +
              "         tgt.host_name        AS host_name, " +
              "         p1.property_value    AS version_value, " +
              "         p2.property_value " +
              "         || '_' " +
              "         || p3.property_value AS os_platform_value " +
              "     FROM " +
              "              pdata p1 " +
              "         JOIN pdata p2 ON p1.target_guid = p2.target_guid " +
              "         JOIN pdata p3 ON p1.target_guid = p3.target_guid " +
              "         JOIN mgmt_targets           tgt ON p1.target_guid = tgt.target_guid " +
              "     WHERE " +
              "         p1.target_name IN ( " +
              "             SELECT " +
              "                 target_name " +
              "             FROM " +
              "                 targetnames " +
              "         ) " +
              "         AND p1.target_type IN ( 'oracle_database', 'rac_database' ) " +
              "         AND p1.property_name = 'Version' " +
              "         AND p2.property_name = 'orcl_gtp_os' " +
              "         AND p3.property_name = 'orcl_gtp_platform' " +
              "         AND tgt.target_guid IN ( " +
              "             SELECT " +
              "                 target_guid " +
              "             FROM " +
              "                 mgmt_targets " +
              "             WHERE " +
              "                 target_type IN ( 'oracle_database', 'rac_database' ) " +
              "                 AND target_name IN ( " +
              "                     SELECT " +
              "                         target_name " +
              "                     FROM " +
              "                         targetnames " +
              "                 ) " +
              "         ) " +
              " ), " +
              " ohhomeinfo AS ( " +
              "     SELECT " +
              "         oraclehomes.target_name, " +
              "         oraclehomes.target_type, " +
              "         oraclehomes.oraclehome, " +
              "         dbdetails.host_name, " +
              "         mgmt$oh_home_info.isrooh, " +
              "         mgmt$oh_home_info.oracle_base, " +
              "         mgmt$oh_home_info.oracle_base_home, " +
              "         mgmt$oh_home_info.oracle_home_config " +
              "     FROM " +
              "              oraclehomes " +
              "         JOIN dbdetails ON dbdetails.target_name = oraclehomes.target_name " +
              "                           AND dbdetails.target_type = oraclehomes.target_type " +
              "         JOIN mgmt$oh_home_info ON mgmt$oh_home_info.home_location = oraclehomes.oraclehome " +
              "                                   AND mgmt$oh_home_info.host_name = dbdetails.host_name " +
              " ), " +
              " aruids AS ( " +
              "     SELECT " +
              "         t1.target_name   AS target_name, " +
              "         t1.target_type   AS target_type, " +
              "         p.property_value AS aruid " +
              "     FROM " +
              "         sysman.mgmt_target_properties p, " +
              "         sysman.mgmt_targets           t1, " +
              "         sysman.mgmt_targets           t2 " +
              "     WHERE " +
              "         t1.target_name IN ( " +
              "             SELECT " +
              "                 target_name " +
              "             FROM " +
              "                 targetnames " +
              "         ) " +
              "         AND t1.target_type IN ( 'oracle_database', 'rac_database' ) " +
              "         AND ( ( t1.host_name = t2.target_name " +
              "         AND t2.target_type = 'host' " +
              "                 AND t2.target_guid = p.target_guid " +
              "                 AND p.property_name = 'ARUID' ) ) " +
              " ), " +
              " instance AS ( " +
              "     SELECT " +
              "         LISTAGG(member_target_name, ',') WITHIN GROUP( " +
              "         ORDER BY " +
              "             member_target_name " +
              "         ) AS instances, " +
              "         composite_target_name, " +
              "         composite_target_type " +
              "     FROM " +
              "         mgmt_target_memberships " +
              "     WHERE " +
              "         composite_target_name IN ( " +
              "             SELECT " +
              "                 target_name " +
              "             FROM " +
              "                 targetnames " +
              "         ) " +
              "         AND composite_target_type = 'rac_database' " +
              "         AND member_target_type = 'oracle_database' " +
              "     GROUP BY " +
              "         composite_target_name, " +
              "         composite_target_type " +
              " ) " +
              " SELECT " +
              "     oraclehomes.target_name, " +
              "     oraclehomes.target_type, " +
              "     oraclehomes.oraclehome, " +
              "     dbnames.dbname, " +
              "     sids.sid, " +
              "     availabiltystatuses.availabiltystatus, " +
              "     dbdetails.host_name, " +
              "     dbdetails.version_value, " +
              "     dbdetails.os_platform_value, " +
              "     ohhomeinfo.isrooh, " +
              "     ohhomeinfo.oracle_base, " +
              "     ohhomeinfo.oracle_base_home, " +
              "     ohhomeinfo.oracle_home_config, " +
              "     aruids.aruid, " +
              "     oraclehomes.target_guid, " +
              "     instance.instances AS instances " +
              " FROM " +
              "          oraclehomes " +
              "     JOIN dbnames ON oraclehomes.target_type = dbnames.target_type " +
              "                     AND oraclehomes.target_name = dbnames.target_name " +
              "     JOIN sids ON oraclehomes.target_type = sids.target_type " +
              "                  AND oraclehomes.target_name = sids.target_name " +
              "     JOIN availabiltystatuses ON availabiltystatuses.target_name = oraclehomes.target_name " +
              "                                 AND availabiltystatuses.target_type = oraclehomes.target_type " +
              "     JOIN dbdetails ON dbdetails.target_name = oraclehomes.target_name " +
              "                       AND dbdetails.target_type = oraclehomes.target_type " +
              "     JOIN aruids ON aruids.target_name = oraclehomes.target_name " +
              "                    AND aruids.target_type = oraclehomes.target_type " +
              "     JOIN ohhomeinfo ON ohhomeinfo.target_name = oraclehomes.target_name " +
              "                        AND ohhomeinfo.target_type = oraclehomes.target_type " +
              "     LEFT JOIN instance ON instance.composite_target_name = oraclehomes.target_name " +
              "                           AND instance.composite_target_type = oraclehomes.target_type ";

    PreparedStatement stmt = null;
    ResultSet result = null;

    try {
      stmt = repConn.prepareStatement(sql);
      // Arrays.copyOf with String[].class turns the Object[] from toArray into a String[], which
      // the named collection type binding expects.
      String[] targetNameArray = Arrays.copyOf(targetNames.toArray(), targetNames.size(),
          String[].class);
      // Binds the names to the single placeholder as a SYSMAN_TYPES.MGMT_MEDIUM_STRING_ARRAY,
      // matching the CAST in the targetnames CTE.
      EmoJDBCUtil.setArray(repConn, (OraclePreparedStatement) stmt, 1,
          "SYSMAN_TYPES.MGMT_MEDIUM_STRING_ARRAY", targetNameArray);
      result = stmt.executeQuery();

      while (result.next()) {

        // Rows for targets not in the list are skipped; the index is found by name and type from
        // columns 1 and 2.
        int idx = RecUtils.getHaDBTargetItemIndexFromList(result.getString(1), result.getString(2),
            haDBTargetItems);
        if(idx==-1) continue;
        HaDBTargetItem haDBTargetItem = haDBTargetItems.get(idx);

        String oracleHome = result.getString(3);
        haDBTargetItem.setOracleHome(oracleHome);

        String dbName = result.getString(4);
        haDBTargetItem.setDbName(dbName);

        String sid = result.getString(5);
        haDBTargetItem.setSid(sid);

        String availabilty = result.getString(6);
        haDBTargetItem.setAvailabilityStatus(availabilty);

        String hostName = result.getString(7);
        haDBTargetItem.setHost(hostName);

        String dbVersion = result.getString(8);
        haDBTargetItem.setDbVersion(dbVersion);

        // This value is the OS and platform properties joined with an underscore, for example an
        // OS of "Linux" and a platform of "x86_64" give "Linux_x86_64". Later code tests it for
        // "WINDOWS" to choose path separators and library names.
        String os_platform_value = result.getString(9);
        m_logger.warn("InitBackupConfigAMDP.getDBProps() os_platform_value:"+os_platform_value);
        haDBTargetItem.setOsPlatformValue(os_platform_value);

        String isROOH = result.getString(10);
        haDBTargetItem.setIsROOH(isROOH);

        String oracleBase = result.getString(11);
        haDBTargetItem.setOracleBase(oracleBase);

        String oracleBaseHome = result.getString(12);
        haDBTargetItem.setOracleBaseHome(oracleBaseHome);

        String oracleBaseConfig = result.getString(13);
        haDBTargetItem.setOracleBaseConfig(oracleBaseConfig);

        String aruid = result.getString(14);
        haDBTargetItem.setTargetARUID(aruid);
        
        String targetGuid = result.getString(15);
        haDBTargetItem.setTargetGUID(targetGuid);

        String instanceList = result.getString(16);
        List<String> instanceTargets = new ArrayList<String>();
        // Counts only single-instance databases per host; a rac_database row adds nothing. The map
        // is a field, so counts build up across calls on the same object, and the lock keeps the
        // read and the increment together.
        if (haDBTargetItem.getTargetType().equalsIgnoreCase("oracle_database")) {
          synchronized (totalDbsOnHost) {
            if (totalDbsOnHost.containsKey(hostName)) {
              totalDbsOnHost.put(hostName, totalDbsOnHost.get(hostName) + 1);
            }
            else {
              totalDbsOnHost.put(hostName, 1);
            }
          }
        }
        // LISTAGG joins the member instance names with commas, so splitting on "," gives one item
        // per instance, for example "db_1,db_2" gives two. An empty or null list leaves
        // instanceTargets empty and adds no children.
        if (!LangUtil.isEmpty(instanceList))
          instanceTargets = Arrays.asList(instanceList.split(","));

        for (String instance : instanceTargets) {
          // Each child item carries only a name and the oracle_database type; none of the
          // properties read above are copied to it.
          HaDBTargetItem instHaDBTargetItem = new HaDBTargetItem(instance, "oracle_database");
          haDBTargetItem.addInstanceHaDBTargetItem(instHaDBTargetItem);
        }
      }
    }
    catch (SQLException ex) {
      m_logger.error("InitializeBackupConfigAMDP.getDBProps(): Exception: ", ex);
      return;
    }
    finally {
      // Closes the statement and result set on both success and failure.
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * This function adds the instance targets of the given database to the target list named
   * targetListName of the database target.
   * 
   * @param repConn
   * @param dbTarget
   * @param targetName
   * @param targetType
   * @param dbCredRef
   * @param dbHostCredRef
   * @param targetListName
   * @throws CredentialException
   * @throws EMCredentialException
   * @throws LockedVariableException
   */
  private void createInstanceTargetList(Connection repConn, Target dbTarget, String targetName,
      String targetType, EMCredentialReference dbCredRef, EMCredentialReference dbHostCredRef,
      String targetListName) throws CredentialException, EMCredentialException, LockedVariableException {
    TargetList dbTargetInstances = (TargetList) dbTarget.getProperty(targetListName);
    Target instanceTarget = null;
    Hashtable table = null;

    // For a RAC database the map comes from the instance-name lookup; a single-instance database
    // gets a one-entry map with its own name under key "1".
    if (targetType.equals("rac_database")) {
      table = RacDatabaseUtil.getInstNamesMap(repConn, targetName, targetType);
    }
    else {
      table = new Hashtable();
      table.put("1", targetName);
    }

    Enumeration e = table.keys();

    // Adds one oracle_database target per map entry, each with the same database and host
    // credentials. Keys are only used to look up names, and Hashtable enumeration order is
    // unspecified.
    while (e.hasMoreElements()) {
      instanceTarget = dbTargetInstances.createTarget();

      String sid = (String) e.nextElement();

      instanceTarget.setName((String) table.get(sid));
      instanceTarget.setType("oracle_database");
      instanceTarget.addCredential("dbCreds", dbCredRef);
      instanceTarget.addCredential("dbHostCreds", dbHostCredRef);
      dbTargetInstances.add(instanceTarget);
    }
    // Writes the list back after adding the instances so the change is stored in the property.
    dbTarget.setProperty(targetListName, dbTargetInstances);
  }

  private static EMCredentialReferenceForCredName getNamedCredentials(String credName, String owner)
      throws EMCredentialException {
    EMCredentialReferenceForCredName emCredRef = null;
    // Resolves a named credential for the given owner with the default activity; the reference is
    // returned as built.
    emCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(owner, credName,
        null, EMCredentialObjectFactory.createDefaultActivity());
    return emCredRef;
  }
  /**
   * Sets the properties required to fetch the backup module files from swlib. It also validates
   * whether the required lib directory and file are present and accessible.
   * 
   * @param execData
   * @param repConn
   * @param dbTarget
   * @param haDBTargetItem
   * @param moduleName
   * @param libDir
   * @param isAsync
   * @param jobOutputs
   * @throws Exception
   */
  public void setInstallLibraryProperties(ExecutionData execData, Connection repConn, Target dbTarget, HaDBTargetItem haDBTargetItem, String moduleName,
      String libDir, boolean isAsync, List<String> jobOutputs) throws Exception {

    String dbTargetName = dbTarget.getName();
    String dbOracleHome = haDBTargetItem.getOracleHome();
    String version = haDBTargetItem.getDbVersion();
    boolean isBeingConfigured = true;
// Configuration is assumed unless the DO_NOT_CONFIGURE_FOR_RA_BACKUP_AND_REDO value is present and
// equal to "true", ignoring case. When it is false, the directory and permission checks below are
// skipped but the scalar values are still set.
if (!checkEmpty(getTargetScalarValue(dbTarget, "DO_NOT_CONFIGURE_FOR_RA_BACKUP_AND_REDO"))) {
      isBeingConfigured =
          !(getTargetScalarValue(dbTarget,
              "DO_NOT_CONFIGURE_FOR_RA_BACKUP_AND_REDO").equalsIgnoreCase("true"));
    }
    m_logger.warn("setInstallLibraryProperties : " + haDBTargetItem.getTargetName() + ":" + haDBTargetItem.getTargetType() + ", version:"+version);
    // Any version at or above 23.0.0.0.0 is treated as 23, compared to four parts. A forced
    // install is never done for it, and the swlib checks below are skipped.
    boolean is23 = VersionUtil.compareVersions(version, "23.0.0.0.0", 4) != -1;
    String forceBackupModuelInstall = haDBTargetItem.getForceInstallBackupModule();
    boolean forceInstall = !checkEmpty(forceBackupModuelInstall) && forceBackupModuelInstall.equalsIgnoreCase("TRUE") && !is23;

    m_logger.warn("setInstallLibraryProperties : is23"+is23+", forceBackupModuelInstall :"+ forceBackupModuelInstall + ", forceInstall : "+forceInstall);
    
    if (forceInstall) {
      // A platform value without "WINDOWS" counts as Unix, which uses the lib directory; Windows
      // uses bin. A null platform value fails here.
      boolean isUnix = !(haDBTargetItem.getOsPlatformValue().toUpperCase().contains("WINDOWS"));
      String[] paths = new String[] {
          checkEmpty(libDir) ? (dbOracleHome + slash(isUnix) + (isUnix ? "lib" : "bin")) : libDir };
      if (isBeingConfigured) {
      Map<String, boolean[][]> map = RecUtils.dirsExistPermission(repConn, haDBTargetItem, paths);
      for (String inst : map.keySet()) {
        boolean[][] result = map.get(inst);
        // result[0] holds the directory flags: [0][0] means it exists and [0][1] means permission.
        // On a forced install a missing directory is passed over and only an existing directory
        // without permission stops the job.
        if (result[0][0]) { //if exist
          if (!result[0][1]) writer.writeToErrLogAndThrowException(MessageFormat.format(
              m_resourceBundle.getString("NO_PERM_BACKUP_MODULE_LOC"),
              new String[] { inst, "oracle_database", paths[0] }));
        }
      }
      }
    }

    String aruID = haDBTargetItem.getTargetARUID();

    // Set only when an Oracle home was found; otherwise DB_ORACLE_HOME keeps its current value.
    if (dbOracleHome != null && !dbOracleHome.isEmpty())
      setTargetScalarValue(dbTarget, "DB_ORACLE_HOME", dbOracleHome, Boolean.valueOf(isAsync), jobOutputs);

    // BACKUP_MODULE_DIR is always written, as an empty string when libDir is empty, so no earlier
    // value remains.
    if (!checkEmpty(libDir)) {
      setTargetScalarValue(dbTarget, "BACKUP_MODULE_DIR", libDir, Boolean.valueOf(isAsync), jobOutputs);
    }
    else {
      setTargetScalarValue(dbTarget, "BACKUP_MODULE_DIR", "", Boolean.valueOf(isAsync), jobOutputs);
    }

    // Looks up the software component URN, zip file name, directive name and target OS name for
    // this database and module from its ARUID. They are written to the target at the end.
    HashMap<String, String> result = getOsAndLibFilePath(dbTargetName, moduleName, aruID,
        m_logger, m_resourceBundle);

    if (!is23) {
      // The module is downloaded from swlib unless SKIP_UPDATE_BACKUP_MODULES is "true". When it
      // is skipped, the component path must be valid, otherwise there is nothing to install.
      boolean isSwlibModuleGettingDownloaded = !("true"
          .equalsIgnoreCase(((ScalarValue) execData
              .getVariable("SKIP_UPDATE_BACKUP_MODULES").getValue()).getActualValue()));

      if (forceInstall) {
        m_logger.warn("setInstallLibraryProperties : isSwlibModuleGettingDownloaded :"
            + isSwlibModuleGettingDownloaded + ", SOFTWARE_COMP_URN : "
            + result.get("SOFTWARE_COMP_URN") + ", valid :"
            + RecUtils.isValidComponentPath(result.get("SOFTWARE_COMP_URN")));
        if (!isSwlibModuleGettingDownloaded
            && !RecUtils.isValidComponentPath(result.get("SOFTWARE_COMP_URN"))) {
          writer.writeToErrLogAndThrowException(m_resourceBundle.getString("NO_MODULE_COMP_EXIST"));
        }
      } 
      else {
        boolean isUnix = !(haDBTargetItem.getOsPlatformValue().toUpperCase().contains("WINDOWS"));
        String libDirPath = checkEmpty(libDir) ? (dbOracleHome + slash(isUnix) + (isUnix ? "lib" : "bin")) : libDir;
        // Checks the directory in the first entry and the library file in the second, for example
        // /u01/db/lib and /u01/db/lib/libra.so, or orara.dll in bin on Windows. The second index
        // of the returned array follows this order.
        String[] paths = new String[] {
            libDirPath,
            libDirPath + slash(isUnix)
                + (isUnix ? "libra.so" : "orara.dll") };
        if (isBeingConfigured) {
        Map<String, boolean[][]> map = RecUtils.dirsExistPermission(repConn, haDBTargetItem, paths);
        
        for (String inst : map.keySet()) { //for each instance
          boolean[][] resultPerm = map.get(inst);
          m_logger.warn("setInstallLibraryProperties : inst "+inst+", lib path :"+paths[0]+", exist :" + resultPerm[0][0]);

          // A missing library directory always stops the job on a non-forced install, because
          // there is nowhere to put the module.
          if (!resultPerm[0][0]) { //if lib directory doesn't exist
            writer.writeToErrLogAndThrowException(MessageFormat.format(
                m_resourceBundle.getString("BACKUP_MODULE_LOC_NOT_EXIST"),
                new String[] { inst, "oracle_database", paths[0] }));
          }
          else if (!resultPerm[1][0]) {
            //file doesn't exist for this instance
          if (!resultPerm[0][1])
              writer.writeToErrLogAndThrowException(MessageFormat.format(m_resourceBundle.getString("NO_PERM_BACKUP_MODULE_LOC"), new String[]{inst, "oracle_database", paths[0]}));
            if (!isSwlibModuleGettingDownloaded
                && !RecUtils.isValidComponentPath(result.get("SOFTWARE_COMP_URN")))
              writer.writeToErrLogAndThrowException(m_resourceBundle.getString("NO_MODULE_COMP_EXIST"));
          }
        }
        }
      }
    }

    // These are written even when the lookup gave no value for a key, in which case null is
    // passed.
    setTargetScalarValue(dbTarget, "SOFTWARE_COMP_URN", result.get("SOFTWARE_COMP_URN"),
        Boolean.valueOf(isAsync), jobOutputs);
    setTargetScalarValue(dbTarget, "LIB_ZIP_FILE_NAME", result.get("LIB_ZIP_FILE_NAME"),
        Boolean.valueOf(isAsync), jobOutputs);
    // DIRECTIVE_NAME is only updated on targets that already define that property.
    if (dbTarget.getProperty("DIRECTIVE_NAME") != null)
      setTargetScalarValue(dbTarget, "DIRECTIVE_NAME", result.get("DIRECTIVE_NAME"),
          Boolean.valueOf(isAsync), jobOutputs);
    setTargetScalarValue(dbTarget, "TARGET_OS_NAME", result.get("TARGET_OS_NAME"),
        Boolean.valueOf(isAsync), jobOutputs);
  }


    /**
     * Builds the target list for software maintenance from the available databases that use a Recovery Appliance
     * catalog for the given EM user, optionally filtered by the VPC user and Recovery Appliance set in the job.
     */
    private void initializeForSWMaintenance(ExecutionData ed, Connection repConn, String owner) throws SQLException,
                                                                                                       CredentialException,
                                                                                                       EMCredentialException,
                                                                                                       LockedVariableException,
                                                                                                       ProcedureException,
                                                                                                       Exception
    {
        List<String> targetNames = new ArrayList<String>();
        List<String> targetTypes = new ArrayList<String>();
        List<String> hostCredGuids = new ArrayList<String>();
        List<String> dbCredGuids = new ArrayList<String>();
        List<String> doSendRedos = new ArrayList<String>();
        List<String> rcVpcUsers = new ArrayList<String>();
        List<String> walletLocations = new ArrayList<String>();
        List<String> mkstorePwds = new ArrayList<String>();
        List<String> rtuPwds = new ArrayList<String>();
        List<String> tdeWalletPwds = new ArrayList<String>();
        List<String> raTargetNames = new ArrayList<String>();
        List<String> preferredRAConnDescs = new ArrayList<String>();
        List<String> updateSnapshotControlFiles = new ArrayList<String>();
        List<String> useRecommendedWalletLocations = new ArrayList<String>();
        List<String> updateSQLNETOras = new ArrayList<String>();
        List<String> forceRestartDBs = new ArrayList<String>();
        List<String> bouncePermissions = new ArrayList<String>();
        List<String> skipControlFileAutobackups = new ArrayList<String>();
        List<String> parallelisms = new ArrayList<String>();
        List<String> redoRoutes = new ArrayList<String>();
        List<String> redoSourceTargetNames = new ArrayList<String>();
        List<String> redoSourceTargetTypes = new ArrayList<String>();
        List<String> redoSourceXptModes = new ArrayList<String>();
        List<String> alternateRAs = new ArrayList<String>();
        List<String> alternateRAPrefConnDescs = new ArrayList<String>();
        List<String> altRaOverallHA_PrefConnDescs = new ArrayList<String>();
        List<String> alternateRAXptModes = new ArrayList<String>();
        List<String> alternateRAPriorities = new ArrayList<String>();
        List<String> alternateRAGroups = new ArrayList<String>();
        List<String> alternateRAProtocols = new ArrayList<String>();
        List<String> maxFailures = new ArrayList<String>();
        List<String> forceCrsSetEnvs = new ArrayList<String>();
        List<String> backupModuleDirs = new ArrayList<String>();
        List<String> protocols = new ArrayList<String>();
        List<String> dbHostCredNames = new ArrayList<String>();
        List<String> rcLocalVpcUsers = new ArrayList<String>();
        List<String> forceInstallBackupModules = new ArrayList<String>();
        List<String> setWalletRoots = new ArrayList<String>();

        // Each of these job variables may be empty; an empty RA or VPC user means no filtering on
        // that column, and empty credential names fall back to preferred credentials.
        String raTargetNameFromDP =
            ((ScalarValue) ed.getVariable("SOFTWARE_MAINTENANCE_RA").getValue()).getActualValue();
        String vpcUserFromDP =
            ((ScalarValue) ed.getVariable("SOFTWARE_MAINTENANCE_VPCUSER").getValue()).getActualValue();
        String dbCredSW =
            ((ScalarValue) ed.getVariable("SOFTWARE_MAINTENANCE_DB_CRED").getValue()).getActualValue();
        String dbHostCredSW =
            ((ScalarValue) ed.getVariable("SOFTWARE_MAINTENANCE_DB_HOST_CRED").getValue()).getActualValue();
        String prefRAConnDescFromDP =
            ((ScalarValue) ed.getVariable("SOFTWARE_MAINTENANCE_PREF_RA_CONN_DESC").getValue()).getActualValue();
        String mkstorePwdFromDP =
            ((ScalarValue) ed.getVariable("SOFTWARE_MAINTENANCE_MKSTORE_PASSWORD").getValue()).getActualValue();

        ((ScalarValue) ed.getVariable("FOLLOW_INPUT_LIST").getValue()).setActualValue("true");

        PreparedStatement pStmt = null;
        ResultSet rs = null;

        //credential objects
        EMCredentialReference dbHostCredRef = null, dbCredRef = null;

        try
        {
            // Joins each Recovery Appliance to its database system, then to the catalog databases
            // it contains, then to databases registered in that catalog for the given EM user;
            // only targets whose current availability status code is 1 are returned.
            pStmt =
                repConn.prepareStatement("WITH ra AS ( " + "SELECT b.target_name ra_sys_target_name, "
                                             + "b.target_type ra_sys_target_type, " + "b.target_guid ra_sys_target_guid, "
                                             + "a.target_name ra_target_name " + "FROM sysman.gc$assoc_instances m, "
                                             + "sysman.mgmt$target a, " + "sysman.mgmt$target b "
                                             + "WHERE a.target_type = 'oracle_dblra' " + "AND b.target_type = 'oracle_dbsys' "
                                             + "AND m.source_me_guid = a.target_guid "
                                             + "AND m.dest_me_guid = b.target_guid "
                                             + "AND m.assoc_type = 'relies_on_key_component' " + ") "
                                             + ", ra_catalog AS ( " + "SELECT b.target_name, " + "b.target_type, "
                                             + "b.target_guid, " + "ra.ra_target_name " + "FROM sysman.gc$assoc_instances m, "
                                             + "sysman.mgmt$target_properties b, " + "ra " + "WHERE m.source_me_guid = ra.ra_sys_target_guid "
                                             + "AND m.dest_me_guid = b.target_guid "
                                             + "AND b.target_type IN ( 'oracle_database', 'rac_database' ) "
                                             + "AND m.assoc_type = 'internal_contains' "
                                             + "AND b.property_name = 'MetricScope' "
                                             + "AND b.property_value = 'DB' " + ") " + "SELECT dp.property_value AS dbname, "
                                             + "catalog.target_name AS ra_db_target_name, "
                                             + "dt.target_name AS target_name, " + "dt.target_type AS target_type, "
                                             + "rcs.rcvcat_username AS vpc_user, " + "catalog.ra_target_name AS ra_target_name "
                                             + "FROM sysman.mgmt_rcvcat_config rcs, " + "sysman.mgmt_rcvcat_repos db, "
                                             + "sysman.mgmt$target dt, " + "sysman.mgmt$target_properties dp, "
                                             + "ra_catalog catalog, "
                                             + "sysman.mgmt$availability_current avail "
                                             + "WHERE catalog.target_guid = rcs.target_guid "
                                             + "AND rcs.rcvcat_guid = db.rcvcat_guid "
                                             + "AND dt.target_guid = db.target_guid "
                                             + "AND dp.target_guid = dt.target_guid "
                                             + "AND dp.property_name = 'DBName' " + "AND db.use_rcvcat = 'YES' "
                                             + "AND db.em_user = ? " + "AND dt.target_guid = avail.target_guid "
                                             + "AND avail.availability_status_code = 1 ");

            // The EM user is the only bind parameter; rows registered under other users never
            // reach the loop.
            pStmt.setString(1, owner);

            rs = pStmt.executeQuery();

            while (rs.next())
            {
                // Columns 1 and 2 are read but not used; column indexes below must match the
                // select list order.
                rs.getString(1);
                rs.getString(2);
                String dbTargetName = rs.getString(3);
                String dbTargetType = rs.getString(4);
                String vpcUserName = rs.getString(5);
                String raTargetName = rs.getString(6);

                // A row is dropped when a VPC user was given and differs; this runs before any
                // credential lookup so skipped rows cost no credential fetch.
                if ((!checkEmpty(vpcUserFromDP)) && (!vpcUserName.equals(vpcUserFromDP)))
                {
                    continue;
                }

                if ((!checkEmpty(raTargetNameFromDP)) && (!raTargetName.equals(raTargetNameFromDP)))
                {
                    continue;
                }

                // Without named credentials, each target resolves its own preferred credentials.
                if (checkEmpty(dbHostCredSW))
                {
                    dbHostCredRef = null;
                }

                if (checkEmpty(dbCredSW))
                {
                    dbCredRef = null;
                }

                // Named credentials are resolved once for the first matching row and then shared
                // by every target.
                if ((!checkEmpty(dbHostCredSW)) && (dbHostCredRef == null))
                {
                    dbHostCredRef = RecUtils.retrieveNamedCreds(dbHostCredSW, owner);
                }

                if ((!checkEmpty(dbCredSW)) && (dbCredRef == null))
                {
                    dbCredRef = RecUtils.retrieveNamedCreds(dbCredSW, owner);
                }

                // With no named host credential, fall back to the cached or preferred
                // "DBHostCreds" host credential for this target; a missing reference, an empty
                // GUID or a null credential skips the target.
                if (dbHostCredRef == null)
                {
                    try
                    {
                        synchronized (hostCredRefMap)
                        {
                            dbHostCredRef =
                                    hostCredRefMap.containsKey(dbTargetName + ":" + dbTargetType) ?
                                            hostCredRefMap.get(dbTargetName + ":" + dbTargetType) :
                                            RecUtils.getPreferredCredential(dbTargetName, dbTargetType,
                                                                            "host",
                                                                            "DBHostCreds");
                        }

                        if (dbHostCredRef == null || checkEmpty(dbHostCredRef.getReferenceGuid()) ||
                            dbHostCredRef.getCredential() == null)
                        {
                            throw new Exception(MessageFormat.format(m_resourceBundle.getString("HOST_CREDS_NULL_ERROR"),
                                                                     new String[] { dbTargetName, dbTargetType }));
                        }
                    }
                    catch (Exception e)
                    {
                        m_logger.error("Unable to fetch host credential reference for the target " + dbTargetName + ":" +
                                       dbTargetType, e);
                        //write the skip message to the job log
                        writer.writeDebugMsgToJobLog(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("SKIP_PROCESS"),
                                                                                             new String[] { dbTargetName,
                                                                                                            dbTargetType })));
                        writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("HOST_CREDS_NULL_ERROR"),
                                                                          new String[] { dbTargetName, dbTargetType }));
                        writer.writeDebugMsgToJobLog(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("END_SKIP_PROCESS"),
                                                                                             new String[] { dbTargetName,
                                                                                                            dbTargetType })));

                        continue;

                    }
                }

                // Same fallback for database credentials, using the "DBCredsSYSDBA" preferred
                // credential set of the target's own type.
                if (dbCredRef == null)
                {
                    try
                    {
                        synchronized (dbCredRefMap)
                        {
                            dbCredRef =
                                    dbCredRefMap.containsKey(dbTargetName + ":" + dbTargetType) ?
                                            dbCredRefMap.get(dbTargetName + ":" + dbTargetType) :
                                            RecUtils.getPreferredCredential(dbTargetName, dbTargetType, dbTargetType,
                                                                            "DBCredsSYSDBA");
                        }
                        if (dbCredRef == null || checkEmpty(dbCredRef.getReferenceGuid()) ||
                            dbCredRef.getCredential() == null)
                        {
                            throw new Exception(MessageFormat.format(m_resourceBundle.getString("DB_CREDS_NULL_ERROR"),
                                                                     new String[] { dbTargetName, dbTargetType }));
                        }
                    }
                    catch (Exception e)
                    {
                        m_logger.error("Unable to fetch database credential reference for the target " + dbTargetName + ":" +
                                       dbTargetType, e);
                        //write the skip message to the job log
                        writer.writeDebugMsgToJobLog(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("SKIP_PROCESS"),
                                                                                             new String[] { dbTargetName,
                                                                                                            dbTargetType })));
                        writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("DB_CREDS_NULL_ERROR"),
                                                                          new String[] { dbTargetName, dbTargetType }));
                        writer.writeDebugMsgToJobLog(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("END_SKIP_PROCESS"),
                                                                                             new String[] { dbTargetName,
                                                                                                            dbTargetType })));

                        continue;

                    }
                }

                // Both references are cached only after both were resolved, so a target skipped
                // for either credential leaves no cache entry.
                synchronized (dbCredRefMap)
                {
                    dbCredRefMap.put(dbTargetName + ":" + dbTargetType, dbCredRef);
                }

                synchronized (hostCredRefMap)
                {
                    hostCredRefMap.put(dbTargetName + ":" + dbTargetType, dbHostCredRef);
                }

                // Every list below gets exactly one entry per accepted row;
                // prepareHaDBTargetItemList pairs them by index, so adding or removing a list
                // requires adding to it here as well.
                hostCredGuids.add(dbHostCredRef.getReferenceGuid());
                dbCredGuids.add(dbCredRef.getReferenceGuid());
                // Holds the named host credential as given, which may be empty when a preferred
                // credential was used.
                dbHostCredNames.add(dbHostCredSW);
                targetNames.add(dbTargetName);
                targetTypes.add(dbTargetType);
                rcVpcUsers.add(vpcUserName);
                // The literal string "null" marks an unset value for these fields, while the lists
                // filled further down use an empty string; keep each list's convention.
                rcLocalVpcUsers.add("null");
                walletLocations.add("null");
                // "keep" leaves the current redo transport setting unchanged during software
                // maintenance.
                doSendRedos.add("keep");
                // The mkstore password and preferred RA connect descriptor come from the job and
                // are repeated for every target, or "null" when not given.
                mkstorePwds.add((checkEmpty(mkstorePwdFromDP)) ? "null" : mkstorePwdFromDP);
                rtuPwds.add("null");
                tdeWalletPwds.add("null");
                raTargetNames.add(raTargetName);
                preferredRAConnDescs.add(checkEmpty(prefRAConnDescFromDP) ? "null" : prefRAConnDescFromDP);
                // Software maintenance changes no snapshot control file, sqlnet.ora, wallet
                // location, restart or wallet root settings, and skips control file autobackups.
                updateSnapshotControlFiles.add("false");
                updateSQLNETOras.add("false");
                useRecommendedWalletLocations.add("false");
                forceRestartDBs.add("false");
                bouncePermissions.add("false");
                forceInstallBackupModules.add("false");
                skipControlFileAutobackups.add("true");
                setWalletRoots.add("false");

                // -1 is passed as the parallelism value for every target.
                parallelisms.add("-1");
                redoSourceTargetNames.add("");
                redoSourceTargetTypes.add("");
                redoSourceXptModes.add("");
                alternateRAs.add("");
                alternateRAPrefConnDescs.add("");
                altRaOverallHA_PrefConnDescs.add("");
                alternateRAXptModes.add("");
                alternateRAPriorities.add("");
                alternateRAGroups.add("");
                alternateRAProtocols.add("");
                maxFailures.add("");
                redoRoutes.add("");
                forceCrsSetEnvs.add("");
                backupModuleDirs.add("");
            }
        }
        finally
        {
            // Runs even when a credential lookup or write throws, so the statement and result set
            // are always released.
            JDBCUtil.close(pStmt, rs);
        }

        // With no accepted database, nothing is logged and no target list is created;
        // haDBTargetItems keeps its earlier value.
        if (targetNames.isEmpty())
        {
            return;
        }

        // The protocols list is passed without any entries, unlike every other list, which holds
        // one entry per target.
        haDBTargetItems = prepareHaDBTargetItemList(targetNames, targetTypes, dbHostCredNames, hostCredGuids, dbCredGuids,
                                                    rcVpcUsers, rcLocalVpcUsers, walletLocations, doSendRedos, mkstorePwds,
                                                    rtuPwds, tdeWalletPwds, raTargetNames, preferredRAConnDescs,
                                                    altRaOverallHA_PrefConnDescs, updateSnapshotControlFiles,
                                                    useRecommendedWalletLocations, updateSQLNETOras, forceRestartDBs,
                                                    bouncePermissions, redoRoutes, redoSourceTargetNames, redoSourceTargetTypes,
                                                    redoSourceXptModes, alternateRAs, alternateRAPrefConnDescs, alternateRAXptModes,
                                                    alternateRAPriorities, alternateRAGroups, alternateRAProtocols, parallelisms,
                                                    maxFailures, skipControlFileAutobackups, forceCrsSetEnvs, backupModuleDirs,
                                                    protocols, forceInstallBackupModules, setWalletRoots);

        writer.writeDebugMsgToJobLog("\n"
                + RecUtils.getHeader(m_resourceBundle.getString("START_TO_PROCESS")));
        writer.writeDebugMsgToJobLog(m_resourceBundle.getString("CONFIGURE_DB_LIST_SW_MAINT"));
        // Logs each accepted database with its Recovery Appliance and VPC user, for example "\t
        // -orcl:oracle_database (Recovery Appliance: ra1:vpc1)".
        for (HaDBTargetItem haDBTargetItem : haDBTargetItems)
        {
            writer.writeDebugMsgToJobLog("\t -" + haDBTargetItem.getTargetName() + ":" + haDBTargetItem.getTargetType() +
                                         " (Recovery Appliance: " + haDBTargetItem.getRaTargetName() + ":" +
                                         haDBTargetItem.getRcVpcUser() + ")");
        }
        writer.writeDebugMsgToJobLog(RecUtils.getHeader(m_resourceBundle.getString("END_TO_PROCESS")) +
                                     "\n");

        // The target list is built only after the log block, and null is passed as the third
        // argument.
        createTargetList(haDBTargetItems, owner, null, ed, repConn);
    }
  
  /**
   * Checks the given databases, skips the ones that cannot be configured and
   * fills the "dbTargets" target list with the ones to process
   * @param haDBTargetItems
   * @param owner
   * @param trustedCert
   * @param ed
   * @param repConn
   * @throws CredentialException
   * @throws EMCredentialException
   * @throws LockedVariableException
   * @throws ProcedureException
   * @throws SQLException
   * @throws Exception
   */
  private void createTargetList(List<HaDBTargetItem> haDBTargetItems, String owner, String trustedCert, ExecutionData ed, Connection repConn) throws CredentialException, EMCredentialException, LockedVariableException, ProcedureException, SQLException, Exception
  {
    long startTime;
    boolean followInputList = Boolean.parseBoolean(((ScalarValue) ed.getVariable("FOLLOW_INPUT_LIST").getValue()).getActualValue());
    writer.writeDebugMsgToJobLog("FOLLOW_INPUT_LIST: " + followInputList);
    if (followInputList)
    {
      writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("FOLLOW_INPUT_LIST"), new String[] {}));
    }
    // Marks input positions already turned into a Target, so a primary pulled in through one of
    // its standbys is not added a second time when the loop reaches it directly.
    boolean dbAlreadyAdded[] = new boolean[haDBTargetItems.size()];
    // Preserve the security context so that the worker threads can use it
    EMSecurityContext emSecCtx = EMSecurityContext.getSecurityContext();
    writer.writeDebugMsgToJobLog("\n" + RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("START_PROPERTIES_FETCH"), new String[] {})));
    
    // Fetch the properties of all the Databases
    startTime = System.currentTimeMillis();
    writer.writeDebugMsgToJobLogWithStartTime(MessageFormat.format(m_resourceBundle.getString("DB_PROPS_FETCH_START"), new String[] {}), startTime);
    getDBProps(repConn, haDBTargetItems);
    writer.writeDebugMsgToJobLogWithElapsedTime(MessageFormat.format(m_resourceBundle.getString("DB_PROPS_FETCH_SUCC"), new String[] {}), startTime);
    writer.writeDebugMsgToJobLog(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("END_FETCH_PROPERTIES"), new String[] {})) + "\n");
    
    List<String> dbNames = haDBTargetItems.stream().map(HaDBTargetItem::getDbName).collect(Collectors.toList());
    
    AtomicBoolean hasExceptionOccured = new AtomicBoolean(false);
    // Shared by all workers without locking; when several targets fail, the three slots may come
    // from different tasks, so the logged name and the thrown message can disagree.
    String[] exceptionInfo = new String[3];
    AtomicReferenceArray<String> exceptionInfos = new AtomicReferenceArray<>(haDBTargetItems.size());
    Map<Integer, Boolean> skippedDueToException = new ConcurrentHashMap<>();
    AtomicReference<Throwable> stackTrace = new AtomicReference<>();
    // Fetch and cache the database credential references of all the targets
    writer.writeDebugMsgToJobLog(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("START_FECTH_CREDS"), new String[] {})));
    // This pass only warms the credential cache; the returned reference is discarded here and the
    // worker tasks read it back from dbCredRefMap.
    for (HaDBTargetItem targetItem : haDBTargetItems)
    {
      GetCredentialReferences getCredentialReferences = new GetCredentialReferences(owner, targetItem.getTargetName(), targetItem.getTargetType(), targetItem.getDbCredGUID(), null, null).compute();
      getCredentialReferences.getDbCredRef();
    }
    writer.writeDebugMsgToJobLog(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("END_FETCH_CREDS"), new String[] {})) + "\n");
    writer.writeDebugMsgToJobLog(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("START_PARALLEL_PROCESSING"), new String[] {})));
    // using thread pool executor to process on multiple threads concurrently
    int numThreads = haDBTargetItems.size();
    // One worker per input database, so every submitted task starts at once; an empty input list
    // gives a pool size of zero, which ThreadPoolExecutor rejects with IllegalArgumentException
    // before any target is examined.
    ExecutorService executorService = new ThreadPoolExecutor(numThreads, numThreads, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    startTime = System.currentTimeMillis();
    writer.writeDebugMsgToJobLogWithStartTime(MessageFormat.format(m_resourceBundle.getString("DB_TARGET_DETAILS_FETCH_START"), new String[] {}), startTime);
    boolean isDG = Boolean.parseBoolean(((ScalarValue) ed.getVariable("SKIP_NONDG").getValue()).getActualValue());
    boolean softwareMaintenanceMode = Boolean.parseBoolean(((ScalarValue) ed.getVariable("SOFTWARE_MAINTENANCE_MODE").getValue()).getActualValue());
    
    /* This is list associated to each target in haDBTargetItems, that is used to
     * store the job output messages of the processing
     * with each target in a target thread
     * and we need to log the outputs after all parallel processing is complete
     * because of the order in which log messages are displayed in parallel processing,
     * e.g., if we log messages during parallel processing of each target itself
     * the messages of a target will be into multiple segments and not as one group
     * for that target */
    AtomicReferenceArray<List<String>> asyncSkipOutputs = new AtomicReferenceArray<>(haDBTargetItems.size());
    
    try
    {
      for (int i = 0; i < haDBTargetItems.size(); i++)
      {
        final int iter = i;
        String targetName = haDBTargetItems.get(iter).getTargetName();
        String targetType = haDBTargetItems.get(iter).getTargetType();
        EMCredentialReference dbCredRef;
        synchronized (dbCredRefMap)
        {
          dbCredRef = dbCredRefMap.get(targetName + ":" + targetType);
        }
        haDBTargetItems.get(iter).setDBCredRef(dbCredRef);
        
        // check if the recovery appliance is available
        if (skippedDueToRAAvail.containsKey(haDBTargetItems.get(iter).getRaTargetName()))
        {
          if (skippedDueToRAAvail.get(haDBTargetItems.get(iter).getRaTargetName()).booleanValue())
          {
            haDBTargetItems.get(iter).setSkipped(true);
            haDBTargetItems.get(iter).setSkipReason(addSkipMessage(HaDBTargetItem.SKIP_REASON.RA_NOT_AVAIL));
          }
          else
          {
            skippedDueToRAAvail.put(haDBTargetItems.get(iter).getRaTargetName(), false);
          }
        }
        else
        {
          if (!RecUtils.isTargetAvailable(repConn, haDBTargetItems.get(iter).getRaTargetName(), "oracle_dblra"))
          {
            haDBTargetItems.get(iter).setSkipped(true);
            haDBTargetItems.get(iter).setSkipReason(addSkipMessage(HaDBTargetItem.SKIP_REASON.RA_NOT_AVAIL));
            skippedDueToRAAvail.put(haDBTargetItems.get(iter).getRaTargetName(), true);
          }
          else
          {
            skippedDueToRAAvail.put(haDBTargetItems.get(iter).getRaTargetName(), false);
          }
        }
        
        // The same name was put into the map just above in both branches, so this lookup never
        // returns null.
        if (skippedDueToRAAvail.get(haDBTargetItems.get(iter).getRaTargetName()).booleanValue())
        {
          List<String> outputs = new ArrayList<>();
          outputs.add(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("START_PROCESS"), new String[] {targetName, targetType})));
          outputs.add(MessageFormat.format(m_resourceBundle.getString("RA_DOWN_SKIP"), new String[] {haDBTargetItems.get(iter).getRaTargetName(), targetName, targetType}));
          outputs.add(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("END_PROCESS"), new String[] {targetName, targetType})));
          asyncSkipOutputs.set(iter, outputs);
        }
        
        // check if alternate recovery appliances are available
        if (skippedDueToRAAvail.containsKey(haDBTargetItems.get(iter).getAlternateRA()))
        {
          if (skippedDueToRAAvail.get(haDBTargetItems.get(iter).getAlternateRA()).booleanValue())
          {
            haDBTargetItems.get(iter).setSkipped(true);
            haDBTargetItems.get(iter).setSkipReason(addSkipMessage(HaDBTargetItem.SKIP_REASON.ALT_RA_NOT_AVAIL));
          }
          else
          {
            skippedDueToRAAvail.put(haDBTargetItems.get(iter).getAlternateRA(), false);
          }
        }
        else
        {
          if (!checkEmpty(haDBTargetItems.get(iter).getAlternateRA()) && !RecUtils.isTargetAvailable(repConn, haDBTargetItems.get(iter).getAlternateRA(), "oracle_dblra"))
          {
            haDBTargetItems.get(iter).setSkipped(true);
            haDBTargetItems.get(iter).setSkipReason(addSkipMessage(HaDBTargetItem.SKIP_REASON.ALT_RA_NOT_AVAIL));
            skippedDueToRAAvail.put(haDBTargetItems.get(iter).getAlternateRA(), true);
          }
          else
          {
            skippedDueToRAAvail.put(haDBTargetItems.get(iter).getAlternateRA(), false);
          }
        }
        
        // if the alternate RA is not availabe, then log proper message
        if (!checkEmpty(haDBTargetItems.get(iter).getAlternateRA()))
        {
          if (skippedDueToRAAvail.get(haDBTargetItems.get(iter).getAlternateRA()).booleanValue())
          {
            List<String> outputs = new ArrayList<>();
            outputs.add(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("START_PROCESS"), new String[] {targetName, targetType})));
            outputs.add(MessageFormat.format(m_resourceBundle.getString("RA_DOWN_SKIP"), new String[] {haDBTargetItems.get(iter).getAlternateRA(), targetName, targetType}));
            outputs.add(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("END_PROCESS"), new String[] {targetName, targetType})));
            asyncSkipOutputs.set(iter, outputs);
          }
        }
        
        // if recovery appliance not available, no need to continue checking target blackout
        if (haDBTargetItems.get(iter).getSkipped())
        {
          continue;
        }
        
        // skip the target if its database credentials are externally authenticated (Kerberos)
        String dbCredGuid = haDBTargetItems.get(iter).getDbCredGUID();
        try
        {
          // Kerberos results are cached by credential GUID; a cached true is turned into an
          // exception so the catch block writes the same skip output as a fresh failure.
          if (skippedDueToKerberos.containsKey(dbCredGuid))
          {
            haDBTargetItems.get(iter).setSkipped(skippedDueToKerberos.get(dbCredGuid));
            haDBTargetItems.get(iter).setSkipReason(addSkipMessage(HaDBTargetItem.SKIP_REASON.KERBEROS_NOT_AVAIL));
            if (skippedDueToKerberos.get(dbCredGuid))
            {
              // An Exception with no message, so the SKIPPING line shows its argument as null for
              // repeated hits on the same credential.
              throw new Exception();
            }
          }
          else
          {
            EMCredentialReference credRef;
            synchronized (dbCredRefMap)
            {
              credRef = dbCredRefMap.get(targetName + ":" + targetType);
            }
            RecUtils.checkForKerberos(credRef, targetName, targetType);
            skippedDueToKerberos.put(dbCredGuid, false);
          }
        }
        catch (Exception e)
        {
          haDBTargetItems.get(iter).setSkipped(true);
          haDBTargetItems.get(iter).setSkipReason(addSkipMessage(HaDBTargetItem.SKIP_REASON.KERBEROS_NOT_AVAIL));
          List<String> outputs = new ArrayList<>();
          outputs.add(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("START_PROCESS"), new String[] {targetName, targetType})));
          outputs.add(MessageFormat.format(m_resourceBundle.getString("SKIPPING"), new String[] {e.getMessage()}));
          outputs.add(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("END_PROCESS"), new String[] {targetName, targetType})));
          asyncSkipOutputs.set(iter, outputs);
          m_logger.error("Exception occurred while checking externally authenticated database credentials. Skipping the target:" + targetName + ":" + targetType + ". " + e.getMessage(), e);
          skippedDueToKerberos.put(dbCredGuid, true);
        }
        
        // checking target (RMAN) blackout
        if (RecUtils.isTargetInBlackout(repConn, targetName, targetType))
        {
          haDBTargetItems.get(iter).setSkipped(true);
          List<String> outputs = new ArrayList<>();
          outputs.add(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("START_PROCESS"), new String[] {targetName, targetType})));
          outputs.add(MessageFormat.format(m_resourceBundle.getString("BLACKOUT_SKIP_RMAN"), new String[] {targetName, targetType}));
          outputs.add(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("END_PROCESS"), new String[] {targetName, targetType})));
          asyncSkipOutputs.set(iter, outputs);
        }
        else
        {
          // fetch the database details over a target connection on a worker thread
          executorService.submit(() ->
          {
            String availabilityStatus = haDBTargetItems.get(iter).getAvailabilityStatus();
            // A null status or "1" goes straight to the connection step; otherwise the live
            // repository check decides whether the database is down.
            if (availabilityStatus != null && !"1".equals(availabilityStatus) && !RecUtils.isTargetAvailable(repConn, targetName, targetType, true))
            {
              haDBTargetItems.get(iter).setSkipped(true);
              List<String> outputs = new ArrayList<>();
              outputs.add(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("START_PROCESS"), new String[] {targetName, targetType})));
              outputs.add(MessageFormat.format(m_resourceBundle.getString("DOWN_SKIP"), new String[] {targetName, targetType}));
              outputs.add(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("END_PROCESS"), new String[] {targetName, targetType})));
              asyncSkipOutputs.set(iter, outputs);
            }
            else
            {
              // Worker threads do not inherit the caller's security context, so it is set before
              // any credential or connection work.
              EMSecurityContext.setSecurityContext(emSecCtx);
              try (Connection targetConn = getTargetConnection(repConn, targetName, targetType, dbCredRefMap.get(targetName + ":" + targetType)))
              {
                if (targetConn == null)
                {
                  m_logger.error("Unable to fetch connection to the target " + targetName + ":" + targetType);
                  throw new Exception(MessageFormat.format(m_resourceBundle.getString("INIT_BKP_CONFIG_ERR_TGT_CONN"), new String[] {targetName, targetType}));
                }
                try
                {
                  String[] targetDetails = StandbyUtil.getDatabaseDetails(targetConn);
                  String role = targetDetails[0];
                  haDBTargetItems.get(iter).setDbRoleFromDB(role);
                  String dbUnqName = targetDetails[1];
                  haDBTargetItems.get(iter).setDbUniqName(dbUnqName);
                  // A standby reports its primary's unique name in slot 2; a primary, or a missing
                  // value, falls back to the database's own unique name.
                  String primryDBUnqName = (!(targetDetails[2] == null) && !(targetDetails[2].isEmpty()) && !role.toLowerCase().contains("primary")) ? targetDetails[2] : dbUnqName;
                  haDBTargetItems.get(iter).setPrmyDBUniqueName(primryDBUnqName);
                  
                  String standbyListInString = targetDetails[3];
                  haDBTargetItems.get(iter).setStbyDBUNs(standbyListInString);
                  haDBTargetItems.get(iter).setMmvParameter(targetDetails[4]);
                  haDBTargetItems.get(iter).setRecArea(targetDetails[5]);
                  haDBTargetItems.get(iter).setControlFileLoc(targetDetails[6]);
                  haDBTargetItems.get(iter).setArchivePolicy(targetDetails[7]);
                  haDBTargetItems.get(iter).setArchivelogMode(targetDetails[8]);
                  haDBTargetItems.get(iter).setDbID(targetDetails[9]);
                  haDBTargetItems.get(iter).setRedoTransportUser(targetDetails[10]);
                  haDBTargetItems.get(iter).setWalletRoot(targetDetails[11]);
                  String haDBTargetItemStringBuffer = haDBTargetItems.get(iter).toString();
                  m_logger.debug(haDBTargetItemStringBuffer);
                  
                  // For RAC every instance is checked to share one wallet root; a mismatch fails
                  // the whole job, not just this target.
                  if (targetType.equalsIgnoreCase("rac_database") && !verifyWalletRoot(targetConn))
                  {
                    throw new Exception(MessageFormat.format(m_resourceBundle.getString("WALLET_ROOT_NOT_SAME"), new String[] {targetName, targetType}));
                  }
                  
                  // the host credential reference is cached here only for the primary
                  if (haDBTargetItems.get(iter).isPrimary())
                  {
                    haDBTargetItems.get(iter).getHostCredGUID();
                    EMCredentialReference hostCredRef = haDBTargetItems.get(iter).getHostCredRef();
                    if (hostCredRef != null)
                    {
                      hostCredRefMap.put(haDBTargetItems.get(iter).getTargetName() + ":" + haDBTargetItems.get(iter).getTargetType(), hostCredRef);
                    }
                    if (setupConfig.equalsIgnoreCase("GOLD") || setupConfig.equalsIgnoreCase("GOLD_WITH_REP"))
                    {
                      boolean isRedoRoutesSet = false;
                      // Custom redo routes only matter with more than one standby, so a
                      // single-standby configuration skips the extra query.
                      if (haDBTargetItems.get(iter).getStbyDBUNs().size() > 1)
                      {
                        isRedoRoutesSet = isRedoRoutesSetForAnyNonRAMemberInDG(haDBTargetItems.get(iter), dbCredRef, hostCredRef, repConn, targetConn, null);
                      }
                      if (isRedoRoutesSet)
                      {
                        writer.writeDebugMsgToJobLog(m_resourceBundle.getString("VALIDATE_SUBMISSION_MULTI_RA_CUSTOM_REDO"));
                        haDBTargetItems.get(iter).setSkipped(true);
                        haDBTargetItems.get(iter).setSkipReason(m_resourceBundle.getString("VALIDATE_SUBMISSION_MULTI_RA_CUSTOM_REDO"));
                      }
                    }
                  }
                }
                catch (Exception e)
                {
                  // This method throws, so the outer catch records the failure;
                  // hasExceptionOccured is then set and the job aborts after the pool drains.
                  writer.writeToErrLogAndThrowException(MessageFormat.format(m_resourceBundle.getString("DATABASE_DETAILS_NOT_FOUND"), new String[] {targetName, targetType}));
                }
              }
              catch (Exception e)
              {
                m_logger.error("InitBackupConfigAMDP.createTargetList(): Exception occured while pre calculating all database details ising DB connection for database: " + targetName + ":" + targetType, e);
                hasExceptionOccured.set(true);
                exceptionInfo[0] = e.getMessage();
                exceptionInfo[1] = targetName;
                exceptionInfo[2] = targetType;
                exceptionInfos.set(iter, e.getMessage());
                skippedDueToException.put(iter, true);
                stackTrace.set(e);
              }
            }
          });
        }
      }
      
      // shutdown lets queued tasks finish; the effectively unbounded wait means this thread blocks
      // until every task ends, and shutdownNow in finally only matters if the wait is interrupted.
      executorService.shutdown();
      executorService.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
    }
    finally
    {
      executorService.shutdownNow();
    }
    
    // Any failure while reading details aborts the whole method with the last recorded message, so
    // the per-index EXCEPTION marking below is reached only for entries not set in this phase.
    if (hasExceptionOccured.get())
    {
      m_logger.error("Error occurred while getting databases details " + exceptionInfo[1] + ":" + exceptionInfo[2], stackTrace.get());
      throw new ProcedureException(exceptionInfo[0]);
    }
    
    for (int i = 0; i < haDBTargetItems.size(); i++)
    {
      if (skippedDueToException.containsKey(i))
      {
        haDBTargetItems.get(i).setSkipped(true);
        haDBTargetItems.get(i).setSkipReason(addSkipMessage(HaDBTargetItem.SKIP_REASON.EXCEPTION));
      }
    }
    writer.writeDebugMsgToJobLogWithElapsedTime(MessageFormat.format(m_resourceBundle.getString("DB_TARGET_DETAILS_FETCH_SUCC"), new String[] {}), startTime);
    
    startTime = System.currentTimeMillis();
    writer.writeDebugMsgToJobLogWithStartTime(MessageFormat.format(m_resourceBundle.getString("GET_TARGETS_SKIPPED_START"), new String[] {}), startTime);
    
    // A fresh pool is needed because the first one was shut down; it has the same size.
    executorService = new ThreadPoolExecutor(numThreads, numThreads, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    try
    {
      for (int i = 0; i < haDBTargetItems.size(); i++)
      {
        final int iter = i;
        // skipping messages of already skipped targets are prepared by previous steps
        if (!haDBTargetItems.get(iter).getSkipped())
        {
          executorService.submit(() ->
          {
            EMSecurityContext.setSecurityContext(emSecCtx);
            
            List<String> skipOutputs = new ArrayList<>();
            
            try
            {
              checkIfTargetIsToBeSkipped(haDBTargetItems.get(iter), owner, repConn, softwareMaintenanceMode, isDG, followInputList, dbNames, true, skipOutputs);
            }
            catch (Exception e)
            {
              m_logger.error("InitBackupConfigAMDP.createTargetList(): Exception occured while cheking if the database " + haDBTargetItems.get(iter).getTargetName() + ":" + haDBTargetItems.get(iter).getTargetType() + " needs to be skipped.", e);
              exceptionInfos.set(iter, e.getMessage());
              skippedDueToException.put(iter, true);
              haDBTargetItems.get(iter).setSkipped(true);
              return;
            }
            finally
            {
              // Runs even after an exception, so the slot gets whatever messages were collected;
              // the loop below then overwrites it for exception cases.
              asyncSkipOutputs.set(iter, skipOutputs);
            }
          });
        }
      }
      
      executorService.shutdown();
      executorService.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
    }
    finally
    {
      executorService.shutdownNow();
    }
    
    // Done after the pool ends so the exception message replaces the partial skip output for that
    // index.
    for (int i = 0; i < haDBTargetItems.size(); i++)
    {
      if (skippedDueToException.containsKey(i))
      {
        List<String> outputs = new ArrayList<>();
        outputs.add(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("START_PROCESS"), new String[] {haDBTargetItems.get(i).getTargetName(), haDBTargetItems.get(i).getTargetType()})));
        outputs.add(MessageFormat.format(m_resourceBundle.getString("SKIPPED_DUE_TO_EXCEPTION"), new String[] {haDBTargetItems.get(i).getTargetName(), haDBTargetItems.get(i).getTargetType(), exceptionInfos.get(i)}));
        outputs.add(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("END_PROCESS"), new String[] {haDBTargetItems.get(i).getTargetName(), haDBTargetItems.get(i).getTargetType()})));
        asyncSkipOutputs.set(i, outputs);
      }
    }
    
    writer.writeDebugMsgToJobLogWithElapsedTime(MessageFormat.format(m_resourceBundle.getString("GET_TARGETS_SKIPPED_SUCC"), new String[] {}), startTime);
    for (int i = 0; i < asyncSkipOutputs.length(); i++)
    {
      List<String> skipOutputs = asyncSkipOutputs.get(i);
      if (skipOutputs != null && !skipOutputs.isEmpty())
      {
        for (String output : skipOutputs)
        {
          writer.writeDebugMsgToJobLog(output);
        }
      }
    }
    
    startTime = System.currentTimeMillis();
    writer.writeDebugMsgToJobLogWithStartTime(MessageFormat.format(m_resourceBundle.getString("PREPARE_WALLET_PROPS_START"), new String[] {}), startTime);
    prepareWalletProperties(repConn, haDBTargetItems, true, dbNames, owner);
    writer.writeDebugMsgToJobLogWithElapsedTime(MessageFormat.format(m_resourceBundle.getString("PREPARE_WALLET_PROPS_SUCC"), new String[] {}), startTime);
    
    writer.writeDebugMsgToJobLog(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("END_PARALLEL_PROCESSING"), new String[] {})) + "\n");
    
    // Prepare the Instance Level target list
    writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("PREPARE_INSTANCE_LIST_START"), new String[] {}));
    startTime = System.currentTimeMillis();
    writer.writeDebugMsgToJobLog("Start Time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(startTime)) + "\n");
    prepareInstanceListAndSetWalletProps(repConn, haDBTargetItems, dbNames, owner, true);
    writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("PREPARE_INSTANCE_LIST_SUCC"), new String[] {}));
    double elapsedTimeInSeconds1 = (System.currentTimeMillis() - startTime) / 1000.0;
    writer.writeDebugMsgToJobLog("Elapsed Time in seconds: " + elapsedTimeInSeconds1 + "\n");
    
    for (int i = 0; i < haDBTargetItems.size(); i++)
    {
      HaDBTargetItem haDBTargetItem = haDBTargetItems.get(i);
      if (haDBTargetItem.getSkipped())
      {
        continue;
      }
      
      String targetName = haDBTargetItem.getTargetName();
      String targetType = haDBTargetItem.getTargetType();
      
      String role = haDBTargetItem.getDbRoleFromDB();
      
      String dbUnqName = haDBTargetItem.getDbUniqName();
      
      String primryDBUnqName = haDBTargetItem.getPrmyDBUniqueName();
      
      // A database whose role or names could not be read is left out of the primary-to-standby
      // maps but is not marked skipped.
      if (checkEmpty(role) || checkEmpty(dbUnqName) || checkEmpty(primryDBUnqName))
      {
        continue;
      }
      
      synchronized (primaryToStandbysMapFromTarget)
      {
        if (haDBTargetItem.isStandby())
        {
          synchronized (primaryToStandbysMapFromUser)
          {
            // Standbys are grouped under a primary from the user's list only when that primary is
            // itself in the input, either already mapped or named in dbNames.
            if (primaryToStandbysMapFromUser.containsKey(primryDBUnqName))
            {
              List<String> standbys = primaryToStandbysMapFromUser.get(primryDBUnqName);
              standbys.add(dbUnqName);
              
              // put the values in the map again
              primaryToStandbysMapFromUser.put(primryDBUnqName, standbys);
            }
            else
            {
              if (dbNames.contains(primryDBUnqName))
              {
                List<String> standbys = new ArrayList<>();
                standbys.add(dbUnqName);
                primaryToStandbysMapFromUser.put(primryDBUnqName, standbys);
              }
            }
          }
          
          // check for scenario when HDD procedure is submitted from UI
          if ("CUSTOM_DG".equalsIgnoreCase(setupConfig) && "True".equalsIgnoreCase(isCallingFromJETUI))
          {
            writer.writeDebugMsgToJobLog("The deployment procedure has been submitted from UI from standby database.");
            jetUICallingDBRole = "standby";
          }
          
          else if (!"SPECIFIED_DB_DG".equalsIgnoreCase(setupConfig))
          {
            if (!primaryToStandbysMapFromTarget.containsKey(primryDBUnqName))
            {
              List<String> standbys = new ArrayList<>();
              // getting corresponding primary database's list of standby databases
              for (int j = 0; j < haDBTargetItems.size(); j++)
              {
                // Compares against every item, including skipped ones whose unique name may
                // never have been read.
                if (primryDBUnqName.equalsIgnoreCase(haDBTargetItems.get(j).getDbUniqName()))
                {
                  standbys = haDBTargetItems.get(j).getStbyDBUNs();
                  break;
                }
              }
              
              primaryToStandbysMapFromTarget.put(primryDBUnqName, standbys);
            }
          }
        }
        else if (haDBTargetItem.isPrimary())
        {
          List<String> standbys = new ArrayList<>();
          
          synchronized (primaryDbUniqueNameToTargetMap)
          {
            primaryDbUniqueNameToTargetMap.put(targetName + ":" + targetType, primryDBUnqName);
          }
          
          synchronized (primaryToStandbysMapFromUser)
          {
            if (!primaryToStandbysMapFromUser.containsKey(primryDBUnqName))
            {
              primaryToStandbysMapFromUser.put(primryDBUnqName, standbys);
            }
          }
          
          if ("CUSTOM_DG".equalsIgnoreCase(setupConfig) && "True".equalsIgnoreCase(isCallingFromJETUI))
          {
            writer.writeDebugMsgToJobLog("The deployment procedure has been submitted from UI from primary database. Configure all databases toggle was off.");
            jetUICallingDBRole = "primary";
          }
          else
          {
            if (!primaryToStandbysMapFromTarget.containsKey(primryDBUnqName))
            {
              standbys = haDBTargetItem.getStbyDBUNs();
              primaryToStandbysMapFromTarget.put(primryDBUnqName, standbys);
            }
          }
        }
        
      }
    }
    
    /*
     * This is done after the loop, because primary and standby databases can come in any order,
     * so the user map is complete only once all databases have been seen.
     */
    synchronized (primaryToStandbysMapFromTarget)
    {
      // check for scenario when HDD procedure is submitted from UI
      if ("CUSTOM_DG".equalsIgnoreCase(setupConfig) && "True".equalsIgnoreCase(isCallingFromJETUI))
      {
        synchronized (primaryToStandbysMapFromUser)
        {
          // In the UI-submitted CUSTOM_DG case the standby lists come only from the user's input,
          // not from what the primaries report.
          primaryToStandbysMapFromTarget = primaryToStandbysMapFromUser;
        }
      }
    }
    
    // for the SPECIFIED_DB_DG setup, prepare the list of all the Data Guard members
    if ("SPECIFIED_DB_DG".equalsIgnoreCase(setupConfig))
    {
      prepareAllDgMemberList(haDBTargetItems, repConn, owner, followInputList);
    }
    
    // Prepare the list of standby targets on the individual primary targets
    prepareStandbyListAndPrepareWalletProps(haDBTargetItems, primaryToStandbysMapFromTarget, repConn, owner, followInputList);
    
    /* START Processing in TargetList Variable */
    
    // ---------- Pre Processing (START) -----
    Map<Integer, Target> dbTargetItemMap = new HashMap<>();
    Map<Integer, Set<RAObject>> idxToRAObjectMap = new HashMap<>();
    Map<Integer, GetCredentialReferences> idxToCredRefMap = new HashMap<>();
    TargetList dbTargetList = ed.getTargetList("dbTargets");
    
    // Use a flag to indicate whether there is any valid target to process
    boolean targetToProcess = false;
    
    for (int idx = 0; idx < haDBTargetItems.size(); idx++)
    {
      int i = idx;
      
      HaDBTargetItem haDBTargetItem = haDBTargetItems.get(i);
      String targetName = haDBTargetItem.getTargetName();
      String targetType = haDBTargetItem.getTargetType();
      
      if (haDBTargetItem.getSkipped())
      {
        addSkippedTarget(ed, haDBTargetItem);
        continue;
      }
      
      // if the code reaches here, then there is at least one target to process
      targetToProcess = true;
      if (dbAlreadyAdded[i])
      {
        continue;
      }
      
      dbAlreadyAdded[i] = true;
      
      Target dbTargetItem = dbTargetList.createTarget();
      
      String dbCredGUID = haDBTargetItem.getDbCredGUID();
      
      String hostCredsGUID = haDBTargetItem.getHostCredGUID();
      
      String vpcUser = haDBTargetItem.getRcVpcUser();
      
      haDBTargetItem.getRcLocalVpcUser();
      
      String raTargetName = haDBTargetItem.getRaTargetName();
      
      String mkstorePwd = haDBTargetItem.getMkstorePwd();
      
      String rtuPwd = haDBTargetItem.getRtuPwd();
      
      String tdeWalletPwd = haDBTargetItem.getTdeWalletPwd();
      
      // MAX_VALUE marks a primary or non-standby; -1 marks a standby whose primary could not be
      // found, which disables createStandbyList.
      int primIndex = Integer.MAX_VALUE;
      
      if (haDBTargetItem.isStandby())
      {
        // The primary is located by its unique name inside the list of input database names, so
        // this only matches when the two naming schemes agree.
        primIndex = dbNames.indexOf(haDBTargetItem.getPrmyDBUniqueName());
        
        if (primIndex == -1 && "SPECIFIED_DB_DG".equalsIgnoreCase(setupConfig))
        {
          for (int j = 0; j != haDBTargetItems.size(); j++)
          {
            if (haDBTargetItems.get(j).getDbUniqName().equalsIgnoreCase(haDBTargetItem.getPrmyDBUniqueName()))
            {
              // here, the "j" target is the primary, which is not part of the input list;
              // it is still configured, but marked so that it is not configured for RA backup and redo
              primIndex = j;
              setTargetScalarValue(dbTargetItem, "DO_NOT_CONFIGURE_FOR_RA_BACKUP_AND_REDO", "true");
              // Resizes the flags only if the list grew since the array was made, which clears
              // every earlier mark.
              if (dbAlreadyAdded.length != haDBTargetItems.size())
              {
                dbAlreadyAdded = new boolean[haDBTargetItems.size()];
              }
            }
          }
        }
        
        if (primIndex != -1)
        {
          // The primary was already handled, so this standby produces no Target of its own.
          if (dbAlreadyAdded[primIndex])
          {
            continue;
          }
          else
          {
            // From here on the Target is built for the primary, not the standby that led to it.
            i = primIndex;
            dbAlreadyAdded[i] = true;
            targetName = haDBTargetItems.get(primIndex).getTargetName();
            targetType = haDBTargetItems.get(primIndex).getTargetType();
            dbCredGUID = haDBTargetItems.get(primIndex).getDbCredGUID();
            hostCredsGUID = haDBTargetItems.get(primIndex).getHostCredGUID();
            vpcUser = haDBTargetItems.get(primIndex).getRcVpcUser();
            raTargetName = haDBTargetItems.get(primIndex).getRaTargetName();
            mkstorePwd = haDBTargetItems.get(primIndex).getMkstorePwd();
            rtuPwd = haDBTargetItems.get(primIndex).getRtuPwd();
            tdeWalletPwd = haDBTargetItems.get(primIndex).getTdeWalletPwd();
          }
        }
      }
      
      startTime = System.currentTimeMillis();
      writer.writeDebugMsgToJobLogWithStartTime(MessageFormat.format(m_resourceBundle.getString("START_PRE_PROCESS"), new String[] {targetName, targetType}), startTime);
      GetCredentialReferences getCredentialReferences = new GetCredentialReferences(owner, targetName, targetType, dbCredGUID, hostCredsGUID, null).compute();
      EMCredentialReference hostCredRef = getCredentialReferences.getHostCredRef();
      EMCredentialReference dbCredRef = getCredentialReferences.getDbCredRef();
      String dbCredRole = DBJobObject.getDBRole(dbCredRef);
      // Check if db cred role is privileged or not
      if (!(dbCredRole.equalsIgnoreCase(PrivilegedDbRoles_ConfigureBackup.SYSDBA.name()) || dbCredRole.equalsIgnoreCase(PrivilegedDbRoles_ConfigureBackup.SYSBACKUP.name())))
      {
        haDBTargetItems.get(i).setSkipped(true);
        haDBTargetItems.get(i).setSkipReason(addSkipMessage(HaDBTargetItem.SKIP_REASON.SYSDBA_SYSBACKUP_NOT_AVAIL));
        m_logger.error("InitBackupConfigAMDP.createTargetList(): This operation requires the database user to have either SYSDBA or SYSBACKUP privilege. Skipping this target.");
        // log the error message and continue the loop
        writer.writeDebugMsgToJobLog(m_resourceBundle.getString("CREDENTIAL_ROLE_ERROR"));
        continue;
      }
      dbTargetItem.addCredential("dbHostCreds", hostCredRef);
      dbTargetItem.addCredential("dbCreds", dbCredRef);
      dbTargetItem.setName(targetName);
      dbTargetItem.setType(targetType);
      
      // Prepare the instance list
      createInstanceTargetList(repConn, dbTargetItem, targetName, targetType, dbCredRef, hostCredRef, "dbTargetInstances");
      
      Set<RAObject> recoveryAppliances = new HashSet<>();
      List<String> primaryToStandbysListFromTarget;
      synchronized (primaryToStandbysMapFromTarget)
      {
        primaryToStandbysListFromTarget = primaryToStandbysMapFromTarget.get(haDBTargetItems.get(i).getPrmyDBUniqueName());
      }
      if (primIndex != -1 && (haDBTargetItems.get(i).isStandby() || haDBTargetItems.get(i).isPrimary()))
      {
        createStandbyList(haDBTargetItems, haDBTargetItems.get(i).getStbyHaDBTargetItems(), primaryToStandbysListFromTarget, haDBTargetItems.get(i).getPrmyDBUniqueName(), repConn, dbTargetItem, dbCredGUID, hostCredsGUID, owner, ed, recoveryAppliances, followInputList, trustedCert);
      }
      
      if (checkEmpty(haDBTargetItems.get(i).getAlternateRA()))
      {
        writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("CONFIGURE_DB_RA"), new String[] {dbTargetItem.getName(), dbTargetItem.getType(), haDBTargetItems.get(i).getRaTargetName(), haDBTargetItems.get(i).getRcVpcUser()}) + ".");
      }
      else
      {
        writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("CONFIGURE_DB_ALT_RA"), new String[] {dbTargetItem.getName(), dbTargetItem.getType(), haDBTargetItems.get(i).getRaTargetName(), haDBTargetItems.get(i).getAlternateRA(), haDBTargetItems.get(i).getRcVpcUser(), haDBTargetItems.get(i).getRcLocalVpcUser()}) + ".");
      }
      
      idxToRAObjectMap.put(i, recoveryAppliances);
      idxToCredRefMap.put(i, getCredentialReferences);
      dbTargetItemMap.put(i, dbTargetItem);
      final String amdbTargetListName = "amdbTarget";
      haDBTargetItems.get(i).setAmdbTargetListName(amdbTargetListName);
      TargetList amdbTargetList = (TargetList) dbTargetItem.getProperty(amdbTargetListName);
      // One AMDB target per alternate appliance plus one for the main appliance; for example
      // "ra2;ra3" gives 3. An empty string still splits to one element, giving 2.
      String[] altRas = haDBTargetItems.get(i).getAlternateRA().split(";");
      int totalNoOfAMDTargets = altRas.length + 1;
      while (totalNoOfAMDTargets > 0)
      {
        haDBTargetItems.get(i).addAMDBTarget(amdbTargetList);
        totalNoOfAMDTargets--;
      }
      
      if (!haDBTargetItem.isPrimary())
      {
        // only a primary adds AMDB targets for its standbys
        writer.writeDebugMsgToJobLogWithElapsedTime(MessageFormat.format(m_resourceBundle.getString("END_PRE_PROCESS"), new String[] {targetName, targetType}), startTime);
        continue;
      }
      
      TargetList standbyTargets = (TargetList) dbTargetItem.getProperty("standbyTargets");
      if (standbyTargets != null)
      {
        for (Target sbyT : standbyTargets.getValues())
        {
          TargetList raTargetList = (TargetList) sbyT.getProperty("stbyamdbTarget");
          // One extra AMDB target on the primary's list for every AMDB target of each standby.
          for (Target radbTarget : raTargetList.getValues())
          {
            haDBTargetItems.get(i).addAMDBTarget(amdbTargetList);
          }
        }
      }
      
      if (setupConfig.equalsIgnoreCase("GOLD") || setupConfig.equalsIgnoreCase("GOLD_WITH_REP"))
      {
        int inputListStandbyDatabaseCount = 0;
        List<String> standbyDatabasesNotToBeConfigured = new ArrayList<>();
        // should have only one standby input list per DG; standbys marked with
        // DO_NOT_CONFIGURE_FOR_RA_BACKUP_AND_REDO are not counted
        for (Target standbyTarget : standbyTargets.getValues())
        {
          String isStandbyNotToBeConfigured = getTargetScalarValue(standbyTarget, "DO_NOT_CONFIGURE_FOR_RA_BACKUP_AND_REDO");
          if (!RecUtils.isNullOrEmpty(isStandbyNotToBeConfigured))
          {
            continue;
          }
          inputListStandbyDatabaseCount++;
          standbyDatabasesNotToBeConfigured.add(standbyTarget.getName());
        }
        // More than one configurable standby is only logged as an error, while none ends the job.
        if (inputListStandbyDatabaseCount > 1)
        {
          writer.writeErrMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("MULTIPLE_STANDBY_INPUT_LIST_NOT_ALLOWED"), standbyDatabasesNotToBeConfigured));
        }
        if (inputListStandbyDatabaseCount == 0)
        {
          writer.writeToErrLogAndThrowException(m_resourceBundle.getString("ATLEAST_ONE_STANDBY_INPUT_LIST"));
        }
      }
      
      writer.writeDebugMsgToJobLogWithElapsedTime(MessageFormat.format(m_resourceBundle.getString("END_PRE_PROCESS"), new String[] {targetName, targetType}), startTime);
    }
    // ---------- Pre Processing (END) -----------
    
    // ---------- MULTITHREADED Processing (START) --------------
    executorService = new ThreadPoolExecutor(haDBTargetItems.size(), haDBTargetItems.size(), 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    
    // The list to store the job outputs associated with each target in a target thread
    AtomicReferenceArray<List<String>> asyncJobOutputs = new AtomicReferenceArray<>(haDBTargetItems.size());
    //target item list having elements from threads
    CopyOnWriteArrayList<Target> syncList = new CopyOnWriteArrayList<>();
    // set the properties of each target to process on its own thread
    try
    {
      for (int idx = 0; idx < haDBTargetItems.size(); idx++)
      {
        final int itr = idx;
        String targetName = haDBTargetItems.get(idx).getTargetName();
        String targetType = haDBTargetItems.get(idx).getTargetType();
        
        // skipped targets are not processed, nor is a standby whose primary is in the
        // input list or whose setup is SPECIFIED_DB_DG
        if (haDBTargetItems.get(idx).getSkipped()
            || (haDBTargetItems.get(idx).isStandby()
                && (dbNames.contains(haDBTargetItems.get(idx).getPrmyDBUniqueName())
                    || "SPECIFIED_DB_DG".equalsIgnoreCase(setupConfig))))
        {
          continue;
        }
        
        List<String> jobOutputs = new ArrayList<>();
        
        final Set<RAObject> recoveryAppliances = idxToRAObjectMap.get(itr);
        final GetCredentialReferences getCredentialReferences = idxToCredRefMap.get(itr);
        final Target dbTargetItem = dbTargetItemMap.get(itr);
        
        executorService.submit(() ->
        {
          try
          {
            EMSecurityContext.setSecurityContext(emSecCtx);
            jobOutputs.add(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("START_PROCESS"), new String[] {targetName, targetType})));
            
            // Capture the start of processing of each target
            long startProcessingTime = System.currentTimeMillis();
            jobOutputs.add(MessageFormat.format(m_resourceBundle.getString("START_TIME"), new String[] {formatStartTime(startProcessingTime)}));
            
            // Do the actual job of configuring the Backup Destination for both  primary & standby targets
            setProperties(haDBTargetItems, ed, repConn, dbTargetItem, haDBTargetItems.get(itr), owner, getCredentialReferences, recoveryAppliances, trustedCert, true, jobOutputs);
            
            // Capture the end of processing of each target
            jobOutputs.add("\n" + MessageFormat.format(m_resourceBundle.getString("ELAPSED_TIME"), new String[] {String.valueOf(getElapsedTime(startProcessingTime))}));
            jobOutputs.add(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("END_PROCESS"), new String[] {targetName, targetType})) + "\n");
          }
          catch (Exception e)
          {
            m_logger.error("InitBackupConfigAMDP.createTargetList(): Exception occured while creating Target LIst for database: " + targetName + ":" + targetType, e);
            hasExceptionOccured.set(true);
            exceptionInfo[0] = e.getMessage();
            exceptionInfo[1] = targetName;
            exceptionInfo[2] = targetType;
            stackTrace.set(e);
            for (String output : jobOutputs)
            {
              writer.writeDebugMsgToJobLog(output);
            }
            return;
          }
          finally
          {
            asyncJobOutputs.set(itr, jobOutputs);
            // Also runs when the task failed, but the list is discarded because the exception
            // check below throws first.
            syncList.add(dbTargetItem);
          }
        });
        
        // Checked right after submission, so a failure stops further submissions only if it
        // happened while this loop was still running.
        if (hasExceptionOccured.get())
        {
          executorService.shutdownNow();
          break;
        }
      }
      executorService.shutdown();
      executorService.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
    }
    finally
    {
      executorService.shutdownNow();
    }
    // Any failure in configuration aborts the job before any Target reaches dbTargets, so the list
    // is never partly filled.
    if (hasExceptionOccured.get())
    {
      m_logger.error("Error occurred while setting properties for the standby databases: " + exceptionInfo[1] + ":" + exceptionInfo[2], stackTrace.get());
      throw new ProcedureException(exceptionInfo[0]);
    }
    for (int i = 0; i < asyncJobOutputs.length(); i++)
    {
      List<String> jobOutputs = asyncJobOutputs.get(i);
      if (jobOutputs != null && !jobOutputs.isEmpty())
      {
        for (String output : jobOutputs)
        {
          writer.writeDebugMsgToJobLog(output);
        }
      }
    }
    
    for (Target dbTargetItem : syncList)
    {
      dbTargetList.add(dbTargetItem);
    }
    /* END Processing in TargetList Variable */
    
    if (!targetToProcess)
    {
      ResourceBundle configBundle = ResourceBundle.getBundle(CommonMsg.class.getName(), NLSUtil.getClientLocale());
      throw new ProcedureException(configBundle.getString("NO_TARGET_TO_PROCESS"));
    }
  }
  
  /**
   * Reports whether any Data Guard member other than the RA has the redoroutes property set, and
   * writes each such member and its routes to the job log.
   */
  private boolean isRedoRoutesSetForAnyNonRAMemberInDG(HaDBTargetItem haDBTargetItem, EMCredentialReference dbCredRef,
      EMCredentialReference hostCredRef, Connection repConn, Connection targetConn, ConfigBean configBean)
      throws ProcedureException
  {

    String dbVersion = haDBTargetItem.getDbVersion();
    // compareVersions returning anything but -1 means equal or newer, so "21.0.0.0.0" itself takes
    // the 21c path below.
    boolean is21OrHigher = VersionUtil.compareVersions(dbVersion, "21.0.0.0.0", 4) != -1;
    boolean isRedoRoutesEmpty = true;
    Map<String, String> nonEmptyRedoRoutesValues = new HashMap<String, String>();
    haDBTargetItem.getStbyHaDBTargetItems();
    
    // Before 21c the helper returns one array: [0] is "true" when no redo routes are set, [1] is
    // an error text, [2] is a broker name and [3] is its redo routes.
    if(!is21OrHigher) { //handle for versions before 21c
      String[] resultSetValueAndExceptions = new String[4];
      resultSetValueAndExceptions = StandbyUtil.isRedoRoutesSetForAnyNonRAMemberInDG19c(haDBTargetItem.getTargetName(),
          haDBTargetItem.getTargetType(), dbCredRef, hostCredRef, repConn, getExecutionContext().getServletContext(),
          redoRoutesPropertyName, configBean);
      // A non-empty error text aborts the check before the result flag is read.
      if(!RecUtils.isNullOrEmpty(resultSetValueAndExceptions[1]))
        writer.writeToErrLogAndThrowException(resultSetValueAndExceptions[1]);
      isRedoRoutesEmpty = resultSetValueAndExceptions[0] == "true" ? true : false;
      if (!isRedoRoutesEmpty) {
        String dbBrokerName = RecUtils.isNullOrEmpty(resultSetValueAndExceptions[2]) ? null
            : resultSetValueAndExceptions[2];
        String redoRoutes = RecUtils.isNullOrEmpty(resultSetValueAndExceptions[3]) ? null : resultSetValueAndExceptions[3];
        // A member is logged only when both its broker name and its routes are present; the check
        // still returns true without them.
        if (RecUtils.isNullOrEmpty(dbBrokerName) == false && RecUtils.isNullOrEmpty(redoRoutes) == false ) {
          nonEmptyRedoRoutesValues.put(dbBrokerName, redoRoutes);
        }
      }
    }
    else { //handle for 21c onwards
      nonEmptyRedoRoutesValues = StandbyUtil.getPropertyValueNotEmptyForAllNonRAMembersInDG21c(targetConn,
          redoRoutesPropertyName);
      // From 21c the map holds only members with non-empty routes, so an empty map means none are
      // set.
      isRedoRoutesEmpty = nonEmptyRedoRoutesValues.size() == 0 ? true : false;
    }
    
    if (isRedoRoutesEmpty == false) {
      Set<Entry<String, String>> nonEmptyRedoRoutesMap = nonEmptyRedoRoutesValues.entrySet();
      Iterator<Entry<String, String>> iterator = nonEmptyRedoRoutesMap.iterator();
      while (iterator.hasNext()) {
        Map.Entry<String, String> nonEmptyRedoRoutesMapValue = (Map.Entry<String, String>)iterator.next();
        writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("RETURN_REDO_ROUTES"), new String[] {
            nonEmptyRedoRoutesMapValue.getKey(), nonEmptyRedoRoutesMapValue.getValue() }));
      }
    }
    // True when any member other than the RA has redo routes set.
    return !isRedoRoutesEmpty;
  }
  
  /**
   * Builds instance items for the non-skipped, non-oracle_database targets, fetches their database
   * properties, then sets their wallet properties.
   */
  private void prepareInstanceListAndSetWalletProps(Connection repConn,
      List<HaDBTargetItem> haDBTargetItems,
      List<String> dbNames,
      String owner,
      boolean fromCreateTargetList) throws InterruptedException, ProcedureException {
    List<HaDBTargetItem> instHaDBTargetItems = new ArrayList<HaDBTargetItem>();
    for (int i = 0; i < haDBTargetItems.size(); ++i) {
      if (!haDBTargetItems.get(i).getSkipped()){
        // Skip standby database from creation of instance target list if in given dg config 
        // if standby belongs to the dg config (dbNames is not null)
        // and standby is any of the dg config member from the targetList or SPECIFIED_DB_DG is setup_config
        if (haDBTargetItems.get(i).isStandby() && dbNames != null && (dbNames.contains(haDBTargetItems.get(i).getPrmyDBUniqueName())
            || "SPECIFIED_DB_DG".equalsIgnoreCase(setupConfig)))
          continue; 
        // oracle_database targets are skipped
        if (haDBTargetItems.get(i).getTargetType().equalsIgnoreCase("oracle_database"))
          continue;
        List<HaDBTargetItem> instanceList = haDBTargetItems.get(i).getInstanceHaDBTargetItems();
        for (HaDBTargetItem instHaDBTargetItem : instanceList) {
          // Each instance inherits its parent database's role, credentials and wallet settings
          // before its properties are fetched.
          instHaDBTargetItem.setDbRoleFromDB(haDBTargetItems.get(i).getDbRoleFromDB());
          instHaDBTargetItem.setDbRoleFromRepo(haDBTargetItems.get(i).getDbRoleFromRepo());
          instHaDBTargetItem.setDBCredRef(haDBTargetItems.get(i).getDBCredRef());
          instHaDBTargetItem.setHostCredRef(haDBTargetItems.get(i).getHostCredRef());
          instHaDBTargetItem.setWalletLocation(haDBTargetItems.get(i).getWalletLocation());
          instHaDBTargetItem.setSetWalletRoot(haDBTargetItems.get(i).getSetWalletRoot());
          instHaDBTargetItem.copyProps(haDBTargetItems.get(i));
          instHaDBTargetItems.add(instHaDBTargetItem);
        }
      }
    }
    // With no instances, nothing is fetched or logged and wallet properties are not touched.
    if (instHaDBTargetItems == null || instHaDBTargetItems.isEmpty()) {
      return;
    }
    writer.writeDebugMsgToJobLog(
        MessageFormat.format(m_resourceBundle.getString("STBY_DB_PROPS_FETCH_START"), new String[] {}));
    long startTime = System.currentTimeMillis();
    writer.writeDebugMsgToJobLog(
        "Start Time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(startTime)) + "\n");
    getDBProps(repConn, instHaDBTargetItems);
    writer.writeDebugMsgToJobLog(
        MessageFormat.format(m_resourceBundle.getString("STBY_DB_PROPS_FETCH_SUCC"), new String[] {}));
    // Milliseconds are divided by 1000.0 to keep the fraction, e.g. 2500 ms logs as 2.5.
    double elapsedTimeInSeconds = (System.currentTimeMillis() - startTime) / 1000.0;
    writer.writeDebugMsgToJobLog("Elapsed Time in seconds: " + elapsedTimeInSeconds + "\n");
    prepareWalletProperties(repConn, instHaDBTargetItems, fromCreateTargetList, null, owner);
  }
  
  /**
   * Validates the Data Guard members of the given targets for Standby Database Discovery.
   * @param haDBTargetItems : targets to validate; primary targets looked up for them are appended
   * @throws Exception 
   */
  private void prepareAllDgMemberList( List<HaDBTargetItem> haDBTargetItems, Connection repConn, String owner, boolean followInputList)
      throws Exception
  {
    Set<String> processedPrimDbUnqForSDD = new HashSet<String>();
    //logic for SDD
    for (int i = 0; i < haDBTargetItems.size(); ++i) {
      if (haDBTargetItems.get(i).getSkipped()) {
        continue;
      }
      String primDbUnq = haDBTargetItems.get(i).getPrmyDBUniqueName();
      if (!processedPrimDbUnqForSDD.contains(primDbUnq)) {
        List<String> standbyDbUnqs = null;
        ConfigBean configBean = null;
        // An entry here was stored by an earlier standby of this primary, so no ConfigBean is
        // built and configBean stays null for this group.
        if (primaryToStandbysMapFromTarget.containsKey(primDbUnq)) {
          standbyDbUnqs = primaryToStandbysMapFromTarget.get(primDbUnq);
        } else {
          List<String> primaryInfo = StandbyUtil.getPrimaryTargetNameAndType(haDBTargetItems.get(i).getTargetName(),
              haDBTargetItems.get(i).getTargetType(), repConn);
          if (LangUtil.isEmpty(primaryInfo)) {
            writer.writeToErrLogAndThrowException("PRIMARY_NOT_DISC",
                new String[] { haDBTargetItems.get(i).getTargetName(), haDBTargetItems.get(i).getTargetType() });
          }
          EMCredentialReference hostCredRef =
              RecUtils.getPreferredCredential(primaryInfo.get(0), primaryInfo.get(1), "host",
                  "DBHostCreds");
          EMCredentialReference dbCredRef =
              RecUtils.getPreferredCredential(primaryInfo.get(0), primaryInfo.get(1), primaryInfo.get(1),
                  "DBCredsSYSDBA");
          Connection targetConn = getTargetConnection(repConn, primaryInfo.get(0), primaryInfo.get(1), dbCredRef);
          if (targetConn == null) {
            writer.writeToErrLogAndThrowException("INIT_BKP_CONFIG_ERR_TGT_CONN",
                new String[] { primaryInfo.get(0), primaryInfo.get(1) });
          }
          String[] targetDetails;
          // The connection is closed even when the detail query fails.
          try {
            targetDetails = StandbyUtil.getDatabaseDetails(targetConn);
          } finally {
            JDBCUtil.close(targetConn);
          }
          // Index 3 holds the standby unique names separated by commas, e.g. "sb1,sb2" gives
          // ["sb1", "sb2"]. Nothing is trimmed, so a space after a comma stays part of the name.
          standbyDbUnqs = Arrays.asList(targetDetails[3].split(","));
          configBean = StandbyUtil.prepareConfigBean(primaryInfo.get(0), primaryInfo.get(1), dbCredRef, hostCredRef,
              getExecutionContext().getServletContext(), (OracleConnection) repConn);
        }
        // The group is the primary plus all its standbys. Every item in the list whose unique name
        // falls in this group is checked against the rules below.
        Set<String> dbUnqsOfDgMembers = new HashSet<String>();
        dbUnqsOfDgMembers.add(primDbUnq);
        dbUnqsOfDgMembers.addAll(standbyDbUnqs);
        String vpcUserInSDD = "";
        Set<String> rasBeingConfiguredToInSDD = new HashSet<String>();
        for (int j = 0; j < haDBTargetItems.size(); ++j) {
          if (haDBTargetItems.get(j).getSkipped()) {
            continue;
          }
          // Only items without a ConfigBean get this one; an item already holding one keeps it.
          if (configBean != null && haDBTargetItems.get(j).getConfigBean() == null) {
            haDBTargetItems.get(j).setConfigBean(configBean);
          }
          if (dbUnqsOfDgMembers.contains(haDBTargetItems.get(j).getDbUniqName())) {
            // Two members of one Data Guard configuration may not use the same RA target.
            if (rasBeingConfiguredToInSDD.contains(haDBTargetItems.get(j).getRaTargetName()))
              writer.writeToErrLogAndThrowException("SDD_MULTI_DB_SAME_RA",
                  new String[] { dbUnqsOfDgMembers.toString(), haDBTargetItems.get(j).getRaTargetName() });
            rasBeingConfiguredToInSDD.add(haDBTargetItems.get(j).getRaTargetName());
            // The first member with a VPC user sets the value the others must match, ignoring
            // case; an empty value never sets it.
            if (LangUtil.isEmpty(vpcUserInSDD)) {
              vpcUserInSDD = haDBTargetItems.get(j).getRcVpcUser();
            } else if (!vpcUserInSDD.equalsIgnoreCase(haDBTargetItems.get(j).getRcVpcUser())) {
              writer.writeToErrLogAndThrowException("SDD_MULTI_VPC_ERROR",
                  new String[] { dbUnqsOfDgMembers.toString() });
            }
          }
        }
        // Each primary unique name is validated once, however many of its members are in the list.
        processedPrimDbUnqForSDD.add(primDbUnq);
      }
      // For a standby whose primary has not been seen yet, the primary is looked up and added as
      // its own item so it can be validated too.
      if (!haDBTargetItems.get(i).isPrimary() && !primaryToStandbysMapFromTarget.containsKey(primDbUnq)) {
        List<String> primaryInfo = StandbyUtil.getPrimaryTargetNameAndType(haDBTargetItems.get(i).getTargetName(),
            haDBTargetItems.get(i).getTargetType(), repConn);
        if (LangUtil.isEmpty(primaryInfo)) {
          writer.writeToErrLogAndThrowException("PRIMARY_NOT_DISC",
              new String[] { haDBTargetItems.get(i).getTargetName(), haDBTargetItems.get(i).getTargetType() });
        }
        EMCredentialReference hostCredRef =
            RecUtils.getPreferredCredential(primaryInfo.get(0), primaryInfo.get(1), "host", "DBHostCreds");
        EMCredentialReference dbCredRef = RecUtils.getPreferredCredential(primaryInfo.get(0), primaryInfo.get(1),
            primaryInfo.get(1), "DBCredsSYSDBA");
        HaDBTargetItem haDBTargetItem = new HaDBTargetItem(primaryInfo.get(0), primaryInfo.get(1), "null",
            hostCredRef.getReferenceGuid(), dbCredRef.getReferenceGuid(), haDBTargetItems.get(i).getRcVpcUser(),
            haDBTargetItems.get(i).getRcLocalVpcUser(), "null", haDBTargetItems.get(i).getDoSendRedo(), "null",
            haDBTargetItems.get(i).getRtuPwd(), "null", haDBTargetItems.get(i).getRaTargetName(), "null", "null",
            "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null",
            "null", "null", "null", "null", "null", haDBTargetItems.get(i).getProtocol(), "null", "null");
        Connection targetConn = getTargetConnection(repConn, primaryInfo.get(0), primaryInfo.get(1), dbCredRef);
        if (targetConn == null) {
          writer.writeToErrLogAndThrowException("INIT_BKP_CONFIG_ERR_TGT_CONN",
              new String[] { primaryInfo.get(0), primaryInfo.get(1) });
        } 
        String[] targetDetails = null;
        try {
          targetDetails = StandbyUtil.getDatabaseDetails(targetConn);
        } finally {
          JDBCUtil.close(targetConn);
        }
        // When no details come back, the primary item is still added without roles or properties.
        if (targetDetails != null) {
          haDBTargetItem.setDbRoleFromDB(targetDetails[0]);
          haDBTargetItem.setDbUniqName(primDbUnq);
          haDBTargetItem.setPrmyDBUniqueName(primDbUnq);
          haDBTargetItem.setStbyDBUNs(targetDetails[3]);
          haDBTargetItem.setRecArea(targetDetails[5]);
          haDBTargetItem.setControlFileLoc(targetDetails[6]);
          haDBTargetItem.setArchivePolicy(targetDetails[7]);
          haDBTargetItem.setArchivelogMode(targetDetails[8]);
          haDBTargetItem.setDbID(targetDetails[9]);
          haDBTargetItem.setRedoTransportUser(targetDetails[10]);
          haDBTargetItem.setWalletRoot(targetDetails[11]);
          getDBProps(repConn, Arrays.asList(new HaDBTargetItem[] { haDBTargetItem }));
          if (StandbyUtil.isRaMemberOfDGConfig(haDBTargetItem.getTargetName(), haDBTargetItem.getTargetType(),
              haDBTargetItems.get(i).getRaTargetName(), dbCredRef, hostCredRef, repConn,
              getExecutionContext().getServletContext(), haDBTargetItems.get(i).getConfigBean())) {
            writer.writeToErrLogAndThrowException("SDD_RA_ALREADY_MEMBER",
                new String[] { haDBTargetItems.get(i).getRaTargetName(), haDBTargetItems.get(i).getTargetName(),
                    haDBTargetItems.get(i).getTargetType() });
          }
        }
        // Appending here grows the list the outer loop is walking; the bound is re-read each pass,
        // so this new primary item is visited later and goes through the primary checks at the end
        // of the loop.
        haDBTargetItems.add(haDBTargetItem);
        // Recording the primary's standbys lets other standbys of the same primary skip the lookup
        // above, and keeps this block from adding the same primary twice.
        primaryToStandbysMapFromTarget.put(primDbUnq, haDBTargetItem.getStbyDBUNs());
      }
      // Only primaries are checked for redo routes and existing RA membership. This covers
      // primaries added above, because the loop reaches them later.
      if (haDBTargetItems.get(i).isPrimary()) {
        EMCredentialReference dbCredRef = haDBTargetItems.get(i).getDBCredRef();
        EMCredentialReference hostCredRef = haDBTargetItems.get(i).getHostCredRef();
        Connection targetConn = getTargetConnection(repConn, haDBTargetItems.get(i).getTargetName(),
            haDBTargetItems.get(i).getTargetType(), dbCredRef);
        if (targetConn == null) {
          writer.writeToErrLogAndThrowException("INIT_BKP_CONFIG_ERR_TGT_CONN",
              new String[] { haDBTargetItems.get(i).getTargetName(), haDBTargetItems.get(i).getTargetType() });
        }
        // The connection is closed in finally, so it is released even when redo routes are found
        // and an exception is thrown.
        try {
          if (isRedoRoutesSetForAnyNonRAMemberInDG(haDBTargetItems.get(i), dbCredRef, hostCredRef, repConn, targetConn,
              haDBTargetItems.get(i).getConfigBean()))
            writer.writeToErrLogAndThrowException("SDD_REDO_ROUTES_SET", null);
        } finally {
          JDBCUtil.close(targetConn);
        }
        if (StandbyUtil.isRaMemberOfDGConfig(haDBTargetItems.get(i).getTargetName(),
            haDBTargetItems.get(i).getTargetType(), haDBTargetItems.get(i).getRaTargetName(), dbCredRef, hostCredRef,
            repConn, getExecutionContext().getServletContext(), haDBTargetItems.get(i).getConfigBean())) {
          writer.writeToErrLogAndThrowException("SDD_RA_ALREADY_MEMBER",
              new String[] { haDBTargetItems.get(i).getRaTargetName(), haDBTargetItems.get(i).getTargetName(),
                  haDBTargetItems.get(i).getTargetType() });
        }
      }
    }
  }
  
/**
 * This method is used to construct a list of standby databases, according to the target information present in the
 * primary database.
 * Prepare their wallet properties.
 * @param haDBTargetItems : List of primary databases.
 * @param primaryToStandbysMapFromTarget : Map of primary to standbys, based on information present in the target
 * @param repConn : Repository Connection
 * @param owner : owner of the credentials
 * @param followInputList : not used by this method.
 * @return nothing. the updated standby list will be present in their respective primary DBs.
 * @throws SQLException
 * @throws InterruptedException
 * @throws ProcedureException
 */

  private void prepareStandbyListAndPrepareWalletProps(List<HaDBTargetItem> haDBTargetItems,
      Map<String, List<String>> primaryToStandbysMapFromTarget, Connection repConn, String owner, boolean followInputList) throws SQLException, InterruptedException, ProcedureException
  {
   
   //Prepare a list of StandbyDatabase unique names and their primary index mapping
   List<String> allstbyDBUNs = new ArrayList<String>();
   // Keys are upper-cased standby unique names, so later lookups must upper-case too. If two
   // primaries list the same standby, the later primary's index wins. The standby is still added
   // to allstbyDBUNs once for each primary, so it is processed twice.
   Map<String, Integer> primToStbyDBUNMap = new HashMap<String, Integer>();
   List<HaDBTargetItem>  stbyHaDBTargetItems = new ArrayList<>();
    
       for(int i=0; i< haDBTargetItems.size(); i++){
        
        // Only primaries that are not skipped contribute standbys. A standby listed under a
        // skipped primary is never looked up.
        if(!haDBTargetItems.get(i).getSkipped() && haDBTargetItems.get(i).isPrimary())
        {
         List<String> stbyDBUNs = null;
         synchronized(primaryToStandbysMapFromTarget){
           stbyDBUNs =  primaryToStandbysMapFromTarget.get(haDBTargetItems.get(i).getPrmyDBUniqueName());
         }
         if(!LangUtil.isEmpty(stbyDBUNs))
         {
           for(String stby:stbyDBUNs)
           {
           primToStbyDBUNMap.put(stby.toUpperCase(), i);// DB UNIQUE NAME TO PRIMARY DB INDEX MAPPING
           allstbyDBUNs.add(stby);
           }
        }
       }
     }
    if (allstbyDBUNs == null || allstbyDBUNs.isEmpty())
    {
      //return if no standby db found.
      return;
    }
    writer
        .writeDebugMsgToJobLog(RecUtils.getHeader(MessageFormat.format(m_resourceBundle
            .getString("STBY_FETCH_PROPS_START"), new String[]
        {})));
    
    //Fetch the target details of the standby databases.
    List<String> dbUniqueNames = haDBTargetItems.stream().map(HaDBTargetItem::getDbUniqName)
 .collect(Collectors.toList());

Map<String, String[]> stbyDetailsMap = new HashMap<String, String[]>();

if (null != allstbyDBUNs && !allstbyDBUNs.isEmpty())   {

  long startTime = System.currentTimeMillis();
  writer.writeDebugMsgToJobLogWithStartTime(MessageFormat.format(m_resourceBundle
      .getString("STBY_TARGET_DETAILS_FETCH_START"), new String[]
  {}), startTime);
  
        stbyDetailsMap = StandbyUtil.getTargetDetails(allstbyDBUNs, repConn, true);
   writer.writeDebugMsgToJobLogWithElapsedTime(MessageFormat.format(m_resourceBundle
      .getString("STBY_TARGET_DETAILS_FETCH_SUCC"), new String[]
  {}), startTime);

}
for (String stby : allstbyDBUNs)
{
  String targetName = null;
  String targetType = null;
  String hostCredsGUID = null;
  String dbCredGUID = null;

  // This match is exact and case-sensitive, unlike the upper-cased map lookups. A name that
  // differs only in case falls through to the target details fetched from the repository.
  int stbyIndex = dbUniqueNames.indexOf(stby);

  if (stbyIndex != -1)
  {
    // The standby database is already in the given list: reuse its details.
    targetName = haDBTargetItems.get(stbyIndex).getTargetName();
    targetType = haDBTargetItems.get(stbyIndex).getTargetType();
    hostCredsGUID = haDBTargetItems.get(stbyIndex).getHostCredGUID();
    dbCredGUID = haDBTargetItems.get(stbyIndex).getDbCredGUID();
  }
  else
  {
    //Look up the standby database in the fetched target details
    String[] stbyDetails = stbyDetailsMap.get(stby.toUpperCase());
    
    // A standby needs both a target name (slot 0) and a target type (slot 1) in the repository.
    // Without them the job fails here; the reads below rely on the writer throwing.
    if(null == stbyDetails || stbyDetails.length < 2 || stbyDetails[0] == null || stbyDetails[1] == null)
    {
      writer
      .writeToErrLogAndThrowException(MessageFormat
          .format(m_resourceBundle.getString("STANDBY_NOT_DISCOVERED"), new String[]
          {
          stby
          }));
    }
    
    targetName = stbyDetails[0];
    targetType = stbyDetails[1];
    
    // This looks up the primary that listed this standby, so its credentials can be reused when it
    // has global scope.
    HaDBTargetItem primHaDBTargetItem = haDBTargetItems.get(primToStbyDBUNMap.get(stby.toUpperCase()));
    String primTgtName = primHaDBTargetItem.getTargetName();
    String primTgtType = primHaDBTargetItem.getTargetType();
    
    EMCredentialReference primHostCredRef;
    synchronized (hostCredRefMap)
    {
     // The credential maps are keyed as "name:type", for example "db1:oracle_database". Entries
     // cached by earlier items take precedence over the primary item's own references.
     primHostCredRef =  hostCredRefMap.get(primTgtName+":"+primTgtType);
     if(primHostCredRef == null){
       primHostCredRef = primHaDBTargetItem.getHostCredRef();
     }
    }
    
    EMCredentialReference primDBCredRef;
    synchronized (dbCredRefMap)
    {
    	primDBCredRef =  dbCredRefMap.get(primTgtName+":"+primTgtType);
     if(primDBCredRef == null){
     primDBCredRef = primHaDBTargetItem.getDBCredRef();
    }
    }

    m_logger.debug("checking for standby : " + targetName + ":"
        + targetType);
    
    m_logger.debug("checking global named credential for Primary :" + primTgtName + ":"
        + primTgtType + ":" + (primHostCredRef == null) + ":"
        + (primDBCredRef == null));

    try
    {
      EMCredentialReference hostCredRef;
      synchronized (hostCredRefMap)
      {
       hostCredRef = hostCredRefMap.get(targetName+":"+targetType); 
        if (hostCredRef != null && hostCredRef.getReferenceGuid() != null) {
        hostCredsGUID = hostCredRef.getReferenceGuid();
      }
      }

      // A credential from the cache takes priority, then a global-scope primary credential, then
      // the standby's preferred credential.
      if (hostCredRef == null && RecUtils.isGlobalCredScope(primHostCredRef))
      {
        // the primary has a global host credential: use it for the standby too.
        hostCredRef = primHostCredRef;
        hostCredsGUID = primHaDBTargetItem.getHostCredGUID();
        writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle
            .getString("USING_GLOBAL_HOST_CRED_FOR_STANDBY"), new String[]
            {
            targetName, targetType
            }));
      }

      if (hostCredRef == null)
      {
        hostCredRef = RecUtils.getPreferredCredential(targetName, targetType,
            "host",
            "DBHostCreds");
        // This dereferences the preferred-credential result without a null check. An exception
        // here is caught below and reported as a missing host credential.
        String credGuid = hostCredRef.getReferenceGuid(); 
		if (!StandbyUtil.checkEmpty(credGuid))
        {
          hostCredsGUID = credGuid;
          writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle
              .getString("USING_PREF_HOST_CRED_FOR_STANDBY"), new String[]
              {
              targetName, targetType
              }));
        }
      }
      
      // Caching under the standby's name and type lets the detail query and later items reuse the
      // same reference.
      if(hostCredRef != null){
        synchronized (hostCredRefMap)
        {
         hostCredRefMap.put(targetName+":"+targetType, hostCredRef);
        }
      }

    }
    catch (Exception e)
    {
      m_logger.error("Unable to fetch host credential reference for the target "
          + targetName + ":" + targetType, e);
      writer.writeToErrLogAndThrowException(MessageFormat.format(
          m_resourceBundle.getString("HOST_CREDS_NULL_ERROR"),
          new String[]
          {
          targetName, targetType
          }));
    }

    try
    {
      EMCredentialReference dbCredRef;
      synchronized (dbCredRefMap)
      {
        dbCredRef =  dbCredRefMap.get(targetName+":"+targetType);
       if (dbCredRef != null && dbCredRef.getReferenceGuid() != null) {
        dbCredGUID = dbCredRef.getReferenceGuid();
     }
      }

      if (dbCredRef == null && RecUtils.isGlobalCredScope(primDBCredRef))
      {
        // the primary has a global DB credential: use it for the standby too.
        dbCredRef = primDBCredRef;
        dbCredGUID = primHaDBTargetItem.getDbCredGUID();
        writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle
            .getString("USING_GLOBAL_DB_CRED_FOR_STANDBY"), new String[]
            {
            targetName, targetType
            }));
      }

      if (dbCredRef == null)
      {
        // The credential set for the database comes from the target type itself, where the host
        // lookup used "host".
        dbCredRef = RecUtils.getPreferredCredential(targetName, targetType,
            targetType, "DBCredsSYSDBA");
        String credGuid = dbCredRef.getReferenceGuid(); 
		if (!StandbyUtil.checkEmpty(credGuid))
        {
          dbCredGUID = credGuid;
          writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle
              .getString("USING_PREF_DB_CRED_FOR_STANDBY"), new String[]
              {
              targetName, targetType
              }));
        }
      }
      
      if(dbCredRef != null){
        synchronized (dbCredRefMap)
        {
         dbCredRefMap.put(targetName+":"+targetType, dbCredRef);
        }
      }
    }
    catch (Exception e)
    {
      m_logger.error("Unable to fetch database credential reference for the target "
          + targetName + ":" + targetType, e);
      writer.writeToErrLogAndThrowException(MessageFormat.format(
          m_resourceBundle.getString("DB_CREDS_NULL_ERROR"),
          new String[]
          {
          targetName, targetType
          }));
    }
  }
      
          // This runs for both branches. For standbys already in the input list, the GUIDs come
          // from the existing item, and references cached in the maps override the computed ones.
          GetCredentialReferences getCredentialReferences = new GetCredentialReferences(owner, targetName,targetType, dbCredGUID,hostCredsGUID, null, false).compute();
          
          EMCredentialReference hostCredRef;
          synchronized (hostCredRefMap)
          {
           if(hostCredRefMap.get(targetName+":"+targetType) != null)
           {
            hostCredRef = hostCredRefMap.get(targetName+":"+targetType);
           }
           else
           {
          hostCredRef = getCredentialReferences.getHostCredRef();
           }
          }
           
           EMCredentialReference dbCredRef;
           synchronized (dbCredRefMap)
           {
            if(dbCredRefMap.get(targetName+":"+targetType) != null)
            {
             dbCredRef = dbCredRefMap.get(targetName+":"+targetType);
            }
            else
            {
           	dbCredRef = getCredentialReferences.getDbCredRef();
            }
           }
       
        HaDBTargetItem stbyHaDBTargetItem = new HaDBTargetItem(targetName,targetType);
           
        stbyHaDBTargetItem.setDBCredRef(dbCredRef);
          stbyHaDBTargetItem.setHostCredRef(hostCredRef);
        stbyHaDBTargetItem.setHostCredGUID(hostCredsGUID);
        stbyHaDBTargetItem.setDbCredGUID(dbCredGUID);
        stbyHaDBTargetItem.setDbName(stby);
        stbyHaDBTargetItem.setDbUniqName(stby);
        
      stbyHaDBTargetItems.add(stbyHaDBTargetItem);
    }
  
  long startTime = System.currentTimeMillis();
  writer.writeDebugMsgToJobLogWithStartTime(MessageFormat.format(m_resourceBundle
      .getString("STBY_FETCH_PROPS_START"), new String[]
  {}),startTime);
  
  getDBProps(repConn, stbyHaDBTargetItems);
  
  writer.writeDebugMsgToJobLogWithElapsedTime(MessageFormat.format(m_resourceBundle
      .getString("STBY_DB_PROPS_FETCH_SUCC"), new String[]
  {}),startTime);
  

  // copy the properties of the matching target, or else of the primary, into each standby
  for(int idx=0; idx< stbyHaDBTargetItems.size(); idx++)
  {
    int i = idx;
    String walletLocation = "null";
    
    HaDBTargetItem stbyHaDBTargetItem = stbyHaDBTargetItems.get(idx);

    // When the standby is also an input target, it takes that target's properties and wallet
    // location. Otherwise it copies the primary's properties, its wallet location stays the string
    // "null", and its redo source is set to the primary in ASYNC mode.
    int targetNameIdx = RecUtils.getHaDBTargetItemIndexFromList(
        stbyHaDBTargetItems.get(i).getTargetName(),
        stbyHaDBTargetItems.get(i).getTargetType(), haDBTargetItems);

    // A newly built item is not marked skipped unless getDBProps marked it. Skipped standbys are
    // not attached to any primary, but they still go through the detail fetch and wallet
    // preparation below.
    if(!stbyHaDBTargetItem.getSkipped()){
      if (targetNameIdx != -1)
      {
        i = targetNameIdx;
        walletLocation = haDBTargetItems.get(i).getWalletLocation();
      }
      else
      {
        i = primToStbyDBUNMap.get(
            stbyHaDBTargetItem.getDbName().toUpperCase());
      }
      stbyHaDBTargetItem.copyProps(haDBTargetItems.get(i));
      stbyHaDBTargetItem.setWalletLocation(walletLocation);
      if(targetNameIdx==-1)
      {
        stbyHaDBTargetItem.setRedoRoute("");
        stbyHaDBTargetItem.setRedoSourceTargetName(haDBTargetItems.get(i).getTargetName());
        stbyHaDBTargetItem.setRedoSourceTargetType(haDBTargetItems.get(i).getTargetType());
        stbyHaDBTargetItem.setRedoSourceXptMode("ASYNC");
      }
      stbyHaDBTargetItem.setDbRoleFromDB("PHYSICAL STANDBY"); 
      stbyHaDBTargetItem.setAmdbTargetListName("stbyamdbTarget");
      // Each standby is attached to the primary that listed it, found by upper-cased unique name.
      // This is not necessarily the item its properties were copied from.
      haDBTargetItems.get(primToStbyDBUNMap.get(stbyHaDBTargetItem.getDbName().toUpperCase())).addStbyTarget(stbyHaDBTargetItem);
    }
    
  }

  startTime = System.currentTimeMillis();
 
  
  writer.writeDebugMsgToJobLogWithStartTime(MessageFormat.format(m_resourceBundle
      .getString("STBY_DB_DETAILS_FETCH_START"),new String[]{}),startTime);
  
  // There is one thread for each standby item. Items skipped by the availability check below still
  // count, so the pool can have idle threads. An empty list cannot reach this point, because the
  // method returns early when no standby was found.
  int numThreads = stbyHaDBTargetItems.size();
  ExecutorService executorService = new ThreadPoolExecutor(numThreads,
          numThreads, 0L, TimeUnit.MILLISECONDS,
          new LinkedBlockingQueue<Runnable>());

  AtomicBoolean hasExceptionOccured = new AtomicBoolean(false);
  // The tasks write these three slots without a lock. When several tasks fail, the slots can hold
  // a mix of values from different failures, and only the message in slot 0 is passed to the
  // thrown exception.
  String[] exceptionInfo = new String[3];
  // The security context is taken from the calling thread here and set again inside each task.
  // This lets the pool threads run their credential and connection work under the same context.
  EMSecurityContext emSecCtx = EMSecurityContext.getSecurityContext();
  AtomicReference<Throwable> stackTrace = new AtomicReference<Throwable>();
  // The pool's queue has no bound, so every submit below returns at once. The hasExceptionOccured
  // check after each submit therefore only sees failures from tasks that already finished; a
  // failure that comes later is caught after awaitTermination instead.
  try
  {
    for (int i = 0; i < stbyHaDBTargetItems.size(); i++)
    {
      int iter = i;
      String availabilityStatus = stbyHaDBTargetItems.get(i).getAvailabilityStatus();
      // A status of null or "1" is treated as available. Any other status skips the detail query,
      // and that item's control file, recovery area, DBID and wallet root stay unset.
      if (availabilityStatus == null || "1".equals(availabilityStatus))
      {
        executorService.submit(() -> {
          String targetName1 = stbyHaDBTargetItems.get(iter).getTargetName();
          String targetType1 = stbyHaDBTargetItems.get(iter).getTargetType();

          EMSecurityContext.setSecurityContext(emSecCtx);
          try
          {
            EMCredentialReference dbCredRef1;
            synchronized (dbCredRefMap)
            {
              dbCredRef1 = dbCredRefMap.get(targetName1 + ":" + targetType1);
            }
            // The result array is indexed 0 to 5 in the column order of the query in
            // getStandbyTargetDetails. Reordering the SELECT columns requires changing these
            // setters to match.
            String[] targetDetails = getStandbyTargetDetails(targetName1, targetType1, dbCredRef1);
            stbyHaDBTargetItems.get(iter).setControlFileLoc(targetDetails[0]);
            stbyHaDBTargetItems.get(iter).setRecArea(targetDetails[1]);
            stbyHaDBTargetItems.get(iter).setArchivelogMode(targetDetails[2]);
            stbyHaDBTargetItems.get(iter).setDbID(targetDetails[3]);
            stbyHaDBTargetItems.get(iter).setRedoTransportUser(targetDetails[4]);
            stbyHaDBTargetItems.get(iter).setWalletRoot(targetDetails[5]);
          } catch (Exception e1)
          {
            m_logger.error(
                "InitBackupConfigAMDP.pSLAPWP(): Exception occured while preparing wallet properties for standby list of database: "
                    + targetName1 + ":"
                    + targetType1, e1);
            hasExceptionOccured.set(true);
            exceptionInfo[0] = e1.getMessage();
            exceptionInfo[1] = targetName1;
            exceptionInfo[2] = targetType1;
            stackTrace.set(e1);
          }
        });
        if(hasExceptionOccured.get()){
          executorService.shutdownNow();
          break;
        }
      }
    }
    executorService.shutdown();
    // The wait has no timeout, so a task that hangs keeps this job waiting indefinitely.
    executorService.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
  }
  finally
  {
    // This runs on every path out of the try. It stops the worker threads even when shutdown or
    // awaitTermination is skipped because of an exception.
    executorService.shutdownNow();
  }
  
  if (hasExceptionOccured.get())
  {
    m_logger.error("An error occured while fetching the database details for the database: " + exceptionInfo[1] + ":" + exceptionInfo[2], stackTrace.get());
    writer.writeErrMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("STBY_DB_DETAILS_FETCH_ERR"), new String[]{exceptionInfo[1], exceptionInfo[2]}));
    writer.writeToErrLogAndThrowException(exceptionInfo[0]);
  }
  
  writer.writeDebugMsgToJobLogWithElapsedTime(MessageFormat.format(m_resourceBundle
      .getString("STBY_DB_DETAILS_FETCH_SUCC"), new String[]
  {}),startTime);
  
  startTime = System.currentTimeMillis();
  writer.writeDebugMsgToJobLogWithStartTime(MessageFormat.format(m_resourceBundle
      .getString("PREPARE_STANDBY_WALLET_PROPS_START"), new String[]
  {}),startTime);
  prepareWalletProperties(repConn, stbyHaDBTargetItems, false, null, owner);
  
  writer.writeDebugMsgToJobLogWithElapsedTime(MessageFormat.format(m_resourceBundle
      .getString("PREPARE_STANDBY_WALLET_PROPS_SUCC"), new String[]
  {}),startTime);
  writer.writeDebugMsgToJobLog(RecUtils.getHeader(MessageFormat.format(m_resourceBundle
      .getString("STBY_FETCH_PROPS_END"), new String[]
  {}))+"\n");
  // Prepare instance list for rac DBs
  prepareInstanceListAndSetWalletProps(repConn, stbyHaDBTargetItems, null, owner, false);
  }

  /**
   * Opens a connection to the standby and reads its control file, recovery area, log mode, DBID,
   * redo transport user and wallet root, in that array order. If no connection or no row is
   * returned, all six slots stay null.
   */
  private String[] getStandbyTargetDetails(String targetName, String targetType, EMCredentialReference dbCredRef) throws EMCredentialException, SQLException, Exception
  {
    String[] result = new String[6];
    Connection targetConn = null;
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      targetConn = createTargetConnection(targetName, targetType, dbCredRef);
      if (targetConn != null)
      {
        m_logger.debug("InitBackupConfigAMDP:getStandbyTargetDetails() get the standby target details");
        stmt = (OraclePreparedStatement) targetConn.prepareStatement("SELECT\n"
            + "    (SELECT cf.value FROM v$parameter cf WHERE cf.name = 'control_files') AS control_file_name,\n"
            + "    (SELECT fra.name FROM v$recovery_file_dest fra) AS fast_recovery_area,\n"
            + "    (SELECT log_mode FROM v$database) AS archive_log_mode,\n"
            + "    (SELECT dbid FROM v$database) AS dbid,\n"
            + "    (select value from v$parameter where name='redo_transport_user') as redo_transport_user,\n"
            + "    (select value FROM v$parameter where lower(name) = 'wallet_root') AS wallet_root\n"
            + "FROM dual");
        rs = stmt.executeQuery();
        if (rs.next())
        {
          result[0] = rs.getString(1); //control file name
          result[1] = rs.getString(2); // fast recovery area
          result[2] = rs.getString(3); // archive log mode existing
          result[3] = rs.getString(4); // db id
          result[4] = rs.getString(5); // redo transport user
          result[5] = rs.getString(6); // wallet root

          // For RAC, the wallet root must match on every instance. A mismatch fails this target,
          // and therefore the whole standby preparation.
          if(targetType.equalsIgnoreCase("rac_database"))
          {
            if(!verifyWalletRoot(targetConn))
            {
              throw new Exception("The wallet root is not same across all instances for the database " + targetName + ":" + targetType);
            }
          }
        }
      }
    }
    catch (SQLException ex)
    {
      m_logger.error("InitBackupConfigAMDP:getStandbyTargetDetails() SQLException\n", ex);
      // Only the message is kept in the rethrown exception. The original SQLException and its
      // stack trace appear only in the log line above.
      throw new Exception(ex.getMessage());
    }
    finally
    {
      JDBCUtil.close(targetConn, stmt, rs);
    }
    return result;
  }

  private void checkIfTargetIsToBeSkipped(HaDBTargetItem haDBTargetItem, String repViewOwner, Connection oracleRepConn, 
          boolean recFromProvHATargetScreenMode, boolean isEligibleForDG, boolean isPrmyNotSpecifiedInCLIInput, List<String> inputDBList,
          boolean page2AddTargetCall, List<String> jobOutputMessage) throws SQLException, ProcedureException
  {
    final String targetName = haDBTargetItem.getTargetName();
    final String targetType = haDBTargetItem.getTargetType();
    String avilStatus = haDBTargetItem.getAvailabilityStatus();
    // Availability is checked live only when the stored status is present and not "1"; a null
    // status skips this check.
    if ((avilStatus != null) && (!"1".equals(avilStatus)))
    {
      EMCredentialReference dbCredRef =  new GetCredentialReferences(repViewOwner,        
          targetName, targetType, haDBTargetItem.getDbCredGUID(), null,
          null, false).compute().getDbCredRef();
      boolean targetAvailability = RecUtils.isTargetAvailable(oracleRepConn, 
              targetName, targetType, dbCredRef);
      if (!targetAvailability)
      {
        haDBTargetItem.setSkipped(true);
        haDBTargetItem.setSkipReason(addSkipMessage(HaDBTargetItem.SKIP_REASON.DB_TGT_NOT_AVAIL));
        // An unavailable target is always marked skipped, but messages are added only for the
        // add-target page; on other paths the method ends here.
        if (page2AddTargetCall)
        {
          jobOutputMessage.add(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("START_PROCESS"), new String[] { targetName, targetType })));
          jobOutputMessage.add(MessageFormat.format(m_resourceBundle.getString("DOWN_SKIP"), new String[] { targetName, targetType }));
          jobOutputMessage.add(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("END_PROCESS"), new String[] { targetName, targetType })));
        }
        return;
      }
    }
    // All remaining checks apply only to the add-target page.
    if (!page2AddTargetCall)
    {
      return;
    }
    // Primaries and standbys are skipped when any Data Guard member is down, unless the config is
    // CUSTOM_DG and the call comes from the JET UI.
    if (((haDBTargetItem.isPrimary()) || (haDBTargetItem.isStandby())) && (!("CUSTOM_DG".equalsIgnoreCase(setupConfig)) || (!"True".equalsIgnoreCase(isCallingFromJETUI))))
    {   
      ArrayList<ArrayList<String>> downDgMembers = RecUtils.getAllDownDBDGMembers(oracleRepConn, haDBTargetItem.getTargetGUID());
      if ((downDgMembers != null) && (!downDgMembers.isEmpty()))
      {
        haDBTargetItem.setSkipped(true);
        haDBTargetItem.setSkipReason(addSkipMessage(HaDBTargetItem.SKIP_REASON.DG_MEMBER_DOWN));
        jobOutputMessage.add(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("START_PROCESS"), new String[] { targetName, targetType })));
        jobOutputMessage.add(MessageFormat.format(m_resourceBundle.getString("DG_MEMBER_DOWN_SKIP"), new String[] { targetName, targetType }));
        for (ArrayList<String> downDBDGMember : downDgMembers)
        {
          // Each row holds at least two values, written as "first:second".
          jobOutputMessage.add((String)downDBDGMember.get(0)+":"+(String)downDBDGMember.get(1));
        }
        jobOutputMessage.add(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("END_PROCESS"), new String[] { targetName, targetType })));
        return;
      }
    }
    // In the normal screen mode, a DG-eligible run skips databases outside Data Guard, and a
    // non-DG run skips primaries and standbys.
    if (!recFromProvHATargetScreenMode)
    {
      if (isEligibleForDG)
      {
        if ((!haDBTargetItem.isStandby()) && (!haDBTargetItem.isPrimary()))
        {
          haDBTargetItem.setSkipped(true);
          haDBTargetItem.setSkipReason(addSkipMessage(HaDBTargetItem.SKIP_REASON.USE_NODG_CONFIG));
          jobOutputMessage.add(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("START_PROCESS"), new String[] { targetName, targetType })));
          jobOutputMessage.add(MessageFormat.format(m_resourceBundle.getString("USE_NODG_CONFIG"), new String[] { targetName, targetType }));
          jobOutputMessage.add(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("END_PROCESS"), new String[] { targetName, targetType })));
          return;
        }
      }
      else if ((haDBTargetItem.isStandby()) || (haDBTargetItem.isPrimary()))
      {
        haDBTargetItem.setSkipped(true);
        haDBTargetItem.setSkipReason(addSkipMessage(HaDBTargetItem.SKIP_REASON.USE_DG_CONFIG));
        jobOutputMessage.add(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("START_PROCESS"), new String[] { targetName, targetType })));
        jobOutputMessage.add(MessageFormat.format(m_resourceBundle.getString("USE_DG_CONFIG"), new String[] { targetName, targetType }));
        jobOutputMessage.add(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("END_PROCESS"), new String[] { targetName, targetType })));
        return;
      }
    }
   
    // Integer.MAX_VALUE stands for "not looked up" for non-standby items, so only a standby can
    // hit the -1 case below.
    int index=Integer.MAX_VALUE;
    if (haDBTargetItem.isStandby())
    {
      // indexOf returns -1 when the primary's unique name is not in inputDBList; a null list
      // throws NullPointerException here.
      index=inputDBList.indexOf(haDBTargetItem.getPrmyDBUniqueName());
      /*
       * Skip a standby whose primary is not in the input list of databases.
       * This doesn't apply to calls from the JET UI or to standbys of the
       * SPECIFIED_DB_DG config.
      */
      if ((index== -1) && (!"True".equalsIgnoreCase(this.isCallingFromJETUI)) && (!"SPECIFIED_DB_DG".equalsIgnoreCase(this.setupConfig)))
      {
            jobOutputMessage.add(RecUtils.getHeader(MessageFormat.format(
                m_resourceBundle.getString("START_PROCESS"), new String[]
                { targetName, targetType })));
            jobOutputMessage.add(MessageFormat.format(m_resourceBundle.getString("PRIMARY_NOT_FOUND_INPUT"), new String[]
                { targetName, targetType })); 
            jobOutputMessage.add(RecUtils.getHeader(MessageFormat.format(
              m_resourceBundle.getString("END_PROCESS"), new String[]
              { targetName, targetType })));
            haDBTargetItem.setSkipped(true);
            haDBTargetItem.setSkipReason(addSkipMessage(HaDBTargetItem.SKIP_REASON.PRIMARY_NOT_FOUND));    
      }      
    }
  }
  
  private void prepareWalletProperties(Connection repConn,
      final List<HaDBTargetItem> haDBTargetItems, final boolean page2AddTargetCall, final List<String> inputDBList, final String repViewOwner) 
          throws InterruptedException, ProcedureException
  {    
      EMSecurityContext emSecCtx = EMSecurityContext.getSecurityContext();
       
      final AtomicBoolean hasExceptionOccured = new AtomicBoolean(false);
      // Several tasks can fail and each one overwrites these slots without locking, so the
      // message, target name and type reported may come from different failures.
      final String [] exceptionInfo = new String[3];
      final AtomicReference<Throwable> stackTrace = new AtomicReference<>();
      // One worker thread per item, with an unbounded queue, so every submitted task starts at
      // once; an empty list makes a pool size of zero, which ThreadPoolExecutor rejects with
      // IllegalArgumentException.
      int numThreads = haDBTargetItems.size();
   
      ExecutorService executorService =  
              new ThreadPoolExecutor(numThreads, numThreads,
              0L, TimeUnit.MILLISECONDS,
              new LinkedBlockingQueue<Runnable>());
        
      try {
       for(int i = 0; i < haDBTargetItems.size(); i++)
      {        
        final int iter = i;
       
        // Items already marked skipped by checkIfTargetIsToBeSkipped get no remote work and no
        // thread.
        if( haDBTargetItems.get(i).getSkipped())
        {
          continue;
        }
        // On the add-target page, a standby whose primary is in the input list, or any standby
        // under SPECIFIED_DB_DG, is left out here.
        if ( page2AddTargetCall )
        {
              if (haDBTargetItems.get(i).isStandby() && inputDBList != null &&
           ((inputDBList.contains(haDBTargetItems.get(i).getPrmyDBUniqueName())
           || ("SPECIFIED_DB_DG".equalsIgnoreCase(this.setupConfig)))))
              {
                  continue;
              }
        }  
        
        final String targetNm= haDBTargetItems.get(iter).getTargetName();
        final String targetTy= haDBTargetItems.get(iter).getTargetType();
        haDBTargetItems.get(iter).getHostCredGUID();
     
        executorService.submit(() -> {
          //catch any exception and record it in the hasExceptionOccured flag.
          //Once all tasks are finished, the error is reported and thrown
          //from the main thread.
          
          EMSecurityContext.setSecurityContext(emSecCtx);
          try
          {
            EMCredentialReference hostCredRef= haDBTargetItems.get(iter).getHostCredRef();
            if( hostCredRef != null )
            {
              // The key is "name:type", for example "orcl:oracle_database"; the map is
              // synchronized because tasks put entries at the same time.
              this.hostCredRefMap.put(haDBTargetItems.get(iter).getTargetName()+":"+ 
                      haDBTargetItems.get(iter).getTargetType(), hostCredRef);
            }
            boolean isCRS = false;
            isCRS = RecUtils.isTargetHASManaged(repConn, haDBTargetItems.get(iter).getTargetName(), haDBTargetItems.get(iter).getTargetType(),
                    hostCredRef, NLSUtil.getClientLocale(), DBVerify
                    .getOMSPerlPath(getExecutionContext()
                    .getServletContext(),null), haDBTargetItems.get(iter).getOracleHome(), haDBTargetItems.get(iter).getDbName());
            haDBTargetItems.get(iter).setCRSEnv(isCRS);

            String tnsAdmin= RecUtils.getTNSAdmin (repConn, getExecutionContext().getServletContext(),
                    haDBTargetItems.get(iter), NLSUtil.getClientLocale());

            haDBTargetItems.get(iter).setTNSAdmin(tnsAdmin);
            
            // The Oracle base home is used in generateNetworkPath, so it must be set
            if( tnsAdmin != null && !checkEmpty(haDBTargetItems.get(iter).getOracleBaseHome()))
            {
              String networkPath= RecUtils.generateNetworkPath (tnsAdmin, 
                      haDBTargetItems.get(iter).getOracleBaseHome());

              haDBTargetItems.get(iter).setNetworkPath(networkPath);
              String sqlnetFilePath= RecUtils.getNetworkPathAndFile ("sqlnet.ora", 
                      networkPath);

              if(!checkEmpty(sqlnetFilePath ))
              {

                //here, backup sqlnet now
                String suffix= "." + String.valueOf(System.currentTimeMillis());

                String backupSqlnetFile= sqlnetFilePath + suffix;     
                m_logger.debug("NetConfigHandler.readSQLNet(): backupSqlnetFile="+backupSqlnetFile);
                m_logger.debug("NetConfigHandler.readSQLNet(): backup sqlnet.ora file..."); 
                ArrayList params = NetConfigHandler.backupSqlnetFile(repConn, getExecutionContext().getServletContext(),
                  targetNm, targetTy, hostCredRef,sqlnetFilePath, backupSqlnetFile, NLSUtil.getClientLocale());
                String exitVal = (String) params.get(0);
                String severity = (String) params.get(1);
                String errMsg = (String) params.get(2);
                String output = "0";
                // A fourth element, when present, says whether sqlnet.ora existed, with "1"
                // meaning it did; without it the file is treated as absent.
                if(params.size() > 3)
                  output = (String) params.get(3); // sqlnet.ora exist or non-existence
                if(output.trim().equals("1")){
                  haDBTargetItems.get(iter).setSQLNetExisting(true);
                }
                else{
                  haDBTargetItems.get(iter).setSQLNetExisting(false);
                }                 
                // A non-numeric exit value throws NumberFormatException, which the catch below
                // records like any other task failure.
                int errcode = Integer.parseInt(exitVal);

                // setBackupSQLNetDone is reached only after a zero exit code.
                if(errcode != 0)
                throw new Exception(errMsg);
                m_logger.debug("NetConfigHandler.readSQLNet(): sqlnet.ora file has been backed up for target "+targetNm+":"+targetTy);                                                   
                haDBTargetItems.get(iter).setBackupSQLNetDone(true);

                String tmpSQLNetFilePath = NetConfigHandler.getSqlnetFile(repConn,  
                      targetNm, targetTy, hostCredRef, sqlnetFilePath, NLSUtil.getClientLocale()); 
                // When no separate temporary copy path is returned, the original sqlnet.ora path
                // is used.
                if( checkEmpty(tmpSQLNetFilePath) )
                {
                  tmpSQLNetFilePath = sqlnetFilePath;
                }
                haDBTargetItems.get(iter).setTmpSQLNetFilePath(tmpSQLNetFilePath);

                boolean isUnix= false;

                isUnix = ConfigUtil.isTargetOSUnix(repConn, haDBTargetItems.get(iter).getHost(), "host");                   
                // Checks for the auto-login wallet file under ORACLE_BASE/admin/dbName/wallet,
                // with the path separator chosen by the host's OS.
                String paraPhrase = haDBTargetItems.get(iter).getOracleBase()+slash(isUnix)+"admin"+slash(isUnix)+haDBTargetItems.get(iter).getDbName()+slash(isUnix)+"wallet"+slash(isUnix)+"cwallet.sso";
                                                          
                params = DBVerify.fileExists(haDBTargetItems.get(iter).getHost(), "host", hostCredRef,
                        paraPhrase, Locale.getDefault());
                String defWalletLocStr= "$ORACLE_BASE"+slash(isUnix)+"admin"+slash(isUnix)+"$ORACLE_UNQNAME"+slash(isUnix)+"wallet";

                // A null result, or a non-empty error text in element 2, is reported with the
                // default wallet location; element 3 equal to "OK" means the wallet exists there.
                if( params == null )
                {
                  writer.writeToErrLogAndThrowException("DEFAULT_WALLET_EXIST_CHECK_FAIL", new String[] {defWalletLocStr});
                }
                if(params.size() > 3 && ((String) params.get(2)).length() != 0)
                {
                  writer.writeToErrLogAndThrowException("DEFAULT_WALLET_EXIST_CHECK_FAIL", new String[] {defWalletLocStr,(String)params.get(2)});
                }
                if(params.size() > 3 && ((String) params.get(3)).equals("OK")){
                      haDBTargetItems.get(iter).setDefaultLocExists(true);
                }
                Map<String,String> crsEnvVariables = RecUtils.getSrvctlEnv(repConn,haDBTargetItems.get(iter).getTargetName(),
                                      haDBTargetItems.get(iter).getTargetType(),hostCredRef, NLSUtil.getClientLocale(),DBVerifyRemoteOp.getOMSPerlPath(this.getExecutionContext().getServletContext(), null) ,
                                      haDBTargetItems.get(iter).getOracleHome(), haDBTargetItems.get(iter).getDbName());
                haDBTargetItems.get(iter).setCrsEnvVariables(crsEnvVariables); 
             }
          }
          }
          catch(Exception e)
          {
            m_logger.error("InitBackupConfigAMDP.prepareWalletProperties(): Exception occured while Preparing wallet properties for database: " +
                          targetNm  + ":"  + targetTy , e);
            hasExceptionOccured.set(true);
            exceptionInfo[0] = e.getMessage();
            exceptionInfo[1] = targetNm;
            exceptionInfo[2] = targetTy;
            stackTrace.set(e);
          }          
        });
        
        // This only sees a failure from a task that has already finished, so tasks submitted
        // earlier may still be running; shutdownNow interrupts them and no further items are
        // submitted.
        if( hasExceptionOccured.get() )
        {
          executorService.shutdownNow();
          break;
        }
      }

      executorService.shutdown();
      // Waits with no practical time limit, so the method returns only after every submitted task
      // has ended; the results on the items are read after this point.
      executorService.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
      } finally {
          // Runs even when awaitTermination is interrupted, so worker threads are not left behind.
          executorService.shutdownNow();
      }
      
      // A task failure is logged against the target in exceptionInfo, written to the job log, and
      // rethrown from the calling thread, since exceptions inside the tasks never reach it.
      if( hasExceptionOccured.get() )
      {
        // Include Targetname as parameters
        m_logger.error("An error occured while performing remote operations for the database: " + exceptionInfo[1] + ":" + exceptionInfo[2], stackTrace.get());
        writer.writeErrMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("PREPARE_WALLET_PROPS_ERR"), new String[]{ exceptionInfo[1], exceptionInfo[2]}));
        writer.writeToErrLogAndThrowException(exceptionInfo[0]);
      }
  }

    static {
        m_logger = new EMLogger("InitBackupConfigAMDP.class");
    }

	private void setProperties(List<HaDBTargetItem> haDBTargetItems,
			ExecutionData ed, Connection repConn,
			Target dbTargetItem, HaDBTargetItem haDBTargetItem, String owner,
			GetCredentialReferences credRefs,
			Set<RAObject> recoveryAppliances,
			String trustedCert, Boolean isAsync, List<String> jobOutputs)
			throws SQLException, ProcedureException, LockedVariableException, EMCredentialException, CredentialException, Exception {

		String raTargetName = haDBTargetItem.getRaTargetName();
		String protocol = haDBTargetItem.getProtocol();
		String raTlsMode = null;
		String raBaseCredGuid = "";

		AMDatabaseData amdbData = null;
		// The RA database data is loaded and checked once per RA target name and reused for later
		// databases on the same RA.
		synchronized (amdbDataToRAMap) {
		if (!amdbDataToRAMap.containsKey(raTargetName)) {
			amdbData = new AMDatabaseData();
			amdbData.getAMDatabaseData(repConn, raTargetName);
			checkRaDbUnqUniquenessInEM(repConn, amdbData.getDBName(), raTargetName);
			amdbDataToRAMap.put(raTargetName, amdbData);
		} else
			amdbData = amdbDataToRAMap.get(raTargetName);
		}

		raBaseCredGuid = RecUtils.getRaBaseCredGUID(repConn, amdbData.getTargetGUID());

		String dbVersion = haDBTargetItem.getDbVersion();
		// The override is reset first and set again below only when a preferred connect descriptor
		// is given.
		haDBTargetItem.setOverrideConnDesc("null");
		raTlsMode = getRAMode(raTargetName, repConn, raTLSModeMap);
		boolean isDB19orhigher = DBParamsObject.isDB190orHigher(dbVersion);
		// The trusted certificate is worked out before choosing the protocol, since the protocol
		// for 19c and higher depends on it.
		trustedCert = getTrustedCert(raBaseCredGuid, trustedCert);
		if (isDB19orhigher)
		    protocol = AmObject.getValidProtocol(raTlsMode, protocol, trustedCert);
		else
		    protocol = AmObject.getProtocolForDBLowerThan19(protocol, raTlsMode);

		// With no preferred descriptor, a wallet alias for the RA is used instead. isAsync sends
		// messages to jobOutputs rather than writing to the log directly.
		if(checkEmpty(haDBTargetItem.getPreferredRAConnDesc())) {
		    haDBTargetItem.setPreferredRAConnDesc(AmObject.getWalletAlias(repConn, raTargetName, null, dbTargetItem.getName(), dbTargetItem.getType(), protocol, false));
	        if (isAsync) {
	            jobOutputs.add(MessageFormat.format(m_resourceBundle.
	            getString("INIT_BKP_CONFIG_UNSET_OVERRIDE_CONN_DESC"),
	                new String[] { dbTargetItem.getName(), dbTargetItem.getType() }));
	        } else {
	          writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.
	              getString("INIT_BKP_CONFIG_UNSET_OVERRIDE_CONN_DESC"), new String[] {dbTargetItem.getName(), dbTargetItem.getType() }));
	        }
		} else {
		    haDBTargetItem.setOverrideConnDesc(haDBTargetItem.getPreferredRAConnDesc());
		    if (isAsync) {
	            jobOutputs.add(MessageFormat.format(m_resourceBundle.
	            getString("INIT_BKP_CONFIG_SET_OVERRIDE_CONN_DESC"),
	                new String[] { haDBTargetItem.getPreferredRAConnDesc(), dbTargetItem.getName(), dbTargetItem.getType() }));
	        } else {
	          writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.
	              getString("INIT_BKP_CONFIG_SET_OVERRIDE_CONN_DESC"), new String[] {haDBTargetItem.getPreferredRAConnDesc(), dbTargetItem.getName(), dbTargetItem.getType() }));
	        }
		}

		boolean isCrsEnv = haDBTargetItem.isCRSEnv();
        // Forcing the CRS setenv only applies in a CRS environment, so elsewhere the flag is
        // turned off with a warning.
        if (Boolean.parseBoolean(haDBTargetItem.getForceCrsSetEnv()) && !isCrsEnv) {
            if (isAsync) {
                String warning = RecUtils.formatMessageToWarningType(m_resourceBundle.getString("CRS_SETENV_FLAG_NOT_HONORED"));
                jobOutputs.add(warning);
            } else {
                writer.writeWarningMsgToJobLog(m_resourceBundle.getString("CRS_SETENV_FLAG_NOT_HONORED"));
            }
            haDBTargetItem.setForceCrsSetEnv(Boolean.toString(false));
        }

        boolean isArchiveLogModeEnabled = false;
        // A stored archive log mode is used when present; only when it is null is the database
        // queried.
        if (haDBTargetItem.getArchivelogMode() != null)
            isArchiveLogModeEnabled = haDBTargetItem.getArchivelogMode().trim().equalsIgnoreCase("ARCHIVELOG");
        else
            isArchiveLogModeEnabled = RecUtils.isArchiveLogModeEnabled(dbTargetItem.getName(), dbTargetItem.getType(), credRefs.getDbCredRef());

        // Redo cannot be sent without archive log mode, so the request is turned off with a
        // warning before the redo properties are set.
        if (Boolean.parseBoolean(haDBTargetItem.getDoSendRedo()) && !isArchiveLogModeEnabled) {
            if (isAsync) {
                String warning = RecUtils.formatMessageToWarningType(m_resourceBundle.getString("NO_ARCHIVELOG_NO_REDO"));
                jobOutputs.add(warning);
            } else {
                writer.writeWarningMsgToJobLog(m_resourceBundle.getString("NO_ARCHIVELOG_NO_REDO"));
            }
            haDBTargetItem.setDoSendRedo(Boolean.toString(false));
        }

        setCommonProperties(dbTargetItem, credRefs.getDbCredRef(),
				haDBTargetItem, owner, repConn, ed, isAsync, jobOutputs);

		// Any non-empty alternate RA value switches the RA, redo, wallet and RMAN steps below to
		// the alternate RA setup.
		boolean isAlternateRaConf = !checkEmpty(haDBTargetItem
				.getAlternateRA());

		setRAProperties(dbTargetItem, haDBTargetItem, credRefs, repConn, ed,
				recoveryAppliances, protocol, isAlternateRaConf, isAsync, jobOutputs);

		setAlternateRAProperties(repConn,
				dbTargetItem, haDBTargetItem, credRefs,
				recoveryAppliances, isAsync, jobOutputs);

		setRedoProperties(dbTargetItem, haDBTargetItem, credRefs.getDbCredRef(),
				credRefs.getVpcUserCredRef(),
				isAlternateRaConf, repConn, ed, isAsync, jobOutputs);

		setWalletProperties(dbTargetItem,
				haDBTargetItem, credRefs.getVpcUserCredRef(),
				credRefs.getHostCredRef(),
				repConn, ed, credRefs.getDbCredRef(), protocol, isAlternateRaConf, isAsync, jobOutputs);

		setRMANConfigCommands(haDBTargetItems,
				dbTargetItem, haDBTargetItem, credRefs.getDbCredRef(),
				repConn, ed, protocol, isAlternateRaConf, isAsync, jobOutputs);

        setBrokerCommands(dbTargetItem, haDBTargetItem, credRefs.getDbCredRef(), 
        		repConn, recoveryAppliances, isAsync, jobOutputs);
        
        setTrustedCert(dbTargetItem, protocol, raBaseCredGuid, isAsync, jobOutputs);
	}
	
	private void createStandbyList(List<HaDBTargetItem> lstOfSpecifiedTgtsHaDbTargetItems, List<HaDBTargetItem> lstOfAllStbysOfPrimHaDbTargetItems, List<String> allStbysDBUNs, String prmyDBUN, Connection repConn, Target primaryPAFTarget, String dbCredGUID, String hostCredsGUID, String owner, ExecutionData ed, Set<RAObject> recoveryAppliances, boolean followInputList, String trustedCert) throws SQLException, EMCredentialException, ProcedureException, CredentialException, LockedVariableException, Exception {
		// Nothing to do with no standbys; this also keeps the thread pool below from being sized
		// zero.
		if(LangUtil.isEmpty(lstOfAllStbysOfPrimHaDbTargetItems))
			return;
		TargetList allStandbyPAFTargets = (TargetList)primaryPAFTarget.getProperty("standbyTargets");
		Target standbyPAFTarget = null;
		List<String> sdbCredGuids = new ArrayList<>();
		List<String> dbHostCredGuids = new ArrayList<>();
		int primaryHaDBTargetItemIndex = -1;
		// Finds the primary among the databases given as input; without it every standby fails
		// with PRIM_NOT_FOUND.
		for(int j = 0; j < lstOfSpecifiedTgtsHaDbTargetItems.size(); j++) {
			if(lstOfSpecifiedTgtsHaDbTargetItems.get(j).getTargetName().equals(primaryPAFTarget.getName()) && lstOfSpecifiedTgtsHaDbTargetItems.get(j).getTargetType().equals(primaryPAFTarget.getType())) {
				primaryHaDBTargetItemIndex = j;
				break;
			}
		}
		String standbyTargetName = null;
		String standbyTargetType = null;
		List<String> standbyTargetNames = new ArrayList<>();
		List<String> standbyTargetTypes = new ArrayList<>();

		for(int stbyIndex = 0; stbyIndex < lstOfAllStbysOfPrimHaDbTargetItems.size(); stbyIndex++) {
			HaDBTargetItem standbyHaDBTargetItem = lstOfAllStbysOfPrimHaDbTargetItems.get(stbyIndex);
			standbyTargetName = standbyHaDBTargetItem.getTargetName();
			standbyTargetType = standbyHaDBTargetItem.getTargetType();
			if(primaryHaDBTargetItemIndex == -1)
				throw new ProcedureException(MessageFormat.format(m_resourceBundle.getString("PRIM_NOT_FOUND"),
						new String[] { standbyTargetName, standbyTargetType }));
			
			hostCredsGUID = standbyHaDBTargetItem.getHostCredGUID();
			dbCredGUID = standbyHaDBTargetItem.getDbCredGUID();
			
			GetCredentialReferences getCredentialReferences = new GetCredentialReferences(
					owner, standbyTargetName, standbyTargetType,
					dbCredGUID, hostCredsGUID,
					null, false).compute();
			EMCredentialReference hostCredRef = getCredentialReferences.getHostCredRef();
			EMCredentialReference dbCredRef = getCredentialReferences.getDbCredRef();
			//Making property to set the host and sys credential
			standbyPAFTarget = allStandbyPAFTargets.createTarget();
			standbyPAFTarget.setName(standbyTargetName);
			standbyPAFTarget.setType(standbyTargetType);
			standbyPAFTarget.addCredential("dbHostCreds", hostCredRef);
			standbyPAFTarget.addCredential("dbCreds", dbCredRef);
			createInstanceTargetList(repConn, standbyPAFTarget, standbyTargetName, standbyTargetType, dbCredRef, hostCredRef, "stbydbTargetInstances");
			standbyTargetNames.add(standbyTargetName);
			standbyTargetTypes.add(standbyTargetType);
			
			//Keeping the credential GUIDs of each standby for later lookups
			sdbCredGuids.add(dbCredGUID);
			dbHostCredGuids.add(hostCredsGUID);
			allStandbyPAFTargets.add(standbyPAFTarget);
		}
		
		int stbysAlreadySkippedEarlier = 0;
		Map<Integer, Target> finalStbyTargetsToBeProcessed = new HashMap<>();
		Map<Integer, Boolean> isStbySkipped = new HashMap<>();
		Map<Integer, GetCredentialReferences> getCredRefsMap = new HashMap<>();
		
		//First loop is executed to remove skipped standbys and prepare maps to be used in parallel processing loop
		for (int stbyIndexFromTargetNames = 0; stbyIndexFromTargetNames < standbyTargetNames.size(); stbyIndexFromTargetNames++) {
			HaDBTargetItem stbyFromAllStbysList = lstOfAllStbysOfPrimHaDbTargetItems.get(stbyIndexFromTargetNames);
			int specifiedTargetNameIndexOfStandby = RecUtils.getHaDBTargetItemIndexFromList(standbyTargetNames
					.get(stbyIndexFromTargetNames), standbyTargetTypes
					.get(stbyIndexFromTargetNames),
					lstOfSpecifiedTgtsHaDbTargetItems);
			long startTime = System.currentTimeMillis();
			String msg = "\n"
					+ MessageFormat.format(m_resourceBundle
							.getString("START_PRE_PROCESS_STBY"),
							new String[] {
									standbyTargetNames
											.get(stbyIndexFromTargetNames),
									standbyTargetTypes
											.get(stbyIndexFromTargetNames) });
			writer.writeDebugMsgToJobLogWithStartTime(msg, startTime);
				
			if (stbyFromAllStbysList.getSkipped()) {
				isStbySkipped.put(stbyIndexFromTargetNames, true);
				// Skipped standbys are taken out of allStandbyPAFTargets, so the list shrinks
				// while indexes here keep counting all standbys; the earlier skips are subtracted
				// to find the position in the shrunken list.
				allStandbyPAFTargets.remove(stbyIndexFromTargetNames - stbysAlreadySkippedEarlier);
				stbysAlreadySkippedEarlier = stbysAlreadySkippedEarlier + 1;
				continue;
			} else {
				isStbySkipped.put(stbyIndexFromTargetNames, false);
			}
			// Each earlier skip shifts the remaining targets left by one, so subtracting the skip
			// count maps back to the right target. With standbys 0..3 and standby 1 skipped,
			// standby 2 sits at position 1 of the shrunken list.
			Target stbyPAFTargetItem = allStandbyPAFTargets
					.getValues()
					.get(stbyIndexFromTargetNames - stbysAlreadySkippedEarlier);
			finalStbyTargetsToBeProcessed.put(stbyIndexFromTargetNames, stbyPAFTargetItem);
			
			boolean isStbyUnspecifiedTarget = specifiedTargetNameIndexOfStandby == -1;
			// A standby that was not in the input list is added but marked not to be configured
			// when followInputList is set.
			if (isStbyUnspecifiedTarget && followInputList) {
				setTargetScalarValue(stbyPAFTargetItem, "DO_NOT_CONFIGURE_FOR_RA_BACKUP_AND_REDO", "true");
			}
			
			GetCredentialReferences getCredentialReferences = new GetCredentialReferences(
					owner, stbyPAFTargetItem.getName(), stbyPAFTargetItem.getType(),
					sdbCredGuids.get(stbyIndexFromTargetNames), dbHostCredGuids.get(stbyIndexFromTargetNames),
					null).compute();
			getCredRefsMap.put(stbyIndexFromTargetNames, getCredentialReferences);

			if(!isStbyUnspecifiedTarget) {
				if (checkEmpty(stbyFromAllStbysList.getAlternateRA()))
					writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("CONFIGURE_STBY_DB_RA"),
					new String[] { stbyPAFTargetItem.getName(), stbyPAFTargetItem.getType(), 
							stbyFromAllStbysList.getRaTargetName(), stbyFromAllStbysList.getRcVpcUser()}));
				else
					writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("CONFIGURE_STBY_DB_ALT_RA"),
			    new String[] { stbyPAFTargetItem.getName(), stbyPAFTargetItem.getType(), 
			    		stbyFromAllStbysList.getRaTargetName(), stbyFromAllStbysList.getAlternateRA(), 
			    		stbyFromAllStbysList.getRcVpcUser(), stbyFromAllStbysList.getRcLocalVpcUser()}));	
			} else {
				if("ALL_DG".equalsIgnoreCase(setupConfig)) {
					if (checkEmpty(stbyFromAllStbysList.getAlternateRA()))
						writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("CONFIGURE_STBY_DB_RA"),
						new String[] { stbyPAFTargetItem.getName(), stbyPAFTargetItem.getType(), 
								stbyFromAllStbysList.getRaTargetName(), stbyFromAllStbysList.getRcVpcUser()}));
					else
						writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("CONFIGURE_STBY_DB_ALT_RA"),
				    new String[] { stbyPAFTargetItem.getName(), stbyPAFTargetItem.getType(), 
				    		stbyFromAllStbysList.getRaTargetName(), stbyFromAllStbysList.getAlternateRA(), 
				    		stbyFromAllStbysList.getRcVpcUser(), stbyFromAllStbysList.getRcLocalVpcUser()}));
				}

				// An unspecified standby gets its redo from the primary in ASYNC mode.
				stbyFromAllStbysList.setRedoRoute("");
				stbyFromAllStbysList.setRedoSourceTargetName(primaryPAFTarget.getName());
				stbyFromAllStbysList.setRedoSourceTargetType(primaryPAFTarget.getType());
				stbyFromAllStbysList.setRedoSourceXptMode("ASYNC");

			}

			//Adding the AMDB targets of the standby according to the number of RAs
			TargetList amdbTargetList = (TargetList) stbyPAFTargetItem
					.getProperty("stbyamdbTarget");
			// An empty alternate RA string still splits into one element, so a standby with no
			// alternate RA gets two AMDB targets here, not one. Two alternate RAs, "a;b", give
			// three.
			String[] altRas = stbyFromAllStbysList.getAlternateRA().split(";");
			int totalNoOfAMDTargets = altRas.length + 1; //1 + number of alternate RAs
			while (totalNoOfAMDTargets > 0) {
				stbyFromAllStbysList.addAMDBTarget(amdbTargetList);
				totalNoOfAMDTargets--;
			}

			writer.writeDebugMsgToJobLogWithElapsedTime(MessageFormat.format(m_resourceBundle.getString("END_PRE_PROCESS_STBY"),
				    new String[] { standbyTargetNames.get(stbyIndexFromTargetNames), standbyTargetTypes.get(stbyIndexFromTargetNames) }), startTime);
		}
		
		//Parallel processing is initialized below
		
		ExecutorService executorService = new ThreadPoolExecutor(standbyTargetNames.size(), standbyTargetNames.size(), 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
		AtomicBoolean hasExceptionOccured = new AtomicBoolean(false);
		// Shared by all tasks without locking; when several standbys fail, the message, name and
		// type may come from different failures.
		String[] exceptionInfo = new String[3];
		// Captured on the calling thread and set again inside each task, because pool threads do
		// not inherit the caller's security context.
		EMSecurityContext emSecCtx = EMSecurityContext.getSecurityContext();
		AtomicReference<Throwable> stackTrace = new AtomicReference<>();
		// One slot per standby index; slots for skipped or never-submitted standbys stay null and
		// are passed over when the output is written.
		AtomicReferenceArray<List<String>> asyncJobOutputs = new AtomicReferenceArray<List<String>>(standbyTargetNames.size());
		
		writer.writeDebugMsgToJobLog(MessageFormat
				.format(m_resourceBundle
						.getString("START_PARALLEL_STBY_PROCESS"),
						new String[] { prmyDBUN }));

		try {
			for (int idx = 0; idx < standbyTargetNames.size(); idx++) {
				if(!isStbySkipped.get(idx)) {
					final int itr = idx;
					final Target stbyPAFTargetItem = finalStbyTargetsToBeProcessed.get(idx);
					final long startTimeofProc = System.currentTimeMillis();
					// Each task collects its own messages and passes isAsync as true to
					// setProperties, so parallel standbys do not interleave lines in the job log;
					// the lists are written in index order afterwards.
					final List<String> jobOutputs = new ArrayList<>();
					executorService.submit(() -> {
						try {
                            EMSecurityContext.setSecurityContext(emSecCtx);
                            
                            jobOutputs.add("\n" + RecUtils.getHeader("START PROCESSING STANDBY DATABASE: " + stbyPAFTargetItem.getName()+ ":" + stbyPAFTargetItem.getType()));
                            jobOutputs.add(MessageFormat.format(m_resourceBundle.getString("START_TIME"),
                                    new String[] { formatStartTime(startTimeofProc) }) + "\n");

                            HaDBTargetItem stbyHaDBTargetItem = lstOfAllStbysOfPrimHaDbTargetItems
                                    .get(RecUtils.getHaDBTargetItemIndexFromList(stbyPAFTargetItem.getName(), stbyPAFTargetItem.getType(), lstOfAllStbysOfPrimHaDbTargetItems));
                            // setProperties runs on several threads at once and shares
                            // amdbDataToRAMap, raTLSModeMap and repConn between them.
                            setProperties(haDBTargetItems, ed, repConn, stbyPAFTargetItem, stbyHaDBTargetItem, owner, getCredRefsMap.get(itr), recoveryAppliances, trustedCert, true, jobOutputs);
                            jobOutputs.add("\n" + MessageFormat.format(m_resourceBundle.getString("ELAPSED_TIME"),
                                    new String[] { String.valueOf(getElapsedTime(startTimeofProc)) }) + "\n");
                            jobOutputs.add(RecUtils.getHeader("END PROCESSING STANDBY DATABASE: " + stbyPAFTargetItem.getName() + ":" + stbyPAFTargetItem.getType()) + "\n");
						} catch (Exception e) {
							m_logger.error(
							        "InitBackupConfigAMDP.createStandbyList(): Exception occured while computing configuration properties for database: "
									+ stbyPAFTargetItem.getName() + ":"
									+ stbyPAFTargetItem.getType(), e);
							hasExceptionOccured.set(true);
							exceptionInfo[0] = e.getMessage();
							exceptionInfo[1] = stbyPAFTargetItem
									.getName();
							exceptionInfo[2] = stbyPAFTargetItem
									.getType();
							stackTrace.set(e);
                            // A failing task writes the messages it has gathered so far straight
                            // to the log, so the partial output is kept even though the method
                            // then throws.
                            for(String output: jobOutputs)
                                writer.writeDebugMsgToJobLog(output);
							return;
						} finally {
						    // Runs on success and on failure, so a failed standby's slot is filled
						    // too, and its lines may be written a second time by the loop below if
						    // no exception is reported.
						    asyncJobOutputs.set(itr, jobOutputs);
						}
					});
					// Checked right after each submit, so this only sees failures of tasks already
					// finished; most failures are caught after awaitTermination instead.
					if (hasExceptionOccured.get()) {
						executorService.shutdownNow();
						break;
					}
				}
			}
			executorService.shutdown();
			// Waits with no practical limit until every submitted standby finishes.
			executorService.awaitTermination(Long.MAX_VALUE,
					TimeUnit.NANOSECONDS);
		} finally {
			// Reached even when awaiting is interrupted, so running tasks are asked to stop rather
			// than being left behind.
			executorService.shutdownNow();
		}
		
		// Any one standby failure fails the whole step, with the first-recorded message, after all
		// tasks have ended.
		if (hasExceptionOccured.get()) {
			m_logger.error("Error occurred while setting properties for the standby databases: "
					+ exceptionInfo[1]
					+ ":"
					+ exceptionInfo[2], stackTrace.get());
			throw new ProcedureException(exceptionInfo[0]);
		}
		
		// Output is replayed in standby order, not in completion order, so the job log reads the
		// same whatever order the threads finish in.
		for(int i = 0; i < asyncJobOutputs.length(); i++) {
			List<String> jobOutputs = asyncJobOutputs.get(i);
			if(jobOutputs == null || jobOutputs.isEmpty())	
				continue;
			for(String output: jobOutputs) {
				writer.writeDebugMsgToJobLog(output);
			}
		}

		writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("SUCC_PARALLEL_STBY_PROCESS"), new String[] {}));

		List<Target> pafTargets = allStandbyPAFTargets.getValues();
		pafTargets.iterator();
		// Stores the list again under the same key so the primary keeps the standby targets with
		// skipped ones removed.
		primaryPAFTarget.setProperty("standbyTargets", allStandbyPAFTargets);	
	
	}

	/**
	 * Get target connection
	 * 
	 * @param repConn
	 * @param target
	 * @param type
	 * @param credRef
	 * @return the connection, or null if it could not be opened
	 */
	private Connection getTargetConnection(Connection repConn, String target, String type,
			EMCredentialReference credRef)
	{
		// This stays null when opening fails, because the exception is only logged, so callers
		// must check for null.
		Connection targetConn = null;
		try {
			targetConn = DBConnectionUtil.getConnection(target, type, credRef.getCredential(), repConn);
		} catch (Exception e) {
			m_logger.error("InitBackupConfigAM: Exception occurred: ", e);
		}

		return targetConn;
	}
	
	/**
	 * Save common properties on the target instance.
	 * 
	 * @param dbTargetItem
	 * @param dbCredRef
	 * @param haDBTargetItem
	 * @param owner
	 * @param repConn
	 * @param ed 
	 * @param isAsync 
	 * @param jobOutputs
	 * @throws ProcedureException
	 * @throws LockedVariableException
	 * @throws EMCredentialException
	 * @throws SQLException
	 */
	private void setCommonProperties(Target dbTargetItem, EMCredentialReference dbCredRef,
			HaDBTargetItem haDBTargetItem, String owner, Connection repConn, ExecutionData ed, boolean isAsync, List<String> jobOutputs)
			throws ProcedureException, LockedVariableException, EMCredentialException, SQLException
	{
		long startTime = System.currentTimeMillis();
		
		// In async mode, messages are collected in jobOutputs for later output. In sync mode they
		// go straight to the job log.
		if(isAsync){
			jobOutputs.add("\n---Computing and setting common properties ---");
			jobOutputs.add(MessageFormat.format(m_resourceBundle.getString("START_TIME"), formatStartTime(startTime)) + "\n");
		} else {
			writer.writeDebugMsgToJobLog("\n---Computing and setting common properties---");
			writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("START_TIME"), formatStartTime(startTime)) + "\n");
		}

		String forceBackupModuelInstall = haDBTargetItem.getForceInstallBackupModule();

		// Both values are checked before any property is set, with the same false flag used
		// throughout this class.
		OPCBackupConfigUtil.validateParameter("Oracle Home", haDBTargetItem.getOracleHome(), writer, false);
		OPCBackupConfigUtil.validateParameter("FORCE_COPY: ", forceBackupModuelInstall,
				writer, false);

		String targetGuid = RecUtils.getTargetGuid(repConn, haDBTargetItem.getTargetName(),
				haDBTargetItem.getTargetType());

		String role = ConfigUtil.getDBRole(dbCredRef);
		// If role is anything other than NORMAL, set it as property in target
		// update process. Otherwise we can consider as default and not set it.
		if (role != null && !"NORMAL".equalsIgnoreCase(role)) {
			setTargetScalarValue(dbTargetItem, "DB_CONNECT_ROLE", role, isAsync, jobOutputs);
		}
		setTargetScalarValue(dbTargetItem, "ORACLE_HOME", haDBTargetItem.getOracleHome(), isAsync, jobOutputs);
		setTargetScalarValue(dbTargetItem, "DB_ORACLE_HOME", haDBTargetItem.getOracleHome(), isAsync, jobOutputs);
		setTargetScalarValue(dbTargetItem, "DB_SID", haDBTargetItem.getSid(), isAsync, jobOutputs);
		setTargetScalarValue(dbTargetItem, "DB_UNIQUE_NAME", haDBTargetItem.getDbName(), isAsync, jobOutputs);
		setTargetScalarValue(dbTargetItem, "DB_VERSION", haDBTargetItem.getDbVersion(), isAsync, jobOutputs);
		setTargetScalarValue(dbTargetItem, "DB_USERNAME", ConfigUtil.getDBUsername(dbCredRef), isAsync, jobOutputs);
		// The password uses the overload with an extra false argument, unlike the other
		// properties.
		setTargetScalarValue(dbTargetItem, "DB_PASSWORD", ConfigUtil.getDBPassword(dbCredRef), false, isAsync, jobOutputs);
		setTargetScalarValue(dbTargetItem, "DB_ROLE", haDBTargetItem.getDbRoleFromDB(), isAsync, jobOutputs);
		setTargetScalarValue(dbTargetItem, "HOST", haDBTargetItem.getHost(), isAsync, jobOutputs);
		setTargetScalarValue(dbTargetItem, "DB_TARGET_GUID", targetGuid, isAsync, jobOutputs);
		setTargetScalarValue(dbTargetItem, "update_snap_ctlfile", haDBTargetItem.getUpdateSnapshotControlFile(), isAsync, jobOutputs);

		Boolean isDB23OrHigher = isDB23OrHigher(dbTargetItem);
		// A forced backup module install is ignored for 23 and higher databases
		if (!checkEmpty(forceBackupModuelInstall) && forceBackupModuelInstall.equalsIgnoreCase("TRUE")
				&& isDB23OrHigher) {
			if(isAsync){
				String warning = RecUtils.formatMessageToWarningType(m_resourceBundle.getString("FORCE_INSTALL_IGNORED"));
				jobOutputs.add(warning);
			} else {
				writer.writeWarningMsgToJobLog(m_resourceBundle.getString("FORCE_INSTALL_IGNORED"));
			}
			setTargetScalarValue(dbTargetItem, "FORCE_INSTALL_BACKUP_MODULE", "false", isAsync, jobOutputs);
		} else {
			// In every other case the requested value is passed through unchanged, including an
			// empty one.
			setTargetScalarValue(dbTargetItem, "FORCE_INSTALL_BACKUP_MODULE",
					haDBTargetItem.getForceInstallBackupModule(), isAsync, jobOutputs);
		}

		// The plugin home is looked up by the host of this database, so it follows the agent on
		// that host.
		String agentDBPluginHome = RecUtils.getAgentDBPluginHome(repConn, haDBTargetItem.getHost());
		setTargetScalarValue(dbTargetItem, "AGENT_DB_PLUGIN_HOME", agentDBPluginHome, isAsync, jobOutputs);
		setTargetScalarValue(dbTargetItem, "EM_USER", owner, isAsync, jobOutputs);
		setTargetScalarValue(dbTargetItem, "FORCE_CRS_SETENV", haDBTargetItem.getForceCrsSetEnv(), isAsync, jobOutputs);
		
		// The elapsed time is measured from startTime taken at method entry, so it covers all the
		// property settings above.
		if(isAsync){
			jobOutputs.add("\n" + MessageFormat.format(m_resourceBundle.getString("ELAPSED_TIME"), String.valueOf(getElapsedTime(startTime))) + "\n");
		} else {
			writer.writeDebugMsgToJobLog("\n" + MessageFormat.format(m_resourceBundle.getString("ELAPSED_TIME"), String.valueOf(getElapsedTime(startTime))) + "\n");
		}
	}

	/**
	 * Checks the credential reference type for possible request for fetching unsaved cred set.
	 * If so, points the cred set at the corresponding Recovery Appliance database target.
	 * @param repConn
	 * @param credRef
	 * @param raTargetName
	 * @return the given credential reference
	 * @throws EMCredentialException
	 * @throws SQLException
	 * @throws ProcedureException
	 */
	private EMCredentialReference getCredRef(Connection repConn, EMCredentialReference credRef, String raTargetName) throws EMCredentialException, SQLException, ProcedureException {
		// Only credential-set references are retargeted. Any other reference type is returned
		// untouched, so the cast below is reached only for CRED_REF_TYPE_SET.
		if (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
	        EMCredentialReferenceForCredSet credRefSet = (EMCredentialReferenceForCredSet)credRef;

			// The cred set has to belong to the Recovery Appliance database target, so look that
	        // target up (once per Recovery Appliance) and set it on the cred set.
	        AMDatabaseData amdbData = null;
	        // The per-appliance cache is shared with setRAProperties. Whichever method sees an
	        // appliance first loads its data and runs the uniqueness check, and later calls for
	        // the same appliance reuse that entry without repeating the check.
	        if(!amdbDataToRAMap.containsKey(raTargetName)){
	        	amdbData = new AMDatabaseData();
	        	amdbData.getAMDatabaseData(repConn, raTargetName);
				checkRaDbUnqUniquenessInEM(repConn, amdbData.getDBName(), raTargetName);
				amdbDataToRAMap.put(raTargetName, amdbData);
	        } else {
	        	amdbData = amdbDataToRAMap.get(raTargetName);
	        }
	        
			String targetType = amdbData.getTargetType();
			String targetName = amdbData.getTargetName();
			
			m_logger.debug("[getCredRef] [BEFORE] " + credRefSet.getTargetName() + "," + credRefSet.getTargetType());
			// This changes the cred set in place, so the same object held by the caller now points
			// at the Recovery Appliance database target. The return value is just that same
			// reference.
			credRefSet.setTargetName(targetName, targetType);
			m_logger.debug("[getCredRef] [AFTER] " + credRefSet.getTargetName() + "," + credRefSet.getTargetType());
			
			// Resolving the credential here makes it resolve against the target set just above.
			m_logger.debug("[getCredRef] " + credRef.getCredential().getTargetUsername());
		}

		return credRef;
	}
	
	/**
	 * Save properties on the target instance related to the Recovery Appliance.
	 * 
	 * @param dbTargetItem
	 * @param haDBTargetItem
	 * @param credRefs
	 * @param repConn
	 * @param ed 
	 * @param recoveryAppliances
	 * @param protocol 
	 * @param isAlternateRaConf
	 * @param isAsync 
	 * @param jobOutputs
	 * @throws SQLException
	 * @throws ProcedureException
	 * @throws LockedVariableException
	 * @throws EMCredentialException
	 * @throws CredentialException
	 */
	private void setRAProperties(Target dbTargetItem, HaDBTargetItem haDBTargetItem, GetCredentialReferences credRefs,
			Connection repConn, ExecutionData ed, Set<RAObject> recoveryAppliances, String protocol, boolean isAlternateRaConf, Boolean isAsync, List<String> jobOutputs)
			throws SQLException, ProcedureException, LockedVariableException, EMCredentialException, CredentialException
	{
		long startTime = System.currentTimeMillis();
		
		String raTargetName = haDBTargetItem.getRaTargetName();

		if(isAsync){
			jobOutputs.add("\n---Computing and setting properties for Recovery Appliance: " + raTargetName + " ---");

			jobOutputs.add(MessageFormat.format(m_resourceBundle.getString("START_TIME"), formatStartTime(startTime)) + "\n");
		} else {
			writer.writeDebugMsgToJobLog("\n---Computing and setting properties for Recovery Appliance: " + raTargetName + " ---");

			writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("START_TIME"), formatStartTime(startTime)) + "\n");
		}
		
		AMDatabaseData amdbData = null;
        // The lookup is cached per Recovery Appliance name, so several databases bound to one
        // appliance query the repository and check uniqueness only once.
        if(!amdbDataToRAMap.containsKey(raTargetName)){
        	amdbData = new AMDatabaseData();
        	amdbData.getAMDatabaseData(repConn, raTargetName);
			checkRaDbUnqUniquenessInEM(repConn, amdbData.getDBName(), raTargetName);
			amdbDataToRAMap.put(raTargetName, amdbData);
        } else {
        	amdbData = amdbDataToRAMap.get(raTargetName);
        }
		
		
		// The common VPC user is looked up on the appliance database, and the credential GUID from
		// that lookup drives the credential computed below.
		String[] raData = getRCVCATInfo(repConn, amdbData, haDBTargetItem.getRcVpcUser());

		if (raData == null) {
			writer.writeToErrLogAndThrowException("INIT_BKP_CONFIG_VPC_NOT_FOUND", new String[] {
					haDBTargetItem.getRcVpcUser(), haDBTargetItem.getTargetName(), haDBTargetItem.getTargetType(),
					raTargetName });
		}

		// Slot 0 of the catalog info is used as the recovery catalog GUID and slot 1 as the
		// credential GUID for the VPC user.
		String rcvcatGUID = raData[0];
		String rcCredsGUID = raData[1];
		
		if(isAsync){
			jobOutputs.add(MessageFormat.format(m_resourceBundle.getString("INIT_BKP_CONFIG_COMMON_VPC_CRED_RETRIEVAL"),
				haDBTargetItem.getRcVpcUser()));
		} else {
			writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("INIT_BKP_CONFIG_COMMON_VPC_CRED_RETRIEVAL"),
					haDBTargetItem.getRcVpcUser()));
		}
		// This computes the common VPC user reference. The getter returns it until the next
		// compute call replaces it.
		credRefs.computeVpcUserCredRef(rcCredsGUID, isAsync, jobOutputs);
		
		// Assumes the VPC user credential reference just computed belongs to the RA of this haDBTargetItem.
		getCredRef(repConn, credRefs.getVpcUserCredRef(), raTargetName);

		setTargetScalarValue(dbTargetItem, "PROTOCOL", protocol, isAsync, jobOutputs);

		// Record the Recovery Appliance this database is bound to
		RAObject raObj = new RAObject(amdbData.getDBName(), haDBTargetItem.getPreferredRAConnDesc(), rcvcatGUID);
		// The appliance is collected in a Set, so adding the same appliance for several databases
		// keeps one entry as far as RAObject equality allows.
		recoveryAppliances.add(raObj);

		// Common VPC user credential reference
		EMCredentialReference commonVpcUserCredRef = credRefs.getVpcUserCredRef();
		// The literal "null" is only logged when the configuration is not alternate.
		// PREF_RCVCAT_GUID is set only in the alternate branch, after this value has been
		// overwritten.
		String localVpcRcvcatGUID = "null";
		EMCredentialReference localVpcUserCredRef = commonVpcUserCredRef; // default to this if not an alternate configuration
		if (isAlternateRaConf) {
			// The local VPC user gets its own catalog lookup against the same appliance database
			// and is reported with the same error key when it is not found.
			String[] localVpcRaData = getRCVCATInfo(repConn, amdbData, haDBTargetItem.getRcLocalVpcUser());
			if (localVpcRaData == null) {
				writer.writeToErrLogAndThrowException("INIT_BKP_CONFIG_VPC_NOT_FOUND", new String[] {
						haDBTargetItem.getRcLocalVpcUser(), haDBTargetItem.getTargetName(),
						haDBTargetItem.getTargetType(), raTargetName });
			}
			localVpcRcvcatGUID = localVpcRaData[0];
			String localVpcRcCredsGUID = localVpcRaData[1];
			if(isAsync){
				jobOutputs.add(MessageFormat.format(m_resourceBundle.getString("INIT_BKP_CONFIG_LOCAL_VPC_CRED_RETRIEVAL"),
						haDBTargetItem.getRcLocalVpcUser()));	
			} else {
				writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("INIT_BKP_CONFIG_LOCAL_VPC_CRED_RETRIEVAL"),
						haDBTargetItem.getRcLocalVpcUser()));
			}
			// The second compute call replaces the reference held by credRefs, and the local
			// reference is read back right after it.
			credRefs.computeVpcUserCredRef(localVpcRcCredsGUID, isAsync, jobOutputs);
			localVpcUserCredRef = credRefs.getVpcUserCredRef();
		}

		// Build target list for the Recovery Appliance database target
		createAvMDatabaseTargetList(repConn, dbTargetItem, haDBTargetItem, raTargetName, "oracle_dblra", commonVpcUserCredRef,
				localVpcUserCredRef, haDBTargetItem.getPreferredRAConnDesc(), amdbData, raObj, false, false, haDBTargetItem.getOverrideConnDesc(), isAsync,
				jobOutputs);

		// Validation runs on the cached appliance data, so a value missing in the repository shows
		// up for each database that uses that appliance.
		OPCBackupConfigUtil.validateParameter("RA Target Name", amdbData.getTargetName(), writer, false);
		OPCBackupConfigUtil.validateParameter("RA Target Type", amdbData.getTargetType(), writer, false);
		OPCBackupConfigUtil.validateParameter("RA Target GUID", amdbData.getTargetGUID(), writer, false);
		OPCBackupConfigUtil.validateParameter("RA Database Unique Name", amdbData.getDBName(), writer, false);
		OPCBackupConfigUtil.validateParameter("RA RCVCAT GUID", rcvcatGUID, writer, false);
		OPCBackupConfigUtil.validateParameter("RA_RCVCRED_GUID: ", rcCredsGUID, writer, false);


		if(!isAsync){ // Sync
			writer.writeDebugMsgToJobLog("RA_DB_TARGET_GUID: " + amdbData.getTargetGUID());
			writer.writeDebugMsgToJobLog("RA_DB_TARGET_NAME: " + amdbData.getTargetName());
			writer.writeDebugMsgToJobLog("RA_DB_TARGET_TYPE: " + amdbData.getTargetType());
		}
		
		// These calls use the overload without the async output list. In async mode their values
		// reach the job output only through the summary block added below.
		setTargetScalarValue(dbTargetItem, "RA_TARGET_GUID", amdbData.getTargetGUID(), false);
		setTargetScalarValue(dbTargetItem, "RA_TARGET_TYPE", amdbData.getTargetType(), false);
		setTargetScalarValue(dbTargetItem, "RA_TARGET_NAME", amdbData.getTargetName(), false);
		setTargetScalarValue(dbTargetItem, "RA_CONN_DESC", haDBTargetItem.getPreferredRAConnDesc(), false);
		if(!isAsync){ // sync
			writer.writeDebugMsgToJobLog("RA_CONN_DESC: " + haDBTargetItem.getPreferredRAConnDesc());
			writer.writeDebugMsgToJobLog("RA_DB_UNIQUE_NAME: " + amdbData.getDBName());
		}
		setTargetScalarValue(dbTargetItem, "AMDB_UNIQUE_NAME", amdbData.getDBName(), false);
		setTargetScalarValue(dbTargetItem, "RCVCAT_GUID", rcvcatGUID, false);
		if(!isAsync){ // sync
			writer.writeDebugMsgToJobLog("COMMON_VPC_RCVCAT_GUID: " + rcvcatGUID);
		}

		if (isAlternateRaConf) {
			if(!isAsync){ // sync
				writer.writeDebugMsgToJobLog("LOCAL_VPC_RCVCAT_GUID: " + localVpcRcvcatGUID);
			}
			setTargetScalarValue(dbTargetItem, "PREF_RCVCAT_GUID", localVpcRcvcatGUID, false);
			// The local VPC credential is attached to the target only for an alternate
			// configuration. Otherwise no raVpcCreds credential is added here.
			dbTargetItem.addCredential("raVpcCreds", localVpcUserCredRef);
		}
		
		// This single block mirrors the per-line debug messages written in sync mode.
		if(isAsync){
			jobOutputs.add("RA_DB_TARGET_GUID: " + amdbData.getTargetGUID() + "\n" + 
							"RA_DB_TARGET_NAME: " + amdbData.getTargetName() + "\n" + 
							"RA_DB_TARGET_TYPE: " + amdbData.getTargetType() + "\n" + 
							"RA_CONN_DESC: " + haDBTargetItem.getPreferredRAConnDesc() + "\n" + 
							"RA_DB_UNIQUE_NAME: " + amdbData.getDBName() + "\n" + 
							"COMMON_VPC_RCVCAT_GUID: " + rcvcatGUID + "\n");
			if (isAlternateRaConf) {
				jobOutputs.add("LOCAL_VPC_RCVCAT_GUID: " + localVpcRcvcatGUID);	
			}
		}
		if(isAsync){
			jobOutputs.add("\n" + MessageFormat.format(m_resourceBundle.getString("ELAPSED_TIME"), String.valueOf(getElapsedTime(startTime))) + "\n");
		} else {
			writer.writeDebugMsgToJobLog("\n" + MessageFormat.format(m_resourceBundle.getString("ELAPSED_TIME"), String.valueOf(getElapsedTime(startTime))) + "\n");
		}

	}

	/**
	 * Helper method to set wallet details on the database target.
	 * 
	 * @param dbTargetItem
	 *            - The database target
	 * @param haDBTargetItem
	 *            - HA registration backup wallet specific properties
	 * @param vpcUserCredRef
	 *            - Backup admin credential
	 * @param hostCredRef
	 *            - Host credentials
	 * @param repConn
	 *            - Repository connection
	 * @param ed
	 *            - Execution data
	 * @param dbCredRef
	 *            - Database credential
	 * @param protocol
	 *            - Protocol to be used
	 * @throws Exception
	 */
	private void setWalletProperties(Target dbTargetItem, HaDBTargetItem haDBTargetItem, EMCredentialReference vpcUserCredRef,
			EMCredentialReference hostCredRef, Connection repConn, ExecutionData ed, EMCredentialReference dbCredRef, String protocol,
			boolean isAlternateRaConf, boolean isAsync, List<String> jobOutputs) throws Exception {
		long startTime = System.currentTimeMillis();

		if (isAsync) {
			jobOutputs.add("\n" + "---Computing and setting wallet properties. ---");
			jobOutputs.add(MessageFormat.format(m_resourceBundle.getString("START_TIME"), formatStartTime(startTime))
					+ "\n");
		} else {
            writer.writeDebugMsgToJobLog("\n" + "---Computing and setting wallet properties. ---");
            writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("START_TIME"), formatStartTime(startTime)) + "\n");
		}

		/*
		 * Setting the backupmodule directory from mmv param if its empty.
		 */
		String ohome = null;
		String obase = null;
		Connection targetConn = null;
		ohome = haDBTargetItem.getBackupModuleDir();
		// The backup module dir value read first is overwritten at once; ohome ends up as the
		// Oracle home.
		ohome = haDBTargetItem.getOracleHome();
		obase = haDBTargetItem.getOracleBase();
		String libPath = RecUtils.getMMVLibPath(haDBTargetItem.getMmvParameter());

		// The MMV library path is used with its last character removed, e.g. "/opt/lib/" becomes
		// "/opt/lib".
		if (checkEmpty(haDBTargetItem.getBackupModuleDir()) && !checkEmpty(libPath)) {
			haDBTargetItem.setBackupModuleDir(libPath.substring(0, libPath.length() - 1));
		}

		haDBTargetItem.setBackupModuleDir(RecUtils.getAbsoluteWalletLocation(haDBTargetItem.getBackupModuleDir(), haDBTargetItem
				.getSid(), haDBTargetItem.getDbName(), ohome, obase));

		// The module dir must already be absolute here, since it is passed on for the install and
		// used to build the SBT library path.
		setInstallLibraryProperties(ed, repConn, dbTargetItem, haDBTargetItem, "ra", haDBTargetItem.getBackupModuleDir(),
				isAsync, jobOutputs);

		/*
		 * Setting the SBT library path
		 */
		String library = AmObject.getAMLibrary(ohome, haDBTargetItem.getOsPlatformValue(), haDBTargetItem.getBackupModuleDir());

		if (isAsync) {
			jobOutputs.add("RA_SBT_LIBRARY: " + library);
		} else {
			writer.writeDebugMsgToJobLog("RA_SBT_LIBRARY: " + library);
		}
		setTargetScalarValue(dbTargetItem, "AM_SBT_LIBRARY", library, false);

		boolean isUnix = true;
		// Stays the string "null" when configuration is skipped; the sqlnet bookkeeping below is
		// skipped too.
		String sqlnetFileLocation = "null";
		boolean useRecommendedWalletLoc = Boolean.parseBoolean(haDBTargetItem.getUseRecommendedWalletLocation());
		boolean setWalletRoot = Boolean.parseBoolean(haDBTargetItem.getSetWalletRoot());
		boolean updateSQLNETOra = Boolean.parseBoolean(haDBTargetItem.getUpdateSQLNETOra());

		boolean isBeingConfigured = true;
		// The key is optional: only an explicit "true" turns configuration off, and any other
		// non-empty value leaves it on.
		if(!checkEmpty(getTargetScalarValue(dbTargetItem, "DO_NOT_CONFIGURE_FOR_RA_BACKUP_AND_REDO"))){
			isBeingConfigured = !getTargetScalarValue(dbTargetItem, "DO_NOT_CONFIGURE_FOR_RA_BACKUP_AND_REDO").equalsIgnoreCase(
					"true");
		}

		if (isBeingConfigured){
			RASbtWalletManager hAWalletManager = new RASbtWalletManager(haDBTargetItem, repConn, getExecutionContext(),
				isAsync);
			// On failure, the wallet manager's collected output is kept in the job output before
			// the error is rethrown wrapped.
			try {
				hAWalletManager.compute();
			} catch (Throwable e) {
				jobOutputs.addAll(hAWalletManager.getJobOutputs());
				throw new Exception(e);
			}

			// In sync mode the wallet manager is assumed to have written its own output; only
			// async output is collected here.
			if (isAsync) {
				jobOutputs.addAll(hAWalletManager.getJobOutputs());
			}

			sqlnetFileLocation = hAWalletManager.getSqlnetFileLocation();
			boolean isSqlnetExisting = hAWalletManager.isIsSqlnetExisting();
			String existingSqlnetWalletLocation = hAWalletManager.getExistingSqlnetWalletLocation();
			String existingWalletRoot = hAWalletManager.getExistingWalletRoot();
			boolean isExistingWalletRootAsmBased = hAWalletManager.isExistingWalletRootAsmBased();
			boolean isExistingWalletRootExascaleBased = hAWalletManager.isExistingWalletRootExascaleBased();
			boolean isSqlnetWalletLocSameAsWalletRoot = hAWalletManager.isIsSqlnetWalletLocSameAsWalletRoot();
			boolean isWalletOverrideUpdateRequired = hAWalletManager.isIsWalletOverrideUpdateRequired();
			String newSqlnetWalletLoc = hAWalletManager.getNewSqlnetWalletLoc();
			String newWalletRoot = hAWalletManager.getNewWalletRoot();
			boolean defaultLocationInPlay = hAWalletManager.isDefaultLocationInPlay();
			isUnix = hAWalletManager.isIsUnix();

			// Check and adjust null values
			sqlnetFileLocation = checkEmpty(sqlnetFileLocation) ? "null" : sqlnetFileLocation;
			existingSqlnetWalletLocation = checkEmpty(existingSqlnetWalletLocation) ? "null" : existingSqlnetWalletLocation;
			// An ASM or Exascale WALLET_ROOT is reported as "null", so it is treated as absent by
			// every later check and by the MMV directory choice.
			existingWalletRoot = checkEmpty(existingWalletRoot) || isExistingWalletRootAsmBased
					|| isExistingWalletRootExascaleBased ? "null" : existingWalletRoot;
			newSqlnetWalletLoc = checkEmpty(newSqlnetWalletLoc) ? "null" : newSqlnetWalletLoc;
			newWalletRoot = checkEmpty(newWalletRoot) ? "null" : newWalletRoot;

			if (isAsync) {
				jobOutputs.add("TNS_ADMIN: " + sqlnetFileLocation);
			} else {
				writeOutput("TNS_ADMIN: " + sqlnetFileLocation);
			}
			setTargetScalarValue(dbTargetItem, "SQLNET_FILE_LOC", sqlnetFileLocation, false);
			setTargetScalarValue(dbTargetItem, "IS_SQLNET_FILE_EXISTING", Boolean.toString(isSqlnetExisting), false);
			setTargetScalarValue(dbTargetItem, "EXISTING_SQLNET_WALLET_LOC", existingSqlnetWalletLocation, false);
			setTargetScalarValue(dbTargetItem, "EXISTING_WALLET_ROOT", existingWalletRoot, false);
			setTargetScalarValue(dbTargetItem, "ADDING_WALLET_OVERRIDE", Boolean.toString(isWalletOverrideUpdateRequired), false);
			setTargetScalarValue(dbTargetItem, "NEW_SQLNET_WALLET_LOC", newSqlnetWalletLoc, false);
			setTargetScalarValue(dbTargetItem, "NEW_WALLET_ROOT", newWalletRoot, false);
			setTargetScalarValue(dbTargetItem, "USE_DEFAULT_WALLET_LOC", Boolean.toString(defaultLocationInPlay), false);
			setTargetScalarValue(dbTargetItem, "IS_SQLNET_WALLET_LOC_WALLET_ROOT_SAME",
					Boolean.toString(isSqlnetWalletLocSameAsWalletRoot), false);

			// Create sql script to set wallet_root.
			if (!checkEmpty(newWalletRoot)) {
				setTargetScalarValue(dbTargetItem, "SET_WALLET_ROOT_SCRIPT", "alter system set wallet_root='" + newWalletRoot
						+ "' scope=spfile sid='*' ", isAsync, jobOutputs);
			}

			// If the default location is used and sqlnet.ora is not updated,
			// report the default wallet location.
			if (defaultLocationInPlay && checkEmpty(newSqlnetWalletLoc)) {
				if(isAsync){
					jobOutputs.add(MessageFormat.format(m_resourceBundle.getString("DEFAULT_WALLET_LOC_NO_FORCE_SQLNET"),
							haDBTargetItem.getOracleBase() + slash(isUnix) + "admin" + slash(isUnix) + haDBTargetItem.getDbName()
									+ slash(isUnix) + "wallet" + slash(isUnix)));
				} else{
					writeOutput(MessageFormat.format(m_resourceBundle.getString("DEFAULT_WALLET_LOC_NO_FORCE_SQLNET"),
							haDBTargetItem.getOracleBase() + slash(isUnix) + "admin" + slash(isUnix) + haDBTargetItem.getDbName()
									+ slash(isUnix) + "wallet" + slash(isUnix)));
				}
				// TCPS fails when sqlnet.ora is not updated.
				if (PROTOCOL.TCPS.toString().equalsIgnoreCase(protocol)
						|| PROTOCOL.TCPS.toString().equalsIgnoreCase(haDBTargetItem.getAlternateRAProtocol())) {
					writer.writeToErrLogAndThrowException("TCPS_SQLNET_NOT_UPDATED_FAIL", null);
				}
			}

			// Redo shipping needs some wallet; if no WALLET_ROOT and no sqlnet wallet location
			// exist or are to be created, the job fails when DO_SEND_REDO is "true".
			boolean failRedoStep = checkEmpty(existingWalletRoot) && checkEmpty(newWalletRoot)
					&& checkEmpty(existingSqlnetWalletLocation) && checkEmpty(newSqlnetWalletLoc)
					&& getTargetScalarValue(dbTargetItem, "DO_SEND_REDO").equalsIgnoreCase("true");
			if (failRedoStep) {
	                    writer.writeToErrLogAndThrowException("FAIL_CONFIG_REDO", null);
			}

			// Create / adjust MMV wallet directory.
			String mmvWalletDir = checkEmpty(existingWalletRoot) ? (checkEmpty(newWalletRoot) ? (checkEmpty(existingSqlnetWalletLocation) ? (checkEmpty(newSqlnetWalletLoc) ? haDBTargetItem.getOracleBase()
					+ slash(isUnix) + "admin" + slash(isUnix) + haDBTargetItem.getDbName() + slash(isUnix) + "wallet"
					+ slash(isUnix)
					: newSqlnetWalletLoc)
					: existingSqlnetWalletLocation)
					: newWalletRoot + slash(isUnix) + "server_seps")
					: existingWalletRoot + slash(isUnix) + "server_seps";

			setTargetScalarValue(dbTargetItem, "MMV_WALLET_DIR", mmvWalletDir, false);

			// Setting up absolute paths
			String absoluteSqlnetWalletLocation = RecUtils.getAbsoluteWalletLocation(checkEmpty(existingSqlnetWalletLocation) ? newSqlnetWalletLoc
					: existingSqlnetWalletLocation,
					haDBTargetItem.getSid(),
					haDBTargetItem.getDbName(),
					ohome,
					haDBTargetItem.getOracleBase(),
					haDBTargetItem.getCrsEnvVariables());
			String absoluteWalletRootLocation = RecUtils.getAbsoluteWalletLocation(checkEmpty(existingWalletRoot) ? newWalletRoot
					: existingWalletRoot,
					haDBTargetItem.getSid(),
					haDBTargetItem.getDbName(),
					ohome,
					haDBTargetItem.getOracleBase(),
					haDBTargetItem.getCrsEnvVariables());
			String absoluteMMVLocation = RecUtils.getAbsoluteWalletLocation(mmvWalletDir,
					haDBTargetItem.getSid(),
					haDBTargetItem.getDbName(),
					ohome,
					haDBTargetItem.getOracleBase(),
					haDBTargetItem.getCrsEnvVariables());

			// Setting of absolute paths.
			setTargetScalarValue(dbTargetItem, "ABSOLUTE_MMV_WALLET_DIR", checkEmpty(absoluteMMVLocation) ? "null"
					: absoluteMMVLocation, false);
			setTargetScalarValue(dbTargetItem,
					"ABSOLUTE_SQLNET_WALLET_LOC",
					checkEmpty(absoluteSqlnetWalletLocation) ? "null" : absoluteSqlnetWalletLocation,
					false);
			setTargetScalarValue(dbTargetItem, "ABSOLUTE_WALLET_ROOT", checkEmpty(absoluteWalletRootLocation) ? "null"
					: absoluteWalletRootLocation, false);

			// Check the sqlnet wallet location for unresolved environment variables
			m_logger.debug("Checking if a CRS and sql location: " + absoluteSqlnetWalletLocation);

			// Only clustered targets are scanned; a path segment still starting with '$' after
			// resolution means a variable the cluster resource does not define, and the job fails
			// on the first such segment.
			if (dbTargetItem.getType().equals("rac_database") || ClusterUtil.isSIDBRegisteredWithCluster(repConn, dbTargetItem.getName())) {
				String sWalletLoc = absoluteSqlnetWalletLocation.replace("\\", "/");

				// Backslashes were turned into '/' above so that one split works for both Windows
				// and Unix paths.
				String[] dirs = sWalletLoc.split("[/]");
				for (String dir : dirs) {
					m_logger.debug("Init: Dir - " + dir);
					if (!checkEmpty(dir) && dir.charAt(0) == '$') {
						m_logger.error("The database is registered as a resource with a cluster, but the environment variable \""
								+ dir.substring(1) + "\" was not found in SRVCTL. Kindly update it and retry the operation.");

						writer.writeToErrLogAndThrowException(MessageFormat.format(m_resourceBundle.getString("CRS_ENV_VAR_ERROR"),
								dbTargetItem.getName(), dbTargetItem.getType(), dir.substring(1)));
					}
				}
			}
		}

		StringBuilder aliases = new StringBuilder("");
		StringBuilder users = new StringBuilder("");
		StringBuilder passwords = new StringBuilder("");

		String user = "";
		String pwd = "";
		String localVpcUser = "";
		String localVpcPwd = "";
		String commonVpcPwd = "";

		// Iterating over recovery appliances and get the common, local vpc
		// username and password for each
		TargetList raTargetList = (TargetList) dbTargetItem.getProperty(haDBTargetItem.getAmdbTargetListName());
		// Aliases, users and passwords are built with a leading comma that substring(1) later
		// strips. This assumes at least one appliance, since an empty builder would make
		// substring(1) throw. The three lists stay index-aligned because every appliance appends
		// to each before the standby-only skip.
		for (Target ra : raTargetList.getValues()) {
			aliases.append(",").append(getTargetScalarValue(ra, "RA_CONN_DESC"));

			EMCredentialReference vpcUserCred = getCredRef(repConn,
					(EMCredentialReference) ra.getCredentials().get("localAmdbCreds"), ra.getName());
			localVpcUser = ConfigUtil.getDBUsername(vpcUserCred);
			users.append(",").append(localVpcUser);
			localVpcPwd = ConfigUtil.getDBPassword(vpcUserCred);
			passwords.append(",").append(localVpcPwd);

			// For a primary, standby-only recovery appliances are left out of
			// the common vpc password check.
			if(haDBTargetItem.isPrimary() && Boolean.parseBoolean(getTargetScalarValue(ra, "ONLY_SBY_RA"))){
				continue;
			}

			EMCredentialReference commonVpcUserCred = getCredRef(repConn,
					(EMCredentialReference) ra.getCredentials().get("amdbCreds"), ra.getName());
			String commonVpcUser = ConfigUtil.getDBUsername(commonVpcUserCred);
			String raCommonVpcPwd = ConfigUtil.getDBPassword(commonVpcUserCred);

			// An empty password from the first appliance leaves the reference unset, so the next
			// appliance's password is taken as the reference instead.
			if ("".equals(commonVpcPwd)) {
				commonVpcPwd = raCommonVpcPwd;
			} else {
				if (!(commonVpcPwd.equals(raCommonVpcPwd))) {
					writer.writeToErrLogAndThrowException(
                        "INIT_BKP_CONFIG_COMMON_VPC_PWDS_DIFFERENT",
                        new String[]{ commonVpcUser, ra.getName(), dbTargetItem.getName(), dbTargetItem.getType() });
				}
			}
		}

		// Transferring the wallet details of the primary to that of the
		// standby(s), if the standby wallet details arent specified in the
		// standby's tab, and only in the primary's tab.
		if (haDBTargetItem.isPrimary()) {
			TargetList standbyTargets = (TargetList) dbTargetItem.getProperty("standbyTargets");
			for (Target stby : standbyTargets.getValues()) {
				if (checkEmpty(getTargetScalarValue(stby, "WALLET_ALIAS"))) {
					setTargetScalarValue(stby, "WALLET_ALIAS", aliases.toString().substring(1));
				}

				if (checkEmpty(getTargetScalarValue(stby, "WALLET_USER"))) {
					setTargetScalarValue(stby, "WALLET_USER", users.toString().substring(1));
				}

				if (checkEmpty(getTargetScalarValue(stby, "WALLET_PASSWORD"))) {
					setTargetScalarValue(stby, "WALLET_PASSWORD", passwords.toString().substring(1), false);
				}
			}
		}

		/*
		 * With more than one Recovery Appliance, all the aliases are listed
		 * and the local virtual private catalog user of the first Recovery
		 * Appliance is reported.
		 */
		if (isAlternateRaConf) {

			if(!checkEmpty(haDBTargetItem.getAltRaOverallHA_PrefConnDesc())){
				setTargetScalarValue(dbTargetItem, "ALT_RA_OVERALL_HA_CONN_DESC", haDBTargetItem.getAltRaOverallHA_PrefConnDesc(),
						isAsync, jobOutputs);
			} else{
				setTargetScalarValue(dbTargetItem, "ALT_RA_OVERALL_HA_CONN_DESC", "null", false);
			}

			String[] walletAliases = aliases.toString().substring(1).split(",");
			String[] walletUsers = users.toString().substring(1).split(",");

			// Alternate configuration requires at least two appliances, and equal alias and user
			// counts, or the job fails. A user name that contains a comma would break that count.
			if ((walletAliases.length > 1) && (walletUsers.length == walletAliases.length)) {
				if (isAsync) {
					jobOutputs.add("Local Virtual Private Catalog User: " + walletUsers[0]
							+ "\n" + "Local Virtual Private Catalog User's credential aliases:");
				} else {
					writer.writeDebugMsgToJobLog("Local Virtual Private Catalog User: " + walletUsers[0]);
					writer.writeDebugMsgToJobLog("Local Virtual Private Catalog User's credential aliases:");
				}

				for (int index = 0; index < walletAliases.length; index++) {
					if (isAsync) {
						if (index == walletAliases.length - 1) {
							jobOutputs.add(walletAliases[index] + "\n");
						} else {
							jobOutputs.add(walletAliases[index]);
						}
					} else {
						writer.writeDebugMsgToJobLog(walletAliases[index]);
					}

				}

				if (!isAsync) {
					writer.writeDebugMsgToJobLog("");
				}

			} else {
				writer.writeToErrLogAndThrowException("INIT_BKP_CONFIG_VPC_USERS_WALLET_ALIASES_EQUINUM_ASSERT", null);
			}
		}

		// The last flag is assumed to control logging of the value, so with an alternate
		// configuration the aliases and users are not logged a second time.
		setTargetScalarValue(dbTargetItem, "WALLET_ALIAS", aliases.toString().substring(1), !isAlternateRaConf, isAsync,
				jobOutputs);
		setTargetScalarValue(dbTargetItem, "WALLET_USER", users.toString().substring(1), !isAlternateRaConf, isAsync, jobOutputs);

		// Passwords are always passed with a false flag, so they are never echoed to the job log.
		setTargetScalarValue(dbTargetItem, "WALLET_PASSWORD", passwords.toString().substring(1), false);
		setTargetScalarValue(dbTargetItem, "MKSTORE_PASSWORD", haDBTargetItem.getMkstorePwd(), false);
		setTargetScalarValue(dbTargetItem, "TDE_WALLET_PASSWORD", haDBTargetItem.getTdeWalletPwd(), false);

		setTargetScalarValue(dbTargetItem, "FORCE_RESTART_DB", haDBTargetItem.getForceRestartDB(), isAsync, jobOutputs);
		setTargetScalarValue(dbTargetItem, "DB_RESTART_PERMITTED", haDBTargetItem.getDbBouncePermit(), isAsync, jobOutputs);

		String host = haDBTargetItem.getHost();

		// The maps are shared across calls on this instance, so sqlnet.ora is updated only once
		// per host and TNS_ADMIN. A standby skips the update if a standby or a primary already
		// claimed the same pair; a primary only checks primaries. Locks are always taken in the
		// order primary map, then standby map, which avoids deadlock.
		if (isBeingConfigured) {
			synchronized (hostToTnsAdminMap) {
				if (haDBTargetItem.isStandby()) {
					synchronized (standbyHostToTnsAdminMap) {
						if (standbyHostToTnsAdminMap.containsKey(host)
								&& standbyHostToTnsAdminMap.get(host).contains(sqlnetFileLocation)) {
							setTargetScalarValue(dbTargetItem, "UPDATE_SQLNET", "false", isAsync, jobOutputs);
						} else if (hostToTnsAdminMap.containsKey(host) && hostToTnsAdminMap.get(host).contains(sqlnetFileLocation)) {
							setTargetScalarValue(dbTargetItem, "UPDATE_SQLNET", "false", isAsync, jobOutputs);
						} else {
							if (standbyHostToTnsAdminMap.containsKey(host)) {
								Set<String> tnsAdmins = standbyHostToTnsAdminMap.get(host);
								tnsAdmins.add(sqlnetFileLocation);
								standbyHostToTnsAdminMap.put(host, tnsAdmins);
							} else {
								Set<String> tnsAdmins = new HashSet<String>();
								tnsAdmins.add(sqlnetFileLocation);
								standbyHostToTnsAdminMap.put(host, tnsAdmins);
							}

							setTargetScalarValue(dbTargetItem, "UPDATE_SQLNET", "true", isAsync, jobOutputs);
						}
					}
				} else {
					if (hostToTnsAdminMap.containsKey(host) && hostToTnsAdminMap.get(host).contains(sqlnetFileLocation)) {
						setTargetScalarValue(dbTargetItem, "UPDATE_SQLNET", "false", isAsync, jobOutputs);
					} else {
						if (hostToTnsAdminMap.containsKey(host)) {
							Set<String> tnsAdmins = hostToTnsAdminMap.get(host);
							tnsAdmins.add(sqlnetFileLocation);
							hostToTnsAdminMap.put(host, tnsAdmins);
						} else {
							Set<String> tnsAdmins = new HashSet<String>();
							tnsAdmins.add(sqlnetFileLocation);
							hostToTnsAdminMap.put(host, tnsAdmins);
						}

						setTargetScalarValue(dbTargetItem, "UPDATE_SQLNET", "true", isAsync, jobOutputs);
					}
				}
			}
		}

		// OS type defaults to Linux when the wallet manager did not run.
		setTargetScalarValue(dbTargetItem, "OS_TYPE", (isUnix ? "Linux" : "Windows"), isAsync, jobOutputs);

		if (isAsync) {
			jobOutputs.add("\n" + MessageFormat.format(m_resourceBundle.getString("ELAPSED_TIME"), String.valueOf(getElapsedTime(startTime)))
					+ "\n");
		} else {
            writer.writeDebugMsgToJobLog("\n" + MessageFormat.format(m_resourceBundle.getString("ELAPSED_TIME"), String.valueOf(getElapsedTime(startTime))) + "\n");
		}
	};

    private void setTrustedCert(Target dbTargetItem, String protocol,String baseCredGuid, boolean isAsync, List<String> jobOutputs)
            throws LockedVariableException, EMCredentialException, SQLException, ProcedureException
    {

        // Only the TCPS protocol needs the base credential GUID; TCP or null leaves
        // BASE_RCVCRED_GUID unset.
        if(protocol != null && PROTOCOL.TCPS.toString().equals(protocol)) {
            this.setTargetScalarValue(dbTargetItem, "BASE_RCVCRED_GUID", baseCredGuid, isAsync, jobOutputs);
        }
    }



    private void setRedoProperties(Target dbTargetItem, HaDBTargetItem haDBTargetItem, EMCredentialReference dbCredRef, EMCredentialReference vpcUserCredRef,  boolean isAlternateRaConf,  Connection repConn, ExecutionData ed, boolean isAsync, List<String> jobOutputs)
            throws LockedVariableException, EMCredentialException, SQLException, ProcedureException
    {

        long startTime = System.currentTimeMillis();

        // In async mode messages are collected in jobOutputs for the caller to emit; otherwise
        // they go straight to the job log through writer, which must then be non-null.
        if (isAsync){
            jobOutputs.add("\n" + "---Computing and setting REDO properties ---");
            jobOutputs.add(MessageFormat.format(m_resourceBundle.getString("START_TIME"), formatStartTime(startTime)) +"\n");
        }else{
            writer.writeDebugMsgToJobLog("\n" + "---Computing and setting REDO properties---");
            writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("START_TIME"), formatStartTime(startTime))+"\n");
        }

        // Step- DO_SEND_REDO
        this.setTargetScalarValue(dbTargetItem, "DO_SEND_REDO", haDBTargetItem.getDoSendRedo(), isAsync, jobOutputs);

        // Any value other than a case-insensitive "true", including null, takes the else branch
        // and forces SET_REDO_TRANSPORT_USER to false.
        if("true".equalsIgnoreCase(haDBTargetItem.getDoSendRedo())){

            // A true result means an archivelog deletion policy already exists, so the code must
            // not overwrite it.
            boolean dontConfigAdp = this.getArchivelogDeletionPolicy(haDBTargetItem.getArchivePolicy(), isAsync, jobOutputs);
            if(!dontConfigAdp){
                //User hasnt configured ADP So configure with TO ALL STANDBY
                this.setTargetScalarValue(dbTargetItem, "DO_CONFIGURE_ADP", "true", isAsync, jobOutputs);
                // The policy keeps archived logs until they have been shipped to every standby, so
                // redo sent to the RA is not deleted first.
                this.setTargetScalarValue(dbTargetItem, "RMAN_PERL_SCRIPT_CONFIGURE_ADP", "CONFIGURE ARCHIVELOG DELETION POLICY TO SHIPPED TO ALL STANDBY;", isAsync, jobOutputs);

            }

            // Step - REDO_TRANSPORT_USER / SET_REDO_TRANSPORT_USER
            boolean setRedoTransportUser = this.setRedoTransportUser(haDBTargetItem.getRedoTransportUser(), ConfigUtil.getDBUsername(vpcUserCredRef));
            // Not set when the target is marked as not to be configured for RA backup and redo
            boolean isBeingConfigured = true;
            if(!checkEmpty(this.getTargetScalarValue(dbTargetItem, "DO_NOT_CONFIGURE_FOR_RA_BACKUP_AND_REDO"))){
                // Only a case-insensitive "true" disables configuration; any other non-empty value
                // leaves isBeingConfigured true.
                isBeingConfigured = !this.getTargetScalarValue(dbTargetItem, "DO_NOT_CONFIGURE_FOR_RA_BACKUP_AND_REDO").equalsIgnoreCase("true");
            }
            // The transport user is set only when redo is sent, setRedoTransportUser agrees, and
            // the target is not excluded from RA backup and redo configuration.
            this.setTargetScalarValue(dbTargetItem, "SET_REDO_TRANSPORT_USER", Boolean.toString(setRedoTransportUser&&isBeingConfigured), isAsync, jobOutputs);

        }else{
            //if redo turned off set it to false
            this.setTargetScalarValue(dbTargetItem, "SET_REDO_TRANSPORT_USER", "false", isAsync, jobOutputs);

        }

        // Step - RTU_PASSWORD
        if(!RecUtils.isNullOrEmpty(haDBTargetItem.getRtuPwd())){
            // Set only when a password is supplied; an empty or null value leaves any existing
            // RTU_PASSWORD untouched.
            this.setTargetScalarValue(dbTargetItem, "RTU_PASSWORD", haDBTargetItem.getRtuPwd(), false);
        }


        // Step - REDO source targetname and type a and xptmode
        if (!RecUtils.isNullOrEmpty(haDBTargetItem.getRedoSourceTargetName())){
            this.setTargetScalarValue(dbTargetItem, "REDO_SOURCE_TARGET_NAME", haDBTargetItem.getRedoSourceTargetName(), isAsync, jobOutputs);
        }

        if (!RecUtils.isNullOrEmpty(haDBTargetItem.getRedoSourceTargetType())){
            this.setTargetScalarValue(dbTargetItem, "REDO_SOURCE_TARGET_TYPE", haDBTargetItem.getRedoSourceTargetType(), isAsync, jobOutputs);
        }

        if (!RecUtils.isNullOrEmpty(haDBTargetItem.getRedoSourceXptMode())){
            this.setTargetScalarValue(dbTargetItem, "REDO_SOURCE_XPTMODE", haDBTargetItem.getRedoSourceXptMode(), isAsync, jobOutputs);
        }

        // Step -  REDO_ROUTE
        if (!RecUtils.isNullOrEmpty(haDBTargetItem.getRedoRoute())){
            this.setTargetScalarValue(dbTargetItem, "REDO_ROUTE", haDBTargetItem.getRedoRoute(), isAsync, jobOutputs);
        }

        // Step - MAX_FAILURES
        if (!RecUtils.isNullOrEmpty(haDBTargetItem.getMaxFailure())){
            // An explicit MAX_FAILURES value from the item wins over both defaults below and is
            // set on the database target, not on the RA targets.
            this.setTargetScalarValue(dbTargetItem, "MAX_FAILURES", haDBTargetItem.getMaxFailure(), isAsync, jobOutputs);
        }
        else if(isAlternateRaConf){
            // Alternate RA configuration: the property named by getAmdbTargetListName must hold at
            // least two targets, or get(1) throws IndexOutOfBoundsException; a missing property
            // gives a NullPointerException.
            TargetList raTargetList = (TargetList)dbTargetItem.getProperty(haDBTargetItem.getAmdbTargetListName());
            // Position matters: index 0 is treated as the preferred RA and index 1 as the
            // alternate, so reordering the list swaps which one gets MAX_FAILURES 1.
            Target preferredRA = (Target)raTargetList.getValues().get(0);
            Target alternateRA = (Target)raTargetList.getValues().get(1);

            //primary RA.MAX_FAILURES=1
            this.setTargetScalarValue(preferredRA, "MAX_FAILURES", "1", isAsync, jobOutputs);
            //alternate RA.MAX_FAILURES=0
            this.setTargetScalarValue(alternateRA, "MAX_FAILURES", "0", isAsync, jobOutputs);
        }else{
            // Default when there is no explicit value and no alternate RA: one failure allowed on
            // the database target.
            this.setTargetScalarValue(dbTargetItem, "MAX_FAILURES", "1", isAsync, jobOutputs);
        }

        // The elapsed time is measured from startTime, taken before any property was set, so it
        // covers the whole method.
        if (isAsync){
            jobOutputs.add("\n" +MessageFormat.format(m_resourceBundle.getString("ELAPSED_TIME"), String.valueOf(getElapsedTime(startTime)) )+"\n");
        }else{
            writer.writeDebugMsgToJobLog("\n" +MessageFormat.format(m_resourceBundle.getString("ELAPSED_TIME"), String.valueOf(getElapsedTime(startTime)) )+"\n");
        }

    }

  private void setRMANConfigCommands(List<HaDBTargetItem> haDBTargetItems, Target dbTargetItem, HaDBTargetItem haDBTargetItem,
                                     EMCredentialReference dbCredRef, Connection repConn, ExecutionData ed, String protocol, boolean isAlternateRaConf, boolean isAsync, List<String> jobOutputs) throws EMCredentialException,
                                     LockedVariableException, SQLException, InvalidArgumentException, ProcedureException, Exception {
    long startTime  = System.currentTimeMillis();

    if (isAsync) {
      jobOutputs.add("\n" + "---Computing and setting RMAN commands." + "---");
      jobOutputs.add(MessageFormat.format(m_resourceBundle.getString("START_TIME"), new String[] { formatStartTime(startTime) }) + "\n");
    } else {
      writer.writeDebugMsgToJobLog("\n" + "---Computing and setting RMAN commands." + "---");
      writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("START_TIME"), new String[] { formatStartTime(startTime) }) + "\n");
    }

    String dbId = haDBTargetItem.getDbID();
    boolean isDGConfigRegisteredToAllRA = true;
    boolean isStandbyRegistrationSupported =
      RecUtils.getIsStandbyRegistrationToRCSupported(haDBTargetItem.getDbVersion());
    TargetList raTargetList =
      (TargetList)dbTargetItem.getProperty(haDBTargetItem.getAmdbTargetListName());
    List<String> raTargets = new ArrayList<String>();
    for (Target radbTarget : raTargetList.getValues()) {
      raTargets.add(radbTarget.getName());
    }
    Map<String, String> raVersions = RecUtils.getRACatalogVersion(repConn, raTargets);
    for (Target radbTarget : raTargetList.getValues()) {
      String raName = radbTarget.getName();
      String vpcUserName = null;

      // The loop body runs only when the database role is not physical standby, or when the call
      // comes from the JET UI with the CUSTOM_DG setup; otherwise the loop stops before any
      // recovery appliance is handled, so DO_REGISTER_DB is written as "false" for a standby
      // outside that path.
      if (!((!"PHYSICAL STANDBY".equalsIgnoreCase(haDBTargetItem.getDbRoleFromDB()))  || ((  "True".equalsIgnoreCase(isCallingFromJETUI)  ) && (    "CUSTOM_DG".equalsIgnoreCase(setupConfig)  ))  ) ){
    	  break;
      }

      boolean standbyRegistrationSupportedWithRACheck = true;
      // The version check applies only when catalog versions were found; with an empty map standby
      // registration stays allowed for this appliance regardless of the database version.
      if (!raVersions.isEmpty() && raVersions != null) {
        // Standby registration needs both a database version that supports it and an appliance
        // catalog at 23.0.0.0.0 or above; for example a catalog at 21.x gives a negative
        // comparison and turns it off.
        if (!isStandbyRegistrationSupported ||
            ((VersionUtil.compareVersions(raVersions.get(raName), "23.0.0.0.0") < 0))) {
          standbyRegistrationSupportedWithRACheck = false;
        }
      }
      EMCredentialReference raDBvpcUserCredRef =
        getCredRef(repConn, (EMCredentialReference)radbTarget.getCredentials().get("localAmdbCreds"),
                   raName);;
      if(raDBvpcUserCredRef != null) {
        vpcUserName = raDBvpcUserCredRef.getCredential().getTargetUsername();
      }
      boolean isCurrentRARegistered = false;
      List<String> vpcUsersAccessingDbRegisteredToRA = RecUtils.getVpcUsersHavingAccessToDbRegisteredWithRA(repConn, dbId, dbTargetItem.getName(), dbTargetItem.getType(), raName);
      // An existing registration counts as this appliance's only when the appliance credential's
      // user, upper-cased, is among the users that already access the database there; the user
      // list is compared in upper case, so the name must be upper-cased to match.
      if(!vpcUsersAccessingDbRegisteredToRA.isEmpty() && vpcUsersAccessingDbRegisteredToRA.contains(vpcUserName.toUpperCase())) {
          isCurrentRARegistered = true;
      } else if(!vpcUsersAccessingDbRegisteredToRA.isEmpty() && !vpcUsersAccessingDbRegisteredToRA.contains(vpcUserName.toUpperCase())) {
          //throw a procedure exception
          throw new ProcedureException(MessageFormat.format(m_resourceBundle.getString("VPC_USER_DOES_NOT_HAVE_ACCESS"), new String[] { vpcUserName, dbTargetItem.getName(), dbTargetItem.getType(), raName}));
      }
      Map<String, Connection> raDBConnectionsMapping = new HashMap<>();
      // With no registration visible from the repository, the appliance itself is asked directly;
      // if no connection can be opened the database stays treated as unregistered.
      if (!isCurrentRARegistered) {
        // create a connection object for RA.
        Connection raDBConnection =
        DBConnectionUtil.getConnection(getTargetScalarValue(radbTarget, "RA_TARGET_NAME"),
                                       getTargetScalarValue(radbTarget, "RA_TARGET_TYPE"),
                                       raDBvpcUserCredRef.getCredential(), repConn);
        if (raDBConnection != null) {
          isCurrentRARegistered = RecUtils.checkIfDatabaseIsRegisteredToRA(dbId, raDBConnection);
          // The connection is kept in the map so the registration-detail lookups below can reuse
          // it, and it is closed once this appliance has been handled.
          raDBConnectionsMapping.put(radbTarget.getName(), raDBConnection);
        }
      }
      if (isAsync) {
        jobOutputs.add("DO_REGISTER_DB_" + radbTarget.getName().toUpperCase() + ": " + Boolean.toString(!isCurrentRARegistered));
      } else {
        writeOutput("DO_REGISTER_DB_" + radbTarget.getName().toUpperCase() + ": " + Boolean.toString(!isCurrentRARegistered));
      }
      // The per-appliance flag is the inverse of the registration state: "true" means registration
      // still has to be done.
      this.setTargetScalarValue(radbTarget, "DO_REGISTER", Boolean.toString(!isCurrentRARegistered), false);
      // DO_REGISTER_DB for the database becomes false only when every appliance visited reports it
      // as registered.
      isDGConfigRegisteredToAllRA = isDGConfigRegisteredToAllRA && isCurrentRARegistered;
      if (isCurrentRARegistered) {
        for (Connection raConn : raDBConnectionsMapping.values()) {
          JDBCUtil.close(raConn);
        }
        writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("CURRENT_RA_REGISTERED"), new String[]
                                                          { raName }));
      } else {
        List<String> currentRARegisterTargetDetails = null;

        // The connections in the map must be closed on every path, including when the detail
        // lookup throws.
        try {
          // The single-configure UI path needs no list of all HA items, unlike the default path.
          if    ((    "CUSTOM_DG".equalsIgnoreCase(setupConfig)  )    &&   (    "True".equalsIgnoreCase(isCallingFromJETUI)  )  ) {	                
          currentRARegisterTargetDetails =
            getDatabaseTargetDetailsToRegisterHandleSingleConfigureUi(haDBTargetItem, radbTarget, 
                raDBvpcUserCredRef, 
                repConn, 
                standbyRegistrationSupportedWithRACheck, 
                raDBConnectionsMapping);
          
          } else {
        	  
        	  currentRARegisterTargetDetails =
                  getDatabaseTargetDetailsToRegister(haDBTargetItems, haDBTargetItem, radbTarget, repConn, raDBvpcUserCredRef, standbyRegistrationSupportedWithRACheck, raDBConnectionsMapping);
          }

        } finally {
          for (Map.Entry<String, Connection> entry : raDBConnectionsMapping.entrySet()) {
            Connection raConn = entry.getValue();
            if (raConn != null) {
              JDBCUtil.close(raConn);
            }
          }
        }

        // An empty or null detail list means nothing needs registering on this appliance, so
        // REGISTER_TARGETS_DETAILS is left unset.
        if (LangUtil.isEmpty(currentRARegisterTargetDetails)) {
          // No need to add or set the properties for DO_REGISTER_RA
          continue;
        }

        StringBuilder formattedRegisterTargetDetails = new StringBuilder();
        // The stored value joins the first four detail entries with ":", so the lookups must
        // return at least four items when not empty.
        formattedRegisterTargetDetails.append(currentRARegisterTargetDetails.get(0) + ":" +
                                              currentRARegisterTargetDetails.get(1) + ":" +
                                              currentRARegisterTargetDetails.get(2) + ":" +
                                              currentRARegisterTargetDetails.get(3));

        m_logger.debug("InitBackupConfigAMDP:setRMANConfigCommands: " +
                       "Here is the REGISTER_TARGETS_DETAILS for RA - " + raName +
                       ", for haDBTargetItem - " + haDBTargetItem.getTargetName() + ":" +
                       haDBTargetItem.getTargetType() + ".\n" + formattedRegisterTargetDetails.toString() + "\n");
        writer.writeDebugMsgToJobLog("REGISTER_TARGETS_DETAILS" + ":" + formattedRegisterTargetDetails);
        this.setTargetScalarValue(radbTarget, "REGISTER_TARGETS_DETAILS", formattedRegisterTargetDetails.toString(), false);
      }
    }
    this.setTargetScalarValue(dbTargetItem, "DO_REGISTER_DB", !isDGConfigRegisteredToAllRA ? "true" : "false", isAsync, jobOutputs);
    this.setTargetScalarValue(dbTargetItem, "RMAN_PERL_SCRIPT_REGISTER", "REGISTER DATABASE;", isAsync, jobOutputs);
    this.setTargetScalarValue(dbTargetItem, "DBID", dbId, isAsync, jobOutputs);

    // An empty parallelism is stored as "-1"; the extra flag passed alongside follows whether a
    // value was actually given.
    this.setTargetScalarValue(dbTargetItem, "PARALLELISM",
                              (checkEmpty(haDBTargetItem.getParallelism()) ? "-1" : haDBTargetItem.getParallelism()),
                              !checkEmpty(haDBTargetItem.getParallelism()), isAsync, jobOutputs);

    this.setTargetScalarValue(dbTargetItem, "SKIP_CONTROLFILE_AUTOBACKUP",
                              haDBTargetItem.getSkipControlFileAutobackup(), isAsync, jobOutputs);
    if (!checkEmpty(haDBTargetItem.getParallelism())) {
      this.setTargetScalarValue(dbTargetItem, "RMAN_CONTROLFILE_PARALLELISM",
                                "CONFIGURE DEVICE TYPE SBT PARALLELISM " +
                                haDBTargetItem.getParallelism() + ";", isAsync, jobOutputs);
    } else {
      if (isAsync) {
        jobOutputs.add("PARALLELISM" + ": " + "NOT SPECIFIED");
      } else {
        writer.writeDebugMsgToJobLog("PARALLELISM" + ": " + "NOT SPECIFIED");
      }
    }
    String sbtLibrary = getTargetScalarValue(dbTargetItem, "AM_SBT_LIBRARY");
    String walletDefaultDir = getTargetScalarValue(dbTargetItem, "MMV_WALLET_DIR");
    String walletAlias = getTargetScalarValue(dbTargetItem, "WALLET_ALIAS");
    // For version 23 or higher the SBT library is fixed to "oracle.zdlra", whatever AM_SBT_LIBRARY
    // holds.
    if (this.isDB23OrHigher(dbTargetItem)) {
      sbtLibrary = "oracle.zdlra";
    }
    StringBuffer rmanScriptBuffer = new StringBuffer();
    // The channel command is built only when library, wallet directory and alias are all present;
    // otherwise RMAN_PERL_SCRIPT_CONFIGURE is set to an empty string.
    if (sbtLibrary != null && walletDefaultDir != null && walletAlias != null) {
      // Only the first entry of a comma-separated wallet alias list is used as the credential
      // alias.
      rmanScriptBuffer.append("CONFIGURE CHANNEL DEVICE TYPE 'SBT_TAPE' ").
      append("FORMAT '%d_%U' PARMS \"SBT_LIBRARY=").append(sbtLibrary).append(", SBT_PARMS=(").
      append(RecUtils.getNoSSLScript(protocol)).
      append("RA_WALLET").
      append("='location=file:").append(walletDefaultDir).
      append(" credential_alias=").
      append(walletAlias.split(",")[0]).
      append("')").append("\";");
    }
    this.setTargetScalarValue(dbTargetItem, "RMAN_PERL_SCRIPT_CONFIGURE",
                              rmanScriptBuffer.toString(), isAsync, jobOutputs);
    this.setTargetScalarValue(dbTargetItem, "RMAN_CONTROLFILE_AUTOBACKUP",
                              "CONFIGURE CONTROLFILE AUTOBACKUP ON;", isAsync, jobOutputs);
    // This will get the snapshot controlfile location

    String snapshotCfLoc = getSnapshotControlFileLocation(dbTargetItem.getName(),
    		                                              dbTargetItem.getType(),  repConn, dbCredRef, haDBTargetItem);
    this.setTargetScalarValue(dbTargetItem, "SNAPSHOTCONTROLFILE_LOC",
    		                  "CONFIGURE SNAPSHOT CONTROLFILE NAME TO " +
                              "'" + snapshotCfLoc + "';", isAsync, jobOutputs);

    // This is set only for the primary
    if (haDBTargetItem.isPrimary()) {
      // The buffer is reused for the primary's connect-identifier script; its earlier content has
      // already been stored.
      rmanScriptBuffer = new StringBuffer();
      String connectionDescriptor = "";
      // A RAC target first tries its cluster TNS address; any target with an empty address falls
      // back to the generic connect descriptor.
      if ("rac_database".equalsIgnoreCase(dbTargetItem.getType())) {
        // For a RAC database, try its TNS address first
        connectionDescriptor =
          RacTargetUtil.getRacTNSAddress(repConn, dbTargetItem.getName(), dbTargetItem.getType());
      }
      // Fall back to the target's connect descriptor
      if (checkEmpty(connectionDescriptor)) {
        connectionDescriptor =
          DBConnectionUtil.getConnectDescriptor(dbTargetItem.getName(), dbTargetItem.getType(),
                                                repConn);
      }
      rmanScriptBuffer.append("CONFIGURE DB_UNIQUE_NAME ").
      append("'").append(haDBTargetItem.getDbName()).append("'").
      append(" CONNECT IDENTIFIER ").
      append("'").append(connectionDescriptor).append("'").
      append(";\n");
      // Every standby gets its own CONNECT IDENTIFIER line before any resync, so the RESYNC
      // CATALOG lines can reach each standby by its unique name.
      TargetList standbyTargets = (TargetList)dbTargetItem.getProperty("standbyTargets");
      for (Target stby : standbyTargets.getValues()) {
        String stbyName = getTargetScalarValue(stby, "DB_UNIQUE_NAME");
        connectionDescriptor = "";
        if ("rac_database".equalsIgnoreCase(stby.getType())) {
          connectionDescriptor =
            RacTargetUtil.getRacTNSAddress(repConn, stby.getName(), stby.getType());
        }
        if (checkEmpty(connectionDescriptor)) {
          connectionDescriptor =
            DBConnectionUtil.getConnectDescriptor(stby.getName(), stby.getType(), repConn);
        }
        rmanScriptBuffer.append("CONFIGURE DB_UNIQUE_NAME ").
          append("'").append(stbyName).append("'").
          append(" CONNECT IDENTIFIER ").
          append("'").append(connectionDescriptor).append("'").
          append(";\n");
      }
      for (Target stby : standbyTargets.getValues()) {
        String stbyName = getTargetScalarValue(stby, "DB_UNIQUE_NAME");
        rmanScriptBuffer.append("RESYNC CATALOG FROM DB_UNIQUE_NAME ").
          append("'").append(stbyName).append("'").
          append(";\n");
      }
      this.setTargetScalarValue(dbTargetItem, "CONFIGURE_DB_UNIQUE_NAMES",
                                rmanScriptBuffer.toString(), isAsync, jobOutputs);
    }
    // A random tag marks the test control file backup so it can be told apart from other backups;
    // the backup scripts below read it back from the target, so it must be set first.
    this.setTargetScalarValue(dbTargetItem, "TEST_BKP_TAG", RecUtils.getRandomConfigTestBackupTag(),
                              isAsync, jobOutputs);

    // The alternate appliance script keeps a "<hostName>:<port>/<serviceName>:dedicated"
    // placeholder as the credential alias, which has to be replaced before the script is run.
    if (isAlternateRaConf) {
      StringBuffer alternateRaTestControlfileBackupRmanScriptBuffer = new StringBuffer();
      alternateRaTestControlfileBackupRmanScriptBuffer.
      append("run {\nallocate channel oem_backup_sbt1 type 'SBT_TAPE' ").
      append("format '%d_%U' parms \"SBT_LIBRARY=").append(sbtLibrary).append(", SBT_PARMS=(").
      append("RA_WALLET").
      append("='location=file:").append(walletDefaultDir).
      append(" credential_alias=").
      append("<hostName>:<port>/<serviceName>:dedicated").
      append("')").
      append("\";\nbackup current controlfile tag '" + getTargetScalarValue(dbTargetItem,
                                                                       "TEST_BKP_TAG") +
             "';\n" +
             "release channel oem_backup_sbt1;\n" +
             "resync catalog;\n}\n");
      this.setTargetScalarValue(dbTargetItem, "RMAN_CONTROLFILE_BACKUP",
                                alternateRaTestControlfileBackupRmanScriptBuffer.toString(),
                                isAsync, jobOutputs);
    } else{
    this.setTargetScalarValue(dbTargetItem, "RMAN_CONTROLFILE_BACKUP",
                              "backup device type sbt current controlfile tag '" +
                              getTargetScalarValue(dbTargetItem, "TEST_BKP_TAG") + "';\n" +
                              " resync catalog;\n", isAsync, jobOutputs);
    }
    if (isAsync) {
      jobOutputs.add(MessageFormat.format(m_resourceBundle.getString("ELAPSED_TIME"), new String[] { String.valueOf(getElapsedTime(startTime)) }) + "\n");
    } else {
      writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("ELAPSED_TIME"), new String[] { String.valueOf(getElapsedTime(startTime)) }) + "\n");
    }
}
  /**
   * Broker properties are computed only for the primary; for a standby nothing is set or logged.
   */
  private void setBrokerCommands(Target dbTargetItem, HaDBTargetItem haDBTargetItem, EMCredentialReference dbCredRef, Connection repConn,  Set<RAObject> recoveryAppliances, Boolean isAsync, List<String> jobOutputs) throws LockedVariableException, Exception
   {
    if (haDBTargetItem.isPrimary()) {
      long startTime = System.currentTimeMillis();
      
      if (isAsync) {
    	  jobOutputs.add("\n" + "---Computing and setting broker properties ---");
          jobOutputs.add(MessageFormat.format(m_resourceBundle.getString("START_TIME"), new String[] { formatStartTime(startTime) }) + "\n");
      } else {
    	  writer.writeDebugMsgToJobLog("\n" + "---Computing and setting broker properties---");
          writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("START_TIME"), new String[] { formatStartTime(startTime) }) + "\n");
      }

    boolean add_ra_to_config = false;
    boolean enable_ra_dg_config = false;
    // Every appliance is marked for both add and enable, so both flags end up true whenever the
    // set is non-empty and false when it is empty.
    for (RAObject ra : recoveryAppliances) {
      boolean doAdd = true;
      boolean doEnable = true;
      ra.runAdd = doAdd;
      ra.runEnable = doEnable;
      add_ra_to_config = add_ra_to_config || doAdd;
      enable_ra_dg_config = enable_ra_dg_config || doEnable;
    }
    this.setTargetScalarValue(dbTargetItem, "add_ra_to_config", Boolean.toString(add_ra_to_config), isAsync, jobOutputs);
    this.setTargetScalarValue(dbTargetItem, "enable_ra_dg_config", Boolean.toString(enable_ra_dg_config), isAsync, jobOutputs);
  
    if(add_ra_to_config) {
      this.setTargetScalarValue(dbTargetItem, "ADD_DBLRA_DATA_GUARD_CONFIGURATION", addDblraToDGConfig(recoveryAppliances, haDBTargetItem.getDbVersion()), false);
    }
    if(enable_ra_dg_config) {
      this.setTargetScalarValue(dbTargetItem, "ENABLE_DBLRA_DATA_GUARD_CONFIGURATION", enableDblraInDGConfig(recoveryAppliances), false);
    }
  	  if (isAsync) {
    	  jobOutputs.add("\n" + MessageFormat.format(m_resourceBundle.getString("ELAPSED_TIME"), new String[] { String.valueOf(getElapsedTime(startTime)) }) + "\n");
      } else {
    	  writer.writeDebugMsgToJobLog("\n" + MessageFormat.format(m_resourceBundle.getString("ELAPSED_TIME"), new String[] { String.valueOf(getElapsedTime(startTime)) }) + "\n");
      }
    }
  }

  /**
   * Builds a PL/SQL block that adds each appliance marked runAdd to the Data Guard broker
   * configuration through dbms_drs.do_control.
   */
  private static String addDblraToDGConfig(Set<RAObject> recoveryAppliances, String version) {
    // is121 is -1 when the database version is lower than 12.1.0.1.0
    int numComponents = 4;
    // Versions are compared on four components; only a result of exactly -1 selects the older
    // form.
    int is121 = VersionUtil.compareVersions(version, "12.1.0.1.0", numComponents);
    StringBuilder sb = new StringBuilder(
      "DECLARE \n")
      .append("rid integer; \n")
      .append("indoc varchar2(4000); \n")
      .append("outdoc varchar2(4000); \n")
      .append("p integer; \n")
      .append("BEGIN \n")
      .append("p := 1; \n");
    for (RAObject ra : recoveryAppliances) {
      if(!ra.runAdd) {
        continue;
      }
      sb.append("indoc:='<DO_CONFIGURE_DRC>");
      // Before 12.1.0.1.0 the appliance is added as a DATABASE with role ORS; from 12.1.0.1.0 on
      // it is added as a DBLRA element.
      if(is121 == -1) {
        sb
          .append("<ADD><DATABASE name=\"")
          .append(ra.raDbUniqueName)
          .append("\" connect=\"")
          .append(ra.raConnDesc)
          .append("\" role=\"ORS\" /></ADD>");     
      } else {
        sb
        .append("<ADD><DBLRA name=\"")
        .append(ra.raDbUniqueName)
        .append("\" connect=\"")
        .append(ra.raConnDesc)
        .append("\"/></ADD>");        
      }
        // The closing tag and the call run once per appliance, so each add is sent as its own
        // request.
        sb
        .append("</DO_CONFIGURE_DRC>'; \n")
        .append("dbms_drs.do_control(indoc,outdoc,rid,p); \n")
        .append("dbms_output.put_line('Add DBLRA Result: ' || outdoc); \n");
    }
    sb.append(" END; \n").toString();
    return sb.toString();
  }


  /**
   * Enable the recovery appliances in the db when the db is primary.
   *  This should be run on the primary db if there are recovery appliances that need to be enabled
   * @param recoveryAppliances the recovery appliances; only those marked to run enable are included
   * @return the string for the db to run the enable
   */
  private static String enableDblraInDGConfig(Set<RAObject> recoveryAppliances) {
    // indoc is sized to 1000 characters, enough for the fixed enable document plus an object id.
    StringBuilder sb = new StringBuilder("DECLARE \n")
        .append("dbhandle X$DRC.OBJECT_ID%TYPE := NULL; \n")
        .append("rid integer; \n")
        .append("indoc varchar2(1000); \n")
        .append("outdoc varchar2(4000); \n")
        .append("p integer; \n")
        .append("BEGIN \n");
    // step through the recovery appliances using each ra db unique name
    for (RAObject ra : recoveryAppliances) {
      if (!ra.runEnable) {
        continue;
      }
      String raDbUniqueName = ra.raDbUniqueName;
      // The broker object is looked up by unique name, ignoring case, with the SITE attribute; a
      // name with no match raises NO_DATA_FOUND in the block rather than being skipped by the IS
      // NOT NULL check.
      sb
      .append("select object_id into dbhandle from x$drc where upper(value) = upper('")
      .append(raDbUniqueName)
      .append("') and attribute = 'SITE'; \n")
      .append("if (dbhandle IS NOT NULL) then \n")
      .append("dbms_output.put_line('Enable DBLRA database ")
      .append(raDbUniqueName)
      .append("'); \n")
      .append("indoc:='<DO_CONTROL><DO_COMMAND type=\"Enable\" object_id=\"' || dbhandle || '\"/></DO_CONTROL>'; \n")
      .append("dbms_output.put_line(indoc); \n")
      .append("p := 1; \n")
      .append("dbms_drs.do_control(indoc,outdoc,rid,p); \n")
      .append("dbms_output.put_line('Enable DBLRA database output: ' || outdoc); \n")
      .append("end if; \n");

    }
    sb.append("END; \n");
    return sb.toString();

  }
   
    private void createAvMDatabaseTargetList(Connection repConn, Target dbParentTarget,
            HaDBTargetItem haDBTargetItem, String targetName, String targetType,
            EMCredentialReference dbCredRef, EMCredentialReference localUserDbCredRef,
            String raConnDesc, AMDatabaseData amdbData, RAObject raObj, boolean modifyOrigRA, boolean onlySbyRA, 
            String overrideConnDesc, boolean isAsync, List<String> jobOutputs) throws CredentialException,
            EMCredentialException, LockedVariableException, ProcedureException
    {

        Target amdbTarget = null;
        TargetList amdbTargetList =
            (TargetList) dbParentTarget.getProperty(haDBTargetItem.getAmdbTargetListName());
        
        // In async mode the target is reused from the item rather than created, and a missing one
        // is reported through the writer, which throws; in sync mode a fresh target is created in
        // the list.
        if(isAsync) {
            amdbTarget = haDBTargetItem.getAMDBTarget();
            if (amdbTarget == null) {
                writer.writeToErrLogAndThrowException(MessageFormat.format(m_resourceBundle.getString("AMDB_TARGET_NOT_AVAILABLE"), new String[] {
                        targetName, haDBTargetItem.getTargetName(), haDBTargetItem.getTargetType() }));
            }
        } else {
            amdbTarget = amdbTargetList.createTarget();
        }
        amdbTarget.setName(targetName);
        amdbTarget.setType(targetType);
        amdbTarget.addCredential("amdbCreds", dbCredRef);
        amdbTarget.addCredential("localAmdbCreds", localUserDbCredRef);

        setTargetScalarValue(amdbTarget, "RA_CONN_DESC",
                raConnDesc, false);
        setTargetScalarValue(amdbTarget, "RA_TARGET_GUID",
                amdbData.getTargetGUID(), false);
        setTargetScalarValue(amdbTarget, "RA_TARGET_TYPE",
                amdbData.getTargetType(), false);
        setTargetScalarValue(amdbTarget, "RA_TARGET_NAME",
                amdbData.getTargetName(), false);
        setTargetScalarValue(amdbTarget, "AMDB_UNIQUE_NAME",
                amdbData.getDBName(), false);
        // Null transport mode, group and priority are stored as empty strings; the catalog GUID is
        // passed through as is.
        setTargetScalarValue(amdbTarget, "XPT_MODE",
                raObj.xptMode == null ? "" : raObj.xptMode, false);
        setTargetScalarValue(amdbTarget, "GROUP",
                raObj.group == null ? "" : raObj.group, false);
        setTargetScalarValue(amdbTarget, "PRIORITY",
                raObj.priority == null ? "" : raObj.priority, false);
        setTargetScalarValue(amdbTarget, "ONLY_SBY_RA",
                Boolean.toString(onlySbyRA), false);
        setTargetScalarValue(amdbTarget, "RCVCAT_GUID",
            raObj.rcvcatGuid, false);
        
        // Only this property is printed, to the job outputs in async mode or to the job log
        // otherwise.
        setTargetScalarValue(amdbTarget, "RA_OVERRIDE_CONN_DESC",
                overrideConnDesc, true, isAsync, jobOutputs);
        
        // The list is read from the parent property, modified, then written back under the same
        // name so the parent holds the updated list.
        amdbTargetList.add(amdbTarget);
        dbParentTarget.setProperty(haDBTargetItem.getAmdbTargetListName(), amdbTargetList);

        if(modifyOrigRA)
        {
            // The first entry of the list, whatever its origin, is treated as the original
            // appliance and switched to async transport with priority 1, so this relies on the
            // list already holding that target before the add above.
            Target origRA = (Target)amdbTargetList.getValues().get(0);
            setTargetScalarValue(origRA, "XPT_MODE",
                    "ASYNC", false);
            setTargetScalarValue(origRA, "GROUP",
                    raObj.group == null ? "" : raObj.group, false);
            setTargetScalarValue(origRA, "PRIORITY", "1", false);
        }
    }
    
    /**
     * Copies credentials and every appliance property from an existing target, keeping the source
     * values except ONLY_SBY_RA, which takes the given flag.
     */
    private void createAvMDatabaseTargetList(Target dbParentTarget, Target srcRATgt, boolean onlySbyRA,
    		String targetListName, HaDBTargetItem haDBTargetItem, Boolean isAsync, List<String> jobOutputs) throws CredentialException, EMCredentialException,
    LockedVariableException, ProcedureException
    {
    	TargetList amdbTargetList = (TargetList) dbParentTarget.getProperty(targetListName);
    	Target amdbTarget = null;
    	
    	if(isAsync) {
            amdbTarget = haDBTargetItem.getAMDBTarget();
            if (amdbTarget == null) {
                writer.writeToErrLogAndThrowException(MessageFormat.format(m_resourceBundle.getString("AMDB_TARGET_NOT_AVAILABLE"), new String[] {
                		srcRATgt.getName(), haDBTargetItem.getTargetName(), haDBTargetItem.getTargetType() }));
            }
        } else {
        	amdbTarget = amdbTargetList.createTarget();
        }
    	amdbTarget.setName(srcRATgt.getName());
    	amdbTarget.setType(srcRATgt.getType());
    	amdbTarget.addCredential("amdbCreds", (EMCredentialReference)srcRATgt.getCredentials().get("amdbCreds"));
    	amdbTarget.addCredential("localAmdbCreds", (EMCredentialReference)srcRATgt.getCredentials().get("localAmdbCreds"));
		setTargetScalarValue(amdbTarget, "RA_CONN_DESC", getTargetScalarValue(srcRATgt, "RA_CONN_DESC"), false);
		setTargetScalarValue(amdbTarget, "RA_TARGET_GUID", getTargetScalarValue(srcRATgt, "RA_TARGET_GUID"), false);
		setTargetScalarValue(amdbTarget, "RA_TARGET_TYPE", getTargetScalarValue(srcRATgt, "RA_TARGET_TYPE"), false);
		setTargetScalarValue(amdbTarget, "RA_TARGET_NAME", getTargetScalarValue(srcRATgt, "RA_TARGET_NAME"), false);
		setTargetScalarValue(amdbTarget, "AMDB_UNIQUE_NAME", getTargetScalarValue(srcRATgt, "AMDB_UNIQUE_NAME"), false);
		setTargetScalarValue(amdbTarget, "XPT_MODE", getTargetScalarValue(srcRATgt, "XPT_MODE"), false);
		setTargetScalarValue(amdbTarget, "GROUP",	getTargetScalarValue(srcRATgt, "GROUP"), false);
		setTargetScalarValue(amdbTarget, "PRIORITY", getTargetScalarValue(srcRATgt, "PRIORITY"), false);
		setTargetScalarValue(amdbTarget, "ONLY_SBY_RA", Boolean.toString(onlySbyRA), false);
		setTargetScalarValue(amdbTarget, "RCVCAT_GUID", getTargetScalarValue(srcRATgt, "RCVCAT_GUID"), false);
		amdbTargetList.add(amdbTarget);
		dbParentTarget.setProperty(targetListName, amdbTargetList);
    }

    private Boolean isDB23OrHigher(Target dbTargetItem) {
    String dbVersion = getTargetScalarValue(dbTargetItem, "DB_VERSION");
		
		// Compares the first four version components, so "23.0.0.0.0" and any 23.x release count
		// as 23 or higher; only a result of -1 gives false.
		int compare = VersionUtil.compareVersions(dbVersion, "23.0.0.0.0", 4);
		
		if (compare == -1) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * When print is set, the property is echoed as "NAME: value" with the name upper-cased; async
	 * callers collect it in jobOutputs, which must then be non-null.
	 */
	protected void setTargetScalarValue(Target target, String propertyName, String propertyValue, boolean print, Boolean isAsync, List<String> jobOutputs)
			throws LockedVariableException
    {
		if (print) {
			if (isAsync) {
				jobOutputs.add(propertyName.toUpperCase() + ": " + propertyValue);
			} else
				writer.writeDebugMsgToJobLog(propertyName.toUpperCase() + ": " + propertyValue);
		}
		super.setTargetScalarValue(target, propertyName, propertyValue);
    }
    
    protected void setTargetScalarValue(Target target, String propertyName, String propertyValue, Boolean print) 
    throws LockedVariableException
    {
    	// This form never routes output to jobOutputs, so passing null there is fine.
    	setTargetScalarValue(target, propertyName, propertyValue, print.booleanValue(), false, null);
    }
    
    protected void setTargetScalarValue(Target target, String propertyName, String propertyValue, Boolean isAsync, List<String> jobOutputs) 
    throws LockedVariableException
    {
    	setTargetScalarValue(target, propertyName, propertyValue, true, isAsync, jobOutputs);
    }
    
    /**
     * Unlike the base method, every plain call here prints the property to the job log.
     */
    @Override
    protected void setTargetScalarValue(Target target, String propertyName, String propertyValue)
    	    throws LockedVariableException {
    	setTargetScalarValue(target, propertyName, propertyValue, true, false, null);
    }
    
    /**
     * Returns {catalog GUID, stored password value} for the user and target, or null when no row
     * matches; a SQL failure is reported through the writer, which throws.
     */
    private String[] getRCVCATInfo(Connection repConn, AMDatabaseData amdbData, String vpcUser) throws ProcedureException, EMCredentialException
    
    {
        OraclePreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = (OraclePreparedStatement) repConn
                .prepareStatement("select rcvcat_guid, rcvcat_password from mgmt_rcvcat_config where rcvcat_username=? and target_guid=HEXTORAW(?)");
            stmt.setString(1, vpcUser);
            // The GUID is bound as a hex string and converted by HEXTORAW in the query.
            stmt.setString(2, amdbData.getTargetGUID());
            rs = stmt.executeQuery();
            if (!rs.next()) {
                return null;
            }
            String rcvcatGUID = rs.getString(1);
            String rcCredsGUID = rs.getString(2);
            return new String[] { rcvcatGUID, rcCredsGUID };
        }catch (SQLException e) {
            writer.writeToErrLogAndThrowException(
                "INIT_BKP_CONFIG_RA_RC_DETAIL_RETRIEVAL_FAIL", null, e);
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return null;
    }
    
    /**
     * Returns false only when a non-empty transport user equals the upper-cased wallet user,
     * meaning no change is needed; walletUser must not be null then.
     */
    private boolean setRedoTransportUser(String redoTransportUser, String walletUser) {
        if (redoTransportUser != null && redoTransportUser.length() > 0
                && redoTransportUser.equals(walletUser.toUpperCase()))
            return false;
        
        return true;
    }

    private boolean getArchivelogDeletionPolicy(String policy, boolean isAsync, List<String> jobOutputs)
    {
        boolean policySet = false;
        // Any policy text containing "NONE" counts as no policy, as does null.
        if (policy != null && policy.indexOf("NONE") == -1)
        {
        	policySet = true;
        	if (isAsync)
        		jobOutputs.add("ARCHIVE DELETION POLICY: " + policy);
        	else
        		writeOutput("ARCHIVE DELETION POLICY: " + policy);
        }
        return policySet;
    }
    
    private String getSnapshotControlFileLocation(String dbTargetName, String dbTargetType, Connection repConn, EMCredentialReference dbCredRef, HaDBTargetItem haDBTargetItem)
		throws EMCredentialException, SQLException  {
    	String snapshotControlFileLoc = null;
    	EMConnection targetConn = null;
    	OraclePreparedStatement stmt = null;
    	ResultSet rs = null;
    	String dbName=haDBTargetItem.getDbName();
    	haDBTargetItem.getHost();
    	try {
    		// Any platform name not containing "WINDOWS" is treated as Unix for path separators.
    		boolean isUnix = !haDBTargetItem.getOsPlatformValue().toUpperCase().contains("WINDOWS");
    		// Values already on the item are used if either one is present; the target database is
    		// queried only when both are empty.
    		if(!checkEmpty(haDBTargetItem.getRecArea()) || !checkEmpty( haDBTargetItem.getControlFileLoc())) {
    			snapshotControlFileLoc = processSnapshotControlFileLoc(haDBTargetItem.getRecArea(), haDBTargetItem.getControlFileLoc(), dbName, isUnix);
    		} else {
    			targetConn = createTargetConnection(dbTargetName, dbTargetType, dbCredRef);
    			stmt = (OraclePreparedStatement) targetConn
    					.prepareStatement("select fra.name, cf.value from v$parameter cf, v$recovery_file_dest fra where cf.name='control_files'");
    			rs = stmt.executeQuery();
    			// With no row, for example when the join yields nothing, the location stays null.
    			if (rs.next()) {
    				String loc = rs.getString(1);
    				String cf = rs.getString(2);
    				snapshotControlFileLoc = processSnapshotControlFileLoc(loc, cf, dbName, isUnix);
    			}
    		}
    		
    	} finally {
    		JDBCUtil.close(stmt, rs);
    		JDBCUtil.close(targetConn);
    	}
    	return snapshotControlFileLoc;
    }
    
    private String processSnapshotControlFileLoc(String loc, String cf, String dbName, boolean isUnix) {
    	// A recovery area gives "<area><sep><DBNAME>", with the name upper-cased; otherwise the
    	// directory of the first control file is used.
    	if (!checkEmpty(loc))
    		loc += (isUnix ? "/" : "\\") + dbName.toUpperCase();
		else {
			// Example: control files "/u01/cf1.ctl,/u02/cf2.ctl" with Unix separators give "/u01",
			// then "/u01/snapcf_orcl.cf" for database orcl.
			cf = cf.split(",")[0];
			loc = cf.substring(0, cf.lastIndexOf((isUnix ? "/" : "\\")));
		}
		// The file name always uses "/" even on Windows, and keeps the database name in its given
		// case.
		String snapshotControlFileLoc = loc + "/snapcf_" + dbName + ".cf";
		return snapshotControlFileLoc;
    }
    
    private boolean isRedoConfigured(String dbTargetName, String dbTargetType, EMCredentialReference dbCredRef, Connection repConn)
    	throws EMCredentialException
    {
    	EMConnection targetConn = null;
    	PreparedStatement stmt = null;
    	ResultSet rs = null;
    	try{
    		targetConn = createTargetConnection(dbTargetName, dbTargetType, dbCredRef);
    		stmt = targetConn
    				.prepareStatement("select count(*) from v$archive_dest_status where type in ('OAM', 'AVM', 'BACKUP APPLIANCE', 'RECOVERY APPLIANCE')");
    		rs = stmt.executeQuery();
    		int count;
    		if(!rs.next())
    			return false;
    		count = rs.getInt(1);
    		if(count>0)
    			return true;
    		return false;
    	} catch (SQLException e) {
    	    m_logger.error("InitBackupConfigAMDP.isRedoConfigured(): Exception occured while checking if the database: "+dbTargetName+":"+dbTargetType+" is sending redo.",e);
    		return false;
    	}finally {
    		JDBCUtil.close(stmt, rs);
    		JDBCUtil.close(targetConn);
    	}
    }
    
    private boolean checkEmpty(String val) {
        // The literal text "null" is treated as empty, alongside null and "".
        return  (val == null || val.isEmpty() || val.equals("null"));
    }

  //Handles the groups targets configuration
  //Parameters below
  //repConn - Repository connection
  //List<HaDBTargetItem> haDBTargetItems - User specified list of targets
  private void handleGroupTargets(ExecutionData ed, Connection repConn,
      List<HaDBTargetItem> haDBTargetItems)
    throws SQLException, Exception
  {

    // Each flag is parsed with Boolean.valueOf, so any value other than a case-insensitive "true"
    // (including null) counts as false.
    boolean skipConfiguredDbs = Boolean.valueOf(((ScalarValue) ed
        .getVariable("SKIP_CONFIGURED_DBS").getValue()).getActualValue());

    boolean forceConfigureDGDbs = Boolean.valueOf(((ScalarValue) ed
        .getVariable("FORCE_CONFIGURE_DATAGUARD_DBS").getValue())
        .getActualValue());

    boolean skipNonDG = Boolean.valueOf(((ScalarValue) ed
        .getVariable("SKIP_NONDG").getValue()).getActualValue());
    // skipDG is always the inverse of skipNonDG, so a standalone database is kept in exactly one
    // of the two modes and dropped in the other.
    boolean skipDG = !skipNonDG;
    // ALL_DG mode keeps only primaries; its skips are logged but not recorded through
    // addSkippedTarget.
    boolean skipNonPrimaries = "ALL_DG".equalsIgnoreCase(setupConfig);

    Set<String> skippedTargets = new HashSet<>();

    List<String[]> targetWithMMVConfigured = new ArrayList<String[]>();
    List<String> dbTargetNamesInGroups = new ArrayList<String>(); //used only if skipConfiguredDbs = true;
    List<HaDBTargetItem> nHaDBTargetItems = new ArrayList<HaDBTargetItem>();
    String targetName, targetType;
    long startTime;
    if (skipConfiguredDbs)
    {

      //Both arraylist sorted on index 0/1
      //Creates the db targets in groups.
      //Also contains the targets that has already mmv configured
      RecUtils.sortListOfArraysOnColumn(dbsAlreadyConfigured, 0, 1);
      // Pre-scan used only to find group members that may already be configured; plain database
      // entries are handled in the main loop.
      for (int i = 0; i < haDBTargetItems.size(); ++i)
      {
        targetName = haDBTargetItems.get(i).getTargetName();
        targetType = haDBTargetItems.get(i).getTargetType();

        if ("composite".equalsIgnoreCase(targetType))
        {
          List<String[]> dbTargets = RecUtils.getDbsFromGroup(
              (EMConnection) repConn, targetName, targetType);
          dbTargetsInGroup.put(targetName, dbTargets);
          for (String[] target : dbTargets)
          {
            dbTargetNamesInGroups.add(target[0]);
          }
        }//don't consider database targets here
      }
      targetWithMMVConfigured = RecUtils.getMMVConfiguredTargets(
          (EMConnection) repConn, dbTargetNamesInGroups);
      RecUtils.sortListOfArraysOnColumn(targetWithMMVConfigured, 0, 1);
    }

    startTime = System.currentTimeMillis();
    writer.writeDebugMsgToJobLogWithStartTime(
        MessageFormat.format(
            m_resourceBundle.getString("DB_ROLES_FETCH_START"), new String[0]),
        startTime);
    // Loads the roles of all listed targets in one batch before the main loop; the database branch
    // below reads them through getDbRoleFromRepo.
    RecUtils.getDatabaseRolesInBatch(repConn, haDBTargetItems);
    writer.writeDebugMsgToJobLogWithElapsedTime(
        MessageFormat.format(
            m_resourceBundle.getString("DB_ROLES_FETCH_SUCC"), new String[0]),
        startTime);

    for (int i = 0; i < haDBTargetItems.size(); ++i)
    {
      targetName = haDBTargetItems.get(i).getTargetName();
      targetType = haDBTargetItems.get(i).getTargetType();

      if ("composite".equalsIgnoreCase(targetType))
      {
        writer.writeDebugMsgToJobLog("\nPROCESSING GROUP: " + targetName + ":"
            + targetType);
        startTime = System.currentTimeMillis();
        writer.writeDebugMsgToJobLog("Start Time: "
            + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
                .format(new Date(startTime)) + "\n");

        // Groups are rejected outright in GOLD and GOLD_WITH_REP modes;
        // writeToErrLogAndThrowException ends the job here.
        if (setupConfig.equalsIgnoreCase("GOLD_WITH_REP")
            || setupConfig.equalsIgnoreCase("GOLD"))
          writer
              .writeToErrLogAndThrowException(
                  "INIT_DG_MULTI_RA_NOT_SUPPORTED", null);

        // Reuses the member list cached in the pre-scan when SKIP_CONFIGURED_DBS is set; otherwise
        // the group is queried from the repository here.
        List<String[]> dbTargets = (dbTargetsInGroup.containsKey(targetName)) ? dbTargetsInGroup
            .get(targetName) : RecUtils.getDbsFromGroup(
            (EMConnection) repConn, targetName, targetType);
        // Sorts members on name then type so the early-exit search over the sorted
        // already-configured list can break once it passes this name.
        RecUtils.sortListOfArraysOnColumn(dbTargets, 0, 1);
        for (int j = 0; j < dbTargets.size(); j++)
        {
          //Unless forced, skip group members that are in a primary/standby role.
          if (forceConfigureDGDbs == false)
          {
            // Index 3 of a member row holds its role; a role containing "standby" or "primary"
            // marks a Data Guard member.
            String role = dbTargets.get(j)[3].trim();
            if (role.toLowerCase().contains("standby")
                || role.toLowerCase().contains("primary"))
            {
              writer.writeDebugMsgToJobLog(MessageFormat.format(
                  m_resourceBundle.getString("SKIP_DG_DB"), new String[]
                  { dbTargets.get(j)[0].trim(), dbTargets.get(j)[1].trim() }));

              addSkippedTarget(ed, dbTargets.get(j)[0].trim(),
                  dbTargets.get(j)[1].trim(),
                  addSkipMessage(HaDBTargetItem.SKIP_REASON.USE_DG_CONFIG));
              continue;
            }
          }

          if (skipNonDG == true)
          {
            String role = dbTargets.get(j)[3].trim();
            if (!(role.toLowerCase().contains("standby")
                || role.toLowerCase().contains("primary")))
            {
              writer.writeDebugMsgToJobLog(MessageFormat.format(
                  m_resourceBundle.getString("SKIP_NODG_DB"), new String[]
                  { dbTargets.get(j)[0].trim(), dbTargets.get(j)[1].trim(),
                      setupConfig }));

              addSkippedTarget(ed, dbTargets.get(j)[0].trim(),
                  dbTargets.get(j)[1].trim(),
                  addSkipMessage(HaDBTargetItem.SKIP_REASON.USE_NODG_CONFIG));
              continue;
            }
          }

          //In ALL_DG mode only primaries are configured
          if (skipNonPrimaries == true)
          {
            String role = dbTargets.get(j)[3].trim();
            if (!(role.toLowerCase().contains("primary")))
            {
              writer.writeDebugMsgToJobLog(MessageFormat.format(
                  m_resourceBundle.getString("ALL_DG_SKIP_NON_PRIM"),
                  new String[]
                  { dbTargets.get(j)[0].trim(), dbTargets.get(j)[1].trim(),
                      role }));
              continue;
            }
          }
          boolean isAlreadyConfigured = false;
          // A member counts as already configured only if it is in both dbsAlreadyConfigured and
          // targetWithMMVConfigured. When SKIP_CONFIGURED_DBS is false, targetWithMMVConfigured
          // stays empty and nothing is skipped here.
          for (int k = 0; k < dbsAlreadyConfigured.size(); k++)
          {
            if (dbTargets.get(j)[0].equals(dbsAlreadyConfigured.get(k)[0])
                && dbTargets.get(j)[1].equals(dbsAlreadyConfigured.get(k)[1]))
            {
              for (int l = 0; l < targetWithMMVConfigured.size(); l++)
              {
                if (dbTargets.get(j)[0].equals(targetWithMMVConfigured.get(l)[0])
                    && dbTargets.get(j)[1]
                        .equals(targetWithMMVConfigured.get(l)[1]))
                {
                  // Recorded as "name:type" in a set, so a database reached through several groups
                  // is listed once in the skipped summary.
                  skippedTargets.add(dbTargets.get(j)[0] + ":"
                      + dbTargets.get(j)[1]);
                  isAlreadyConfigured = true;
                  break;
                }
                if (targetWithMMVConfigured.get(l)[0]
                    .compareTo(dbTargets.get(j)[0]) > 0)
                {
                  break;
                }
              }
              // A name and type match was found in dbsAlreadyConfigured, so the outer search ends
              // whether or not the inner list also matched.
              break;
            }
            // Early exit relies on the name-sorted order: once the sorted entry's name is past
            // this member's name, no later entry can match.
            if (dbsAlreadyConfigured.get(k)[0]
                .compareTo(dbTargets.get(j)[0]) > 0)
            {
              break;
            }
          }
          if (isAlreadyConfigured == true)
          {
            continue;
          }

          //A target that is listed more than once is an error
          for (int ei = 0; ei < nHaDBTargetItems.size(); ++ei)
          {
            if (nHaDBTargetItems.get(ei).getTargetName()
                .equals(dbTargets.get(j)[0])
                && nHaDBTargetItems.get(ei).getTargetType()
                    .equals(dbTargets.get(j)[1]))
            {
              throw new ProcedureException(
                  MessageFormat.format(
                      m_resourceBundle.getString("MULTI_TARGET_ENTRY"),
                      new String[]
                      { dbTargets.get(j)[0], dbTargets.get(j)[1] }));
            }
          }
          // Credentials given on the group entry apply to every member; empty ones fall back to
          // each member's preferred credentials.
          String hostCredGuid = haDBTargetItems.get(i).getHostCredGUID(), dbCredGuid = haDBTargetItems
              .get(i).getDbCredGUID();
          if (checkEmpty(hostCredGuid))
          {
            try
            {
              EMCredentialReference credRef;
              // Preferred credentials are cached per "name:type" key, so a database seen again
              // reuses the earlier reference instead of fetching it again.
              synchronized (hostCredRefMap)
              {
                credRef = hostCredRefMap
                    .containsKey(dbTargets.get(j)[0] + ":" + dbTargets.get(j)[1]) ? hostCredRefMap
                    .get(dbTargets.get(j)[0] + ":" + dbTargets.get(j)[1])
                    : RecUtils.getPreferredCredential(dbTargets.get(j)[0],
                        dbTargets.get(j)[1], "host", "DBHostCreds");
                // This dereference runs before the null check below, so a null reference raises an
                // exception here, which the catch turns into HOST_CREDS_NULL_ERROR.
                hostCredGuid = credRef.getReferenceGuid();
                if (credRef != null)
                {
                  hostCredRefMap.put(dbTargets.get(j)[0] + ":"
                      + dbTargets.get(j)[1], credRef);
                }
              }
            }
            catch (Exception e)
            {
              m_logger.error(
                  "Unable to fetch host credentials for the target "
                      + dbTargets.get(j)[0] + ":" + dbTargets.get(j)[1], e);
              throw new ProcedureException(
                  MessageFormat.format(
                      m_resourceBundle.getString("HOST_CREDS_NULL_ERROR"),
                      new String[]
                      { dbTargets.get(j)[0], dbTargets.get(j)[1] }));
            }
          }

          // Still empty after the lookup means no usable host credential, and the job stops for
          // this member.
          if (checkEmpty(hostCredGuid))
          {
            throw new ProcedureException(
                MessageFormat.format(
                    m_resourceBundle.getString("HOST_CREDS_NULL_ERROR"),
                    new String[]
                    { dbTargets.get(j)[0], dbTargets.get(j)[1] }));
          }
          // Database credentials are resolved the same way as host credentials, using the
          // DBCredsSYSDBA credential set.
          if (checkEmpty(dbCredGuid))
          {
            try
            {
              EMCredentialReference credRef;
              synchronized (dbCredRefMap)
              {
                credRef = dbCredRefMap
                    .containsKey(dbTargets.get(j)[0] + ":" + dbTargets.get(j)[1]) ? dbCredRefMap
                    .get(dbTargets.get(j)[0] + ":" + dbTargets.get(j)[1])
                    : RecUtils.getPreferredCredential(dbTargets.get(j)[0],
                        dbTargets.get(j)[1], dbTargets.get(j)[1], "DBCredsSYSDBA");
                if (credRef != null)
                {
                  dbCredRefMap.put(dbTargets.get(j)[0] + ":"
                      + dbTargets.get(j)[1], credRef);
                }
              }
              dbCredGuid = credRef.getReferenceGuid();
            }
            catch (Exception e)
            {
              m_logger.error("Unable to find database credentials for the target "
                  + dbTargets.get(j)[0] + ":"
                  + dbTargets.get(j)[1], e);
              throw new ProcedureException(
                  MessageFormat.format(
                      m_resourceBundle.getString("DB_CREDS_NULL_ERROR"),
                      new String[]
                      { dbTargets.get(j)[0], dbTargets.get(j)[1] }));
            }
          }

          if (checkEmpty(dbCredGuid))
          {
            throw new ProcedureException(
                MessageFormat.format(
                    m_resourceBundle.getString("DB_CREDS_NULL_ERROR"),
                    new String[]
                    { dbTargets.get(j)[0], dbTargets.get(j)[1] }));
          }

          // Each accepted member takes all settings except name, type and credentials from its
          // group entry.
          HaDBTargetItem nHaDBTargetItem = new HaDBTargetItem(
              dbTargets.get(j)[0], dbTargets.get(j)[1],
              haDBTargetItems.get(i).getDbHostCredName(), hostCredGuid,
              dbCredGuid, haDBTargetItems.get(i).getRcVpcUser(), haDBTargetItems
                  .get(i).getRcLocalVpcUser(), haDBTargetItems.get(i)
                  .getWalletLocation(), haDBTargetItems.get(i).getDoSendRedo(),
              haDBTargetItems.get(i).getMkstorePwd(), haDBTargetItems.get(i)
                  .getRtuPwd(), haDBTargetItems.get(i).getTdeWalletPwd(),
              haDBTargetItems.get(i).getRaTargetName(), haDBTargetItems.get(i)
                  .getPreferredRAConnDesc(), haDBTargetItems.get(i)
                  .getAltRaOverallHA_PrefConnDesc(), haDBTargetItems.get(i)
                  .getUpdateSnapshotControlFile(), haDBTargetItems.get(i)
                  .getUseRecommendedWalletLocation(), haDBTargetItems.get(i)
                  .getUpdateSQLNETOra(), haDBTargetItems.get(i)
                  .getForceRestartDB(), haDBTargetItems.get(i)
                  .getDbBouncePermit(), haDBTargetItems.get(i).getRedoRoute(),
              haDBTargetItems.get(i).getRedoSourceTargetName(), haDBTargetItems
                  .get(i).getRedoSourceTargetType(), haDBTargetItems.get(i)
                  .getRedoSourceXptMode(),
              haDBTargetItems.get(i).getAlternateRA(),
              haDBTargetItems.get(i).getAlternateRAPrefConnDesc(),
              haDBTargetItems.get(i).getAlternateRAXptMode(), haDBTargetItems
                  .get(i).getAlternateRAPriority(),
              haDBTargetItems.get(i).getAlternateRAGroup(),
              haDBTargetItems.get(i).getAlternateRAProtocol(), haDBTargetItems
                  .get(i).getParallelism(), haDBTargetItems.get(i)
                  .getMaxFailure(), haDBTargetItems.get(i)
                  .getSkipControlFileAutobackup(), haDBTargetItems.get(i)
                  .getForceCrsSetEnv(), haDBTargetItems.get(i)
                  .getBackupModuleDir(), haDBTargetItems.get(i).getProtocol(),
              haDBTargetItems.get(i).getForceInstallBackupModule(),
              haDBTargetItems.get(i).getSetWalletRoot());

          nHaDBTargetItems.add(nHaDBTargetItem);

        }
        writer.writeDebugMsgToJobLog(MessageFormat.format(
            m_resourceBundle.getString("ELAPSED_TIME"), new String[]
            { String.valueOf(getElapsedTime(startTime)) })
            + "\n");
        writer.writeDebugMsgToJobLog("END PROCESSING GROUP: " + targetName
            + ":" + targetType + "\n");
      }
      else
      {

        targetName = haDBTargetItems.get(i).getTargetName();
        targetType = haDBTargetItems.get(i).getTargetType();

        //A target that is listed more than once is an error
        for (int ei = 0; ei < nHaDBTargetItems.size(); ++ei)
        {
          if (nHaDBTargetItems.get(ei).getTargetName().equals(targetName)
              && nHaDBTargetItems.get(ei).getTargetType().equals(targetType))
          {
            throw new ProcedureException(
                MessageFormat.format(
                    m_resourceBundle.getString("MULTI_TARGET_ENTRY"),
                    new String[]
                    { targetName, targetType }));
          }
        }

        //Filter the database target by its current role before adding it to
        //the list of targets to configure
        String role = haDBTargetItems.get(i).getDbRoleFromRepo();
        writer.writeDebugMsgToJobLog("[INFO] Target Name: " + targetName);
        writer.writeDebugMsgToJobLog("[INFO] Target Type: " + targetType);
        // A role containing "evaluat" means the repository has not settled the role yet; the code
        // waits for it before filtering.
        if (role != null && role.toLowerCase().contains("evaluat"))
        {
          StandbyTargetService.updateDynamicProperties(
              (OracleConnection) repConn, targetName, targetType, true,
              ResourceBundle.getBundle(DGMsg.class.getName(),
                  NLSUtil.getClientLocale()), true);
          writer
              .writeDebugMsgToJobLog("Enterprise manager is still evaluating the dynamic properties related to the database. Wait...");
          // Polls up to 9 times at 10 seconds each, about 90 seconds in all, and stops as soon as
          // the role is null or no longer contains "evaluat".
          for (int loop = 0; loop < 9; ++loop)
          {
            try
            {
              TimeUnit.SECONDS.sleep(10L);
            }
            catch (Exception e)
            {
              m_logger.error("[isTargetAvailable] Exception while waiting ", e);
            }
            //Fetch the role again
            role = StandbyUtil.getDatabaseRole(repConn, targetName, targetType);
            if (role == null || !role.toLowerCase().contains("evaluat"))
            {
              break;
            }
          }
        }
        // A role that is still null or still being evaluated after the wait is skipped with
        // ISSUE_EVALUATE rather than guessed.
        if ((role == null) || role.toLowerCase().contains("evaluat"))
        {
          writer.writeDebugMsgToJobLog(MessageFormat.format(
              m_resourceBundle.getString("DB_ROLE_EVALUATE_SKIP"),
              new String[]
              { targetName, targetType }));
          addSkippedTarget(ed, targetName, targetType,
              addSkipMessage(HaDBTargetItem.SKIP_REASON.ISSUE_EVALUATE));
        }
        else
        {
          if (!role.equalsIgnoreCase("Unknown"))
            writer.writeDebugMsgToJobLog("[INFO] Database Role: " + role);
          // Filter order matters: the ALL_DG primary filter wins, then the Data Guard skip, then
          // the non-Data Guard skip.
          if (skipNonPrimaries == true && !(role.toLowerCase().contains("primary")))
          {
            writer.writeDebugMsgToJobLog(MessageFormat.format(
                m_resourceBundle.getString("ALL_DG_SKIP_NON_PRIM"),
                new String[]
                {
                    targetName, targetType, role }));
          }
          else if (skipDG == true
              && (role.toLowerCase().contains("primary")
              || role.toLowerCase().contains("standby")))
          {
            writer.writeDebugMsgToJobLog(MessageFormat.format(
                m_resourceBundle.getString("SKIP_DG_DB"), new String[]
                { targetName, targetType }));

            addSkippedTarget(ed, targetName, targetType,
                addSkipMessage(HaDBTargetItem.SKIP_REASON.USE_DG_CONFIG));
          }
          else if (skipNonDG == true
              && !(role.toLowerCase().contains("primary")
              || role.toLowerCase().contains("standby")))
          {
            writer.writeDebugMsgToJobLog(MessageFormat.format(
                m_resourceBundle.getString("SKIP_NODG_DB"), new String[]
                { targetName, targetType, setupConfig }));

            // Unlike the group path, this skip is recorded with the formatted SKIP_NODG_DB message
            // rather than a SKIP_REASON message.
            addSkippedTarget(ed, targetName, targetType,
                MessageFormat.format(m_resourceBundle.getString("SKIP_NODG_DB"),
                    new String[]
                    { targetName, targetType, setupConfig }));
          }
          else
          {
            HaDBTargetItem nHaDBTargetItem = new HaDBTargetItem(
                targetName, targetType,
                haDBTargetItems.get(i).getDbHostCredName(), haDBTargetItems
                    .get(i).getHostCredGUID(), haDBTargetItems.get(i)
                    .getDbCredGUID(), haDBTargetItems.get(i).getRcVpcUser(),
                haDBTargetItems.get(i).getRcLocalVpcUser(), haDBTargetItems
                    .get(i).getWalletLocation(), haDBTargetItems.get(i)
                    .getDoSendRedo(), haDBTargetItems.get(i).getMkstorePwd(),
                haDBTargetItems.get(i).getRtuPwd(), haDBTargetItems.get(i)
                    .getTdeWalletPwd(), haDBTargetItems.get(i).getRaTargetName(),
                haDBTargetItems.get(i).getPreferredRAConnDesc(), haDBTargetItems
                    .get(i).getAltRaOverallHA_PrefConnDesc(), haDBTargetItems
                    .get(i).getUpdateSnapshotControlFile(), haDBTargetItems
                    .get(i).getUseRecommendedWalletLocation(), haDBTargetItems
                    .get(i).getUpdateSQLNETOra(), haDBTargetItems.get(i)
                    .getForceRestartDB(), haDBTargetItems.get(i)
                    .getDbBouncePermit(), haDBTargetItems.get(i).getRedoRoute(),
                haDBTargetItems.get(i).getRedoSourceTargetName(), haDBTargetItems
                    .get(i).getRedoSourceTargetType(), haDBTargetItems.get(i)
                    .getRedoSourceXptMode(), haDBTargetItems.get(i)
                    .getAlternateRA(), haDBTargetItems.get(i)
                    .getAlternateRAPrefConnDesc(), haDBTargetItems.get(i)
                    .getAlternateRAXptMode(), haDBTargetItems.get(i)
                    .getAlternateRAPriority(), haDBTargetItems.get(i)
                    .getAlternateRAGroup(), haDBTargetItems.get(i)
                    .getAlternateRAProtocol(), haDBTargetItems.get(i)
                    .getParallelism(), haDBTargetItems.get(i).getMaxFailure(),
                haDBTargetItems.get(i).getSkipControlFileAutobackup(),
                haDBTargetItems.get(i).getForceCrsSetEnv(), haDBTargetItems
                    .get(i).getBackupModuleDir(), haDBTargetItems.get(i)
                    .getProtocol(), haDBTargetItems.get(i)
                    .getForceInstallBackupModule(), haDBTargetItems.get(i)
                    .getSetWalletRoot());

            nHaDBTargetItems.add(nHaDBTargetItem);
          }
        }
      }
    }

    //Set the new list
    haDBTargetItems.clear();
    for (HaDBTargetItem nhaDBTargetItem : nHaDBTargetItems)
    {
      haDBTargetItems.add(nhaDBTargetItem);
    }

    // SKIPPED_DB_COUNT is set only when something was skipped as already configured; otherwise the
    // variable keeps its earlier value.
    if (skippedTargets.size() > 0)
    {
      writer.writeDebugMsgToJobLog(RecUtils.getHeader("START - SKIPPED TARGETS"));
      writer.writeDebugMsgToJobLog(m_resourceBundle.getString("ALREADY_CONFIGURED_TGTS"));
      for (String s : skippedTargets)
      {
        writer.writeDebugMsgToJobLog("\t -" + s);
      }
      writer.writeDebugMsgToJobLog(RecUtils.getHeader("END - SKIPPED TARGETS")
          + "\n");
      ((ScalarValue) ed.getVariable("SKIPPED_DB_COUNT").getValue())
          .setActualValue("" + skippedTargets.size());
    }
  }


  private void setAlternateRAProperties(Connection repConn,
				       Target dbTargetItem, HaDBTargetItem haDBTargetItem,
				       InitBackupConfigAMDP.GetCredentialReferences credRefs,
				       Set<RAObject> recoveryAppliances, Boolean isAsync, List<String> jobOutputs) throws Exception
  {

	StringBuilder altPrefConns = new StringBuilder("");
	StringBuilder altRAUsers = new StringBuilder("");
	StringBuilder raDbUniqueNames = new StringBuilder("");
	StringBuilder raTargets = new StringBuilder("");

	if (!checkEmpty(haDBTargetItem.getAlternateRA()))
	{
	  String ras[]                  = haDBTargetItem.getAlternateRA().split(";");
	  String conndescs[]            = haDBTargetItem.getAlternateRAPrefConnDesc().split(";");
	  String alternateRaLocalusers[] = haDBTargetItem.getRcLocalVpcUser().split(";");
	  String xptModes[]             = haDBTargetItem.getAlternateRAXptMode().split(";");
	  String groups[]               = haDBTargetItem.getAlternateRAGroup().split(";");
	  String priorities[]           = haDBTargetItem.getAlternateRAPriority().split(";");
	  String protocols[]            = haDBTargetItem.getAlternateRAProtocol().split(";"); 

	  boolean hasGroup              = false;
	  boolean hasPriority           = false;
	  String gp                     = ""; //common group

	  // Only the first non-empty group is kept as the common group; later non-empty groups are
	  // used only by their own RA.
	  for (String group : groups)
	  {
		if (!checkEmpty(group))
		{
		  gp = group;
		  hasGroup = true;
		  break;
		}
	  }

	  for (String priority : priorities)
	  {
		if (!checkEmpty(priority))
		{
		  hasPriority = true;
		  break;
		}
	  }

	  // The per-index arrays (conndescs, alternateRaLocalusers, xptModes, groups, priorities,
	  // protocols) are read at the same index as ras, so each must split into at least as many
	  // entries as ras; a shorter list throws ArrayIndexOutOfBoundsException.
	  for (int i = 0; i < ras.length; i++)
	  {
		long startTime = System.currentTimeMillis();
		String ra = ras[i];

		if (isAsync)
        {
		  jobOutputs.add("\n---Computing and setting properties for Alternate Recovery Appliance: " + ra + " ---\n"
		      + MessageFormat.format(m_resourceBundle.getString("START_TIME"), new String[] { formatStartTime(startTime) }));
        }
		else
        {
		  writer.writeDebugMsgToJobLog("\n---Computing and setting properties for Alternate Recovery Appliance: " + ra + " ---");
		  writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("START_TIME"), new String[] { formatStartTime(startTime) }));
        }

		String pref_conn_desc = conndescs[i];
		String desc = pref_conn_desc;
		String alternateRaLocaluser = alternateRaLocalusers[i];
		// Transport mode defaults to "ASYNC" when none is given for this RA.
		String xptMode = (checkEmpty(xptModes[i])) ? "ASYNC" : xptModes[i];
		// An RA with no group of its own takes the first non-empty group found across all RAs, so
		// every RA ends up in one common group if any group was given.
		String group = (checkEmpty(groups[i])) ? (hasGroup ? gp : "") : groups[i];  
		// An RA with no priority gets "8" when at least one other RA has a priority, otherwise the
		// priority stays empty.
		String priority = (checkEmpty(priorities[i])) ? (hasPriority ? "8" : "") : priorities[i];
		String protocol = (checkEmpty(protocols[i])) ? "" : protocols[i];
		boolean modifyOrigRA = true;

		if (!checkEmpty(ra))
		{

		  // alternate local avm database end points.
		  if(checkEmpty(alternateRaLocaluser))//If alternate local user is not specified, use common VPC user
			alternateRaLocaluser = haDBTargetItem.getRcLocalVpcUser();
		  altRAUsers.append(alternateRaLocaluser).append(";");

		  /*
		   * Collect data for initializing recovery appliance database end points, once per RA.
		   */
		  AMDatabaseData amdbData = null;

		  // RA database data is fetched and its unique name checked against the repository once
		  // per RA name; repeated RAs in the list reuse the cached entry.
		  if (!amdbDataToRAMap.containsKey(ra))
		  {
			amdbData = new AMDatabaseData();
		    amdbData.getAMDatabaseData(repConn, ra);
		    
		    // Adding database unique name check at EM repository
		    checkRaDbUnqUniquenessInEM(repConn, amdbData.getDBName(), ra);
		    amdbDataToRAMap.put(ra, amdbData);
		  }
		  else
			amdbData = amdbDataToRAMap.get(ra);
		  
		  String raData[] = getRCVCATInfo(repConn, amdbData, haDBTargetItem.getRcVpcUser());

		  if (raData == null)
		  {
			// writeToErrLogAndThrowException is expected to throw, since raData is dereferenced
			// right after.
			writer.writeToErrLogAndThrowException("INIT_BKP_CONFIG_VPC_NOT_FOUND", new String[] { haDBTargetItem.getRcVpcUser(), dbTargetItem.getName(), dbTargetItem.getType(), ra });
		  }

		  String rcvcatGUID = raData[0];
		  String rcCredsGUID = raData[1];

		  // common vpc user
		  writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("INIT_BKP_CONFIG_COMMON_VPC_CRED_RETRIEVAL"),
				  new String[] { haDBTargetItem.getRcVpcUser() }));         
		  // computeVpcUserCredRef overwrites the reference held by credRefs, so the common VPC
		  // reference must be read out before the local user's reference is computed further down.
		  credRefs.computeVpcUserCredRef(rcCredsGUID, isAsync, jobOutputs);
		  getCredRef(repConn, credRefs.getVpcUserCredRef(), ra);
		  String raBaseCredGuid = RecUtils.getRaBaseCredGUID(repConn, amdbData.getTargetGUID());

		  String dbVersion = haDBTargetItem.getDbVersion();

		  // check RA mode
		  String raTlsMode = getRAMode(ra, repConn, raTLSModeMap);
		  
		  boolean isDB19orhigher = DBParamsObject.isDB190orHigher(dbVersion);
		  
		  String trustedCert = getTrustedCert(raBaseCredGuid, null);
		  
		  // Databases older than 19 get a protocol derived from the RA mode alone; 19 and later
		  // also weigh the trusted certificate.
		  if (!isDB19orhigher)
		  {
		    protocol = AmObject.getProtocolForDBLowerThan19(protocol, raTlsMode);
		  }
		  else
		  {
		    protocol = AmObject.getValidProtocol(raTlsMode, protocol, trustedCert);
		  }
		  
		  haDBTargetItem.setAlternateRAProtocol(protocol);
		  setTargetScalarValue(dbTargetItem, "ALTERNATE_RA_PROTOCOL", protocol, isAsync, jobOutputs);

		  // get wallet alias
		  if(checkEmpty(desc))
		    desc = AmObject.getWalletAlias(repConn, ra, null, dbTargetItem.getName(), dbTargetItem.getType(), protocol, false);
		  altPrefConns.append(desc).append(";");

		  RAObject raObj = new RAObject(amdbData.getDBName(), desc, rcvcatGUID, hasGroup ? group : "1", hasPriority ? priority : "2", xptMode);

		  recoveryAppliances.add(raObj);

		  modifyOrigRA = true;

		  // Save vpc user cred reference for common vpc user

		  EMCredentialReference commonVpcUserCredRef = credRefs.getVpcUserCredRef();      

		  //alternate local supplemental user
		  String altLocalVpcRaData[] = getRCVCATInfo(repConn, amdbData, alternateRaLocaluser);

		  if (altLocalVpcRaData == null)
		  	writer.writeToErrLogAndThrowException("INIT_BKP_CONFIG_VPC_NOT_FOUND", new String[] { alternateRaLocaluser, dbTargetItem.getName(), dbTargetItem.getType(), ra });

		  String altLocalVpcRcvcatGUID                          = altLocalVpcRaData[0];
		  String altLocalVpcRcCredsGUID                         = altLocalVpcRaData[1];

		  if (isAsync)
			jobOutputs.add(MessageFormat.format(m_resourceBundle.getString("INIT_BKP_CONFIG_LOCAL_VPC_CRED_RETRIEVAL"),
				  new String[] { alternateRaLocaluser }));
		  else
			writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("INIT_BKP_CONFIG_LOCAL_VPC_CRED_RETRIEVAL"),
					new String[] { alternateRaLocaluser }));         
		  // Replaces the common VPC reference in credRefs with the local supplemental user's
		  // reference; commonVpcUserCredRef above keeps the earlier one.
		  credRefs.computeVpcUserCredRef(altLocalVpcRcCredsGUID, isAsync, jobOutputs);
		  EMCredentialReference altLocalVpcUserCredRef = credRefs.getVpcUserCredRef();

		  // Save in avm database target
		  createAvMDatabaseTargetList(repConn, dbTargetItem, haDBTargetItem, ra, "oracle_dblra", commonVpcUserCredRef, altLocalVpcUserCredRef, desc, amdbData, raObj,
				  modifyOrigRA, false, pref_conn_desc, isAsync, jobOutputs);

		  // These scalars are overwritten on each pass, so after the loop they hold the values of
		  // the last non-empty RA.
		  setTargetScalarValue(dbTargetItem, "ALTERNATE_RA_TARGET_NAME", amdbData.getTargetName(), false);
		  setTargetScalarValue(dbTargetItem, "ALTERNATE_RA_DB_UNIQUE_NAME", amdbData.getDBName(), false); 
		  setTargetScalarValue(dbTargetItem, "ALT_RCVCAT_GUID", altLocalVpcRcvcatGUID, false);

		  if (isAsync)
		  {
			jobOutputs.add("ALTERNATE_RA_DB_TARGET_GUID: " + amdbData.getTargetGUID() + "\n" +
						   "ALTERNATE_RA_DB_TARGET_NAME: " + amdbData.getTargetName() + "\n" +
						   "ALTERNATE_RA_DB_TARGET_TYPE: " + amdbData.getTargetType() + "\n" +
						   "ALTERNATE_RA_CONN_DESC: " + desc + "\n" +
						   "ALTERNATE_COMMON_VPC_RCVCAT_GUID: " + rcvcatGUID + "\n" +
						   "ALTERNATE_LOCAL_VPC_RCVCAT_GUID: " + altLocalVpcRcvcatGUID + "\n");
		  }
		  else
		  {
			writer.writeDebugMsgToJobLog("ALTERNATE_RA_DB_TARGET_GUID: " + amdbData.getTargetGUID());
			writer.writeDebugMsgToJobLog("ALTERNATE_RA_DB_TARGET_NAME: " + amdbData.getTargetName());
			writer.writeDebugMsgToJobLog("ALTERNATE_RA_DB_TARGET_TYPE: " + amdbData.getTargetType());
			writer.writeDebugMsgToJobLog("ALTERNATE_RA_CONN_DESC: " + desc);
			writer.writeDebugMsgToJobLog("ALTERNATE_COMMON_VPC_RCVCAT_GUID: " + rcvcatGUID);
			writer.writeDebugMsgToJobLog("ALTERNATE_LOCAL_VPC_RCVCAT_GUID: " + altLocalVpcRcvcatGUID);
			writer.writeDebugMsgToJobLog("");
		  }

		  raDbUniqueNames.append(amdbData.getDBName()).append(";");
		  // modifyOrigRA is set but not read after the call that uses it.
		  modifyOrigRA = false;

		  /* Since we are putting multiple ra members in same list, appending the alternate ra display name.*/
		  raTargets.append(ra).append(";");

		  dbTargetItem.addCredential("altRaVpcCreds", altLocalVpcUserCredRef);
		}

		if (isAsync)
		{
		  jobOutputs.add("\n" + MessageFormat.format(m_resourceBundle.getString("ELAPSED_TIME"), new String[] { String.valueOf(getElapsedTime(startTime)) }));
		}
		else
		{
            writer.writeDebugMsgToJobLog("\n" + MessageFormat.format(m_resourceBundle.getString("ELAPSED_TIME"), new String[] { String.valueOf(getElapsedTime(startTime)) }));
		}
	  }
	}

	/* For a primary, the RAs of its standbys are added as alternate ones as well,
	 * skipping those already in the primary's list.
	 * */
	if (haDBTargetItem.isPrimary())
	{
	  List<Target> addedRAs = ((TargetList)dbTargetItem.getProperty(haDBTargetItem.getAmdbTargetListName())).getValues();

	  TargetList standbyTargets = (TargetList)dbTargetItem.getProperty("standbyTargets");

	  if (standbyTargets != null)
	  {
		for (Target sbyT : standbyTargets.getValues())
		{
		  TargetList raTargetList = (TargetList)sbyT.getProperty("stbyamdbTarget");

		  // Assumes every standby carries a "stbyamdbTarget" list; a missing one throws
		  // NullPointerException.
		  for (Target radbTarget : raTargetList.getValues())
		  {
			boolean addRA = true;

			for (Target addedRA : addedRAs)
			{
			  // Duplicates are matched on name and type, both compared ignoring case.
			  if (addedRA.getName().equalsIgnoreCase(radbTarget.getName()) && addedRA.getType().equalsIgnoreCase(radbTarget.getType()))
			  {
				addRA = false;
				break;
			  }
			}

			if (addRA)
			  createAvMDatabaseTargetList(dbTargetItem, radbTarget, true, haDBTargetItem.getAmdbTargetListName(), haDBTargetItem, isAsync, jobOutputs);
		  }
		}
	  }
	}
  }

  /**
   * Derives the MULTIRA, MULTIVPC, SUBSET_STANDBYS and ALREADY_CONFIGURED flags for each target
   * that has standbys; targets without standbys are left untouched.
   */
  private void validateTargetList(ExecutionData ed, Connection repConn) throws LockedVariableException
  {
	// INPUT properties
	boolean followInputList = Boolean.parseBoolean(((ScalarValue) ed.getVariable("FOLLOW_INPUT_LIST").getValue()).getActualValue());
	// Despite its name, isDG holds the SKIP_NONDG input.
	boolean isDG = Boolean.parseBoolean(((ScalarValue) ed.getVariable("SKIP_NONDG").getValue()).getActualValue());
	boolean forceDGOverride = Boolean.valueOf(((ScalarValue) ed.getVariable("FORCE_CONFIGURE_DATAGUARD_DBS").getValue()).getActualValue()).booleanValue();

	// RETRIEVE TARGET LISTS
	TargetList dbTargetList = ed.getTargetList("dbTargets");

	// for each dbtargetItem look inside if the dataguard object has standbymember list
	for (Target dbTarget : dbTargetList.getValues())
	{
	  TargetList sbyList = (TargetList) dbTarget.getProperty("standbyTargets");
	  List<Target> stbyTargets = new ArrayList<Target>();

	  if (sbyList != null)
	  {
		stbyTargets = sbyList.getValues();
	  }

	  if (!stbyTargets.isEmpty())
	  {
		// Dataguard target
		boolean failForMultiRA = false;
		boolean failForMultiVPC = false;
		boolean failForSubsetTarget = false;
		boolean failForMemberAlreadyConfiguredWithDifferentRA = false;

		String failureTargets = "";
		String amdb = getTargetScalarValue(dbTarget, "AMDB_UNIQUE_NAME");

		// DG Check part-1: if selected target is part alternate list and existing RA is not same as current input
		if (!isDG)
		{
		  Map<String, String> targetToRAMap = new HashMap<String, String>();

		  // Each entry of dbsAlreadyConfigured is read as name, type and the unique name of the RA
		  // it is already configured with, keyed as "name:type".
		  for (String[] data : this.dbsAlreadyConfigured)
		  {
			targetToRAMap.put(data[0] + ":" + data[1], data[2]);
		  }

		  // check AMDB
		  if (targetToRAMap.containsKey(dbTarget.getName() + ":" + dbTarget.getType())
			  && !amdb.equalsIgnoreCase(targetToRAMap.get(dbTarget.getName() + ":" + dbTarget.getType()))) 
		  {
			// When the target itself conflicts, its standbys are not checked and FAILURE_TARGETS
			// is not filled for it.
			failForMemberAlreadyConfiguredWithDifferentRA = true;
		  }
		  else
		  {
			for (Target sby : stbyTargets)
			{
			  String amdb1 = getTargetScalarValue(sby, "AMDB_UNIQUE_NAME");

			  if (targetToRAMap.containsKey(sby.getName() + ":" + sby.getType()))
			  {
				// this member is already in a list, ensure that alternate ra is same
				if (!amdb1.equalsIgnoreCase(targetToRAMap.get(sby.getName() + ":" + sby.getType())))
				{
				  failForMemberAlreadyConfiguredWithDifferentRA = true;
				  // Failure targets are collected with a leading comma, for example
				  // ",sby1:oracle_database,sby2:oracle_database".
				  failureTargets += "," + sby.getName() + ":" + sby.getType();
				}
			  }
			}
		  }
		}

		// DG check part -2: RA and VPC
		boolean[] isRAAndVpcSame = isRASameForAllMembers(dbTarget, stbyTargets, amdb);

		// Four cases
		if (!isRAAndVpcSame[0])
		{
		  // Index 0 tells whether all members share one RA, index 1 whether they share one VPC
		  // user; a differing VPC fails the target whatever the RA outcome.
		  if (!isRAAndVpcSame[1])
		  {
			// Diff RA, Diff VPC
			failForMultiVPC = true;
		  }
		  else if (!isDG)
		  {
			// Diff RA, same VPC, force override
			failForMultiRA = true;
		  }
		  else if (isDG && !followInputList)
		  {
			// Diff RA, same VPC
			if (!validateDataguard(dbTarget, isDG))
			{
			  //Not a subset
			  failForSubsetTarget = true;
			}
		  }
		}

		// Same RA
		else if (!isRAAndVpcSame[1])
		{
		  // Same RA, Diff VPC
		  failForMultiVPC = true;
		}
		else if (!isDG)
		{
		  // Same RA, same VPC, force override, check only if the DG subset
		  if (!validateDataguard(dbTarget, isDG))
		  {
			failForSubsetTarget = true;
		  }
		}
		else if (isDG && !followInputList)
		{
		  // Same RA, same VPC
		  if (!validateDataguard(dbTarget, isDG))
		  {
			// Not a subset
			failForSubsetTarget = true;
		  }
		}

		// Update property
		writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("PROPERTIES_DERIVED"),
			new String[] { dbTarget.getName(), dbTarget.getType() }));        
		setTargetScalarValue(dbTarget, "MULTIRA", Boolean.toString(failForMultiRA));
		setTargetScalarValue(dbTarget, "MULTIVPC", Boolean.toString(failForMultiVPC));
		setTargetScalarValue(dbTarget, "SUBSET_STANDBYS", Boolean.toString(failForSubsetTarget));
  	setTargetScalarValue(dbTarget, "ALREADY_CONFIGURED", Boolean.toString(failForMemberAlreadyConfiguredWithDifferentRA));

		if (!checkEmpty(failureTargets))
		  setTargetScalarValue(dbTarget, "FAILURE_TARGETS", failureTargets);
		writer.writeDebugMsgToJobLog("\n");
	  }
	}
  }

  /**
   * Returns false when the standbys the user picked for this target's primary differ from the
   * standbys known from the target, and writes the standbys the user left out to FAILURE_TARGETS.
   */
  private boolean validateDataguard(Target dbTarget, boolean isDG) throws LockedVariableException
  {
	boolean allGood = true;
	String primary;

	synchronized (primaryDbUniqueNameToTargetMap)
	{
	  // Keys are "name:type"; when the target has no known primary, primary is null and the
	  // lookups below use a null key.
	  primary = primaryDbUniqueNameToTargetMap.get(dbTarget.getName() + ":" + dbTarget.getType());
	}

	List<String> valuesFromTargetMap;

	synchronized (primaryToStandbysMapFromTarget)
	{
	  valuesFromTargetMap = primaryToStandbysMapFromTarget.get(primary);
	}

	synchronized (primaryToStandbysMapFromUser)
	{
	  if (primaryToStandbysMapFromUser.containsKey(primary))
	  {
		List<String> valuesFromUserMap = primaryToStandbysMapFromUser.get(primary);

		// An empty user list means the user picked no particular standbys, which is always
		// accepted.
		if (valuesFromUserMap.size() == 0)
		{
		  allGood = true;
		}
		else if (!isDG)
		{
		  allGood = false;
		}
		else
		{
		  // The two lists are compared as sets, so order and duplicates do not matter;
		  // valuesFromTargetMap is assumed present whenever the user map has the primary.
		  if (valuesFromTargetMap.containsAll(valuesFromUserMap) && valuesFromUserMap.containsAll(valuesFromTargetMap))
		  {
			allGood = true;
		  }
		  else
		  {
			allGood = false;

			/* Populate this members failure target list */
			Set<String> targetSet = new HashSet<String>(valuesFromTargetMap);
			Set<String> userSet = new HashSet<String>(valuesFromUserMap);

			// Only standbys known from the target but not chosen by the user are reported, for
			// example target {a,b,c} and user {a} gives "[b, c]".
			targetSet.removeAll(userSet);

			setTargetScalarValue(dbTarget, "FAILURE_TARGETS", Arrays.toString(targetSet.toArray()));
		  }
		}
	  }
	}

	return allGood;
  }

  /**
   * Returns {same RA, same VPC user}; the RA check stops at the first standby whose AMDB unique
   * name differs, ignoring case.
   */
  private boolean[] isRASameForAllMembers(Target dbTarget, List<Target> stbyTargets, String amdb)
  {
	boolean ret[] = { true, true };
	String wallet = getTargetScalarValue(dbTarget, "WALLET_USER");
	// WALLET_USER is a comma-separated list; more than one distinct entry means the VPC users
	// differ, e.g. "u1,u1" counts as one and "u1,u2" as two.
	Set<String> data = new HashSet<String>(Arrays.asList(wallet.split(",")));

	/* More than one distinct wallet user means the VPC users differ */
	if (data.size() > 1)
	{
	  ret[1] = false;
	}

	for (Target sby : stbyTargets)
	{
	  String amdbUn = getTargetScalarValue(sby, "AMDB_UNIQUE_NAME");

	  if (!(amdb.equalsIgnoreCase(amdbUn)))
	  {
		ret[0] = false;
		return ret;
	  }
	}

	return ret;
  }

  private class GetCredentialReferences
  {
    private String owner;
    private String targetName;
    private String targetType;
    private String dbCredGUID;
    private String hostCredsGUID;
    private String vpcUserCredGUID;
    private EMCredentialReference hostCredRef;
    private EMCredentialReference dbCredRef;
    private EMCredentialReference vpcUserCredRef;
    private boolean print = true;
    private boolean isAsync = false;

    public GetCredentialReferences(String owner, String targetName, String targetType, String dbCredGUID,
        String hostCredsGUID, String vpcUser)
    {
      this.owner = owner;
      this.targetName = targetName;
      this.targetType = targetType;
      this.dbCredGUID = dbCredGUID;
      this.hostCredsGUID = hostCredsGUID;
      this.vpcUserCredGUID = vpcUser;
    }

    // Calculate cred refs and print only if print is true
    public GetCredentialReferences(String owner, String targetName, String targetType, String dbCredGUID,
        String hostCredGUID, String vpcUser, boolean print)
    {
      this(owner, targetName, targetType, dbCredGUID, hostCredGUID, vpcUser);
      this.print = print;
    }

    public void setPrint(boolean val)
    {
      print = val;
    }

    /**
     * This resets all three references before resolving, so values from an earlier call never leak
     * into this one. Resolution order is DB, then host, then VPC user. A credential store failure
     * in any of them is logged and turned into a job error that throws ProcedureException, so the
     * method either returns this or throws.
     */
    private GetCredentialReferences compute() throws ProcedureException
    {
      hostCredRef = null;
      dbCredRef = null;
      vpcUserCredRef = null;

      try {
        computeDBCredRef(this.dbCredGUID);
        computeHostCredRef(this.hostCredsGUID);
        computeVpcUserCredRef(this.vpcUserCredGUID);
      } catch (EMCredentialException e) {
        m_logger.error(
            "Error setting credentials for the target " + targetName + ":" + targetType,
            e);
        writer.writeToErrLogAndThrowException(MessageFormat.format(
            m_resourceBundle.getString("INIT_BKP_CONFIG_ERROR_SET_HOST_CRED"),
            targetName, targetType));
      }
      return this;
    }

    public void computeVpcUserCredRef(String guid)
        throws EMCredentialException, ProcedureException
    {
      computeVpcUserCredRef(guid, false, null);
    }

    /**
     * A null guid is a no-op. When print is true, a missing reference is a hard error that throws.
     * When print is false it is silently ignored and vpcUserCredRef stays null. In async mode
     * messages go to jobOutputs instead of the job log, so jobOutputs must be non-null whenever
     * print and isAsync are both true.
     */
    public void computeVpcUserCredRef(String guid, Boolean isAsync, List<String> jobOutputs)
        throws EMCredentialException, ProcedureException
    {
      if (guid == null)
        return;
      vpcUserCredRef = RecUtils.getCredRef(guid);

      if (vpcUserCredRef != null) {
        if (print && !isAsync)
          writer.writeDebugMsgToJobLog(MessageFormat.format(
              m_resourceBundle.getString("INIT_BKP_CONFIG_VPC_CRED"),
              new String[] { guid, this.owner }));
        else if (print && isAsync)
          jobOutputs.add(MessageFormat.format(
              m_resourceBundle.getString("INIT_BKP_CONFIG_VPC_CRED"),
              new String[] { guid, this.owner }));
      } else {
        if (print)
          writer.writeToErrLogAndThrowException(MessageFormat.format(
              m_resourceBundle.getString("INIT_BKP_CONFIG_VPC_CRE_NOT_FOUND"),
              new String[] { guid, this.owner }));
      }
    }

    public void computeHostCredRef(String guid) throws EMCredentialException, ProcedureException
    {
      if (print)
        writer.writeDebugMsgToJobLog(MessageFormat
            .format(m_resourceBundle
                .getString("INIT_BKP_CONFIG_FETCH_HOST_CRED"),
                new String[] { targetName, targetType }));

      // Read credentials reference from cache or generate a new one
      synchronized(hostCredRefMap) {
        // The cache key is "targetName:targetType". A cached reference always wins over the given
        // guid, so a different guid for the same target is ignored once an entry exists. With no
        // cache entry and a null guid, the reference stays null, because compute() cleared it
        // first.
        hostCredRef = hostCredRefMap.containsKey(targetName + ":" + targetType) ? hostCredRefMap.get(targetName + ":" + targetType) : ( guid == null ? hostCredRef : HAUtil.getCredsReference(guid, targetName, targetType, "DBHostCreds"));
      }
      if (hostCredRef != null) {
        m_logger.info("Adding CredsList " + guid);
        synchronized(hostCredRefMap) {
          hostCredRefMap.put(targetName + ":" + targetType, hostCredRef);
        }
        if (print)
          writer.writeDebugMsgToJobLog(MessageFormat
              .format(m_resourceBundle
                  .getString("INIT_BKP_CONFIG_HOST_CRED_FOUND"),
                  new String[] { targetName, targetType }));
      }
    }

    public void computeDBCredRef(String guid) throws EMCredentialException, ProcedureException
    {
      if (print)
        writer.writeDebugMsgToJobLog(MessageFormat
            .format(m_resourceBundle.getString("INIT_BKP_CONFIG_FETCH_DB_CRED"),
                new String[] { targetName, targetType }));

      // Read credentials reference from cache or generate a new one
      synchronized(dbCredRefMap) {
        // The same cache rule applies as for host credentials: a cached entry overrides the guid,
        // and a null guid with no entry leaves dbCredRef null. Lookup and store are done in two
        // separate synchronized blocks, so two threads can both miss and both resolve the
        // reference; the last put wins.
        dbCredRef = dbCredRefMap.containsKey(targetName + ":" + targetType) ? dbCredRefMap.get(targetName + ":" + targetType) : ( guid == null ? dbCredRef : HAUtil.getCredsReference(guid, targetName, targetType, "DBCredsSYSDBA"));
      }
      if (dbCredRef != null) {
        m_logger.info("Adding dbCredsList " + guid);
        synchronized(dbCredRefMap) {
          dbCredRefMap.put(targetName + ":" + targetType, dbCredRef);
        }
        if (print)
          writer.writeDebugMsgToJobLog(MessageFormat
              .format(m_resourceBundle
                  .getString("INIT_BKP_CONFIG_DB_CRED_FOUND"),
                  new String[] { targetName, targetType }));
      }
    }

    public EMCredentialReference getDbCredRef()
    {
      return dbCredRef;
    }

    public EMCredentialReference getHostCredRef()
    {
      return hostCredRef;
    }

    public EMCredentialReference getVpcUserCredRef()
    {
      return vpcUserCredRef;
    }
  }

  private class RAObject
  {
    String raDbUniqueName;
    String raConnDesc;
    String priority = "";
    String group = "";
    String xptMode = "";
    String rcvcatGuid = "";
    boolean runAdd;
    boolean runEnable;
    RAObject(String raDbUniqueName, String raConnDesc, String rcvcatGuid)
    {
      this.raDbUniqueName = raDbUniqueName;
      this.raConnDesc = raConnDesc;
      this.rcvcatGuid = rcvcatGuid;
    }

    RAObject(String raDbUniqueName, String raConnDesc, String rcvcatGuid, String group, String priority, String xptMode)
    {
      this.raDbUniqueName = raDbUniqueName;
      this.raConnDesc = raConnDesc;
      this.group = group;
      this.priority = priority;
      this.xptMode = xptMode;
      this.rcvcatGuid = rcvcatGuid;
    }

    /**
     * Equality and hashCode use only the unique name and connect descriptor. Priority, group,
     * transport mode, the catalog guid and the run flags do not count, so two entries differing
     * only in those collapse in sets and maps.
     */
    public boolean equals(Object object) {
      if(this == object) return true;
      if(!(object instanceof RAObject)) return false;
      RAObject other = (RAObject)object;

      if(this.raDbUniqueName == null ? other.raDbUniqueName != null : !this.raDbUniqueName.equals(other.raDbUniqueName)) return false;
      if(this.raConnDesc == null ? other.raConnDesc != null : !this.raConnDesc.equals(other.raConnDesc)) return false;

      return true;
    }
    public int hashCode() {
      final int PRIME = 37;
      int result = 1;

      result =  (PRIME*result) + ((this.raDbUniqueName == null ? 0 : this.raDbUniqueName.hashCode()));
      result =  (PRIME*result) + ((this.raConnDesc == null ? 0 : this.raConnDesc.hashCode()));
      return result;
    }
  }

   /**
  * Get the Recovery Appliance Mode
  * @param raTargetName
  * @param repConn
  * @param raTLSModeMap
  * @return String Recovery Appliance Mode, "TCP" if an argument is null
  * @throws Exception
  */
  private String getRAMode(String raTargetName, Connection repConn, Map<String, String> raTLSModeMap)
      throws Exception
  {
    /* Calculate RA mode only if they are not already calculated */
    String raMode = "TCP";

    if(repConn==null || raTargetName==null){
      m_logger.debug("InitBackupConfigAMDP:getRAMode() null argument");
      return raMode;
    }

    // Results are cached per RA target name in the caller's map. A null repository connection or
    // target name returns "TCP" without touching the cache.
    if (raTLSModeMap.containsKey(raTargetName)) {
      return raTLSModeMap.get(raTargetName);
    }

    raMode = AmObject.getRAMode(raTargetName, repConn);
    raTLSModeMap.put(raTargetName, raMode);
    return raMode;
  }

  /**
  * Gets the trusted certificate for the given RA
  * @param raBaseCredGuid
  * @param cert
  * @return String trusted certificate
  * @throws Exception
  */
  private String getTrustedCert(String raBaseCredGuid, String cert)
      throws Exception
  {
    // A non-empty cert passed in replaces the cached one for that guid. Otherwise the cert is
    // looked up once per guid and reused. A null or empty guid always yields null, whatever cert
    // is passed.
    if (raBaseCredGuid == null || raBaseCredGuid.isEmpty()) {
      cert = null;
    } else {
      // Update certMap with the given certificate, if it is present, otherwise
      // look it up by the credential guid
      if (cert != null && !cert.isEmpty()) {
        certMap.put(raBaseCredGuid, cert);
      } else if (!certMap.containsKey(raBaseCredGuid)) {
        certMap.put(raBaseCredGuid,
            AmObject.getTrustedCert(raBaseCredGuid));
      }
      cert = certMap.get(raBaseCredGuid);
    }
    return cert;
  }

  private ArrayList<ArrayList<String>> getAllEMDatabasesWithDbUnq(Connection repConn, String dbUnq)
      throws SQLException
  {
    // Returns guid, name and type of all EM databases with the given unique name
    PreparedStatement ps = null;
    ResultSet rs = null;
    ArrayList<ArrayList<String>> result = new ArrayList<>();

    try {
      // This matches by the DBName property, compared case-insensitively, restricted to targets
      // whose MetricScope is DB. Each row is [guid, name, type].
      ps = repConn.prepareStatement("with db_targets as (" +
        "      select target_guid from mgmt$target_properties " +
        "where property_name='MetricScope' " +
        "and property_value='DB' )" +
        " select mtp.target_guid, target_name, target_type " +
        "FROM mgmt$target_properties mtp, db_targets dt " +
        "where dt.target_guid=mtp.target_guid " +
        "and property_name='DBName' and lower(property_value) = lower(?)");
      ps.setString(1, dbUnq);
      rs = ps.executeQuery();

      while (rs.next()) {
        result.add(new ArrayList(Arrays.asList(new String[]{rs.getString(1), rs.getString(2),rs.getString(3)})));
      }
    } finally {
      JDBCUtil.close(ps, rs);
    }
    return result;
  }

  private void checkRaDbUnqUniquenessInEM(Connection repConn, String raDbUnq, String raTargetName)
      throws SQLException, ProcedureException
  {
    // Checks that each db name/unq name is present only for one EM target
    ArrayList<ArrayList<String>> targetsWithDbUnq = getAllEMDatabasesWithDbUnq(repConn, raDbUnq);

    // If there are duplicates, we throw an error
    if (targetsWithDbUnq != null && targetsWithDbUnq.size() > 1) {
      // This builds a "name:type" list of every matching target for the error message, for example
      // "db1:oracle_database, db1_2:rac_database".
      String targetsWithDbUnqString = targetsWithDbUnq.get(0).get(1) + ":" + targetsWithDbUnq.get(0).get(2);

      for (int i=1; i<targetsWithDbUnq.size();i++) {
        targetsWithDbUnqString = targetsWithDbUnqString + ", " + targetsWithDbUnq.get(i).get(1) + ":" + targetsWithDbUnq.get(i).get(2);
      }
      writer.writeToErrLogAndThrowException("DUP_RA_DBUNQ_ERROR",
          new String[] {raTargetName, raDbUnq, targetsWithDbUnqString});
    }
  }

  private List<HaDBTargetItem> prepareHaDBTargetItemList(
      List<String> targetNames, List<String> targetTypes,
      List<String> dbHostCredNames, List<String> hostCredGuids,
      List<String> dbCredGuids, List<String> rcVpcUsers,
      List<String> rcLocalVpcUsers, List<String> walletLocations, List<String> doSendRedos,
      List<String> mkstorePwds, List<String> rtuPwds, List<String> tdeWalletPwds,
      List<String> raTargetNames, List<String> preferredRAConnDescs,
      List<String> altRaOverallHA_PrefConnDescs, List<String> updateSnapshotControlFiles,
      List<String> useRecommendedWalletLocations, List<String> updateSQLNETOras,
      List<String> forceRestartDBs, List<String> bouncePermissions,
      List<String> redoRoutes, List<String> redoSourceTargetNames,
      List<String> redoSourceTargetTypes, List<String> redoSourceXptModes,
      List<String> alternateRAs, List<String> alternateRAPrefConnDescs, List<String> alternateRAXptModes,
      List<String> alternateRAPriorities, List<String> alternateRAGroups,
      List<String> alternateRAProtocols, List<String> parallelisms,
      List<String> maxFailures, List<String> skipControlFileAutobackups,
      List<String> forceCrsSetEnvs, List<String> backupModuleDirs,
      List<String> protocols, List<String> forceInstallBackupModules, List<String> setWalletRoots)
  {
    /* Prepare List Of HaDBTargetItem */
    List<HaDBTargetItem> haDBTargetItemList = new ArrayList<>();
    // targetNames drives the count, and most lists must be at least as long or get() throws. Only
    // parallelisms, maxFailures, skipControlFileAutobackups, forceCrsSetEnvs, backupModuleDirs and
    // protocols may be shorter. Those default to "" (or "false" for forceCrsSetEnvs).
    for (int i = 0; i < targetNames.size(); i++) {
      HaDBTargetItem haDBTargetItem = new HaDBTargetItem(
          targetNames.get(i), targetTypes.get(i),
          dbHostCredNames.get(i), hostCredGuids.get(i),
          dbCredGuids.get(i), rcVpcUsers.get(i),
          rcLocalVpcUsers.get(i), walletLocations.get(i), doSendRedos.get(i),
          mkstorePwds.get(i), rtuPwds.get(i),
          tdeWalletPwds.get(i), raTargetNames.get(i),
          preferredRAConnDescs.get(i), altRaOverallHA_PrefConnDescs.get(i),
          updateSnapshotControlFiles.get(i),
          useRecommendedWalletLocations.get(i), updateSQLNETOras.get(i),
          forceRestartDBs.get(i), bouncePermissions.get(i),
          redoRoutes.get(i), redoSourceTargetNames.get(i),
          redoSourceTargetTypes.get(i), redoSourceXptModes.get(i),
          alternateRAs.get(i), alternateRAPrefConnDescs.get(i), alternateRAXptModes.get(i),
          alternateRAPriorities.get(i), alternateRAGroups.get(i),
          alternateRAProtocols.get(i),
          parallelisms.size() <= i ? "" : parallelisms.get(i),
          maxFailures.size() <= i ? "" : maxFailures.get(i),
          skipControlFileAutobackups.size() <= i ? ""
              : skipControlFileAutobackups.get(i),
              forceCrsSetEnvs.size() <= i ? "false" : forceCrsSetEnvs.get(i),
                  backupModuleDirs.size() <= i ? "" : backupModuleDirs.get(i),
                      protocols.size() <= i ? "" : protocols.get(i),
                          forceInstallBackupModules.get(i), setWalletRoots.get(i));
      haDBTargetItemList.add(haDBTargetItem);
    }

    return haDBTargetItemList;
  }

  /*
   * Validates that the database is added as a protected database to the given
   * Recovery Appliance, first from the repository and then over a live RA connection.
   *
   * Returns dbName, dbType, dbCredsGuid, hostCredsGuid, or an empty list when the
   * protected unique name does not match the database's unique name.
   */
  private List<String> getDatabaseTargetDetailsToRegisterHandleSingleConfigureUi(HaDBTargetItem haDBTargetItem, Target radbTarget,
      EMCredentialReference vpcUserCred, Connection repConn, boolean standbyRegistrationSupportedWithRACheck,
      Map<String, Connection> raDBConnectionsMapping)
          throws SQLException, ProcedureException, EMCredentialException, Exception
  {
    List<String> targetDetailsToRegister = new ArrayList<>();
    String raName = radbTarget.getName();
    String raTargetType = radbTarget.getType();
    String targetName = haDBTargetItem.getTargetName();
    String targetType = haDBTargetItem.getTargetType();
    String dbUniqueName = haDBTargetItem.getDbUniqName();
    // vpcUserCred must be non-null here. Its username scopes the repository lookup of protected
    // databases.
    String vpcUser = vpcUserCred.getCredential().getTargetUsername();

    m_logger.debug("InitBackupConfigAM.getDatabaseTargetDetailsToRegisterHandleSingleConfigureUi: The following DB Unique Name will be checked for in dblra_vpc_databases metric:" + dbUniqueName);
    writer.writeDebugMsgToJobLog(MessageFormat
        .format(
            m_resourceBundle.getString("DATABASES_TO_BE_CHECKED_FOR_PROTECTION"),
            raName, dbUniqueName));

    List<String> dbUniqueNames = Arrays.asList(new String[] {dbUniqueName});
    List<String> protDbUniqueNames = RecUtils.listOfProtectedDbsAddedInRA(repConn,
        dbUniqueNames, raName, vpcUser);

    /*
     * If the repository lookup above returns nothing, query the Recovery Appliance directly
     */
    if (protDbUniqueNames.isEmpty()) {
      // RA connections are opened once per RA name and kept in the caller's map for reuse. A null
      // connection is cached too, and later calls then skip the direct check.
      Connection raDBTargetConn;
      if (raDBConnectionsMapping.containsKey(raName)){
        raDBTargetConn = raDBConnectionsMapping.get(raName);
      } else {
        raDBTargetConn = DBConnectionUtil.getConnection(raName, raTargetType, vpcUserCred.getCredential(), repConn);
        raDBConnectionsMapping.put(raName, raDBTargetConn);
      }
      if (raDBTargetConn != null) {
        m_logger.debug("InitBackupConfigAMDP:checkProtectedDbsAddedInRAByRAConnection() determine which of the following databases out of "
            + dbUniqueNames.toString()
            + " are added as protected databases to the Recovery Appliance - "
            + raName + ":" + raTargetType);
        /*
         * Check if the databases to be registered as targets will be protected
         */
        protDbUniqueNames = RecUtils.getProtectedDbsAddedInRAByRAConnection(
            dbUniqueNames, raDBTargetConn);
        m_logger.debug("InitBackupConfigAMDP.checkProtectedDbsAddedInRAByRAConnection(): "
            + "The following databases are added as Protected Databases: "
            + protDbUniqueNames.toString() + "to the Recovery Appliance: " + raName);
      }
    }

    // No protected match from either source fails the job. The message is written to the output
    // before the exception is thrown.
    if(LangUtil.isEmpty(protDbUniqueNames)) {
      m_logger.error("InitBackupConfigAMDP.getDatabaseTargetDetailsToRegisterHandleSingleConfigureUi: The database has not been added as a protected database to the Recovery Appliance: " + raName);
      m_logger.error("Database Unique Name: " + dbUniqueNames);
      writeOutput( MessageFormat.format(m_resourceBundle.getString("PROTECTED_DB_NOT_PRESENT"), targetName, targetType, raName));
      throw new ProcedureException(MessageFormat.format(m_resourceBundle.getString("PROTECTED_DB_NOT_PRESENT"), targetName, targetType, raName));

    }

    // Only one unique name is ever queried, so only the first result is compared. A case-only
    // difference still counts as a match; any other mismatch returns the empty list.
    if (protDbUniqueNames.get(0).equalsIgnoreCase(haDBTargetItem.getDbUniqName())) {
      m_logger.debug("InitBackupConfigAM:getDatabaseTargetDetailsToRegisterHandleSingleConfigureUi: The database target "
          +haDBTargetItem.getTargetName() + ":" + haDBTargetItem.getTargetType()
          + " is added as a protected database to the Recovery Appliance target " + raName
          + " and will thus be used for registering to the Recovery Appliane.");
      // The order of the returned details is fixed: name, type, DB credential guid, host
      // credential guid.
      targetDetailsToRegister.add(haDBTargetItem.getTargetName());
      targetDetailsToRegister.add(haDBTargetItem.getTargetType());
      targetDetailsToRegister.add(haDBTargetItem.getDbCredGUID());
      targetDetailsToRegister.add(haDBTargetItem.getHostCredGUID());
    }
    return targetDetailsToRegister;
  }
	
	/**
	 * Chooses the database target to register with the appliance. It returns the target's name,
	 * type and credential GUIDs, or throws ProcedureException when no candidate unique name is
	 * protected. setupConfig and writer must be set before the call.
	 */
	private List<String> getDatabaseTargetDetailsToRegister(List<HaDBTargetItem> haDBTargetItems, 
															HaDBTargetItem haDBTargetItem,
															Target radbTarget,
															Connection repConn, 
															EMCredentialReference vpcUserCred,
															boolean standbyRegistrationSupportedWithRACheck, 
															Map<String, Connection> raDBConnectionsMapping
															) throws SQLException, ProcedureException, EMCredentialException, InvalidArgumentException {
		// Holds four entries in fixed order: target name, target type, database credential GUID
		// and host credential GUID. Callers read the entries by position.
		List<String> targetDetailsToRegister = new ArrayList<String>();
		String raName = radbTarget.getName();
		String raTargetType = radbTarget.getType();
		List<String> dbUniqueNames = new ArrayList<String>();
		String primaryDBUN = haDBTargetItem.getDbUniqName();
		//Only one entry
		if(setupConfig.equalsIgnoreCase("NO_DG")) {
			dbUniqueNames.add(haDBTargetItem.getDbUniqName());
		}else {
			m_logger.debug("InitBackupConfigAM:getDatabaseTargetDetailsToRegister: Primary DB Unique Name:" + primaryDBUN);
			//Primary DBUN
			dbUniqueNames.add(primaryDBUN);
			// Standby unique names are checked only when standby registration is supported.
			// Otherwise only the primary can match.
			if(standbyRegistrationSupportedWithRACheck && !LangUtil.isEmpty(haDBTargetItem.getStbyDBUNs())) {
				//Standby DBUNS
				dbUniqueNames.addAll(haDBTargetItem.getStbyDBUNs());		
			}
		}
		m_logger.debug("InitBackupConfigAM.getDatabaseTargetDetailsToRegister: The following DB Unique Names will be checked for in dblra_vpc_databases metric:" + dbUniqueNames);
		writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("DATABASES_TO_BE_CHECKED_FOR_PROTECTION"), raName, dbUniqueNames));
		String vpcUser = vpcUserCred.getCredential().getTargetUsername();
		//Check if any of the db unique names has already been registered to the RA
		List<String> protDbUniqueNames = RecUtils.listOfProtectedDbsAddedInRA(repConn, dbUniqueNames, raName, vpcUser);
		//If protDbUniqueNames is empty after checking from the database, then check if any database unique name out all the database unique names is added to the appliance
		if(protDbUniqueNames.isEmpty()) {
			Connection raDBTargetConn = null;
			// Connections are cached per appliance name in the caller's map, so several targets
			// reuse one connection. The caller owns closing them; none is closed here.
			if(raDBConnectionsMapping.containsKey(raName)) {
				//Connection exists already
				raDBTargetConn = raDBConnectionsMapping.get(raName);
			} else {
				//get a connection
				raDBTargetConn = DBConnectionUtil.getConnection(raName, raTargetType, vpcUserCred.getCredential(), repConn);
				raDBConnectionsMapping.put(raName, raDBTargetConn);
			}
			// A null connection skips the direct check, so protDbUniqueNames stays empty and one
			// of the failures below is raised.
			if(raDBTargetConn != null){
				m_logger.debug("InitBackupConfigAMDP:checkProtectedDbsAddedInRAByRAConnection() determine which of the following databases out of " + dbUniqueNames.toString() + " are added as protected databases to the Recovery Appliance - "
						+ raName + ":" + raTargetType);
				protDbUniqueNames = RecUtils.getProtectedDbsAddedInRAByRAConnection(dbUniqueNames, raDBTargetConn);
				m_logger.debug("InitBackupConfigAMDP.checkProtectedDbsAddedInRAByRAConnection(): The following databases are added as Protected Databases: " + protDbUniqueNames.toString() + "to the Recovery Appliance: "
						+ raName);
			}
		}
		//Fail when none of the databases is added as a protected database to the appliance
		if (LangUtil.isEmpty(protDbUniqueNames) && setupConfig.equalsIgnoreCase("NO_DG")) {
			m_logger.error("InitBackupConfigAMDP.getDatabaseTargetDetailsToRegister: The database " + haDBTargetItem.getTargetName() + ":" + haDBTargetItem.getTargetType()
					+ " is not added as a protected database for the Recovery Appliance: " + raName);
			m_logger.error("Database Unique Name: " + dbUniqueNames);
			writer.writeErrMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("PROTECTED_DB_NOT_PRESENT"), haDBTargetItem.getTargetName(), haDBTargetItem.getTargetType(), dbUniqueNames));
			throw new ProcedureException(MessageFormat.format(m_resourceBundle.getString("PROTECTED_DB_NOT_PRESENT"), haDBTargetItem.getTargetName(), haDBTargetItem.getTargetType(), dbUniqueNames));
		} else if (LangUtil.isEmpty(protDbUniqueNames)) {
			m_logger.error("InitBackupConfigAMDP.getDatabaseTargetDetailsToRegister: None of the databases that are a part of the Data Guard configuration have been added as a protected database to the Recovery Appliance: " + raName);
			m_logger.error("Data Guard configuration Database Unique Names: " + dbUniqueNames);
			writeOutput(MessageFormat.format(m_resourceBundle.getString("NO_DG_PDB_PRESENT"), raName, dbUniqueNames));
			throw new ProcedureException(MessageFormat.format(m_resourceBundle.getString("NO_DG_PDB_PRESENT"), raName, dbUniqueNames));
		}
	      
		if (!setupConfig.equalsIgnoreCase("NO_DG")) {
			HaDBTargetItem currentTargetInContext = null;
			//Standby targets of the primary
			List<HaDBTargetItem> stbyHaDBTargetItems = haDBTargetItem.getStbyHaDBTargetItems();
			if(stbyHaDBTargetItems != null) {
				for(HaDBTargetItem currentStby : stbyHaDBTargetItems) {
					// The last matching standby in list order is kept; the primary check below can
					// still replace it.
					if(raName.equals(currentStby.getRaTargetName()) || isAlternateRAOf(currentStby.getAlternateRA(), raName)) {
						currentTargetInContext = currentStby;
					}
				}
			}
			if(raName.equals(haDBTargetItem.getRaTargetName()) || isAlternateRAOf(haDBTargetItem.getAlternateRA(), raName)) {
				currentTargetInContext = haDBTargetItem;
			}
			//Prefer the target in context first if it's dbun is among the protected dbuns.
	        if(protDbUniqueNames.stream().anyMatch(currentTargetInContext.getDbUniqName()::equalsIgnoreCase)) {
	        	m_logger.debug("InitBackupConfigAM:getDatabaseTargetDetailsToRegister: The database target " 
						+ currentTargetInContext.getTargetName()
						+ ":" + currentTargetInContext.getTargetType() 
						+ " is added as a protected database to the Recovery Appliance target " + raName + " and will thus be used for registering to the Recovery Appliane.");
				targetDetailsToRegister.add(currentTargetInContext.getTargetName());
				targetDetailsToRegister.add(currentTargetInContext.getTargetType());
				targetDetailsToRegister.add(currentTargetInContext.getDbCredGUID());
				targetDetailsToRegister.add(currentTargetInContext.getHostCredGUID());
	        }
	        //Otherwise use the primary if it is protected
	        else if(protDbUniqueNames.stream().anyMatch(haDBTargetItem.getDbUniqName()::equalsIgnoreCase)) {
	        	m_logger.debug("InitBackupConfigAM:getDatabaseTargetDetailsToRegister: The database " 
						+ currentTargetInContext.getTargetName()
						+ ":" + currentTargetInContext.getTargetType() 
						+ " is not added as a protected database to the Recovery Appliance."
						+ "The primary database target " + haDBTargetItem.getTargetName()
						+ ":" + haDBTargetItem.getTargetType() 
						+ " is added as a protected database to the Recovery Appliance target " + raName + " and will thus be used for registering to the Recovery Appliane.");
				targetDetailsToRegister.add(haDBTargetItem.getTargetName());
				targetDetailsToRegister.add(haDBTargetItem.getTargetType());
				targetDetailsToRegister.add(haDBTargetItem.getDbCredGUID());
				targetDetailsToRegister.add(haDBTargetItem.getHostCredGUID());
	        }
	        //Now check from the other stby targets that are configured for the primary if any of their dbuns are added to RA
	        //If the standby registration is not supported for the target, throw a job error message
	        else if(!standbyRegistrationSupportedWithRACheck) {
	        	writeOutput(MessageFormat.format(m_resourceBundle.getString("NO_DG_PDB_PRESENT"), raName, dbUniqueNames));
	        	throw new ProcedureException(MessageFormat.format(m_resourceBundle.getString("NO_DG_PDB_PRESENT"), raName, dbUniqueNames));
	        }
	        else {
	        	//Use the standby whose dbun is the first protected dbun
	        	int stbyHaDBTargetItemIndex = RecUtils.getHaDBTargetItemIndexFromListDbun(protDbUniqueNames.get(0), stbyHaDBTargetItems);
	        	m_logger.debug("InitBackupConfigAM:getDatabaseTargetDetailsToRegister: Neither the primary database nor the database target in context : " 
						+ currentTargetInContext.getTargetName()
						+ ":" + currentTargetInContext.getTargetType() 
						+ " is added as a protected database to the Recovery Appliance."
						+ "The standby database target " + stbyHaDBTargetItems.get(stbyHaDBTargetItemIndex).getTargetName()
						+ ":" + stbyHaDBTargetItems.get(stbyHaDBTargetItemIndex).getTargetType() 
						+ " is added as a protected database to the Recovery Appliance target " + raName + " and will thus be used for registering to the Recovery Appliane.");
				
				targetDetailsToRegister.add(stbyHaDBTargetItems.get(stbyHaDBTargetItemIndex).getTargetName());
				targetDetailsToRegister.add(stbyHaDBTargetItems.get(stbyHaDBTargetItemIndex).getTargetType());
				targetDetailsToRegister.add(stbyHaDBTargetItems.get(stbyHaDBTargetItemIndex).getDbCredGUID());
				targetDetailsToRegister.add(stbyHaDBTargetItems.get(stbyHaDBTargetItemIndex).getHostCredGUID());
	        } 
	      	// Every branch that reaches here has added four entries, so get(0) and get(1) are
	      	// present.
	      	m_logger.debug("InitBackupConfigAM:getDatabaseTargetDetailsToRegister: The database target " + targetDetailsToRegister.get(0) + ":" + targetDetailsToRegister.get(1) + " will be registered with the Recovery Appliance "
						+ raName + " for the Data Guard configuration which has " + haDBTargetItem.getTargetName()
						+ ":" + haDBTargetItem.getTargetType() 
						+ " as the primary database.");
			writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("REGISTER_TARGET_DETAILS_MESSAGE_DG"),targetDetailsToRegister.get(0), targetDetailsToRegister.get(1), raName, haDBTargetItem.getTargetName(), haDBTargetItem.getTargetType()));
		} else {
			//Use the target in context
			targetDetailsToRegister.add(haDBTargetItem.getTargetName());
			targetDetailsToRegister.add(haDBTargetItem.getTargetType());
			targetDetailsToRegister.add(haDBTargetItem.getDbCredGUID());
			targetDetailsToRegister.add(haDBTargetItem.getHostCredGUID());
			m_logger.debug("InitBackupConfigAM.getDatabaseTargetDetailsToRegister: The database target " + targetDetailsToRegister.get(0) + ":" + targetDetailsToRegister.get(1) + " will be registered with the Recovery Appliance "
						+ raName + ".");
			writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("REGISTER_TARGET_DETAILS_MESSAGE"),targetDetailsToRegister.get(0), targetDetailsToRegister.get(1), raName));
		}
		return targetDetailsToRegister;
	}
	
	/**
	 * Verifying instance wallet roots have same value or not
	 * 
	 * @param targetConn
	 *            Database connection
	 * @return true if at most one distinct wallet root value is found
	 * @throws SQLException 
	 */
	private boolean verifyWalletRoot(Connection targetConn) throws SQLException {
		boolean isWalletRootSame = true;
		OraclePreparedStatement stmt = null;
		ResultSet rs = null;
		
		try {
			// gv$parameter spans all instances, so a RAC database with differing values yields
			// more than one row.
			String query = "SELECT distinct(value)\nFROM gv$parameter\nWHERE lower(name) = 'wallet_root'";
			stmt = (OraclePreparedStatement) targetConn.prepareStatement(query);
			rs = stmt.executeQuery();
			int count = 0;
			while (rs.next()) {
				// Stops reading at the second row; one differing value is enough.
				if(++count > 1) {
					isWalletRootSame = false;
					break;
				}
			}
		} catch (SQLException e) {
			m_logger.error("An error occured while verifying the instance wallet roots", e);
			// The rethrown exception keeps only the message. The original cause is kept only in
			// the log.
			throw new SQLException(e.getMessage());
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		return isWalletRootSame;
	}
	
   private boolean isAlternateRAOf(String alternateRAs, String raName)
   {
	      return alternateRAs != null && Arrays.asList(alternateRAs.split(";")).contains(raName);
   }

   private String slash(boolean isUnix)
   {
	      return isUnix ? "/" : "\\";
	}
   
   private String formatStartTime(long startTime) {
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe. For
		// example, 0 gives the epoch in the JVM's default time zone.
		return (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")).format(new Date(startTime));
	}
	
	private double getElapsedTime(long startTime) {
		// Seconds with a fraction. A start 1500 ms ago gives 1.5.
		return (System.currentTimeMillis() - startTime) / 1000d;
	}
	
	/**
	 * Returns without recording when any argument is null. Nothing is added if the execution data
	 * has no skippedTargets list.
	 */
	private synchronized void addSkippedTarget(ExecutionData ed, String targetName, String targetType, String skipReason) throws Exception { 
		if(skipReason == null || targetName == null || targetType == null) { return; }			//No message
		
        TargetList dbTargetList = ed.getTargetList("skippedTargets");
        if (dbTargetList != null) 
        {
         	Target dbTargetItem = dbTargetList.createTarget();
            dbTargetItem.setName(targetName);
            dbTargetItem.setType(targetType);
            // The skip reason is stored as a scalar on the skipped target entry.
            setTargetScalarValue(dbTargetItem,"SKIP_REASON", skipReason, Boolean.valueOf(false));
        	dbTargetList.add(dbTargetItem);
       	}
	} 
    
   /**
    * Only the reason's toString is returned; args is ignored.
    */
   private synchronized String addSkipMessage(HaDBTargetItem.SKIP_REASON skipReason, String ... args) {
    	String msg = skipReason.toString(); 
    		
       	return msg;
    }
   
   private synchronized void addSkippedTarget(ExecutionData ed, HaDBTargetItem haDBTargetItem) throws Exception { 
	   addSkippedTarget(ed, haDBTargetItem.getTargetName(), haDBTargetItem.getTargetType(), haDBTargetItem.getSkipReason());
    }

}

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
  private Map<String, String>        certMap                      = new HashMap<String, String>();
  private Map<String, String>        raTLSModeMap                 = new HashMap<String, String>();
  private Map<String, EMCredentialReference>
                                     hostCredRefMap               = new HashMap<String, EMCredentialReference>();
  private Map<String, EMCredentialReference>
                                     dbCredRefMap                 = new HashMap<String, EMCredentialReference>();

  private Map<String, List<String[]>> dbTargetsInGroup            = new HashMap<String, List<String[]>>();
  private List<HaDBTargetItem>        haDBTargetItems;
  private Map<String, AMDatabaseData> amdbDataToRAMap             = new HashMap<String, AMDatabaseData>();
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

}

package oracle.sysman.emo.util.rec.am;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.rsc.rec.CommonMsg;
import oracle.sysman.db.util.rec.JobOutputWriter;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.RecUtils;

/**
 * 
 * This class will write pre execution steps summary into the job details output.
 */
public class PreConfigSummary extends BaseDP implements Function
{

  // Flag to indicate if a Data Guard setup configuration is used.
  private boolean    isDG;

  // Flag to monitor if any target is being configured via TCPS protocol to any RA.
  private boolean    isAnyTCPS                     = false;

  // Flag to monitor if any target is being configured via TCP protocol to any RA.
  private boolean    isAnyTCP                      = false;

  // Flag to monitor if any target is being configured to use an alternate RA for backup/Redo
  private boolean    isAnyAltRA                    = false;

  // Flag to monitor if any target is being configured with a change in wallet location.
  private boolean    isAnyNewWalletRoot            = false;

  // Flag to monitor if any target is being configured with a change in sqlnet wallet location
  private boolean    isAnyNewSqlnetWallLoc         = false;

  // Flag to monitor if any target has secondary wallet location.
  private boolean    isAnySecondaryWalletLocation  = false;

  // Flag to monitor if any target database is getting restarted as part of steps to configure db
  private boolean    isAnyDbRestarting             = false;

  // Flag to monitor if any target database is not getting restarted
  private boolean    isAnyDbNotRestarting          = false;

  // Flag to monitor if preferred RA names of targets are different
  private boolean    isMultiplePrefRAs             = false;

  // Variable to store preferred RA name of last DB (or standby DB if available)
  private String     lastDBsPrefRA                 = "";

  // Flag to monitor if relevant local preferred VPC is present in any of the targets
  private boolean    isAnyRelevantLocalVPC         = false;

  // Flag to monitor if common preferred VPC names of targets are different
  private boolean    isMultipleCommonVPCs          = false;

  // Variable to store common preferred VPC name of last DB (or standby DB if available)
  private String     lastDBsCommonVPC              = "";

  // Defining logger variable and initializing logging details.
  private static final EMLogger m_logger         = new EMLogger(PreConfigSummary.class);

  // Variable to store reference to writer object of the job.
  JobOutputWriter               writer;

  // Variable to hold targets that are being configured or processed
  List<Target>                  dbTargets        = null;

  // Variable to hold targets that are skipped during validation
  List<Target>                  skipTargets      = null;

  /**
   * Placeholder that setTargetScalarValue writes in place of an empty value; isEmpty treats it, in
   * any letter case, as empty.
   */
  public static final String    NULL             = "null";

  // Variable to hold value of the setup configuration variable
  String                        setupConfig      = null;

  /**
   * Main method of the summary stage
   */
  public Object execute(ExecutionContext execContext, Object[] arglist) throws ProcedureException
  {
    // Flow: build the writer, write a header, compute step flags for the first argument's targets
    // and summarize them, summarize the skipped targets from the second argument, then write a
    // footer. Any exception raised after the writer exists is logged and handed to the writer
    // under the PRE_SUMMARIZE_FAILURE key.
    m_logger.debug("PreConfigSummary:execute()");

    // Must come first, because the writer construction and every variable lookup below read the
    // context through getExecutionContext().
    setExecutionContext(execContext);

    // Creating object of JobOutputWriter class.
    try
    {
      // The writer is kept in a field because printSummary and printSkipSummary also write through
      // it, and they are reached only after this assignment succeeds.
      writer = new JobOutputWriter(getExecutionContext(), getExecutionContext().getConnection());
    } catch (SQLException se)
    {
      m_logger.error("PreConfigSummary.execute(): An exception occurred while creating the write object to write output to the job:", se);
      // If the writer cannot be built there is nothing to report through, so the error is thrown
      // directly as a ProcedureException instead of taking the writer's error path.
      throw new ProcedureException(m_resourceBundle.getString("JOB_OUTPUT_WRITER_INITIALIZATION_FAILED"));
    }

    // The header and footer bracket everything this step writes; the footer is skipped when an
    // exception jumps to the catch block.
    writer.writeDebugMsgToJobLog(RecUtils.getHeader());

    // Fetching targets from first DP argument
    try
    {
      // The first argument is optional. When it is absent or is not a TargetList, no step flags
      // are computed and no main summary is printed, but the skip summary below can still run.
      if (arglist != null && (arglist[0] instanceof TargetList))
      {
        TargetList dbTargetsList = (TargetList) arglist[0];
        if (dbTargetsList != null)
        {
          dbTargets = dbTargetsList.getValues();
        }

        // An empty target list only produces a warning here, and execution continues to the
        // calculation step.
        if (dbTargets == null || dbTargets.size() == 0)
        {
          ResourceBundle configBundle = ResourceBundle.getBundle(CommonMsg.class.getName(), NLSUtil.getClientLocale());
          writer.writeWarningMsgToJobLog(configBundle.getString("NO_TARGET_TO_PROCESS"));
        }

        // Calculating execution steps for the targets
        calculateExecuteStepConditions();

        // Printing summary for the target databases
        if (dbTargets != null && dbTargets.size() != 0)
        {
          // printSummary reads the EXECUTE_RESTART_DB_STEP values and the aggregate fields set by
          // calculateExecuteStepConditions, so this call has to stay after it.
          printSummary();
        }
      }

      // Fetching targets from second DP argument
      if (arglist != null && arglist.length > 1 && (arglist[1] instanceof TargetList))
      {
        // The second argument, when present and a TargetList, holds targets left out during
        // validation. They are only reported and get no step flags.
        TargetList skipTargetsList = (TargetList) arglist[1];
        if (skipTargetsList != null)
        {
          skipTargets = skipTargetsList.getValues();
        }

        if (skipTargets != null && skipTargets.size() > 0)
        {
          printSkipSummary();
        }
      }

      // Writing footer
      writer.writeDebugMsgToJobLog(RecUtils.getFooter());
    } catch (Exception ex)
    {
      m_logger.error("PreConfigSummary.execute(): An error occurred while generating pre-execution configuration summary:", ex);
      // Failures from calculation or printing reach the job error log through the writer, with the
      // exception attached.
      writer.writeToErrLogAndThrowException("PRE_SUMMARIZE_FAILURE", null, ex);
    }

    // The useful output of this step is the EXECUTE_* variables on the targets and the job log
    // text, so nothing is returned.
    return null;
  }

  /**
   * @param target
   * @param propertyName
   * @param propertyValue
   */
  @Override
  protected void setTargetScalarValue(Target target, String propertyName, String propertyValue) throws LockedVariableException
  {
    // Each write is logged with target, property and value before it is stored, so every computed
    // step flag can be traced in the log.
    m_logger.warn("PreConfigSummary.setTargetScalarValue(): Target: " + target.getName() + ":" + target.getType() + " Property Name: " + propertyName
        + " Value: " + propertyValue);

    // Empty values are stored as the literal "null", so a stored variable always has text, and a
    // later isEmpty check on it still reads it as empty.
    if (LangUtil.isEmpty(propertyValue))
    {
      propertyValue = NULL;
    }
    super.setTargetScalarValue(target, propertyName, propertyValue);
  }

  /**
   * @param varName
   * 
   * @return value of the property name in global execution variable
   */
  private String getGlobalExecutionVariable(String varName)
  {
    // Reads the named job-level variable and returns the actual text of its ScalarValue. The value
    // is cast without a type check, so the named variable has to hold a scalar.
    ExecutionData execData = getExecutionContext().getExecutionData();
    String varValue = ((ScalarValue) execData.getVariable(varName).getValue()).getActualValue();
    m_logger.warn("PreConfigSummary.getGlobalExecutionVariable(): globalExecutionVariable: " + varName + " value: " + varValue);

    return varValue;
  }
  
  /**
   * @param target , propertyName
   *
   *@return value of the target property.
   */
  @Override
  protected String getTargetScalarValue(Target target, String propertyName) 
  {
    // Logging wrapper: the lookup itself is delegated to the base class, and the property name and
    // returned value are logged so each decision input can be traced.
    m_logger.warn("PreConfigSummary.getTargetScalarValue(): Target: " + target.getName() + ":" + target.getType() + " Property Name: " + propertyName);
    String val = super.getTargetScalarValue(target, propertyName);
    m_logger.warn("PreConfigSummary.getTargetScalarValue(): Value: " + val);
    return val;
  }

  /**
   * 
   * @param var
   * 
   * @return true if the argument is empty or null
   */
  private boolean isEmpty(String var)
  {
    // Treats both a LangUtil-empty value and the literal "null" in any case as empty; the literal
    // check runs only when LangUtil.isEmpty is false, so "NULL" and "Null" also count as empty.
    return (LangUtil.isEmpty(var) || var.equalsIgnoreCase(NULL));
  }

  /**
   * 
   * @param n
   * 
   * @return string of n length with 0 or more dash (-) characters
   */
  private String getNDashes(int n)
  {
    // Builds the underline row for a table column, one dash per heading character. For n = 0 the
    // loop never runs and an empty string comes back; a heading of 11 characters gets 11 dashes.
    StringBuilder builder = new StringBuilder(n);
    for (int i = 0; i < n; i++)
    {
      builder.append('-');
    }
    return builder.toString();
  }

  // Map that stores relationship between VC real guid and VC username
  private Map<String, String> rcGuidToVpcUsernameMap = new HashMap();

  // Query to fetch relationships between VC real guid and VC user name
  private static final String        getAllVpcUsernameRcGuid = "select RCVCAT_GUID, RCVCAT_USERNAME from MGMT_RCVCAT_CONFIG";

  /**
   * Fetches and populates guid to vpc username relationship
   */
  private void populateRcGuidToVpcUsernameMap()
  {
    // Loads every recovery catalog GUID and its user name from the repository into the map used to
    // show VPC user names. The statement and result set are opened here and released in the
    // finally block.
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    // Cleared first, so a repeated call does not keep entries from an earlier load.
    rcGuidToVpcUsernameMap.clear();
    try
    {
      // With no execution context or no connection the map stays empty, and every later lookup in
      // it finds nothing.
      if (getExecutionContext() != null)
      {
        // populate database mapping
        Connection repConn = getExecutionContext().getContextConnection();
        if (repConn != null)
        {
          stmt = (OraclePreparedStatement) repConn.prepareStatement(getAllVpcUsernameRcGuid);
          rs = stmt.executeQuery();
          while (rs.next())
          {
            // Column 1 is the GUID key and column 2 the user name. A GUID that appears in several
            // rows keeps the user name from the last row read.
            rcGuidToVpcUsernameMap.put(rs.getString(1), rs.getString(2));
          }
        }
      }
    } catch (Exception e)
    {
      // Failures are logged and not rethrown, so the calculation continues with whatever rows were
      // loaded before the error.
      m_logger.error("Exception occured while fetching VPC usernames and  RCVCAT_GUIDs.", e);
    } finally
    {
      // Runs on both success and failure, so the statement and result set are released either way.
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Calculate execution steps for each target and populate the results in new execution variables
   * 
   * @throws LockedVariableException
   */
  private void calculateExecuteStepConditions() throws LockedVariableException
  {
    // Every step flag is computed from three inputs: job-level variables read once, per-target
    // variables read for each primary, and, in Data Guard mode, per-target variables of each
    // standby. Results are written back with setTargetScalarValue, and the aggregate fields are
    // OR-accumulated, so within this method they only move from false to true.
    m_logger.debug("PreConfigSummary.calculateExecuteStepConditions().");

    // Determine if a Data Guard setup configuration is used.
    setupConfig = getGlobalExecutionVariable("SETUP_CONFIGURATION");
    // Data Guard mode is on for any non-empty setup configuration other than "NO": "custom" or
    // "SPECIFIED_DB_DG" turn it on, while "no", an empty value or "null" leave it off.
    isDG = !isEmpty(setupConfig) && !setupConfig.equalsIgnoreCase("NO");

    // Fetch option for setup configuration and if single db target passed, then whether caller is Single Database configure home
    boolean isCalledFromSingleDbUI = false;
    if (isDG)
    {
      // Read only in Data Guard mode. Otherwise it stays false, so the single-database-UI "custom"
      // exclusions below never take effect.
      isCalledFromSingleDbUI = getGlobalExecutionVariable("CALLING_FROM_JET_UI").equalsIgnoreCase("true");
    }

    // Fetch global values from global execution variables
    boolean isSoftwareMaintenanceMode = getGlobalExecutionVariable("SOFTWARE_MAINTENANCE_MODE").equalsIgnoreCase("true");
    // These job-wide switches are read once and shared by every primary and standby decision
    // below. Each counts as true only for the text "true", in any letter case.
    boolean isUpdateWalletOnly = getGlobalExecutionVariable("UPDATE_WALLET_ONLY").equalsIgnoreCase("true");
    boolean isUpdateModuleOnly = getGlobalExecutionVariable("UPDATE_MODULE_ONLY").equalsIgnoreCase("true");
    // Inverted: unless SKIP_UPDATE_BACKUP_MODULES is "true", the module counts as about to be
    // downloaded, which lets the install step run even for a target without a valid component path
    // yet.
    boolean isSwlibModuleGettingDowloaded = !getGlobalExecutionVariable("SKIP_UPDATE_BACKUP_MODULES").equalsIgnoreCase("true");

    // Must run before the loop, because the VPC user-name lookups below read this map.
    populateRcGuidToVpcUsernameMap();

    // The first primary has no earlier database to compare with, so only it skips the multiple-RA
    // and multiple-VPC checks.
    boolean isFirstDB = true;
    // For each primary target, calculate if that target requires a particular configuration step to be executed
    for (Target dbTarget : dbTargets)
    {
      // Fetch values from target variables or chained target properties
      String newWalletRoot = getTargetScalarValue(dbTarget, "NEW_WALLET_ROOT");
      String operatingSystem = getTargetScalarValue(dbTarget, "TARGET_OS_NAME");

      boolean isSwlibModuleDownloaded = false;
      try
      {
        // A failed lookup or path check is logged and counted as not downloaded, so it can only
        // narrow the install step and never stops the calculation.
        isSwlibModuleDownloaded = RecUtils.isValidComponentPath(getTargetScalarValue(dbTarget, "SOFTWARE_COMP_URN"));
      } catch (Exception e)
      {
        m_logger.error("PreConfigSummary.calculateExecuteStepConditions(): Exception occurred while checking if module is downloaded in swlib or not. ", e);
        isSwlibModuleDownloaded = false;
      }

      // Targets flagged DO_NOT_CONFIGURE_FOR_RA_BACKUP_AND_REDO still get every flag written, but
      // most steps below include isBeingConfigured and so come out false for them.
      boolean isBeingConfigured = !getTargetScalarValue(dbTarget, "DO_NOT_CONFIGURE_FOR_RA_BACKUP_AND_REDO").equalsIgnoreCase("true");
      String dbVersion = getTargetScalarValue(dbTarget, "DB_VERSION");
      String newSqlnetWalletLoc = getTargetScalarValue(dbTarget, "NEW_SQLNET_WALLET_LOC");
      boolean isAddingWalletOverride = getTargetScalarValue(dbTarget, "ADDING_WALLET_OVERRIDE").equalsIgnoreCase("true");
      boolean isUpdateSqlnet = getTargetScalarValue(dbTarget, "UPDATE_SQLNET").equalsIgnoreCase("true");
      boolean isTcpsProtocol = getTargetScalarValue(dbTarget, "PROTOCOL").equalsIgnoreCase("TCPS");
      boolean isAlternateTcpsProtocol = getTargetScalarValue(dbTarget, "ALTERNATE_RA_PROTOCOL").equalsIgnoreCase("TCPS");
     
      String dbRole = "";
      if (isDG)
      {
        // Outside Data Guard mode the role stays empty; every role check below sits inside an isDG
        // branch, so the empty value is never compared.
        dbRole = getTargetScalarValue(dbTarget, "DB_ROLE");
      }
      boolean isRegisterDbToAnyRA = getTargetScalarValue(dbTarget, "DO_REGISTER_DB").equalsIgnoreCase("true");
      boolean isForceCRSSetenv = getTargetScalarValue(dbTarget, "FORCE_CRS_SETENV").equalsIgnoreCase("true");
      // "-1" marks that no parallelism was given; any other value, including "null", counts as
      // specified.
      boolean isParallelismSpecified = !getTargetScalarValue(dbTarget, "PARALLELISM").equalsIgnoreCase("-1");
      boolean isSkipControlfileAutoBackup = getTargetScalarValue(dbTarget, "SKIP_CONTROLFILE_AUTOBACKUP").equalsIgnoreCase("true");
      boolean isUpdateSnapControlFileLoc = getTargetScalarValue(dbTarget, "update_snap_ctlfile").equalsIgnoreCase("true");
      String shipRedo = getTargetScalarValue(dbTarget, "DO_SEND_REDO");
      boolean isConfigureArchiveDeletionPolicy = getTargetScalarValue(dbTarget, "DO_CONFIGURE_ADP").equalsIgnoreCase("true");
      boolean isForceRestart = getTargetScalarValue(dbTarget, "FORCE_RESTART_DB").equalsIgnoreCase("true");
      String existingWalletRoot = getTargetScalarValue(dbTarget, "EXISTING_WALLET_ROOT");
      boolean isDbBouncePermitted = getTargetScalarValue(dbTarget, "DB_RESTART_PERMITTED").equalsIgnoreCase("true");      
      // Any compareVersions result other than -1 is taken as version 23.0 or later, and for such
      // databases the install module step is off.
      boolean isDb23orAbove = (VersionUtil.compareVersions(dbVersion, "23.0", 0) != -1);
      // Local variables to be written into the job results
      TargetList amdbTargetList = (TargetList) dbTarget.getProperty("amdbTarget");
      List<Target> amdbTargets = amdbTargetList.getValues();
      // Index 0 of the amdbTarget list is the preferred RA, so the list must hold at least one
      // entry.
      String prefRA = amdbTargets.get(0).getName();
      // Compares against the previous database in processing order. Because the standby loop also
      // updates lastDBsPrefRA, that can be the last standby of the previous primary; for example,
      // primary A on RA1, its standby on RA2, then B on RA1 sets the flag already at the standby.
      if(!isFirstDB)
        isMultiplePrefRAs = isMultiplePrefRAs || !prefRA.equalsIgnoreCase(lastDBsPrefRA);
      lastDBsPrefRA = prefRA;

      String commonVpcGUID = getTargetScalarValue(dbTarget, "RCVCAT_GUID");
      // Translates the target's catalog GUID to a user name through the map loaded earlier, so
      // VPCs are compared by user name rather than by GUID.
      String commonVpcUser = rcGuidToVpcUsernameMap.get(commonVpcGUID);
      // Same comparison with the previous database as for the RA, ignoring case, applied to the
      // VPC user name.
      if(!isFirstDB)
        isMultipleCommonVPCs = isMultipleCommonVPCs || !commonVpcUser.equalsIgnoreCase(lastDBsCommonVPC);
      lastDBsCommonVPC = commonVpcUser;

      // If relevant local VPC is present, set it to existence flag
      if(!isEmpty(getTargetScalarValue(dbTarget, "ALTERNATE_RA_TARGET_NAME")))
      {
        // Only targets with an alternate RA are checked. A relevant local VPC exists when the
        // PREF_RCVCAT_GUID user differs from the common one; for example, common "u1" with the
        // preferred GUID mapping to "u2" sets the flag.
        String prefRaLocalVpcGuid = getTargetScalarValue(dbTarget, "PREF_RCVCAT_GUID");
        String prefRaLocalVpcUser = rcGuidToVpcUsernameMap.get(prefRaLocalVpcGuid);
        isAnyRelevantLocalVPC = isAnyRelevantLocalVPC || !commonVpcUser.equalsIgnoreCase(prefRaLocalVpcUser);
      }
      isFirstDB = false;

      // Execute steps for primary target
      boolean executeSetWalletRootStep = !isEmpty(newWalletRoot)
                                             && (!isSoftwareMaintenanceMode && !isUpdateWalletOnly) && isBeingConfigured;
      // Install module is never set for 23.0 or later or for targets not being configured.
      // Otherwise it runs in maintenance mode when only modules are updated, or outside
      // maintenance on a non-"window" OS without wallet-only mode when the module is already in
      // the library or will be downloaded. For example, a version below 23.0 on linux with
      // SKIP_UPDATE_BACKUP_MODULES not "true" gives true even without a valid SOFTWARE_COMP_URN.
      boolean executeInstallModuleStep = (!isDb23orAbove && ((isSoftwareMaintenanceMode && isUpdateModuleOnly) || (!isSoftwareMaintenanceMode
                                               && !operatingSystem.equalsIgnoreCase("window") && !isUpdateWalletOnly && (isSwlibModuleDownloaded || isSwlibModuleGettingDowloaded))) && isBeingConfigured);
      // The sqlnet update needs either a new sqlnet wallet location or an added wallet override,
      // together with UPDATE_SQLNET true; NEW_SQLNET_WALLET_LOC "null" with ADDING_WALLET_OVERRIDE
      // "true" still qualifies.
      boolean executeUpdateSqlnetStep = (!isEmpty(newSqlnetWalletLoc) || isAddingWalletOverride) && isUpdateSqlnet && !isSoftwareMaintenanceMode
                                            && !isUpdateWalletOnly && isBeingConfigured;
      // Certificate upload depends only on TCPS being used for the preferred or the alternate RA,
      // and is not limited by maintenance or wallet-only mode.
      boolean executeUploadTrustedCertStep = (isTcpsProtocol || isAlternateTcpsProtocol) && isBeingConfigured;
      // Wallet configuration runs outside maintenance mode, and inside it only for wallet-only
      // updates.
      boolean executeConfigureWalletStep = (!isSoftwareMaintenanceMode || (isSoftwareMaintenanceMode && isUpdateWalletOnly)) && isBeingConfigured;
      // For a primary this step does not check isBeingConfigured, so it can be true even for a
      // target left out of configuration.
      boolean executeResetUseRcStep = !isSoftwareMaintenanceMode && !isUpdateWalletOnly;
      boolean executeRemoveRAStep = false;
      if (isDG)
      {
        // RA removal applies only to the primary role, and is suppressed only when the call comes
        // from the single-database UI with a "custom" setup.
        executeRemoveRAStep = !isSoftwareMaintenanceMode && !isUpdateWalletOnly && dbRole.equalsIgnoreCase("primary")
                                  && (!isCalledFromSingleDbUI || (isCalledFromSingleDbUI && !setupConfig.equalsIgnoreCase("custom"))) && isBeingConfigured;
      }
      boolean executeClearConfigStep = !isSoftwareMaintenanceMode && !isUpdateWalletOnly && isBeingConfigured;
      boolean executeUpdateRcInfoStep = !isSoftwareMaintenanceMode && !isUpdateWalletOnly && isBeingConfigured;
      // Registration follows DO_REGISTER_DB and does not check isBeingConfigured.
      boolean executeRegisterDbPhase = isRegisterDbToAnyRA && !isSoftwareMaintenanceMode && !isUpdateWalletOnly;
      boolean executeSetSrvctlEnvVarStep = isForceCRSSetenv && isBeingConfigured;
      boolean executeConfigureMMVStep = !isSoftwareMaintenanceMode && !isUpdateWalletOnly && isBeingConfigured;
      boolean executeConfigParallelismStep = isParallelismSpecified && !isSoftwareMaintenanceMode && !isUpdateWalletOnly && isBeingConfigured;
      boolean executeEnableCtrlAutoBkpStep = !isSkipControlfileAutoBackup && !isSoftwareMaintenanceMode && !isUpdateWalletOnly && isBeingConfigured;
      boolean executeUpdateSnapCtrlLocStep = isUpdateSnapControlFileLoc && !isSoftwareMaintenanceMode && !isUpdateWalletOnly && isBeingConfigured;
      // The test backup runs for every configured target, regardless of maintenance or wallet-only
      // mode.
      boolean executeTestBackupStep = isBeingConfigured;
      boolean executeSetLadRtuStep = false;
      if (isDG)
      {
        // In Data Guard mode only DO_SEND_REDO "true" enables this step. Without Data Guard any
        // non-empty value other than "keep" does, so "false" also gives true when neither
        // maintenance nor wallet-only mode is set.
        executeSetLadRtuStep = !isEmpty(shipRedo) && shipRedo.equalsIgnoreCase("true") && !isSoftwareMaintenanceMode && !isUpdateWalletOnly;
      } else
      {
        executeSetLadRtuStep = !isEmpty(shipRedo) && !shipRedo.equalsIgnoreCase("keep") && !isSoftwareMaintenanceMode && !isUpdateWalletOnly;
      }
      boolean executeConfigArchiveRedoLogDelPolStep = false;
      if (isDG)
      {
        // Uses the same redo rules as the step above plus DO_CONFIGURE_ADP; only the non-Data
        // Guard variant also requires isBeingConfigured.
        executeConfigArchiveRedoLogDelPolStep = isConfigureArchiveDeletionPolicy && !isEmpty(shipRedo) && shipRedo.equalsIgnoreCase("true")
                                                    && !isSoftwareMaintenanceMode && !isUpdateWalletOnly;
      } else
      {
        executeConfigArchiveRedoLogDelPolStep = isConfigureArchiveDeletionPolicy && !isEmpty(shipRedo) && !shipRedo.equalsIgnoreCase("keep")
                                                    && !isSoftwareMaintenanceMode && !isUpdateWalletOnly && isBeingConfigured;
      }
      // Outside maintenance and wallet-only mode, a configured target restarts when forced, or
      // when restarts are permitted and a reason exists: CRS setenv forced, a new wallet root, or
      // redo shipped with an added wallet override. For example, DB_RESTART_PERMITTED true and
      // NEW_WALLET_ROOT "/w" give true; the same target with restarts not permitted gives false.
      boolean executeRestartDbStep = !isSoftwareMaintenanceMode && !isUpdateWalletOnly
                                         && (isForceRestart || (isDbBouncePermitted && ((isForceCRSSetenv) || (!isEmpty(newWalletRoot)) || (shipRedo.equalsIgnoreCase("true") && isAddingWalletOverride)))) && isBeingConfigured;

      boolean executeCopyPwdFileStep = false;
    
    
    if (isDG)
      {
        // The password file copy applies to the primary role only, except when called from the
        // single-database UI with a "custom" setup; maintenance and wallet-only mode do not affect
        // it.
        executeCopyPwdFileStep = dbRole.equalsIgnoreCase("Primary") && (!isCalledFromSingleDbUI || !setupConfig.equalsIgnoreCase("custom"));
      }

      // Every flag is stored on the target as the text "true" or "false". The Data Guard-only
      // flags are written only in Data Guard mode, so without it those variables are left
      // untouched.
      setTargetScalarValue(dbTarget, "EXECUTE_SET_WALLET_ROOT_STEP", Boolean.toString(executeSetWalletRootStep));
      setTargetScalarValue(dbTarget, "EXECUTE_INSTALL_MODULE_STEP", Boolean.toString(executeInstallModuleStep));
      setTargetScalarValue(dbTarget, "EXECUTE_UPDATE_SQLNET_STEP", Boolean.toString(executeUpdateSqlnetStep));
      setTargetScalarValue(dbTarget, "EXECUTE_UPLOAD_TRUSTED_CERT_STEP", Boolean.toString(executeUploadTrustedCertStep));
      setTargetScalarValue(dbTarget, "EXECUTE_CONFIGURE_WALLET_STEP", Boolean.toString(executeConfigureWalletStep));
      if (isDG)
      {
        setTargetScalarValue(dbTarget, "EXECUTE_REMOVE_RA_STEP", Boolean.toString(executeRemoveRAStep));
      }
      setTargetScalarValue(dbTarget, "EXECUTE_RESET_USE_RC_STEP", Boolean.toString(executeResetUseRcStep));
      setTargetScalarValue(dbTarget, "EXECUTE_CLEAR_CONFIG_STEP", Boolean.toString(executeClearConfigStep));
      setTargetScalarValue(dbTarget, "EXECUTE_UPDATE_RC_INFO_STEP", Boolean.toString(executeUpdateRcInfoStep));
      setTargetScalarValue(dbTarget, "EXECUTE_REGISTER_DB_PHASE", Boolean.toString(executeRegisterDbPhase));
      setTargetScalarValue(dbTarget, "EXECUTE_SET_SRVCTL_STEP", Boolean.toString(executeSetSrvctlEnvVarStep));
      setTargetScalarValue(dbTarget, "EXECUTE_CONFIG_MMV_STEP", Boolean.toString(executeConfigureMMVStep));
      setTargetScalarValue(dbTarget, "EXECUTE_CONFIG_PARALLELISM_STEP", Boolean.toString(executeConfigParallelismStep));
      setTargetScalarValue(dbTarget, "EXECUTE_ENABLE_CTRL_FILE_AUTO_BKP_STEP", Boolean.toString(executeEnableCtrlAutoBkpStep));
      setTargetScalarValue(dbTarget, "EXECUTE_UPDATE_SNAP_CTRL_FILE_LOC_STEP", Boolean.toString(executeUpdateSnapCtrlLocStep));
      setTargetScalarValue(dbTarget, "EXECUTE_TEST_BACKUP_STEP", Boolean.toString(executeTestBackupStep));
      setTargetScalarValue(dbTarget, "EXECUTE_SET_LAD_RTU_STEP", Boolean.toString(executeSetLadRtuStep));
      setTargetScalarValue(dbTarget, "EXECUTE_CONFIG_ARCHIVE_REDO_LOG_DEL_POL_STEP", Boolean.toString(executeConfigArchiveRedoLogDelPolStep));
      setTargetScalarValue(dbTarget, "EXECUTE_RESTART_DB_STEP", Boolean.toString(executeRestartDbStep));
      if (isDG)
      { 
        
        setTargetScalarValue(dbTarget, "EXECUTE_CPY_PWD_STEP", Boolean.toString(executeCopyPwdFileStep));
      }
      // Store if current DB is being configured for TCPS or alternate for TCPS
     
      isAnyTCPS = isAnyTCPS || isTcpsProtocol || isAlternateTcpsProtocol;
      // Set by any database whose preferred or alternate protocol is not TCPS, so only databases
      // using TCPS for both leave it false; an empty alternate protocol also sets it.
      isAnyTCP = isAnyTCP || !isTcpsProtocol || !isAlternateTcpsProtocol;
      isAnyAltRA = isAnyAltRA || !isEmpty(getTargetScalarValue(dbTarget, "ALTERNATE_RA_TARGET_NAME"));
      isAnyNewWalletRoot = isAnyNewWalletRoot || !isEmpty(newWalletRoot);
      isAnyNewSqlnetWallLoc = isAnyNewSqlnetWallLoc || !isEmpty(newSqlnetWalletLoc);
      // A secondary wallet location exists when an existing wallet root and an existing sqlnet
      // wallet location are both set and IS_SQLNET_WALLET_LOC_WALLET_ROOT_SAME is not "true";
      // parseBoolean gives false for "null" or any other text.
      isAnySecondaryWalletLocation = isAnySecondaryWalletLocation || (!isEmpty(existingWalletRoot)
                                         && !isEmpty(getTargetScalarValue(dbTarget, "EXISTING_SQLNET_WALLET_LOC")) && !Boolean.parseBoolean(getTargetScalarValue(dbTarget,
                                                                                                                                                                "IS_SQLNET_WALLET_LOC_WALLET_ROOT_SAME")));
      // Both restart flags are kept so printSummary can tell all, none or a mix apart; only a mix
      // adds a per-row restart column.
      isAnyDbRestarting = isAnyDbRestarting || (executeRestartDbStep);
      isAnyDbNotRestarting = isAnyDbNotRestarting || !(executeRestartDbStep);

      // calculate conditions for standby database if applicable
      if (isDG)
      {
        // Without a standbyTargets property no standby is visited, but the primary still gets its
        // Data Guard flags below.
        TargetList stbyTargetList = (TargetList) dbTarget.getProperty("standbyTargets");
        List<Target> stbyTargets = null;
        if (stbyTargetList != null)
        {
          stbyTargets = stbyTargetList.getValues();
          for (Target stbyTarget : stbyTargets)
          {         
            // The primary's local variables are reused for each standby, so after this loop they
            // hold the last standby's values; dbRole is the exception, because it is never
            // reassigned here.
            newWalletRoot = getTargetScalarValue(stbyTarget, "NEW_WALLET_ROOT");         
            isBeingConfigured = !getTargetScalarValue(stbyTarget, "DO_NOT_CONFIGURE_FOR_RA_BACKUP_AND_REDO").equalsIgnoreCase("true");
            operatingSystem = getTargetScalarValue(stbyTarget, "TARGET_OS_NAME");
            isSwlibModuleDownloaded = false;
            try
           {
           // As for primaries, a failed check counts as not downloaded.
           isSwlibModuleDownloaded = RecUtils.isValidComponentPath(getTargetScalarValue(stbyTarget, "SOFTWARE_COMP_URN"));
           } catch (Exception e)
           {
           m_logger.error("PreConfigSummary.calculateExecuteStepConditions(): Exception occurred while checking if module is downloaded in swlib or not. ", e);
           isSwlibModuleDownloaded = false;
           }       
            dbVersion = getTargetScalarValue(stbyTarget, "DB_VERSION");
            newSqlnetWalletLoc = getTargetScalarValue(stbyTarget, "NEW_SQLNET_WALLET_LOC");
            isAddingWalletOverride = getTargetScalarValue(stbyTarget, "ADDING_WALLET_OVERRIDE").equalsIgnoreCase("true");
            isUpdateSqlnet = getTargetScalarValue(stbyTarget, "UPDATE_SQLNET").equalsIgnoreCase("true");
            isTcpsProtocol = getTargetScalarValue(stbyTarget, "PROTOCOL").equalsIgnoreCase("TCPS");
            isAlternateTcpsProtocol = getTargetScalarValue(stbyTarget, "ALTERNATE_RA_PROTOCOL").equalsIgnoreCase("TCPS");
            isForceCRSSetenv = getTargetScalarValue(stbyTarget, "FORCE_CRS_SETENV").equalsIgnoreCase("true");
            isParallelismSpecified = !getTargetScalarValue(stbyTarget, "PARALLELISM").equalsIgnoreCase("-1");
            isSkipControlfileAutoBackup = getTargetScalarValue(stbyTarget, "SKIP_CONTROLFILE_AUTOBACKUP").equalsIgnoreCase("true");
            isUpdateSnapControlFileLoc = getTargetScalarValue(stbyTarget, "update_snap_ctlfile").equalsIgnoreCase("true");
            shipRedo = getTargetScalarValue(stbyTarget, "DO_SEND_REDO");
            isConfigureArchiveDeletionPolicy = getTargetScalarValue(stbyTarget, "DO_CONFIGURE_ADP").equalsIgnoreCase("true");
            isForceRestart = getTargetScalarValue(stbyTarget, "FORCE_RESTART_DB").equalsIgnoreCase("true");
            existingWalletRoot = getTargetScalarValue(stbyTarget, "EXISTING_WALLET_ROOT");
            isDbBouncePermitted = getTargetScalarValue(stbyTarget, "DB_RESTART_PERMITTED").equalsIgnoreCase("true");
            isDb23orAbove = (VersionUtil.compareVersions(dbVersion, "23.0", 0) != -1);    

            // Local variables to be written into the job results
            TargetList stbyAmdbTargetList = (TargetList) stbyTarget.getProperty("stbyamdbTarget");
            List<Target> stbyAmdbTargets = stbyAmdbTargetList.getValues();
            // A standby always follows its primary, so there is always an earlier database to
            // compare with and no first-database check is needed; index 0 of stbyamdbTarget is the
            // preferred RA.
            prefRA = stbyAmdbTargets.get(0).getName();
            isMultiplePrefRAs = isMultiplePrefRAs || !prefRA.equalsIgnoreCase(lastDBsPrefRA);
            lastDBsPrefRA = prefRA;

            commonVpcGUID = getTargetScalarValue(stbyTarget, "RCVCAT_GUID");
            commonVpcUser = rcGuidToVpcUsernameMap.get(commonVpcGUID);
            isMultipleCommonVPCs = isMultipleCommonVPCs || !commonVpcUser.equalsIgnoreCase(lastDBsCommonVPC);
            lastDBsCommonVPC = commonVpcUser;

            // If relevant local VPC is present, set it to existence flag
            if(!isEmpty(getTargetScalarValue(stbyTarget, "ALTERNATE_RA_TARGET_NAME")))
            {
              String prefRaLocalVpcGuid = getTargetScalarValue(stbyTarget, "PREF_RCVCAT_GUID");
              String prefRaLocalVpcUser = rcGuidToVpcUsernameMap.get(prefRaLocalVpcGuid);
              isAnyRelevantLocalVPC = isAnyRelevantLocalVPC || !commonVpcUser.equalsIgnoreCase(prefRaLocalVpcUser);
            }
           
            // Standby DB Targets
            executeInstallModuleStep = (!isDb23orAbove && ((isSoftwareMaintenanceMode && isUpdateModuleOnly) || (!isSoftwareMaintenanceMode
                                               && !operatingSystem.equalsIgnoreCase("window") && !isUpdateWalletOnly) && (isSwlibModuleDownloaded || isSwlibModuleGettingDowloaded)));
            // The wallet root rule matches the primary one. The install flag set just before
            // differs from the primary's: its download condition applies to both the maintenance
            // and the normal branch, and it does not test isBeingConfigured.
            executeSetWalletRootStep = !isEmpty(newWalletRoot) && !isSoftwareMaintenanceMode && !isUpdateWalletOnly && isBeingConfigured;
            // This flag exists only for standbys and simply follows isBeingConfigured.
            boolean executeConfigureHostPhrase = isBeingConfigured;
            // Unlike the primary rule, the sqlnet update for a standby does not test
            // isBeingConfigured.
            executeUpdateSqlnetStep = (!isEmpty(newSqlnetWalletLoc) || isAddingWalletOverride) && isUpdateSqlnet && !isSoftwareMaintenanceMode
                                          && !isUpdateWalletOnly;
            // Certificate upload for a standby is allowed in maintenance mode only when modules
            // alone are updated, and it needs TCPS for the preferred or alternate RA.
            executeUploadTrustedCertStep = (!isSoftwareMaintenanceMode || (isSoftwareMaintenanceMode && isUpdateModuleOnly)) && (isTcpsProtocol || isAlternateTcpsProtocol);
            executeConfigureWalletStep = (!isSoftwareMaintenanceMode || (isSoftwareMaintenanceMode && isUpdateWalletOnly));
            // With setup configuration "SPECIFIED_DB_DG" this step follows isBeingConfigured; with
            // any other Data Guard setup it runs for every standby outside maintenance and
            // wallet-only mode. Clear-config and redo shipping below use the same pattern.
            executeResetUseRcStep = !isSoftwareMaintenanceMode && !isUpdateWalletOnly
                                        && ((!"SPECIFIED_DB_DG".equalsIgnoreCase(setupConfig)) || isBeingConfigured);
            executeClearConfigStep = !isSoftwareMaintenanceMode && !isUpdateWalletOnly
                                         && ((!"SPECIFIED_DB_DG".equalsIgnoreCase(setupConfig)) || isBeingConfigured);
            executeUpdateRcInfoStep = !isSoftwareMaintenanceMode && !isUpdateWalletOnly && isBeingConfigured;
            executeSetSrvctlEnvVarStep = isForceCRSSetenv && isBeingConfigured;
            executeConfigureMMVStep = !isSoftwareMaintenanceMode && !isUpdateWalletOnly && isBeingConfigured;
            executeConfigParallelismStep = isParallelismSpecified && !isSoftwareMaintenanceMode && !isUpdateWalletOnly && isBeingConfigured;
            executeEnableCtrlAutoBkpStep = !isSkipControlfileAutoBackup && !isSoftwareMaintenanceMode && !isUpdateWalletOnly && isBeingConfigured;
            executeUpdateSnapCtrlLocStep = isUpdateSnapControlFileLoc && !isSoftwareMaintenanceMode && !isUpdateWalletOnly && isBeingConfigured;
            executeTestBackupStep = isBeingConfigured;
            // Standbys always use the Data Guard redo rule, so only DO_SEND_REDO "true" enables
            // this step.
            executeSetLadRtuStep = !isEmpty(shipRedo) && shipRedo.equalsIgnoreCase("true") && !isSoftwareMaintenanceMode && !isUpdateWalletOnly
                                   && ((!"SPECIFIED_DB_DG".equalsIgnoreCase(setupConfig)) || isBeingConfigured);
            executeConfigArchiveRedoLogDelPolStep = isConfigureArchiveDeletionPolicy && !isEmpty(shipRedo) && shipRedo.equalsIgnoreCase("true")
                                                        && !isSoftwareMaintenanceMode && !isUpdateWalletOnly && isBeingConfigured;
            // isBeingConfigured sits inside the restart-permitted branch, so FORCE_RESTART_DB true
            // restarts a standby even when it is not being configured.
            executeRestartDbStep = !isSoftwareMaintenanceMode && !isUpdateWalletOnly
                                       && (isForceRestart || (isDbBouncePermitted && isBeingConfigured && ((isForceCRSSetenv) || (!isEmpty(newWalletRoot)) || (shipRedo.equalsIgnoreCase("true") && isAddingWalletOverride))));

            // Standbys get no remove-RA, register, password-copy or Data Guard configuration
            // flags; only the shared and host-phrase flags are written.
            setTargetScalarValue(stbyTarget, "EXECUTE_SET_WALLET_ROOT_STEP", Boolean.toString(executeSetWalletRootStep));
            setTargetScalarValue(stbyTarget, "EXECUTE_CONFIGURE_HOST_PHRASE", Boolean.toString(executeConfigureHostPhrase));
            setTargetScalarValue(stbyTarget, "EXECUTE_INSTALL_MODULE_STEP", Boolean.toString(executeInstallModuleStep));
            setTargetScalarValue(stbyTarget, "EXECUTE_UPDATE_SQLNET_STEP", Boolean.toString(executeUpdateSqlnetStep));
            setTargetScalarValue(stbyTarget, "EXECUTE_UPLOAD_TRUSTED_CERT_STEP", Boolean.toString(executeUploadTrustedCertStep));
            setTargetScalarValue(stbyTarget, "EXECUTE_CONFIGURE_WALLET_STEP", Boolean.toString(executeConfigureWalletStep));
            setTargetScalarValue(stbyTarget, "EXECUTE_RESET_USE_RC_STEP", Boolean.toString(executeResetUseRcStep));
            setTargetScalarValue(stbyTarget, "EXECUTE_CLEAR_CONFIG_STEP", Boolean.toString(executeClearConfigStep));
            setTargetScalarValue(stbyTarget, "EXECUTE_UPDATE_RC_INFO_STEP", Boolean.toString(executeUpdateRcInfoStep));
            setTargetScalarValue(stbyTarget, "EXECUTE_SET_SRVCTL_STEP", Boolean.toString(executeSetSrvctlEnvVarStep));
            setTargetScalarValue(stbyTarget, "EXECUTE_CONFIG_MMV_STEP", Boolean.toString(executeConfigureMMVStep));
            setTargetScalarValue(stbyTarget, "EXECUTE_CONFIG_PARALLELISM_STEP", Boolean.toString(executeConfigParallelismStep));
            setTargetScalarValue(stbyTarget, "EXECUTE_ENABLE_CTRL_FILE_AUTO_BKP_STEP", Boolean.toString(executeEnableCtrlAutoBkpStep));
            setTargetScalarValue(stbyTarget, "EXECUTE_UPDATE_SNAP_CTRL_FILE_LOC_STEP", Boolean.toString(executeUpdateSnapCtrlLocStep));
            setTargetScalarValue(stbyTarget, "EXECUTE_TEST_BACKUP_STEP", Boolean.toString(executeTestBackupStep));
            setTargetScalarValue(stbyTarget, "EXECUTE_SET_LAD_RTU_STEP", Boolean.toString(executeSetLadRtuStep));
            setTargetScalarValue(stbyTarget, "EXECUTE_CONFIG_ARCHIVE_REDO_LOG_DEL_POL_STEP", Boolean.toString(executeConfigArchiveRedoLogDelPolStep));
            setTargetScalarValue(stbyTarget, "EXECUTE_RESTART_DB_STEP", Boolean.toString(executeRestartDbStep));

            // The aggregate fields follow the same rules as for primaries, so standbys also shape
            // the summary columns.
            isAnyTCPS = isAnyTCPS || isTcpsProtocol || isAlternateTcpsProtocol;
            isAnyTCP = isAnyTCP || !isTcpsProtocol || !isAlternateTcpsProtocol;
            isAnyAltRA = isAnyAltRA || !isEmpty(getTargetScalarValue(stbyTarget, "ALTERNATE_RA_TARGET_NAME"));
            isAnyNewWalletRoot = isAnyNewWalletRoot || !isEmpty(newWalletRoot);
            isAnyNewSqlnetWallLoc = isAnyNewSqlnetWallLoc || !isEmpty(newSqlnetWalletLoc);
            isAnySecondaryWalletLocation = isAnySecondaryWalletLocation || (!isEmpty(existingWalletRoot)
                                             && !isEmpty(getTargetScalarValue(stbyTarget, "EXISTING_SQLNET_WALLET_LOC")) && !Boolean.parseBoolean(getTargetScalarValue(stbyTarget,
                                                                                                                                                                            "IS_SQLNET_WALLET_LOC_WALLET_ROOT_SAME")));
            isAnyDbRestarting = isAnyDbRestarting || (executeRestartDbStep);
            isAnyDbNotRestarting = isAnyDbNotRestarting || !(executeRestartDbStep);
          }
        }
        
        
        // end loop for standby targets
        shipRedo = getTargetScalarValue(dbTarget, "DO_SEND_REDO");
    
     
        // shipRedo was overwritten in the standby loop, so it is read again from the primary just
        // before this line; dbRole still holds the primary's role.
        boolean isAddRAToDgConfig = getTargetScalarValue(dbTarget, "add_ra_to_config").equalsIgnoreCase("true");
        boolean isEnableRAInDgConfig = getTargetScalarValue(dbTarget, "enable_ra_dg_config").equalsIgnoreCase("true");

        // Adding or enabling the RA in the Data Guard configuration needs a primary that ships
        // redo, no single-database UI with a "custom" setup, no maintenance or wallet-only mode,
        // and the matching add_ra_to_config or enable_ra_dg_config property.
        boolean executeAddRAToDGConfigStep = shipRedo.equalsIgnoreCase("true") && dbRole.equalsIgnoreCase("Primary") && (!isCalledFromSingleDbUI
                                                                                                                         || !setupConfig.equalsIgnoreCase("custom"))
                                                 && !isSoftwareMaintenanceMode && !isUpdateWalletOnly && isAddRAToDgConfig;

        boolean executeEnableRAInDGConfigStep = shipRedo.equalsIgnoreCase("true") && dbRole.equalsIgnoreCase("Primary") && (!isCalledFromSingleDbUI
                                                                                                                            || !setupConfig.equalsIgnoreCase("custom"))
                                                    && !isSoftwareMaintenanceMode && !isUpdateWalletOnly && isEnableRAInDgConfig;

        // The RMAN update is left out for the "SPECIFIED_DB_DG" setup and does not depend on redo
        // shipping.
        boolean executeUpdateRmanStep = dbRole.equalsIgnoreCase("Primary") && (!isCalledFromSingleDbUI || !setupConfig.equalsIgnoreCase("custom"))
                                            && !isSoftwareMaintenanceMode && !isUpdateWalletOnly && !"SPECIFIED_DB_DG".equalsIgnoreCase(setupConfig);

        boolean executeConfigureRedoRouteStep = shipRedo.equalsIgnoreCase("true") && dbRole.equalsIgnoreCase("Primary") && (!isCalledFromSingleDbUI
                                                                                                                            || !setupConfig.equalsIgnoreCase("custom"))
                                                    && !isSoftwareMaintenanceMode && !isUpdateWalletOnly;

        // Metric recollection depends only on the primary role.
        boolean executeRecollectMetricStep = dbRole.equalsIgnoreCase("Primary");

        // These flags are written to the primary target only, and only in Data Guard mode.
        setTargetScalarValue(dbTarget, "EXECUTE_ADD_RA_STEP", Boolean.toString(executeAddRAToDGConfigStep));
        setTargetScalarValue(dbTarget, "EXECUTE_ENABLE_RA_STEP", Boolean.toString(executeEnableRAInDGConfigStep));
        setTargetScalarValue(dbTarget, "EXECUTE_UPDATE_RMAN_STEP", Boolean.toString(executeUpdateRmanStep));
        setTargetScalarValue(dbTarget, "EXECUTE_CONFIG_REDO_ROUTE_STEP", Boolean.toString(executeConfigureRedoRouteStep));
        setTargetScalarValue(dbTarget, "EXECUTE_RECOLLECT_METRIC_STEP", Boolean.toString(executeRecollectMetricStep));
      }
    } // end loop for primary targets
  }

  /**
   * Prints the summary for targets that were processed
   */
  private void printSummary()
  {
    // Lists that must be printed per target as rows if the corresponding column is present
    List<String> targetNames = new ArrayList<String>();
    // The summary is built as a list of columns, each holding a heading, a dash underline and one
    // entry per listed database. Optional columns appear only when the aggregate fields show that
    // values differ or exist; otherwise a one-line note may be written instead. The same
    // conditions are checked for headings, row values and args slots, so they must stay in step or
    // columns shift or a slot stays null.
    List<String> targetTypes = new ArrayList<String>();

    // List and flag that must be printed per target in a column if flag is true
    List<String> recoveryAppliances = new ArrayList<String>();
    // An RA column is needed when preferred RAs differ between databases or when any alternate RA
    // exists; otherwise one line names the shared RA.
    boolean isPrintingRecoveryAppliances = isAnyAltRA || isMultiplePrefRAs;

    // List and flag to determine if common vpc usernames column printed
    List<String> commonVpcUsers = new ArrayList<String>();
    // Shown when common VPC users differ or a relevant local VPC exists; in the second case the
    // heading marks it as the common VPC, to set it apart from the local one.
    boolean isPrintingCommonVpcUserCol = isMultipleCommonVPCs || isAnyRelevantLocalVPC; //this also has local preferred VPC in the same list 

    // List to hold local vpc usernames, printed if any relevant local VPC exists
    List<String> prefLocalVpcUsers = new ArrayList<String>();

    List<String> protocols = new ArrayList<String>();
    // A protocol column is needed only when both TCPS and TCP occur; otherwise one line names the
    // single protocol.
    boolean isPrintingProtocolCol = isAnyTCPS && isAnyTCP;

    List<String> alternateRecoveryAppliances = new ArrayList<String>();

    // Alternate RA Protocols are to be printed only if the protocols column is printed and any alternate RA exists
    List<String> alternateRaProtocols = new ArrayList<String>();
    // An alternate protocol column is added only next to the protocol column, and only when some
    // alternate RA exists.
    boolean isPrintingAlternateProtocolCol = isPrintingProtocolCol && isAnyAltRA;

    // List to hold newly set wallet roots
    List<String> newWalletRoots = new ArrayList<String>();

    // List to hold newly set sqlnet wallet locations
    List<String> newSqlnetWalletLocs = new ArrayList<String>();

    // List to contain wallet locations and flag to show existence of secondary wallet location
    List<String> walletLocations = new ArrayList<String>();
    List<String> secondWalletLocations = new ArrayList<String>();
    // The restart column appears only for a mix of restarting and non-restarting databases; all or
    // none gives a single line instead.
    boolean isPrintingIsDatabaseGettingRestartCol = (isAnyDbRestarting) && (isAnyDbNotRestarting);
    List<String> databasesGettingRestart = new ArrayList<String>();

    // Addition of columns for each of the above arrays and booleans in order of more mandatory ones going left to right ensures better readability of table
    int numOfCols = 0;

    // Name, type and wallet location columns are always present, so numOfCols is at least 3.
    String nlsedHeading = m_resourceBundle.getString("PRE_SUMMARIZE_TGT_NAME");
    targetNames.add(nlsedHeading);
    targetNames.add(getNDashes(nlsedHeading.length()));
    numOfCols++;

    nlsedHeading = m_resourceBundle.getString("PRE_SUMMARIZE_TGT_TYPE");
    targetTypes.add(nlsedHeading);
    targetTypes.add(getNDashes(nlsedHeading.length()));
    numOfCols++;

    if (isPrintingRecoveryAppliances)
    {
      nlsedHeading = m_resourceBundle.getString("PRE_SUMMARIZE_PREF_RA_NAME");
      recoveryAppliances.add(nlsedHeading);
      recoveryAppliances.add(getNDashes(nlsedHeading.length()));
      numOfCols++;
    }
    else
    {
      // lastDBsPrefRA comes from the last database processed; when this branch is taken it matches
      // every database's preferred RA, ignoring case.
      writer.writeDebugMsgToJobLog("\n" + MessageFormat.format(m_resourceBundle.getString("PRE_SUMMARIZE_SAME_PREF_RA_NAME"), lastDBsPrefRA));
    }

    if (isPrintingCommonVpcUserCol)
    {
      if (isAnyRelevantLocalVPC)
      {
        nlsedHeading = m_resourceBundle.getString("PRE_SUMMARIZE_COMMON_VPC");
        commonVpcUsers.add(nlsedHeading);
        commonVpcUsers.add(getNDashes(nlsedHeading.length()));
      }
      else
      {
        nlsedHeading = m_resourceBundle.getString("PRE_SUMMARIZE_VPC");
        commonVpcUsers.add(nlsedHeading);
        commonVpcUsers.add(getNDashes(nlsedHeading.length()));
      }
      numOfCols++;
    }
    else
    {
      // As for the RA, the last database's VPC user stands for all of them when the names match.
      writer.writeDebugMsgToJobLog("\n" + MessageFormat.format(m_resourceBundle.getString("PRE_SUMMARIZE_SAME_VPC"), lastDBsCommonVPC));
    }    

    if (isAnyRelevantLocalVPC)
    {
      nlsedHeading = m_resourceBundle.getString("PRE_SUMMARIZE_LOCAL_VPC");
      prefLocalVpcUsers.add(nlsedHeading);
      prefLocalVpcUsers.add(getNDashes(nlsedHeading.length()));
      numOfCols++;
    }

    if (isPrintingProtocolCol)
    {
      nlsedHeading = m_resourceBundle.getString("PRE_SUMMARIZE_PREF_PROTOCOL");
      protocols.add(nlsedHeading);
      protocols.add(getNDashes(nlsedHeading.length()));
      numOfCols++;
    }
    else if (!isAnyTCP)
    {
      // Every database uses TCPS for both preferred and alternate RA, so TCPS is named as the
      // common protocol.
      writer.writeDebugMsgToJobLog("\n" + MessageFormat.format(m_resourceBundle.getString("PRE_SUMMARIZE_SAME_PREF_PROTOCOL"), "TCPS"));
    }
    else if (!isAnyTCPS)
    {
      // No database uses TCPS at all, so TCP is named.
      writer.writeDebugMsgToJobLog("\n" + MessageFormat.format(m_resourceBundle.getString("PRE_SUMMARIZE_SAME_PREF_PROTOCOL"), "TCP"));
    }

    if (isAnyAltRA)
    {
      nlsedHeading = m_resourceBundle.getString("PRE_SUMMARIZE_ALT_RA_NAME");
      alternateRecoveryAppliances.add(nlsedHeading);
      alternateRecoveryAppliances.add(getNDashes(nlsedHeading.length()));
      numOfCols++;
    }

    if (isPrintingAlternateProtocolCol)
    {
      nlsedHeading = m_resourceBundle.getString("PRE_SUMMARIZE_ALT_PROTOCOL");
      alternateRaProtocols.add(nlsedHeading);
      alternateRaProtocols.add(getNDashes(nlsedHeading.length()));
      numOfCols++;
    }

    if (isAnyNewWalletRoot)
    {
      nlsedHeading = m_resourceBundle.getString("PRE_SUMMARIZE_NEW_WR");
      newWalletRoots.add(nlsedHeading);
      newWalletRoots.add(getNDashes(nlsedHeading.length()));
      numOfCols++;
    }

    if (isAnyNewSqlnetWallLoc)
    {
      nlsedHeading = m_resourceBundle.getString("PRE_SUMMARIZE_NEW_SWL");
      newSqlnetWalletLocs.add(nlsedHeading);
      newSqlnetWalletLocs.add(getNDashes(nlsedHeading.length()));
      numOfCols++;
    }

    // The wallet location column is always added, with no flag behind it.
    nlsedHeading = m_resourceBundle.getString("PRE_SUMMARIZE_WL");
    walletLocations.add(nlsedHeading);
    walletLocations.add(getNDashes(nlsedHeading.length()));
    numOfCols++;

    if (isAnySecondaryWalletLocation)
    {
      nlsedHeading = m_resourceBundle.getString("PRE_SUMMARIZE_WL2");
      secondWalletLocations.add(nlsedHeading);
      secondWalletLocations.add(getNDashes(nlsedHeading.length()));
      numOfCols++;
    }

    if (isPrintingIsDatabaseGettingRestartCol)
    {
      nlsedHeading = m_resourceBundle.getString("PRE_SUMMARIZE_RESTART");
      databasesGettingRestart.add(nlsedHeading);
      databasesGettingRestart.add(getNDashes(nlsedHeading.length()));
      numOfCols++;
    }
    else if (!isAnyDbRestarting)
    {
      // No database restarts, so one line says so instead of a column.
      writer.writeDebugMsgToJobLog("\n" + m_resourceBundle.getString("PRE_SUMMARIZE_NONE_RESTART"));
    }
    else if (!isAnyDbNotRestarting)
    {
      // Every database restarts, so one line says so instead of a column.
      writer.writeDebugMsgToJobLog("\n" + m_resourceBundle.getString("PRE_SUMMARIZE_ALL_RESTART"));
    }

    // Reading target properties and populating respective lists with the relevant values for each target
    for (Target dbTarget : dbTargets)
    {
      // Rows are chosen by isBeingConfigured, while columns were chosen from flags over all
      // targets, so a column can appear although the databases that triggered it are not listed.
      boolean isBeingConfigured = !getTargetScalarValue(dbTarget, "DO_NOT_CONFIGURE_FOR_RA_BACKUP_AND_REDO").equalsIgnoreCase("true");      
      // Add row entry only if target is being processed
      if (isBeingConfigured)
      {
        // If target is being configured, most of the times relevant column values exist. Check each row and if flag is true, column is writable
        targetNames.add(dbTarget.getName());
        targetTypes.add(dbTarget.getType());
        // Target property to read preferred RA and alternate RA name
        TargetList amdbTargetList = (TargetList) dbTarget.getProperty("amdbTarget");
        List<Target> amdbTargets = amdbTargetList.getValues();
        // Each active column gets exactly one entry per listed database, which keeps the rows
        // aligned across columns.
        if (isPrintingRecoveryAppliances)
          recoveryAppliances.add(amdbTargets.get(0).getName());

        if (isPrintingCommonVpcUserCol)
        {
          String vpcGuid = getTargetScalarValue(dbTarget, "RCVCAT_GUID");
          commonVpcUsers.add(rcGuidToVpcUsernameMap.get(vpcGuid));
        }

        // Reading relevant preferred local vpc user
        if (isAnyRelevantLocalVPC)
        {
          String localVpcGuid = getTargetScalarValue(dbTarget, "PREF_RCVCAT_GUID");
          prefLocalVpcUsers.add(rcGuidToVpcUsernameMap.get(localVpcGuid));
        }

        if (isPrintingProtocolCol)
          protocols.add(getTargetScalarValue(dbTarget, "PROTOCOL"));

        // Index 1 of amdbTarget is the alternate RA. Once any database has one, every listed
        // database's list is read at index 1, so each must then hold two entries.
        if (isAnyAltRA)
          alternateRecoveryAppliances.add(amdbTargets.get(1).getName());

        if (isPrintingAlternateProtocolCol)
          alternateRaProtocols.add(getTargetScalarValue(dbTarget, "ALTERNATE_RA_PROTOCOL"));

        if (isAnyNewWalletRoot)
          newWalletRoots.add(getTargetScalarValue(dbTarget, "NEW_WALLET_ROOT"));

        if (isAnyNewSqlnetWallLoc)
          newSqlnetWalletLocs.add(getTargetScalarValue(dbTarget, "NEW_SQLNET_WALLET_LOC"));

        // The wallet location shown comes from ABSOLUTE_MMV_WALLET_DIR, a property the calculation
        // pass does not read.
        walletLocations.add(getTargetScalarValue(dbTarget, "ABSOLUTE_MMV_WALLET_DIR"));

        if (isAnySecondaryWalletLocation)
          secondWalletLocations.add(getTargetScalarValue(dbTarget, "ABSOLUTE_SQLNET_WALLET_LOC"));

        // Reads back the flag written during calculation; "true" shows Yes, and any other text
        // shows No.
        if (isPrintingIsDatabaseGettingRestartCol)
          databasesGettingRestart.add(Boolean.parseBoolean(getTargetScalarValue(dbTarget, "EXECUTE_RESTART_DB_STEP")) ? "Yes" : "No");
      }

      // Reading properties from standby targets list
      if (isDG)
      {
        // Each primary's standbys are listed right after it, using the same per-column rules on
        // the standby's own properties and its stbyamdbTarget list.
        TargetList stbyTargetList = (TargetList) dbTarget.getProperty("standbyTargets");
        List<Target> stbyTargets = null;
        if (stbyTargetList != null)
        {
          stbyTargets = stbyTargetList.getValues();
          for (Target stbyTarget : stbyTargets)
          {
            // A standby that is not being configured is skipped with continue and gets no row.
            isBeingConfigured = !getTargetScalarValue(stbyTarget, "DO_NOT_CONFIGURE_FOR_RA_BACKUP_AND_REDO").equalsIgnoreCase("true");   
            // Skip row entry if target is not being processed
            if (!isBeingConfigured)
              continue;
                        
            targetNames.add(stbyTarget.getName());
            targetTypes.add(stbyTarget.getType());

            TargetList stbyAmdbTargetList = (TargetList) stbyTarget.getProperty("stbyamdbTarget");
            List<Target> stbyAmdbTargets = stbyAmdbTargetList.getValues();
            if (isPrintingRecoveryAppliances)
              recoveryAppliances.add(stbyAmdbTargets.get(0).getName());

            if (isPrintingCommonVpcUserCol)
            {
              String vpcGuid = getTargetScalarValue(stbyTarget, "RCVCAT_GUID");
              commonVpcUsers.add(rcGuidToVpcUsernameMap.get(vpcGuid));
            }

            if (isAnyRelevantLocalVPC)
            {
              String localVpcGuid = getTargetScalarValue(stbyTarget, "PREF_RCVCAT_GUID");
              prefLocalVpcUsers.add(rcGuidToVpcUsernameMap.get(localVpcGuid));
            }

            if (isPrintingProtocolCol)
              protocols.add(getTargetScalarValue(stbyTarget, "PROTOCOL"));

            if (isAnyAltRA)
              alternateRecoveryAppliances.add(stbyAmdbTargets.get(1).getName());

            if (isPrintingAlternateProtocolCol)
              alternateRaProtocols.add(getTargetScalarValue(stbyTarget, "ALTERNATE_RA_PROTOCOL"));

            if (isAnyNewWalletRoot)
              newWalletRoots.add(getTargetScalarValue(stbyTarget, "NEW_WALLET_ROOT"));

            if (isAnyNewSqlnetWallLoc)
              newSqlnetWalletLocs.add(getTargetScalarValue(stbyTarget, "NEW_SQLNET_WALLET_LOC"));

            walletLocations.add(getTargetScalarValue(stbyTarget, "ABSOLUTE_MMV_WALLET_DIR"));

            if (isAnySecondaryWalletLocation)
              secondWalletLocations.add(getTargetScalarValue(stbyTarget, "ABSOLUTE_SQLNET_WALLET_LOC"));

            if (isPrintingIsDatabaseGettingRestartCol)
              databasesGettingRestart.add(Boolean.parseBoolean(getTargetScalarValue(stbyTarget, "EXECUTE_RESTART_DB_STEP")) ? "Yes" : "No");
          }
        }
      }
    }

    // Adding all the arguments in an array of list and printing them. Index increment is incremented after evaluating each col parameter and the index value is used to store the list variable.
    @SuppressWarnings("unchecked")
    List<String>[] args = new List[numOfCols]; 

    // Slots 0 and 1 always hold names and types; index then advances once per optional column, in
    // the same order as the headings above.
    args[0] = targetNames;
    args[1] = targetTypes;

    int index = 2;
    if (isPrintingRecoveryAppliances)
    {
      args[index] = recoveryAppliances;
      index++;
    }
    if (isPrintingCommonVpcUserCol)
    {
      args[index] = commonVpcUsers;
      index++;
    }
    if (isAnyRelevantLocalVPC)
    {
      args[index] = prefLocalVpcUsers;
      index++;
    }
    if (isPrintingProtocolCol)
    {
      args[index] = protocols;
      index++;
    }
    if (isAnyAltRA)
    {
      args[index] = alternateRecoveryAppliances;
      index++;
    }
    if (isPrintingAlternateProtocolCol)
    {
      args[index] = alternateRaProtocols;
      index++;
    }
    if (isAnyNewWalletRoot)
    {
      args[index] = newWalletRoots;
      index++;
    }
    if (isAnyNewSqlnetWallLoc)
    {
      args[index] = newSqlnetWalletLocs;
      index++;
    }
    args[index] = walletLocations;
    index++;
    if (isAnySecondaryWalletLocation)
    {
      args[index] = secondWalletLocations;
      index++;
    }
    // The restart column is always last, so index is not advanced after it; with every option on,
    // index reaches numOfCols - 1 here.
    if (isPrintingIsDatabaseGettingRestartCol)
    {
      args[index] = databasesGettingRestart;
    }

    // RecUtils.getTabularFormat receives the columns in this order, and its text goes to the job
    // log.
    writer.writeDebugMsgToJobLog("\n" + RecUtils.getTabularFormat(args));
  }

  /**
   * Prints a summary table of skipped targets
   */
  private void printSkipSummary()
  {
    // Writes, in order: a count from SKIPPED_DB_COUNT when it is set, the total of processed plus
    // skipped targets, one-line counts for large USE_DG_CONFIG and USE_NODG_CONFIG groups, a table
    // of the rest when more than one remains, and the PRE_SUMMARIZE_SKIPPED_TARGETS_MORE_INFO
    // message.
    String skipConfiguredStr = getGlobalExecutionVariable("SKIPPED_DB_COUNT");
    if(!LangUtil.isEmpty(skipConfiguredStr))
      writer.writeDebugMsgToJobLog("\n" + MessageFormat.format(m_resourceBundle.getString("PRE_SUMMARIZE_SKIP_CONFIGURED"), skipConfiguredStr));

    // With no skipped target, the method returns before the totals, table and closing message.
    if(LangUtil.isEmpty(skipTargets))
      return;

    // The total counts processed and skipped targets together; for example, 10 processed and 3
    // skipped give 13.
    writer.writeDebugMsgToJobLog("\n" + MessageFormat.format(m_resourceBundle.getString("PRE_SUMMARIZE_SKIPPED_TARGETS"), dbTargets.size() + skipTargets.size()));       
    // Counts skipped targets per SKIP_REASON text; three targets with reason A and two with reason
    // B give {A=3, B=2}.
    Map<String, Integer> countMap = new HashMap();       

    for(Target skipTarget : skipTargets)
    {
      String key = getTargetScalarValue(skipTarget, "SKIP_REASON");
      
      if (countMap.containsKey(key)) 
      {
        countMap.put(key, countMap.get(key)+1);
      } 
      else 
      {
        countMap.put(key, 1);
      }

    }    

    // USE_DG_CONFIG and USE_NODG_CONFIG groups are collapsed into a one-line count once they reach
    // MAX (5) targets; smaller groups stay in the table.
    final int MAX = 5;
    int remainingTarget = skipTargets.size();
    // Both groups use the same PRE_SUMMARIZE_SKIPPED_TARGETS_USE_DG message, and their targets are
    // subtracted from the number still to be listed.
    if (countMap.containsKey("USE_DG_CONFIG") && countMap.get("USE_DG_CONFIG") >= MAX) {
      writer.writeDebugMsgToJobLog("\n" + MessageFormat.format(m_resourceBundle.getString("PRE_SUMMARIZE_SKIPPED_TARGETS_USE_DG"), countMap.get("USE_DG_CONFIG")));
      remainingTarget -= countMap.get("USE_DG_CONFIG");
    }
    if (countMap.containsKey("USE_NODG_CONFIG") && countMap.get("USE_NODG_CONFIG") >= MAX) {
      writer.writeDebugMsgToJobLog("\n" + MessageFormat.format(m_resourceBundle.getString("PRE_SUMMARIZE_SKIPPED_TARGETS_USE_DG"), countMap.get("USE_NODG_CONFIG")));
      remainingTarget -= countMap.get("USE_NODG_CONFIG");
    }

    // The table is written only when more than one target remains. For example, 9 skipped with 5
    // USE_DG_CONFIG and 4 others give one count line and a 4-row table, while 6 USE_DG_CONFIG and
    // 1 other give no table at all.
    if(remainingTarget > 1){

      writer.writeDebugMsgToJobLog("\n" + MessageFormat.format(m_resourceBundle.getString("PRE_SUMMARIZE_SKIPPED_TARGETS_DETAILS"), remainingTarget));

      // Lists that must be printed per target as rows if the corresponding column is present
      List<String> targetNames = new ArrayList<String>();
      List<String> targetTypes = new ArrayList<String>();
      List<String> skipReasons = new ArrayList<String>();

      String nlsedHeading = m_resourceBundle.getString("PRE_SUMMARIZE_TGT_NAME");
      targetNames.add(nlsedHeading);
      targetNames.add(getNDashes(nlsedHeading.length()));

      nlsedHeading = m_resourceBundle.getString("PRE_SUMMARIZE_TGT_TYPE");
      targetTypes.add(nlsedHeading);
      targetTypes.add(getNDashes(nlsedHeading.length()));

      nlsedHeading = m_resourceBundle.getString("PRE_SUMMARIZE_SKIP_REASON");
      skipReasons.add(nlsedHeading);
      skipReasons.add(getNDashes(nlsedHeading.length()));

      // Three fixed columns: target name, target type and localized skip reason.
      @SuppressWarnings("unchecked")
      List<String>[] args = new List[3]; 

      args[0] = targetNames;
      args[1] = targetTypes;
      args[2] = skipReasons;

      for(Target skipTarget : skipTargets)
      {

        String key = getTargetScalarValue(skipTarget, "SKIP_REASON");
        // Skips exactly the targets already counted in a collapsed line, using the same MAX test
        // as above; the null checks only guard the key comparison.
        if((key != null && key.equals("USE_DG_CONFIG") && countMap.containsKey("USE_DG_CONFIG") && countMap.get("USE_DG_CONFIG") >= MAX) || 
           (key != null && key.equals("USE_NODG_CONFIG") && countMap.containsKey("USE_NODG_CONFIG") && countMap.get("USE_NODG_CONFIG") >= MAX)) {
          continue;
        }

        targetNames.add(skipTarget.getName());
        targetTypes.add(skipTarget.getType());

        // The reason text is localized by prefixing SKIP_REASON_ to the raw value, so every reason
        // that reaches the table needs a matching resource key.
        skipReasons.add(m_resourceBundle.getString("SKIP_REASON_" + getTargetScalarValue(skipTarget, "SKIP_REASON")));

      }
      writer.writeDebugMsgToJobLog("\n" + RecUtils.getTabularFormat(args));
    }
    // Written after the optional table whenever any target was skipped.
    writer.writeDebugMsgToJobLog("\n" + m_resourceBundle.getString("PRE_SUMMARIZE_SKIPPED_TARGETS_MORE_INFO")); 

  }

}

/*
 * Prepares the precheck stage of a plan run inside a procedure step. execute first reads the plan
 * id from the submission data and may write an operation log entry. It then takes one of two
 * paths, depending on whether the plan is kept in repository mode or as a saved procedure
 * configuration. In repository mode it builds a CDP from the plan template when the template is in
 * sync, uses it to refresh the execution data, and deletes it in a finally block; otherwise it
 * refreshes directly from the plan's configuration GUID. Both paths then run the same validations
 * and record findings as extra target lists in the execution data. The host probes fill two
 * instance sets shared by the collecting and disabling methods, and every helper relies on the
 * context and connection that execute stores first.
 */
package oracle.sysman.ai.siteguard.model.callback;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.ai.siteguard.model.dao.OperationLogDAO;
import oracle.sysman.ai.siteguard.model.exception.SiteGuardProcedureException;
import oracle.sysman.ai.siteguard.model.helper.DatabaseTransactionHandler;
import oracle.sysman.ai.siteguard.model.helper.ProcedureHelper;
import oracle.sysman.ai.siteguard.model.helper.ScriptHelper;
import oracle.sysman.ai.siteguard.model.helper.TargetHelper;
import oracle.sysman.ai.siteguard.model.logger.util.SiteGuardMsgFormatter;
import oracle.sysman.ai.siteguard.model.manager.CDPManager;
import oracle.sysman.ai.siteguard.model.manager.OperationPlanManager;
import oracle.sysman.ai.siteguard.model.manager.OperationPlanRepoManager;
import oracle.sysman.ai.siteguard.model.manager.RuntimeManager;
import oracle.sysman.ai.siteguard.model.manager.TargetManager;
import oracle.sysman.ai.siteguard.model.populator.PreCheckPopulator;
import oracle.sysman.ai.siteguard.model.procedure.ProcedureEngine;
import oracle.sysman.ai.siteguard.model.util.CollectionUtil;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.pojo.db.OperationType;
import oracle.sysman.ai.siteguard.pojo.plan.OperationSubmissionOptions;
import oracle.sysman.ai.siteguard.pojo.plan.Plan;
import oracle.sysman.ai.siteguard.pojo.plan.PlanDetails;
import oracle.sysman.ai.siteguard.pojo.procedure.ErrorMode;
import oracle.sysman.ai.siteguard.pojo.procedure.ProcedureType;
import oracle.sysman.ai.siteguard.pojo.procedure.ProcedureVariableType;
import oracle.sysman.ai.siteguard.pojo.procedure.PropertyType;
import oracle.sysman.ai.siteguard.pojo.procedure.TargetListType;
import oracle.sysman.ai.siteguard.pojo.targets.Site;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricTargetDetail;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.util.logging.Logger;

/*
 * Procedure function that prepares the prechecks of a plan at execution time.
 * It creates the CDP of the saved plan, validates the targets at execution time and disables
 * targets on unreachable hosts in the PRECHECK_* target lists of the execution data.
 */
public class PreCheckInitializer implements Function {
  /**
   * Shared by all instances and used only for entry and exit tracing when finer logging is on.
   */
  private static Logger LOGGER = Logger.getLogger(PreCheckInitializer.class);
  /**
   * Inactive hosts that an enabled entry with error mode stop needs; written to
   * PRECHECK_UNREACHABLE_HOSTS. Being a set, a host reported by several target lists is kept once.
   */
  private Set<String> unreachableHosts = new HashSet<String>();
  /**
   * Inactive hosts that no stop-mode entry of the same scan needed; written to
   * PRECHECK_UNREACHABLE_HOSTS_IGNORED. The stop decision is made per target list, so one host can
   * end up in both sets when one list needs it and another does not.
   */
  private Set<String> unreachableHostsIgnored = new HashSet<String>();
  /**
   * Set at the start of execute; the private helpers read the execution data and, in
   * getScalarValue, the connection through it, so they must not run before execute has stored it.
   */
  private ExecutionContext execContext;
  /**
   * Taken from the context and handed to every manager, helper and lookup built during one run;
   * checkIfAllTargetExists uses its own connection argument instead.
   */
  private Connection connection;
  
  /**
   * Entry point called by the procedure engine; args are only counted for tracing. Returns null on
   * success, and any failure inside the work block, including a missing or non-numeric plan id,
   * reaches the caller as a ProcedureException that carries the original message.
   */
  public Object execute(ExecutionContext execContext, Object[] args) throws ProcedureException {
    // Starts as true so that, if an exception is thrown before isRepoMode answers, the cleanup
    // test still depends only on newPlan, which is then null and skips the delete.
    boolean repositoryMode = true;
    String executionGuid;
    String currentUser;
    try {
      if (LOGGER.isFinerEnabled()) {
        LOGGER.entering("PreCheckInitializer", "execute", new Object[] { execContext != null ? execContext.getExecutionGUID() : null,
  (args != null ? args.length : 0) });
      }
      // Stored before anything else because the helpers called below read the execution data and
      // connection from the fields, not from parameters.
      this.execContext = execContext;
      executionGuid = this.execContext.getExecutionGUID();
      // The job owner is passed on as the submitter of the operation log entry.
      currentUser = this.execContext.getJobOwner();
      // Holds the temporary CDP only in repository mode, and only when the template was in sync;
      // the finally block uses it to decide whether there is anything to delete.
      Plan newPlan = null;
      try {
        this.connection = execContext.getConnection();
        // The plan id comes from the submission data, while the schema-update flag read in
        // addOperationLogEntry comes from the execution data.
        String planIdStr = ProcedureHelper.getVariable(this.execContext.getSubmissionData(), ProcedureVariableType.PLAN_ID.value());
        // Long.parseLong throws NumberFormatException for a null or non-numeric value such as
        // "12a"; the catch below turns it into a ProcedureException before any plan is read.
        long planId = Long.parseLong(planIdStr);
        // Runs before the storage mode is known, so both paths write the log entry whenever the
        // execution data asks for it.
        addOperationLogEntry(planId, executionGuid, currentUser);
        // Picks which of the two paths below runs; each path calls the same validations through
        // the Plan overloads or the configuration-GUID overloads.
        repositoryMode = OperationPlanManager.isRepoMode(planId);
        if (repositoryMode) {
          // The repository manager and the CDP manager below work on the connection stored in the
          // field.
          OperationPlanRepoManager planRepoManager = new OperationPlanRepoManager(this.connection);
          Plan planTemplate = planRepoManager.getOperationPlan(planId);
          // An out-of-sync template gets no CDP and no runtime update, but the validations below
          // still run against the template itself.
          if (!planRepoManager.isPlanOutOfSync(planTemplate)) {
            CDPManager cdpManager = new CDPManager(this.connection);
            // The CDP gives updatePlanAtRuntime a configuration GUID to load; the finally block
            // removes it again whatever happens next.
            newPlan = cdpManager.createOperationPlanCDP(planTemplate);
            // Update plan targets disabled at runpage
            String configurationGuid = newPlan.getConfigurationGuid();
            // Comes before the host check, which disables targets in the PRECHECK_* lists this
            // call copies into the execution data.
            updatePlanAtRuntime(configurationGuid, planId);
          }

          /* Pre-execution Validations */
          checkIfNewTargetsAdded(planTemplate);
          // Like the new-target check before it, this only appends a target list when differences
          // are found and does not throw on a finding, so the run goes on and the findings stay in
          // the execution data.
          checkIfTargetsMovedOutOfSite(planTemplate);
          // In repository mode the hosts come from the enabled plan steps; targets on the hosts
          // found inactive are then disabled in the precheck lists.
          checkIfAllHostsAreActive(planTemplate);
          // Runs last. It does not read ENABLED, so scripts that the host check just disabled are
          // still looked up in the library.
          verifyComponentLibrary();
        } else {
          // Non-repository plans are read from their saved procedure configuration; no copy is
          // created, so the finally block has nothing to delete.
          String configurationGuid = OperationPlanManager.getOperationPlanConfigGuid(planId);
          // Refreshes the execution data from the saved configuration before the validations,
          // which read both that configuration and the refreshed execution data.
          updatePlanAtRuntime(configurationGuid, planId);
          /* Pre-execution Validations */
          checkIfNewTargetsAdded(configurationGuid);
          checkIfTargetsMovedOutOfSite(configurationGuid);
          // This overload walks many named target lists of the configuration rather than plan
          // steps; the method shows which prefixes are scanned.
          checkIfAllHostsAreActive(configurationGuid);
          verifyComponentLibrary();
        }
      } catch (Exception ex) {
        // Wraps every checked and unchecked failure from the block above, so callers see a single
        // exception type.
        ProcedureException procEx = new ProcedureException(ex.getMessage());
        this.execContext.getExecutionGUID();
        throw procEx;
      } finally {
        // the CDP exists only if it was created above
        if (repositoryMode && newPlan != null) {
          // A failure while deleting the CDP is swallowed, so it cannot replace an exception
          // already on its way out or turn a successful run into a failed one.
          try {
            CDPManager cdpManager = new CDPManager(this.connection);
            cdpManager.deleteOperationPlanCDP(newPlan.getConfigurationGuid());
          } catch (SiteGuardProcedureException sgEx) {
            // ignore this exception
          }
        }
      }
      if (LOGGER.isFinerEnabled()) {
        LOGGER.exiting("PreCheckInitializer", "execute");
      }
      // The function yields no value; its results are the target lists and ENABLED properties
      // written into the execution data.
      return null;
    } finally {
      // Runs on every exit, success or failure, after the CDP cleanup of the inner finally.
      DatabaseTransactionHandler.releaseApplicationModule();
    }
  }

  /**
   * planId and executionGuid identify the entry, and submittedBy is the job owner taken from the
   * context.
   */
  private void addOperationLogEntry(long planId, String executionGuid, String submittedBy) throws Exception {
    /** Save an operation log entry for the plan when the execution data asks for a schema update */
    String isUpdateSchemaNeeded = ProcedureHelper.getVariable(this.execContext.getExecutionData(), ProcedureVariableType.IS_UPDATE_SCHEMA_NEEDED.value());
    // The flag is trimmed and compared without case, so " TRUE " writes the entry, while "yes", an
    // empty value or an absent variable return without touching the database.
    if (null == isUpdateSchemaNeeded || !isUpdateSchemaNeeded.trim().equalsIgnoreCase("true")) {
      // If isUpdateSchemaNeeded is null or not set to true operation log entry is not required
      return;
    }
    OperationLogDAO operationLogDAO = new OperationLogDAO();
    operationLogDAO.saveOperationLog(planId, executionGuid, submittedBy, true);
  }

  /**
   * Loads the saved procedure configuration, applies runtime options to the plan with prechecks
   * switched on, and then copies the saved precheck configuration into this run's execution data.
   */
  private void updatePlanAtRuntime(String configurationGuid, long planId) throws Exception {
    RuntimeManager runtimeManager = new RuntimeManager(this.connection);
    // A second load of the configuration by GUID; the same object is passed to updatePlan and then
    // read for the copy.
    ProcedureConfiguration pConfig = ProcedureHelper.getProcedureConfiguration(this.connection, configurationGuid);
    OperationSubmissionOptions runtimeOptions = new OperationSubmissionOptions();
    // Prechecks are forced on for this runtime update; the same options object is later handed to
    // the database populator step.
    runtimeOptions.createAndSetRunPrechecks(true);
    runtimeManager.updatePlan(pConfig, planId, runtimeOptions, false);
    // The config data is taken from pConfig after updatePlan, so any change updatePlan makes to
    // that object is carried into the copy below.
    ConfigData savedConfigData = pConfig.getConfigData();
    // The populator is always built for the site precheck procedure type, whatever procedure the
    // plan itself uses.
    ProcedureType procedureType = ProcedureType.PRECHECK_SITE;
    // The execution data is the target of the copy, and the later validations read and change it.
    ConfigData runtimeConfigData = this.execContext.getExecutionData();
    /**
     * Copy the precheck configuration of the saved plan into the execution data
     */
    PreCheckPopulator preCheckPopulator = new PreCheckPopulator(this.connection, configurationGuid, procedureType);
    // Each populator call writes from savedConfigData into runtimeConfigData: scripts first, then
    // databases with runtimeOptions, then storage scripts with null in the options place.
    preCheckPopulator.addScriptConfiguration(runtimeConfigData, savedConfigData);
    preCheckPopulator.addDatabaseConfigData(runtimeConfigData, savedConfigData, runtimeOptions);
    preCheckPopulator.addStorageScriptConfiguration(runtimeConfigData, savedConfigData, null);
  }

  /*
   * Validates whether the scripts being executed are registered with same names & paths in EM repository
   */
  private void verifyComponentLibrary() throws Exception {
    ExecutionData runtimeExecData = this.execContext.getExecutionData();
    // Read from the execution data under the empty prefix; when no precheck script list exists
    // there, nothing is checked and no missing-script list is added.
    TargetList precheckScriptTargetList = ProcedureHelper.getTargetList(runtimeExecData, TargetListType.PRECHECK_SCRIPT, "");
    if (null != precheckScriptTargetList) {
      List<Target> precheckScriptList = precheckScriptTargetList.getValues();
      // Set once before the loop, so every doesScriptExist call below runs with the provisioning
      // context already in place.
      ProcedureHelper.setProvisioningContext(connection, null);
      ArrayList<String> missingScripts = new ArrayList<String>();
      ArrayList<String> missingScriptsIgnored = new ArrayList<String>();
      // Each entry is one precheck script target; its component path, script path and error mode
      // are read from its properties.
      for (Target precheckScript : precheckScriptList) {
        // getProperty returns an empty string when the property is absent, so the isEmpty test
        // skips entries without a component path.
        String componentPath = getProperty(precheckScript, PropertyType.COMPONENT_PATH);
        /*
         * Ignore precheck scripts running under the built-in Site Guard run script and storage components
         */
        if (!StringUtil.isEmpty(componentPath)) {
          // Entries under either of these two fixed component paths are skipped, compared without
          // regard to case, so only scripts from other components are looked up.
          if (!componentPath.equalsIgnoreCase("/Site Guard/12.1.0.2.0/all_platforms/run_script/Run Siteguard Scripts") && !componentPath.equalsIgnoreCase("/Site Guard/12.1.0.2.0/all_platforms/storage/Role Reverse Storage Scripts")) {
            String scriptPath = getProperty(precheckScript, PropertyType.SCRIPT_PATH);
            String errorMode = getProperty(precheckScript, PropertyType.ERROR_MODE);
            // A script path carrying this marker prefix is checked by its remainder; for
            // "OUT~OF~BOX~SCRIPT-x.sh" the lookup uses "x.sh".
            if (scriptPath.startsWith("OUT~OF~BOX~SCRIPT-"))
              scriptPath = scriptPath.substring(("OUT~OF~BOX~SCRIPT-").length());
            // The lookup uses the component path, the possibly shortened script path and the
            // shared connection.
            boolean scriptExist = ScriptHelper.doesScriptExist(componentPath, scriptPath, connection);
            if (!scriptExist) {
              // For script x.sh under component /A/B the entry reads "x.sh (Software Library:
              // /A/B)".
              String missingScriptStr = scriptPath + " (" + "Software Library: " + componentPath + ")";
              // "stop" in any case, or a null value, sends the entry to missingScripts; any other
              // value, such as "continue" or the empty string of an absent property, sends it to
              // the ignored list.
              if (errorMode != null && !errorMode.equalsIgnoreCase("stop")) {
                missingScriptsIgnored.add(missingScriptStr);
              } else {
                missingScripts.add(missingScriptStr);
              }
            }
          }
        }
      }
      // Called even when the lists are empty, in which case the loop in addTarget adds nothing.
      addTarget(runtimeExecData, missingScripts, TargetListType.PRECHECK_MISSING_SWLIB_SCRIPT, "");
      addTarget(runtimeExecData, missingScriptsIgnored, TargetListType.PRECHECK_MISSING_SWLIB_SCRIPT_IGNORED, "");
    }
  }

  /* This method prepares the list of hosts from plan and verifies whether they are actively monitored on Cloud Control */
  private void updateInActiveHosts(List<PlanDetails> steps) throws Exception {
    // Null or empty steps leave both unreachable sets unchanged.
    if (CollectionUtil.isEmpty(steps)) {
      return;
    }
    // hostList gets each enabled step's host once per step, so a host used by three steps appears
    // three times.
    ArrayList<String> hostList = new ArrayList<String>();
    // Holds the hosts of steps whose error mode equals STOP; a host used by one stop step and one
    // other step counts as must-have, since only membership is tested later.
    ArrayList<String> mustHaveHostList = new ArrayList<String>();
    for (PlanDetails step : steps) {
      if (!step.isEnabled()) {
        // Do nothing if step is not enabled
        continue;
      }
      // Steps with no target host add nothing and cannot make a host must-have.
      String targetHost = step.getTargetHost();
      if (StringUtil.isEmpty(targetHost)) {
        continue;
      }
      hostList.add(targetHost);
      // Compared without case against the STOP value, so "stop" and "STOP" both match.
      if (step.getErrorMode().equalsIgnoreCase(ErrorMode.STOP.value())) {
        mustHaveHostList.add(targetHost);
      }
    }
    // hostList is never null here; the size test skips the metric call when every step was
    // disabled or had no host.
    if (null != hostList && hostList.size() > 0) {
      ArrayList<MetricTargetDetail> statusTargetList = new ArrayList<MetricTargetDetail>();
      for (String hostName : hostList) {
        // Each host name is wrapped as a target of type "host" so that all hosts go out in one
        // batched status request.
        MetricTargetDetail targetDetails = new MetricTargetDetail(hostName, "host");
        statusTargetList.add(targetDetails);
      }
      // Only the hosts present in the returned map are judged; a requested host missing from it is
      // never marked inactive.
      Map<MetricTargetDetail, Integer> targetStatusMap = MetricUtil.getResponseMetrics(statusTargetList);
      for (Map.Entry<MetricTargetDetail, Integer> entry : targetStatusMap.entrySet()) {
        // With a result {h1=1, h2=0, h3=5}, only h2 is inactive; it goes to unreachableHosts if a
        // stop step used it, otherwise to unreachableHostsIgnored.
        if (entry.getValue() != 1 && entry.getValue() != 5) {
          /* host is inactive if entry.getValue is not equal to 1(Up) or 5(Blackout) */
          String hostName = entry.getKey().getTargetName();
          if (mustHaveHostList.contains(hostName)) {
            unreachableHosts.add(hostName);
          } else {
            unreachableHostsIgnored.add(hostName);
          }
        }
      }
    }
  }

  /**
   * Checks whether all the hosts involved in a plan are active, records the unreachable ones in the execution data and disables the precheck targets on them.
   * 
   * @param plan
   * @throws Exception
   */
  private void checkIfAllHostsAreActive(Plan plan) throws Exception {
    // Only the plan's steps feed the host scan in repository mode; configuration target lists are
    // not read.
    updateInActiveHosts(plan.getSteps());
    ExecutionData execData = this.execContext.getExecutionData();
    // Each set is written to its own execution-data list only when it is non-empty, and every
    // entry has the empty string in its type field.
    if (!unreachableHosts.isEmpty()) {
      addTarget(execData, unreachableHosts, TargetListType.PRECHECK_UNREACHABLE_HOSTS, "");
    }
    if (!unreachableHostsIgnored.isEmpty()) {
      addTarget(execData, unreachableHostsIgnored, TargetListType.PRECHECK_UNREACHABLE_HOSTS_IGNORED, "");
    }
    // Disabling runs when either set holds a host, and disableUnreachableTarget treats both sets
    // alike, so targets on ignorable hosts are disabled too.
    if (!unreachableHosts.isEmpty() || !unreachableHostsIgnored.isEmpty()) {
      // Disable targets on unreachable hosts in
      // execData
      TargetList preCheckDatabaseList = ProcedureHelper.getTargetList(execData, TargetListType.PRECHECK_DATABASE, "");
      // Each of the four precheck lists may be absent; disableUnreachableTarget returns at once on
      // null.
      disableUnreachableTarget(preCheckDatabaseList);
      TargetList preCheckStorageList = ProcedureHelper.getTargetList(execData, TargetListType.PRECHECK_STORAGE_ROLE_REVERSAL, "");
      disableUnreachableTarget(preCheckStorageList);
      TargetList preCheckScriptList = ProcedureHelper.getTargetList(execData, TargetListType.PRECHECK_SCRIPT, "");
      disableUnreachableTarget(preCheckScriptList);
      TargetList preCheckCustomScriptList = ProcedureHelper.getTargetList(execData, TargetListType.PRECHECK_CUSTOM_SCRIPT, "");
      disableUnreachableTarget(preCheckCustomScriptList);
    }
  }

  /**
   * Checks whether all the hosts involved in a plan are active, records the unreachable ones in the execution data and disables the precheck targets on them.
   * 
   * @param configurationGuid
   * @throws Exception
   */

  private void checkIfAllHostsAreActive(String configurationGuid) throws Exception {
    // Hosts are gathered from the saved configuration, while the recording and disabling at the
    // end act on the execution data of this run.
    ProcedureConfiguration pConfig = ProcedureHelper.getProcedureConfiguration(this.connection, configurationGuid);
    ConfigData configData = pConfig.getConfigData();
    // Server lists are keyed by their domain target, not by a prefix, so each domain of a site is
    // expanded into its admin and managed server lists.
    TargetList primarySiteWLSDomainTargetList = ProcedureHelper.getTargetList(configData, TargetListType.WLS_DOMAIN, "PrimarySite_");
    /* add servers for primary site */
    if (null != primarySiteWLSDomainTargetList) {
      List<Target> primaryWLSDomainList = primarySiteWLSDomainTargetList.getValues();
      for (Target domainTarget : primaryWLSDomainList) {
        // Admin and managed servers of one domain are scanned as separate lists, so the stop
        // decision for a host is made per list.
        TargetList asServerTargetList = ProcedureHelper.getTargetList(configData, TargetListType.ADMIN_SERVER, domainTarget);
        getInActiveHosts(asServerTargetList);
        TargetList msServerTargetList = ProcedureHelper.getTargetList(configData, TargetListType.MANAGED_SERVER, domainTarget);
        getInActiveHosts(msServerTargetList);
      }
    }
    // Lists fetched under a prefix may be null; getInActiveHosts ignores a null list, so absent
    // lists need no test here.
    TargetList nmTargetList = ProcedureHelper.getTargetList(configData, TargetListType.NODE_MANAGER, "PrimarySite_"); // add nodemanagers for primary site
    getInActiveHosts(nmTargetList);
    TargetList camTargetList = ProcedureHelper.getTargetList(configData, TargetListType.CAM_COMPONENT, "PrimarySite_"); // add cam
                                                                                                                        // targets for
                                                                                                                        // primary site
    getInActiveHosts(camTargetList);
    // The primary site's databases and instances are scanned next, then its global and local pre
    // and post scripts and its mount and unmount scripts.
    TargetList primarySiteDatabaseList = ProcedureHelper.getTargetList(configData, TargetListType.DATABASE, "PrimarySite_"); // add primary
                                                                                                                             // site databases
    getInActiveHosts(primarySiteDatabaseList);
    TargetList primarySiteOracleInstanceList = ProcedureHelper.getTargetList(configData, TargetListType.ORACLE_INSTANCE, "PrimarySite_"); // PrimarySite
                                                                                                                                         // database
                                                                                                                                         // instances
    getInActiveHosts(primarySiteOracleInstanceList);
    TargetList primarySiteGlobalPreScriptList = ProcedureHelper.getTargetList(configData, TargetListType.GLOBAL_PRE_SCRIPT, "PrimarySite_"); // PrimarySite
                                                                                                                                             // global
                                                                                                                                             // prescripts
    getInActiveHosts(primarySiteGlobalPreScriptList);
    TargetList primarySitePreScriptList = ProcedureHelper.getTargetList(configData, TargetListType.PRE_SCRIPT, "PrimarySite_"); // PrimarySite
                                                                                                                               // local prescripts
    getInActiveHosts(primarySitePreScriptList);
    TargetList primarySitePostScriptList = ProcedureHelper.getTargetList(configData, TargetListType.POST_SCRIPT, "PrimarySite_"); // PrimarySite
                                                                                                                                 // local
                                                                                                                                 // postscripts
    getInActiveHosts(primarySitePostScriptList);
    TargetList primarySiteGlobalPostScriptList = ProcedureHelper.getTargetList(configData, TargetListType.GLOBAL_POST_SCRIPT, "PrimarySite_"); // PrimarySite
                                                                                                                                               // global
                                                                                                                                               // postscripts
    getInActiveHosts(primarySiteGlobalPostScriptList);
    TargetList primarySiteMountScriptList = ProcedureHelper.getTargetList(configData, TargetListType.MOUNT_SCRIPT, "PrimarySite_"); // PrimarySite
                                                                                                                                   // mount
                                                                                                                                   // scripts
    getInActiveHosts(primarySiteMountScriptList);
    TargetList primarySiteUMountScriptList = ProcedureHelper.getTargetList(configData, TargetListType.UMOUNT_SCRIPT, "PrimarySite_"); // PrimarySite
                                                                                                                                       // umount
                                                                                                                                       // scripts
    getInActiveHosts(primarySiteUMountScriptList);
    /* add servers for standby site */
    TargetList standbySiteWLSDomainTargetList = ProcedureHelper.getTargetList(configData, TargetListType.WLS_DOMAIN, "StandbySite_");
    // Standby site domains are expanded the same way as the primary ones above.
    if (null != standbySiteWLSDomainTargetList) {
      List<Target> standbyWLSDomainList = standbySiteWLSDomainTargetList.getValues();
      for (Target domainTarget : standbyWLSDomainList) {
        TargetList asServerTargetList = ProcedureHelper.getTargetList(configData, TargetListType.ADMIN_SERVER, domainTarget);
        getInActiveHosts(asServerTargetList);
        TargetList msServerTargetList = ProcedureHelper.getTargetList(configData, TargetListType.MANAGED_SERVER, domainTarget);
        getInActiveHosts(msServerTargetList);
      }
    }
    /* add servers of domains without a site prefix */
    TargetList wlsDomainTargetList = ProcedureHelper.getTargetList(configData, TargetListType.WLS_DOMAIN, "");
    // Domains kept under the empty prefix are expanded too.
    if (null != wlsDomainTargetList) {
      List<Target> wlsDomainList = wlsDomainTargetList.getValues();
      for (Target domainTarget : wlsDomainList) {
        TargetList asServerTargetList = ProcedureHelper.getTargetList(configData, TargetListType.ADMIN_SERVER, domainTarget);
        getInActiveHosts(asServerTargetList);
        TargetList msServerTargetList = ProcedureHelper.getTargetList(configData, TargetListType.MANAGED_SERVER, domainTarget);
        getInActiveHosts(msServerTargetList);
      }
    }
    // From here each target kind is scanned under the standby prefix and the empty prefix, and
    // databases also under the role-reverse prefix; since results go into sets, a host seen in
    // several lists is recorded once per set.
    TargetList standbyNodeManagerList = ProcedureHelper.getTargetList(configData, TargetListType.NODE_MANAGER, "StandbySite_");
    getInActiveHosts(standbyNodeManagerList);
    TargetList nodeManagerList = ProcedureHelper.getTargetList(configData, TargetListType.NODE_MANAGER, "");
    getInActiveHosts(nodeManagerList);
    TargetList standbyCAMComponentList = ProcedureHelper.getTargetList(configData, TargetListType.CAM_COMPONENT, "StandbySite_");
    getInActiveHosts(standbyCAMComponentList);
    TargetList camComponentList = ProcedureHelper.getTargetList(configData, TargetListType.CAM_COMPONENT, "");
    getInActiveHosts(camComponentList);
    TargetList standbySiteDatabaseList = ProcedureHelper.getTargetList(configData, TargetListType.DATABASE, "StandbySite_");
    getInActiveHosts(standbySiteDatabaseList);
    TargetList databaseList = ProcedureHelper.getTargetList(configData, TargetListType.DATABASE, "");
    getInActiveHosts(databaseList);
    // Role-reverse databases are only scanned on this side; the primary scan above does not read
    // them.
    TargetList roleReversalDatabaseList = ProcedureHelper.getTargetList(configData, TargetListType.DATABASE, "RoleReverse_");
    getInActiveHosts(roleReversalDatabaseList);
    TargetList standbySiteOracleInstanceList = ProcedureHelper.getTargetList(configData, TargetListType.ORACLE_INSTANCE, "StandbySite_"); // StandbySite
                                                                                                                                         // database
                                                                                                                                         // instances
    getInActiveHosts(standbySiteOracleInstanceList);
    TargetList oracleInstanceList = ProcedureHelper.getTargetList(configData, TargetListType.ORACLE_INSTANCE, "");
    getInActiveHosts(oracleInstanceList);
    TargetList standbySiteGlobalPreScriptList = ProcedureHelper.getTargetList(configData, TargetListType.GLOBAL_PRE_SCRIPT, "StandbySite_"); // Standby
                                                                                                                                             // global
                                                                                                                                             // prescripts
    getInActiveHosts(standbySiteGlobalPreScriptList);
    TargetList siteGlobalPreScriptList = ProcedureHelper.getTargetList(configData, TargetListType.GLOBAL_PRE_SCRIPT, ""); // root global
                                                                                                                           // prescripts
    getInActiveHosts(siteGlobalPreScriptList);
    TargetList standbySitePreScriptList = ProcedureHelper.getTargetList(configData, TargetListType.PRE_SCRIPT, "StandbySite_"); // Standby
                                                                                                                                 // local
                                                                                                                                 // prescripts
    getInActiveHosts(standbySitePreScriptList);
    TargetList preScriptList = ProcedureHelper.getTargetList(configData, TargetListType.PRE_SCRIPT, "");
    getInActiveHosts(preScriptList); // root local prescripts
    TargetList standbySitePostScriptList = ProcedureHelper.getTargetList(configData, TargetListType.POST_SCRIPT, "StandbySite_"); // Standby
                                                                                                                                   // local
                                                                                                                                   // postscripts
    getInActiveHosts(standbySitePostScriptList);
    TargetList postScriptList = ProcedureHelper.getTargetList(configData, TargetListType.POST_SCRIPT, "");
    getInActiveHosts(postScriptList); // root local postscripts
    TargetList siteGlobalPostScriptList = ProcedureHelper.getTargetList(configData, TargetListType.GLOBAL_POST_SCRIPT, ""); // root global
                                                                                                                             // postscripts
    getInActiveHosts(siteGlobalPostScriptList);
    TargetList standbySiteGlobalPostScriptList = ProcedureHelper.getTargetList(configData, TargetListType.GLOBAL_POST_SCRIPT, "StandbySite_"); // Standby
                                                                                                                                               // global
                                                                                                                                               // postscripts
    getInActiveHosts(standbySiteGlobalPostScriptList);
    TargetList standbySiteMountScriptList = ProcedureHelper.getTargetList(configData, TargetListType.MOUNT_SCRIPT, "StandbySite_"); // Standby
                                                                                                                                     // mount
                                                                                                                                     // scripts
    getInActiveHosts(standbySiteMountScriptList);
    TargetList standbySiteUMountScriptList = ProcedureHelper.getTargetList(configData, TargetListType.UMOUNT_SCRIPT, "StandbySite_"); // Standby
                                                                                                                                         // umount
                                                                                                                                         // scripts
    getInActiveHosts(standbySiteUMountScriptList);
    // Storage role-reversal entries and custom precheck scripts close the scan, both read from the
    // saved configuration.
    TargetList storageRoleReversalScriptList = ProcedureHelper.getTargetList(configData, TargetListType.STORAGE, "RoleReverse_");
    getInActiveHosts(storageRoleReversalScriptList);
    TargetList customPrecheckScriptList = ProcedureHelper.getTargetList(configData, TargetListType.PRECHECK_CUSTOM_SCRIPT, "");
    getInActiveHosts(customPrecheckScriptList);
    // From here the method records and disables exactly as the Plan overload does.
    ExecutionData execData = this.execContext.getExecutionData();
    if (!unreachableHosts.isEmpty()) {
      addTarget(execData, unreachableHosts, TargetListType.PRECHECK_UNREACHABLE_HOSTS, "");
    }
    if (!unreachableHostsIgnored.isEmpty()) {
      addTarget(execData, unreachableHostsIgnored, TargetListType.PRECHECK_UNREACHABLE_HOSTS_IGNORED, "");
    }
    if (!unreachableHosts.isEmpty() || !unreachableHostsIgnored.isEmpty()) {
      // Disable targets on unreachable hosts in
      // execData
      TargetList preCheckDatabaseList = ProcedureHelper.getTargetList(execData, TargetListType.PRECHECK_DATABASE, "");
      disableUnreachableTarget(preCheckDatabaseList);
      TargetList preCheckStorageList = ProcedureHelper.getTargetList(execData, TargetListType.PRECHECK_STORAGE_ROLE_REVERSAL, "");
      disableUnreachableTarget(preCheckStorageList);
      TargetList preCheckScriptList = ProcedureHelper.getTargetList(execData, TargetListType.PRECHECK_SCRIPT, "");
      disableUnreachableTarget(preCheckScriptList);
      TargetList preCheckCustomScriptList = ProcedureHelper.getTargetList(execData, TargetListType.PRECHECK_CUSTOM_SCRIPT, "");
      disableUnreachableTarget(preCheckCustomScriptList);
    }

  }

  /**
   * Writes the string "false" to ENABLED on every entry whose name matches a host in either
   * unreachable set; other entries and null entries are left as they are. The match is exact and
   * case-sensitive.
   */
  private void disableUnreachableTarget(TargetList targetList) throws Exception {
    if (targetList == null) {
      return;
    }
    List<Target> list = targetList.getValues();
    for (Target target : list) {
      if (target != null && (unreachableHosts.contains(target.getName()) || unreachableHostsIgnored.contains(target.getName()))) {
        // setProperty builds a new scalar value through a new ProcedureEngine on every call, once
        // per disabled target.
        setProperty(target, PropertyType.ENABLED, Boolean.FALSE.toString());
      }
    }
  }

  /**
   * Scans one configuration target list, treating each enabled entry's name as a host name, and
   * sorts the hosts reported inactive into the two shared sets. Unlike updateInActiveHosts, each
   * entry's own ERROR_MODE property decides whether its host is must-have.
   */
  private void getInActiveHosts(TargetList targetList) throws Exception {
    if (null != targetList) {
      ArrayList<String> hostList = new ArrayList<String>();
      ArrayList<String> mustHaveHostList = new ArrayList<String>();
      List<Target> list = targetList.getValues();
      for (Target target : list) {
        // Null entries in the list are skipped without error.
        if (null != target) {
          String enabledStr = getProperty(target, PropertyType.ENABLED);
          // Boolean.parseBoolean yields true only for "true" in any case, so an absent ENABLED
          // property, read as an empty string, counts as disabled and the entry is skipped.
          boolean isEnabled = Boolean.parseBoolean(enabledStr);
          String errorModeStr = getProperty(target, PropertyType.ERROR_MODE);
          // getProperty returns an empty string for an absent ERROR_MODE, which does not equal
          // "stop", so only an explicit null value takes this default.
          if (errorModeStr == null) {
            errorModeStr = "stop";
          }
          if (isEnabled) {
            hostList.add(target.getName());
            // An entry makes its host must-have only if it is enabled and its error mode is "stop"
            // without regard to case.
            if (errorModeStr.equalsIgnoreCase("stop")) {
              mustHaveHostList.add(target.getName());
            }
          }
        }
      }
      // hostList is never null; the size test avoids a metric call for a list with no enabled
      // entries.
      if (null != hostList && hostList.size() > 0) {
        ArrayList<MetricTargetDetail> statusTargetList = new ArrayList<MetricTargetDetail>();
        for (String hostName : hostList) {
          MetricTargetDetail targetDetails = new MetricTargetDetail(hostName, "host");
          statusTargetList.add(targetDetails);
        }
        Map<MetricTargetDetail, Integer> targetStatusMap = MetricUtil.getResponseMetrics(statusTargetList);
        for (Map.Entry<MetricTargetDetail, Integer> entry : targetStatusMap.entrySet()) {
          // Same rule as updateInActiveHosts: a host whose code is neither of the two accepted
          // values is inactive, and it is must-have only if a stop-mode entry of this same list
          // named it.
          if (entry.getValue() != 1 && entry.getValue() != 5) {
            /* host is inactive if entry.getValue is not equal to 1(Up) or 5(Blackout) */
            String hostName = entry.getKey().getTargetName();
            if (mustHaveHostList.contains(hostName)) {
              unreachableHosts.add(hostName);
            } else {
              unreachableHostsIgnored.add(hostName);
            }
          }
        }
      }
    }
  }

  /**
   * Looks up every server, database, instance, node manager and component target of a saved
   * configuration under the empty, primary and standby prefixes, with databases also under
   * role-reverse, and gathers the names that cannot be resolved. It uses only its connection
   * argument, not the fields set by execute.
   */
  public void checkIfAllTargetExists(String configurationGuid, Connection conn) throws Exception {
    ProcedureConfiguration pConfig = ProcedureHelper.getProcedureConfiguration(conn, configurationGuid);
    ConfigData configData = pConfig.getConfigData();
    ArrayList<String> deletedTargets = new ArrayList<String>();
    TargetList wlsDomainTargetList = ProcedureHelper.getTargetList(configData, TargetListType.WLS_DOMAIN, "");
    if (null != wlsDomainTargetList) {
      List<Target> wlsSDomainList = wlsDomainTargetList.getValues();
      for (Target domainTarget : wlsSDomainList) {
        TargetList asServerTargetList = ProcedureHelper.getTargetList(configData, TargetListType.ADMIN_SERVER, domainTarget);
        // Server lists are checked with a fixed target type; the lists that pass null below make
        // getDeletedTargets read each entry's own TARGET_TYPE.
        getDeletedTargets(asServerTargetList, deletedTargets, "weblogic_j2eeserver", conn);
        TargetList msServerTargetList = ProcedureHelper.getTargetList(configData, TargetListType.MANAGED_SERVER, domainTarget);
        getDeletedTargets(msServerTargetList, deletedTargets, "weblogic_j2eeserver", conn);
      } // end of for domainList
    }
    TargetList primarySiteWLSDomainTargetList = ProcedureHelper.getTargetList(configData, TargetListType.WLS_DOMAIN, "PrimarySite_");
    /* add servers for primary site */
    if (null != primarySiteWLSDomainTargetList) {
      List<Target> primaryWLSDomainList = primarySiteWLSDomainTargetList.getValues();
      for (Target domainTarget : primaryWLSDomainList) {
        TargetList asServerTargetList = ProcedureHelper.getTargetList(configData, TargetListType.ADMIN_SERVER, domainTarget);
        getDeletedTargets(asServerTargetList, deletedTargets, "weblogic_j2eeserver", conn);
        TargetList msServerTargetList = ProcedureHelper.getTargetList(configData, TargetListType.MANAGED_SERVER, domainTarget);
        getDeletedTargets(msServerTargetList, deletedTargets, "weblogic_j2eeserver", conn);
      }
    } // end of PrimarySite Servers
    // standbySite servers
    TargetList standbySiteWLSDomainTargetList = ProcedureHelper.getTargetList(configData, TargetListType.WLS_DOMAIN, "StandbySite_");
    if (null != standbySiteWLSDomainTargetList) {
      List<Target> standbyWLSDomainList = standbySiteWLSDomainTargetList.getValues();
      for (Target domainTarget : standbyWLSDomainList) {
        TargetList asServerTargetList = ProcedureHelper.getTargetList(configData, TargetListType.ADMIN_SERVER, domainTarget);
        getDeletedTargets(asServerTargetList, deletedTargets, "weblogic_j2eeserver", conn);
        TargetList msServerTargetList = ProcedureHelper.getTargetList(configData, TargetListType.MANAGED_SERVER, domainTarget);
        getDeletedTargets(msServerTargetList, deletedTargets, "weblogic_j2eeserver", conn);
      }
    } // end of standbysite servers

    // Databases are checked with a fixed type under the empty, primary, standby and role-reverse
    // prefixes.
    TargetList databaseList = ProcedureHelper.getTargetList(configData, TargetListType.DATABASE, "");
    getDeletedTargets(databaseList, deletedTargets, "oracle_database", conn);
    TargetList primarySiteDatabaseList = ProcedureHelper.getTargetList(configData, TargetListType.DATABASE, "PrimarySite_"); // add primary site
                                                                                                                             // databases
    getDeletedTargets(primarySiteDatabaseList, deletedTargets, "oracle_database", conn);
    TargetList standbySiteDatabaseList = ProcedureHelper.getTargetList(configData, TargetListType.DATABASE, "StandbySite_"); // add standby
                                                                                                                             // site databases
    getDeletedTargets(standbySiteDatabaseList, deletedTargets, "oracle_database", conn);
    TargetList roleReversalDatabaseList = ProcedureHelper.getTargetList(configData, TargetListType.DATABASE, "RoleReverse_"); // add databases
                                                                                                                              // which are
                                                                                                                              // part of
                                                                                                                              // RR scripts
    getDeletedTargets(roleReversalDatabaseList, deletedTargets, "oracle_database", conn);
    TargetList oracleInstanceList = ProcedureHelper.getTargetList(configData, TargetListType.ORACLE_INSTANCE, ""); // database
                                                                                                                    // instances
    getDeletedTargets(oracleInstanceList, deletedTargets, null, conn);
    TargetList primarySiteOracleInstanceList = ProcedureHelper.getTargetList(configData, TargetListType.ORACLE_INSTANCE, "PrimarySite_"); // PrimarySite
                                                                                                                                           // database
                                                                                                                                           // instances
    getDeletedTargets(primarySiteOracleInstanceList, deletedTargets, null, conn);
    TargetList standbySiteOracleInstanceList = ProcedureHelper.getTargetList(configData, TargetListType.ORACLE_INSTANCE, "StandbySite_"); // StandbySite
                                                                                                                                           // database
                                                                                                                                           // instances
    getDeletedTargets(standbySiteOracleInstanceList, deletedTargets, null, conn);

    TargetList nodeManagerList = ProcedureHelper.getTargetList(configData, TargetListType.NODE_MANAGER, "");
    // Node managers and components are checked with a null type as well, under the same three
    // prefixes.
    getDeletedTargets(nodeManagerList, deletedTargets, null, conn);
    TargetList primarySiteNodeManagerList = ProcedureHelper.getTargetList(configData, TargetListType.NODE_MANAGER, "PrimarySite_"); // add
                                                                                                                                    // primary
                                                                                                                                    // site
                                                                                                                                    // nodemanagers
    getDeletedTargets(primarySiteNodeManagerList, deletedTargets, null, conn);
    TargetList standbySiteNodeManagerList = ProcedureHelper.getTargetList(configData, TargetListType.NODE_MANAGER, "StandbySite_"); // add
                                                                                                                                    // standby
                                                                                                                                    // site
                                                                                                                                    // nodemanagers
    getDeletedTargets(standbySiteNodeManagerList, deletedTargets, null, conn);

    TargetList camComponentList = ProcedureHelper.getTargetList(configData, TargetListType.CAM_COMPONENT, "");
    getDeletedTargets(camComponentList, deletedTargets, null, conn);
    TargetList primarySiteCAMComponentList = ProcedureHelper.getTargetList(configData, TargetListType.CAM_COMPONENT, "PrimarySite_"); // add
                                                                                                                                       // cam
                                                                                                                                       // targets
                                                                                                                                       // for
                                                                                                                                       // primary
                                                                                                                                       // site
    getDeletedTargets(primarySiteCAMComponentList, deletedTargets, null, conn);
    TargetList standbySiteCAMComponentList = ProcedureHelper.getTargetList(configData, TargetListType.CAM_COMPONENT, "StandbySite_"); // add
                                                                                                                                       // cam
                                                                                                                                       // targets
                                                                                                                                       // for
                                                                                                                                       // standby
                                                                                                                                       // site
    getDeletedTargets(standbySiteCAMComponentList, deletedTargets, null, conn);

  }

  /**
   * For each entry, reads TARGET_NAME and, when targetType is null, TARGET_TYPE, then asks
   * TargetHelper for the target's GUID; any exception from that lookup counts the name as deleted.
   */
  private void getDeletedTargets(TargetList targetList, ArrayList<String> deletedTargets, String targetType, Connection conn) throws Exception {
    if (null != targetList) {
      List<Target> list = targetList.getValues();
      for (Target target : list) {
        String targetName = null;
        String entryType = targetType;
        // Property names are matched without regard to case; if two names match, the later one in
        // iteration order wins.
        Set<String> propertyNames = target.getPropertyNames();
        for (String propName : propertyNames) {
          if (propName.equalsIgnoreCase(PropertyType.TARGET_NAME.value())) {
            ScalarValue value = (ScalarValue) target.getProperty(propName);
            targetName = value.getActualValue();
          }
          // TARGET_TYPE is read only when the caller gave no type. It is read for each entry
          // of the list separately.
          if (null == targetType) {
            if (propName.equalsIgnoreCase(PropertyType.TARGET_TYPE.value())) {
              ScalarValue value = (ScalarValue) target.getProperty(propName);
              entryType = value.getActualValue();
            }
          }
        }
        try {
          // The returned GUID is not kept; the call only serves to find out whether the lookup
          // succeeds.
          TargetHelper.getTargetGUID(targetName, entryType, conn); // check if
                                                                    // target
                                                                    // exists in
                                                                    // CC
        } catch (Exception e) {
          // A target listed under both the empty and primary prefixes that fails twice is still
          // stored once.
          if (!deletedTargets.contains(targetName)) {
            deletedTargets.add(targetName);
          }
        }
      }
    }
  }

  // Function to find site targets that are not configured in the CDP.
  // primary and standby targets are checked separately
  // Primary is checked against StandbySite_ and RoleReverse_
  // Standby is checked against PrimarySite_
  private void checkIfNewTargetsAdded(String configurationGuid) throws Exception {
    String newTargetsFoundErrMsg = "";
    TargetManager targetManager = new TargetManager(this.connection);
    ProcedureConfiguration pConfig = ProcedureHelper.getProcedureConfiguration(this.connection, configurationGuid);
    ConfigData configData = pConfig.getConfigData();
    // The saved procedure's name picks the comparison; names other than the four tested below add
    // nothing.
    String procedureName = configData.getProcedure().getName();
    ExecutionData execData = this.execContext.getExecutionData();
    // Single-site procedures compare the site members returned by
    // getTargetNamesSkipDataGuardTargetsNonRepo with every name configured under the empty prefix.
    if (procedureName.equalsIgnoreCase("StartSite") || procedureName.equalsIgnoreCase("StopSite")) {
      ArrayList<String> newTargets = new ArrayList<String>();
      String siteName = ProcedureHelper.getVariable(configData, ProcedureVariableType.SITE_NAME.value());
      ArrayList<String> targetNames = new ArrayList<String>();
      Site site = targetManager.getSiteByTargetName(siteName);
      targetNames.addAll(site.getTargetNamesSkipDataGuardTargetsNonRepo());
      ArrayList<String> configuredTargetNames = getAllTargetNames(configData, "");
      // Collects site members that the configuration does not name; for site {db1, app1} against
      // configured {db1, db2} the result is [app1]. The second contains test drops repeats from
      // the site list.
      for (String targetName : targetNames) {
        if (!configuredTargetNames.contains(targetName) && !newTargets.contains(targetName)) {
          newTargets.add(targetName);
        }
      }
      if (newTargets.size() != 0) {
        // Entries for different sites share the one PRECHECK_NEW_TARGET list; the site name in
        // each entry's type field tells them apart.
        addTarget(execData, newTargets, TargetListType.PRECHECK_NEW_TARGET, siteName);
        newTargetsFoundErrMsg = SiteGuardMsgFormatter.formatMsg("EM_03780", newTargets.toString(), siteName);
      }
    }
    /**
     * For switch and failover procedures , new target check should be carried out both for primary and standby site
     */
    else if (procedureName.equalsIgnoreCase("SwitchoverSite") || procedureName.equalsIgnoreCase("FailoverSite")) {
      ArrayList<String> newPrimaryTargets = new ArrayList<String>();
      ArrayList<String> newStandbyTargets = new ArrayList<String>();
      String primarySystemName = ProcedureHelper.getVariable(configData, ProcedureVariableType.PRIMARY_SITE_NAME.value());
      String standbySystemName = ProcedureHelper.getVariable(configData, ProcedureVariableType.STANDBY_SITE_NAME.value());
      ArrayList<String> primarySiteTargetNames = new ArrayList<String>();
      ArrayList<String> standbySiteTargetNames = new ArrayList<String>();
      Site primarySite = targetManager.getSiteByTargetName(primarySystemName);
      Site standbySite = targetManager.getSiteByTargetName(standbySystemName);
      // Primary members come from getAllNonHostTargetNamesNonRepo and standby members from the
      // skip variant, so the two sides use different member sets.
      primarySiteTargetNames.addAll(primarySite.getAllNonHostTargetNamesNonRepo());
      standbySiteTargetNames.addAll(standbySite.getTargetNamesSkipDataGuardTargetsNonRepo());
      /**
       * Prepare list of online and Rolereverted targets for both primary and standby site and compare with primary and standby target lists fetched from site.
       */
      ArrayList<String> primarySiteConfiguredTargetNames = getAllTargetNames(configData, "StandbySite_");
      ArrayList<String> standbySiteConfiguredTargetNames = getAllTargetNames(configData, "PrimarySite_");
      ArrayList<String> roleReversalDBTargetNames = getAllTargetNames(configData, "RoleReverse_");
      // Role-reverse databases count as configured for the primary side only, so a primary member
      // named there is not reported as new.
      primarySiteConfiguredTargetNames.addAll(roleReversalDBTargetNames);
      for (String primaryTargetName : primarySiteTargetNames) {
        if (!primarySiteConfiguredTargetNames.contains(primaryTargetName) && !newPrimaryTargets.contains(primaryTargetName)) {
          newPrimaryTargets.add(primaryTargetName);
        }
      }
      for (String standbyTargetName : standbySiteTargetNames) {
        if (!standbySiteConfiguredTargetNames.contains(standbyTargetName) && !newStandbyTargets.contains(standbyTargetName)) {
          newStandbyTargets.add(standbyTargetName);
        }
      }
      if (newPrimaryTargets.size() != 0) {
        addTarget(execData, newPrimaryTargets, TargetListType.PRECHECK_NEW_TARGET, primarySystemName);
        newTargetsFoundErrMsg = SiteGuardMsgFormatter.formatMsg("EM_03780", newPrimaryTargets.toString(), primarySystemName);
      }
      if (newStandbyTargets.size() != 0) {
        addTarget(execData, newStandbyTargets, TargetListType.PRECHECK_NEW_TARGET, standbySystemName);
        newTargetsFoundErrMsg = newTargetsFoundErrMsg + " " + SiteGuardMsgFormatter.formatMsg("EM_03780", newStandbyTargets.toString(), standbySystemName);
      }
    }
  }

  /**
   * Repository-mode counterpart: configured names come from the plan steps of one site id instead
   * of prefixed configuration lists.
   */
  private void checkIfNewTargetsAdded(Plan planTemplate) throws Exception {
    String newTargetsFoundErrMsg = "";
    TargetManager targetManager = new TargetManager(this.connection);
    OperationType planType = planTemplate.getOperationType();
    // Every operation type other than switchover and failover is handled as a single-site plan.
    if (!planType.equals(OperationType.SWITCHOVER) && !planType.equals(OperationType.FAILOVER)) {
      ArrayList<String> newTargets = new ArrayList<String>();
      String siteName = planTemplate.getSystemName();
      ArrayList<String> targetNames = new ArrayList<String>();
      Site site = targetManager.getSiteByTargetName(siteName);
      targetNames.addAll(site.getTargetNamesSkipDataGuardTargetsRepo());
      // Only steps whose site id equals the plan's system id are counted, and script steps are
      // left out.
      List<String> configuredTargetNames = getAllTargetNames(planTemplate.getSteps(), planTemplate.getSystemId());
      for (String targetName : targetNames) {
        if (!configuredTargetNames.contains(targetName) && !newTargets.contains(targetName)) {
          newTargets.add(targetName);
        }
      }
      ExecutionData execData = this.execContext.getExecutionData();
      if (newTargets.size() != 0) {
        addTarget(execData, newTargets, TargetListType.PRECHECK_NEW_TARGET, siteName);
        newTargetsFoundErrMsg = SiteGuardMsgFormatter.formatMsg("EM_03780", newTargets.toString(), siteName);
      }
    } else {
      ArrayList<String> newPrimaryTargets = new ArrayList<String>();
      ArrayList<String> newStandbyTargets = new ArrayList<String>();
      String primarySystemName = planTemplate.getPrimarySiteName();
      String standbySystemName = planTemplate.getStandbySiteName();
      ArrayList<String> primarySiteTargetNames = new ArrayList<String>();
      ArrayList<String> standbySiteTargetNames = new ArrayList<String>();
      Site primarySite = targetManager.getSiteByTargetName(primarySystemName);
      Site standbySite = targetManager.getSiteByTargetName(standbySystemName);
      // Here the primary side uses the skip variant and the standby side all non-host names, the
      // reverse of the configuration overload.
      primarySiteTargetNames.addAll(primarySite.getTargetNamesSkipDataGuardTargetsRepo());
      standbySiteTargetNames.addAll(standbySite.getAllNonHostTargetNamesRepo());
      /**
       * Compare the targets configured in the plan steps for each site with the target lists fetched from the site.
       */
      List<String> primarySiteConfiguredTargetNames = getAllTargetNames(planTemplate.getSteps(), planTemplate.getPrimarySiteId());
      // Each side is matched only against steps with that side's site id; no role-reverse names
      // are added in this overload.
      List<String> standbySiteConfiguredTargetNames = getAllTargetNames(planTemplate.getSteps(), planTemplate.getStandbySiteId());
      for (String primaryTargetName : primarySiteTargetNames) {
        if (!primarySiteConfiguredTargetNames.contains(primaryTargetName) && !newPrimaryTargets.contains(primaryTargetName)) {
          newPrimaryTargets.add(primaryTargetName);
        }
      }
      for (String standbyTargetName : standbySiteTargetNames) {
        if (!standbySiteConfiguredTargetNames.contains(standbyTargetName) && !newStandbyTargets.contains(standbyTargetName)) {
          newStandbyTargets.add(standbyTargetName);
        }
      }
      ExecutionData execData = this.execContext.getExecutionData();
      if (newPrimaryTargets.size() != 0) {
        addTarget(execData, newPrimaryTargets, TargetListType.PRECHECK_NEW_TARGET, primarySystemName);
        newTargetsFoundErrMsg = SiteGuardMsgFormatter.formatMsg("EM_03780", newPrimaryTargets.toString(), primarySystemName);
      }
      if (newStandbyTargets.size() != 0) {
        addTarget(execData, newStandbyTargets, TargetListType.PRECHECK_NEW_TARGET, standbySystemName);
        newTargetsFoundErrMsg = newTargetsFoundErrMsg + " " + SiteGuardMsgFormatter.formatMsg("EM_03780", newStandbyTargets.toString(), standbySystemName);
      }
    }
  }

  /**
   * Adds one entry per string to the execution-data list of the given type under the empty prefix;
   * the entry name is the string, and its type field holds systemName, which is a site name or the
   * empty string for host and script lists.
   */
  private void addTarget(ExecutionData execData, Collection<String> targetList, TargetListType targetType, String systemName) {
    TargetList newTargetList = ProcedureHelper.getTargetList(execData, targetType, "");
    for (String target : targetList) {
      Target newTarget = newTargetList.createTarget();
      newTarget.setName(target);
      newTarget.setType(systemName);
      newTargetList.add(newTarget);
    }
  }

  // Function to find CDP targets that are no longer part of the site.
  // primary and standby targets are checked separately
  // Primary is checked against StandbySite_ and RoleReverse_
  // Standby is checked against PrimarySite_
  private void checkIfTargetsMovedOutOfSite(String configurationGuid) throws Exception {
    String targetsNotFoundErrMsg = "";
    TargetManager targetManager = new TargetManager(this.connection);
    ProcedureConfiguration pConfig = ProcedureHelper.getProcedureConfiguration(this.connection, configurationGuid);
    ConfigData configData = pConfig.getConfigData();
    String procedureName = configData.getProcedure().getName();
    ExecutionData execData = this.execContext.getExecutionData();
    // The reverse direction of the new-target check: configured names that are absent from the
    // site. With site {db1, app1} and configured {db1, db2}, db2 is reported.
    if (procedureName.equalsIgnoreCase("StartSite") || procedureName.equalsIgnoreCase("StopSite")) {
      ArrayList<String> nonExistingTargets = new ArrayList<String>();
      String siteName = ProcedureHelper.getVariable(configData, ProcedureVariableType.SITE_NAME.value());
      ArrayList<String> targetNames = new ArrayList<String>();
      Site site = targetManager.getSiteByTargetName(siteName);
      targetNames.addAll(site.getTargetNamesSkipDataGuardTargetsNonRepo());
      ArrayList<String> configuredTargetNames = getAllTargetNames(configData, "");
      for (String targetName : configuredTargetNames) {
        if (!targetNames.contains(targetName) && !nonExistingTargets.contains(targetName)) {
          nonExistingTargets.add(targetName);
        }
      }
      if (nonExistingTargets.size() != 0) {
        // Findings go to PRECHECK_DELETED_TARGET with the site name in each entry's type field.
        addTarget(execData, nonExistingTargets, TargetListType.PRECHECK_DELETED_TARGET, siteName);
        targetsNotFoundErrMsg = SiteGuardMsgFormatter.formatMsg("EM_03782", nonExistingTargets.toString(), siteName);
      }
    } else if (procedureName.equalsIgnoreCase("SwitchoverSite") || procedureName.equalsIgnoreCase("FailoverSite")) {
      ArrayList<String> nonExistingPrimaryTargets = new ArrayList<String>();
      ArrayList<String> nonExistingStandbyTargets = new ArrayList<String>();
      String primarySystemName = ProcedureHelper.getVariable(configData, ProcedureVariableType.PRIMARY_SITE_NAME.value());
      String standbySystemName = ProcedureHelper.getVariable(configData, ProcedureVariableType.STANDBY_SITE_NAME.value());
      ArrayList<String> primarySiteTargetNames = new ArrayList<String>();
      ArrayList<String> standbySiteTargetNames = new ArrayList<String>();
      Site primarySite = targetManager.getSiteByTargetName(primarySystemName);
      Site standbySite = targetManager.getSiteByTargetName(standbySystemName);
      // Member sets match those of the configuration overload of the new-target check: all
      // non-host names for primary, the skip variant for standby.
      primarySiteTargetNames.addAll(primarySite.getAllNonHostTargetNamesNonRepo());
      standbySiteTargetNames.addAll(standbySite.getTargetNamesSkipDataGuardTargetsNonRepo());
      /**
       * Prepare list of online and Rolereverted targets for both primary and standby site and compare with primary and standby target lists fetched from site.
       */
      ArrayList<String> primarySiteConfiguredTargetNames = getAllTargetNames(configData, "StandbySite_");
      ArrayList<String> standbySiteConfiguredTargetNames = getAllTargetNames(configData, "PrimarySite_");
      ArrayList<String> roleReversalDBTargetNames = getAllTargetNames(configData, "RoleReverse_");
      // Role-reverse databases are checked against the primary site's members.
      primarySiteConfiguredTargetNames.addAll(roleReversalDBTargetNames);
      for (String primaryTargetName : primarySiteConfiguredTargetNames) {
        if (!primarySiteTargetNames.contains(primaryTargetName) && !nonExistingPrimaryTargets.contains(primaryTargetName)) {
          nonExistingPrimaryTargets.add(primaryTargetName);
        }
      }
      for (String standbyTargetName : standbySiteConfiguredTargetNames) {
        if (!standbySiteTargetNames.contains(standbyTargetName) && !nonExistingStandbyTargets.contains(standbyTargetName)) {
          nonExistingStandbyTargets.add(standbyTargetName);
        }
      }
      if (nonExistingPrimaryTargets.size() != 0) {
        addTarget(execData, nonExistingPrimaryTargets, TargetListType.PRECHECK_DELETED_TARGET, primarySystemName);
        targetsNotFoundErrMsg = SiteGuardMsgFormatter.formatMsg("EM_03782", nonExistingPrimaryTargets.toString(), primarySystemName);
      }
      if (nonExistingStandbyTargets.size() != 0) {
        addTarget(execData, nonExistingStandbyTargets, TargetListType.PRECHECK_DELETED_TARGET, standbySystemName);
        targetsNotFoundErrMsg = targetsNotFoundErrMsg + " " + SiteGuardMsgFormatter.formatMsg("EM_03782", nonExistingStandbyTargets.toString(), standbySystemName);
      }
    }
  }

  /**
   * Repository-mode counterpart that takes configured names from the plan steps for each site id;
   * like the configuration overload it only appends to PRECHECK_DELETED_TARGET and does not throw
   * on a finding.
   */
  private void checkIfTargetsMovedOutOfSite(Plan plan) throws Exception {
    String targetsNotFoundErrMsg = "";
    TargetManager targetManager = new TargetManager(this.connection);
    OperationType operationType = plan.getOperationType();
    if (!operationType.equals(OperationType.SWITCHOVER) && !operationType.equals(OperationType.FAILOVER)) {
      ArrayList<String> nonExistingTargets = new ArrayList<String>();
      String siteName = plan.getSystemName();
      ArrayList<String> targetNames = new ArrayList<String>();
      Site site = targetManager.getSiteByTargetName(siteName);
      targetNames.addAll(site.getTargetNamesSkipDataGuardTargetsRepo());
      // Script steps are left out by getAllTargetNames, so only non-script steps of this site are
      // compared.
      List<String> configuredTargetNames = getAllTargetNames(plan.getSteps(), plan.getSystemId());
      for (String targetName : configuredTargetNames) {
        if (!targetNames.contains(targetName) && !nonExistingTargets.contains(targetName)) {
          nonExistingTargets.add(targetName);
        }
      }
      if (nonExistingTargets.size() != 0) {
        ExecutionData execData = this.execContext.getExecutionData();
        addTarget(execData, nonExistingTargets, TargetListType.PRECHECK_DELETED_TARGET, siteName);
        targetsNotFoundErrMsg = SiteGuardMsgFormatter.formatMsg("EM_03782", nonExistingTargets.toString(), siteName);
      }
    } else {
      ArrayList<String> nonExistingPrimaryTargets = new ArrayList<String>();
      ArrayList<String> nonExistingStandbyTargets = new ArrayList<String>();
      String primarySystemName = plan.getPrimarySiteName();
      String standbySystemName = plan.getStandbySiteName();
      ArrayList<String> primarySiteTargetNames = new ArrayList<String>();
      ArrayList<String> standbySiteTargetNames = new ArrayList<String>();
      Site primarySite = targetManager.getSiteByTargetName(primarySystemName);
      Site standbySite = targetManager.getSiteByTargetName(standbySystemName);
      // Member sets match those of the Plan overload of the new-target check.
      primarySiteTargetNames.addAll(primarySite.getTargetNamesSkipDataGuardTargetsRepo());
      standbySiteTargetNames.addAll(standbySite.getAllNonHostTargetNamesRepo());
      /**
       * Compare the targets configured in the plan steps for each site with the target lists fetched from the site.
       */
      List<String> primarySiteConfiguredTargetNames = getAllTargetNames(plan.getSteps(), plan.getPrimarySiteId());
      List<String> standbySiteConfiguredTargetNames = getAllTargetNames(plan.getSteps(), plan.getStandbySiteId());
      for (String primaryTargetName : primarySiteConfiguredTargetNames) {
        if (!primarySiteTargetNames.contains(primaryTargetName) && !nonExistingPrimaryTargets.contains(primaryTargetName)) {
          nonExistingPrimaryTargets.add(primaryTargetName);
        }
      }
      for (String standbyTargetName : standbySiteConfiguredTargetNames) {
        if (!standbySiteTargetNames.contains(standbyTargetName) && !nonExistingStandbyTargets.contains(standbyTargetName)) {
          nonExistingStandbyTargets.add(standbyTargetName);
        }
      }
      ExecutionData execData = this.execContext.getExecutionData();
      if (nonExistingPrimaryTargets.size() != 0) {
        addTarget(execData, nonExistingPrimaryTargets, TargetListType.PRECHECK_DELETED_TARGET, primarySystemName);
        targetsNotFoundErrMsg = SiteGuardMsgFormatter.formatMsg("EM_03782", nonExistingPrimaryTargets.toString(), primarySystemName);
      }
      if (nonExistingStandbyTargets.size() != 0) {
        addTarget(execData, nonExistingStandbyTargets, TargetListType.PRECHECK_DELETED_TARGET, standbySystemName);
        targetsNotFoundErrMsg = targetsNotFoundErrMsg + " " + SiteGuardMsgFormatter.formatMsg("EM_03782", nonExistingStandbyTargets.toString(), standbySystemName);
      }
    }
  }

  /**
   * Builds a list without repeats of the names configured under one prefix, from three sources:
   * ALL_TARGET entry names, the TARGET_NAME properties of the DATABASE list, and the TARGET_NAME
   * properties of the DATABASE list kept under each cluster database entry. For ALL_TARGET [a, b]
   * and DATABASE [b, c] the result is [a, b, c].
   */
  private ArrayList<String> getAllTargetNames(ConfigData configData, String prefix) throws Exception {
    ArrayList<String> allTargetNames = new ArrayList<String>();
    TargetList allTargetList = ProcedureHelper.getTargetList(configData, TargetListType.ALL_TARGET, prefix);
    if (null != allTargetList) {
      List<String> allTargets = getTargetNames(allTargetList);
      for (String target : allTargets) {
        if (!allTargetNames.contains(target)) {
          allTargetNames.add(target);
        }
      }
    }
    TargetList roleReversalDatabaseList = ProcedureHelper.getTargetList(configData, TargetListType.DATABASE, prefix); // add
                                                                                                                      // databases
                                                                                                                      // under the
                                                                                                                      // given
                                                                                                                      // prefix
    if (null != roleReversalDatabaseList) {
      List<String> dbTargets = getDatabaseTargetNames(roleReversalDatabaseList);
      for (String db : dbTargets) {
        if (!allTargetNames.contains(db)) {
          allTargetNames.add(db);
        }
      }
    }
    // Cluster databases are expanded through lists keyed by each cluster entry rather than by the
    // prefix.
    TargetList clusterDatabaseTargetList = ProcedureHelper.getTargetList(configData, TargetListType.ALL_RAC_DATABASE_LIST, prefix);
    if (null != clusterDatabaseTargetList) {
      List<Target> clusterDatabaseList = clusterDatabaseTargetList.getValues();
      for (Target clusterDatabaseTarget : clusterDatabaseList) {
        TargetList racInstaceTargetList = ProcedureHelper.getTargetList(configData, TargetListType.DATABASE, clusterDatabaseTarget);
        if (null != racInstaceTargetList) {
          List<String> allDbTargets = getDatabaseTargetNames(racInstaceTargetList);
          for (String db : allDbTargets) {
            if (!allTargetNames.contains(db)) {
              allTargetNames.add(db);
            }
          }
        }
      }
    }
    return allTargetNames;
  }

  /**
   * Reads each entry's TARGET_NAME property rather than its name; an entry without that property
   * contributes an empty string.
   */
  private ArrayList<String> getDatabaseTargetNames(TargetList targetList) throws Exception {
    ArrayList<String> targetNames = new ArrayList<String>();
    if (null != targetList) {
      List<Target> list = targetList.getValues();
      for (Target target : list) {
        String targetName = getProperty(target, PropertyType.TARGET_NAME);
        targetNames.add(targetName);
      }
    }
    return targetNames;
  }

  /**
   * Uses the entry names directly and keeps duplicates and order.
   */
  private ArrayList<String> getTargetNames(TargetList targetList) throws Exception {
    ArrayList<String> targetNames = new ArrayList<String>();
    if (null != targetList) {
      List<Target> list = targetList.getValues();
      for (Target target : list) {
        String targetName = target.getName();
        targetNames.add(targetName);
      }
    }
    return targetNames;
  }

  /**
   * Lists the names that the plan steps of one site configure, skipping script steps. Duplicates
   * are kept, and callers only test membership.
   */
  private List<String> getAllTargetNames(List<PlanDetails> steps, long siteId) throws Exception {
    ArrayList<String> allTargetNames = new ArrayList<String>();
    if (CollectionUtil.isEmpty(steps)) {
      return allTargetNames;
    }
    for (PlanDetails step : steps) {
      if (step.getSiteId() != siteId) {
        continue;
      }
      if (!StringUtil.isEmpty(step.getScriptId())) {
        // exclude scripts
        continue;
      }
      // A database operation step with a parent name contributes the parent, so two instance steps
      // under one cluster database both add the cluster name; the "Database" test is a
      // case-sensitive substring match.
      if (step.getOperationTypeStr().contains("Database") && StringUtil.isNotEmpty(step.getParentTargetName())) {
        allTargetNames.add(step.getParentTargetName());
      } else {
        allTargetNames.add(step.getTargetName());
      }
    }
    return allTargetNames;
  }

  /**
   * Finds the property by name without regard to case and returns its actual scalar value; returns
   * an empty string for a null target or an absent property. The value is cast to ScalarValue, so
   * a property of another kind throws ClassCastException.
   */
  private String getProperty(Target target, PropertyType propertyType) throws Exception {
    String property = "";
    if (null != target) {
      Set<String> names = target.getPropertyNames();
      for (String propName : names) {
        if (propName.equalsIgnoreCase(propertyType.value())) {
          ScalarValue value = (ScalarValue) target.getProperty(propName);
          property = value.getActualValue();
        }
      }
    }
    return property;
  }

  /**
   * Replaces the named property with a new scalar value; target must not be null.
   */
  private void setProperty(Target target, PropertyType propertyType, String value) throws Exception {
    ScalarValue scalarVal = getScalarValue(value);
    target.setProperty(propertyType.value(), scalarVal);
  }

  /**
   * Builds a new scalar value holding the given string, with null stored as the empty string. It
   * needs execContext set by execute, since the engine is built on the context's connection.
   */
  private ScalarValue getScalarValue(String value) throws Exception {
    ScalarValue scalarValue = null;
    String valueString = "";
    if (null != value) {
      valueString = value;
    }
    // Create the scalar value through the procedure configuration manager
    ProcedureEngine procedureEngine = new ProcedureEngine(this.execContext.getConnection());
    ProcedureConfigurationManager pConfigMgr = procedureEngine.getProcedureConfigManager();
    scalarValue = pConfigMgr.createScalarValue();
    scalarValue.setActualValue(valueString);
    return scalarValue;
  }
}

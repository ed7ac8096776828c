/*
 * Submits SiteGuard operation plans, prechecks and health checks to the job procedure framework,
 * and answers whether a site is busy or a plan may run. Status queries gather the SiteGuard
 * executions that are executing, scheduled or waiting for action, and read the site names from
 * their submission data. A submission looks up a plan's configuration GUID and plan ID through
 * OperationPlanDAO, loads the stored procedure configuration, refreshes target properties and
 * runtime options, renames and saves the configuration, adjusts it, submits it and writes an
 * operation log entry. Health checks are prechecks with a schedule, recorded by HealthCheckDAO
 * against the plan ID. Elsewhere, methods here treat a plan ID of 0 as an unknown plan.
 */
package oracle.sysman.ai.siteguard.model.manager;

import java.sql.Connection;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.ai.siteguard.model.dao.HealthCheckDAO;
import oracle.sysman.ai.siteguard.model.dao.OperationLogDAO;
import oracle.sysman.ai.siteguard.model.dao.OperationPlanDAO;
import oracle.sysman.ai.siteguard.model.dao.SiteDAO;
import oracle.sysman.ai.siteguard.model.exception.ConfigurationException;
import oracle.sysman.ai.siteguard.model.exception.DataAccessException;
import oracle.sysman.ai.siteguard.model.exception.SiteGuardProcedureException;
import oracle.sysman.ai.siteguard.model.helper.ProcedureHelper;
import oracle.sysman.ai.siteguard.model.logger.util.SiteGuardMsgFormatter;
import oracle.sysman.ai.siteguard.model.populator.PreCheckPopulator;
import oracle.sysman.ai.siteguard.model.procedure.ProcedureEngine;
import oracle.sysman.ai.siteguard.model.security.SecurityUtil;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.pojo.db.OperationType;
import oracle.sysman.ai.siteguard.pojo.db.SiteType;
import oracle.sysman.ai.siteguard.pojo.plan.OperationSubmissionOptions;
import oracle.sysman.ai.siteguard.pojo.plan.Plan;
import oracle.sysman.ai.siteguard.pojo.plan.PlanExecutionStatus;
import oracle.sysman.ai.siteguard.pojo.procedure.ProcedureVariableType;
import oracle.sysman.ai.siteguard.pojo.procedure.PropertyType;
import oracle.sysman.ai.siteguard.pojo.procedure.TargetListType;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialRuntimeException;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.ProcedureType;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Each method that reaches the procedure framework builds its helpers from the connection given to
 * the constructor, while the DAOs are created with no connection argument.
 */
public class ExecutionManager {
	
	/**
	 * Entering and exiting traces are guarded by isFinerEnabled, so their argument arrays are only
	 * built when that level is on.
	 */
	private static Logger LOGGER = Logger.getLogger(ExecutionManager.class);
	
	/**
	 * Kept for the object's lifetime and passed to every ProcedureManagerFactory, ProcedureEngine,
	 * TargetManager, RuntimeManager and ProcedureHelper call; no method here closes it.
	 */
	private Connection connection = null;
	
	public ExecutionManager(Connection conn) {
		connection = conn;
	}
	
	/**
	 * Collects the site names of every SiteGuard execution that is executing, scheduled or waiting
	 * for action and whose procedure name matches procName ignoring case. It then tests systemName
	 * against that collection. Each call queries the framework again, so getPlanExecutionStatus
	 * can run up to twelve of these queries in one call.
	 */
	public boolean isRunning(String systemName, String procName) throws Exception {
		boolean isRunning = false;
		ArrayList<String> activeSites = new ArrayList<String>();
		ProcedureManager pMgr = ProcedureManagerFactory.instance(connection).getManager();
		
		// Limits the search to executions of the SiteGuard procedure type.
		ProcedureType pt = pMgr.getProcedureType("SiteGuard");
		
		List<ProcedureExecutionInfo> procExecRunningInfos = null;
		List<ProcedureExecutionInfo> procExecScheduledInfos = null;
		List<ProcedureExecutionInfo> procExecActionRequiredInfos = null;
		
		// One query per status; the three results are merged below and handled the same way.
		procExecRunningInfos = pMgr.getProcedureExecutionInfos(pt, null, null, null, Status.EXECUTING);
		procExecScheduledInfos = pMgr.getProcedureExecutionInfos(pt, null, null, null, Status.SCHEDULED);
		procExecActionRequiredInfos = pMgr.getProcedureExecutionInfos(pt, null, null, null, Status.ACTION_REQUIRED);
		
		ArrayList<ProcedureExecutionInfo> procExecInfos = new ArrayList<ProcedureExecutionInfo>();
		procExecInfos.addAll(procExecRunningInfos);
		procExecInfos.addAll(procExecScheduledInfos);
		procExecInfos.addAll(procExecActionRequiredInfos);		
		
		Iterator<ProcedureExecutionInfo> itr = procExecInfos.iterator();		
		ProcedureExecutionInfo execInfo = null;
		String procedureName = null;
		
		while (itr.hasNext()) {
			execInfo = itr.next();
			// Each execution is fetched by its GUID so the submission data it started with,
			// procedure and variables, can be read.
			ProcedureExecution procedureExecution = pMgr.getExecution(execInfo.getGUID());
			ConfigData configData = procedureExecution.getSubmissionData();
			procedureName = configData.getProcedure().getName();
			
			// Only executions of the requested procedure count, compared ignoring case.
			if (procedureName.equalsIgnoreCase(procName)) {
				// Switchover and failover act on two sites, so both names are recorded. For
				// example, a running switchover between A and B makes isRunning true for A and for
				// B.
				if (procName.equalsIgnoreCase("SwitchoverSite") || 
					procName.equalsIgnoreCase("FailoverSite")) {	
					
					String primarySystemName = ProcedureHelper.getVariable(configData, ProcedureVariableType.PRIMARY_SITE_NAME.value());
					String standbySystemName = ProcedureHelper.getVariable(configData, ProcedureVariableType.STANDBY_SITE_NAME.value());
					activeSites.add(primarySystemName);
					activeSites.add(standbySystemName);
					
				} else {
					// Every other procedure contributes the single site name held in its site
					// variable.
					String siteName = ProcedureHelper.getVariable(configData, ProcedureVariableType.SITE_NAME.value());
					activeSites.add(siteName);							
				}
							
			}
		}
		
		// The site-name test is exact and case-sensitive, unlike the procedure-name test above.
		if (activeSites.contains(systemName)) {
			isRunning = true;
		}
		
		return isRunning;
	}
	
	/**
	 * Returns the first blocking condition found for the plan, or null when none of the checks
	 * applies. The checks are tried in a fixed order and stop at the first hit. So when two
	 * operations are active on the same site, the one earlier in the chain is reported.
	 */
	public PlanExecutionStatus getPlanExecutionStatus(String planName) throws Exception {
		
		PlanExecutionStatus planExecutionStatus = null;
		String systemName = null;
		
		// The new instance is not kept; getOperationPlan is called statically right after it.
		new OperationPlanManager(connection);
		Plan plan = OperationPlanManager.getOperationPlan(planName);
		
		// Two-site operations check both sites. Every other operation type checks only the plan's
		// own system and adds role rules for validation.
		if (plan.getOperationType().equals(OperationType.SWITCHOVER) || 
			plan.getOperationType().equals(OperationType.FAILOVER)) {
			
			// Site names are taken with reversed roles to detect an already completed role change
			systemName = plan.getStandbySiteName();
			String standbySystemName = plan.getPrimarySiteName();
			
			// Checking roles
			SiteDAO siteDAO = new SiteDAO();
			// The plan's standby is read first, so the role test below is true only when the roles
			// have already swapped.
			SiteType primarySiteType = siteDAO.getRole(systemName);
			SiteType standbySiteType = siteDAO.getRole(standbySystemName);
			
			// Example: a switchover plan from A (primary) to B (standby) sets systemName to B and
			// standbySystemName to A. If getRole gives PRIMARY for B and STANDBY for A,
			// ROLES_ALREADY_REVERSED is returned without any execution query.
			if (primarySiteType.equals(SiteType.PRIMARY) && standbySiteType.equals(SiteType.STANDBY)) {
				planExecutionStatus = PlanExecutionStatus.ROLES_ALREADY_REVERSED;
			} else if (primarySiteType.equals(SiteType.VALIDATE_STANDBY) || standbySiteType.equals(SiteType.VALIDATE_STANDBY)) {
				// Either site being open for validation blocks a switchover or failover, before
				// any running execution is looked up.
				planExecutionStatus = PlanExecutionStatus.ILLEGAL_STATE_TRANSITION;
			} else if (isRunning(systemName, "SwitchoverSite") || isRunning(standbySystemName, "SwitchoverSite")) {
				// Each isRunning pair checks the same procedure on both sites. A hit on either
				// site is enough.
				planExecutionStatus = PlanExecutionStatus.SWITCHOVER_IN_PROGRESS;
			} else if (isRunning(systemName, "FailoverSite") || isRunning(standbySystemName, "FailoverSite")) {
				planExecutionStatus = PlanExecutionStatus.FAILOVER_IN_PROGRESS;
			} else if (isRunning(systemName, "StartSite") || isRunning(standbySystemName, "StartSite")) {
				planExecutionStatus = PlanExecutionStatus.START_IN_PROGRESS;
			} else if (isRunning(systemName, "StopSite") || isRunning(standbySystemName, "StopSite")) {
				planExecutionStatus = PlanExecutionStatus.STOP_IN_PROGRESS;
			} else if (isRunning(systemName, "OpenForValidation") || isRunning(standbySystemName, "OpenForValidation")) {
				planExecutionStatus = PlanExecutionStatus.OPEN_FOR_VALIDATION_IN_PROGRESS;
			} else if (isRunning(systemName, "RevertToStandby") || isRunning(standbySystemName, "RevertToStandby")) {
				planExecutionStatus = PlanExecutionStatus.REVERT_TO_STANDBY_IN_PROGRESS;
			}		
			
		} else {			
			// Single-site plans name their system directly.
			systemName = plan.getSystemName();
			
			// Checking roles
			SiteDAO siteDAO = new SiteDAO();
			// The role is read up front but used only after every running check has failed.
			SiteType siteType = siteDAO.getRole(systemName);
			
			// A running operation of any kind on this site takes priority over the role rules
			// below.
			if (isRunning(systemName, "SwitchoverSite")) {
				planExecutionStatus = PlanExecutionStatus.SWITCHOVER_IN_PROGRESS;
			} else if (isRunning(systemName, "FailoverSite")) {
				planExecutionStatus = PlanExecutionStatus.FAILOVER_IN_PROGRESS;
			} else if (isRunning(systemName, "StartSite")) {
				planExecutionStatus = PlanExecutionStatus.START_IN_PROGRESS;
			} else if (isRunning(systemName, "StopSite")) {
				planExecutionStatus = PlanExecutionStatus.STOP_IN_PROGRESS;
			} else if (isRunning(systemName, "OpenForValidation")) {
				planExecutionStatus = PlanExecutionStatus.OPEN_FOR_VALIDATION_IN_PROGRESS;
			} else if (isRunning(systemName, "RevertToStandby")) {
				planExecutionStatus = PlanExecutionStatus.REVERT_TO_STANDBY_IN_PROGRESS;
			} else if (plan.getOperationType().equals(OperationType.OPEN_FOR_VALIDATION) && 
					   !siteType.equals(SiteType.STANDBY)) {
				// Open for validation is allowed only from the STANDBY role.
				planExecutionStatus = PlanExecutionStatus.ILLEGAL_STATE_TRANSITION;
			} else if (plan.getOperationType().equals(OperationType.REVERT_TO_STANDBY) &&
					  !siteType.equals(SiteType.VALIDATE_STANDBY)) {
				// Revert to standby is allowed only from VALIDATE_STANDBY. For other operation
				// types no role rule applies, and the result stays null when nothing is running.
				planExecutionStatus = PlanExecutionStatus.ILLEGAL_STATE_TRANSITION;
			}
			
		}
		
		return planExecutionStatus;
	}	
	
	/**
	 * Resolves the plan name to its stored configuration GUID and plan ID, loads that
	 * configuration and hands all of it to the five-argument updateAndSubmitPlan, which submits a
	 * copy. Returns the new execution GUID.
	 */
	public String submitPlanNonRepo(String planName, OperationSubmissionOptions runtimeOptions) throws SiteGuardProcedureException, Exception {
		
		if (LOGGER.isFinerEnabled()) {
			LOGGER.entering("ExecutionManager", "submitPlan(String planName, OperationSubmissionOptions runtimeOptions)", new Object[]{String.valueOf(Thread.currentThread().getId()), planName, runtimeOptions});
		}
		
		ProcedureConfiguration procedureConfigObj = null;
		String procedureConfigGuid = null;
		String executionGuid = null;
				
		long planId = 0;
		
		// Getting procedureConfigGuid, plan ID and procedureConfigObj
		try {
			OperationPlanDAO operationPlanDAO = new OperationPlanDAO();
			procedureConfigGuid = operationPlanDAO.getConfigGuid(planName);
			planId = operationPlanDAO.getPlanId(planName);
			
			ProcedureEngine procedureEngine = new ProcedureEngine(connection);
			procedureConfigObj = procedureEngine.retrieveProcedureConfiguration(procedureConfigGuid);
		} catch (Exception e) {
			// A failure in any of the three lookups is logged and rethrown as a
			// ConfigurationException wrapping the original.
			LOGGER.severe(SiteGuardMsgFormatter.formatMsg("EM-03760", e.getMessage()), e);	
			e.printStackTrace();
			throw new ConfigurationException(e);
		}
		
		try {		
			executionGuid = updateAndSubmitPlan(planName, procedureConfigObj, runtimeOptions, procedureConfigGuid, planId);
		} catch (SiteGuardProcedureException pe) {
			pe.printStackTrace();
			throw pe;
		} catch (Exception e) {
			e.printStackTrace();
			LOGGER.severe("Operation Plan Submit failed", e);
			throw e;
		}
		
		if (LOGGER.isFinerEnabled()) {
			LOGGER.exiting("ExecutionManager", "submitPlanNonRepo(String planName, OperationSubmissionOptions runtimeOptions)");
		}
		return executionGuid;
	}
	
	/**
	 * Refreshes dynamic target properties and runtime options on the loaded configuration, then
	 * renames, adjusts and submits a copy of it. The copy is deleted after submission unless
	 * stopPrimary is set, in which case it stays saved. Repository errors become
	 * ConfigurationException and framework errors become SiteGuardProcedureException.
	 */
	public String updateAndSubmitPlan(String planName, ProcedureConfiguration procedureConfigObj, OperationSubmissionOptions runtimeOptions, String procedureConfigGuid,
			long planId) throws SiteGuardProcedureException, ConfigurationException, Exception {
				
		if (LOGGER.isFinerEnabled()) {
			LOGGER.entering("ExecutionManager", "UpdateAndSubmitPlan(planName, procedureConfigObj, runtimeOptions, procedureConfigGuid)", new Object[]{String.valueOf(Thread.currentThread().getId()), planName, procedureConfigGuid});
		}
		
		TargetManager targetMgr = new TargetManager(connection);
		
		// Reloading dynamic properties before submission
		targetMgr.reloadDynamicProperties(procedureConfigObj);		
		
		RuntimeManager runtimeManager = new RuntimeManager(connection);
		// Also runs before the copy, so the copy inherits the updated options. The later call made
		// after enablePrimary passes false instead of true.
		runtimeManager.updatePlan(procedureConfigObj, planId, runtimeOptions, true);
				
		/*
		 * Submitting procedure
		 */
		String executionGuid = null;
		OperationLogDAO operationLogDAO = new OperationLogDAO();
		try {
			ProcedureEngine procedureEngine = new ProcedureEngine(connection);
			// The renaming, primary enabling and precheck clearing below all act on
			// newProcConfigObj, not on procedureConfigObj.
			ProcedureConfiguration newProcConfigObj = procedureEngine.getProcedureManager().copyProcedureConfiguration(procedureConfigObj, true);
			// Appending the current epoch milliseconds gives each copy a new name, so submissions
			// made in different milliseconds never share one.
			newProcConfigObj.setName(newProcConfigObj.getName() + System.currentTimeMillis());
			// The copy is saved before it is changed and submitted.
			procedureEngine.saveProcedureConfiguration(newProcConfigObj);
			
			// Enabling primary if stopPrimary is selected
			final Boolean stopPrimary = runtimeOptions.getStopPrimary();
			// A null stopPrimary counts as false.
			final boolean stopPrimaryBool = stopPrimary != null && stopPrimary.equals(Boolean.TRUE);			
			// When set, primary targets of failover plans are enabled, and the runtime options are
			// applied to the changed copy once more.
			if( stopPrimaryBool ){
				enablePrimary(newProcConfigObj);
				// save plan again
				runtimeManager.updatePlan(newProcConfigObj, planId, runtimeOptions, false);
			}
			
			// Removing all custom prechecks
			disableCustomPrechecks(newProcConfigObj);
			
			// Submitting procedure
			executionGuid = procedureEngine.getProcedureManager().submitProcedure(newProcConfigObj, 
					ProcedureHelper.createExecutionName(planName, null));
									
			// This Plan only carries data for the operation log: the plan name, the source
			// configuration GUID, the new execution GUID and the submitting user.
			Plan plan = new Plan();
			plan.setPlanName(planName);
			plan.setConfigurationGuid(procedureConfigGuid);
			plan.setExecutionGuid(executionGuid);		
			plan.setCreatedBy(SecurityUtil.getCurrentUser());
			
			LOGGER.info(SiteGuardMsgFormatter.formatMsg("EM-03755", executionGuid),new Object[]{});
			operationLogDAO.saveOperationLog(plan);	
			
			// The saved copy is deleted only after the execution is submitted and logged. With
			// stopPrimary it is kept.
			if (!stopPrimaryBool) {
				// Deleting procedure configuration
				procedureEngine.getProcedureManager().deleteProcedureConfiguration(newProcConfigObj.getGUID());
			}
		} catch (DataAccessException de) {
			// Repository errors from saving or logging surface as ConfigurationException.
			LOGGER.severe(SiteGuardMsgFormatter.formatMsg("EM-03758", de.getMessage()), de);			
			throw new ConfigurationException(de);
		} catch (PAFException pafe) {
			LOGGER.severe(SiteGuardMsgFormatter.formatMsg("EM-03759", pafe.getMessage()), pafe);
			// Only the cause's message is passed on. A PAFException with no cause passes on its own
			// message.
			throw new SiteGuardProcedureException(pafe.getCause() != null ? pafe.getCause().getMessage() : pafe.getMessage());
		}
		
		if (LOGGER.isFinerEnabled()) {
			LOGGER.exiting("ExecutionManager", "UpdateAndSubmitPlan(planName, procedureConfigObj, runtimeOptions, procedureConfigGuid)");
		}
		
		return executionGuid;
	}
	
	/**
	 * Loads the complete plan and makes a CDP copy of it through CDPManager. It submits that copy
	 * with the Plan overload, then deletes the CDP by its configuration GUID. The delete runs only
	 * after a submission that returns normally.
	 */
	private String submitPlanRepo(String planName, OperationSubmissionOptions runtimeOptions) throws SiteGuardProcedureException, Exception {				
		if (LOGGER.isFinerEnabled()) {
			LOGGER.entering("ExecutionManager", "submitPlanRepo(String planName, OperationSubmissionOptions runtimeOptions)", new Object[]{planName, runtimeOptions});
		}
		
		// Creating CDP		
		OperationPlanRepoManager planManager = new OperationPlanRepoManager(connection);
		Plan plan = planManager.getCompleteOperationPlan(planName);		
		
		CDPManager cdpManager = new CDPManager(connection);
		Plan newPlan = cdpManager.createOperationPlanCDP(plan);
		
		// Submitting plan
		String submitMessage = submitPlanRepo(newPlan, runtimeOptions);
				
		// Deleting CDP
		cdpManager.deleteOperationPlanCDP(newPlan.getConfigurationGuid());
		
		return submitMessage;
	}
	
	/**
	 * Loads the configuration named by the plan's configuration GUID and passes it to the
	 * four-argument updateAndSubmitPlan. That method edits and submits the loaded object itself.
	 * Returns the execution GUID.
	 */
	public String submitPlanRepo(Plan plan, OperationSubmissionOptions runtimeOptions) throws SiteGuardProcedureException, Exception {
		
		if (LOGGER.isFinerEnabled()) {
			LOGGER.entering("ExecutionManager", "submitPlanRepo(Plan plan, OperationSubmissionOptions runtimeOptions)", new Object[]{plan, runtimeOptions});
		}
		
		ProcedureConfiguration procedureConfigObj = null;
		String executionGuid = null;
		
		try {
			ProcedureEngine procedureEngine = new ProcedureEngine(connection);
			// Any load failure is logged and wrapped as a ConfigurationException, as in
			// submitPlanNonRepo.
			procedureConfigObj = procedureEngine.retrieveProcedureConfiguration(plan.getConfigurationGuid());
		} catch (Exception e) {
			LOGGER.severe(SiteGuardMsgFormatter.formatMsg("EM-03760", e.getMessage()), e);
			e.printStackTrace();
			throw new ConfigurationException(e);
		}
		
		try {		
			executionGuid = updateAndSubmitPlan(plan.getPlanName(),	procedureConfigObj, runtimeOptions, plan.getPlanId());
		} catch (SiteGuardProcedureException pe) {
			pe.printStackTrace();
			throw pe;
		} catch (Exception e) {
			e.printStackTrace();
			LOGGER.severe("Operation Plan Submit failed", e);
			throw e;
		}
		
		if (LOGGER.isFinerEnabled()) {
			LOGGER.exiting("ExecutionManager", "submitPlanRepo(String planName, OperationSubmissionOptions runtimeOptions)");
		}
		
		return executionGuid;
	}
	
	/**
	 * Follows the same steps as the five-argument version, but renames, saves, adjusts and submits
	 * the given configuration object itself. Nothing is copied and nothing is deleted afterwards.
	 * The operation log records the plan ID rather than a configuration GUID.
	 */
	public String updateAndSubmitPlan(String planName, ProcedureConfiguration procedureConfigObj,
			OperationSubmissionOptions runtimeOptions, long planId) throws SiteGuardProcedureException, ConfigurationException, Exception {
		
		if (LOGGER.isFinerEnabled()) {
			LOGGER.entering("ExecutionManager", "UpdateAndSubmitPlan(planName, procedureConfigObj, runtimeOptions, procedureConfigGuid)", new Object[]{planName, planId});
		}
		
		TargetManager targetMgr = new TargetManager(connection);
		
		// Reloading dynamic properties before submission
		targetMgr.reloadDynamicProperties(procedureConfigObj);		
		
		RuntimeManager runtimeManager = new RuntimeManager(connection);
		runtimeManager.updatePlan(procedureConfigObj, planId, runtimeOptions, true);
		
		/*
		 * Submitting procedure
		 */
		String executionGuid = null;
		OperationLogDAO operationLogDAO = new OperationLogDAO();
		try {
			
			ProcedureEngine procedureEngine = new ProcedureEngine(connection);
			// Renames the passed object in place and saves it under the new name.
			procedureConfigObj.setName(procedureConfigObj.getName() + System.currentTimeMillis());
			procedureEngine.saveProcedureConfiguration(procedureConfigObj);
			
			// Enabling primary if stopPrimary is selected
			final Boolean stopPrimary = runtimeOptions.getStopPrimary();
			final boolean stopPrimaryBool = stopPrimary != null && stopPrimary.equals(Boolean.TRUE);
			if( stopPrimaryBool ){
				// As in the other overload, primary targets are enabled only when stopPrimary is
				// true, and only for failover plans.
				enablePrimary(procedureConfigObj);
				// save plan again
				runtimeManager.updatePlan(procedureConfigObj, planId, runtimeOptions, false);
			}
			
			// Removing all custom prechecks
			disableCustomPrechecks(procedureConfigObj);
			
			// Submitting procedure
			executionGuid = procedureEngine.getProcedureManager().submitProcedure(procedureConfigObj, 
					ProcedureHelper.createExecutionName(planName, null));
									
			Plan plan = new Plan();
			plan.setPlanName(planName);
			// The log entry is keyed by plan ID; no configuration GUID is set on it here.
			plan.setPlanId(planId);
			plan.setExecutionGuid(executionGuid);		
			plan.setCreatedBy(SecurityUtil.getCurrentUser());
			
			LOGGER.info(SiteGuardMsgFormatter.formatMsg("EM-03755", executionGuid),new Object[]{});
			operationLogDAO.saveOperationLog(plan);	
			
		} catch (DataAccessException de) {
			LOGGER.severe(SiteGuardMsgFormatter.formatMsg("EM-03758", de.getMessage()), de);			
			throw new ConfigurationException(de);
		} catch (PAFException pafe) {
			LOGGER.severe(SiteGuardMsgFormatter.formatMsg("EM-03759", pafe.getMessage()), pafe);
			throw new SiteGuardProcedureException(pafe.getCause() != null ? pafe.getCause().getMessage() : pafe.getMessage());
		}
		
		if (LOGGER.isFinerEnabled()) {
			LOGGER.exiting("ExecutionManager", "UpdateAndSubmitPlan(planName, procedureConfigObj, runtimeOptions, procedureConfigGuid)");
		}
		
		return executionGuid;
	}
	
	/**
	 * Helper method to remove all custom prechecks from a procedure configuration.
	 */	
	private void disableCustomPrechecks(ProcedureConfiguration procConfig) {
		 
		ConfigData configData = procConfig.getConfigData();
		TargetList customPrecheckList = ProcedureHelper.getTargetList(configData, TargetListType.PRECHECK_CUSTOM_SCRIPT, "");
		
		// A configuration with no custom precheck list is left as it is.
		if (customPrecheckList == null) {
			return;
		}
		
		// Clears the list in place, so the configuration that is submitted carries no custom
		// precheck scripts.
		ProcedureHelper.clearTargetList(customPrecheckList);
	}
	
	/**
	 * Helper method to set the Enabled property to true for all primary site targets of a failover plan
	 */
	private void enablePrimary(ProcedureConfiguration procConfig) throws Exception{
		
		ConfigData configData = procConfig.getConfigData();
		
		// only applies to the failover usecase
		String usecase = ProcedureHelper.getVariable(configData, ProcedureVariableType.USE_CASE.value());		
		// The use case is compared ignoring case, so FAILOVER and Failover also qualify.
		if( !usecase.equalsIgnoreCase("failover") )
			return;
		
		// Visits each target list whose name starts with PrimarySite_. Null lists, null value
		// lists and null targets are skipped.
		List<TargetList> targetLists = ProcedureHelper.getTargetListWithPrefix(configData, "PrimarySite_");
		
		for (TargetList targetList : targetLists) {
			if (targetList == null) {
				continue;
			}
			List<Target> list = targetList.getValues();
			if( list == null)
				continue;
			for ( Target target : list) {
				
				if (target == null) {
					continue;
				}
				
				String targetName = target.getName();
				// A target whose name contains domain, case-sensitive, also has its linked admin
				// server and managed server lists enabled. For example, a target named X_domain
				// enables every admin and managed server listed for it.
				if( null != targetName && targetName.contains("domain") ){
					// for domain targets include adminserver and managed server targets
					TargetList adminServers = ProcedureHelper.getTargetList(configData, TargetListType.ADMIN_SERVER, target);
					if( adminServers != null ){
						List<Target> adminServerList = adminServers.getValues();
						if( adminServerList != null ){
							for ( Target adminServerTarget : adminServerList ) {							
								if (adminServerTarget == null) {
									continue;
								}
								// Servers get ENABLED set without first checking whether the
								// property exists, unlike the primary target itself below.
								ProcedureHelper.setProperty(adminServerTarget, PropertyType.ENABLED, Boolean.TRUE.toString(), connection);
							}	
						}
					}
					
					// Managed servers are found the same way as admin servers, by list type and
					// the domain target.
					TargetList managedServers = ProcedureHelper.getTargetList(configData, TargetListType.MANAGED_SERVER, target);
					if( managedServers != null ){
						List<Target> managedServerList = managedServers.getValues();
						if( managedServerList != null ){
							for ( Target managedServerTarget : managedServerList ) {							
								if (managedServerTarget == null) {
									continue;
								}
								ProcedureHelper.setProperty(managedServerTarget, PropertyType.ENABLED, Boolean.TRUE.toString(), connection);
							}	
						}
					}
				}
				
				// set enabled property of the target
				if( target.getPropertyNames().contains(PropertyType.ENABLED.value()) )
					ProcedureHelper.setProperty(target, PropertyType.ENABLED, Boolean.TRUE.toString(), connection);
			}					
		}	             
	
		
	}
	
	
	
	/**
	 * Builds a new precheck configuration from the plan's saved top-level configuration and
	 * submits it. With a schedule it becomes a health check, whose submission GUID is recorded
	 * against the plan ID. Returns the submission GUID, and every failure reaches the caller as
	 * SiteGuardProcedureException.
	 */
	public String submitPrechecks(String name, String configurationGuid, Schedule schedule, boolean notifyUser, String email, OperationSubmissionOptions runtimeOptions, boolean notifyOnFailure) throws SiteGuardProcedureException, Exception {		
		
		if (LOGGER.isFinerEnabled()) {
			LOGGER.entering("ExecutionManager", "submitPrechecks(planName, configurationGuid, schedule, notifyUser, email, runtimeOptions)", 
					new Object[]{String.valueOf(Thread.currentThread().getId()), name, configurationGuid, notifyUser, email, runtimeOptions});
		}
		
		String preCheckSubmissionGuid = null;
				
		
		try {
			
			// Creating procedure configuration object
			ProcedureConfiguration precheckProcedureConfig = null;
			// The fully qualified name keeps this SiteGuard type apart from the framework
			// ProcedureType imported above.
			oracle.sysman.ai.siteguard.pojo.procedure.ProcedureType precheckProcedureType = oracle.sysman.ai.siteguard.pojo.procedure.ProcedureType.PRECHECK_SITE;
			// The populator is bound to the connection, the configuration GUID and the precheck
			// type. Each add method below returns the configuration that the next step receives.
			PreCheckPopulator preCheckPopulator = new PreCheckPopulator(connection, configurationGuid, precheckProcedureType);			
			
			// Getting plan ID
			OperationPlanDAO operationPlanDAO = new OperationPlanDAO();
			long planId = operationPlanDAO.getPlanId(name);
						
			// Updating runtime options	
			ProcedureConfiguration savedTopLevelProcedureConfig = ProcedureHelper.getProcedureConfiguration(connection, configurationGuid);			
			
			RuntimeManager runtimeManager = new RuntimeManager(connection);
			// Runtime options are written into the saved top-level configuration before the
			// populator reads from it below.
			runtimeManager.updatePlan(savedTopLevelProcedureConfig, planId, runtimeOptions, false);
			
			
			// Starts from null. Each later step receives the previous step's result, so the steps
			// run in this order.
			precheckProcedureConfig = preCheckPopulator.addRuntimeOptionsToPrecheck(precheckProcedureConfig, savedTopLevelProcedureConfig);
			
			// Adding shell scripts
			precheckProcedureConfig = preCheckPopulator.addScriptConfiguration(precheckProcedureConfig, savedTopLevelProcedureConfig);			
			
			// Populating precheck jobs with database configuration
			precheckProcedureConfig = preCheckPopulator.addDatabaseToProcedureConfiguration(precheckProcedureConfig, savedTopLevelProcedureConfig, runtimeOptions);
			
			//submission name suffix
			String suffix = null;			
			
			// A schedule makes this a health check, otherwise a one-time precheck
			if (schedule != null) {
				// Only scheduled submissions get a row in the health check table, further below.
				precheckProcedureConfig.setSchedule(schedule);
				suffix = "Healthcheck";
			} else {
				suffix = "Precheck";
			}		
						
			// Storage scripts are added after the schedule decision and before variables are
			// filled.
			precheckProcedureConfig = preCheckPopulator.addStorageScriptConfiguration(precheckProcedureConfig, savedTopLevelProcedureConfig);	
			
			// Update variables
			ConfigData configData = precheckProcedureConfig.getConfigData();
			// Required PreCheckSite variables are filled once all other content has been added.
			runtimeManager.updateAllRequiredVariables("PreCheckSite", configData);
					
			// Set notification email address
			preCheckPopulator.updateNotificationEmailAddress(precheckProcedureConfig, notifyUser, email, notifyOnFailure);	
			
			// Unconditionally setting schemaUpdate flag to true
			preCheckPopulator.setSchemaUpdateFlag(precheckProcedureConfig, true);
			
			// Setting plan ID
			preCheckPopulator.updatePlanId(precheckProcedureConfig, planId);
						
			// Submitting procedure			
			ProcedureEngine procedureEngine = new ProcedureEngine(connection);
			// The execution name combines the plan name with the Healthcheck or Precheck suffix
			// chosen above.
			preCheckSubmissionGuid = procedureEngine.getProcedureManager().submitProcedure(precheckProcedureConfig, ProcedureHelper.createExecutionName(name, suffix));			
			
			/*
			 * Populating health check table in repo if health check
			 */
			if (schedule != null) {
				// Keyed by plan ID. Every health check lookup in this class reads this row.
				HealthCheckDAO healthcheckDAO = new HealthCheckDAO();
				healthcheckDAO.saveHealthcheck(planId, preCheckSubmissionGuid);
			}
					
		} catch (PAFException pafe) {
			pafe.printStackTrace();
			// Only the cause's message is passed on, or the exception's own message when it has no
			// cause.
			throw new SiteGuardProcedureException(pafe.getCause() != null ? pafe.getCause().getMessage() : pafe.getMessage());
		} catch (CredentialRuntimeException cre) {
			cre.printStackTrace();
			// As with PAFException, a credential error with no cause passes on its own
			// message.
			throw new SiteGuardProcedureException(cre.getCause() != null ? cre.getCause().getMessage() : cre.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			// Any other failure, including DAO and populator errors, becomes a
			// SiteGuardProcedureException carrying only its message.
			throw new SiteGuardProcedureException(e.getMessage());
		}
		
		if (LOGGER.isFinerEnabled()) {
			LOGGER.exiting("ExecutionManager", "submitPrechecks(planName, configurationGuid, schedule, notifyUser, email, runtimeOptions)");
		}
		
		return preCheckSubmissionGuid;
	}
	
	/**
	 * Returns the health check GUIDs of the named plans in list order. Plans with ID 0 or with no
	 * recorded health check are skipped. A recorded GUID with no execution behind it throws
	 * instead of being skipped.
	 */
	public List<String> getHealthCheckGuidListByPlanList(List<String> planNamesList) throws Exception {
		
		if (LOGGER.isFinerEnabled()) {
			LOGGER.entering("ExecutionManager", "getAllHealthCheckGUIDsByPlans(list)", new Object[]{String.valueOf(Thread.currentThread().getId())});
		}
		
		List<String> healthCheckGuidList = new ArrayList<String>();
		String healthcheckGuid = null;
		
		OperationPlanDAO operationPlanDAO = new OperationPlanDAO();
		HealthCheckDAO healthcheckDAO = new HealthCheckDAO();
		
		for (String planName : planNamesList) {
			
			// Getting plan ID from plan name
			long planId = operationPlanDAO.getPlanId(planName);
			
			// A plan ID of 0 is treated as no such plan.
			if (planId == 0) {
				continue;
			}
			
			// Getting healthcheck GUID
			healthcheckGuid = healthcheckDAO.getHealthcheckGuid(planId);
			
			if (healthcheckGuid == null) {
				continue;
			}	
			
			SecurityUtil.getCurrentUser();		
			
			ProcedureEngine procedureEngine = new ProcedureEngine(connection);
			ProcedureManager procedureManger = procedureEngine.getProcedureManager();
			// Confirms that the recorded submission still has an execution in the framework.
			ProcedureExecution procedureExecution = procedureManger.getExecutionBySubmissionID(healthcheckGuid);
			
			if (procedureExecution == null) {
				throw new Exception("Could not access execution data for health check GUID " + healthcheckGuid + " for plan " + planName);
			}
			
			healthCheckGuidList.add(healthcheckGuid);				
		}
		
		return healthCheckGuidList;
	}
	
	/**
	 * This method will stop healthcheck based on the plan name. 
	 * 
	 * @param planName The name of the plan
	 * @throws Exception
	 * 
	 * @return boolean true if successful
	 */
	public boolean stopHealthCheck(String planName) throws Exception {
		
		if (LOGGER.isFinerEnabled()) {
			LOGGER.entering("ExecutionManager", "stopHealthCheck(name)", new Object[]{String.valueOf(Thread.currentThread().getId()), planName});
		}
		
		// Getting plan ID from plan name
		OperationPlanDAO operationPlanDAO = new OperationPlanDAO();
		long planId = operationPlanDAO.getPlanId(planName);
		
		// Returns false for an unknown plan or a plan with no recorded health check. Otherwise it
		// returns true once stopHealthCheckByGuid returns, which either returns true or throws.
		if (planId == 0) {
			return false;
		}
		
		// Getting healthcheck GUID
		HealthCheckDAO healthcheckDAO = new HealthCheckDAO();
		String healthcheckGuid = healthcheckDAO.getHealthcheckGuid(planId);
		
		if (healthcheckGuid == null) {
			return false;
		}
		
		// Stopping check
		stopHealthCheckByGuid(healthcheckGuid);		
		
		if (LOGGER.isFinerEnabled()) {
			LOGGER.exiting("ExecutionManager", "stopHealthCheck(name)");
		}
	
		return true;
	}
	
	/**
	 * Resolves the submission GUID to its execution, stops all executions under that execution
	 * GUID, then removes the health check record. If no execution is found, it throws before any
	 * stop or delete.
	 */
	public boolean stopHealthCheckByGuid(String healthcheckGuid) throws Exception {
		
		if (LOGGER.isFinerEnabled()) {
			LOGGER.entering("ExecutionManager", "stopHealthCheckByGuid", new Object[]{String.valueOf(Thread.currentThread().getId()), healthcheckGuid});
		}
		
		// Getting execution GUID
		ProcedureEngine procedureEngine = new ProcedureEngine(connection);
		ProcedureManager procedureManger = procedureEngine.getProcedureManager();
		ProcedureExecution procedureExecution = procedureManger.getExecutionBySubmissionID(healthcheckGuid);
		
		if (procedureExecution == null) {
			throw new Exception("Could not get health check CDP object.");
		}
		
		String executionGuid = procedureExecution.getGUID();
		
		// Stopping check
		procedureEngine.getProcedureManager().stopAllExecutions(executionGuid);
		
		// Deleting from repo
		HealthCheckDAO healthcheckDAO = new HealthCheckDAO();
		// Called with plan ID 0 and the GUID, the same form healthcheckCleanup uses.
		healthcheckDAO.deleteHealthcheck(0, healthcheckGuid);
		
		if (LOGGER.isFinerEnabled()) {
			LOGGER.exiting("ExecutionManager", "stopHealthCheckByGuid");
		}
		
		return true;
	}
	
	/**
	 * Reports whether a health check GUID is recorded for the plan, without consulting the
	 * framework. Any exception yields false.
	 */
	public boolean isHealthcheckScheduled(String planName) {
		
		if (LOGGER.isFinerEnabled()) {
			LOGGER.entering("ExecutionManager", "isHealthcheckScheduled", new Object[]{String.valueOf(Thread.currentThread().getId()), planName});
		}
		
		boolean healthCheckScheduled = false;
		
		try {
			// Getting plan ID from plan name
			OperationPlanDAO operationPlanDAO = new OperationPlanDAO();
			long planId = operationPlanDAO.getPlanId(planName);
			
			if (planId == 0) {
				return false;
			}
			
			// Getting healthcheck GUID
			HealthCheckDAO healthcheckDAO = new HealthCheckDAO();
			String healthcheckGuid = healthcheckDAO.getHealthcheckGuid(planId);
			
			healthCheckScheduled = healthcheckGuid != null;
			
		} catch (Exception e) {
			healthCheckScheduled = false;
		}
		
		if (LOGGER.isFinerEnabled()) {
			LOGGER.exiting("ExecutionManager", "isHealthcheckScheduled");
		}
		
		return healthCheckScheduled;
	}
	
	/**
	 * Fills each plan's health check schedule and notification settings from its procedure
	 * configuration. Plans with no health check GUID, no configuration or no execution are
	 * skipped. Expired or stopped health checks are deleted by healthcheckCleanup, and their plans
	 * are left unchanged.
	 */
	public void updateHealthcheckSchedule(List<oracle.sysman.ai.siteguard.pojo.plan.Plan> plans) throws Exception {
		
		if (LOGGER.isFinerEnabled()) {
			LOGGER.entering("ExecutionManager", "updateHealthcheckSchedule", new Object[]{String.valueOf(Thread.currentThread().getId()), plans != null ? plans.size() : 0});
		}
		
		if (plans == null) {
			return;
		}
		
		for (oracle.sysman.ai.siteguard.pojo.plan.Plan plan : plans) {
			String healthcheckGuid = plan.getHealthcheckGuid();
			
			if (healthcheckGuid == null) {
				continue;
			}
			
			ProcedureEngine procedureEngine = new ProcedureEngine(connection);
			ProcedureConfiguration pConfig = procedureEngine.getProcedureManager().getProcedureConfiguration(healthcheckGuid);
			
			if (pConfig == null) {
				continue;
			}

			final Schedule schedule = pConfig.getSchedule();
			// A plan whose GUID has no execution behind it is skipped.
			final ProcedureExecution execution = procedureEngine.getProcedureManager().getExecutionBySubmissionID(healthcheckGuid);
			if (execution == null) {
				continue;
			}
			final Status status = execution.getStatus();
			
			// Because of the short-circuit, healthcheckCleanup runs only when a schedule exists.
			// When it returns true it has already deleted the record.
			if (schedule != null && !healthcheckCleanup(schedule, status, healthcheckGuid)) {
				plan.setHealthcheckSchedule(schedule);
				String notificationEmail = ProcedureHelper.getVariable(pConfig.getConfigData(), PropertyType.NOTIFICATION_EMAIL.toString());
				String notifyOnFailure = ProcedureHelper.getVariable(pConfig.getConfigData(), PropertyType.NOTIFY_ON_FAILURE.toString());
				
				// Notification fields are set only when an email address is present; a
				// notifyOnFailure value without an email is ignored.
				if (StringUtil.isNotEmpty(notificationEmail)) {
					plan.setNotifyHealthCheck(true);
					plan.setEmailAddress(notificationEmail);
					if (StringUtil.isNotEmpty(notifyOnFailure)) {
						// parseBoolean gives true only for the text true, ignoring case; any other
						// text gives false.
						plan.setNotifyOnFailure(Boolean.parseBoolean(notifyOnFailure));
					}
				}
			}				
		}
		
		if (LOGGER.isFinerEnabled()) {
			LOGGER.exiting("ExecutionManager", "updateHealthcheckSchedule");
		}		
	}
	
	/**
	 * This method will return the health check schedule for given plan.
	 * 
	 * @param planName The name of the plan
	 * @throws Exception
	 * 
	 * @return List<Object> List of objects of the following order:
	 *         1. Schedule object
	 *         2. Notification Boolean
	 *         3. Email address
	 *         4. Notify on failure Boolean	   
	 */
	public List<Object> getHealthcheckSchedule(String planName) throws Exception {
		
		if (LOGGER.isFinerEnabled()) {
			LOGGER.entering("ExecutionManager", "getHealthcheckSchedule", new Object[]{String.valueOf(Thread.currentThread().getId()), planName});
		}
		
		List<Object> healthcheckScheduleInfo = new ArrayList<Object>();		
		
		// Getting plan ID from plan name
		OperationPlanDAO operationPlanDAO = new OperationPlanDAO();
		long planId = operationPlanDAO.getPlanId(planName);
		
		// An unknown plan, a missing record or a missing configuration each returns an empty list
		// instead of the four-element layout.
		if (planId == 0) {
			return healthcheckScheduleInfo;
		}
		
		// Getting healthcheck GUID
		HealthCheckDAO healthcheckDAO = new HealthCheckDAO();
		String healthcheckGuid = healthcheckDAO.getHealthcheckGuid(planId);
		
		if (healthcheckGuid == null) {
			return healthcheckScheduleInfo;
		}
		
		ProcedureEngine procedureEngine = new ProcedureEngine(connection);
		ProcedureConfiguration pConfig = procedureEngine.getProcedureManager().getProcedureConfiguration(healthcheckGuid);
		
		if (pConfig == null) {
			return healthcheckScheduleInfo;
		}
		
		// The schedule fills the first slot even when it is null.
		healthcheckScheduleInfo.add(pConfig.getSchedule());
		
		String notificationEmail = ProcedureHelper.getVariable(pConfig.getConfigData(), PropertyType.NOTIFICATION_EMAIL.toString());
		String notifyOnFailure = ProcedureHelper.getVariable(pConfig.getConfigData(), PropertyType.NOTIFY_ON_FAILURE.toString());
		
		// Example: with an email address and notifyOnFailure set to TRUE, the list is schedule,
		// true, the address, true. With no notifyOnFailure value, the last slot is false.
		if (StringUtil.isNotEmpty(notificationEmail)) {
			healthcheckScheduleInfo.add(true);   		
			healthcheckScheduleInfo.add(notificationEmail);
			if (StringUtil.isNotEmpty(notifyOnFailure)) {
				healthcheckScheduleInfo.add(Boolean.parseBoolean(notifyOnFailure));			
			} else {
				healthcheckScheduleInfo.add(false);
			}
		} else {
			// Without an email the slots are false, an empty address and false, so the four-slot
			// layout still holds.
			healthcheckScheduleInfo.add(false);    
			healthcheckScheduleInfo.add("");    		
			healthcheckScheduleInfo.add(false);
		}					
		
		if (LOGGER.isFinerEnabled()) {
			LOGGER.exiting("ExecutionManager", "getHealthcheckSchedule");
		}
		
		return healthcheckScheduleInfo;
	}	
	
	/**
	 * Returns true and deletes the health check record when the schedule's end time is before now
	 * or the execution status is STOPPED. With a null schedule it returns false without looking at
	 * the status. For example, an end time an hour ago with status SCHEDULED gives true.
	 */
	private boolean healthcheckCleanup(final Schedule schedule, final Status status, final String healthcheckGuid) {
		boolean cleanup = false;
		
		if (schedule != null) {		
			// A null end time never counts as expired here, so only a STOPPED status can trigger
			// cleanup.
			if (schedule.getEndTime() != null && schedule.getEndTime().before(new Timestamp(System.currentTimeMillis()))) {
				cleanup = true;
			}
			
			if (status.equals(Status.STOPPED)) {
				cleanup = true;
			}
		}
		
		if (cleanup) {			
			// Performing health check cleanup
			HealthCheckDAO healthcheckDAO = new HealthCheckDAO();
			try {
				// A failed delete is only printed, and the method still returns true, so the
				// caller leaves the plan's schedule unset.
				healthcheckDAO.deleteHealthcheck(0, healthcheckGuid);
			} catch (DataAccessException e) {
				e.printStackTrace();
			}
			
			return true;
		}
		return false;
	}
	
}

/*
 * Builds, clones, deletes and edits site operation plans, each backed by a stored procedure
 * configuration whose variables hold lists of targets. createPlan and createLikePlan assemble or
 * copy a configuration, save it through ProcedureEngine and record the plan row through
 * OperationPlanDAO. getPlanDetails flattens a configuration into numbered PlanDetails rows. Every
 * edit, move, delete and validation entry point finds its step by regenerating those rows and
 * matching a row's number, list name, target name, host or script id back to a Target. Edits
 * change the in-memory configuration first; saveModifiedOperationPlan then saves it, rebuilds the
 * precheck lists and records the modifying user.
 */
package oracle.sysman.ai.siteguard.model.manager;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.sysman.ai.siteguard.model.dao.OperationPlanDAO;
import oracle.sysman.ai.siteguard.model.exception.ConfigurationException;
import oracle.sysman.ai.siteguard.model.exception.DataAccessException;
import oracle.sysman.ai.siteguard.model.exception.SiteGuardProcedureException;
import oracle.sysman.ai.siteguard.model.helper.ProcedureHelper;
import oracle.sysman.ai.siteguard.model.helper.ScriptHelper;
import oracle.sysman.ai.siteguard.model.logger.util.SiteGuardMsgFormatter;
import oracle.sysman.ai.siteguard.model.populator.PreCheckPopulator;
import oracle.sysman.ai.siteguard.model.populator.SchemaUpdateStepPopulator;
import oracle.sysman.ai.siteguard.model.populator.SitePopulator;
import oracle.sysman.ai.siteguard.model.procedure.ProcedureEngine;
import oracle.sysman.ai.siteguard.model.procedure.ProcedureParser;
import oracle.sysman.ai.siteguard.model.util.CollectionUtil;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.pojo.db.OperationType;
import oracle.sysman.ai.siteguard.pojo.db.SiteType;
import oracle.sysman.ai.siteguard.pojo.plan.OperationSubmissionOptions;
import oracle.sysman.ai.siteguard.pojo.plan.Plan;
import oracle.sysman.ai.siteguard.pojo.plan.PlanDetails;
import oracle.sysman.ai.siteguard.pojo.plan.PlanStep;
import oracle.sysman.ai.siteguard.pojo.plan.SupportedTargetType;
import oracle.sysman.ai.siteguard.pojo.procedure.ErrorMode;
import oracle.sysman.ai.siteguard.pojo.procedure.ExecutionMode;
import oracle.sysman.ai.siteguard.pojo.procedure.MoveType;
import oracle.sysman.ai.siteguard.pojo.procedure.ProcedureType;
import oracle.sysman.ai.siteguard.pojo.procedure.ProcedureVariableType;
import oracle.sysman.ai.siteguard.pojo.procedure.PropertyType;
import oracle.sysman.ai.siteguard.pojo.procedure.TargetListType;
import oracle.sysman.ai.siteguard.pojo.targets.Site;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class OperationPlanManager extends OperationPlanManagerBase {
	private static Logger logger = Logger
			.getLogger(OperationPlanManager.class);

	/**
	 * Exact target list names whose targets are script-like entries. For these lists, a row that
	 * carries a script id is matched to its target by script id plus host instead of by path or
	 * name. Membership is an exact string test, so each site-prefixed name must be listed on its
	 * own: "StandbySite_" plus MOUNT_SCRIPT's value is present, but "PrimarySite_" plus
	 * MOUNT_SCRIPT's value is not. updateOperationPlan and getTargetPosition read the set to
	 * choose their matching rule.
	 */
	private static Set<String> scriptListTargetSet = new HashSet<String>();

	static {
		scriptListTargetSet.add(TargetListType.CREATE_CLONE_STORAGE_LIST.value());
		scriptListTargetSet.add(TargetListType.DELETE_CLONE_STORAGE_LIST.value());
		scriptListTargetSet.add(TargetListType.GLOBAL_POST_SCRIPT.value());
		scriptListTargetSet.add(TargetListType.GLOBAL_PRE_SCRIPT.value());
		scriptListTargetSet.add(TargetListType.POST_SCRIPT.value());
		scriptListTargetSet.add(TargetListType.PRECHECK_STORAGE_CREATE_CLONE.value());
		scriptListTargetSet.add(TargetListType.PRECHECK_CUSTOM_SCRIPT.value());
		scriptListTargetSet.add(TargetListType.PRECHECK_STORAGE_DELETE_CLONE.value());
		scriptListTargetSet.add(TargetListType.PRECHECK_STORAGE_ROLE_REVERSAL.value());
		scriptListTargetSet.add(TargetListType.PRECHECK_SCRIPT.value());
		scriptListTargetSet.add(TargetListType.PRE_SCRIPT.value());
		scriptListTargetSet.add("PrimarySite_" + TargetListType.ALL_TARGET.value());
		scriptListTargetSet.add("PrimarySite_" + TargetListType.GLOBAL_POST_SCRIPT.value());
		scriptListTargetSet.add("PrimarySite_" + TargetListType.GLOBAL_PRE_SCRIPT.value());
		scriptListTargetSet.add("PrimarySite_" + TargetListType.POST_SCRIPT.value());
		scriptListTargetSet.add("PrimarySite_" + TargetListType.PRE_SCRIPT.value());
		scriptListTargetSet.add("PrimarySite_" + TargetListType.UMOUNT_SCRIPT.value());
		scriptListTargetSet.add(TargetListType.ROLE_REVERSE_STORAGE_LIST.value());
		scriptListTargetSet.add("StandbySite_" + TargetListType.ALL_TARGET.value());
		scriptListTargetSet.add("StandbySite_" + TargetListType.GLOBAL_POST_SCRIPT.value());
		scriptListTargetSet.add("StandbySite_" + TargetListType.GLOBAL_PRE_SCRIPT.value());
		scriptListTargetSet.add("StandbySite_" + TargetListType.MOUNT_SCRIPT.value());
		scriptListTargetSet.add("StandbySite_" + TargetListType.POST_SCRIPT.value());
		scriptListTargetSet.add("StandbySite_" + TargetListType.PRE_SCRIPT.value());
		scriptListTargetSet.add("StandbySite_" + TargetListType.UMOUNT_SCRIPT.value());
	}

	/**
	 * The connection goes to the base class; every DAO-backed helper, engine and populator built
	 * in this class is given the inherited connection field.
	 */
	public OperationPlanManager(Connection conn) {
		super(conn);
	}

	/**
	 * Maps the requested operation onto the procedure type whose configuration will be generated,
	 * then builds and stores the plan through createDefaultPlan and attaches the tags through the
	 * inherited addTags. For example SWITCHOVER selects SWITCHOVER_SITE and OPEN_FOR_VALIDATION
	 * selects OPEN_FOR_VALIDATION. Any failure while the plan is built reaches the caller as a
	 * ConfigurationException.
	 */
	public Plan createPlan(String primarySiteName, String standbySiteName,
			String planName, OperationType operationType, List<String> tags)
			throws ConfigurationException {
		if (logger.isFinerEnabled()) {
			logger.entering("OperationPlanManager", "createPlan",
					new Object[] { String.valueOf(Thread.currentThread().getId()),
							primarySiteName, standbySiteName, planName,
							(operationType != null ? operationType.value() : null),
							(tags != null ? tags.size() : null) });
		}
		Plan plan = null;
		ProcedureType procedureType = null;
		// Only these six operation types select a procedure type; for any other value
		// procedureType stays null when it is passed on to createDefaultPlan.
		switch (operationType) {

		case SWITCHOVER:
			procedureType = ProcedureType.SWITCHOVER_SITE;
			break;
		case FAILOVER:
			procedureType = ProcedureType.FAILOVER_SITE;
			break;
		case START:
			procedureType = ProcedureType.START_SITE;
			break;
		case STOP:
			procedureType = ProcedureType.STOP_SITE;
			break;
		case OPEN_FOR_VALIDATION:
			procedureType = ProcedureType.OPEN_FOR_VALIDATION;
			break;
		case REVERT_TO_STANDBY:
			procedureType = ProcedureType.REVERT_TO_STANDBY;
			break;

		default:
			break;

		}
		plan = createDefaultPlan(procedureType, primarySiteName, standbySiteName,
				planName);
		// Tags are attached only after createDefaultPlan has saved the plan, so an exception
		// during construction leaves no tags written by this call.
		addTags(plan, tags);
		if (logger.isFinerEnabled()) {
			logger.exiting("OperationPlanManager", "createPlan");
		}
		return plan;
	}

	/**
	 * Creates a new plan and its procedure configuration in a fixed sequence: refresh site
	 * properties, build the site objects, populate the configuration for one or two sites, add the
	 * schema update step, save to obtain a GUID, populate prechecks, save again and finally save
	 * the plan row with the last GUID. The configuration object is threaded through each
	 * populator, which returns the configuration the next step works on.
	 */
	private Plan createDefaultPlan(ProcedureType procedureType,
			String primarySiteName, String standbySiteName, String planName)
			throws ConfigurationException {
		Plan plan = new Plan();
		ProcedureConfiguration procedureConfig = null;
		SitePopulator sitePopulator = new SitePopulator(connection);
		OperationPlanDAO operationPlanDAO = new OperationPlanDAO();
		ProcedureEngine procedureEngine = new ProcedureEngine(connection);

		OperationType siteOperation = null;
		Site primarySite = null;
		Site standbySite = null;
		String configGuid = null;

		try {

			// Force reloading the properties for primary and standby sites
			if (procedureType.value().equals(ProcedureType.SWITCHOVER_SITE.value())
					|| procedureType.value().equals(ProcedureType.FAILOVER_SITE.value())) {
				// Switchover and failover involve both sites, so the dynamic properties of both
				// are reloaded before any site object is built from them.
				TargetManager targetMgr = new TargetManager(connection);
				targetMgr.reloadDynamicProperties(Arrays.asList(primarySiteName,
						standbySiteName));
			} else if (procedureType.value().equals(ProcedureType.OPEN_FOR_VALIDATION.value())
					|| procedureType.value().equals(ProcedureType.REVERT_TO_STANDBY.value())) {
				// Open-for-validation and revert-to-standby reload only the site passed as
				// primary; start and stop reload nothing here.
				TargetManager targetMgr = new TargetManager(connection);
				targetMgr
				.reloadDynamicProperties(Arrays.asList(primarySiteName));

			}

			siteOperation = ProcedureHelper.getOperationType(procedureType);
			plan.setPrimarySiteName(primarySiteName);
			plan.setStandbySiteName(standbySiteName);
			plan.setOperationType(siteOperation);
			plan.setPlanName(planName);
			String currentUser = EMSecurityContext.getSecurityContext()
					.getEMUser();
			plan.setCreatedBy(currentUser);
			plan.setModifiedBy(currentUser);

			// The site passed as primary is described as PRIMARY by default; for
			// open-for-validation it is built as a STANDBY site and for revert-to-standby as
			// VALIDATE_STANDBY, so the populator receives that role.
			SiteType siteType = SiteType.PRIMARY;
			if (ProcedureType.OPEN_FOR_VALIDATION == procedureType)
				siteType = SiteType.STANDBY;
			else if (ProcedureType.REVERT_TO_STANDBY == procedureType)
				siteType = SiteType.VALIDATE_STANDBY;

			primarySite = constructSiteObject(primarySiteName, siteOperation,
					siteType);
			// procedureConfig starts as null and the returned configuration is kept; for two-site
			// operations the standby site is then added to this same object, so one configuration
			// holds both sites.
			procedureConfig = sitePopulator.addProcedureConfiguration(
					primarySite, procedureType, procedureConfig);
			// Only switchover and failover add the standby site; every other operation produces a
			// configuration for the primary name alone, and standbySiteName is used later only by
			// the schema update step.
			if (procedureType.equals(ProcedureType.SWITCHOVER_SITE) || procedureType.equals(ProcedureType.FAILOVER_SITE)) {
				standbySite = constructSiteObject(standbySiteName, siteOperation,
						SiteType.STANDBY);

				standbySite.print();
				procedureConfig = sitePopulator.addProcedureConfiguration(
						standbySite, procedureType, procedureConfig);
			}

			// updatePlanId is given whatever id the freshly constructed Plan object holds at this
			// point; the plan row itself is written only at the very end by savePlan.
			sitePopulator
			.updatePlanId(plan.getPlanId(), procedureConfig);
			SchemaUpdateStepPopulator schemaUpdateStepPopulator = new SchemaUpdateStepPopulator(
					connection);
			procedureConfig = schemaUpdateStepPopulator
					.populateSchemaUpdateStep(procedureConfig, standbySiteName,
							primarySiteName);
			// The first save yields the configuration GUID that PreCheckPopulator needs at
			// construction, so this save has to come before the populator is built.
			configGuid = procedureEngine
					.saveProcedureConfiguration(procedureConfig);
			logger.info(SiteGuardMsgFormatter.formatMsg("EM-03751", procedureConfig.getGUID()), new Object[0]);
			PreCheckPopulator preCheckPopulator = new PreCheckPopulator(
					connection, configGuid, procedureType);
			OperationSubmissionOptions runtimeOptions = OperationSubmissionOptions
					.createDefaultOperationSubmissionOptions();
			// Prechecks are populated with the default submission options and the configuration is
			// saved a second time; the GUID from this second save is the one stored on the plan.
			procedureConfig = preCheckPopulator.populatePrecheckConfiguration(
					procedureConfig, runtimeOptions);
			configGuid = procedureEngine
					.saveProcedureConfiguration(procedureConfig);
			logger.info(SiteGuardMsgFormatter.formatMsg("EM-03753", configGuid), new Object[0]);
			plan.setConfigurationGuid(configGuid);
			logger.info(SiteGuardMsgFormatter.formatMsg("EM-03754", plan.getPlanName()), new Object[0]);
			// The plan row is written last, once its configuration GUID is known; if any earlier
			// step throws, this call writes no plan row.
			operationPlanDAO.savePlan(plan);
		} catch (DataAccessException de) {
			// Data access failures are logged with their own message and wrapped; the plan object
			// is not returned on any failure path.
			logger.severe(SiteGuardMsgFormatter.formatMsg("EM-03758", de.getMessage()),de);
			throw new ConfigurationException(de);
		} catch (SiteGuardProcedureException e) {
			logger.severe(SiteGuardMsgFormatter.formatMsg("EM-03759", e.getMessage()),e);
			throw new ConfigurationException(e);
		} catch (Exception ex) {
			// The generic catch also receives ConfigurationException and runtime exceptions raised
			// inside, so every Exception leaves this method wrapped in a new
			// ConfigurationException.
			logger.severe(SiteGuardMsgFormatter.formatMsg("EM-03760", ex.getMessage()),ex);
			throw new ConfigurationException(ex);
		}
		return plan;
	}

	/**
	 * Looks up the source plan by name and clones its first returned record through the Plan
	 * overload. Returns null when the lookup gives no record, and wraps lookup failures in
	 * ConfigurationException.
	 */
	public Plan createLikePlan(String currentPlanName, String newPlanName)
			throws ConfigurationException {
		if (logger.isFinerEnabled()) {
			logger.entering("SiteManager", "createLikePlan",
					new Object[] { String.valueOf(Thread.currentThread().getId()),
							currentPlanName, newPlanName });
		}
		OperationPlanDAO operationPlanDAO = new OperationPlanDAO();
		ArrayList<Plan> plans = null;
		try {
			// Only the name criterion is supplied; the two other lookup criteria are passed as
			// null.
			plans = operationPlanDAO.getOperationPlans(currentPlanName, null, null);
		} catch (DataAccessException de) {
			logger.severe(SiteGuardMsgFormatter.formatMsg("EM-03758", de.getMessage()), new Object[0]);
			throw new ConfigurationException(de);
		}
		// When several records come back, only the first one is cloned.
		if (plans != null && !plans.isEmpty()) {
			Plan currentPlan = plans.get(0);
			Plan newPlan = createLikePlan(currentPlan, newPlanName);
			if (logger.isFinerEnabled()) {
				logger.exiting("SiteManager", "createLikePlan");
			}
			return newPlan;
		}
		return null;
	}


	/**
	 * Clones a plan by copying its procedure configuration under a fresh execution name and saving
	 * the copy, then turning the passed Plan object into the new plan: its GUID, name, creator and
	 * modifier are overwritten and it is saved through the DAO. The caller's object therefore
	 * describes the new plan after the call, and the same object is returned.
	 */
	public Plan createLikePlan(Plan currentPlan, String newPlanName)
			throws ConfigurationException {
		if (logger.isFinerEnabled()) {
			logger.entering("OperationPlanManager", "createLikePlan",
					new Object[] { String.valueOf(Thread.currentThread().getId()),
							currentPlan, newPlanName });
		}
		try {

			// Every Exception in this block, including ConfigurationException, ends up wrapped in
			// a new ConfigurationException by the catches below.
			ProcedureEngine procedureEngine = new ProcedureEngine(connection);

			// Getting the procedure configuration of the current plan
			ProcedureConfiguration currentConfig = ProcedureHelper
					.getProcedureConfiguration(connection,
							currentPlan.getConfigurationGuid());

			// Recalculate the dynamic properties prior to cloning the targets
			TargetManager targetMgr = new TargetManager(connection);
			// Dynamic properties are reloaded on the source configuration, so the copy taken next
			// carries the recalculated values.
			targetMgr.reloadDynamicProperties(currentConfig);

			// Creating a copy of the current configuration
			ProcedureConfiguration newConfig = procedureEngine
					.getProcedureManager().copyProcedureConfiguration(currentConfig, true);

			// Setting the name for the new procedure configuration
			newConfig.setName(ProcedureHelper.createExecutionName(newConfig));
			// Saving the renamed copy produces the GUID that links the new plan to its own
			// configuration, separate from the source plan's.
			String newConfigGuid = procedureEngine
					.saveProcedureConfiguration(newConfig);

			logger.info(SiteGuardMsgFormatter.formatMsg("EM-03753", newConfigGuid), new Object[0]);

			// Updating the current plan with the new plan configuration
			currentPlan.setConfigurationGuid(newConfigGuid);
			currentPlan.setPlanName(newPlanName);

			// Updating the current plan with current user as creator and modifier
			// of new plan
			String currentUser = EMSecurityContext.getSecurityContext()
					.getEMUser();
			// The current EM user becomes both creator and modifier of the clone, replacing the
			// source plan's values.
			currentPlan.setCreatedBy(currentUser);
			currentPlan.setModifiedBy(currentUser);
			logger.info(SiteGuardMsgFormatter.formatMsg("EM-03754", currentPlan.getPlanName()), new Object[0]);
			OperationPlanDAO operationPlanDAO = new OperationPlanDAO();
			// Tags are read while the object still carries the source plan's id, before savePlan
			// runs; they are then added using the id the object holds after savePlan, so the clone
			// receives the source plan's tags.
			List<String> tags = operationPlanDAO.getTags(currentPlan.getPlanId());
			// saving the plan
			operationPlanDAO.savePlan(currentPlan);
			operationPlanDAO.addTags(currentPlan.getPlanId() + "", tags);
		} catch (DataAccessException de) {
			logger.severe(SiteGuardMsgFormatter.formatMsg("EM-03758", de.getMessage()),de);
			throw new ConfigurationException(de);
		} catch (SiteGuardProcedureException e) {
			logger.severe(SiteGuardMsgFormatter.formatMsg("EM-03759", e.getMessage()),e);
			throw new ConfigurationException(e);
		} catch (Exception ex) {
			logger.severe(SiteGuardMsgFormatter.formatMsg("EM-03760", ex.getMessage()),ex);
			throw new ConfigurationException(ex);
		}

		if (logger.isFinerEnabled()) {
			logger.exiting("OperationPlanManager", "createLikePlan");
		}
		return currentPlan;

	}

	/**
	 * Stops the health check of the plan, removes its procedure configuration
	 * and then removes the plan itself.
	 */
	@Override
	public boolean deleteOperationPlan(String planName) throws Exception {
		if (logger.isFinerEnabled()) {
			logger.entering("OperationPlanManager",
					"deleteOperationPlan", new Object[] {
							String.valueOf(Thread.currentThread().getId()), planName });
		}
		// errCode records how far the deletion got, so the catch logs a stage-specific message: 0
		// while stopping the health check or reading the GUID, 1 while deleting the configuration,
		// 2 while removing the plan row.
		int errCode = 0;
		boolean deleteSuccessful = true;
		try {
			ExecutionManager executionManager = new ExecutionManager(connection);
			// The health check is stopped first; if it or the GUID lookup throws, nothing has been
			// removed yet.
			executionManager.stopHealthCheck(planName);
			OperationPlanDAO planDAO = new OperationPlanDAO();
			String configGuid = planDAO.getConfigGuid(planName);
			ProcedureEngine procedureEngine = new ProcedureEngine(connection);
			errCode  = 1;
			procedureEngine.deleteProcedureConfiguration(configGuid);
			errCode  = 2;
			planDAO.removeOperationPlan(planName);
		} catch (Exception e) {
			switch(errCode){
			case 0: 	logger.severe(SiteGuardMsgFormatter.formatMsg("EM-03760", e.getMessage()),e);
			break;
			case 1:		logger.severe(SiteGuardMsgFormatter.formatMsg("EM_03790", e.getMessage()),e);
			break;
			case 2:		logger.severe(SiteGuardMsgFormatter.formatMsg("EM_03791", e.getMessage()),e);
			break;
			}
			// Every failure is rethrown after logging, so the method returns only on success, and
			// then always returns true.
			deleteSuccessful = false;
			throw e;
		}
		if (logger.isFinerEnabled()) {
			logger.exiting("OperationPlanManager",
					"deleteOperationPlan");
		}
		return deleteSuccessful;
	}

	// This method converts ProcedureConfiguration into ArrayList of PlanDetails :: Start

	@Override
	public ArrayList<PlanDetails> getPlanDetails(String planName)
			throws Exception {
		if (logger.isFinerEnabled()) {
			logger.entering("OperationPlanManager", "getPlanDetails",
					new Object[] { String.valueOf(Thread.currentThread().getId()),
							planName });
		}
		// Loads the plan's configuration by the GUID stored for the plan name and flattens it into
		// rows.
		ArrayList<PlanDetails> planDetailsList = new ArrayList<PlanDetails>();
		OperationPlanDAO operationPlanDao = new OperationPlanDAO();
		String configurationGuid = operationPlanDao.getConfigGuid(planName);
		ProcedureConfiguration pConfig = ProcedureHelper
				.getProcedureConfiguration(connection, configurationGuid);
		// When no configuration is found, the empty list created above is returned instead of an
		// exception.
		if (pConfig != null) {
			planDetailsList = getPlanDetails(pConfig);
		}
		if (logger.isFinerEnabled()) {
			logger.exiting("OperationPlanManager", "getPlanDetails");
		}
		return planDetailsList;
	}

	/**
	 * Removes the target behind one plan row from the in-memory configuration; nothing is saved
	 * here, so the caller must save afterwards, as updateOperationPlan does. A null step, a
	 * missing list, a missing parent domain or a null value list all end the method quietly with
	 * the configuration unchanged.
	 */
	public void deleteStep(ProcedureConfiguration pConfig,
			PlanDetails step, boolean isScriptList) throws Exception {
		if (step == null) {
			return;
		}

		// The row's list name decides where the target lives: admin and managed server lists sit
		// inside a domain target, every other list is a top-level variable of the configuration
		// data.
		ConfigData configData = pConfig.getConfigData();
		String targetListName = step.getTargetListName();
		TargetList targetList = null;

		// Get the target list
		if (targetListName.equals(TargetListType.MANAGED_SERVER.value())
				|| targetListName.equals(TargetListType.ADMIN_SERVER.value())) {
			// get domain target list
			TargetList domainTargetList = getTargetList(configData,
					step.getParentTargetListName());
			Target domain = null;
			// Server rows need their parent domain; if the domain list or the matching domain is
			// missing, there is nothing to delete.
			if (domainTargetList == null) {
				return;
			}

			List<Target> domainList = domainTargetList.getValues();
			if (domainList == null || domainList.isEmpty()) {
				return;
			}

			// The parent domain is found by comparing each domain target's name with the row's
			// parent target name, exactly and case-sensitively.
			for (Target domainVar : domainList) {
				if (domainVar.getName().equals(step.getParentTargetName())) {
					domain = domainVar;
					break;
				}
			}

			if (domain == null) {
				return;
			}

			// get admin/managed server target list
			targetList = ProcedureHelper.getTargetList(configData,
					TargetListType.fromValue(targetListName), domain);
		} else {
			targetList = getTargetList(configData, targetListName);
		}
		// getTargetList yields null when the list variable is absent or cannot be read, which ends
		// the method without a change.
		if (targetList == null) {
			return;
		}

		List<Target> list = targetList.getValues();
		if (list == null) {
			return;
		}

		Target deletedTarget = null;
		// Targets are removed through the iterator so the list can be edited while it is walked;
		// the edits apply to the list returned by getValues.
		Iterator<Target> targetIter = list.listIterator();
		while (targetIter.hasNext()) {
			Target target = targetIter.next();
			String targetStr = null;
			String targetHost = target.getName();
			String stepHost = step.getTargetHost();

			// For a script list row with a script id, only script id and host count, both ignoring
			// case. The first match is removed and the loop stops; non-matching targets are
			// skipped without reaching the type checks below.
			if (isScriptList && step.getScriptId() != null) {
				String targetScriptID = getProperty(target, PropertyType.SCRIPT_ID);
				if (step.getScriptId().equalsIgnoreCase(targetScriptID)
						&& targetHost.equalsIgnoreCase(stepHost)) {
					deletedTarget = target;
					targetIter.remove();
					break;
				}
				continue;
			}

			// The list name is tested by substring, so prefixed names such as "PrimarySite_" plus
			// PRE_SCRIPT's value take the script branch. Each branch reads the same property
			// getPlanDetails shows as the row's target name, which is what makes the comparison
			// below possible.
			if (targetListName.indexOf(TargetListType.PRECHECK_CUSTOM_SCRIPT.value()) >= 0 ||
					targetListName.indexOf(TargetListType.PRE_SCRIPT.value()) >= 0 ||
					targetListName.indexOf(TargetListType.POST_SCRIPT.value()) >= 0 ||
					targetListName.indexOf(TargetListType.GLOBAL_PRE_SCRIPT.value()) >= 0 ||
					targetListName.indexOf(TargetListType.GLOBAL_POST_SCRIPT.value()) >= 0 ||
					targetListName.indexOf(TargetListType.MOUNT_SCRIPT.value()) >= 0 ||
					targetListName.indexOf(TargetListType.UMOUNT_SCRIPT.value()) >= 0 ||
					targetListName.indexOf(TargetListType.STORAGE.value()) >= 0
					) {
				targetStr = getProperty(target, PropertyType.SCRIPT_PATH);

			} else if (targetListName.indexOf(TargetListType.ORACLE_INSTANCE.value()) >= 0) {
				targetStr = getProperty(target, PropertyType.INSTANCE_HOME);

			} else if (targetListName.indexOf(TargetListType.DATABASE.value()) >= 0) {
				targetStr = getProperty(target, PropertyType.TARGET_NAME);

			} else if (targetListName.indexOf(TargetListType.NODE_MANAGER.value()) >= 0) {
				targetStr = getTargetName(target);

			} else if (targetListName.indexOf(TargetListType.MANAGED_SERVER.value()) >= 0
					|| targetListName.indexOf(TargetListType.ADMIN_SERVER.value()) >= 0) {
				targetStr = getProperty(target, PropertyType.TARGET_NAME);

			} else if (targetListName.indexOf(TargetListType.WLS_DOMAIN.value()) >= 0) {
				targetStr = getProperty(target, PropertyType.DOMAIN_IDENTIFIER);

				// Domain rows carry no host, so for domain lists the target's name is compared
				// with the row's target name instead of a host.
				stepHost = step.getTargetName();

			} else if (targetListName.indexOf(TargetListType.CAM_COMPONENT.value()) >= 0) {
				targetStr = getProperty(target, PropertyType.TARGET_NAME);

			} else {
				// The list name is the same for every target, so an unknown list type throws on
				// the first target, before anything is removed.
				throw new Exception(
						"Internal Error: Unable to identify targetListType of selected step");
			}

			// Names are compared ignoring case
			if (targetStr.equalsIgnoreCase(step.getTargetName())
					&& targetHost.equalsIgnoreCase(stepHost)) {
				// Unlike the script branch the loop does not stop here, so every target whose
				// identifier and host both match, ignoring case, is removed.
				deletedTarget = target;
				targetIter.remove();
			}

		}

		// We need to recalculate the execution group numbers. We are setting
		// all to 1 for
		// simplicity.
		if (deletedTarget != null && list.size() > 1) {
			// Example: four targets in groups 1, 2, 2 and 3; deleting the group-3 target leaves
			// three targets, all set to group 1 with empty group names. When one target or none
			// remains, no reset happens.
			for (Target target : list) {
				setProperty(target, PropertyType.EXECUTION_GROUP,
						"1");

				// Removing the execution group names which would have been
				// partially updated as it cannot be calculate reliably.
				resetProperty(target, PropertyType.EXECUTION_GROUP_NAME);
			}
		}
	}

	/**
	 * Flattens a configuration into ordered rows: for each procedure step from ProcedureParser it
	 * walks that step's target list and emits one PlanDetails per target, numbering rows 1, 2, 3
	 * and so on across the whole plan. Domain lists emit a domain row followed by its admin and
	 * managed server rows, CAM component lists one row per component, and every other list one row
	 * per target whose identity property depends on the list name. Every update, move, delete and
	 * validation method uses this numbering as its step key.
	 */
	public ArrayList<PlanDetails> getPlanDetails(ProcedureConfiguration pConfig) throws Exception {

		if (logger.isFinerEnabled()) {
			logger.entering("OperationPlanManager", "getPlanDetails",
					new Object[] { String.valueOf(Thread.currentThread().getId()),
							pConfig });
		}

		String procedureName = pConfig.getProcedure().getName();
		ArrayList<PlanDetails> planDetailsList = new ArrayList<PlanDetails>();

		ConfigData configData = pConfig.getConfigData();
		PlanStep step = null;
		String operationType = null;
		String targetType = null;
		String targetListName = null;
		String description = null;
		ProcedureParser procedureParser = new ProcedureParser(connection);
		List<PlanStep> steps = null;

		String targetHost = null;

		String errorMode = null;
		boolean isEnabled, isAncestorDisabled = false;
		String executionGroupStr = "";
		String executionGroupNameStr = "";
		String timeoutStr = "";

		try {

			// Step order comes from the procedure definition named by the configuration, so rows
			// follow procedure steps first and list order within each step.
			steps = procedureParser.getProcedureSteps(procedureName);

			Iterator iter = steps.iterator();

			// Numbering starts at 1 and advances only when a row is actually emitted, so the
			// numbers stay contiguous even when rows are filtered out.
			long stepNumber = 1;
			while (iter.hasNext()) {

				step = (PlanStep) iter.next();
				operationType = step.getOperation().value();
				targetType = step.getTargetType().value();
				targetListName = step.getTargetListName();
				description = step.getDescription();

				// Substring test, so site-prefixed domain lists such as "StandbySite_" plus
				// WLS_DOMAIN's value take this branch.
				if (targetListName.indexOf(TargetListType.WLS_DOMAIN.value()) > -1) {
					TargetList domainTargetList = getTargetList(configData,
							targetListName);

					List<Target> domainList = domainTargetList.getValues();
					for (Target domainTarget : domainList) {
						String targetStr = "";
						targetHost = domainTarget.getName();
						errorMode = null;
						isEnabled = false;

						if (null != domainTarget) {

							// setting domain instance
							PlanDetails domainDetails = new PlanDetails();
							// The domain row's operation text is the step operation, a space and
							// the DOMAIN type value. Its target name is the DOMAIN_IDENTIFIER
							// property, and it gets no host, error mode or timeout.
							domainDetails.setOperationTypeStr(operationType + " "
									+ SupportedTargetType.DOMAIN.value());
							domainDetails.setTargetName(getProperty(
									domainTarget,
									PropertyType.DOMAIN_IDENTIFIER));

							// Domain field has also execution mode property
							String domainExecutionModeStr = getExecutionMode(
									targetListName, configData,
									domainDetails).value();
							// The getExecutionMode call above also records the bucket's mode
							// variable name on the domain row, which updateOperationPlan later
							// hands to updateExecutionMode.
							domainDetails.setExecutionModeStr(
									domainExecutionModeStr);
							String domainExecutionGroup = getProperty(
									domainTarget,
									PropertyType.EXECUTION_GROUP);
							domainDetails.setExecutionGroupStr(
									domainExecutionGroup);

							String domainExecutionGroupName = getProperty(
									domainTarget,
									PropertyType.EXECUTION_GROUP_NAME);
							domainDetails.setExecutionGroupNameStr(
									domainExecutionGroupName);

							String isDomainEnabled = getProperty(domainTarget,
									PropertyType.ENABLED);
							isEnabled = Boolean.parseBoolean(isDomainEnabled);
							domainDetails.setEnabled(isEnabled);

							// The flag is reset for each domain and set only when that domain is
							// disabled, so its server rows show a disabled ancestor.
							// Boolean.parseBoolean treats any text other than "true" in any case,
							// including an empty missing property, as disabled.
							isAncestorDisabled = false;
							if (!isEnabled) {
								isAncestorDisabled = true;
							}

							// The domain row takes its number before its servers, so it always
							// precedes them in the numbering.
							long currentStepNumber = stepNumber;
							stepNumber++;
							domainDetails.setStepNumber(currentStepNumber);
							domainDetails.setTargetListName(targetListName);
							planDetailsList.add(domainDetails);

							// Order of the admin and managed server steps of the domain:
							// admin first for start and standby site lists, managed
							// servers first for stop and primary site lists

							ArrayList<String> wlsTargetOrderList = getWLSTargetOrderList(
									procedureName, targetListName);
							// An empty order list, from neither StartSite nor a site-prefixed list
							// name, leaves the domain row without any server rows.
							for (String wlsTargetType : wlsTargetOrderList) {
								if (wlsTargetType.equalsIgnoreCase(TargetListType.ADMIN_SERVER.value()))
								{
									TargetList adminServerTargetList = ProcedureHelper
											.getTargetList(configData,
													TargetListType.ADMIN_SERVER,
													domainTarget);
									List<Target> adminServerList = adminServerTargetList
											.getValues();
									// Each admin server target becomes a row; null entries in the
									// list are skipped and consume no step number.
									for (Target adminServerTarget : adminServerList) {
										if (null != adminServerTarget) {
											targetStr = getProperty(
													adminServerTarget,
													PropertyType.TARGET_NAME);
											errorMode = getProperty(
													adminServerTarget,
													PropertyType.ERROR_MODE);
											String isServerEnabled = getProperty(
													adminServerTarget,
													PropertyType.ENABLED);
											isEnabled = Boolean
													.parseBoolean(isServerEnabled);
											targetHost = adminServerTarget.getName();
											executionGroupStr = getProperty(
													adminServerTarget,
													PropertyType.EXECUTION_GROUP);
											executionGroupNameStr = getProperty(
													adminServerTarget,
													PropertyType.EXECUTION_GROUP_NAME);
											timeoutStr = getProperty(
													adminServerTarget,
													PropertyType.TIMEOUT);

											PlanDetails adminServerPlanDetails = new PlanDetails();
											adminServerPlanDetails
											.setOperationTypeStr(operationType
													+ " "
													+ SupportedTargetType.ADMIN_SERVER
													.value());
											adminServerPlanDetails.setTargetName(targetStr);
											adminServerPlanDetails.setTargetHost(targetHost);
											adminServerPlanDetails.setErrorMode(errorMode);
											adminServerPlanDetails
											.setExecutionGroupStr(executionGroupStr);
											adminServerPlanDetails
											.setExecutionGroupNameStr(executionGroupNameStr);
											adminServerPlanDetails.setTimeoutStr(timeoutStr);

											// The admin server row's mode comes from the domain
											// target's IS_ADMIN_SERVER_PARALLEL property rather
											// than a procedure variable, so no mode variable name
											// is recorded on the row; updateExecutionMode writes
											// that same domain property back.
											String executionModeStr = getProperty(
													domainTarget,
													PropertyType.IS_ADMIN_SERVER_PARALLEL);
											adminServerPlanDetails
											.setExecutionModeStr(getExecutionMode(
													executionModeStr)
													.value());

											// Server rows name the bare ADMIN_SERVER list and keep
											// the domain list as parent; a non-null parent is what
											// sends later edits down the nested-list branches.
											adminServerPlanDetails
											.setTargetListName(TargetListType.ADMIN_SERVER
													.value());
											adminServerPlanDetails
											.setParentTargetListName(targetListName);

											adminServerPlanDetails.setEnabled(isEnabled);
											if (isAncestorDisabled) {
												adminServerPlanDetails
												.setAncestorDisabled(true);
											} else {
												adminServerPlanDetails
												.setAncestorDisabled(false);
											}

											planDetailsList.add(adminServerPlanDetails);

											currentStepNumber = stepNumber;
											stepNumber++;
											// setting step number for admin
											// server instances

											adminServerPlanDetails
											.setStepNumber(currentStepNumber);
											// The parent target name is the domain's
											// DOMAIN_IDENTIFIER, the same value used as the domain
											// row's target name.
											adminServerPlanDetails
											.setParentTargetName(
													getProperty(
															domainTarget,
															PropertyType.DOMAIN_IDENTIFIER));
										}
									}
								}
								else if (wlsTargetType.equalsIgnoreCase(TargetListType.MANAGED_SERVER.value()))
								{
									TargetList managedServerTargetList = ProcedureHelper
											.getTargetList(configData,
													TargetListType.MANAGED_SERVER,
													domainTarget);
									List<Target> msServerList = managedServerTargetList
											.getValues();
									// Managed servers are emitted the same way as admin servers,
									// with their mode read from the domain's
									// IS_MANAGED_SERVER_PARALLEL property.
									for (Target msServerTarget : msServerList) {
										if (null != msServerTarget) {
											targetStr = getProperty(
													msServerTarget,
													PropertyType.TARGET_NAME);
											errorMode = getProperty(
													msServerTarget,
													PropertyType.ERROR_MODE);
											String isServerEnabled = getProperty(
													msServerTarget,
													PropertyType.ENABLED);
											isEnabled = Boolean
													.parseBoolean(isServerEnabled);
											targetHost = msServerTarget.getName();
											executionGroupStr = getProperty(
													msServerTarget,
													PropertyType.EXECUTION_GROUP);
											executionGroupNameStr = getProperty(
													msServerTarget,
													PropertyType.EXECUTION_GROUP_NAME);
											timeoutStr = getProperty(
													msServerTarget,
													PropertyType.TIMEOUT);

											PlanDetails managedServerPlanDetails = new PlanDetails();
											managedServerPlanDetails
											.setOperationTypeStr(operationType
													+ " "
													+ SupportedTargetType.MANAGED_SERVER
													.value());
											managedServerPlanDetails.setTargetName(targetStr);
											managedServerPlanDetails.setTargetHost(targetHost);
											managedServerPlanDetails.setErrorMode(errorMode);
											managedServerPlanDetails
											.setExecutionGroupStr(executionGroupStr);
											managedServerPlanDetails
											.setExecutionGroupNameStr(executionGroupNameStr);
											managedServerPlanDetails.setTimeoutStr(timeoutStr);

											// This property lives on the domain target, so every
											// managed server of one domain shows the same mode.
											String executionModeStr = getProperty(
													domainTarget,
													PropertyType.IS_MANAGED_SERVER_PARALLEL);
											managedServerPlanDetails
											.setExecutionModeStr(getExecutionMode(
													executionModeStr)
													.value());

											managedServerPlanDetails
											.setTargetListName(TargetListType.MANAGED_SERVER
													.value());
											managedServerPlanDetails
											.setParentTargetListName(targetListName);

											managedServerPlanDetails
											.setEnabled(isEnabled);
											if (isAncestorDisabled) {
												managedServerPlanDetails
												.setAncestorDisabled(true);
											} else {
												managedServerPlanDetails
												.setAncestorDisabled(false);
											}

											planDetailsList
											.add(managedServerPlanDetails);

											currentStepNumber = stepNumber;
											stepNumber++;
											managedServerPlanDetails
											.setStepNumber(currentStepNumber);
											managedServerPlanDetails
											.setParentTargetName(getProperty(
													domainTarget,
													PropertyType.DOMAIN_IDENTIFIER));
										}
									}
								}
							}
						}
					}
				} else if (targetListName.indexOf(TargetListType.CAM_COMPONENT.value()) > -1) {
					// CAM component lists are also matched by substring, so site-prefixed names
					// land here.
					TargetList camComponentTargetList = getTargetList(configData,
							targetListName);
					List<Target> camComponentList = camComponentTargetList
							.getValues();
					for (Target camComponentTarget : camComponentList) {
						String targetStr = "";
						targetHost = "";
						errorMode = null;
						isEnabled = false;
						executionGroupStr = "";
						executionGroupNameStr = "";
						timeoutStr = "";
						String serverType=null;

						String camComponentExecutionModeStr="";

						if (null != camComponentTarget) {
							PlanDetails camComponentDetails = new PlanDetails();
							targetStr = getProperty(camComponentTarget,
									PropertyType.TARGET_NAME);
							errorMode = getProperty(camComponentTarget,
									PropertyType.ERROR_MODE);
							String isServerEnabled = getProperty(camComponentTarget,
									PropertyType.ENABLED);
							isEnabled = Boolean.parseBoolean(isServerEnabled);
							executionGroupStr = getProperty(camComponentTarget,
									PropertyType.EXECUTION_GROUP);
							executionGroupNameStr = getProperty(camComponentTarget,
									PropertyType.EXECUTION_GROUP_NAME);
							timeoutStr = getProperty(camComponentTarget,
									PropertyType.TIMEOUT);
							// The component's SERVER_TYPE property replaces the step's target type
							// in the operation text shown for the row.
							serverType = getProperty(camComponentTarget,
									PropertyType.SERVER_TYPE);
							targetHost = camComponentTarget.getName();

							camComponentDetails.setTargetName(targetStr);

							//Setting operation type for server type
							camComponentDetails
							.setOperationTypeStr(operationType
									+ " " + serverType);

							//Setting execution mode property
							camComponentExecutionModeStr = getExecutionMode(targetListName, configData,camComponentDetails).value();
							camComponentDetails
							.setExecutionModeStr(camComponentExecutionModeStr);

							camComponentDetails.setTargetListName(targetListName);
							camComponentDetails.setTargetHost(targetHost);
							camComponentDetails.setErrorMode(errorMode);
							camComponentDetails.setEnabled(isEnabled);
							camComponentDetails
							.setExecutionGroupStr(executionGroupStr);
							camComponentDetails
							.setExecutionGroupNameStr(executionGroupNameStr);
							camComponentDetails.setTimeoutStr(timeoutStr);

							planDetailsList
							.add(camComponentDetails);

							// The number is assigned after the row is added, but each row still
							// gets the next value in sequence.
							long currentStepNumber = stepNumber;

							stepNumber++;

							camComponentDetails
							.setStepNumber(currentStepNumber);
						}
					}
				} else {
					TargetList targetList = getTargetList(configData,
							targetListName);

					// Generic lists: one row per non-null target, with the host taken from the
					// target's name.
					List<Target> list = targetList.getValues();
					for (Target target : list) {
						if (null != target) {
							String targetStr = "";
							String componentPath = null;
							String dispComponentPath = null;
							targetHost = target.getName();
							errorMode = null;
							isEnabled = false;
							executionGroupStr = "";
							executionGroupNameStr = "";
							timeoutStr = "";
							boolean outOfBoxScript = false;
							String scriptId = null;

							// Identity and settings are picked by substring of the list name,
							// script-like names first. Script rows also get a component path, a
							// trimmed display path, an out-of-box flag and a script id. A list
							// matching none of these four branches yields a row with an empty
							// target name and null error mode.
							if (targetListName.indexOf(TargetListType.PRECHECK_CUSTOM_SCRIPT.value()) >= 0 ||
									targetListName.indexOf(TargetListType.PRE_SCRIPT.value()) >= 0 ||
									targetListName.indexOf(TargetListType.POST_SCRIPT.value()) >= 0 ||
									targetListName.indexOf(TargetListType.GLOBAL_PRE_SCRIPT.value()) >= 0 ||
									targetListName.indexOf(TargetListType.GLOBAL_POST_SCRIPT.value()) >= 0 ||
									targetListName.indexOf(TargetListType.MOUNT_SCRIPT.value()) >= 0 ||
									targetListName.indexOf(TargetListType.UMOUNT_SCRIPT.value()) >= 0 ||
									targetListName.indexOf(TargetListType.STORAGE.value()) >= 0
									) {

								targetStr = getProperty(target, PropertyType.SCRIPT_PATH);
								componentPath = getProperty(target, PropertyType.COMPONENT_PATH);
								// The component path is kept as stored for matching, while the
								// trimmed version is only for display.
								dispComponentPath = ScriptHelper.getTrimmedComponentPath((componentPath));
								errorMode = getProperty(target, PropertyType.ERROR_MODE);
								String isServerEnabled = getProperty(target, PropertyType.ENABLED);
								isEnabled = Boolean.parseBoolean(isServerEnabled);
								executionGroupStr = getProperty(target, PropertyType.EXECUTION_GROUP);
								executionGroupNameStr = getProperty(target, PropertyType.EXECUTION_GROUP_NAME);
								timeoutStr = getProperty(target, PropertyType.TIMEOUT);
								// ScriptHelper decides the out-of-box flag from the script path
								// and the untrimmed component path.
								outOfBoxScript = ScriptHelper.isOutOfBoxScript(targetStr, componentPath);
								scriptId = getProperty(target, PropertyType.SCRIPT_ID);
							} else if (targetListName.indexOf(TargetListType.ORACLE_INSTANCE.value()) >= 0) {
								targetStr = getProperty(target, PropertyType.INSTANCE_HOME);
								errorMode = getProperty(target, PropertyType.ERROR_MODE);
								String isServerEnabled = getProperty(target, PropertyType.ENABLED);
								isEnabled = Boolean.parseBoolean(isServerEnabled);
								executionGroupStr = getProperty(target, PropertyType.EXECUTION_GROUP);
								executionGroupNameStr = getProperty(target, PropertyType.EXECUTION_GROUP_NAME);
								timeoutStr = getProperty(target, PropertyType.TIMEOUT);
							} else if (targetListName.indexOf(TargetListType.DATABASE.value()) >= 0) {
								targetStr = getProperty(target, PropertyType.TARGET_NAME);
								errorMode = getProperty(target, PropertyType.ERROR_MODE);
								String isServerEnabled = getProperty(target, PropertyType.ENABLED);
								isEnabled = Boolean.parseBoolean(isServerEnabled);
								executionGroupStr = getProperty(target, PropertyType.EXECUTION_GROUP);
								executionGroupNameStr = getProperty(target, PropertyType.EXECUTION_GROUP_NAME);
								timeoutStr = getProperty(target, PropertyType.TIMEOUT);
							} else if (targetListName.indexOf(TargetListType.NODE_MANAGER.value()) >= 0) {
								targetStr = getTargetName(target);
								errorMode = getProperty(target, PropertyType.ERROR_MODE);
								String isServerEnabled = getProperty(target, PropertyType.ENABLED);
								isEnabled = Boolean.parseBoolean(isServerEnabled);
								executionGroupStr = getProperty(target, PropertyType.EXECUTION_GROUP);
								executionGroupNameStr = getProperty(target, PropertyType.EXECUTION_GROUP_NAME);
								timeoutStr = getProperty(target, PropertyType.TIMEOUT);
							}

							// Setting all the properties
							PlanDetails planDetails = new PlanDetails();						
							// Generic rows use the step's own target type in the operation text,
							// e.g. the operation followed by the step's target type value.
							planDetails.setOperationTypeStr(operationType + " " + targetType);
							planDetails.setTargetName(targetStr);
							planDetails.setComponentPath(componentPath);
							planDetails.setTargetHost(targetHost);
							planDetails.setErrorMode(errorMode);
							planDetails.setExecutionGroupStr(executionGroupStr);
							planDetails.setExecutionGroupNameStr(executionGroupNameStr);
							planDetails.setTimeoutStr(timeoutStr);
							planDetails.setOutOfBoxScript(outOfBoxScript);
							planDetails.setDispComponentPath(dispComponentPath);
							planDetails.setScriptId(scriptId);

							// Setting execution mode property
							String executionModeStr = getExecutionMode(targetListName, configData, planDetails).value();
							planDetails.setExecutionModeStr(executionModeStr);

							planDetails.setTargetListName(targetListName);
							planDetails.setEnabled(isEnabled);

							// Switchover plans skip failover steps and failover plans skip switchover steps
							if (procedureName
									.equalsIgnoreCase("SwitchoverSite")) {
								// Skipped rows consume no step number, so numbering stays
								// contiguous; the procedure names are compared ignoring case.
								if (!operationType
										.equalsIgnoreCase(OperationType.FAILOVER.value())) {
									logger.info(SiteGuardMsgFormatter.formatMsg("EM-03757", new Object[] { operationType,
											targetType, targetStr, targetHost, targetListName }), new Object[0]);
									planDetailsList.add(planDetails);
									// setting step number
									long currentStepNumber = stepNumber;
									stepNumber++;
									planDetails.setStepNumber(currentStepNumber);
								}
							} else if (procedureName
									.equalsIgnoreCase("FailoverSite")) {
								if (!operationType
										.equalsIgnoreCase(OperationType.SWITCHOVER.value())) {
									logger.info(SiteGuardMsgFormatter.formatMsg("EM-03757", new Object[] { operationType,
											targetType, targetStr, targetHost, targetListName }), new Object[0]);
									planDetailsList.add(planDetails);
									// setting step number
									long currentStepNumber = stepNumber;
									stepNumber++;
									planDetails
									.setStepNumber(currentStepNumber);
								}

							} else {
								logger.info(SiteGuardMsgFormatter.formatMsg("EM-03757", new Object[] { operationType,
										targetType, targetStr, targetHost, targetListName }), new Object[0]);
								planDetailsList.add(planDetails);
								// setting step number
								long currentStepNumber = stepNumber;
								stepNumber++;
								planDetails.setStepNumber(currentStepNumber);
							}
						}
					}
				}
			}

		} catch (Exception e) {
			// Failures are logged and rethrown unchanged, so callers see the original exception
			// type.
			logger.severe(SiteGuardMsgFormatter.formatMsg("EM-03760", e.getMessage()),e);
			throw e;
		}
		if (logger.isFinerEnabled()) {
			logger.exiting("OperationPlanManager", "getPlanDetails");
		}
		return planDetailsList;
	}


	// Uses the given ProcedureConfiguration if present, otherwise loads the plan's configuration

	public ArrayList<PlanDetails> getPlanDetails(ProcedureConfiguration pConfig, String planName)
			throws Exception {
		// A supplied configuration takes priority, which lets callers number rows against unsaved
		// edits; otherwise the stored plan is loaded by name.
		if (pConfig != null) {
			return getPlanDetails(pConfig);
		}
		else {
			return getPlanDetails(planName);
		}
	}

	//This returns the target order list for Admin and MS instances of a domain, empty if neither order applies
	private ArrayList<String> getWLSTargetOrderList(String procedureName,String targetListName)
	{
		// StartSite is tested first, so under StartSite even a "PrimarySite_" list puts the admin
		// server first; under any other procedure a "StandbySite_" list also does. Example:
		// StopSite with a "PrimarySite_" domain list gives managed servers, then admin; StopSite
		// with a "StandbySite_" list gives admin first.
		ArrayList<String> wlsTargetOrderList = new ArrayList<String>();
		if (procedureName.equalsIgnoreCase("StartSite") || targetListName.indexOf("StandbySite_") > -1)
		{
			wlsTargetOrderList.add(TargetListType.ADMIN_SERVER.value());
			wlsTargetOrderList.add(TargetListType.MANAGED_SERVER.value());
		}
		else if (procedureName.equalsIgnoreCase("StopSite") || targetListName.indexOf("PrimarySite_") > -1)
		{
			wlsTargetOrderList.add(TargetListType.MANAGED_SERVER.value());
			wlsTargetOrderList.add(TargetListType.ADMIN_SERVER.value());
		}
		return wlsTargetOrderList;
	}

	// This method gets execution mode variable name of each bucket
	private ExecutionMode getExecutionMode(String targetListName,
			ConfigData configData, PlanDetails planDetails)
					throws Exception {
		// Each known list name, compared whole and ignoring case, maps to the parallel-flag
		// variable with the same prefix: "StandbySite_" plus DATABASE's value gives "StandbySite_"
		// plus IS_DATABASE_PARALLEL's value, and a bare PRE_SCRIPT name gives the bare
		// IS_PRE_SCRIPT_PARALLEL name. An unmapped name leaves variableName null.
		String variableName = null;

		if (targetListName.equalsIgnoreCase("PrimarySite_"
				+ TargetListType.ORACLE_INSTANCE.value())) {
			variableName = "PrimarySite_"
					+ ProcedureVariableType.IS_ORACLE_INSTANCE_PARALLEL.value();
		} else if (targetListName.equalsIgnoreCase("PrimarySite_"
				+ TargetListType.DATABASE.value())) {
			variableName = "PrimarySite_"
					+ ProcedureVariableType.IS_DATABASE_PARALLEL.value();
		} else if (targetListName.equalsIgnoreCase("PrimarySite_"
				+ TargetListType.UMOUNT_SCRIPT.value())) {
			variableName = "PrimarySite_"
					+ ProcedureVariableType.IS_UMOUNT_SCRIPT_PARALLEL.value();
		} else if (targetListName.equalsIgnoreCase("PrimarySite_"
				+ TargetListType.PRE_SCRIPT.value())) {
			variableName = "PrimarySite_"
					+ ProcedureVariableType.IS_PRE_SCRIPT_PARALLEL.value();
		} else if (targetListName.equalsIgnoreCase("PrimarySite_"
				+ TargetListType.POST_SCRIPT.value())) {
			variableName = "PrimarySite_"
					+ ProcedureVariableType.IS_POST_SCRIPT_PARALLEL.value();
		} else if (targetListName.equalsIgnoreCase("PrimarySite_"
				+ TargetListType.GLOBAL_PRE_SCRIPT.value())) {
			variableName = "PrimarySite_"
					+ ProcedureVariableType.IS_GLOBAL_PRE_SCRIPT_PARALLEL.value();
		} else if (targetListName.equalsIgnoreCase("PrimarySite_"
				+ TargetListType.GLOBAL_POST_SCRIPT.value())) {
			variableName = "PrimarySite_"
					+ ProcedureVariableType.IS_GLOBAL_POST_SCRIPT_PARALLEL.value();
		} else if (targetListName.equalsIgnoreCase("PrimarySite_"
				+ TargetListType.WLS_DOMAIN.value())) {
			variableName = "PrimarySite_"
					+ ProcedureVariableType.IS_WLS_DOMAIN_PARALLEL.value();
		} else if (targetListName.equalsIgnoreCase("PrimarySite_"
				+ TargetListType.NODE_MANAGER.value())) {
			variableName = "PrimarySite_"
					+ ProcedureVariableType.IS_NODE_MANAGER_PARALLEL.value();
		} else if (targetListName.equalsIgnoreCase("PrimarySite_"
				+ TargetListType.CAM_COMPONENT.value())) {
			variableName = "PrimarySite_"
					+ ProcedureVariableType.IS_CAM_COMPONENT_PARALLEL.value();

		} else if (targetListName.equalsIgnoreCase("StandbySite_"
				+ TargetListType.ORACLE_INSTANCE.value())) {
			variableName = "StandbySite_"
					+ ProcedureVariableType.IS_ORACLE_INSTANCE_PARALLEL.value();
		} else if (targetListName.equalsIgnoreCase("StandbySite_"
				+ TargetListType.DATABASE.value())) {
			variableName = "StandbySite_"
					+ ProcedureVariableType.IS_DATABASE_PARALLEL.value();
		} else if (targetListName.equalsIgnoreCase("StandbySite_"
				+ TargetListType.MOUNT_SCRIPT.value())) {
			variableName = "StandbySite_"
					+ ProcedureVariableType.IS_MOUNT_SCRIPT_PARALLEL.value();
		} else if (targetListName.equalsIgnoreCase("StandbySite_"
				+ TargetListType.UMOUNT_SCRIPT.value())) {
			variableName = "StandbySite_"
					+ ProcedureVariableType.IS_UMOUNT_SCRIPT_PARALLEL.value();
		} else if (targetListName.equalsIgnoreCase("StandbySite_"
				+ TargetListType.PRE_SCRIPT.value())) {
			variableName = "StandbySite_"
					+ ProcedureVariableType.IS_PRE_SCRIPT_PARALLEL.value();
		} else if (targetListName.equalsIgnoreCase("StandbySite_"
				+ TargetListType.POST_SCRIPT.value())) {
			variableName = "StandbySite_"
					+ ProcedureVariableType.IS_POST_SCRIPT_PARALLEL.value();
		} else if (targetListName.equalsIgnoreCase("StandbySite_"
				+ TargetListType.GLOBAL_PRE_SCRIPT.value())) {
			variableName = "StandbySite_"
					+ ProcedureVariableType.IS_GLOBAL_PRE_SCRIPT_PARALLEL.value();
		} else if (targetListName.equalsIgnoreCase("StandbySite_"
				+ TargetListType.GLOBAL_POST_SCRIPT.value())) {
			variableName = "StandbySite_"
					+ ProcedureVariableType.IS_GLOBAL_POST_SCRIPT_PARALLEL.value();
		} else if (targetListName.equalsIgnoreCase("StandbySite_"
				+ TargetListType.WLS_DOMAIN.value())) {
			variableName = "StandbySite_"
					+ ProcedureVariableType.IS_WLS_DOMAIN_PARALLEL.value();
		} else if (targetListName.equalsIgnoreCase("StandbySite_"
				+ TargetListType.NODE_MANAGER.value())) {
			variableName = "StandbySite_"
					+ ProcedureVariableType.IS_NODE_MANAGER_PARALLEL.value();
		} else if (targetListName.equalsIgnoreCase("StandbySite_"
				+ TargetListType.CAM_COMPONENT.value())) {
			variableName = "StandbySite_"
					+ ProcedureVariableType.IS_CAM_COMPONENT_PARALLEL.value();

		} else if (targetListName.equalsIgnoreCase("RoleReverse_"
				+ TargetListType.DATABASE.value())) {
			variableName = "RoleReverse_"
					+ ProcedureVariableType.IS_DATABASE_PARALLEL.value();
		}else if (targetListName.equalsIgnoreCase("CreateSnapshot_"
				+ TargetListType.DATABASE.value())) {
			variableName = "CreateSnapshot_"
					+ ProcedureVariableType.IS_DATABASE_PARALLEL.value();
		}else if (targetListName.equalsIgnoreCase("RestoreStandby_"
				+ TargetListType.DATABASE.value())) {
			variableName = "RestoreStandby_"
					+ ProcedureVariableType.IS_DATABASE_PARALLEL.value();
		} else if (targetListName.equalsIgnoreCase("RoleReverse_"
				+ TargetListType.STORAGE.value())) {
			variableName = "RoleReverse_"
					+ ProcedureVariableType.IS_STORAGE_PARALLEL.value();
		}else if (targetListName.equalsIgnoreCase("CreateClone_"
				+ TargetListType.STORAGE.value())) {
			variableName = "CreateClone_"
					+ ProcedureVariableType.IS_STORAGE_PARALLEL.value();
		}else if (targetListName.equalsIgnoreCase("DeleteClone_"
				+ TargetListType.STORAGE.value())) {
			variableName = "DeleteClone_"
					+ ProcedureVariableType.IS_STORAGE_PARALLEL.value();
		}

		//For PRECHECK bucket
		else if (targetListName
				.equalsIgnoreCase(TargetListType.PRECHECK_CUSTOM_SCRIPT.value())) {
			variableName = ProcedureVariableType.IS_PRECHECK_CUSTOM_SCRIPT_PARALLEL
					.value();
		}

		else if (targetListName.equalsIgnoreCase(TargetListType.ORACLE_INSTANCE.value())) {
			variableName = ProcedureVariableType.IS_ORACLE_INSTANCE_PARALLEL.value();
		} else if (targetListName.equalsIgnoreCase(TargetListType.DATABASE
				.value())) {
			variableName = ProcedureVariableType.IS_DATABASE_PARALLEL.value();
		} else if (targetListName.equalsIgnoreCase(TargetListType.PRE_SCRIPT.value())) {
			variableName = ProcedureVariableType.IS_PRE_SCRIPT_PARALLEL.value();
		} else if (targetListName.equalsIgnoreCase(TargetListType.POST_SCRIPT.value())) {
			variableName = ProcedureVariableType.IS_POST_SCRIPT_PARALLEL.value();
		} else if (targetListName.equalsIgnoreCase(TargetListType.GLOBAL_PRE_SCRIPT
				.value())) {
			variableName = ProcedureVariableType.IS_GLOBAL_PRE_SCRIPT_PARALLEL.value();
		} else if (targetListName.equalsIgnoreCase(TargetListType.GLOBAL_POST_SCRIPT
				.value())) {
			variableName = ProcedureVariableType.IS_GLOBAL_POST_SCRIPT_PARALLEL.value();
		} else if (targetListName.equalsIgnoreCase(TargetListType.WLS_DOMAIN.value())) {
			variableName = ProcedureVariableType.IS_WLS_DOMAIN_PARALLEL.value();
		} else if (targetListName.equalsIgnoreCase(TargetListType.NODE_MANAGER
				.value())) {
			variableName = ProcedureVariableType.IS_NODE_MANAGER_PARALLEL.value();
		} else if (targetListName.equalsIgnoreCase(TargetListType.CAM_COMPONENT
				.value())) {
			variableName = ProcedureVariableType.IS_CAM_COMPONENT_PARALLEL.value();
		}
		// The variable name is stored on the row as a side effect; updateOperationPlan reads it
		// back from regenerated rows and passes it to updateExecutionMode.
		planDetails.setExecutionModeVariableName(variableName);
		String executionModeStr = null;
		// The variable's text value is turned into a mode by the single-argument overload.
		executionModeStr = ProcedureHelper.getVariable(configData, variableName);
		ExecutionMode executionMode = getExecutionMode(executionModeStr);
		return executionMode;
	}

	// This method gets execution mode(parallel/serial) of each bucket
	private ExecutionMode getExecutionMode(String executionModeStr) {

		ExecutionMode executionMode = null;

		// Only the text "parallel", in any case, yields PARALLEL; any other text, including the
		// empty string getProperty returns for a missing property, yields SERIAL.
		if (executionModeStr.equalsIgnoreCase("parallel")) {
			executionMode = ExecutionMode.PARALLEL;
		} else {
			executionMode = ExecutionMode.SERIAL;
		}

		return executionMode;

	}

	// This method converts ProcedureConfiguration into ArrayList of PlanDetails :: End

	@Override
	public void updateOperationPlanByHost(String planName, String hostName,
			ErrorMode errorMode, String enabled, ExecutionMode executionMode, String executionGroup,
			String executionGroupName, String timeout, boolean delete) throws Exception {

		if (logger.isFinerEnabled()) {
			logger.entering("OperationPlanManager",
					"updateOperationPlanByHost(String planName, String hostName, ErrorMode errorMode, String enabled, ExecutionMode executionMode, String executionGroup, String executionGroupName, String timeout, boolean delete)",
					new Object[] { String.valueOf(Thread.currentThread().getId()),
							planName, hostName,
							(errorMode != null ? errorMode.value() : null), enabled,
							(executionMode != null ? executionMode.value() : null), executionGroup,
							executionGroupName, timeout, delete });
		}

		// Rows are read from the stored plan, so host matching reflects the saved configuration.
		ArrayList<PlanDetails> PlanDetailList = getPlanDetails(planName);
		long stepNumber = 0;

		// Steps are processed from last to first
		Collections.reverse(PlanDetailList);

		// Processing from the last row keeps the collected step numbers valid when rows are
		// deleted: if the host matches steps 3 and 5, deleting 5 first leaves step 3 as 3, whereas
		// deleting 3 first would renumber the old step 5 to 4.
		for (PlanDetails planDetails : PlanDetailList) {
			if (null != planDetails.getTargetHost()
					&& planDetails.getTargetHost().equalsIgnoreCase(hostName)) {
				// Each matching row triggers its own full load, edit and save of the plan;
				// moveType is passed as null, so no move happens.
				stepNumber = planDetails.getStepNumber();
				// Method call to modify the ProcedureConfiguration according to the param
				updateOperationPlan(planName, stepNumber, errorMode, enabled, executionMode, executionGroup, executionGroupName, timeout, null, delete);
			}
		}

		if (logger.isFinerEnabled()) {
			logger.exiting(
					"OperationPlanManager",
					"updateOperationPlanByHost(String planName, String hostName, ErrorMode errorMode, String enabled, String executionMode, String executionGroup, String executionGroupName, String timeout, boolean delete)");
		}
	}

	@Override
	public void updateOperationPlanByTarget(String planName, String targetName,
			ErrorMode errorMode, String enabled, ExecutionMode executionMode, String executionGroup,
			String executionGroupName, String timeout, boolean delete) throws Exception {

		if (logger.isFinerEnabled()) {
			logger.entering(
					"OperationPlanManager",
					"updateOperationPlanByTarget(String planName, String targetName, ErrorMode errorMode, String enabled, ExecutionMode executionMode, String executionGroup, String executionGroupName, String timeout, boolean delete)",
					new Object[] { String.valueOf(Thread.currentThread().getId()),
							planName, targetName,
							(errorMode != null ? errorMode.value() : null), enabled,
							(executionMode != null ? executionMode.value() : null), executionGroup,
							executionGroupName, timeout, delete });
		}

		// Rows come from the stored plan; rows with a null target name are skipped.
		ArrayList<PlanDetails> PlanDetailList = getPlanDetails(planName);
		long stepNumber = 0;

		// Steps are processed from last to first
		Collections.reverse(PlanDetailList);

		// Iterates last to first for the same reason as the host variant: deletions renumber only
		// later rows, so earlier step numbers remain correct.
		for (PlanDetails planDetails : PlanDetailList) {
			if (null != planDetails.getTargetName()
					&& planDetails.getTargetName().equalsIgnoreCase(targetName)) {
				// Target names match ignoring case, so every row of that name, across all buckets
				// and hosts, is updated.
				stepNumber = planDetails.getStepNumber();
				logger.logp(Level.INFO, OperationPlanManager.class.getName(), "updateOperationPlanByTarget",
						"Target Name " + targetName + " and step number " + stepNumber);
				// Method call to modify the ProcedureConfiguration according to the param
				updateOperationPlan(planName, stepNumber, errorMode, enabled, executionMode, executionGroup, executionGroupName, timeout, null, delete);
			}
		}

		if (logger.isFinerEnabled()) {
			logger.exiting(
					"OperationPlanManager",
					"updateOperationPlanByTarget(String planName, String hostName, ErrorMode errorMode, String enabled, String executionMode, String executionGroupName, String executionGroup, String timeout, boolean delete)");
		}
	}

	/** {@inheritDoc} */
	@Override
	public void updateOperationPlan(String planName,
			long stepNumber, ErrorMode errorMode, String enabled,
			ExecutionMode executionMode, String executionGroup,
			String executionGroupName,
			String timeout,
			MoveType moveType,
			boolean delete) throws Exception {
		if (logger.isFinerEnabled()) {
			logger.entering(
					"OperationPlanManager",
					"updateOperationPlan(String planName, long stepNumber, ErrorMode errorMode, String enabled, ExecutionMode executionMode, String executionGroup, "
							+ "String executionGroupName, String timeout, MoveType moveType, boolean delete)",
							new Object[] { String.valueOf(Thread.currentThread().getId()),
									planName, stepNumber, (errorMode != null ? errorMode.value() : null),
											enabled, (executionMode != null ? executionMode.value() : null),
													executionGroup, executionGroupName, timeout, (moveType != null ? moveType.value() : null), delete });
		}

		// Builds the configuration from the stored plan, applies the edit in memory through the
		// overload and then saves.
		ProcedureConfiguration pConfig = ProcedureHelper.buildProcedureConfiguration(connection, planName);

		updateOperationPlan(pConfig, planName, stepNumber, errorMode, enabled,
				executionMode, executionGroup, executionGroupName, timeout, moveType, delete);

		// The save runs after deletes as well, because the overload returns early for a delete
		// without saving anything itself.
		saveModifiedOperationPlan(pConfig, planName);

		if (logger.isFinerEnabled()) {
			logger.exiting(
					"OperationPlanManager",
					"updateOperationPlan(String planName, long stepNumber, ErrorMode errorMode, String enabled, ExecutionMode executionMode, String executionGroup, String executionGroupName, String timeout, MoveType moveType, boolean delete)");
		}

	}

	public void updateOperationPlan(ProcedureConfiguration pConfig, String planName,
			long stepNumber, ErrorMode errorMode, String enabled,
			ExecutionMode executionMode,
			String executionGroup,
			String executionGroupName,
			String timeout,
			MoveType moveType,
			boolean delete) throws Exception {
		if (logger.isFinerEnabled()) {
			logger.entering(
					"OperationPlanManager",
					"updateOperationPlan(String planName, long stepNumber, ErrorMode errorMode, String enabled, ExecutionMode executionMode, String executionGroup, "
							+ "String executionGroupName, String timeout, MoveType moveType, boolean delete)",
							new Object[] { String.valueOf(Thread.currentThread().getId()),
									planName, stepNumber, (errorMode != null ? errorMode.value() : null),
											enabled, (executionMode != null ? executionMode.value() : null),
													executionGroup, executionGroupName, timeout, (moveType != null ? moveType.value() : null), delete });
		}

		// Rows are regenerated from the configuration being edited, so step numbers refer to its
		// current state; the first row with the requested number supplies list, target, host,
		// parent, mode variable and script id.
		ArrayList<PlanDetails> PlanDetailList = getPlanDetails(pConfig, planName);
		String targetListName = null;
		String targetName = null;
		String targetHostName = null;
		String executionModeVariableName = null;
		String parentTargetListName = null;
		String domainId = null;
		List<VariableDef> variableList = null;
		PlanDetails step = null;
		String stepScriptID = null;

		for (PlanDetails planDetails : PlanDetailList) {
			if (planDetails.getStepNumber() == stepNumber) {
				step = planDetails;
				targetListName = planDetails.getTargetListName();
				targetName = planDetails.getTargetName();
				targetHostName = planDetails.getTargetHost();
				executionModeVariableName = planDetails.getExecutionModeVariableName();
				parentTargetListName = planDetails.getParentTargetListName();
				domainId = planDetails.getParentTargetName();
				stepScriptID = step.getScriptId();
				break;
			}
		}

		// If no row has the step number, targetListName stays null; HashSet.contains then returns
		// false and a delete gets a null step, which deleteStep ignores.
		boolean isScriptList = scriptListTargetSet.contains(targetListName);

		if (delete) {
			// A delete returns before any other requested change in the same call is applied.
			deleteStep(pConfig, step, isScriptList);
			return;
		}

		// Order of the edits below matters: switching a bucket to serial resets its execution
		// groups to the default, so the group update comes after it and, being parallel-only, then
		// skips; the move runs last.
		ConfigData configData = pConfig.getConfigData();

		// update the error mode, enabled flag and timeout for the step
		if (errorMode != null || !StringUtil.areNullOrEmpty(enabled, timeout)) {
			updateErrorModeRunModeTimeout(errorMode, enabled, timeout, targetListName,
					targetName, targetHostName, parentTargetListName, domainId, stepScriptID, isScriptList, configData);
		}

		// Update execution mode - we update the variable and the execution
		// groups of the step's targets. This has to be done prior to updating the execution groups.
		updateExecutionMode(pConfig, executionMode, targetListName,
				executionModeVariableName, parentTargetListName,
				domainId, variableList, configData);

		// Update the current step execution group.
		updateExecutionGroup(configData, planName, stepNumber, targetListName,
				targetName, targetHostName, executionGroup, executionGroupName,
				executionMode, stepScriptID, isScriptList);

		// Update Move
		moveStep(moveType, targetListName, targetName, targetHostName,
				parentTargetListName, domainId, stepScriptID, isScriptList, configData);

		if (logger.isFinerEnabled())
			logger.exiting(
					"OperationPlanManager",
					"updateOperationPlan(String planName, long stepNumber, ErrorMode errorMode, String enabled, ExecutionMode executionMode, ExecutionGroup executionGroup, "
							+ "String timeout, MoveType moveType, boolean delete)");
	}

	// Update the different properties of the current step in the plan
	private void updateErrorModeRunModeTimeout(ErrorMode errorMode, String enabled,
			String timeout, String targetListName, String targetName,
			String targetHostName, String parentTargetListName,
			String domainId, String stepScriptID, boolean isScriptList, ConfigData configData) throws Exception {

		// If Parent Target List Name is null then we get the target list of the bucket and then iterate over the list
		if (null == parentTargetListName) {
			// Get the target list of the bucket
			TargetList targetList = getTargetList(configData, targetListName);

			// Top-level lists: script rows with a script id match by script id and host and stop
			// at the first hit; other rows match by identifier ignoring case, plus host except in
			// domain lists, whose rows carry no host.
			List<Target> list = targetList.getValues();

			// Iterate over the list of targets and for current step update error mode, enabled and timeout.
			for (Target target : list) {

				// Non-script matches do not stop the loop, so every target sharing the identifier
				// and host is updated.
				String targetIdentifier = getTargetIndentifer(target, targetListName);

				// If it is the step related to script, we use script id and target host for updation
				if (isScriptList && stepScriptID != null) {
					// Within a script list with a script id, targets that do not match are
					// skipped, never falling back to path matching.
					String targetScriptID = getProperty(target, PropertyType.SCRIPT_ID);
					if (targetScriptID.equalsIgnoreCase(stepScriptID)
							&& targetHostName.equalsIgnoreCase(target.getName())) {
						updateTarget(errorMode, enabled, timeout, target);
						break;
					}
					continue;
				}

				// Names are compared ignoring case
				if (targetName.equalsIgnoreCase(targetIdentifier) &&
						(targetListName.contains(TargetListType.WLS_DOMAIN.value())
								|| targetHostName.equalsIgnoreCase(target.getName()))) {
					updateTarget(errorMode, enabled, timeout, target);
				}
			}
		}
		// If Parent Target List Name is not null then we get the target list of the parent bucket ADMIN/MANAGED SERVERS and then iterate over the sub list
		else {
			// Get the target list of the parent bucket
			TargetList domainTargetList = getTargetList(configData, parentTargetListName);

			// Server rows: the domain is found by comparing its target name with the row's parent
			// name, then its nested admin or managed list is searched by identifier and host.
			List<Target> domainList = domainTargetList.getValues();
			// For each target in the parent bucket target list
			for (Target domainTarget : domainList) {
				TargetList targetList = null;
				// If the current target from parent bucket is the one which is related to the step id then we process.
				if (domainTarget.getName().equals(domainId)) {
					if (targetListName.equalsIgnoreCase(TargetListType.ADMIN_SERVER.value())) {
						targetList = ProcedureHelper.getTargetList(configData, TargetListType.ADMIN_SERVER, domainTarget);
					}
					else if (targetListName.equalsIgnoreCase(TargetListType.MANAGED_SERVER.value()))
					{
						targetList = ProcedureHelper.getTargetList(configData, TargetListType.MANAGED_SERVER, domainTarget);
					}
					// Every matching server in that domain's nested list is updated, not just the
					// first.
					List<Target> list = targetList.getValues();
					// Iterate over the list of targets and for current step update error mode, enabled and timeout.
					for (Target target : list) {
						if (null != target) {
							String targetIdentifier = getTargetIndentifer(target, targetListName);
							if (targetName.equalsIgnoreCase(targetIdentifier) && targetHostName.equalsIgnoreCase(target.getName())) {
								updateTarget(errorMode, enabled, timeout, target);
							}
						}
					}
				}
			}
		}
	}

	// Update Variable and target execution modes.
	// This has to be don prior to executionGroup updation.
	private void updateExecutionMode(ProcedureConfiguration pConfig, ExecutionMode executionMode,
			String targetListName, String executionModeVariableName,
			String parentTargetListName, String domainId,
			List<VariableDef> variableList, ConfigData configData)
					throws Exception, LockedVariableException {
		// Update execution mode
		if (null != executionMode) {
			// A null mode skips this whole method; any non-null mode other than SERIAL is treated
			// as parallel.
			boolean isParallel = true;
			if (executionMode.equals(ExecutionMode.SERIAL)) {
				isParallel = false;
			}

			// If Parent Target List Name is null then we get the target list of the bucket and then iterate over the list
			if (null == parentTargetListName) {

				// First update the execution mode variable of the bucket
				Procedure procedure = pConfig.getProcedure();
				// The mode lives in a procedure variable shared by the whole bucket, so changing
				// one row's mode changes it for every row of that list. The variable is found by
				// the name recorded on the row, ignoring case, and its scalar value set to the
				// mode's DP value.
				variableList = procedure.getVariableDefs();
				for (VariableDef varDef : variableList) {
					String name = varDef.getName();
					if (name.equalsIgnoreCase(executionModeVariableName)) {

						// Get the variable from configdata
						Variable isParallelVariable = configData.getVar(executionModeVariableName);
						// Get the scalar value and update the variable to new value
						ScalarValue scalarValue = (ScalarValue) isParallelVariable.getValue();
						scalarValue.setActualValue(executionMode.getDPValue());
						configData.setValue(varDef, scalarValue);
					}
				}
				// A switch to serial also puts every target of the bucket back to the default
				// execution group; a switch to parallel keeps existing groups.
				updateExecutionGroupDefault(configData, targetListName, isParallel);
			}
			// If Parent Target List Name is not null then we get the target list of the parent bucket ADMIN/MANAGED SERVERS and then iterate over the sub list
			else {

				// Get the target list of the parent bucket
				TargetList domainTargetList = getTargetList(configData, parentTargetListName);

				// Server rows keep their mode on the domain target's property instead of a
				// variable; the domain is matched here by its DOMAIN_IDENTIFIER property, ignoring
				// case, and execution groups stay unchanged.
				List<Target> domainList = domainTargetList.getValues();
				// For each target in the parent bucket target list
				for (Target domainTarget : domainList) {
					// If the current target from parent bucket is one which is related to the step id then we process.
					String domainIdentifier = getProperty(domainTarget, PropertyType.DOMAIN_IDENTIFIER);
					if (domainId.equalsIgnoreCase(domainIdentifier)) {
						if (targetListName.equalsIgnoreCase(TargetListType.ADMIN_SERVER.value())) {
							setProperty(domainTarget, PropertyType.IS_ADMIN_SERVER_PARALLEL, executionMode.getDPValue());
						}
						else if (targetListName.equalsIgnoreCase(TargetListType.MANAGED_SERVER.value()))
						{
							setProperty(domainTarget, PropertyType.IS_MANAGED_SERVER_PARALLEL, executionMode.getDPValue());
						}
					}
				}
			}
		}
	}

	// set the execution groups to default value.
	private void updateExecutionGroupDefault(ConfigData configData, String targetListName, boolean isParallel) throws Exception, LockedVariableException {
		// Parallel buckets keep their groups, and group names are not touched in either case.
		if (isParallel) {
			return;
		}
		// Update the execution group also to default value
		// We first get the target list for the bucket
		TargetList targetList = getTargetList(configData, targetListName);
		// Every target of the bucket, whichever step was edited, is set to the
		// EXECUTION_GROUP_DEFAULT value.
		List<Target> list = targetList.getValues();
		// Iterate over each target in the bucket
		for (Target target : list) {
			// Set the execution group to the default
			setProperty(target, PropertyType.EXECUTION_GROUP,
					PropertyType.EXECUTION_GROUP_DEFAULT.value());
		}
	}

	// Update the execution group of the step, only when the step runs in parallel.
	// We do not validate that execution groups have unique names for different group numbers,
	// nor do we check for execution mode conflicts.
	// A provided execution group number is set on the matched target. A provided execution group
	// name is set on all targets in the matched target's execution group.
	private void updateExecutionGroup(ConfigData configData,
			String planName, long stepNumber, String targetListName,
			String targetName, String targetHostName,
			String executionGroup, String executionGroupName,
			ExecutionMode executionMode,
			String stepScriptID, boolean isScriptList)
					throws Exception, LockedVariableException {
		// Returns unless a group number or a group name is supplied.
		if (StringUtil.isEmpty(executionGroup) && StringUtil.isEmpty(executionGroupName)) {
			return;
		}

		Target targetForUpdate = null;
		// Only top-level lists are searched; when the name is not a variable of the configuration
		// data, getTargetList gives null and the call ends.
		TargetList targetList = getTargetList(configData, targetListName);
		if (targetList == null) {
			return;
		}
		List<Target> list = targetList.getValues();
		// Only the first matching target is taken: script rows by script id and host, other rows
		// by identifier, plus host when one is known.
		for (Target target : list) {

			// We get the identifier of the target
			String targetIdentifier = getTargetIndentifer(target, targetListName);

			// If it is the step related to script, we use script id and target host for updation
			if (isScriptList && stepScriptID != null) {
				String targetScriptID = getProperty(target, PropertyType.SCRIPT_ID);
				if (targetScriptID.equalsIgnoreCase(stepScriptID)
						&& targetHostName.equalsIgnoreCase(target.getName())) {
					targetForUpdate = target;
					break;
				}
				continue;
			}

			// Match on the target name ignoring case, and on the host as well when one is given.
			if (targetName.equalsIgnoreCase(targetIdentifier) && (null == targetHostName
					|| (null != targetHostName && targetHostName.equalsIgnoreCase(target.getName())))) {
				// A null host matches on the identifier alone.
				targetForUpdate = target;
				break;
			}
		}

		if (null == targetForUpdate) {
			return;
		}

		// Validate the update values
		boolean isParallel = true;
		// An explicit SERIAL skips the update. With no mode given, isStepParallel decides; it
		// receives no rows, so it regenerates them from the stored plan by name rather than from
		// the configuration being edited.
		if (null != executionMode && executionMode.equals(ExecutionMode.SERIAL)) {
			isParallel = false;
		} else if (null == executionMode && !isStepParallel(planName, stepNumber, null)) {
			isParallel = false;
		}

		if (!isParallel) {
			return;
		}

		// Update the execution group.
		if (StringUtil.isNotEmpty(executionGroup)) {
			// The number is set only on the matched target; other targets keep their groups.
			setProperty(targetForUpdate, PropertyType.EXECUTION_GROUP, executionGroup);
		}

		// For group name, update all targets in the group.
		if (StringUtil.isNotEmpty(executionGroupName)) {
			// Example: targets A, B and C in groups 1, 2 and 2; naming B's group "web" gives the
			// name to both B and C, while A keeps its name.
			executionGroup = getProperty(targetForUpdate, PropertyType.EXECUTION_GROUP);

			// Every target whose execution group matches the updated target's
			// execution group gets the new execution group name.
			for (Target target : list) {
				String tempExecGroup = getProperty(target, PropertyType.EXECUTION_GROUP);
				// StringUtil.simpleMatch compares the matched target's group with each target's
				// group, and the matched target itself is included.
				if (StringUtil.simpleMatch(executionGroup, tempExecGroup)) {
					setProperty(target, PropertyType.EXECUTION_GROUP_NAME, executionGroupName);
				}
			}
		}
	}

	/**
	 * Swaps the step's target with its neighbour inside the same list, in memory only. No bounds
	 * check is made: Collections.swap throws IndexOutOfBoundsException for the first entry moved
	 * up or the last moved down, which are the cases isValidMove reports as invalid. A null
	 * moveType does nothing.
	 */
	private void moveStep(MoveType moveType, String targetListName, String targetName,
			String targetHostName, String parentTargetListName,
			String domainId, String stepScriptID, boolean isScriptList, ConfigData configData) throws Exception {

		// If move is set for update(Move Up/Down) of steps
		if (null != moveType) {
			// If Parent Target List Name is null then we get the target list of the bucket and then iterate over the list
			if (null == parentTargetListName) {
				// Get the target list of the bucket
				TargetList targetList = getTargetList(configData, targetListName);
				List<Target> list = targetList.getValues();

				// currentPosition counts the targets passed before the match; if nothing matches,
				// it ends equal to the list size.
				int currentPosition = 0;
				int newPosition = 0;

				// loop over the target list of the bucket to get the position of the current target
				for (Target target : list) {
					// if it is step related to script list (pre-checks or scripts)
					if (isScriptList && stepScriptID != null) {
						String targetScriptID = getProperty(target, PropertyType.SCRIPT_ID);
						if (stepScriptID.equalsIgnoreCase(targetScriptID)
								&& targetHostName.equalsIgnoreCase(target.getName())) {
							break;
						}
					}
					// Get the target identifier and check for target matching
					else {
						String targetIdentifier = getTargetIndentifer(target, targetListName);
						// Without a host, only the identifier is compared; with one, both must
						// match, ignoring case.
						if (null == targetHostName ? targetName.equalsIgnoreCase(targetIdentifier) :
							(targetName.equalsIgnoreCase(targetIdentifier)
									&& targetHostName.equalsIgnoreCase(target.getName()))) {
							break;
						}
					}
					currentPosition++;
				}

				// If movetype is up, we swap the current position target with the previous one
				if (moveType.equals(MoveType.UP)) {
					newPosition = currentPosition - 1;
					// Example: list [A, B, C] with B at index 1; UP swaps indexes 1 and 0, giving
					// [B, A, C].
					Collections.swap(list, currentPosition, newPosition);
				}
				// If movetype is down, we swap the current position target with the next one
				else if (moveType.equals(MoveType.DOWN)) {
					newPosition = currentPosition + 1;
					// Example: list [A, B, C] with B at index 1; DOWN swaps indexes 1 and 2,
					// giving [A, C, B].
					Collections.swap(list, currentPosition, newPosition);
				}
			}
			// If Parent Target List Name is not null then we get the target list of the parent bucket ADMIN/MANAGED SERVERS and then iterate over the sub list
			else {

				int currentPosition = 0;
				int newPosition = 0;

				// Get the target list of the parent bucket
				TargetList domainTargetList = getTargetList(configData, parentTargetListName);

				// Server rows: the domain is matched by name against the row's parent name, then
				// the swap happens inside its nested admin or managed list.
				List<Target> domainList = domainTargetList.getValues();
				// For each target in the parent bucket target list
				for (Target domainTarget : domainList) {
					// If the current target from parent bucket is one which is related to the step id then we process.
					if (domainTarget.getName().equals(domainId)) {

						TargetList targetList = null;
						if (targetListName.equalsIgnoreCase(TargetListType.ADMIN_SERVER.value())) {
							targetList = ProcedureHelper.getTargetList(configData,
									TargetListType.ADMIN_SERVER, domainTarget);
						}
						else if (targetListName.equalsIgnoreCase(TargetListType.MANAGED_SERVER.value())) {
							targetList = ProcedureHelper.getTargetList(configData,
									TargetListType.MANAGED_SERVER, domainTarget);
						}
						List<Target> list = targetList.getValues();
						// Null entries are counted so the index lines up with the list position;
						// if nothing matches, currentPosition stays 0.
						int indexCount = 0;
						// loop over the target list of the bucket to get the position of the current target
						for (Target target : list) {
							if (null == target) {
								indexCount++;
								continue;
							}
							// Get the target identifier and check for target matching
							String targetIdentifier = getTargetIndentifer(target, targetListName);
							if (targetName.equalsIgnoreCase(targetIdentifier) &&
									targetHostName.equalsIgnoreCase(target.getName())) {
								currentPosition = indexCount;
								break;
							}
							indexCount++;
						}

						// If movetype is up, we swap the current position target with the previous one
						if (moveType.equals(MoveType.UP)) {
							// Same swap rules as the top-level branch, applied to the nested
							// server list.
							newPosition = currentPosition - 1;
							Collections.swap(list, currentPosition, newPosition);
						}
						// If movetype is down, we swap the current position target with the next one
						else if (moveType.equals(MoveType.DOWN)) {
							newPosition = currentPosition + 1;
							Collections.swap(list, currentPosition, newPosition);
						}
					}
				}
			}
		}
	}

	// Update the different properties of the target
	private void updateTarget(ErrorMode errorMode, String enabled,
			String timeout, Target target) throws Exception {
		// Each value that is not null is written separately, so a caller can change just one;
		// setProperty refuses a value that StringUtil.isEmpty reports empty.
		if (null != errorMode) {
			setProperty(target, PropertyType.ERROR_MODE, errorMode.value());
		}
		if (null != enabled) {
			setProperty(target, PropertyType.ENABLED, enabled);
		}
		if (null != timeout) {
			setProperty(target, PropertyType.TIMEOUT, timeout);
		}
	}

	public void saveModifiedOperationPlan(ProcedureConfiguration pConfig, String planName) throws Exception {
		if (logger.isFinerEnabled()) {
			logger.entering("OperationPlanManager",
					"saveModifiedOperationPlan(ProcedureConfiguration pConfig)",
					new Object[] { String.valueOf(Thread.currentThread().getId()) });
		}

		// Persists an edited configuration in a fixed order: choose the host for the job operator,
		// save, rebuild and save the precheck lists, then record the current user as the plan's
		// modifier.
		RuntimeManager runtimeManager = new RuntimeManager(connection);
		ProcedureEngine procedureEngine = new ProcedureEngine(connection);
		// The precheck rebuild here uses options from the no-argument constructor.
		OperationSubmissionOptions runtimeOptions = new OperationSubmissionOptions();

		// Identify the host for execution for job operator
		runtimeManager.identifyHostForAnyOperator(pConfig.getProcedure().getName(), pConfig.getConfigData());

		// Save the configuration, then update the Precheck bucket with the required precheck steps.
		procedureEngine.saveProcedureConfiguration(pConfig);
		// The precheck rebuild starts from the configuration just saved and its GUID.
		updatePreCheckData(pConfig, pConfig.getGUID(), runtimeOptions);

		// Get the current user name
		String modifiedByUser = EMSecurityContext.getSecurityContext().getEMUser();

		// Update the modifying operator for the plan
		OperationPlanDAO planDao = new OperationPlanDAO();
		// The modifier is recorded only after every save above has succeeded.
		planDao.updatePlanModifiedBy(planName, modifiedByUser);

		if (logger.isFinerEnabled()) {
			logger.exiting("OperationPlanManager",
					"saveModifiedOperationPlan(ProcedureConfiguration pConfig)");
		}
	}

	private void updatePreCheckData(ProcedureConfiguration pConfig, String configGuid, OperationSubmissionOptions runtimeOptions) throws Exception {
		// Remove the precheck database and precheck script targets from config data
		ConfigData configData = pConfig.getConfigData();
		// Clears the generated precheck lists so the populator can refill them from the current
		// targets; the lists are fetched through ProcedureHelper with an empty last argument.
		TargetList preCheckDBtargetList = ProcedureHelper.getTargetList(configData,
				TargetListType.PRECHECK_DATABASE, "");
		List<Target> dbList = preCheckDBtargetList.getValues();
		// removeAll with the list itself empties it in place, leaving the same list object
		// attached.
		dbList.removeAll(dbList);

		TargetList preCheckScriptTargetList = ProcedureHelper.getTargetList(
				configData, TargetListType.PRECHECK_SCRIPT, "");
		List<Target> preCheckScriptList = preCheckScriptTargetList.getValues();
		preCheckScriptList.removeAll(preCheckScriptList);

		// for Switchover and Failover remove Storage too
		String useCase = ProcedureHelper.getVariable(configData, ProcedureVariableType.USE_CASE.value());
		// The USE_CASE variable is compared with the operation type values; only switchover and
		// failover also clear the storage role-reversal precheck list.
		if (OperationType.SWITCHOVER.value().equals(useCase) ||
				OperationType.FAILOVER.value().equals(useCase)) {
			TargetList preCheckStorageScriptTargetList = ProcedureHelper.getTargetList(configData, TargetListType.PRECHECK_STORAGE_ROLE_REVERSAL, "");
			List<Target> preCheckStorageScriptList = preCheckStorageScriptTargetList.getValues();
			preCheckStorageScriptList.removeAll(preCheckStorageScriptList);
		}

		ProcedureEngine procedureEngine = new ProcedureEngine(connection);
		// The cleared lists are saved before the populator, built with the configuration GUID,
		// refills them; the filled configuration is then saved again.
		procedureEngine.saveProcedureConfiguration(pConfig);
		String procedureName = pConfig.getProcedure().getName();
		// The procedure type is derived from the procedure name through ProcedureType.fromValue.
		ProcedureType procedureType = ProcedureType.fromValue(procedureName);
		PreCheckPopulator preCheckPopulator = new PreCheckPopulator(connection,
				configGuid, procedureType);
		preCheckPopulator.populatePrecheckConfiguration(pConfig, runtimeOptions);
		procedureEngine.saveProcedureConfiguration(pConfig);
	}

	//
	// This method checks if the step can be moved up/down depending upon step
	// number
	//

	/** {@inheritDoc} */
	@Override
	public boolean isValidMove(String planName, long stepNumber,
			MoveType moveType) throws Exception {
		// With no configuration supplied, the overload loads the stored plan's configuration.
		return isValidMove(null, planName, stepNumber, moveType);
	}


	public boolean isValidMove(ProcedureConfiguration pConfig, String planName,
			long stepNumber, MoveType moveType) throws Exception {
		boolean isValidMove = true;

		if (logger.isFinerEnabled()) {
			logger.entering(
					"OperationPlanManager",
					"isValidMove(ProcedureConfiguration pConfig, String planName, long stepNumber, moveType)",
					new Object[] { String.valueOf(Thread.currentThread().getId()),
							planName, stepNumber, (moveType != null ? moveType.value() : null) });
		}

		// Rows are numbered against the supplied configuration, or the stored plan when none is
		// given.
		ArrayList<PlanDetails> PlanDetailList = getPlanDetails(pConfig, planName);
		String targetListName = null;
		String targetName = null;
		String targetHostName = null;
		String executionModeVariableName = null;
		String parentTargetListName = null;
		String domainId = null;
		String stepScriptId = null;

		// Iterate over planDetails to get the information of step with stepnumber
		for (PlanDetails planDetails : PlanDetailList) {
			if (planDetails.getStepNumber() == stepNumber) {
				targetListName = planDetails.getTargetListName();
				targetName = planDetails.getTargetName();
				targetHostName = planDetails.getTargetHost();
				executionModeVariableName = planDetails.getExecutionModeVariableName();
				parentTargetListName = planDetails.getParentTargetListName();
				domainId = planDetails.getParentTargetName();
				stepScriptId = planDetails.getScriptId();
				break;
			}
		}

		// Get procedure configuration
		OperationPlanDAO operationPlanDao = new OperationPlanDAO();
		// The GUID is read even when a configuration is supplied, but it is used only when pConfig
		// is null.
		String configurationGuid = operationPlanDao
				.getConfigGuid(planName);
		if (pConfig == null) {
			pConfig = ProcedureHelper.getProcedureConfiguration(connection,
					configurationGuid);
		}
		ConfigData configData = pConfig.getConfigData();
		// if parent target list name is null then it is other than admin and managed server move
		// check
		if (null == parentTargetListName) {
			// Get the target list for the bucket
			TargetList targetList = getTargetList(configData, targetListName);
			List<Target> list = targetList.getValues();

			// For known list types getTargetPosition throws ConfigurationException when the step's
			// target is not found, so an unknown step fails rather than returning false.
			int currentPosition = getTargetPosition(targetListName, targetName,
					targetHostName, stepScriptId, list);
			// If moveType is UP check if currentPosition is 0 then return false
			// else if moveType is DOWN check if currentPosition is last then return false
			if (moveType.equals(MoveType.UP)) {
				if (currentPosition == 0) {
					isValidMove = false;
				}
			} else if (moveType.equals(MoveType.DOWN)) {
				// Example: three targets with the step at index 2: DOWN is invalid because 2 + 1
				// equals 3, while UP is valid.
				int size = list.size();
				if (currentPosition + 1 == size) {
					isValidMove = false;
				}
			}

			// if parent target list name is not null then it is admin or managed server move check
		} else {
			int currentPosition = 0;

			TargetList domainTargetList = getTargetList(configData, parentTargetListName);

			List<Target> domainList = domainTargetList.getValues();
			// Server rows: the domain is matched by name against the row's parent name, and the
			// step's index is found in its nested list.
			for (Target domainTarget : domainList) {
				// get the target list based on server type
				if (domainTarget.getName().equals(domainId)) {
					TargetList targetList = null;
					if (targetListName.equalsIgnoreCase(TargetListType.ADMIN_SERVER.value())) {
						targetList = ProcedureHelper.getTargetList(configData,
								TargetListType.ADMIN_SERVER, domainTarget);
					} else if (targetListName.equalsIgnoreCase(TargetListType.MANAGED_SERVER.value())) {
						targetList = ProcedureHelper.getTargetList(configData,
								TargetListType.MANAGED_SERVER, domainTarget);
					}
					List<Target> list = targetList.getValues();
					int size = list.size();

					// get the index of the current target in the list
					int indexCount = 0;
					// Null entries are counted so the index matches list positions; with no match
					// the position stays 0, which makes UP invalid.
					for (Target target : list) {
						if (null == target) {
							indexCount++;
							continue;
						}
						String targetIdentifier = getTargetIndentifer(
								target, targetListName);
						if (targetName.equalsIgnoreCase(targetIdentifier) && targetHostName.equalsIgnoreCase(target.getName())) {
							currentPosition = indexCount;
							break;
						}
						indexCount++;
					}

					// If moveType is UP check if currentPosition is 0 then return false
					// else if moveType is DOWN check if currentPosition is last then return false
					if (moveType.equals(MoveType.UP)) {
						// A moveType other than UP or DOWN leaves the result true.
						if (currentPosition == 0) {
							isValidMove = false;
						}
					} else if (moveType.equals(MoveType.DOWN)) {
						if (currentPosition + 1 == size) {
							isValidMove = false;
						}
					}
				}
			}
		}

		if (logger.isFinerEnabled())
			logger.exiting(
					"OperationPlanManager",
					"isValidMove(ProcedureConfiguration pConfig, String planName, long stepNumber, moveType)");

		return isValidMove;
	}


	//
	// This method returns the target identifier of each bucket
	//

	private String getTargetIndentifer(Target target, String targetListName)
			throws Exception {

		// Returns the property that identifies a target within its list, chosen by substring of
		// the list name, or null when no type matches. The choice mirrors the property
		// getPlanDetails shows as the row's target name, so the two can be compared. Script-like
		// names are tested first, so a name containing both a script type and another type
		// resolves to SCRIPT_PATH.
		String targetIdentifier = null;

		if (targetListName.indexOf(TargetListType.PRECHECK_CUSTOM_SCRIPT.value()) >= 0 ||
				targetListName.indexOf(TargetListType.PRE_SCRIPT.value()) >= 0 ||
				targetListName.indexOf(TargetListType.POST_SCRIPT.value()) >= 0 ||
				targetListName.indexOf(TargetListType.GLOBAL_PRE_SCRIPT.value()) >= 0 ||
				targetListName.indexOf(TargetListType.GLOBAL_POST_SCRIPT.value()) >= 0 ||
				targetListName.indexOf(TargetListType.MOUNT_SCRIPT.value()) >= 0 ||
				targetListName.indexOf(TargetListType.UMOUNT_SCRIPT.value()) >= 0 ||
				targetListName.indexOf(TargetListType.STORAGE.value()) >= 0
				) {
			targetIdentifier = getProperty(target, PropertyType.SCRIPT_PATH);

		} else if (targetListName.indexOf(TargetListType.ORACLE_INSTANCE.value()) >= 0) {
			targetIdentifier = getProperty(target, PropertyType.INSTANCE_HOME);

		} else if (targetListName.indexOf(TargetListType.ADMIN_SERVER.value()) >= 0
				|| targetListName.indexOf(TargetListType.MANAGED_SERVER.value()) >= 0
				|| targetListName.indexOf(TargetListType.DATABASE.value()) >= 0
				|| targetListName.indexOf(TargetListType.CAM_COMPONENT.value()) >= 0) {
			targetIdentifier = getProperty(target, PropertyType.TARGET_NAME);
		} else if (targetListName.indexOf(TargetListType.NODE_MANAGER.value()) >= 0) {
			targetIdentifier = getTargetName(target);

		} else if (targetListName.indexOf(TargetListType.WLS_DOMAIN.value()) >= 0) {
			targetIdentifier = getProperty(target, PropertyType.DOMAIN_IDENTIFIER);
		}

		return targetIdentifier;
	}

	//
	// This method identify the current step position
	//

	private int getTargetPosition(String targetListName, String targetName,
			String targetHostName, String stepScriptId,
			List<Target> targetList) throws Exception {

		int currentPosition = 0;
		// Script lists are recognised by exact membership in scriptListTargetSet, the others by
		// substring of the list name; an unmatched name returns position 0.
		if (scriptListTargetSet.contains(targetListName)) { // check if it is
			// for script
			return getPositionForScript(targetHostName, targetName, stepScriptId,
					targetList);
		} else if (targetListName.indexOf(TargetListType.ORACLE_INSTANCE.value()) >= 0) {
			return getPositionByPropertyType(targetName, targetList,
					PropertyType.INSTANCE_HOME);
		} else if (targetListName.indexOf(TargetListType.ADMIN_SERVER.value()) >= 0
				|| targetListName.indexOf(TargetListType.MANAGED_SERVER.value()) >= 0
				|| targetListName.indexOf(TargetListType.DATABASE.value()) >= 0
				|| targetListName.indexOf(TargetListType.CAM_COMPONENT.value()) >= 0) {
			return getPositionByPropertyType(targetName, targetList,
					PropertyType.TARGET_NAME);
		} else if (targetListName.indexOf(TargetListType.NODE_MANAGER.value()) >= 0) {
			return getPositionByTargetName(targetName, targetList);
		} else if (targetListName.indexOf(TargetListType.WLS_DOMAIN.value()) >= 0) {
			return getPositionByPropertyType(targetName, targetList,
					PropertyType.DOMAIN_IDENTIFIER);
		}
		return currentPosition;
	}

	//
	// This method identify the current step position in scripts
	//

	private int getPositionForScript(String targetHostName,
			String targetName, String targetScriptId, List<Target> targetList) throws Exception {

		// Comparisons here are exact and case-sensitive, unlike the ignore-case matching
		// elsewhere. getProperty returns an empty string, not null, for a missing property, so the
		// path branch is reached only when a stored value is itself null.
		for (int i = 0; i < targetList.size(); i++) {
			Target target = targetList.get(i);
			String scriptId = getProperty(target, PropertyType.SCRIPT_ID);
			String host = target.getName();
			// A target with a script id matches only when both id and host equal the row's values.
			if (scriptId != null) {
				if (scriptId.equals(targetScriptId)
						&& targetHostName.equals(host))
					return i;
			} else {
				String scriptPath = getProperty(target, PropertyType.SCRIPT_PATH);
				if (targetHostName.equals(host) && targetName.equals(scriptPath))
					return i;
			}
		}
		// No match in the whole list is reported as ConfigurationException, which isValidMove
		// passes on.
		throw new ConfigurationException(
				"Failed to get script position for script moving validation");
	}

	//
	// This method identify the current step position with respect to
	// the value of the given property type.
	//

	private int getPositionByPropertyType(String targetName,
			List<Target> targetList, PropertyType propertyType) throws Exception {

		// Returns the index of the first target whose property equals the name exactly; duplicates
		// after it are never reached.
		for (int i = 0; i < targetList.size(); i++) {
			Target target = targetList.get(i);
			String property = getProperty(target, propertyType);
			if (targetName.equals(property))
				return i;
		}
		throw new ConfigurationException(
				"Failed to get script position for script moving validation");
	}
	//
	// This method identify the current step position with respect target name
	//

	private int getPositionByTargetName(String targetName,
			List<Target> targetList) throws Exception {

		// Node manager targets are identified through getTargetName, so the comparison uses the
		// same version-dependent path as the row's target name.
		for (int i = 0; i < targetList.size(); i++) {
			Target target = targetList.get(i);
			String currentTargetName = getTargetName(target);
			if (targetName.equals(currentTargetName))
				return i;
		}
		throw new ConfigurationException(
				"Failed to get script position for script moving validation");
	}


	//
	// This method returns true if the step number is valid

	@Override
	public boolean isValidStepNumber(String planName, long stepNumber, List<PlanDetails> planDetailList)
			throws Exception {
		if (logger.isFinerEnabled()) {
			logger.entering("OperationPlanManager",
					"isValidStepNumber", new Object[] { planName, stepNumber });
		}
		// A number is valid when some row carries it; because numbering is contiguous, rows from
		// getPlanDetails make this 1 through the row count.
		boolean isValid = false;

		// Get the plandetails if it is null
		if (planDetailList == null) {
			planDetailList = getPlanDetails(planName);
		}

		// loop over the plandetails and check if the any step matches the given step number
		// if yes then return true
		for (PlanDetails planDetails : planDetailList) {
			if (planDetails.getStepNumber() == stepNumber) {
				isValid = true;
				break;
			}
		}
		if (logger.isFinerEnabled()) {
			logger.exiting("OperationPlanManager", "isValidStepNumber");
		}
		return isValid;
	}

	//
	// This method returns the target list for the target list name
	//

	private TargetList getTargetList(ConfigData data, String targetListName) {
		// Returns null for null inputs, a missing variable or any exception while reading it;
		// exceptions are logged as warnings, not thrown.
		Variable<TargetList> variable = null;
		TargetList targetList = null;
		try {
			if (data != null && targetListName != null) {
				variable = data.getVar(targetListName);
				if (variable != null) {
					targetList = variable.getValue();
				}
			}

		} catch (Exception e) {
			logger.warning(SiteGuardMsgFormatter.formatMsg("EM-03756",
					targetListName), e);
		}

		return targetList;
	}

	//
	// This method returns the property for specific property type
	//

	private String getProperty(Target target, PropertyType propertyType)
			throws Exception {

		// Returns an empty string for a null target or a missing property. Property names match
		// ignoring case, and the loop does not stop, so if several names match the last one seen
		// wins.
		String property = "";

		// Skip null targets
		if (null != target) {
			Set<String> names = target.getPropertyNames();

			// The stored property is cast to ScalarValue before its actual value is read.
			for (String propName : names) {
				if (propName.equalsIgnoreCase(propertyType.value())) {
					ScalarValue value = (ScalarValue) target
							.getProperty(propName);
					property = value.getActualValue();
				}
			}
		}

		return property;
	}

	//
	// This method updates the target with specific property name and value
	//

	private void setProperty(Target target, PropertyType propertyType,
			String value) throws Exception {
		// Empty values are refused with a logged ConfigurationException, so blanking a property
		// goes through resetProperty instead; a locked value is also reported as
		// ConfigurationException.
		ScalarValue scalarVal = null;
		try {
			// Should not be empty
			if (StringUtil.isEmpty(value)) {
				logger.severe(SiteGuardMsgFormatter.getMsg("EM-03765"), new Object[0]);
				throw new ConfigurationException("Property - " + propertyType
						+ " of target - " + target.getName()
						+ " is null. It may be an issue with discovery of target.");
			}

			scalarVal = getScalarValue(value);
			target.setProperty(propertyType.value(), scalarVal);

		} catch (LockedVariableException e) {
			logger.severe(SiteGuardMsgFormatter.getMsg("EM-03768"), e);
			throw new ConfigurationException("Scalar Property Object is locked. ",
					e);
		}
	}

	//
	// This method sets the property of the target object to an empty value
	//

	private void resetProperty(Target target, PropertyType propertyType)
			throws Exception {
		ScalarValue scalarVal = null;
		try {
			// Writes an empty value directly, skipping the emptiness check that setProperty
			// applies.
			scalarVal = getScalarValue("");
			target.setProperty(propertyType.value(), scalarVal);

		} catch (LockedVariableException e) {
			logger.severe(SiteGuardMsgFormatter.getMsg("EM-03768"), e);
			throw new ConfigurationException("Scalar Property Object is locked. ",
					e);
		}
	}

	//
	// This method returns the ScalarValue of the specific string
	//

	private ScalarValue getScalarValue(String value)
			throws ConfigurationException {
		if (logger.isFinerEnabled()) {
			logger.entering("OperationPlanManager",
					"getScalarValue", new Object[] { value });
		}

		// A null value is logged and gives null; otherwise a fresh ScalarValue comes from the
		// configuration manager of a new ProcedureEngine, with both checked failures wrapped in
		// ConfigurationException.
		ScalarValue scalarValue = null;
		try {
			if (value == null) {
				logger.severe(SiteGuardMsgFormatter.getMsg("EM-03765"),
						new Object[0]);
				return null;
			}
			// A new engine is built on every call, so each property write creates its own
			// ProcedureEngine.
			ProcedureEngine procedureEngine = new ProcedureEngine(connection);
			ProcedureConfigurationManager pConfigMgr = procedureEngine.getProcedureConfigManager();

			// Create ScalarValue object from the procedure configuration manager
			scalarValue = pConfigMgr.createScalarValue();
			// setting values
			scalarValue.setActualValue(value);
		} catch (SiteGuardProcedureException e) {
			logger.severe(SiteGuardMsgFormatter.formatMsg("EM-03759",
					e.getMessage()), e);
			throw new ConfigurationException(e);
		} catch (LockedVariableException e) {
			logger.severe(SiteGuardMsgFormatter.formatMsg("EM-03766",
					e.getMessage()), e);
			throw new ConfigurationException(e);
		}

		if (logger.isFinerEnabled()) {
			logger.exiting("OperationPlanManager", "getScalarValue");

		}
		return scalarValue;
	}


	//
	// This method returns primary site name of the plan
	//

	public String getPrimarySystemName(String planName) throws Exception {
		if (logger.isFinerEnabled()) {
			logger.entering("OperationPlanManager",
					"getPrimarySystemName", new Object[] {
							String.valueOf(Thread.currentThread().getId()), planName });
		}

		// Initialize the string
		String primarySystemName = null;
		// Reads the plan's stored configuration and returns its PRIMARY_SITE_NAME variable;
		// unsaved edits are not seen.
		OperationPlanDAO operationPlanDAO = new OperationPlanDAO();
		// Get config guid
		String procedureConfigGuid = operationPlanDAO.getConfigGuid(planName);
		ProcedureEngine procedureEngine = new ProcedureEngine(connection);
		// get config object
		ProcedureConfiguration procedureConfig = procedureEngine
				.retrieveProcedureConfiguration(procedureConfigGuid);
		// get config data
		ConfigData configData = procedureConfig.getConfigData();

		// Get the value of system name
		primarySystemName = ProcedureHelper.getVariable(configData, ProcedureVariableType.PRIMARY_SITE_NAME.value());

		//  Return the system name
		if (logger.isFinerEnabled()) {
			logger.exiting("OperationPlanManager",
					"getPrimarySystemName");
		}
		return primarySystemName;
	}

	private String getTargetName(Target target) throws Exception{

		String targetStr = null;
		// Example: version "12.2.1" splits to "12", which is at least 12, so DOMAIN_DIR identifies
		// the target; "10.3.6" gives WLS_HOME; a bare "12" gives DOMAIN_DIR; an empty version
		// gives WLS_HOME. A non-numeric leading part makes Integer.valueOf throw
		// NumberFormatException.
		String wlsVersion = getProperty(target, PropertyType.WLS_VERSION);

		// From WLS version 12 onward the domain directory identifies the target
		if (StringUtil.isNotEmpty(wlsVersion)) {

			if (wlsVersion.contains(".")) {

				// Only the part before the first dot decides, after trimming.
				List<String> versionSplitStrings = StringUtil.delimitedStringToList(wlsVersion, ".");
				if (CollectionUtil.isNotEmpty(versionSplitStrings)
						&& Integer.valueOf(versionSplitStrings.get(0).trim()) >= 12) {
					targetStr = getProperty(target, PropertyType.DOMAIN_DIR);
				} else {
					targetStr = getProperty(target, PropertyType.WLS_HOME);
				}
			} else {
				if (Integer.valueOf(wlsVersion.trim()) >= 12) {
					targetStr = getProperty(target, PropertyType.DOMAIN_DIR);
				} else {
					targetStr = getProperty(target, PropertyType.WLS_HOME);
				}
			}
		} else {
			// Without a WLS version the WebLogic home identifies the target
			targetStr = getProperty(target, PropertyType.WLS_HOME);
		}
		return targetStr;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isStepParallel(String planName, long stepNumber, List<PlanDetails> planDetailList) throws Exception {
		if (logger.isFinerEnabled()) {
			logger.entering("OperationPlanManager",
					"isStepParallel", new Object[] { planName, stepNumber });
		}
		// Returns true only when a row with the number shows the PARALLEL value, ignoring case; a
		// missing step counts as not parallel.
		boolean isParallel = false;

		if(planDetailList == null)
			planDetailList = getPlanDetails(planName);

		for (PlanDetails planDetails : planDetailList) {
			if (planDetails.getStepNumber() == stepNumber
					&& planDetails.getExecutionModeStr().equalsIgnoreCase(ExecutionMode.PARALLEL.value())) {
				isParallel = true;
				break;
			}
		}
		if (logger.isFinerEnabled()) {
			logger.exiting(
					"OperationPlanManager",
					"isStepParallel");
		}

		return isParallel;
	}

	@Override
	public int getNumberOfTargetsInBucket(ProcedureConfiguration pConfig, String planName, long stepNumber,
			String targetListName, String parentTargetListName)
			throws Exception {
		if (logger.isFinerEnabled()) {
			logger.entering("OperationPlanManager", "getNumberOfTargetsInBucket",
					new Object[] { String.valueOf(Thread.currentThread().getId()), planName, stepNumber });
		}

		/*
		 *  If bucket name is not present then get the target list Name
		 *  and validate with the step number.
		 */
		if (targetListName ==  null) {
			// Without a list name, the stored plan's rows give the list and parent for the step;
			// an empty execution group on that row returns -1.
			ArrayList<PlanDetails> PlanDetailList = getPlanDetails(planName);
			String executionGroupStr = "";
			for (PlanDetails planDetails : PlanDetailList) {
				if (planDetails.getStepNumber() == stepNumber) {
					executionGroupStr = planDetails.getExecutionGroupStr();
					if (StringUtil.isEmpty(executionGroupStr)) {
						return -1;
					}
					targetListName = planDetails.getTargetListName();
					parentTargetListName = planDetails.getParentTargetListName();
					break;
				}
			}

			/*  If stepNumber is not valid then return -1 to the calling function
			 */
			if (StringUtil.isEmpty(targetListName)) {
				// No row with the step number leaves the list name empty, reported as -1.
				return -1;
			}
		}

		ProcedureConfiguration procedureConfig = null;
		if (pConfig == null) {
			OperationPlanDAO operationPlanDao = new OperationPlanDAO();
			String configurationGuid = operationPlanDao
					.getConfigGuid(planName);
			procedureConfig = ProcedureHelper.getProcedureConfiguration(connection,
					configurationGuid);
		} else {
			procedureConfig = pConfig;
		}
		TargetList targetList = null;
		// For server lists, the first parent target that carries a property named after the list
		// is used, and its nested list is counted.
		if (!StringUtil.isEmpty(parentTargetListName)) {
			TargetList parentTargetList = getTargetList(procedureConfig.getConfigData(), parentTargetListName);
			for (Target target : parentTargetList.getValues()) {
				targetList = ((TargetList) target.getProperty(targetListName));
				if (targetList != null) {
					break;
				}
			}
		} else {
			targetList = getTargetList(procedureConfig.getConfigData(), targetListName);
		}
		// The result is the raw size of the list, null entries included.
		List<Target> tgtList = targetList.getValues();

		int numberOfTargetsInBucket = tgtList.size();

		if (logger.isFinerEnabled()) {
			logger.exiting("OperationPlanManager", "getNumberOfTargetsInBucket");
		}
		return numberOfTargetsInBucket;
	}

}

/*
 * Backs a page that lists, creates, deletes and runs Site Guard operation plans for the current
 * target system. initializeData runs initPage, which resets the working members, loads the
 * configurations for the target, works out its primary and standby sites, loads the plans for
 * those sites and, for a user who is not a super user, drops plans created by others. Each action
 * method reads the shared working plan in tempPlan, calls one service built on the page
 * connection, and on success calls initPage again. That refresh replaces tempPlan with an empty
 * Plan and tempOptions with defaults. A ValidationException is logged and rethrown, and then no
 * refresh happens.
 */
package oracle.sysman.ai.siteguard.ui.pagemodel;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.ai.siteguard.model.exception.SiteGuardProcedureException;
import oracle.sysman.ai.siteguard.model.exception.ValidationException;
import oracle.sysman.ai.siteguard.model.helper.DatabaseTransactionHandler;
import oracle.sysman.ai.siteguard.model.helper.ProcedureHelper;
import oracle.sysman.ai.siteguard.model.logger.util.SiteGuardMsgFormatter;
import oracle.sysman.ai.siteguard.model.rsc.SiteGuardViewMsg;
import oracle.sysman.ai.siteguard.model.service.SiteGuardConfiguration;
import oracle.sysman.ai.siteguard.model.service.SiteGuardOperationPlan;
import oracle.sysman.ai.siteguard.model.service.SiteGuardOperationPlanSubmission;
import oracle.sysman.ai.siteguard.model.service.SiteGuardRunPrechecks;
import oracle.sysman.ai.siteguard.model.service.impl.SiteGuardConfigurationImpl;
import oracle.sysman.ai.siteguard.model.service.impl.SiteGuardOperationPlanImpl;
import oracle.sysman.ai.siteguard.model.service.impl.SiteGuardOperationPlanSubmissionImpl;
import oracle.sysman.ai.siteguard.model.service.impl.SiteGuardRunPrechecksImpl;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.pojo.configuration.Configuration;
import oracle.sysman.ai.siteguard.pojo.db.OperationType;
import oracle.sysman.ai.siteguard.pojo.db.SiteType;
import oracle.sysman.ai.siteguard.pojo.plan.OperationSubmissionOptions;
import oracle.sysman.ai.siteguard.pojo.plan.Plan;
import oracle.sysman.ai.siteguard.ui.view.ViewUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Keeps state across calls on one instance: the working plan and submission options the page
 * edits, plus the site and plan lists rebuilt from the target on each refresh.
 */
public class OperationPlanPageModel extends EMObject {
	/**
	 * Simple class name, passed to the entering and exiting log calls.
	 */
	private final String className = OperationPlanPageModel.class.getSimpleName();
	private static final Logger LOGGER = Logger.getLogger(OperationPlanPageModel.class);
	public static final String BEAN_NAME = "viewScope.ai_siteguard_operation_pagemodel";

	// Init data members
	private boolean configured;
	/**
	 * Working plan the page reads and edits; initializeMembers swaps in a new empty Plan on every
	 * refresh, so a selection does not survive a successful action.
	 */
	private Plan tempPlan = null;
	/**
	 * Submission options used by executeOperation; reset to defaults at the end of every
	 * successful initPage.
	 */
	private OperationSubmissionOptions tempOptions = null;
	/**
	 * Filled by filterSiteGuardConfigurationBySystem with the site treated as primary;
	 * getPrimarySystems does not read it.
	 */
	private List<String> primarySystems = null;
	/**
	 * Sites on the other side of the target within its matched configuration group.
	 */
	private List<String> standbySystems = null;
	/**
	 * The matched primary plus all of its standby sites; loadOperationPlans requires it non-null.
	 */
	private List<String> allSites = null;
	/**
	 * Every configuration row returned for the target, primary and standby rows alike; reassigned
	 * on each refresh.
	 */
	private List<Configuration> configList = null;
	/**
	 * Not cleared by initializeMembers, so when plan loading is skipped the list from the previous
	 * refresh stays in place.
	 */
	private List<Plan> plans = null;
	/**
	 * Set by setCreateLikeMode and cleared by setTempPlan, so the mode has to be turned on after
	 * the plan is chosen.
	 */
	private boolean createLikeMode = false;
	/**
	 * Passed unchanged to both plan creation calls in saveOperationPlan; starts true.
	 */
	private boolean repositoryMode = true;
	/**
	 * Name of the plan a create-like save copies from; assigned only in isCreateLikeMode.
	 */
	private String origPlanName = null;

	/**
	 * Entry point that does not throw: any failure in initPage is turned into an error dialog,
	 * with validation failures logged as warnings and everything else as severe.
	 */
	public void initializeData() {
		// The empty anonymous subclass exists only so getEnclosingMethod can report this method's
		// name for logging; the same idiom recurs in the other logging methods.
		final String enclosingMethod = new Object() {
		}.getClass().getEnclosingMethod().getName();
		if (LOGGER.isFinerEnabled()) {
			LOGGER.entering(className, enclosingMethod, new Object[] { "Locale >>> " + this.getLocale() });
		}

		// An empty value means success; a non-empty value after the catches triggers the dialog.
		String error = "";
		try {
			// Initialize page entry items
			initPage();
		} catch (ValidationException v) {
			error = v.getMessage();
			LOGGER.warning(v.getMessage(), v);
			// When the exception has no message, its stack trace text is shown instead so the
			// dialog still has content.
			if (StringUtil.isEmpty(error)) {
				error = ViewUtil.getStackTrace(v);
			}
		} catch (Exception e) {
			error = e.getMessage();
			LOGGER.severe(e.getMessage(), e);
			if (StringUtil.isEmpty(error)) {
				error = ViewUtil.getStackTrace(e);
			}
		}
		// Display critical error
		if (!StringUtil.isEmpty(error)) {
			ViewUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, error);
		}

		if (LOGGER.isFinerEnabled()) {
			LOGGER.exiting(className, enclosingMethod);
		}
	}

	/**
	 * Order matters: members are reset first so filtering writes into fresh lists, configurations
	 * load before filtering, and filtering sets configured, which loadOperationPlans needs before
	 * it queries plans.
	 */
	private void initPage() throws Exception {
		try {
			final String enclosingMethod = new Object() {
			}.getClass().getEnclosingMethod().getName();
			if (LOGGER.isFinerEnabled()) {
				LOGGER.entering(className, enclosingMethod);
			}

			// Initialize members
			initializeMembers();

			LOGGER.info("Current System Name >>> " + this.getTargetName());
			// Get resource bundle
			final ResourceBundle rb = ResourceBundle.getBundle(SiteGuardViewMsg.class.getName(), this.getLocale());
			// Get Connection
			final Connection dbConnection = this.getConnection();
			// A null connection is only logged; the null is still passed on to the loaders.
			if (dbConnection == null) {
				LOGGER.severe("JDBC Connection object is null >>> ", new Object[] { dbConnection });
			}
			// Get SiteGuard Configurations
			loadSiteGuardConfigurations(rb, dbConnection);
			// Filter SiteGuard Configurations by system
			LOGGER.info("Total Site Guard configuration found >>> : "
					+ (this.configList != null ? this.configList.size() : "0"));
			// Matches against the target name, so primarySystems and standbySystems describe the
			// target's place in its configuration group.
			filterSiteGuardConfigurationBySystem(this.configList, this.getTargetName());
			LOGGER.info("Primary Systems >>> " + (this.primarySystems != null ? this.primarySystems.toString()
					: "Primary Systems not found."));
			LOGGER.info("Standby Systems >>> " + (this.standbySystems != null ? this.standbySystems.toString()
					: "Standby Systems not found."));
			// Get SiteGuard OperationPlans
			loadOperationPlans(rb, dbConnection);
			// Filter SiteGuard OperationPlans by user
			final EMSecurityContext sc = EMSecurityContext.getSecurityContext();
			// Super users keep every loaded plan; others keep only plans whose creator matches
			// their user name, ignoring case.
			if (!sc.isSuperUser()) {
				final String currentUser = sc.getEMUser();
				filterSiteGuardOperationPlansByUser(this.plans, currentUser);
			}
			ViewUtil.setCurrentKeySet();
			// Replaces whatever options the user had set, so options must be set again before each
			// execute.
			this.tempOptions = OperationSubmissionOptions.createDefaultOperationSubmissionOptions();

			if (LOGGER.isFinerEnabled()) {
				LOGGER.exiting(className, enclosingMethod);
			}
		} finally {
			// Runs even when a loader throws, so the application module is released on every exit
			// path.
			DatabaseTransactionHandler.releaseApplicationModule();
		}
	}

	/**
	 * Builds the plan from tempPlan fields and picks the service call by mode and operation type;
	 * only the plan name and system name are trimmed, site names are passed as entered.
	 */
	public String saveOperationPlan() throws Exception {
		final String enclosingMethod = new Object() {
		}.getClass().getEnclosingMethod().getName();
		if (LOGGER.isFinerEnabled()) {
			LOGGER.entering(className, enclosingMethod, new Object[] { "Locale >>> " + this.getLocale() });
		}

		// Get resource bundle
		final ResourceBundle rb = ResourceBundle.getBundle(SiteGuardViewMsg.class.getName(), this.getLocale());
		// Initialize operation plan parameters
		final String planName = (this.tempPlan.getPlanName() != null) ? this.tempPlan.getPlanName().trim() : null;
		final String primarySiteName = this.tempPlan.getPrimarySiteName();
		final String standbySiteName = this.tempPlan.getStandbySiteName();
		final String systemName = (this.tempPlan.getSystemName() != null) ? this.tempPlan.getSystemName().trim() : null;
		final OperationType operationType = this.tempPlan.getOperationType();
		final SiteType siteType = this.tempPlan.getSiteType();
		LOGGER.info("PlanName >>> " + planName + " | PrimarySiteName >>> " + primarySiteName + " | StandbySiteName >>> "
				+ standbySiteName + " | SystemName >>> " + systemName + " | Operation >>> " + operationType
				+ " | SiteType >>> " + siteType);

		// Create the operation plan
		final SiteGuardOperationPlan sgOperationPlan = new SiteGuardOperationPlanImpl(this.getConnection(), rb);
		String status = "";
		try {
			// Create-like copies origPlanName under the new name; operation type and site names
			// are not sent.
			if (this.createLikeMode) {
				LOGGER.info("Executing Create Like Use Case >>>> ");
				LOGGER.info("Copy from Plan Name >>>>  " + this.origPlanName);
				LOGGER.info("New Plan Name >>>>  " + planName);
				status = sgOperationPlan.createLikeOperationPlan(this.origPlanName, planName, this.repositoryMode);
			} else {
				// These four types act on one system, so only the system name is sent and both
				// site names are null.
				if (OperationType.START.equals(operationType) || OperationType.STOP.equals(operationType)
						|| OperationType.OPEN_FOR_VALIDATION.equals(operationType)
						|| OperationType.REVERT_TO_STANDBY.equals(operationType)) {
					LOGGER.info("Executing START/STOP Use Case >>>> ");
					status = sgOperationPlan.createOperationPlan(null, null,
							planName, systemName, operationType, null, this.repositoryMode);
				} else if (OperationType.SWITCHOVER.equals(operationType) || OperationType.FAILOVER.equals(operationType)) {
					LOGGER.info("Executing FAILOVER/SWITCHOVER Use Case >>>> ");
					status = sgOperationPlan.createOperationPlan(primarySiteName,
							standbySiteName, planName, null, operationType, null, this.repositoryMode);
				} else {
					LOGGER.warning("Wrong Operation Type provided >>>> " + operationType);
					throw new ValidationException("Wrong operation type provided : " + operationType);
				}
			}
			LOGGER.info("Operation : " + operationType + " successfully created. Status >>>> " + status);

		} catch (ValidationException v) {
			// Only ValidationException is logged here; other exceptions pass up unlogged, and in
			// both cases the page is not refreshed.
			LOGGER.warning("Validation failed. Status >>>> " + v.getMessage());
			throw v;
		}

		// After a successful create the refresh below resets tempPlan, so it no longer holds the
		// saved plan when this method returns.
		if (LOGGER.isFinerEnabled()) {
			LOGGER.exiting(className, enclosingMethod);
		}
		// refresh the page
		this.initPage();
		return status;
	}

	/**
	 * Makes no service call: it logs the plan name and refreshes, which discards tempPlan.
	 */
	public void editOperationPlan() throws Exception {
		final String enclosingMethod = new Object() {
		}.getClass().getEnclosingMethod().getName();
		if (LOGGER.isFinerEnabled()) {
			LOGGER.entering(className, enclosingMethod, new Object[] { "Locale >>> " + this.getLocale() });
		}

		LOGGER.info("Editing operation plan >>> " + this.tempPlan.getPlanName());

		if (LOGGER.isFinerEnabled()) {
			LOGGER.exiting(className, enclosingMethod);
		}
		// refresh the page
		this.initPage();
	}

	/**
	 * Deletes by the working plan's name; an empty status skips the success log but is still
	 * returned.
	 */
	public String deleteOperationPlan() throws Exception {
		final String enclosingMethod = new Object() {
		}.getClass().getEnclosingMethod().getName();
		if (LOGGER.isFinerEnabled()) {
			LOGGER.entering(className, enclosingMethod, new Object[] { "Locale >>> " + this.getLocale() });
		}

		// Get resource bundle
		final ResourceBundle rb = ResourceBundle.getBundle(SiteGuardViewMsg.class.getName(), this.getLocale());

		LOGGER.info("Deleting operation plan >>> " + this.tempPlan.getPlanName());

		final SiteGuardOperationPlan operationPlan = new SiteGuardOperationPlanImpl(this.getConnection(), rb);
		String status = "";
		try {
			status = operationPlan.deleteOperationPlan(this.tempPlan.getPlanName());
			if (!StringUtil.isEmpty(status)) {
				LOGGER.info("Operation complete successfully. Status >>>> " + status);
			}
		} catch (ValidationException v) {
			LOGGER.warning("Validation failed. Status >>>> " + v.getMessage());
			throw v;
		}

		if (LOGGER.isFinerEnabled()) {
			LOGGER.exiting(className, enclosingMethod);
		}
		// refresh the page
		this.initPage();
		return status;
	}

	/**
	 * Linear, case-sensitive search over the loaded plans; returns the first match, or null when
	 * none matches or plans were never loaded.
	 */
	public Plan getOperationPlan(String planName) {
		Plan returnPlan = null;
		if (this.plans != null) {
			for (Plan plan : this.plans) {
				if (planName.equals(plan.getPlanName())) {
					returnPlan = plan;
					break;
				}
			}
		}
		return returnPlan;
	}

	/**
	 * Passes the whole working plan, not only its name, to the prechecks service.
	 */
	public String stopHealthcheck() throws Exception {
		final String enclosingMethod = new Object() {
		}.getClass().getEnclosingMethod().getName();
		if (LOGGER.isFinerEnabled()) {
			LOGGER.entering(className, enclosingMethod, new Object[] { "Locale >>> " + this.getLocale() });
		}

		// Get resource bundle
		final ResourceBundle rb = ResourceBundle.getBundle(SiteGuardViewMsg.class.getName(), this.getLocale());

		LOGGER.info("Stopping healthcheck for operation plan >>> " + this.tempPlan.getPlanName());

		final SiteGuardRunPrechecks sgRunPrechecks = new SiteGuardRunPrechecksImpl(this.getConnection(), rb);
		String status = "";
		try {
			status = sgRunPrechecks.stopHealthchecks(this.tempPlan);
			if (!StringUtil.isEmpty(status)) {
				LOGGER.info("Operation complete successfully. Status >>>> " + status);
			}
		} catch (ValidationException v) {
			LOGGER.warning("Validation failed. Status >>>> " + v.getMessage());
			throw v;
		}

		if (LOGGER.isFinerEnabled()) {
			LOGGER.exiting(className, enclosingMethod);
		}
		// refresh the page
		this.initPage();
		return status;
	}

	/**
	 * Submits the working plan's name with tempOptions and returns the service's status array. The
	 * success log reads entries 0, 1 and 2 as status, execution GUID and instance GUID.
	 */
	public String[] executeOperation() throws SiteGuardProcedureException, Exception {
		final String enclosingMethod = new Object() {
		}.getClass().getEnclosingMethod().getName();
		if (LOGGER.isFinerEnabled()) {
			LOGGER.entering(className, enclosingMethod, new Object[] { "Locale >>> " + this.getLocale() });
		}

		// Get resource bundle
		final ResourceBundle rb = ResourceBundle.getBundle(SiteGuardViewMsg.class.getName(), this.getLocale());
		LOGGER.info("PlanName >>> " + this.tempPlan.getPlanName() + " | Options >>> " + this.tempOptions);

		String[] status = null;
		try {
			final SiteGuardOperationPlanSubmission sgOpSubmission = new SiteGuardOperationPlanSubmissionImpl(
					this.getConnection(), rb);
			status = sgOpSubmission.submitOperationPlan(this.tempPlan.getPlanName(), this.tempOptions);
			if ((status != null) && (status.length > 0)) {
				LOGGER.info("Operation complete successfully. Status >>>> " + status[0] + " | ExecutionGuid >>>> "
						+ status[1] + " | InstanceGUID >>>> " + status[2]);
			}
		} catch (ValidationException v) {
			LOGGER.warning("Validation failed. Status >>>> " + v.getMessage());
			throw v;
		} catch (SiteGuardProcedureException pe) {
			// Procedure errors are logged, printed to standard error and rethrown without a
			// refresh.
			LOGGER.warning("Operation plan submission error.  Status >>>> " + pe.getMessage());
			pe.printStackTrace();
			throw pe;
		}

		if (LOGGER.isFinerEnabled()) {
			LOGGER.exiting(className, enclosingMethod);
		}
		// refresh the page
		this.initPage();
		return status;
	}

	/**
	 * Runs prechecks for the working plan by name; the success log reads entry 0 as status and
	 * entry 1 as execution GUID.
	 */
	public String[] runPrechecks() throws Exception {
		final String enclosingMethod = new Object() {
		}.getClass().getEnclosingMethod().getName();
		if (LOGGER.isFinerEnabled()) {
			LOGGER.entering(className, enclosingMethod, new Object[] { "Locale >>> " + this.getLocale() });
		}

		// Get resource bundle
		final ResourceBundle rb = ResourceBundle.getBundle(SiteGuardViewMsg.class.getName(), this.getLocale());
		LOGGER.info(
				"PlanName >>> " + this.tempPlan.getPlanName() + " | isRunPrechecks >>> " + this.tempPlan.isRunPrechecks());

		String[] status = null;
		SiteGuardRunPrechecks sgRunPrechecks = null;
		try {
			sgRunPrechecks = new SiteGuardRunPrechecksImpl(this.getConnection(), rb);
			status = sgRunPrechecks.runPrechecks(this.tempPlan.getPlanName(), true);
			if ((status != null) && (status.length > 0)) {
				LOGGER.info("Operation complete successfully. Status >>>> " + status[0] + " | ExecutionGuid >>>> "
						+ status[1]);
			}
		} catch (ValidationException v) {
			LOGGER.warning("Validation failed. Status >>>> " + v.getMessage());
			throw v;
		}

		if (LOGGER.isFinerEnabled()) {
			LOGGER.exiting(className, enclosingMethod);
		}
		// refresh the page
		this.initPage();
		return status;
	}

	/**
	 * Schedules health checks for the working plan using its schedule, email address and notify
	 * flag, then refreshes.
	 */
	public String scheduleHealthchecks() throws SiteGuardProcedureException, Exception {
		final String enclosingMethod = new Object() {
		}.getClass().getEnclosingMethod().getName();
		if (LOGGER.isFinerEnabled()) {
			LOGGER.entering(className, enclosingMethod, new Object[] { "Locale >>> " + this.getLocale() });
		}

		// Get resource bundle
		final ResourceBundle rb = ResourceBundle.getBundle(SiteGuardViewMsg.class.getName(), this.getLocale());
		LOGGER.info(
				"PlanName >>> " + this.tempPlan.getPlanName() + " | isRunPrechecks >>> " + this.tempPlan.isRunPrechecks());

		String status = null;
		SiteGuardRunPrechecks sgRunPrechecks = null;
		try {
			sgRunPrechecks = new SiteGuardRunPrechecksImpl(this.getConnection(), rb);
			// Notification is on only when the plan carries a non-empty email address; the address
			// itself and the plan's notify-health-check flag are passed as well.
			final boolean notify = !StringUtil.isEmpty(this.tempPlan.getEmailAddress());
			status = sgRunPrechecks.scheduleHealthchecks(this.tempPlan.getPlanName(),
					this.tempPlan.getHealthcheckSchedule(), notify, this.tempPlan.getEmailAddress(), true, true,
					this.tempPlan.isNotifyHealthCheck());
			LOGGER.info("Healtcheck scheduled successfully. Status >>>> " + status);
		} catch (ValidationException v) {
			LOGGER.warning("Validation failed. Status >>>> " + v.getMessage());
			throw v;
		}

		if (LOGGER.isFinerEnabled()) {
			LOGGER.exiting(className, enclosingMethod);
		}
		// refresh the page
		this.initPage();
		return status;
	}

	/**
	 * Counts all configuration rows, so a primary with one standby gives two rows and returns
	 * false.
	 */
	public boolean ifConfigurationHasSingleSystem() throws Exception {
		if ((this.configList != null) && (this.configList.size() == 1)) {
			return true;
		}
		return false;
	}

	/**
	 * Looks up configurations by the target name with a null second argument; a
	 * ValidationException is logged and rethrown to initPage.
	 */
	private void loadSiteGuardConfigurations(final ResourceBundle rb, final Connection dbConnection) throws Exception {
		final SiteGuardConfiguration sgConfiguration = new SiteGuardConfigurationImpl(dbConnection, null, rb);
		try {
			// Get the configuration list for the current system
			this.configList = sgConfiguration.getConfiguration(this.getTargetName());
		} catch (ValidationException v) {
			LOGGER.warning("Validation failed. Status >>>> " + v.getMessage());
			throw v;
		}
	}

	/**
	 * Queries plans only when at least one configuration exists and filtering marked the target
	 * configured; otherwise plans keeps its previous value.
	 */
	private void loadOperationPlans(final ResourceBundle rb, final Connection dbConnection) throws Exception {
		if ((this.configList != null) && (this.configList.size() > 0)) {
			LOGGER.info("All Site Names >>> " + ((this.allSites != null) ? this.allSites.size() : "0"));
			if ((this.allSites != null) && this.configured) {
				// Get the operation plan list(s) for the current system
				final SiteGuardOperationPlan sgOperationPlan = new SiteGuardOperationPlanImpl(dbConnection, rb);
				// Plans are fetched by the target name, not by the collected allSites list.
				this.plans = sgOperationPlan.getOperationPlansBySites(this.getTargetName());
				if (this.plans.size() <= 0) {
					final String msg = SiteGuardMsgFormatter.getMsg(rb, "NO_OPERATION_PLAN_FOUND");
					LOGGER.info("No operation plans found >>> " + msg);
				} else {
					LOGGER.info("Total Operation Plans found >>> " + this.plans.size());
					for (Plan plan : this.plans) {
						LOGGER.info("PlanID >>> " + plan.getPlanId() + " | PlanName >>> " + plan.getPlanName()
								+ " | PrimarySiteName >>> " + plan.getPrimarySiteName() + " | StandbySiteName >>> "
								+ plan.getStandbySiteName());
					}
				}
			}
		}
	}

	/**
	 * Walks configurations in order and stops at the first primary whose group contains the
	 * target. For each primary row it gathers the standby rows pointing at its site ID, then
	 * checks whether the target is that primary (ignoring case) or one of its standbys (exact
	 * match). Non-primary rows are skipped.
	 */
	private void filterSiteGuardConfigurationBySystem(final List<Configuration> configList, final String systemName) {
		final String enclosingMethod = new Object() {
		}.getClass().getEnclosingMethod().getName();
		if (LOGGER.isFinerEnabled()) {
			LOGGER.entering(className, enclosingMethod, new Object[] {
					"Total Configurations >>> " + ((configList != null) ? String.valueOf(configList.size()) : "0"),
					"System Name : " + systemName });
		}

		List<String> allStandbySites = new ArrayList<>();
		String pSystem = null;
		for (Configuration sgConfiguration : configList) {
			// Get the systems for a configuration
			if (SiteType.PRIMARY.equals(sgConfiguration.getSiteType())) {
				// Recreated for each primary visited, so only the matched group's sites remain;
				// with no match it ends empty.
				this.allSites = new ArrayList<>();
				pSystem = sgConfiguration.getSiteName();
				allStandbySites = this.getStandbyList(configList, sgConfiguration.getSiteId());
			} else {
				continue;
			}
			// Check if the first extracted system name is equal to current
			// system name
			if (pSystem.equalsIgnoreCase(systemName)) {
				// Flag configured as true
				LOGGER.info("Given System Name " + systemName + " is Primary Site ");
				// Example: primary A with standbys B and C and target "a" gives primarySystems
				// [A], standbySystems [B, C] and allSites [A, B, C].
				this.configured = true;
				this.tempPlan.setPrimarySiteName(pSystem);
				this.primarySystems.add(pSystem);
				// standbySystems becomes the same list object returned by getStandbyList.
				this.standbySystems = allStandbySites;
				this.allSites.add(pSystem);
				this.allSites.addAll(allStandbySites);
			} else {
				// Example: same group with target B; B is found among the standbys, so B is
				// reported as primary and A as standby, giving primarySystems [B], standbySystems
				// [A] and allSites [A, B, C].
				if (allStandbySites.contains(systemName)) {
					// Flag configured as true
					LOGGER.info("Given System Name " + systemName + " is Standby Site ");
					this.configured = true;
					this.tempPlan.setPrimarySiteName(systemName);
					this.primarySystems.add(systemName);
					this.standbySystems.add(pSystem);
					this.allSites.add(pSystem);
					this.allSites.addAll(allStandbySites);
				} else {
					continue;
				}
			}
			// Reached only after a match, so later configuration groups are not examined.
			break;
		}
		LOGGER.info("Primary System Names >>> " + this.primarySystems.toString());
		LOGGER.info("Standby System Names >>> " + this.standbySystems.toString());
		// With no match the target name becomes the working plan's primary site, and configured
		// stays false, so plans are not loaded.
		if (!this.configured) {
			this.tempPlan.setPrimarySiteName(this.getTargetName());
		}

		if (LOGGER.isFinerEnabled()) {
			LOGGER.exiting(className, enclosingMethod);
		}
	}

	/**
	 * Removes entries in place from the given list, which is this.plans, so that list must be
	 * modifiable; creators are compared ignoring case.
	 */
	private void filterSiteGuardOperationPlansByUser(final List<Plan> plansList, final String userName) {
		final String enclosingMethod = new Object() {
		}.getClass().getEnclosingMethod().getName();
		if (LOGGER.isFinerEnabled()) {
			LOGGER.entering(className, enclosingMethod, new Object[] {
					"Total Plans >>> " + ((plansList != null) ? String.valueOf(plansList.size()) : "0"),
					"User Name : " + userName });
		}

		if (plansList != null) {
			final Iterator<Plan> iter = plansList.iterator();
			while (iter.hasNext()) {
				final Plan plan = iter.next();
				// Check if the operation plan created by user is equal to
				// current user name, then access is granted
				if (!plan.getCreatedBy().equalsIgnoreCase(userName)) {
					iter.remove();
				}
			}
		}

		// Logs how many plans remain after filtering.
		if (LOGGER.isFinerEnabled()) {
			LOGGER.entering(className, enclosingMethod, new Object[] {
					"Remaining Plans >>> " + ((plansList != null) ? String.valueOf(plansList.size()) : "0"),
					"User Name : " + userName });
		}

		if (LOGGER.isFinerEnabled()) {
			LOGGER.exiting(className, enclosingMethod);
		}
	}

	/**
	 * Collects names of rows typed STANDBY or VALIDATE_STANDBY whose primary site ID equals
	 * siteId; rows without a site type are skipped, and no match yields an empty list.
	 */
	private List<String> getStandbyList(final List<Configuration> siteConfigList, final long siteId) {
		final String enclosingMethod = new Object() {
		}.getClass().getEnclosingMethod().getName();
		if (LOGGER.isFinerEnabled()) {
			LOGGER.entering(className, enclosingMethod, new Object[] {
					String.valueOf((siteConfigList != null) ? String.valueOf(siteConfigList.size()) : "0"), siteId });
		}

		final ArrayList<String> standbyList = new ArrayList<>();
		for (Configuration configuration : siteConfigList) {
			final SiteType siteType = configuration.getSiteType();
			if ((siteType != null) && (siteType.equals(SiteType.STANDBY) || siteType.equals(SiteType.VALIDATE_STANDBY))
					&& (configuration.getPrimarySiteId() == siteId)) {
				standbyList.add(configuration.getSiteName());
			}
		}
		LOGGER.info("Total Standby Sites found >>> : " + ((standbyList != null) ? String.valueOf(standbyList.size()) : "0"));

		if (LOGGER.isFinerEnabled()) {
			LOGGER.exiting(className, enclosingMethod);
		}
		return standbyList;
	}

	/**
	 * Resets only the state derived per refresh; plans, configList, tempOptions, the mode flags
	 * and origPlanName are left as they are.
	 */
	private void initializeMembers() {
		this.primarySystems = new ArrayList<>();
		this.standbySystems = new ArrayList<>();
		this.allSites = new ArrayList<>();
		this.configured = false;
		this.tempPlan = new Plan();
	}

	/**
	 * Selecting a plan always turns create-like mode off.
	 */
	public void setTempPlan(Plan tempPlan) {
		this.tempPlan = tempPlan;
		this.createLikeMode = false; // reset the create-like mode
	}

	/**
	 * Builds a new one-item list holding the target name on each call instead of returning the
	 * filtered primarySystems field.
	 */
	public List<String> getPrimarySystems() {
		final List<String> systems = new ArrayList<>();
		systems.add(this.getTargetName());
		return systems;
	}

	public List<Plan> getPlans() {
		return plans;
	}

	public Plan getTempPlan() {
		return tempPlan;
	}

	public List<String> getStandbySystems() {
		return standbySystems;
	}

	public boolean isConfigured() {
		return configured;
	}

	public List<String> getAllEmailAddresses(final String user) {
		return ProcedureHelper.getEmailAddresses(user, this.getConnection());
	}

	/**
	 * Uses the current user as reported by ViewUtil.
	 */
	public List<String> getAllEmailAddresses() {
		return getAllEmailAddresses(ViewUtil.getCurrentUser());
	}

	/**
	 * While the mode is on, each call records the working plan's current name as the copy source,
	 * so a create-like save depends on this getter having run after the source plan was selected.
	 */
	public boolean isCreateLikeMode() {
		if (this.createLikeMode == true) {
			this.origPlanName = this.tempPlan.getPlanName();
		}
		return this.createLikeMode;
	}

	public void setCreateLikeMode(boolean createMode) {
		this.createLikeMode = createMode;
	}

	public String getOriginalOperationPlan() {
		return this.origPlanName;
	}

	public void setTempOptions(OperationSubmissionOptions tempOptions) {
		this.tempOptions = tempOptions;
	}

	public OperationSubmissionOptions getTempOptions() {
		return tempOptions;
	}

	public void setRepositoryMode(boolean repositoryMode) {
		this.repositoryMode = repositoryMode;
	}

	public boolean isRepositoryMode() {
		return repositoryMode;
	}

}

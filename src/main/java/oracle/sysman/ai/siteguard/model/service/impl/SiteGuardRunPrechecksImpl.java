/*
 * Submits one-time prechecks, schedules recurring health checks, stops them and reads their
 * schedule for a named operation plan. Each public method first runs input validation through the
 * shared RunPrechecksValidator, then works through an ExecutionManager created for that call on
 * the same connection. runPrechecks and scheduleHealthchecks build the same precheck options and
 * both go through runChecks. runChecks submits either against the plan's own config GUID or, for a
 * repository-backed plan, against a temporary CDP built from the repository model and deleted
 * afterward. Results are localized messages formatted from the resource bundle.
 */
package oracle.sysman.ai.siteguard.model.service.impl;

import java.sql.Connection;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.ai.siteguard.model.exception.SiteGuardProcedureException;
import oracle.sysman.ai.siteguard.model.exception.ValidationException;
import oracle.sysman.ai.siteguard.model.helper.DatabaseTransactionHandler;
import oracle.sysman.ai.siteguard.model.helper.ProcedureHelper;
import oracle.sysman.ai.siteguard.model.logger.util.SiteGuardMsgFormatter;
import oracle.sysman.ai.siteguard.model.manager.CDPManager;
import oracle.sysman.ai.siteguard.model.manager.ExecutionManager;
import oracle.sysman.ai.siteguard.model.manager.OperationPlanManager;
import oracle.sysman.ai.siteguard.model.manager.OperationPlanRepoManager;
import oracle.sysman.ai.siteguard.model.service.SiteGuardRunPrechecks;
import oracle.sysman.ai.siteguard.model.validator.RunPrechecksValidator;
import oracle.sysman.ai.siteguard.pojo.plan.OperationSubmissionOptions;
import oracle.sysman.ai.siteguard.pojo.plan.Plan;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Service entry point for prechecks and scheduled health checks. Every public method releases the
 * application module in a finally block.
 */
public class SiteGuardRunPrechecksImpl extends SiteGuardImplBase implements SiteGuardRunPrechecks {
	private static Logger logger = Logger.getLogger(SiteGuardRunPrechecksImpl.class);

	private final String className = SiteGuardRunPrechecksImpl.class.getSimpleName();

	private RunPrechecksValidator pcValidator = null;

	private ResourceBundle rb = null;

	private Connection connection = null;

	private final String NEWLINE = "\n";

	/**
	 * The validator is built once here and reused by every call. It and every manager created
	 * later share this connection.
	 */
	public SiteGuardRunPrechecksImpl(Connection connection, ResourceBundle rb) throws Exception {
		this.connection = connection;
		this.rb = rb;
		this.pcValidator = new RunPrechecksValidator(this.connection, this.rb);
	}

	@Override
	public String[] runPrechecks(String planName, boolean dbLagChecks) throws SiteGuardProcedureException, ValidationException, Exception {
		// On success this holds three entries: the localized message with a trailing newline, the
		// trimmed execution GUID, and the instance GUID looked up from that execution GUID.
		String[] successMsg = null;
		try {
			// The anonymous class is only used to read this method's name for the entering and
			// exiting trace calls.
			String enclosingMethod = new Object() {
			}.getClass().getEnclosingMethod().getName();
			// Options are fixed for prechecks: prechecks on, primary not stopped, no database
			// trace, no immediate failure. Only the lag check comes from the caller.
			OperationSubmissionOptions runtimeOptions = new OperationSubmissionOptions();
			if (logger.isFinerEnabled()) {
				logger.entering(className, enclosingMethod, new Object[] { planName });
			}

			// INPUT VALIDATION
			this.pcValidator.validateRunPrechecksInputs(planName);

			// Validation ran outside this try, so any exception it throws propagates unchanged.
			// Only failures from here on pass through the catch blocks below.
			try {
				// CREATE RUNTIME OPTIONS POJO AND SET THE PRECHECK ATTRIBUTE
				runtimeOptions.createAndSetRunPrechecks(true);
				runtimeOptions.createAndSetDbLagCheck(dbLagChecks);
				runtimeOptions.createAndSetStopPrimary(false);

				// No database trace during the precheck execution
				runtimeOptions.createAndSetDbTrace(false);

				// Do not fail immediately on a failed database
				runtimeOptions.createAndSetDbImmedFail(false);

				// A null schedule, no email, and both notify flags false make this a single
				// unscheduled precheck run with no notification.
				String executionGuid = runChecks(planName, null, false, null, runtimeOptions, false);
				if (executionGuid == null) {
					String errMsg = SiteGuardMsgFormatter.getMsg(rb, "PRECHECKS_SUBMIT_FAILED");
					throw new Exception(errMsg);
				}
				successMsg = new String[3];
				// This is always true here, since a null GUID has already thrown above.
				if (executionGuid != null) {
					Object[] objectArr = new Object[1];
					objectArr[0] = planName;
					successMsg[0] = SiteGuardMsgFormatter.formatMsg(rb, "PRECHECKS_SUBMITTED_SUCCESSFULLY", objectArr) + "\n";
					successMsg[1] = executionGuid.trim();
					successMsg[2] = ProcedureHelper.getInstanceGUID(this.connection, executionGuid.trim());
				}
				if (logger.isFinerEnabled()) {
					logger.exiting(className, enclosingMethod);
				}
			} catch (SiteGuardProcedureException pe) {
				logger.severe("Precheck submission error.  Status >>>> " + pe.getMessage(), pe);
				pe.printStackTrace();
				throw pe;
			} catch (ValidationException ve) {
				logger.severe("Precheck validation error.  Status >>>> " + ve.getMessage(), ve);
				ve.printStackTrace();
				throw ve;
			} catch (Exception e) {
				e.printStackTrace();
				logger.severe("Precheck submission failed.  Status >>>> " + e.getMessage(), e);
				String errMsg = SiteGuardMsgFormatter.getMsg(rb, "PRECHECKS_SUBMIT_FAILED");
				// The new Exception carries only the localized text and no cause, so the original
				// failure's details appear only in the log and on the console.
				throw new Exception(errMsg);
			}
		} finally {
			DatabaseTransactionHandler.releaseApplicationModule();
		}
		return successMsg;
	}

	@Override
	public String scheduleHealthchecks(String planName, Schedule schedule, boolean notifyUser, String email, boolean dbLagChecks, boolean zfsLagChecks,
			boolean notifyOnFailure) throws SiteGuardProcedureException, ValidationException, Exception {
		String successMsg = null;
		try {
			String enclosingMethod = new Object() {
			}.getClass().getEnclosingMethod().getName();
			OperationSubmissionOptions runtimeOptions = new OperationSubmissionOptions();
			if (logger.isFinerEnabled()) {
				logger.entering(className, enclosingMethod, new Object[] { planName });
			}

			// INPUT VALIDATION
			this.pcValidator.validateScheduleHealthchecksInputs(planName, notifyUser, email);

			try {
				// CREATE RUNTIME OPTIONS POJO AND SET THE PRECHECK
				// ATTRIBUTE
				runtimeOptions.createAndSetRunPrechecks(true);
				runtimeOptions.createAndSetDbLagCheck(dbLagChecks);
				runtimeOptions.createAndSetStopPrimary(false);

				// No database trace during the precheck execution
				runtimeOptions.createAndSetDbTrace(false);

				// Do not fail immediately on a failed database
				runtimeOptions.createAndSetDbImmedFail(false);

				// Unlike runPrechecks, the caller's schedule, notification flag, email and
				// notify-on-failure setting are all passed through.
				String executionGuid = runChecks(planName, schedule, notifyUser, email, runtimeOptions, notifyOnFailure);
				if (executionGuid == null) {
					String errMsg = SiteGuardMsgFormatter.getMsg(rb, "HEALTHCHECK_SCHEDULE_FAILED");
					throw new Exception(errMsg);
				}
				successMsg = "";
				Object[] objectArr = new Object[1];
				objectArr[0] = planName;
				successMsg = SiteGuardMsgFormatter.formatMsg(rb, "HEALTHCHECK_SCHEDULED_SUCCESSFULLY", objectArr) + "\n";
				if (logger.isFinerEnabled()) {
					logger.exiting(className, enclosingMethod);
				}
			} catch (SiteGuardProcedureException pe) {
				logger.severe("Healthcheck procedure scheduling error.  Status >>>> " + pe.getMessage(), new Object[0]);
				pe.printStackTrace();
				throw pe;
			} catch (ValidationException ve) {
				logger.severe("Healthcheck validation error.  Status >>>> " + ve.getMessage(), ve);
				throw ve;
			} catch (Exception e) {
				String errMsg = SiteGuardMsgFormatter.getMsg(rb, "HEALTHCHECK_SCHEDULE_FAILED");
				// The cause's text is preferred when there is one. For example, an exception whose
				// cause says "X" becomes "<HEALTHCHECK_SCHEDULE_FAILED text>. Reason: X", while an
				// exception with no cause contributes its own message.
				Throwable reason = (e.getCause() != null) ? e.getCause() : e;
				throw new Exception(errMsg + ". Reason: " + reason.getMessage());
			}
		} finally {
			DatabaseTransactionHandler.releaseApplicationModule();
		}
		return successMsg;
	}

	/**
	 * Repository mode is decided by isRepoMode, not by an empty config GUID as in plan submission.
	 * Returns whatever submitPrechecks returns, which may be null.
	 */
	private String runChecks(String name, Schedule schedule, boolean notifyUser, String email, OperationSubmissionOptions runtimeOptions, boolean notifyOnFailure) throws SiteGuardProcedureException, ValidationException, Exception {
		// The constructed instance is discarded. isRepoMode and getOperationPlanConfigGuid below
		// are called statically after it.
		new OperationPlanManager(connection);
		if (OperationPlanManager.isRepoMode(name)) { // REPOSITORY BACKED
			OperationPlanRepoManager planRepoManager = new OperationPlanRepoManager(connection);
			Plan planFromRepo = planRepoManager.getCompleteOperationPlan(name);

			// VALIDATE TOPOLOGY OF CURRENT INSTANCE WITH THAT OF THE PLAN
			if (planRepoManager.isPlanOutOfSync(planFromRepo)) {
				// This throws before any CDP exists, so there is nothing to clean up on this path.
				throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "PRECHECKS_TOPOLOGY_CHECK_FAILED", name));
			}

			// CREATE PLAN CDP FROM THE REPOSITORY MODEL
			CDPManager cdpManager = new CDPManager(connection);
			// The CDP is created outside the try, so if creation itself throws, no delete is
			// attempted.
			Plan planToSubmit = cdpManager.createOperationPlanCDP(planFromRepo);

			// The temporary CDP is deleted even if submission throws.
			String executionGuid;
			try {
				executionGuid = new ExecutionManager(connection).submitPrechecks(name, planToSubmit.getConfigurationGuid(), schedule, notifyUser, email,
						runtimeOptions, notifyOnFailure);
			} finally {
				// DELETE CDP BEFORE RETURNING
				cdpManager.deleteOperationPlanCDP(planToSubmit.getConfigurationGuid());
			}
			// This is returned only after the CDP has been deleted. A null from submitPrechecks is
			// passed up, and both callers turn it into their localized failure.
			return executionGuid;
		} else {
			// In this branch no CDP is created. The stored config GUID is passed straight to
			// submitPrechecks.
			String procedureConfigGuid = OperationPlanManager.getOperationPlanConfigGuid(name);

			// RUN PLAN PROCEDURE DIRECTLY WITH input CONFIG GUID PLAN
			String executionGuid = new ExecutionManager(connection).submitPrechecks(name, procedureConfigGuid, schedule, notifyUser, email, runtimeOptions,
					notifyOnFailure);

			return executionGuid;
		}
	}

	@Override
	public String stopHealthchecks(String name) throws Exception {
		String successMsg = null;
		try {
			String enclosingMethod = new Object() {
			}.getClass().getEnclosingMethod().getName();
			if (logger.isFinerEnabled()) {
				logger.entering(className, enclosingMethod, new Object[] { name });
			}

			// VALIDATE INPUTS FROM USER
			this.pcValidator.validateStopHealthcheckInputs(name);

			// The health check is stopped by plan name. A false result is not an error here.
			boolean isStopSuccessful = new ExecutionManager(connection).stopHealthCheck(name);
			// If the stop reports false, the caller gets an empty string rather than null or an
			// exception.
			successMsg = "";
			if (isStopSuccessful) {
				Object[] objectArr = new Object[1];
				objectArr[0] = name;

				successMsg = SiteGuardMsgFormatter.formatMsg(rb, "HEALTHCHECK_STOPPED_SUCCESSFULLY", objectArr) + "\n";
			}

			if (logger.isFinerEnabled()) {
				logger.exiting(className, enclosingMethod);
			}
		} finally {
			DatabaseTransactionHandler.releaseApplicationModule();
		}
		return successMsg;
	}

	@Override
	public String stopHealthchecks(Plan plan) throws Exception {
		String successMsg = null;
		try {
			String enclosingMethod = new Object() {
			}.getClass().getEnclosingMethod().getName();
			if (logger.isFinerEnabled()) {
				logger.entering(className, enclosingMethod, new Object[] { plan.getPlanName() });
			}

			// VALIDATE INPUTS FROM USER
			this.pcValidator.validateStopHealthcheckInputs(plan.getPlanName());

			// Validation uses the plan name, but the stop uses the health check GUID carried on
			// the Plan object, so that GUID must already be populated by the caller.
			boolean isStopSuccessful = new ExecutionManager(connection).stopHealthCheckByGuid(plan.getHealthcheckGuid());
			// As in the name-based overload, a false stop result yields an empty message.
			successMsg = "";
			if (isStopSuccessful) {
				Object[] objectArr = new Object[1];
				objectArr[0] = plan.getPlanName();

				successMsg = SiteGuardMsgFormatter.formatMsg(rb, "HEALTHCHECK_STOPPED_SUCCESSFULLY", objectArr) + "\n";
			}

			if (logger.isFinerEnabled()) {
				logger.exiting(className, enclosingMethod);
			}
		} finally {
			DatabaseTransactionHandler.releaseApplicationModule();
		}
		return successMsg;
	}

	@Override
	public List<Object> getHealthcheckSchedule(String name) throws Exception {
		try {
			String enclosingMethod = new Object() {
			}.getClass().getEnclosingMethod().getName();
			if (logger.isFinerEnabled()) {
				logger.entering(className, enclosingMethod, new Object[] { name });
			}

			// VALIDATE INPUTS FROM USER
			this.pcValidator.validateGetHealthcheckSchedule(name);

			// The list is returned exactly as ExecutionManager produced it. This method formats no
			// message.
			List<Object> schedule = new ExecutionManager(connection).getHealthcheckSchedule(name);

			if (logger.isFinerEnabled()) {
				logger.exiting(className, enclosingMethod);
			}
			// Returning inside the try still runs the finally block before the value reaches the
			// caller.
			return schedule;
		} finally {
			DatabaseTransactionHandler.releaseApplicationModule();
		}
	}
}

/*
 * Submits a named operation plan for execution and returns a localized success message, the
 * execution GUID and an instance GUID. submitOperationPlan calls innerSubmit, which wraps
 * validateAndSubmitPlan and converts failures: procedure and validation exceptions are rethrown
 * unchanged, credential failures become ExecutionException, and anything else becomes a generic
 * localized Exception. validateAndSubmitPlan runs two validation phases around stopping health
 * checks. It then takes one of two paths, depending on whether the plan has a configuration GUID:
 * repository-backed plans go through a temporary CDP, and plans with a GUID are submitted
 * directly. The constructor builds the validator and the execution manager on the same connection
 * and resource bundle.
 */
package oracle.sysman.ai.siteguard.model.service.impl;

import java.sql.Connection;
import java.util.ResourceBundle;

import oracle.sysman.ai.siteguard.model.exception.ConfigurationException;
import oracle.sysman.ai.siteguard.model.exception.ExecutionException;
import oracle.sysman.ai.siteguard.model.exception.SiteGuardProcedureException;
import oracle.sysman.ai.siteguard.model.exception.ValidationException;
import oracle.sysman.ai.siteguard.model.helper.DatabaseTransactionHandler;
import oracle.sysman.ai.siteguard.model.helper.ProcedureHelper;
import oracle.sysman.ai.siteguard.model.logger.util.SiteGuardMsgFormatter;
import oracle.sysman.ai.siteguard.model.manager.CDPManager;
import oracle.sysman.ai.siteguard.model.manager.ExecutionManager;
import oracle.sysman.ai.siteguard.model.manager.OperationPlanManager;
import oracle.sysman.ai.siteguard.model.manager.OperationPlanRepoManager;
import oracle.sysman.ai.siteguard.model.service.SiteGuardOperationPlanSubmission;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.model.validator.OperationPlanSubmissionValidator;
import oracle.sysman.ai.siteguard.pojo.plan.OperationSubmissionOptions;
import oracle.sysman.ai.siteguard.pojo.plan.Plan;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialRuntimeException;
import oracle.sysman.emSDK.util.logging.Logger;

public class SiteGuardOperationPlanSubmissionImpl extends SiteGuardImplBase implements SiteGuardOperationPlanSubmission {

	private static Logger logger = Logger.getLogger(SiteGuardOperationPlanSubmissionImpl.class);

	private final String className = SiteGuardOperationPlanSubmissionImpl.class.getSimpleName();

	private OperationPlanSubmissionValidator opsValidator = null;

	private ExecutionManager executionManager = null;

	/**
	 * Source of every user-facing message text built in this class.
	 */
	private ResourceBundle rb = null;

	private Connection connection = null;

	public SiteGuardOperationPlanSubmissionImpl(Connection connection, ResourceBundle rb) throws Exception {
		this.connection = connection;
		this.rb = rb;
		opsValidator = new OperationPlanSubmissionValidator(this.connection, this.rb);
		executionManager = new ExecutionManager(this.connection);
	}

	/**
	 * On normal return the array always has three entries: [0] the success message naming the
	 * plan, [1] the trimmed execution GUID, [2] the instance GUID looked up from it. innerSubmit
	 * never returns null, so no entry is skipped; on failure the exception propagates instead.
	 */
	@Override
	public String[] submitOperationPlan(String name, OperationSubmissionOptions runtimeOptions) throws SiteGuardProcedureException, Exception {
		String[] successMsg = null;
		try {
			// The anonymous class exists only to read this method's name for trace logging; the
			// exit trace is logged on the success path only.
			String enclosingMethod = new Object() {
			}.getClass().getEnclosingMethod().getName();
			if (logger.isFinerEnabled())
				logger.entering(className, enclosingMethod, new Object[] { name, runtimeOptions });

			String executionGuid = innerSubmit(name, runtimeOptions);
			Object[] objectArr = new Object[1];
			objectArr[0] = name;

			successMsg = new String[3];
			successMsg[0] = SiteGuardMsgFormatter.formatMsg(rb, "OPERATION_PLAN_SUBMITTED_SUCCESSFULLY", objectArr);
			// The trimmed GUID is used both for the returned value and for the instance lookup
			// below, so the two stay consistent.
			successMsg[1] = executionGuid.trim();
			successMsg[2] = ProcedureHelper.getInstanceGUID(this.connection, executionGuid.trim());

			if (logger.isFinerEnabled())
				logger.exiting(className, enclosingMethod);
		} finally {
			// Runs whether submission succeeded or threw.
			DatabaseTransactionHandler.releaseApplicationModule();
		}
		return successMsg;
	}

	/**
	 * Catch order matters: the specific types must precede Exception. ConfigurationException has
	 * no clause of its own, so it reaches the generic branch.
	 */
	private String innerSubmit(String name, OperationSubmissionOptions runtimeOptions) throws SiteGuardProcedureException, Exception
	{
		String executionGuid = null;

		try {
			executionGuid = validateAndSubmitPlan(name, runtimeOptions);
		} catch (SiteGuardProcedureException pe) {
			logger.severe("Operation plan submission error.  Status >>>> " + pe.getMessage(), pe);
			pe.printStackTrace();
			throw pe;
		} catch (ValidationException ve) {
			logger.severe("Operation plan validation error.  Status >>>> " + ve.getMessage(), ve);
			ve.printStackTrace();
			throw ve;
		} catch (CredentialRuntimeException cre) {
			logger.severe("Operation plan submission failed with CredentialRuntimeException.  Status >>>> " + cre.getMessage(), cre);
			cre.printStackTrace();
			throw getExecutionException(cre);

		} catch (Exception e) {
			e.printStackTrace();
			logger.severe("Operation plan submission failed.  Status >>>> " + e.getMessage(), e);
			// This matches on message text, so changing that wording elsewhere silently moves such
			// errors into the generic branch. An exception with a null message goes to the generic
			// branch.
			if (e.getMessage() != null && e.getMessage().contains("Unable to convert credential guid map to credential reference map")) {
				throw getExecutionException(e);
			}
			String errMsg = SiteGuardMsgFormatter.getMsg(rb, "OPERATION_PLAN_SUBMIT_FAILED");

			// Append the missing-privilege reason to the error message
			if (e instanceof ConfigurationException && e.getMessage() != null &&
					e.getMessage().contains(" Reason: User does not have"))
			{
				// Example: for the message "X Reason: User does not have Y", split gives " User
				// does not have Y" at index 1, and that text is appended to the generic failure
				// text.
				errMsg = errMsg + e.getMessage().split("Reason:")[1];
			}
			// The original exception is kept as the cause, so its stack trace is not lost behind
			// the generic text.
			throw new Exception (errMsg, e);
		}
		// Covers a submission that returns null without throwing.
		if (executionGuid == null) {
			String errMsg = SiteGuardMsgFormatter.getMsg(rb, "OPERATION_PLAN_SUBMIT_FAILED");
			throw new Exception(errMsg);
		}
		return executionGuid;
	}

	/**
	 * Prefers the message two cause levels down: for wrapper -> wrapper -> root, root's message is
	 * used. Without that second-level cause it uses e's own message. The result also logs, so
	 * callers only throw it.
	 */
	private ExecutionException getExecutionException(Exception e)
	{
		String message = null;
		if (e.getCause().getCause() != null) {
			message = e.getCause().getCause().getMessage();
		} else {
			message = e.getMessage();
		}
		logger.severe("Operation plan submission erro.  Status >>>> " + message, e);
		return new ExecutionException(message, e);
	}

	/**
	 * Health checks are stopped only after phase-1 validation passes, so a plan rejected in phase
	 * 1 keeps its health checks running.
	 */
	private String validateAndSubmitPlan(String name, OperationSubmissionOptions runtimeOptions) throws SiteGuardProcedureException, Exception
	{
		//PHASE 1 - INPUT VALIDATION
		opsValidator.validateSubmitOperationPlanInputs1(name, runtimeOptions);

		//STOP HEALTHCHECKS, IF ANY, FOR THIS PLAN
		executionManager.stopHealthCheck(name);

		//PHASE 2 - INPUT VALIDATION
		opsValidator.validateSubmitOperationPlanInputs2(name);

		new OperationPlanManager(connection);
		// A null or empty GUID selects the repository-backed path below.
		String procedureConfigGuid = OperationPlanManager.getOperationPlanConfigGuid(name);

		String executionGuid = null;
		if (StringUtil.isEmpty(procedureConfigGuid))
		{ //REPOSITORY BACKED
			OperationPlanRepoManager planRepoManager = new OperationPlanRepoManager(connection);
			Plan planFromRepo =  planRepoManager.getCompleteOperationPlan(name);

			//VALIDATE TOPOLOGY OF CURRENT INSTANCE WITH THAT OF THE PLAN
			if (planRepoManager.isPlanOutOfSync(planFromRepo)) {
				// Thrown as ValidationException, so innerSubmit rethrows it unchanged instead of
				// wrapping it.
				throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "OPERATION_PLAN_SUBMIT_TOPOLOGY_CHECK_FAILED", name));
			}

			//CREATE PLAN CDP FROM THE REPOSITORY MODEL
			CDPManager cdpManager = new CDPManager(connection);
			// Created before the try block: if creation itself throws, there is no CDP to delete.
			Plan planToSubmit = cdpManager.createOperationPlanCDP(planFromRepo);

			try {
				//COMPARE STEPS BEFORE SUBMISSION
				opsValidator.compareSteps(planFromRepo, planToSubmit);

				// If submission throws, the CDP is still deleted below.
				executionGuid = executionManager.submitPlanRepo(planToSubmit, runtimeOptions);
			} finally {
				//DELETE CDP BEFORE RETURNING
				cdpManager.deleteOperationPlanCDP(planToSubmit.getConfigurationGuid());
			}
		} else {
			//RUN PLAN PROCEDURE DIRECTLY WITH input CONFIG GUID PLAN
			executionGuid = executionManager.submitPlanNonRepo(name, runtimeOptions);
		}
		return executionGuid;
	}

}

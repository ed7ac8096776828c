/*
 * Adds one trial execution to an existing SPA task, optionally with changed session parameters and
 * a comparison against a reference trial. performValidation must run before any SQL is built. It
 * checks the request and sets trialExecutionType, changedTrialName and, when comparing,
 * referenceTrialName, which the step builders then read. Step one applies any parameter changes
 * and then calls dbms_sqlpa.execute_analysis_task for the new trial. Step two compares the
 * reference trial with the new one, or is a no-op block when no comparison was requested.
 */
package oracle.sysman.db.restfulapi.perf.spa.model;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.perf.common.exception.ConflictException;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ExecutionType;
import oracle.sysman.db.restfulapi.perf.spa.pojo.CreateTrialDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.InitParam;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPATaskSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.TrialDetails;
import oracle.sysman.db.restfulapi.perf.spa.util.SPAUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

public class CreateTrialExecution extends CreateComparisonExecution {
	
	private static final LoggerWrapper s_log = LoggerWrapper.getInstance(CreateTrialExecution.class);
	
	private static final ObjectMapper m_mapper = new ObjectMapper();

	private static final String INIT_PARAM_DEFAULT_PLAN_DESCRIPTION = "Generate explain plans using parameters: ";
	private static final String INIT_PARAM_DEFAULT_EXEC_DESCRIPTION = "Execute SQL using parameters: ";
	
	protected final CreateTrialDetails execDetails;
	/**
	 * Set only in performValidation; getSQLForTrial calls getValue on it, so building SQL before
	 * validation throws NullPointerException.
	 */
	private ExecutionType trialExecutionType;

	public CreateTrialExecution(EMConnection targetConn, TargetDetails targetDetails, 
			SPATaskSummary task, CreateTrialDetails execDetails) {
		super(targetConn, targetDetails, task, execDetails.getReferenceTrialId(), null, 
				execDetails.getComparison(), execDetails.getTimeScheduled());
		
		this.execDetails = execDetails;
	}

	@Override
	protected void performValidation() throws Exception {
		TrialDetails trial = execDetails.getTrial();
		
		// validate name field
		PerfUtils.validateRequiredParameter("trial.name", trial.getName(), 30);
		// The raw name is recorded here because the second step's comparison refers to the new
		// trial by it.
		changedTrialName = trial.getName();
		
		// validate execution type
		trialExecutionType = SPAUtils.validateTrialExecutionType(trial.getExecTypeName(), false, false);
		
		// verify name does not already exist
		validateExecNotExists();
		
		// if db link is specified, verify that it is compatible with current database
		SPAUtils.validateRemoteDbVersion(targetConn, trial.getDbLink());
		
		// validate any init parameters changed for this trial
		if (execDetails.hasParamChanges()) {
			// Parameter details are checked only when the request reports changes, matching the
			// conditions under which step one emits alter-session SQL.
			CreateInitParamTask.validateParamDetails(targetConn, targetDetails,
					execDetails.getTrial().getName(), execDetails.getInitParams());
		}
		
		// if comparison details exist, validate referenceTrial
		if (comparison != null) {
			// The reference trial is looked up only when a comparison is requested; its type must
			// be comparable with the new trial's, or validateComparisonMetrics rejects the
			// request.
			ExecutionDetails referenceTrialDetails = getExecutionDetails(referenceTrialId);
			referenceTrialName = referenceTrialDetails.getExecutionName();
			
			// verify that ref trial and current trial can be compared
			validateComparisonMetrics(referenceTrialDetails.getExecutionType(), trialExecutionType);
		}
	}

	@Override
	protected String getSQLForFirstStep() {
		StringBuilder cmd = new StringBuilder(4000);
		
		cmd.append(getSQLForDeclare());
		cmd.append("BEGIN \n");
		
		// The parameter changes are emitted inside the same block before the trial, so the trial
		// runs with the modified session values.
		if (execDetails.hasParamChanges()) {
			cmd.append(getParamChanges());
			cmd.append(" \n");
		}
		
		cmd.append(getSQLForTrial());
		cmd.append("END; \n");
		
		return cmd.toString();
	}
	
	@Override
	protected String getSQLForSecondStep() {
		// Without comparison details there is nothing to compare, so a valid empty block keeps the
		// step runnable.
		if (comparison == null) {
			// if no comparison info, no need to perform the comparison
			return "BEGIN NULL; END; \n";
		}
		
		StringBuilder cmd = new StringBuilder(4000);
		
		cmd.append(getSQLForDeclare());
		cmd.append("BEGIN \n");
		cmd.append(getSQLForStatusCheck());
		cmd.append(super.getSQLForCompare(referenceTrialName, changedTrialName));
		cmd.append("END; \n");
		
		return cmd.toString();
	}
	
	@Override
	protected String getExecParams(Map<String, String> params) {
		// The result is a fragment in which each entry begins with ", ", appended after
		// 'TIME_LIMIT', 'UNLIMITED' in the arglist. Entries come in a fixed order: ORA_EM_PARAM10,
		// then DATABASE_LINK, then the parent's user parameters. Example: link "REMOTE" and no
		// init params give ", 'DATABASE_LINK', 'REMOTE'" followed by the parent's output.
		StringBuilder cmd = new StringBuilder(512);
		
		// add parameter change information to ora_em_param10, if present
		List<InitParam> initParams = execDetails.getInitParams();
		if (initParams != null && initParams.size() > 0) {
			String initParamJson = getInitParamJson();
			// A null JSON string, which getInitParamJson returns when serialization fails, drops
			// ORA_EM_PARAM10 instead of failing the trial.
			if (!StringUtils.isBlank(initParamJson)) {
				cmd.append(", 'ORA_EM_PARAM10', '")
					.append(PerfUtils.escapeQuote(initParamJson))
					.append("'");
			}
		}
		
		// if db link is provided, use it
		String dbLink = execDetails.getTrial().getDbLink();
		if (!StringUtils.isBlank(dbLink)) {
			cmd.append(", 'DATABASE_LINK', '")
				.append(PerfUtils.escapeQuote(dbLink))
				.append("'");
		}
		
		// get any user-defined parameters
		cmd.append(super.getExecParams(params));
		
		return cmd.toString();
	}

	private void validateExecNotExists() throws SQLException, ConflictException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		try {
			// verify execution task and name do not already exist
			String trialName = execDetails.getTrial().getNameForSql();
			
			stmt = targetConn.prepareStatement(
					"SELECT e.execution_name, e.execution_type FROM dba_advisor_executions e WHERE e.task_id  = ? AND e.execution_name = ? ");

			stmt.setInt(1, task.getId());
			stmt.setString(2, trialName);
			
			rs = stmt.executeQuery();
			
			// Any matching row under this task id means the name is taken; this is reported as a
			// conflict rather than a validation error.
			if (rs.next()) {
				// task execution already exists
				s_log.error(MessageFormat.format("[SPA [{0}]] Task execution {1} already exists for task {2}.{3}",
						targetDetails.getTargetGuid(), trialName, task.getOwner(), task.getName()));
				
				throw new ConflictException("NotAuthorizedOrResourceAlreadyExists", 
						PerfUtils.getMessageForKey("CANNOT_CREATE_TRIAL_EXECUTION"));
			}
		} finally {
			// The statement and result set are closed on every path, including the conflict throw.
			JDBCUtil.close(stmt, rs);
		}
	}
	
	private String getSQLForTrial() {
		String execParams = getExecParams(execDetails.getTrial().getExecParams());
		String description = getDescription();
		StringBuilder cmd = new StringBuilder(4000);
		
		// tname must be a PL/SQL variable in scope from the block's declarations. Single quotes in
		// the trial name are escaped because the name is embedded as a string literal.
		cmd.append("dbms_sqlpa.execute_analysis_task(task_name => tname, ")
			.append("execution_name => '")
			.append(PerfUtils.escapeQuote(execDetails.getTrial().getNameForSql()))
			.append("', ")
			.append("execution_type => '")
			.append(trialExecutionType.getValue())
			.append("', ");

		// When no description is available (null), execution_desc is left out of the call
		// entirely.
		if (!StringUtils.isBlank(description)) {
			cmd.append("execution_desc => '")
				.append(PerfUtils.escapeQuote(description))
				.append("', ");
		}
		
		cmd.append("execution_params => ")
			.append("dbms_advisor.arglist('TIME_LIMIT', 'UNLIMITED'")
			.append(execParams)
			.append(")); \n");
		
		return cmd.toString();
	}
	
	// return the user description, or one generated from the changed params
	private String getDescription() {
		// trial description overrides generated one
		if (!StringUtils.isBlank(execDetails.getTrial().getDescription()))
			return execDetails.getTrial().getDescription();
		
		// A generated description is built only from parameter changes, prefixed by plan or
		// execute wording according to the execution type.
		if (execDetails.hasParamChanges()) {
			StringBuilder desc = new StringBuilder(200);
			desc.append(trialExecutionType == ExecutionType.EXPLAIN_PLAN ?
							INIT_PARAM_DEFAULT_PLAN_DESCRIPTION :
							INIT_PARAM_DEFAULT_EXEC_DESCRIPTION);
			desc.append(CreateInitParamTask.addParamDetailsToDescription(
					execDetails.getInitParams(), false));
			
			// The generated text is passed through PerfUtils.shorten with a limit of 256.
			return PerfUtils.shorten(desc.toString(), 256, true);
		}

		return null;
	}
	
	// return the alter session commands to set the changed params to modifiedValue
	private String getParamChanges() {
		return CreateInitParamTask.getAlterSessionSql(execDetails.getInitParams());
	}
	
	// convert initParams to a string that ora_em_param10 accepts
	private String getInitParamJson() {
		String initParamJson = null;
		
		// Serialization failures are logged as warnings with the trial id and parameters, and null
		// is returned so the caller omits the parameter.
		try {
			initParamJson = m_mapper.writeValueAsString(execDetails.getInitParams());
		} catch (Exception e) {
			s_log.warn(MessageFormat.format("[SPA [{0}]] Task execution {1}: Invalid initParamJson: {2}, {3}",
					targetDetails.getTargetGuid(), String.valueOf(execDetails.getTrial().getId()), 
					execDetails.getInitParams(), e.getMessage()));
		}
			
		return initParamJson;
	}
}

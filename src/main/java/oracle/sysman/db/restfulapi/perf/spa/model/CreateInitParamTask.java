package oracle.sysman.db.restfulapi.perf.spa.model;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfConstants;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ExecutionType;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.TaskType;
import oracle.sysman.db.restfulapi.perf.spa.pojo.CreateInitParamTaskDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.CreateSPATaskDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.InitParam;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

/**
 * Create SPA PARAM_CHANGE task: compares SQL performance with current and
 * changed values of initialization parameters.
 */
public class CreateInitParamTask extends CreateTask
{
	private static final LoggerWrapper s_log = LoggerWrapper.getInstance(CreateInitParamTask.class);
	private static final ObjectMapper m_mapper = new ObjectMapper();

	public static final String DEFAULT_DESCRIPTION                          = "Validate initialization parameter changes: ";
	public static final String DEFAULT_PLAN_DESCRIPTION_CURRENT             = "Generate explain plans using current values for parameters: ";
	public static final String DEFAULT_PLAN_DESCRIPTION_CHANGED             = "Generate explain plans using changed values for parameters: ";
	public static final String DEFAULT_EXEC_DESCRIPTION_CURRENT             = "Execute SQL using current values for parameters: ";
	public static final String DEFAULT_EXEC_DESCRIPTION_CHANGED             = "Execute SQL using changed values for parameters: ";
	public static final String DEFAULT_EXEC_DIFF_ONLY_DESCRIPTION_CURRENT   = "Execute SQL with explain plan differences using current values for parameters: ";
	public static final String DEFAULT_EXEC_DIFF_ONLY_DESCRIPTION_CHANGED   = "Execute SQL with explain plan differences using changed values for parameters: ";
	public static final String DEFAULT_TASK_SUPPORTED_PARAMETER_DETAILS     = "{0} ({1} -> {2})"; // name(current -> changed)
	public static final String DEFAULT_TASK_HIDDEN_PARAMETER_DETAILS        = "{0} (-> {1})";     // name(-> changed)

	private static final String SELECT_PARAMETER_BY_NAME="SELECT type, isses_modifiable, display_value FROM v$parameter WHERE name = ?";

	private final CreateInitParamTaskDetails  taskTypeDetails;
	private String alterSessionSql;
	private String initParamJson;

	/**
	 * @param targetConn target connection
	 * @param targetDetails target details
	 * @param createTaskDetails create task details
	 * @throws SQLException if there was an SQL error
	 */
	public CreateInitParamTask(EMConnection targetConn, TargetDetails targetDetails,
			CreateSPATaskDetails createTaskDetails) throws SQLException
	{
		super(targetConn, targetDetails, createTaskDetails);
		taskTypeDetails = (CreateInitParamTaskDetails) createTaskDetails.getTaskTypeDetails();
	}

	/**
	 * @return SPA_PARAM_CHANGE
	 */
	@Override
	protected TaskType getTaskType()
	{
		return TaskType.SPA_PARAM_CHANGE;
	}

	/**
	 * @return Two jobs are not needed
	 * {@inheritDoc}
	 */
	@Override
	protected boolean needsTwoJobs()
	{
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void performValidation() throws SQLException, IllegalArgumentException
	{
		super.performValidation();
		validateParamDetails();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void performInitialization()
	{
		initAlterSessionSql();
		initInitParamJson();
	}

	/**
	 * @return valid execution types
	 */
	@Override
	protected Map<ExecutionType, Set<ExecutionType>> getValidExecTypes()
	{
		return PerfConstants.adbTargetTypes.contains(targetDetails.getTargetType()) ? TaskType.SPA_PARAM_CHANGE
				.getAutoDbExecTypeNames() : TaskType.SPA_PARAM_CHANGE.getOnPremExecTypeNames();
	}

	/**
	 * @return default description
	 */
	@Override
	protected String getDefaultDescription()
	{
		StringBuilder description = new StringBuilder(200);
		description.append(DEFAULT_DESCRIPTION);

		int i = 0;
		for(InitParam initParam : taskTypeDetails.getInitParams())
		{
			if(i++ > 0)
				description.append(", ");

			// name(current -> changed)
			if(!StringUtils.isBlank(initParam.getCurrentValue()))
				description.append(MessageFormat.format(DEFAULT_TASK_SUPPORTED_PARAMETER_DETAILS, initParam.getName(),
						initParam.isStringType() ? "'" + initParam.getCurrentValue() + "'" : initParam.getCurrentValue(),
						initParam.isStringType() ? "'" + initParam.getChangedValue() + "'" : initParam.getChangedValue()));

			// name(-> changed)
			else
				description.append(MessageFormat.format(DEFAULT_TASK_HIDDEN_PARAMETER_DETAILS, initParam.getName(),
						initParam.isStringType() ? "'" + initParam.getChangedValue() + "'" : initParam.getChangedValue()));
		}

		return PerfUtils.shorten(description.toString(), 256, true);
	}

	/**
	 * @return SQL to execute for the first step
	 */
	@Override
	protected String getSQLForFirstStep()
	{
		StringBuilder cmd = new StringBuilder(4000);
		cmd.append(getSQLForDeclare()).append("BEGIN \n").append(getSQLForConsumerGroupSwitch())
				.append(getSQLForFirstTrial()).append("END; \n");
		return cmd.toString();
	}

	/**
	 * @return SQL to execute for the second step
	 */
	@Override
	protected String getSQLForSecondStep()
	{
		StringBuilder cmd = new StringBuilder(4000);
		cmd.append(getSQLForDeclare()).append("BEGIN \n").append(getSQLForConsumerGroupSwitch()).append(getSQLForStatusCheck())
				.append(alterSessionSql).append(getSQLForSecondTrial()).append(getSQLForFirstCompare())
				.append("END; \n");
		return cmd.toString();
	}

	/**
	 * @return SQL to execute for the third step
	 */
	@Override
	protected String getSQLForThirdStep()
	{
		if(preChangeTrialExecutionType != ExecutionType.HYBRID)
			return "BEGIN NULL; END; \n";

		StringBuilder cmd = new StringBuilder(4000);
		cmd.append(getSQLForDeclare()).append("BEGIN \n").append(getSQLForConsumerGroupSwitch()).append(getSQLForStatusCheck())
				.append(getSQLForPlanChangedCheck()).append(getSQLFilter()) // filter by previous trial
				.append(getSQLForThirdTrial()).append(getSQLForStatusCheck()).append(alterSessionSql)
				.append(getSQLForFourthTrial()).append("END; \n");
		return cmd.toString();
	}

	/**
	 * @return SQL to execute for the fourth step
	 */
	@Override
	protected String getSQLForFourthStep()
	{
		if(preChangeTrialExecutionType != ExecutionType.HYBRID)
			return "BEGIN NULL; END; \n";

		StringBuilder cmd = new StringBuilder(4000);
		cmd.append(getSQLForDeclare()).append("BEGIN \n").append(getSQLForConsumerGroupSwitch()).append(getSQLForStatusCheck())
				.append(getSQLForPlanChangedCheck()).append(getSQLForSecondCompare()).append("END; \n");
		return cmd.toString();
	}

	/**
	 * @return SQL for second compare for hybrid trials
	 */
	protected String getSQLForSecondCompare()
	{
		String execName1 = getNameForThirdTrial();
		String execName2 = getNameForFourthTrial();
		return super.getSQLForSecondCompare(execName1, execName2);
	}
	
	/**
	 * @return default description for first trial
	 */
	@Override
	protected String getDefaultDescriptionForFirstTrial()
	{
		StringBuilder description = new StringBuilder(200);
		description.append(getExecTypeForFirstTrial() == ExecutionType.EXPLAIN_PLAN ? DEFAULT_PLAN_DESCRIPTION_CURRENT
				: DEFAULT_EXEC_DESCRIPTION_CURRENT);

		description.append(addParamDetailsForFirstThirdTrials());
		return description.toString();
	}

	/**
	 * @return default description for second trial
	 */
	@Override
	protected String getDefaultDescriptionForSecondTrial()
	{
		StringBuilder description = new StringBuilder(200);
		description.append(getExecTypeForSecondTrial() == ExecutionType.EXPLAIN_PLAN ? DEFAULT_PLAN_DESCRIPTION_CHANGED
				: DEFAULT_EXEC_DESCRIPTION_CHANGED);

		description.append(addParamDetailsForSecondFourthTrials());
		return description.toString();
	}

	/**
	 * @return default description for third trial
	 */
	@Override
	protected String getDefaultDescriptionForThirdTrial()
	{
		StringBuilder description = new StringBuilder(200);
		description.append(DEFAULT_EXEC_DIFF_ONLY_DESCRIPTION_CURRENT);

		description.append(addParamDetailsForFirstThirdTrials());
		return description.toString();
	}

	/**
	 * @return default description for fourth trial
	 */
	@Override
	protected String getDefaultDescriptionForFourthTrial()
	{
		StringBuilder description = new StringBuilder(500);
		description.append(DEFAULT_EXEC_DIFF_ONLY_DESCRIPTION_CHANGED);

		description.append(addParamDetailsForSecondFourthTrials());
		return description.toString();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getExecParamsForSecondTrial()
	{
		StringBuilder cmd = new StringBuilder(2000);
		cmd.append(saveInitParams());
		cmd.append(super.getExecParamsForSecondTrial());
		return cmd.toString();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getExecParamsForFourthTrial()
	{
		StringBuilder cmd = new StringBuilder(2000);
		cmd.append(saveInitParams());
		cmd.append(super.getExecParamsForFourthTrial());
		return cmd.toString();
	}
	
	/**
	 * Validate all non-hidden initialization parameters
	 * @param targetConn target connection 
	 * @param targetDetails target details
	 * @param taskOrExecName task or execution name
	 * @param initParams initialization parameters from the request
	 * @throws SQLException if there was an SQL error
	 * @throws IllegalArgumentException if there was an validation error
	 */
	public static void validateParamDetails(EMConnection targetConn, TargetDetails targetDetails, String taskOrExecName,
			List<InitParam> initParams) throws SQLException, IllegalArgumentException
	{
		if (initParams == null || initParams.isEmpty())
			return;

		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = targetConn.prepareStatement(SELECT_PARAMETER_BY_NAME);
			for (InitParam initParam : initParams)
			{
				stmt.clearParameters();
				stmt.setString(1, initParam.getName());
				rs = stmt.executeQuery();
				if (rs.next())
				{
					int type = rs.getInt(1);
					if (type != initParam.getType().intValue())
					{
						s_log.warn(MessageFormat.format(
								"[SPA [{0}] Task/Trial Execution {1}: Parameter: {2}: Type from JSON {3} "//$NON-NLS-1$
										+ "is not the same as v$parameter {4}. Switching to use v$parameter.", //$NON-NLS-1$
								targetDetails.getTargetGuid(), taskOrExecName,
								initParam.getName(), String.valueOf(initParam.getType()), String.valueOf(type)));
						initParam.setType(type);
					}

					initParam.setIsSessionModifiable(rs.getString(2));
					initParam.setCurrentValue(rs.getString(3));

					if (!initParam.isSessionModifiable())
					{
						s_log.error(MessageFormat.format("[SPA [{0}] Task/Trial Execution {1}: " //$NON-NLS-1$
								+ "Init parameter {2} is not session modifiable", targetDetails.getTargetGuid(),//$NON-NLS-1$
								taskOrExecName, initParam.getName()));

						throw new IllegalArgumentException("InvalidParameter",
								PerfUtils.getMessageForKey("INIT_PARAM_NOT_SESSION_MODIFIABLE", initParam.getName()));
					}
				}
				else if (!initParam.isHiddenParameter())
				{
					s_log.error(MessageFormat.format("[SPA [{0}] Task/Trial Execution {1}: " //$NON-NLS-1$
							+ "Init parameter {2} was not found", targetDetails.getTargetGuid(), //$NON-NLS-1$
							taskOrExecName, initParam.getName()));

					throw new IllegalArgumentException("InvalidParameter",
							PerfUtils.getMessageForKey("INIT_PARAM_NOT_FOUND", initParam.getName()));
				}

				// close before the next parameter's query
				rs.close();

				// additional validation for changed values
				if (initParam.getType().intValue() == 3)
					PerfUtils.validateRequiredIntegerParameter(initParam.getName(), initParam.getChangedValue(), false);
				else if (initParam.getType().intValue() == 6)
					PerfUtils.validateRequiredBigIntegerParameter(initParam.getName(), initParam.getChangedValue());
				else if (initParam.getType().intValue() == 1)
					PerfUtils.validateRequiredBooleanParameter(initParam.getName(), initParam.getChangedValue());
			}
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}

		return;
	}

	/**
	 * @param initParams the init params
	 * @return alter session SQL String for init params change
	 */
	public static String getAlterSessionSql(List<InitParam> initParams)
	{
		if (initParams == null || initParams.isEmpty())
			return null;

		StringBuilder alterSessionBlder = new StringBuilder(500);
		initParams.forEach(
				p -> {
					// add to alter session: EXECUTE IMMEDIATE 'ALTER SESSION SET <name> = <value>';\n
					StringBuilder alterSession = new StringBuilder(100);
					alterSession.append("ALTER SESSION SET "); //$NON-NLS-1$

					// for hidden parameters use quotes
					alterSession.append(p.isHiddenParameter() ? PerfUtils.encloseInQuotes(p.getName()) : p.getName());
					alterSession.append(" = "); //$NON-NLS-1$

					// for string parameters use quotes
					alterSession.append(p.isStringType() ? PerfUtils.encloseInQuotes(p.getChangedValue())
							: p.getChangedValue());

					alterSessionBlder.append("EXECUTE IMMEDIATE '"); //$NON-NLS-1$
					alterSessionBlder.append(escapeLiteral(alterSession.toString()));
					alterSessionBlder.append("'; \n"); //$NON-NLS-1$
				});

		return alterSessionBlder.toString();
	}

	/**
	 * @param initParams the init params
	 * @param addCurrentValue if true add current value otherwise add changed value
	 * @return description for plan/execution - name=value...
	 */
	public static String addParamDetailsToDescription(List<InitParam> initParams, boolean addCurrentValue)
	{
		StringBuilder details = new StringBuilder(200);
		int i = 0;
		for (InitParam initParam : initParams)
		{
			if (i++ > 0)
				details.append(", "); //$NON-NLS-1$

			details.append(initParam.getName()); //name=value

			String paramValue = addCurrentValue ? initParam.getCurrentValue() : initParam.getChangedValue();
			if (!StringUtils.isBlank(paramValue))
			{
				details.append("="); //$NON-NLS-1$
				details.append(initParam.isStringType() ? "'" + paramValue + "'" : paramValue); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		return details.toString();
	}

	/**
	 * Validate all non-hidden initialization parameters
	 * 
	 * @throws SQLException
	 *             if there was an SQL error
	 * @throws IllegalArgumentException
	 *             if there was an validation error
	 */
	private void validateParamDetails() throws SQLException, IllegalArgumentException
	{
		List<InitParam> initParams = taskTypeDetails.getInitParams();
		validateParamDetails(targetConn, targetDetails, createTaskDetails.getName(), initParams);
	}

	/**
	 * Utility to init alter session sql for init params change
	 */
	private void initAlterSessionSql()
	{
		alterSessionSql = getAlterSessionSql(taskTypeDetails.getInitParams());
	}
	
	/**
	 * Utility to JSON init params that we can save on the db
	 */
	private void initInitParamJson()
	{
		//Don't fail task creation ... just log a warning and continue
		try
		{
			initParamJson = m_mapper.writeValueAsString(taskTypeDetails.getInitParams());
		}
		catch(Exception e)
		{
			s_log.warn(MessageFormat.format("[SPA [{0}] Task {1}: Invalid initParamJson: {2}, {3}", //$NON-NLS-1$
					targetDetails.getTargetGuid(), createTaskDetails.getName(), taskTypeDetails.getInitParams(), e.getMessage()));
		}
	}
	
	/**
	 * Utility to add init params change description
	 * @return description for explain plans or sql execution - name=value...
	 */
	private String addParamDetailsForFirstThirdTrials()
	{
		return CreateInitParamTask.addParamDetailsToDescription(taskTypeDetails.getInitParams(), true);
	}

	/**
	 * Utility to add init params change description
	 * @return description for explain plans or sql execution - name=value...
	 */
	private String addParamDetailsForSecondFourthTrials()
	{
		return CreateInitParamTask.addParamDetailsToDescription(taskTypeDetails.getInitParams(), false);
	}

	/**
	 * Utility to save init params JSON in execution as ORA_EM_PARAM10
	 * @return params for saving init params, empty if there is no JSON
	 */
	private String saveInitParams()
	{
		StringBuilder cmd = new StringBuilder(512);
		if(!StringUtils.isBlank(initParamJson))
			cmd.append(", 'ORA_EM_PARAM10', ").append("'").append(escapeLiteral(initParamJson)).append("'"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		return cmd.toString();
	}

	/**
	 * @param value text to place inside a single-quoted PL/SQL literal
	 * @return value with single quotes doubled
	 */
	private static String escapeLiteral(String value)
	{
		return StringUtils.replace(value, "'", "''"); //$NON-NLS-1$ //$NON-NLS-2$
	}
}

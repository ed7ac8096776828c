/*
 * Reads job, execution, step, target and parameter data from the job repository tables through
 * JDBC, and submits new jobs through JobEngine. Each public method first normalises its inputs:
 * empty lists and strings become null, and numeric, boolean and expand values are checked. It then
 * opens a connection and delegates to static builders that grow one SQL string and bind values in
 * exactly the order the placeholders were appended. List methods hand CursorDBPagination a
 * page-statement builder, a count-statement builder, a row parser and a key extractor.
 * SQLExceptions are logged and rethrown as JobServiceSystemException, and summaries fold grouped
 * count rows into per-key maps with a running total.
 */
package oracle.sysman.core.jobs.activity.service.repository;

import java.sql.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import oracle.jdbc.OracleConnection;
import oracle.sysman.core.jobs.activity.controller.CreationTimeParams;
import oracle.sysman.core.jobs.activity.data.CreateJobDetails;
import oracle.sysman.core.jobs.activity.data.CreationTimeSummarize;
import oracle.sysman.core.jobs.activity.data.Execution;
import oracle.sysman.core.jobs.activity.data.ExecutionSummary;
import oracle.sysman.core.jobs.activity.data.Job;
import oracle.sysman.core.jobs.activity.data.JobSummary;
import oracle.sysman.core.jobs.activity.data.ParameterSummary;
import oracle.sysman.core.jobs.activity.data.Schedule;
import oracle.sysman.core.jobs.activity.data.StartTimeSummarize;
import oracle.sysman.core.jobs.activity.data.Step;
import oracle.sysman.core.jobs.activity.data.StepSummary;
import oracle.sysman.core.jobs.activity.data.SummarizeResult;
import oracle.sysman.core.jobs.activity.data.TargetSummary;
import oracle.sysman.core.jobs.exceptions.JobServiceResourceException;
import oracle.sysman.core.jobs.exceptions.JobServiceSystemException;
import oracle.sysman.core.jobs.exceptions.JobServiceValidationException;
import oracle.sysman.core.jobs.model.result.PaginatedResourceListResult;
import oracle.sysman.core.jobs.model.result.ResourceListResult;
import oracle.sysman.core.jobs.monitoring.controller.PaginationParams;
import oracle.sysman.core.jobs.monitoring.controller.StartEndTimeParams;
import oracle.sysman.core.jobs.monitoring.service.DateTimeUtils;
import oracle.sysman.core.jobs.monitoring.service.repository.pagination.CursorDBPagination;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.JobEngineConstants;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.ScalarObject;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.JobEngine;

public class RepositoryServiceImpl implements RepositoryService {

	
	private static final Logger logger = Logger.getLogger(RepositoryServiceImpl.class);

	
	/**
	 * Path value that isAll compares case-insensitively and that means no filter on a job or
	 * execution id. The builders then skip both the condition and its bind, while single-item
	 * getters reject it through checkIsAllParam.
	 */
	private static final String ALL = "all";

	
	/**
	 * status_bucket values that updateStatusGroupCounts counts under the "active" key. A bucket in
	 * none of the three sets still adds to the total, but to no group.
	 */
	private static final Set<Integer> ACTIVE_GROUP = new HashSet<Integer>(
	        Arrays.asList(new Integer[] { -2, -22, -1, -6, -29, -30 }));

	
	/**
	 * status_bucket values counted under the "succeeded" key.
	 */
	private static final Set<Integer> SUCCEEDED_GROUP = new HashSet<Integer>(
	        Arrays.asList(new Integer[] { -5 }));

	
	/**
	 * status_bucket values counted under the "problems" key. The three sets are checked in the
	 * order active, succeeded, problems, so the first match wins.
	 */
	private static final Set<Integer> PROBLEMS_GROUP = new HashSet<Integer>(
	        Arrays.asList(new Integer[] { -4, -8, -18, -31 }));

	
	/**
	 * Both ids must be non-empty. The work happens in executeListExecutionParameters on a
	 * connection that try-with-resources closes on return or on error. That helper takes the
	 * connection as an argument because parseExecutionRow also calls it with a connection it
	 * already holds. An "all" id is accepted here and drops the matching condition.
	 */
	@Override
	public ResourceListResult<ParameterSummary> listExecutionParameters(String jobId, String executionId,
	        List<String> name, List<String> type, String nameMatches, PaginationParams pagination) {

		checkMandatoryParams("jobId, executionId", jobId, executionId);

		ResourceListResult<ParameterSummary> ret = null;

		try (Connection connection = getConnection();) {
			ret = executeListExecutionParameters(connection, jobId, executionId, name, type, nameMatches, pagination);
		} catch (SQLException e) {
			logger.log(Level.WARNING, "Error listing execution parameters ", e);
			throw new JobServiceSystemException("Error listing execution parameters");
		}

		return ret;
	}
	
	
	/**
	 * executeListExecutionTargets takes typeMatches before nameMatches, the reverse of this
	 * method's parameters. The call passes them in that swapped order, so each pattern still
	 * reaches its own column.
	 */
	@Override
	public ResourceListResult<TargetSummary> listExecutionTargets(String jobId, String executionId, List<String> id,
	        List<String> name, List<String> type, String nameMatches, String typeMatches, 
	        PaginationParams pagination) {

		checkMandatoryParams("jobId, executionId", jobId, executionId);

		ResourceListResult<TargetSummary> ret = null;

		try (Connection connection = getConnection();) {
			ret = executeListExecutionTargets(connection, jobId, executionId, id, name, type, typeMatches, nameMatches, pagination);
		} catch (SQLException e) {
			logger.log(Level.WARNING, "Error getting dispatcher metrics", e);
			throw new JobServiceSystemException("Error getting dispatcher metrics");
		}

		return ret;
	}

	
	/**
	 * Reuses the execution-parameter query with a null execution id. The shared builder turns that
	 * null into a fixed literal execution_id condition that needs no bind.
	 */
	@Override
	public ResourceListResult<ParameterSummary> listJobParameters(String jobId, List<String> name,
	        List<String> type, String nameMatches, PaginationParams pagination) {

		checkMandatoryParams("jobId", jobId);

		ResourceListResult<ParameterSummary> ret = null;

		try (Connection connection = getConnection();) {
			ret = executeListJobParameters(connection, jobId, name, type, nameMatches, pagination);
		} catch (SQLException e) {
			logger.log(Level.WARNING, "Error listing job parameters ", e);
			throw new JobServiceSystemException("Error listing job parameters");
		}

		return ret;
	}
	
	
	/**
	 * Same path as listExecutionTargets but with no execution id, so the target query adds its
	 * fixed literal execution_id condition. Here nameMatches precedes typeMatches, which matches
	 * the parameter order of executeListJobTargets.
	 */
	@Override
	public ResourceListResult<TargetSummary> listJobTargets(String jobId, List<String> id,
	        List<String> name, List<String> type, String nameMatches, String typeMatches, PaginationParams pagination) {

		checkMandatoryParams("jobId", jobId);

		ResourceListResult<TargetSummary> ret = null;

		try (Connection connection = getConnection();) {
			ret = executeListJobTargets(connection, jobId, id, name, type, nameMatches, typeMatches, pagination);
		} catch (SQLException e) {
			logger.log(Level.WARNING, "Error getting dispatcher metrics", e);
			throw new JobServiceSystemException("Error getting dispatcher metrics");
		}

		return ret;
	}
	
	
	/**
	 * Only the execution id is checked against "all". A job id of "all" is accepted and leaves the
	 * job condition out, so the row is found by execution id alone. Expand values other than
	 * parameters, targets and steps are rejected before any connection is opened. The statement
	 * and result set are resources of the same try, so they close before the connection.
	 */
	@Override
	public Execution getExecution(String jobId, String executionId, List<String> expand) {

		checkMandatoryParams("jobId, executionId", jobId, executionId);
		checkIsAllParam(executionId, "getExecution");
		
		List<String> validatedExpand = checkValidExpand(validateParams(expand),
		        Stream.of("parameters", "targets", "steps").collect(Collectors.toSet()));
		
		try (Connection connection = getConnection();
		        PreparedStatement stmt = getExecutionStatement(connection, jobId, executionId);
		        ResultSet resultSet = stmt.executeQuery();) {

			// Only the first row is read. No row at all is reported as JobServiceResourceException
			// rather than an empty result.
			if (!resultSet.next()) {
				throw new JobServiceResourceException("Could not find execution information for given parameters");
			}

			// Null parameter filters are passed, so an expanded parameter list for a single
			// execution is unfiltered. The expansions run on this connection while the result set
			// is still open.
			return parseExecutionRow(connection, resultSet, validatedExpand, null, null);

		} catch (SQLException exception) {
			logger.log(Level.SEVERE, "Error while getting Job execution information", exception);
			throw new JobServiceSystemException("Error while getting Job execution information");
		}
	}

	/**
	 * stepId is the value rejected when it is "all"; job and execution ids may still be "all" and
	 * are then left out of the WHERE. include is not checked against a fixed set:
	 * getStepStringBuilder acts only on "error" and "output", and parseStepRow reads the extra
	 * columns only for the same words.
	 */
	@Override
	public Step getStep(String jobId, String executionId, String stepId, List<String> include) {

		checkMandatoryParams("jobId, executionId, stepId", jobId, executionId, stepId);
		checkIsAllParam(stepId, "getStep");
		
		List<String> validatedInclude = validateParams(include);
		
		try (Connection connection = getConnection();
		        PreparedStatement stmt = getStepStatement(connection, jobId, executionId, stepId, validatedInclude);
		        ResultSet resultSet = stmt.executeQuery();) {

			if (!resultSet.next()) {
				throw new JobServiceResourceException("Could not find step information for given parameters");
			}

			return parseStepRow(resultSet, validatedInclude);

		} catch (SQLException exception) {
			logger.log(Level.SEVERE, "Error while getting Job execution step information", exception);
			throw new JobServiceSystemException("Error while getting Job execution step information");
		}
	}

	/**
	 * getJobStatement keeps only rows with nested = 0, so a nested job id yields
	 * JobServiceResourceException just like an unknown one. Expansions in parseJobRow go through
	 * the public list methods, which each open their own connection.
	 */
	@Override
	public Job getJob(String jobId, List<String> expand) {

		checkMandatoryParams("jobId", jobId);
		checkIsAllParam(jobId, "getJob");
		
		List<String> validatedExpand = checkValidExpand(validateParams(expand),
		        Stream.of("parameters", "targets", "executions").collect(Collectors.toSet()));
		
		try (Connection connection = getConnection();
		        PreparedStatement stmt = getJobStatement(connection, jobId);
		        ResultSet resultSet = stmt.executeQuery();) {

			if (!resultSet.next()) {
				throw new JobServiceResourceException("Could not find job information for given parameters");
			}

			return parseJobRow(resultSet, validatedExpand);

		} catch (SQLException exception) {
			logger.log(Level.SEVERE, "Error while getting Job information", exception);
			throw new JobServiceSystemException("Error while getting Job information");
		}
	}
	
		
	/**
	 * All filters are normalised before the connection opens. A non-numeric status or system
	 * value, a flag other than true or false in any case, or an unknown expand fails with
	 * JobServiceValidationException without touching the database. The same validated values feed
	 * both the page statement and the count statement, which share getListJobPreparedStatement and
	 * therefore apply identical WHERE conditions.
	 */
	@Override
	public ResourceListResult<JobSummary> listJobs(List<String> id, List<String> name, String nameMatches,
	        List<String> owner, String ownerMatches, List<String> status, List<String> type, String typeMatches,
	        String isLibrary, String isCorrectiveAction, List<String> system,
	        CreationTimeParams creationTime, PaginationParams pagination, List<String> expand) {

		List<String> validatedIds = validateParams(id);
		List<String> validatedNames = validateParams(name);
		List<String> validatedOwners = validateParams(owner);
		List<String> validatedTypes = validateParams(type);
		List<String> validatedStatuses = areNumbers(validateParams(status), "status");
		List<String> validatedSystems = areNumbers(validateParams(system), "system");
		List<String> validatedExpand = checkValidExpand(validateParams(expand),
		        Stream.of("parameters", "targets", "executions").collect(Collectors.toSet()));

		String validatedNameMatches = validateParam(nameMatches);
		String validatedOwnerMatches = validateParam(ownerMatches);
		String validatedTypeMatches = validateParam(typeMatches);
		
		// isBoolean is given the raw string, not the result of validateParam. An empty string is
		// therefore rejected rather than treated as absent, while null means no filter.
		Boolean validatedIsLibrary = isBoolean(isLibrary, "isLibrary");
		Boolean validatedIsCorrectiveAction = isBoolean(isCorrectiveAction, "isCorrectiveAction");	
		
		CursorDBPagination dbPagination = new CursorDBPagination(pagination);
		
		try (Connection connection = getConnection()) {
			
			PaginatedResourceListResult<JobSummary> paginatedResult = dbPagination.getPaginatedResult(
			        (pg) -> getListJobStatement(connection, pg, validatedIds, validatedNames, validatedStatuses,
			                validatedOwners, validatedTypes, 
			                validatedNameMatches, validatedOwnerMatches, validatedTypeMatches, 
			                validatedIsLibrary, validatedIsCorrectiveAction, validatedSystems, creationTime),
			        () -> getListJobCountStatement(connection, validatedIds, validatedNames, validatedStatuses,
			                validatedOwners, validatedTypes, 
			                validatedNameMatches, validatedOwnerMatches, validatedTypeMatches,
			                validatedIsLibrary, validatedIsCorrectiveAction, validatedSystems, creationTime), 
			        (r, l) -> parseListJobResult(r, validatedExpand), JobSummary::getId);

			return paginatedResult;
		} catch (SQLException e) {
			logger.log(Level.WARNING, "Error listing jobs", e);
			throw new JobServiceSystemException("Error listing jobs");
		}
	}

	/**
	 * Every filter is passed through unvalidated, and executeListSteps does the normalising. It
	 * requires type, status and dispatcherId to be integers and reads the include list from the
	 * pagination parameters. Only jobId and executionId are mandatory here, and either may be
	 * "all".
	 */
	@Override
	public ResourceListResult<StepSummary> listSteps(String jobId, String executionId, List<String> id,
	        List<String> status, List<String> name, List<String> type, String nameMatches,
	        StartEndTimeParams startEndTimeParams, List<String> omsName, String omsNameMatches,
	        List<String> jobName, String jobNameMatches, List<String> jobType, String jobTypeMatches,
	        List<String> dispatcherId, PaginationParams pagination) {
		
		checkMandatoryParams("jobId, executionId", jobId, executionId);

		ResourceListResult<StepSummary> ret = null;
		try (Connection connection = getConnection();) {

			ret = executeListSteps(connection, jobId, executionId, id, status, name, type, nameMatches, 
			        startEndTimeParams, omsName, omsNameMatches, jobName, jobNameMatches, jobType, jobTypeMatches,
			        dispatcherId, pagination);
			
		} catch (SQLException e) {
			logger.log(Level.WARNING, "Error listing execution steps", e);
			throw new JobServiceSystemException("Error listing execution steps");
		}
		
		return ret;
	}

	/**
	 * Delegates to executeListExecutions on one connection, and each requested expansion runs per
	 * execution row on that same connection. A parameterName or parameterNameMatches filter does
	 * not narrow the executions themselves. It forces the parameters expansion and filters the
	 * parameters attached to each execution.
	 */
	@Override
	public ResourceListResult<ExecutionSummary> listExecutions(String jobId, List<String> id, 
	        List<String> status, List<String> statusBucket,
	        List<String> parameterName, String parameterNameMatches,
	        List<String> jobName, String jobNameMatches, 
	        List<String> jobType, String jobTypeMatches,
	        StartEndTimeParams startEndTimeParams, PaginationParams pagination, List<String> expand) {

		checkMandatoryParams("jobId", jobId);
		
		ResourceListResult<ExecutionSummary> ret = null;
		try (Connection connection = getConnection();) {
			
			ret = executeListExecutions(connection, jobId, id, status, statusBucket, parameterName, 
			        parameterNameMatches, jobName, jobNameMatches, jobType, jobTypeMatches, 
			        startEndTimeParams, pagination, expand);
			
		} catch (SQLException e) {
			logger.log(Level.WARNING, "Error listing executions", e);
			throw new JobServiceSystemException("Error listing executions");
		}	
		
		return ret;
	}
	
	/**
	 * Builds the engine job model from the request, submits and commits it in
	 * processJobSubmission, then reads it back. SQL and credential failures surface as
	 * JobServiceSystemException, with the text shortened by getMessageOnly when it contains one of
	 * the known phrases. A null body is rejected before a connection is opened.
	 */
	@Override
	public Job createJob(CreateJobDetails body) {
		
		if (body == null) {
			throw new JobServiceSystemException("Error submitting job: Request body cannot be empty");
		}
		
		try (Connection connection = getConnection();) {
			
			oracle.sysman.emSDK.job.model.Job job = getJobFromRequest(body);
			processJobSubmission(connection, body, job);	
			return getJobSubmissionInformation(job);
			
		} catch (SQLException | CredentialException e) {
			throw new JobServiceSystemException("Error submitting job: " + getMessageOnly(e.getLocalizedMessage()));
		}
	}
	
	/**
	 * Builds one grouped count query from the summarize parameters, runs it and folds every row
	 * into SummarizeResult entries. The statement and result set close before the connection.
	 */
	@Override
	public List<SummarizeResult> summarizeExecutions(StartTimeSummarize parameters) {
		
		try (Connection connection = getConnection();
		        PreparedStatement stmt = getSummarizeExecutionsStatement(connection, parameters);
		        ResultSet resultSet = stmt.executeQuery();) {

			return parseSummarizeExecutionsResultSet(resultSet, parameters);

		} catch (SQLException exception) {
			logger.log(Level.SEVERE, "Error while getting Job execution summary information", exception);
			throw new JobServiceSystemException("Error while getting Job execution summary information");
		}
	}
	
	/**
	 * Same flow for step rows. Only a status grouping is recognised, by both the query builder and
	 * the parser; other summarize keys have no effect.
	 */
	@Override
	public List<SummarizeResult> summarizeSteps(StartTimeSummarize parameters) {
		
		try (Connection connection = getConnection();
		        PreparedStatement stmt = getSummarizeStepsStatement(connection, parameters);
		        ResultSet resultSet = stmt.executeQuery();) {

			return parseSummarizeStepsResultSet(resultSet, parameters);

		} catch (SQLException exception) {
			logger.log(Level.SEVERE, "Error while getting Job execution steps summary information", exception);
			throw new JobServiceSystemException("Error while getting Job execution steps summary information");
		}
	}

	/**
	 * Counts jobs with nested = 0, filtered by creation time and optionally grouped by job_status
	 * and/or system_job.
	 */
	@Override
	public List<SummarizeResult> summarizeJobs(CreationTimeSummarize parameters) {

		try (Connection connection = getConnection();
		        PreparedStatement stmt = getSummarizeJobsStatement(connection, parameters);
		        ResultSet resultSet = stmt.executeQuery();) {

			return parseSummarizeJobsResultSet(resultSet, parameters);

		} catch (SQLException exception) {
			logger.log(Level.SEVERE, "Error while getting Job execution steps summary information", exception);
			throw new JobServiceSystemException("Error while getting Job execution steps summary information");
		}
	}
	
	/**
	 * Each public call takes a connection here and closes it itself. The expansions in parseJobRow
	 * go through the public methods, so each of them obtains another connection.
	 */
	private static Connection getConnection() throws SQLException {

		return EMSecurityContext.getConnection();
	}
	
	/**
	 * Maps an empty list to null because every SQL builder tests only for null. A null list adds
	 * neither an IN condition nor an array bind, which keeps placeholders and binds aligned. A
	 * non-empty list is returned as the same object.
	 */
	private static List<String> validateParams(List<String> params) {
	
		return (params == null || params.isEmpty()) ? null : params;
	}
	
	/**
	 * Same rule for single strings: "" becomes null, so an empty pattern adds no LIKE condition
	 * and no bind.
	 */
	private static String validateParam(String param) {
	
		return (param == null || param.isEmpty()) ? null : param;
	}
	
	/**
	 * Page variant of the target query. It selects the five display columns that
	 * parseListExecutionTargetsQueryResult reads by name, and it passes the pagination object on
	 * so the shared builder adds the cursor, ordering and row limit.
	 */
	static PreparedStatement getListExecutionTargetsStatement(Connection connection, CursorDBPagination pg,
	        String jobId, String executionId, List<String> validatedIds, List<String> validatedNames,
	        List<String> validatedTypes, String validatedNameMatches, String validatedTypeMatches)
	        throws SQLException {
	
		StringBuilder sb = new StringBuilder(" SELECT "
		        + " mjt.target_guid, "
		        + " et.target_name, "
		        + " et.display_name, "
		        + " et.target_type, "
		        + " et.type_display_name ");
			
		return getListExecutionTargetsPreparedStatement(connection, sb, pg, "getListExecutionTargetsStatement",
		        jobId, executionId, validatedIds, validatedNames, validatedTypes, validatedNameMatches, validatedTypeMatches);
	}
	
	/**
	 * Appends an IN condition on the column, bound later to a MGMT_MEDIUM_STRING_ARRAY parameter.
	 */
	private static void getStatementItems(StringBuilder sb, List<String> items, 
	        String column, int order, AtomicBoolean isWhereClauseAdded) {
		
		if (items != null) {
			checkWhereClauseAdded(sb, isWhereClauseAdded);
			sb.append(column);
			sb.append(" IN ");
			sb.append(" (SELECT /*+ cardinality(t");
			sb.append(order);
			sb.append(" 10) */ * FROM TABLE( CAST ( ? AS MGMT_MEDIUM_STRING_ARRAY )) t");
			sb.append(order);
			sb.append("  ) ");
		}
	}

	/**
	 * Adds "column LIKE ?" when a pattern is given. The pattern is bound exactly as the caller
	 * sent it, so any % or _ wildcards must already be in it; without them the match is an exact
	 * comparison.
	 */
	private static void getLikeStatement(StringBuilder sb, String items, String column, AtomicBoolean isWhereClauseAdded) {
		if (items != null) {
			checkWhereClauseAdded(sb, isWhereClauseAdded);
			sb.append(column);
			sb.append(" LIKE ");
			sb.append(" ? ");
		}
	}

	/**
	 * Logs the final SQL at FINER with the calling method's name before anything is bound. The log
	 * therefore shows placeholders, not values.
	 */
	private static PreparedStatement getStatement(Connection connection, StringBuilder sb, String method)
	        throws SQLException {
	
		String sql = sb.toString();
		logger.finer("About to invoke SQL from " + method + ": " + sql);
		return connection.prepareStatement(sql);
	}

	/**
	 * Turns the collection into an Oracle ARRAY of the same SQL type the IN subquery casts to. The
	 * cast to OracleConnection requires the connection to be that class, or a ClassCastException
	 * is thrown. Numeric filters such as statuses are bound here as strings, because isNumber
	 * returns them unchanged.
	 */
	private static void addArrayForTheInClause(Connection connection, PreparedStatement stmt, int position, Collection<String> items) throws SQLException {

		Array array = ((OracleConnection) connection).createOracleArray("MGMT_MEDIUM_STRING_ARRAY", items.toArray());
		stmt.setArray(position, array);
	}

	/**
	 * Count variant. Passing null pagination makes the shared builder skip the cursor condition,
	 * ORDER BY, FETCH and their binds, so the count covers every matching target rather than one
	 * page.
	 */
	static PreparedStatement getListExecutionTargetsCountStatement(Connection connection, String jobId,
	        String executionId, List<String> validatedIds, List<String> validatedNames, List<String> validatedTypes,
	        String validatedNameMatches, String validatedTypeMatches) throws SQLException {
	
		StringBuilder sb = new StringBuilder(" SELECT "
		        + " COUNT(mjt.target_guid) ");
		
		return getListExecutionTargetsPreparedStatement(connection, sb, null, "getListExecutionTargetsCountStatement",
		        jobId, executionId, validatedIds, validatedNames, validatedTypes, validatedNameMatches, validatedTypeMatches);
	}
	
	/**
	 * Writes FROM, WHERE and the paging tail in one pass, then binds in the same order: execution
	 * id, job id, id/name/type arrays, name and type patterns, cursor key, limit. Any reordering
	 * of the appended conditions must be mirrored in the bind section. Example: executionId "E",
	 * jobId "all", names [x], nameMatches "a%" and no cursor give execution_id at 1, target_name
	 * IN at 2, target_name LIKE at 3 and FETCH at 4.
	 */
	static PreparedStatement getListExecutionTargetsPreparedStatement(Connection connection, StringBuilder sb,
	        CursorDBPagination pg, String method, String jobId, String executionId, List<String> validatedIds,
	        List<String> validatedNames, List<String> validatedTypes, String validatedNameMatches, String validatedTypeMatches) throws SQLException {

		AtomicBoolean isWhereClauseAdded = new AtomicBoolean(false);

		sb.append(" FROM "
		        + " mgmt_job_target mjt "
		        + " JOIN "
		        + " em_targets et "
		        + " ON "
		        + " mjt.target_guid = et.target_guid "
		        + " JOIN "
		        + " mgmt_job mj "
		        + " ON "
		        + " mjt.job_id = mj.job_id ");

		// A non-null "all" execution id adds nothing. A null one, as executeListJobTargets passes,
		// adds a fixed literal execution_id condition with no bind, which is why the bind section
		// tests the same two cases.
		if (executionId != null) {
		    if (!isAll(executionId)) {
				checkWhereClauseAdded(sb, isWhereClauseAdded);
				sb.append(" mjt.execution_id = HEXTORAW( ? ) ");
			}
		} else {
			checkWhereClauseAdded(sb, isWhereClauseAdded);
			sb.append(" mjt.execution_id = HEXTORAW('0000000000000000') ");
		}
		
		if (jobId != null && !isAll(jobId)) {

			checkWhereClauseAdded(sb, isWhereClauseAdded);

			sb.append(" mjt.job_id = HEXTORAW( ? ) ");
		}
		
		getStatementItems(sb, validatedIds, "mjt.target_guid", 1, isWhereClauseAdded);
		getStatementItems(sb, validatedNames, "target_name", 2, isWhereClauseAdded);
		getStatementItems(sb, validatedTypes, "target_type", 3, isWhereClauseAdded);
		getLikeStatement(sb, validatedNameMatches, "target_name", isWhereClauseAdded);
		getLikeStatement(sb, validatedTypeMatches, "target_type", isWhereClauseAdded);
		// Without a pagination object this is the count statement, and the tail is left off.
		// Otherwise the query returns up to the limit of rows past the cursor value, in the
		// direction set by isForward.
		if (pg != null) {
		    boolean isForward = pg.isForward();
		    if (!LangUtil.isEmpty(pg.getCursorKey())) {
		    	// The null flag makes checkWhereClauseAdded write AND, so this relies on an
		    	// earlier condition having already opened WHERE.
		    	setCursorKeyStatement(sb, isForward, null, "mjt.target_guid");
		    }
		    sb.append(" ORDER BY target_guid ");
		    sb.append(!isForward ? " DESC " : " ");
		    sb.append(" FETCH NEXT ? ROWS ONLY");
		}
		
		PreparedStatement stmt = getStatement(connection, sb, method);
		// bindIndex counts placeholders one at a time. Each if below repeats the test that decided
		// whether its placeholder was written.
		int bindIndex = 0;
		if (executionId != null && ! isAll(executionId)) {
			bindIndex++;
			stmt.setString(bindIndex, executionId);
		}
		if (jobId != null && ! isAll(jobId)) {
			
			bindIndex++;
			stmt.setString(bindIndex, jobId);
		}
		if (validatedIds != null) {
			bindIndex++;
			addArrayForTheInClause(connection, stmt, bindIndex, validatedIds);
		}
		if (validatedNames != null) {
			bindIndex++;			
			addArrayForTheInClause(connection, stmt, bindIndex, validatedNames);
		}
		if (validatedTypes != null) {
			bindIndex++;			
			addArrayForTheInClause(connection, stmt, bindIndex, validatedTypes);
		}
		if (validatedNameMatches != null) {
			bindIndex++;
			stmt.setString(bindIndex, validatedNameMatches);
		} 
		if (validatedTypeMatches != null) {
			bindIndex++;
			stmt.setString(bindIndex, validatedTypeMatches);
		} 
		if (pg != null) {
		    if (!LangUtil.isEmpty(pg.getCursorKey())) {
		    	bindIndex++;
			    stmt.setString(bindIndex, pg.getCursorKey());
		    }
		    bindIndex++;
		    stmt.setInt(bindIndex, pg.getLimit());
		}
		
		return stmt;
	}
	
	/**
	 * Reads every row of the page query, whose select list supplies exactly these five columns,
	 * into TargetSummary objects in result order.
	 */
	@SuppressWarnings("unchecked")
	static List<TargetSummary> parseListExecutionTargetsQueryResult(ResultSet resultSet)
	        throws SQLException {
	
		List<TargetSummary> ret = new LinkedList<TargetSummary>();
	
		while (resultSet.next()) {
		    TargetSummary target = new TargetSummary();
		    target.setId(resultSet.getString("target_guid"));
		    target.setName(resultSet.getString("target_name"));
		    target.setDisplayName(resultSet.getString("display_name"));
		    target.setType(resultSet.getString("target_type"));
		    target.setTypeDisplayName(resultSet.getString("type_display_name"));
		    
		    ret.add(target);
		}
	
		return ret;
	}

	/**
	 * Page variant for parameters. It selects the scalar, vector and large value columns so that
	 * getParameterSummary can pick whichever one matches the row's type code.
	 */
	static PreparedStatement getListExecutionParmametersStatement(Connection connection, CursorDBPagination pg,
	        String jobId, String executionId, List<String> validatedNames, List<String> validatedTypes,
	        String validatedNameMatches) throws SQLException {
		
		StringBuilder sb = new StringBuilder(" SELECT "
		        + " mjp.parameter_name, "
		        + " mjp.parameter_type, "
		        + " mjp.encrypted, "
		        + " mjp.scalar_value, "
		        + " mjp.vector_value, "
		        + " mjlp.param_value ");
		
		return getListExecutionParametersPreparedStatement(connection, sb, pg, "getListExecutionParametersStatement"
		        ,jobId, executionId, validatedNames, validatedTypes, validatedNameMatches);
	}
	
	/**
	 * Count variant that counts parameter_name under the same conditions, with null pagination so
	 * no cursor, ORDER BY, FETCH or their binds are added.
	 */
	static PreparedStatement getListExecutionParmametersCountStatement(Connection connection, String jobId,
	        String executionId, List<String> validatedNames, List<String> validatedTypes, String validatedNameMatches)
			throws SQLException {

		StringBuilder sb = new StringBuilder(" SELECT "
		        + " COUNT(mjp.parameter_name) ");

		return getListExecutionParametersPreparedStatement(connection, sb, null, "getListExecutionParametersCountStatement",
		        jobId, executionId, validatedNames, validatedTypes, validatedNameMatches);
	}
	
	/**
	 * Each row becomes one ParameterSummary through getParameterSummary. A row whose type code is
	 * not vector, large or scalar comes back as null and is added to the list as null.
	 */
	@SuppressWarnings("unchecked")
	static List<ParameterSummary> parseListExecutionParmametersQueryResult(ResultSet resultSet)
	        throws SQLException {
		List<ParameterSummary> ret = new LinkedList<ParameterSummary>();
		
		while (resultSet.next()) {
	        ret.add(getParameterSummary(resultSet));
		}
		
	    return ret;
	}
	
	/**
	 * Same shape as the target builder: conditions on execution id, job id, the name and type
	 * arrays and a name pattern, then the optional paging tail, then binds in that same order. The
	 * LEFT JOIN to mgmt_job_large_params keeps parameters that have no large value; for those,
	 * param_value reads as null.
	 */
	static PreparedStatement getListExecutionParametersPreparedStatement(Connection connection, StringBuilder sb,
	        CursorDBPagination pg, String method, String jobId, String executionId, List<String> validatedNames,
	        List<String> validatedTypes, String validatedNameMatches) throws SQLException {
	
		AtomicBoolean isWhereClauseAdded = new AtomicBoolean(false);
		
		sb.append(" FROM "
			        + " mgmt_job_parameter mjp "
		            + "JOIN "
		            + " mgmt_job mj "
		            + " ON "
		            + " mj.job_id = mjp.job_id "
				    + " LEFT JOIN "
				    + " mgmt_job_large_params mjlp "
				    + " ON "
				    + " mjp.large_value = mjlp.param_id ");
		
		if (executionId != null) {
		    if (!isAll(executionId)) {
			    checkWhereClauseAdded(sb, isWhereClauseAdded);
			    sb.append(" mjp.execution_id= HEXTORAW( ? ) ");
		    }
		} else {
		    checkWhereClauseAdded(sb, isWhereClauseAdded);
		    sb.append(" mjp.execution_id= HEXTORAW('0000000000000000') ");
		}
		
		if (jobId != null && !isAll(jobId)) {
			
			checkWhereClauseAdded(sb, isWhereClauseAdded);
			sb.append(" mjp.job_id= HEXTORAW( ? ) ");
		}
		
		// Type filters arrive as names, but parameter_type holds the numeric codes that
		// getParameterSummary reads with getInt, so the names are mapped to code strings first.
		// The reassignment happens before both the IN clause and its bind, which keeps the two
		// consistent.
		validatedTypes = getPropertyCodeFromType(validatedTypes);
		
		getStatementItems(sb, validatedNames, "parameter_name", 1, isWhereClauseAdded);
		getStatementItems(sb, validatedTypes, "parameter_type", 2, isWhereClauseAdded);
		getLikeStatement(sb, validatedNameMatches, "parameter_name", isWhereClauseAdded);
		
		if (pg != null) {
			boolean isForward = pg.isForward();
			if (!LangUtil.isEmpty(pg.getCursorKey())) {
				setCursorKeyStatement(sb, isForward, null, "parameter_name");
			}
			sb.append(" ORDER BY parameter_name ");
			sb.append(!isForward ? " DESC " : " ");
			sb.append(" FETCH NEXT ? ROWS ONLY");
		}
		
		PreparedStatement stmt = getStatement(connection, sb, method);
		int bindIndex = 0;
		if (executionId != null && !isAll(executionId)) {
			bindIndex++;
			stmt.setString(bindIndex, executionId);
		}
		if (jobId != null && !isAll(jobId)) {
			bindIndex++;
			stmt.setString(bindIndex, jobId);
		}
		if (validatedNames != null) {
			bindIndex++;
			addArrayForTheInClause(connection, stmt, bindIndex, validatedNames);
		}
		if (validatedTypes != null) {
			bindIndex++;
			addArrayForTheInClause(connection, stmt, bindIndex, validatedTypes);
		}
		if (validatedNameMatches != null) {
			bindIndex++;
			stmt.setString(bindIndex, validatedNameMatches);
		}
		
		if (pg != null) {
			if (!LangUtil.isEmpty(pg.getCursorKey())) {
				bindIndex++;
				stmt.setString(bindIndex, pg.getCursorKey());
			}
			bindIndex++;
			stmt.setInt(bindIndex, pg.getLimit());
		}
		
		return stmt;
	}
	
    /**
     * Chooses the value column by the row's parameter_type code. Vector reads vector_value as an
     * SQL array, large reads param_value from the joined large-parameter table, and scalar reads
     * scalar_value. An unknown code is logged together with the parameter name, and null is
     * returned.
     */
    static ParameterSummary getParameterSummary(ResultSet resultSet) throws SQLException {
		
		ParameterSummary.TypeEnum type = ParameterSummary.TypeEnum.fromCode(resultSet.getInt("parameter_type"));
		
		if (ParameterSummary.TypeEnum.VECTOR.equals(type)) {
			List<String> vectorList = null;
			ParameterSummary<List<String>> parameter = new ParameterSummary<List<String>>();
			Array vectorArray = resultSet.getArray("vector_value");
			if (vectorArray != null) {
				// The cast requires the driver to return a String[]. Arrays.asList wraps it in a
				// fixed-size list, and a null array leaves the value null rather than an empty
				// list.
				vectorList = Arrays.asList((String[]) vectorArray.getArray());
			}
			parameter.setValue(vectorList);
			setParameterSummaryProperties(parameter, resultSet, type);
			return parameter;
		} else if (ParameterSummary.TypeEnum.LARGE.equals(type)) {
			ParameterSummary<String> parameter = new ParameterSummary<String>();
			parameter.setValue(resultSet.getString("param_value"));
			setParameterSummaryProperties(parameter, resultSet, type);
			return parameter;
		} else if (ParameterSummary.TypeEnum.SCALAR.equals(type)) {
			ParameterSummary<String> parameter = new ParameterSummary<String>();
			parameter.setValue(resultSet.getString("scalar_value"));
			setParameterSummaryProperties(parameter, resultSet, type);
			return parameter;
		}
		
		logger.log(Level.WARNING, "Error getting parameter value for parameter name {0} and type {1} ",
		        new Object[] { resultSet.getString("parameter_name"), type });
		 
		return null;
	}
    
	/**
	 * Shared by all three value types. isEncrypted is true only when the encrypted column equals
	 * 1; any other number, and SQL NULL (which getInt reads as 0), gives false.
	 */
	static void setParameterSummaryProperties(ParameterSummary parameter, ResultSet resultSet,
	        ParameterSummary.TypeEnum type) throws SQLException {
		
		parameter.setName(resultSet.getString("parameter_name"));
		parameter.setType(type);
		parameter.setIsEncrypted(resultSet.getInt("encrypted") == 1);
	}

	/**
	 * Reuses the full step select and adds the step id condition, choosing WHERE or AND by the
	 * rule getStepStringBuilder used to open WHERE. Binds follow that builder's order, job id
	 * before execution id, and the step id always comes last. Example: jobId "all", executionId
	 * "E", stepId "S" gives "... WHERE mjh.execution_id= HEXTORAW( ? ) AND mjh.step_id= ?" with E
	 * at 1 and S at 2.
	 */
	static PreparedStatement getStepStatement(Connection connection, String jobId, String executionId, String stepId, List<String> include) throws SQLException {

		StringBuilder sb = getStepStringBuilder(false, jobId, executionId, include);
	
		sb.append((executionId == null || isAll(executionId)) && (jobId == null || isAll(jobId)) ? " WHERE " : " AND ");
		sb.append(" mjh.step_id= ? ");
		
		PreparedStatement stmt = connection.prepareStatement(sb.toString());
		int bindIndex = 0;
		if (jobId != null && !isAll(jobId)) {
			bindIndex++;
			stmt.setString(bindIndex, jobId);
		}
		if (executionId != null && !isAll(executionId)) {
			bindIndex++;
			stmt.setString(bindIndex, executionId);
		}
		bindIndex++;
		stmt.setString(bindIndex, stepId);
		
		return stmt;
	}
	
	/**
	 * Page variant: the full step select plus whatever error and output columns and joins
	 * validatedInclude asks for.
	 */
	static PreparedStatement getListExecutionStepsStatement(Connection connection, CursorDBPagination pg, String jobId,
	        String executionId, List<String> validatedIds, List<String> validatedNames, List<String> validatedTypes,
	        List<String> validatedStatuses, List<String> validatedOmsNames, List<String> validatedDispatcherIds,
	        String validatedNameMatches, String validatedOmsNameMatches, List<String> validatedJobNames,
	        String validatedJobNameMatches, List<String> validatedJobTypes, String validatedJobTypeMatches,
	        List<String> validatedInclude, StartEndTimeParams startEndTimeParams) throws SQLException {

		StringBuilder sb = getStepStringBuilder(false, jobId, executionId, validatedInclude);
		
		return getListExecutionStepsPreparedStatement(connection, sb, pg, "getListExecutionStepsStatement",
		        jobId, executionId, validatedIds, validatedNames, validatedTypes, validatedStatuses, validatedOmsNames, validatedDispatcherIds,
		        validatedNameMatches, validatedOmsNameMatches, validatedJobNames, validatedJobNameMatches,
		        validatedJobTypes, validatedJobTypeMatches, startEndTimeParams);
	}
	
	/**
	 * Writes the SELECT, the FROM and the job and execution id conditions shared by step queries.
	 * Later builders learn whether WHERE was opened only by repeating the same id tests. The count
	 * form selects only count(mjh.step_id) and never adds output joins. retries is the scalar
	 * value of the parameter named 'step$retry_count$' followed by the step id, or 0 when no such
	 * parameter exists.
	 */
	static StringBuilder getStepStringBuilder(boolean isCountStatement, String jobId, String executionId, List<String> include) {
		
		StringBuilder sb = new StringBuilder(
		        isCountStatement ? " SELECT " +
		                " count(mjh.step_id) " :
		                " SELECT " +
		                "    mj.job_name, " +
		                "    mj.job_id, " +
		                "    mj.job_type, " +
		                "    mjh.execution_id, " +
		                "    mjh.step_id, " +
		                "    mjh.step_name, " +
		                "    mjh.step_type, " +
		                "    mjh.command_type, " +
		                "    mjh.step_status, " +
		                "    mjh.start_time, " +
		                "    mjh.end_time, " +
		                "    mjh.timezone_region, " +
		                "    mjh.dispatcher_id, " +
		                "    mjh.oms_name, " +
		                "    nvl((SELECT " +
                        "            mjp.scalar_value as retries " +
                        "        FROM " +
                        "            mgmt_job_parameter mjp " +
                        "        WHERE " +
                        "            mjh.job_id = mjp.job_id " +
                        "        AND " +
                        "            mjh.execution_id = mjp.execution_id " +
                        "        AND " +
                        "            mjp.parameter_name = 'step$retry_count$' || mjh.step_id),0) retries ");
		
		// include words other than "error" and "output" are ignored. Each word adds a column here
		// and its LEFT JOIN below; the two must be added together, or the alias in the select list
		// would be undefined.
		if (!isCountStatement && include != null) {
			if (include.contains("error")) {
				sb.append(" , error.output error_output ");
			}
			if (include.contains("output")) {
				sb.append(" , output.output success_output ");
			}
		}
		
		sb.append(
		        " FROM " +
        		" mgmt_job mj " +
        		" JOIN " +
        		" mgmt_job_exec_summary mjes " +
        		" ON " +
        		" mj.job_id=mjes.job_id " +
        		" JOIN " +
        		" mgmt_job_history mjh " +
        		" ON " +
        		" mjes.execution_id=mjh.execution_id ");
		
		if (!isCountStatement && include != null) {
			if (include.contains("error")) {
				sb.append(" LEFT JOIN " +
				        " mgmt_job_output error " +
				        " ON " +
				        " mjh.error_id=error.output_id ");
			}
			if (include.contains("output")) {
				sb.append(" LEFT JOIN " +
				        " mgmt_job_output output " +
				        " ON " +
				        " mjh.output_id=output.output_id ");
			}
		}
		
		AtomicBoolean isWhereClauseAdded = new AtomicBoolean(false);
		
		// The job condition is written before the execution condition. getStepStatement and
		// getListExecutionStepsPreparedStatement bind in that same order.
		if (jobId != null && !isAll(jobId)) {
			checkWhereClauseAdded(sb, isWhereClauseAdded);
			sb.append(" mjh.job_id= HEXTORAW( ? ) ");
		}
		if (executionId != null && !isAll(executionId)) {
			checkWhereClauseAdded(sb, isWhereClauseAdded);
			sb.append(" mjh.execution_id= HEXTORAW( ? ) ");
		}
		return sb;
	}

	
	/**
	 * Maps one row of the step select to a Step, taking the display text from JobEngineConstants
	 * for the numeric status. dispatcher_id goes through getInt, so an SQL NULL becomes "0".
	 */
	static Step parseStepRow(ResultSet resultSet, List<String> include) throws SQLException {

		String jobId = resultSet.getString("job_id");
		String executionId = resultSet.getString("execution_id");
		String stepId = resultSet.getString("step_id");

		Step step = new Step(jobId, executionId, stepId);

		step.setJobName(resultSet.getString("job_name"));
		step.setJobType(resultSet.getString("job_type"));
		step.setName(resultSet.getString("step_name")); 
		step.setType(resultSet.getInt("step_type"));
		step.setCommandType(resultSet.getInt("command_type"));
		step.setStatus(resultSet.getInt("step_status"));
		step.setStatusDisplayName(JobEngineConstants.getStatusName(step.getStatus()));
		// error_output and success_output exist only when the matching include word was given to
		// the query builder. Reading them without the same check would raise an SQLException for
		// an unknown column.
		if (include != null && include.contains("error")) {
			step.setError(resultSet.getString("error_output"));
		}
		if (include != null && include.contains("output")) {
			step.setOutput(resultSet.getString("success_output"));
		}
		// Start and end are read with getDate and converted as UTC. The row's timezone_region
		// column is selected but not used for them.
		step.setStartTime(DateTimeUtils.convertDateToZonedDateTime(resultSet.getDate("start_time"), "UTC"));
		step.setEndTime(DateTimeUtils.convertDateToZonedDateTime(resultSet.getDate("end_time"), "UTC"));
		step.setDispatcherId(String.valueOf(resultSet.getInt("dispatcher_id")));
		step.setOmsName(resultSet.getString("oms_name"));
        step.setRetryCount(resultSet.getInt("retries"));
        
		return step;
	}

	
	/**
	 * Reads every row using the same include list the query was built with, so the optional
	 * columns it reads are exactly those selected.
	 */
	@SuppressWarnings("unchecked")
	static List<StepSummary> parseListStepsResult(ResultSet r, List<String> include) throws SQLException {

		List<StepSummary> ret = new ArrayList<>();
		while (r.next()) {
			ret.add(parseStepRow(r, include));
		}

		return ret;
	}
	
	/**
	 * The count form passes a null include, so no output joins are added, and null pagination, so
	 * the paging tail and its binds are skipped.
	 */
	static PreparedStatement getListExecutionStepsCountStatement(Connection connection, String jobId,
	        String executionId, List<String> validatedIds, List<String> validatedNames, List<String> validatedTypes,
	        List<String> validatedStatuses, List<String> validatedOmsNames, List<String> validatedDispatcherIds,
	        String validatedNameMatches, String validatedOmsNameMatches, List<String> validatedJobNames,
	        String validatedJobNameMatches, List<String> validatedJobTypes, String validatedJobTypeMatches,
	        StartEndTimeParams startEndTimeParams) throws SQLException {
		
		StringBuilder sb = getStepStringBuilder(true, jobId, executionId, null);
		
		return getListExecutionStepsPreparedStatement(connection, sb, null, "getListExecutionStepsCountStatement",
		        jobId, executionId, validatedIds, validatedNames, validatedTypes, validatedStatuses, validatedOmsNames, validatedDispatcherIds,
                validatedNameMatches, validatedOmsNameMatches, validatedJobNames, validatedJobNameMatches,
                validatedJobTypes, validatedJobTypeMatches, startEndTimeParams);
	}
	
	/**
	 * Appends eight IN filters, four LIKE patterns and the time range to the SQL from
	 * getStepStringBuilder. It then binds job id, execution id, the eight arrays, the four
	 * patterns, the times, the cursor and the limit in that order. Example: jobId "all",
	 * executionId "E", statuses ["5"] and a cursor give the execution id at 1, the status array at
	 * 2, the cursor at 3 and the limit at 4.
	 */
	private static PreparedStatement getListExecutionStepsPreparedStatement(Connection connection, StringBuilder sb,
	        CursorDBPagination pg, String method, String jobId, String executionId, List<String> validatedIds,
	        List<String> validatedNames, List<String> validatedTypes, List<String> validatedStatuses,
	        List<String> validatedOmsNames, List<String> validatedDispatcherIds, String validatedNameMatches,
	        String validatedOmsNameMatches, List<String> validatedJobNames, String validatedJobNameMatches,
	        List<String> validatedJobTypes, String validatedJobTypeMatches,
	        StartEndTimeParams startEndTimeParams) throws SQLException {
		
		// getStepStringBuilder has already opened the WHERE clause when a job or execution id is given
		AtomicBoolean isWhereClauseAdded = new AtomicBoolean(false);
		if ((jobId != null && !isAll(jobId)) || (executionId != null && !isAll(executionId))) {
			isWhereClauseAdded.set(true);
		}
		
		getStatementItems(sb, validatedNames, "mjh.step_name", 1, isWhereClauseAdded);
		getStatementItems(sb, validatedTypes, "mjh.step_type", 2, isWhereClauseAdded);
		getStatementItems(sb, validatedIds, "mjh.step_id", 3, isWhereClauseAdded);
		getStatementItems(sb, validatedStatuses, "mjh.step_status", 4, isWhereClauseAdded);
		getStatementItems(sb, validatedOmsNames, "mjh.oms_name", 5, isWhereClauseAdded);
		getStatementItems(sb, validatedDispatcherIds, "mjh.dispatcher_id", 6, isWhereClauseAdded);
		getStatementItems(sb, validatedJobNames, " mj.job_name ", 7, isWhereClauseAdded);
		getStatementItems(sb, validatedJobTypes, " mj.job_type ", 8, isWhereClauseAdded);

		getLikeStatement(sb, validatedNameMatches, "mjh.step_name", isWhereClauseAdded);
		getLikeStatement(sb, validatedOmsNameMatches, "mjh.oms_name", isWhereClauseAdded);
		getLikeStatement(sb, validatedJobNameMatches, " mj.job_name ", isWhereClauseAdded);
		getLikeStatement(sb, validatedJobTypeMatches, " mj.job_type ", isWhereClauseAdded);

		// Time conditions use the history table's columns. The fields of StartEndTimeParams are
		// tested here and in setStartStopTimeParams in the same six-field order.
		getStartStopTimeStatement(sb, startEndTimeParams, "mjh.start_time", "mjh.end_time", isWhereClauseAdded);
		
		if (pg != null) {
			boolean isForward = pg.isForward();
			if (!LangUtil.isEmpty(pg.getCursorKey())) {
				setCursorKeyStatement(sb, isForward, null, "mjh.step_id");
			}
			sb.append(" ORDER BY mjh.step_id ");
			sb.append(!isForward ? " DESC " : " ");
			sb.append(" FETCH NEXT ? ROWS ONLY");
		}
		
		PreparedStatement stmt = getStatement(connection, sb, method);
		int bindIndex = 0;
		if (jobId != null && !isAll(jobId)) {
			bindIndex++;
			stmt.setString(bindIndex, jobId);
		}
		if (executionId != null && !isAll(executionId)) {
			bindIndex++;
			stmt.setString(bindIndex, executionId);
		}
		if (validatedNames != null) {
			bindIndex++;
			addArrayForTheInClause(connection, stmt, bindIndex, validatedNames);
		}
		if (validatedTypes != null) {
			bindIndex++;
			addArrayForTheInClause(connection, stmt, bindIndex, validatedTypes);
		}
		if (validatedIds != null) {
			bindIndex++;
			addArrayForTheInClause(connection, stmt, bindIndex, validatedIds);
		}
		if (validatedStatuses != null) {
			bindIndex++;
			addArrayForTheInClause(connection, stmt, bindIndex, validatedStatuses);
		}
		if (validatedOmsNames != null) {
			bindIndex++;
			addArrayForTheInClause(connection, stmt, bindIndex, validatedOmsNames);
		}
		if (validatedDispatcherIds != null) {
			bindIndex++;
			addArrayForTheInClause(connection, stmt, bindIndex, validatedDispatcherIds);
		}
		if (validatedJobNames != null) {
			bindIndex++;
			addArrayForTheInClause(connection, stmt, bindIndex, validatedJobNames);
		}
		if (validatedJobTypes != null) {
			bindIndex++;
			addArrayForTheInClause(connection, stmt, bindIndex, validatedJobTypes);
		}
		
		if (validatedNameMatches != null) {
			bindIndex++;
			stmt.setString(bindIndex, validatedNameMatches);
		}
		if (validatedOmsNameMatches != null) {
			bindIndex++;
			stmt.setString(bindIndex, validatedOmsNameMatches);
		}
		if (validatedJobNameMatches != null) {
			bindIndex++;
			stmt.setString(bindIndex, validatedJobNameMatches);
		}
		if (validatedJobTypeMatches != null) {
			bindIndex++;
			stmt.setString(bindIndex, validatedJobTypeMatches);
		}

		bindIndex = setStartStopTimeParams(startEndTimeParams, stmt, bindIndex);
		
		if (pg != null) {
			if (!LangUtil.isEmpty(pg.getCursorKey())) {
				bindIndex++;
				stmt.setString(bindIndex, pg.getCursorKey());
			}
			bindIndex++;
			stmt.setInt(bindIndex, pg.getLimit());
		}
		return stmt;
	}
	
	/**
	 * Appends up to three conditions, equal to, after and before, in the order
	 * setCreationTimeParams binds them. A null params object adds nothing.
	 */
	private static void getCreationTimeStatement(StringBuilder sb, CreationTimeParams params, 
            String creationTimeKey, AtomicBoolean isWhereClauseAdded) {
		
		if (params != null) {
			if (creationTimeKey == null || !creationTimeKey.isEmpty()) {
				creationTimeKey = "creation_date";
			}
			if (params.getCreationTime() != null) {
				checkWhereClauseAdded(sb, isWhereClauseAdded);
				sb.append(creationTimeKey + " = ? ");
			}
			if (params.getCreationTimeGreaterThan() != null) {
				checkWhereClauseAdded(sb, isWhereClauseAdded);
				sb.append(creationTimeKey + " > ? ");
			}
			if (params.getCreationTimeLessThan() != null) {
				checkWhereClauseAdded(sb, isWhereClauseAdded);
				sb.append(creationTimeKey + " < ? ");
			}
		}
	}

	/**
	 * Appends up to six conditions, each with one placeholder: equal to, after and before for the
	 * start column, then the same three for the end column. A null key falls back to the bare
	 * start_time or end_time name. Example: only startTimeGreaterThan and endTimeLessThan set
	 * gives "start_time > ? AND end_time < ?", joined by whatever the flag dictates.
	 */
	private static void getStartStopTimeStatement(StringBuilder sb, StartEndTimeParams params,
	        String startTimeKey, String endTimeKey, AtomicBoolean isWhereClauseAdded) {
		
		if (params != null) {
			if (startTimeKey == null) {
				startTimeKey = "start_time";
			}
			if (params.getStartTime() != null) {
				checkWhereClauseAdded(sb, isWhereClauseAdded);
				sb.append(startTimeKey + " = ? ");
			}
			if (params.getStartTimeGreaterThan() != null) {
				checkWhereClauseAdded(sb, isWhereClauseAdded);
				sb.append(startTimeKey + " > ? ");
			}
			if (params.getStartTimeLessThan() != null) {
				checkWhereClauseAdded(sb, isWhereClauseAdded);
				sb.append(startTimeKey + " < ? ");
			}
			
			if (endTimeKey == null) {
				endTimeKey = "end_time";
			}
			if (params.getEndTime() != null) {
				checkWhereClauseAdded(sb, isWhereClauseAdded);
				sb.append(endTimeKey + " = ? ");
			}
			if (params.getEndTimeGreaterThan() != null) {
				checkWhereClauseAdded(sb, isWhereClauseAdded);
				sb.append(endTimeKey + " > ? ");
			}
			if (params.getEndTimeLessThan() != null) {
				checkWhereClauseAdded(sb, isWhereClauseAdded);
				sb.append(endTimeKey + " < ? ");
			}
		}
	}

	/**
	 * Single-execution query with the columns of the full form of getExecutionStringBuilder. It
	 * includes the step, parameter and retry counts that parseExecutionRow uses to decide
	 * expansions. nvl turns a grouped subquery that returns no row into 0. The job id is added and
	 * bound first only when it is not "all".
	 */
	static PreparedStatement getExecutionStatement(Connection connection, String jobId, String executionId) throws SQLException {

		StringBuilder sb = new StringBuilder(" SELECT "
        		+ "    mjes.job_id as job_id, "
        		+ "    mj.job_name as job_name, "
        		+ "    mj.job_type as job_type, "
        		+ "    mj.job_status as job_status, "
        		+ "    mjes.execution_id as execution_id, "
                + "    mjes.status as status, "
                + "    mjes.status_bucket as status_bucket, "
                + "    mjes.queue_id as queue_id, "
                + "    mjes.queue_index as queue_index, "
                + "    mjes.expected_start_time as expected_start_time, " 
                + "    mjes.scheduled_time, "
                + "    mjes.start_time as start_time, "
                + "    mjes.end_time as end_time, "
                + "    mjes.timezone_region, "
                + "    mjes.target_count as target_count, "
                + "    nvl((SELECT "
                + "             COUNT(mjh.step_id) step_count "
                + "         FROM "
                + "             mgmt_job_history mjh "
                + "         WHERE "
                + "             mjes.execution_id=mjh.execution_id "
                + "         GROUP BY "
                + "             mjh.execution_id),0) step_count, "
                + "    nvl((SELECT "
                + "            COUNT(parameter_name) param_count "
                + "        FROM "
                + "            mgmt_job_parameter mjp "
                + "        WHERE "
                + "            mjes.execution_id=mjp.execution_id "
                + "        GROUP BY "
                + "            mjp.execution_id),0) param_count, "
                + "    nvl((SELECT "
                + "            scalar_value as retries "
                + "        FROM "
                + "            mgmt_job_parameter mjp "
                + "        WHERE "
                + "            mj.job_id = mjp.job_id "
                + "        AND "
                + "            mjes.execution_id = mjp.execution_id "
                + "        AND "
                + "            mjp.parameter_name = 'job$retry_count'),0) retries "
                + " FROM "
                + "    mgmt_job_exec_summary mjes "
                + " JOIN "
                + "    mgmt_job mj "
                + " ON "
                + "    mjes.job_id = mj.job_id ");
		
		AtomicBoolean isWhereClauseAdded = new AtomicBoolean(false);
		if (jobId != null && !isAll(jobId)) {
			checkWhereClauseAdded(sb, isWhereClauseAdded);
			sb.append (" mjes.job_id = hextoraw( ? ) ");
		}
		// The execution id condition is always present, and it opens WHERE itself when no job id
		// was written.
		checkWhereClauseAdded(sb, isWhereClauseAdded);
		sb.append (" mjes.execution_id = hextoraw( ? ) ");

		PreparedStatement stmt = connection.prepareStatement(sb.toString());
		int bindIndex = 0;
		if (jobId != null && !isAll(jobId)) {
			bindIndex++;
			stmt.setString(bindIndex, jobId);
		}
		bindIndex++;
		stmt.setString(bindIndex, executionId);
		return stmt;
	}
	
	
	/**
	 * Fills an Execution from one row. scheduled_time is converted with the row's timezone_region,
	 * while expected, start and end times are read as UTC. Display names for both the status and
	 * the status bucket come from JobEngineConstants.getStatusName.
	 */
	static Execution parseExecutionRow(Connection connection, ResultSet resultSet, List<String> validatedExpand,
	        List<String> validatedParameterNames, String validatedParameterNameMatches) throws SQLException {

		String jobId = resultSet.getString("job_id");
		String executionId = resultSet.getString("execution_id");

		Execution execution = new Execution(jobId, executionId);

		execution.setJobName(resultSet.getString("job_name"));
		execution.setJobType(resultSet.getString("job_type"));
		execution.setJobStatus(resultSet.getInt("job_status"));
		execution.setStatus(resultSet.getInt("status"));
		execution.setStatusDisplayName(JobEngineConstants.getStatusName(execution.getStatus()));
		execution.setStatusBucket(resultSet.getInt("status_bucket"));
		execution.setStatusBucketDisplayName(JobEngineConstants.getStatusName(execution.getStatusBucket()));
		execution.setQueueId(resultSet.getString("queue_id"));
		execution.setQueueIndex(resultSet.getString("queue_index"));
		String region = resultSet.getString("timezone_region");
		execution.setExpectedStartTime(DateTimeUtils.convertDateToZonedDateTime(resultSet.getDate("expected_start_time"), "UTC"));
		execution.setScheduledTime(DateTimeUtils.convertDateToZonedDateTime(resultSet.getDate("scheduled_time"), region));
		execution.setStartTime(DateTimeUtils.convertDateToZonedDateTime(resultSet.getDate("start_time"), "UTC"));
		execution.setEndTime(DateTimeUtils.convertDateToZonedDateTime(resultSet.getDate("end_time"), "UTC"));
		execution.setTargetCount(resultSet.getInt("target_count"));
		execution.setParameterCount(resultSet.getInt("param_count"));
		execution.setStepCount(resultSet.getInt("step_count"));
		execution.setRetryCount(resultSet.getInt("retries"));
		
		// Each expansion runs only when it is requested and its count column is above zero. It
		// sets the nested page limit to that count, so one page asks for every counted row. The
		// nested lists filter by execution id only, and the parameter list also applies the name
		// filters passed in.
		if (validatedExpand != null)  {
			if (validatedExpand.contains("targets") && execution.getTargetCount() > 0) {
				PaginationParams pagination = new PaginationParams();
				pagination.setLimit(execution.getTargetCount());
				execution.setTargets(executeListExecutionTargets(connection, null, executionId, null, null, null, null, null, pagination).getItems());
			}
			if (validatedExpand.contains("parameters") && execution.getParameterCount() > 0) {
				PaginationParams pagination = new PaginationParams();
				pagination.setLimit(execution.getParameterCount());
				execution.setParameters(executeListExecutionParameters(connection, null, executionId, 
				        validatedParameterNames, null, validatedParameterNameMatches, pagination).getItems());
			}
			if (validatedExpand.contains("steps") && execution.getStepCount() > 0) {
				PaginationParams pagination = new PaginationParams();
				pagination.setLimit(execution.getStepCount());
				execution.setSteps(executeListSteps(connection, null, executionId,
				        null, null, null, null,null, null,
                        null, null, null,null, null,
                        null, null, pagination).getItems());
			}
		}
		
		return execution;
	}

	/**
	 * Parses each row with parseExecutionRow, so every execution in the page triggers its own
	 * expansion queries when expand asks for them.
	 */
	@SuppressWarnings("unchecked")
	static List<ExecutionSummary> parseListExecutionsResult(ResultSet r, Connection connection, List<String> expand,
	        List<String> validatedParameterNames, String validatedParameterNameMatches) throws SQLException {

		List<ExecutionSummary> ret = new ArrayList<>();
		while (r.next()) {
			ret.add(parseExecutionRow(connection, r, expand, validatedParameterNames, validatedParameterNameMatches));
		}

		return ret;
	}
	
	/**
	 * Page variant. A job id condition may already have been written by getExecutionStringBuilder.
	 */
	static PreparedStatement getListExecutionStatement(Connection connection, CursorDBPagination pg, String jobId,
	        List<String> validatedIds, List<String> validatedStatuses, List<String> validatedStatusBuckets,
	        List<String> validatedJobNames, String validatedJobNameMatches, List<String> validatedJobTypes,
	        String validatedJobTypeMatches, StartEndTimeParams startEndTimeParams) throws SQLException {
		
		StringBuilder sb = getExecutionStringBuilder(false, jobId);
		
		return getListExecutionPreparedStatement(connection, sb, pg, "getListExecutionsStatement",
		        jobId, validatedIds, validatedStatuses, validatedStatusBuckets, validatedJobNames, 
		        validatedJobNameMatches, validatedJobTypes, validatedJobTypeMatches, startEndTimeParams);
	}
	
	/**
	 * Count variant with null pagination, so only the filter conditions and their binds are used.
	 */
	static PreparedStatement getListExecutionCountStatement(Connection connection, String jobId,
	        List<String> validatedIds, List<String> validatedStatuses, List<String> validatedStatusBuckets,
	        List<String> validatedJobNames, String validatedJobNameMatches, List<String> validatedJobTypes,
	        String validatedJobTypeMatches, StartEndTimeParams startEndTimeParams) throws SQLException {
		
		StringBuilder sb = getExecutionStringBuilder(true, jobId);
		
		return getListExecutionPreparedStatement(connection, sb, null, "getListExecutionCountStatement",
		        jobId, validatedIds, validatedStatuses, validatedStatusBuckets, validatedJobNames, 
		        validatedJobNameMatches, validatedJobTypes, validatedJobTypeMatches, startEndTimeParams);
	}

	/**
	 * Writes the SELECT and FROM for execution lists. The count form also joins mgmt_job, so the
	 * job name and job type filters can use mgmt_job's columns in both forms.
	 */
	private static StringBuilder getExecutionStringBuilder(boolean isCountStatement, String jobId) {
		
		StringBuilder sb = new StringBuilder(
		        isCountStatement ?
		                " SELECT  count(execution_id)  FROM " +
		                " mgmt_job_exec_summary mjes " +
		                "JOIN " +
		                " mgmt_job mj " +
		                " ON " +
		                " mjes.job_id = mj.job_id " :
		                " SELECT " +
		                "    mjes.job_id as job_id, " +
		                "    mj.job_name as job_name, " +
		                "    mj.job_type as job_type, " +
		                "    mj.job_status as job_status, " +
		                "    mjes.execution_id as execution_id, " +
		                "    mjes.status as status, " +
		                "    mjes.status_bucket as status_bucket, " +
		                "    mjes.queue_id as queue_id, " +
		                "    mjes.queue_index as queue_index, " +
		                "    mjes.expected_start_time as expected_start_time, " +
		                "    mjes.scheduled_time, " +
		                "    mjes.start_time as start_time, " +
		                "    mjes.end_time as end_time, " +
		                "    mjes.timezone_region, " +
		                "    mjes.target_count as target_count, " +
		                "    nvl((SELECT " +
		                "             COUNT(mjh.step_id) step_count " +
		                "         FROM " +
		                "             mgmt_job_history mjh " +
		                "         WHERE " +
		                "             mjes.execution_id=mjh.execution_id " +
		                "         GROUP BY " +
		                "             mjh.execution_id),0) step_count, " +
		                "    nvl((SELECT " +
		                "            COUNT(parameter_name) param_count " +
		                "        FROM " +
		                "            mgmt_job_parameter mjp " +
		                "        WHERE " +
		                "            mjes.execution_id=mjp.execution_id " +
		                "        GROUP BY " +
		                "            mjp.execution_id),0) param_count, " +
		                "    nvl((SELECT " +
		                "            scalar_value as retries " +
		                "        FROM " +
		                "            mgmt_job_parameter mjp " +
		                "        WHERE " +
		                "            mj.job_id = mjp.job_id " +
		                "        AND " +
		                "            mjes.execution_id = mjp.execution_id " +
                        "        AND " +
                        "            mjp.parameter_name = 'job$retry_count'),0) retries " +
		                " FROM " +
		                "    mgmt_job_exec_summary mjes " +
		                " JOIN " +
		                "    mgmt_job mj " +
		                " ON " +
		                "    mjes.job_id = mj.job_id ");

		if (jobId != null && !isAll(jobId)) {
			// A fresh false flag means this always writes WHERE. getListExecutionPreparedStatement
			// learns of it only by testing the job id again.
			checkWhereClauseAdded(sb, new AtomicBoolean(false));
			sb.append (" mjes.job_id = hextoraw( ? ) ");
		}
		
		return sb;
	}
	
	/**
	 * Filters on the execution id, status, status bucket, job name and job type arrays, two
	 * patterns and the time range, binding them in that order after the job id. Example: jobId
	 * "J", statuses ["1","2"], startTimeGreaterThan and no pagination give "mjes.job_id =
	 * hextoraw( ? ) AND status IN (...t2) AND start_time > ?", with J at 1, the array at 2 and the
	 * date at 3.
	 */
	private static PreparedStatement getListExecutionPreparedStatement(Connection connection, StringBuilder sb,
	        CursorDBPagination pg, String method, String jobId, List<String> validatedIds,
	        List<String> validatedStatuses, List<String> validatedStatusBuckets,
	        List<String> validatedJobNames, String validatedJobNameMatches, List<String> validatedJobTypes,
	        String validatedJobTypeMatches, StartEndTimeParams startEndTimeParams) throws SQLException {

		AtomicBoolean isWhereClauseAdded = new AtomicBoolean(false);
		if (jobId != null && !isAll(jobId)) {
			isWhereClauseAdded.set(true);
		}
		
		getStatementItems(sb, validatedIds, "execution_id", 1, isWhereClauseAdded);
		getStatementItems(sb, validatedStatuses, "status", 2, isWhereClauseAdded);
		getStatementItems(sb, validatedStatusBuckets, "status_bucket", 3, isWhereClauseAdded);
		getStatementItems(sb, validatedJobNames, "job_name", 4, isWhereClauseAdded);
		getStatementItems(sb, validatedJobTypes, "job_type", 5, isWhereClauseAdded);
		
		getLikeStatement(sb, validatedJobNameMatches, "job_name", isWhereClauseAdded);
		getLikeStatement(sb, validatedJobTypeMatches, "job_type", isWhereClauseAdded);
		getStartStopTimeStatement(sb, startEndTimeParams, "start_time", "end_time", isWhereClauseAdded);
		
		if (pg != null) {
    		boolean isForward = pg.isForward();
    		if (!LangUtil.isEmpty(pg.getCursorKey())) {
    		    setCursorKeyStatement(sb, isForward, null, "execution_id");
    		}
    		sb.append(" ORDER BY execution_id ");
    		sb.append(!isForward ? " DESC " : " ");
    		sb.append(" FETCH NEXT ? ROWS ONLY");
		}

		PreparedStatement stmt = getStatement(connection, sb, method);
		int bindIndex = 0;
		if (jobId != null && !isAll(jobId)) {
			bindIndex++;
			stmt.setString(bindIndex, jobId);
		}
		if (validatedIds != null) {
			bindIndex++;
			addArrayForTheInClause(connection, stmt, bindIndex, validatedIds);
		}
		if (validatedStatuses != null) {
			bindIndex++;
			addArrayForTheInClause(connection, stmt, bindIndex, validatedStatuses);
		}
		if (validatedStatusBuckets != null) {
			bindIndex++;
			addArrayForTheInClause(connection, stmt, bindIndex, validatedStatusBuckets);
		}
		if (validatedJobNames != null) {
			bindIndex++;
			addArrayForTheInClause(connection, stmt, bindIndex, validatedJobNames);
		}
		if (validatedJobTypes != null) {
			bindIndex++;
			addArrayForTheInClause(connection, stmt, bindIndex, validatedJobTypes);
		}
		
		if (validatedJobNameMatches != null) {
			bindIndex++;
			stmt.setString(bindIndex, validatedJobNameMatches);
		}
		if (validatedJobTypeMatches != null) {
			bindIndex++;
			stmt.setString(bindIndex, validatedJobTypeMatches);
		}
		
		bindIndex = setStartStopTimeParams(startEndTimeParams, stmt, bindIndex);
		
		if (pg != null) {
    		if (!LangUtil.isEmpty(pg.getCursorKey())) {
    			bindIndex++;
    			stmt.setString(bindIndex, pg.getCursorKey());
    		}
    		bindIndex++;
    		stmt.setInt(bindIndex, pg.getLimit());
		}
		return stmt;
	}
	
	/**
	 * Selects one job by id among rows with nested = 0. Parameter and execution counts come from
	 * grouped subqueries that nvl turns into 0 when no row exists. The parameter count uses the
	 * same literal execution_id that the job parameter listing filters on, so the count and the
	 * parameters expansion agree.
	 */
	private PreparedStatement getJobStatement(Connection connection, String jobId) throws SQLException {

		StringBuilder sb = new StringBuilder(" SELECT "
		        + "    mj.job_id, "
		        + "     mj.job_name, "
		        + "     mj.job_owner,"
		        + "      mj.job_description, "
		        + "    mj.job_type, "
		        + "    mj.is_library,"
		        + "     mj.is_corrective_action, "
		        + "    mj.system_job, "
		        + "     mj.job_status, "
		        + "    mj.run_identity,"
		        + "     mj.target_count, "
		        + "    mj.creation_date, "
		        + "    nvl((SELECT "
		        + "        COUNT(mjp.parameter_name) pcount "
		        + "    FROM "
		        + "        mgmt_job_parameter mjp "
		        + "    WHERE "
		        + "        mj.job_id=mjp.job_id "
		        + "    AND "
		        + "        mjp.execution_id=hextoraw('0000000000000000') "
		        + "    GROUP BY "
		        + "        mj.job_id),0) AS parameter_count, "
		        + "    nvl((SELECT "
		        + "            count(mjes.execution_id) ecount "
		        + "         FROM "
		        + "             mgmt_job_exec_summary mjes "
		        + "        WHERE "
		        + "            mjes.job_id=mj.job_id "
		        + "        GROUP BY "
		        + "            mjes.job_id),0) AS execution_count "
		        + " FROM "
		        + "    mgmt_job mj ");

		AtomicBoolean isWhereClauseAdded = new AtomicBoolean(false);
		checkWhereClauseAdded(sb, isWhereClauseAdded);
		sb.append("    mj.nested = 0 ");
		
		checkWhereClauseAdded(sb, isWhereClauseAdded);
		sb.append ("    mj.job_id=hextoraw( ? ) ");

		PreparedStatement stmt = connection.prepareStatement(sb.toString());
		stmt.setString(1, jobId);
		return stmt;
	}


	/**
	 * Maps the job row, then for each requested expansion with a positive count calls the public
	 * listing method with the page limit set to that count. Those calls validate again and open
	 * their own connections. A failure inside them becomes a JobServiceSystemException thrown out
	 * of this parse.
	 */
	private Job parseJobRow(ResultSet resultSet, List<String> validatedExpand) throws SQLException {

		String jobId = resultSet.getString("job_id");

		Job job = new Job(jobId);

		job.setName(resultSet.getString("job_name"));
		job.setType(resultSet.getString("job_type"));
		job.setOwner(resultSet.getString("job_owner"));
		job.setRunAsUser(resultSet.getString("run_identity"));
		job.setDescription(resultSet.getString("job_description"));
		job.setIsLibrary(resultSet.getBoolean("is_library"));
		job.setSystem(resultSet.getInt("system_job"));
		job.setIsCorrectiveAction(resultSet.getBoolean("is_corrective_action"));
		job.setStatus(resultSet.getInt("job_status"));
		job.setCreationTime(DateTimeUtils.convertDateToZonedDateTime(resultSet.getDate("creation_date"), "UTC"));
		job.setStatusDisplayName(JobEngineConstants.getStatusName(job.getStatus()));
		job.setTargetCount(resultSet.getInt("target_count"));
		job.setParameterCount(resultSet.getInt("parameter_count"));
		job.setExecutionCount(resultSet.getInt("execution_count"));
		
		if (validatedExpand != null)  {
			if (validatedExpand.contains("targets") && job.getTargetCount() > 0) {
				PaginationParams pagination = new PaginationParams();
				pagination.setLimit(job.getTargetCount());
				job.setTargets(listJobTargets(jobId, null, null, 
				        null, null, null, pagination).getItems());
			}
			if (validatedExpand.contains("parameters") && job.getParameterCount() > 0) {
				PaginationParams pagination = new PaginationParams();
				pagination.setLimit(job.getParameterCount());
				job.setParameters(listJobParameters(jobId, null, null, 
				        null, pagination).getItems());
			}
			if (validatedExpand.contains("executions") && job.getExecutionCount() > 0) {
				PaginationParams pagination = new PaginationParams();
				pagination.setLimit(job.getExecutionCount());
				job.setExecutions(listExecutions(jobId, null, null, 
				        null, null, null, 
				        null, null, null, 
				        null, null, pagination, null).getItems());
			}
		}
		
		return job;
	}
	
	/**
	 * Page variant of the job query: the full select list plus cursor, ordering and row limit.
	 */
	private PreparedStatement getListJobStatement(Connection connection, CursorDBPagination pg,
	        List<String> validatedIds, List<String> validatedNames, List<String> validatedStatuses, List<String> validatedOwners, List<String> validatedTypes, 
	        String validatedNameMatches, String validatedOwnerMatches, String validatedTypeMatches, Boolean isLibrary, Boolean isCorrectiveAction,
	        List<String> validatedSystems, CreationTimeParams creationTime) throws SQLException {
		
		StringBuilder sb = getListJobStringBuilder(false);
		
		return getListJobPreparedStatement(connection, sb, pg, "getListJobStatement", validatedIds, validatedNames, 
		        validatedStatuses, validatedOwners, validatedTypes, validatedNameMatches, validatedOwnerMatches, 
		        validatedTypeMatches, isLibrary, isCorrectiveAction, validatedSystems, creationTime);
	}
	
	/**
	 * Count variant: COUNT(mj.job_id) under the same conditions, with no paging tail.
	 */
	private PreparedStatement getListJobCountStatement(Connection connection, List<String> validatedIds,
	        List<String> validatedNames, List<String> validatedStatuses, List<String> validatedOwners, List<String> validatedTypes, 
	        String validatedNameMatches, String validatedOwnerMatches, String validatedTypeMatches, Boolean isLibrary, Boolean isCorrectiveAction,
	        List<String> validatedSystems, CreationTimeParams creationTime) throws SQLException {
		
		StringBuilder sb = getListJobStringBuilder(true);
		
		return getListJobPreparedStatement(connection, sb, null, "getListJobCountStatement", validatedIds, validatedNames, 
		        validatedStatuses, validatedOwners, validatedTypes, validatedNameMatches, validatedOwnerMatches, 
		        validatedTypeMatches, isLibrary, isCorrectiveAction, validatedSystems, creationTime);
	}
	
	/**
	 * Each row becomes a full Job through parseJobRow, so expansions run separately for every job
	 * in the page.
	 */
	@SuppressWarnings("unchecked")
	private List<JobSummary> parseListJobResult(ResultSet r, List<String> expand) throws SQLException {

		List<JobSummary> ret = new ArrayList<>();
		while (r.next()) {
			ret.add(parseJobRow(r, expand));
		}

		return ret;
	}

	/**
	 * Returns only SELECT and FROM. Unlike the step and execution builders it never writes WHERE;
	 * getListJobPreparedStatement always starts the conditions with nested = 0.
	 */
	private StringBuilder getListJobStringBuilder(boolean isCountStatement) {
		
		return new StringBuilder(
		        isCountStatement ? " SELECT "
		        		+ " COUNT(mj.job_id) "
		        		+ " FROM "
		        		+ "    mgmt_job mj " :
		        		" SELECT "
		        		        + "    mj.job_id, "
		        		        + "     mj.job_name, "
		        		        + "     mj.job_owner,"
		        		        + "      mj.job_description, "
		        		        + "    mj.job_type, "
		        		        + "    mj.is_library,"
		        		        + "     mj.is_corrective_action, "
		        		        + "    mj.system_job, "
		        		        + "     mj.job_status, "
		        		        + "    mj.run_identity,"
		        		        + "     mj.target_count, "
		        		        + "    mj.creation_date, "
		        		        + "    nvl((SELECT "
		        		        + "        COUNT(mjp.parameter_name) pcount "
		        		        + "    FROM "
		        		        + "        mgmt_job_parameter mjp "
		        		        + "    WHERE "
		        		        + "        mj.job_id=mjp.job_id "
		        		        + "    AND "
		        		        + "        mjp.execution_id=hextoraw('0000000000000000') "
		        		        + "    GROUP BY "
		        		        + "        mj.job_id),0) AS parameter_count, "
		        		        + "    nvl((SELECT "
		        		        + "            count(mjes.execution_id) ecount "
		        		        + "         FROM "
		        		        + "             mgmt_job_exec_summary mjes "
		        		        + "        WHERE "
		        		        + "            mjes.job_id=mj.job_id "
		        		        + "        GROUP BY "
		        		        + "            mjes.job_id),0) AS execution_count "
		        		        + " FROM "
		        		        + "    mgmt_job mj ");
	}
	
	/**
	 * Opens WHERE with nested = 0, so every later filter is joined with AND, and the flag is
	 * already set when the cursor condition is written. Binds follow the append order: six arrays,
	 * three patterns, two flags, creation times, cursor, limit. Example: statuses ["1"], isLibrary
	 * true and no pagination give "WHERE mj.nested = 0 AND mj.job_status IN (...t3) AND
	 * mj.is_library = ?", with the array at 1 and 1 at 2.
	 */
	private PreparedStatement getListJobPreparedStatement(Connection connection, StringBuilder sb,
	        CursorDBPagination pg, String method, List<String> validatedIds,
	        List<String> validatedNames, List<String> validatedStatuses,
	        List<String> validatedOwners, List<String> validatedTypes,
	        String validatedNameMatches, String validatedOwnerMatches, String validatedTypeMatches,
	        Boolean isLibrary, Boolean isCorrectiveAction, List<String> validatedSystems, CreationTimeParams creationTime) throws SQLException {

		AtomicBoolean isWhereClauseAdded = new AtomicBoolean(false);
		
		checkWhereClauseAdded(sb, isWhereClauseAdded);
		sb.append("    mj.nested = 0 ");
		
		getStatementItems(sb, validatedIds, " mj.job_id ", 1, isWhereClauseAdded);
		getStatementItems(sb, validatedNames, "job_name", 2, isWhereClauseAdded);
		getStatementItems(sb, validatedStatuses, " mj.job_status ", 3, isWhereClauseAdded);
		getStatementItems(sb, validatedOwners, " mj.job_owner ", 4, isWhereClauseAdded);
		getStatementItems(sb, validatedTypes, " mj.job_type ", 5, isWhereClauseAdded);
		getStatementItems(sb, validatedSystems, " mj.system_job ", 6, isWhereClauseAdded);
		
		getLikeStatement(sb, validatedNameMatches, "job_name", isWhereClauseAdded);
		getLikeStatement(sb, validatedOwnerMatches, " mj.job_owner ", isWhereClauseAdded);
		getLikeStatement(sb, validatedTypeMatches, " mj.job_type ", isWhereClauseAdded);

		getEqualsStatement(sb, isLibrary, " mj.is_library ", isWhereClauseAdded);
		getEqualsStatement(sb, isCorrectiveAction, " mj.is_corrective_action ", isWhereClauseAdded);
		getCreationTimeStatement(sb, creationTime, " mj.creation_date ", isWhereClauseAdded);
		
		if (pg != null) {

			boolean isForward = pg.isForward();
			if (!LangUtil.isEmpty(pg.getCursorKey())) {
				setCursorKeyStatement(sb, isForward, isWhereClauseAdded, " mj.job_id ");
			}
			sb.append(" ORDER BY mj.job_id ");
			sb.append(!isForward ? " DESC " : " ");
			sb.append(" FETCH NEXT ? ROWS ONLY");
		}
		
		PreparedStatement stmt = getStatement(connection, sb, method);
		int bindIndex = 0;
		if (validatedIds != null) {
			bindIndex++;
			addArrayForTheInClause(connection, stmt, bindIndex, validatedIds);
		}
		if (validatedNames != null) {
			bindIndex++;
			addArrayForTheInClause(connection, stmt, bindIndex, validatedNames);
		}
		if (validatedStatuses != null) {
			bindIndex++;			
			addArrayForTheInClause(connection, stmt, bindIndex, validatedStatuses);
		}
		if (validatedOwners != null) {
			bindIndex++;	
			addArrayForTheInClause(connection, stmt, bindIndex, validatedOwners);
		}
		if (validatedTypes != null) {
			bindIndex++;
			addArrayForTheInClause(connection, stmt, bindIndex, validatedTypes);
		}
		if (validatedSystems != null) {
			bindIndex++;
			addArrayForTheInClause(connection, stmt, bindIndex, validatedSystems);
		}
		if (validatedNameMatches != null) {
			bindIndex++;
			stmt.setString(bindIndex, validatedNameMatches);
		} 
		if (validatedOwnerMatches != null) {
			bindIndex++;
			stmt.setString(bindIndex, validatedOwnerMatches);
		} 
		if (validatedTypeMatches != null) {
			bindIndex++;
			stmt.setString(bindIndex, validatedTypeMatches);
		}
		
		// true binds 1, false binds 0
		if (isLibrary != null) {
			bindIndex++;
			stmt.setInt(bindIndex, isLibrary.compareTo(true) + 1);
		}
		if (isCorrectiveAction != null) {
			bindIndex++;
			stmt.setInt(bindIndex, isCorrectiveAction.compareTo(true) + 1);
		}
		
		bindIndex = setCreationTimeParams(creationTime, stmt, bindIndex);
		
		if (pg != null) {
		    if (!LangUtil.isEmpty(pg.getCursorKey())) {
		    	bindIndex++;
		    	stmt.setString(bindIndex, pg.getCursorKey());
		    }
		    bindIndex++;
		    stmt.setInt(bindIndex, pg.getLimit());
		}
		
		return stmt;
	}
	
	/**
	 * Adds "column = ?" only for a non-null value. The caller binds the value itself, in the
	 * matching position.
	 */
	private void getEqualsStatement(StringBuilder sb, Object value, String column, 
	        AtomicBoolean isWhereClauseAdded) {
		
		if (value != null) {
			checkWhereClauseAdded(sb, isWhereClauseAdded);
			sb.append(column);
			sb.append(" = ");
			sb.append(" ? ");
		}
	}
	
    /**
     * Creates the engine's job model and copies the request onto it; a missing isLibrary becomes
     * false and a missing system value becomes 0. Targets, parameters, credentials and schedule
     * are added in that order. Each helper does nothing when its part of the request is absent or
     * empty.
     */
    private oracle.sysman.emSDK.job.model.Job getJobFromRequest(CreateJobDetails body)
            throws CredentialException, SQLException {
		
	    String name = body.getName();
	    String type = body.getType();
	    String description = body.getDescription();
	    boolean isLibrary = body.isLibrary() == null ? false : body.isLibrary();
	    
		oracle.sysman.emSDK.job.model.Job submitJob = oracle.sysman.emSDK.job.model.Job.createForNew(name, type,
		        description, isLibrary);
		
		submitJob.setRunAsIdentity(body.getRunAsUser());
		submitJob.setSystemJobType(body.getSystem() == null ? 0 : body.getSystem());
		addJobTargets(submitJob, body);
		addJobParameters(submitJob, body);
		addJobCredentials(submitJob, body);
		addJobSchedule(submitJob, body);
		
		return submitJob;
	}

	/**
	 * When the engine assigned no execution id, the result carries only the new job id. Otherwise
	 * the job is read back through getJob with its executions expanded, after processJobSubmission
	 * has already committed.
	 */
	private Job getJobSubmissionInformation(oracle.sysman.emSDK.job.model.Job submitJob) {
		
		Job job = new Job(submitJob.getJobId());
		
		if (submitJob.getExecutionId() == null || submitJob.getExecutionId().isEmpty()) {
			return job;
		}
		
		return getJob(submitJob.getJobId(), Stream.of("executions").collect(Collectors.toList()));
	}

	/**
	 * Each named credential becomes a reference built from its owner and name, filed under a
	 * JobTarget of the given target name and type together with its usage. The checked
	 * EMCredentialException cannot leave the forEach lambda, so it is rethrown as the unchecked
	 * JobServiceSystemException.
	 */
	private void addJobCredentials(oracle.sysman.emSDK.job.model.Job submitJob, CreateJobDetails body) {
		if (body.getCredentials() != null && body.getCredentials().size() > 0) {
			CredentialData creds = new CredentialData();
			body.getCredentials().stream().forEach(credential -> {
			    try {
			        creds.addCredential(new JobTarget(credential.getTargetName(),
			                credential.getTargetType()), credential.getUsage(),
			                EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(
			                        credential.getOwner(), credential.getName(), null, null));
			    } catch (EMCredentialException e) {
			        // TODO we should map properly all toe credential exceptions and set the proper response code and message
			        throw new JobServiceSystemException("Error submitting job: " + e.getLocalizedMessage());
			    } 
			    submitJob.addJobCredentials(creds);
			});
		}
	}

	/**
	 * Adds one JobTarget per request target, by name and type, in list order.
	 */
	private void addJobTargets(oracle.sysman.emSDK.job.model.Job submitJob, CreateJobDetails body) {
		if (body.getTargets() != null && body.getTargets().size() > 0) {
			body.getTargets().stream().forEach(target -> {
				submitJob.addTarget(new JobTarget(target.getName(), target.getType()));
			});
		}
	}

	/**
	 * Wraps each value by its declared type: scalar in a ScalarObject, large in the LargeObject
	 * subclass, and vector as a String array copied from the list. The casts assume a String for
	 * scalar and large and a List<String> for vector; any other shape throws ClassCastException. A
	 * missing isEncrypted flag counts as false.
	 */
	private void addJobParameters(oracle.sysman.emSDK.job.model.Job submitJob, CreateJobDetails body) {
		if (body.getParameters() != null && body.getParameters().size() > 0) {
			body.getParameters().stream().forEach(param -> {
				JobVariable value = null;
				boolean encrypted = param.isIsEncrypted() == null ? false : param.isIsEncrypted();
				if (ParameterSummary.TypeEnum.SCALAR.equals(param.getType())) {
					value = new JobVariable(param.getName(), new ScalarObject((String) param.getValue()), encrypted);
				}
				if (ParameterSummary.TypeEnum.LARGE.equals(param.getType())) {
					value = new JobVariable(param.getName(), new LargeObject((String) param.getValue()), encrypted);
				}
				if (ParameterSummary.TypeEnum.VECTOR.equals(param.getType())) {
					value = new JobVariable(param.getName(), ((List<String>) param.getValue()).toArray(new String[0]), encrypted);
				}
				submitJob.addVariable(value);
			});
		}
	}
	
	/**
	 * Converts the schedule only when one is present. Recurrence is parsed first, then start and
	 * end times with the zone, then the grace period, all into the same engine Schedule before it
	 * is attached to the job.
	 */
	private void addJobSchedule(oracle.sysman.emSDK.job.model.Job submitJob, CreateJobDetails body) {
		Schedule requestSchedule = body.getSchedule();
		if (requestSchedule != null) {
			oracle.sysman.emSDK.sch.Schedule schedule = new oracle.sysman.emSDK.sch.Schedule();
			
			getRecurringInformation(schedule, requestSchedule);
			getScheduleTimeInformation(schedule, requestSchedule);
			getGracePeriodInformation(schedule, requestSchedule);
			submitJob.setSchedule(schedule);
		}
	}
	
	
	/**
	 * The recurrence text is upper-cased before parsing. The parser is looked up by the request's
	 * schedule type through a new RecurringParserFactory.
	 */
	private void getRecurringInformation(oracle.sysman.emSDK.sch.Schedule schedule, Schedule requestSchedule) {
		
		if (requestSchedule.getRecurring() != null) {
			RecurringParserFactory factory = new RecurringParserFactory();
			factory.get(requestSchedule.getScheduleType()).parse(requestSchedule.getRecurring().toUpperCase(), schedule);
		}
	}
	
	
	/**
	 * Without a start time nothing here is set, including the end time and the zone. The zone info
	 * is set before the start and end timestamps.
	 */
	private void getScheduleTimeInformation(oracle.sysman.emSDK.sch.Schedule schedule, Schedule requestSchedule) {
		
		String startDate = requestSchedule.getTimeToStart();
		
		if (startDate != null && !startDate.isEmpty()) {
			setTimeZoneInfo(requestSchedule, schedule);
			setStartTime(requestSchedule, schedule);
			setEndTime(requestSchedule, schedule);
			if (requestSchedule.getRecurring() == null) {
				schedule.setFrequencyCode(1); // no recurring
			}
		}		
	}
	
	
	/**
	 * Copies the grace period only when it is given; otherwise the Schedule keeps its own value.
	 */
	private void getGracePeriodInformation(oracle.sysman.emSDK.sch.Schedule schedule, Schedule requestSchedule) {
	
		if (requestSchedule.getStartGracePeriodInMinutes() != null) {
			schedule.setStartGracePeriod(requestSchedule.getStartGracePeriodInMinutes());
		}
	}
	
    /**
     * Binds the time filters starting after bindIndex and returns the last index used, so the
     * caller keeps counting from there. Example: called with 3 when only startTimeGreaterThan and
     * endTimeLessThan are set, it binds positions 4 and 5 and returns 5. DateTimeUtils turns each
     * string into a java.sql.Date.
     */
    private static int setStartStopTimeParams(StartEndTimeParams params, PreparedStatement stmt, int bindIndex)
            throws SQLException {
		
		if (params != null) {
			if (params.getStartTime() != null) {
				bindIndex++;
				stmt.setDate(bindIndex, DateTimeUtils.convertStringToSqlDate(params.getStartTime()));
			}
			if (params.getStartTimeGreaterThan() != null) {
				bindIndex++;
				stmt.setDate(bindIndex, DateTimeUtils.convertStringToSqlDate(params.getStartTimeGreaterThan()));
			}
			if (params.getStartTimeLessThan() != null) {
				bindIndex++;
				stmt.setDate(bindIndex, DateTimeUtils.convertStringToSqlDate(params.getStartTimeLessThan()));
			}
			if (params.getEndTime() != null) {
				bindIndex++;
				stmt.setDate(bindIndex, DateTimeUtils.convertStringToSqlDate(params.getEndTime()));
			}
			if (params.getEndTimeGreaterThan() != null) {
				bindIndex++;
				stmt.setDate(bindIndex, DateTimeUtils.convertStringToSqlDate(params.getEndTimeGreaterThan()));
			}
			if (params.getEndTimeLessThan() != null) {
				bindIndex++;
				stmt.setDate(bindIndex, DateTimeUtils.convertStringToSqlDate(params.getEndTimeLessThan()));
			}
		}
		
		return bindIndex;
	}
	
	/**
	 * Throws on the first null or empty value. The message repeats the whole list given in
	 * mandatoryParametersString, not the name of the missing one.
	 */
	private void checkMandatoryParams(String mandatoryParametersString, String...mandatoryParams) {
		
		for (String mandatoryParam : mandatoryParams) {
			if (mandatoryParam == null || mandatoryParam.isEmpty()) {
				throw new JobServiceValidationException("Missing one or more mandatory paramaters: " + mandatoryParametersString);
			}
		}
	}
	
	/**
	 * Normalises the filters and hands CursorDBPagination a page statement, a count statement and
	 * a row parser, all built from the same validated locals, plus TargetSummary::getId. Sharing
	 * those captured values keeps the page and count queries on the same conditions. Being static,
	 * it is also called from the static parseExecutionRow with that method's connection.
	 */
	static PaginatedResourceListResult<TargetSummary> executeListExecutionTargets(Connection connection,
	        String jobId, String executionId, List<String> id, List<String> name, List<String> type, String typeMatches,
	        String nameMatches, PaginationParams pagination) throws SQLException {

		List<String> validatedIds = validateParams(id);
		List<String> validatedNames = validateParams(name);
		List<String> validatedTypes = validateParams(type);
		String validatedTypeMatches = validateParam(typeMatches);
		String validatedNameMatches = validateParam(nameMatches);

		CursorDBPagination dbPagination = new CursorDBPagination(pagination);

		PaginatedResourceListResult<TargetSummary> paginatedResult = dbPagination.getPaginatedResult(
		        (pg) -> getListExecutionTargetsStatement(connection, pg, jobId, executionId, validatedIds,
		                validatedNames, validatedTypes, validatedNameMatches, validatedTypeMatches),
		        () -> getListExecutionTargetsCountStatement(connection, jobId, executionId, validatedIds,
		                validatedNames, validatedTypes, validatedNameMatches, validatedTypeMatches),
		        (r, l) -> parseListExecutionTargetsQueryResult(r), TargetSummary::getId);

		return paginatedResult;
	}
	
	/**
	 * Same pattern for parameters. ParameterSummary::getName returns parameter_name, the column
	 * the page query orders by and compares the cursor against.
	 */
	private static ResourceListResult<ParameterSummary> executeListExecutionParameters(Connection connection, String jobId, String executionId, List<String> name,
	        List<String> type, String nameMatches, PaginationParams pagination) throws SQLException {

		List<String> validatedNames = validateParams(name);
		List<String> validatedTypes = validateParams(type);
		String validatedNameMatches = validateParam(nameMatches);

		CursorDBPagination dbPagination = new CursorDBPagination(pagination);

		PaginatedResourceListResult<ParameterSummary> paginatedResult = dbPagination.getPaginatedResult(
		        (pg) -> getListExecutionParmametersStatement(connection, pg, jobId, executionId, validatedNames,
		                validatedTypes, validatedNameMatches),
		        () -> getListExecutionParmametersCountStatement(connection, jobId, executionId, validatedNames,
		                validatedTypes, validatedNameMatches), 
		        (r,l) -> parseListExecutionParmametersQueryResult(r), 
		        ParameterSummary::getName);

		return paginatedResult;
	}
	
	/**
	 * Validates the step filters and requires type, status and dispatcherId to be integers. It
	 * reads include from the pagination parameters, so pagination must be non-null or a
	 * NullPointerException follows. include reaches the page statement, which adds the output
	 * joins, and the parser, which reads them; the count statement never gets it.
	 */
	static ResourceListResult<StepSummary> executeListSteps(Connection connection, String jobId, String executionId, List<String> id,
	        List<String> status, List<String> name, List<String> type, String nameMatches,
	        StartEndTimeParams startEndTimeParams, List<String> omsName, String omsNameMatches, List<String> jobName,
	        String jobNameMatches, List<String> jobType, String jobTypeMatches,
	        List<String> dispatcherId, PaginationParams pagination) throws SQLException {
		
		List<String> validatedIds = validateParams(id);
		List<String> validatedNames = validateParams(name);
		List<String> validatedTypes = areNumbers(validateParams(type), "type");
		List<String> validatedStatuses = areNumbers(validateParams(status), "status");
		List<String> validatedOmsNames = validateParams(omsName);
		List<String> validatedJobNames = validateParams(jobName);
		List<String> validatedJobTypes = validateParams(jobType);
		List<String> validatedDispatcherIds = areNumbers(validateParams(dispatcherId), "dispatcherId");
		List<String> validatedInclude = validateParams(pagination.getInclude());
		String validatedNameMatches = validateParam(nameMatches);
		String validatedOmsNameMatches = validateParam(omsNameMatches);
		String validatedJobNameMatches = validateParam(jobNameMatches);
		String validatedJobTypeMatches = validateParam(jobTypeMatches);

		CursorDBPagination dbPagination = new CursorDBPagination(pagination);

		PaginatedResourceListResult<StepSummary> paginatedResult = dbPagination.getPaginatedResult(
		        (pg) -> getListExecutionStepsStatement(connection, pg, jobId, executionId, validatedIds,
		                validatedNames, validatedTypes, validatedStatuses, validatedOmsNames, validatedDispatcherIds,
		                validatedNameMatches, validatedOmsNameMatches, validatedJobNames, validatedJobNameMatches, 
		                validatedJobTypes, validatedJobTypeMatches, validatedInclude, startEndTimeParams),
		        () -> getListExecutionStepsCountStatement(connection, jobId, executionId, validatedIds,
		                validatedNames, validatedTypes, validatedStatuses, validatedOmsNames, validatedDispatcherIds,
		                validatedNameMatches, validatedOmsNameMatches, validatedJobNames, validatedJobNameMatches, 
		                validatedJobTypes, validatedJobTypeMatches, startEndTimeParams), 
				(r, l) -> parseListStepsResult(r, validatedInclude), StepSummary::getId);

		return paginatedResult;
	}
	
	
	/**
	 * Statuses and status buckets must be integers, and expand may hold only parameters, targets
	 * or steps. The same validated filters feed the page and count statements. Each parsed row may
	 * then run its own expansion queries on this connection.
	 */
	static ResourceListResult<ExecutionSummary> executeListExecutions(Connection connection, String jobId, List<String> id,
	        List<String> status, List<String> statusBucket, List<String> parameterName, String parameterNameMatches, 
	        List<String> jobName, String jobNameMatches, List<String> jobType, String jobTypeMatches, 
	        StartEndTimeParams startEndTimeParams, PaginationParams pagination, List<String> expand) throws SQLException {

		List<String> validatedIds = validateParams(id);
		List<String> validatedParameterNames = validateParams(parameterName);
		List<String> validatedJobNames = validateParams(jobName);
		List<String> validatedJobTypes = validateParams(jobType);
		List<String> validatedStatuses = areNumbers(validateParams(status), "status");
		List<String> validatedStatusBuckets = areNumbers(validateParams(statusBucket), "statusBucket");
		List<String> checkedExpand = checkValidExpand(validateParams(expand),
				Stream.of("parameters", "targets", "steps").collect(Collectors.toSet()));
		// The checked expand list is copied into a new ArrayList, and a null one becomes empty.
		// checkForParametersFilter can then add to it without touching the caller's list.
		List<String> validatedExpand = new ArrayList<>();
		if (checkedExpand != null) {
			validatedExpand.addAll(checkedExpand);
		}
		
		String validatedParameterNameMatches = validateParam(parameterNameMatches);
		String validatedJobNameMatches = validateParam(jobNameMatches);
		String validatedJobTypeMatches = validateParam(jobTypeMatches);

		checkForParametersFilter(validatedExpand, validatedParameterNames, validatedParameterNameMatches);
		
		CursorDBPagination dbPagination = new CursorDBPagination(pagination);
		
		PaginatedResourceListResult<ExecutionSummary> paginatedResult = dbPagination.getPaginatedResult(
		        (pg) -> getListExecutionStatement(connection, pg, jobId, validatedIds, 
		                validatedStatuses, validatedStatusBuckets, validatedJobNames,
		                validatedJobNameMatches, validatedJobTypes, validatedJobTypeMatches, startEndTimeParams),
		        () -> getListExecutionCountStatement(connection, jobId, validatedIds, 
		                validatedStatuses, validatedStatusBuckets, validatedJobNames,
		                validatedJobNameMatches, validatedJobTypes, validatedJobTypeMatches, startEndTimeParams),
		                (r, l) -> parseListExecutionsResult(r, connection, validatedExpand, validatedParameterNames,
		                        validatedParameterNameMatches), ExecutionSummary::getId
		                );
		
		return paginatedResult;
	}

	/**
	 * A library job with a non-empty libraryName is submitted from that library entry, with
	 * missing replace flags read as false; every other job goes through submitJob. The commit is
	 * reached only when submission returns without throwing.
	 */
	private void processJobSubmission(Connection connection, CreateJobDetails body, 
	        oracle.sysman.emSDK.job.model.Job job) throws CredentialException, SQLException {
		String libraryName = body.getLibraryName();
		if (job.isLibrary() && libraryName != null && !libraryName.isEmpty()) {
			JobEngine.instance().submitJobFromLibrary(connection, libraryName, body.getLibraryOwner(), job, 
			        body.isReplaceTargets() == null ? false : body.isReplaceTargets(), 
			        body.isReplaceParameters() == null ? false : body.isReplaceParameters());
		} else {
			JobEngine.instance().submitJob(connection, job);
		}
		connection.commit();
	}
	
	/**
	 * Any parameter name or pattern filter adds "parameters" to the expand list, so the filter
	 * takes effect through the parameters expansion. executeListExecutions always passes a
	 * non-null list, so its parser sees the addition.
	 */
	private static void checkForParametersFilter(List<String> validatedExpand, List<String> validatedParameterNames,
	        String validatedParameterNameMatches) {
		
		if (validatedParameterNames != null || validatedParameterNameMatches != null) {
			if (validatedExpand == null) {
				validatedExpand = new ArrayList<>();
			}
			validatedExpand.add("parameters");
		}
	}
	
	/**
	 * Job-level parameter listing: the parameter builder receives a null execution id, so its
	 * fixed literal execution_id condition applies.
	 */
	static ResourceListResult<ParameterSummary> executeListJobParameters(Connection connection, String jobId, List<String> name,
	        List<String> type, String nameMatches, PaginationParams pagination) throws SQLException {

		List<String> validatedNames = validateParams(name);
		List<String> validatedTypes = validateParams(type);
		String validatedNameMatches = validateParam(nameMatches);

		CursorDBPagination dbPagination = new CursorDBPagination(pagination);

		PaginatedResourceListResult<ParameterSummary> paginatedResult = dbPagination.getPaginatedResult(
		        (pg) -> getListExecutionParmametersStatement(connection, pg, jobId, null, validatedNames,
		                validatedTypes, validatedNameMatches),
		        () -> getListExecutionParmametersCountStatement(connection, jobId, null, validatedNames, 
		                validatedTypes, validatedNameMatches), 
		        (r,l) -> parseListExecutionParmametersQueryResult(r), 
		        ParameterSummary::getName);

		return paginatedResult;
	}
	
	/**
	 * Job-level target listing: the target builder receives a null execution id, so its fixed
	 * literal execution_id condition applies.
	 */
	private ResourceListResult<TargetSummary> executeListJobTargets(Connection connection,
	        String jobId, List<String> id, List<String> name,
	        List<String> type, String nameMatches, String typeMatches, PaginationParams pagination) throws SQLException {

		List<String> validatedIds = validateParams(id);
		List<String> validatedNames = validateParams(name);
		List<String> validatedTypes = validateParams(type);
		
		String validatedTypeMatches = validateParam(typeMatches);
		String validatedNameMatches = validateParam(nameMatches);
		
		CursorDBPagination dbPagination = new CursorDBPagination(pagination);
		
		PaginatedResourceListResult<TargetSummary> paginatedResult = dbPagination.getPaginatedResult(
		        (pg) -> getListExecutionTargetsStatement(connection, pg, jobId, null, validatedIds, validatedNames,
		                validatedTypes, validatedNameMatches, validatedTypeMatches),
		        () -> getListExecutionTargetsCountStatement(connection, jobId, null, validatedIds, validatedNames, 
		                validatedTypes, validatedNameMatches, validatedTypeMatches), 
		        (r,l) -> parseListExecutionTargetsQueryResult(r), 
		        TargetSummary::getId);
				
		return paginatedResult;
	}
	
	/**
	 * Appends WHERE for the first condition and AND for every later one.
	 */
	private static void checkWhereClauseAdded(StringBuilder sb, AtomicBoolean isWhereClauseAdded) {

		// A null flag always yields AND. setCursorKeyStatement relies on this when it is called
		// without a flag.
		if (isWhereClauseAdded != null && !isWhereClauseAdded.get()) {
			sb.append(" WHERE ");
			isWhereClauseAdded.set(true);
		} else {
			sb.append(" AND ");
		}
	}
	
	/**
	 * Replaces an engine message with a fixed short text when the message contains one of the
	 * listed phrases. The checks run in order and the first match wins; an unmatched message is
	 * returned unchanged.
	 */
	private String getMessageOnly(String message) {
	
		if (message.contains("Invalid target type for single-target job")) {
			message = "Invalid target type used for single-target job target definition";
		} else if (message.contains("No targets specified for single-target job")) {
			message = "No targets specified for single-target job";
		} else if (message.contains("Missing target type for single-target job")) {	
			message = "Missing target type for single-target job";
		} else if (message.contains("is not of the expected type")) {
	        message = "is not of the expected type";
        } else if (message.contains("One or more redundancy groups do not contain targets of valid target type")) {
            message = "One or more redundancy groups do not contain targets of valid target type";
        } else if (message.contains("A library job matching")) {
        	message = "A library job matching given job name already exists";
        } else if (message.contains("A job matching")) {
        	message = "A job matching given job name already exists";
		} else if (message.contains("Job type is not editable: cannot save to library")) {
            message = "Job type is not editable: cannot save to library";
        } else if (message.contains("Invalid Values : Running Time Limit")) {
            message = "Invalid values set for Running Time Limit";
		}
        return message;
    }

	/**
	 * Compares the ordering column with the bound cursor key, using > when paging forward and <
	 * when paging back. This matches the ASC or DESC order appended after it, and the key is bound
	 * as a string.
	 */
	private static void setCursorKeyStatement(StringBuilder sb, boolean isForward,
	        AtomicBoolean isWhereClauseAdded, String column) {
		checkWhereClauseAdded(sb, isWhereClauseAdded);
		sb.append(column);
		sb.append(isForward ? " > " : " < ");
		sb.append(" ? ");
	}
	
	/**
	 * Maps each type name through TypeEnum.fromValue and getCode to the code's string form,
	 * because the IN list is bound as a string array. Returns null for null or empty input, so no
	 * condition is added.
	 */
	private static List<String> getPropertyCodeFromType(List<String> validatedTypes) {
		
		List<String> ret = null;
		
		if (validatedTypes != null && validatedTypes.size() > 0) {
			ret = validatedTypes.stream().map(x -> String.valueOf(ParameterSummary.TypeEnum.fromValue(x).getCode())).collect(Collectors.toList());
		}
		
		return ret;
	}

	
	/**
	 * Accepts only what Integer.valueOf can parse: an optional sign and decimal digits within int
	 * range. "-5" passes, while " 5", "1.0" and "3000000000" fail. The original string is
	 * returned, not the parsed number.
	 */
	private static String isNumber(String string, String param) {
	
		if (string != null) {
			try {
				Integer.valueOf(string);
			} catch(NumberFormatException e) {
				throw new JobServiceValidationException("Paramater " + param + " value is not a number");
			}
		}
	
		return string;
	}

	/**
	 * Checks every element and returns the same list, so it can wrap the result of validateParams
	 * directly; null passes through.
	 */
	private static List<String> areNumbers(List<String> strings, String param) {
		
		if (strings != null) {
			for (String number : strings) {
				isNumber(number, param); // throw Exception if this is not a number
			}
		}
		return strings;
	}

	/**
	 * Accepts true or false in any letter case, and returns null for null, meaning no filter.
	 * Anything else, including "", is a validation error.
	 */
	private static Boolean isBoolean(String bool, String param) {
		
		Boolean ret = null;
		
		if (bool != null) {
			if (!bool.equalsIgnoreCase("true") && !bool.equalsIgnoreCase("false")) {
				throw new JobServiceValidationException("Paramater " + param + " value is not a boolean");
			}
			ret = Boolean.valueOf(bool);
		}
		
		return ret;
	}

	/**
	 * Rejects the whole request on the first value outside the allowed set. Duplicates are kept,
	 * and null passes through.
	 */
	private static List<String> checkValidExpand(List<String> expands, Set<String> set) {
		if (expands != null) {
			for (String expand : expands) {
				if (!set.contains(expand)) {
					throw new JobServiceValidationException(" Wrong expand value. Expected values are: " + set.toString());
				}
			}
		}
		return expands;
	}
	
	/**
	 * Binds the equal, after and before creation times in the order getCreationTimeStatement wrote
	 * them, and returns the last index used.
	 */
	private static int setCreationTimeParams(CreationTimeParams params, PreparedStatement stmt, int bindIndex) throws SQLException {
		if (params != null) {
			if (params.getCreationTime() != null) {
				bindIndex++;
				stmt.setDate(bindIndex, DateTimeUtils.convertStringToSqlDate(params.getCreationTime()));
			}
			if (params.getCreationTimeGreaterThan() != null) {
				bindIndex++;
				stmt.setDate(bindIndex, DateTimeUtils.convertStringToSqlDate(params.getCreationTimeGreaterThan()));
			}
			if (params.getCreationTimeLessThan() != null) {
				bindIndex++;
				stmt.setDate(bindIndex, DateTimeUtils.convertStringToSqlDate(params.getCreationTimeLessThan()));
			}
		}
		return bindIndex;
	}
	
	/**
	 * Lower-cases the id before comparing, so "ALL" and "All" also count. A null id is not "all".
	 */
	private static boolean isAll(String jobId) {
	    return jobId != null && jobId.toLowerCase().equals(ALL);
	}
	
	/**
	 * Used by single-item getters, where "all" cannot name one row. The rejection is logged at
	 * SEVERE before the validation error is thrown.
	 */
	private void checkIsAllParam(String jobId, String requestName) {
		if (isAll(jobId)) {
			logger.log(Level.SEVERE, "Special path parameter all cannot be used in " + requestName + " request");
			throw new JobServiceValidationException("Special path parameter all cannot be used in " + requestName + " request");
		}
	}

	/**
	 * Only a status grouping is recognised. The time filters are copied into StartEndTimeParams
	 * and bound from position 1; the returned index is ignored because nothing follows them.
	 */
	static PreparedStatement getSummarizeStepsStatement(Connection connection, StartTimeSummarize parameters) throws SQLException {
		
		  boolean isStatus = false;
		
		  if (parameters.getSummarizeBy() != null) {
		      isStatus = parameters.getSummarizeBy().contains("status");
		  }
		  
		  StartEndTimeParams startEndTimeParams = convertToStartEndTimeParams(parameters);
		  StringBuilder sb = getSummarizeStepQuery(isStatus, startEndTimeParams);
  	      PreparedStatement stmt = getStatement(connection, sb, "getSummarizeSteps");
		  setStartStopTimeParams(startEndTimeParams, stmt, 0);	
		
		return stmt;
	}
	
	/**
	 * Sums every row's count into total, and for each requested grouping into a map keyed by that
	 * column's value; merge adds up keys that recur across rows. Example: rows (status 12, bucket
	 * -5, count 3) and (status 12, bucket -4, count 2) with all three groupings give status
	 * {12=5}, statusBucket {-5=3, -4=2}, statusGroup {succeeded=3, problems=2}, and total 5 in
	 * each result.
	 */
	@SuppressWarnings("unchecked")
	static List<SummarizeResult> parseSummarizeExecutionsResultSet(ResultSet r, StartTimeSummarize parameters) throws SQLException {
		
		List<SummarizeResult> ret = new ArrayList<>();
		
		Map<String, Integer> statusMap = new HashMap<>();
		Map<String, Integer> statusGroupMap = new HashMap<>();
		Map<String, Integer> statusBucketMap = new HashMap<>();
		
		boolean isStatus = false;
		boolean isStatusBucket = false;
		boolean isStatusGroup = false;
		int total = 0;
		
		if (parameters.getSummarizeBy() != null) {
			isStatus = parameters.getSummarizeBy().contains("status");
			isStatusGroup = parameters.getSummarizeBy().contains("statusGroup");
			isStatusBucket = parameters.getSummarizeBy().contains("statusBucket");
	    }
		
		while (r.next()) {
			
			// The "count" column is the alias given to COUNT(execution_id) in
			// getSummarizeExecutionQuery.
			int count = r.getInt("count");
			total += count;
			
			if (isStatus) {
				statusMap.merge(r.getString("status"), count, Integer::sum);
			}
			if (isStatusBucket) {
				statusBucketMap.merge(r.getString("status_bucket"), count, Integer::sum);
			} 
			if (isStatusGroup) {
				updateStatusGroupCounts(r.getInt("status_bucket"), statusGroupMap, count);
			}
		}
		
		if (isStatus) {
			addSummarizeResult(ret, statusMap, "status", total);
		}
		if (isStatusBucket) {
			addSummarizeResult(ret, statusBucketMap, "statusBucket", total);
		}
		if (isStatusGroup) {
			addSummarizeResult(ret, statusGroupMap, "statusGroup", total);
		}
		// With no grouping requested the query has no GROUP BY. The total is then reported as a
		// single result with null items and null summarizeBy.
		if (ret.isEmpty()) {
			addSummarizeResult(ret, null, null, total);
		}
		
		return ret;
	}

	/**
	 * Copies the six time bounds so that the summary queries can reuse the time helpers of the
	 * list queries.
	 */
	private static StartEndTimeParams convertToStartEndTimeParams(StartTimeSummarize parameters) {
		
		StartEndTimeParams ret = new StartEndTimeParams();
		ret.setEndTime(parameters.getEndTime());
		ret.setEndTimeGreaterThan(parameters.getEndTimeGreaterThan());
		ret.setEndTimeLessThan(parameters.getEndTimeLessThan());
		ret.setStartTime(parameters.getStartTime());
		ret.setStartTimeGreaterThan(parameters.getStartTimeGreaterThan());
		ret.setStartTimeLessThan(parameters.getStartTimeLessThan());
		
		return ret;
	}

	/**
	 * Derives the grouping flags the same way the parser does, so the selected columns are exactly
	 * those the parser reads. It then binds the time filters from position 1.
	 */
	static PreparedStatement getSummarizeExecutionsStatement(Connection connection, StartTimeSummarize parameters) throws SQLException {

		boolean isStatus = false;
		boolean isStatusBucket = false;
		boolean isStatusGroup = false;
		
		if (parameters.getSummarizeBy() != null) {
			isStatus = parameters.getSummarizeBy().contains("status");
			isStatusGroup = parameters.getSummarizeBy().contains("statusGroup");
			isStatusBucket = parameters.getSummarizeBy().contains("statusBucket");
		}
		StartEndTimeParams startEndTimeParams = convertToStartEndTimeParams(parameters);
		StringBuilder sb = getSummarizeExecutionQuery(isStatus, isStatusGroup, isStatusBucket, startEndTimeParams);
  	    PreparedStatement stmt = getStatement(connection, sb, "getSummarizeExecutions");
	    setStartStopTimeParams(startEndTimeParams, stmt, 0);
		
		return stmt;
	}

	/**
	 * Derives the status and typeOfJob flags as the parser does, builds the grouped query and
	 * binds the creation time filters from position 1.
	 */
	static PreparedStatement getSummarizeJobsStatement(Connection connection, CreationTimeSummarize parameters) throws SQLException {
		
		boolean isStatus = false;
		boolean isTypeOfJob = false;
		
		if (parameters.getSummarizeBy() != null) {
			isStatus = parameters.getSummarizeBy().contains("status");
			isTypeOfJob = parameters.getSummarizeBy().contains("typeOfJob");
		}
		CreationTimeParams creationTimeParams = convertToCreationTimeParams(parameters);
		StringBuilder sb = getSummarizeJobQuery(isStatus, isTypeOfJob, creationTimeParams);
  	    PreparedStatement stmt = getStatement(connection, sb, "getSummarizeJobs");
	    setCreationTimeParams(creationTimeParams, stmt,  0);
		
		return stmt;
	}

	/**
	 * Same folding as the execution summary, keyed by job_status and by the raw system_job value
	 * read as a string.
	 */
	@SuppressWarnings("unchecked")
	static List<SummarizeResult> parseSummarizeJobsResultSet(ResultSet r, CreationTimeSummarize parameters)
	        throws SQLException {
		
		List<SummarizeResult> ret = new ArrayList<>();
		
		Map<String, Integer> statusMap = new HashMap<>();
		Map<String, Integer> typeOfJobMap = new HashMap<>();
		
		boolean isStatus = false;
		boolean isTypeOfJob = false;
		
		int total = 0;
		
		if (parameters.getSummarizeBy() != null) {
			isStatus = parameters.getSummarizeBy().contains("status");
			isTypeOfJob = parameters.getSummarizeBy().contains("typeOfJob");
	    }
		
		while (r.next()) {
			
			int count = r.getInt("count");
			total += count;
			
			if (isStatus) {
				statusMap.merge(r.getString("job_status"), count, Integer::sum);
			}
			if (isTypeOfJob) {
				typeOfJobMap.merge(r.getString("system_job"), count, Integer::sum);
			} 
		}
		
		if (isStatus) {
			addSummarizeResult(ret, statusMap, "status", total);
		}
		if (isTypeOfJob) {
			addSummarizeResult(ret, typeOfJobMap, "typeOfJob", total);
		}
		if (ret.isEmpty()) {
			addSummarizeResult(ret, null, null, total);
		}
		
		return ret;
	}
	
	/**
	 * Folds step counts into total and, when status is requested, into a map keyed by step_status.
	 */
	@SuppressWarnings("unchecked")
	static List<SummarizeResult> parseSummarizeStepsResultSet(ResultSet r, StartTimeSummarize parameters)
	        throws SQLException {
		
		List<SummarizeResult> ret = new ArrayList<>();
		
		Map<String, Integer> statusMap = new HashMap<>();
		
		boolean isStatus = false;
		
		int total = 0;
		
		if (parameters.getSummarizeBy() != null) {
			isStatus = parameters.getSummarizeBy().contains("status");
	    }
		
		while (r.next()) {
			
			int count = r.getInt("count");
			total += count;
			
			if (isStatus) {
				statusMap.merge(r.getString("step_status"), count, Integer::sum);
			}
		}
		
		if (isStatus) {
			addSummarizeResult(ret, statusMap, "status", total);
		}
		if (ret.isEmpty()) {
			addSummarizeResult(ret, null, null, total);
		}
		
		return ret;
	}

	/**
	 * Adds the count to the first group whose set contains the bucket. A bucket in none of them is
	 * left out of the group map, though it still counts toward total.
	 */
	private static void updateStatusGroupCounts(int statusBucket, Map<String, Integer> statusGroupMap, int count) {
		
		if (ACTIVE_GROUP.contains(statusBucket)) {
			statusGroupMap.merge("active", count, Integer::sum);
		} else if (SUCCEEDED_GROUP.contains(statusBucket)) {
			statusGroupMap.merge("succeeded", count, Integer::sum);
		} else if (PROBLEMS_GROUP.contains(statusBucket)) {
			statusGroupMap.merge("problems", count, Integer::sum);
		}
	}

	/**
	 * Copies the three creation time bounds so that getCreationTimeStatement and
	 * setCreationTimeParams can be reused.
	 */
	private static CreationTimeParams convertToCreationTimeParams(CreationTimeSummarize parameters) {
		
		CreationTimeParams ret = new CreationTimeParams();
		ret.setCreationTime(parameters.getCreationTime());
		ret.setCreationTimeGreaterThan(parameters.getCreationTimeGreaterThan());
		ret.setCreationTimeLessThan(parameters.getCreationTimeLessThan());
		
		return ret;
	}

	/**
	 * Selects status and/or status_bucket ahead of the count and groups by the same columns.
	 * statusGroup needs only status_bucket, because groups are derived from it in Java. A fresh
	 * false flag lets the first time filter open WHERE. Example: status plus statusGroup gives
	 * "SELECT status, status_bucket, COUNT(execution_id) count FROM ... GROUP BY status ,
	 * status_bucket".
	 */
	private static StringBuilder getSummarizeExecutionQuery(boolean isStatus, boolean isStatusGroup,
	        boolean isStatusBucket, StartEndTimeParams startEndTimeParams) {
		
		StringBuilder sb = new StringBuilder(" SELECT ");
																					   
		if (isStatus) {
		    sb.append(" status, ");                                                    
		}
		if (isStatusGroup || isStatusBucket) {
			sb.append(" status_bucket, ");
		}
									  
		sb.append(" COUNT(execution_id) count "
		        + " FROM "
		        + " mgmt_job_exec_summary mjes "
		        + " JOIN "
		        + " mgmt_job mj "
		        + " ON "
		        + " mjes.job_id = mj.job_id ");
		
		getStartStopTimeStatement(sb, startEndTimeParams, "start_time", "end_time", new AtomicBoolean());
		
		if (isStatusGroup || isStatusBucket || isStatus) {
			sb.append(" GROUP BY ");
		}
		if (isStatus) {
			sb.append(" status");
		}
		if (isStatus && (isStatusGroup || isStatusBucket))  {
			sb.append(" , ");
		}
		if (isStatusGroup || isStatusBucket) {
			sb.append(" status_bucket ");
		}
		
		return sb;
	}

	/**
	 * Stores the map as given, and gives each result the same overall total.
	 */
	private static void addSummarizeResult(List<SummarizeResult> ret, Map<String, Integer> itemsMap,
	        String summarizeBy, int total) {
		
		SummarizeResult result = new SummarizeResult();
		result.setItems(itemsMap);
		result.setSummarizeBy(summarizeBy);
		result.setTotal(total);
		ret.add(result);
	}

	/**
	 * WHERE nested = 0 is fixed in the text, so the flag passed to getCreationTimeStatement starts
	 * true and every creation time filter is joined with AND. Each optional column ends in a comma
	 * so that the COUNT can follow it directly.
	 */
	private static StringBuilder getSummarizeJobQuery(boolean isStatus, boolean isTypeOfJob, 
	        CreationTimeParams creationTimeParams) {
		
		StringBuilder sb = new StringBuilder(" SELECT ");
		 
		if (isStatus) {
	       sb.append(" job_status,");                                                    
	    }
		if (isTypeOfJob) {
		   sb.append(" system_job,");
		}
									  
		sb.append(" COUNT(job_id) count "
		        + " FROM "
		        + " mgmt_job "
		        + " WHERE "
		        + " nested = 0");
		getCreationTimeStatement(sb, creationTimeParams, null, new AtomicBoolean(true));
		
		if (isStatus || isTypeOfJob) {
		    sb.append(" GROUP BY ");
		}
		if (isStatus) {
		    sb.append(" job_status ");
		}
		if (isStatus && isTypeOfJob)  {
		    sb.append(" , ");
		}
		if (isTypeOfJob) {
			sb.append(" system_job ");
		}
		
		return sb;
	}

	/**
	 * Joins jobs, executions and history so that step counts can be filtered on the history start
	 * and end times; step_status is the only possible grouping.
	 */
	private static StringBuilder getSummarizeStepQuery(boolean isStatus, StartEndTimeParams startEndTimeParams) {
		
		StringBuilder sb = new StringBuilder(" SELECT ");
																					   
		if (isStatus) {
		    sb.append(" step_status, ");                                                    
		}
									  
		sb.append(" COUNT(mjh.step_id)  count "
		        + " FROM "
		        + " mgmt_job mj "
		        + " JOIN "
		        + " mgmt_job_exec_summary mjes "
		        + " ON "
		        + " mj.job_id=mjes.job_id "
		        + " JOIN "
		        + " mgmt_job_history mjh "
		        + " ON "
		        + " mjes.execution_id=mjh.execution_id ");
		
		getStartStopTimeStatement(sb, startEndTimeParams, "mjh.start_time", "mjh.end_time", new AtomicBoolean());
		
		if (isStatus) {
		    sb.append(" GROUP BY  step_status ");
		}
		
		return sb;
	}
	
	
	/**
	 * Chooses the schedule's zone. The target-zone flag wins and uses TimeZoneInfo(2, 1).
	 * Otherwise a start string containing "Z" is parsed with ZONE_FORMATTER and its zone id is
	 * used; otherwise the default TimeZoneInfo is used.
	 */
	private void setTimeZoneInfo(Schedule requestSchedule, oracle.sysman.emSDK.sch.Schedule schedule) {
		
		Boolean isHostTimeZoneUsed = requestSchedule.isIsTargetZoneUsed();
		
		TimeZoneInfo timeZoneInfo = null;
		
		if (isHostTimeZoneUsed != null && isHostTimeZoneUsed) {
			timeZoneInfo = new TimeZoneInfo(2, 1);
		} else if (requestSchedule.getTimeToStart().contains("Z")) {
			ZonedDateTime zonedStartDateTime = ZonedDateTime.parse(requestSchedule.getTimeToStart(), DateTimeUtils.ZONE_FORMATTER);
			timeZoneInfo = new TimeZoneInfo(zonedStartDateTime.getZone().getId());
		} else {
			timeZoneInfo = new TimeZoneInfo();
		}
		
		schedule.setTimeZoneInfo(timeZoneInfo);
	}
	
	
	/**
	 * Stores the start as a Timestamp of the local date and time from getLocalDateTime. The zone
	 * parsed from the same text is kept only through setTimeZoneInfo.
	 */
	private void setStartTime(Schedule requestSchedule, oracle.sysman.emSDK.sch.Schedule schedule) {
		
		String startDate = requestSchedule.getTimeToStart();
		schedule.setStart_time(Timestamp.valueOf(getLocalDateTime(startDate)));
	}
	
	
	/**
	 * The end time is optional; a null or empty value leaves the Schedule's end unset.
	 */
	private void setEndTime(Schedule requestSchedule, oracle.sysman.emSDK.sch.Schedule schedule) {
		
		String endDate = requestSchedule.getTimeToEnd();
		
		if (endDate != null && !endDate.isEmpty()) {
			schedule.setEnd_time(Timestamp.valueOf(getLocalDateTime(endDate)));
		}
	}
	
	
	/**
	 * Picks ZONE_FORMATTER when the text contains "Z" and FORMATTER otherwise. Parsing into
	 * LocalDateTime keeps the wall-clock date and time and drops any zone. Text that does not fit
	 * the chosen formatter throws DateTimeParseException, which nothing here catches.
	 */
	private LocalDateTime getLocalDateTime(String dateTime) {
		
		LocalDateTime localDateTime = null;
		
		if (dateTime.contains("Z")) {
			localDateTime = LocalDateTime.parse(dateTime, DateTimeUtils.ZONE_FORMATTER);
		} else {
			localDateTime = LocalDateTime.parse(dateTime, DateTimeUtils.FORMATTER);
		}
		
		return localDateTime;
	}
	
	/**
	 * Carries a large parameter value as a ScalarObject whose reported type is LARGE, so
	 * addJobParameters can submit it through the same JobVariable constructor as a scalar. As a
	 * non-static inner class, each instance holds a reference to this service.
	 */
	private class LargeObject extends ScalarObject {

		/**
		 * Constructs a ScalarObject which wraps the value object for the large type serialisation
		 * @param value The data/value for the job variable
		 */
		private LargeObject(String value) {
			super(value);
		}

		/**
		 * The variable type
		 * @return the ValueType
		 */
		@Override
		public JobEngineConstants.ValueType getType() {
			return JobEngineConstants.ValueType.LARGE;
		}
	}
}

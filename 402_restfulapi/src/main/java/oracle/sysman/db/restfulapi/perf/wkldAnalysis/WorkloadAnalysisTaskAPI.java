package oracle.sysman.db.restfulapi.perf.wkldAnalysis;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.MessageFormat;
import java.time.Instant;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.perf.common.PerfAbstractRestAPI;
import oracle.sysman.db.restfulapi.perf.common.exception.NotFoundException;
import oracle.sysman.db.restfulapi.perf.common.pojo.DbTargetAuth;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.spa.model.SPATaskExecutionService;
import oracle.sysman.db.restfulapi.perf.spa.pojo.ComparisonReport;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.model.WorkloadAnalysisTaskMetadataService;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.model.WorkloadAnalysisTaskService;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.model.pojo.TaskType;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.CreateWorkloadAnalysisTaskDetails;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.ExecutionCollection;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.ExecutionPage;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.ExecutionSort;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.ExecutionSummary;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.ResultCollection;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.ResultPage;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.ResultSort;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.ResultSummary;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.SummarizeResultsDetails;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.TaskExecutionPage;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.TaskExecutionSort;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.TaskResultPage;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.TaskResultSort;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.UpdateWorkloadAnalysisTaskDetails;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisCaptureFilterFieldCollection;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisCaptureFilterFieldSummary;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisCaptureSortFieldCollection;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisCaptureSortFieldSummary;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisConsumerGroupCollection;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisConsumerGroupSummary;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisMetricCollection;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisMetricSummary;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisTask;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisTaskExecutionCollection;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisTaskExecutionSummary;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisTaskResultCollection;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisTaskResultSummary;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.util.WorkloadAnalysisUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Every endpoint is scoped under a database id. Each handler resolves and validates that database
 * before any other work.
 */
@Path("/databases/{databaseId}")
public class WorkloadAnalysisTaskAPI extends PerfAbstractRestAPI {
	private static final LoggerWrapper s_log = LoggerWrapper
			.getInstance(WorkloadAnalysisTaskAPI.class);
	/**
	 * A single mapper is shared by every request to this resource and is returned through
	 * getObjectMapper for response serialization.
	 */
	private static final ObjectMapper m_mapper = initializeObjectMapper();
	private static final String LIMIT_DEFAULT = "50";
	private static final String TASK_RESULTS_SORT_DEFAULT = "timeUpdated:desc";
	private static final String TASK_EXECUTIONS_SORT_DEFAULT = "timeStarted:desc";

	/**
	 * This is the upper bound on items per page for all paged endpoints. A larger requested limit
	 * is silently reduced to this value.
	 */
	public static final int LIMIT_MAX = 100;

	@Override
	public ObjectMapper getObjectMapper() {
		return m_mapper;
	}

	/**
	 * Create a new workload analysis task for the specified database.
	 * 
	 * @request
	 * @response
	 *
	 * @request.input.parameter.databaseId.description The OCID of the database.
	 * @response.representation.200.mediaType application/json
	 * @response.representation.200.doc.description Success.
	 * @response.representation.200.qname workloadAnalysisTask
	 * @response.representation.400.mediaType application/json
	 * @response.representation.400.doc.description Bad request.
	 * @response.representation.400.qname errorResponseModel
	 * @response.representation.401.mediaType application/json
	 * @response.representation.401.doc.description Unauthorized.
	 * @response.representation.401.qname errorResponseModel
	 * @response.representation.403.mediaType application/json
	 * @response.representation.403.doc.description Forbidden.
	 * @response.representation.403.qname errorResponseModel
	 * @response.representation.404.mediaType application/json
	 * @response.representation.404.doc.description Not Found.
	 * @response.representation.404.qname errorResponseModel
	 * @response.representation.409.mediaType application/json
	 * @response.representation.409.doc.description Conflict.
	 * @response.representation.409.qname errorResponseModel
	 * @response.representation.429.mediaType application/json
	 * @response.representation.429.doc.description Too many requests.
	 * @response.representation.429.qname errorResponseModel
	 * @response.representation.500.mediaType application/json
	 * @response.representation.500.doc.description Internal server error.
	 * @response.representation.500.qname errorResponseModel
	 * @response.representation.501.mediaType application/json
	 * @response.representation.501.doc.description Not implemented.
	 * @response.representation.501.qname errorResponseModel
	 * @response.representation.502.mediaType application/json
	 * @response.representation.502.doc.description Bad gateway.
	 * @response.representation.502.qname errorResponseModel
	 * @response.representation.503.mediaType application/json
	 * @response.representation.503.doc.description Service unavailable.
	 * @response.representation.503.qname errorResponseModel
	 * @response.representation.504.mediaType application/json
	 * @response.representation.504.doc.description Gateway timeout.
	 * @response.representation.504.qname errorResponseModel
	 */
	@POST
	@Path("/workloadAnalysisTasks")
	@Produces({ MediaType.APPLICATION_JSON })
	public Response createTask(
			@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
			@PathParam(value = "databaseId") String dbIdStr,
			CreateWorkloadAnalysisTaskDetails createTaskDetails) {

		long startTime = System.currentTimeMillis();
		try {
			// The context must be set before any validation or repository access, because the
			// steps below run under it. It is paired with removeContext in the finally block.
			setContext();

			// Validate database resource and user privileges
			TargetDetails targetDetails = PerfUtils.validateDatabaseResource(
					dbIdStr, m_repConn);
			// Credentials are built after the database has been resolved, because they are bound
			// to that target's details.
			DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(
					dbTargetCredsStr, targetDetails);

			// Validate required parameter and perform basic format validation
			PerfUtils.validateRequiredParameter("requestBody", createTaskDetails);
			// Format checks on the body run only after the null check above. Reversing the two
			// would turn a missing body into a NullPointerException instead of a parameter error.
			createTaskDetails.validate();

			// Perform additional workload analysis validation and create task
			WorkloadAnalysisTaskService.createTask(dbTargetCreds, targetDetails,
					createTaskDetails);

			// Get task to return to user
			String taskNameForSql = createTaskDetails.getNameForSql();
			// The task is looked up again by its SQL-form name rather than its display name,
			// because that is the form the creation stored. This second lookup supplies the id and
			// state for the response.
			Optional<WorkloadAnalysisTask> opTask = WorkloadAnalysisTaskService
					.getTaskByName(dbTargetCreds, targetDetails, taskNameForSql);

			// If task is not present then return no content
			if (!opTask.isPresent()) {
				s_log.warn(MessageFormat.format(
						"[WkldAnalysis [{0}]] POST workloadAnalysisTasks: Did not find task {1} after creation",
						dbIdStr, taskNameForSql));
				long elapsedTime = System.currentTimeMillis() - startTime;
				return Response.status(Response.Status.NO_CONTENT)
						.header("orcl-em-processing-time", elapsedTime).build();
			}
			WorkloadAnalysisTask task = opTask.get();
			// On success the task id is passed along with the body and headers, so the response
			// can reference the newly created resource.
			return buildSuccessResponse(task, generateResponseHeaders(startTime),
					String.valueOf(task.getId()));

		} catch (Throwable e) {
			// Every failure, including validation errors and unchecked exceptions, is mapped to an
			// error response here. Nothing is rethrown to the container. The task name is passed
			// only when a body was supplied; a missing body yields null, so the null check must
			// stay.
			return buildErrorResponse(e,
					MessageFormat.format(
							"[WkldAnalysis [{0}]] POST workloadAnalysisTasks",
							dbIdStr), createTaskDetails != null
							? createTaskDetails.getName() : null);
		} finally {
			// This clears the context set at the start of the request. It runs on every path,
			// including early returns and errors, so that state does not leak into the next
			// request handled by the same thread.
			removeContext();
		}
	}

	/**
	 * Get the workload analysis task.
	 * 
	 * @request
	 * @response
	 *
	 * @request.input.parameter.databaseId.description The OCID of the database.
	 * @request.input.parameter.workloadAnalysisTaskId.description The task ID.
	 * @response.representation.200.mediaType application/json
	 * @response.representation.200.doc.description Success.
	 * @response.representation.200.qname workloadAnalysisTask
	 * @response.representation.400.mediaType application/json
	 * @response.representation.400.doc.description Bad request.
	 * @response.representation.400.qname errorResponseModel
	 * @response.representation.401.mediaType application/json
	 * @response.representation.401.doc.description Unauthorized.
	 * @response.representation.401.qname errorResponseModel
	 * @response.representation.403.mediaType application/json
	 * @response.representation.403.doc.description Forbidden.
	 * @response.representation.403.qname errorResponseModel
	 * @response.representation.404.mediaType application/json
	 * @response.representation.404.doc.description Not Found.
	 * @response.representation.404.qname errorResponseModel
	 * @response.representation.409.mediaType application/json
	 * @response.representation.409.doc.description Conflict.
	 * @response.representation.409.qname errorResponseModel
	 * @response.representation.429.mediaType application/json
	 * @response.representation.429.doc.description Too many requests.
	 * @response.representation.429.qname errorResponseModel
	 * @response.representation.500.mediaType application/json
	 * @response.representation.500.doc.description Internal server error.
	 * @response.representation.500.qname errorResponseModel
	 * @response.representation.501.mediaType application/json
	 * @response.representation.501.doc.description Not implemented.
	 * @response.representation.501.qname errorResponseModel
	 * @response.representation.502.mediaType application/json
	 * @response.representation.502.doc.description Bad gateway.
	 * @response.representation.502.qname errorResponseModel
	 * @response.representation.503.mediaType application/json
	 * @response.representation.503.doc.description Service unavailable.
	 * @response.representation.503.qname errorResponseModel
	 * @response.representation.504.mediaType application/json
	 * @response.representation.504.doc.description Gateway timeout.
	 * @response.representation.504.qname errorResponseModel
	 */
	@GET
	@Path("/workloadAnalysisTasks/{workloadAnalysisTaskId}")
	@Produces({ MediaType.APPLICATION_JSON })
	public Response getTask(
			@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
			@PathParam(value = "databaseId") String dbIdStr,
			@PathParam(value = "workloadAnalysisTaskId") String taskIdStr) {

		long startTime = System.currentTimeMillis();
		try {
			setContext();

			// Validate database resource and user privileges
			TargetDetails targetDetails = PerfUtils.validateDatabaseResource(
					dbIdStr, m_repConn);
			DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(
					dbTargetCredsStr, targetDetails);

			// Validate required path parameters
			PerfUtils.validateResourceId(taskIdStr);

			// Get task
			Optional<WorkloadAnalysisTask> opTask = WorkloadAnalysisTaskService
					.getTaskById(dbTargetCreds, targetDetails,
							Integer.parseInt(taskIdStr));

			// A missing task is reported with the "NotAuthorizedOrNotFound" code, so the response
			// does not reveal whether the task does not exist or the caller cannot see it.
			if (!opTask.isPresent()) {
				s_log.error(MessageFormat.format(
						"[WkldAnalysis [{0}]] Task {1} not found", dbIdStr,
						taskIdStr));
				throw new NotFoundException("NotAuthorizedOrNotFound",
						MessageFormat.format(m_rb.getString("RESOURCE_NOT_FOUND"), taskIdStr));
			}
			WorkloadAnalysisTask task = opTask.get();
			return buildSuccessResponse(task, generateResponseHeaders(startTime));

		} catch (Throwable e) {
			return buildErrorResponse(e, MessageFormat.format(
					"[WkldAnalysis [{0}]] GET workloadAnalysisTasks/{1}", dbIdStr,
					taskIdStr));
		} finally {
			removeContext();
		}
	}

	/**
	 * Get the workload analysis task result.
	 * 
	 * @request
	 * @response
	 *
	 * @request.input.parameter.databaseId.description The OCID of the database.
	 * @request.input.parameter.workloadAnalysisTaskId.description The task ID.
	 * @response.representation.200.mediaType application/json
	 * @response.representation.200.doc.description Success.
	 * @response.representation.200.qname workloadAnalysisTaskResult
	 * @response.representation.400.mediaType application/json
	 * @response.representation.400.doc.description Bad request.
	 * @response.representation.400.qname errorResponseModel
	 * @response.representation.401.mediaType application/json
	 * @response.representation.401.doc.description Unauthorized.
	 * @response.representation.401.qname errorResponseModel
	 * @response.representation.403.mediaType application/json
	 * @response.representation.403.doc.description Forbidden.
	 * @response.representation.403.qname errorResponseModel
	 * @response.representation.404.mediaType application/json
	 * @response.representation.404.doc.description Not Found.
	 * @response.representation.404.qname errorResponseModel
	 * @response.representation.409.mediaType application/json
	 * @response.representation.409.doc.description Conflict.
	 * @response.representation.409.qname errorResponseModel
	 * @response.representation.429.mediaType application/json
	 * @response.representation.429.doc.description Too many requests.
	 * @response.representation.429.qname errorResponseModel
	 * @response.representation.500.mediaType application/json
	 * @response.representation.500.doc.description Internal server error.
	 * @response.representation.500.qname errorResponseModel
	 * @response.representation.501.mediaType application/json
	 * @response.representation.501.doc.description Not implemented.
	 * @response.representation.501.qname errorResponseModel
	 * @response.representation.502.mediaType application/json
	 * @response.representation.502.doc.description Bad gateway.
	 * @response.representation.502.qname errorResponseModel
	 * @response.representation.503.mediaType application/json
	 * @response.representation.503.doc.description Service unavailable.
	 * @response.representation.503.qname errorResponseModel
	 * @response.representation.504.mediaType application/json
	 * @response.representation.504.doc.description Gateway timeout.
	 * @response.representation.504.qname errorResponseModel
	 */
	@GET
	@Path("/workloadAnalysisTasks/{workloadAnalysisTaskId}/results")
	@Produces({ MediaType.APPLICATION_JSON })
	public Response listResults(
			@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
			@PathParam(value = "databaseId") String dbIdStr,
			@PathParam(value = "workloadAnalysisTaskId") String taskIdStr,
			@QueryParam(value = "page") Set<String> pageStrSet,
			@QueryParam(value = "limit") @DefaultValue(LIMIT_DEFAULT) Set<String> limitStrSet) {

		long startTime = System.currentTimeMillis();
		try {
			setContext();

			// Validate database resource and user privileges
			TargetDetails targetDetails = PerfUtils.validateDatabaseResource(
					dbIdStr, m_repConn);
			DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(
					dbTargetCredsStr, targetDetails);

			// Validate required path parameters
			PerfUtils.validateResourceId(taskIdStr);

			// Validate required query parameters
			String pageStr = PerfUtils.validateNoDuplicateParameters("page",
					pageStrSet);
			String limitStr = PerfUtils.validateNoDuplicateParameters("limit",
					limitStrSet);
			// The limit defaults to LIMIT_DEFAULT ("50") when the parameter is omitted. Values
			// above LIMIT_MAX are capped below rather than rejected.
			Integer limit = PerfUtils.validateOptionalIntegerParameter("limit",
					limitStr, true);

			// Get workload analysis task results
			ResultSort.Sort sort = new ResultSort.Sort();
			// The page token is optional. Without one the listing starts from the first row in the
			// default result sort.
			ResultPage page = pageStr != null ? new ResultPage(pageStr) : null;
			// The requested limit is capped at LIMIT_MAX. For example, limit=500 becomes 100 and
			// limit=20 stays 20. The "+ 1" passed to the service below relies on this capped
			// value, not on the raw one.
			Integer maxLimit = Math.min(LIMIT_MAX, limit.intValue());
			List<ResultSummary> items = WorkloadAnalysisTaskService.listResults(
					dbTargetCreds, targetDetails, Integer.parseInt(taskIdStr),
					page, maxLimit + 1, sort);
			String nextPageToken = null;
			// One extra row is requested beyond the page size, so a list longer than maxLimit
			// means at least one more row exists past this page. The extra row is dropped here,
			// and the row before it becomes the anchor for the next-page token. For example, with
			// limit 50 the service is asked for 51 rows; if 51 come back, row 51 is removed and
			// row 50 seeds the token. If 50 or fewer come back, no token is issued and the client
			// knows it has reached the end.
			if (items.size() > maxLimit) {
				items.remove(items.size() - 1);
				ResultSummary lastItem = items.get(items.size() - 1);
				// The token is built from the same sort used for the query and from the last kept
				// row. Changing the sort between requests would make the token point at the wrong
				// position.
				ResultPage nextPage = new ResultPage(sort, lastItem);
				nextPageToken = nextPage.getNextPage();
			}

			return buildSuccessResponse(
					new ResultCollection(items, nextPageToken),
					generateResponseHeaders(startTime));

		} catch (Throwable e) {
			return buildErrorResponse(e, MessageFormat.format(
					"[WkldAnalysis [{0}]] GET workloadAnalysisTasks/{1}/results",
					dbIdStr, taskIdStr));
		} finally {
			removeContext();
		}
	}

	/**
	 * Get the workload analysis task execution.
	 * 
	 * @request
	 * @response
	 *
	 * @request.input.parameter.databaseId.description The OCID of the database.
	 * @request.input.parameter.workloadAnalysisTaskId.description The task ID.
	 * @response.representation.200.mediaType application/json
	 * @response.representation.200.doc.description Success.
	 * @response.representation.200.qname workloadAnalysisTaskExecution
	 * @response.representation.400.mediaType application/json
	 * @response.representation.400.doc.description Bad request.
	 * @response.representation.400.qname errorResponseModel
	 * @response.representation.401.mediaType application/json
	 * @response.representation.401.doc.description Unauthorized.
	 * @response.representation.401.qname errorResponseModel
	 * @response.representation.403.mediaType application/json
	 * @response.representation.403.doc.description Forbidden.
	 * @response.representation.403.qname errorResponseModel
	 * @response.representation.404.mediaType application/json
	 * @response.representation.404.doc.description Not Found.
	 * @response.representation.404.qname errorResponseModel
	 * @response.representation.409.mediaType application/json
	 * @response.representation.409.doc.description Conflict.
	 * @response.representation.409.qname errorResponseModel
	 * @response.representation.429.mediaType application/json
	 * @response.representation.429.doc.description Too many requests.
	 * @response.representation.429.qname errorResponseModel
	 * @response.representation.500.mediaType application/json
	 * @response.representation.500.doc.description Internal server error.
	 * @response.representation.500.qname errorResponseModel
	 * @response.representation.501.mediaType application/json
	 * @response.representation.501.doc.description Not implemented.
	 * @response.representation.501.qname errorResponseModel
	 * @response.representation.502.mediaType application/json
	 * @response.representation.502.doc.description Bad gateway.
	 * @response.representation.502.qname errorResponseModel
	 * @response.representation.503.mediaType application/json
	 * @response.representation.503.doc.description Service unavailable.
	 * @response.representation.503.qname errorResponseModel
	 * @response.representation.504.mediaType application/json
	 * @response.representation.504.doc.description Gateway timeout.
	 * @response.representation.504.qname errorResponseModel
	 */
	@GET
	@Path("/workloadAnalysisTasks/{workloadAnalysisTaskId}/executions")
	@Produces({ MediaType.APPLICATION_JSON })
	public Response listExecutions(
			@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
			@PathParam(value = "databaseId") String dbIdStr,
			@PathParam(value = "workloadAnalysisTaskId") String taskIdStr,
			@QueryParam(value = "page") Set<String> pageStrSet,
			@QueryParam(value = "limit") @DefaultValue(LIMIT_DEFAULT) Set<String> limitStrSet) {

		long startTime = System.currentTimeMillis();
		try {
			setContext();

			// Validate database resource and user privileges
			TargetDetails targetDetails = PerfUtils.validateDatabaseResource(
					dbIdStr, m_repConn);
			DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(
					dbTargetCredsStr, targetDetails);

			// Validate required path parameters
			PerfUtils.validateResourceId(taskIdStr);

			// Validate required query parameters
			String pageStr = PerfUtils.validateNoDuplicateParameters("page",
					pageStrSet);
			String limitStr = PerfUtils.validateNoDuplicateParameters("limit",
					limitStrSet);
			Integer limit = PerfUtils.validateOptionalIntegerParameter("limit",
					limitStr, true);

			// Get workload analysis task executions
			ExecutionSort.Sort sort = new ExecutionSort.Sort();
			ExecutionPage page = pageStr != null ? new ExecutionPage(pageStr)
					: null;
			// The limit is capped at LIMIT_MAX, so limit=300 becomes 100. The service is asked for
			// this capped value plus one.
			Integer maxLimit = Math.min(LIMIT_MAX, limit.intValue());
			List<ExecutionSummary> items = WorkloadAnalysisTaskService.listExecutions(
					dbTargetCreds, targetDetails, Integer.parseInt(taskIdStr),
					page, maxLimit + 1, sort);
			String nextPageToken = null;
			// One extra row is requested beyond the page size, so receiving more than maxLimit
			// rows means another page exists. The surplus row is removed and the new last row
			// anchors the next-page token. With limit 50, 51 rows are asked for; getting 51 yields
			// 50 items plus a token, while getting 50 or fewer yields no token.
			if (items.size() > maxLimit) {
				items.remove(items.size() - 1);
				ExecutionSummary lastItem = items.get(items.size() - 1);
				// The token is built from the same sort object passed to the service, so the next
				// request resumes at the same ordering position.
				ExecutionPage nextPage = new ExecutionPage(sort, lastItem);
				nextPageToken = nextPage.getNextPage();
			}
			return buildSuccessResponse(
					new ExecutionCollection(items, nextPageToken),
					generateResponseHeaders(startTime));

		} catch (Throwable e) {
			return buildErrorResponse(e, MessageFormat.format(
					"[WkldAnalysis [{0}]] GET workloadAnalysisTasks/{1}/executions",
					dbIdStr, taskIdStr));
		} finally {
			removeContext();
		}
	}

	/**
	 * Update a workload analysis task.
	 * 
	 * @request
	 * @response
	 *
	 * @request.input.parameter.databaseId.description The OCID of the database.
	 * @request.input.parameter.workloadAnalysisTaskId.description The task ID.
	 * @response.representation.200.mediaType application/json
	 * @response.representation.200.doc.description Success.
	 * @response.representation.200.qname workloadAnalysisTask
	 * @response.representation.400.mediaType application/json
	 * @response.representation.400.doc.description Bad request.
	 * @response.representation.400.qname errorResponseModel
	 * @response.representation.401.mediaType application/json
	 * @response.representation.401.doc.description Unauthorized.
	 * @response.representation.401.qname errorResponseModel
	 * @response.representation.403.mediaType application/json
	 * @response.representation.403.doc.description Forbidden.
	 * @response.representation.403.qname errorResponseModel
	 * @response.representation.404.mediaType application/json
	 * @response.representation.404.doc.description Not Found.
	 * @response.representation.404.qname errorResponseModel
	 * @response.representation.409.mediaType application/json
	 * @response.representation.409.doc.description Conflict.
	 * @response.representation.409.qname errorResponseModel
	 * @response.representation.429.mediaType application/json
	 * @response.representation.429.doc.description Too many requests.
	 * @response.representation.429.qname errorResponseModel
	 * @response.representation.500.mediaType application/json
	 * @response.representation.500.doc.description Internal server error.
	 * @response.representation.500.qname errorResponseModel
	 * @response.representation.501.mediaType application/json
	 * @response.representation.501.doc.description Not implemented.
	 * @response.representation.501.qname errorResponseModel
	 * @response.representation.502.mediaType application/json
	 * @response.representation.502.doc.description Bad gateway.
	 * @response.representation.502.qname errorResponseModel
	 * @response.representation.503.mediaType application/json
	 * @response.representation.503.doc.description Service unavailable.
	 * @response.representation.503.qname errorResponseModel
	 * @response.representation.504.mediaType application/json
	 * @response.representation.504.doc.description Gateway timeout.
	 * @response.representation.504.qname errorResponseModel
	 */
	@PUT
	@Path("/workloadAnalysisTasks/{workloadAnalysisTaskId}")
	@Produces({ MediaType.APPLICATION_JSON })
	public Response updateTask(
			@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
			@PathParam(value = "databaseId") String dbIdStr,
			@PathParam(value = "workloadAnalysisTaskId") String taskIdStr,
			UpdateWorkloadAnalysisTaskDetails updateTaskDetails) {

		long startTime = System.currentTimeMillis();
		try {
			setContext();

			// Validate database resource and user privileges
			TargetDetails targetDetails = PerfUtils.validateDatabaseResource(
					dbIdStr, m_repConn);
			DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(
					dbTargetCredsStr, targetDetails);

			// Validate required path parameters
			PerfUtils.validateResourceId(taskIdStr);

			// Validate required parameter and perform basic format validation
			PerfUtils.validateRequiredParameter("requestBody", updateTaskDetails);
			// Body validation runs only after the null check, so an empty request body is reported
			// as a missing parameter.
			updateTaskDetails.validate();

			// Perform additional workload analysis validation and update task
			WorkloadAnalysisTaskService.updateTask(dbTargetCreds, targetDetails,
					Integer.parseInt(taskIdStr), updateTaskDetails);

			// Get task to return to user
			Optional<WorkloadAnalysisTask> opTask = WorkloadAnalysisTaskService
					.getTaskById(dbTargetCreds, targetDetails,
							Integer.parseInt(taskIdStr));

			// If task is not present then return no content
			if (!opTask.isPresent()) {
				s_log.warn(MessageFormat.format(
						"[WkldAnalysis [{0}]] PUT workloadAnalysisTasks: Did not find task {1} after update",
						dbIdStr, taskIdStr));
				long elapsedTime = System.currentTimeMillis() - startTime;
				return Response.status(Response.Status.NO_CONTENT)
						.header("orcl-em-processing-time", elapsedTime).build();
			}
			WorkloadAnalysisTask task = opTask.get();
			return buildSuccessResponse(task, generateResponseHeaders(startTime));

		} catch (Throwable e) {
			return buildErrorResponse(e, MessageFormat.format(
					"[WkldAnalysis [{0}]] PUT workloadAnalysisTasks/{1}", dbIdStr,
					taskIdStr));
		} finally {
			removeContext();
		}
	}

	/**
	 * Delete a workload analysis task.
	 * 
	 * @request
	 * @response
	 *
	 * @request.input.parameter.databaseId.description The OCID of the database.
	 * @request.input.parameter.workloadAnalysisTaskId.description The task ID.
	 * @response.representation.204.mediaType application/json
	 * @response.representation.204.doc.description Success.
	 * @response.representation.400.mediaType application/json
	 * @response.representation.400.doc.description Bad request.
	 * @response.representation.400.qname errorResponseModel
	 * @response.representation.401.mediaType application/json
	 * @response.representation.401.doc.description Unauthorized.
	 * @response.representation.401.qname errorResponseModel
	 * @response.representation.403.mediaType application/json
	 * @response.representation.403.doc.description Forbidden.
	 * @response.representation.403.qname errorResponseModel
	 * @response.representation.404.mediaType application/json
	 * @response.representation.404.doc.description Not Found.
	 * @response.representation.404.qname errorResponseModel
	 * @response.representation.409.mediaType application/json
	 * @response.representation.409.doc.description Conflict.
	 * @response.representation.409.qname errorResponseModel
	 * @response.representation.429.mediaType application/json
	 * @response.representation.429.doc.description Too many requests.
	 * @response.representation.429.qname errorResponseModel
	 * @response.representation.500.mediaType application/json
	 * @response.representation.500.doc.description Internal server error.
	 * @response.representation.500.qname errorResponseModel
	 * @response.representation.501.mediaType application/json
	 * @response.representation.501.doc.description Not implemented.
	 * @response.representation.501.qname errorResponseModel
	 * @response.representation.502.mediaType application/json
	 * @response.representation.502.doc.description Bad gateway.
	 * @response.representation.502.qname errorResponseModel
	 * @response.representation.503.mediaType application/json
	 * @response.representation.503.doc.description Service unavailable.
	 * @response.representation.503.qname errorResponseModel
	 * @response.representation.504.mediaType application/json
	 * @response.representation.504.doc.description Gateway timeout.
	 * @response.representation.504.qname errorResponseModel
	 */
	@DELETE
	@Path("/workloadAnalysisTasks/{workloadAnalysisTaskId}")
	@Produces({ MediaType.APPLICATION_JSON })
	public Response deleteTask(
			@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
			@PathParam(value = "databaseId") String dbIdStr,
			@PathParam(value = "workloadAnalysisTaskId") String taskIdStr,
			@QueryParam(value = "includeAutoGeneratedSqlTuningSets") @DefaultValue("TRUE") Set<String> includeAutoGeneratedSTSStrSet) {

		long startTime = System.currentTimeMillis();
		try {
			setContext();

			// Validate database resource and user privileges
			TargetDetails targetDetails = PerfUtils.validateDatabaseResource(
					dbIdStr, m_repConn);
			DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(
					dbTargetCredsStr, targetDetails);

			// Validate required path parameters
			PerfUtils.validateResourceId(taskIdStr);

			// Validate required query parameters
			String includeAutoGeneratedSTSStr = PerfUtils
					.validateNoDuplicateParameters(
							"includeAutoGeneratedSqlTuningSets",
							includeAutoGeneratedSTSStrSet);
			Boolean includeAutoGeneratedSTS = PerfUtils
					.validateOptionalBooleanParameter(
							"includeAutoGeneratedSqlTuningSets",
							includeAutoGeneratedSTSStr);

			// Delete task
			WorkloadAnalysisTaskService.deleteTask(dbTargetCreds, targetDetails,
					Integer.parseInt(taskIdStr), includeAutoGeneratedSTS);

			// A successful delete always returns 204 with no body, carrying only the
			// processing-time header.
			return Response.status(Response.Status.NO_CONTENT)
					.header("orcl-em-processing-time",
							System.currentTimeMillis() - startTime)
					.build();

		} catch (Throwable e) {
			return buildErrorResponse(e, MessageFormat.format(
					"[WkldAnalysis [{0}]] DELETE workloadAnalysisTasks/{1}", dbIdStr,
					taskIdStr));
		} finally {
			removeContext();
		}
	}

	/**
	 * Stop a workload analysis task.
	 * 
	 * @request
	 * @response
	 *
	 * @request.input.parameter.databaseId.description The OCID of the database.
	 * @request.input.parameter.workloadAnalysisTaskId.description The task ID.
	 * @response.representation.204.mediaType application/json
	 * @response.representation.204.doc.description Success.
	 * @response.representation.400.mediaType application/json
	 * @response.representation.400.doc.description Bad request.
	 * @response.representation.400.qname errorResponseModel
	 * @response.representation.401.mediaType application/json
	 * @response.representation.401.doc.description Unauthorized.
	 * @response.representation.401.qname errorResponseModel
	 * @response.representation.403.mediaType application/json
	 * @response.representation.403.doc.description Forbidden.
	 * @response.representation.403.qname errorResponseModel
	 * @response.representation.404.mediaType application/json
	 * @response.representation.404.doc.description Not Found.
	 * @response.representation.404.qname errorResponseModel
	 * @response.representation.409.mediaType application/json
	 * @response.representation.409.doc.description Conflict.
	 * @response.representation.409.qname errorResponseModel
	 * @response.representation.429.mediaType application/json
	 * @response.representation.429.doc.description Too many requests.
	 * @response.representation.429.qname errorResponseModel
	 * @response.representation.500.mediaType application/json
	 * @response.representation.500.doc.description Internal server error.
	 * @response.representation.500.qname errorResponseModel
	 * @response.representation.501.mediaType application/json
	 * @response.representation.501.doc.description Not implemented.
	 * @response.representation.501.qname errorResponseModel
	 * @response.representation.502.mediaType application/json
	 * @response.representation.502.doc.description Bad gateway.
	 * @response.representation.502.qname errorResponseModel
	 * @response.representation.503.mediaType application/json
	 * @response.representation.503.doc.description Service unavailable.
	 * @response.representation.503.qname errorResponseModel
	 * @response.representation.504.mediaType application/json
	 * @response.representation.504.doc.description Gateway timeout.
	 * @response.representation.504.qname errorResponseModel
	 */
	@POST
	@Path("/workloadAnalysisTasks/{workloadAnalysisTaskId}/actions/stop")
	@Produces({ MediaType.APPLICATION_JSON })
	public Response stopTask(
			@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
			@PathParam(value = "databaseId") String dbIdStr,
			@PathParam(value = "workloadAnalysisTaskId") String taskIdStr) {

		long startTime = System.currentTimeMillis();
		try {
			setContext();

			// Validate database resource and user privileges
			TargetDetails targetDetails = PerfUtils.validateDatabaseResource(
					dbIdStr, m_repConn);
			DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(
					dbTargetCredsStr, targetDetails);

			// Validate required path parameters
			PerfUtils.validateResourceId(taskIdStr);

			// Stop task
			WorkloadAnalysisTaskService.performTaskAction(dbTargetCreds,
					targetDetails, Integer.parseInt(taskIdStr), "STOP_JOB");

			return Response.status(Response.Status.NO_CONTENT)
					.header("orcl-em-processing-time",
							System.currentTimeMillis() - startTime)
					.build();

		} catch (Throwable e) {
			return buildErrorResponse(e, MessageFormat.format(
					"[WkldAnalysis [{0}]] POST workloadAnalysisTasks/{1}/actions/stop",
					dbIdStr, taskIdStr));
		} finally {
			removeContext();
		}
	}

	/**
	 * Disable a scheduled workload analysis task.
	 * 
	 * @request
	 * @response
	 *
	 * @request.input.parameter.databaseId.description The OCID of the database.
	 * @request.input.parameter.workloadAnalysisTaskId.description The task ID.
	 * @response.representation.204.mediaType application/json
	 * @response.representation.204.doc.description Success.
	 * @response.representation.400.mediaType application/json
	 * @response.representation.400.doc.description Bad request.
	 * @response.representation.400.qname errorResponseModel
	 * @response.representation.401.mediaType application/json
	 * @response.representation.401.doc.description Unauthorized.
	 * @response.representation.401.qname errorResponseModel
	 * @response.representation.403.mediaType application/json
	 * @response.representation.403.doc.description Forbidden.
	 * @response.representation.403.qname errorResponseModel
	 * @response.representation.404.mediaType application/json
	 * @response.representation.404.doc.description Not Found.
	 * @response.representation.404.qname errorResponseModel
	 * @response.representation.409.mediaType application/json
	 * @response.representation.409.doc.description Conflict.
	 * @response.representation.409.qname errorResponseModel
	 * @response.representation.429.mediaType application/json
	 * @response.representation.429.doc.description Too many requests.
	 * @response.representation.429.qname errorResponseModel
	 * @response.representation.500.mediaType application/json
	 * @response.representation.500.doc.description Internal server error.
	 * @response.representation.500.qname errorResponseModel
	 * @response.representation.501.mediaType application/json
	 * @response.representation.501.doc.description Not implemented.
	 * @response.representation.501.qname errorResponseModel
	 * @response.representation.502.mediaType application/json
	 * @response.representation.502.doc.description Bad gateway.
	 * @response.representation.502.qname errorResponseModel
	 * @response.representation.503.mediaType application/json
	 * @response.representation.503.doc.description Service unavailable.
	 * @response.representation.503.qname errorResponseModel
	 * @response.representation.504.mediaType application/json
	 * @response.representation.504.doc.description Gateway timeout.
	 * @response.representation.504.qname errorResponseModel
	 */
	@POST
	@Path("/workloadAnalysisTasks/{workloadAnalysisTaskId}/actions/disable")
	@Produces({ MediaType.APPLICATION_JSON })
	public Response disableTask(
			@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
			@PathParam(value = "databaseId") String dbIdStr,
			@PathParam(value = "workloadAnalysisTaskId") String taskIdStr) {

		long startTime = System.currentTimeMillis();
		try {
			setContext();

			// Validate database resource and user privileges
			TargetDetails targetDetails = PerfUtils.validateDatabaseResource(
					dbIdStr, m_repConn);
			DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(
					dbTargetCredsStr, targetDetails);

			// Validate required path parameters
			PerfUtils.validateResourceId(taskIdStr);

			// Disable task
			WorkloadAnalysisTaskService.performTaskAction(dbTargetCreds,
					targetDetails, Integer.parseInt(taskIdStr), "DISABLE_JOB");

			return Response.status(Response.Status.NO_CONTENT)
					.header("orcl-em-processing-time",
							System.currentTimeMillis() - startTime)
					.build();

		} catch (Throwable e) {
			return buildErrorResponse(e, MessageFormat.format(
					"[WkldAnalysis [{0}]] POST workloadAnalysisTasks/{1}/actions/disable",
					dbIdStr, taskIdStr));
		} finally {
			removeContext();
		}
	}

	/**
	 * Enable a scheduled workload analysis task.
	 * 
	 * @request
	 * @response
	 *
	 * @request.input.parameter.databaseId.description The OCID of the database.
	 * @request.input.parameter.workloadAnalysisTaskId.description The task ID.
	 * @response.representation.204.mediaType application/json
	 * @response.representation.204.doc.description Success.
	 * @response.representation.400.mediaType application/json
	 * @response.representation.400.doc.description Bad request.
	 * @response.representation.400.qname errorResponseModel
	 * @response.representation.401.mediaType application/json
	 * @response.representation.401.doc.description Unauthorized.
	 * @response.representation.401.qname errorResponseModel
	 * @response.representation.403.mediaType application/json
	 * @response.representation.403.doc.description Forbidden.
	 * @response.representation.403.qname errorResponseModel
	 * @response.representation.404.mediaType application/json
	 * @response.representation.404.doc.description Not Found.
	 * @response.representation.404.qname errorResponseModel
	 * @response.representation.409.mediaType application/json
	 * @response.representation.409.doc.description Conflict.
	 * @response.representation.409.qname errorResponseModel
	 * @response.representation.429.mediaType application/json
	 * @response.representation.429.doc.description Too many requests.
	 * @response.representation.429.qname errorResponseModel
	 * @response.representation.500.mediaType application/json
	 * @response.representation.500.doc.description Internal server error.
	 * @response.representation.500.qname errorResponseModel
	 * @response.representation.501.mediaType application/json
	 * @response.representation.501.doc.description Not implemented.
	 * @response.representation.501.qname errorResponseModel
	 * @response.representation.502.mediaType application/json
	 * @response.representation.502.doc.description Bad gateway.
	 * @response.representation.502.qname errorResponseModel
	 * @response.representation.503.mediaType application/json
	 * @response.representation.503.doc.description Service unavailable.
	 * @response.representation.503.qname errorResponseModel
	 * @response.representation.504.mediaType application/json
	 * @response.representation.504.doc.description Gateway timeout.
	 * @response.representation.504.qname errorResponseModel
	 */
	@POST
	@Path("/workloadAnalysisTasks/{workloadAnalysisTaskId}/actions/enable")
	@Produces({ MediaType.APPLICATION_JSON })
	public Response enableTask(
			@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
			@PathParam(value = "databaseId") String dbIdStr,
			@PathParam(value = "workloadAnalysisTaskId") String taskIdStr) {

		long startTime = System.currentTimeMillis();
		try {
			setContext();

			// Validate database resource and user privileges
			TargetDetails targetDetails = PerfUtils.validateDatabaseResource(
					dbIdStr, m_repConn);
			DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(
					dbTargetCredsStr, targetDetails);

			// Validate required path parameters
			PerfUtils.validateResourceId(taskIdStr);

			// Enable task
			WorkloadAnalysisTaskService.performTaskAction(dbTargetCreds,
					targetDetails, Integer.parseInt(taskIdStr), "ENABLE_JOB");

			return Response.status(Response.Status.NO_CONTENT)
					.header("orcl-em-processing-time",
							System.currentTimeMillis() - startTime)
					.build();

		} catch (Throwable e) {
			return buildErrorResponse(e, MessageFormat.format(
					"[WkldAnalysis [{0}]] POST workloadAnalysisTasks/{1}/actions/enable",
					dbIdStr, taskIdStr));
		} finally {
			removeContext();
		}
	}

	/**
	 * List workload analysis task results.
	 * 
	 * @request
	 * @response
	 *
	 * @request.input.parameter.databaseId.description The OCID of the database.
	 * @response.representation.200.mediaType application/json
	 * @response.representation.200.doc.description Success.
	 * @response.representation.200.qname workloadAnalysisTaskResultCollection
	 * @response.representation.400.mediaType application/json
	 * @response.representation.400.doc.description Bad request.
	 * @response.representation.400.qname errorResponseModel
	 * @response.representation.401.mediaType application/json
	 * @response.representation.401.doc.description Unauthorized.
	 * @response.representation.401.qname errorResponseModel
	 * @response.representation.403.mediaType application/json
	 * @response.representation.403.doc.description Forbidden.
	 * @response.representation.403.qname errorResponseModel
	 * @response.representation.404.mediaType application/json
	 * @response.representation.404.doc.description Not Found.
	 * @response.representation.404.qname errorResponseModel
	 * @response.representation.409.mediaType application/json
	 * @response.representation.409.doc.description Conflict.
	 * @response.representation.409.qname errorResponseModel
	 * @response.representation.429.mediaType application/json
	 * @response.representation.429.doc.description Too many requests.
	 * @response.representation.429.qname errorResponseModel
	 * @response.representation.500.mediaType application/json
	 * @response.representation.500.doc.description Internal server error.
	 * @response.representation.500.qname errorResponseModel
	 * @response.representation.501.mediaType application/json
	 * @response.representation.501.doc.description Not implemented.
	 * @response.representation.501.qname errorResponseModel
	 * @response.representation.502.mediaType application/json
	 * @response.representation.502.doc.description Bad gateway.
	 * @response.representation.502.qname errorResponseModel
	 * @response.representation.503.mediaType application/json
	 * @response.representation.503.doc.description Service unavailable.
	 * @response.representation.503.qname errorResponseModel
	 * @response.representation.504.mediaType application/json
	 * @response.representation.504.doc.description Gateway timeout.
	 * @response.representation.504.qname errorResponseModel
	 */
	@GET
	@Path("/workloadAnalysisTaskResults")
	@Produces({ MediaType.APPLICATION_JSON })
	public Response listTaskResults(
			@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
			@PathParam(value = "databaseId") String dbIdStr,
			@QueryParam(value = "page") Set<String> pageStrSet,
			@QueryParam(value = "limit") @DefaultValue(LIMIT_DEFAULT) Set<String> limitStrSet,
			@QueryParam(value = "taskTypeName") Set<String> itypeSet,
			@QueryParam(value = "nameOrDescriptionContains") Set<String> nameOrDescriptionContainsSet,
			@QueryParam(value = "owner") Set<String> ownerStrSet,
			@QueryParam(value = "timeUpdatedGreaterThanOrEqualTo") Set<String> timeUpdatedGTEStrSet,
			@QueryParam(value = "timeUpdatedLessThanOrEqualTo") Set<String> timeUpdatedLTEStrSet,
			@QueryParam(value = "sort") @DefaultValue(TASK_RESULTS_SORT_DEFAULT) Set<String> sortStrSet) {

		long startTime = System.currentTimeMillis();
		try {
			setContext();

			// Validate database resource and user privileges
			TargetDetails targetDetails = PerfUtils.validateDatabaseResource(
					dbIdStr, m_repConn);
			DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(
					dbTargetCredsStr, targetDetails);

			// Validate required query parameters
			String pageStr = PerfUtils.validateNoDuplicateParameters("page",
					pageStrSet);
			String limitStr = PerfUtils.validateNoDuplicateParameters("limit",
					limitStrSet);
			String itype = PerfUtils.validateNoDuplicateParameters("taskTypeName",
					itypeSet);
			String nameOrDescriptionContains = PerfUtils
					.validateNoDuplicateParameters("nameOrDescriptionContains",
							nameOrDescriptionContainsSet);
			String owner = PerfUtils.validateNoDuplicateParameters("owner",
					ownerStrSet);
			String timeUpdatedGTEStr = PerfUtils.validateNoDuplicateParameters(
					"timeUpdatedGreaterThanOrEqualTo", timeUpdatedGTEStrSet);
			String timeUpdatedLTEStr = PerfUtils.validateNoDuplicateParameters(
					"timeUpdatedLessThanOrEqualTo", timeUpdatedLTEStrSet);
			String sortStr = PerfUtils.validateNoDuplicateParameters("sort",
					sortStrSet);
			Integer limit = PerfUtils.validateOptionalIntegerParameter("limit",
					limitStr, true);
			// taskTypeName is required here even though it is a query parameter. The duplicate
			// check alone would let an absent value through as null, so this check rejects it.
			PerfUtils.validateRequiredParameter("taskTypeName", itype);
			TaskType taskType = WorkloadAnalysisUtils.validateTaskType(itype);
			PerfUtils.validateOptionalParameter("nameOrDescriptionContains",
					nameOrDescriptionContains);
			// The sort string defaults to TASK_RESULTS_SORT_DEFAULT ("timeUpdated:desc"), which
			// lists the most recently updated results first.
			TaskResultSort.Sort sort = new TaskResultSort.Sort(sortStr);
			TaskResultPage page = pageStr != null ? new TaskResultPage(pageStr)
					: null;
			Instant timeUpdatedGTE = PerfUtils.validateOptionalTimeParameter(
					"timeUpdatedGreaterThanOrEqualTo", timeUpdatedGTEStr);
			Instant timeUpdatedLTE = PerfUtils.validateOptionalTimeParameter(
					"timeUpdatedLessThanOrEqualTo", timeUpdatedLTEStr);
			// Both bounds are parsed before their order is checked. Either bound may be absent,
			// and the range check receives null for a missing bound.
			PerfUtils.validateTimeRange("timeUpdatedGreaterThanOrEqualTo",
					timeUpdatedGTE, "timeUpdatedLessThanOrEqualTo", timeUpdatedLTE);

			// List task results
			Integer maxLimit = Math.min(LIMIT_MAX, limit.intValue());
			List<WorkloadAnalysisTaskResultSummary> items = WorkloadAnalysisTaskService
					.listTaskResults(dbTargetCreds, targetDetails, page,
							maxLimit + 1, taskType, nameOrDescriptionContains, owner,
							timeUpdatedGTE, timeUpdatedLTE, sort);
			String nextPageToken = null;
			// This is the same one-extra-row probe used by the other list endpoints. More than
			// maxLimit items means a further page exists. The probe row is discarded and the token
			// is derived from the last row actually returned.
			if (items.size() > maxLimit) {
				items.remove(items.size() - 1);
				WorkloadAnalysisTaskResultSummary lastItem = items.get(items.size()
						- 1);
				// The token combines the caller's sort with the last returned row. A follow-up
				// request must therefore send the same sort for the page to line up.
				TaskResultPage nextPage = new TaskResultPage(sort, lastItem);
				nextPageToken = nextPage.getNextPage();
			}
			return buildSuccessResponse(
					new WorkloadAnalysisTaskResultCollection(items, nextPageToken),
					generateResponseHeaders(startTime));

		} catch (Throwable e) {
			return buildErrorResponse(e, MessageFormat.format(
					"[WkldAnalysis [{0}]] GET workloadAnalysisTaskResults", dbIdStr));
		} finally {
			removeContext();
		}
	}

	/**
	 * List workload analysis task executions.
	 * 
	 * @request
	 * @response
	 *
	 * @request.input.parameter.databaseId.description The OCID of the database.
	 * @response.representation.200.mediaType application/json
	 * @response.representation.200.doc.description Success.
	 * @response.representation.200.qname workloadAnalysisTaskExecutionCollection
	 * @response.representation.400.mediaType application/json
	 * @response.representation.400.doc.description Bad request.
	 * @response.representation.400.qname errorResponseModel
	 * @response.representation.401.mediaType application/json
	 * @response.representation.401.doc.description Unauthorized.
	 * @response.representation.401.qname errorResponseModel
	 * @response.representation.403.mediaType application/json
	 * @response.representation.403.doc.description Forbidden.
	 * @response.representation.403.qname errorResponseModel
	 * @response.representation.404.mediaType application/json
	 * @response.representation.404.doc.description Not Found.
	 * @response.representation.404.qname errorResponseModel
	 * @response.representation.409.mediaType application/json
	 * @response.representation.409.doc.description Conflict.
	 * @response.representation.409.qname errorResponseModel
	 * @response.representation.429.mediaType application/json
	 * @response.representation.429.doc.description Too many requests.
	 * @response.representation.429.qname errorResponseModel
	 * @response.representation.500.mediaType application/json
	 * @response.representation.500.doc.description Internal server error.
	 * @response.representation.500.qname errorResponseModel
	 * @response.representation.501.mediaType application/json
	 * @response.representation.501.doc.description Not implemented.
	 * @response.representation.501.qname errorResponseModel
	 * @response.representation.502.mediaType application/json
	 * @response.representation.502.doc.description Bad gateway.
	 * @response.representation.502.qname errorResponseModel
	 * @response.representation.503.mediaType application/json
	 * @response.representation.503.doc.description Service unavailable.
	 * @response.representation.503.qname errorResponseModel
	 * @response.representation.504.mediaType application/json
	 * @response.representation.504.doc.description Gateway timeout.
	 * @response.representation.504.qname errorResponseModel
	 */
	@GET
	@Path("/workloadAnalysisTaskExecutions")
	@Produces({ MediaType.APPLICATION_JSON })
	public Response listTaskExecutions(
			@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
			@PathParam(value = "databaseId") String dbIdStr,
			@QueryParam(value = "page") Set<String> pageStrSet,
			@QueryParam(value = "limit") @DefaultValue(LIMIT_DEFAULT) Set<String> limitStrSet,
			@QueryParam(value = "taskTypeName") Set<String> itypeSet,
			@QueryParam(value = "nameOrDescriptionContains") Set<String> nameOrDescriptionContainsSet,
			@QueryParam(value = "owner") Set<String> ownerStrSet,
			@QueryParam(value = "jobTimeStartedGreaterThanOrEqualTo") Set<String> timeStartedGTEStrSet,
			@QueryParam(value = "jobTimeScheduledLessThanOrEqualTo") Set<String> timeScheduledLTEStrSet,
			@QueryParam(value = "sort") @DefaultValue(TASK_EXECUTIONS_SORT_DEFAULT) Set<String> sortStrSet) {

		long startTime = System.currentTimeMillis();
		try {
			setContext();

			// Validate database resource and user privileges
			TargetDetails targetDetails = PerfUtils.validateDatabaseResource(
					dbIdStr, m_repConn);
			DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(
					dbTargetCredsStr, targetDetails);

			// Validate required query parameters
			String pageStr = PerfUtils.validateNoDuplicateParameters("page",
					pageStrSet);
			String limitStr = PerfUtils.validateNoDuplicateParameters("limit",
					limitStrSet);
			String itype = PerfUtils.validateNoDuplicateParameters("taskTypeName",
					itypeSet);
			String nameOrDescriptionContains = PerfUtils
					.validateNoDuplicateParameters("nameOrDescriptionContains",
							nameOrDescriptionContainsSet);
			String owner = PerfUtils.validateNoDuplicateParameters("owner",
					ownerStrSet);
			String timeStartedGTEStr = PerfUtils.validateNoDuplicateParameters(
					"jobTimeStartedGreaterThanOrEqualTo", timeStartedGTEStrSet);
			String timeScheduledLTEStr = PerfUtils.validateNoDuplicateParameters(
					"jobTimeScheduledLessThanOrEqualTo", timeScheduledLTEStrSet);
			String sortStr = PerfUtils.validateNoDuplicateParameters("sort",
					sortStrSet);
			Integer limit = PerfUtils.validateOptionalIntegerParameter("limit",
					limitStr, true);
			PerfUtils.validateRequiredParameter("taskTypeName", itype);
			TaskType taskType = WorkloadAnalysisUtils.validateTaskType(itype);
			PerfUtils.validateOptionalParameter("nameOrDescriptionContains",
					nameOrDescriptionContains);
			// The sort defaults to TASK_EXECUTIONS_SORT_DEFAULT ("timeStarted:desc"), which lists
			// the latest started executions first.
			TaskExecutionSort.Sort sort = new TaskExecutionSort.Sort(sortStr);
			TaskExecutionPage page = pageStr != null ? new TaskExecutionPage(
					pageStr) : null;
			Instant timeStartedGTE = PerfUtils.validateOptionalTimeParameter(
					"jobTimeStartedGreaterThanOrEqualTo", timeStartedGTEStr);
			// The two time filters here apply to different fields, the start time and the
			// scheduled time. No ordering check is made between them, unlike the timeUpdated range
			// on the results endpoints.
			Instant timeScheduledLTE = PerfUtils.validateOptionalTimeParameter(
					"jobTimeScheduledLessThanOrEqualTo", timeScheduledLTEStr);

			// List task executions
			Integer maxLimit = Math.min(LIMIT_MAX, limit.intValue());
			List<WorkloadAnalysisTaskExecutionSummary> items = WorkloadAnalysisTaskService
					.listTaskExecutions(dbTargetCreds, targetDetails, page,
							maxLimit + 1, taskType, nameOrDescriptionContains, owner,
							timeStartedGTE, timeScheduledLTE, sort);
			String nextPageToken = null;
			// This is the same one-extra-row probe. More than maxLimit items means more data
			// exists; the surplus row is removed and the last kept row anchors the next-page
			// token.
			if (items.size() > maxLimit) {
				items.remove(items.size() - 1);
				WorkloadAnalysisTaskExecutionSummary lastItem = items.get(items.size()
						- 1);
				// The token is built from the request's sort and the last returned execution, so
				// paging depends on the sort staying the same across requests.
				TaskExecutionPage nextPage = new TaskExecutionPage(sort, lastItem);
				nextPageToken = nextPage.getNextPage();
			}
			return buildSuccessResponse(
					new WorkloadAnalysisTaskExecutionCollection(items, nextPageToken),
					generateResponseHeaders(startTime));

		} catch (Throwable e) {
			return buildErrorResponse(e, MessageFormat.format(
					"[WkldAnalysis [{0}]] GET workloadAnalysisTaskExecutions", dbIdStr));
		} finally {
			removeContext();
		}
	}

	/**
	 * Summarize workload analysis task results.
	 * 
	 * @request
	 * @response
	 *
	 * @request.input.parameter.databaseId.description The OCID of the database.
	 * @response.representation.200.mediaType application/json
	 * @response.representation.200.doc.description Success.
	 * @response.representation.200.qname summarizeResultsDetails
	 * @response.representation.400.mediaType application/json
	 * @response.representation.400.doc.description Bad request.
	 * @response.representation.400.qname errorResponseModel
	 * @response.representation.401.mediaType application/json
	 * @response.representation.401.doc.description Unauthorized.
	 * @response.representation.401.qname errorResponseModel
	 * @response.representation.403.mediaType application/json
	 * @response.representation.403.doc.description Forbidden.
	 * @response.representation.403.qname errorResponseModel
	 * @response.representation.404.mediaType application/json
	 * @response.representation.404.doc.description Not Found.
	 * @response.representation.404.qname errorResponseModel
	 * @response.representation.409.mediaType application/json
	 * @response.representation.409.doc.description Conflict.
	 * @response.representation.409.qname errorResponseModel
	 * @response.representation.429.mediaType application/json
	 * @response.representation.429.doc.description Too many requests.
	 * @response.representation.429.qname errorResponseModel
	 * @response.representation.500.mediaType application/json
	 * @response.representation.500.doc.description Internal server error.
	 * @response.representation.500.qname errorResponseModel
	 * @response.representation.501.mediaType application/json
	 * @response.representation.501.doc.description Not implemented.
	 * @response.representation.501.qname errorResponseModel
	 * @response.representation.502.mediaType application/json
	 * @response.representation.502.doc.description Bad gateway.
	 * @response.representation.502.qname errorResponseModel
	 * @response.representation.503.mediaType application/json
	 * @response.representation.503.doc.description Service unavailable.
	 * @response.representation.503.qname errorResponseModel
	 * @response.representation.504.mediaType application/json
	 * @response.representation.504.doc.description Gateway timeout.
	 * @response.representation.504.qname errorResponseModel
	 */
	@POST
	@Path("/workloadAnalysisTasks/actions/summarizeResults")
	@Produces({ MediaType.APPLICATION_JSON })
	public Response summarizeResults(
			@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
			@PathParam(value = "databaseId") String dbIdStr,
			@QueryParam(value = "taskTypeName") Set<String> itypeSet,
			@QueryParam(value = "timeUpdatedGreaterThanOrEqualTo") Set<String> timeUpdatedGTEStrSet,
			@QueryParam(value = "timeUpdatedLessThanOrEqualTo") Set<String> timeUpdatedLTEStrSet) {

		long startTime = System.currentTimeMillis();
		try {
			setContext();

			// Validate database resource, user resource privileges, and target
			// privileges
			TargetDetails targetDetails = PerfUtils.validateDatabaseResource(
					dbIdStr, m_repConn);
			DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(
					dbTargetCredsStr, targetDetails);
			// This endpoint additionally requires the DB_SPA_VIEW target privilege, checked after
			// the target has been resolved, beyond the resource validation that every endpoint
			// performs.
			PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(),
					targetDetails.getTargetName(), "DB_SPA_VIEW");

			// Validate required query parameters
			String itype = PerfUtils.validateNoDuplicateParameters("taskTypeName",
					itypeSet);
			String timeUpdatedGTEStr = PerfUtils.validateNoDuplicateParameters(
					"timeUpdatedGreaterThanOrEqualTo", timeUpdatedGTEStrSet);
			String timeUpdatedLTEStr = PerfUtils.validateNoDuplicateParameters(
					"timeUpdatedLessThanOrEqualTo", timeUpdatedLTEStrSet);
			PerfUtils.validateRequiredParameter("taskTypeName", itype);
			TaskType taskType = WorkloadAnalysisUtils.validateTaskType(itype);
			Instant timeUpdatedGTE = PerfUtils.validateOptionalTimeParameter(
					"timeUpdatedGreaterThanOrEqualTo", timeUpdatedGTEStr);
			Instant timeUpdatedLTE = PerfUtils.validateOptionalTimeParameter(
					"timeUpdatedLessThanOrEqualTo", timeUpdatedLTEStr);
			// An inverted or open-ended updated-time window is settled here, before the summary
			// query runs.
			PerfUtils.validateTimeRange("timeUpdatedGreaterThanOrEqualTo",
					timeUpdatedGTE, "timeUpdatedLessThanOrEqualTo", timeUpdatedLTE);

			// Summarize comparison results
			SummarizeResultsDetails summary = WorkloadAnalysisTaskService
					.summarizeResults(dbTargetCreds, targetDetails, taskType,
							timeUpdatedGTE, timeUpdatedLTE);
			return buildSuccessResponse(summary, generateResponseHeaders(startTime));

		} catch (Throwable e) {
			return buildErrorResponse(e, MessageFormat.format(
					"[WkldAnalysis [{0}]] GET workloadAnalysisTasks/actions/summarizeResults",
					dbIdStr));
		} finally {
			removeContext();
		}
	}

	/**
	 * Get the workload analysis task comparison report.
	 * 
	 * @request
	 * @response
	 *
	 * @request.input.parameter.databaseId.description The OCID of the database.
	 * @request.input.parameter.workloadAnalysisTaskId.description The task ID.
	 * @request.input.parameter.comparisonId.description The comparison ID.
	 * @response.representation.200.mediaType application/json
	 * @response.representation.200.doc.description Success.
	 * @response.representation.200.qname comparisonReport
	 * @response.representation.400.mediaType application/json
	 * @response.representation.400.doc.description Bad request.
	 * @response.representation.400.qname errorResponseModel
	 * @response.representation.401.mediaType application/json
	 * @response.representation.401.doc.description Unauthorized.
	 * @response.representation.401.qname errorResponseModel
	 * @response.representation.403.mediaType application/json
	 * @response.representation.403.doc.description Forbidden.
	 * @response.representation.403.qname errorResponseModel
	 * @response.representation.404.mediaType application/json
	 * @response.representation.404.doc.description Not Found.
	 * @response.representation.404.qname errorResponseModel
	 * @response.representation.409.mediaType application/json
	 * @response.representation.409.doc.description Conflict.
	 * @response.representation.409.qname errorResponseModel
	 * @response.representation.429.mediaType application/json
	 * @response.representation.429.doc.description Too many requests.
	 * @response.representation.429.qname errorResponseModel
	 * @response.representation.500.mediaType application/json
	 * @response.representation.500.doc.description Internal server error.
	 * @response.representation.500.qname errorResponseModel
	 * @response.representation.501.mediaType application/json
	 * @response.representation.501.doc.description Not implemented.
	 * @response.representation.501.qname errorResponseModel
	 * @response.representation.502.mediaType application/json
	 * @response.representation.502.doc.description Bad gateway.
	 * @response.representation.502.qname errorResponseModel
	 * @response.representation.503.mediaType application/json
	 * @response.representation.503.doc.description Service unavailable.
	 * @response.representation.503.qname errorResponseModel
	 * @response.representation.504.mediaType application/json
	 * @response.representation.504.doc.description Gateway timeout.
	 * @response.representation.504.qname errorResponseModel
	 */
	@GET
	@Path("/workloadAnalysisTasks/{workloadAnalysisTaskId}/comparisons/{comparisonId}/report")
	@Produces({ MediaType.APPLICATION_JSON })
	public Response getComparisonReport(
			@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
			@PathParam(value = "databaseId") String dbIdStr,
			@PathParam(value = "workloadAnalysisTaskId") String taskIdStr,
			@PathParam(value = "comparisonId") String comparisonIdStr,
			@QueryParam(value = "metricName") Set<String> metricNameSet) {

		long startTime = System.currentTimeMillis();
		try {
			setContext();

			// Validate database resource, user resource privileges, and target
			// privileges
			TargetDetails targetDetails = PerfUtils.validateDatabaseResource(
					dbIdStr, m_repConn);
			DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(
					dbTargetCredsStr, targetDetails);
			PerfUtils.validateResourceId(taskIdStr);
			PerfUtils.validateResourceId(comparisonIdStr);
			// The comparison report also requires DB_SPA_VIEW. Both ids are format-checked first,
			// so they can be parsed safely below.
			PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(),
					targetDetails.getTargetName(), "DB_SPA_VIEW");

			// Validate required query parameters
			String metricName = PerfUtils.validateNoDuplicateParameters("metricName",
					metricNameSet);
			// metricName is optional. Absence passes null to the report, and only a present value
			// is checked for format.
			PerfUtils.validateOptionalParameter("metricName", metricName);

			// Get comparison report
			ComparisonReport report = SPATaskExecutionService.getComparisonReport(
					dbTargetCreds, targetDetails, Integer.parseInt(taskIdStr),
					Integer.parseInt(comparisonIdStr), metricName, false);
			return buildSuccessResponse(report, generateResponseHeaders(startTime));

		} catch (Throwable e) {
			return buildErrorResponse(e, MessageFormat.format(
					"[WkldAnalysis [{0}]] GET workloadAnalysisTasks/{1}/comparisons/{2}/report",
					dbIdStr, taskIdStr, comparisonIdStr));
		} finally {
			removeContext();
		}
	}

	/**
	 * Get the workload analysis task comparison SQL report.
	 * 
	 * @request
	 * @response
	 *
	 * @request.input.parameter.databaseId.description The OCID of the database.
	 * @request.input.parameter.workloadAnalysisTaskId.description The task ID.
	 * @request.input.parameter.comparisonId.description The comparison ID.
	 * @response.representation.200.mediaType application/json
	 * @response.representation.200.doc.description Success.
	 * @response.representation.200.qname comparisonReport
	 * @response.representation.400.mediaType application/json
	 * @response.representation.400.doc.description Bad request.
	 * @response.representation.400.qname errorResponseModel
	 * @response.representation.401.mediaType application/json
	 * @response.representation.401.doc.description Unauthorized.
	 * @response.representation.401.qname errorResponseModel
	 * @response.representation.403.mediaType application/json
	 * @response.representation.403.doc.description Forbidden.
	 * @response.representation.403.qname errorResponseModel
	 * @response.representation.404.mediaType application/json
	 * @response.representation.404.doc.description Not Found.
	 * @response.representation.404.qname errorResponseModel
	 * @response.representation.409.mediaType application/json
	 * @response.representation.409.doc.description Conflict.
	 * @response.representation.409.qname errorResponseModel
	 * @response.representation.429.mediaType application/json
	 * @response.representation.429.doc.description Too many requests.
	 * @response.representation.429.qname errorResponseModel
	 * @response.representation.500.mediaType application/json
	 * @response.representation.500.doc.description Internal server error.
	 * @response.representation.500.qname errorResponseModel
	 * @response.representation.501.mediaType application/json
	 * @response.representation.501.doc.description Not implemented.
	 * @response.representation.501.qname errorResponseModel
	 * @response.representation.502.mediaType application/json
	 * @response.representation.502.doc.description Bad gateway.
	 * @response.representation.502.qname errorResponseModel
	 * @response.representation.503.mediaType application/json
	 * @response.representation.503.doc.description Service unavailable.
	 * @response.representation.503.qname errorResponseModel
	 * @response.representation.504.mediaType application/json
	 * @response.representation.504.doc.description Gateway timeout.
	 * @response.representation.504.qname errorResponseModel
	 */
	@GET
	@Path("/workloadAnalysisTasks/{workloadAnalysisTaskId}/comparisons/{comparisonId}/sqlReport")
	@Produces({ MediaType.APPLICATION_JSON })
	public Response getSqlComparisonReport(
			@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
			@PathParam(value = "databaseId") String dbIdStr,
			@PathParam(value = "workloadAnalysisTaskId") String taskIdStr,
			@PathParam(value = "comparisonId") String comparisonIdStr,
			@QueryParam(value = "objectId") Set<String> objectIdSet,
			@QueryParam(value = "sqlId") Set<String> sqlIdSet,
			@QueryParam(value = "metricName") Set<String> metricNameSet) {

		long startTime = System.currentTimeMillis();
		try {
			setContext();

			// Validate database resource, user resource privileges, and target
			// privileges
			TargetDetails targetDetails = PerfUtils.validateDatabaseResource(
					dbIdStr, m_repConn);
			DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(
					dbTargetCredsStr, targetDetails);
			PerfUtils.validateResourceId(taskIdStr);
			PerfUtils.validateResourceId(comparisonIdStr);
			// DB_SPA_VIEW is required for the SQL-level report as well as for the summary report.
			PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(),
					targetDetails.getTargetName(), "DB_SPA_VIEW");

			// Validate required query parameters
			String objectId = PerfUtils.validateNoDuplicateParameters("objectId",
					objectIdSet);
			String sqlId = PerfUtils.validateNoDuplicateParameters("sqlId", sqlIdSet);
			String metricName = PerfUtils.validateNoDuplicateParameters("metricName",
					metricNameSet);
			PerfUtils.validateOptionalParameter("metricName", metricName);

			// Get SQL comparison report
			ComparisonReport report = SPATaskExecutionService.getSqlComparisonReport(
					dbTargetCreds, targetDetails, Integer.parseInt(taskIdStr),
					Integer.parseInt(comparisonIdStr), objectId, sqlId, metricName,
					false);
			return buildSuccessResponse(report, generateResponseHeaders(startTime));

		} catch (Throwable e) {
			return buildErrorResponse(e, MessageFormat.format(
					"[WkldAnalysis [{0}]] GET workloadAnalysisTasks/{1}/comparisons/{2}/sqlReport",
					dbIdStr, taskIdStr, comparisonIdStr));
		} finally {
			removeContext();
		}
	}

	/**
	 * List workload analysis task consumer groups.
	 * 
	 * @request
	 * @response
	 *
	 * @request.input.parameter.databaseId.description The OCID of the database.
	 * @response.representation.200.mediaType application/json
	 * @response.representation.200.doc.description Success.
	 * @response.representation.200.qname workloadAnalysisConsumerGroupCollection
	 * @response.representation.400.mediaType application/json
	 * @response.representation.400.doc.description Bad request.
	 * @response.representation.400.qname errorResponseModel
	 * @response.representation.401.mediaType application/json
	 * @response.representation.401.doc.description Unauthorized.
	 * @response.representation.401.qname errorResponseModel
	 * @response.representation.403.mediaType application/json
	 * @response.representation.403.doc.description Forbidden.
	 * @response.representation.403.qname errorResponseModel
	 * @response.representation.404.mediaType application/json
	 * @response.representation.404.doc.description Not Found.
	 * @response.representation.404.qname errorResponseModel
	 * @response.representation.409.mediaType application/json
	 * @response.representation.409.doc.description Conflict.
	 * @response.representation.409.qname errorResponseModel
	 * @response.representation.429.mediaType application/json
	 * @response.representation.429.doc.description Too many requests.
	 * @response.representation.429.qname errorResponseModel
	 * @response.representation.500.mediaType application/json
	 * @response.representation.500.doc.description Internal server error.
	 * @response.representation.500.qname errorResponseModel
	 * @response.representation.501.mediaType application/json
	 * @response.representation.501.doc.description Not implemented.
	 * @response.representation.501.qname errorResponseModel
	 * @response.representation.502.mediaType application/json
	 * @response.representation.502.doc.description Bad gateway.
	 * @response.representation.502.qname errorResponseModel
	 * @response.representation.503.mediaType application/json
	 * @response.representation.503.doc.description Service unavailable.
	 * @response.representation.503.qname errorResponseModel
	 * @response.representation.504.mediaType application/json
	 * @response.representation.504.doc.description Gateway timeout.
	 * @response.representation.504.qname errorResponseModel
	 */
	@GET
	@Path("/workloadAnalysisConsumerGroups")
	@Produces({ MediaType.APPLICATION_JSON })
	public Response listConsumerGroups(
			@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
			@PathParam(value = "databaseId") String dbIdStr) {

		long startTime = System.currentTimeMillis();
		try {
			setContext();

			// Validate database resource and user privileges
			TargetDetails targetDetails = PerfUtils.validateDatabaseResource(
					dbIdStr, m_repConn);
			DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(
					dbTargetCredsStr, targetDetails);

			// The metadata lists are not paged or filtered. The whole collection returned by the
			// service is wrapped as is.
			List<WorkloadAnalysisConsumerGroupSummary> items = WorkloadAnalysisTaskMetadataService
					.listConsumerGroups(dbTargetCreds, targetDetails);
			return buildSuccessResponse(new WorkloadAnalysisConsumerGroupCollection(
					items), generateResponseHeaders(startTime));

		} catch (Throwable e) {
			return buildErrorResponse(e, MessageFormat.format(
					"[WkldAnalysis [{0}]] GET workloadAnalysisConsumerGroups",
					dbIdStr));
		} finally {
			removeContext();
		}
	}

	/**
	 * List workload analysis task metrics.
	 * 
	 * @request
	 * @response
	 *
	 * @request.input.parameter.databaseId.description The OCID of the database.
	 * @response.representation.200.mediaType application/json
	 * @response.representation.200.doc.description Success.
	 * @response.representation.200.qname workloadAnalysisMetricCollection
	 * @response.representation.400.mediaType application/json
	 * @response.representation.400.doc.description Bad request.
	 * @response.representation.400.qname errorResponseModel
	 * @response.representation.401.mediaType application/json
	 * @response.representation.401.doc.description Unauthorized.
	 * @response.representation.401.qname errorResponseModel
	 * @response.representation.403.mediaType application/json
	 * @response.representation.403.doc.description Forbidden.
	 * @response.representation.403.qname errorResponseModel
	 * @response.representation.404.mediaType application/json
	 * @response.representation.404.doc.description Not Found.
	 * @response.representation.404.qname errorResponseModel
	 * @response.representation.409.mediaType application/json
	 * @response.representation.409.doc.description Conflict.
	 * @response.representation.409.qname errorResponseModel
	 * @response.representation.429.mediaType application/json
	 * @response.representation.429.doc.description Too many requests.
	 * @response.representation.429.qname errorResponseModel
	 * @response.representation.500.mediaType application/json
	 * @response.representation.500.doc.description Internal server error.
	 * @response.representation.500.qname errorResponseModel
	 * @response.representation.501.mediaType application/json
	 * @response.representation.501.doc.description Not implemented.
	 * @response.representation.501.qname errorResponseModel
	 * @response.representation.502.mediaType application/json
	 * @response.representation.502.doc.description Bad gateway.
	 * @response.representation.502.qname errorResponseModel
	 * @response.representation.503.mediaType application/json
	 * @response.representation.503.doc.description Service unavailable.
	 * @response.representation.503.qname errorResponseModel
	 * @response.representation.504.mediaType application/json
	 * @response.representation.504.doc.description Gateway timeout.
	 * @response.representation.504.qname errorResponseModel
	 */
	@GET
	@Path("/workloadAnalysisMetrics")
	@Produces({ MediaType.APPLICATION_JSON })
	public Response listMetrics(
			@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
			@PathParam(value = "databaseId") String dbIdStr) {

		long startTime = System.currentTimeMillis();
		try {
			setContext();

			// Validate database resource and user privileges
			TargetDetails targetDetails = PerfUtils.validateDatabaseResource(
					dbIdStr, m_repConn);
			DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(
					dbTargetCredsStr, targetDetails);

			List<WorkloadAnalysisMetricSummary> items = WorkloadAnalysisTaskMetadataService
					.listMetrics(dbTargetCreds, targetDetails);
			return buildSuccessResponse(
					new WorkloadAnalysisMetricCollection(items),
					generateResponseHeaders(startTime));

		} catch (Throwable e) {
			return buildErrorResponse(e, MessageFormat.format(
					"[WkldAnalysis [{0}]] GET workloadAnalysisTasksMetrics", dbIdStr));
		} finally {
			removeContext();
		}
	}

	/**
	 * List workload analysis capture filter fields.
	 * 
	 * @request
	 * @response
	 *
	 * @request.input.parameter.databaseId.description The OCID of the database.
	 * @response.representation.200.mediaType application/json
	 * @response.representation.200.doc.description Success.
	 * @response.representation.200.qname workloadAnalysisCaptureFilterFieldCollection
	 * @response.representation.400.mediaType application/json
	 * @response.representation.400.doc.description Bad request.
	 * @response.representation.400.qname errorResponseModel
	 * @response.representation.401.mediaType application/json
	 * @response.representation.401.doc.description Unauthorized.
	 * @response.representation.401.qname errorResponseModel
	 * @response.representation.403.mediaType application/json
	 * @response.representation.403.doc.description Forbidden.
	 * @response.representation.403.qname errorResponseModel
	 * @response.representation.404.mediaType application/json
	 * @response.representation.404.doc.description Not Found.
	 * @response.representation.404.qname errorResponseModel
	 * @response.representation.409.mediaType application/json
	 * @response.representation.409.doc.description Conflict.
	 * @response.representation.409.qname errorResponseModel
	 * @response.representation.429.mediaType application/json
	 * @response.representation.429.doc.description Too many requests.
	 * @response.representation.429.qname errorResponseModel
	 * @response.representation.500.mediaType application/json
	 * @response.representation.500.doc.description Internal server error.
	 * @response.representation.500.qname errorResponseModel
	 * @response.representation.501.mediaType application/json
	 * @response.representation.501.doc.description Not implemented.
	 * @response.representation.501.qname errorResponseModel
	 * @response.representation.502.mediaType application/json
	 * @response.representation.502.doc.description Bad gateway.
	 * @response.representation.502.qname errorResponseModel
	 * @response.representation.503.mediaType application/json
	 * @response.representation.503.doc.description Service unavailable.
	 * @response.representation.503.qname errorResponseModel
	 * @response.representation.504.mediaType application/json
	 * @response.representation.504.doc.description Gateway timeout.
	 * @response.representation.504.qname errorResponseModel
	 */
	@GET
	@Path("/workloadAnalysisCaptureFilterFields")
	@Produces({ MediaType.APPLICATION_JSON })
	public Response listFilterFields(
			@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
			@PathParam(value = "databaseId") String dbIdStr) {

		long startTime = System.currentTimeMillis();
		try {
			setContext();

			// Validate database resource and user privileges
			TargetDetails targetDetails = PerfUtils.validateDatabaseResource(
					dbIdStr, m_repConn);
			DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(
					dbTargetCredsStr, targetDetails);

			List<WorkloadAnalysisCaptureFilterFieldSummary> items = WorkloadAnalysisTaskMetadataService
					.listFilterFields(dbTargetCreds, targetDetails);
			return buildSuccessResponse(
					new WorkloadAnalysisCaptureFilterFieldCollection(items),
					generateResponseHeaders(startTime));

		} catch (Throwable e) {
			return buildErrorResponse(
					e,
					MessageFormat
							.format("[WkldAnalysis [{0}]] GET workloadAnalysisCaptureFilterFields",
									dbIdStr));
		} finally {
			removeContext();
		}
	}

	/**
	 * List workload analysis capture sort fields.
	 * 
	 * @request
	 * @response
	 *
	 * @request.input.parameter.databaseId.description The OCID of the database.
	 * @response.representation.200.mediaType application/json
	 * @response.representation.200.doc.description Success.
	 * @response.representation.200.qname workloadAnalysisCaptureSortFieldCollection
	 * @response.representation.400.mediaType application/json
	 * @response.representation.400.doc.description Bad request.
	 * @response.representation.400.qname errorResponseModel
	 * @response.representation.401.mediaType application/json
	 * @response.representation.401.doc.description Unauthorized.
	 * @response.representation.401.qname errorResponseModel
	 * @response.representation.403.mediaType application/json
	 * @response.representation.403.doc.description Forbidden.
	 * @response.representation.403.qname errorResponseModel
	 * @response.representation.404.mediaType application/json
	 * @response.representation.404.doc.description Not Found.
	 * @response.representation.404.qname errorResponseModel
	 * @response.representation.409.mediaType application/json
	 * @response.representation.409.doc.description Conflict.
	 * @response.representation.409.qname errorResponseModel
	 * @response.representation.429.mediaType application/json
	 * @response.representation.429.doc.description Too many requests.
	 * @response.representation.429.qname errorResponseModel
	 * @response.representation.500.mediaType application/json
	 * @response.representation.500.doc.description Internal server error.
	 * @response.representation.500.qname errorResponseModel
	 * @response.representation.501.mediaType application/json
	 * @response.representation.501.doc.description Not implemented.
	 * @response.representation.501.qname errorResponseModel
	 * @response.representation.502.mediaType application/json
	 * @response.representation.502.doc.description Bad gateway.
	 * @response.representation.502.qname errorResponseModel
	 * @response.representation.503.mediaType application/json
	 * @response.representation.503.doc.description Service unavailable.
	 * @response.representation.503.qname errorResponseModel
	 * @response.representation.504.mediaType application/json
	 * @response.representation.504.doc.description Gateway timeout.
	 * @response.representation.504.qname errorResponseModel
	 */
	@GET
	@Path("/workloadAnalysisCaptureSortFields")
	@Produces({ MediaType.APPLICATION_JSON })
	public Response listSortFields(
			@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
			@PathParam(value = "databaseId") String dbIdStr) {

		long startTime = System.currentTimeMillis();
		try {
			setContext();

			// Validate database resource and user privileges
			TargetDetails targetDetails = PerfUtils.validateDatabaseResource(
					dbIdStr, m_repConn);
			DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(
					dbTargetCredsStr, targetDetails);

			List<WorkloadAnalysisCaptureSortFieldSummary> items = WorkloadAnalysisTaskMetadataService
					.listSortFields(dbTargetCreds, targetDetails);
			return buildSuccessResponse(
					new WorkloadAnalysisCaptureSortFieldCollection(items),
					generateResponseHeaders(startTime));

		} catch (Throwable e) {
			return buildErrorResponse(
					e,
					MessageFormat
							.format("[WkldAnalysis [{0}]] GET workloadAnalysisCaptureSortFields",
									dbIdStr));
		} finally {
			removeContext();
		}
	}
}

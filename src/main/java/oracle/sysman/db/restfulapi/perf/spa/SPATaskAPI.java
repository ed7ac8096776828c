package oracle.sysman.db.restfulapi.perf.spa;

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
import oracle.sysman.db.restfulapi.perf.common.pojo.DbTargetAuth.Creds;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.spa.model.SPATaskDataService;
import oracle.sysman.db.restfulapi.perf.spa.model.SPATaskExecutionService;
import oracle.sysman.db.restfulapi.perf.spa.model.SPATaskMetadataService;
import oracle.sysman.db.restfulapi.perf.spa.model.SPATaskService;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ExecutionType;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.TaskStatus;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.TaskType;
import oracle.sysman.db.restfulapi.perf.spa.pojo.ComparisonReport;
import oracle.sysman.db.restfulapi.perf.spa.pojo.CreateComparisonDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.CreateSPADbLinkDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.CreateSPATaskDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.CreateTrialDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAComparisonCreateLike;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPADbLinkCollection;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPADbLinkSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAExecCollection;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAExecParamCollection;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAExecParamSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAExecSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAExecTypeCollection;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAExecTypeSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAInitParamCollection;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAInitParamSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAJob;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAJobCollection;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAJobSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAMetricCollection;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAMetricSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAStatusCollection;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAStatusSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPATask;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPATaskCollection;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPATaskSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPATaskTypeCollection;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPATaskTypeSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPATrialCreateLike;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SummarizeByDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SummarizeLatestComparisonDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.TaskPage;
import oracle.sysman.db.restfulapi.perf.spa.pojo.TaskSort;
import oracle.sysman.db.restfulapi.perf.spa.pojo.UpdateSPAJobDetails;
import oracle.sysman.db.restfulapi.perf.spa.util.SPAUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Every path below is relative to this prefix, so each handler receives databaseId as a path
 * parameter and validates it before doing anything else.
 */
@Path("/databases/{databaseId}")
public class SPATaskAPI extends PerfAbstractRestAPI {

	/**
	 * Shared logger; it records a warning when a resource that was just written cannot be read
	 * back, and an error when a requested task is missing.
	 */
	private static final LoggerWrapper s_log = 
		LoggerWrapper.getInstance(SPATaskAPI.class);
	/**
	 * Built once when the class loads and shared by all instances; getObjectMapper returns this
	 * same object, so whatever initializeObjectMapper configures applies to every request handled
	 * here.
	 */
	private static final ObjectMapper m_mapper = initializeObjectMapper();

	/**
	 * Overrides the base class accessor so that it supplies the shared static mapper instead of
	 * creating a new one per call.
	 */
	@Override
	public ObjectMapper getObjectMapper() { return m_mapper; }

	private static final String LIMIT_DEFAULT = "250";
	/**
	 * Default sort for listTasks, a field name and a direction separated by a colon; it is parsed
	 * by TaskSort.Sort and also feeds the next-page token.
	 */
	private static final String SORT_DEFAULT = "timeUpdated:desc";
	/**
	 * Cap applied to the requested limit in listTasks: limit=5000 is reduced to 1000, so at most
	 * 1001 rows are fetched and at most 1000 are returned.
	 */
	public static final int LIMIT_MAX = 1000;

	/**
	 * Creates a SPA task from the request body and returns the stored task as read back from the
	 * database, so the response reflects what was actually saved rather than echoing the input.
	 */
	@POST
	@Path("/spaTasks")
	@Produces(MediaType.APPLICATION_JSON)
	public Response createTask(
		@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
		@PathParam("databaseId") String dbIdStr,
		CreateSPATaskDetails createTaskDetails)
	{
		// Captured before setContext so that the reported processing time also covers validation
		// and the privilege check.
		long startTime = System.currentTimeMillis();
		try {
			setContext();
			// Resolves the database id first because both the Creds constructor and the privilege
			// check below need the resulting TargetDetails.
			TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
			// Combines the raw authorization header with the resolved target; every service call
			// in this handler uses this pair.
			Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);

			// The null check on the body runs before createTaskDetails.validate(), which would
			// otherwise be called on a null reference when no body is sent.
			PerfUtils.validateRequiredParameter("requestBody", createTaskDetails);
			// Creating a task needs DB_SPA_ADMIN, the privilege also checked by delete, complete,
			// interrupt, resume, trial and comparison creation and job changes.
			PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(),
				targetDetails.getTargetName(), "DB_SPA_ADMIN");

			createTaskDetails.validate();

			// createTask returns nothing that is used here, so the handler looks the task up again
			// by name to obtain its id and full details.
			SPATaskService.createTask(dbTargetCreds, targetDetails, createTaskDetails);
			// The lookup uses getNameForSql rather than getName, so the name is matched in the
			// form the service works with in SQL.
			String taskNameForSql = createTaskDetails.getNameForSql();
			Optional<SPATask> opTask = 
				SPATaskService.getTaskByName(dbTargetCreds, targetDetails, taskNameForSql);
			// A task that cannot be found right after creation is not treated as an error: a
			// warning is logged and the client gets 204 with only the processing-time header.
			if (!opTask.isPresent()) {
				s_log.warn(MessageFormat.format(
					"[SPA [{0}]] POST spaTasks: Did not find task {1} after creation",
					dbIdStr, taskNameForSql));
				// no content
				long elapsedTime = System.currentTimeMillis() - startTime;
				return Response.status(Response.Status.NO_CONTENT)
					.header("orcl-em-processing-time", elapsedTime)
					.build();
			}
			SPATask task = opTask.get();
			
			// The task id, converted to a String, is passed as an extra argument alongside the
			// body and the standard headers.
			return buildSuccessResponse(task, generateResponseHeaders(startTime),
				String.valueOf(task.getId()));
		} catch (Throwable e) {
			// The request body may be null here, because the null check above can be what threw,
			// so the task name is passed only when a body exists.
			return buildErrorResponse(e,
				MessageFormat.format("[SPA [{0}]] POST spaTasks", dbIdStr),
				createTaskDetails != null ? createTaskDetails.getName() : null);
		} finally {
			// Runs on success, on the early 204 return and after buildErrorResponse, so setContext
			// is always paired with removeContext.
			removeContext();
		}
	}

	/**
	 * Returns a single task by numeric id, or an error response when no task with that id is
	 * visible.
	 */
	@GET
	@Path("/spaTasks/{spaTaskId}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getTask(
		@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
		@PathParam("databaseId") String dbIdStr,
		@PathParam("spaTaskId") String spaTaskIdStr)
	{
		long startTime = System.currentTimeMillis();
		try {
			setContext();
			TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
			// Validates the id string before Integer.parseInt below; a value that passes but still
			// does not fit in an int throws inside the try and is turned into an error response.
			PerfUtils.validateResourceId(spaTaskIdStr);
			Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
			// Read-only endpoints such as this one require DB_SPA_VIEW instead of DB_SPA_ADMIN.
			PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(),
				targetDetails.getTargetName(), "DB_SPA_VIEW");

			Optional<SPATask> opTask =
				SPATaskService.getTaskById(dbTargetCreds, targetDetails,
				Integer.parseInt(spaTaskIdStr));
			// An absent task is turned into a NotFoundException with the code
			// NotAuthorizedOrNotFound, which the catch below passes to buildErrorResponse like any
			// other failure.
			if (!opTask.isPresent()) {
				s_log.error(MessageFormat.format(
					"[SPA [{0}]] Task {1} not found", dbIdStr, spaTaskIdStr));
				// The message comes from PerfUtils.getMessageForKey with the raw id string filled
				// in, so the client sees the id as it was sent.
				throw new NotFoundException("NotAuthorizedOrNotFound",
					PerfUtils.getMessageForKey(
					"RESOURCE_NOT_FOUND", spaTaskIdStr));
			}
			SPATask task = opTask.get();
			return buildSuccessResponse(task,
				generateResponseHeaders(startTime));
		} catch(Throwable e) {
			// The log label carries both the database id and the task id so failures can be
			// matched to the request.
			return buildErrorResponse(e, MessageFormat.format(
				"[SPA [{0}]] GET spaTasks/{1}", dbIdStr, spaTaskIdStr));
		} finally {
			removeContext();
		}
	}

	// DELETE /databases/{databaseId}/spaTasks/{spaTaskId}
	@DELETE
	@Path("/spaTasks/{spaTaskId}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response deleteTask(
		@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
		@PathParam("databaseId") String dbIdStr,
		@PathParam("spaTaskId") String spaTaskIdStr)
	{
		// Deletes a task by id and answers 204 with only the processing-time header; nothing of
		// the deleted task is returned.
		long startTime = System.currentTimeMillis();
		try {
			setContext();
			TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
			// Id validation happens before credentials are built and before the privilege check,
			// so a malformed id fails without touching the privilege service.
			PerfUtils.validateResourceId(spaTaskIdStr);
			Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
			PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(),
				targetDetails.getTargetName(), "DB_SPA_ADMIN");

			// The task id is parsed only here, after validateResourceId has accepted the string.
			SPATaskService.deleteTask(dbTargetCreds, targetDetails,
				Integer.parseInt(spaTaskIdStr));
			// Processing time is computed inline because this response bypasses
			// generateResponseHeaders.
			return Response.status(Response.Status.NO_CONTENT)
				.header("orcl-em-processing-time", System.currentTimeMillis() - startTime)
				.build();
		} catch (Throwable e) {
			return buildErrorResponse(e, MessageFormat.format(
				"[SPA [{0}]] DELETE spaTasks/{1}", dbIdStr, spaTaskIdStr));
		} finally {
			removeContext();
		}
	}

	// POST /databases/{databaseId}/spaTasks/{spaTaskId}/actions/complete
	@POST
	@Path("/spaTasks/{spaTaskId}/actions/complete")
	@Produces(MediaType.APPLICATION_JSON)
	public Response completeTask(
		@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
		@PathParam("databaseId") String dbIdStr,
		@PathParam("spaTaskId") String spaTaskIdStr)
	{
		// Marks the task complete through SPATaskService.completeTask; the handler itself keeps no
		// task state and returns 204 when the call does not throw.
		long startTime = System.currentTimeMillis();
		try {
			setContext();
			TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
			PerfUtils.validateResourceId(spaTaskIdStr);
			Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
			PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(),
				targetDetails.getTargetName(), "DB_SPA_ADMIN");

			// Any exception from the service, including one for an unknown task id, goes to the
			// catch block instead of producing a 404 here.
			SPATaskService.completeTask(dbTargetCreds, targetDetails,
				Integer.parseInt(spaTaskIdStr));
			return Response.status(Response.Status.NO_CONTENT)
				.header("orcl-em-processing-time", System.currentTimeMillis() - startTime)
				.build();
		} catch (Throwable e) {
			return buildErrorResponse(e, MessageFormat.format(
				"[SPA [{0}]] POST spaTasks/{1}/actions/complete", dbIdStr, spaTaskIdStr));
		} finally {
			removeContext();
		}
	}


	// POST /databases/{databaseId}/spaTasks/{spaTaskId}/actions/interrupt
	@POST
	@Path("/spaTasks/{spaTaskId}/actions/interrupt")
	@Produces(MediaType.APPLICATION_JSON)
	public Response interruptTask(
		@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
		@PathParam("databaseId") String dbIdStr,
		@PathParam("spaTaskId") String spaTaskIdStr)
	{
		// Interrupts the task through SPATaskService.interruptTask, guarded by DB_SPA_ADMIN;
		// resumeTask below is its counterpart and has the same shape.
		long startTime = System.currentTimeMillis();
		try {
			setContext();
			TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
			PerfUtils.validateResourceId(spaTaskIdStr);
			Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
			PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(),
				targetDetails.getTargetName(), "DB_SPA_ADMIN");

			// The handler does not check the task's current status first; any rule about which
			// states may be interrupted is left to the service.
			SPATaskService.interruptTask(dbTargetCreds, targetDetails,
				Integer.parseInt(spaTaskIdStr));
			return Response.status(Response.Status.NO_CONTENT)
				.header("orcl-em-processing-time", System.currentTimeMillis() - startTime)
				.build();
		} catch (Throwable e) {
			return buildErrorResponse(e, MessageFormat.format(
				"[SPA [{0}]] POST spaTasks/{1}/actions/interrupt", dbIdStr, spaTaskIdStr));
		} finally {
			removeContext();
		}
	}

	/**
	 * Resumes a task through SPATaskService.resumeTask and returns 204 on success.
	 */
	@POST
	@Path("/spaTasks/{spaTaskId}/actions/resume")
	@Produces(MediaType.APPLICATION_JSON)
	public Response resumeTask(
		@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
		@PathParam("databaseId") String dbIdStr,
		@PathParam("spaTaskId") String spaTaskIdStr)
	{
		// Same validation order as the other action endpoints: database, task id, credentials,
		// privilege, then the service call.
		long startTime = System.currentTimeMillis();
		try {
			setContext();
			TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
			PerfUtils.validateResourceId(spaTaskIdStr);
			Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
			PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(),
				targetDetails.getTargetName(), "DB_SPA_ADMIN");

			// As with interrupt, status checks are left to the service and its exceptions become
			// error responses.
			SPATaskService.resumeTask(dbTargetCreds, targetDetails,
				Integer.parseInt(spaTaskIdStr));
			return Response.status(Response.Status.NO_CONTENT)
				.header("orcl-em-processing-time", System.currentTimeMillis() - startTime)
				.build();
		} catch (Throwable e) {
			return buildErrorResponse(e, MessageFormat.format(
				"[SPA [{0}]] POST spaTasks/{1}/actions/resume", dbIdStr, spaTaskIdStr));
		} finally {
			removeContext();
		}
	}

	// GET /databases/{databaseId}/spaTasks
	@GET
	@Path("/spaTasks")
	@Produces(MediaType.APPLICATION_JSON)
	public Response listTasks(
		@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
		@PathParam("databaseId") String dbIdStr,
		@QueryParam("page") Set<String> pageStrSet,
		@QueryParam("limit") @DefaultValue(LIMIT_DEFAULT) Set<String> limitStrSet,
		@QueryParam("taskTypeName") Set<String> itypeSet,
		@QueryParam("taskStatusName") Set<String> istatusSet,
		@QueryParam("nameOrDescriptionContains") Set<String> nameOrDescriptionContainsSet,
		@QueryParam("owner") Set<String> ownerStrSet,
		@QueryParam("timeUpdatedGreaterThanOrEqualTo") Set<String> timeUpdatedGTEStrSet,
		@QueryParam("timeUpdatedLessThanOrEqualTo") Set<String> timeUpdatedLTEStrSet,
		@QueryParam("sort") @DefaultValue(SORT_DEFAULT) Set<String> sortStrSet)
	{
		// Start time for the processing-time header added by generateResponseHeaders.
		long startTime = System.currentTimeMillis();
		try {
			setContext();
			TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
			Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
			PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(),
				targetDetails.getTargetName(), "DB_SPA_VIEW");

			// Each query parameter arrives as a Set so that repeated occurrences can be detected;
			// validateNoDuplicateParameters reduces each Set to one String, which is null when the
			// parameter is absent, as the null checks below rely on.
			String pageStr = PerfUtils.validateNoDuplicateParameters("page", pageStrSet);
			// Because of @DefaultValue, limitStr is "250" when the client sends no limit, so limit
			// is normally not null when it reaches Math.min below.
			String limitStr = PerfUtils.validateNoDuplicateParameters("limit", limitStrSet);
			String itype =  PerfUtils.validateNoDuplicateParameters("taskTypeName", itypeSet);
			String istatus =  PerfUtils.validateNoDuplicateParameters("taskStatusName", istatusSet);
			String nameOrDescriptionContains = 
				PerfUtils.validateNoDuplicateParameters(
				"nameOrDescriptionContains", nameOrDescriptionContainsSet);
			String owner =  PerfUtils.validateNoDuplicateParameters("owner", ownerStrSet);
			String timeUpdatedGTEStr =
				PerfUtils.validateNoDuplicateParameters(
				"timeUpdatedGreaterThanOrEqualTo", timeUpdatedGTEStrSet);
			String timeUpdatedLTEStr =
				PerfUtils.validateNoDuplicateParameters(
				"timeUpdatedLessThanOrEqualTo", timeUpdatedLTEStrSet);
			String sortStr =  PerfUtils.validateNoDuplicateParameters("sort", sortStrSet);

			// Converts the limit string to an Integer; the boolean argument is passed as true
			// here.
			Integer limit = PerfUtils.validateOptionalIntegerParameter("limit", limitStr, true);
			PerfUtils.validateOptionalParameter(
				"nameOrDescriptionContains", nameOrDescriptionContains);
			// Each optional filter is validated as a string first, then converted to its enum only
			// when present, so omitted filters stay null and impose no condition.
			PerfUtils.validateOptionalParameter("taskTypeName", itype);
			// An unknown type name is rejected by SPAUtils.validateTaskType instead of being
			// passed to the query.
			TaskType taskType = itype != null ? SPAUtils.validateTaskType(itype) : null;
			PerfUtils.validateOptionalParameter("taskStatusName", istatus);
			// The status filter follows the same path as the type filter, via
			// SPAUtils.validateTaskStatus.
			TaskStatus taskStatus = istatus != null ? SPAUtils.validateTaskStatus(istatus) : null;

			// Parses the sort string, such as the default "timeUpdated:desc"; the parsed sort is
			// used both for the query and for building the next page token.
			TaskSort.Sort sort = new TaskSort.Sort(sortStr);
			// No page parameter means the first page; otherwise the opaque token from an earlier
			// response is parsed back into a TaskPage.
			TaskPage page = pageStr != null ? new TaskPage(pageStr) : null;

			// Both time bounds are optional and parsed independently; validateTimeRange then
			// checks them together, so a lower bound after the upper one can be rejected before
			// any query runs.
			Instant timeUpdatedGTE = PerfUtils.validateOptionalTimeParameter(
				"timeUpdatedGreaterThanOrEqualTo", timeUpdatedGTEStr);
			Instant timeUpdatedLTE = PerfUtils.validateOptionalTimeParameter(
				"timeUpdatedLessThanOrEqualTo", timeUpdatedLTEStr);
			PerfUtils.validateTimeRange(
				"timeUpdatedGreaterThanOrEqualTo", timeUpdatedGTE,
				"timeUpdatedLessThanOrEqualTo", timeUpdatedLTE);

			// get number dictated by limit + 1: to know if there is another page
			// limit is capped at LIMIT_MAX, by default 250
			Integer maxLimit = Math.min(LIMIT_MAX, limit);
			// Requests maxLimit + 1 rows: with limit=250 the service is asked for up to 251 tasks,
			// and a 251st row only signals that more data exists.
			List<SPATaskSummary> items =
				SPATaskService.listTasks(dbTargetCreds, targetDetails,
					page, maxLimit + 1, taskType, taskStatus, nameOrDescriptionContains,
					owner, timeUpdatedGTE, timeUpdatedLTE, sort);


			// Stays null on the last page, so the collection tells the client there is nothing
			// more to fetch.
			String nextPageToken = null;
			// if there is next page, return collection with page token
			// and remove last element
			if (items.size() > maxLimit) {
				// The extra row must be removed before reading the last item, otherwise the token
				// would point past a task the client never received and that task would be skipped
				// on the next page.
				items.remove(items.size() - 1);
				// The last task actually returned anchors the next page; its sort key values are
				// what the token carries forward.
				SPATaskSummary lastItem = items.get(items.size() - 1);
				// the next page token is built from the sort
				// and the last item returned in this page
				TaskPage nextPage = new TaskPage(sort, lastItem);
				nextPageToken = nextPage.getNextPage();
			}
			// The (possibly trimmed) list and the token are wrapped together so the client
			// receives both in one body.
			return buildSuccessResponse(
				new SPATaskCollection(items, nextPageToken),
				generateResponseHeaders(startTime));
		} catch (Throwable e) {
			// Validation failures from any of the checks above end up here as well and are
			// returned through buildErrorResponse.
			return buildErrorResponse(e,
				MessageFormat.format("[SPA [{0}]] GET spaTasks", dbIdStr));
		} finally {
			removeContext();
		}
	}

	// POST /databases/{databaseId}/spaTasks/actions/summarizeLatestComparison
	@POST
	@Path("/spaTasks/actions/summarizeLatestComparison")
	@Produces(MediaType.APPLICATION_JSON)
	public Response summarizeLatestComparison(
		@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
		@PathParam("databaseId") String dbIdStr,
		@QueryParam("taskTypeName") Set<String> itypeSet,
		@QueryParam("timeUpdatedGreaterThanOrEqualTo") Set<String> timeUpdatedGTEStrSet,
		@QueryParam("timeUpdatedLessThanOrEqualTo") Set<String> timeUpdatedLTEStrSet)
	{
		long startTime = System.currentTimeMillis();
		try {
			setContext();
			TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
			Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
			PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(),
				targetDetails.getTargetName(), "DB_SPA_VIEW");

			// Only the three filters are accepted; there is no paging because a single summary
			// object is returned.
			String itype =  PerfUtils.validateNoDuplicateParameters("taskTypeName", itypeSet);
			String timeUpdatedGTEStr =
				PerfUtils.validateNoDuplicateParameters(
				"timeUpdatedGreaterThanOrEqualTo", timeUpdatedGTEStrSet);
			String timeUpdatedLTEStr =
				PerfUtils.validateNoDuplicateParameters(
				"timeUpdatedLessThanOrEqualTo", timeUpdatedLTEStrSet);


			// The type filter is optional; when omitted, taskType stays null and the summary
			// covers all task types.
			PerfUtils.validateOptionalParameter("taskTypeName", itype);
			TaskType taskType = itype != null ? SPAUtils.validateTaskType(itype) : null;
			Instant timeUpdatedGTE = PerfUtils.validateOptionalTimeParameter(
				"timeUpdatedGreaterThanOrEqualTo", timeUpdatedGTEStr);
			Instant timeUpdatedLTE = PerfUtils.validateOptionalTimeParameter(
				"timeUpdatedLessThanOrEqualTo", timeUpdatedLTEStr);

			// The range check runs after both bounds are parsed, since either may be null and only
			// a pair with both present can be inconsistent.
			PerfUtils.validateTimeRange("timeUpdatedGreaterThanOrEqualTo", timeUpdatedGTE,
				"timeUpdatedLessThanOrEqualTo", timeUpdatedLTE);

			// The service returns an Optional, so an empty result is a normal outcome rather than
			// an exception.
			Optional<SummarizeLatestComparisonDetails> opSummary =
				SPATaskService.summarizeLatestComparison(dbTargetCreds, 
					targetDetails, taskType, timeUpdatedGTE, timeUpdatedLTE);
			// nothing to summarize: a 204 no content response is returned
			if (!opSummary.isPresent()) {
				return Response.status(Response.Status.NO_CONTENT)
					.header("orcl-em-processing-time",
					System.currentTimeMillis() - startTime)
					.build();
			}
			// Present only when the service found a comparison within the filters.
			SummarizeLatestComparisonDetails summary = opSummary.get();
			return buildSuccessResponse(summary, generateResponseHeaders(startTime));
		} catch(Throwable e) {
			// The log label says GET although the endpoint is mapped to POST; it only affects the
			// text passed to buildErrorResponse.
			return buildErrorResponse(e, MessageFormat.format(
				"[SPA [{0}]] GET spaTasks/actions/summarizeLatestComparison", dbIdStr));
		} finally {
			removeContext();
		}
	}
	// POST /databases/{databaseId}/spaTasks/actions/summarizeByType
	@POST
	@Path("/spaTasks/actions/summarizeByType")
	@Produces(MediaType.APPLICATION_JSON)
	public Response summarizeTasksByType(
		@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
		@PathParam("databaseId") String dbIdStr,
		@QueryParam("taskTypeName") Set<String> itypeSet,
		@QueryParam("timeUpdatedGreaterThanOrEqualTo") Set<String> timeUpdatedGTEStrSet,
		@QueryParam("timeUpdatedLessThanOrEqualTo") Set<String> timeUpdatedLTEStrSet)
	{
		long startTime = System.currentTimeMillis();
		try {
			setContext();
			TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
			Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
			PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(),
				targetDetails.getTargetName(), "DB_SPA_VIEW");

			String itype =  PerfUtils.validateNoDuplicateParameters("taskTypeName", itypeSet);
			String timeUpdatedGTEStr =
				PerfUtils.validateNoDuplicateParameters(
				"timeUpdatedGreaterThanOrEqualTo", timeUpdatedGTEStrSet);
			String timeUpdatedLTEStr =
				PerfUtils.validateNoDuplicateParameters(
				"timeUpdatedLessThanOrEqualTo", timeUpdatedLTEStrSet);

			// Parameter handling is the same as in summarizeLatestComparison: one value per
			// filter, enum conversion only when present, then the time-range check.
			PerfUtils.validateOptionalParameter("taskTypeName", itype);
			TaskType taskType = itype != null ? SPAUtils.validateTaskType(itype) : null;
			Instant timeUpdatedGTE = PerfUtils.validateOptionalTimeParameter(
				"timeUpdatedGreaterThanOrEqualTo", timeUpdatedGTEStr);
			Instant timeUpdatedLTE = PerfUtils.validateOptionalTimeParameter(
				"timeUpdatedLessThanOrEqualTo", timeUpdatedLTEStr);
			PerfUtils.validateTimeRange(
				"timeUpdatedGreaterThanOrEqualTo", timeUpdatedGTE,
				"timeUpdatedLessThanOrEqualTo", timeUpdatedLTE);

			// The service builds the grouped counts; this handler only validates and wraps the
			// result.
			SummarizeByDetails spaSummary =
				SPATaskService.summarizeTasksByType(
					dbTargetCreds, targetDetails, taskType, timeUpdatedGTE, timeUpdatedLTE);
			return buildSuccessResponse(spaSummary, generateResponseHeaders(startTime));
		} catch(Throwable e) {
			return buildErrorResponse(e, MessageFormat.format(
				"[SPA [{0}]] GET spaTasks/actions/summarizeByType", dbIdStr));
		} finally {
			removeContext();
		}
	}

	// POST /databases/{databaseId}/spaTasks/actions/summarizeByStatus
	@POST
	@Path("/spaTasks/actions/summarizeByStatus")
	@Produces(MediaType.APPLICATION_JSON)
	public Response summarizeTasksByStatus(
		@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
		@PathParam("databaseId") String dbIdStr,
		@QueryParam("taskTypeName") Set<String> itypeSet,
		@QueryParam("timeUpdatedGreaterThanOrEqualTo") Set<String> timeUpdatedGTEStrSet,
		@QueryParam("timeUpdatedLessThanOrEqualTo") Set<String> timeUpdatedLTEStrSet)  {
		long startTime = System.currentTimeMillis();
		try {
			setContext();
			TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
			Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
			PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(),
				targetDetails.getTargetName(), "DB_SPA_VIEW");


			String itype =  PerfUtils.validateNoDuplicateParameters("taskTypeName", itypeSet);
			String timeUpdatedGTEStr =
				PerfUtils.validateNoDuplicateParameters(
				"timeUpdatedGreaterThanOrEqualTo", timeUpdatedGTEStrSet);
			String timeUpdatedLTEStr =
				PerfUtils.validateNoDuplicateParameters(
				"timeUpdatedLessThanOrEqualTo", timeUpdatedLTEStrSet);


			// A task type filter here narrows which tasks are grouped by status; it is not a
			// grouping key.
			PerfUtils.validateOptionalParameter("taskTypeName", itype);
			TaskType taskType = itype != null ? SPAUtils.validateTaskType(itype) : null;
			Instant timeUpdatedGTE =
				PerfUtils.validateOptionalTimeParameter("timeUpdatedGreaterThanOrEqualTo", timeUpdatedGTEStr);
			Instant timeUpdatedLTE =
				PerfUtils.validateOptionalTimeParameter("timeUpdatedLessThanOrEqualTo", timeUpdatedLTEStr);
			PerfUtils.validateTimeRange(
				"timeUpdatedGreaterThanOrEqualTo", timeUpdatedGTE,
				"timeUpdatedLessThanOrEqualTo", timeUpdatedLTE);

			// A SummarizeByDetails is returned directly without an Optional, so an empty grouping
			// reaches the client as whatever the service puts in that object.
			SummarizeByDetails spaSummary =
				SPATaskService.summarizeTasksByStatus(
					dbTargetCreds, targetDetails, taskType, timeUpdatedGTE, timeUpdatedLTE);
					
			return buildSuccessResponse(spaSummary, generateResponseHeaders(startTime));
		} catch(Throwable e) {
			return buildErrorResponse(e, MessageFormat.format(
				"[SPA [{0}]] GET spaTasks/actions/summarizeByStatus", dbIdStr));
		} finally {
			removeContext();
		}
	}


	// POST /databases/{databaseId}/spaTasks/{spaTaskId}/trials
	@POST
	@Path("/spaTasks/{spaTaskId}/trials")
	@Produces(MediaType.APPLICATION_JSON)
	public Response createTrial(
		@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
		@PathParam("databaseId") String dbIdStr,
		@PathParam("spaTaskId") String spaTaskIdStr,
		CreateTrialDetails createTrialDetails)
	{
		long startTime = System.currentTimeMillis();
		try {
			setContext();
			TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
			// Unlike getTask, credentials are built before the task id is validated; either
			// failure still ends in buildErrorResponse.
			Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
			PerfUtils.validateResourceId(spaTaskIdStr);
			// The body is checked for null before createTrialDetails.validate() so that a missing
			// body gives a validation error and not a null dereference.
			PerfUtils.validateRequiredParameter("requestBody", createTrialDetails);
			PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(),
				targetDetails.getTargetName(), "DB_SPA_ADMIN");

			// Validation of the body's own fields happens after the privilege check, so a caller
			// without DB_SPA_ADMIN is refused before their input is inspected.
			createTrialDetails.validate();
			SPATaskExecutionService.createTrial(dbTargetCreds, targetDetails,
				Integer.parseInt(spaTaskIdStr), createTrialDetails);
			// 202 rather than 200 or 204: the handler returns once the service call returns and
			// does not report the trial's outcome.
			return Response.status(Response.Status.ACCEPTED)
				.header("orcl-em-processing-time",
				System.currentTimeMillis() - startTime)
				.build();
		} catch(Throwable  e) {
			return buildErrorResponse(e, MessageFormat.format(
				"[SPA [{0}]] POST spaTasks/{1}/trials", dbIdStr, spaTaskIdStr));
		} finally {
			removeContext();
		}
	}

	// POST		/databases/{databaseId}/spaTasks/{spaTaskId}/comparisons
	@POST
	@Path("/spaTasks/{spaTaskId}/comparisons")
	@Produces(MediaType.APPLICATION_JSON)
	public Response createComparison(
		@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
		@PathParam("databaseId") String dbIdStr,
		@PathParam("spaTaskId") String spaTaskIdStr,
		CreateComparisonDetails createComparisonDetails)
	{
		long startTime = System.currentTimeMillis();
		try {
			setContext();
			TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
			Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
			PerfUtils.validateResourceId(spaTaskIdStr);
			PerfUtils.validateRequiredParameter("requestBody", createComparisonDetails);
			PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(),
				targetDetails.getTargetName(), "DB_SPA_ADMIN");

			// Field-level checks on the comparison request, such as which trials to compare, are
			// done by the body's own validate method.
			createComparisonDetails.validate();
			// The trial ids to compare travel inside createComparisonDetails; only the task id
			// comes from the path.
			SPATaskExecutionService.createComparison(dbTargetCreds,
				targetDetails, Integer.parseInt(spaTaskIdStr), createComparisonDetails);
			return Response.status(Response.Status.ACCEPTED)
				.header("orcl-em-processing-time", System.currentTimeMillis() - startTime)
				.build();
		} catch (Throwable e) {
			return buildErrorResponse(e, MessageFormat.format(
				"[SPA [{0}]] POST spaTasks/{1}/comparisons", dbIdStr, spaTaskIdStr));
		} finally {
			removeContext();
		}
	}

	// GET		/databases/{databaseId}/spaTasks/{spaTaskId}/trials
	@GET
	@Path("/spaTasks/{spaTaskId}/trials")
	@Produces(MediaType.APPLICATION_JSON)
	public Response listTrials(
		@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
		@PathParam("databaseId") String dbIdStr,
		@PathParam("spaTaskId") String spaTaskIdStr)
	{
		long startTime = System.currentTimeMillis();
		try {
			setContext();
			TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
			Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
			PerfUtils.validateResourceId(spaTaskIdStr);
			PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(),
				targetDetails.getTargetName(), "DB_SPA_VIEW");

			// An unknown task id is handled by the service, either as an empty list or an
			// exception; this handler adds no existence check.
			List<SPAExecSummary> items = 
				SPATaskExecutionService.listTrials(dbTargetCreds,
				targetDetails, Integer.parseInt(spaTaskIdStr));
			// no pagination
			return buildSuccessResponse(
				new SPAExecCollection(items), generateResponseHeaders(startTime));
		} catch(Throwable e) {
			return buildErrorResponse(e, MessageFormat.format(
				"[SPA [{0}]] GET spaTasks/{1}/trials", dbIdStr, spaTaskIdStr));
		} finally {
			removeContext();
		}
	}

	// GET		/databases/{databaseId}/spaTasks/{spaTaskId}/trials/<{trialId}>/params
	// Query the execution parameters of a trial
	@GET
	@Path("/spaTasks/{spaTaskId}/trials/{trialId}/params")
	@Produces(MediaType.APPLICATION_JSON)
	public Response listTrialParams(
		@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
		@PathParam("databaseId") String dbIdStr,
		@PathParam("spaTaskId") String spaTaskIdStr,
		@PathParam("trialId") String trialIdStr)
	{
		long startTime = System.currentTimeMillis();
		try {
			setContext();
			TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
			Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
			PerfUtils.validateResourceId(spaTaskIdStr);
			// Both ids must pass validateResourceId before either is parsed, so a bad trial id
			// fails even when the task id is valid.
			PerfUtils.validateResourceId(trialIdStr);
			PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(),
				targetDetails.getTargetName(), "DB_SPA_VIEW");

			// The trial id is passed in the same position that listComparisonParams uses for the
			// comparison id.
			List<SPAExecParamSummary> items =
				SPATaskExecutionService.listExecParams(dbTargetCreds, targetDetails,
				Integer.parseInt(spaTaskIdStr),
				Integer.parseInt(trialIdStr), true);
			return buildSuccessResponse(
				new SPAExecParamCollection(items), generateResponseHeaders(startTime));
		} catch(Throwable e) {
			return buildErrorResponse(e, MessageFormat.format(
				"[SPA [{0}]] GET spaTasks/{1}/trials/{2}/params",
				dbIdStr, spaTaskIdStr, trialIdStr));
		} finally {
			removeContext();
		}
	}

	// POST /databases/{databaseId}/spaTasks/{spaTaskId}/trials/<{trialId}>/actions/createLike
	@POST
	@Path("/spaTasks/{spaTaskId}/trials/{trialId}/actions/createLike")
	@Produces(MediaType.APPLICATION_JSON)
	public Response createLikeTrial(
			@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
			@PathParam("databaseId") String dbIdStr,
			@PathParam("spaTaskId") String spaTaskIdStr,
			@PathParam("trialId") String trialIdStr)
	{
		long startTime = System.currentTimeMillis();
		try {
			setContext();
			TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
			Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
			PerfUtils.validateResourceId(spaTaskIdStr);
			PerfUtils.validateResourceId(trialIdStr);
			PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(),
				targetDetails.getTargetName(), "DB_SPA_VIEW");

			// The service reads the named trial of the named task and returns the derived object,
			// which is sent back as the response body.
			SPATrialCreateLike createLike =
				SPATaskExecutionService.createLikeTrial(dbTargetCreds, targetDetails,
				Integer.parseInt(spaTaskIdStr),
				Integer.parseInt(trialIdStr));
			return buildSuccessResponse(createLike, generateResponseHeaders(startTime));
		} catch(Throwable e) {
			return buildErrorResponse(e, MessageFormat.format(
				"[SPA [{0}]] GET spaTasks/{1}/trials/{2}/actions/createLike",
				dbIdStr, spaTaskIdStr, trialIdStr));
		} finally {
			removeContext();
		}
	}


	// GET		/databases/{databaseId}/spaTasks/{spaTaskId}/comparisons/<{comparisonId}>/report
	@GET
	@Path("/spaTasks/{spaTaskId}/comparisons/{comparisonId}/report")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getComparisonReport(
		@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
		@PathParam("databaseId") String dbIdStr,
		@PathParam("spaTaskId") String spaTaskIdStr,
		@PathParam("comparisonId") String comparisonIdStr,
		@QueryParam("metricName") Set<String> metricNameSet)
	{
		long startTime = System.currentTimeMillis();
		try {
			setContext();
			TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
			Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
			PerfUtils.validateResourceId(spaTaskIdStr);
			PerfUtils.validateResourceId(comparisonIdStr);
			PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(),
				targetDetails.getTargetName(), "DB_SPA_VIEW");

			// metricName is the only query parameter; when omitted it stays null and the service
			// receives no metric restriction.
			String metricName = PerfUtils.validateNoDuplicateParameters("metricName", metricNameSet);
			PerfUtils.validateOptionalParameter("metricName", metricName);

			// The task and comparison ids are parsed here, after both passed validateResourceId
			// above.
			ComparisonReport report
				= SPATaskExecutionService.getComparisonReport(dbTargetCreds, targetDetails,
				Integer.parseInt(spaTaskIdStr), Integer.parseInt(comparisonIdStr),
				metricName);
			return buildSuccessResponse(report, generateResponseHeaders(startTime));
		} catch(Throwable e) {
			return buildErrorResponse(e, MessageFormat.format(
				"[SPA [{0}]] GET spaTasks/{1}/comparisons/{2}/report",
				dbIdStr, spaTaskIdStr, comparisonIdStr));
		} finally {
			removeContext();
		}
	}

	// GET		/databases/{databaseId}/spaTasks/{spaTaskId}/comparisons/<{comparisonId}>/sqlReport
	@GET
	@Path("/spaTasks/{spaTaskId}/comparisons/{comparisonId}/sqlReport")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getSqlComparisonReport(
		@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
		@PathParam("databaseId") String dbIdStr,
		@PathParam("spaTaskId") String spaTaskIdStr,
		@PathParam("comparisonId") String comparisonIdStr,
		@QueryParam("objectId") Set<String> objectIdSet,
		@QueryParam("sqlId") Set<String> sqlIdSet,
		@QueryParam("metricName") Set<String> metricNameSet)
	{
		long startTime = System.currentTimeMillis();
		try {
			setContext();
			TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
			Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
			PerfUtils.validateResourceId(spaTaskIdStr);
			PerfUtils.validateResourceId(comparisonIdStr);
			PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(),
				targetDetails.getTargetName(), "DB_SPA_VIEW");

			// objectId and sqlId are reduced to single values but, unlike metricName, are not
			// passed through validateOptionalParameter; they go to the service as given, possibly
			// null.
			String objectId = PerfUtils.validateNoDuplicateParameters("objectId", objectIdSet);
			String sqlId = PerfUtils.validateNoDuplicateParameters("sqlId", sqlIdSet);
			String metricName = PerfUtils.validateNoDuplicateParameters("metricName", metricNameSet);

			PerfUtils.validateOptionalParameter("metricName", metricName);

			// Reuses the ComparisonReport type of getComparisonReport, so both report endpoints
			// return the same shape.
			ComparisonReport report =
				SPATaskExecutionService.getSqlComparisonReport(dbTargetCreds, targetDetails,
				Integer.parseInt(spaTaskIdStr), Integer.parseInt(comparisonIdStr),
				objectId, sqlId, metricName);
			return buildSuccessResponse(report, generateResponseHeaders(startTime));
		} catch(Throwable e) {
			return buildErrorResponse(e, MessageFormat.format(
				"[SPA [{0}]] GET spaTasks/{1}/comparisons/{2}/sqlReport",
				dbIdStr, spaTaskIdStr, comparisonIdStr));
		} finally {
			removeContext();
		}
	}

	// GET		/databases/{databaseId}/spaTasks/{spaTaskId}/comparisons/<{comparisonId}>/params
	@GET
	@Path("/spaTasks/{spaTaskId}/comparisons/{comparisonId}/params")
	@Produces(MediaType.APPLICATION_JSON)
	public Response listComparisonParams(
		@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
		@PathParam("databaseId") String dbIdStr,
		@PathParam("spaTaskId") String spaTaskIdStr,
		@PathParam("comparisonId") String comparisonIdStr)
	{
		long startTime = System.currentTimeMillis();
		try {
			setContext();
			TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
			Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
			PerfUtils.validateResourceId(spaTaskIdStr);
			PerfUtils.validateResourceId(comparisonIdStr);
			PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(),
				targetDetails.getTargetName(), "DB_SPA_VIEW");

			// The comparison id is passed in the position that listTrialParams uses for the trial
			// id; the boolean tells the service which kind of execution it is.
			List<SPAExecParamSummary> items =
				SPATaskExecutionService.listExecParams(dbTargetCreds,
				targetDetails, Integer.parseInt(spaTaskIdStr),
				Integer.parseInt(comparisonIdStr), false);

			return buildSuccessResponse(
				new SPAExecParamCollection(items), generateResponseHeaders(startTime));
		} catch(Throwable e) {
			return buildErrorResponse(e, MessageFormat.format(
				"[SPA [{0}]] GET spaTasks/{1}/comparisons/{2}/params",
				dbIdStr, spaTaskIdStr, comparisonIdStr));
		} finally {
			removeContext();
		}
	}

	// POST	/databases/{databaseId}/spaTasks/{spaTaskId}/comparisons/<{referenceTrialId},{changedTrialId}>/actions/createLike

	@POST
	@Path("/spaTasks/{spaTaskId}/comparisons/{referenceTrialId},{changedTrialId}/actions/createLike")
	@Produces(MediaType.APPLICATION_JSON)
	public Response createLikeComparison(
		@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
		@PathParam("databaseId") String dbIdStr,
		@PathParam("spaTaskId") String spaTaskIdStr,
		@PathParam("referenceTrialId") String referenceTrialIdStr,
		@PathParam("changedTrialId") String changedTrialIdStr)
	{
		long startTime = System.currentTimeMillis();
		try {
			setContext();
			TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
			Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
			// All three ids are validated before any is parsed, so a single bad id rejects the
			// whole request.
			PerfUtils.validateResourceId(spaTaskIdStr);
			PerfUtils.validateResourceId(referenceTrialIdStr);
			PerfUtils.validateResourceId(changedTrialIdStr);
			PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(),
				targetDetails.getTargetName(), "DB_SPA_VIEW");

			// Reference and changed trial ids are passed in that order, matching their order in
			// the path.
			SPAComparisonCreateLike createLikeDefaults =
				SPATaskExecutionService.createLikeComparison(dbTargetCreds, targetDetails,
				Integer.parseInt(spaTaskIdStr), Integer.parseInt(referenceTrialIdStr),
				Integer.parseInt(changedTrialIdStr));
			return buildSuccessResponse(createLikeDefaults, generateResponseHeaders(startTime));
		} catch(Throwable e) {
			return buildErrorResponse(e, MessageFormat.format(
				"[SPA [{0}]] GET /spaTasks/{1}/comparisons/{2},{3}/actions/createLike",
				dbIdStr, spaTaskIdStr, referenceTrialIdStr, changedTrialIdStr));
		} finally {
			removeContext();
		}
	}

	// GET /databases/{databaseId}/spaTasks/{spaTaskId}/jobs
	@GET
	@Path("/spaTasks/{spaTaskId}/jobs")
	@Produces(MediaType.APPLICATION_JSON)
	public Response listTaskJobs(
		@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
		@PathParam("databaseId") String dbIdStr,
		@PathParam("spaTaskId") String spaTaskIdStr,
		@QueryParam("jobStatusName") Set<String> istatusSet)
	{
		long startTime = System.currentTimeMillis();
		try {
			setContext();
			TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
			Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
			PerfUtils.validateResourceId(spaTaskIdStr);
			PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(),
				targetDetails.getTargetName(), "DB_SPA_VIEW");

			// Unlike the task filters, the job status is not converted to an enum; the validated
			// string goes to the service unchanged.
			String istatus =  PerfUtils.validateNoDuplicateParameters("jobStatusName", istatusSet);
			PerfUtils.validateOptionalParameter("jobStatusName", istatus);

			// Jobs are listed through SPATaskService rather than SPATaskDataService, which handles
			// single-job get, edit and drop.
			List<SPAJobSummary> items =
				SPATaskService.listJobs(dbTargetCreds, targetDetails,
					Integer.parseInt(spaTaskIdStr), istatus);

			return buildSuccessResponse(
				new SPAJobCollection(items), generateResponseHeaders(startTime));
		} catch (Throwable e) {
			return buildErrorResponse(e, MessageFormat.format(
				"[SPA [{0}]] GET spaTasks/{1}/jobs", dbIdStr, spaTaskIdStr));
		} finally {
			removeContext();
		}
	}

	// GET /databases/{databaseId}/spaTaskTypes Lists the supported SPA task types.
	@GET
	@Path("/spaTaskTypes")
	@Produces(MediaType.APPLICATION_JSON)
	public Response listTaskTypes(
		@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
		@PathParam("databaseId") String dbIdStr)
	{
		long startTime = System.currentTimeMillis();
		try {
			setContext();
			TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
			Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
			PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(),
				targetDetails.getTargetName(), "DB_SPA_VIEW");

			// No filters or paging: the whole list is wrapped in SPATaskTypeCollection.
			List<SPATaskTypeSummary> items =
				SPATaskMetadataService.listTaskTypes(dbTargetCreds, targetDetails);

			return buildSuccessResponse(
				new SPATaskTypeCollection(items), generateResponseHeaders(startTime));
		} catch (Throwable e) {
			return buildErrorResponse(e, MessageFormat.format("[SPA [{0}]] GET spaTaskTypes", dbIdStr));
		} finally {
			removeContext();
		}
	}

	// GET /databases/{databaseId}/spaStatuses Lists the supported SPA statuses.
	@GET
	@Path("/spaStatuses")
	@Produces(MediaType.APPLICATION_JSON)
	public Response listStatuses(
		@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
		@PathParam("databaseId") String dbIdStr)
	{
		long startTime = System.currentTimeMillis();
		try {
			setContext();
			TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
			Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
			PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(),
				targetDetails.getTargetName(), "DB_SPA_VIEW");

			// As with task types, the service decides the contents; this handler adds only
			// validation and wrapping.
			List<SPAStatusSummary> items =
				SPATaskMetadataService.listStatuses(dbTargetCreds, targetDetails);
			return buildSuccessResponse(
				new SPAStatusCollection(items), generateResponseHeaders(startTime));
		} catch (Throwable e) {
			return buildErrorResponse(e, MessageFormat.format(
				"[SPA [{0}]] GET spaStatuses", dbIdStr));
		} finally {
			removeContext();
		}
	}

	// GET	/databases/{databaseId}/spaExecTypes
	// Lists the supported SPA execution types.

	@GET
	@Path("/spaExecTypes")
	@Produces(MediaType.APPLICATION_JSON)
	public Response listExecTypes(
		@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
		@PathParam("databaseId") String dbIdStr)
	{
		long startTime = System.currentTimeMillis();
		try {
			setContext();
			TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
			Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
			PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(),
				targetDetails.getTargetName(), "DB_SPA_VIEW");

			// Delegates to SPATaskMetadataService.listExecTypes with no arguments beyond the
			// target.
			List<SPAExecTypeSummary> items =
				SPATaskMetadataService.listExecTypes(dbTargetCreds, targetDetails);

			return buildSuccessResponse(
				new SPAExecTypeCollection(items), generateResponseHeaders(startTime));
		} catch (Throwable e) {
			return buildErrorResponse(e, MessageFormat.format("[SPA [{0}]] GET spaExecTypes", dbIdStr));
		} finally {
			removeContext();
		}
	}

	// GET /databases/{databaseId}/spaExecParams
	// Lists the available execution parameters.
	@GET
	@Path("/spaExecParams")
	@Produces(MediaType.APPLICATION_JSON)
	public Response listExecParams(
		@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
		@PathParam("databaseId") String dbIdStr)
	{
		long startTime = System.currentTimeMillis();
		try {
			setContext();
			TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
			Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
			PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(),
				targetDetails.getTargetName(), "DB_SPA_VIEW");

			// Same result type, SPAExecParamSummary, as the per-execution lists, but produced by
			// SPATaskMetadataService.
			List<SPAExecParamSummary> items =
				SPATaskMetadataService.listExecParams(dbTargetCreds, targetDetails);
			return buildSuccessResponse(
				new SPAExecParamCollection(items), generateResponseHeaders(startTime));
		} catch (Throwable e) {
			return buildErrorResponse(e, MessageFormat.format("[SPA [{0}]] GET spaExecParams", dbIdStr));
		} finally {
			removeContext();
		}
	}

	// GET /databases/{databaseId}/spaMetrics
	@GET
	@Path("/spaMetrics")
	@Produces(MediaType.APPLICATION_JSON)
	public Response listMetrics(
		@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
		@PathParam("databaseId") String dbIdStr,
		@QueryParam("execTypeName") Set<String> iexecTypeSet)
	{
		long startTime = System.currentTimeMillis();
		try {
			setContext();
			TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
			Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
			PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(),
				targetDetails.getTargetName(), "DB_SPA_VIEW");

			// Reduces the execTypeName query to one value before converting it.
			String iexecType =
				PerfUtils.validateNoDuplicateParameters("execTypeName", iexecTypeSet);
			PerfUtils.validateOptionalParameter("execTypeName", iexecType);
			// The string is converted through SPAUtils.validateExecutionType only when present, so
			// an omitted filter reaches the service as null.
			ExecutionType execType =
				iexecType != null ? SPAUtils.validateExecutionType(iexecType) : null;

			List<SPAMetricSummary> items =
				SPATaskMetadataService.listMetrics(dbTargetCreds, targetDetails, execType);

			return buildSuccessResponse(
				new SPAMetricCollection(items), generateResponseHeaders(startTime));
		} catch (Throwable e) {
			return buildErrorResponse(e, MessageFormat.format("[SPA [{0}]] GET spaMetrics", dbIdStr));
		} finally {
			removeContext();
		}
	}


	// GET /databases/{databaseId}/spaInitParams
	@GET
	@Path("/spaInitParams")
	@Produces(MediaType.APPLICATION_JSON)
	public Response listInitParams(
		@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
		@PathParam("databaseId") String dbIdStr)
	{
		long startTime = System.currentTimeMillis();
		try {
			setContext();
			TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
			Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
			// Requires DB_PARAMETER_ADMIN to perform this operation.

			PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(),
				targetDetails.getTargetName(), "DB_PARAMETER_ADMIN");

			// Only the target and credentials are passed; the handler takes no filter for this
			// list.
			List<SPAInitParamSummary> items =
				SPATaskDataService.listInitParams(dbTargetCreds, targetDetails);
			return buildSuccessResponse(
				new SPAInitParamCollection(items), generateResponseHeaders(startTime));
		} catch (Throwable e) {
			return buildErrorResponse(e, MessageFormat.format("[SPA [{0}]] GET spaInitParams", dbIdStr));
		} finally {
			removeContext();
		}
	}

	// POST /databases/{databaseId}/spaDbLinks Creates a new database link.
	@POST
	@Path("/spaDbLinks")
	@Produces(MediaType.APPLICATION_JSON)
	public Response createDbLink(
		@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
		@PathParam("databaseId") String dbIdStr,
		CreateSPADbLinkDetails createDbLinkDetails)
	{
		long startTime = System.currentTimeMillis();
		try {
			setContext();
			TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
			Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);

			// The body null check comes before createDbLinkDetails.validate(), which would
			// otherwise run on a null reference.
			PerfUtils.validateRequiredParameter("requestBody", createDbLinkDetails);
			// Database link creation is guarded by DB_DBLINK_ADMIN, separate from the SPA
			// privileges.
			PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(),
				targetDetails.getTargetName(), "DB_DBLINK_ADMIN");

			// Body fields are validated only after the privilege check passes.
			createDbLinkDetails.validate();
			// Unlike createTask, the new link is not read back, so the client gets no description
			// of it.
			SPATaskDataService.createDbLink(dbTargetCreds, targetDetails, createDbLinkDetails);
			// no content
			return Response.status(Response.Status.NO_CONTENT)
				.header("orcl-em-processing-time", System.currentTimeMillis() - startTime)
				.build();
		} catch (Throwable e) {
			return buildErrorResponse(e, MessageFormat.format("[SPA [{0}]] POST spaDbLinks", dbIdStr));
		} finally {
			removeContext();
		}
	}

	/**
	 * Lists database links for the target; this read requires DB_DBLINK_VIEW.
	 */
	@GET
	@Path("/spaDbLinks")
	@Produces(MediaType.APPLICATION_JSON)
	public Response listDbLinks(
		@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
		@PathParam("databaseId") String dbIdStr)
	{
		long startTime = System.currentTimeMillis();
		try {
			setContext();
			TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
			Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
			PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(),
				targetDetails.getTargetName(), "DB_DBLINK_VIEW");

			// The whole list is returned in SPADbLinkCollection without paging.
			List<SPADbLinkSummary> items =
				SPATaskDataService.listDbLinks(dbTargetCreds, targetDetails);
			return buildSuccessResponse(
				new SPADbLinkCollection(items), generateResponseHeaders(startTime));
		} catch (Throwable e) {
			return buildErrorResponse(e, MessageFormat.format("[SPA [{0}]] GET spaDbLinks", dbIdStr));
		} finally {
			removeContext();
		}
	}

	// DELETE	/databases/{databaseId}/spaJobs/<{owner},{jobName}>
	@DELETE
	@Path("/spaJobs/{owner},{jobName}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response dropJob(
		@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
		@PathParam("databaseId") String dbIdStr,
		@PathParam("owner") String owner,
		@PathParam("jobName") String jobName)
	{
		long startTime = System.currentTimeMillis();
		try {
			setContext();
			TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
			Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);

			// Owner and job name are required path values; an empty segment is rejected here
			// before the privilege check.
			PerfUtils.validateRequiredParameter("owner", owner);
			PerfUtils.validateRequiredParameter("jobName", jobName);
			PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(),
				targetDetails.getTargetName(), "DB_SPA_ADMIN");


			// Both parts of the key are passed to the service exactly as they appear in the path.
			SPATaskDataService.dropJob(dbTargetCreds, targetDetails, owner, jobName);
			// no content
			return Response.status(Response.Status.NO_CONTENT)
				.header("orcl-em-processing-time", System.currentTimeMillis() - startTime)
				.build();
		} catch (Throwable e) {
			return buildErrorResponse(e, MessageFormat.format(
				"[SPA [{0}]] DELETE spaJobs/{1},{2}", dbIdStr, owner, jobName));
		} finally {
			removeContext();
		}
	}

	// PUT /databases/{databaseId}/spaJobs/<{owner},{jobName}>
	@PUT
	@Path("/spaJobs/{owner},{jobName}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response editJob(
		@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
		@PathParam("databaseId") String dbIdStr,
		@PathParam("owner") String owner,
		@PathParam("jobName") String jobName,
		UpdateSPAJobDetails job)
	{
		long startTime = System.currentTimeMillis();
		try {
			setContext();
			TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
			Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
			
			PerfUtils.validateRequiredParameter("owner", owner);
			PerfUtils.validateRequiredParameter("jobName", jobName);
			// The body is required; checking it here keeps job.validate() below from running on
			// null.
			PerfUtils.validateRequiredParameter("requestBody", job);
			PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(),
				targetDetails.getTargetName(), "DB_SPA_ADMIN");

			// Validation runs after the privilege check, matching the other write endpoints.
			job.validate();
			// The edit and the read-back are separate service calls; the response reflects
			// whatever getJob finds after editJob returns.
			SPATaskDataService.editJob(dbTargetCreds, targetDetails, owner, jobName, job);

			Optional<SPAJob> opJob =
				SPATaskDataService.getJob(dbTargetCreds, targetDetails, owner, jobName);
			// A job missing right after a successful edit is treated like the missing task in
			// createTask: a warning is logged and the client gets 204, not an error.
			if (!opJob.isPresent()) {
				s_log.warn(MessageFormat.format(
					"[SPA [{0}]] PUT spaJobs/{1},{2}: Did not find job after update",
					dbIdStr, owner, jobName));
				// no content
				return Response.status(Response.Status.NO_CONTENT)
					.header("orcl-em-processing-time", System.currentTimeMillis() - startTime)
					.build();
			}
			SPAJob updatedJob = opJob.get();
			// The re-read job is returned with the standard headers, so the client sees the stored
			// values instead of the submitted ones.
			return buildSuccessResponse(updatedJob, generateResponseHeaders(startTime));
			
		} catch (Throwable e) {
			// owner and jobName are path values and may be null here only if the framework
			// supplied none; they go into the log label as they are.
			return buildErrorResponse(e, MessageFormat.format(
				"[SPA [{0}]] PUT spaJobs/{1},{2}", dbIdStr, owner, jobName));
		} finally {
			removeContext();
		}
	}
}

/*
 * Serves JAX-RS endpoints under /databases/{databaseId} for workload analysis tasks on a database
 * target. The endpoints create, read, update, delete, stop, enable and disable tasks, and list
 * task results and executions. They also return comparison reports, metric history, impacts, and
 * metadata such as consumer groups and capture fields. Most endpoints run the same steps in order:
 * take a start time, set the request context, resolve the target through the repository connection
 * m_repConn, build target credentials from the authorization header, check parameters and an EM
 * privilege, then call a static service and wrap its result. Every endpoint turns any Throwable
 * into buildErrorResponse and removes the context in a finally block. Four list endpoints page by
 * asking for one row more than the page size and building the next page token from the last row
 * kept.
 */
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
import oracle.sysman.db.restfulapi.perf.common.pojo.DbTargetAuth.Creds;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.spa.model.SPATaskExecutionService;
import oracle.sysman.db.restfulapi.perf.spa.pojo.ComparisonReport;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SQLTuningTaskCollection;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SQLTuningTaskSummary;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.model.WorkloadAnalysisTaskExecutionImpactSummary;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.model.WorkloadAnalysisTaskMetadataService;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.model.WorkloadAnalysisTaskMetricSummary;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.model.WorkloadAnalysisTaskService;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.model.pojo.TaskType;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.CreateWorkloadAnalysisTaskDetails;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.ExecutionCollection;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.ExecutionPage;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.ExecutionSort;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.ExecutionSummary;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.MetricResultSort;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.ResultCollection;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.ResultPage;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.ResultSort;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.ResultSummary;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.SetDatabaseHomePageTaskDetails;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.SummarizeResultsDetails;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.TaskExecutionPage;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.TaskExecutionSort;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.TaskResultPage;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.TaskResultSort;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.UnsetDatabaseHomePageTaskDetails;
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
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisTaskAgentMetricLatestData;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisTaskExecutionCollection;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisTaskExecutionSummary;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisTaskImpactCollection;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisTaskMetricCollection;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisTaskResultCollection;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisTaskResultSummary;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisTaskVerifyConfiguration;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.util.WorkloadAnalysisUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Resource class whose paths are all relative to /databases/{databaseId}, so every method receives
 * the database id through the databaseId path parameter. It uses inherited members from
 * PerfAbstractRestAPI: setContext, removeContext, m_repConn, m_rb, buildSuccessResponse,
 * buildErrorResponse, generateResponseHeaders and initializeObjectMapper. Each request handler is
 * self-contained. It reads nothing from instance fields of its own, and the only state shared
 * across requests is the two static finals and the inherited members.
 */
@Path("/databases/{databaseId}")
public class WorkloadAnalysisTaskAPI extends PerfAbstractRestAPI
{
    
    /**
     * Logger
     */
    private final static LoggerWrapper s_log = LoggerWrapper.getInstance(WorkloadAnalysisTaskAPI.class);

    /**
     * Object mapper
     */
    private final static ObjectMapper m_mapper = initializeObjectMapper();

    private final static String LIMIT_DEFAULT = "50";
    /**
     * Default sort text for listTaskResults, in field:direction form. It reaches
     * TaskResultSort.Sort unchanged whenever the client sends no sort parameter, so any change
     * here must stay a value that class accepts.
     */
    private final static String TASK_RESULTS_SORT_DEFAULT = "timeUpdated:desc";
    /**
     * Default sort for the metric history endpoint, handed to MetricResultSort.Sort when no sort
     * parameter is sent.
     */
    private final static String METRIC_RESULTS_SORT_DEFAULT = "executionEnd:desc";
    /**
     * Default sort for listTaskExecutions, handed to TaskExecutionSort.Sort when no sort parameter
     * is sent.
     */
    private final static String TASK_EXECUTIONS_SORT_DEFAULT = "timeStarted:desc";
    /**
     * Upper bound on the page size for the four paged list endpoints. Each computes
     * Math.min(LIMIT_MAX, limit), so limit=30 stays 30 but limit=250 is served 100 rows. The
     * metric history endpoint passes its limit to the service without this cap.
     */
    public final static int LIMIT_MAX = 100;

    /**
     * Returns the static mapper, which the static initializer builds once when the class is
     * initialized and which every instance of this resource then shares.
     */
    @Override
    public ObjectMapper getObjectMapper() {
        return m_mapper;
    }

    /**
     * Create a workload analysis task
     * 
     * @param dbTargetCredsStr
     *            Target credentials
     * @param dbIdStr
     *            Target id
     * @param createTaskDetails
     *            Task parameters
     * @return The created task, or HTTP 204 if the created task could not be found afterwards
     */
    @POST
    @Path("/workloadAnalysisTasks")
    @Produces({ MediaType.APPLICATION_JSON })
    public Response createTask(
            @HeaderParam("orcl-em-dbtarget-authorization") final String dbTargetCredsStr,
            @PathParam("databaseId") final String dbIdStr,
            final CreateWorkloadAnalysisTaskDetails createTaskDetails)
    {
        // The start time is taken before any other work, so the processing time reported covers
        // validation and both service calls. It is used by generateResponseHeaders on success and
        // written by hand into the orcl-em-processing-time header on the 204 path.
        long startTime = System.currentTimeMillis();
        // setContext sits inside the try so the finally block's removeContext pairs with it. The
        // context is therefore removed on the normal return, on the early 204 return and after any
        // exception from validation or the service.
        try {

            // Set request context
            setContext();

            // Validate request parameters
            final TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
            // Credentials are built from the raw header together with the resolved target, so the
            // target lookup must come first. An exception from either step is caught below and
            // turned into an error response instead of propagating to the container.
            final Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);
            // The body is checked under the name requestBody ahead of createTaskDetails.validate()
            // further down. The missing-body case is therefore handled by this check before
            // anything dereferences the body.
            PerfUtils.validateRequiredParameter("requestBody", createTaskDetails);
            // Creating a task requires DB_SPA_ADMIN on the target, identified by its type and
            // name. Read endpoints in this class ask for DB_SPA_VIEW instead.
            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),
                    "DB_SPA_ADMIN");
            // Field-level validation of the body runs only after the privilege check. A caller
            // without DB_SPA_ADMIN meets that check before any of the body's own rules are
            // applied.
            createTaskDetails.validate();

            // Create the task
            WorkloadAnalysisTaskService.createTask(dbTargetCreds, targetDetails, createTaskDetails);

            // Get the created task, since we need to return the task id
            String taskNameForSql = createTaskDetails.getNameForSql();
            // Whatever createTask returns is not used. The task is read back by the name from
            // getNameForSql so the response can carry the full task, including the id it was given
            // on creation.
            Optional<WorkloadAnalysisTask> opTask = WorkloadAnalysisTaskService.getTaskByName(dbTargetCreds,
                    targetDetails, taskNameForSql);

            // Note this should not normally happen, but if we didn't find the task, log a warning and return a
            // 204
            if (!opTask.isPresent()) {
                // A task missing right after creation is logged as a warning, not raised as an
                // error. The request still counts as successful and answers 204 with no body.
                s_log.warn(MessageFormat
                        .format("[WkldAnalysis [{0}]] POST workloadAnalysisTasks: Did not find task {1} after creation",
                                dbIdStr, taskNameForSql));
                // This path builds the Response directly instead of through buildSuccessResponse.
                // It therefore computes the elapsed time itself and sets only the
                // orcl-em-processing-time header.
                long elapsedTime = System.currentTimeMillis() - startTime;
                return Response.status(Response.Status.NO_CONTENT).header("orcl-em-processing-time", elapsedTime)
                        .build();
            }

            // Build the response
            WorkloadAnalysisTask task = opTask.get();
            // Unlike the other success paths in this class, buildSuccessResponse here also
            // receives the task id, converted with String.valueOf, as a third argument.
            return buildSuccessResponse(task, generateResponseHeaders(startTime), String.valueOf(task.getId()));

        } catch (Throwable e) {
            // The task name from the body is added to the error only when a body was sent. With a
            // null body, null is passed, so building the error response cannot itself fail on the
            // missing body.
            return buildErrorResponse(e, MessageFormat.format("[WkldAnalysis [{0}]] POST workloadAnalysisTasks",
                    dbIdStr), createTaskDetails != null ? createTaskDetails.getName() : null);
        } finally {
            // Runs after either return above and after the catch, so no request leaves its context
            // set.
            removeContext();
        }
    }

    /**
     * Get a workload analysis task by id
     * 
     * @param dbTargetCredsStr
     *            Target credentials
     * @param dbIdStr
     *            Target id
     * @param taskIdStr
     *            Task internal id
     * @return The task
     */
    @GET
    @Path("/workloadAnalysisTasks/{workloadAnalysisTaskId}")
    @Produces({ MediaType.APPLICATION_JSON })
    public Response getTask(
            @HeaderParam("orcl-em-dbtarget-authorization") final String dbTargetCredsStr,
            @PathParam("databaseId") final String dbIdStr,
            @PathParam("workloadAnalysisTaskId") final String taskIdStr)
    {
        // Same read sequence as the other single-task endpoints: resolve the target, build
        // credentials, check the id string, require DB_SPA_VIEW, then fetch by numeric id.
        long startTime = System.currentTimeMillis();
        try {

            // Set request context
            setContext();

            // Validate request parameters
            final TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
            final Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);
            // The id string is checked here and then parsed with Integer.parseInt. A
            // NumberFormatException that still escapes, for example for a value past int range
            // such as 3000000000, is caught by the Throwable handler and becomes an error
            // response.
            PerfUtils.validateResourceId(taskIdStr);
            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),
                    "DB_SPA_VIEW");

            // Get the task
            Optional<WorkloadAnalysisTask> opTask = WorkloadAnalysisTaskService.getTaskById(dbTargetCreds,
                    targetDetails, Integer.parseInt(taskIdStr));
            // An absent task is logged at error level and thrown as NotFoundException with the
            // code NotAuthorizedOrNotFound and the localized RESOURCE_NOT_FOUND text filled with
            // the id. The throw lands in this method's own catch, which builds the response.
            if (!opTask.isPresent()) {
                s_log.error(MessageFormat.format("[WkldAnalysis [{0}]] Task {1} not found", dbIdStr, taskIdStr));
                throw new NotFoundException("NotAuthorizedOrNotFound",
                        MessageFormat.format(m_rb.getString("RESOURCE_NOT_FOUND"), taskIdStr));
            }

            // Build the response
            WorkloadAnalysisTask task = opTask.get();
            return buildSuccessResponse(task, generateResponseHeaders(startTime));
        } catch (Throwable e) {
            // The log prefix names the verb and path with the ids filled in by MessageFormat. For
            // example, database 42 and task 7 give [WkldAnalysis [42]] GET
            // workloadAnalysisTasks/7.
            return buildErrorResponse(e, MessageFormat.format(
                    "[WkldAnalysis [{0}]] GET workloadAnalysisTasks/{1}", dbIdStr, taskIdStr));
        } finally {
            removeContext();
        }
    }

    /**
     * Get all sql tuning tasks related to comparisons that match the given task id and comparison name
     * 
     * @param dbTargetCredsStr
     *            Target credentials
     * @param dbIdStr
     *            Target id
     * @param taskIdStr
     *            Task internal id
     * @param comparisonNameStr
     *            Comparison name
     * @return list or sql tuning tasks
     */
    @GET
    @Path("/workloadAnalysisTasks/{workloadAnalysisTaskId}/comparisons/{comparisonName}/sqlTuningTasks")
    public Response getSQLTuningTask(
            @HeaderParam("orcl-em-dbtarget-authorization") final String dbTargetCredsStr,
            @PathParam("databaseId") final String dbIdStr,
            @PathParam("workloadAnalysisTaskId") final String taskIdStr,
            @PathParam("comparisonName") final String comparisonNameStr)
    {
        // Lists the tuning tasks tied to one comparison of a task. It needs two privileges and a
        // Tuning Pack check before the task is even looked up.
        long startTime = System.currentTimeMillis();
        try {

            // Validate request parameters
            setContext();
            // Here the task id is checked before credentials are built, the reverse of most other
            // endpoints. Neither step uses the other's result, so the order only affects which
            // problem is reported first.
            final TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
            PerfUtils.validateResourceId(taskIdStr);
            final Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);
            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),
                    "DB_SPA_VIEW");
            // Both DB_SPA_VIEW and DB_ADVISOR_TASK_VIEW are required, checked in that order, so
            // DB_SPA_VIEW is tested first.
            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),
                    "DB_ADVISOR_TASK_VIEW");

            // The Tuning Pack check has its own catch, so a missing pack is answered with an error
            // response at once. Because this try is nested in the outer one, the outer finally
            // still removes the context on that return. It catches only Exception, so an Error
            // from this call falls through to the outer Throwable handler, which logs the same
            // message.
            try {
                // Throws an exception if the Tuning Pack is not available
                WorkloadAnalysisTaskService.tuningPackAvailable(dbTargetCreds, targetDetails);
            } catch (Exception e) {
                return buildErrorResponse(e, MessageFormat.format(
                        "[WkldAnalysis [{0}]] GET /workloadAnalysisTasks/{1}/comparisons/{2}/sqlTuningTasks",
                        dbIdStr, taskIdStr, comparisonNameStr));
            }

            // Get the task
            Optional<WorkloadAnalysisTask> opTask = WorkloadAnalysisTaskService.getTaskById(dbTargetCreds,
                    targetDetails, Integer.parseInt(taskIdStr));
            // Same not-found handling as getTask: logged at error level, then thrown as
            // NotFoundException and turned into the response by the outer catch.
            if (!opTask.isPresent()) {
                s_log.error(MessageFormat.format("[WkldAnalysis [{0}]] Task {1} not found", dbIdStr, taskIdStr));
                throw new NotFoundException("NotAuthorizedOrNotFound",
                        MessageFormat.format(m_rb.getString("RESOURCE_NOT_FOUND"), taskIdStr));
            }
            // The task is fetched here only for its owner, which the tuning task lookup takes
            // along with the comparison name from the path. The task id is handed on as the
            // original string, not the parsed int.
            WorkloadAnalysisTask task = opTask.get();

            // Get the list of tuning tasks
            List<SQLTuningTaskSummary> tuneTaskList = WorkloadAnalysisTaskService.getTuningTaskList(
                    dbTargetCreds, taskIdStr, task.getOwner(), comparisonNameStr);

            // Build the response
            return buildSuccessResponse(new SQLTuningTaskCollection(tuneTaskList, null),
                    generateResponseHeaders(startTime));
        } catch (Throwable e) {
            return buildErrorResponse(e, MessageFormat.format(
                    "[WkldAnalysis [{0}]] GET /workloadAnalysisTasks/{1}/comparisons/{2}/sqlTuningTasks",
                    dbIdStr, taskIdStr, comparisonNameStr));
        } finally {
            removeContext();
        }

    }

    /**
     * List results of a workload analysis task
     * 
     * @param dbTargetCredsStr
     *            Target credentials
     * @param dbIdStr
     *            Target id
     * @param taskIdStr
     *            Task internal id
     * @param pageStrSet
     *            Pagination parameter
     * @param limitStrSet
     *            Limit parameter
     * @return The list of task results
     */
    @GET
    @Path("/workloadAnalysisTasks/{workloadAnalysisTaskId}/results")
    @Produces({ MediaType.APPLICATION_JSON })
    public Response listResults(
            @HeaderParam("orcl-em-dbtarget-authorization") final String dbTargetCredsStr,
            @PathParam("databaseId") final String dbIdStr,
            @PathParam("workloadAnalysisTaskId") final String taskIdStr,
            @QueryParam("page") final Set<String> pageStrSet,
            @QueryParam("limit") @DefaultValue(LIMIT_DEFAULT) final Set<String> limitStrSet)
    {
        // Pages through one task's results in a fixed order. The sort object is built with no
        // arguments, so clients can set page and limit but cannot choose the ordering.
        long startTime = System.currentTimeMillis();
        try {
            // Set request context
            setContext();

            // Validate request parameters
            final TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
            final Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);
            PerfUtils.validateResourceId(taskIdStr);
            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),
                    "DB_SPA_VIEW");
            // A query parameter given several times arrives as a Set with more than one value, and
            // each is reduced to one string through validateNoDuplicateParameters. Because a Set
            // collapses equal values, ?page=a&page=a arrives as a single value and passes this
            // check.
            final String pageStr = PerfUtils.validateNoDuplicateParameters("page",
                    pageStrSet);
            final String limitStr = PerfUtils.validateNoDuplicateParameters("limit",
                    limitStrSet);
            // With no limit in the request, @DefaultValue supplies the string 50, so this normally
            // yields 50 unless the client sends its own value.
            Integer limit = PerfUtils.validateOptionalIntegerParameter("limit",
                    limitStr, true);
            ResultSort.Sort sort = new ResultSort.Sort();
            // A missing page parameter gives a null page, meaning the request carries no
            // continuation token. A token returned by an earlier call is turned back into a
            // ResultPage.
            ResultPage page = pageStr != null ? new ResultPage(pageStr) : null;
            // Caps the page size: limit 30 stays 30 and limit 250 becomes 100.
            Integer maxLimit = Math.min(LIMIT_MAX, limit);

            // One extra row, maxLimit + 1, is requested only to find out whether another page
            // exists without a separate count query. The extra row is never sent to the client.
            List<ResultSummary> items = WorkloadAnalysisTaskService.listResults(dbTargetCreds, targetDetails,
                    Integer.parseInt(taskIdStr), page, maxLimit + 1, sort);

            // Stays null when the service returns maxLimit rows or fewer. The collection then
            // carries no next page token, marking this as the last page.
            String nextPageToken = null;
            // Worked case with maxLimit 50: the service is asked for 51 rows. If 51 come back, the
            // 51st (index 50) is removed and the token is built from the 50th (index 49), the last
            // row the client receives. If 40 come back, this branch is skipped and no token is
            // made.
            if (items.size() > maxLimit) {
                // If this is true, there are more results, so we need to generate a next page token to include
                // in the response header
                items.remove(items.size() - 1);

                // Create the next page token from the last item
                ResultSummary lastItem = items.get(items.size() - 1);
                // The token is derived from the sort together with the last kept row, so it must
                // use the same sort object the query used.
                ResultPage nextPage = new ResultPage(sort, lastItem);
                nextPageToken = nextPage.getNextPage();
            }

            // Build the response
            return buildSuccessResponse(new ResultCollection(items, nextPageToken),
                    generateResponseHeaders(startTime));
        } catch (Throwable e) {
            return buildErrorResponse(e, MessageFormat.format(
                    "[WkldAnalysis [{0}]] GET workloadAnalysisTasks/{1}/results", dbIdStr, taskIdStr));
        } finally {
            removeContext();
        }
    }

    /**
     * List executions of a workload analysis task
     * 
     * @param dbTargetCredsStr
     *            Target credentials
     * @param dbIdStr
     *            Target id
     * @param taskIdStr
     *            Task internal id
     * @param pageStrSet
     *            Pagination parameter
     * @param limitStrSet
     *            Limit parameter
     * @return The list of task executions
     */
    @GET
    @Path("/workloadAnalysisTasks/{workloadAnalysisTaskId}/executions")
    @Produces({ MediaType.APPLICATION_JSON })
    public Response listExecutions(
            @HeaderParam("orcl-em-dbtarget-authorization") final String dbTargetCredsStr,
            @PathParam("databaseId") final String dbIdStr,
            @PathParam("workloadAnalysisTaskId") final String taskIdStr,
            @QueryParam("page") final Set<String> pageStrSet,
            @QueryParam("limit") @DefaultValue(LIMIT_DEFAULT) final Set<String> limitStrSet)
    {
        // Same paging scheme as listResults, over ExecutionSummary rows with ExecutionPage tokens
        // and a fixed ExecutionSort built with no arguments.
        long startTime = System.currentTimeMillis();
        try {
            // Set request context
            setContext();

            // Validate request parameters
            final TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
            final Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);
            PerfUtils.validateResourceId(taskIdStr);
            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),
                    "DB_SPA_VIEW");
            final String pageStr = PerfUtils.validateNoDuplicateParameters("page",
                    pageStrSet);
            final String limitStr = PerfUtils.validateNoDuplicateParameters("limit",
                    limitStrSet);
            Integer limit = PerfUtils.validateOptionalIntegerParameter("limit",
                    limitStr, true);
            ExecutionSort.Sort sort = new ExecutionSort.Sort();
            ExecutionPage page = pageStr != null ? new ExecutionPage(pageStr) : null;
            // Page size is capped at LIMIT_MAX and the service is asked for one row more. Limit 10
            // asks for 11 rows, limit 500 asks for 101.
            Integer maxLimit = Math.min(LIMIT_MAX, limit);

            List<ExecutionSummary> items = WorkloadAnalysisTaskService.listExecutions(dbTargetCreds,
                    targetDetails, Integer.parseInt(taskIdStr), page, maxLimit + 1, sort);

            String nextPageToken = null;
            // With maxLimit 10, eleven rows mean another page: the eleventh is dropped and the
            // token comes from the tenth. Seven rows skip this branch and the token stays null.
            if (items.size() > maxLimit) {
                // If this is true, there are more results, so we need to generate a next page token to include
                // in the response header
                items.remove(items.size() - 1);

                // Create the next page token from the last item
                ExecutionSummary lastItem = items.get(items.size() - 1);
                ExecutionPage nextPage = new ExecutionPage(sort, lastItem);
                nextPageToken = nextPage.getNextPage();
            }

            // Build the response
            return buildSuccessResponse(new ExecutionCollection(items, nextPageToken),
                    generateResponseHeaders(startTime));
        } catch (Throwable e) {
            return buildErrorResponse(e, MessageFormat.format(
                    "[WkldAnalysis [{0}]] GET workloadAnalysisTasks/{1}/executions", dbIdStr, taskIdStr));
        } finally {
            removeContext();
        }
    }

    /**
     * Update a workload analysis task
     * 
     * @param dbTargetCredsStr
     *            Target credentials
     * @param dbIdStr
     *            Target id
     * @param taskIdStr
     *            Task internal id
     * @param updateTaskDetails
     *            Task updates
     * @return The updated task
     */
    @PUT
    @Path("/workloadAnalysisTasks/{workloadAnalysisTaskId}")
    @Produces({ MediaType.APPLICATION_JSON })
    public Response updateTask(
            @HeaderParam("orcl-em-dbtarget-authorization") final String dbTargetCredsStr,
            @PathParam("databaseId") final String dbIdStr,
            @PathParam("workloadAnalysisTaskId") final String taskIdStr,
            final UpdateWorkloadAnalysisTaskDetails updateTaskDetails)
    {
        // The update takes two service calls: the changes are applied, then the task is read back
        // by id so the response shows the stored state rather than the request body.
        long startTime = System.currentTimeMillis();
        try {

            // Set request context
            setContext();

            // Validate request parameters
            final TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
            final Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);
            PerfUtils.validateResourceId(taskIdStr);
            // The body is checked for presence before the DB_SPA_ADMIN check and before
            // updateTaskDetails.validate() dereferences it.
            PerfUtils.validateRequiredParameter("requestBody", updateTaskDetails);
            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),
                    "DB_SPA_ADMIN");
            // The body's own rules are applied only after the privilege check, the same order as
            // createTask.
            updateTaskDetails.validate();

            // Update the task
            WorkloadAnalysisTaskService.updateTask(dbTargetCreds, targetDetails, Integer.parseInt(taskIdStr),
                    updateTaskDetails);

            // Get the updated task, so we can return it
            Optional<WorkloadAnalysisTask> opTask = WorkloadAnalysisTaskService.getTaskById(dbTargetCreds,
                    targetDetails, Integer.parseInt(taskIdStr));

            // If the task is not found, log a warning and return 204
            if (!opTask.isPresent()) {
                // A task that cannot be found after the update is logged as a warning and answered
                // with 204 and no body, not with an error.
                s_log.warn(MessageFormat
                        .format("[WkldAnalysis [{0}]] PUT workloadAnalysisTasks: Did not find task {1} after update",
                                dbIdStr, taskIdStr));
                // The 204 path builds its Response by hand, so it sets only the processing-time
                // header from the start time.
                long elapsedTime = System.currentTimeMillis() - startTime;
                return Response.status(Response.Status.NO_CONTENT).header("orcl-em-processing-time", elapsedTime)
                        .build();
            }

            // Build the response
            WorkloadAnalysisTask task = opTask.get();
            return buildSuccessResponse(task, generateResponseHeaders(startTime));

        } catch (Throwable e) {
            return buildErrorResponse(e, MessageFormat.format(
                    "[WkldAnalysis [{0}]] PUT workloadAnalysisTasks/{1}", dbIdStr, taskIdStr));
        } finally {
            removeContext();
        }
    }

    /**
     * Delete a workload analysis task
     * 
     * @param dbTargetCredsStr
     *            Target credentials
     * @param dbIdStr
     *            Target id
     * @param taskIdStr
     *            Task internal id
     * @param includeAutoGeneratedSTSStrSet
     *            Parameter determining if auto generated STS should also be deleted
     * @return 202 with the work request id if a deletion job was started, otherwise 204
     */
    @DELETE
    @Path("/workloadAnalysisTasks/{workloadAnalysisTaskId}")
    @Produces({ MediaType.APPLICATION_JSON })
    public Response deleteTask(
            @HeaderParam("orcl-em-dbtarget-authorization") final String dbTargetCredsStr,
            @PathParam("databaseId") final String dbIdStr,
            @PathParam("workloadAnalysisTaskId") final String taskIdStr,
            @QueryParam("includeAutoGeneratedSqlTuningSets") @DefaultValue("TRUE") final Set<String> includeAutoGeneratedSTSStrSet)
    {
        // Deletes a task and reports whether the service handed the work to a job. The answer is
        // 202 with a work request id, or 204 when the deletion finished without one.
        long startTime = System.currentTimeMillis();
        try {
            // Set request context
            setContext();

            // Validate request parameters
            final TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
            final Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);
            PerfUtils.validateResourceId(taskIdStr);
            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),
                    "DB_SPA_ADMIN");
            final String includeAutoGeneratedSTSStr = PerfUtils.validateNoDuplicateParameters(
                    "includeAutoGeneratedSqlTuningSets", includeAutoGeneratedSTSStrSet);
            final Boolean includeAutoGeneratedSTS = PerfUtils.validateOptionalBooleanParameter(
                    "includeAutoGeneratedSqlTuningSets", includeAutoGeneratedSTSStr);
            // The service's return value chooses the status. A non-null job name is sent back in
            // the orcl-em-work-request-id header with 202 so the client can follow it, and null
            // gives a plain 204.
            String optJobName = WorkloadAnalysisTaskService.deleteTask(dbTargetCreds, targetDetails,
                    Integer.parseInt(taskIdStr), includeAutoGeneratedSTS);

            // Return 202 with the job name if a job was started
            if (optJobName != null) {
                // The processing time is computed inline as the response is built, since neither
                // branch goes through generateResponseHeaders.
                return Response
                        .status(Response.Status.ACCEPTED)
                        .header("orcl-em-processing-time", System.currentTimeMillis() - startTime)
                        .header("orcl-em-work-request-id", optJobName)
                        .build();
            } else {
                // Build the response
                return Response.status(Response.Status.NO_CONTENT)
                .header("orcl-em-processing-time", System.currentTimeMillis() - startTime).build();
            }
        } catch (Throwable e) {
            return buildErrorResponse(e, MessageFormat.format(
                    "[WkldAnalysis [{0}]] DELETE workloadAnalysisTasks/{1}", dbIdStr, taskIdStr));
        } finally {
            removeContext();
        }
    }

    /**
     * Stop a workload analysis task
     * 
     * @param dbTargetCredsStr
     *            Target credentials
     * @param dbIdStr
     *            Target id
     * @param taskIdStr
     *            Task internal id
     * @return http status 204 if successful
     */
    @POST
    @Path("/workloadAnalysisTasks/{workloadAnalysisTaskId}/actions/stop")
    @Produces({ MediaType.APPLICATION_JSON })
    public Response stopTask(
            @HeaderParam("orcl-em-dbtarget-authorization") final String dbTargetCredsStr,
            @PathParam("databaseId") final String dbIdStr,
            @PathParam("workloadAnalysisTaskId") final String taskIdStr)
    {
        // stopTask, disableTask and enableTask differ only in the action string passed to
        // performTaskAction (STOP_JOB, DISABLE_JOB, ENABLE_JOB) and in their log text. All three
        // require DB_SPA_ADMIN and answer 204 with no body.
        long startTime = System.currentTimeMillis();
        try {

            // Set request context
            setContext();

            // Validate request parameters
            final TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
            final Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);
            // The id string is checked and then parsed inline in the service call. A parse failure
            // is caught like any other error.
            PerfUtils.validateResourceId(taskIdStr);
            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),
                    "DB_SPA_ADMIN");

            // Perform the action
            WorkloadAnalysisTaskService.performTaskAction(dbTargetCreds, targetDetails,
                    Integer.parseInt(taskIdStr), "STOP_JOB");

            // Return 204
            return Response.status(Response.Status.NO_CONTENT)
                    .header("orcl-em-processing-time", System.currentTimeMillis() - startTime).build();

        } catch (Throwable e) {
            return buildErrorResponse(e, MessageFormat.format(
                    "[WkldAnalysis [{0}]] POST workloadAnalysisTasks/{1}/actions/stop", dbIdStr, taskIdStr));
        } finally {
            removeContext();
        }
    }

    /**
     * Disable a workload analysis task
     * 
     * @param dbTargetCredsStr
     *            Target credentials
     * @param dbIdStr
     *            Target id
     * @param taskIdStr
     *            Task internal id
     * @return http status 204 if successful
     */
    @POST
    @Path("/workloadAnalysisTasks/{workloadAnalysisTaskId}/actions/disable")
    @Produces({ MediaType.APPLICATION_JSON })
    public Response disableTask(
            @HeaderParam("orcl-em-dbtarget-authorization") final String dbTargetCredsStr,
            @PathParam("databaseId") final String dbIdStr,
            @PathParam("workloadAnalysisTaskId") final String taskIdStr)
    {
        // Same sequence as stopTask, sending DISABLE_JOB to performTaskAction.
        long startTime = System.currentTimeMillis();
        try {

            // Set request context
            setContext();

            // Validate request parameters
            final TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
            final Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);
            PerfUtils.validateResourceId(taskIdStr);
            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),
                    "DB_SPA_ADMIN");

            // Perform the action
            WorkloadAnalysisTaskService.performTaskAction(dbTargetCreds, targetDetails,
                    Integer.parseInt(taskIdStr), "DISABLE_JOB");

            // Return 204
            return Response.status(Response.Status.NO_CONTENT)
                    .header("orcl-em-processing-time", System.currentTimeMillis() - startTime).build();

        } catch (Throwable e) {
            return buildErrorResponse(e, MessageFormat.format(
                    "[WkldAnalysis [{0}]] POST workloadAnalysisTasks/{1}/actions/disable", dbIdStr, taskIdStr));
        } finally {
            removeContext();
        }
    }

    /**
     * Enable a workload analysis task
     * 
     * @param dbTargetCredsStr
     *            Target credentials
     * @param dbIdStr
     *            Target id
     * @param taskIdStr
     *            Task internal id
     * @return http status 204 if successful
     */
    @POST
    @Path("/workloadAnalysisTasks/{workloadAnalysisTaskId}/actions/enable")
    @Produces({ MediaType.APPLICATION_JSON })
    public Response enableTask(
            @HeaderParam("orcl-em-dbtarget-authorization") final String dbTargetCredsStr,
            @PathParam("databaseId") final String dbIdStr,
            @PathParam("workloadAnalysisTaskId") final String taskIdStr)
    {
        // Same sequence as stopTask, sending ENABLE_JOB to performTaskAction.
        long startTime = System.currentTimeMillis();
        try {

            // Set request context
            setContext();

            // Validate request parameters
            final TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
            final Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);
            PerfUtils.validateResourceId(taskIdStr);
            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),
                    "DB_SPA_ADMIN");

            // Perform the action
            WorkloadAnalysisTaskService.performTaskAction(dbTargetCreds, targetDetails,
                    Integer.parseInt(taskIdStr), "ENABLE_JOB");

            // Return 204
            return Response.status(Response.Status.NO_CONTENT)
                    .header("orcl-em-processing-time", System.currentTimeMillis() - startTime).build();

        } catch (Throwable e) {
            return buildErrorResponse(e, MessageFormat.format(
                    "[WkldAnalysis [{0}]] POST workloadAnalysisTasks/{1}/actions/enable", dbIdStr, taskIdStr));
        } finally {
            removeContext();
        }
    }

    /**
     * Enable an agent metric collection item
     * 
     * @param dbTargetCredsStr
     *            Target credentials
     * @param dbIdStr
     *            Target id
     * @param metricCollectionItem
     *            Metric collection name
     * @return http status 204 if successful
     */
    @POST
    @Path("/workloadAnalysisTaskAgentMetricCollections/{workloadAnalysisTaskAgentMetricCollectionsName}/actions/enable")
    @Produces({ MediaType.APPLICATION_JSON })
    public Response enableMetricCollection(
            @HeaderParam("orcl-em-dbtarget-authorization") final String dbTargetCredsStr,
            @PathParam("databaseId") final String dbIdStr,
            @PathParam("workloadAnalysisTaskAgentMetricCollectionsName") final String metricCollectionItem)
    {
        // Unlike the task actions, no target credentials are built from the header. The change
        // goes through the repository connection m_repConn with ENABLE_METRIC_COLLECTION and the
        // collection name taken from the path.
        long startTime = System.currentTimeMillis();
        try {

            // Set request context
            setContext();

            // Validate request parameters
            final TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
            // DB_SPA_ADMIN is the only check made here. The collection name from the path goes to
            // the service without a check in this method.
            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),
                    "DB_SPA_ADMIN");

            // Perform the action
            WorkloadAnalysisTaskService.updateAgentMetricCollection(m_repConn, targetDetails,
                    "ENABLE_METRIC_COLLECTION", metricCollectionItem);

            // Return 204
            return Response.status(Response.Status.NO_CONTENT)
                    .header("orcl-em-processing-time", System.currentTimeMillis() - startTime).build();

        } catch (Throwable e) {
            // The logged context carries only the database id, not the collection name from the
            // path.
            return buildErrorResponse(e, MessageFormat.format(
                    "[WkldAnalysis [{0}]] POST workloadAnalysisMetricCollection/actions/enable", dbIdStr));
        } finally {
            removeContext();
        }
    }

    /**
     * Disable an agent metric collection item
     * 
     * @param dbTargetCredsStr
     *            Target credentials
     * @param dbIdStr
     *            Target id
     * @param metricCollectionItem
     *            Metric collection name
     * @return http status 204 if successful
     */
    @POST
    @Path("/workloadAnalysisTaskAgentMetricCollections/{workloadAnalysisTaskAgentMetricCollectionsName}/actions/disable")
    @Produces({ MediaType.APPLICATION_JSON })
    public Response disableMetricCollection(
            @HeaderParam("orcl-em-dbtarget-authorization") final String dbTargetCredsStr,
            @PathParam("databaseId") final String dbIdStr,
            @PathParam("workloadAnalysisTaskAgentMetricCollectionsName") final String metricCollectionItem)
    {
        // Mirror of enableMetricCollection: no credentials are built, and
        // DISABLE_METRIC_COLLECTION is sent through m_repConn for the named collection.
        long startTime = System.currentTimeMillis();
        try {

            // Set request context
            setContext();

            // Validate request parameters
            final TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),
                    "DB_SPA_ADMIN");

            // Perform the action
            WorkloadAnalysisTaskService.updateAgentMetricCollection(m_repConn, targetDetails,
                    "DISABLE_METRIC_COLLECTION", metricCollectionItem);

            // Return 204
            return Response.status(Response.Status.NO_CONTENT)
                    .header("orcl-em-processing-time", System.currentTimeMillis() - startTime).build();

        } catch (Throwable e) {
            return buildErrorResponse(e, MessageFormat.format(
                    "[WkldAnalysis [{0}]] POST workloadAnalysisMetricCollection/actions/disable", dbIdStr));
        } finally {
            removeContext();
        }
    }

    /**
     * List task results from the target
     * 
     * @param dbTargetCredsStr
     *            Target credentials
     * @param dbIdStr
     *            Target id
     * @return JSON array of TaskResult objects
     */
    @GET
    @Path("/workloadAnalysisTaskResults")
    @Produces({ MediaType.APPLICATION_JSON })
    public Response listTaskResults(
            @HeaderParam("orcl-em-dbtarget-authorization") final String dbTargetCredsStr,
            @PathParam("databaseId") final String dbIdStr,
            @QueryParam("page") final Set<String> pageStrSet,
            @QueryParam("limit") @DefaultValue(LIMIT_DEFAULT) final Set<String> limitStrSet,
            @QueryParam("taskTypeName") final Set<String> itypeSet,
            @QueryParam("nameOrDescriptionContains") final Set<String> nameOrDescriptionContainsSet,
            @QueryParam("owner") final Set<String> ownerStrSet,
            @QueryParam("timeUpdatedGreaterThanOrEqualTo") final Set<String> timeUpdatedGTEStrSet,
            @QueryParam("timeUpdatedLessThanOrEqualTo") final Set<String> timeUpdatedLTEStrSet,
            @QueryParam("sort") @DefaultValue(TASK_RESULTS_SORT_DEFAULT) final Set<String> sortStrSet)
    {
        // Filtered, sortable, paged listing of task results across the database. Every
        // repeated-parameter check runs first, then the limit, task type, text, sort, page and
        // time values are parsed and checked, and only then is the service queried.
        long startTime = System.currentTimeMillis();
        try {
            // Set request context
            setContext();

            // Declared ahead of validation and assigned once the service returns. It is read by
            // the paging step and the response.
            List<WorkloadAnalysisTaskResultSummary> items;

            // Validate request parameters
            final TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
            final Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);
            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),
                    "DB_SPA_VIEW");
            final String pageStr = PerfUtils.validateNoDuplicateParameters("page",
                    pageStrSet);
            final String limitStr = PerfUtils.validateNoDuplicateParameters("limit",
                    limitStrSet);
            // taskTypeName is read into the variable itype. It must be present, since it is the
            // one required filter of this endpoint.
            final String itype = PerfUtils.validateNoDuplicateParameters("taskTypeName",
                    itypeSet);
            final String nameOrDescriptionContains = 
                    PerfUtils
                    .validateNoDuplicateParameters("nameOrDescriptionContains",
                            nameOrDescriptionContainsSet);
            // owner goes through only the duplicate check. Its value, or null when absent, is
            // passed to the service unchanged.
            final String owner = PerfUtils.validateNoDuplicateParameters("owner",
                    ownerStrSet);
            final String timeUpdatedGTEStr = PerfUtils.validateNoDuplicateParameters("timeUpdatedGreaterThanOrEqualTo",
                    timeUpdatedGTEStrSet);
            final String timeUpdatedLTEStr = PerfUtils.validateNoDuplicateParameters("timeUpdatedLessThanOrEqualTo",
                    timeUpdatedLTEStrSet);
            final String sortStr = PerfUtils.validateNoDuplicateParameters("sort",
                    sortStrSet);

            // Validate parameters
            Integer limit = PerfUtils.validateOptionalIntegerParameter("limit",
                    limitStr, true);
            // The presence check runs before validateTaskType converts the string to a TaskType. A
            // missing type is therefore reported by the required-parameter check before any
            // conversion is attempted.
            PerfUtils.validateRequiredParameter("taskTypeName", itype);
            TaskType taskType = WorkloadAnalysisUtils.validateTaskType(itype);
            PerfUtils.validateOptionalParameter("nameOrDescriptionContains",
                    nameOrDescriptionContains);

            // Unlike listResults, the sort comes from the client and defaults to timeUpdated:desc.
            // The same sort object later builds the next page token, so the token matches the
            // order of the query.
            TaskResultSort.Sort sort = new TaskResultSort.Sort(sortStr);
            TaskResultPage page = pageStr != null ? new TaskResultPage(pageStr) : null;
            // Each time bound is optional and parsed into an Instant on its own. Both are parsed
            // before being checked as a pair below.
            Instant timeUpdatedGTE = PerfUtils.validateOptionalTimeParameter(
                    "timeUpdatedGreaterThanOrEqualTo", timeUpdatedGTEStr);
            Instant timeUpdatedLTE = PerfUtils
                    .validateOptionalTimeParameter("timeUpdatedLessThanOrEqualTo",
                            timeUpdatedLTEStr);

            // The two bounds are checked together as a range only after each has parsed. The pair
            // is validated before any query is sent to the target.
            PerfUtils.validateTimeRange("timeUpdatedGreaterThanOrEqualTo",
                    timeUpdatedGTE, "timeUpdatedLessThanOrEqualTo",
                    timeUpdatedLTE);

            // The cap and the one-extra-row request follow the same scheme as listResults. Limit
            // 100 asks the service for 101 rows.
            Integer maxLimit = Math.min(LIMIT_MAX, limit);
            items = WorkloadAnalysisTaskService.listTaskResults(dbTargetCreds, targetDetails, page,
                    maxLimit + 1, taskType, nameOrDescriptionContains, owner, timeUpdatedGTE, timeUpdatedLTE,
                    sort);

            String nextPageToken = null;
            // Worked case with maxLimit 100 and 101 rows returned: the row at index 100 is removed
            // and the token is built from index 99 with the client's chosen sort.
            if (items.size() > maxLimit) {
                // If this is true, there are more results, so we need to generate a next page token to include
                // in the response header
                items.remove(items.size() - 1);

                // Create the next page token from the last item
                WorkloadAnalysisTaskResultSummary lastItem = items.get(items.size() - 1);
                TaskResultPage nextPage = new TaskResultPage(sort, lastItem);
                nextPageToken = nextPage.getNextPage();
            }

            // Return results
            return buildSuccessResponse(new WorkloadAnalysisTaskResultCollection(items, nextPageToken),
                    generateResponseHeaders(startTime));

        } catch (Throwable e) {
            return buildErrorResponse(e, MessageFormat.format(
                    "[WkldAnalysis [{0}]] GET workloadAnalysisTaskResults", dbIdStr));
        } finally {
            removeContext();
        }
    }

    /**
     * Get the latest data of an automated task agent metric from the target
     * 
     * @param dbIdStr
     *            Target id
     * @param agentMetricNameStr
     *            Agent metric name
     * @return Latest metric data
     */
    @GET
    @Path("/workloadAnalysisTaskAgentMetrics/{agentMetricName}/latestData")
    @Produces({ MediaType.APPLICATION_JSON })
    public Response getLatestAutoTaskMetricResult(@PathParam("databaseId") final String dbIdStr,
            @PathParam("agentMetricName") final String agentMetricNameStr)
    {
        // Reads no authorization header at all. The latest metric data is fetched through
        // m_repConn with the target details, not through target credentials.
        long startTime = System.currentTimeMillis();
        try {
            // Set request context
            setContext();

            // Validate request parameters
            final TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
            // The agent version check runs right after the target is resolved, ahead of the
            // privilege check and the metric name check.
            WorkloadAnalysisUtils.verifyAgentVersion(targetDetails);
            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),
                    "DB_SPA_VIEW");
            // The metric name is checked by WorkloadAnalysisUtils before it reaches the service.
            WorkloadAnalysisUtils.validateAgentMetricName(agentMetricNameStr);

            WorkloadAnalysisTaskAgentMetricLatestData metricResult = WorkloadAnalysisTaskService
                    .getAutoTaskMetricResult(targetDetails, agentMetricNameStr, m_repConn);

            // Return results
            return buildSuccessResponse(metricResult, generateResponseHeaders(startTime));
        } catch (Throwable e) {
            return buildErrorResponse(e, MessageFormat.format(
                    "[WkldAnalysis [{0}]] GET workloadAnalysisTaskAgentMetrics/{1}/latestData ", dbIdStr,
                    agentMetricNameStr));
        } finally {
            removeContext();
        }
    }

    /**
     * List task executions from the target
     * 
     * @param dbTargetCredsStr
     *            Target credentials
     * @param dbIdStr
     *            Target id
     * @return JSON array of task execution objects
     */
    @GET
    @Path("/workloadAnalysisTaskExecutions")
    @Produces({ MediaType.APPLICATION_JSON })
    public Response listTaskExecutions(
            @HeaderParam("orcl-em-dbtarget-authorization") final String dbTargetCredsStr,
            @PathParam("databaseId") final String dbIdStr,
            @QueryParam("page") final Set<String> pageStrSet,
            @QueryParam("limit") @DefaultValue(LIMIT_DEFAULT) final Set<String> limitStrSet,
            @QueryParam("taskTypeName") final Set<String> itypeSet,
            @QueryParam("nameOrDescriptionContains") final Set<String> nameOrDescriptionContainsSet,
            @QueryParam("owner") final Set<String> ownerStrSet,
            @QueryParam("jobTimeStartedGreaterThanOrEqualTo") final Set<String> timeStartedGTEStrSet,
            @QueryParam("jobTimeScheduledLessThanOrEqualTo") final Set<String> timeScheduledLTEStrSet,
            @QueryParam("sort") @DefaultValue(TASK_EXECUTIONS_SORT_DEFAULT) final Set<String> sortStrSet)
    {
        // Paged listing of task executions, parallel to listTaskResults. The filters differ: the
        // time bounds apply to job start and scheduled time, and the default sort is
        // timeStarted:desc.
        long startTime = System.currentTimeMillis();
        try {
            // Set request context
            setContext();

            List<WorkloadAnalysisTaskExecutionSummary> items;

            // Validate request parameters
            final TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
            final Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);
            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),
                    "DB_SPA_VIEW");
            final String pageStr = PerfUtils.validateNoDuplicateParameters("page",
                    pageStrSet);
            final String limitStr = PerfUtils.validateNoDuplicateParameters("limit",
                    limitStrSet);
            final String itype = PerfUtils.validateNoDuplicateParameters("taskTypeName",
                    itypeSet);
            final String nameOrDescriptionContains = 
                    PerfUtils
                    .validateNoDuplicateParameters("nameOrDescriptionContains",
                            nameOrDescriptionContainsSet);
            final String owner = PerfUtils.validateNoDuplicateParameters("owner",
                    ownerStrSet);
            final String timeStartedGTEStr = PerfUtils.validateNoDuplicateParameters("jobTimeStartedGreaterThanOrEqualTo",
                    timeStartedGTEStrSet);
            final String timeScheduledLTEStr = PerfUtils.validateNoDuplicateParameters("jobTimeScheduledLessThanOrEqualTo",
                    timeScheduledLTEStrSet);
            final String sortStr = PerfUtils.validateNoDuplicateParameters("sort",
                    sortStrSet);

            // Validate parameters
            Integer limit = PerfUtils.validateOptionalIntegerParameter("limit",
                    limitStr, true);
            // As in listTaskResults, taskTypeName is required and converted to a TaskType, while
            // owner is passed on with only the duplicate check applied.
            PerfUtils.validateRequiredParameter("taskTypeName", itype);
            TaskType taskType = WorkloadAnalysisUtils.validateTaskType(itype);
            PerfUtils.validateOptionalParameter("nameOrDescriptionContains",
                    nameOrDescriptionContains);

            // The client's sort, or the timeStarted:desc default, drives both the query and the
            // next page token built below.
            TaskExecutionSort.Sort sort = new TaskExecutionSort.Sort(sortStr);
            TaskExecutionPage page = pageStr != null ? new TaskExecutionPage(pageStr) : null;
            // The two bounds refer to different fields, start time and scheduled time. Unlike
            // listTaskResults, they are not passed to validateTimeRange here.
            Instant timeStartedGTE = PerfUtils
                    .validateOptionalTimeParameter(
                            "jobTimeStartedGreaterThanOrEqualTo",
                            timeStartedGTEStr);
            Instant timeScheduledLTE = PerfUtils.validateOptionalTimeParameter(
                    "jobTimeScheduledLessThanOrEqualTo", timeScheduledLTEStr);

            // Same cap and one-extra-row request as the other paged lists.
            Integer maxLimit = Math.min(LIMIT_MAX, limit);
            items = WorkloadAnalysisTaskService.listTaskExecutions(dbTargetCreds, targetDetails, page,
                    maxLimit + 1, taskType, nameOrDescriptionContains, owner, timeStartedGTE,
                    timeScheduledLTE, sort);

            String nextPageToken = null;
            // Worked case with maxLimit 5: six rows back means more exist, so the sixth is dropped
            // and the token comes from the fifth. Five or fewer rows leave the token null.
            if (items.size() > maxLimit) {
                // If this is true, there are more results, so we need to generate a next page token to include
                // in the response header
                items.remove(items.size() - 1);

                // Create the next page token from the last item
                WorkloadAnalysisTaskExecutionSummary lastItem = items.get(items.size() - 1);
                TaskExecutionPage nextPage = new TaskExecutionPage(sort, lastItem);
                nextPageToken = nextPage.getNextPage();
            }

            // Return results
            return buildSuccessResponse(new WorkloadAnalysisTaskExecutionCollection(items, nextPageToken),
                    generateResponseHeaders(startTime));
        } catch (Throwable e) {
            return buildErrorResponse(e, MessageFormat.format(
                    "[WkldAnalysis [{0}]] GET workloadAnalysisTaskExecutions", dbIdStr));
        } finally {
            removeContext();
        }
    }

    /**
     * Summarize recent workload analysis task results for a database
     * 
     * @param dbTargetCredsStr
     *            Target credentials
     * @param dbIdStr
     *            Target id
     * @param itypeSet
     *            Task type name
     * @param timeUpdatedGTEStrSet
     *            Start time
     * @param timeUpdatedLTEStrSet
     *            End time
     * @return Result summary
     */
    @POST
    @Path("/workloadAnalysisTasks/actions/summarizeResults")
    @Produces({ MediaType.APPLICATION_JSON })
    public Response summarizeResults(
            @HeaderParam("orcl-em-dbtarget-authorization") final String dbTargetCredsStr,
            @PathParam("databaseId") final String dbIdStr,
            @QueryParam("taskTypeName") final Set<String> itypeSet,
            @QueryParam("timeUpdatedGreaterThanOrEqualTo") final Set<String> timeUpdatedGTEStrSet,
            @QueryParam("timeUpdatedLessThanOrEqualTo") final Set<String> timeUpdatedLTEStrSet)
    {
        // Returns one summary object for a task type over an optional timeUpdated window. There is
        // no paging, limit or sort.
        long startTime = System.currentTimeMillis();
        try {
            // Set context
            setContext();

            // Validate request parameters
            final TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
            final Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);
            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),
                    "DB_SPA_VIEW");
            final String itype = PerfUtils.validateNoDuplicateParameters("taskTypeName",
                    itypeSet);
            final String timeUpdatedGTEStr = PerfUtils.validateNoDuplicateParameters("timeUpdatedGreaterThanOrEqualTo",
                    timeUpdatedGTEStrSet);
            final String timeUpdatedLTEStr = PerfUtils.validateNoDuplicateParameters("timeUpdatedLessThanOrEqualTo",
                    timeUpdatedLTEStrSet);
            
            // Validate parameters
            PerfUtils.validateRequiredParameter("taskTypeName", itype);
            // taskTypeName is required and converted to a TaskType, as in the list endpoints.
            TaskType taskType = WorkloadAnalysisUtils.validateTaskType(itype);

            Instant timeUpdatedGTE = PerfUtils.validateOptionalTimeParameter(
                    "timeUpdatedGreaterThanOrEqualTo", timeUpdatedGTEStr);
            Instant timeUpdatedLTE = PerfUtils
                    .validateOptionalTimeParameter("timeUpdatedLessThanOrEqualTo",
                            timeUpdatedLTEStr);

            // Both bounds are optional, but when given they are checked together as a range, as in
            // listTaskResults.
            PerfUtils.validateTimeRange("timeUpdatedGreaterThanOrEqualTo",
                    timeUpdatedGTE, "timeUpdatedLessThanOrEqualTo",
                    timeUpdatedLTE);

            // Get summary
            SummarizeResultsDetails summary = WorkloadAnalysisTaskService.summarizeResults(dbTargetCreds,
                    targetDetails, taskType, timeUpdatedGTE, timeUpdatedLTE);

            // Return results
            return buildSuccessResponse(summary, generateResponseHeaders(startTime));
        } catch (Throwable e) {
            return buildErrorResponse(e, MessageFormat.format(
                    "[WkldAnalysis [{0}]] GET workloadAnalysisTasks/actions/summarizeResults", dbIdStr));
        } finally {
            removeContext();
        }
    }

    /**
     * Set a workload analysis task as a database's home page task
     * 
     * @param dbTargetCredsStr
     *            Target credentials
     * @param dbIdStr
     *            Target id
     * @param databaseHomePageTask
     *            Task details
     * @return 204
     */
    @POST
    @Path("/workloadAnalysisTasks/actions/setDatabaseHomePageTask")
    @Produces({ MediaType.APPLICATION_JSON })
    public Response setHomePageTask(
            @HeaderParam("orcl-em-dbtarget-authorization") final String dbTargetCredsStr,
            @PathParam("databaseId") final String dbIdStr,
            SetDatabaseHomePageTaskDetails databaseHomePageTask)
    {
        // Marks a task as the database's home page task. It is limited to non-cloud targets, which
        // is checked right after the target is resolved and before credentials are built.
        long startTime = System.currentTimeMillis();
        try {

            // Set request context
            setContext();

            // Validate request parameters
            final TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
            // Checked against the resolved target type, so it must run after
            // validateDatabaseResource.
            PerfUtils.validateTargetNotCloudDatabase(targetDetails.getTargetType());
            final Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);
            PerfUtils.validateRequiredParameter("requestBody", databaseHomePageTask);
            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),
                    "DB_SPA_ADMIN");
            // The body's own validation runs after the privilege check. Only its task id is then
            // handed to the service, together with both the target credentials and m_repConn.
            databaseHomePageTask.validate();

            // Set home page task
            WorkloadAnalysisTaskService.setDatabaseHomePageTask(dbTargetCreds, m_repConn, targetDetails,
                    databaseHomePageTask.getTaskId());

            // Return 204
            long elapsedTime = System.currentTimeMillis() - startTime;
            // No body is returned, so the Response is built by hand with only the processing-time
            // header.
            return Response.status(Response.Status.NO_CONTENT).header("orcl-em-processing-time", elapsedTime)
                    .build();

        } catch (Throwable e) {
            // String.valueOf turns a null body into the text null in the log context, so building
            // the error message does not itself fail when the body was missing.
            return buildErrorResponse(e, MessageFormat.format(
                    "[WkldAnalysis [{0}]] POST workloadAnalysisTasks/actions/setDatabaseHomePageTask databaseHomePageTask [{1}]",
                    dbIdStr, String.valueOf(databaseHomePageTask)));
        } finally {
            removeContext();
        }
    }

    /**
     * Unset a workload analysis task as a database's home page task
     * 
     * @param dbTargetCredsStr
     *            Target credentials
     * @param dbIdStr
     *            Target id
     * @param databaseHomePageTask
     *            Task details
     * @return 204
     */
    @POST
    @Path("/workloadAnalysisTasks/actions/unsetDatabaseHomePageTask")
    @Produces({ MediaType.APPLICATION_JSON })
    public Response unsetHomePageTask(
            @HeaderParam("orcl-em-dbtarget-authorization") final String dbTargetCredsStr,
            @PathParam("databaseId") final String dbIdStr,
            final UnsetDatabaseHomePageTaskDetails databaseHomePageTask)
    {
        // Reverse of setHomePageTask, with the same non-cloud restriction, privilege and
        // validation order.
        long startTime = System.currentTimeMillis();
        try {

            // Set request context
            setContext();

            // Validate request parameters
            final TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
            PerfUtils.validateTargetNotCloudDatabase(targetDetails.getTargetType());
            final Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);
            PerfUtils.validateRequiredParameter("requestBody", databaseHomePageTask);
            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),
                    "DB_SPA_ADMIN");
            // The body is validated after the privilege check, and only its task id is passed on
            // for the unset.
            databaseHomePageTask.validate();

            // Unset home page task
            WorkloadAnalysisTaskService.unsetDatabaseHomePageTask(dbTargetCreds, m_repConn, targetDetails,
                    databaseHomePageTask.getTaskId());

            // Return 204
            long elapsedTime = System.currentTimeMillis() - startTime;
            return Response.status(Response.Status.NO_CONTENT).header("orcl-em-processing-time", elapsedTime)
                    .build();

        } catch (Throwable e) {
            // As in setHomePageTask, a null body appears as the text null in the logged context.
            return buildErrorResponse(e, MessageFormat.format(
                    "[WkldAnalysis [{0}]] POST workloadAnalysisTasks/actions/unsetDatabaseHomePageTask databaseHomePageTask [{1}]",
                    dbIdStr, String.valueOf(databaseHomePageTask)));
        } finally {
            removeContext();
        }
    }

    /**
     * Get a parsed comparison report for a comparison. Only 1 metric can be given at a time.
     * 
     * @param dbTargetCredsStr
     *            Target creds
     * @param dbIdStr
     *            Target id
     * @param taskIdStr
     *            Task id
     * @param comparisonIdStr
     *            Comparison id
     * @param metricNameSet
     *            Metric name
     * @return ComparisonReport object
     */
    @GET
    @Path("/workloadAnalysisTasks/{workloadAnalysisTaskId}/comparisons/{comparisonId}/report")
    @Produces({ MediaType.APPLICATION_JSON })
    public Response getComparisonReport(
            @HeaderParam("orcl-em-dbtarget-authorization") final String dbTargetCredsStr,
            @PathParam("databaseId") final String dbIdStr,
            @PathParam("workloadAnalysisTaskId") final String taskIdStr,
            @PathParam("comparisonId") final String comparisonIdStr,
            @QueryParam("metricName") final Set<String> metricNameSet)
    {
        // Delegates to SPATaskExecutionService rather than WorkloadAnalysisTaskService. It passes
        // the parsed task and comparison ids, the optional metric name and a fixed false as the
        // last argument.
        long startTime = System.currentTimeMillis();
        try {
            // Set request context
            setContext();

            // Validate request parameters
            final TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
            final Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);
            // Both path ids are checked before the privilege check and then parsed to int in the
            // service call. A parse failure is caught by the Throwable handler.
            PerfUtils.validateResourceId(taskIdStr);
            PerfUtils.validateResourceId(comparisonIdStr);
            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),
                    "DB_SPA_VIEW");
            // metricName is optional but must be a single value. A repeated value fails the
            // duplicate check before validateOptionalParameter is reached.
            String metricName = PerfUtils.validateNoDuplicateParameters("metricName",
                    metricNameSet);
            PerfUtils.validateOptionalParameter("metricName", metricName);

            // Get the comparison report
            ComparisonReport report = SPATaskExecutionService.getComparisonReport(dbTargetCreds, targetDetails,
                    Integer.parseInt(taskIdStr), Integer.parseInt(comparisonIdStr), metricName, false);

            // Return results
            return buildSuccessResponse(report, generateResponseHeaders(startTime));
        } catch (Throwable e) {
            return buildErrorResponse(e, MessageFormat.format(
                    "[WkldAnalysis [{0}]] GET workloadAnalysisTasks/{1}/comparisons/{2}/report", dbIdStr,
                    taskIdStr, comparisonIdStr));
        } finally {
            removeContext();
        }
    }

    /**
     * Get a parsed comparison report for a comparison. Only 1 metric can be given at a time. An optional query
     * parameter exists for object id if you only want information for a single object. An optional query parameter
     * exists for sql id if you only want information for a single statement.
     * 
     * @param dbTargetCredsStr
     *            Target creds
     * @param dbIdStr
     *            Target id
     * @param taskIdStr
     *            Task id
     * @param comparisonIdStr
     *            Comparison id
     * @param objectIdSet
     *            Object id
     * @param sqlIdSet
     *            SQL id
     * @param metricNameSet
     *            Metric name
     * @return ComparisonReport object
     */
    @GET
    @Path("/workloadAnalysisTasks/{workloadAnalysisTaskId}/comparisons/{comparisonId}/sqlReport")
    @Produces({ MediaType.APPLICATION_JSON })
    public Response getSqlComparisonReport(
            @HeaderParam("orcl-em-dbtarget-authorization") final String dbTargetCredsStr,
            @PathParam("databaseId") final String dbIdStr,
            @PathParam("workloadAnalysisTaskId") final String taskIdStr,
            @PathParam("comparisonId") final String comparisonIdStr,
            @QueryParam("objectId") final Set<String> objectIdSet,
            @QueryParam("sqlId") final Set<String> sqlIdSet,
            @QueryParam("metricName") final Set<String> metricNameSet)
    {
        // Like getComparisonReport, but it can narrow the report to one object, one SQL statement,
        // both or neither, through the optional objectId and sqlId parameters.
        long startTime = System.currentTimeMillis();
        try {
            // Set request context and validate params
            setContext();
            final TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
            final Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);
            PerfUtils.validateResourceId(taskIdStr);
            PerfUtils.validateResourceId(comparisonIdStr);
            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),
                    "DB_SPA_VIEW");
            // objectId and sqlId are only checked for repeats. An absent one is handed to the
            // service as whatever the duplicate check returns for an empty set, with no further
            // check here.
            String objectId = PerfUtils.validateNoDuplicateParameters("objectId", objectIdSet);
            String sqlId = PerfUtils.validateNoDuplicateParameters("sqlId", sqlIdSet);
            String metricName = PerfUtils.validateNoDuplicateParameters("metricName",
                    metricNameSet);
            // Only metricName gets the optional-parameter check. It is passed along with the two
            // narrowing ids and a fixed false.
            PerfUtils.validateOptionalParameter("metricName", metricName);

            // Get the comparison report
            ComparisonReport report = SPATaskExecutionService.getSqlComparisonReport(dbTargetCreds,
                    targetDetails, Integer.parseInt(taskIdStr), Integer.parseInt(comparisonIdStr), objectId,
                    sqlId, metricName, false);

            // Return results
            return buildSuccessResponse(report, generateResponseHeaders(startTime));
        } catch (Throwable e) {
            return buildErrorResponse(e, MessageFormat.format(
                    "[WkldAnalysis [{0}]] GET workloadAnalysisTasks/{1}/comparisons/{2}/sqlReport", dbIdStr,
                    taskIdStr, comparisonIdStr));
        } finally {
            removeContext();
        }
    }

    /**
     * Verify the workload analysis configuration of a database
     * 
     * @param dbTargetCredsStr
     *            Target credentials
     * @param dbIdStr
     *            Target id
     * @return Verification details
     */
    @POST
    @Path("/workloadAnalysisTasks/actions/verifyConfiguration")
    @Produces({ MediaType.APPLICATION_JSON })
    public Response postVerifyConfiguration(
            @HeaderParam("orcl-em-dbtarget-authorization") final String dbTargetCredsStr,
            @PathParam("databaseId") final String dbIdStr)
    {
        // Here the cloud check runs after credentials are built, while the home page endpoints run
        // it before. Neither order uses the other step's result. Only DB_SPA_VIEW is required even
        // though the verb is POST.
        long startTime = System.currentTimeMillis();
        try {

            // Set request context
            setContext();

            // Validate request parameters
            final TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
            final Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);
            PerfUtils.validateTargetNotCloudDatabase(targetDetails.getTargetType());
            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),
                    "DB_SPA_VIEW");

            // The service receives both the target credentials and the repository connection
            // m_repConn, and its result is returned as is.
            WorkloadAnalysisTaskVerifyConfiguration verificationDetails = WorkloadAnalysisTaskService
                    .getVerifyConfigurationDetails(dbTargetCreds, targetDetails, m_repConn);
            // Return verify configuration details
            return buildSuccessResponse(verificationDetails, generateResponseHeaders(startTime));

        } catch (Throwable e) {
            return buildErrorResponse(e, MessageFormat.format(
                    "[WkldAnalysis [{0}]] POST /workloadAnalysisTasks/actions/verifyConfiguration", dbIdStr));
        } finally {
            removeContext();
        }
    }

    /**
     * Get all results from target for a certain metric
     * 
     * @param dbTargetCredsStr
     *            Target credentials
     * @param dbIdStr
     *            Target id
     * @param workloadAnalysisTaskId
     *            Workload analysis task id
     * @param comparisonMetric
     *            metric name
     * @param timeGTEStrSet
     *            Time filter start
     * @param timeLTEStrSet
     *            Time filter end
     * @param limitStrSet
     *            Limit set
     * @param sortStrSet
     *            Sort set
     * @return JSON array of metric result objects
     */
    @GET
    @Path("/workloadAnalysisTasks/{workloadAnalysisTaskId}/metrics/{metricName}")
    @Produces({ MediaType.APPLICATION_JSON })
    public Response workloadAnalysisTasks(
            @HeaderParam("orcl-em-dbtarget-authorization") final String dbTargetCredsStr,
            @PathParam("databaseId") final String dbIdStr,
            @PathParam("workloadAnalysisTaskId") final Long workloadAnalysisTaskId,
            @PathParam("metricName") final String comparisonMetric,
            @QueryParam("timeGreaterThanOrEqualTo") final Set<String> timeGTEStrSet,
            @QueryParam("timeLessThanOrEqualTo") final Set<String> timeLTEStrSet,
            @QueryParam("limit") @DefaultValue(LIMIT_DEFAULT) final Set<String> limitStrSet,
            @QueryParam("sort") @DefaultValue(METRIC_RESULTS_SORT_DEFAULT) final Set<String> sortStrSet)
    {
        // Returns historical values of one metric for a task. The task id is a Long path parameter
        // converted by JAX-RS before this method runs, so it is neither string-checked nor parsed
        // here.
        long startTime = System.currentTimeMillis();

        try {
            // Validate request parameters
            setContext();
            // This method parses its query parameters and sort before building credentials and
            // checking the privilege, the reverse of most endpoints. Bad parameters are therefore
            // reported ahead of a missing DB_SPA_VIEW.
            final TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
            final String limitStr = PerfUtils.validateNoDuplicateParameters("limit",
                    limitStrSet);
            // The limit goes to the service as given: not capped by LIMIT_MAX and without the
            // extra row the paged lists use. The collection below gets a null next page token, so
            // the result comes back as a single page.
            Integer limit = PerfUtils.validateOptionalIntegerParameter("limit",
                    limitStr, true);
            final String sortStr = PerfUtils.validateNoDuplicateParameters("sort",
                    sortStrSet);
            // The public names timeGreaterThanOrEqualTo and timeLessThanOrEqualTo are held in
            // variables named after execution end and passed as the lower and upper time bounds.
            // They are not checked against each other here.
            final String executionEndGTEStr = PerfUtils.validateNoDuplicateParameters("timeGreaterThanOrEqualTo",
                    timeGTEStrSet);
            final String executionEndLTEStr = PerfUtils.validateNoDuplicateParameters("timeLessThanOrEqualTo",
                    timeLTEStrSet);

            // The sort defaults to executionEnd:desc when the client sends none.
            MetricResultSort.Sort sort = new MetricResultSort.Sort(sortStr);
            final Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);
            PerfUtils.validateRequiredParameter("metricName", comparisonMetric);
            Instant executionEndGTE = PerfUtils.validateOptionalTimeParameter(
                    "timeGreaterThanOrEqualTo", executionEndGTEStr);
            Instant executionEndLTE = PerfUtils.validateOptionalTimeParameter(
                    "timeLessThanOrEqualTo", executionEndLTEStr);
            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),
                    "DB_SPA_VIEW");

            List<WorkloadAnalysisTaskMetricSummary> items = WorkloadAnalysisTaskService
                    .getAutomatedTaskHistoricalResults(dbTargetCreds, targetDetails, workloadAnalysisTaskId,
                            executionEndGTE, executionEndLTE, comparisonMetric, sort, limit);

            // Return results
            return buildSuccessResponse(new WorkloadAnalysisTaskMetricCollection(items, null),
                    generateResponseHeaders(startTime));

        } catch (Throwable e) {
            // The logged context is fixed text with only the database id, without the task id or
            // metric name.
            return buildErrorResponse(e, MessageFormat.format(
                    "[WkldAnalysis [{0}]] GET AutomatedHistoricalResultsByMetric", dbIdStr));
        } finally {
            removeContext();
        }
    }

    /**
     * List the impacts of a workload analysis task comparison execution
     * 
     * @param dbTargetCredsStr
     *            Target credentials
     * @param dbIdStr
     *            Target id
     * @param workloadAnalysisTaskId
     *            Workload analysis task id
     * @param executionName
     *            Execution name; when it has at least three "_" separated parts, the first two are mapped to the
     *            internal metric name
     * @return JSON array of execution impacts
     */
    @GET
    @Path("/workloadAnalysisTasks/{workloadAnalysisTaskId}/comparisons/{executionName}/impacts")
    @Produces({ MediaType.APPLICATION_JSON })
    public Response listWorkloadAnalysisTaskImpacts(
            @HeaderParam("orcl-em-dbtarget-authorization") final String dbTargetCredsStr,
            @PathParam("databaseId") final String dbIdStr,
            @PathParam("workloadAnalysisTaskId") final Long workloadAnalysisTaskId,
            @PathParam("executionName") String executionName)
    {
        // Lists impacts for one comparison execution. Before the lookup, the execution name from
        // the path may be rewritten so its leading two parts use the internal metric name.
        long startTime = System.currentTimeMillis();

        try {
            // Validate request parameters
            setContext();
            final TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
            final Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);
            // The execution name is checked for presence before it is split below.
            PerfUtils.validateRequiredParameter("executionName", executionName);
            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),
                    "DB_SPA_VIEW");
            // split drops trailing empty strings, which decides the branch. X_Y_3 gives [X, Y, 3]
            // and becomes getInternalMetricName("X_Y") followed by "_3". X_Y_3_4 gives four parts,
            // and the fourth is dropped from the rebuilt name. X_Y and X_Y_ both give two parts
            // and are passed on unchanged.
            String[] executionInfo = executionName.split("_");
            if (executionInfo.length >= 3) {
                // Only the first two parts, joined again with an underscore, go through
                // getInternalMetricName. The third part is appended after a new underscore.
                executionName = PerfUtils.getInternalMetricName(executionInfo[0].concat("_")
                        .concat(executionInfo[1])).concat("_").concat(executionInfo[2]);
            }
            List<WorkloadAnalysisTaskExecutionImpactSummary> items = WorkloadAnalysisTaskService
                    .getMetricExecutionImpacts(dbTargetCreds, targetDetails, workloadAnalysisTaskId,
                            executionName);
            // Return results
            return buildSuccessResponse(new WorkloadAnalysisTaskImpactCollection(items),
                    generateResponseHeaders(startTime));

        } catch (Throwable e) {
            return buildErrorResponse(e, MessageFormat.format(
                    "[WkldAnalysis [{0}]] GET workloadAnalysisTasksImpacts", dbIdStr));
        } finally {
            removeContext();
        }
    }

    /**
     * List consumer groups for a database
     * 
     * @param dbTargetCredsStr
     *            Target credentials
     * @param dbIdStr
     *            Target id
     * @return List of consumer groups
     */
    @GET
    @Path("/workloadAnalysisConsumerGroups")
    @Produces({ MediaType.APPLICATION_JSON })
    public Response listConsumerGroups(
            @HeaderParam("orcl-em-dbtarget-authorization") final String dbTargetCredsStr,
            @PathParam("databaseId") final String dbIdStr)
    {
        // No privilege check is made in this method. After the target is resolved and credentials
        // are built, the list comes straight from WorkloadAnalysisTaskMetadataService and is
        // wrapped without paging.
        long startTime = System.currentTimeMillis();
        try {
            // Set request context
            setContext();

            // Validate request parameters
            final TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
            final Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);

            // Get list results
            List<WorkloadAnalysisConsumerGroupSummary> items = WorkloadAnalysisTaskMetadataService
                    .listConsumerGroups(dbTargetCreds, targetDetails);

            // Return results
            return buildSuccessResponse(new WorkloadAnalysisConsumerGroupCollection(items),
                    generateResponseHeaders(startTime));
        } catch (Throwable e) {
            return buildErrorResponse(e, MessageFormat.format(
                    "[WkldAnalysis [{0}]] GET workloadAnalysisConsumerGroups", dbIdStr));
        } finally {
            removeContext();
        }
    }

    /**
     * List metrics that can be monitored or compared during a workload analysis task
     * 
     * @param dbTargetCredsStr
     *            Target credentials
     * @param dbIdStr
     *            Target id
     * @return List of metrics
     */
    @GET
    @Path("/workloadAnalysisMetrics")
    @Produces({ MediaType.APPLICATION_JSON })
    public Response listMetrics(
            @HeaderParam("orcl-em-dbtarget-authorization") final String dbTargetCredsStr,
            @PathParam("databaseId") final String dbIdStr)
    {
        // Same shape as listConsumerGroups: resolve the target, build credentials, then list
        // metrics through WorkloadAnalysisTaskMetadataService with no privilege check, filter or
        // paging.
        long startTime = System.currentTimeMillis();
        try {
            // Set request context
            setContext();

            // Validate request parameters
            final TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
            final Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);

            // Get list results
            List<WorkloadAnalysisMetricSummary> items = WorkloadAnalysisTaskMetadataService.listMetrics(
                    dbTargetCreds, targetDetails);

            // Return results
            return buildSuccessResponse(new WorkloadAnalysisMetricCollection(items),
                    generateResponseHeaders(startTime));
        } catch (Throwable e) {
            return buildErrorResponse(e, MessageFormat.format(
                    "[WkldAnalysis [{0}]] GET workloadAnalysisTasksMetrics", dbIdStr));
        } finally {
            removeContext();
        }
    }

    /**
     * List filter fields for a workload analysis capture task
     * 
     * @param dbTargetCredsStr
     *            Target credentials
     * @param dbIdStr
     *            Target id
     * @return List of filter fields
     */
    @GET
    @Path("/workloadAnalysisCaptureFilterFields")
    @Produces({ MediaType.APPLICATION_JSON })
    public Response listFilterFields(
            @HeaderParam("orcl-em-dbtarget-authorization") final String dbTargetCredsStr,
            @PathParam("databaseId") final String dbIdStr)
    {
        // Same shape as listConsumerGroups, returning capture filter fields from the metadata
        // service in a collection with no next page token.
        long startTime = System.currentTimeMillis();
        try {
            // Set request context
            setContext();

            // Validate request parameters
            final TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
            final Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);

            // Get list results
            List<WorkloadAnalysisCaptureFilterFieldSummary> items = WorkloadAnalysisTaskMetadataService
                    .listFilterFields(dbTargetCreds, targetDetails);

            // Return results
            return buildSuccessResponse(new WorkloadAnalysisCaptureFilterFieldCollection(items),
                    generateResponseHeaders(startTime));
        } catch (Throwable e) {
            return buildErrorResponse(e, MessageFormat.format(
                    "[WkldAnalysis [{0}]] GET workloadAnalysisCaptureFilterFields", dbIdStr));
        } finally {
            removeContext();
        }
    }

    /**
     * List sort fields for a workload analysis capture task
     * 
     * @param dbTargetCredsStr
     *            Target credentials
     * @param dbIdStr
     *            Target id
     * @return List of sort fields
     */
    @GET
    @Path("/workloadAnalysisCaptureSortFields")
    @Produces({ MediaType.APPLICATION_JSON })
    public Response listSortFields(
            @HeaderParam("orcl-em-dbtarget-authorization") final String dbTargetCredsStr,
            @PathParam("databaseId") final String dbIdStr)
    {
        // Same shape as listConsumerGroups, returning capture sort fields from the metadata
        // service. This method ends the class, and its finally block clears the context like every
        // other endpoint.
        long startTime = System.currentTimeMillis();
        try {
            // Set request context
            setContext();

            // Validate request parameters
            final TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
            final Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);

            // Get list results
            List<WorkloadAnalysisCaptureSortFieldSummary> items = WorkloadAnalysisTaskMetadataService
                    .listSortFields(dbTargetCreds, targetDetails);

            // Return results
            return buildSuccessResponse(new WorkloadAnalysisCaptureSortFieldCollection(items),
                    generateResponseHeaders(startTime));
        } catch (Throwable e) {
            return buildErrorResponse(e, MessageFormat.format(
                    "[WkldAnalysis [{0}]] GET workloadAnalysisCaptureSortFields", dbIdStr));
        } finally {
            removeContext();
        }
    }
}

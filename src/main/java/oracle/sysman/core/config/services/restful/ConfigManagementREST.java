/*
 * Exposes configuration-management REST endpoints under /extws/config and hands each request to a
 * static helper. ConfigManagementHelper serves library counts, one-time comparison, drift and
 * consistency summaries, results and errors; TargetTypeUtil serves target types;
 * ConfigMetricsExtractor serves configuration metrics. The forwarding methods return the helper's
 * Response unchanged, so the status code and body are decided downstream. The context-switch
 * endpoint works differently: it builds a JSON object from query parameters, maps the tab name to
 * a context id, and stores both through ContextSwitchHelper via saveContext. Any exception there
 * becomes a 500 response carrying a RESTfulBasicError.
 */
package oracle.sysman.core.config.services.restful;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.core.config.services.library.ConfigManagementHelper;
import oracle.sysman.core.config.services.pojo.ConfigComparePojo;
import oracle.sysman.core.config.services.utils.ConfigMetricsExtractor;
import oracle.sysman.core.ecm.common.configutils.ContextSwitchHelper;
import oracle.sysman.core.ecm.common.utils.TargetTypeUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.webservices.restful.svc.RESTfulBasicError;

import org.codehaus.jettison.json.JSONObject;

/**
 * REST resources for comparison, drift and consistency results, target types,
 * configuration metrics and UI context switching.
 */

@Path("/extws/config")
public class ConfigManagementREST
{
    /**
     * Injected by the JAX-RS runtime for each request; when the class is built with new, as in
     * unit tests, the field stays null.
     */
    @Context
    private HttpServletRequest req;
    @Context
    private HttpHeaders headers;

    private static Logger logger = Logger.getLogger(ConfigManagementREST.class);

    //Constants
    private static final String TARGET_TYPE_URI = "/targetTypes";
    /**
     * Sub-paths appended to the class path /extws/config; for example, a GET to
     * /extws/config/drift/results/error reaches getDriftErrors.
     */
    private static final String INCIDENTS_SUMMARY_URI = "/incidents/summary2";
    private static final String LIBRARY_COUNT_URI = "/comparison/libraries/summary";
    private static final String ONE_TIME_COMPARISION_SUMMARY_URI = "/comparison/onetime/results/summary";
    private static final String DRIFT_OVERVIEW_URI = "/drift/results/summary";
    private static final String DRIFT_ERROR_URI = "/drift/results/error";
    private static final String CONSISTENCY_ERROR_URI = "/consistency/results/error";
    private static final String CONSISTENCY_OVERVIEW_URI = "/consistency/results/summary";
    /**
     * These paths extend the summary paths by one segment, so /drift/results/summary and
     * /drift/results/summary/targettype map to different methods.
     */
    private static final String DRIFT_RESULTS_URI = "/drift/results/summary/targettype";
    private static final String CONSISTENCY_RESULTS_URI = "/consistency/results/summary/targettype";
    private static final String QUERY_PARAM_TARGET_TYPE = "targetType";
    private static final String QUERY_PARAM_TARGET_GUID = "targetGuid";
    private static final String QUERY_PARAM_DIFFS = "diffs";
    private static final String QUERY_PARAM_DEFTYPE = "defType";
    private static final String QUERY_PARAM_TAB = "tab";
    private static final String SOURCE_TYPE = "sourceType";
    private static final String TARGET_NAME = "targetName";
    private static final String QUERY_PARAM_REQUEST_TYPE = "requestType";
    private static final String CONTEXT_SWITCH = "/contextswitch";
    private static final String PATH_PARAM_TARGET_GUID = "targetId";
    private static final String PATH_PARAM_METRIC_NAME = "metricName";
    private static final String CONFIG_METRICS = "/configmetrics";
    private static final String CONFIG_METRICS_FORTGT = "/{targetId}/metrics";
    private static final String CONFIG_METRICS_FORMETRICGROUP = "/{targetId}/metrics/{metricName}";

    //Context Id Constants
    private static final String DRIFT_CONTEXT_ID = "ecm_driftResultsContext";
    /**
     * Ids passed to ContextSwitchHelper.putContext; putContextParams chooses one from the tab
     * value.
     */
    private static final String CONSISTENCY_CONTEXT_ID = "ecm_consistencyResultsContext";
    private static final String ONETIMERESULTS_CONTEXT_ID = "ecm_onetimeResultsContext";
    private static final String TEMPLATES_CONTEXT_ID = "ecm_templatesContext";
    private static final String DEFLIB_CONTEXT_ID = "ecm_defLibContext";
    
    //Tab Id Constants
    private static final String DRIFT = "drift";
    /**
     * Accepted values of the tab query parameter; because they are compile-time constants, they
     * can serve as switch case labels.
     */
    private static final String CONSISTENCY = "consistency";
    private static final String ONETIME_COMPARISON = "onetimecomparison";
    private static final String TEMPLATES = "templates";
    private static final String DEFLIB = "defLib";

    //Query Parameters Constants
    private static final String DEFAULT_OFFSET = "0";
    private static final String DEFAULT_LIMIT = "500";
    private static final String QUERY_PARAM_OFFSET = "offset";
    private static final String QUERY_PARAM_LIMIT = "limit";
    private static final String QUERY_PARAM_ORDER_BY = "orderBy";

    @GET
    @Path(LIBRARY_COUNT_URI)
    @Produces(MediaType.APPLICATION_JSON)
    public Response getLibraryCounts(@QueryParam(QUERY_PARAM_TARGET_TYPE) final List<String> targetTypes)
    {
        // targetTypes holds every repeated targetType query value; for example,
        // ?targetType=a&targetType=b gives [a, b].
        return ConfigManagementHelper.getLibraryCounts(targetTypes);
    }

    @POST
    @Path(ONE_TIME_COMPARISION_SUMMARY_URI)
    @Produces(MediaType.APPLICATION_JSON)
    public Response getOneTimeComparisionSummary(final ConfigComparePojo configCompareFilter)
    {
        // The guard stops the filter's string concatenation from running when fine logging is off.
        if (logger.isFineEnabled())
        {
            logger.fine("getOneTimeComparisionSummary."+configCompareFilter);
        }
        return ConfigManagementHelper.getOneTimeComparisionResult(configCompareFilter);
    }

    /**
     * The filter arrives as the POST request body and is read into a ConfigComparePojo by the
     * JAX-RS entity provider.
     */
    @POST
    @Path(DRIFT_OVERVIEW_URI)
    @Produces(MediaType.APPLICATION_JSON)
    public Response getDriftOverview(final ConfigComparePojo configCompareFilter)
    {
        return ConfigManagementHelper.getDriftOverview(configCompareFilter);
    }

    @GET
    @Path(DRIFT_ERROR_URI)
    @Produces(MediaType.APPLICATION_JSON)
    public Response getDriftErrors(@QueryParam(QUERY_PARAM_TARGET_TYPE) String targetType,
            @QueryParam(QUERY_PARAM_TARGET_GUID) List<String> targetGuids, @QueryParam(QUERY_PARAM_ORDER_BY) String orderBy,
            @QueryParam(QUERY_PARAM_OFFSET) @DefaultValue(DEFAULT_OFFSET) int offset,
            @QueryParam(QUERY_PARAM_LIMIT) @DefaultValue(DEFAULT_LIMIT) int limit)
    {
        // The last argument, "drift", selects drift errors in the shared helper;
        // getConsistencyErrors calls the same helper with "consistency".
        Response response = ConfigManagementHelper.getErrorDetails(targetType, targetGuids, orderBy, offset, limit, "drift");
        return response;
    }

    @GET
    @Path(CONSISTENCY_ERROR_URI)
    @Produces(MediaType.APPLICATION_JSON)
    public Response getConsistencyErrors(@QueryParam(QUERY_PARAM_TARGET_TYPE) String targetType,
            @QueryParam(QUERY_PARAM_TARGET_GUID) List<String> targetGuids, @QueryParam(QUERY_PARAM_ORDER_BY) String orderBy,
            @QueryParam(QUERY_PARAM_OFFSET) @DefaultValue(DEFAULT_OFFSET) int offset,
            @QueryParam(QUERY_PARAM_LIMIT) @DefaultValue(DEFAULT_LIMIT) int limit)
    {
        Response response = ConfigManagementHelper.getErrorDetails(targetType, targetGuids, orderBy, offset, limit, "consistency");
        return response;
    }

    @POST
    @Path(CONSISTENCY_OVERVIEW_URI)
    @Produces(MediaType.APPLICATION_JSON)
    public Response getConsistencyOverview(final ConfigComparePojo configCompareFilter)
    {
        return ConfigManagementHelper.getConsistencyOverview(configCompareFilter);
    }

    @POST
    @Path(DRIFT_RESULTS_URI)
    @Produces(MediaType.APPLICATION_JSON)
    public Response getDriftResults(final ConfigComparePojo configCompareFilter)
    {
        return ConfigManagementHelper.getDriftResults(configCompareFilter);
    }

    @POST
    @Path(CONSISTENCY_RESULTS_URI)
    @Produces(MediaType.APPLICATION_JSON)
    public Response getConsistencyResults(final ConfigComparePojo configCompareFilter)
    {
        return ConfigManagementHelper.getConsistencyResults(configCompareFilter);
    }

    @GET
    @Path(TARGET_TYPE_URI)
    @Produces(MediaType.APPLICATION_JSON)
    public Response getTargetTypes(@QueryParam(QUERY_PARAM_REQUEST_TYPE) final String requestType)
    {
        return TargetTypeUtil.getTargetTypes(requestType);
    }

    @GET
    @Path(CONTEXT_SWITCH)
    @Produces(MediaType.APPLICATION_JSON)
    public Response putContextParams(@QueryParam(QUERY_PARAM_TARGET_TYPE) String targetType,
            @QueryParam(QUERY_PARAM_DIFFS) String diffs, @QueryParam(QUERY_PARAM_DEFTYPE) String defType,
            @QueryParam(QUERY_PARAM_TAB) String tab)
    {
        try
        {
            // tgtType and diffs are put first for every tab; only the defLib case replaces this
            // object.
            JSONObject contextObject = new JSONObject();
            contextObject.put("tgtType", targetType);
            contextObject.put("diffs", diffs);
            String tabId = null;
            // A null tab makes the String switch throw NullPointerException, which the catch below
            // turns into a 500. An unmatched tab leaves tabId null, and it is passed on as is.
            switch (tab)
            {
            case DRIFT: tabId = DRIFT_CONTEXT_ID;
            break;
            case CONSISTENCY: tabId = CONSISTENCY_CONTEXT_ID;
            break;
            case ONETIME_COMPARISON: tabId = ONETIMERESULTS_CONTEXT_ID;
            break;
            case TEMPLATES: tabId = TEMPLATES_CONTEXT_ID;
            break;
            // The definition-library context is rebuilt from scratch, so it carries tgtType and
            // defType but not diffs; the other tabs keep tgtType and diffs and ignore defType.
            case DEFLIB:
            {
                tabId = DEFLIB_CONTEXT_ID;
                contextObject = new JSONObject();
                contextObject.put("tgtType", targetType);
                contextObject.put("defType", defType);
                break;
            }
            }
            // Example: tab=drift, targetType=host and diffs=yes store {tgtType:host, diffs:yes}
            // under ecm_driftResultsContext and return 200 with the body success.
            return saveContext(tabId, contextObject);
        }
        catch (Exception e)
        {
            // Catches JSON errors from put and the switch failure above, and reports the exception
            // message in a RESTfulBasicError with status 500.
            RESTfulBasicError err = new RESTfulBasicError();
            err.setDetail("Exception caught: " + e.getMessage());
            err.setHttpStatus(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(err).build();
        }
    }

    @GET
    @Path(CONFIG_METRICS)
    @Produces(MediaType.APPLICATION_JSON)
    public Response getTargetConfigMetrics(@QueryParam(QUERY_PARAM_TARGET_GUID) String targetId)
    {
        // Here the target id comes from a query parameter, whereas the two methods below take it
        // from the path.
        Response response = ConfigMetricsExtractor.getAllConfigMetrics(targetId);
        return response;
    }

    @GET
    @Path(CONFIG_METRICS_FORTGT)
    @Produces(MediaType.APPLICATION_JSON)
    public Response getTargetConfigMetricList(@PathParam(PATH_PARAM_TARGET_GUID) String targetId)
    {
        Response response = ConfigMetricsExtractor.getConfigMetricsGroups(targetId);
        return response;
    }

    /**
     * The most specific metrics path: /extws/config/{id}/metrics/{name} binds both segments and
     * requests a single metric group's data.
     */
    @GET
    @Path(CONFIG_METRICS_FORMETRICGROUP)
    @Produces(MediaType.APPLICATION_JSON)
    public Response getTargetConfigMetricDetails(@PathParam(PATH_PARAM_TARGET_GUID) String targetId,
            @PathParam(PATH_PARAM_METRIC_NAME) String metricName)
    {
        Response response = ConfigMetricsExtractor.getConfigMetricsForMetricGroup(targetId, metricName);
        return response;
    }

    /**
     * Stores the context under the given id and reports success as 200 with the plain entity
     * "success". Any exception from the store becomes a 500 with the same error shape that
     * putContextParams uses.
     */
    private Response saveContext(String id, JSONObject contextObject)
    {
        // Logged at info level on every call, before storing, so the payload is recorded even when
        // the store fails.
        logger.info("Context Object received: " + contextObject.toString());
        try
        {
            ContextSwitchHelper.putContext(id, contextObject);
            return Response.ok("success").build();
        }
        catch (Exception e)
        {
            RESTfulBasicError err = new RESTfulBasicError();
            err.setDetail("Exception caught: " + e.getMessage());
            err.setHttpStatus(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(err).build();
        }
    }
}

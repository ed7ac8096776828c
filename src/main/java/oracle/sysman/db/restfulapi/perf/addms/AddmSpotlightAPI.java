/*
 * Serves read-only JSON endpoints under /databases/{databaseId} that report ADDM analysis data for
 * a database target: analyzed databases and instances, findings, recommendations, events,
 * parameters, SQL statements, and the category and aggregation-type lists. Every endpoint runs the
 * same sequence: set the request context, resolve the target, build credentials from the
 * authorization header, check the DB_ADDM_VIEW privilege, validate any path and query parameters
 * through the private static validators, and then ask the shared AddmSpotlightService for the
 * data. Collection results are returned by splicing an EM count-and-links object onto the
 * serialized collection, with paging tokens and processing time sent in orcl-em-* headers. Any
 * Throwable becomes an error response, and the context is removed on every path.
 */
package oracle.sysman.db.restfulapi.perf.addms;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.Sets;

import java.io.IOException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;
import java.util.TimeZone;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.addms.model.AddmSpotlightService;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmAggregationType;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmFindingCategory;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmRecommendationCategory;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbEventCategoryCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbEventTimeSeriesCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbFindingAggregationCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbFindingCategoryCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbFindingInstanceCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbFindingRecommendationCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbFindingTimeSeriesCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbInstanceAggregationCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbParameterAggregationCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbParameterChangeAggregationCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbRecommendationAggregationCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbRecommendationCategoryCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbRecommendationTimeSeriesCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbSqlStatement;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbTimeAggregationTypeCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmQueryParameters;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmQueryResult;
import oracle.sysman.db.restfulapi.perf.addms.pojo.EmAddmDbDataCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.SortEnums;
import oracle.sysman.db.restfulapi.perf.common.PerfAbstractRestAPI;
import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.exception.NotFoundException;
import oracle.sysman.db.restfulapi.perf.common.pojo.DbTargetAuth;
import oracle.sysman.db.restfulapi.perf.common.pojo.PaginatedCollection;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.rsc.inst.AwrMsg;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

/**
 * This class is used for APIs related to the ADDM
 */

@Path("/databases/{databaseId}")
public class AddmSpotlightAPI extends PerfAbstractRestAPI {

    /**
     * Used by the static validators to log each rejected parameter name and value before the
     * matching exception is thrown. It is also used for unexpected recommendation categories.
     */
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(AddmSpotlightAPI.class);

    /**
     * Built once when the class loads and shared by all requests. getObjectMapper hands it out,
     * and constructDecoratedResponse uses it to serialize both halves of every collection body.
     */
    private static final ObjectMapper m_mapper = initializeObjectMapper();

    /**
     * A single service instance shared by all endpoints and requests. Each endpoint calls it only
     * after the target, privilege and parameter checks have passed.
     */
    private static final AddmSpotlightService addmSpotlightService = AddmSpotlightService.getInstance();

    public static final String ADDM_DB_ID_PATH_PARAMETER = "addmDbId";

    /**
     * Bound to the {findingId} template variable on the recommendations and instances endpoints.
     * Those endpoints also require it to parse as a non-negative integer.
     */
    public static final String ADDM_FINDING_ID_PATH_PARAMETER = "findingId";

    /**
     * Bound to the {sqlId} template variable. Unlike the other path identifiers, it is only
     * checked for being non-blank, not for being numeric.
     */
    public static final String ADDM_SQL_ID_PATH_PARAMETER = "sqlId";

    public static final String ADDM_OBJECT_ID_PATH_PARAM = "objectId";

    /**
     * These two names form the sortBy/sortOrder style of sorting. validateOptionalSort rejects a
     * request that also uses the single "sort" parameter.
     */
    public static final String SORT_BY_PARAM = "sortBy";
    public static final String SORT_ORDER_PARAM = "sortOrder";

    public static final String INST_NUM_PARAM = "instNum";
    /**
     * The two time bounds must be supplied together. They are parsed by PerfUtils and reformatted
     * as UTC strings before being passed on.
     */
    public static final String TIME_GTE_PARAM = "timeGreaterThanOrEqualTo";
    public static final String TIME_LTE_PARAM = "timeLessThanOrEqualTo";
    /**
     * Snapshot bounds must also come as a pair with begin not above end. On every endpoint that
     * accepts them, they are mutually exclusive with the time bounds.
     */
    public static final String BEGIN_SN_ID_GTE_PARAM = "beginSnIdGreaterThanOrEqualTo";
    public static final String END_SN_ID_LTE_PARAM = "endSnIdLessThanOrEqualTo";

    /**
     * On the findings endpoints the category may repeat and is forwarded as a list. On the
     * recommendation endpoints it may appear only once and selects which object filter applies.
     */
    public static final String CATEGORY_PARAM = "categoryName";
    public static final String SQL_ID_PARAM = "sqlId";
    public static final String OBJECT_ID_PARAM = "objectId";
    public static final String NAME_PARAM = "name";
    public static final String NAME_CONTAINS_PARAM = "nameContains";
    public static final String NAME_OR_VALUE_CONTAINS_PARAM = "nameOrValueContains";
    public static final String OWNER_OR_NAME_CONTAINS_PARAM = "ownerOrNameContains";
    public static final String VALUE_CONTAINS_PARAM = "valueContains";
    public static final String IS_CHANGED_PARAM = "isChanged";
    public static final String IS_DEFAULT_PARAM = "isDefault";
    public static final String VALUE_MODIFIED_PARAM = "valueModified";
    public static final String HAS_RECOMMENDATIONS_PARAM = "hasRecommendations";
    /**
     * Only listAddmDbs accepts this flag. A value of Y cannot be combined with a complete time
     * range.
     */
    public static final String LAST_ADDM_TASK_RUN_PARAM = "usingLastAddmTaskRun";
    /**
     * Parsed into AddmAggregationType by validateOptionalAggregationType on the three time-series
     * endpoints. When it is absent, null is forwarded.
     */
    public static final String TIME_AGGREGATION_TYPE_PARAM = "timeAggregationType";

    /**
     * Inclusive lower bound for limit on every endpoint, so a limit of 0 or below is rejected by
     * validateOptionalIntegerRange.
     */
    public static final int LIMIT_MIN = 1;
    /**
     * Upper limit for the addmDbs list; its default is LIMIT_DEFAULT_SMALL.
     */
    public static final int LIMIT_MAX_SMALL = 100;
    /**
     * Upper limit for the instance, finding, recommendation and parameter-change endpoints, which
     * default to LIMIT_DEFAULT_MEDIUM.
     */
    public static final int LIMIT_MAX_MEDIUM = 10000;
    /**
     * Upper limit for the time-series and parameters endpoints, which default to
     * LIMIT_DEFAULT_LARGE.
     */
    public static final int LIMIT_MAX_LARGE = 100000;
    public static final String LIMIT_DEFAULT_SMALL = "10";
    public static final String LIMIT_DEFAULT_MEDIUM = "1000";
    public static final String LIMIT_DEFAULT_LARGE = "10000";

    /**
     * Only TRUE is listed for hasRecommendations, so this filter can restrict results to
     * parameters with recommendations but cannot express the opposite.
     */
    private static final Set<String> VALID_HAS_RECOMMENDATIONS_VALUES = Sets.newHashSet("TRUE");
    /**
     * Allowed values for isChanged, checked by validateOptionalCollectionParameter before the
     * value is uppercased and forwarded.
     */
    private static final Set<String> VALID_IS_CHANGED_VALUES = Sets.newHashSet("TRUE", "FALSE");
    private static final Set<String> VALID_IS_DEFAULT_VALUES = Sets.newHashSet("TRUE", "FALSE");
    /**
     * valueModified accepts three values. Whichever one is accepted is passed through as an
     * uppercase string.
     */
    private static final Set<String> VALID_VALUE_MODIFIED_VALUES = Sets.newHashSet("MODIFIED", "SYSTEM_MOD", "FALSE");
    /**
     * Y and N are the only listed values. validateCommonParameters treats any accepted value other
     * than N as true.
     */
    private static final Set<String> VALID_LAST_ADDM_TASK_RUN_VALUES = Sets.newHashSet("Y", "N");

    /**
     * Every endpoint checks this privilege right after resolving the target and before looking at
     * any other parameters, so a caller without it never reaches parameter validation.
     */
    private static final String DB_ADDM_VIEW = "DB_ADDM_VIEW"; // identifies the privilege needed for ADDMS APIs

    /**
     * Returns the shared static mapper, so overriding or reconfiguring it affects every request
     * and both JSON halves of a decorated response.
     */
    @Override
    public ObjectMapper getObjectMapper() {
        return m_mapper;
    }

    /*
     * Get ADDM database collection API
     */

    @GET
    @Path("/addmDbs")
    @Produces(MediaType.APPLICATION_JSON)

    public Response listAddmDbs(
            @HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
            @PathParam("databaseId") String dbId,
            @QueryParam(INST_NUM_PARAM) List<Integer> instNumList,
            @QueryParam(TIME_GTE_PARAM) List<String> timeGTEStrList,
            @QueryParam(TIME_LTE_PARAM) List<String> timeLTEStrList,
            @QueryParam(LAST_ADDM_TASK_RUN_PARAM) List<String> lastAddmTaskRunList,
            @QueryParam("page") List<String> pageList,
            @QueryParam("limit") @DefaultValue(LIMIT_DEFAULT_SMALL) List<Integer> limitList,
            @QueryParam(SORT_BY_PARAM) List<String> sortByList,
            @QueryParam(SORT_ORDER_PARAM) List<String> sortOrderList,
            @QueryParam("sort") List<String> sortList) {
        // Captured at entry, so the orcl-em-processing-time header covers target lookup, privilege
        // check, validation and the service call.
        long startTime = System.currentTimeMillis();

        // Everything that can fail, including validation exceptions thrown by the helpers below,
        // happens inside this try. Every failure is therefore turned into an error response by the
        // Throwable handler.
        try {
            // setContext is inside the try so that the finally block's removeContext runs even if
            // setContext or any later step throws. The two calls bracket each request.
            setContext();
            // Validate and retrieve the target details
            TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbId, m_repConn);
            // Credentials combine the raw authorization header with the resolved target details,
            // so they can only be built after validateDatabaseResource has succeeded.
            DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);

            // Validate PRIVS
            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(), DB_ADDM_VIEW);

            // Uses the lastAddmTaskRun overload: no snapshot IDs, and unlike the other overload no
            // range is required, so a request with no filters is valid. The limit defaults to 10
            // and may not exceed 100.
            AddmQueryParameters params = validateCommonParameters(instNumList, timeGTEStrList, timeLTEStrList,
                    lastAddmTaskRunList, pageList, limitList, LIMIT_MAX_SMALL, sortByList, sortOrderList, sortList,
                    SortEnums.AddmDbSortBy.class);

            // The target context is used to construct requests to the ADDMS API
            TargetContext targetContext = createTargetContext(targetDetails);

            // Values are passed positionally. The time bounds are UTC strings or null,
            // lastAddmTaskRun is 1 or 0, and page is the opaque token string as received.
            PaginatedCollection<AddmDbCollection> paginatedCollection = addmSpotlightService.getPaginatedAddmDbCollection(
                    dbTargetCreds, targetContext, params.getInstNum(), params.getBeginTime(), params.getEndTime(),
                    params.getLastAddmTaskRun(), params.getPage(), params.getLimit(), params.getSortBy(),
                    params.getSortOrder());

            // Number of items retrieved for this request
            Integer itemCount = paginatedCollection.getCollection().getItems().size();

            // Generate the response
            return buildSuccessResponse(paginatedCollection, itemCount, startTime);
        } catch (Throwable e) {
            // The formatted label names the endpoint and database and is handed to
            // buildErrorResponse together with the exception.
            return buildErrorResponse(e, MessageFormat.format("[ADDMS [{0}]] GET addmDbs", dbId));
        } finally {
            // Runs on success and on every error path, after the response object has been built.
            removeContext();
        }
    }

    /*
     * Get ADDM database instance collection API
     */

    @GET
    @Path("/addmDbs/{addmDbId}/addmDbInstances")
    @Produces(MediaType.APPLICATION_JSON)

    public Response summarizeAddmDbInstances(
            @HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
            @PathParam("databaseId") String dbId,
            @PathParam(ADDM_DB_ID_PATH_PARAMETER) String addmDbId,
            @QueryParam(BEGIN_SN_ID_GTE_PARAM) List<Integer> beginSnIdGTEList,
            @QueryParam(END_SN_ID_LTE_PARAM) List<Integer> endSnIdLTEList,
            @QueryParam(TIME_GTE_PARAM) List<String> timeGTEStrList,
            @QueryParam(TIME_LTE_PARAM) List<String> timeLTEStrList,
            @QueryParam("page") List<String> pageList,
            @QueryParam("limit") @DefaultValue(LIMIT_DEFAULT_MEDIUM) List<Integer> limitList,
            @QueryParam(SORT_BY_PARAM) List<String> sortByList,
            @QueryParam(SORT_ORDER_PARAM) List<String> sortOrderList,
            @QueryParam("sort") List<String> sortList) {
        // The same timing start as the other endpoints, so the processing-time header is
        // comparable across them.
        long startTime = System.currentTimeMillis();

        try {
            setContext();
            // Validate and retrieve the target details
            TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbId, m_repConn);
            DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);

            // Validate PRIVS
            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(), DB_ADDM_VIEW);

            // addmDbId must be non-blank and parse as a non-negative long. For example, "0" and "
            // 42 " pass, while "-1" and "abc" are rejected before any query runs.
            validateRequiredPathParameter(ADDM_DB_ID_PATH_PARAMETER, addmDbId, true);

            // This endpoint has no instNum parameter, so null stands in for it, and the service
            // call below takes no instance number. The overload requires either the snapshot pair
            // or the time pair; the limit defaults to 1000 with a maximum of 10000.
            AddmQueryParameters params = validateCommonParameters(null, beginSnIdGTEList, endSnIdLTEList,
                    timeGTEStrList, timeLTEStrList, pageList, limitList, LIMIT_MAX_MEDIUM, sortByList, sortOrderList,
                    sortList, SortEnums.AddmDbInstanceSortBy.class);

            // The target context is used to construct requests to the ADDMS API
            TargetContext targetContext = createTargetContext(targetDetails);

            // Here the result is an instance aggregation collection, sorted by the fields in
            // AddmDbInstanceSortBy.
            PaginatedCollection<AddmDbInstanceAggregationCollection> paginatedCollection = addmSpotlightService.getPaginatedAddmDbInstanceCollection(
                    dbTargetCreds, targetContext, addmDbId, params.getBeginSnId(), params.getEndSnId(),
                    params.getBeginTime(), params.getEndTime(), params.getPage(), params.getLimit(),
                    params.getSortBy(), params.getSortOrder());

            // Number of items retrieved for this request
            Integer itemCount = paginatedCollection.getCollection().getItems().size();

            // Generate the response
            return buildSuccessResponse(paginatedCollection, itemCount, startTime);
        } catch (Throwable e) {
            // addmDbId is put in the label as received, even when it was the value that failed
            // validation.
            return buildErrorResponse(
                    e,
                    MessageFormat.format("[ADDMS [{0}]] GET /addmDbs/{1}/addmDbInstances", dbId,
                            addmDbId));
        } finally {
            // Clears the context whatever the outcome of the request.
            removeContext();
        }
    }

    /*
     * Get ADDM database finding time series Api
     */

    @GET
    @Path("/addmDbs/{addmDbId}/addmDbFindingsTimeSeries")
    @Produces(MediaType.APPLICATION_JSON)

    public Response listAddmDbFindingsTimeSeries(
            @HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
            @PathParam("databaseId") String dbId,
            @PathParam(ADDM_DB_ID_PATH_PARAMETER) String addmDbId,
            @QueryParam(INST_NUM_PARAM) List<Integer> instNumList,
            @QueryParam(BEGIN_SN_ID_GTE_PARAM) List<Integer> beginSnIdGTEList,
            @QueryParam(END_SN_ID_LTE_PARAM) List<Integer> endSnIdLTEList,
            @QueryParam(TIME_GTE_PARAM) List<String> timeGTEStrList,
            @QueryParam(TIME_LTE_PARAM) List<String> timeLTEStrList,
            @QueryParam(CATEGORY_PARAM) List<String> categoryList,
            @QueryParam(TIME_AGGREGATION_TYPE_PARAM) List<String> aggregationTypeList,
            @QueryParam("page") List<String> pageList,
            @QueryParam("limit") @DefaultValue(LIMIT_DEFAULT_LARGE) List<Integer> limitList,
            @QueryParam(SORT_BY_PARAM) List<String> sortByList,
            @QueryParam(SORT_ORDER_PARAM) List<String> sortOrderList,
            @QueryParam("sort") List<String> sortList) {
        long startTime = System.currentTimeMillis();

        try {
            setContext();
            // Validate and retrieve the target details
            TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbId, m_repConn);
            DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);

            // Validate PRIVS
            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(), DB_ADDM_VIEW);

            // The path identifier is validated only after the privilege check, so a bad addmDbId
            // is reported only to callers that hold DB_ADDM_VIEW.
            validateRequiredPathParameter(ADDM_DB_ID_PATH_PARAMETER, addmDbId, true);

            // Time-series endpoints use the large limit tier: the default is 10000 and values up
            // to 100000 are accepted.
            AddmQueryParameters params = validateCommonParameters(instNumList, beginSnIdGTEList, endSnIdLTEList,
                    timeGTEStrList, timeLTEStrList, pageList, limitList, LIMIT_MAX_LARGE, sortByList, sortOrderList,
                    sortList, SortEnums.AddmDbFindingTimeSeriesSortBy.class);

            // timeAggregationType may appear at most once. A second occurrence is rejected, and an
            // absent parameter gives null.
            String aggregationTypeStr = PerfUtils.validateNoDuplicateParameters(TIME_AGGREGATION_TYPE_PARAM,
                    aggregationTypeList);

            // A null string stays null. Any other string is converted by
            // AddmAggregationType.fromInternalValue, and anything that method throws propagates to
            // the catch below.
            AddmAggregationType aggregationType = validateOptionalAggregationType(aggregationTypeStr);

            // The target context is used to construct requests to the ADDMS API
            TargetContext targetContext = createTargetContext(targetDetails);

            // categoryList is forwarded as received, possibly with several values, alongside the
            // parsed aggregation type and the common parameters.
            PaginatedCollection<AddmDbFindingTimeSeriesCollection> paginatedCollection = addmSpotlightService.getPaginatedAddmDbFindingTimeSeriesCollection(
                    dbTargetCreds, targetContext, addmDbId, params.getInstNum(), params.getBeginSnId(),
                    params.getEndSnId(), params.getBeginTime(), params.getEndTime(), categoryList, aggregationType,
                    params.getPage(), params.getLimit(), params.getSortBy(), params.getSortOrder());

            // Number of items retrieved for this request
            Integer itemCount = paginatedCollection.getCollection().getItems().size();

            // Generate the response
            return buildSuccessResponse(paginatedCollection, itemCount, startTime);
        } catch (Throwable e) {
            // The label includes both the database and the ADDM database identifiers.
            return buildErrorResponse(
                    e,
                    MessageFormat.format("[ADDMS [{0}]] GET /addmDbs/{1}/addmDbFindingsTimeSeries", dbId,
                            addmDbId));
        } finally {
            // Always executed, matching the setContext call at the top of the try.
            removeContext();
        }
    }

    /*
     * Get ADDM database finding collection API
     */

    @GET
    @Path("/addmDbs/{addmDbId}/addmDbFindings")
    @Produces(MediaType.APPLICATION_JSON)

    public Response summarizeAddmDbFindings(
            @HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
            @PathParam("databaseId") String dbId,
            @PathParam(ADDM_DB_ID_PATH_PARAMETER) String addmDbId,
            @QueryParam(INST_NUM_PARAM) List<Integer> instNumList,
            @QueryParam(BEGIN_SN_ID_GTE_PARAM) List<Integer> beginSnIdGTEList,
            @QueryParam(END_SN_ID_LTE_PARAM) List<Integer> endSnIdLTEList,
            @QueryParam(TIME_GTE_PARAM) List<String> timeGTEStrList,
            @QueryParam(TIME_LTE_PARAM) List<String> timeLTEStrList,
            @QueryParam(CATEGORY_PARAM) List<String> categoryList,
            @QueryParam("page") List<String> pageList,
            @QueryParam("limit") @DefaultValue(LIMIT_DEFAULT_MEDIUM) List<Integer> limitList,
            @QueryParam(SORT_BY_PARAM) List<String> sortByList,
            @QueryParam(SORT_ORDER_PARAM) List<String> sortOrderList,
            @QueryParam("sort") List<String> sortList) {
        long startTime = System.currentTimeMillis();

        try {
            setContext();
            // Validate and retrieve the target details
            TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbId, m_repConn);
            DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);

            // Validate PRIVS
            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(), DB_ADDM_VIEW);

            // addmDbId is checked before the common parameters, so a bad identifier is reported
            // ahead of a missing range or a bad sort.
            validateRequiredPathParameter(ADDM_DB_ID_PATH_PARAMETER, addmDbId, true);

            // The finding summary uses the medium tier (default 1000, maximum 10000) and the
            // finding sort fields.
            AddmQueryParameters params = validateCommonParameters(instNumList, beginSnIdGTEList, endSnIdLTEList,
                    timeGTEStrList, timeLTEStrList, pageList, limitList, LIMIT_MAX_MEDIUM, sortByList, sortOrderList,
                    sortList, SortEnums.AddmDbFindingSortBy.class);

            // Validate the category list, if present
            validateOptionalFindingCategory(categoryList);

            // The target context is used to construct requests to the ADDMS API
            TargetContext targetContext = createTargetContext(targetDetails);

            // Each category was passed through AddmFindingCategory.fromInternalValue, but the
            // original strings, not enum values, are what reach the service.
            PaginatedCollection<AddmDbFindingAggregationCollection> paginatedCollection = addmSpotlightService.getPaginatedAddmDbFindingCollection(
                    dbTargetCreds, targetContext, addmDbId, params.getInstNum(), params.getBeginSnId(),
                    params.getEndSnId(), params.getBeginTime(), params.getEndTime(), categoryList, params.getPage(),
                    params.getLimit(), params.getSortBy(), params.getSortOrder());

            // Number of items retrieved for this request
            Integer itemCount = paginatedCollection.getCollection().getItems().size();

            // Generate the response
            return buildSuccessResponse(paginatedCollection, itemCount, startTime);
        } catch (Throwable e) {
            // Errors from the category check also land here, tagged with this endpoint's path.
            return buildErrorResponse(
                    e,
                    MessageFormat.format("[ADDMS [{0}]] GET /addmDbs/{1}/addmDbFindings", dbId,
                            addmDbId));
        } finally {
            // Removes the per-request context set at the start of the try.
            removeContext();
        }
    }

    /*
     * Get ADDM database finding recommdations API
     */

    @GET
    @Path("/addmDbs/{addmDbId}/addmDbFindings/{findingId}/recommendations")
    @Produces(MediaType.APPLICATION_JSON)

    public Response listAddmDbFindingRecoms(
            @HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
            @PathParam("databaseId") String dbId,
            @PathParam(ADDM_DB_ID_PATH_PARAMETER) String addmDbId,
            @PathParam(ADDM_FINDING_ID_PATH_PARAMETER) String findingId,
            @QueryParam(INST_NUM_PARAM) List<Integer> instNumList,
            @QueryParam(BEGIN_SN_ID_GTE_PARAM) List<Integer> beginSnIdGTEList,
            @QueryParam(END_SN_ID_LTE_PARAM) List<Integer> endSnIdLTEList,
            @QueryParam(TIME_GTE_PARAM) List<String> timeGTEStrList,
            @QueryParam(TIME_LTE_PARAM) List<String> timeLTEStrList,
            @QueryParam("page") List<String> pageList,
            @QueryParam("limit") @DefaultValue(LIMIT_DEFAULT_MEDIUM) List<Integer> limitList,
            @QueryParam(SORT_BY_PARAM) List<String> sortByList,
            @QueryParam(SORT_ORDER_PARAM) List<String> sortOrderList,
            @QueryParam("sort") List<String> sortList) {
        long startTime = System.currentTimeMillis();

        try {
            setContext();
            // Validate and retrieve the target details
            TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbId, m_repConn);
            DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);

            // Validate PRIVS
            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(), DB_ADDM_VIEW);

            // Both identifiers must be non-negative integers. addmDbId is checked first, so when
            // both are invalid the error names addmDbId.
            validateRequiredPathParameter(ADDM_DB_ID_PATH_PARAMETER, addmDbId, true);
            // findingId is forwarded untrimmed: the trim in validateRequiredPathParameter is used
            // only for parsing, so " 7 " passes the check and is passed on with its spaces.
            validateRequiredPathParameter(ADDM_FINDING_ID_PATH_PARAMETER, findingId, true);

            // Uses the same recommendation sort fields as summarizeAddmDbRecommendations. The
            // limit defaults to 1000.
            AddmQueryParameters params = validateCommonParameters(instNumList, beginSnIdGTEList, endSnIdLTEList,
                    timeGTEStrList, timeLTEStrList, pageList, limitList, LIMIT_MAX_MEDIUM, sortByList, sortOrderList,
                    sortList, SortEnums.AddmDbRecommendationSortBy.class);

            // The target context is used to construct requests to the ADDMS API
            TargetContext targetContext = createTargetContext(targetDetails);

            // The finding identifier and the optional instance number narrow the recommendations
            // to a single finding, optionally on a single instance.
            PaginatedCollection<AddmDbFindingRecommendationCollection> paginatedCollection = addmSpotlightService.getPaginatedAddmDbFindingRecomCollection(
                    dbTargetCreds, targetContext, addmDbId, findingId, params.getInstNum(), params.getBeginSnId(),
                    params.getEndSnId(), params.getBeginTime(), params.getEndTime(), params.getPage(),
                    params.getLimit(), params.getSortBy(), params.getSortOrder());

            // Number of items retrieved for this request
            Integer itemCount = paginatedCollection.getCollection().getItems().size();

            // Generate the response
            return buildSuccessResponse(paginatedCollection, itemCount, startTime);
        } catch (Throwable e) {
            // The label has three placeholders: database, ADDM database and finding.
            return buildErrorResponse(
                    e,
                    MessageFormat.format(
                            "[ADDMS [{0}]] GET /addmDbs/{1}/addmDbFindings/{2}/recommendations", dbId,
                            addmDbId, findingId));
        } finally {
            // Clears the context after the response or error response has been built.
            removeContext();
        }
    }

    /*
     * Get ADDM database finding instances API
     */

    @GET
    @Path("/addmDbs/{addmDbId}/addmDbFindings/{findingId}/instances")
    @Produces(MediaType.APPLICATION_JSON)

    public Response listAddmDbFindingInstances(
            @HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
            @PathParam("databaseId") String dbId,
            @PathParam(ADDM_DB_ID_PATH_PARAMETER) String addmDbId,
            @PathParam(ADDM_FINDING_ID_PATH_PARAMETER) String findingId,
            @QueryParam(BEGIN_SN_ID_GTE_PARAM) List<Integer> beginSnIdGTEList,
            @QueryParam(END_SN_ID_LTE_PARAM) List<Integer> endSnIdLTEList,
            @QueryParam(TIME_GTE_PARAM) List<String> timeGTEStrList,
            @QueryParam(TIME_LTE_PARAM) List<String> timeLTEStrList,
            @QueryParam("page") List<String> pageList,
            @QueryParam("limit") @DefaultValue(LIMIT_DEFAULT_MEDIUM) List<Integer> limitList,
            @QueryParam(SORT_BY_PARAM) List<String> sortByList,
            @QueryParam(SORT_ORDER_PARAM) List<String> sortOrderList,
            @QueryParam("sort") List<String> sortList) {
        long startTime = System.currentTimeMillis();

        try {
            setContext();
            // Validate and retrieve the target details
            TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbId, m_repConn);
            DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);

            // Validate PRIVS
            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(), DB_ADDM_VIEW);

            // Same two-identifier check as the recommendations endpoint, in the same order.
            validateRequiredPathParameter(ADDM_DB_ID_PATH_PARAMETER, addmDbId, true);
            // findingId gets the integer check, unlike sqlId on the SQL statement endpoint.
            validateRequiredPathParameter(ADDM_FINDING_ID_PATH_PARAMETER, findingId, true);

            // No instNum parameter exists here, so null is passed and the service call receives no
            // instance number.
            AddmQueryParameters params = validateCommonParameters(null, beginSnIdGTEList, endSnIdLTEList,
                    timeGTEStrList, timeLTEStrList, pageList, limitList, LIMIT_MAX_MEDIUM, sortByList, sortOrderList,
                    sortList, SortEnums.AddmDbFindingInstanceSortBy.class);

            // The target context is used to construct requests to the ADDMS API
            TargetContext targetContext = createTargetContext(targetDetails);

            // Only the snapshot or time range plus paging and sorting restrict the instances
            // returned for this finding.
            PaginatedCollection<AddmDbFindingInstanceCollection> paginatedCollection = addmSpotlightService.getPaginatedAddmDbFindingInstanceCollection(
                    dbTargetCreds, targetContext, addmDbId, findingId, params.getBeginSnId(), params.getEndSnId(),
                    params.getBeginTime(), params.getEndTime(), params.getPage(), params.getLimit(),
                    params.getSortBy(), params.getSortOrder());

            // Number of items retrieved for this request
            Integer itemCount = paginatedCollection.getCollection().getItems().size();

            // Generate the response
            return buildSuccessResponse(paginatedCollection, itemCount, startTime);
        } catch (Throwable e) {
            // The finding identifier appears in the label as received.
            return buildErrorResponse(
                    e,
                    MessageFormat.format(
                            "[ADDMS [{0}]] GET /addmDbs/{1}/addmDbFindings/{2}/instances", dbId, addmDbId,
                            findingId));
        } finally {
            // Runs for every outcome of this request.
            removeContext();
        }
    }

    /*
     * Get ADDM database recommendations time series API
     */

    @GET
    @Path("/addmDbs/{addmDbId}/addmDbRecommendationsTimeSeries")
    @Produces(MediaType.APPLICATION_JSON)

    public Response listAddmDbRecommendationsTimeSeries(
            @HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
            @PathParam("databaseId") String dbId,
            @PathParam(ADDM_DB_ID_PATH_PARAMETER) String addmDbId,
            @QueryParam(INST_NUM_PARAM) List<Integer> instNumList,
            @QueryParam(BEGIN_SN_ID_GTE_PARAM) List<Integer> beginSnIdGTEList,
            @QueryParam(END_SN_ID_LTE_PARAM) List<Integer> endSnIdLTEList,
            @QueryParam(TIME_GTE_PARAM) List<String> timeGTEStrList,
            @QueryParam(TIME_LTE_PARAM) List<String> timeLTEStrList,
            @QueryParam(CATEGORY_PARAM) List<String> categoryList,
            @QueryParam(SQL_ID_PARAM) List<String> sqlIdList,
            @QueryParam(OWNER_OR_NAME_CONTAINS_PARAM) List<String> ownerOrNameContainsList,
            @QueryParam(NAME_CONTAINS_PARAM) List<String> nameContainsList,
            @QueryParam(NAME_PARAM) List<String> nameList,
            @QueryParam(TIME_AGGREGATION_TYPE_PARAM) List<String> aggregationTypeList,
            @QueryParam("page") List<String> pageList,
            @QueryParam("limit") @DefaultValue(LIMIT_DEFAULT_LARGE) List<Integer> limitList,
            @QueryParam(SORT_BY_PARAM) List<String> sortByList,
            @QueryParam(SORT_ORDER_PARAM) List<String> sortOrderList,
            @QueryParam("sort") List<String> sortList) {
        long startTime = System.currentTimeMillis();

        try {
            setContext();
            // Validate and retrieve the target details
            TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbId, m_repConn);
            DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);

            // Validate PRIVS
            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(), DB_ADDM_VIEW);

            // The identifier check comes before any of the recommendation filters are read.
            validateRequiredPathParameter(ADDM_DB_ID_PATH_PARAMETER, addmDbId, true);

            // This is a time series, so it uses the large limit tier and its own sort enum.
            AddmQueryParameters params = validateCommonParameters(instNumList, beginSnIdGTEList, endSnIdLTEList,
                    timeGTEStrList, timeLTEStrList, pageList, limitList, LIMIT_MAX_LARGE, sortByList, sortOrderList,
                    sortList, SortEnums.AddmDbRecommendationTimeSeriesSortBy.class);

            // Unlike the findings endpoints, a recommendation category may appear only once, so
            // "categoryName=A&categoryName=B" is rejected.
            String category = PerfUtils.validateNoDuplicateParameters(CATEGORY_PARAM, categoryList);
            // Returns null when no category was given. Otherwise the string is converted to an
            // enum, and a failure there is reported through the catch below.
            AddmRecommendationCategory categoryEnum = validateOptionalRecommendationCategory(category);

            // objectFilter carries whichever single filter the category selects. name is set only
            // for database parameters, and both stay null when no category is given.
            String objectFilter = null;
            String name = null;
            // The filter parameters only matter when a category is present. Without a category,
            // sqlId, ownerOrNameContains, nameContains and name are all ignored. The guard also
            // keeps the enum switch from receiving null.
            if (category != null) {
                switch (categoryEnum) {
                // For SQL statements the single sqlId value becomes the object filter. Any schema
                // or parameter filter in the same request is ignored.
                case SQL_STMTS:
                    objectFilter = PerfUtils.validateNoDuplicateParameters(SQL_ID_PARAM, sqlIdList);
                    break;
                // For schema objects the filter comes from ownerOrNameContains, which may appear
                // only once.
                case SCHEMA_OBJECTS:
                    objectFilter = PerfUtils.validateNoDuplicateParameters(OWNER_OR_NAME_CONTAINS_PARAM, ownerOrNameContainsList);
                    break;
                // For database parameters either nameContains or name may be used. nameContains
                // goes into objectFilter and name is forwarded separately.
                case DATABASE_PARAMETERS:
                    objectFilter = PerfUtils.validateNoDuplicateParameters(NAME_CONTAINS_PARAM, nameContainsList);
                    name = PerfUtils.validateNoDuplicateParameters(NAME_PARAM, nameList);
                    // For example, nameContains=X together with name=Y fails with ONLY_ONE_NAME,
                    // while either one alone is accepted.
                    if (objectFilter != null && name != null) {
                        throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKeyFromRb(
                                AwrMsg.class.getName(), "ONLY_ONE_NAME"));
                    }
                    break;
                // Any other category constant is logged and the request continues with both
                // filters null, so it is not rejected.
                default:
                    s_log.error("[ADDMS] Unexpected category: " + category);
                    break;
                }
            }

            // Parsed after the category filters, so category errors are reported before
            // aggregation-type errors.
            String aggregationTypeStr = PerfUtils.validateNoDuplicateParameters(TIME_AGGREGATION_TYPE_PARAM,
                    aggregationTypeList);

            // The null-or-enum result is forwarded unchanged.
            AddmAggregationType aggregationType = validateOptionalAggregationType(aggregationTypeStr);

            // The target context is used to construct requests to the ADDMS API
            TargetContext targetContext = createTargetContext(targetDetails);

            // The parsed category enum, its selected filter, the exact name and the aggregation
            // type are passed together with the common parameters.
            PaginatedCollection<AddmDbRecommendationTimeSeriesCollection> paginatedCollection = addmSpotlightService.getPaginatedAddmDbRecommendationTimeSeriesCollection(
                    dbTargetCreds, targetContext, addmDbId, params.getInstNum(), params.getBeginSnId(),
                    params.getEndSnId(), params.getBeginTime(), params.getEndTime(), categoryEnum,
                    objectFilter, name, aggregationType, params.getPage(), params.getLimit(),
                    params.getSortBy(), params.getSortOrder());

            // Number of items retrieved for this request
            Integer itemCount = paginatedCollection.getCollection().getItems().size();

            // Generate the response
            return buildSuccessResponse(paginatedCollection, itemCount, startTime);
        } catch (Throwable e) {
            // Any failure above, including ONLY_ONE_NAME, is logged under this endpoint's path.
            return buildErrorResponse(
                    e,
                    MessageFormat.format("[ADDMS [{0}]] GET /addmDbs/{1}/addmDbRecommendationsTimeSeries",
                            dbId, addmDbId));
        } finally {
            // Always clears the context.
            removeContext();
        }
    }

    /*
     * Get ADDM database recommendations collection API
     */

    @GET
    @Path("/addmDbs/{addmDbId}/addmDbRecommendations")
    @Produces(MediaType.APPLICATION_JSON)

    public Response summarizeAddmDbRecommendations(
            @HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
            @PathParam("databaseId") String dbId,
            @PathParam(ADDM_DB_ID_PATH_PARAMETER) String addmDbId,
            @QueryParam(INST_NUM_PARAM) List<Integer> instNumList,
            @QueryParam(BEGIN_SN_ID_GTE_PARAM) List<Integer> beginSnIdGTEList,
            @QueryParam(END_SN_ID_LTE_PARAM) List<Integer> endSnIdLTEList,
            @QueryParam(TIME_GTE_PARAM) List<String> timeGTEStrList,
            @QueryParam(TIME_LTE_PARAM) List<String> timeLTEStrList,
            @QueryParam(CATEGORY_PARAM) List<String> categoryList,
            @QueryParam(SQL_ID_PARAM) List<String> sqlIdList,
            @QueryParam(OWNER_OR_NAME_CONTAINS_PARAM) List<String> ownerOrNameContainsList,
            @QueryParam(NAME_CONTAINS_PARAM) List<String> nameContainsList,
            @QueryParam(NAME_PARAM) List<String> nameList,
            @QueryParam("page") List<String> pageList,
            @QueryParam("limit") @DefaultValue(LIMIT_DEFAULT_MEDIUM) List<Integer> limitList,
            @QueryParam(SORT_BY_PARAM) List<String> sortByList,
            @QueryParam(SORT_ORDER_PARAM) List<String> sortOrderList,
            @QueryParam("sort") List<String> sortList) {
        long startTime = System.currentTimeMillis();

        try {
            setContext();
            // Validate and retrieve the target details
            TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbId, m_repConn);
            DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);

            // Validate PRIVS
            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(), DB_ADDM_VIEW);

            // Same identifier rule as the other addmDbs sub-resources: non-blank and a
            // non-negative integer.
            validateRequiredPathParameter(ADDM_DB_ID_PATH_PARAMETER, addmDbId, true);

            // The summary form uses the medium tier (default 1000, maximum 10000) rather than the
            // large time-series tier.
            AddmQueryParameters params = validateCommonParameters(instNumList, beginSnIdGTEList, endSnIdLTEList,
                    timeGTEStrList, timeLTEStrList, pageList, limitList, LIMIT_MAX_MEDIUM, sortByList, sortOrderList,
                    sortList, SortEnums.AddmDbRecommendationSortBy.class);

            // Single-valued category. A repeated categoryName is rejected here.
            String category = PerfUtils.validateNoDuplicateParameters(CATEGORY_PARAM, categoryList);
            // null when absent. Otherwise the category must convert through
            // AddmRecommendationCategory.fromInternalValue.
            AddmRecommendationCategory categoryEnum = validateOptionalRecommendationCategory(category);

            String objectFilter = null;
            String name = null;
            // The guard tests the enum, which is null exactly when no category string was
            // supplied, since the converter runs only for non-null strings.
            if (categoryEnum != null) {
                switch (categoryEnum) {
                // The sqlId filter applies only under this category.
                case SQL_STMTS:
                    objectFilter = PerfUtils.validateNoDuplicateParameters(SQL_ID_PARAM, sqlIdList);
                    break;
                // Schema objects are filtered by the single ownerOrNameContains value.
                case SCHEMA_OBJECTS:
                    objectFilter = PerfUtils.validateNoDuplicateParameters(OWNER_OR_NAME_CONTAINS_PARAM, ownerOrNameContainsList);
                    break;
                // For database parameters a partial match goes in objectFilter and an exact name
                // goes in name.
                case DATABASE_PARAMETERS:
                    objectFilter = PerfUtils.validateNoDuplicateParameters(NAME_CONTAINS_PARAM, nameContainsList);
                    name = PerfUtils.validateNoDuplicateParameters(NAME_PARAM, nameList);
                    if (objectFilter != null && name != null) {
                        // Only one of these two params can be set
                        throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKeyFromRb(
                                AwrMsg.class.getName(), "ONLY_ONE_NAME"));
                    }
                    // Both values pass through when only one of them is set; when neither is set,
                    // both stay null.
                    break;
                // Other categories are logged and proceed without an object filter.
                default:
                    s_log.error("[ADDMS] Unexpected category: " + category);
                    break;
                }
            }

            // The target context is used to construct requests to the ADDMS API
            TargetContext targetContext = createTargetContext(targetDetails);

            // Unlike the time-series variant, no aggregation type is passed.
            PaginatedCollection<AddmDbRecommendationAggregationCollection> paginatedCollection = addmSpotlightService.getPaginatedAddmDbRecommendationCollection(
                    dbTargetCreds, targetContext, addmDbId, params.getInstNum(), params.getBeginSnId(),
                    params.getEndSnId(), params.getBeginTime(), params.getEndTime(), categoryEnum,
                    objectFilter, name, params.getPage(), params.getLimit(), params.getSortBy(),
                    params.getSortOrder());

            // Number of items retrieved for this request
            Integer itemCount = paginatedCollection.getCollection().getItems().size();

            // Generate the response
            return buildSuccessResponse(paginatedCollection, itemCount, startTime);
        } catch (Throwable e) {
            // Errors are reported with this endpoint's path.
            return buildErrorResponse(
                    e,
                    MessageFormat.format("[ADDMS [{0}]] GET /addmDbs/{1}/addmDbRecommendations", dbId,
                            addmDbId));
        } finally {
            // Context cleanup on every path.
            removeContext();
        }
    }

    /*
     * Get ADDM database events time-series API
     */

    @GET
    @Path("/addmDbs/{addmDbId}/addmDbEventsTimeSeries")
    @Produces(MediaType.APPLICATION_JSON)

    public Response listAddmDbEventsTimeSeries(
            @HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
            @PathParam("databaseId") String dbId,
            @PathParam(ADDM_DB_ID_PATH_PARAMETER) String addmDbId,
            @QueryParam(INST_NUM_PARAM) List<Integer> instNumList,
            @QueryParam(BEGIN_SN_ID_GTE_PARAM) List<Integer> beginSnIdGTEList,
            @QueryParam(END_SN_ID_LTE_PARAM) List<Integer> endSnIdLTEList,
            @QueryParam(TIME_GTE_PARAM) List<String> timeGTEStrList,
            @QueryParam(TIME_LTE_PARAM) List<String> timeLTEStrList,
            @QueryParam(TIME_AGGREGATION_TYPE_PARAM) List<String> aggregationTypeList,
            @QueryParam("page") List<String> pageList,
            @QueryParam("limit") @DefaultValue(LIMIT_DEFAULT_LARGE) List<Integer> limitList,
            @QueryParam(SORT_BY_PARAM) List<String> sortByList,
            @QueryParam(SORT_ORDER_PARAM) List<String> sortOrderList,
            @QueryParam("sort") List<String> sortList) {
        long startTime = System.currentTimeMillis();

        try {
            setContext();
            // Validate and retrieve the target details
            TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbId, m_repConn);
            DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);

            // Validate PRIVS
            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(), DB_ADDM_VIEW);

            // The ADDM database identifier must be a non-negative integer.
            validateRequiredPathParameter(ADDM_DB_ID_PATH_PARAMETER, addmDbId, true);

            // Large tier for this time series, with events sorted by AddmDbEventTimeSeriesSortBy
            // fields.
            AddmQueryParameters params = validateCommonParameters(instNumList, beginSnIdGTEList, endSnIdLTEList,
                    timeGTEStrList, timeLTEStrList, pageList, limitList, LIMIT_MAX_LARGE, sortByList, sortOrderList,
                    sortList, SortEnums.AddmDbEventTimeSeriesSortBy.class);

            // At most one timeAggregationType value; null when the parameter is missing.
            String aggregationTypeStr = PerfUtils.validateNoDuplicateParameters(TIME_AGGREGATION_TYPE_PARAM,
                    aggregationTypeList);

            // Same conversion rule as the other time-series endpoints: null passes through and any
            // other value goes through fromInternalValue.
            AddmAggregationType aggregationType = validateOptionalAggregationType(aggregationTypeStr);

            // The target context is used to construct requests to the ADDMS API
            TargetContext targetContext = createTargetContext(targetDetails);

            // Events take no category filter; only the range, the instance, the aggregation type
            // and paging apply.
            PaginatedCollection<AddmDbEventTimeSeriesCollection> paginatedCollection = addmSpotlightService.getPaginatedAddmDbEventTimeSeriesCollection(
                    dbTargetCreds, targetContext, addmDbId, params.getInstNum(), params.getBeginSnId(),
                    params.getEndSnId(), params.getBeginTime(), params.getEndTime(), aggregationType,
                    params.getPage(), params.getLimit(), params.getSortBy(), params.getSortOrder());

            // Number of items retrieved for this request
            Integer itemCount = paginatedCollection.getCollection().getItems().size();

            // Generate the response
            return buildSuccessResponse(paginatedCollection, itemCount, startTime);
        } catch (Throwable e) {
            // Label for failures in the events time series.
            return buildErrorResponse(
                    e,
                    MessageFormat.format("[ADDMS [{0}]] GET /addmDbs/{1}/addmDbEventsTimeSeries", dbId,
                            addmDbId));
        } finally {
            // Ends the request context.
            removeContext();
        }
    }

    /*
     * Get ADDM database sql statement API
     */

    @GET
    @Path("/addmDbs/{addmDbId}/addmDbSqlStatements/{sqlId}")
    @Produces(MediaType.APPLICATION_JSON)

    public Response getAddmDbSqlStatements(
            @HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
            @PathParam("databaseId") String dbId,
            @PathParam(ADDM_DB_ID_PATH_PARAMETER) String addmDbId,
            @PathParam(ADDM_SQL_ID_PATH_PARAMETER) String sqlId) {
        // Timing starts here, although this endpoint returns a single object rather than a
        // paginated collection.
        long startTime = System.currentTimeMillis();

        try {
            setContext();
            // Validate and retrieve the target details
            TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbId, m_repConn);
            DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);

            // Validate PRIVS
            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(), DB_ADDM_VIEW);

            // The ADDM database identifier still has to be a non-negative integer.
            validateRequiredPathParameter(ADDM_DB_ID_PATH_PARAMETER, addmDbId, true);
            // mustBeInteger is false, so any non-blank sqlId passes. A blank one is reported as a
            // missing parameter.
            validateRequiredPathParameter(ADDM_SQL_ID_PATH_PARAMETER, sqlId, false);

            // The target context is used to construct requests to the ADDMS API
            TargetContext targetContext = createTargetContext(targetDetails);

            // The service returns an Optional rather than throwing, so an unknown sqlId is
            // detected by the check below.
            Optional<AddmDbSqlStatement> opSqlStmt = addmSpotlightService.getAddmDbSqlStatement(dbTargetCreds, targetContext,
                    addmDbId, sqlId);
            // An empty result is logged and turned into a not-found error. It then reaches the
            // generic catch like any other exception.
            if (!opSqlStmt.isPresent()) {
                s_log.error(MessageFormat.format("[ADDMS [{0}]] Sql id {1} not found", dbId, sqlId));
                // The error code NotAuthorizedOrNotFound is used for an absent statement, and the
                // message names the requested sqlId.
                throw new NotFoundException("NotAuthorizedOrNotFound", PerfUtils.getMessageForKey("RESOURCE_NOT_FOUND", sqlId));
            }

            AddmDbSqlStatement sqlStmt = opSqlStmt.get();

            // No count or links are added. The statement goes through the single-object overload
            // of buildSuccessResponse with headers from the one-argument generateResponseHeaders.
            return buildSuccessResponse(sqlStmt, generateResponseHeaders(startTime));
        } catch (Throwable e) {
            // The label includes all three identifiers as received.
            return buildErrorResponse(e, MessageFormat.format(
                    "[ADDMS [{0}]] GET /addmDbs/{1}/addmDbSqlStatements/{2}", dbId, addmDbId, sqlId));
        } finally {
            // Clears the context after the single-object response.
            removeContext();
        }
    }

    /*
     * Get ADDM database parameters collection API
     */

    @GET
    @Path("/addmDbs/{addmDbId}/addmDbParameters")
    @Produces(MediaType.APPLICATION_JSON)

    public Response summarizeAddmDbParameters(
            @HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
            @PathParam("databaseId") String dbId,
            @PathParam(ADDM_DB_ID_PATH_PARAMETER) String addmDbId,
            @QueryParam(INST_NUM_PARAM) List<Integer> instNumList,
            @QueryParam(BEGIN_SN_ID_GTE_PARAM) List<Integer> beginSnIdGTEList,
            @QueryParam(END_SN_ID_LTE_PARAM) List<Integer> endSnIdLTEList,
            @QueryParam(TIME_GTE_PARAM) List<String> timeGTEStrList,
            @QueryParam(TIME_LTE_PARAM) List<String> timeLTEStrList,
            @QueryParam(HAS_RECOMMENDATIONS_PARAM) List<String> hasRecommendationsList,
            @QueryParam(IS_CHANGED_PARAM) List<String> isChangedList,
            @QueryParam(IS_DEFAULT_PARAM) List<String> isDefaultList,
            @QueryParam(VALUE_MODIFIED_PARAM) List<String> valueModifiedList,
            @QueryParam(NAME_OR_VALUE_CONTAINS_PARAM) List<String> nameOrValueContainsList,
            @QueryParam("page") List<String> pageList,
            @QueryParam("limit") @DefaultValue(LIMIT_DEFAULT_LARGE) List<Integer> limitList,
            @QueryParam(SORT_BY_PARAM) List<String> sortByList,
            @QueryParam(SORT_ORDER_PARAM) List<String> sortOrderList,
            @QueryParam("sort") List<String> sortList) {
        long startTime = System.currentTimeMillis();

        try {
            setContext();
            // Validate and retrieve the target details
            TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbId, m_repConn);
            DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);

            // Validate PRIVS
            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(), DB_ADDM_VIEW);

            // The identifier check comes before the common and parameter-specific filters.
            validateRequiredPathParameter(ADDM_DB_ID_PATH_PARAMETER, addmDbId, true);

            // Parameters use the large limit tier (default 10000, maximum 100000) and the
            // parameter sort fields.
            AddmQueryParameters params = validateCommonParameters(instNumList, beginSnIdGTEList, endSnIdLTEList,
                    timeGTEStrList, timeLTEStrList, pageList, limitList, LIMIT_MAX_LARGE, sortByList, sortOrderList,
                    sortList, SortEnums.AddmDbParameterSortBy.class);

            // nameOrValueContains is free text. It is only checked for duplicates and is forwarded
            // as given.
            String nameOrValueContains = PerfUtils.validateNoDuplicateParameters(NAME_OR_VALUE_CONTAINS_PARAM,
                    nameOrValueContainsList);

            // Only TRUE is allowed. The accepted value comes back uppercased, and null when
            // absent.
            String hasRecommendations = validateOptionalCollectionParameter(HAS_RECOMMENDATIONS_PARAM,
                    hasRecommendationsList, VALID_HAS_RECOMMENDATIONS_VALUES);

            // isChanged accepts TRUE or FALSE and is forwarded in uppercase, or null.
            String isChanged = validateOptionalCollectionParameter(IS_CHANGED_PARAM, isChangedList, VALID_IS_CHANGED_VALUES);

            // isDefault follows the same TRUE/FALSE rule as isChanged.
            String isDefault = validateOptionalCollectionParameter(IS_DEFAULT_PARAM, isDefaultList, VALID_IS_DEFAULT_VALUES);

            // valueModified accepts MODIFIED, SYSTEM_MOD or FALSE, forwarded in uppercase.
            String valueModified = validateOptionalCollectionParameter(VALUE_MODIFIED_PARAM, valueModifiedList,
                    VALID_VALUE_MODIFIED_VALUES);

            // The target context is used to construct requests to the ADDMS API
            TargetContext targetContext = createTargetContext(targetDetails);

            // All four flag filters are strings or null, forwarded positionally after the range
            // and before the text filter.
            PaginatedCollection<AddmDbParameterAggregationCollection> paginatedCollection = addmSpotlightService.getPaginatedAddmDbParameterCollection(
                    dbTargetCreds, targetContext, addmDbId, params.getInstNum(), params.getBeginSnId(),
                    params.getEndSnId(), params.getBeginTime(), params.getEndTime(), hasRecommendations, isChanged,
                    isDefault, valueModified, nameOrValueContains, params.getPage(), params.getLimit(),
                    params.getSortBy(), params.getSortOrder());

            // Number of items retrieved for this request
            Integer itemCount = paginatedCollection.getCollection().getItems().size();

            // Generate the response
            return buildSuccessResponse(paginatedCollection, itemCount, startTime);
        } catch (Throwable e) {
            // Any flag-validation failure is reported under this path.
            return buildErrorResponse(
                    e,
                    MessageFormat.format("[ADDMS [{0}]] GET /addmDbs/{1}/addmDbParameters", dbId,
                            addmDbId));
        } finally {
            // Cleanup runs whatever happened above.
            removeContext();
        }
    }

    /*
     * Get ADDM database parameter changes collection API
     */

    @GET
    @Path("/addmDbs/{addmDbId}/addmDbParameterChanges")
    @Produces(MediaType.APPLICATION_JSON)

    public Response summarizeAddmDbParameterChanges(
            @HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
            @PathParam("databaseId") String dbId,
            @PathParam(ADDM_DB_ID_PATH_PARAMETER) String addmDbId,
            @QueryParam(INST_NUM_PARAM) List<Integer> instNumList,
            @QueryParam(BEGIN_SN_ID_GTE_PARAM) List<Integer> beginSnIdGTEList,
            @QueryParam(END_SN_ID_LTE_PARAM) List<Integer> endSnIdLTEList,
            @QueryParam(TIME_GTE_PARAM) List<String> timeGTEStrList,
            @QueryParam(TIME_LTE_PARAM) List<String> timeLTEStrList,
            @QueryParam(NAME_PARAM) List<String> nameList,
            @QueryParam(VALUE_CONTAINS_PARAM) List<String> valueContainsList,
            @QueryParam("page") List<String> pageList,
            @QueryParam("limit") @DefaultValue(LIMIT_DEFAULT_MEDIUM) List<Integer> limitList,
            @QueryParam(SORT_BY_PARAM) List<String> sortByList,
            @QueryParam(SORT_ORDER_PARAM) List<String> sortOrderList,
            @QueryParam("sort") List<String> sortList) {
        long startTime = System.currentTimeMillis();

        try {
            setContext();
            // Validate and retrieve the target details
            TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbId, m_repConn);
            DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);

            // Validate PRIVS
            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(), DB_ADDM_VIEW);

            // Validated before the required name, so a bad addmDbId is reported first.
            validateRequiredPathParameter(ADDM_DB_ID_PATH_PARAMETER, addmDbId, true);

            // name is mandatory here and is checked before the common parameters, so a missing
            // name is reported ahead of a missing range or a bad limit.
            String name = validateRequiredParameter(NAME_PARAM, nameList);

            // Medium tier for parameter changes: default 1000, maximum 10000.
            AddmQueryParameters params = validateCommonParameters(instNumList, beginSnIdGTEList, endSnIdLTEList,
                    timeGTEStrList, timeLTEStrList, pageList, limitList, LIMIT_MAX_MEDIUM, sortByList, sortOrderList,
                    sortList, SortEnums.AddmDbParameterChangeSortBy.class);

            // valueContains is optional free text, restricted to one occurrence.
            String valueContains = PerfUtils.validateNoDuplicateParameters(VALUE_CONTAINS_PARAM, valueContainsList);

            // The target context is used to construct requests to the ADDMS API
            TargetContext targetContext = createTargetContext(targetDetails);

            // Changes are requested for the single parameter name, optionally narrowed by
            // valueContains.
            PaginatedCollection<AddmDbParameterChangeAggregationCollection> paginatedCollection = addmSpotlightService.getPaginatedAddmDbParameterChangeCollection(
                    dbTargetCreds, targetContext, addmDbId, params.getInstNum(), params.getBeginSnId(),
                    params.getEndSnId(), params.getBeginTime(), params.getEndTime(), name, valueContains,
                    params.getPage(), params.getLimit(), params.getSortBy(), params.getSortOrder());

            // Number of items retrieved for this request
            Integer itemCount = paginatedCollection.getCollection().getItems().size();

            // Generate the response
            return buildSuccessResponse(paginatedCollection, itemCount, startTime);
        } catch (Throwable e) {
            // Failures here carry this endpoint's path.
            return buildErrorResponse(
                    e,
                    MessageFormat.format("[ADDMS [{0}]] GET /addmDbs/{1}/addmDbParameterChanges", dbId,
                            addmDbId));
        } finally {
            // Removes the request context.
            removeContext();
        }
    }

    /*
     * Get ADDM database finding categories collection API
     */

    @GET
    @Path("/addmDbFindingCategories")
    @Produces(MediaType.APPLICATION_JSON)

    public Response listDbFindingCategories(
            @HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
            @PathParam("databaseId") String dbId) {
        // Timing for a request that takes no query parameters.
        long startTime = System.currentTimeMillis();

        try {
            // Context handling is the same as in the parameterized endpoints, even though nothing
            // beyond the target and privilege is validated.
            setContext();
            // Validate and retrieve the target details
            TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbId, m_repConn);
            DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);

            // Validate PRIVS
            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(), DB_ADDM_VIEW);

            // The target context is used to construct requests to the ADDMS API
            TargetContext targetContext = createTargetContext(targetDetails);

            // No paging, limit or sort inputs exist for this list; only the credentials and target
            // context are sent.
            PaginatedCollection<AddmDbFindingCategoryCollection> paginatedCollection = addmSpotlightService.getPaginatedAddmDbFindingCategoryCollection(
                    dbTargetCreds, targetContext);

            // Number of items retrieved for this request
            Integer itemCount = paginatedCollection.getCollection().getItems().size();

            // Generate the response
            return buildSuccessResponse(paginatedCollection, itemCount, startTime);
        } catch (Throwable e) {
            // The label names the category endpoint and the database.
            return buildErrorResponse(e, MessageFormat.format(
                    "[ADDMS [{0}]] GET addmDbFindingCategoriess", dbId));
        } finally {
            // Ends the context for the category request.
            removeContext();
        }
    }

    /*
     * Get ADDM database recommendation categories collection API
     */

    @GET
    @Path("/addmDbRecommendationCategories")
    @Produces(MediaType.APPLICATION_JSON)

    public Response listDbRecommendationCategories(
            @HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
            @PathParam("databaseId") String dbId) {
        // Start time for the processing-time header.
        long startTime = System.currentTimeMillis();

        try {
            // Sets the per-request context inside the try so that cleanup always follows.
            setContext();
            // Validate and retrieve the target details
            TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbId, m_repConn);
            DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);

            // Validate PRIVS
            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(), DB_ADDM_VIEW);

            // The target context is used to construct requests to the ADDMS API
            TargetContext targetContext = createTargetContext(targetDetails);

            // Recommendation categories are fetched with only the credentials and target context.
            // The response still gets count and links decoration.
            PaginatedCollection<AddmDbRecommendationCategoryCollection> paginatedCollection = addmSpotlightService.getPaginatedAddmDbRecommendationCategoryCollection(
                    dbTargetCreds, targetContext);

            // Number of items retrieved for this request
            Integer itemCount = paginatedCollection.getCollection().getItems().size();

            // Generate the response
            return buildSuccessResponse(paginatedCollection, itemCount, startTime);
        } catch (Throwable e) {
            // Failures while listing recommendation categories are reported with this label.
            return buildErrorResponse(e, MessageFormat.format(
                    "[ADDMS [{0}]] GET addmDbRecommendationCategories", dbId));
        } finally {
            // Always clears the context.
            removeContext();
        }
    }

    /*
     * Get ADDM database event categories collection API
     */

    @GET
    @Path("/addmDbEventCategories")
    @Produces(MediaType.APPLICATION_JSON)

    public Response listDbEventCategories(
            @HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
            @PathParam("databaseId") String dbId) {
        // Start time for the processing-time header of the event category list.
        long startTime = System.currentTimeMillis();

        try {
            // Opens the request context; the finally block closes it.
            setContext();
            // Validate and retrieve the target details
            TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbId, m_repConn);
            DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);

            // Validate PRIVS
            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(), DB_ADDM_VIEW);

            // The target context is used to construct requests to the ADDMS API
            TargetContext targetContext = createTargetContext(targetDetails);

            // Event categories take no filters. itemCount is the number of items in the returned
            // collection.
            PaginatedCollection<AddmDbEventCategoryCollection> paginatedCollection = addmSpotlightService.getPaginatedAddmDbEventCategoryCollection(
                    dbTargetCreds, targetContext);

            // Number of items retrieved for this request
            Integer itemCount = paginatedCollection.getCollection().getItems().size();

            // Generate the response
            return buildSuccessResponse(paginatedCollection, itemCount, startTime);
        } catch (Throwable e) {
            // Error label for the event category list.
            return buildErrorResponse(e, MessageFormat.format(
                    "[ADDMS [{0}]] GET addmDbEventCategories", dbId));
        } finally {
            // Cleanup for the event category request.
            removeContext();
        }
    }

    /*
     * Get ADDM database time aggregation collection API
     */

    @GET
    @Path("/addmDbTimeAggregationTypes")
    @Produces(MediaType.APPLICATION_JSON)

    public Response listDbTimeAggregationTypes(
            @HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
            @PathParam("databaseId") String dbId) {
        // Start time for the aggregation type list.
        long startTime = System.currentTimeMillis();

        try {
            // Context for the aggregation type request, removed in the finally block.
            setContext();
            // Validate and retrieve the target details
            TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbId, m_repConn);
            DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);

            // Validate PRIVS
            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(), DB_ADDM_VIEW);

            // The target context is used to construct requests to the ADDMS API
            TargetContext targetContext = createTargetContext(targetDetails);

            // Returns the aggregation types available for the timeAggregationType parameter of the
            // time-series endpoints.
            PaginatedCollection<AddmDbTimeAggregationTypeCollection> paginatedCollection = addmSpotlightService.getPaginatedAddmDbTimeAggregationTypesCollection(
                    dbTargetCreds, targetContext);

            // Number of items retrieved for this request
            Integer itemCount = paginatedCollection.getCollection().getItems().size();

            // Generate the response
            return buildSuccessResponse(paginatedCollection, itemCount, startTime);
        } catch (Throwable e) {
            // Error label for the aggregation type list.
            return buildErrorResponse(e, MessageFormat.format(
                    "[ADDMS [{0}]] GET addmDbTimeAggregationTypes", dbId));
        } finally {
            // Closes the request context.
            removeContext();
        }
    }

    /*
     * ADDMS Common Parameter Validations
     */

    // Validates a required path parameter, optionally requiring a non-negative integer
    private static void validateRequiredPathParameter(String name, String value, boolean mustBeInteger)
            throws IllegalArgumentException {
        // isBlank treats null, "" and whitespace-only strings alike, so each is reported as a
        // missing parameter.
        if (StringUtils.isBlank(value)) {
            s_log.error(MessageFormat.format("Missing required parameter: {0}", name));
            throw new IllegalArgumentException("MissingParameter", PerfUtils.getMessageForKey(
                    "MISSING_REQUIRED_PARAM", name));
        }
        // Only sqlId skips the numeric rule; every other path identifier in this class is checked
        // with mustBeInteger set to true.
        if (mustBeInteger) {
            try {
                // Parsing as a long accepts values beyond the int range. A value beyond the long
                // range throws NumberFormatException and is reported as not an integer.
                Long id = Long.parseLong(value.trim());
                // Zero is accepted; only negative values fail this test.
                if (id < 0) {
                    s_log.error(MessageFormat.format("Invalid parameter: {0},{1}", name, value));
                    throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey(
                            "PARAM_NOT_POSITIVE_INTEGER", name));
                }
            } catch (NumberFormatException nfe) {
                // Logs the raw value, before trimming, next to the parameter name.
                s_log.error(MessageFormat.format("Invalid parameter: {0},{1}", name, value));
                throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("PARAM_NOT_INTEGER",
                        name));
            }
        }
    }

    // Validates a required parameter which can appear at most once
    private static String validateRequiredParameter(String name, List<String> value) throws IllegalArgumentException {
        // Only the first element is tested for blankness. Extra occurrences are left to the
        // duplicate check on the return line.
        if (value == null || value.isEmpty() || StringUtils.isBlank(value.get(0))) {
            s_log.error(MessageFormat.format("Missing required parameter: {0}", name));
            throw new IllegalArgumentException("MissingParameter", PerfUtils.getMessageForKey(
                    "MISSING_REQUIRED_PARAM", name));
        }
        // Returns the single value once validateNoDuplicateParameters has confirmed there is no
        // second occurrence.
        return PerfUtils.validateNoDuplicateParameters(name, value);
    }

    // Validates the standard ADDM database query parameters (time range, last ADDM task run,
    // paging and sorting) and collects them into the query parameters.
    private static <E extends Enum<E> & SortEnums.HasName> AddmQueryParameters validateCommonParameters(
            List<Integer> instNumList, List<String> timeGTEStrList, List<String> timeLTEStrList,
            List<String> lastAddmTaskRunList, List<String> pageList, List<Integer> limitList, Integer maxLimit,
            List<String> sortByList, List<String> sortOrderList, List<String> sortList, Class<E> sortByEnumClass)
            throws IllegalArgumentException {

        // All single-value parameters are reduced from their lists first, so a duplicate anywhere
        // is reported before range or sort problems.
        Integer instNumStr = PerfUtils.validateNoDuplicateParameters(INST_NUM_PARAM, instNumList);
        String timeGTEStr = PerfUtils.validateNoDuplicateParameters(TIME_GTE_PARAM, timeGTEStrList);
        String timeLTEStr = PerfUtils.validateNoDuplicateParameters(TIME_LTE_PARAM, timeLTEStrList);
        // usingLastAddmTaskRun is checked against Y and N and returned uppercased, or null when
        // absent.
        String lastAddmTaskRunStr = validateOptionalCollectionParameter(LAST_ADDM_TASK_RUN_PARAM,
                lastAddmTaskRunList, VALID_LAST_ADDM_TASK_RUN_VALUES);
        // page is an opaque token string and is not parsed or range-checked here.
        String page = PerfUtils.validateNoDuplicateParameters("page", pageList);
        Integer limit = PerfUtils.validateNoDuplicateParameters("limit", limitList);
        String sortBy = PerfUtils.validateNoDuplicateParameters(SORT_BY_PARAM, sortByList);
        String sortOrder = PerfUtils.validateNoDuplicateParameters(SORT_ORDER_PARAM, sortOrderList);
        String sort = PerfUtils.validateNoDuplicateParameters("sort", sortList);

        // Yields either two nulls or two UTC strings, because a lone bound is rejected inside.
        String[] beginEndTime = validateOptionalTimeRange(timeGTEStr, timeLTEStr);
        String beginTime = beginEndTime[0];
        String endTime = beginEndTime[1];

        // Parsed as a string. Possible values: {"Y", "N"}
        boolean lastAddmTaskRun = (lastAddmTaskRunStr != null && !lastAddmTaskRunStr.equalsIgnoreCase("N"));

        // A time range and the last ADDM task run cannot both be requested
        if (beginTime != null && endTime != null && lastAddmTaskRun) {
            // For example, usingLastAddmTaskRun=Y together with both time bounds fails with
            // ONLY_ONE_ADDMDB_RANGE. With N or no flag, lastAddmTaskRun is false and any range is
            // allowed.
            throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKeyFromRb(
                    AwrMsg.class.getName(), "ONLY_ONE_ADDMDB_RANGE"));
        }

        // Sort is validated after the range rules, so a range conflict is reported first.
        String[] sortByOrder = validateOptionalSort(sortBy, sortOrder, sort, sortByEnumClass);

        // The limit is checked last. A null limit would pass, but the @DefaultValue on every
        // endpoint normally supplies one.
        validateOptionalIntegerRange("limit", limit, LIMIT_MIN, maxLimit);

        // No snapshot fields are set in this overload, and lastAddmTaskRun is stored as 1 or 0.
        AddmQueryParameters params = new AddmQueryParameters.AddmQueryParametersBuilder()
                .instNum(instNumStr)
                .beginTime(beginTime)
                .endTime(endTime)
                .lastAddmTaskRun(lastAddmTaskRun ? 1 : 0)
                .page(page)
                .limit(limit)
                .sortBy(sortByOrder[0])
                .sortOrder(sortByOrder[1])
                .build();

        return params;
    }

    // Overload without sorting
    private static AddmQueryParameters validateCommonParameters(
            List<Integer> instNumList, List<Integer> beginSnIdGTEList, List<Integer> endSnIdLTEList,
            List<String> timeGTEStrList, List<String> timeLTEStrList, List<String> pageList,
            List<Integer> limitList, Integer maxLimit) throws IllegalArgumentException {
        return validateCommonParameters(instNumList, beginSnIdGTEList, endSnIdLTEList, timeGTEStrList,
                timeLTEStrList, pageList, limitList, maxLimit, null, null, null, null);
    }

    // Overload with sorting
    private static <E extends Enum<E> & SortEnums.HasName> AddmQueryParameters validateCommonParameters(
            List<Integer> instNumList, List<Integer> beginSnIdGTEList, List<Integer> endSnIdLTEList,
            List<String> timeGTEStrList, List<String> timeLTEStrList, List<String> pageList,
            List<Integer> limitList, Integer maxLimit, List<String> sortByList, List<String> sortOrderList,
            List<String> sortList, Class<E> sortByEnumClass) throws IllegalArgumentException {

        // This overload serves every endpoint under /addmDbs/{addmDbId} that has paging and
        // sorting. Each caller passes its own maximum limit and sort enum.
        Integer instNumStr = PerfUtils.validateNoDuplicateParameters(INST_NUM_PARAM, instNumList);
        Integer beginSnIdGTE = PerfUtils.validateNoDuplicateParameters(BEGIN_SN_ID_GTE_PARAM, beginSnIdGTEList);
        Integer endSnIdLTE = PerfUtils.validateNoDuplicateParameters(END_SN_ID_LTE_PARAM, endSnIdLTEList);
        String timeGTEStr = PerfUtils.validateNoDuplicateParameters(TIME_GTE_PARAM, timeGTEStrList);
        String timeLTEStr = PerfUtils.validateNoDuplicateParameters(TIME_LTE_PARAM, timeLTEStrList);

        String page = PerfUtils.validateNoDuplicateParameters("page", pageList);
        Integer limit = PerfUtils.validateNoDuplicateParameters("limit", limitList);
        String sortBy = PerfUtils.validateNoDuplicateParameters(SORT_BY_PARAM, sortByList);
        String sortOrder = PerfUtils.validateNoDuplicateParameters(SORT_ORDER_PARAM, sortOrderList);
        String sort = PerfUtils.validateNoDuplicateParameters("sort", sortList);

        // The order of checks decides which error a caller sees: time format and pairing, then
        // snapshot pairing and order, then the choice between range types, then sort, then limit.
        String[] beginEndTime = validateOptionalTimeRange(timeGTEStr, timeLTEStr);
        // A lone snapshot bound, or a begin above the end, fails here before the choice between
        // range types is considered.
        validateOptionalSnapshotIds(beginSnIdGTE, endSnIdLTE);
        // Uses the raw time strings. Since each pair is now complete or empty, this only decides
        // between both range types being given and neither being given.
        validateSnapshotRangeTimeRange(beginSnIdGTE, endSnIdLTE, timeGTEStr, timeLTEStr);
        String[] sortByOrder = validateOptionalSort(sortBy, sortOrder, sort, sortByEnumClass);
        validateOptionalIntegerRange("limit", limit, LIMIT_MIN, maxLimit);

        // instNum and the snapshot IDs are null when absent. The time bounds are the UTC strings
        // produced by validateOptionalTimeRange.
        AddmQueryParameters params = new AddmQueryParameters.AddmQueryParametersBuilder()
                .instNum(instNumStr)
                .beginSnId(beginSnIdGTE)
                .endSnId(endSnIdLTE)
                .beginTime(beginEndTime[0])
                .endTime(beginEndTime[1])
                .page(page)
                .limit(limit)
                .sortBy(sortByOrder[0])
                .sortOrder(sortByOrder[1])
                .build();

        return params;
    }

    private static String validateOptionalCollectionParameter(String name, List<String> valueList,
            final Collection<String> validValues) throws IllegalArgumentException {
        // Duplicates are rejected before the value is compared with the allowed set.
        String value = PerfUtils.validateNoDuplicateParameters(name, valueList);
        // The value is checked against the allowed set before being uppercased below.
        PerfUtils.validateOptionalParameterValueFromList(name, value, validValues);
        // The accepted value is uppercased before being returned, so callers compare and forward
        // the uppercase form, and null stays null.
        return value == null ? null : value.toUpperCase();
    }

    private static void validateOptionalSnapshotIds(Integer beginSnapshotId, Integer endSnapshotId)
            throws IllegalArgumentException {
        // Exactly one bound present, for example only beginSnIdGreaterThanOrEqualTo=5, fails with
        // MISSING_SNAPSHOT.
        if (beginSnapshotId == null && endSnapshotId != null || beginSnapshotId != null && endSnapshotId == null) {
            throw new IllegalArgumentException("MissingParameter", PerfUtils.getMessageForKeyFromRb(
                    AwrMsg.class.getName(), "MISSING_SNAPSHOT"));
        }
        // Equal bounds are allowed: 10 and 10 pass, while 11 and 10 fail with INVALID_PARAM_RANGE
        // naming both parameters.
        if (beginSnapshotId != null && endSnapshotId != null && beginSnapshotId > endSnapshotId) {
            throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKeyFromRb(
                    AwrMsg.class.getName(), "INVALID_PARAM_RANGE", BEGIN_SN_ID_GTE_PARAM, END_SN_ID_LTE_PARAM));
        }
    }

    /**
     * Validate an optional integer range.
     * 
     * @param name used to label the source of exceptions.
     * @param value parsed and validated result. Null is permitted.
     * @param minValue is the inclusive minimum value.
     * @param maxValue is the inclusive maximum value.
     */
    private static void validateOptionalIntegerRange(String name, Integer value, Integer minValue, Integer maxValue)
            throws IllegalArgumentException {
        // parameter is optional
        if (value == null) {
            // An absent value is accepted without any range check.
            return;
        }
        // Both bounds are inclusive. With the small tier, 1 and 100 pass while 0 and 101 fail.
        if (value >= minValue && value <= maxValue) {
            return;
        }

        // The rejected value is logged; the message reports both bounds.
        s_log.error(MessageFormat.format("Invalid {0} parameter: {1}", name, value));
        throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("PARAM_NOT_IN_RANGE",
                name, String.valueOf(minValue), String.valueOf(maxValue)));
    }

    // Optional time range validation. Validity checks include only correct format
    // and correct relations between the two parameters.
    private static String[] validateOptionalTimeRange(String beginTimeStr, String endTimeStr)
            throws IllegalArgumentException {
        // Only one of the two time parameters present fails with MISSING_TIME_RANGE, before either
        // value is parsed.
        if (beginTimeStr == null && endTimeStr != null || beginTimeStr != null && endTimeStr == null) {
            throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKeyFromRb(
                    AwrMsg.class.getName(), "MISSING_TIME_RANGE"));
        }
        // Each bound is parsed by PerfUtils. The ternaries below treat a null Instant as an absent
        // bound.
        Instant beginTime = PerfUtils.validateOptionalTimeParameter(TIME_GTE_PARAM, beginTimeStr);
        Instant endTime = PerfUtils.validateOptionalTimeParameter(TIME_LTE_PARAM, endTimeStr);
        // The ordering between the two parsed instants is checked by PerfUtils before formatting.
        PerfUtils.validateTimeRange(TIME_GTE_PARAM, beginTime, TIME_LTE_PARAM, endTime);

        // Converted to Date because the formatter works on Date. Sub-second precision is dropped
        // by the pattern used in getBeginEndTimeString.
        String[] beginEndTime = getBeginEndTimeString(beginTime != null ? Date.from(beginTime) : null,
                endTime != null ? Date.from(endTime) : null);

        return beginEndTime;
    }

    // Optional sort check. Accepts either the sortBy/sortOrder pair or the EM sort
    // parameter ("field" or "field:order"), but not both. Returns the sort field and
    // order as an array.
    private static <E extends Enum<E> & SortEnums.HasName> String[] validateOptionalSort(
            String sortBy, String sortOrder, String sort, Class<E> sortByEnumClass) throws IllegalArgumentException {
        // sortBy alone decides the paired style. A lone sortOrder does not switch it on.
        boolean isOCISort = sortBy != null;
        boolean isEMSort = sort != null;
        // With neither style in use the result is two nulls. Any lone sortOrder is then ignored
        // without validation.
        if (!isOCISort && !isEMSort) {
            return new String[] { null, null };
        }
        // sortBy together with sort fails with ONLY_ONE_SORT.
        if (isOCISort && isEMSort) {
            throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKeyFromRb(
                    AwrMsg.class.getName(), "ONLY_ONE_SORT"));
        }

        String sBy = null, sOrder = null;

        String emptyStringParam = null;
        // Blank checks run in the order sortBy, sortOrder, sort, and the first hit is reported. A
        // blank sortOrder is rejected even when the "sort" style is in use.
        if ((sortBy != null) && StringUtils.isBlank(sortBy)) {
            emptyStringParam = SORT_BY_PARAM;
        } else if ((sortOrder != null) && StringUtils.isBlank(sortOrder)) {
            emptyStringParam = SORT_ORDER_PARAM;
        } else if ((sort != null) && StringUtils.isBlank(sort)) {
            emptyStringParam = "sort";
        }
        if (emptyStringParam != null) {
            s_log.error(MessageFormat.format("Invalid parameter: {0}. Cannot be an empty string",
                    emptyStringParam));
            throw new IllegalArgumentException("InvalidParameter",
                    PerfUtils.getMessageForKey("INVALID_OPTIONAL_PARAM", emptyStringParam));
        }

        // In the paired style sortOrder may still be null, which the later check accepts.
        if (isOCISort) {
            sBy = sortBy;
            sOrder = sortOrder;
        } else {
            // Any comma rejects the whole value. For example, "a,b" fails here, before the colon
            // split.
            if (sort.indexOf(",") >= 0) { // Multi-field sorts are not supported
                s_log.error(MessageFormat.format("Invalid sort. Multi-field sorts are not supported. Value: {0}", sort));
                throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_PARAMETER",
                        "sort", sort));
            }
            // Splits at the first colon. "field:order" gives field and order, "field" gives field
            // and a null order, and "a:b:c" gives "a" and "b:c", which must then match a sort
            // order name.
            int i = sort.indexOf(":");
            if (i >= 0) {
                sBy = sort.substring(0, i);
                i++;
                sOrder = sort.substring(i);
            } else {
                sBy = sort;
            }
        }
        // The order is validated before the field, so a value wrong in both reports the order.
        // Each message names the parameter the caller actually used.
        validateOptionalEnumValue(SortEnums.SortOrder.class, isOCISort ? SORT_ORDER_PARAM : "sort", sOrder);
        // The field must match one of the endpoint's sort enum names, case-insensitively.
        validateOptionalEnumValue(sortByEnumClass, isOCISort ? SORT_BY_PARAM : "sort", sBy);
        // The strings keep the caller's casing; only the matching was case-insensitive.
        return new String[] { sBy, sOrder };
    }

    private static void validateSnapshotRangeTimeRange(Integer beginSnapshotId, Integer endSnapshotId,
            String beginTime, String endTime) throws IllegalArgumentException {
        // Validate that only one type of range was used
        if (beginSnapshotId != null && endSnapshotId != null && beginTime != null && endTime != null) {
            // Both complete pairs together fail with ONLY_ONE_RANGE.
            throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKeyFromRb(
                    AwrMsg.class.getName(), "ONLY_ONE_RANGE"));
        }
        // Ensure a range was used
        if ((beginTime == null && endTime == null) && (beginSnapshotId == null && endSnapshotId == null)) {
            // A request with neither range fails with MISSING_REQUIRED_RANGE, so every endpoint
            // using this overload needs some range.
            throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKeyFromRb(
                    AwrMsg.class.getName(), "MISSING_REQUIRED_RANGE"));
        }
    }

    // The error message does not enumerate the valid values.
    private static <E extends Enum<E> & SortEnums.HasName> void validateOptionalEnumValue(
            Class<E> clazz, String name, String value) throws IllegalArgumentException {
        // A null value means the part was not supplied and passes.
        if (value == null) {
            return;
        }
        // A linear scan over all constants comparing getName() without regard to case, so "x"
        // matches a constant named "X".
        for (E en : EnumSet.allOf(clazz)) {
            if (en.getName().equalsIgnoreCase(value)) {
                return;
            }
        }
        // The message carries the parameter name and the rejected value.
        throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey(
                "INVALID_PARAMETER", name, value));
    }

    // Checks each given category against the known finding categories.
    private static void validateOptionalFindingCategory(List<String> categories) throws IllegalArgumentException {
        // A null or empty list means no category filter. Repeated values are not rejected.
        if (categories != null && !categories.isEmpty()) {
            for (String category : categories) {
                // Called only for its check; the enum it returns is discarded.
                AddmFindingCategory.fromInternalValue(category);
            }
        }
    }

    private static AddmRecommendationCategory validateOptionalRecommendationCategory(String category)
            throws IllegalArgumentException {
        // No category means no enum. The recommendation endpoints rely on this null to skip their
        // filter switch.
        if (category == null) {
            return null;
        }
        // Any failure inside fromInternalValue propagates as the request error.
        return AddmRecommendationCategory.fromInternalValue(category);
    }

    private static AddmAggregationType validateOptionalAggregationType(String aggregationType)
            throws IllegalArgumentException {
        // Absent means null is forwarded to the service.
        if (aggregationType == null) {
            return null;
        }
        // Converts the single string; failures propagate to the endpoint's catch.
        return AddmAggregationType.fromInternalValue(aggregationType);
    }

    // Format the parsed times as UTC time strings
    private static String[] getBeginEndTimeString(Date timeGreaterThanOrEqualTo, Date timeLessThanOrEqualTo) {
        // A new formatter per call means no SimpleDateFormat instance is shared between concurrent
        // requests, which that class does not support.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
        // Formatting in UTC with a literal 'Z' keeps the output an absolute time regardless of the
        // server zone. There is no fractional-second field.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // A missing bound stays null rather than becoming an empty string.
        String beginTime = timeGreaterThanOrEqualTo == null ? null : dateFormat.format(timeGreaterThanOrEqualTo);
        String endTime = timeLessThanOrEqualTo == null ? null : dateFormat.format(timeLessThanOrEqualTo);
        return new String[] { beginTime, endTime };
    }

    private static TargetContext createTargetContext(TargetDetails targetDetails) {

        // Only the target's GUID, name and type are copied into the context sent to the service.
        return new TargetContext.TargetContextBuilder()
                .targetGuid(targetDetails.getTargetGuid())
                .targetName(targetDetails.getTargetName())
                .targetType(targetDetails.getTargetType())
                .build();
    }

    // Builds a success response with the usual pagination headers.
    private <D> Response buildSuccessResponse(PaginatedCollection<D> object, Integer itemCount, long startTime)
            throws IOException {

        // Headers are generated before the body is serialized, so the processing time excludes
        // serialization.
        HashMap<String, Object> responseHeaders = generateResponseHeaders(object.getNext(), object.getPrev(),
                startTime);
        // The body is a JSON string made by splicing the count-and-links object onto the
        // collection.
        String decoratedResponse = constructDecoratedResponse(object, itemCount);
        Response.ResponseBuilder response = Response.ok();
        // Content-type is set as an explicit header in addition to the endpoint's @Produces.
        response.header("Content-type", MediaType.APPLICATION_JSON);
        // Adds each generated header, including the page tokens when present.
        responseHeaders.forEach((k, v) -> response.header(k, v));

        // The entity is already-serialized JSON text, so no further mapping is applied to it.
        response.entity(decoratedResponse);
        return response.build();
    }

    private static HashMap<String, Object> generateResponseHeaders(Optional<String> nextPage, Optional<String> prevPage,
            long startTime) {
        // Page headers are added only when the service returned the matching token; absent tokens
        // produce no header.
        HashMap<String, Object> responseHeader = new HashMap<>();
        nextPage.ifPresent(token -> responseHeader.put("orcl-em-next-page", token));
        prevPage.ifPresent(token -> responseHeader.put("orcl-em-prev-page", token));
        // Elapsed milliseconds from the endpoint's entry to this point, stored as a Long value.
        responseHeader.put("orcl-em-processing-time", (System.currentTimeMillis() - startTime));

        return responseHeader;
    }

    // For APIs which use pagination, construct the response body by merging the EM
    // count and links with the JSON of the collection.
    private <D> String constructDecoratedResponse(PaginatedCollection<D> object, Integer itemCount)
            throws IOException {
        // 2000 is only the builder's starting capacity; it grows as needed.
        StringBuilder decoratedResponse = new StringBuilder(2000);

        Optional<String> nextPage = object.getNext();
        Optional<String> prevPage = object.getPrev();

        // The collection must be an AddmQueryResult. Anything else throws ClassCastException,
        // which the endpoint's catch turns into an error response.
        AddmQueryResult collectionResponse = (AddmQueryResult) object
                .getCollection();
        // Pretty-printed JSON of the collection, expected to start with '{'.
        String collectionResponseJson = getObjectMapper().writer()
                .withDefaultPrettyPrinter().writeValueAsString(collectionResponse);

        // Holds the EM count and links that are placed ahead of the collection's own fields.
        EmAddmDbDataCollection additionalJsonProperties = new EmAddmDbDataCollection();

        // The count is the number of items on this page, not a total across pages.
        additionalJsonProperties.setCount(itemCount);
        // Links are built from the current servlet request and the next/previous tokens, with null
        // passed for an absent token.
        additionalJsonProperties.updateLinksFromRequest(servletRequest, (nextPage.isPresent() ? nextPage.get() : null),
                (prevPage.isPresent() ? prevPage.get() : null));

        // Serialized with the same mapper and printer so both halves share formatting.
        String additionalJson = getObjectMapper().writer().withDefaultPrettyPrinter()
                .writeValueAsString(additionalJsonProperties);

        // Drops the closing brace of the first object and the opening brace of the second and
        // joins them with a comma. For example, {"count":3} and {"items":[]} become
        // {"count":3,"items":[]}. Both must serialize as non-empty JSON objects.
        decoratedResponse.append(additionalJson.substring(0, additionalJson.length() - 1)).append(",")
                .append(collectionResponseJson.substring(1));

        // Returns the merged single JSON object as text.
        return decoratedResponse.toString();
    }
}

/*
 * Serves read-only JSON endpoints under one database resource that list or summarize ADDM data:
 * ADDM databases, findings and recommendations as aggregates or time series, parameters and
 * parameter changes, a single SQL statement, and the finding and recommendation categories. Every
 * endpoint follows the same path. It sets a request context, resolves the database id against the
 * repository, wraps the credential header, checks the DB_ADDM_VIEW privilege, validates path and
 * query parameters into an AddmQueryParameters, and then asks the shared AddmSpotlightService for
 * results. Paged results are serialized and merged with a count-and-links object, and the paging
 * tokens and processing time go out as headers. Any Throwable becomes an error response, and the
 * context is removed in finally.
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
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmFindingCategory;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmRecommendationCategory;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbFindingAggregationCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbFindingCategoryCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbFindingRecommendationCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbFindingTimeSeriesCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbParameterAggregationCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbParameterChangeAggregationCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbRecommendationAggregationCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbRecommendationCategoryCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbRecommendationTimeSeriesCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbSqlStatement;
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
 * Every route below is relative to /databases/{databaseId}. Each method reads that segment as dbId
 * and resolves it against the repository before it does anything else with the request.
 */
@Path("/databases/{databaseId}")
public 
class AddmSpotlightAPI 
    extends PerfAbstractRestAPI
{
    /**
     * Class-wide logger. The validation helpers log the offending parameter name and value here
     * before they throw, so the log records the rejected input while the client gets the text of a
     * message key.
     */
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(AddmSpotlightAPI.class);

    /**
     * Built once when the class loads and shared by every request. getObjectMapper returns it, and
     * constructDecoratedResponse uses it to write both JSON halves of each paged response body.
     */
    private static final ObjectMapper m_mapper = initializeObjectMapper();
    
    /**
     * One service instance serves every endpoint and every request. Credentials and the target
     * context are passed into each call as arguments rather than stored here.
     */
    private static final AddmSpotlightService addmSpotlightService = AddmSpotlightService.getInstance();
    
    public static final String ADDM_DB_ID_PATH_PARAMETER = "addmDbId";
    public static final String ADDM_FINDING_ID_PATH_PARAMETER = "findingId";
    public static final String ADDM_SQL_ID_PATH_PARAMETER = "sqlId";
    public static final String ADDM_OBJECT_ID_PATH_PARAM = "objectId";
    
    /**
     * sortBy with sortOrder is one sorting style, and sort on its own is the other.
     * validateOptionalSort accepts only one style per request.
     */
    public static final String SORT_BY_PARAM = "sortBy";
    public static final String SORT_ORDER_PARAM = "sortOrder";
    public static final String INST_NUM_PARAM = "instNum";
    /**
     * Time bounds arrive as strings and must be given together. validateOptionalTimeRange parses
     * them and rewrites them as UTC strings.
     */
    public static final String TIME_GTE_PARAM = "timeGreaterThanOrEqualTo";
    public static final String TIME_LTE_PARAM = "timeLessThanOrEqualTo";
    /**
     * Snapshot id bounds must also come as a pair, with begin not above end. On every endpoint
     * except listAddmDbs, a request must carry either this pair or the time pair, but not both.
     */
    public static final String BEGIN_SN_ID_GTE_PARAM = "beginSnIdGreaterThanOrEqualTo";
    public static final String END_SN_ID_LTE_PARAM = "endSnIdLessThanOrEqualTo";

    /**
     * On the recommendation endpoints this is required, single-valued and mapped to
     * AddmRecommendationCategory. On the findings endpoints it may repeat, and the whole list is
     * passed to the service.
     */
    public static final String CATEGORY_PARAM = "categoryName";
    public static final String SQL_ID_PARAM = "sqlId";
    public static final String OBJECT_ID_PARAM = "objectId";
    public static final String NAME_PARAM = "name";
    /**
     * Object filters for recommendations, each read under only one category: nameContains and name
     * under DATABASE_PARAMETERS, ownerOrNameContains under SCHEMA_OBJECTS, and sqlId under
     * SQL_STMTS.
     */
    public static final String NAME_CONTAINS_PARAM = "nameContains";
    public static final String NAME_OR_VALUE_CONTAINS_PARAM = "nameOrValueContains";
    public static final String OWNER_OR_NAME_CONTAINS_PARAM = "ownerOrNameContains";
    public static final String VALUE_CONTAINS_PARAM = "valueContains";
    /**
     * Flag filters for summarizeAddmDbParameters, each checked against its own set of allowed
     * values below. nameOrValueContains is free text and is checked only for duplicates.
     */
    public static final String IS_CHANGED_PARAM = "isChanged";
    public static final String IS_DEFAULT_PARAM = "isDefault";
    public static final String VALUE_MODIFIED_PARAM = "valueModified";
    public static final String HAS_RECOMMENDATIONS_PARAM = "hasRecommendations";
    /**
     * Read only by listAddmDbs. validateCommonParameters turns Y into 1, and turns N or an absent
     * value into 0.
     */
    public static final String LAST_ADDM_TASK_RUN_PARAM = "usingLastAddmTaskRun";
    
    /**
     * Inclusive bounds for the limit query parameter, enforced by validateOptionalIntegerRange.
     * Each endpoint passes one of the three maxima.
     */
    public static final int LIMIT_MIN = 1;
    public static final int LIMIT_MAX_SMALL = 10;
    public static final int LIMIT_MAX_MEDIUM = 1000;
    public static final int LIMIT_MAX_LARGE = 10000;
    public static final String LIMIT_DEFAULT_SMALL = "10";
    public static final String LIMIT_DEFAULT_MEDIUM = "1000";
    public static final String LIMIT_DEFAULT_LARGE = "2000";

    /**
     * TRUE is the only listed value, so hasRecommendations can ask only for parameters that have
     * recommendations. Omitting it sends null to the service.
     */
    private static final Set<String> VALID_HAS_RECOMMENDATIONS_VALUES = 
                                          Sets.newHashSet("TRUE"); 

    private static final Set<String> VALID_IS_CHANGED_VALUES = 
                                          Sets.newHashSet("TRUE", "FALSE"); 

    private static final Set<String> VALID_IS_DEFAULT_VALUES = 
                                          Sets.newHashSet("TRUE", "FALSE"); 

    /**
     * valueModified is the one flag filter with three allowed values. After validation it is
     * upper-cased like the others.
     */
    private static final Set<String> VALID_VALUE_MODIFIED_VALUES = 
                                          Sets.newHashSet("MODIFIED", "SYSTEM_MOD", "FALSE"); 

    /**
     * usingLastAddmTaskRun takes Y or N. The mapping to 1 or 0 is done in the time-window
     * validateCommonParameters.
     */
    private static final Set<String> VALID_LAST_ADDM_TASK_RUN_VALUES = 
                                          Sets.newHashSet("Y", "N"); 

    /**
     * Privilege name that each endpoint checks on the resolved target before it reads any ADDM
     * data.
     */
    private static final String DB_ADDM_VIEW = "DB_ADDM_VIEW";
    
    /*
     * Returns the object mapper that should be used 
     * @return object mapper that should be used
     */
    @Override
    public ObjectMapper getObjectMapper()
    {
        return m_mapper;
    }

    /**
     * Lists ADDM databases, with limit defaulting to 10 and capped at 10. This is the only
     * endpoint using the time-window variant of validateCommonParameters: it accepts no snapshot
     * ids and requires no range. usingLastAddmTaskRun may be set, but not together with a full
     * time window.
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
        @QueryParam("sort") List<String> sortList
    )        
    {
        // Taken before any validation, so the processing-time header covers validation and the
        // service call as well as the lookup.
        long startTime = System.currentTimeMillis();
        try
        {
            // Whatever setContext establishes is undone by removeContext in finally. That happens
            // on success, on a validation failure and on any error thrown by the service.
            setContext();

            // Resolves dbId in the repository first. The target details it returns feed the
            // credentials, the privilege check and the target context, so every later step depends
            // on this call.
            TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbId, m_repConn);

            // Wraps the raw credential header together with the resolved target. The result is
            // handed unchanged to the service call.
            DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);

            // Needs the target type and name from the resolved details. That is why it comes after
            // validateDatabaseResource and before any parameter parsing.
            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), 
                                              targetDetails.getTargetName(), 
                                              DB_ADDM_VIEW);

            // Collapses each repeated-list query parameter into a single value and checks it.
            // LIMIT_MAX_SMALL caps limit at 10 here, and the enum class defines which sort fields
            // are accepted.
            AddmQueryParameters params = 
                validateCommonParameters(instNumList,
                                         timeGTEStrList, timeLTEStrList, 
                                         lastAddmTaskRunList,
                                         pageList, limitList, LIMIT_MAX_SMALL,
                                         sortByList, sortOrderList, sortList,
                                         SortEnums.AddmDbSortBy.class);        

            // Copies only the guid, name and type out of the details. Every service call below
            // receives this context.
            TargetContext targetContext = createTargetContext(targetDetails);

            // The page token, limit and sort come from the validated parameters. The service
            // returns the items together with optional next and previous tokens.
            PaginatedCollection<AddmDbCollection> paginatedCollection = 
                addmSpotlightService
                    .getPaginatedAddmDbCollection(dbTargetCreds, 
                                                  targetContext,                                                   
                                                  params.getInstNum(),
                                                  params.getBeginTime(),
                                                  params.getEndTime(),
                                                  params.getLastAddmTaskRun(),
                                                  params.getPage(), 
                                                  params.getLimit(),
                                                  params.getSortBy(),
                                                  params.getSortOrder());
            // Counts only the items on this page, not a total across pages. The number becomes the
            // count property in the body.
            Integer itemCount = paginatedCollection.getCollection().getItems().size();

            // Serialization errors thrown while building the response also land in the catch
            // below.
            return buildSuccessResponse(paginatedCollection, itemCount, startTime);
        }
        catch (Throwable e)
        {
            // Catching Throwable turns validation exceptions, not-found errors and service
            // failures alike into an error response. The formatted text names the database and the
            // route.
            return buildErrorResponse(e, MessageFormat.format("[ADDMS [{0}]] GET addmDbs", dbId));
        } 
        finally 
        {
           removeContext();
        }
    }
    
    /**
     * Returns a time series of findings for one ADDM database, with limit defaulting to 2000 and
     * capped at 10000. Either a snapshot id range or a time range is required, and categoryName
     * may repeat.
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
        @QueryParam("page") List<String> pageList,
        @QueryParam("limit") @DefaultValue(LIMIT_DEFAULT_LARGE) List<Integer> limitList,
        @QueryParam(SORT_BY_PARAM) List<String> sortByList,
        @QueryParam(SORT_ORDER_PARAM) List<String> sortOrderList,
        @QueryParam("sort") List<String> sortList
    )
    {
        long startTime = System.currentTimeMillis();
        try
        {
            setContext();

            TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbId, m_repConn);

            DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);

            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), 
                                              targetDetails.getTargetName(), 
                                              DB_ADDM_VIEW);

            // Passing true demands a non-negative integer string. For example, 42 passes, while -1
            // or abc is rejected before any query runs.
            validateRequiredPathParameter(ADDM_DB_ID_PATH_PARAMETER, addmDbId, true);

            // The snapshot variant requires exactly one of the two ranges, and it validates sort
            // fields against the finding time-series enum.
            AddmQueryParameters params = 
                validateCommonParameters(instNumList, beginSnIdGTEList, 
                                         endSnIdLTEList, timeGTEStrList, 
                                         timeLTEStrList,
                                         pageList, limitList, LIMIT_MAX_LARGE, 
                                         sortByList, sortOrderList, sortList,
                                         SortEnums.AddmDbFindingTimeSeriesSortBy.class);        

            TargetContext targetContext = createTargetContext(targetDetails);

            // categoryList goes to the service as received, so several categories can be requested
            // in one call.
            PaginatedCollection<AddmDbFindingTimeSeriesCollection> paginatedCollection = 
                addmSpotlightService
                    .getPaginatedAddmDbFindingTimeSeriesCollection(dbTargetCreds, 
                                                                   targetContext,
                                                                   addmDbId,
                                                                   params.getInstNum(),
                                                                   params.getBeginSnId(),
                                                                   params.getEndSnId(),
                                                                   params.getBeginTime(),
                                                                   params.getEndTime(),
                                                                   categoryList,
                                                                   params.getPage(), 
                                                                   params.getLimit(), 
                                                                   params.getSortBy(),
                                                                   params.getSortOrder());
            Integer itemCount = paginatedCollection.getCollection().getItems().size();

            return buildSuccessResponse(paginatedCollection, itemCount, startTime);
        }
        catch (Throwable e)
        {
            return buildErrorResponse(e, MessageFormat.format("[ADDMS [{0}]] GET /addmDbs/{1}/addmDbFindingsTimeSeries", 
                                                              dbId, addmDbId));
        } 
        finally 
        {
           removeContext();
        }
    }

    /**
     * Aggregates findings for one ADDM database, with limit defaulting to 1000 and capped at 1000.
     * The range rules are the same as for the time series, and in addition each given category is
     * looked up as an AddmFindingCategory.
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
        @QueryParam("sort") List<String> sortList
    )
    {
        long startTime = System.currentTimeMillis();
        try
        {
            setContext();

            TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbId, m_repConn);

            DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);

            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), 
                                              targetDetails.getTargetName(), 
                                              DB_ADDM_VIEW);

            validateRequiredPathParameter(ADDM_DB_ID_PATH_PARAMETER, addmDbId, true);
            
            AddmQueryParameters params = 
                validateCommonParameters(instNumList, beginSnIdGTEList, 
                                         endSnIdLTEList, timeGTEStrList, 
                                         timeLTEStrList,
                                         pageList, limitList, LIMIT_MAX_MEDIUM, 
                                         sortByList, sortOrderList, sortList,
                                         SortEnums.AddmDbFindingSortBy.class);        
                
            // Runs after the common checks, so a missing range or a bad limit is reported before a
            // bad category.
            validateOptionalFindingCategory(categoryList);
            TargetContext targetContext = createTargetContext(targetDetails);

            PaginatedCollection<AddmDbFindingAggregationCollection> paginatedCollection = 
                addmSpotlightService
                    .getPaginatedAddmDbFindingCollection(dbTargetCreds, 
                                                         targetContext, 
                                                         addmDbId,
                                                         params.getInstNum(),
                                                         params.getBeginSnId(),
                                                         params.getEndSnId(),
                                                         params.getBeginTime(),
                                                         params.getEndTime(),
                                                         categoryList,
                                                         params.getPage(), 
                                                         params.getLimit(), 
                                                         params.getSortBy(),
                                                         params.getSortOrder());
            Integer itemCount = paginatedCollection.getCollection().getItems().size();

            return buildSuccessResponse(paginatedCollection, itemCount, startTime);
        }
        catch (Throwable e)
        {
            return buildErrorResponse(e, MessageFormat.format("[ADDMS [{0}]] GET /addmDbs/{1}/addmDbFindings", 
                                                              dbId, addmDbId));
        } 
        finally 
        {
           removeContext();
        }
    }

    /**
     * Lists the recommendations for one finding, with limit defaulting to 1000 and capped at 1000.
     * Sort fields come from the recommendation enum.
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
        @QueryParam("sort") List<String> sortList
    )
    {
        long startTime = System.currentTimeMillis();
        try
        {
            setContext();

            TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbId, m_repConn);

            DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);

            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), 
                                              targetDetails.getTargetName(), 
                                              DB_ADDM_VIEW);

            validateRequiredPathParameter(ADDM_DB_ID_PATH_PARAMETER, addmDbId, true);
            // Both ids must be non-negative integers. They are checked in path order, so a bad
            // addmDbId is the one reported when findingId is also bad.
            validateRequiredPathParameter(ADDM_FINDING_ID_PATH_PARAMETER, findingId, true);
            
            AddmQueryParameters params = 
                validateCommonParameters(instNumList, beginSnIdGTEList, 
                                         endSnIdLTEList, timeGTEStrList, 
                                         timeLTEStrList,
                                         pageList, limitList, LIMIT_MAX_MEDIUM, 
                                         sortByList, sortOrderList, sortList,
                                         SortEnums.AddmDbRecommendationSortBy.class);

            TargetContext targetContext = createTargetContext(targetDetails);

            PaginatedCollection<AddmDbFindingRecommendationCollection> paginatedCollection = 
                addmSpotlightService
                    .getPaginatedAddmDbFindingRecomCollection(dbTargetCreds, 
                                                              targetContext, 
                                                              addmDbId, 
                                                              findingId,
                                                              params.getInstNum(),
                                                              params.getBeginSnId(),
                                                              params.getEndSnId(),
                                                              params.getBeginTime(),                                                  
                                                              params.getEndTime(),
                                                              params.getPage(), 
                                                              params.getLimit(), 
                                                              params.getSortBy(),
                                                              params.getSortOrder());

            Integer itemCount = paginatedCollection.getCollection().getItems().size();

            return buildSuccessResponse(paginatedCollection, itemCount, startTime);
        }
        catch (Throwable e)
        {
            // All three path values appear in the error text, so a failure can be traced to the
            // exact finding.
            return buildErrorResponse(e, MessageFormat.format("[ADDMS [{0}]] GET /addmDbs/{1}/addmDbFindings/{2}/recommendations", 
                                                              dbId, addmDbId, findingId));
        } 
        finally 
        {
           removeContext();
        }
    }

    /**
     * Returns a recommendation time series for one category, with limit defaulting to 2000 and
     * capped at 10000. The category decides which object filter is read, and filters that belong
     * to other categories are ignored.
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
        @QueryParam("page") List<String> pageList,
        @QueryParam("limit") @DefaultValue(LIMIT_DEFAULT_LARGE) List<Integer> limitList,
        @QueryParam(SORT_BY_PARAM) List<String> sortByList,
        @QueryParam(SORT_ORDER_PARAM) List<String> sortOrderList,
        @QueryParam("sort") List<String> sortList
    )
    {
        long startTime = System.currentTimeMillis();
        try
        {
            setContext();

            TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbId, m_repConn);

            DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);

            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), 
                                              targetDetails.getTargetName(), 
                                              DB_ADDM_VIEW);

            validateRequiredPathParameter(ADDM_DB_ID_PATH_PARAMETER, addmDbId, true);

            AddmQueryParameters params = 
                validateCommonParameters(instNumList, beginSnIdGTEList, 
                                         endSnIdLTEList, timeGTEStrList, 
                                         timeLTEStrList,
                                         pageList, limitList, LIMIT_MAX_LARGE, 
                                         sortByList, sortOrderList, sortList,
                                         SortEnums.AddmDbRecommendationTimeSeriesSortBy.class);        

            // A missing, blank or repeated categoryName is rejected here. The single value is then
            // mapped to an AddmRecommendationCategory.
            String category = validateRequiredParameter(CATEGORY_PARAM, categoryList);
            AddmRecommendationCategory categoryEnum = AddmRecommendationCategory.fromInternalValue(category);
            String objectFilter = null;
            String name = null;

            // Each branch reads only the filter list that belongs to its category, so an sqlId
            // sent with SCHEMA_OBJECTS has no effect.
            switch (categoryEnum)
            {
                case SQL_STMTS:
                    // The SQL id becomes objectFilter, and name stays null.
                    objectFilter = PerfUtils.validateNoDuplicateParameters(SQL_ID_PARAM, sqlIdList);
                    break;
                case SCHEMA_OBJECTS:
                    objectFilter = PerfUtils.validateNoDuplicateParameters(OWNER_OR_NAME_CONTAINS_PARAM, 
                                                                           ownerOrNameContainsList);
                    break;
                case DATABASE_PARAMETERS:
                    // For database parameters, nameContains gives a substring filter and name
                    // gives an exact name. They are held in separate variables and passed to the
                    // service separately.
                    objectFilter = PerfUtils.validateNoDuplicateParameters(NAME_CONTAINS_PARAM, 
                                                                           nameContainsList);
                    name = PerfUtils.validateNoDuplicateParameters(NAME_PARAM, nameList);

                    // Only one of the two may be given. For example, nameContains=abc together
                    // with name=abcd is rejected, while either one alone passes.
                    if (objectFilter != null && name != null)
                    {
                        throw new IllegalArgumentException("InvalidParameter",
                                 PerfUtils.getMessageForKeyFromRb(AwrMsg.class.getName(),
                                                                  "ONLY_ONE_NAME"));
                    }

                    break;
                default:
                    // Any other category is logged, and the request continues with both
                    // objectFilter and name null.
                    s_log.error("[ADDMS] Unexpected category: " + category);
            }

            TargetContext targetContext = createTargetContext(targetDetails);

            // Passes the enum rather than the raw string, along with whatever filter the switch
            // chose.
            PaginatedCollection<AddmDbRecommendationTimeSeriesCollection> paginatedCollection = 
                addmSpotlightService
                    .getPaginatedAddmDbRecommendationTimeSeriesCollection(dbTargetCreds, 
                                                                          targetContext, 
                                                                          addmDbId,
                                                                          params.getInstNum(),
                                                                          params.getBeginSnId(),
                                                                          params.getEndSnId(),
                                                                          params.getBeginTime(),
                                                                          params.getEndTime(),
                                                                          categoryEnum,
                                                                          objectFilter,
                                                                          name,
                                                                          params.getPage(), 
                                                                          params.getLimit(), 
                                                                          params.getSortBy(),
                                                                          params.getSortOrder());

            Integer itemCount = paginatedCollection.getCollection().getItems().size();

            return buildSuccessResponse(paginatedCollection, itemCount, startTime);
        }
        catch (Throwable e)
        {
            return buildErrorResponse(e, MessageFormat.format("[ADDMS [{0}]] GET /addmDbs/{1}/addmDbRecommendationsTimeSeries", 
                                                              dbId, addmDbId));
        } 
        finally 
        {
           removeContext();
        }
    }

    /**
     * Aggregates recommendations for one category, with limit defaulting to 1000 and capped at
     * 1000. Category, filter and conflict handling match listAddmDbRecommendationsTimeSeries.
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
        @QueryParam("sort") List<String> sortList
    )
    {
        long startTime = System.currentTimeMillis();
        try
        {
            setContext();

            TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbId, m_repConn);

            DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);

            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), 
                                              targetDetails.getTargetName(), 
                                              DB_ADDM_VIEW);

            validateRequiredPathParameter(ADDM_DB_ID_PATH_PARAMETER, addmDbId, true);

            AddmQueryParameters params = 
                validateCommonParameters(instNumList, beginSnIdGTEList, 
                                         endSnIdLTEList, timeGTEStrList, 
                                         timeLTEStrList,
                                         pageList, limitList, LIMIT_MAX_MEDIUM, sortByList, 
                                         sortOrderList, sortList,
                                         SortEnums.AddmDbRecommendationSortBy.class);

            // Same required, single-valued category as the time-series endpoint.
            String category = validateRequiredParameter(CATEGORY_PARAM, categoryList);
            AddmRecommendationCategory categoryEnum = AddmRecommendationCategory.fromInternalValue(category);
            String objectFilter = null;
            String name = null;

            // Same per-category filter selection as the time-series endpoint: only the list that
            // matches the category is read.
            switch (categoryEnum)
            {
                case SQL_STMTS:
                    objectFilter = PerfUtils.validateNoDuplicateParameters(SQL_ID_PARAM, sqlIdList);
                    break;
                case SCHEMA_OBJECTS:
                    objectFilter = PerfUtils.validateNoDuplicateParameters(OWNER_OR_NAME_CONTAINS_PARAM, 
                                                                           ownerOrNameContainsList);
                    break;
                case DATABASE_PARAMETERS:
                    objectFilter = PerfUtils.validateNoDuplicateParameters(NAME_CONTAINS_PARAM, 
                                                                           nameContainsList);
                    name = PerfUtils.validateNoDuplicateParameters(NAME_PARAM, nameList);

                    // Sending both nameContains and name is an error here too.
                    if (objectFilter != null && name != null)
                    {
                        throw new IllegalArgumentException("InvalidParameter",
                                 PerfUtils.getMessageForKeyFromRb(AwrMsg.class.getName(),
                                                                  "ONLY_ONE_NAME"));
                    }

                    break;
                default:
                    s_log.error("[ADDMS] Unexpected category: " + category);
            }

            TargetContext targetContext = createTargetContext(targetDetails);

            // Takes the same arguments as the time-series call but returns aggregated rows.
            PaginatedCollection<AddmDbRecommendationAggregationCollection> paginatedCollection = 
                addmSpotlightService
                    .getPaginatedAddmDbRecommendationCollection(dbTargetCreds, 
                                                                targetContext, 
                                                                addmDbId,
                                                                params.getInstNum(),
                                                                params.getBeginSnId(),
                                                                params.getEndSnId(),
                                                                params.getBeginTime(),
                                                                params.getEndTime(),
                                                                categoryEnum,
                                                                objectFilter,
                                                                name,
                                                                params.getPage(), 
                                                                params.getLimit(), 
                                                                params.getSortBy(),
                                                                params.getSortOrder());

            Integer itemCount = paginatedCollection.getCollection().getItems().size();

            return buildSuccessResponse(paginatedCollection, itemCount, startTime);
        }
        catch (Throwable e)
        {
            return buildErrorResponse(e, MessageFormat.format("[ADDMS [{0}]] GET /addmDbs/{1}/addmDbRecommendations", 
                                                              dbId, addmDbId));
        } 
        finally 
        {
           removeContext();
        }
    }

    /**
     * Returns one SQL statement recorded for an ADDM database. No paging, sort or range parameters
     * are accepted.
     */
    @GET @Path("/addmDbs/{addmDbId}/addmDbSqlStatements/{sqlId}") 
    @Produces(MediaType.APPLICATION_JSON) 
    public Response getAddmDbSqlStatements(
        @HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
        @PathParam("databaseId") String dbId,
        @PathParam(ADDM_DB_ID_PATH_PARAMETER) String addmDbId,
        @PathParam(ADDM_SQL_ID_PATH_PARAMETER) String sqlId
    )
    {
        long startTime = System.currentTimeMillis();
        try
        {
            setContext();

            TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbId, m_repConn);

            DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);

            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), 
                                              targetDetails.getTargetName(), 
                                              DB_ADDM_VIEW);

            validateRequiredPathParameter(ADDM_DB_ID_PATH_PARAMETER, addmDbId, true);

            // Passing false skips the integer check, so any non-blank SQL id passes.
            validateRequiredPathParameter(ADDM_SQL_ID_PATH_PARAMETER, sqlId, false);

            TargetContext targetContext = createTargetContext(targetDetails);
            
            // The service returns an empty Optional when no statement matches the id.
            Optional<AddmDbSqlStatement> opSqlStmt = 
                addmSpotlightService.getAddmDbSqlStatement(dbTargetCreds,
                                                           targetContext,
                                                           addmDbId,
                                                           sqlId);
            // An absent statement becomes a NotFoundException. Its NotAuthorizedOrNotFound code
            // does not tell the client which of the two cases applies.
            if (!opSqlStmt.isPresent())
            {
                s_log.error(MessageFormat.format("[ADDMS [{0}]] Sql id {1} not found", dbId, sqlId));
                throw new NotFoundException("NotAuthorizedOrNotFound", 
                                            PerfUtils.getMessageForKey("RESOURCE_NOT_FOUND", sqlId));
            }

            AddmDbSqlStatement sqlStmt = opSqlStmt.get();

            // The body is a single object, so it is not merged with a count and links. The headers
            // come from the single-argument generateResponseHeaders.
            return buildSuccessResponse(sqlStmt, generateResponseHeaders(startTime));
        }
        catch (Throwable e)
        {
            return buildErrorResponse(e, MessageFormat.format("[ADDMS [{0}]] GET /addmDbs/{1}/addmDbSqlStatements/{2}", 
                                                              dbId, addmDbId, sqlId));
        } 
        finally 
        {
           removeContext();
        }
    }

    /**
     * Summarizes database parameters for one ADDM database, with limit defaulting to 2000 and
     * capped at 10000. Four flag filters are each checked against a fixed value set and
     * upper-cased, and one free-text filter is passed through unchanged.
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
        @QueryParam("sort") List<String> sortList)
    {
        long startTime = System.currentTimeMillis();
        try
        {
            setContext();

            TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbId, m_repConn);

            DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);

            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), 
                                              targetDetails.getTargetName(), 
                                              DB_ADDM_VIEW);

            validateRequiredPathParameter(ADDM_DB_ID_PATH_PARAMETER, addmDbId, true);

            AddmQueryParameters params = 
                validateCommonParameters(instNumList, beginSnIdGTEList, 
                                         endSnIdLTEList, timeGTEStrList, 
                                         timeLTEStrList,
                                         pageList, limitList, LIMIT_MAX_LARGE, 
                                         sortByList, sortOrderList, sortList,
                                         SortEnums.AddmDbParameterSortBy.class);        

            // Free text: only repetition is rejected, and the value is passed on exactly as given.
            String nameOrValueContains = 
                PerfUtils.validateNoDuplicateParameters(NAME_OR_VALUE_CONTAINS_PARAM, 
                                                        nameOrValueContainsList);

            // Null when absent. Otherwise it is a value from the allowed set, upper-cased.
            String hasRecommendations = 
                validateOptionalCollectionParameter(HAS_RECOMMENDATIONS_PARAM, 
                                                    hasRecommendationsList, 
                                                    VALID_HAS_RECOMMENDATIONS_VALUES);

            String isChanged = 
                validateOptionalCollectionParameter(IS_CHANGED_PARAM, 
                                                    isChangedList, 
                                                    VALID_IS_CHANGED_VALUES);

            String isDefault = 
                validateOptionalCollectionParameter(IS_DEFAULT_PARAM, 
                                                    isDefaultList, 
                                                    VALID_IS_DEFAULT_VALUES);

            // Accepts MODIFIED, SYSTEM_MOD or FALSE.
            String valueModified = 
                validateOptionalCollectionParameter(VALUE_MODIFIED_PARAM, 
                                                    valueModifiedList, 
                                                    VALID_VALUE_MODIFIED_VALUES);

            TargetContext targetContext = createTargetContext(targetDetails);

            // The four flags and the text filter are passed by position and are all Strings, so
            // swapping two of them here would still compile.
            PaginatedCollection<AddmDbParameterAggregationCollection> paginatedCollection = 
                addmSpotlightService
                    .getPaginatedAddmDbParameterCollection(dbTargetCreds, targetContext, 
                                                           addmDbId,
                                                           params.getInstNum(),
                                                           params.getBeginSnId(),
                                                           params.getEndSnId(),
                                                           params.getBeginTime(),
                                                           params.getEndTime(),
                                                           hasRecommendations, isChanged, 
                                                           isDefault, valueModified, 
                                                           nameOrValueContains,
                                                           params.getPage(), 
                                                           params.getLimit(),
                                                           params.getSortBy(),
                                                           params.getSortOrder());

            Integer itemCount = paginatedCollection.getCollection().getItems().size();

            return buildSuccessResponse(paginatedCollection, itemCount, startTime);
        }
        catch (Throwable e)
        {
            return buildErrorResponse(e, MessageFormat.format("[ADDMS [{0}]] GET /addmDbs/{1}/addmDbParameters", 
                                                              dbId, addmDbId));
        } 
        finally 
        {
           removeContext();
        }
    }

    /**
     * Summarizes the changes to one named parameter. name is required, limit defaults to 1000 and
     * is capped at 1000, and valueContains optionally narrows the results by value.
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
        @QueryParam("sort") List<String> sortList)
    {
        long startTime = System.currentTimeMillis();
        try
        {
            setContext();

            TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbId, m_repConn);

            DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);

            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), 
                                              targetDetails.getTargetName(), 
                                              DB_ADDM_VIEW);

            validateRequiredPathParameter(ADDM_DB_ID_PATH_PARAMETER, addmDbId, true);

            // Checked before the common parameters, so a missing name is reported ahead of any
            // range or sort error.
            String name = validateRequiredParameter(NAME_PARAM, nameList);

            AddmQueryParameters params = 
                validateCommonParameters(instNumList, beginSnIdGTEList, 
                                         endSnIdLTEList, timeGTEStrList, 
                                         timeLTEStrList,
                                         pageList, limitList, LIMIT_MAX_MEDIUM, 
                                         sortByList, sortOrderList, sortList,
                                         SortEnums.AddmDbParameterChangeSortBy.class);        

            // Optional free text. Only repetition is checked, and null is passed when it is
            // absent.
            String valueContains = 
                PerfUtils.validateNoDuplicateParameters(VALUE_CONTAINS_PARAM, 
                                                        valueContainsList);

            TargetContext targetContext = createTargetContext(targetDetails);

            PaginatedCollection<AddmDbParameterChangeAggregationCollection> paginatedCollection = 
                addmSpotlightService
                    .getPaginatedAddmDbParameterChangeCollection(dbTargetCreds, 
                                                                 targetContext, 
                                                                 addmDbId,
                                                                 params.getInstNum(),
                                                                 params.getBeginSnId(),
                                                                 params.getEndSnId(),
                                                                 params.getBeginTime(),
                                                                 params.getEndTime(),
                                                                 name, 
                                                                 valueContains,
                                                                 params.getPage(), 
                                                                 params.getLimit(), 
                                                                 params.getSortBy(),
                                                                 params.getSortOrder());

            Integer itemCount = paginatedCollection.getCollection().getItems().size();

            return buildSuccessResponse(paginatedCollection, itemCount, startTime);
        }
        catch (Throwable e)
        {
            return buildErrorResponse(e, MessageFormat.format("[ADDMS [{0}]] GET /addmDbs/{1}/addmDbParameterChanges", 
                                                              dbId, addmDbId));
        } 
        finally 
        {
           removeContext();
        }
    }

    /**
     * Lists the finding categories for the target. It takes no query parameters, yet the result
     * still goes through the paged response path with a count and links.
     */
    @GET 
    @Path("/addmDbFindingCategories") 
    @Produces(MediaType.APPLICATION_JSON) 
    public Response listDbFindingCategories( 
        @HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
        @PathParam("databaseId") String dbId
    )
    {
        long startTime = System.currentTimeMillis();
        try
        {
            setContext();

            TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbId, m_repConn);

            DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);

            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), 
                                              targetDetails.getTargetName(), 
                                              DB_ADDM_VIEW);

            TargetContext targetContext = createTargetContext(targetDetails);

            // Only credentials and the target context are passed, since this endpoint accepts no
            // filters.
            PaginatedCollection<AddmDbFindingCategoryCollection> paginatedCollection = 
                addmSpotlightService
                    .getPaginatedAddmDbFindingCategoryCollection(dbTargetCreds, targetContext);

            Integer itemCount = paginatedCollection.getCollection().getItems().size();

            return buildSuccessResponse(paginatedCollection, itemCount, startTime);
        }
        catch (Throwable e)
        {
            return buildErrorResponse(e, 
                                      MessageFormat.format("[ADDMS [{0}]] GET addmDbFindingCategoriess", dbId));
        } 
        finally 
        {
           removeContext();
        }
    }

    /**
     * Same flow as listDbFindingCategories, but for recommendation categories.
     */
    @GET 
    @Path("/addmDbRecommendationCategories") 
    @Produces(MediaType.APPLICATION_JSON) 
    public Response listDbRecommendationCategories( 
        @HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
        @PathParam("databaseId") String dbId
    )
    {
        long startTime = System.currentTimeMillis();
        try
        {
            setContext();

            TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbId, m_repConn);

            DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);

            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), 
                                              targetDetails.getTargetName(), 
                                              DB_ADDM_VIEW);

            TargetContext targetContext = createTargetContext(targetDetails);

            PaginatedCollection<AddmDbRecommendationCategoryCollection> paginatedCollection = 
                addmSpotlightService
                    .getPaginatedAddmDbRecommendationCategoryCollection(dbTargetCreds, targetContext);

            Integer itemCount = paginatedCollection.getCollection().getItems().size();

            return buildSuccessResponse(paginatedCollection, itemCount, startTime);
        }
        catch (Throwable e)
        {
            return buildErrorResponse(e, 
                                      MessageFormat.format("[ADDMS [{0}]] GET addmDbRecommendationCategories", dbId));
        } 
        finally 
        {
           removeContext();
        }
    }

    /**
     * Rejects a null, empty or whitespace-only path value with MissingParameter. When
     * mustBeInteger is set, the trimmed value must parse as a long and must not be negative. For
     * example, 0 passes, -3 gives PARAM_NOT_POSITIVE_INTEGER, and 7x gives PARAM_NOT_INTEGER.
     */
    private static void validateRequiredPathParameter(String name, 
                                                      String value,
                                                      boolean mustBeInteger)
            throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException
    {
        if (StringUtils.isBlank(value))
        {
            s_log.error(MessageFormat.format("Missing required parameter: {0}", name));
            throw new IllegalArgumentException("MissingParameter", 
                PerfUtils.getMessageForKey("MISSING_REQUIRED_PARAM", name));
        }

        if (mustBeInteger)
        {
            try
            {
                // Trimming lets " 12 " pass, and parsing as a long accepts ids beyond the int
                // range.
                Long id = Long.parseLong(value.trim());

                // The number is parsed only to check it. Callers keep using the original string,
                // not id.
                if (id < 0)
                {
                    s_log.error(MessageFormat.format("Invalid parameter: {0},{1}", name, value));
                    throw new IllegalArgumentException("InvalidParameter", 
                            PerfUtils.getMessageForKey("PARAM_NOT_POSITIVE_INTEGER", name));
                }
            }
            catch (NumberFormatException e)
            {
                s_log.error(MessageFormat.format("Invalid parameter: {0},{1}", name, value));
                throw new IllegalArgumentException("InvalidParameter", 
                        PerfUtils.getMessageForKey("PARAM_NOT_INTEGER", name));
            }
        }
    }

    /**
     * Returns the single value of a required query parameter. A null or empty list, or a blank
     * first value, is a MissingParameter. Otherwise validateNoDuplicateParameters checks for
     * repetition and supplies the value.
     */
    private static String validateRequiredParameter(String name, 
                                                    List<String> value)
            throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException
    {
        // Only the first entry is tested for blankness; the duplicate check covers the rest of the
        // list.
        if (value == null || value.isEmpty() || StringUtils.isBlank(value.get(0)))
        {
            s_log.error(MessageFormat.format("Missing required parameter: {0}", name));
            throw new IllegalArgumentException("MissingParameter", 
                PerfUtils.getMessageForKey("MISSING_REQUIRED_PARAM", name));
        }

        return PerfUtils.validateNoDuplicateParameters(name, value);
    }

    /**
     * Validation for listAddmDbs. It checks single-valued instance, time bounds, last-run flag,
     * page, limit and sort, with no snapshot ids and no required range. The built parameters never
     * have beginSnId or endSnId set.
     */
    private static <E extends Enum<E> & SortEnums.HasName> AddmQueryParameters validateCommonParameters(
        List<Integer> instNumList,
        List<String> timeGTEStrList,
        List<String> timeLTEStrList,
        List<String> lastAddmTaskRunList,
        List<String> pageList,
        List<Integer> limitList,
        Integer maxLimit,
        List<String> sortByList,
        List<String> sortOrderList,
        List<String> sortList,
        Class<E> sortByEnumClass)
            throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException
    {
        // Each call pulls one value out of a list that JAX-RS fills once per occurrence in the
        // query string, and rejects repeats.
        Integer instNumStr = PerfUtils.validateNoDuplicateParameters(INST_NUM_PARAM, instNumList);

        String timeGTEStr = PerfUtils.validateNoDuplicateParameters(TIME_GTE_PARAM, timeGTEStrList);

        String timeLTEStr = PerfUtils.validateNoDuplicateParameters(TIME_LTE_PARAM, timeLTEStrList);

        // Checked against Y and N and then upper-cased, so by the comparison below the value is
        // null, Y or N.
        String lastAddmTaskRunStr = validateOptionalCollectionParameter(LAST_ADDM_TASK_RUN_PARAM,
                                                                        lastAddmTaskRunList, 
                                                                        VALID_LAST_ADDM_TASK_RUN_VALUES);

        // page is kept as an opaque token string and passed through without any format check here.
        String page = PerfUtils.validateNoDuplicateParameters("page", pageList);

        // limit is already an Integer, because JAX-RS converts each occurrence, and the
        // @DefaultValue string supplies one value when the parameter is absent.
        Integer limit = PerfUtils.validateNoDuplicateParameters("limit", limitList);

        String sortBy = PerfUtils.validateNoDuplicateParameters(SORT_BY_PARAM, sortByList);

        String sortOrder = PerfUtils.validateNoDuplicateParameters(SORT_ORDER_PARAM, sortOrderList);

        // sort holds the single-string style, such as name:asc.
        String sort = PerfUtils.validateNoDuplicateParameters("sort", sortList);

        // Index 0 holds the begin time and index 1 the end time, either both UTC strings or both
        // null.
        String[] beginEndTime = validateOptionalTimeRange(timeGTEStr, timeLTEStr);
        String beginTime = beginEndTime[0];
        String endTime = beginEndTime[1];
        
        // Y gives 1, while N in any case or an absent flag gives 0. For example,
        // usingLastAddmTaskRun=Y sets 1.
        int lastAddmTaskRun = lastAddmTaskRunStr != null &&
                              !lastAddmTaskRunStr.equalsIgnoreCase("N") ? 1 : 0;
                                    
        // validateOptionalTimeRange allows both bounds or neither, so this rejects a full time
        // window combined with Y. A window with N, or Y with no window, passes.
        if (beginTime != null && endTime != null && lastAddmTaskRun != 0)
        {
            throw new IllegalArgumentException("InvalidParameter",
                     PerfUtils.getMessageForKeyFromRb(AwrMsg.class.getName(),
                                                      "ONLY_ONE_ADDMDB_RANGE"));
        }

        // Returns {sortBy, sortOrder}, and either may be null.
        String[] sortByOrder = validateOptionalSort(sortBy, sortOrder, sort, sortByEnumClass);

        // The limit bounds are checked after everything else, so an earlier error wins when
        // several parameters are wrong.
        validateOptionalIntegerRange("limit", limit, LIMIT_MIN, maxLimit);

        AddmQueryParameters params = new AddmQueryParameters.AddmQueryParametersBuilder()
                            .instNum(instNumStr)
                            .beginTime(beginTime)
                            .endTime(endTime)
                            .lastAddmTaskRun(lastAddmTaskRun)
                            .page(page)
                            .limit(limit)
                            .sortBy(sortByOrder[0])
                            .sortOrder(sortByOrder[1])
                            .build();

        return params;
    }

    private static AddmQueryParameters validateCommonParameters(
        List<Integer> instNumList,
        List<Integer> beginSnIdGTEList,
        List<Integer> endSnIdLTEList,
        List<String> timeGTEStrList,
        List<String> timeLTEStrList,
        List<String> pageList,
        List<Integer> limitList,
        Integer maxLimit)
            throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException
    {
        return validateCommonParameters(instNumList, beginSnIdGTEList, 
                                        endSnIdLTEList, timeGTEStrList, 
                                        timeLTEStrList, pageList, limitList, 
                                        maxLimit, null, null, null, null);
    }

    /**
     * Validation shared by every endpoint that takes snapshot ids. It resolves each list to one
     * value, then requires the snapshot ids as a pair with begin not above end, the time bounds as
     * a pair, and exactly one of the two ranges, before it checks sort and limit.
     */
    private static <E extends Enum<E> & SortEnums.HasName> AddmQueryParameters validateCommonParameters(
        List<Integer> instNumList,
        List<Integer> beginSnIdGTEList,
        List<Integer> endSnIdLTEList,
        List<String> timeGTEStrList,
        List<String> timeLTEStrList,
        List<String> pageList,
        List<Integer> limitList,
        Integer maxLimit,
        List<String> sortByList,
        List<String> sortOrderList,
        List<String> sortList,
        Class<E> sortByEnumClass)
            throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException
    {
        // Same single-value resolution as the time-window variant, extended to the two snapshot
        // ids.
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

        // Parsed and rewritten as UTC strings. The builder receives these, not the raw input.
        String[] beginEndTime = validateOptionalTimeRange(timeGTEStr, timeLTEStr);

        // Must run before the range check below, because it makes sure the snapshot ids are a
        // complete pair or absent.
        validateOptionalSnapshotIds(beginSnIdGTE, endSnIdLTE);
        // Receives the raw strings, since only whether they are null matters here. For example,
        // begin 100 and end 120 with no times passes, while both ranges together, or neither,
        // fails.
        validateSnapshotRangeTimeRange(beginSnIdGTE, endSnIdLTE, timeGTEStr, timeLTEStr);

        // Field names are checked against the enum class passed in by the calling endpoint.
        String[] sortByOrder = validateOptionalSort(sortBy, sortOrder, sort, sortByEnumClass);

        // For example, with maxLimit 1000, a limit of 1000 passes and 1001 is rejected.
        validateOptionalIntegerRange("limit", limit, LIMIT_MIN, maxLimit);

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

    /**
     * Resolves an optional single value, checks it against validValues, and returns it
     * upper-cased, or null when it is absent.
     */
    private static String validateOptionalCollectionParameter(
        String name,
        List<String> valueList,
        Collection<String> validValues)
            throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException
    {
        String value = PerfUtils.validateNoDuplicateParameters(name, valueList);

        PerfUtils.validateOptionalParameterValueFromList(name, value, validValues);

        // Upper-casing gives the service one fixed spelling, such as TRUE, for any value the list
        // check let through.
        return value == null ? null : value.toUpperCase();
    }

    /**
     * Requires beginSnapshotId and endSnapshotId together, with begin not above end. For example,
     * 100 and 120 pass, 100 and 100 pass, 120 and 100 give INVALID_PARAM_RANGE, and either one
     * alone gives MISSING_SNAPSHOT.
     */
    private static void validateOptionalSnapshotIds(Integer beginSnapshotId, Integer endSnapshotId)
            throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException
    {
        if ((beginSnapshotId == null && endSnapshotId != null) ||
            (beginSnapshotId != null && endSnapshotId == null))
        {
            throw new IllegalArgumentException("MissingParameter", 
                PerfUtils.getMessageForKeyFromRb(AwrMsg.class.getName(), 
                                                 "MISSING_SNAPSHOT"));
        }
        
        if (beginSnapshotId != null && endSnapshotId != null)
        {
            if (beginSnapshotId > endSnapshotId)
            {
                 throw new IllegalArgumentException("InvalidParameter",
                          PerfUtils.getMessageForKeyFromRb(AwrMsg.class.getName(), 
                                                           "INVALID_PARAM_RANGE", 
                                                           BEGIN_SN_ID_GTE_PARAM, 
                                                           END_SN_ID_LTE_PARAM));
            }
        }
    }

    /**
     * Inclusive range check that lets null through. With min 1 and max 1000, 1 and 1000 pass,
     * while 0 and 1001 fail with a PARAM_NOT_IN_RANGE message that names both bounds.
     */
    private static void validateOptionalIntegerRange(String name, 
                                                     Integer value, 
                                                     Integer minValue,
                                                     Integer maxValue)
            throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException
    {
        if (value == null)
        {
            return;
        }

        if (value < minValue || value > maxValue)
        {                
            s_log.error(MessageFormat.format("Invalid {0} parameter: {1}", name, value));
            throw new IllegalArgumentException("InvalidParameter", 
                    PerfUtils.getMessageForKey("PARAM_NOT_IN_RANGE", name, String.valueOf(minValue),
                                               String.valueOf(maxValue)));
        }
    }

    /**
     * Requires both time bounds or neither, parses them, lets PerfUtils check their order, and
     * returns them as UTC strings in a two-element array.
     */
    private static String[] validateOptionalTimeRange(String beginTimeStr, String endTimeStr)
            throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException
    {
        // A single bound on its own gives MISSING_TIME_RANGE before any parsing.
        if ((beginTimeStr == null && endTimeStr != null) ||
            (beginTimeStr != null && endTimeStr == null))
        {
            throw new IllegalArgumentException("InvalidParameter", 
                PerfUtils.getMessageForKeyFromRb(AwrMsg.class.getName(), "MISSING_TIME_RANGE"));
        }

        Instant beginTime = PerfUtils.validateOptionalTimeParameter(TIME_GTE_PARAM, beginTimeStr);
        Instant endTime = PerfUtils.validateOptionalTimeParameter(TIME_LTE_PARAM, endTimeStr);
        // The order between the two instants is checked only after both have been parsed.
        PerfUtils.validateTimeRange(TIME_GTE_PARAM, beginTime, 
                                    TIME_LTE_PARAM, endTime);

        // Each Instant goes through Date because SimpleDateFormat formats Date, and a null instant
        // stays a null string.
        String[] beginEndTime = getBeginEndTimeString(beginTime != null ? Date.from(beginTime) : null, 
                                                      endTime != null ? Date.from(endTime) : null);

        return beginEndTime;
    }

    /**
     * Accepts one of two sort styles and returns {field, order}. One style is sortBy with an
     * optional sortOrder; the other is sort as field or field:order. Neither style yields {null,
     * null}, and both gives ONLY_ONE_SORT. Blank values are rejected. The order is checked against
     * SortEnums.SortOrder and the field against the endpoint's enum, both ignoring case.
     */
    private static <E extends Enum<E> & SortEnums.HasName> String[] 
        validateOptionalSort(String sortBy,
                             String sortOrder,
                             String sort,
                             Class<E> sortByEnumClass)
            throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException
    {
        // The sortBy style is recognised only by sortBy being present. A sortOrder sent without
        // sortBy or sort therefore leads to {null, null} and is never examined.
        boolean isOCISort = sortBy != null;
        boolean isEMSort = sort != null;

        if (!isOCISort && !isEMSort)
        {
            return new String[] {null, null};
        }

        // Mixing the two styles is refused outright; neither style takes precedence.
        if (isOCISort && isEMSort)
        {
            throw new IllegalArgumentException("InvalidParameter", 
                PerfUtils.getMessageForKeyFromRb(AwrMsg.class.getName(), 
                                                 "ONLY_ONE_SORT"));
        }

        String emptyStringParam = null;

        // Checked in the order sortBy, sortOrder, sort, and the first blank one is named in the
        // error. A blank sortOrder fails even under the sort style.
        if (sortBy != null && StringUtils.isBlank(sortBy))
        {
            emptyStringParam = SORT_BY_PARAM;
        }
        else if (sortOrder != null && StringUtils.isBlank(sortOrder))
        {
            emptyStringParam = SORT_ORDER_PARAM;
        }
        else if (sort != null && StringUtils.isBlank(sort))
        {
            emptyStringParam = "sort";
        }

        if (emptyStringParam != null)
        {
            s_log.error(MessageFormat.format("Invalid parameter: {0}. Cannot be an empty string", 
                                             emptyStringParam));
            throw new IllegalArgumentException("InvalidParameter", 
                                               PerfUtils.getMessageForKey("INVALID_OPTIONAL_PARAM", emptyStringParam));
        }

        String sBy = null;
        String sOrder = null;

        // Under the sortBy style, sortOrder may be null. Under the sort style, any sortOrder value
        // is ignored once it has passed the blank check.
        if (isOCISort)
        {
            sBy = sortBy;
            sOrder = sortOrder;
        }
        else // isEMSort
        {
            // A comma means more than one field, for example sort=name:asc,time:desc, and such a
            // value is refused before any splitting.
            if (sort.indexOf(",") >= 0)
            {
                // multi-field sorts are not supported
                s_log.error(MessageFormat.format("Invalid sort. Multi-field sorts are not supported. Value: {0}", sort));
                throw new IllegalArgumentException("InvalidParameter", 
                        PerfUtils.getMessageForKey("INVALID_PARAMETER", "sort", sort));
            }

            // Splits at the first colon. For example, sort=name:desc gives field name and order
            // desc, sort=name gives a null order, and sort=name: gives an empty order that then
            // goes through the order check.
            int i = sort.indexOf(":");

            if (i >= 0)
            {
                sBy = sort.substring(0, i);
                sOrder = sort.substring(i+1);
            }
            else
            {
                sBy = sort;
            }
        }

        // The order is checked before the field. The error names sortOrder or sort, depending on
        // which style is in use.
        validateOptionalEnumValue(SortEnums.SortOrder.class, isOCISort ? SORT_ORDER_PARAM : "sort", sOrder);
        validateOptionalEnumValue(sortByEnumClass, isOCISort ? SORT_BY_PARAM : "sort", sBy);

        // The returned values keep the caller's case, because the enum checks ignore case but do
        // not rewrite the strings.
        return new String[] {sBy, sOrder};
    }

    /**
     * Called after the pair checks on both ranges, so each range is either complete or absent. It
     * rejects a request carrying both a snapshot range and a time range (ONLY_ONE_RANGE) and one
     * carrying neither (MISSING_REQUIRED_RANGE), which leaves exactly one.
     */
    private static void validateSnapshotRangeTimeRange(Integer beginSnapshotId, 
                                                       Integer endSnapshotId,
                                                       String beginTime,
                                                       String endTime)
            throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException
    {
        if (beginSnapshotId != null && endSnapshotId != null &&
            beginTime != null && endTime != null)
        {
            throw new IllegalArgumentException("InvalidParameter", 
                PerfUtils.getMessageForKeyFromRb(AwrMsg.class.getName(), 
                                                 "ONLY_ONE_RANGE"));
        }

        // Testing all four values for null is enough, because each pair is already all-or-nothing.
        if (beginTime == null && endTime == null && beginSnapshotId == null && endSnapshotId == null)
        {
            throw new IllegalArgumentException("InvalidParameter",
                     PerfUtils.getMessageForKeyFromRb(AwrMsg.class.getName(), "MISSING_REQUIRED_RANGE")); 
        }
    }

    /**
     * Lets a null value through. Otherwise the value must equal some constant's getName() ignoring
     * case, so desc matches where getName() returns DESC. Anything else gives INVALID_PARAMETER,
     * naming both the parameter and the value.
     */
    private static <E extends Enum<E> & SortEnums.HasName> void 
        validateOptionalEnumValue(Class<E> clazz,
                                  String name,
                                  String value)
            throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException
    {
        if (value == null)
        {
            return;
        }

        // Walks every constant of the enum; reaching the end of the loop without a match means the
        // value is unknown.
        for (E en : EnumSet.allOf(clazz)) 
        {
            if (en.getName().equalsIgnoreCase(value))
            {
                return;
            }
        }

        throw new IllegalArgumentException("InvalidParameter", 
                PerfUtils.getMessageForKey("INVALID_PARAMETER", name, value));
    }

    /**
     * Allows a missing or empty list. Each value is looked up with
     * AddmFindingCategory.fromInternalValue and the result is discarded, so the check is whatever
     * that lookup does for an unknown name. Repeated values are not rejected.
     */
    private static void validateOptionalFindingCategory(List<String> values)
            throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException
    {
        if (values == null || values.isEmpty())
        {
            return;
        }

        for (String value : values)
        {
            AddmFindingCategory.fromInternalValue(value);
        }
    }

    /**
     * Formats both bounds as UTC timestamps with second precision and a literal Z. Milliseconds
     * are dropped, so 12.750 seconds past a minute is written as 12 seconds. Null inputs give null
     * strings.
     */
    private static String[] getBeginEndTimeString(Date timeGreaterThanOrEqualTo, 
                                                  Date timeLessThanOrEqualTo)
    {
        // Creating a new formatter on each call keeps concurrent requests from sharing a
        // SimpleDateFormat, which is not thread-safe. Locale.ENGLISH makes the output independent
        // of the server's default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
        // Without this line the formatter would use the JVM's default zone, while the pattern
        // would still print Z.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String beginTime = timeGreaterThanOrEqualTo == null ? null : dateFormat.format(timeGreaterThanOrEqualTo);
        String endTime = timeLessThanOrEqualTo == null ? null : dateFormat.format(timeLessThanOrEqualTo);

        return new String[] {beginTime, endTime};
    }

    /**
     * Copies the target guid, name and type into the context that every service call receives.
     */
    private static TargetContext createTargetContext(TargetDetails targetDetails)
    {
        return new TargetContext.TargetContextBuilder()
                                .targetGuid(targetDetails.getTargetGuid())
                                .targetName(targetDetails.getTargetName())
                                .targetType(targetDetails.getTargetType())
                                .build();
    }
    
    /**
     * Builds a 200 response. Its body is the collection merged with a count and links, and its
     * headers carry the paging tokens and the processing time. An IOException from serialization
     * propagates to the endpoint's catch.
     */
    private <D> Response buildSuccessResponse(PaginatedCollection<D> object, Integer itemCount, long startTime)
    throws IOException
    {
        // The paging tokens go out here as headers and are also handed to updateLinksFromRequest
        // for the body.
        HashMap<String, Object> responseHeaders = generateResponseHeaders(object.getNext(), object.getPrev(), startTime);

        String decoratedResponse = constructDecoratedResponse(object, itemCount);

        // Build the response, adding the appropriate next and previous page headers 
        Response.ResponseBuilder response = Response.ok();
        // Set explicitly, in addition to the type declared by @Produces.
        response.header("Content-type", MediaType.APPLICATION_JSON);
        // Header values are Objects; the processing time is added as a Long.
        responseHeaders.forEach((k, v) -> response.header(k, v));
        response.entity(decoratedResponse);
        return response.build();
    }
    
    /**
     * Adds the next and previous page tokens only when they are present, plus the milliseconds
     * elapsed since startTime.
     */
    private static HashMap<String, Object> generateResponseHeaders(Optional<String> nextPage, Optional<String> prevPage, 
                                                                   long startTime)
    {
        HashMap<String, Object> responseHeader = new HashMap<>();
        
        nextPage.ifPresent(token -> responseHeader.put("orcl-em-next-page", token));
        prevPage.ifPresent(token -> responseHeader.put("orcl-em-prev-page", token));
        // Measured here, before buildSuccessResponse serializes the body, so serialization time is
        // not included.
        responseHeader.put("orcl-em-processing-time", System.currentTimeMillis()-startTime);
        return responseHeader;
    }

    /**
     * Writes the page's collection and a separate count-and-links object as pretty-printed JSON,
     * then splices them into one object with count and links first.
     */
    private <D> String constructDecoratedResponse(PaginatedCollection<D> object, Integer itemCount) throws IOException
    {
        // The 2000 is only an initial capacity; the builder grows as needed.
        StringBuilder decoratedResponse = new StringBuilder(2000);
        Optional<String> nextPage = object.getNext();
        Optional<String> prevPage = object.getPrev();

        // The collection must be an AddmQueryResult. Any other type throws ClassCastException,
        // which the endpoint's catch turns into an error response.
        AddmQueryResult collectionResponse = (AddmQueryResult) object.getCollection();

        // Written with the shared mapper's settings and the default pretty printer.
        String collectionResponseJson = getObjectMapper().writer().withDefaultPrettyPrinter().writeValueAsString(collectionResponse);

        // count is the size of this page. The links are filled in from the current request and the
        // two tokens.
        EmAddmDbDataCollection additionalJsonProperties = new EmAddmDbDataCollection();
        additionalJsonProperties.setCount(itemCount);

        additionalJsonProperties.updateLinksFromRequest(servletRequest, 
                                                        nextPage.isPresent() ? nextPage.get() : null,
                                                        prevPage.isPresent() ? prevPage.get() : null);

        // The splice needs both outputs to be JSON objects, each with at least one property for
        // the comma to separate. For example, {"count":3} and {"items":[]} become
        // {"count":3,"items":[]}, with the pretty-print whitespace kept.
        String additionalJson = getObjectMapper().writer().withDefaultPrettyPrinter().writeValueAsString(additionalJsonProperties);               

        // Merge the two JSON objects by dropping the closing brace of the first and the opening brace of the second
        decoratedResponse.append(additionalJson.substring(0, additionalJson.length()-1)).append(",")
                         .append(collectionResponseJson.substring(1));

        return decoratedResponse.toString();
    }
}

/*
 * Serves read-only JSON GET endpoints under a database resource that return AWR data: snapshot
 * ranges, snapshots, metrics, parameters, parameter changes, system statistics, wait events, wait
 * event buckets, and AWR and SQL reports. Each endpoint runs the same steps in the same order. It
 * sets the request context, resolves the database target through the repository connection, builds
 * credentials from the authorization header and checks the DB_AWR_VIEW privilege. It then
 * validates the query parameters, builds a TargetContext and delegates to the shared
 * AwrViewerService singleton. Paginated results are wrapped as one JSON body with count, links and
 * paging headers. Any Throwable becomes an error response, and removeContext always runs in
 * finally.
 */
package oracle.sysman.db.restfulapi.perf.awrv;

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
import oracle.sysman.db.restfulapi.perf.awrv.model.AwrViewerService;
import oracle.sysman.db.restfulapi.perf.awrv.pojo.AwrDbMetricCollection;
import oracle.sysman.db.restfulapi.perf.awrv.pojo.AwrDbParameterChangeCollection;
import oracle.sysman.db.restfulapi.perf.awrv.pojo.AwrDbParameterCollection;
import oracle.sysman.db.restfulapi.perf.awrv.pojo.AwrDbReport;
import oracle.sysman.db.restfulapi.perf.awrv.pojo.AwrDbSnapshotCollection;
import oracle.sysman.db.restfulapi.perf.awrv.pojo.AwrDbSnapshotRangeCollection;
import oracle.sysman.db.restfulapi.perf.awrv.pojo.AwrDbSqlReport;
import oracle.sysman.db.restfulapi.perf.awrv.pojo.AwrDbSysstatCollection;
import oracle.sysman.db.restfulapi.perf.awrv.pojo.AwrDbTopWaitEventCollection;
import oracle.sysman.db.restfulapi.perf.awrv.pojo.AwrDbWaitEventBucketCollection;
import oracle.sysman.db.restfulapi.perf.awrv.pojo.AwrDbWaitEventCollection;
import oracle.sysman.db.restfulapi.perf.awrv.pojo.AwrQueryParameters;
import oracle.sysman.db.restfulapi.perf.awrv.pojo.AwrQueryResult;
import oracle.sysman.db.restfulapi.perf.awrv.pojo.EmAwrDbDataCollection;
import oracle.sysman.db.restfulapi.perf.awrv.pojo.SortEnums;
import oracle.sysman.db.restfulapi.perf.common.PerfAbstractRestAPI;
import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.pojo.DbTargetAuth;
import oracle.sysman.db.restfulapi.perf.common.pojo.PaginatedCollection;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.rsc.inst.AwrMsg;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

@Path("/databases/{databaseId}")
public class AwrViewerAPI extends PerfAbstractRestAPI {

	  /**
	   * Shared logger used by the validation helpers to record the rejected parameter and value
	   * before they throw.
	   */
	  private static final LoggerWrapper s_log = LoggerWrapper.getInstance (AwrViewerAPI.class);
		/**
		 * Built once when the class loads and shared by every request. getObjectMapper returns it,
		 * and constructDecoratedResponse uses it to serialize both halves of a paginated body.
		 */
		private static final ObjectMapper m_mapper = initializeObjectMapper();

		/**
		 * Overrides the inherited accessor so that serialization in this resource uses the single
		 * static mapper instead of creating one per call.
		 */
		@Override
		public ObjectMapper getObjectMapper() {
			return m_mapper;
		}
	
	/**
	 * Fetched once and shared by every endpoint. All data retrieval for this resource goes through
	 * this instance.
	 */
	private static final AwrViewerService awrViewerService = AwrViewerService.getInstance();
	public static final String AWR_DB_ID_PATH_PARAMETER = "awrDbId";
	public static final String SORT_BY_PARAM = "sortBy";
	public static final String SORT_ORDER_PARAM = "sortOrder";
	public static final String NAME_PARAM = "name";
	public static final String NAME_CONTAINS_PARAM = "nameContains";
	public static final String INST_NUM_PARAM = "instNum";
	public static final String INST_NUMS_PARAM = "instNums";
	public static final String CONTAINER_ID_PARAM = "containerId";
	public static final String SESSION_TYPE_PARAM = "sessionType";
	public static final String VALUE_CHANGED_PARAM = "valueChanged";
	public static final String VALUE_DEFAULT_PARAM = "valueDefault";
	public static final String VALUE_MODIFIED_PARAM = "valueModified";
  public static final String TIME_GTE_PARAM = "timeGreaterThanOrEqualTo";
  public static final String TIME_LTE_PARAM = "timeLessThanOrEqualTo";
  public static final String BEGIN_SN_ID_GTE_PARAM = "beginSnIdGreaterThanOrEqualTo";
  public static final String END_SN_ID_LTE_PARAM = "endSnIdLessThanOrEqualTo";
  public static final String TOP_N_PARAM = "topN";
  public static final String NUM_BUCKET_PARAM = "numBucket";
  public static final String MIN_VALUE_PARAM = "minValue";
  public static final String MAX_VALUE_PARAM = "maxValue";
  public static final String REPORT_TYPE_PARAM = "reportType";
  public static final String REPORT_FORMAT_PARAM = "reportFormat";
  public static final String SQL_ID_PARAM = "sqlId";
  
	/**
	 * LIMIT_MIN is the inclusive lower bound for limit and topN. LIMIT_MAX caps limit for the two
	 * snapshot listings. LARGE_LIMIT_MAX caps limit for metrics, parameters, parameter changes,
	 * sysstats, wait events and wait event buckets.
	 */
	public static final int LIMIT_MIN = 1;
	public static final int LIMIT_MAX = 1000;
	public static final int LARGE_LIMIT_MAX = 100000;
	/**
	 * Inclusive upper bound for topN on the top wait events endpoint, so a topN of 20 passes and
	 * 21 is rejected.
	 */
	public static final int TOP_N_MAX = 20;
	/**
	 * Inclusive bounds for numBucket on the wait event buckets endpoint. A value of 5 or 50
	 * passes, while 4 or 51 is rejected.
	 */
	public static final int NUM_BUCKET_MIN = 5;
	public static final int NUM_BUCKET_MAX = 50;
	
  public static final String SMALL_LIMIT_DEFAULT = "10";
  public static final String LIMIT_DEFAULT = "1000";
  
  /**
   * Allowed values for single-valued enumerated filters, checked by
   * validateOptionalCollectionParameter. An accepted value is upper-cased before it reaches the
   * service.
   */
  private static final Set<String> VALID_SESSION_TYPE_VALUES = Sets.newHashSet("FOREGROUND","BACKGROUND","ALL");
	private static final Set<String> VALID_VALUE_CHANGED_VALUES  = Sets.newHashSet("Y", "N");
	private static final Set<String> VALID_VALUE_DEFAULT_VALUES = Sets.newHashSet("TRUE", "FALSE");
	private static final Set<String> VALID_VALUE_MODIFIED_VALUES = Sets.newHashSet("MODIFIED", "SYSTEM_MOD", "FALSE");
	private static final Set<String> VALID_REPORT_TYPE_VALUES = Sets.newHashSet("AWR", "ASH");
	private static final Set<String> VALID_REPORT_FORMAT_VALUES = Sets.newHashSet("HTML", "TEXT");
	/**
	 * Privilege name that every endpoint checks against the resolved target before it examines any
	 * query parameter.
	 */
	private static final String DB_AWRV_VIEW = "DB_AWR_VIEW";

	
  /**
   * Lists snapshot ranges for the database. It uses the name-based overload of
   * validateCommonParameters, so the time range is optional here and no snapshot-id pair or
   * container id is accepted.
   */
  @GET
  @Path("/awrDbSnapshotRanges")
  @Produces({MediaType.APPLICATION_JSON})
  public Response summarizeAwrDbSnapshotRanges(
  		@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
      @PathParam("databaseId") String dbId,
      @QueryParam(INST_NUM_PARAM) List<String> instNumList,
      @QueryParam(NAME_PARAM) List<String> nameList,
      @QueryParam(TIME_GTE_PARAM) List<String> timeGTEStrList,
      @QueryParam(TIME_LTE_PARAM) List<String> timeLTEStrList,
      @QueryParam("page") List<String> pageList,
      @QueryParam("limit") @DefaultValue(SMALL_LIMIT_DEFAULT) List<Integer> limitList,
      @QueryParam(SORT_BY_PARAM) List<String> sortByList,
      @QueryParam(SORT_ORDER_PARAM) List<String> sortOrderList,
      @QueryParam("sort") List<String> sortList) {
  	// Captured first so that the processing-time header covers target lookup, validation and the
  	// service call.
  	long startTime = System.currentTimeMillis();
    try {
      // Paired with removeContext in the finally block, so the context is cleared whether the
      // request succeeds or throws.
      setContext();
      // Resolves the path id to target details. This must come first because the credentials, the
      // privilege check and the TargetContext all need the result.
      TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbId, m_repConn);
			DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);
			// Checked before any query parameter is validated, so parameter problems are only
			// reported to callers who passed this check.
			PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(), DB_AWRV_VIEW);
      
	    // Every query parameter arrives as a List so that a repeated parameter can be detected and
	    // rejected, rather than JAX-RS silently keeping one value.
	    AwrQueryParameters params = validateCommonParameters(
	    		instNumList, nameList, timeGTEStrList,
	    		timeLTEStrList, pageList, limitList, Integer.valueOf(LIMIT_MAX),
	    		sortByList, sortOrderList, sortList, SortEnums.AwrSnapshotRangeSortBy.class);
	    
      TargetContext targetContext = createTargetContext(targetDetails);
      PaginatedCollection<AwrDbSnapshotRangeCollection> paginatedAwrDbSnapshotRangeCollection = awrViewerService.getPaginatedAwrSnapshotRangeCollection(dbTargetCreds, targetContext, 
      		params.getInstNum(), params.getName(), params.getBeginTime(), params.getEndTime(), 
      		params.getPage(), params.getLimit(), params.getSortBy(), params.getSortOrder());
      
      // Size of the current page only, not a total across pages. It becomes the count property in
      // the response body.
      Integer itemCount = paginatedAwrDbSnapshotRangeCollection.getCollection().getItems().size();
      return buildSuccessResponse(paginatedAwrDbSnapshotRangeCollection, itemCount, startTime);
    } catch (Throwable e) {
      return buildErrorResponse(e, MessageFormat.format("[AWRV [{0}]] GET awrDbSnapshotRanges", dbId));
    } finally {
      removeContext();
    }
  }
  
  /**
   * Lists snapshots of one AWR database. It uses the snapshot-aware overload of
   * validateCommonParameters, so the request must carry either a complete snapshot-id pair or a
   * complete time range, but not both.
   */
  @GET
  @Path("/awrDbs/{awrDbId}/awrDbSnapshots")
  @Produces({MediaType.APPLICATION_JSON})
  public Response listAwrDbSnapshots(
  		@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
      @PathParam("databaseId") String dbId,
      @PathParam(AWR_DB_ID_PATH_PARAMETER) String awrDbId,
      @QueryParam(INST_NUM_PARAM) List<String> instNumList,
      @QueryParam(BEGIN_SN_ID_GTE_PARAM) List<Integer> beginSnIdGTEList,
      @QueryParam(END_SN_ID_LTE_PARAM) List<Integer> endSnIdLTEList,
      @QueryParam(TIME_GTE_PARAM) List<String> timeGTEStrList,
      @QueryParam(TIME_LTE_PARAM) List<String> timeLTEStrList,
      @QueryParam(CONTAINER_ID_PARAM) List<Integer> containerIdList,
      @QueryParam("page") List<String> pageList,
      @QueryParam("limit") @DefaultValue(SMALL_LIMIT_DEFAULT) List<Integer> limitList,
      @QueryParam(SORT_BY_PARAM) List<String> sortByList,
      @QueryParam(SORT_ORDER_PARAM) List<String> sortOrderList,
      @QueryParam("sort") List<String> sortList) {
  	long startTime = System.currentTimeMillis();
    try {
      setContext();
      TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbId, m_repConn);
			DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);
			PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(), DB_AWRV_VIEW);

	  	// The path id is validated before the query parameters, so a malformed id is reported even
	  	// if the query string is also invalid.
	  	validRequiredDbId(awrDbId);
	    
	    AwrQueryParameters params = validateCommonParameters(
	    		instNumList, containerIdList, beginSnIdGTEList, 
	    		endSnIdLTEList, timeGTEStrList, timeLTEStrList, 
	    		pageList, limitList, Integer.valueOf(LIMIT_MAX),
	    		sortByList, sortOrderList, sortList, SortEnums.AwrSnapshotSortBy.class);
	    
      TargetContext targetContext = createTargetContext(targetDetails);
      PaginatedCollection<AwrDbSnapshotCollection> paginatedAwrSnapshotCollection = 
      		awrViewerService.getPaginatedAwrSnapshotCollection(dbTargetCreds, targetContext, awrDbId, 
      				params.getInstNum(), params.getBeginSnId(), params.getEndSnId(), 
      				params.getBeginTime(), params.getEndTime(),  
      				params.getContainerId(),
      				params.getPage(), params.getLimit(), params.getSortBy(), params.getSortOrder());
      
      Integer itemCount = paginatedAwrSnapshotCollection.getCollection().getItems().size();
      return buildSuccessResponse(paginatedAwrSnapshotCollection, itemCount, startTime);
    } catch (Throwable e) {
      return buildErrorResponse(e, MessageFormat.format("[AWRV [{0}]] GET awrDbSnapshotRanges", dbId));
    } finally {
      removeContext();
    }  	
  }
  
  /**
   * Returns metric values for one or more metric names. The limit may go up to LARGE_LIMIT_MAX
   * because metric series can be long.
   */
  @GET
  @Path("/awrDbs/{awrDbId}/awrDbMetrics")
  @Produces({MediaType.APPLICATION_JSON})
  public Response summarizeAwrDbMetrics(
  		@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
      @PathParam("databaseId") String dbId,
      @PathParam(AWR_DB_ID_PATH_PARAMETER) String awrDbId,
      @QueryParam(INST_NUM_PARAM) List<String> instNumList,
      @QueryParam(BEGIN_SN_ID_GTE_PARAM) List<Integer> beginSnIdGTEList,
      @QueryParam(END_SN_ID_LTE_PARAM) List<Integer> endSnIdLTEList,
      @QueryParam(TIME_GTE_PARAM) List<String> timeGTEStrList,
      @QueryParam(TIME_LTE_PARAM) List<String> timeLTEStrList,
      @QueryParam(NAME_PARAM) List<String> metricList,
      @QueryParam(CONTAINER_ID_PARAM) List<Integer> containerIdList,
      @QueryParam("page") List<String> pageList,
      @QueryParam("limit") @DefaultValue(LIMIT_DEFAULT) List<Integer> limitList,
      @QueryParam(SORT_BY_PARAM) List<String> sortByList,
      @QueryParam(SORT_ORDER_PARAM) List<String> sortOrderList,
      @QueryParam("sort") List<String> sortList) {
  	long startTime = System.currentTimeMillis();
    try {
      setContext();
      TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbId, m_repConn);
			DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);
			PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(), DB_AWRV_VIEW);
	  	
	  	validRequiredDbId(awrDbId);
	  	
	    // For metrics the name parameter is not taken through the duplicate check. Repeating name
	    // is allowed, and the whole list goes to the service.
	    AwrQueryParameters params = validateCommonParameters(
	    		instNumList, containerIdList, beginSnIdGTEList, 
	    		endSnIdLTEList, timeGTEStrList, timeLTEStrList, 
	    		pageList, limitList, Integer.valueOf(LARGE_LIMIT_MAX),
	    		sortByList, sortOrderList, sortList, SortEnums.AwrMetricSortBy.class);
	    // Runs after the common checks, so a request with a bad time or snapshot range reports
	    // that error before a missing name.
	    PerfUtils.validateRequiredParameter(NAME_PARAM, metricList);
	    
      TargetContext targetContext = createTargetContext(targetDetails);
      PaginatedCollection<AwrDbMetricCollection> paginatedAwrMetricCollection = 
      		awrViewerService.getPaginatedAwrMetricCollection(dbTargetCreds, targetContext, awrDbId, 
      				params.getInstNum(), params.getBeginSnId(), params.getEndSnId(), 
      				params.getBeginTime(), params.getEndTime(), 
      				metricList ,params.getContainerId(),
      				params.getPage(), params.getLimit(), params.getSortBy(), params.getSortOrder());
      
      Integer itemCount = paginatedAwrMetricCollection.getCollection().getItems().size();
      return buildSuccessResponse(paginatedAwrMetricCollection, itemCount, startTime);
    } catch (Throwable e) {
      return buildErrorResponse(e, MessageFormat.format("[AWRV [{0}]] GET /awrDbs/{1}/awrDbMetrics", dbId,awrDbId));
    } finally {
      removeContext();
    }  	
  }
  
  /**
   * Returns parameter values with optional filters. A filter is either an exact name list or a
   * single nameContains substring, never both, and any of the valueChanged, valueDefault and
   * valueModified flags may be added.
   */
  @GET
  @Path("/awrDbs/{awrDbId}/awrDbParameters")
  @Produces({MediaType.APPLICATION_JSON})
  public Response summarizeAwrDbParameters(
  		@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
      @PathParam("databaseId") String dbId,
      @PathParam(AWR_DB_ID_PATH_PARAMETER) String awrDbId,
      @QueryParam(INST_NUM_PARAM) List<String> instNumList,
      @QueryParam(BEGIN_SN_ID_GTE_PARAM) List<Integer> beginSnIdGTEList,
      @QueryParam(END_SN_ID_LTE_PARAM) List<Integer> endSnIdLTEList,
      @QueryParam(TIME_GTE_PARAM) List<String> timeGTEStrList,
      @QueryParam(TIME_LTE_PARAM) List<String> timeLTEStrList,
      @QueryParam(CONTAINER_ID_PARAM) List<Integer> containerIdList,    
      @QueryParam(NAME_PARAM) List<String> paramList,
      @QueryParam(NAME_CONTAINS_PARAM) List<String> nameContainsList,
      @QueryParam(VALUE_CHANGED_PARAM) List<String> valueChangedList,
      @QueryParam(VALUE_DEFAULT_PARAM) List<String> valueDefaultList,
      @QueryParam(VALUE_MODIFIED_PARAM) List<String> valueModifiedList,
      @QueryParam("page") List<String> pageList,
      @QueryParam("limit") @DefaultValue(LIMIT_DEFAULT) List<Integer> limitList,
      @QueryParam(SORT_BY_PARAM) List<String> sortByList,
      @QueryParam(SORT_ORDER_PARAM) List<String> sortOrderList,
      @QueryParam("sort") List<String> sortList) {
  	long startTime = System.currentTimeMillis();
    try {
      setContext();
      TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbId, m_repConn);
			DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);
			PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(), DB_AWRV_VIEW);
	  	
	  	validRequiredDbId(awrDbId);
	    
	    AwrQueryParameters params = validateCommonParameters(
	    		instNumList, containerIdList, beginSnIdGTEList, 
	    		endSnIdLTEList, timeGTEStrList, timeLTEStrList, 
	    		pageList, limitList, Integer.valueOf(LARGE_LIMIT_MAX),
	    		sortByList, sortOrderList, sortList, SortEnums.AwrParameterSortBy.class);
	    
	    // nameContains must appear at most once. The exact-name list, by contrast, may repeat.
	    String nameContains = PerfUtils.validateNoDuplicateParameters(NAME_CONTAINS_PARAM, nameContainsList);
			// An empty list counts as absent. So name=x together with nameContains=y is rejected,
			// while either one alone, or neither, is accepted.
			if ((nameContainsList != null && !nameContainsList.isEmpty()) && (paramList != null && !paramList.isEmpty()))
				throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKeyFromRb(AwrMsg.class.getName(), "ONLY_ONE_NAME"));

			// Each flag is optional and single-valued, is restricted to its own allowed set, and
			// is passed to the service upper-cased or as null.
			String valueChanged = validateOptionalCollectionParameter(VALUE_CHANGED_PARAM, valueChangedList, VALID_VALUE_CHANGED_VALUES);
			String valueDefault = validateOptionalCollectionParameter(VALUE_DEFAULT_PARAM, valueDefaultList, VALID_VALUE_DEFAULT_VALUES);
			String valueModified = validateOptionalCollectionParameter(VALUE_MODIFIED_PARAM, valueModifiedList, VALID_VALUE_MODIFIED_VALUES);
	     
      TargetContext targetContext = createTargetContext(targetDetails);
      PaginatedCollection<AwrDbParameterCollection> paginatedAwrParameterCollection = 
      		awrViewerService.getPaginatedAwrParameterCollection(dbTargetCreds, targetContext, awrDbId, 
      				params.getInstNum(), params.getBeginSnId(), params.getEndSnId(), 
      				params.getBeginTime(), params.getEndTime(), 
      				paramList, nameContains, valueChanged, valueDefault, valueModified,
      				params.getContainerId(),
      				params.getPage(), params.getLimit(), params.getSortBy(), params.getSortOrder());
      
      Integer itemCount = paginatedAwrParameterCollection.getCollection().getItems().size();
      return buildSuccessResponse(paginatedAwrParameterCollection, itemCount, startTime);
    } catch (Throwable e) {
      return buildErrorResponse(e, MessageFormat.format("[AWRV [{0}]] GET /awrDbs/{1}/awrDbParameters", dbId, awrDbId));
    } finally {
      removeContext();
    }  	
  }
  
  /**
   * Returns the change history of exactly one parameter.
   */
  @GET
  @Path("/awrDbs/{awrDbId}/awrDbParameterChanges")
  @Produces({MediaType.APPLICATION_JSON})
  public Response summarizeAwrDbParameterChanges(
  		@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
      @PathParam("databaseId") String dbId,
      @PathParam(AWR_DB_ID_PATH_PARAMETER) String awrDbId,
      @QueryParam(INST_NUM_PARAM) List<String> instNumList,
      @QueryParam(BEGIN_SN_ID_GTE_PARAM) List<Integer> beginSnIdGTEList,
      @QueryParam(END_SN_ID_LTE_PARAM) List<Integer> endSnIdLTEList,
      @QueryParam(TIME_GTE_PARAM) List<String> timeGTEStrList,
      @QueryParam(TIME_LTE_PARAM) List<String> timeLTEStrList,
      @QueryParam(CONTAINER_ID_PARAM) List<Integer> containerIdList,
      @QueryParam(NAME_PARAM) List<String> paramNameList,
      @QueryParam("page") List<String> pageList,
      @QueryParam("limit") @DefaultValue(LIMIT_DEFAULT) List<Integer> limitList,
      @QueryParam(SORT_BY_PARAM) List<String> sortByList,
      @QueryParam(SORT_ORDER_PARAM) List<String> sortOrderList,
      @QueryParam("sort") List<String> sortList
    ) {
  	long startTime = System.currentTimeMillis();
    try {
      setContext();
      TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbId, m_repConn);
			DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);
			PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(), DB_AWRV_VIEW);
	  	
	  	validRequiredDbId(awrDbId);
	    
	    AwrQueryParameters params = validateCommonParameters(
	    		instNumList, containerIdList, beginSnIdGTEList, 
	    		endSnIdLTEList, timeGTEStrList, timeLTEStrList, 
	    		pageList, limitList, Integer.valueOf(LARGE_LIMIT_MAX),
	    		sortByList, sortOrderList, sortList, SortEnums.AwrParameterChangeSortBy.class);
	    
	    // Unlike summarizeAwrDbParameters, name here must occur exactly once. Duplicates are
	    // rejected first, then absence is rejected.
	    String paramName = PerfUtils.validateNoDuplicateParameters(NAME_PARAM, paramNameList);
	    PerfUtils.validateRequiredParameter(NAME_PARAM, paramName);
	     
      TargetContext targetContext = createTargetContext(targetDetails);
      PaginatedCollection<AwrDbParameterChangeCollection> paginatedAwrParameterChangeCollection = 
      		awrViewerService.getPaginatedAwrParameterChangeCollection(dbTargetCreds, targetContext, awrDbId, 
      				params.getInstNum(), params.getBeginSnId(), params.getEndSnId(), 
      				params.getBeginTime(), params.getEndTime(), 
      				paramName, 
      				params.getContainerId(),
      				params.getPage(), params.getLimit(), params.getSortBy(), params.getSortOrder());
      
      Integer itemCount = paginatedAwrParameterChangeCollection.getCollection().getItems().size();
      return buildSuccessResponse(paginatedAwrParameterChangeCollection, itemCount, startTime);
    } catch (Throwable e) {
      return buildErrorResponse(e, MessageFormat.format("[AWRV [{0}]] GET /awrDbs/{1}/awrDbParameterChanges", dbId, awrDbId));
    } finally {
      removeContext();
    }  	
  }
  /**
   * Returns system statistic values for one or more statistic names. As with metrics, the name
   * list may repeat and must not be empty.
   */
  @GET
  @Path("/awrDbs/{awrDbId}/awrDbSysstats")
  @Produces({MediaType.APPLICATION_JSON})
  public Response summarizeAwrDbSysstats(
  		@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
      @PathParam("databaseId") String dbId,
      @PathParam(AWR_DB_ID_PATH_PARAMETER) String awrDbId,
      @QueryParam(INST_NUM_PARAM) List<String> instNumList,     
      @QueryParam(BEGIN_SN_ID_GTE_PARAM) List<Integer> beginSnIdGTEList,
      @QueryParam(END_SN_ID_LTE_PARAM) List<Integer> endSnIdLTEList,
      @QueryParam(TIME_GTE_PARAM) List<String> timeGTEStrList,
      @QueryParam(TIME_LTE_PARAM) List<String> timeLTEStrList,
      @QueryParam(NAME_PARAM) List<String> sysstatList,
      @QueryParam(CONTAINER_ID_PARAM) List<Integer> containerIdList,     
      @QueryParam("page") List<String> pageList,
      @QueryParam("limit") @DefaultValue(LIMIT_DEFAULT) List<Integer> limitList,
      @QueryParam(SORT_BY_PARAM) List<String> sortByList,
      @QueryParam(SORT_ORDER_PARAM) List<String> sortOrderList,
      @QueryParam("sort") List<String> sortList) {
  	long startTime = System.currentTimeMillis();
    try {
      setContext();
      TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbId, m_repConn);
			DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);
			PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(), DB_AWRV_VIEW);
	  	
	  	validRequiredDbId(awrDbId);
	    
	    AwrQueryParameters params = validateCommonParameters(
	    		instNumList, containerIdList, beginSnIdGTEList, 
	    		endSnIdLTEList, timeGTEStrList, timeLTEStrList, 
	    		pageList, limitList, Integer.valueOf(LARGE_LIMIT_MAX),
	    		sortByList, sortOrderList, sortList, SortEnums.AwrSysstatSortBy.class);
	    
	    // The required check runs on the raw list, so several names are allowed but omitting name
	    // fails.
	    PerfUtils.validateRequiredParameter(NAME_PARAM, sysstatList);
	    
      TargetContext targetContext = createTargetContext(targetDetails);
      PaginatedCollection<AwrDbSysstatCollection> paginatedAwrSysstatCollection = 
      		awrViewerService.getPaginatedAwrSysstatCollection(dbTargetCreds, targetContext, awrDbId, 
      				params.getInstNum(), params.getBeginSnId(), params.getEndSnId(), 
      				params.getBeginTime(), params.getEndTime(), sysstatList, 
      				params.getContainerId(),
      				params.getPage(), params.getLimit(), params.getSortBy(), params.getSortOrder());
      
      Integer itemCount = paginatedAwrSysstatCollection.getCollection().getItems().size();
      return buildSuccessResponse(paginatedAwrSysstatCollection, itemCount, startTime);
    } catch (Throwable e) {
      return buildErrorResponse(e, MessageFormat.format("[AWRV [{0}]] GET /awrDbs/{1}/awrDbSysstats", dbId, awrDbId));
    } finally {
      removeContext();
    }  	
  }
  
  /**
   * Returns the top wait events without paging. Page, limit and the limit cap are passed as null,
   * and the optional topN limits the result size instead.
   */
  @GET
  @Path("/awrDbs/{awrDbId}/awrDbTopWaitEvents")
  @Produces({MediaType.APPLICATION_JSON})
  public Response summarizeAwrDbTopWaitEvents(
  		@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
      @PathParam("databaseId") String dbId,
      @PathParam(AWR_DB_ID_PATH_PARAMETER) String awrDbId,
      @QueryParam(INST_NUM_PARAM) List<String> instNumList,     
      @QueryParam(BEGIN_SN_ID_GTE_PARAM) List<Integer> beginSnIdGTEList,
      @QueryParam(END_SN_ID_LTE_PARAM) List<Integer> endSnIdLTEList,
      @QueryParam(TIME_GTE_PARAM) List<String> timeGTEStrList,
      @QueryParam(TIME_LTE_PARAM) List<String> timeLTEStrList,
      @QueryParam(SESSION_TYPE_PARAM) List<String> eventSessionTypeList,
      @QueryParam(CONTAINER_ID_PARAM) List<Integer> containerIdList,     
      @QueryParam(TOP_N_PARAM) List<Integer> topNList,
      @QueryParam(SORT_BY_PARAM) List<String> sortByList,
      @QueryParam(SORT_ORDER_PARAM) List<String> sortOrderList,
      @QueryParam("sort") List<String> sortList) {
  	long startTime = System.currentTimeMillis();
    try {
      setContext();
      TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbId, m_repConn);
			DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);
			PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(), DB_AWRV_VIEW);
	  	
	  	validRequiredDbId(awrDbId);
	    
	    // The three nulls stand for page, limit and maximum limit. With limit null,
	    // validateOptionalIntegerRange returns before it compares against the null cap.
	    AwrQueryParameters params = validateCommonParameters(
	    		instNumList, containerIdList, beginSnIdGTEList, 
	    		endSnIdLTEList, timeGTEStrList, timeLTEStrList, 
	    		null, null, null, sortByList, sortOrderList, sortList, SortEnums.AwrTopWaitEventSortBy.class);
	    
	    // topN is optional. When present it must lie between 1 and TOP_N_MAX inclusive, so topN=0
	    // and topN=21 are both rejected.
	    Integer topN = PerfUtils.validateNoDuplicateParameters(TOP_N_PARAM, topNList);
	    
	    validateOptionalIntegerRange(TOP_N_PARAM, topN, Integer.valueOf(LIMIT_MIN), Integer.valueOf(TOP_N_MAX));
			String eventSessionType  = validateOptionalCollectionParameter(SESSION_TYPE_PARAM, eventSessionTypeList, VALID_SESSION_TYPE_VALUES);
	    
      TargetContext targetContext = createTargetContext(targetDetails);
      AwrDbTopWaitEventCollection topEventCollection = awrViewerService.getAwrTopWaitEventCollection(dbTargetCreds, targetContext, 
      		awrDbId, params.getInstNum(), params.getBeginSnId(), params.getEndSnId(), 
      		params.getBeginTime(), params.getEndTime(), 
      		eventSessionType, params.getContainerId(), 
      		topN, params.getSortBy(), params.getSortOrder());
      
      // The collection is returned whole, through the overloads that take a plain object and a
      // header map. The count and links wrapping of constructDecoratedResponse is not applied.
      return buildSuccessResponse(topEventCollection, generateResponseHeaders(startTime));
    } catch (Throwable e) {
      return buildErrorResponse(e, MessageFormat.format("[AWRV [{0}]] GET /awrDbs/{1}/awrDbTopWaitEvents", dbId, awrDbId));
    } finally {
      removeContext();
    }  	
  }
  
  /**
   * Returns wait event data, optionally filtered by a repeatable list of event names and a single
   * session type drawn from FOREGROUND, BACKGROUND or ALL.
   */
  @GET
  @Path("/awrDbs/{awrDbId}/awrDbWaitEvents")
  @Produces({MediaType.APPLICATION_JSON})
  public Response summarizeAwrDbWaitEvents(
  		@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
      @PathParam("databaseId") String dbId,
      @PathParam(AWR_DB_ID_PATH_PARAMETER) String awrDbId,
      @QueryParam(INST_NUM_PARAM) List<String> instNumList,     
      @QueryParam(BEGIN_SN_ID_GTE_PARAM) List<Integer> beginSnIdGTEList,
      @QueryParam(END_SN_ID_LTE_PARAM) List<Integer> endSnIdLTEList,
      @QueryParam(TIME_GTE_PARAM) List<String> timeGTEStrList,
      @QueryParam(TIME_LTE_PARAM) List<String> timeLTEStrList,
      @QueryParam(NAME_PARAM) List<String> eventList,
      @QueryParam(SESSION_TYPE_PARAM) List<String> sessionTypeList,
      @QueryParam(CONTAINER_ID_PARAM) List<Integer> containerIdList,     
      @QueryParam("page") List<String> pageList,
      @QueryParam("limit") @DefaultValue(LIMIT_DEFAULT) List<Integer> limitList,
      @QueryParam(SORT_BY_PARAM) List<String> sortByList,
      @QueryParam(SORT_ORDER_PARAM) List<String> sortOrderList,
      @QueryParam("sort") List<String> sortList) {
  	long startTime = System.currentTimeMillis();
    try {
      setContext();
      TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbId, m_repConn);
			DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);
			PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(), DB_AWRV_VIEW);
	  	
	  	validRequiredDbId(awrDbId);
	    
	    AwrQueryParameters params = validateCommonParameters(
	    		instNumList, containerIdList, beginSnIdGTEList, 
	    		endSnIdLTEList, timeGTEStrList, timeLTEStrList, 
	    		pageList, limitList, Integer.valueOf(LARGE_LIMIT_MAX),
	    		sortByList, sortOrderList, sortList, SortEnums.AwrWaitEventSortBy.class);
	    
			String sessionType  = validateOptionalCollectionParameter(SESSION_TYPE_PARAM, sessionTypeList, VALID_SESSION_TYPE_VALUES);
	     
      TargetContext targetContext = createTargetContext(targetDetails);
      PaginatedCollection<AwrDbWaitEventCollection> paginatedWaitEventCollection = 
      		awrViewerService.getPaginatedAwrWaitEventCollection(dbTargetCreds, targetContext, awrDbId, 
      				params.getInstNum(), params.getBeginSnId(), params.getEndSnId(), 
      				params.getBeginTime(), params.getEndTime(), 
      				eventList, sessionType, 
      				params.getContainerId(),
      				params.getPage(), params.getLimit(), params.getSortBy(), params.getSortOrder());
      
      Integer itemCount = paginatedWaitEventCollection.getCollection().getItems().size();
      return buildSuccessResponse(paginatedWaitEventCollection, itemCount, startTime);
    } catch (Throwable e) {
      return buildErrorResponse(e, MessageFormat.format("[AWRV [{0}]] GET /awrDbs/{1}/awrDbWaitEvents", dbId, awrDbId));
    } finally {
      removeContext();
    }  	
  }
  
  /**
   * Returns a histogram of one wait event split into buckets. numBucket, minValue and maxValue are
   * each optional and single-valued.
   */
  @GET
  @Path("/awrDbs/{awrDbId}/awrDbWaitEventBuckets")
  @Produces({MediaType.APPLICATION_JSON})
  public Response summarizeAwrDbWaitEventBuckets(
  		@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
      @PathParam("databaseId") String dbId,
      @PathParam(AWR_DB_ID_PATH_PARAMETER) String awrDbId,
      @QueryParam(INST_NUM_PARAM) List<String> instNumList,     
      @QueryParam(BEGIN_SN_ID_GTE_PARAM) List<Integer> beginSnIdGTEList,
      @QueryParam(END_SN_ID_LTE_PARAM) List<Integer> endSnIdLTEList,
      @QueryParam(TIME_GTE_PARAM) List<String> timeGTEStrList,
      @QueryParam(TIME_LTE_PARAM) List<String> timeLTEStrList,
      @QueryParam(NAME_PARAM) List<String> eventNameList,
      @QueryParam(NUM_BUCKET_PARAM) List<Integer> numBucketList,
      @QueryParam(MIN_VALUE_PARAM) List<Double> minValueList,
      @QueryParam(MAX_VALUE_PARAM) List<Double> maxValueList,
      @QueryParam(CONTAINER_ID_PARAM) List<Integer> containerIdList,     
      @QueryParam("page") List<String> pageList,
      @QueryParam("limit") @DefaultValue(LIMIT_DEFAULT) List<Integer> limitList,
      @QueryParam(SORT_BY_PARAM) List<String> sortByList,
      @QueryParam(SORT_ORDER_PARAM) List<String> sortOrderList,
      @QueryParam("sort") List<String> sortList) {
  	long startTime = System.currentTimeMillis();
    try {
      setContext();
      TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbId, m_repConn);
			DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);
			PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(), DB_AWRV_VIEW);
	  	
	  	validRequiredDbId(awrDbId);
	    
	    AwrQueryParameters params = validateCommonParameters(
	    		instNumList, containerIdList, beginSnIdGTEList, 
	    		endSnIdLTEList, timeGTEStrList, timeLTEStrList, 
	    		pageList, limitList, Integer.valueOf(LARGE_LIMIT_MAX),
	    		sortByList, sortOrderList, sortList, SortEnums.AwrWaitEventBucketSortBy.class);
	    
	    // All four values go through the duplicate check before the required and range checks, so
	    // a repeated parameter is reported ahead of a missing or out-of-range one.
	    String eventName = PerfUtils.validateNoDuplicateParameters(NAME_PARAM, eventNameList);
	    Integer numBucket = PerfUtils.validateNoDuplicateParameters(NUM_BUCKET_PARAM, numBucketList);
	    Double minValue = PerfUtils.validateNoDuplicateParameters(MIN_VALUE_PARAM, minValueList);
	    Double maxValue = PerfUtils.validateNoDuplicateParameters(MAX_VALUE_PARAM, maxValueList);
	    
	    // The event name is mandatory. minValue and maxValue are not range-checked here and go to
	    // the service as given.
	    PerfUtils.validateRequiredParameter(NAME_PARAM, eventName);
			
			// A numBucket of 5 through 50 passes. When numBucket is absent the check is skipped
			// and null is passed on.
			validateOptionalIntegerRange(NUM_BUCKET_PARAM, numBucket, Integer.valueOf(NUM_BUCKET_MIN), Integer.valueOf(NUM_BUCKET_MAX));
	     
      TargetContext targetContext = createTargetContext(targetDetails);
      PaginatedCollection<AwrDbWaitEventBucketCollection> paginatedWaitEventBucketCollection = 
      		awrViewerService.getPaginatedAwrWaitEventBucketCollection(
      				dbTargetCreds, targetContext, awrDbId, 
      				params.getInstNum(), params.getBeginSnId(), params.getEndSnId(), 
      				params.getBeginTime(), params.getEndTime(), 
      				eventName, numBucket, minValue, maxValue,
      				params.getContainerId(),
      				params.getPage(), params.getLimit(), params.getSortBy(), params.getSortOrder());
      
      Integer itemCount = paginatedWaitEventBucketCollection.getCollection().getItems().size();
      return buildSuccessResponse(paginatedWaitEventBucketCollection, itemCount, startTime);
    } catch (Throwable e) {
      return buildErrorResponse(e, MessageFormat.format("[AWRV [{0}]] GET /awrDbs/{1}/awrDbWaitEventBuckets", dbId, awrDbId));
    } finally {
      removeContext();
    }  	
  }
  
  /**
   * Builds an AWR or ASH report in HTML or TEXT format. It validates its parameters by hand
   * instead of calling validateCommonParameters, because instNums is a repeatable list of integers
   * passed straight to the service and the report has no paging or sorting.
   */
  @GET
  @Path("/awrDbs/{awrDbId}/awrDbReport")
  @Produces({MediaType.APPLICATION_JSON})
  public Response getAwrDbReport(
  		@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
      @PathParam("databaseId") String dbId,
      @PathParam(AWR_DB_ID_PATH_PARAMETER) String awrDbId,
      @QueryParam(INST_NUMS_PARAM) List<Integer> instNumList,     
      @QueryParam(BEGIN_SN_ID_GTE_PARAM) List<Integer> beginSnIdGTEList,
      @QueryParam(END_SN_ID_LTE_PARAM) List<Integer> endSnIdLTEList,
      @QueryParam(TIME_GTE_PARAM) List<String> timeGTEStrList,
      @QueryParam(TIME_LTE_PARAM) List<String> timeLTEStrList,
      @QueryParam(REPORT_TYPE_PARAM) List<String> reportTypeList,
      @QueryParam(CONTAINER_ID_PARAM) List<Integer> containerIdList,
      @QueryParam(REPORT_FORMAT_PARAM) List<String> reportFormatList) {
  	long startTime = System.currentTimeMillis();
    try {
      setContext();
      TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbId, m_repConn);
			DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);
			PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(), DB_AWRV_VIEW);
			
	  	validRequiredDbId(awrDbId);

	    // Each single-valued parameter is checked for duplicates before any format or range check.
	    Integer beginSnIdGTE = PerfUtils.validateNoDuplicateParameters(BEGIN_SN_ID_GTE_PARAM, beginSnIdGTEList);
	    Integer endSnIdLTE = PerfUtils.validateNoDuplicateParameters(END_SN_ID_LTE_PARAM, endSnIdLTEList);
			String timeGTEStr = PerfUtils.validateNoDuplicateParameters(TIME_GTE_PARAM, timeGTEStrList);
			String timeLTEStr = PerfUtils.validateNoDuplicateParameters(TIME_LTE_PARAM, timeLTEStrList);
			Integer containerId = PerfUtils.validateNoDuplicateParameters(CONTAINER_ID_PARAM, containerIdList);
			PerfUtils.validateOptionalIntegerParameter(CONTAINER_ID_PARAM, containerId, true);
			// Checks the time pair before the snapshot-id pair. A request with only one time bound
			// therefore fails on MISSING_TIME_RANGE even if its snapshot ids are also incomplete.
			String[] beginEndTime = validateOptionalTimeRange(timeGTEStr, timeLTEStr);
			validateOptionalSnapshotIds(beginSnIdGTE, endSnIdLTE);

      // Because both pairs are already known to be complete or absent, this enforces exactly one
      // range: snapshot ids or times.
      validateSnapshotRangeTimeRange(beginSnIdGTE, endSnIdLTE, timeGTEStr, timeLTEStr);

	    String reportType = validateOptionalCollectionParameter(REPORT_TYPE_PARAM, reportTypeList, VALID_REPORT_TYPE_VALUES);
	    String reportFormat = validateOptionalCollectionParameter(REPORT_FORMAT_PARAM, reportFormatList, VALID_REPORT_FORMAT_VALUES);

      TargetContext targetContext = createTargetContext(targetDetails);
      // The time range reaches the service as UTC strings normalized by validateOptionalTimeRange,
      // not as the caller's raw text.
      AwrDbReport report = awrViewerService.getAwrDbReport(dbTargetCreds, targetContext, awrDbId, instNumList,
      		beginSnIdGTE, endSnIdLTE, beginEndTime[0], beginEndTime[1], 
      		reportType, reportFormat, containerId);
      return buildSuccessResponse(report, generateResponseHeaders(startTime));
    } catch (Throwable e) {
      // Unlike the other endpoints, passes the AWR database id as an extra argument to
      // buildErrorResponse.
      return buildErrorResponse(e, MessageFormat.format("[AWRV [{0}]] GET /awrDbs/{1}/awrDbReport", dbId, awrDbId), String.valueOf(awrDbId));
    } finally {
      removeContext();
    }  	
  }
  
  /**
   * Builds a SQL report for one sqlId over a snapshot or time range. It uses the snapshot-aware
   * validation with every paging and sorting argument set to null.
   */
  @GET
  @Path("/awrDbs/{awrDbId}/awrDbSqlReport")
  @Produces({MediaType.APPLICATION_JSON})
  public Response getAwrDbSqlReport(
  		@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
      @PathParam("databaseId") String dbId,
      @PathParam(AWR_DB_ID_PATH_PARAMETER) String awrDbId,
      @QueryParam(INST_NUM_PARAM) List<String> instNumList,     
      @QueryParam(BEGIN_SN_ID_GTE_PARAM) List<Integer> beginSnIdGTEList,
      @QueryParam(END_SN_ID_LTE_PARAM) List<Integer> endSnIdLTEList,
      @QueryParam(TIME_GTE_PARAM) List<String> timeGTEStrList,
      @QueryParam(TIME_LTE_PARAM) List<String> timeLTEStrList,
      @QueryParam(SQL_ID_PARAM) List<String> sqlIdList,
      @QueryParam(REPORT_FORMAT_PARAM) List<String> reportFormatList,
      @QueryParam(CONTAINER_ID_PARAM) List<Integer> containerIdList) {
  	long startTime = System.currentTimeMillis();
    try {
      setContext();
      TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbId, m_repConn);
			DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);
			PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(), DB_AWRV_VIEW);
	  	
	  	validRequiredDbId(awrDbId);
	  	
	    // The last argument, the sort enum class, is null. That is only reached if a sort
	    // parameter is set, because validateOptionalSort returns {null, null} before using the
	    // class when neither sortBy nor sort is present.
	    AwrQueryParameters params = validateCommonParameters(
	    		instNumList, containerIdList, beginSnIdGTEList, 
	    		endSnIdLTEList, timeGTEStrList, timeLTEStrList, 
	    		null, null, null, null, null, null, null);
	    
	    // sqlId must occur exactly once. Duplicates are rejected first, then absence.
	    String sqlId = PerfUtils.validateNoDuplicateParameters(SQL_ID_PARAM, sqlIdList);
	    PerfUtils.validateRequiredParameter(SQL_ID_PARAM, sqlId);

      String reportFormat = validateOptionalCollectionParameter(REPORT_FORMAT_PARAM, reportFormatList, VALID_REPORT_FORMAT_VALUES);

      TargetContext targetContext = createTargetContext(targetDetails);
      AwrDbSqlReport report = awrViewerService.getAwrDbSqlHealthReport(dbTargetCreds, targetContext, awrDbId, 
      		params.getInstNum(), params.getBeginSnId(), params.getEndSnId(), 
      		params.getBeginTime(), params.getEndTime(), 
      		sqlId, reportFormat, params.getContainerId());
      return buildSuccessResponse(report, generateResponseHeaders(startTime));
    } catch (Throwable e) {
      // The log context shows the raw sqlId list as received, which may hold several values if
      // duplicate validation is what failed.
      return buildErrorResponse(e, MessageFormat.format("[AWRV [{0}]] GET /awrDbs/{1}/awrDbSqlReport?sqlId={2}", dbId, awrDbId, sqlIdList));
    } finally {
      removeContext();
    }  	
	}
  
	/**
	 * Accepts any string that, once trimmed, parses as a long of zero or more. For example, " 42 "
	 * passes. "-1" fails with PARAM_NOT_POSITIVE_INTEGER, and "abc" or a number beyond the long
	 * range fails with PARAM_NOT_INTEGER. A blank or null id fails with MissingParameter. Each
	 * rejection is logged before it is thrown.
	 */
	private static void validRequiredDbId(String awrDbId) throws IllegalArgumentException {
		if (StringUtils.isBlank(awrDbId)) {
			s_log.error(MessageFormat.format("Missing required parameter: {0}", AWR_DB_ID_PATH_PARAMETER));
      throw new IllegalArgumentException("MissingParameter", PerfUtils.getMessageForKey("MISSING_REQUIRED_PARAM", AWR_DB_ID_PATH_PARAMETER));
		} else {
	  	try {
	  		Long id = Long.parseLong(awrDbId.trim());
	  		if (id < 0) {
	  			s_log.error(MessageFormat.format("Invalid parameter: {0},{1}", AWR_DB_ID_PATH_PARAMETER, awrDbId));
          throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("PARAM_NOT_POSITIVE_INTEGER", AWR_DB_ID_PATH_PARAMETER));
	  		}
	  	} catch (NumberFormatException e) {
  			s_log.error(MessageFormat.format("Invalid parameter: {0},{1}", AWR_DB_ID_PATH_PARAMETER, awrDbId));
	      throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("PARAM_NOT_INTEGER", AWR_DB_ID_PATH_PARAMETER));
	  	}
		}
	}
	
	/**
	 * Validation for endpoints without snapshot ids or container ids. Every parameter is first
	 * reduced to a single value, then names, instance numbers, the optional time range, the sort
	 * and the limit are checked in that order. Unlike the other overload, it does not require any
	 * range, so a request with no time bounds passes.
	 */
	private static <E extends Enum<E>> AwrQueryParameters validateCommonParameters(
	    List<String> instNumList, 
	    List<String> nameList,
	    List<String> timeGTEStrList, 
	    List<String> timeLTEStrList,
	    List<String> pageList, 
	    List<Integer> limitList,
	    Integer maxLimit,
	    List<String> sortByList,
	    List<String> sortOrderList,  
	    List<String> sortList,
	    Class<E> sortByEnumClass) throws IllegalArgumentException {
		
		// All duplicate checks run before any format check, so a repeated parameter is reported
		// even if another parameter is also malformed.
		String instNumStr = PerfUtils.validateNoDuplicateParameters(INST_NUM_PARAM, instNumList);
		String name = PerfUtils.validateNoDuplicateParameters(NAME_PARAM, nameList);
		String timeGTEStr = PerfUtils.validateNoDuplicateParameters(TIME_GTE_PARAM, timeGTEStrList);
		String timeLTEStr = PerfUtils.validateNoDuplicateParameters(TIME_LTE_PARAM, timeLTEStrList);
		
		String page = PerfUtils.validateNoDuplicateParameters("page", pageList);
    Integer limit = PerfUtils.validateNoDuplicateParameters("limit", limitList);
    
    String sortBy = PerfUtils.validateNoDuplicateParameters(SORT_BY_PARAM, sortByList);
    String sortOrder = PerfUtils.validateNoDuplicateParameters(SORT_ORDER_PARAM, sortOrderList);
    String sort = PerfUtils.validateNoDuplicateParameters("sort", sortList);
    
    PerfUtils.validateOptionalParameter(NAME_PARAM, name);
    PerfUtils.validateOptionalIntegerParameter(INST_NUM_PARAM, instNumStr, true);
    
    // Returns {null, null} when both bounds are absent. Otherwise it returns both bounds
    // reformatted as UTC strings for the builder.
    String[] beginEndTime = validateOptionalTimeRange(timeGTEStr, timeLTEStr);
    
		// Element 0 is the sort field and element 1 the sort order. Either may be null, for
		// example when only a field is given.
		String[] sortByOrder = validateOptionalSort(sortBy, sortOrder, sort, sortByEnumClass);
    
    // Bounds are inclusive. With maxLimit 1000, limit=1000 passes and limit=1001 or limit=0 fails.
    validateOptionalIntegerRange("limit", limit, Integer.valueOf(LIMIT_MIN), maxLimit);

    AwrQueryParameters params = new AwrQueryParameters.AwrQueryParametersBuilder()
		  .instNum(instNumStr)
		  .name(name)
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
	 * Validation for endpoints scoped to an AWR database. On top of the shared checks, it
	 * validates the container id and the snapshot-id pair, and it requires exactly one complete
	 * range: either snapshot ids or a time window.
	 */
	private static <E extends Enum<E>> AwrQueryParameters validateCommonParameters(
	    List<String> instNumList, 
	    List<Integer> containerIdList,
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
	    Class<E> sortByEnumClass) throws IllegalArgumentException {
		
		String instNumStr = PerfUtils.validateNoDuplicateParameters(INST_NUM_PARAM, instNumList);
		Integer containerId = PerfUtils.validateNoDuplicateParameters(CONTAINER_ID_PARAM, containerIdList);
    Integer beginSnIdGTE = PerfUtils.validateNoDuplicateParameters(BEGIN_SN_ID_GTE_PARAM, beginSnIdGTEList);
    Integer endSnIdLTE = PerfUtils.validateNoDuplicateParameters(END_SN_ID_LTE_PARAM, endSnIdLTEList);
		String timeGTEStr = PerfUtils.validateNoDuplicateParameters(TIME_GTE_PARAM, timeGTEStrList);
		String timeLTEStr = PerfUtils.validateNoDuplicateParameters(TIME_LTE_PARAM, timeLTEStrList);
		String page = PerfUtils.validateNoDuplicateParameters("page", pageList);
    Integer limit = PerfUtils.validateNoDuplicateParameters("limit", limitList);
    
    String sortBy = PerfUtils.validateNoDuplicateParameters(SORT_BY_PARAM, sortByList);
    String sortOrder = PerfUtils.validateNoDuplicateParameters(SORT_ORDER_PARAM, sortOrderList);
    String sort = PerfUtils.validateNoDuplicateParameters("sort", sortList);
    
    // Both instance number and container id must be integers when present. The instance number
    // arrives as a string and is validated in that form, and it is passed on as a string.
    PerfUtils.validateOptionalIntegerParameter(INST_NUM_PARAM, instNumStr, true);
    PerfUtils.validateOptionalIntegerParameter(CONTAINER_ID_PARAM, containerId, true);
    
    String[] beginEndTime = validateOptionalTimeRange(timeGTEStr, timeLTEStr);
    
    // The order matters here. The snapshot pair and the time pair are each confirmed complete or
    // absent before validateSnapshotRangeTimeRange runs, so that method only has to decide between
    // none, one or both ranges.
    validateOptionalSnapshotIds(beginSnIdGTE, endSnIdLTE);
  	validateSnapshotRangeTimeRange(beginSnIdGTE,endSnIdLTE,timeGTEStr,timeLTEStr);
    
		// Sorting is checked after the ranges, so a request with a bad range and a bad sort
		// reports the range error.
		String[] sortByOrder = validateOptionalSort(
				sortBy, sortOrder, sort, sortByEnumClass);
    
    validateOptionalIntegerRange("limit", limit, Integer.valueOf(LIMIT_MIN), maxLimit);

    AwrQueryParameters params = new AwrQueryParameters.AwrQueryParametersBuilder()
		  .instNum(instNumStr)
		  .containerId(containerId)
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
	 * Reduces a repeatable parameter to at most one value and checks it against the allowed set.
	 * It returns the value upper-cased, or null when absent; for example an accepted "html"
	 * becomes "HTML".
	 */
	private String validateOptionalCollectionParameter(String name, List<String> valueList, Collection<String> validValues) throws IllegalArgumentException {
		// Only allow a single string value per parameter
    String value = PerfUtils.validateNoDuplicateParameters(name, valueList);
    PerfUtils.validateOptionalParameterValueFromList(name, value, validValues);
    return value == null ? null : value.toUpperCase();
	}
	
	/**
	 * Snapshot ids come as a pair. Giving only one fails with MISSING_SNAPSHOT. The begin id may
	 * equal the end id but not exceed it, so 5 and 5 pass while 10 and 5 fail with
	 * INVALID_PARAM_RANGE.
	 */
	private static void validateOptionalSnapshotIds(Integer beginSnapshotId, Integer endSnapshotId) throws IllegalArgumentException {
		if ((beginSnapshotId == null && endSnapshotId != null)
				|| (beginSnapshotId != null && endSnapshotId == null)) {
			throw new IllegalArgumentException("MissingParameter",
					PerfUtils.getMessageForKeyFromRb(AwrMsg.class.getName(),
							"MISSING_SNAPSHOT"));
		}
		if ((beginSnapshotId != null && endSnapshotId != null)
				&& beginSnapshotId > endSnapshotId) {
			throw new IllegalArgumentException("InvalidParameter",
					PerfUtils.getMessageForKeyFromRb(AwrMsg.class.getName(), 
							"INVALID_PARAM_RANGE", BEGIN_SN_ID_GTE_PARAM, END_SN_ID_LTE_PARAM));
		}
	}
	
	// Validate an optional Integer is between the min and max values provided
	private static void validateOptionalIntegerRange(String name, Integer value, Integer minValue, Integer maxValue) throws IllegalArgumentException {
		// A null value means the parameter was absent, and absence is always allowed here.
		if (value == null) {
			return;
		}	
		
		// Comparison auto-unboxes minValue and maxValue, so callers must pass non-null bounds
		// whenever the value is non-null.
		if (value < minValue || value > maxValue) {
			s_log.error(MessageFormat.format("Invalid {0} parameter: {1}", name, value));
      throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("PARAM_NOT_IN_RANGE", name, String.valueOf(minValue),String.valueOf(maxValue)));
		}
	}
	
  /**
   * Time bounds come as a pair: one without the other fails with MISSING_TIME_RANGE. Each bound is
   * parsed to an Instant, the two are checked for order, and both are reformatted as UTC strings
   * with seconds precision. When neither bound is given it returns {null, null}.
   */
  private static String[] validateOptionalTimeRange(String beginTimeStr, String endTimeStr) throws IllegalArgumentException  {
  	if ((beginTimeStr == null && endTimeStr != null)
  			|| (beginTimeStr != null && endTimeStr == null)) {
      throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKeyFromRb(AwrMsg.class.getName(), "MISSING_TIME_RANGE"));
    }
  	
  	Instant beginTime = PerfUtils.validateOptionalTimeParameter(TIME_GTE_PARAM, beginTimeStr);
  	Instant endTime = PerfUtils.validateOptionalTimeParameter(TIME_LTE_PARAM, endTimeStr);
    PerfUtils.validateTimeRange(TIME_GTE_PARAM, beginTime, TIME_LTE_PARAM, endTime);
    // Converting to Date and formatting drops any sub-second part, so the service always receives
    // whole-second UTC timestamps.
    String[] beginEndTime = getBeginEndTimeString(beginTime!=null?Date.from(beginTime):null, endTime!=null?Date.from(endTime):null);
    return beginEndTime;
  }
  
  /**
   * Accepts one of two sort styles, never both. The first is a sortBy field with an optional
   * sortOrder. The second is a single sort value of the form field or field:order. The field must
   * match a constant of the endpoint's enum and the order a SortOrder constant, both compared
   * case-insensitively. A sortOrder given without sortBy or sort is not checked and results in
   * {null, null}.
   */
  private static <E extends Enum<E>> String[] validateOptionalSort(String sortBy, String sortOrder, String sort, Class<E> sortByEnumClass) throws IllegalArgumentException {
    boolean isOCISort = sortBy != null;
    boolean isEMSort = sort != null;
    if (!isOCISort && !isEMSort) return new String[]{null, null};

    if (isOCISort && isEMSort) {
    	throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKeyFromRb(AwrMsg.class.getName(), 
						"ONLY_ONE_SORT"));
    }
    
    String sBy = null, sOrder = null;
    String emptyStringParam = null;
    // Only the first blank value found is reported, checked in the order sortBy, sortOrder, sort.
    if (sortBy != null && StringUtils.isBlank(sortBy)) {
    	emptyStringParam = SORT_BY_PARAM;
    } else if (sortOrder != null && StringUtils.isBlank(sortOrder)) {
    	emptyStringParam = SORT_ORDER_PARAM;
    } else if (sort != null && StringUtils.isBlank(sort)) {
    	emptyStringParam = "sort";
    }
    
    if (emptyStringParam != null) {
			s_log.error(MessageFormat.format("Invalid parameter: {0}. Cannot be an empty string", emptyStringParam));
      throw new IllegalArgumentException("InvalidParameter", 
      		PerfUtils.getMessageForKey("INVALID_OPTIONAL_PARAM", emptyStringParam));
    }
    
    if (isOCISort) {
   		sBy = sortBy;
   		sOrder = sortOrder;
    } else {
    	// Multi-field sorts are rejected, so "name,time" fails while "name:desc" is accepted.
    	if (sort.indexOf(",") >= 0) {
    		s_log.error(MessageFormat.format("Invalid sort. Multi-field sorts are not supported. Value: {0}",sort));
				throw new IllegalArgumentException("InvalidParameter", 
						PerfUtils.getMessageForKey("INVALID_PARAMETER", "sort", sort));
    	}
    	// Splits at the first colon. For example, "name:DESC" gives field "name" and order "DESC",
    	// and "name" alone leaves the order null. "name:" gives an empty order, and "a:b:c" gives
    	// the order "b:c"; both fail the enum check below.
    	int i = sort.indexOf(":");
    	if (i >= 0) {
    		sBy = sort.substring(0, i);
    		sOrder = sort.substring(++i);
    	} else {
    		sBy = sort;
    	}
    }
    
    // The order is validated before the field, so a request wrong in both reports the order.
    // Matching is case-insensitive, but the returned strings keep the caller's casing.
    validateOptionalEnumValue(SortEnums.SortOrder.class, isOCISort?SORT_ORDER_PARAM:"sort", sOrder);
    validateOptionalEnumValue(sortByEnumClass, isOCISort?SORT_BY_PARAM:"sort", sBy);
    
    String[] sortByOrder = {sBy, sOrder};
    return sortByOrder;
  }
  
  /**
   * Callers run this only after each pair is known to be complete or absent. The two checks
   * therefore mean exactly one range is required. Snapshots 10 to 20 together with a time window
   * fail with ONLY_ONE_RANGE, and a request with neither fails with MISSING_REQUIRED_RANGE.
   */
  private static void validateSnapshotRangeTimeRange(Integer beginSnapshotId, Integer endSnapshotId,
  		String beginTime, String endTime) throws IllegalArgumentException {
  	
		if(beginSnapshotId!=null&&endSnapshotId!=null&&beginTime!=null&&endTime!=null)
			throw new IllegalArgumentException("InvalidParameter", 
					PerfUtils.getMessageForKeyFromRb(AwrMsg.class.getName(), 
							"ONLY_ONE_RANGE"));
		if(beginTime==null&&endTime==null&&beginSnapshotId==null&&endSnapshotId==null)
			throw new IllegalArgumentException("InvalidParameter", 
					PerfUtils.getMessageForKeyFromRb(AwrMsg.class.getName(), 
							"MISSING_REQUIRED_RANGE"));
	}
  
	/**
	 * A null value passes. Otherwise the value must equal the name of some constant of the given
	 * enum, ignoring case, or the method throws INVALID_PARAMETER with the parameter name and
	 * value.
	 */
	private static <E extends Enum<E>> void validateOptionalEnumValue(Class<E> clazz, String name, String value) throws IllegalArgumentException {
		if (value == null) return;
    for (E en : EnumSet.allOf(clazz)) {
      if (en.name().equalsIgnoreCase(value)) return;
    }
    throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_PARAMETER", name, value));
	}
	
  /**
   * Formats both bounds as ISO-style UTC strings ending in Z, and leaves null for an absent bound.
   * A new SimpleDateFormat is created on each call because that class is not thread-safe and
   * requests run concurrently.
   */
  private static String[] getBeginEndTimeString(
      Date timeGreaterThanOrEqualTo, 
      Date timeLessThanOrEqualTo) {

    // Locale.ENGLISH keeps digits and field text independent of the server's default locale.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
  	
    String beginTime = timeGreaterThanOrEqualTo == null ? null : dateFormat.format(timeGreaterThanOrEqualTo);
    String endTime = timeLessThanOrEqualTo == null ? null : dateFormat.format(timeLessThanOrEqualTo);
    
    return new String[]{beginTime, endTime};
  }

  /**
   * Copies the target's GUID, name and type into the context object that every service call takes.
   */
  private static TargetContext createTargetContext(TargetDetails targetDetails) {
    TargetContext targetContext = new TargetContext.TargetContextBuilder()
        .targetGuid(targetDetails.getTargetGuid())
        .targetName(targetDetails.getTargetName())
        .targetType(targetDetails.getTargetType())
        .build();
    return targetContext;
  }
  
  /**
   * Builds a 200 response for a paginated result. The headers carry the paging tokens and
   * processing time, and the body is the collection JSON merged with count and links.
   */
  private <D> Response buildSuccessResponse(PaginatedCollection<D> object, Integer itemCount, long startTime) throws IOException {
    // Headers are computed before the body is serialized, so the processing-time header does not
    // include serialization time.
    HashMap<String, Object> responseHeaders = 
        generateResponseHeaders(object.getNext(), object.getPrev(), startTime);
    String decoratedResponse = constructDecoratedResponse(object, itemCount);
    
    Response.ResponseBuilder response = Response.ok();
    response.header("Content-type", MediaType.APPLICATION_JSON);
    responseHeaders.forEach((k, v) -> { response.header(k, v); });
    
    response.entity(decoratedResponse);
    return response.build();
  }
  
  /**
   * Adds the next and previous page tokens only when present, and always adds the elapsed
   * milliseconds since startTime.
   */
  private static HashMap<String, Object> generateResponseHeaders(Optional<String> nextPage, Optional<String> prevPage, long startTime) {
    HashMap<String, Object> responseHeader = new HashMap<String, Object>();
    nextPage.ifPresent(
        token -> {
          responseHeader.put("orcl-em-next-page", token);
        });
    prevPage.ifPresent(
        token -> {
          responseHeader.put("orcl-em-prev-page", token);
        });
    responseHeader.put("orcl-em-processing-time", System.currentTimeMillis() - startTime);
    return responseHeader;
  }
  
  /**
   * Produces one JSON object by splicing two serialized objects. The trailing brace of the count
   * and links object is cut off, a comma is appended, and the leading brace of the collection
   * object is dropped. For example, {"count":2} and {"items":[...]} become
   * {"count":2,"items":[...]}. This requires both to serialize as JSON objects that start with an
   * opening brace and end with a closing brace.
   */
  private <D> String constructDecoratedResponse(PaginatedCollection<D> object, Integer itemCount) throws IOException { 
    StringBuilder decoratedResponse = new StringBuilder(2000);
    Optional<String> nextPage = object.getNext();
    Optional<String> prevPage = object.getPrev();
    
		// Create json response object
    AwrQueryResult collectionResponse = (AwrQueryResult) object.getCollection();
    String collectionResponseJson = getObjectMapper().writer().withDefaultPrettyPrinter().writeValueAsString(collectionResponse);

    // Create additional Json properties
    EmAwrDbDataCollection additionalJsonProperties = new EmAwrDbDataCollection();
    additionalJsonProperties.setCount(itemCount);
    // Links are derived from the current servlet request plus the page tokens, with an absent
    // token passed as null.
    additionalJsonProperties.updateLinksFromRequest(servletRequest, 
        nextPage.isPresent() ? nextPage.get() : null, 
            prevPage.isPresent() ? prevPage.get() : null);
    String additionalJson = getObjectMapper().writer().withDefaultPrettyPrinter().writeValueAsString(additionalJsonProperties);
    
    // Merge both JSON objects into one by joining them at the braces
    decoratedResponse.append(additionalJson.substring(0, additionalJson.length()-1))
    .append(",")
    .append(collectionResponseJson.substring(1));
    
    return decoratedResponse.toString();
  }

}

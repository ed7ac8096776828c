/*
 * Serves ADDM Spotlight data from a database target through one shared instance, whose
 * construction registers the "addms" query template group from a JSON resource. Each query-backed
 * public method picks an AddmQueryType and fetches the matching adaptor from AddmAdaptorManager.
 * That adaptor builds a parameter map and a query context. submitQuery runs the query, and the
 * same adaptor converts the returned text and wraps it in a paginated collection. submitQuery
 * opens a connection, checks the diagnostics pack and a minimum database version, binds the
 * template's PL/SQL parameters by position and reads one CLOB out parameter as the result. The
 * four category and aggregation-type methods never query the database; they build their lists from
 * enums.
 */
package oracle.sysman.db.restfulapi.perf.addms.model;

import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import oracle.sysman.db.restfulapi.common.querytemplate.GroupQueryManager;
import oracle.sysman.db.restfulapi.common.querytemplate.QueryManagerFactory;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryBindingDef;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryStatusResult;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryStatusType;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryTemplate;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.SubmitQueryCtx;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.addms.model.adaptor.AddmAdaptorManager;
import oracle.sysman.db.restfulapi.perf.addms.model.adaptor.AddmDataAdaptor;
import oracle.sysman.db.restfulapi.perf.addms.model.adaptor.AddmDbAdaptor;
import oracle.sysman.db.restfulapi.perf.addms.model.adaptor.AddmDbEventCategoryAdaptor;
import oracle.sysman.db.restfulapi.perf.addms.model.adaptor.AddmDbEventTimeSeriesAdaptor;
import oracle.sysman.db.restfulapi.perf.addms.model.adaptor.AddmDbFindingAdaptor;
import oracle.sysman.db.restfulapi.perf.addms.model.adaptor.AddmDbFindingCategoryAdaptor;
import oracle.sysman.db.restfulapi.perf.addms.model.adaptor.AddmDbFindingInstanceAdaptor;
import oracle.sysman.db.restfulapi.perf.addms.model.adaptor.AddmDbFindingRecomAdaptor;
import oracle.sysman.db.restfulapi.perf.addms.model.adaptor.AddmDbFindingTimeSeriesAdaptor;
import oracle.sysman.db.restfulapi.perf.addms.model.adaptor.AddmDbInstanceAdaptor;
import oracle.sysman.db.restfulapi.perf.addms.model.adaptor.AddmDbParameterAdaptor;
import oracle.sysman.db.restfulapi.perf.addms.model.adaptor.AddmDbParameterChangeAdaptor;
import oracle.sysman.db.restfulapi.perf.addms.model.adaptor.AddmDbRecomAdaptor;
import oracle.sysman.db.restfulapi.perf.addms.model.adaptor.AddmDbRecomCategoryAdaptor;
import oracle.sysman.db.restfulapi.perf.addms.model.adaptor.AddmDbRecomTimeSeriesAdaptor;
import oracle.sysman.db.restfulapi.perf.addms.model.adaptor.AddmDbSqlStatementAdaptor;
import oracle.sysman.db.restfulapi.perf.addms.model.adaptor.AddmDbTimeAggregationTypeAdaptor;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmAggregationType;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmEventCategory;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmFindingCategory;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmQueryType;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmRecommendationCategory;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbEventCategoryCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbEventCategorySummary;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbEventTimeSeriesCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbFindingAggregationCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbFindingCategoryCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbFindingCategorySummary;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbFindingInstanceCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbFindingRecommendationCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbFindingTimeSeriesCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbInstanceAggregationCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbParameterAggregationCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbParameterChangeAggregationCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbRecommendationAggregationCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbRecommendationCategoryCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbRecommendationCategorySummary;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbRecommendationTimeSeriesCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbSqlStatement;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbTimeAggregationTypeCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbTimeAggregationTypeSummary;
import oracle.sysman.db.restfulapi.perf.common.exception.ConflictException;
import oracle.sysman.db.restfulapi.perf.common.exception.ForbiddenException;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.db.restfulapi.perf.common.pojo.DbTargetAuth.Creds;
import oracle.sysman.db.restfulapi.perf.common.pojo.PaginatedCollection;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.rsc.inst.AwrMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * The interface into the back end querying system that is specific 
 * to fetching Addm spotlight related data from a compatible db target.
 *
 */ 
public class AddmSpotlightService  
{
    /**
     * Declared before singletonInstance because static fields initialize in textual order, so the
     * logger already exists when the constructor runs and registerQueryTemplates may log during
     * class initialization.
     */
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(AddmSpotlightService.class);
    /**
     * Created eagerly at class load; with the constructor private, every caller shares this
     * instance together with its factory and adaptor manager.
     */
    private static final AddmSpotlightService singletonInstance = new AddmSpotlightService();

    /**
     * Instance field initializers run before the constructor body, so this factory and the adaptor
     * manager below are ready by the time registerQueryTemplates is called.
     */
    private QueryManagerFactory queryManagerFactory = QueryManagerFactory.getInstance();
    /**
     * Looks up, for each AddmQueryType, the adaptor that builds parameters and query contexts and
     * converts raw results; it is built over the same factory the templates are registered in.
     */
    private AddmAdaptorManager addmAdaptorManager = new AddmAdaptorManager(queryManagerFactory);

    /**
     * Classpath resource holding the templates for the "addms" group; it is read only when that
     * group is not yet registered with the factory.
     */
    private static final String JSON_FILEPATH = "oracle/sysman/db/restfulapi/perf/addms/model/querytemplate/AddmsQueryTemplates.json";
    /**
     * Minimum version given to isVersionEqualOrHigher in validateDbVersion, and also inserted into
     * the error message returned when a target is older.
     */
    public static final String ADDM_SPOTLIGHT_SUPPORTED_DB_VERSION = "19.0";

    /**
     * Registration failures are logged inside registerQueryTemplates and not rethrown, so
     * construction, and with it class initialization, still completes.
     */
    private AddmSpotlightService() {
        registerQueryTemplates();
    }
    
    /**
     * Returns the instance built at class initialization, so no lazy creation or locking is
     * needed.
     */
    public static AddmSpotlightService getInstance() {
        return singletonInstance;
    }
    
    /**
     * Lists databases filtered by instance number, a time window or the last task run. Like every
     * query-backed method below, it chooses a query type, casts the adaptor for it, builds
     * parameters, runs the query, then converts and paginates.
     */
    public PaginatedCollection<AddmDbCollection> getPaginatedAddmDbCollection(Creds dbTargetCreds, TargetContext targetContext, Integer instNum, 
    		String beginTime, String endTime, Integer lastAddmTaskRun, String page, Integer limit, String sortBy, String sortOrder) throws Exception
    {
    	AddmQueryType queryType = AddmQueryType.ADDM_DBS;
    	// The cast must match the adaptor class the manager holds for this query type; a mismatch
    	// fails here with a ClassCastException before any connection is opened.
    	AddmDbAdaptor adaptor = (AddmDbAdaptor)addmAdaptorManager.getDataAdaptor(queryType);
        Map<String, Object> paramMap = adaptor.createQueryParamMap(instNum, beginTime, endTime, lastAddmTaskRun, page, limit, sortBy, sortOrder);
        
        // The connection is opened and closed inside this one call, so nothing stays open between
        // requests.
        QueryStatusResult queryStatusResult = retrieveDbQueryResult(dbTargetCreds, targetContext, paramMap, adaptor);
  
        // Conversion is done by the same adaptor that built the parameters, so the parameter names
        // and the expected result text stay paired for each query type.
        AddmDbCollection collection = adaptor.convertQueryResult(targetContext, queryStatusResult);
        
        // Pagination works on the converted items and the target GUID, with the caller's page
        // token and limit passed through unchanged.
        return adaptor.getPaginatedResponse(targetContext.getTargetGuid(), collection, collection.getItems(), page, limit);
    }

    /**
     * Per-instance aggregation for one database; both snapshot-id bounds and begin and end times
     * are handed to the adaptor together.
     */
    public PaginatedCollection<AddmDbInstanceAggregationCollection> getPaginatedAddmDbInstanceCollection(Creds dbTargetCreds, TargetContext targetContext, String dbId,
        Integer beginSnId, Integer endSnId, String beginTime, String endTime, String page, Integer limit, String sortBy, String sortOrder) throws Exception 
    {
    	AddmQueryType queryType = AddmQueryType.ADDM_DB_INSTANCES;
    	AddmDbInstanceAdaptor adaptor = (AddmDbInstanceAdaptor)addmAdaptorManager.getDataAdaptor(queryType);    	
        Map<String, Object> paramMap = adaptor.createQueryParamMap(dbId, beginSnId, endSnId, beginTime, endTime, page, limit, sortBy, sortOrder);
        
        QueryStatusResult queryStatusResult = retrieveDbQueryResult(dbTargetCreds, targetContext, paramMap, adaptor);
        
        AddmDbInstanceAggregationCollection collection = adaptor.convertQueryResult(targetContext, queryStatusResult);
        
        return adaptor.getPaginatedResponse(targetContext.getTargetGuid(), collection, collection.getItems(), page, limit);
    }

    /**
     * Finding time series for one database, optionally narrowed to category names, using the
     * aggregated query variant when an aggregation is requested.
     */
    public PaginatedCollection<AddmDbFindingTimeSeriesCollection> getPaginatedAddmDbFindingTimeSeriesCollection(Creds dbTargetCreds, TargetContext targetContext, String dbId, Integer instNum,
        Integer beginSnId, Integer endSnId, String beginTime, String endTime, List<String> categoryList, AddmAggregationType aggregationType, String page, Integer limit, String sortBy, String sortOrder) throws Exception
    {
    	// A null aggregation type counts the same as NONE, so both give
    	// ADDM_DB_FINDINGS_TIME_SERIES; any other value gives the aggregated query type.
    	boolean notAggregating = (aggregationType == null || aggregationType == AddmAggregationType.NONE);
    	AddmQueryType queryType = notAggregating? AddmQueryType.ADDM_DB_FINDINGS_TIME_SERIES : AddmQueryType.ADDM_DB_AGGREGATED_FINDINGS_TIME_SERIES;    	
    	AddmDbFindingTimeSeriesAdaptor adaptor = (AddmDbFindingTimeSeriesAdaptor)addmAdaptorManager.getDataAdaptor(queryType);    	
        // aggregationType is passed on even when it is null or NONE, so parameter building sees
        // the caller's value rather than the chosen query type.
        Map<String, Object> paramMap = adaptor.createQueryParamMap(dbId, instNum, beginSnId, endSnId, beginTime, endTime, categoryList, aggregationType, page, limit, sortBy, sortOrder);
        
        QueryStatusResult queryStatusResult = retrieveDbQueryResult(dbTargetCreds, targetContext, paramMap, adaptor);
        
        AddmDbFindingTimeSeriesCollection collection = adaptor.convertQueryResult(targetContext, queryStatusResult);
        
        return adaptor.getPaginatedResponse(targetContext.getTargetGuid(), collection, collection.getItems(), page, limit);
    }


    /**
     * Findings aggregated over the range, optionally narrowed to category names; the query type is
     * the same whatever filters are given.
     */
    public PaginatedCollection<AddmDbFindingAggregationCollection> getPaginatedAddmDbFindingCollection(Creds dbTargetCreds, TargetContext targetContext, String dbId, 
        Integer instNum, Integer beginSnId, Integer endSnId, String beginTime, String endTime, List<String> categoryList, String page, Integer limit, String sortBy, String sortOrder) throws Exception
    {
    	AddmQueryType queryType = AddmQueryType.ADDM_DB_FINDINGS;    	
    	AddmDbFindingAdaptor adaptor = (AddmDbFindingAdaptor)addmAdaptorManager.getDataAdaptor(queryType);    	
        Map<String, Object> paramMap = adaptor.createQueryParamMap(dbId, instNum, beginSnId, endSnId, beginTime, endTime, categoryList, page, limit, sortBy, sortOrder);
        
        QueryStatusResult queryStatusResult = retrieveDbQueryResult(dbTargetCreds, targetContext, paramMap, adaptor);
        
        AddmDbFindingAggregationCollection collection = adaptor.convertQueryResult(targetContext, queryStatusResult);
        
        return adaptor.getPaginatedResponse(targetContext.getTargetGuid(), collection, collection.getItems(), page, limit);
    }
    
    /**
     * Recommendations for one finding, identified by findingId within dbId, over a snapshot or
     * time range.
     */
    public PaginatedCollection<AddmDbFindingRecommendationCollection> getPaginatedAddmDbFindingRecomCollection(Creds dbTargetCreds, TargetContext targetContext, 
        String dbId, String findingId, Integer instNum, Integer beginSnId, Integer endSnId, String beginTime, String endTime, String page, Integer limit, String sortBy, String sortOrder) throws Exception
    {
    	AddmQueryType queryType = AddmQueryType.ADDM_DB_FINDING_RECOMS;
    	AddmDbFindingRecomAdaptor adaptor = (AddmDbFindingRecomAdaptor)addmAdaptorManager.getDataAdaptor(queryType);        
        Map<String, Object> paramMap = adaptor.createQueryParamMap(dbId, findingId, instNum, beginSnId, endSnId, beginTime, endTime, page, limit, sortBy, sortOrder);
        
        QueryStatusResult queryStatusResult = retrieveDbQueryResult(dbTargetCreds, targetContext, paramMap, adaptor);
        
        AddmDbFindingRecommendationCollection collection = adaptor.convertQueryResult(targetContext, queryStatusResult);
        
        return adaptor.getPaginatedResponse(targetContext.getTargetGuid(), collection, collection.getItems(), page, limit);
    }
    
    /**
     * Instances on which one finding appears; unlike the finding list above, it takes no instance
     * number filter.
     */
    public PaginatedCollection<AddmDbFindingInstanceCollection> getPaginatedAddmDbFindingInstanceCollection(Creds dbTargetCreds, TargetContext targetContext, String dbId, 
    	String findingId, Integer beginSnId, Integer endSnId, String beginTime, String endTime, String page, Integer limit, String sortBy, String sortOrder) throws Exception
    {
    	AddmQueryType queryType = AddmQueryType.ADDM_DB_FINDING_INSTANCES;
    	AddmDbFindingInstanceAdaptor adaptor = (AddmDbFindingInstanceAdaptor)addmAdaptorManager.getDataAdaptor(queryType);    	
        Map<String, Object> paramMap = adaptor.createQueryParamMap(dbId, findingId, beginSnId, endSnId, beginTime, endTime, page, limit, sortBy, sortOrder);
        
        QueryStatusResult queryStatusResult = retrieveDbQueryResult(dbTargetCreds, targetContext, paramMap, adaptor);
        
        AddmDbFindingInstanceCollection collection = adaptor.convertQueryResult(targetContext, queryStatusResult);
        
        return adaptor.getPaginatedResponse(targetContext.getTargetGuid(), collection, collection.getItems(), page, limit);
    }
    
    public PaginatedCollection<AddmDbRecommendationTimeSeriesCollection> getPaginatedAddmDbRecommendationTimeSeriesCollection(Creds dbTargetCreds, TargetContext targetContext, 
    	String dbId, Integer instNum, Integer beginSnId, Integer endSnId, String beginTime, String endTime, 
    	AddmRecommendationCategory category, String objectFilter, String name, AddmAggregationType aggregationType, String page, Integer limit, String sortBy, String sortOrder) throws Exception
    {
        // Together with category this picks one of eight query types: four category choices, null
        // meaning all, each aggregated or not. For example, SCHEMA_OBJECTS with NONE gives
        // ADDM_DB_RECOMS_SCHEMA_OBJECTS_TIME_SERIES, and with another aggregation gives the
        // AGGREGATED variant.
        boolean notAggregating = (aggregationType == null || aggregationType == AddmAggregationType.NONE);
        AddmQueryType queryType = null;
        
        // A null category selects the query over all recommendation kinds instead of one of the
        // three named ones.
        if (category == null) {
            queryType = notAggregating ? AddmQueryType.ADDM_DB_RECOMS_ALL_TIME_SERIES : AddmQueryType.ADDM_DB_AGGREGATED_RECOMS_ALL_TIME_SERIES;
        } else {
        	switch (category) {
	            case SQL_STMTS:
	                queryType = notAggregating ? AddmQueryType.ADDM_DB_RECOMS_SQL_STMTS_TIME_SERIES : AddmQueryType.ADDM_DB_AGGREGATED_RECOMS_SQL_STMTS_TIME_SERIES;
	                break;
	            case SCHEMA_OBJECTS:
	                queryType = notAggregating ? AddmQueryType.ADDM_DB_RECOMS_SCHEMA_OBJECTS_TIME_SERIES : AddmQueryType.ADDM_DB_AGGREGATED_RECOMS_SCHEMA_OBJECTS_TIME_SERIES;
	                break;
	            case DATABASE_PARAMETERS:
	                queryType = notAggregating ? AddmQueryType.ADDM_DB_RECOMS_DB_PARAMETERS_TIME_SERIES : AddmQueryType.ADDM_DB_AGGREGATED_RECOMS_DB_PARAMETERS_TIME_SERIES;
	                break;
	            // Reached only for a category value not listed above; it is logged, and queryType
	            // keeps its initial null.
	            default:
	                s_log.error("[ADDMS] Unexpected category: " + category);
	        }
        }
        
        // All eight query types must map to an AddmDbRecomTimeSeriesAdaptor for this cast to
        // succeed; objectFilter and name are passed on for each of them.
        AddmDbRecomTimeSeriesAdaptor adaptor = (AddmDbRecomTimeSeriesAdaptor)addmAdaptorManager.getDataAdaptor(queryType);    	
        Map<String, Object> paramMap = adaptor.createQueryParamMap(dbId, instNum, beginSnId, endSnId, beginTime, endTime, objectFilter, name, aggregationType, page, limit, sortBy, sortOrder);
        
        QueryStatusResult queryStatusResult = retrieveDbQueryResult(dbTargetCreds, targetContext, paramMap, adaptor);
        
        AddmDbRecommendationTimeSeriesCollection collection = adaptor.convertQueryResult(targetContext, queryStatusResult);
        
        return adaptor.getPaginatedResponse(targetContext.getTargetGuid(), collection, collection.getItems(), page, limit);

    }    

    public PaginatedCollection<AddmDbRecommendationAggregationCollection> getPaginatedAddmDbRecommendationCollection(Creds dbTargetCreds, TargetContext targetContext, 
    	String dbId, Integer instNum, Integer beginSnId, Integer endSnId, String beginTime, String endTime, AddmRecommendationCategory category, String objectFilter, String name,  
    	String page, Integer limit, String sortBy, String sortOrder) throws Exception
    {
        // Same category mapping as the time-series method but with no aggregation choice, so only
        // four query types arise: null gives ADDM_DB_RECOMS_ALL, and SQL_STMTS gives
        // ADDM_DB_RECOMS_SQL_STMTS.
        AddmQueryType queryType = null;
        
        if (category == null) {
            queryType = AddmQueryType.ADDM_DB_RECOMS_ALL;
        } else {
        	switch (category) {
	            case SQL_STMTS:
	                queryType = AddmQueryType.ADDM_DB_RECOMS_SQL_STMTS;
	                break;
	            case SCHEMA_OBJECTS:
	                queryType = AddmQueryType.ADDM_DB_RECOMS_SCHEMA_OBJECTS;
	                break;
	            case DATABASE_PARAMETERS:
	                queryType = AddmQueryType.ADDM_DB_RECOMS_DB_PARAMETERS;
	                break;
	            // As in the time-series method, an unlisted category is only logged and queryType
	            // stays null.
	            default:
	                s_log.error("[ADDMS] Unexpected category: " + category);
	        }
        }
        
        AddmDbRecomAdaptor adaptor = (AddmDbRecomAdaptor)addmAdaptorManager.getDataAdaptor(queryType);    	
        Map<String, Object> paramMap = adaptor.createQueryParamMap(dbId, instNum, beginSnId, endSnId, beginTime, endTime, objectFilter, name, page, limit, sortBy, sortOrder);
        
        QueryStatusResult queryStatusResult = retrieveDbQueryResult(dbTargetCreds, targetContext, paramMap, adaptor);
        
        AddmDbRecommendationAggregationCollection collection = adaptor.convertQueryResult(targetContext, queryStatusResult);
        
        return adaptor.getPaginatedResponse(targetContext.getTargetGuid(), collection, collection.getItems(), page, limit);

    }

    public PaginatedCollection<AddmDbEventTimeSeriesCollection> getPaginatedAddmDbEventTimeSeriesCollection(Creds dbTargetCreds, TargetContext targetContext, 
    	String dbId, Integer instNum, Integer beginSnId, Integer endSnId, String beginTime, String endTime, 
        AddmAggregationType aggregationType, String page, Integer limit, String sortBy, String sortOrder) throws Exception
    {
    	// Unlike the finding and recommendation series, the query type here is fixed;
    	// aggregationType only reaches the adaptor's parameter map.
    	AddmQueryType queryType = AddmQueryType.ADDM_DB_EVENTS_TIME_SERIES;
    	AddmDbEventTimeSeriesAdaptor adaptor = (AddmDbEventTimeSeriesAdaptor)addmAdaptorManager.getDataAdaptor(queryType);    	
        Map<String, Object> paramMap = adaptor.createQueryParamMap(dbId, instNum, beginSnId, endSnId, beginTime, endTime, aggregationType, page, limit, sortBy, sortOrder);
        
        QueryStatusResult queryStatusResult = retrieveDbQueryResult(dbTargetCreds, targetContext, paramMap, adaptor);
        
        AddmDbEventTimeSeriesCollection collection = adaptor.convertQueryResult(targetContext, queryStatusResult);
        
        return adaptor.getPaginatedResponse(targetContext.getTargetGuid(), collection, collection.getItems(), page, limit);

    }
    
    /**
     * Fetches one SQL statement by sqlId within dbId; it takes no page or sort arguments, and the
     * result is not paginated.
     */
    public Optional<AddmDbSqlStatement> getAddmDbSqlStatement(Creds dbTargetCreds, TargetContext targetContext, 
    	String dbId, String sqlId) throws Exception
    {
    	AddmQueryType queryType = AddmQueryType.ADDM_DB_SQL_STMTS;
    	AddmDbSqlStatementAdaptor adaptor = (AddmDbSqlStatementAdaptor)addmAdaptorManager.getDataAdaptor(queryType);    	
        Map<String, Object> paramMap = adaptor.createQueryParamMap(dbId, sqlId);
        
        QueryStatusResult queryStatusResult = retrieveDbQueryResult(dbTargetCreds, targetContext, paramMap, adaptor);
        
        // A null conversion result becomes an empty Optional rather than a null return value.
        return Optional.ofNullable(adaptor.convertQueryResult(targetContext, queryStatusResult));

    }
    
    
    /**
     * Parameters for the range, filtered by recommendation, change and default flags given as
     * strings, plus a name-or-value substring.
     */
    public PaginatedCollection<AddmDbParameterAggregationCollection> getPaginatedAddmDbParameterCollection(Creds dbTargetCreds, TargetContext targetContext, 
        String dbId, Integer instNum, Integer beginSnId, Integer endSnId, String beginTime, String endTime, 
        String hasRecommendations, String isChanged, String isDefault, String valueModified, String nameOrValueContains, String page, Integer limit, String sortBy, String sortOrder) throws Exception
    {
    	AddmQueryType queryType = AddmQueryType.ADDM_DB_PARAMS;
    	AddmDbParameterAdaptor adaptor = (AddmDbParameterAdaptor)addmAdaptorManager.getDataAdaptor(queryType);    	
        // Arguments follow the adaptor's order, not this method's: nameOrValueContains comes right
        // after hasRecommendations, ahead of isChanged, isDefault and valueModified. Keep both
        // orders in step when editing either signature.
        Map<String, Object> paramMap = adaptor.createQueryParamMap(dbId, instNum, beginSnId, endSnId, beginTime, endTime, hasRecommendations, nameOrValueContains, isChanged, isDefault, valueModified, page, limit, sortBy, sortOrder);
        
        QueryStatusResult queryStatusResult = retrieveDbQueryResult(dbTargetCreds, targetContext, paramMap, adaptor);
        
        AddmDbParameterAggregationCollection collection = adaptor.convertQueryResult(targetContext, queryStatusResult);
        
        return adaptor.getPaginatedResponse(targetContext.getTargetGuid(), collection, collection.getItems(), page, limit);
    }
    
    
    /**
     * Parameter value changes over the range, narrowed by parameter name and a value substring.
     */
    public PaginatedCollection<AddmDbParameterChangeAggregationCollection> getPaginatedAddmDbParameterChangeCollection(Creds dbTargetCreds, TargetContext targetContext, 
        String dbId, Integer instNum, Integer beginSnId, Integer endSnId, String beginTime, String endTime, String name, String valueContains, String page, Integer limit, String sortBy, String sortOrder) throws Exception
    {
    	AddmQueryType queryType = AddmQueryType.ADDM_DB_PARAM_CHANGES;
    	AddmDbParameterChangeAdaptor adaptor = (AddmDbParameterChangeAdaptor)addmAdaptorManager.getDataAdaptor(queryType);    	
        Map<String, Object> paramMap = adaptor.createQueryParamMap(dbId, instNum, beginSnId, endSnId, beginTime, endTime, name, valueContains, page, limit, sortBy, sortOrder);
        
        QueryStatusResult queryStatusResult = retrieveDbQueryResult(dbTargetCreds, targetContext, paramMap, adaptor);
        
        AddmDbParameterChangeAggregationCollection collection = adaptor.convertQueryResult(targetContext, queryStatusResult);
        
        return adaptor.getPaginatedResponse(targetContext.getTargetGuid(), collection, collection.getItems(), page, limit);
    }
    

    /**
     * Needs no database: dbTargetCreds is not used, the list comes from AddmFindingCategory, and
     * dbQueryTimeInSecs is set to zero because no query runs.
     */
    public PaginatedCollection<AddmDbFindingCategoryCollection> getPaginatedAddmDbFindingCategoryCollection(Creds dbTargetCreds, TargetContext targetContext) throws Exception
    {
    	// Currently just returns the AddmFindingCategory enum
    	
    	AddmQueryType queryType = AddmQueryType.ADDM_DB_FINDING_CATEGORIES;
    	AddmDbFindingCategoryAdaptor adaptor = (AddmDbFindingCategoryAdaptor)addmAdaptorManager.getDataAdaptor(queryType);    	
        // Each enum constant becomes one summary holding its value and display name. Sorting by
        // display name afterwards means the enum's declaration order does not affect the output.
        List<AddmDbFindingCategorySummary> items = Stream.of(AddmFindingCategory.values()).map(category -> AddmDbFindingCategorySummary.builder().name(category.getValue()).displayName(category.getDisplayName()).build()).collect(Collectors.toList());
        items.sort(Comparator.comparing(AddmDbFindingCategorySummary::getDisplayName));
        AddmDbFindingCategoryCollection resultData = AddmDbFindingCategoryCollection.builder().items(items).dbQueryTimeInSecs(0.0).name(queryType.name()).version("1.0").build();
        // Page is null and the limit equals the number of constants; with 7 categories, for
        // example, the limit is 7, so the full list fits one page of that size.
        return adaptor.getPaginatedResponse(targetContext.getTargetGuid(), resultData, resultData.getItems(), null, AddmFindingCategory.values().length);
    }
    
    /**
     * Same enum-backed pattern as the finding categories, drawn from AddmRecommendationCategory,
     * the enum whose values select the recommendation query types above.
     */
    public PaginatedCollection<AddmDbRecommendationCategoryCollection> getPaginatedAddmDbRecommendationCategoryCollection(Creds dbTargetCreds, TargetContext targetContext) throws Exception
    {
    	// Currently just returns the AddmRecommendationCategory enum
    	
    	AddmQueryType queryType = AddmQueryType.ADDM_DB_RECOM_CATEGORIES;
    	AddmDbRecomCategoryAdaptor adaptor = (AddmDbRecomCategoryAdaptor)addmAdaptorManager.getDataAdaptor(queryType);    	
        List<AddmDbRecommendationCategorySummary> items = Stream.of(AddmRecommendationCategory.values()).map(category -> AddmDbRecommendationCategorySummary.builder().name(category.getValue()).displayName(category.getDisplayName()).build()).collect(Collectors.toList());
        items.sort(Comparator.comparing(AddmDbRecommendationCategorySummary::getDisplayName));
        AddmDbRecommendationCategoryCollection resultData = AddmDbRecommendationCategoryCollection.builder().items(items).dbQueryTimeInSecs(0.0).name(queryType.name()).version("1.0").build();
        return adaptor.getPaginatedResponse(targetContext.getTargetGuid(), resultData, resultData.getItems(), null, AddmRecommendationCategory.values().length);
    }
    
    public PaginatedCollection<AddmDbEventCategoryCollection> getPaginatedAddmDbEventCategoryCollection(Creds dbTargetCreds, TargetContext targetContext) throws Exception
    {
    	// Currently just returns the AddmEventCategory enum
    	
    	AddmQueryType queryType = AddmQueryType.ADDM_DB_EVENT_CATEGORIES;
    	AddmDbEventCategoryAdaptor adaptor = (AddmDbEventCategoryAdaptor)addmAdaptorManager.getDataAdaptor(queryType);    	
        // Event summaries also carry each category's default flag and its showNullChangeValues
        // setting, both copied from the enum constant.
        List<AddmDbEventCategorySummary> items = Stream.of(AddmEventCategory.values()).map(category -> AddmDbEventCategorySummary.builder().name(category.getValue()).displayName(category.getDisplayName()).isDefault(category.getIsDefault()).showNullChangeValues(category.getShowNullChangeValues()).build()).collect(Collectors.toList());
        items.sort(Comparator.comparing(AddmDbEventCategorySummary::getDisplayName));
        AddmDbEventCategoryCollection resultData = AddmDbEventCategoryCollection.builder().items(items).dbQueryTimeInSecs(0.0).name(queryType.name()).version("1.0").build();
        return adaptor.getPaginatedResponse(targetContext.getTargetGuid(), resultData, resultData.getItems(), null, AddmEventCategory.values().length);
    }


    /**
     * Lists the AddmAggregationType values as selectable aggregations, again without a database
     * query and with a zero query time.
     */
    public PaginatedCollection<AddmDbTimeAggregationTypeCollection> getPaginatedAddmDbTimeAggregationTypesCollection(Creds dbTargetCreds, TargetContext targetContext) throws Exception {

        AddmQueryType queryType = AddmQueryType.ADDM_DB_TIME_AGGREGATION_TYPES;
        AddmDbTimeAggregationTypeAdaptor adaptor = (AddmDbTimeAggregationTypeAdaptor)addmAdaptorManager.getDataAdaptor(queryType);           

        List<AddmDbTimeAggregationTypeSummary> items = 
            Stream.of(AddmAggregationType.values()).map(aggType -> AddmDbTimeAggregationTypeSummary.builder().name(aggType.getValue()).build()).collect(Collectors.toList());
        // These summaries have no display name, so sorting uses the name taken from getValue.
        items.sort(Comparator.comparing(AddmDbTimeAggregationTypeSummary::getName));

        AddmDbTimeAggregationTypeCollection resultData = AddmDbTimeAggregationTypeCollection.builder().items(items).dbQueryTimeInSecs(0.0).name(queryType.name()).version("1.0").build();

        return adaptor.getPaginatedResponse(targetContext.getTargetGuid(), resultData, resultData.getItems(), null, AddmAggregationType.values().length);
    }
    
  
    /**
     * Registers the "addms" group only when the factory has no manager for it, so the JSON is read
     * once per factory. Any exception, including a failure to load the JSON, is logged with its
     * message and swallowed.
     */
    private void registerQueryTemplates() {
        try {
        	GroupQueryManager templateManager = queryManagerFactory.getQueryTemplateManager("addms");
            if (templateManager == null) {
           
            	queryManagerFactory.registerQueryGroup("addms", JSON_FILEPATH);
               
            }
        }
        catch (Exception e) {
            s_log.error("[ADDMS] Unexpected exception registering addm spotlight query templates: " + e.getMessage());
        }
    }
    
    
    /**
     * Throws ConflictException when the connected database is below 19.0. An older target is
     * logged with its GUID and reported version and rejected before any statement is prepared.
     */
    private void validateDbVersion(EMConnection targetConn, String targetType, String targetGuid) throws ConflictException
    {
        if (!(targetConn.isVersionEqualOrHigher(ADDM_SPOTLIGHT_SUPPORTED_DB_VERSION)))
        {
            s_log.error(MessageFormat.format("[ADDMS [{0}]] ADDM Spotlight is not supported for database version {1}", 
            	targetGuid, targetConn.getDBVersion()));
            throw new ConflictException("IncorrectState", PerfUtils.getMessageForKey("INVALID_ENDPOINT_FOR_DB_VERSION", ADDM_SPOTLIGHT_SUPPORTED_DB_VERSION));
        }        
    }
    
    /**
     * Splits the work: the adaptor turns the parameter map into a SubmitQueryCtx carrying the
     * template and the parameters, and submitQuery executes it.
     */
    private QueryStatusResult retrieveDbQueryResult(Creds dbTargetCreds, TargetContext targetContext, Map<String, Object> paramMap, AddmDataAdaptor addmDataAdaptor) throws Exception {

        SubmitQueryCtx queryContext = addmDataAdaptor.createQueryContext(targetContext, paramMap);
        
        QueryStatusResult queryStatusResult = submitQuery(dbTargetCreds, targetContext, queryContext);
        
        return queryStatusResult;
    }
    
    /**
     * Runs one PL/SQL template against the target and returns its CLOB output as text in a
     * COMPLETED QueryStatusResult. Resources are declared outside the try so the finally block can
     * release whatever was opened before a failure.
     */
    private QueryStatusResult submitQuery(Creds dbTargetCreds, TargetContext targetContext, SubmitQueryCtx queryContext)
            throws Exception 
    {
        // Timing starts before the connection is opened, so the debug figure covers connecting,
        // checks, binding, execution and CLOB reading.
        long startTime = System.nanoTime();
        QueryStatusResult queryStatusResult = null;
        QueryTemplate queryTemplate = null;
        EMConnection targetConn = null;
        ResultSet rs = null;
        CallableStatement cstmt = null;
        Clob clobResult = null;
        try 
        {   
        	targetConn = PerfUtils.getConnection(dbTargetCreds);
            // The diagnostics pack check and the version check both run on the open connection
            // before the template is inspected, so an unsupported target fails the same way for
            // every query type.
            PerfUtils.isDiagnosticsPackAvailable(targetConn, targetContext.getTargetType());
            validateDbVersion(targetConn, targetContext.getTargetType(), targetContext.getTargetGuid());

            queryTemplate = queryContext.getQueryTemplate();

            // Only PLSQL templates are accepted because the result is read from an OUT CLOB of a
            // callable statement; any other type is logged and raised as QueryException.
            if (!QueryTemplate.TemplateType.PLSQL.equals(queryTemplate.getTemplateType())) {
                String errorMsg = MessageFormat.format("Unexpected template type {0} ({1})", queryTemplate.getTemplateType(),  queryTemplate.getTemplateId());
                s_log.error(MessageFormat.format("[ADDMS [{0}]] {1} ", targetContext.getTargetGuid(), errorMsg));
                throw new QueryException(errorMsg);
            }
            
            String sql = queryTemplate.getTemplateText();
            // The template text is prepared as a callable statement whose placeholders are filled
            // by position in the loop below.
            cstmt = targetConn.prepareCall(sql);

            // idx records the list position of the OUT binding. If several bindings are OUT the
            // last one wins; if none is, idx stays 0 and parameter 1 is read after execution.
            int idx = 0;
            List<QueryBindingDef> bindings = queryTemplate.getBindings();
            if (bindings != null) {
                // Binding i is JDBC parameter i + 1, so the third binding (i = 2) fills
                // placeholder 3; the list order must match the placeholders in the template text.
                for (int i = 0; i < bindings.size(); i++) {
                    QueryBindingDef bindingDef = bindings.get(i);
                    String name = bindingDef.getName();
                    // valueFrom lets a binding read a differently named key in the parameter map;
                    // without it, the binding's own name is the key.
                    String valueFrom = bindingDef.getValueFrom() != null ? bindingDef.getValueFrom() : name;
                    Object value = queryContext.getParamMap().get(valueFrom);
                    if (QueryBindingDef.BindMode.OUT.equals(bindingDef.getMode())) {
                        // Always true here, since non-PLSQL templates were rejected above; OUT
                        // bindings are registered as CLOB whatever their declared data type.
                        if (QueryTemplate.TemplateType.PLSQL.equals(queryTemplate.getTemplateType())) {
                            idx = i;
                            cstmt.registerOutParameter(i + 1, Types.CLOB);
                        }
                    }
                    else {
                        // A missing or null map entry falls back to the binding's default value;
                        // only if that is also null is SQL NULL bound, typed through
                        // getJdbcDataType.
                        if (value == null) {
                            value = bindingDef.getDefaultValue();
                        }
                        // Types other than NUMBER, INTEGER included, are bound with setString, so
                        // their map value must then be a String.
                        if (value == null) {
                            cstmt.setNull(i + 1, getJdbcDataType(bindingDef.getDataType()));
                        }
                        else if (QueryBindingDef.DataType.NUMBER.equals(bindingDef.getDataType())) {
                            // NUMBER values are parsed from their string form, so a Double or a
                            // String such as "42" both bind as 42.0; a string that does not parse
                            // throws NumberFormatException, which the catch below does not handle.
                            cstmt.setDouble(i + 1, Double.parseDouble(value.toString()));
                        }                        
                        else
                            cstmt.setString(i + 1, (String)value);
                    }
                }
            }
            cstmt.execute();
            
            // JDBC parameter positions are 1-based, hence idx + 1.
            clobResult = cstmt.getClob(idx + 1);
            // A null CLOB yields a null result string rather than an empty one.
            String queryResult = clobResult == null? null : PerfUtils.clobToString(clobResult);
            
            queryStatusResult = createQueryStatusResult(queryResult, targetContext, queryContext);
        } 
        catch (SQLException | IOException e) 
        {
        	s_log.error(MessageFormat.format("[ADDMS [{0}]] Unexpected exception executing query {1}, Error: {2}", targetContext.getTargetGuid(), 
        		queryTemplate != null? queryTemplate.getTemplateId() : "unknown", e.getMessage()));
            
            // Only SQL errors are remapped; an IOException from reading the CLOB is rethrown as it
            // is after logging.
            if (e instanceof SQLException) {
                int errorCode = ((SQLException) e).getErrorCode();
                String message = e.getMessage();

                // Error code 20102 falls through to the rethrow at the end, so the caller receives
                // the original SQLException.
                if (errorCode == 20102) {
                    // rethrown unchanged below
                }
                else if (errorCode == 6550 && message.contains("PLS-00201")) {
                    // Code 6550 with PLS-00201 in the message is treated as a missing execute
                    // privilege: the user name is logged and a ForbiddenException carrying a
                    // message from the AwrMsg bundle is thrown.
                    String currentUser = targetConn.getUserName();
                    s_log.error(MessageFormat.format("User {0} does not have required privs.", currentUser));
                    throw new ForbiddenException("NotAuthorized",
                            PerfUtils.getMessageForKeyFromRb(AwrMsg.class.getName(), "INSUFFICIENT_EXECUTE_PRIVILEGE"));
                }
                else {
                    if (message.contains("\n")) {
                        message = message.substring(0, message.indexOf("\n"));
                    }
                    throw new oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException("InvalidParameter", message);
                }
            }
            // Reached for an IOException and for error 20102; the other SQL cases have already
            // thrown.
            throw e;
        }
        finally {
        	// Runs on success and failure alike, so the CLOB, statement and connection are
        	// released even when binding or execution throws.
        	close(dbTargetCreds, clobResult, cstmt, rs, targetConn);
        }
        // The timing log is reached only on success, since every failure path throws before this
        // point; an elapsed 250,000,000 ns, for example, is logged as 250 ms.
        if (s_log.isDebugEnabled())
        {
            long endTime = System.nanoTime() - startTime;
            s_log.debug(MessageFormat.format("[PERF] [ADDMS [{0}]] submitQuery, time(ms):{1}", targetContext.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime))));
        }
        return queryStatusResult;
    }
    
    /**
     * Maps a binding's declared type to the java.sql.Types code for a NULL bind. NUMBER maps to
     * DOUBLE to match the setDouble used for non-null values; any other type, null included, maps
     * to CLOB.
     */
    private int getJdbcDataType(QueryBindingDef.DataType dataType) {
         if (QueryBindingDef.DataType.VARCHAR2.equals(dataType))
            return Types.VARCHAR;
         else if (QueryBindingDef.DataType.INTEGER.equals(dataType))
            return Types.INTEGER;
         else if (QueryBindingDef.DataType.NUMBER.equals(dataType))
             return Types.DOUBLE;
         else
            return Types.CLOB;
    }

    
    /**
     * The query span runs from the request time stored in the context to now, and the status is
     * always COMPLETED because failures throw before this is called.
     */
    private QueryStatusResult createQueryStatusResult(String result, TargetContext targetContext, SubmitQueryCtx queryContext) {
        return new QueryStatusResult.QueryStatusResultBuilder()
                .targetId(targetContext.getTargetGuid())
                .queryType(queryContext.getQueryTemplate().getTemplateId())
                .queryStartTime(queryContext.getRequestTime())
                .queryEndTime(System.currentTimeMillis())
                .resultData(result)
                .status(QueryStatusType.COMPLETED)
                .build();
    }

    /**
     * The CLOB is freed and the statement closed while the connection is still open; the
     * connection goes last, together with the credentials it was obtained with.
     */
    private void close(Creds dbTargetCreds, Clob clobResult, Statement stmt, ResultSet rs, EMConnection targetConn) {
    	PerfUtils.freeClobResult(clobResult);
        JDBCUtil.close(stmt, rs);
        PerfUtils.closeConnection(targetConn, dbTargetCreds);
    }

}

/*
 * Serves ADDM Spotlight requests through one shared instance. Each query-backed public method
 * picks an AddmQueryType and gets the adaptor for it. That adaptor builds a parameter map, the
 * matching PL/SQL query template runs against the target database, and the same adaptor turns the
 * returned text into a collection and a paginated response. Query templates for the "addms" group
 * are registered while the instance is built, before any request can use it. submitQuery does the
 * database work: it connects, runs the diagnostics pack and version checks, binds template
 * parameters by position, reads one CLOB out parameter and closes everything in finally. The two
 * category methods build their lists from enum constants instead of running a query.
 */
package oracle.sysman.db.restfulapi.perf.addms.model;

import java.io.BufferedReader;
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
import oracle.sysman.db.restfulapi.perf.addms.model.adaptor.AddmDbFindingAdaptor;
import oracle.sysman.db.restfulapi.perf.addms.model.adaptor.AddmDbFindingCategoryAdaptor;
import oracle.sysman.db.restfulapi.perf.addms.model.adaptor.AddmDbFindingRecomAdaptor;
import oracle.sysman.db.restfulapi.perf.addms.model.adaptor.AddmDbFindingTimeSeriesAdaptor;
import oracle.sysman.db.restfulapi.perf.addms.model.adaptor.AddmDbParameterAdaptor;
import oracle.sysman.db.restfulapi.perf.addms.model.adaptor.AddmDbParameterChangeAdaptor;
import oracle.sysman.db.restfulapi.perf.addms.model.adaptor.AddmDbRecomAdaptor;
import oracle.sysman.db.restfulapi.perf.addms.model.adaptor.AddmDbRecomCategoryAdaptor;
import oracle.sysman.db.restfulapi.perf.addms.model.adaptor.AddmDbRecomTimeSeriesAdaptor;
import oracle.sysman.db.restfulapi.perf.addms.model.adaptor.AddmDbSqlStatementAdaptor;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmFindingCategory;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmQueryType;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmRecommendationCategory;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbFindingAggregationCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbFindingCategoryCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbFindingCategorySummary;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbFindingRecommendationCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbFindingTimeSeriesCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbParameterAggregationCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbParameterChangeAggregationCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbRecommendationAggregationCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbRecommendationCategoryCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbRecommendationCategorySummary;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbRecommendationTimeSeriesCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbSqlStatement;
import oracle.sysman.db.restfulapi.perf.common.exception.ConflictException;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.db.restfulapi.perf.common.pojo.DbTargetAuth.Creds;
import oracle.sysman.db.restfulapi.perf.common.pojo.PaginatedCollection;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Holds no per-request state, so the adaptor manager and the query manager factory are shared by
 * every caller of the singleton.
 */
public class AddmSpotlightService {
	private static final LoggerWrapper s_log = LoggerWrapper.getInstance(AddmSpotlightService.class);

	/**
	 * Created eagerly when the class loads, so the constructor, and with it template registration,
	 * has run before getInstance can return.
	 */
	private static final AddmSpotlightService singletonInstance = new AddmSpotlightService();

	private QueryManagerFactory queryManagerFactory = QueryManagerFactory.getInstance();

	/**
	 * Built from the queryManagerFactory field, so the adaptors and registerQueryTemplates use the
	 * same factory. Field initializers run before the constructor body, so both fields exist when
	 * registration starts.
	 */
	private AddmAdaptorManager addmAdaptorManager = new AddmAdaptorManager(queryManagerFactory);

	/**
	 * Classpath location of the JSON that defines the "addms" query group. It is only read when
	 * that group is not yet registered.
	 */
	private static final String JSON_FILEPATH = "oracle/sysman/db/restfulapi/perf/addms/model/querytemplate/AddmsQueryTemplates.json";

	/**
	 * Minimum database version passed to isVersionEqualOrHigher. Any target below it gets a
	 * ConflictException from validateDbVersion.
	 */
	public static final String ADDM_SPOTLIGHT_SUPPORTED_DB_VERSION = "19.0";

	/**
	 * Private, so singletonInstance is the only instance. Registration failures are logged inside
	 * registerQueryTemplates, so construction does not fail on them.
	 */
	private AddmSpotlightService() {
		registerQueryTemplates();
	}

	public static AddmSpotlightService getInstance() {
		return singletonInstance;
	}

	/**
	 * Lists databases with ADDM data. Like every query-backed method here, it runs four steps in
	 * order: build the parameter map, run the template through retrieveDbQueryResult, convert the
	 * result text with the same adaptor, then paginate the items by page and limit. Exceptions
	 * from the query, such as ConflictException for an unsupported version, reach the caller
	 * unchanged.
	 */
	public PaginatedCollection<AddmDbCollection> getPaginatedAddmDbCollection(Creds dbTargetCreds, TargetContext targetContext, Integer instNum, String beginTime,
			String endTime, Integer lastAddmTaskRun, String page, Integer limit, String sortBy, String sortOrder) throws Exception {
		AddmQueryType queryType = AddmQueryType.ADDM_DBS;

		// The cast relies on the manager returning the adaptor class that matches ADDM_DBS. A
		// different class fails here with ClassCastException.
		AddmDbAdaptor adaptor = (AddmDbAdaptor) addmAdaptorManager.getDataAdaptor(queryType);
		Map<String, Object> paramMap = adaptor.createQueryParamMap(instNum, beginTime, endTime, lastAddmTaskRun, page, limit, sortBy, sortOrder);
		QueryStatusResult queryStatusResult = retrieveDbQueryResult(dbTargetCreds, targetContext, paramMap, adaptor);
		AddmDbCollection collection = adaptor.convertQueryResult(targetContext, queryStatusResult);

		return adaptor.getPaginatedResponse(targetContext.getTargetGuid(), collection, collection.getItems(), page, limit);
	}

	/**
	 * Returns finding time series. It passes the same arguments in the same order as
	 * getPaginatedAddmDbFindingCollection and differs only in query type and adaptor.
	 */
	public PaginatedCollection<AddmDbFindingTimeSeriesCollection> getPaginatedAddmDbFindingTimeSeriesCollection(Creds dbTargetCreds, TargetContext targetContext,
			String dbId, Integer instNum, Integer beginSnId, Integer endSnId, String beginTime, String endTime, List<String> categoryList, String page, Integer limit,
			String sortBy, String sortOrder) throws Exception {
		AddmQueryType queryType = AddmQueryType.ADDM_DB_FINDINGS_TIME_SERIES;

		AddmDbFindingTimeSeriesAdaptor adaptor = (AddmDbFindingTimeSeriesAdaptor) addmAdaptorManager.getDataAdaptor(queryType);
		Map<String, Object> paramMap = adaptor.createFindingQueryParamMap(dbId, instNum, beginSnId, endSnId, beginTime, endTime, categoryList, page, limit, sortBy,
				sortOrder);
		QueryStatusResult queryStatusResult = retrieveDbQueryResult(dbTargetCreds, targetContext, paramMap, adaptor);
		AddmDbFindingTimeSeriesCollection collection = adaptor.convertQueryResult(targetContext, queryStatusResult);

		return adaptor.getPaginatedResponse(targetContext.getTargetGuid(), collection, collection.getItems(), page, limit);
	}

	/**
	 * Returns aggregated findings for one database over a snapshot or time range, with
	 * categoryList passed on to the adaptor as a filter.
	 */
	public PaginatedCollection<AddmDbFindingAggregationCollection> getPaginatedAddmDbFindingCollection(Creds dbTargetCreds, TargetContext targetContext,
			String dbId, Integer instNum, Integer beginSnId, Integer endSnId, String beginTime, String endTime, List<String> categoryList, String page, Integer limit,
			String sortBy, String sortOrder) throws Exception {
		AddmQueryType queryType = AddmQueryType.ADDM_DB_FINDINGS;

		AddmDbFindingAdaptor adaptor = (AddmDbFindingAdaptor) addmAdaptorManager.getDataAdaptor(queryType);
		Map<String, Object> paramMap = adaptor.createFindingQueryParamMap(dbId, instNum, beginSnId, endSnId, beginTime, endTime, categoryList, page, limit, sortBy,
				sortOrder);
		QueryStatusResult queryStatusResult = retrieveDbQueryResult(dbTargetCreds, targetContext, paramMap, adaptor);
		AddmDbFindingAggregationCollection collection = adaptor.convertQueryResult(targetContext, queryStatusResult);

		return adaptor.getPaginatedResponse(targetContext.getTargetGuid(), collection, collection.getItems(), page, limit);
	}

	/**
	 * Returns the recommendations tied to one finding, identified by dbId and findingId.
	 */
	public PaginatedCollection<AddmDbFindingRecommendationCollection> getPaginatedAddmDbFindingRecomCollection(Creds dbTargetCreds, TargetContext targetContext,
			String dbId, String findingId, Integer instNum, Integer beginSnId, Integer endSnId, String beginTime, String endTime, String page, Integer limit,
			String sortBy, String sortOrder) throws Exception {
		AddmQueryType queryType = AddmQueryType.ADDM_DB_FINDING_RECOMS;

		AddmDbFindingRecomAdaptor adaptor = (AddmDbFindingRecomAdaptor) addmAdaptorManager.getDataAdaptor(queryType);
		Map<String, Object> paramMap = adaptor.createQueryParamMap(dbId, findingId, instNum, beginSnId, endSnId, beginTime, endTime, page, limit, sortBy, sortOrder);
		QueryStatusResult queryStatusResult = retrieveDbQueryResult(dbTargetCreds, targetContext, paramMap, adaptor);
		AddmDbFindingRecommendationCollection collection = adaptor.convertQueryResult(targetContext, queryStatusResult);

		return adaptor.getPaginatedResponse(targetContext.getTargetGuid(), collection, collection.getItems(), page, limit);
	}

	/**
	 * Maps the recommendation category to one of three time-series query types, then runs the same
	 * build, run, convert and paginate sequence.
	 */
	public PaginatedCollection<AddmDbRecommendationTimeSeriesCollection> getPaginatedAddmDbRecommendationTimeSeriesCollection(Creds dbTargetCreds,
			TargetContext targetContext, String dbId, Integer instNum, Integer beginSnId, Integer endSnId, String beginTime, String endTime,
			AddmRecommendationCategory category, String objectFilter, String name, String page, Integer limit, String sortBy, String sortOrder) throws Exception {
		AddmQueryType queryType = null;
		// A null category throws NullPointerException here, because a switch on an enum reads its
		// ordinal.
		switch (category) {
		case SQL_STMTS:
			queryType = AddmQueryType.ADDM_DB_RECOMS_SQL_STMTS_TIME_SERIES;
			break;
		case SCHEMA_OBJECTS:
			queryType = AddmQueryType.ADDM_DB_RECOMS_SCHEMA_OBJECTS_TIME_SERIES;
			break;
		case DATABASE_PARAMETERS:
			queryType = AddmQueryType.ADDM_DB_RECOMS_DB_PARAMETERS_TIME_SERIES;
			break;
		// Any other category is only logged, so queryType is still null when it reaches
		// getDataAdaptor below.
		default:
			s_log.error("[ADDMS] Unexpected category: " + category);
		}

		AddmDbRecomTimeSeriesAdaptor adaptor = (AddmDbRecomTimeSeriesAdaptor) addmAdaptorManager.getDataAdaptor(queryType);
		Map<String, Object> paramMap = adaptor.createRecomQueryParamMap(dbId, instNum, beginSnId, endSnId, beginTime, endTime, objectFilter, name, page, limit, sortBy,
				sortOrder);
		QueryStatusResult queryStatusResult = retrieveDbQueryResult(dbTargetCreds, targetContext, paramMap, adaptor);
		AddmDbRecommendationTimeSeriesCollection collection = adaptor.convertQueryResult(targetContext, queryStatusResult);

		return adaptor.getPaginatedResponse(targetContext.getTargetGuid(), collection, collection.getItems(), page, limit);
	}

	/**
	 * Uses the same category-to-query-type mapping as the time-series method, but with the
	 * aggregated recommendation query types and adaptor.
	 */
	public PaginatedCollection<AddmDbRecommendationAggregationCollection> getPaginatedAddmDbRecommendationCollection(Creds dbTargetCreds, TargetContext targetContext,
			String dbId, Integer instNum, Integer beginSnId, Integer endSnId, String beginTime, String endTime, AddmRecommendationCategory category, String objectFilter,
			String name, String page, Integer limit, String sortBy, String sortOrder) throws Exception {
		AddmQueryType queryType = null;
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
		default:
			s_log.error("[ADDMS] Unexpected category: " + category);
		}

		AddmDbRecomAdaptor adaptor = (AddmDbRecomAdaptor) addmAdaptorManager.getDataAdaptor(queryType);
		Map<String, Object> paramMap = adaptor.createRecomQueryParamMap(dbId, instNum, beginSnId, endSnId, beginTime, endTime, objectFilter, name, page, limit, sortBy,
				sortOrder);
		QueryStatusResult queryStatusResult = retrieveDbQueryResult(dbTargetCreds, targetContext, paramMap, adaptor);
		AddmDbRecommendationAggregationCollection collection = adaptor.convertQueryResult(targetContext, queryStatusResult);

		return adaptor.getPaginatedResponse(targetContext.getTargetGuid(), collection, collection.getItems(), page, limit);
	}

	/**
	 * Fetches a single SQL statement by dbId and sqlId, with no pagination.
	 */
	public Optional<AddmDbSqlStatement> getAddmDbSqlStatement(Creds dbTargetCreds, TargetContext targetContext, String dbId, String sqlId) throws Exception {
		AddmQueryType queryType = AddmQueryType.ADDM_DB_SQL_STMTS;

		AddmDbSqlStatementAdaptor adaptor = (AddmDbSqlStatementAdaptor) addmAdaptorManager.getDataAdaptor(queryType);
		Map<String, Object> paramMap = adaptor.createQueryParamMap(dbId, sqlId);
		QueryStatusResult queryStatusResult = retrieveDbQueryResult(dbTargetCreds, targetContext, paramMap, adaptor);

		// ofNullable gives an empty Optional when the adaptor converts the result to null, so
		// callers can tell a missing statement from a thrown failure.
		return Optional.ofNullable(adaptor.convertQueryResult(targetContext, queryStatusResult));
	}

	/**
	 * Lists parameters with several string filters. The adaptor takes nameOrValueContains before
	 * isChanged, isDefault and valueModified, which is not the order of this method's own
	 * parameters.
	 */
	public PaginatedCollection<AddmDbParameterAggregationCollection> getPaginatedAddmDbParameterCollection(Creds dbTargetCreds, TargetContext targetContext,
			String dbId, Integer instNum, Integer beginSnId, Integer endSnId, String beginTime, String endTime, String hasRecommendations, String isChanged,
			String isDefault, String valueModified, String nameOrValueContains, String page, Integer limit, String sortBy, String sortOrder) throws Exception {
		AddmQueryType queryType = AddmQueryType.ADDM_DB_PARAMS;

		AddmDbParameterAdaptor adaptor = (AddmDbParameterAdaptor) addmAdaptorManager.getDataAdaptor(queryType);
		Map<String, Object> paramMap = adaptor.createQueryParamMap(dbId, instNum, beginSnId, endSnId, beginTime, endTime, hasRecommendations, nameOrValueContains,
				isChanged, isDefault, valueModified, page, limit, sortBy, sortOrder);
		QueryStatusResult queryStatusResult = retrieveDbQueryResult(dbTargetCreds, targetContext, paramMap, adaptor);
		AddmDbParameterAggregationCollection collection = adaptor.convertQueryResult(targetContext, queryStatusResult);

		return adaptor.getPaginatedResponse(targetContext.getTargetGuid(), collection, collection.getItems(), page, limit);
	}

	/**
	 * Lists parameter value changes within the range. The parameter name and a value substring are
	 * passed on to the adaptor as filters.
	 */
	public PaginatedCollection<AddmDbParameterChangeAggregationCollection> getPaginatedAddmDbParameterChangeCollection(Creds dbTargetCreds, TargetContext targetContext,
			String dbId, Integer instNum, Integer beginSnId, Integer endSnId, String beginTime, String endTime, String name, String valueContains, String page,
			Integer limit, String sortBy, String sortOrder) throws Exception {
		AddmQueryType queryType = AddmQueryType.ADDM_DB_PARAM_CHANGES;

		AddmDbParameterChangeAdaptor adaptor = (AddmDbParameterChangeAdaptor) addmAdaptorManager.getDataAdaptor(queryType);
		Map<String, Object> paramMap = adaptor.createQueryParamMap(dbId, instNum, beginSnId, endSnId, beginTime, endTime, name, valueContains, page, limit, sortBy,
				sortOrder);
		QueryStatusResult queryStatusResult = retrieveDbQueryResult(dbTargetCreds, targetContext, paramMap, adaptor);
		AddmDbParameterChangeAggregationCollection collection = adaptor.convertQueryResult(targetContext, queryStatusResult);

		return adaptor.getPaginatedResponse(targetContext.getTargetGuid(), collection, collection.getItems(), page, limit);
	}

	/**
	 * Builds the finding category list from the AddmFindingCategory constants instead of running a
	 * query. dbTargetCreds is not used.
	 */
	public PaginatedCollection<AddmDbFindingCategoryCollection> getPaginatedAddmDbFindingCategoryCollection(Creds dbTargetCreds, TargetContext targetContext)
			throws Exception {
		AddmQueryType queryType = AddmQueryType.ADDM_DB_FINDING_CATEGORIES;

		AddmDbFindingCategoryAdaptor adaptor = (AddmDbFindingCategoryAdaptor) addmAdaptorManager.getDataAdaptor(queryType);
		List<AddmDbFindingCategorySummary> items = Stream.of(AddmFindingCategory.values())
				.map(category -> AddmDbFindingCategorySummary.builder().name(category.getValue()).displayName(category.getDisplayName()).build())
				.collect(Collectors.toList());
		// Sorted by display name, so the order does not follow enum declaration order.
		items.sort(Comparator.comparing(AddmDbFindingCategorySummary::getDisplayName));

		// dbQueryTimeInSecs is 0 because no database query runs. The collection name is the query
		// type's enum name.
		AddmDbFindingCategoryCollection collection = AddmDbFindingCategoryCollection.builder().items(items).dbQueryTimeInSecs(0D).name(queryType.name()).version("1.0")
				.build();

		// Page is null, and limit equals the number of AddmFindingCategory constants, which is
		// also the number of items built above.
		return adaptor.getPaginatedResponse(targetContext.getTargetGuid(), collection, collection.getItems(), null, AddmFindingCategory.values().length);
	}

	/**
	 * Builds the recommendation category list from the AddmRecommendationCategory constants,
	 * sorted by display name, without running a query.
	 */
	public PaginatedCollection<AddmDbRecommendationCategoryCollection> getPaginatedAddmDbRecommendationCategoryCollection(Creds dbTargetCreds,
			TargetContext targetContext) throws Exception {
		AddmQueryType queryType = AddmQueryType.ADDM_DB_RECOM_CATEGORIES;

		AddmDbRecomCategoryAdaptor adaptor = (AddmDbRecomCategoryAdaptor) addmAdaptorManager.getDataAdaptor(queryType);
		List<AddmDbRecommendationCategorySummary> items = Stream.of(AddmRecommendationCategory.values())
				.map(category -> AddmDbRecommendationCategorySummary.builder().name(category.getValue()).displayName(category.getDisplayName()).build())
				.collect(Collectors.toList());
		items.sort(Comparator.comparing(AddmDbRecommendationCategorySummary::getDisplayName));

		AddmDbRecommendationCategoryCollection collection = AddmDbRecommendationCategoryCollection.builder().items(items).dbQueryTimeInSecs(0D).name(queryType.name())
				.version("1.0").build();

		return adaptor.getPaginatedResponse(targetContext.getTargetGuid(), collection, collection.getItems(), null, AddmFindingCategory.values().length);
	}

	/**
	 * Registers the group only when the factory has no manager for "addms" yet, and leaves any
	 * existing registration in place.
	 */
	private void registerQueryTemplates() {
		try {
			GroupQueryManager templateManager = queryManagerFactory.getQueryTemplateManager("addms");
			if (templateManager == null) {
				queryManagerFactory.registerQueryGroup("addms", JSON_FILEPATH);
			}
		} catch (Exception e) {
			// Only the exception message is logged and nothing is rethrown, so the singleton is
			// still created when registration fails.
			s_log.error("[ADDMS] Unexpected exception registering addm spotlight query templates: " + e.getMessage());
		}
	}

	/**
	 * Throws ConflictException with code "IncorrectState" when the connected database is older
	 * than 19.0. targetType plays no part in the check.
	 */
	private void validateDbVersion(EMConnection targetConn, String targetType, String targetGuid) throws ConflictException {
		if (!targetConn.isVersionEqualOrHigher(ADDM_SPOTLIGHT_SUPPORTED_DB_VERSION)) {
			s_log.error(MessageFormat.format("[ADDMS [{0}]] ADDM Spotlight is not supported for database version {1}", targetGuid, targetConn.getDBVersion()));
			throw new ConflictException("IncorrectState", PerfUtils.getMessageForKey("INVALID_ENDPOINT_FOR_DB_VERSION", ADDM_SPOTLIGHT_SUPPORTED_DB_VERSION));
		}
	}

	/**
	 * Used by every query-backed public method. The adaptor turns the request parameters into a
	 * SubmitQueryCtx that carries the template, and submitQuery then runs it.
	 */
	private QueryStatusResult retrieveDbQueryResult(Creds dbTargetCreds, TargetContext targetContext, Map<String, Object> paramMap,
			AddmDataAdaptor addmDataAdaptor) throws Exception {
		SubmitQueryCtx queryContext = addmDataAdaptor.createQueryContext(targetContext, paramMap);

		QueryStatusResult queryStatusResult = submitQuery(dbTargetCreds, targetContext, queryContext);

		return queryStatusResult;
	}

	/**
	 * Runs one PL/SQL template and returns its CLOB output wrapped as a QueryStatusResult. The
	 * CLOB, statement and connection are released in finally, whether the call succeeds or fails.
	 * Elapsed time is logged only after a successful run, because any exception leaves the method
	 * before the timing block.
	 */
	private QueryStatusResult submitQuery(Creds dbTargetCreds, TargetContext targetContext, SubmitQueryCtx queryContext) throws Exception {
		long startTime = System.nanoTime();
		QueryStatusResult queryStatusResult = null;
		QueryTemplate queryTemplate = null;
		EMConnection targetConn = null;
		ResultSet rs = null;
		CallableStatement cstmt = null;
		Clob clobResult = null;
		try {
			// After connecting, the checks run in this order: diagnostics pack, then version. A
			// failure in either still reaches finally, which closes the connection.
			targetConn = PerfUtils.getConnection(dbTargetCreds);
			PerfUtils.isDiagnosticsPackAvailable(targetConn, targetContext.getTargetType());
			validateDbVersion(targetConn, targetContext.getTargetType(), targetContext.getTargetGuid());

			queryTemplate = queryContext.getQueryTemplate();
			// Only PLSQL templates run. The else branch rejects every other template type with
			// QueryException.
			if (QueryTemplate.TemplateType.PLSQL.equals(queryTemplate.getTemplateType())) {

				String sql = queryTemplate.getTemplateText();
				cstmt = targetConn.prepareCall(sql);

				// Records the position of the OUT binding whose CLOB is read after execution. With
				// several OUT bindings the last one wins; with none, idx stays 0 and position 1 is
				// read.
				int idx = 0;
				// Bind templates parameters
				List<QueryBindingDef> bindings = queryTemplate.getBindings();
				if (bindings != null) {
					// The order of the binding list sets the JDBC position. Binding i goes to
					// placeholder i + 1 because JDBC positions start at 1, so the list must match
					// the placeholder order in the template text.
					for (int i = 0; i < bindings.size(); i++) {
						QueryBindingDef bindingDef = bindings.get(i);

						String name = bindingDef.getName();
						// valueFrom is used to map a different template name used to parameters used in
						// request context
						String valueFrom = bindingDef.getValueFrom() != null ? bindingDef.getValueFrom() : name;

						// For example, a binding named "x" with valueFrom "y" takes
						// paramMap.get("y"), and one without valueFrom takes paramMap.get("x").
						Object value = queryContext.getParamMap().get(valueFrom);

						// OUT bindings are registered as CLOB whatever their declared data type,
						// and they skip the input-value handling below.
						if (QueryBindingDef.BindMode.OUT.equals(bindingDef.getMode())) {
							if (QueryTemplate.TemplateType.PLSQL.equals(queryTemplate.getTemplateType())) {
								idx = i;
								cstmt.registerOutParameter(i + 1, Types.CLOB);
							}
							continue;
						}
						// A missing or null request value falls back to the template default. If
						// that is also null, the placeholder is bound as SQL NULL, with its type
						// from getJdbcDataType.
						if (value == null) {
							value = bindingDef.getDefaultValue();
						}

						if (value == null) {
							cstmt.setNull(i + 1, getJdbcDataType(bindingDef.getDataType()));
						} else if (QueryBindingDef.DataType.NUMBER.equals(bindingDef.getDataType())) {
							// NUMBER values are parsed from their string form, so the String "10"
							// and the Integer 10 both bind as 10.0. A non-numeric string throws
							// NumberFormatException, which the catch below does not handle.
							cstmt.setDouble(i + 1, Double.parseDouble(value.toString()));
						} else {
							// Every non-NUMBER value, INTEGER included, is bound as a string, so
							// it must already be a String or the cast fails.
							cstmt.setString(i + 1, (String) value);
						}
					}
				}

				// Executes the call. The PL/SQL block fills the registered OUT CLOB.
				cstmt.execute();
				clobResult = cstmt.getClob(idx + 1);

				// A null CLOB gives a null result string, while an empty CLOB gives "" through
				// toString.
				String queryResult = clobResult == null ? null : toString(clobResult);
				// Create the QueyStatusResult object and returns it
				queryStatusResult = createQueryStatusResult(queryResult, targetContext, queryContext);
			} else {
				// The message carries the template type and id, so the log shows which template
				// could not be run.
				String errorMsg = MessageFormat.format("Unexpected template type {0} ({1})", queryTemplate.getTemplateType(), queryTemplate.getTemplateId());
				s_log.error(MessageFormat.format("[ADDMS [{0}]] {1} ", targetContext.getTargetGuid(), errorMsg));
				throw new QueryException(errorMsg);
			}
		} catch (SQLException | IOException e) {
			// Logs "unknown" when the failure happened before the template was read, for example
			// while connecting.
			s_log.error(MessageFormat.format("[ADDMS [{0}]] Unexpected exception executing query {1}, Error: {2}", targetContext.getTargetGuid(),
					queryTemplate != null ? queryTemplate.getTemplateId() : "unknown", e.getMessage()));

			// User error (bad parameter), default to BAD REQUEST
			if (e instanceof SQLException) {
				// Any SQLException whose vendor code is not 20102 becomes this package's
				// IllegalArgumentException with code "InvalidParameter". The fully qualified name
				// keeps it apart from java.lang.IllegalArgumentException.
				int errorCode = ((SQLException) e).getErrorCode();
				if (errorCode != 20102) { // error 20102 is rethrown unchanged
					String message = e.getMessage();
					// Keeps only the first line of the driver message: "bad value\nmore detail"
					// becomes "bad value".
					if (message.contains("\n")) {
						message = message.substring(0, message.indexOf("\n"));
					}
					throw new oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException("InvalidParameter", message);
				}
			}
			// Reached by IOException and by SQLException code 20102. Both are rethrown as they
			// were caught.
			throw e;
		} finally {
			// Runs on every path, including exceptions the catch above does not take, such as
			// ConflictException and QueryException.
			close(dbTargetCreds, clobResult, cstmt, rs, targetConn);
		}
		// Measured from method entry, so the time covers connecting, the checks, execution and
		// reading the CLOB.
		if (s_log.isDebugEnabled()) {
			long endTime = System.nanoTime() - startTime;
			s_log.debug(MessageFormat.format("[PERF] [ADDMS [{0}]] submitQuery, time(ms):{1}", targetContext.getTargetGuid(),
					String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime))));
		}

		return queryStatusResult;
	}

	/**
	 * Gives the java.sql.Types code used for SQL NULL binds: VARCHAR2 maps to VARCHAR, INTEGER to
	 * INTEGER and NUMBER to DOUBLE.
	 */
	private int getJdbcDataType(QueryBindingDef.DataType dataType) {
		if (QueryBindingDef.DataType.VARCHAR2.equals(dataType)) {
			return Types.VARCHAR;
		} else if (QueryBindingDef.DataType.INTEGER.equals(dataType)) {
			return Types.INTEGER;
		} else if (QueryBindingDef.DataType.NUMBER.equals(dataType)) {
			return Types.DOUBLE;
		} else {
			// Any other data type, including null, is treated as CLOB.
			return Types.CLOB;
		}
	}

	/**
	 * Returns "" for a null or zero-length CLOB without opening a stream. Otherwise it reads the
	 * whole character stream into memory.
	 */
	private String toString(Clob clobResult) throws SQLException, IOException {
		if (clobResult == null || clobResult.length() == 0) {
			return "";
		}

		long startTime = System.nanoTime();
		// Brute force approach
		String content = "";
		// try-with-resources closes the BufferedReader, and with it the CLOB character stream,
		// even when reading fails.
		try (BufferedReader reader = new BufferedReader(clobResult.getCharacterStream())) {
			content = readAllCharsOneByOne(reader);
		}

		if (s_log.isDebugEnabled()) {
			long endTime = System.nanoTime() - startTime;
			s_log.debug(MessageFormat.format("[PERF] [ADDM] conversion time(ms):{0}, character count:{1}", String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)),
					String.valueOf(content.length())));
		}

		return content;
	}

	/**
	 * Reads until read returns -1 at the end of the stream. BufferedReader fills its buffer in
	 * blocks, so most single-character reads come from memory.
	 */
	private String readAllCharsOneByOne(BufferedReader reader) throws IOException {
		// The initial capacity of 32000 chars avoids early regrowth; larger content grows the
		// builder as needed.
		StringBuilder content = new StringBuilder(32000);
		int value;
		while ((value = reader.read()) != -1) {
			content.append((char) value);
		}

		return content.toString();
	}

	/**
	 * Start time is the request time held in the query context and end time is taken now, so the
	 * span covers the whole submission. Status is always COMPLETED because failures throw before
	 * this method is called.
	 */
	private QueryStatusResult createQueryStatusResult(String result, TargetContext targetContext, SubmitQueryCtx queryContext) {
		final QueryStatusResult queryResult = new QueryStatusResult.QueryStatusResultBuilder().targetId(targetContext.getTargetGuid())
				.queryType(queryContext.getQueryTemplate().getTemplateId()).queryStartTime(queryContext.getRequestTime()).queryEndTime(System.currentTimeMillis())
				.resultData(result).status(QueryStatusType.COMPLETED).build();
		return queryResult;
	}

	/**
	 * Frees the CLOB first, then closes the statement and result set, then releases the
	 * connection, so the CLOB is freed while its connection is still open.
	 */
	private void close(Creds dbTargetCreds, Clob clobResult, Statement stmt, ResultSet rs, EMConnection targetConn) {
		PerfUtils.freeClobResult(clobResult);
		JDBCUtil.close(stmt, rs);
		PerfUtils.closeConnection(targetConn, dbTargetCreds);
	}
}

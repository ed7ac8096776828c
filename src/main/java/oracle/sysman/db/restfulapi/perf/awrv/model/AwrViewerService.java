package oracle.sysman.db.restfulapi.perf.awrv.model;

import java.io.BufferedReader;
import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import oracle.jdbc.OracleTypes;
import oracle.sysman.db.restfulapi.common.querytemplate.GroupQueryManager;
import oracle.sysman.db.restfulapi.common.querytemplate.QueryManagerFactory;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryBindingDef;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryStatusResult;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryStatusType;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryTemplate;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryTemplate.TemplateType;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.SubmitQueryCtx;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.awrv.model.adaptor.AwrAdaptorManager;
import oracle.sysman.db.restfulapi.perf.awrv.model.adaptor.AwrDataAdaptor;
import oracle.sysman.db.restfulapi.perf.awrv.model.adaptor.AwrDbReportAdaptor;
import oracle.sysman.db.restfulapi.perf.awrv.model.adaptor.AwrMetricAdaptor;
import oracle.sysman.db.restfulapi.perf.awrv.model.adaptor.AwrParameterAdaptor;
import oracle.sysman.db.restfulapi.perf.awrv.model.adaptor.AwrParameterChangeAdaptor;
import oracle.sysman.db.restfulapi.perf.awrv.model.adaptor.AwrSnapshotAdaptor;
import oracle.sysman.db.restfulapi.perf.awrv.model.adaptor.AwrSnapshotRangeAdaptor;
import oracle.sysman.db.restfulapi.perf.awrv.model.adaptor.AwrSqlHealthCheckAdaptor;
import oracle.sysman.db.restfulapi.perf.awrv.model.adaptor.AwrSysstatAdaptor;
import oracle.sysman.db.restfulapi.perf.awrv.model.adaptor.AwrTopWaitEventAdaptor;
import oracle.sysman.db.restfulapi.perf.awrv.model.adaptor.AwrWaitEventAdaptor;
import oracle.sysman.db.restfulapi.perf.awrv.model.adaptor.AwrWaitEventBucketAdaptor;
import oracle.sysman.db.restfulapi.perf.awrv.model.config.AwrViewerConfig;
import oracle.sysman.db.restfulapi.perf.awrv.model.pojo.AwrQueryParam;
import oracle.sysman.db.restfulapi.perf.awrv.model.pojo.AwrQueryType;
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
import oracle.sysman.db.restfulapi.perf.common.exception.ConflictException;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.db.restfulapi.perf.common.pojo.DbTargetAuth.Creds;
import oracle.sysman.db.restfulapi.perf.common.pojo.PaginatedCollection;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class AwrViewerService {

    private static final LoggerWrapper s_log    = LoggerWrapper.getInstance(AwrViewerService.class);
    /**
     * Created eagerly when the class loads. s_log is declared above it, so the logger already
     * exists when the constructor runs registerQueryTemplates and possibly logs.
     */
    private static final AwrViewerService singletonInstance = new AwrViewerService();

    /**
     * Instance field initializers run before the constructor body, so queryManagerFactory,
     * awrViewerConfig and awrAdaptorManager are already set when registerQueryTemplates is called.
     */
    private QueryManagerFactory queryManagerFactory            = QueryManagerFactory.getInstance();
    private AwrViewerConfig awrViewerConfig         = new AwrViewerConfig();
    private AwrAdaptorManager awrAdaptorManager    = new AwrAdaptorManager(queryManagerFactory, awrViewerConfig);

    private static final String JSON_FILEPATH                = "oracle/sysman/db/restfulapi/perf/awrv/model/querytemplate/AwrViewerQueryTemplates.json";
    /**
     * Minimum database version for every query. submitQuery checks it on each call and rejects
     * older targets with a ConflictException.
     */
    public static final String AWR_VIEWER_SUPPORTED_DB_VERSION = "19.0";

    /**
     * Private, so all callers share the single instance from getInstance and the "awrv" template
     * group is registered only once per class load.
     */
    private AwrViewerService() {
        registerQueryTemplates();
    }

    public static AwrViewerService getInstance() {
        return singletonInstance;
    }

    /**
     * @param dbTargetCreds
     * @param targetContext
     * @param instNum
     * @param name
     * @param beginTime
     * @param endTime
     * @param page
     * @param limit
     * @param sortBy
     * @param sortOrder
     * @return AwrDbSnapshotRangeCollection
     * @throws Exception
     */
    public PaginatedCollection<AwrDbSnapshotRangeCollection> getPaginatedAwrSnapshotRangeCollection(Creds dbTargetCreds, TargetContext targetContext,
                String instNum, String name, String beginTime, String endTime, String page, Integer limit, String sortBy, String sortOrder)
            throws Exception {
        // Every paginated getter follows the same order: build the parameter map, run the query,
        // convert the result with that same map, then page the converted items by page and limit.
        AwrQueryType queryType = AwrQueryType.AWR_SNAPSHOT_RANGES;
        AwrSnapshotRangeAdaptor adaptor = (AwrSnapshotRangeAdaptor) awrAdaptorManager.getDataAdaptor(queryType);
        Map<String, Object> map = adaptor.createQueryParaMap(instNum, name, beginTime, endTime, page, limit, sortBy, sortOrder);
        QueryStatusResult queryStatusResult = retrieveDbQueryResult(dbTargetCreds, targetContext, map, adaptor);
        AwrDbSnapshotRangeCollection collection = adaptor.convertQueryResult(targetContext, queryStatusResult, map);
        // Pagination is applied after conversion, so the full result of the query is read and
        // converted before one page is returned.
        return adaptor.getPaginatedResponse(targetContext.getTargetGuid(), collection, collection.getItems(), page, limit);
    }

    /**
     * @param dbTargetCreds
     * @param targetContext
     * @param dbId
     * @param instNum
     * @param beginSnId
     * @param endSnId
     * @param beginTime
     * @param endTime
     * @param containerId
     * @param page
     * @param limit
     * @param sortBy
     * @param sortOrder
     * @return AwrDbSnapshotCollection
     * @throws Exception
     */
    public PaginatedCollection<AwrDbSnapshotCollection> getPaginatedAwrSnapshotCollection(Creds dbTargetCreds, TargetContext targetContext,
                String dbId, String instNum, Integer beginSnId, Integer endSnId, String beginTime, String endTime,
                Integer containerId, String page, Integer limit, String sortBy, String sortOrder)
    throws Exception {

        AwrQueryType queryType = AwrQueryType.AWR_SNAPSHOTS;
        AwrSnapshotAdaptor adaptor = (AwrSnapshotAdaptor) awrAdaptorManager.getDataAdaptor(queryType);
        Map<String, Object> map = adaptor.createQueryParaMap(dbId, instNum, beginSnId, endSnId, beginTime, endTime,
                null, containerId, page, limit, sortBy, sortOrder);
        QueryStatusResult queryStatusResult = retrieveDbQueryResult(dbTargetCreds, targetContext, map, adaptor);
        AwrDbSnapshotCollection collection = adaptor.convertQueryResult(targetContext, queryStatusResult, map);
        return adaptor.getPaginatedResponse(targetContext.getTargetGuid(), collection, collection.getItems(), page, limit);
    }

    /**
     * @param dbTargetCreds
     * @param targetContext
     * @param dbId
     * @param instNum
     * @param beginSnId
     * @param endSnId
     * @param beginTime
     * @param endTime
     * @param nameList
     * @param containerId
     * @param page
     * @param limit
     * @param sortBy
     * @param sortOrder
     * @return AwrDbMetricCollection
     * @throws Exception
     */
    public PaginatedCollection<AwrDbMetricCollection> getPaginatedAwrMetricCollection(Creds dbTargetCreds, TargetContext targetContext,
                String dbId, String instNum, Integer beginSnId, Integer endSnId, String beginTime, String endTime,
                List<String> nameList, Integer containerId, String page, Integer limit, String sortBy, String sortOrder)
            throws Exception {

        AwrQueryType queryType = AwrQueryType.AWR_METRICS;
        AwrMetricAdaptor adaptor = (AwrMetricAdaptor) awrAdaptorManager.getDataAdaptor(queryType);
        Map<String, Object> map = adaptor.createQueryParaMap(dbId, instNum, beginSnId, endSnId, beginTime, endTime,
                nameList, containerId, page, limit, sortBy, sortOrder);
        QueryStatusResult queryStatusResult = retrieveDbQueryResult(dbTargetCreds, targetContext, map, adaptor);
        AwrDbMetricCollection collection = adaptor.convertQueryResult(targetContext, queryStatusResult, map);
        return adaptor.getPaginatedResponse(targetContext.getTargetGuid(), collection, collection.getItems(), page, limit);
    }

    /**
     * @param dbTargetCreds
     * @param targetContext
     * @param dbId
     * @param instNum
     * @param beginSnId
     * @param endSnId
     * @param beginTime
     * @param endTime
     * @param nameList
     * @param nameContains
     * @param valueChanged
     * @param valueDefault
     * @param valueModified
     * @param containerId
     * @param page
     * @param limit
     * @param sortBy
     * @param sortOrder
     * @return AwrDbParameterCollection
     * @throws Exception
     */
    public PaginatedCollection<AwrDbParameterCollection> getPaginatedAwrParameterCollection(Creds dbTargetCreds, TargetContext targetContext,
                String dbId, String instNum, Integer beginSnId, Integer endSnId, String beginTime, String endTime,
                List<String> nameList, String nameContains, String valueChanged, String valueDefault, String valueModified, Integer containerId,
                String page, Integer limit, String sortBy, String sortOrder)
            throws Exception {

        AwrQueryType queryType = AwrQueryType.AWR_DB_PARAMS;
        AwrParameterAdaptor adaptor = (AwrParameterAdaptor) awrAdaptorManager.getDataAdaptor(queryType);
        Map<String, Object> map = adaptor.createQueryParaMap(dbId, instNum, beginSnId, endSnId, beginTime, endTime,
                nameList, nameContains, valueChanged, valueDefault, valueModified, containerId, page, limit, sortBy, sortOrder);
        QueryStatusResult queryStatusResult = retrieveDbQueryResult(dbTargetCreds, targetContext, map, adaptor);
        AwrDbParameterCollection collection = adaptor.convertQueryResult(targetContext, queryStatusResult, map);
        return adaptor.getPaginatedResponse(targetContext.getTargetGuid(), collection, collection.getItems(), page, limit);
    }

    /**
     * @param dbTargetCreds
     * @param targetContext
     * @param dbId
     * @param instNum
     * @param beginSnId
     * @param endSnId
     * @param beginTime
     * @param endTime
     * @param name
     * @param containerId
     * @param page
     * @param limit
     * @param sortBy
     * @param sortOrder
     * @return AwrDbParameterChangeCollection
     * @throws Exception
     */
    public PaginatedCollection<AwrDbParameterChangeCollection> getPaginatedAwrParameterChangeCollection(Creds dbTargetCreds, TargetContext targetContext,
                String dbId, String instNum, Integer beginSnId, Integer endSnId, String beginTime, String endTime,
                String name, Integer containerId, String page, Integer limit, String sortBy, String sortOrder)
            throws Exception {

        AwrQueryType queryType = AwrQueryType.AWR_DB_PARAM_CHANGES;
        AwrParameterChangeAdaptor adaptor = (AwrParameterChangeAdaptor) awrAdaptorManager.getDataAdaptor(queryType);
        Map<String, Object> map = adaptor.createQueryParaMap(dbId, instNum, beginSnId, endSnId, beginTime, endTime,
                name, containerId, page, limit, sortBy, sortOrder);
        QueryStatusResult queryStatusResult = retrieveDbQueryResult(dbTargetCreds, targetContext, map, adaptor);
        AwrDbParameterChangeCollection collection = adaptor.convertQueryResult(targetContext, queryStatusResult, map);
        return adaptor.getPaginatedResponse(targetContext.getTargetGuid(), collection, collection.getItems(), page, limit);
    }
    
    /**
     * @param dbTargetCreds
     * @param targetContext
     * @param dbId
     * @param instNum
     * @param beginSnId
     * @param endSnId
     * @param beginTime
     * @param endTime
     * @param nameList
     * @param containerId
     * @param page
     * @param limit
     * @param sortBy
     * @param sortOrder
     * @return AwrDbSysstatCollection
     * @throws Exception
     */
    public PaginatedCollection<AwrDbSysstatCollection> getPaginatedAwrSysstatCollection(Creds dbTargetCreds, TargetContext targetContext,
                String dbId, String instNum, Integer beginSnId, Integer endSnId, String beginTime, String endTime,
                List<String> nameList, Integer containerId, String page, Integer limit, String sortBy, String sortOrder)
            throws Exception {

        AwrQueryType queryType = AwrQueryType.AWR_SYSSTATS;
        AwrSysstatAdaptor adaptor = (AwrSysstatAdaptor) awrAdaptorManager.getDataAdaptor(queryType);
        Map<String, Object> map = adaptor.createQueryParaMap(dbId, instNum, beginSnId, endSnId, beginTime, endTime,
                nameList, containerId, page, limit, sortBy, sortOrder);
        QueryStatusResult queryStatusResult = retrieveDbQueryResult(dbTargetCreds, targetContext, map, adaptor);
        AwrDbSysstatCollection collection = adaptor.convertQueryResult(targetContext, queryStatusResult, map);
        return adaptor.getPaginatedResponse(targetContext.getTargetGuid(), collection, collection.getItems(), page, limit);
    }

    /**
     * @param dbTargetCreds
     * @param targetContext
     * @param dbId
     * @param instNum
     * @param beginSnId
     * @param endSnId
     * @param beginTime
     * @param endTime
     * @param sessionType
     * @param containerId
     * @param topN
     * @param sortBy
     * @param sortOrder
     * @return AwrDbTopWaitEventCollection
     * @throws Exception
     */
    public AwrDbTopWaitEventCollection getAwrTopWaitEventCollection(Creds dbTargetCreds, TargetContext targetContext,
                String dbId, String instNum, Integer beginSnId, Integer endSnId, String beginTime, String endTime, 
                String sessionType, Integer containerId, Integer topN, String sortBy, String sortOrder)
            throws Exception {

        AwrQueryType queryType = AwrQueryType.AWR_TOP_EVENTS;
        AwrTopWaitEventAdaptor adaptor = (AwrTopWaitEventAdaptor) awrAdaptorManager.getDataAdaptor(queryType);
        Map<String, Object> map = adaptor.createQueryParaMap(dbId, instNum, beginSnId, endSnId, beginTime, endTime,
                sessionType, containerId, topN, sortBy, sortOrder);
        QueryStatusResult queryStatusResult = retrieveDbQueryResult(dbTargetCreds, targetContext, map, adaptor);
        AwrDbTopWaitEventCollection collection = adaptor.convertQueryResult(targetContext, queryStatusResult, map);
        // Top wait events are limited by topN instead of paged, so the converted collection is
        // returned as is.
        return collection;
    }

    /**
     * @param dbTargetCreds
     * @param targetContext
     * @param dbId
     * @param instNum
     * @param beginSnId
     * @param endSnId
     * @param beginTime
     * @param endTime
     * @param nameList
     * @param sessionType
     * @param containerId
     * @param page
     * @param limit
     * @param sortBy
     * @param sortOrder
     * @return AwrDbWaitEventCollection
     * @throws Exception
     */
    public PaginatedCollection<AwrDbWaitEventCollection> getPaginatedAwrWaitEventCollection(Creds dbTargetCreds, TargetContext targetContext,
                String dbId, String instNum, Integer beginSnId, Integer endSnId, String beginTime, String endTime,
                List<String> nameList, String sessionType, Integer containerId, String page, Integer limit, String sortBy, String sortOrder)
            throws Exception {

        AwrQueryType queryType = AwrQueryType.AWR_EVENTS;
        AwrWaitEventAdaptor adaptor = (AwrWaitEventAdaptor) awrAdaptorManager.getDataAdaptor(queryType);
        Map<String, Object> map = adaptor.createQueryParaMap(dbId, instNum, beginSnId, endSnId, beginTime, endTime,
                nameList, sessionType, containerId, page, limit, sortBy, sortOrder);
        QueryStatusResult queryStatusResult = retrieveDbQueryResult(dbTargetCreds, targetContext, map, adaptor);
        AwrDbWaitEventCollection collection = adaptor.convertQueryResult(targetContext, queryStatusResult, map);
        return adaptor.getPaginatedResponse(targetContext.getTargetGuid(), collection, collection.getItems(), page, limit);
    }
    
    /**
     * @param dbTargetCreds
     * @param targetContext
     * @param dbId
     * @param instNum
     * @param beginSnId
     * @param endSnId
     * @param beginTime
     * @param endTime
     * @param eventName
     * @param numBucket
     * @param minValue
     * @param maxValue
     * @param containerId
     * @param page
     * @param limit
     * @param sortBy
     * @param sortOrder
     * @return AwrDbWaitEventBucketCollection
     * @throws Exception
     */
    public PaginatedCollection<AwrDbWaitEventBucketCollection> getPaginatedAwrWaitEventBucketCollection(Creds dbTargetCreds, TargetContext targetContext,
                String dbId, String instNum, Integer beginSnId, Integer endSnId, String beginTime, String endTime,
                String eventName, Integer numBucket, Double minValue, Double maxValue, Integer containerId, String page, Integer limit, String sortBy, String sortOrder)
            throws Exception {

        AwrQueryType queryType = AwrQueryType.AWR_EVENT_HISTOGRAM;
        AwrWaitEventBucketAdaptor adaptor = (AwrWaitEventBucketAdaptor) awrAdaptorManager.getDataAdaptor(queryType);
        Map<String, Object> map = adaptor.createQueryParaMap(dbId, instNum, beginSnId, endSnId, beginTime, endTime,
                minValue, maxValue, numBucket, eventName, containerId, page, limit, sortBy, sortOrder);
        QueryStatusResult queryStatusResult = retrieveDbQueryResult(dbTargetCreds, targetContext, map, adaptor);
        AwrDbWaitEventBucketCollection collection = adaptor.convertQueryResult(targetContext, queryStatusResult, map);
        return adaptor.getPaginatedResponse(targetContext.getTargetGuid(), collection, collection.getItems(), page, limit);
    }

    /**
     * @param dbTargetCreds
     * @param targetContext
     * @param dbId
     * @param instNumList
     * @param beginSnId
     * @param endSnId
     * @param beginTime
     * @param endTime
     * @param reportType
     * @param reportFormat
     * @param containerId
     * @return AwrDbReport
     * @throws Exception
     */
    public AwrDbReport getAwrDbReport(Creds dbTargetCreds, TargetContext targetContext,
            String dbId, List<Integer> instNumList, Integer beginSnId, Integer endSnId, String beginTime,
            String endTime, String reportType, String reportFormat, Integer containerId) throws Exception {

        // Only a reportType of "ASH" (any case) selects the ASH report. Any other value, including
        // null, selects the AWR report.
        AwrQueryType queryType = "ASH".equalsIgnoreCase(reportType) ? AwrQueryType.AWR_ASH_REPORT : AwrQueryType.AWR_AWR_REPORT;
        AwrDbReportAdaptor adaptor = (AwrDbReportAdaptor) awrAdaptorManager.getDataAdaptor(queryType);
        Map<String, Object> map = adaptor.createQueryParaMap(dbId, instNumList, beginSnId, endSnId, beginTime, endTime,
                reportType, reportFormat, containerId);
        QueryStatusResult queryStatusResult = retrieveDbQueryResult(dbTargetCreds, targetContext, map, adaptor);
        return adaptor.convertQueryResult(targetContext, queryStatusResult, map);
    }

    /**
     * @param dbTargetCreds
     * @param targetContext
     * @param dbId
     * @param instNum
     * @param beginSnId
     * @param endSnId
     * @param beginTime
     * @param endTime
     * @param sqlId
     * @param reportFormat
     * @param containerId
     * @return AwrDbSqlReport
     * @throws Exception
     */
    public AwrDbSqlReport getAwrDbSqlHealthReport(Creds dbTargetCreds, TargetContext targetContext, String dbId,
            String instNum, Integer beginSnId, Integer endSnId, String beginTime,
            String endTime, String sqlId, String reportFormat, Integer containerId) throws Exception {

        AwrQueryType queryType = AwrQueryType.AWR_SQL_HEALTH_CHECK;
        AwrSqlHealthCheckAdaptor adaptor = (AwrSqlHealthCheckAdaptor) awrAdaptorManager.getDataAdaptor(queryType);
        Map<String, Object> map = adaptor.createQueryParaMap(dbId, instNum, beginSnId, endSnId, beginTime, endTime,
                sqlId, reportFormat, containerId);
        QueryStatusResult queryStatusResult = retrieveDbQueryResult(dbTargetCreds, targetContext, map, adaptor);
        return adaptor.convertQueryResult(targetContext, queryStatusResult, map);
    }

    private void registerQueryTemplates() {

        try {
            // The "awrv" group is registered only when the factory has no manager for it yet. This
            // keeps the JSON templates from being loaded a second time.
            GroupQueryManager templateManager = queryManagerFactory.getQueryTemplateManager("awrv");
            if (templateManager == null) {
                queryManagerFactory.registerQueryGroup("awrv", JSON_FILEPATH);
            }
        } catch (Exception e) {
            // A registration failure is only logged. The singleton is still built, and later
            // queries depend on whatever the factory holds for "awrv".
            s_log.error("[AWRV] Unexpected exception registering awr viewer query templates: " + e.getMessage());
        }
    }

    /**
     * Retrieves AWR report for a given target_guid and query type.
     *
     * @param dbTargetCreds the database target auth credentials
     * @param targetContext the target context root for a given target
     * @param map the query string - parameter mappings
     * @param awrDataAdaptor the data adaptor
     * @return query execution status or report data.
     * @throws Exception
     */
    private QueryStatusResult retrieveDbQueryResult(Creds dbTargetCreds, TargetContext targetContext,
            Map<String, Object> map, AwrDataAdaptor awrDataAdaptor) throws Exception {

        // The debug flag has to go into the map before createQueryContext. Added after that point,
        // it would not reach the query bindings. The null check allows the config field to be
        // absent.
        if (awrViewerConfig != null && awrViewerConfig.isDebugOn()) {
            map.put(AwrQueryParam.DEBUG_MODE.getName(), 1);
        }
        SubmitQueryCtx queryContext = awrDataAdaptor.createQueryContext(targetContext, map);

        QueryStatusResult queryStatusResult = submitQuery(dbTargetCreds, targetContext, queryContext);
        return queryStatusResult;
    }

    /**
     * Runs the PL/SQL query template on a new target connection and reads its CLOB result.
     *
     * @param dbTargetCreds the target database creds
     * @param targetContext the target context
     * @param queryContext the query context
     * @return queryResult QueryStatusResult
     * @throws Exception
     */
    private QueryStatusResult submitQuery(Creds dbTargetCreds, TargetContext targetContext,
            SubmitQueryCtx queryContext) throws Exception {

        // Elapsed time is logged only when submitQuery finishes normally. On an exception the
        // finally block still closes resources, but no timing is logged.
        long startTime = System.nanoTime();

        QueryStatusResult queryStatus = null;
        QueryTemplate queryTemplate = null;
        EMConnection targetConn = null;
        ResultSet rs = null;
        CallableStatement cstmt = null;
        Clob clobResult = null;
        try {
            //get new instance of connection
            targetConn = PerfUtils.getConnection(dbTargetCreds);

            // check for diagnostic pack
            PerfUtils.isDiagnosticsPackAvailable(targetConn, targetContext.getTargetType());

            // check for db version to support awr viewer functionality
            boolean isAwrViewerSupported = targetConn.isVersionEqualOrHigher(AWR_VIEWER_SUPPORTED_DB_VERSION);
            // Older databases are rejected before any SQL runs. The log names the target and its
            // actual version.
            if(!isAwrViewerSupported){
                s_log.error(MessageFormat.format("[SPA [{0}]] report is not supported for database version {1}",
                        targetContext.getTargetGuid(), targetConn.getDBVersion()));
                throw new ConflictException("IncorrectState", PerfUtils.getMessageForKey("INVALID_ENDPOINT_FOR_DB_VERSION", AWR_VIEWER_SUPPORTED_DB_VERSION));
            }

            queryTemplate = queryContext.getQueryTemplate();
            // Only PL/SQL templates are accepted. The binding loop and the CLOB read below assume
            // a single callable block that returns a CLOB.
            if (!TemplateType.PLSQL.equals(queryTemplate.getTemplateType())) {
                String errorMsg = MessageFormat.format("Unexpected template type {0} ({1})",queryTemplate.getTemplateType(),queryTemplate.getTemplateId());
                s_log.error(MessageFormat.format("[AWRV [{0}]] {1} ",targetContext.getTargetGuid(), errorMsg));
                throw new QueryException(errorMsg);
            }
            String sql = queryTemplate.getTemplateText();

            cstmt = targetConn.prepareCall(sql);
            // Holds the zero-based index of the OUT binding. If the template has several OUT
            // bindings, the last one is read. If it has none, the value stays 0 and parameter 1 is
            // read.
            int idx = 0;
            List<QueryBindingDef> bindings = queryTemplate.getBindings();
            if (bindings != null) {
                // Bindings are set by position. JDBC parameters are 1-based, so binding i goes to
                // placeholder i + 1, and the list order must match the placeholder order in the
                // template text.
                for (int i = 0; i < bindings.size(); i++) {
                    QueryBindingDef bindingDef = bindings.get(i);
                    String name = bindingDef.getName();
                    // A binding with no valueFrom reads the parameter map under its own name.
                    String valueFrom = bindingDef.getValueFrom() != null ? bindingDef.getValueFrom() : name;
                    Object value = queryContext.getParamMap().get(valueFrom);
                    if (QueryBindingDef.BindMode.OUT.equals(bindingDef.getMode())) {
                        if (TemplateType.PLSQL.equals(queryTemplate.getTemplateType())) {
                            idx = i;  // save the index of clob result
                            // OUT bindings ignore the map value and are always registered as CLOB.
                            cstmt.registerOutParameter(i + 1, OracleTypes.CLOB);
                        }
                    } else {
                        // A missing map value falls back to the binding's default. Only when both
                        // are null is SQL NULL bound, typed by getJdbcDataType.
                        if (value == null) {
                            value = bindingDef.getDefaultValue();
                        }
                        if (value == null) {
                            cstmt.setNull(i + 1, getJdbcDataType(bindingDef.getDataType()));
                        } else {
                            if (QueryBindingDef.DataType.NUMBER.equals(bindingDef.getDataType())) {
                                // NUMBER values are parsed from their string form, so the Integer
                                // 10 and the String "10" both bind as 10.0. Text that does not
                                // parse throws NumberFormatException.
                                cstmt.setDouble(i + 1, Double.parseDouble(value.toString()));
                            } else {
                                // Every other data type, INTEGER included, is bound as a string.
                                // The value must therefore already be a String, or the cast throws
                                // ClassCastException.
                                cstmt.setString(i + 1, (String) value);
                            }
                        }
                    }
                }
            }

            cstmt.execute();
            // Read only after execute, from the position saved for the OUT binding.
            clobResult = cstmt.getClob(idx + 1);
            // A null CLOB gives a null result, while an empty CLOB gives "" through toString.
            String queryResult = (clobResult == null) ? null : toString(clobResult);
            queryStatus = createReportStatus(queryResult, targetContext, queryContext);
        } catch (SQLException | IOException e) {
            s_log.error(MessageFormat.format("[AWRV [{0}]] Unexpected exception executing query {1}, Error: {2}", targetContext.getTargetGuid(), ((queryTemplate != null) ? queryTemplate.getTemplateId(): "unknown"), e.getMessage()));
            // A SQLException with error code 20102 is rethrown unchanged, as is any IOException.
            // Every other SQLException is turned into an InvalidParameter error.
            if (e instanceof SQLException) {
                // SQL errors other than 20102 are reported as an invalid parameter with the first line of the message
                int errorCode = ((SQLException) e).getErrorCode();
                if (errorCode != 20102) {
                    String message = e.getMessage();
                    // Only the first line of the driver message is kept. For example, "line
                    // one\nline two" becomes "line one".
                    if (message.contains("\n")) {
                        message = message.substring(0, message.indexOf("\n"));
                    }
                    throw new oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException("InvalidParameter", message);
                }
            }
            throw (e);
        } finally {
            // Runs on both success and failure, so the CLOB, the statement and the connection are
            // released even when an exception is thrown above.
            close(dbTargetCreds, clobResult, cstmt, rs, targetConn);
        }
        if (s_log.isDebugEnabled()) {
            long endTime = System.nanoTime() - startTime;
            s_log.debug(MessageFormat.format("[PERF] [AWRV [{0}]] submitQuery, time(ms):{1}", targetContext.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime))));
        }
        return queryStatus;
    }

    /**
     * Get jdbc data types
     * @param dataType
     * @return the java.sql.Types value for the binding data type
     */
    private int getJdbcDataType(QueryBindingDef.DataType dataType) {
        // Used only to type SQL NULL binds. NUMBER maps to DOUBLE, matching the setDouble used for
        // non-null values.
        if (QueryBindingDef.DataType.VARCHAR2.equals(dataType)) {
            return Types.VARCHAR;
        } else if (QueryBindingDef.DataType.INTEGER.equals(dataType)) {
            return Types.INTEGER;
        } else if (QueryBindingDef.DataType.NUMBER.equals(dataType)) {
            return Types.DOUBLE;
        } else {
            // Any data type not listed above, including null, is typed as CLOB.
            return OracleTypes.CLOB;
        }
    }

    /**
     * Converts clob to string.
     *
     * @param clobResult the Clob result
     * @return string value
     */
    @SuppressWarnings("ucd")
	private String toString(Clob clobResult) throws SQLException, IOException {
        // Both a null CLOB and a zero-length CLOB give "" without opening a stream.
        if (clobResult == null || clobResult.length() == 0) {
            return "";
        }
        long startTime = System.nanoTime();
        String content = "";
        // try-with-resources closes the reader and its character stream even if reading fails. The
        // CLOB itself is freed later in close.
        try (BufferedReader reader = new BufferedReader(clobResult.getCharacterStream())) {
            content = readAllCharsOneByOne(reader);
        }
        if (s_log.isDebugEnabled()) {
            long endTime = System.nanoTime() - startTime;
            s_log.debug(MessageFormat.format("[PERF] [AWRV] conversion time(ms):{0}, character count:{1}", String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)), String.valueOf(content.length())));
        }

        return content;
    }

    /**
     * Read characters from buffered reader one by one until the end.
     *
     * @param reader BufferedReader for Clob.
     * @return content string value
     */
    private String readAllCharsOneByOne(BufferedReader reader) throws IOException {

        // Starts with room for 32000 chars. Longer reports grow the builder as needed.
        StringBuilder content = new StringBuilder(32000);
        int value;

        // read returns -1 only at the end of the stream. Any other value is a single UTF-16 char
        // in 0..65535, so the cast to char loses nothing.
        while ((value = reader.read()) != -1) {
            content.append((char) value);
        }
        return content.toString();
    }

    /**
     * Create query status result from text report.
     *
     * @param result the report data
     * @param targetContext the target context
     * @param queryContext the query context
     * @return QueryStatusResult with awr report
     */
    private QueryStatusResult createReportStatus(String result, TargetContext targetContext,
            SubmitQueryCtx queryContext) {
        // The end time is taken when the status is built, after the CLOB has been fully read. The
        // start time is the request time stored in the query context.
        return new QueryStatusResult.QueryStatusResultBuilder().targetId(targetContext.getTargetGuid())
                .queryType(queryContext.getQueryTemplate().getTemplateId()).queryStartTime(queryContext.getRequestTime()).queryEndTime(System.currentTimeMillis())
                .resultData(result).status(QueryStatusType.COMPLETED).build();
    }

    /**
     * Closes connection and releases any system resource immediately.
     */
    private void close(Creds dbTargetCreds, Clob clobResult, Statement stmt, ResultSet rs, EMConnection targetConn) {
        // free clob contents
        PerfUtils.freeClobResult(clobResult);

        // close statement and or resultset
        JDBCUtil.close(stmt, rs);

        // close the connection
        PerfUtils.closeConnection(targetConn, dbTargetCreds);
    }
}

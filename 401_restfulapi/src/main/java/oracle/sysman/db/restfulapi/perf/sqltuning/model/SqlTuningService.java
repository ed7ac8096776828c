/*
 * Creates SQL tuning tasks on a target database and returns them as SqlTuningTask objects.
 * createTask first opens a connection to check the user's advisor privileges and reject a
 * duplicate task name, then closes it. It then picks a create adaptor from the type of the source
 * details and lets it build a parameter map. submitQuery opens a second connection, binds that map
 * into the adaptor's PL/SQL template and reads the CLOB OUT parameter. The text is wrapped in a
 * COMPLETED QueryStatusResult for the adaptor to convert, and driver errors are mapped to conflict
 * or invalid-parameter exceptions.
 */
package oracle.sysman.db.restfulapi.perf.sqltuning.model;

import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import oracle.sysman.db.restfulapi.common.querytemplate.GroupQueryManager;
import oracle.sysman.db.restfulapi.common.querytemplate.QueryManagerFactory;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryBindingDef;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryStatusResult;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryStatusType;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryTemplate;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.SubmitQueryCtx;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.common.exception.ConflictException;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.db.restfulapi.perf.common.pojo.DbTargetAuth;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.spa.util.SPAUtils;
import oracle.sysman.db.restfulapi.perf.sqltuning.model.adaptor.SqlTuningAdaptorManager;
import oracle.sysman.db.restfulapi.perf.sqltuning.model.adaptor.SqlTuningCreateAdaptor;
import oracle.sysman.db.restfulapi.perf.sqltuning.model.adaptor.SqlTuningDataAdaptor;
import oracle.sysman.db.restfulapi.perf.sqltuning.model.pojo.SqlTuningQueryType;
import oracle.sysman.db.restfulapi.perf.sqltuning.pojo.AwrSourceDetails;
import oracle.sysman.db.restfulapi.perf.sqltuning.pojo.CreateSqlTuningTaskDetails;
import oracle.sysman.db.restfulapi.perf.sqltuning.pojo.SourceDetails;
import oracle.sysman.db.restfulapi.perf.sqltuning.pojo.SqlTuningTask;
import oracle.sysman.db.rsc.inst.AwrMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class SqlTuningService {
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(SqlTuningService.class);

    /**
     * Static initializers run in textual order, so s_log must stay declared above this line: the
     * constructor's registration catch block logs through it.
     */
    private static final SqlTuningService singletonInstance = new SqlTuningService();
    private QueryManagerFactory queryManagerFactory = QueryManagerFactory.getInstance();
    private SqlTuningAdaptorManager adaptorManager = new SqlTuningAdaptorManager(this.queryManagerFactory);

    private static final String JSON_FILEPATH = "oracle/sysman/db/restfulapi/perf/sqltuning/model/querytemplate/SqlTuningQueryTemplates.json";

    /**
     * Compared against SQLException.getErrorCode() in submitQuery: 13607 becomes a
     * ConflictException and 27452 an invalid-task-name IllegalArgumentException.
     */
    private static final int ORA_13607 = 13607;
    private static final int ORA_27452 = 27452;

    private SqlTuningService() {
        registerQueryTemplates();
    }

    public static SqlTuningService getInstance() {
        return singletonInstance;
    }

    /**
     * The duplicate-name check uses its own connection, which the finally block closes before
     * submitQuery opens another one, so the two connections never overlap.
     */
    public SqlTuningTask createTask(DbTargetAuth.Creds dbTargetCreds, TargetContext targetContext,
            CreateSqlTuningTaskDetails createTaskDetails) throws Exception {
        EMConnection targetConn = null;
        try {
            // Check for existing task name
            targetConn = PerfUtils.getConnection(dbTargetCreds);
            // Validate user is authorized to create/edit/drop tasks
            PerfUtils.validateHasBasicAdvisorPrivs(targetConn);
            String currentUser = targetConn.getUserName();
            String taskName = createTaskDetails.getName();

            // The lookup is scoped to the connected user, so the same task name under another
            // schema does not count as a duplicate.
            boolean isTaskPresent = SPAUtils.isTaskPresent(targetConn, currentUser, taskName);
            if (isTaskPresent) {
                s_log.error(MessageFormat.format("[SQLTUNING [{0}]] Task {1}.{2} already exists", targetContext.getTargetGuid(),
                        currentUser, taskName));
                // Throw exception indicating task already exists by the same name
                throw new ConflictException("NotAuthorizedOrResourceAlreadyExists", PerfUtils.getMessageForKey("CANNOT_CREATE_TASK"));
            }

        } finally {
            close(dbTargetCreds, targetConn);
        }

        // Determine which adaptor to create based on the source details
        SqlTuningQueryType queryType = null;
        // Only AwrSourceDetails selects a query type here; any other SourceDetails subtype leaves
        // queryType null when it reaches getDataAdaptor.
        SourceDetails sourceDetails = createTaskDetails.getSourceDetails();
        // Find class of Source Details object to determine which query type
        // to use
        if (sourceDetails instanceof AwrSourceDetails) {
            queryType = SqlTuningQueryType.SQL_TUNING_TASK_CREATE_SOURCE_AWR;
        }

        // The cast is needed because createQueryParamMap and convertQueryResult are called on the
        // create adaptor, while retrieveDbQueryResult only needs the base SqlTuningDataAdaptor.
        SqlTuningCreateAdaptor adaptor = (SqlTuningCreateAdaptor) this.adaptorManager.getDataAdaptor(queryType);
        // Create the bindings based on the incoming settings specified in the
        // create task details
        Map<String, Object> paramMap = adaptor.createQueryParamMap(createTaskDetails);

        QueryStatusResult queryStatusResult = retrieveDbQueryResult(dbTargetCreds, targetContext, paramMap, adaptor);
        // Construct result
        return adaptor.convertQueryResult(targetContext, queryStatusResult);
    }

    /**
     * Registers the "sqltuning" group only when the factory has none, so a second construction
     * does not register it again. Any failure is logged rather than thrown, so the singleton is
     * still built and later template lookups surface the problem.
     */
    private void registerQueryTemplates() {
        try {
            GroupQueryManager templateManager = this.queryManagerFactory
                    .getQueryTemplateManager("sqltuning");
            if (templateManager == null) {
                // register query group with standard templates
                this.queryManagerFactory.registerQueryGroup("sqltuning", JSON_FILEPATH);
            }
        } catch (Exception e) {
            s_log.error("[SQLTUNING] Unexpected exception registering sql tuning query templates: " + e.getMessage());
        }
    }

    /**
     * The adaptor pairs the parameter map with its query template in a SubmitQueryCtx, and
     * submitQuery executes that context.
     */
    private QueryStatusResult retrieveDbQueryResult(DbTargetAuth.Creds dbTargetCreds, TargetContext targetContext, Map<String, Object> paramMap,
            SqlTuningDataAdaptor dataAdaptor) throws Exception {
        SubmitQueryCtx queryContext = dataAdaptor.createQueryContext(targetContext, paramMap);

        QueryStatusResult queryStatusResult = submitQuery(dbTargetCreds, targetContext, queryContext);
        return queryStatusResult;
    }

    /**
     * Runs the context's PL/SQL template as a callable statement. Each template binding i maps to
     * JDBC position i + 1, and the result is read from the OUT CLOB position recorded in idx.
     */
    private QueryStatusResult submitQuery(DbTargetAuth.Creds dbTargetCreds, TargetContext targetContext, SubmitQueryCtx queryContext)
            throws Exception {

        long startTime = System.nanoTime();
        QueryStatusResult queryStatusResult = null;
        QueryTemplate queryTemplate = null;
        EMConnection targetConn = null;
        ResultSet rs = null;
        CallableStatement cstmt = null;
        Clob clobResult = null;
        try {
            targetConn = PerfUtils.getConnection(dbTargetCreds);
            PerfUtils.isTuningPackAvailable(targetConn, targetContext.getTargetType());
            queryTemplate = queryContext.getQueryTemplate();
            // Only PL/SQL templates are accepted, because the result can only be read back through
            // a registered OUT CLOB parameter.
            if (!QueryTemplate.TemplateType.PLSQL.equals(queryTemplate.getTemplateType())) {
                String errorMsg = MessageFormat.format("Unexpected template type {0} ({1})", queryTemplate.getTemplateType(),
                        queryTemplate.getTemplateId());
                s_log.error(MessageFormat.format("[SQLTUNING [{0}]] {1} ", targetContext.getTargetGuid(), errorMsg));
                throw new QueryException(errorMsg);
            }

            String sql = queryTemplate.getTemplateText();
            cstmt = targetConn.prepareCall(sql);

            // idx keeps the position of the last OUT binding seen. With no OUT binding it stays 0,
            // and position 1 is read after execution.
            int idx = 0;
            List<QueryBindingDef> bindings = queryTemplate.getBindings();
            if (bindings != null) {
                for (int i = 0; i < bindings.size(); i++) {
                    QueryBindingDef bindingDef = bindings.get(i);
                    String name = bindingDef.getName();
                    // valueFrom lets a binding read a differently named parameter. For example, a
                    // binding named "task_name" with no valueFrom reads paramMap.get("task_name").
                    String valueFrom = bindingDef.getValueFrom() != null ? bindingDef.getValueFrom() : name;
                    Object value = queryContext.getParamMap().get(valueFrom);
                    if (QueryBindingDef.BindMode.OUT.equals(bindingDef.getMode())) {
                        // direction is out
                        if (QueryTemplate.TemplateType.PLSQL.equals(queryTemplate.getTemplateType())) {
                            idx = i;
                            // continue skips the IN-value code below, so nothing is set on an OUT
                            // position.
                            cstmt.registerOutParameter(i + 1, java.sql.Types.CLOB);
                            continue;
                        }
                    } else {
                        // direction is in; fall back to the default value in the
                        // binding def if no value from paramMap
                        if (value == null) {
                            // A value missing from the parameter map falls back to the binding's
                            // declared default.
                            value = bindingDef.getDefaultValue();
                        }

                        if (value == null) {
                            // When both the map value and the default are null, SQL NULL is bound
                            // with the type from getJdbcDataType.
                            cstmt.setNull(i + 1, getJdbcDataType(bindingDef.getDataType()));
                        } else {
                            if (QueryBindingDef.DataType.NUMBER.equals(bindingDef.getDataType())) {
                                // NUMBER values go through toString, so Integer 5 and "5" both
                                // bind as 5.0. A non-numeric string throws NumberFormatException,
                                // which the catch below does not intercept; every other type must
                                // already be a String or the cast fails.
                                cstmt.setDouble(i + 1, Double.parseDouble(value.toString()));
                            } else {
                                cstmt.setString(i + 1, (String) value);
                            }
                        }
                    }

                }
            }

            cstmt.execute();
            clobResult = cstmt.getClob(idx + 1);
            // A null CLOB gives a result with null resultData instead of failing.
            String queryResult = clobResult == null ? null : PerfUtils.clobToString(clobResult);
            queryStatusResult = createQueryStatusResult(queryResult, targetContext, queryContext);
        } catch (SQLException | IOException e) {
            s_log.error(MessageFormat.format("[SQLTUNING [{0}]] Unexpected exception executing query {1}, Error: {2}",
                    targetContext.getTargetGuid(), queryTemplate != null ? queryTemplate.getTemplateId() : "unknown",
                    e.getMessage()));
            // Error mapping: 13607 becomes a conflict, 27452 an invalid task name from the AwrMsg
            // bundle, and any other code except 20102 an invalid-parameter error. Code 20102 and
            // any IOException are rethrown unchanged below.
            if (e instanceof SQLException) {
                // Check for 13607 indicating a conflict indicating task with
                // the name already exists for the user.
                // Error Code 13607 corresponds to ORA-13607
                int errorCode = ((SQLException) e).getErrorCode();
                if (errorCode == ORA_13607) {
                    throw new ConflictException("NotAuthorizedOrResourceAlreadyExists",
                            PerfUtils.getMessageForKey("CANNOT_CREATE_TASK"));                    
                } else if (errorCode == ORA_27452) {
                    throw new oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException("InvalidParameter",
                            PerfUtils.getMessageForKeyFromRb(AwrMsg.class.getName(), "INVALID_TASK_NAME"));
                } else if (errorCode != 20102) {
                    String message = e.getMessage();
                    // A multi-line driver message is cut at the first newline, so only its first
                    // line reaches the caller.
                    if (message.contains("\n")){
                        message = message.substring(0,message.indexOf("\n"));
                    }
                    throw new oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException("InvalidParameter",
                    		message);
                }
            }
            throw e;
        } finally {
            // Frees the CLOB before closing the statement and connection that produced it. rs is
            // never assigned here, so it is always null.
            close(dbTargetCreds, clobResult, cstmt, rs, targetConn);
        }

        // The timing is only logged on success; an exception leaves the method before reaching
        // this block.
        if (s_log.isDebugEnabled()) {
            long endTime = System.nanoTime() - startTime;
            s_log.debug(MessageFormat.format("[PERF] [SQLTUNING [{0}]] submitQuery, time(ms):{1}", targetContext.getTargetGuid(),
                    String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime))));
        }

        return queryStatusResult;
    }

    /**
     * Gives the SQL type used for NULL binds. VARCHAR2, INTEGER and NUMBER map directly, and
     * anything else, including a null data type, falls back to CLOB.
     */
    private int getJdbcDataType(QueryBindingDef.DataType dataType) {
        if (QueryBindingDef.DataType.VARCHAR2.equals(dataType)) {
            return java.sql.Types.VARCHAR;
        } else if (QueryBindingDef.DataType.INTEGER.equals(dataType)) {
            return java.sql.Types.INTEGER;
        } else if (QueryBindingDef.DataType.NUMBER.equals(dataType)) {
            return java.sql.Types.DOUBLE;
        }
        return java.sql.Types.CLOB;
    }

    /**
     * The start time comes from the context's request time and the end time is the current time,
     * so the span also covers adaptor work done before submitQuery.
     */
    private QueryStatusResult createQueryStatusResult(String result, TargetContext targetContext, SubmitQueryCtx queryContext) {
        return new QueryStatusResult.QueryStatusResultBuilder().targetId(targetContext.getTargetGuid())
                .queryType(queryContext.getQueryTemplate().getTemplateId()).queryStartTime(queryContext.getRequestTime())
                .queryEndTime(System.currentTimeMillis()).resultData(result).status(QueryStatusType.COMPLETED).build();
    }

    private void close(DbTargetAuth.Creds dbTargetCreds, EMConnection targetConn) {
        PerfUtils.closeConnection(targetConn, dbTargetCreds);
    }

    /**
     * Order matters: the CLOB is freed, then the statement is closed, then the connection is
     * released.
     */
    private void close(DbTargetAuth.Creds dbTargetCreds, Clob clobResult, Statement stmt, ResultSet rs, EMConnection targetConn) {
        PerfUtils.freeClobResult(clobResult);
        JDBCUtil.close(stmt, rs);
        PerfUtils.closeConnection(targetConn, dbTargetCreds);
    }

}

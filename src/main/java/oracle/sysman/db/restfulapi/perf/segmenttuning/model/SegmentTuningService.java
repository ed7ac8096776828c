/*
 * Creates segment tuning tasks on a target database by running a PL/SQL query template and turning
 * its CLOB output into a task. The single instance is built when the class loads, and its
 * constructor registers the "segmenttuning" query group with the shared QueryManagerFactory if it
 * is not already there. createTask opens one connection to check advisor privileges and that the
 * current user has no task with that name, then closes it. It then gets the create adaptor to
 * build a parameter map and query context. submitQuery opens a second connection, binds the
 * template parameters, executes, and wraps the OUT CLOB in a COMPLETED QueryStatusResult, mapping
 * selected SQL error codes to conflict or invalid-parameter exceptions.
 */
package oracle.sysman.db.restfulapi.perf.segmenttuning.model;

import java.io.IOException;
import java.io.Reader;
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
import oracle.sysman.db.restfulapi.perf.common.pojo.DbTargetAuth.Creds;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.segmenttuning.model.adaptor.SegmentTuningAdaptorManager;
import oracle.sysman.db.restfulapi.perf.segmenttuning.model.adaptor.SegmentTuningCreateAdaptor;
import oracle.sysman.db.restfulapi.perf.segmenttuning.model.adaptor.SegmentTuningDataAdaptor;
import oracle.sysman.db.restfulapi.perf.segmenttuning.model.pojo.SegmentTuningQueryType;
import oracle.sysman.db.restfulapi.perf.segmenttuning.pojo.CreateSegmentTuningTaskDetails;
import oracle.sysman.db.restfulapi.perf.segmenttuning.pojo.SegmentTuningTask;
import oracle.sysman.db.restfulapi.perf.spa.util.SPAUtils;
import oracle.sysman.db.rsc.inst.AwrMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.io.IOUtils;

public class SegmentTuningService {
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(SegmentTuningService.class);
    /**
     * Built eagerly, so template registration happens once at class initialization rather than on
     * the first request.
     */
    private static final SegmentTuningService singletonInstance = new SegmentTuningService();
    private QueryManagerFactory queryManagerFactory = QueryManagerFactory.getInstance();
    /**
     * Shares the same factory, so adaptors see the templates registered by this service.
     */
    private SegmentTuningAdaptorManager adaptorManager = new SegmentTuningAdaptorManager(queryManagerFactory);
    private static final String JSON_FILEPATH =
        "oracle/sysman/db/restfulapi/perf/segmenttuning/model/querytemplate/SegmentTuningQueryTemplates.json";
    /**
     * Error codes that submitQuery maps to specific exceptions: 13607 to a conflict, 27452 to an
     * invalid task name.
     */
    private static final int ORA_13607 = 13607;
    private static final int ORA_27452 = 27452;

    private SegmentTuningService() {
        registerQueryTemplates();
    }

    public static SegmentTuningService getInstance() {
        return singletonInstance;
    }

    /**
     * The duplicate check and the creation use separate connections; a conflict reported by the
     * database during creation (code 13607) yields the same ConflictException as the check.
     */
    public SegmentTuningTask createTask(Creds dbTargetCreds, TargetContext targetContext, CreateSegmentTuningTaskDetails createTaskDetails)
        throws Exception {
        EMConnection targetConn = null;
        try {
            targetConn = PerfUtils.getConnection(dbTargetCreds);
            PerfUtils.validateHasBasicAdvisorPrivs(targetConn);
            String currentUser = targetConn.getUserName();
            String taskName = createTaskDetails.getName();
            // The lookup is scoped to the connecting user, so the same task name under another
            // user does not conflict.
            boolean isTaskPresent = SPAUtils.isTaskPresent(targetConn, currentUser, taskName);
            if (isTaskPresent) {
                s_log.error(MessageFormat.format("[SEGMENTTUNING [{0}]] Task {1}.{2} already exists", targetContext.getTargetGuid(),
                                                 currentUser, taskName));
                throw new ConflictException("NotAuthorizedOrResourceAlreadyExists", PerfUtils.getMessageForKey("CANNOT_CREATE_TASK"));
            }
        } finally {
            // Runs even when the conflict is thrown, so this first connection never stays open
            // into the query phase.
            close(dbTargetCreds, targetConn);
        }

        //Submit the query and wait for the result
        SegmentTuningQueryType queryType = SegmentTuningQueryType.SEGMENT_TUNING_TASK_CREATE;
        // Relies on the adaptor manager returning a SegmentTuningCreateAdaptor for this query
        // type; any other adaptor would fail the cast.
        SegmentTuningCreateAdaptor adaptor = (SegmentTuningCreateAdaptor)adaptorManager.getDataAdaptor(queryType);
        Map<String, Object> paramMap = adaptor.createQueryParamMap(createTaskDetails);
        QueryStatusResult queryStatusResult = retrieveDbQueryResult(dbTargetCreds, targetContext, paramMap, adaptor);

        return adaptor.convertQueryResult(targetContext, queryStatusResult);
    }

    /**
     * Registers the group only when the factory has no manager for it, so repeated calls do not
     * reload the file. Failures are logged and swallowed, so the service still constructs and
     * later lookups of the templates are what fail.
     */
    private void registerQueryTemplates() {
        try {
            //Load the template json file and register with the queryManager
            GroupQueryManager templateManager = queryManagerFactory.getQueryTemplateManager("segmenttuning");
            if (templateManager == null) {
                queryManagerFactory.registerQueryGroup("segmenttuning", JSON_FILEPATH);
            }
        } catch (Exception e) {
            s_log.error("[SEGMENTTUNING] Unexpected exception registering segment tuning query templates: " + e.getMessage());
        }
    }

    /**
     * The adaptor turns the parameter map into a query context, which includes the template and
     * the request time, and the context is then executed synchronously.
     */
    private QueryStatusResult retrieveDbQueryResult(Creds dbTargetCreds, TargetContext targetContext, Map<String, Object> paramMap,
                                                    SegmentTuningDataAdaptor dataAdaptor) throws Exception {
        //get the query context
        SubmitQueryCtx queryContext = dataAdaptor.createQueryContext(targetContext, paramMap);
        //submit the query
        QueryStatusResult queryStatusResult = submitQuery(dbTargetCreds, targetContext, queryContext);
        return queryStatusResult;
    }

    private QueryStatusResult submitQuery(Creds dbTargetCreds, TargetContext targetContext, SubmitQueryCtx queryContext) throws Exception {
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
            // Only PL/SQL templates are run here; any other type is rejected before a statement is
            // prepared.
            if (!QueryTemplate.TemplateType.PLSQL.equals(queryTemplate.getTemplateType())) {
                String errorMsg = MessageFormat.format("Unexpected template type {0} ({1})", queryTemplate.getTemplateType(),
                                                       queryTemplate.getTemplateId());
                s_log.error(MessageFormat.format("[SEGMENTTUNING [{0}]] {1} ", targetContext.getTargetGuid(), errorMsg));
                throw new QueryException(errorMsg);
            }

            String sql = queryTemplate.getTemplateText();
            cstmt = targetConn.prepareCall(sql);
            //set bindings
            int idx = 0;
            List<QueryBindingDef> bindings = queryTemplate.getBindings();
            if (bindings != null) {
                for (int i = 0; i < bindings.size(); i++) {
                    QueryBindingDef bindingDef = bindings.get(i);
                    String name = bindingDef.getName();
                    // valueFrom lets a binding take its value from a differently named key in the
                    // parameter map; without it, the binding name is the key.
                    String valueFrom = bindingDef.getValueFrom() != null ? bindingDef.getValueFrom() : name;
                    Object value = queryContext.getParamMap().get(valueFrom);
                    if (QueryBindingDef.BindMode.OUT.equals(bindingDef.getMode())) {
                        //for pl/sql template only one out bind value is supported
                        if (QueryTemplate.TemplateType.PLSQL.equals(queryTemplate.getTemplateType())) {
                            // Each OUT binding overwrites idx, so only the last one's position is
                            // kept.
                            idx = i;
                            cstmt.registerOutParameter(i + 1, Types.CLOB);
                        }
                    } else {
                        //This is in bind, set the bind values
                        if (value == null) {
                            // A missing parameter falls back to the template default, and only if
                            // both are null is SQL NULL bound.
                            value = bindingDef.getDefaultValue();
                        }
                        if (value == null) { //set null
                            // setNull needs a JDBC type, which is derived from the binding's
                            // declared data type.
                            cstmt.setNull(i + 1, getJdbcDataType(bindingDef.getDataType()));
                        } else if (QueryBindingDef.DataType.NUMBER.equals(bindingDef.getDataType())) {
                            // Any value is first turned to text, so "30" or the Integer 30 both
                            // bind as 30.0; non-numeric text throws NumberFormatException, which
                            // is outside the catch below.
                            cstmt.setDouble(i + 1, Double.parseDouble(value.toString()));
                        } else {
                            // Non-NUMBER values must already be Strings, or the cast fails.
                            cstmt.setString(i + 1, (String)value);
                        }
                    }
                }
            }
            cstmt.execute();
            //get the clob result
            clobResult = cstmt.getClob(idx + 1);
            // A null CLOB yields null result data rather than an empty string.
            String queryResult = clobResult == null ? null : toString(clobResult);
            queryStatusResult = createQueryStatusResult(queryResult, targetContext, queryContext);
        } catch (SQLException | IOException e) {
            s_log.error(MessageFormat
                .format("[SEGMENTTUNING [{0}]] Unexpected exception executing query {1}, Error: {2}", targetContext.getTargetGuid(),
                        queryTemplate != null ? queryTemplate.getTemplateId() : "unknown", e.getMessage()));
            // Only SQLExceptions are mapped; an IOException from reading the CLOB is rethrown
            // unchanged.
            if (e instanceof SQLException) {
                int errorCode = ((SQLException)e).getErrorCode();
                if (errorCode == ORA_13607) {
                    throw new ConflictException("NotAuthorizedOrResourceAlreadyExists",
                                                PerfUtils.getMessageForKey("CANNOT_CREATE_TASK"));
                } else if (errorCode == ORA_27452) {
                    throw new oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException("InvalidParameter",
                                                       PerfUtils.getMessageForKeyFromRb(AwrMsg.class.getName(), "INVALID_TASK_NAME"));
                } else if (errorCode == 20102) {
                    //fall through
                } else {
                    String message = e.getMessage();
                    // Only the first line of a multi-line message is returned, so "A\nB" becomes
                    // "A".
                    if (message.contains("\n")) {
                        message = message.substring(0, message.indexOf("\n"));
                    }
                    throw new oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException("InvalidParameter", message);
                }
            }
            throw e;
        } finally {
            // Frees the CLOB, then closes the statement and result set, then the connection,
            // whether or not execution succeeded.
            close(dbTargetCreds, clobResult, cstmt, rs, targetConn);
        }
        // Timing is logged only on success and only when debug logging is on; a thrown exception
        // skips it.
        if (s_log.isDebugEnabled()) {
            long endTime = System.nanoTime() - startTime;
            s_log.debug(MessageFormat.format("[PERF] [SEGMENTTUNING [{0}]] submitQuery, time(ms):{1}", targetContext.getTargetGuid(),
                                             String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime))));
        }
        return queryStatusResult;
    }

    /**
     * VARCHAR2, INTEGER and NUMBER map to their JDBC types; any other type, including null, maps
     * to CLOB.
     */
    private int getJdbcDataType(QueryBindingDef.DataType dataType) {
        if (QueryBindingDef.DataType.VARCHAR2.equals(dataType)) {
            return Types.VARCHAR;
        } else if (QueryBindingDef.DataType.INTEGER.equals(dataType)) {
            return Types.INTEGER;
        } else if (QueryBindingDef.DataType.NUMBER.equals(dataType)) {
            return Types.DOUBLE;
        }
        return Types.CLOB;
    }

    private String toString(Clob clobResult) throws SQLException, IOException {
        // stream out the clob
        Reader in = clobResult.getCharacterStream();
        // The character stream is read as-is, so no byte decoding is involved.
        return IOUtils.toString(in);
    }

    private QueryStatusResult createQueryStatusResult(String result, TargetContext targetContext, SubmitQueryCtx queryContext) {
        // The start time comes from the query context's request time and the end time is taken
        // now, so the span covers context creation through CLOB reading.
        return new QueryStatusResult.QueryStatusResultBuilder().targetId(targetContext.getTargetGuid())
                                                               .queryType(queryContext.getQueryTemplate().getTemplateId())
                                                               .queryStartTime(queryContext.getRequestTime())
                                                               .queryEndTime(System.currentTimeMillis()).resultData(result)
                                                               .status(QueryStatusType.COMPLETED).build();
    }

    private void close(Creds dbTargetCreds, EMConnection targetConn) {
        PerfUtils.closeConnection(targetConn, dbTargetCreds);
    }

    /**
     * Order matters: the CLOB is freed and the statement closed before the connection is released.
     */
    private void close(Creds dbTargetCreds, Clob clobResult, Statement stmt, ResultSet rs, EMConnection targetConn) {
        PerfUtils.freeClobResult(clobResult);
        JDBCUtil.close(stmt, rs);
        PerfUtils.closeConnection(targetConn, dbTargetCreds);
    }
}

/*
 * Builds the query parameters for creating an AWR-sourced SQL tuning task and reads the created
 * task back from the query result. createQueryParamMap turns the request details into template
 * parameters, the base class's createQueryContext submits them, and convertQueryResult maps the
 * first result row to a SqlTuningTask.
 */
package oracle.sysman.db.restfulapi.perf.sqltuning.model.adaptor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.common.querytemplate.GroupQueryManager;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryStatusResult;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.db.restfulapi.perf.common.pojo.QueryDataset;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.sqltuning.model.pojo.SqlTuningQueryParam;
import oracle.sysman.db.restfulapi.perf.sqltuning.model.pojo.SqlTuningQueryType;
import oracle.sysman.db.restfulapi.perf.sqltuning.pojo.AwrSourceDetails;
import oracle.sysman.db.restfulapi.perf.sqltuning.pojo.CreateSqlTuningTaskDetails;
import oracle.sysman.db.restfulapi.perf.sqltuning.pojo.SourceDetails;
import oracle.sysman.db.restfulapi.perf.sqltuning.pojo.SqlTuningTask;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * A data converter that converts a QueryStatusResult to the target SqlTuningTask pojo and provide convert conversion helper
 * methods.
 *
 */
public class SqlTuningCreateAdaptor extends BaseSqlTuningDataAdaptor<SqlTuningTask, String> {
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(SqlTuningCreateAdaptor.class);

    public SqlTuningCreateAdaptor(GroupQueryManager templateManager, SqlTuningQueryType queryType) {
        super(templateManager, queryType);
    }

    @Override
    public String convertRow(final List<Object> row) {
        // A row reduces to the string in its first column.
        return getString(row, 0);
    }

    @Override
    public SqlTuningTask convertQueryResult(final TargetContext targetContext, final QueryStatusResult queryStatusResult) throws QueryException {
        // First rowset is the result
        QueryDataset dataset = getFirstDataset(targetContext, queryStatusResult);
        List<Object> row = getFirstRow(dataset);
        // An empty result yields null rather than an exception.
        if (row == null) {
            return null;
        }

        // The task definition is the first element
        int idx = 0;
        // Columns are read in a fixed order (0 id, 1 name, 2 description), and idx++ steps through
        // them.
        Integer taskId = getInteger(row, idx++);
        String taskName = getString(row, idx++);
        String taskDescription = getString(row, idx++);
        SqlTuningTask task =
        	SqlTuningTask.builder()
              .id(taskId)
              .name(taskName)
              .description(taskDescription)
              .build();
        return task;
    }

    public Map<String, Object> createQueryParamMap(CreateSqlTuningTaskDetails createTaskDetails) {
    	String taskName = createTaskDetails.getName();
        // Null-valued entries made here, such as an absent total time limit or absent snapshot
        // ids, are later removed by convertedMap before the template sees them.
        Map<String, Object> map = new HashMap<>();
        map.put(SqlTuningQueryParam.TASK_NAME.getName(), taskName);
        // The description is passed through PerfUtils.shorten with a 256 bound before it becomes a
        // parameter.
        map.put(SqlTuningQueryParam.TASK_DESCRIPTION.getName(), PerfUtils.shorten(createTaskDetails.getDescription(), 256, true));

        // put scope as COMPREHENSIVE if not specified in REST request
        map.put(SqlTuningQueryParam.SCOPE.getName(), (createTaskDetails.getScope() != null) ? createTaskDetails.getScope().getValue() : CreateSqlTuningTaskDetails.Scope.COMPREHENSIVE.getValue());
        // convert total time limit from min to secs
        map.put(SqlTuningQueryParam.TOTAL_TIME_LIMIT.getName(), (createTaskDetails.getTotalTimeLimitInMinutes() != null) ? createTaskDetails.getTotalTimeLimitInMinutes() * 60 : null);
        // Minutes become seconds, so 10 minutes gives 600; when no statement limit is given, the
        // default is 300 seconds, that is, five minutes.
        map.put(SqlTuningQueryParam.PER_SQL_LIMIT.getName(), (createTaskDetails.getStatementTimeLimitInMinutes() != null) ? createTaskDetails.getStatementTimeLimitInMinutes() * 60 : 300);
        SourceDetails sourceDetails = createTaskDetails.getSourceDetails();
        // Only an AWR source adds the SQL id and snapshot bounds; any other source type leaves
        // these keys out.
        if (sourceDetails instanceof AwrSourceDetails) {
        	AwrSourceDetails awrSourceDetails = (AwrSourceDetails) sourceDetails;
			map.put(SqlTuningQueryParam.SQL_ID.getName(), awrSourceDetails.getSqlId());
			map.put(SqlTuningQueryParam.BEGIN_SNAPSHOT_ID.getName(), awrSourceDetails.getBeginSnapIdGreaterThan());
			map.put(SqlTuningQueryParam.END_SNAPSHOT_ID.getName(), awrSourceDetails.getEndSnapIdLessThanOrEqualTo());
		}
        
        // unique job name derived from the task name and the current time
        String uniqueName = PerfUtils.generateUniqueNameAppendingCurrentTime(taskName, 30);
        // Because the current time is appended, two calls with the same task name at different
        // times get different job names.
        map.put(SqlTuningQueryParam.JOB_NAME.getName(), uniqueName);
        
        return map;
    }
    
}

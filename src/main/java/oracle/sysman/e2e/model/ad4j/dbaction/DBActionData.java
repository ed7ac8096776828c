/*
 * Totals the database time of JVM thread samples per db_action, using the same flow as the
 * per-database report. The base class expands DATA_QRY with its time range, filters, sort and row
 * limit, collecting bind values as it goes, and DbDAL runs the finished SQL. The inner query
 * groups each action by SQL execution start; the outer query sums jvmTime and sql_count over those
 * groups. It also takes the largest and the rounded average of their maximum elapsed durations.
 */
package oracle.sysman.e2e.model.ad4j.dbaction;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.e2e.ad4j.model.filter.FieldMetadata;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.base.SortParams;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.ui.MonitorRecent;

/**
 * Reports database time grouped by db_action. Rows with a null action are dropped in the inner
 * query.
 */
public class DBActionData extends Base {
	// Query template; the _INSERT_..._ and %..% tokens are filled in by the base class
	private static final String DATA_QRY = "_INSERT_ROWS_TO_FETCH_START_ select db_action, sum(jvmTime) jvmTime,"
			+ "sum(sql_count) sql_count, round(avg(max_duraton)) avg_duration, max(max_duraton) max_duraton from (  select db_action, "
			+ "\n"
			+ "_INSERT_ROW_COUNT_, "
			+ " nvl( count(distinct(concat(sql_id, sql_exec_start))) , 0 ) as sql_count "
			+ "\n"
			+ " , round(nvl(avg(sql_elapsed_duration),0)) as avg_duration "
			+ "\n"
			+ ", "
			+ " round(nvl(max(sql_elapsed_duration),0)) as max_duraton "
			+ "\n"
			+ "  from  "
			+ "_INSERT_JAM_THREAD_SUMMARY_TABLE_HERE_ "
			+ " n where "
			+ "_INSERT_SAMPLE_TIME_COLUMN_HERE_"
			+ " between ? and ?"
			+ "\n"
			+ "_INSERT_POLL_PREDICATE_HERE_"
			+ " "
			+ "%_ADD_CRITERIA_SQL_%"
			+ " "
			+ "_INSERT_JVMD_IDs_OR_TRACE_ID_HERE_ _INSERT_MONITOR_RECENT_FILTERS_HERE_ "
			+ " and db_action IS NOT NULL "
			+ "\n"
			+ " group by db_action, sql_exec_start) group by db_action "
			+ "_INSERT_SORT_PARAMS_"
			+ "_INSERT_ROWS_TO_FETCH_END_";

	public DBActionData(MonitorRecent repoData) {
		super(repoData);
	}

	@Override
	public List getData(Connection conn, Object... params) throws Exception {
		StringBuilder querySB = new StringBuilder();
		// An unset sort becomes jvmTime descending, so the busiest actions are listed first; the
		// assignment stays on the instance for later calls.
		if (sortParams == null) {
			sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);
		}

		// The bind values come only from getSqlAndBindvars, in placeholder order, including the
		// two values for the sample-time range.
		List bindVals = new ArrayList();
		querySB.append(getSqlAndBindvars(conn, bindVals));

		return DbDAL.executeQuery(conn, querySB.toString(), bindVals.toArray());
	}

	@Override
	protected FieldMetadata getFieldMetadataForModel() {
		return FieldMetadata.DB_ACTION;
	}

	/**
	 * Each summary level gets the identical template, so this report is always grouped by
	 * db_action.
	 */
	@Override
	public String getSummary0Query() {
		return DATA_QRY;
	}

	@Override
	public String getSummary1Query() {
		return DATA_QRY;
	}

	@Override
	public String getSummary2Query() {
		return DATA_QRY;
	}

}

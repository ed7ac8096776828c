/*
 * Reports database SQL activity per database name and wait state from thread-summary samples
 * within the time window bound to the two ? markers. getData sets a default sort, gets the SQL
 * text and its bind values from the inherited getSqlAndBindvars, and runs them through DbDAL. All
 * three summary getters return the same template, so the summary level does not change the SQL.
 */
package oracle.sysman.e2e.model.ad4j.dbevent;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.e2e.ad4j.model.filter.FieldMetadata;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.base.SortParams;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.ui.MonitorRecent;

public class DBEventData extends Base {
	// Query template; the _INSERT_..._ and %..% tokens are filled in by the base class
	private static final String DATA_QRY = "_INSERT_ROWS_TO_FETCH_START_ select db_wait_state, dbname, sum(jvmTime) jvmTime,sum(sql_count) sql_count, round(avg(max_duraton)) avg_duration, "
			+ " max(max_duraton) max_duraton from( select db_wait_state, dbname,  "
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
			+ " and "
			+ " _ADD_DB_WAIT_STATE_CRITERIA_ "
			+ " "
			+ "%_ADD_CRITERIA_SQL_%"
			+ " "
			+ "_INSERT_JVMD_IDs_OR_TRACE_ID_HERE_ _INSERT_MONITOR_RECENT_FILTERS_HERE_ "
			+ " and db_wait_state IS NOT NULL "
			+ "\n"
			+ " group by dbname, db_wait_state, sql_exec_start ) group by dbname,  db_wait_state "
			+ "_INSERT_SORT_PARAMS_" + "_INSERT_ROWS_TO_FETCH_END_";

	public DBEventData(MonitorRecent repoData) {
		super(repoData);
	}

	@Override
	public List getData(Connection conn, Object... params) throws Exception {
		StringBuilder querySB = new StringBuilder();
		// Falls back to jvmTime descending only when no sort was set. Because the field is
		// assigned, later calls keep this default.
		if (sortParams == null) {
			sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);
		}
		List bindVals = new ArrayList();
		querySB.append(getSqlAndBindvars(conn, bindVals));
		// The bind array is built from the list after getSqlAndBindvars has filled it.
		return DbDAL.executeQuery(conn, querySB.toString(), bindVals.toArray());
	}

	@Override
	protected FieldMetadata getFieldMetadataForModel() {
		return FieldMetadata.DB_WAIT_STATE;
	}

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

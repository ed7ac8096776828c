/*
 * Builds and runs a per-SQL statement grid for the selected time window, covering the sample
 * count, average and maximum duration, and statement text. DATA_QRY is a template with marker
 * tokens. The summary-level methods swap in state filters, duration expressions and group-by
 * columns for each level. getData then takes the resolved text from getSqlAndBindvars and adjusts
 * the SQL-text join for recent or historical data. It runs the query with the collected bind
 * values.
 */
package oracle.sysman.e2e.model.ad4j.sql;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.e2e.ad4j.model.filter.FieldMetadata;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.base.SortParams;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.ui.MonitorRecent;

/**
 * Returns SQL Id data grid based on current time period and supplied sort parameters.
 */
public class SQLData extends Base
{
	/**
	 * These are marker tokens inside DATA_QRY that the summary methods substitute with replaceAll.
	 * They hold no regex metacharacters, so each one matches literally.
	 */
	private static final String _INSERT_STATE_PREDICATE_HERE_ = "_INSERT_STATE_PREDICATE_HERE_";
	private static final String _SQL_DURATION_ = "_SQL_DURATION_";
	private static final String _INSERT_DURATION_GROUP_BY_FIELDS_HERE_ = "_INSERT_DURATION_GROUP_BY_FIELDS_HERE_";
	/**
	 * This becomes count(*) at summary 0 and sum(db_wait_time) at levels 1 and 2. counted_samples
	 * is therefore a row count at level 0 and a wait-time total at the other levels.
	 */
	private static final String SAMPLE_COUNT = "SAMPLE_COUNT";
	/**
	 * The inner query forms one row per statement and duration group, giving samples and duration.
	 * The outer query rolls these up per statement. For example, two level-0 executions with 3 and
	 * 5 samples and durations 100 and 300 yield counted_samples 8, avg_duration 200, max_duration
	 * 300 and counted_for_duration 2. Only piece 0 of the text is joined, so a statement gives at
	 * most one row per matching text row.
	 */
	private static final String DATA_QRY = "_INSERT_ROWS_TO_FETCH_START_"
            + "select n1.sql_hash, " + "n1.sql_id, " + "n1.dbname, "  + "n1.HOST_PORT_SID_SERVICE "
            + " " + "      , n1.counted_samples," + " n1.avg_duration,"
            + " n1.max_duration, " + "jsqltxt.sql_text, " + "n1.counted_for_duration \n from\n"
            + "(\n"
            + "  select sql_hash, sql_id , dbname, HOST_PORT_SID_SERVICE \n"
            + "  , round(sum(samples)) as counted_samples \n"
            + "  , (case when sql_hash=0 then 0 else round(nvl(avg(duration),0)) end) as avg_duration, \n"
            + "    (case when sql_hash=0 then 0 else round(nvl(max(duration),0)) end) as max_duration, \n"
            + "   (case when sql_hash=0 then 0 else count(*) end ) as counted_for_duration \n"
            + "   from \n   ( \n"
            + "        select sql_hash, sql_id, dbname, HOST_PORT_SID_SERVICE  "
            + "        , "+SAMPLE_COUNT+ " as samples, \n"
            + _SQL_DURATION_ + " as duration "
            + " from " + " _INSERT_JAM_THREAD_SUMMARY_TABLE_HERE_ " + " n"
            + " where " + "_INSERT_SAMPLE_TIME_COLUMN_HERE_" + " between ? and ?"
            + " \n" + "_INSERT_POLL_PREDICATE_HERE_" + " %_ADD_CRITERIA_SQL_%"
            + " _INSERT_JVMD_IDs_OR_TRACE_ID_HERE_"
            + " _INSERT_MONITOR_RECENT_FILTERS_HERE_"
            + " "+ _INSERT_STATE_PREDICATE_HERE_
            + " "
            + "group by sql_hash, sql_id, dbname,HOST_PORT_SID_SERVICE"
            +  " _INSERT_DURATION_GROUP_BY_FIELDS_HERE_ "
            + "              \n    )\n"
            + " group by sql_hash, sql_id, dbname,HOST_PORT_SID_SERVICE ) "
            + "n1 ," + "\n jam_sqltext jsqltxt \n" + " WHERE jsqltxt.hash_value = n1.sql_hash "
            + " AND_ADD_TRACE_ID_OVER_SQLTEXT \n"
            + " AND jsqltxt.piece = 0 and jsqltxt.hash_value > 0 "
            + "_INSERT_SORT_PARAMS__INSERT_ROWS_TO_FETCH_END_";

	/**
	 * At level 0, each execution start within a session forms its own duration group. Levels 1 and
	 * 2 collapse all of a session's rows for a statement into one group.
	 */
	private static final String DURATION_GROUP_BY_FIELDS_SUMM0 = " , sql_exec_start, db_session_id ";
	private static final String DURATION_GROUP_BY_FIELDS_SUMM1_2 = " , db_session_id ";

	private static final String DURATION_SQL_SUMM0 = "   round(nvl(max(sql_elapsed_duration),0)) ";
	private static final String DURATION_SQL_SUMM1_2 = " max(sql_elapsed_duration) ";

	/**
	 * Level 0 keeps rows whose state is 'DB Wait'. Levels 1 and 2 keep rows with positive
	 * DB_WAIT_TIME.
	 */
	private static final String STATE_SQL_PREDICATE_SUMM0 = " and  n.state = 'DB Wait'\n";
	private static final String STATE_SQL_PREDICATE_SUMM1_2 = " and  n.DB_WAIT_TIME > 0\n";

	public SQLData(MonitorRecent repoData) {
		super(repoData);
	}

	@Override
	public List getData(Connection conn, Object... params) throws Exception {
		StringBuilder querySB = new StringBuilder();

		// demand sort by count descending as default option
		if (sortParams == null) {
			sortParams = new SortParams("counted_samples",SortParams.SORT_DIRECTIONS.DESC);
		}
		
		List bindVals = new ArrayList();
		// bindVals is passed along so the time-range and filter values can be collected alongside
		// the generated text.
		querySB.append(getSqlAndBindvars(conn , bindVals));
		
   		String sqlQuery = querySB.toString();
   		
   		// For non-recent data, the text comes from the history table, restricted to the current
   		// trace. Its bind value is appended after the earlier ones, matching the placeholder's
   		// late position in the text.
   		if(!isRepoDataRecent())
   		{	sqlQuery = sqlQuery.replace("jam_sqltext", "jam_sqltext_history");
   			sqlQuery = sqlQuery.replace("AND_ADD_TRACE_ID_OVER_SQLTEXT", " and jsqltxt.trace_id = ? ");
			bindVals.add(getRepoData().getTraceId());
   		} else
   		{
   			// For recent data, the token is removed entirely, so no extra bind value is added.
   			sqlQuery = sqlQuery.replace("AND_ADD_TRACE_ID_OVER_SQLTEXT", "");
   		}
		return DbDAL.executeQuery(conn, sqlQuery, bindVals.toArray());
	}

	@Override
	protected FieldMetadata getFieldMetadataForModel() {
		return FieldMetadata.SQL_ID;
	}

	@Override
	public String getSummary0Query() {
		// The four tokens are distinct, so the order of these replacements does not change the
		// result.
		return DATA_QRY
		.replaceAll(_INSERT_STATE_PREDICATE_HERE_, STATE_SQL_PREDICATE_SUMM0)
		.replaceAll(_SQL_DURATION_, DURATION_SQL_SUMM0)
		.replaceAll(_INSERT_DURATION_GROUP_BY_FIELDS_HERE_, DURATION_GROUP_BY_FIELDS_SUMM0)
		.replaceAll(SAMPLE_COUNT, "count(*)")
		;
	}

	@Override
	public String getSummary1Query() {
		return DATA_QRY
		.replaceAll(_INSERT_STATE_PREDICATE_HERE_, STATE_SQL_PREDICATE_SUMM1_2)
		.replaceAll(_SQL_DURATION_, DURATION_SQL_SUMM1_2)
		.replaceAll(_INSERT_DURATION_GROUP_BY_FIELDS_HERE_, DURATION_GROUP_BY_FIELDS_SUMM1_2)
		.replaceAll(SAMPLE_COUNT, "sum(db_wait_time)")
		;
	}

	@Override
	public String getSummary2Query() {
		// Level 2 reuses the level-1 query unchanged.
		return getSummary1Query();
	}
}

/*
 * Builds Oracle SQL for data models by filling placeholder tokens in query templates and collects
 * bind values in the order the finished SQL expects them. Subclasses supply one template per
 * summary level (0, 1, 2) plus their field metadata. getFirstLevelQuery picks the template for the
 * repo data's summary level, and getSummaryQry swaps in level-specific tables and columns: live
 * tables with a JVM-id list for recent data, history tables with a trace id for snapshots.
 * postProcessQuery then applies sorting and a row cap. getSqlAndBindvars adds the time-range
 * binds, splices workbench and set criteria at the _ADD_CRITERIA_SQL_ marker, appends the JVM-id
 * array or trace id, and fills in the region search filter. All of this reads the shared repoData,
 * regionData and sortParams fields, so they must be set before any query is built.
 */
package oracle.sysman.e2e.model.ad4j.base;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.e2e.ad4j.model.filter.Conjunction;
import oracle.sysman.e2e.ad4j.model.filter.Criteria;
import oracle.sysman.e2e.ad4j.model.filter.FieldMetadata;
import oracle.sysman.e2e.ad4j.model.filter.JvmdCriteriaBuilder;
import oracle.sysman.e2e.ad4j.model.filter.Operator;
import oracle.sysman.e2e.ad4j.model.filter.SQLCriteriaConverter;
import oracle.sysman.e2e.ad4j.model.workbench.SetUtil;
import oracle.sysman.e2e.ad4j.model.workbench.WorkbenchSet;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.ui.MonitorRecent;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;

public abstract class Base {
	
	/**
	 * Table alias for the first-level query and for criteria conversion; templates such as
	 * _TRACE_JOIN_ and the GC subqueries hard-code "n.", so they only line up with this alias.
	 */
	protected static final String REPO_DATA_TABLE_ALIAS = "n";
	
	/*
	 * All QUERIES must execute in Java as well as in SQL*Plus environments
	 * Do not use anything other than ASCII chars in Queries...Even embedded queries
	 * i.e. whatever is submitted through workbenchParams filter string should not be cocatenated
	 * or added to this qry instead use bindVarValues for filter strings
	 * e.g. in case of like use bindVar ? in SQL qry instead of directly embedding  search string
	 */

	protected static final String _INSERT_SORT_PARAMS_ = "_INSERT_SORT_PARAMS_";
	/**
	 * The three row-limit tokens are resolved by postProcessQuery, either with the wrapper SQL
	 * below or with nothing when no row count is requested.
	 */
	protected static final String _ROWS_TO_FETCH_ = "_ROWS_TO_FETCH_";
	protected static final String _INSERT_ROWS_TO_FETCH_START_ = "_INSERT_ROWS_TO_FETCH_START_";
	protected static final String _INSERT_ROWS_TO_FETCH_END_ = "_INSERT_ROWS_TO_FETCH_END_";
	/**
	 * Wraps the query so an outer ROWNUM cap applies; both _ROWS_TO_FETCH_ occurrences get the
	 * same count, e.g. 50 gives "FIRST_ROWS(50)" and "WHERE ROWNUM <= 50".
	 */
	protected static final String _INSERT_ROWS_TO_FETCH_START_QRY_ = 
					"SELECT /*+ FIRST_ROWS(_ROWS_TO_FETCH_) */ top_tbl.*, ROWNUM rnum from (";
	protected static final String _INSERT_ROWS_TO_FETCH_END_QRY_ = ") top_tbl  WHERE ROWNUM <= _ROWS_TO_FETCH_";
	/**
	 * At level 0 the thread id column is alias-qualified; at levels 1 and 2 getSqlAndBindvars'
	 * callers get an empty string literal in its place.
	 */
	protected static final String _INSERT_THREAD_ID_COLUMN_HERE_ = "_INSERT_THREAD_ID_COLUMN_HERE_";
	protected static final String _THREAD_ID_COLUMN_SUMMARY0_ = "ALIAS.thread_id ";
	protected static final String _THREAD_ID_COLUMN_SUMMARY1_2_ = " '' ";
	public static final String _INSERT_SAMPLE_TIME_COLUMN_HERE_ = "_INSERT_SAMPLE_TIME_COLUMN_HERE_";
	/**
	 * Sample-time column per level: sample_no at level 0, poll_id at levels 1 and 2, matching the
	 * Min/MaxSampleID versus Min/MaxPollID bounds bound in getSqlAndBindvars.
	 */
	protected static final String _SAMPLE_TIME_COLUMN_SUMMARY0_ = "ALIAS.sample_no ";
	protected static final String _SAMPLE_TIME_COLUMN_SUMMARY1_2_ = "ALIAS.poll_id ";
	public static final String _INSERT_POLL_PREDICATE_HERE_ = "_INSERT_POLL_PREDICATE_HERE_";
	/**
	 * Level-0-only predicate taking the sample bounds again, divided by 1000 and widened by 100
	 * below and 1 above; e.g. bounds 5,000,000 and 5,060,000 give poll ids 4,900 to 5,061. Its two
	 * binds are why level 0 adds four time values instead of two.
	 */
	protected static final String _POLL_PREDICATE_ = " and ALIAS.poll_id between (?/1000 - 100) and (?/1000+1) ";
	public static final String _INSERT_JVMD_IDs_OR_TRACE_ID_HERE_ = "_INSERT_JVMD_IDs_OR_TRACE_ID_HERE_";
	/**
	 * For recent data the JVM ids go in as one bound collection of JAM_NUMBER_LIST_TYPE, matching
	 * the ARRAY built in getSqlAndBindvars; the cardinality hint tells the optimizer to expect a
	 * small list.
	 */
	public static final String _JVM_IDs_ = " and ALIAS.jvm_id in " + 
	" (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t) ";
	/**
	 * For snapshot data a single trace id bind replaces the JVM-id list.
	 */
	protected static final String _TRACE_ID_ = " and ALIAS.trace_id = ? ";
	public static final String _JVM_OR_TRACE_ID_ = "_JVM_OR_TRACE_ID_";
	protected static final String _ONLY_TRACE_ID_ = " ALIAS.trace_id = ? ";
	protected static final String _ONLY_JVM_ID_ = " ALIAS.jvm_id = ? ";
	/**
	 * Marker where insertWorkbenchCriteriaSQL splices criteria SQL; the surrounding spaces and
	 * percent signs are part of the token, so templates must contain it exactly.
	 */
	protected static final String _ADD_CRITERIA_SQL_ = " %_ADD_CRITERIA_SQL_% ";
	/**
	 * Suffix appended to the GC sample table names when history tables are chosen.
	 */
	protected static final String _HISTORY = "_history ";

	/**
	 * Thread table token; getSummaryQry maps it to samples, poll_inc or poll_inc2, live or
	 * history, by level.
	 */
	public static final String _INSERT_JAM_THREAD_SUMMARY_TABLE_HERE_ = 
		" _INSERT_JAM_THREAD_SUMMARY_TABLE_HERE_ ";
	protected static final String _JAM_THREAD_SAMPLES_ = " jam_thread_samples ";
	protected static final String _JAM_THREAD_POLL_INC_ = " jam_thread_poll_inc ";
	protected static final String _JAM_THREAD_POLL_INC2_ = " jam_thread_poll_inc2 ";
	protected static final String _JAM_THREAD_SAMPLES_HISTORY_ = " jam_thread_samples_history ";
	protected static final String _JAM_THREAD_POLL_INC_HISTORY_ = " jam_thread_poll_inc_history ";
	protected static final String _JAM_THREAD_POLL_INC2_HISTORY_ = " jam_thread_poll_inc2_history ";
	protected static final String _ADD_FILTERED_JVM_IDS = 	" _ADD_FILTERED_JVM_IDS ";

	protected static final String _INSERT_JAM_REQUEST_DATA_HERE_ = "_INSERT_JAM_REQUEST_DATA_HERE_";
	protected static final String JAM_REQUEST_DATA = "JAM_REQUEST_DATA";
	protected static final String JAM_REQUEST_DATA_HISTORY= "JAM_REQUEST_DATA_HISTORY";
	protected static final String _INSERT_JAM_REQUEST_BCI_DATA_HERE_ = "_INSERT_JAM_REQUEST_BCI_DATA_HERE_";
	protected static final String JAM_REQUEST_BCI_DATA = "JAM_BCI_REQ_DATA";
	protected static final String JAM_REQUEST_BC_DATA_HISTORY = "JAM_BCI_REQ_DATA_HISTORY";

	protected static final String _INSERT_TRACE_JOIN_HERE_ = "_INSERT_TRACE_JOIN_HERE_";
	/**
	 * Oracle (+) outer-join syntax keeps rows of n that have no matching trace in r.
	 */
	protected static final String _TRACE_JOIN_ = " and n.trace_id = r.trace_id (+) ";

	protected static final String _SELECT_TRACE_ID_CLAUSE_ = "_SELECT_TRACE_ID_CLAUSE_";
	protected static final String _SELECT_TRACE_ID_ = ", trace_id ";

	protected static final String INSERT_JAM_POOL_SAMPLES_TABLE = 
		" INSERT_JAM_POOL_SAMPLES_TABLE ";
	protected static final String _JAM_POOL_SAMPLES_ = " JAM_POOL_SAMPLES ";
	protected static final String _JAM_POOL_SAMPLES_HISTORY_ = " JAM_POOL_SAMPLES_HISTORY ";

	protected static final String _INSERT_JAM_SYS_SAMPLES_TABLE_HERE_ = 
		" _INSERT_JAM_SYS_SAMPLES_TABLE_HERE_ ";
	protected static final String _JAM_SYS_SAMPLES_TABLE_ = " JAM_JVM_SYS_SAMPLES ";
	protected static final String _JAM_SYS_SAMPLES_HISTORY_TABLE = " JAM_JVM_SYS_SAMPLES_HISTORY ";

	protected static final String __INSERT_JAM_GC_SAMPLES_TABLE_HERE__ = 
		"__INSERT_JAM_GC_SAMPLES_TABLE_HERE__";
	protected static final String JAM_GC_SAMPLES = " JAM_GC_SAMPLES";
	protected static final String JAM_GC_SAMPLES_INC = " JAM_GC_SAMPLES_INC";
	protected static final String JAM_GC_SAMPLES_INC2 = " JAM_GC_SAMPLES_INC2";
	
	/**
	 * GC sample CTE template: it opens the optional row-limit wrapper and a WITH clause. Its
	 * placeholders bind in the order sample range, poll predicate (level 0 only), then JVM ids or
	 * trace id, the same order getSqlAndBindvars adds values.
	 */
	protected static final String GC_SAMPLES = _INSERT_ROWS_TO_FETCH_START_ + " with gc_samples as ( \n" +
												"select " + _INSERT_SAMPLE_TIME_COLUMN_HERE_ + ", GC_PAUSE_TIME as gcoverhead, gc_type, gc_id, jvm_id from " + 
												__INSERT_JAM_GC_SAMPLES_TABLE_HERE__ + " n where " + 
												_INSERT_SAMPLE_TIME_COLUMN_HERE_ + " between ? and ?\n" +
												_INSERT_POLL_PREDICATE_HERE_ + _INSERT_JVMD_IDs_OR_TRACE_ID_HERE_ + " )" + "\n";
	
	protected static final String _GC_SELECT_CRITERIA_ = "_GC_SELECT_CRITERIA_";

	private static final String __GC_SELECT_CRITERIA_SUM0__ = " nvl(max(major_gc_o),0) - " + 
		"nvl(min(major_gc_o),0) as major_gc_overhead, " + 
		" nvl(max(minor_gc_o),0) - nvl(min(minor_gc_o),0) as minor_gc_overhead, " + 
		" nvl(max(major_gc_c),0) - nvl(min(major_gc_c),0) as major_gc_count, " + 
		" nvl(max(minor_gc_c),0) - nvl(min(minor_gc_c),0) as minor_gc_count, " ;

	/**
	 * Level-0 correlated subquery that packs GC stats per row of n into a string
	 * "majorCount:majorPause,minorCount:minorPause", where pause is max minus min gc_pause_time.
	 * E.g. 3 major samples spanning 120 and 10 minor spanning 45 give "3:120,10:45"; '0,0:0,0' is
	 * the nvl fallback. Samples are matched by sample_no inside n.start_time to n.start_time +
	 * n.duration.
	 */
	protected static final String _GC_SELECT_CRITERIA_SUM0_ =
		"  nvl( (  select \n" +
		"          count(case when gc.gc_type = 'major' then 1 end) \n" +
		"          || ':' || \n" +
		"          nvl(( max(case when gc.gc_type = 'major' then nvl(gc_pause_time,0) end) - "
		+ "min(case when gc.gc_type = 'major' then nvl(gc_pause_time,0) end)), 0)\n" +
		"          || ',' || \n" +
		"          count(case when gc.gc_type = 'minor' then 1 end) \n" +
		"          || ':' || \n" +
		"          nvl(( max(case when gc.gc_type = 'minor' then nvl(gc_pause_time,0) end) - "
		+ "min(case when gc.gc_type = 'minor' then nvl(gc_pause_time,0) end)), 0)\n" +
		"       from __INSERT_JAM_GC_SAMPLES_TABLE_HERE__ gc \n" +
		"\twhere gc.jvm_id  = n.jvm_id \n" +
		"\tand gc.sample_no between n.start_time and (n.start_time + n.duration) \n" +
		"  ) , '0,0:0,0') as gcvals \n";

	/**
	 * Same packed GC string for levels 1 and 2, but samples are matched on poll_id using the same
	 * divide-by-1000 and -100/+1 widening as _POLL_PREDICATE_.
	 */
	protected static final String _GC_SELECT_CRITERIA_SUM1_2_ =
					"  nvl( (  select\n" +
					"          count(case when gc.gc_type = 'major' then 1 end)\n" +
					"          || ':' ||\n" +
					"          nvl(( max(case when gc.gc_type = 'major' then nvl(gc_pause_time,0) end) - "+
					"min(case when gc.gc_type = 'major' then nvl(gc_pause_time,0) end)), 0)\n" +
					"          || ',' ||\n" +
					"          count(case when gc.gc_type = 'minor' then 1 end)\n" +
					"          || ':' ||\n" +
					"          nvl(( max(case when gc.gc_type = 'minor' then nvl(gc_pause_time,0) end) - "+
					"min(case when gc.gc_type = 'minor' then nvl(gc_pause_time,0) end)), 0)\n" +
					"\tfrom __INSERT_JAM_GC_SAMPLES_TABLE_HERE__ gc \n"+
					"\twhere gc.jvm_id  = n.jvm_id\n" +
					"\tand gc.poll_id between (n.start_time/1000 - 100) and ((n.start_time + n.duration)/1000 + 1) \n" +
					"  ) , '0,0:0,0') as gcvals \n";


	private static final String __GC_SELECT_CRITERIA_SUM1_2__ = " nvl(sum(nvl(major_gc_o, 0)), 0) as major_gc_overhead, " + 
		" nvl(sum(nvl(minor_gc_o, 0)), 0) as minor_gc_overhead, " + 
		" nvl(sum(nvl(major_gc_c, 0)), 0) as major_gc_count, " + 
		" nvl(sum(nvl(minor_gc_c, 0)), 0) as minor_gc_count, " ;

	/**
	 * Only read and written through its getter and setter here; no query-building path in this
	 * class consults it.
	 */
	private Integer syncToSummaryLevel;

	protected static final String INSERT_JAM_JVM_TABLE = "  INSERT_JAM_JVM_TABLE ";
	protected static final String _JAM_JVM_ = "  JAM_JVM ";
	protected static final String _JAM_JVM_HISTORY_ = "  JAM_JVM_HISTORY ";

	/**
	 * DB-wait filter per level: a state value at level 0, a positive db_wait_time at levels 1 and
	 * 2.
	 */
	protected static final String _ADD_DB_WAIT_STATE_CRITERIA_ = " _ADD_DB_WAIT_STATE_CRITERIA_ ";
	protected static final String _DB_WAIT_STATE_SUM0_CRITERIA_ = " ALIAS.state='DB Wait' ";
	protected static final String _DB_WAIT_STATE_SUM_1_2_CRITERIA_ = " ALIAS.db_wait_time > 0 ";

	/**
	 * Replaced by addSearchStringToSql with the region search predicate, or removed when there is
	 * no search string.
	 */
	protected static final String _INSERT_MONITOR_RECENT_FILTERS_HERE_ = " _INSERT_MONITOR_RECENT_FILTERS_HERE_ ";
	/**
	 * Filled by getSummaryQry with SQL_CASE_THREAD_STATE_TIME_SUMM_0 at level 0 and
	 * SQL_CASE_THREAD_STATE_TIME_SUMM_1_2 otherwise.
	 */
	protected static final String __INSERT_SQL_CASE_THREAD_STATE_TIME_HERE__ = "__INSERT_SQL_CASE_THREAD_STATE_TIME_HERE__";

	public void setSyncToSummaryLevel(Integer syncToSummaryLevel) {
		this.syncToSummaryLevel = syncToSummaryLevel;
	}

	public Integer getSyncToSummaryLevel() {
		return syncToSummaryLevel;
	}

	private static final Ad4jLogger logger = Ad4jLogger.getInstance(Base.class);
	/**
	 * Holds the time range, summary level, JVM ids and trace id that every query and bind list
	 * here is built from; most methods dereference it without a null check.
	 */
	protected MonitorRecent repoData = null;
	/**
	 * Makes the current workbench set apply even when the set itself is not flagged to apply.
	 */
	protected boolean includeCurrentSet = false;
	/**
	 * Makes set lookups use the compare-to set instead of the current set.
	 */
	protected boolean compareWithData = false;
	protected long graphPlottingPoints = 30;
	
	public void setGraphPlottingPoints(long graphPlottingPoints){
		this.graphPlottingPoints = graphPlottingPoints;
	}
	
	/**
	 * Returns 10 plotting points when MaxSampleID minus MinSampleID is at most 60000, e.g.
	 * 1,000,000 to 1,050,000 gives 10. Otherwise it returns the configured value; a null repoData
	 * or non-numeric id is caught and also falls back to the field.
	 */
	public long getGraphPlottingPoints(){
		int plotPoints = 10;
		try{
			if((Long.parseLong(repoData.MaxSampleID) - Long.parseLong(repoData.MinSampleID)) <= 60000)
				return plotPoints; 
		}catch(Exception ex){}
		return graphPlottingPoints;
	}
	
	/**
	 * Consulted by getFirstLevelQuery; a null value leaves the sort token empty.
	 */
	protected SortParams sortParams = null;

	public Base(){
	}

	public Base(MonitorRecent repoDataInstance) {
		this.repoData = repoDataInstance;
	}

	/**
	 * Implemented by each model to run its query on the connection and return its rows.
	 */
	public abstract List getData(Connection conn, Object... nullValueFields) throws Exception;
	
	/**
	 * Each summary template may contain any of the tokens above; tokens a template lacks are
	 * simply not replaced.
	 */
	public abstract String getSummary0Query();

	public abstract String getSummary1Query();

	public abstract String getSummary2Query();

	/**
	 * This metadata decides the set element type, the field the region search string filters on,
	 * and the default for the stack and flow metadata getters.
	 */
	protected abstract FieldMetadata getFieldMetadataForModel();

	/**
	 * Level-0 counts of samples per thread state under the *_time aliases of
	 * THREAD_STATE_COL_TIME; getSummaryQry itself substitutes the *_count variant below.
	 */
	protected static final String SQL_CASE_THREAD_STATE_TIME_SUMM0 = 
		"        count( CASE WHEN n.state = 'DB Wait' THEN 1  END ) as dbwait_time, \n" +
		"        count( CASE WHEN n.state = 'IO Wait' THEN 1  END ) as io_time,\n" +
		"        count( CASE WHEN n.state = 'Lock' THEN 1  END ) as lock_time,\n" +
		"        count( CASE WHEN n.state = 'Network Wait' THEN 1  END ) as net_time,\n" +
		"        count( CASE WHEN n.state = 'RMI Wait' THEN 1  END ) as rmi_time,\n" +
		"        count( CASE WHEN n.state = 'Runnable' THEN 1  END ) as runnable_time,\n" +
		"        count( CASE WHEN n.state = 'Other' THEN 1  END ) as other_time \n";

	/**
	 * Column names in the same state order as the SQL CASE blocks: DB, IO, Lock, Network, RMI,
	 * Runnable, Other.
	 */
	public final static String [] THREAD_STATE_COL_TIME = {"dbwait_time", "io_time", "lock_time", "net_time", "rmi_time", 
		"runnable_time", "other_time"};
	public final static String [] THREAD_STATE_COL_COUNT = {"dbwait_count", "io_count", "lock_count", "net_count",
		"rmi_count", "runnable_count", "other_count"};


	/**
	 * Level-0 substitution for the thread-state token: one sample count per state, aliased with
	 * the names in THREAD_STATE_COL_COUNT.
	 */
	protected static final String SQL_CASE_THREAD_STATE_TIME_SUMM_0 = 
		"        count( CASE WHEN n.state = 'DB Wait' THEN 1  END ) as dbwait_count, \n" +
		"        count( CASE WHEN n.state = 'IO Wait' THEN 1  END ) as io_count,\n" +
		"        count( CASE WHEN n.state = 'Lock' THEN 1  END ) as lock_count,\n" +
		"        count( CASE WHEN n.state = 'Network Wait' THEN 1  END ) as net_count,\n" +
		"        count( CASE WHEN n.state = 'RMI Wait' THEN 1  END ) as rmi_count,\n" +
		"        count( CASE WHEN n.state = 'Runnable' THEN 1  END ) as runnable_count, \n" +
		"        count( CASE WHEN n.state = 'Other' THEN 1  END ) as other_count \n";


	/**
	 * Level 1 and 2 substitution: sums only positive wait times per category, rounds them and
	 * yields 0 when none; CPU_USE_TIME feeds runnable_time. Level 0 therefore returns *_count
	 * columns while levels 1 and 2 return *_time columns.
	 */
	protected static final String SQL_CASE_THREAD_STATE_TIME_SUMM_1_2 = 
		"        nvl ( round(sum( CASE WHEN DB_WAIT_TIME > 0 THEN DB_WAIT_TIME  END )) , 0 )  as dbwait_time, \n" +
		"        nvl ( round(sum( CASE WHEN IO_WAIT_TIME > 0 THEN IO_WAIT_TIME   END )) , 0 )  as io_time,\n" +
		"        nvl ( round(sum( CASE WHEN LOCK_WAIT_TIME > 0 THEN LOCK_WAIT_TIME   END )) , 0 )  as lock_time,\n" +
		"        nvl ( round(sum( CASE WHEN NET_WAIT_TIME > 0 THEN NET_WAIT_TIME   END )) , 0 )  as net_time,\n" +
		"        nvl ( round(sum( CASE WHEN RMI_WAIT_TIME > 0 THEN RMI_WAIT_TIME   END )) , 0 )  as rmi_time,\n" +
		"        nvl ( round(sum( CASE WHEN CPU_USE_TIME > 0 THEN CPU_USE_TIME   END )) , 0 )  as runnable_time,\n" +
		"        nvl ( round(sum( CASE WHEN OTHER_TIME > 0 THEN OTHER_TIME   END )) , 0 )  as other_time\n" ;

	/**
	 * Derives one state from the wait-time columns; the first positive value wins in the order IO,
	 * RMI, Lock, DB, Network, Other, and otherwise the state is 'Runnable'. E.g. Lock 5 and DB 20
	 * with IO and RMI at 0 gives 'Lock'.
	 */
	protected static final String SQL_CASE___STATE_FROM_WAIT_TIME___SUMM_1_2 = 
		" (case when IO_WAIT_TIME > 0 then  'IO Wait' \n" +
		"when RMI_WAIT_TIME > 0 then  'RMI Wait ' \n" +
		"when LOCK_WAIT_TIME > 0 then  'Lock' \n" + 
		"when DB_WAIT_TIME > 0 then  'DB Wait' \n" +
		"when NET_WAIT_TIME > 0 then 'Network Wait'"+
		"when OTHER_TIME > 0 then 'Other' else 'Runnable' end)";
	protected static final String _INSERT_ROW_COUNT_ = "_INSERT_ROW_COUNT_";
	/**
	 * jvmTime is the number of sample rows at level 0 and the rounded sum of total_time at levels
	 * 1 and 2.
	 */
	protected static final String _INSERT_ROW_COUNT_SUM0_ = " count(1) as jvmTime";
	protected static final String _INSERT_ROW_COUNT_SUM_1_2_ = " round(sum(n.total_time)) as jvmTime";
	/**
	 * Filled by insertWorkbenchCriteriaSQL with predicates over the aliased delta columns of the
	 * thread-keys query.
	 */
	protected static final String __INSERT_CUMULATIVE_FIELD_PREDICATES_HERE__ = "__INSERT_CUMULATIVE_FIELD_PREDICATES_HERE__";
	/**
	 * Per-thread deltas computed as max minus min over the range; wait_time is also divided by
	 * 1000.
	 */
	protected static final String _INSERT_THREAD_PROPS_IN_SELECT_CLAUSE_ = 
			" (max(n.wait_time) - min(n.wait_time))/1000 as wait_time, \n " +
			"(max(n.wait_count) - min(n.wait_count)) as wait_count, \n " +
			"(max(n.blocked_time) - min(n.blocked_time)) as blocked_time, \n " +
			"(max(n.blocked_count) - min(n.blocked_count)) as blocked_count, \n " +
			"(max(n.w_char) - min(n.w_char)) as w_char, \n " +
			"(max(n.r_char) - min(n.r_char)) as r_char \n";
	/**
	 * Gives a list of thread names which satisfy the cumulative field predicates
	 */
	protected static final String THREAD_KEYS_BY_CUMULATIVE_FIELDS_QUERY = 
			"select thread_name, thread_id from " + 
			_INSERT_ROWS_TO_FETCH_START_ + 
			"( select thread_name, thread_id, \n " + 
			"(max(n.wait_time) - min(n.wait_time))/1000 as wait_time, \n " +
			"(max(n.wait_count) - min(n.wait_count)) as wait_count, \n " +
			"(max(n.blocked_time) - min(n.blocked_time)) as blocked_time, \n " +
			"(max(n.blocked_count) - min(n.blocked_count)) as blocked_count, \n " +
			"(max(n.w_char) - min(n.w_char)) as w_char, \n " +
			"(max(n.r_char) - min(n.r_char)) as r_char \n " + 
			"\n from " + _INSERT_JAM_THREAD_SUMMARY_TABLE_HERE_ + 
			" n where " + _INSERT_SAMPLE_TIME_COLUMN_HERE_ + " between ? and ?\n" + 
			_INSERT_POLL_PREDICATE_HERE_ + " \n " + _INSERT_JVMD_IDs_OR_TRACE_ID_HERE_ + " \n" +
			" group by thread_name, thread_id  \n ) where " +
			__INSERT_CUMULATIVE_FIELD_PREDICATES_HERE__ + 
			_INSERT_ROWS_TO_FETCH_END_;
	
	/**
	 * Valid only when targets and poll range are set, and any applied set has data. For recent
	 * data the range must also contain data; snapshots skip that last check. A null repoData fails
	 * the first test, so the later checks never dereference it.
	 */
	public boolean validateData() {
		return validateTargetsAndTimeRange() && isLoadedSetHasData() && (repoData == null 
				|| !isRepoDataRecent() || repoData.isDataInTimeRange());
	}

	/**
	 * Needs JVM ids or a trace id, and rejects the range when either poll id is the string "-1".
	 */
	private Boolean validateTargetsAndTimeRange() {
		return (repoData != null) && 
		(repoData.getJvmIDs() != null || repoData.getTraceId() != null)
		&& !"-1".equals(repoData.MaxPollID)
		&& !"-1".equals(repoData.MinPollID);
	}

	/**
	 * A non-empty trace id marks snapshot data, so this and isRepoDataRecent are exact opposites
	 * for the same repoData.
	 */
	public boolean isRepoDataSnapshot() {
		return repoData.getTraceId() != null && !repoData.getTraceId().isEmpty();
	}
	public boolean isRepoDataRecent() {
		return repoData.getTraceId() == null || repoData.getTraceId().isEmpty();
	}

	/**
	 * Starts as an empty instance, so criteria and set lookups can read it before setRegionData is
	 * called.
	 */
	private RegionInputParams regionData = new RegionInputParams();

	public void setRegionData(RegionInputParams regionData) {
		this.regionData = regionData;
	}

	public RegionInputParams getRegionData() {
		return regionData;
	}

	private Connection conn;
	/**
	 * Fetches the connection from the execution context on first use and caches it. A failure is
	 * swallowed and null is returned, and the next call tries again because the field stays null.
	 */
	public Connection getConnection() {
		if(conn == null) 
			try{
				conn= EMExecutionContext.getExecutionContext().getConnection();
			}catch(Exception e){
			}
		return conn;
	}

	/**
	 * Chooses the subclass template for the repo data's summary level. Recent data maps to live
	 * tables and JVM-id binds, snapshot data to history tables and a trace id.
	 */
	public String getFirstLevelQuery(String alias) {

		String sql = null;
		switch (repoData.getSummaryLevel()) {
		case 0:
			sql = getSummary0Query();
			break;
		case 1:
			sql = getSummary1Query();
			break;
		case 2:
			sql = getSummary2Query();
			break;
		default:
			// java.lang.Error is not caught by the catch(Exception) blocks elsewhere in this
			// class.
			throw new Error("Invalid Summary Level");
		}
		return getSummaryQry(alias, repoData.getSummaryLevel(), sql, isRepoDataRecent(), sortParams, regionData);
	}

	/**
	 * Requires a digits-only count after trimming: "25 " passes, "-5" or "10rows" fails. Any
	 * exception while reading the params, such as null general params, yields false.
	 */
	public static boolean isInsertRowsToFetch(RegionInputParams regionData) {
		try {
			if(regionData.getGeneralParams().getNumRowsToFetch() == null
					|| regionData.getGeneralParams().getNumRowsToFetch().isEmpty())
				return false;
			return regionData.getGeneralParams().getNumRowsToFetch().trim().matches("\\d+");
		} catch (Exception ex) {
			return false;
		}
	}
	/**
	 * The sort is used only when property and direction are plain identifiers and the property,
	 * lowercased, appears between the first "select" and the first "from". E.g. "jvmtime" in
	 * "select ... as jvmtime from" passes. If "from" comes before "select", substring throws and
	 * the result is false.
	 */
	public static boolean isInsertSortParams(SortParams sortParams, String query) {
		try {
			if(sortParams == null || null == sortParams.getSortProperty() || sortParams.getSortProperty().isEmpty() 
					|| null == sortParams.getSortDirection() || sortParams.getSortDirection().trim().isEmpty())
				return false;
			if(!sortParams.getSortProperty().matches("[A-Za-z0-9_$#.]+")
					|| !sortParams.getSortDirection().trim().matches("[A-Za-z]+"))
				return false;

			String lQuery = query.toLowerCase();
			String cols = lQuery.substring(lQuery.indexOf("select"), lQuery.indexOf("from"));
			return cols.contains(sortParams.getSortProperty().toLowerCase());
		} catch (Exception ex) {
			return false;
		}
	}
	/**
	 * The START and END tokens contain "_ROWS_TO_FETCH_" as a substring, so they must be replaced
	 * before the bare _ROWS_TO_FETCH_ token or their text would be mangled. When no row count is
	 * set, all row-limit tokens are removed.
	 */
	public static String postProcessQuery(String query, SortParams sortParams, RegionInputParams regionData) {

		return query
				.replace(_INSERT_SORT_PARAMS_, isInsertSortParams(sortParams, query) ? sortParams.getAsSqlString() : "")
				.replace(_INSERT_ROWS_TO_FETCH_START_, isInsertRowsToFetch(regionData) ? _INSERT_ROWS_TO_FETCH_START_QRY_ : "")
				.replace(_INSERT_ROWS_TO_FETCH_END_, isInsertRowsToFetch(regionData) ? _INSERT_ROWS_TO_FETCH_END_QRY_ : "")
				.replace(_ROWS_TO_FETCH_, isInsertRowsToFetch(regionData)
						? regionData.getGeneralParams().getNumRowsToFetch() : "");
	}

	/**
	 * Qualifies columns by turning "ALIAS." into the given alias plus a dot; an empty alias leaves
	 * columns unqualified, and a null alias throws from String.replace. isMonitoringData selects
	 * live tables and the JVM-id list when true, history tables and the trace id when false.
	 */
	public static String getSummaryQry(String alias, int summaryLevel, String qrery, 
			boolean isMonitoringData, SortParams sortParams, 
			RegionInputParams regionData) {
		if(alias != null && !alias.isEmpty())
			alias = alias +".";

		switch (summaryLevel) {
		// Level 0 reads raw thread samples, keeps the poll predicate (two extra binds) and uses
		// sample counts for row and state columns.
		case 0:
			return postProcessQuery(qrery
					.replace(_INSERT_JAM_THREAD_SUMMARY_TABLE_HERE_, isMonitoringData 
							? _JAM_THREAD_SAMPLES_ : _JAM_THREAD_SAMPLES_HISTORY_)
							.replace(_INSERT_THREAD_ID_COLUMN_HERE_, 
									_THREAD_ID_COLUMN_SUMMARY0_.replace("ALIAS.", alias))
							.replace(_INSERT_SAMPLE_TIME_COLUMN_HERE_, 
									_SAMPLE_TIME_COLUMN_SUMMARY0_.replace("ALIAS.", alias))
					.replace(_INSERT_POLL_PREDICATE_HERE_, _POLL_PREDICATE_.replace("ALIAS.", alias))
					.replace(__INSERT_SQL_CASE_THREAD_STATE_TIME_HERE__, SQL_CASE_THREAD_STATE_TIME_SUMM_0)
					.replace(_INSERT_JVMD_IDs_OR_TRACE_ID_HERE_, (isMonitoringData)? _JVM_IDs_.replace("ALIAS.", alias) : _TRACE_ID_.replace("ALIAS.", alias))
					.replace(_INSERT_ROW_COUNT_, _INSERT_ROW_COUNT_SUM0_)
					.replace(_GC_SELECT_CRITERIA_, _GC_SELECT_CRITERIA_SUM0_)
					.replace(INSERT_JAM_POOL_SAMPLES_TABLE, (isMonitoringData) ? _JAM_POOL_SAMPLES_ : _JAM_POOL_SAMPLES_HISTORY_)
					.replace(INSERT_JAM_JVM_TABLE, (isMonitoringData) ? _JAM_JVM_ : _JAM_JVM_HISTORY_)
					.replace(_ADD_DB_WAIT_STATE_CRITERIA_, _DB_WAIT_STATE_SUM0_CRITERIA_.replace("ALIAS.", alias))
					.replace(_INSERT_JAM_SYS_SAMPLES_TABLE_HERE_, (isMonitoringData) ? _JAM_SYS_SAMPLES_TABLE_ : _JAM_SYS_SAMPLES_HISTORY_TABLE)
					.replace(__INSERT_JAM_GC_SAMPLES_TABLE_HERE__, JAM_GC_SAMPLES + ((isMonitoringData) ? "" : _HISTORY)),
					sortParams, regionData);
		// Level 1 reads the poll_inc tables, drops the poll predicate so only two time binds
		// remain, and puts an unqualified empty literal in the thread id column.
		case 1:
			return postProcessQuery(qrery
						.replace(_INSERT_JAM_THREAD_SUMMARY_TABLE_HERE_, isMonitoringData 
							? _JAM_THREAD_POLL_INC_ : _JAM_THREAD_POLL_INC_HISTORY_)
					.replace(_INSERT_THREAD_ID_COLUMN_HERE_, _THREAD_ID_COLUMN_SUMMARY1_2_)
					.replace(_INSERT_SAMPLE_TIME_COLUMN_HERE_, 
								_SAMPLE_TIME_COLUMN_SUMMARY1_2_.replace("ALIAS.", alias))
					.replace(_INSERT_POLL_PREDICATE_HERE_, "")
					.replace(__INSERT_SQL_CASE_THREAD_STATE_TIME_HERE__, SQL_CASE_THREAD_STATE_TIME_SUMM_1_2)
					.replace(_INSERT_JVMD_IDs_OR_TRACE_ID_HERE_, (isMonitoringData) ? _JVM_IDs_.replace("ALIAS.", alias) : _TRACE_ID_.replace("ALIAS.", alias))
					.replace(_INSERT_ROW_COUNT_, _INSERT_ROW_COUNT_SUM_1_2_)
					.replace(_GC_SELECT_CRITERIA_, _GC_SELECT_CRITERIA_SUM1_2_ )
					.replace(INSERT_JAM_POOL_SAMPLES_TABLE, (isMonitoringData) ? _JAM_POOL_SAMPLES_ : _JAM_POOL_SAMPLES_HISTORY_)
					.replace(INSERT_JAM_JVM_TABLE, (isMonitoringData) ? _JAM_JVM_ : _JAM_JVM_HISTORY_)
					.replace(_ADD_DB_WAIT_STATE_CRITERIA_, _DB_WAIT_STATE_SUM_1_2_CRITERIA_.replace("ALIAS.", alias))
					.replace(_INSERT_JAM_SYS_SAMPLES_TABLE_HERE_, (isMonitoringData) ? _JAM_SYS_SAMPLES_TABLE_ : _JAM_SYS_SAMPLES_HISTORY_TABLE)
					.replace(__INSERT_JAM_GC_SAMPLES_TABLE_HERE__, JAM_GC_SAMPLES_INC + ((isMonitoringData) ? "" : _HISTORY)),
					sortParams, regionData);
		// Level 2 matches level 1 except it uses the poll_inc2 thread tables and
		// JAM_GC_SAMPLES_INC2.
		case 2:
			return postProcessQuery(qrery
						.replace(_INSERT_JAM_THREAD_SUMMARY_TABLE_HERE_, isMonitoringData 
							? _JAM_THREAD_POLL_INC2_ : _JAM_THREAD_POLL_INC2_HISTORY_)
					.replace(_INSERT_THREAD_ID_COLUMN_HERE_, _THREAD_ID_COLUMN_SUMMARY1_2_)
					.replace(_INSERT_SAMPLE_TIME_COLUMN_HERE_,
							_SAMPLE_TIME_COLUMN_SUMMARY1_2_.replace("ALIAS.", alias))
					.replace(_INSERT_POLL_PREDICATE_HERE_, "")
					.replace(__INSERT_SQL_CASE_THREAD_STATE_TIME_HERE__, SQL_CASE_THREAD_STATE_TIME_SUMM_1_2)
					.replace(_INSERT_JVMD_IDs_OR_TRACE_ID_HERE_, (isMonitoringData) ? _JVM_IDs_.replace("ALIAS.", alias) : _TRACE_ID_.replace("ALIAS.", alias))
					.replace(_INSERT_ROW_COUNT_, _INSERT_ROW_COUNT_SUM_1_2_)
					.replace(_GC_SELECT_CRITERIA_, _GC_SELECT_CRITERIA_SUM1_2_ )
					.replace(INSERT_JAM_POOL_SAMPLES_TABLE, (isMonitoringData) ? _JAM_POOL_SAMPLES_ : _JAM_POOL_SAMPLES_HISTORY_)
					.replace(INSERT_JAM_JVM_TABLE, (isMonitoringData) ? _JAM_JVM_ : _JAM_JVM_HISTORY_)
					.replace(_ADD_DB_WAIT_STATE_CRITERIA_, _DB_WAIT_STATE_SUM_1_2_CRITERIA_.replace("ALIAS.", alias))
					.replace(_INSERT_JAM_SYS_SAMPLES_TABLE_HERE_, (isMonitoringData) ? _JAM_SYS_SAMPLES_TABLE_ : _JAM_SYS_SAMPLES_HISTORY_TABLE)
					.replace(__INSERT_JAM_GC_SAMPLES_TABLE_HERE__, JAM_GC_SAMPLES_INC2 + ((isMonitoringData) ? "" : _HISTORY)),
					sortParams, regionData);
		default:
			throw new Error("Invalid Summary Level");
		}
	}

	/**
	 * Builds the first-level query with alias "n" and collects binds for the model's own field
	 * metadata.
	 */
	protected String getSqlAndBindvars(Connection conn, List bindVals) throws Exception{

		StringBuilder query = new StringBuilder();
		query.append(getFirstLevelQuery(REPO_DATA_TABLE_ALIAS));
		return getSqlAndBindvars(getFieldMetadataForModel(), query, conn, bindVals);
	}

	/**
	 * Retrieves jvm ids filtered by workbench targets. This method will apply only those workbench criteria which are 
	 * applied on TARGET field 
	 * @return an array of JVM ids 
	 */
	protected int[] getJvmIdsFromCriteria() {
		int[] jvmIds = null;
		try {
			//get the metadata criteria from global workbench criteria
			Criteria cumulativeFieldsCrit = null;
			
			// Without workbench criteria no lookup is done and null is returned.
			if(regionData.getWorkbenchParams().getSearchCriteria() != null) {
				cumulativeFieldsCrit = new JvmdCriteriaBuilder()
				.getSubCriteriaForCumulativeFields(regionData.getWorkbenchParams().getSearchCriteria());

				JvmdCriteriaBuilder critBuilder = new JvmdCriteriaBuilder();
				// Only the JVM target-name part of the criteria is used to select JVM ids.
				Criteria jvmTargetNameCrit = critBuilder.getSubCriteriaForField(regionData.getWorkbenchParams().getSearchCriteria(), FieldMetadata.JVM_TARGET_NAME);
				//convert it to SQL string for applying on meta data table , this might contain other fields than target
				SQLCriteriaConverter sqlCriteriaConverter = new SQLCriteriaConverter();
				String sql= null;
				if(jvmTargetNameCrit != null){
					sql = sqlCriteriaConverter.getAsSQLString(jvmTargetNameCrit);
				}

				// Keeps the converter's SQL from "WHERE" up to the last ")" and appends it to a
				// select on the JVM table. If either text is missing, substring throws, the error
				// is logged and null is returned.
				if(sql != null && !sql.isEmpty()) { // execute the target sql on JVM meta data table and get back the JVM ids
					String jvmIDSQL = "select jam_jvm_id from jam_jvm_HISTORY " +
					sql.substring(sql.indexOf("WHERE"), sql.lastIndexOf(")"));
					// Recent data queries the live table by dropping the "_HISTORY" suffix.
					if(isRepoDataRecent())jvmIDSQL = jvmIDSQL.replace("_HISTORY", "");
					List<Object[]> result = DbDAL.executeQuery(getConnection(), jvmIDSQL, null);

					if(result != null && result.size() > 0){ // setup jvmIds
						jvmIds = new int[result.size()];
						for(int i = 0; i < result.size(); i++){
							// Each first-column value is cast to String and parsed, so the DAL
							// must return ids as numeric strings; anything else ends in the logged
							// catch.
							jvmIds[i] = Integer.parseInt((String)result.get(i)[0]);
						}
					}
				}
			}
		}
		catch(Exception e) {
			logger.error("Failed to get JVM ids from criteria", e);
		}
		// An empty result is reported as null, the same as no criteria or a failure.
		return (jvmIds != null && jvmIds.length > 0 )? jvmIds : null;
	}


	protected String getSqlAndBindvars(StringBuilder query, Connection conn, List bindVals) throws Exception {

		return getSqlAndBindvars(getFieldMetadataForModel(),query, conn, bindVals);
	}

	/**
	 * Adds binds in template order: two poll bounds for levels above 0, or the sample bounds twice
	 * at level 0 (range plus poll predicate). Then come criteria binds, then the JVM-id ARRAY or
	 * trace id, then any region search binds. E.g. recent level 0 gives [min, max, min, max,
	 * criteria..., ARRAY].
	 */
	protected String getSqlAndBindvars(FieldMetadata fieldMetadata, StringBuilder query, Connection conn, List bindVals) throws Exception {

		if(repoData.summaryLevel > 0) 
		{
			bindVals.add(Long.valueOf(repoData.MinPollID));
			bindVals.add(Long.valueOf(repoData.MaxPollID));
		} else {
			bindVals.add(Long.valueOf(repoData.MinSampleID));
			bindVals.add(Long.valueOf(repoData.MaxSampleID));
			bindVals.add(Long.valueOf(repoData.MinSampleID));
			bindVals.add(Long.valueOf(repoData.MaxSampleID));
		}

		/**the insertion of workbench criteria sql is done at end, because it needs to be done 
		 * 1)after summary queries(from spSummary, spFlow etc.) substitution but
		 *  2)before bind variable setup for models
		 */
		StringBuilder modifiedQuery = insertWorkbenchCriteriaSQL(query,bindVals, REPO_DATA_TABLE_ALIAS, true);
		// An empty builder means the query had no criteria marker, so the original text is kept.
		if(modifiedQuery != null && modifiedQuery.length() > 0)
			query = modifiedQuery;

		if(isRepoDataRecent()) {

			// Oracle collection descriptor built over conn; the JVM ids travel as one ARRAY bind
			// matching _JVM_IDs_.
			ArrayDescriptor ad = ArrayDescriptor.createDescriptor("JAM_NUMBER_LIST_TYPE",conn);
			ARRAY array = new ARRAY(ad, conn, repoData.getJvmIDs());
			bindVals.add(array);
		} else{
			bindVals.add(repoData.getTraceId());
		}

		// The search filter goes last because its binds follow every other placeholder in the
		// templates.
		if(query.indexOf(_INSERT_MONITOR_RECENT_FILTERS_HERE_) > -1) {
			// added search string as criteria
			return addSearchStringToSql(query, bindVals,fieldMetadata).toString();
		} else {
			return query.toString();
		}
	}

	/**** ADDITIONAL SEARCH CRITERIA ADDED TO THIS REGION ***/
	protected StringBuilder addSearchStringToSql(StringBuilder query, List bindVals, FieldMetadata fieldMetaData) {
		// LIKE is used when the model's field supports it, EQUALS otherwise; the predicate is
		// prefixed with AND and qualified with alias "n".
		if(regionData.getSearchString() != null && !regionData.getSearchString().isEmpty()) {
			Operator regionSearchOperator = fieldMetaData.getSupportedOperators().contains(Operator.LIKE)? Operator.LIKE : Operator.EQUALS;
			Criteria regionSearchCriteria = new Criteria(fieldMetaData.name(), regionSearchOperator, regionData.getSearchString());
			SQLCriteriaConverter conv = 	new SQLCriteriaConverter();
			conv.setTableAlias(REPO_DATA_TABLE_ALIAS);
			conv.setFieldToColumnNameMap(FieldMetadata.getFieldToColumnNameMap());
			String regionSearchCriteriaSql = conv.getAsSQLString(regionSearchCriteria, bindVals);
			query = new StringBuilder(query.toString().replaceAll(_INSERT_MONITOR_RECENT_FILTERS_HERE_, Conjunction.AND.getAsSQLString() + regionSearchCriteriaSql));

		} else {//just delete _INSERT_MONITOR_RECENT_FILTERS_HERE_
			// With no search string the token is still removed so the SQL stays valid.
			query = new StringBuilder(query.toString().replaceAll(_INSERT_MONITOR_RECENT_FILTERS_HERE_, ""));

		}

		return query;

	}
	protected int getSummaryLevel(){
		// Reads repoData's level, which can differ from the region's general params level handled
		// in getWorkbenchCriteriaSql.
		return repoData.summaryLevel;
	}
	
	/**
	 * Stores the values as "=" filters through SetUtil and returns the resulting set id.
	 */
	public Integer addFiltersToSet(String[] data, String dataFieldName, Integer datatId) throws Exception{
		Integer setId = SetUtil.storeLocalFilters(getConnection(), datatId, data, dataFieldName, "=");
		return setId;	
	}

	/**
	 * Returns conjunction-prefixed SQL for the workbench criteria, then for set filters, adding
	 * the criteria's binds to bindVars in text order; an empty string means nothing applies.
	 */
	private String getWorkbenchCriteriaSql(String conjuction, String type, List bindVars, Map columnMap, String tableAlias, boolean includeCurrSet) throws Exception {
		String criteriaSQL = "";

		SQLCriteriaConverter sqlCriteriaConvertor = new  SQLCriteriaConverter();
		sqlCriteriaConvertor.setTableAlias(tableAlias);
		sqlCriteriaConvertor.setFieldToColumnNameMap(columnMap);
		sqlCriteriaConvertor.setSummaryLevel(getSummaryLevel());
		sqlCriteriaConvertor.setTraceIdAsString(repoData.getTraceId());
		// use the region's summary level when it differs from the repo data's
		if(getRepoData().getSummaryLevel() != getRegionData().getGeneralParams().getSummaryLevel()) {
			logger.info("Fixing summaryLevel mismatch, repoData.summaryLevel is " + getRepoData().getSummaryLevel() 
					+ " but generalParams.summaryLevel is " 
					+ getRegionData().getGeneralParams().getSummaryLevel());
			
			sqlCriteriaConvertor.setSummaryLevel(getRegionData().getGeneralParams().getSummaryLevel());
		}
		
		String criteriaQry = null;
		Criteria crit = regionData.getWorkbenchParams().getSearchCriteria();
		if(crit != null) {
				criteriaQry = sqlCriteriaConvertor.getAsSQLString(regionData.getWorkbenchParams().getSearchCriteria(), bindVars);
				if(criteriaQry != null && !criteriaQry.trim().isEmpty()){
					criteriaSQL += conjuction + criteriaQry;
	            }
		}
		/****Added to handle Workbench Set criteria *******/
		if(includeCurrSet){ 
			String setName = null;
			String setQuery="";
			WorkbenchSet wbs= regionData.getWorkbenchParams().getWorkbenchSet();
			// The current set applies only when it is saved and either flagged to apply or forced
			// by includeCurrentSet.
			if(!wbs.isUnsavedSet() && (wbs.isApplyCurrentSet()|| includeCurrentSet)){
				setName = wbs.getCurrentSetName();
			}
			// In compare mode with compareWithData set, the compare-to set replaces the current
			// set.
			if(compareWithData && wbs.getMode() == WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET){
				setName = wbs.getCompareToSetName();
			}
			if(setName != null && !setName.isEmpty()){
				setQuery = SetUtil.getSetFiltersQuery(getConnection(), SetUtil.getSetId(getConnection(), setName), bindVars, tableAlias, columnMap, getSummaryLevel());
			}
			
			/*
			 * This block treats sets used on set existence in workbench criteria
			 *  
			 */
			if(regionData.getWorkbenchParams().getSearchCriteria() != null && !regionData.getWorkbenchParams().getSearchCriteria().isEmpty()){
				// SET-field criteria name sets by value; each valid set's filter query is wrapped
				// in parentheses and, for conjunction criteria, joined with that criteria's
				// conjunction.
				Criteria metadataSetCriteria = new JvmdCriteriaBuilder().getSubCriteriaForField(regionData.getWorkbenchParams().getSearchCriteria(), FieldMetadata.SET);
				if(metadataSetCriteria != null && !metadataSetCriteria.isEmpty()){
					StringBuilder metadataSetFilterQuery = new StringBuilder(" ");
					List<String> filterValues = metadataSetCriteria.getSingleFieldValuesInSubCriteria();
					boolean atleastOneSetNameValid=false;
					for(String filterValue : filterValues){
						String setCritQuery = SetUtil.getSetFiltersQuery(getConnection(), SetUtil.getSetId(getConnection(), filterValue), bindVars, tableAlias, columnMap, getSummaryLevel());
						if(setCritQuery!=null && !setCritQuery.trim().isEmpty()){
							if(atleastOneSetNameValid && metadataSetCriteria.isConjunctionCriteria()){
								metadataSetFilterQuery.append(metadataSetCriteria.getConjunction().getAsSQLString());
							}
							metadataSetFilterQuery.append(" ( ").append(setCritQuery).append(" ) ");
							atleastOneSetNameValid = true;
						}
					}
					// A non-empty current-set query is ANDed with the SET-field filters; otherwise
					// the SET-field filters alone become the set query.
					if(setQuery!=null && !setQuery.trim().isEmpty() && !(metadataSetFilterQuery.toString().trim().isEmpty()))
						setQuery += Conjunction.AND.getAsSQLString() + "( " +  metadataSetFilterQuery.toString()+  " ) ";
					else setQuery = metadataSetFilterQuery.toString();
				}
			}
			// The combined set filter is added as one parenthesised group after the conjunction.
			if(setQuery!=null && !setQuery.trim().isEmpty())
				criteriaSQL += conjuction +  "( " + setQuery + " ) ";
		}

		return criteriaSQL;

	}
	/**
	 * Checks the applied set, or the compare-to set when compareWithData is set. A lookup failure
	 * counts as having data. With no set name the result equals compareWithData, so e.g. a missing
	 * current-set name gives false and validateData fails.
	 */
	public boolean isLoadedSetHasData(){
		WorkbenchSet wbs= regionData.getWorkbenchParams().getWorkbenchSet();
		if(!wbs.isUnsavedSet() && (wbs.isApplyCurrentSet() || includeCurrentSet)){
			String setName = null;
			
			setName = compareWithData ? wbs.getCompareToSetName() : wbs.getCurrentSetName();
			
			if(setName != null && !setName.isEmpty()){
				try {
					return SetUtil.isFiltersPresentInSet(getConnection(), SetUtil.getSetId(getConnection(), setName), "=");
				} catch (Exception e) {
					logger.debug("No saved data in set "+setName, e);
					return true;
				} 
			}
			else return compareWithData;
		}
		else return true;
	}

	/**
	 * Returns an empty builder when the query has no criteria marker; callers treat that as
	 * unchanged. Otherwise it returns the query with the marker replaced and the criteria binds
	 * inserted into bindValsTobeModified at the matching position.
	 */
	public StringBuilder insertWorkbenchCriteriaSQL(StringBuilder qryTobeModified, List bindValsTobeModified, String tableAias, boolean includeCurrSet) throws Exception {


		String originalSql = qryTobeModified.toString();
		StringBuilder modifiedQry = new StringBuilder();
		if(originalSql.contains(_ADD_CRITERIA_SQL_)) {
			// Cumulative-field criteria are resolved only at level 0, by first finding matching
			// thread ids with a separate query.
			if(getSummaryLevel() == 0){ //add thread_id filters for cumulative fields, if needed
				Criteria cumulativeFieldsCrit = null;
				if(regionData.getWorkbenchParams().getSearchCriteria() != null) {
					cumulativeFieldsCrit = new JvmdCriteriaBuilder()
					.getSubCriteriaForCumulativeFields(regionData.getWorkbenchParams().getSearchCriteria());
				}
				if(cumulativeFieldsCrit != null && cumulativeFieldsCrit.isActive()){ // criteria has at least one active cumulative field
					// Separate bind list for the thread-keys query: four sample bounds for its
					// range and poll predicate, then the JVM ids or trace id.
					List cumuFieldQueryBindVals = new ArrayList();
					cumuFieldQueryBindVals.add(Long.valueOf(repoData.MinSampleID));
					cumuFieldQueryBindVals.add(Long.valueOf(repoData.MaxSampleID));
					cumuFieldQueryBindVals.add(Long.valueOf(repoData.MinSampleID));
					cumuFieldQueryBindVals.add(Long.valueOf(repoData.MaxSampleID));
					
					if(isRepoDataRecent()) {
						ArrayDescriptor ad = ArrayDescriptor.createDescriptor("JAM_NUMBER_LIST_TYPE",conn);
						ARRAY array = new ARRAY(ad, conn, repoData.getJvmIDs());
						cumuFieldQueryBindVals.add(array);
					} else{
						cumuFieldQueryBindVals.add(repoData.getTraceId());
					}
					SQLCriteriaConverter conv = new SQLCriteriaConverter(new short[]{16});
					conv.setTableAlias(null);
					conv.setFieldToColumnNameMap(FieldMetadata.getFieldToColumnNameMap());
					String cumuFieldsPreds = conv.getAsSQLString(cumulativeFieldsCrit,cumuFieldQueryBindVals);

					// The thread-keys query is always built at level 0 with no sort, and it uses
					// the region's row cap.
					String threadKeysByCumuFieldsQuery = getSummaryQry(tableAias, 0,
									THREAD_KEYS_BY_CUMULATIVE_FIELDS_QUERY,
									isRepoDataRecent(), null, 
									regionData).
											replace(__INSERT_CUMULATIVE_FIELD_PREDICATES_HERE__,
													cumuFieldsPreds);
					List<Object[]> resResultSet = DbDAL.executeQuery(conn,threadKeysByCumuFieldsQuery, cumuFieldQueryBindVals.toArray());
					if(resResultSet != null){
						String[] threadKeyArr = new String[resResultSet.size()];
						int rowIdx =0;
						for(Object[] threadNameIdRowObjArr : resResultSet){
							// Column 1 of each row is thread_id, since the query selects
							// thread_name first.
							threadKeyArr[rowIdx++] = String.valueOf(threadNameIdRowObjArr[1]);//1 for thread_id 
						}
						ArrayDescriptor varcharArrDes = ArrayDescriptor.createDescriptor("JAM_VARCHAR_LIST_TYPE",conn);
						// The thread-id ARRAY is appended to the caller's binds now, because its
						// placeholder is inserted before the marker and so precedes the criteria
						// binds.
						bindValsTobeModified.add(new ARRAY(varcharArrDes, conn, threadKeyArr));
						//add criteria sql in delimeter to be able to insert other filters at run time
						originalSql = originalSql.replace(_ADD_CRITERIA_SQL_,
								new StringBuilder(" and (").append(tableAias).
								append(".THREAD_ID IN (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_VARCHAR_LIST_TYPE)) t) )  \n").
								append(_ADD_CRITERIA_SQL_).append(" \n ").toString());
					}
				}
			}
			List<Object> ctrBindVars= new ArrayList<Object>();
			// Criteria binds collect in their own list first so they can be inserted at the right
			// index afterwards.
			String criteriaSql = getWorkbenchCriteriaSql(Conjunction.AND.getAsSQLString(), getSetElementTypeForModel(), 
					ctrBindVars, FieldMetadata.getFieldToColumnNameMap(), tableAias, 
					includeCurrSet);

			if(criteriaSql!=null && !criteriaSql.isEmpty()){
				modifiedQry.append(originalSql.substring(0, originalSql.indexOf(_ADD_CRITERIA_SQL_)));
				modifiedQry.append(criteriaSql);
				modifiedQry.append(" ").append(originalSql.substring(originalSql.indexOf(_ADD_CRITERIA_SQL_) + _ADD_CRITERIA_SQL_.length(), originalSql.length()));
				//now we need to merge bindvars of criteria post bindvars before criteria sql
				//try to get exact number of bindvars for pre bindvars using sql qry
				int bindvarCntTillCriteria = originalSql.indexOf(_ADD_CRITERIA_SQL_) -
						originalSql.substring(0, originalSql.indexOf(_ADD_CRITERIA_SQL_)).replace("?", "").length();
				// More placeholders than binds collected so far means the lists cannot be aligned,
				// so the method fails instead of misbinding.
				if(bindvarCntTillCriteria > bindValsTobeModified.size()){
					throw new Exception ("Failed to get correct bindvar position");
				}

				bindValsTobeModified.addAll(bindvarCntTillCriteria, ctrBindVars);

			}
			else modifiedQry.append(originalSql.replace(_ADD_CRITERIA_SQL_, ""));
		} 
		return modifiedQry;
	}
	protected final String getSetElementTypeForModel() {

		// The set element type is the name of the model's field metadata constant.
		return getFieldMetadataForModel().name();
	}
	/**
	 * Defaults to the model's own metadata; subclasses may override for stack aggregation or flow
	 * views.
	 */
	public FieldMetadata getFieldMetadataForStackAggregation(){
		return getFieldMetadataForModel();
	}
	public FieldMetadata getFieldMetadataForFlow(){
		return getFieldMetadataForModel();
	}
	
	public MonitorRecent getRepoData(){
		return this.repoData;
	}
	
	public void setIncludeCurrentSet(boolean includeCurrentSet) {
		this.includeCurrentSet = includeCurrentSet;
	}
	
	public boolean isIncludeCurrentSet() {
		return this.includeCurrentSet;
	}

    public void setCompareWithData(boolean compareWithData) {
		this.compareWithData = compareWithData;
	}
	
	public void setSortParams(SortParams sortParams) {
		this.sortParams = sortParams;
	}
	
	public SortParams getSortParams() {
		return sortParams;
	}
	

	// Replaces an all-zero (or negative) record in the graph value list:
	// the last record is filled in with the values of the previous record
	protected void averageZeroValues(List<Object[]> data) { 

		// Remembers whether the previous row was a zero row.
		boolean prevFlag = false;//a flag for previous 0
		for(int i = 0; i < data.size(); i++){
			Object[] row = data.get(i);
			boolean recordIsZero = true;
			for (int j = 0; j < row.length && recordIsZero; j++) {
				// The inner loop stops at the first cell that is neither "0" nor negative.
				recordIsZero &= "0".equals(row[j]) | Double.parseDouble((String) row[j]) < 0;
			}
			if (recordIsZero == false) {
				prevFlag = false;// if current record non zero turn off prev 0 flag
			} else {
				// For a zero last row with at least one row before it, its cells are overwritten
				// in place with the previous row's values. E.g. [[5,3],[0,0]] becomes
				// [[5,3],[5,3]]; zero rows before the last are left unchanged.
				if (i == data.size() - 1 && i != 0) {
					Object[] preRow = data.get(i-1);
					for(int k=0; k < row.length; k++) {
						row[k] = preRow[k];
					}

				} else if (!prevFlag && i == data.size() - 1) {
					Object[] nextRow = data.get(i-1);
					for(int k=0; k < row.length; k++) {
						row[k] = nextRow[k];
					}
				}
				prevFlag = true;
			}
		}
	}
}

/*
 * Builds and runs the SQL that lists individual request instances, each identified by its ECID,
 * with duration, CPU, memory, per-state wait times and GC figures. The summary-level query methods
 * fill most placeholders in a shared template, and getData fills the rest depending on whether
 * recent or history data is read. Each filled template outer-joins per-request thread samples to
 * per-request totals summed by ECID, rid and JVM.
 */
package oracle.sysman.e2e.model.ad4j.requestinstance;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.e2e.ad4j.model.filter.FieldMetadata;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.base.SortParams;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.ui.MonitorRecent;

public class RequestInstanceData extends Base {

	/**
	 * Placeholder tokens are swapped by text replacement; replaceAll treats them as regular
	 * expressions, so they must stay free of regex metacharacters.
	 */
	private static final String _INSERT_STATE_SQL_CASE_HERE_ = "_INSERT_STATE_SQL_CASE_HERE_";
	private static final String _INSERT_COMMA_GROUP_BY_FIELD_HERE_ = "_INSERT_COMMA_GROUP_BY_FIELD_HERE_";

	private static final String _INSERT_SQL_DURATION_CASE_ = "INSERT_SQL_DURATION_CASE_";
	private static final String _INSERT_SUM_QUERY_ = " _INSERT_SUM_QUERY_ ";
	/**
	 * Recent variant groups request data by ecid, rid and jvm_id only, so each instance gets one
	 * row of summed totals to join against.
	 */
	private static final String JAM_REQUEST_INST_GRP = "( select ecid, rid, jvm_id, sum(cpu_time) as cpu_time, sum(duration) as duration, sum(allocated_memory) as allocated_memory from _INSERT_JAM_REQUEST_DATA_HERE_ group by ecid, rid, jvm_id ) ";
	/**
	 * History variant also groups by trace_id, matching the extra trace_id join condition getData
	 * adds for history data.
	 */
	private static final String JAM_REQUEST_INST_GRP_HIST = "( select ecid, rid, jvm_id, sum(cpu_time) as cpu_time, sum(duration) as duration, sum(allocated_memory) as allocated_memory, trace_id from _INSERT_JAM_REQUEST_DATA_HERE_ group by ecid, rid, jvm_id, trace_id ) ";
	private static final String _JAM_REQUEST_GRP_ = "_JAM_REQUEST_GRP_";
	/**
	 * The four GC columns split gcvals shaped as "a:b,c:d": before the first colon, between it and
	 * the comma, between the comma and the last colon, after the last colon. For "3:40,12:15" they
	 * give 3, 40, 12 and 15, and gc_overhead is 40 + 15 = 55. The (+) outer joins keep sampled
	 * instances that have no matching totals row.
	 */
	private static final String DATA_QRY = "_INSERT_ROWS_TO_FETCH_START_select requestinstance_name, jvmTime,  request_name,  duration , cpuUtil,  memUtil ,  start_time, user_id, \n"
			+ "       dbwait_time,  io_time,  lock_time,  net_time,   rmi_time,  runnable_time, other_time, \n"
			+ "       TO_NUMBER(SUBSTR(gcvals, 0, INSTR(gcvals, ':') - 1) )  as major_gc_count,\n"
			+ "       TO_NUMBER(SUBSTR(gcvals, INSTR(gcvals, ':') + 1 ,  INSTR(gcvals, ',') - INSTR(gcvals, ':') - 1  ) )  as major_gc_overhead,\n"
			+ "       TO_NUMBER(SUBSTR(gcvals, INSTR(gcvals, ',') + 1 , INSTR(gcvals, ':', -1) -   INSTR(gcvals, ',')  - 1 ) )  as minor_gc_count,\n"
			+ "       TO_NUMBER(SUBSTR(gcvals, INSTR(gcvals, ':', -1) + 1)   ) as minor_gc_overhead ,\n"
			+ "       TO_NUMBER(SUBSTR(gcvals, INSTR(gcvals, ':', -1) + 1)   ) + TO_NUMBER(SUBSTR(gcvals, INSTR(gcvals, ':') + 1 ,  INSTR(gcvals, ',') - INSTR(gcvals, ':') - 1  ) ) as gc_overhead, \n"
			+ "       actual_duration/1000000 actual_duration, actual_cpu/1000000000 actual_cpu, actual_memory from \n"
			+ "(with rgn_table as \n"
			+ "( \n"
			+ "  select ECID as requestinstance_name, _INSERT_ROW_COUNT_, request_name, "
			+ _INSERT_SQL_DURATION_CASE_
			+ " as duration,   " + " INSERT_THREAD_PROPERTIES"
			+ " , request_start as start_time, jvm_id, user_id, __INSERT_SQL_CASE_THREAD_STATE_TIME_HERE__ ,rid _SELECT_TRACE_ID_CLAUSE_ from "
			+ _INSERT_SUM_QUERY_
			+ " where _INSERT_SAMPLE_TIME_COLUMN_HERE_ between ? and ?\n"
			+ "_INSERT_POLL_PREDICATE_HERE_ %_ADD_CRITERIA_SQL_% _INSERT_JVMD_IDs_OR_TRACE_ID_HERE_ _INSERT_MONITOR_RECENT_FILTERS_HERE_  and ECID IS NOT NULL and request_name IS NOT NULL) n  group by ECID, request_name, request_start, rid, jvm_id, user_id _SELECT_TRACE_ID_CLAUSE_) \n"
			+ " SELECT n.* ,r.cpu_time as actual_cpu, r.duration as actual_duration, r.allocated_memory as actual_memory, \n"
			+ "_GC_SELECT_CRITERIA_FROM rgn_table n ,"
			+ _JAM_REQUEST_GRP_
			+ " r where n.requestinstance_name  = r.ecid (+) and n.rid  = r.rid (+) and n.jvm_id = r.jvm_id (+) _INSERT_TRACE_JOIN_HERE_ ) \n_INSERT_SORT_PARAMS__INSERT_ROWS_TO_FETCH_END_";

	/**
	 * Summary level 0 reads raw samples with their state, so time per state is counted from
	 * samples.
	 */
	private static final String SUB_QRY_SUMMARY_0 = "( select n.jvm_id, n.ecid, n.rid, n.request_name, n.request_start,  n.cpu_utilization, n.mem_allocation, n.user_id, n.sample_no, n.state_SELECT_TRACE_ID_CLAUSE_ from \n _INSERT_JAM_THREAD_SUMMARY_TABLE_HERE_  n ";
	/**
	 * Summary levels 1 and 2 read rows that already carry per-category wait times.
	 */
	private static final String SUB_QRY_SUMMARY_1_2 = "( select n.jvm_id, n.ecid, n.rid, n.request_name, n.request_start, n.total_time, n.response_time,  n.cpu_utilization, n.mem_allocation,n.user_id, n.IO_WAIT_TIME, \nn.lock_wait_time, n.net_wait_time, n.cpu_use_time,n.rmi_wait_time, n.db_wait_time, n.other_time _SELECT_TRACE_ID_CLAUSE_ from  _INSERT_JAM_THREAD_SUMMARY_TABLE_HERE_   n  ";
	private String groupByFieldName;

	public RequestInstanceData(final MonitorRecent repoData) {
		super(repoData);

	}

	@Override
	public List getData(final Connection conn, final Object... params) throws Exception {
		// At region summary level 2 no instance rows are produced at all.
		if(getRegionData().getGeneralParams().getSummaryLevel() == 2)
				return new ArrayList();
		final String THREAD_PROP_SUM_0_CLAUSE = " (max(n.cpu_utilization) - min(n.cpu_utilization)) as cpuUtil,  (max(n.mem_allocation) - min(n.mem_allocation)) as memUtil";
		final String THREAD_PROP_SUM_1_2_CLAUSE = " sum(cpu_utilization)     cpuUtil, \n sum(mem_allocation)      memUtil ";
		final StringBuilder querySB = new StringBuilder();
		final List bindVals = new ArrayList();
		// Without caller-supplied sorting, rows are sorted by jvmTime, largest first.
		if(sortParams == null)
			sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);

		// getSqlAndBindvars is handed bindVals to collect the values for the query's ? markers,
		// including the sample time range.
		querySB.append(getSqlAndBindvars(conn, bindVals));
		String qry = querySB.toString();
		// Level 0 takes max minus min of cpu_utilization and mem_allocation within an instance,
		// e.g. 500 and 200 give 300; other levels sum them.
		qry = qry.replace("INSERT_THREAD_PROPERTIES", repoData.getSummaryLevel() == 0 ? THREAD_PROP_SUM_0_CLAUSE : THREAD_PROP_SUM_1_2_CLAUSE);
		// These replacements must follow the inserted SQL, because that SQL itself contains the
		// _SELECT_TRACE_ID_CLAUSE_ and table tokens replaced here.
		qry = qry.replace(_JAM_REQUEST_GRP_, isRepoDataRecent() ? JAM_REQUEST_INST_GRP : JAM_REQUEST_INST_GRP_HIST);
		qry = qry.replace("_INSERT_JAM_REQUEST_DATA_HERE_", isRepoDataRecent() ? "JAM_REQUEST_DATA" : "JAM_REQUEST_DATA_HISTORY");
		qry = qry.replace("_INSERT_TRACE_JOIN_HERE_", isRepoDataRecent() ? "" : " and n.trace_id = r.trace_id (+) ");
		qry = qry.replace("_SELECT_TRACE_ID_CLAUSE_", isRepoDataRecent() ? "" : ", trace_id ");
		return DbDAL.executeQuery(conn, qry, bindVals.toArray());
	}

	@Override
	protected FieldMetadata getFieldMetadataForModel() {
		return FieldMetadata.ECID;
	}

	@Override
	public String getSummary0Query() {
		// Duration is the last sample number minus request_start, e.g. 130 − 100 = 30, or 0 when
		// request_start is not positive. Each state time counts the samples in that state.
		return getDataQueryWithGroupByField().replaceAll(_INSERT_STATE_SQL_CASE_HERE_, FieldMetadata.STATE.toString())
				.replaceAll(_INSERT_SQL_DURATION_CASE_, "case when request_start > 0 then max(sample_no) - request_start else 0 end").replaceAll(_INSERT_SUM_QUERY_, SUB_QRY_SUMMARY_0)
				.replaceAll("__INSERT_SQL_CASE_THREAD_STATE_TIME_HERE__",
						"        count( CASE WHEN n.state = 'DB Wait' THEN 1  END ) as dbwait_time, \n"
								+ "        count( CASE WHEN n.state = 'IO Wait' THEN 1  END ) as io_time,\n"
								+ "        count( CASE WHEN n.state = 'Lock' THEN 1  END ) as lock_time,\n"
								+ "        count( CASE WHEN n.state = 'Network Wait' THEN 1  END ) as net_time,\n"
								+ "        count( CASE WHEN n.state = 'RMI Wait' THEN 1  END ) as rmi_time,\n"
								+ "        count( CASE WHEN n.state = 'Runnable' THEN 1  END ) as runnable_time,\n"
								+ "        count( CASE WHEN n.state = 'Other' THEN 1  END ) as other_time \n");
	}

	@Override
	public String getSummary1Query() {
		// A row's state is chosen by the first positive wait in the order IO, RMI, Lock, DB,
		// Network, Other, falling back to Runnable; duration is the largest response_time.
		return getDataQueryWithGroupByField()
				.replaceAll(
						_INSERT_STATE_SQL_CASE_HERE_,
						" (case when IO_WAIT_TIME > 0 then  'IO Wait' \n" + "when RMI_WAIT_TIME > 0 then  'RMI Wait ' \n" + "when LOCK_WAIT_TIME > 0 then  'Lock' \n"
								+ "when DB_WAIT_TIME > 0 then  'DB Wait' \n"
								+ "when NET_WAIT_TIME > 0 then 'Network Wait'when OTHER_TIME > 0 then 'Other' else 'Runnable' end)").replaceAll(_INSERT_SQL_DURATION_CASE_, "max(response_time)")
				.replaceAll(_INSERT_SUM_QUERY_, SUB_QRY_SUMMARY_1_2);
	}

	@Override
	public String getSummary2Query() {
		// Level 2 reuses the level 1 query text unchanged.
		return getSummary1Query();
	}

	private String getDataQueryWithGroupByField() {
		// Grouping by state is matched case-insensitively; any other or null name inserts a blank
		// instead.
		if(FieldMetadata.STATE.toString().equalsIgnoreCase(groupByFieldName))
			return DATA_QRY.replaceAll(_INSERT_COMMA_GROUP_BY_FIELD_HERE_, ", _INSERT_STATE_SQL_CASE_HERE_");
		return DATA_QRY.replaceAll(_INSERT_COMMA_GROUP_BY_FIELD_HERE_, " ");
	}

	public void setGroupByFieldName(final String groupByFieldName) {
	}

	public String getGroupByFieldName() {
		return groupByFieldName;
	}

}

/*
 * Builds per-request summary SQL by replacing text placeholders in template strings, then runs it
 * through DbDAL and returns the rows. The getSummary0Query, getSummary1Query and getSummary2Query
 * methods fill SUMMARY0's duration, sample-count and thread-state placeholders for each summary
 * level. getData takes its query text and bind list from the inherited getSqlAndBindvars, adds the
 * sample-id range, picks per-JVM or collapsed grouping, and switches between the recent and
 * history tables. getRequestResourceUtilization builds its own CPU and memory template and binds
 * the request names as one array. Both methods use the inherited repoData and sortParams, and a
 * null sortParams is filled with a default that stays on the instance.
 */
package oracle.sysman.e2e.model.ad4j.request;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.sysman.e2e.ad4j.model.filter.FieldMetadata;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.base.SortParams;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.ui.MonitorRecent;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.view.ad4j.commonUtil;

public class RequestsData extends Base {
	public RequestsData()
	{
	}
	public RequestsData(MonitorRecent repoData)
	{
		super(repoData);
	}
	private static Ad4jLogger logger = Ad4jLogger.getInstance(RequestsData.class);
	//Duration Calculation for non request entry/Exit samples(If thread in acquisition/completion sample last sample time if used to calculate duration)
	private static final String _INSERT_DURATION_ = "_INSERT_DURATION_";
	/**
	 * Replaced with count(*) at summary level 0, and with round(sum(n.total_time)) at levels 1 and
	 * 2.
	 */
	private static final String _SAMPLE_COUNT_ = "_SAMPLE_COUNT_";
	//Placeholder for an extra group-by column before the request name
	private static final String _INSERT_CHILD_RID_ = "_INSERT_CHILD_RID_";

	/**
	 * Replaced with per-sample count columns at level 0 and with time columns at levels 1 and 2;
	 * the _AGG_ placeholder gets the matching sums.
	 */
	private static final String _SELECT_THREAD_STATE_COUNT_ = "_SELECT_THREAD_STATE_COUNT_";
	private static final String _SELECT_THREAD_STATE_AGG_ = "_SELECT_THREAD_STATE_AGG_";
	/*Thread State Select Count clause to be added in SUMMARY0*/
	private static final String _SELECT_THREAD_STATE_COUNT_0 = "dbwait_count, io_count, lock_count, net_count, rmi_count, runnable_count, other_count ";

	/*Thread State Select Aggregate clause to be added in SUMMARY0*/
	private static final String _SELECT_THREAD_STATE_AGG_0 = "sum(dbwait_count) as dbwait_count, sum(io_count) as io_count, sum(lock_count) as lock_count, sum(net_count) as net_count, sum(rmi_count) as rmi_count, sum(runnable_count) as runnable_count, sum(other_count) as other_count ";

	/*Thread State Select Count clause to be added in SUMMARY1 and SUMMARY2*/
	private static final String _SELECT_THREAD_STATE_COUNT_1_2 = "dbwait_time, io_time, lock_time, net_time, rmi_time, runnable_time, other_time";

	/*Thread State Select Aggregate clause to be added in SUMMARY1 and SUMMARY2*/
	private static final String _SELECT_THREAD_STATE_AGG_1_2 = "sum(dbwait_time) as dbwait_time, sum(io_time) as io_time, sum(lock_time) as lock_time, sum(net_time) as net_time, sum(rmi_time) as rmi_time, sum(runnable_time) as runnable_time, sum(other_time) as other_time";

	/**
	 * Collapses request rows to one per ecid, rid and jvm_id, so the (+) outer join in SUMMARY0
	 * matches at most one r row for each thread-summary row and does not repeat sample rows.
	 */
	private static final String JAM_REQUEST_INST_GRP = "( select ecid, rid, jvm_id, sum(cpu_time) as cpu_time, sum(duration) as duration, "
			+ "sum(allocated_memory) as allocated_memory from "
			+ "_INSERT_JAM_REQUEST_DATA_HERE_ group by ecid, rid, jvm_id ) ";

	/**
	 * History variant keeps trace_id in the select and group so getData can add the extra
	 * n.trace_id = r.trace_id (+) join condition.
	 */
	private static final String JAM_REQUEST_INST_GRP_HIST = "( select ecid, rid, jvm_id, sum(cpu_time) as cpu_time, sum(duration) as duration, "
			+ "sum(allocated_memory) as allocated_memory, trace_id from "
			+ "_INSERT_JAM_REQUEST_DATA_HERE_ group by ecid, rid, jvm_id, trace_id ) ";

	private static final String _JAM_REQUEST_GRP_ = "_JAM_REQUEST_GRP_";

	/**
	 * BCI request data aggregated per request name and JVM, with min and max durations divided by
	 * 1000000. Its own sample_no range uses two ? placeholders.
	 */
	private static String JAM_REQUEST_BCI_INST_GRP =  "(  select request_name, jvm_id, avg(cpu_time) as cpu_timeB, sum(duration) as durationB, avg(allocated_memory) as allocated_memoryB, " + 
			"sum(count) countB, min(MIN_DURATION)/1000000 min_durB,  max(Max_DURATION)/1000000 max_durB  from " +
			"_INSERT_JAM_REQUEST_BCI_DATA_HERE_ where sample_no  between ? and ?  group by request_name, jvm_id  ) "; 



	/**
	 * Same as the recent BCI group, but also grouped by trace_id.
	 */
	private static String JAM_REQUEST_BCI_INST_GRP_HIST =  "( select request_name, jvm_id, avg(cpu_time) as cpu_timeB, sum(duration) as durationB, avg(allocated_memory) as " +
			"allocated_memoryB, sum(count) countB, min(MIN_DURATION)/1000000 min_durB,  max(Max_DURATION)/1000000 max_durB, " +
			"trace_id from _INSERT_JAM_REQUEST_BCI_DATA_HERE_ where sample_no  between ? and ?  group by request_name, jvm_id , trace_id ) ";

	private static String _JAM_REQUEST_BCI_GRP_ = "_JAM_REQUEST_BCI_GRP_";

	/**
	 * Three nested selects. The innermost groups thread-summary rows n by ecid, rid, request,
	 * request_start and JVM, and outer-joins request data r and BCI data bci. The middle select
	 * rolls up by request name, and optionally JVM. The outer select orders the columns and
	 * carries the sort and row-fetch placeholders. Throughput is 60000 divided by the average
	 * duration of groups with a nonzero request_start, e.g. an average of 200 gives 300; a zero
	 * average becomes NULL, so there is no division by zero.
	 */
	public static final String SUMMARY0 = "_INSERT_ROWS_TO_FETCH_START_"+
			"select  request_name, jvm_id, samples,"+
	"avg_duration,arrival_count,throughput,min_duration,max_duration,stdev,"+"_SELECT_THREAD_STATE_COUNT_ , actual_cpu, actual_memory, round(bci_count) as bci_count, actual_memory_bci, actual_duration_bci, cpu_time_bci, round(min_dur_bci) as min_dur_bci, round(max_dur_bci) as max_dur_bci "+
	"   from"+ 
	"( select request_name,  ADD_TARGET_JVM_ID, round(sum(samples)) as samples,                                                                  \n"+
	" round(nvl(avg(actual_duration),0)) as avg_duration,        \n"+
	" sum (case when (request_start is null or request_start=0) then 0 else 1 end) as arrival_count,                              \n"+
	" 60000.0/(CASE WHEN (avg(CASE WHEN (request_start IS NULL OR request_start=0) THEN NULL ELSE duration END)) = 0 THEN NULL    \n"+ 
	"   ELSE (avg(CASE WHEN (request_start IS NULL OR request_start=0) THEN NULL ELSE duration END)) END) as throughput,          \n"+
	" round(nvl(min(actual_duration),0)) as min_duration,        \n"+
	" round(nvl(max(actual_duration),0)) as max_duration,        \n"+
	" round(nvl(stddev(CASE WHEN (request_start IS NULL OR request_start=0) THEN NULL ELSE duration END),0)) as stdev,"+"_SELECT_THREAD_STATE_AGG_, \n"+
	" sum(actual_cpu) as actual_cpu, sum(actual_memory) as actual_memory, avg (actualCount_bci) bci_count, sum (actual_mem_bci) actual_memory_bci, avg(actual_dur_bci)  actual_duration_bci, sum(cpu_timeBci) cpu_time_bci, min(min_durBci) min_dur_bci, max(max_durBci) max_dur_bci  from"+
	"(       \n"+
	" select n.request_name request_name, request_start , n.jvm_id, "+"_SAMPLE_COUNT_"+" as samples,                                                                   \n"+
	""+"_INSERT_DURATION_"+""+" as duration,                                                                                           \n"+
	""+"__INSERT_SQL_CASE_THREAD_STATE_TIME_HERE__"+", \n" +
	" avg(duration)/1000000 actual_duration, avg(cpu_time)/1000000000 actual_cpu, avg(allocated_memory) actual_memory, avg(countB) actualCount_bci, avg(allocated_memoryB) actual_mem_bci, avg(durationB)/1000000 actual_dur_bci, avg(cpu_timeB)/1000000000 cpu_timeBci, min(min_durB) min_durBci, max(max_durB) max_durBci "+" "+
	" from  "+
	"_INSERT_JAM_THREAD_SUMMARY_TABLE_HERE_"+
	"  n "+",_JAM_REQUEST_GRP_"+" r , "+_JAM_REQUEST_BCI_GRP_+" bci where n.request_name=bci.request_name(+) and n.jvm_id = bci.jvm_id(+) and n.ecid  = r.ecid (+)   and n.rid  = r.rid (+) and n.jvm_id = r.jvm_id (+) "+"_INSERT_TRACE_JOIN_HERE_"+" and "+"_INSERT_SAMPLE_TIME_COLUMN_HERE_"+" between ? and ?                                                           \n"+
	"_INSERT_POLL_PREDICATE_HERE_"+" " + "%_ADD_CRITERIA_SQL_%" + " "+   
	"_INSERT_JVMD_IDs_OR_TRACE_ID_HERE_"+   " and n.request_name is not null"+ "                                                       \n "
	+ " _INSERT_MONITOR_RECENT_FILTERS_HERE_ "
	+ " group by n.ecid, n.rid,  "+_INSERT_CHILD_RID_+" n.request_name, request_start, n.jvm_id"+"                                                                    \n"+
	" )"+"group by request_name ADD_TARGET_GROUP_BY"+" "+ 
	"                                                                                   \n"+
	")  "+"_INSERT_SORT_PARAMS_"+"_INSERT_ROWS_TO_FETCH_END_";

	@Override
	public List getData(Connection conn, Object... params) throws Exception
	{
		StringBuilder querySB = new StringBuilder();
		List bindVals = new ArrayList();
		// The default sort is SAMPLES descending; it is written to the field, so later calls on
		// this instance reuse it.
		if(sortParams  == null)
		{
			sortParams = new SortParams("SAMPLES",SortParams.SORT_DIRECTIONS.DESC);
		}
		querySB.append(getSqlAndBindvars(conn, bindVals));

		// patch all the required start and end sample ids
		bindVals.add(0, repoData.MinSampleID);
		bindVals.add(1, repoData.MaxSampleID);
		
		// params[0] is an optional Boolean. A missing or null value means collapse across JVMs;
		// any other type throws ClassCastException.
		boolean flagGroupByJVMs = ((params == null || params.length <= 0 || params[0] == null)? 
				false:((Boolean)params[0]).booleanValue());
		String query = querySB.toString();
		if(!flagGroupByJVMs)
		{
			// In collapsed mode the jvm_id column holds the number of distinct JVMs, e.g. a
			// request seen on three JVMs shows 3.
			query = query.replace("ADD_TARGET_JVM_ID", " (count (distinct jvm_id)) as jvm_id ");
			query = query.replace("ADD_TARGET_GROUP_BY", "");
		}
		else
		{
			query = query.replace("ADD_TARGET_JVM_ID", " jvm_id as jvm_id ");
			query = query.replace("ADD_TARGET_GROUP_BY", ",jvm_id");
		}

		// Must run before the next replace, because the inserted group text still contains
		// _INSERT_JAM_REQUEST_DATA_HERE_; the BCI pair below depends on the same order.
		query = query.replace(_JAM_REQUEST_GRP_,(isRepoDataRecent() == true)?JAM_REQUEST_INST_GRP:JAM_REQUEST_INST_GRP_HIST);
		query = query.replace("_INSERT_JAM_REQUEST_DATA_HERE_",(isRepoDataRecent() == true)?
				"JAM_REQUEST_DATA":"JAM_REQUEST_DATA_HISTORY");

		query = query.replace(_JAM_REQUEST_BCI_GRP_, (isRepoDataRecent() == true)?JAM_REQUEST_BCI_INST_GRP:JAM_REQUEST_BCI_INST_GRP_HIST);
		query = query.replace("_INSERT_JAM_REQUEST_BCI_DATA_HERE_",(isRepoDataRecent() == true)?
				"JAM_BCI_REQ_DATA":"JAM_BCI_REQ_DATA_HISTORY");

		// Only history data joins on trace_id, matching the trace_id kept by
		// JAM_REQUEST_INST_GRP_HIST.
		query = query.replace("_INSERT_TRACE_JOIN_HERE_",(isRepoDataRecent() == true)?"":" and n.trace_id = r.trace_id (+) ");

		return DbDAL.executeQuery(conn, query, bindVals.toArray());
	}
	@Override
	/**
	 * Returns appropriate modelName field metadata
	 * @return FieldMetadata can be implementation specific
	 * */
	protected FieldMetadata getFieldMetadataForModel()
	{
		return FieldMetadata.REQUEST_NAME;
	}
	/**
	 * Returns sql to be executed for the data
	 * This should have all the required keywords defined
	 * which will be replaced by modelName timeselection details
	 */
	@Override
	public String getSummary0Query()
	{
		// Level 0 duration is the last sample time minus request_start for each group, e.g. 5000 -
		// 4200 = 800. It is NULL when request_start is 0 or the difference is not positive. The
		// child-rid slot becomes a blank.
		return SUMMARY0.replace(_INSERT_DURATION_," (case when request_start =0 or (max(sample_time) -request_start) <= 0   \n then NULL else (max(sample_time) -request_start)" + "end) ").
		replace(_SAMPLE_COUNT_,"count(*)").
		replace(_INSERT_CHILD_RID_, " ")
		.replace(_SELECT_THREAD_STATE_COUNT_, _SELECT_THREAD_STATE_COUNT_0)
		.replace(_SELECT_THREAD_STATE_AGG_, _SELECT_THREAD_STATE_AGG_0);
	}
	/**
	 * Returns sql to be executed for the data
	 * This should have all the required keywords defined
	 * which will be replaced by modelName timeselection details
	 */
	@Override
	public String getSummary1Query()
	{
		// Levels 1 and 2 take the largest response_time as the duration, NULL when it is not
		// positive, and weight samples by summed total_time instead of a row count.
		return SUMMARY0.replace(_INSERT_DURATION_," (case when max(response_time)  <= 0 \n then NULL else max(response_time) end) ").
		replace(_SELECT_THREAD_STATE_COUNT_, _SELECT_THREAD_STATE_COUNT_1_2)
		.replace(_SELECT_THREAD_STATE_AGG_, _SELECT_THREAD_STATE_AGG_1_2)
		.replace(_SAMPLE_COUNT_," round(sum(n.total_time)) ").
		replace(_INSERT_CHILD_RID_,"");
	}
	/**
	 * Returns sql to be executed for the data
	 * This should have all the required keywords defined
	 * which will be replaced by modelName timeselection details
	 */
	@Override
	public String getSummary2Query()
	{
		// Level 2 uses exactly the level 1 SQL.
		return getSummary1Query();
	}

	/**
	 * At level 0, usage per group is the spread between the highest and lowest reading, e.g.
	 * cpu_utilization readings 10 to 70 give 60.
	 */
	private static final String THREAD_PROP_SUM_0_CLAUSE = " (max(n.cpu_utilization) - min(n.cpu_utilization)) as cpuUtil, "+
	" (max(n.mem_allocation) - min(n.mem_allocation)) as memUtil";

	/**
	 * At levels 1 and 2, usage per group is the plain sum of the stored values.
	 */
	private static final String THREAD_PROP_SUM_1_2_CLAUSE = " sum(cpu_utilization)     cpuUtil, \n"+
	" sum(mem_allocation)      memUtil "; 

	/**
	 * Returns Requests Resource Utilization, optionally grouped by jvm
	 * @param reqNames request names to report on
	 * @param flagGroupByJVMs whether to group the results by jvm
	 * @return rows of request name, optional jvm id, cpu and memory consumed; empty on error
	 * */
	public List<Object[]> getRequestResourceUtilization(List<String> reqNames, boolean flagGroupByJVMs)
	{
		// The inner select groups per thread, request, request_start, ecid and rid. The outer
		// select averages those groups per request, dividing CPU by 1000000000 and memory by
		// 1000000. The name filter reads one array bind cast to JVMD_STR_ARRAY, with a cardinality
		// hint of 10 rows.
		String sqlQ = "Select request_name ADD_TARGET_JVM_ID, avg(cpuUtil)/1000000000 cpu_consumed," +
		" avg(memUtil)/1000000 memory_consumed from "+
		" (select thread_name,request_name ADD_TARGET_JVM_ID , request_start, \n" +
		" INSERT_THREAD_PROPERTIES  from  "+
		"_INSERT_JAM_THREAD_SUMMARY_TABLE_HERE_"+
		"  n where "+"_INSERT_SAMPLE_TIME_COLUMN_HERE_"+" between ? and  ? " +
		"_INSERT_POLL_PREDICATE_HERE_"+" \n "+"%_ADD_CRITERIA_SQL_%"+"  "
		+ "\n_INSERT_JVMD_IDs_OR_TRACE_ID_HERE_ \n "
		+"_INSERT_MONITOR_RECENT_FILTERS_HERE_"+
				 "  and n.request_name in "+ 
				 "(select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JVMD_STR_ARRAY)) t) "+
				 " group by thread_name, request_name ADD_TARGET_GROUP_BY" +
				 " , request_start, ecid, rid"+ 
				 " )  group by request_name ADD_TARGET_GROUP_BY "+"_INSERT_SORT_PARAMS_";
		try
		{
			// Unlike getData, collapsed mode leaves out jvm_id entirely rather than counting
			// distinct JVMs.
			if(!flagGroupByJVMs)
			{
				sqlQ = sqlQ.replace("ADD_TARGET_JVM_ID", "").replace("ADD_TARGET_GROUP_BY", "");
			}
			else
			{
				sqlQ = sqlQ.replace("ADD_TARGET_JVM_ID"," , jvm_id ").
				replace("ADD_TARGET_GROUP_BY"," , jvm_id ");
			}
			// Applied only when no sort is set, so a sort left by an earlier getData call, such as
			// SAMPLES, is kept.
			if(sortParams  == null)
			{
				sortParams = new SortParams("cpu_consumed",SortParams.SORT_DIRECTIONS.DESC);
			}
			List bindVals = new ArrayList();

			String qry = getSummaryQry("n", repoData.getSummaryLevel(), sqlQ,
					isRepoDataRecent(), sortParams, getRegionData());

			StringBuilder query = new StringBuilder(qry);
			qry = getSqlAndBindvars(query, getConnection(), bindVals);
			// Replaced after getSqlAndBindvars; the clause is chosen by summary level, as in the
			// two constants above.
			qry = qry.replace("INSERT_THREAD_PROPERTIES", (repoData.getSummaryLevel() == 0)?
					THREAD_PROP_SUM_0_CLAUSE:THREAD_PROP_SUM_1_2_CLAUSE);

			// Added last because the name array's ? comes after the sample-time range and the
			// inserted predicates in the template. A null reqNames throws here and ends in the
			// catch below.
			bindVals.add(commonUtil.getStringArray(getConnection(), reqNames.toArray(new String[0])));

			return DbDAL.executeQuery(getConnection(), qry, bindVals.toArray());
		}
		catch(Exception exp)
		{
			// Any failure is logged with its message only and yields an empty list, so callers see
			// the same result for an error as for no rows.
			logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, exp.getMessage());
		}
		return Collections.emptyList();
	}
}

/*
 * Builds and runs a per-thread resource grid for the selected period, covering CPU, memory,
 * blocking, waiting, character I/O, stuck and hogger counts, and thread-state aggregates.
 * THREAD_RES_SQL is a template. The summary methods fill it with level-specific expressions, and
 * getData takes the resolved text from getSqlAndBindvars. getData then splices in the page filters
 * from repoData, appending their bind values after the existing ones. Level 2 returns an empty
 * list without querying.
 */
package oracle.sysman.e2e.model.ad4j.thread;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.sysman.e2e.ad4j.model.filter.FieldMetadata;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.base.SortParams;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.ui.MonitorRecent;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;

/**
 * Returns per-thread resource usage for the selected time period.
 */
public class ThreadsResourceData extends Base
{
    private static Ad4jLogger logger=Ad4jLogger.getInstance(ThreadsResourceData.class);
    protected final static String NULLS_LAST=" nulls last ";
    private final static String ADD_THREAD_ID_IN_ORDER_CLAUSE ="ADD_THREAD_ID_IN_ORDER_CLAUSE";
	private final static String _ADD_PERF_DIAG_PAGE_FILTERS_ = "_ADD_PERF_DIAG_PAGE_FILTERS_";
	private static final String STUCK_TIME = "STUCK_TIME";
	private static final String HOGGER_TIME = "HOGGER_TIME";
	private static final String ADD_THREAD_ID_IN_GROUPBY_CLAUSE = "ADD_THREAD_ID_IN_GROUPBY_CLAUSE";
	private static final String _SELECT_THREAD_STATE_AGG_ ="_SELECT_THREAD_STATE_AGG_" ;
	/**
	 * Level 0 totals per-state counts, while levels 1 and 2 total per-state times. The resulting
	 * column names differ by level.
	 */
	private final static String _SELECT_THREAD_STATE_AGG_0 ="sum(dbwait_count) as dbwait_count, "
			+ "sum(io_count) as io_count, sum(lock_count) as lock_count, sum(net_count) as net_count, sum(rmi_count) as rmi_count, sum(runnable_count) as runnable_count, sum(other_count) as other_count ";

	private final static String _SELECT_THREAD_STATE_AGG_1_2 ="sum(dbwait_time) as dbwait_time, "
			+ "sum(io_time) as io_time, sum(lock_time) as lock_time, sum(net_time) as net_time, sum(rmi_time) as rmi_time, sum(runnable_time) as runnable_time, sum(other_time) as other_time ";
    /**
     * The inner query aggregates per JVM and thread, and the outer query averages those rows per
     * thread name and jvmTime. Replacing ADD_THREAD_ID_IN_ORDER_CLAUSE also rewrites the
     * _INSERT_ROW_COUNT_ token that contains it as a substring, and
     * ADD_THREAD_ID_IN_GROUPBY_CLAUSE is replaced in both group-by clauses. For example, a thread
     * with CPU values of 2 and 4 on two JVMs shows cpu_consumed 3.
     */
    public final static String THREAD_RES_SQL="_INSERT_ROWS_TO_FETCH_START_ "
    		+ "select thread_name, jvmTime, avg(cpu_consumed) as cpu_consumed, avg(memory_consumed) as memory_consumed ADD_THREAD_ID_IN_ORDER_CLAUSE \n ,avg(stuck_count) avg_stuck_count , avg(hogger_count) avg_hogger_count, "
    				+ "avg(blocked_time) avg_blocked_time, avg(blocked_count) avg_blocked_count, avg(wait_time) avg_wait_time, \n avg(wait_count) avg_wait_count, "
					+ "avg(r_char), avg(w_char)," + _SELECT_THREAD_STATE_AGG_ +" from "
    				+ " (select n.thread_name thread_name, _INSERT_ROW_COUNT_ADD_THREAD_ID_IN_ORDER_CLAUSE "
    				+ ", STUCK_TIME ,HOGGER_TIME "
    				+ ", INSERT_THREAD_PROPERTIES "
    					+ "__INSERT_SQL_CASE_THREAD_STATE_TIME_HERE__ "
    				+ "from "
    				+ " _INSERT_JAM_THREAD_SUMMARY_TABLE_HERE_ "
    				+ " n where _INSERT_SAMPLE_TIME_COLUMN_HERE_ between ? and  ? _INSERT_POLL_PREDICATE_HERE_ \n %_ADD_CRITERIA_SQL_% "
    				+ " \n_INSERT_JVMD_IDs_OR_TRACE_ID_HERE_ \n _INSERT_MONITOR_RECENT_FILTERS_HERE_ "
    				+ " \n"+ _ADD_PERF_DIAG_PAGE_FILTERS_ +" \n "
    				+ "group by jvm_id, thread_name ADD_THREAD_ID_IN_GROUPBY_CLAUSE \n ) n group by thread_name ADD_THREAD_ID_IN_GROUPBY_CLAUSE, jvmTime _INSERT_SORT_PARAMS__INSERT_ROWS_TO_FETCH_END_";

    /**
     * At level 0, each metric is the max minus min over the period, with CPU, memory and wait time
     * scaled by the divisors shown. For example, cpu_utilization readings from 1000000000 to
     * 3000000000 give 2.
     */
    private final static String THREAD_PROP_SUM_0_CLAUSE = " (max(cpu_utilization) - min(cpu_utilization))/1000000000 cpu_consumed, \n " +
     "((max(mem_allocation) - min(mem_allocation))/1000000) memory_consumed, \n " + 
     "max(blocked_time)    - min(blocked_time)     blocked_time, \n  max(blocked_count)    - min(blocked_count)    blocked_count , \n " +
     "(max(wait_time)       - min(wait_time))/1000  wait_time , \n max(wait_count)       - min(wait_count)       wait_count, \n " +
     "max(r_char)           - min(r_char)           r_char, \n max(w_char)           - min(w_char)           w_char, \n"; 
    
    /**
     * At levels 1 and 2, the raw values are summed rather than differenced, using the same
     * divisors and column names as the level-0 clause.
     */
    private final static String THREAD_PROP_SUM_1_2_CLAUSE = " (sum(cpu_utilization))/1000000000     cpu_consumed, \n " +
    		"(sum(mem_allocation))/1000000         memory_consumed,  sum(blocked_time)                     blocked_time, \n  sum(blocked_count)                   blocked_count , \n " +
    		"(sum(wait_time))/1000                 wait_time , \n sum(wait_count)                       wait_count, \n " +
    		"sum(r_char)                           r_char, \n sum(w_char)                           w_char, \n";

	public ThreadsResourceData(MonitorRecent repoData) {
		super(repoData);
	}

	@Override  
	public List getData(Connection conn, Object... params) throws Exception {
		// no thread resource data is fetched at summary level 2
		if(getRegionData().getGeneralParams().getSummaryLevel()==2){
			List l = new ArrayList();
			return l;
		}
		
		if (sortParams == null) {
			// Only a case-insensitive "asc" gives ascending order; any other value sorts
			// descending. The sort column always comes from the filter parameters.
			if(getRegionData().getFilterParams().getSortOrder().equalsIgnoreCase("asc"))
				sortParams=new SortParams(getRegionData().getFilterParams().getOrderBy(), SortParams.SORT_DIRECTIONS.ASC);
			else
				sortParams=new SortParams(getRegionData().getFilterParams().getOrderBy(), SortParams.SORT_DIRECTIONS.DESC);
		}
		
		StringBuilder querySB = new StringBuilder();
        List bindVals = new ArrayList();
        querySB.append(getSqlAndBindvars(conn , bindVals));
        
        String query = querySB.toString(); 

 		StringBuffer filterQ=new StringBuffer();
		Vector vt=new Vector();
 		// filterQ receives the predicate text and vt receives its bind values, in the same order.
 		repoData.insertFiltersInQuery(filterQ, vt, null);
 	    query=query.toString().replace(_ADD_PERF_DIAG_PAGE_FILTERS_,filterQ); 
 	    Iterator it = vt.iterator();
		
 		while(it.hasNext())
 	    {
 			// Filter values are appended after the binds from getSqlAndBindvars, and each one is
 			// cast to String.
 			bindVals.add((String)it.next());
 	    }
		
		return DbDAL.executeQuery(conn, query, bindVals.toArray());
	}

	@Override
	protected FieldMetadata getFieldMetadataForModel() {
		return FieldMetadata.THREAD_NAME;
	}

	@Override
	public String getSummary0Query() {
		String threadId = null ,threadIdgrpBy = null; 

		// Level 0 keeps thread_id in both the select and the group-by lists, so threads sharing a
		// name stay separate.
		threadId=", thread_id";
		threadIdgrpBy = threadId;
		
		return THREAD_RES_SQL.replace(ADD_THREAD_ID_IN_ORDER_CLAUSE, threadId).replace(STUCK_TIME, " sum(IS_STUCK) stuck_count").replace(HOGGER_TIME, " sum(IS_HOGER) hogger_count")
				.replace(_SELECT_THREAD_STATE_AGG_,_SELECT_THREAD_STATE_AGG_0).replace(ADD_THREAD_ID_IN_GROUPBY_CLAUSE, threadIdgrpBy)
				.replace("INSERT_THREAD_PROPERTIES", THREAD_PROP_SUM_0_CLAUSE);
	}

	@Override
	public String getSummary1Query() {
		// A blank literal stands in for thread_id, so the column positions match the level-0
		// query. Stuck and hogger counts become the change over the period rather than a sum.
		return THREAD_RES_SQL.replace(ADD_THREAD_ID_IN_ORDER_CLAUSE, ",' '").replace(STUCK_TIME, " max(IS_STUCK) - min(IS_STUCK) stuck_count").
				replace(HOGGER_TIME, " max(IS_HOGER) - min(IS_HOGER) hogger_count").
				replace(_SELECT_THREAD_STATE_AGG_,_SELECT_THREAD_STATE_AGG_1_2).replace(ADD_THREAD_ID_IN_GROUPBY_CLAUSE, "")
				.replace("INSERT_THREAD_PROPERTIES", THREAD_PROP_SUM_1_2_CLAUSE);
	}

	@Override
	public String getSummary2Query() {
		// Level 2 reuses the level-1 text, although getData returns early at level 2.
		return getSummary1Query();
	}
}

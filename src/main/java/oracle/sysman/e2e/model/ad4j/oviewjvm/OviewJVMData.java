/*
 * Builds the rows of a per-JVM overview table, joining each JVM's static properties with several
 * figures: counts of samples waiting on network, database or RMI, thread-state figures, averaged
 * host and JVM CPU, aggregated heap, GC and OS figures, and a map of threshold values. getData
 * drives the flow: it runs the wait-count and property queries itself, then calls getStateDataMap,
 * getSystemDataMap, getJvmsCPUUtilization and getJvmsThresholdValues, each returning a map keyed
 * by JVM id text. Every query is scoped either to a collection of JVM ids when the repository data
 * is recent, or to a trace id, which also switches system samples to the history table. The helper
 * methods swallow their exceptions and return whatever they gathered, so a JVM without data gets
 * blank cells. getJvmsCPUUtilization narrows the JVM ids held in the shared repoData and resets
 * them in a finally block before the threshold step reads them.
 */
package oracle.sysman.e2e.model.ad4j.oviewjvm;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.e2e.ad4j.model.filter.FieldMetadata;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.base.SortParams;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.cpu.CpuData;
import oracle.sysman.e2e.model.ad4j.ui.MonitorRecent;
import oracle.sysman.e2e.view.ad4j.commonUtil;

/**
 * Reads the window bounds, summary level and JVM ids or trace id from repoData, and sort and
 * region settings inherited from Base; getData is the entry point.
 */
public class OviewJVMData extends Base
{
	//---------------------------------------------------------------------------
	//Data Queries for different summary levels :
    private static final String DATA_QRY =   "_INSERT_ROWS_TO_FETCH_START_"
		+ " select n.jvm_id, "
		+ "_INSERT_ROW_COUNT_, "
		+ "__INSERT_SQL_CASE_THREAD_STATE_TIME_HERE__"   
		+ " from "
		+ " _INSERT_JAM_THREAD_SUMMARY_TABLE_HERE_ "
		+ " n where \n"
		+ " _INSERT_SAMPLE_TIME_COLUMN_HERE_ between ? and "
		+ " ? \n _INSERT_POLL_PREDICATE_HERE_ \n"
		+ " %_ADD_CRITERIA_SQL_% "
		+ " \n_INSERT_JVMD_IDs_OR_TRACE_ID_HERE_ "
		+ "\n group by "
		+ " n.jvm_id  \n"
		+ "_INSERT_SORT_PARAMS__INSERT_ROWS_TO_FETCH_END_";
	//---------------------------------------------------------------------------
	private static final String __INSERT_JAM_JVM_SYS_SAMPLES_TABLE_HERE__="__INSERT_JAM_JVM_SYS_SAMPLES_TABLE_HERE__";
	//---------------------------------------------------------------------------
	private static final String GET_JAM_THRD_SAMPLES_DETAILS =
			" select  unique jam_jvm_id, jvm_name, machine, os, platform, jvm_vendor, jvm_version, container_name, "
			+ "container_type, minheapsize, maxheapsize, JVM_START_TIME   from   "
			+ "INSERT_JAM_JVM_TABLE  j,  _INSERT_JAM_THREAD_SUMMARY_TABLE_HERE_  s where s.trace_id = ? and j.trace_id = ? "
			+ "and jvm_id = jam_jvm_id ";
	//---------------------------------------------------------------------------
	private static final String SYS_SAMPLES_QRY = " select n.jvm_id, max(n.sample_no) - min(n.sample_no) as timeintervalmillis, \n"
		+"    max(n.gcoverhead) - min (n.gcoverhead) as gc_centisecs, \n"
		+"    max(n.heap_used) as maxheapused, \n"
		+"   round (avg(n.heap_used),0) as avgheapused,  \n"
		+"    max(n.gc_major) - min (n.gc_major) as gcmajor_count, \n"
		+"    max(n.gc_minor) - min (n.gc_minor) as gcminor_count, \n"
		+"    max(n.major_gctime) - min (n.major_gctime) as gcmajor_time, \n"
		+"    max(n.minor_gctime) - min (n.minor_gctime) as gcminor_time, \n"
		+"    round (avg(nvl(n.opened_file_perc, 0)),0) as opened_file_perc, \n"
		+"    round (avg(nvl(n.swapspace_used_perc, 0)),0) as swapspace_used_perc, \n"
		+"    round (avg(nvl(n.physicalmemory_used_perc, 0)),0) as physicalmemory_used_perc, \n"
		+"    round (avg(nvl(n.osr, 0)),0) as osr, \n"
		+"    round (max(n.pcontextswitch) - min (n.pcontextswitch)) as delPcontextswitch \n"
		+"    from __INSERT_JAM_JVM_SYS_SAMPLES_TABLE_HERE__ n   where \n"
		+"  n.sample_no  between ? and  ?  \n"
		+" _INSERT_JVMD_IDs_OR_TRACE_ID_HERE_ \n"
		+ " and n.cpu_utilization > 0 \n group by n.jvm_id";
	//---------------------------------------------------------------------------
	private static final String FETCH_SYS_DATA_QRY =  "WITH GC_OVER AS\n" +
			"      (SELECT n.SAMPLE_NO,\n" +
			"        n.GCOVERHEAD,\n" +
			"        (n.GCOVERHEAD-LAG(n.GCOVERHEAD,1,GCOVERHEAD) OVER (ORDER BY n.GCOVERHEAD)) AS prev_gc_diff,\n" +
			"        RANK() OVER (PARTITION BY n.JVM_ID ORDER BY GCOVERHEAD) RANK,\n" +
			"        COUNT(1) OVER (PARTITION BY n.JVM_ID) TOTAL_ROWS\n" +
			"      FROM __INSERT_JAM_JVM_SYS_SAMPLES_TABLE_HERE__       n\n" +
			"      WHERE n.jvm_id = ? \n" +
			"      AND n.SAMPLE_NO BETWEEN ?" +
			"  AND ? \n" +
			"_INSERT_JVMD_IDs_OR_TRACE_ID_HERE_" +
			"      AND n.CPU_UTILIZATION > 0\n" +
			"      ORDER BY n.sample_no\n" +
			"      )\n" +
			"    SELECT n.jvm_id,\n" +
			"      MAX(n.sample_no)  - MIN(n.sample_no)              AS timeintervalmillis,\n" +
			"      MAX(n.gcoverhead) - MIN (n.gcoverhead)            AS gc_centisecs,\n" +
			"      MAX(n.heap_used)                                  AS maxheapused,\n" +
			"      ROUND (AVG(n.heap_used),0)                        AS avgheapused,\n" +
			"      MAX(n.gc_major)     - MIN (n.gc_major)            AS gcmajor_count,\n" +
			"      MAX(n.gc_minor)     - MIN (n.gc_minor)            AS gcminor_count,\n" +
			"      MAX(n.major_gctime) - MIN (n.major_gctime)        AS gcmajor_time,\n" +
			"      MAX(n.minor_gctime) - MIN (n.minor_gctime)        AS gcminor_time,\n" +
			"      ROUND (AVG(NVL(n.opened_file_perc, 0)),0)         AS opened_file_perc,\n" +
			"      ROUND (AVG(NVL(n.swapspace_used_perc, 0)),0)      AS swapspace_used_perc,\n" +
			"      ROUND (AVG(NVL(n.physicalmemory_used_perc, 0)),0) AS physicalmemory_used_perc,\n" +
			"      ROUND (AVG(NVL(n.osr, 0)),0)                      AS osr,\n" +
			"      ROUND (MAX(n.pcontextswitch) - MIN (n.pcontextswitch) )  AS delPcontextswitch\n" +
			"    FROM __INSERT_JAM_JVM_SYS_SAMPLES_TABLE_HERE__   n\n" +
			"    WHERE n.sample_no IN\n" +
			"      (SELECT v.SAMPLE_NO\n" +
			"      FROM GC_OVER a,\n" +
			"        GC_OVER v\n" +
			"      WHERE a.prev_gc_diff > ? \n" +
			"      AND a.RANK           < a.TOTAL_ROWS\n" +
			"      AND v.RANK           > = a.RANK\n" +
			"      UNION\n" +
			"      SELECT v.SAMPLE_NO\n" +
			"      FROM GC_OVER a,\n" +
			"        GC_OVER v\n" +
			"      WHERE a.prev_gc_diff > ? \n" +
			"      AND a.RANK           = a.TOTAL_ROWS\n" +
			"      AND v.RANK           < a.RANK\n" +
			"      )\n" +
			"    AND n.jvm_id            = ? \n" +
			"_INSERT_JVMD_IDs_OR_TRACE_ID_HERE_" +
			"    AND n.cpu_utilization > 0\n" +
			"    GROUP BY n.jvm_id";
	//---------------------------------------------------------------------------
	
	//---------------------------------------------------------------------------
	/** Place holder for "INSERT JVMNAME LIKE CRITERIA HERE" 
	 */
	private static final String _INSERT_JVM_NAME_LIKE_CLAUSE_HERE_ = 
			"_INSERT_JVM_NAME_LIKE_CLAUSE_HERE_";
	
	/** LIKE criteria on the JVM name; the pattern is passed as a bind value 
	 */
	private static final String JVM_NAME_LIKE_CLAUSE = " AND jvm_name LIKE ? ";

	/** Query for Jvm Name 
	 */
	private static final String JVMNAME_QRY = "select unique jam_jvm_id, jvm_name, machine, os, platform, jvm_vendor, "
		+ "jvm_version, container_name, container_type, minheapsize, maxheapsize, JVM_START_TIME, nvl(mgmt.current_status, 0) as mgmt_status from \n mgmt_current_availability mgmt,  "
		+ " INSERT_JAM_JVM_TABLE  j"
		+ " where  jam_jvm_id is not null and mgmt.TARGET_GUID (+) = j.TARGET_GUID _INSERT_JVMD_IDs_OR_TRACE_ID_HERE_" +
			  _INSERT_JVM_NAME_LIKE_CLAUSE_HERE_;

	//---------------------------------------------------------------------------
	/** 
	 * Retrieves the Jvm Resource Utilization 
	 */
	public static final String JVM_RESOURCE_SQL =
        "  select jvm_id,  count(*) from "
		+ " _INSERT_JAM_THREAD_SUMMARY_TABLE_HERE_ "
		+ " n where INSERT_STATE_CLAUSE and " +
		" \n_INSERT_SAMPLE_TIME_COLUMN_HERE_ between ? and "
		+ " ? \n _INSERT_POLL_PREDICATE_HERE_ "
		+"\n_INSERT_JVMD_IDs_OR_TRACE_ID_HERE_" 
		+ "\n %_ADD_CRITERIA_SQL_% "
		+ " \n group by jvm_id order by jvm_id";	
	//---------------------------------------------------------------------------
	/**  "Replace Place-holder INSERT_STATE_CLAUSE while creating query for Sum0" 
	 */
	public static final String JVM_RESOURCE_SUM0_CLAUSE = 
		" state in ('Network Wait', 'RMI Wait',  'DB Wait') "; 

	/** "Replace Place-holder INSERT_STATE_CLAUSE while creating query for Sum1 and Sum2" 
	 */
	public static final String JVM_RESOURCE_SUM12_CLAUSE = 
													  " (DB_WAIT_TIME > 0 or NET_WAIT_TIME > 0 or RMI_WAIT_TIME > 0) ";
	//---------------------------------------------------------------------------
	public OviewJVMData( MonitorRecent _repoData )
	{
		super(_repoData);
	}
	//---------------------------------------------------------------------------
	@SuppressWarnings("unchecked")
	public List getData(Connection conn, Object... params) throws Exception 
	{
		// Returns one Object[] per JVM, in property-query order: the properties after the id, the
		// external wait count, eight state values, host and JVM CPU averages, thirteen system
		// values, then the threshold map; cells with no source data are empty strings.
		List lstData = null;

		// A Boolean true in params[0] keeps JVMs that have no thread-state row; null or empty
		// params hide them, and a non-Boolean first value fails the cast.
		boolean flagShowIdleJVMs = (params != null && params.length > 0 && params[0] != null && (boolean) params[0]);
		Object jvmIdArrayOrTraceId = null;		
		List bindVals = null;

		// Summary level 0 bounds the window by sample ids, higher levels by poll ids, so level 1
		// binds MinPollID to MaxPollID.
		Long startTime= Long.valueOf((repoData.summaryLevel == 0)? repoData.MinSampleID : repoData.MinPollID);
		Long endTime= Long.valueOf((repoData.summaryLevel == 0)? repoData.MaxSampleID : repoData.MaxPollID);		
		if(isRepoDataRecent())
		{	
			// Recent data is scoped by an id collection built from the selected JVM ids, history
			// by the trace id; this one value is bound wherever the ids-or-trace placeholder
			// appears.
			jvmIdArrayOrTraceId = commonUtil.getJvmdIdsArray(conn, repoData.getJvmIDs());
		}
		else
		{
			jvmIdArrayOrTraceId = repoData.getTraceId();
		}
		
		bindVals = new ArrayList();
		bindVals.add(jvmIdArrayOrTraceId);
		///Populate bind vals...
		bindVals = new ArrayList();
			// Bind order must follow the placeholders: the range first, repeated at level 0, then
			// the ids or trace value.
			bindVals.add(startTime);
			bindVals.add(endTime);
			
			if (repoData.summaryLevel == 0)
			{
				bindVals.add(startTime);
				bindVals.add(endTime);			
			}
					
			bindVals.add(jvmIdArrayOrTraceId);	
		
			// Level 0 counts samples whose state is one of the three wait states; levels 1 and 2
			// count rows with any positive DB, network or RMI wait time.
			String reqSQL = getSummaryQry(	"", 
											repoData.summaryLevel, 
											JVM_RESOURCE_SQL,
											isRepoDataRecent(),
											sortParams,getRegionData()
											).replace("INSERT_STATE_CLAUSE", (repoData.summaryLevel == 0?
											JVM_RESOURCE_SUM0_CLAUSE: 
													JVM_RESOURCE_SUM12_CLAUSE));	
		// Insert the workbench criteria SQL into the JVM resource utilization SQL
		StringBuilder resQryWithFilters = insertWorkbenchCriteriaSQL(new StringBuilder(reqSQL) , bindVals, "n", true);
			
		//1. Count, per JVM, the samples in network wait, database wait or RMI wait
		List<Object[]> resResultSet = DbDAL.executeQuery(conn, resQryWithFilters.toString(), bindVals.toArray());
		// Keyed by jvm id; the count in the second column is cast to String and shown unchanged.
		HashMap<String,String> externalResUtilizationMap = new HashMap<String,String>();
		if (null != resResultSet)
		{
			for (Object[] row : resResultSet)
			{
				externalResUtilizationMap.put((String)row[0], (String)row[1]);				
			}
		}
		
		//2. Get JVM properties..
		if (null == sortParams)// default sort parameters..if there are not set already...
			sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);
		// SQL to fetch static Jvm properties
		
		bindVals = new ArrayList();
		// The ids or trace value is bound before the LIKE pattern because the ids placeholder
		// precedes the name clause in JVMNAME_QRY.
		bindVals.add(jvmIdArrayOrTraceId);
		
		String jvmNameQuery = null;
		String rgnSearchString = getRegionData().getSearchString();
		if((null != rgnSearchString) && (!rgnSearchString.isEmpty())){
			jvmNameQuery = JVMNAME_QRY.replace("_INSERT_JVM_NAME_LIKE_CLAUSE_HERE_", JVM_NAME_LIKE_CLAUSE);
			// A '*' in the search text becomes the SQL wildcard and the term is wrapped in '%', so
			// 'app*01' binds as '%app%01%' and matches anywhere in the name.
			rgnSearchString = rgnSearchString.contains("*") ? rgnSearchString.replaceAll("\\*", "%"):rgnSearchString;
			bindVals.add("%"+rgnSearchString+"%");
		}else{
			jvmNameQuery = JVMNAME_QRY.replace("_INSERT_JVM_NAME_LIKE_CLAUSE_HERE_", "");
		}
		
		// The generated query is rewritten so ' jvm_id ' reads ' jam_jvm_id ', the id column of
		// the JVM table.
		List<Object[]> jvmPropertiesResultSet = DbDAL.executeQuery(conn, getSummaryQry("", repoData.summaryLevel, jvmNameQuery, 
					isRepoDataRecent(),sortParams,getRegionData()).replace(" jvm_id ", " jam_jvm_id "), bindVals.toArray());
		
		// For a trace, property rows are completed from the JVM rows that appear in that trace's
		// thread summary samples.
		if (!isRepoDataRecent())
		{
			String queryJamJvmJoinSamples = getSummaryQry("", repoData.summaryLevel, GET_JAM_THRD_SAMPLES_DETAILS, 
					isRepoDataRecent(),sortParams,getRegionData());
			// The trace id is bound twice, once for each table's trace_id filter.
			List<Object[]> snapshotJvmPropList =
					DbDAL.executeQuery(conn, queryJamJvmJoinSamples, new String[]{repoData.getTraceId(), repoData.getTraceId()});
			
			//Merge all system information..
			
			if (!jvmPropertiesResultSet.isEmpty() && (jvmPropertiesResultSet.size()>=snapshotJvmPropList.size()) ) 
			{
				// The merge runs only when the property query found at least as many JVMs as the
				// snapshot; otherwise the snapshot rows replace the property rows wholesale.
				for (Object[] jvmPropArr : jvmPropertiesResultSet)
				{
					String jvmId = (String)jvmPropArr[0];
					Object[] snapJvmPropArr = null;
					for (Object[] snapJvmProps : snapshotJvmPropList)
					{
						// Linear search by id; with no matching snapshot row the property row is
						// left as it was.
						if (jvmId.equals(snapJvmProps[0])) // Jvm Id is the same
						{
							snapJvmPropArr = snapJvmProps;
							break;
						}
					}
					if (null != snapJvmPropArr)// fill missing properties from the snapshot
					{
						// Columns are matched by position, filling each null or empty cell from
						// the same index of the snapshot row, so both queries must list properties
						// in the same order.
						for (int p = 0; p<jvmPropArr.length; p++ )
						{
							if (null == jvmPropArr[p] ||jvmPropArr[p].toString().isEmpty())
								jvmPropArr[p] = snapJvmPropArr[p];						
						}					
					}	
				}			
			}
			else
				jvmPropertiesResultSet = snapshotJvmPropList;		
		}	
		// Each iteration of jvm properties result set: list of properties of each JVM stored in a record.
		lstData = new ArrayList();
		// The CPU step changes repoData's JVM ids and resets them, and the threshold step reads
		// them afterwards, so these calls keep this order.
		Map<String, Object[]> stateMap = getStateDataMap(conn);
		Map<String, Object[]> systemDataMap = getSystemDataMap(conn);
		Map<String, Object[]> cpuUtilMap = getJvmsCPUUtilization(conn);
		Map<String, Map> thresholdValuesMap = getJvmsThresholdValues(conn);
		int jvmPropResultSetSize = jvmPropertiesResultSet.size();
		for(int j=0;j<jvmPropResultSetSize;j++){
			Object[] jvmProps = jvmPropertiesResultSet.get(j);
			String jvmID = (String) jvmProps[0]; 
			Object[] jvmStateMap = stateMap.get(jvmID);
			// Without the show-idle flag, JVMs with no thread-state row in the window are dropped.
			if(!flagShowIdleJVMs && (jvmStateMap == null || jvmStateMap.length == 0)){
				continue;
			}
			Object[] jvmCpuUtilMap = cpuUtilMap.get(jvmID);
			Object[] jvmSystemDataMap = systemDataMap.get(jvmID);
			Map jvmThresholdValuesMap = thresholdValuesMap.get(jvmID);
			List lstRowData = new ArrayList();
			// Index 0 is the id, so it is left out of the row.
			for(int indx = 1; indx < jvmProps.length;indx++){
				lstRowData.add(jvmProps[indx]);
			}
			//Add external resource utilization...
			if (null != externalResUtilizationMap.get(jvmID))
				lstRowData.add(externalResUtilizationMap.get((String)jvmProps[0]));
			else
				lstRowData.add("");
			// State rows give columns 1 through 8; a missing row is padded with eight blanks so
			// later columns stay aligned.
			if(jvmStateMap != null){
				lstRowData.add(jvmStateMap[1]);
				for(int k=2;k<=8;k++){
					lstRowData.add(jvmStateMap[k]);
				}
			}else{
				for(int k=1;k<=8;k++){
					lstRowData.add("");
				}
			}
			// Host CPU then JVM CPU averages, both as Float values.
			if(jvmCpuUtilMap != null){
				lstRowData.add(jvmCpuUtilMap[0]);
				lstRowData.add(jvmCpuUtilMap[1]);
			}else{
				lstRowData.add("");
				lstRowData.add("");
			}
			// System rows give columns 1 through 13, from the sample span to the context switch
			// delta, or thirteen blanks.
			if(jvmSystemDataMap != null){
				for(int k=1;k<=13;k++){
					lstRowData.add(jvmSystemDataMap[k]);
				}
			}else{
				for(int k=1;k<=13;k++){
					lstRowData.add("");
				}
			}
			// An empty map is added when no thresholds were loaded for this JVM.
			if(jvmThresholdValuesMap != null){
				lstRowData.add(jvmThresholdValuesMap);
			}else{
				lstRowData.add(new HashMap());
			}
			lstData.add(lstRowData.toArray(new Object[]{}));
		}
		return lstData;
	}

	//---------------------------------------------------------------------------
	
	@SuppressWarnings("unchecked")
	private Map getSystemDataMap(Connection conn) 
	{
		// Aggregates each JVM's system samples between MinSampleID and MaxSampleID, using sample
		// ids at every summary level, then re-aggregates rows whose GC overhead exceeds their
		// span; any exception ends the work and returns the rows gathered so far.
		Map<String, Object[]> systemDataMap = new HashMap<String, Object[]>();
		try
		{
			Object jvmIdArrayOrTraceId = null;
			if(isRepoDataRecent())
			{	
				jvmIdArrayOrTraceId = commonUtil.getJvmdIdsArray(conn, repoData.getJvmIDs());
			}
			else
			{
				jvmIdArrayOrTraceId = repoData.getTraceId();
			}
			
			// The placeholder names the live table for recent data and the history table for a
			// trace; it holds no regex metacharacters, so replaceFirst matches it literally.
			String systemQueryString = (!isRepoDataRecent() ?
					SYS_SAMPLES_QRY.replaceFirst(__INSERT_JAM_JVM_SYS_SAMPLES_TABLE_HERE__, "JAM_JVM_SYS_SAMPLES_HISTORY")
											: SYS_SAMPLES_QRY.replaceFirst(__INSERT_JAM_JVM_SYS_SAMPLES_TABLE_HERE__, "JAM_JVM_SYS_SAMPLES"));
			// Recent data filters by membership in the bound id collection, cast to
			// JAM_NUMBER_LIST_TYPE with a cardinality hint of 10; trace data filters by trace_id.
			systemQueryString = systemQueryString.
					replaceFirst("_INSERT_JVMD_IDs_OR_TRACE_ID_HERE_", 
							(isRepoDataRecent()
									? " and ALIAS.jvm_id in  (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t) "
									: " and ALIAS.trace_id = ? ").replace("ALIAS", "n")
							);
			// Binds follow the text: lower and upper sample id, then the ids or trace value.
			List bindVals = new ArrayList();
			bindVals.add(Long.valueOf(repoData.MinSampleID));
			bindVals.add(Long.valueOf(repoData.MaxSampleID));		
			bindVals.add(jvmIdArrayOrTraceId);
				
			List<Object[]> jvmSystemDataResultSet =
					DbDAL.executeQuery(conn, systemQueryString, bindVals.toArray());
			for (Object[] row : jvmSystemDataResultSet)
			{					
				// Row layout: 0 id, 1 max minus min sample_no named timeintervalmillis, 2 GC
				// overhead delta in centiseconds, then heap, GC counts and times, OS percentages
				// and context switch delta.
				systemDataMap.put((String)row[0], row);
			}
			if (!systemDataMap.isEmpty())
				filterHighGCOverhead(systemDataMap,conn);
		}
		catch(Exception e){}
		return systemDataMap;
	}
	
	// Re-fetches system data for JVMs whose GC overhead exceeds the sampled time span
	private void filterHighGCOverhead(Map<String, Object[]> systemDataMap,Connection conn){
		// A row is flagged when its GC delta, times 10 to turn centiseconds into milliseconds,
		// exceeds column 1: a span of 60000 with 7000 centiseconds gives 70000, so it is flagged;
		// keys are gathered first so the map is not written while its entries are iterated.
		List<String> lstInvalidData = new ArrayList<String>();
		for(Map.Entry<String, Object[]> set :systemDataMap.entrySet()){
			boolean inValidData = false;
			Object[] row = set.getValue();
			Long totalTimeInMillies = getLong(row[1]);
			Long gcOverheadTime = 0l;
			// getLong yields 0 for anything it cannot parse, so an absent GC value counts as no
			// overhead.
			if(getLong(row[2]) != null){
				gcOverheadTime = getLong(row[2]);
			}
			inValidData = ((totalTimeInMillies - (gcOverheadTime * 10)) < 0);
			if(inValidData){
				lstInvalidData.add(set.getKey());
			}
		}
		if(!lstInvalidData.isEmpty()){
			for(String jvmid : lstInvalidData){
				// The jump threshold is the span divided by 10, in the GC column's centisecond
				// units: a span of 60000 gives 6000.
				Long timeInMilles = getLong(systemDataMap.get(jvmid)[1]);
				timeInMilles = timeInMilles / 10;
				modifyDataMapOnFilterHighGCOverhead(systemDataMap,conn,jvmid,timeInMilles);
			}
		}
		
	}

	/**
	 * Re-aggregates one JVM's system samples, keeping only those picked around a jump in
	 * cumulative GC overhead larger than timeInMillis, and overwrites that JVM's entry; if no jump
	 * qualifies the query returns no row and the entry stays, and exceptions also leave it
	 * unchanged.
	 */
	private void modifyDataMapOnFilterHighGCOverhead(Map<String, Object[]> systemDataMap,
			Connection conn, String jvm_id, long timeInMillis) {
	
		try
		{
			Object jvmIdArrayOrTraceId = null;
			if(isRepoDataRecent())
			{	
				jvmIdArrayOrTraceId = commonUtil.getJvmdIdsArray(conn, repoData.getJvmIDs());
			}
			else
			{
				jvmIdArrayOrTraceId = repoData.getTraceId();
			}
			
			// replaceAll is needed because the table and ids placeholders each occur twice in
			// FETCH_SYS_DATA_QRY.
			String systemQueryString = (!isRepoDataRecent() ?
					FETCH_SYS_DATA_QRY.replaceAll(__INSERT_JAM_JVM_SYS_SAMPLES_TABLE_HERE__, "JAM_JVM_SYS_SAMPLES_HISTORY")
					: FETCH_SYS_DATA_QRY.replaceAll(__INSERT_JAM_JVM_SYS_SAMPLES_TABLE_HERE__, "JAM_JVM_SYS_SAMPLES"));
			systemQueryString = systemQueryString.
					replaceAll("_INSERT_JVMD_IDs_OR_TRACE_ID_HERE_", 
							(isRepoDataRecent()
									? " and ALIAS.jvm_id in  (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t) "
									: " and ALIAS.trace_id = ? ").replace("ALIAS", "n")
							);
			// Eight binds in text order: jvm id, sample range and ids or trace value for GC_OVER,
			// the threshold for each UNION branch, then jvm id and ids or trace value for the
			// outer query.
			List bindVals = new ArrayList();
			// Long.valueOf throws for a non-numeric key, and the catch absorbs it.
			bindVals.add(Long.valueOf(jvm_id));
			bindVals.add(Long.valueOf(repoData.MinSampleID));
			bindVals.add(Long.valueOf(repoData.MaxSampleID));
			bindVals.add(jvmIdArrayOrTraceId);
			// Each UNION branch compares prev_gc_diff, a sample's rise over the one ranked just
			// below it, with this value; a rise before the top rank keeps samples ranked at or
			// above it, a rise at the top rank keeps all samples below it.
			bindVals.add(timeInMillis);
			bindVals.add(timeInMillis);
			bindVals.add(Long.valueOf(jvm_id));
			bindVals.add(jvmIdArrayOrTraceId);
			List<Object[]> jvmSystemDataResultSet =
					DbDAL.executeQuery(conn, systemQueryString, bindVals.toArray());
			for (Object[] row : jvmSystemDataResultSet)
			{					
				systemDataMap.put((String)row[0], row);
			}
		}
		catch(Exception e){
			//TODO : How to set invalid value
		}
	
		
	}

	/**
	 * Parses the decimal text of any value; null, fractional text such as '12.5' or other
	 * unparsable input all give 0, so the result is never null.
	 */
	private Long getLong(Object obj) {
		try{
			return Long.parseLong(String.valueOf(obj));
		}catch(Exception e){
		}
		return 0l;
	}

	/**
	 * Runs Base's first-level thread-summary query for alias n and maps each row by the jvm id in
	 * column 0; binds are the range, repeated at level 0, whatever insertWorkbenchCriteriaSQL
	 * appends, then the ids or trace value; errors return the rows gathered so far.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Map getStateDataMap(Connection conn)
	{
		Map<String, Object[]> threadDataMap = new HashMap<String, Object[]>();
		try
		{
			StringBuilder querySB = new StringBuilder();
			if (null == sortParams)// default sort parameters..
				sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);

			List bindVals = new ArrayList();
			querySB.append(getFirstLevelQuery("n"));
			Long startTime= Long.valueOf((repoData.summaryLevel == 0)? repoData.MinSampleID : repoData.MinPollID);
			Long endTime= Long.valueOf((repoData.summaryLevel == 0)? repoData.MaxSampleID : repoData.MaxPollID);
			bindVals.add(startTime);
			bindVals.add(endTime);	
			if (repoData.summaryLevel == 0)
			{
				bindVals.add(startTime);
				bindVals.add(endTime);	
			}
			// The rewritten query is used only when non-empty; otherwise the unfiltered one is
			// kept.
			StringBuilder modifiedQuery = insertWorkbenchCriteriaSQL(querySB , bindVals, "n", true);
			if(modifiedQuery != null && modifiedQuery.length()>0)
				querySB = modifiedQuery;	
			
			
			Object jvmIdArrayOrTraceId = null;
			if(isRepoDataRecent())
			{	
				jvmIdArrayOrTraceId = commonUtil.getJvmdIdsArray(conn, repoData.getJvmIDs());
			}
			else
			{
				jvmIdArrayOrTraceId = repoData.getTraceId();
			}
			bindVals.add(jvmIdArrayOrTraceId);
			
			String queryString = querySB.toString();
			
			List<Object[]> jvmThreadStateDataResultSet =
					DbDAL.executeQuery(conn, queryString, bindVals.toArray());
			for (Object[] row : jvmThreadStateDataResultSet)
			{					
				threadDataMap.put((String)row[0], row);
			}
		}catch(Exception e){
		}
		return threadDataMap;
	}

	
	/**
	 * Averages, per JVM, the host CPU in column 1 and JVM CPU in column 2 of CpuData's rows,
	 * counting only positive values: '20', '0', '40' average to 30; with no positive value the
	 * average is 0.
	 */
	private Map getJvmsCPUUtilization(Connection conn)
	{
		Map<String, Object[]> jvmCpuUtilMap = new HashMap<String, Object[]>();
		int[] jvmIds = null;
		// Ids come from repoData for recent data and from the trace otherwise; with no ids an
		// empty map is returned.
		if(isRepoDataRecent())
			jvmIds = repoData.getJvmIDs();
		else 
			jvmIds = commonUtil.getJvmIdsForTrace(conn, repoData.getTraceId());
		if(jvmIds == null){
			return jvmCpuUtilMap;
		}
		for(int i=0 ; i < jvmIds.length ; i++){
			try{
				// CpuData is built from repoData, so the shared object is narrowed to one JVM per
				// call; finally restores the original ids for recent data and clears them for a
				// trace.
				repoData.setJvmIDs(new int[]{jvmIds[i]});
				CpuData cpuData = new CpuData(repoData);
				cpuData.setSortParams(sortParams);					
				List cpuUsed = cpuData.getData(conn, jvmIds[i]);
				float avgHostCPU = 0;
				float avgJCPU = 0;
				int avgHostCPUCnt = 0;
				int avgJCPUCnt = 0;
				int dataSize = cpuUsed.size();
				if(dataSize > 0 ){
					for(int j=0;j<dataSize;j++){
						Object[] cpuD = (Object[]) cpuUsed.get(j);
						// Rows with fewer than three cells are skipped yet still count toward
						// dataSize.
						if(cpuD.length > 2){
							try {
								final float hostCPU = Float.valueOf((String)cpuD[1]);
								if (hostCPU> 0)
								{	
									avgHostCPU += hostCPU;
									avgHostCPUCnt++;
								}	
							}
							catch (Exception e) {}
							
							try {
								final float jCPU = Float.valueOf((String)cpuD[2]);
								if (jCPU > 0)
								{	
									avgJCPU += jCPU;
									avgJCPUCnt++;
								}	
							}catch (Exception e) {}							
						}							
					}
					if (avgHostCPUCnt > 0)
						avgHostCPU = avgHostCPU/avgHostCPUCnt;
					else
						avgHostCPU = avgHostCPU/dataSize;	
					
					if (avgJCPUCnt > 0)
						avgJCPU = avgJCPU/avgJCPUCnt;
					else
						avgJCPU = avgJCPU/dataSize;	
				}
				// Keyed by the id's decimal text, the form getData looks up; a failure for one JVM
				// leaves it out and the loop moves on.
				jvmCpuUtilMap.put(String.valueOf(jvmIds[i]), new Object[]{avgHostCPU, avgJCPU});
			}
			catch(Exception e){}
			finally
			{
				if(isRepoDataRecent())
					repoData.setJvmIDs(jvmIds);
				else 
					repoData.setJvmIDs(null);
			}
		}
		return jvmCpuUtilMap;
	}

	/**
	 * Each empty map is stored before populateThreshold fills it, so a JVM whose population fails
	 * still gets an entry, possibly partly filled.
	 */
	@SuppressWarnings("unchecked")
	private Map getJvmsThresholdValues(Connection conn){
		Map<String, Map> jvmThresholdValuesMap = new HashMap<String, Map>();
		int[] jvmIds = null;
		if(isRepoDataRecent())
			jvmIds = repoData.getJvmIDs();
		else 
			jvmIds = commonUtil.getJvmIdsForTrace(conn, repoData.getTraceId());
		if(jvmIds == null){
			return jvmThresholdValuesMap;
		}
		for(int i=0 ; i < jvmIds.length ; i++){
			try{
				HashMap thresholdValuesMap = new HashMap();
				jvmThresholdValuesMap.put(String.valueOf(jvmIds[i]), thresholdValuesMap);
				commonUtil.populateThreshold(thresholdValuesMap,jvmIds[i]);
			}
			catch(Exception e){}
		}
		return jvmThresholdValuesMap;
	}
	//---------------------------------------------------------------------------
	protected FieldMetadata getFieldMetadataForModel()
	{
		return FieldMetadata.JVM_TARGET_NAME;
	}
	//---------------------------------------------------------------------------
	@Override
	public String getSummary0Query() 
	{
		// All three summary levels return the same DATA_QRY template, with its placeholders still
		// in the text.
		return DATA_QRY;
	}
	//---------------------------------------------------------------------------
	@Override
	public String getSummary1Query() {
		return DATA_QRY;
	}
	@Override
	public String getSummary2Query() {
		return DATA_QRY;
	}

	
}

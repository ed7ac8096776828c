/*
 * Produces CPU, JVM CPU and GC-overhead series by splitting the sample range into a fixed number
 * of buckets, turning differences between consecutive samples into rates, averaging them per JVM
 * and bucket and then across JVMs. getData builds the SQL through the inherited getSummaryQry,
 * binds values in the order of the ? markers, and optionally limits the rows to an array of JVM
 * ids or to a single JVM.
 */
package oracle.sysman.e2e.model.ad4j.cpu;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.e2e.ad4j.model.filter.FieldMetadata;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.ui.MonitorRecent;

public class CpuData extends Base {
	/**
	 * Used when getData receives an argument: restricts the outer aggregation to that JVM, whose
	 * id is bound last from params[0].
	 */
	private final static String JVM_ID_CLAUSE = "where jvm_id = ? \n";
	private final static String JVM_ID_CLAUSE_HERE = "JVM_ID_CLAUSE_HERE";
	/**
	 * Bucket n runs from 1 to the point count and is stamped start+(n-1)*interval; WIDTH_BUCKET
	 * places each sample in a bucket, the (+) outer join keeps empty buckets, and nvl turns their
	 * values into 0. Rates are averaged only where deltime is positive.
	 */
	private static String CPUQueryo = 
		"WITH samples AS" +
		"   (\n"
		
        + "    select t.n as sample_groups,?+(t.n-1)*? as sample_timestamp,s.sample_no,deltime, jvm_id, \n"
        + "    nvl(delcpu,0) as delcpu,nvl(deljcpu,0) as deljcpu,nvl(delgcoverhead,0) as delgcoverhead \n"
        + "    from (SELECT ROWNUM N FROM dual CONNECT BY LEVEL <= ?) t ,\n"
        + "    ( SELECT sample_no,jvm_id, \n"
        + "    (-sample_no + lead(sample_no,1)  over (order by  jvm_id, sample_no) )/1000 as deltime,\n"
        + "    (-cpu_utilization + lead(cpu_utilization,1)  over (order by jvm_id, sample_no) ) as delcpu,\n"
        + "    (-jcpu_utilization + lead(jcpu_utilization,1)  over (order by jvm_id,  sample_no) ) as deljcpu,\n"
        + "    (-gcoverhead + lead(gcoverhead,1)  over (order by jvm_id,  sample_no) ) as delgcoverhead, \n"
        + "    WIDTH_BUCKET (sample_no, ?, ?, ?) as sample_groups\n"
        + "     from " 
		+   "  _INSERT_JAM_SYS_SAMPLES_TABLE_HERE_ "
        + "  " 
		+   " WHERE sample_no  between ? and ? \n _ADD_FILTERED_JVM_IDS"
		+   " _INSERT_JVMD_IDs_OR_TRACE_ID_HERE_"
		+   " order by jvm_id, sample_no " 
		+   "  ) s\n"
		+   "  where (t.n = s.sample_groups(+) ) order  by t.n\n"
		+   "  \n"
		+   "  )  \n" 
		+   " select sample_timestamp, avg(cpu), "
        + "avg(jcpu), avg(gcoverhead) from ( \n"
        
        + " SELECT min(sample_timestamp)  as sample_timestamp,  \n"
        + "nvl(round(avg(case when deltime > 0 then  delcpu/deltime end)),0) as cpu, \n" 
        + "nvl(round(avg(case when deltime > 0 then  deljcpu/deltime end)),0) as jcpu, \n" 
        + "nvl(round(avg(case when deltime > 0 then  delgcoverhead/deltime end)),0) as gcoverhead \n" 
		+ " FROM samples    \n" +                       
		"JVM_ID_CLAUSE_HERE group by jvm_id, sample_groups \n"
		+ " ) group by sample_timestamp order by sample_timestamp";

	public CpuData(MonitorRecent repoData) {
		super(repoData);
	}

	@Override
	public List getData(Connection conn, Object... params) throws Exception {
		List bindVals = new ArrayList();
		String query = getSummaryQry("", getSummaryLevel(), CPUQueryo, isRepoDataRecent(), sortParams,getRegionData());
		
		
		ARRAY array = null;
		try {
		    // Ids from the criteria take precedence over the repository's list; if building the
		    // Oracle array fails, array stays null and the on-demand id filter is not added.
		    int[] jvmIds = getJvmIdsFromCriteria();
            if((jvmIds != null && jvmIds.length > 0) || repoData.getJvmIDs() != null && repoData.getJvmIDs().length > 0)
            {
                ArrayDescriptor ad = ArrayDescriptor.createDescriptor("JAM_NUMBER_LIST_TYPE",conn);
                array = new ARRAY(ad, conn, jvmIds != null ? jvmIds : repoData.getJvmIDs());
            }
        } catch (Exception e) {
            
        }
		
		
		long startTime = Long.valueOf(repoData.MinSampleID);
		long endTime = Long.valueOf(repoData.MaxSampleID);
		// Integer division: a range of 100000 with 50 points gives an interval of 2000, so bucket
		// 3 is stamped 4000 past the start.
		long deltaTimeInterval =  (endTime - startTime) / getGraphPlottingPoints();
		// These eight values follow the ? order in the template: timestamp start, interval, bucket
		// count, the WIDTH_BUCKET start, end and count, then the between range.
		bindVals.add(Long.valueOf(startTime));
		bindVals.add(Long.valueOf(deltaTimeInterval));
        bindVals.add(Long.valueOf(getGraphPlottingPoints()));
        bindVals.add(Long.valueOf(startTime));
        bindVals.add(Long.valueOf(endTime));
        bindVals.add(Long.valueOf(getGraphPlottingPoints()));
        
        bindVals.add(Long.valueOf(startTime));
        bindVals.add(Long.valueOf(endTime));
        
        // Must use the same condition as the onDemand replacement below, or the number of binds no
        // longer matches the number of markers.
        if(!(isRepoDataRecent()) && array != null)
        {
                bindVals.add(array);
        }
        // Recent data binds the id array, which may be null; other data binds the trace id.
        bindVals.add(isRepoDataRecent() ? array : repoData.getTraceId());
		
		String sqlToExecute = query;
		if (params != null && params.length > 0) {
			sqlToExecute = sqlToExecute.replace(JVM_ID_CLAUSE_HERE, JVM_ID_CLAUSE);
			bindVals.add(params[0]);
		}else
		{
			sqlToExecute = sqlToExecute.replace(JVM_ID_CLAUSE_HERE, "");
			
		}
		
		String onDemand = "";
        if(!(isRepoDataRecent()) && array != null)
        {
                    // ALIAS. is stripped, leaving an IN over the array cast to
                    // JAM_NUMBER_LIST_TYPE; the cardinality hint tells the optimizer to expect ten
                    // rows.
                    onDemand = " and ALIAS.jvm_id in  (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t) ";
                    sqlToExecute = sqlToExecute.replace(" _ADD_FILTERED_JVM_IDS ", onDemand.replace("ALIAS.", ""));
        }
        else sqlToExecute = sqlToExecute.replace(" _ADD_FILTERED_JVM_IDS ","");
    
		List<Object[]> data = DbDAL.executeQuery(conn, sqlToExecute, bindVals.toArray());
		averageZeroValues(data);
		return data;
	}

	@Override
	protected FieldMetadata getFieldMetadataForModel() {
		return FieldMetadata.JVM_ID;
	}

	/**
	 * CPU data has no summary variants; each of the three methods returns an empty string.
	 */
	@Override
	public String getSummary0Query() {
		return "";
	}

	@Override
	public String getSummary1Query() {
		return "";
	}

	@Override
	public String getSummary2Query() {
		return "";
	}
}

/*
 * Computes a time series of GC overhead rate averaged over the selected JVMs. The query divides
 * the sample window into as many buckets as there are graph plotting points and makes one row per
 * bucket with its start timestamp. For each sample it takes the next row's sample time (divided by
 * 1000) and gcoverhead as deltas. It averages the rate per JVM per bucket, then across JVMs per
 * timestamp. getData adds bind values in the exact order of the ? markers and optionally binds a
 * JVM id array before running the query.
 */
package oracle.sysman.e2e.model.ad4j.gcoverhead;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.e2e.ad4j.model.filter.FieldMetadata;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.ui.MonitorRecent;

/**
 * GcOverHead classes to collect GcOverhead information for recent poll stats
 * 
 */
public class GcOverheadData extends Base
{
	/**
	 * Bind order is start, interval, point count, then WIDTH_BUCKET start, end, count, then the
	 * between pair, then the optional JVM list, then the JVMD-or-trace value. Example: a window of
	 * 0 to 60000 with 60 points gives interval 1000. Sample 2500 falls in bucket 3, whose
	 * timestamp is 0+(3-1)*1000 = 2000. The (+) outer join keeps buckets with no samples, and nvl
	 * turns their overhead into 0.
	 */
	private static String GC_QRY = "WITH samples AS   (\n"
			+ "    select t.n as sample_groups,?+(t.n-1)*? as sample_timestamp,s.sample_no,deltime, jvm_id, \n"
			+ "    nvl(delgcoverhead,0) as delgcoverhead \n" + "    from (SELECT ROWNUM N FROM dual CONNECT BY LEVEL <= ?) t ,\n"
			+ "    ( SELECT sample_no,jvm_id, \n"
			+ "    (-sample_no + lead(sample_no,1)  over (order by  jvm_id, sample_no) )/1000 as deltime,\n"
			+ "    (-gcoverhead + lead(gcoverhead,1)  over (order by jvm_id,  sample_no) ) as delgcoverhead, \n"
			+ "    WIDTH_BUCKET (sample_no, ?, ?, ?) as sample_groups\n"
			+ "     from   _INSERT_JAM_SYS_SAMPLES_TABLE_HERE_    WHERE sample_no  between ? and ? \n"
			+ " _ADD_FILTERED_JVM_IDS _INSERT_JVMD_IDs_OR_TRACE_ID_HERE_" + " order by jvm_id, sample_no   ) s\n"
			+ "  where (t.n = s.sample_groups(+) ) order  by t.n\n" + "  \n" + "  )  \n"
			+ " select sample_timestamp, round(avg(gcoverhead), 1) from ( \n"
			+ " SELECT min(sample_timestamp)  as sample_timestamp,  \n"
			+ "nvl(avg(case when deltime > 0 then  delgcoverhead/deltime end), 0) as gcoverhead \n" + " FROM samples   \n"
			+ " group by jvm_id, sample_groups \n" + " ) group by sample_timestamp order by sample_timestamp";

	public GcOverheadData(MonitorRecent repoData)
	{
		super(repoData);
	}

	/**
	 * method to return GcOverhead time data for all JVMs
	 * 
	 * @param conn
	 *            - Database connection object
	 * @return average gc overhead per sample time over the selected jvms
	 * @throws Exception
	 */
	@Override
	public List getData(final Connection conn, Object... params) throws Exception
	{
		List bindVals = new ArrayList();

		// getSummaryQry receives the template together with the summary level, the recent flag,
		// the sort and the region data.
		String query = getSummaryQry("", getSummaryLevel(), GC_QRY, isRepoDataRecent(), sortParams, getRegionData());

		ARRAY array = null;
		// The array is built from the criteria IDs when that array is non-null; otherwise it is
		// built from repoData's IDs.
		int jvmIds[] = getJvmIdsFromCriteria();
		if (jvmIds != null && jvmIds.length > 0 || repoData.getJvmIDs() != null && repoData.getJvmIDs().length > 0)
		{
			// This needs the JAM_NUMBER_LIST_TYPE collection type to exist in the connected
			// schema.
			ArrayDescriptor ad = ArrayDescriptor.createDescriptor("JAM_NUMBER_LIST_TYPE", conn);
			array = new ARRAY(ad, conn, jvmIds != null ? jvmIds : repoData.getJvmIDs());
		}
		long startTime = Long.valueOf(repoData.MinSampleID);
		long endTime = Long.valueOf(repoData.MaxSampleID);
		// Integer division: 60000 over 60 points gives 1000, and any span shorter than the point
		// count gives 0.
		long deltaTimeInterval = (endTime - startTime) / getGraphPlottingPoints();
		bindVals.add(Long.valueOf(startTime));
		bindVals.add(Long.valueOf(deltaTimeInterval));
		bindVals.add(Long.valueOf(getGraphPlottingPoints()));
		bindVals.add(Long.valueOf(startTime));
		bindVals.add(Long.valueOf(endTime));
		bindVals.add(Long.valueOf(getGraphPlottingPoints()));
		bindVals.add(Long.valueOf(startTime));
		bindVals.add(Long.valueOf(endTime));
		// This extra bind sits right after the between pair, matching where the JVM filter text is
		// spliced into the SQL.
		if (!isRepoDataRecent() && array != null)
		{
			bindVals.add(array);
		}
		// For recent data the last bind is the JVM array, possibly null; otherwise it is the trace
		// id.
		bindVals.add(isRepoDataRecent() ? array : repoData.getTraceId());
		if (!isRepoDataRecent() && array != null)
		{
			// The token is matched with its surrounding spaces, exactly as in the template. ALIAS.
			// is stripped so the column is plain jvm_id.
			query = query.replace(" _ADD_FILTERED_JVM_IDS ",
					" and ALIAS.jvm_id in  (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t) "
							.replace("ALIAS.", ""));
		}
		else
		{
			// Removing the token adds no ? marker, which keeps the bind count aligned when no
			// array was bound.
			query = query.replace(" _ADD_FILTERED_JVM_IDS ", "");
		}
		final List<Object[]> data = DbDAL.executeQuery(conn, query, bindVals.toArray());
		// The same list that averageZeroValues receives is the one returned.
		averageZeroValues(data);
		return data;
	}

	@Override
	protected FieldMetadata getFieldMetadataForModel()
	{
		return FieldMetadata.JVM_ID;
	}

	/**
	 * Summary templates are empty because getData always uses GC_QRY.
	 */
	@Override
	public String getSummary0Query()
	{
		return "";
	}

	@Override
	public String getSummary1Query()
	{
		return "";
	}

	@Override
	public String getSummary2Query()
	{
		return "";
	}

}

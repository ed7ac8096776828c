/*
 * Produces the heap-usage trend series for the selected JVMs or trace over the current sample
 * window. getData fills the HeapQuerySQL template through the inherited getSummaryQry and splits
 * the window into getGraphPlottingPoints buckets. It returns one row per bucket, holding the
 * bucket start timestamp and the rounded average heap_used. The window bounds, summary level, JVM
 * ids and trace id all come from the inherited repoData and criteria.
 */
package oracle.sysman.e2e.model.ad4j.memory;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.e2e.ad4j.model.filter.FieldMetadata;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.ui.MonitorRecent;

public class MemoryData extends Base {

    public MemoryData(MonitorRecent monitorInput){
        super(monitorInput);
    }

    /* HeapQuerySQL
     * 1. Plot Memory trend history data for JVM for given time window
     * 2. Calculate heap_used by taking average of heap_usage for each data point.
     * 3. Query formulation algorithm:
     *    A. Set min($StartTime),max($EndTime) sample boundaries
     *    B. Sub-divide time window into getGraphPlottingPoints() equal buckets of size $delta_time
     *    C. Every bucket n starts at $StartTime+(n-1)*( $delta_time )
     *    D. Generate average heap_used for each bucket during Query Run time
     */

    public static String HeapQuerySQL =
      "WITH samples AS   ( \n"+
      " select t.n as sample_groups,?+(t.n-1)*? as sample_timestamp, \n" +
      " s.heap_used, \n"+
      " s.jvm_id  \n" +
      " from (SELECT ROWNUM N FROM dual CONNECT BY LEVEL <= ?) t ,\n"+
      " ( SELECT sample_no,\n" +
      " nvl(heap_used,0) as heap_used,\n" +
      " WIDTH_BUCKET (SAMPLE_NO, ?, ?, ?) as sample_groups, \n"+
      " jvm_id \n" +
      " from  _INSERT_JAM_SYS_SAMPLES_TABLE_HERE_ \n" +
      "  WHERE SAMPLE_NO between ? and ? \n" +
      " _ADD_FILTERED_JVM_IDS " +
      "_INSERT_JVMD_IDs_OR_TRACE_ID_HERE_" +
      "  ) s\n" +
      "  where (t.n = s.sample_groups(+) ) order  by t.n\n" +
      "   )  \n" +
      "  SELECT min(sample_timestamp), \n" +
      "  nvl(round(avg(heap_used)),0)\n "+
      "  FROM samples   \n"+
      "  group by sample_groups order by sample_groups";

    /**
     * Bind values must follow the order of the ? marks in the final query. First come start,
     * bucket width and bucket count for the row generator, then start, end and count for
     * WIDTH_BUCKET, then start and end for the range. Next is the optional JVM id ARRAY, and last
     * is either the ARRAY or the trace id, depending on isRepoDataRecent.
     */
    @Override
    public List getData(Connection conn, Object... others) throws Exception {


        List bindVals = new ArrayList();

        String query = getSummaryQry( "", getSummaryLevel(),
                                      HeapQuerySQL, isRepoDataRecent(), sortParams, getRegionData() );
        ARRAY array = null;
        int[] jvmIds = getJvmIdsFromCriteria();
        // JVM ids from the criteria take precedence over those in repoData. With neither, array
        // stays null.
        if( ( jvmIds != null && jvmIds.length > 0 ) ||  ( repoData.getJvmIDs() != null && repoData.getJvmIDs().length > 0)){
          ArrayDescriptor ad =
            ArrayDescriptor.createDescriptor( "JAM_NUMBER_LIST_TYPE", conn );
          array =
            new ARRAY( ad, conn, ( jvmIds != null ? jvmIds : repoData.getJvmIDs()) );
        }

        // Summary level 0 uses sample ids for the window and higher levels use poll ids, which
        // matches the SAMPLE_NO to poll_id rename below.
        Long startTime =  Long.valueOf((repoData.summaryLevel == 0)?repoData.MinSampleID:repoData.MinPollID);
        Long endTime =  Long.valueOf((repoData.summaryLevel == 0)?repoData.MaxSampleID:repoData.MaxPollID);
        // This is integer division. A window of 1000..2000 with 50 points gives a width of 20, so
        // bucket n starts at 1000+(n-1)*20. A window narrower than the point count gives width 0,
        // and every bucket is labelled with the start.
        long deltaTimeInterval = (endTime-startTime)/getGraphPlottingPoints( );

        bindVals.add( startTime );
        bindVals.add( Long.valueOf( deltaTimeInterval ) );
        bindVals.add( Long.valueOf( getGraphPlottingPoints( ) ) );
        bindVals.add( startTime  );
        bindVals.add( endTime );
        bindVals.add( Long.valueOf( getGraphPlottingPoints( ) ) );
        bindVals.add( startTime  );
        bindVals.add( endTime);
        // This condition must match the one that inserts the JVM id filter, or the number of binds
        // would differ from the number of placeholders.
        if( !isRepoDataRecent()  && array != null){
          bindVals.add( array );
        }
        bindVals.add( isRepoDataRecent() ? array : repoData.getTraceId() );

        if(repoData.summaryLevel  > 0){
          // Replaces every SAMPLE_NO in the query, including those inside WIDTH_BUCKET and the
          // BETWEEN range.
          query = query.replace( "SAMPLE_NO","poll_id");
        }

        if( !isRepoDataRecent()  && array != null){
          // The ALIAS. prefix is stripped, leaving a plain jvm_id filter on the samples table.
          query = query.replace( " _ADD_FILTERED_JVM_IDS ", (" and ALIAS.jvm_id in  (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t) ").replace( "ALIAS.", "" ));
        }
         else{
          query = query.replace( " _ADD_FILTERED_JVM_IDS ",  "");
        }

        // Every generated bucket from 1 to the point count is outer-joined to the samples, so an
        // empty bucket still yields a row with average 0.
        List< Object[] > data =
          DbDAL.executeQuery( conn, query, bindVals.toArray());

        return data;

    }

    @Override
    protected FieldMetadata getFieldMetadataForModel(){
        return FieldMetadata.JVM_ID;
    }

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

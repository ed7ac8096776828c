/*
 * Builds the points of a request graph: for each of getGraphPlottingPoints() equal slices of a
 * sample-id or poll-id range, it returns the slice start, the number of request ECIDs and their
 * average duration. getData fills the REQ_COUNT template through getSummaryQry and then string
 * replacements, chosen by whether the data is recent and by the summary level. It appends
 * workbench criteria with their binds and runs the query through DbDAL. For snapshot data it can
 * return null when checkValidData finds no row with real values.
 */
package oracle.sysman.e2e.model.ad4j.requestGraph;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.e2e.ad4j.model.filter.FieldMetadata;
import oracle.sysman.e2e.ad4j.pagemodel.workbench.GraphTimeRange;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.ui.MonitorRecent;

public class RequestGraphData extends Base {

    private static final String _INSERT_JAM_REQUEST_DATA_HERE_ = "_INSERT_JAM_REQUEST_DATA_HERE_";
    /**
     * Live table, used for recent data; JAM_REQUEST_DATA_HISTORY below is used otherwise.
     */
    private static final String JAM_REQUEST_DATA = "JAM_REQUEST_DATA";
    private static final String JAM_REQUEST_DATA_HISTORY = "JAM_REQUEST_DATA_HISTORY";

    public RequestGraphData() {
        super();
    } //RequestGraphData

    public RequestGraphData(MonitorRecent repoData) {
        super(repoData);
    } //RequestGraphData

    /**
     * Bind order is start, interval, start, interval, point count, then the JVM-or-trace binds,
     * start, end, and criteria binds. Slice n covers start+(n-1)*interval+1 through
     * start+n*interval, so start 1000 with interval 100 gives 1001..1100 for n=1. Average duration
     * is divided by 1000000000 and rounded to a whole number.
     */
    private static final String REQ_COUNT =
        "with sample_points as ( \n" +
        "  select t.n as sample_groups, (? +(t.n-1)*?) + 1 mint, (? +(t.n)*?) as maxt \n" +
        "  from (SELECT ROWNUM N FROM dual CONNECT BY LEVEL <= ? ) t  \n" +
        ") \n" +
        "select mint, count(ecid), round(avg(duration)/1000000000,0) from ( \n" +
        "select unique mint,maxt, n.jvm_id, ecid, request_start,rid ADD_CHILD_RID, max(duration)duration from sample_points sp left outer join \n" +
        " (select sample_no, jvm_id, ecid, request_start,rid ADD_CHILD_RID from   _INSERT_JAM_THREAD_SUMMARY_TABLE_HERE_   \n" +
        "n where ecid is not NULL _INSERT_JVMD_IDs_OR_TRACE_ID_HERE_ and _INSERT_SAMPLE_TIME_COLUMN_HERE_ between ? and ?  %_ADD_CRITERIA_SQL_% ) n on ( n.sample_no between sp.mint and sp.maxt) \n" +
        " left outer join (select sample_no, ecid as reqEcid, duration from _INSERT_JAM_REQUEST_DATA_HERE_ where 1=1 _INSERT_JVMD_IDs_OR_TRACE_ID_HERE_ ) j on (reqEcid=n.ecid and j.sample_no between sp.mint and sp.maxt) \n" +
        " group by mint,maxt, n.jvm_id, ecid, request_start,rid ADD_CHILD_RID) group by mint, maxt  order by mint";


    /**
     * Passed negated to insertWorkbenchCriteriaSQL, so baseline queries get the opposite flag
     * value.
     */
    private boolean baselineData= false;
    public void setBaselineData(boolean val){
        baselineData =val;
    }
    public boolean isBaselineData(){
        return baselineData;
    }
    /**
     * @return List
     * @throws Exception
     */
    @Override
    public List getData(Connection conn, Object[] params) throws Exception {
        List bindVals = new ArrayList();
        ARRAY array = null;

        // Recent data binds the JVM ids as an Oracle array of JAM_NUMBER_LIST_TYPE. Other data
        // binds the trace id instead.
        if (isRepoDataRecent()) {
            ArrayDescriptor ad = ArrayDescriptor.createDescriptor("JAM_NUMBER_LIST_TYPE", getConnection());
            array = new ARRAY(ad, getConnection(), repoData.getJvmIDs());

        }

        // Summary level 0 ranges over sample ids, and any higher level ranges over poll ids.
        Long startTime = Long.valueOf(repoData.summaryLevel == 0 ? repoData.MinSampleID : repoData.MinPollID);
        Long endTime = Long.valueOf(repoData.summaryLevel == 0 ? repoData.MaxSampleID : repoData.MaxPollID);

        // Integer division: a range of 1000 over 10 points gives 100, and any range shorter than
        // the point count gives 0.
        long deltaTimeInterval = (endTime - startTime) / getGraphPlottingPoints();

        boolean isModifiedSummaryLevel = false;
        // For poll ids the range is scaled by 1000 before comparing it with four times
        // GraphTimeRange._1HR.
        long multiplier = repoData.summaryLevel == 0 ? 1L : 1000L;
        long duration = (endTime - startTime) * multiplier;
        //if snapshot summary level is 2 and duration is bigger than 4 hrs - then fall to lower level repo
        if (repoData.summaryLevel == 2 && duration > 4L * GraphTimeRange._1HR) {
            repoData.setSummaryLevel(1);
            isModifiedSummaryLevel = true;
        } //if
        // The order of these adds must match the order of the ? marks in the built query.
        bindVals.add(startTime);
        bindVals.add(Long.valueOf(deltaTimeInterval));
        bindVals.add(startTime);
        bindVals.add(Long.valueOf(deltaTimeInterval));
        bindVals.add(Long.valueOf(getGraphPlottingPoints()));
        bindVals.add(isRepoDataRecent() ? array : repoData.getTraceId());
        bindVals.add(startTime);
        bindVals.add(endTime);
        bindVals.add(isRepoDataRecent() ? array : repoData.getTraceId());
        // getSummaryLevel() is read after the possible drop to level 1, so the query follows the
        // lowered level.
        String query = getSummaryQry("", getSummaryLevel(), REQ_COUNT, isRepoDataRecent(), sortParams, getRegionData());
        if (isRepoDataRecent()) {
            query =
                query.replace("_INSERT_JAM_JVMD_IDs_OR_TRACE_ID_HERE_",
                              "jam_jvm_id in  (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t)").replace("ADD_TRACE_ID",
                                                                                                                                                       "");
        } //if
        else {
            query = query.replace("_INSERT_JAM_JVMD_IDs_OR_TRACE_ID_HERE_", "trace_id = ?").replace("ADD_TRACE_ID",
                                                                                                    "and n.trace_id = ?");
        } //else
        query = query.replace("_INSERT_JAM_REQUEST_DATA_HERE_", isRepoDataRecent() ? JAM_REQUEST_DATA : JAM_REQUEST_DATA_HISTORY);
        
        // Above level 0, sample_no columns become poll_id and child_rid is left out of the
        // grouping. At level 0, child_rid is added to the grouped columns.
        if (repoData.summaryLevel > 0) {
            query =
                query.replace("sample_no", "poll_id").replace("MULTIPLIER", "*1000").replace("ADD_CHILD_RID", "").replace("DEVIDER",
                                                                                                                          "1000");
        } //if
        else {
            query = query.replace("MULTIPLIER", "").replace("ADD_CHILD_RID", ",child_rid").replace("DEVIDER", "1");
        } //else

        StringBuilder stbquery = new StringBuilder();
        stbquery.append(query);
        // The criteria apply to the alias "n" and may add their own values to bindVals.
        stbquery = insertWorkbenchCriteriaSQL(stbquery, bindVals, "n", !isBaselineData());
        List<Object[]> result = DbDAL.executeQuery(getConnection(), stbquery.toString(), bindVals.toArray());
        // Null is only returned for snapshot data at level 2 or below, when the level was not
        // lowered and no row passed checkValidData.
        if (repoData.summaryLevel <= 2 && isRepoDataSnapshot() && !isModifiedSummaryLevel && !checkValidData(result))
            return null;
        return result;
    }

    @Override
    public String getSummary0Query() {
        return null;
    }


    @Override
    public String getSummary1Query() {
        return null;
    }

    @Override
    public String getSummary2Query() {
        return null;
    }

    @Override
    protected FieldMetadata getFieldMetadataForModel() {
        return FieldMetadata.REQUEST_NAME;
    }

    // If request count & duration are zero in each point then don't display the chart.This check has been introduced so as to not 
    // display the chart if no sample is available rather than that we are showing zero on graph.
    private boolean checkValidData(List<Object[]> result) {
        // The expected JVM count is the JVM id array length for recent data, or 1 when that array
        // is null. For snapshot data it is the size of the region's JVM id list, or 0 when that
        // list is null.
        int numOfJvms = 0;
        if (isRepoDataRecent()) {
            numOfJvms = (repoData.getJvmIDs() != null ? repoData.getJvmIDs().length : 1);
        } //if
        else if (isRepoDataSnapshot()) {
            numOfJvms =
                    getRegionData().getGeneralParams() != null && getRegionData().getGeneralParams().getJvmIdsList() != null ?
                    getRegionData().getGeneralParams().getJvmIdsList().size() : 0;
        }
        if (result != null) {
            for (Object[] obj : result) {
                long ecidCount = getLong(obj[1]);
                long avgDuration = getLong(obj[2]);
                // && binds before ||. With 2 JVMs, a row (2, 0) does not count, (3, 0) counts, and
                // (0, 5) counts, because any nonzero duration is enough.
                if ( ecidCount != numOfJvms && ecidCount != 0 || avgDuration != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    private Long getLong(Object obj) {
        try {
            // A null becomes the text "null" and any non-integer text fails to parse, so both
            // yield 0.
            return Long.parseLong(String.valueOf(obj));
        } catch (Exception e) {
            //do nothing and fall to return 0;
        }
        return 0L;
    }
}

/*
 * Builds the thread-state series for a thread activity graph. getData settles a summary level in
 * the shared repoData, derives a time window and bucket count, and binds them into one of the SQL
 * templates. It then runs the query and patches empty buckets. Each row is one bucket holding one
 * pipe-delimited string: the bucket start, then lock, runnable, DB wait, network wait, IO wait,
 * RMI wait, other, stuck and all figures. Level 0 counts threads in raw samples, while higher
 * levels divide per-poll times by the gap to the previous poll. The isRevisited flag carries an
 * all-empty baseline result into the next call.
 */
package oracle.sysman.e2e.model.ad4j.tsg;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.e2e.ad4j.model.filter.Criteria;
import oracle.sysman.e2e.ad4j.model.filter.FieldMetadata;
import oracle.sysman.e2e.ad4j.model.workbench.WorkbenchSet;
import oracle.sysman.e2e.ad4j.pagemodel.workbench.GraphTimeRange;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.ui.MonitorRecent;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;

public class ThreadActivityGraphData extends Base {

    public ThreadActivityGraphData() {
    }

    public ThreadActivityGraphData(MonitorRecent repoData) {
        super(repoData);
    }

    /**
     * Passed negated to insertWorkbenchCriteriaSQL when getData builds its query; set from outside
     * through setBaselineData.
     */
    private boolean baselineData = false;
	private static Ad4jLogger logger = Ad4jLogger
			.getInstance(ThreadActivityGraphData.class);


	
	
    /**
     * Replaces the join-side placeholder in SUMMARY_O_QRY for recent data, matching JVM ids bound
     * as one JAM_NUMBER_LIST_TYPE collection; the cardinality hint sizes that collection at 10
     * rows. Its placeholder name begins with the plain _INSERT_JVMD_IDs_OR_TRACE_ID_HERE_ token,
     * so a replace of that shorter token would also hit it and leave a stray 1; the suffixed token
     * has to be substituted before the shorter one.
     */
    private static final String _INSERT_JVMD_IDs_OR_TRACE_ID_HERE_1 = " and n.jvm_id in (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t) ";
    
	/**
	 * Level-0 template; getData binds 15 values to it, one for each of the two JVM/trace
	 * placeholders. sample_points numbers buckets 1..N with a CONNECT BY row generator, gives
	 * bucket n the start start + (n-1)*delta, and assigns samples with WIDTH_BUCKET over [start,
	 * end), so samples at or past end fall outside 1..N and drop out. The outer join keeps empty
	 * buckets. Per bucket, thread counts per state are taken per sample, averaged per JVM and
	 * summed across JVMs. poll_id is compared with the sample bounds divided by 1000, widened by
	 * 100 below and 1 above.
	 */
	private static final String SUMMARY_O_QRY = " with sample_points as \n"
            + "( select t.n as sample_groups, ? +(t.n-1)* ? as sample_timestamp,s.sample_no,s.jvm_id \n"
            + " from (SELECT ROWNUM N FROM dual CONNECT BY LEVEL <= ? ) t , \n"
            + " ( select sample_no, WIDTH_BUCKET (sample_no, ?, ?, ?) as sample_groups,jvm_id from "
            + " _INSERT_JAM_THREAD_SUMMARY_TABLE_HERE_ where sample_no between ? and ? "
            + " and poll_id between (?/1000-100) and (?/1000 + 1) "
            + " _INSERT_JVMD_IDs_OR_TRACE_ID_HERE_ group by sample_no,jvm_id) s  "
            + " \n where (t.n = s.sample_groups(+) ) order  by t.n \n"
            + ")"
            + "\nselect min(s.sample_timestamp)||'|'|| " + " \n sum(s.lstate)||'|'|| \n"
            + "sum(s.rstate)||'|'|| \n" + "sum(s.dstate)||'|'|| " + " \nsum(s.nstate)||'|'|| " + " \nsum(s.istate)||'|'|| "
            + " \nsum(s.rmistate)||'|'|| " + " \nsum(s.ostate)||'|'|| " + " \nsum(s.numstuck)||'|'|| "
            + " \nsum(s.allstate)||'|' as states, MAX(NVL(s.sample_no,'')) as sample_no "
            + " \nfrom ( "
            + " \nselect s.sample_groups as sample_groups, min(s.sample_timestamp) as sample_timestamp, "
            + " \navg(s.lstate) as  lstate, " + " \navg (s.rstate)  as rstate, " + " \navg (s.dstate) as dstate, "
            + " \navg (s.nstate) as nstate, " + " \navg (s.istate) as istate, " + " \navg (s.rmistate) as rmistate, "
            + " \navg (s.ostate) as ostate, " + " \navg (s.numstuck) as numstuck, "
            + " \navg (s.allstate) as allstate,MAX(NVL(s.sample_no,'')) as sample_no "
            + " \nfrom  "
            + " \n (  select s.sample_groups as sample_groups, min(s.sample_timestamp) as sample_timestamp,s.jvm_id, "
            + " \n"
            + "nvl(sum(case when n.state='Lock' then 1 else 0 end),0) as lstate, "
            + " \n"
            + "nvl(sum(case when n.state='Runnable' then 1 else 0 end),0) as rstate, "
            + " \n"
            + "nvl(sum(case when n.state='DB Wait' then 1 else 0 end),0) as dstate, "
            + " \n"
            + "nvl(sum(case when n.state='Network Wait' then 1 else 0 end),0) as nstate, "
            + " \n"
            + "nvl(sum(case when n.state='IO Wait' then 1 else 0 end),0) as istate,  "
            + " \n"
            + "nvl(sum(case when n.state='RMI Wait' then 1 else 0 end),0) as rmistate,  "
            + " \n"
            + "nvl(sum(case when n.state='Other' then 1 else 0 end),0) as ostate,  "
            + " \n"
            + "nvl(sum(case when n.thread_name like '[STUCK]%' then 1 else 0 end),0) as numstuck,  "
            + " \n"
            + "nvl(count(n.state),0) as allstate,MAX(NVL(s.sample_no,'')) as sample_no  "
            + " \n"
            + "from  sample_points s left outer join _INSERT_JAM_THREAD_SUMMARY_TABLE_HERE_ n "
            + " \n on (n.sample_no = s.sample_no and s.jvm_id = n.jvm_id and s.sample_groups between 1 and ?  "
            + " \n and n.poll_id between (?/1000 - 100) and (?/1000 + 1)  _INSERT_JVMD_IDs_OR_TRACE_ID_HERE_1) "
            + " \n %_ADD_CRITERIA_SQL_% group by s.sample_groups,s.sample_no,s.jvm_id ) s group by s.sample_groups,s.jvm_id order by s.sample_groups "
            + " \n) s " + " \ngroup by s.sample_groups order by s.sample_groups " + " \n";
    

    
	/**
	 * Level-1 template; getData binds 10 values to it. jvm_samples lists JVM/poll pairs in the
	 * window, and sample_points buckets those polls with WIDTH_BUCKET, keeping polls at or above
	 * the given summary level. LAG yields deltime, the gap to that JVM's previous poll. Each
	 * state's time divided by deltime gives a per-poll figure; a JVM's first poll has a null
	 * deltime, so nvl makes its figures 0. allstate adds six of the times and leaves out
	 * other_time. Figures are summed per poll, averaged per JVM and summed across JVMs.
	 */
	private static final String SUMMARY_1_QRY = "with jvm_samples as( \n"
			+ "select unique jvm_id,poll_id \n"
			+ " from _INSERT_JAM_THREAD_SUMMARY_TABLE_HERE_ where   poll_id between ? and ? "
			+ " _INSERT_JVMD_IDs_OR_TRACE_ID_HERE_ ), \n"
			+ " sample_points as \n"
			+ " ("
			+ "\n    select t.n as sample_groups,s.jvm_id,\n "
			+ "   (?+(t.n-1)*?) as sample_timestamp,s.poll_id,deltime as deltime \n"
			+ "    from (SELECT ROWNUM N FROM dual CONNECT BY LEVEL <= ?) t , \n"
			+ "    ( select s2.poll_id,p.jvm_id, WIDTH_BUCKET (s2.poll_id, ?,?, ?) as sample_groups ,min(s2.summary_date) as summary_date,\n "
			+ "   (min(s2.poll_id) - lag(min(s2.poll_id),1)  over (partition by jvm_id order by s2.poll_id) ) as deltime \n"
			+ "from jam_poll_summary  s2,  jvm_samples p \n "
			+ "where s2.summary_level >= ? \n"
			+ "    and s2.poll_id = p.poll_id group by s2.poll_id ,p.jvm_id) s where (t.n = s.sample_groups(+) ) order  by t.n \n ) \n"
			+ "select min(s.sample_timestamp)||'|'|| \n"
			+ " sum(s.lstate)||'|'|| \n"
			+ "sum(s.rstate)||'|'|| \n"
			+ "sum(s.dstate)||'|'|| \n"
			+ "sum(s.nstate)||'|'|| \n"
			+ "sum(s.istate)||'|'|| \n"
			+ "sum(s.rmistate)||'|'|| \n"
			+ "sum(s.ostate)||'|'|| \n"
			+ "sum(s.numstuck)||'|'|| \n"
			+ "sum(s.allstate)||'|' as states \n"
			+ "from ( \n"
			+ "select s.sample_groups as sample_groups, min(s.sample_timestamp) as sample_timestamp, \n"
			+ "avg(s.lstate) as  lstate, \n"
			+ "avg (s.rstate)  as rstate, \n"
			+ "avg (s.dstate) as dstate, \n"
			+ "avg (s.nstate) as nstate, \n"
			+ "avg (s.istate) as istate, \n"
			+ "avg (s.rmistate) as rmistate, \n"
			+ "avg (s.ostate) as ostate, \n"
			+ "avg (s.numstuck) as numstuck, \n"
			+ "avg (s.allstate) as allstate  \n"
			+ "from ( \n"
			+ "  select s.sample_groups as sample_groups,s.jvm_id, min(s.sample_timestamp) as sample_timestamp, \n"
			+ "nvl(sum(lock_wait_time/deltime),0) as lstate, \n"
			+ "nvl(sum(cpu_use_time/deltime),0) as rstate, \n"
			+ "nvl(sum(db_wait_time/deltime),0) as dstate, \n"
			+ "nvl(sum(net_wait_time/deltime),0) as nstate, \n"
			+ "nvl(sum(io_wait_time/deltime),0) as istate, \n"
			+ "nvl(sum(rmi_wait_time/deltime),0) as rmistate, \n"
			+ "nvl(sum(other_time/deltime),0) as ostate, \n"
			+ "nvl(sum(case when n.thread_name like '[STUCK]%' then n.total_time/s.deltime else 0 end),0) as numstuck, \n"
			+ "nvl(sum((rmi_wait_time+lock_wait_time+cpu_use_time+db_wait_time+net_wait_time+io_wait_time)/deltime),0) as allstate \n"
			+ " from sample_points s  left outer join _INSERT_JAM_THREAD_SUMMARY_TABLE_HERE_ n on ( s.poll_id = n.poll_id and s.jvm_id = n.jvm_id) \n"
			+ " %_ADD_CRITERIA_SQL_%  group by s.sample_groups,s.poll_id,s.jvm_id ) s \n"
			+ " group by s.sample_groups,s.jvm_id ) s \n"
			+ " group by s.sample_groups order by s.sample_groups";

    
	/**
	 * Same SQL as SUMMARY_1_QRY apart from whitespace, returned by getSummary2Query; getData's
	 * bind list for non-zero levels fits both.
	 */
	private static final String SUMMARY_2_QRY = "with jvm_samples as( \n"
			+ "select unique jvm_id,poll_id \n"
			+ " from _INSERT_JAM_THREAD_SUMMARY_TABLE_HERE_ where   poll_id between ? and ? "
			+ "_INSERT_JVMD_IDs_OR_TRACE_ID_HERE_ ), \n"
			+ " sample_points as \n"
			+ " ("
			+ "\n    select t.n as sample_groups,s.jvm_id,\n "
			+ "   (?+(t.n-1)*?) as sample_timestamp,s.poll_id,deltime as deltime \n"
			+ "    from (SELECT ROWNUM N FROM dual CONNECT BY LEVEL <= ?) t , \n"
			+ "    ( select s2.poll_id,p.jvm_id, WIDTH_BUCKET (s2.poll_id, ?,?, ?) as sample_groups ,min(s2.summary_date) as summary_date, \n "
			+ "   (min(s2.poll_id) - lag(min(s2.poll_id),1)  over (partition by jvm_id order by s2.poll_id) ) as deltime \n"
			+ "from jam_poll_summary  s2,  jvm_samples p \n "
			+ "where s2.summary_level >= ? \n"
			+ "    and s2.poll_id = p.poll_id group by s2.poll_id ,p.jvm_id) s where (t.n = s.sample_groups(+) ) order  by t.n \n"
			+ " )"
			+ "\nselect min(s.sample_timestamp)||'|'|| \n"
			+ " sum(s.lstate)||'|'|| \n"
			+ "sum(s.rstate)||'|'|| \n"
			+ "sum(s.dstate)||'|'|| \n"
			+ "sum(s.nstate)||'|'|| \n"
			+ "sum(s.istate)||'|'|| \n"
			+ "sum(s.rmistate)||'|'|| \n"
			+ "sum(s.ostate)||'|'|| \n"
			+ "sum(s.numstuck)||'|'|| \n"
			+ "sum(s.allstate)||'|' as states \n"
			+ "from (\n"
			+ "select s.sample_groups as sample_groups, min(s.sample_timestamp) as sample_timestamp,\n"
			+ "avg(s.lstate) as  lstate,\n"
			+ "avg (s.rstate)  as rstate,\n"
			+ "avg (s.dstate) as dstate,\n"
			+ "avg (s.nstate) as nstate,\n"
			+ "avg (s.istate) as istate,\n"
			+ "avg (s.rmistate) as rmistate,\n"
			+ "avg (s.ostate) as ostate,\n"
			+ "avg (s.numstuck) as numstuck,\n"
			+ "avg (s.allstate) as allstate \n"
			+ "from ( \n"
			+ "  select s.sample_groups as sample_groups,s.jvm_id, min(s.sample_timestamp) as sample_timestamp, \n"
			+ "nvl(sum(lock_wait_time/deltime),0) as lstate, \n"
			+ "nvl(sum(cpu_use_time/deltime),0) as rstate,\n"
			+ "nvl(sum(db_wait_time/deltime),0) as dstate,\n"
			+ "nvl(sum(net_wait_time/deltime),0) as nstate, \n"
			+ "nvl(sum(io_wait_time/deltime),0) as istate,\n"
			+ "nvl(sum(rmi_wait_time/deltime),0) as rmistate,\n"
			+ "nvl(sum(other_time/deltime),0) as ostate,\n"
			+ "nvl(sum(case when n.thread_name like '[STUCK]%' then n.total_time/s.deltime else 0 end),0) as numstuck, \n"
			+ "nvl(sum((rmi_wait_time+lock_wait_time+cpu_use_time+db_wait_time+net_wait_time+io_wait_time)/deltime),0) as allstate \n"
			+ " from sample_points s  left outer join _INSERT_JAM_THREAD_SUMMARY_TABLE_HERE_ n on ( s.poll_id = n.poll_id and s.jvm_id = n.jvm_id  ) \n"
			+ " %_ADD_CRITERIA_SQL_%  group by s.sample_groups,s.poll_id,s.jvm_id ) s \n"
			+ " group by s.sample_groups,s.jvm_id ) s \n"
			+ " group by s.sample_groups order by s.sample_groups";
    
    
    private final long TIME_IN_MILLIES = 5 * 60 * 1000;


    private final long TIME_INTERVAL_BUCKET = 2000; // Bucket width in ms for short time frames longer than TIME_DURATION

    private final long TIME_INTERVAL_BUCKET_ONE_SEC = 1000; // Bucket width in ms for time frames up to TIME_DURATION

    private final long TIME_DURATION = 2 * 60 * 1000; // Duration limit in ms for one-second buckets


    /**
     * Set only when a baseline load at level 0 or 1 returns nothing but empty buckets. From then
     * on getData keeps the repository's summary level instead of forcing 0 for baselines, and no
     * shown code sets it back to false.
     */
    private boolean isRevisited;
    
    /**
     * Returns the bucket rows. It returns an empty list when there is no repoData, and null when
     * the sample window fails validation or a baseline load comes back all empty. params is not
     * read.
     */
    @Override
    public List getData(Connection conn, Object... params) throws Exception {

        if (repoData == null)
            return Collections.emptyList();
        // Baselines start at level 0 unless this is a repeat call or a trace id is set, in which
        // case the repository's current level is kept; the value is applied only in the baseline
        // step below.
        int summaryLevel =
                (isRevisited || (repoData.getTraceId() != null && !repoData.getTraceId().isEmpty()))
                        ? getRepoData().getSummaryLevel() : 0;
        // The JVM ids come from the region's general parameters; when
        // setAndValidateSamplesBetweenTimeInterval reports false, getData skips the query and
        // returns null.
        repoData.setJvmIDs(super.getRegionData().getGeneralParams().getJvmIds());
        if (repoData.setAndValidateSamplesBetweenTimeInterval(super.getRegionData().getGeneralParams().getJvmIds())) {
            StringBuilder topThreadsQry = new StringBuilder();
            List bindVals = new ArrayList();
            ARRAY array = null;
            // Only recent data binds JVM ids, as an Oracle collection of SQL type
            // JAM_NUMBER_LIST_TYPE; otherwise array stays null and the trace id is bound in the
            // same places.
            if (isRepoDataRecent()) {
                ArrayDescriptor ad = ArrayDescriptor.createDescriptor("JAM_NUMBER_LIST_TYPE", conn);
                array = new ARRAY(ad, conn, repoData.getJvmIDs());
            }
            // ECID, thread-name or session-id criteria force level 0, and a baseline then
            // overrides that with the level picked above, so the baseline step must come second.
            boolean isAggregateNotRequired = isAggregationNotRequired();
            if (isAggregateNotRequired)
                repoData.setSummaryLevel(0);
            if (isCurrentSetBaseLine())
                repoData.setSummaryLevel(summaryLevel);

            // Level 0 windows in sample ids, other levels in poll ids. isGraphTimeFrameLess and
            // isLargeGraphTimeFrame repeat this choice, so their answers only match this window
            // once the level has been settled above.
            Long startTime = Long.valueOf(repoData.summaryLevel == 0 ? repoData.MinSampleID : repoData.MinPollID);
            Long endTime = Long.valueOf(repoData.summaryLevel == 0 ? repoData.MaxSampleID : repoData.MaxPollID);
            // Default bucket width is the span split over the plotting points with integer
            // division, e.g. a span of 3,600,000 over 60 points gives 60,000.
            long deltaTimeInterval = (endTime - startTime) / getGraphPlottingPoints();
            long graphPlotPoints = getGraphPlottingPoints();
            // Short level-0 windows use fixed buckets. Up to TIME_DURATION both ends are cut to
            // whole seconds and the count is the truncated span in seconds: start 10,400 and end
            // 100,900 become 10,000 and 100,000, giving 90 buckets. Longer spans use 2,000-wide
            // buckets and round up only when the fraction exceeds 0.3: 301,000 gives 150.5, so
            // 151; 300,500 gives 150.25, so 150.
            if (isGraphTimeFrameLess()) {
                long duration = endTime - startTime;
                deltaTimeInterval = (duration <= TIME_DURATION) ? TIME_INTERVAL_BUCKET_ONE_SEC : TIME_INTERVAL_BUCKET;
                if (duration <= TIME_DURATION) {
                    endTime = (endTime / TIME_INTERVAL_BUCKET_ONE_SEC) * TIME_INTERVAL_BUCKET_ONE_SEC;
                    startTime = (startTime / TIME_INTERVAL_BUCKET_ONE_SEC) * TIME_INTERVAL_BUCKET_ONE_SEC;
                    long tempDuration = endTime - startTime;
                    graphPlotPoints = tempDuration / deltaTimeInterval;
                } else {

                    double points = (duration * 1.0) / deltaTimeInterval;
                    double fpart = points - (int) points;
                    graphPlotPoints = fpart > 0.3 ? (long) Math.ceil(points) : (long) Math.floor(points);
                }
            }

            // A long level-0 window reached through the criteria override gets one extra bucket.
            graphPlotPoints = isLargeGraphTimeFrame() && isAggregateNotRequired ? graphPlotPoints + 1 : graphPlotPoints;


            // The order must match the template's bind markers: bucket start and width, bucket
            // count, WIDTH_BUCKET bounds and count, the sample_no range, the poll_id range, the
            // first JVM/trace filter, the join's bucket limit and poll_id range, then the
            // JVM/trace filter that getSummary0Query inserts.
            if (repoData.summaryLevel == 0) {
                bindVals.add(startTime); // START_TIME
                bindVals.add(deltaTimeInterval);
                bindVals.add(graphPlotPoints);
                bindVals.add(startTime); // START_TIME
                bindVals.add(endTime); // END_TIME
                bindVals.add(graphPlotPoints);
                bindVals.add(startTime); // START_TIME
                bindVals.add(endTime); // END_TIME
                bindVals.add(startTime); // START_TIME
                bindVals.add(endTime); // END_TIME
                bindVals.add(isRepoDataRecent() ? array : repoData.getTraceId());
                bindVals.add(graphPlotPoints);
                bindVals.add(startTime); // START_TIME
                bindVals.add(endTime); // END_TIME
                if (isRepoDataRecent())
                    bindVals.add(array);
                else
                    bindVals.add(repoData.getTraceId());


            } else {

                // Levels above 0: the poll_id range and JVM/trace filter of jvm_samples, bucket
                // start and width, bucket count, WIDTH_BUCKET bounds and count, then the minimum
                // summary_level.
                bindVals.add(startTime); // START_TIME
                bindVals.add(endTime); // END_TIME
                bindVals.add(isRepoDataRecent() ? array : repoData.getTraceId());
                bindVals.add(startTime); // START_TIME
                bindVals.add(deltaTimeInterval);
                bindVals.add(graphPlotPoints);
                bindVals.add(startTime); // START_TIME
                bindVals.add(endTime); // END_TIME
                bindVals.add(graphPlotPoints);
                bindVals.add(Long.valueOf(repoData.summaryLevel));

            }


            if (repoData.summaryLevel == 0) {
                topThreadsQry.append(getFirstLevelQuery(""));
            } else if(repoData.summaryLevel == 1){
                topThreadsQry.append(getFirstLevelQuery(""));
            } else{
                topThreadsQry.append(getFirstLevelQuery(""));
            }
            StringBuilder query = topThreadsQry;
            // Workbench criteria are applied against alias n, which is the thread summary table in
            // every template, and bindVals is passed along with the query text.
            query = insertWorkbenchCriteriaSQL(topThreadsQry, bindVals, "n", !isBaselineData());
            String qry = query.toString();
            // Non-recent data reads the history copy of the poll summary table; of the templates,
            // only the level-1 and level-2 ones name that table.
            if(!isRepoDataRecent()){
            	qry = qry.replace("jam_poll_summary", "jam_poll_summary_history");
            }
            List<Object[]> data = DbDAL.executeQuery(conn, qry, bindVals.toArray());
            // Fill empty sample groups with the states of a neighbouring group
            boolean prevFlag = false;
            if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    String str = (String) data.get(i)[0];
                    // A bucket is empty when all nine figures after the timestamp are 0. The last
                    // row, unless it is the only one, copies the previous row's figures. Any other
                    // empty row copies the next row's figures only when the row before it was not
                    // empty. So rows A,0,B give the middle row B's figures, while in A,0,0,B the
                    // first gap copies the still-empty second and both stay zero. The timestamp is
                    // kept and the row becomes a one-element String array.
                    if (str.substring(str.indexOf('|'), str.length()).equals("|0|0|0|0|0|0|0|0|0|")) {
                        if (i == data.size() - 1 && i != 0) {
                            String str1 = (String) data.get(i - 1)[0];
                            data.set(i, new String[] { str.substring(0, str.indexOf('|')) + str1.substring(str1.indexOf('|'), str1.length()) });
                        } else if (!prevFlag && i != data.size() - 1) {
                            String str1 = (String) data.get(i + 1)[0];
                            data.set(i, new String[] { str.substring(0, str.indexOf('|')) + str1.substring(str1.indexOf('|'), str1.length()) });

                        }
                        // Records emptiness before any filling, so in a run of empty rows only the
                        // first can borrow from its successor.
                        prevFlag = true;
                    } else {
                        prevFlag = false;
                    }
                }

            }
            // For baselines at level 0 or 1, a result whose rows are all still empty after filling
            // sets isRevisited and returns null, so the next call keeps the repository's level.
            if (isCurrentSetBaseLine() && repoData.summaryLevel < 2) {
                int emptyDataCount = fetchValidDataCount(data);
                if (data != null && emptyDataCount == data.size()) {
                    isRevisited = true;
                    return null;
                }
            }

            return data;
        }

        return null;
    }


    /**
     * Recent data filters the join by the JVM id collection, other data by trace id; either way
     * the template keeps one bind marker there for getData's last bound value.
     */
    @Override
    public String getSummary0Query() {

        return SUMMARY_O_QRY.replace("_INSERT_JVMD_IDs_OR_TRACE_ID_HERE_1",
                isRepoDataRecent()? _INSERT_JVMD_IDs_OR_TRACE_ID_HERE_1 : "and n.trace_id = ?");

    }


    /**
     * True only at level 0 when the sample span is at most GraphTimeRange._15MIN; getData then
     * switches to fixed 1,000 or 2,000 buckets.
     */
    public boolean isGraphTimeFrameLess() {
        boolean isDurationLess = false;
        Long startTime = Long.valueOf(repoData.summaryLevel == 0 ? repoData.MinSampleID : repoData.MinPollID);
        Long endTime = Long.valueOf(repoData.summaryLevel == 0 ? repoData.MaxSampleID : repoData.MaxPollID);
        if (repoData.summaryLevel == 0 && (endTime - startTime <= GraphTimeRange._15MIN))
            isDurationLess = true;
        return isDurationLess;
    }


    /**
     * True only at level 0 when the sample span exceeds GraphTimeRange._1HR; getData adds a bucket
     * when this holds together with isAggregationNotRequired.
     */
    public boolean isLargeGraphTimeFrame() {
        boolean isDurationLarge = false;
        Long startTime = Long.valueOf(repoData.summaryLevel == 0 ? repoData.MinSampleID : repoData.MinPollID);
        Long endTime = Long.valueOf(repoData.summaryLevel == 0 ? repoData.MaxSampleID : repoData.MaxPollID);
        if (repoData.summaryLevel == 0 && (endTime - startTime > GraphTimeRange._1HR))
            isDurationLarge = true;
        return isDurationLarge;

    }

    /**
     * Returned without substitution, as this template has no suffixed placeholder.
     */
    @Override
    public String getSummary1Query() {
        return SUMMARY_1_QRY;
    }

    @Override
    public String getSummary2Query() {
        return SUMMARY_2_QRY;
    }

    @Override
    protected FieldMetadata getFieldMetadataForModel() {
        return FieldMetadata.STATE;
    }

    public void setBaselineData(boolean baselineData) {
        this.baselineData = baselineData;
    }

    public boolean isBaselineData() {
        return baselineData;
    }

    /**
     * True only when the repository level is 1 or higher and a search subcriterion targets ECID,
     * thread name or session id; getData then drops to level 0 and reads raw samples. No criteria,
     * or a null or empty subcriteria list, gives false.
     */
    public boolean isAggregationNotRequired() {
        if (getRegionData().getWorkbenchParams().getSearchCriteria() != null && repoData.getSummaryLevel() >= 1) {
            List<Criteria> lstCriteria = getRegionData().getWorkbenchParams().getSearchCriteria().getSubCriteriaList();
            if (lstCriteria != null && !lstCriteria.isEmpty()) {
                for (Criteria criteria : lstCriteria) {
                    if (FieldMetadata.ECID.name().equals(criteria.getFieldName())
                            || FieldMetadata.THREAD_NAME.name().equals(criteria.getFieldName())
                            || FieldMetadata.SESSION_ID.name().equals(criteria.getFieldName()))
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * True when the workbench set names a baseline or a current set. It is also true in COMPARE or
     * COMPARE_TO_SET mode when both a compare-to-baseline trace id and name are present. Null and
     * empty strings count as absent.
     */
    public boolean isCurrentSetBaseLine() {
        if ((getRegionData().getWorkbenchParams().getWorkbenchSet().baselineName != null && !getRegionData()
                .getWorkbenchParams().getWorkbenchSet().baselineName.isEmpty())
                || (getRegionData().getWorkbenchParams().getWorkbenchSet().currentSetName != null && !getRegionData()
                        .getWorkbenchParams().getWorkbenchSet().currentSetName.isEmpty())
                || ((getRegionData().getWorkbenchParams().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE || getRegionData()
                        .getWorkbenchParams().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET)
                        && getRegionData().getWorkbenchParams().getWorkbenchSet().getCompareToBaselineTraceId() != null
                        && !getRegionData().getWorkbenchParams().getWorkbenchSet().getCompareToBaselineTraceId().isEmpty()
                        && getRegionData().getWorkbenchParams().getWorkbenchSet().getCompareToBaselineName() != null && !getRegionData()
                        .getWorkbenchParams().getWorkbenchSet().getCompareToBaselineName().isEmpty()))
            return true;
        return false;

    }

    // Counts the rows whose states are all zero
    private int fetchValidDataCount(List<Object[]> data) {
        int count = 0;
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                String str = (String) data.get(i)[0];
                // Runs on rows already filled by getData, so only buckets still zero are counted;
                // getData treats a count equal to the row count as an empty baseline.
                if (str.substring(str.indexOf('|'), str.length()).equals("|0|0|0|0|0|0|0|0|0|"))
                    count++;
            }

        }
        return count;
    }
}

package oracle.sysman.e2e.ad4j.model.jdaas.admin;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.sysman.e2e.ad4j.model.SqlUtil;
import oracle.sysman.e2e.model.ad4j.remote.AggregatorThread;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;

/**
 * Builds the data for the active JDaaS JVM count graph; every time bound is turned into a poll id
 * in seconds before it reaches the query.
 */
public class ActiveJvmsGraph {

  final public static int maxGraphPlotPoint = 60;
  final public static String All_JDAAS_POOL = "AllJDaaSPool";

  private final static String QRY_TO_JVM_CNT =
  /*
   * "seq" generates the sample groups (1,2,3 ... n), each with its own sample_timestamp.
   * WIDTH_BUCKET maps every poll_id between MinPollID and MaxPollID into one of these sample groups.
   * Distinct poll/jvm pairs are selected, so that a jvm is counted only once per poll, irrespective of the number of
   * records in the poll.
   * The outer join keeps sample groups without any poll, so the graph also shows intervals in which no jvm is active.
   */
  "with sample_points as "
      + "( select seq.num as sample_groups,"
      + "?+(seq.num-1)*? as sample_timestamp, poll_ids.poll_id "
      + " from (SELECT ROWNUM num FROM dual CONNECT BY LEVEL <= ?) seq , "
      + " (select poll_id, WIDTH_BUCKET (poll_id, ?, ?, ?) as sample_groups from jam_jvm_sys_samples "
      + "  where poll_id  between ? and ? group by poll_id) poll_ids "
      + " where (seq.num = poll_ids.sample_groups(+) ) order  by seq.num ) "
      + " select sgroup.sample_groups, sgroup.sample_timestamp as sample_timestamp, avg(jvms.jvmCnt) as trend "
      + " from  sample_points sgroup left outer join "
      + "(select poll_jvm.poll_id, count(poll_jvm.jvm_id) as jvmCnt from "
      + " (select distinct poll.poll_id, poll.jvm_id from jam_jvm_sys_samples poll, jam_jvm jvm "
      + " where poll.jvm_id = jvm.jam_jvm_id and jvm.resource_type='JDAAS' and poll_id between ? and ?) poll_jvm "
      + " group by poll_id)jvms  "
      + " on (sgroup.poll_id = jvms.poll_id) where sgroup.sample_groups between 1 and ? group by "
      + "sgroup.sample_groups, sgroup.sample_timestamp order by  sgroup.sample_groups, sgroup.sample_timestamp";

  /*
   * Includes JDaaS only
   */
  private final static String QRY_MIN_MAX_POLL_IDS =
      "SELECT min(poll_id), max(poll_id) FROM jam_jvm_sys_samples sys , jam_jvm jvm " +
          "WHERE sys.jvm_id = jvm.jam_jvm_id AND jvm.resource_type='JDAAS'";

  /*
   * Returns a List of Object Arrays containing the following information
   * {[0]=<TimeStamp>, [1]=<Graph-Label>, [2]=<JVM-Count>}
   */
  public static List getActiveJvmsGraphData(GraphTimeRange time, Connection conn, String poolName) {
    // Ranges without a case here (_1DAY, _5DAY, _INVALID) fall through and give null, so callers
    // must handle a null list.
    switch (time.getTimeRange()) {
      case _7DAY:
      case _15DAY:
      case _30DAY:
      case _CUSTOM:
        return activeJvmsData(time, conn);

      case _ALL:
        // Only _ALL widens the range to the stored samples; the fixed ranges keep the times
        // already set on the GraphTimeRange.
        setTimeRangeForPool(time, conn, poolName);
        return activeJvmsData(time, conn);
    }
    // Also reached when getTimeRange reports _INVALID because a time is null or the end is before
    // the start.
    return null;
  }

  /*
   * For All_JDAAS_POOL the minimum and maximum poll ids of the jam_jvm_sys_samples table are used as time range
   */
  private static void setTimeRangeForPool(GraphTimeRange time, Connection conn, String poolName) {
    // Any other pool name leaves the range untouched, so _ALL then plots whatever times the
    // GraphTimeRange already holds.
    if (All_JDAAS_POOL.equals(poolName)) {
      List<Object[]> pollData = SqlUtil.ExecuteQuery(conn, QRY_MIN_MAX_POLL_IDS, null);
      // With no JDaaS samples the min and max are null and the range is left as it is.
      if (null != pollData && pollData.size() > 0 && null != pollData.get(0)[0]) {
        // The query layer returns the min/max as strings.
        long secs = Long.valueOf((String) pollData.get(0)[0]); // poll id is in seconds
        time.setStartTime(new Date(secs * 1000L));
        secs = Long.valueOf((String) pollData.get(0)[1]); // poll id is in seconds
        time.setEndTime(new Date(secs * 1000L));
      }
    }
  }

  /*
   * Count of active Jvms between the user time range in the specific interval, interval depends on the number of
   * plotting points
   */
  private static List activeJvmsData(GraphTimeRange time, Connection conn) {
    // poll_id of a sample window is stored in seconds
    Long startTime = (time.getStartTime()).getTime();
    Long endTime = (time.getEndTime()).getTime();
    String MinPollID = (startTime) / 1000 + ""; // to convert in seconds
    String MaxPollID = (endTime) / 1000 + "";

    long totalSecs = (endTime - startTime) / 1000;
    // Number of aggregation intervals in the range, used to size the plot so that each point
    // covers several polls.
    long totalPollIds = (Long.parseLong(MaxPollID) - Long.parseLong(MinPollID)) / AggregatorThread.aggInterval;
    int totalPlotPoints =
        (int) (totalPollIds / (AggregatorThread.lev2Sum + 2.0)); // Removes decimal
    if (totalPlotPoints > maxGraphPlotPoint) { // To show maximum "maxGraphPlotPoints", only
      totalPlotPoints = maxGraphPlotPoint;
    } else if (totalPlotPoints <= 1) { // If at most one sample point available repeat it so that graph renders properly
      totalPlotPoints = 2;
    }
    // totalSecs is in secs, so deltaTimeInterval is converted to millsecs
    long deltaTimeInterval = (totalSecs * 1000) / totalPlotPoints;

    // Order must match the placeholders in QRY_TO_JVM_CNT. The WIDTH_BUCKET upper bound is
    // MaxPollID + 1 because its upper limit is exclusive, and without it the last poll would land
    // in bucket n+1 and drop out of the result.
    Object[] bindVar =
        { startTime,
            deltaTimeInterval, totalPlotPoints, MinPollID, Long.parseLong(MaxPollID) + 1 + "", totalPlotPoints,
            MinPollID, MaxPollID, MinPollID, MaxPollID, totalPlotPoints };
    List<Object[]> activeJvmsData = SqlUtil.ExecuteQuery(conn, QRY_TO_JVM_CNT, bindVar);

    List<Object[]> activeJVMsTabularData;
    // A null query result is passed on as null rather than as an empty list.
    if (activeJvmsData != null) {
      activeJVMsTabularData = new ArrayList();
      String graphLabel = UIUtil.getNLSString("ACTIVE_JVM_GRAPH_LABEL");

      for (Object[] jvmCntObj : activeJvmsData) {
        // Each row becomes {timestamp text, label, count}; a sample group with no polls has a null
        // average and is plotted as 0.
        activeJVMsTabularData.add(new Object[]{
            UIUtil.getStringFromDate(new Date(Long.parseLong(jvmCntObj[1].toString()))),
            graphLabel,
            Double.valueOf(jvmCntObj[2] == null ? "0" : jvmCntObj[2].toString())});
      }
      return activeJVMsTabularData;
    }

    return null;
  }
}

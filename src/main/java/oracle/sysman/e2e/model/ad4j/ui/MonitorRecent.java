package oracle.sysman.e2e.model.ad4j.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;

/**
 * The JVM diagnostics data of a time window, live (of JVMs) or of a trace. The window's ends are
 * sample numbers, which are the samples' times in milliseconds; at a summary level above 0 the
 * data are read by poll, whose ids are times too.
 */
public class MonitorRecent extends RepoData
{
  private static final String STATE_SAMPLES_SQL =
    "select n.thread_id, n.sample_no, n.state from jam_thread_samples n where n.jvm_id in " +
    "(select t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t) and n.sample_no between ? and ? ";

  /** The points that a graph of the window plots. */
  public static final int DEFAULT_PLOT_POINTS = 60;

  public String MinSampleID = "";
  public String MaxSampleID = "";
  public String MinPollID = "";
  public String MaxPollID = "";

  /** 0 reads the samples, 1 and 2 the poll summaries. */
  public int summaryLevel = 0;

  public int totalPlotPoints = DEFAULT_PLOT_POINTS;

  /** The milliseconds that one plotted point covers. */
  public long deltaTimeInterval = 0;

  private String traceId;
  private int[] jvmIDs;
  private boolean dataInTimeRange = false;
  private int detailedTopRequestsSize = 0;

  public String getTraceId()
  {
    return traceId;
  }

  public void setTraceId(String traceId)
  {
    this.traceId = traceId;
  }

  public int[] getJvmIDs()
  {
    return jvmIDs;
  }

  public void setJvmIDs(int[] jvmIDs)
  {
    this.jvmIDs = jvmIDs;
  }

  public int getSummaryLevel()
  {
    return summaryLevel;
  }

  public void setSummaryLevel(int summaryLevel)
  {
    this.summaryLevel = summaryLevel;
  }

  public boolean isDataInTimeRange()
  {
    return dataInTimeRange;
  }

  public void setDataInTimeRange(boolean dataInTimeRange)
  {
    this.dataInTimeRange = dataInTimeRange;
  }

  /** How many rows the detailed top requests list shows; a value that is no number keeps it. */
  public void setDetailedTopRequestsSize(String size)
  {
    try
    {
      detailedTopRequestsSize = Integer.parseInt(size.trim());
    }
    catch (RuntimeException e)
    {
      // not a number: the size stays
    }
  }

  /**
   * Takes the window MinSampleID..MaxSampleID for these JVMs: the poll window is the same, and
   * each plotted point covers an equal part of it. False, and nothing set but the JVMs, when
   * the window's ends are no times or its start is after its end.
   */
  public boolean setAndValidateSamplesBetweenTimeInterval(int[] jvmIds)
  {
    jvmIDs = jvmIds;
    long start;
    long end;
    try
    {
      start = Long.parseLong(MinSampleID);
      end = Long.parseLong(MaxSampleID);
    }
    catch (NumberFormatException e)
    {
      return false;
    }
    if (start > end)
      return false;
    MinPollID = MinSampleID;
    MaxPollID = MaxSampleID;
    deltaTimeInterval = Math.max(1L, (end - start) / totalPlotPoints);
    return true;
  }

  /** The window's length in seconds, 0 when its ends are no times. */
  public Long getDurationInSeconds()
  {
    try
    {
      return Long.valueOf((Long.parseLong(MaxSampleID) - Long.parseLong(MinSampleID)) / 1000L);
    }
    catch (NumberFormatException e)
    {
      return Long.valueOf(0L);
    }
  }

  /**
   * The state transitions of the threads of these JVMs in the window: for each sample (alias n)
   * whose state differs from the thread's previous sample, a row of thread id, sample number,
   * previous state and new state, by thread and then time. criteriaSql narrows the samples
   * further, with its binds in bindVals.
   */
  public List<Object[]> getActiveThreadStateTransChartData(String criteriaSql, List<Object> bindVals, int[] jvmIds,
                                                           Connection conn) throws SQLException
  {
    List<Object> binds = new ArrayList<Object>();
    binds.add(new ARRAY(ArrayDescriptor.createDescriptor("JAM_NUMBER_LIST_TYPE", conn), conn, jvmIds == null ? new int[0] : jvmIds));
    binds.add(Long.valueOf(MinSampleID));
    binds.add(Long.valueOf(MaxSampleID));
    binds.addAll(bindVals);
    List<Object[]> samples = DbDAL.executeQuery(conn, STATE_SAMPLES_SQL + criteriaSql + " order by n.thread_id, n.sample_no",
                                                binds.toArray());
    List<Object[]> transitions = new ArrayList<Object[]>();
    for (int i = 1; i < samples.size(); i++)
    {
      Object[] prev = samples.get(i - 1);
      Object[] cur = samples.get(i);
      if (String.valueOf(prev[0]).equals(String.valueOf(cur[0])) && !String.valueOf(prev[2]).equals(String.valueOf(cur[2])))
        transitions.add(new Object[] { cur[0], cur[1], prev[2], cur[2] });
    }
    return transitions;
  }
}

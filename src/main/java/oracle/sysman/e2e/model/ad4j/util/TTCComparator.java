package oracle.sysman.e2e.model.ad4j.util;

import java.util.Comparator;

/**
 * Orders the rows of the thread state transition chart ({thread id, sample number, state before,
 * state after}, as MonitorRecent.getActiveThreadStateTransChartData gives them) by thread, then by
 * sample, the order in which the chart draws them.
 */
public class TTCComparator implements Comparator<Object[]>
{
  public int compare(Object[] row1, Object[] row2)
  {
    int byThread = String.valueOf(row1[0]).compareTo(String.valueOf(row2[0]));
    if (byThread != 0)
      return byThread;
    return Long.compare(((Number) row1[1]).longValue(), ((Number) row2[1]).longValue());
  }
}

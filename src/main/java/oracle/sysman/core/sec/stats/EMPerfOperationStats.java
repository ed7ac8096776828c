/*
 * Collects per-operation timing in a map from OperationName to EMPerfStats, creating each entry on
 * first use through getOperationStats. Single timings and pre-aggregated batches are recorded
 * through the two add methods, and another collection can be merged in with addStats. The entries
 * can be logged, rendered as text or iterated. A shared Global instance is held statically and
 * returned by getGlobalStats.
 */
package oracle.sysman.core.sec.stats;

import java.util.HashMap;
import java.util.Iterator;

import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.apache.log4j.Category;

public class EMPerfOperationStats
{
  private static final Category s_log  = Category.getInstance(EMSecurityContext.class);
  public static enum StatsType { Request, Session, Global, Duration};
  private HashMap<EMPerfStats.OperationName, EMPerfStats> m_stats= new HashMap<EMPerfStats.OperationName, EMPerfStats>();
  private static EMPerfOperationStats s_globalStats = new EMPerfOperationStats(StatsType.Global);
  private StatsType m_type=null;

  public EMPerfOperationStats(StatsType type)
  {
    m_type=type;
  }

  public StatsType getType()
  {
    return m_type;
  }
  
  public void addTimeForOneOperation(EMPerfStats.OperationName operation, long time)
  {
    EMPerfStats stats = getOperationStats(operation);
    stats.addTimeForOneOperation(time);
  }

  public void addOperationTime(EMPerfStats.OperationName operation, long count, long totalTime)
  {
    EMPerfStats stats = getOperationStats(operation);
    stats.addOperationTime(count, totalTime);
  }

  /**
   * Merges every entry of the given collection into this one, matching by operation name so that
   * counts and totals add up and min and max widen; only this instance's lock is held.
   */
  public synchronized void addStats(EMPerfOperationStats stats)
  {
    Iterator it;

    it = stats.m_stats.values().iterator();
    while (it.hasNext())
    {
      EMPerfStats opstat = (EMPerfStats) it.next();
      addStats(opstat);
    }

  }

  public static EMPerfOperationStats getGlobalStats()
  {
    return s_globalStats;
  }

  public void dumpStats()
  {
    // Nothing is built or logged unless debug logging is on for this category.
    if (s_log.isDebugEnabled() == false) return;

    Iterator it;

    it = m_stats.values().iterator();

    while (it.hasNext())
    {
      EMPerfStats opstat = (EMPerfStats) it.next();
      String s = opstat.toString();
      s_log.debug(s);
    }
  }

  public String toString()
  {
    StringBuffer sb = new StringBuffer(256);

    Iterator it;

    it = m_stats.values().iterator();

    while (it.hasNext())
    {
      EMPerfStats opstat = (EMPerfStats) it.next();
      String s = opstat.toString();
      sb.append(s);
      // Entries are separated by a single space, and an empty map yields an empty string.
      sb.append(" ");
    }

    return sb.toString();
  }

  private void addStats(EMPerfStats opstat)
  {
    EMPerfStats myOpStats = getOperationStats(opstat.getOpeartionName());

    myOpStats.add(opstat);
  }

  public EMPerfStats getOperationStats(EMPerfStats.OperationName operation)
  {
    EMPerfStats stats = m_stats.get(operation);

    if (stats == null)
    {
      stats = new EMPerfStats(operation);
      m_stats.put(operation, stats);
    }
    return stats;
  }

  public Iterator getStatsIterator()
  {
    return m_stats.values().iterator();
  }

}

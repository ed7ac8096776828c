package oracle.sysman.core.sec.stats;

import oracle.sysman.emSDK.conf.ConfigManager;

/**
 * This class collects the operation stats of all the requests handled by the
 * webtier This collected stats is dumped after so many number of minute. This
 * time duration is controlled using the parameter _em.security.
 * collectStatsInterval
 * 
 */

public class PerfStatsCollector
{
  private static EMPerfOperationStats s_collectedStats = new EMPerfOperationStats(
      EMPerfOperationStats.StatsType.Duration);
  private static long                 s_startedAt      = 0L;

  /**
   * Adds a request's stats to the shared collection. Once more than the configured number of
   * minutes (default 5) has passed since the first add, it writes the collection to the repository
   * and starts a new one.
   */
  public synchronized static void addStats(EMPerfOperationStats stats)
  {
    s_collectedStats.addStats(stats);
    // The clock starts at the first add, not at class load.
    if (s_startedAt == 0L)
    {
      s_startedAt = System.currentTimeMillis();
    }

    ConfigManager cm = ConfigManager.getInstance();
    int collectInterval = cm
        .getIntProperty("_em.security.collectStatsInterval", 5);

    long currentTime = System.currentTimeMillis();
    long duration = currentTime - s_startedAt;

    // With the default of 5 this is 300000 ms. The database write runs while the class lock is
    // held, so other callers wait for it.
    if (duration > (collectInterval * 60 * 1000))
    {
      DumpPerfStats dumpStats = new DumpPerfStats(s_collectedStats, duration);
      dumpStats.dumpIt();

      s_collectedStats = new EMPerfOperationStats(
          EMPerfOperationStats.StatsType.Duration);
      s_startedAt = System.currentTimeMillis();
    }
  }

}

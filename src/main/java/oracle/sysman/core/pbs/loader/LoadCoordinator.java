package oracle.sysman.core.pbs.loader;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Coordinates the loading of what the agents send; it keeps, for each agent and kind of
 * exchange (ping, metadata, severity), the count and the last message of the agents'
 * communication reports.
 */
public class LoadCoordinator
{
  private static final ConcurrentMap<String, Object[]> s_agentCommStats =
    new ConcurrentHashMap<String, Object[]>();

  private LoadCoordinator()
  {
  }

  /**
   * Records a communication report of an agent.
   * @param emdUrl the agent's URL
   * @param statType the kind of exchange reported
   * @param message the report's message
   */
  public static void updateAgentCommStats(String emdUrl, int statType, String message)
  {
    s_agentCommStats.merge(emdUrl + "|" + statType, new Object[] { 1, message },
                           (old, now) -> new Object[] { (Integer) old[0] + 1, now[1] });
  }
}

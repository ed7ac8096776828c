/*
 * Holds the severity state of one metric column's condition, named by collection, metric and
 * column, along with the per-key states gathered under it.
 */
package oracle.sysman.emSDK.emd.comm;

import java.util.ArrayList;
import java.util.List;

/**
 * The severity state of a metric column's condition on the agent, and of its keys.
 */
public class CondState
{
  private final String m_collName;
  private final String m_metricName;
  private final String m_columnName;
  /**
   * Starts at 0 until setState is called.
   */
  private int m_state;
  private final List<CondKeyState> m_condKeyStates = new ArrayList<CondKeyState>();

  public CondState(String collName, String metricName, String columnName)
  {
    m_metricName = metricName;
    m_columnName = columnName;
    m_collName = collName;
  }

  public String getCollName() { return m_collName; }

  public String getMetricName() { return m_metricName; }

  public String getColumnName() { return m_columnName; }

  public int getState() { return m_state; }

  public void setState(int state) { m_state = state; }

  /**
   * Returns the live list, so callers add key states through it.
   */
  public List<CondKeyState> getCondKeyStates() { return m_condKeyStates; }
}

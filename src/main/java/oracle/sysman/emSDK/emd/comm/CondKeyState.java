package oracle.sysman.emSDK.emd.comm;

/**
 * The severity state of one key of a metric condition on the agent.
 */
public class CondKeyState
{
  private final String m_key;

  private final int m_state;

  public CondKeyState(String key, int state)
  {
    m_key = key;
    m_state = state;
  }

  public String getKey()
  {
    return m_key;
  }

  public int getState()
  {
    return m_state;
  }
}

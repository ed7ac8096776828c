/*
 * Stand-in for the metadata services' life cycle client, oracle.mds.lcm.client.ProgressStatus: the state of a transfer and its message. The
 * metadata services run inside the application server, which is not here; no registry serves the
 * library. Only the members that this project's code calls, written from the callers.
 */
package oracle.mds.lcm.client;

public class ProgressStatus
{
  private final String m_state;
  private final String m_message;

  ProgressStatus(String state, String message)
  {
    m_state = state;
    m_message = message;
  }

  public String getState()
  {
    return m_state;
  }

  public String getMessage()
  {
    return m_message;
  }
}

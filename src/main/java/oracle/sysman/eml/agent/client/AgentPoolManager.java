package oracle.sysman.eml.agent.client;

import java.util.ArrayList;
import java.util.List;

/**
 * The agent pools (high availability groups of agents) and the outcome, agent by agent, of the
 * operations on their members.
 */
public class AgentPoolManager
{
  /** The outcome of a pool operation for one agent: its errors and warnings, in the order met. */
  public static class Result
  {
    private final List<String> m_errors = new ArrayList<String>();
    private final List<String> m_warnings = new ArrayList<String>();

    public List<String> getErrors()
    {
      return m_errors;
    }

    public List<String> getWarnings()
    {
      return m_warnings;
    }
  }
}

package oracle.sysman.emSDK.agent.client;

/**
 * A string handed as input to an operation on the agent.
 */
public class TMInputString implements TMOperationInput
{
  private final String m_input;
  private boolean m_converted;

  public TMInputString(String input)
  {
    m_input = input;
  }

  public String getInput()
  {
    return m_input;
  }

  public void setConverted(boolean converted)
  {
    m_converted = converted;
  }

  public boolean isConverted()
  {
    return m_converted;
  }
}

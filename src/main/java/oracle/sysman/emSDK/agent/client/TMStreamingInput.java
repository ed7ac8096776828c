package oracle.sysman.emSDK.agent.client;

import java.io.InputStream;

/**
 * Input handed to an operation on the agent from a stream, read as the operation runs.
 */
public class TMStreamingInput implements TMOperationInput
{
  private final InputStream m_stream;
  private boolean m_converted;

  public TMStreamingInput(InputStream stream)
  {
    m_stream = stream;
  }

  public InputStream getStream()
  {
    return m_stream;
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

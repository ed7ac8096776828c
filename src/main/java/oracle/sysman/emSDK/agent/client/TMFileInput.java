package oracle.sysman.emSDK.agent.client;

import java.io.InputStream;

/**
 * The content of a file put on the agent's host, read from a stream; the length is null when not
 * known in advance.
 */
public class TMFileInput extends TMStreamingInput
{
  private final Long m_length;

  public TMFileInput(InputStream stream)
  {
    this(stream, null);
  }

  public TMFileInput(InputStream stream, Long length)
  {
    super(stream);
    m_length = length;
  }

  public Long getLength()
  {
    return m_length;
  }
}

package oracle.sysman.emSDK.agent.client;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import oracle.sysman.emSDK.agent.client.exception.AgentOperationMsgID;

/**
 * Collects the output of an operation that the agent streams back while it runs, with its exit
 * code, error text and status; empty until a client has filled it.
 */
public class TMStreamingOutput implements TMOperationOutput
{
  private byte[] m_output = new byte[0];
  private boolean m_converted;
  private int m_exitCode;
  private String m_error;
  private AgentOperationMsgID m_statusId;

  public void setConverted(boolean converted)
  {
    m_converted = converted;
  }

  public boolean isConverted()
  {
    return m_converted;
  }

  public int getExitCode()
  {
    return m_exitCode;
  }

  public String getError()
  {
    return m_error;
  }

  public AgentOperationMsgID getStatusId()
  {
    return m_statusId;
  }

  public InputStream getStream()
  {
    return new ByteArrayInputStream(m_output);
  }

  /** The output as text (UTF-8). */
  public String getOutput()
  {
    return new String(m_output, StandardCharsets.UTF_8);
  }
}

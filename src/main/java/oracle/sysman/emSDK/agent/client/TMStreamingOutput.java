package oracle.sysman.emSDK.agent.client;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import oracle.sysman.emSDK.agent.client.exception.AgentOperationMsgID;
import oracle.sysman.emSDK.agent.comm.TMCommException;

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
  private boolean m_streamed;
  private boolean m_synchronous;
  private long m_limit = -1L;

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

  public void setExitCode(int exitCode)
  {
    m_exitCode = exitCode;
  }

  public void setOutput(String output)
  {
    m_output = output.getBytes(StandardCharsets.UTF_8);
  }

  public String getOutput()
  {
    return new String(m_output, StandardCharsets.UTF_8);
  }

  public void setStreamed(boolean streamed)
  {
    m_streamed = streamed;
  }

  public void setSynchronous(boolean synchronous)
  {
    m_synchronous = synchronous;
  }

  public boolean isSynchronous()
  {
    return m_synchronous;
  }

  /** Throws the error that the agent reported for the operation, if it reported one. */
  public void exceptionCheck() throws TMCommException
  {
    if (m_error != null && !m_error.isEmpty())
      throw new TMCommException(m_error);
  }

  /** @param limit the most output, in bytes, that the agent sends; -1 for no limit */
  public void setLimit(long limit)
  {
    m_limit = limit;
  }

  public long getLimit()
  {
    return m_limit;
  }
}

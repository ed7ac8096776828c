package oracle.sysman.emSDK.emd.comm;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The output of a command that the agent runs, read as it arrives; the exit value is known once
 * the stream is read to its end.
 */
public class RemoteOperationInputStream extends FilterInputStream
{
  private volatile int m_exitVal = -1;

  public RemoteOperationInputStream(InputStream in)
  {
    super(in);
  }

  /**
   * @throws CommException when the exit value could not be had from the agent
   */
  public int getExitVal() throws CommException
  {
    return m_exitVal;
  }

  public void setExitVal(int exitVal)
  {
    m_exitVal = exitVal;
  }

  public void close() throws IOException
  {
    super.close();
  }
}

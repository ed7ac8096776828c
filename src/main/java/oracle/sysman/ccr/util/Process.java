package oracle.sysman.ccr.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

/**
 * A command run by the collector, with its output gathered and an optional time limit.
 */
public class Process
{
  private java.lang.Process m_process;
  private String            m_strTimeout;

  private Process(java.lang.Process process, String strTimeout)
  {
    m_process = process;
    m_strTimeout = strTimeout;
  }

  /**
   * Starts the command.
   *
   * @param cmd the command and its arguments
   * @param env the environment as NAME=VALUE, or null for this one
   * @param dir the working folder, or null for this one
   * @param strTimeout the most seconds to wait for it, or null to wait until it ends
   */
  public static Process exec(String[] cmd, String[] env, File dir, String strTimeout) throws IOException
  {
    return new Process(Runtime.getRuntime().exec(cmd, env, dir), strTimeout);
  }

  /**
   * Waits for the command to end, gathering its output (standard output then errors).
   *
   * @return its exit code
   * @throws InterruptedException when interrupted, or when it outlasts its time limit
   */
  public int waitFor(StringBuffer output) throws IOException, InterruptedException
  {
    m_process.getOutputStream().close();
    if (m_strTimeout != null)
    {
      if (!m_process.waitFor(Long.parseLong(m_strTimeout.trim()), TimeUnit.SECONDS))
      {
        m_process.destroy();
        throw new InterruptedException("Command timed out after " + m_strTimeout + " seconds");
      }
    }
    else
    {
      m_process.waitFor();
    }
    read(m_process.getInputStream(), output);
    read(m_process.getErrorStream(), output);
    return m_process.exitValue();
  }

  private static void read(InputStream in, StringBuffer output) throws IOException
  {
    byte[] buffer = new byte[4096];
    int n;
    try
    {
      while ((n = in.read(buffer)) > 0)
        output.append(new String(buffer, 0, n));
    }
    finally
    {
      in.close();
    }
  }
}

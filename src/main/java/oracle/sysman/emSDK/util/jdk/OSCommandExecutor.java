package oracle.sysman.emSDK.util.jdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Runs a command of the operating system on this host and collects what it writes.
 */
public class OSCommandExecutor
{
  /** What a command wrote to its output and its error stream, and its exit code. */
  public static class ExecuteResult
  {
    public byte[] m_output;
    public byte[] m_error;
    public int m_retCode;
  }

  /**
   * Runs the command (the program, then each argument as it is), with no input, and waits for its
   * end.
   *
   * @throws TaskExecuteException when the command can't be started or its end can't be waited for
   */
  public static ExecuteResult executeTask(String[] cmdArray) throws TaskExecuteException
  {
    String cmd = String.join(" ", cmdArray);
    try
    {
      final Process process = new ProcessBuilder(cmdArray).start();
      process.getOutputStream().close();
      final ByteArrayOutputStream error = new ByteArrayOutputStream();
      Thread errorReader = new Thread()
      {
        public void run()
        {
          copy(process.getErrorStream(), error);
        }
      };
      errorReader.start();
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      copy(process.getInputStream(), output);
      errorReader.join();
      ExecuteResult result = new ExecuteResult();
      result.m_retCode = process.waitFor();
      result.m_output = output.toByteArray();
      result.m_error = error.toByteArray();
      return result;
    }
    catch (IOException e)
    {
      throw new TaskExecuteException("Cannot run " + cmd, e);
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
      throw new TaskExecuteException("Interrupted while running " + cmd, e);
    }
  }

  private static void copy(InputStream in, ByteArrayOutputStream out)
  {
    byte[] buffer = new byte[4096];
    try
    {
      for (int n; (n = in.read(buffer)) != -1; )
        out.write(buffer, 0, n);
    }
    catch (IOException e)
    {
      // the process closed the stream: what was read stays
    }
  }
}

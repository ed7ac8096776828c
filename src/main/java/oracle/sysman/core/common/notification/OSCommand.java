package oracle.sysman.core.common.notification;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.servlet.ServletContext;

/**
 * An OS command notification device's run: the program with its arguments, in the server's
 * environment plus the notification's variables (NAME=VALUE), ended when it runs past its timeout.
 * What it wrote to its standard output and error and its exit code are kept for the delivery's
 * record.
 */
public class OSCommand
{
  /** What system returns when the command ran past its timeout. */
  public static final int TIMED_OUT = 5;

  /** What system returns when the command could not be started. */
  public static final int NOT_STARTED = -1;

  private String m_stdout = "";
  private String m_stderr = "";
  private int m_returnCode = 0;
  private String m_error = null;

  public OSCommand(ServletContext context)
  {
  }

  /**
   * Runs the program and waits for it at most timeout seconds.
   *
   * @return the program's exit code, TIMED_OUT when it was ended at its timeout, or NOT_STARTED
   */
  public int system(String program, String[] args, String[] envVars, int timeout, Locale locale)
  {
    List<String> command = new ArrayList<String>();
    command.add(program);
    if (args != null)
      for (String arg : args)
        command.add(arg);
    ProcessBuilder pb = new ProcessBuilder(command);
    if (envVars != null)
    {
      Map<String, String> env = pb.environment();
      for (String var : envVars)
      {
        int eq = var.indexOf('=');
        if (eq > 0)
          env.put(var.substring(0, eq), var.substring(eq + 1));
      }
    }
    Process process;
    try
    {
      process = pb.start();
    }
    catch (IOException e)
    {
      m_error = "Could not start " + program + ": " + e.getMessage();
      m_returnCode = NOT_STARTED;
      return m_returnCode;
    }
    OutputReader out = new OutputReader(process.getInputStream());
    OutputReader err = new OutputReader(process.getErrorStream());
    out.start();
    err.start();
    try
    {
      if (!process.waitFor(timeout, TimeUnit.SECONDS))
      {
        process.destroyForcibly();
        m_error = program + " timed out after " + timeout + " seconds";
        m_returnCode = TIMED_OUT;
      }
      else
      {
        m_returnCode = process.exitValue();
        if (m_returnCode != 0)
          m_error = program + " exited with " + m_returnCode;
      }
      out.join();
      err.join();
    }
    catch (InterruptedException e)
    {
      process.destroyForcibly();
      Thread.currentThread().interrupt();
      m_error = program + " was interrupted";
      m_returnCode = TIMED_OUT;
    }
    m_stdout = out.getText();
    m_stderr = err.getText();
    if (m_error != null && m_stderr.length() > 0)
      m_error = m_error + ": " + m_stderr.trim();
    return m_returnCode;
  }

  public String getStdout()
  {
    return m_stdout;
  }

  public String getStderr()
  {
    return m_stderr;
  }

  public int getReturnCode()
  {
    return m_returnCode;
  }

  /** Why the command failed; null when it succeeded. */
  public String getError()
  {
    return m_error;
  }

  /** Reads one output stream of the command to its end. */
  private static class OutputReader extends Thread
  {
    private final InputStream m_in;
    private final ByteArrayOutputStream m_bytes = new ByteArrayOutputStream();

    OutputReader(InputStream in)
    {
      m_in = in;
      setDaemon(true);
    }

    public void run()
    {
      byte[] buf = new byte[4096];
      try
      {
        for (int n; (n = m_in.read(buf)) > 0; )
          m_bytes.write(buf, 0, n);
      }
      catch (IOException e)
      {
        // the command ended or was ended: what was read stays
      }
    }

    String getText()
    {
      return new String(m_bytes.toByteArray(), Charset.defaultCharset());
    }
  }
}

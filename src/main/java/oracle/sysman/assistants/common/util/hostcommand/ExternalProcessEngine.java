package oracle.sysman.assistants.common.util.hostcommand;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import oracle.sysman.assistants.common.util.ErrorHandler;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.rcu.backend.RCUModel;

/**
 * Runs a host command: the command's words (split at blanks), with the given lines written to
 * its input, its output and errors appended to a log file (or the assistant's log). A command
 * that ends with a status other than 0 is an error, passed to the error handler and thrown.
 */
public class ExternalProcessEngine
{
  private static ErrorHandler s_errorHandler;

  public static void setErrorHandler(ErrorHandler handler)
  {
    s_errorHandler = handler;
  }

  public static void executeHostCommand(String command) throws IOException, InterruptedException
  {
    executeHostCommand(command, null, null, null, null);
  }

  /**
   * @param env environment settings NAME=VALUE added to the process's, or null
   * @param input lines written to the command's input, or null
   * @param logFile the file the command's output is appended to, or null for the log
   * @param model the running assistant, or null
   */
  public static void executeHostCommand(String command, String[] env, List<String> input, String logFile, RCUModel model)
    throws IOException, InterruptedException
  {
    List<String> words = new ArrayList<String>();
    StringTokenizer tokenizer = new StringTokenizer(command);
    while (tokenizer.hasMoreTokens())
      words.add(tokenizer.nextToken());
    if (words.isEmpty())
      throw new IOException("Empty host command");

    ProcessBuilder builder = new ProcessBuilder(words);
    builder.redirectErrorStream(true);
    if (env != null)
    {
      for (String setting : env)
      {
        int eq = setting.indexOf('=');
        if (eq > 0)
          builder.environment().put(setting.substring(0, eq), setting.substring(eq + 1));
      }
    }
    if (logFile != null)
    {
      File log = new File(logFile);
      if (log.getParentFile() != null)
        log.getParentFile().mkdirs();
      builder.redirectOutput(ProcessBuilder.Redirect.appendTo(log));
    }
    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Running host command: " + words.get(0));
    Process process = builder.start();
    try (PrintWriter in = new PrintWriter(process.getOutputStream()))
    {
      if (input != null)
        for (String line : input)
          in.println(line);
    }
    if (logFile == null)
      copyToLog(process.getInputStream());
    int status = process.waitFor();
    if (status != 0)
    {
      String message = "Host command " + words.get(0) + " ended with status " + status;
      if (s_errorHandler != null)
        s_errorHandler.handleError(message);
      throw new IOException(message);
    }
  }

  private static void copyToLog(InputStream out) throws IOException
  {
    StringBuilder text = new StringBuilder();
    byte[] buffer = new byte[4096];
    int n;
    while ((n = out.read(buffer)) > 0)
      text.append(new String(buffer, 0, n));
    if (text.length() > 0)
      LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, text.toString());
  }
}

/*
 * Drives one command-line client process per engine through its standard input and output. Each
 * command is followed by a PROMPT of a marker line, and run reads output up to that marker, so
 * what one call reads is its command's output. The process starts on first use; done ends it, and
 * the next command then starts a new one. Suspend and interrupt requests from other threads are
 * checked before each command is sent.
 */
package oracle.sysman.assistants.common.dbutil.sqlplus;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

import oracle.sysman.assistants.common.dbutil.SQLEngine;
import oracle.sysman.assistants.common.dbutil.SQLErrorHandler;
import oracle.sysman.assistants.common.dbutil.SQLFatalErrorException;
import oracle.sysman.assistants.common.util.LoggingManager;

/**
 * Runs SQL and scripts through the database's command-line client (SQLPLUS_HOME/bin/sqlplus),
 * one session per engine. After each command it reads the client's output up to a marker; each
 * error line (ORA-, SP2-, PLS-) goes to the error handler, and one that the handler does not
 * pass over stops with SQLFatalErrorException.
 */
public class SQLPlusEngine implements SQLEngine
{
  private static final String END_MARKER = "--RCU-SQLPLUS-END--";

  private final String m_sqlplusHome;
  private String m_connectString;
  private SQLErrorHandler m_errHandler;
  private String m_user;
  private Process m_process;
  private PrintWriter m_input;
  private BufferedReader m_output;
  /**
   * Volatile because these flags are set from other threads and read by the thread that runs
   * commands.
   */
  private volatile boolean m_interrupted = false;
  private volatile boolean m_suspended = false;

  public SQLPlusEngine(String sqlplusHome)
  {
    m_sqlplusHome = sqlplusHome;
  }

  public void setConnectString(String connectString)
  {
    m_connectString = connectString;
  }

  public void setSQLErrorHandler(SQLErrorHandler errHandler)
  {
    m_errHandler = errHandler;
  }

  public SQLErrorHandler getSQLErrorHandler()
  {
    return m_errHandler;
  }

  public String getUser()
  {
    return m_user;
  }

  /**
   * Starts the client without a connection.
   */
  public void initialize() throws IOException
  {
    String client = (m_sqlplusHome == null ? "" : m_sqlplusHome + File.separator + "bin" + File.separator) + "sqlplus";
    // -S silences banners and prompts and /nolog starts without a connection, so the output holds
    // only command results and the marker.
    ProcessBuilder builder = new ProcessBuilder(client, "-S", "/nolog");
    // Error output is merged into the same reader, so client errors reach the same scan as the
    // rest of the output.
    builder.redirectErrorStream(true);
    m_process = builder.start();
    m_input = new PrintWriter(m_process.getOutputStream(), true);
    m_output = new BufferedReader(new InputStreamReader(m_process.getInputStream()));
  }

  public void connect(String user, String password) throws IOException, SQLFatalErrorException, InterruptedException
  {
    connect(user, password, null);
  }

  public void connect(String user, String password, String role) throws IOException, SQLFatalErrorException, InterruptedException
  {
    if (m_process == null)
      initialize();
    // Null or "Normal" in any case connects without a role; SYSDBA, for example, adds " AS
    // SYSDBA".
    String as = (role == null || role.equalsIgnoreCase("Normal")) ? "" : " AS " + role;
    // The password and connect string are double-quoted for the client, and the log text leaves
    // the password out.
    run("CONNECT " + user + "/\"" + password + "\"@\"" + m_connectString + "\"" + as, "CONNECT " + user + as);
    m_user = user;
  }

  public void setSpool(String fileName) throws IOException, SQLFatalErrorException, InterruptedException
  {
    setSpool(fileName, false);
  }

  public void setSpool(String fileName, boolean append) throws IOException, SQLFatalErrorException, InterruptedException
  {
    run("SPOOL " + fileName + (append ? " APPEND" : ""), null);
  }

  public void spoolOff() throws IOException
  {
    try
    {
      run("SPOOL OFF", null);
    }
    catch (SQLFatalErrorException | InterruptedException e)
    {
      throw new IOException(e.getMessage(), e);
    }
  }

  public void executeScript(String scriptCommand) throws IOException, SQLFatalErrorException, InterruptedException
  {
    run("@" + scriptCommand, null);
  }

  public void executeSql(String sql) throws IOException, SQLFatalErrorException, InterruptedException
  {
    String statement = sql.trim();
    // Example: "SELECT 1 FROM dual" gets a ';' so the client runs it; text already ending in ';'
    // or '/' is sent as it is.
    run(statement.endsWith(";") || statement.endsWith("/") ? statement : statement + ";", null);
  }

  /**
   * Ends the session and the client.
   */
  public void done() throws IOException
  {
    if (m_process == null)
      return;
    m_input.println("EXIT");
    m_input.flush();
    try
    {
      // If the wait is interrupted the process is destroyed instead; either way the engine then
      // drops it.
      m_process.waitFor();
    }
    catch (InterruptedException e)
    {
      m_process.destroy();
    }
    m_process = null;
    m_user = null;
  }

  public void interruptEngine()
  {
    m_interrupted = true;
    // Destroying the client ends its output, so a run that is blocked reading it stops; the flag
    // makes the next checkState throw.
    if (m_process != null)
      m_process.destroy();
  }

  public void suspendEngine()
  {
    m_suspended = true;
  }

  public synchronized void resumeEngine()
  {
    m_suspended = false;
    notifyAll();
  }

  private synchronized void checkState() throws InterruptedException
  {
    // A suspension takes effect before the next command is sent; a command already sent still runs
    // to its marker.
    while (m_suspended && !m_interrupted)
      wait();
    if (m_interrupted)
      throw new InterruptedException("SQLPlusEngine interrupted");
  }

  /* sends a command and reads its output up to the marker; logText is what the log shows */
  private void run(String command, String logText) throws IOException, SQLFatalErrorException, InterruptedException
  {
    checkState();
    if (m_process == null)
      initialize();
    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "SQL*Plus: " + (logText != null ? logText : command));
    m_input.println(command);
    // The client echoes the marker when it reaches this line, so every line before it belongs to
    // the command.
    m_input.println("PROMPT " + END_MARKER);
    m_input.flush();
    String line;
    while ((line = m_output.readLine()) != null && !line.trim().equals(END_MARKER))
    {
      String trimmed = line.trim();
      // Example: "ORA-00955: ..." goes to the handler, which passes it over when that code is
      // ignorable. Without a handler, any error line stops the run.
      if (trimmed.startsWith("ORA-") || trimmed.startsWith("SP2-") || trimmed.startsWith("PLS-"))
      {
        if (m_errHandler == null || !m_errHandler.handleError(trimmed))
          throw new SQLFatalErrorException(trimmed);
      }
    }
    // A null line means the client's output ended before the marker arrived.
    if (line == null)
      throw new IOException("The SQL*Plus client ended");
  }
}

/*
 * Installs In-Memory Advisor components on a target database by running a SQL script as a job
 * step. executeCommand reads its inputs from the job parameter map and echoes them to the job
 * output through writeOutput. It then gets the target's "dbCreds" credential and a repository
 * connection, opens a target connection, and has a JDBCEngine parse and run instimadv.sql with the
 * inputs as arguments. Each kind of failure sets its own negative exit code. The result is {4,
 * code} when the code is negative and {5, 0} otherwise.
 */
package oracle.sysman.db.imdbadvisor.pojo.jobs;

import java.io.File;
import java.io.Writer;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.assistants.common.dbutil.ProgressListener;
import oracle.sysman.assistants.common.dbutil.SQLFatalErrorException;
import oracle.sysman.assistants.common.dbutil.jdbc.JDBCEngine;
import oracle.sysman.assistants.common.dbutil.jdbc.SQLNotTerminatedException;
import oracle.sysman.db.imdbadvisor.pojo.rsc.ImAdvJobMsg;
import oracle.sysman.db.imdbadvisor.pojo.utils.ImdbadvUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.config.ConfigContext;

/* 
 Class to execute a Job to Install In-Memory Advisor components.
 */
public class InstallImadvCommand implements CommandExecutor, ProgressListener
{
  /**
   * Built at the start of executeCommand; every writeOutput call takes its CommandManager from
   * here, so it must be set before any output is written.
   */
  ConfigContext m_context = null;
  /**
   * Message texts are looked up by key in the default locale; a missing key makes getString throw
   * MissingResourceException.
   */
  ResourceBundle m_rb = ResourceBundle.getBundle(ImAdvJobMsg.class.getName(),
    Locale.getDefault());
  boolean m_isUpgrade = false;
  String[] pkgFiles = null;

  /**
   * Exit codes are -3 for a missing target name or no security context, -4 for a fatal SQL error,
   * -5 for an unterminated statement, -2 for any other exception, and 0 on success.
   */
  public int[] executeCommand(String cmd, HashMap hm, CommandManager manager)
  {
    int exitCode = 0;
    m_context = new ConfigContext(manager, hm);
    String targetName = (String) hm.get("targetname");
    // Checked before anything is written, so this early return leaves no job output.
    if (targetName == null)
    {
      return new int[]
      { 4, -3 };
    }
    String targetType = (String) hm.get("targettype");
    String sid = (String) hm.get("sid");
    String pwd = (String) hm.get("pwd");
    String tablespace = (String) hm.get("tablespace");
    String dumpDir = (String) hm.get("dumpDir");
    String users = (String) hm.get("users");

    /* Output user inputs for the install */

    MessageFormat msgFmt1 = new MessageFormat(
      m_rb.getString("INST_RUN_PARAMS"));
    // The header message takes no arguments, so an empty array is passed.
    Object[] args1 = new Object[0];
    MessageFormat msgFmt2 = new MessageFormat(m_rb.getString("TGT_NAME"));
    Object[] args2 = new Object[1];
    args2[0] = targetName;
    MessageFormat msgFmt3 = new MessageFormat(m_rb.getString("TGT_TYPE"));
    Object[] args3 = new Object[1];
    args3[0] = targetType;
    MessageFormat msgFmt4 = new MessageFormat(m_rb.getString("DIR"));
    Object[] args4 = new Object[1];
    args4[0] = dumpDir;
    MessageFormat msgFmt5 = new MessageFormat(
      m_rb.getString("TABLE_SPACE"));
    Object[] args5 = new Object[1];
    args5[0] = tablespace;
    MessageFormat msgFmt6 = new MessageFormat(m_rb.getString("USER_LIST"));
    Object[] args6 = new Object[1];
    args6[0] = users;
    writeOutput(msgFmt1.format(args1), m_context.getCommandManager());
    writeOutput(msgFmt2.format(args2), m_context.getCommandManager());
    writeOutput(msgFmt3.format(args3), m_context.getCommandManager());
    writeOutput(msgFmt4.format(args4), m_context.getCommandManager());
    writeOutput(msgFmt5.format(args5), m_context.getCommandManager());
    writeOutput(msgFmt6.format(args6), m_context.getCommandManager());

    /* Get Target Database Connection */

    Target target = new oracle.sysman.emSDK.job.dtd.Target(
      targetName, "oracle_database");
    EMCredential cred = null;

    Connection repConn = null;
    Connection conn = null;

    try
    {
      EMCredentialReference credRef = manager.getCredentialReference(
        "dbCreds", target);
      cred = credRef.getCredential();
      // The credential's user name becomes the engine's effective user.
      String dbUser = new String(cred.getAttributeValue("DBUserName"));
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      if (sc == null)
      {
        exitCode = -3;
        return new int[]
        { 4, exitCode };
      }
      repConn = EMSecurityContext.getConnection();
      conn = DBConnectionUtil.getConnection(targetName, targetType, cred,
        repConn);
      JDBCEngine engine = new JDBCEngine(conn);
      engine.setEffectiveUser(dbUser);

      // Install the Advisor
      engine.setProgressListener(this);

      if (engine != null)
      {
        StringBuilder buff = new StringBuilder();
        String omsHome = ImdbadvUtils.retrieveDBPluginHome(repConn);
        // With a plugin home of /p on Unix this gives /p/sql/db/latest/imadv/instimadv.sql.
        String pathName = omsHome + File.separator + "sql" + File.separator
          + "db" + File.separator + "latest" + File.separator + "imadv"
          + File.separator + "instimadv.sql";
        buff.append(pathName);
        // The script line is the path, a literal Y, then sid, pwd, tablespace, dumpDir and users,
        // each separated by one space; a null value is appended as the text "null".
        buff.append(" Y ");
        buff.append(sid);
        buff.append(" ");
        buff.append(pwd);
        buff.append(" ");
        buff.append(tablespace);
        buff.append(" ");
        buff.append(dumpDir);
        buff.append(" ");
        buff.append(users);

        try
        {
          // The two script exceptions are caught here so each gets its own exit code; anything
          // else reaches the outer catch and gives -2.
          engine.parseNexecuteScript(buff.toString(), targetType);
        }
        catch (SQLFatalErrorException e)
        {
          exitCode = -4;
          writeOutput(e.getMessage(), m_context.getCommandManager());
        }
        catch (SQLNotTerminatedException e)
        {
          exitCode = -5;
          writeOutput(e.getMessage(), m_context.getCommandManager());
        }

        // The success message is written only when neither script exception set a negative code.
        if (exitCode >= 0)
        {
          MessageFormat msgFmt7 = new MessageFormat(
            m_rb.getString("INST_SUC"));
          // The INST_SUC message has no arguments, so null is passed in place of an argument
          // array.
          writeOutput(msgFmt7.format(null), m_context
            .getCommandManager());
        }
      }
      else
      {
        exitCode = -1;
        writeOutput("JDBC Engine Could Not be Created", m_context
          .getCommandManager());
      }
    }
    catch (Exception e)
    {
      // Covers failures in the credential lookup, the connection setup and the plugin-home lookup.
      exitCode = -2;
      writeOutput(e.getMessage(), m_context.getCommandManager());
    }
    finally
    {
      // Runs on every exit from the try block, including the early return when there is no
      // security context.
      JDBCUtil.close(conn);
    }
    if (exitCode < 0)
    {
      return new int[]
      { 4, exitCode };
    }
    else
      return new int[]
      { 5, exitCode };
  }

  /**
   * Called by JDBCEngine for each statement it runs; the body is empty, so the install writes no
   * per-statement progress.
   */
  public void statementExecuted(String filename, String statement)
  {

  }

  /**
   * Each call opens its own job-owner connection and output writer, writes one line, then flushes
   * and closes the writer and commits so the text is stored. Every error is swallowed, so a
   * logging failure never changes the job's result.
   */
  protected static void writeOutput(String text, CommandManager manager)
  {
    Connection conn = null;
    Writer writer = null;

    try
    {
      conn = manager.getJobOwnerConnection();
      writer = manager.getOutputWriter(conn);
      writer.write(text + "\n");
    }
    catch (Throwable e)
    {
    }
    finally
    {
      try
      {
        if (writer != null)
        {
          writer.flush();
          writer.close();
        }
      }
      catch (Throwable e)
      {
      }
      try
      {
        if (conn != null)
        {
          conn.commit();
        }
      }
      catch (Throwable e)
      {
      }
      JDBCUtil.close(conn);
    }
  }
}

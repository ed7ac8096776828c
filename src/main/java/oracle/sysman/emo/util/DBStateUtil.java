/*
 * Runs database state operations on a target's host by sending a Perl program to the agent. Each
 * public method builds a Script, whose constructor writes the common connection values. The method
 * then adds the values of its operation and ends with one call line. run prepends the text of the
 * OMS state library and sends the whole program to perl on standard input through
 * DBVerify.remoteOp, with the host credential. The result is always a DBStateResult, and a failure
 * is reported as exit value -1 rather than as an exception.
 */
package oracle.sysman.emo.util;

import java.io.File;
import java.sql.Connection;
import java.util.Locale;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Changes and reads the state of a database on its host: startup, shutdown, restart (with SQL
 * run before the shutdown or after the startup), its state, SQL run as the given database user,
 * and the srvctl version of its home. Each operation is a Perl script run through the
 * database's agent with the host credential: the OMS's state library (db/dbstate.pl below the
 * OMS Perl path, when it is there), the operation's values, and the call of the library's
 * routine for it, whose return value is the script's exit value.
 */
public class DBStateUtil
{
  private static final Logger s_log = Logger.getLogger(DBStateUtil.class);

  /**
   * The separator of the OMS machine's file system, since the library is read from the OMS and not
   * from the target host.
   */
  private static final String SEP = System.getProperty("file.separator");

  /**
   * The state library below the OMS Perl path, null when there is no Perl path.
   */
  public static String getOMSDBStatePerlPath(String omsPerlPath)
  {
    // A null path gives a null library, and run then sends the script without it.
    if (omsPerlPath == null)
    {
      return null;
    }
    // For example, "/oms/perl" on a system that uses "/" gives "/oms/perl/db/dbstate.pl".
    return omsPerlPath + SEP + "db" + SEP + "dbstate.pl";
  }

  /**
   * The OMS Perl path of the page's web application.
   */
  public static String getDBStatePerlPath(PageInfo pageInfo)
  {
    // The second argument is passed as null.
    return DBVerify.getOMSPerlPath(pageInfo.getServletContext(), null);
  }

  public static DBStateResult doDatabaseRestart(String omsPerlPath, String targetName, String targetType,
                                                String emdUrl, String oracleHome, String sid, String dbName,
                                                String dbUser, String dbPassword, String dbRole, String tns,
                                                EMCredentialReference hostCredRef, String instanceList,
                                                boolean is10i, String shutdownMode, String[] preShutdownSQL,
                                                String startupState, String[] postStartupSQL, String sqlRunState,
                                                boolean restoreDBState, boolean bounceAfterPostSQL,
                                                boolean ignoreSQLShutdownError, Locale locale, String emUser)
  {
    // The script gets the ten common values, then the restart values, and ends with the call of
    // db_restart.
    Script s = new Script(oracleHome, sid, dbName, dbUser, dbPassword, dbRole, tns, instanceList, is10i, emUser);
    s.restart(shutdownMode, preShutdownSQL, startupState, postStartupSQL, sqlRunState, restoreDBState,
              bounceAfterPostSQL, ignoreSQLShutdownError);
    return run(omsPerlPath, targetName, targetType, hostCredRef, s);
  }

  public static DBStateResult doDatabaseRestart(Connection repConn, String omsPerlPath, String targetName,
                                                String targetType, String oracleHome, String sid, String dbUser,
                                                String dbPassword, String dbRole, String tns,
                                                EMCredentialReference hostCredRef, String instanceList,
                                                boolean is10i, String shutdownMode, String[] preShutdownSQL,
                                                String startupState, String[] postStartupSQL, String sqlRunState,
                                                boolean restoreDBState, boolean bounceAfterPostSQL,
                                                boolean ignoreSQLShutdownError, Locale locale, String emUser)
  {
    // dbName is passed as null, so the script's $db_name is undef.
    return doDatabaseRestart(omsPerlPath, targetName, targetType, null, oracleHome, sid, null, dbUser, dbPassword,
                             dbRole, tns, hostCredRef, instanceList, is10i, shutdownMode, preShutdownSQL,
                             startupState, postStartupSQL, sqlRunState, restoreDBState, bounceAfterPostSQL,
                             ignoreSQLShutdownError, locale, emUser);
  }

  /**
   * As above; the last value asks for the restart to go through the cluster's srvctl.
   */
  public static DBStateResult doDatabaseRestart(Connection repConn, String omsPerlPath, String targetName,
                                                String targetType, String oracleHome, String sid, String dbUser,
                                                String dbPassword, String dbRole, String tns,
                                                EMCredentialReference hostCredRef, String instanceList,
                                                boolean is10i, String shutdownMode, String[] preShutdownSQL,
                                                String startupState, String[] postStartupSQL, String sqlRunState,
                                                boolean restoreDBState, boolean bounceAfterPostSQL,
                                                boolean ignoreSQLShutdownError, Locale locale, String emUser,
                                                boolean useSrvctl)
  {
    Script s = new Script(oracleHome, sid, null, dbUser, dbPassword, dbRole, tns, instanceList, is10i, emUser);
    // use_srvctl must be written before restart appends the call line, because the exit call ends
    // the script and any value written after it would never be set.
    s.value("use_srvctl", useSrvctl);
    s.restart(shutdownMode, preShutdownSQL, startupState, postStartupSQL, sqlRunState, restoreDBState,
              bounceAfterPostSQL, ignoreSQLShutdownError);
    return run(omsPerlPath, targetName, targetType, hostCredRef, s);
  }

  /**
   * A cluster database, restarted by its name through srvctl on the host.
   */
  public static DBStateResult doDatabaseRestart(Connection repConn, String omsPerlPath, String targetName,
                                                String targetType, String dbUser, String dbPassword, String dbRole,
                                                EMCredentialReference hostCredRef, String instanceList,
                                                boolean is10i, String shutdownMode, String[] preShutdownSQL,
                                                String startupState, String[] postStartupSQL, String sqlRunState,
                                                boolean restoreDBState, boolean bounceAfterPostSQL,
                                                boolean ignoreSQLShutdownError, Locale locale, String emUser,
                                                boolean useSrvctl)
  {
    // oracleHome, sid and tns are passed as null, so in the script $oracle_home, $sid and $tns are
    // undef.
    return doDatabaseRestart(repConn, omsPerlPath, targetName, targetType, null, null, dbUser, dbPassword, dbRole,
                             null, hostCredRef, instanceList, is10i, shutdownMode, preShutdownSQL, startupState,
                             postStartupSQL, sqlRunState, restoreDBState, bounceAfterPostSQL,
                             ignoreSQLShutdownError, locale, emUser, useSrvctl);
  }

  public static DBStateResult doDatabaseShutdown(Connection repConn, String omsPerlPath, String targetName,
                                                 String targetType, String oracleHome, String sid, String dbUser,
                                                 String dbPassword, String dbRole, String tns,
                                                 EMCredentialReference hostCredRef, String instanceList,
                                                 boolean is10i, String shutdownMode, String[] preShutdownSQL,
                                                 boolean restoreDBState, boolean ignoreSQLShutdownError,
                                                 Locale locale, String emUser, boolean useSrvctl)
  {
    // A shutdown writes its values directly instead of through a Script helper; the call of
    // db_shutdown comes last, after every value.
    Script s = new Script(oracleHome, sid, null, dbUser, dbPassword, dbRole, tns, instanceList, is10i, emUser);
    s.value("use_srvctl", useSrvctl);
    s.value("shutdown_mode", shutdownMode);
    s.list("pre_shutdown_sql", preShutdownSQL);
    s.value("restore_state", restoreDBState);
    s.value("ignore_sql_shutdown_error", ignoreSQLShutdownError);
    s.call("db_shutdown");
    return run(omsPerlPath, targetName, targetType, hostCredRef, s);
  }

  public static DBStateResult doDatabaseShutdown(Connection repConn, String omsPerlPath, String targetName,
                                                 String targetType, String dbUser, String dbPassword, String dbRole,
                                                 EMCredentialReference hostCredRef, String instanceList,
                                                 boolean is10i, String shutdownMode, String[] preShutdownSQL,
                                                 boolean restoreDBState, boolean ignoreSQLShutdownError,
                                                 Locale locale, String emUser, boolean useSrvctl)
  {
    // As at the restart overloads, oracleHome, sid and tns become undef in the script.
    return doDatabaseShutdown(repConn, omsPerlPath, targetName, targetType, null, null, dbUser, dbPassword, dbRole,
                              null, hostCredRef, instanceList, is10i, shutdownMode, preShutdownSQL, restoreDBState,
                              ignoreSQLShutdownError, locale, emUser, useSrvctl);
  }

  public static DBStateResult doDatabaseStartup(String omsPerlPath, String targetName, String targetType,
                                                String emdUrl, String oracleHome, String sid, String dbName,
                                                String dbUser, String dbPassword, String dbRole, String tns,
                                                EMCredentialReference hostCredRef, String instanceList,
                                                boolean is10i, String startupState, String[] postStartupSQL,
                                                String sqlRunState, boolean restoreDBState,
                                                boolean bounceAfterPostSQL, Locale locale, String emUser)
  {
    // The same as the restart, but through Script.startup, which ends with the call of db_startup.
    Script s = new Script(oracleHome, sid, dbName, dbUser, dbPassword, dbRole, tns, instanceList, is10i, emUser);
    s.startup(startupState, postStartupSQL, sqlRunState, restoreDBState, bounceAfterPostSQL);
    return run(omsPerlPath, targetName, targetType, hostCredRef, s);
  }

  public static DBStateResult doDatabaseStartup(Connection repConn, String omsPerlPath, String targetName,
                                                String targetType, String oracleHome, String sid, String dbUser,
                                                String dbPassword, String dbRole, String tns,
                                                EMCredentialReference hostCredRef, String instanceList,
                                                boolean is10i, String startupState, String[] postStartupSQL,
                                                String sqlRunState, boolean restoreDBState,
                                                boolean bounceAfterPostSQL, Locale locale, String emUser,
                                                boolean useSrvctl)
  {
    Script s = new Script(oracleHome, sid, null, dbUser, dbPassword, dbRole, tns, instanceList, is10i, emUser);
    // As with the restart, use_srvctl has to come before the call that startup appends.
    s.value("use_srvctl", useSrvctl);
    s.startup(startupState, postStartupSQL, sqlRunState, restoreDBState, bounceAfterPostSQL);
    return run(omsPerlPath, targetName, targetType, hostCredRef, s);
  }

  public static DBStateResult doDatabaseStartup(Connection repConn, String omsPerlPath, String targetName,
                                                String targetType, String dbUser, String dbPassword, String dbRole,
                                                EMCredentialReference hostCredRef, String instanceList,
                                                boolean is10i, String startupState, String[] postStartupSQL,
                                                String sqlRunState, boolean restoreDBState,
                                                boolean bounceAfterPostSQL, Locale locale, String emUser,
                                                boolean useSrvctl)
  {
    // Delegates with oracleHome, sid and tns as null.
    return doDatabaseStartup(repConn, omsPerlPath, targetName, targetType, null, null, dbUser, dbPassword, dbRole,
                             null, hostCredRef, instanceList, is10i, startupState, postStartupSQL, sqlRunState,
                             restoreDBState, bounceAfterPostSQL, locale, emUser, useSrvctl);
  }

  /**
   * The state of the database (for a cluster database, of each instance, from the given srvctl
   * version's status output), printed by the script.
   */
  public static DBStateResult getDatabaseState(String omsPerlPath, String targetName, String targetType,
                                               String emdUrl, String oracleHome, String sid, String dbName,
                                               String dbUser, String dbPassword, String dbRole, String tns,
                                               EMCredentialReference hostCredRef, String instanceList,
                                               boolean is10i, String srvctlVersion, Locale locale)
  {
    // No EM user is passed, so $em_user is undef; a null srvctlVersion also becomes undef.
    Script s = new Script(oracleHome, sid, dbName, dbUser, dbPassword, dbRole, tns, instanceList, is10i, null);
    s.value("srvctl_version", srvctlVersion);
    s.call("db_state");
    return run(omsPerlPath, targetName, targetType, hostCredRef, s);
  }

  public static DBStateResult getSRVCTLVersion(String omsPerlPath, String emdUrl, String targetName,
                                               String targetType, String oracleHome,
                                               EMCredentialReference hostCredRef, Locale locale)
  {
    // Only the Oracle home matters here. Every other common value is undef and is10i is written as
    // 1.
    Script s = new Script(oracleHome, null, null, null, null, null, null, null, true, null);
    s.call("srvctl_version");
    return run(omsPerlPath, targetName, targetType, hostCredRef, s);
  }

  public static DBStateResult executeDatabaseSQL(String omsPerlPath, String targetName, String targetType,
                                                 String emdUrl, String oracleHome, String sid, String dbUser,
                                                 String dbPassword, String dbRole, String tns,
                                                 EMCredentialReference hostCredRef, boolean is10i, String[] sql,
                                                 Locale locale, String emUser)
  {
    // No instance list is given, so $instances is undef.
    Script s = new Script(oracleHome, sid, null, dbUser, dbPassword, dbRole, tns, null, is10i, emUser);
    s.list("sql", sql);
    s.call("db_exec_sql");
    return run(omsPerlPath, targetName, targetType, hostCredRef, s);
  }

  public static DBStateResult executeDatabaseSQL(Connection repConn, String omsPerlPath, String targetName,
                                                 String targetType, String dbUser, String dbPassword, String dbRole,
                                                 EMCredentialReference hostCredRef, boolean is10i, String[] sql,
                                                 Locale locale, String emUser, boolean useSrvctl)
  {
    // Only the database user, password, role, is10i flag and EM user are set; $oracle_home, $sid,
    // $db_name, $tns and $instances are undef.
    Script s = new Script(null, null, null, dbUser, dbPassword, dbRole, null, null, is10i, emUser);
    s.value("use_srvctl", useSrvctl);
    s.list("sql", sql);
    s.call("db_exec_sql");
    return run(omsPerlPath, targetName, targetType, hostCredRef, s);
  }

  private static DBStateResult run(String omsPerlPath, String targetName, String targetType,
                                   EMCredentialReference hostCredRef, Script script)
  {
    StringBuilder stdin = new StringBuilder();
    // The library text goes first so that its routines are defined before the script's final exit
    // call runs them.
    String lib = getOMSDBStatePerlPath(omsPerlPath);
    try
    {
      // When the library file is absent or is not a regular file, only the script is sent.
      if (lib != null && new File(lib).isFile())
      {
        stdin.append(DBVerify.getFileContent(lib));
      }
      stdin.append(script.text());
      // The "-" argument makes perl read its program from standard input, which here is the
      // library followed by the script.
      RemoteOperationResult result =
        DBVerify.remoteOp(targetName, targetType, hostCredRef, "%perlbin%/perl", new String[] { "-" },
                          stdin.toString(), false, null);
      // The exit value is the value of the routine the script called, through its exit(...) line;
      // DBStateResult.hasErr treats any nonzero value as a failure.
      return new DBStateResult(result.getExitVal(), result.getOutput());
    }
    catch (Exception e)
    {
      // Any exception, whether from reading the library or from the remote call, is logged and
      // turned into exit value -1 with the exception's message as the output, so callers only have
      // to check hasErr.
      s_log.severe("Database state operation on " + targetName + " (" + targetType + ") failed", e);
      return new DBStateResult(-1, e.getMessage());
    }
  }

  /**
   * The Perl that sets the operation's values and calls the library's routine.
   */
  private static class Script
  {
    /**
     * Statements appear in the program in the order they are appended, and the call line has to be
     * the last one.
     */
    private final StringBuilder m_text = new StringBuilder();

    /**
     * Every script starts with these ten variables, so the library's routines can rely on each of
     * them being declared, as undef when the value is null.
     */
    Script(String oracleHome, String sid, String dbName, String dbUser, String dbPassword, String dbRole,
           String tns, String instanceList, boolean is10i, String emUser)
    {
      value("oracle_home", oracleHome);
      value("sid", sid);
      value("db_name", dbName);
      value("db_user", dbUser);
      value("db_pass", dbPassword);
      value("db_role", dbRole);
      value("tns", tns);
      value("instances", instanceList);
      value("is10i", is10i);
      value("em_user", emUser);
    }

    /**
     * value("sid", null) writes "my $sid = undef;". A non-null value is put inside a q'...'
     * literal after passing through DBVerify.escapeSingleQuotes, because an unescaped single quote
     * would end the literal.
     */
    void value(String name, String value)
    {
      m_text.append("my $").append(name).append(" = ");
      if (value == null)
      {
        m_text.append("undef;\n");
      }
      else
      {
        m_text.append("q'").append(DBVerify.escapeSingleQuotes(value)).append("';\n");
      }
    }

    void value(String name, boolean value)
    {
      // value("is10i", true) writes "my $is10i = 1;", and false writes 0.
      m_text.append("my $").append(name).append(" = ").append(value ? 1 : 0).append(";\n");
    }

    void list(String name, String[] values)
    {
      // A null array gives an empty list, for example "my @sql = ();". Otherwise each element
      // becomes a q'...' literal, separated from the next by ", ".
      m_text.append("my @").append(name).append(" = (");
      if (values != null)
      {
        for (int i = 0; i < values.length; i++)
        {
          m_text.append(i == 0 ? "" : ", ").append("q'").append(DBVerify.escapeSingleQuotes(values[i])).append("'");
        }
      }
      m_text.append(");\n");
    }

    /**
     * Writes the startup values and ends with the call, so nothing may be appended after it.
     */
    void startup(String startupState, String[] postStartupSQL, String sqlRunState, boolean restoreDBState,
                 boolean bounceAfterPostSQL)
    {
      value("startup_state", startupState);
      list("post_startup_sql", postStartupSQL);
      value("sql_run_state", sqlRunState);
      value("restore_state", restoreDBState);
      value("bounce_after_sql", bounceAfterPostSQL);
      call("db_startup");
    }

    /**
     * Both the shutdown and the startup values go into a single script with a single call of
     * db_restart, and each name is declared only once.
     */
    void restart(String shutdownMode, String[] preShutdownSQL, String startupState, String[] postStartupSQL,
                 String sqlRunState, boolean restoreDBState, boolean bounceAfterPostSQL,
                 boolean ignoreSQLShutdownError)
    {
      value("shutdown_mode", shutdownMode);
      list("pre_shutdown_sql", preShutdownSQL);
      value("ignore_sql_shutdown_error", ignoreSQLShutdownError);
      value("startup_state", startupState);
      list("post_startup_sql", postStartupSQL);
      value("sql_run_state", sqlRunState);
      value("restore_state", restoreDBState);
      value("bounce_after_sql", bounceAfterPostSQL);
      call("db_restart");
    }

    void call(String routine)
    {
      // call("db_state") appends "exit(db_state());", so the routine's return value becomes perl's
      // exit value and, through run, DBStateResult's exit value.
      m_text.append("exit(").append(routine).append("());\n");
    }

    String text()
    {
      // The script text alone; run puts the library text in front of it.
      return m_text.toString();
    }
  }
}

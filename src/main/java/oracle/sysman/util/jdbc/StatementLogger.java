/*
 * Appends SQL statements to trace files under a directory read from ConfigManager, with one file
 * for each accessor id. init runs at the start of every printStatement call but stops doing work
 * once stmtLogDir is set. Until then it reads the enable flag and the directory, obtains
 * SDKCheckerService and opens writers for a fixed list of plug-in ids. printStatement asks that
 * service for the caller's accessor string and splits it on a colon. It writes to the writer keyed
 * by the first part and appends the second part after a DELIMITER marker. All state is static and
 * shared, and finalize closes every writer.
 */
package oracle.sysman.util.jdbc;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;

import oracle.sysman.core.common.extensibility.util.EMJarInventory;
import oracle.sysman.core.common.extensibility.util.SDKCheckerService;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Writes embedded SQL statements to one trace file per plug-in.
 */
public class StatementLogger
{
  private static Integer initLock = new Integer(0);
  /**
   * Maps each accessor id to its open writer; lookups and inserts lock on the map itself.
   */
  private static HashMap<String, PrintWriter> printWriters = new HashMap();
  private static SDKCheckerService sdkCheckService = null;
  private static String newline = System.getProperty("line.separator");

  private static boolean logEmbeddedSqlStmts = false;
  private static String stmtLogDir = null;
  private static final String EXTFWK_REPOS_TRACE_ENABLED_PROP = "oracle.sysman.extfwk.reposmodel.trace.enabled";
  private static final String EXTFWK_REPOS_TRACE_DIR_PROP = "oracle.sysman.extfwk.reposmodel.trace.dir";
  private static Logger s_log = Logger.getLogger("oracle.sysman.util.jdbc.StatementLogger");

  private static boolean init()
  {
    // A non-null directory means initialization has finished, so later calls return without taking
    // the lock.
    if (stmtLogDir != null)
    {
      return true;
    }

    synchronized (initLock)
    {
      // Checked again under the lock so only one thread reads the configuration and opens the
      // files.
      if (stmtLogDir != null)
      {
        return true;
      }
      try
      {
        ConfigManager cfm = ConfigManager.getInstance();
        if (cfm == null)
        {
          // Returning false leaves stmtLogDir null, so the next call tries again.
          return false;
        }

        // Tracing stays off when the property is absent, yet the files below are still opened
        // whenever a directory is set.
        logEmbeddedSqlStmts = cfm.getBooleanProperty("oracle.sysman.extfwk.reposmodel.trace.enabled", new Boolean(false));
        stmtLogDir = cfm.getProperty("oracle.sysman.extfwk.reposmodel.trace.dir");

        if (stmtLogDir == null)
        {
          // With no directory configured, every call repeats this configuration lookup and logs
          // nothing.
          return false;
        }

        s_log.log(Level.FINE, "Initializing SDKCheckerService ..", new Object[0]);
        // If the service is missing, the directory is cleared again so a later call retries.
        sdkCheckService = SDKCheckerService.getInstance();
        if (sdkCheckService == null)
        {
          stmtLogDir = null;
          return false;
        }

        s_log.log(Level.FINE, "StatementLogger.logEmbeddedSqlStmts: " + logEmbeddedSqlStmts, new Object[0]);
        s_log.log(Level.FINE, "StatementLogger.stmtLogDir: " + stmtLogDir, new Object[0]);

        synchronized (printWriters)
        {
          // Each name is the directory, the id, a fixed infix and the current milliseconds, e.g.
          // id X at 1700 gives X_java_plsql_code_1700.log, so each start creates new files.
          printWriters.put(EMJarInventory.EMDB_PLUGIN_ID, new PrintWriter(new FileWriter(stmtLogDir + File.separator + EMJarInventory.EMDB_PLUGIN_ID + "_java_plsql_code_" + System.currentTimeMillis() + ".log")));
          printWriters.put(EMJarInventory.EMAS_PLUGIN_ID, new PrintWriter(new FileWriter(stmtLogDir + File.separator + EMJarInventory.EMAS_PLUGIN_ID + "_java_plsql_code_" + System.currentTimeMillis() + ".log")));
          printWriters.put(EMJarInventory.EMFA_PLUGIN_ID, new PrintWriter(new FileWriter(stmtLogDir + File.separator + EMJarInventory.EMFA_PLUGIN_ID + "_java_plsql_code_" + System.currentTimeMillis() + ".log")));
          printWriters.put(EMJarInventory.EMPA_PLUGIN_ID, new PrintWriter(new FileWriter(stmtLogDir + File.separator + EMJarInventory.EMPA_PLUGIN_ID + "_java_plsql_code_" + System.currentTimeMillis() + ".log")));
          printWriters.put(EMJarInventory.EMVT_PLUGIN_ID, new PrintWriter(new FileWriter(stmtLogDir + File.separator + EMJarInventory.EMVT_PLUGIN_ID + "_java_plsql_code_" + System.currentTimeMillis() + ".log")));
          printWriters.put(EMJarInventory.EMSSA_PLUGIN_ID, new PrintWriter(new FileWriter(stmtLogDir + File.separator + EMJarInventory.EMSSA_PLUGIN_ID + "_java_plsql_code_" + System.currentTimeMillis() + ".log")));
          printWriters.put(EMJarInventory.CORE_PLUGIN_ID, new PrintWriter(new FileWriter(stmtLogDir + File.separator + EMJarInventory.CORE_PLUGIN_ID + "_java_plsql_code_" + System.currentTimeMillis() + ".log")));
          printWriters.put(EMJarInventory.EMCT_PLUGIN_ID, new PrintWriter(new FileWriter(stmtLogDir + File.separator + EMJarInventory.EMCT_PLUGIN_ID + "_java_plsql_code_" + System.currentTimeMillis() + ".log")));
          printWriters.put(EMJarInventory.EMMOS_PLUGIN_ID, new PrintWriter(new FileWriter(stmtLogDir + File.separator + EMJarInventory.EMMOS_PLUGIN_ID + "_java_plsql_code_" + System.currentTimeMillis() + ".log")));
        }
      }
      catch (Exception ex)
      {
        // Failures are only printed and init still returns true; any id whose writer was not
        // opened gets one on demand in printStatement.
        ex.printStackTrace();
      }

      return true;
    }
  }

  public static void printStatement(String sql, int callerDepth)
  {
    if (!init())
    {
      return;
    }

    s_log.log(Level.FINE, "Enter StatementLogger.printStatement", new Object[0]);
    s_log.log(Level.FINE, "StatementLogger.logEmbeddedSqlStmts: " + logEmbeddedSqlStmts, new Object[0]);
    s_log.log(Level.FINE, "StatementLogger.stmtLogDir: " + stmtLogDir, new Object[0]);

    // Init has already run at this point, so a disabled flag or a null or empty statement only
    // skips the write.
    if ((!logEmbeddedSqlStmts) || (sql == null) || (sql.length() == 0))
    {
      return;
    }

    if (sdkCheckService == null)
    {
      return;
    }
    String accessorStr = sdkCheckService.getAccessorId(callerDepth + 1);
    if (accessorStr == null)
    {
      return;
    }
    // For example, "core:Caller" selects the writer keyed core and is written as "<sql> DELIMITER
    // Caller".
    String[] accessorDetail = accessorStr.split(":");

    try
    {
      PrintWriter des;
      // Lookup and creation happen under one lock, so each id gets exactly one writer.
      synchronized (printWriters)
      {
        des = printWriters.get(accessorDetail[0]);
        if (des == null)
        {
          des = new PrintWriter(new FileWriter(stmtLogDir + File.separator + accessorDetail[0] + "_java_plsql_code_" + System.currentTimeMillis() + ".log"));

          printWriters.put(accessorDetail[0], des);
        }
      }
      // Only the platform line separator becomes a tab, so a statement spans one trace line:
      // "select 1\nfrom dual" is written as "select 1\tfrom dual" on Unix.
      String sql1 = sql.replace(newline, "\t");
      // Locking the writer keeps lines from concurrent threads whole, and the flush pushes each
      // line out at once.
      synchronized (des)
      {
        des.println(sql1 + " DELIMITER " + accessorDetail[1]);
        des.flush();
      }
    }
    catch (IOException ioe)
    {
      // An IO failure is printed and this statement is dropped.
      ioe.printStackTrace();
    }
  }

  /**
   * Uses caller depth 2, which reaches getAccessorId as 3.
   */
  public static void printStatement(String sql)
  {
    printStatement(sql, 2);
  }

  /**
   * Closes the shared static writers, keeps the last failure and rethrows it after the loop, so
   * one failed close does not stop the rest.
   */
  public void finalize()
    throws Throwable
  {
    Throwable ex = null;
    for (PrintWriter writer : printWriters.values())
    {
      try
      {
        writer.close();
      }
      catch (Exception ioe)
      {
        ex = ioe;
      }
    }
    if (ex != null)
    {
      throw ex;
    }
  }
}

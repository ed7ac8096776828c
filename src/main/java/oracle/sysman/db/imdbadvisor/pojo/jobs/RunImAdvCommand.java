/*
 * Runs the In-Memory Advisor against a target database as a job step. executeCommand reads the
 * task name, capture window, optional in-memory size and unit, and PDB name from the parameter
 * map, and rejects the job if a required value is missing. It opens a target connection with the
 * "dbCreds" credential and runs one anonymous PL/SQL block through a CallableStatement. That block
 * creates the advisor task, adds statistics for the window, executes the task and generates
 * recommendations. Output goes through writeOutput, which needs m_context set by executeCommand
 * first. The result is {4, negative code} on failure and {5, 0} on success.
 */
package oracle.sysman.db.imdbadvisor.pojo.jobs;

import java.io.Writer;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.assistants.common.dbutil.ProgressListener;
import oracle.sysman.assistants.common.dbutil.jdbc.JDBCEngine;
import oracle.sysman.db.imdbadvisor.pojo.rsc.ImAdvJobMsg;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.config.ConfigContext;

public class RunImAdvCommand implements CommandExecutor, ProgressListener
{
  /**
   * Set in executeCommand; statementExecuted dereferences it, so a callback made before
   * executeCommand would throw NullPointerException.
   */
  ConfigContext m_context      = null;
  boolean       m_isUpgrade    = false;
  ResourceBundle m_rb          = ResourceBundle.getBundle(ImAdvJobMsg.class.getName(), Locale.getDefault());
  
  /**
   * Each call opens its own job-owner connection and output writer, writes the line, flushes and
   * closes the writer, and commits so the text is stored. Every error is swallowed so that writing
   * output never fails the job.
   */
  protected static void writeOutput(String text, CommandManager manager)
  {
    Connection conn = null;
    Writer writer = null;

    try
    {
      conn = manager.getJobOwnerConnection();
      writer = manager.getOutputWriter(conn);
      writer.write((new StringBuilder()).append(text).append("\n").toString());
    }
    catch(Throwable e) { }
    finally
    {
      try
      {
        if(writer != null)
        {
          writer.flush();
          writer.close();
        }
      }
      catch(Throwable e) { }
      try 
      {
        if(conn != null)
        {
          conn.commit();
        }
      }
      catch(Throwable e) { }
      JDBCUtil.close(conn);
    }
  }

  public void statementExecuted(String filename, String statement)
  {
    // The file name is passed as argument 0 and the statement text as argument 1 of the
    // CURRENT_SQL_STATUS pattern.
    MessageFormat msgFmt1 = new MessageFormat(m_rb.getString("CURRENT_SQL_STATUS"));
    Object args[] = new Object[2];
    args[0] = filename;
    args[1] = statement;
    writeOutput(msgFmt1.format(args), m_context.getCommandManager());

  }

  /**
   * Exit codes are -1 for a missing required parameter, -2 for no security context, -4 when
   * preparing, binding or running the PL/SQL fails, -5 for credential or connection failures, and
   * 0 on success.
   */
  public int[] executeCommand(String cmd, HashMap hashmap, CommandManager manager)
  {
    int exitCode = 0;
    m_context = new ConfigContext(manager, hashmap);

    // Retrieve user input from the job parameters.

    String targetName = (String) hashmap.get("targetname");
    String targetType = (String) hashmap.get("targettype");
    String taskName = (String) hashmap.get("task_name");
    String startWindow = (String) hashmap.get("start_window");
    String endWindow = (String) hashmap.get("end_window");
    String userImsize = (String) hashmap.get("user_imsize");
    String userUom = (String) hashmap.get("user_uom");
    String pdbName = (String) hashmap.get("pdb_name");

    // The parameters are echoed before validation, so a missing value appears in the output as
    // "null"; pdb_name is not echoed.
    writeOutput("t name: "+targetName +" t type"+targetType 
     +" task: "+taskName +" start: "+startWindow
    + " end: "+endWindow + " userIM: "+userImsize +" userUom: "+userUom
     , m_context.getCommandManager());
    // user_imsize, user_uom and pdb_name are optional and are not checked here.
    if ( targetName == null || targetType == null || taskName == null || startWindow == null || endWindow == null) {
      writeOutput("one of parameters is null" , m_context.getCommandManager());
      return new int[]
      { 4, -1 };
    }
    // Unlike the install command, the credential target uses the type passed in the parameters.
    Target target = new oracle.sysman.emSDK.job.dtd.Target(targetName, targetType);

    EMCredential cred = null;
    String dbUser =null;

    Connection repConn = null;
    Connection tgtconn = null;

    try
    {
      EMCredentialReference credRef = manager.getCredentialReference(
        "dbCreds", target);
      cred = credRef.getCredential();
      dbUser = new String(cred.getAttributeValue("DBUserName"));
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      if (sc == null)
      {
        // Returns before any target connection is opened; the outer finally still runs.
        return new int[] { 4, -2 };
      }

      repConn = EMSecurityContext.getConnection();
      tgtconn = DBConnectionUtil.getConnection(targetName, targetType, cred, repConn);
      JDBCEngine engine = new JDBCEngine(tgtconn);
      engine.setEffectiveUser(dbUser);
      engine.setProgressListener(this);

      if (engine != null)
      {
        CallableStatement callableStatement = null;
        // Creates the advisor task, adds statistics for the capture window,
        // executes it and generates recommendations for the given in-memory size.
        String runImAdvisor =
        "DECLARE\n"
        +"       p_task_name                     VARCHAR2(256)   :=      ?;\n"
        +"       p_user_imsize                   NUMBER          :=      ?;\n"
        +"       p_unit_in_nums                  NUMBER          :=      1;\n"
        +"       l_user_imsize                   NUMBER ;\n"
        +"       upper_unit                      VARCHAR2(10)    :=      UPPER(?);\n"
        +"BEGIN\n"
        +"    DBMS_INMEMORY_ADVISOR.CREATE_TASK(task_name => p_task_name\n"
        +"                                     ,pdb_name => ?);\n"
        +"    DBMS_INMEMORY_ADVISOR.ADD_STATISTICS(task_name            => p_task_name\n"
        +"                                        ,capture_window_start => ?\n"
        +"                                        ,capture_window_end   => ?);\n"
        +"    \n"
        +"    DBMS_INMEMORY_ADVISOR.EXECUTE_TASK (task_name => p_task_name);\n"
        +"    IF (p_user_imsize IS NOT NULL AND\n"
        +"        p_user_imsize > 0)\n"
        +"    THEN\n"
        +"       IF upper_unit IS NULL OR LENGTH(upper_unit) = 0 OR upper_unit = 'B' THEN\n"
        +"          p_unit_in_nums := 1;\n"
        +"       ELSIF upper_unit IN ('K','KB') THEN\n"
        +"          p_unit_in_nums := 1024;\n"
        +"       ELSIF upper_unit IN ('M','MB') THEN\n"
        +"           p_unit_in_nums := 1024*1024;\n"
        +"       ELSIF upper_unit IN ('G','GB') THEN\n"
        +"           p_unit_in_nums := 1024*1024*1024;\n"
        +"       ELSIF upper_unit IN ('T','TB') THEN\n"
        +"           p_unit_in_nums := 1024*1024*1024*1024;\n"
        +"       ELSIF upper_unit IN ('P','PB') THEN\n"
        +"           p_unit_in_nums := 1024*1024*1024*1024*1024;\n"
        +"       ELSIF upper_unit IN ('E','EB') THEN\n"
        +"           p_unit_in_nums := 1024*1024*1024*1024*1024*1024;\n"
        +"       ELSIF upper_unit IN ('Z','ZB') THEN\n"
        +"           p_unit_in_nums := 1024*1024*1024*1024*1024*1024*1024;\n"
        +"       ELSIF upper_unit IN ('Y','YB') THEN\n"
        +"           p_unit_in_nums := 1024*1024*1024*1024*1024*1024*1024*1024;\n"
        +"       END IF;\n"
        +"       l_user_imsize := p_unit_in_nums * p_user_imsize;\n"
        +"    END IF; \n"
        +"    DBMS_INMEMORY_ADVISOR.GENERATE_RECOMMENDATIONS(task_name          => p_task_name\n"
        +"                                                  ,directory_name     => NULL\n"
        +"                                                  ,inmemory_size      => l_user_imsize\n"
        +"                                                  ,single_page_report => TRUE);\n"
        +"END;";

    try
    {
        // The six placeholders bind in order: task name, size, unit, PDB name, window start and
        // window end. With size 2 and unit "gb", UPPER gives GB, the factor is 1024*1024*1024, and
        // 2147483648 is passed as inmemory_size. If the unit is not recognized, the factor stays
        // 1. If the size is null or not above zero, l_user_imsize stays NULL.
        callableStatement = tgtconn.prepareCall(runImAdvisor); 
        // Timestamp.valueOf needs the form yyyy-[m]m-[d]d hh:mm:ss[.f...]; any other text throws
        // IllegalArgumentException, which the catch below turns into -4.
        Timestamp srtts = Timestamp.valueOf(startWindow);
        Timestamp endts = Timestamp.valueOf(endWindow);
        callableStatement.setString(1, taskName);
        // A non-integer size, or one outside the int range, throws NumberFormatException and also
        // gives -4.
        if (userImsize == null)
           callableStatement.setNull(2, java.sql.Types.NUMERIC);
        else
           callableStatement.setInt(2, Integer.parseInt(userImsize));
        callableStatement.setString(3, userUom);
        // Both a missing value and the text "NULL" in any case are bound as SQL NULL for pdb_name.
        if (pdbName == null || pdbName.equalsIgnoreCase("NULL")) 
           callableStatement.setNull(4,java.sql.Types.VARCHAR);
        else
           callableStatement.setString(4,pdbName);
        callableStatement.setTimestamp(5, srtts);
        callableStatement.setTimestamp(6, endts);
        callableStatement.execute();
    } catch(Exception e) {
       // The inner finally closes the statement and the outer finally closes the target connection
       // before this result is returned.
       writeOutput(e.getMessage(), m_context.getCommandManager());
       return new int[]
      { 4, -4 };
     }
    finally
    {
      JDBCUtil.close(callableStatement);
    }
      }
    }
      catch(Exception e) {
       // Reached by failures in the credential lookup, the security-context check or opening the
       // connection.
       writeOutput(e.getMessage(), m_context.getCommandManager());
       return new int[]
      { 4, -5 };
     }
    finally
    {
      // Runs after every return inside the try, including the early -2 and -4 returns.
      JDBCUtil.close(tgtconn);
    }
    // exitCode is never changed after its initial value, so success always returns {5, 0}.
    return new int[]
    { 5, exitCode };
  }

}

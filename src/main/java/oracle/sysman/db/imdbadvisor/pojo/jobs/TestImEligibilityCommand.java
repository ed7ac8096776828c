/*
 * Runs the In-Memory eligibility test as a job step. It reads the target and analysis window from
 * the job parameters and echoes them to the job output. It then opens a connection to the target
 * with the job's database credential and calls the eligibility PL/SQL block there. The verdict and
 * summary are written to the output and merged into the repository row for the target. Every
 * output line goes through writeOutput, which opens and closes its own job-owner connection per
 * line; the command is also the JDBC engine's progress listener.
 */
package oracle.sysman.db.imdbadvisor.pojo.jobs;

import java.io.Writer;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.assistants.common.dbutil.ProgressListener;
import oracle.sysman.assistants.common.dbutil.jdbc.JDBCEngine;
import oracle.sysman.db.imdbadvisor.pojo.rsc.ImAdvJobMsg;
import oracle.sysman.db.imdbadvisor.pojo.utils.ImdbadvSqlList;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.util.inMemory.InMemUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.ConfigContext;

/** Job command that runs the In-Memory eligibility test on a database target and stores the result in the repository. **/
public class TestImEligibilityCommand implements CommandExecutor, ProgressListener
{
  /**
   * Set at the start of executeCommand; statementExecuted and the private output helpers read the
   * command manager from it, so they would throw if called before that.
   */
  ConfigContext m_context = null  ;
  boolean m_isUpgrade = false  ;
  /**
   * Loaded with the default locale when the command is created; only statementExecuted reads it,
   * for the CURRENT_SQL_STATUS pattern.
   */
  ResourceBundle m_rb = ResourceBundle.getBundle( ImAdvJobMsg.class.getName(), java.util.Locale.getDefault());

  


  public TestImEligibilityCommand()
  {
    
  }

  public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
  {  
    // Never changed, so the success path always returns 5 paired with 0.
    int exitCode = 0;
    
    m_context = new ConfigContext( manager, commandParameters ) ;

    // get the target and the analysis window from the parameter list
    String targetName = (String)commandParameters.get("targetname");
    String targetType = (String)commandParameters.get("targettype");
    String startTime = (String)commandParameters.get("start_time");
    String endTime = (String)commandParameters.get("end_time");
    
    // Any one missing parameter stops the job with code -1 before credentials or connections are
    // touched.
    if (targetName == null || targetType == null || startTime == null || endTime == null) 
    {
      writeOutput("At least one of the required parameters is null", m_context.getCommandManager());
      return new int[]{4, -1};
    }
    else
    {
      // The inputs are echoed before any connection is made, so they appear in the output even
      // when a later step fails.
      writeEligibilityTestParameters(targetName, targetType, startTime, endTime);
    }
    Target target = new oracle.sysman.emSDK.job.dtd.Target(targetName, targetType);
    EMCredential cred = null;
    String dbUser = null;
    Connection reposConn = null;
    Connection targetConn = null;
    try
    {
      // The job must supply a credential set named dbCreds for this target; its DBUserName
      // attribute becomes the engine's effective user.
      EMCredentialReference credRef = manager.getCredentialReference("dbCreds", target);
      cred = credRef.getCredential();
      dbUser = new String(cred.getAttributeValue("DBUserName"));
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      // Without a security context there is no repository connection to use, so the job ends with
      // -2.
      if(sc == null) {
        return new int[]{4, -2};
      }
      reposConn = EMSecurityContext.getConnection();
      // The target connection is opened for the target as named in the parameters, before any
      // cluster remapping below.
      targetConn = DBConnectionUtil.getConnection(targetName, targetType, cred, reposConn);
      JDBCEngine engine =  new JDBCEngine(reposConn);
      engine.setEffectiveUser(dbUser);
      engine.setProgressListener(this);
      if(engine != null) {
        // if the target is a cluster instance, use its cluster database instead
        if (("oracle_database").equals(targetType) && RacTargetUtil.isClusterInstance(reposConn, targetName)) {
          targetName = RacTargetUtil.getParent(reposConn, targetType, targetName); 
          targetType = "rac_database";
        } 
        ResultSet rs = null;
        CallableStatement cstmt = null;
        PreparedStatement pstmt = null;
        try {
          String currentSql = ImdbadvSqlList.IM_TEST;
          // IM_TEST binds by position: 1 and 2 are the window strings, parsed in PL/SQL with the
          // YYYY-MM-DD"T"HH24:MI:SS"Z" mask; 3 returns 1 or 0 for eligible, and 4 returns the
          // summary text.
          cstmt = targetConn.prepareCall(currentSql);
          cstmt.setString(1, startTime);
          cstmt.setString(2, endTime);
          cstmt.registerOutParameter(3, Types.INTEGER);
          cstmt.registerOutParameter(4, Types.VARCHAR);
          cstmt.execute();
          // getInt yields 0 for a SQL NULL, which the results line shows as Ineligible.
          Integer inmemEligible = cstmt.getInt(3);
          String analysisSummary = cstmt.getString(4);
          writeEligibilityTestResults(inmemEligible, analysisSummary);
          
          // Store eligibility test results into EM Repository.
          pstmt = reposConn.prepareStatement(ImdbadvSqlList.MERGE_IN_MEM_ELIGILITY_RESULTS);
          pstmt.setString(1, targetName);
          pstmt.setString(2, targetType);
          pstmt.setString(3, startTime);
          pstmt.setString(4, endTime);
          pstmt.setInt(5, inmemEligible.intValue());
          pstmt.setString(6, analysisSummary);
          pstmt.setString(7, startTime);
          pstmt.setString(8, endTime);
          pstmt.setInt(9, inmemEligible.intValue());
          pstmt.setString(10, analysisSummary);
          pstmt.executeUpdate();
        }
        catch(Exception e) {
          writeOutput(e.getMessage(), m_context.getCommandManager());
          return new int[]{4, -3};
        }
        finally {
          JDBCUtil.close(pstmt);
          JDBCUtil.close(cstmt, rs);
        }
      }
    }
    catch(Exception e) {
      writeOutput(e.getMessage(), m_context.getCommandManager());
      return new int[]{4, -4};
    }
    finally {
      JDBCUtil.close(targetConn);
    }
    return new int[]{5, exitCode};
  }
  

  public void statementExecuted( String filename, String statement ) 
  {
    MessageFormat fmt = new MessageFormat( m_rb.getString( "CURRENT_SQL_STATUS" ) );
    Object[] args = {filename, statement};
    String stat = fmt.format( args );
    writeOutput( stat, m_context.getCommandManager() ); 
    return;
  }

  /**
   * Best effort: each call fetches a job-owner connection and writer, writes one
   * newline-terminated line, then flushes, closes the writer and commits before closing the
   * connection. Every error is swallowed, so output failures never fail the job.
   */
  protected static void writeOutput(String text, CommandManager manager) 
  {
    Connection conn = null;
    java.io.Writer writer = null;
    try {
      conn = manager.getJobOwnerConnection();
      writer = manager.getOutputWriter(conn);
      writer.write(text+"\n");
    }
    catch (Throwable e){
      // Returning here still runs the finally block, which releases whatever was opened.
      return;
    }
    finally {
      try { 
        if(writer != null) {
          writer.flush();
          writer.close();
        }
      } 
      catch(Throwable e) { 
			  /* ignore exception  while closing */
      }
      try { 
        if(conn != null) {
          // The commit comes after the writer is closed, so the line written through this
          // connection is committed before the connection is closed.
          conn.commit();
        }
      } 
      catch(Throwable e) {
        /* ignore exception  while closing */
      }
      JDBCUtil.close(conn);
    }
  }

  /**
   * Writes the IM test initialization parameters displayed in console
   *
   * @param targetName  the name of the target
   * @param targetType  the target type
   * @param startTime   the start time of the workload analysis
   * @param endTime     the end time of the workload analysis
   */
  private void writeEligibilityTestParameters(String targetName, String targetType, String startTime, String endTime)
  {
    String analysisPeriod = null;
    Date startDate;
    Date endDate;
    String analysisStart;
    String analysisEnd;
    try {
      // Expects the same T/Z form the PL/SQL blocks parse; if either value fails to parse, the
      // catch formats the raw strings instead.
      SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
      startDate = formatter.parse(startTime);
      endDate = formatter.parse(endTime);
      analysisStart = NLSUtil.getFormattedDate(Locale.US, startDate);
      analysisEnd = NLSUtil.getFormattedDate(Locale.US, endDate);
      analysisPeriod = InMemUtils.formatAnalysisPeriod(analysisStart, analysisEnd);
    } catch (Exception e) {
      analysisPeriod = InMemUtils.formatAnalysisPeriod(startTime, endTime);
    } 
    StringBuilder targetWithType = new StringBuilder(100);
    // Gives output such as "Target: name (type)".
    targetWithType.append(targetName).append(" (").append(targetType).append(")");
    writeOutput("Target: " + targetWithType.toString(), m_context.getCommandManager());
    writeOutput("Analysis Period: " + analysisPeriod, m_context.getCommandManager());
  } 

  /**
   * Writes the IM test result displayed in console
   *
   * @param inmemEligible     1 if the target is IM eligible, 0 otherwise.  
   * @param analysisSummary   An analysis summary regarding the IM eligibility. 
   */
  private void writeEligibilityTestResults(int inmemEligible, String analysisSummary)
  {
    // Only exactly 1 shows Eligible; 0, including 0 read from a NULL flag, shows Ineligible.
    String inmemEligibleDisplay = (inmemEligible == 1) ? "Eligible" : "Ineligible";
    writeOutput("Result: " + inmemEligibleDisplay, m_context.getCommandManager()); 
    writeOutput("Message: " + analysisSummary, m_context.getCommandManager());
  } 
}

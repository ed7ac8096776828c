package oracle.sysman.db.dg.util;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.db.DBSQLUtil;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBTarget;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

import org.apache.log4j.Category;

public class StandbyUtil
{
  public final static Category logger = Category.getInstance ("em.dataguard");

  /**
   * The following method determines whether MRP is running on a physical standby database, i.e. whether
   * gv$managed_standby reports an MRP0 process on any instance.
   *
   * @param   dbTargetName    standby database target name
   * @param   dbTargetType    standby database target type
   * @param   sysDBACredRef   sysdba credential of the standby database
   */
  public static boolean isMRP_running (String dbTargetName, String dbTargetType, EMCredentialReference sysDBACredRef) throws SQLException
  {
    EMConnection conn = null;
    Statement   stmt = null;
    ResultSet   rs   = null;
    
    DBTarget dbTarget = new DBTarget(dbTargetName, dbTargetType);
    dbTarget.setCredRef(sysDBACredRef);
    
    try
    {
      conn = dbTarget.getConnection();
      stmt = conn.createStatement();
      // The aggregate always yields one row: 0 when no MRP0 process exists, else the highest
      // instance id reporting one, such as 2 on a RAC standby.
      rs = stmt.executeQuery ("select nvl(max(inst_id),0) as running_status from gv$managed_standby where process='MRP0'");

      if (!rs.next())
        return false;

      // Any instance id other than 0 counts as running.
      return !rs.getString ("running_status").equals ("0");
    }
    finally
    {
      JDBCUtil.close(stmt,rs);
    }
  }

  /**
   * The following method starts broker MRP.. on the standby database..
   *
   * @param   repConn        repository connection
   * @param   srvContext     servlet context
   * @param   tns            tns string
   * @param   dbUniqueName   db unique name to target name
   * @param   hostName       host on which remote op is targetted
   * @param   hostCred       host credential
   * @param   dbCred         db credential
   */
  public static void startBrokerMRP (Connection repConn, ServletContext srvContext, String tns, String dbUniqueName, String hostName, EMCredentialReference hostCred, EMCredentialReference dbCred) throws SQLException, IOException, EMCredentialException
  {
    String omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(srvContext, null);
    executeRemoteOpMRPScript (repConn, hostName, dbCred, tns, omsPerlPath, hostCred, "START", dbUniqueName);
  }

  /**
   * The following method stops broker MRP.. on the standby database..
   *
   * @param   repConn        repository connection
   * @param   srvContext     servlet context
   * @param   tns            tns string to which intended DGMGRL connection to be established
   * @param   dbUniqueName   db unique name to target name
   * @param   hostName       host on which remote op is targetted
   * @param   hostCred       host credential
   * @param   dbCred         db credential
   */
  public static void stopBrokerMRP (Connection repConn, ServletContext srvContext, String tns, String dbUniqueName, String hostName, EMCredentialReference hostCred, EMCredentialReference dbCred) throws SQLException, IOException, EMCredentialException
  {
    String omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(srvContext, null);
    executeRemoteOpMRPScript (repConn, hostName, dbCred, tns, omsPerlPath, hostCred, "STOP", dbUniqueName);
  }

  /**
   * The following private method starts or stops broker MRP on the standby database via a remote perl script
   *
   * @param   repConn          repository connection
   * @param   hostName         host on which remote op is targetted
   * @param   dbCred           db credential for standby database
   * @param   tns              tns string for dgmrgl connection
   * @param   omsPerlPathAbs   absolute path on OMS
   * @param   hostCred         host credential of the standby database
   * @param   op               operation; START or STOP
   * @param   dbUniqueName     standby database unique name to be used in DGMGRL command
   */
  private static void executeRemoteOpMRPScript (Connection repConn, String hostName, EMCredentialReference dbCred, String tns, String omsPerlPathAbs, EMCredentialReference hostCred, String op, String dbUniqueName) throws IOException, EMCredentialException, SQLException
  {
    String dbUser = ConfigUtil.getDBUsername(dbCred);
    String dbPass = ConfigUtil.getDBPassword(dbCred);

    StringBuilder sb = new StringBuilder();
    // Embedded console mode builds the path with the local file separator; otherwise "/" is used.
    String seperator = EMServletUtil.isEmbeddedDBConsoleMode()?File.separator:"/";
    sb.append(DBVerifyRemoteOp.getFileContent(omsPerlPathAbs + seperator + "db" + seperator + "dg" + seperator + "dgutil_o.pl"));

    // The call is appended after the script body, so the file's contents plus this line run as one
    // Perl program. A null argument comes back null, and StringBuilder appends it as the text
    // null.
    sb.append("toggleBrokerMRP(").append("'").append(escapePerlSingleQuoted(op)).append("'").append(", '");
    sb.append(escapePerlSingleQuoted(dbUniqueName)).append("', '");
    sb.append(escapePerlSingleQuoted(dbUser)).append("', '");
    sb.append(escapePerlSingleQuoted(dbPass)).append("', '");
    sb.append(escapePerlSingleQuoted(tns)).append("');\n");

    try
    {
      // As logged below, element 0 is the exit value, 1 the severity, 2 the error message, and the
      // rest are output lines.
      ArrayList RemopMsgArray =  DBVerifyRemoteOp.runPerlScript(repConn, hostName, "host", hostCred, sb.toString(), null, "\n", Locale.getDefault());
      if (logger.isDebugEnabled())
      {
        logger.debug("StandbyUtil.executeRemoteOpMRPScript:");
        logger.debug("Exit Value: " + RemopMsgArray.get(0));
        logger.debug("Severity: " + RemopMsgArray.get(1));
        logger.debug("Error Message: " + RemopMsgArray.get(2));

        for (int i=3; i<(RemopMsgArray.size()); i++)
          logger.debug("" + RemopMsgArray.get(i));
      }
    }
    catch(Exception e)
    {
      logger.error("Exception Occurred while restarting MRP via remoteOp on host: " + hostName + " , Exception : ", e);
    }
  }

  /**
   * Escapes a value for use inside a Perl single-quoted string literal.
   */
  private static String escapePerlSingleQuoted(String value)
  {
    if (value == null)
      return null;
    // Backslashes are doubled before quotes are escaped; in the other order, the backslash added
    // before each quote would be doubled too. Examples: it's becomes it\'s, a\b becomes a\\b, and
    // a\' becomes a\\\'.
    return value.replace("\\", "\\\\").replace("'", "\\'");
  }

  /**
   * The following method starts MRP on the standby database.
   *
   * @param   dbTargetName   standby database target name
   * @param   dbTargetType   standby database target type
   * @param   cred           sysdba credential of the standby database
   */
  public static void startMRP (String dbTargetName, String dbTargetType, EMCredentialReference cred) throws SQLException
  {
    EMConnection conn = null;
    Statement stmt = null;
    
    // DISCONNECT runs recovery in the background, so the statement returns instead of blocking
    // while redo is applied.
    final String startMRPStmt = "ALTER DATABASE RECOVER MANAGED STANDBY DATABASE USING CURRENT LOGFILE DISCONNECT";
    DBTarget dbTarget = new DBTarget(dbTargetName, dbTargetType);
    dbTarget.setCredRef(cred);
    try
    {
      conn = dbTarget.getConnection();
      stmt = conn.createStatement();
      stmt.execute (startMRPStmt);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * The following method reads the apply lag (in seconds) and its datum time from v$dataguard_stats on a physical standby.
   * If no row is found, the lag is returned as 0 and the datum time as null.
   *
   * @param   dbTargetName   standby database target name
   * @param   dbTargetType   standby database target type
   * @param   cred           credential for standby database
   * @return  array of { apply lag, datum time }
   */
  public static String[] getApplyLagAndDatumTimeOnStandby (String dbTargetName, String dbTargetType, EMCredentialReference cred) throws SQLException
  {
    DBTarget dbTarget = new DBTarget(dbTargetName, dbTargetType);
    dbTarget.setCredRef(cred);

    EMConnection conn = null;
    Statement stmt = null;
    ResultSet rs   = null;
    int applyLag = 0;
    String datumTime = null;

    try
    {
      conn = dbTarget.getConnection();
      stmt = conn.createStatement();
      // Adding the interval to trunc(sysdate) and subtracting trunc(sysdate) again turns the
      // interval into a number of days, and 86400 turns days into seconds. For example, '+00
      // 00:01:30' gives 90/86400 days, which is 90 seconds.
      rs   = stmt.executeQuery ("select DATUM_TIME ,(trunc(sysdate)+to_dsinterval(value)-trunc(sysdate))*86400 as lag from v$dataguard_stats where name = 'apply lag'");

      if (rs.next())
      {
        applyLag = rs.getInt ("lag");
        datumTime = rs.getString ("DATUM_TIME") ;
      }

      // Element 0 is always a decimal integer string and never null or empty; when no row is found
      // the array is {"0", null}.
      return new String[] { String.valueOf(applyLag), datumTime };
    }
    finally
    {
      JDBCUtil.close(stmt,rs);
    }
  }

  /**
   * This method compares two timestamps in string format "MM/dd/yyyy HH:mm:ss".
   *
   * @param   t1 time in string value to be compared.
   * @param   t2 time in string value to be compared
   * return zero if either is null or both are equal, a negative value if t1 is earlier, a positive value if t1 is later
   */
  public static int dateTimeGreaterThan(String t1, String t2) throws ParseException
  {
    if(t1 == null || t2 == null)
    {
      // With a null argument the result is 0, which callers read as "not later".
      return 0;
    }
    // A new formatter is created on each call because SimpleDateFormat is not thread-safe. Input
    // in any other format throws ParseException.
    SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
    Date date1 = df.parse(t1);
    Date date2 = df.parse(t2);
    return date1.compareTo(date2);
  }
  /**
   * The following method will switch a log on the primary database.  This is needed in certain cases
   * when apply time is not available.
   *
   * @param   primaryName   primary database target name
   * @param   primaryType   primary database target type
   * @param   cred          sysdba credential of the primary database
   */
  public static void switchALogOnPrimary (String primaryName, String primaryType, EMCredentialReference cred) throws SQLException
  {
    EMConnection conn = null;

    // Archiving the current log forces a log switch, sending new redo to the standby so the
    // statistics can refresh.
    final String switchLogOnPrimary = "alter system archive log current";
    PreparedStatement stmt = null;

    DBTarget prmyDBTarget = new DBTarget(primaryName, primaryType);
    prmyDBTarget.setCredRef(cred);
    try
    {
      conn = prmyDBTarget.getConnection();

      stmt = conn.prepareStatement (switchLogOnPrimary);
      stmt.executeUpdate();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  public static void synchronizeStandby (String stbyTargetName, String stbyTargetType, String primaryTargetName, String primaryTargetType, EMCredentialReference cred, CommandManager cm, ExecutionContext eCtx, ResourceBundle resourceBundle) throws VxxStandbyException
  {
    // Passes a null primary credential, so the standby credential is also used for the primary.
    synchronizeStandby (stbyTargetName, stbyTargetType, primaryTargetName, primaryTargetType, cred, null, cm, eCtx, resourceBundle);
  }

  /** This method polls the view v$dataguard_stats to see whether the standby database has been synchronized:
   *  1. Check if MRP is running. In case its not, just start it.
   *  2. Until a 10 minute timeout, read datum time and apply lag, wait 10 seconds and read them again.
   *     If the values are empty, switch a log on the primary once and retry.
   *  3. If the datum time has increased and the current apply lag is zero, redo is applying. Exit.
   *  4. If the datum time has increased and the apply lag has decreased in two cycles, redo is applying. Exit.
   *  5. Otherwise wait 50 seconds for the next cycle. After more than 5 errors, fail.
   *  6. On timeout, fail unless the datum time increased at least once.
   *
   * @param   stbyTargetName    standby database target name
   * @param   stbyTargetType    standby database target type
   * @param   prmyTargetName    primary database target name
   * @param   prmyTargetType    primary database target type
   * @param   stbySysDbaCreds   sysdba credential of the standby database
   * @param   prmySysDbaCreds   credential of the primary database; the standby credential is used when null
   */
  public static void synchronizeStandby(String stbyTargetName, String stbyTargetType, String prmyTargetName, String prmyTargetType,
                                        EMCredentialReference stbySysDbaCreds, EMCredentialReference prmySysDbaCreds,
                                        CommandManager cm, ExecutionContext eCtx, ResourceBundle resourceBundle)
    throws VxxStandbyException
  {
    /* check whether mrp is running on standby.*/
    try
    {
      if(!isMRP_running(stbyTargetName, stbyTargetType, stbySysDbaCreds))
      {
        writeDebugMsgToJobLog(MessageFormat.format(resourceBundle.getString("DBRU_DP_STANDBY_SYNC_MRP_NOT_RUNNING"),
                                                   stbyTargetName), cm, eCtx);
        writeDebugMsgToJobLog(MessageFormat.format(resourceBundle.getString("DBRU_DP_STANDBY_SYNC_MRP_STARTING"),
                                                   stbyTargetName), cm, eCtx);
        startMRP(stbyTargetName, stbyTargetType, stbySysDbaCreds);
        writeDebugMsgToJobLog(MessageFormat.format(resourceBundle.getString("DBRU_DP_STANDBY_SYNC_MRP_STARTED"),
                                                   stbyTargetName), cm, eCtx);
      }
    }
    catch(SQLException sqex)
    {
      logger.error("StandbyUtil.synchronizeStandby(): could not verify the MRP status on standby database. "+
                   sqex.getMessage());
      // A failure to check or start MRP ends synchronization before any polling starts.
      throw new VxxStandbyException(MessageFormat.format(resourceBundle.getString("DBRU_DP_STANDBY_SYNC_OPERATION_MRP_STATUS_ERROR"),
                                                         stbyTargetName, sqex.getLocalizedMessage()));
    }

    boolean isSyncSuccessful = false;
    /** Whether the datum time was seen increasing while the apply lag was not decreasing. Used after the timeout
     *  to decide between a warning and a failure.
     */
    boolean isDatumTimeIncreasedAtLeastOnce = false;
    // 600000 ms is 10 minutes. The deadline is only checked at the top of the loop, and a normal
    // cycle is 10 s plus 50 s plus query time, so about ten cycles fit and the last one can run
    // past the deadline.
    final long timeOut = System.currentTimeMillis() + 600000;
    // This counts decreasing-lag cycles over the whole run and is never reset, so two decreases
    // need not be consecutive.
    int numOfSuccessCriteria = 0;
    int exception_counter = 0;
    // The log on the primary is switched at most once per run.
    boolean isLogSwitched = false;

    try
    {
      while(System.currentTimeMillis() < timeOut)
      {
        try
        {
          // Get the first trailing datum time and apply lag values.
          String[] applyLagAndDatumTime = getApplyLagAndDatumTimeOnStandby (stbyTargetName, stbyTargetType, stbySysDbaCreds);
          String datumTime1 = applyLagAndDatumTime[1];
          if (logger.isInfoEnabled ())
            logger.info("StandbyUtil.synchronizeStandby(): First Trial: DATUM_TIME: " + datumTime1 + " and Apply Lag was: " + applyLagAndDatumTime[0] + ".");

          // One of the marker variables is empty skip the sync process proceed for next cycle.
          if(datumTime1 ==  null || datumTime1.length() < 1 ||
             applyLagAndDatumTime[0] ==  null || applyLagAndDatumTime[0].length() < 1)
          {
            if (logger.isInfoEnabled())
              logger.info("StandbyUtil.synchronizeStandby(): DatumTime1 value is empty.");
            /* if the logs have not been switched yet, switch the logs on Primary. */
            try
            {
              // The log is switched at most once per run; later empty reads only wait and retry.
              if (!isLogSwitched)
              {
                if (logger.isInfoEnabled())
                  logger.info("StandbyUtil.synchronizeStandby(): DatumTime1 or apply lag values are empty, hence switching a log on the primary database.");
                writeDebugMsgToJobLog(resourceBundle.getString("DBRU_DP_DATUM_TIME_OR_APPLY_LAG_NULL"), cm, eCtx);
                // With no primary credential given, the standby credential is used to connect to
                // the primary.
                switchALogOnPrimary (prmyTargetName, prmyTargetType, (prmySysDbaCreds == null?stbySysDbaCreds : prmySysDbaCreds));
                writeDebugMsgToJobLog(resourceBundle.getString("DBRU_SWITCHED_LOG_SUCCESS"), cm, eCtx);
                isLogSwitched = true;
              }
            }
            catch(Exception ex)   // a failed log switch is only logged
            {
              logger.error ("StandbyUtil.synchronizeStandby(): Could not switch log on primary database. " + ex.getMessage());
            }
            /* wait for new redo logs to get applied */
            Thread.sleep(10000);
            writeDebugMsgToJobLog(MessageFormat.format(resourceBundle.getString("DBRU_DP_DATUM_TIME_OR_APPY_LAG_NULL_WAIT"),
                                                       datumTime1, applyLagAndDatumTime[0]), cm, eCtx);
            // Continuing skips the 50 second sleep at the bottom of the loop, so a cycle with
            // empty values takes about 10 seconds instead of 60.
            continue;
          }

          // This cannot fail, because element 0 always comes from String.valueOf of an int.
          int applyLag = Integer.parseInt (applyLagAndDatumTime[0]);


          /** wait for 10 sec and again check for increase in data time and decrease in time lag. Note: increasing data time
           *  means that the redo apply is sill running or we at-least can say some progress is being made.
           */
          Thread.sleep(10000);

          String[] applyLagAndDatumTime2 = getApplyLagAndDatumTimeOnStandby (stbyTargetName, stbyTargetType, stbySysDbaCreds);
          String datumTime2 = applyLagAndDatumTime2[1];

          if(datumTime2 ==  null || datumTime2.length() < 1 || applyLagAndDatumTime2[0] ==  null ||applyLagAndDatumTime2[0].length() < 1)
          {
            logger.error("StandbyUtil.synchronizeStandby(): Values 10 seconds ago: DATUM_TIME: " + datumTime1 + " and Apply Lag was: " + applyLag + ".");
            logger.error("StandbyUtil.synchronizeStandby(): Values Now: DATUM_TIME: " + datumTime2 + " and Apply Lag is: " + applyLagAndDatumTime2[0] + ".");
            // values that were present 10 seconds ago are now empty, so something is wrong in the system. Generate error.
            throw new VxxStandbyException(resourceBundle.getString("DBRU_DP_STANDBY_SYNC_DATUM_TIME_APPLY_LAG_2_NULL"));
          }

          if (logger.isInfoEnabled ())
            logger.info("StandbyUtil.synchronizeStandby(): Values 10 seconds ago: DATUM_TIME: " + datumTime1 + " and Apply Lag was: " + applyLag + ".");
          if (logger.isInfoEnabled ())
            logger.info("StandbyUtil.synchronizeStandby(): Values Now: DATUM_TIME: " + datumTime2 + " and Apply Lag is: " + applyLagAndDatumTime2[0] + ".");

          int applyLag2 = Integer.parseInt (applyLagAndDatumTime2[0]);

          /*
           * As soon as we know that datumTime is increasing, now find out what is the apply lag. If it is 0 then , we are done with success.
           * If it is not 0, then we will wait for a decrement in apply lag.
           */
          if (dateTimeGreaterThan(datumTime2,datumTime1)> 0)
          {
             // An increasing datum time with zero lag ends the loop immediately, without waiting
             // for the two-cycle rule.
             if (applyLag2 == 0)
             {
               // If we find datum time increasing, and the apply lag becomes 0, then we can say that the we are good. Get away.
               isSyncSuccessful = true;
               if (logger.isInfoEnabled ())
                 logger.info("SyncAndOpenStandby.synchronizeStandby(): DATUM_TIME increasing and current apply is 0. Redo apply functioning properly; exiting.." );
               writeDebugMsgToJobLog (MessageFormat.format (resourceBundle.getString("DBRU_DP_STANDBY_SYNCHRONIZED"), stbyTargetName, stbyTargetType), cm, eCtx);
               break;
             }
            if(applyLag2 < applyLag)
            {
              ++numOfSuccessCriteria;
              if(numOfSuccessCriteria > 1)
              {
                // If both values have increased and the the apply lag has decreased the apply is good
                if(logger.isInfoEnabled())
                {
                  logger.info("SyncAndOpenStandby.synchronizeStandby(): DATUM_TIME increasing and current apply lag is less than last value for 2 cycles. Redo apply functioning properly;exiting." );
                }
                writeDebugMsgToJobLog(MessageFormat.format(resourceBundle.getString("DBRU_DP_STANDBY_SYNCHRONIZED"), stbyTargetName,stbyTargetType), cm, eCtx);
                isSyncSuccessful = true;
                break;
              }
              if (logger.isInfoEnabled ())
                logger.info("SyncAndOpenStandby.synchronizeStandby(): DATUM_TIME increasing and current apply lag is less than last value. Checking for one more cycle." );
              // apply lag has decreased once, wait for another cycle.
               writeDebugMsgToJobLog(MessageFormat.format(resourceBundle.getString("DBRU_DP_STANDBY_APPLY_LAG"),stbyTargetName,applyLag2), cm, eCtx);
            }
            else // lag is not decreasing, wait for one more cycle.
            {
              if(logger.isInfoEnabled())
              {
                logger.info( "SyncAndOpenStandby.synchronizeStandby(): DATUM_TIME increasing but current apply lag is greater than last value. Waiting for apply lag to decrease.");
              }
              writeDebugMsgToJobLog(MessageFormat.format(resourceBundle.getString("DBRU_DP_STANDBY_APPLY_LAG"),stbyTargetName,applyLag2), cm, eCtx);
              isDatumTimeIncreasedAtLeastOnce =true;
            }
          }
          else //datum time has not increased since last read
          {
            if(logger.isInfoEnabled())
            {
              logger.info("SyncAndOpenStandby.synchronizeStandby(): DATUM_TIME is not increasing; apply lag data is stale. Waiting for data to be refreshed.");
            }
          }
        }
        catch(Exception ex)
        {
          // This catch also receives the VxxStandbyException thrown above when the second read
          // comes back empty, so that case counts as one error instead of ending the loop. Parse
          // failures from dateTimeGreaterThan land here too.
          logger.error("StandbyUtil.synchronizeStandby(): while loop exception :Could not fetch the sync status of the standby database "+
                       ex.getMessage());
          /* if there is exception don't continue the loop more than 5 times */
          if(++exception_counter > 5)
          {
            throw new VxxStandbyException(MessageFormat.format(resourceBundle.getString("DBRU_DP_ERROR_WHILE_STANDBY_SYNC_OPERATION"),
                                                               ex.getMessage()));
          }
        }

        // This wait also follows cycles that ended in an exception.
        Thread.sleep(50000);
      }

      // After the timeout, a seen datum time increase only writes a job log message and returns
      // normally; without one, the method throws.
      if(isDatumTimeIncreasedAtLeastOnce && !isSyncSuccessful)
      {
        // the datum is increasing so log it must be in apply phase.
        writeDebugMsgToJobLog(resourceBundle.getString("DBRU_DP_DATUM_TIME_INCREASED"), cm, eCtx);
      }

      if(!isDatumTimeIncreasedAtLeastOnce && !isSyncSuccessful)
      {
        throw new VxxStandbyException(MessageFormat.format(resourceBundle.getString("DBRU_DP_STANDBY_SYNC_OPERATION_TIMEOUT"),stbyTargetName));
      }

      if(isSyncSuccessful)
      {
        // Sync was successful lets notify.
        writeDebugMsgToJobLog(MessageFormat.format(resourceBundle.getString("DBRU_DP_SYNC_STANDBY_SUCCESS"), stbyTargetName, stbyTargetType),
                              cm, eCtx);
      }

    }
    catch(InterruptedException iex)
    {
      logger.error("StandbyUtil.synchronizeStandby(): InterruptedException caught in Thread.sleep() "+ iex.getMessage());
      throw new VxxStandbyException(MessageFormat.format(resourceBundle.getString("DBRU_DP_ERROR_WHILE_STANDBY_SYNC_OPERATION"),
                                                         iex.getMessage()));
    }
    catch(Exception ex)
    {
      logger.error("StandbyUtil.synchronizeStandby(): Exception caught " + ex.getMessage());
      throw new VxxStandbyException(ex.getLocalizedMessage());
    }
  }

 /**
   * Looks up the target name that matches the given broker name.
   *
   * @return  the target name, or null if none is found or the query fails
   */
  public static String getTargetNameFromBrokerName  (OracleConnection conn, String brokerName)
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    String targetName = null;
    try
    {
      // Only the first matching row is used when several targets match.
      pstmt = conn.prepareStatement(getTargetDetails);
      pstmt.setString(1,brokerName);
      rs = pstmt.executeQuery();
      if(rs.next())
      {
        targetName = rs.getString(1);
      }
    }
    catch(SQLException se)
    {
      // A query failure is logged and gives null, the same result as no match.
      logger.error("StandbyUtil.getTargetNameFromBrokerName : SQLException:",se);
    }
    finally
    {
      JDBCUtil.close(pstmt, rs);
    }
    return targetName;
  }

  public static void writeDebugMsgToJobLog(String msg, CommandManager cm, ExecutionContext eCtx)
  {
    // Without a command manager or execution context there is no job log, and the message is
    // dropped.
    if(cm == null && eCtx == null)
    {
      return;
    }
    Connection conn = null;
    Writer writer = null;
    try
    {
      // When both are given, the command manager is used.
      if(cm != null)
      {
        conn = cm.getJobOwnerConnection();
        writer = cm.getOutputWriter(conn);
      }
      else
      {
        conn = (OracleConnection)eCtx.getConnection();
        writer = eCtx.getOutputWriter(conn);
      }

      writer.write(msg + "\n");
    }
    catch(Throwable t)
    {
      return;
    }
    finally
    {
      // The writer is flushed and closed before commit, so whatever it wrote through this
      // connection is committed before the connection is closed.
      try
      {
        if(writer != null)
        {
          writer.flush();
          writer.close();
        }
      }
      catch(Throwable t2){}
      try
      {
        if(conn != null)
        {
          conn.commit();
        }
      }
      catch(Throwable t3){}
      JDBCUtil.close(conn);
    }
  }

  public static void startBrokerMRP(String dbTargetName, String dbTargetType, String dbVersion, EMCredential dbCreds, String dbUniqueName)
{
  String startMRP = getSqlToStartbrokerMrp(dbUniqueName, dbVersion);
  try
  {
    String output =  DBSQLUtil.executeSQLViaAgentSQLOP(dbTargetName, dbTargetType, dbCreds, startMRP, true);
    if (logger.isDebugEnabled())
      {
    logger.debug("Restarting MRP done , output: >>>" + output + "<<<");
      }
  }
  catch(SQLException e)
  {
    logger.error("Exception Occurred while restarting MRP while executing sql via agent , SQLException : ", e);
  }
}

  public static enum StandbyType
  {
    DBLRA,
    FARSYNC,
    REGULAR
  };

  public static enum MessageType
  {
    EDITHEADER,
    EDITDESC,
    EDITOVERVIEW,
    REMHEADER,
    REMDESC,
    REMOVERVIEW,
    REMSTEP,
    REMDGSTARTED,
    REMDGFAILED,
    REMDGCOMP
  };

  public static StandbyType getStbyType(DBInfo dbInfo)
  {
    // DBLRA is checked first, so a database that reports both DBLRA and far sync is classed as
    // DBLRA.
    if(dbInfo.isDBLRA())
    {
      return StandbyType.DBLRA;
    }
    if(dbInfo.isFarSyncStandby())
    {
      return StandbyType.FARSYNC;
    }
    return StandbyType.REGULAR;
  }

  /**
   * upper() makes these names match the upper-cased comparison in the EM queries below.
   */
  private static String GET_ALL_DB_UNIQ_NAMES = "select upper(database) as database from v$dg_broker_config";

  private static String GET_PRMY_DB_UNIQ_NAME_FROM_BROKER = "select upper(database) as database from v$dg_broker_config where upper(dataguard_role) = 'PRIMARY'";

  /**
   * The same comma-separated list is bound to both parameters. CONNECT BY with regexp_substr
   * splits it into one row per element; for example, "BOSTON,CHICAGO" gives BOSTON and CHICAGO,
   * and empty elements are skipped. Elements are compared against upper(property_value), so they
   * must be upper case, as the broker queries above return them.
   */
  private static String GET_ALL_DG_TARGET_GUIDS_FROM_EM = "SELECT mt.target_guid\n"+
    "FROM mgmt_target_properties mp ,\n"+
    "  mgmt_targets mt\n"+
    "WHERE property_name ='DBName'\n"+
    "AND upper(property_value) IN\n"+
    "  (SELECT regexp_substr(?,'[^,]+', 1, level) AS db_unique_name\n"+
    "  FROM dual\n"+
    "    CONNECT BY regexp_substr(?, '[^,]+', 1, level) IS NOT NULL\n"+
    "  )\n"+
    "AND mp.target_guid  = mt.target_guid\n"+
    "AND mt.target_type IN ('oracle_database', 'rac_database', 'oracle_farsync')";

    /**
     * Uses the same list splitting as above, bound twice, and returns each matching target name
     * with its unique name property.
     */
    private static String GET_ALL_TARGET_NAMES_UNIQ_NAMES_FROM_EM = "SELECT target_name AS name,\n"+
      "  property_value   AS db_unique_name\n"+
      "FROM mgmt_target_properties mp ,\n"+
      "  mgmt_targets mt\n"+
      "WHERE property_name ='DBName'\n"+
      "AND upper(property_value) IN\n"+
      "  (SELECT regexp_substr(?,'[^,]+', 1, level) AS db_unique_name\n"+
      "  FROM dual\n"+
      "    CONNECT BY regexp_substr(?, '[^,]+', 1, level) IS NOT NULL\n"+
      "  )\n"+
      "AND mp.target_guid  = mt.target_guid\n"+
      "AND mt.target_type IN ('oracle_database', 'rac_database', 'oracle_farsync')";

  public static final String PHYSICAL_STBY = "PHYSICAL STANDBY";
  public static final String SNAPSHOT_STBY = "SNAPSHOT STANDBY";
  public static final String LOGICAL_STBY = "LOGICAL STANDBY";
}

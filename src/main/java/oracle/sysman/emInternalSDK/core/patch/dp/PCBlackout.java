/*
 * Starts and stops monitoring blackouts for patching deployment procedure targets through calls to
 * the mgmt_blackout PL/SQL package, and execute dispatches on args[1] to startBlackout or
 * stopBlackout. Blackout names are first placed by initBlackoutForTgt into the current target's
 * paBlackoutGuid list property, and a later step picks one by index. startBlackout first calls
 * stop_and_del_blackout with the patching user, the targets and PA_BLACKOUT_DESC, then creates a
 * blackout under the chosen name. stopBlackout maps the same name back to a guid with a query
 * before stopping it. Each database step uses the job owner connection with auto-commit off and
 * rolls back in finally unless it committed.
 */
package oracle.sysman.emInternalSDK.core.patch.dp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.RAW;
import oracle.sysman.emInternalSDK.core.patch.DeplContext;
import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.PatchHelperFactory;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class PCBlackout implements Function
{
  private static final Logger s_logger = Logger.getLogger(PCBlackout.class, "oracle.sysman.emInternalSDK.core.patch.rb.PatchAdvisorLogResourceMsg");

  /**
   * Shared helper that writes command-output messages and supplies the deployment context from
   * which the patching user is taken.
   */
  private static PatchProcedureHelper dpHelper = PatchHelperFactory.getDefaultProcedureHelper();


  /**
   * Used as the description of every blackout this class creates and passed again to
   * stop_and_del_blackout and to the guid lookup query, which matches only rows carrying this
   * exact text.
   */
  private static final String PA_BLACKOUT_DESC = "Patch Advisor Deployment Procedure Enforced Blackout (not started manually)";

  /**
   * Bind order is 1 out RAW guid, 2 name, 3 description, 4 schedule record, 5 null string, 6
   * jobs-allowed flag and 7 target list; startBlackout binds them in this order by stepping iBind.
   */
  private static final String PA_CREATE_BLACKOUT = "begin ? := mgmt_blackout.create_blackout(?,?,?,?,?,?); end;";
  private static final String PA_STOP_BLACKOUT = "begin mgmt_blackout.stop_blackout(?,?); end;";
  /**
   * Positions 1 to 3 take the user, the target list and the description; positions 4 and 5 are out
   * parameters for a status number and an array of message strings.
   */
  private static final String PA_STOP_AND_DEL_BLACKOUT = "begin mgmt_blackout.stop_and_del_blackout(?,?,?,?,?); end;";
  private static final String PA_GET_BLK_GUID = "SELECT blackout_guid FROM mgmt_blackouts WHERE blackout_name = ? AND created_by = ? AND BLACKOUT_DESC = ?";
  /**
   * Joined by initBlackoutForTgt as Blackout_<n>_for_<deploymentInstance>.
   */
  private static final String PA_BLKOUT_NAME = "Blackout_";
  private static final String PA_BLKOUT_NAME_SUBSTR = "_for_";

  /**
   * The command in args[1] is trimmed before comparison. For startBlackout the target list comes
   * from args[2], the type from args[3], hours and minutes from args[4] and args[5], the list
   * index from args[6] and the propagate flag from args[7]; stopBlackout reads its index from
   * args[2]. Any exception, including the one for an unknown command, is logged and rethrown as a
   * new ProcedureException carrying only its toString text. The method returns null.
   */
  public Object execute(ExecutionContext ctx, Object[] args) throws ProcedureException
  {
    try
    {
      String command = (String)args[1];

      dpHelper.writeCommandMsg(ctx, "Blackout Step:: Command Received: "+command+"\n");
      if("startBlackout".equals(command.trim()))
      {
        List targetNames = (List)args[2];
        dpHelper.writeCommandMsg(ctx, "Blackout Step:: targets"+targetNames+"\n");
        String targetType = (String)args[3];
        String durationHr = (String)args[4];
        dpHelper.writeCommandMsg(ctx, "Blackout Step:: durationHr: "+durationHr+"\n");
        String  durationMin= (String)args[5];
        dpHelper.writeCommandMsg(ctx, "Blackout Step:: durationMin: "+durationMin+"\n");

        String blackoutIndex= (String)args[6];
        dpHelper.writeCommandMsg(ctx, "Blackout Step:: Blackout Index: "+blackoutIndex+"\n");

        String propFlag= (String)args[7];
        dpHelper.writeCommandMsg(ctx, "Blackout Step:: Property flag: "+propFlag+"\n");
        startBlackout(ctx, targetNames, targetType, durationHr, durationMin, blackoutIndex, propFlag);
      }
      else if("stopBlackout".equals(command.trim()))
      {
        String index = (String)args[2];
        stopBlackout(ctx, index);
      }
      else
      {
        dpHelper.writeCommandMsg(ctx, "Blackout Step:: Command Received: Unknown Command Received\n");
        throw new ProcedureException("Blackout Step:: Command Received: Unknown Command Received");
      }
    }
    catch(Exception e)
    {
      s_logger.severe(PAUtils.getAdvisorMessage("EM-01901"), e);
      throw new ProcedureException(e.toString());
    }
    return null;
  }

  /**
   * Appends size names to the target's paBlackoutGuid list, numbered after the existing ones: with
   * numExistingBlkouts 2, size 2 and deploymentInstance "D1" it adds Blackout_3_for_D1 and
   * Blackout_4_for_D1. The start and stop steps read these entries by index, so the index they
   * receive must point into this list. A size of 0 adds nothing.
   */
  public static void initBlackoutForTgt(Target tgt, int size, String deploymentInstance, int numExistingBlkouts, ProcedureManager pm) throws ProcedureException
  {
    try
    {
      ListValue bkoutGuidList = (ListValue) tgt.getProperty("paBlackoutGuid");
      for (int i = 0; i < size; i++)
      {
        int dpBlkoutNumber = numExistingBlkouts + i + 1;
        String blkOutName = PA_BLKOUT_NAME + Integer.toString(dpBlkoutNumber) + PA_BLKOUT_NAME_SUBSTR + deploymentInstance;
        bkoutGuidList.add(pm.createScalarValue(blkOutName));
        if (s_logger.isFineEnabled())
          s_logger.fine("Initializing Blackout: " + blkOutName);
      }
    } catch (Exception e) {
      throw new ProcedureException(e.toString(), e);
    }
  }
  /**
   * Returns null without creating anything when targetNames is empty or its first entry has no
   * name token; the finally rollback still runs in those cases.
   */
  private static Object startBlackout(ExecutionContext ctx, List targetNames, String targetType, String durationHr, String durationMin, String blackoutIndex, String propFlag) throws ProcedureException
  {
    // Initializations
    Connection conn = null;
    OracleCallableStatement stmt = null;
    boolean blkJobsAllowed = true;
    boolean isCommitted = false;

    try
    {
      // Get the tgt
      Target tgt = ctx.getCurrentTarget();

      // Convert to a numeric index
      int index = Integer.parseInt(blackoutIndex);

      // Get a connection
      conn = ctx.getJobOwnerConnection();
      if (conn == null)
      {
        throw new Exception("Connection was null");
      }

      // Disable auto commit
      conn.setAutoCommit(false);

      // Do some basic validations for possible nulls
      if(targetNames.size() == 0)
      {
        dpHelper.writeCommandMsg(ctx, "Blackout Step:: Start Blackout: Validating Arguments: Error - targetNames vector has size 0\n");
        return null;
      }

      // Get target name & tokenize
      String tgtName = (String)targetNames.get(0);
      // Entries have the form name|type, and only the name part of the first entry is used here,
      // only for messages; an empty entry or one made only of separators yields no token.
      StringTokenizer tgtTok = new StringTokenizer(tgtName, "|");
      if(tgtTok.hasMoreTokens())
      {
        tgtName = tgtTok.nextToken();
        tgtName = tgtName.trim();
      }
      else
      {
        dpHelper.writeCommandMsg(ctx, "Blackout Step:: Start Blackout: No TargetName found \n");
        return null;
      }

      // We need to create a blackout with this name and set the time
      ListValue bkoutGuidList = (ListValue) tgt.getProperty("paBlackoutGuid");

      // Get the blackout name as the guid
      String blkName = ((ScalarValue)bkoutGuidList.getValues().get(index)).getActualValue();

      if (s_logger.isFineEnabled())
        s_logger.fine("Starting Blackout : " + blkName);

      // Get Patching User
      DeplContext dCtx = dpHelper.setNgetProvisionContext(ctx);
      String patchingUser = dCtx.getUserName();

      // Log initial message
      dpHelper.writeCommandMsg(ctx, "Blackout Step:: Start Blackout: Processing Request with Name: "+blkName+" for Duration "+durationHr+":"+durationMin+
                                    " to be inserted at index: "+index+" with propagate flag : "+propFlag+"\n");

      // Stop and delete any existing patching blackout on these targets.
      dpHelper.writeCommandMsg(ctx, "Blackout Step:: Start Blackout: Checking for existing Patching DP Blackout for target: "+tgtName+" for user: "+patchingUser+"\n");
      // Runs before the create call and commits on its own, so a rollback later in this method
      // does not undo its effect.
      checkExistingBlackouts(ctx, patchingUser, targetNames, targetType);

      // Get the prepared statement
      stmt = (OracleCallableStatement)conn.prepareCall(PA_CREATE_BLACKOUT);

      // Initialize the binding position
      stmt.clearParameters();
      int iBind = 1;

      // Register out parameters
      stmt.registerOutParameter(iBind++, OracleTypes.RAW);

      // Bind the name and description
      stmt.setString(iBind++, blkName); // Name
      stmt.setString(iBind++, PA_BLACKOUT_DESC); // Blackout Description

      // Create the blackout schedule
      Object[] blkScheduleData = new Object[12];
      blkScheduleData[0] = new Integer(1);

      // Current time shifted by the local timezone offset (including DST)
      TimeZone thisTZ = TimeZone.getDefault();
      Date date = new Date();
      // Subtracts the default zone's offset at this instant, DST included, from the current time:
      // in a +02:00 zone the value moves back 7,200,000 ms, which read as local time gives the UTC
      // wall clock. The last field of the record names UTC as the schedule zone.
      Timestamp curTime = new Timestamp(date.getTime() - thisTZ.getOffset(date.getTime()));
      blkScheduleData[1] = curTime;
      blkScheduleData[2] = null;
      blkScheduleData[3] = null;
      blkScheduleData[4] = null;
      blkScheduleData[5] = null;
      blkScheduleData[6] = null;
      blkScheduleData[7] = null;
      // The duration is total minutes, so durationHr "1" and durationMin "30" give 90; non-numeric
      // text throws NumberFormatException.
      blkScheduleData[8] = new Integer(Integer.parseInt(durationHr)*60 + Integer.parseInt(durationMin)); // Blackout Duration (minutes)
      blkScheduleData[9] = new Integer(4);
      blkScheduleData[10] = null;
      blkScheduleData[11] = TimeZone.getTimeZone("UTC").getID();
      JDBCUtil.setStruct(conn, stmt, iBind++, "MGMT_BLACKOUT_SCHEDULE_RECORD", blkScheduleData);

      stmt.setString(iBind++, null);

      // Jobs allowed flag
      if (blkJobsAllowed)
      {
        // blkJobsAllowed is set to true above and not changed, so this branch is the one taken.
        stmt.setInt(iBind++, 1);
      }
      else
      {
        stmt.setInt(iBind++, 0);
      }

      // Get the target list and bind it
      Object[][] blkTargets = getBlackoutArray(ctx, targetNames, targetType);
      JDBCUtil.setArray(conn, stmt, iBind++, "MGMT_BLACKOUT_TARGET_LIST", blkTargets);

      // Execute the statement to create the blackout.
      stmt.execute();

      // Commit
      conn.commit();
      isCommitted = true;

      // Retrieve the guid of the created blackout
      RAW guid = stmt.getRAW(1);
      String guidStr = guid.stringValue();

      dpHelper.writeCommandMsg(ctx, "Blackout Step:: Start Blackout: Guid: "+guidStr+"\n");
    }
    catch(Exception e)
    {
      e.printStackTrace();
      throw new ProcedureException(e.toString());
    }
    finally
    {
      // In case of anomaly rollback
      if (!isCommitted)
        JDBCUtil.forceTransactionRollback(conn);
      JDBCUtil.close(stmt);
    }
    return null;
  }

  /**
   * Stops the blackout whose name sits at position index in the target's paBlackoutGuid list.
   * Returns null without stopping anything when the list is empty, when no blackout row matches
   * the name, user and description, or when more than one matches; in those cases only messages
   * are written.
   */
  private static Object stopBlackout(ExecutionContext ctx, String index) throws ProcedureException
  {
    // Initializations
    Connection conn = null;
    OracleCallableStatement stmt = null;
    boolean isCommitted = false;

    try
    {
      // Get the tgt
      Target tgt = ctx.getCurrentTarget();

      // Get a connection
      conn = ctx.getJobOwnerConnection();
      if (conn == null)
      {
        throw new Exception("Connection was null");
      }

      // Turn off autocommit
      conn.setAutoCommit(false);

      // Simple validations
      dpHelper.writeCommandMsg(ctx, "Blackout Step:: Stop Blackout: Index: "+index+"\n");
      // The ProcedureException thrown here is caught by the catch below and rethrown as a new one,
      // while an index at or beyond the list size throws from get instead.
      if (Integer.parseInt(index) < 0)
      {
        dpHelper.writeCommandMsg(ctx, "Blackout Step:: Stop Blackout: Validating Arguments: Error - Index < 0\n");
        throw new ProcedureException("Blackout Step:: Start Blackout: Validating Arguments: Error - Index < 0");
      }

      // For possible set up failure.
      ListValue bkoutGuidList = (ListValue) tgt.getProperty("paBlackoutGuid");

      if(bkoutGuidList.getValues().size() == 0)
      {
        dpHelper.writeCommandMsg(ctx, "Blackout Step:: Stop Blackout: Size of blackoutGuids Vector is 0\n");
        return null;
      }

      // This value is the blackout name taken from the list; guid is reassigned to the real guid
      // once the lookup returns exactly one row.
      String guid = ((ScalarValue)bkoutGuidList.getValues().get(Integer.parseInt(index))).getActualValue();

      // Get Patching User
      DeplContext dCtx = dpHelper.setNgetProvisionContext(ctx);
      String user = dCtx.getUserName();

      if (s_logger.isFineEnabled())
        s_logger.fine("Stopping Blackout with (Name, User): " + guid + ", " + user);

      // Look up the blackout guid by its name
      Vector guidList = getBlackoutGuidFromName(conn, guid, user);

      if (guidList.size() == 0)
      {
        if (s_logger.isFineEnabled())
        {
          s_logger.fine("No Blackout guids retrieved.");
          s_logger.fine("Blackout Step:: Stop Blackout: Blackout GUID has not been set up. This could be because the startBlackout step was not executed.");
        }

        dpHelper.writeCommandMsg(ctx, "Blackout Step:: Stop Blackout: Blackout GUID has not been set up. This could be because the startBlackout step was not executed.\n");
        return null;
      }

      // Several rows with the same name, user and description are left running, and the user is
      // told to stop them manually.
      if (guidList.size() > 1)
      {
        if (s_logger.isFineEnabled())
        {
          s_logger.fine("More than 1 Blackout guid retrieved.");
        }
        dpHelper.writeCommandMsg(ctx, "Blackout Step:: Stop Blackout: More than 1 Blackout GUID has been set up for the same Blackout name. Please check and stop all Blackouts manually.\n");
        dpHelper.writeCommandMsg(ctx, PAUtils.getString("MORE_THAN_ONE_BLKOUT", new Object[] {guid, user}));
        return null;
      }

      guid = (String) guidList.elementAt(0);
      if (s_logger.isFineEnabled())
      {
        s_logger.fine("1 Blackout guid retrieved.");
        s_logger.fine("Retrieved Blackout guid: " + guid);
        s_logger.fine("Stopping Blackout guid: " + guid);
      }

      dpHelper.writeCommandMsg(ctx, "Blackout Step:: Stop Blackout: Guid: "+guid+" Index: "+index+"\n");

      if (s_logger.isFineEnabled())
        s_logger.fine("Blackout Step:: Stop Blackout: Guid: " + guid + " Index: " + index);

      // Get the prepared statement
      stmt = (OracleCallableStatement) conn.prepareCall(PA_STOP_BLACKOUT);

      // Initialize binding position
      stmt.clearParameters();
      int iBind = 1;

      // Bind the blackout guid
      stmt.setString(iBind++, guid);

      // Do not use any targets - binding an Object[1][3] with null elements
      Object[][] blkTargets = new Object[1][3];
      JDBCUtil.setArray(conn, stmt, iBind++, "MGMT_BLACKOUT_TARGET_LIST", blkTargets);

      // Execute the statement to stop the blackout.
      stmt.execute();
      conn.commit();
      isCommitted = true;
    }
    catch(Exception e)
    {
      e.printStackTrace();
      dpHelper.writeCommandMsg(ctx, "Blackout Step:: Stop Blackout: Exception: "+e.toString()+"\n");
      String exN = e.getMessage();
      if(exN != null)
      {
        // Only the text before the first colon is compared, so "ORA-20705: ..." gives "ORA-20705";
        // a match on any of the five codes ends the step with null instead of failing it. Any
        // other message, or a null message, leads to the throw below.
        String[] exMsgParts = exN.split(":");
        if(exMsgParts[0].equals("ORA-20702") || exMsgParts[0].equals("ORA-20703") ||
           exMsgParts[0].equals("ORA-20708") || exMsgParts[0].equals("ORA-20706") ||
           exMsgParts[0].equals("ORA-20705"))
        {
          dpHelper.writeCommandMsg(ctx, "Blackout Step:: Stop Blackout: Exception raised by Blackout APIs\n");
          return null;
        }
      }

      throw new ProcedureException(e.toString());
    }
    finally
    {
      if (!isCommitted)
        JDBCUtil.forceTransactionRollback(conn);
      JDBCUtil.close(stmt);
    }
    return null;
  }
  /**
   * Builds one {name, type, 0} row per entry of the form name|type, falling back to the type
   * argument when the entry has no type, and trims both parts. For example "db1 | oracle_database"
   * gives {"db1","oracle_database",0}, and "host1" with type "host" gives {"host1","host",0}. Text
   * after a second separator is ignored. If any entry has no name token, the whole result is an
   * empty 0x0 array.
   */
  private static Object[][] getBlackoutArray(ExecutionContext ctx, List targets, String type)
  {
    int numTargets = targets.size();
    Object[][] membersArray = new Object[numTargets][3];
    for(int i = 0; i<numTargets; i++)
    {
      String nameType = (String)targets.get(i);
      StringTokenizer tgtTok = new StringTokenizer(nameType, "|");
      if(tgtTok.hasMoreTokens())
      {
        String tgtName = tgtTok.nextToken();
        String tgtType = type;
        if(tgtTok.hasMoreTokens())
          tgtType = tgtTok.nextToken();
        membersArray[i][0] = tgtName.trim();
        membersArray[i][1] = tgtType.trim();
        membersArray[i][2] = new Integer(0);
        dpHelper.writeCommandMsg(ctx, "Blackout Step:: Start Blackout: Target #"+i+" "+membersArray[i][0]+":"+membersArray[i][1]+":"+membersArray[i][2]+"\n");
      }
      else
      {
        dpHelper.writeCommandMsg(ctx, "Blackout Step:: GetBlackoutArray: No TargetName found \n");     
        return new Object[0][0];
      }
    }
    return membersArray;
  }
  /**
   * Checks if a blackout is set up for the patching DP. If it does, it tries to delete the blackout.
   * @param env
   * @param user
   * @param targetNames
   * @param targetType
   * @throws ProcedureException
   */
  private static void checkExistingBlackouts(ExecutionContext env, String user, List targetNames, String targetType)
       throws ProcedureException
  {

    // Initializations
    Connection conn = null;
    OracleCallableStatement stmt = null;
    boolean isCommitted = false;

    try
    {
      // Get a connection
      conn = env.getJobOwnerConnection();

      // There better be a connection
      if (conn == null)
      {
        throw new Exception("Connection was null");
      }

      // Turn off autocommit
      conn.setAutoCommit(false);

      // Get the prepared statement
      stmt = (OracleCallableStatement) conn.prepareCall(PA_STOP_AND_DEL_BLACKOUT);

      // Initialize binding position
      stmt.clearParameters();

      // Register the output parameters
      stmt.registerOutParameter(4, OracleTypes.NUMBER);
      stmt.registerOutParameter(5, OracleTypes.ARRAY, "SMP_EMD_STRING_ARRAY");

      // Bind the user
      stmt.setString(1, user);

      // Bind the targets
      Object[][] blkTargets = getBlackoutArray(env, targetNames, targetType);
      JDBCUtil.setArray(conn, stmt, 2, "MGMT_BLACKOUT_TARGET_LIST", blkTargets);

      // Bind the blackout description
      stmt.setString(3, PA_BLACKOUT_DESC);

      // Execute the statement to stop and delete the blackout.
      stmt.execute();

      // Commit
      conn.commit();
      isCommitted = true;

      // Return status of the delete
      int returnStatus = stmt.getInt(4);

      // Dump out errors, if any.
      Object[] errStr = (Object[])stmt.getARRAY(5).getArray();
      // Each message string in out parameter 5 is written as one output line.
      if (errStr != null)
      {
        int msgStrLen = errStr.length;
        for (int i = 0; i < msgStrLen; i++)
        {
          dpHelper.writeCommandMsg(env, "Blackout Step:: Stop and Delete Blackout details: "+(String)errStr[i]+"\n");
        }
      }

      // Inform user
      if (returnStatus == 1)
      {
        dpHelper.writeCommandMsg(env, "Blackout Step:: Blackout delete failed:: Ignoring and starting new. \n");
      }
      else
      {
        dpHelper.writeCommandMsg(env, "Blackout Step:: Blackout delete successful. \n");
      }

    } catch (Exception e) {

      e.printStackTrace();
      throw new ProcedureException(e.toString());
    } finally {

      if (!isCommitted)
        JDBCUtil.forceTransactionRollback(conn);
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Returns every guid whose row matches the name, the user as creator and PA_BLACKOUT_DESC, and
   * an empty Vector means no match; the caller decides what zero or several results mean. SQL
   * errors propagate after the finally block closes the statement and result set.
   */
  private static Vector getBlackoutGuidFromName(Connection conn, String blkName, String user)
  throws SQLException, PAFException
  {
    // Initialize prepared statements, resultset and auxiliary variables
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    StringBuffer buff = null;
    Vector guidList = null;
    try
    {
      guidList = new Vector();
      if(s_logger.isFineEnabled()){
          // The query text and its inputs are assembled only when fine logging is enabled.
          buff = new StringBuffer("SQL Query: \"");
          buff.append(PA_GET_BLK_GUID);
          buff.append("\" \n");
          buff.append("Input Param: ");
          buff.append(blkName);
          buff.append(",");
          buff.append(user);
          buff.append(",");
          buff.append(PA_BLACKOUT_DESC);
          s_logger.fine(buff.toString());
      }
      pStmt = conn.prepareStatement(PA_GET_BLK_GUID);
      pStmt.clearParameters();
      pStmt.setString(1, blkName);
      pStmt.setString(2, user);
      pStmt.setString(3, PA_BLACKOUT_DESC);
      rs = pStmt.executeQuery();
      // For all the rows obtained, get guid.
      while (rs.next())
      {
        String guid = rs.getString(1);
        if(s_logger.isFineEnabled()){
          s_logger.fine("BlkName: " + blkName + " User : " + user + " Desc: " + PA_BLACKOUT_DESC + "\n");
          s_logger.fine("\nOutput Param (Blackout GUID): " + guid);
        }
        guidList.add(guid);
      }
      JDBCUtil.close(pStmt, rs);
    } finally {
      // Close the statements down before exiting
      JDBCUtil.close(pStmt, rs);
    }

    return guidList;
  }
}

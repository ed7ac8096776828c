/*
 * Runs a job step that either starts a blackout on one target, with or without its members, or
 * ends the blackouts this job owner created on that target. It then polls the repository until the
 * change takes effect. executeJobCommand first validates the parameters into instance fields and
 * reads the job owner, then takes the create or remove path. On create, createBlackout builds and
 * stores the blackout and isBlackoutStarted waits for it. On remove, stopBlackout ends each
 * matching blackout and isBlackoutEnded waits for each one. All repository work uses the job
 * connection held by the base class, which executeJobCommand closes in its finally block.
 */
package oracle.sysman.as.pctl.pojo.job.command;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.sysman.as.pctl.pojo.util.PCSPojoSqlUtil;
import oracle.sysman.as.pctl.pojo.util.PCSPojoUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pctl.BlackoutType;
import oracle.sysman.emSDK.blackout.BlackoutService;
import oracle.sysman.emSDK.core.blackout.EMBlackoutService;
import oracle.sysman.emSDK.core.blackout.model.EMBlackout;
import oracle.sysman.emSDK.core.blackout.model.EMBlackoutReason;
import oracle.sysman.emSDK.core.blackout.model.EMBlackoutSelectedEntity;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class BlackoutExecutor extends FMWJobCommandExecutor
{
  private static final Logger s_log = Logger.getLogger(BlackoutExecutor.class);
  private static final String BLACKOUT_DESC = "Blacking out before stopping targets";
  private static final String BLACKOUT_REASON = "Fusion Middleware Process Control";
  /**
   * Reason id returned by getBlackoutReasonId when the reason can be neither found nor added.
   */
  private static final Integer DEFAULT_BLACKOUT_REASON_ID = 48;
  /**
   * One-slot array recreated by each validateParameters call and handed to every
   * CommandHelper.getStringParam call; its first slot is the text reported when validation fails.
   * It is this class's own field, separate from the base class field of the same name.
   */
  private String[] m_output = null;

  private String targetName = null;
  private String targetType = null;
  private String blackoutCommand = null;
  private String blackoutType = null;
  private String includeAdminServer = null;
  /**
   * Reset by validateParameters on every run, which keeps true when include_member_targets is
   * absent or blank.
   */
  private boolean includeMemberTargets = true; 
  /**
   * Set from the CommandManager before either path runs; stopBlackout uses it both to find this
   * owner's blackouts and to stop them.
   */
  private String jobOwner = null;

  @Override
  public int[] executeJobCommand(String commandName, HashMap commandParameters, CommandManager manager)
  {
    try
    {
      // Validation must run first because it fills the target, command and type fields that both
      // paths below read.
      int errCode = validateParameters(commandParameters);
      
      if ( errCode > 0 )
      {
        writeErrorMessage(m_output[0], emException("MISSING_REQUIRED_PARMS"));
        // Validation failures return 3 paired with 1 (missing value) or 2 (invalid value); every
        // other failure returns 3 paired with 5.
        return new int[]{3, errCode};
      }

      jobOwner = manager.getJobOwner();
      
      boolean blackoutSucceeded = true;
      if (blackoutCommand.equals("create_blackout"))
      {
        String blackoutName = createBlackout(m_connection, targetName, targetType);
        // createBlackout returns the generated name after committing, and the start check then
        // polls for that name.
        if (!isBlackoutStarted(blackoutName))
        {
          String key = "CREATE_BLACKOUT_FAILED";
          writeErrorMessage(PCSPojoUtil.getMessage(key, null), emException("START_BLACKOUT_TIMED_OUT"));
          blackoutSucceeded = false;
        }
      }
      else
      {
        String msg = PCSPojoUtil.getMessage("END_BLACKOUT_FOR_TARGET_AND_MEMBERS",
                                            new Object[]{targetName,targetType});
        writeInfoMessage(msg);

        List<String> blackoutNames = new ArrayList<String>();
        // The names are copied into a fresh list; when the lookup fails, an exception is thrown and
        // the job counts as failed.
        blackoutNames.addAll(stopBlackout(m_connection, targetName, targetType));
        
        if (!isBlackoutEnded(blackoutNames))
        {
          blackoutSucceeded = false;
        }
      }
      
      if (!blackoutSucceeded) return new int[]{3, 5}; 
      
    }
    catch (Exception ex)
    {
      writeErrorMessage(ex.getMessage(), ex);
      return new int[]{3, 5};
    }
    finally 
    {
      // Runs on every return path, including validation failure, so the connection fetched by the
      // base class is released once per run.
      JDBCUtil.close(m_connection);
    }
    // Success pairs 5 with SUCCESS_EXIT_CODE.
    return new int[]{5, SUCCESS_EXIT_CODE};
  }

  private int validateParameters(HashMap commandParameters)
  {
    int errCode = 0;
    m_output = new String[1];

    targetName = CommandHelper.getStringParam(commandParameters, "targetName", m_output);
    targetType = CommandHelper.getStringParam(commandParameters, "targetType", m_output);
    blackoutCommand = CommandHelper.getStringParam(commandParameters, "blackout_command", m_output);
    blackoutType = CommandHelper.getStringParam(commandParameters, "blackout_type", m_output);
    includeAdminServer = CommandHelper.getStringParam(commandParameters, "include_admin_server", m_output);
    String inclMbrTgts = CommandHelper.getStringParam(commandParameters, "include_member_targets", m_output);
    // A missing or blank value means true; any other text goes through Boolean.parseBoolean, so
    // "TRUE" gives true and "yes" gives false.
    includeMemberTargets = 
        (inclMbrTgts == null || inclMbrTgts.trim().isEmpty()) ? true : Boolean.parseBoolean(inclMbrTgts);
    
    s_log.info(
      "targetName : " + targetName + ", " + "targetType" + " : " + targetType + ", " + "blackout_command" + " : " + blackoutCommand + ", " + "include_admin_server" + " : " + includeAdminServer, new Object[0]);


    // Each failing check writes its own message and overwrites errCode, so the last failing check
    // decides the code: an invalid blackout_command (2) followed by a missing include_admin_server
    // (1) returns 1.
    if ((targetName == null) || (targetName.equals("")))
    {
      errCode = 1;
      writeErrorMessage(PCSPojoUtil.getMessage("MISSING_REQUIRED_PARMS", new String[]{"targetName"}), null);
    }
    if ((targetType == null) || (targetType.equals("")))
    {
      errCode = 1;
      writeErrorMessage(PCSPojoUtil.getMessage("MISSING_REQUIRED_PARMS", new String[]{"targetType"}), null);
    }
    if ((blackoutCommand == null) || (blackoutCommand.equals("")))
    {
      errCode = 1;
      writeErrorMessage(PCSPojoUtil.getMessage("MISSING_REQUIRED_PARMS", new String[]{"blackout_command"}), null);
    }
    else if ((!blackoutCommand.equals("create_blackout")) && (!blackoutCommand.equals("remove_blackout")))
    {
      errCode = 2;
      writeErrorMessage(PCSPojoUtil.getMessage("INVALID_PARAM_VALUE",
                                               new String[]{"blackout_command",blackoutCommand}), null);
    }
    // Default blackout type is PATCH
    if (blackoutType == null)
    {
      blackoutType = BlackoutType.PATCH.toString();
    }
    
    // blackout_type is checked even for remove_blackout, though only createBlackout reads it.
    if ((!blackoutType.equals(BlackoutType.PATCH.toString())) && 
        (!blackoutType.equals(BlackoutType.NOTIFICATION_NO_SLA.toString())) && 
        (!blackoutType.equals(BlackoutType.NOTIFICATION_SLA.toString())))
    {
      errCode = 2;
      writeErrorMessage(PCSPojoUtil.getMessage("INVALID_PARAM_VALUE",
                                               new String[]{"blackout_type",blackoutType}), null);
    }
    if ((includeAdminServer == null) || (includeAdminServer.equals("")))
    {
      errCode = 1;
      writeErrorMessage(PCSPojoUtil.getMessage("MISSING_REQUIRED_PARMS", new String[]{"include_admin_server"}), null);
    }
    return errCode;
  }

  private String createBlackout(Connection conn, String targetName, String targetType)
  {
    try 
    {
      // The type picks both the message and the flags: PATCH marks a patching blackout,
      // NOTIFICATION_SLA sets SLA required, and NOTIFICATION_NO_SLA leaves it false.
      boolean isPatchBlackout = blackoutType.equals(BlackoutType.PATCH.toString());
      boolean isSLARequired = false;
      String msg = PCSPojoUtil.getMessage("CREATE_BLACKOUT_FOR_TARGET_AND_MEMBERS",
                                          new Object[]{targetName,targetType});
      if (!isPatchBlackout)
      {
        isSLARequired = blackoutType.equals(BlackoutType.NOTIFICATION_SLA.toString());
        if (isSLARequired)
        {
          msg = PCSPojoUtil.getMessage("CREATE_NOTIFICATION_BLACKOUT_DESC",
                                       new Object[]{targetName,targetType});
        }
        else 
        {
          msg = PCSPojoUtil.getMessage("CREATE_NOTIFICATION_BLACKOUT_FOR_MAINTAINANCE_DESC",
                                       new Object[]{targetName,targetType});
        }
      }
      
      writeInfoMessage(msg);
      
      EMBlackoutService blackoutService = EMBlackoutService.getInstance();
      EMBlackout blackout = blackoutService.createBlackoutInstance();
      Set<EMBlackoutSelectedEntity> selectedTargetList = new HashSet<EMBlackoutSelectedEntity>();
      // The blackout covers a single selected entity, the requested target.
      EMBlackoutSelectedEntity tgt1 = blackoutService.createSelectedEntityInstance();
      tgt1.setTargetName(targetName);
      tgt1.setTargetType(targetType);
      // Members are included according to the include_member_targets parameter.
      tgt1.setIncludeMembers(includeMemberTargets);
      selectedTargetList.add(tgt1);
      Schedule blackoutSchedule = getBlackoutSchedule();
      String blackoutName = getBlackoutName();
      blackout.setBlackoutName(blackoutName);
      blackout.setBlackoutDescription(BLACKOUT_DESC);
      // The reason id comes from a separate lookup that may add and commit the reason row before
      // this blackout is stored.
      blackout.setReasonId(getBlackoutReasonId(conn, BLACKOUT_REASON));
      blackout.setJobsAllowed(true);
      blackout.setCreatingEmdUrl(null);
      blackout.setFullBlackoutOnAllHosts(false);
      blackout.setPatchingBlackout(isPatchBlackout);
      
      // The SLA flag is only set for notification blackouts
      if (!isPatchBlackout)
      {
        blackout.setSLARequired(isSLARequired);
      }
      
      blackout.setSelectedTargetList(selectedTargetList);
      blackout.setBlackoutSchedule(blackoutSchedule);

      // The insert is committed right away, before isBlackoutStarted starts polling on the same
      // connection.
      blackoutService.createBlackout(conn, blackout);
      conn.commit();
      return blackoutName;
    }
    catch (Exception e)
    {
      writeErrorMessage(PCSPojoUtil.getMessage("CREATE_BLACKOUT_FAILED",
                                               new Object[] {targetName,targetType}), e);
    }
    // Reached only after an exception, which has been written as an error; the caller then
    // receives null as the blackout name.
    return null;
  }

  private List<String> stopBlackout(Connection conn, String targetName, String targetType)
  {
    List<String> blackoutNames = new ArrayList<String>();
    
    try 
    {
      // Get the blackouts created by the PCTL job for the target.
      blackoutNames = PCSPojoSqlUtil.getBlackoutNamesCreatedByPCTLJob(targetName, targetType, jobOwner, m_connection);

      if (blackoutNames.isEmpty())
      {
        // An empty list is not an error: nothing is stopped, and isBlackoutEnded then returns true
        // at once.
        s_log.info("No blackout exists on target : " + targetName, new Object[0]);
      }
      else
      {
        for (String blackoutName : blackoutNames)
        {
          // Each blackout is stopped and committed on its own, so one failure is only logged and
          // the rest are still stopped; the failed name stays in the returned list and is polled
          // later.
          try 
          {
            BlackoutService blkservice = BlackoutService.getInstance();
            blkservice.stopBlackout(conn, blackoutName, jobOwner);
            conn.commit();
          }
          catch (Exception ee)
          {
            s_log.severe("End blackout " + blackoutName + " failed for target " + targetName + "; " + ee.getMessage(), new Object[0]);
          }
        }
      }
    }
    catch (Exception e)
    {
      writeErrorMessage(PCSPojoUtil.getMessage("END_BLACKOUT_FAILED",
                                               new Object[] {targetName,targetType}), e);
      // Rethrowing lets executeJobCommand catch it, return the failure code and write the
      // exception's message as well.
      throw new RuntimeException(e.getMessage(), e);
    }
    
    return blackoutNames;
  }

  private boolean isBlackoutEnded(List<String> blackoutNames) throws SQLException 
  {
    // Stops at the first name that does not end in time, so later names are not waited on; each
    // name can take up to 300 seconds of polling.
    for (String blackooutName : blackoutNames)
    {
      if (!isBlackoutStopped(blackooutName))
      {
        String key = "END_BLACKOUT_FAILED";
        writeErrorMessage(PCSPojoUtil.getMessage(key, null), emException("END_BLACKOUT_TIMED_OUT"));
        return false;
      }
    }
    return true;
  }

  private boolean isBlackoutStopped(String blackoutName) throws SQLException
  {
    s_log.fine("isBlackoutStopped for name " + blackoutName);

    boolean blackoutStopped = false;
    blackoutStopped = PCSPojoSqlUtil.isBlackoutStoppedOnTargets(blackoutName, m_connection);
    
    // One check before the loop, then up to 15 rounds of a 20-second sleep and a recheck, so the
    // method waits at most 15 × 20 = 300 seconds before returning false.
    for (int i = 0; i < 15; i++)
    {
      if (blackoutStopped)
      {
        return true;
      }
      try
      {
        Thread.sleep(20000L);
      }
      catch (InterruptedException e)
      {
        // The interrupt flag is restored and polling stops.
        Thread.currentThread().interrupt();
        return false;
      }
      blackoutStopped = PCSPojoSqlUtil.isBlackoutStoppedOnTargets(blackoutName, m_connection);
    }
    return false;
  }

  private boolean isBlackoutStarted(String blackoutName) throws SQLException
  {
    s_log.fine("isBlackoutStarted for guid " + blackoutName);
    boolean blackoutStarted = false;
    blackoutStarted = PCSPojoSqlUtil.isBlackoutStartedOnTargets(blackoutName, m_connection);

    // Same polling scheme as isBlackoutStopped: at most 15 sleeps of 20 seconds, 300 seconds in
    // all, before giving up; an interrupt restores the flag and reports false.
    for (int i = 0; i < 15; i++)
    {
      if (blackoutStarted)
      {
        return true;
      }
      try
      {
        Thread.sleep(20000L);
      }
      catch (InterruptedException e)
      {
        Thread.currentThread().interrupt();
        return false;
      }
      
      blackoutStarted = PCSPojoSqlUtil.isBlackoutStartedOnTargets(blackoutName, m_connection);
    }
    return false;
  }

  // one-time blackout of indefinite duration
  private Schedule getBlackoutSchedule() 
  {
    Schedule blackoutSchedule = new Schedule();
    blackoutSchedule.setFrequencyCode(0);
    blackoutSchedule.setInterval(0, 1);
    blackoutSchedule.setDurationType("indef_duration");
    // The schedule's time zone is the NLS default time zone, resolved on each call.
    blackoutSchedule.setTimeZoneInfo(defaultTimeZone());
    return blackoutSchedule;
  }

  private TimeZoneInfo defaultTimeZone() 
  {
    // set the default time zone information
    String timeZoneId = NLSUtil.getDefaultTimeZone();
    TimeZoneInfo timeZoneInfo = new TimeZoneInfo(timeZoneId);
    return timeZoneInfo;
  }

  private String getBlackoutName()
  {
    // Names are "FMWPCTLJob" followed by the current time in epoch milliseconds, and the start
    // check polls for this exact name.
    return "FMWPCTLJob" + new Date().getTime();
  }

  private Integer getBlackoutReasonId(Connection conn, String reasonString)
  {
    try 
    {
      // Look up the blackout reason and create it if it doesn't exist.
      // Falls back to the default reason id on failure.
      EMBlackoutService blkService = EMBlackoutService.getInstance();
      EMBlackoutReason blkReason = blkService.getBlackoutReason(conn, reasonString);
      if (blkReason == null)
      {
          blkReason = blkService.addBlackoutReason(conn, reasonString);
          conn.commit();
      }
      // If addBlackoutReason also returns null, no id is available and the default below is
      // returned.
      if (blkReason != null)
      {
          return blkReason.getReasonId();
      }
    }
    catch (Exception e)
    {
        s_log.severe("Error getting blackout reason Id", e);
    }
    return DEFAULT_BLACKOUT_REASON_ID;  
  }

}

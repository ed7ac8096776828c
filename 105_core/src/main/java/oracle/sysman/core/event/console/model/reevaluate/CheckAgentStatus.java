/*
 * Checks the availability of the event target's monitoring agent in the repository database, then
 * whether that agent is blocked, and then the availability of the target itself. executeTask runs
 * the target check only when the agent checks pass. Each step writes its status and summary, and
 * sometimes a recommended action, into the shared ActionStatus, so a later step overwrites the
 * earlier status and summary while messages accumulate. setDatabaseConnection,
 * setActionStatusObject and setReadOnlyEventObject must be called before executeTask because every
 * query reads those fields. The connection itself is left open; only the statements and result
 * sets are closed.
 */
package oracle.sysman.core.event.console.model.reevaluate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import oracle.sysman.core.event.console.UIUtils;
import oracle.sysman.emInternalSDK.core.common.events.ReadOnlyEvent;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;

/**
 * A re-evaluate task that evaluates the status of the Agent for an event
 * on the configured target. The Agent must be in an available, up state in
 * order to move to the next step.
 * 
 */
public class CheckAgentStatus implements ActionTask
{

  /**
   * Binds the event target's GUID as the source of a 'monitored_by' association and reads the
   * destination's current_status from em_current_availability. Only the first row is read.
   */
  private static final String VERIFY_AGENT_TARGET_STATUS = "select current_status" +
      " from " +
      "  em_current_availability a, gc_assoc_instances g" +
      " where " +
      " g.source_me_guid = :1 and" +
      "    g.assoc_type = 'monitored_by' and" +
      "    a.target_guid = g.dest_me_guid";

  /**
   * Any row for the agent that monitors the target, through the 'monitored_by' association, means
   * the agent is blocked. The reason text is shown to the user.
   */
  private static final String VERIFY_AGENT_BLOCK = "select blocked_reason_msg" +
      "   from mgmt_blocked_agents blk, gc_assoc_instances g" +
      " where " +
      " g.source_me_guid = :1 and" +
      "    g.assoc_type = 'monitored_by' and" +
      "    blk.target_guid = g.dest_me_guid";

  /**
   * Reads the current_status of the event's own target rather than its agent.
   */
  private static final String VERIFY_TARGET_STATUS = "select current_status" +
      " from " +
      "em_current_availability a where a.target_guid = :1";

  /**
   * Keys resolved through UIUtils, some of them with one substituted argument such as a block
   * reason or an availability label.
   */
  private static final String MSG_AGENT_IS_BLOCKED_ERROR                = "AGENT_IS_BLOCKED_ERROR";
  private static final String MSG_UNBLOCK_THE_AGENT                     = "UNBLOCK_THE_AGENT";
  private static final String MSG_AGENTS_IS_NOT_BLOCKED                 = "AGENTS_IS_NOT_BLOCKED";
  private static final String MSG_TARGET_IS_NOT_UP                      = "TARGET_IS_NOT_UP";
  private static final String MSG_START_UP_THE_TARGET                   = "START_UP_THE_TARGET";
  private static final String MSG_TARGET_IS_UP                          = "TARGET_IS_UP";
  private static final String MSG_TARGET_IS_UP_AGENT_ACTIVE             = "TARGET_IS_UP_AGENT_ACTIVE";
  private static final String MSG_REEVALUATE_FAILED_ERROR               = "REEVALUATE_FAILED_ERROR";
  private static final String MSG_CHECK_STATUS_OF_TARGET_AGENT          = "CHECK_STATUS_OF_TARGET_AGENT";
  private static final String MSG_AGENT_IS_NOT_UP                       = "MSG_AGENT_IS_NOT_UP";
  private static final String MSG_START_UP_AGENT                        = "MSG_START_UP_AGENT";
  private static final String MSG_AGENT_IS_UP                           = "MSG_AGENT_IS_UP";
  private static final String MSG_AGENT_NOT_FOUND                       = "MSG_AGENT_NOT_FOUND";

  private static final Logger m_log                                     = Logger.getLogger(CheckMetricStatus.class.getName());

  /**
   * These fields are filled by the setters and used without null checks, so a missing setter call
   * fails inside the try blocks and is reported as ERROR.
   */
  private Connection dbConnection;
  private ActionStatus actionStatus;
  private ReadOnlyEvent event;
  private String userName;

  /**
   * @see ActionTask#executeTask()
   */
  @Override
  public void executeTask()
  {
    // A false result means an ERROR has already been recorded, so the target query is skipped and
    // the agent's message stays as the summary.
    if(!checkAgentStatus())
        return;
    checkTargetStatus();
  }

  /**
   * Queries the db to evaluate the status of the Agent on which the agent is configured for this
   * event's target 
   * @return true if the agent status is acceptable, false otherwise
   */
  public boolean checkAgentStatus()
  {
    // Declared outside the try block so the finally block can reach whichever statements were
    // opened.
    PreparedStatement stmt = null;
    ResultSet rs = null;
    PreparedStatement notBloockedStmt = null;
    ResultSet notBloockedRs = null;
    boolean acceptableAgentStatus = false;

    try
    {
      stmt = dbConnection.prepareStatement(VERIFY_AGENT_TARGET_STATUS);
      stmt.setString(1, event.getSourceInfo().getRelatedTargetInfo().getTargetGUID());
      rs = stmt.executeQuery();
      // No row means no agent availability was found for the target. This is reported as agent not
      // found, with no recommended action.
      if (rs.next())
      {
        int status = rs.getInt("current_status");
        // Any current_status other than 1 counts as not up. The raw value is turned into a
        // localized availability label in the client locale and placed in the message and summary.
        if (status != 1)
        {
          String msg = UIUtils.getUiMessage(MSG_AGENT_IS_NOT_UP, new String[] { MetricUtil.getAvailabilityLabel(NLSUtil.getClientLocale(), status) });
          actionStatus.setStatus(ActionStatusEnum.ERROR);
          actionStatus.getErrorMessages().add(msg);
          actionStatus.setStatusSummary(msg);
          actionStatus.setRecommendedAction(UIUtils.getUiMessage(MSG_START_UP_AGENT));
          acceptableAgentStatus = false;
        }
        else
        {
          actionStatus.setStatus(ActionStatusEnum.SUCCESSFUL);
          // The agent-up text is set both as a message and as the summary; the block check below
          // may replace it.
          actionStatus.getErrorMessages().add(UIUtils.getUiMessage(MSG_AGENT_IS_UP));
          actionStatus.setStatusSummary(UIUtils.getUiMessage(MSG_AGENT_IS_UP));
          acceptableAgentStatus = true;
        }
      }
      else
      {
        actionStatus.setStatus(ActionStatusEnum.ERROR);
        actionStatus.getErrorMessages().add(UIUtils.getUiMessage(MSG_AGENT_NOT_FOUND));
        actionStatus.setStatusSummary(UIUtils.getUiMessage(MSG_AGENT_NOT_FOUND));
        acceptableAgentStatus = false;

      }

      // The block check runs only for an agent that is up. This avoids a second query when an
      // error has already been recorded.
      if (acceptableAgentStatus)
      {
        notBloockedStmt = dbConnection.prepareStatement(VERIFY_AGENT_BLOCK);
        // Binds the event's target GUID; the query maps it to the monitoring agent through the
        // 'monitored_by' association.
        notBloockedStmt.setString(1, event.getSourceInfo().getRelatedTargetInfo().getTargetGUID());
        notBloockedRs = notBloockedStmt.executeQuery();
        // Any row counts as blocked. The blocked_reason_msg column is substituted into both the
        // message and the summary.
        if (notBloockedRs.next())
        {
          String blockReason = notBloockedRs.getString("blocked_reason_msg");
          actionStatus.setStatus(ActionStatusEnum.ERROR);
          actionStatus.getErrorMessages().add(
              UIUtils.getUiMessage(MSG_AGENT_IS_BLOCKED_ERROR, new String[] { blockReason }));
          actionStatus.setStatusSummary(UIUtils.getUiMessage(MSG_AGENT_IS_BLOCKED_ERROR,
              new String[] { blockReason }));
          actionStatus.setRecommendedAction(UIUtils.getUiMessage(MSG_UNBLOCK_THE_AGENT));
          acceptableAgentStatus = false;
        }
        else
        {
          // When the agent is not blocked, only a message is added, so the summary keeps the
          // agent-up text set above.
          actionStatus.setStatus(ActionStatusEnum.SUCCESSFUL);
          actionStatus.getErrorMessages().add(UIUtils.getUiMessage(MSG_AGENTS_IS_NOT_BLOCKED));
          acceptableAgentStatus = true;
        }
      }
    }
    catch (Exception e)
    {
      m_log.warning("Reevaluate error while checking the agent status", e);
      actionStatus.getErrorMessages().add(
          UIUtils.getUiMessage(MSG_REEVALUATE_FAILED_ERROR, new String[] { e.getLocalizedMessage() }));
      actionStatus.setStatus(ActionStatusEnum.ERROR);
      acceptableAgentStatus = false;
    }
    finally
    {
      // Both statement and result pairs are closed. The second pair stays null when the block
      // check never ran.
      JDBCUtil.close(stmt, rs);
      JDBCUtil.close(notBloockedStmt, notBloockedRs);
    }
    return acceptableAgentStatus;
  }
  
  /**
   * Queries the db to check whether the event's target is up.
   * @return true if the target is up, false otherwise
   */
  public boolean checkTargetStatus()
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    boolean upStatus = false;

    try
    {
      stmt = dbConnection.prepareStatement(VERIFY_TARGET_STATUS);
      stmt.setString(1, event.getSourceInfo().getRelatedTargetInfo().getTargetGUID());
      rs = stmt.executeQuery();
      // With no row, nothing is written, so the status and summary from the agent check remain and
      // false is returned.
      if (rs.next())
      {
        int status = rs.getInt("current_status");
        // Uses the same rule as for the agent: only 1 counts as up, and any other value is shown
        // through its localized availability label.
        if (status != 1)
        {
          String msg = UIUtils.getUiMessage(MSG_TARGET_IS_NOT_UP, new String[] { MetricUtil.getAvailabilityLabel(NLSUtil.getClientLocale(), status) });
          actionStatus.setStatus(ActionStatusEnum.ERROR);
          actionStatus.getErrorMessages().add(msg);
          actionStatus.setStatusSummary(msg);
          actionStatus.setRecommendedAction(UIUtils.getUiMessage(MSG_START_UP_THE_TARGET));
        }
        else
        {
          actionStatus.setStatus(ActionStatusEnum.SUCCESSFUL);
          actionStatus.getErrorMessages().add(UIUtils.getUiMessage(MSG_TARGET_IS_UP));
          // The summary uses the combined target-up-and-agent-active text because, in executeTask,
          // this point follows a passing agent check.
          actionStatus.setStatusSummary(UIUtils.getUiMessage(MSG_TARGET_IS_UP_AGENT_ACTIVE));
          upStatus = true;
        }
      }
    }
    catch (Exception e)
    {
      m_log.warning("Reevaluate error while checking the agent status", e);
      actionStatus.getErrorMessages().add(
          UIUtils.getUiMessage(MSG_REEVALUATE_FAILED_ERROR, new String[] { e.getLocalizedMessage() }));
      actionStatus.setStatus(ActionStatusEnum.ERROR);
      upStatus = false;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    // executeTask ignores this value; the outcome reaches callers only through actionStatus.
    return upStatus;
  }


  /**
   * @see ActionTask#setDatabaseConnection(Connection conn)
   */
  @Override
  public void setDatabaseConnection(Connection conn)
  {
    this.dbConnection = conn;
  }

  /**
   * @see ActionTask#setActionStatusObject(ActionStatus)
   */
  @Override
  public void setActionStatusObject(ActionStatus actionStatus)
  {
    this.actionStatus = actionStatus;
  }

  /**
   * @see ActionTask#setReadOnlyEventObject(ReadOnlyEvent)
   */
  @Override
  public void setReadOnlyEventObject(ReadOnlyEvent event)
  {
    this.event = event;

  }

  /**
   * @see ActionTask#getTaskDescription()
   */
  @Override
  public String getTaskDescription()
  {
    // The localized text the UI shows for this step.
    return UIUtils.getUiMessage(MSG_CHECK_STATUS_OF_TARGET_AGENT);
  }

  /**
   * @see ActionTask#setUserName(String)
   */
  @Override
  public void setUserName(String userName)
  {
    this.userName = userName;

  }


  /**
   * Gets the ReadOnlyEvent
   *
   * @return The ReadOnlyEvent
   */
  public ReadOnlyEvent getReadOnlyEvent()
  {
    return event;
  }


}

/*
 * Waits a fixed 5 seconds, then reads the event sequence's current instance, its severity and its
 * stored message, and compares that instance ID with the event's own ID to report whether the
 * event has changed since it was shown. The outcome is recorded in the shared ActionStatus through
 * an appended message, a summary and the status. Any completed query gives SUCCESSFUL, including
 * one that returns no row; only an exception gives ERROR. A database connection, an ActionStatus
 * and the event must be set before executeTask runs.
 */
package oracle.sysman.core.event.console.model.reevaluate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.event.console.UIUtils;
import oracle.sysman.emInternalSDK.core.common.events.ReadOnlyEvent;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * A re-evaluate task that checks the status of the event in the em_event_sequences table. Used to
 * discover if the open event has been modified.
 * 
 */
public class CheckEventStatus implements ActionTask
{

  /**
   * Joins the sequence to its current raw instance and then to that instance's message row. The
   * open_status and closed_date equalities tie all three rows to the same state. The sequence ID
   * is bound as text and converted with HEXTORAW.
   */
  private static final String CHECK_EVENT_STATUS_QUERY =
                                                           "SELECT s.curr_evt_instance_id, s.severity,"
                                                               + "        m.msg, m.msg_nlsid, m.msg_nlsparams, m.msg_resbundle"
                                                               + " FROM em_event_sequences s, em_event_raw r, em_event_msgs m "
                                                               + "WHERE s.event_seq_id = HEXTORAW(:1) and "
                                                               + "r.event_instance_id = s.curr_evt_instance_id and "
                                                               + "r.open_status = s.open_status and "
                                                               + "r.closed_date = s.closed_date and "
                                                               + "m.event_instance_id = r.event_instance_id and "
                                                               + "m.open_status = r.open_status and "
                                                               + "m.closed_date = r.closed_date";

  private static final String MSG_SEVERITY_CHANGED                    = "SEVERITY_CHANGED";
  private static final String MSG_EVENT_SEVERITY_HAS_CHANGED_TO       = "EVENT_SEVERITY_HAS_CHANGED_TO";
  private static final String MSG_SEVERITY_HAS_NOT_CHANGED            = "SEVERITY_HAS_NOT_CHANGED";
  private static final String MSG_EVENT_SEVERITY_HAS_NOT_CHANGED      = "EVENT_SEVERITY_HAS_NOT_CHANGED";
  private static final String MSG_FAILED_TO_FIND_LATEST_EVENT_STATUS  = "FAILED_TO_FIND_LATEST_EVENT_STATUS";
  private static final String MSG_CHECK_FOR_LATEST_EVENT_STATUS       = "CHECK_FOR_LATEST_EVENT_STATUS";
  private static final String MSG_REEVALUATE_FAILED_ERROR             = "REEVALUATE_FAILED_ERROR";

  private static final Logger m_log                                   = Logger.getLogger(CheckEventStatus.class.getName());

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

    // Pauses 5000 ms before the query. An interrupt ends the wait early, and execution continues
    // to the query.
    try
    {
      // Wait before reading the latest state of the event
      Thread.sleep(5000);
    }
    catch (InterruptedException e)
    {
    }

    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {

      stmt = dbConnection.prepareStatement(CHECK_EVENT_STATUS_QUERY);
      // getSequenceID is bound as the HEXTORAW argument, so it has to be a hex string or the query
      // fails into the catch block.
      stmt.setString(1, event.getSequenceID());

      rs = stmt.executeQuery();
      String nlsMsg = null;

      // Only the first row is used. When there is no row, no message or summary is written, yet
      // the status below still becomes SUCCESSFUL.
      if (rs.next())
      {
        String eventInstanceId = rs.getString("curr_evt_instance_id");
        int severity = rs.getInt("severity");
        String defMsg = rs.getString("msg");
        String nlsId = rs.getString("msg_nlsid");
        String nlsParams = rs.getString("msg_nlsparams");
        String nlsRb = rs.getString("msg_resbundle");
        // Builds the localized event text from the NLS ID, resource bundle and parameters, passing
        // the stored default message and the event's display time zone.
        nlsMsg = EventMessageUtil.getLocalizedEventMessage(NLSUtil.getClientLocale(), nlsId, nlsRb,
            nlsParams, defMsg, event.getDisplayTZ());

        // Maps the numeric severity to a SeverityCode and its label in the client locale. Both are
        // used by either scenario below.
        SeverityCode sc = SeverityCode.getSeverityCode(severity);
        String sevDescription = sc.getLocalizedLabel(NLSUtil.getClientLocale());

        // Scenario 1: current instance id differs from the event id -->
        // event has been updated
        if (!eventInstanceId.equals(event.getEventID()))
        {
          // The message carries both the current event text and the severity label, while the
          // summary names only the new severity.
          actionStatus.getErrorMessages().add(UIUtils.getUiMessage(MSG_SEVERITY_CHANGED, new String[] { nlsMsg, sevDescription }));
          actionStatus.setStatusSummary(UIUtils.getUiMessage(MSG_EVENT_SEVERITY_HAS_CHANGED_TO,
              new String[] { sevDescription }));
        }
        // Scenario 2: event id is the same, no change in the event
        else
        {
          // The event is unchanged, so fixed texts are used and the fetched message and severity
          // are not shown.
          actionStatus.getErrorMessages().add(UIUtils.getUiMessage(MSG_SEVERITY_HAS_NOT_CHANGED));
          actionStatus.setStatusSummary(UIUtils.getUiMessage(MSG_EVENT_SEVERITY_HAS_NOT_CHANGED));

        }
      }

      // Reached after either scenario and also when no row matched. The status reflects only that
      // the query ran.
      actionStatus.setStatus(ActionStatusEnum.SUCCESSFUL);
    }
    catch (Exception e)
    {
      // Any failure, such as an SQL error or a null connection or event, is logged and its text
      // appended. The summary is replaced with the failed-to-find text and the status becomes
      // ERROR.
      m_log.warning("Reevaluate error while checking the event status", e);
      actionStatus.getErrorMessages().add(
          UIUtils.getUiMessage(MSG_REEVALUATE_FAILED_ERROR, new String[] { e.getLocalizedMessage() }));
      actionStatus.setStatusSummary(UIUtils.getUiMessage(MSG_FAILED_TO_FIND_LATEST_EVENT_STATUS));
      actionStatus.setStatus(ActionStatusEnum.ERROR);
    }
    finally
    {
      // Closes the statement and result set, leaving the shared connection open for other tasks.
      JDBCUtil.close(stmt, rs);
    }

  }

  /**
   * @see ActionTask#setDatabaseConnection(Connection)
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
   * @see ActionTask#setUserName(String)
   */
  @Override
  public void setUserName(String userName)
  {
    this.userName = userName;
  }

  /**
   * @see ActionTask#getTaskDescription()
   */
  @Override
  public String getTaskDescription()
  {
    // The localized text the UI shows for this step.
    return UIUtils.getUiMessage(MSG_CHECK_FOR_LATEST_EVENT_STATUS);
  }

}

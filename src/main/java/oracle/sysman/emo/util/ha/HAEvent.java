/*
 * Callers take the one shared instance and call publishHAEvent, which looks up the target's GUID
 * on the given connection, wraps the message parameters, builds the source, message and event,
 * sets its class attributes and publishes it with a caller context made from that same connection.
 * The instance has no fields, so no state passes between calls.
 */
package oracle.sysman.emo.util.ha;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.core.common.events.CallerContext;
import oracle.sysman.emInternalSDK.core.common.events.Event;
import oracle.sysman.emInternalSDK.core.common.events.EventFactory;
import oracle.sysman.emInternalSDK.core.common.events.EventReceiver;
import oracle.sysman.emInternalSDK.core.common.events.EventSource;
import oracle.sysman.emInternalSDK.core.common.events.Message;
import oracle.sysman.emInternalSDK.core.common.events.MsgParam;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.ha.rsc.event.HAEventMsg;

/**
 * Publishes high availability events (backups, Data Guard operations) on a database target
 * into the repository's event system: the event class high_availability, the event named
 * after the component and operation, with the attributes of HAEventAttributes.
 */
public class HAEvent
{
  public static final String EVENT_CLASS = "high_availability";

  /**
   * Gives the GUID as hex text, matched on exact name and type; only the first row is used.
   */
  private static final String TARGET_GUID_SQL =
    "SELECT rawtohex(target_guid) FROM mgmt_targets WHERE target_name = ? AND target_type = ?";

  private static final HAEvent s_instance = new HAEvent();

  private HAEvent()
  {
  }

  public static HAEvent getInstance()
  {
    return s_instance;
  }

  /**
   * The messages of the events, in the client's locale.
   */
  public static ResourceBundle getHAEventResourceBundle()
  {
    return ResourceBundle.getBundle(HAEventMsg.class.getName(), NLSUtil.getClientLocale());
  }

  public void publishHAEvent(HAEventAttributes attributes, String message, String nlsid, String resBundle,
                             SeverityCode severity, List<String> msgParams, String targetName, String targetType,
                             Connection conn) throws Exception
  {
    String targetGuid = getTargetGuid(conn, targetName, targetType);
    // An unknown target fails here, before any event object is built, so nothing is published.
    if (targetGuid == null)
    {
      throw new IllegalArgumentException("No target " + targetName + " (" + targetType + ")");
    }
    List<MsgParam> params = new ArrayList<MsgParam>();
    // A null list gives an event with no parameters; otherwise each string becomes a string
    // parameter, in list order.
    if (msgParams != null)
    {
      for (String p : msgParams)
      {
        params.add(EventFactory.createStringMsgParam(p));
      }
    }
    EventSource source = EventFactory.createEventSource(targetGuid);
    Message msg = EventFactory.createEventMsg(message, nlsid, params, resBundle);
    // Uses the enum constant names rather than their getValue() text, so a component constant X
    // with an operation constant Y gives the name "X_Y".
    String eventName = attributes.getComponent().name() + "_" + attributes.getOperation().name();
    Event event = EventFactory.createEvent(EVENT_CLASS, eventName, new Date(), source, msg, severity);
    // These three attributes are set on every event, so component, operation and status must all
    // be non-null.
    event.setClassSpecificStrAttrib("component", attributes.getComponent().getValue());
    event.setClassSpecificStrAttrib("operation", attributes.getOperation().getValue());
    event.setClassSpecificStrAttrib("operation_status", attributes.getStatus().getValue());
    // Destination and job execution attributes are optional and are only set when present.
    if (attributes.getDestTargetName() != null)
    {
      event.setClassSpecificStrAttrib("dest_target_name", attributes.getDestTargetName());
    }
    if (attributes.getDestTargetType() != null)
    {
      event.setClassSpecificStrAttrib("dest_target_type", attributes.getDestTargetType().getValue());
    }
    if (attributes.getJobExecId() != null)
    {
      event.setClassSpecificStrAttrib("job_exec_id", attributes.getJobExecId());
    }
    CallerContext ctx = EventFactory.createCallerContext(conn);
    EventReceiver.publishEvent(ctx, event);
  }

  private static String getTargetGuid(Connection conn, String targetName, String targetType) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(TARGET_GUID_SQL);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      // Returns null when no target matches, which publishHAEvent turns into its exception.
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      // Runs on success and on SQLException, so the statement and result set are closed either
      // way.
      JDBCUtil.close(stmt, rs);
    }
  }
}

/*
 * Publishes one event through the repository's em_event_bus.publish_event call and returns the
 * event id that the call hands back. publishEvent binds the event's fields, its source and its
 * message in the call's positional order. The class-specific and context attributes become
 * name/value string pairs, which are packed into SMP_EMD_NVPAIR_ARRAY objects. The call runs on
 * the caller's connection, and this class neither commits nor closes that connection. A
 * SQLException becomes an OperationFailedException, and the statement is closed whatever the
 * outcome.
 */
package oracle.sysman.core.common.events.model;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.emInternalSDK.core.common.events.AttributeValue;
import oracle.sysman.emInternalSDK.core.common.events.CallerContext;
import oracle.sysman.emInternalSDK.core.common.events.Category;
import oracle.sysman.emInternalSDK.core.common.events.Event;
import oracle.sysman.emInternalSDK.core.common.events.EventContextValue;
import oracle.sysman.emInternalSDK.core.common.events.exceptions.OperationFailedException;

/**
 * Publishes events to the repository's event bus, on the caller's connection and in its
 * transaction: the event's fields go as parameters, the attributes of its class and its context as
 * name/value pairs, and the repository answers with the event's id.
 */
public final class EventReceiverImpl
{
  /**
   * The placeholders are bound by position with a running counter in publishEvent, so adding or
   * moving a parameter here needs the same change in the binding order there; the last placeholder
   * is the out parameter that carries the event id.
   */
  private static final String PUBLISH_SQL =
    "BEGIN em_event_bus.publish_event(p_event_class => ?, p_event_name => ?, p_event_key => ?, " +
    "p_reported_date => ?, p_occurred_date => ?, p_severity => ?, p_source_obj_type => ?, p_source_obj_id => ?, " +
    "p_source_obj_name => ?, p_source_obj_owner => ?, p_source_obj_sub_type => ?, p_target_guid => ?, " +
    "p_msg => ?, p_msg_nlsid => ?, p_msg_resbundle => ?, p_msg_params => ?, p_auto_close => ?, " +
    "p_reported_state => ?, p_display_tz => ?, p_categories => ?, p_class_attrs => ?, p_context_attrs => ?, " +
    "p_ignore_blackout => ?, p_event_id => ?); END;";

  private EventReceiverImpl()
  {
  }

  public static String publishEvent(CallerContext callerCtx, Event eventObj) throws OperationFailedException
  {
    // The source and message are cast to their implementation classes as well, so a
    // ClassCastException follows if the event carries other implementations.
    if (!(eventObj instanceof EventImpl))
      throw new IllegalArgumentException("Event not created using factory.");
    EventImpl evt = (EventImpl) eventObj;
    EventSourceImpl src = (EventSourceImpl) evt.getSourceInfo();
    MessageImpl msg = (MessageImpl) evt.getMsg();
    Connection conn = callerCtx.getConnection();
    CallableStatement stmt = null;
    try
    {
      stmt = conn.prepareCall(PUBLISH_SQL);
      // After the 23 inputs are bound, i is 24, the index of the out parameter.
      int i = 1;
      stmt.setString(i++, evt.getEventClass());
      stmt.setString(i++, evt.getEventName());
      stmt.setString(i++, evt.getEventKey());
      stmt.setTimestamp(i++, timestamp(evt.getReportedDate()));
      stmt.setTimestamp(i++, timestamp(evt.getOccurredDate()));
      stmt.setInt(i++, evt.getSeverityCode().getInternalValue());
      stmt.setString(i++, src.getSourceObjType());
      stmt.setString(i++, src.getObjID());
      stmt.setString(i++, src.getObjName());
      stmt.setString(i++, src.getObjOwner());
      stmt.setString(i++, src.getSourceObjSubType());
      // When the source names no related target, the target GUID is bound as SQL NULL.
      stmt.setString(i++, src.getRelatedTargetInfo() == null ? null : src.getRelatedTargetInfo().getTargetGUID());
      stmt.setString(i++, msg.getMessage());
      stmt.setString(i++, msg.getNlsId());
      stmt.setString(i++, msg.getResourceBundle());
      stmt.setString(i++, msg.getEncodedParams());
      // Booleans are passed as 1 or 0.
      stmt.setInt(i++, evt.getAutoClose() ? 1 : 0);
      stmt.setString(i++, evt.getReportedState());
      stmt.setString(i++, evt.getDisplayTZ());
      // The internal names of the categories are joined with commas, so names x and y give "x,y";
      // an event with no categories binds NULL rather than an empty string.
      StringBuilder cats = new StringBuilder();
      for (Category cat : evt.getEventCategories())
        cats.append(cats.length() == 0 ? "" : ",").append(cat.getInternalName());
      stmt.setString(i++, cats.length() == 0 ? null : cats.toString());
      stmt.setObject(i++, pairs(conn, classAttrs(evt.getClassSpecificAttribs())));
      stmt.setObject(i++, pairs(conn, contextAttrs(evt.getEventContextAttribs())));
      stmt.setInt(i++, evt.isIgnoreBlackout() ? 1 : 0);
      // i was not incremented after the last input, so it still points at the out placeholder.
      stmt.registerOutParameter(i, Types.VARCHAR);
      stmt.execute();
      String eventId = stmt.getString(i);
      // The id is recorded on the event, with null as the second argument, before it is returned
      // to the caller.
      evt.setPublished(eventId, null);
      return eventId;
    }
    catch (SQLException e)
    {
      throw new OperationFailedException(e);
    }
    finally
    {
      if (stmt != null)
      {
        // A failure to close is ignored, so it cannot replace the returned id or the exception
        // already being thrown.
        try { stmt.close(); } catch (SQLException e) { }
      }
    }
  }

  /**
   * A null date stays null, so the parameter is bound as SQL NULL.
   */
  private static Timestamp timestamp(Date date)
  {
    return date == null ? null : new Timestamp(date.getTime());
  }

  /**
   * Each attribute becomes a {name, text} pair. Numbers and RAW values use their stringValue,
   * dates become a Timestamp whose toString gives the JDBC form "yyyy-mm-dd hh:mm:ss.fffffffff",
   * and other types use their string value. A missing value stays null.
   */
  private static List<String[]> classAttrs(Map<String, AttributeValue> attrs)
  {
    List<String[]> pairs = new ArrayList<String[]>();
    for (Map.Entry<String, AttributeValue> e : attrs.entrySet())
    {
      AttributeValue v = e.getValue();
      Object value;
      switch (v.getDataType())
      {
        case NUMBER: value = v.getNumericValue() == null ? null : v.getNumericValue().stringValue(); break;
        case DATE: value = timestamp(v.getDateValue()); break;
        case RAW: value = v.getRAWValue() == null ? null : v.getRAWValue().stringValue(); break;
        default: value = v.getStringValue();
      }
      pairs.add(new String[] { e.getKey(), value == null ? null : value.toString() });
    }
    return pairs;
  }

  /**
   * NUMERIC context values are sent through the stringValue of their numeric value; all others use
   * their string value.
   */
  private static List<String[]> contextAttrs(Map<String, EventContextValue> attrs)
  {
    List<String[]> pairs = new ArrayList<String[]>();
    for (Map.Entry<String, EventContextValue> e : attrs.entrySet())
    {
      EventContextValue v = e.getValue();
      pairs.add(new String[] { e.getKey(), v.getType() == EventContextValue.ContextType.NUMERIC
                                           ? v.getNumericValue().stringValue() : v.getStringValue() });
    }
    return pairs;
  }

  /** Name/value pairs as the repository's SMP_EMD_NVPAIR_ARRAY; null when there are none. */
  private static ARRAY pairs(Connection conn, List<String[]> pairs) throws SQLException
  {
    // An empty list binds SQL NULL for its parameter, and the descriptor lookups are skipped.
    if (pairs.isEmpty())
      return null;
    StructDescriptor pairDesc = StructDescriptor.createDescriptor("SMP_EMD_NVPAIR", conn);
    Object[] structs = new Object[pairs.size()];
    for (int i = 0; i < structs.length; i++)
      structs[i] = new STRUCT(pairDesc, conn, pairs.get(i));
    return new ARRAY(ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", conn), conn, structs);
  }
}

/*
 * Maps rows of several event queries into Event beans, each query with its own column layout.
 * getEvents maps rows through getEvent, while the incident and sequence readers map inline, using
 * different columns for occurrences, target, message and incident id. Each list reader runs the
 * given statement, logs any SQLException and turns it into an EMException, and closes the
 * ResultSet in a finally block. For every row, the severity label comes from BaseHelper and the
 * target type label from TargetMetricUtil.
 */
package oracle.sysman.core.event.mobile.model;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql.NamedParameterStatement;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class EventHelper extends BaseHelper

  {

  private final Logger log = Logger.getLogger(EventHelper.class);

  public EventHelper()
    {
    }

  /**
   * Gets an event instance from a ResultSet.
   */
  public Event getEvent(ResultSet rs) throws SQLException
    {
    // On a SQL error the failure is logged and rethrown to the caller.
    Event event = new Event();
    try
      {
      // In this layout column 1 is the id, 20 the target, 21 its display name and 22 the type; no
      // GUID or incident id is read.
      event.setId(rs.getString(1));

      event.setLastUpdatedDate(getTimestamp(rs.getTimestamp(2)));

      int severity = rs.getInt(3);
      event.setSeverity(severity);
      // The label is looked up from the raw code through BaseHelper, so both the code and its text
      // travel with the event.
      event.setSeverityDisplayName(getSeverityLocalizedLabel(severity));

      event.setOpenStatus(rs.getInt(4));
      event.setReportedDate(getTimestamp(rs.getTimestamp(6)));
      event.setOccurances(rs.getInt(9));
      event.setFirstOccuranceDate(getTimestamp(rs.getTimestamp(10)));
      event.setLastOccuranceDate(getTimestamp(rs.getTimestamp(11)));
      event.setMessage(rs.getString(12));

      event.setTarget(rs.getString(20));
      event.setTargetDisplayName(rs.getString(21));

      event.setTargetType(rs.getString(22));
      // Column 22 is read again so the same type code can also be turned into a localized type
      // label.
      String targetType = rs.getString(22);
      String targetTypeDisplayName = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
      event.setTargetType(targetType);
      event.setTargetTypeDisplayName(targetTypeDisplayName);

      event.setCreatedDate(getTimestamp(rs.getTimestamp(25)));
      // getBoolean returns false for SQL NULL, so a missing blackout flag reads as false.
      event.setRecordedDuringBlackout(rs.getBoolean(26));
      }
    catch (SQLException e)
      {
      String msg = "Error getting event from result set.";
      log.severe(msg, e);
      throw e;
      }

    return event;
    }

  /**
   * Gets a list of events for an incident or problem from NamedParameterStatement
   */
  public List<Object> getEventsForIncident(NamedParameterStatement stmt,
                                           String id) throws EMException
    {

    List<Object> items = new ArrayList<Object>();
    ResultSet rs = null;
    // Only this reader localizes the message, so it takes the locale once before looping.
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();

    try
      {
      rs = stmt.executeQuery();

      while (rs.next())
        {
        Event event = new Event();

        event.setId(rs.getString(1));
        event.setLastUpdatedDate(getTimestamp(rs.getTimestamp(2)));

        int severity = rs.getInt(3);
        event.setSeverity(severity);
        event.setSeverityDisplayName(getSeverityLocalizedLabel(severity));

        event.setOpenStatus(rs.getInt(4));
        event.setReportedDate(getTimestamp(rs.getTimestamp(6)));
        // This query places the occurrence count and dates at columns 13-15, four later than in
        // the getEvent layout.
        event.setOccurances(rs.getInt(13));
        event.setFirstOccuranceDate(getTimestamp(rs.getTimestamp(14)));
        event.setLastOccuranceDate(getTimestamp(rs.getTimestamp(15)));

        // The message is built from columns 10, 12, 11 and 9, in that argument order, instead of
        // being read from column 12 as text.
        String message = EventMessageUtil.getLocalizedEventMessage(locale, rs.getString(10), rs.getString(12),
                                                                   rs.getString(11), rs.getString(9));
        event.setMessage(message);
        event.setTargetGuid(rs.getString(20));
        // Column 21 feeds both the target and its display name here, while column 20 holds the
        // target GUID.
        event.setTarget(rs.getString(21));
        event.setTargetDisplayName(rs.getString(21));

        String targetType = rs.getString(22);
        String targetTypeDisplayName = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
        event.setTargetType(targetType);
        event.setTargetTypeDisplayName(targetTypeDisplayName);
        // The created date and blackout flag sit at columns 30 and 29, the reverse of their order
        // in the other layouts.
        event.setCreatedDate(getTimestamp(rs.getTimestamp(30)));
        event.setRecordedDuringBlackout(rs.getBoolean(29));
        // Every event from this query gets the same incident id, the one passed by the caller, not
        // a column value.
        event.setIncidentId(id);

        items.add(event);
        }
      }
    catch (SQLException e)
      {
      log.severe("Failed to get events.", e);
      // Any SQL failure drops the rows read so far; the caller gets only the wrapped exception.
      throw new EMException("Failed to get events for incident.", e);
      }
    finally
      {
      JDBCUtil.close(rs);
      }

    return items;
    }

  /**
   * Gets the list of events in the sequence of an event from NamedParameterStatement
   */
  public List<Object> getEventSequenceForEvent(NamedParameterStatement stmt) throws EMException
    {

    List<Object> items = new ArrayList<Object>();
    ResultSet rs = null;

    try
      {
      rs = stmt.executeQuery();

      while (rs.next())
        {
        Event event = new Event();

        event.setId(rs.getString(1));
        event.setLastUpdatedDate(getTimestamp(rs.getTimestamp(2)));

        int severity = rs.getInt(3);
        event.setSeverity(severity);
        event.setSeverityDisplayName(getSeverityLocalizedLabel(severity));

        event.setOpenStatus(rs.getInt(4));
        event.setReportedDate(getTimestamp(rs.getTimestamp(6)));
        // Apart from columns 20, 21 and 23, this layout matches getEvent: occurrences at 9-11 and
        // the message as plain text at 12.
        event.setOccurances(rs.getInt(9));
        event.setFirstOccuranceDate(getTimestamp(rs.getTimestamp(10)));
        event.setLastOccuranceDate(getTimestamp(rs.getTimestamp(11)));
        event.setMessage(rs.getString(12));
        event.setTargetGuid(rs.getString(20));
        event.setTarget(rs.getString(21));
        event.setTargetDisplayName(rs.getString(21));

        String targetType = rs.getString(22);
        String targetTypeDisplayName = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
        event.setTargetType(targetType);
        event.setTargetTypeDisplayName(targetTypeDisplayName);
        // Unlike in the incident reader, the incident id comes from column 23 of each row.
        event.setIncidentId(rs.getString(23));
        event.setCreatedDate(getTimestamp(rs.getTimestamp(25)));
        event.setRecordedDuringBlackout(rs.getBoolean(26));

        items.add(event);
        }
      }
    catch (SQLException e)
      {
      log.severe("Failed to get events.", e);
      throw new EMException("Failed to get events for incident.", e);
      }
    finally
      {
      JDBCUtil.close(rs);
      }

    return items;
    }

  /**
   * Gets a list of events from NamedParameterStatement
   */
  public List<Object> getEvents(NamedParameterStatement stmt) throws EMException
    {
    // No locale is needed here because getEvent reads the message text as stored.
    List<Object> items = new ArrayList<Object>();
    ResultSet rs = null;

    try
      {
      rs = stmt.executeQuery();

      while (rs.next())
        {
        // Rows are mapped through getEvent, so they need its column layout; a row that fails to
        // map ends the read with an exception.
        Event obj = this.getEvent(rs);
        items.add(obj);
        }
      }
    catch (SQLException e)
      {
      log.severe("Failed to get events.", e);
      throw new EMException("Failed to get events.", e);
      }
    finally
      {
      // Closing in finally releases the cursor whether mapping finished or getEvent's rethrown
      // error was wrapped above.
      JDBCUtil.close(rs);
      }

    return items;
    }
  }

package oracle.sysman.core.common.events.model.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import oracle.sysman.core.common.events.metadata.EventAttribute;
import oracle.sysman.core.common.events.metadata.EventCategory;
import oracle.sysman.core.common.events.metadata.EventClass;
import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.emInternalSDK.core.common.events.exceptions.EventSystemBaseException;
import oracle.sysman.emInternalSDK.core.common.events.exceptions.ExceptionMessage;
import oracle.sysman.emInternalSDK.core.common.events.exceptions.LocalizedIllegalArgumentException;
import oracle.sysman.emInternalSDK.core.common.events.metadata.AttributeDataType;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Checks of the values that make an event, against the limits of the repository's event columns,
 * and the messages of their failures.
 */
public final class EventUtility
{
  /** The bundle of the event model's labels and messages. */
  public static final String EVT_MODEL_RES_BUNDLE_CLASS = EventMessageUtil.EVT_MODEL_RES_BUNDLE_CLASS;

  /** The name of the events of problems that a user reports to the diagnostic repository. */
  public static final String ADRUserReportedProblem = "ADR_USER_REPORTED_PROBLEM";

  /** The longest text a system attribute of an event holds. */
  public static final int SYS_ATTR_MAX_LENGTH = 256;

  /** A GUID as hex text: 16 bytes. */
  public static final int RAW_SYS_ATTR_MAX_LENGTH = 32;

  /** The longest text an event context value holds. */
  public static final int EVENT_CONTEXT_VALUE_MAX_LENGTH = 4000;

  /** The database's error codes of a row that another session holds: resource busy, deadlock. */
  public static final int RESOURCE_BUSY = 54;
  public static final int DEADLOCK_DETECTED = 60;

  /** Error codes of the event model's failures: other failures, and a privilege that the user lacks. */
  public static final int EVENT_MISC_ERR = EventSystemBaseException.EVENT_MISC_ERR_CODE;
  public static final int EVENT_INSUFFICIENT_PRIV_ERR = -200003;
  /** The error code of an update of an object that changed since it was read. */
  public static final int EVENT_STALE_DATA_ERR = EventSystemBaseException.EVENT_STALE_ERR_CODE;

  /** Marks an incident's ticket id that holds the number of a service request, not a help desk ticket. */
  public static final String SR_TICKET_PREFIX = "SR:";

  /** The incident id of an event whose incident is being created and has no id of its own yet. */
  public static final String INCIDENT_ID_PLACEHOLDER = "00000000000000000000000000000000";

  private EventUtility()
  {
  }

  public static ExceptionMessage getExceptionMessage(String msg, String nlsId, Object[] args)
  {
    return new ExceptionMessage(msg, EVT_MODEL_RES_BUNDLE_CLASS, nlsId, args);
  }

  /** The message in the locale (the JVM's default for null): the bundle's text, else its fallback text. */
  public static String getLocalizedMessage(ExceptionMessage msg, Locale locale)
  {
    return msg.getLocalizedMessage(locale);
  }

  /**
   * The message of a failure of the repository: the text that its event package gave with an
   * error of its own (ORA-20000 to ORA-20999), else the default message.
   */
  public static ExceptionMessage getEventModelExceptionMessage(SQLException se, ExceptionMessage defaultMsg)
  {
    int code = Math.abs(se.getErrorCode());
    if (code < 20000 || code > 20999 || se.getMessage() == null)
      return defaultMsg;
    String text = se.getMessage().replaceFirst("^ORA-\\d+: ", "");
    int eol = text.indexOf('\n');
    return new ExceptionMessage(eol < 0 ? text : text.substring(0, eol));
  }

  private static LocalizedIllegalArgumentException illegal(String msg, String nlsId, Object arg)
  {
    return new LocalizedIllegalArgumentException(getExceptionMessage(msg, nlsId, new Object[] { arg }), null);
  }

  public static void checkSysAttrNull(String attrName, Object value)
  {
    if (value == null)
      throw illegal(attrName + " cannot be null.", "SYS_ATTR_NULL_ERROR", attrName);
  }

  public static void checkSysAttrEmpty(String attrName, String value)
  {
    if (value == null || value.trim().length() == 0)
      throw illegal(attrName + " cannot be empty.", "SYS_ATTR_EMPTY_ERROR", attrName);
  }

  public static void checkSysAttrLength(String attrName, String value)
  {
    if (value != null && value.length() > SYS_ATTR_MAX_LENGTH)
      throw illegal(attrName + " is longer than " + SYS_ATTR_MAX_LENGTH + " characters.", "SYS_ATTR_LENGTH_ERROR",
                    attrName);
  }

  public static void checkSysAttrEmptyAndLength(String attrName, String value)
  {
    checkSysAttrEmpty(attrName, value);
    checkSysAttrLength(attrName, value);
  }

  /** A GUID attribute: at most 32 hex digits. */
  public static void checkRawSysAttrLength(String attrName, String value)
  {
    if (value != null && (value.length() > RAW_SYS_ATTR_MAX_LENGTH || !value.matches("[0-9A-Fa-f]*")))
      throw illegal(attrName + " is not a GUID of at most " + RAW_SYS_ATTR_MAX_LENGTH + " hex digits.",
                    "RAW_SYS_ATTR_ERROR", attrName);
  }

  public static void checkNull(Object value, LocalizedLabel label)
  {
    if (value == null)
      throw illegal(label.getLocalizedLabel(null) + " cannot be null.", "OBJ_NULL_ERROR", label);
  }

  public static void checkEmpty(String value, LocalizedLabel label)
  {
    if (value == null || value.length() == 0)
      throw illegal(label.getLocalizedLabel(null) + " cannot be empty.", "OBJ_EMPTY_ERROR", label);
  }

  public static void checkLength(String value, LocalizedLabel label, int maxLength)
  {
    if (value != null && value.length() > maxLength)
      throw illegal(label.getLocalizedLabel(null) + " is longer than " + maxLength + " characters.",
                    "OBJ_LENGTH_ERROR", label);
  }

  public static int getEventContextValueMaxLength()
  {
    return EVENT_CONTEXT_VALUE_MAX_LENGTH;
  }

  /** The definition of a registered event class; null when none has this name. */
  public static EventClass getEventClassDef(String eventClass)
  {
    return EventMetadataManager.getInstance().getEventClass(eventClass);
  }

  /** The categories whose bits the set holds, in the order of their bits. */
  public static List<EventCategory> getCategories(long catBitSet)
  {
    List<EventCategory> cats = new ArrayList<EventCategory>();
    for (EventCategory cat : EventMetadataManager.getInstance().getCategories())
      if ((cat.getBitmap() & catBitSet) != 0)
        cats.add(cat);
    return cats;
  }

  /**
   * The labels of the categories whose bits the set holds, in the locale, joined by ", ", in the
   * order of their bits; the repository registers each category with its bit.
   */
  public static String getCategoryLabel(int catBitSet, java.util.Locale locale)
  {
    StringBuilder labels = new StringBuilder();
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      conn = ConnectionService.getInstance().getPrivateConnection();
      stmt = conn.prepareStatement("select label, label_nlsid, resource_bundle from em_event_categories " +
                                   "where bitand(category_bit, ?) > 0 order by category_bit");
      stmt.setInt(1, catBitSet);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        if (labels.length() > 0)
          labels.append(", ");
        labels.append(new LocalizedLabel(rs.getString(1), rs.getString(2), rs.getString(3)).getLocalizedLabel(locale));
      }
    }
    catch (SQLException e)
    {
      throw new IllegalStateException("The event categories cannot be read from the repository", e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
      JDBCUtil.close(conn);
    }
    return labels.toString();
  }

  /**
   * The attributes of an event class that corrective actions can be given, in the order the
   * repository registered them.
   */
  public static List<EventAttribute> getCAAttrsForEventType(String eventClass) throws SQLException
  {
    return getAttributes("where event_class = ?", eventClass);
  }

  /** The attributes that every event has: those the repository registers with no event class. */
  public static List<EventAttribute> getSystemAttributes() throws SQLException
  {
    return getAttributes("where event_class is null", null);
  }

  private static List<EventAttribute> getAttributes(String where, String eventClass) throws SQLException
  {
    List<EventAttribute> attrs = new ArrayList<EventAttribute>();
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      conn = ConnectionService.getInstance().getPrivateConnection();
      stmt = conn.prepareStatement("select name, attr_id, data_type, data_length, applies_to_event, applies_to_incident, " +
                                   "applies_to_problem, used_in_rule, label, label_nlsid, resource_bundle " +
                                   "from em_event_class_attrs " + where + " order by attr_id");
      if (eventClass != null)
        stmt.setString(1, eventClass);
      rs = stmt.executeQuery();
      while (rs.next())
        attrs.add(new EventAttribute(rs.getString(1), eventClass, rs.getLong(2), AttributeDataType.getDataType(rs.getString(3)),
                                     rs.getInt(4), rs.getInt(5) == 1, rs.getInt(6) == 1, rs.getInt(7) == 1, rs.getInt(8) == 1,
                                     new LocalizedLabel(rs.getString(9) == null ? rs.getString(1) : rs.getString(9),
                                                        rs.getString(10), rs.getString(11))));
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
      JDBCUtil.close(conn);
    }
    return attrs;
  }

  /** A time that the repository keeps in UTC, as a date of this server's time zone; null stays null. */
  public static Date getJavaDate(Date utcDateFromRepository)
  {
    return NLSUtil.getConvertedTimestamp(utcDateFromRepository, "GMT", TimeZone.getDefault().getID());
  }

  /** A date as the UTC text that messages carry it in, yyyyMMddHHmmss; null stays null. */
  public static String getUtcStringFromJavaDate(Date date)
  {
    if (date == null)
      return null;
    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
    formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
    return formatter.format(date);
  }

  /** A date of this server's time zone, as the UTC time that the repository keeps; null stays null. */
  public static Date getUtcDateForRepository(Date date)
  {
    return NLSUtil.getConvertedTimestamp(date, TimeZone.getDefault().getID(), "GMT");
  }
}

/*
 * Turns rows of annotation queries into Annotation objects for issues or events. getAnnotations
 * picks the reader by type; each list reader runs the statement, maps every row through its
 * single-row mapper, and closes the ResultSet in every case. Both row mappers read the same
 * columns and localize the message the same way. They differ only in the column that holds the
 * sort order: 11 for issues, 12 for events.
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

public class AnnotationHelper extends BaseHelper

  {

  private final Logger log = Logger.getLogger(AnnotationHelper.class);

  public AnnotationHelper()
    {
    }

  /**
   * Gets a list of event annotations (type 3) or issue annotations from NamedParameterStatement
   */
  public List<Object> getAnnotations(NamedParameterStatement stmt,
                                     int type) throws EMException
    {
    // Only the value 3 selects event annotations; every other type, including 0 or negative
    // values, goes to the issue reader.
    if (type == 3)
      {
      return this.getEventAnnotations(stmt);
      }
    else
      {
      return this.getIssueAnnotations(stmt);
      }
    }

  /**
   * Gets a list of issue annotations from NamedParameterStatement
   */
  public List<Object> getIssueAnnotations(NamedParameterStatement stmt) throws EMException
    {
    List<Object> items = new ArrayList<Object>();
    ResultSet rs = null;
    // The locale is read once from the current execution context and reused for every row's
    // message.
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();

    try
      {
      rs = stmt.executeQuery();

      // An empty result gives an empty list, never null.
      while (rs.next())
        {
        Annotation obj = this.getIssueAnnotation(rs, locale);
        items.add(obj);
        }
      }
    catch (SQLException e)
      {
      log.severe("Failed to get annotations for issue.", e);
      // A query or cursor failure ends the whole read: the partial list is dropped and the cause
      // is wrapped in EMException.
      throw new EMException("Failed to get for issue.", e);
      }
    finally
      {
      // Runs on success and failure alike, so the cursor is released even when the wrapped
      // exception is thrown.
      JDBCUtil.close(rs);
      }

    return items;
    }

  /**
   * Gets an issue annotation from the current row of a ResultSet.
   */
  public Annotation getIssueAnnotation(ResultSet rs, Locale locale)
    {
    Annotation obj = new Annotation();
    // A SQLException here is only logged, not rethrown, so the caller still gets an Annotation
    // holding whatever fields were set before the failing column.
    try
      {
      obj.setId(rs.getString(2));
      // getTimestamp formats column 1 in the JVM's default time zone, without fractions or offset;
      // a null column gives a null date.
      obj.setCreatedDate(getTimestamp(rs.getTimestamp(1)));
      obj.setType(rs.getInt(7));
      obj.setUser(rs.getString(8));
      obj.setOrder(rs.getInt(11));

      // The message arguments are columns 4, 6, 5 and 3, in that order; the event mapper uses the
      // same order.
      String message = EventMessageUtil.getLocalizedEventMessage(locale, rs.getString(4),
                                                                 rs.getString(6), rs.getString(5), rs.getString(3));
      obj.setMessage(message);
      }
    catch (SQLException e)
      {
      String msg = "Error getting annotation from result set.";
      log.severe(msg, e);
      }

    return obj;
    }

  /**
   * Gets a list of event annotations from NamedParameterStatement
   */
  public List<Object> getEventAnnotations(NamedParameterStatement stmt) throws EMException
    {
    List<Object> items = new ArrayList<Object>();
    ResultSet rs = null;
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();

    try
      {
      rs = stmt.executeQuery();

      while (rs.next())
        {
        Annotation obj = this.getEventAnnotation(rs, locale);
        items.add(obj);
        }
      }
    catch (SQLException e)
      {
      log.severe("Failed to get annotations for issue.", e);
      throw new EMException("Failed to get for issue.", e);
      }
    finally
      {
      JDBCUtil.close(rs);
      }

    return items;
    }

  /**
   * Gets an event annotation from the current row of a ResultSet.
   */
  public Annotation getEventAnnotation(ResultSet rs, Locale locale)
    {
    Annotation obj = new Annotation();
    try
      {
      obj.setId(rs.getString(2));
      obj.setCreatedDate(getTimestamp(rs.getTimestamp(1)));
      obj.setType(rs.getInt(7));
      obj.setUser(rs.getString(8));
      // Sort order comes from column 12 here, where the issue mapper reads column 11, so the event
      // query must put it there.
      obj.setOrder(rs.getInt(12));

      String message = EventMessageUtil.getLocalizedEventMessage(locale, rs.getString(4),
                                                                 rs.getString(6), rs.getString(5), rs.getString(3));
      obj.setMessage(message);
      }
    catch (SQLException e)
      {
      String msg = "Error getting annotation from result set.";
      log.severe(msg, e);
      }

    return obj;
    }
  }

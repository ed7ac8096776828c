package oracle.sysman.core.event.mobile.model;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Base class for the mobile helpers, holding label lookups and timestamp formatting.
 */
public class BaseHelper

  {
  private static final Logger log           = Logger.getLogger(BaseHelper.class);
  public static final int     SHOW_EVENTS   = 1;

  public static final int     SHOW_INCIDENTS         = 2;
  public static final int     SHOW_PROBLEMS          = 4;
  /**
   * These values combine as bit flags, so 6 is 2 | 4 and 7 is 1 | 2 | 4.
   */
  public static final int     SHOW_INC_OR_PROBLEMS   = 6;  // SHOW_INCIDENTS + SHOW_PROBLEMS
  public static final int     SHOW_ALL_INC_PROB_EVT  = 7;  // SHOW_INCIDENTS + SHOW_PROBLEMS + SHOW_EVENTS
  public static final int     SHOW_INC_EVT           = 3;  // SHOW_INCIDENTS + SHOW_EVENTS

  /**
   * Gets a localized label for a severity
   */
  public String getSeverityLocalizedLabel(int value)
    {
    return MetadataUtil.getSeverityLabel(value);
    }

  /**
   * Gets a localized label for a category
   */
  public String getCategoryLocalizedLabel(int value)
    {
    return MetadataUtil.getLabelForCategories(value);
    }

  /**
   * Gets a localized label for a priority
   */
  public String getPriorityLocalizedLabel(int value)
    {
    return MetadataUtil.getPriorityLabel(value);
    }

  /**
   * Gets a localized label for resolution state
   */
  public String getResolutionStateLabel(int issueType,
                                        String resolution)
    {

    String resolutionDisplayName = resolution;

    // bit 4 marks a problem
    int type = issueType & 4;

    // Any issue type with the 4 bit set, such as 4, 6 or 7, uses the problem labels; 2 or 3 use
    // the incident labels.
    if (type >= 1)
      {
      resolutionDisplayName = this.getProblemResolutionStateLabel(resolution);
      }
    else
      {
      resolutionDisplayName = this.getIncidentResolutionStateLabel(resolution);
      }

    return resolutionDisplayName;

    }

  /**
   * Gets a localized label for an incident resolution state
   */
  public String getIncidentResolutionStateLabel(String value)
    {
    return MetadataUtil.getIncidentResolutionStateLabel(value);
    }

  public String getProblemResolutionStateLabel(String value)
    {
    return MetadataUtil.getProblemResolutionStateLabel(value);
    }

  /**
   * Gets a localized label for an escalation
   */
  public String getEscalationLabel(int value)
    {
    return MetadataUtil.getEscalationLabel(value);
    }

  /**
   * Formats in the JVM default time zone with no offset, so the result depends on where the server
   * runs. It returns null for a null timestamp.
   */
  public String getTimestamp(Timestamp timeStamp)
    {

    String value = null;
    if (timeStamp != null)
      {
      // A new formatter is built per call because SimpleDateFormat is not thread-safe.
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
      value = sdf.format(timeStamp);
      }

    return value;
    }

  public String getUTCTimestamp(Timestamp timeStamp)
    {

    String value = null;
    if (timeStamp != null)
      {
      // Milliseconds and an offset are included, and in UTC the offset is written as Z, for
      // example 2020-01-02T03:04:05.678Z.
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
      sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
      value = sdf.format(timeStamp);
      }

    return value;
    }
  }

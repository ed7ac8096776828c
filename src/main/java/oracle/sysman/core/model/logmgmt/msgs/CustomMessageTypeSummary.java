/*
 * Pairs a MessageTypeSummary, which holds per-severity message counts and the group-by column
 * values of one summary row, with a MessageTypeSummaryTrends whose flags mark which severities
 * received new messages. Package callers merge later results into a row in place with
 * addMessageTypeSummary and setNewSummaryMarker, take counts back out with
 * subtractMessageTypeSummary, and test newCountExists to see whether any flag is set. The static
 * rowIndexOf finds the row for a set of column values. getGroupByMessageTypeColumnsResult turns a
 * row's column values into localized label and value pairs, and setLocale must be called before
 * it.
 */
package oracle.sysman.core.model.logmgmt.msgs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.core.view.logmgmt.rsc.LogMgmtViewMsg;
import oracle.sysman.emSDK.logmgmt.MessageTypeSummary;
import oracle.sysman.emSDK.logmgmt.SearchTag;

public class CustomMessageTypeSummary
{
  /**
   * Both wrapped objects come from the constructor and are used by reference, so the merge and
   * subtract methods change the caller's MessageTypeSummary itself; those methods and
   * newCountExists dereference them without null checks.
   */
  private MessageTypeSummary       m_messageTypeSummary       = null;
  private MessageTypeSummaryTrends m_messageTypeSummaryTrends = null;

  /**
   * Stays null until setLocale is called; ResourceBundle.getBundle throws NullPointerException for
   * a null locale, so getGroupByMessageTypeColumnsResult needs it set whenever a summary is
   * present.
   */
  private Locale                   m_locale                   = null;

  public CustomMessageTypeSummary(MessageTypeSummary messageTypeSummary, MessageTypeSummaryTrends messageTypeSummaryTrends)
  {
    setMessageTypeSummary(messageTypeSummary);
    setMessageTypeSummaryTrends(messageTypeSummaryTrends);
  }

  public void setLocale(Locale locale)
  {
    m_locale = locale;
  }

  private void setMessageTypeSummary(MessageTypeSummary messageTypeSummary)
  {
    m_messageTypeSummary = messageTypeSummary;
  }

  public MessageTypeSummary getMessageTypeSummary()
  {
    return m_messageTypeSummary;
  }

  private void setMessageTypeSummaryTrends(MessageTypeSummaryTrends messageTypeSummaryTrends)
  {
    m_messageTypeSummaryTrends = messageTypeSummaryTrends;
  }

  public MessageTypeSummaryTrends getMessageTypeSummaryTrends()
  {
    return m_messageTypeSummaryTrends;
  }

  /**
   * Adds each of the six counts of the new result onto the wrapped summary, e.g. 3 stored errors
   * plus 2 new gives 5; trend flags are left to setNewSummaryMarker.
   */
  void addMessageTypeSummary(MessageTypeSummary mtsResultNew)
  {
    m_messageTypeSummary.setIncidentErrorMessageCount(m_messageTypeSummary.getIncidentErrorMessageCount()
        + mtsResultNew.getIncidentErrorMessageCount());
    m_messageTypeSummary.setErrorMessageCount(m_messageTypeSummary.getErrorMessageCount() + mtsResultNew.getErrorMessageCount());
    m_messageTypeSummary.setWarningMessageCount(m_messageTypeSummary.getWarningMessageCount()
        + mtsResultNew.getWarningMessageCount());
    m_messageTypeSummary.setNotificationMessageCount(m_messageTypeSummary.getNotificationMessageCount()
        + mtsResultNew.getNotificationMessageCount());
    m_messageTypeSummary.setTraceMessageCount(m_messageTypeSummary.getTraceMessageCount() + mtsResultNew.getTraceMessageCount());
    m_messageTypeSummary.setUnknownMessageCount(m_messageTypeSummary.getUnknownMessageCount()
        + mtsResultNew.getUnknownMessageCount());
  }

  /**
   * Only raises flags: a category whose new count is positive is marked changed, while a zero
   * count leaves an earlier true flag as it is, so flags stay set across repeated merges.
   */
  void setNewSummaryMarker(MessageTypeSummary mtsResultNew)
  {
    if (mtsResultNew.getIncidentErrorMessageCount() > 0)
    {
      m_messageTypeSummaryTrends.setIncidentErrorCountChanged(true);
    }
    if (mtsResultNew.getErrorMessageCount() > 0)
    {
      m_messageTypeSummaryTrends.setErrorCountChanged(true);
    }
    if (mtsResultNew.getWarningMessageCount() > 0)
    {
      m_messageTypeSummaryTrends.setWarningCountChanged(true);
    }
    if (mtsResultNew.getNotificationMessageCount() > 0)
    {
      m_messageTypeSummaryTrends.setNotificationCountChanged(true);
    }
    if (mtsResultNew.getTraceMessageCount() > 0)
    {
      m_messageTypeSummaryTrends.setTraceCountChanged(true);
    }
    if (mtsResultNew.getUnknownMessageCount() > 0)
    {
      m_messageTypeSummaryTrends.setUnknownCountChanged(true);
    }
  }

  boolean newCountExists()
  {
    return (m_messageTypeSummaryTrends.isIncidentErrorCountChanged() || m_messageTypeSummaryTrends.isErrorCountChanged()
        || m_messageTypeSummaryTrends.isWarningCountChanged() || m_messageTypeSummaryTrends.isNotificationCountChanged()
        || m_messageTypeSummaryTrends.isTraceCountChanged() || m_messageTypeSummaryTrends.isUnknownCountChanged());
  }

  /**
   * Inverse of addMessageTypeSummary, removing the given counts category by category and leaving
   * the trend flags untouched.
   */
  void subtractMessageTypeSummary(MessageTypeSummary messageTypeSummary)
  {
    m_messageTypeSummary.setIncidentErrorMessageCount(m_messageTypeSummary.getIncidentErrorMessageCount()
        - messageTypeSummary.getIncidentErrorMessageCount());
    m_messageTypeSummary.setErrorMessageCount(m_messageTypeSummary.getErrorMessageCount()
        - messageTypeSummary.getErrorMessageCount());
    m_messageTypeSummary.setWarningMessageCount(m_messageTypeSummary.getWarningMessageCount()
        - messageTypeSummary.getWarningMessageCount());
    m_messageTypeSummary.setNotificationMessageCount(m_messageTypeSummary.getNotificationMessageCount()
        - messageTypeSummary.getNotificationMessageCount());
    m_messageTypeSummary.setTraceMessageCount(m_messageTypeSummary.getTraceMessageCount()
        - messageTypeSummary.getTraceMessageCount());
    m_messageTypeSummary.setUnknownMessageCount(m_messageTypeSummary.getUnknownMessageCount()
        - messageTypeSummary.getUnknownMessageCount());
  }

  public String toString()
  {
    // Falls back to Object's identity text when either part is missing, since the detailed text
    // reads both.
    if (m_messageTypeSummary == null || m_messageTypeSummaryTrends == null)
    {
      return super.toString();
    }
    return "incident errors = " + m_messageTypeSummary.getIncidentErrorMessageCount() + " ("
        + (m_messageTypeSummaryTrends.isIncidentErrorCountChanged() ? "changed" : "unchanged") + "), " + "errors = "
        + m_messageTypeSummary.getErrorMessageCount() + " (" + (m_messageTypeSummaryTrends.isErrorCountChanged() ? "changed" : "unchanged") + "), "
        + "warnings = " + m_messageTypeSummary.getWarningMessageCount() + " ("
        + (m_messageTypeSummaryTrends.isWarningCountChanged() ? "changed" : "unchanged") + "), " + "notifications = "
        + m_messageTypeSummary.getNotificationMessageCount() + " ("
        + (m_messageTypeSummaryTrends.isNotificationCountChanged() ? "changed" : "unchanged") + "), " + "traces = "
        + m_messageTypeSummary.getTraceMessageCount() + " (" + (m_messageTypeSummaryTrends.isTraceCountChanged() ? "changed" : "unchanged") + "), "
        + "unknowns = " + m_messageTypeSummary.getUnknownMessageCount() + " ("
        + (m_messageTypeSummaryTrends.isUnknownCountChanged() ? "changed" : "unchanged") + ")";
  }

  public long getIncidentErrorMessageCount()
  {
    // Each count getter reports 0 rather than failing when no summary is wrapped.
    return (m_messageTypeSummary != null ? m_messageTypeSummary.getIncidentErrorMessageCount() : 0);
  }

  public long getErrorMessageCount()
  {
    return (m_messageTypeSummary != null ? m_messageTypeSummary.getErrorMessageCount() : 0);
  }

  public long getWarningMessageCount()
  {
    return (m_messageTypeSummary != null ? m_messageTypeSummary.getWarningMessageCount() : 0);
  }

  public long getNotificationMessageCount()
  {
    return (m_messageTypeSummary != null ? m_messageTypeSummary.getNotificationMessageCount() : 0);
  }

  public long getTraceMessageCount()
  {
    return (m_messageTypeSummary != null ? m_messageTypeSummary.getTraceMessageCount() : 0);
  }

  public long getUnknownMessageCount()
  {
    return (m_messageTypeSummary != null ? m_messageTypeSummary.getUnknownMessageCount() : 0);
  }

  public static int rowIndexOf(List<CustomMessageTypeSummary> tmtsRows, Map<SearchTag, String> groupByColumnValues)
  {
    // Linear search that returns the index of the first row whose column values map equals the
    // given one, or -1 for a null or empty list or no match; the given map must be non-null once
    // the list has rows, since equals is called on it.
    if (tmtsRows == null || tmtsRows.size() == 0)
    {
      return -1;
    }
    for (int i = 0; i < tmtsRows.size(); i++)
    {
      CustomMessageTypeSummary nextSummary = tmtsRows.get(i);
      if (groupByColumnValues.equals(nextSummary.getMessageTypeSummary().getSummaryColumnValues()))
      {
        return i;
      }
    }
    return -1;
  }

  public ArrayList<HashMap<String, String>> getGroupByMessageTypeColumnsResult()
  {
    ArrayList<HashMap<String, String>> groupByMessageTypeColumnsResult = new ArrayList<HashMap<String, String>>();
    // With no summary an empty list is returned before the locale is needed.
    if (m_messageTypeSummary == null)
    {
      return groupByMessageTypeColumnsResult;
    }
    ResourceBundle logmgmtViewMsg = ResourceBundle.getBundle(LogMgmtViewMsg.class.getName(), m_locale);
    Map<SearchTag, String> groupByColValues = m_messageTypeSummary.getSummaryColumnValues();
    Iterator<SearchTag> it = groupByColValues.keySet().iterator();
    while (it.hasNext())
    {
      HashMap<String, String> groupByMessageTypeColumn = new HashMap<String, String>();
      SearchTag groupByColumn = it.next();
      // The label is looked up under the tag's enum constant name, so each SearchTag used as a
      // group-by column needs a matching bundle key or getString throws MissingResourceException.
      groupByMessageTypeColumn.put("label", logmgmtViewMsg.getString(groupByColumn.name()));
      // The text "null" stored as a column value is turned into a real null, so a row grouped on a
      // missing value shows no value rather than that word.
      groupByMessageTypeColumn.put("value", (("null".equals(groupByColValues.get(groupByColumn)) ? null : groupByColValues.get(groupByColumn))));
      groupByMessageTypeColumnsResult.add(groupByMessageTypeColumn);
    }
    return groupByMessageTypeColumnsResult;
  }

}

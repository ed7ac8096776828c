package oracle.sysman.core.model.logmgmt.msgs;

import java.util.List;

import oracle.sysman.core.model.logmgmt.common.LogTargetInstance;
import oracle.sysman.emSDK.logmgmt.MessageTypeSummary;
import oracle.sysman.emSDK.logmgmt.TargetInstance;

////////////////////////////////////////////////////////////////////////////////
//
//  TargetMessageTypeSummary: an SDK MessageTypeSummary plus stuff for UI display
//
////////////////////////////////////////////////////////////////////////////////
public class TargetMessageTypeSummary
{

  /**
   * Set from the summary's own target instance in setMessageTypeSummary; otherwise the constructor
   * argument of the same type is stored.
   */
  private LogTargetInstance       m_logTargetInstance             = null;                 // log information attached to target instance
  private MessageTypeSummary      m_messageTypeSummary;                                   // the SDK message type summary object
  private MessageTypeSummaryTrends m_messageTypeSummaryTrends;                            // the local message type summary trend icon tracking

  /**
   * Create target message type summary
   * @param logTargetInstance log target instance attached to target instance
   * @param messageTypeSummary the SDK message type summary object
   * @param messageTypeSummaryTrends the local message type summary trend icon tracking
   */
  public TargetMessageTypeSummary(LogTargetInstance logTargetInstance, MessageTypeSummary messageTypeSummary, MessageTypeSummaryTrends messageTypeSummaryTrends)
  {
    // The summary is set first because it also fills in the log target instance.
    setMessageTypeSummary(messageTypeSummary);
    if (m_logTargetInstance == null)
      m_logTargetInstance = logTargetInstance;
    setMessageTypeSummaryTrends(messageTypeSummaryTrends);
  }

  /**
   * Get log instance
   * @return log instance
   */
  public LogTargetInstance getLogTargetInstance()
  {
    return m_logTargetInstance;
  }

  /**
   * Set message type summary, taking the log target instance from its target instance
   * @param messageTypeSummary message type summary
   */
  private void setMessageTypeSummary(MessageTypeSummary messageTypeSummary)
  {
    m_messageTypeSummary = messageTypeSummary;

    {
      // Calls into the summary without a null check, so a null summary makes the constructor throw
      // NullPointerException.
      TargetInstance targetInstance = messageTypeSummary.getTargetInstance();

      // A target instance that is not a LogTargetInstance leaves the field unset here.
      if(targetInstance != null && targetInstance instanceof LogTargetInstance)
        m_logTargetInstance = (LogTargetInstance) targetInstance;

    }
  }

  /**
   * Get message type summary
   * @return message type summary
   */
  public MessageTypeSummary getMessageTypeSummary()
  {
    return m_messageTypeSummary;
  }

  /**
   * Set message type summary trends
   * @param messageTypeSummaryTrends message type summary trends
   */
  private void setMessageTypeSummaryTrends(MessageTypeSummaryTrends messageTypeSummaryTrends)
  {
    m_messageTypeSummaryTrends = messageTypeSummaryTrends;
  }

  /**
   * Get message type summary trends
   * @return message type summary trends
   */
  public MessageTypeSummaryTrends getMessageTypeSummaryTrends()
  {
    return m_messageTypeSummaryTrends;
  }

  /**
   * Add the results from source summary to the existing object
   * @param mtsResultNew the new results to add to the existing message type summary
   */
  void addMessageTypeSummary(MessageTypeSummary mtsResultNew)
  {
    // Each of the six counts is summed field by field into the held summary, which is changed in
    // place.
    m_messageTypeSummary.setIncidentErrorMessageCount(m_messageTypeSummary.getIncidentErrorMessageCount() + mtsResultNew.getIncidentErrorMessageCount());
    m_messageTypeSummary.setErrorMessageCount(m_messageTypeSummary.getErrorMessageCount() + mtsResultNew.getErrorMessageCount());
    m_messageTypeSummary.setWarningMessageCount(m_messageTypeSummary.getWarningMessageCount() + mtsResultNew.getWarningMessageCount());
    m_messageTypeSummary.setNotificationMessageCount(m_messageTypeSummary.getNotificationMessageCount() + mtsResultNew.getNotificationMessageCount());
    m_messageTypeSummary.setTraceMessageCount(m_messageTypeSummary.getTraceMessageCount() + mtsResultNew.getTraceMessageCount());
    m_messageTypeSummary.setUnknownMessageCount(m_messageTypeSummary.getUnknownMessageCount() + mtsResultNew.getUnknownMessageCount());
  }

  /**
   * Set the count changed flag to true for each message type with a positive count in the new summary
   * @param mtsResultNew the new message type summary
   */
  void setNewSummaryMarker(MessageTypeSummary mtsResultNew)
  {
    // Only positive counts raise a flag, and flags are never lowered here, so a type marked
    // changed stays marked until the trends are reset.
    if (mtsResultNew.getIncidentErrorMessageCount() > 0)
      m_messageTypeSummaryTrends.setIncidentErrorCountChanged(true);

    if (mtsResultNew.getErrorMessageCount() > 0)
      m_messageTypeSummaryTrends.setErrorCountChanged(true);

    if (mtsResultNew.getWarningMessageCount() > 0)
      m_messageTypeSummaryTrends.setWarningCountChanged(true);

    if (mtsResultNew.getNotificationMessageCount() > 0)
      m_messageTypeSummaryTrends.setNotificationCountChanged(true);

    if (mtsResultNew.getTraceMessageCount() > 0)
      m_messageTypeSummaryTrends.setTraceCountChanged(true);

    if (mtsResultNew.getUnknownMessageCount() > 0)
      m_messageTypeSummaryTrends.setUnknownCountChanged(true);
  }

  /**
   * See if a new count has been marked in any message type summary
   * @return true, if some 'new' summary was applied
   */
  boolean newCountExists()
  {
    // True if any of the six types has its changed flag set.
    return m_messageTypeSummaryTrends.isIncidentErrorCountChanged() ||
           m_messageTypeSummaryTrends.isErrorCountChanged() ||
           m_messageTypeSummaryTrends.isWarningCountChanged() ||
           m_messageTypeSummaryTrends.isNotificationCountChanged() ||
           m_messageTypeSummaryTrends.isTraceCountChanged() ||
           m_messageTypeSummaryTrends.isUnknownCountChanged();
  }

  /**
   * Deduct the (old) incoming message type summary counts from the message type summary of the query result
   * @param messageTypeSummary the summary to subtract from the existing summary
   */
  void subtractMessageTypeSummary(MessageTypeSummary messageTypeSummary)
  {
    // Subtracts field by field with no lower bound, so taking away a larger summary leaves
    // negative counts.
    m_messageTypeSummary.setIncidentErrorMessageCount(m_messageTypeSummary.getIncidentErrorMessageCount() - messageTypeSummary.getIncidentErrorMessageCount());
    m_messageTypeSummary.setErrorMessageCount(m_messageTypeSummary.getErrorMessageCount() - messageTypeSummary.getErrorMessageCount());
    m_messageTypeSummary.setWarningMessageCount(m_messageTypeSummary.getWarningMessageCount() - messageTypeSummary.getWarningMessageCount());
    m_messageTypeSummary.setNotificationMessageCount(m_messageTypeSummary.getNotificationMessageCount() - messageTypeSummary.getNotificationMessageCount());
    m_messageTypeSummary.setTraceMessageCount(m_messageTypeSummary.getTraceMessageCount() - messageTypeSummary.getTraceMessageCount());
    m_messageTypeSummary.setUnknownMessageCount(m_messageTypeSummary.getUnknownMessageCount() - messageTypeSummary.getUnknownMessageCount());
  }

  /**
   * Override the default Object.toString() method to show a describe-like listing via java.lang.String
   * @return String target message type summary description
   */
  public String toString()
  {
    // Falls back to Object.toString unless the target instance, summary and trends are all
    // present.
    if (m_logTargetInstance != null && m_messageTypeSummary != null && m_messageTypeSummaryTrends != null)
    {
      return
        "target = " + m_logTargetInstance.getName() +
        ", type = " + m_logTargetInstance.getType() +
        ", incident errors = " + m_messageTypeSummary.getIncidentErrorMessageCount() + " (" + (m_messageTypeSummaryTrends.isIncidentErrorCountChanged() ? "changed" : "unchanged") + ")" +
        ", errors = " + m_messageTypeSummary.getErrorMessageCount() + " (" + (m_messageTypeSummaryTrends.isErrorCountChanged() ? "changed" : "unchanged") + ")" +
        ", warnings = " + m_messageTypeSummary.getWarningMessageCount() + " (" + (m_messageTypeSummaryTrends.isWarningCountChanged() ? "changed" : "unchanged") + ")" +
        ", notifications = " + m_messageTypeSummary.getNotificationMessageCount() + " (" + (m_messageTypeSummaryTrends.isNotificationCountChanged() ? "changed" : "unchanged") + ")" +
        ", traces = " + m_messageTypeSummary.getTraceMessageCount() + " (" + (m_messageTypeSummaryTrends.isTraceCountChanged() ? "changed" : "unchanged") + ")" +
        ", unknowns = " + m_messageTypeSummary.getUnknownMessageCount() + " (" + (m_messageTypeSummaryTrends.isUnknownCountChanged() ? "changed" : "unchanged") + ")";
    }
    else
    {
      return super.toString();
    }
  }

  /**
   * Get name of log target instance
   * @return name of log target instance
   */
  public String getName()
  {
    return (m_logTargetInstance != null ? m_logTargetInstance.getName() : null);
  }

  /**
   * Get display name of log target instance
   * @return display name of log target instance
   */
  public String getDisplayName()
  {
    return (m_logTargetInstance != null ? m_logTargetInstance.getDisplayName() : null);
  }

  /**
   * Get log target instance type display name
   * @return log target instance type display name
   */
  public String getTypeDisplayName()
  {
    return (m_logTargetInstance != null ? m_logTargetInstance.getTypeDisplayName() : null);
  }

  /**
   * Get incident error message count
   * @return incident error message count
   */
  public long getIncidentErrorMessageCount()
  {
    // With no summary the count is 0.
    return (m_messageTypeSummary != null ? m_messageTypeSummary.getIncidentErrorMessageCount() : 0);
  }

  /**
   * Get error message count
   * @return error message count
   */
  public long getErrorMessageCount()
  {
    return (m_messageTypeSummary != null ? m_messageTypeSummary.getErrorMessageCount() : 0);
  }

  /**
   * Get warning message count
   * @return warning message count
   */
  public long getWarningMessageCount()
  {
    return (m_messageTypeSummary != null ? m_messageTypeSummary.getWarningMessageCount() : 0);
  }

  /**
   * Get notification message count
   * @return notification message count
   */
  public long getNotificationMessageCount()
  {
    return (m_messageTypeSummary != null ? m_messageTypeSummary.getNotificationMessageCount() : 0);
  }

  /**
   * Get trace message count
   * @return trace message count
   */
  public long getTraceMessageCount()
  {
    return (m_messageTypeSummary != null ? m_messageTypeSummary.getTraceMessageCount() : 0);
  }

  /**
   * Get unknown message count
   * @return unknown message count
   */
  public long getUnknownMessageCount()
  {
    return (m_messageTypeSummary != null ? m_messageTypeSummary.getUnknownMessageCount() : 0);
  }

  /**
   * Search table of target message type summary rows looking for an exact target instance match
   * @param tmtsRows list of target message type summary rows
   * @param targetInstance target instance to match with
   * @return table row of matching target instance, or -1 if none
   */
  public static int rowIndexOf(List<TargetMessageTypeSummary> tmtsRows, TargetInstance targetInstance)
  {
    // A null or empty list gives -1 without reading targetInstance.
    if(tmtsRows != null && tmtsRows.size() != 0)
    {
      for(int i=0; i < tmtsRows.size(); i++)
      {
        TargetMessageTypeSummary nextSummary = tmtsRows.get(i);

        {
          // Equality is called on targetInstance, so a null targetInstance throws once the list
          // has rows; rows with a null log target instance never match. The first matching row
          // wins.
          if(targetInstance.equals(nextSummary.getLogTargetInstance()))
            return i;

        }
      }

      return -1;
    }
    else
    {
      return -1;
    }
  }

}

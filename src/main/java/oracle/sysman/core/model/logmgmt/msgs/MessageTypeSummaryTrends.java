package oracle.sysman.core.model.logmgmt.msgs;

////////////////////////////////////////////////////////////////////////////////
//
// MessageTypeSummaryTrends: track the arrow lamp trend icons
//
////////////////////////////////////////////////////////////////////////////////
public class MessageTypeSummaryTrends
{
  // trend chart icon static class constants
  public static final String TREND_CHART_CRITICAL = "/images/trendchartcritical_ena.png";
  public static final String TREND_CHART_WARNING  = "/images/trendchartwarning_ena.png";
  public static final String TREND_CHART_CLEAR    = "/images/trendchart_ena.png";

  /**
   * Every icon starts as the clear chart, so a type that never gets a setter call renders as
   * having no critical or warning trend.
   */
  private String  m_incidentErrorTrendIcon    = TREND_CHART_CLEAR;
  private String  m_errorTrendIcon            = TREND_CHART_CLEAR;
  private String  m_warningTrendIcon          = TREND_CHART_CLEAR;
  private String  m_notificationTrendIcon     = TREND_CHART_CLEAR;
  private String  m_traceTrendIcon            = TREND_CHART_CLEAR;
  private String  m_unknownTrendIcon          = TREND_CHART_CLEAR;

  /**
   * Change flags start false and are only ever raised to true by
   * TargetMessageTypeSummary.setNewSummaryMarker; resetChangeFlags is the way to lower them all
   * again.
   */
  private boolean m_incidentErrorCountChanged = false;
  private boolean m_errorCountChanged         = false;
  private boolean m_warningCountChanged       = false;
  private boolean m_notificationCountChanged  = false;
  private boolean m_traceCountChanged         = false;
  private boolean m_unknownCountChanged       = false;

  /**
   * Constructor
   */
  public MessageTypeSummaryTrends()
  {
  }

  /**
   * Set incident error trend icon
   * @param incidentErrorTrendIcon incident error trend icon
   */
  public void setIncidentErrorTrendIcon(String incidentErrorTrendIcon)
  {
    // Any string is stored as given, including null; the icon constants above are the values this
    // class itself uses.
    m_incidentErrorTrendIcon = incidentErrorTrendIcon;
  }

  /**
   * Get incident error trend icon
   * @return incident error trend icon
   */
  public String getIncidentErrorTrendIcon()
  {
    return m_incidentErrorTrendIcon;
  }

  /**
   * Set error trend icon
   * @param errorTrendIcon error trend icon
   */
  public void setErrorTrendIcon(String errorTrendIcon)
  {
    m_errorTrendIcon = errorTrendIcon;
  }

  /**
   * Get error trend icon
   * @return error trend icon
   */
  public String getErrorTrendIcon()
  {
    return m_errorTrendIcon;
  }

  /**
   * Set warning trend icon
   * @param warningTrendIcon warning trend icon
   */
  public void setWarningTrendIcon(String warningTrendIcon)
  {
    m_warningTrendIcon = warningTrendIcon;
  }

  /**
   * Get warning trend icon
   * @return warning trend icon
   */
  public String getWarningTrendIcon()
  {
    return m_warningTrendIcon;
  }

  /**
   * Set notification trend icon
   * @param notificationTrendIcon notification trend icon
   */
  public void setNotificationTrendIcon(String notificationTrendIcon)
  {
    m_notificationTrendIcon = notificationTrendIcon;
  }

  /**
   * Get notification trend icon
   * @return notification trend icon
   */
  public String getNotificationTrendIcon()
  {
    return m_notificationTrendIcon;
  }

  /**
   * Set trace trend icon
   * @param traceTrendIcon trace trend icon
   */
  public void setTraceTrendIcon(String traceTrendIcon)
  {
    m_traceTrendIcon = traceTrendIcon;
  }

  /**
   * Get trace trend icon
   * @return trace trend icon
   */
  public String getTraceTrendIcon()
  {
    return m_traceTrendIcon;
  }

  /**
   * Set unknown trend icon
   * @param unknownTrendIcon unknown trend icon
   */
  public void setUnknownTrendIcon(String unknownTrendIcon)
  {
    m_unknownTrendIcon = unknownTrendIcon;
  }

  /**
   * Get unknown trend icon
   * @return unknown trend icon
   */
  public String getUnknownTrendIcon()
  {
    return m_unknownTrendIcon;
  }

  /**
   * Set incident error count changed status
   * @param incidentErrorCountChanged incident error count changed status
   */
  public void setIncidentErrorCountChanged(boolean incidentErrorCountChanged)
  {
    // The flag is a plain overwrite, not an accumulator, so setting false after true loses the
    // earlier change.
    m_incidentErrorCountChanged = incidentErrorCountChanged;
  }

  /**
   * Get incident error count changed status
   * @return incident error count changed status
   */
  public boolean isIncidentErrorCountChanged()
  {
    return m_incidentErrorCountChanged;
  }

  /**
   * Set error count changed status
   * @param errorCountChanged error count changed status
   */
  public void setErrorCountChanged(boolean errorCountChanged)
  {
    m_errorCountChanged = errorCountChanged;
  }

  /**
   * Get error count changed status
   * @return error count changed status
   */
  public boolean isErrorCountChanged()
  {
    return m_errorCountChanged;
  }

  /**
   * Set warning count changed status
   * @param warningCountChanged warning count changed status
   */
  public void setWarningCountChanged(boolean warningCountChanged)
  {
    m_warningCountChanged = warningCountChanged;
  }

  /**
   * Get warning count changed status
   * @return warning count changed status
   */
  public boolean isWarningCountChanged()
  {
    return m_warningCountChanged;
  }

  /**
   * Set notification count changed status
   * @param notificationCountChanged notification count changed status
   */
  public void setNotificationCountChanged(boolean notificationCountChanged)
  {
    m_notificationCountChanged = notificationCountChanged;
  }

  /**
   * Get notification count changed status
   * @return notification count changed status
   */
  public boolean isNotificationCountChanged()
  {
    return m_notificationCountChanged;
  }

  /**
   * Set trace count changed status
   * @param traceCountChanged trace count changed status
   */
  public void setTraceCountChanged(boolean traceCountChanged)
  {
    m_traceCountChanged = traceCountChanged;
  }

  /**
   * Get trace count changed status
   * @return trace count changed status
   */
  public boolean isTraceCountChanged()
  {
    return m_traceCountChanged;
  }

  /**
   * Set unknown count changed status
   * @param unknownCountChanged unknown count changed status
   */
  public void setUnknownCountChanged(boolean unknownCountChanged)
  {
    m_unknownCountChanged = unknownCountChanged;
  }

  /**
   * Get unknown count changed status
   * @return unknown count changed status
   */
  public boolean isUnknownCountChanged()
  {
    return m_unknownCountChanged;
  }

  /**
   * Reset all of the count changed status
   * @param newValue new value
   */
  public void resetChangeFlags(boolean newValue)
  {
    // Sets all six flags to the same value in one call, so a caller can clear every type at once
    // before applying the next summary.
    setIncidentErrorCountChanged(newValue);
    setErrorCountChanged(newValue);
    setWarningCountChanged(newValue);
    setNotificationCountChanged(newValue);
    setTraceCountChanged(newValue);
    setUnknownCountChanged(newValue);
  }

}

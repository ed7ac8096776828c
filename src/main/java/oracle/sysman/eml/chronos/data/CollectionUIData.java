package oracle.sysman.eml.chronos.data;

/**
 * The collection settings of a service test as a page enters them, as text: the collection
 * interval, the average and maximum response time thresholds (warning and critical), and the
 * text whose presence in a response makes the test fail.
 */
public class CollectionUIData
{
  private final String m_interval;
  private final String m_avgWarnThreshold;
  private final String m_avgCritThreshold;
  private final String m_maxWarnThreshold;
  private final String m_maxCritThreshold;
  private final String m_failureString;

  public CollectionUIData(String interval, String avgWarnThreshold, String avgCritThreshold,
                          String maxWarnThreshold, String maxCritThreshold, String failureString)
  {
    m_interval = interval;
    m_avgWarnThreshold = avgWarnThreshold;
    m_avgCritThreshold = avgCritThreshold;
    m_maxWarnThreshold = maxWarnThreshold;
    m_maxCritThreshold = maxCritThreshold;
    m_failureString = failureString;
  }

  public String getInterval()
  {
    return m_interval;
  }

  public String getAvgWarnThreshold()
  {
    return m_avgWarnThreshold;
  }

  public String getAvgCritThreshold()
  {
    return m_avgCritThreshold;
  }

  public String getMaxWarnThreshold()
  {
    return m_maxWarnThreshold;
  }

  public String getMaxCritThreshold()
  {
    return m_maxCritThreshold;
  }

  public String getFailureString()
  {
    return m_failureString;
  }
}

package oracle.sysman.emInternalSDK.cfw.core.common;

/**
 * One line of a summary of the cloud framework's requests or service instances: the category or
 * status counted, for a service family and type, with how many expire within a day, a week or
 * later.
 */
public class CfwSummaryItem implements java.io.Serializable
{
  private String m_category;
  private int m_count;
  private String m_serviceFamily;
  private String m_serviceType;
  private int m_status;
  private int m_expiringInDayCount;
  private int m_expiringInWeekCount;
  private int m_expiringInFutureCount;

  public String getCategory()
  {
    return m_category;
  }

  public void setCategory(String category)
  {
    m_category = category;
  }

  public int getCount()
  {
    return m_count;
  }

  public void setCount(int count)
  {
    m_count = count;
  }

  public String getServiceFamily()
  {
    return m_serviceFamily;
  }

  public void setServiceFamily(String serviceFamily)
  {
    m_serviceFamily = serviceFamily;
  }

  public String getServiceType()
  {
    return m_serviceType;
  }

  public void setServiceType(String serviceType)
  {
    m_serviceType = serviceType;
  }

  public int getStatus()
  {
    return m_status;
  }

  public void setStatus(int status)
  {
    m_status = status;
  }

  public int getExpiringInDayCount()
  {
    return m_expiringInDayCount;
  }

  public void setExpiringInDayCount(int expiringInDayCount)
  {
    m_expiringInDayCount = expiringInDayCount;
  }

  public int getExpiringInWeekCount()
  {
    return m_expiringInWeekCount;
  }

  public void setExpiringInWeekCount(int expiringInWeekCount)
  {
    m_expiringInWeekCount = expiringInWeekCount;
  }

  public int getExpiringInFutureCount()
  {
    return m_expiringInFutureCount;
  }

  public void setExpiringInFutureCount(int expiringInFutureCount)
  {
    m_expiringInFutureCount = expiringInFutureCount;
  }
}

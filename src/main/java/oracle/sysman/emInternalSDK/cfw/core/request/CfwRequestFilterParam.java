/*
 * A serializable bean of filter values. Each field has a plain getter and setter, each setter
 * stores what it is given, and the reference fields stay null until they are set.
 */
package oracle.sysman.emInternalSDK.cfw.core.request;

import java.util.Date;
import java.util.List;

/**
 * What a listing of the cloud framework's requests is narrowed to: the requests by id, their
 * states, their service type, action and status, those of the last days, and the resource provider
 * they ran on, their service family and template, and the span in which they began.
 */
public class CfwRequestFilterParam implements java.io.Serializable
{
  private List<Integer> m_requestIds;
  /**
   * A list of states, kept apart from the single m_status below; both can be set at the same time.
   */
  private List<RequestStatus> m_requestStatus;
  private String m_serviceType;
  private RequestStatus m_status;
  private String m_actionName;
  /**
   * An int, so it reads 0 rather than null when never set, unlike the other fields.
   */
  private int m_numberOfDays;
  /**
   * The name and type of the resource provider are set separately, so either one can be null.
   */
  private String m_resourceProviderName;
  private String m_resourceProviderType;
  /**
   * Together with m_beginDateEnd, bounds the span of begin dates; the two are set separately, so
   * either one can be null.
   */
  private Date m_beginDateStart;
  private Date m_beginDateEnd;
  private String m_serviceFamily;
  private String m_serviceTemplate;

  public List<Integer> getRequestIds()
  {
    return m_requestIds;
  }

  /**
   * Keeps the list reference as given, so a caller that adds to the list after setting it changes
   * this filter.
   */
  public void setRequestIds(List<Integer> requestIds)
  {
    m_requestIds = requestIds;
  }

  public List<RequestStatus> getRequestStatus()
  {
    return m_requestStatus;
  }

  public void setRequestStatus(List<RequestStatus> requestStatus)
  {
    m_requestStatus = requestStatus;
  }

  public String getServiceType()
  {
    return m_serviceType;
  }

  public void setServiceType(String serviceType)
  {
    m_serviceType = serviceType;
  }

  public RequestStatus getStatus()
  {
    return m_status;
  }

  public void setStatus(RequestStatus status)
  {
    m_status = status;
  }

  public String getActionName()
  {
    return m_actionName;
  }

  public void setActionName(String actionName)
  {
    m_actionName = actionName;
  }

  public int getNumberOfDays()
  {
    return m_numberOfDays;
  }

  public void setNumberOfDays(int numberOfDays)
  {
    m_numberOfDays = numberOfDays;
  }

  public String getResourceProviderName()
  {
    return m_resourceProviderName;
  }

  public void setResourceProviderName(String resourceProviderName)
  {
    m_resourceProviderName = resourceProviderName;
  }

  public String getResourceProviderType()
  {
    return m_resourceProviderType;
  }

  public void setResourceProviderType(String resourceProviderType)
  {
    m_resourceProviderType = resourceProviderType;
  }

  public Date getBeginDateStart()
  {
    return m_beginDateStart;
  }

  /**
   * Stores the Date object it is given, so changing that Date afterward changes this filter as
   * well.
   */
  public void setBeginDateStart(Date beginDateStart)
  {
    m_beginDateStart = beginDateStart;
  }

  public Date getBeginDateEnd()
  {
    return m_beginDateEnd;
  }

  public void setBeginDateEnd(Date beginDateEnd)
  {
    m_beginDateEnd = beginDateEnd;
  }

  public String getServiceFamily()
  {
    return m_serviceFamily;
  }

  public void setServiceFamily(String serviceFamily)
  {
    m_serviceFamily = serviceFamily;
  }

  public String getServiceTemplate()
  {
    return m_serviceTemplate;
  }

  public void setServiceTemplate(String serviceTemplate)
  {
    m_serviceTemplate = serviceTemplate;
  }
}

/*
 * Caches monitoring values, a most-requested servlet list and a deployment list so a view can
 * fetch them once and then reuse them. Each list has an updated flag that only its setter sets.
 * Readers check the flag to choose between the cached list and a model query. The list getters
 * never return null.
 */
package oracle.sysman.as.weblogic.view;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.as.fmwregions.pojo.DeploymentsInfo;
import oracle.sysman.as.fmwregions.pojo.DeploymentsSharedDataInterface;
import oracle.sysman.emInternalSDK.fmw.general.model.MostRequestedRegionInfoServlet;
import oracle.sysman.emInternalSDK.fmw.general.model.MostRequestedSharedDataInterface;
import oracle.sysman.emas.model.region.DeploymentSummarySharedDataInterface;

public class DeploymentSharedDataBean implements DeploymentSummarySharedDataInterface,
                                                 DeploymentsSharedDataInterface,
                                                 MostRequestedSharedDataInterface
{
  public DeploymentSharedDataBean()
  {
    super();
  }

  /**
   * Marks the servlets as updated even when given null; the getter then substitutes an empty list.
   */
  public void setMostRequestedServlets(List<MostRequestedRegionInfoServlet> most_req_servlet)
  {
    m_mostReqServlets = most_req_servlet;
    m_servletsUpdated = true;
  }

  public List<MostRequestedRegionInfoServlet> getMostRequestedServlets()
  {
    if (null == m_mostReqServlets)
    {
      m_mostReqServlets = new ArrayList<MostRequestedRegionInfoServlet>();  
    }
    return m_mostReqServlets;
  }

  /**
   * Once set, the flag stays true for the life of the bean, so the views replace the bean to force
   * a refetch.
   */
  public boolean isServletsUpdated()
  {
    return m_servletsUpdated;
  }

  public boolean isDeploymentsUpdated()
  {
    return m_deploymentsUpdated;
  }

  public void setRequestProccessingTime(Double req_proc_time)
  {
    m_reqProcTime = req_proc_time;          
  }

  public Double getRequestProcessingTime()
  {
    return m_reqProcTime;
  }

  public void setRequestsPerMinute(Double req_per_min)
  {
    m_reqPerMin = req_per_min;                
    
  }

  public Double getRequestsPerMinute()
  {
    return m_reqPerMin;
  }

  /**
   * Same rule as setMostRequestedServlets: the flag is set whatever the list holds.
   */
  public void setDeploymentsList(List<DeploymentsInfo> deploymentsList)
  {
    m_deploymentsList = deploymentsList;
    m_deploymentsUpdated = true;    
  }

  public List<DeploymentsInfo> getDeploymentsList()
  {
    if (null == m_deploymentsList)
    {
      m_deploymentsList = new ArrayList<DeploymentsInfo>(); 
    }
    return m_deploymentsList;
  }
  
  // Data to be shared between ma_partition_home and partition_app_home pages.
  private boolean m_servletsUpdated = false;
  private boolean m_deploymentsUpdated = false;
  /**
   * These two values have no updated flag; null means the metric is unavailable.
   */
  private Double m_reqProcTime;
  private Double m_reqPerMin;
  private List<MostRequestedRegionInfoServlet> m_mostReqServlets;
  private List<DeploymentsInfo> m_deploymentsList;
}

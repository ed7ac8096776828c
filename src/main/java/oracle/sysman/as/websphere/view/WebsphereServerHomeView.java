/*
 * Backs the server home page with a lazily loaded server model. The first call to getServer
 * resolves the model from the view scope through an EL expression and initializes it; later calls
 * reuse it. Every getter goes through getServer, so none depends on construction order. reset
 * reinitializes the same model object in place instead of resolving a new one.
 */
package oracle.sysman.as.websphere.view;

import java.util.List;

import oracle.sysman.as.websphere.uimodel.WebsphereApplicationData;
import oracle.sysman.as.websphere.uimodel.WebsphereMostRequestedServletData;
import oracle.sysman.as.websphere.uimodel.WebsphereServerHomeModel;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class WebsphereServerHomeView implements RefreshListener
{

  private WebsphereServerHomeModel m_server;

  public WebsphereServerHomeView()
  {

  }

  public void reset()
  {
    // Reset the model
    getServer();
    // getServer ensures m_server is set before this runs. If this is the first use, the model is
    // therefore initialized twice.
    m_server.initializeData();
  }

  public WebsphereServerHomeModel getServer()
  {
    if (m_server == null)
    {
      m_server = (WebsphereServerHomeModel)AdfUtil.evaluateExpression("#{viewScope.as_websphere_uimodel_WebsphereServerHomeModel}",
        WebsphereServerHomeModel.class);
      // Initialization happens here only on the lazy load; reset is the only other path that
      // triggers it.
      m_server.initializeData();
    }
    return m_server;
  }

  public String getUpSinceLabel()
  {
    return getServer().getServerInfo().getUpSinceLabel();
  }

  public String getUpSince()
  {
    return getServer().getServerInfo().getUpSinceText();
  }

  public String getAvailabilityPercentageLabel()
  {
    return getServer().getServerInfo().getAvailabilityPercentageLabel();
  }

  public String getAvailabilityPercentage()
  {
    return getServer().getServerInfo().getAvailabilityPercentage();
  }

  public String getTargetName()
  {
    return getServer().getTargetName();
  }
  
  public String getVersion()
  {
    return getServer().getServerInfo().getVersion();
  }

  public String getState()
  {
    // Returns the localized text of the status object held in the model's server info.
    return getServer().getServerInfo().getStatus().getLocalizedStatus();
  }
  
  public String getCluster()
  {
    return getServer().getServerInfo().getCluster();
  }  
  public String getClusterTargetName()
  {
    return getServer().getServerInfo().getClusterTargetName();
  }

  public float getCpuUsage()
  {
    return getServer().getServerInfo().getCpuUsage();
  }

  public float getMemoryUsage()
  {
    return getServer().getServerInfo().getMemoryUsage();
  }

  public List<WebsphereMostRequestedServletData> getServletsJSPS()
  {
    // Passes on the model's list of most requested servlets and JSPs unchanged.
    return getServer().getM_listMostRequestedServletsJSPs();
  }

  public List<WebsphereMostRequestedServletData> getTopEJBs()
  {
    return getServer().getM_listMostRequestedEJBs();
  }

  public List<WebsphereApplicationData> getApplications()
  {
    return getServer().getApplications();
  }


}

package oracle.sysman.as.wlsc.model.deployment.webservice;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.deployment.webservice.MonitorWebServiceBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.utils.WebServiceMonitoringUtils;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Model for one monitored web service; the detail bean is built lazily and cleared whenever the
 * data is reinitialized.
 */
public class WebServiceModMntrModelBean extends BaseModelBean
{
  private static final Logger LOG =
    Logger.getLogger(WebServiceModMntrModelBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

  public final static String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_deployment_webservice_WebServiceModMntrModelBean";

  // cvo
  private MonitorWebServiceBean _monitorWebServiceBean;

  // inner model beans
  private WebServiceMntrPortsTblModelBean _webServiceMntrPortsTblModelBean;

  // getters and factories
  public MonitorWebServiceBean getMonitorWebServiceBean() throws Exception
  {
    try {
      // Built on first access; initializeData sets it back to null so the next access fetches
      // fresh data.
      if (_monitorWebServiceBean == null)
      {
        fetchMonitorWebServiceBean();
      }
    }
    catch(Exception ex) {
      throw ex;
    }

    return _monitorWebServiceBean;
  }

  public WebServiceMntrPortsTblModelBean getWebServiceMntrPortsTblModelBean()
  {
    // Resolved once through getModel by bean name and then reused for the life of this bean.
    if (_webServiceMntrPortsTblModelBean == null)
    {
      _webServiceMntrPortsTblModelBean =
          (WebServiceMntrPortsTblModelBean)this.getModel(WebServiceMntrPortsTblModelBean.BEAN_NAME);
    }

    return _webServiceMntrPortsTblModelBean;
  }

  @Override
  public void initializeData()
  {
    try
    {
      super.initializeData();
      // Reset after the superclass initializes so getMonitorWebServiceBean refetches.
      _monitorWebServiceBean = null;
    }
    catch(Exception e)
    {
      LOG.severe(e.getMessage(), e);
    }
  }

  /**
   * Creates a new monitor bean and fills it with the web service monitoring data.
   */
  private void fetchMonitorWebServiceBean() throws Exception
  {
    Handle handle = this.getJMXHandle();
    
    WLSModelContext context = this.getWLSModelContext();
    
    // The field is assigned only after the bean is filled, so if getWebService throws, the field
    // stays null and the next call fetches again.
    MonitorWebServiceBean bean = new MonitorWebServiceBean();
    
    WebServiceMonitoringUtils.getWebService(context, handle, bean);
    this._monitorWebServiceBean = bean;
    
  }
}

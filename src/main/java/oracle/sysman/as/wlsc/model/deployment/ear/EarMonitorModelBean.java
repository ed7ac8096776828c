/*
 * Monitoring page model for one application deployment that hands out three child table models:
 * health state, query cache and Coherence cluster runtime. Each child is looked up by bean name
 * once and cached, then given this page's deployment handle on every access. The handle is not
 * stored but derived from the target name and type, and initializeData drops the cached children
 * so they are looked up again.
 */
package oracle.sysman.as.wlsc.model.deployment.ear;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.utils.HandleUtils;
import oracle.sysman.emSDK.util.logging.Logger;

public class EarMonitorModelBean extends BaseModelBean 
{
  private static final Logger LOG = Logger.getLogger(EarMonitorModelBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  
  public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_deployment_ear_EarMonitorModelBean";
  
  private HealthStateTblModelBean _healthStateTblModelBean;
  
  private QueryCacheTblModelBean _queryCacheTblModelBean;
  
  private CoherenceClstrRtimeTblModelBean _coherenceClstrRtimeTblModelBean;
  
  public EarMonitorModelBean()
  {
    super();
  }
  
  /**
   * The argument is ignored; the superclass always receives the handle derived from the target
   * name and type.
   */
  public void setHandle(String handle)
  {
    super.setHandle(getHandle());
  }
  
  public Handle getJMXHandle() 
  {
    // A new deployment handle is built on every call from the current target name and type.
    return HandleUtils.getAppDeploymentHandle(getTargetName(), getTargetType());    
  }
  
  /**
   * Get a handle to this application's deployment.
   */
  public String getHandle()
  {
    return getJMXHandle().toString();          
  }
  
  public HealthStateTblModelBean getHealthStateTblModelBean()
  {
    if (_healthStateTblModelBean == null)
      _healthStateTblModelBean = (HealthStateTblModelBean)getModel("viewScope.oracle_sysman_as_wlsc_model_deployment_ear_HealthStateTblModelBean");
    
    // The handle is pushed on every call, not just at lookup, so a cached child follows any change
    // of target.
    _healthStateTblModelBean.setHandle(getHandle());
    return _healthStateTblModelBean;
  }
  
  public QueryCacheTblModelBean getQueryCacheTblModelBean()
  {
    if (_queryCacheTblModelBean == null)
      _queryCacheTblModelBean = (QueryCacheTblModelBean)getModel("viewScope.oracle_sysman_as_wlsc_model_deployment_ear_QueryCacheTblModelBean");
    
    _queryCacheTblModelBean.setHandle(getHandle());
    return _queryCacheTblModelBean;
  }
  
  public CoherenceClstrRtimeTblModelBean getCoherenceClstrRtimeTblModelBean()
  {
    if (_coherenceClstrRtimeTblModelBean == null)
      _coherenceClstrRtimeTblModelBean = (CoherenceClstrRtimeTblModelBean)getModel(CoherenceClstrRtimeTblModelBean.BEAN_NAME);
    
    _coherenceClstrRtimeTblModelBean.setHandle(getHandle());
    return _coherenceClstrRtimeTblModelBean;
  }
  
  public void initializeData()
  {
    try
    {
      super.initializeData();
      // Nulling the children makes each getter fetch its model again on the next access.
      _healthStateTblModelBean = null;
      _queryCacheTblModelBean = null;
      _coherenceClstrRtimeTblModelBean = null;
    }
    catch (Exception e) 
    {
      LOG.severe(e.getMessage(), e);
    }
  }
  
  public void cleanupState()
  {
    try
    {
      // initializeData already catches and logs its own exceptions, so this catch receives nothing
      // from it.
      initializeData();
    }
    catch (Exception e)
    {      
    }
  }
}

/*
 * Abstract base for deployment-plan page models. fetchData creates the shared DeploymentPlanForm
 * once, resolves a handle and hands both to the subclass's doFetch. Handle lookup tries the region
 * context's handle string, then the inherited getJMXHandle, then getAppDeploymentHandle, which
 * falls back to an inter-page "handle" parameter and finally builds a handle from the target name
 * and type. getOverviewPageData and updateOverviewPageData read and write DeploymentOrder and
 * DeploymentPrincipalName on the application's MBean through that same handle lookup. The
 * no-argument getDeploymentConfigHelper caches one helper per instance, while the overload taking
 * a context builds a new one on each call.
 */
package oracle.sysman.as.wlsc.model.deployment;

import oracle.sysman.as.wlsc.model.BaseRegionTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.deployment.AppDeploymentBean;
import oracle.sysman.as.wlsc.model.cvo.deployment.DeploymentPlanForm;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.HandleUtils;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.StringUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;

public abstract class DeploymentPlanModelBean extends BaseRegionTxModelBean
{
  private static final Logger LOG = Logger.getLogger(DeploymentPlanModelBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  
   
  /**
   * Created on the first fetchData and reused afterwards, so every doFetch call fills the same
   * form object.
   */
  DeploymentPlanForm _deploymentPlanForm = null;
  private String _menuContext;
  private String _refreshTime; 
  private DeploymentConfigHelper  _deploymentHelper;
  
  public String getMenuContext()
  {
    return _menuContext;
  }

  public void setMenuContext(String data)
  {
    _menuContext = data;
  }
  
  @Override
  public void setRefreshTime(String refreshTime)
  {
    _refreshTime = refreshTime;
  }

  @Override
  public String getRefreshTime()
  {
    return _refreshTime;
  }

  /**
   * Resolution order is the region context's handle, then the "handle" entry of the
   * InterPageMessageBean parameters, then a handle derived from the target. It returns null when
   * neither string parses and either target name or type is null.
   */
  public Handle getAppDeploymentHandle()
  {
    Handle handle = null;
    String  handleStr=null;
    
    handleStr =  getRegionContext().getHandle();
    handle = HandleUtils.getHandle(handleStr);
    if (handle == null)
    {
      handleStr = (String) InterPageMessageBean.getCurrentInstance().getParams().get("handle");
      handle = HandleUtils.getHandle(handleStr);
    }
    
    if(handle == null) {
      String targetName = this.getTargetName();
      String targetType = this.getTargetType();

      if (targetName != null && targetType != null) {
        // Only "j2ee_application_cluster" gets the domain-level deployment handle; every other
        // type, including "j2ee_application_domain", goes through getAppDeploymentHandle.
        if(targetType.equals("j2ee_application_cluster")) {
            handle = HandleUtils
                .getDomainAppDeploymentHandle(targetName, targetType);
        }
        else {
            handle = HandleUtils.getAppDeploymentHandle(targetName, targetType);
        }
      }      
    }
    
    return handle;
    
  }
  
  
  /**
   * Throws IllegalArgumentException only when no handle can be resolved. Exceptions from doFetch
   * are logged as SEVERE and swallowed, so the caller returns normally and the form may be only
   * partly filled.
   */
  public void fetchData() throws Exception
  {
    if (this._deploymentPlanForm == null)
    {
      _deploymentPlanForm = new DeploymentPlanForm();
    }
  
    //  This covers the case when the Model is used directly in a page
    String handleStr =  getRegionContext().getHandle();
    Handle handle = HandleUtils.getHandle(handleStr);
    if (handle == null)
    {
      // Tried before getAppDeploymentHandle, whose first step repeats the region-context lookup
      // above.
      handle = getJMXHandle();
    }    
    if (handle == null)
      handle = getAppDeploymentHandle();
    
   
    if (handle == null)
      throw new IllegalArgumentException("handle must be specified");

    try
    {
      doFetch(handle, _deploymentPlanForm);
    }
    catch (Exception ex)
    {
     LOG.severe(ex.getMessage(), ex);
    }
  }
	
  /**
   * Builds a fresh helper from the given context on every call and does not store it in
   * _deploymentHelper.
   */
  protected DeploymentConfigHelper getDeploymentConfigHelper(WLSModelContext context)
  {
    
    DeploymentConfigHelper helper = new DeploymentConfigHelper(context,
                                                               this.getTargetName(), this.getTargetType());
    
    return helper;
  }
  
  
  public boolean isDomainAppDeploymentTgt()
  {
    String targetType = super.getTargetType();
    
    // Constant-first equals makes a null target type return false instead of throwing.
    if ("j2ee_application_domain".equals(targetType))
    {
      return true;
    } 
    else 
    {
      return false;
    }
  }
  
  
  /**
   * Called by fetchData with a non-null handle and the shared form; anything it throws is logged
   * there rather than propagated.
   */
  public  abstract void doFetch(Handle handle, DeploymentPlanForm appConfigForm)  throws Exception;
  
  
  /**
   * Copies DeploymentOrder and DeploymentPrincipalName from the application deployment MBean into
   * the bean, then loads property metadata for those two attributes. A null handle or one that is
   * not a JMXHandle throws inside the try and ends as a logged warning with the bean unchanged.
   */
  protected  void  getOverviewPageData(WLSModelContext context, String appName, AppDeploymentBean _appConfigBean)
  {

    try
    {
      JMXHandle handle = (JMXHandle)getAppDeploymentHandle();
      WLSMBeanWrapper appDepMBean = JMXMBeanUtils.getMBean(context, handle.getObjectName());
      // When no MBean is found for the object name, the bean keeps its current values.
      if (appDepMBean != null)
      {
		 
        _appConfigBean.setDeploymentOrder(appDepMBean.getAttributeInt("DeploymentOrder"));
		  
		   
        _appConfigBean.setDeploymentPrincipalName(appDepMBean.getAttributeString("DeploymentPrincipalName"));
			
		JMXMBeanUtils.fetchPropertiesMetadata(context, _appConfigBean, appDepMBean, new
                                              String[]{"DeploymentOrder", "DeploymentPrincipalName"});
		
      }
    }
    catch (Exception ex)
    {
       LOG.warning(ex.getMessage(), ex);
    }
  }

  
  /**
   * Always writes DeploymentOrder back; any failure is only logged as a warning, so the caller
   * cannot tell whether the update took effect.
   */
  protected  void  updateOverviewPageData(WLSModelContext context, String appName, AppDeploymentBean _appConfigBean)
  {

    try
    {
      JMXHandle handle = (JMXHandle)getAppDeploymentHandle();
      WLSMBeanWrapper appDepMBean = JMXMBeanUtils.getMBean(context, handle.getObjectName());
      
      appDepMBean.setAttribute("DeploymentOrder",  _appConfigBean.getDeploymentOrder());
      
      String depPrinName = _appConfigBean.getDeploymentPrincipalName();
      // An empty or missing principal name is skipped, leaving the MBean's current principal in
      // place.
      if (!StringUtils.isEmptyString(depPrinName))
        appDepMBean.setAttribute("DeploymentPrincipalName",  depPrinName);
    }
    catch (Exception ex)
    {
       LOG.warning(ex.getMessage(), ex);
    }
  }
  
  
  /**
   * The context and target name and type are captured on the first call. Later changes to them do
   * not reach the cached helper.
   */
  protected DeploymentConfigHelper getDeploymentConfigHelper()
  {
    if (_deploymentHelper == null)
    {
      this._deploymentHelper = new DeploymentConfigHelper(getWLSModelContext(),
                                                                 this.getTargetName(), this.getTargetType());
    }
    return _deploymentHelper;
  }
}

/*
 * Edits the MaxConcurrentLongRunningRequests setting of a connector deployment's connector work
 * manager. doFetch reads the setting from the connector descriptor into
 * m_maxConcurrentLongRunningRequests. The getter calls fetchData each time it is read, and the
 * setter only stores the value. update writes the field back, creating the connector work manager
 * first if the descriptor has none. It reports success or failure through page messages and
 * rethrows failures as EMSystemException.
 */
package oracle.sysman.as.wlsc.model.deployment;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.deployment.DeploymentPlanForm;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

public class AppConfigWorkloadUpdateModelBean extends DeploymentPlanModelBean
  {

    private static final Logger LOG = Logger.getLogger(AppConfigWorkloadUpdateModelBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

    public static final String  BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_AppConfigWorkloadUpdateModelBean";
 
    /**
     * Value shown and edited on the page. It stays 0 until a fetch finds a connector work manager.
     */
    private int m_maxConcurrentLongRunningRequests = 0;

    public AppConfigWorkloadUpdateModelBean()
      {
      }

    /**
     * Calls fetchData on every read. Failures are logged and the field's current value is
     * returned.
     */
    public int getMaxConcurrentLongRunningRequests()
    {
      try{
          fetchData();
      }catch (Exception e){
          LOG.severe(e.getMessage(), e);
      }
      return this.m_maxConcurrentLongRunningRequests;
    }

    /**
     * Only stores the value. Nothing is written to the server until update runs.
     */
    public void setMaxConcurrentLongRunningRequests(int param)
    {
      try{
          this.m_maxConcurrentLongRunningRequests = param;
      }catch (Exception e){
          LOG.severe(e.getMessage(), e);
      }
    }

    @Override
    public void initializeData()
    {
        // Base initialization runs before the first fetch. Errors from either step are logged, not
        // rethrown.
        try
        {
            super.initializeData();
            fetchData();
        }
        catch (Exception e)
        {
            LOG.severe(e.getMessage(), e);
        }
    }

    @Override
    protected DeploymentConfigHelper getDeploymentConfigHelper(WLSModelContext context)
    {
         DeploymentConfigHelper helper =
                new DeploymentConfigHelper(context, getTargetName(), getTargetType());

        return helper;
    }

    /**
     * Descriptors are looked up without a handle scope, unlike in update. If there is no connector
     * work manager, the field keeps its previous value.
     */
    @Override
    public void doFetch(Handle handle, DeploymentPlanForm planForm)
    throws Exception
  {

    WLSModelContext context = getWLSModelContext();
    DeploymentConfigHelper helper = getDeploymentConfigHelper(context);
    WLSMBeanWrapper appDepConfigMBean = helper.loadDomainConfiguration();    
    WLSMBeanWrapper[] descMBeans = helper.getDescriptorsFromModules(appDepConfigMBean);
    WLSMBeanWrapper weblogicConnectorBean = helper.getWeblogicConnectorDescriptor(descMBeans);
    WLSMBeanWrapper connWrkMngr = weblogicConnectorBean.getAttributeMBean("ConnectorWorkManager");
    if(connWrkMngr != null){
        this.m_maxConcurrentLongRunningRequests = connWrkMngr.getAttributeInt("MaxConcurrentLongRunningRequests");          
    } 
    
  }

  @Override
  public void update(Object obj)
  {
    String appName = null;
    try
    {
       
      WLSModelContext context = getWLSModelContext();
      Handle handle = getJMXHandle();

      DeploymentConfigHelper helper = getDeploymentConfigHelper(context);
      WLSMBeanWrapper appDepConfigMBean = helper.loadDomainConfiguration();
      WLSMBeanWrapper[] descMBeans = helper.getDescriptorsFromModules(appDepConfigMBean, handle);
      WLSMBeanWrapper weblogicConnectorMBean = helper.getWeblogicConnectorDescriptor(descMBeans);
      WLSMBeanWrapper connWrkMngr = weblogicConnectorMBean.getAttributeMBean("ConnectorWorkManager");
      // With no connector work manager yet, one is created on the descriptor so that the value has
      // somewhere to be stored.
      if(connWrkMngr == null) {
          connWrkMngr  = weblogicConnectorMBean.invokeOperationMBean("createConnectorWorkManager");
      }
        
      if(connWrkMngr != null)
	connWrkMngr.setAttribute("MaxConcurrentLongRunningRequests", this.m_maxConcurrentLongRunningRequests);
      
      // Message type 1 is used for the success message here, and type 3 for the error message
      // below.
      addMessage(1, getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "updateaction.success", new Object[] {appName}));

    }catch (Exception e){

      // The error message is added before the wrapped exception is thrown, so the page shows it
      // alongside the propagated failure.
      addMessage(3, getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "updateaction.errors", new Object[] {appName}));
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("Error updating Connector Properties Configuration."), 
	 new LocalizedMessage(e.getMessage()), e);
    }
    
  }

}

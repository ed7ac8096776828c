/*
 * Backs the connector's general configuration region by copying settings between the WebLogic
 * connector descriptor and a ConnectorConfigurationBean taken from the deployment plan form.
 * doFetch reads the descriptor from the loaded domain configuration, fills the bean with overview
 * data and five connector attributes, and records whether the handle is a module. update opens the
 * editable deployment configuration, finds the same descriptor and writes the bean's values back.
 * update depends on state from an earlier doFetch: without a cached bean it writes no attributes.
 */
package oracle.sysman.as.wlsc.model.deployment.connector.config;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.deployment.DeploymentPlanForm;
import oracle.sysman.as.wlsc.model.cvo.deployment.connector.ConnectorConfigurationBean;
import oracle.sysman.as.wlsc.model.deployment.DeploymentConfigHelper;
import oracle.sysman.as.wlsc.model.deployment.DeploymentPlanModelBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.ModuleHandle;
import oracle.sysman.as.wlsc.model.utils.JMXDeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Backing Bean for Connector General Configuration Region.
 */
public class ConnectorConfigGeneralRegionModelBean extends DeploymentPlanModelBean
{
  /**
   * Used only to log failures of the inherited initialization.
   */
  private static final Logger LOG = Logger.getLogger(ConnectorConfigGeneralRegionModelBean.class, 
                                                          "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  /**
   * The Name under which the general Region Bin is exposed.
   * It is also referred from the General Region JSP.
   */
  public static final String BEAN_NAME    = "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_connector_config_ConnectorConfigGeneralRegionModelBean";
  /**
   * Set to true by doFetch when the handle is a ModuleHandle; nothing shown sets it back to false.
   */
  private boolean            _isModule    = false;
  /**
   * Stays null until doFetch finds both a WebLogic connector descriptor and a configuration bean
   * on the plan form.
   */
  private ConnectorConfigurationBean _connConfigBean;

  /**
   * Constructor.
   */
  public ConnectorConfigGeneralRegionModelBean()
  {
    super();
  }

  /**
   * Initialize the Region and Populate the Fields.
   */
  @Override
  public void initializeData()
  {   
    try
    {
      // A failure here is only logged, so the region still initializes and later fetches can still
      // run.
      super.initializeData();
    }
    catch(Exception e)
    {
      LOG.severe(e.getMessage(), e);
    }
  }
  /**
   * Returns the Connector General Config Bean.
   * @return
   * @throws Exception
   */
  public ConnectorConfigurationBean getConnectorConfigurationBean()
      throws Exception
  {
    // The bean is loaded lazily on first access; if the fetch leaves it null, every later call
    // fetches again.
    if(_connConfigBean == null)
      fetchData();
    return _connConfigBean;
  }
  /**
   * Creates a new DeploymentConfigHelper.
   */
  @Override
  protected DeploymentConfigHelper getDeploymentConfigHelper(WLSModelContext context)
  {
    // A new helper is built on each call from the current target name and type; it is not cached.
    DeploymentConfigHelper helper =
      new DeploymentConfigHelper(context, getTargetName(), getTargetType());
    return helper;
  }
  /**
   * Method to fetch the data.
   * @param handle
   * @param planForm
   * @throws Exception
   */
  @Override
  public void doFetch(final Handle handle,
      final DeploymentPlanForm planForm) throws Exception
  {
    WLSModelContext context = getWLSModelContext();

    WLSMBeanWrapper weblogicConnectorMBean = null;
    WLSMBeanWrapper[] descMBeans =  null;
    DeploymentConfigHelper helper = getDeploymentConfigHelper(context);
    String appName = JMXDeploymentUtils.getApplicationName(getTargetName(), getTargetType());
    // Remembered so that update can skip saving overview data for a module.
    if(handle instanceof ModuleHandle)
      _isModule = true;

    // Reads the configuration without editing it, unlike update, which calls
    // editDeploymentConfiguration.
    WLSMBeanWrapper appDepConfigMBean = helper.loadDomainConfiguration();
    descMBeans = helper.getDescriptorsFromModules(appDepConfigMBean, handle);
    weblogicConnectorMBean = helper.getWeblogicConnectorDescriptor(descMBeans);

    // With no WebLogic connector descriptor nothing is copied, and _connConfigBean keeps whatever
    // value it had before.
    if (weblogicConnectorMBean != null)
    {
      //Fetch the data to plan object.
      _connConfigBean = planForm.getConnectorConfiguration();
      if(_connConfigBean != null)
      {
        // Overview data is filled first, then the handle and the connector attributes from the
        // descriptor.
        getOverviewPageData(context, appName, _connConfigBean);// Fetch Overview Page Data.
        _connConfigBean.setHandle(handle);
        _connConfigBean.setNativeLibDir(weblogicConnectorMBean.getAttributeString("NativeLibdir"));
        _connConfigBean.setJndiName(weblogicConnectorMBean.getAttributeString("JNDIName"));
        _connConfigBean.setEnableAccessOutsideApp(weblogicConnectorMBean.getAttributeBoolean("EnableAccessOutsideApp"));
        _connConfigBean.setEnableGlobalAccessToClasses(weblogicConnectorMBean.getAttributeBoolean("EnableGlobalAccessToClasses"));
        _connConfigBean.setDeployAsAWhole(weblogicConnectorMBean.getAttributeBoolean("DeployAsAWhole"));
      }
    }
  }
  /**
   * On Click of Save Button.
   * Updates the MBEAN.
   */
  @Override
  public void update(final Object obj)
  {    
    String appName = null;
    try
    {
      WLSModelContext context = getWLSModelContext();
      DeploymentConfigHelper helper = getDeploymentConfigHelper(context);
      Handle handle = getJMXHandle();
      appName = JMXDeploymentUtils.getApplicationName(getTargetName(), getTargetType());

      WLSMBeanWrapper weblogicConnectorMBean = null;
      WLSMBeanWrapper[] descMBeans =  null;

      // Unlike doFetch, this works on the editable deployment configuration, so the attribute
      // writes below go to the edited copy.
      WLSMBeanWrapper appDepConfigMBean = helper.editDeploymentConfiguration();
      descMBeans = helper.getDescriptorsFromModules(appDepConfigMBean, handle);
      weblogicConnectorMBean = helper.getWeblogicConnectorDescriptor(descMBeans);

      // Both the descriptor and a previously fetched bean are needed; if either is missing, no
      // attribute is written.
      if (weblogicConnectorMBean != null && _connConfigBean != null)
      {
        // Overview page data is saved only when the selected connector is not a module.
        if(!_isModule)
          updateOverviewPageData(context, appName, _connConfigBean);// Save the Overview Page Data.

        //Fetch the data from plan object.
        weblogicConnectorMBean.setAttribute("NativeLibdir", _connConfigBean.getNativeLibDir());
        weblogicConnectorMBean.setAttribute("JNDIName", _connConfigBean.getJndiName());
        weblogicConnectorMBean.setAttribute("EnableAccessOutsideApp", _connConfigBean.isEnableAccessOutsideApp());
        weblogicConnectorMBean.setAttribute("EnableGlobalAccessToClasses", _connConfigBean.isEnableGlobalAccessToClasses());
        weblogicConnectorMBean.setAttribute("DeployAsAWhole", _connConfigBean.isDeployAsAWhole());
      }
      // This success message is added whenever no exception is thrown, even when the check above
      // skipped every write.
      addMessage(1,
          getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "updateaction.success", new Object[]{appName}));      
    }
    catch(Exception e)
    {
      // The error message is queued for the page before the exception is rethrown, and the
      // original exception is kept as the cause.
      addMessage(3, getLocalizedMessage(
              "oracle.sysman.as.wlsc.model.rsc.WLSCommon", "updateaction.errors", new Object[] {appName}));
      throw new EMSystemException(MessageType.ERROR,
                                  new LocalizedMessage("Error updating Connector General Configuration."),
                                  new LocalizedMessage(e.getMessage()), e);
    }
  }

  /**
   * Returns true if the Connector selected is a Module.
   * @return
   */
  public boolean isModule()
  {
    return _isModule;
  }

}

package oracle.sysman.as.wlsc.model.deployment.connector;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.utils.HandleUtils;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Main bean for the J2EE connector deployment module
 * 
 */
public class ConnectorMntrModelBean extends BaseModelBean
{
  private static final Logger LOG = Logger.getLogger(ConnectorMntrModelBean.class,
                                                     "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

  /**
   * The key used for accessing this model bean from a view scoped bean map
   */
  public static final String  BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_deployment_connector_ConnectorMntrModelBean";

  /**
   * Gets the JMX handle associated with this bean
   * 
   * @return the jmx handle associated with this bean
   */
  @Override
  public Handle getJMXHandle()
  {
    // The handle is derived from the target name and type each call, so it follows the current
    // target.
    return HandleUtils.getAppDeploymentHandle(getTargetName(), getTargetType());
  }

  /**
   * Gets the string representation of the get JMX handle associated with this bean
   * 
   * @return the string representation of the JMX handle associated with this bean
   */
  @Override
  public String getHandle()
  {
    // Throws if getJMXHandle returns null.
    return getJMXHandle().toString();
  }

  @Override
  public void initializeData()
  {
    try
    {
      super.initializeData();
    }
    catch (Exception e)
    {
      // Errors are logged rather than thrown so page setup continues.
      LOG.severe(e.getMessage(), e);
    }

  }
}

/*
 * Lets the JDBC region beans reach the target application's data source descriptor through one
 * shared lookup: it loads the domain configuration, lists its descriptors and picks out the JDBC
 * data source one.
 */
package oracle.sysman.as.wlsc.model.deployment.jdbc.config;

import oracle.sysman.as.wlsc.model.deployment.DeploymentConfigHelper;
import oracle.sysman.as.wlsc.model.deployment.DeploymentPlanModelBean;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Logger;

public abstract class JdbcAppConfigBaseBean
  extends DeploymentPlanModelBean
{
  private static final Logger LOG = Logger.getLogger(JdbcAppConfigBaseBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

  public JdbcAppConfigBaseBean()
  {
    super();
  }

  public WLSMBeanWrapper getDataSourceDescBean()
  {
    try
    {
      DeploymentConfigHelper helper = new DeploymentConfigHelper(getWLSModelContext(), getTargetName(), getTargetType());
      WLSMBeanWrapper appDepConfigMBean = helper.loadDomainConfiguration();
      WLSMBeanWrapper[] descMBeans = helper.getDescriptors(appDepConfigMBean);
      WLSMBeanWrapper dataSourceDescBean = helper.getJDBCDataSourceDescriptor(descMBeans);

      return dataSourceDescBean;
    }
    catch (Exception e)
    {
      LOG.severe(e.getMessage(), e);
      // Any failure in the lookup is logged and turned into null, so callers must treat null as
      // "no descriptor" rather than expect an exception.
      return null;
    }
  }
}

/*
 * Holds a data source's diagnostics settings. doFetch gets the data source bean through JDBCUtils
 * using the JMX handle, then copies its values into a new cached
 * JDBCDataSourceConfigDiagnosticsBean through the parent's fetchProperties. The getter fetches
 * only while that cache is null, and initializeData clears it.
 */
package oracle.sysman.as.wlsc.model.deployment.jdbc.config;

import oracle.sysman.as.wlsc.model.cvo.deployment.DeploymentPlanForm;
import oracle.sysman.as.wlsc.model.cvo.deployment.jdbc.config.JDBCDataSourceConfigDiagnosticsBean;
import oracle.sysman.as.wlsc.model.deployment.DeploymentPlanModelBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.utils.JDBCUtils;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.j2ee.descriptor.wl.JDBCDataSourceBean;

public class JdbcAppConfigDiagRegionModelBean
  extends DeploymentPlanModelBean
{
    private static final Logger LOG = Logger.getLogger(JdbcAppConfigDiagRegionModelBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

    public static final String BEAN_NAME = "as_wlsc_jdbcAppConfigDiagRegionModelBean";
    /**
     * Replaced on every doFetch that gets past the data source lookup, and null before the first
     * fetch.
     */
    private JDBCDataSourceConfigDiagnosticsBean _jdbcDataSourceConfigDiagnosticsBean;

    /**
     * Perform any model-specific initialization required after the model bean is instantiated.
     */
    public void initializeData()
  {
    try
    {
      // The cached diagnostics bean is cleared here, so the getter fetches again after
      // re-initialization.
      _jdbcDataSourceConfigDiagnosticsBean = null;
      super.initializeData();
    }
    catch (Exception e)
    {
      LOG.severe(e.getMessage(), e);
    }
  }

  /**
   * Returns the JDBCDataSourceConfigDiagnosticsBean
   *
   * @return the JDBCDataSourceConfigDiagnosticsBean
   */
  public JDBCDataSourceConfigDiagnosticsBean getJdbcDataSourceConfigDiagnosticsBean() throws Exception
  {
      // A fetch happens only while the cache is empty; after that, the same bean is returned until
      // initializeData clears it.
      if(_jdbcDataSourceConfigDiagnosticsBean == null)
          fetchData();
      return _jdbcDataSourceConfigDiagnosticsBean;
  }

  public void doFetch(Handle handle, DeploymentPlanForm deploymentPlanForm) throws Exception
  {
      JDBCDataSourceBean jdbcDataSourceBean = JDBCUtils.getJdbcDataSourceBean(getWLSModelContext(), getJMXHandle());
      // A fresh form bean is made on each fetch, so values from an earlier fetch are not carried
      // over into the new one.
      _jdbcDataSourceConfigDiagnosticsBean = new JDBCDataSourceConfigDiagnosticsBean();
      super.fetchProperties(_jdbcDataSourceConfigDiagnosticsBean, jdbcDataSourceBean);
  }

  private void _fetchJDBCDataSourceConfigDiagnosticsBean() throws Exception
    {

    }

  private void updateJDBCDataSourceConfigDiagnosticsBean() throws Exception
  {
      Handle jmxHandle = getJMXHandle();
  }
}

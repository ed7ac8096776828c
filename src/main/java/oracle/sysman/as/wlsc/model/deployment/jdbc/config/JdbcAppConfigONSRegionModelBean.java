/*
 * Shows and edits the ONS client settings held in the data source's JDBCOracleParams bean. doFetch
 * copies that bean's properties into a cached JDBCDataSourceONSClientConfigBean, together with the
 * data source name and the bean's object name. update finds the bean again by that object name and
 * writes the form's properties back. The getter fetches only while the cache is null, and
 * initializeData clears it before the parent's initialization.
 */
package oracle.sysman.as.wlsc.model.deployment.jdbc.config;

import oracle.sysman.as.wlsc.model.cvo.deployment.DeploymentPlanForm;
import oracle.sysman.as.wlsc.model.cvo.deployment.jdbc.config.JDBCDataSourceONSClientConfigBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Logger;

public class JdbcAppConfigONSRegionModelBean
  extends JdbcAppConfigBaseBean
{
    private static final Logger LOG = Logger.getLogger(JdbcAppConfigONSRegionModelBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

    public static final String BEAN_NAME = "as_wlsc_jdbcAppConfigONSRegionModelBean";
    /**
     * Stays null when the descriptor or its JDBCOracleParams bean is missing.
     */
    private JDBCDataSourceONSClientConfigBean _jdbcDataSourceONSClientConfigBean;

  /**
   * Perform any model-specific initialization required after the model bean is instantiated.
   */
  public void initializeData()
  {
    try
    {
      // The cached bean is cleared here, like the other regions, so an earlier fetch result
      // is not kept.
      _jdbcDataSourceONSClientConfigBean = null;
      super.initializeData();
    }
    catch (Exception e)
    {
      LOG.severe(e.getMessage(), e);
    }
  }

  /**
   * Returns the JDBCDataSourceONSClientConfigBean
   *
   * @return the JDBCDataSourceONSClientConfigBean
   */
  public JDBCDataSourceONSClientConfigBean getJdbcDataSourceONSClientConfigBean() throws Exception
  {
    // The getter may still return null after fetching, when there is no descriptor or no
    // JDBCOracleParams bean.
    if(_jdbcDataSourceONSClientConfigBean == null)
        fetchData();
    return _jdbcDataSourceONSClientConfigBean;
  }

  public void doFetch(Handle handle, DeploymentPlanForm deploymentPlanForm) throws Exception
  {
    WLSMBeanWrapper jdbcDescBean = null;

    jdbcDescBean = getDataSourceDescBean();
    WLSMBeanWrapper jdbcOracleParams = null;

    if (jdbcDescBean != null)
    {
      jdbcOracleParams = jdbcDescBean.getAttributeMBean("JDBCOracleParams");

      // If the Oracle parameters are absent, no form bean is built and the cache is unchanged.
      if (jdbcOracleParams != null)
      {
        _jdbcDataSourceONSClientConfigBean = new JDBCDataSourceONSClientConfigBean();
        _jdbcDataSourceONSClientConfigBean.setName(jdbcDescBean.getAttributeString("Name"));
        JMXMBeanUtils.fetchProperties(getWLSModelContext(), _jdbcDataSourceONSClientConfigBean, jdbcOracleParams);
        // The object name recorded here is the only link update uses to find the MBean again.
        _jdbcDataSourceONSClientConfigBean.setMBeanObjectName(jdbcOracleParams.getObjectName());
      }
    }
  }

  public void update(Object obj) throws Exception
  {

    WLSMBeanWrapper jdbcOracleParams = null;

    // Reads the object name from the cached bean, so a fetch must already have filled it.
    jdbcOracleParams = JMXMBeanUtils.getMBean(getWLSModelContext(), _jdbcDataSourceONSClientConfigBean.getMBeanObjectName());

    // If the MBean can no longer be found, nothing is written and no error is raised.
    if(jdbcOracleParams != null)
        JMXMBeanUtils.updateProperties(getWLSModelContext(), jdbcOracleParams, _jdbcDataSourceONSClientConfigBean);
  }

}

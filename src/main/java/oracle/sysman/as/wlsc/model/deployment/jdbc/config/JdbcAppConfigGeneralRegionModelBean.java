/*
 * Shows and edits a data source's general parameters: name, scope, row prefetch, prefetch size,
 * stream chunk size and JNDI names. doFetch reads the JDBCDataSourceParams bean from the
 * descriptor and copies those values into a cached JDBCDataSourceConfigBean, joining the JNDI
 * names into one string. It also records that bean's object name. update looks the bean up again
 * by that object name and writes back the editable values, so a fetch must come before update.
 */
package oracle.sysman.as.wlsc.model.deployment.jdbc.config;

import oracle.sysman.as.wlsc.model.cvo.deployment.DeploymentPlanForm;
import oracle.sysman.as.wlsc.model.cvo.deployment.jdbc.config.JDBCDataSourceConfigBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.StringUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Logger;

public class JdbcAppConfigGeneralRegionModelBean
  extends JdbcAppConfigBaseBean
{
    private static final Logger LOG = Logger.getLogger(JdbcAppConfigGeneralRegionModelBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

    public static final String BEAN_NAME = "as_wlsc_jdbcAppConfigGeneralRegionModelBean";
    /**
     * Null until a fetch finds a descriptor; cleared by initializeData so the getter fetches
     * again.
     */
    private JDBCDataSourceConfigBean _jdbcDataSourceConfigBean;

  /**
   * Perform any model-specific initialization required after the model bean is instantiated.
   */
  public void initializeData()
  {
    try
    {
      super.initializeData();
      // The cache is cleared after the parent's initialization, so it is not cleared if that call
      // throws.
      _jdbcDataSourceConfigBean = null;
    }
    catch (Exception e)
    {
      LOG.severe(e.getMessage(), e);
    }
  }

  /**
   * Returns the JDBCDataSourceConfigBean
   *
   * @return the JDBCDataSourceConfigBean
   */
  public JDBCDataSourceConfigBean getJdbcDataSourceConfigBean() throws Exception
  {
    // The result can be null when no descriptor is found.
    if(_jdbcDataSourceConfigBean == null)
        fetchData();
    return _jdbcDataSourceConfigBean;
  }

  public void doFetch(Handle handle, DeploymentPlanForm deploymentPlanForm) throws Exception
  {
    WLSMBeanWrapper jdbcDescBean = null;
    WLSMBeanWrapper jdbcDataSourceParams = null;
    // Only these four properties get metadata; Name and Scope are shown but are not in this list.
    String[] mBeanProperties =  {"RowPrefetch", "RowPrefetchSize", "StreamChunkSize", "JNDINames"};
    String[] jndiNames = null;
    String jndiNamesStr = null;

    jdbcDescBean = getDataSourceDescBean();

    // Without a descriptor the cache keeps its previous value.
    if (jdbcDescBean != null)
    {
      _jdbcDataSourceConfigBean = new JDBCDataSourceConfigBean();
      jdbcDataSourceParams = jdbcDescBean.getAttributeMBean("JDBCDataSourceParams");

      _jdbcDataSourceConfigBean.setName(jdbcDescBean.getAttributeString("Name"));
      _jdbcDataSourceConfigBean.setRowPrefetch(jdbcDataSourceParams.getAttributeBoolean("RowPrefetch"));
      _jdbcDataSourceConfigBean.setRowPrefetchSize(jdbcDataSourceParams.getAttributeInt("RowPrefetchSize"));
      _jdbcDataSourceConfigBean.setStreamChunkSize(jdbcDataSourceParams.getAttributeInt("StreamChunkSize"));
      _jdbcDataSourceConfigBean.setScope(jdbcDataSourceParams.getAttributeString("Scope"));
      jndiNames = jdbcDataSourceParams.getAttributeStringArray("JNDINames");
      jndiNamesStr = StringUtils.stringArrayToString(jndiNames);
      _jdbcDataSourceConfigBean.setJndiName(jndiNamesStr);
      // The object name is kept so that update can reach the same MBean directly, without loading
      // the domain configuration again.
      _jdbcDataSourceConfigBean.setMBeanObjectName(jdbcDataSourceParams.getObjectName());
      JMXMBeanUtils.fetchPropertiesMetadata(getWLSModelContext(), _jdbcDataSourceConfigBean, jdbcDataSourceParams, mBeanProperties);
    }
  }

  public void update(Object obj) throws Exception
  {
    WLSMBeanWrapper jdbcDataSourceParams = null;

    // Reads the object name from the cached bean, so a fetch must already have filled it.
    jdbcDataSourceParams = JMXMBeanUtils.getMBean(getWLSModelContext(), _jdbcDataSourceConfigBean.getMBeanObjectName());

    if(jdbcDataSourceParams != null)
    {
        // Only the prefetch, prefetch size and chunk size values are written here, plus the JNDI
        // names below; Name and Scope are never written back.
        jdbcDataSourceParams.setAttribute("RowPrefetch", _jdbcDataSourceConfigBean.getRowPrefetch());
        jdbcDataSourceParams.setAttribute("RowPrefetchSize", _jdbcDataSourceConfigBean.getRowPrefetchSize());
        jdbcDataSourceParams.setAttribute("StreamChunkSize", _jdbcDataSourceConfigBean.getStreamChunkSize());

        // A null or empty JNDI string leaves the stored names unchanged; any other string is split
        // into non-blank names before it is written.
        if(_jdbcDataSourceConfigBean.getJndiName() != null && !_jdbcDataSourceConfigBean.getJndiName().equals(""))
            jdbcDataSourceParams.setAttribute("JNDINames", StringUtils.stringToNonBlankStringArray(_jdbcDataSourceConfigBean.getJndiName()));
    }
  }

}

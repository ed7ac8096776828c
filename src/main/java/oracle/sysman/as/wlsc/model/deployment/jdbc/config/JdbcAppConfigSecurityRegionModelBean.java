/*
 * Collects four security switches of a JDBC data source into a JDBCDataSourceConfigSecurityBean
 * and writes them back. The switches sit on two child MBeans of the data source descriptor:
 * UseDatabaseCredentials and OracleProxySession on JDBCOracleParams, and CredentialMappingEnabled
 * and IdentityBasedConnectionPoolingEnabled on JDBCConnectionPoolParams. doFetch reads each value
 * one by one, together with its metadata. update resolves the same children again through the
 * descriptor and sets the same attributes, so a child that is missing on the server is skipped in
 * both directions. The bean is cached, cleared by initializeData and fetched lazily by the getter.
 */
package oracle.sysman.as.wlsc.model.deployment.jdbc.config;

import oracle.sysman.as.wlsc.model.cvo.deployment.DeploymentPlanForm;
import oracle.sysman.as.wlsc.model.cvo.deployment.jdbc.config.JDBCDataSourceConfigSecurityBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Logger;

public class JdbcAppConfigSecurityRegionModelBean extends JdbcAppConfigBaseBean
{
    private static final Logger LOG =
        Logger.getLogger(JdbcAppConfigSecurityRegionModelBean.class,
                         "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

    public static final String BEAN_NAME = "as_wlsc_jdbcAppConfigSecurityRegionModelBean";

    /**
     * Holds the fetched flags between the getter and update; null until doFetch finds a
     * descriptor, and reset by initializeData.
     */
    private JDBCDataSourceConfigSecurityBean _jdbcDataSourceConfigSecurityBean;
    
 
    /* (non-Javadoc)
     * @see oracle.sysman.as.wlsc.model.deployment.jdbc.config.JdbcAppConfigBaseBean#initializeData()
     */
    public void initializeData()
    {
        try
        {
            super.initializeData(); 
            // Cleared after the base reset so the next getter call fetches again; if the base call
            // throws, the old bean stays.
            _jdbcDataSourceConfigSecurityBean = null;
        }
        catch (Exception e)
        {
            LOG.severe(e.getMessage(), e);
        }
    }

    public JDBCDataSourceConfigSecurityBean getJdbcDataSourceConfigSecurityBean()
        throws Exception
    {
        // If fetchData finds no descriptor, the field stays null and null is returned.
        if (_jdbcDataSourceConfigSecurityBean == null)
        {
            /* Fetch the model data on first access */

            fetchData();
        }
        return _jdbcDataSourceConfigSecurityBean;
    }
    
    /* (non-Javadoc)
     * @see oracle.sysman.as.wlsc.model.deployment.jdbc.config.JdbcAppConfigBaseBean#update(java.lang.Object)
     */
    public void update(Object modelRef )
        throws Exception
    {
        WLSMBeanWrapper jdbcDescBean = null;
        WLSMBeanWrapper jdbcConnectionPoolParams = null;
        WLSMBeanWrapper jdbcOracleParams = null;
        jdbcDescBean = getDataSourceDescBean();
        // Unlike the Oracle params region, update finds the MBeans through the descriptor each
        // time instead of using a stored object name, so with no descriptor nothing is written.
        if (jdbcDescBean != null)
        {
            jdbcOracleParams =
                    jdbcDescBean.getAttributeMBean("JDBCOracleParams");
            jdbcConnectionPoolParams =
                    jdbcDescBean.getAttributeMBean("JDBCConnectionPoolParams");
            // The two Oracle flags and the two pool flags are written independently, so one
            // missing child does not block the other.
            if (jdbcOracleParams != null)
            {
                jdbcOracleParams.setAttribute("UseDatabaseCredentials",
                                          _jdbcDataSourceConfigSecurityBean.isUseDatabaseCredentials());
                jdbcOracleParams.setAttribute("OracleProxySession",
                                          _jdbcDataSourceConfigSecurityBean.isOracleProxySession());
            }

            if (jdbcConnectionPoolParams != null)
            {
                jdbcConnectionPoolParams.setAttribute("CredentialMappingEnabled",
                                                       _jdbcDataSourceConfigSecurityBean.isCredentialMappingEnabled());
                jdbcConnectionPoolParams.setAttribute("IdentityBasedConnectionPoolingEnabled",
                                                       _jdbcDataSourceConfigSecurityBean.isIdentityBasedConnectionPoolingEnabled());
            }
        }
    }
    
    /* (non-Javadoc)
     * @see oracle.sysman.as.wlsc.model.deployment.jdbc.config.JdbcAppConfigBaseBean#doFetch(oracle.sysman.as.wlsc.model.handles.Handle, oracle.sysman.as.wlsc.model.cvo.deployment.DeploymentPlanForm)
     */
    public void doFetch( Handle targetHandle,
                         DeploymentPlanForm deploymentPlanForm )
        throws Exception
    {
        WLSMBeanWrapper jdbcDescBean = null;
        WLSMBeanWrapper jdbcConnectionPoolParams = null;
        WLSMBeanWrapper jdbcOracleParams = null;
        jdbcDescBean = getDataSourceDescBean();
        if (jdbcDescBean != null)
        {
            // Created as soon as the descriptor exists, so the getter returns a named bean even
            // when neither child MBean is present; in that case this method sets none of the four
            // flags.
            _jdbcDataSourceConfigSecurityBean = new JDBCDataSourceConfigSecurityBean();
            
            jdbcOracleParams = jdbcDescBean.getAttributeMBean("JDBCOracleParams");
            jdbcConnectionPoolParams = jdbcDescBean.getAttributeMBean("JDBCConnectionPoolParams");
            
            _jdbcDataSourceConfigSecurityBean.setName(jdbcDescBean.getAttributeString("Name"));
            
            if (jdbcOracleParams != null)
            {
                _jdbcDataSourceConfigSecurityBean.setUseDatabaseCredentials(jdbcOracleParams
                                                     .getAttributeBoolean("UseDatabaseCredentials"));
                _jdbcDataSourceConfigSecurityBean.setOracleProxySession(jdbcOracleParams
                                                     .getAttributeBoolean("OracleProxySession"));
                
                // Only metadata is fetched here, because the values were copied explicitly above;
                // the names in the array must match the attributes read from this MBean.
                JMXMBeanUtils.fetchPropertiesMetadata(getWLSModelContext(), _jdbcDataSourceConfigSecurityBean, jdbcOracleParams, new String[]{"UseDatabaseCredentials","OracleProxySession"});
            }

            if (jdbcConnectionPoolParams != null)
            {
                _jdbcDataSourceConfigSecurityBean.setCredentialMappingEnabled(jdbcConnectionPoolParams
                                                             .getAttributeBoolean("CredentialMappingEnabled"));
                _jdbcDataSourceConfigSecurityBean.setIdentityBasedConnectionPoolingEnabled(jdbcConnectionPoolParams
                                                                      .getAttributeBoolean("IdentityBasedConnectionPoolingEnabled"));
                // Same pattern for the pool parameters: the values are set first, then metadata is
                // fetched for just these two attribute names.
                JMXMBeanUtils.fetchPropertiesMetadata(getWLSModelContext(), _jdbcDataSourceConfigSecurityBean, jdbcConnectionPoolParams, new String[]{"CredentialMappingEnabled","IdentityBasedConnectionPoolingEnabled"});
            }
        }
    }
}

/*
 * Loads the Oracle-specific parameters of a JDBC data source into a JDBCDataSourceOracleParamsBean
 * and writes edits back to the server. doFetch gets the data source descriptor from the inherited
 * getDataSourceDescBean, copies every property of its JDBCOracleParams child MBean into the bean
 * and records that MBean's object name. update later looks the MBean up again by that name and
 * pushes the bean's properties to it. The cached bean is the shared state: initializeData clears
 * it and the getter fetches when it is null, so update expects a fetch to have run first.
 */
package oracle.sysman.as.wlsc.model.deployment.jdbc.config;

import oracle.sysman.as.wlsc.model.cvo.deployment.DeploymentPlanForm;
import oracle.sysman.as.wlsc.model.cvo.deployment.jdbc.config.JDBCDataSourceOracleParamsBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Logger;

public class JdbcAppConfigOracleRegionModelBean extends JdbcAppConfigBaseBean
{
    private static final Logger LOG =
        Logger.getLogger(JdbcAppConfigOracleRegionModelBean.class,
                         "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

    public static final String BEAN_NAME = "as_wlsc_jdbcAppConfigOracleRegionModelBean";

    /**
     * Cached result of doFetch; it stays null until a fetch finds both the descriptor and its
     * JDBCOracleParams child, and initializeData resets it to null.
     */
    private JDBCDataSourceOracleParamsBean _jdbcDataSourceOracleParamsBean;
    
 
    /* (non-Javadoc)
     * @see oracle.sysman.as.wlsc.model.deployment.jdbc.config.JdbcAppConfigBaseBean#initializeData()
     */
    public void initializeData()
    {
        try
        {
            super.initializeData(); 
            // Cleared after the base reset so that the next getter call fetches again; if the base
            // call throws, this line is skipped and the old bean stays cached.
            _jdbcDataSourceOracleParamsBean = null;
        }
        catch (Exception e)
        {
            LOG.severe(e.getMessage(), e);
        }
    }

    public JDBCDataSourceOracleParamsBean getJdbcDataSourceOracleParamsBean()
        throws Exception
    {
        // Null means not fetched yet or cleared; if fetchData still leaves it null, for example
        // because no descriptor or no JDBCOracleParams child exists, the caller gets null.
        if (_jdbcDataSourceOracleParamsBean == null)
        {
            /* Fetch the model data on first access */

            fetchData();
        }
        return _jdbcDataSourceOracleParamsBean;
    }
    
    /* (non-Javadoc)
     * @see oracle.sysman.as.wlsc.model.deployment.jdbc.config.JdbcAppConfigBaseBean#doFetch(oracle.sysman.as.wlsc.model.handles.Handle, oracle.sysman.as.wlsc.model.cvo.deployment.DeploymentPlanForm)
     */
    public void doFetch( Handle targetHandle,
                         DeploymentPlanForm deploymentPlanForm )
        throws Exception
    {
        WLSMBeanWrapper jdbcDescBean = null;
        jdbcDescBean = getDataSourceDescBean();
        WLSMBeanWrapper jdbcOracleParams = null;
        if (jdbcDescBean != null)
        {
            jdbcOracleParams = jdbcDescBean.getAttributeMBean("JDBCOracleParams");
            if (jdbcOracleParams != null)
            {
                _jdbcDataSourceOracleParamsBean = new JDBCDataSourceOracleParamsBean();
                // The name is taken from the descriptor, not from the Oracle params MBean whose
                // properties follow.
                _jdbcDataSourceOracleParamsBean.setName(jdbcDescBean.getAttributeString("Name"));
                JMXMBeanUtils.fetchProperties(getWLSModelContext(), _jdbcDataSourceOracleParamsBean, jdbcOracleParams);
                // The object name is kept so that update can reach the same MBean directly,
                // without walking the descriptor again.
                _jdbcDataSourceOracleParamsBean.setMBeanObjectName(jdbcOracleParams.getObjectName());
            }
        }
    }

    /* (non-Javadoc)
     * @see oracle.sysman.as.wlsc.model.deployment.jdbc.config.JdbcAppConfigBaseBean#update(java.lang.Object)
     */
    public void update(Object modelRef )
        throws Exception
    {
        WLSMBeanWrapper jdbcOracleParams = null;
        // Depends on the object name saved by doFetch; a null result from the lookup means nothing
        // is written.
        jdbcOracleParams = JMXMBeanUtils.getMBean(getWLSModelContext(), _jdbcDataSourceOracleParamsBean.getMBeanObjectName());
        if (jdbcOracleParams != null)
        {
            JMXMBeanUtils.updateProperties(getWLSModelContext(), jdbcOracleParams, _jdbcDataSourceOracleParamsBean);        
        }
    }
}

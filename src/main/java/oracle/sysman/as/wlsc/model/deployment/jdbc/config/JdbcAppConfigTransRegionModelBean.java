/*
 * Models the transaction settings of a JDBC data source and treats XA and non-XA drivers
 * differently. doFetch checks the driver class name from JDBCDriverParams. For an XA driver it
 * copies all JDBCXAParams properties into the JDBCDataSourceConfigTransactionBean; otherwise it
 * reads GlobalTransactionsProtocol from JDBCDataSourceParams. In both cases it stores the object
 * name of the MBean it read, and update opens that MBean by name, picking its branch from the
 * xaDriver flag set during the fetch. The bean is cached, cleared by initializeData and fetched
 * lazily by the getter.
 */
package oracle.sysman.as.wlsc.model.deployment.jdbc.config;

import oracle.sysman.as.wlsc.model.cvo.deployment.DeploymentPlanForm;
import oracle.sysman.as.wlsc.model.cvo.deployment.jdbc.config.JDBCDataSourceConfigTransactionBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.utils.JMXJDBCUtils;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Logger;

public class JdbcAppConfigTransRegionModelBean extends JdbcAppConfigBaseBean
{
    private static final Logger LOG =
        Logger.getLogger(JdbcAppConfigTransRegionModelBean.class,
                         "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

    public static final String BEAN_NAME = "as_wlsc_jdbcAppConfigTransRegionModelBean";

    /**
     * Fetched transaction settings plus the xaDriver flag and the object name that update relies
     * on; null until doFetch finds a descriptor.
     */
    private JDBCDataSourceConfigTransactionBean _jdbcDataSourceConfigTransactionBean;
    
 
    /* (non-Javadoc)
     * @see oracle.sysman.as.wlsc.model.deployment.jdbc.config.JdbcAppConfigBaseBean#initializeData()
     */
    public void initializeData()
    {
        try
        {
            // Like the sibling region beans, the cached bean is cleared here, so it is fetched
            // again after reinitialization.
            _jdbcDataSourceConfigTransactionBean = null;
            super.initializeData(); 
        }
        catch (Exception e)
        {
            LOG.severe(e.getMessage(), e);
        }
    }

    public JDBCDataSourceConfigTransactionBean getJdbcDataSourceConfigTransactionBean()
        throws Exception
    {
        // If fetchData finds no descriptor, the field stays null and null is returned.
        if (_jdbcDataSourceConfigTransactionBean == null)
        {
            /* Fetch the model data on first access */

            fetchData();
        }
        return _jdbcDataSourceConfigTransactionBean;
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
        WLSMBeanWrapper jdbcXAParams = null;
        if (jdbcDescBean != null)
        {
            _jdbcDataSourceConfigTransactionBean = new JDBCDataSourceConfigTransactionBean();
            // Unlike the other regions, the name comes from the wrapper's getName rather than from
            // the Name attribute.
            _jdbcDataSourceConfigTransactionBean.setName(jdbcDescBean.getName());
            WLSMBeanWrapper driverParamsBean = jdbcDescBean.getAttributeMBean("JDBCDriverParams");
            String driverName = driverParamsBean.getAttributeString("DriverName");
            // The second argument is passed as null, so the decision rests on the driver class
            // name alone.
            if (JMXJDBCUtils.isXADataSource(driverName, null))
            {
                _jdbcDataSourceConfigTransactionBean.setXaDriver(true);
                jdbcXAParams = jdbcDescBean.getAttributeMBean("JDBCXAParams");
                JMXMBeanUtils.fetchProperties(getWLSModelContext(), _jdbcDataSourceConfigTransactionBean, jdbcXAParams);
                // The stored name points at JDBCXAParams here and at JDBCDataSourceParams in the
                // other branch; update tells them apart through xaDriver.
                _jdbcDataSourceConfigTransactionBean.setMBeanObjectName(jdbcXAParams.getObjectName());
            }
            else
            {
                WLSMBeanWrapper jDBCDataSourceParams = jdbcDescBean.getAttributeMBean("JDBCDataSourceParams");
                // store the object name of the data source params MBean for later update
                _jdbcDataSourceConfigTransactionBean.setMBeanObjectName(jDBCDataSourceParams.getObjectName());
                String transactionProtocol = jDBCDataSourceParams.getAttributeString("GlobalTransactionsProtocol");
                // A null protocol or the literal None leaves supportsGlobalTransactions and the
                // protocol unset in the bean; any other string turns global transactions on and
                // keeps that exact string for update.
                if (transactionProtocol!=null && !"None".equals(transactionProtocol))
                {
                    _jdbcDataSourceConfigTransactionBean.setSupportsGlobalTransactions(true);
                    _jdbcDataSourceConfigTransactionBean.setGlobalTransactionsProtocol(transactionProtocol);
                }
            }
        }

    }
    /* (non-Javadoc)
     * @see oracle.sysman.as.wlsc.model.deployment.jdbc.config.JdbcAppConfigBaseBean#update(java.lang.Object)
     */
    public void update(Object modelRef )
        throws Exception
    {
        WLSMBeanWrapper jdbcXAParams = null;
        // This branch must match the choice doFetch made, because the stored object name names a
        // different MBean for XA and non-XA drivers.
        if (_jdbcDataSourceConfigTransactionBean.getXaDriver())
        {
            jdbcXAParams = JMXMBeanUtils.getMBean(getWLSModelContext(), _jdbcDataSourceConfigTransactionBean.getMBeanObjectName());
            if (jdbcXAParams != null)
            {
                JMXMBeanUtils.updateProperties(getWLSModelContext(), jdbcXAParams, _jdbcDataSourceConfigTransactionBean);
            }
        }
        else
        {
            WLSMBeanWrapper jDBCDataSourceParams = JMXMBeanUtils.getMBean(getWLSModelContext(), _jdbcDataSourceConfigTransactionBean.getMBeanObjectName());
            // Turning global transactions off writes the literal None, the same value doFetch
            // reads as off; when they are on, the stored protocol string is written back as it is.
            if (_jdbcDataSourceConfigTransactionBean.getSupportsGlobalTransactions())
            {
                jDBCDataSourceParams.setAttribute("GlobalTransactionsProtocol",
                                   _jdbcDataSourceConfigTransactionBean.getGlobalTransactionsProtocol());
            }
            else
            {
                jDBCDataSourceParams.setAttribute("GlobalTransactionsProtocol","None");
            }
        }
    }
}

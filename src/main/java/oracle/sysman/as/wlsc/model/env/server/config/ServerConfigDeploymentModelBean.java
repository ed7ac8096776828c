/*
 * Copies the attributes of one server's MBean into a ServerConfigDeploymentBean and writes them
 * back. The fetch stores bulk edit and runtime connections on the shared model context, looks up
 * the server MBean from the JMX handle and fills a new value bean through the generic property
 * copy; the getter repeats that fetch lazily while the cache is null. update copies the cached
 * bean onto the same server MBean, so it needs an earlier fetch.
 */
package oracle.sysman.as.wlsc.model.env.server.config;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerConfigDeploymentBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Logger;

public class ServerConfigDeploymentModelBean extends BaseTxModelBean
{
    private static final Logger LOG =
            Logger.getLogger(ServerConfigDeploymentModelBean.class, "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
    public static final String BEAN_NAME =
            "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerConfigDeploymentModelBean";

    public ServerConfigDeploymentModelBean()
    {
    }

    /**
     * Failures are only logged; because the cache is not cleared first, a failure before the new
     * bean is created keeps any bean an earlier fetch left.
     */
    @Override
    public void initializeData()
    {
        try {
            super.initializeData();
            fetchServerConfigDeploymentBean();
        } catch (Exception e) {
            LOG.warning(e.getMessage(), e);
        }
    }

    public ServerConfigDeploymentBean getServerConfigDeploymentBean() throws Exception
    {
        if (_serverConfigDeploymentBean == null) {
            fetchServerConfigDeploymentBean();
        }
        return _serverConfigDeploymentBean;
    }

    private ServerConfigDeploymentBean _serverConfigDeploymentBean;

    public void fetchServerConfigDeploymentBean() throws Exception
    {
        BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
        BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());
        WLSModelContext modelContext = getWLSModelContext();

        modelContext.setDomainEditMBeanServerConnection(bulkEditConn);
        modelContext.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

        // A missing handle stops the fetch with a localized IllegalArgumentException before any
        // MBean lookup.
        JMXHandle handle = (JMXHandle) getJMXHandle();
        if (handle == null) { throw new IllegalArgumentException(getLocalizedMessage(
                "oracle.sysman.as.wlsc.model.rsc.WLSCommon", "handle.mustbe.specified")); }

        WLSMBeanWrapper serverMBean = JMXMBeanUtils.getMBean(modelContext, handle);
        _serverConfigDeploymentBean = new ServerConfigDeploymentBean();
        // One generic copy fills every field the value bean can map; no attributes are renamed or
        // converted here.
        JMXMBeanUtils.fetchProperties(modelContext, _serverConfigDeploymentBean, serverMBean);
    }

    /**
     * Checks the handle again and reuses the context's connections set by the fetch.
     */
    @Override
    public void update(Object context) throws Exception
    {
        JMXHandle handle = (JMXHandle) getJMXHandle();
        if (handle == null) { throw new IllegalArgumentException(getLocalizedMessage(
                "oracle.sysman.as.wlsc.model.rsc.WLSCommon", "handle.mustbe.specified")); }

        WLSModelContext modelContext = getWLSModelContext();

        WLSMBeanWrapper serverMBean = JMXMBeanUtils.getMBean(modelContext, handle);

        // Writes from the cached bean, which is still null if no fetch has run.
        JMXMBeanUtils.updateProperties(modelContext, serverMBean, _serverConfigDeploymentBean);
    }
}

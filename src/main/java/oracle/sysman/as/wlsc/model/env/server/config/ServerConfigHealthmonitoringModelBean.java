/*
 * Loads a server's health-monitoring settings from its MBean into a
 * ServerConfigHealthmonitoringBean and writes the edited bean back through the same JMX handle.
 * initializeData primes the cached bean by calling fetch and only logs failures, and the getter
 * fetches again whenever the cache is still null. Fetch installs bulk runtime and edit connections
 * on the shared model context before resolving the MBean, so the lookups and property reads go
 * through them. It also works out whether a node manager is configured by following the server's
 * Machine and NodeManager attributes down to a listen port.
 */
package oracle.sysman.as.wlsc.model.env.server.config;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerConfigHealthmonitoringBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Logger;

public class ServerConfigHealthmonitoringModelBean extends BaseTxModelBean {
    private static final Logger LOG = Logger.getLogger(ServerConfigHealthmonitoringModelBean.class,
            "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

    public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerConfigHealthmonitoringModelBean";

    /**
     * Cached page data, shared by fetch, the getter and update; stays null until a fetch
     * completes.
     */
    private ServerConfigHealthmonitoringBean _serverConfigHealthmonitoringBean = null;

    @Override
    public void initializeData() {
        try {
            // The base initialization runs first so that the handle and model context used by
            // fetch are in place.
            super.initializeData();
            fetchServerConfigHealthmonitoringBean();
        } catch (Exception e) {
            // A failed fetch is only logged, so the page can still render; the cache stays null
            // and the getter retries the fetch on first access.
            LOG.warning(e.getMessage(), e);
        }
    }

    public ServerConfigHealthmonitoringBean getServerConfigHealthmonitoringBean() throws Exception {
        if (_serverConfigHealthmonitoringBean == null) {
            fetchServerConfigHealthmonitoringBean();
        }
        return _serverConfigHealthmonitoringBean;
    }

    public void fetchServerConfigHealthmonitoringBean() throws Exception {

        // Both connections are wrapped and set on the shared context before any MBean lookup, so
        // the getMBean and fetchProperties calls below read through these wrappers.
        BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
        BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());

        WLSModelContext context = getWLSModelContext();
        context.setDomainEditMBeanServerConnection(bulkEditConn);
        context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

        // Get MBean
        JMXHandle handle = (JMXHandle) getJMXHandle();
        if (handle == null) {
            throw (new IllegalArgumentException(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                    "handle.mustbe.specified")));
        }

        // Resolves the handle to the server's MBean using the connections just installed on the
        // context.
        WLSMBeanWrapper serverMBean = JMXMBeanUtils.getMBean(context, handle);

        // Start the main work
        ServerConfigHealthmonitoringBean bean = new ServerConfigHealthmonitoringBean();

        // Fills the new bean from the server MBean's attributes before the node manager flag is
        // worked out by hand below.
        JMXMBeanUtils.fetchProperties(context, bean, serverMBean);

        // Node manager counts as configured when the server's machine has one with a listen port
        bean.setNodeManagerConfigured(false);

        // Example: a server with no machine stays false, a machine whose node manager has
        // ListenPort 5556 gives true, and ListenPort 0 stays false.
        WLSMBeanWrapper machineMBean = serverMBean.getAttributeMBean("Machine");
        if (machineMBean != null) {
            WLSMBeanWrapper nodeManagerMBean = machineMBean.getAttributeMBean("NodeManager");
            if (nodeManagerMBean != null) {
                if (nodeManagerMBean != null) {
                    int port = nodeManagerMBean.getAttributeInt("ListenPort");
                    if (port != 0) {
                        bean.setNodeManagerConfigured(true);
                    }
                }
            }
        }

        // The cache is assigned only after every read has succeeded, so a failure partway through
        // never exposes a half-filled bean.
        _serverConfigHealthmonitoringBean = bean;
    }

    @Override
    public void update(Object context) throws Exception {
        // Update needs the same handle as fetch and fails with a localized
        // IllegalArgumentException when there is none.
        JMXHandle handle = (JMXHandle) getJMXHandle();
        if (handle == null) {
            throw (new IllegalArgumentException(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                    "handle.mustbe.specified")));
        }

        WLSModelContext modelContext = getWLSModelContext();
        WLSMBeanWrapper serverMBean = JMXMBeanUtils.getMBean(modelContext, handle);

        // The values written come from the cached bean, not from the method argument, so fetch or
        // the getter must have filled it first.
        JMXMBeanUtils.updateProperties(modelContext, serverMBean, _serverConfigHealthmonitoringBean);
    }

}

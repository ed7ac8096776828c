/*
 * Loads a server's tuning settings into a ServerConfigTuningBean and writes them back, including
 * one value held on the nested SSL MBean rather than the server MBean. fetchServerConfigTuningBean
 * sets bulk runtime and edit connections on the shared WLSModelContext and bulk-copies the server
 * MBean's properties. It then reads LoginTimeoutMillis from the SSL child. update mirrors this: it
 * bulk-writes the server properties, then sets the SSL timeout on its own.
 */
package oracle.sysman.as.wlsc.model.env.server.config;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerConfigTuningBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Logger;

public class ServerConfigTuningModelBean extends BaseTxModelBean {
    private static final Logger LOG = Logger.getLogger(ServerConfigTuningModelBean.class,
                                                                   "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
    public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerConfigTuningModelBean";
    private ServerConfigTuningBean _serverConfigTuningBean;

    /**
     * Failures are logged at warning level and swallowed, leaving the value bean null for the
     * getter to fetch again.
     */
    @Override
    public void initializeData() {
        try {
            super.initializeData();
            fetchServerConfigTuningBean();
        } catch (Exception e) {
            LOG.warning(e.getMessage(), e);
        }
    }

    public ServerConfigTuningBean getServerConfigTuningBean() throws Exception {
        if (_serverConfigTuningBean == null) {
            fetchServerConfigTuningBean();
        }

        return _serverConfigTuningBean;
    }

    public void fetchServerConfigTuningBean() throws Exception {
        BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(this.getMasConn());
        BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(this.getEditMBeanConnection());

        WLSModelContext context = this.getWLSModelContext();
        context.setDomainEditMBeanServerConnection(bulkEditConn);
        context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

        JMXHandle handle = (JMXHandle) this.getJMXHandle();
        // Raised after the context has already received the new connections.
        if (handle == null) {
            throw new IllegalArgumentException(this.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                "handle.mustbe.specified"));
        }

        WLSMBeanWrapper serverMBean = JMXMBeanUtils.getMBean(context, handle);
        // fetchProperties reads only the server MBean, so the SSL login timeout must be taken from
        // the SSL child by hand.
        WLSMBeanWrapper sslMBean = serverMBean.getAttributeMBean("SSL");

        _serverConfigTuningBean = new ServerConfigTuningBean();
        JMXMBeanUtils.fetchProperties(context, _serverConfigTuningBean, serverMBean);
        // Stored under an SSL-prefixed property so it sits beside the server-level fields in one
        // value bean.
        _serverConfigTuningBean.setSslLoginTimeoutMillis(sslMBean.getAttributeInt("LoginTimeoutMillis"));
    }

    @Override
    public void update(Object context) throws Exception {
        JMXHandle handle = (JMXHandle) this.getJMXHandle();
        if(handle == null) {
            throw new IllegalArgumentException(this.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon","handle.mustbe.specified"));
        }

        WLSModelContext modelContext = this.getWLSModelContext();
        
        WLSMBeanWrapper serverMBean = JMXMBeanUtils.getMBean(modelContext, handle);
        // Taken from the same server MBean wrapper before the bulk update runs.
        WLSMBeanWrapper sslMBean = serverMBean.getAttributeMBean("SSL");
        
        JMXMBeanUtils.updateProperties(modelContext, serverMBean, _serverConfigTuningBean);
        // Written after the server properties, so if updateProperties throws, the SSL timeout is
        // not written.
        sslMBean.setAttribute("LoginTimeoutMillis", _serverConfigTuningBean.getSslLoginTimeoutMillis());
    }
}

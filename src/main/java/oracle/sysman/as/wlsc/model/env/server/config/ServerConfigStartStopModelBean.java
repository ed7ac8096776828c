/*
 * Loads a server's start/stop settings from its MBean into a ServerConfigStartStopBean and writes
 * them back on update. Both initialization and the lazy getter go through
 * fetchServerConfigStartStopModelBean. That method installs bulk runtime and edit connections into
 * the shared WLSModelContext, resolves the server MBean from the JMX handle and copies its
 * properties into a fresh value bean. update writes that same value bean back, so a fetch must
 * have filled it first.
 */
package oracle.sysman.as.wlsc.model.env.server.config;

import javax.annotation.PostConstruct;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerConfigStartStopBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Logger;

public class ServerConfigStartStopModelBean extends BaseTxModelBean {

    /**
     * Logger bound to the server message bundle; initializeData reports fetch failures through it.
     */
    private static final Logger LOG = Logger.getLogger(ServerConfigStartStopModelBean.class,
                                                       "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
    /**
     * Public name constant; nothing in this class reads it.
     */
    public static final String  BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerConfigStartStopModelBean";
    private ServerConfigStartStopBean _serverConfigStartStopBean;

    /**
     * Runs after construction. Exceptions from base initialization or the fetch are logged, not
     * rethrown, so the value bean can stay null until the getter fetches again.
     */
    @PostConstruct
    @Override
    public void initializeData() {
        try {
            super.initializeData();
            fetchServerConfigStartStopModelBean();
        } catch (Exception e) {
            LOG.severe(e.getMessage(), e);
        }
    }
    
    public ServerConfigStartStopBean getServerConfigStartStopBean() throws Exception {
        // Lazy fetch covers the case where initialization failed and left the field null.
        if (_serverConfigStartStopBean == null) {
            fetchServerConfigStartStopModelBean();
        }
        return _serverConfigStartStopBean;
    }

    public void fetchServerConfigStartStopModelBean() throws Exception {
        // Both wrappers must be set on the context before getMBean and fetchProperties, which take
        // the context rather than a connection.
        BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
        BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());
        WLSModelContext context = getWLSModelContext();
        context.setDomainEditMBeanServerConnection(bulkEditConn);
        context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
        JMXHandle handle = (JMXHandle) getJMXHandle();
        // Checked only after the context has been updated, so a missing handle still leaves the
        // new connections installed.
        if(handle == null) {
            throw new IllegalArgumentException(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                                                                                "handle.null.error"));
        }
        WLSMBeanWrapper serverMBean = JMXMBeanUtils.getMBean(context, handle);
        // A new value bean replaces the old one on every fetch, so unsaved edits are dropped.
        _serverConfigStartStopBean = new ServerConfigStartStopBean();
        JMXMBeanUtils.fetchProperties(context, _serverConfigStartStopBean, serverMBean);
    }

    @Override
    public void update(Object context) throws Exception {
        JMXHandle handle = (JMXHandle) getJMXHandle();
        if(handle == null) {
            throw new IllegalArgumentException(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                                                                                "handle.null.error"));
        }
        
        WLSModelContext modelContext = getWLSModelContext();
        WLSMBeanWrapper serverMBean = JMXMBeanUtils.getMBean(modelContext, handle);
        // Uses the context as last set up by a fetch; no new connections are created here.
        JMXMBeanUtils.updateProperties(modelContext, serverMBean, _serverConfigStartStopBean);
    }
}

/*
 * Edits a server's web service reliable messaging settings through the WebServiceReliability MBean
 * nested under the server's WebService MBean. initializeData only clears the value bean, and the
 * first getter call fetches it. Fetch and update both resolve the server MBean from the JMX handle
 * and step down by attribute name to the reliability MBean. They move its properties in bulk, then
 * handle three boolean attributes explicitly. When the server has no WebService MBean, both stop
 * early: the fetch leaves a default value bean and the update writes nothing.
 */
package oracle.sysman.as.wlsc.model.env.server.config;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerConfigWebServicesReliabilityBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

public class ServerConfigWSReliableMsgModelBean extends BaseTxModelBean {
    private static final Logger LOG = Logger.getLogger(ServerConfigWSReliableMsgModelBean.class,
                                                                    "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

    public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerConfigWSReliableMsgModelBean";
    /**
     * Null after initializeData until the first getter call.
     */
    private ServerConfigWebServicesReliabilityBean _serverConfigWebServicesReliabilityBean;

    public ServerConfigWebServicesReliabilityBean getServerConfigWebServicesReliabilityBean() throws Exception
    
    {
        // Fetched lazily; the result stays cached until initializeData clears it.
        if (_serverConfigWebServicesReliabilityBean == null) {
            _fetchServerConfigWebServicesReliabilityBean();

        }
        return _serverConfigWebServicesReliabilityBean;
    }

    @Override
    public void initializeData() {
        try {
            super.initializeData();
            _serverConfigWebServicesReliabilityBean = null;
        } catch (Exception e) {
            LOG.severe(e.getMessage(), e);
        }
    }

    private void _fetchServerConfigWebServicesReliabilityBean() throws Exception {
        BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(this.getEditMBeanConnection());
        WLSModelContext context = this.getWLSModelContext();
        // Only the edit connection is replaced; the reads below go through the context.
        context.setDomainEditMBeanServerConnection(bulkEditConn);

        // Assigned before any lookup, so the early return below still leaves the getter a non-null
        // bean with default values.
        _serverConfigWebServicesReliabilityBean = new ServerConfigWebServicesReliabilityBean();
        
        Handle handle = getJMXHandle();
        if (handle == null) {
            throw new IllegalArgumentException("handle must be specified");
        }

        WLSMBeanWrapper serverMBean = JMXMBeanUtils.getMBean(context, (JMXHandle) handle);
        WLSMBeanWrapper webserviceMBean = serverMBean.getAttributeMBean("WebService");
        // A server with no WebService MBean is treated as having nothing to show, not as an error.
        if(webserviceMBean == null) {
            return;
        }

        WLSMBeanWrapper reliabilityMBean = webserviceMBean.getAttributeMBean("WebServiceReliability");
        JMXMBeanUtils.fetchProperties(context, _serverConfigWebServicesReliabilityBean, reliabilityMBean);
        
        // Set explicitly after the bulk copy; because they come later, these calls decide the
        // final three values.
        _serverConfigWebServicesReliabilityBean.setRetransmissionExponentialBackoff(reliabilityMBean.getAttributeBoolean("RetransmissionExponentialBackoff"));
        _serverConfigWebServicesReliabilityBean.setNonBufferedSource(reliabilityMBean.getAttributeBoolean("NonBufferedSource"));
        _serverConfigWebServicesReliabilityBean.setNonBufferedDestination(reliabilityMBean.getAttributeBoolean("NonBufferedDestination"));
    }


    @Override
    public void update(Object context) {
        try {
            _updateServerConfigWebServicesReliabilityBean();
        } catch (Exception e) {
            // Any failure is wrapped in an EMSystemException with a fixed summary and the cause's
            // message as detail.
            throw new EMSystemException(MessageType.ERROR,
                                        new LocalizedMessage("Error updating Server Webservices reliable messaging"),
                                        new LocalizedMessage(e.getMessage()), e);
        }
    }

    private void _updateServerConfigWebServicesReliabilityBean() throws Exception {
        Handle handle = getJMXHandle();
        WLSModelContext context = getWLSModelContext();
        WLSMBeanWrapper serverMBean = JMXMBeanUtils.getMBean(context, (JMXHandle) handle);
        WLSMBeanWrapper webserviceMBean = serverMBean.getAttributeMBean("WebService");
        // Same early exit as the fetch, so a server without a WebService MBean is left untouched.
        if(webserviceMBean == null) {
            return;
        }

        WLSMBeanWrapper reliabilityMBean = webserviceMBean.getAttributeMBean("WebServiceReliability");
        JMXMBeanUtils.updateProperties(context, reliabilityMBean, _serverConfigWebServicesReliabilityBean);
        // Written after the bulk update, so these three values are the last ones set on the MBean.
        reliabilityMBean.setAttribute("RetransmissionExponentialBackoff", _serverConfigWebServicesReliabilityBean.isRetransmissionExponentialBackoff());
        reliabilityMBean.setAttribute("NonBufferedSource", _serverConfigWebServicesReliabilityBean.isNonBufferedSource());
        reliabilityMBean.setAttribute("NonBufferedDestination", _serverConfigWebServicesReliabilityBean.isNonBufferedDestination());
    }
}

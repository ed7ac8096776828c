/*
 * Edits a server's web service buffering settings: retry values on the buffering MBean, plus the
 * enabled flag, connection factory JNDI name and transaction flag of each of the request and
 * response queues. initializeData loads nothing; it only clears the value bean, and the first
 * getter call triggers the fetch. The fetch prefetches attributes of the three MBean types over
 * one bulk edit connection. It then walks from the server MBean through its web service MBean to
 * the buffering MBean and both queues, flattening queue values into prefixed properties of one
 * value bean. update walks the same path and writes each value back.
 */
package oracle.sysman.as.wlsc.model.env.server.config;

import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerConfigWebServicesBufferingBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.ServerTemplateMBean;
import weblogic.management.configuration.WebServiceBufferingMBean;
import weblogic.management.configuration.WebServiceBufferingQueueMBean;
import weblogic.management.configuration.WebServiceRequestBufferingQueueMBean;
import weblogic.management.configuration.WebServiceResponseBufferingQueueMBean;

public class ServerConfigWSBufferingModelBean extends BaseTxModelBean {
    private static final Logger LOG = Logger.getLogger(ServerConfigWSBufferingModelBean.class,
                                                       "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
    public static final String BEAN_NAME =
        "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerConfigWSBufferingModelBean";

    /**
     * Holds buffering and queue values together; queue fields carry RequestQueue or ResponseQueue
     * prefixes so the two queues' same-named attributes stay apart.
     */
    private ServerConfigWebServicesBufferingBean _valueBean;

    public ServerConfigWebServicesBufferingBean getServerConfigWebServicesBufferingBean() throws Exception {
        if(_valueBean == null) {
            // Without the reset, a partly filled bean from a failed fetch would be returned on
            // later calls.
            try {
                _fetchServerConfigWebServicesBufferingBean();
            } catch(Exception e) {
                _valueBean = null;
                throw e;
            }
        }
        return _valueBean;
    }
    
    /**
     * True only when editing is enabled and the request queue is enabled; for example, edit on
     * with the queue off gives false.
     */
    public boolean isRequestQueueDependentsEnabled() {
        if (isEditEnabled() && _valueBean.isRequestQueueEnabled()) {
            return true;
        }

        return false;
    }

    /**
     * Same rule as for the request queue, applied to the response queue's enabled flag.
     */
    public boolean isResponseQueueDependentsEnabled() {
        if (isEditEnabled() && _valueBean.isResponseQueueEnabled()) {
            return true;
        }

        return false;
    }
    
    /**
     * Unlike an eager fetch, this only resets the value bean, so the next getter call reloads it
     * from the MBeans.
     */
    @Override
    public void initializeData() {
        try {
            super.initializeData();
            _valueBean = null;            
        } catch(Exception e) {
            LOG.severe(e.getMessage(), e);
        }
    }
    
    private void _fetchServerConfigWebServicesBufferingBean() throws Exception
    {
        // Only the edit connection is installed; the context's runtime connection is left as it
        // was.
        BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());
        WLSModelContext context = getWLSModelContext();
        context.setDomainEditMBeanServerConnection(bulkEditConn);

        // The value bean is created before the handle check; if the fetch fails, the getter
        // clears it again so a later call refetches.
        _valueBean = new ServerConfigWebServicesBufferingBean();
        Handle handle = getJMXHandle();
        if(handle == null) {
            throw new IllegalArgumentException("handle must be specified");
        }
        
        // Each prefetch names one MBean type by wildcard pattern, together with the attributes
        // read from that type further down.
        String[] buffAttr = new String[] { "RetryCount", "RetryDelay"};
        bulkEditConn.prefetch(new ObjectName("com.bea:Type=WebServiceBuffering,*"), buffAttr);
        
        // Request and response queues use the same three attribute names, each matched against its
        // own MBean type.
        String[] reqQAttr = new String[] { "Enabled", "ConnectionFactoryJndiName", "TransactionEnabled"};
        bulkEditConn.prefetch(new ObjectName("com.bea:Type=WebServiceRequestBufferingQueue,*"), reqQAttr);
        
        String[] resQAttr = new String[] { "Enabled", "ConnectionFactoryJndiName", "TransactionEnabled"};
        bulkEditConn.prefetch(new ObjectName("com.bea:Type=WebServiceResponseBufferingQueue,*"), resQAttr);

        // Cast to ServerTemplateMBean so typed getters can reach the web service buffering tree.
        ServerTemplateMBean serverMBean = (ServerTemplateMBean) MBeanUtils.getMBean(context, (JMXHandle)handle);
        WebServiceBufferingMBean bufferingMBean = serverMBean.getWebService().getWebServiceBuffering();
        // The bulk copy covers only the buffering MBean's own properties; queue values follow one
        // by one because they land in prefixed properties.
        MBeanUtils.fetchProperties(context, _valueBean, bufferingMBean);

        WebServiceRequestBufferingQueueMBean reqQueueMBean = bufferingMBean.getWebServiceRequestBufferingQueue();
        _valueBean.setRequestQueueEnabled(reqQueueMBean.isEnabled());
        // Maps the queue's ConnectionFactoryJndiName onto the value bean's
        // RequestQueueConnectionFactoryJndiName.
        MBeanUtils.fetchProperty(context, _valueBean, "RequestQueueConnectionFactoryJndiName", reqQueueMBean, "ConnectionFactoryJndiName");
        _valueBean.setRequestQueueTransactionEnabled(reqQueueMBean.isTransactionEnabled());
        
        WebServiceResponseBufferingQueueMBean resQueueMBean = bufferingMBean.getWebServiceResponseBufferingQueue();
        _valueBean.setResponseQueueEnabled(resQueueMBean.isEnabled());
        MBeanUtils.fetchProperty(context, _valueBean, "ResponseQueueConnectionFactoryJndiName", resQueueMBean, "ConnectionFactoryJndiName");
        _valueBean.setResponseQueueTransactionEnabled(resQueueMBean.isTransactionEnabled());
    }


    @Override
    public void update(Object context) {
        // Any failure is wrapped in an EMSystemException with a fixed summary and the cause's
        // message as detail.
        try
        {
            _updateServerConfigWebServicesBufferingBean();  
        }
        catch (Exception e)
        {
            throw new EMSystemException(MessageType.ERROR, 
                                        new LocalizedMessage("Error updating Buffering for Server Webservices."),
                                        new LocalizedMessage(e.getMessage()),
                                        e);
        }
    }
    
    private void _updateServerConfigWebServicesBufferingBean() throws Exception
    {
        Handle handle = getJMXHandle();
        WLSModelContext context = getWLSModelContext();
        // Resolved again from the handle rather than kept from the fetch.
        ServerTemplateMBean serverMBean = (ServerTemplateMBean) MBeanUtils.getMBean(context, (JMXHandle)handle);
        WebServiceBufferingMBean bufferingMBean = serverMBean.getWebService().getWebServiceBuffering();
        // Buffering-level properties are written first, then the three values of each queue.
        MBeanUtils.updateProperties(context, bufferingMBean, _valueBean);

        WebServiceBufferingQueueMBean reqQueueMBean = bufferingMBean.getWebServiceRequestBufferingQueue();
        reqQueueMBean.setEnabled(_valueBean.isRequestQueueEnabled());
        // Argument order is the reverse of fetchProperty: the MBean attribute name comes before
        // the value-bean property name.
        MBeanUtils.updateProperty(context, reqQueueMBean, _valueBean, "ConnectionFactoryJndiName",
            "RequestQueueConnectionFactoryJndiName");
        reqQueueMBean.setTransactionEnabled(_valueBean.isRequestQueueTransactionEnabled());
        
        // Typed as the common queue interface, since only the shared setters are used.
        WebServiceBufferingQueueMBean resQueueMBean = bufferingMBean.getWebServiceResponseBufferingQueue();
        resQueueMBean.setEnabled(_valueBean.isResponseQueueEnabled());
        MBeanUtils.updateProperty(context,resQueueMBean, _valueBean, "ConnectionFactoryJndiName", 
            "ResponseQueueConnectionFactoryJndiName");
        resQueueMBean.setTransactionEnabled(_valueBean.isResponseQueueTransactionEnabled());           
    }
}

/*
 * Loads the domain's web application container settings from JMX into a DomainConfigWebAppBean at
 * construction and writes them back on update. initializeData resolves the domain handle from the
 * shared WLSModelContext, then stores the edit and domain runtime connections there. It records
 * the handle on the bean and fetches the domain MBean's WebAppContainer child into it. update
 * reaches the same child, copies the bean's properties onto it, and then sets
 * XPoweredByHeaderLevel by itself.
 */
package oracle.sysman.as.wlsc.model.domain.config;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.domain.config.DomainConfigWebAppBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

public class DomainConfigWebAppModelBean extends BaseTxModelBean {
    
    
    private static final Logger LOG = Logger.getLogger(DomainConfigWebAppModelBean.class, "oracle.sysman.as.wlsc.model.rsc.domain.DomainMsg");

    /**
     * Constant used to set and identify this class in ADFContext viewScope
     */
    public static final String BEAN_NAME = "viewScope." + DomainConfigWebAppModelBean.class.getName().replaceAll("\\.", "_");
    
    /**
     * Null until initializeData passes the handle check; both the getter and update use it.
     */
    private DomainConfigWebAppBean _domainConfigWebAppBean;
    
    
    public DomainConfigWebAppBean getDomainConfigWebAppBean() throws Exception {
    	return _domainConfigWebAppBean;
    }
    
    @Override
    @PostConstruct
    public void initializeData() {
        try {
        	super.initializeData();
            MBeanServerConnection editConn = getEditMBeanConnection();
            // A null connection is only logged; it is still stored in the context further down.
            if (editConn == null) {
                LOG.warning("Not able to get application deployment information. MBeanServerConnection is null.");
            }
            
            MBeanServerConnection domainRuntimeConn = getMasConn();

            if (domainRuntimeConn == null) {
                LOG.warning("Not able to get application deployment information. MBeanServerConnection is null.");
            }
            
            WLSModelContext modelContext = getWLSModelContext();
            
            // Here the handle is looked up before the connections below are placed in the context.
            JMXHandle handle = JMXMBeanUtils.getDomainHandle(modelContext);

            if (handle == null) {
                throw new IllegalArgumentException("Handle is null");
            }

            _domainConfigWebAppBean = new DomainConfigWebAppBean();
            
            modelContext.setDomainEditMBeanServerConnection(editConn);
            modelContext.setDomainRuntimeMBeanServerConnection(domainRuntimeConn);
            
            WLSMBeanWrapper domainMBean = JMXMBeanUtils.getMBean(modelContext, handle);
            
            _domainConfigWebAppBean.setHandle(handle);
            
            // The container settings are read from the child MBean under the domain MBean's
            // WebAppContainer attribute.
            WLSMBeanWrapper webAppContainerMBean = domainMBean.getAttributeMBean("WebAppContainer");
            
            JMXMBeanUtils.fetchProperties(modelContext, _domainConfigWebAppBean, webAppContainerMBean);

        } catch (Exception e) {
            // Any exception, including the missing-handle one above, is logged and swallowed,
            // leaving the field null or partly filled.
            LOG.severe(e.getMessage(), e);
        }
    }
    
    
    
    @Override
    public void update(Object context ) {
		try {
			WLSModelContext modelContext = getWLSModelContext();
			JMXHandle handle = JMXMBeanUtils.getDomainHandle(modelContext);
			WLSMBeanWrapper domainMBean = JMXMBeanUtils.getMBean(modelContext, handle);
			
			
			WLSMBeanWrapper webAppContainerMBean = domainMBean.getAttributeMBean("WebAppContainer");

			// Copies the bean's properties onto the container MBean in one generic pass.
			JMXMBeanUtils.updateProperties(modelContext, webAppContainerMBean, _domainConfigWebAppBean);

			// XPoweredByHeaderLevel is written separately after the generic property update
			webAppContainerMBean.setAttribute("XPoweredByHeaderLevel", _domainConfigWebAppBean.getXPoweredByHeaderLevel());

		} catch (Exception e) {
			// Any failure, including one from the explicit attribute write, becomes an
			// EMSystemException of type ERROR carrying the cause's message.
			throw new EMSystemException(MessageType.ERROR,
					new LocalizedMessage("Error updating WHATEVER YOU ARE UPDATING"),
					new LocalizedMessage(e.getMessage()), e);
		}
	}
    
    

}

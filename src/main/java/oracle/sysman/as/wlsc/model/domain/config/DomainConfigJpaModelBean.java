/*
 * Loads the domain's JPA configuration from a JMX MBean into a DomainConfigJpaBean when this model
 * bean is constructed, and writes the edited values back on update. initializeData stores the edit
 * and domain runtime connections in the shared WLSModelContext, resolves the domain handle, and
 * fetches the domain MBean's JPA child into the bean. It then adds the provider choices the view
 * lists. update reaches the same JPA MBean through the context and copies the bean's properties
 * onto it, so it relies on initializeData having created the bean.
 */
package oracle.sysman.as.wlsc.model.domain.config;

import java.util.ArrayList;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.domain.config.DomainConfigJpaBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.LabelValueBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

public class DomainConfigJpaModelBean extends BaseTxModelBean {
	
    private static final Logger LOG = Logger.getLogger(DomainConfigJpaModelBean.class, "oracle.sysman.as.wlsc.model.rsc.domain.DomainMsg");

    /**
     * Constant used to set and identify this class in ADFContext viewScope
     */
    public static final String BEAN_NAME = "viewScope." + DomainConfigJpaModelBean.class.getName().replaceAll("\\.", "_");
    
    /**
     * Null until initializeData gets past the handle check; the getter and update both read it.
     */
    private DomainConfigJpaBean _domainConfigJpaBean;
    
    
    @Override
    @PostConstruct
    public void initializeData() {
        try {
        	
        	super.initializeData();
        	
            MBeanServerConnection editConn = getEditMBeanConnection();
            // Null connections are only logged, not rejected, and the context below receives them
            // as they are.
            if (editConn == null) {
                LOG.warning("Not able to get application deployment information. MBeanServerConnection is null.");
            }
            
            MBeanServerConnection domainRuntimeConn = getMasConn();

            if (domainRuntimeConn == null) {
                LOG.warning("Not able to get application deployment information. MBeanServerConnection is null.");
            }

            WLSModelContext modelContext = getWLSModelContext();
            modelContext.setDomainEditMBeanServerConnection(editConn);
            modelContext.setDomainRuntimeMBeanServerConnection(domainRuntimeConn);
            
            JMXHandle handle = JMXMBeanUtils.getDomainHandle(modelContext);

            // Throwing here sends control to the catch block, so the bean field stays null.
            if (handle == null) {
                throw new IllegalArgumentException("Handle is null");
            }
            
            _domainConfigJpaBean = new DomainConfigJpaBean();

            WLSMBeanWrapper domainMBean = JMXMBeanUtils.getMBean(modelContext, handle);
            // The JPA settings live in a child MBean reached through the domain MBean's JPA
            // attribute.
            WLSMBeanWrapper jpaMBean = domainMBean.getAttributeMBean("JPA");

            JMXMBeanUtils.fetchProperties(modelContext, _domainConfigJpaBean, jpaMBean);
            
            // Two choices for the default provider, each pairing a localized label with the
            // provider class name that serves as the stored value.
            ArrayList<LabelValueBean> providerNames = new ArrayList<LabelValueBean>();
            providerNames.add(new LabelValueBean(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core","core.domain.domainconfigjpa.defaultjpaprovider.kodo"), "org.apache.openjpa.persistence.PersistenceProviderImpl"));
            providerNames.add(new LabelValueBean(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core","core.domain.domainconfigjpa.defaultjpaprovider.toplink"), "org.eclipse.persistence.jpa.PersistenceProvider"));
            _domainConfigJpaBean.setDefaultJPAProviderChoices(providerNames);

        } catch (Exception e) {
            // Every exception is logged at severe level and swallowed, so the page still gets a
            // model bean whose data may be null or partly filled.
            LOG.severe(e.getMessage(), e);
        }
    }
    
    public DomainConfigJpaBean getDomainConfigJpaBean() throws Exception {
    	return _domainConfigJpaBean;
    }

    public void fetchDomainConfigJpaBean() throws Exception {

    }
    
    
    @Override	
	public void update(Object context) {
		try {
			WLSModelContext modelContext = getWLSModelContext();
			JMXHandle handle = JMXMBeanUtils.getDomainHandle(modelContext);
			WLSMBeanWrapper domainMBean = JMXMBeanUtils.getMBean(modelContext, handle);
			WLSMBeanWrapper jpaMBean = domainMBean.getAttributeMBean("JPA");
			JMXMBeanUtils.updateProperties(modelContext, jpaMBean, _domainConfigJpaBean);
		} catch (Exception e) {
			throw new EMSystemException(MessageType.ERROR,
					new LocalizedMessage("Error updating WHATEVER YOU ARE UPDATING"),
					new LocalizedMessage(e.getMessage()), e);
		}
	}

}

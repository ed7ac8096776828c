/*
 * Loads the domain's JTA configuration from JMX into a DomainConfigJtaBean at construction and
 * writes edited values back on update. initializeData puts the edit and domain runtime connections
 * into the shared WLSModelContext and resolves the domain handle. It records that handle on the
 * bean and fetches the domain MBean's JTA child into it. update reaches the same child through the
 * context and copies the bean's properties onto it.
 */
package oracle.sysman.as.wlsc.model.domain.config;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.domain.config.DomainConfigJtaBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

public class DomainConfigJtaModelBean extends BaseTxModelBean {

    private static final Logger LOG = Logger.getLogger(DomainConfigJtaModelBean.class,
            "oracle.sysman.as.wlsc.model.rsc.domain.DomainMsg");

    /**
     * View-scope key built from the class name with each dot replaced by an underscore, prefixed
     * by viewScope.
     */
    public static final String BEAN_NAME = "viewScope." + DomainConfigJtaModelBean.class.getName().replaceAll("\\.", "_");

    /**
     * Null until initializeData gets past the handle check; update writes the MBean from it.
     */
    private DomainConfigJtaBean _domainConfigJtaBean;

    @Override
    @PostConstruct
    public void initializeData() {
        try {

            super.initializeData();

            MBeanServerConnection editConn = getEditMBeanConnection();
            // A null connection is only logged, and is stored in the context as it is.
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

            // Throwing here sends control to the catch, which logs it and leaves the bean null.
            if (handle == null) {
                throw new IllegalArgumentException("Handle is null");
            }

            _domainConfigJtaBean = new DomainConfigJtaBean();

            WLSMBeanWrapper domainMBean = JMXMBeanUtils.getMBean(modelContext, handle);
            // The handle is kept on the bean alongside the values fetched from the JTA MBean.
            _domainConfigJtaBean.setHandle(handle);
            WLSMBeanWrapper jtaMBean = domainMBean.getAttributeMBean("JTA");

            JMXMBeanUtils.fetchProperties(modelContext, _domainConfigJtaBean, jtaMBean);

        } catch (Exception e) {
            // Exceptions are logged and swallowed rather than failing construction of this model
            // bean.
            LOG.severe(e.getMessage(), e);
        }
    }

    /**
     * Returns the initialized DomainConfigJtaBean
     * @return the initialized DomainConfigJtaBean
     * @throws Exception
     */
    public DomainConfigJtaBean getDomainConfigJtaBean() throws Exception {
        return _domainConfigJtaBean;
    }

    public void fetchDomainConfigJtaBean() throws Exception {

    }

    @Override
    public void update(Object context) {
        try {
            WLSModelContext modelContext = getWLSModelContext();
            JMXMBeanUtils.getDomainHandle(modelContext);
            // Unlike initializeData, the domain MBean comes straight from the context through
            // getDomainMBean instead of from a handle.
            WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(modelContext);
            WLSMBeanWrapper jtaMBean = domainMBean.getAttributeMBean("JTA");
            JMXMBeanUtils.updateProperties(modelContext, jtaMBean, _domainConfigJtaBean);
        } catch (Exception e) {
            // Failures are rethrown as an EMSystemException of type ERROR carrying the cause's
            // message and the cause itself.
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("Error updating WHATEVER YOU ARE UPDATING"),
                    new LocalizedMessage(e.getMessage()), e);
        }
    }

}

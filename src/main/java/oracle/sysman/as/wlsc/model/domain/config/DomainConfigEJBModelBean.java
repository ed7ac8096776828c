/*
 * Reads and writes the EJB container settings of a domain through JMX MBean wrappers.
 * initializeData stores the edit and runtime connections in the model context and resolves the
 * domain handle and MBean. It then copies the properties of the domain's EJBContainer child MBean
 * into a DomainConfigEJBBean. update writes that bean's properties back, first creating the child
 * through createEJBContainer when the domain has none. Load errors are only logged, while update
 * errors are rethrown wrapped in EMSystemException.
 */
package oracle.sysman.as.wlsc.model.domain.config;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.domain.config.DomainConfigEJBBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Data Model for Configuration : Domain EJB Container
 *
 */
public class DomainConfigEJBModelBean extends BaseTxModelBean
{
  private final static Logger LOG =
    Logger.getLogger(DomainConfigEJBModelBean.class, "oracle.sysman.as.wlsc.model.rsc.domain.DomainMsg");

  public final static String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_domain_config_DomainConfigEJBModelBean";

  // cvos
  private DomainConfigEJBBean _domainConfigEJBBean;


  @Override
  @PostConstruct
  public void initializeData()
  {
    try
    {
      super.initializeData();
      MBeanServerConnection editConn = this.getEditMBeanConnection();
      if (editConn == null)
      {
        // A missing connection is only logged; loading continues and the null is still stored in
        // the context.
        LOG.warning("Not able to get application deployment information. MBeanServerConnection is null.", new Object[] {});
      }
      MBeanServerConnection domainRuntimeConn = this.getMasConn();
      if (domainRuntimeConn == null)
      {
        LOG.warning("Not able to get application deployment information. MBeanServerConnection is null.", new Object[] {});
      }
      WLSModelContext modelContext = this.getWLSModelContext();
      JMXHandle handle = JMXMBeanUtils.getDomainHandle(modelContext);
      // The exception is caught and logged below before the bean field is assigned, so the getter
      // keeps returning its earlier value, which is null on a first load.
      if (handle == null)
        throw new IllegalArgumentException("Handle is null");

      _domainConfigEJBBean = new DomainConfigEJBBean();
      
      modelContext.setDomainEditMBeanServerConnection(editConn);
      modelContext.setDomainRuntimeMBeanServerConnection(domainRuntimeConn);
      
      WLSMBeanWrapper domainMBean =
          JMXMBeanUtils.getMBean(modelContext, handle);
      
      _domainConfigEJBBean.setHandle(handle);
      
      // Retrieve the EJB container properties
      WLSMBeanWrapper ejbContainerMBean = domainMBean.getAttributeMBean("EJBContainer");
      // Without an EJBContainer child the bean keeps whatever values a new DomainConfigEJBBean
      // starts with.
      if (ejbContainerMBean != null)
        JMXMBeanUtils.fetchProperties(modelContext, _domainConfigEJBBean, ejbContainerMBean);      
    }
    catch (Exception e)
    {
      LOG.severe(e.getMessage(), e);
    }
  }

  public DomainConfigEJBBean getDomainConfigEJBBean() throws Exception
  {
    return _domainConfigEJBBean;
  }

  @Override
  public void update(final Object context)
  {
    try
    {
      WLSModelContext modelContext = this.getWLSModelContext();
      JMXHandle handle = JMXMBeanUtils.getDomainHandle(modelContext);
      WLSMBeanWrapper domainMBean =
          JMXMBeanUtils.getMBean(modelContext, handle);
      
      WLSMBeanWrapper ejbContainerMBean = domainMBean.getAttributeMBean("EJBContainer");
      
      // Creates the child on the domain so the values edited on the bean can still be written.
      if (ejbContainerMBean == null)
        ejbContainerMBean = domainMBean.invokeOperationMBean("createEJBContainer");
      
      // Copies the bean's properties onto the container MBean resolved or created just above.
      JMXMBeanUtils.updateProperties(modelContext, ejbContainerMBean, _domainConfigEJBBean);
    }
    catch (Exception e)
    {
      // Any failure, including one from the create operation, reaches the caller as an
      // EMSystemException that carries the original message and cause.
      throw new EMSystemException(MessageType.ERROR,
            new LocalizedMessage("Error updating WHATEVER YOU ARE UPDATING"),
                                  new LocalizedMessage(e.getMessage()), e);
    }    
  }
}

/*
 * Reads and writes the general configuration of a domain through JMX MBean wrappers.
 * initializeData stores the edit and runtime connections in the shared model context and reads the
 * domain MBean's properties into one DomainConfigGeneralBean. It also reads the properties of the
 * JMX and DeploymentConfiguration child MBeans and the Enabled flags of the
 * RestfulManagementServices and WebserviceTestpage children; the test page is read only for
 * domains that ConsoleUtils.isPost10_3_6 accepts. update validates the administration port,
 * optionally prefetches attributes, and writes the same groups back. The remaining methods answer
 * questions about running servers and the administration port.
 */
package oracle.sysman.as.wlsc.model.domain.config;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.domain.config.DomainConfigGeneralBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Data Model for Configuration : Domain General
 *
 */
public class DomainConfigGeneralModelBean extends BaseTxModelBean
{
  private final static Logger LOG =
    Logger.getLogger(DomainConfigGeneralModelBean.class, "oracle.sysman.as.wlsc.model.rsc.domain.DomainMsg");

  public final static String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_domain_config_DomainConfigGeneralModelBean"; 
  
  /**
   * Domain version read at load time; both load and update use it to decide whether the web
   * service test page setting applies.
   */
  private String _wlsDomainVersion;
  
  // cvos
  private DomainConfigGeneralBean _domainConfigGeneralBean;

  @Override
  @PostConstruct
  public void initializeData()
  {
    try
    {
      // Read before the base setup runs, and it is kept for the life of this bean.
      _wlsDomainVersion = this.getDomainVersion();
      super.initializeData();
      MBeanServerConnection editConn =this.getEditMBeanConnection();
      MBeanServerConnection domainRuntimeConn = this.getMasConn();
      if (editConn == null)
      {
        LOG.warning("Not able to get application deployment information. MBeanServerConnection is null.", new Object[] {});
      }
      if (domainRuntimeConn == null)
      {
        LOG.warning("Not able to get application deployment information. MBeanServerConnection is null.", new Object[] {});
      }
      
      WLSModelContext modelContext = this.getWLSModelContext();
      
      // The connections are stored in the context before any MBean lookup in this method; a null
      // connection is stored as is after the warnings above.
      modelContext.setDomainEditMBeanServerConnection(editConn);
      modelContext.setDomainRuntimeMBeanServerConnection(domainRuntimeConn);
      
      JMXHandle handle = JMXMBeanUtils.getDomainHandle(modelContext);
      // The exception is logged by the catch below, and the bean field is not replaced.
      if (handle == null)
        throw new IllegalArgumentException("Handle is null");
      
      _domainConfigGeneralBean = new DomainConfigGeneralBean();

      WLSMBeanWrapper domainMBean = JMXMBeanUtils.getMBean(modelContext, handle);
      
      _domainConfigGeneralBean.setHandle(handle);
      
      // The domain MBean and each child below all fill the same bean, so a single bean holds the
      // domain, JMX, management services, test page and deployment settings.
      JMXMBeanUtils.fetchProperties(modelContext, _domainConfigGeneralBean, domainMBean);
      
      WLSMBeanWrapper jmxMBean = domainMBean.getAttributeMBean("JMX");
      if (jmxMBean != null)
        JMXMBeanUtils.fetchProperties(modelContext, _domainConfigGeneralBean, jmxMBean);
      
      // fetch management services
      WLSMBeanWrapper managementServicesMBean = domainMBean.getAttributeMBean("RestfulManagementServices");
      if (managementServicesMBean != null)
      {
        // Maps the child's Enabled attribute onto the bean property ManagementServicesEnabled.
        JMXMBeanUtils.fetchProperty(modelContext, this._domainConfigGeneralBean,
                "ManagementServicesEnabled", managementServicesMBean, "Enabled");        
      }
      
      // fetch ws testpage
      if (ConsoleUtils.isPost10_3_6(_wlsDomainVersion))
      {
        // Only read when the domain version passes isPost10_3_6; otherwise the bean keeps its
        // starting value for WebServicesTestPageEnabled.
        WLSMBeanWrapper webserviceTestpageMBean = domainMBean.getAttributeMBean("WebserviceTestpage");
        if (webserviceTestpageMBean != null)
        {
          JMXMBeanUtils.fetchProperty(modelContext, this._domainConfigGeneralBean,
                  "WebServicesTestPageEnabled", webserviceTestpageMBean, "Enabled");
        }
      }
      
      WLSMBeanWrapper deploymentConfiguration = domainMBean.getAttributeMBean("DeploymentConfiguration");
      if (deploymentConfiguration != null)
        JMXMBeanUtils.fetchProperties(modelContext, _domainConfigGeneralBean, deploymentConfiguration);
      
      // Sets the flag explicitly from the domain attribute in both branches, overwriting whatever
      // the bean held before.
      if (domainMBean.getAttributeBoolean("ProductionModeEnabled"))
        _domainConfigGeneralBean.setProductionModeEnabled(true);
      else
        _domainConfigGeneralBean.setProductionModeEnabled(false);
      
    }
    catch (Exception e)
    {
      LOG.severe(e.getMessage(), e);
    }
  }

  public DomainConfigGeneralBean getDomainConfigGeneralBean() throws Exception
  {
    return _domainConfigGeneralBean;
  }

  @Override
  public void update(final Object context)
  {
    try
    {
      WLSModelContext modelContext = this.getWLSModelContext();
      JMXHandle handle = JMXMBeanUtils.getDomainHandle(modelContext);
      WLSMBeanWrapper domainMBean = JMXMBeanUtils.getMBean(modelContext, handle);
      WLSMBeanWrapper jmxMBean = domainMBean.getAttributeMBean("JMX");
      // These child wrappers are resolved once and used both for prefetching and for the later
      // writes.
      WLSMBeanWrapper deploymentConfiguration = domainMBean.getAttributeMBean("DeploymentConfiguration");
      
      // Prefetch the domain, JMX and deployment configuration properties
      String[] domainAttrs =
      {
      // General
        "AdministrationPortEnabled",
        "AdministrationPort",
        "ProductionModeEnabled",
        "AdministrationMBeanAuditingEnabled",
        "ClusterConstraintsEnabled",
        "ConfigBackupEnabled",
        "ArchiveConfigurationCount",
        "AdministrationProtocol",
        "ConfigurationAuditType",
        "InternalAppsDeployOnDemandEnabled",
        "GuardianEnabled",
        "ExalogicOptimizationsEnabled",
      // Management Services
      "ManagementServicesEnabled", "WebServicesTestPageEnabled",
      "RestfulManagementServices",
      "WebserviceTestpage"
      };
      // These names, and the domain and deployment configuration names, are prefetched as groups
      // so the later property updates can be served by the bulk connection.
      String[] jmxAttrs =
      {
      // JMX
        "CompatibilityMBeanServerEnabled",
        "InvocationTimeoutSeconds",
        "ManagementEJBEnabled",
        "PlatformMBeanServerEnabled",
        "PlatformMBeanServerUsed"
      };
      String[] dcAttrs =
      {
      // Deployment Configuration
        "RemoteDeployerEJBEnabled"
      };

      MBeanServerConnection conn = this.getWLSModelContext().getDomainEditMBeanServerConnection();
      // Prefetching happens only when the edit connection in the context is the bulk wrapper;
      // otherwise this step is skipped.
      if (conn instanceof BulkMBeanServerConnection)
      {
        ((BulkMBeanServerConnection)conn).prefetch(new ObjectName(handle.getObjectIdentifier()), domainAttrs);
        ((BulkMBeanServerConnection)conn).prefetch(new ObjectName(jmxMBean.getObjectName().getCanonicalName()), jmxAttrs);
        ((BulkMBeanServerConnection)conn).prefetch(new ObjectName(deploymentConfiguration.getObjectName().getCanonicalName()), dcAttrs);
      }
      
      // Runs before any property is written, so a port outside the bean's legal range stops the
      // update with no MBean changed; for example, with a legal range of 1 to 65535, a port of 0
      // fails here.
      if(_domainConfigGeneralBean.getAdministrationPort() < 
          (Integer)_domainConfigGeneralBean.getPropertyLegalMin("administrationPort") ||
         _domainConfigGeneralBean.getAdministrationPort() >
          (Integer)_domainConfigGeneralBean.getPropertyLegalMax("administrationPort"))
      {
        throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage("Invalid value - Application Port."), new LocalizedMessage());
      }
      
      // Writes the domain properties first, then the JMX properties, management services, test
      // page and deployment configuration, which is the same order used when loading.
      JMXMBeanUtils.updateProperties(modelContext, domainMBean, _domainConfigGeneralBean);
      if (jmxMBean != null)
        JMXMBeanUtils.updateProperties(modelContext, jmxMBean, _domainConfigGeneralBean);
      
      // update management services
      WLSMBeanWrapper managementServicesMBean = domainMBean.getAttributeMBean("RestfulManagementServices");
      // Unlike the test page below, the management services flag is written by passing the bean's
      // boolean value directly into the child's Enabled attribute.
      if (managementServicesMBean != null)
      {
        // Writes the enabled flag to the property name "Enabled".
        JMXMBeanUtils.updatePropertyValue(modelContext, managementServicesMBean,
                this._domainConfigGeneralBean.isManagementServicesEnabled(), "Enabled");        
      }
      // ws testpage
      if (ConsoleUtils.isPost10_3_6(_wlsDomainVersion))
      {
        // Written only under the same version check used when loading, mapping the bean property
        // WebServicesTestPageEnabled back onto the child's Enabled attribute.
        WLSMBeanWrapper webserviceTestpageMBean = domainMBean.getAttributeMBean("WebserviceTestpage");
        if (webserviceTestpageMBean != null)
        {
          JMXMBeanUtils.updateProperty(modelContext, webserviceTestpageMBean, this._domainConfigGeneralBean, "Enabled",
                  "WebServicesTestPageEnabled");
        }
      }
      
      if (deploymentConfiguration != null)
        JMXMBeanUtils.updateProperties(modelContext, deploymentConfiguration, _domainConfigGeneralBean);
    }
    catch (Exception e)
    {
      throw new EMSystemException(MessageType.ERROR,
            new LocalizedMessage("Error updating WHATEVER YOU ARE UPDATING"),
                                  new LocalizedMessage(e.getMessage()), e);
    }
  }
  /**
   * Returns true as soon as any server runtime MBean reports AdminServer as false. It returns
   * false when every running server is the admin server, when the array is empty, or when the
   * lookup fails, in which case the error is logged.
   */
  public boolean isManagedServerRunning()
  {
    boolean isManagedServerRunning = false;
    WLSModelContext modelContext = this.getWLSModelContext();
    try
    {
      WLSMBeanWrapper[] serverRuntimeMBeans = JMXMBeanUtils.getServerRuntimeMBeans(modelContext);
      for ( int i = 0 ; i < serverRuntimeMBeans.length ; i++ )
      {
        WLSMBeanWrapper serverRuntimeMBean = serverRuntimeMBeans[i];
        if(!serverRuntimeMBean.getAttributeBoolean("AdminServer"))
        {
          isManagedServerRunning = true;
          break;
        }
      }
    }
    catch(Exception e)
    {
      LOG.severe(e.getMessage(), e);
    }
    return isManagedServerRunning;
  }
  /**
   * Reads ListenPort from the admin server MBean; lookup errors propagate to the caller.
   */
  public int getAdminServerListenPort() throws Exception
  {
    WLSModelContext modelContext = this.getWLSModelContext();
    WLSMBeanWrapper adminServer = JMXMBeanUtils.getAdminServerMBean(modelContext);
    return adminServer.getAttributeInt("ListenPort");
  }
  /**
   * Compares the edited flag on the bean with the value currently stored on the domain MBean, so
   * the result is true only when the user has toggled AdministrationPortEnabled and the change has
   * not yet been written.
   */
  public boolean isEnableAdminPortChanged() throws Exception
  {
    WLSModelContext modelContext = this.getWLSModelContext();
    JMXHandle handle = JMXMBeanUtils.getDomainHandle(modelContext);
    WLSMBeanWrapper domainMBean = JMXMBeanUtils.getMBean(modelContext, handle);
    return _domainConfigGeneralBean.getAdministrationPortEnabled() != domainMBean.getAttributeBoolean("AdministrationPortEnabled");
  }
}

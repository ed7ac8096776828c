/*
 * Builds the list of configuration properties shown for one outbound connection of a resource
 * adapter, reading the standard connector descriptor and the WebLogic connector descriptor through
 * MBean wrappers. getCollection loads the list lazily, and initializeData clears it. Loading
 * resolves the module descriptor handle into a bean type, a group name and an instance name. It
 * then looks up the matching connection definition and the WebLogic property overrides, and
 * populateProperties picks which source fills the list. Each row is added through addCVOToList,
 * which keeps both the displayed list and a name-keyed map of separate copies, so
 * moduleDescriptorHandle must be set before the first load.
 */
package oracle.sysman.as.wlsc.model.deployment.connector.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.as.wlsc.model.BaseRegionModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.deployment.ConfigPropInfo;
import oracle.sysman.as.wlsc.model.cvo.deployment.connector.ConnectorConfigurationBean;
import oracle.sysman.as.wlsc.model.deployment.DeploymentConfigHelper;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.handles.ModuleDescriptorHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConnectorUtils;
import oracle.sysman.as.wlsc.model.utils.HandleUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class ConnectorConfigOutboundConnConfigPropsRegionModelBean extends BaseRegionModelBean
{

  private static final Logger LOG = Logger.getLogger(ConnectorConfigOutboundConnConfigPropsRegionModelBean.class,
      "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

  public ConnectorConfigOutboundConnConfigPropsRegionModelBean()
  {
    super();
  }

  /** Name of this page bean in the page flow scope  */
  public static final String BEAN_NAME =
    "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_connector_config_ConnectorConfigOutboundConnConfigPropsRegionModelBean";

  /**
   * Rows returned by getCollection; null means not yet loaded or the last load failed, and this
   * triggers a reload on the next access.
   */
  private List<ConsoleValueObject> _obConnProps = null;

  /**
   * Separate copies of each row keyed by property name, made when the row is added, so later edits
   * to list entries do not change them.
   */
  private Map<String, ConsoleValueObject> _copyOBConnProps = null;

  /** Whether the BulkMBeanServerConnection profile report is logged. */
  private boolean _bulkConnProfiling = false;

  /**
   * Initializes the base data and clears the cached outbound connection
   * properties so they are reloaded on next access.
   */
  public void initializeData()
  {
    try {
      super.initializeData();

      _obConnProps = null;
      _copyOBConnProps = null;
    } catch (Exception e) {
      LOG.severe(e.getMessage(),e);
    }
  }

  /**
   * Creates a new helper on every call, bound to the given context and to this region's target
   * name and type; subclasses may override it to supply a different helper.
   */
  protected DeploymentConfigHelper getDeploymentConfigHelper(WLSModelContext context) {
    DeploymentConfigHelper helper = new DeploymentConfigHelper( context, getTargetName(), getTargetType() );
    return helper;
  }

  /**
   * Returns collection of outbound connection config properties, loading them on first access.
   * @return List of ConsoleValueObjects
   */
  public List<ConsoleValueObject> getCollection() throws Exception
  {
    // A failed load is only logged as a warning here, so callers get null rather than an exception
    // when loading fails.
    if (_obConnProps == null)
    {
      try {
        _initializeOutBoundConnTableData();
      } catch (Exception e) {
        LOG.warning("Exception occurred while initializing connector Outbound Connection Config. table data.", e);
      }
    }
    return _obConnProps;
  }

  /**
   * Initializes the data for Outbound Connection Config Table in Outbound Connections.
   * @throws Exception 
   */
  private void _initializeOutBoundConnTableData() throws Exception
  {
    long start = System.currentTimeMillis();
    if (LOG.isLoggable(Level.INFO))
      LOG.info("_initializeOutboundConnConfigTableData start.");

    // The bulk wrapper is installed as the domain runtime connection; the profiling report below
    // casts that connection back to this type.
    BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());

    WLSModelContext context = getWLSModelContext();
    context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

    // The stored handle string must resolve to a ModuleDescriptorHandle, because the cast fails
    // otherwise; it supplies the bean type, group name and instance name.
    ModuleDescriptorHandle modDescHandle = (ModuleDescriptorHandle)HandleUtils.getHandle(moduleDescriptorHandle);
    Handle handle = getJMXHandle();
    
    DeploymentConfigHelper helper = getDeploymentConfigHelper(context);
    WLSMBeanWrapper appDepConfigMBean = helper.loadDomainConfiguration();
    // Descriptor MBeans are taken only from the module whose object identifier matches the
    // region's JMX handle.
    WLSMBeanWrapper[] descMBeans = helper.getDescriptorsFromModules(appDepConfigMBean, new JMXHandle(handle.getObjectIdentifier()));
    WLSMBeanWrapper connectorBean = helper.getConnectorDescriptor(descMBeans);
    WLSMBeanWrapper wlsConnectorBean = helper.getWeblogicConnectorDescriptor(descMBeans);

    String beanType = null;
    String groupName = null;
    String instanceName = null;
    String moduleUri = handle.getDisplayName();

    try {
      beanType = modDescHandle.getBeanType();
      groupName = modDescHandle.getGroupName();
      instanceName = modDescHandle.getInstanceName();

      WLSMBeanWrapper  connDefGrps[] = null;
      WLSMBeanWrapper wlsConnDefGrps[] = null;
      WLSMBeanWrapper props[] = null;
      WLSMBeanWrapper wlsProps[] = null;

      WLSMBeanWrapper orAdapter = null;
      WLSMBeanWrapper wlsOrAdapter = null;

      // If any link of ResourceAdapter, OutboundResourceAdapter or ConnectionDefinitions is
      // missing, connDefGrps stays null, so the WebLogic lookup below is skipped and props stays
      // null.
      if (connectorBean != null)
      {
        WLSMBeanWrapper resAdapter = connectorBean.getAttributeMBean("ResourceAdapter");
        if (resAdapter != null) {
          orAdapter = resAdapter.getAttributeMBean("OutboundResourceAdapter");
        }
        if (orAdapter != null) {
          connDefGrps = orAdapter.getAttributeMBeanArray("ConnectionDefinitions");
        }
      }

      // Takes ConfigProperties from the first connection definition whose
      // ConnectionFactoryInterface equals the group name; with no match, props stays null.
      for (int i=0; connDefGrps != null && i < connDefGrps.length; i++)
      {
        WLSMBeanWrapper connDefGroup = connDefGrps[i];
        String connFactInterface = connDefGroup.getAttributeString("ConnectionFactoryInterface");

        if (connFactInterface.equals(groupName))
        {
          props = connDefGroup.getAttributeMBeanArray("ConfigProperties");
          break;
        }
      }

      if (wlsConnectorBean != null)
      {
        wlsOrAdapter = wlsConnectorBean.getAttributeMBean("OutboundResourceAdapter");
        if (wlsOrAdapter != null) {
          wlsConnDefGrps = wlsOrAdapter.getAttributeMBeanArray("ConnectionDefinitionGroups");
        }
      }

      // WebLogic overrides are searched only when the standard descriptor has at least one
      // connection definition.
      if ((connDefGrps != null) && (connDefGrps.length > 0))  {
        if (beanType.equals("ConnectionDefinitionBean"))  {
          for (int i=0; wlsConnDefGrps != null && i < wlsConnDefGrps.length; i++)
          {
            WLSMBeanWrapper wlsConnDefGrp = wlsConnDefGrps[i];
            String connFactInterface = wlsConnDefGrp.getAttributeString("ConnectionFactoryInterface");

            // This break stops at the first matching group even when no properties were found in
            // it. If the group has DefaultConnectionProperties but no Properties child, the
            // adapter-level defaults are used instead; if the group has no
            // DefaultConnectionProperties at all, there is no fallback.
            if (connFactInterface.equals(groupName))
            {
              WLSMBeanWrapper defConnProps = wlsConnDefGrp.getAttributeMBean("DefaultConnectionProperties");
              if (defConnProps != null )
              {
                WLSMBeanWrapper connProps1 = defConnProps.getAttributeMBean("Properties");
                if (connProps1 != null) {
                  wlsProps = connProps1.getAttributeMBeanArray("Properties");
                } else {
                  defConnProps = wlsOrAdapter.getAttributeMBean("DefaultConnectionProperties");
                  if (defConnProps != null)
                  {
                    connProps1 = defConnProps.getAttributeMBean("Properties");
                    if (connProps1 != null) {
                      wlsProps = connProps1.getAttributeMBeanArray("Properties");
                    }
                  }
                }
              }
              break;
            }
          }
        }
        else if (beanType.equals("ConnectionInstanceBean"))
        {
          for (int i=0; wlsConnDefGrps != null && i < wlsConnDefGrps.length; i++)
          {
            WLSMBeanWrapper wlsConnDefGrp = wlsConnDefGrps[i];
            WLSMBeanWrapper[] instances = wlsConnDefGrp.getAttributeMBeanArray("ConnectionInstances");

            // Property lookup for an instance falls back in order: the instance's own
            // ConnectionProperties, then the group defaults, then the adapter defaults.
            for (int j=0; j < instances.length; j++)
            {
              WLSMBeanWrapper connInstance = instances[j];
              String instanceIdentifier = connInstance.getAttributeString("JNDIName");

              if (instanceIdentifier != null && instanceIdentifier.equals(instanceName))
              {
                WLSMBeanWrapper connProps = connInstance.getAttributeMBean("ConnectionProperties");
                if (connProps != null)
                {
                  WLSMBeanWrapper props1 = connProps.getAttributeMBean("Properties");
                  if (props1 != null) {
                    wlsProps = props1.getAttributeMBeanArray("Properties");
                  } else {
                    WLSMBeanWrapper defConProps = wlsConnDefGrp.getAttributeMBean("DefaultConnectionProperties");
                    if (defConProps != null)
                    {
                      WLSMBeanWrapper dcprops1 = defConProps.getAttributeMBean("Properties");
                      if (dcprops1 != null) {
                        wlsProps = dcprops1.getAttributeMBeanArray("Properties");
                      } else {
                        WLSMBeanWrapper defConnProps1= wlsOrAdapter.getAttributeMBean("DefaultConnectionProperties");
                        if ( defConnProps1!= null)
                        {
                          WLSMBeanWrapper connProps1 = defConnProps1.getAttributeMBean("Properties");
                          if (connProps1 != null) {
                            wlsProps = connProps1.getAttributeMBeanArray("Properties");
                          }
                        }
                      }
                    }
                  }
                  // This break leaves only the instance loop, so later groups are still scanned,
                  // and a later instance with the same JNDI name would replace wlsProps.
                  break;
                }
              }
            }
          }
        }
      }

      // wlsProps serves only to choose the source of the rows; its values are not copied into the
      // list.
      populateProperties(context, handle, connectorBean, wlsConnectorBean, moduleUri, beanType, groupName, instanceName, props, wlsProps);
    } catch (Exception e) {
      if (LOG.isLoggable(Level.SEVERE))
      {
        LOG.severe(e.getMessage(),e);
      }
      // Both caches are reset so that the next getCollection call retries the load; the exception
      // is then rethrown to getCollection, which logs it again.
      _obConnProps = null;
      _copyOBConnProps = null;
      throw e;
    }

    long end = System.currentTimeMillis();
    LOG.info("Fetching the OutboundConnPool Tree table took: "+(end-start));

    // The bulk connection's profile report is logged only when profiling is switched on and INFO
    // logging is enabled.
    if (_bulkConnProfiling && LOG.isLoggable(Level.INFO))
    {
      String report = ((BulkMBeanServerConnection)context.getDomainRuntimeMBeanServerConnection()).getProfileReport();
      LOG.info(report);
    }

  }

  /**
   * Populate the ConnectorConfigurationBean with all the obtained data from here.
   * Depending on the Instance or def. group bean type, populate the corresponding
   * properties.
   */
  private void populateProperties(WLSModelContext context, Handle handle, WLSMBeanWrapper connectorBean, WLSMBeanWrapper wlsConnectorBean, String moduleUri, String beanType, String groupName, String instanceName, WLSMBeanWrapper props[], WLSMBeanWrapper wlsProps[]) throws Exception
  {
    try
    {
      ModuleDescriptorHandle modDescHandle = (ModuleDescriptorHandle)HandleUtils.getHandle(moduleDescriptorHandle);
      // Example: WebLogic overrides found, or no standard definition matched (props null), means a
      // definition bean gets the merged group properties from ConnectorUtils and an instance bean
      // gets no rows. Otherwise the raw ConfigProperties of the matched definition are listed.
      if ((wlsProps != null && wlsProps.length != 0) || props == null)
      {
        if (beanType.equals("ConnectionDefinitionBean"))
        {
          populateMergedGroupProperties(context, modDescHandle, ConnectorUtils.getConnectionGroupConfigProperties(groupName, connectorBean));
        }
        else if (beanType.equals("ConnectionInstanceBean"))
        {
        }
      } else {
        populateStandardProperties(context, modDescHandle, props);
      }
    } catch (Exception e) {
      // Only the message is carried over, so callers lose the original exception type and cause.
      throw new Exception(e.getMessage());
    }
  }
  /**
   * Add a Console Value Object to the outbound connection config properties
   * collection and its copy to a Map of data for future reference.
   * @param cvo ConsoleValueObject containing attribute values.
   */
  private void addCVOToList(ConsoleValueObject cvo) throws Exception
  {
    if (_obConnProps == null)
    {
      _obConnProps = new ArrayList<ConsoleValueObject>();
    }

    // Every row added here is expected to be a ConnectorConfigurationBean, because the cast fails
    // otherwise.
    ConnectorConfigurationBean vBean1 = (ConnectorConfigurationBean)cvo;
    _obConnProps.add(vBean1);

    if (_copyOBConnProps == null)
    {
      _copyOBConnProps = new HashMap<String, ConsoleValueObject>();
    }

    ConnectorConfigurationBean vBean2 = new ConnectorConfigurationBean();
    vBean2.setPropertyType(vBean1.getPropertyType());
    vBean2.setPropertyName(vBean1.getPropertyName());
    vBean2.setPropertyValue(vBean1.getPropertyValue());
    vBean2.setPropertyDynamicUpdatable(vBean1.isPropertyDynamicUpdatable());

    // Two rows with the same property name both stay in the list, but the map keeps only the copy
    // of the last one.
    _copyOBConnProps.put(vBean2.getPropertyName(), vBean2);
  }

  /**
   * Lists one row per ConfigProperty MBean, reading its name, type, value and dynamic-update flag;
   * props must not be null.
   */
  private void populateStandardProperties(WLSModelContext context, Handle handle, WLSMBeanWrapper[] props) throws Exception
  {
    for (int i = 0; i < props.length; i++)
    {
      WLSMBeanWrapper prop = props[i];
      String configPropName = prop.getAttributeString("ConfigPropertyName");
      String configPropType = prop.getAttributeString("ConfigPropertyType");

      String instanceName="";
      String groupName="";
      ModuleDescriptorHandle mdHandle = (ModuleDescriptorHandle)handle;
      if (! "ConnectionDefinitionBean".equals(mdHandle.getBeanType()) )
      {
        instanceName=((ModuleDescriptorHandle)handle).getInstanceName();
        groupName=((ModuleDescriptorHandle)handle).getGroupName();
      }

      ConnectorConfigurationBean valueBean = new ConnectorConfigurationBean();
      valueBean.setPropertyName(configPropName);
      valueBean.setPropertyType(configPropType);
      valueBean.setPropertyValue(prop.getAttributeString("ConfigPropertyValue"));
      valueBean.setPropertyDynamicUpdatable(prop.getAttributeBoolean("ConfigPropertySupportsDynamicUpdates"));
      addCVOToList(valueBean);
    }
  }

  /**
   * Rows follow the Hashtable's iteration order, which is not sorted by property name.
   */
  private void populateMergedGroupProperties(WLSModelContext context, Handle handle, Hashtable<String, ConfigPropInfo> props) throws Exception
  {
    Iterator iter = props.values().iterator();

    while (iter.hasNext())
    {
      ConfigPropInfo prop = (ConfigPropInfo)iter.next();

      ConnectorConfigurationBean valueBean = new ConnectorConfigurationBean();
      valueBean.setPropertyName(prop.getName());
      valueBean.setPropertyType(prop.getType());
      valueBean.setPropertyValue(prop.getValue());
      valueBean.setPropertyDynamicUpdatable(prop.isDynamicUpdatable());

      addCVOToList(valueBean);
    }
  }

  /**
   * The Oracle-J2CAModuleDescriptorMBean handle used to query connector attributes
   */
  public void setModuleDescriptorHandle(String moduleDescriptorHandle)
  {
    this.moduleDescriptorHandle = moduleDescriptorHandle;
  }

  public String getModuleDescriptorHandle()
  {
    return this.moduleDescriptorHandle;
  }

  /**
   * Serialized handle string that HandleUtils.getHandle resolves; loading requires it to be set
   * first.
   */
  private String moduleDescriptorHandle;

}

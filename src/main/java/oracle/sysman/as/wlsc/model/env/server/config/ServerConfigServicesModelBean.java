/*
 * Backs a server services configuration page: the fetch method reads a server's or server
 * template's JMS and messaging bridge settings, XML registry and entity cache, default file store
 * and JDBC transaction log store into a ServerConfigServicesBean, together with pool size limits
 * and choice lists, and update writes the edited values back. Reads go through bulk connections
 * placed on the shared model context and through MBean wrappers, while writes use the typed
 * WebLogic configuration MBeans looked up on the edit domain. The cached bean is the only state
 * shared by the two paths, so update needs a fetch to have run first.
 */
package oracle.sysman.as.wlsc.model.env.server.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.faces.model.SelectItem;
import javax.management.Descriptor;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerConfigServicesBean;
import oracle.sysman.as.wlsc.model.exceptions.PropertyException;
import oracle.sysman.as.wlsc.model.exceptions.PropertyExceptions;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.JDBCUtils;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.StringUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.JDBCSystemResourceMBean;
import weblogic.management.configuration.ServerTemplateMBean;
import weblogic.management.configuration.TransactionLogJDBCStoreMBean;
import weblogic.management.configuration.XMLEntityCacheMBean;
import weblogic.management.configuration.XMLRegistryMBean;

/**
 * Holds one cached ServerConfigServicesBean per instance; initializeData replaces it, the getter
 * fills it when null, and update reads from it without fetching.
 */
public class ServerConfigServicesModelBean extends BaseTxModelBean
{

  // Component name for logging
  private static final Logger LOG = Logger.getLogger(ServerConfigServicesModelBean.class,
                                                     "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

  /**
   * Key for this bean, made of the viewScope prefix and the class's full name with dots replaced
   * by underscores.
   */
  public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerConfigServicesModelBean";

  /**
   * Resource bundle base names; within this class only the core bundle is read, for the
   * data-source-required message and the transaction log type labels.
   */
  public static final String PROPERTY_FILE_NAME_GLOBAL   = "oracle.sysman.as.wlsc.model.rsc.global";
  public static final String PROPERTY_FILE_NAME_WLSCOMMON = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";
  public static final String PROPERTY_FILE_NAME_CORE = "oracle.sysman.as.wlsc.model.rsc.core";
  public static final String PROPERTY_FILE_NAME_SERVER = "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg";
  
  /**
   * String forms stored in transactionLogJDBCStoreEnabled; update compares against TRUE ignoring
   * case, so any other value counts as disabled.
   */
  public static final String TRUE                  = "true";  
  public static final String FALSE                 = "false";
  /**
   * Placeholder choice meaning nothing is selected; the same literal is also written directly into
   * the registry and entity cache names when the server has none, and it is not localized.
   */
  public static final String NONE                  = "(None)";
  
  /*
   * Constructor
   */
  public ServerConfigServicesModelBean() 
  {
    super();
  }
  
  /**
   * Method to initialize (or reinitialize) member variables in this object
   */
  @Override
  public void initializeData()
  {
    try
    {
      super.initializeData();
      // The new bean is assigned midway through the fetch, so a failure after that point leaves a
      // partly filled bean cached, while a failure before it keeps whatever was cached earlier.
      fetchServerConfigServicesBean();
    }
    catch (Exception e)
    {
      // Failures, including a missing handle, are only logged here; the getter retries the fetch
      // only if the cached bean is still null.
      LOG.warning(e.getMessage(), e);
    }
  }
  
  //  get the ServerConfigServicesBean with some other fields filled too
  public ServerConfigServicesBean getServerConfigServicesBean() throws Exception 
  {
    // A cached bean is never refreshed by the getter, and unlike initializeData, an exception from
    // the fetch reaches the caller.
    if (_serverConfigServicesBean == null)
    {
      fetchServerConfigServicesBean();
    }
    return _serverConfigServicesBean;
  }
  
  // the server config services  bean
  private ServerConfigServicesBean _serverConfigServicesBean;
  
  /**
   * Wraps the runtime and edit connections in bulk connections and installs them on the model
   * context, prefetches the attributes it needs, resolves the target server MBean, and then fills
   * a brand new bean with values and choice lists.
   */
  public void fetchServerConfigServicesBean() throws Exception
  {
    BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
    BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());
    WLSModelContext context = getWLSModelContext();
    context.setDomainEditMBeanServerConnection(bulkEditConn);
    context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
    JMXHandle handle = (JMXHandle) this.getJMXHandle();
    // trace if the handle is not specified
    if (handle == null)
      throw new IllegalArgumentException(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "handle.mustbe.specified"));
    
    // Each prefetch pairs an ObjectName pattern that matches every MBean of one Type with the
    // attribute names to gather, covering the file store, domain, server, transaction log store
    // and edit service MBeans read below.
    String[] attrDefaultFileStore =
    { "BlockSize", "CacheDirectory", "Directory", "FileLockingEnabled", "InitialSize", "IoBufferSize", 
      "MaxFileSize", "MaxWindowBufferSize", "MinWindowBufferSize", "Name", "SynchronousWritePolicy" };
    bulkEditConn.prefetch(new ObjectName("com.bea:Type=DefaultFileStore,*"), attrDefaultFileStore);
    
    String[] attrDomain = { "JDBCSystemResources","XMLEntityCaches", "XMLRegistries" };
    bulkEditConn.prefetch(new ObjectName("com.bea:Type=Domain,*"), attrDomain);
    
    String[] attrServer = { "DefaultFileStore", "JMSDefaultConnectionFactoriesEnabled", "JMSThreadPoolSize",
                            "MessagingBridgeThreadPoolSize", "Name", "TransactionLogJDBCStore", "Use81StyleExecuteQueues",
                            "XMLEntityCache", "XMLRegistry"};
    bulkEditConn.prefetch(new ObjectName("com.bea:Type=Server,*"), attrServer);
    
    String[] attrTransactionLogJDBCStore =
    { "CreateTableDDLFile", "DataSource", "DeletesPerBatchMaximum", "DeletesPerStatementMaximum", "Enabled", "InsertsPerBatchMaximum",
      "MaxRetrySecondsBeforeTLOGFail", "MaxRetrySecondsBeforeTXException", "Name", "PrefixName", "RetryIntervalSeconds" };
    bulkEditConn.prefetch(new ObjectName("com.bea:Type=TransactionLogJDBCStore,*"), attrTransactionLogJDBCStore);
    
    String[] attrEditServiceMBean =
    { "DomainConfiguration" };
    bulkEditConn.prefetch(new ObjectName("com.bea:Type=weblogic.management.mbeanservers.edit.EditServiceMBean,*"),
                          attrEditServiceMBean);
    
    WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(context);
    // The object type chooses how the server MBean is found: Server and ServerRuntime are matched
    // case-sensitively here, ServerTemplate ignoring case, and any other type leaves serverMBean
    // null.
    String objectType = handle.getObjectType();
    // fetch server/#server_cluster object
    WLSMBeanWrapper serverMBean = null;
    if (objectType.equals("ServerRuntime") || objectType.equals("Server"))
    {
      // look the server up by name on the DomainMBean
      String serverName = handle.getDisplayName();
      // Invokes lookupServer on the domain with the handle's display name; when a server is found,
      // the handle is rebuilt from its ObjectName, so the stored handle names the looked-up server
      // MBean rather than the one passed in.
      serverMBean = domainMBean.invokeOperationMBean("lookupServer", serverName);
      if (serverMBean != null)
      {
        // reset handle
        handle = new JMXHandle(serverMBean.getObjectName());
      }
    }
    else if (objectType.equalsIgnoreCase("ServerTemplate"))
    {
      serverMBean = JMXMBeanUtils.getMBean(context, handle);
    }
     
    // Initialize values for UI components
    _serverConfigServicesBean = new ServerConfigServicesBean();
    _serverConfigServicesBean.setHandle(handle);
    // Everything below reads from serverMBean, which is null if the type did not match or the
    // lookup found no server.
    _serverConfigServicesBean.setName(serverMBean.getName());
    
    // Self-tuning thread pool
    _serverConfigServicesBean.setSelfTuningServer(!serverMBean.getAttributeBoolean("Use81StyleExecuteQueues"));

    
    _serverConfigServicesBean.setJmsDefaultConnectionFactoriesEnabled(serverMBean.getAttributeBoolean("JMSDefaultConnectionFactoriesEnabled"));
    _serverConfigServicesBean.setJmsThreadPoolSize(serverMBean.getAttributeInt("JMSThreadPoolSize"));
    // Determine max/min values for the thread pool sizes from management model
    MBeanInfo beanInfo = serverMBean.getMBeanInfo();
    // Scans the attribute metadata for the two thread pool size attributes, matched ignoring case,
    // and copies any maxValue and minValue descriptor fields as Integer limits; if a field is
    // absent, that limit is left unset.
    MBeanAttributeInfo[] info = beanInfo.getAttributes();
    for (int i = 0; i < info.length; i++)
    {
      if (info[i].getName().equalsIgnoreCase("JMSThreadPoolSize"))
      {
        Descriptor descriptor = info[i].getDescriptor();
        String[] fieldNames = descriptor.getFieldNames();
        for (int j = 0; j < fieldNames.length; j++)
        {
          if (fieldNames[j].equalsIgnoreCase("maxValue"))
          {
            Object maxValue = descriptor.getFieldValue(fieldNames[j]);
            Integer iValue = (Integer) maxValue;
            _serverConfigServicesBean.setJmsThreadPoolSizeMaxValue(iValue);
          }
          else if (fieldNames[j].equalsIgnoreCase("minValue"))
          {
            Object minValue = descriptor.getFieldValue(fieldNames[j]);
            Integer iValue = (Integer) minValue;
            _serverConfigServicesBean.setJmsThreadPoolSizeMinValue(iValue);
          }
        }
      } // JMSThreadPoolSize
      else if (info[i].getName().equalsIgnoreCase("MessagingBridgeThreadPoolSize"))
      {
        Descriptor descriptor = info[i].getDescriptor();
        String[] fieldNames = descriptor.getFieldNames();
        for (int j = 0; j < fieldNames.length; j++)
        {
          if (fieldNames[j].equalsIgnoreCase("maxValue"))
          {
            Object maxValue = descriptor.getFieldValue(fieldNames[j]);
            Integer iValue = (Integer) maxValue;
            _serverConfigServicesBean.setMessBdgThreadPoolSizeMaxValue(iValue);
          }
          else if (fieldNames[j].equalsIgnoreCase("minValue"))
          {
            Object minValue = descriptor.getFieldValue(fieldNames[j]);
            Integer iValue = (Integer) minValue;
            _serverConfigServicesBean.setMessBdgThreadPoolSizeMinValue(iValue);
          }
        }
      } // MessagingBridgeThreadPoolSize
    }
    _serverConfigServicesBean.setMessagingBridgeThreadPoolSize(serverMBean.getAttributeInt("MessagingBridgeThreadPoolSize"));
    
    // XMLRegistry
    WLSMBeanWrapper xmlRegistryMBean = serverMBean.getAttributeMBean("XMLRegistry");
    if (xmlRegistryMBean != null)
    {
      // Store name of MBean in the bean object
      _serverConfigServicesBean.setXmlRegistryName(xmlRegistryMBean.getName());
   }
    else
    {
       // Use "(None)" when no registry is set
       _serverConfigServicesBean.setXmlRegistryName("(None)"); //NOT localizable
    }
    
    // Populate choices for XML Registry Names 
    WLSMBeanWrapper[] allXmlRegistryMBeans = domainMBean.getAttributeMBeanArray("XMLRegistries");
    // The list starts with NONE, followed by each domain registry name in the order the domain
    // returns them, so a domain with no registries yields only (None).
    List<SelectItem>  allXmlRegistryNames  = new ArrayList<SelectItem>(allXmlRegistryMBeans.length);
    allXmlRegistryNames.add(new SelectItem(NONE));
    for (int i = 0; i < allXmlRegistryMBeans.length; i++)
    {
      String name = allXmlRegistryMBeans[i].getName();
      allXmlRegistryNames.add(new SelectItem(name));
    }
    _serverConfigServicesBean.setXmlRegistryNameChoices(allXmlRegistryNames);

    // XMLEntityCache
    WLSMBeanWrapper xmlEntityCacheMBean = serverMBean.getAttributeMBean("XMLEntityCache");
    if (xmlEntityCacheMBean != null)
    {
      // Store name of MBean in the bean object
      _serverConfigServicesBean.setXmlEntityCacheName(xmlEntityCacheMBean.getName());
    }
    else
    {
       // Use "(None)" when no entity cache is set
       _serverConfigServicesBean.setXmlEntityCacheName("(None)"); //NOT localizable
    }
    
    // Populate choices for XML Entity Cache Names 
    WLSMBeanWrapper[] allXmlEntityCacheMBeans = domainMBean.getAttributeMBeanArray("XMLEntityCaches");
    // Built the same way as the registry choices: NONE comes first, then each entity cache name in
    // the domain.
    List<SelectItem> allXmlEntityCacheNames = new ArrayList<SelectItem>(allXmlEntityCacheMBeans.length);
    allXmlEntityCacheNames.add(new SelectItem(NONE));
    for (int i = 0; i < allXmlEntityCacheMBeans.length; i++)
    {
      String name = allXmlEntityCacheMBeans[i].getName();
      allXmlEntityCacheNames.add(new SelectItem(name));
    }
    _serverConfigServicesBean.setXmlEntityCacheNameChoices(allXmlEntityCacheNames);
    
    // File Stores    
    WLSMBeanWrapper fileStore = serverMBean.getAttributeMBean("DefaultFileStore");
    // Without a default file store, all file store fields stay at the new bean's defaults.
    if (fileStore != null)
    {
      JMXMBeanUtils.fetchProperties(context, _serverConfigServicesBean, fileStore);   
    }
    
    // JDBC TLOG Store
    WLSMBeanWrapper tlogStore = serverMBean.getAttributeMBean("TransactionLogJDBCStore");
    if (tlogStore != null)
    {
      // Mirrors Enabled as the strings TRUE and FALSE, which match the radio values "true" and
      // "false" from getTransactionLogType.
      JMXMBeanUtils.fetchProperties(context, _serverConfigServicesBean, tlogStore);
      // Mirror the store's Enabled property as "true"/"false"
      if (tlogStore.getAttributeBoolean("Enabled"))
      {
          _serverConfigServicesBean.setTransactionLogJDBCStoreEnabled(ServerConfigServicesModelBean.TRUE);
      }
      else
      {
          _serverConfigServicesBean.setTransactionLogJDBCStoreEnabled(ServerConfigServicesModelBean.FALSE);
      }

      // Data Source Name
      WLSMBeanWrapper dataSource = tlogStore.getAttributeMBean("DataSource");
      // A store without a data source records an empty name; when the server has no transaction
      // log store, the name is never set here and stays at its default.
      String name = (dataSource != null) ? dataSource.getName() : "";
      _serverConfigServicesBean.setDataSourceName(name);
      
    }/*if (tlogStore != null)*/

    //populate data source choices for non-transactional data sources
    ArrayList<SelectItem> dataSourceOptions = new ArrayList<SelectItem>();

    // Only global non-transactional data sources are offered, each as a SelectItem using its name.
    for (JDBCSystemResourceMBean dataSource : JDBCUtils.getGlobalNonTransactionalDataSources(context))
    {
      String dsName = dataSource.getName();
      dataSourceOptions.add(new SelectItem(dsName));
    }
    //If no data sources are defined or the data source name is empty, then put in None option.
    if ("".equals(_serverConfigServicesBean.getDataSourceName())
    		|| (dataSourceOptions.size() < 1))
    {
      // NONE is appended as the last option when the recorded name is empty or no data source
      // exists; for example, sources A and B with an unset store data source give A, B, (None).
      dataSourceOptions.add(new SelectItem(ServerConfigServicesModelBean.NONE, ServerConfigServicesModelBean.NONE));
    }
    _serverConfigServicesBean.setDataSourceOptions(dataSourceOptions);
    
    // TLOG Type
    _serverConfigServicesBean.setTransactionLogType(getTransactionLogType());
    
  }
  
  // update the attributes
  @Override
  public void update(Object object) throws Exception
  {
    // Resolves the server MBean again from the current handle, which the fetch may have replaced,
    // and then writes from the cached bean in this order: JMS and bridge values, XML registry,
    // entity cache, file store, and finally the transaction log store.
    JMXHandle handle = (JMXHandle) this.getJMXHandle();
    WLSModelContext context = this.getWLSModelContext();
    DomainMBean domainMBean = MBeanUtils.getDomainMBean(context);
    String serverName = handle.getDisplayName();
    String objectType = handle.getObjectType();
    // fetch server/#server_cluster object
    ServerTemplateMBean serverMBean = null;
    // Server and ServerRuntime are matched case-insensitively and resolved by display name on the edit domain.
    if (objectType.equalsIgnoreCase("Server") || objectType.equalsIgnoreCase("ServerRuntime"))
    {
      // Here both types are matched ignoring case, and the typed lookupServer on the edit domain
      // finds the server by its display name.
      serverMBean = domainMBean.lookupServer(serverName);
    }
    else if (objectType.equalsIgnoreCase("ServerTemplate"))
    {
      serverMBean = (ServerTemplateMBean) MBeanUtils.getMBean(context, handle);
    }
    
    // Update ServerMBean
     serverMBean.getReliableDeliveryPolicy();

    // JMS and messaging bridge properties
    MBeanUtils.updatePropertyValue(context, serverMBean,_serverConfigServicesBean.isJmsDefaultConnectionFactoriesEnabled()
                                   , "jmsDefaultConnectionFactoriesEnabled", "jmsDefaultConnectionFactoriesEnabled");
    MBeanUtils.updatePropertyValue(context, serverMBean, _serverConfigServicesBean.getJmsThreadPoolSize(), 
                                   "jmsThreadPoolSize", "jmsThreadPoolSize");
    MBeanUtils.updatePropertyValue(context, serverMBean,_serverConfigServicesBean.getMessagingBridgeThreadPoolSize(),
                                   "messagingBridgeThreadPoolSize", "messagingBridgeThreadPoolSize");
     
    // XML Registry (allow (None) as a choice)
    String xmlRegistryName = _serverConfigServicesBean.getXmlRegistryName();
    // A blank name clears the registry, and only when one is currently set; any other value,
    // including the (None) placeholder, is looked up on the domain, and whatever the lookup
    // returns is assigned.
    if (StringUtils.isEmptyString(xmlRegistryName) && !NONE.equals(xmlRegistryName))
    { 
    	if (serverMBean.getXMLRegistry() != null)
    	{
    		serverMBean.setXMLRegistry(null);
    	}
    }
    else
    {
    	XMLRegistryMBean xmlRegistryMBean = domainMBean.lookupXMLRegistry(xmlRegistryName);
    	serverMBean.setXMLRegistry(xmlRegistryMBean);
    }
    
    // XML Entity Cache
    String xmlEntityCacheName = _serverConfigServicesBean.getXmlEntityCacheName();
    // Follows the same rule as the registry: a blank name clears an existing cache, and any other
    // name is looked up and its result assigned.
    if (StringUtils.isEmptyString(xmlEntityCacheName) && !NONE.equals(xmlEntityCacheName))
    { 
    	if (serverMBean.getXMLEntityCache() != null)
    	{
    		serverMBean.setXMLEntityCache(null);
    	}
    }
    else
    {
    	XMLEntityCacheMBean xmlEntityCacheMBean = domainMBean.lookupXMLEntityCache(xmlEntityCacheName);
    	serverMBean.setXMLEntityCache(xmlEntityCacheMBean);
    }
     
    // File Store MBean properties
    MBeanUtils.updateProperties(context, serverMBean.getDefaultFileStore(), _serverConfigServicesBean);
    
    // JDBC TLOG Store MBean properties
    TransactionLogJDBCStoreMBean tlogStore = serverMBean.getTransactionLogJDBCStore();
    	
    // if the JDBC type is selected, enable the tlogStore and apply its properties
    if (_serverConfigServicesBean.getTransactionLogJDBCStoreEnabled().equalsIgnoreCase(ServerConfigServicesModelBean.TRUE))
    {
       // get the data source
       String dsName = _serverConfigServicesBean.getDataSourceName();
       
       // With JDBC chosen, a null or empty data source name raises PropertyExceptions on
       // dataSourceName before the store is touched, although the JMS, XML and file store writes
       // above have already been made.
       if(dsName == null || dsName.length() < 1)
       {
    	   throw new PropertyExceptions(new PropertyException(  "dataSourceName",
    			                                                MessageUtils.getLocalizedMessage( ServerConfigServicesModelBean.PROPERTY_FILE_NAME_CORE,
                                                                                                  "core.server.serverconfigservices.transactionlogjdbcstore.datasource.required")));
       }
       
       // An unknown name leaves the store's current data source in place; the store is still
       // enabled and still receives the remaining properties.
       JDBCSystemResourceMBean dataSource = domainMBean.lookupJDBCSystemResource(dsName);
       if (dataSource != null)
       {
         tlogStore.setDataSource(dataSource);
       }
       
       // set to true
       tlogStore.setEnabled(true);
       MBeanUtils.updateProperties(context, tlogStore, _serverConfigServicesBean);
    }
    else
    {
       // Any value other than "true" (ignoring case) disables the store and leaves its other
       // properties unchanged.
       tlogStore.setEnabled(false);
    }
    // Reached only when no exception was thrown; it marks dataSourceName as not valid on the
    // cached bean.
    _serverConfigServicesBean.setPropertyValueValid("dataSourceName", false);
  }
  
  /*
   *   Function to create the JDBC type data for select radio groups
   */
  public static Object getTransactionLogType()
  {
     // Read the names from the message file
     Map<String, String> options = new TreeMap<String, String>();
     // The TreeMap is keyed by localized label, so the options come out in the label sort order of
     // the current texts rather than insertion order, and two labels with identical text would
     // collapse into one entry; the default store maps to "false" and JDBC to "true".
     options.put(MessageUtils.getLocalizedMessage(ServerConfigServicesModelBean.PROPERTY_FILE_NAME_CORE, "core.server.serverconfigservices.transactionlog.Type.DefaultStore.label"), "false");
     options.put(MessageUtils.getLocalizedMessage(ServerConfigServicesModelBean.PROPERTY_FILE_NAME_CORE, "core.server.serverconfigservices.transactionlog.Type.JDBC.label"), "true");

     // keySet and values iterate in the same sorted order, so labelarray[i] pairs with
     // valuearray[i]; if the JDBC label sorts first, the arrays are JDBC label then default label,
     // with values "true" then "false".
     String[] labelarray = options.keySet().toArray(new String[0]);
     Object[] valuearray = options.values().toArray();

     return GeneralUtil.getSelectChoiceUIData(labelarray, valuearray);
  }
}

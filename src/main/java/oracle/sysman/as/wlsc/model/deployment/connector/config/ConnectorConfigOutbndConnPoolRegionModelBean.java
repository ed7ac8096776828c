/*
 * Builds a two-level tree of a connector's outbound connection pools and caches it for the table.
 * It creates one group node for each connection definition in the standard connector descriptor,
 * found by following ResourceAdapter, then OutboundResourceAdapter, then ConnectionDefinitions.
 * Each group gets a child node for every connection instance in the WebLogic descriptor group that
 * has the same ConnectionFactoryInterface. getTreeData builds the tree on first use, and
 * initializeData clears the cache so the next read rebuilds it. Before loading, the build installs
 * a bulk MBean server connection on the shared model context as its domain runtime connection.
 */
package oracle.sysman.as.wlsc.model.deployment.connector.config;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.as.wlsc.model.BaseRegionModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.deployment.connector.ConnectorConfigurationBean;
import oracle.sysman.as.wlsc.model.deployment.DeploymentConfigHelper;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.ModuleDescriptorHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.TreeTableNode;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Backing bean for the Outbound Connection Pool Table.
 */
 public class ConnectorConfigOutbndConnPoolRegionModelBean extends BaseRegionModelBean
{
  /**
   * Records build failures, timings and the optional connection profile report.
   */
  private static final Logger LOG = Logger.getLogger(
                                      ConnectorConfigOutbndConnPoolRegionModelBean.class, 
                                      "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

  /**
   * The Name under which the ADFBC Outbound Connection Pool Bean Table is exposed.
   * It is also referenced from the ADFBC Outbound Connection Pool Table Page Fragment.
   */
  public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_connector_config_ConnectorConfigOutbndConnPoolRegionModelBean";

  /**
   * Holds the cached tree; null means it has not been built yet or the last build failed.
   */
  private List<TreeTableNode>  _outbndPool   = null;
  /**
   * When true, the bulk connection's profile report is logged after each build.
   */
  private boolean                   _bulkConnProfiling = false;

  /**
   * Constructor.
   */
  public ConnectorConfigOutbndConnPoolRegionModelBean()
  {
    super();
  }
  /**
   * Not used.
   */
  @Override
  public List<ConsoleValueObject> getCollection()
  {
    // The table reads its data from getTreeData instead of this collection.
    return null;
  }

  /**
   * Initialize the Table.
   */
  @Override
  public void initializeData()
  {    
    try
    {
      super.initializeData();
      // The cache is cleared only after super.initializeData returns; if that call throws, the old
      // tree stays cached.
      _outbndPool = null;      
    }
    catch(Exception e)
    {
      LOG.severe(e.getMessage(), e);
    }    
  }
  /**
   * Returns the Tree Table Data.
   * @return
   * @throws Exception
   */
  public List<TreeTableNode> getTreeData()
      throws Exception
  {
    // Builds the tree once and caches it. Errors are only logged, so the result is null if the
    // build failed, and the next call tries again.
    if (_outbndPool == null) 
    {
      try 
      {
        _initializeOutBndTableData();
      } 
      catch (Exception e) 
      {
        LOG.warning("Exception occurred while initiating OutBoundConnPool table.", e);        
      }
    }
    return _outbndPool;
  }
  /**
   * Creates a new DeploymentConfigHelper.
   */
  protected DeploymentConfigHelper getDeploymentConfigHelper(WLSModelContext context)
  {
    // A new helper is built on each call from the current target name and type.
    DeploymentConfigHelper helper =
      new DeploymentConfigHelper(context, getTargetName(), getTargetType());
    return helper;
  }
  /**
   * Initializes the Tree Table.
   * @throws Exception
   */
  private void _initializeOutBndTableData() throws Exception
  {
    // Start time for the duration that is logged at the end, whether or not the build succeeded.
    long start = System.currentTimeMillis();
    
    if (LOG.isLoggable(Level.INFO)) {
      LOG.info("_initializeOutBndTableData stat.", new Object[] {});
    }
    
    // Wraps the connection from getMasConn so that MBean reads go through the bulk connection.
    BulkMBeanServerConnection bulkRuntimeConn = 
        new BulkMBeanServerConnection(getMasConn());       

    WLSModelContext context = getWLSModelContext();
    // Replaces the context's domain runtime connection; the change persists after this method and
    // affects later users of the same context.
    context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
    
    String deploymentType = "CONNECTOR";
    // The handle selects the module's descriptors, and its display name serves as the module URI
    // in every descriptor handle.
    Handle handle = getJMXHandle();
    try
    {
      DeploymentConfigHelper helper = getDeploymentConfigHelper(context);
      WLSMBeanWrapper appDepConfigMBean = helper.loadDomainConfiguration();
      WLSMBeanWrapper[] descMBeans = helper.getDescriptorsFromModules(appDepConfigMBean, handle);
      // The standard descriptor supplies the groups, and the WebLogic descriptor supplies each
      // group's instances.
      WLSMBeanWrapper connectorBean = helper.getConnectorDescriptor(descMBeans);
      WLSMBeanWrapper weblogicConnectorBean = helper.getWeblogicConnectorDescriptor(descMBeans);

      String moduleUri = handle.getDisplayName();
      WLSMBeanWrapper orAdapter = null;
      WLSMBeanWrapper wlsOrAdapter = null;
      WLSMBeanWrapper[] connDefGrps = null;
      WLSMBeanWrapper[] wlsConnDefGrps = null;
      // If any level of the path is missing, connDefGrps stays null and the tree has no groups.
      if (connectorBean != null){
        WLSMBeanWrapper resAdapter = connectorBean.getAttributeMBean("ResourceAdapter");
        if (resAdapter != null)
          orAdapter = resAdapter.getAttributeMBean("OutboundResourceAdapter");
        if (orAdapter != null)
          connDefGrps = orAdapter.getAttributeMBeanArray("ConnectionDefinitions");
      }

      // The WebLogic side is read from OutboundResourceAdapter, then ConnectionDefinitionGroups.
      if (weblogicConnectorBean != null){
        wlsOrAdapter =  weblogicConnectorBean.getAttributeMBean("OutboundResourceAdapter");
        if(wlsOrAdapter != null)
          wlsConnDefGrps = wlsOrAdapter.getAttributeMBeanArray("ConnectionDefinitionGroups");
        
      }

      // The WebLogic group count only sets the initial capacity; one node is added for each
      // standard definition.
      if (wlsConnDefGrps != null && wlsConnDefGrps.length > 0 )
        _outbndPool = new ArrayList<TreeTableNode>(wlsConnDefGrps.length);
      else
        _outbndPool = new ArrayList<TreeTableNode>(0);
      for (int i=0; (connDefGrps != null && i < connDefGrps.length); i++){
        WLSMBeanWrapper connDefGroup = connDefGrps[i];
        String connFactInterface = connDefGroup.getAttributeString("ConnectionFactoryInterface");
        System.out.println("InterfaceName =" + connFactInterface);
      }
      
      for (int i=0; (wlsConnDefGrps != null && i < wlsConnDefGrps.length); i++){
        WLSMBeanWrapper wlsConnDefGrp = wlsConnDefGrps[i];
        String connFactInterface = wlsConnDefGrp.getAttributeString("ConnectionFactoryInterface");
        System.out.println("InterfaceName =" + connFactInterface);
      }
    


      // Example: definitions X and Y, with a WebLogic group for X holding eis/A and eis/B, give
      // group X with children eis/A and eis/B, and group Y with no children.
      for (int i=0; (connDefGrps != null && i < connDefGrps.length); i++){
        ConnectorConfigurationBean groupBean = new ConnectorConfigurationBean();
        WLSMBeanWrapper connDefGroup = connDefGrps[i];
        String connFactInterface = connDefGroup.getAttributeString("ConnectionFactoryInterface");
        // Stays null when no WebLogic group matches; if several match, the last one wins.
        WLSMBeanWrapper wlsDefGroup = null;
        // Find the WebLogic group matching this connection factory interface.
        for (int j=0; (wlsConnDefGrps != null) && (j < wlsConnDefGrps.length); j++){
          WLSMBeanWrapper tmpGroup = wlsConnDefGrps[j];
          String tmpConnFactInterface = tmpGroup.getAttributeString("ConnectionFactoryInterface");
          // A WebLogic group with no ConnectionFactoryInterface throws NullPointerException here,
          // which the outer catch turns into a log entry and no cached tree.
          if (tmpConnFactInterface.equals(connFactInterface))
            wlsDefGroup = tmpGroup;
        }
          
        WLSMBeanWrapper[] obcinstances = null;
        WLSMBeanWrapper obcinstance = null;
        // Collects the group's instance JNDI names separated by commas; a blank name leaves an
        // empty slot, so eis/A, blank, eis/C give "eis/A,,eis/C".
        StringBuffer sb = new StringBuffer();
        if (wlsDefGroup != null){
          obcinstances = wlsDefGroup.getAttributeMBeanArray("ConnectionInstances");
          for (int j=0; (obcinstances != null) && (j < obcinstances.length); j++){
            if (j > 0)
                sb.append(",");
            obcinstance = obcinstances[j];
            String jndiName = obcinstance.getAttributeString("JNDIName");
            if (jndiName != null && jndiName.length() > 0)
              sb.append(jndiName);
          }
        }


        String instanceList = sb.toString();
        String connFactInter = connDefGroup.getAttributeString("ConnectionFactoryInterface");
        // The group handle carries the joined instance list and the "ConnectionDefinitionBean"
        // type.
        ModuleDescriptorHandle  dhandle = new ModuleDescriptorHandle(
              appDepConfigMBean, moduleUri, connFactInter, instanceList, "ConnectionDefinitionBean", deploymentType);
         // try to set moduleDescriptorHandle for it.
        groupBean.setHandle(handle);
        groupBean.setModuleDescriptorHandle(dhandle);
        // The name, group name and interface name all take the factory interface, and the node is
        // labelled with that name.
        groupBean.setName(connFactInter);  
        groupBean.setGroupOrInstanceName(connFactInter);
        groupBean.setInterfaceName(connFactInter);
        TreeTableNode groupNode = new TreeTableNode(groupBean.getName(), groupBean);
        _outbndPool.add(groupNode);

        WLSMBeanWrapper[] outbndConnInstances = null;
        ConnectorConfigurationBean instanceBean = null;
        // Children are added only when a matching WebLogic group exists.
        if (wlsDefGroup != null){
          // add children
          outbndConnInstances = wlsDefGroup.getAttributeMBeanArray("ConnectionInstances");
         
          WLSMBeanWrapper instance=null;
          for (int j=0; (outbndConnInstances != null) && (j < outbndConnInstances.length); j++){
           instanceBean = new ConnectorConfigurationBean();
           instance = outbndConnInstances[j];
           String jndiName = instance.getAttributeString("JNDIName");
           // Each instance gets its own handle, keyed by its JNDI name, with the
           // "ConnectionInstanceBean" type.
           dhandle = new ModuleDescriptorHandle(
              appDepConfigMBean, moduleUri, connFactInter, jndiName, "ConnectionInstanceBean", deploymentType);
           instanceBean.setHandle(handle);
           instanceBean.setModuleDescriptorHandle(dhandle);
           // For a blank JNDI name no name is set, so the child node takes whatever name the new
           // bean already has.
           if (jndiName != null && jndiName.length() > 0) {
             instanceBean.setName(jndiName);
             instanceBean.setGroupOrInstanceName(jndiName);
           }
           instanceBean.setInterfaceName(connFactInter);
           TreeTableNode childNode = new TreeTableNode(instanceBean.getName(), instanceBean);
           childNode.setExpanded(true);
           groupNode.addChild(childNode);
          }
        }
      }
     
    }
    catch(Exception e)
    {
      // Any partly built list is dropped, so getTreeData returns null and tries the build again on
      // its next call.
      _outbndPool = null;
      if(LOG.isLoggable(Level.SEVERE))
        LOG.severe(e.getMessage(), e);
    }
   
    long end = System.currentTimeMillis();
    
    LOG.info("Fetching the OutboundConnPool Tree table took: " + (end - start), new Object[] {});
    
    if (_bulkConnProfiling) {
      if (LOG.isLoggable(Level.INFO)) {                            
        String report = 
          ((BulkMBeanServerConnection)context.getDomainRuntimeMBeanServerConnection()).getProfileReport();
        LOG.info(report, new Object[] {});
      }
    }    
  }
}

/*
 * Builds the rows of a monitoring table for one XML entity cache. Each row is a server whose
 * configured entity cache has the same name as the cache behind the page's JMX handle, and it
 * holds that server's current-state runtime statistics. getCollection loads the rows lazily into
 * _result and keeps them until initializeData clears the field. A load first wraps the runtime and
 * edit connections in bulk connections and stores them on the shared model context. _prefetch then
 * reads server, cache and runtime attributes from those connections in batches, before the
 * per-server getters run against the same context.
 */
package oracle.sysman.as.wlsc.model.xmlregistry;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.xmlregistry.XMLEntityCacheMonitorCurrentBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.configuration.XMLEntityCacheMBean;
import weblogic.management.runtime.EntityCacheCurrentStateRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

/**
 * 
 *  This Model Bean is For XMLEntityCache Monitoring Current Page Table
 */

public class XMLEntityCacheMonitorCurrentPageTblModelBean extends BaseTableModelBean
{
  //Logger
  private static final Logger  LOG =    
                               Logger.getLogger(XMLEntityCacheMonitorCurrentPageTblModelBean.class, 
                                  "oracle.sysman.as.wlsc.model.rsc.xmlregistry.XmlRegistryMsg");
  //Key Name
  public static final String VIEW_KEY_TABLE_MODEL = 
         "view_key_XMLEntityCacheMonitorCurrentPageTblModelBean_table_model";
  //Bean Name
  public static final String BEAN_NAME = 
    "viewScope.oracle_sysman_as_wlsc_model_xmlregistry_XMLEntityCacheMonitorCurrentPageTblModelBean";
  
  /**
   * Null means not loaded, and getCollection takes that as the signal to load. An empty list means
   * a load finished but no server matched the cache.
   */
  private List<ConsoleValueObject> _result = null;  

/**
 * Default constructor, does nothing 
 */  
  public XMLEntityCacheMonitorCurrentPageTblModelBean()
  {
    super();
  }
  
  @Override
  @PostConstruct
  public void initializeData()
  {
    try
    {
      // If the base initialization throws, the reset below is skipped and the error is only
      // logged, so an earlier list stays cached.
      super.initializeData();
      // Clearing the field makes the next getCollection rebuild the rows from fresh MBean data.
      _result = null;
    }
    catch(Exception e)
    {
      if(LOG.isLoggable(Level.SEVERE))
        LOG.severe(e.getMessage(), e);
    }
  }

  /**
   * Uses bulk connection to prefetch data.
   * 
   * @throws Exception if the prefetch fails
   */
  private void _prefetch() throws Exception
  {
    // Both connections are read back from the context. Each branch below runs only when a bulk
    // connection was installed there first; otherwise nothing is prefetched.
    MBeanServerConnection conn = this.getWLSModelContext().getDomainRuntimeMBeanServerConnection();
    MBeanServerConnection editConn = this.getWLSModelContext().getDomainEditMBeanServerConnection();

    if (editConn instanceof BulkMBeanServerConnection)
    {
      // These two server attributes drive the matching in the loop: each server's cache reference
      // is compared with the page's cache by name.
      String[] attrList = new String[] {"XMLEntityCache" ,"Name"};
      BulkMBeanServerConnection bulkEditConn = (BulkMBeanServerConnection) editConn;
      bulkEditConn.prefetch(new ObjectName("com.bea:Type=Server,*"), attrList);
      
      attrList = new String[] {"Name"};
      attrList = this.getVisibleAttributesArray(attrList);
      bulkEditConn.prefetch(new ObjectName("com.bea:Type=XMLEntityCache,*"), attrList);
    }
    
    if (conn instanceof BulkMBeanServerConnection)
    {
     
      BulkMBeanServerConnection bulkRuntimeConn = (BulkMBeanServerConnection) conn;
      String [] attrList = new String[] {"EntityCacheCurrentStateRuntime"};
      attrList = this.getVisibleAttributesArray(attrList);
      bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=ServerRuntime,*"), attrList);
      
      // These are the statistic columns for each row. They go through getVisibleAttributesArray
      // and then a single bulk prefetch over all EntityCacheCurrentStateRuntime beans.
      attrList = new String[] {"MemoryUsage","DiskUsage",
                               "TotalCurrentEntries","TotalPersistentCurrentEntries",
                               "TotalTransientCurrentEntries","AvgPercentTransient","AvgPercentPersistent","AvgTimeout",
                               "MinEntryTimeout","MaxEntryTimeout","AvgPerEntryMemorySize",
                               "MaxEntryMemorySize","MinEntryMemorySize","AvgPerEntryDiskSize",};
      attrList = this.getVisibleAttributesArray(attrList);
      bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=EntityCacheCurrentStateRuntime,*"), attrList);
    }
  }  
  
  /**
   * The order of steps matters. The bulk connections must be on the context before _prefetch runs,
   * because _prefetch only batches when it finds bulk connections there. The prefetch must also
   * come before the domain, server and runtime getters, so that those reads follow the batched
   * requests.
   */
  public void _initializeCurrentPageTableList() throws Exception
  {  
    WLSModelContext context = this.getWLSModelContext();
    Handle handle = this.getJMXHandle();
    //Bulk Connection  
    //Bulk Connection Runtime
    BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(this.getMasConn());
    //Bulk Connection Edit
    BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(this.getEditMBeanConnection());
    //set Edit Connection
    context.setDomainEditMBeanServerConnection(bulkEditConn);
    //set Runtime Connection
    context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
    
    //Bulk Prefetch
    _prefetch(); 
    
    //Domain Mbean
    DomainMBean domainMBean = MBeanUtils.getDomainMBean(context);    
    //Server MBeans
    ServerMBean serverMBeans[] = domainMBean.getServers();    
    //Has Handle CacheMbean
    XMLEntityCacheMBean entityCacheMBean = (XMLEntityCacheMBean) MBeanUtils.getMBean(context, (JMXHandle) handle);
    
    // If a step above fails, _result stays null and the next getCollection tries again. If the
    // loop fails partway, getCollection discards the partial list so it is reloaded.
    _result =  new ArrayList<ConsoleValueObject>();
        
    // Example: servers A (cache C1), B (no cache) and D (cache C2), with the handle pointing at
    // C1. Only A produces a row; B fails the null check and D fails the name comparison.
    for (int s = 0; s < serverMBeans.length; s++)
    {
      //Server Entity Cache
      XMLEntityCacheMBean serverEntityCache = serverMBeans[s].getXMLEntityCache();
      // Servers are matched to the page's cache by comparing names, not by object identity.
      if(serverEntityCache!=null && serverEntityCache.getName().equals(entityCacheMBean.getName())) {
        ServerRuntimeMBean serverRuntimeMBean = null;
        // If one server's runtime bean cannot be fetched, the error is logged and only that
        // server's row is skipped, so the loop goes on with the other servers.
        try
        {
          serverRuntimeMBean = MBeanUtils.getServerRuntimeMBean(context, serverMBeans[s].getName());
        }
        catch(Exception e)
        {
          LOG.warning("Exception occurred while gettig ServerRuntimeMbean - XMLEntityCacheMonitorCurrentPageTblModelBean._initializeCurrentPageTableList()-",e);
        }        

        // Use EntityCacheCurrentStateRuntime API and populate the Table
        if (serverRuntimeMBean != null)
        {
          EntityCacheCurrentStateRuntimeMBean currentMBean = serverRuntimeMBean.getEntityCacheCurrentStateRuntime();
          // A missing current-state bean also skips just this server, with no error.
          if(currentMBean!=null) {
            XMLEntityCacheMonitorCurrentBean tableBean = new XMLEntityCacheMonitorCurrentBean();                     
            // The row's handle points at the runtime bean, while the cache name shown in the row
            // comes from the page's configured cache.
            tableBean.setHandle(new JMXHandle(currentMBean));
            tableBean.setEntityCacheName(entityCacheMBean.getName()); 
            tableBean.setServerName(serverMBeans[s].getName());
            // The row's statistics come from currentMBean, whose attributes were requested by the
            // second runtime prefetch.
            this.fetchProperties(tableBean,currentMBean);
            _result.add(tableBean);
          }
        }
      } 
    }
  }        
  
  @Override
  public List<ConsoleValueObject> getCollection() throws Exception
  {
      // Loads once until the next reset. Exceptions are logged and thrown, and no partial list is
      // kept, so the next call loads again.
      if (_result == null)
      {
        try
        {
          _initializeCurrentPageTableList();
        }
        catch(Exception e)
        {
          LOG.warning("Exception occurred while initializing XmlEntityCache Monitoring Current list from XMLEntityCacheMonitorCurrentPageTblModelBean.getCollection()-",e);
          _result = null;
          throw e;
        }
      }
    // Repeated calls return the same list object until the next reset.
    return _result;
  }
  
}

/*
 * Builds the rows of the historical monitoring table for one XML entity cache. Each row is a
 * server whose configured entity cache has the same name as the cache behind the page's JMX
 * handle, and it holds that server's cumulative runtime statistics. getCollection loads the rows
 * once into _result and returns that list until initializeData sets it back to null. A load
 * installs bulk runtime and edit connections on the shared model context, batch-prefetches server,
 * cache and runtime attributes through _prefetch, and then walks the domain's servers through that
 * same context.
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
import oracle.sysman.as.wlsc.model.cvo.xmlregistry.XMLEntityCacheMonitorCumulativeBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.configuration.XMLEntityCacheMBean;
import weblogic.management.runtime.EntityCacheCumulativeRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

/**
 * 
 *  This Model Bean is For XMLEntityCache Monitoring Historical Page Table
 */

public class XMLEntityCacheMonitorHistoricalPageTblModelBean extends BaseTableModelBean
{
  //Logger
  private static final Logger LOG           = 
                               Logger.getLogger(XMLEntityCacheMonitorHistoricalPageTblModelBean.class, 
                                  "oracle.sysman.as.wlsc.model.rsc.xmlregistry.XmlRegistryMsg");
  //Key Name
  public static final String VIEW_KEY_TABLE_MODEL = 
         "view_key_XMLEntityCacheMonitorHistoricalPageTblModelBean_table_model";
  //Bean Name
  public static final String BEAN_NAME            = 
    "viewScope.oracle_sysman_as_wlsc_model_xmlregistry_XMLEntityCacheMonitorHistoricalPageTblModelBean";
  
  /**
   * Null means not yet loaded; an empty list means loaded with no matching server.
   */
  private List<ConsoleValueObject> _result              = null;

/**
 * Default constructor, does nothing 
 */
  public XMLEntityCacheMonitorHistoricalPageTblModelBean()
  {
    super();
  }
  
    @Override
  @PostConstruct
  public void initializeData()
  {
    try
    {
      // If the base initialization fails, the exception is only logged and this reset does not
      // happen, so a previously cached list survives.
      super.initializeData();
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
    // Batching happens only when _initializeHistoricalPageTableList has already replaced these
    // context connections with bulk ones; with plain connections both branches are skipped.
    MBeanServerConnection conn = this.getWLSModelContext().getDomainRuntimeMBeanServerConnection();
    
    MBeanServerConnection editConn = this.getWLSModelContext().getDomainEditMBeanServerConnection();

    if (editConn instanceof BulkMBeanServerConnection)
    {
      BulkMBeanServerConnection bulkEditConn = (BulkMBeanServerConnection) editConn;
      // The server's cache reference and the cache Name are prefetched because the loop compares
      // each server's cache name with the page's cache name.
      String [] attrList = new String[] {"XMLEntityCache" ,"Name"};
      bulkEditConn.prefetch(new ObjectName("com.bea:Type=Server,*"), attrList);
      
      attrList = new String[] {"Name"};
      bulkEditConn.prefetch(new ObjectName("com.bea:Type=XMLEntityCache,*"), attrList);
    }
    
    if (conn instanceof BulkMBeanServerConnection)
    {
     
      BulkMBeanServerConnection bulkRuntimeConn = (BulkMBeanServerConnection) conn;
      // The runtime bean that each ServerRuntime links to is prefetched before the per-server
      // lookups.
      String [] attrList = new String[] {"EntityCacheCumulativeRuntime"};
      bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=ServerRuntime,*"), attrList);
      
      // These are the candidate statistic columns. They are passed through
      // getVisibleAttributesArray and then fetched in one bulk request over all
      // EntityCacheCumulativeRuntime beans.
      attrList = new String[] {"entityCacheName","serverName",
                               "totalNumberMemoryPurges","totalItemsMemoryPurged","avgEntrySizeMemoryPurged","mostRecentMemoryPurge","memoryPurgesPerHour",
                               "totalNumberDiskPurges","totalItemsDiskPurged","avgEntrySizeDiskPurged","mostRecentDiskPurge","diskPurgesPerHour",
                               "totalNumberOfRejections","totalSizeOfRejections","percentRejected","totalNumberOfRenewals",  
                               "totalCurrentEntries","totalPersistentCurrentEntries",
                               "totalTransientCurrentEntries","avgPercentTransient","avgPercentPersistent","avgTimeout"};
      attrList = this.getVisibleAttributesArray(attrList);
      bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=EntityCacheCumulativeRuntime,*"), attrList);
    }
  }  

  /**
   * Connections must be set on the context before _prefetch, and _prefetch must run before any
   * getter, so that the domain, server and runtime reads follow the batched requests.
   */
  public void _initializeHistoricalPageTableList()throws Exception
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
    
    // If a step above fails, _result stays null and the next getCollection retries. If the loop
    // fails partway, getCollection drops the partial list.
    _result =  new ArrayList<ConsoleValueObject>();    
    
    // Example: servers S1 and S2 both use cache X and S3 uses Y, with the handle on X. Rows come
    // from S1 and S2 only, and only when each has a reachable runtime bean.
    for (int s = 0; s < serverMBeans.length; s++)
    {
      //Server Entity Cache
      XMLEntityCacheMBean serverEntityCache = serverMBeans[s].getXMLEntityCache();
      // The match is by cache name. A server with no cache configured is skipped.
      if(serverEntityCache!=null && serverEntityCache.getName().equals(entityCacheMBean.getName())) {
        ServerRuntimeMBean serverRuntimeMBean = null;
        // A failed runtime lookup for one server is logged and leaves serverRuntimeMBean null,
        // which skips only that server's row.
        try
        {
          serverRuntimeMBean = MBeanUtils.getServerRuntimeMBean(context, serverMBeans[s].getName());
        }
        catch(Exception e)
        {
          LOG.warning("Exception occurred while getting ServerRuntimeMBean from XMLEntityCacheMonitorHistoricalPageTblModelBean._initializeHistoricalPageTableList()-",e);
        }
        
        if (serverRuntimeMBean != null)
        {
          // The historical runtime bean is typed as the cumulative runtime interface, and the row
          // is built from it.
          EntityCacheCumulativeRuntimeMBean cumulativeMBean = serverRuntimeMBean.getEntityCacheHistoricalRuntime();
          if(cumulativeMBean!=null) {
            XMLEntityCacheMonitorCumulativeBean tableBean = new XMLEntityCacheMonitorCumulativeBean();                     
            // The row's handle refers to the runtime bean; the cache and server names are set
            // separately from the configuration beans.
            tableBean.setHandle(new JMXHandle(cumulativeMBean));
            tableBean.setEntityCacheName(entityCacheMBean.getName()); 
            tableBean.setServerName(serverMBeans[s].getName());
            // The row's statistics are read from cumulativeMBean, whose attributes the second
            // runtime prefetch requested.
            this.fetchProperties(tableBean,cumulativeMBean);
            _result.add(tableBean);
      }
    }
  }
  }
  }

    @Override
  public List<ConsoleValueObject> getCollection() throws Exception
  {
    
      // Loads once until the next reset. Errors are logged and thrown, and nothing is kept, so the
      // next call loads again.
      if(_result == null)
      {
        try
        {
           _initializeHistoricalPageTableList();
        }
       catch(Exception e)
       {
        LOG.warning("Exception occurred while initiating Task List from XMLEntityCacheMonitorHistoricalPageTblModelBean.getCollection()-",e);
        _result = null;
        throw e;
       }
    }
    // The same list instance is returned until initializeData or a failed load resets the field.
    return _result;
  }
  
}

/*
 * Builds table rows of query-cache statistics for one deployed application, one row for each
 * QueryCacheRuntime of each of its application runtimes. getCollection builds the rows lazily
 * through _initializeQueryCache. That method installs bulk runtime and edit connections on the
 * shared context, prefetches only the visible statistics, then walks the runtimes and copies
 * values into QueryCacheTableBean rows. initializeData clears the cached rows so that they are
 * built again on the next request.
 */
package oracle.sysman.as.wlsc.model.deployment.ear;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.deployment.ear.QueryCacheTableBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.AppDeploymentMBean;
import weblogic.management.runtime.ApplicationRuntimeMBean;
import weblogic.management.runtime.QueryCacheRuntimeMBean;

public class QueryCacheTblModelBean extends BaseTableModelBean
{
  private static final Logger LOG = Logger.getLogger(QueryCacheTblModelBean.class,
                                                                   "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

  public static final String  BEAN_NAME          = "viewScope.oracle_sysman_as_wlsc_model_deployment_ear_QueryCacheTblModelBean";

  /**
   * Passed to the bulk connection as its profiling switch, and also decides whether the profile
   * reports are logged.
   */
  private boolean _bulkConnProfiling = false;

  /**
   * Cached rows. Null means they are not built yet or were reset.
   */
  List<ConsoleValueObject>         _queryCache   = null;
  
  @Override
  public void setHandle(String handle)
  {
    super.setHandle(handle);
  }

  /**
   * Clears the cached rows after injection. A superclass failure is logged at SEVERE, and the
   * reset line is then skipped.
   */
  @PostConstruct
  @Override
  public void initializeData()
  {
    try {
      super.initializeData();
      _queryCache = null;
    }
    catch (Exception e) {
      if (LOG.isLoggable(Level.SEVERE)) {
        LOG.severe(e.getMessage(), e);
      }
    }
  }

  /**
   * Does nothing unless the context's runtime connection is a BulkMBeanServerConnection, which
   * _initializeQueryCache installs just before calling this.
   */
  private void _prefetch() throws Exception
  {
    MBeanServerConnection conn = this.getWLSModelContext().getDomainRuntimeMBeanServerConnection();

    if (conn instanceof BulkMBeanServerConnection) {
      BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection)conn;
      bulkConn.setDoProfiling(_bulkConnProfiling); 

      String[] attrName = new String[]{"QueryCacheRuntimes"};
      bulkConn.prefetch(new ObjectName("com.bea:Type=ApplicationRuntimeMBean,*"), attrName); 
      
      String[] qcAttrs = new String[]{
    		  "Name",
    		  "TotalCachedQueriesCount",
    		  "CacheAccessCount",
    		  "CacheHitCount",
    		  "TotalCacheMissCount",
    		  "CacheMissByTimeoutCount",
    		  "CacheMissByBeanEvictionCount",
    		  "CacheMissByRelatedQueryMissCount",
    		  "CacheMissByDependentQueryMissCount"};
      
      // The list goes through getVisibleAttributesArray, so the prefetch follows the current
      // column visibility.
      qcAttrs = getVisibleAttributesArray(qcAttrs);
      
      bulkConn.prefetch(new ObjectName("com.bea:Type=QueryCacheRuntimeMBean,*"), qcAttrs);
    }
  }

  /**
   * On failure the warning is logged and _queryCache stays null, because it is assigned only after
   * a complete walk. The caller then gets null and the next call tries again.
   */
  @Override
  public List<ConsoleValueObject> getCollection() throws Exception
  {
    if (_queryCache == null) {
      try {
        _initializeQueryCache();
      }
      catch (Exception e) {
        LOG.warning("Exception occurred while initiating QueryCache table.", e);
      }
    }
    return _queryCache;
  }

  public void _initializeQueryCache() throws Exception
  { 
    long start = System.currentTimeMillis();
    
    if (LOG.isLoggable(Level.FINEST)) {
      LOG.finest("_initializeQueryCache start.");
    }
    
    WLSModelContext ctx = this.getWLSModelContext();
    BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
    // The edit connection is wrapped as well. In this code its profile report is the only thing
    // read from it.
    BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(super.getEditMBeanConnection());
    ctx.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
    ctx.setDomainEditMBeanServerConnection(bulkEditConn);
    
    //pre-fetch input data ready for BulkMBeanServerConnection
    _prefetch();
    
    if (LOG.isLoggable(Level.FINEST)) {
      LOG.finest("Bulk prefetch took: " + (System.currentTimeMillis() - start));
    }
    
    Handle handle = getJMXHandle();
    // The rows collect in a local list and go to _queryCache only at the end, so a failure part
    // way through never leaves a partial table cached.
    List<ConsoleValueObject> result = new ArrayList<ConsoleValueObject>();

    WLSModelContext context = this.getWLSModelContext();

    AppDeploymentMBean appDepMBean = DeploymentUtils.getAppDeploymentMBean(context, handle);
    for(ApplicationRuntimeMBean appRuntime : DeploymentUtils.getApplicationRuntimeMBeans(context, appDepMBean)) {
      String serverName = DeploymentUtils.getServerName(appRuntime);
      QueryCacheRuntimeMBean[] queryCacheRuntimes = appRuntime.getQueryCacheRuntimes();
      // An application runtime with no query caches, where the array is null, adds no rows.
      if (queryCacheRuntimes != null) {
        for (QueryCacheRuntimeMBean queryCacheRuntime : queryCacheRuntimes) {
          QueryCacheTableBean tableBean = new QueryCacheTableBean();
          // Name and server name are set only when their columns are visible, and fetchProperties
          // fills the remaining values of the row.
          if (isVisibleColumn("Name")) {
            tableBean.setName(queryCacheRuntime.getName());
          }
          if (isVisibleColumn("serverName")) {
            tableBean.setServerName(serverName);
          }
          fetchProperties(tableBean, queryCacheRuntime);
          result.add(tableBean);
        }
      }
    }
    _queryCache = result;
    long end = System.currentTimeMillis();
    LOG.finest("Fetching the QueryCache table took: " + (end-start));
    
    // Reports from both connections are logged only when profiling was switched on and FINEST is
    // enabled.
    if (_bulkConnProfiling && LOG.isLoggable(Level.FINEST)) {
      String report = ((BulkMBeanServerConnection)ctx.getDomainRuntimeMBeanServerConnection()).getProfileReport();
      LOG.finest(report);

      String ereport = ((BulkMBeanServerConnection)ctx.getDomainEditMBeanServerConnection()).getProfileReport();
      LOG.finest(ereport);
    }
  }

}

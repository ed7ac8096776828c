/*
 * Builds the JDBC data source statistics table for a region. getCollection calls
 * _initializeJDBCStatsData when no rows are cached. That method installs bulk connection wrappers
 * on the shared model context, runs _prefetch to batch-load the MBean attributes, then creates one
 * row per data source runtime and fills it through fetchProperties. initializeData clears the
 * cached rows so the next getCollection rebuilds them, and rows are sorted by server name whenever
 * that column is visible.
 */
package oracle.sysman.as.wlsc.model.deployment.jdbc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseRegionModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.deployment.jdbc.JDBCDataSourceMonitorStatisticsTableBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleBeanComparator;
import oracle.sysman.as.wlsc.model.utils.JDBCUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.runtime.JDBCDataSourceRuntimeMBean;

public class JDBCMntrStatsTblRegionModelBean
  extends BaseRegionModelBean
{
  private static final Logger LOG = Logger.getLogger(JDBCMntrStatsTblRegionModelBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  public static final String VIEW_KEY_TABLE_MODEL = "view_key_JDBCMntrStatsTblRegionModelBean_table_model";
  public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_jdbc_JDBCMntrStatsTblRegionModelBean";
  /**
   * When true, both bulk connections record profiling, and their reports are logged at FINEST
   * after the table is built.
   */
  private boolean _bulkConnProfiling = false;
  /**
   * Null means the rows have not been built yet; getCollection uses this to decide whether to
   * load.
   */
  List<ConsoleValueObject> _jDBCData = null;
  
  public JDBCMntrStatsTblRegionModelBean() {}
  
  public void initializeData() {
    try {
      super.initializeData();
      // Dropping the cached rows forces the next getCollection to rebuild them.
      _jDBCData = null;
    } catch (Exception e) {
      if (LOG.isLoggable(Level.SEVERE)) {
        LOG.severe(e.getMessage(), e);
      }
    }
  }
  
  /**
   * Acts only on connections that are BulkMBeanServerConnection instances; for any other
   * connection nothing is prefetched. It loads the edit tree's domain server list and server
   * attributes, then the runtime chain from server runtimes through the JDBC service to the data
   * source runtimes.
   */
  private void _prefetch() throws Exception {
    MBeanServerConnection conn = getWLSModelContext().getDomainRuntimeMBeanServerConnection();
    MBeanServerConnection editConn = getWLSModelContext().getDomainEditMBeanServerConnection();
    if ((editConn instanceof BulkMBeanServerConnection)) {
      BulkMBeanServerConnection bulkEditConn = (BulkMBeanServerConnection)editConn;
      bulkEditConn.setDoProfiling(_bulkConnProfiling);
      
      String[] attrName = { "Servers" };
      bulkEditConn.prefetch(new ObjectName("com.bea:Type=Domain,*"), attrName);
      








      // Before the prefetch, the server attribute list is passed through getVisibleAttributesArray
      // together with a mapping from the ServerName column to the Name attribute.
      String[] srvrAttrs = { "Name" };
      
      Map<String, String> colAttrMap = new HashMap();
      colAttrMap.put("ServerName", "Name");
      srvrAttrs = getVisibleAttributesArray(srvrAttrs, colAttrMap);
      bulkEditConn.prefetch(new ObjectName("com.bea:Type=Server,*"), srvrAttrs);
    }
    
    if ((conn instanceof BulkMBeanServerConnection)) {
      BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection)conn;
      bulkConn.setDoProfiling(_bulkConnProfiling);
      
      String[] srvrRtimeattrName = { "Name", "JDBCServiceRuntime" };
      bulkConn.prefetch(new ObjectName("com.bea:Type=ServerRuntimeMBean,*"), srvrRtimeattrName);
      
      String[] jdbcSrvcAttrName = { "JDBCDataSourceRuntimeMBeans" };
      bulkConn.prefetch(new ObjectName("com.bea:Type=JDBCServiceRuntime,*"), jdbcSrvcAttrName);
      
      String[] jdbcDtSrcAttrs = { "ActiveConnectionsAverageCount", "ActiveConnectionsCurrentCount", "ActiveConnectionsHighCount", "ConnectionDelayTime", "ConnectionsTotalCount", "CurrCapacity", "CurrCapacityHighCount", "Enabled", "FailedReserveRequestCount", "FailuresToReconnectCount", "HighestNumAvailable", "LeakedConnectionCount", "NumAvailable", "NumUnavailable", "PrepStmtCacheAccessCount", "PrepStmtCacheAddCount", "PrepStmtCacheCurrentSize", "PrepStmtCacheDeleteCount", "PrepStmtCacheHitCount", "PrepStmtCacheMissCount", "ReserveRequestCount", "State", "VersionJDBCDriver", "WaitSecondsHighCount", "WaitingForConnectionCurrentCount", "WaitingForConnectionFailureTotal", "WaitingForConnectionHighCount", "WaitingForConnectionSuccessTotal", "WaitingForConnectionTotal" };
      
      // Only the attributes returned by the visibility filter are prefetched.
      jdbcDtSrcAttrs = getVisibleAttributesArray(jdbcDtSrcAttrs);
      bulkConn.prefetch(new ObjectName("com.bea:Type=JDBCDataSourceRuntime,*"), jdbcDtSrcAttrs);
    }
  }
  
  /**
   * A failure while loading is logged as a warning rather than thrown. If it happens before the
   * row list is created, null is returned and the next call tries again. Sorting runs on every
   * call and reorders the cached list in place.
   */
  public List<ConsoleValueObject> getCollection() throws Exception
  {
    if (_jDBCData == null) {
      try {
        _initializeJDBCStatsData();
      } catch (Exception e) {
        LOG.warning("Exception occurred while initiating JDBC statistics Monitor table.", e);
      }
    }
    

    if (_jDBCData != null && isVisibleColumn("ServerName")) {
      Collections.sort(_jDBCData, ConsoleBeanComparator.getInstance(1, "serverName"));
    }
    
    return _jDBCData;
  }
  



  public void _initializeJDBCStatsData()
    throws Exception
  {
    // Single start time used for both the prefetch timing log and the total timing log.
    long start = System.currentTimeMillis();
    if (LOG.isLoggable(Level.FINEST)) {
      LOG.finest("_initializeJDBCStatsData start.");
    }
    
    WLSModelContext ctx = getWLSModelContext();
    // The wrappers must be installed before _prefetch, which reads these connections back from the
    // context and prefetches only when they are bulk instances.
    BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
    BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());
    ctx.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
    ctx.setDomainEditMBeanServerConnection(bulkEditConn);
    
    _prefetch();
    if (LOG.isLoggable(Level.FINEST)) {
      LOG.finest("Bulk prefetch took: " + (System.currentTimeMillis() - start));
    }
    
    // Unlike the control bean, the handle comes from the region context rather than from this
    // bean.
    Handle handle = getRegionContext().getJMXHandle();
    WLSModelContext context = getWLSModelContext();
    

    _jDBCData = new ArrayList();
    
    JDBCDataSourceRuntimeMBean[] dsRuntimes = JDBCUtils.getJDBCDataSourceRuntimes(context, handle);
    for (int i = 0; i < dsRuntimes.length; i++) {
      JDBCDataSourceMonitorStatisticsTableBean tableBean = new JDBCDataSourceMonitorStatisticsTableBean();
      tableBean.setHandle(new JMXHandle(dsRuntimes[i]));
      tableBean.setServer(MBeanUtils.getServerName(dsRuntimes[i]));
      
      fetchProperties(tableBean, dsRuntimes[i]);
      
      _jDBCData.add(tableBean);
    }
    long end = System.currentTimeMillis();
    LOG.finest("Fetching the JDBC Statistics monitor table took: " + (end - start));
    if ((_bulkConnProfiling) && (LOG.isLoggable(Level.FINEST))) {
      // The casts depend on the bulk connections installed at the start of this method still being
      // on the context.
      String report = ((BulkMBeanServerConnection)ctx.getDomainRuntimeMBeanServerConnection()).getProfileReport();
      LOG.finest(report);
      
      report = ((BulkMBeanServerConnection)ctx.getDomainEditMBeanServerConnection()).getProfileReport();
      LOG.finest(report);
    }
  }
}

/*
 * Builds the rows of the stateful EJB monitor table, one MonitorEJBStatefulTableBean per stateful
 * EJB runtime. getCollection builds the cached list once after each initializeData reset. It first
 * installs bulk wrappers for the runtime and edit connections on the model context, then runs one
 * populate path chosen by scope. The module path and the unkeyed per-application path append rows
 * straight to the list. The keyed path fills a per-server map keyed by application name plus EJB
 * name, which aggregateStats merges by summing counters. _prefetch preloads the attributes those
 * paths read, and populateTableBean reads each metric group only when its columns are visible.
 */
package oracle.sysman.as.wlsc.model.deployment.ejb;

import commonj.work.WorkItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.app.utils.DeploymentModelUtil;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.BaseMonitorTableBean;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.deployment.ejb.MonitorEJBStatefulTableBean;
import oracle.sysman.as.wlsc.model.cvo.deployment.ejb.MonitorEJBTableBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.ModuleHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleBeanComparator;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.EMTargetManager;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.StringUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.AppDeploymentMBean;
import weblogic.management.runtime.ApplicationRuntimeMBean;
import weblogic.management.runtime.ComponentRuntimeMBean;
import weblogic.management.runtime.EJBCacheRuntimeMBean;
import weblogic.management.runtime.EJBComponentRuntimeMBean;
import weblogic.management.runtime.EJBLockingRuntimeMBean;
import weblogic.management.runtime.EJBRuntimeMBean;
import weblogic.management.runtime.EJBTransactionRuntimeMBean;
import weblogic.management.runtime.StatefulEJBRuntimeMBean;
import weblogic.management.runtime.WebAppComponentRuntimeMBean;

/**
 * Stateful EJB model bean for the monitoring table region.
 * 
 */
public class EJBStatefulMntrTblRegionModelBean extends BaseEJBMntrTblRegionModelBean {
  private static final Logger LOG                   = Logger.getLogger(EJBStatefulMntrTblRegionModelBean.class,
                                                                       "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  public static final String  VIEW_KEY_TABLE_MODEL  = "view_key_EJBStatefulMntrTblRegionModelBean_table_model";
  public static final String  BEAN_NAME             = "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_ejb_EJBStatefulMntrTblRegionModelBean";

  /**
   * Passed to the bulk connection in _prefetch; when true, _initializeEJBStatefulData also logs
   * that connection's profile report at FINEST.
   */
  private boolean             _bulkConnProfiling    = false;
  /**
   * Cached rows: null means not built yet, so the next getCollection call rebuilds them, while an
   * empty list means built but no stateful EJBs were found.
   */
  List<ConsoleValueObject>    _eJBStatefulData      = null;

  @Override
  public void initializeData() {
    try {
      // If the base initialization throws, the cache is not cleared and the exception is only
      // logged, so getCollection keeps returning the old rows.
      super.initializeData();
      _eJBStatefulData = null;
    } catch (Exception e) {
      if (LOG.isLoggable(Level.SEVERE)) {
        LOG.severe(e.getMessage(), e);
      }
    }
  }

  @Override
  protected void _prefetch(WLSModelContext context, String serverName) throws Exception {
    MBeanServerConnection conn = context.getDomainRuntimeMBeanServerConnection();
    // Prefetching only runs when the context's runtime connection is a bulk wrapper, as
    // _initializeEJBStatefulData installs; with any other connection this method does nothing.
    if (conn instanceof BulkMBeanServerConnection) {
      BulkMBeanServerConnection bulkConn = ((BulkMBeanServerConnection) conn);
      bulkConn.setDoProfiling(_bulkConnProfiling);
      String[] attrs = null;
      ObjectName name = null;

      // The trailing asterisk makes the Location key a JMX value pattern, so one prefetch request
      // covers every ApplicationRuntime whose Location begins with the server name.
      String appObjName = "com.bea:Type=ApplicationRuntime,Location=" + serverName + "*";
      attrs = new String[] { "ComponentRuntimes", "ApplicationName", "ApplicationVersion" };
      name = new ObjectName(appObjName);
      bulkConn.prefetch(name, attrs);

      // These are the attributes the populate methods follow from application runtime to EJB
      // component runtime to EJB runtime, so that walk can use prefetched values.
      String[] ejbCompAttrs = { "moduleId", "EJBRuntimes" };
      String ejbCmpObjName = "com.bea:Type=EJBComponentRuntime,Location=" + serverName + "*";
      name = new ObjectName(ejbCmpObjName);
      bulkConn.prefetch(name, ejbCompAttrs);

      String[] ejbAttrs = { "EJBName" };
      String ejbObjName = "com.bea:Type=EJBRuntime,Location=" + serverName + "*";
      name = new ObjectName(ejbObjName);
      bulkConn.prefetch(name, ejbAttrs);

      // Cache, locking and transaction runtimes are reached through these attributes of the
      // stateful runtime, as populateTableBean does.
      String[] statefulAttrs = { "EJBName", "CacheRuntime", "LockingRuntime", "TransactionRuntime" };
      String stfObjName = "com.bea:Type=StatefulEJBRuntime,Location=" + serverName + "*";
      name = new ObjectName(stfObjName);
      bulkConn.prefetch(name, statefulAttrs);

      String[] cacheAttrs = { "CachedBeansCurrentCount", "CacheAccessCount", "CacheMissCount", "ActivationCount", "PassivationCount" };
      Map<String, String> cacheColAttrMap = new HashMap<String, String>();
      cacheColAttrMap.put("CacheHitCount", "CacheAccessCount");
      cacheColAttrMap.put("CacheHitCount", "CacheMissCount");
      // Only the cache attributes kept by getVisibleAttributesArray are prefetched, which matches
      // the per-column visibility checks in populateTableBean.
      cacheAttrs = this.getVisibleAttributesArray(cacheAttrs);
      String ejbCchObjName = "com.bea:Type=EJBCacheRuntime,Location=" + serverName + "*";
      name = new ObjectName(ejbCchObjName);
      bulkConn.prefetch(name, cacheAttrs);

      String[] lockAttrs = { "LockEntriesCurrentCount", "LockManagerAccessCount", "WaiterCurrentCount", "TimeoutTotalCount" };
      // As with the cache group, locking attributes are trimmed to the visible ones before the
      // prefetch.
      lockAttrs = this.getVisibleAttributesArray(lockAttrs);
      String ejblckObjName = "com.bea:Type=EJBLockingRuntime,Location=" + serverName + "*";
      name = new ObjectName(ejblckObjName);
      bulkConn.prefetch(name, lockAttrs);

      String[] trxAttrs = { "TransactionsCommittedTotalCount", "TransactionsRolledBackTotalCount", "TransactionsTimedOutTotalCount" };
      // Transaction counters are trimmed to the visible ones before the prefetch.
      trxAttrs = this.getVisibleAttributesArray(trxAttrs);
      String ejbtrxObjName = "com.bea:Type=EJBTransactionRuntime,Location=" + serverName + "*";
      name = new ObjectName(ejbtrxObjName);
      bulkConn.prefetch(name, trxAttrs);

    }
  }

  @Override
  public List<ConsoleValueObject> getCollection() throws Exception {

    // The rows are rebuilt only when the cache is null. A failure is logged and not rethrown. If
    // it happens after _initializeEJBStatefulData has assigned its new list, a partial list is
    // returned; if it happens before, null is returned.
    if (_eJBStatefulData == null) {
      try {
        this._initializeEJBStatefulData();
      }
      catch (Exception e) {
        LOG.warning("Exception occurred while initiating EJB Stateful Monitor table.", e);
      }
    }
    // Sorting by the ejbName property runs on every call, not only after a rebuild, and is skipped
    // when the EjbName column is hidden.
    if (_eJBStatefulData != null && this.isVisibleColumn("EjbName")) {
      Collections.sort(_eJBStatefulData, ConsoleBeanComparator.getInstance(1, "ejbName"));
    }
    return _eJBStatefulData;
  }

  /**
   * Installs new bulk wrappers for the runtime and edit connections on the model context before
   * any populate call, so later MBean reads go through them. Exactly one populate path runs, taken
   * from the first scope check that matches, in this order: EJB module, cluster, server, server
   * application, clustered application, and otherwise domain.
   */
  public void _initializeEJBStatefulData() throws Exception {
    long start = System.currentTimeMillis();
    if (LOG.isLoggable(Level.FINEST)) {
      LOG.finest("_initializeEJBStatefulData start.");
    }

    WLSModelContext context = getWLSModelContext();

    BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
    context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

    BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());
    context.setDomainEditMBeanServerConnection(bulkEditConn);

    // Created lazily and then reused across rebuilds.
    if (_emTargetManager == null) {
      _emTargetManager = new EMTargetManager();
    }

    Handle handle = getRegionContext().getJMXHandle();
    // A fresh list is assigned before populating because the populate methods and aggregateStats
    // append to it.
    _eJBStatefulData = new ArrayList<ConsoleValueObject>();

    if (isEJBModule()) {
      populateEjbModuleData(context, handle);
    }
    else if (isClusterScope()) {
      populateClusterDeployMonitorData(context);
    }
    else if (isServerScope()) {
      populateServerDeployMonitorData(context);
    }
    else if (isServerAppScope()) {
      populateServerAppMonitorData(context);
    }
    else if (isClusterAppScope()) {
      populateClusteredAppMonitorData(context);
    }
    else {
      populateDomainDeployMonitorData(context);
    }

    if (LOG.isLoggable(Level.FINEST)) {
      long end = System.currentTimeMillis();
      LOG.finest("Fetching the EJBStateful Monitor table took: " + (end - start));
    }

    if (_bulkConnProfiling && LOG.isLoggable(Level.FINEST)) {
      // The cast holds because this method installed a bulk wrapper as the runtime connection
      // earlier.
      String report = ((BulkMBeanServerConnection) context.getDomainRuntimeMBeanServerConnection()).getProfileReport();
      LOG.finest(report);
    }
  }

  /**
   * Merges the per-server maps held by completed DeploymentsMonitorTableWork items into one row
   * per key (application name plus EJB name). The first bean seen for a key becomes the aggregate
   * row, and beans for that key from later items add their counters to it. For example, if server
   * A reports CacheAccessCount 10 and server B reports 5 for the same key, the row shows 15. If
   * reading an item throws, the exception is logged and the loop moves on to the next item.
   */
  @Override
  protected void aggregateStats(List<WorkItem> workItems) {
    HashMap<String, MonitorEJBTableBean> aggregated = new HashMap<String, MonitorEJBTableBean>();
    for (WorkItem workItem : workItems) {
      try {
        // A null result is skipped, so that item's server adds no rows.
        DeploymentsMonitorTableWork work = (DeploymentsMonitorTableWork) workItem.getResult();

        if (work != null) {
          HashMap<String, BaseMonitorTableBean> serverSpecific = work.getResults();
          Iterator<String> keys = serverSpecific.keySet().iterator();
          while (keys.hasNext()) {
            String key = keys.next();
            MonitorEJBStatefulTableBean ejbServerSpecific = (MonitorEJBStatefulTableBean) serverSpecific.get(key);
            MonitorEJBStatefulTableBean ejbAggregated = (MonitorEJBStatefulTableBean) aggregated.get(key);
            if (ejbAggregated == null) {
              // The server name is blanked because the row now stands for all servers; the first
              // server's bean object is reused as the aggregate and later sums change it.
              ejbServerSpecific.setServerName("");
              aggregated.put(key, ejbServerSpecific);
            }
            else {
              ejbAggregated.setCachedBeansCurrentCount(ejbAggregated.getCachedBeansCurrentCount()
                                                       + ejbServerSpecific.getCachedBeansCurrentCount());
              ejbAggregated.setCacheAccessCount(ejbAggregated.getCacheAccessCount() + ejbServerSpecific.getCacheAccessCount());
              // Hit counts are summed directly. When each input was set as access minus miss, the
              // sum equals summed access minus summed miss: (10-2)+(5-1)=12=15-3.
              ejbAggregated.setCacheHitCount(ejbAggregated.getCacheHitCount() + ejbServerSpecific.getCacheHitCount());
              ejbAggregated.setCacheMissCount(ejbAggregated.getCacheMissCount() + ejbServerSpecific.getCacheMissCount());

              ejbAggregated.setActivationCount(ejbAggregated.getActivationCount() + ejbServerSpecific.getActivationCount());
              ejbAggregated.setPassivationCount(ejbAggregated.getPassivationCount() + ejbServerSpecific.getPassivationCount());

              ejbAggregated.setLockEntriesCurrentCount(ejbAggregated.getLockEntriesCurrentCount()
                                                       + ejbServerSpecific.getLockEntriesCurrentCount());
              ejbAggregated.setLockManagerAccessCount(ejbAggregated.getLockManagerAccessCount()
                                                      + ejbServerSpecific.getLockManagerAccessCount());
              ejbAggregated.setWaiterCurrentCount(ejbAggregated.getWaiterCurrentCount() + ejbServerSpecific.getWaiterCurrentCount());
              ejbAggregated.setTimeoutTotalCount(ejbAggregated.getTimeoutTotalCount() + ejbServerSpecific.getTimeoutTotalCount());

              ejbAggregated.setTransactionsCommittedTotalCount(ejbAggregated.getTransactionsCommittedTotalCount()
                                                               + ejbServerSpecific.getTransactionsCommittedTotalCount());
              ejbAggregated.setTransactionsRolledBackTotalCount(ejbAggregated.getTransactionsRolledBackTotalCount()
                                                                + ejbServerSpecific.getTransactionsRolledBackTotalCount());
              ejbAggregated.setTransactionsTimedOutTotalCount(ejbAggregated.getTransactionsTimedOutTotalCount()
                                                              + ejbServerSpecific.getTransactionsTimedOutTotalCount());

              aggregated.put(key, ejbAggregated);

            }
          }
        }
      } catch (Exception e) {
        if (LOG.isLoggable(Level.SEVERE)) {
          LOG.severe(e.getMessage(), e);
        }
      }
    }
    // Rows are appended, so any rows already in the list stay. HashMap order is arbitrary, and
    // only the sort in getCollection orders them.
    _eJBStatefulData.addAll(new ArrayList<MonitorEJBTableBean>(aggregated.values()));

  }

  /**
   * Keyed overload used for per-server collection. It puts one bean per stateful EJB into results,
   * keyed so that aggregateStats can match the same EJB across servers. Applications that are not
   * visible, or that have no AppDeployment in the domain configuration, add nothing.
   */
  @Override
  protected void populateAppRuntimeData(WLSModelContext context, ApplicationRuntimeMBean appRuntime,
                                        HashMap<String, BaseMonitorTableBean> results) throws Exception {
    // Populate the deployments monitor table bean
    String appName = DeploymentUtils.getApplicationName(appRuntime);
    if (!DeploymentUtils.isVisible(context, appRuntime)) {
      return;
    }

    AppDeploymentMBean appMBean = MBeanUtils.getDomainMBean(context).lookupAppDeployment(appName);

    if (appMBean == null) {
      return;
    }
    // Both EJB component runtimes and web application component runtimes are scanned, so stateful
    // EJBs packaged inside web applications are included.
    for (ComponentRuntimeMBean compRtMBean : appRuntime.getComponentRuntimes()) {

      EJBRuntimeMBean[] ejbRtMBeans = null;
      String moduleId = null;
      if (compRtMBean instanceof EJBComponentRuntimeMBean) {
        //EJBs and webapp(the EJBs inside the webapps)
        EJBComponentRuntimeMBean ejbCompRtMBean = (EJBComponentRuntimeMBean) compRtMBean;
        ejbRtMBeans = ejbCompRtMBean.getEJBRuntimes();
        moduleId = ejbCompRtMBean.getModuleId();
      }
      else if (compRtMBean instanceof WebAppComponentRuntimeMBean) {
        WebAppComponentRuntimeMBean webappCmpRtMBean = (WebAppComponentRuntimeMBean) compRtMBean;
        ejbRtMBeans = webappCmpRtMBean.getEJBRuntimes();
        moduleId = webappCmpRtMBean.getModuleId();
      }

      // Stays null for other component types, which contribute nothing.
      if (ejbRtMBeans != null) {
        for (int r = 0; r < ejbRtMBeans.length; r++) {
          EJBRuntimeMBean ejbRuntimeMBean = ejbRtMBeans[r];

          if (ejbRuntimeMBean instanceof StatefulEJBRuntimeMBean) {
            MonitorEJBStatefulTableBean tableBean = populateTableBean(context, appMBean, appRuntime,
                                                                      (StatefulEJBRuntimeMBean) ejbRuntimeMBean, moduleId);
            // Plain concatenation: application app1 with EJB Cart gives the key app1Cart. A later
            // bean with the same key replaces the earlier one in results.
            String key = tableBean.getApplicationName() + tableBean.getEjbName();
            // Put the table bean object in the results map
            results.put(key, tableBean);
          }
        }
      }
    }
  }

  /**
   * Unkeyed overload that appends rows straight to the cached list. Unlike the keyed overload, it
   * looks only at EJB component runtimes, so EJBs inside web applications are not listed by this
   * path.
   */
  @Override
  protected void populateAppRuntimeData(WLSModelContext context, ApplicationRuntimeMBean appRuntime) throws Exception {
    String appName = DeploymentUtils.getApplicationName(appRuntime);

    if (!DeploymentUtils.isVisible(context, appRuntime)) {
      return;
    }

    AppDeploymentMBean appMBean = MBeanUtils.getDomainMBean(context).lookupAppDeployment(appName);

    if (appMBean == null) {
      return;
    }

    ComponentRuntimeMBean[] componentRuntimeMBeans = appRuntime.getComponentRuntimes();
    // set the application data
    for (int c = 0; c < componentRuntimeMBeans.length; c++) {
      if (componentRuntimeMBeans[c] instanceof EJBComponentRuntimeMBean) {
        EJBComponentRuntimeMBean ejbCompRtimeMBean = (EJBComponentRuntimeMBean) componentRuntimeMBeans[c];
        String moduleId = ejbCompRtimeMBean.getModuleId();
        EJBRuntimeMBean[] ejbRuntimeMBeans = ejbCompRtimeMBean.getEJBRuntimes();
        // Only stateful runtimes become rows; other EJB runtime kinds are passed over.
        for (int r = 0; r < ejbRuntimeMBeans.length; r++) {
          EJBRuntimeMBean ejbRuntimeMBean = ejbRuntimeMBeans[r];

          if (ejbRuntimeMBean instanceof StatefulEJBRuntimeMBean) {
            MonitorEJBStatefulTableBean tableBean = populateTableBean(context, appMBean, appRuntime,
                                                                      (StatefulEJBRuntimeMBean) ejbRuntimeMBean, moduleId);
            _eJBStatefulData.add(tableBean);
          }
        }
      }
    }
  }

  /**
   * Lists the stateful EJBs of the deployment resolved from the handle, filtered by module URI and
   * bean name patterns matched with StringUtils.isWildcardEqual. A module handle with a bean name
   * selects that single bean and flags the view as an EJB component. A module handle without one
   * takes both pattern lists from DeploymentModelUtil.getEJBModuleEJBs. Any other handle matches
   * every module and bean.
   */
  @Override
  protected void populateEjbModuleData(WLSModelContext context, Handle handle) throws Exception {

    AppDeploymentMBean appMBean = DeploymentUtils.getAppDeploymentMBean(context, handle);

    List<String> moduleUriPattern = new ArrayList<String>();
    List<String> beanNamePattern = new ArrayList<String>();

    if (handle instanceof ModuleHandle) {
      ModuleHandle moduleHandle = (ModuleHandle) handle;
      String beanName = moduleHandle.getBeanName();
      if (beanName == null) {
        List[] patterns = DeploymentModelUtil.getEJBModuleEJBs(moduleHandle.getModuleUri(), appMBean, context);
        // Index 0 of the returned array is used as the module URI patterns and index 1 as the bean
        // name patterns.
        moduleUriPattern = patterns[0];
        beanNamePattern = patterns[1];
        setIsEJBComponent(false);
      }
      else {
        moduleUriPattern.add(moduleHandle.getModuleUri());
        beanNamePattern.add(beanName);
        setIsEJBComponent(true);
      }
    }
    else {
      // not a module handle: match every module and bean
      moduleUriPattern.add("*");
      beanNamePattern.add("*");
    }

    // Only visible application runtimes are scanned, and within them only EJB component runtimes;
    // web application runtimes are not considered on this path.
    for (ApplicationRuntimeMBean appRuntime : DeploymentUtils.getApplicationRuntimeMBeans(context, appMBean)) {
      if (DeploymentUtils.isVisible(context, appRuntime)) {
        for (ComponentRuntimeMBean compRuntime : appRuntime.getComponentRuntimes()) {
          if (compRuntime instanceof EJBComponentRuntimeMBean) {
            EJBComponentRuntimeMBean ejbCompRtimeMBean = (EJBComponentRuntimeMBean) compRuntime;
            String moduleId = ejbCompRtimeMBean.getModuleId();
            if (StringUtils.isWildcardEqual(ejbCompRtimeMBean.getModuleId(), moduleUriPattern)) {
              for (EJBRuntimeMBean ejbRtime : ejbCompRtimeMBean.getEJBRuntimes()) {
                // A row needs both a bean name pattern match and a stateful runtime; a matching
                // name on another EJB kind is ignored.
                if (StringUtils.isWildcardEqual(ejbRtime.getEJBName(), beanNamePattern)
                    && ejbRtime instanceof StatefulEJBRuntimeMBean) {
                  MonitorEJBStatefulTableBean tableBean = populateTableBean(context, appMBean, appRuntime,
                                                                            (StatefulEJBRuntimeMBean) ejbRtime, moduleId);
                  _eJBStatefulData.add(tableBean);
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * Fills the shared columns through populateBasicTableBean, then reads the cache, locking and
   * transaction runtimes. Each group is read only when areVisibleColumns accepts its column names,
   * and each metric is set only if its own column is visible. Metrics not set, including whole
   * groups whose runtime is null, keep the bean's defaults.
   */
  public MonitorEJBStatefulTableBean populateTableBean(WLSModelContext context, AppDeploymentMBean appMBean,
                                                       ApplicationRuntimeMBean appRuntime, StatefulEJBRuntimeMBean statefulRuntime,
                                                       String moduleId) throws Exception {
    MonitorEJBStatefulTableBean tableBean = new MonitorEJBStatefulTableBean();
    populateBasicTableBean(context, appMBean, appRuntime, statefulRuntime, tableBean, moduleId);
    if (areVisibleColumns(new String[] { "CachedBeansCurrentCount", "CacheAccessCount", "CacheMissCount", "ActivationCount",
                                        "PassivationCount", "CacheHitCount" })) {
      EJBCacheRuntimeMBean ejbCacheRuntimeMBean = statefulRuntime.getCacheRuntime();
      if (ejbCacheRuntimeMBean != null) {

        if (isVisibleColumn("CachedBeansCurrentCount")) {
          tableBean.setCachedBeansCurrentCount(ejbCacheRuntimeMBean.getCachedBeansCurrentCount());
        }
        if (isVisibleColumn("CacheAccessCount")) {
          tableBean.setCacheAccessCount(ejbCacheRuntimeMBean.getCacheAccessCount());
        }
        if (isVisibleColumn("CacheMissCount")) {
          tableBean.setCacheMissCount(ejbCacheRuntimeMBean.getCacheMissCount());
        }
        if (isVisibleColumn("ActivationCount")) {
          tableBean.setActivationCount(ejbCacheRuntimeMBean.getActivationCount());
        }
        if (isVisibleColumn("PassivationCount")) {
          tableBean.setPassivationCount(ejbCacheRuntimeMBean.getPassivationCount());
        }
        if (isVisibleColumn("CacheHitCount")) {
          // The hit count is derived and not read: access 120 and miss 20 give 100 hits. It is
          // computed from the MBean even when the access and miss columns are hidden.
          tableBean.setCacheHitCount(ejbCacheRuntimeMBean.getCacheAccessCount() - ejbCacheRuntimeMBean.getCacheMissCount());
        }
      }
    }

    if (areVisibleColumns(new String[] { "LockEntriesCurrentCount", "LockManagerAccessCount", "WaiterCurrentCount",
                                        "TimeoutTotalCount" })) {
      // A null locking runtime leaves all locking columns unset rather than failing.
      EJBLockingRuntimeMBean ejbLockingRuntimeMBean = statefulRuntime.getLockingRuntime();
      if (ejbLockingRuntimeMBean != null) {
        if (isVisibleColumn("LockEntriesCurrentCount")) {
          tableBean.setLockEntriesCurrentCount(ejbLockingRuntimeMBean.getLockEntriesCurrentCount());
        }
        if (isVisibleColumn("LockManagerAccessCount")) {
          tableBean.setLockManagerAccessCount(ejbLockingRuntimeMBean.getLockManagerAccessCount());
        }
        if (isVisibleColumn("WaiterCurrentCount")) {
          tableBean.setWaiterCurrentCount(ejbLockingRuntimeMBean.getWaiterCurrentCount());
        }
        if (isVisibleColumn("TimeoutTotalCount")) {
          tableBean.setTimeoutTotalCount(ejbLockingRuntimeMBean.getTimeoutTotalCount());
        }
      }
    }

    if (areVisibleColumns(new String[] { "TransactionsCommittedTotalCount", "TransactionsRolledBackTotalCount",
                                        "TransactionsTimedOutTotalCount" })) {
      // A null transaction runtime likewise leaves the transaction columns unset.
      EJBTransactionRuntimeMBean ejbTransactionRuntimeMBean = statefulRuntime.getTransactionRuntime();
      if (ejbTransactionRuntimeMBean != null) {

        if (isVisibleColumn("TransactionsCommittedTotalCount")) {
          tableBean.setTransactionsCommittedTotalCount(ejbTransactionRuntimeMBean.getTransactionsCommittedTotalCount());
        }
        if (isVisibleColumn("TransactionsRolledBackTotalCount")) {
          tableBean.setTransactionsRolledBackTotalCount(ejbTransactionRuntimeMBean.getTransactionsRolledBackTotalCount());
        }
        if (isVisibleColumn("TransactionsTimedOutTotalCount")) {
          tableBean.setTransactionsTimedOutTotalCount(ejbTransactionRuntimeMBean.getTransactionsTimedOutTotalCount());
        }

      }
    }
    return tableBean;
  }

}

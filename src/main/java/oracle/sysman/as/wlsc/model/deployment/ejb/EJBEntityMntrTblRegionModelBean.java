/*
 * Builds and caches the rows of an entity EJB monitoring table from WebLogic runtime MBeans.
 * getCollection fills the shared _eJBEntityData list on demand through _initializeEJBEntityData,
 * which installs bulk connections on the model context and then runs one scope-specific populate
 * routine; initializeData clears the list so the next read rebuilds it. Each entity EJB runtime
 * found under a visible application becomes a MonitorEJBEntityTableBean in populateTableBean,
 * which reads only visible columns. Per-server results come back as maps keyed by application plus
 * EJB name, and aggregateStats sums them into one row per key. _prefetch asks a bulk connection to
 * load the attributes those reads use.
 */
package oracle.sysman.as.wlsc.model.deployment.ejb;

import commonj.work.WorkItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.app.utils.DeploymentModelUtil;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.BaseMonitorTableBean;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.deployment.ejb.MonitorEJBEntityTableBean;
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
import weblogic.management.runtime.EJBPoolRuntimeMBean;
import weblogic.management.runtime.EJBRuntimeMBean;
import weblogic.management.runtime.EJBTimerRuntimeMBean;
import weblogic.management.runtime.EJBTransactionRuntimeMBean;
import weblogic.management.runtime.EntityEJBRuntimeMBean;
import weblogic.management.runtime.QueryCacheRuntimeMBean;
import weblogic.management.runtime.WebAppComponentRuntimeMBean;

/**
 * 
 * This class is the backing bean of the Entity EJBs table in the Monitoring page.
 * 
 */
public class EJBEntityMntrTblRegionModelBean extends
		BaseEJBMntrTblRegionModelBean {

	/** The Logger. */
	private final static Logger LOG = Logger.getLogger(EJBEntityMntrTblRegionModelBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

	/** Key to cache the table model. */
	public static final String VIEW_KEY_TABLE_MODEL = "view_key_EJBEntityMntrTblRegionModelBean_table_model";

	/** The region's bean name. */
	public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_ejb_EJBEntityMntrTblRegionModelBean";

	/**
	 * Passed to the bulk connection in _prefetch; when it is true and FINEST logging is on,
	 * _initializeEJBEntityData also logs the connection's profile report after the table is built.
	 */
	private boolean _bulkConnProfiling = false;

	/**
	 * The collection of table data.
	 */
	List<ConsoleValueObject> _eJBEntityData = null;

	/**
	 * Retrieves the data for this table. Override this method to provide
	 * table specific implementation.
	 */
	@Override
	public void initializeData() {
		try {
			// The base class is reset first, so the cached rows are dropped only if that reset
			// succeeds.
			super.initializeData();
			// With the list null, the next getCollection call runs _initializeEJBEntityData again
			// and rebuilds every row from the current MBean values.
			_eJBEntityData = null;

		} catch (Exception e) {

			// Failures are logged and swallowed so the page keeps working; if super.initializeData
			// throws, the reset above is skipped and the old rows stay cached.
			if (LOG.isLoggable(Level.SEVERE)) {
				LOG.severe(e.getMessage(), e);
			}

		}
	}

	/**
	 * Override this method to provide table specific implementation for
	 * prefetching data
	 */
	@Override
	protected void _prefetch(WLSModelContext context, String serverName)
			throws Exception {

		// Prefetching only applies to a BulkMBeanServerConnection, which _initializeEJBEntityData
		// installs on the context; with any other connection type this method does nothing.
		MBeanServerConnection conn = context.getDomainRuntimeMBeanServerConnection();
		if (conn instanceof BulkMBeanServerConnection) {
			BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection) conn;
			// Profiling is switched on or off per prefetch pass using the field above, so the
			// report logged after the build covers these calls.
			bulkConn.setDoProfiling(_bulkConnProfiling);

			// Each prefetch pairs an ObjectName pattern built from serverName with the attribute
			// names to load, so later getter calls on matching MBeans can be answered by the bulk
			// connection.
			String[] attrName = { "ComponentRuntimes", "ApplicationName", "ApplicationVersion" };
			// Prefetch application runtimes
            String appObjName = "com.bea:Type=ApplicationRuntime,Location=" + serverName + "*";
            // Application runtimes are loaded first because the populate methods start from an
            // application runtime and walk its ComponentRuntimes.
            bulkConn.prefetch(new ObjectName(appObjName), attrName);

            // ModuleId and EJBRuntimes are the two attributes read from each EJB component runtime
            // before its EJB runtimes are filtered.
            String[] ejbCompAttrName = { "ModuleId", "EJBRuntimes" };
            // Prefetch EJBComponentRuntimeMBeans
            String ejbCmpObjName = "com.bea:Type=EJBComponentRuntime,Location=" + serverName + "*";
            bulkConn.prefetch(new ObjectName(ejbCmpObjName), ejbCompAttrName);

            // The EJB runtime attributes include the references to the pool, cache, query cache,
            // locking, transaction and timer child runtimes that populateTableBean follows.
            String[] ejbAttrs = { "EJBName", "PoolRuntime", "CacheRuntime", "QueryCacheRuntime", "LockingRuntime",
                    "TransactionRuntime", "TimerRuntime"};
            // Prefetch EJBRuntimes
            String ejbObjName = "com.bea:Type=EJBRuntime,Location=" + serverName + "*";
            bulkConn.prefetch(new ObjectName(ejbObjName), ejbAttrs);

            String[] poolAttrs = { "AccessTotalCount", "MissTotalCount", "DestroyedTotalCount",
                    "PooledBeansCurrentCount", "BeansInUseCurrentCount", "WaiterCurrentCount", "TimeoutTotalCount", };

            // The metric lists are passed through the inherited getVisibleAttributesArray before
            // prefetching, so the attributes requested depend on the table's column settings.
            poolAttrs = getVisibleAttributesArray(poolAttrs);
            String ejbPoolObjName = "com.bea:Type=EJBPoolRuntime,Location=" + serverName + "*";
            bulkConn.prefetch(new ObjectName(ejbPoolObjName), poolAttrs);

            String[] cacheAttrs = { "CachedBeansCurrentCount", "CacheAccessCount", "CacheAccessCount", "CacheMissCount",
                    "ActivationCount", "PassivationCount" };

            cacheAttrs = getVisibleAttributesArray(cacheAttrs);
            // Cache runtime attributes back the cache columns; the hit count column is not read
            // from the server but derived from access and miss counts in populateTableBean.
            bulkConn.prefetch(new ObjectName("com.bea:Type=EJBCacheRuntime,*"), cacheAttrs);

            String[] queryCacheAttrs = { "TotalCachedQueriesCount", "CacheAccessCount", "CacheHitCount",
                    "TotalCacheMissCount", "CacheMissByTimeoutCount", "CacheMissByBeanEvictionCount",
                    "CacheMissByRelatedQueryMissCount", "CacheMissByDependentQueryMissCount" };

            // The query cache attribute names here carry no "Query" prefix, while the matching
            // table columns checked in populateTableBean do.
            queryCacheAttrs = getVisibleAttributesArray(queryCacheAttrs);

            String QuryObjName = "com.bea:Type=QueryCacheRuntime,Location=" + serverName + "*";
            bulkConn.prefetch(new ObjectName(QuryObjName), queryCacheAttrs);

            String[] lockingAttrs = { "LockEntriesCurrentCount", "LockManagerAccessCount", "WaiterCurrentCount",
            "TimeoutTotalCount"};

            lockingAttrs = getVisibleAttributesArray(lockingAttrs);
            String ejbLckObjName = "com.bea:Type=EJBLockingRuntime,Location=" + serverName + "*";
            // Locking runtime values are read in the locking group of populateTableBean.
            bulkConn.prefetch(new ObjectName(ejbLckObjName), lockingAttrs);

            String[] trxAttrs = { "TransactionsCommittedTotalCount", "TransactionsRolledBackTotalCount",
            "TransactionsTimedOutTotalCount"};

            trxAttrs = getVisibleAttributesArray(trxAttrs);
            String ejbTrxObjName = "com.bea:Type=EJBTransactionRuntime,Location=" + serverName + "*";
            // Transaction totals feed the committed, rolled back and timed out columns.
            bulkConn.prefetch(new ObjectName(ejbTrxObjName), trxAttrs);

            String[] timerAttrs = { "TimeoutCount", "CancelledTimerCount", "ActiveTimerCount",
            "DisabledTimerCount"};

            timerAttrs = getVisibleAttributesArray(timerAttrs);
            String ejbTmrObjName = "com.bea:Type=EJBTimerRuntime,Location=" + serverName + "*";
            // Timer runtime values are the last group read for each row.
            bulkConn.prefetch(new ObjectName(ejbTmrObjName), timerAttrs);

		}

	}

	/**
	 * Returns the table collection.
	 */
	@Override
	public List<ConsoleValueObject> getCollection() throws Exception {
		// Builds the rows only on the first call after a reset; later calls return the cached
		// list.
		try {
			if (_eJBEntityData == null) {
				_initializeEJBEntityData();
			}

		} catch (Exception e1) {
			
			// A failed build is logged as a warning instead of being thrown, so the table shows no
			// rows rather than an error.
			LOG.warning("Exception occurred while initiating EJBEntityMntr table.", e1);
			// _initializeEJBEntityData assigns a new list before populating it, so a failure can
			// leave a partly filled list; clearing it makes the next call retry from scratch.
			_eJBEntityData = null;
			return new ArrayList<ConsoleValueObject>();

		}

        // The list is sorted in place by EJB name only when that column is visible, so the cached
        // list stays sorted; otherwise rows keep the order in which they were added.
        if (isVisibleColumn("EjbName")) {
            Collections.sort(_eJBEntityData, ConsoleBeanComparator.getInstance(1, "ejbName"));
        }
        // The cached list itself is returned, so changes a caller makes to it persist until the
        // next reset.
        return _eJBEntityData;
	}

	/**
     * initialize table collection with entity EJBs.
     * 
     * @throws Exception
     */

	public void _initializeEJBEntityData() throws Exception {
        // The start time is taken unconditionally but only used when FINEST logging is on.
        long start = System.currentTimeMillis();
        if (LOG.isLoggable(Level.FINEST))
            LOG.finest("_initializeEJBEntityData start.");

		//Create masbeans
		WLSModelContext context = getWLSModelContext();
        // The runtime and edit connections are wrapped in fresh bulk connections and set on the
        // context before any populate routine runs, so every MBean read below goes through them
        // and _prefetch sees a bulk connection.
        BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
		
		context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

		BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());

		context.setDomainEditMBeanServerConnection(bulkEditConn);

		//Create the target manager to retrieve targets later
		if(_emTargetManager == null){
			_emTargetManager = new EMTargetManager();
		}

		//Get the JMX handle
		Handle handle = this.getRegionContext().getJMXHandle();
		// The list is created before dispatch because the populate methods and aggregateStats add
		// rows to it directly.
		_eJBEntityData = new ArrayList<ConsoleValueObject>();

        // The first matching scope wins, in this order: EJB module, cluster, server, server
        // application, clustered application; for example when both isEJBModule and isClusterScope
        // are true only module rows are built.
        if (isEJBModule()) {
            populateEjbModuleData(context, handle);

        } else if (isClusterScope()) {

            populateClusterDeployMonitorData(context);

        } else if (isServerScope()) {
            populateServerDeployMonitorData(context);

        } else if (isServerAppScope()) {
            populateServerAppMonitorData(context);

        } else if (isClusterAppScope()) {
            populateClusteredAppMonitorData(context);

        } else {
            // Domain scope is the fallback when no narrower scope applies.
            populateDomainDeployMonitorData(context);
        }
        // DeploymentsMonitorTableWork returns the set of beans retrieved from each of the running servers in the domain.
        // The result sets from all the servers get aggregated to calculate the overall domain wide statistics.

        if (LOG.isLoggable(Level.FINEST)) {
            long end = System.currentTimeMillis();
            LOG.finest("Fetching the EJB Entity Monitor table took: " + (end - start));
        }
        // The cast relies on the bulk connection installed on the context at the start of this
        // method.
        if (_bulkConnProfiling) {
            if (LOG.isLoggable(Level.FINEST)) {
                String report = ((BulkMBeanServerConnection) context.getDomainRuntimeMBeanServerConnection())
                        .getProfileReport();
                LOG.finest(report);
            }
        }
    }

	/**
     * This method aggregates the serverwise to calculate the domain wide statistics
     * This is specific to Entity Beans Monitoring table. So we are passing 
     * MonitorEJBEntityTableBean as the bean to calculate statistics
     * 
     * @param workItems
     */
    @Override
    protected void aggregateStats(List<WorkItem> workItems) {

        // Keys are application name plus EJB name, as built in the map form of
        // populateAppRuntimeData, so the same EJB deployed on several servers merges into one
        // entry.
        HashMap<String, MonitorEJBTableBean> aggregated = new HashMap<String, MonitorEJBTableBean>();

        // Each work item carries the results of one server; items are merged in list order.
        for (WorkItem workItem : workItems) {

            try {
                // The work's result is cast to DeploymentsMonitorTableWork; a null result is
                // skipped, and any other failure is handled by the catch below.
                DeploymentsMonitorTableWork work = (DeploymentsMonitorTableWork) workItem.getResult();
                if (work != null) {
                    HashMap<String, BaseMonitorTableBean> serverSpecific = work.getResults();
                    Iterator<String> keys = serverSpecific.keySet().iterator();
                    while (keys.hasNext()) {

                        String key = keys.next();
                        // Every value is cast to MonitorEJBEntityTableBean, so these maps must
                        // hold only entity rows.
                        MonitorEJBEntityTableBean ejbServerSpecific = (MonitorEJBEntityTableBean) serverSpecific
                                .get(key);

                        MonitorEJBEntityTableBean ejbAggregated = (MonitorEJBEntityTableBean) aggregated.get(key);
                        if (ejbAggregated == null) {
                            // The first bean seen for a key becomes the running total itself; its
                            // server name is blanked because the row now stands for all servers.
                            ejbServerSpecific.setServerName("");
                            aggregated.put(key, ejbServerSpecific);
                            continue;
                        } else {
                            // Later beans for the same key add each counter into the total,
                            // current counts included; for example AccessTotalCount 10 on one
                            // server and 5 on another gives 15.
                            ejbAggregated.setAccessTotalCount(ejbAggregated.getAccessTotalCount()
                                    + ejbServerSpecific.getAccessTotalCount());
                            ejbAggregated.setMissTotalCount(ejbAggregated.getMissTotalCount()
                                    + ejbServerSpecific.getMissTotalCount());
                            ejbAggregated.setDestroyedTotalCount(ejbAggregated.getDestroyedTotalCount()
                                    + ejbServerSpecific.getDestroyedTotalCount());
                            ejbAggregated.setPooledBeansCurrentCount(ejbAggregated.getPooledBeansCurrentCount()
                                    + ejbServerSpecific.getPooledBeansCurrentCount());
                            ejbAggregated.setBeansInUseCurrentCount(ejbAggregated.getBeansInUseCurrentCount()
                                    + ejbServerSpecific.getBeansInUseCurrentCount());
                            ejbAggregated.setWaiterCurrentCount(ejbAggregated.getWaiterCurrentCount()
                                    + ejbServerSpecific.getWaiterCurrentCount());
                            ejbAggregated.setTimeoutTotalCount(ejbAggregated.getTimeoutTotalCount()
                                    + ejbServerSpecific.getTimeoutTotalCount());

                            ejbAggregated.setCachedBeansCurrentCount(ejbAggregated.getCachedBeansCurrentCount()
                                    + ejbServerSpecific.getCachedBeansCurrentCount());
                            ejbAggregated.setCacheAccessCount(ejbAggregated.getCacheAccessCount()
                                    + ejbServerSpecific.getCacheAccessCount());
                            // Summing per-server hit counts matches total access minus total miss:
                            // (120-20)+(30-10) = 150-30 = 120.
                            ejbAggregated.setCacheHitCount(ejbAggregated.getCacheHitCount()
                                    + ejbServerSpecific.getCacheHitCount());
                            ejbAggregated.setCacheMissCount(ejbAggregated.getCacheMissCount()
                                    + ejbServerSpecific.getCacheMissCount());
                            ejbAggregated.setActivationCount(ejbAggregated.getActivationCount()
                                    + ejbServerSpecific.getActivationCount());
                            ejbAggregated.setPassivationCount(ejbAggregated.getPassivationCount()
                                    + ejbServerSpecific.getPassivationCount());
                            // Lock, query cache, transaction and timer counters are merged the
                            // same way, field by field.
                            ejbAggregated.setLockEntriesCurrentCount(ejbAggregated.getLockEntriesCurrentCount() + ejbServerSpecific.getLockEntriesCurrentCount());

                            ejbAggregated.setLockManagerAccessCount(ejbAggregated.getLockManagerAccessCount()
                                    + ejbServerSpecific.getLockManagerAccessCount());

                            ejbAggregated.setQueryTotalCachedQueriesCount(ejbAggregated.getQueryTotalCachedQueriesCount()
                                    + ejbServerSpecific.getQueryTotalCachedQueriesCount());
                            ejbAggregated.setQueryCacheAccessCount(ejbAggregated.getQueryCacheAccessCount()
                                    + ejbServerSpecific.getQueryCacheAccessCount());
                            ejbAggregated.setQueryCacheHitCount(ejbAggregated.getQueryCacheHitCount()
                                    + ejbServerSpecific.getQueryCacheHitCount());
                            ejbAggregated.setQueryTotalCacheMissCount(ejbAggregated.getQueryTotalCacheMissCount()
                                    + ejbServerSpecific.getQueryTotalCacheMissCount());
                            ejbAggregated.setQueryCacheMissByTimeoutCount(ejbAggregated.getQueryCacheMissByTimeoutCount()
                                    + ejbServerSpecific.getQueryCacheMissByTimeoutCount());
                            ejbAggregated.setQueryCacheMissByBeanEvictionCount(ejbAggregated.getQueryCacheMissByBeanEvictionCount()
                                    + ejbServerSpecific.getQueryCacheMissByBeanEvictionCount());
                            ejbAggregated.setQueryCacheMissByRelatedQueryMissCount(ejbAggregated.getQueryCacheMissByRelatedQueryMissCount()
                                    + ejbServerSpecific.getQueryCacheMissByRelatedQueryMissCount());
                            ejbAggregated.setQueryCacheMissByDependentQueryMissCount(ejbAggregated.getQueryCacheMissByDependentQueryMissCount()
                                    + ejbServerSpecific.getQueryCacheMissByDependentQueryMissCount());

                            ejbAggregated.setTransactionsCommittedTotalCount(ejbAggregated.getTransactionsCommittedTotalCount() + ejbServerSpecific.getTransactionsCommittedTotalCount());

                            ejbAggregated.setTransactionsRolledBackTotalCount(ejbAggregated.getTransactionsRolledBackTotalCount() + ejbServerSpecific.getTransactionsRolledBackTotalCount());

                            ejbAggregated.setTransactionsTimedOutTotalCount(ejbAggregated.getTransactionsTimedOutTotalCount()+ ejbServerSpecific.getTransactionsTimedOutTotalCount());

                            ejbAggregated.setTimeoutCount(ejbAggregated.getTimeoutCount()+ ejbServerSpecific.getTimeoutCount());

                            ejbAggregated.setCancelledTimerCount(ejbAggregated.getCancelledTimerCount()+ ejbServerSpecific.getCancelledTimerCount());

                            ejbAggregated.setActiveTimerCount(ejbAggregated.getActiveTimerCount()+ ejbServerSpecific.getActiveTimerCount());

                            ejbAggregated.setDisabledTimerCount(ejbAggregated.getDisabledTimerCount()+ ejbServerSpecific.getDisabledTimerCount());

                            // The accumulator object is already in the map; putting it back leaves
                            // the entry unchanged.
                            aggregated.put(key, ejbAggregated);
                        }
                    }

                }
            } catch (Exception e) {
                //Continue to next one if any exception found
                if (LOG.isLoggable(Level.SEVERE)) {
                    // A failure while merging one server's results is logged and the loop moves
                    // on; entries already merged from that server stay in the totals.
                    LOG.severe(e.getMessage(), e);
                }
                continue;
            }
        }
        // The merged rows are appended to _eJBEntityData in HashMap order, so this must run after
        // _initializeEJBEntityData has created the list; getCollection sorts them afterwards.
        _eJBEntityData.addAll((new ArrayList<MonitorEJBTableBean>(aggregated.values())));
    }

	/**
	 * populate EJB Runtime table data for the input application
	 * @param context
	 * @param appRuntime - input application runtime
	 * @throws Exception
	 */
	@Override
	protected void populateAppRuntimeData(WLSModelContext context, final ApplicationRuntimeMBean appRuntime)
			throws Exception {
        // Builds one row for every entity EJB in the given application runtime and adds it to
        // _eJBEntityData.
        final String appName = DeploymentUtils.getApplicationName(appRuntime);

        // Hidden applications are skipped without adding rows.
        if (!DeploymentUtils.isVisible(context, appRuntime))
            return;

        // The deployment configuration is looked up by application name; if the domain has no
        // matching deployment, no rows are built.
        AppDeploymentMBean appMBean = MBeanUtils.getDomainMBean(context).lookupAppDeployment(appName);
        if (appMBean == null)
            return;

        for (ComponentRuntimeMBean compRtMBean : appRuntime.getComponentRuntimes()) {

            EJBRuntimeMBean[] ejbRtMBeans = null;
            String moduleId =null;
            // EJBs can sit in an EJB module or inside a web application, and both component types
            // expose their EJB runtimes and module id.
            if (compRtMBean instanceof EJBComponentRuntimeMBean) {
                // EJB modules are under module with module name:
                EJBComponentRuntimeMBean ejbCompRtMBean = (EJBComponentRuntimeMBean) compRtMBean;
                ejbRtMBeans = ejbCompRtMBean.getEJBRuntimes();
                moduleId = ejbCompRtMBean.getModuleId();
            } else if (compRtMBean instanceof WebAppComponentRuntimeMBean) {

                // WAR file with EJB(s):
                WebAppComponentRuntimeMBean webappCmpRtMBean = (WebAppComponentRuntimeMBean) compRtMBean;
                ejbRtMBeans = webappCmpRtMBean.getEJBRuntimes();
                moduleId = webappCmpRtMBean.getModuleId();
            }

            // Components of any other type leave the array null and add nothing.
            if (ejbRtMBeans != null) {
                for (int r = 0; r < ejbRtMBeans.length; r++) {
                    EJBRuntimeMBean ejbRuntimeMBean = ejbRtMBeans[r];
                     // Only entity EJB runtimes produce rows; other EJB kinds in the same module
                     // are skipped.
                     if(ejbRuntimeMBean instanceof EntityEJBRuntimeMBean){
                        MonitorEJBEntityTableBean tableBean = populateTableBean(context, appMBean, appRuntime,
                                (EntityEJBRuntimeMBean) ejbRuntimeMBean, moduleId);
                        _eJBEntityData.add(tableBean);
                    }
                }
            }
        }
    }

	/**
     * populate EJB Runtime table data for the input application and results are stored in HashMap
     * 
     * @param context
     * @param appRuntime - input application runtime
     * @param results - hashmap to store bean results
     * @throws Exception
     */
    @Override
    protected void populateAppRuntimeData(WLSModelContext context, final ApplicationRuntimeMBean appRuntime,
            final HashMap<String, BaseMonitorTableBean> results) throws Exception {

        // Map form used for per-server results: rows go into results instead of the list, ready
        // for aggregateStats.
        final String appName = DeploymentUtils.getApplicationName(appRuntime);

        if (!DeploymentUtils.isVisible(context, appRuntime))
            return;

        AppDeploymentMBean appMBean = MBeanUtils.getDomainMBean(context).lookupAppDeployment(appName);
        if (appMBean == null)
            return;

        for (ComponentRuntimeMBean compRtMBean : appRuntime.getComponentRuntimes()) {

            String moduleId;
            // Unlike the list form above, only EJB module components are walked here; EJBs inside
            // web applications produce no entries.
            if (!(compRtMBean instanceof EJBComponentRuntimeMBean)) {
                continue;
            }

            EJBComponentRuntimeMBean ejbCompRtimeMBean = (EJBComponentRuntimeMBean) compRtMBean;
            moduleId = ejbCompRtimeMBean.getModuleId();
            EJBRuntimeMBean[] ejbRuntimeMBeans = ejbCompRtimeMBean.getEJBRuntimes();

            for (int r = 0; r < ejbRuntimeMBeans.length; r++) {
                EJBRuntimeMBean ejbRuntimeMBean = ejbRuntimeMBeans[r];
                if (ejbRuntimeMBean instanceof EntityEJBRuntimeMBean) {
                    MonitorEJBEntityTableBean tableBean = populateTableBean(context, appMBean, appRuntime,
                            (EntityEJBRuntimeMBean) ejbRuntimeMBean, moduleId);
                    // The key is the two names joined with no separator, for example "shop" and
                    // "Order" give "shopOrder"; a second EJB in the same application with the same
                    // name replaces the earlier entry.
                    String key = tableBean.getApplicationName() + tableBean.getEjbName();
                    results.put(key, tableBean);
                }
            }
        }
    }

    /**
     * populate EJB Runtime table data for the EJB module.
     *
     * @param context
     * @param handle
     * @throws Exception
     */
    @Override
    protected void populateEjbModuleData(WLSModelContext context, Handle handle) throws Exception {

        // Builds rows for the EJB module or single EJB named by the handle, across every
        // application runtime of its deployment.
        AppDeploymentMBean appMBean = DeploymentUtils.getAppDeploymentMBean(context, handle);

        List<String> moduleUriPattern = new ArrayList<String>();
		List<String> beanNamePattern = new ArrayList<String>();
		if (handle instanceof ModuleHandle) {
			ModuleHandle moduleHandle = (ModuleHandle) handle;
			String beanName = moduleHandle.getBeanName();
			// A module handle without a bean name covers the whole module: DeploymentModelUtil
			// supplies the module URIs in patterns[0] and the bean names in patterns[1].
			if (beanName == null) {
				List<String>[] patterns = DeploymentModelUtil.getEJBModuleEJBs(moduleHandle.getModuleUri(), appMBean, context);
				moduleUriPattern = patterns[0];//moduleUris
				beanNamePattern = patterns[1];//bean names
				setIsEJBComponent(false);
			} else {
				// A module handle with a bean name narrows the match to that one module URI and
				// bean name.
				moduleUriPattern.add(moduleHandle.getModuleUri());
				beanNamePattern.add(beanName);
				setIsEJBComponent(true);
			}
		} else {
			// It's in EJB context:
			moduleUriPattern.add("*");
			beanNamePattern.add("*");
		}

		for (ApplicationRuntimeMBean appRuntime : DeploymentUtils.getApplicationRuntimeMBeans(context, appMBean)) {
			// Application runtimes that are not visible add no rows.
			if (DeploymentUtils.isVisible(context, appRuntime)) {
				for (ComponentRuntimeMBean compRuntime : appRuntime.getComponentRuntimes()) {
					if (compRuntime instanceof EJBComponentRuntimeMBean) {
						EJBComponentRuntimeMBean ejbCompRtimeMBean = (EJBComponentRuntimeMBean) compRuntime;
						String moduleId = ejbCompRtimeMBean.getModuleId();
						// A row needs three checks to pass in order: module id against the URI
						// patterns, EJB name against the bean name patterns, then the entity
						// runtime type.
						if (StringUtils.isWildcardEqual(ejbCompRtimeMBean.getModuleId()
								, moduleUriPattern)) {
							for (EJBRuntimeMBean ejbRtime : ejbCompRtimeMBean.getEJBRuntimes()) {
								if (StringUtils.isWildcardEqual(ejbRtime.getEJBName(), beanNamePattern)) {
									if (ejbRtime instanceof EntityEJBRuntimeMBean) {
										MonitorEJBEntityTableBean tableBean = populateTableBean(context, appMBean,
												appRuntime, (EntityEJBRuntimeMBean) ejbRtime, moduleId);
										_eJBEntityData.add(tableBean);
									}
								}
							}
						}
					}
				}
			}
		}

	}


	/**
	 * Builds one row: populateBasicTableBean fills the shared fields, then each metric group reads
	 * its child runtime only when areVisibleColumns accepts the group's column names and the child
	 * is not null, and each field is set only if its own column is visible; fields left unset keep
	 * the values of a new MonitorEJBEntityTableBean.
	 */
	public MonitorEJBEntityTableBean populateTableBean(WLSModelContext context, AppDeploymentMBean appMBean,
			ApplicationRuntimeMBean appRuntime, EntityEJBRuntimeMBean entityRuntime, String moduleId) throws Exception {

        MonitorEJBEntityTableBean tableBean = new MonitorEJBEntityTableBean();

        populateBasicTableBean(context, appMBean, appRuntime, entityRuntime, tableBean, moduleId);

        // Pool metrics come from the EJB's pool runtime.
        if (areVisibleColumns(new String[] { "AccessTotalCount", "MissTotalCount", "DestroyedTotalCount",
                "PooledBeansCurrentCount", "BeansInUseCurrentCount", "WaiterCurrentCount", "TimeoutTotalCount" })) {
            EJBPoolRuntimeMBean ejbPoolRuntimeMBean = entityRuntime.getPoolRuntime();
            if (ejbPoolRuntimeMBean != null) {
                if (isVisibleColumn("AccessTotalCount")) {
                    tableBean.setAccessTotalCount(ejbPoolRuntimeMBean.getAccessTotalCount());
                }
                if (isVisibleColumn("MissTotalCount")) {
                    tableBean.setMissTotalCount(ejbPoolRuntimeMBean.getMissTotalCount());
                }
                if (isVisibleColumn("DestroyedTotalCount")) {
                    tableBean.setDestroyedTotalCount(ejbPoolRuntimeMBean.getDestroyedTotalCount());
                }
                if (isVisibleColumn("PooledBeansCurrentCount")) {
                    tableBean.setPooledBeansCurrentCount(ejbPoolRuntimeMBean.getPooledBeansCurrentCount());
                }
                if (isVisibleColumn("BeansInUseCurrentCount")) {
                    tableBean.setBeansInUseCurrentCount(ejbPoolRuntimeMBean.getBeansInUseCurrentCount());
                }
                if (isVisibleColumn("WaiterCurrentCount")) {
                    tableBean.setWaiterCurrentCount(ejbPoolRuntimeMBean.getWaiterCurrentCount());
                }
                if (isVisibleColumn("TimeoutTotalCount")) {
                    tableBean.setTimeoutTotalCount(ejbPoolRuntimeMBean.getTimeoutTotalCount());
                }

            }
        }

        // Cache metrics come from the EJB's cache runtime; the group's column list includes
        // CacheHitCount even though no such attribute is read.
        if (areVisibleColumns(new String[] { "CachedBeansCurrentCount", "CacheAccessCount", "CacheMissCount",
                "ActivationCount", "PassivationCount", "CacheHitCount" })) {
            EJBCacheRuntimeMBean ejbCacheRuntimeMBean = entityRuntime.getCacheRuntime();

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
                    // Hits are derived rather than read: for example 120 cache accesses and 20
                    // misses give 100 hits.
                    tableBean.setCacheHitCount((ejbCacheRuntimeMBean.getCacheAccessCount())
                            - ejbCacheRuntimeMBean.getCacheMissCount());

                }

            }
        }
        // Query cache columns carry a "Query" prefix so they stay apart from the entity cache
        // columns of the same names.
        if (areVisibleColumns(new String[] { "QueryTotalCachedQueriesCount", "QueryCacheAccessCount",
                "QueryCacheHitCount", "QueryTotalCacheMissCount", "QueryCacheMissByTimeoutCount",
                "QueryCacheMissByBeanEvictionCount", "QueryCacheMissByRelatedQueryMissCount",
                "QueryCacheMissByDependentQueryMissCount" })) {
            QueryCacheRuntimeMBean queryCacheRuntimeMBean = entityRuntime.getQueryCacheRuntime();

            if (queryCacheRuntimeMBean != null) {

                if (isVisibleColumn("QueryTotalCachedQueriesCount")) {
                    tableBean.setQueryTotalCachedQueriesCount(queryCacheRuntimeMBean.getTotalCachedQueriesCount());
                }
                if (isVisibleColumn("QueryCacheAccessCount")) {
                    tableBean.setQueryCacheAccessCount(queryCacheRuntimeMBean.getCacheAccessCount());
                }

                if (isVisibleColumn("QueryCacheHitCount")) {
                    tableBean.setQueryCacheHitCount(queryCacheRuntimeMBean.getCacheHitCount());
                }

                if (isVisibleColumn("QueryTotalCacheMissCount")) {
                    tableBean.setQueryTotalCacheMissCount(queryCacheRuntimeMBean.getTotalCacheMissCount());
                }

                if (isVisibleColumn("QueryCacheMissByTimeoutCount")) {

                    tableBean.setQueryCacheMissByTimeoutCount(queryCacheRuntimeMBean.getCacheMissByTimeoutCount());
                }

                if (isVisibleColumn("QueryCacheMissByBeanEvictionCount")) {
                    tableBean.setQueryCacheMissByBeanEvictionCount(queryCacheRuntimeMBean
                            .getCacheMissByBeanEvictionCount());
                }
                if (isVisibleColumn("QueryCacheMissByRelatedQueryMissCount")) {
                    tableBean.setQueryCacheMissByRelatedQueryMissCount(queryCacheRuntimeMBean
                            .getCacheMissByRelatedQueryMissCount());
                }

                if (isVisibleColumn("QueryCacheMissByDependentQueryMissCount")) {
                    tableBean.setQueryCacheMissByDependentQueryMissCount(queryCacheRuntimeMBean
                            .getCacheMissByDependentQueryMissCount());
                }
            }
        }
        // This group sets all four values without per-column checks, and because it runs after the
        // pool group, the locking runtime's waiter and timeout counts replace the pool values
        // whenever a locking runtime exists.
        if (areVisibleColumns(new String[] { "LockEntriesCurrentCount", "LockManagerAccessCount" })) {

            EJBLockingRuntimeMBean ejbLockingRuntimeMBean = entityRuntime.getLockingRuntime();

            if (ejbLockingRuntimeMBean != null) {
                tableBean.setLockEntriesCurrentCount(ejbLockingRuntimeMBean.getLockEntriesCurrentCount());
                tableBean.setLockManagerAccessCount(ejbLockingRuntimeMBean.getLockManagerAccessCount());
                tableBean.setWaiterCurrentCount(ejbLockingRuntimeMBean.getWaiterCurrentCount());
                tableBean.setTimeoutTotalCount(ejbLockingRuntimeMBean.getTimeoutTotalCount());

            }
        }

        // Transaction totals come from the EJB's transaction runtime.
        if (areVisibleColumns(new String[] { "TransactionsCommittedTotalCount", "TransactionsRolledBackTotalCount",
                "TransactionsTimedOutTotalCount" })) {
            EJBTransactionRuntimeMBean ejbTransactionRuntimeMBean = entityRuntime.getTransactionRuntime();
            if (ejbTransactionRuntimeMBean != null) {

                if (isVisibleColumn("TransactionsCommittedTotalCount")) {
                    tableBean.setTransactionsCommittedTotalCount(ejbTransactionRuntimeMBean
                            .getTransactionsCommittedTotalCount());
                }

                if (isVisibleColumn("TransactionsRolledBackTotalCount")) {
                    tableBean.setTransactionsRolledBackTotalCount(ejbTransactionRuntimeMBean
                            .getTransactionsRolledBackTotalCount());
                }

                if (isVisibleColumn("TransactionsTimedOutTotalCount")) {
                    tableBean.setTransactionsTimedOutTotalCount(ejbTransactionRuntimeMBean
                            .getTransactionsTimedOutTotalCount());
                }
            }
        }

        // Timer counts come from the EJB's timer runtime.
        if (areVisibleColumns(new String[] { "TimeoutCount", "CancelledTimerCount", "ActiveTimerCount",
                "DisabledTimerCount" })) {

            EJBTimerRuntimeMBean ejbTimerRuntimeMBean = entityRuntime.getTimerRuntime();

            if (ejbTimerRuntimeMBean != null) {
                if (isVisibleColumn("TimeoutCount")) {
                    tableBean.setTimeoutCount(ejbTimerRuntimeMBean.getTimeoutCount());
                }
                if (isVisibleColumn("CancelledTimerCount")) {
                    tableBean.setCancelledTimerCount(ejbTimerRuntimeMBean.getCancelledTimerCount());
                }

                if (isVisibleColumn("ActiveTimerCount")) {
                    tableBean.setActiveTimerCount(ejbTimerRuntimeMBean.getActiveTimerCount());
                }
                if (isVisibleColumn("DisabledTimerCount")) {
                    tableBean.setDisabledTimerCount(ejbTimerRuntimeMBean.getDisabledTimerCount());
                }
            }
        }

        // The bean is returned to the caller, which either adds it to _eJBEntityData or stores it
        // in a per-server results map.
        return tableBean;
    }


}

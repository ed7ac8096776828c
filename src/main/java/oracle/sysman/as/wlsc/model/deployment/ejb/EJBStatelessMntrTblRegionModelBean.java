/*
 * Builds the rows of the stateless EJB monitoring table, one MonitorEJBStatelessTableBean per
 * StatelessEJBRuntime. getCollection loads the list lazily through _initializeEJBStatelessData.
 * That method installs bulk MBean connections on the model context, then picks exactly one
 * populate path by scope: EJB module, cluster, server, server app, clustered app, or domain.
 * _prefetch queues bulk reads for the same attributes that populateTableBean later reads. Pool,
 * transaction and timer attributes are limited to the visible columns in both places. Per-server
 * results for cluster scope arrive as work items keyed by application name plus EJB name, and
 * aggregateStats sums their counters into one row per key.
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
import oracle.sysman.as.wlsc.model.cvo.deployment.ejb.MonitorEJBStatelessTableBean;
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
import weblogic.management.runtime.EJBComponentRuntimeMBean;
import weblogic.management.runtime.EJBPoolRuntimeMBean;
import weblogic.management.runtime.EJBRuntimeMBean;
import weblogic.management.runtime.EJBTimerRuntimeMBean;
import weblogic.management.runtime.EJBTransactionRuntimeMBean;
import weblogic.management.runtime.StatelessEJBRuntimeMBean;
import weblogic.management.runtime.WebAppComponentRuntimeMBean;

/**
 * The model bean used to view all <code>EJBStateless</code>s in the accessed
 * domain.
 */
public class EJBStatelessMntrTblRegionModelBean extends BaseEJBMntrTblRegionModelBean {
	/**
	 * Messages are resolved against the deployment message bundle named here.
	 */
	private static final Logger LOG = Logger.getLogger(EJBStatelessMntrTblRegionModelBean.class,
			"oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

	public static final String VIEW_KEY_TABLE_MODEL = "view_key_EJBStatelessMntrTblRegionModelBean_table_model";
	
	public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_ejb_EJBStatelessMntrTblRegionModelBean";

	/**
	 * Whether the {@link BulkMBeanServerConnection} records profiling data
	 * that is logged after the table data has been fetched.
	 */
	private boolean _bulkConnProfiling = false;

	/** - -------- Constructor --------- */
	public EJBStatelessMntrTblRegionModelBean() {
		super();
	}

	/**
	 * Null means the rows are not loaded yet; getCollection rebuilds the list on its next call
	 * while this is null.
	 */
	List<ConsoleValueObject> _eJBStatelessData = null;

	@Override
	/**
	 * Initialize data (EJBStateless Data) for table model
	 */
	public void initializeData() {
		try {
			// If the base initialization throws, the exception is logged at SEVERE and swallowed,
			// and the reset below is skipped, so the cached rows survive.
			super.initializeData();
			// Clearing the cache forces the next getCollection call to refetch from the runtime
			// MBeans.
			this._eJBStatelessData = null;
		} catch (Exception e) {
			if (LOG.isLoggable(Level.SEVERE)) {
				LOG.severe(e.getMessage(), e);
			}
		}
	}

	/**
	 * Prefetch StatelessEJBRuntime data.
	 * 
	 * @param context
	 * @param serverName
	 * @throws Exception
	 */
	@Override
	protected void _prefetch(final WLSModelContext context,
			final String serverName) throws Exception {
		// Prefetching only applies to a bulk connection; with any other connection type this
		// method does nothing and values are read one by one later.
		MBeanServerConnection conn = context
				.getDomainRuntimeMBeanServerConnection();
		if (conn instanceof BulkMBeanServerConnection) {
			BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection) conn;

			bulkConn.setDoProfiling(this._bulkConnProfiling);
			// Each ObjectName pattern matches every MBean of one type whose Location is this
			// server, e.g. "com.bea:Type=ApplicationRuntime,Location=ms1,*" for server ms1.
			String[] attrs = { "ComponentRuntimes", "ApplicationName",
					"ApplicationVersion", "Parent" };
			String appRTObjName = "com.bea:Type=ApplicationRuntime,Location="
					+ serverName + ",*";
			bulkConn.prefetch(new ObjectName(appRTObjName), attrs);

			// These attributes let the populate methods walk from each component to its EJB
			// runtimes without extra round trips.
			String[] ejbCompAttrName = { "ModuleId", "EJBRuntimes" };
			String ejbCompRTObjName = "com.bea:Type=EJBComponentRuntime,Location="
					+ serverName + ",*";
			bulkConn.prefetch(new ObjectName(ejbCompRTObjName), ejbCompAttrName);

			// Only StatelessEJBRuntime beans are prefetched, matching the instanceof filter used
			// when building rows.
			String[] ejbAttrs = { "EJBName", "Parent",
					"PoolRuntime", "TimerRuntime", "TransactionRuntime" };
			String ejbRTObjName = "com.bea:Type=StatelessEJBRuntime,Location="
					+ serverName + ",*";
			bulkConn.prefetch(new ObjectName(ejbRTObjName), ejbAttrs);
			
			// Hidden columns are dropped before the prefetch, so their attributes are never
			// queued; populateTableBean uses the same column checks before reading them.
			String[] poolAttrs = { "AccessTotalCount", "MissTotalCount", "DestroyedTotalCount",
					"PooledBeansCurrentCount", "BeansInUseCurrentCount", "WaiterCurrentCount", "TimeoutTotalCount" };
			// filter attrs according to user's column view preferences
			poolAttrs = getVisibleAttributesArray(poolAttrs);
			String ejbPoolRTObjName = "com.bea:Type=EJBPoolRuntime,Location="
					+ serverName + ",*";
			bulkConn.prefetch(new ObjectName(ejbPoolRTObjName), poolAttrs);
			
			// These are the transaction counters, prefetched against EJBTransactionRuntime.
			String[] timerAttrs = { "TransactionsCommittedTotalCount", "TransactionsRolledBackTotalCount",
					"TransactionsTimedOutTotalCount"  };
			// filter attrs according to user's column view preferences
			timerAttrs = getVisibleAttributesArray(timerAttrs);
			String ejbTrxRTObjName = "com.bea:Type=EJBTransactionRuntime,Location="
					+ serverName + ",*";
			bulkConn.prefetch(new ObjectName(ejbTrxRTObjName), timerAttrs);
			
			// These are the timer counters, prefetched against EJBTimerRuntime.
			String[] trxAttrs = { "TimeoutCount", "CancelledTimerCount", "ActiveTimerCount", "DisabledTimerCount" };			
			// filter attrs according to user's column view preferences
			trxAttrs = getVisibleAttributesArray(trxAttrs);			
			String ejbTimerRTObjName = "com.bea:Type=EJBTimerRuntime,Location="
					+ serverName + ",*";
			bulkConn.prefetch(new ObjectName(ejbTimerRTObjName), trxAttrs);
			
			String serverRTObjName = "com.bea:Type=ServerRuntime,Location="
					+ serverName + ",*";
			// ServerRuntime is prefetched for its application runtime list and name, which the
			// server-scoped populate paths start from.
			String[] srvrRntimeAttrs = { "ApplicationRuntimes", "Name" };
			bulkConn.prefetch(new ObjectName(serverRTObjName), srvrRntimeAttrs);
		}
	}

	/** -------------- Get collection for table model -------------- */
	public List<ConsoleValueObject> getCollection() throws Exception {

		// A failed load is logged as a warning instead of being thrown. Because the list is
		// created before population, an exception partway through leaves the rows gathered so far
		// cached.
		if (this._eJBStatelessData == null) {
			try {
				_initializeEJBStatelessData();
			} catch (Exception e) {
				LOG.warning(
						"Exception occurred while initiating EJBStateless Monitor table.",
						e);
			}
		}

		if (this._eJBStatelessData == null) {
			// A fresh empty list is returned each time and is not cached, so a later call retries
			// the load.
			return new ArrayList<ConsoleValueObject>();
		}

		// Sort if EJBStatelessName is visible
		if (isVisibleColumn("EjbName")) {
			// The cached list itself is sorted in place on every call; when the EjbName column is
			// hidden, the rows keep their load order.
			Collections.sort(this._eJBStatelessData, ConsoleBeanComparator
					.getInstance(1, "ejbName"));
		}

		return this._eJBStatelessData;
	}

	/**
	 * Initialize table data
	 * @throws Exception 
	 */
	public void _initializeEJBStatelessData() throws Exception {

		final long start = System.currentTimeMillis();
		if (LOG.isLoggable(Level.FINEST)) {
			LOG.finest("_initializeEJBStatelessData start.");
		}

		/**
		 * Set a new BulkConnection for both runtime and edit MBS conn
		 */
		WLSModelContext context = getWLSModelContext();   

		// Both connections are replaced on the shared context before any populate call, so every
		// MBean read below goes through the bulk wrappers and can use prefetched values.
		BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(this.getMasConn());
		context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);				

		BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(this.getEditMBeanConnection());
		context.setDomainEditMBeanServerConnection(bulkEditConn);

		// The target manager is created once and reused across reloads.
		if (this._emTargetManager == null) {
			this._emTargetManager = new EMTargetManager();
		}

		if (LOG.isLoggable(Level.FINEST)) {
			// This elapsed time only covers the connection setup done above in this method.
			LOG.finest("Bulk prefetch took: "
					+ (System.currentTimeMillis() - start));
		}

		/**
		 * Populate table model with all data
		 */
		final Handle handle = getRegionContext().getJMXHandle();
		// The list must exist before dispatching, because every populate path, including
		// aggregateStats, appends to it rather than assigning it.
		this._eJBStatelessData = new ArrayList<ConsoleValueObject>();

		// The checks run in order and the first match wins, so an EJB module handle takes
		// precedence over any cluster or server scope test.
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
			populateDomainDeployMonitorData(context);
		}

		if (LOG.isLoggable(Level.FINEST)) {
			final long end = System.currentTimeMillis();
			LOG.finest("Fetching the EJBStateless Monitor table took: "
					+ (end - start));
		}

		if (this._bulkConnProfiling && LOG.isLoggable(Level.FINEST)) {
			// The cast relies on the runtime connection installed at the start of this method
			// still being the bulk wrapper.
			final String report = ((BulkMBeanServerConnection) context
					.getDomainRuntimeMBeanServerConnection())
					.getProfileReport();
			LOG.finest(report);
		}
	}

    
    /**
	 * Aggregate EJBStatelessTableBean in cluster scope.
	 * 
	 * @param workItems
	 *            work items whose results are DeploymentsMonitorTableWork
	 */
	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected void aggregateStats(final List<WorkItem> workItems) {

		// Holds one row per application-plus-EJB key. The first server's row object is stored as
		// is, and later servers' counters are added into it.
		HashMap<String, MonitorEJBTableBean> aggregated = new HashMap<String, MonitorEJBTableBean>();
		for (WorkItem workItem : workItems) {
			try {
				// A result that is not a DeploymentsMonitorTableWork throws here; the catch below
				// logs it, and only that work item is lost.
				DeploymentsMonitorTableWork work = (DeploymentsMonitorTableWork) workItem
						.getResult();
				
				if (work != null) {
					HashMap<String, BaseMonitorTableBean> serverSpecific = work.getResults();
					Iterator<String> keys = serverSpecific.keySet().iterator();
					while (keys.hasNext()){
						String key = keys.next();
						// The casts assume every per-server result is a stateless row, as produced
						// by the keyed populateAppRuntimeData.
						MonitorEJBStatelessTableBean ejbServerSpecific = (MonitorEJBStatelessTableBean)serverSpecific.get(key);					 
						MonitorEJBStatelessTableBean ejbAggregated = (MonitorEJBStatelessTableBean)aggregated.get(key);						 
						if (ejbAggregated==null){
							// The server name is blanked because an aggregated row no longer
							// belongs to a single server.
							ejbServerSpecific.setServerName("");
							aggregated.put(key, ejbServerSpecific);
						}else{
							// Every counter is summed, including current-count gauges. Example:
							// AccessTotalCount 5 on one server and 7 on another gives 12, and
							// PooledBeansCurrentCount 3 and 4 gives 7.
							ejbAggregated.setAccessTotalCount(ejbAggregated.getAccessTotalCount()+ejbServerSpecific.getAccessTotalCount());
							ejbAggregated.setMissTotalCount(ejbAggregated.getMissTotalCount()+ejbServerSpecific.getMissTotalCount());
							ejbAggregated.setDestroyedTotalCount(ejbAggregated.getDestroyedTotalCount()+ejbServerSpecific.getDestroyedTotalCount());
							ejbAggregated.setPooledBeansCurrentCount(ejbAggregated.getPooledBeansCurrentCount()+ejbServerSpecific.getPooledBeansCurrentCount());
							ejbAggregated.setBeansInUseCurrentCount(ejbAggregated.getBeansInUseCurrentCount()+ejbServerSpecific.getBeansInUseCurrentCount());
							ejbAggregated.setWaiterCurrentCount(ejbAggregated.getWaiterCurrentCount()+ejbServerSpecific.getWaiterCurrentCount());
							ejbAggregated.setTimeoutTotalCount(ejbAggregated.getTimeoutTotalCount()+ejbServerSpecific.getTimeoutTotalCount());

							ejbAggregated.setTransactionsCommittedTotalCount(ejbAggregated.getTransactionsCommittedTotalCount()+ejbServerSpecific.getTransactionsCommittedTotalCount());
							ejbAggregated.setTransactionsRolledBackTotalCount(ejbAggregated.getTransactionsRolledBackTotalCount()+ejbServerSpecific.getTransactionsRolledBackTotalCount());
							ejbAggregated.setTransactionsTimedOutTotalCount(ejbAggregated.getTransactionsTimedOutTotalCount()+ejbServerSpecific.getTransactionsTimedOutTotalCount());							

							ejbAggregated.setTimeoutCount(ejbAggregated.getTimeoutCount()+ejbServerSpecific.getTimeoutCount());
							ejbAggregated.setCancelledTimerCount(ejbAggregated.getCancelledTimerCount()+ejbServerSpecific.getCancelledTimerCount());
							ejbAggregated.setActiveTimerCount(ejbAggregated.getActiveTimerCount()+ejbServerSpecific.getActiveTimerCount());
							ejbAggregated.setDisabledTimerCount(ejbAggregated.getDisabledTimerCount()+ejbServerSpecific.getDisabledTimerCount());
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
		// Aggregated rows are appended after any rows already in the list; HashMap iteration gives
		// no particular order, and getCollection may sort later.
		this._eJBStatelessData.addAll(new ArrayList(aggregated.values()));
	}

	/**
	 * Get data bean for table model, from collection of StatelessRuntime.
	 * 
	 * @param context
	 * @param appRuntime
	 * @throws Exception
	 */
	@Override
	protected void populateAppRuntimeData(
			final WLSModelContext context, final ApplicationRuntimeMBean appRuntime)
			throws Exception {
		// The application name is used both to check visibility and to find the matching
		// AppDeployment in the domain configuration.
		String appName = DeploymentUtils.getApplicationName(appRuntime);

		// Applications that are not visible, or that have no AppDeployment, contribute no rows.
		if (!DeploymentUtils.isVisible(context, appRuntime)) {
			return;
		}

		AppDeploymentMBean appMBean = MBeanUtils.getDomainMBean(context)
				.lookupAppDeployment(appName);
		if (appMBean == null) {
			return;
		}

		for (ComponentRuntimeMBean compRtMBean : appRuntime
				.getComponentRuntimes()) {
			// Only EJB components are read on this unkeyed path; web application components are
			// skipped. The keyed variant below also reads them.
			if (compRtMBean instanceof EJBComponentRuntimeMBean) {
				EJBComponentRuntimeMBean ejbCompRtMBean = (EJBComponentRuntimeMBean) compRtMBean;
				final String moduleId = ejbCompRtMBean.getModuleId();
				EJBRuntimeMBean[] ejbRuntimeMBeans = ejbCompRtMBean.getEJBRuntimes();
				for (int r=0;r < ejbRuntimeMBeans.length; r++){
					EJBRuntimeMBean ejbRuntimeMBean = ejbRuntimeMBeans[r];			
					if (ejbRuntimeMBean instanceof StatelessEJBRuntimeMBean) {
						MonitorEJBStatelessTableBean tableBean = populateTableBean(
								context, appMBean, appRuntime,
								(StatelessEJBRuntimeMBean) ejbRuntimeMBean, moduleId);
						this._eJBStatelessData.add(tableBean);
					}
				}
			}			
		}
	}
	
	/**
	 * Get data beans for table model, from collection of StatelessRuntime,
	 * keyed by application name and EJB name.
	 * 
	 * @param context
	 * @param appRuntime
	 * @param results
	 * @throws Exception
	 */
	@Override
	protected void populateAppRuntimeData(
			final WLSModelContext context, final ApplicationRuntimeMBean appRuntime,
			final HashMap<String, BaseMonitorTableBean> results)
			throws Exception {
		// Takes the same visibility and AppDeployment checks as the unkeyed variant, but collects
		// rows into the caller's map instead of the table list.
		String appName = DeploymentUtils.getApplicationName(appRuntime);

		if (!DeploymentUtils.isVisible(context, appRuntime)) {
			return;
		}

		AppDeploymentMBean appMBean = MBeanUtils.getDomainMBean(context)
				.lookupAppDeployment(appName);
		if (appMBean == null) {
			return;
		}

		for (ComponentRuntimeMBean compRtMBean : appRuntime
				.getComponentRuntimes()) {
			EJBRuntimeMBean[] ejbRtMBeans = null;
			String moduleId = null;
			// EJBs can be reached from both EJB components and web application components. Other
			// component types leave the runtime array null and are skipped.
			if (compRtMBean instanceof EJBComponentRuntimeMBean) {
				EJBComponentRuntimeMBean ejbCompRtMBean = (EJBComponentRuntimeMBean) compRtMBean;
				ejbRtMBeans = ejbCompRtMBean.getEJBRuntimes() ;
				moduleId = ejbCompRtMBean.getModuleId();
			}else if (compRtMBean instanceof WebAppComponentRuntimeMBean){
				WebAppComponentRuntimeMBean webappCmpRtMBean = (WebAppComponentRuntimeMBean) compRtMBean;
				ejbRtMBeans = webappCmpRtMBean.getEJBRuntimes() ;
				moduleId = webappCmpRtMBean.getModuleId();
			}
			
			if (ejbRtMBeans!=null){
				for (int r=0;r < ejbRtMBeans.length; r++){
					EJBRuntimeMBean ejbRuntimeMBean = ejbRtMBeans[r];	
					if (ejbRuntimeMBean instanceof StatelessEJBRuntimeMBean) {
						MonitorEJBStatelessTableBean tableBean = populateTableBean(
								context, appMBean, appRuntime,
								(StatelessEJBRuntimeMBean) ejbRuntimeMBean, moduleId);
						// The key is the application name followed directly by the EJB name. A
						// later bean with the same key replaces the earlier one in this server's
						// map, and aggregateStats merges on the same key across servers.
						String key = tableBean.getApplicationName() + tableBean.getEjbName();
						results.put(key, tableBean);
					}
				}
		    }
		}
	}
	
	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected void populateEjbModuleData(final WLSModelContext context,
			final Handle handle) throws Exception {
		// The deployment is resolved from the handle before the patterns are built, because the
		// module's EJB list is derived from it.
		AppDeploymentMBean appMBean = DeploymentUtils.getAppDeploymentMBean(
				context, handle);

		List<String> moduleUriPattern = new ArrayList<String>();
		List<String> beanNamePattern = new ArrayList<String>();

		// Patterns decide which modules and beans appear. A module handle without a bean name
		// expands to that module's EJBs, a module handle with a bean name selects exactly that
		// bean, and any other handle matches everything with "*".
		if (handle instanceof ModuleHandle) {
			ModuleHandle moduleHandle = (ModuleHandle) handle;
			String beanName = moduleHandle.getBeanName();
			if (beanName == null) {
				List[] patterns = DeploymentModelUtil.getEJBModuleEJBs(
						moduleHandle.getModuleUri(), appMBean, context);
				// The helper returns two parallel lists: module URI patterns at index 0 and bean
				// name patterns at index 1.
				moduleUriPattern = patterns[0];
				beanNamePattern = patterns[1];
				// The component flag is set before the visibility check, so it is updated even
				// when the deployment turns out not to be visible.
				this.setIsEJBComponent(false);
			} else {
				moduleUriPattern.add(moduleHandle.getModuleUri());
				beanNamePattern.add(beanName);
				this.setIsEJBComponent(true);
			}
		} else {
			moduleUriPattern.add("*");
			beanNamePattern.add("*");
		}

		// A deployment that is not visible yields no rows, though the patterns were already built.
		if (!DeploymentUtils.isVisible(appMBean)) {
			return;
		}

		for (ApplicationRuntimeMBean appRuntime : DeploymentUtils
				.getApplicationRuntimeMBeans(context, appMBean)) {
			for (ComponentRuntimeMBean compRuntime : appRuntime
					.getComponentRuntimes()) {
				if (compRuntime instanceof EJBComponentRuntimeMBean) {
					EJBComponentRuntimeMBean ejbCompRtMBean = (EJBComponentRuntimeMBean) compRuntime;
					String moduleId = ejbCompRtMBean.getModuleId();

					// A row needs its module id to match a module pattern and its EJB name to
					// match a bean pattern. With the "*" patterns every stateless EJB of every
					// application runtime of this deployment is listed.
					if (StringUtils.isWildcardEqual(ejbCompRtMBean
							.getModuleId(), moduleUriPattern)) {
						for (EJBRuntimeMBean ejbRtime : ejbCompRtMBean
								.getEJBRuntimes()) {
							if (StringUtils.isWildcardEqual(ejbRtime
									.getEJBName(), beanNamePattern)) {
								// The pattern test runs before the type test, so non-stateless
								// beans that match are simply skipped.
								if (ejbRtime instanceof StatelessEJBRuntimeMBean) {
									MonitorEJBStatelessTableBean tableBean = populateTableBean(
											context, appMBean, appRuntime,
											(StatelessEJBRuntimeMBean) ejbRtime, moduleId);
									this._eJBStatelessData.add(tableBean);
								}
							}
						}
					}
				}
			}
		}
	}
	 
	 private MonitorEJBStatelessTableBean populateTableBean(
			final WLSModelContext context, final AppDeploymentMBean appMBean,
			final ApplicationRuntimeMBean appruntime,
			final StatelessEJBRuntimeMBean statelessRuntime,
			final String moduleId) throws Exception {
		// Unset counters keep the bean's defaults, so hidden columns and missing runtime MBeans
		// both leave their values untouched.
		MonitorEJBStatelessTableBean tableBean = new MonitorEJBStatelessTableBean();
		
		// The shared base fields are filled first, from the deployment, the application runtime,
		// the EJB runtime and the module id.
		populateBasicTableBean(context, appMBean, appruntime, statelessRuntime, tableBean, moduleId);
							
		// Pool counters are read one by one, each only when its column is visible, which keeps the
		// reads in line with the filtered prefetch.
		EJBPoolRuntimeMBean ejbPoolRuntimeMBean = statelessRuntime.getPoolRuntime();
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
		
		// The transaction runtime is only fetched when areVisibleColumns accepts this column
		// group; each counter is then still checked on its own.
		if(areVisibleColumns(new String[]{"TransactionsCommittedTotalCount", "TransactionsRolledBackTotalCount", 
				"TransactionsTimedOutTotalCount"})){ 
			EJBTransactionRuntimeMBean ejbTransactionRuntimeMBean = statelessRuntime.getTransactionRuntime();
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
		
				
		// Timer counters follow the same pattern: the group check guards the runtime lookup, and
		// per-column checks guard each read.
		if(areVisibleColumns(new String[]{"TimeoutCount", "CancelledTimerCount", 
				"ActiveTimerCount", "DisabledTimerCount"})){ 
			EJBTimerRuntimeMBean ejbTimerRuntimeMBean = statelessRuntime.getTimerRuntime();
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
				
		return tableBean;		  
     }
	
}

/*
 * Builds the rows of a console table that shows the JDBC data sources of a WebLogic domain, and
 * runs pool tests on rows the user picks. getCollection loads the rows lazily through
 * _initializeDataSourcesData, which puts a bulk MBean connection into the shared model context and
 * prefetches the runtime attributes. It then indexes the in-scope JDBCSystemResource MBeans by
 * partition and schedules one JDBCDataSourceMonitorWork per included server on a work manager.
 * Each worker matches its server's data source runtimes to those system resources and fills table
 * beans, which the page bean merges and sorts by name. The cached list stays until initData clears
 * it, and the selected data source fields plus the cluster member list shape which servers and
 * rows are kept.
 */
package oracle.sysman.as.wlsc.model.jdbc;

import commonj.work.WorkItem;
import commonj.work.WorkManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.BaseRegionModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.deployment.jdbc.JDBCDataSourceMonitorStatisticsTableBean;
import oracle.sysman.as.wlsc.model.cvo.jdbc.JDBCDataSourceTestResultBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleBeanComparator;
import oracle.sysman.as.wlsc.model.utils.ConsoleWork;
import oracle.sysman.as.wlsc.model.utils.ConsoleWorkManagerUtils;
import oracle.sysman.as.wlsc.model.utils.JMXJDBCUtils;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.model.wls.mt.ScopeUtil;

/**
 * Region model bean for the data sources table; the monitor and control predicates below combine
 * the region's menu context with the scope checks of BaseRegionModelBean.
 */
public class DSTblRegionModelBean extends BaseRegionModelBean
{
	/**
	 * Bound to the same JDBCMsg bundle that the localized labels, types and states in this class
	 * are read from.
	 */
	private final static Logger LOG = Logger.getLogger(DSTblRegionModelBean.class,
			"oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg");

	public final static String VIEW_KEY_TABLE_MODEL = "view_key_DSTblRegionModelBean_table_model";

	public final static String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_jdbc_DSTblRegionModelBean";

	/**
	 * Kept false here; when true, _prefetch switches on profiling in the bulk connection and
	 * _initializeDataSourcesData logs its profile report at FINEST.
	 */
	private boolean _bulkConnProfiling = false;

	/**
	 * Row cache: null means not loaded yet, so the next getCollection call rebuilds it; initData
	 * sets it back to null.
	 */
	private List<ConsoleValueObject> _dataSources = null;

	/**
	 * Cluster member names, filled only in cluster monitor or control scope and read only by
	 * includeThisTarget in that same scope.
	 */
	private List<String> servers                  = null;

	/**
	 * Passed to every worker as its individual-page flag.
	 */
	private boolean _hideNameColumn               = false;

	@Override
	public void initializeData()
	{
		// Errors from the base initialization or from initData are logged at SEVERE and not
		// rethrown.
		try
		{
			super.initializeData();
			initData();
		}
		catch (Exception e)
		{
			if (LOG.isLoggable(Level.SEVERE))
				LOG.severe(e.getMessage(), e);
		}
	}

	public void initData()
	{
		// Dropping the cache forces the next getCollection call to query all servers again.
		_dataSources = null;
	}

	public boolean getHideNameColumn()
	{
		return _hideNameColumn;
	}

	public void setHideNameColumn(boolean hideNameColumn)
	{
		this._hideNameColumn = hideNameColumn;
	}


	/**
	 * Prefetches the JMX MBeans used in this class
	 * @throws Exception
	 */
	private void _prefetch() throws Exception
	{
		// Works only when the context holds a BulkMBeanServerConnection, which
		// _initializeDataSourcesData installs just before calling this; with any other connection
		// no prefetch is made.
		MBeanServerConnection conn = getWLSModelContext().getDomainRuntimeMBeanServerConnection();
		if (conn instanceof BulkMBeanServerConnection)
		{
			BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection) conn;
			bulkConn.setDoProfiling(_bulkConnProfiling);

			// The JDBCResource child of every JDBCSystemResourceMBean, which each worker reads for
			// every row it builds.
			String[] attr1 = new String[]
			{ "JDBCResource" };
			bulkConn.prefetch(new ObjectName(
					"com.bea:Type=JDBCSystemResourceMBean,*"),
					attr1);

			// Same attribute list that each worker passes to fetchProperties for every data source
			// runtime, so all of these values are requested in one prefetch.
			String[] attr2 = new String[]
			{ "LeakedConnectionCount", "Enabled", "State", "Name",
					"FailuresToReconnectCount", "ConnectionDelayTime",
					"PrepStmtCacheAccessCount", "PrepStmtCacheAddCount",
					"PrepStmtCacheDeleteCount", "PrepStmtCacheCurrentSize",
					"PrepStmtCacheHitCount", "PrepStmtCacheMissCount",
					"ActiveConnectionsCurrentCount",
					"WaitingForConnectionCurrentCount", "VersionJDBCDriver",
					"ActiveConnectionsHighCount", "ActiveConnectionsAverageCount",
					"ReserveRequestCount", "FailedReserveRequestCount",
					"WaitingForConnectionHighCount", "WaitingForConnectionTotal",
					"WaitingForConnectionSuccessTotal",
					"WaitingForConnectionFailureTotal", "WaitSecondsHighCount",
					"ConnectionsTotalCount", "CurrCapacity", "CurrCapacityHighCount",
					"NumAvailable", "HighestNumAvailable", "NumUnavailable" };

			bulkConn.prefetch(new ObjectName(
					"com.bea:Type=JDBCDataSourceRuntime,*"),
					attr2);

			// The four borrow counters that workers fetch only for runtimes of type
			// JDBCOracleDataSourceRuntime.
			String[] attr3 = new String[]
			{ "SuccessfulRCLBBasedBorrowCount", "FailedRCLBBasedBorrowCount",
					"SuccessfulAffinityBasedBorrowCount",
					"FailedAffinityBasedBorrowCount" };

			bulkConn.prefetch(new ObjectName(
					"com.bea:Type=JDBCOracleDataSourceRuntime,*"),
					attr3);
		}
	}

	/* 
	 * @see oracle.sysman.as.wlsc.model.BaseModelBean#getCollection()
	 */
	@Override
	public List<ConsoleValueObject> getCollection() throws Exception
	{
		// Loads only on the first call after a reset; a failure is logged as a warning, and the
		// method returns what _dataSources then holds: null if the failure came before the list
		// was created, else a list that may be partial.
		if (_dataSources == null)
		{
			try
			{
				_initializeDataSourcesData();
			}
			catch (Exception e)
			{
				LOG.warning("Exception occurred while initiating DataSources table.", e);
			}
		}
		return _dataSources;
	}

	/**
	 * Intializes the DataSource table
	 * @throws Exception
	 */
	public void _initializeDataSourcesData() throws Exception
	{
		// Start time for the FINEST timing logs of the prefetch and of the whole load.
		long start = System.currentTimeMillis();
		if (LOG.isLoggable(Level.FINEST))
		{
			LOG.finest("_initializeDataSourcesData start.");
		}

		// Set up the bulk connection
		BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(
				getMasConn());
		// The bulk connection replaces the domain runtime connection in the shared context; this
		// must come before _prefetch, which acts only on a bulk connection, and before the workers
		// are built, since each wraps its server runtime with the context's connection.
		WLSModelContext context = getWLSModelContext();
		context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
		_prefetch();
		if (LOG.isLoggable(Level.FINEST))
		{
			LOG.finest("Bulk prefetch took: " + (System.currentTimeMillis() - start));
		}

		// The scope handle's display name is the cluster name here and, in includeThisTarget, the
		// server name in server scope.
		Handle handle = getJMXHandle();
		String selectedDSName = this.getSelectedDatasourceName();
		String selectedDSType = this.getSelectedDatasourceType();

		// Outside cluster scope the member list is not loaded, and includeThisTarget does not read
		// it there.
		if (isClusterMonitor() || isClusterControl())
		{
			servers = JMXMBeanUtils.getClusterMembers(context, handle.getDisplayName());	
		}

		// A fresh list replaces the cache before any worker runs, so rows from the earlier load
		// never mix with the new ones.
		_dataSources = new ArrayList<ConsoleValueObject>();

		try
		{
			// If selectedDSMBeanName is not set(from datasource details page) then we want to get all
			// datasource from all servers.
			String dataSourceName = "*";
			// Scope MBean of the page, handed to every worker for its _isInScope check.
			ObjectName parentScopeMBean = getObjectNameFromHandle();

			// The selected name is parsed as an ObjectName string; if it is null or cannot be
			// parsed (logged at INFO), the field keeps the value it already had.
			if (selectedDSName != null)
			{
				// Build the object name of the selected data source
				try
				{
					_selectedSystemDatasourceObjectName = new ObjectName(selectedDSName);
				}
				catch (Exception e){
					if (LOG.isLoggable(Level.INFO))
						LOG.info (e.getMessage(), new Object[] { e });
				}
			}
			ObjectName parentScopeMBeanName = getObjectNameFromHandle ();
			
			// Built once over the edit connection and shared by all workers, which only read it;
			// its outer key is "global" or a partition name, its inner key a data source name.
			Map<String, Map<String, ObjectName>> systemResourceMap = _buildDataSoruceMBeanIndexMap (getEditMBeanConnection(),
					parentScopeMBeanName);
			// Loop through the servers
			Collection<WorkItem> workItems = new ArrayList<WorkItem>();
			try
			{
				// Each included server gets its own work item, so servers are queried in parallel.
				WorkManager wm = ConsoleWorkManagerUtils.getWorkManager();
				for (WLSMBeanWrapper serverRuntimeMBean : JMXMBeanUtils.getServerRuntimeMBeans(context))
				{
					String serverName = serverRuntimeMBean.getName();
					// The scope decides the servers: all of them in domain, resource group or
					// partition scope, one in server scope, cluster members in cluster scope.
					if (includeThisTarget(handle, serverName))
					{
						JDBCDataSourceMonitorWork work = new JDBCDataSourceMonitorWork(
								context,
								dataSourceName,
								serverName,
								serverRuntimeMBean.getObjectName(),
								selectedDSName,
								selectedDSType,
								_selectedSystemDatasourceObjectName,
								_hideNameColumn,
								isPartitionUserLogin(),
								systemResourceMap,
								getDomainTargetName(),
								parentScopeMBean);
						// The WorkItem is kept so its result can be read after the wait.
						WorkItem workItem = wm.schedule(work);
						workItems.add(workItem);
					}
				}
				// Waits at most the configured thread wait time; if scheduling or waiting throws,
				// the error is logged and the items already scheduled are still read below.
				wm.waitForAll(workItems, ConsoleWorkManagerUtils.getThreadWaitTime());
			}
			catch (Exception e)
			{
				if (LOG.isLoggable(Level.SEVERE))
				{
					LOG.severe(e.getMessage(), e);
				}
			}

			// now construct the model bean with the thread results
			boolean partialDisplayed = false;
			// Merges the per-server rows in the order the work items were scheduled; a null result
			// is skipped, and an error reading one item is logged without losing the other
			// servers.
			for (WorkItem workItem : workItems)
			{
				try
				{
					JDBCDataSourceMonitorWork work = (JDBCDataSourceMonitorWork) workItem.getResult();
					if (work == null)
					{
						if (!partialDisplayed)
						{
							partialDisplayed = true;
						}
						continue;
					}
					// Rows collected so far are added even if the worker did not finish its loop.
					Collection<JDBCDataSourceMonitorStatisticsTableBean> serverResults = work
							.getServerResults();
					if (serverResults != null)
					{
						_dataSources.addAll(serverResults);
					}

					if (!work.isWorkCompleted() && !partialDisplayed)
					{
					}
				}
				catch (Throwable e)
				{
					if (LOG.isLoggable(Level.SEVERE))
					{
						LOG.severe(e.getMessage(), e);
					}
				}
			}

		}
		catch (Throwable e)
		{
			if (LOG.isLoggable(Level.SEVERE))
			{
				LOG.severe(e.getMessage(), e);
			}
		}

		long end = System.currentTimeMillis();
		LOG.finest("Fetching the DataSources table took: " + (end - start));

		// The profile report is read only when profiling is on and FINEST logging is enabled.
		if (_bulkConnProfiling)
		{
			if (LOG.isLoggable(Level.FINEST))
			{
				String report = ((BulkMBeanServerConnection) context
						.getDomainRuntimeMBeanServerConnection()).getProfileReport();
				LOG.finest(report);
			}
		}
		// only sort if the Name column is displayed
		if (isVisibleColumn("Name"))
			Collections.sort(_dataSources, ConsoleBeanComparator.getInstance(1,
				"name"));
	}

	/**
	 * Worker for one server: run gathers the data source runtimes of the server and of its
	 * partitions, keeps those that are in scope and selected, and fills one table bean per runtime
	 * into serverResults.
	 */
	private static class JDBCDataSourceMonitorWork extends ConsoleWork
	{
		private String dataSourceName;

		private String serverName;

		private WLSMBeanWrapper serverRuntime;

		private String selectedDSName;

		private String selectedDSType;

		/**
		 * Filter from the page; when it is null, every in-scope data source on the server is
		 * listed.
		 */
		private ObjectName selectedDSMBeanName;

		private WLSModelContext context;

		/**
		 * Shared index of system resource MBeans, read only, from _buildDataSoruceMBeanIndexMap.
		 */
		private Map<String, Map<String, ObjectName>> systemResourceMap;

		/**
		 * Starts empty, so getServerResults returns an empty collection rather than null when
		 * nothing matches.
		 */
		private Collection<JDBCDataSourceMonitorStatisticsTableBean> serverResults = new ArrayList<JDBCDataSourceMonitorStatisticsTableBean>();

		private String _domainTargetName = null;

		private boolean _individualDSPage;
		private ObjectName parentScopeMBean;
		/**
		 * When true, the server-level JDBC service is not read and _isInScope accepts every
		 * resource for a partition scope.
		 */
		private boolean partitionUserLogin;

		public JDBCDataSourceMonitorWork(WLSModelContext context,
				String dataSourceName,
				String serverName,
				ObjectName serverRuntime,
				String selectedDSName,
				String selectedDSType,
				ObjectName selectedDSMBeanName,
				boolean individualDSPage,
				boolean partitionUserLogin,
				Map<String, Map<String, ObjectName>> systemResourceMap,
				String _domainTargetName,
				ObjectName parentScopeMBean)
		{
			init();
			this.context = context;
			this.dataSourceName = dataSourceName;
			this.serverName = serverName;
			// Wraps the server runtime with the context's connection, which at this point is the
			// bulk connection installed before the workers were built.
			this.serverRuntime = new WLSMBeanWrapper(
					context.getDomainRuntimeMBeanServerConnection(),
					serverRuntime);
			this.systemResourceMap = systemResourceMap;
			this._domainTargetName = _domainTargetName;

			this.selectedDSName = selectedDSName;
			this.selectedDSType = selectedDSType;
			this.selectedDSMBeanName = selectedDSMBeanName;
			this.parentScopeMBean = parentScopeMBean;
			this._individualDSPage = individualDSPage;
			this.partitionUserLogin = partitionUserLogin;
		}

		@Override
		public void run()
		{
			try
			{
				setThreadContext();
				long t1 = System.currentTimeMillis();
				// Each localized label is looked up at most once per run and then reused for every
				// later row.
				String typeGridLinkString = null;
				String typeGenericString = null;
				String typeAppScopedString = null;
				String resourceSystemString = null;
				String resourceDeprecatedString = null;
				String resourcePackagedString = null;
				String resourceJavaeeString = null;
				String resourceStandaloneString = null;
				String scopeAppString = null;
				String scopeGlobalString = null;
				String scopeModuleString = null;
				String scopeComponentString = null;

				List<String> dataSrcList = null;

				// Type "2" marks a multi data source, per the comment below; its member names feed
				// includeThisDS so that member data sources are listed too.
				if (selectedDSType != null && selectedDSType.equals("2"))
					{
						// if this is a multidatasource
						dataSrcList = JMXJDBCUtils.getMultiDSDataSources(
								context,
								selectedDSMBeanName);
					}

				// Collects server-level runtimes first, then the runtimes of each partition, into
				// one list.
				List<WLSMBeanWrapper> allJdbcDataSourceRuntimes = new ArrayList<WLSMBeanWrapper>();
				// Partition users skip the server-level JDBC service and see only partition
				// runtimes.
				if (!partitionUserLogin) {
					WLSMBeanWrapper jdbcServerRuntime = serverRuntime.getAttributeMBean("JDBCServiceRuntime");
					if (jdbcServerRuntime != null) {
						WLSMBeanWrapper [] jdbcDataSourceRuntimes = jdbcServerRuntime.getAttributeMBeanArray("JDBCDataSourceRuntimeMBeans");
						if (jdbcDataSourceRuntimes != null) {
							for (int i=0; i<jdbcDataSourceRuntimes.length; i++) {
								allJdbcDataSourceRuntimes.add(jdbcDataSourceRuntimes[i]);
							}
						}
					}
				}
				// Partition runtimes are read only when the attribute is readable on this server.
				if (serverRuntime.isAttributeReadable("PartitionRuntimes")) {
					WLSMBeanWrapper [] partitionRuntimes = serverRuntime.getAttributeMBeanArray("PartitionRuntimes");
					if (partitionRuntimes != null) {
						for (int i=0; i<partitionRuntimes.length; i++) {
							WLSMBeanWrapper jdbcPartitionRuntime = partitionRuntimes[i].getAttributeMBean("JDBCPartitionRuntime");
							if (jdbcPartitionRuntime != null) {
								WLSMBeanWrapper [] jdbcDataSourceRuntimes = jdbcPartitionRuntime.getAttributeMBeanArray("JDBCDataSourceRuntimeMBeans");
								if (jdbcDataSourceRuntimes != null) {
									for (int j=0; j<jdbcDataSourceRuntimes.length; j++) {
										allJdbcDataSourceRuntimes.add(jdbcDataSourceRuntimes[j]);
									}
								}
							}
						}
					}
				}
				for (WLSMBeanWrapper dataSourceRuntime : allJdbcDataSourceRuntimes)
				{
					// The try is per data source, so an error on one runtime drops only that row
					// and the loop goes on.
					try {
					ObjectName dsRuntimeOName = dataSourceRuntime.getObjectName();
					String dsName = dsRuntimeOName.getKeyProperty("Name"); 

					ObjectName systemResourceMBean = null;
					// A runtime with no PartitionRuntime key is looked up in the "global" map,
					// else in its partition's map; for example PartitionRuntime=p1 and Name=ds1
					// look up the map under "p1" and then "ds1".
					String partitionName = dsRuntimeOName.getKeyProperty("PartitionRuntime");
					if (partitionName ==  null) {
						Map<String, ObjectName> globalDSList = systemResourceMap.get("global");
						if (globalDSList!=null) {
							systemResourceMBean = globalDSList.get(dsName);
						}
					} else {
						Map<String, ObjectName> partitionDSList = systemResourceMap.get(partitionName);
						if (partitionDSList!=null) {
							systemResourceMBean = partitionDSList.get(dsName);
						}
					}

					// Runtimes with no matching system resource, or whose resource lies outside
					// the page scope, yield no row.
					if (systemResourceMBean == null || !_isInScope (parentScopeMBean, systemResourceMBean)) continue;

					String systemResourceName = dsRuntimeOName.getKeyProperty("Name");

					// The runtime's Name key is checked against the multi data source members when
					// a selection is set.
					if (!includeThisDS(systemResourceMBean, dataSrcList, systemResourceName, selectedDSMBeanName)) continue;

					JDBCDataSourceMonitorStatisticsTableBean tableBean = new JDBCDataSourceMonitorStatisticsTableBean();
					WLSMBeanWrapper systemResource = new WLSMBeanWrapper(context.getDomainEditMBeanServerConnection(),
							systemResourceMBean);
					if (systemResource != null)
					{
						tableBean.setPartitionName (partitionName);
						// Stores the canonical string of the system resource ObjectName, plus the
						// runtime ObjectName on the next line.
						tableBean.setJdbcSystemResourceMBeanObjName(systemResource.getObjectName()
								.getCanonicalName());
						tableBean.setJdbcDataSourceRuntimeMBeanObjName(dsRuntimeOName);
						WLSMBeanWrapper dataSourceBean = systemResource.getAttributeMBean("JDBCResource");
						// The row handle points at the JDBCResource child of the system resource,
						// not at the runtime.
						tableBean.setHandle(new JMXHandle(dataSourceBean.getObjectName()));
						// The raw type key is localized through _getLocalizedMessage, which falls
						// back to the key itself if the lookup fails.
						String dsType = JMXJDBCUtils.getDataSourceType(dataSourceBean);
						tableBean.setDataSourceType(_getLocalizedMessage(
								"oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg", dsType));

						if (resourceSystemString == null)
						{
							resourceSystemString = MessageUtils.getLocalizedMessage(
									"oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg",
									"jdbc.datasource.resource.system");
						}

						tableBean.setResource(resourceSystemString);
						// Scope text is derived from the system resource ObjectName by ScopeUtil.
						tableBean.setDataSourceScope(ScopeUtil.getScopeDisplayShortStringOfResourcec (systemResource.getObjectName()));
					}
					else
					{
						if (systemResourceName.indexOf("@java:") == -1
								&& !systemResourceName.startsWith("java:")
								&& !systemResourceName.startsWith("\"java:"))
						{

							if (systemResourceName.indexOf("@null@") != -1)
							{
								if (typeGenericString == null)
								{
									typeGenericString = MessageUtils.getLocalizedMessage(
											"oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg",
											"jdbc.datasource.type.generic");
								}
								tableBean.setDataSourceType(typeGenericString);
								if (resourceDeprecatedString == null)
								{
									resourceDeprecatedString = MessageUtils.getLocalizedMessage(
											"oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg",
											"jdbc.datasource.type.deprecated");
								}
								tableBean.setResource(resourceDeprecatedString);
								if (scopeAppString == null)
								{
									scopeAppString = MessageUtils.getLocalizedMessage(
											"oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg",
											"jdbc.datasource.scope.app");
								}
								tableBean.setDataSourceScope(scopeAppString);
							}
							else if (systemResourceName.matches(".*@.*@.*"))
							{
								if (typeGenericString == null)
								{
									typeGenericString = MessageUtils.getLocalizedMessage(
											"oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg",
											"jdbc.datasource.type.generic");
								}
								tableBean.setDataSourceType(typeGenericString);
								if (resourcePackagedString == null)
								{
									resourcePackagedString = MessageUtils.getLocalizedMessage(
											"oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg",
											"jdbc.datasource.resource.packaged");
								}
								tableBean.setResource(resourcePackagedString);
								if (scopeAppString == null)
								{
									scopeAppString = MessageUtils.getLocalizedMessage(
											"oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg",
											"jdbc.datasource.scope.app");
								}
								tableBean.setDataSourceScope(scopeAppString);
							}
							else if (systemResourceName.indexOf("@") != -1)
							{
								if (typeGenericString == null)
								{
									typeGenericString = MessageUtils.getLocalizedMessage(
											"oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg",
											"jdbc.datasource.type.generic");
								}
								tableBean.setDataSourceType(typeGenericString);
								if (resourceDeprecatedString == null)
								{
									resourceDeprecatedString = MessageUtils.getLocalizedMessage(
											"oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg",
											"jdbc.datasource.resource.deprecated");
								}
								tableBean.setResource(resourceDeprecatedString);
								if (scopeAppString == null)
								{
									scopeAppString = MessageUtils.getLocalizedMessage(
											"oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg",
											"jdbc.datasource.scope.app");
								}
								tableBean.setDataSourceScope(scopeAppString);
							}
							else
							{
								if (typeGenericString == null)
								{
									typeGenericString = MessageUtils.getLocalizedMessage(
											"oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg",
											"jdbc.datasource.type.generic");
								}
								tableBean.setDataSourceType(typeGenericString);
								if (resourceStandaloneString == null)
								{
									resourceStandaloneString = MessageUtils.getLocalizedMessage(
											"oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg",
											"jdbc.datasource.resource.standalone");
								}
								tableBean.setResource(resourceStandaloneString);
								if (scopeGlobalString == null)
								{
									scopeGlobalString = MessageUtils.getLocalizedMessage(
											"oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg",
											"jdbc.datasource.scope.global");
								}
								tableBean.setDataSourceScope(scopeGlobalString);
							}
						}
						else
						{
							if (dataSourceRuntime.isTypeOf("JDBCOracleDataSourceRuntime"))
							{
								if (typeGridLinkString == null)
								{
									typeGridLinkString = MessageUtils.getLocalizedMessage(
											"oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg",
											"jdbc.datasource.type.gridlink");
								}
								tableBean.setDataSourceType(typeGridLinkString);
							}
							else
							{
								if (typeGenericString == null)
								{
									typeGenericString = MessageUtils.getLocalizedMessage(
											"oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg",
											"jdbc.datasource.type.generic");
								}
								tableBean.setDataSourceType(typeGenericString);
							}

							if (resourceJavaeeString == null)
							{
								resourceJavaeeString = MessageUtils.getLocalizedMessage(
										"oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg",
										"jdbc.datasource.resource.javaee");
							}
							tableBean.setResource(resourceJavaeeString);
							if (systemResourceName.indexOf("java:global") != -1)
							{
								if (scopeGlobalString == null)
								{
									scopeGlobalString = MessageUtils.getLocalizedMessage(
											"oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg",
											"jdbc.datasource.scope.global");
								}
								tableBean.setDataSourceScope(scopeGlobalString);
							}
							else if (systemResourceName.indexOf("@java:app") != -1)
							{
								if (scopeAppString == null)
								{
									scopeAppString = MessageUtils.getLocalizedMessage(
											"oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg",
											"jdbc.datasource.scope.app");
								}
								tableBean.setDataSourceScope(scopeAppString);
							}
							else if (systemResourceName.indexOf("@java:module") != -1)
							{
								if (scopeModuleString == null)
								{
									scopeModuleString = MessageUtils.getLocalizedMessage(
											"oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg",
											"jdbc.datasource.scope.module");
								}
								tableBean.setDataSourceScope(scopeModuleString);
							}
							else if (systemResourceName.indexOf("@java:comp") != -1)
							{
								if (scopeComponentString == null)
								{
									scopeComponentString = MessageUtils.getLocalizedMessage(
											"oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg",
											"jdbc.datasource.scope.component");
								}
								tableBean.setDataSourceScope(scopeComponentString);
							}
						}
						tableBean.setHandle(null);
					}

					// Server column is the server this worker runs for.
					tableBean.setServer(serverName);

					// Runtime handle that testDS later uses to invoke testPool on this data
					// source.
					tableBean.setRuntimeHandle(new JMXHandle(dsRuntimeOName));

					// For Oracle runtimes, instance names are joined with commas, e.g. inst1 and
					// inst2 give "inst1,inst2", and ONS daemons become host:port pairs, e.g.
					// "h1:6200,h2:6200".
					if (dataSourceRuntime.isTypeOf("JDBCOracleDataSourceRuntime"))
					{
						WLSMBeanWrapper instances[] = dataSourceRuntime
								.getAttributeMBeanArray("Instances");
						if (instances != null)
						{
							StringBuilder instanceString = new StringBuilder();
							for (int i = 0; i < instances.length; i++)
							{
								if (i > 0)
									instanceString.append(",");
								instanceString.append(instances[i].getAttributeString("InstanceName"));
							}
							tableBean.setInstancesString(instanceString.toString());
						}
						WLSMBeanWrapper onsRuntime = dataSourceRuntime
								.getAttributeMBean("ONSClientRuntime");
						if (onsRuntime != null)
						{
							WLSMBeanWrapper deamonRuntimes[] = onsRuntime
									.getAttributeMBeanArray("ONSDaemonRuntimes");
							if (deamonRuntimes != null)
							{
								StringBuilder onsString = new StringBuilder();
								for (int i = 0; i < deamonRuntimes.length; i++)
								{
									if (i > 0)
										onsString.append(",");
									onsString.append(deamonRuntimes[i].getAttribute("Host") + ":"
											+ deamonRuntimes[i].getAttribute("Port"));
								}
								tableBean.setOnsString(onsString.toString());
							}
						}
					}
					// Fills the server's EM target name and its fixed target type for cross links.
					setCrossLinkEMTargets(_domainTargetName, serverName, tableBean);
					// Same attributes as the second prefetch in _prefetch, copied from the runtime
					// into the row bean.
					JMXMBeanUtils.fetchProperties(context, tableBean, dataSourceRuntime, new String[]
								{ "LeakedConnectionCount", "Enabled", "State", "Name",
										"FailuresToReconnectCount", "ConnectionDelayTime",
										"PrepStmtCacheAccessCount", "PrepStmtCacheAddCount",
										"PrepStmtCacheDeleteCount", "PrepStmtCacheCurrentSize",
										"PrepStmtCacheHitCount", "PrepStmtCacheMissCount",
										"ActiveConnectionsCurrentCount",
										"WaitingForConnectionCurrentCount", "VersionJDBCDriver",
										"ActiveConnectionsHighCount",
										"ActiveConnectionsAverageCount", "ReserveRequestCount",
										"FailedReserveRequestCount", "WaitingForConnectionHighCount",
										"WaitingForConnectionTotal",
										"WaitingForConnectionSuccessTotal",
										"WaitingForConnectionFailureTotal", "WaitSecondsHighCount",
										"ConnectionsTotalCount", "CurrCapacity",
										"CurrCapacityHighCount", "NumAvailable",
										"HighestNumAvailable", "NumUnavailable" });

					// Oracle runtimes are flagged and get the four borrow counters named in the
					// third prefetch.
					if (dataSourceRuntime.isTypeOf("JDBCOracleDataSourceRuntime"))
					{
						tableBean.setORAC(true);

						JMXMBeanUtils.fetchProperties(context, tableBean, dataSourceRuntime,
								new String[]
								{ "SuccessfulRCLBBasedBorrowCount", "FailedRCLBBasedBorrowCount",
										"SuccessfulAffinityBasedBorrowCount",
										"FailedAffinityBasedBorrowCount" });
					}

					// localized display string for the state
					tableBean.setStateDisplayString(BaseModelBean.getLocalizedMessage(
							"oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg", tableBean.getState()));
					// A row is added only after all steps above succeed; a throw anywhere earlier
					// leaves it out.
					serverResults.add(tableBean);
					} catch (Throwable e) {
						e.printStackTrace();
						if (LOG.isLoggable(Level.SEVERE)) {
							LOG.severe(e.getMessage(), e);
						}
					}

				}

				// Set only when the whole loop ends; an exception outside the per-row catch leaves
				// it false while keeping the rows added so far.
				workCompleted = true;
				if (LOG.isLoggable(Level.FINE))
				{
					long t2 = System.currentTimeMillis();
					// Elapsed time of this server's run, logged only at FINE.
					LOG.fine("Thread for " + serverName + " thread time(ms):" + (t2 - t1));
				}
			}
			catch (Exception e)
			{
				if (LOG.isLoggable(Level.SEVERE))
				{
					LOG.severe(e.getMessage(), e);
				}
			}
		}

		public Collection<JDBCDataSourceMonitorStatisticsTableBean> getServerResults()
		{
			return serverResults;
		}

		public String getServerName()
		{
			return serverName;
		}

		/**
		 * Includes a data source when no selection is set, when its system resource ObjectName
		 * equals the selected one, or when its name is in the multi data source member list; for
		 * example, with members ["dsA","dsB"], a runtime named dsA is kept even though its
		 * ObjectName differs from the selection.
		 */
		private boolean includeThisDS(ObjectName currentDSMBeanName, List<String> dataSrcList, String selectedDSName,
				ObjectName selectedDSMBeanName)
		{
			boolean result = true;
			if (selectedDSMBeanName == null)
			{
				// No specific datasource filter so we need to include it
				result = true;
			}
			else if (selectedDSMBeanName.equals(currentDSMBeanName))
			{
				// The objectnames match so the datasource is included
				result = true;
			}
			else if (dataSrcList != null && dataSrcList.contains(selectedDSName))
			{
				// This ds is part of a multidatasource
				result = true;
			}
			else
			{
				// We must hide this datasource
				result = false;
			}
			return result;
		}
		
		/**
		 * Null scope or resource gives false, and global scope accepts everything; for a partition
		 * scope, partition users accept all, others need the scope's Name key to equal the
		 * resource's Partition key (scope Name=p1 accepts Partition=p1 only); resource group and
		 * template scopes are checked by ScopeUtil, and any other scope gives false.
		 */
		private boolean _isInScope (ObjectName scopeMBeanName, ObjectName resourceMBean) {
			if (scopeMBeanName == null || resourceMBean == null) return false;
			if (ScopeUtil.isGlobalType (scopeMBeanName)) return true;
			if (ScopeUtil.isPartitionType (scopeMBeanName)) {
				if (partitionUserLogin) {
					return true;
				} else {
					String partitionKey = scopeMBeanName.getKeyProperty("Name");
					String partitionName = resourceMBean.getKeyProperty("Partition");
					return partitionKey != null && partitionKey.equals(partitionName);
				}
			}
			if (ScopeUtil.isResourceGroupType(scopeMBeanName)) return ScopeUtil.isInResourceGroup(scopeMBeanName, resourceMBean);
			if(ScopeUtil.isResourceGroupTemplateType(scopeMBeanName)) return ScopeUtil.isInResourceGroupTemplate(scopeMBeanName, resourceMBean);
			
			return false;
		}

		private void setCrossLinkEMTargets(String domainTargetName, String serverName,
				JDBCDataSourceMonitorStatisticsTableBean tableBean)
		{
			// Target name comes from the domain target name and server name; the target type is
			// always weblogic_j2eeserver.
			String serverTargetName = WLSUtils.buildServerTargetName(domainTargetName, serverName);
			tableBean.setServerEMTargetName(serverTargetName);
			tableBean.setServerEMTargetType("weblogic_j2eeserver");
		}

		private String _getLocalizedMessage (String baseName, String key) {
			// fall back to the key if the message lookup fails
			try {
				// Any exception in the lookup returns the key itself, so the type column shows the
				// raw key instead of failing the row.
				return MessageUtils.getLocalizedMessage(baseName, key);
			} catch (Exception e) {
				return key;
			}

		}
	}

	/**
	 * Base query that ScopeUtil narrows to the page scope in _buildDataSoruceMBeanIndexMap.
	 */
	private static String _jdbcSystemResourceQuery = "com.bea:Type=JDBCSystemResource";

	/*oracle.sysman.as.wlsc.model.BaseRegionModelBean#getParentBreadcrumbId()
	 */
	@Override
	public String getParentBreadcrumbId()
	{
		return _parentBreadcrumbId;
	}

	public void setParentBreadcrumbId(String parentBreadcrumbId)
	{
		// A null value is ignored, so the default id stays in place.
		if (parentBreadcrumbId != null)
			this._parentBreadcrumbId = parentBreadcrumbId;
	}

	private String _parentBreadcrumbId = "wls_jdbc_main";
	/**
	 * Parsed from the selected name in _initializeDataSourcesData and passed to every worker as
	 * its filter; getSelectedJDBCSystemDSBean exposes its canonical form.
	 */
	private ObjectName _selectedSystemDatasourceObjectName;
	private String _selectedDatasourceName;
	private String _selectedDatasourceType;

	/**
	 * Groups in-scope system resources by their Name key: global and global resource group
	 * resources go under "global", partition resource group resources under their partition name,
	 * and any other kind is dropped; a repeated name under the same key keeps the last one found.
	 * If the query fails, the warning is logged and the map built so far is returned, which can
	 * leave workers with no rows.
	 */
	private Map<String, Map<String, ObjectName>> _buildDataSoruceMBeanIndexMap(MBeanServerConnection conn, ObjectName parentScopeMBeanName) {
		Map<String, Map<String, ObjectName>> result = new HashMap<String,Map<String, ObjectName>> ();
		ObjectName query = ScopeUtil.getInScopeJMXQuery(parentScopeMBeanName, _jdbcSystemResourceQuery);
		Set<ObjectName> dsMBeans = null;
		try {
			dsMBeans = conn.queryNames (query, null);
			for (ObjectName dsMBean : dsMBeans) {
				if (ScopeUtil.isGlobalResource(dsMBean) || ScopeUtil.isGlobalResourceGroupResource(dsMBean)) { // for global scope or global resource group
					Map<String, ObjectName> globalDSList = result.get("global");
					if (globalDSList==null) {
						globalDSList = new HashMap<String, ObjectName>();
						result.put("global", globalDSList);
					}
					globalDSList.put(dsMBean.getKeyProperty("Name"), dsMBean);
				} else if (ScopeUtil.isPartitionResourceGroupResource(dsMBean)) { // for partition scope
					String partitionName = ScopeUtil.getPartitionNameOfResource(dsMBean);
					Map<String, ObjectName> partitionDSList = result.get(partitionName);
					if (partitionDSList == null) {
						partitionDSList = new HashMap<String, ObjectName>();
						result.put(partitionName, partitionDSList);
					}
					partitionDSList.put(dsMBean.getKeyProperty("Name"), dsMBean);
				}
			}
		} catch (Exception e) {
			LOG.warning("Exceptino occurs while calling _jdbcSystemResourceQuery ", e);
		}
		return result;
	}
		
	///////////////////
	// Stretched flag
	//////////////////
	
	private boolean _stretched = true;
	
	/**
	 * Null is ignored, so the default true remains.
	 */
	public void setStretched(Boolean stretched) {
		if (stretched != null) this._stretched = stretched.booleanValue();
	}
	
	public Boolean getStretched() {
		return _stretched;
	}

	/**
	 * Domain, resource group and partition scopes take every server; server scope takes only the
	 * server whose name equals the handle's display name; cluster scope takes servers in the
	 * cluster member list; any other case takes none.
	 */
	protected boolean includeThisTarget(Handle scopeHandle, String targetName)
	{
		if (isDomainMonitor() || isDomainControl() || isResourceGroupScopeQuery() || isPartitionScopeQuery())
			return true;
		if ((isServerMonitor() || isServerControl()) && scopeHandle.getDisplayName().equals(targetName))
			return true;
		if ((isClusterMonitor() || isClusterControl()) && servers.contains(targetName))
			return true;
		return false;
	}

	/**
	 * Tests each selected row in list order and returns one result per row; the three status
	 * labels are looked up once for the whole list.
	 */
	public List<JDBCDataSourceTestResultBean> testDS(List<JDBCDataSourceMonitorStatisticsTableBean> list)
	{
		WLSModelContext context = getWLSModelContext();
		List<JDBCDataSourceTestResultBean> result = new ArrayList<JDBCDataSourceTestResultBean>();
		String success = MessageUtils.getLocalizedMessage(
				"oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg",
				"jdbc.datasource.test.result.successful");
		String fail = MessageUtils.getLocalizedMessage(
				"oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg",
				"jdbc.datasource.test.result.failed");
		String incompatible = MessageUtils.getLocalizedMessage(
				"oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg",
				"jdbc.datasource.test.result.incompatible");
		for (int i = 0; i < list.size(); i++)
		{
			JDBCDataSourceMonitorStatisticsTableBean cvo = list.get(i);
			JMXHandle chosenHandle = (JMXHandle) cvo.getRuntimeHandle();
			// Rows with no runtime handle are reported as incompatible without calling the server.
			if (chosenHandle == null)
			{
				String msg = MessageUtils.getLocalizedMessage(
						"oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg",
						"jdbc.datasources.testjdbcdatasource.incompatible");
				JDBCDataSourceTestResultBean rbean = new JDBCDataSourceTestResultBean(cvo.getName(), incompatible, msg);
				result.add(rbean);
			}
			else
			{
				WLSMBeanWrapper dataSourceRuntimeMBean = null;
				try
				{
					dataSourceRuntimeMBean = new WLSMBeanWrapper(context.getDomainRuntimeMBeanServerConnection(),
							chosenHandle.getObjectName());
					if (dataSourceRuntimeMBean != null)
					{
						String dataSourceName = dataSourceRuntimeMBean.getName();
						// The server name comes from the runtime ObjectName's ServerRuntime key
						// and is used only in the message.
						String serverName = dataSourceRuntimeMBean.getObjectName().getKeyProperty("ServerRuntime");
						// testPool returning null is reported as success; any other string is
						// appended to the failure message.
						String testResult = (String) dataSourceRuntimeMBean.invokeOperation("testPool");
						if (testResult == null)
						{
							String msg = MessageUtils.getLocalizedMessage(
									"oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg",
									"jdbc.datasources.testjdbcdatasource.success",
									new String[] { dataSourceName, serverName });
							JDBCDataSourceTestResultBean rbean = new JDBCDataSourceTestResultBean(dataSourceName,
									success, msg);
							result.add(rbean);
						}
						else
						{
							String msg = MessageUtils.getLocalizedMessage(
									"oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg",
									"jdbc.datasources.testjdbcdatasource.failed",
									new String[] { dataSourceName, serverName }) + " " + testResult;
							JDBCDataSourceTestResultBean rbean = new JDBCDataSourceTestResultBean(dataSourceName,
									fail, msg);
							result.add(rbean);
						}
					}
				}
				catch (Exception e)
				{
					if (LOG.isLoggable(Level.SEVERE))
					{
						LOG.severe(e.getMessage(), e);
					}
					// An exception becomes a failed row that carries the exception message, so the
					// rest of the list is still tested.
					String msg = MessageUtils.getLocalizedMessage(
							"oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg",
							"jdbc.datasources.testjdbcdatasource.exception",
							new String[] { e.getMessage() });
					JDBCDataSourceTestResultBean rbean = new JDBCDataSourceTestResultBean(cvo.getName(), fail, msg);
					result.add(rbean);
				}
			}
		}
		return result;
	}

	public boolean isMonitorScope() {
		// Monitor scope means the menu context is exactly "DOMAIN-DS-MONITOR"; a null context
		// gives false.
		String menuContext = getRegionContext().getMenuContext();

		if (menuContext != null && menuContext.equals("DOMAIN-DS-MONITOR"))
		{
			return true;
		}
		return false;
	}

	public boolean isControlScope() {
		// Control scope means the menu context is exactly "DS-CONTROL"; a null context gives
		// false.
		String menuContext = getRegionContext().getMenuContext();

		if (menuContext != null && menuContext.equals("DS-CONTROL"))
		{
			return true;
		}
		return false;
	}

	public boolean isDomainMonitor()
	{
		// Each of these predicates pairs the monitor or control menu context with one scope check
		// from the base class.
		if(isMonitorScope() && isDomainScope())
			return true;
		return false;
	}

	public boolean isDomainControl()
	{
		if(isControlScope() && isDomainScope())
			return true;
		return false;
	}

	public boolean isServerMonitor()
	{
		if(isMonitorScope() && isServerScope())
			return true;
		return false;
	}

	public boolean isClusterMonitor()
	{
		if(isMonitorScope() && isClusterScope())
			return true;
		return false;
	}

	public boolean isServerControl()
	{
		if(isControlScope() && isServerScope())
			return true;
		return false;
	}

	public boolean isClusterControl()
	{
		if(isControlScope() && isClusterScope())
			return true;
		return false;
	}

	public String getSelectedDatasourceName() {
		return _selectedDatasourceName;
	}

	public void setSelectedDatasourceName(String param) {
		_selectedDatasourceName = param;
	}
	
	public String getSelectedDatasourceType() {
		return _selectedDatasourceType;
	}

	public void setSelectedDatasourceType(String param) {
		_selectedDatasourceType = param;
	}

	public String getSelectedJDBCSystemDSBean() {
		// Returns null when no selected data source has been parsed, else the canonical ObjectName
		// string.
		return _selectedSystemDatasourceObjectName == null ? null : _selectedSystemDatasourceObjectName.getCanonicalName();
	}

}

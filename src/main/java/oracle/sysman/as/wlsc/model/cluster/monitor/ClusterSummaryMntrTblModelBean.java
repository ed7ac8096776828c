/*
 * Builds the rows of a monitoring table that lists each server of one cluster, using the WebLogic
 * JMX configuration and runtime MBeans. getCollection builds the rows on first use through
 * _initializeClusterMntrSummaryData. That method swaps bulk connections into the shared model
 * context, prefetches the visible attributes, and calls populateServerTable. populateServerTable
 * reads each server's configuration on the calling thread, then schedules one
 * ClusterMonitorSummaryWork per row on a work manager to fill in runtime data, waits a bounded
 * time, and labels each server's drop-out frequency. A per-row "state" validity flag is cleared
 * before the work runs and set when it completes, and rows still cleared afterwards get a timeout
 * message.
 */
package oracle.sysman.as.wlsc.model.cluster.monitor;

import commonj.work.WorkItem;
import commonj.work.WorkManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.cluster.ClusterMonitorServersTableBean;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleWork;
import oracle.sysman.as.wlsc.model.utils.ConsoleWorkManagerUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.StringUtils;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.ClusterMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.runtime.ClusterRuntimeMBean;
import weblogic.management.runtime.JVMRuntimeMBean;
import weblogic.management.runtime.ServerLifeCycleRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;
import weblogic.management.runtime.UnicastMessagingRuntimeMBean;

/**
 * Table Model to support display of Data Table Component on JSF
 */
public class ClusterSummaryMntrTblModelBean extends BaseTableModelBean {

	private static final Logger LOG = Logger.getLogger(ClusterSummaryMntrTblModelBean.class,
			"oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");

	public static final String VIEW_KEY_TABLE_MODEL = "view_key_ClusterSummaryMntrTblModelBean_table_model";

	public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_cluster_monitor_ClusterSummaryMntrTblModelBean";

	/**
	 * Cached table rows; null means not built yet, so getCollection rebuilds them, and
	 * initializeData resets the field to null to force a rebuild.
	 */
	private List<ConsoleValueObject> _rows = null;

	/**
	 * Distinct server states in first-seen row order, filled at the end of
	 * _initializeClusterMntrSummaryData; null until then.
	 */
	private LinkedHashSet<String> _stateList = null;

	private static String COREBUNDLE = "oracle.sysman.as.wlsc.model.rsc.core";

	@PostConstruct
	public void initializeData() {
		// Any failure in the base initialization is logged only, so the bean still gets created
		// with an empty cache.
		try {
			super.initializeData();
			_rows = null;
		}
		catch (Exception e) {
			if (LOG.isLoggable(Level.SEVERE)) {
				LOG.severe(e.getMessage(), e);
			}
		}
	}

	/**
	 * Issues bulk prefetches only when the context's connections are BulkMBeanServerConnection
	 * instances, so it must run after _initializeClusterMntrSummaryData installs them; otherwise
	 * every instanceof check fails and nothing is prefetched.
	 */
	private void _prefetch() throws Exception {
		MBeanServerConnection conn = getWLSModelContext().getDomainRuntimeMBeanServerConnection();
		MBeanServerConnection editConn = getWLSModelContext().getDomainEditMBeanServerConnection();

		String[] attrServer = new String[] { "ExpectedToRun",
		"ListenAddress", "ListenPort", "Machine", "Cluster"};
		// Pairs a table column name with the differently named MBean attribute it comes from, for
		// use while narrowing the list to the visible columns.
		Map<String, String> colAttrMap = new HashMap<String, String>();
		colAttrMap.put("MachineName", "Machine");
		colAttrMap.put("ClusterName", "Cluster");
		attrServer = getVisibleAttributesArray(attrServer, colAttrMap);


		String[] attrClusterRunTime = new String[] {
				"ForeignFragmentsDroppedCount", "FragmentsReceivedCount",
				"FragmentsSentCount", "MulticastMessagesLostCount",
				"PrimaryCount", "VisibleColumnsIfRequired",
				"ResendRequestsCount", "UnreliableServerMap",
				"SecondaryDistributionNames" };
		colAttrMap = new HashMap<String, String>();
		colAttrMap.put("SecondaryDistributionNameList",
				"SecondaryDistributionNames");
		attrClusterRunTime = getVisibleAttributesArray(attrClusterRunTime,
				colAttrMap);

		String[] attrSLCRunTime = new String[] { "State" };
		attrSLCRunTime = getVisibleAttributesArray(attrSLCRunTime, colAttrMap);

		String[] attrServerRunTime = new String[] { "ListenPort", "ListenAddress", "OpenSocketsCurrentCount",
				"SocketsOpenedTotalCount", "State", "WeblogicVersion", "ClusterMaster" };
		colAttrMap = new HashMap<String, String>();
		colAttrMap.put("ClusterMasterStatus", "ClusterMaster");
		attrServerRunTime = getVisibleAttributesArray(attrServerRunTime,
				colAttrMap);


		String[] attrUnicastMessagingRuntime = new String[] { "Groups",
				"LocalGroupLeaderName", "RemoteGroupsDiscoveredCount",
				"TotalGroupsCount", "DiscoveredGroupLeaders" };
		colAttrMap = new HashMap<String, String>();
		colAttrMap
				.put("DiscoveredGroupLeadersList", "DiscoveredGroupLeaders");
		attrUnicastMessagingRuntime = getVisibleAttributesArray(
				attrUnicastMessagingRuntime, colAttrMap);

		String[] attrJVMRuntimeMBean = new String[] { "HeapFreeCurrent",
				"HeapSizeCurrent", "OsVersion" };
		attrJVMRuntimeMBean = getVisibleAttributesArray(attrJVMRuntimeMBean);


		if (attrServerRunTime.length > 0) {}



		// Every runtime MBean type the rows read later is prefetched here in one bulk request per
		// type.
		if (conn instanceof BulkMBeanServerConnection) {
			BulkMBeanServerConnection bulkRuntimeConn =
					(BulkMBeanServerConnection) conn;
			bulkRuntimeConn.prefetch(new ObjectName(
					"com.bea:Type=ClusterRunTime,*"), attrClusterRunTime);
			bulkRuntimeConn.prefetch(new ObjectName(
					"com.bea:Type=ServerLifeCycleRuntime,*"),
					attrSLCRunTime);
			bulkRuntimeConn.prefetch(new ObjectName(
					"com.bea:Type=ServerRuntime,*"), attrServerRunTime);
			bulkRuntimeConn.prefetch(new ObjectName(
					"com.bea:Type=UnicastMessagingRuntime,*"),
					attrUnicastMessagingRuntime);
			bulkRuntimeConn.prefetch(new ObjectName(
					"com.bea:Type=JVMRuntimeMBean,*"), attrJVMRuntimeMBean);

		}
		// Server configuration attributes live on the edit connection, so they are prefetched
		// there rather than on the runtime one.
		if (editConn instanceof BulkMBeanServerConnection) {
			BulkMBeanServerConnection bulkEditConn =
					(BulkMBeanServerConnection) editConn;
			bulkEditConn.prefetch(new ObjectName("com.bea:Type=Server,*"), attrServer);
		}
	}

	/**
	 * Cluster resource table data is supplied through this method
	 * @return - List of ConsoleValueObject's, each of which represent one row of the table
	 */
	public List<ConsoleValueObject> getCollection() throws Exception {


		// If an exception occurs before _rows is assigned, it stays null and the next call
		// retries; after that point a partly filled list is returned and kept.
		if (_rows == null) {
			try {

				_initializeClusterMntrSummaryData();
			} catch (Exception e) {

				LOG.warning(
						"Exception occurred while initiating Task List from TasksTableRegionModelBean.getCollection()-",
						e);
			}
		}


		return _rows;
	}

	/**
	 * @api.include
	 */
	public void _initializeClusterMntrSummaryData() throws Exception {
		WLSModelContext context = getWLSModelContext();
		Handle handle = getJMXHandle();
		// Both connections are wrapped and stored on the shared context, so later MBeanUtils
		// lookups, including those on worker threads, go through the prefetched bulk connections.
		BulkMBeanServerConnection bulkRuntimeConn =
				new BulkMBeanServerConnection(getMasConn());
		BulkMBeanServerConnection bulkEditConn =
				new BulkMBeanServerConnection(getEditMBeanConnection());
		context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
		context.setDomainEditMBeanServerConnection(bulkEditConn);

		_prefetch();

		_rows = new ArrayList<ConsoleValueObject>();
		_stateList = new LinkedHashSet<String>();

		// The bean's JMX handle is expected to refer to a cluster; the cast fails for any other
		// MBean.
		ClusterMBean clusterMBean = (ClusterMBean) MBeanUtils.getRuntimeMBean(context, (JMXHandle)handle);

		_rows.addAll(populateServerTable(context, clusterMBean));

		for (ConsoleValueObject cvo : _rows) {
			ClusterMonitorServersTableBean row =
					(ClusterMonitorServersTableBean) cvo;

			// The flag is still false only when the runtime work for this row did not reach its
			// end, either because it failed or because it was still running when the wait ended,
			// so a timeout message with severity 3 names that server.
			if (!row.isPropertyValueValid("state")) {
				addMessage(3,
						MessageFormat.format(MessageUtils.getLocalizedMessage(
								COREBUNDLE, "server.table.timeout"),
								row.getName()));
			}

		}

		for (int i = 0; i < _rows.size(); i++) {

			ClusterMonitorServersTableBean tableBean =
					(ClusterMonitorServersTableBean) _rows.get(i);

			// The set keeps one entry per distinct state value; a row whose State column was not
			// chosen contributes its unset state.
			_stateList.add(tableBean.getState());

		}
	}

	public LinkedHashSet<String> getStateList() {
		return _stateList;
	}


	/**
	 * Works in four phases: configuration rows, parallel runtime fill, drop-out totals, and
	 * drop-out labels. Each phase looks rows up by configured server name.
	 */
	public List<ClusterMonitorServersTableBean> populateServerTable(
			WLSModelContext context, ClusterMBean clusterMBean)
					throws TargetException {

		long t1 = System.currentTimeMillis();
		String clusterName = clusterMBean.getName();

		ServerMBean[] serverMBeans = clusterMBean.getServers();

		HashMap<String, ClusterMonitorServersTableBean> serverTable =
				new HashMap<String, ClusterMonitorServersTableBean>();

		for (ServerMBean serverMBean : serverMBeans) {
			try {
				// A server whose configuration cannot be read is logged and left out of the map,
				// so later phases skip it and it gets no table row.
				ClusterMonitorServersTableBean row = getServerConfigTableBean(context, serverMBean);
				row.setClusterName(clusterName);
				serverTable.put(serverMBean.getName(), row);
			} catch (Exception e) {
				LOG.warning("Exception while ClusterSummaryMntrTblModelBean.populateServerTable() ", e);
			}
		}

		if (LOG.isLoggable(Level.FINEST)) {
			long t2 = System.currentTimeMillis();
			LOG.finest("Static info collected thread time(ms):"
					+ (t2 - t1));
		}
		List<WorkItem> workItems = new ArrayList<WorkItem>();
		ClusterMonitorSummaryWork work;
		try {
			WorkManager wm = ConsoleWorkManagerUtils.getWorkManager();
			for (ServerMBean serverMBean : serverMBeans) {
				ClusterMonitorServersTableBean row = serverTable.get(serverMBean.getName());
				if (row != null) {
					work = new ClusterMonitorSummaryWork(context, row,
							serverMBean, getChosenColumns());
					// Each work item fills its row object in place; no result is copied back.
					WorkItem workItem = wm.schedule(work);
					workItems.add(workItem);
				}
			}
			// Waits at most the configured thread wait time; the method continues even if some
			// items have not finished.
			wm.waitForAll(workItems,
					ConsoleWorkManagerUtils.getThreadWaitTime());
		} catch (Exception e) {
			LOG.warning("Exception while ClusterSummaryMntrTblModelBean.populateServerTable() ", e);
		}

		// Compute Drop Out Frequency

		HashMap<String,Integer> dropoutTotals = new HashMap<String,Integer>();
		int activeServerCount = 0;
		for (ServerMBean serverMBean : serverMBeans) {
			ClusterMonitorServersTableBean tableBean = serverTable.get(serverMBean.getName());
			if (tableBean != null && !StringUtils.isEmptyString(tableBean.getWeblogicVersion())) {
				activeServerCount++;
				HashMap<String,Integer> unreliable = tableBean.getUnreliableServerMap();
				if (unreliable != null) {
					for (Iterator<String> keys=unreliable.keySet().iterator();keys.hasNext();) {
						String memberName = keys.next();
						Integer val = unreliable.get(memberName);
						int dropouts = val.intValue();
						Integer previous = dropoutTotals.get(memberName);
						if (previous != null)
							dropouts += previous.intValue();
						dropoutTotals.put(memberName,Integer.valueOf(dropouts));
					}
				}
			}
		}

		// Example: with 3 active servers, rareThreshold is 4. Totals {A:0, B:3, C:5, D:12} give
		// maxDropouts 12, avgDropouts 6 and occasionalThreshold 6, so A is never, B rarely, C
		// occasionally and D frequently.
		int rareThreshold = activeServerCount + 1;
		// Starting the maximum at rareThreshold keeps occasionalThreshold at or above
		// rareThreshold, so the labels below stay in ascending order.
		int maxDropouts = rareThreshold;
		for (Iterator<String> keys=dropoutTotals.keySet().iterator();keys.hasNext();) {
			String memberName = keys.next();
			Integer val = dropoutTotals.get(memberName);
			if (val != null) {
				int value = val.intValue();
				if (value > maxDropouts)
					maxDropouts = value;
			}
		}

		int avgDropouts = maxDropouts/2;
		int occasionalThreshold = Math.max(rareThreshold,avgDropouts);

		for (ServerMBean serverMBean : serverMBeans) {
			ClusterMonitorServersTableBean tableBean = serverTable.get(serverMBean.getName());

			// Servers whose configuration could not be read have no row.
			if (tableBean == null) {
				continue;
			}

			// Target name and type are set for every row that exists, whether or not the server is
			// active.
			tableBean.setTargetName(MBeanUtils.getTargetName(tableBean.getName(), "weblogic_j2eeserver"));
			tableBean.setTargetType("weblogic_j2eeserver");

			if (tableBean != null && !StringUtils.isEmptyString(tableBean.getWeblogicVersion())) {
				// Totals are keyed by the member names reported in the unreliable maps. A server
				// with no entry, including every server when the UnreliableServerMap column is not
				// chosen, is labelled never.
				Integer val = dropoutTotals.get(serverMBean.getName());
				if (val != null) {
					int value = val.intValue();
					if (value == 0)
						tableBean.setDropOutFrequency(MessageUtils.getLocalizedMessage(COREBUNDLE, "core.cluster.clustermonitorsummary.table.dropoutfrequency.never"));
					else if (value <= rareThreshold)
						tableBean.setDropOutFrequency(MessageUtils.getLocalizedMessage(COREBUNDLE, "core.cluster.clustermonitorsummary.table.dropoutfrequency.rarely"));
					else if (value <= occasionalThreshold)
						tableBean.setDropOutFrequency(MessageUtils.getLocalizedMessage(COREBUNDLE, "core.cluster.clustermonitorsummary.table.dropoutfrequency.occasionally"));
					else
						tableBean.setDropOutFrequency(MessageUtils.getLocalizedMessage(COREBUNDLE, "core.cluster.clustermonitorsummary.table.dropoutfrequency.frequently"));
				}
				else {
					// No drop outs recorded for this server.
					tableBean.setDropOutFrequency(MessageUtils.getLocalizedMessage(COREBUNDLE, "core.cluster.clustermonitorsummary.table.dropoutfrequency.never"));
				}
			}
		}

		// The rows come from a HashMap, so their order is not the cluster's server order.
		return new ArrayList<ClusterMonitorServersTableBean>(serverTable.values());

	}


	/**
	 * Builds a row from configuration data only and marks its state invalid, so the row counts as
	 * timed out until populateServerRuntimeTableBean completes for it. Any failure is wrapped in
	 * ManagementException.
	 */
	protected ClusterMonitorServersTableBean getServerConfigTableBean(
			WLSModelContext context, ServerMBean serverMBean)
					throws InstanceNotFoundException, ManagementException {
		ClusterMonitorServersTableBean tableBean = new ClusterMonitorServersTableBean();

		try {
			tableBean.setHandle(new JMXHandle(serverMBean));
			fetchProperties(tableBean, serverMBean);
			if (isVisibleColumn("MachineName")) {
				tableBean.setMachineName(MBeanUtils.getMachineName(serverMBean
						.getMachine()));
			}
			tableBean.setName(MBeanUtils.getServerName(context, serverMBean));
			tableBean.setPropertyXSSEncoded("name", false); // XSS encoding not
			// required.
			tableBean.setPropertyValueValid("state", false);
		} catch (Throwable e) {
			LOG.warning("Exception while ClusterSummaryMntrTblModelBean.populateServerTable() ", e);
			throw new ManagementException(e);
		}
		return tableBean;
	}



	/**
	 * Static so worker threads can call it. Each runtime section has its own catch, so a failure
	 * there leaves the other columns filled. The state flag is set valid only when the method
	 * reaches its end.
	 */
	public static void populateServerRuntimeTableBean(WLSModelContext context,
			ClusterMonitorServersTableBean tableBean, ServerMBean serverMBean,
			List<String> chosenColumns) throws InstanceNotFoundException,
			ManagementException {

		try {
			String serverName = serverMBean.getName();
			tableBean.setPropertiesChosen(chosenColumns); 
			
			if (chosenColumns.contains("State")) {
			  
				try {
					ServerLifeCycleRuntimeMBean serverLifeCycleRuntime = MBeanUtils
							.getServerLifeCycleRuntimeMBean(context, serverName);
					// A missing lifecycle MBean, or a failure reading it, shows the localized
					// unknown state instead of leaving the column empty.
					if (serverLifeCycleRuntime != null)
						tableBean.setState(serverLifeCycleRuntime.getState());
					else
						tableBean
								.setState(MessageUtils
										.getLocalizedMessage(
												COREBUNDLE,
												"core.server.servermonitoringhealth.unknown"));

				} catch (Throwable t) {

					LOG.warning("Exception while ClusterSummaryMntrTblModelBean.populateServerTable() ", t);
					tableBean
							.setState(MessageUtils
									.getLocalizedMessage(
											COREBUNDLE,
											"core.server.servermonitoringhealth.unknown"));

				}
			}
			try {
				ServerRuntimeMBean serverRuntimeMBean = MBeanUtils
						.getServerRuntimeMBean(context, serverName);

				if (serverRuntimeMBean != null) {

					MBeanUtils.fetchProperties(context, tableBean, serverRuntimeMBean);
					String weblogicVersion = serverRuntimeMBean
							.getWeblogicVersion();
					// A non-empty version here is what later marks the server active for the
					// drop-out counts.
					tableBean.setWeblogicVersion(weblogicVersion);

					ClusterRuntimeMBean clusterRuntimeMBean = serverRuntimeMBean
							.getClusterRuntime();
					if (clusterRuntimeMBean != null) {
						MBeanUtils.fetchProperties(context, tableBean, clusterRuntimeMBean);
						if (chosenColumns.contains("UnreliableServerMap"))
							tableBean
									.setUnreliableServerMap(clusterRuntimeMBean
											.getUnreliableServers());
						// The secondary distribution names array is rendered as one string for
						// display.
						if (chosenColumns
								.contains("SecondaryDistributionNameList")) {
							tableBean
									.setSecondaryDistributionNameList(MBeanUtils
											.getStringArrayString(clusterRuntimeMBean
													.getSecondaryDistributionNames()));
						}

						if (chosenColumns.contains("ClusterMasterStatus")) {
							// The master status is set only when the server is the cluster master;
							// otherwise the column stays unset.
							if (serverRuntimeMBean.isClusterMaster()) {
								tableBean
										.setClusterMasterStatus(MessageUtils
												.getLocalizedMessage(
														COREBUNDLE,
														"server.table.clustermaster.true"));
							}
						}
						try {
							UnicastMessagingRuntimeMBean unicastMBean = clusterRuntimeMBean
									.getUnicastMessaging();
							if (unicastMBean != null) {
								MBeanUtils.fetchProperties(context, tableBean, unicastMBean);
								if (chosenColumns.contains("Groups")) {
									if (!StringUtils.isEmptyString(tableBean
											.getGroups())) {
										// Adds a space after each comma for display, so "g1,g2"
										// becomes "g1, g2".
										tableBean
												.setGroups(StringUtils.replaceGlobal(tableBean.getGroups(),
																",",", "));

									}
								}
								if (chosenColumns
										.contains("DiscoveredGroupLeadersList")) {
									tableBean
											.setDiscoveredGroupLeadersList(MBeanUtils
													.getStringArrayString(unicastMBean
															.getDiscoveredGroupLeaders()));
								}
							}
						} catch (Throwable t) {
							LOG.warning("Exception while ClusterSummaryMntrTblModelBean.populateServerTable() ", t);
						}

					}

					JVMRuntimeMBean jvmRuntimeMBean = serverRuntimeMBean
							.getJVMRuntime();
					if (jvmRuntimeMBean != null) {
						MBeanUtils.fetchProperties(context, tableBean, jvmRuntimeMBean);
					}
				}
			} catch (Throwable t) {
				LOG.warning("Exception while ClusterSummaryMntrTblModelBean.populateServerTable() ", t);
			}

			tableBean.setName(MBeanUtils.getServerName(context, serverMBean));
			tableBean.setPropertyXSSEncoded("name", false); // XSS encoding not
			// required.
			if (chosenColumns.contains("ListenPort")) {
				// The configured listen port is written after the runtime properties, so it is the
				// value the row ends up showing.
				tableBean.setListenPort(serverMBean.getListenPort());

			}
			tableBean.setPropertyValueValid("state", true);

		} catch (Throwable e) {
			LOG.warning("Exception while ClusterSummaryMntrTblModelBean.populateServerTable() ", e);
			throw new ManagementException(e);
		}
	}

	/**
	 * Carries one row and its inputs to a work-manager thread, where run fills the row through
	 * populateServerRuntimeTableBean.
	 */
	private static class ClusterMonitorSummaryWork extends ConsoleWork {

		private ClusterMonitorServersTableBean tableBean;
		private ServerMBean serverMBean;
		private WLSModelContext context;
		private List<String> chosenColumns = new ArrayList<String>();

		public ClusterMonitorSummaryWork(WLSModelContext context,
				ClusterMonitorServersTableBean tableBean,
				ServerMBean serverMBean, List<String> chosenColumns) {
			init();
			this.serverMBean = serverMBean;
			this.tableBean = tableBean;
			this.context = context;
			// The list passed in replaces the empty list created at the declaration.
			this.chosenColumns = chosenColumns;
		}

		public void run() {
			try {
				// Called before any MBean access on the worker thread.
				setThreadContext();
				long t1 = System.currentTimeMillis();
				populateServerRuntimeTableBean(context, tableBean,
						serverMBean, chosenColumns);
				if (LOG.isLoggable(Level.FINEST)) {

					long t2 = System.currentTimeMillis();
					LOG.finest("Thread for "
							+ serverMBean.getName()
							+ " thread time(ms):"
							+ (t2 - t1));
				}

			} catch (Exception e) {
				// Failures are logged only at fine level. The row then keeps its state flag
				// invalid and shows up as a timeout.
				if (LOG.isFineEnabled()) {
					LOG.fine(
							"Exception while ClusterSummaryMntrTblModelBean.populateServerTable() ",
							e);
				}
			}
		}

		/**
		 * Returns the same row instance that run filled in place.
		 */
		public ClusterMonitorServersTableBean getRowBeanResult() {
			return tableBean;
		}

	}

	/**
	 * Looks for a weblogic_j2eeserver target whose display name matches the row name, ignoring
	 * case. It sets the name and type from the first match and stops; with no match or no targets,
	 * the row is left unchanged.
	 */
	private void setServerTagetName(ClusterMonitorServersTableBean clusterMonitorServersTableBean) throws TargetException{
		String tName = "";
		TargetManager targetMananger = TargetManager.getInstance(); 
		Collection targetInstances = null;
		targetInstances = targetMananger.getTargetsByType("weblogic_j2eeserver");
		if(targetInstances != null){
			for (Iterator iter = targetInstances.iterator(); iter.hasNext();) {
				TargetInstance tInst = (TargetInstance) iter.next();
				if (clusterMonitorServersTableBean.getName().equalsIgnoreCase(tInst.getDisplayName())){
					tName = tInst.getName();
					clusterMonitorServersTableBean.setTargetName(tName);
					clusterMonitorServersTableBean.setTargetType("weblogic_j2eeserver");
					return;
				}
			}
		}
	}
}

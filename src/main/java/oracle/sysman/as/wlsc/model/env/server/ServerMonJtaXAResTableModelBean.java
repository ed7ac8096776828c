/*
 * Loads the per-resource transaction counts of one server's JTA runtime and serves them as table
 * rows. initializeData runs the load once after injection, and getCollection runs it again
 * whenever the row list is still null. The load wraps both MBean connections, prefetches
 * attributes for several MBean patterns and resolves the server from the last segment of
 * _targetName. It then turns each transaction resource runtime MBean into a
 * TransactionResourceTableBean. Failures are only logged, so callers get the last successful list
 * or null.
 */
package oracle.sysman.as.wlsc.model.env.server;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.annotation.PostConstruct;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.jta.TransactionResourceTableBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;

import weblogic.management.configuration.ServerMBean;
import weblogic.management.runtime.JTARuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;
import weblogic.management.runtime.TransactionResourceRuntimeMBean;

public class ServerMonJtaXAResTableModelBean extends BaseTableModelBean {

	private static final oracle.sysman.emSDK.util.logging.Logger s_log = oracle.sysman.emSDK.util.logging.Logger
			.getLogger(ServerMonJtaXAResTableModelBean.class,
					"oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

	public static final String VIEW_KEY_TABLE_MODEL = "view_key_ServerMonJtaXAResTableModelBean_table_model";

	public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_server_ServerMonJtaXAResTableModelBean";

	/**
	 * Row list from the last successful load; null until a load succeeds, and that null is what
	 * makes getCollection load again.
	 */
	private List<ConsoleValueObject> _jtaXAResList;

	public ServerMonJtaXAResTableModelBean() {
		super();
		// The base class's list is changed in place, so the ten column keys appended below, in
		// this order, need no setter call.
		List _chosenColumns = getChosenColumns();
		_chosenColumns.add("name");
		_chosenColumns.add("transactionTotalCount");
		_chosenColumns.add("transactionCommittedTotalCount");
		_chosenColumns.add("transactionHeuristicsTotalCount");
		_chosenColumns.add("transactionRolledBackTotalCount");
		_chosenColumns.add("transactionRolledBackTimeoutTotalCount");
		_chosenColumns.add("transactionRolledBackResourceTotalCount");
		_chosenColumns.add("transactionRolledBackAppTotalCount");
		_chosenColumns.add("transactionRolledBackSystemTotalCount");
		_chosenColumns.add("transactionAbandonedTotalCount");

	}

	@Override
	@PostConstruct
	public void initializeData() {
		try {
			super.initializeData();
			_initializeXAResData();
		} catch (Exception e) {
			if (s_log.isLoggable(oracle.sysman.emSDK.util.logging.Level.WARNING))
				s_log.warning(e.getMessage(), e);
		}
	}

	/**
	 * If the retry also fails, the error is logged inside the load and this returns null.
	 */
	@Override
	public List<ConsoleValueObject> getCollection() throws Exception {
		if (_jtaXAResList == null) {
			try {
				_initializeXAResData();
			} catch (Exception e) {
				if (s_log.isLoggable(oracle.sysman.emSDK.util.logging.Level.WARNING)) {
					s_log.warning("Exception occurred while initiating JTA XA Resource table.", e);
				}
			}
		}
		return _jtaXAResList;
	}

	/**
	 * Rows are keyed by resource name in a TreeMap, so the list comes out sorted by name, and a
	 * later row with the same name replaces the earlier one. The field is replaced only after
	 * every row is built, and any exception leaves it as it was.
	 */
	public void _initializeXAResData() throws Exception {
		TreeMap<String, ConsoleValueObject> rows = new TreeMap<String, ConsoleValueObject>();
		long start = System.currentTimeMillis();
		try {
			BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
			BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());
			WLSModelContext modelContext = getWLSModelContext();
			// Puts the wrapped connections on the model context that every later MBeanUtils call
			// receives, so those lookups work through the same connection objects the prefetches
			// below fill.
			modelContext.setDomainEditMBeanServerConnection(bulkEditConn);
			modelContext.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

			// DOMAIN
			String[] attrDomain = { "AdminServerName" };
			// Each prefetch gives an ObjectName pattern and the attributes to request from the
			// MBeans it matches, one batch per MBean type walked below.
			bulkEditConn.prefetch(new ObjectName("com.bea:Type=Domain,*"), attrDomain);
			String[] attrEditServiceMbean = { "DomainConfiguration" };
			bulkEditConn.prefetch(
					new ObjectName(
							"com.bea:Type=weblogic.management.mbeanservers.edit.EditServiceMBean,Name=*"),
					attrEditServiceMbean);

			// Server
			String[] attrServer = { "Name" };
			bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=Server,*"), attrServer);

			// ServerRuntime
			String[] attrServerRuntime = { "JTARuntime", "Name" };
			bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=ServerRuntime,Name=*,Location=*"),
					attrServerRuntime);

			// JTARuntime
			String[] attrJTARuntime = { "TransactionResourceRuntimeMBeans" };
			bulkRuntimeConn.prefetch(
					new ObjectName("com.bea:Type=JTARuntime,Name=*,Location=*,ServerRuntime=*"),
					attrJTARuntime);

			// TransactionResourceRuntime
			String[] attrTxnResourceRuntime = { "Name", "ResourceName",
					"TransactionCommittedTotalCount", "TransactionHeuristicCommitTotalCount",
					"TransactionHeuristicHazardTotalCount", "TransactionHeuristicMixedTotalCount",
					"TransactionHeuristicRollbackTotalCount", "TransactionHeuristicsTotalCount",
					"TransactionRolledBackTotalCount", "TransactionTotalCount" };
			bulkRuntimeConn.prefetch(new ObjectName(
					"com.bea:Type=TransactionResourceRuntime,Name=*,Location=*,ServerRuntime=*,JTARuntime=*"),
					attrTxnResourceRuntime);

			// RuntimeService
			String[] attrRuntime = { "DomainConfiguration" };
			bulkRuntimeConn
					.prefetch(
							new ObjectName(
									"com.bea:Type=weblogic.management.mbeanservers.runtime.RuntimeServiceMBean,*"),
							attrRuntime);

			Handle handler = null;
			String tName = null;
			// Keeps only the last '/'-separated token; for "mydomain/ms1" the server looked up is
			// "ms1".
			StringTokenizer tokenizer = new StringTokenizer(_targetName, "/");
			while (tokenizer.hasMoreTokens()) {
				tName = tokenizer.nextToken();
			}
			// If lookupServer returns null, sMBean.getName() throws and the catch below logs it,
			// leaving the list unchanged.
			ServerMBean sMBean = MBeanUtils.getDomainMBeanOnAdminServer(modelContext).lookupServer(tName);
			handler = new JMXHandle(sMBean);
			ServerRuntimeMBean svrRuntimeMBean = MBeanUtils.getServerRuntimeMBean(modelContext,
					sMBean.getName());
			JTARuntimeMBean jtaRuntimeMBean = null;
			if (svrRuntimeMBean != null) {
				jtaRuntimeMBean = svrRuntimeMBean.getJTARuntime();
			}
			// A missing server runtime or JTA runtime gives an empty list rather than an error.
			if (jtaRuntimeMBean != null) {
				TransactionResourceRuntimeMBean[] transactionResourceRuntimeMBeans = jtaRuntimeMBean
						.getTransactionResourceRuntimeMBeans();
				if (transactionResourceRuntimeMBeans != null) {
					for (TransactionResourceRuntimeMBean transactionResourceRuntimeMBean : transactionResourceRuntimeMBeans) {
						TransactionResourceTableBean rowBean = new TransactionResourceTableBean();
						// Copies the runtime MBean's attributes into the row bean; the name it
						// receives becomes the map key.
						MBeanUtils.fetchProperties(modelContext, rowBean, transactionResourceRuntimeMBean);
						rows.put(rowBean.getName(), rowBean);
					}
				}
			}
			s_log.fine("Fetching the Environment Monitoring for Server JTA XA Resource table took: "
					+ (System.currentTimeMillis() - start));
			_jtaXAResList = new ArrayList(rows.values());

		} catch (Exception e) {
			if (s_log.isLoggable(oracle.sysman.emSDK.util.logging.Level.WARNING)) {
				s_log.warning("Exception occured in _initializeXAResData. ", e);
			}
		}
	}

}

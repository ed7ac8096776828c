/*
 * Builds the rows of a per-server table of JTA transaction statistics grouped by transaction name,
 * one row per TransactionNameRuntimeMBean. initializeData does not load anything: after base
 * initialization it clears the list, so the first getCollection call performs the load and later
 * calls reuse the result. The loader installs bulk connections into the shared WLSModelContext and
 * registers prefetch queries, passing the JTA attribute list through getVisibleAttributesArray. It
 * resolves the server from the last segment of the target path and copies ten named properties
 * into each row, keyed by transaction name.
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
import oracle.sysman.as.wlsc.model.cvo.jta.TransactionNameTableBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.ServerMBean;
import weblogic.management.runtime.JTARuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;
import weblogic.management.runtime.TransactionNameRuntimeMBean;

public class ServerMonJtaTxnNTableModelBean extends BaseTableModelBean {
	private static final Logger s_log = Logger.getLogger(
			ServerMonJtaTxnNTableModelBean.class,
			"oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
	public static final String VIEW_KEY_TABLE_MODEL = "view_key_ServerMonJtaTxnNTableModelBean_table_model";
	public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_server_ServerMonJtaTxnNTableModelBean";
	/**
	 * Cached rows; null means the next getCollection call must rebuild them.
	 */
	private List<ConsoleValueObject> _jtaTxnByNameList;

	@Override
	@PostConstruct
	public void initializeData() {
		try {
			super.initializeData();
			// Clearing here means the next getCollection rebuilds the rows, so rows from an
			// earlier load are not shown after re-initialization.
			_jtaTxnByNameList = null;
		} catch (Exception e) {
			if (s_log.isLoggable(Level.WARNING)) {
				s_log.warning(e.getMessage(), e);
			}
		}
	}

	@Override
	public List<ConsoleValueObject> getCollection() throws Exception {

		// Loads on first use; a failed load leaves the list null, returns null, and the next call
		// tries again.
		if (_jtaTxnByNameList == null) {
			try {
				_initializeTxnByNameData();
			} catch (Exception e) {
				if (s_log.isLoggable(Level.WARNING)) {
					s_log.warning(
							"Exception occurred while initiating JTA Txn by Name table.",
							e);
				}
			}
		}

		return _jtaTxnByNameList;
	}

	public void _initializeTxnByNameData() throws Exception {
		// Sorted map keyed by transaction name, giving alphabetical rows and one row per distinct
		// name.
		TreeMap<String, ConsoleValueObject> rows = new TreeMap<String, ConsoleValueObject>();

		// Start time for the elapsed milliseconds logged at fine level.
		long start = System.currentTimeMillis();
		try {
			BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(
					getMasConn());

			BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(
					getEditMBeanConnection());

			WLSModelContext modelContext = getWLSModelContext();
			modelContext.setDomainEditMBeanServerConnection(bulkEditConn);
			// The bulk wrappers must be in the context before the MBeanUtils lookups below, which
			// take this context.
			modelContext
					.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

			String[] attrDomain = { "AdminServerName" };
			ObjectName query = new ObjectName(
					"com.bea:Type=Domain,*");
			bulkEditConn.prefetch(query, attrDomain);

			String[] attrEditServiceMbean = { "DomainConfiguration" };
			query = new ObjectName(
					"com.bea:Type=weblogic.management.mbeanservers.edit.EditServiceMBean,Name=*");
			bulkEditConn.prefetch(query, attrEditServiceMbean);

			String[] attrServer = { "Name" };
			query = new ObjectName("com.bea:Type=Server,*");
			bulkRuntimeConn.prefetch(query, attrServer);

			String[] attrServerRuntime = { "JTARuntime", "Name" };
			query = new ObjectName(
					"com.bea:Type=ServerRuntime,Name=*,Location=*");
			bulkRuntimeConn.prefetch(query, attrServerRuntime);

			// Ten JTA runtime attribute names that are candidates for prefetch.
			String[] attrJTARuntime = { "TransactionAbandonedTotalCount",
					"TransactionCommittedTotalCount",
					"TransactionHeuristicsTotalCount", "TransactionName",
					"TransactionRolledBackAppTotalCount",
					"TransactionRolledBackResourceTotalCount",
					"TransactionRolledBackSystemTotalCount",
					"TransactionRolledBackTimeoutTotalCount",
					"TransactionRolledBackTotalCount", "TransactionTotalCount" };

			// The array actually prefetched is whatever getVisibleAttributesArray returns for
			// these ten names; the per-row fetch below still lists all ten.
			attrJTARuntime = getVisibleAttributesArray(attrJTARuntime);

			query = new ObjectName(
					"com.bea:Type=JTARuntime,Name=*,Location=*,ServerRuntime=*");
			bulkRuntimeConn.prefetch(query, attrJTARuntime);

			String[] attrRuntime = new String[] { "DomainConfiguration" };
			query = new ObjectName(
					"com.bea:Type=weblogic.management.mbeanservers.runtime.RuntimeServiceMBean,*");
			bulkRuntimeConn.prefetch(query, attrRuntime);

			// The server name is the last segment of the target path.
			Handle handle = null;
			String targetName = null;
			// Keeps the last slash-separated token as the server name; a path ending in
			// /base_domain/managed1 gives managed1, and a path with no tokens leaves null.
			StringTokenizer st = new StringTokenizer(_targetName, "/");
			while (st.hasMoreTokens()) {
				targetName = st.nextToken();
			}

			// The configuration MBean found on the admin server supplies the name used to fetch
			// the server's runtime MBean.
			ServerMBean serverMBean = MBeanUtils.getDomainMBeanOnAdminServer(
					modelContext).lookupServer(targetName);
			handle = new JMXHandle(serverMBean);

			ServerRuntimeMBean serverRuntimeMBean = MBeanUtils
					.getServerRuntimeMBean(modelContext, serverMBean.getName());
			JTARuntimeMBean jtaRuntimeMBean = null;
			jtaRuntimeMBean = serverRuntimeMBean.getJTARuntime();

			TransactionNameTableBean rowBean = null;

			// No JTA runtime or no transaction-name array produces an empty table rather than an
			// error.
			if (jtaRuntimeMBean != null) {
				TransactionNameRuntimeMBean[] transactionNameRuntimeMBeans = jtaRuntimeMBean
						.getTransactionNameRuntimeMBeans();
				if (transactionNameRuntimeMBeans != null) {
					for (TransactionNameRuntimeMBean transactionNameRuntimeMBean : transactionNameRuntimeMBeans) {
						rowBean = new TransactionNameTableBean();
						// Each row receives this table's chosen-column list before its properties
						// are filled.
						rowBean.setPropertiesChosen(getChosenColumns());
						// Names the ten attributes to copy from the transaction-name MBean into
						// the row; TransactionName supplies the key used below.
						MBeanUtils.fetchProperties(
								modelContext,
								rowBean,
								transactionNameRuntimeMBean,
								new String[] { "TransactionName",
										"TransactionTotalCount",
										"TransactionCommittedTotalCount",
										"TransactionHeuristicsTotalCount",
										"TransactionRolledBackTotalCount",
										"TransactionRolledBackTimeoutTotalCount",
										"TransactionRolledBackResourceTotalCount",
										"TransactionRolledBackAppTotalCount",
										"TransactionRolledBackSystemTotalCount",
										"TransactionAbandonedTotalCount" });
						// Two MBeans with the same transaction name leave only the later row, and
						// a null name makes put throw into the outer catch.
						rows.put(rowBean.getTransactionName(), rowBean);
					}
				}

			}

			s_log.fine("Fetching the Environment Monitoring for Server JTA TXN By Name table took: "
					+ (System.currentTimeMillis() - start));

			// Publishes the rows in ascending name order only after every MBean has been
			// processed.
			_jtaTxnByNameList = new ArrayList<ConsoleValueObject>(rows.values());
		} catch (Exception e) {
			if (s_log.isLoggable(Level.WARNING)) {
				s_log.warning(
						"Exception occured in _initializeTxnByNameData. ", e);
			}
		}
	}
}

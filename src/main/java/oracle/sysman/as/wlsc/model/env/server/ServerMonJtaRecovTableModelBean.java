/*
 * Builds the rows of a table showing one server's JTA recovery services, one row per
 * JTARecoveryRuntimeMBean, with its name, active flag, initially recovered transaction count and
 * completion percent. The constructor sets these four column keys. initializeData runs after
 * construction and loads the rows right away, and getCollection reloads only while the list is
 * null. The loader installs bulk connections into the shared WLSModelContext, registers prefetch
 * queries, and resolves the server from the last segment of the target path. It then fills each
 * row through direct getter calls and sorts the rows by name.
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
import oracle.sysman.as.wlsc.model.cvo.jta.JTARecoveryTableBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.ServerMBean;
import weblogic.management.runtime.JTARecoveryRuntimeMBean;
import weblogic.management.runtime.JTARuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

public class ServerMonJtaRecovTableModelBean extends BaseTableModelBean {
	private static final Logger s_log = Logger.getLogger(
			ServerMonJtaRecovTableModelBean.class,
			"oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
	public static final String VIEW_KEY_TABLE_MODEL = "view_key_ServerMonJtaRecovTableModelBean_table_model";
	public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_server_ServerMonJtaRecovTableModelBean";
	/**
	 * Row list for the table; it stays null until a load succeeds, which makes getCollection
	 * retry.
	 */
	private List<ConsoleValueObject> _jtaRecovList;

	public ServerMonJtaRecovTableModelBean() {

		// The four keys match the four values set on each JTARecoveryTableBean below.
		List _chosenColumns = getChosenColumns();
		_chosenColumns.add("name");
		_chosenColumns.add("active");
		_chosenColumns.add("initialRecoveredTransactionTotalCount");
		_chosenColumns.add("recoveredTransactionCompletionPercent");
	}

	@Override
	@PostConstruct
	public void initializeData() {
		try {
			super.initializeData();
			// Base initialization runs before the load; failures are only logged and leave the
			// list unchanged.
			_initializeRecovData();
		} catch (Exception e) {
			if (s_log.isLoggable(Level.WARNING)) {
				s_log.warning(e.getMessage(), e);
			}
		}
	}

	@Override
	public List<ConsoleValueObject> getCollection() throws Exception {

		// A load is retried only while no list exists; a repeated failure returns null to the
		// caller.
		if (_jtaRecovList == null) {
			try {
				_initializeRecovData();
			} catch (Exception e) {
				if (s_log.isLoggable(Level.WARNING)) {
					s_log.warning(
							"Exception occurred while initiating JTA Recovery table.",
							e);
				}
			}
		}

		return _jtaRecovList;
	}

	public void _initializeRecovData() throws Exception {
		// Sorted map keyed by recovery service name, so the table lists services alphabetically
		// and a duplicate name keeps only the later row.
		TreeMap<String, ConsoleValueObject> rows = new TreeMap<String, ConsoleValueObject>();

		// Start time used for the elapsed milliseconds logged at fine level.
		long start = System.currentTimeMillis();
		try {
			BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(
					getMasConn());

			BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(
					getEditMBeanConnection());

			WLSModelContext modelContext = getWLSModelContext();
			modelContext.setDomainEditMBeanServerConnection(bulkEditConn);
			// The bulk wrappers are placed in the context before any lookup below, so MBeanUtils
			// calls that take this context receive them.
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

			String[] attrJTARuntime = { "RecoveryRuntimeMBeans" };

			query = new ObjectName(
					"com.bea:Type=JTARuntime,Name=*,Location=*,ServerRuntime=*");
			bulkRuntimeConn.prefetch(query, attrJTARuntime);

			// Unlike the earlier queries, this one also names the four recovery attributes that
			// the row loop reads.
			String[] attrJTARecoveryRuntime = { "Active",
					"InitialRecoveredTransactionTotalCount", "Name",
					"RecoveredTransactionCompletionPercent" };
			query = new ObjectName(
					"com.bea:Type=JTARecoveryRuntime,Name=*,Location=*,ServerRuntime=*,JTARuntime=*");
			bulkRuntimeConn.prefetch(query, attrJTARecoveryRuntime);

			String[] attrRuntime = new String[] { "DomainConfiguration" };
			query = new ObjectName(
					"com.bea:Type=weblogic.management.mbeanservers.runtime.RuntimeServiceMBean,*");
			bulkRuntimeConn.prefetch(query, attrRuntime);

			// The server name is the last segment of the target path.
			Handle handle = null;
			String targetName = null;
			// Takes the last slash-separated token as the server name; a path ending in
			// /base_domain/managed1 gives managed1, and a path with no tokens leaves null.
			StringTokenizer tokenizer = new StringTokenizer(_targetName, "/");
			while (tokenizer.hasMoreTokens()) {
				targetName = tokenizer.nextToken();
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

			JTARecoveryTableBean rowBean = null;

			// No JTA runtime or no recovery array means an empty table, not an error.
			if (jtaRuntimeMBean != null) {
				JTARecoveryRuntimeMBean[] jtaRecoveryRuntimeMBeans = jtaRuntimeMBean
						.getRecoveryRuntimeMBeans();
				if (jtaRecoveryRuntimeMBeans != null) {
					for (JTARecoveryRuntimeMBean jtaRecoveryRuntimeMBean : jtaRecoveryRuntimeMBeans) {
						rowBean = new JTARecoveryTableBean();
						// Name and active flag are set on every row, whether or not the service is
						// active.
						rowBean.setActive(jtaRecoveryRuntimeMBean.isActive());
						rowBean.setName(jtaRecoveryRuntimeMBean.getName());
						// Counts are read only from active services; an inactive service's row
						// keeps the bean's own values for the two count columns.
						if (jtaRecoveryRuntimeMBean.isActive()) {
							// Both counts are stored as strings; a completion percent of 75
							// becomes "75".
							rowBean.setInitialRecoveredTransactionTotalCount(Integer.toString(jtaRecoveryRuntimeMBean
									.getInitialRecoveredTransactionTotalCount()));
							rowBean.setRecoveredTransactionCompletionPercent(Integer.toString(jtaRecoveryRuntimeMBean.getRecoveredTransactionCompletionPercent()));
						}
						
						// A null name would make TreeMap.put throw, which the outer catch logs
						// without publishing a list.
						rows.put(rowBean.getName(), rowBean);
					}
				}

			}

			s_log.fine("Fetching the Environment Monitoring for Server JTA Recovery table took: "
					+ (System.currentTimeMillis() - start));

			// Publishes the rows in ascending name order only after the whole loop has finished.
			_jtaRecovList = new ArrayList<ConsoleValueObject>(rows.values());
		} catch (Exception e) {
			if (s_log.isLoggable(Level.WARNING)) {
				s_log.warning(
						"Exception occured in _initializeXAResData. ", e);
			}
		}
	}
}

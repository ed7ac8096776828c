/*
 * Builds the rows of a table listing the non-XA resources of one server's JTA runtime, one row per
 * NonXAResourceRuntimeMBean. The constructor appends ten column keys to the chosen-column list.
 * initializeData runs after construction and loads the rows right away, while getCollection
 * reloads only while the list is still null. The loader installs bulk connections into the shared
 * WLSModelContext, registers prefetch queries, and resolves the server from the last segment of
 * the target path. It then copies each resource's properties into a row bean, sorted by name.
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
import oracle.sysman.as.wlsc.model.cvo.jta.NonXAResourceNameTableBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.ServerMBean;
import weblogic.management.runtime.JTARuntimeMBean;
import weblogic.management.runtime.NonXAResourceRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

public class ServerMonJtaNXAResTableModelBean extends BaseTableModelBean {
	private static final Logger s_log = Logger.getLogger(
			ServerMonJtaNXAResTableModelBean.class,
			"oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
	public static final String VIEW_KEY_TABLE_MODEL = "view_key_ServerMonJtaNXAResTableModelBean_table_model";
	public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_server_ServerMonJtaNXAResTableModelBean";
	/**
	 * Row list handed to the table; it stays null until a load completes, and a null value makes
	 * getCollection try the load again.
	 */
	private List<ConsoleValueObject> _jtaNXAResList;

	public ServerMonJtaNXAResTableModelBean() {

		// Appends the ten column keys, name first and then nine transaction counters, to the list
		// obtained from the base class.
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
		// Base initialization runs before the load; an exception from either step is only logged,
		// so the list stays as it was and getCollection can retry.
		try {
			super.initializeData();
			_initializeNXAResData();
		} catch (Exception e) {
			if (s_log.isLoggable(Level.WARNING)) {
				s_log.warning(e.getMessage(), e);
			}
		}
	}

	@Override
	public List<ConsoleValueObject> getCollection() throws Exception {

		// A null list means no load has succeeded yet, so the load is tried here; if it fails
		// again the caller receives null.
		if (_jtaNXAResList == null) {
			try {
				_initializeNXAResData();
			} catch (Exception e) {
				if (s_log.isLoggable(Level.WARNING)) {
					s_log.warning(
							"Exception occurred while initiating JTA XA Resource table.",
							e);
				}
			}
		}

		return _jtaNXAResList;
	}

	public void _initializeNXAResData() throws Exception {
		// TreeMap keeps rows sorted by resource name; a second resource with the same name
		// replaces the first, and a null name makes put throw, which the outer catch logs without
		// publishing any list.
		TreeMap<String, ConsoleValueObject> rows = new TreeMap<String, ConsoleValueObject>();

		// Start time for the elapsed-milliseconds figure that is logged at fine level once the
		// rows are built.
		long start = System.currentTimeMillis();
		try {
			BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(
					getMasConn());

			BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(
					getEditMBeanConnection());

			WLSModelContext modelContext = getWLSModelContext();
			// Both bulk wrappers go into the model context before the lookups below, so the
			// MBeanUtils calls that take this context are given these connections.
			modelContext.setDomainEditMBeanServerConnection(bulkEditConn);
			modelContext
					.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

			// Each prefetch pairs an ObjectName pattern with the attribute names to request:
			// domain and edit-service attributes go to the edit connection, server and runtime
			// attributes to the runtime connection.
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

			String[] attrJTARuntime = { "NonXAResourceRuntimeMBeans" };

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
			// Keeps only the last slash-separated token: for a path ending in
			// /base_domain/managed1, targetName becomes managed1, and a path with no tokens leaves
			// it null.
			StringTokenizer tokenizer = new StringTokenizer(_targetName, "/");
			while (tokenizer.hasMoreTokens()) {
				targetName = tokenizer.nextToken();
			}

			// Resolves the server's configuration MBean from the admin server's domain MBean, then
			// uses its name to get the matching ServerRuntimeMBean.
			ServerMBean serverMBean = MBeanUtils.getDomainMBeanOnAdminServer(
					modelContext).lookupServer(targetName);
			handle = new JMXHandle(serverMBean);

			ServerRuntimeMBean serverRuntimeMBean = MBeanUtils
					.getServerRuntimeMBean(modelContext, serverMBean.getName());
			JTARuntimeMBean jtaRuntimeMBean = null;
			jtaRuntimeMBean = serverRuntimeMBean.getJTARuntime();

			NonXAResourceNameTableBean rowBean = null;

			// A missing JTA runtime or a null resource array yields an empty table rather than an
			// error.
			if (jtaRuntimeMBean != null) {
				NonXAResourceRuntimeMBean[] nonXAResourceRuntimeMBeans = jtaRuntimeMBean
						.getNonXAResourceRuntimeMBeans();
				if (nonXAResourceRuntimeMBeans != null) {
					for (NonXAResourceRuntimeMBean nonXAResourceRuntimeMBean : nonXAResourceRuntimeMBeans) {
						rowBean = new NonXAResourceNameTableBean();
						// Fills the row bean from the resource MBean's attributes through the
						// shared context.
						MBeanUtils.fetchProperties(modelContext, rowBean,
								nonXAResourceRuntimeMBean);
						rows.put(rowBean.getName(), rowBean);
					}
				}

			}

			s_log.fine("Fetching the Environment Monitoring for Server JTA XA Resource table took: "
					+ (System.currentTimeMillis() - start));

			// The field is replaced only after every resource has been processed; values() yields
			// the rows in ascending name order.
			_jtaNXAResList = new ArrayList<ConsoleValueObject>(rows.values());
		} catch (Exception e) {
			if (s_log.isLoggable(Level.WARNING)) {
				s_log.warning(
						"Exception occured in _initializeXAResData. ", e);
			}
		}
	}
}

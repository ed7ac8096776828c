/*
 * Lists one server's network channels, with their traffic counters, as table rows, and records
 * whether that server had a runtime MBean. initializeData loads after injection, and getCollection
 * loads again while the list is null. The load wraps both MBean connections and prefetches domain,
 * server, channel runtime, server runtime and domain runtime service attributes. It then resolves
 * the server from the last segment of _targetName and converts each of its channel runtime MBeans
 * through ChannelUtils.
 */
package oracle.sysman.as.wlsc.model.env.server;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.annotation.PostConstruct;
import javax.management.InstanceNotFoundException;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.env.server.ServerChannelRuntimeBean;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ChannelUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;

import weblogic.management.configuration.ServerMBean;
import weblogic.management.runtime.ServerChannelRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

public class ServerMonitorChannelTableModelBean extends BaseTableModelBean {
	private static final oracle.sysman.emSDK.util.logging.Logger s_log = oracle.sysman.emSDK.util.logging.Logger
			.getLogger(ServerMonitorChannelTableModelBean.class,
					"oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
	public static final String VIEW_KEY_TABLE_MODEL = "view_key_ServerMonitorChannelTableModelBean_table_model";
	public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_server_ServerMonitorChannelTableModelBean";
	private List<ConsoleValueObject> _monitorChannelList;
	/**
	 * Becomes true as soon as the server runtime is found and is never set back to false, so it
	 * stays true even if converting a channel fails afterwards.
	 */
	private boolean _running = false;

	@Override
	@PostConstruct
	public void initializeData() {
		try {
			super.initializeData();
			_initializeChannelData();
		} catch (Exception e) {
			if (s_log.isLoggable(oracle.sysman.emSDK.util.logging.Level.WARNING))
				s_log.warning(e.getMessage(), e);
		}
	}

	@Override
	public List<ConsoleValueObject> getCollection() throws Exception {
		if (_monitorChannelList == null) {
			try {
				_initializeChannelData();
			} catch (Exception e) {
				s_log.warning("Exception occurred while initiating Channel table.", e);
			}
		}
		return _monitorChannelList;
	}

	/**
	 * Runs only while the list is null and stores it only after all rows are built. Rows are keyed
	 * by channel name in a TreeMap, so the list is sorted by that name, and a later channel with
	 * an equal name replaces the earlier one.
	 */
	public void _initializeChannelData() throws Exception {
		if (_monitorChannelList == null) {
			TreeMap<String, ConsoleValueObject> rows = new TreeMap<String, ConsoleValueObject>();
			long start = System.currentTimeMillis();
			try {
				BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
				BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());
				WLSModelContext modelContext = getWLSModelContext();
				modelContext.setDomainEditMBeanServerConnection(bulkEditConn);
				modelContext.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

				// DOMAIN
				String[] attrDomain = { "AdminServerName" };
				bulkEditConn.prefetch(new ObjectName("com.bea:Type=Domain,Name=*"), attrDomain);

				// EditServiceMBean
				String[] attrEditServiceMbean = { "DomainConfiguration" };
				bulkEditConn
						.prefetch(
								new ObjectName(
										"com.bea:Type=weblogic.management.mbeanservers.edit.EditServiceMBean,Name=*"),
								attrEditServiceMbean);

				// Servers
				String[] attrServer = { "Name" };
				bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=Server,*"), attrServer);

				// Requests the counters and identifiers of all channel runtime MBeans in one
				// prefetch, ahead of the per-channel conversion below.
				String[] attrServerChannelRuntime = { "AcceptCount", "BytesReceivedCount",
						"BytesSentCount", "ChannelName", "ConnectionsCount", "MessagesReceivedCount",
						"MessagesSentCount", "Name", "Parent", "PublicURL" };
				bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=ServerChannelRuntime,*"),
						attrServerChannelRuntime);

				String[] attrServerRuntime = { "Name", "ServerChannelRuntimes" };
				bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=ServerRuntime,*"),
						attrServerRuntime);

				// DomainRuntime
				String[] attrRuntime = { "DomainConfiguration" };
				bulkRuntimeConn
						.prefetch(
								new ObjectName(
										"com.bea:Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean,*"),
								attrRuntime);

				Handle handle = null;
				ServerMBean serverMBean = null;
				String targetName = null;

				// Keeps only the last '/'-separated token; for "mydomain/ms1" the server looked up
				// is "ms1", and that name is also set on every row.
				StringTokenizer st = new StringTokenizer(_targetName, "/");
				while (st.hasMoreTokens()) {
					targetName = st.nextToken();
				}
				serverMBean = MBeanUtils.getDomainMBeanOnAdminServer(modelContext).lookupServer(targetName);
				handle = new JMXHandle(serverMBean);
				ServerRuntimeMBean serverRuntimeMBean = MBeanUtils.getServerRuntimeMBean(modelContext,
						serverMBean.getName());
				// A null server runtime leaves _running false and the list empty.
				if (serverRuntimeMBean != null) {
					_running = true;
					for (ServerChannelRuntimeMBean channelRuntimeMBean : serverRuntimeMBean
							.getServerChannelRuntimes()) {
						ServerChannelRuntimeBean rowBean = ChannelUtils
								.populateServerChannelRuntimeBean(modelContext, channelRuntimeMBean);
						// Each row carries the target name, the fixed target type and a JMXHandle
						// on its own channel runtime MBean, the kind of MBean the channel
						// connections table resolves its handle to.
						rowBean.setTargetName(targetName);
						rowBean.setTargetType("weblogic_j2eeserver");
						rowBean.setHandle(new JMXHandle(channelRuntimeMBean));
						rows.put(rowBean.getChannelName(), rowBean);
					}
				}
				s_log.fine("Fetching the Environment Monitoring for Server Channel table took: "
						+ (System.currentTimeMillis() - start));
			} catch (InstanceNotFoundException e) {
				throw new ManagementException(e);
			}
			_monitorChannelList = new ArrayList<ConsoleValueObject>(rows.values());
		}
	}

	/**
	 * True once any load has found the server's runtime MBean; false before that.
	 */
	public boolean isRunning() {
		return _running;
	}

}

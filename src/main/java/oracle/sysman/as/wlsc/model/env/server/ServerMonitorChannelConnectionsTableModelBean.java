/*
 * Lists the connections of one server channel as table rows. The channel is the runtime MBean
 * behind this bean's own JMX handle, and ChannelUtils turns each of its connection runtimes into a
 * ServerConnectionRuntimeBean. initializeData loads once after injection, and getCollection loads
 * again while the list is still null; both only log failures.
 */
package oracle.sysman.as.wlsc.model.env.server;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.management.InstanceNotFoundException;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.env.server.ServerConnectionRuntimeBean;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ChannelUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;

import weblogic.management.runtime.ServerChannelRuntimeMBean;
import weblogic.management.runtime.ServerConnectionRuntime;

public class ServerMonitorChannelConnectionsTableModelBean extends BaseTableModelBean {
	private static final oracle.sysman.emSDK.util.logging.Logger s_log = oracle.sysman.emSDK.util.logging.Logger
			.getLogger(ServerMonitorChannelTableModelBean.class,
					"oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
	public static final String VIEW_KEY_TABLE_MODEL = "view_key_ServerMonitorChannelConnectionsTableModelBean_table_model";
	public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_server_ServerMonitorChannelConnectionsTableModelBean";
	/**
	 * Set only when a load completes; after that the load returns at once, so the rows are not
	 * refreshed for the life of this bean.
	 */
	private List<ConsoleValueObject> _monitorChannelList;

	@Override
	@PostConstruct
	public void initializeData() {
		try {
			super.initializeData();
			_initializeChConnData();
		} catch (Exception e) {
			if (s_log.isLoggable(oracle.sysman.emSDK.util.logging.Level.WARNING))
				s_log.warning(e.getMessage(), e);
		}
	}

	@Override
	public List<ConsoleValueObject> getCollection() throws Exception {
		if (_monitorChannelList == null) {
			try {
				_initializeChConnData();
			} catch (Exception e) {
				s_log.warning("Exception occurred while initiating Channel Connections table.", e);
			}
		}
		return _monitorChannelList;
	}

	public void _initializeChConnData() throws Exception {
		if (_monitorChannelList == null) {
			List<ConsoleValueObject> rows = new ArrayList<ConsoleValueObject>();
			long start = System.currentTimeMillis();
			try {
				BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
				BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());
				WLSModelContext modelContext = getWLSModelContext();
				modelContext.setDomainEditMBeanServerConnection(bulkEditConn);
				modelContext.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

				// ServerChannelRuntime
				String[] attrServerChannelRuntime = { "ServerConnectionRuntimes" };
				bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=ServerChannelRuntime,*"),
						attrServerChannelRuntime);

				// Expects getJMXHandle to return a JMXHandle that resolves to a channel runtime
				// MBean; a null result skips the loop and stores an empty list.
				ServerChannelRuntimeMBean channelRuntimeMBean = (ServerChannelRuntimeMBean) MBeanUtils
						.getRuntimeMBean(modelContext, (JMXHandle) getJMXHandle());
				if (channelRuntimeMBean != null) {
					for (ServerConnectionRuntime serverConnectionRuntime : channelRuntimeMBean
							.getServerConnectionRuntimes()) {
						ServerConnectionRuntimeBean rowBean = ChannelUtils
								.populateServerConnectionRuntimeBean(modelContext,
										serverConnectionRuntime);
						// Rows for which ChannelUtils returns null are dropped, and the rest keep
						// the order in which the channel reports its connections.
						if (rowBean != null)
							rows.add(rowBean);
					}
				}
				s_log.fine("Fetching the Environment Monitoring for Server Channel Connection table took: "
						+ (System.currentTimeMillis() - start));
			} catch (InstanceNotFoundException e) {
				throw new ManagementException(e);
			}
			_monitorChannelList = rows;
		}
	}

}

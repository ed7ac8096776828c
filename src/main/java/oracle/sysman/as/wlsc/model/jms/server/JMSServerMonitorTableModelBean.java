package oracle.sysman.as.wlsc.model.jms.server;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.jms.server.JMSServerMonitorBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.WebLogicObjectName;
import weblogic.management.runtime.JMSServerRuntimeMBean;

/**
 * Model bean for the JMS Server Monitor table page.
 *
 */

public class JMSServerMonitorTableModelBean extends BaseTableModelBean
{
	private static final Logger LOG = Logger.getLogger(JMSServerMonitorTableModelBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");

	/**
	 * Name of the key we use to store and retrieve our datatable model in the session bean
	 */
	public static final String VIEW_KEY_TABLE_MODEL = "view_key_JMSServerMonitorTableModelBean_table_model";

	/**
	 * Bean name to be used in the backing managed bean collection.
	 */
	public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_jms_server_JMSServerMonitorTableModelBean";

	private List<ConsoleValueObject> _jmsList = null;
	private boolean _bulkConnProfiling = false;

	/**
	 * Get the JMS Server Monitor table data collection.
	 * If the handle is a JMS Server runtime handle, we just fetch that single
	 * JMS Server runtime. If it is a JMS Server handle, we fetch the runtimes
	 * of that JMS Server.
	 * The table is populated the first time this is called.
	 *
	 * @return java.util.List
	 */
	@Override
	public List<ConsoleValueObject> getCollection() throws Exception
	{
		if ( _jmsList == null )
		{
			try
			{
				_initializeJMSMonitorData();
			}
			catch (Exception e)
			{
				LOG.warning("Exception occurred while initiating JMS Server Monitor table.", e);
			}
		}
		return _jmsList;
	}

	@Override
	@PostConstruct
	public void initializeData()
	{
		try
		{
			super.initializeData();
			_jmsList = null;
		}
		catch (final Exception e)
		{
			if (LOG.isLoggable(Level.SEVERE))
			{
				LOG.severe(e.getMessage(), e);
			}
		}
	}

	/**
	 * Populate the JMS Servers Monitor table with the JMS Server runtimes
	 * or with a single JMS Server runtime if scoped down through the handle.
	 */
	private void _initializeJMSMonitorData() throws Exception
	{
		long start = System.currentTimeMillis();
		if (LOG.isLoggable(Level.FINEST))
		{
			LOG.finest("_initializeJMSMonitorData start...");
		}

		// replace real JMX connection in WLSModelContext with Bulk JMX connection
		BulkMBeanServerConnection bulkRuntimeConn =
				new BulkMBeanServerConnection(this.getMasConn());
		WLSModelContext cxt = getWLSModelContext();
		cxt.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

		List<JMSServerRuntimeMBean> jmsServerRuntimes = null;
		final JMXHandle serverHandle = (JMXHandle) this.getJMXHandle();
		final String objectType = serverHandle.getObjectType();
		// Only the JMSServer and JMSServerRuntime handle types load rows; any other type leaves
		// the list null and the table empty.
		if ( objectType.equals("JMSServer")) {
			jmsServerRuntimes = MBeanUtils.getJMSServerRuntimeMBeans(cxt, serverHandle);
		}
		if ( objectType.equals("JMSServerRuntime") ) {
			JMSServerRuntimeMBean jmsServerRuntime =
				(JMSServerRuntimeMBean)MBeanUtils.getRuntimeMBean(cxt, serverHandle);
			// A missing runtime gives an empty table rather than an error.
			if (jmsServerRuntime != null) {
				jmsServerRuntimes = new ArrayList<JMSServerRuntimeMBean>();
				jmsServerRuntimes.add(jmsServerRuntime);
			}
		}

		// Assigned even when no runtimes were found, so later calls do not retry the load.
		_jmsList = new ArrayList<ConsoleValueObject>();

		if ( jmsServerRuntimes != null && jmsServerRuntimes.size() > 0 )
		{
	     	if (LOG.isLoggable(Level.FINEST))
	     	{
	         	LOG.finest("Before Bulk prefetch start: " + (System.currentTimeMillis() - start));
	     	}

			// The prefetch uses the handle, not the runtimes, so one wildcard query loads the
			// attributes of every matching runtime before the loop reads them.
			_prefetch(serverHandle);

			for (JMSServerRuntimeMBean jmsServerRuntime : jmsServerRuntimes)
			{
				// Logged on every pass, so the elapsed time grows with each runtime read.
				if (LOG.isLoggable(Level.FINEST))
				{
					LOG.finest("After Bulk prefetch: " + (System.currentTimeMillis() - start));
				}

				try
				{
					JMSServerMonitorBean tableBean = new JMSServerMonitorBean();
					tableBean.setName(jmsServerRuntime.getName());
					tableBean.setHandle(new JMXHandle(jmsServerRuntime));
					// A failure for one runtime is logged and that row is skipped; the others
					// still appear.
					fetchProperties(tableBean, jmsServerRuntime);
					_jmsList.add(tableBean);
				}
				catch (Exception e)
				{
					if (LOG.isLoggable(Level.SEVERE))
					{
						LOG.severe(e.getMessage(), e);
					}
				}
			}
		}
		long end = System.currentTimeMillis();
		if (LOG.isLoggable(Level.FINEST))
		{
			LOG.finest("Fetching the JMS Server Monitor table took: " + (end - start));
		}

		if (_bulkConnProfiling && LOG.isLoggable(Level.FINEST))
		{
			LOG.finest(
					((BulkMBeanServerConnection) cxt
							.getDomainRuntimeMBeanServerConnection())
							.getProfileReport());
		}
	}

	private void _prefetch(final JMXHandle serverHandle) throws Exception
	{
		// if connection is BulkMBeanServerConnection, get JMS Server attributes
		final MBeanServerConnection conn = this.getWLSModelContext().getDomainRuntimeMBeanServerConnection();
		if (conn instanceof BulkMBeanServerConnection)
		{
			final BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection) conn;
			bulkConn.setDoProfiling(_bulkConnProfiling);

			String[] attrs = new String[] {
					"Name",
					"SessionPoolsCurrentCount",
					"SessionPoolsHighCount",
					"SessionPoolsTotalCount",
					"DestinationsCurrentCount",
					"DestinationsHighCount",
					"DestinationsTotalCount",
					"MessagesCurrentCount",
					"MessagesPendingCount",
					"MessagesHighCount",
					"MessagesReceivedCount",
					"MessagesThresholdTime",
					"MessagesPageableCurrentCount",
					"MessagesPagedOutTotalCount",
					"MessagesPagedInTotalCount",
					"BytesCurrentCount",
					"BytesPendingCount",
					"BytesHighCount",
					"BytesReceivedCount",
					"BytesThresholdTime",
					"BytesPageableCurrentCount",
					"BytesPagedOutTotalCount",
					"BytesPagedInTotalCount"
			};
			// Restricted to the visible columns, so hidden columns cost no remote read.
			attrs = getVisibleAttributesArray(attrs);

			final WebLogicObjectName objName = serverHandle.getWebLogicObjectName();
			final Hashtable<String, String> objTable = objName.getKeyPropertyList();
			// For a JMSServerRuntime handle this is the runtime's own name, so the wildcard still
			// matches it.
			final String name = objTable.get("Name");
			final StringBuilder objectNameString = new StringBuilder();
			objectNameString.append("com.bea:Name=");
			objectNameString.append(name);
			// The "*" after the name and the trailing ",*" make this a pattern, e.g. Name=JMS1
			// gives com.bea:Name=JMS1*,Type=JMSServerRuntime,*, matching runtimes whose names
			// start with JMS1 whatever their other keys.
			objectNameString.append("*,Type=JMSServerRuntime,*");

			bulkConn.prefetch(new ObjectName(objectNameString.toString()), attrs);
		}
	}
}

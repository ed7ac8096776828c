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
import oracle.sysman.as.wlsc.model.cvo.jms.server.JMSServerMonitorSessionPoolsBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.WebLogicObjectName;
import weblogic.management.runtime.JMSServerRuntimeMBean;
import weblogic.management.runtime.JMSSessionPoolRuntimeMBean;

/**
 * Model bean for the JMS Server Monitor table Sesssion Pools page
 */

public class JMSServerMonitorSessionPoolsTableModelBean extends BaseTableModelBean
{
	private static final Logger LOG = Logger.getLogger(JMSServerMonitorSessionPoolsTableModelBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");

	/**
	 * Name of the key we use to store and retrieve our datatable model in the session bean
	 */
	public static final String VIEW_KEY_TABLE_MODEL = "view_key_JMSServerMonitorSessionPoolsTableModelBean_table_model";

	/**
	 * Bean name to be used in the backing managed bean collection.
	 */
	public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_jms_server_JMSServerMonitorSessionPoolsTableModelBean";

	private List<ConsoleValueObject> _sessionPoolList = null;
	private boolean _bulkConnProfiling = false;

	/**
	 * Constructor.
	 */
	public JMSServerMonitorSessionPoolsTableModelBean()
	{
		super();
	}

	/**
	 * Get the JMS Server Monitor Session Pools table data collection.
	 * The table is populated the first time this is called.
	 *
	 * @return java.util.List
	 */
	@Override
	public List<ConsoleValueObject> getCollection() throws Exception
	{
		// The list stays null until the first call, so the table is built lazily once;
		// initializeData resets it to null to force a rebuild.
		if (_sessionPoolList == null)
		{
			try
			{
				_initializeJMSSessionPoolsData();
			}
			catch (Exception e)
			{
				LOG.warning("Exception occurred while initiating JMS Server Session Pools table.", e);
			}
		}
		// If loading fails before the list is assigned, this returns null rather than an empty
		// list.
		return _sessionPoolList;
	}

	@Override
	@PostConstruct
	public void initializeData()
	{
		try
		{
			super.initializeData();
			_sessionPoolList = null;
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
	 * Populate the JMS Servers Monitor Session Pools table with the session pools
	 * of all the JMS Server runtimes
	 */
	private void _initializeJMSSessionPoolsData() throws Exception
	{
		long start = System.currentTimeMillis();
		if (LOG.isLoggable(Level.FINEST))
		{
			LOG.finest("_initializeJMSSessionPoolsData start...");
		}

		// replace real JMX connection in WLSModelContext with Bulk JMX connection
		BulkMBeanServerConnection bulkRuntimeConn =
				new BulkMBeanServerConnection(this.getMasConn());
		WLSModelContext cxt = getWLSModelContext();
		// Must happen before the runtime MBeans are looked up so that they and the prefetch read
		// through the bulk connection.
		cxt.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

		List<JMSServerRuntimeMBean> jmsServerRuntimes =
			MBeanUtils.getJMSServerRuntimeMBeans(cxt,
					(JMXHandle)this.getJMXHandle());

		final List<ConsoleValueObject> sessionPoolList = new ArrayList<ConsoleValueObject>();

		if ( jmsServerRuntimes != null && jmsServerRuntimes.size() > 0 )
		{
			final JMSServerRuntimeMBean firstJmsServerRuntime = jmsServerRuntimes.get(0);
			// Only the first runtime is used to build the prefetch pattern, so one wildcard query
			// covers the session pools of that server's runtimes.
			_prefetch(firstJmsServerRuntime);

			for (JMSServerRuntimeMBean jmsServerRuntime : jmsServerRuntimes)
			{
				if (LOG.isLoggable(Level.FINEST))
				{
					LOG.finest("After getting JMSServerRuntimeMBean; Before bulk prefetch: "
							+ (System.currentTimeMillis() - start));
				}

				if (LOG.isLoggable(Level.FINEST))
				{
					LOG.finest("After Bulk prefetch: " + (System.currentTimeMillis() - start));
				}

				JMSSessionPoolRuntimeMBean[] sessionPools = jmsServerRuntime.getSessionPoolRuntimes();
				// A failure on one pool is logged and skipped, so the table shows the remaining
				// pools.
				for (JMSSessionPoolRuntimeMBean sessionPool : sessionPools )
				{
					try
					{
						JMSServerMonitorSessionPoolsBean tableBean = new JMSServerMonitorSessionPoolsBean();
						tableBean.setName(sessionPool.getName());
						tableBean.setHandle(new JMXHandle(sessionPool));
						fetchProperties(tableBean, sessionPool);
						sessionPoolList.add(tableBean);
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
		}
		_sessionPoolList = sessionPoolList;
		long end = System.currentTimeMillis();
		if (LOG.isLoggable(Level.FINEST))
		{
			LOG.finest("Fetching the JMS Server Session Pools table took: " + (end - start));
		}

		if (_bulkConnProfiling && LOG.isLoggable(Level.FINEST))
		{
			LOG.finest(
					((BulkMBeanServerConnection) cxt
							.getDomainRuntimeMBeanServerConnection())
							.getProfileReport());
		}
	}

	private void _prefetch(final JMSServerRuntimeMBean jmsRuntime) throws Exception
	{
		// if connection is BulkMBeanServerConnection, get JMS Session Pool attributes
		final MBeanServerConnection conn = this.getWLSModelContext().getDomainRuntimeMBeanServerConnection();
		if (conn instanceof BulkMBeanServerConnection)
		{
			final BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection) conn;
			bulkConn.setDoProfiling(_bulkConnProfiling);

			// derive a session pool pattern from the JMS server name: the old type
			// becomes the parent key holding the old name with a wildcard
			final WebLogicObjectName objName = jmsRuntime.getObjectName();
			final Hashtable<String, String> objTable = objName.getKeyPropertyList();
			// put returns the replaced value, so key holds the old Type value and value the old
			// Name, e.g. Type=JMSServerRuntime,Name=JMS1 becomes
			// Type=JMSSessionPoolRuntime,Name=*,JMSServerRuntime=JMS1*.
			final String key = objTable.put("Type", "JMSSessionPoolRuntime");
			final String value = objTable.put("Name", "*");
			// The trailing wildcard lets the parent key match runtime names that start with the
			// server name.
			objTable.put(key, value + "*");

			String[] attrs = new String[] {
					"Name",
					"ConnectionConsumersCurrentCount",
					"ConnectionConsumersHighCount",
					"ConnectionConsumersTotalCount"
			};
			// Only attributes shown in the table are prefetched.
			attrs = getVisibleAttributesArray(attrs);
			bulkConn.prefetch(new ObjectName(objName.getDomain(), objTable), attrs);
		}
	}

	/**
	 * Scopes this table to JMS Server objects.
	 */
	public String getScopingObjectType()
	{
		return "JMSServer";
	}
}

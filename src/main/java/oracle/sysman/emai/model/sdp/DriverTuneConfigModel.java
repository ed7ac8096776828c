/*
 * Reads and writes the tuning settings of three dispatching message-driven beans and of a resource
 * adapter's connection pool over JMX, using the connection returned by getMasConn. initializeData
 * builds the config and runtime MBean names, then loads each bean's enabled flag, activation
 * properties and the pool's maxConnections value into fields. It prefers the runtime MBean for the
 * enabled flags and uses the config MBean otherwise. Form code then edits the fields through the
 * accessors, and apply pushes them back in a fixed order: the three beans, then the merged
 * sending-queue property, then the pool size. apply depends on initializeData having run first,
 * because the connection and every object name are set there.
 */
package oracle.sysman.emai.model.sdp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.TabularDataSupport;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.model.mas.MasUtils;

/**
 * Model class for interacting with the middle tier server.
 * This model interacts with the SDP specific MBeans.
 */
public class DriverTuneConfigModel extends EMASObject
{
	public final static String BEAN_NAME = "viewScope.emai_sdp_msgdriver_tune_config_model";

	/**
	 * Driver's MDB name
	 */
	public final static String SENDING_MDB1_NAME = "DriverDispatcherBean" ;
	public final static String SENDING_MDB2_NAME = "DriverDispatcherBean2" ;
	public final static String SENDING_MDB3_NAME = "DriverDispatcherBean3" ;
	/**
	 * The embedded double quotes make this a quoted ObjectName value; it is used as the
	 * ApplicationConfig.EJBConfig key of the config names and as the EJBModule key of the runtime
	 * names.
	 */
	public final static String SENDING_MDB_JAR_NAME = "\"sdpmessagingdriver-dispatcher-ejb\"";

	/**
	 * EJB activation config properties and their respective names
	 */
	public final static String EJB_ACT_DEST_PROP_NAME = "DestinationName";
	public final static String EJB_ACT_CONNFACTORY_PROP_NAME = "ConnectionFactoryJndiName";
	public final static String EJB_ACT_THREAD_PROP_NAME = "ReceiverThreads";
	/**
	 * This attribute holds a tabular table indexed by property name, and each row has "key" and
	 * "value" items, so a row is fetched with a one-element key array and read through
	 * get("value").
	 */
	public final static String EJB_ACT_PROP_ATTR_NAME = "ActivationConfigProperties";
	public final static String EJB_ENABLED_ATTR_NAME = "Enabled";


	/**
	 * Sending queue activation property metric names
	 */
	public final static String MDB1_DEST_ATTR_NAME = "Send1QueueDestination";
	public final static String MDB1_CONNFACTORY_ATTR_NAME = "Send1QueueConnectionFactory";

	public final static String MDB2_DEST_ATTR_NAME = "Send2QueueDestination";
	public final static String MDB2_CONNFACTORY_ATTR_NAME = "Send2QueueConnectionFactory";

	public final static String MDB3_DEST_ATTR_NAME = "Send3QueueDestination";
	public final static String MDB3_CONNFACTORY_ATTR_NAME = "Send3QueueConnectionFactory";

	/**
	 * JCA resource adapter connection factory and its property attribute names
	 */
	public final static String OC4JRA_CONN_FACTORY_NAME = "ConnectionFactories";
	public final static String OC4JRA_CONN_POOL_NAME = "Connection Pooling";
	public final static String OC4JRA_PROPERTY_NAME = "Properties";
	public final static String OC4JRA_PROP_ATTR_NAME = "name";
	public final static String OC4JRA_PROP_ATTR_VALUE = "value";
	public final static String OC4JRA_PROP_ATTR_ENCODING = "encoded-credential";
	/**
	 * Max connections JCA attribute
	 */
	public final static String OC4JRA_CONN_POOL_MAXCONN_NAME = "maxConnections";
	private static Logger s_log = Logger.getLogger(DriverTuneConfigModel.class,  "oracle.sysman.emai.rsc.sdp.SDPLogRB");

	/**
	 * The command and receiving queue fields are touched only by their accessors; neither
	 * initializeData nor apply reads or writes them.
	 */
	private String commandQueueDest = "CommandQueue";
	private String commandConnFactory = "";
	private String receivingQueueDest = "ReceivingQueue";
	private String receivingConnFactory = "";
	/**
	 * These defaults survive whenever the matching MBean read fails, returns null or is not
	 * numeric; for example, sendingThreads stays 2 if ReceiverThreads cannot be parsed.
	 */
	private boolean enableSendingBean1 = true;
	private String sendingQueueDest1 = "SendingQueue1"; // read from config mbean
	private String sendingConnFactory1 = ""; // read from config mbean
	private boolean enableSendingBean2 = false;
	private String sendingQueueDest2 = ""; // read from config mbean
	private String sendingConnFactory2 = ""; // read from config mbean
	private boolean enableSendingBean3 = false;
	private String sendingQueueDest3 = ""; // read from config mbean
	private String sendingConnFactory3 = ""; // read from config mbean
	/**
	 * One thread count is read from bean 1 only and is applied to all three beans by apply.
	 */
	private Integer sendingThreads = 2; // read-write, read from config mbean
	private Integer maxConnections = 4; // read-write, read from config mbean
	/**
	 * The permission flags are only stored; initializeData and apply never check them.
	 */
	private boolean hasWritePermission = false;
	private boolean hasReadPermission = true;
	/**
	 * Set to true by initializeData only when all three runtime reads succeed; changeOneMDBValues
	 * clears it if a re-read fails, which sends the remaining beans down the config-only path.
	 */
	private boolean useRuntimeMBean = false;

	/**
	 * Each object name is built once and reused, because the builders only fill fields that are
	 * still null; oc4jRaConfigON and jcaConfigON are built from identical properties and so name
	 * the same MBean.
	 */
	private ObjectName ejbConfig1ON = null;
	private ObjectName ejbConfig2ON = null;
	private ObjectName ejbConfig3ON = null;
	private ObjectName ejbRuntime1ON = null;
	private ObjectName ejbRuntime2ON = null;
	private ObjectName ejbRuntime3ON = null;
	private ObjectName oc4jRaConfigON = null;
	private ObjectName jcaConfigON = null;
	/**
	 * Every JMX call in apply uses this connection, so apply needs an earlier initializeData.
	 */
	private MBeanServerConnection m_myMasConn = null;
	// operation and attribute names
	private java.util.List<String> operationNames = new ArrayList<String>();
	private int opSize = 0;
	private String firstOpName = "";
	private java.util.List<NameValueInfo> attrNames = new ArrayList<NameValueInfo>();
	private int attrSize = 0;

	/**
	 * Loads the current driver tuning configuration from the MBeans.
	 */
	public void initializeData() {


		// A missing connection is only logged; the try block below still runs and its JMX calls
		// use whatever m_myMasConn holds.
		if( getMasConn() == null)
		{
			s_log.severe("EM-02201", new Object[0]);
		}
		else
		{
			m_myMasConn = getMasConn();
		}

		// Any exception in this block is logged at fine level and swallowed, so fields loaded
		// before the failure keep their new values and the rest keep their old ones.
		try
		{
			// Gather common data
			// 1. First setup all MESSAGE_DRIVEN_BEAN mbeans
			setConfigObjectNames();
			setRuntimeObjectNames();

			Boolean enabled1 = null;
			Boolean enabled2 = null;
			Boolean enabled3 = null;
			// The runtime flags are tried only when all three runtime names exist. A failure on
			// any one of them resets all three to null, so all beans then read the config Enabled
			// attribute and the three flags always come from the same source.
			if(ejbRuntime1ON != null && ejbRuntime2ON != null && ejbRuntime3ON != null)
			{
				// check if runtime mbean is available 
				try
				{
					enabled1 = (Boolean) JMXUtil.getAttributeValue(m_myMasConn, ejbRuntime1ON, "enabled");
					enabled2 = (Boolean) JMXUtil.getAttributeValue(m_myMasConn, ejbRuntime2ON, "enabled");
					enabled3 = (Boolean) JMXUtil.getAttributeValue(m_myMasConn, ejbRuntime3ON, "enabled");
					useRuntimeMBean = true;
				}
				catch(Exception e)
				{
					if( s_log.isFineEnabled())
					{
						s_log.fine("failed to get runtime enable flag", e);
					}
					useRuntimeMBean = false;
					enabled1 = null;
					enabled2 = null;
					enabled3 = null;
				}
			}
			if(enabled1 == null)
			{
				enabled1 = (Boolean) JMXUtil.getAttributeValue(m_myMasConn, ejbConfig1ON, EJB_ENABLED_ATTR_NAME);
			}
			enableSendingBean1 = enabled1.booleanValue();
			TabularDataSupport actProps1 = (TabularDataSupport) JMXUtil.getAttributeValue(m_myMasConn, ejbConfig1ON, EJB_ACT_PROP_ATTR_NAME);
			// debugging code
			if(actProps1 != null)
			{
				// This loop only logs each row at finest level and changes no state.
				Iterator entries = actProps1.entrySet().iterator();
				while(entries.hasNext())
				{
					Object entry = entries.next();
					if( s_log.isFinestEnabled())
					{
						s_log.finest(entry.toString());
					}
				}
			}
			if(actProps1 != null)
			{
				// The key array holds the property name, and the row's "value" item is the string
				// setting; a non-numeric or null string makes Integer.valueOf throw
				// NumberFormatException, which keeps the previous sendingThreads.
				String threadStr = (String) actProps1.get(new Object[] {EJB_ACT_THREAD_PROP_NAME}).get("value");
				try
				{
					sendingThreads = Integer.valueOf(threadStr);
				}
				catch(NumberFormatException e) { }
				sendingQueueDest1 = (String) actProps1.get(new Object[] { EJB_ACT_DEST_PROP_NAME}).get("value");
				sendingConnFactory1 = (String) actProps1.get(new Object[] {EJB_ACT_CONNFACTORY_PROP_NAME}).get("value");
			}

			if(enabled2 == null)
			{
				enabled2 = (Boolean) JMXUtil.getAttributeValue(m_myMasConn, ejbConfig2ON, EJB_ENABLED_ATTR_NAME);
			}
			enableSendingBean2 = enabled2.booleanValue();
			// Beans 2 and 3 contribute only the destination and connection factory; their thread
			// rows are not read.
			TabularDataSupport actProps2 = (TabularDataSupport) JMXUtil.getAttributeValue(m_myMasConn, ejbConfig2ON, EJB_ACT_PROP_ATTR_NAME);
			if( actProps2 != null)
			{
				sendingQueueDest2 = (String) actProps2.get(new Object[] {EJB_ACT_DEST_PROP_NAME}).get("value");
				sendingConnFactory2 = (String) actProps2.get(new Object[] {EJB_ACT_CONNFACTORY_PROP_NAME}).get("value");
			}

			if(enabled3 == null)
			{
				enabled3 = (Boolean) JMXUtil.getAttributeValue(m_myMasConn, ejbConfig3ON, EJB_ENABLED_ATTR_NAME);
			}
			enableSendingBean3 = enabled3.booleanValue();
			TabularDataSupport actProps3 = (TabularDataSupport) JMXUtil.getAttributeValue(m_myMasConn, ejbConfig3ON, EJB_ACT_PROP_ATTR_NAME);
			if( actProps3 != null)
			{
				sendingQueueDest3 = (String) actProps3.get(new Object[] {EJB_ACT_DEST_PROP_NAME}).get("value");
				sendingConnFactory3 = (String) actProps3.get(new Object[] {EJB_ACT_CONNFACTORY_PROP_NAME}).get("value");
			}

			// 2. The next is the JCA connection factory
			CompositeData[] connFactories = (CompositeData[]) JMXUtil.getAttributeValue(m_myMasConn, oc4jRaConfigON, OC4JRA_CONN_FACTORY_NAME);
			// With no factories, maxConnections keeps its previous value.
			if(connFactories == null || connFactories.length == 0)
			{
				if( s_log.isFinerEnabled())
				{
					s_log.finer("No connection factories are retrieved");
				}
			}
			else
			{
				// only the first connection factory is read
				CompositeData connPool = (CompositeData) connFactories[0].get(OC4JRA_CONN_POOL_NAME);
				// Only the first factory's pool is read, although apply later writes the value to
				// every factory.
				CompositeData[] connPoolProps = (CompositeData[]) connPool.get(OC4JRA_PROPERTY_NAME);
				String maxConnStr = null;
				// The loop stops at the first match; with props [minConnections=1,
				// maxConnections=8, ...] it exits after i=1 holding "8".
				for(int i=0; maxConnStr == null && i<connPoolProps.length; i++)
				{
					String name = (String) connPoolProps[i].get(OC4JRA_PROP_ATTR_NAME);
					if(OC4JRA_CONN_POOL_MAXCONN_NAME.equals(name))
						maxConnStr = (String) connPoolProps[i].get(OC4JRA_PROP_ATTR_VALUE);
				}
				try
				{
					// Whatever deNull returns, a result that is not a number leaves maxConnections
					// unchanged.
					maxConnections = Integer.valueOf(SDPUtil.deNull(maxConnStr));
				}
				catch(NumberFormatException e) { }
			}


		} catch (Exception e) {
			if( s_log.isFineEnabled())
			{
				s_log.fine("Error getting the configuration for " + getTargetName(), e);
			}
		}

	}

	/**
	 * Apply the setting
	 */
	public void apply() {

		// The steps run in order, and a failure in one stops the later ones while the earlier
		// writes stay applied. OpenDataException is wrapped in an EMSystemException, and an
		// EMSystemException is logged and rethrown unchanged.
		try
		{
			// sendingThreads is unboxed for each call, so it must be non-null here.
			changeOneMDBValues(ejbConfig1ON, ejbRuntime1ON, sendingQueueDest1, sendingConnFactory1, sendingThreads.intValue(), enableSendingBean1);
			changeOneMDBValues(ejbConfig2ON, ejbRuntime2ON, sendingQueueDest2, sendingConnFactory2, sendingThreads.intValue(), enableSendingBean2);
			changeOneMDBValues(ejbConfig3ON, ejbRuntime3ON, sendingQueueDest3, sendingConnFactory3, sendingThreads.intValue(), enableSendingBean3);
			changeRAValue();
			changeOC4JRAValue();
		}catch(OpenDataException oe)
		{
			if( s_log.isFineEnabled())
			{
				s_log.fine("Error saving the configuration for " + getTargetName(), oe);
			}
			String msg = "Error creating the CompositeData type";
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), null, oe);
		} 
		catch (EMSystemException e) {
			if( s_log.isFineEnabled())
			{
				s_log.fine("Error saving the configuration for " + getTargetName(), e);
			}
			throw e;
		}
	}

	/**
	 * One property map is reused for all three beans, and only its "name" entry is overwritten
	 * before each name is built.
	 */
	private void setConfigObjectNames() throws MalformedObjectNameException {
		Map<String, String> ejbProps = new HashMap<String, String>();
		ejbProps.put("type", "ApplicationConfig.EJBConfig.MessageDrivenBeanConfig");
		ejbProps.put("ApplicationConfig.EJBConfig", SENDING_MDB_JAR_NAME);

		// Validate the target's topological mbean name first
		String topoMBeanName = (String)TargetUtil.getTargetProperty("ObjectName",getTargetName(),getTargetType());
		// The parsed name is discarded; the constructor is called only to fail fast, because a
		// null or malformed topology name throws before any object name is built.
		new ObjectName(topoMBeanName);
		if(ejbConfig1ON == null) {
			ejbProps.put("name", SENDING_MDB1_NAME);
			ejbConfig1ON = JMXUtil.createObjectName("oracle.oc4j.config", ejbProps, false);
		}
		if(ejbConfig2ON == null) {
			ejbProps.put("name", SENDING_MDB2_NAME);
			ejbConfig2ON = JMXUtil.createObjectName("oracle.oc4j.config", ejbProps, false);
		}
		if(ejbConfig3ON == null) {
			ejbProps.put("name", SENDING_MDB3_NAME);
			ejbConfig3ON = JMXUtil.createObjectName("oracle.oc4j.config", ejbProps, false);
		}

		// The target type selects the driver context that supplies the resource-adapter config
		// MBean name.
		DriverContext driverContext = DriverContext.getDriverContext(getTargetType());

		if (oc4jRaConfigON == null) {
			Map<String, String> oc4jRaProps = new HashMap<String, String>();
			oc4jRaProps.put("type", "ApplicationConfig.OC4JRaConfig");
			oc4jRaProps.put("name", driverContext.getJcaConfigMBeanName());
			oc4jRaConfigON = JMXUtil.createObjectName("oracle.oc4j.config", oc4jRaProps, false);
		}
		if (jcaConfigON == null) {
			Map<String, String> jcaProps = new HashMap<String, String>();
			jcaProps.put("type", "ApplicationConfig.OC4JRaConfig");
			jcaProps.put("name", driverContext.getJcaConfigMBeanName());
			jcaConfigON = JMXUtil.createObjectName("oracle.oc4j.config", jcaProps, false);
		}

	}

	/**
	 * Runtime names use j2eeType, EJBModule, J2EEApplication and J2EEServer keys, with the
	 * application name derived from the target name. Each local name is then passed through
	 * MasUtils.getFederationObjectName to get the name queried on the connection.
	 */
	private void setRuntimeObjectNames() throws MalformedObjectNameException
	{

		Map<String, String> ejbProps = new HashMap<String, String>();
		ejbProps.put("j2eeType", "MessageDrivenBean");
		ejbProps.put("EJBModule", SENDING_MDB_JAR_NAME);
		ejbProps.put("J2EEApplication", SDPUtil.getAppName(getTargetName()));
		ejbProps.put("J2EEServer", "standalone");

		if(ejbRuntime1ON == null)
		{
			// The bean name is quoted here, unlike the unquoted name key in the config object
			// names.
			ejbProps.put("name", "\""+SENDING_MDB1_NAME+"\"");
			ObjectName localEjbRuntime1ON = JMXUtil.createObjectName("oc4j", ejbProps, false);
			ejbRuntime1ON = MasUtils.getFederationObjectName(getTargetName(), localEjbRuntime1ON);
		}

		if(ejbRuntime2ON == null)
		{
			ejbProps.put("name", "\""+SENDING_MDB2_NAME+"\"");
			ObjectName localEjbRuntime2ON = JMXUtil.createObjectName("oc4j", ejbProps, false);
			ejbRuntime2ON = MasUtils.getFederationObjectName(getTargetName(), localEjbRuntime2ON);
		}

		if(ejbRuntime3ON == null)
		{
			ejbProps.put("name", "\""+SENDING_MDB3_NAME+"\"");
			ObjectName localEjbRuntime3ON = JMXUtil.createObjectName("oc4j", ejbProps, false);
			ejbRuntime3ON = MasUtils.getFederationObjectName(getTargetName(), localEjbRuntime3ON);
		}
	}

	/**
	 * Changes attr value for the MDB ejb topological MBeans.
	 * The enabled flag is changed through the runtime mbean when it is available.
	 */
	private void changeOneMDBValues(ObjectName ejbConfigON, 
			ObjectName ejbRuntimeON, 
			String dest, 
			String connFactory, 
			int threads, 
			boolean enabled)
	throws OpenDataException
	{
		Boolean enabledBool = null;
		// The enabled flag is changed only through the runtime MBean, and only when both the
		// runtime name and useRuntimeMBean allow it.
		if(ejbRuntimeON != null && useRuntimeMBean)
		{

			// Get old value
			enabledBool = (Boolean) JMXUtil.getAttributeValue(m_myMasConn, ejbRuntimeON, "enabled");
			boolean oldEnabled = enabledBool.booleanValue();
			// When a bean goes from enabled to disabled, stop is invoked first, but only if the
			// runtime state attribute reads 1.
			if(oldEnabled == true && enabled == false)
			{
				// stop it first
				Integer state = (Integer) JMXUtil.getAttributeValue(m_myMasConn, ejbRuntimeON, "state");
				if(state.intValue() == 1)
				{
					JMXUtil.invokeOperation(m_myMasConn, ejbRuntimeON, "stop", new Object[] { }, new String[] {});
				}
			}
			// The flag is written only when it differs from the current runtime value, so an
			// unchanged bean gets no write.
			if((oldEnabled == true && enabled==false) || (oldEnabled ==false && enabled== true)) {
				JMXUtil.setAttributeValue(m_myMasConn, ejbRuntimeON, "enabled", enabled);
			}
			// The value read here is not used further; a failed read only clears useRuntimeMBean,
			// so later beans in the same apply skip the runtime path.
			try {
				enabledBool = (Boolean) JMXUtil.getAttributeValue(m_myMasConn, ejbRuntimeON, "enabled");
			}catch(Exception e)
			{
				useRuntimeMBean = false;
			}
		}

		// Only the three activation rows are written to the config MBean; the enabled argument is
		// used solely on the runtime path above.
		TabularDataSupport actProps = (TabularDataSupport) JMXUtil.getAttributeValue(m_myMasConn, ejbConfigON, EJB_ACT_PROP_ATTR_NAME);
		// Don't change last values if none currently exist
		if( actProps != null)
		{
			// Each row is removed first so its CompositeType can be reused, which keeps the new
			// two-item row matching the table's row type; put then indexes the row by its "key"
			// item.
			CompositeData oldData = actProps.remove(new Object[] { EJB_ACT_THREAD_PROP_NAME });
			CompositeType type = oldData.getCompositeType();
			// The thread count is stored as text; for example, 4 becomes the row value "4".
			actProps.put(new CompositeDataSupport(type, new String[] {"key", "value" }, new Object[] { EJB_ACT_THREAD_PROP_NAME, String.valueOf(threads) }));
			oldData = actProps.remove(new Object[] { EJB_ACT_DEST_PROP_NAME });
			type = oldData.getCompositeType();
			actProps.put(new CompositeDataSupport(type, new String[] {"key", "value" }, new Object[] { EJB_ACT_DEST_PROP_NAME, dest }));
			oldData = actProps.remove(new Object[] { EJB_ACT_CONNFACTORY_PROP_NAME });
			type = oldData.getCompositeType();
			actProps.put(new CompositeDataSupport(type, new String[] {"key", "value" }, new Object[] { EJB_ACT_CONNFACTORY_PROP_NAME, connFactory }));
		}


		// The whole table is written back in one attribute set.
		JMXUtil.setAttributeValue(m_myMasConn, ejbConfigON, EJB_ACT_PROP_ATTR_NAME, actProps);
	}

	/**
	 * Finds the SendingQueuesInfo configuration property and replaces its value with the result of
	 * SDPUtil.mergeQueuesInfo over the three beans' flags, destinations and factories. The
	 * property's name, type, description and encoded-credential items are kept. The array is
	 * written back only if that value changed, which avoids a needless write.
	 */
	private void changeRAValue() 
	throws OpenDataException
	{
		CompositeData[] paramValues = (CompositeData[]) JMXUtil.getAttributeValue(m_myMasConn, jcaConfigON, "ConfigurationProperties");
		boolean hasChange = false;
		for(int i=0; i< paramValues.length; i++)
		{
			CompositeData oneParam = paramValues[i];
			String name = (String)oneParam.get("name");
			if( "SendingQueuesInfo".equals(name))
			{
				String oldValue = (String)oneParam.get("value");
				String type = (String)oneParam.get("type");
				String desc = (String)oneParam.get("description");
				Boolean encodedCred = (Boolean)oneParam.get(OC4JRA_PROP_ATTR_ENCODING);

				String newValue = SDPUtil.mergeQueuesInfo(enableSendingBean1, sendingQueueDest1, sendingConnFactory1, 
						enableSendingBean2, sendingQueueDest2, sendingConnFactory2,
						enableSendingBean3, sendingQueueDest3, sendingConnFactory3);
				// A null stored value never equals the merged string, so it is always treated as a
				// change.
				if(!newValue.equals(oldValue))
				{
					hasChange = true;
					CompositeType cType = oneParam.getCompositeType();
					paramValues[i] = new CompositeDataSupport(cType, new String[] {"name", "type", "value", "description", OC4JRA_PROP_ATTR_ENCODING}, new Object[] {name, type, newValue, desc, encodedCred});
				}
			}

		}

		if(hasChange)
		{
			JMXUtil.setAttributeValue(m_myMasConn, jcaConfigON, "ConfigurationProperties", paramValues);
		}
	}
	

	/**
	 * Sets the maxConnections pool property on every connection factory. Within each factory the
	 * search stops at the first maxConnections entry, and the array is written back only when at
	 * least one factory changed.
	 */
	private void changeOC4JRAValue() 
	throws OpenDataException
	{

		CompositeData[] connFactories = (CompositeData[]) JMXUtil.getAttributeValue(m_myMasConn, oc4jRaConfigON, OC4JRA_CONN_FACTORY_NAME);
		if(connFactories == null || connFactories.length == 0)
		{
			if( s_log.isFinerEnabled())
			{
				s_log.finer("No connection factories are retrieved");
			}
		}
		else
		{

			boolean hasChange = false;

			for(int i=0; i< connFactories.length; i++)
			{
				CompositeData connPool = (CompositeData) connFactories[i].get(OC4JRA_CONN_POOL_NAME);
				CompositeData[] connPoolProps = (CompositeData[]) connPool.get(OC4JRA_PROPERTY_NAME);
				boolean found = false;
				for(int j=0; !found && j<connPoolProps.length; j++)
				{
					CompositeData oneProp = connPoolProps[j];
					String name = (String)oneProp.get(OC4JRA_PROP_ATTR_NAME);
					String oldValue = "";
					if(name.equals(OC4JRA_CONN_POOL_MAXCONN_NAME))
					{
						found = true;
						oldValue = (String)oneProp.get(OC4JRA_PROP_ATTR_VALUE);
						// The comparison is done on text; for example, a stored "4" with
						// maxConnections 8 is replaced by "8", while a stored "8" is left alone.
						if(!SDPUtil.deNull(oldValue).equals(maxConnections.toString()))
						{
							hasChange = true;
							CompositeType cType = oneProp.getCompositeType();
							Object encoding = oneProp.get(OC4JRA_PROP_ATTR_ENCODING);
							// The replacement keeps the entry's name and encoded-credential items
							// and changes only the value.
							connPoolProps[j] = new CompositeDataSupport(cType, new String[] {OC4JRA_PROP_ATTR_NAME, OC4JRA_PROP_ATTR_VALUE, OC4JRA_PROP_ATTR_ENCODING}, new Object[] {name, maxConnections.toString(), encoding});
						}
					}
				}

			}

			if(hasChange)
			{
				JMXUtil.setAttributeValue(m_myMasConn, oc4jRaConfigON, OC4JRA_CONN_FACTORY_NAME, connFactories);
			}
		}
	}

	/**
	 * External commnad queue destination name
	 */
	public void setCommandQueueDest(String commandQueueDest)
	{
		this.commandQueueDest = commandQueueDest;
	}
	public String getCommandQueueDest()
	{
		return commandQueueDest;
	}

	/**
	 * External commnad queue connection factory
	 */
	public void setCommandConnFactory(String commandConnFactory)
	{
		this.commandConnFactory = commandConnFactory;
	}
	public String getCommandConnFactory()
	{
		return commandConnFactory;
	}

	/**
	 * Receiving queue destination name
	 */
	public void setReceivingQueueDest(String receivingQueueDest)
	{
		this.receivingQueueDest = receivingQueueDest;
	}
	public String getReceivingQueueDest()
	{
		return receivingQueueDest;
	}

	/**
	 * Receiving queue connection factory
	 */
	public void setReceivingConnFactory(String receivingConnFactory)
	{
		this.receivingConnFactory = receivingConnFactory;
	}
	public String getReceivingConnFactory()
	{
		return receivingConnFactory;
	}

	/**
	 * Sending queues properties
	 */
	public void setEnableSendingBean1(boolean enableSendingBean1)
	{
		this.enableSendingBean1 = enableSendingBean1;
	}
	public boolean isEnableSendingBean1()
	{
		return enableSendingBean1;
	}
	public void setSendingQueueDest1(String sendingQueueDest1)
	{
		this.sendingQueueDest1 = sendingQueueDest1;
	}
	public String getSendingQueueDest1()
	{
		return sendingQueueDest1;
	}

	public void setSendingConnFactory1(String sendingConnFactory1)
	{
		this.sendingConnFactory1 = sendingConnFactory1;
	}
	public String getSendingConnFactory1()
	{
		return sendingConnFactory1;
	}

	public void setEnableSendingBean2(boolean enableSendingBean2)
	{
		this.enableSendingBean2 = enableSendingBean2;
	}
	public boolean isEnableSendingBean2()
	{
		return enableSendingBean2;
	}
	public void setSendingQueueDest2(String sendingQueueDest2)
	{
		this.sendingQueueDest2 = sendingQueueDest2;
	}
	public String getSendingQueueDest2()
	{
		return sendingQueueDest2;
	}

	public void setSendingConnFactory2(String sendingConnFactory2)
	{
		this.sendingConnFactory2 = sendingConnFactory2;
	}
	public String getSendingConnFactory2()
	{
		return sendingConnFactory2;
	}

	public void setEnableSendingBean3(boolean enableSendingBean3)
	{
		this.enableSendingBean3 = enableSendingBean3;
	}
	public boolean isEnableSendingBean3()
	{
		return enableSendingBean3;
	}
	public void setSendingQueueDest3(String sendingQueueDest3)
	{
		this.sendingQueueDest3 = sendingQueueDest3;
	}
	public String getSendingQueueDest3()
	{
		return sendingQueueDest3;
	}

	public void setSendingConnFactory3(String sendingConnFactory3)
	{
		this.sendingConnFactory3 = sendingConnFactory3;
	}
	public String getSendingConnFactory3()
	{
		return sendingConnFactory3;
	}

	/**
	 * This value must be non-null before apply, which unboxes it once for each bean.
	 */
	public void setSendingThreads(Integer sendingThreads)
	{
		this.sendingThreads = sendingThreads;
	}
	public Integer getSendingThreads()
	{
		return sendingThreads;
	}

	/**
	 * apply calls toString on this value whenever a factory has a maxConnections property, so it
	 * must be non-null by then.
	 */
	public void setMaxConnections(Integer maxConnections)
	{
		this.maxConnections = maxConnections;
	}
	public Integer getMaxConnections()
	{
		return maxConnections;
	}

	/**
	 * The list is stored as given, without copying.
	 */
	public void setOperationNames(java.util.List<String> newOperationNames)
	{
		operationNames = newOperationNames;
	}
	public java.util.List<String> getOperationNames()
	{
		return operationNames;
	}
	public void setOpSize(int newOpSize)
	{
		opSize = newOpSize;
	}
	public int getOpSize()
	{
		return opSize;
	}
	public void setFirstOpName(String newFirstOpName)
	{
		firstOpName = newFirstOpName;
	}
	public String getFirstOpName()
	{
		return firstOpName;   
	}
	public void setAttrNames(java.util.List<NameValueInfo> newAttrNames)
	{
		attrNames = newAttrNames;
	}
	public java.util.List<NameValueInfo> getAttrNames()
	{
		return attrNames;
	}
	public void setAttrSize(int newAttrSize)
	{
		attrSize = newAttrSize;
	}
	public int getAttrSize()
	{
		return attrSize;
	}
	public boolean getHasReadPermission() {
		return hasReadPermission;
	}
	public void setHasReadPermission(boolean hasReadPermission) {
		this.hasReadPermission = hasReadPermission;
	}
	public boolean getHasWritePermission() {
		return hasWritePermission;
	}
	public void setHasWritePermission(boolean hasWritePermission) {
		this.hasWritePermission = hasWritePermission;
	}
	public boolean getUseRuntimeMBean()
	{
		return useRuntimeMBean;
	}
	/**
	 * Setting this to true lets apply try the runtime path even when initializeData did not
	 * confirm that the runtime MBeans are readable.
	 */
	public void setUseRuntimeMBean(boolean useRuntimeMBean)
	{
		this. useRuntimeMBean = useRuntimeMBean;
	}
}

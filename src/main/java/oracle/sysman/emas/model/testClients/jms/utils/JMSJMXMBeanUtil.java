package oracle.sysman.emas.model.testClients.jms.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Writer;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.jms.BytesMessage;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageEOFException;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueBrowser;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.StreamMessage;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.OpenDataException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.pool.OracleDataSource;
import oracle.jms.AQjmsFactory;
import oracle.jms.AQjmsObjectMessage;
import oracle.jms.AQjmsSession;
import oracle.jms.AQjmsStreamMessage;
import oracle.jms.TopicBrowser;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionFactory;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionHandler;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.testClients.jms.JMSMessageProperty;
import oracle.sysman.emas.model.testClients.jms.constants.JMSConstants;
import oracle.sysman.emas.model.testClients.jms.data.DurableSubscriber;
import oracle.sysman.emas.model.testClients.jms.data.JMSDestinationInfo;
import oracle.sysman.emas.model.testClients.jms.data.JMSMessage;
import oracle.sysman.emas.model.testClients.jms.data.WLListMessages;
import oracle.sysman.emas.model.testClients.jms.data.WLListQueues;

import weblogic.apache.xml.serialize.OutputFormat;
import weblogic.apache.xml.serialize.XMLSerializer;
import weblogic.j2ee.descriptor.wl.JMSBean;
import weblogic.j2ee.descriptor.wl.JMSConnectionFactoryBean;
import weblogic.j2ee.descriptor.wl.QueueBean;
import weblogic.j2ee.descriptor.wl.TopicBean;
import weblogic.jms.extensions.JMSMessageInfo;
import weblogic.jms.extensions.JMSModuleHelper;
import weblogic.jms.extensions.WLMessage;
import weblogic.management.ManagementException;
import weblogic.management.configuration.JMSSystemResourceMBean;
import weblogic.utils.StringUtils;

public class JMSJMXMBeanUtil implements JMSConstants
{
	private static LoggerWrapper s_log = LoggerWrapper.getLogger(JMSJMXMBeanUtil.class);

	private static Object getObjectName(MBeanServerConnection connection, ObjectName objectName, String attributeName)
			throws AttributeNotFoundException, InstanceNotFoundException, MBeanException, ReflectionException,
			IOException {
		return connection.getAttribute(objectName, attributeName);
	}

	private static ObjectName[] getServers(MBeanServerConnection conn) throws ManagementException {
		ObjectName drs = getDomainRunTimeServiceMBean();
		ObjectName[] servers = (ObjectName[]) JMXUtil.getAttributeValue(conn, drs,
				"ServerRuntimes");
		return servers;
	}

	/**
	 * Gets the domain runtime service mbean.
	 * 
	 * @return the domain runtime service mbean
	 */
	private static ObjectName getDomainRunTimeServiceMBean() {
		ObjectName drs = JMXUtil.createObjectName("com.bea:Name=DomainRuntimeService,Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean");
		return drs;
	}

	public static String getConnectionFactory(InitialContext ctx, String resourceName) throws JMSException {
		String jndiName = null;
		JMSSystemResourceMBean jmsSR = JMSModuleHelper.findJMSSystemResource(ctx, resourceName);
		JMSBean jmsBean = jmsSR.getJMSResource();
		JMSConnectionFactoryBean[] connF = jmsBean.getConnectionFactories();
		// Only the first connection factory of the module is used. A module with none throws
		// ArrayIndexOutOfBoundsException.
		JMSConnectionFactoryBean jmsFactory1 = connF[0];
		jndiName = jmsFactory1.getJNDIName();
		return jndiName;
	}

	public static String getJNDIName(String queueName, InitialContext ctx, String resourceName) throws JMSException {
		String jndiName = null;
		JMSSystemResourceMBean jmsSR = JMSModuleHelper.findJMSSystemResource(ctx, resourceName);
		JMSBean jmsBean = jmsSR.getJMSResource();
		QueueBean[] queueBean = jmsBean.getQueues();
		for (int index = 0; index < queueBean.length; index++) {
			QueueBean queue = queueBean[index];
			// The loop does not stop at the first match, so the last queue with that name decides
			// the JNDI name. A null queue name always yields null.
			if ((queueName == null) || (!queueName.equals(queue.getName()))) {
				continue;
			}
			jndiName = queue.getJNDIName();
		}
		return jndiName;
	}

	public static String getJNDITopicName(String topicName, InitialContext ctx, String resourceName)
			throws JMSException {
		String jndiName = null;
		JMSSystemResourceMBean jmsSR = JMSModuleHelper.findJMSSystemResource(ctx, resourceName);
		JMSBean jmsBean = jmsSR.getJMSResource();
		TopicBean[] topicBean = jmsBean.getTopics();
		for (int index = 0; index < topicBean.length; index++) {
			TopicBean topic = topicBean[index];
			// Same rule as for queues: the last matching topic wins, and a null name yields null.
			if ((topicName == null) || (!topicName.equals(topic.getName()))) {
				continue;
			}
			jndiName = topic.getJNDIName();
		}
		return jndiName;
	}

	/**
	 * Returns the handle of a JMX message cursor on the given destination or durable-subscriber
	 * runtime.
	 */
	private static String getJMSMessageCursor(ObjectName runtime, MBeanServerConnection conn, String selector)
			throws ManagementException {
		String cursor;
		// With a selector the two-argument getMessages form is used. Without one, an empty
		// selector plus Integer.MAX_VALUE, 2147483647, is passed as the third argument.
		if ((selector != null) && (!selector.equals(""))) {
			cursor = (String) JMXUtil.invokeOperation(conn, runtime, "getMessages", new Object[] { selector,
					Integer.valueOf(300) }, new String[] { "java.lang.String",
					"java.lang.Integer" });
		} else {
			cursor = (String) JMXUtil.invokeOperation(conn, runtime, "getMessages",
					new Object[] { "", Integer.valueOf(300), Integer.valueOf(2147483647) },
					new String[] { "java.lang.String", "java.lang.Integer", "java.lang.Integer" });
		}
		return cursor;
	}

	public static CompositeData[] fetchData(ObjectName destRuntimes, MBeanServerConnection conn, String selector)
			throws ManagementException {
		// Opens a server-side cursor, then reads its start position and size, and fetches every
		// item in one getItems call.
		String cursor = getJMSMessageCursor(destRuntimes, conn, selector);
		Long pos = (Long) JMXUtil.invokeOperation(conn, destRuntimes, "getCursorStartPosition", new Object[] {
				cursor }, new String[] { "java.lang.String" });
		Long totalNoofMessages = (Long) JMXUtil.invokeOperation(conn, destRuntimes, "getCursorSize",
				new Object[] { cursor }, new String[] { "java.lang.String" });
		CompositeData[] data = (CompositeData[]) JMXUtil.invokeOperation(conn, destRuntimes,
				"getItems", new Object[] { cursor, pos, Integer.valueOf((int) totalNoofMessages.longValue()) },
				new String[] { "java.lang.String", "java.lang.Long", "java.lang.Integer" });
		return data;
	}

	/**
	 * Queue look up.
	 * 
	 * @param queueName
	 *            the queue name
	 * @param Ctx
	 *            the ctx
	 * @return the queue
	 * @throws NamingException
	 *             the naming exception
	 * @throws JMSException
	 *             the jMS exception
	 */
	public static Queue queueLookUp(String queueName, InitialContext Ctx) throws NamingException, JMSException {
		Queue q = null;
		q = (Queue) Ctx.lookup(queueName);
		return q;
	}

	/**
	 * Gets the initial context.
	 * 
	 * @return the initial context
	 * @throws NamingException
	 *             the naming exception
	 * @throws Exception
	 */
	public static InitialContext getInitialContext() throws NamingException, Exception {
		InitialContext Ctx = null;
		// Without a repository the local server context is used. Otherwise a remote WebLogic
		// context is built from the target's connection factory.
		if (EMServletUtil.isEMRepositoryless())
			Ctx = new InitialContext();
		else {
			Ctx = (InitialContext) getInitialContextForRemoteClient();
		}
		return Ctx;
	}

	/**
	 * Fetches the messages of a native destination through its runtime MBean.
	 * 
	 * @param destInfo
	 *            the dest info
	 * @param conn
	 *            the conn
	 * @param selector
	 *            the selector
	 * @return the messages
	 * @throws ManagementException
	 *             the management exception
	 * @throws OpenDataException
	 *             the open data exception
	 * @throws JMSException
	 *             the jMS exception
	 */

	public static ArrayList<JMSMessage> fetchMessages(JMSDestinationInfo destInfo, MBeanServerConnection conn,
			String selector) throws ManagementException, OpenDataException, JMSException {
		ObjectName destRuntimes = null;
		// The runtime MBean comes from the destination for a QUEUE, and from the selected durable
		// subscriber for a named TOPIC.
		if (destInfo.getDestType().equals("QUEUE")) {
			destRuntimes = destInfo.getDestRunTimeMBean();
		} else if ((destInfo.getDestType().equals("TOPIC"))
				&& (destInfo.getDestName() != null) && (!destInfo.getDestName().equals(""))) {
			destRuntimes = destInfo.getSelDurSub().getDurSubRunTimeMBean();
		}
		ArrayList<JMSMessage> msgs = new ArrayList<JMSMessage>();
		// An empty or null destination name denotes the placeholder entry added at the head of the
		// destination lists, and yields an empty list.
		if ((destInfo.getDestName() != null) && (!destInfo.getDestName().equals(""))) {
			CompositeData[] data = fetchData(destRuntimes, conn, selector);

			if (data != null) {
				for (int msgIndex = 0; msgIndex < data.length; msgIndex++) {
					JMSMessageInfo mi = new JMSMessageInfo(data[msgIndex]);
					WLMessage message = mi.getMessage();
					JMSMessage msg = new JMSMessage();
					msg.setMsg(message);
					// Blank header values are replaced by a single space, so the view never
					// receives null or empty text.
					msg.setJmsMessageID(isNotNullNotEmptyNotWhiteSpaceOnly(message.getJMSMessageID()) ? message
							.getJMSMessageID() : " ");
					msg.setJmsType(isNotNullNotEmptyNotWhiteSpaceOnly(message.getJMSType()) ? message.getJMSType()
							: " ");
					msg.setJmsCorrelationID(isNotNullNotEmptyNotWhiteSpaceOnly(message.getJMSCorrelationID()) ? message
							.getJMSCorrelationID() : " ");
					msg.setJmsMsgState(isNotNullNotEmptyNotWhiteSpaceOnly(mi.getStateString()) ? mi
							.getStateString() : " ");
					msg.setJmsXIDString(isNotNullNotEmptyNotWhiteSpaceOnly(mi.getXidString()) ? mi.getXidString()
							: " ");
					msg.setJmsPriority(String.valueOf(message.getJMSPriority()));
					// JMS_BEA_DeliveryTime, expiration and timestamp are epoch milliseconds, and 0
					// or less means unset. They are formatted with Date.toString in the server's
					// default time zone.
					long deliveryTime = message.getLongProperty("JMS_BEA_DeliveryTime");
					if (deliveryTime > 0L) {
						msg.setJmsDeliveryTime(new Date(deliveryTime).toString());
					}
					Long expiration = Long.valueOf(message.getJMSExpiration());
					if (expiration.longValue() > 0L) {
						msg.setJmsExpiration(new Date(expiration.longValue()).toString());
					}
					msg.setJmsRedeliveryLimit(Integer.toString(mi.getMessage().getJMSRedeliveryLimit()));
					msg.setJmsMsgSize(Long.toString(mi.getMessageSize()));
					msg.setSequenceNumber(Long.toString(mi.getSequenceNumber()));
					long ts = message.getJMSTimestamp();
					if (ts > 0L) {
						msg.setJmsTimeStamp(new Date(ts).toString());
					}
					// These are the standard JMS delivery modes: 1 is NON_PERSISTENT and 2 is
					// PERSISTENT. Any other value leaves the field unset.
					if (message.getJMSDeliveryMode() == 1)
						msg.setJmsDeliveryMode(JMSMsgModelUtil.getTranslatedMessage("NON_PERSISTENT"));
					else if (message.getJMSDeliveryMode() == 2)
						msg.setJmsDeliveryMode(JMSMsgModelUtil.getTranslatedMessage("PERSISTENT"));

					Destination dest = message.getJMSReplyTo();
					if (dest != null) {
						// A reply-to that is not a Queue is assumed to be a Topic.
						if ((dest instanceof Queue)) {
							Queue q = (Queue) dest;
							msg.setJmsReplyTo(q.getQueueName());
						} else {
							Topic t = (Topic) dest;
							msg.setJmsReplyTo(t.getTopicName());
						}

					}

					msg.setJmsRedelivered(Boolean.toString(message.getJMSRedelivered()));
					msgs.add(msg);
				}

			}

		}

		return msgs;
	}

	/**
	 * Gets the message property.
	 * 
	 * @param msg
	 *            the msg
	 * @return the message property
	 * @throws JMSException
	 *             the jMS exception
	 */
	public static ArrayList<JMSMessageProperty> getMessagePropertyList(Message msg) throws JMSException {
		ArrayList<JMSMessageProperty> msgProperty = new ArrayList<JMSMessageProperty>();
		if (msg != null) {
			Enumeration srcProperties = msg.getPropertyNames();

			while (srcProperties.hasMoreElements()) {
				String propertyName = (String) srcProperties.nextElement();
				Object obj = msg.getObjectProperty(propertyName);
				if (obj != null) {
					String propertyValue = obj.toString();
					JMSMessageProperty prop = new JMSMessageProperty();
					prop.setJmsMsgPropName(propertyName);
					prop.setJmsMsgPropValue(propertyValue);
					msgProperty.add(prop);
				}
			}
		}
		return msgProperty;
	}

	/**
	 * Gets the message size in bytes.
	 * 
	 * @param message
	 *            the message
	 * @return the message size in bytes
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 * @throws JMSException
	 *             the jMS exception
	 */
	private static int getMessageSizeInBytes(Message message) throws IOException, JMSException {
		// The estimate starts at -1. For stream messages, each field adds the size of its
		// primitive type and strings add 2 per character. For example, a string "abc" plus an int
		// gives -1 + 6 + 4 = 9.
		int size = -1;
		if ((message instanceof AQjmsStreamMessage)) {
			StreamMessage sMsg = (StreamMessage) message;
			Object obj = null;
			// readObject is called until the end of the stream. The body is reset afterwards so it
			// can be read again from the start.
			try {
			while (true) {
				obj = sMsg.readObject();
				if ((obj instanceof String)) {
					String val = JMSMsgModelUtil.getString(obj);
					size += val.length() * sizeof(Character.TYPE);
				} else if ((obj instanceof Integer)) {
					size += sizeof(Integer.TYPE);
				} else if ((obj instanceof Short)) {
					size += sizeof(Short.TYPE);
				} else if ((obj instanceof Boolean)) {
					size += sizeof(Boolean.TYPE);
				} else if ((obj instanceof Double)) {
					size += sizeof(Double.TYPE);
				} else if ((obj instanceof Long)) {
					size += sizeof(Long.TYPE);
				} else if ((obj instanceof Float)) {
					size += sizeof(Float.TYPE);
				} else if ((obj instanceof Byte)) {
					size += sizeof(Byte.TYPE);
				}
			}
			} catch (MessageEOFException e) {
				// end of the stream body
			}
			sMsg.reset();
		} else if ((message instanceof AQjmsObjectMessage)) {
			ObjectMessage msg = (ObjectMessage) message;
			Object obj = msg.getObject();
			// The size of an object message is the length of its toString text, not its serialized
			// size.
			String val = obj.toString();
			size = val.length();
		} else {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Any other message is measured by Java serialization of the whole message object,
			// including headers.
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(message);
			oos.close();
			size = baos.size();
		}

		return size;
	}

	/**
	 * Gets the size of a JAVA data type.
	 * 
	 * @param dataType
	 *            the data type
	 * @return the size
	 */
	public static int sizeof(Class dataType) {
		if (dataType == null) {
			throw new NullPointerException();
		}
		if ((dataType == Integer.TYPE) || (dataType == Integer.class)) {
			return 4;
		}
		if ((dataType == Short.TYPE) || (dataType == Short.class)) {
			return 2;
		}

		if ((dataType == Byte.TYPE) || (dataType == Byte.class)) {
			return 1;
		}
 
		if ((dataType == Character.TYPE) || (dataType == Character.class)) {
			return 2;
		}

		if ((dataType == Long.TYPE) || (dataType == Long.class)) {
			return 8;
		}

		if ((dataType == Float.TYPE) || (dataType == Float.class)) {
			return 4;
		}

		if ((dataType == Double.TYPE) || (dataType == Double.class)) {
			return 8;
		}

		// Boolean and any other type fall through to 4 bytes.
		return 4;
	}

	/**
	 * Gets the initial context for remote client.
	 * 
	 * @return the initial context for remote client
	 * @throws Exception
	 *             the exception
	 */
	public static Context getInitialContextForRemoteClient() throws Exception {
		Context jndiContext = null;
		String urlP;
		EMASConnectionFactory fact = getEMASConnectionFactory();
		urlP = fact.getConnectionProtocol() + "://" + fact.getMasServerName() + ":"
				+ fact.getMasPort();
		jndiContext = getInitialContext(urlP);
		return jndiContext;

	}

	/**
	 * Gets the eMAS connection factory.
	 * 
	 * @return the eMAS connection factory
	 * @throws Exception
	 *             the exception
	 */
	private static EMASConnectionFactory getEMASConnectionFactory() throws Exception {
		FacesContext context = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
		// The target is resolved from request parameters first, then from the page context, and
		// lastly from the inter-page message bean. A null name ends the lookup with a null
		// factory.
		String targetName = request.getParameter("target");
		if (targetName == null)
			targetName = EMContext.getCurrentEMContext().getPageContext().getName();
		String targetType = request.getParameter("type");
		if (targetType == null) {
			targetType = EMContext.getCurrentEMContext().getPageContext().getType();
		}
		if ((targetName == null) || (targetName.length() == 0)) {
			InterPageMessageBean ipmBean = (InterPageMessageBean) AdfUtil.resolveVariable("sdk_ipmbean");
			Map paras = ipmBean.getParams();
			targetName = (String) paras.get("target");
			targetType = (String) paras.get("type");
		}
		EMASConnectionHandler handler = new EMASConnectionHandler();

		EMTargetInfo targetInfo = null;
		if ((targetName == null) || (targetName.length() <= 0)) {
			return null;
		}
		String masTargetName = EMASConnectionHandler.getFarmID(targetName, targetType);

		targetInfo = handler.getTargetInfo(masTargetName);
		EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
		EMTargetLoginService tls = securityContext.getTargetLoginService();

		EMASConnectionFactory factory = null;
		// The connection pool is looked up with the farm-level target's name and type, which are
		// derived from the page target.
		factory = (EMASConnectionFactory) (Object) tls.getTargetConnectionPool(targetInfo.getTargetName(),
				targetInfo.getTargetType());

		return factory;
	}

	/**
	 * Gets the initial context.
	 * 
	 * @param url
	 *            the url
	 * @return the initial context
	 * @throws NamingException
	 *             the naming exception
	 * @throws Exception
	 *             the exception
	 */
	public static InitialContext getInitialContext(String url) throws NamingException, Exception {
		// A WebLogic initial context authenticated with the target's admin credentials. The
		// factory is resolved once for each credential.
		Hashtable env = new Hashtable();
		env.put("java.naming.factory.initial", "weblogic.jndi.WLInitialContextFactory");
		env.put("java.naming.provider.url", url);

		env.put("java.naming.security.credentials", getEMASConnectionFactory().getAdminPw());

		env.put("java.naming.security.principal", getEMASConnectionFactory().getAdminUser());

		return new InitialContext(env);
	}

	/**
	 * Find destination queue.
	 * 
	 * @param queueName
	 *            the queue name
	 * @param queues
	 *            the queues
	 * @return the queue
	 * @throws NamingException
	 *             the naming exception
	 * @throws Exception
	 */
	public static Queue findDestinationQueue(String queueName, WLListQueues queues) throws NamingException,
			Exception {
		Queue queue = null;
		InitialContext Ctx = null;
		try {
			ArrayList<JMSDestinationInfo> info = queues.getJmsDestinationInfo();
			Ctx = getInitialContext();
			JMSDestinationInfo destInfo = null;
			// If no entry matches, destInfo is left as the last entry, and its resource name is
			// used anyway.
			for (int i = 0; i < info.size(); i++) {
				destInfo = info.get(i);
				if (destInfo.getDestName().equals(queueName)) {
					break;
				}
			}
			queue = queueLookUp(getJNDIName(queueName, Ctx, destInfo.getResourceName()), Ctx);
		} catch (NamingException e) {
			// a failed lookup yields a null queue
			try {
				if (Ctx != null) Ctx.close();
			} catch (NamingException f) {
				throw f;
			}
		} finally {
			try {
				if (Ctx != null) Ctx.close();
			} catch (NamingException e) {
				throw e; 
			} 
		}

		return queue;
	}

	/**
	 * Gets the message elements.
	 * 
	 * @param destInfo
	 *            the dest info
	 * @param selector
	 *            the selector
	 * @return the message elements
	 * @throws JMSException
	 *             the jMS exception
	 * @throws SQLException
	 *             the sQL exception
	 * @throws Exception
	 */
	public static ArrayList<Message> getMessageElements(JMSDestinationInfo destInfo, String selector)
			throws JMSException, SQLException, Exception {
		InitialContext Ctx = null;
		QueueBrowser browser = null;
		QueueConnection qcon = null;
		QueueSession qsession = null;
		javax.jms.Queue queue = null;
		TopicConnection TCon = null;
		TopicBrowser tBrowser = null;
		Session tSession = null;
		javax.jms.Topic topic = null;
		Enumeration enu = null;
		String destName = destInfo.getDestName();
		ArrayList<Message> jmsMsg = new ArrayList<Message>();
		try {
		if (destInfo.getDestType().equals("QUEUE")) {
			qcon = getConnection(destInfo);
			// A non-transacted session with AUTO_ACKNOWLEDGE. Browsing does not consume the
			// messages.
			qsession = qcon.createQueueSession(false, 1);
			qcon.start();
			// AQ queues and topics are addressed by owner schema plus name, so the user name
			// doubles as the queue owner.
			queue = ((AQjmsSession) qsession).getQueue(destInfo.getUserName(), destName);
			browser = ((AQjmsSession) qsession).createBrowser(queue, selector);
			enu = browser.getEnumeration();
		} else {
			TCon = getTopicConnection(destInfo);
			tSession = TCon.createTopicSession(false, 1);
			TCon.start();
			topic = ((AQjmsSession) tSession).getTopic(destInfo.getUserName(), destName);
			tBrowser = ((AQjmsSession) tSession).createBrowser(topic, selector);
			enu = tBrowser.getEnumeration();
		}
		if (enu != null) {
			while (enu.hasMoreElements()) {
				Message message = (Message) enu.nextElement();
				jmsMsg.add(message);
			}
		}

		} finally {
		// Resources are closed whether or not the browse completed. Closing a connection also
		// closes its session and browser.
		if (browser != null) {
			browser.close();
			qsession.close();
		}
		if (qcon != null) {
			qcon.close();
		}

		if (tBrowser != null) {
			tBrowser.close();
			tSession.close();
		}
		if (TCon != null) {
			TCon.close();
		}

		if (Ctx != null) {
			Ctx.close();
		}
		}

		return jmsMsg;
	}

	/**
	 * Queue look up.
	 * 
	 * @param queueName
	 *            the queue name
	 * @param destInfo
	 *            the dest info
	 * @return the queue
	 * @throws NamingException
	 *             the naming exception
	 * @throws Exception
	 */
	public static Queue queueLookUp(String queueName, JMSDestinationInfo destInfo) throws NamingException,
			Exception {
		Queue queue = null;
		InitialContext Ctx = null;
		try {
			Ctx = getInitialContext();
			queue = queueLookUp(getJNDIName(queueName, Ctx, destInfo.getResourceName()), Ctx);
		} catch (NamingException e) {
			// a failed lookup yields a null queue
			try {
				if (Ctx != null) Ctx.close();
			} catch (NamingException f) {
				throw f;
			}
		} finally {
			try {
				if (Ctx != null) Ctx.close();
			} catch (NamingException e) {
				throw e;
			}
		}
		return queue;
	}

	/**
	 * Gets the jMS message.
	 * 
	 * @param destInfo
	 *            the dest info
	 * @param selector
	 *            the selector
	 * @return the jMS message
	 * @throws JMSException
	 *             the jMS exception
	 * @throws SQLException
	 *             the sQL exception
	 * @throws Exception
	 */
	public static Message getJMSMessage(JMSDestinationInfo destInfo, String selector) throws JMSException,
			SQLException, Exception {
		ArrayList<Message> message = new ArrayList<Message>();
		message = getMessageElements(destInfo, selector);
		// Returns the first browsed message, or null when nothing matches.
		if ((message == null) || (message.isEmpty()) || (message.size() == 0)) {
			return null;
		}
		Message msg = message.get(0);
		return msg;
	}

	/**
	 * List resources.
	 * 
	 * @param connection
	 *            the connection
	 * @param destRuntime
	 *            the dest runtime
	 * @param selector
	 *            the selector
	 * @return the message body
	 * @throws JMSException
	 * @throws NamingException
	 * @throws InstanceNotFoundException
	 * @throws AttributeNotFoundException
	 * @throws MBeanException
	 * @throws ReflectionException
	 * @throws IOException
	 * @throws Exception
	 */
	public static WLMessage listResources(MBeanServerConnection connection, ObjectName destRuntime,
			String selector) throws JMSException, NamingException, MBeanException, AttributeNotFoundException,
			InstanceNotFoundException, ReflectionException, IOException, Exception {
		WLMessage messageBody = null;

		// The incoming value is a message ID, not a selector. It is wrapped as JMSMessageID='...'
		// before use.
		selector = "JMSMessageID='" + selector + "'";

		String cursor = (String) connection.invoke(destRuntime, "getMessages", new Object[] { selector,
				Integer.valueOf(300) }, new String[] { "java.lang.String",
				"java.lang.Integer" });
		Long cursorSize = (Long) connection.invoke(destRuntime, "getCursorSize", new Object[] { cursor },
				new String[] { "java.lang.String" });

		// Reads the whole cursor with getNext, then fetches each message again by handle, because
		// only the per-handle getMessage result is used for the body.
		CompositeData[] messages = (CompositeData[]) connection.invoke(
				destRuntime, "getNext",
				new Object[] { cursor, Integer.valueOf(cursorSize.intValue()) }, new String[] {
						"java.lang.String", "java.lang.Integer" });

		if (null != messages) {
			// If several messages match, the last one wins. If none match, the result is null.
			for (CompositeData message : messages) {
				JMSMessageInfo messageInfo = new JMSMessageInfo(message);
				Long messageInfoHandle = messageInfo.getHandle();

				CompositeData messageCursor = (CompositeData) connection.invoke(destRuntime, "getMessage",
						new Object[] { cursor, messageInfoHandle }, new String[] { "java.lang.String",
								"java.lang.Long" });
				JMSMessageInfo mbi = new JMSMessageInfo(messageCursor);
				messageBody = mbi.getMessage();
			}
		}

		return messageBody;
	}

	/**
	 * Gets the native wL message.
	 * 
	 * @param destInfo
	 *            the dest info
	 * @param selector
	 *            the selector
	 * @param conn
	 *            the conn
	 * @return the native wL message
	 * @throws ManagementException
	 *             the management exception
	 * @throws OpenDataException
	 *             the open data exception
	 * @throws JMSException
	 *             the jMS exception
	 * @throws NamingException
	 * @throws InstanceNotFoundException
	 * @throws AttributeNotFoundException
	 * @throws MBeanException
	 * @throws ReflectionException
	 * @throws IOException
	 * @throws Exception
	 */
	public static WLMessage getWLMessage(JMSDestinationInfo destInfo, String selector, MBeanServerConnection conn)
			throws ManagementException, OpenDataException, JMSException, NamingException, MBeanException,
			AttributeNotFoundException, InstanceNotFoundException, ReflectionException, IOException, Exception {
		return getNativeMessageElements(destInfo, selector, conn);
	}

	/**
	 * Gets the native message elements.
	 * 
	 * @param destInfo
	 *            the dest info
	 * @param selector
	 *            the selector
	 * @param conn
	 *            the conn
	 * @return the native message elements
	 * @throws ManagementException
	 *             the management exception
	 * @throws OpenDataException
	 *             the open data exception
	 * @throws JMSException
	 *             the jMS exception
	 * @throws NamingException
	 * @throws InstanceNotFoundException
	 * @throws AttributeNotFoundException
	 * @throws MBeanException
	 * @throws ReflectionException
	 * @throws IOException
	 * @throws Exception
	 */
	private static WLMessage getNativeMessageElements(JMSDestinationInfo destInfo, String selector,
			MBeanServerConnection conn) throws ManagementException, OpenDataException, JMSException,
			NamingException, MBeanException, AttributeNotFoundException, InstanceNotFoundException,
			ReflectionException, IOException, Exception {
		WLMessage message = null;
		ObjectName destRuntimes = null;
		if (destInfo.getDestType().equals("QUEUE")) {
			destRuntimes = destInfo.getDestRunTimeMBean();
		} else if ((destInfo.getDestType().equals("TOPIC"))
				&& (destInfo.getDestName() != null) && (!destInfo.getDestName().equals(""))) {
			destRuntimes = destInfo.getSelDurSub().getDurSubRunTimeMBean();
		}

		if ((destInfo.getDestName() != null) && (!destInfo.getDestName().equals(""))) {
			message = listResources(conn, destRuntimes, selector);
		}

		return message;
	}

	/**
	 * Inits the aQ messages.
	 * 
	 * @param destInfo
	 *            the dest info
	 * @param selector
	 *            the selector
	 * @return the array list
	 * @throws Exception
	 *             the exception
	 */
	public static ArrayList<JMSMessage> initAQMessages(JMSDestinationInfo destInfo, String selector)
			throws Exception {
		ArrayList<JMSMessage> jmsMsg = new ArrayList<JMSMessage>();
		if (isNotNullNotEmptyNotWhiteSpaceOnly(destInfo.getDestName())) {
			ArrayList<Message> msgObject = getMessageElements(destInfo, selector);
			if (msgObject != null) {
				for (int i = 0; i < msgObject.size(); i++) {
					Message m = msgObject.get(i);
					JMSMessage msg = initializeJMSMessage(m);
					jmsMsg.add(msg);
				}
			}
		}

		return jmsMsg;
	}

	/**
	 * returns the localized AQ message state.
	 * 
	 * 
	 * @param state
	 *            the message state
	 * @return the localized message state
	 */
	private static String _getLocalizedAQMessageState(String state) {
		// AQ states 0 to 3 map to ready, waiting, processed and expired. Any other or non-numeric
		// value is returned unchanged.
		try {
			int stateIntVal = Integer.parseInt(state);
			if (0 == stateIntVal)
				return JMSMsgModelUtil.getTranslatedMessage("STATE_READY");
			if (1 == stateIntVal)
				return JMSMsgModelUtil.getTranslatedMessage("STATE_WAITING");
			if (2 == stateIntVal)
				return JMSMsgModelUtil.getTranslatedMessage("STATE_PROCESSED");
			if (3 == stateIntVal)
				return JMSMsgModelUtil.getTranslatedMessage("STATE_EXPIRED");
		} catch (Exception e) {
			if(s_log.isDebugEnabled()){
				s_log.debug(e.getMessage(), e);
			}
		}

		return state;
	}

	private static JMSMessage initializeJMSMessage(Message message) throws IOException, JMSException {
		JMSMessage msg = new JMSMessage();
		msg.setMsg(message);
		msg.setJmsMessageID(message.getJMSMessageID());
		msg.setJmsType(message.getJMSType());

		if (message.getJMSCorrelationID() != null) {
			msg.setJmsCorrelationID(message.getJMSCorrelationID());
		} else {
			msg.setJmsCorrelationID("");
		}

		msg.setJmsPriority(String.valueOf(message.getJMSPriority()));

		if (message != null) {
			Enumeration srcProperties = message.getPropertyNames();

			while (srcProperties.hasMoreElements()) {
				String propertyName = (String) srcProperties.nextElement();
				String value = message.getStringProperty(propertyName);
				// JMSXRcvTimestamp and JMS_OracleTimestamp must be numeric epoch milliseconds, or
				// parseLong throws.
				if (propertyName.equals("JMSXState")) {
					msg.setJmsMsgState(_getLocalizedAQMessageState(value));
				} else if (propertyName.equals("JMSXRcvTimestamp")) {
					long ts = Long.parseLong(value);
					msg.setJmsDeliveryTime(new Date(ts).toString());
				} else if (propertyName.equals("JMS_OracleTimestamp")) {
					long ts = Long.parseLong(value);
					msg.setJmsTimeStamp(new Date(ts).toString());
				} else if (propertyName.equals("JMS_OracleDelay")) {
					msg.setJmsOracleDeploy(value);
				}
			}

		}

		// Unlike the native path, the AQ expiration is the raw number, and 0 means no expiration.
		msg.setJmsExpiration(Long.toString(message.getJMSExpiration()));

		if ((message instanceof TextMessage)) {
			TextMessage tmsg = (TextMessage) message;
			// The text message size counts characters, not bytes.
			int len = tmsg.getText().length();
			msg.setJmsMsgSize(Integer.toString(len));
		} else if ((message instanceof BytesMessage)) {
			msg.setJmsMsgSize(Long.toString(((BytesMessage) message).getBodyLength()));
		} else if ((message instanceof StreamMessage)) {
			msg.setJmsMsgSize(Integer.toString(getMessageSizeInBytes(message)));
		} else if ((message instanceof ObjectMessage)) {
			msg.setJmsMsgSize(Integer.toString(getMessageSizeInBytes(message)));
		}

		if (message.getJMSDeliveryMode() == 1) {
			msg.setJmsDeliveryMode(JMSMsgModelUtil.getTranslatedMessage("NON_PERSISTENT"));
		} else if (message.getJMSDeliveryMode() == 2) {
			msg.setJmsDeliveryMode(JMSMsgModelUtil.getTranslatedMessage("PERSISTENT"));
		}
		return msg;
	}

	/**
	 * Fetch queues.
	 * 
	 * @param conn
	 *            the conn
	 * @return the array list
	 * @throws MalformedObjectNameException
	 *             the malformed object name exception
	 * @throws NullPointerException
	 *             the null pointer exception
	 * @throws AttributeNotFoundException
	 *             the attribute not found exception
	 * @throws InstanceNotFoundException
	 *             the instance not found exception
	 * @throws MBeanException
	 *             the mB ean exception
	 * @throws ReflectionException
	 *             the reflection exception
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 * @throws NamingException
	 *             the naming exception
	 * @throws OpenDataException
	 *             the open data exception
	 * @throws ManagementException
	 *             the management exception
	 * @throws JMSException
	 *             the jMS exception
	 * @throws Exception
	 */
	public static ArrayList<JMSDestinationInfo> fetchQueues(MBeanServerConnection conn, boolean isNative)
			throws MalformedObjectNameException, NullPointerException, AttributeNotFoundException,
			AttributeNotFoundException, InstanceNotFoundException, InstanceNotFoundException, MBeanException,
			ReflectionException, ReflectionException, IOException, IOException, NamingException,
			OpenDataException, ManagementException, JMSException, Exception {
		ArrayList<JMSDestinationInfo> destinationInfo = new ArrayList<JMSDestinationInfo>();
		if (isNative) {
			ArrayList<ObjectName[]> destRuntimeMBeans = getJMSDestinationRuntimeMBean(conn);
			if (destRuntimeMBeans != null) {

				for (int i = 0; i < destRuntimeMBeans.size(); i++) {
					ObjectName[] destRuntimes = destRuntimeMBeans.get(i);
					if (destRuntimes != null) {
						for (int j = 0; j < destRuntimes.length; j++) {
							String DestType = (String) JMXUtil.getAttributeValue(conn, destRuntimes[j],
									"DestinationType");
							// The DestinationType attribute is compared case-sensitively against
							// "Queue", whereas JMSDestinationInfo uses the upper-case "QUEUE".
							if (DestType.equals("Queue")) {
								JMSDestinationInfo qInfo = new JMSDestinationInfo();
								String DestName = (String) JMXUtil.getAttributeValue(conn, destRuntimes[j],
										"Name");
								// Native runtime names have the form module!destination. The part
								// before the first '!' is the JMS module (resource) name and the
								// second segment is the destination name. A name with no '!'
								// throws here.
								qInfo.setResourceName(DestName.substring(0, DestName.indexOf("!")));
								String[] serverDq = StringUtils.split(DestName, '!');
								qInfo.setDestSubType("NATIVE");
								qInfo.setDestName(serverDq[1]);
								qInfo.setDestLogicalName(DestName);
								qInfo.setDestRunTimeMBean(destRuntimes[j]);
								qInfo.setDestType("QUEUE");
								destinationInfo.add(qInfo);
							}
						}
					}

				}
			}
		} else {
			destinationInfo = fetchFQueues(conn);
		}

		return destinationInfo;
	}

	/**
	 * Gets the jMS destination runtime m bean.
	 * 
	 * @param conn
	 *            the conn
	 * @return the jMS destination runtime m bean
	 * @throws ManagementException
	 *             the management exception
	 */
	public static ArrayList<ObjectName[]> getJMSDestinationRuntimeMBean(MBeanServerConnection conn)
			throws ManagementException {
		ArrayList<ObjectName[]> destRuntimeObjNames = new ArrayList<ObjectName[]>();
		ObjectName[] serverRuntimes = getServers(conn);
		// Walks every server runtime, then its JMS servers, and collects one Destinations array
		// per JMS server. An array may be null, which callers skip.
		for (int serverIndex = 0; serverIndex < serverRuntimes.length; serverIndex++) {
			ObjectName jmsRuntime = (ObjectName) JMXUtil.getAttributeValue(conn,
					serverRuntimes[serverIndex], "JMSRuntime");
			ObjectName[] jmsServers = (ObjectName[]) JMXUtil.getAttributeValue(conn,
					jmsRuntime, "JMSServers");
			if (jmsServers != null) {
				for (int i = 0; i < jmsServers.length; i++) {
					ObjectName[] destRuntimes = (ObjectName[]) JMXUtil.getAttributeValue(
							conn, jmsServers[i], "Destinations");
					destRuntimeObjNames.add(destRuntimes);
				}
			}
		}
		return destRuntimeObjNames;
	}

	/**
	 * Fetch topics.
	 * 
	 * @param conn
	 *            the conn
	 * @return the array list
	 * @throws MalformedObjectNameException
	 *             the malformed object name exception
	 * @throws NullPointerException
	 *             the null pointer exception
	 * @throws AttributeNotFoundException
	 *             the attribute not found exception
	 * @throws InstanceNotFoundException
	 *             the instance not found exception
	 * @throws MBeanException
	 *             the mB ean exception
	 * @throws ReflectionException
	 *             the reflection exception
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 * @throws NamingException
	 *             the naming exception
	 * @throws OpenDataException
	 *             the open data exception
	 * @throws ManagementException
	 *             the management exception
	 * @throws JMSException
	 *             the jMS exception
	 */
	public static ArrayList<JMSDestinationInfo> fetchTopics(MBeanServerConnection conn, boolean isNative)
			throws MalformedObjectNameException, NullPointerException, AttributeNotFoundException,
			AttributeNotFoundException, InstanceNotFoundException, InstanceNotFoundException, MBeanException,
			ReflectionException, ReflectionException, IOException, IOException, NamingException,
			OpenDataException, ManagementException, JMSException {
		ArrayList<JMSDestinationInfo> destinationInfo = new ArrayList<JMSDestinationInfo>();
		// The list always starts with an empty placeholder topic entry, even when no topics are
		// found.
		JMSDestinationInfo qInfo = new JMSDestinationInfo();
		qInfo.setDestType("TOPIC");
		qInfo.setDestSubType("NATIVE");
		qInfo.setDestName("");
		qInfo.setDestLogicalName("");
		qInfo.setPassWord("");
		qInfo.setUserName("");
		destinationInfo.add(qInfo);
		if (isNative) {
			ArrayList<ObjectName[]> destRuntimeMBeans = getJMSDestinationRuntimeMBean(conn);
			if (destRuntimeMBeans != null) {

				for (int i = 0; i < destRuntimeMBeans.size(); i++) {
					ObjectName[] destRuntimes = destRuntimeMBeans.get(i);
					if (destRuntimes != null) {
						for (int j = 0; j < destRuntimes.length; j++) {
							String DestType = (String) JMXUtil.getAttributeValue(conn, destRuntimes[j],
									"DestinationType");
							if (DestType.equals("Topic")) {
								qInfo = new JMSDestinationInfo();
								String DestName = (String) JMXUtil.getAttributeValue(conn, destRuntimes[j],
										"Name");
								ObjectName[] durSubRuntimes = (ObjectName[]) JMXUtil
										.getAttributeValue(conn, destRuntimes[j], "DurableSubscribers");
								// Only topics that have at least one durable subscriber are
								// listed, since browsing and deleting go through the subscriber
								// runtime.
								if ((durSubRuntimes != null) && (durSubRuntimes.length != 0)) {
									qInfo.setResourceName(DestName.substring(0, DestName.indexOf("!")));
									String[] serverDq = StringUtils.split(DestName, '!');
									qInfo.setDestSubType("NATIVE");
									qInfo.setDestName(serverDq[1]);
									qInfo.setDestLogicalName(DestName);
									qInfo.setDestRunTimeMBean(destRuntimes[j]);
									qInfo.setDestType("TOPIC");
									ArrayList<DurableSubscriber> durSub = new ArrayList<DurableSubscriber>();
									for (int k = 0; k < durSubRuntimes.length; k++) {
										DurableSubscriber durSub1 = new DurableSubscriber();
										String clientID = (String) JMXUtil.getAttributeValue(conn,
												durSubRuntimes[k], "ClientID");
										durSub1.setClientID(clientID);
										String subscrberName = (String) JMXUtil.getAttributeValue(conn,
												durSubRuntimes[k], "SubscriptionName");
										durSub1.setSubscriptionName(subscrberName);
										durSub1.setDurSubRunTimeMBean(durSubRuntimes[k]);
										durSub.add(durSub1);

									}
									qInfo.setDurSub(durSub);
									destinationInfo.add(qInfo);
								}
							}
						}
					}
				}
			}
		} else {
			destinationInfo = fetchFTopics(conn);
		}
		return destinationInfo;
	}

	/**
	 * Delete messages.
	 * 
	 * @param mode
	 *            the mode
	 * @param conn
	 *            the conn
	 * @param destInfo
	 *            the dest info
	 * @param selJmsMessage
	 *            the sel jms message
	 * @return the int
	 * @throws JMSException
	 *             the jMS exception
	 * @throws SQLException
	 *             the sQL exception
	 * @throws Exception
	 */
	public static int deleteMessage(int mode, MBeanServerConnection conn, JMSDestinationInfo destInfo,
			JMSMessage selJmsMessage) throws JMSException, SQLException, Exception {
		int res = 0;
		ObjectName destRuntimes = null;
		// A TOPIC needs a selected durable subscriber, because the topic runtime itself is not
		// used for deletion.
		if (destInfo.getDestType().equals("QUEUE")) {
			destRuntimes = destInfo.getDestRunTimeMBean();
		} else if (destInfo.getDestType().equals("TOPIC")) {
			destRuntimes = destInfo.getSelDurSub().getDurSubRunTimeMBean();
		}
		// Native destinations are purged through the runtime MBean. Foreign AQ destinations are
		// only handled when mode is 1, so any other mode on an AQ destination returns 0 without
		// deleting anything.
		if (destInfo.getDestSubType().equals("NATIVE")) {
			Integer result = null;
			// Mode 0 passes an empty selector to deleteMessages, which matches every message on
			// the destination or durable subscription.
			if (mode == 0) {
				result = (Integer) JMXUtil.invokeOperation(conn, destRuntimes, "deleteMessages",
						new Object[] { "" }, new String[] { "java.lang.String" });
			} else {
				// The selector is built by quoting the message ID as a string literal, so the ID
				// must not contain a single quote.
				String selector = selJmsMessage.getJmsMessageID();

				selector = "JMSMessageID='" + selector + "'";

				result = (Integer) JMXUtil.invokeOperation(conn, destRuntimes, "deleteMessages",
						new Object[] { selector }, new String[] { "java.lang.String" });
			}
			// Unboxing the MBean result means a null return from deleteMessages throws here rather
			// than yielding 0.
			res = result.intValue();

		} else if (mode == 1) {
			res = deleteAQMessages(destInfo, selJmsMessage);
		}

		return res;
	}

	/**
	 * Delete all aQ messages.
	 * 
	 * @param selDestInfo
	 *            the sel dest info
	 * @param messages
	 *            the messages
	 * @return the int
	 * @throws JMSException
	 *             the jMS exception
	 * @throws SQLException
	 *             the sQL exception
	 * @throws Exception
	 */
	public static int deleteAllAQMessages(JMSDestinationInfo selDestInfo, WLListMessages messages)
			throws JMSException, SQLException, Exception {
		int res = 0;
		QueueConnection QCon = null;
		try {
			QCon = getConnection(selDestInfo);
			Session session = QCon.createQueueSession(false, 1);
			QCon.start();
			ArrayList<JMSMessage> jmsMsg = messages.getJmsMsg();
			for (int i = 0; i < jmsMsg.size(); i++) {
				JMSMessage selJmsMessage = jmsMsg.get(i);
				String selectedJMSQueue = selDestInfo.getDestName();
				String selector = selJmsMessage.getJmsMessageID();
				selector = "JMSMessageID='" + selector + "'";
				javax.jms.Queue queue = ((AQjmsSession) session).getQueue(selDestInfo.getUserName(),
						selectedJMSQueue);
				// Receiving with a selector on the message ID consumes, and so deletes, exactly
				// that message. The session uses AUTO_ACKNOWLEDGE, so the receive commits the
				// removal.
				MessageConsumer consumer = session.createConsumer(queue, selector);
				// Waits at most 5000 ms. A null result means the message was already gone or was
				// not delivered in time.
				Message msg = consumer.receive(5000L);
				// The decrement is never observed, because the exception is thrown at once. The
				// count of messages already deleted is lost, and those deletions are not rolled
				// back.
				if (msg == null) {
					res -= 1;
					throw new JMSException("DELETE_AQ_MSG_TIMEOUT_ERROR");
				}
				res++;
				consumer.close();
			}
			// Consumer, session and connection are closed here on success. On failure, closing the
			// connection in the finally block also closes its session and consumer.
			session.close();
			QCon.stop();
			QCon.close();
		} catch (Exception e) {
			// Every failure, including the timeout JMSException, is wrapped in a plain Exception.
			// Callers must unwrap the cause to see the message key.
			throw new Exception(e);
		} finally {
			if (QCon != null) {
				QCon.close();
			}
		}

		return res;
	}

	/**
	 * Delete AQ messages.
	 * 
	 * @param selDestInfo
	 *            the sel dest info
	 * @param selJmsMessage
	 *            the sel jms message
	 * @return the int
	 * @throws JMSException
	 *             the jMS exception
	 * @throws SQLException
	 *             the sQL exception
	 * @throws Exception
	 */
	private static int deleteAQMessages(JMSDestinationInfo selDestInfo, JMSMessage selJmsMessage)
			throws JMSException, SQLException, Exception {
		// Returns 1 when the message was consumed. Otherwise it throws a wrapped JMSException
		// carrying the timeout key.
		int res = 0;
		QueueConnection QCon = null;
		try {
			QCon = getConnection(selDestInfo);
			Session session = QCon.createQueueSession(false, 1);
			QCon.start();
			String selectedJMSQueue = selDestInfo.getDestName();
			String selector = selJmsMessage.getJmsMessageID();
			selector = "JMSMessageID='" + selector + "'";
			javax.jms.Queue queue = ((AQjmsSession) session).getQueue(selDestInfo.getUserName(),
					selectedJMSQueue);
			MessageConsumer consumer = session.createConsumer(queue, selector);
			// Same rule as the bulk delete: a single selector-matched receive with a 5000 ms limit
			// removes the message.
			Message msg = consumer.receive(5000L);
			if (msg == null) {
				res = 0;
				throw new JMSException("DELETE_AQ_MSG_TIMEOUT_ERROR");
			}
			res = 1;
			consumer.close();
			session.close();
			QCon.stop();
			QCon.close();
		} catch (Exception e) {
			throw new Exception(e);
		} finally {
			if (QCon != null) {
				QCon.close();
			}
		}

		return res;
	}

	private static XMLSerializer getXMLSerializer(Writer writer, OutputFormat of) {
		return new XMLSerializer(writer, of); 
	}

	/**
	 * Fetch data source Param values.
	 * 
	 * @param conn
	 *            the conn
	 * @param dsname1
	 *            the data source name
	 * @return the jdbc url
	 * @throws ManagementException
	 *             the management exception
	 * @throws MalformedObjectNameException
	 * @throws ReflectionException
	 * @throws MBeanException
	 * @throws InstanceNotFoundException
	 * @throws AttributeNotFoundException
	 */
	public static String getJDBCDataSourceParamValues(MBeanServerConnection conn, String dsname1)
			throws ManagementException, MalformedObjectNameException, AttributeNotFoundException,
			InstanceNotFoundException, MBeanException, ReflectionException, IOException {
		String jdbcURL = null;
		ObjectName[] serverRT = getServers(conn);
		ObjectName[] appRT = null;

		if ((serverRT != null) && (serverRT.length != 0)) {
			int appLength = 0;
			String name = "";
			String poolName = "";
			ObjectName jdbcSystemResource;
			ObjectName jdbcDataSourceBean;
			int length = serverRT.length;
			for (int i = 0; i < length; i++) {
				name = (String) JMXUtil.getAttributeValue(conn, serverRT[i], "Name");

				// The JDBC service runtime name is built from the server name, used as Name,
				// ServerRuntime and Location.
				appRT = (ObjectName[]) JMXUtil.getAttributeValue(conn, new ObjectName(
						"com.bea:Name=" + name + ",ServerRuntime=" + name + ",Location=" + name
								+ ",Type=JDBCServiceRuntime"), "JDBCDataSourceRuntimeMBeans");
				if ((appRT == null) || (appRT.length == 0))
					continue;
				appLength = appRT.length;
				for (int appIndex = 0; appIndex < appLength; appIndex++) {
					poolName = (String) JMXUtil.getAttributeValue(conn, appRT[appIndex], "Name");
					jdbcSystemResource = new ObjectName("com.bea:Name=" + poolName
							+ ",Type=JDBCSystemResource");
					jdbcDataSourceBean = (ObjectName) getObjectName(conn, jdbcSystemResource, "JDBCResource");
					String dsname = (String) JMXUtil.getAttributeValue(conn, jdbcDataSourceBean, "Name");
					// If several pools match the data source name, the last URL found wins. If
					// none match, the result is null.
					if (!dsname.equals(dsname1))
						continue;
					ObjectName jdbcDriverParams = (ObjectName) getObjectName(conn, jdbcDataSourceBean,
							"JDBCDriverParams");
					// Only the URL is taken from the driver parameters. User and password come
					// from JMSDestinationInfo when connecting.
					jdbcURL = (String) JMXUtil.getAttributeValue(conn, jdbcDriverParams, "Url");
				}

			}

		}

		return jdbcURL;
	}

	/**
	 * Fetch f queues.
	 * 
	 * @param conn
	 *            the conn
	 * @return the array list
	 * @throws MalformedObjectNameException
	 *             the malformed object name exception
	 * @throws NullPointerException
	 *             the null pointer exception
	 * @throws AttributeNotFoundException
	 *             the attribute not found exception
	 * @throws InstanceNotFoundException
	 *             the instance not found exception
	 * @throws MBeanException
	 *             the mB ean exception
	 * @throws ReflectionException
	 *             the reflection exception
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 * @throws NamingException
	 *             the naming exception
	 * @throws OpenDataException
	 *             the open data exception
	 * @throws ManagementException
	 *             the management exception
	 * @throws JMSException
	 *             the jMS exception
	 */
	public static ArrayList<JMSDestinationInfo> fetchFQueues(MBeanServerConnection conn)
			throws MalformedObjectNameException, NullPointerException, AttributeNotFoundException,
			AttributeNotFoundException, InstanceNotFoundException, InstanceNotFoundException, MBeanException,
			ReflectionException, ReflectionException, IOException, IOException, NamingException,
			OpenDataException, ManagementException, JMSException {
		return fetchAQDestinations(conn, true);
	}

	/**
	 * Fetch f topics.
	 * 
	 * @param conn
	 *            the conn
	 * @return the array list
	 * @throws MalformedObjectNameException
	 *             the malformed object name exception
	 * @throws NullPointerException
	 *             the null pointer exception
	 * @throws AttributeNotFoundException
	 *             the attribute not found exception
	 * @throws InstanceNotFoundException
	 *             the instance not found exception
	 * @throws MBeanException
	 *             the mB ean exception
	 * @throws ReflectionException
	 *             the reflection exception
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 * @throws NamingException
	 *             the naming exception
	 * @throws OpenDataException
	 *             the open data exception
	 * @throws ManagementException
	 *             the management exception
	 * @throws JMSException
	 *             the jMS exception
	 */
	public static ArrayList<JMSDestinationInfo> fetchFTopics(MBeanServerConnection conn)
			throws MalformedObjectNameException, NullPointerException, AttributeNotFoundException,
			AttributeNotFoundException, InstanceNotFoundException, InstanceNotFoundException, MBeanException,
			ReflectionException, ReflectionException, IOException, IOException, NamingException,
			OpenDataException, ManagementException, JMSException {
		return fetchAQDestinations(conn, false);
	}

	/**
	 * Fetch AQ destinations
	 * 
	 * @param conn
	 *            the conn
	 * @param isQueue
	 * @return the array list
	 * @throws MalformedObjectNameException
	 *             the malformed object name exception
	 * @throws NullPointerException
	 *             the null pointer exception
	 * @throws AttributeNotFoundException
	 *             the attribute not found exception
	 * @throws InstanceNotFoundException
	 *             the instance not found exception
	 * @throws MBeanException
	 *             the mB ean exception
	 * @throws ReflectionException
	 *             the reflection exception
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 * @throws NamingException
	 *             the naming exception
	 * @throws OpenDataException
	 *             the open data exception
	 * @throws ManagementException
	 *             the management exception
	 * @throws JMSException
	 *             the jMS exception
	 */
	public static ArrayList<JMSDestinationInfo> fetchAQDestinations(MBeanServerConnection conn,
			boolean isQueue) throws MalformedObjectNameException, NullPointerException,
			AttributeNotFoundException, AttributeNotFoundException, InstanceNotFoundException,
			InstanceNotFoundException, MBeanException, ReflectionException, ReflectionException, IOException,
			IOException, NamingException, OpenDataException, ManagementException, JMSException {
		String dsname1 = null;
		ArrayList<JMSDestinationInfo> destinationInfo = new ArrayList<JMSDestinationInfo>();

		// The first entry is an empty placeholder for the selected destination type. Real foreign
		// destinations follow it.
		JMSDestinationInfo qInfo = new JMSDestinationInfo();

		String filterDestType = null;
		String filterOracleAQJMSType = null;

		if (isQueue) {
			filterDestType = "QUEUE";
			filterOracleAQJMSType = "Queues";
		} else {
			filterOracleAQJMSType = "Topics";
			filterDestType = "TOPIC";
		}

		qInfo.setDestType(filterDestType);
		qInfo.setDestSubType("FOREIGN");
		qInfo.setDestName("");
		qInfo.setDestLogicalName("");
		qInfo.setPassWord("");
		qInfo.setUserName("");
		destinationInfo.add(qInfo);

		ObjectName drs = JMXUtil
				.createObjectName("com.bea:Name=DomainRuntimeService,Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean");
		ObjectName domainMBean = (ObjectName) JMXUtil.getAttributeValue(conn, drs, "DomainConfiguration");
		ObjectName[] jmsSysRes = (ObjectName[]) JMXUtil.getAttributeValue(conn, domainMBean,
				"JMSSystemResources");
		if ((jmsSysRes != null) && (jmsSysRes.length != 0)) {
			for (ObjectName jmssRes : jmsSysRes) {
				ObjectName jmsRes = (ObjectName) JMXUtil.getAttributeValue(conn, jmssRes, "JMSResource");
				if (jmsRes != null) {
					ObjectName[] jmsFS = (ObjectName[]) JMXUtil.getAttributeValue(conn,
							jmsRes, "ForeignServers");
					if ((jmsFS != null) && (jmsFS.length != 0)) {
						for (ObjectName jmsFS1 : jmsFS) {
							String jndiConnfac = (String) JMXUtil.getAttributeValue(conn, jmsFS1,
									"InitialContextFactory");
							// Only foreign servers backed by the AQ JMS initial context factory
							// are considered.
							if (!jndiConnfac.equals("oracle.jms.AQjmsInitialContextFactory"))
								continue;
							ObjectName[] jmsFSDMbean = (ObjectName[]) JMXUtil
									.getAttributeValue(conn, jmsFS1, "ForeignDestinations");
							if ((jmsFSDMbean == null) || (jmsFSDMbean.length == 0))
								continue;
							for (ObjectName jmsFSDMbean1 : jmsFSDMbean) {
								String rjndiName = (String) JMXUtil.getAttributeValue(conn, jmsFSDMbean1,
										"RemoteJNDIName");
								// The remote JNDI name must start with Queues or Topics, depending
								// on isQueue. Everything after the first '/' becomes the
								// destination name; for example "Queues/ORDERS_Q" gives
								// "ORDERS_Q".
								if (!rjndiName.startsWith(filterOracleAQJMSType))
									continue;
								rjndiName = rjndiName.substring(rjndiName.indexOf("/") + 1,
										rjndiName.length());
								qInfo = new JMSDestinationInfo();
								qInfo.setDestType(filterDestType);
								qInfo.setDestSubType("FOREIGN");
								qInfo.setDestName(rjndiName);
								qInfo.setDestLogicalName(rjndiName);
								ObjectName[] jmsConnFac = (ObjectName[]) JMXUtil
										.getAttributeValue(conn, jmsFS1, "JNDIProperties");
								if ((jmsConnFac != null) && (jmsConnFac.length != 0)) {
									for (ObjectName jmsConnFac1 : jmsConnFac) {
										String Key1 = (String) JMXUtil.getAttributeValue(conn, jmsConnFac1,
												"Key");
										// Only the JNDI property with key "datasource" is used.
										// Its value after the first '/' is the data source name
										// that is resolved to a JDBC URL.
										if (!Key1.equals("datasource"))
											continue;
										dsname1 = (String) JMXUtil.getAttributeValue(conn, jmsConnFac1,
												"Value");
										dsname1 = dsname1.substring(dsname1.indexOf("/") + 1,
												dsname1.length());
										qInfo.setDataSource(dsname1);
										// This scans every server's JDBC runtimes per foreign
										// destination, so the cost grows with servers times data
										// sources.
										String url = getJDBCDataSourceParamValues(conn, dsname1);
										qInfo.setJdbcUrl(url);
									}

								}

								destinationInfo.add(qInfo);
							}
						}
					}
				}
			}
		}

		return destinationInfo;
	}

	public static TopicConnection getTopicConnection(JMSDestinationInfo destInfo) throws JMSException,
			SQLException {
		String user = destInfo.getUserName();
		String pwd = destInfo.getPassWord();
		String url = destInfo.getJdbcUrl();
		TopicConnectionFactory TFac = null;
		TopicConnection TCon = null;
		OracleDataSource ds = new OracleDataSource();
		ds.setURL(url);
		TFac = AQjmsFactory.getTopicConnectionFactory(ds);
		TCon = TFac.createTopicConnection(user, pwd);
		return TCon;
	}

	/**
	 * Gets the connection.
	 * 
	 * @param destInfo
	 *            the dest info holding user, password and JDBC url
	 * @return the connection
	 * @throws JMSException
	 *             the jMS exception
	 * @throws SQLException
	 *             the sQL exception
	 */
	public static QueueConnection getConnection(JMSDestinationInfo destInfo) throws JMSException,
			SQLException {
		QueueConnectionFactory QFac = null;
		QueueConnection QCon = null;
		String user = destInfo.getUserName();
		String pwd = destInfo.getPassWord();
		String url = destInfo.getJdbcUrl();
		OracleDataSource ds = new OracleDataSource();
		ds.setURL(url);
		QFac = AQjmsFactory.getQueueConnectionFactory(ds);
		QCon = QFac.createQueueConnection(user, pwd);
		return QCon;
	}

	/**
	 * True only for a string with at least one non-whitespace character.
	 */
	public static boolean isNotNullNotEmptyNotWhiteSpaceOnly(String s) {
		return (s != null) && (!s.isEmpty()) && (!s.trim().isEmpty());
	}

}

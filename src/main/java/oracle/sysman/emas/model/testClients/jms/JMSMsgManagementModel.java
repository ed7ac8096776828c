/*
 * Builds JMS messages from a JMSMessageBean and delivers them to a queue or topic chosen by a
 * JMSDestinationInfo. Destinations whose sub type is "NATIVE" get messages from the WebLogic
 * message factory, which are converted to CompositeData and pushed through the JMX
 * "importMessages" operation on a runtime MBean. Every other destination goes through an Oracle AQ
 * JMS connection, session and producer or publisher, all closed in a finally block. Both paths
 * fill the body first, then headers, then user properties, using the shared helpers below. The
 * queues field is read only when a reply-to header has to be resolved.
 */
package oracle.sysman.emas.model.testClients.jms;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.ResourceBundle;

import javax.jms.BytesMessage;
import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.StreamMessage;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.OpenDataException;
import javax.naming.NamingException;

import oracle.jms.AQjmsSession;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.testClients.jms.constants.JMSConstants;
import oracle.sysman.emas.model.testClients.jms.data.JMSDestinationInfo;
import oracle.sysman.emas.model.testClients.jms.data.WLListQueues;
import oracle.sysman.emas.model.testClients.jms.utils.JMSJMXMBeanUtil;

import weblogic.jms.extensions.JMSMessageFactoryImpl;
import weblogic.jms.extensions.JMSMessageInfo;
import weblogic.jms.extensions.WLMessage;
import weblogic.jms.extensions.WLMessageFactory;
import weblogic.jms.extensions.XMLMessage;

public class JMSMsgManagementModel implements JMSConstants
{
	private static LoggerWrapper s_log = LoggerWrapper.getLogger(JMSMsgManagementModel.class);

	/**
	 * List used by setJMSMessageHeaders to look up REPLY_TO destinations by name. It stays null
	 * after the no-argument constructor until setQueues is called.
	 */
	private WLListQueues queues;

	public JMSMsgManagementModel()
	{
	}

	public JMSMsgManagementModel(WLListQueues queues)
	{
		this.queues = queues;
	}

	/**
	 * A "NATIVE" sub type never opens a JMS connection here; sendNativeMessagesToDest imports the
	 * message through mconn instead. Any other sub type publishes through an AQ topic connection.
	 */
	public void sendMessagesToTopic(MBeanServerConnection mconn, JMSDestinationInfo selDestInfo, JMSMessageBean jmsMessage, ResourceBundle bundle)
			throws Exception, NamingException, JMSException, EMSystemException
	{
		TopicConnection conn = null;
		TopicSession ses = null;
		Topic t = null;
		TopicPublisher prod = null;
		Message msg = null;
		String selectedJMSTopic = null;

		if (selDestInfo.getDestSubType().equals("NATIVE")) {
			this.sendNativeMessagesToDest(mconn, selDestInfo, jmsMessage, bundle);
		} else {
			conn = JMSJMXMBeanUtil.getTopicConnection(selDestInfo);

			if (conn == null) {
				// A null connection is reported before any session or publisher exists, so the
				// finally block below is never reached on this path.
				throw new EMSystemException(MessageType.ERROR,	new LocalizedMessage("Unable to obtain Oracle AQ Topic connection"), null);
			} else {
				try {
				ses = conn.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
				// The session is created before the connection is started; lookups and publishing
				// then run on the started connection.
				conn.start();
				selectedJMSTopic = selDestInfo.getDestName();
				// The cast holds only when JMSJMXMBeanUtil hands out AQ connections; otherwise it
				// throws ClassCastException. getTopic takes the owning user name plus the topic
				// name.
				t = ((AQjmsSession) ses).getTopic(selDestInfo.getUserName(), selectedJMSTopic);

				if (t == null) {
					throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("Failed to lookup Oracle AQ JMS Topic" + selectedJMSTopic), null);
				}

				prod = ses.createPublisher(t);
				// The request type chooses the body. "XML" is sent as a plain text message on this
				// path, unlike the native path, which builds a WebLogic XMLMessage.
				if (jmsMessage.getRequestType().equals("Text")) {
					String mesg = jmsMessage.getReqMessage();
					msg = ses.createTextMessage(mesg);
					msg.setJMSType("Text");
				} else if (jmsMessage.getRequestType().equals("Map")) {
					msg = ses.createMapMessage();
					msg = this.setJMSMapMessageProperties(jmsMessage.getSelJmsMapMessage(), (MapMessage) msg);
					msg.setJMSType("Map");
				} else if (jmsMessage.getRequestType().equals("Stream")) {
					msg = ses.createStreamMessage();
					msg = setStreamMessageProperties(jmsMessage.getSelJmsStreamMessage(), (StreamMessage) msg);
					msg.setJMSType("Stream");
				} else if (jmsMessage.getRequestType().equals("Byte")) {
					String mesg = jmsMessage.getReqMessage();
					msg = toBytesMessage(mesg, ses);
					msg.setJMSType("Byte");
				} else if (jmsMessage.getRequestType().equals("XML")) {
					String mesg = jmsMessage.getReqMessage();
					msg = ses.createTextMessage(mesg);
					msg.setJMSType("XML");
				} else if (jmsMessage.getRequestType().equals("Object")) {
					String mesg = jmsMessage.getReqMessage();
					msg = toObjMessage(mesg, ses);
					msg.setJMSType("Object");
				} else if (jmsMessage.getRequestType().equals("None")) {
					msg = ses.createMessage();
					msg.setJMSType("None");
				}

				// Headers are applied before the properties, and both helpers return the same
				// message object. A PRIORITY header set here is what getJMSPriority reads back
				// when publishing.
				msg = setJMSMessageHeaders(msg, jmsMessage.getSelJmsHeader(), bundle);
				msg = setJMSMessageProperties(jmsMessage.getSelJmsMsgProp(), msg);

				// "Persistent", as on the queue paths, or this resource key selects persistent
				// delivery here. Any other value is sent non-persistent.
				if (jmsMessage.getDeliveryMode().equals("Persistent") || jmsMessage.getDeliveryMode().equals("jms.createmessage.deliverymode.persistent")) {
					// A time to live of 0 means the published message never expires under JMS, so
					// topic messages ignore any TIME_TO_LIVE header.
					prod.publish(msg, DeliveryMode.PERSISTENT, msg.getJMSPriority(), 0);
				} else {
					prod.publish(msg, DeliveryMode.NON_PERSISTENT, msg.getJMSPriority(), 0);
				}
				} finally {

				// Runs on success and on failure. Each null check skips a resource that was never
				// created because an earlier step threw.
				if (ses != null) {
					ses.close();
				}

				if (prod != null) {
					prod.close();
				}

				if (conn != null) {
					conn.close();
				}
				}
			}
		}
	}

	/**
	 * Sets the delivery mode and WebLogic-specific delivery properties, then the shared headers
	 * and properties. It then wraps the message as a one-element CompositeData array and imports
	 * it into the destination's runtime MBean.
	 */
	private void createNativeMessageProps(MBeanServerConnection conn, JMSDestinationInfo selDestInfo, Message message, JMSMessageBean jmsMessage, ResourceBundle bundle)
			throws OpenDataException, JMSException, Exception, NamingException
	{
		ArrayList<CompositeData> messages = new ArrayList<CompositeData>();

		// Only the exact string "Persistent" gives persistent delivery here; the resource key
		// accepted on the topic path does not.
		if (jmsMessage.getDeliveryMode().equals("Persistent")) {
			message.setJMSDeliveryMode(DeliveryMode.PERSISTENT);
		} else {
			message.setJMSDeliveryMode(DeliveryMode.NON_PERSISTENT);
		}

		ArrayList<JMSHeader> jmsHeaders = jmsMessage.getSelJmsHeader();
		int i;
		if (jmsHeaders != null && jmsHeaders.size() != 0) {

			for (i = 0; i < jmsHeaders.size(); i++) {
				JMSHeader header = jmsHeaders.get(i);
				// DELIVERY_TIME is an offset in milliseconds from now. For example, 60000 read at
				// time 1,000,000 stores 1,060,000. Zero or negative values set nothing, and a
				// non-numeric value throws NumberFormatException.
				if (header.getJmsHeaderName().equals(bundle.getString("DELIVERY_TIME")) && isNotNullNotEmptyNotWhiteSpaceOnly(header.getJmsHeaderValue())) {
					long currentTime = new Date().getTime();
					long dt = Long.valueOf(header.getJmsHeaderValue());
					if (dt > 0) {
						message.setLongProperty("JMS_BEA_DeliveryTime", (dt + currentTime));
					}
				} else if (header.getJmsHeaderName().equals(bundle.getString("REDELIVERY_LIMIT")) && isNotNullNotEmptyNotWhiteSpaceOnly(header.getJmsHeaderValue())) {
					// REDELIVERY_LIMIT is parsed as an int with no sign check, and a non-numeric
					// value throws NumberFormatException.
					message.setIntProperty("JMS_BEA_RedeliveryLimit", Integer.parseInt(header.getJmsHeaderValue()));
				}
			}
		}

		// The general headers (correlation id, priority, expiration, reply-to, delay) and the user
		// properties are applied after the WebLogic ones.
		message = setJMSMessageHeaders(message, jmsMessage.getSelJmsHeader(), bundle);
		message = setJMSMessageProperties(jmsMessage.getSelJmsMsgProp(), message);

		// The WLMessage cast holds because every message reaching this method comes from the
		// WebLogic factory in sendNativeMessagesToDest.
		JMSMessageInfo mi = new JMSMessageInfo((WLMessage) message);
		CompositeData cd = mi.toCompositeData();
		messages.add(cd);

		ObjectName destRuntimes = null;

		// Queues import into the destination runtime MBean. Topics import into the selected
		// durable subscriber's runtime MBean, so the message goes to that subscription.
		if (selDestInfo.getDestType().equals("QUEUE")) {
			destRuntimes = selDestInfo.getDestRunTimeMBean();
		} else if (selDestInfo.getDestType().equals("TOPIC")) {
			if (selDestInfo.getDestName() != null && !selDestInfo.getDestName().equals("")) {
				destRuntimes = selDestInfo.getSelDurSub().getDurSubRunTimeMBean();
			}
		}

		// The signature strings must match the MBean operation's parameter types exactly for JMX
		// to find the operation. The array type is given in its JVM descriptor form.
		JMXUtil.invokeOperation(conn,
				destRuntimes,
				"importMessages",
				new Object[] { messages.toArray(new CompositeData[messages.size()]), new Boolean(false) },
				new String[] { "[Ljavax.management.openmbean.CompositeData;", "java.lang.Boolean" });
	}

	/**
	 * The factory creates messages without any session or connection. Each branch fills the body,
	 * sets the JMS type and hands off to createNativeMessageProps. A request type that matches no
	 * branch sends nothing and raises no error.
	 */
	private void sendNativeMessagesToDest(MBeanServerConnection conn, JMSDestinationInfo selDestInfo, JMSMessageBean jmsMessage, ResourceBundle bundle)
			throws JMSException, OpenDataException, Exception, NamingException
	{
		WLMessageFactory factory = JMSMessageFactoryImpl.getFactory();

		if (jmsMessage.getRequestType().equals("Text")) {
			String mesg = jmsMessage.getReqMessage();
			TextMessage message = factory.createTextMessage(mesg);
			message.setJMSType("Text");

			this.createNativeMessageProps(conn, selDestInfo, message, jmsMessage, bundle);

		} else if (jmsMessage.getRequestType().equals("Map")) {
			MapMessage message = factory.createMapMessage();
			message = this.setJMSMapMessageProperties(jmsMessage.getSelJmsMapMessage(), message);
			message.setJMSType("Map");

			this.createNativeMessageProps(conn, selDestInfo, message, jmsMessage, bundle);

		} else if (jmsMessage.getRequestType().equals("Stream")) {
			StreamMessage message = factory.createStreamMessage();
			message = setStreamMessageProperties(jmsMessage.getSelJmsStreamMessage(), message);
			message.setJMSType("Stream");

			this.createNativeMessageProps(conn, selDestInfo, message, jmsMessage, bundle);

		} else if (jmsMessage.getRequestType().equals("Byte")) {
			String mesg = jmsMessage.getReqMessage();
			BytesMessage message = factory.createBytesMessage();
			// getBytes uses the platform default charset, so the bytes received depend on the
			// server's encoding.
			message.writeBytes(mesg.getBytes());
			message.setJMSType("Byte");

			this.createNativeMessageProps(conn, selDestInfo, message, jmsMessage, bundle);
		} else if (jmsMessage.getRequestType().equals("XML")) {
			String mesg = jmsMessage.getReqMessage();
			XMLMessage message = factory.createXMLMessage();
			message.setText(mesg);
			message.setJMSType("XML");

			this.createNativeMessageProps(conn, selDestInfo, message, jmsMessage, bundle);
		} else if (jmsMessage.getRequestType().equals("Object")) {
			String mesg = jmsMessage.getReqMessage();
			ObjectMessage message = factory.createObjectMessage();
			// The request string itself is the object body; String is Serializable, so it can be
			// stored directly.
			message.setObject(mesg);
			message.setJMSType("Object");

			this.createNativeMessageProps(conn, selDestInfo, message, jmsMessage, bundle);
		} else if (jmsMessage.getRequestType().equals("None")) {
			Message message = factory.createMessage();
			message.setJMSType("None");

			this.createNativeMessageProps(conn, selDestInfo, message, jmsMessage, bundle);
		}
	}

	/**
	 * Mirrors the AQ topic path, but it uses a queue producer and takes the time to live from a
	 * TIME_TO_LIVE header.
	 */
	private void sendMsgsToAQ(JMSDestinationInfo selDestInfo, JMSMessageBean jmsMessage, ResourceBundle bundle)
			throws JMSException, SQLException, Exception, NamingException
	{
		QueueConnection conn = null;
		QueueSession ses = null;
		Queue q = null;
		MessageProducer prod = null;
		Message msg = null;
		String selectedJMSQueue = null;

		conn = JMSJMXMBeanUtil.getConnection(selDestInfo);
		// A null connection falls through to the else branch, which throws before any session
		// exists.
		if (conn != null) {
			try {
			ses = conn.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
			conn.start();
			selectedJMSQueue = selDestInfo.getDestName();
			// As on the topic path, the cast requires an AQ session, and getQueue takes the owning
			// user name plus the queue name.
			q = ((AQjmsSession) ses).getQueue(selDestInfo.getUserName(), selectedJMSQueue);

			if (q == null) {
				throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("Failed to lookup JMS Queue" + selectedJMSQueue), null);
			}

			prod = ses.createProducer(q);

			if (jmsMessage.getRequestType().equals("Text")) {
				String mesg = jmsMessage.getReqMessage();
				msg = ses.createTextMessage(mesg);
				msg.setJMSType("Text");
			} else if (jmsMessage.getRequestType().equals("Map")) {
				msg = ses.createMapMessage();
				msg = this.setJMSMapMessageProperties(jmsMessage.getSelJmsMapMessage(), (MapMessage) msg);
				msg.setJMSType("Map");
			} else if (jmsMessage.getRequestType().equals("Stream")) {
				msg = ses.createStreamMessage();
				msg = setStreamMessageProperties(jmsMessage.getSelJmsStreamMessage(), (StreamMessage) msg);
				msg.setJMSType("Stream");
			} else if (jmsMessage.getRequestType().equals("Byte")) {
				String mesg = jmsMessage.getReqMessage();
				msg = toBytesMessage(mesg, ses);
				msg.setJMSType("Byte");
			} else if (jmsMessage.getRequestType().equals("XML")) {
				String mesg = jmsMessage.getReqMessage();
				msg = ses.createTextMessage(mesg);
				msg.setJMSType("XML");
			} else if (jmsMessage.getRequestType().equals("Object")) {
				String mesg = jmsMessage.getReqMessage();
				msg = toObjMessage(mesg, ses);
				msg.setJMSType("Object");
			} else if (jmsMessage.getRequestType().equals("None")) {
				msg = ses.createMessage();
				msg.setJMSType("None");
			}

			msg = setJMSMessageHeaders(msg, jmsMessage.getSelJmsHeader(), bundle);
			msg = setJMSMessageProperties(jmsMessage.getSelJmsMsgProp(), msg);

			// A default of 0 means no expiry. When several TIME_TO_LIVE headers are present the
			// last one wins; for example, "30000" makes the message expire 30 seconds after
			// sending. A non-numeric value throws NumberFormatException.
			long timeToLive = 0;
			ArrayList<JMSHeader> jmsHeaders = jmsMessage.getSelJmsHeader();
			int i;
			if (jmsHeaders != null && jmsHeaders.size() != 0) {
				for (i = 0; i < jmsHeaders.size(); i++) {
					JMSHeader header = jmsHeaders.get(i);
					if (header.getJmsHeaderName().equals(bundle.getString("TIME_TO_LIVE")) && isNotNullNotEmptyNotWhiteSpaceOnly(header.getJmsHeaderValue())) {
						timeToLive = Long.valueOf(header.getJmsHeaderValue());
					}
				}
			}

			// Only the exact string "Persistent" selects persistent delivery; any other value
			// sends non-persistent.
			if (jmsMessage.getDeliveryMode().equals("Persistent")) {
				prod.send(msg, DeliveryMode.PERSISTENT, msg.getJMSPriority(), timeToLive);
			} else {
				prod.send(msg, DeliveryMode.NON_PERSISTENT, msg.getJMSPriority(), timeToLive);
			}
			} finally {

			if (ses != null) {
				ses.close();
			}
			if (prod != null) {
				prod.close();
			}
			if (conn != null) {
				conn.close();
			}
			}
		} else {
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("Unable to obtain queue connection"), null);
		}
	}

	/**
	 * Dispatches on the destination sub type. mconn is used only by the "NATIVE" path; the AQ path
	 * connects through the destination info.
	 */
	public void sendMessagesToQueue(MBeanServerConnection mconn, JMSDestinationInfo selDestInfo, JMSMessageBean jmsMessage, ResourceBundle bundle)
			throws JMSException, OpenDataException, Exception, NamingException
	{
		if (selDestInfo.getDestSubType().equals("NATIVE")) {
			sendNativeMessagesToDest(mconn, selDestInfo, jmsMessage, bundle);
		} else {
			sendMsgsToAQ(selDestInfo, jmsMessage, bundle);
		}
	}

	/**
	 * Writes the string's default-charset bytes as the whole body of a new bytes message from the
	 * given session.
	 */
	public Message toBytesMessage(String mesg, Session session)
			throws JMSException
	{
		BytesMessage msg = session.createBytesMessage();
		msg.writeBytes(mesg.getBytes());
		return msg;
	}

	/**
	 * Wraps the request string as the serialized object body of a new object message.
	 */
	public Message toObjMessage(String mesg, Session session)
			throws JMSException
	{
		ObjectMessage msg = session.createObjectMessage();
		msg.setObject(mesg);
		return msg;
	}

	/**
	 * Header names are compared with localized bundle strings, so the caller's header names must
	 * equal those translated labels. Unknown names are ignored and blank values are skipped. The
	 * passed message is changed in place and returned.
	 */
	private Message setJMSMessageHeaders(Message msg, ArrayList<JMSHeader> jmsHeaders, ResourceBundle m_bundle)
			throws JMSException, Exception, NamingException
	{
		if (jmsHeaders != null && jmsHeaders.size() != 0) {

			for (int i = 0; i < jmsHeaders.size(); i++) {
				JMSHeader header = jmsHeaders.get(i);
				// bundle.getString throws MissingResourceException if a key is absent, which
				// aborts the whole send.
				if (header.getJmsHeaderName().equals(m_bundle.getString("CORR_ID"))) {
					if (isNotNullNotEmptyNotWhiteSpaceOnly(header.getJmsHeaderValue())) {
						msg.setJMSCorrelationID(header.getJmsHeaderValue());
					}
				} else if (header.getJmsHeaderName().equals(m_bundle.getString("PRIORITY"))) {
					if (isNotNullNotEmptyNotWhiteSpaceOnly(header.getJmsHeaderValue())) {
						// Integer.parseInt throws NumberFormatException on a non-numeric priority,
						// which ends the send.
						msg.setJMSPriority(Integer.parseInt(header.getJmsHeaderValue()));
					}
				} else if (header.getJmsHeaderName().equals(m_bundle.getString("EXPIRATION"))) {
					if (isNotNullNotEmptyNotWhiteSpaceOnly(header.getJmsHeaderValue())) {
						// EXPIRATION is an offset in milliseconds turned into an absolute time.
						// For example, 5000 at time 1,000,000 becomes 1,005,000. Unlike the other
						// numeric headers, a non-numeric value is silently ignored here.
						long currentTime = new Date().getTime();
						long exp;
						try {
							exp = Long.valueOf(header.getJmsHeaderValue());
							if (exp > 0) {
								msg.setJMSExpiration((exp + currentTime));
							}
						} catch (NumberFormatException e) {
						}
					}
				} else if (header.getJmsHeaderName().equals(m_bundle.getString("REPLY_TO"))) {
					if (isNotNullNotEmptyNotWhiteSpaceOnly(header.getJmsHeaderValue())) {
						// The reply-to value is a destination name, resolved against the queues
						// list held by this model.
						msg.setJMSReplyTo(JMSJMXMBeanUtil.findDestinationQueue(header.getJmsHeaderValue(), queues));
					}
				} else if (header.getJmsHeaderName().equals(m_bundle.getString("TIME_DELAY"))) {
					if (isNotNullNotEmptyNotWhiteSpaceOnly(header.getJmsHeaderValue())) {
						int delay = Integer.parseInt(header.getJmsHeaderValue());
						if (delay > 0) {
							// The delay goes into the JMS_OracleDelay int property only when it is
							// positive; zero or negative adds nothing.
							msg.setIntProperty("JMS_OracleDelay", delay);
						}
					}
				}
			}
		}

		return msg;
	}

	/**
	 * True only when the string has at least one non-whitespace character; for example, "  " and
	 * "" both give false.
	 */
	private static boolean isNotNullNotEmptyNotWhiteSpaceOnly(String s)
	{
		return (s != null && !s.isEmpty() && !s.trim().isEmpty());
	}

	/**
	 * Values are written in list order, and a reader must read them back in that same order and
	 * type. Entries with blank values or an unknown type are skipped, so the stream may hold fewer
	 * values than the list.
	 */
	private StreamMessage setStreamMessageProperties(ArrayList<JMSStreamMessage> msgProps, StreamMessage msg)
			throws JMSException
	{
		if (msgProps != null && msgProps.size() != 0) {

			for (int i = 0; i < msgProps.size(); i++) {
				JMSStreamMessage msgProp = msgProps.get(i);
				if (isNotNullNotEmptyNotWhiteSpaceOnly(msgProp.getPropVal())) {
					if (msgProp.getPropType().equals("String")) {
						msg.writeString(msgProp.getPropVal());
					} else if (msgProp.getPropType().equals("Integer")) {
						// Parse failures in any numeric branch propagate as NumberFormatException
						// and abort the send.
						msg.writeInt(Integer.parseInt(msgProp.getPropVal()));
					} else if (msgProp.getPropType().equals("Boolean")) {
						// Boolean.parseBoolean yields true only for "true" in any case; for
						// example, "yes" becomes false.
						msg.writeBoolean(Boolean.parseBoolean(msgProp.getPropVal()));
					} else if (msgProp.getPropType().equals("Byte")) {
						msg.writeByte(Byte.parseByte(msgProp.getPropVal()));
					} else if (msgProp.getPropType().equals("Double")) {
						msg.writeDouble(Double.parseDouble(msgProp.getPropVal()));
					} else if (msgProp.getPropType().equals("Float")) {
						msg.writeFloat(Float.parseFloat(msgProp.getPropVal()));
					} else if (msgProp.getPropType().equals("Long")) {
						msg.writeLong(Long.parseLong(msgProp.getPropVal()));
					} else if (msgProp.getPropType().equals("Short")) {
						msg.writeShort(Short.parseShort(msgProp.getPropVal()));
					}
				}
			}
		}
		return msg;
	}

	/**
	 * An entry is written only when both its key and its value are non-blank. A repeated key
	 * overwrites the earlier value in the map message.
	 */
	private MapMessage setJMSMapMessageProperties(ArrayList<JMSMapMessage> msgProps, MapMessage msg)
			throws JMSException, NumberFormatException
	{
		if (msgProps != null && msgProps.size() != 0) {

			for (int i = 0; i < msgProps.size(); i++) {
				JMSMapMessage msgProp = msgProps.get(i);
				if (isNotNullNotEmptyNotWhiteSpaceOnly(msgProp.getJmsPropKey()) && isNotNullNotEmptyNotWhiteSpaceOnly(msgProp.getJmsPropVal())) {
					if (msgProp.getJmsPropType().equals("String")) {
						msg.setString(msgProp.getJmsPropKey(), msgProp.getJmsPropVal());
					} else if (msgProp.getJmsPropType().equals("Integer")) {
						msg.setInt(msgProp.getJmsPropKey(), Integer.parseInt(msgProp.getJmsPropVal()));
					} else if (msgProp.getJmsPropType().equals("Boolean")) {
						msg.setBoolean(msgProp.getJmsPropKey(), Boolean.parseBoolean(msgProp.getJmsPropVal()));
					} else if (msgProp.getJmsPropType().equals("Byte")) {
						msg.setByte(msgProp.getJmsPropKey(), Byte.parseByte(msgProp.getJmsPropVal()));
					} else if (msgProp.getJmsPropType().equals("Double")) {
						msg.setDouble(msgProp.getJmsPropKey(), Double.parseDouble(msgProp.getJmsPropVal()));
					} else if (msgProp.getJmsPropType().equals("Float")) {
						msg.setFloat(msgProp.getJmsPropKey(), Float.parseFloat(msgProp.getJmsPropVal()));
					} else if (msgProp.getJmsPropType().equals("Long")) {
						msg.setLong(msgProp.getJmsPropKey(), Long.parseLong(msgProp.getJmsPropVal()));
					} else if (msgProp.getJmsPropType().equals("Short")) {
						msg.setShort(msgProp.getJmsPropKey(), Short.parseShort(msgProp.getJmsPropVal()));
					}
				}
			}
		}
		return msg;
	}

	/**
	 * Sets typed user properties, skipping entries with a blank name, a blank value or an unknown
	 * type. A repeated name overwrites the earlier property value.
	 */
	private Message setJMSMessageProperties(ArrayList<JMSMessageProperty> msgProps, Message msg)
			throws JMSException
	{
		if (msgProps != null && msgProps.size() != 0) {

			for (int i = 0; i < msgProps.size(); i++) {
				JMSMessageProperty msgProp = msgProps.get(i);
				if (isNotNullNotEmptyNotWhiteSpaceOnly(msgProp.getJmsMsgPropName()) && isNotNullNotEmptyNotWhiteSpaceOnly(msgProp.getJmsMsgPropValue())) {
					if (msgProp.getJmsMsgPropType().equals("String")) {
						msg.setStringProperty(msgProp.getJmsMsgPropName(), msgProp.getJmsMsgPropValue());
					} else if (msgProp.getJmsMsgPropType().equals("Integer")) {
						msg.setIntProperty(msgProp.getJmsMsgPropName(), Integer.parseInt(msgProp.getJmsMsgPropValue()));
					} else if (msgProp.getJmsMsgPropType().equals("Boolean")) {
						msg.setBooleanProperty(msgProp.getJmsMsgPropName(), Boolean.parseBoolean(msgProp.getJmsMsgPropValue()));
					} else if (msgProp.getJmsMsgPropType().equals("Byte")) {
						msg.setByteProperty(msgProp.getJmsMsgPropName(),	 Byte.parseByte(msgProp.getJmsMsgPropValue()));
					} else if (msgProp.getJmsMsgPropType().equals("Double")) {
						msg.setDoubleProperty(msgProp.getJmsMsgPropName(),	Double.parseDouble(msgProp.getJmsMsgPropValue()));
					} else if (msgProp.getJmsMsgPropType().equals("Float")) {
						msg.setFloatProperty(msgProp.getJmsMsgPropName(), Float.parseFloat(msgProp.getJmsMsgPropValue()));
					} else if (msgProp.getJmsMsgPropType().equals("Long")) {
						msg.setLongProperty(msgProp.getJmsMsgPropName(), Long.parseLong(msgProp.getJmsMsgPropValue()));
					} else if (msgProp.getJmsMsgPropType().equals("Short")) {
						msg.setShortProperty(msgProp.getJmsMsgPropName(), Short.parseShort(msgProp.getJmsMsgPropValue()));
					}
				}
			}
		}
		return msg;
	}

	/**
	 * Replaces the list used for reply-to lookups on later sends.
	 */
	public void setQueues(WLListQueues queues)
	{
		this.queues = queues;
	}

	public WLListQueues getQueues()
	{
		return queues;
	}

}

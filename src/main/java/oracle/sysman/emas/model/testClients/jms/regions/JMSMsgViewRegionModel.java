/*
 * Loads one JMS message chosen elsewhere and turns its body into fields a page region can display.
 * initializeData reads the message's property list, then buildMessage fetches the full message by
 * ID. A "FOREIGN" destination uses getJMSMessage; any other subtype fetches a WLMessage over the
 * MBean connection. Either path sets messageType, then requestType and one body holder:
 * reqMessage, selJmsMapMessage or selJmsStreamMessage. setSelDestInfo and setSelJMSMsg must be
 * called before initializeData, and nothing is fetched while selDestInfo is null.
 */
package oracle.sysman.emas.model.testClients.jms.regions;

import java.io.IOException;
import java.io.StringWriter;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.MessageEOFException;
import javax.jms.ObjectMessage;
import javax.jms.StreamMessage;
import javax.jms.TextMessage;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.ReflectionException;
import javax.management.openmbean.OpenDataException;
import javax.naming.NamingException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.testClients.jms.JMSMapMessage;
import oracle.sysman.emas.model.testClients.jms.JMSMessageProperty;
import oracle.sysman.emas.model.testClients.jms.JMSStreamMessage;
import oracle.sysman.emas.model.testClients.jms.data.JMSDestinationInfo;
import oracle.sysman.emas.model.testClients.jms.data.JMSMessage;
import oracle.sysman.emas.model.testClients.jms.utils.JMSJMXMBeanUtil;
import oracle.sysman.emas.model.testClients.jms.utils.JMSMsgModelUtil;

import org.w3c.dom.Document;

import weblogic.jms.extensions.WLMessage;
import weblogic.jms.extensions.XMLMessage;
import weblogic.management.ManagementException;

public class JMSMsgViewRegionModel extends EMASObject {

	public static final String BEAN_NAME = "pageFlowScope.emas_model_testClients_jms_regions_JMSMsgViewRegionModel";

	private static LoggerWrapper s_log = LoggerWrapper.getLogger(JMSMsgViewRegionModel.class);
	/**
	 * Taken from getMasConn on each initializeData call; only the non-FOREIGN fetch uses it.
	 */
	private MBeanServerConnection conn;
	private JMSMessage selJMSMsg;
	private ArrayList<JMSMessageProperty> messageProperty;
	private String mode;
	private JMSDestinationInfo selDestInfo;
	/**
	 * Starts true and initializeData only ever turns it off, so once cleared it stays false on
	 * this instance unless the setter is called.
	 */
	private boolean renderPropTable = true;
	/**
	 * Coarse display mode: only "Text", "Map" or "Stream" are assigned, because bytes, object and
	 * XML bodies are all shown as text; messageType keeps the finer kind.
	 */
	private String requestType;
	private String messageType;	
	/**
	 * Only written for text-style bodies; a map or stream load leaves any earlier value here
	 * untouched.
	 */
	private String reqMessage;
	private ArrayList<JMSMapMessage> selJmsMapMessage;
	private ArrayList<JMSStreamMessage> selJmsStreamMessage;


	public  JMSMsgViewRegionModel() {

	}

	public void setSelJmsMapMessage(ArrayList<JMSMapMessage> selJmsMapMessage) {
		this.selJmsMapMessage = selJmsMapMessage;
	}

	public ArrayList<JMSMapMessage> getSelJmsMapMessage() {
		return this.selJmsMapMessage;
	}


	@Override
	public void initializeData() {
		super.initializeData();
		conn = this.getMasConn();
		// Without a destination nothing is loaded, and all message fields keep whatever values
		// they already had.
		if (selDestInfo != null) {
			try {
				
				// Properties come from the message object already held by selJMSMsg, not from the
				// copy fetched later, so selJMSMsg must be set even when the fetch finds nothing.
				messageProperty = JMSJMXMBeanUtil.getMessagePropertyList(selJMSMsg.getMsg());
				
				// A null list and an empty list both hide the property table.
				if(messageProperty == null || messageProperty.isEmpty() || messageProperty.size()==0) 
				{
					this.renderPropTable = false;
				}
				buildMessage();
			} catch (Exception ex) {
				s_log.error("Exception occured JMSMsgViewRegionModel:initializeData()", ex);
				// Any failure, including one from the fetch or body conversion, is logged and then
				// rethrown as whatever handleSystemException builds for this message key.
				throw JMSMsgModelUtil.handleSystemException(ex, "INIT_MSG_FAILED_ERROR");
			}
		}
	}

	/**
	 * Labels the message by testing types in a fixed order, so a message implementing several of
	 * them gets the first matching label. The final branch keeps the last dot-separated segment of
	 * the class name, e.g. "a.b.FooMsg" gives "FooMsg".
	 */
	private String messageType(Message m) {

		if (m instanceof TextMessage) {
			return "Text";
		} else if (m instanceof BytesMessage) {
			return "Bytes";
		} else if (m instanceof MapMessage) {
			return "Map";
		} else if (m instanceof ObjectMessage) {
			return "Object";
		} else if (m instanceof StreamMessage) {
			return "Stream";
			// out of the javax jms library
		} else if (m instanceof XMLMessage) {
			return "XML";
		} else if (m instanceof Message) {
			return "Message";
		} else {
			String type = m.getClass().getName();
			StringTokenizer st = new StringTokenizer(type, ".");
			String s = null;
			while (st.hasMoreElements()) {
				s = st.nextToken();
			}
			return s;
		}
	}

	@SuppressWarnings({ "rawtypes"})
	private void jmsMsgBodyAsString(Message m) throws JMSException,
			TransformerConfigurationException, TransformerException {
		if (m instanceof TextMessage) {

			reqMessage = ((TextMessage) m).getText();
			requestType = "Text";

		} else if (m instanceof BytesMessage) {
			reqMessage = jmsBytesBodyAsString(m);
			requestType = "Text";
		} else if (m instanceof MapMessage) {
			requestType = "Map";
			MapMessage msg = (MapMessage) m;
			selJmsMapMessage = new ArrayList<JMSMapMessage>();
			for (Enumeration enu = msg.getMapNames(); enu
					.hasMoreElements();) {
				String name = enu.nextElement().toString();
				JMSMapMessage jmsMapMessage = new JMSMapMessage();
				jmsMapMessage.setJmsPropKey(name);
				// String.valueOf renders a null map value as the text "null".
				jmsMapMessage.setJmsPropVal(String.valueOf(msg.getObject(name)));
				selJmsMapMessage.add(jmsMapMessage);
			}

		} else if (m instanceof ObjectMessage) {
			ObjectMessage msg = (ObjectMessage) m;
			Object obj = null;
			requestType = "Text";
			obj = msg.getObject();
			// A null payload is shown as the literal text "null" rather than left empty.
			if (obj != null)
				reqMessage = obj.toString();
			else
				reqMessage = "null";

		} else if (m instanceof StreamMessage) {
			requestType = "Stream";
			StreamMessage sMsg = (StreamMessage) m;
			selJmsStreamMessage = new ArrayList<JMSStreamMessage>();
			try {
				Object obj = null;
				// readObject is the only exit: the MessageEOFException raised at the end of the
				// stream is caught below and treated as normal completion. Any other exception
				// becomes a JMSException carrying only the original's text.
				while (true) {
					obj = sMsg.readObject();
					JMSStreamMessage smessage = new JMSStreamMessage();
					// A value of a type not listed here, such as a byte array or null, still adds
					// an entry whose type and value were never set.
					if (obj instanceof String) {
						smessage.setPropType("String");
						smessage.setPropVal(JMSMsgModelUtil.getString(obj));

					} else if (obj instanceof Integer) {
						smessage.setPropType("Integer");
						int val = JMSMsgModelUtil.getInt(obj);
						smessage.setPropVal(String.valueOf(val));
					} else if (obj instanceof Short) {
						smessage.setPropType("Short");
						short val = JMSMsgModelUtil.getShort(obj);
						smessage.setPropVal(String.valueOf(val));
					} else if (obj instanceof Boolean) {
						smessage.setPropType("Boolean");
						boolean val = JMSMsgModelUtil.getBoolean(obj);
						smessage.setPropVal(String.valueOf(val));
					} else if (obj instanceof Double) {
						smessage.setPropType("Double");
						double val = JMSMsgModelUtil.getDouble(obj);
						smessage.setPropVal(String.valueOf(val));
					} else if (obj instanceof Long) {
						smessage.setPropType("Long");
						long val = JMSMsgModelUtil.getLong(obj);
						smessage.setPropVal(String.valueOf(val));
					} else if (obj instanceof Float) {
						smessage.setPropType("Float");
						float val = JMSMsgModelUtil.getFloat(obj);
						smessage.setPropVal(String.valueOf(val));
					} else if (obj instanceof Byte) {
						smessage.setPropType("Byte");
						byte val = JMSMsgModelUtil.getByte(obj);
						smessage.setPropVal(String.valueOf(val));
					}

					selJmsStreamMessage.add(smessage);
				}

			} catch (MessageEOFException e) {
			} catch (Exception e) {
				throw new JMSException(
						"Failed to extract information from JMS Stream Message: "
								+ e);
			}

		} else if (m instanceof XMLMessage) {
			requestType = "Text";
			XMLMessage xmlMsg = (XMLMessage) m;
			// The DOM document is serialized to text through convertDocumentToString.
			Document doc = xmlMsg.getDocument();
			reqMessage = convertDocumentToString(doc);

		}
	}


	@SuppressWarnings({ "rawtypes"})
	private void jmsWLMsgBodyAsString(WLMessage m) throws JMSException,
			TransformerConfigurationException, TransformerException {
		if (m instanceof TextMessage) {

			reqMessage = ((TextMessage) m).getText();
			requestType = "Text";

		} else if (m instanceof BytesMessage) {
			reqMessage = jmsBytesBodyAsString(m);
			requestType = "Text";
		} else if (m instanceof MapMessage) {
			requestType = "Map";
			MapMessage msg = (MapMessage) m;
			selJmsMapMessage = new ArrayList<JMSMapMessage>();
			for (Enumeration enu = msg.getMapNames(); enu
					.hasMoreElements();) {
				String name = enu.nextElement().toString();
				JMSMapMessage jmsMapMessage = new JMSMapMessage();
				jmsMapMessage.setJmsPropKey(name);
				jmsMapMessage.setJmsPropVal(String.valueOf(msg.getObject(name)));
				selJmsMapMessage.add(jmsMapMessage);
			}

		} else if (m instanceof ObjectMessage) {
			ObjectMessage msg = (ObjectMessage) m;
			Object obj = null;
			requestType = "Text";
			obj = msg.getObject();
			if (obj != null)
				reqMessage = obj.toString();
			else
				reqMessage = "null";

		} else if (m instanceof StreamMessage) {
			requestType = "Stream";
			StreamMessage sMsg = (StreamMessage) m;
			selJmsStreamMessage = new ArrayList<JMSStreamMessage>();
			try {
				Object obj = null;
				while (true) {
					obj = sMsg.readObject();
					JMSStreamMessage smessage = new JMSStreamMessage();
					if (obj instanceof String) {
						smessage.setPropType("String");
						smessage.setPropVal(JMSMsgModelUtil.getString(obj));

					} else if (obj instanceof Integer) {
						smessage.setPropType("Integer");
						int val = JMSMsgModelUtil.getInt(obj);
						smessage.setPropVal(String.valueOf(val));
					} else if (obj instanceof Short) {
						smessage.setPropType("Short");
						short val = JMSMsgModelUtil.getShort(obj);
						smessage.setPropVal(String.valueOf(val));
					} else if (obj instanceof Boolean) {
						smessage.setPropType("Boolean");
						boolean val = JMSMsgModelUtil.getBoolean(obj);
						smessage.setPropVal(String.valueOf(val));
					} else if (obj instanceof Double) {
						smessage.setPropType("Double");
						double val = JMSMsgModelUtil.getDouble(obj);
						smessage.setPropVal(String.valueOf(val));
					} else if (obj instanceof Long) {
						smessage.setPropType("Long");
						long val = JMSMsgModelUtil.getLong(obj);
						smessage.setPropVal(String.valueOf(val));
					} else if (obj instanceof Float) {
						smessage.setPropType("Float");
						float val = JMSMsgModelUtil.getFloat(obj);
						smessage.setPropVal(String.valueOf(val));
					} else if (obj instanceof Byte) {
						smessage.setPropType("Byte");
						byte val = JMSMsgModelUtil.getByte(obj);
						smessage.setPropVal(String.valueOf(val));
					}

					selJmsStreamMessage.add(smessage);
				}

			} catch (MessageEOFException e) {
			} catch (Exception e) {
				throw new JMSException(
						"Failed to extract information from JMS Stream Message: "
								+ e);
			}

		} else if (m instanceof XMLMessage) {
			requestType = "Text";
			XMLMessage xmlMsg = (XMLMessage) m;
			Document doc = xmlMsg.getDocument();
			reqMessage = convertDocumentToString(doc);

		}
	}




	/**
	 * reset rewinds the body so reading starts at its first byte even if it was read before. At
	 * most 1024 bytes are read. readBytes returns -1 when there is no data, which gives "<empty
	 * body>". A full buffer gets the "\n. . ." marker, so a body of exactly 1024 bytes is marked
	 * too, because it cannot be told apart from a longer one.
	 */
	private String jmsBytesBodyAsString(Message m) throws JMSException {
		// JMS spec does not provide any method for finding
		// the size of BytesMessage
		// So read into a fixed-size buffer and mark truncation
		byte[] body = new byte[1024];
		int n = 0;
		if (m instanceof BytesMessage) {
			((BytesMessage) m).reset();
			n = ((BytesMessage) m).readBytes(body);
		}

		if (n <= 0)
			return "<empty body>";

		return toHexDump(body, n) + ((n >= body.length) ? "\n. . ." : "");
	}

	/**
	 * Left-pads with spaces up to width and leaves longer strings unchanged; pad("1ab", 4) gives "
	 * 1ab".
	 */
	String pad(String s, int width) {
		StringBuffer sb = new StringBuffer();
		int padding = width - s.length();

		if (padding <= 0)
			return s;

		while (padding > 0) {
			sb.append(" ");
			padding--;
		}
		sb.append(s);
		return sb.toString();
	}

	/**
	 * Reads bytes in pairs as big-endian 16-bit values and prints each one in hex, padded to four
	 * places, eight groups to a line. Bytes 0x01,0xAB give 0x01AB, which prints as " 1ab", so
	 * leading zeros show as spaces. buf must have an even length, which the 1024-byte buffer
	 * satisfies. With an odd length the last pair takes its second byte from the buffer's unused
	 * zero tail, so 0x41,0x42,0x43 prints "4142 4300".
	 */
	private String toHexDump(byte[] buf, int length) {
		if ((buf.length % 2) != 0)
			throw new IllegalArgumentException();

		StringBuffer sb = new StringBuffer((buf.length * 2));
		int n = 0;
		String s;
		int value;
		while (n < buf.length && n < length) {
			// The masks undo sign extension: byte 0xAB is -85 as a Java byte, and & 0xFF gives
			// 0xAB again, while (0x01 << 8) & 0xFF00 gives 0x0100.
			value = buf[n + 1] & 0x00FF;
			value |= (buf[n] << 8) & 0xFF00;

			s = Integer.toHexString(value);

			sb.append(pad(s, 4));
			n = n + 2;
			// n counts bytes, so a newline follows every 16 bytes, which is 8 groups.
			if (n % 16 == 0)
				sb.append("\n");
			else
				sb.append(" ");
		}
		return sb.toString();
	}


	private void buildMessage() throws JMSException,
			TransformerConfigurationException, TransformerException,
			SQLException, Exception {
		// The comparison is exact and case-sensitive: only "FOREIGN" takes the browser path.
		if (selDestInfo.getDestSubType().equals("FOREIGN")){
			initializePayLoadUsingBrowser();
		}	
			else  {
				initializeWLMessagePayLoad();
			}
			
		
		
	}


	private void initializeWLMessagePayLoad() throws ManagementException,
			OpenDataException, JMSException, NamingException, MBeanException,
			AttributeNotFoundException, InstanceNotFoundException,
			ReflectionException, IOException, Exception {
		// The lookup is by message ID through the MBean connection; a null result leaves
		// messageType and all body fields unchanged.
		WLMessage message = JMSJMXMBeanUtil.getWLMessage(selDestInfo, selJMSMsg.getJmsMessageID(), conn);
		if(message!=null) {
			messageType = wlMessageType(message);			
			jmsWLMsgBodyAsString(message);
		}
		
	}

	/**
	 * Uses the same label mapping and test order as messageType, applied to a WLMessage.
	 */
	private String wlMessageType(WLMessage m) {
		if (m instanceof TextMessage) {
			return "Text";
		} else if (m instanceof BytesMessage) {
			return "Bytes";
		} else if (m instanceof MapMessage) {
			return "Map";
		} else if (m instanceof ObjectMessage) {
			return "Object";
		} else if (m instanceof StreamMessage) {
			return "Stream";
			// out of the javax jms library
		} else if (m instanceof XMLMessage) {
			return "XML";
		} else if (m instanceof Message) {
			return "Message";
		} else {
			String type = m.getClass().getName();
			StringTokenizer st = new StringTokenizer(type, ".");
			String s = null;
			while (st.hasMoreElements()) {
				s = st.nextToken();
			}
			return s;
		}
	}

	private void initializePayLoadUsingBrowser() throws JMSException,
			SQLException, Exception {

		// Unlike the WLMessage path, no MBean connection is passed; the lookup uses only the
		// destination and message ID.
		Message message =  JMSJMXMBeanUtil.getJMSMessage(selDestInfo, selJMSMsg.getJmsMessageID());
		
		if(message!=null) {
		messageType = messageType(message);
		jmsMsgBodyAsString(message);
		}
	}
	
	/**
	 * Serializes through a plain transformer from TransformerFactory, with no output properties
	 * set, so the formatting follows the factory defaults.
	 */
	private static String convertDocumentToString(Document doc) throws TransformerConfigurationException, TransformerException {
	    TransformerFactory tf = TransformerFactory.newInstance();
	    Transformer transformer;
	     transformer = tf.newTransformer();
	    StringWriter writer = new StringWriter();
	    transformer.transform(new DOMSource(doc), new StreamResult(writer));
	    String output = writer.getBuffer().toString();
	    return output;
	}
	

	public void setSelJMSMsg(JMSMessage selJMSMsg) {
		this.selJMSMsg = selJMSMsg;
	}

	public JMSMessage getSelJMSMsg() {
		return selJMSMsg;
	}

	public void setMessageProperty(
			ArrayList<JMSMessageProperty> messageProperty) {
		this.messageProperty = messageProperty;
	}

	public ArrayList<JMSMessageProperty> getMessageProperty() {
		return messageProperty;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getMode() {
		return mode;
	}

	public void setRenderPropTable(boolean renderPropTable) {
		this.renderPropTable = renderPropTable;
	}

	public boolean isRenderPropTable() {
		return renderPropTable;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public String getRequestType() {
		return requestType;
	}

	public void setReqMessage(String reqMessage) {
		this.reqMessage = reqMessage;
	}

	public String getReqMessage() {
		return reqMessage;
	}

	public void setSelDestInfo(JMSDestinationInfo selDestInfo) {
		this.selDestInfo = selDestInfo;
	}

	public JMSDestinationInfo getSelDestInfo() {
		return selDestInfo;
	}

	public void setSelJmsStreamMessage(
			ArrayList<JMSStreamMessage> selJmsStreamMessage) {
		this.selJmsStreamMessage = selJmsStreamMessage;
	}

	public ArrayList<JMSStreamMessage> getSelJmsStreamMessage() {
		return selJmsStreamMessage;
	}

}

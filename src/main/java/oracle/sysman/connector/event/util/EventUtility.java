/*
 * Static helpers for an event connector. They read text resources and cache them, read text and
 * attributes from DOM elements, and rewrite elements by serializing them, substituting placeholder
 * tokens in the text and parsing the result again. Registering a connector fills its
 * configuration, runs setup, loads a default target, schedules a polling job and creates a Java
 * notification method, in that order. Other helpers look up connector rows and metric authors,
 * call notification stored procedures, probe a host on the echo port, and check whether an
 * external event id is recorded. The only shared mutable state in use is the static cache behind
 * readFile.
 */
package oracle.sysman.connector.event.util;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.connector.common.util.XMLUtil;
import oracle.sysman.connector.common.config.ConnectorConfiguration;
import oracle.sysman.connector.common.data.ConnectionFactory;
import oracle.sysman.connector.common.data.ConnectorId;
import oracle.sysman.connector.common.data.EMConnectionServiceWrapper;
import oracle.sysman.connector.common.data.Transaction;
import oracle.sysman.connector.event.config.EventConfiguration;
import oracle.sysman.connector.event.core.EventConnectorException;
import oracle.sysman.connector.event.core.EventConnectorServiceImpl;
import oracle.sysman.connector.event.core.EventConstants;
import oracle.sysman.connector.event.core.ExternallyManagedTarget;
import oracle.sysman.connector.event.core.ResultAlert;
import oracle.sysman.connector.event.em.EmWebServiceManager;
import oracle.sysman.emWebservices.inbound.consumingExternalAlerts.Alert;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EventUtility
{
	private static Connection connection;

	/**
	 * The category is looked up by the literal string given, so logging configuration has to refer
	 * to that exact name.
	 */
	private static final Category logger = Category
			.getInstance("EventUtility.class");

	/**
	 * Cache of file contents keyed by the exact path string passed to readFile. It is static, so
	 * every caller in the class loader shares it, and nothing in this class removes entries.
	 */
	private static Map<String, String> map = new HashMap<String, String>();

	
	public EventUtility()
	{
	}

	/**
	 * Tries three sources in order: the cache, then a classpath resource, then a plain filesystem
	 * path. Only classpath content is cached. A filesystem read joins lines with no separator, so
	 * a file holding "a", newline, "b" returns "ab". Classpath bytes are kept verbatim and decoded
	 * with the platform default charset. Any exception outside the chunk loop is logged and yields
	 * "".
	 */
	public static String readFile(String filePath)
	{
		try
		{
			
			// A hit returns the cached text without touching the class loader or disk. Because
			// only classpath reads are stored, filesystem paths are read again on every call.
			if(map.containsKey(filePath))
			{
				String returnString=map.get(filePath).toString();
				return returnString;
			}
			
			InputStream in = null;
			in = EventUtility.class.getClassLoader().getResourceAsStream(
					filePath);
			// The resource is not on the classpath, so filePath is treated as a filesystem path. A
			// missing file throws here, and the outer catch turns that into "".
			if (in == null)
			{
				BufferedReader br = new BufferedReader(new FileReader(filePath));
				StringBuffer buff = new StringBuffer();
				String str;
				while ((str = br.readLine()) != null)
				{
					buff.append(str);
				}
				br.close();
				String returnString=buff.toString();
				return returnString;
			}

			if (in == null)
				return "";

			BufferedInputStream bis = new BufferedInputStream(in);

			StringBuffer sbuff = new StringBuffer();
			
			byte buffer[] = new byte[4096];
			DataInputStream dis = new DataInputStream(bis);
			try
			{
				int bytesRead;

				// Reads up to 4096 bytes per call and turns each chunk into a String on its own
				// before appending.
				while ((bytesRead = dis.read(buffer, 0, 4096)) != -1)
				{
					String filestring = new String(buffer, 0, bytesRead);
					sbuff.append(filestring);
				}
			} catch (IOException ioe)
			{
				logger.error("readFile(String)", ioe);
				ioe.printStackTrace();
			}

			dis.close();
			bis.close();
			
			// Later calls with the same path return this string, including a partial one left by a
			// read error.
			map.put(filePath,sbuff.toString());
			String returnString=sbuff.toString();
			return returnString;
		} catch (Exception ex)
		{
			logger.error("readFile(String)", ex);
			ex.printStackTrace();
		}
		return "";
	}

	/**
	 * Reads the named attribute of xmlElement itself, not of a child. A null element gives null.
	 * The attribute must be present: getNamedItem returns null for an absent name, and
	 * dereferencing that throws NullPointerException to the caller.
	 */
	public static String getAttributeValueForAttrName(Element xmlElement,
			String tagName, String attributeName)
	{

		if (xmlElement != null)
		{
			NamedNodeMap map = xmlElement.getAttributes();

			String returnString = map.getNamedItem(attributeName)
					.getNodeValue();
			return returnString;
		}

		return null;
	}

	/**
	 * Returns the text content of the first element node that XMLUtil finds for tagName. When
	 * nothing matches, it falls back to the element's own text, so for an element "a" holding "x"
	 * and tagName "b" the count is 0 and "x" is returned. A null element, or matches that are not
	 * element nodes, give "".
	 */
	public static String getTagTextFromElement(Element xmlElement, String tagName)
	{
		if (xmlElement != null)
		{
			NodeList children = XMLUtil.getElementsByTagNameWrapper(
					xmlElement, tagName);

			int count = children.getLength();

			for (int k = 0; k < count; k++)
			{
				Node child = children.item(k);

				if (child.getNodeType() == Node.ELEMENT_NODE)
				{
					Element e = (Element) child;
					String value = e.getTextContent();

					return value;
				}
			}

			if ((count == 0) && (xmlElement.getNodeType() == Node.ELEMENT_NODE))
			{
				String value = xmlElement.getTextContent();

				return value;
			}
		}

		return "";
	}

	/**
	 * Same lookup as getTagTextFromElement, but with different results when nothing is found: no
	 * match gives "" rather than the element's own text, and a null element, or matches that are
	 * not element nodes, give null. Callers can therefore tell an absent element (null) from one
	 * without a matching tag ("").
	 */
	public static String getTagValueFromElement(Element xmlElement, String tagName)
	{
		
		if (xmlElement != null)
		{
			NodeList children = XMLUtil.getElementsByTagNameWrapper(
					xmlElement, tagName);

			int count = children.getLength();

			for (int k = 0; k < count; k++)
			{
				Node child = children.item(k);

				if (child.getNodeType() == Node.ELEMENT_NODE)
				{
					Element e = (Element) child;
					String value = e.getTextContent();

					return value;
				}
			}

			if ((count == 0) && (xmlElement.getNodeType() == Node.ELEMENT_NODE))
			{
				String value = "";

				return value;
			}
		}

		return null;
	}

	/**
	 * Serializes the element with an identity Transformer and indentation turned on, so the output
	 * can differ from the source in whitespace. A null element or any transform failure gives "",
	 * and failures are logged.
	 */
	public static String generateXMLString(Element xmldoc)
	{
		if (xmldoc == null)
		{
			return "";
		}

		try
		{
			StringWriter strWriter = new StringWriter();
			StreamResult sr = new StreamResult(strWriter);

			TransformerFactory transformerFactory = TransformerFactory
					.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(xmldoc), sr);

			String result = strWriter.toString();
			strWriter.close();

			return result;
		} catch (Exception ex)
		{
			logger.error(ex);
			ex.printStackTrace();
		}

		return "";
	}

	/**
	 * Literal, non-regex replacement of every occurrence, scanning left to right without overlap.
	 * Inserted text is never scanned again. Example: replace("a$X$b$X$", "$X$", "1") finds index
	 * 1, appends "a1", moves s to 4, finds index 5, appends "b1", then appends the empty tail and
	 * returns "a1b1". pattern must be non-empty.
	 */
	static String replace(String str, String pattern, String replace)
	{
		int s = 0;
		int e = 0;
		StringBuffer result = new StringBuffer();

		while ((e = str.indexOf(pattern, s)) >= 0)
		{
			result.append(str.substring(s, e));
			result.append(replace);
			s = e + pattern.length();
		}
		result.append(str.substring(s));

		return result.toString();
	}

	/*
	 * Replaces every $NAME$ placeholder in the element with the matching
	 * property of the connector's "Configuration" section.
	 */
	public static Element replaceSubstitutionVariables(
			ConnectorId connectorId, Element element)
	{
		// Property lookups below read this connector's configuration instance.
		ConnectorConfiguration connectorConfig = ConnectorConfiguration
				.getInstance(connectorId);

		try
		{
			String xml = generateXMLString(element);
			String resultString = xml;
			String pattern = "$";
			int beginIndex = 0;
			int endIndex = 0;
			// Each pass finds the first "$" left in the text and the next "$" after it, then
			// replaces every copy of that whole token. The token disappears, so the next pass
			// reaches the following one. Example: "<a>$HOST$:$PORT$</a>" with HOST=h and PORT=80
			// becomes "<a>h:$PORT$</a>", then "<a>h:80</a>", and then indexOf returns -1 and the
			// loop ends.
			while (beginIndex != -1)
			{
				beginIndex = resultString.indexOf(pattern);
			
				if (beginIndex > 0)
				{
					endIndex = resultString.indexOf("$", beginIndex + 1);
					// Both delimiters were found, so the text between them is the property name
					// and the text including them is the token to replace.
					if ( endIndex > 0 && beginIndex < endIndex)
					{
						String replace = resultString.substring(beginIndex,
								endIndex + 1);
						String query = resultString.substring(beginIndex + 1,
								endIndex);
						logger.debug("replaceSubstitutionVariables : query "+query);

						String val = "";
						val = connectorConfig.getProperty(
								"Configuration", query);
							
						logger.debug("replaceSubstitutionVariables : val "+val);								

						// A property missing from the "Configuration" section is replaced by a
						// single space, not removed, so the token never survives into the reparsed
						// document.
						if (val == null)
						{
							resultString = replace(resultString, replace, " ");
						} else
						{
							resultString = replace(resultString, replace, val);
						}
						logger.debug("resultString : resultString "+resultString);	
					} else
					{
						// unmatched "$": nothing more to substitute
						break;
					}
				}
			}

			// Encoded as UTF-8, the encoding the XML declaration names, so non-ASCII property
			// values are decoded as they were written.
			ByteArrayInputStream byteInputStream = new ByteArrayInputStream(
					resultString.getBytes("UTF-8"));

			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			// Parsing is non-validating. The returned element belongs to a new Document, not to
			// the caller's, and any failure while serializing, substituting or parsing gives null.
			factory.setValidating(false);

			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(byteInputStream);

			Element e = doc.getDocumentElement();

			return e;
		} catch (Exception e)
		{
			logger.error("replaceSubstitutionVariables(ConnectorId, Element)",
					e);
		}

		return null;
	}

	/**
	 * Builds a map from fixed tokens such as _SUCCESS_FLAG_ and _ALERT_ID_ to values taken from
	 * resultAlert, then replaces them in the serialized element and parses the text again. With a
	 * null resultAlert the map is empty and the element only makes a round trip through text.
	 * Tokens whose value is absent become empty text.
	 */
	public static Element replaceEmAlertVariables(Element element,
			ResultAlert resultAlert)
	{
		java.util.HashMap map = new HashMap();

		if (resultAlert != null)
		{

			// The flag is "true" only when the return id equals EventConstants.SUCCESS_ID; every
			// other id gives "false".
			if (resultAlert.getReturnId() == EventConstants.SUCCESS_ID)
			{
				map.put("_SUCCESS_FLAG_", "true");
			} else
			{
				map.put("_SUCCESS_FLAG_", "false");
			}

			map.put("_EM_ALERT_GUID_", resultAlert.getGuiid());

			map.put("_ERROR_MESSAGE_", resultAlert.getErrorMessage());

			// The snapshot time, alert id and acknowledgement tokens are filled only when an EM
			// alert is attached. Otherwise they stay in the text unchanged, since searchAndReplace
			// only replaces keys present in the map.
			if (resultAlert.getEmAlert() != null)
			{
				// The timestamp is stored through toString, so it is a String here and does not go
				// through the Date formatting in searchAndReplace.
				map.put("_SNAPSHOT_TIME_", resultAlert.getEmAlert()
						.getTimeStamp().toString());
				map.put("_ALERT_ID_", resultAlert.getAlertId());
				map.put("_ACK_ID_", resultAlert.getEmAlert().getValue());
			}
		}

		try
		{
			String xml = generateXMLString(element);
			logger.debug("XML  "+xml);
			String resultString = xml;

			resultString = searchAndReplace(xml, map);
			logger.debug("XML after replace: "+resultString);
			// Parsed back as UTF-8 bytes. Any failure in serializing, replacing or parsing is
			// logged and gives null.
			ByteArrayInputStream byteInputStream = new ByteArrayInputStream(
					resultString.getBytes("UTF-8"));

			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			factory.setValidating(false);

			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(byteInputStream);

			Element e = doc.getDocumentElement();

			return e;
		} catch (Exception e)
		{
			logger.error("replaceEmAlertVariables(Element,ResultAlert)", e);
		}

		return null;
	}

	/**
	 * For each map entry, replaces every occurrence of the key with its value. A Date value is
	 * formatted as yyyy-MM-dd'T'HH:mm:ss.SSSZ, a String is used as is, and any other value, null
	 * included, becomes "". A key whose first occurrence is at index 0 is left unreplaced, because
	 * only a positive index triggers the replacement.
	 */
	private static String searchAndReplace(String incomingXml, HashMap map)
	{
		String resultString = incomingXml;
		int mapsize = map.size();
		int beginIndex;
		logger.debug(" beginIndex mapsize "+mapsize);
		Iterator keyValuePairs1 = map.entrySet().iterator();

		// The loop runs mapsize times and calls next once per pass. The map is not changed inside
		// the loop, so the count and the iterator stay in step.
		for (int i = 0; i < mapsize; i++)
		{
			beginIndex = 0;
			Map.Entry entry = (Map.Entry) keyValuePairs1.next();
			String pattern = (String) entry.getKey();
			Object obj = entry.getValue();
			String value = "";
			logger.debug(" beginIndex mapsize pattern "+pattern);
			logger.debug(" beginIndex mapsize value "+obj);			
			if (obj instanceof java.util.Date)
			{
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy-MM-dd'T'HH:mm:ss.SSSZ");
				java.util.Date currentTime_1 = (java.util.Date) obj;
				String dateString = formatter.format(currentTime_1);
				value = dateString;
			} else if (obj instanceof String)
			{
				value = obj.toString();
			}
			
			beginIndex = resultString.indexOf(pattern);
			
			if (beginIndex > 0)
			{
				logger.debug(" beginIndex ");
				if (value != null)
				{
					resultString = replace(resultString, pattern, value);
				} else
				{
					resultString = replace(resultString, pattern, "");
				}
				logger.debug("resultString : resultString "+resultString);										
			}
		}
		return resultString;
	}

	public static boolean handleAddNewConnector(Transaction tran,
			Connection conn, ConnectorId connectorId, String connectorType,
			String connectorName, String resolutionState, String protocol,
			String port, String server, String serviceName,
			String pollingInterval) throws Exception
	{
		try
		{
			if (logger.isDebugEnabled())
			{
				logger.debug("Connector Id: " + connectorId
						+ ", Connector Name " + connectorName
						+ ", Instance Id " + connectorId.getInstanceId()
						+ ", Type Id " + connectorId.getTypeId()
						+ ", Resolution State " + resolutionState);
			}

			StringBuffer buff = new StringBuffer();
			String url = null;
			if(protocol != null && server != null && port != null && serviceName != null)
			{
				buff.append(protocol);
				buff.append("://");
				buff.append(server);
				buff.append(":");
				buff.append(port);
				buff.append("/");
				buff.append(serviceName);
				url = buff.toString();
			}

			ConnectorConfiguration connectorConfig = ConnectorConfiguration
					.getInstance(connectorId);

			EventConnectorServiceImpl impl = new EventConnectorServiceImpl(
					connectorId, connectorConfig);

			connectorConfig.setConnectorId(connectorId);

			connectorConfig.setProperty("Configuration", "RESOLUTION_STATE",
					resolutionState);
			connectorConfig.setProperty("Configuration", "PROTOCOL",
					protocol);
			connectorConfig.setProperty("Configuration", "SERVER_ADDRESS",
					server);
			connectorConfig.setProperty("Configuration", "PORT",
					port);
			connectorConfig.setProperty("Configuration", "SERVICENAME",
					serviceName);
			connectorConfig.setProperty("Configuration", "SETUP_NAME",
					connectorName);
			connectorConfig.setProperty("Connector_Type",
					"Connector_Type", connectorType);

			// Every listed operation gets the same endpoint URL.
			connectorConfig.setProperty(EventConstants.NEW_ALERTS,
					"WebServiceEndpoint", url);
			connectorConfig.setProperty(EventConstants.GETRESPONSE,
					"WebServiceEndpoint", url);
			connectorConfig.setProperty(EventConstants.GET_UPDATED_ALERTS,
					"WebServiceEndpoint", url);
			connectorConfig.setProperty(EventConstants.ACKNOWLEDGE_ALERTS,
					"WebServiceEndpoint", url);
			connectorConfig.setProperty(EventConstants.SET_UP,
					"WebServiceEndpoint", url);
			connectorConfig.setProperty(EventConstants.INITIALIZE,
					"WebServiceEndpoint", url);
			connectorConfig.setProperty(EventConstants.UNINITIALIZE,
					"WebServiceEndpoint", url);
			connectorConfig.setProperty(EventConstants.CLEAN_UP,
					"WebServiceEndpoint", url);
			connectorConfig.setProperty(EventConstants.UPDATEALERTS, 
					"WebServiceEndpoint", url);
			connectorConfig.setProperty(EventConstants.CREATEEVENT, 
					"WebServiceEndpoint", url);
			connectorConfig.setProperty(EventConstants.UPDATEEVENT, 
					"WebServiceEndpoint", url);
			
			// The interval is clamped to at least 5: null, blank or "3" become "5", and "10" is
			// kept. Integer.parseInt runs only after the blank checks, and non-numeric text throws
			// NumberFormatException, which is rethrown to the caller.
			if (pollingInterval == null || pollingInterval.trim().length() == 0
					|| Integer.parseInt(pollingInterval) < Integer
							.parseInt("5"))
			{
				pollingInterval = "5";
			}

			connectorConfig.setProperty("Configuration", "POLLING_INTERVAL",
					pollingInterval);
			connectorConfig.flush(conn);
			impl.setup(tran);
			// The boolean result is ignored, so a failure to load the default target does not stop
			// the job and the notification method from being created.
			handleAddDefaultTarget(conn, connectorId.getTypeId(), connectorId
					.getInstanceId());
			submitEventJob(conn,pollingInterval,connectorId);
			createNotificationMethod(conn, connectorId);
			
			return true;
		} catch (Exception e)
		{
			logger.error("Failed in Configuration  ", e);
		    
			throw e;
		}

	}

	/**
	 * Takes protocol, server and port back out of the stored NEW_ALERTS endpoint and writes them
	 * into the "Configuration" section. It then registers the connector unless it is marked
	 * Registered, and initializes it unless it is marked Initialized, each time only when the
	 * needed endpoints are configured. Every failure is wrapped in an EventConnectorException that
	 * keeps only the message.
	 */
	public static boolean handleAddEventConnector(Transaction tran,
			Connection conn, ConnectorId connectorId)
			throws EventConnectorException
	{

		String url = null;
		String protocol = null;
		String server = null;
		String port = null;
		if (logger.isDebugEnabled())
		{
			logger.debug("handleAddEventConnector( ) start");
			logger.debug(" EventUtility.connectorId "+connectorId);
			logger.debug(" handleAddEventConnector getInstanceId "+connectorId.getInstanceId());				
			logger.debug(" EventUtility handleAddEventConnector . getTypeId"+connectorId.getTypeId());
			
		}
		try
		{

			ConnectorConfiguration connectorConfig = ConnectorConfiguration
					.getInstance(connectorId);

			connectorConfig.setConnectorId(connectorId);

			url = connectorConfig.getProperty(EventConstants.NEW_ALERTS,
					"WebServiceEndpoint");

			if (url != null)
			{
				if (url.indexOf("://") >= 0)
				{

					int start = url.indexOf("://", 0);
					protocol = url.substring(0, start);

					logger.debug("protocol..." + protocol);

					int end = url.indexOf(":", start + 4);
					server = url.substring(start + 3, end);
					logger.debug("server...." + server);

					start = end + 1;
					end = url.indexOf("/", start);
					port = url.substring(start, end);
					logger.debug("port..." + port);

				} else
				{
					// An endpoint without "://" stores a single space for protocol and port and an
					// empty server. A null endpoint leaves all three null, and null is what gets
					// stored.
					protocol = " ";
					port = " ";
					server = "";
				}
			}

			EventConfiguration eventConfiguration = new EventConfiguration(
					connectorConfig);

			String regId = connectorConfig.getProperty(
					"Configuration", "REGISTRATION_ID");
			connectorConfig.setProperty("Configuration",
					"PROTOCOL", protocol);
			connectorConfig.setProperty("Configuration",
					"SERVER_ADDRESS", server);
			connectorConfig.setProperty("Configuration",
					"PORT", port);

			connectorConfig.flush(conn);

			// Boolean.valueOf gives true only for a case-insensitive "true". A missing property
			// reads as false, so registration is attempted.
			boolean isRegistered = Boolean.valueOf(connectorConfig
					.getProperty("Configuration",
							"Registered")).booleanValue();

			String setupEndPoint = connectorConfig.getProperty(
					EventConstants.SET_UP, "WebServiceEndpoint");
			
			if (!isRegistered && setupEndPoint != null )
			{
				regId = eventConfiguration.register(tran);
			}

			boolean isInitialized = Boolean.valueOf(connectorConfig
					.getProperty("Configuration",
							"Initialized")).booleanValue();
			
			String initializeEndPoint = connectorConfig.getProperty(
					EventConstants.INITIALIZE, "WebServiceEndpoint");			

			logger.debug(" Is EventConnector Initialized "+isInitialized);
			// Initialization needs both endpoints: the setup endpoint, as for registration, and
			// the initialize endpoint.
			if(!isInitialized && setupEndPoint != null && initializeEndPoint != null){
				eventConfiguration.initialize(tran);
			}
			
			return true;
		} catch (Exception e)
		{
			logger.error("handleAddEventConnector", e);
			throw new EventConnectorException(e.getMessage());
		}
	}

	/***************************************************************************
	 * Schedule Job for Event Connector
	 **************************************************************************/
	public static void submitEventJob(Connection conn,String pollingInterval, ConnectorId connectorId){
		// A non-numeric pollingInterval throws here, outside the try, so it reaches the caller.
		// Failures inside the try are logged and otherwise ignored.
		int time = Integer.parseInt(pollingInterval);
		String connector_Instanceid = connectorId.getInstanceId();
		// The job name is derived from the instance id, so instance "ABC" gives "EVENTJOB_ABC".
		String jobName = "EVENTJOB_" + connector_Instanceid;
		try {
			String connectorName = connectorId.getConnectorName();
			// When the id carries no name, it is read from the repository through the one-argument
			// lookup, which opens and closes its own connection rather than using conn.
			if(connectorName == null){
				ConnectorId cid = getConnectorIdFromConnectorGuid(connectorId.getInstanceId());	
				connectorName = cid.getConnectorName();
			}
			SubmitJob.createJob(conn,connectorName,connector_Instanceid,jobName,"EventCollection","eventCollection",time);
		} catch (Exception e) {
			logger.error("Exception occurred during createJob", e);
		}
	}

	/**
	 * Loads the target definitions in the instance's defaultTargetInstance.xml, as located by
	 * EventConnectorServiceImpl.getFileName, into the repository through conn. It returns false on
	 * any failure instead of throwing.
	 */
	public static boolean handleAddDefaultTarget(Connection conn,
			String connectorTypeGuid, String instanceId)
	{
		try
		{
			ExternallyManagedTarget target = new ExternallyManagedTarget();
			String metadataXml = EventConnectorServiceImpl.getFileName(
					instanceId,
					"defaultTargetInstance.xml");

			logger.debug("calling target.loadDefaultTarget()");
			target.loadDefaultTarget(metadataXml, conn);
			logger.debug("Done");
			return true;
		} catch (Exception e)
		{
			logger.error("handleAddDefaultTarget(Connection, String, String)",
					e);
			e.printStackTrace();
		}

		return false;

	}

	/**
	 * Returns a map from connector GUID to connector name for connectors of the given category
	 * matching connectorGUID. No matching rows give an empty map, and any exception gives null
	 * after printing the stack trace.
	 */
	public static HashMap getConnectorInstance(String connectorGUID,
			String category, Connection conn)
	{
		String sql = "SELECT connector_guid, connector_name "
				+ "FROM mgmt_connector c, mgmt_connector_type t "
				+ "WHERE c.connector_type_guid = t.connector_type_guid "
				+ " AND t.category = ? " + " AND c.connector_guid = ? ";

		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			if (logger.isDebugEnabled())
			{
				logger.debug("getConnectorName start conn  "+conn);
				logger.debug("getConnectorName start connectorGUID  "+connectorGUID);				
				logger.debug("getConnectorName start category  "+category);				
			}
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, category);
			stmt.setString(2, connectorGUID);
			rs = stmt.executeQuery();

			if (rs == null)
			{
				throw new Exception(
						"No record returned for connector instance query.");
			}

			HashMap<String, String> map = new HashMap<String, String>();
			// If several rows share a GUID, the later row overwrites the earlier one in the map.
			while (rs.next())
			{
				map.put(rs.getString(1), rs.getString(2));
			}
                                  
			rs.close();
			stmt.close();

			return map;
		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns the name of the first key the map iterator yields for category "EventConnector". It
	 * returns "" when no row matches, and also when the lookup returned null, because the
	 * resulting NullPointerException is caught here as well.
	 */
	public static String getConnectorName(String connectorGUID,
			Connection conn)
	{
		String name = "";

		try
		{
			HashMap connectorInstances = EventUtility.getConnectorInstance(
					connectorGUID, "EventConnector",
					conn);
			Set connectorIds = connectorInstances.keySet();

			Iterator i = connectorIds.iterator();
			if (!i.hasNext())
			{
				throw new Exception(
						"Couldn't find a connector name for the Connector");
			}

			name = (String) (connectorInstances.get(i.next()));
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return name;
	}

	/*
	 *  Ping (echo port) check of an incoming alert host name. Returns false if the host name
	 *  is invalid, unknown or the connection times out, true otherwise.
	 */
	public static boolean doPingOnHost(String hostname)
	{
		boolean pingStatus = true;
		// Connects to the echo service, TCP port 7, with a 3000 ms timeout. Only the exceptions
		// listed in the catch set the status to false. Any other failure, such as a refused
		// connection, leaves it true because the host resolved and answered. The socket is closed
		// in every case.
		Socket theSock = new Socket();
		try
		{
			java.net.InetAddress addr = InetAddress.getByName(hostname);
			java.net.SocketAddress sockaddr = new InetSocketAddress(addr, 7);
			theSock.connect(sockaddr, 3000);
		} 
		catch (Exception e)
		{
			if (e instanceof IllegalArgumentException
					|| e instanceof SocketTimeoutException
					|| e instanceof UnknownHostException
					|| e.getMessage().equalsIgnoreCase("Invalid argument")
				)
			{
				pingStatus = false;
			}
			if(logger.isDebugEnabled()){
				logger.debug(" PING exception is "+e.toString());
			}
		} 
		finally
		{
			try
			{
				theSock.close();
			} 
			catch (java.io.IOException ioe) {}
		}
		if(logger.isDebugEnabled()){
			logger.debug("PingStatus for hostname"+hostname+"..status is"+pingStatus);
		}
		return pingStatus;
	}

	/**
	 * Returns the author of the last row read from mgmt_metrics for the target type. The query has
	 * no ORDER BY, so with several distinct authors the one returned is not fixed. No rows give ""
	 * and any exception gives null. A null conn makes the method get a connection from the EM
	 * connection service and close it in the finally block; a connection supplied by the caller is
	 * left open.
	 */
	public static String getProducerId(Connection conn, String targetType) throws SQLException
	{
		
		if(logger.isDebugEnabled()){
			logger.debug("getProducerId(String) - " + conn);
			logger.debug("getProducerId(String) - " + targetType);
		}		
		boolean createConnection = (conn == null);		
		String selectSql = "select distinct author from mgmt_metrics "+
						   " where target_type =  ? ";
		
		logger.debug(" selectSql : "+selectSql);
		
		String producerId = "";				   
	
		PreparedStatement stmt = null;
		ResultSet resultSet = null;
		try {
		if(createConnection && conn == null)
		{
		   ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();
		   conn = connFactory.getConnection();
		}
		stmt = conn.prepareStatement(selectSql);
		
		stmt.setString(1,targetType);						
		
		resultSet = stmt.executeQuery();
		while(resultSet.next())
		{			
			producerId = resultSet.getString("AUTHOR");		
		}	
		}
		catch(Exception e)
		{
			logger.error("getAllTargets(String)", e);
			e.printStackTrace();
			return null;
		}
		finally {
		JDBCUtil.close(stmt, resultSet);
		if (createConnection && (conn != null) && (!conn.isClosed()))
		{
			conn.close();
		}
		}
		return producerId;	
	}

	public static void updateTargetStatus(ConnectorId connectorId,
			String targetName, String targetType, String producer_Id, String status)
	{
		// Sends a status update for a target to EM only when name, producer id and type are all
		// non-null, using status as the alert severity. A failure updating credentials is printed
		// and ignored, and markStatus is still called afterwards.
		if(logger.isDebugEnabled())
		{	logger.debug(" markTargetStatus-targetName "+targetName);	
			logger.debug(" markTargetStatus-status "+status);	
			logger.debug(" markTargetStatus-targetType "+targetType);	
			logger.debug(" markTargetStatus-producerId "+producer_Id);	
		}
		Alert alert = new Alert();
		EmWebServiceManager emWebManager = new EmWebServiceManager(connectorId);
		if ( targetName != null && producer_Id != null && targetType != null)
		{
			alert.setTargetName(targetName);
			alert.setProducerID(producer_Id);
			alert.setTargetType(targetType);
			alert.setSeverity(status);
			try
			{
				emWebManager.updateUserCredentials(alert);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			emWebManager.markStatus(alert);
		}
	}

	/**
	 * Opens a repository connection just for this lookup and closes it in the finally block.
	 * Failures are logged and rethrown.
	 */
	public static ConnectorId getConnectorIdFromConnectorGuid(String connectorGuid)
		throws Exception
	{
	    ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();
	    Connection conn = connFactory.getConnection();
	      
	    try
	    {
	      return getConnectorIdFromConnectorGuid(connectorGuid, conn);
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	      logger.error(e);
	      throw e;
	   	}
	    finally
	    {
	      conn.close();
	    }
	}

	/**
	 * Builds a ConnectorId from the connector row and its type's category. No matching row gives a
	 * ConnectorId with unset fields, not null. If several rows matched, the last one read would
	 * win. The caller owns conn; only the statement and result set are closed here.
	 */
	public static ConnectorId getConnectorIdFromConnectorGuid(String connectorGuid, Connection conn)
		throws Exception
	{
	  String sql =  "SELECT c.connector_guid, c.connector_name, c.connector_type_guid, t.category " +
	                "FROM mgmt_connector c, mgmt_connector_type t " +
	                "WHERE c.connector_type_guid = t.connector_type_guid " +
	                "AND c.connector_guid = ?";
	   
	  PreparedStatement stmt = null;
	  ResultSet rs = null;
	  ConnectorId connectorId = null;
	      
	  try
	  {
	    stmt = conn.prepareStatement(sql);
	    stmt.setString(1, connectorGuid);
	    rs = stmt.executeQuery();
	   
	    if (rs == null)
	    {
	      throw new Exception("No record returned for connector instance query.");
	    }
	    connectorId = new ConnectorId();
	    while (rs.next())
	    {
	      connectorId.setInstanceId(rs.getString(1));
	      connectorId.setConnectorName(rs.getString(2));
	      connectorId.setTypeId(rs.getString(3));
	      connectorId.setCategoryId(rs.getString(4));
	    }
	    logger.debug("connectorId.getInstanceId() is " + connectorId.getInstanceId());
	    logger.debug("connectorId.getConnectorName() is " + connectorId.getConnectorName());
	    logger.debug("connectorId.getTypeId() is " + connectorId.getTypeId());
	    logger.debug("connectorId.getCategoryId() is " + connectorId.getCategoryId());
	   }
	   finally
	   {
	      JDBCUtil.close(stmt, rs);
	   }
	   return connectorId;
	}

	/**
	 * Joins the connector home and the file name with the platform separator, so home "H" and
	 * "f.xml" give "H/f.xml" on Unix. If looking up the home throws before anything is appended,
	 * the result is "".
	 */
	public static String getFilePath(String fileName, String connectorName)
	{
		StringBuffer buff = new StringBuffer();

		try
		{

			String home = EventConstants.getConnectorHome(connectorName);
			buff.append(home);
			buff.append(System.getProperty("file.separator"));
			buff.append(fileName);
			logger.debug("File Path is " + buff.toString());
		} catch (Exception e)
		{
			e.printStackTrace();
			logger.error(e);
		}
		return buff.toString();
	}

	/**
	 * Creates the connector's Java notification method only when no Notification_Method_Name is
	 * stored yet, so a repeated call is a no-op. The method is named after the connector, carries
	 * the connector GUID as its context data and is owned by SYSMAN. Its name is saved and flushed
	 * only after creation succeeds. Any failure becomes an EventConnectorException with a fixed
	 * message.
	 */
	public static void createNotificationMethod(Connection conn,
			ConnectorId connectorId) throws EventConnectorException
	{
		try
		{
			ConnectorConfiguration config = ConnectorConfiguration
					.getInstance(connectorId);
			String notificationMethodName = config.getProperty(
					"Configuration",
					"Notification_Method_Name");

			logger.debug("notificationMethodName was "
					+ notificationMethodName);

			if (notificationMethodName == null
					|| notificationMethodName.length() == 0)
			{
				String connectorGuid = connectorId.getInstanceId();
				String connectorName = connectorId.getConnectorName();
				// The name is looked up on the caller's connection, not through a new one.
				if (connectorName == null)
				{
					connectorName = getConnectorIdFromConnectorGuid(
							connectorGuid, conn).getConnectorName();
				}

				String deviceName = connectorName;
					
				String desc = "This notification method forwards alerts to external systems";
				String[] contextData = new String[1];
				contextData[0] = connectorGuid;

				createJavaNotificationMethod(
						conn,
						deviceName, 
						"SYSMAN", 
						"oracle.sysman.connector.event.common.ECNotificationCallback", 
						desc, 
						contextData
					);

				notificationMethodName = deviceName;
			
				config.setProperty("Configuration",
						"Notification_Method_Name",
						notificationMethodName);
				config.flush(conn);
				logger.debug("notificationMethodName is " + notificationMethodName);

			}

		} catch (Exception e)
		{
			e.printStackTrace();
			logger.error("Exception in createNotificationMethod(ConnectorId, Transaction)",
					e);
			throw new EventConnectorException("Notification Method Creation Failure");
		}

	}
	
	/* Create Java based notification method */
	public static void createJavaNotificationMethod(
		Connection conn,
		String deviceName, 
		String ownerName, 
		String callbackClassName,
		String description, 
        String[] contextData
		)throws Exception
    {
        // Calls MGMT_NOTIFICATION.ADD_JAVA_DEVICE with device name, owner, callback class,
        // description and a MGMT_MEDIUM_STRING_TABLE array, in that order. conn must be an
        // OracleConnection, since it is cast without a check. Exceptions propagate, and the
        // statement is closed in every case.
        String sql = null;
		OracleCallableStatement cs = null;

		try
		{
			if (conn == null)
				throw new Exception("Couldn't get connection to repository");

			sql = "{call MGMT_NOTIFICATION.ADD_JAVA_DEVICE(?,?,?,?,?)}";

			cs = (OracleCallableStatement)((OracleConnection)conn).prepareCall(sql);
   
			cs.setString(1, deviceName);
			cs.setString(2, ownerName);
			cs.setString(3, callbackClassName);
			cs.setString(4, description);
			ARRAY array = null;
			// A null contextData binds a null array instead of an empty table.
			if(contextData!=null)
			{
				ArrayDescriptor aDescr = new ArrayDescriptor(
						"MGMT_MEDIUM_STRING_TABLE", conn);

				array = new ARRAY(aDescr, conn, contextData);
				
			}
			cs.setARRAY(5, array);
			cs.execute();
		} finally
		{
			JDBCUtil.close(cs);
		}
	}	

	/**
	 * Deletes the notification method named in the configuration, then removes that property and
	 * flushes it, so a second call finds no name and does nothing. The property is removed only
	 * after the delete call succeeds. Any failure becomes an EventConnectorException with a fixed
	 * message.
	 */
	public static void deleteNotificationMethod(Connection conn,
			ConnectorId connectorId) throws EventConnectorException			
	{
		try
		{
			ConnectorConfiguration conf = ConnectorConfiguration
					.getInstance(connectorId);

			String notificationMethodName = conf.getProperty(
					"Configuration",
					"Notification_Method_Name");

			logger.debug("In deleteNotificationMethod(ConnectorId): notificationMethodName is "
							+ notificationMethodName);

			if (notificationMethodName != null
					&& notificationMethodName.length() > 0)
			{
					
			deleteJavaNotificationMethod(
					conn, 
					notificationMethodName, 
					"SYSMAN"
				);

		
				logger.debug("deleteJavaNotificationMethod is called.");
				conf.deleteProperty("Configuration",
						"Notification_Method_Name");

				conf.flush(conn);
			}

		} catch (Exception e)
		{
			e.printStackTrace();
			logger.error("Exception in deleteNotificationMethod(ConnectorId, Transaction)",
					e);
			throw new EventConnectorException("Notification Method Deletion Failure");
		}
	}
	
	/* Delete Java based notification method */
	public static void deleteJavaNotificationMethod(
		Connection conn,
		String deviceName, 
		String ownerName
		)	throws Exception
	{
		// Calls MGMT_NOTIFICATION.DELETE_DEVICE with the owner first and the device second, the
		// reverse of the order used for ADD_JAVA_DEVICE.
		String sql = null;
		CallableStatement cs = null;
		try
		{
			if (conn == null)
				throw new Exception("Couldn't get connection to repository");

			sql = "{call MGMT_NOTIFICATION.DELETE_DEVICE(?,?)}";

			cs = conn.prepareCall(sql);

			cs.setString(1, ownerName);
			cs.setString(2, deviceName);
			cs.execute();

		} 
		finally
		{
			JDBCUtil.close(cs);
		}
	}
	/**
	 * Reports whether any row in mgmt_cntr_evt_record has this external event id. It opens its own
	 * connection and closes it, with the statement and result set, in the finally block. A count
	 * read as the string "0" gives false and any other count gives true. Exceptions are rethrown.
	 */
	public static boolean isEMOriginatedEvent(String externalEventId) throws Exception
	{		

		ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();
		Connection conn = connFactory.getConnection();

		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "SELECT COUNT(*) FROM mgmt_cntr_evt_record WHERE external_event_id = ? ";
		
		try 
		{
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, externalEventId);
			rs = stmt.executeQuery();

			// no rows?
			if (!rs.next())
			{				
				return false;
			}
	
			String result = rs.getString(1);
			logger.debug("rs: " + result);
			if(result.equals("0"))
			{
				if (logger.isDebugEnabled())
				{
					logger.debug("The external event is not in the record table.");
				}
				
				return false;
			}
			else
			{
				if (logger.isDebugEnabled())
				{
					logger.debug("The external event is in the record table.");
				}				
				return true;
			}
		}
		catch(Exception e)
		{
			throw e;
		}
		finally 
		{
			JDBCUtil.close(conn, stmt, rs);
		}
	}

}

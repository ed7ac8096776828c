package oracle.sysman.core.connector.common.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.CLOB;
import oracle.sql.Datum;
import oracle.sql.RAW;
import oracle.sysman.core.common.extensibility.util.RemoteResourceBundle;
import oracle.sysman.core.connector.common.data.ConfigurationManager;
import oracle.sysman.core.connector.common.data.ConnectorId;
import oracle.sysman.core.connector.common.data.CredentialManager;
import oracle.sysman.core.connector.common.data.EventUpdateManager;
import oracle.sysman.core.connector.common.exceptions.ConnectorException;
import oracle.sysman.core.connector.common.schema.oldmodel.event.outbound.SeverityType;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emx.signing.DataSecurityException;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ConnectorUtility
{
  private static final Log4jLogger m_log = Log4jLogger
      .getLogger(ConnectorUtility.class.getName());
  private static TimeZone s_timezone = new GregorianCalendar().getTimeZone();
  private static final String DATE_FORMAT_NOW = "yyyy-MM-dd HH:mm:ss";
  private static final String RESET_INCIDENT_TICKET_ID_SQL = "begin EM_EVENT_MANAGER.RESET_INCIDENT_TICKET_ID(?); end;";
  private static final String RESOURCE_BUNDLE_CLASS_NAME = "oracle.sysman.core.connector.common.util.ConnectorMsg";

  /**
   * returns time stamp of now
   *
   * @return now
   */
  public static Date now()
  {
    final Calendar cal = Calendar.getInstance();
    // set the calendar time to now.
    final Date sqlDate = new Date(cal.getTimeInMillis());
    return sqlDate;
  }

  /**
   * format the specified input date
   *
   * @param date
   *          date to be formatted
   * @return formated date
   */
  public static String getDateFormat(final Date date)
  {
    final SimpleDateFormat sdf = new SimpleDateFormat(
        ConnectorUtility.DATE_FORMAT_NOW);
    return sdf.format(date);
  }

  /**
   * Save data as CLOB
   *
   * @param dataString
   *          data Object to be saved
   * @param conn
   *          JDBC connection
   * @return temporary CLOB
   * @throws DataSecurityException
   * @throws SQLException
   * @throws IOException
   */
  public static Clob writeIntoTempCLOB(final String dataString, Connection conn)
      throws DataSecurityException, SQLException, IOException
  {
    String encoded = null;
    // Encoding turns the text into a base64 string with an ENC; prefix, so getBytes yields plain
    // ASCII whatever the platform charset.
    encoded = EncodeUtils.encode(dataString);
    final ByteArrayInputStream dataIS = new ByteArrayInputStream(
        encoded.getBytes());
    return writeIntoTempCLOB(dataIS, conn);
  }

  /**
   * Save data as CLOB
   *
   * @param data
   *          data Object to be saved
   * @param conn
   *          JDBC connection
   * @return temporary CLOB
   * @throws DataSecurityException
   * @throws SQLException
   * @throws IOException
   */
  public static Clob writeIntoTempCLOB(final Datum data, Connection conn)
      throws DataSecurityException, SQLException, IOException
  {
    return writeIntoTempCLOB(data.stringValue(), conn);
  }

  /**
   * read input stream into a temporory CLOB
   *
   * @param clobData
   *          input stream to be written
   * @param conn
   *          JDBC connection
   * @return temporory CLOB
   * @throws SQLException
   * @throws IOException
   */

  public static Clob writeIntoTempCLOB(final InputStream clobData,
      Connection conn) throws SQLException, IOException
  {
    CLOB tempClob = null;
    int chunkSize = 0;
    long totalBytesRead = 0;
    int bytesRead = 0;
    byte[] buf = null;
    OutputStream clobOut = null;
    try
    {
      // The temporary CLOB lives for the session of conn, and on success the caller owns it and
      // must free it.
      tempClob = CLOB.createTemporary(conn, true,
          CLOB.DURATION_SESSION);
      tempClob.open(CLOB.MODE_READWRITE);

      // Bytes go in as ASCII, so callers should pass ASCII data; the String overload guarantees
      // this by encoding first.
      clobOut = tempClob.setAsciiStream(1);
      chunkSize = tempClob.getChunkSize();
      // Reading in the CLOB's own chunk size keeps each write aligned with its storage chunks.
      buf = new byte[chunkSize];

      // An empty stream still returns an open, zero-length temporary CLOB.
      while ((bytesRead = clobData.read(buf)) != -1)
      {
        clobOut.write(buf, 0, bytesRead);
        totalBytesRead = totalBytesRead + bytesRead;
      }

      clobOut.flush();
    }
    catch (SQLException e)
    {
      m_log.error("Caught exception while writing CLOB " + e.getMessage());
      // The CLOB is freed before rethrowing so a failed write leaves no temporary LOB in the
      // session.
      if (tempClob != null)
      {
        tempClob.freeTemporary();
      }
      throw e;
    }
    catch (IOException e)
    {
      m_log.error("Caught exception while writing CLOB " + e.getMessage());
      tempClob.freeTemporary();
      throw e;
    }
    finally
    {
      if (clobOut != null)
      {
        clobOut.close();
      }
    }
    return tempClob;
  }

  /**
   * Read CLOB and convert to XML element
   *
   * @param clob
   *          data input as CLOB
   * @return entire DOM tree
   * @throws Exception
   */
  public static Element readDOMFromCLOB(final Clob clob) throws Exception
  {
    // Reading reverses writeIntoTempCLOB: ASCII stream, then decode, then parse.
    String clobStr = XMLUtil.convertStreamToString(clob.getAsciiStream());
    clobStr = EncodeUtils.decode(clobStr);
    return XMLUtil.convertStringToDOM(clobStr);
  }

  public static Connection getConnection() throws SQLException, ConnectorException
  {
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    // Without a security context there is no repository connection to hand out, so this fails with
    // EM-02871.
    if (sc == null)
    {
      m_log.error("The EMSecurityContext is null");
      throw new ConnectorException("Couldn't get connection to repository",
          "EM-02871");
    }
    return EMSecurityContext.getConnection();
  }

  /**
   * Request types being handled currently by connector framework
   *
   * @param requestType
   *          requestType
   * @return requestType in string format
   */
  public static String getRequestTypeString(final int requestType)
  {
    switch (requestType) {
      case 0:
        return "TC_OUTBOUND";
      case 1:
        return "TC_INBOUND";
      case 2:
        return "EC_OUTBOUND";
      case 3:
        return "CCC_OUTBOUND";
      case 4:
        return "CCC_INBOUND";
      default:
        // Request types outside 0 to 4 give null, so callers must check before using the name.
        return null;
    }
  }

  /**
   * Returns which queue to be used
   *
   * @param key
   *          which key used to calculate hash code
   * @return appropriate queue name
   */
  public static String returnQueueName(final String key)
  {
    // String.hashCode can be negative and Java's % keeps the sign of the dividend, so a hash of
    // -17 gives -7, which is shifted to 3; names always fall in EM_CNTR_QUEUE0 to EM_CNTR_QUEUE9.
    int mod = key.hashCode() % 10;
    if (mod < 0)
    {
      mod = mod + 10;
    }
    return "EM_CNTR_QUEUE" + mod;
  }

  /**
   * Converts an array to a String Separated by &s
   *
   * @param array
   *          array to be converted
   * @return converted String
   */

  private static String arrayToString(final String... array)
  {
    final StringBuffer sb = new StringBuffer();
    // An empty array gives an empty string; with values a, b, c the result is a&b&c.
    if (array.length > 0)
    {
      sb.append(array[0]);
    }

    for (int i = 1; i < array.length; i++)
    {
      sb.append("&" + array[i]);
    }
    return sb.toString();

  }

  /**
   * Add annotation for an incident
   *
   * @param conn
   *          JDBC connection
   * @param incidentID
   *          unique id of the incident
   * @param messgeNLSID
   *          message NLSID
   * @param params
   *          message parameters
   * @throws SQLException
   */
  public static void annotateIncident(final Connection conn,
      final String incidentID, final String messgeNLSID, final String... params)
      throws SQLException
  {
    final HashMap<String, String> messageMap = new HashMap<String, String>();
    messageMap.put("MESSAGE_RB",
        ConnectorMsg.class.getName());
    String message = getConnectorMsg(messgeNLSID);
    // With no params the message text is stored as is and no MESSAGE_PRAMS entry is added.
    if (params != null)
    {
      // MessageFormat fills {0}, {1} and so on in the bundle text with params in order.
      message = MessageFormat.format(message, params);
      messageMap.put("MESSAGE_PRAMS",
          arrayToString(params));
    }

    messageMap.put("MESSAGE", message);
    messageMap.put("MESSAGE_NLSID", messgeNLSID);

    EventUpdateManager.addIncidentAnnotations(incidentID, messageMap, conn);
  }

  /**
   * Update annotation for an incident ticket
   *
   * @param conn
   *          JDBC connection
   * @param instanceID
   *          unique id of the incident
   * @param externalID
   *          external id
   * @param externalStatus
   *          status of the external id
   * @param messgeNLSID
   *          message NLSID
   * @param params
   *          message parameters
   * @throws SQLException
   */
  public static void annotateIncidentTicket(final Connection conn,
      final String instanceID, final String externalID,
      final String externalStatus, final String messgeNLSID,
      final String... params) throws SQLException
  {
    final HashMap<String, String> messageMap = new HashMap<String, String>();
    messageMap.put("MESSAGE_RB",
        ConnectorMsg.class.getName());
    String message = getConnectorMsg(messgeNLSID);
    if (params != null)
    {
      message = MessageFormat.format(message, params);
      messageMap.put("MESSAGE_PRAMS",
          arrayToString(params));
    }

    messageMap.put("MESSAGE", message);
    messageMap.put("MESSAGE_NLSID", messgeNLSID);

    EventUpdateManager.updateIncidentTicketInfo(instanceID, externalID,
        externalStatus, messageMap, conn);
  }

  /**
   * Add annotation for an event
   *
   * @param conn
   *          JDBC connection
   * @param eventInsID
   *          unique id of the event
   * @param messgeNLSID
   *          message NLSID
   * @param params
   *          message parameters
   */
  public static void annotateEvent(final Connection conn,
      final String eventInsID, final String messgeNLSID,
      final String... params) throws SQLException
  {

    final HashMap<String, String> messageMap = new HashMap<String, String>();
    messageMap.put("MESSAGE_RB",
        ConnectorMsg.class.getName());
    String message = getConnectorMsg(messgeNLSID);
    if (params != null)
    {
      message = MessageFormat.format(message, params);
      messageMap.put("MESSAGE_PRAMS",
          arrayToString(params));
    }

    messageMap.put("MESSAGE", message);
    messageMap.put("MESSAGE_NLSID", messgeNLSID);

    EventUpdateManager.addEventAnnotations(eventInsID, messageMap, conn);
  }

  /**
   * Reset incident ticket info
   *
   * @param conn
   *          JDBC connection
   * @param incidentId
   *          unique id of incident
   */
  public static void resetIncidentTicketInfo(final Connection conn,
      final String incidentId)
  {
    OracleCallableStatement cStmt = null;
    try
    {
      cStmt = (OracleCallableStatement) conn
          .prepareCall(RESET_INCIDENT_TICKET_ID_SQL);
      // The incident id must be a hex string, since it is turned into RAW bytes for the PL/SQL
      // call.
      cStmt.setRAW(1, new RAW(RAW.hexString2Bytes(incidentId)));
      cStmt.execute();
      conn.commit();
    }
    catch (final SQLException se)
    {
      m_log.error("SQL Exception thrown while reseting the ticket id " + se);
      JDBCUtil.forceTransactionRollback(conn);
    }
    finally
    {
      JDBCUtil.close(cStmt);

    }
  }

  /**
   * Converts a node list to to an element list
   *
   * @param inputElement
   *          The input DOM
   * @param tag
   *          The tag to be used for forming the list
   * @return A list of elements with a given tag
   */

  public static List<Element> getElementList(final Element inputElement,
      final String tag)
  {
    final List<Element> alertList = new ArrayList<Element>();
    final NodeList nodelList = XMLUtil.getElementsByTagNameWrapper(inputElement,
        tag);
    for (int k = 0; k < nodelList.getLength(); k++)
    {
      final Node child = nodelList.item(k);
      // Only element nodes are kept; any other node type is dropped from the result.
      if (child.getNodeType() == Node.ELEMENT_NODE)
      {
        alertList.add((Element) child);
      }
    }
    return alertList;
  }

  /**
   * This filters the incidents so that only 50 X Polling Interval Number of
   * incidents are returned from the round robin queue
   *
   * @param elementList
   * @return
   * @throws Exception
   */
  public static List<Element> filterBySize(final List<Element> elementList,
      final ConnectorId connectorId, final Connection conn) throws Exception
  {
    final String intervalString = ConfigurationManager.getProperty(
        connectorId, "Polling",
        "PollingInterval", conn);
    // A missing or non-numeric interval falls back to 1, capping the list at 50 elements.
    int interval = 1;
    if (intervalString == null)
    {
      m_log.debug("Polling Interval is null for connector GUID : "
          + connectorId.getInstanceId());
    }
    else
    {
      try
      {
        interval = Integer.parseInt(intervalString);
      }
      catch (final Exception e)
      {
        interval = 1;
      }
    }
    // For example, an interval of 5 keeps at most 250 elements.
    final int max = interval * 50;
    if (elementList.size() <= max)
    {
      return elementList;
    }
    else
    {
      // subList is a view backed by the input list, not a copy.
      return elementList.subList(0, max);
    }

  }

  public static String longToHex(final long number)
  {
    return Long.toHexString(number);
  }

  public static String convertSeverityNameToCode(final SeverityCode severityCode)
  {
    // WARNING and MINOR_WARNING both give "20", and CRITICAL and FATAL both give "25"; any other
    // code gives null.
    if (severityCode == SeverityCode.CLEAR)
    {
      return "15";
    }
    else if (severityCode == SeverityCode.WARNING)
    {
      return "20";
    }
    else if (severityCode == SeverityCode.CRITICAL)
    {
      return "25";
    }
    else if (severityCode == SeverityCode.INFORMATIONAL)
    {
      return "18";
    }
    else if (severityCode == SeverityCode.MINOR_WARNING)
    {
      return "20";
    }
    else if (severityCode == SeverityCode.FATAL)
    {
      return "25";
    }
    else
    {
      return null;
    }

  }

  /**
   * @param connectorId
   * @param WS_CREDS
   * @param conn
   * @return
   * @throws Exception
   */
  public static String getHDUserNameValue(final ConnectorId connectorId,
      final String WS_CREDS, final String authenticationType, final Connection conn)
      throws Exception
  {
    final Map<String, String> credMap = CredentialManager.getCredential(conn,
        connectorId, "SOAPWSCreds");
    final String templateRes = ConfigurationManager.getProperty(connectorId,
        "SOAPHeaderAuthentication", "SOAPWSCreds", conn);
    // Placeholders in the SOAP header template delimited by $ are filled from the stored
    // credential values.
    final String credString = XMLUtil.replaceVariable(templateRes, "$",
        (HashMap<String, String>) credMap);
   if(credString == null)
    {
      m_log.error("Creds are null for cred_name :" + WS_CREDS + " and connector GUID: "
          + connectorId.getInstanceId());
      return null;
    }
    final Element authElem = XMLUtil.convertStringToDOM(credString);

    final String usernameTag = ConfigurationManager.getProperty(connectorId,
        authenticationType,
        "Username", conn);

    // The template marks the username slot with the configured tag wrapped in $, for example
    // $user$.
    final String userNameTagValue = "$" + usernameTag + "$";

    final String credStringTemp = ConfigurationManager.getProperty(connectorId,
        authenticationType, WS_CREDS, conn);

   final NodeList nodelist = authElem.getElementsByTagName("*");

    if (credStringTemp != null)
    {
      final Element authElemTemplate = XMLUtil.convertStringToDOM(credStringTemp);
      final NodeList nodelistTemplate = authElemTemplate.getElementsByTagName("*");

      // The filled document and the template are matched by position among all descendant
      // elements, so both need the same element order.
      for (int i = 0; i < nodelist.getLength(); i++)
      {
        final Node node = nodelist.item(i);
        final Node nodeTemplate = nodelistTemplate.item(i);
        if (nodeTemplate.hasChildNodes())
        {
          if (nodeTemplate.getFirstChild().getNodeValue() != null)
          {
            if (nodeTemplate.getFirstChild().getNodeValue()
                .equals(userNameTagValue))
            {
              return node.getFirstChild().getNodeValue();
            }
          }

        }

      }
    }
    else
    {
      final String version = connectorId.getConnectorCompVersion();
      if (m_log.isDebugEnabled())
      {
        m_log.debug("connector compatibility Version found is :" + version);
      }

      // Without a template, only the PRE_11.2 mode finds the username by element name; any other
      // mode throws EM-02877.
      if (version != null && version.equals("PRE_11.2"))
      {
        for (int i = 0; i < nodelist.getLength(); i++)
        {
          final Node node = nodelist.item(i);
          final String nodeName = node.getNodeName();
          if (nodeName != null)
          {
            if (nodeName.equals(usernameTag))
            {
              if (node.hasChildNodes())
              {
                return node.getFirstChild().getNodeValue();
              }
              else
              {
                return null;
              }
            }
          }
        }
      }
      else
      {
        throw new ConnectorException("get credential failed. Null returned.",
            "EM-02877");
      }
    }
    return null;
  }

  public static String getConnectorMsg(final String messgeNLSID)
  {
    return RemoteResourceBundle.getString(RESOURCE_BUNDLE_CLASS_NAME,
        Locale.getDefault(), messgeNLSID);
  }

  public static String getNLSMsgWithParams(String message,
      final String... params)
  {
    if (params != null)
    {
      message = MessageFormat.format(message, params);
    }

    return message;
  }

  /**
   *
   * @return the SeverityType
   * @param v
   */
  public static SeverityType fromValue(final SeverityCode v)
  {
    // Unlike convertSeverityNameToCode, an unmapped code throws here, and a null code throws
    // NullPointerException.
    if (v == SeverityCode.CLEAR)
    {
      return SeverityType.CLEAR;
    }
    if (v == SeverityCode.CRITICAL)
    {
      return SeverityType.CRITICAL;
    }
    if (v == SeverityCode.FATAL)
    {
      return SeverityType.CRITICAL;
    }
    if (v == SeverityCode.INFORMATIONAL)
    {
      return SeverityType.INFO;
    }
    if (v == SeverityCode.MINOR_WARNING)
    {
      return SeverityType.WARNING;
    }
    if (v == SeverityCode.WARNING)
    {
      return SeverityType.WARNING;
    }
    throw new IllegalArgumentException(v.toString());
  }

  private ConnectorUtility()
  {
  }
}

package oracle.sysman.ccr.netmgr;

import HTTPClient.HTTPConnection;
import HTTPClient.ModuleException;
import HTTPClient.NVPair;
import HTTPClient.ParseException;
import HTTPClient.ProtocolNotSuppException;
import HTTPClient.URI;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.net.ssl.SSLPeerUnverifiedException;

import oracle.sysman.ccr.collector.util.Hostname;
import oracle.sysman.ccr.collector.util.UplinkHomeConfig;
import oracle.sysman.ccr.collector.util.UplinkSystemConfig;
import oracle.sysman.ccr.common.Config;
import oracle.sysman.ccr.common.MessageBundle;
import oracle.sysman.ccr.common.logging.Logger;
import oracle.sysman.ccr.common.network.NetMgrMsgID;
import oracle.sysman.ccr.util.FileSpec;
import oracle.sysman.ccr.util.UplinkPath;
import oracle.sysman.ccr.util.Utils;

import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;
import org.xml.sax.SAXException;

/**
 * This class uses the <code>HTTPClient.HTTPConnection</code> classes to provide some
 * utilities methods to send content to an end point
 */
public class OCMEndPoint
{
	/**
	 * The name of the header in HTTP responses that carries the upload notification response.
	 */
	private static final String UPLOAD_RESPONSE_HEADER_NAME = "EM_UPLOAD_NOTIF_RESPONSE";

	/**
	 * Same as UPLOAD_RESPONSE_HEADER_NAME but for diagnostic requests
	 */
    private static final String DIAG_UPLOAD_RESPONSE_HEADER_NAME = "DIAG_UPLOAD_NOTIF_RESPONSE";

	private static final String REGISTRATION_URI = "/emccr/registerUser";

	public static final String UPLOAD_URI = "/empbs/upload";

	public static final String GETUPDATES_URI = "/emccr/contentServer/getUpgrades";

	public static final String ENDPING_URI = "/emccr/contentServer/endPing";

	public static final String GET_HARVESTER_CLIENT_ACTIONS_URI = "/emccr/contentServer/getHarvesterClientActions";

	public static final String DIAG_START_UPLOAD_URI = "/emdiag/upload";

	public static final String DIAG_RESTART_UPLOAD_URI = "/emdiag/restartUpload";

	public static final String DIAG_CONTINUE_UPLOAD_URI = "/emdiag/continuation";

	private static final String PWD_MASK = "************";

	private long m_collFileSize = 0;

	private static final String COLLECTOR_PROTOCOL_VER = "10.3.8.0.0";

	private static int DEFAULT_REGISTER_TIMEOUT = 60000;

	public static final String DEFAULT_OCM_SERVICE_ENDPOINT = "https://ccr.oracle.com";

	private static Logger s_logger = Logger.getInstance(EndPoint.class);

	private EndPoint m_endPoint = null;

	private OCMHTTPConnection m_ocmConnection = null;

	public static final String GCHARVESTER_KEY_TYPE = "GC";
	public static final String OCM_KEY_TYPE = "OCM";

    private static RE s_unknownHostRE = null;
    private static RE s_portOutOfRangeRE = null;

	private static String s_strOracleHome = null;

	private static MessageBundle s_msgBundle = MessageBundle.getInstance("oracle.sysman.ccr.common.network.NetMgr");

    private static final MessageFormat s_loggerMsg = new MessageFormat("Oracle Configuration Manager failed to establish a connection to Oracle. Reconfigure using {0}");
    private static final String CONFIG_CCR = "configCCR";

    public static final String PROP_BACKOFF_RETRY       = "ccr.backoff.retry";
    public static final String DEFAULT_BACKOFF_RETRY    = "5";
    public static final String PROP_MIN_BACKOFF_TIME    = "ccr.backoff.minBackoffTime";
    public static final String DEFAULT_MIN_BACKOFF_TIME = "1000";
    private static int         maxBackoffRetry;
    private static int         minBackoffTime;
    private static SimpleDateFormat s_dateFormatNGCCR = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");

	/**
	 * Static setup runs once per class load and sets JVM-wide HTTPClient defaults for interaction,
	 * timeouts and the proxy authorization handler, so they affect every HTTPConnection made
	 * afterwards. The authorization handler is installed only if none has been set yet.
	 */
	static
	{
		s_strOracleHome = System.getProperty("ORACLE_HOME");

        HTTPConnection.setDefaultAllowUserInteraction(true);
        if( oracle.sysman.ccr.common.network.EndPoint.getAuthorizationHandler() == null )
        {
            oracle.sysman.ccr.common.network.EndPoint.setAuthorizationHandler(new oracle.sysman.ccr.netmgr.CCRProxyAuthorization());
        }
        HTTPConnection.setDefaultTimeout(getReadTimeout());

		setConnectionTimeout(null, getConnectionTimeout());

        Config cfg = UplinkHomeConfig.getInstance();

        // A non-numeric value in either backoff property throws NumberFormatException here, which
        // makes class initialisation fail.
        int iDefaultBackoffRetry = Integer.parseInt( cfg.getProperty(PROP_BACKOFF_RETRY,    DEFAULT_BACKOFF_RETRY) );
        int iDefaultMinBackoffTime = Integer.parseInt( cfg.getProperty(PROP_MIN_BACKOFF_TIME, DEFAULT_MIN_BACKOFF_TIME) );
        maxBackoffRetry = iDefaultBackoffRetry;
        minBackoffTime = iDefaultMinBackoffTime;
        try
        {
            // Group 1 is the text of an UnknownHostException message before the first colon, taken
            // as the host name. For example, "proxy.example:8080" gives "proxy.example".
            s_unknownHostRE = new RE("^(.*?)(:.*)?$");
            // Group 1 is the digits of the bad port. For example, "port out of range:70000" gives
            // 70000.
            s_portOutOfRangeRE = new RE("^port out of range:(\\d+)$");
        }
        catch (RESyntaxException rese)
        {
            // just in case
        }
    }

	/**
	 * Calling this forces the static initialiser to run and set the connection defaults before any
	 * instance is created.
	 */
	public static void init()
	{
		// Empty method to initialize static parts of class if needed.
	}

	/**
	 * Falls back to the shared default read timeout when the home configuration throws
	 * IllegalStateException.
	 */
	static int getReadTimeout()
	{
		int timeout;
		try
		{
			timeout = UplinkHomeConfig.getInstance().getProperty("ccr.netmgr.timeout.read", oracle.sysman.ccr.common.network.EndPoint.DEFAULT_READ_TIMEOUT);
		}
		catch (IllegalStateException e)
		{
			timeout = oracle.sysman.ccr.common.network.EndPoint.DEFAULT_READ_TIMEOUT;
		}

		return timeout;
	}

	/**
	 * Falls back to the shared default connect timeout when the home configuration throws
	 * IllegalStateException.
	 */
	static int getConnectionTimeout()
	{
		int timeout;
		try
		{
			timeout = UplinkHomeConfig.getInstance().getProperty("ccr.netmgr.timeout.connect", oracle.sysman.ccr.common.network.EndPoint.DEFAULT_CONNECT_TIMEOUT);
		}
		catch (IllegalStateException e)
		{
			timeout = oracle.sysman.ccr.common.network.EndPoint.DEFAULT_CONNECT_TIMEOUT;
		}

		return timeout;
	}

	/**
	 * Sets the connect timeout on the connection, or the default one when it is null. The
	 * served HTTP client library may lack these setters; it then connects without a timeout
	 * of its own.
	 */
	private static void setConnectionTimeout(HTTPConnection connection, int timeout)
	{
		try
		{
			if (connection == null)
				HTTPConnection.class.getMethod("setDefaultConnectionTimeout", int.class).invoke(null, timeout);
			else
				HTTPConnection.class.getMethod("setConnectionTimeout", int.class).invoke(connection, timeout);
		}
		catch (ReflectiveOperationException e)
		{
			// not offered by this version of the library
		}
	}

	/**
	 * Constructs a new end point object that will talk to the given address.
	 *
	 * @param endPoint
	 *			holds the protocol and URI of the end point as well as the proxy information to use.
	 * @throws NetworkException
	 *			 if there is a problem making the connection.
	 */
	public OCMEndPoint( EndPoint endPoint ) throws NetworkException
	{
		m_endPoint = endPoint;

		m_ocmConnection = OCMHTTPConnection.createConnection(m_endPoint.getConnection(), m_endPoint.getIsRepeater());
	}

	/**
	 * Constructs a new end point object that will talk to the given address.
	 *
	 * @param endPointAddr
	 *			holds the protocol and URI of the end point as well as the proxy information to use.
	 * @throws NetworkException
	 *			 if there is a problem making the connection.
	 */
	public OCMEndPoint( oracle.sysman.ccr.common.network.EndPoint endPointAddr ) throws NetworkException
	{
		m_endPoint = new EndPoint(endPointAddr);

		m_ocmConnection = OCMHTTPConnection.createConnection(m_endPoint.getConnection(), m_endPoint.getIsRepeater());
	}

	/**
	 * Constructs a new end point object that will talk to the given address.
	 *
	 * @param endPt
	 *			is the URI of the host with which to establish a connection.
	 * @throws NetworkException
	 *			 if there is a problem making the connection.
	 */
	public OCMEndPoint( URI endPt ) throws NetworkException
	{
		try
		{
			/*
			 * Passing in an empty set of properties means that we have to use the static initialization for the
			 * defaults.
			 */
			initialize( endPt, new Properties(), false );
		}
		catch ( NetworkException e )
		{
			logConnectFailure();
			throw e;
		}
	}

	/**
	 * Constructs a new end point object that will talk to the given address.
	 *
	 * @param endPt
	 *			is the URI of the host with which to establish a connection.
	 * @param isRepeater
	 *		    tells us if the end point is a repeater or not.
	 * @throws NetworkException
	 *			 if there is a problem making the connection.
	 */
	public OCMEndPoint( URI endPt, boolean isRepeater ) throws NetworkException
	{
		try
		{
			/*
			 * Passing in an empty set of properties means that we have to use the static initialization for the
			 * defaults.
			 */
			initialize( endPt, new Properties(), isRepeater );
		}
		catch ( NetworkException e )
		{
			logConnectFailure();
		    throw e;
		}
	}

	public OCMEndPoint( URI endPt, Properties props, boolean isRepeater ) throws NetworkException
	{
		try
		{
			initialize( endPt, props, isRepeater );
		}
		catch ( NetworkException e )
		{
			logConnectFailure();
			throw e;
		}
	}

	public OCMEndPoint( EndPointAddr epa ) throws NetworkException
	{
		try
		{
			initialize( epa.getURI(), new Properties(), epa.getIsRepeater() );
		}
		catch ( NetworkException e )
		{
			logConnectFailure();
			throw e;
		}
	}

	public OCMEndPoint( URI endPt, Properties props ) throws NetworkException
	{
		try
		{
			initialize( endPt, props, false );
		}
		catch ( NetworkException e )
		{
			logConnectFailure();
			throw e;
		}
	}

    /**
     * Warns on the system console and points the user to the configCCR script under
     * ORACLE_HOME/bin. If ORACLE_HOME is not set, the null home is passed to the path builder as
     * is.
     */
    public static void logConnectFailure()
    {
        String[] arguments = new String[1];
        arguments[0] = FileSpec.catfile(new String[]{s_strOracleHome, UplinkPath.BIN_PATH, CONFIG_CCR});
        String logMessage = s_loggerMsg.format(arguments);
        SystemConsole.logMessage(SystemConsole.LEVEL_WARNING, logMessage);
	 }

	/**
	 * Builds the end point and its connection, translating each low-level failure into a
	 * NetworkException with a specific message. The subclasses UnknownHostException and
	 * InterruptedIOException are caught before the generic IOException.
	 */
	private void initialize( URI endPt, Properties props, boolean isRepeater )
			throws NetworkException
	{
		if ( s_logger.isDebugEnabled() )
		{
			s_logger.debug("OCMEndPoint() : with URI of " + endPt + ", isRepeater of " + isRepeater);
		}

		try
		{
			EndPointAddr epa = new EndPointAddr(null, isRepeater, endPt);
			m_endPoint = new EndPoint(epa, props);

			m_ocmConnection = OCMHTTPConnection.createConnection(m_endPoint.getConnection(), m_endPoint.getIsRepeater());
		}
		catch ( MalformedURLException e )
		{

			throw new NetworkException( s_msgBundle.getMessage(NetMgrMsgID.URL_FORMAT_ERR,
						false, new String[] { endPt.toExternalForm() } ), e );
		}
		catch ( ProtocolNotSuppException e )
		{
			throw new NetworkException( s_msgBundle.getMessage(NetMgrMsgID.PROTOCOL_TYPE_UNK,
						false, new String[] { endPt.toExternalForm() } ), e );
		}
		catch (SSLPeerUnverifiedException e)
		{
			throw new NetworkException( s_msgBundle.getMessage(NetMgrMsgID.CONNECT_ERROR, false), e);
			}
		catch ( UnknownHostException e )
		{
			if( s_logger.isDebugEnabled() )
			{
				s_logger.debug(e);
			}
			String msg       = e.getMessage();
			String errString = null;

			if (s_unknownHostRE.match(msg))
			{
				String propType = s_msgBundle.getMessage(NetMgrMsgID.CCR_ENDPOINT_CONFIG, false);

				String host = s_unknownHostRE.getParen(1);

				String proxyHost = System.getProperty("http.proxyHost");

				// The failing host is blamed on the proxy setting only when it matches
				// http.proxyHost, ignoring case. Otherwise the end point setting is blamed.
				if( proxyHost != null && host.equalsIgnoreCase(proxyHost) )
				{
					propType = s_msgBundle.getMessage(NetMgrMsgID.CCR_PROXY_CONFIG, false);
				}

				errString = s_msgBundle.getMessage(NetMgrMsgID.UNKNOWN_HOST, false, new String[] {propType,  host});
			}
			else
			{
				errString = s_msgBundle.getMessage(NetMgrMsgID.UNKNOWN_HOST_UNCATEGORIZED, false,
						new String[] { msg } );
			}

			throw new NetworkException(errString);
		}
		catch (IllegalArgumentException e)
		{
			String	msg = e.getMessage();
			String	errString = null;

			if (s_portOutOfRangeRE.match(msg))
			{
				String proxyPortSt	= System.getProperty("http.proxyPort");
				// When http.proxyPort is not set, port 80 is used for comparison, so a bad port of
				// 80 would be attributed to the proxy. A non-numeric proxy port property would
				// throw NumberFormatException here.
				long	proxyPort	= 80;

				if (proxyPortSt != null)
				{
					proxyPort = Long.parseLong(proxyPortSt);
				}

				String	propType	= s_msgBundle.getMessage(NetMgrMsgID.CCR_ENDPOINT_CONFIG, false);
				long	portNumber	= Long.parseLong(s_portOutOfRangeRE.getParen(1));

				if (portNumber == proxyPort)
				{
					propType = s_msgBundle.getMessage(NetMgrMsgID.CCR_PROXY_CONFIG,	false);
				}

				errString = s_msgBundle.getMessage(NetMgrMsgID.INVALID_PORT , false, new Object[]{ propType,  new Long(portNumber) });
			}
			else
			{
				errString = s_msgBundle.getMessage(NetMgrMsgID.ILLEGAL_CONNECT_INFO, false, new String[] { msg } );
			}

			throw new NetworkException(errString);
		}
		catch ( IOException e )
		{
			throw new NetworkException( s_msgBundle.getMessage(NetMgrMsgID.CONNECT_ERROR, false), e );
		}
		catch ( ParseException e )
		{
			throw new NetworkException( s_msgBundle.getMessage(NetMgrMsgID.URL_FORMAT_ERR, false,
										new String[] { endPt.toExternalForm() } ), e );
		}
	}
	

	protected void preConnect()
	{
		// If proxy has been defined for this EndPoint
		if (s_logger.isEnabledFor(Logger.INFO))
		{
			if (getConnection().getProxyHost() != null)
			{
				s_logger.info(NetMgrMsgID.PROXY_CONFIG, new Object[]
				{	getConnection().getProxyHost(),
					new Long(getConnection().getProxyPort())} );
			}
		}
	}

	/**
	 * Requests the harvester client actions and parses the XML reply into an action list. Every
	 * entry in deletedTargets must be a String, and each one is sent as its own repeated
	 * ORACLE_CCR_DELETED_TARGETS parameter.
	 */
	public List getHarvesterClientActions( String gcRegGuid, String regKey, String hostname, String agentAk,
			String agentHome, String agentOmsHome, List deletedTargets, String delTargetSynEnabled)
			throws NetworkException
	{
		OCMHTTPResponse response = null;

		// Create the list of parameters.
		List vParams = new ArrayList();

		NVPair[] params = null;
		try
		{
			vParams.add(new NVPair("X-ORCL-GCREGGUID", gcRegGuid));
			vParams.add(new NVPair("X-ORCL-REGKEY", regKey));
			vParams.add(new NVPair("X-ORCL-HOST", hostname));
			vParams.add(new NVPair("X-ORCL-ORGI", agentAk));
			vParams.add(new NVPair("X-ORCL-HOME", agentHome));
			vParams.add(new NVPair("X-ORCL-CFGHOME", agentOmsHome));
			vParams.add(new NVPair("DEL_TARGET_SYNCH_ENABLED", delTargetSynEnabled));

			if(deletedTargets != null)
			{
				for (int i = 0; i < deletedTargets.size(); i++)
				{
					vParams.add(new NVPair("ORACLE_CCR_DELETED_TARGETS", (String)deletedTargets.get(i)));
				}
			}

			// Create the array of parameters.
			params = new NVPair[vParams.size()];
			vParams.toArray(params);

			if (s_logger.isDebugEnabled())
			{
				StringBuffer logParams = new StringBuffer();
				for (int i = 0; i < params.length; i++)
				{
					if (i > 0)
						logParams.append("&");
					logParams.append(params[i].getName());
					logParams.append("=");
					logParams.append(params[i].getValue());
				}
				s_logger.debug("Sending getHarvesterClientActions request to "
						+ m_endPoint.getConnectionURL().toExternalForm());
				s_logger.debug("\tParams = " + logParams.toString());
			}

			response = getOCMConnection().Post(
					OCMEndPoint.GET_HARVESTER_CLIENT_ACTIONS_URI, params);

			// Check the response code to see if this was successful.
			int responseCode = response.getStatusCode();

			// Every status below 300, including 1xx, is treated as success.
			if (responseCode < 300)
			{
				String respAdvice = response.getText();

				if (s_logger.isDebugEnabled())
				{
					s_logger.debug("Result from the getHarvesterClientActions() "
							+ "request is: " + respAdvice);
				}
				if (s_logger.isDebugEnabled())
					s_logger.debug("OCMEndPoint.getHarvesterClientActions(): " + 
						"XML returned from ContentServer = " + respAdvice );

				HarvesterClientActionsXMLParser emccrAdvice = null;
				try
				{
					emccrAdvice = new HarvesterClientActionsXMLParser(
							respAdvice);
				}
				catch (SAXException e)
				{
					throw new NetworkException(e.toString());
				}

				return emccrAdvice.getActionList(); // Everything was fine, return the action list.
			}
			else
			{
				switch (responseCode)
				{
				// Only 500 and 502 are reported as a send failure. Every other status of 300 or
				// above gets the generic HTTP failure message with the response text.
				case 500:
				case 502:
					/** A configuration error of some sort */
					throw new NetworkException(s_msgBundle.getMessage(
							NetMgrMsgID.INVENTORY_SEND_FAILURE, false,
							new Integer[]
							{ new Integer(responseCode) }));

				default:
					throw new NetworkException(s_msgBundle.getMessage(
							NetMgrMsgID.HTTP_FAILURE, false, new Object[]
							{ new Integer(responseCode), response.getReasonLine(),
									response.getText() }));

				}
			}
		}
		catch (IOException e)
		{
			throw new NetworkException(processSendingError(e));
		}
		catch (ModuleException e)
		{
			throw new NetworkException(processSendingError(e), e);
		}
		catch (GeneralSecurityException e)
		{
			throw new NetworkException(processSendingError(e), e);
		}
		catch (ParseException e)
		{
			throw new NetworkException(e.toString());
		}
	}

	/**
	 * Sends a getUpdates request to the webservice
	 *
	 * @param returnedParams
	 *			 parameters to send along with the request
	 * @return the text of the server's response
	 * @throws NetworkException
	 */
	public String getUpdates( Vector returnedParams, String hostName,
			String userHome, String agentAk, String regKey, String configHome)
			throws NetworkException
	{
		OCMHTTPResponse response = null;

		try
		{
			// Create the list of parameters.
			Vector vParams = new Vector();

			// The caller's parameters come first. The fixed X-ORCL parameters are appended after
			// them, so repeated names are sent twice.
			vParams.addAll(returnedParams);

			// obtain the metalink email address from the system configuration
			String metalinkEmailAddr = UplinkSystemConfig.getInstance().getProperty("ccr.metalink_email.address");
			if(metalinkEmailAddr == null)
				metalinkEmailAddr = "";
			vParams.add(new NVPair("X-ORCL-METAEML", metalinkEmailAddr));

			vParams.add(new NVPair("X-ORCL-ORGI", agentAk));
			vParams.add(new NVPair("X-ORCL-HOST", hostName));
			vParams.add(new NVPair("X-ORCL-HOME", userHome));

			// Add the platform information
			String platform = System.getProperty("os.name");
			// Every Windows variant is reported as plain "Windows". Other os.name values are sent
			// unchanged.
			if (platform.startsWith("Windows"))
			{
				platform = "Windows";
			}

			vParams.add(new NVPair("X-ORCL-PLAT", platform));
			vParams.add(new NVPair("X-ORCL-CFGHOME", configHome));
			vParams.add(new NVPair("X-ORCL-REGKEY", regKey));

			// Add the platform level information
			vParams.add(new NVPair("X-ORCL-PLVR", System
					.getProperty("os.version")));

			// Add the architecture information. Try using the PLATARCH property first. If it is not set use
			// os.arch instead.
			String archValue = System.getProperty("PLATARCH");
			// An empty PLATARCH counts as unset, so os.arch is used instead.
			if (null == archValue || 0 == archValue.length())
			{
				archValue = System.getProperty("os.arch");
			}
			vParams.add(new NVPair("X-ORCL-ARCH", archValue));

			// Add the protocol information.
			vParams.add(new NVPair("X-ORCL-CCRCOLLPROT", COLLECTOR_PROTOCOL_VER));

			// Add the jvmversion information.
			vParams.add(new NVPair("X-ORCL-CJVM", System.getProperty("java.version")));

			// Create the array of parameters.
			NVPair[] params = new NVPair[vParams.size()];
			vParams.copyInto(params);

			if (s_logger.isDebugEnabled())
			{
				StringBuffer logParams = new StringBuffer();
				for (int i = 0; i < params.length; i++)
				{
					if (i > 0)
						logParams.append("&");
					logParams.append(params[i].getName());
					logParams.append("=");
					logParams.append(params[i].getValue());
				}
				s_logger.debug("Sending getUpdates request to "
						+ m_endPoint.getConnectionURL().toExternalForm());
				s_logger.debug("\tParams = " + logParams.toString());
			}

			response = getOCMConnection().Post(OCMEndPoint.GETUPDATES_URI,
					params);

			// Check the response code to see if this was successful.
			int responseCode = response.getStatusCode();

			if (responseCode < 300)
			{
				String respAdvice = response.getText();

				if (s_logger.isDebugEnabled())
				{
					s_logger.debug("Result from the getUpdates() "
							+ "request is: " + respAdvice);
				}

				return respAdvice; // Everything was fine, return the response text.
			}
			else
			{
				switch (responseCode)
				{

				case 500:
				case 502:
					/** A configuration error of some sort */
					throw new NetworkException(s_msgBundle.getMessage(
							NetMgrMsgID.INVENTORY_SEND_FAILURE, false,
							new Integer[]
							{ new Integer(responseCode) }));

				default:
					throw new NetworkException(s_msgBundle.getMessage(
							NetMgrMsgID.HTTP_FAILURE, false, new Object[]
							{ new Integer(responseCode), response.getReasonLine(),
									response.getText() }));

				}
			}
		}
		catch (IOException e)
		{
			throw new NetworkException(processSendingError(e));
		}
		catch (ModuleException e)
		{
			throw new NetworkException(processSendingError(e), e);
		}
		catch (GeneralSecurityException e)
		{
			throw new NetworkException(processSendingError(e), e);
		}
		catch (ParseException e)
		{
			throw new NetworkException(e.toString());
		}
	}

	/**
	 * Reports the end of a ping cycle. It returns nothing on success. A ParseException is
	 * swallowed, so this method then returns as if the call had worked.
	 */
	public void endPing( String endPingCmds, String endPingStatus, String hostname,
			String userHome, String configHome, String agentAk, String regKey )
			throws NetworkException
	{
		OCMHTTPResponse response = null;
		// Create the list of parameters.
		Vector vParams = new Vector();
		vParams.add(new NVPair("X-ORCL-ORGI", agentAk));
		vParams.add(new NVPair("X-ORCL-HOST", hostname));
		vParams.add(new NVPair("X-ORCL-HOME", userHome));
		vParams.add(new NVPair("X-ORCL-CFGHOME", configHome));
		vParams.add(new NVPair("X-ORCL-REGKEY", regKey));
		vParams.add(new NVPair("ENDPING", endPingStatus));
		vParams.add(new NVPair("ENDPING_COMMANDS", endPingCmds));

		// Create the array of parameters.
		NVPair[] params = new NVPair[vParams.size()];
		vParams.copyInto(params);

		try
		{
			response = getOCMConnection()
					.Post(OCMEndPoint.ENDPING_URI,
							params);

			// Check the response code to see if this was successful.
			int responseCode = response.getStatusCode();

			if (responseCode < 300)
			{
				String respAdvice = response.getText();

				if (s_logger.isDebugEnabled())
				{
					s_logger.debug("Result from the endPing() request is: " + respAdvice);
				}

				return; // Everything was fine.
			}
			else
			{
				switch (responseCode)
				{

				case 500:
				case 502:
					/** A configuration error of some sort */
					throw new NetworkException(s_msgBundle.getMessage(
							NetMgrMsgID.INVENTORY_SEND_FAILURE, false,
							new Integer[]
							{ new Integer(responseCode) }));

				default:
					throw new NetworkException(s_msgBundle.getMessage(
							NetMgrMsgID.HTTP_FAILURE, false, new Object[]
							{ new Integer(responseCode), response.getReasonLine(),
									response.getText() }));

				}
			}
		}
		catch (IOException e)
		{
			throw new NetworkException(processSendingError(e));
		}
		catch (ModuleException e)
		{
			throw new NetworkException(processSendingError(e), e);
		}
		catch (GeneralSecurityException e)
		{
			throw new NetworkException(processSendingError(e), e);
		}
		catch (ParseException e)
		{
		}
	}

	/**
	 * Reads in the contents of a file and sends them to this end point's host, using the "OCM" key type.
	 *
	 * @param file
	 *			 is the file whose contents are to be sent to the HOME host.
	 * @throws NetworkException
	 *			 if there was a problem connecting to the collector
	 */
	public void sendContent( File file, String agent_guid, String agentAk, String hostname,
			String agentHome, String omsVersion ) throws NetworkException
	{
		sendContent(file, agent_guid, agentAk, hostname, agentHome, omsVersion, "OCM", false);
	}

	/**
	 * Reads in the contents of a file and sends them to this end point's host.
	 *
	 * @param file
	 *			 is the file whose contents are to be sent to the HOME host.
	 * @throws NetworkException
	 *			 if there was a problem connecting to the collector
	 */
	public void sendContent( File file, String agent_guid, String agentAk, String hostname,
			String agentHome, String omsVersion, String ccrKeyType ) throws NetworkException
	{
		sendContent( file, agent_guid, agentAk, hostname, agentHome, omsVersion, ccrKeyType, false );
	}

	/**
	 * Reads in the contents of a file and sends them to this end point's host.
	 *
	 * @param file
	 *			 is the file whose contents are to be sent to the HOME host.
	 * @param isProxy
	 *			 only used for key types other than "OCM", adds the proxy headers.
	 * @throws NetworkException
	 *			 if there was a problem connecting to the collector
	 */
	public void sendContent( File file, String agent_guid, String agentAk, String hostname,
			String agentHome, String omsVersion, String ccrKeyType,
			boolean isProxy	) throws NetworkException
	{

		// The file length is saved in the instance field because the upload loop reads it from
		// there. This makes concurrent uploads through one OCMEndPoint interfere with each other.
		m_collFileSize = file.length();

		// An empty omsVersion is replaced with an empty string, so the only effect here is turning
		// null into "".
		if ((null == omsVersion) || (0 == omsVersion.length()))
		{
			omsVersion = "";
		}

		// This stream is only used to carry the collection file to the upload loop, which opens
		// its own streams. It is closed here after the send either way.
		CollectionInputStream collFileInputStream = new CollectionInputStream(file);

		try
		{
			sendContent( collFileInputStream, agent_guid, agentAk, hostname,
					agentHome, omsVersion, ccrKeyType, isProxy );
		}
		finally
		{
			try
			{
				if (collFileInputStream != null)
					collFileInputStream.close();
			}
			catch (IOException e)
			{
				// an error on closing the stream can safely be ignored.
			}
		}
	}

	/**
	 * Sends the contents of the collection stream to the upload URI of this end point's host.
	 *
	 * @throws NetworkException
	 *			 if there was a problem connecting to the collector
	 */
	private void sendContent( CollectionInputStream input, String agent_guid, String agentAk, String host,
			String agentHome, String omsVersion, String ccrKeyType,
			boolean isProxy	) throws NetworkException
	{
		if ((null == omsVersion))
		{
			omsVersion = "";
		}

		NVPair[] nvps;

		// get the params
		nvps = setupConfigUploadHeaders( agent_guid, agentAk, host, agentHome, omsVersion, ccrKeyType,
				isProxy );
		sendContent(input, "/empbs/upload", nvps);
	}

	/**
	 * Posts the file of a collection stream to the given URI with the given headers. This is
	 * shared by configuration uploads and stat uploads to the diagnostic server. Success depends
	 * on the EM_UPLOAD_NOTIF_RESPONSE header and not on the HTTP status code. Before calling, the
	 * caller must set m_collFileSize to the length of the file.
	 */
	private void sendContent( CollectionInputStream input, String uri, NVPair[] params ) throws NetworkException
	{
		OCMHTTPResponse response                  = null;
		String       responseHeader            = "";
		if ( s_logger.isDebugEnabled() )
		{
			String            finalUri           = uri;
			String       paramsString      = oracle.sysman.ccr.common.network.EndPoint.getURLParamString(params);
			if (paramsString != null && paramsString.length() > 0 )
			{
				finalUri += "?" + paramsString;
			}

			s_logger.debug("Sending load request to "+m_endPoint.getConnectionURL().toExternalForm());
			s_logger.debug("\tParams = "+finalUri);
		}

		try
		{
			int upCount = 0;//iteration count for wait loop
			// Retries only while the upload header reports BACKOFF. With the default of 5, at most
			// five uploads are made, and whatever the fifth returns is judged below even if it is
			// still BACKOFF. If ccr.backoff.retry is 0 or negative, the loop never runs, response
			// stays null, and the header check below is reached without any upload having been
			// made.
			while (upCount < maxBackoffRetry)//loop up to maxBackoffRetry times, retrying while we keep getting BACKOFF
			{
				int sleepTime = 0;//sleep before next retry
				// Each pass reopens the collection file, because the stream sent on the previous
				// pass has already been read to its end. The size given to Post is the
				// m_collFileSize recorded by the caller, not the size of the reopened file.
				CollectionInputStream collFileInputStream = new CollectionInputStream( input.getCollectionFile() );//reset stream each time
				response         = getOCMConnection().Post( uri, collFileInputStream, m_collFileSize, params );
				responseHeader   = response.getHeader( UPLOAD_RESPONSE_HEADER_NAME );
				if (responseHeader != null && responseHeader.startsWith("BACKOFF::"))//if we got the BACKOFF signal
				{
					try
					{
						// Everything after the "BACKOFF::" prefix must be an integer number of
						// milliseconds. For example, "BACKOFF::250" gives 250, which is then
						// raised to the 1000 ms default minimum.
						sleepTime = Integer.parseInt(responseHeader.substring(("BACKOFF::").length()));//get the sleep value out
						if(s_logger.isDebugEnabled()) {
							s_logger.debug("Harv perf: got backoff with time: " + sleepTime);
						}
						if (sleepTime < minBackoffTime) {//if it's shorter than the minimum (1 second by default), use the minimum
							sleepTime = minBackoffTime;
						}
						Thread.sleep(sleepTime);//wait
						upCount++;//increase retry count
					}
					catch (InterruptedException e)//shouldn't be interrupted
					{
						// An interrupt also uses up one retry. The interrupted status is not
						// restored here.
						upCount++;//just go back for another retry.  Kinda low chance anyway
					}
					catch (NumberFormatException nfe)
					{
						// An unparsable delay still uses up one retry but skips the sleep, so the
						// next upload is sent immediately.
						upCount++;//just go back for another retry.  Should never happen, but just in case.
					}
				}
				else
				{
					break;//we're done here.  Next step.
				}
			}

			// This handshake header is checked before the upload result, so a value other than
			// SUCCESS fails the call even when the upload header says SUCCESS. If the header is
			// absent, this check is skipped.
			String emrsHeader = response.getHeader("X-ORCL-EMRS");
			if (emrsHeader != null && ! emrsHeader.equalsIgnoreCase("SUCCESS"))
			{
				String errorMessageTxt = s_msgBundle.getMessage( NetMgrMsgID.HANDSHAKE_FAILED, false,
						new Object[] {m_endPoint.getConnectionURL().toString(), emrsHeader});

				s_logger.error( NetMgrMsgID.HANDSHAKE_FAILED, new Object[] {m_endPoint.getConnectionURL().toString(), emrsHeader});

				throw new NetworkException(errorMessageTxt);
			}

			// Only a prefix match is required, so any value that starts with "SUCCESS" counts as a
			// successful upload. A missing header, or a final BACKOFF left over when retries run
			// out, is reported as an invalid response.
			if (responseHeader != null && responseHeader.startsWith("SUCCESS"))
			{
				return;
			}
			else
			{
				String errorMessageTxt;
				if( responseHeader == null )
				{
					// When the upload header is absent, the HTTP reason line takes its place in
					// the error message.
					responseHeader = response.getReasonLine();
				}

				errorMessageTxt = s_msgBundle.getMessage( NetMgrMsgID.INVALID_RESPONSE, false,
						new Object[] {m_endPoint.getConnectionURL().toString(), responseHeader});

				s_logger.error( NetMgrMsgID.INVALID_RESPONSE, new Object[] {m_endPoint.getConnectionURL().toString(), responseHeader});

				throw new NetworkException(errorMessageTxt);
			}
		}
		catch ( IOException e )
		{
			throw new NetworkException( processSendingError(e) );
		}
		catch ( ModuleException e )
		{
			throw new NetworkException( processSendingError(e), e );
		}
		catch ( GeneralSecurityException e )
		{
			throw new NetworkException( processSendingError(e), e );
		}
		finally
		{
			try
			{
				// The response stream is closed on every path, success or failure, so the
				// connection is released.
				if (response != null)
				{
					response.getInputStream().close(); // close the connection
				}
			}
			catch (IOException e)
			{
			}
			catch (ModuleException e)
			{
			}
		}
	}

  /**
   * Sends stat metric data to the diagnostic server.
   * @param fileSource file holding the data to send
   * @param oracleHome
   * @param configHome
   * @param host
   * @param orgId
   * @param guid
   * @param emKeyType
   * @param agentAk
   * @param mname metric name
   * @param isProxy
   * @param statUploadStatus
   * @throws NetworkException
   */
  public void sendStattoDiagServer(File fileSource, String oracleHome, String configHome,
               String host, String orgId,
               String guid, String emKeyType,
               String agentAk, String mname,
               boolean isProxy, String statUploadStatus)
               throws  NetworkException
  {
         // As with sendContent, this sets the shared file size before the upload loop reads it.
         // The stream opened below is not closed by this method.
         m_collFileSize = fileSource.length();

         if ((null == configHome))
         {
             configHome = "";
         }

         CollectionInputStream collFileInputStream = new CollectionInputStream(fileSource);
         String uri = DIAG_START_UPLOAD_URI;
         // get the params
         NVPair[] nvps = setupConfigUploadHeadersStat( oracleHome, configHome,
                 host, orgId, guid, emKeyType,
                 agentAk, mname, isProxy, statUploadStatus );

         sendContent(collFileInputStream,uri,nvps);
  }

        /**
         * Utility method to build the headers of a stat metric upload to the diagnostic server
         *
         * @return headers
         */
        private NVPair[] setupConfigUploadHeadersStat( String oracleHome, String configHome, String hostName,
	             String orgId, String guid,
	              String emKeyType, String agentAk, String statName,
	              boolean isProxy, String statUploadStatus )
	    	{

	        	List specialHeaders = new ArrayList();

	    		specialHeaders.add( new NVPair("X-ORCL-HOME", oracleHome) );
	    		specialHeaders.add( new NVPair("X-ORCL-CFGHOME", configHome) );
	    		specialHeaders.add( new NVPair("X-ORCL-HOST", hostName) );
	    		specialHeaders.add( new NVPair("X-ORCL-ORGI", orgId) );
	    		specialHeaders.add( new NVPair("GUID", guid) );
	    		specialHeaders.add( new NVPair("X-ORCL-EMKT", emKeyType) );
	    		specialHeaders.add( new NVPair("X-ORCL-EMAK", agentAk) );
	    		specialHeaders.add( new NVPair("X-ORCL-PROXY", new Boolean(isProxy).toString() ) );
	    		specialHeaders.add( new NVPair("X-METRIC-NAME", statName) );
	            specialHeaders.add( new NVPair("X-STAT-UPLOAD", "TRUE") );
	            //send the upload status, SUCCESS or FAILURE
	            specialHeaders.add( new NVPair("X-STAT-UPLOAD-STATUS", statUploadStatus) );

                /* Adding header for protocol version.	*/
			    specialHeaders.add( new NVPair("X-ORCL-CCRDIAGPROT", "2.0.0.0.0") );

	            // The timestamp uses the shared static SimpleDateFormat, which is not thread safe.
	            // It is in local time with millisecond precision, for example
	            // "2024-01-05T13:07:02.045".
	            String strCollDate = s_dateFormatNGCCR.format( new Date( System.currentTimeMillis() ) );

	            specialHeaders.add(new NVPair("X-COLL-TIME-STAMP",   strCollDate));

	            NVPair[] headers = new NVPair[specialHeaders.size()];

	        	specialHeaders.toArray(headers);
	            return headers;
	        }

	/**
	 * Method used to get a file from a given URL, used primarily to download ECM kits.
	 *
	 * @param url
	 *			holds the URL to fetch.
	 * @throws NetworkException
	 *			 if there was a problem processing the URI
	 */
	public InputStream getFile( String url )
			throws FileNotFoundException, NetworkException
	{
		OCMHTTPResponse response = null;

		try
		{
			// The returned stream belongs to the caller, who must close it. Statuses 300 to 399,
			// 404, 500 and the rest each map to a different exception.
			response = getOCMConnection().Get(url);
			int responseCode = response.getStatusCode();

			if ( responseCode >= 300 )
			{
				switch ( responseCode )
				{
				case 404:
					/** The file 'url' doesn't exist */
					throw new
							FileNotFoundException( s_msgBundle.getMessage(NetMgrMsgID.KIT_NOTFOUND,
									false, new String[] { response.getEffectiveURI().toExternalForm() } ));

				case 500: /** The server has experienced a problem */

					throw new
							FileDownloadException( s_msgBundle.getMessage(NetMgrMsgID.KIT_DOWNLOAD_ERR, false,
									new Integer[] { new Integer(responseCode) } ));

				default:
					throw new
							FileDownloadException( s_msgBundle.getMessage(NetMgrMsgID.KIT_DOWNLOAD_IERR, false,
									new Object[] { response.getEffectiveURI().toExternalForm(),
											new Integer (responseCode) } ));

				}
			}
			else
			{
				return response.getInputStream();
			}
		}
		catch ( IOException eIO )
		{
			throw new FileDownloadException( processSendingError(eIO));
		}
		catch ( ModuleException eME )
		{
			throw new FileDownloadException( processSendingError(eME), eME );
		}
		catch ( GeneralSecurityException eGSE )
		{
			throw new FileDownloadException( processSendingError(eGSE) , eGSE );
		}
	}

	/**
	 * Sends the validated reg cipher to an end point to retrieve the details relating to the reg cipher. The reg
	 * cipher is not associated with any instance and hence will not access any targets only setup a new one
	 *
	 * @param regCipher
	 *			 holds the registration cipher that has been validated again the metalink details.
	 * @return the XML details of the registration details.
	 * @throws NetworkException
	 *			 if there was a problem sending to registration cipher or returning the details.
	 */
	public RegistrationKeyDoc registerUser( String regCipher, String hostName,
			String userHome, String configHome )
			throws NetworkException
	{

		if (null == configHome)
		{
			configHome = "";
		}

		NVPair params[] =
		{ new NVPair("cmd", "register"), new NVPair("form", "VALIDATED"),
				new NVPair("X-ORCL-HOST", hostName), new NVPair("X-ORCL-HOME", userHome),
				new NVPair("X-ORCL-CFGHOME", configHome), new NVPair("X-ORCL-CCRCOLLPROT", COLLECTOR_PROTOCOL_VER ),
				new NVPair("X-ORCL-REGCIPHER", regCipher) };

		dumpRegistrationNVPairs( "Validated RegisterUser", params );

		return postRegistrationRequest( params );
	}

	/**
	 * Sends an anonymous re-registration request using an existing registration key and organisation id.
	 *
	 * @param regAK
	 *			 holds the registration key.
	 * @return the XML details of the registration details.
	 * @throws NetworkException
	 *			 if there was a problem sending the request or returning the details.
	 */
	public RegistrationKeyDoc registerAnonymous( String regAK, String orgId, String hostName,
			String userHome, String configHome )
			throws NetworkException
	{

		if (null == configHome)
		{
			configHome = "";
		}

		NVPair[] params =
		{ new NVPair("X-ORCL-REGKEY", regAK), new NVPair("X-ORCL-ORGI", orgId),
				new NVPair("cmd", "register"),
				new NVPair("form", "ANONYMOUS"), new NVPair("X-ORCL-HOST", hostName),
				new NVPair("X-ORCL-HOME", userHome), new NVPair("X-ORCL-CFGHOME", configHome),
				new NVPair("X-ORCL-CCRCOLLPROT", COLLECTOR_PROTOCOL_VER)
		};

		dumpRegistrationNVPairs("Anonymous re-registration", params);

		return postRegistrationRequest( params );
	}

	/**
	 * Sends an anonymous registration request to an end point to retrieve configuration details for the home.
	 *
	 * @param metalinkEmail
	 *			 holds the email address for metalink.
	 * @return the XML details of the registration details.
	 * @throws NetworkException
	 *			 if there was a problem sending the request or returning the details.
	 */
	public RegistrationKeyDoc registerAnonymous( String metalinkEmail,
			String hostName,	String userHome, String configHome )
			throws NetworkException
	{

		if (null == configHome)
		{
			configHome = "";
		}

		if (null == metalinkEmail)
		{
			metalinkEmail = "";
		}

		NVPair[] params =
		{ new NVPair("cmd", "register"), new NVPair("form", "ANONYMOUS"),
				new NVPair("X-ORCL-METAEML", metalinkEmail), new NVPair("X-ORCL-HOST", hostName),
				new NVPair("X-ORCL-HOME", userHome), new NVPair("X-ORCL-CFGHOME", configHome),
				new NVPair("X-ORCL-CCRCOLLPROT", COLLECTOR_PROTOCOL_VER)
		};

		dumpRegistrationNVPairs("Anonymous registration", params);

		return postRegistrationRequest( params );
	}

	/**
	 * Sends a registration request using the form to register a new GC Harvester with Config Harvester Set defaults.
	 *
	 * @throws NetworkException
	 *			 if there was a problem sending to registration cipher or returning the details.
	 */
	public RegistrationKeyDoc registerGcHarvesterDefault( String regCipher,
				String hostName, String fileLocation, String emrUrl )
				throws NetworkException
	{

		NVPair[] params = { new NVPair("cmd", "register"), new NVPair("form", "GCHARVESTER_DEFAULT"),
					new NVPair("X-ORCL-HOST", hostName), new NVPair("X-ORCL-HOME", fileLocation),
					new NVPair("X-ORCL-GCREPURL", emrUrl), new NVPair("X-ORCL-CCRCOLLPROT", COLLECTOR_PROTOCOL_VER),
					new NVPair("X-ORCL-REGCIPHER", regCipher) };

		dumpRegistrationNVPairs( "Validated registerGcHarvesterDefault", params );

		return postRegistrationRequest( params );
	}

	/**
	 * Sends an anonymous registration request using the form with  Config Harvester Set defaults.
	 *
	 * @param metalinkEmail
	 *			 holds the email address for metalink.
	 * @throws NetworkException
	 *			 if there was a problem sending the request or returning the details.
	 */
	public RegistrationKeyDoc registerGcHarvesterDefaultAnonymous( String metalinkEmail,
			String hostName, String fileLocation, String emrUrl )
			throws NetworkException
	{

		NVPair[] params = { new NVPair("cmd", "register"),
				new NVPair("form", "ANONYMOUS_GCHARVESTER_DEFAULT"),
				new NVPair("X-ORCL-METAEML", metalinkEmail), new NVPair("X-ORCL-HOST", hostName),
				new NVPair("X-ORCL-HOME", fileLocation),
				new NVPair("X-ORCL-GCREPURL", emrUrl), new NVPair("X-ORCL-CCRCOLLPROT", COLLECTOR_PROTOCOL_VER) };

		dumpRegistrationNVPairs("Anonymous registerGcHarvesterDefaultAnonymous", params);

		return postRegistrationRequest( params );
	}

	/**
	 * Sends an anonymous registration request using the form with  Config Harvester Set defaults.
	 *
	 * @param regKey
	 *			 holds the registration key.
	 * @param orgId
	 *			 holds the organisation id.
	 * @throws NetworkException
	 *			 if there was a problem sending the request or returning the details.
	 */
	public RegistrationKeyDoc registerGcHarvesterDefaultAnonymous( String regKey, String orgId,
			String hostName, String fileLocation, String emrUrl )
			throws NetworkException
	{

		NVPair[] params = { new NVPair("cmd", "register"),
				new NVPair("form", "ANONYMOUS_GCHARVESTER_DEFAULT"),
				new NVPair("X-ORCL-REGKEY", regKey), new NVPair("X-ORCL-ORGI", orgId),
				new NVPair("X-ORCL-HOST", hostName), new NVPair("X-ORCL-HOME", fileLocation),
				new NVPair("X-ORCL-GCREPURL", emrUrl), new NVPair("X-ORCL-CCRCOLLPROT", COLLECTOR_PROTOCOL_VER) };

		dumpRegistrationNVPairs("Anonymous registerGcHarvesterDefaultAnonymous", params);

		return postRegistrationRequest( params );
	}

	/**
	 * Sends the validated reg cipher to an end point to register a GC harvested target home.
	 *
	 * @param regCipher
	 *			 holds the registration cipher that has been validated again the metalink details.
	 * @return the XML details of the registration details.
	 * @throws NetworkException
	 *			 if there was a problem sending to registration cipher or returning the details.
	 */
	public RegistrationKeyDoc registerGcHarvestedTargetHome( String regCipher, String hostName,
			String userHome, String gcRegGuid )
			throws NetworkException
	{
		NVPair[] params =
		{ new NVPair("cmd", "register"), new NVPair("form", "GCHARVESTED_TARGET"),
				new NVPair("X-ORCL-HOST", hostName), new NVPair("X-ORCL-HOME", userHome),
				new NVPair("X-ORCL-GCREGGUID", gcRegGuid), new NVPair("X-ORCL-CCRCOLLPROT", COLLECTOR_PROTOCOL_VER),
				new NVPair("X-ORCL-REGCIPHER", regCipher) };

		dumpRegistrationNVPairs( "Validated registerGcHarvestedTargetHome", params );

		return postRegistrationRequest( params );
	}

	/**
	 * Writes the parameters to the debug log as name=value pairs joined by "&". It does nothing
	 * unless debug is enabled.
	 */
	private void dumpRegistrationNVPairs( String what, NVPair[] registrationParams )
	{
		if ( s_logger.isDebugEnabled() )
		{
			StringBuffer logParams = new StringBuffer();
			for ( int i = 0; i < registrationParams.length; i++ )
			{
				if ( i > 0 )
					logParams.append("&");

				logParams.append(registrationParams[i].getName());
				logParams.append("=");
				// The password value is masked only when the parameter is named exactly
				// X-ORCL-METAPWD. Other values, such as the registration cipher or key, are logged
				// in full at debug level.
				if (registrationParams[i].getName().equals("X-ORCL-METAPWD"))
				{
					logParams.append(PWD_MASK);
				}
				else
				{
					logParams.append(registrationParams[i].getValue());
				}
			}
			s_logger.debug("Sending " + what + " request to " + m_endPoint.getConnectionURL().toExternalForm());
			s_logger.debug("\tParams = " + logParams.toString());
		}
	}

	/**
	 * Posts registration parameters and returns the parsed registration document. This happens
	 * only when the web service status in the body is 202. Every other outcome becomes a
	 * NetworkException, or an HTTPServerException for 500 and 502.
	 */
	private RegistrationKeyDoc postRegistrationRequest( NVPair[] registrationParams )
			throws NetworkException
	{

		OCMHTTPResponse response = null;
		String responseData = "";
		int timeout = 0;

		try
		{
			// If the home configuration is not available and throws IllegalStateException, the
			// 60000 ms default is used.
			timeout = UplinkHomeConfig.getInstance().getProperty("ccr.netmgr.timeout.register", DEFAULT_REGISTER_TIMEOUT );
		}
		catch (IllegalStateException e)
		{
			timeout = DEFAULT_REGISTER_TIMEOUT;
		}

		// The registration read timeout is set on the shared connection and is not restored
		// afterwards. Later requests on this end point keep the longer timeout.
		getConnection().setTimeout(timeout);

		if (s_logger.isDebugEnabled())
		{
			s_logger.debug("Registering with a read timeout of " + timeout + "ms.");
		}

		setConnectionTimeout(getConnection(), getConnectionTimeout());

		try
		{
			response = getOCMConnection().Post(REGISTRATION_URI, registrationParams);
			int responseCode = response.getStatusCode();
			if (s_logger.isDebugEnabled())
			{
				s_logger.debug("return code is: " + responseCode);
			}

			// A 2xx HTTP status alone is not success. The body still carries a web service status
			// code, and only 202 returns a document.
			if (responseCode < 300)
			{
				responseData = response.getText();

				if (s_logger.isDebugEnabled())
				{
					s_logger.debug("Result from the registerUser() request is: " + responseData);
				}

				RegistrationXMLParse xmlHandler = new RegistrationXMLParse();

				try
				{
					WebsvcResponse webSvcResp = new WebsvcResponse(response, xmlHandler);

					switch (webSvcResp.getRequestStatusCode())
					{
					case 202: // We got what we wanted.

						return xmlHandler.getRegistrationDoc();

					case 1001: /** The registration request got back an invalid entry error from metalink */
						throw new NetworkException(s_msgBundle.getMessage(
								NetMgrMsgID.INV_REGISTRATION_CREDS, false));

					case 1002: /** The server couldn't talk to the database */
						throw new NetworkException(s_msgBundle.getMessage(
								NetMgrMsgID.REGISTRATION_SQLERR, false, new String[]
								{ response.getReasonLine() }));

					case 1003: /** Duplicate host registration */
						throw new NetworkException(s_msgBundle.getMessage(
								NetMgrMsgID.DUP_REG_ID, false));

					case 1004: /** Some parameters are not valid */
						throw new NetworkException(s_msgBundle.getMessage(
								NetMgrMsgID.BAD_REGISTRATION_PARAMS, false));

					case 1006: /** The registration cipher is not valid */
						throw new NetworkException(s_msgBundle.getMessage(
								NetMgrMsgID.REGISTRATION_INVALID_CIPHER, false));

					case 1007: /** The returned registration document is invalid */
						throw new NetworkException(s_msgBundle.getMessage(
								NetMgrMsgID.INV_REGISTRATION_DOC, false));

					default: /** Server return some kind of error that I don't understand */
						throw new NetworkException(s_msgBundle.getMessage(
								NetMgrMsgID.UNKNOWN_ERR, false, new String[]
								{ (new Integer(webSvcResp.getRequestStatusCode())).toString(),
										webSvcResp.getRequestResponseMessage() }));

					}
				}
				catch (SAXException eSAX)
				{
					throw new NetworkException(eSAX.toString());
				}
			} /** Bad response code from the server. * */
			else
			{
				switch (responseCode)
				{
				case 500:
				case 502:
					throw new HTTPServerException(NetMgrMsgID.REGISTRATION_COMMS_ERR, responseCode);

				case 407:
					String errorMsg = s_msgBundle.getMessage(
							NetMgrMsgID.REGISTRATION_PROXYAUTH_FAILURE, false);
					throw new NetworkException(errorMsg);

				default:
					throw new NetworkException(s_msgBundle.getMessage(
							NetMgrMsgID.HTTP_FAILURE, false, new Object[]
							{ new Integer(responseCode), response.getReasonLine(),
									response.getText() }));

				}

			}

		}
		catch (InterruptedIOException eIIO)
		{
			try
			{
				if (response != null)
				{
					InputStream is = response.getInputStream();
					if (is != null)
					{
						is.close();
					}
				}
			}
			catch (Exception allowException)
			{
			}
			throw new NetworkException(s_msgBundle.getMessage(
					NetMgrMsgID.REGISTRATION_COMMS, false), eIIO);
		}
		catch (IOException eIO)
		{ /** Means server network connection broken? */
			// check if we failed due to a proxy authentication problem
			// by checking the exception message, e.g.
			// "Bug in authorization handling: server refused the given info"
			String checkMsg = eIO.getMessage();
			// Proxy authentication failure can only be recognised from this fixed message text, so
			// a change in the message wording would turn it into a general comms error. A null
			// message here would throw NullPointerException.
			if (checkMsg.startsWith("Bug in authorization handling: "
					+ "server refused the given info"))
			{
				throw new NetworkException(s_msgBundle.getMessage(
						NetMgrMsgID.REGISTRATION_PROXYAUTH_FAILURE, false));
			}
			else
			{
				throw new NetworkException(s_msgBundle.getMessage(
						NetMgrMsgID.REGISTRATION_COMMS, false), eIO);
			}
		}
		catch (GeneralSecurityException eGSE)
		{
			throw new NetworkException(eGSE.getMessage(), eGSE);
		}
		catch (ModuleException eME)
		{
			throw new NetworkException(s_msgBundle.getMessage(NetMgrMsgID.LINK_ERR, false));
		}
		catch (ParseException e)
		{
			throw new NetworkException(s_msgBundle.getMessage(
					NetMgrMsgID.REGISTRATION_RESPONSE_ERR, false), e);
		}
	}

	/**
	 * Builds the header list for a configuration upload. Here the first parameter is the agent key
	 * and the second is the organisation id, so callers pass agent_guid and agentAk in that order.
	 */
	private NVPair[] setupConfigUploadHeaders( String agentKey,
			 String orgId,
			 String host, String oracleHome,
			 String configHome, String keyType, boolean isProxy )
			throws NetworkException
	{
		List specialHeaders = new ArrayList();

		// the host name is looked up here but the result is not used in the headers
		Hostname.getHostname();

		specialHeaders.add(new NVPair("type", "data"));
		specialHeaders.add(new NVPair("X-ORCL-EMCV", "4.0.0.0.0"));
		specialHeaders.add(new NVPair("X-ORCL-EMSV", "4.0.0.0.0"));
		specialHeaders.add(new NVPair("X-ORCL-EMOV", "4.0.0.0.0"));

		// put in the EMD url header
		specialHeaders.add( new NVPair("EMD_URL", Utils.createCcrEmdURL(host,
								oracleHome, configHome, Integer.parseInt(orgId), false)) );

		specialHeaders.add( new NVPair("X-ORCL-EMUR",
								Utils.createCcrEMURL(host, oracleHome, configHome, Integer.parseInt(orgId) )));

        /* Adding header for protocol version.	*/
		specialHeaders.add( new NVPair("X-ORCL-CCRCOLLPROT", COLLECTOR_PROTOCOL_VER ));

		specialHeaders.add(new NVPair("X-ORCL-HOST", host));
		specialHeaders.add(new NVPair("X-ORCL-ORGI", orgId));
		specialHeaders.add(new NVPair("X-ORCL-HOME", oracleHome));
		specialHeaders.add(new NVPair("X-ORCL-CFGHOME", configHome));

		// The proxy headers are added only when the key type is not "OCM" and isProxy is true.
		// With the "OCM" key type, isProxy has no effect.
		if (!keyType.equals("OCM"))
		{
			if (isProxy)
			{
				specialHeaders.add(new NVPair("X-ORCL-PROXY", new Boolean(true).toString()));
				specialHeaders.add(new NVPair("X-ORCL-PHOST", "dummyHost"));
				specialHeaders.add(new NVPair("X-ORCL-PHOME", "dummyHome"));
			}
		}

		/*optional headers */
		if (agentKey != null)
		{
			specialHeaders.add(new NVPair("X-ORCL-EMAK", agentKey));
			specialHeaders.add(new NVPair("X-ORCL-EMKT", keyType));
		}

		NVPair[] outHeaders = new NVPair[specialHeaders.size()];

		specialHeaders.toArray(outHeaders);

		return outHeaders;
	}

	/**
	 * Sends the specified data over to the diagnostic server using the configuration. For diagnostic requests.
	 *
	 * @param uri
	 *			the URI to which request should be sent.
	 * @param requestData
	 *			contains the data to be sent to diag server
	 * @param headers
	 *			the headers to be set in the request. Could be null
	 * @return a byte array holding the response from the server.
	 * @throws NetworkException
	 *			 if there is a problem sending the request.
	 */
	public byte[] sendDiagnosticRequest( String uri, byte[] requestData, NVPair[] headers )
			throws NetworkException
	{
		OCMHTTPResponse response = null;

		try
		{

			if (s_logger.isDebugEnabled())
			{
				String finalUri = uri;
				String paramsString = oracle.sysman.ccr.common.network.EndPoint.getURLParamString(headers);
				if (paramsString != null && paramsString.length() > 0)
				{
					finalUri += "?" + paramsString;
				}

				s_logger.debug("Sending upload request to diagnostic server. ");
				s_logger.debug("URI: " + finalUri );
			}
            // Statuses of 300 and above are both logged and thrown. On success, the raw response
            // bytes are returned.
            response= getOCMConnection().Post( uri, requestData, headers );
            int returnCode = response.getStatusCode();
            if (s_logger.isDebugEnabled() )
            {
                s_logger.debug("Server response code for diagnostic request:  "+returnCode);
            }

            if( returnCode >= 300 )
            {
                String errorMessageTxt = s_msgBundle.getMessage(NetMgrMsgID.ERROR_SENDING,
                    false, new Object[] {m_endPoint.getConnectionURL().toString(), new Integer(returnCode) });

                NetworkException nwe = new NetworkException(errorMessageTxt);

                s_logger.error( NetMgrMsgID.ERROR_SENDING, new Object[] {m_endPoint.getConnectionURL().toString(), new Integer(returnCode)} );

                throw nwe;
            }

            if (s_logger.isDebugEnabled() )
            {
             s_logger.debug("Response received from server: ");
             s_logger.debug(new String(response.getData()));
            }

            return response.getData();
        }
        catch ( IOException eIO )
        {
            throw new NetworkException( processSendingError(eIO) );
        }
        catch ( ModuleException eME )
        {
            throw new NetworkException( processSendingError(eME), eME );
        }
        catch ( GeneralSecurityException eGSE )
        {
            throw new NetworkException( processSendingError(eGSE), eGSE );
        }
	}

	/**
	 * Gets the connection associated with this end point.
	 *
	 * @return the connection associated with this end point.
	 */
	HTTPConnection getConnection()
	{
		if (m_endPoint != null)
			return m_endPoint.getConnection();
		else
			return null;
	}

	/**
	 * The null check adds nothing. The field itself is returned, and it is null only when
	 * construction failed before the connection was created.
	 */
	OCMHTTPConnection getOCMConnection()
	{
		if (m_ocmConnection != null)
			return m_ocmConnection;
		else
			return null;
	}

	/**
	 * Sends the metalink email and password to an end point to authenticate the user.
	 *
	 * @param metalinkEmail
	 *			 holds the email address for metalink.
	 * @param metalinkPassword
	 *			 holds the password for metalink.
	 * @return the cipher text returned by the server.
	 * @throws NetworkException
	 *			 if there was a problem sending the request or returning the details.
	 */
	public String authenticateUser( String metalinkEmail,
			byte[] metalinkPassword )
			throws NetworkException
	{

		NVPair[] params =
		{ new NVPair("cmd", "authenticate"), new NVPair("form", "MLIDPW"),
				new NVPair("X-ORCL-METAEML", metalinkEmail),
				new NVPair("X-ORCL-METAPWD", new String(metalinkPassword)), new NVPair("X-ORCL-CCRCOLLPROT", COLLECTOR_PROTOCOL_VER) };

		dumpRegistrationNVPairs("email authentication", params);

		return postAuthenticationRequest(params);
	}

	/**
	 * countryCode is ignored. The CSI form always sends -99 as X-ORCL-CTRY.
	 */
	public String authenticateUser( String metalinkId, String customerId,
			int countryCode ) throws NetworkException
	{

		return authenticateUser(metalinkId, customerId);
	}

	/**
	 * Sends the metalink id and customer id to an end point to authenticate the user.
	 *
	 * @param metalinkId
	 * 	        holds the metalink id
	 * @param customerId
	 * 	        holds the customer id
	 * @return   ciphertext of registration details
	 * @throws NetworkException
	 *			 if there was a problem sending the request
	 *
	 */
	public String authenticateUser( String metalinkId,
			String customerId ) throws NetworkException
	{

		NVPair[] params =
		{ new NVPair("cmd", "authenticate"), new NVPair("form", "CSI"),
				new NVPair("X-ORCL-META", metalinkId),
				new NVPair("X-ORCL-CUST", customerId),
				new NVPair("X-ORCL-CTRY", Integer.toString(-99)), new NVPair("X-ORCL-CCRCOLLPROT", COLLECTOR_PROTOCOL_VER) };

		dumpRegistrationNVPairs("CSI authentication", params);

		return postAuthenticationRequest(params);
	}

	/**
	 * Same flow as postRegistrationRequest, but it returns the cipher text for status 202. It also
	 * maps status 1005, and has no mapping for 1003, 1006 or 1007.
	 */
	private String postAuthenticationRequest( NVPair[] registrationParams )
			throws NetworkException
	{

		OCMHTTPResponse response = null;
		int timeout = 0;

		try
		{
			timeout = UplinkHomeConfig.getInstance().getProperty("ccr.netmgr.timeout.register", DEFAULT_REGISTER_TIMEOUT );
		}
		catch (IllegalStateException e)
		{
			timeout = DEFAULT_REGISTER_TIMEOUT;
		}

		// As with registration, the longer read timeout stays on the shared connection after this
		// call.
		getConnection().setTimeout(timeout);

		if (s_logger.isDebugEnabled())
		{
			s_logger.debug("Authenticating with a read timeout of " + timeout + "ms.");
		}

		setConnectionTimeout(getConnection(), getConnectionTimeout());

		try
		{
			response = getOCMConnection().Post(REGISTRATION_URI,
					registrationParams);

			int responseCode = response.getStatusCode();
			if (s_logger.isDebugEnabled())
			{
				s_logger.debug("return code is: " + responseCode);
			}

			if (responseCode < 300)
			{
				String responseData = response.getText();

				if (s_logger.isDebugEnabled())
				{
					s_logger.debug("Result from the authenticateUser() request is: "
							+ responseData);
				}

				AuthenticationXMLParse xmlParser = new AuthenticationXMLParse();

				try
				{
					WebsvcResponse webSvcResp = new WebsvcResponse(response, xmlParser);

					if (s_logger.isDebugEnabled())
					{
						s_logger.debug("Received cipherText of: " + xmlParser.cipherText());
					}

					switch (webSvcResp.getRequestStatusCode())
					{
					case 202:
						return xmlParser.cipherText();

					case 1001: /** The registration request got back an invalid entry error from metalink */
						throw new NetworkException(
								s_msgBundle.getMessage(NetMgrMsgID.INV_REGISTRATION_CREDS, false));

					case 1002: /** The server couldn't talk to the database */
						throw new NetworkException(s_msgBundle.getMessage(
								NetMgrMsgID.REGISTRATION_SQLERR, false,
								new String[]
								{ webSvcResp.getRequestResponseMessage() }));

					case 1004: /** Some parameters are not valid */
						throw new NetworkException(s_msgBundle.getMessage(
								NetMgrMsgID.BAD_REGISTRATION_PARAMS, false));

					case 1005: /** There is an auth attack */
						throw new NetworkException(s_msgBundle.getMessage(
								NetMgrMsgID.REGISTRATION_AUTH_ATTACK, false));

					default: /** Server return some kind of error that I don't understand */
						throw new NetworkException(s_msgBundle.getMessage(
								NetMgrMsgID.UNKNOWN_ERR, false, new String[]
								{ (new Integer(webSvcResp.getRequestStatusCode())).toString(),
										webSvcResp.getRequestResponseMessage() }));

					}

				}
				catch (SAXException eSAX)
				{
					throw new NetworkException(eSAX.toString());
				}
			}
			else
			{
				switch (responseCode)
				{
				case 500:
				case 502:
					throw new HTTPServerException(NetMgrMsgID.REGISTRATION_COMMS_ERR, responseCode);

				case 407:
					/** Proxy authentication required */
					throw new NetworkException(s_msgBundle.getMessage(
							NetMgrMsgID.REGISTRATION_PROXYAUTH_FAILURE, false));

				default:
					throw new NetworkException(s_msgBundle.getMessage(
							NetMgrMsgID.HTTP_FAILURE, false, new Object[]
							{ new Integer(responseCode), response.getReasonLine(),
									response.getText() }));

				}
			}

		}
		catch (InterruptedIOException eIIO)
		{
			try
			{
				if (response != null)
				{
					InputStream is = response.getInputStream();
					if (is != null)
					{
						is.close();
					}
				}
			}
			catch (Exception allowException)
			{
			}

			throw new NetworkException(s_msgBundle.getMessage(
					NetMgrMsgID.REGISTRATION_COMMS, false), eIIO);
		}
		catch (IOException eIO)
		{ /** Means server network connection broken? */
			// check if we failed due to a proxy authentication problem
			// by checking the exception message, e.g.
			// "Bug in authorization handling: server refused the given info"
			String checkMsg = eIO.getMessage();
			if (checkMsg.startsWith("Bug in authorization handling: "
					+ "server refused the given info"))
			{
				throw new NetworkException(s_msgBundle.getMessage(
						NetMgrMsgID.REGISTRATION_PROXYAUTH_FAILURE, false));
			}
			else
			{
				throw new NetworkException(s_msgBundle.getMessage(
						NetMgrMsgID.REGISTRATION_COMMS, false), eIO);
			}
		}
		catch (GeneralSecurityException eGSE)
		{
			throw new NetworkException(eGSE.getMessage(), eGSE);
		}
		catch (ModuleException eME)
		{
			throw new NetworkException(s_msgBundle.getMessage(NetMgrMsgID.LINK_ERR, false));
		}
		catch (ParseException e)
		{
			throw new NetworkException(s_msgBundle.getMessage(
					NetMgrMsgID.REGISTRATION_RESPONSE_ERR, false), e);
		}
	}

	/**
	 * Builds the user-facing ERROR_SENDING text. It logs under the INVALID_RESPONSE id, and the
	 * exception message is substituted into both.
	 */
	private String processSendingError( Exception e )
	{
		String errorMessageTxt = s_msgBundle.getMessage(NetMgrMsgID.ERROR_SENDING, false, new String[]
		{ m_endPoint.getConnectionURL().toString(), e.getMessage() });

		s_logger.error( NetMgrMsgID.INVALID_RESPONSE, new String[]
		{ m_endPoint.getConnectionURL().toString(), e.getMessage() });

		return errorMessageTxt;
	}

	/**
	 * processRepeaterTestRequest sends a test command to the Repeater
	 *
	 * @return the message returned by the repeater, or an empty string if the response carries none.
	 * @throws NetworkException
	 *			 if the request fails or the server returns an error code
	 */
	public String processRepeaterTestRequest()
			throws NetworkException
	{
		OCMHTTPResponse response = null;

		String returnCode = "";

		try
		{
			// Every failure, including NetworkExceptions thrown in this block, is caught below and
			// rethrown with only its message, which drops the cause.
			response = getOCMConnection().Post("EMCCR_TEST_CMD", (NVPair[])null);
			int resCode = response.getStatusCode();

			if (resCode < 300)
			{
				// Only a repeater response carries a message. For any other response type, a
				// success returns the empty string.
				if (response instanceof OCMRepeaterHTTPResponse)
				{
					returnCode = ((OCMRepeaterHTTPResponse)response).getRepeaterMessage();
				}

				return returnCode;
			}
			else
			{
				switch (resCode)
				{
				case 500:
					throw new NetworkException(s_msgBundle.getMessage(
							NetMgrMsgID.REPEATER_UNAVAILABLE_ERR, false, new Integer[]
							{ new Integer(resCode) }));

				default:
					throw new NetworkException(s_msgBundle.getMessage(
							NetMgrMsgID.HTTP_FAILURE, false, new Object[]
							{ new Integer(resCode), response.getReasonLine(),
									response.getText() }));
				}
			}
		}
		catch (Exception e)
		{
			throw new NetworkException(e.getMessage());
		}
	}
}

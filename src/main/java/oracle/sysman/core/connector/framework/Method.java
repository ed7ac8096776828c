/*
 * Base class for one connector method call. It loads a request XML template and substitutes
 * connector ('$'), instance ('@') and internal ('#') variables into it. It transforms the request
 * with an optional request XSL, sends it through WebServiceClient or a Jersey REST client,
 * transforms the reply with an optional response XSL, and stores ConnectorVariable values through
 * ConfigurationManager. invoke runs these steps in a fixed order over shared protected fields, so
 * each step reads what the previous one left there; callout data, connector variables and the
 * parsed REST message are loaded lazily and then reused. The hooks init, generateXMLElement,
 * saveInstanceVariables and postProcess do little here and are overridable, and invoke does not
 * call the REST helpers checkForRest, replaceAllInternalVariables and callRestService.
 */
package oracle.sysman.core.connector.framework;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;
import com.sun.jersey.api.client.filter.HTTPBasicAuthFilter;
import com.sun.jersey.client.urlconnection.HTTPSProperties;
import com.sun.jersey.client.urlconnection.URLConnectionClientHandler;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Clob;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.ws.rs.core.MultivaluedMap;
import javax.xml.ws.WebServiceException;

import oracle.sysman.core.common.rest.RESTUtils;
import oracle.sysman.core.connector.common.data.ConfigurationManager;
import oracle.sysman.core.connector.common.data.ConnectorId;
import oracle.sysman.core.connector.common.data.CredentialManager;
import oracle.sysman.core.connector.common.data.DataAccessUtil;
import oracle.sysman.core.connector.common.data.TemplateManager;
import oracle.sysman.core.connector.common.exceptions.ConnectorException;
import oracle.sysman.core.connector.common.restclient.HeaderEntry;
import oracle.sysman.core.connector.common.restclient.RestMessage;
import oracle.sysman.core.connector.common.restclient.VariableEntry;
import oracle.sysman.core.connector.common.util.CheckpointUtils;
import oracle.sysman.core.connector.common.util.JsonUtil;
import oracle.sysman.core.connector.common.util.XMLUtil;
import oracle.sysman.core.connector.common.wsclient.WebServiceCalloutData;
import oracle.sysman.core.connector.common.wsclient.WebServiceClient;
import oracle.sysman.emSDK.webservices.outbound.WebServiceInvoker;
import oracle.sysman.emx.signing.DataSecurityException;
import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public abstract class Method {
	private static final Log4jLogger log = Log4jLogger
			.getInstance(Method.class);

	protected String m_connectorGUID = null;
	protected ConnectorId m_connectorId = null;
	/**
	 * Starts null and is not assigned in this class; it selects the templates and callout data in
	 * every lookup and appears in every error message.
	 */
	protected String m_methodName = null;
	/**
	 * Database connection used for every template, property, credential and callout lookup;
	 * nothing in this class closes it.
	 */
	protected Connection m_conn = null;

	/** Holds the Request XML Object */
	protected Element m_requestXML = null;

	/** Holds the Request XSL stream */
	protected InputStream m_requestXSL = null;

	/** Holds the Response XSL stream */
	protected InputStream m_responseXSL = null;

	/** Holds the Response XML Object */
	protected Element m_responseXML = null;

	protected HashMap<String, HashMap<String, String>> m_saveInstanceVariables = null;
	/**
	 * Values substituted for '$' references by replaceVariables, loaded from the database when
	 * still null. API token entries are put into this same map, so a map passed to
	 * setConnectorVariables is changed in place.
	 */
	protected HashMap<String, String> m_connectorVariables = null;
	/**
	 * Values substituted for '@' references; substitution is skipped when this is null or empty.
	 */
	protected HashMap<String, String> m_instanceVariables = null;
	/**
	 * Endpoint, auth and proxy settings, loaded by whichever method first needs them and shared
	 * after that.
	 */
	protected WebServiceCalloutData m_wscData = null;

	/**
	 * Set only by checkForRest; lets requestXSLT accept a missing request XML.
	 */
	protected boolean m_bRestRequest;
	/**
	 * Set only by checkForRest for REST_JSON; picks the media type of the parsed RestMessage and
	 * makes callRestService convert a JSON reply to XML.
	 */
	protected boolean m_bJsonRequest;
	/**
	 * Parsed from m_requestXML on first use; its headers and body are rewritten in place by
	 * replaceAllInternalVariables, setupAuthentication and the proxy code of callRestService.
	 */
	protected RestMessage m_restMessage;
	/**
	 * Code of the last step that finished, returned by invoke. Each step overwrites it rather than
	 * keeping the highest value, so after replaceVariables sets 10, getRequestXSL sets it back to
	 * 4.
	 */
	protected int m_lastStep = 0;

	/**
	 * Byte values that getStartingOffset compares against the first bytes of a response to find a
	 * leading byte-order mark; computeEncoding also tests bytes against ZERO.
	 */
	byte EF = (byte) 0xEF;
	byte FF = (byte) 0xFF;
	byte FE = (byte) 0xFE;
	byte BB = (byte) 0xBB;
	byte BF = (byte) 0xBF;
	byte ZERO = (byte) 0x00;

	/**
	 * Header added for proxy credentials; its value is masked when headers are logged.
	 */
	protected final String PROXY_AUTH = "Proxy-Authorization";
	/**
	 * Port used when the callout data gives no proxy port.
	 */
	protected final Integer DEFAULT_PROXY_PORT = 80;

	/**
	 * Keeps the given id, so invoke skips the database lookup; connectorId must not be null
	 * because its instance id is read here.
	 */
	public Method(ConnectorId connectorId, Connection conn) {
		m_connectorId = connectorId;
		m_connectorGUID = connectorId.getInstanceId();
		m_conn = conn;
	}

	/**
	 * Leaves m_connectorId null; invoke resolves it from the GUID after init and before
	 * getRequestXML, which needs it.
	 */
	public Method(String connectorGUID, Connection conn) {
		m_connectorGUID = connectorGUID;
		m_conn = conn;

	}

	/**
	 * Sets connector Variables
	 * 
	 * @param connectorVariables
	 *            : Hash map holds the name/value pair of the Connector
	 *            variables
	 */
	public void setConnectorVariables(HashMap<String, String> connectorVariables) {
		m_connectorVariables = connectorVariables;
	}

	/**
	 * This method is used to get the Instance Variables for the connector.
	 * 
	 * @param : none
	 * @return : HashMap containing name, value pair of the variables.
	 */
	public HashMap<String, String> getInstanceVariables() {

		return m_instanceVariables;
	}

	/**
	 * Sets instance Variables
	 * 
	 * @param instanceVariables
	 *            : Hash map holds the name/value pair of the instance variables
	 */
	public void setInstanceVariables(HashMap<String, String> instanceVariables) {

		m_instanceVariables = instanceVariables;
	}

	/**
	 * Callout data set here is used as is; the lazy database lookups in the other methods only run
	 * while this field is null.
	 */
	public void setWebServiceCalloutData(WebServiceCalloutData wscData) {
		m_wscData = wscData;
	}

	/**
	 * Called by getRequestXML only for a PRE_11.2 connector with no stored request XML; here it
	 * logs and returns null, so m_requestXML becomes null.
	 */
	protected Element generateXMLElement(Element requestXML) throws Exception {
		if (requestXML == null && log.isDebugEnabled()) {
			log.debug("Request XML for " + m_methodName
					+ " does not exist. Generating a request XML for old connector for method "
					+ m_methodName);
		}
		return null;
	}

	/**
	 * Runs first in invoke, before the connector id is resolved; empty here.
	 */
	protected void init() throws ConnectorException {
	}

	/**
	 * A null compatibility version fails with EM-02860 before any lookup. When template 3 is
	 * missing, a PRE_11.2 connector gets its XML from generateXMLElement. Otherwise the method
	 * only logs an error and m_requestXML keeps its value, so requestXSLT later throws EM-02854
	 * unless the call is REST.
	 */
	protected void getRequestXML() throws ConnectorException {
		String version = m_connectorId.getConnectorCompVersion();
		if (version == null) {
			throw new ConnectorException(
					"Invalid connector compatibility version number.",
					"EM-02860");

		}
		try {
			/* Get the Request XML for this method */
			Clob clob = TemplateManager.getTemplateData(m_connectorId,
					m_methodName, 3, m_conn);

			if (clob != null) {
				m_requestXML = XMLUtil.convertStreamToDOM(clob.getAsciiStream());
			}
			if (clob == null
					&& version
							.equals("PRE_11.2")) {
				if (log.isDebugEnabled()) {
					log.debug("Generating a request XML for old connector.");
				}
				m_requestXML = generateXMLElement(m_requestXML);
			} else if (clob == null) {
				log.error("Request XML for " + m_methodName
						+ " method does not exist.");
			}
			m_lastStep = 2;
			if (log.isDebugEnabled()) {
				log.debug("Request XML for " + m_methodName + " method:\n"
						+ XMLUtil.convertDOMToString(m_requestXML));
			}
		} catch (Exception e) {
			throw new ConnectorException("Failed to get request XML for connector "
					+ m_connectorGUID + " method " + m_methodName + ".", e,
					"EM-02851");
		}
	}

	/**
	 * The template's ASCII stream is kept open in m_requestXSL for requestXSLT. With debug on, it
	 * is marked with the CLOB length as read limit, read for the log, then reset so requestXSLT
	 * still reads from the start; without debug it is left unread.
	 */
	protected void getRequestXSL() throws ConnectorException {
		try {
			/* Get the Request XSL for this method */
			Clob clob = TemplateManager.getTemplateData(m_connectorId,
					m_methodName, 2, m_conn);

			if (clob != null) {
				m_requestXSL = clob.getAsciiStream();
				if (log.isDebugEnabled()) {
					m_requestXSL.mark((int) clob.length());
					log.debug("Request XSL for " + m_methodName + " method:\n"
							+ XMLUtil.convertStreamToString(m_requestXSL));
					m_requestXSL.reset();
				}
			} else if (log.isDebugEnabled()) {
				log.debug("Request XSL for " + m_methodName
						+ " method does not exist.");
			}
			m_lastStep = 4;
		} catch (Exception e) {
			throw new ConnectorException("Failed to get request XSL for connector "
					+ m_connectorGUID + " method " + m_methodName + ".", e,
					"EM-02852");
		}
	}

	/**
	 * Same pattern as getRequestXSL for template 1. The stream feeds responseXSLT and also gates
	 * saveConnectorVariables, which does nothing while it is null.
	 */
	protected void getResponseXSL() throws ConnectorException {
		try {
			/* Get the Response XSL for this method */
			Clob clob = TemplateManager.getTemplateData(m_connectorId,
					m_methodName, 1, m_conn);

			if (clob != null) {
				m_responseXSL = clob.getAsciiStream();

				if (log.isDebugEnabled()) {
					m_responseXSL.mark((int) clob.length());
					log.debug("Response XSL for " + m_methodName
							+ " method:\n"
							+ XMLUtil.convertStreamToString(m_responseXSL));
					m_responseXSL.reset();
				}
			} else if (log.isDebugEnabled()) {
				log.debug("Response XSL for " + m_methodName
						+ " method does not exist.");
			}
			m_lastStep = 16;

		} catch (Exception e) {
			throw new ConnectorException("Failed to get response XSL for connector "
					+ m_connectorGUID + " method " + m_methodName + ".", e,
					"EM-02853");
		}
	}

	/**
	 * This method is used to convert String to Stream class.
	 * 
	 * @param : String
	 * @return : Stream
	 */
	protected InputStream stringToStream(String text) {
		// Encodes with the JVM default charset; null text throws NullPointerException.
		InputStream is = new ByteArrayInputStream(text.getBytes());
		return is;
	}

	protected void logDebug(String msg) {
		if (log.isDebugEnabled()) {
			log.debug(msg);
		}
	}

	/**
	 * Unmarshals the element into a RestMessage through XMLUtil.convertDOMToObject and sets its
	 * media type from useJson. A null element, or a result that is not a RestMessage, gives null;
	 * a parse failure becomes a ConnectorException.
	 */
	protected RestMessage getRestMessage(Element restReq, boolean useJson)
			throws ConnectorException {
		RestMessage msg = null;

		if (restReq != null) {
			Class<RestMessage> restClass = RestMessage.class;
			try {
				Object obj = XMLUtil.convertDOMToObject(restReq, restClass);
				if (obj instanceof RestMessage) {
					msg = (RestMessage) obj;
					msg.setMediaType(useJson);
				}
			} catch (Exception e) {
				throw new ConnectorException(
						"Error occurred parsing rest message structure", e);
			}
		}
		return msg;
	}

	/**
	 * Internal variables are the name/value entries carried in the RestMessage itself and are
	 * referenced with the '#' marker. With no message or no variables, the text is returned
	 * unchanged and m_lastStep is left alone. If two entries share a name, the later one wins
	 * because both go into one HashMap.
	 */
	protected String replaceInternalVariables(String text, String desc)
			throws ConnectorException {
		String outstr = text;

		try {
			if (m_restMessage == null) {
				m_restMessage = getRestMessage(m_requestXML, m_bJsonRequest);
			}
			List<VariableEntry> variables = null;

			if (m_restMessage != null) {
				variables = m_restMessage.getVariables();
			}

			boolean replaceInternalVariables = (variables != null && !variables
					.isEmpty());
			logDebug("Replace " + desc + " internal variables is: "
					+ replaceInternalVariables);
			if (replaceInternalVariables) {

				// Create a hash map of all of our variables

				HashMap<String, String> map = new HashMap<String, String>();
				for (VariableEntry ent : variables) {
					logDebug("Internal variable: " + ent.getName() + ","
							+ ent.getValue());
					map.put(ent.getName(), ent.getValue());
				}
				outstr = XMLUtil.replaceVariable(text, "#", map);
				m_lastStep = 11;
			}
			logDebug("Request " + desc
					+ " after replacing internal variables is:\n" + outstr);
		} catch (Exception e) {
			throw new ConnectorException("Failed to replace " + desc
					+ " variables for connector " + m_connectorGUID
					+ " method " + m_methodName + ".", e);
		}
		return outstr;
	}

	/**
	 * Reads the whole stream, which is consumed, and returns a new stream over the substituted
	 * text.
	 */
	protected InputStream replaceInternalVariables(InputStream is, String desc)
			throws ConnectorException {
		String text = "";

		try {
			text = XMLUtil.convertStreamToString(is);
		} catch (Exception e) {
			throw new ConnectorException("Failed to convert " + desc
					+ " data for connector " + m_connectorGUID + " method "
					+ m_methodName + ".", e);
		}

		text = replaceInternalVariables(text, desc);
		return stringToStream(text);
	}

	/**
	 * Substitutes on the serialized XML and parses the result, so the returned element is a new
	 * DOM, and the text must still be well-formed after substitution.
	 */
	protected Element replaceInternalVariables(Element elem, String desc)
			throws ConnectorException {
		String text = "";

		try {
			text = XMLUtil.convertDOMToString(elem);
		} catch (Exception e) {
			throw new ConnectorException("Failed to convert " + desc
					+ " data for connector " + m_connectorGUID + " method "
					+ m_methodName + ".", e);
		}
		text = replaceInternalVariables(text, desc);

		Element uelem = null;
		try {
			uelem = XMLUtil.convertStringToDOM(text);
		} catch (Exception e) {
			throw new ConnectorException("Failed to convert " + desc
					+ " data for connector " + m_connectorGUID + " method "
					+ m_methodName + ".", e);
		}
		return uelem;
	}

	/**
	 * Substitutes into the endpoint URL, every non-null header value and the body, writing each
	 * result back. A body with data is then parsed to replace m_requestXML, so it must be
	 * well-formed XML. Missing callout data skips only the URL, and a missing message skips the
	 * headers and body.
	 */
	protected void replaceAllInternalVariables() throws ConnectorException {
		try {
			if (m_wscData == null) {
				m_wscData = DataAccessUtil.getWebServiceCalloutData(
						m_connectorId, m_methodName, m_conn);
			}
			if (m_restMessage == null) {
				m_restMessage = getRestMessage(m_requestXML, m_bJsonRequest);
			}
			if (m_wscData != null) {
				String url = replaceInternalVariables(
						m_wscData.getWebServiceEndpoint(), "REST URL");
				m_wscData.setWebServiceEndpoint(url);
			}
			if (m_restMessage != null) {
				// Handle any variables in the headers
				for (HeaderEntry header : m_restMessage.getHeaders()) {
					String value = header.getValue();
					if (value != null) {
						value = replaceInternalVariables(value,
								"REST header " + header.getName());
						header.setValue(value);
					}
				}
				// Handle any variables in the body
				String body = replaceInternalVariables(
						m_restMessage.getBody(), "REST body");
				m_restMessage.setBody(body);
				if (RESTUtils.hasData(body)) {
					m_requestXML = XMLUtil.convertStringToDOM(body);
				}
			}

		} catch (Exception e) {
			throw new ConnectorException(e);
		}
	}

	/**
	 * Connector variables are replaced before instance variables, so an '@' reference inside a
	 * connector variable's value is replaced too. m_lastStep becomes 8 and then 10, depending on
	 * which maps are non-empty.
	 */
	protected String replaceVariables(String req) throws ConnectorException {
		try {

			if (m_connectorVariables == null) {
				m_connectorVariables = DataAccessUtil.getConnectorVariables(
						m_connectorId, m_conn);
			}

			if (m_wscData == null) {
				m_wscData = DataAccessUtil.getWebServiceCalloutData(
						m_connectorId, m_methodName, m_conn);
			}

			// Adding ApiTokenAuthentication
			if (m_wscData != null && "ApiTokenAuthentication"
					.equals(m_wscData.getAuthType())) {
				// For API token auth, the Username property under ApiTokenAuthentication names the
				// variable, and the callout's username becomes its value.
				String tokenName = ConfigurationManager.getProperty(
						m_connectorId,
						"ApiTokenAuthentication",
						"Username", m_conn);
				String tokenValue = m_wscData.getUsername();
				m_connectorVariables.put(tokenName, tokenValue);

				// Get values for the additional auth variables
				HashMap authMap = ConfigurationManager.getProperties(
						m_connectorId, "AuthVariableDisplay",
						m_conn);
				// Each AuthVariableDisplay key also becomes a variable, valued by the USERNAME
				// field of the credential named ApiTokenAuthentication plus that key. A key with
				// no credential is skipped, and any earlier value stays.
				Iterator authIterator = authMap.keySet().iterator();
				while (authIterator.hasNext()) {
					String auth = (String) authIterator.next();
					Map<String, String> credMap = CredentialManager
							.getCredential(
									m_conn,
									m_connectorId,
									"ApiTokenAuthentication"
											+ auth);
					String authValue = null;
					if (credMap != null) {
						authValue = credMap
								.get("USERNAME");
						m_connectorVariables.put(auth, authValue);
					}
				}
			}

			boolean replaceConnectorVariables = (m_connectorVariables != null && !m_connectorVariables
					.isEmpty());
			boolean replaceInstanceVariables = (m_instanceVariables != null && !m_instanceVariables
					.isEmpty());

			if (log.isDebugEnabled()) {
				log.debug("Replace connector variables is: "
						+ replaceConnectorVariables
						+ "  Replace instance variables is: "
						+ replaceInstanceVariables);
			}
			if (replaceConnectorVariables || replaceInstanceVariables) {

				if (replaceConnectorVariables) {
					req = XMLUtil.replaceVariable(req, "$",
							m_connectorVariables);
					m_lastStep = 8;
				}
				if (replaceInstanceVariables) {
					req = XMLUtil.replaceVariable(req, "@", m_instanceVariables);
					m_lastStep = 10;
				}
				if (log.isDebugEnabled()) {
					log.debug("Request string after replacing connector/instance variables is:\n"
							+ req);
				}
			}
		} catch (Exception e) {
			throw new ConnectorException(
					"Failed to replace variables for connector " + m_connectorGUID
							+ " method " + m_methodName + ".", e,
					"EM-02857");
		}
		return req;
	}

	/**
	 * Null input is returned as null with no lookups; otherwise the stream is read fully and a new
	 * stream over the substituted text is returned.
	 */
	protected InputStream replaceVariables(InputStream is, String desc)
			throws ConnectorException {
		String text = null;
		InputStream ret = is;
		if (is != null) {
			try {
				text = XMLUtil.convertStreamToString(is);
				if (text != null) {
					text = replaceVariables(text);
					ret = stringToStream(text);
				}
			} catch (Exception e) {
				throw new ConnectorException("Failed to convert " + desc
						+ " data for connector " + m_connectorGUID + " method "
						+ m_methodName + ".", e);
			}
		}
		return ret;
	}

	protected Element replaceVariables(Element elem, String desc)
			throws ConnectorException {
		String text = "";

		try {
			text = XMLUtil.convertDOMToString(elem);
		} catch (Exception e) {
			throw new ConnectorException("Failed to convert " + desc
					+ " data for connector " + m_connectorGUID + " method "
					+ m_methodName + ".", e);
		}
		text = replaceVariables(text);

		Element uelem = null;
		try {
			uelem = XMLUtil.convertStringToDOM(text);
		} catch (Exception e) {
			throw new ConnectorException("Failed to convert " + desc
					+ " data for connector " + m_connectorGUID + " method "
					+ m_methodName + ".", e);
		}
		return uelem;
	}

	/**
	 * This method checks to see if the task is rest and sets the REST and
	 * JSON request flags accordingly.
	 * 
	 * @param : none
	 */
	protected void checkForRest() throws ConnectorException {
		// Callout data is loaded here if absent. Web service types other than the two below leave
		// both flags as they were; nothing here resets them to false.
		if (m_wscData == null) {
			try {
				m_wscData = DataAccessUtil.getWebServiceCalloutData(
						m_connectorId, m_methodName, m_conn);
			} catch (Exception e) {
				throw new ConnectorException("Failed to get callout data for connector "
						+ m_connectorGUID + " method " + m_methodName + ".", e);
			}

		}

		if (m_wscData != null) {

			String webServiceType = m_wscData.getWebServiceType();

			if ("REST_XML".equals(webServiceType)) {

				m_bRestRequest = true;

				log.debug("Web service type is REST XML");

			} else if ("REST_JSON".equals(webServiceType)) {

				m_bRestRequest = true;

				m_bJsonRequest = true;

				log.debug("Web service type is REST JSON");

			}
		}

	}

	/**
	 * Missing request XML is allowed only for REST requests, which return at once; otherwise the
	 * call fails with EM-02854. Without a request XSL, the XML passes through unchanged and
	 * m_lastStep does not change.
	 */
	protected void requestXSLT() throws ConnectorException {
		if (m_requestXML == null) {
			if (m_bRestRequest) {
				// There is no request xml return
				return;
			}
			throw new ConnectorException("Request XML not set for connector "
					+ m_connectorGUID + " method " + m_methodName + ".",
					"EM-02854");
		}

		if (m_requestXSL != null) {
			try {
				m_requestXML = XMLUtil.XSLT(m_requestXML, m_requestXSL);
				m_lastStep = 6;
				if (log.isDebugEnabled()) {
					log.debug("Request XML after XSLT for " + m_methodName
							+ " method:\n" + XMLUtil.convertDOMToString(m_requestXML));
				}
			} catch (Exception e) {
				throw new ConnectorException("Failed to do request XSLT for connector "
						+ m_connectorGUID + " method " + m_methodName + ".", e,
						"EM-02855");
			}
		}
	}

	/**
	 * Without a response XSL, the raw response XML is kept and saveConnectorVariables skips its
	 * work.
	 */
	protected void responseXSLT() throws ConnectorException {
		if (m_responseXSL != null) {
			try {

				m_responseXML = XMLUtil.XSLT(m_responseXML, m_responseXSL);
				if (log.isDebugEnabled()) {
					log.debug("Response XML after XSLT for " + m_methodName
							+ " method:\n"
							+ XMLUtil.convertDOMToString(m_responseXML));
				}
				m_lastStep = 18;
			} catch (Exception e) {
				throw new ConnectorException("Failed to do response XSLT for connector "
						+ m_connectorGUID + " method " + m_methodName + ".", e,
						"EM-02856");
			}
		}
	}

	/**
	 * Sends m_requestXML through a new WebServiceClient and stores the reply in m_responseXML.
	 * Every failure, a WebServiceException included, is rethrown as ConnectorException EM-02858.
	 */
	protected void callWebService(String requestId) throws WebServiceException,
			ConnectorException {

		try {
			if (m_wscData == null) {
				m_wscData = DataAccessUtil.getWebServiceCalloutData(
						m_connectorId, m_methodName, m_conn);
			}
			WebServiceClient wsClient = new WebServiceClient(m_wscData);
			m_responseXML = wsClient.sendRequest(m_requestXML, requestId);
			m_lastStep = 12;
			if (log.isDebugEnabled()) {
				log.debug("Response XML for " + m_methodName + " method:\n"
						+ XMLUtil.convertDOMToString(m_responseXML));
			}
		} catch (Exception e) {
			throw new ConnectorException(
					"Failed to call Web Service for connector " + m_connectorGUID
							+ " method " + m_methodName + ".", e,
					"EM-02858");
		}
	}

	/**
	 * The 2xx range is inclusive: 200 and 299 succeed, 199 and 300 do not.
	 */
	protected boolean isSuccessfulStatus(int status) {
		boolean success = false;

		if (status >= 200 && status <= 299) {
			success = true;
		}

		return success;
	}

	/**
	 * Returns the header name that carries basic-auth credentials, or null. An AuthFieldName
	 * variable in the message switches from a Jersey filter to an explicit header holding "Basic "
	 * plus the encoded user:password. API token auth adds nothing here, because its values enter
	 * through replaceVariables. m_restMessage must be non-null, as callRestService ensures.
	 */
	protected String setupAuthentication(WebResource resource,
			WebServiceCalloutData data) throws DataSecurityException {

		String authType = data.getAuthType();
		String fieldName = null;

		if ("HTTPBasicAuthentication".equals(authType)) {

			// See if there is a special header for auth in the message

			fieldName = m_restMessage
					.getVariable("AuthFieldName");

			if (fieldName == null) {

				resource.addFilter(new HTTPBasicAuthFilter(data.getUsername(),
						data.getPassword()));
			} else {
				String encoded = RESTUtils.encode(data.getUsername() + ":"
						+ data.getPassword());

				m_restMessage.addHeader(fieldName, "Basic " + encoded);

			}
		} else if (authType != null && (authType.trim().length() > 0)
				&& !(authType.equals("ApiTokenAuthentication"))) {
			// Either invalid authentication type or one which is not
			// supported
			log.warn("Unsupported authentication type of " + authType
					+ " was specified for connector");
			log.warn("No authentication will be specified");
		}

		return fieldName;
	}

	/**
	 * Debug-only dump of the outgoing request. The headers string comes from callRestService with
	 * credential values already masked, and bytes, when given, are added in hex.
	 */
	protected void logRequestMessage(String msg, byte[] bytes, String headers) {

		if (log.isDebugEnabled()) {
			StringBuilder sb = new StringBuilder();

			sb.append("Sending REST request message:\n");
			sb.append("  Method: " + m_restMessage.getMethod() + "\n");
			sb.append("  URL: " + m_wscData.getWebServiceEndpoint() + "\n");
			sb.append("  Headers: \n" + headers);
			sb.append("  Message: " + msg + "\n");

			if (bytes != null && bytes.length > 0) {
				sb.append("  Message bytes:\n"
						+ RESTUtils.dumpBytesinHex(bytes));

			}
			log.debug(sb.toString());
		}
	}

	protected void logResponseMessage(int status, String msg, byte[] raw,
			String encoding) {

		if (log.isDebugEnabled()) {
			StringBuilder sb = new StringBuilder();

			sb.append("Received REST response message:\n");
			sb.append("  Method: " + m_restMessage.getMethod() + "\n");
			sb.append("  Status: " + status + "\n");
			sb.append("  Encoding: " + encoding + "\n");
			sb.append("  Message: " + msg + "\n");

			if (raw != null && raw.length > 0) {
				sb.append("  Message bytes:\n"
						+ RESTUtils.dumpBytesinHex(raw) + "\n");

			}

			if (RESTUtils.hasData(msg)) {
				sb.append("  Message string:\n"
						+ RESTUtils.dumpStringinHex(msg));
			}
			log.debug(sb.toString());
		}
	}

	/**
	 * Chooses a charset from which of the first four bytes after offset are zero. Each non-zero
	 * byte sets a bit, with the last examined byte giving 0x01: 3C 00 3F 00 gives 0x0a, so
	 * UTF-16LE, and 00 00 00 3C gives 0x01, so UTF-32BE. Remaining lengths of 0, 1 or 3, a null
	 * buffer, or an unmatched pattern give UTF-8.
	 */
	protected String computeEncoding(byte[] buf, int offset) {
		String encoding = "UTF-8";
		if (buf != null) {

			int length = buf.length - offset;

			if (length == 2 || length >= 4) {

				int bitmap = 0x00;
				int mask = 0x01;
				int max = (length > 4) ? 4 : length;

				// Walks from the last examined byte to the first, shifting the mask each time, so
				// byte 0 lands on the highest bit.
				for (int i = max - 1; i >= 0; i--) {
					if (buf[i + offset] != ZERO) {
						bitmap |= mask;
					}
					mask <<= 1;
				}

				if (length == 2) {
					// 2 byte encoding
					if (bitmap == 0x01) {
						encoding = "UTF-16BE";
					} else if (bitmap == 0x02) {
						encoding = "UTF-16LE";
					}
				} else {
					// 4 byte encoding
					switch (bitmap) {
					case 0x01:
						encoding = "UTF-32BE";
						break;
					case 0x05:
						encoding = "UTF-16BE";
						break;
					case 0x08:
						encoding = "UTF-32LE";
						break;
					case 0x0a:
						encoding = "UTF-16LE";
						break;
					}
				}
			}
		}
		return encoding;

	}

	/**
	 * Returns the length of a leading byte-order mark (4, 3, 2 or 0) so decoding starts after it.
	 * The four-byte patterns are tested first because the UTF-32LE mark begins with the two bytes
	 * of the UTF-16LE mark.
	 */
	protected int getStartingOffset(byte[] buf) {

		int offset = 0;

		if (buf != null) {
			if (buf.length >= 4 && buf[0] == ZERO && buf[1] == ZERO
					&& buf[2] == FE && buf[3] == FF) {
				// UTF-32BE
				offset = 4;
			} else if (buf.length >= 4 && buf[0] == FF && buf[1] == FE
					&& buf[2] == ZERO && buf[3] == ZERO) {
				// UTF-32LE
				offset = 4;

			} else if (buf.length >= 2 && buf[0] == FE && buf[1] == FF) {
				// UTF-16BE
				offset = 2;

			} else if (buf.length >= 2 && buf[0] == FF && buf[1] == FE) {
				// UTF-16LE
				offset = 2;

			} else if (buf.length >= 3 && buf[0] == EF && buf[1] == BB
					&& buf[2] == BF) {
				// UTF-8
				offset = 3;
			}

		}

		return offset;
	}

	/**
	 * Returns without sending when either the message or the callout data is missing. A non-2xx
	 * status, a bad proxy port, an unknown method or any other failure becomes a
	 * ConnectorException without an error code.
	 */
	protected void callRestService(String requestId) throws ConnectorException {

		try {

			if (m_restMessage == null || m_wscData == null) {
				// Nothing to send
				return;
			}

			// Trust decisions come from the trust managers supplied by WebServiceInvoker; the
			// context reaches Jersey through the HTTPS properties entry below.
			SSLContext sslContext = SSLContext
					.getInstance("TLS");

			sslContext.init(null, WebServiceInvoker.getEMTrustManagers(), null);

			// Create configuration

			ClientConfig config = new DefaultClientConfig();
			Map<String, Object> props = config.getProperties();

			props.put(ClientConfig.PROPERTY_CHUNKED_ENCODING_SIZE, 0);

			props.put(ClientConfig.PROPERTY_FOLLOW_REDIRECTS, Boolean.TRUE);

			// Connect and read timeouts are 30000 milliseconds each.
			props.put(ClientConfig.PROPERTY_CONNECT_TIMEOUT,
					30000);
			props.put(ClientConfig.PROPERTY_READ_TIMEOUT,
					30000);

			props.put(
					"com.sun.jersey.client.impl.urlconnection.httpsProperties",
					new HTTPSProperties(null, sslContext));

			Client client = null;

			String proxyHost = m_wscData.getProxyHost();

			// Set up proxy if necessary
			if (RESTUtils.hasData(proxyHost)) {

				// Sends a proxy credential header when either part has data; a missing part
				// becomes empty and both are trimmed, so user "u" with no password encodes "u:".
				String proxyUsername = m_wscData.getProxyUsername();
				String proxyPassword = m_wscData.getProxyPassword();

				if (RESTUtils.hasData(proxyUsername)
						|| RESTUtils.hasData(proxyPassword)) {
					String puser = (proxyUsername == null ? "" : proxyUsername
							.trim());
					String ppass = (proxyPassword == null ? "" : proxyPassword
							.trim());

					String encoded = RESTUtils.encode(puser + ":" + ppass);

					m_restMessage
							.addHeader(PROXY_AUTH, "Basic " + encoded);
				}
				String strPort = m_wscData.getProxyPort();
				Integer proxyPort = null;

				// A port that is not a number, or lies outside 0 to 65535, fails the call. The
				// range error is a ConnectorException, so the NumberFormatException handler does
				// not catch it.
				if (RESTUtils.hasData(strPort)) {
					try {
						proxyPort = Integer.parseInt(strPort.trim());

						// Check for valid range
						if (proxyPort < 0 || proxyPort > 65535) {
							String msg = "Invalid proxy port of " + strPort
									+ " was specified - " + "Must be an integer from 0 to 65535";
							log.error(msg);
							throw new ConnectorException(msg);
						}
					} catch (NumberFormatException e) {
						String msg = "Invalid proxy port of " + strPort
								+ " was specified - " + "Must be an integer from 0 to 65535";
						log.error(msg, e);
						throw new ConnectorException(msg, e);
					}
				} else {
					log.info("Proxy port not specified - Defaulting to "
							+ DEFAULT_PROXY_PORT);
					proxyPort = DEFAULT_PROXY_PORT;
				}

				URLConnectionClientHandler ch = new URLConnectionClientHandler(
						new ProxyConnectionFactory(proxyHost.trim(), proxyPort));


				client = new Client(ch, config);
			} else {
				client = Client.create(config);
			}

			WebResource resource = client.resource(m_wscData
					.getWebServiceEndpoint());

			WebResource.Builder builder = resource.getRequestBuilder();

			String method = m_restMessage.getMethod();

			RestMessage.RestMethodType methodType = m_restMessage.getMethodType();

			String req = m_restMessage.getBody();

			String mediaType = m_restMessage.getMediaType();

			ClientResponse response = null;

			StringBuilder headerInfo = new StringBuilder();

			// Runs before the header loop, so a custom auth header added here is both sent and
			// masked in the log.
			String authField = setupAuthentication(resource, m_wscData);

			// Add headers
			for (HeaderEntry header : m_restMessage.getHeaders()) {
				String name = header.getName();
				String value = header.getValue();
				builder = builder.header(name, value);

				// Hide authentication info - Either it's the special auth field
				// or it's for a proxy server

				if (name.equals(authField) || name.equals(PROXY_AUTH)) {

					// Every character of a credential value is logged as '*', so only its length
					// shows.
					headerInfo.append("    " + name + ": "
							+ value.replaceAll(".", "*") + "\n");
				} else {
					headerInfo.append("    " + name + ": " + value + "\n");

				}
			}
			// Checked after the headers are applied, but before anything is sent.
			if (methodType == RestMessage.RestMethodType.UNSET) {
				throw new ConnectorException(
						"Unable to send REST request - Unrecognized REST method of \""
								+ method + "\" was requested");
			}
			// A DELETE never carries a body, whatever the message holds.
			if (methodType == RestMessage.RestMethodType.DELETE) {
				log.warn("Request message is ignored for the REST DELETE method call");
				req = "";
			}

			if (RESTUtils.hasData(req)) {

				// Prepend an XML declaration if the body has none
				if (mediaType.equals("application/xml")
						&& !req.trim().startsWith("<?")) {
					// Added only to application/xml bodies that do not already start with "<?";
					// JSON bodies are sent as they are.
					req = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + req;
				}
				headerInfo.append(
						"    " + "Accept" + ": " + mediaType + "\n")
						.append("    " + "Content-Type" + ": "
								+ mediaType + "\n");

				// Make the data explicitly UTF-8 encoded
				byte[] encoded = req
						.getBytes(StandardCharsets.UTF_8);

				logRequestMessage(req, encoded, headerInfo.toString());

				// Set the method, and the request entity
				builder = builder
						.accept(mediaType)
						.header("Content-Type", mediaType);

				CheckpointUtils
						.checkpoint(CheckpointUtils.CheckpointType.REST_START, requestId);
				// The body goes out as UTF-8 bytes with matching Accept and Content-Type, between
				// REST_START and REST_END checkpoints for this request id.
				response = builder.method(method, ClientResponse.class, encoded);
				CheckpointUtils.checkpoint(CheckpointUtils.CheckpointType.REST_END, requestId);
			} else {

				headerInfo.append(
						"    " + "Accept" + ": " + mediaType + "\n");

				logRequestMessage(req, null, headerInfo.toString());

				builder = builder.accept(mediaType);
				CheckpointUtils
						.checkpoint(CheckpointUtils.CheckpointType.REST_START, requestId);
				// Without a body, only Accept is set and no entity is sent.
				response = builder.method(method, ClientResponse.class);
				CheckpointUtils.checkpoint(CheckpointUtils.CheckpointType.REST_END, requestId);
			}

			if (response != null) {
				int status = response.getStatus();
				String entity = "";
				String encoding = "";
				byte[] rawResp = null;

				try {
					// We need to read the bytes of the entity so that we can
					// compute the encoding if necessary
					rawResp = response.getEntity(byte[].class);
					// Raw bytes are read so a byte-order mark can be skipped and computeEncoding
					// can pick the charset before decoding.
					int offset = getStartingOffset(rawResp);

					encoding = computeEncoding(rawResp, offset);
					entity = new String(rawResp, offset, rawResp.length
							- offset, encoding);

				} catch (UniformInterfaceException uie) {
					// Obtaining the entity when no data (HTTP 204) is present
					// causes this exception to be thrown
					log.debug("No content was provided in the REST response (HTTP 204)");
				} catch (ClientHandlerException e) {
					String errmsg = "Error occurred retrieving response message";
					log.error(errmsg, e);
					throw new ConnectorException(errmsg, e);
				}

				// Logged before the status check, so the body of a failed call still reaches the
				// debug log.
				logResponseMessage(status, entity, rawResp, encoding);

				// A non-2xx status fails even when a body arrived, and m_responseXML stays
				// unchanged.
				if (!isSuccessfulStatus(status)) {
					String errmsg = "REST call returned an unsuccessful status: "
							+ status;
					log.error(errmsg);
					throw new ConnectorException(errmsg);
				}

				// Only JSON calls with a body are converted; the XML result becomes the response
				// body.
				if (RESTUtils.hasData(entity) && m_bJsonRequest) {

					// Convert to XML
					entity = JsonUtil.convertJsonToXml(entity);
					// Write converted String to verify conversion (debug code)
					log.debug("JSON string converted to XML:\n"
							+ RESTUtils.dumpStringinHex(entity));
					log.debug("Response JSON converted to XML format: "
							+ entity);

				}

				// Write response XML

				RestMessage resp = new RestMessage();

				// The response document holds the method, the endpoint as variable URL, the body
				// and the response headers, ready for the response XSL.
				resp.setMethod(method);
				resp.addVariable("URL", m_wscData.getWebServiceEndpoint());
				resp.setBody(entity);

				// Add response headers

				MultivaluedMap<String, String> headers = response.getHeaders();

				for (String key : headers.keySet()) {
					// Only the first value of a repeated header is kept.
					String value = headers.getFirst(key);

					resp.addHeader(key, value);
				}
				String respstr = resp.toXmlString();

				m_responseXML = XMLUtil.convertStringToDOM(respstr);

				if (log.isDebugEnabled()) {
					log.debug("Response XML is " + respstr);
				}

				m_lastStep = 13;
			}
		} catch (Exception e) {
			throw new ConnectorException("Failed to call REST Service for connector "
					+ m_connectorGUID + " method " + m_methodName + ".", e);

		}

	}

	/**
	 * Works only when both a response XML and a response XSL exist, so untransformed replies never
	 * store variables. Each ConnectorVariable element with both VariableName and VariableValue is
	 * stored; others are skipped. m_lastStep becomes 22 only on this path.
	 */
	protected void saveConnectorVariables() throws ConnectorException {
		try {
			if (m_responseXML != null && m_responseXSL != null) {

				NodeList nl = XMLUtil.getElementsByTagNameWrapper(m_responseXML,
						"ConnectorVariable");

				if (nl != null) {

					for (int i = 0; i < nl.getLength(); i++) {
						Element connectorVar = (Element) nl.item(i);

						String varName = XMLUtil.getTextValuebyTagName(
								connectorVar, "VariableName");
						String varValue = XMLUtil.getTextValuebyTagName(
								connectorVar, "VariableValue");

						if (varName != null && varValue != null) {
							// Save the connector variables into the DB
							ConfigurationManager.createProperty(
									m_connectorId,
									"ConnectorVariable",
									varName, varValue, m_conn);
						}
					}
				}
				m_lastStep = 22;
			}
		} catch (Exception e) {
			throw new ConnectorException("Failed to save connector variables for connector "
					+ m_connectorGUID + " method " + m_methodName + ".", e,
					"EM-02861");
		}
	}

	/**
	 * Hook that only records step 20; nothing is saved here.
	 */
	protected void saveInstanceVariables() throws ConnectorException {
		m_lastStep = 20;
	}

	/**
	 * Last hook of invoke; records step 24.
	 */
	protected void postProcess() throws ConnectorException {
		m_lastStep = 24;
	}

	/**
	 * This is the entry point for every method in the connector. It takes the
	 * following steps
	 * 
	 * 1. Runs init and resolves the connector id
	 * 
	 * 2. Retrieves request xml and replaces connector/instance variables
	 * 
	 * 3. Retrieves request xsl and applies it to the request xml
	 * 
	 * 4. Calls the web service
	 * 
	 * 5. Retrieves response xsl and applies it to the response xml
	 * 
	 * 6. Saves instance and connector variables, then post-processes
	 * 
	 * returns the result holding the success flag, last step and any exception
	 */
	public InvokeMethodResult invoke() {
		// Stays false unless every step through postProcess returns normally.
		boolean successFlag = false;
		Exception exception = null;

		// Do init work
		try {
			init();

			try {
				// Resolved after init, so an id set by init is kept; every template and callout
				// lookup below needs it.
				if (m_connectorId == null) {
					m_connectorId = DataAccessUtil.getConnectorId(
							m_connectorGUID, m_conn);
				}
			} catch (Exception e) {
				throw new ConnectorException("Failed to get connectorId for connector "
						+ m_connectorGUID + ".", e,
						"EM-02860");
			}

			// Get request XML
			getRequestXML();

			// Replace connector variables
			m_requestXML = replaceVariables(m_requestXML, "request XML");

			// Get request XSL
			getRequestXSL();

			// Do RequestXSLT
			requestXSLT();

			// Call web service
			callWebService(null);

			// Get response XSL
			getResponseXSL();

			// Do ResponseXSLT
			responseXSLT();

			// Save instance Variable
			saveInstanceVariables();

			// Save connector variables
			saveConnectorVariables();

			postProcess();

			successFlag = true;
		} catch (WebServiceException e) {
			log.error("Exception when invoke method " + m_methodName, e);
			exception = e;
		} catch (ConnectorException e) {
			log.error("Exception when invoke method " + m_methodName, e);
			exception = e;
		}

		// m_lastStep is the code last recorded, which shows how far a failed call got.
		InvokeMethodResult result = new InvokeMethodResult(successFlag,
				m_lastStep, exception);

		return result;
	}
}

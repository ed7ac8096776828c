/*
 * Polls a remote system over SOAP for new and updated alerts, passes each alert to the request
 * controller, and then acknowledges and updates it on the remote side. A request body is either a
 * stored request template for the operation, or a default request element reshaped by a stored
 * transformation. Each response is transformed again before its individual Alert elements are
 * extracted. pollData runs one cycle in a fixed order: new alerts, updated alerts, then
 * getResponse. getResponse reads the failure and the heartbeat alerts that the two fetches leave
 * in instance fields. The class also registers and initializes the connector, and removes its
 * repository data in destroy and unregister.
 */
package oracle.sysman.connector.event.core;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.connector.common.ConnectorServiceSoapWrapper;
import oracle.sysman.core.connector.common.util.XMLUtil;
import oracle.sysman.connector.common.EMConnector;
import oracle.sysman.connector.common.config.ConfigurationImpl;
import oracle.sysman.connector.common.config.ConnectorConfiguration;
import oracle.sysman.connector.common.config.CredentialManager;
import oracle.sysman.connector.common.config.CredentialManagerImpl;
import oracle.sysman.connector.common.data.ConnectionFactory;
import oracle.sysman.connector.common.data.ConnectorId;
import oracle.sysman.connector.common.data.EMConnectionServiceWrapper;
import oracle.sysman.connector.common.data.TrackingRecordDAO;
import oracle.sysman.connector.common.data.Transaction;
import oracle.sysman.connector.common.template.TemplateManager;
import oracle.sysman.connector.common.template.TemplateSchema;
import oracle.sysman.connector.event.common.ConnectorService;
import oracle.sysman.connector.event.common.ConnectorServiceFactory;
import oracle.sysman.connector.event.common.EventConnectorService;
import oracle.sysman.connector.event.common.RequestController;
import oracle.sysman.connector.event.config.EventConfiguration;
import oracle.sysman.connector.event.em.EmWebServiceManager;
import oracle.sysman.connector.event.util.EventUtility;
import oracle.sysman.connector.event.util.SubmitJob;
import oracle.sysman.connector.mom.core.MomResponse;
import oracle.sysman.connector.registry.api.ConnectorTypeRegistration;
import oracle.sysman.connector.tt.config.TicketingServiceConfig;
import oracle.sysman.connector.ui.ConnectorMsg;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Event Connector Service collects new and updated alerts data from external
 * system via webservice and insert the alert into EM's repository.
 */
public class EventConnectorServiceImpl implements EventConnectorService, EMConnector
{

	/**
	 * Log4j category shared by all instances. Most debug output is guarded by isDebugEnabled, so
	 * XML is serialized for logging only when debug is on.
	 */
	private static final Category logger = Category.getInstance(EventConnectorServiceImpl.class);

	/**
	 * Carries out register, initialize, uninitialize and cleanup against the remote side. It can
	 * be replaced through setConfiguration, and unregister does nothing when it is null.
	 */
	private EventConfiguration configuration;

	/**
	 * A single request object reused for every submitted alert. submitAlert overwrites its data on
	 * each call, so submits on one instance must not overlap.
	 */
	private EventRequest m_ConnectorRequest;
	
	/**
	 * Shared controller that receives each alert request in submitAlert and returns its results.
	 */
	private RequestController m_requestController = RequestController.getInstance();
	
	/**
	 * Identifies this connector instance for templates, configuration, credentials and SOAP calls.
	 * It is set by both constructors and by setConnectorId.
	 */
	private ConnectorId connectorId = null;

	/**
	 * Heartbeat alerts that the two fetch methods pick out of raw responses, for connectors whose
	 * name has the checked prefix. getResponse hands this list to the response handler. Within
	 * this class the list is only added to and truncated.
	 */
	private List momAlertsToProcess = new ArrayList();
	
	private String m_connectorName = null;
	
	/**
	 * Failure from the latest fetch, passed to the response handlers. getNewAlerts clears it on
	 * entry, so during one pollData cycle it holds that cycle's most recent failure, or null.
	 */
	private EventConnectorException m_exception;

	/**
	 * Configuration properties for this instance. getResponse and destroy can replace it with a
	 * fresh instance, and later calls then read the replacement.
	 */
	private ConnectorConfiguration connectorConfig = null;

	public EventConnectorServiceImpl(ConnectorId p_connectorId)
	{
		// Looks up the shared configuration for the ID and sets the ID on it. The second
		// constructor uses the given configuration as is and does not set its ID.
		connectorId = p_connectorId;
		connectorConfig = ConnectorConfiguration.getInstance(p_connectorId);
		connectorConfig.setConnectorId(p_connectorId);
		this.configuration = new EventConfiguration(connectorConfig);
		// EventRequest takes an array, so the single ID is wrapped in a one-element array. The
		// array is also set explicitly after construction.
		ConnectorId[] connectorIds = new ConnectorId[1];
		connectorIds[0] = connectorId;
		m_ConnectorRequest = new EventRequest(connectorIds);
		m_ConnectorRequest.setServiceName("EventConnector");
		m_ConnectorRequest.setConnectorIds(connectorIds);
	}

	public EventConnectorServiceImpl(ConnectorId p_connectorId, ConnectorConfiguration p_connectorConfig)
	{
		connectorId = p_connectorId;
		connectorConfig = p_connectorConfig;
		this.configuration = new EventConfiguration(connectorConfig);
		ConnectorId[] connectorIds = new ConnectorId[1];
		connectorIds[0] = connectorId;
		m_ConnectorRequest = new EventRequest(connectorIds);
		m_ConnectorRequest.setServiceName("EventConnector");
		m_ConnectorRequest.setConnectorIds(connectorIds);
	}

	/**
	 * This method registers and initializes the event connector.
	 * 
	 * @param tran
	 * @throws Exception
	 */
	public void setup(Transaction tran) throws Exception
	{
		try
		{
			// Boolean.valueOf returns false for a missing property, so an absent Registered flag
			// counts as not registered.
			boolean registered = Boolean.valueOf(connectorConfig.getProperty("Configuration", "Registered")).booleanValue();
			String setupEndPoint = connectorConfig.getProperty(EventConstants.SET_UP, "WebServiceEndpoint");
			// Registration runs only when the connector is not yet flagged as registered and a
			// setup endpoint is configured.
			if (!registered && setupEndPoint != null)
			{
				this.configuration.register(tran);
			}

			boolean initialized = Boolean.valueOf(connectorConfig.getProperty("Configuration", "Initialized")).booleanValue();
			String initializeEndPoint = connectorConfig.getProperty(EventConstants.INITIALIZE, "WebServiceEndpoint");
			// Initialization also requires the setup endpoint, not only the initialize endpoint. A
			// connector without a setup endpoint is therefore never initialized here.
			if (!initialized && setupEndPoint != null && initializeEndPoint != null)
			{
				this.configuration.initialize(tran);
			}
		}
		catch (Exception e)
		{
			// The exception is rethrown unchanged, so the caller can roll back the given
			// transaction.
			logger.error("Marked for Roll back in Transaction.", e);
			throw e;
		}
	}

	/**
	 * This method gets new alerts from remote system via webservice call and
	 * submits these alerts to EM.
	 * 
	 * @throws Exception
	 */
	public List getNewAlerts() throws Exception
	{
		// Cleared first, so getResponse later in the same cycle sees only failures from this
		// cycle's fetches.
		m_exception = null;
		Element element = null;
		Element e1 = null;
		ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();
		Connection conn = null;

		try
		{
	        // This connection is passed to the template lookups below and is closed in the finally
	        // block whatever the outcome.
	        conn = connFactory.getConnection();

			// A type-3 template, when present, is itself the request body. Without one, a default
			// request is built and rewritten through the type-2 template.
			TemplateSchema template = TemplateManager.getTemplate(connectorId, EventConstants.NEW_ALERTS, 3, conn);
			if (template != null)
			{

				if (logger.isDebugEnabled())
				{
					logger.debug("getNewAlerts request xml template exists");
				}

				InputStream in = TemplateManager.getTemplateData(connectorId, EventConstants.NEW_ALERTS, 3, conn)
						.getAsciiStream();
				javax.xml.parsers.DocumentBuilderFactory factory = javax.xml.parsers.DocumentBuilderFactory.newInstance();
				// Turning off external general and parameter entities stops the parser from
				// resolving external entities referenced in the stored template.
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				javax.xml.parsers.DocumentBuilder builder = factory.newDocumentBuilder();
				Document doc = builder.parse(in);
				element = doc.getDocumentElement();
				// Substitution variables in the parsed template are replaced for this connector
				// before the body is sent.
				e1 = EventUtility.replaceSubstitutionVariables(connectorId, element);
			}
			else
			{
				// The second argument becomes the typeOfAlerts text of the default request.
				element = generateXMLElement("http://xmlns.oracle.com/sysman/connector getNewAlerts_request.xsd", "NewAlerts");

				if (logger.isDebugEnabled())
				{
					logger.debug("generated xml: " + EventUtility.generateXMLString(element));
				}

				/** Replacing the substitution variable values */
				element = EventUtility.replaceSubstitutionVariables(connectorId, element);

				// The type-2 template is a transformation applied to the serialized default
				// request. The root of its result document becomes the SOAP body.
				InputStream in = TemplateManager.getTemplateData(connectorId, EventConstants.NEW_ALERTS, 2, conn)
						.getAsciiStream();
				EventTransformer transformer = new EventTransformer(in);
				String xmlStream = EventUtility.generateXMLString(element);
				// The transformer takes an input stream, so the element is serialized and reread
				// as UTF-8 bytes.
				ByteArrayInputStream byteInputStream = new ByteArrayInputStream(xmlStream.getBytes("UTF-8"));
				Document doc = transformer.doTransformationByDom(byteInputStream);
				e1 = doc.getDocumentElement();

				if (logger.isDebugEnabled())
				{
					logger.debug(" getNewAlert Sending Request :" + EventUtility.generateXMLString(e1));
				}
			}

			// Every SOAP request sent by this class attaches the credentials stored under
			// TCntrSOAPWSCreds.
			Element authData = TicketingServiceConfig.getAuthenticationDoc(connectorId, "TCntrSOAPWSCreds");

			// Endpoint and SOAPAction come from the NEW_ALERTS section of the connector
			// configuration.
			String getNewAlertEndPoint = connectorConfig.getProperty(EventConstants.NEW_ALERTS, "WebServiceEndpoint");
			String getNewAlertSoapAction = connectorConfig.getProperty(EventConstants.NEW_ALERTS, "SOAPAction");

			ConnectorServiceSoapWrapper soapWrapper = new ConnectorServiceSoapWrapper(getNewAlertEndPoint, getNewAlertSoapAction);
			soapWrapper.setConectorID(connectorId);
			Element resultElement = soapWrapper.sendRequest(e1, authData);

			if (logger.isDebugEnabled())
			{
				logger.debug("Response xml in getNewAlerts " + EventUtility.generateXMLString(resultElement));
			}

			// A null response skips all processing, and the method still returns normally.
			if (resultElement != null)
			{
				String connectorName = connectorId.getConnectorName();
				if (logger.isDebugEnabled())
				{
					logger.debug("connector name in getNewAlerts(): " + connectorName);
				}				

				// For connectors whose name starts with this prefix, heartbeat alerts reporting
				// ServiceUnavailable are gathered from the raw, untransformed response.
				// getResponse uses them later.
				if (connectorName != null && connectorName.startsWith("Microsoft"))
				{
					NodeList children = XMLUtil.getElementsByTagNameWrapper(resultElement, "Alert");
					int count = children.getLength();
					for (int k = 0; k < count; k++)
					{
						Node child = children.item(k);
						if (child.getNodeType() == Node.ELEMENT_NODE)
						{
							Element e = (Element) child;
							// Both values are trimmed before comparison, so whitespace around them
							// in the response does not prevent a match.
							String component = EventUtility.getTagValueFromElement(e, "Component").trim();
							String severity = EventUtility.getTagValueFromElement(e, "Severity").trim();
							if (component.equals("Heartbeat") && severity.equals("ServiceUnavailable"))
							{
								momAlertsToProcess.add(e);
							}
						}
					}
					// The accumulated list is capped after each batch of additions, using the same
					// limit as the submitted alerts.
					momAlertsToProcess = filterBySize(momAlertsToProcess);
				}
				
				// The response passes through the type-1 template before Alert elements are picked
				// out. A transformation failure yields an empty list, and nothing is submitted.
				List eachAlerts = getListOfNewAlertElements(resultElement, "Alert");
				// At most the filterBySize limit of alerts is submitted per call. Alerts beyond
				// the limit are not processed in this call.
				eachAlerts = filterBySize(eachAlerts);
				if (eachAlerts != null)
				{
					if (logger.isDebugEnabled())
					{
						logger.debug(" Total New  Alerts to be processed after filter:" + eachAlerts.size());
					}
					for (int i = 0; i < eachAlerts.size(); i++)
					{
						Object obj = eachAlerts.get(i);
		                Element eachInputAlertElement = (Element) obj;
		                // The same element is passed as both arguments; submitAlert uses only the
		                // first.
		                submitAlert(eachInputAlertElement, eachInputAlertElement);
					}
				}
			}
		}
		catch (Exception e)
		{
			logger.error("getNewAlerts()", e);
			// The cause's message goes into an EventConnectorException with code 2000, which is
			// stored for getResponse and rethrown. pollData catches it, so the later steps still
			// run.
			m_exception = new EventConnectorException( 2000, " Could not get new  alerts "+e.getMessage());
			e.printStackTrace();
			throw m_exception;
		}
		finally
		{
			JDBCUtil.close(conn);
		}
		// Alerts are delivered through submitAlert as a side effect, so a successful call returns
		// null.
		return null;
	}

	/**
	 * This method gets Updated alerts from remote system via webservice call
	 * and submits these alerts to EM.
	 * 
	 * @throws Exception
	 */
	public List getUpdatedAlerts() throws Exception
	{
		// Follows the same flow as getNewAlerts for GET_UPDATED_ALERTS. The template lookups here
		// use the overloads without a connection, and no connection is opened.
		Element e1 = null;
		
		try
		{
			TemplateSchema template = TemplateManager.getTemplate(connectorId, EventConstants.GET_UPDATED_ALERTS, 3);
			if (template != null)
			{

				if (logger.isDebugEnabled())
				{
					logger.debug("getUpdateAlerts request xml template exists");				
				}

				InputStream in = TemplateManager.getTemplateData(connectorId, EventConstants.GET_UPDATED_ALERTS, 3)
						.getAsciiStream();
				javax.xml.parsers.DocumentBuilderFactory factory = javax.xml.parsers.DocumentBuilderFactory.newInstance();
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				javax.xml.parsers.DocumentBuilder builder = factory.newDocumentBuilder();
				Document doc = builder.parse(in);
				Element element = doc.getDocumentElement();

				/** Replacing the substitution variable values */
				e1 = EventUtility.replaceSubstitutionVariables(connectorId, element);

			}
			else
			{
				Element element;
				element = generateXMLElement("http://xmlns.oracle.com/sysman/connector getUpdatedAlerts_request.xsd", "UpdatedAlerts");

				if (logger.isDebugEnabled())
				{
					logger.debug("generated xml: " + EventUtility.generateXMLString(element));
				}

				/** Replacing the substitution variable values */
				element = EventUtility.replaceSubstitutionVariables(connectorId, element);

				InputStream in = TemplateManager.getTemplateData(connectorId, EventConstants.GET_UPDATED_ALERTS, 2)
						.getAsciiStream();
				EventTransformer transformer = new EventTransformer(in);
				String xmlStream = EventUtility.generateXMLString(element);
				ByteArrayInputStream byteInputStream = new ByteArrayInputStream(xmlStream.getBytes("UTF-8"));
				Document doc = transformer.doTransformationByDom(byteInputStream);
				e1 = doc.getDocumentElement();

			}

			Element authData = TicketingServiceConfig.getAuthenticationDoc(connectorId, "TCntrSOAPWSCreds");

			// Endpoint and SOAPAction come from the GET_UPDATED_ALERTS section of the
			// configuration.
			String getUpdatedAlertsEndPoint = connectorConfig.getProperty(EventConstants.GET_UPDATED_ALERTS, "WebServiceEndpoint");
			String getUpdatedAlertsSoapAction = connectorConfig.getProperty(EventConstants.GET_UPDATED_ALERTS, "SOAPAction");

			ConnectorServiceSoapWrapper soapWrapper = new ConnectorServiceSoapWrapper(getUpdatedAlertsEndPoint, getUpdatedAlertsSoapAction);
			soapWrapper.setConectorID(connectorId);
			Element resultElement = soapWrapper.sendRequest(e1, authData);

			if (logger.isDebugEnabled())
			{
				logger.debug("Response getUpdateAlert..." + EventUtility.generateXMLString(resultElement));
			}

			if (resultElement != null)
			{
				String connectorName = connectorId.getConnectorName(); 
				if (logger.isDebugEnabled())
				{
					logger.debug("connector name in getUpdatedAlerts(): " + connectorName);
				}				

				// Same heartbeat collection as in getNewAlerts, into the same shared list, so one
				// cycle can add entries from both fetches.
				if (connectorName != null && connectorName.startsWith("Microsoft"))
				{
					NodeList children = XMLUtil.getElementsByTagNameWrapper(resultElement, "Alert");
					int count = children.getLength();
					for (int k = 0; k < count; k++)
					{
						Node child = children.item(k);
						if (child.getNodeType() == Node.ELEMENT_NODE)
						{
							Element e = (Element) child;
							String component = EventUtility.getTagValueFromElement(e, "Component").trim();
							String severity = EventUtility.getTagValueFromElement(e, "Severity").trim();
							if (component.equals("Heartbeat") && severity.equals("ServiceUnavailable"))
							{
								momAlertsToProcess.add(e);
							}
						}
					}
					momAlertsToProcess = filterBySize(momAlertsToProcess);
				}
				
				 // Transformed with the type-1 GET_UPDATED_ALERTS template. Errors there are
				 // swallowed and yield an empty list.
				 List eachAlerts = getUpdatedListOfAlertElements(
				 resultElement, "Alert");
				 //filter List based on the polling interval
				 eachAlerts = filterBySize(eachAlerts);
				
				 if (logger.isDebugEnabled())
				 {
					 logger.debug(" Total UpdatedAlerts to be processed after filter:" + eachAlerts.size());
				 }

				 if (eachAlerts != null)
				 {
					 for (int i = 0; i < eachAlerts.size(); i++)
					 {
						 Object obj = eachAlerts.get(i);
						 Element eachInputAlertElement = (Element) obj;
						 submitAlert(eachInputAlertElement, eachInputAlertElement);
					 }
				 }
			}
		}
		catch (Exception e)
		{
			logger.error("getUpdatedAlerts failed", e);
			// m_exception is not cleared on entry here, so a failure in this method overwrites any
			// failure getNewAlerts left in the same cycle.
			m_exception = new EventConnectorException( 2000, " Could not get Updated alerts "+e.getMessage());
			throw m_exception;
		}
		return null;
	}

	public void getResponse() throws Exception
	{

		// Reloads the configuration into the field, so this call and all later calls on this
		// instance use the reloaded properties.
		connectorConfig = ConnectorConfiguration.getInstance(connectorId);
		String isNewTargetType = connectorConfig.getProperty("IsNewTargetType", "IsNewTargetType");

		// Connectors without the IsNewTargetType property return at once. Only the trimmed value Y
		// continues.
		if (isNewTargetType == null)
		{
			return;
		}

		if (isNewTargetType.trim().equals("Y"))
		{ // New target Type

			if (logger.isDebugEnabled())
			{
				logger.debug(" Marked as New target type.");
			}

			String connectorName = connectorId.getConnectorName();
			// Prefix-named connectors hand the collected heartbeat alerts and the last fetch
			// failure to MomResponse and stop here, without the Configure_Status check below.
			if (connectorName != null && connectorName.startsWith("Microsoft"))
			{
				ConnectorService service = ConnectorServiceFactory.getService(connectorId);
				EmWebServiceManager manager = (EmWebServiceManager) service.getWebServiceManager();
				MomResponse response = new MomResponse(connectorId, manager);
				response.manageResponse(connectorId, momAlertsToProcess, m_exception);
				return;
			}

			// Get the current status
			String configure_status = connectorConfig.getProperty("Configuration", "Configure_Status");
			// Other connectors report only when Configure_Status is 0. If the factory returns no
			// service, reporting is skipped silently.
			if (configure_status != null && configure_status.equals("0"))
			{
				try
				{
					ConnectorService service = ConnectorServiceFactory.getService(connectorId);
					if (service != null)
					{
						EmWebServiceManager manager = (EmWebServiceManager) service.getWebServiceManager();
						EventResponse eventResponse = new EventResponse(manager);
						eventResponse.manageResponseForExternalConnector(connectorId, connectorConfig, m_exception);
					}
				}
				catch (Exception e)
				{
					logger.error("getResponse()", e);
					e.printStackTrace();
					// Rethrown after logging; pollData logs it a second time.
					throw e;
				}
			}
		}
	}

	/**
	 * Get all Alert elements
	 * 
	 * @param inputAlertElement
	 * @return List
	 */
	private List getUpdatedListOfAlertElements(Element inputAlertElement, String type)
	{
		// Collects every descendant element with the given tag under the transformed root, in
		// document order. On any failure the list built so far, usually empty, is returned and the
		// error is only logged.
		List alertList = new ArrayList();
		try
		{

			// The type-1 template transforms the raw SOAP response into the form whose Alert
			// elements are submitted.
			InputStream in = TemplateManager.getTemplateData(connectorId, EventConstants.GET_UPDATED_ALERTS, 1)
					.getAsciiStream();
			EventTransformer transformer = new EventTransformer(in);
			String xmlStream = EventUtility.generateXMLString(inputAlertElement);
			ByteArrayInputStream byteInputStream = new ByteArrayInputStream(xmlStream.getBytes("UTF-8"));
			Document doc = transformer.doTransformationByDom(byteInputStream);
			Element responseElement = doc.getDocumentElement();

			if (logger.isDebugEnabled())
			{
				logger.debug(" List of Updated Alerts: " + EventUtility.generateXMLString(responseElement));
			}

			NodeList children = XMLUtil.getElementsByTagNameWrapper(responseElement, type);
			int count = children.getLength();
			for (int k = 0; k < count; k++)
			{
				Node child = children.item(k);
				if (child.getNodeType() == Node.ELEMENT_NODE)
				{
					Element e = (Element) child;
					alertList.add(e);
				}
			}
		}
		catch (Exception e)
		{
			logger.error(e.getMessage());
			e.printStackTrace();

		}
		return alertList;
	}

	private List getListOfNewAlertElements(Element inputAlertElement, String type)
	{
		// Same as getUpdatedListOfAlertElements, but uses the NEW_ALERTS type-1 template.
		List alertList = new ArrayList();
		try
		{

			InputStream in = TemplateManager.getTemplateData(connectorId, EventConstants.NEW_ALERTS, 1)
					.getAsciiStream();
			EventTransformer transformer = new EventTransformer(in);
			String xmlStream = EventUtility.generateXMLString(inputAlertElement);
			ByteArrayInputStream byteInputStream = new ByteArrayInputStream(xmlStream.getBytes("UTF-8"));
			Document doc = transformer.doTransformationByDom(byteInputStream);
			Element responseElement = doc.getDocumentElement();

			if (logger.isDebugEnabled())
			{
				logger.debug(" List of NewAlerts : " + EventUtility.generateXMLString(responseElement));
			}

			NodeList children = XMLUtil.getElementsByTagNameWrapper(responseElement, type);
			int count = children.getLength();
			for (int k = 0; k < count; k++)
			{
				Node child = children.item(k);
				if (child.getNodeType() == Node.ELEMENT_NODE)
				{
					Element e = (Element) child;
					alertList.add(e);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			logger.error(e.getMessage());
		}
		return alertList;
	}

	/**
	 * 
	 * @param alertResultInfoList
	 * @return
	 */
	public Element generateRequestForAcknowledgeElement(List alertResultInfoList)
	{

		try
		{

			// Builds the acknowledge request from the type-3 ACKNOWLEDGE_ALERTS template. Any
			// failure, including a missing ackIds element, is logged and the method returns null.
			javax.xml.parsers.DocumentBuilderFactory factory = javax.xml.parsers.DocumentBuilderFactory.newInstance();
			factory.setValidating(false);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			javax.xml.parsers.DocumentBuilder builder = factory.newDocumentBuilder();
			InputStream in = TemplateManager.getTemplateData(connectorId, EventConstants.ACKNOWLEDGE_ALERTS, 3)
					.getAsciiStream();
			Document doc = builder.parse(in);
			Element element = doc.getDocumentElement();

			/** Replacing the substitution variable values */
			element = EventUtility.replaceSubstitutionVariables(connectorId, element);

			if (element != null)
			{
				doc = element.getOwnerDocument();
				// ackIds is searched among all descendants, but removeChild below needs it to be a
				// direct child of the root. Otherwise the DOM throws, and the method returns null.
				NodeList nlist = XMLUtil.getElementsByTagNameWrapper(element, "ackIds");

				if (logger.isDebugEnabled())
				{
					logger.debug("Generic acknowledgeAlert request XML: " + EventUtility.generateXMLString(element));
				}

				if (nlist.getLength() == 0)
				{
					throw new Exception("Element ackIds not found.");
				}
				else
				{
					Node node = nlist.item(0);
					element.removeChild(node);
					// The old ackIds is replaced by a new one holding a single guid element,
					// appended after the root's other children.
					Element newelem = doc.createElement("ackIds");
					Element guiId = doc.createElement("guid");
					// Each result's ack id is appended as a separate text node inside the same
					// guid element. submitAlert reaches this path with exactly one result, giving
					// a single id.
					for (int i = 0; i < alertResultInfoList.size(); i++)
					{
						// List items must implement IAlertResultInfo here, and updateAllAlerts
						// later casts the same items to ResultAlert.
						IAlertResultInfo resultInfo = (IAlertResultInfo) alertResultInfoList.get(i);
						Text newText = doc.createTextNode(resultInfo.getAckId());
						guiId.appendChild(newText);
					}
					newelem.appendChild(guiId);
					element.appendChild(newelem);
					if (logger.isDebugEnabled())
					{
						logger.debug("acknowledgeAlert request XML: " + EventUtility.generateXMLString(element));
					}
					return element;
				}
			}
		}
		catch (javax.xml.parsers.FactoryConfigurationError e)
		{
			logger.error("generateRequestForAcknowledgeElement(String, List)", e);
			e.printStackTrace();
		}
		catch (Exception e)
		{
			logger.error("generateRequestForAcknowledgeElement(String, List)", e);
			e.printStackTrace();
		}
		if (logger.isDebugEnabled())
		{
			logger.debug("generateRequestForAcknowledgeElement(String, List) - end");
		}
		return null;
	}

	public void acknowledgeAlerts(List alertResultInfoList)
	{
		// Without an ACKNOWLEDGE_ALERTS endpoint no acknowledgement is sent, but the update step
		// below still runs.
		String acknowledgeAlertsEndPoint = connectorConfig.getProperty(EventConstants.ACKNOWLEDGE_ALERTS, "WebServiceEndpoint");
		if (acknowledgeAlertsEndPoint != null)
		{
			try
			{

				// A null or empty list sends nothing.
				if (alertResultInfoList != null && alertResultInfoList.size() > 0)
				{

					Element element = generateRequestForAcknowledgeElement(alertResultInfoList);

					InputStream in = TemplateManager.getTemplateData(connectorId, EventConstants.ACKNOWLEDGE_ALERTS, 2)
							.getAsciiStream();
					EventTransformer transformer = new EventTransformer(in);
					String xmlStream = EventUtility.generateXMLString(element);
					ByteArrayInputStream byteInputStream = new ByteArrayInputStream(xmlStream.getBytes("UTF-8"));
					Document doc = transformer.doTransformationByDom(byteInputStream);
					Element e1 = doc.getDocumentElement();

					Element authData = TicketingServiceConfig.getAuthenticationDoc(connectorId, "TCntrSOAPWSCreds");
					// The endpoint is read again here, together with the SOAPAction, to build the
					// SOAP wrapper.
					String acknowledgeAlertEndPoint = connectorConfig.getProperty(EventConstants.ACKNOWLEDGE_ALERTS, "WebServiceEndpoint");
					String acknowledgeAlertSoapAction = connectorConfig.getProperty(EventConstants.ACKNOWLEDGE_ALERTS, "SOAPAction");
					ConnectorServiceSoapWrapper soapWrapper = new ConnectorServiceSoapWrapper(acknowledgeAlertEndPoint, acknowledgeAlertSoapAction);
					soapWrapper.setConectorID(connectorId);
					Element resultElement = soapWrapper.sendRequest(e1, authData);

					if (logger.isDebugEnabled())
					{
						logger.debug("response XML: " + EventUtility.generateXMLString(resultElement) + "\n acknowledge Alert Webservice called.");
					}
				}

			}
			catch (Exception e)
			{
				// Acknowledgement failures are only logged and do not stop the update step.
				logger.error("acknowledgeAlerts(List)", e);
				e.printStackTrace();
			}
		}

		// Updates run after the acknowledgement attempt, whether or not it succeeded.
		if (alertResultInfoList != null && alertResultInfoList.size() > 0)
		{
			updateAllAlerts(alertResultInfoList);
		}
	}

	public void updateAllAlerts(List resultAlerts)
	{
		// Returns quietly when the list is null or no UPDATEALERTS endpoint is configured.
		if (resultAlerts == null)
		{
			return;
		}

		String updateAlertsEndPoint = connectorConfig.getProperty(EventConstants.UPDATEALERTS, "WebServiceEndpoint");
		if (updateAlertsEndPoint == null)
		{
			return;
		}

		Element element = null;
		// One SOAP call per result. A failure for one alert is logged, and the loop moves on to
		// the next.
		for (int i = 0; i < resultAlerts.size(); i++)
		{
			ResultAlert resultAlertObj = (ResultAlert) resultAlerts.get(i);
			try
			{
				// The type-3 UPDATEALERTS template is filled with connector and alert values, then
				// reshaped by the type-2 template.
				element = generateUpdatedAlertRequestElement(resultAlertObj);
				InputStream in = TemplateManager.getTemplateData(connectorId, EventConstants.UPDATEALERTS, 2)
						.getAsciiStream();
				EventTransformer transformer = new EventTransformer(in);
				String xmlStream = EventUtility.generateXMLString(element);
				ByteArrayInputStream byteInputStream = new ByteArrayInputStream(xmlStream.getBytes("UTF-8"));
				Object object = transformer.doTransformationByDom(byteInputStream);
				// Only a Document result with a root element is sent. Anything else is skipped
				// without logging.
				if (object instanceof Document)
				{
					Document doc = (Document) object;
					Element e1 = doc.getDocumentElement();
					if (e1 != null)
					{
						if (logger.isDebugEnabled())
						{
							logger.debug(" updateAllAlerts e1 " + EventUtility.generateXMLString(e1));
						}
						
						Element authData = TicketingServiceConfig.getAuthenticationDoc(connectorId, "TCntrSOAPWSCreds");
						String getUpdatedAlertEndPoint = connectorConfig.getProperty(EventConstants.UPDATEALERTS, "WebServiceEndpoint");
						String getUpdatedAlertSoapAction = connectorConfig.getProperty(EventConstants.UPDATEALERTS, "SOAPAction");

						ConnectorServiceSoapWrapper soapWrapper = new ConnectorServiceSoapWrapper(getUpdatedAlertEndPoint, getUpdatedAlertSoapAction);
						soapWrapper.setConectorID(connectorId);
						Element resultElement = soapWrapper.sendRequest(e1, authData);

						if (resultElement != null)
						{
							if (logger.isDebugEnabled())
							{
								logger.debug(" responseElement updateAllAlerts : " + EventUtility.generateXMLString(resultElement));
							}
						}
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				logger.error("Error in Update Alerts " + e);
			}
		}
	}

	/**
	 * Collects data from remote system
	 * 
	 */
	public boolean pollData()
	{

		// This local configuration shadows the field and is used only for the status check.
		ConnectorConfiguration connectorConfig = ConnectorConfiguration.getInstance(connectorId);

		String configure_status = connectorConfig.getProperty("Configuration", "Configure_Status");
		logger.debug("connector config status is: " + configure_status);

		// proceed only if connector has been configured successfully
		if (configure_status != null && configure_status.equals("0"))
		{

			// Requested from the factory on every configured cycle before the fetches; the result
			// is not kept here.
			ConnectorServiceFactory.getNewService(connectorId);
			try
			{
				// Each step has its own catch, so a failed fetch does not block the later steps.
				// getResponse still sees the failure through m_exception.
				getNewAlerts();
			}
			catch (Exception e)
			{
				logger.error("pollData()", e);
			}
			try
			{
				getUpdatedAlerts();
			}
			catch (Exception e)
			{
				logger.error("Could not collect updated data", e);
			}
			try
			{
				getResponse();
			}
			catch (Exception e)
			{
				logger.error("Could not collect response data", e);
			}
		}

		// Returns true whether or not the connector was configured and whether or not any step
		// failed.
		return true;
	}

	/**
	 * Submits a single alert to EM and acknowledges it.
	 * 
	 * @param emInsertElement
	 * @param inComingSourceElement
	 */
	public void submitAlert(Element emInsertElement, Element inComingSourceElement)
	{
		try
		{
			// The request carries a one-element list, so each alert is delegated on its own.
			List<Element> newAlertList = new ArrayList<Element>();
			newAlertList.add(emInsertElement);
			m_ConnectorRequest.setData(newAlertList);

			if (logger.isDebugEnabled())
			{
				logger.debug("inside submitAlert...");
			}

			List alertResultInfoList = m_requestController.delegateRequest(connectorId, m_ConnectorRequest);

			// Acknowledgement and update run only when exactly one non-null result comes back. No
			// results, or several, skip both.
			if (alertResultInfoList.size() == 1)
			{
				ResultAlert resultAlert = (ResultAlert) alertResultInfoList.get(0);
				if (resultAlert != null)
				{
					acknowledgeAlerts(alertResultInfoList);
				}
			}
		}
		catch (Exception e)
		{
			// Errors are only logged, so the caller's loop continues with the next alert.
			logger.error("submitAlert(Element, Element)", e);
		}
	}

	/**
	 * @return Returns the configuration.
	 */
	public EventConfiguration getConfiguration()
	{
		return this.configuration;
	}

	/**
	 * @param installer
	 *            The configuration to set.
	 */
	public void setConfiguration(EventConfiguration installer)
	{
		this.configuration = installer;
	}

	/**
	 * Cleans up the metadata for the connector instance.
	 */
	public String destroy()
	{
		// Teardown runs in two phases. First, instance data is deleted in one transaction on one
		// connection. Second, connector and type rows are deleted on another connection with
		// auto-commit. A failure in the first phase returns its message before the second phase
		// runs.
		String errorMsg = null;
		boolean errorFlag = false;

		Connection conn = null;

		try
		{
			ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();
			conn = connFactory.getConnection();

			// Delete the job
			String jobName = "EVENTJOB_" + connectorConfig.getConnectorId().getInstanceId();

			if (logger.isDebugEnabled())
			{
				logger.debug("DeletingJob jobName " + jobName + "for connector " + connectorConfig.getConnectorId());
			}

			// Wait for the CONNECTOR_RUNNING to be false for a max of 1 min.
			String currentState = connectorConfig.getProperty("Configuration", "CONNECTOR_RUNNING");
			// A missing CONNECTOR_RUNNING property skips the wait. Otherwise the flag is reread
			// every 10 s, and with the test currentTime <= 60000 up to seven sleeps, about 70 s,
			// can pass while the flag stays true.
			if (currentState != null)
			{
				boolean state = Boolean.valueOf(currentState).booleanValue();
				int MAXTIMEOUT = 60000; // 1 minute
				int currentTime = 0;
				while (state && currentTime <= MAXTIMEOUT)
				{
					Thread.sleep(10000L); // Sleep for 10 seconds
					currentTime += 10000;
					currentState = connectorConfig.getProperty("Configuration", "CONNECTOR_RUNNING");
					// If the property disappears during the wait, state keeps its last value, and
					// the loop goes on until the timeout.
					if (currentState != null)
					{
						state = Boolean.valueOf(currentState).booleanValue();
					}
				}
			}

			// The job name is EVENTJOB_ followed by the instance id, so instance 42 deletes
			// EVENTJOB_42.
			SubmitJob.deleteJob(conn, jobName);
			TemplateManager.deleteAllTemplates(connectorId, conn);
			TrackingRecordDAO.deleteEventRecords(conn, connectorId.getInstanceId());

			// Check if it is a new target type
			String isNewTargetType = connectorConfig.getProperty("IsNewTargetType", "IsNewTargetType");

			if (logger.isDebugEnabled())
			{
				logger.debug(" isNewTargetType: " + isNewTargetType);
			}

			// Target-type data is removed only for new target types, in this order: property
			// definitions, instance properties, metrics, targets, then the type itself. Instance
			// properties are found through mgmt_targets, so they must be deleted while the targets
			// still exist.
			if ("Y".equals(isNewTargetType))
			{
				// Passing conn makes these deletes share this transaction; the helpers do not
				// close a connection they were given.
				deleteInstancePropertyDefs(conn);
				deleteInstanceProperty(conn);
				deleteMetrics(conn);
				deleteTargets(conn);
				deleteTargetTypes(conn);
			}
			ConfigurationImpl.deleteAllConfigurations(connectorId.getInstanceId(), connectorId.getTypeId(), conn);
			CredentialManager credMgr = CredentialManagerImpl.getInstance();
			credMgr.deleteCredentials(connectorId.getInstanceId(), connectorId.getTypeId(), conn);
			// The deletes on this connection are committed together here.
			conn.commit();
		}
		catch (Exception e)
		{
			logger.error(e.getMessage());
			e.printStackTrace();
			errorFlag = true;
			errorMsg = e.getMessage();
			try
			{
				// conn is still null here if getConnection failed; there is then nothing to roll
				// back.
				if (conn != null)
					conn.rollback();
				// After the rollback the cached configuration is dropped and recreated, and the ID
				// is set on the new instance.
				ConnectorConfiguration.removeInstance(connectorId);
				// Refresh the connectorConfig
				connectorConfig = ConnectorConfiguration.getInstance(connectorId);
				connectorConfig.setConnectorId(connectorId);
			}
			catch (SQLException e1)
			{
				logger.error("Error occurred during rollback.");
			}
		}
		finally
		{
			JDBCUtil.close(conn);
		}

		if (errorFlag)
		{
			return errorMsg;
		}

		// Phase two uses a new connection, because the first one was closed in the finally block.
		conn = null;
		PreparedStatement stmt = null;
		try
		{
			ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();
			conn = connFactory.getConnection();

			String connectorTypeGUID = connectorId.getTypeId();
			// hextoraw turns the hex type id string into a RAW value for the comparison. Every
			// connector row with this type GUID is deleted first, then the type row.
			String deleteSQL1 = "DELETE FROM mgmt_connector WHERE connector_type_guid = hextoraw(?)";
			String deleteSQL2 = "DELETE FROM mgmt_connector_type WHERE connector_type_guid = hextoraw(?)";
			// The current auto-commit setting is saved and restored after the two deletes, which
			// each commit on their own.
			boolean autoCommit = conn.getAutoCommit();
			conn.setAutoCommit(true);

			stmt = conn.prepareStatement(deleteSQL1);
			stmt.setString(1, connectorTypeGUID);
			stmt.executeUpdate();
			stmt.close();

			stmt = conn.prepareStatement(deleteSQL2);
			stmt.setString(1, connectorTypeGUID);
			stmt.executeUpdate();
			stmt.close();
			conn.setAutoCommit(autoCommit);
		}
		catch (Exception e)
		{
			// Phase-two errors are returned as the message, but the phase-one deletes are already
			// committed.
			errorMsg = e.getMessage();
			e.printStackTrace();
			logger.error(errorMsg);
		}
		finally
		{
			JDBCUtil.close(conn, stmt);
		}

		return errorMsg;

	}

	public int deleteTargetTypes(Connection conn) throws Exception
	{

		// The target type is read from the Configuration section. The delete helpers below all
		// read the same property.
		String targetType = connectorConfig.getProperty("Configuration", "TargetType");

		if (logger.isDebugEnabled())
		{
			logger.debug("DeleteTargetTypes : TargetType is " + targetType);
		}

		OracleCallableStatement stmt = null;
		// A null connection makes the method open its own and close it in finally. A connection
		// passed in is left open and uncommitted for the caller.
		boolean createConnection = conn == null;

		try
		{
			if (createConnection && conn == null)
			{
				ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();
				conn = connFactory.getConnection();
			}

			// Removes the target type row itself; destroy runs this delete last.
			String sql = "delete from mgmt_target_types where target_type =  ? ";

			stmt = (OracleCallableStatement) conn.prepareCall(sql);
			stmt.setString(1, targetType);
			stmt.execute();
			if (logger.isDebugEnabled())
			{
				logger.debug("DeleteTargetTypes : TargetType deletion completed");
			}

		}
		finally
		{
			JDBCUtil.close(stmt);

			if (createConnection)
			{
				JDBCUtil.close(conn);
			}
		}

		// Returns 0 when the delete completes. Failures propagate after the statement, and any
		// connection opened here, are closed.
		return 0;
	}

	public int deleteTargets(Connection conn) throws Exception
	{
		String targetType = connectorConfig.getProperty("Configuration", "TargetType");

		if (logger.isDebugEnabled())
		{
			logger.debug("DeleteTargets : TargetType is " + targetType);
		}

		OracleCallableStatement stmt = null;
		// Connection handling is the same as in deleteTargetTypes.
		boolean createConnection = conn == null;

		try
		{
			if (createConnection && conn == null)
			{
				ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();
				conn = connFactory.getConnection();
			}

			MetricQuery metricQuery = new MetricQuery();
			// All targets of the type are looked up and then removed through
			// ExternallyManagedTarget on the same connection.
			List listOfTargets = metricQuery.getAllTargets(conn, targetType);
			ExternallyManagedTarget.deleteTarget(conn, listOfTargets, targetType);

			if (logger.isDebugEnabled())
			{
				logger.debug("DeleteTargets : Targets deletion completed ");
			}
		}
		finally
		{
			JDBCUtil.close(stmt);

			if (createConnection)
			{
				JDBCUtil.close(conn);
			}
		}

		return 0;
	}

	public int deleteInstanceProperty(Connection conn) throws Exception
	{

		String targetType = connectorConfig.getProperty("Configuration", "TargetType");

		if (logger.isDebugEnabled())
		{
			logger.debug("DeleteInstanceProperty : TargetType  is" + targetType);
		}

		OracleCallableStatement stmt = null;
		boolean createConnection = conn == null;

		try
		{
			if (createConnection && conn == null)
			{
				ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();
				conn = connFactory.getConnection();
			}

			// The subquery reads target GUIDs from mgmt_targets, so this must run before
			// deleteTargets removes those rows.
			String sql = "delete from  mgmt_target_properties where target_guid in ( select target_guid  from mgmt_targets where target_type= ?   ) ";

			stmt = (OracleCallableStatement) conn.prepareCall(sql);
			stmt.setString(1, targetType);
			stmt.execute();
			if (logger.isDebugEnabled())
			{
				logger.debug("Deletion Instance Property is completed ");
			}

		}
		finally
		{
			JDBCUtil.close(stmt);

			if (createConnection)
			{
				JDBCUtil.close(conn);
			}
		}

		return 0;
	}

	public int deleteInstancePropertyDefs(Connection conn) throws Exception
	{
		String targetType = connectorConfig.getProperty("Configuration", "TargetType");
		if (logger.isDebugEnabled())
		{
			logger.debug("DeleteInstancePropertyDefs : TargetType is " + targetType);
		}

		boolean createConnection = conn == null;
		OracleCallableStatement stmt = null;
		try
		{

			if (createConnection && conn == null)
			{
				ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();
				conn = connFactory.getConnection();
			}

			// Property names matching the LIKE pattern orcl_gtp_% are kept. In LIKE each
			// underscore matches any single character, not only a literal underscore.
			String sql = "delete from  mgmt_target_prop_defs  where target_type= ?  and property_name  not like (  'orcl_gtp_%') ";

			stmt = (OracleCallableStatement) conn.prepareCall(sql);
			stmt.setString(1, targetType);
			stmt.execute();
			if (logger.isDebugEnabled())
			{
				logger.debug("Delete Instance Property Definition is completed");
			}

		}
		finally
		{
			JDBCUtil.close(stmt);

			if (createConnection)
			{
				JDBCUtil.close(conn);
			}
		}

		return 0;
	}

	public int deleteMetrics(Connection conn) throws Exception
	{
		String targetType = connectorConfig.getProperty("Configuration", "TargetType");

		if (logger.isDebugEnabled())
		{
			logger.debug("DeleteMetrics : TargetType " + targetType);
		}

		boolean createConnection = conn == null;
		OracleCallableStatement stmt = null;

		try
		{
			if (createConnection && conn == null)
			{
				ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();
				conn = connFactory.getConnection();
			}

			// Calls the stored procedure mgmt_metric.delete_metric_by_target_type with the
			// configured target type.
			String sql = "{call mgmt_metric.delete_metric_by_target_type(?)}";

			stmt = (OracleCallableStatement) conn.prepareCall(sql);
			stmt.setString(1, targetType);
			stmt.execute();
			if (logger.isDebugEnabled())
			{
				logger.debug("Metrics deletion is completed");
			}
		}
		finally
		{
			JDBCUtil.close(stmt);

			if (createConnection)
			{
				JDBCUtil.close(conn);
			}
		}

		return 0;
	}

	/**
	 * returns connector specific file name for given endingFile
	 * 
	 * @param connectorGuid
	 * @param endingFile
	 *            name of the file
	 * @return
	 */
	public static String getFileName(String connectorGuid, String endingFile)
	{

		// Result is the connector home, the platform file separator, then endingFile. For example,
		// home H and name a.xsl give H/a.xsl on Unix-like systems. On any failure the partly
		// filled buffer is returned, possibly an empty string.
		StringBuffer buff = new StringBuffer();

		Connection conn = null;

		try
		{

			ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();
			conn = connFactory.getConnection();

			// The connector name is looked up by GUID on this connection and used to find the
			// connector home.
			String connectorName = EventUtility.getConnectorName(connectorGuid, conn);

			if (logger.isDebugEnabled())
			{
				logger.debug("connectorName " + connectorName);
			}

			String home = EventConstants.getConnectorHome(connectorName);
			buff.append(home);
			buff.append(System.getProperty("file.separator"));
			buff.append(endingFile);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{

			if (conn != null)
			{
				JDBCUtil.close(conn);
				conn = null;
			}
		}

		return buff.toString();
	}

	public void setConnectorId(ConnectorId connectorId)
	{
		this.connectorId = connectorId;
	}

	public ConnectorId getConnectorId()
	{
		return this.connectorId;
	}

	/**
	 * No work is done here; registration and initialization happen in setup.
	 */
	public void init() throws Exception
	{
	}

	/**
	 * Builds one update request by parsing the type-3 UPDATEALERTS template, then replacing
	 * connector substitution variables and the alert's own values from resultAlertObj. Any failure
	 * is logged with its cause and replaced by an Exception with a fixed message, which
	 * updateAllAlerts catches per alert.
	 */
	private Element generateUpdatedAlertRequestElement(ResultAlert resultAlertObj) throws Exception
	{

		try
		{

			javax.xml.parsers.DocumentBuilderFactory factory = javax.xml.parsers.DocumentBuilderFactory.newInstance();
			factory.setValidating(false);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			javax.xml.parsers.DocumentBuilder builder = factory.newDocumentBuilder();
			InputStream in = TemplateManager.getTemplateData(connectorId, EventConstants.UPDATEALERTS, 3).getAsciiStream();
			Document doc = builder.parse(in);
			Element element = doc.getDocumentElement();
			if (logger.isDebugEnabled())
			{
				logger.debug(EventUtility.generateXMLString(element));
			}

			/** Replacing the substitution variable values */
			element = EventUtility.replaceSubstitutionVariables(connectorId, element);

			/** Replacing the event variable values */
			element = EventUtility.replaceEmAlertVariables(element, resultAlertObj);

			if (logger.isDebugEnabled())
			{
				logger.debug(EventUtility.generateXMLString(element));
			}

			return element;
		}
		catch (Exception e)
		{
			logger.error("generateUpdatedAlertRequestElement(String, DataChangesType[], int)", e);
			throw new Exception("generateUpdatedAlertRequestElement XML failed");
		}
	}

	/**
	 * Caps a list at POLLING_INTERVAL times MAX_PROCESSING_COMP_ID elements. A missing or
	 * unparsable interval counts as 1: an interval of 5 allows five times the constant, and x
	 * allows one times it.
	 */
	public List<Element> filterBySize(List<Element> elementList)
	{

		String interval = connectorConfig.getProperty("Configuration", "POLLING_INTERVAL");
		int i = 1;
		if (interval != null)
		{
			try
			{
				i = Integer.parseInt(interval);
			}
			catch (Exception e)
			{
				i = 1;
			}
		}
		// An interval of zero gives max 0, so any non-empty list becomes empty. A negative
		// interval makes subList throw IndexOutOfBoundsException, which the fetch methods turn
		// into an EventConnectorException.
		int max = i * EventConstants.MAX_PROCESSING_COMP_ID;
		// A null list fails the instanceof test and is returned as null.
		if (elementList instanceof List)
		{
			if (elementList.size() <= max)
			{
				return elementList;
			}

			if (logger.isDebugEnabled())
			{
				logger.debug(" The MAX Supported is : " + max);
			}

			// subList returns a view backed by the original list, not a copy.
			return elementList.subList(0, max);
		}

		return elementList;

	}

	public String unregister()
	{
		// Returns null on success, or a message built from the localized bundle text plus the
		// cause.
		String errorMsg = null;

		// When no EventConfiguration is set, nothing is done and null is returned.
		if (getConfiguration() != null)
		{
			ResourceBundle bundle = ResourceBundle.getBundle(ConnectorMsg.class.getName());
			ConnectorConfiguration connectorConfig = ConnectorConfiguration.getInstance(connectorId);
			String configure_status = connectorConfig.getProperty("Configuration", "Configure_Status");
			boolean registered = Boolean.valueOf(connectorConfig.getProperty("Configuration", "Registered")).booleanValue();

			// A registered connector whose status is not yet 2 first has its status set to 2 in
			// the repository, and the change is committed.
			if (!"2".equals(configure_status))
			{
				if (registered)
				{
					Connection conn = null;
					try
					{
						ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();
						conn = connFactory.getConnection();

						ConnectorTypeRegistration.setConnectorStatus(connectorId.getInstanceId(), 2, conn);
						conn.commit();

						// The status is reread from the configuration instance, and the
						// uninitialize and cleanup branch below runs only if the value is now "2".
						configure_status = connectorConfig.getProperty("Configuration", "Configure_Status");
						if (configure_status == null)
						{
							errorMsg = "Unknown property Configure_Status";
						}
					}
					catch (Exception e)
					{
						logger.error(e.getMessage());
						e.printStackTrace();
						errorMsg = bundle.getString("SET_STATUS_ERROR_MESSAGE") + "\n" + e.getMessage();
						try
						{
							// On failure the transaction is rolled back and the cached
							// configuration is dropped.
							conn.rollback();
							ConnectorConfiguration.removeInstance(connectorId);
						}
						catch (SQLException e1)
						{
							logger.error("Error occurred during rollback.");
						}
					}
					finally
					{
						JDBCUtil.close(conn);
						// This return inside finally ends the method with the error, skipping
						// uninitialize and cleanup.
						if (errorMsg != null)
						{
							return errorMsg;
						}
					}
				}
			}

			// Uninitialize runs only for an initialized connector. Cleanup runs only if
			// uninitialize did not fail.
			if ("2".equals(configure_status))
			{
				try
				{
					boolean initialized = Boolean.valueOf(connectorConfig.getProperty("Configuration", "Initialized")).booleanValue();

					if (initialized)
					{
						getConfiguration().uninitializeConnector();
					}
				}
				catch (Exception e)
				{
					logger.error(e.getMessage());
					e.printStackTrace();
					errorMsg = bundle.getString("UNINITIALIZE_ERROR_MESSAGE") + "\n" + e.getMessage();
				}

				if (errorMsg == null)
				{
					try
					{
						getConfiguration().cleanup();
					}
					catch (Exception e)
					{
						logger.error(e.getMessage());
						e.printStackTrace();
						errorMsg = bundle.getString("CLEANUP_ERROR_MESSAGE") + "\n" + e.getMessage();
					}
				}

			}
		}

		return errorMsg;

	}

	/**
	 * Builds the default request: a getAlerts root, a registrationId holding a placeholder that
	 * replaceSubstitutionVariables fills later, maxCount fixed at 100, the given typeOfAlerts, and
	 * an empty ConfigParam Name/Value pair under getAlertsData.
	 */
	private Element generateXMLElement(String schemaLocation, String typeOfAlerts) throws Exception
	{

		try
		{
			// This builder only creates a new document and parses nothing, so no entity features
			// are set.
			javax.xml.parsers.DocumentBuilderFactory factory = javax.xml.parsers.DocumentBuilderFactory.newInstance();
			javax.xml.parsers.DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.newDocument();

			// create the root element node
			String namespaceUri = "http://xmlns.oracle.com/sysman/connector";
			// Elements are created without a namespace. The xmlns and xsi attributes are plain
			// attributes that appear as namespace declarations when serialized.
			Element rootEle = doc.createElement("getAlerts");
			rootEle.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
			// schemaLocation holds the namespace and the schema file name separated by a space, as
			// XML Schema expects.
			rootEle.setAttribute("xsi:schemaLocation", schemaLocation);
			rootEle.setAttribute("xmlns", namespaceUri);
			doc.appendChild(rootEle);

			Element regEle = doc.createElement("registrationId");
			Text regText = doc.createTextNode("$REGISTRATION_ID$");
			regEle.appendChild(regText);
			rootEle.appendChild(regEle);

			Element maxEle = doc.createElement("maxCount");
			Text maxText = doc.createTextNode("100");
			maxEle.appendChild(maxText);
			rootEle.appendChild(maxEle);

			Element typeEle = doc.createElement("typeOfAlerts");
			Text typeText = doc.createTextNode(typeOfAlerts);
			typeEle.appendChild(typeText);
			rootEle.appendChild(typeEle);

			Element dataEle = doc.createElement("getAlertsData");
			Element configEle = doc.createElement("ConfigParam");
			Element nameEle = doc.createElement("Name");
			Element valueEle = doc.createElement("Value");
			configEle.appendChild(nameEle);
			configEle.appendChild(valueEle);
			dataEle.appendChild(configEle);
			rootEle.appendChild(dataEle);
			return rootEle;
		}
		catch (Exception e)
		{
			logger.error("generateXMLElement exception occured" + e);
			throw e;
		}
	}

}

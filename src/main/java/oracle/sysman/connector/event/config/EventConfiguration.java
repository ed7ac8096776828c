/*
 * Drives four one-time lifecycle calls of an event connector against remote SOAP endpoints:
 * initialize, register, uninitialize and cleanup. Each public method reads its endpoint and SOAP
 * action from the shared ConnectorConfiguration and checks a boolean flag in the "Configuration"
 * section. If the endpoint exists and the flag is not yet true, it builds a request from template
 * 3 with connector substitutions, transforms it with template 2 through EventTransformer, and
 * sends it with the stored credentials. It then sets the flag and flushes the configuration.
 * Registration also stores the returned registration id, which uninitialize later requires.
 */
package oracle.sysman.connector.event.config;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.sysman.connector.common.ConnectorServiceSoapWrapper;
import oracle.sysman.connector.common.config.ConnectorConfiguration;
import oracle.sysman.connector.common.data.ConnectorId;
import oracle.sysman.connector.common.data.Transaction;
import oracle.sysman.connector.common.template.TemplateManager;
import oracle.sysman.connector.event.core.EventConnectorException;
import oracle.sysman.connector.event.core.EventConstants;
import oracle.sysman.connector.event.core.EventTransformer;
import oracle.sysman.connector.event.util.EventUtility;
import oracle.sysman.connector.tt.config.TicketingServiceConfig;

import org.apache.log4j.Category;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This is the EventConfiguration object, is responsible for creating the
 * configuration for registration the connectors sends the requests for
 * initializing, registering, cleanup and uninialize the connector.
 * 
 * The connector configuration should be available from ConnectorConfiguration
 * object.
 * 
 */
public class EventConfiguration
{
  private final static Category logger =
      Category.getInstance(EventConfiguration.class);

  /**
   * Error code given to the EventConnectorException raised when an uninitialize request is built
   * before any REGISTRATION_ID has been stored.
   */
  public final static int ERROR_NOT_REGISTERED = 2000;

  /**
   * ConnectorConfiguration object contains the connector configuration
   * information.
   */
  private ConnectorConfiguration connectorConfig = null;

  /**
   * Constructs the EventConfiguration object.
   * 
   * @param connectorConfig
   */
  public EventConfiguration(ConnectorConfiguration connectorConfig)
  {
    // Only the reference is stored, so endpoints, SOAP actions and the lifecycle flags are read
    // from and written back to the same configuration object the caller holds.
    this.connectorConfig = connectorConfig;
  }

  /**
   * Creates request element to initialize the connector based on config and
   * sends request and gets response by executing the request and passes that
   * response to parser in order to persist.
   * 
   * @throws Exception
   */
  public void initialize(Transaction tran) throws Exception
  {

    try
    {
      // A missing endpoint means no initialize step is configured. The method then returns without
      // sending anything and without setting the Initialized flag.
      String initializeEndPoint =
          connectorConfig.getProperty(EventConstants.INITIALIZE,
              "WebServiceEndpoint");

      if (initializeEndPoint == null)  
        return;

      // Boolean.valueOf gives true only for the text "true", ignoring case. A missing or null
      // Initialized property therefore counts as not initialized, and the request is sent.
      boolean initialize =
          Boolean.valueOf(
              connectorConfig.getProperty("Configuration", "Initialized"))
              .booleanValue();

      if (!initialize)
      {
        // Raw request: template 3 is parsed and the connector's substitution variables are filled
        // in before the transformation below.
        Element element = generateInitializeRequestElement();

        // Template 2 of the INITIALIZE operation is the transformation applied to the generated
        // request to produce the body that is actually sent.
        InputStream in =
            TemplateManager.getTemplateData(connectorConfig.getConnectorId(),
                EventConstants.INITIALIZE, 2).getAsciiStream();
        EventTransformer transformer = new EventTransformer(in);
        String xmlStream = EventUtility.generateXMLString(element);

        // The transformer reads a stream, so the element is serialized and re-read as UTF-8 bytes.
        // Using any other charset here could corrupt non-ASCII values.
        ByteArrayInputStream byteInputStream =
            new ByteArrayInputStream(xmlStream.getBytes("UTF-8"));

        Document doc = transformer.doTransformationByDom(byteInputStream);
        Element e1 = doc.getDocumentElement();
        logger.debug(" Initialize request xml element is  " +
            EventUtility.generateXMLString(e1));

        ConnectorId connectorId = connectorConfig.getConnectorId();

        // Credentials named TCntrSOAPWSCreds are fetched for this connector within the caller's
        // transaction and passed alongside the request body.
        Element authData =
            TicketingServiceConfig.getAuthenticationDoc(connectorId,
                "TCntrSOAPWSCreds", tran);

        String initializeSoapAction =
            connectorConfig.getProperty(EventConstants.INITIALIZE,
                "SOAPAction");

        ConnectorServiceSoapWrapper soapWrapper =
            new ConnectorServiceSoapWrapper(initializeEndPoint,
                initializeSoapAction);

        soapWrapper.setConectorID(connectorId);
        // The response is not inspected. If sending throws, the flag below is never set, so a
        // later call sends the initialize request again.
        soapWrapper.sendRequest(e1, authData, tran);

        // Set the initialize Boolean to true
        connectorConfig.setProperty("Configuration", "Initialized", String
            .valueOf(true));
        // Flushing persists the flag, so future calls return early. It runs only after a
        // successful send because it follows sendRequest.
        connectorConfig.flush();

      }
    }
    catch (Exception e)
    {
      logger.error("initialize failed ", e);
      // The original exception is rethrown after logging, so the caller sees the real cause.
      throw e;
    }

  }

  /**
   * Creates request element to register the connector based on config and
   * sends request and gets response by executing the request.
   * 
   * @return registration id, or null if no setup endpoint is configured or
   *         the connector is already registered
   * @throws Exception
   */
  public String register(Transaction tran) throws Exception
  {
    // Stays empty if the service returns no result element, so register can return "" while still
    // marking the connector registered.
    String registrationid = "";
    String setupEndPoint = null;
    setupEndPoint =
        connectorConfig.getProperty(EventConstants.SET_UP, "WebServiceEndpoint");

    boolean registered =
        Boolean
            .valueOf(connectorConfig.getProperty("Configuration", "Registered"))
            .booleanValue();
    // A null return means either no setup endpoint is configured or a previous registration
    // already set Registered to true. No request is sent in either case.
    if (setupEndPoint == null || registered)
      return null;

    try
    {
      Element element = generateSetupRequestElement();

      InputStream in =
          TemplateManager.getTemplateData(connectorConfig.getConnectorId(),
              EventConstants.SET_UP, 2).getAsciiStream();
      EventTransformer transformer = new EventTransformer(in);
      String xmlStream = EventUtility.generateXMLString(element);

      ByteArrayInputStream byteInputStream =
          new ByteArrayInputStream(xmlStream.getBytes("UTF-8"));

      Document doc = transformer.doTransformationByDom(byteInputStream);
      Element e1 = doc.getDocumentElement();
      if (logger.isDebugEnabled())
        logger.debug(" Setup request xml element is  " +
            EventUtility.generateXMLString(e1));

      ConnectorId connectorId = connectorConfig.getConnectorId();

      Element authData =
          TicketingServiceConfig.getAuthenticationDoc(connectorId,
              "TCntrSOAPWSCreds", tran);


      String setUpSoapAction =
          connectorConfig.getProperty(EventConstants.SET_UP, "SOAPAction");
      ConnectorServiceSoapWrapper soapWrapper =
          new ConnectorServiceSoapWrapper(setupEndPoint, setUpSoapAction);

      soapWrapper.setConectorID(connectorId);

      // Unlike initialize, the result element is kept because it carries the registration id.
      Element resultElement = soapWrapper.sendRequest(e1, authData, tran);

      logger.debug(" Set up request resultElement is" +
          EventUtility.generateXMLString(resultElement));

      // When the response is null, no REGISTRATION_ID is stored, yet Registered is still set
      // below. A later uninitialize would then fail its registration check.
      if (resultElement != null)
      {
        registrationid = getRegistrationId(resultElement);

        // A null id from the response leaves any earlier REGISTRATION_ID untouched, and null is
        // returned to the caller.
        if (registrationid != null)
          connectorConfig.setProperty("Configuration", "REGISTRATION_ID",
              registrationid);
      }

      // Marks registration done and persists it. From now on register returns null without
      // contacting the service.
      connectorConfig.setProperty("Configuration", "Registered", "true");
      connectorConfig.flush();
      // Register is the only method here that commits the caller's transaction, and it does so
      // after the configuration flush. Initialize leaves committing to its caller.
      tran.commit();
    }
    catch (Exception e)
    {
      logger.error(e);
      e.printStackTrace();
      // The exception is logged and rethrown unchanged. Because Registered is only set after a
      // successful send, a retry will try to register again.
      throw e;
    }

    return registrationid;
  }

  /**
   * Parses the response elements gets details like registrationId.
   * 
   * @param elem
   * @return String
   */
  private String getRegistrationId(Element elem)
  {
    String registrationId = "";

    try
    {
      // Template 1 of the SET_UP operation transforms the raw SOAP response into a document from
      // which the registrationId tag is read.
      InputStream in =
          TemplateManager.getTemplateData(connectorConfig.getConnectorId(),
              EventConstants.SET_UP, 1).getAsciiStream();
      EventTransformer transformer = new EventTransformer(in);
      String xmlStream = EventUtility.generateXMLString(elem);

      ByteArrayInputStream byteInputStream =
          new ByteArrayInputStream(xmlStream.getBytes("UTF-8"));

      Document doc = transformer.doTransformationByDom(byteInputStream);
      Element e1 = doc.getDocumentElement();

      logger.debug("getRegistration Element : " +
          EventUtility.generateXMLString(e1));

      // EventUtility.getTagTextFromElement decides what comes back when the tag is absent.
      // register treats a null result as "no id".
      registrationId = EventUtility.getTagTextFromElement(e1, "registrationId");

    }
    catch (Exception e)
    {
      logger.error(" GetRegistrationId Failed ", e);
      // Any failure is wrapped in an unchecked exception. register's catch of Exception still
      // receives it, logs it again and rethrows it.
      throw new RuntimeException(" GetRegistrationId Failed ", e);
    }

    return registrationId;

  }

  /**
   * Reads the cleanup XML and performs the substitution for that XML
   * 
   * @throws Exception
   */
  private Element generateCleanupRequestElement() throws Exception
  {

    try
    {

      // A new non-validating factory is built on every call, so these builders share no parser
      // state between requests.
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setValidating(false);
      // Do not resolve external entities in the template
      factory.setFeature(
          "http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature(
          "http://xml.org/sax/features/external-parameter-entities", false);
      DocumentBuilder builder = factory.newDocumentBuilder();

      // Template 3 of the CLEAN_UP operation is the raw request skeleton, parsed directly as XML.
      InputStream in =
          TemplateManager.getTemplateData(connectorConfig.getConnectorId(),
              EventConstants.CLEAN_UP, 3).getAsciiStream();

      Document doc = builder.parse(in);
      Element element = doc.getDocumentElement();

      // Substitution variables are resolved for this connector id before the element is returned
      // to cleanup for transformation.
      element =
          EventUtility.replaceSubstitutionVariables(connectorConfig
              .getConnectorId(), element);
      if (logger.isDebugEnabled())
      {
        logger.debug("generateCleanup RequestElement) - end");
        logger.debug(EventUtility.generateXMLString(element));
      }
      return element;
    }
    catch (Exception e)
    {
      // The error is logged only when debug logging is enabled. Every failure, whether from
      // parsing, template lookup or substitution, surfaces as the same generic exception message.
      if (logger.isDebugEnabled())

        logger.error(" Failed in cleaning up " + e);

      throw new Exception(
          "Generic Request XML could not be found or not a valid XML");

    }
  }

  /**
   * Builds the raw setup request from template 3 of the SET_UP operation with substitutions
   * applied. It follows the same steps as its sibling builders but logs nothing on success, and
   * any failure surfaces as the generic exception.
   */
  private Element generateSetupRequestElement() throws Exception
  {

    try
    {

      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setValidating(false);
      // Do not resolve external entities in the template
      factory.setFeature(
          "http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature(
          "http://xml.org/sax/features/external-parameter-entities", false);

      DocumentBuilder builder = factory.newDocumentBuilder();

      InputStream in =
          TemplateManager.getTemplateData(connectorConfig.getConnectorId(),
              EventConstants.SET_UP, 3).getAsciiStream();

      Document doc = builder.parse(in);
      Element element = doc.getDocumentElement();

      element =
          EventUtility.replaceSubstitutionVariables(connectorConfig
              .getConnectorId(), element);

      return element;
    }
    catch (Exception e)
    {
      if (logger.isDebugEnabled())

        logger.error(" Failed in generateSetupRequestElement" + e);

      throw new Exception(
          "Generic Request XML could not be found or not a valid XML");

    }
  }

  /**
   * Reads the Initialize XML and performs the substitution for that XML
   * 
   * @throws Exception
   */
  private Element generateInitializeRequestElement() throws Exception
  {

    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setValidating(false);
      // Do not resolve external entities in the template
      factory.setFeature(
          "http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature(
          "http://xml.org/sax/features/external-parameter-entities", false);
      DocumentBuilder builder = factory.newDocumentBuilder();

      InputStream in =
          TemplateManager.getTemplateData(connectorConfig.getConnectorId(),
              EventConstants.INITIALIZE, 3).getAsciiStream();
      // The template stream is parsed with external entity resolution disabled, as configured
      // above.
      Document doc = builder.parse(in);

      Element element = doc.getDocumentElement();

      element =
          EventUtility.replaceSubstitutionVariables(connectorConfig
              .getConnectorId(), element);
      // The serialization is guarded by the debug check, so it only runs when it will be logged.
      if (logger.isDebugEnabled())
        logger.debug("Initialize XML is " +
            EventUtility.generateXMLString(element));
      return element;
    }
    catch (Exception e)
    {
      if (logger.isDebugEnabled())
      {
        logger.error(" Generic XML could not be found or not a valid XML");
        e.printStackTrace();
      }
      throw new Exception(
          "Generic Request XML could not be found or not a valid XML");

    }

  }

  /**
   * Reads the uninitialize XML and performs the substitution for that XML.
   * 
   * @throws Exception
   */
  private Element generateUninitializeRequestElement() throws Exception
  {

    try
    {

      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setValidating(false);
      // Do not resolve external entities in the template
      factory.setFeature(
          "http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature(
          "http://xml.org/sax/features/external-parameter-entities", false);
      DocumentBuilder builder = factory.newDocumentBuilder();

      InputStream in =
          TemplateManager.getTemplateData(connectorConfig.getConnectorId(),
              EventConstants.UNINITIALIZE, 3).getAsciiStream();

      Document doc = builder.parse(in);
      Element element = doc.getDocumentElement();

      // REGISTRATION_ID is written only by register when the setup response yields an id.
      String regId =
          connectorConfig.getProperty("Configuration", "REGISTRATION_ID");
      if (logger.isDebugEnabled())
        logger.debug("regId" + regId);
      // Uninitialize cannot proceed before a successful registration that stored an id. The catch
      // below turns this into the generic exception, so the caller does not see code 2000.
      if (regId == null)
        throw new EventConnectorException(ERROR_NOT_REGISTERED,
            "Not Registered");

      element =
          EventUtility.replaceSubstitutionVariables(connectorConfig
              .getConnectorId(), element);
      return element;
    }
    catch (Exception e)
    {
      if (logger.isDebugEnabled())
      {
        logger.error(" Generic XML could not be found or not a valid XML");
        e.printStackTrace();
      }
      throw new Exception(
          "Generic Request XML could not be found or not a valid XML");

    }

  }

  /**
   * This method is responsible for sending the uninitialize request to Soap
   * service
   * 
   * @throws Exception
   *           return nothing
   */
  public void uninitializeConnector() throws Exception
  {

    // Same early-return pattern as initialize, using the UNINITIALIZE section and the
    // Uninitialized flag. A missing flag reads as false.
    String unInitializeEndPoint =
        connectorConfig.getProperty(EventConstants.UNINITIALIZE,
            "WebServiceEndpoint");

    boolean uninitialized =
        Boolean.valueOf(
            connectorConfig.getProperty("Configuration", "Uninitialized"))
            .booleanValue();

    if (unInitializeEndPoint == null || uninitialized)
      return;

    // This throws when the connector has no stored registration id, before any template
    // transformation or network call.
    Element element = generateUninitializeRequestElement();

    // Template 2 of UNINITIALIZE transforms the raw request into the body that is sent.
    InputStream in =
        TemplateManager.getTemplateData(connectorConfig.getConnectorId(),
            EventConstants.UNINITIALIZE, 2).getAsciiStream();

    EventTransformer transformer = new EventTransformer(in);
    String xmlStream = EventUtility.generateXMLString(element);
    logger.debug(" xmlStream " + xmlStream);

    ByteArrayInputStream byteInputStream =
        new ByteArrayInputStream(xmlStream.getBytes("UTF-8"));

    Document doc = transformer.doTransformationByDom(byteInputStream);
    Element e1 = doc.getDocumentElement();
    logger.debug(" Uninitalaize  request xml element is  " +
        EventUtility.generateXMLString(e1));
    ConnectorId connectorId = connectorConfig.getConnectorId();
    // This overload takes no transaction, unlike initialize and register, and the send below is
    // likewise transaction-free.
    Element authData =
        TicketingServiceConfig.getAuthenticationDoc(connectorId,
            "TCntrSOAPWSCreds");

    String unInitializeSoapAction =
        connectorConfig.getProperty(EventConstants.UNINITIALIZE, "SOAPAction");

    ConnectorServiceSoapWrapper soapWrapper =
        new ConnectorServiceSoapWrapper(unInitializeEndPoint,
            unInitializeSoapAction);

    soapWrapper.setConectorID(connectorId);
    // The response is only logged. If the send fails, the flag stays false and a later call
    // repeats the request.
    Element resultElement = soapWrapper.sendRequest(e1, authData);

    logger.debug(" Data from unitialize request resultElement " +
        EventUtility.generateXMLString(resultElement));

    // Set the uninitialized Boolean to true

    connectorConfig.setProperty("Configuration", "Uninitialized", "true");
    // The flush persists Uninitialized=true so repeated shutdowns do not resend the request.
    connectorConfig.flush();

  }

  /**
   * Sends the cleanup request once. It reads the CLEAN_UP endpoint and SOAP action, skips the call
   * when the endpoint is absent or Cleanedup is already true, and builds the body from template 3
   * transformed by template 2. It authenticates without a transaction, then records Cleanedup and
   * flushes.
   */
  public void cleanup() throws Exception
  {

    String cleanUpEndPoint =
        connectorConfig.getProperty(EventConstants.CLEAN_UP, "WebServiceEndpoint");

    // A missing or non-"true" Cleanedup property reads as false, so cleanup runs.
    boolean cleanedup =
        Boolean.valueOf(
            connectorConfig.getProperty("Configuration", "Cleanedup"))
            .booleanValue();

    if (cleanUpEndPoint == null || cleanedup)
      return;

    // Unlike uninitialize, cleanup does not require a stored registration id.
    Element element = generateCleanupRequestElement();

    InputStream in =
        TemplateManager.getTemplateData(connectorConfig.getConnectorId(),
            EventConstants.CLEAN_UP, 2).getAsciiStream();

    EventTransformer transformer = new EventTransformer(in);
    String xmlStream = EventUtility.generateXMLString(element);
    logger.debug(" xmlStream " + xmlStream);

    ByteArrayInputStream byteInputStream =
        new ByteArrayInputStream(xmlStream.getBytes("UTF-8"));

    Document doc = transformer.doTransformationByDom(byteInputStream);
    Element e1 = doc.getDocumentElement();
    logger.debug("Cleanup up request xml element is  " +
        EventUtility.generateXMLString(e1));
    ConnectorId connectorId = connectorConfig.getConnectorId();
    Element authData =
        TicketingServiceConfig.getAuthenticationDoc(connectorId,
            "TCntrSOAPWSCreds");

    String cleanUpSoapAction =
        connectorConfig.getProperty(EventConstants.CLEAN_UP, "SOAPAction");

    ConnectorServiceSoapWrapper soapWrapper =
        new ConnectorServiceSoapWrapper(cleanUpEndPoint, cleanUpSoapAction);

    soapWrapper.setConectorID(connectorId);
    // Any exception from the send propagates uncaught, leaving Cleanedup unset so the call can be
    // retried.
    Element resultElement = soapWrapper.sendRequest(e1, authData);

    logger.debug(" Data from cleaup request resultElement " +
        EventUtility.generateXMLString(resultElement));

    // The flag is set only after the send returns. The result element is not checked, so any
    // response that does not throw counts as done.
    connectorConfig.setProperty("Configuration", "Cleanedup", "true");
    connectorConfig.flush();

  }

}

/*
 * Sends one SOAP 1.1 request over HTTP to a set endpoint and returns the first element of the
 * response body. Each send builds a new JAX-WS Dispatch through the JRF client factory, sets
 * sixty-second connect and read timeouts and an optional SOAPAction, copies the caller's DOM body
 * and optional header into a SAAJ message, and invokes it. When no header element is given and a
 * connector id was set, HTTP Basic credentials are read from the connector's stored authentication
 * and put on the request context. The two sendRequestBase variants differ only in the transaction
 * used for that lookup: one opens and ends its own, the other uses the caller's.
 */
package oracle.sysman.connector.common;

import java.io.StringWriter;
import java.net.URL;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPFactory;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPMessage;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Dispatch;
import javax.xml.ws.Service;

import oracle.sysman.connector.common.data.ConnectorId;
import oracle.sysman.connector.common.data.EMConnectionServiceWrapper;
import oracle.sysman.connector.common.data.Transaction;
import oracle.sysman.connector.tt.config.TicketingServiceConfig;
import oracle.webservices.ClientFactory;
import oracle.webservices.ImplType;
import oracle.webservices.WsMetaFactory;

import org.apache.log4j.Category;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import weblogic.xml.saaj.MessageFactoryImpl;

public class ConnectorServiceSoapWrapper
{
  private Category logger = Category.getInstance(ConnectorServiceSoapWrapper.class);

  /**
   * This is parsed with new URL on every send, so a malformed endpoint fails only when a request
   * is sent, not at construction or in setEndpoint.
   */
  private String m_endpoint = null;

  //To put into the HTTP SOAPAction Header when sending requests
  private String m_soapAction = null;

  //Used to get connector-specific authentication information.
  private ConnectorId mConnectorId = null;

  /**
   * These values are in milliseconds and are put into each request context under the
   * com.sun.xml.ws connect and request timeout keys.
   */
  public static final int CONNECTION_TIMEOUT_IN_MS = 60000;

  public static final int READ_TIMEOUT_IN_MS = 60000;

  //Construct the webservice wrapper for a specific endpoint
  public ConnectorServiceSoapWrapper(String endPoint, String soapAction)
  {
    // Nothing is checked here; a null soapAction means requests carry no SOAPAction.
    m_endpoint = endPoint;
    m_soapAction = soapAction;
  }

  /**
   * This is optional; without a connector id, sends with no header element carry no HTTP Basic
   * credentials.
   */
  public void setConectorID (ConnectorId cid)
  {
    mConnectorId = cid;
  }

  public String getEndpoint()
  {
    return m_endpoint;
  }

  /**
   * The change takes effect on the next send, because each send builds a new Dispatch from
   * m_endpoint.
   */
  public void setEndpoint(String endpoint)
  {
    m_endpoint = endpoint;
  }

  //Calling web services
  public Element sendRequest(Element bodyData) throws Exception
  {
    // A null header makes sendRequestBase look up HTTP Basic credentials for the connector.
    return sendRequestBase(bodyData, null);
  }

  public Element sendRequest(Element bodyData, Element headerData) throws Exception
  {
    // A non-null header skips the credential lookup entirely and is sent in the SOAP header
    // instead.
    return sendRequestBase(bodyData, headerData);
  }

  /**
   * This throws an Exception carrying the fault string if the response holds a SOAP fault, and
   * returns null if the response body has no element child.
   */
  private Element sendRequestBase(Element bodyData, Element headerData) throws Exception
  {
    //Creating a dispatch instance
    WsMetaFactory jrfWsMetaFactory = WsMetaFactory.newInstance(ImplType.JRF);
    ClientFactory jrfClientFactory = jrfWsMetaFactory.createClientFactory();
    QName serviceQName = new QName("");
    URL endpointURL = new URL(m_endpoint);

    Service dispatchService = jrfClientFactory.create(serviceQName);
    // The port and the dispatch both use a null port name, so createDispatch binds to the port
    // just added with the endpoint URL.
    dispatchService.addPort(null,
                            javax.xml.ws.soap.SOAPBinding.SOAP11HTTP_BINDING,
                            endpointURL.toExternalForm());

    // Service.Mode.MESSAGE passes and returns the whole SOAPMessage envelope, not just the
    // payload.
    Dispatch<SOAPMessage> dispatch =
      dispatchService.createDispatch(null, SOAPMessage.class, Service.Mode.MESSAGE);

    //Hardcoded connect and read timeouts
    logger.debug("Dispatch's class name : " + dispatch.getClass().getName());
    BindingProvider bp = (BindingProvider)dispatch;
    Map<String,Object> ctxt = bp.getRequestContext();
    ctxt.put("com.sun.xml.ws.connect.timeout", CONNECTION_TIMEOUT_IN_MS);
    ctxt.put("com.sun.xml.ws.request.timeout", READ_TIMEOUT_IN_MS);

    //Build the request with the WebLogic SAAJ message factory
    MessageFactory factory = new MessageFactoryImpl();

    SOAPMessage msg = factory.createMessage();

    if (m_soapAction != null)
    {
      // The SOAPAction URI is sent only when the use property is also true, so both entries are
      // set together.
      ctxt.put(BindingProvider.SOAPACTION_USE_PROPERTY, true);
      ctxt.put(BindingProvider.SOAPACTION_URI_PROPERTY, m_soapAction);
    }

    //Adding authentication header
    //If there is a login name for this connector, then put it in the
    //security header.
    //Get connector-specific authentication.
    if (headerData == null)
    {
      // Credentials stay null unless the stored authentication has an HTTPAuthentication entry and
      // a username element. Any lookup error is logged, and the request then goes out without
      // credentials.
      String username = null, password = null;
      if (mConnectorId != null)
      {
        Transaction tran = null;
        try
        {
          //Use the repository to read the authentication
          Connection conn = EMConnectionServiceWrapper.getInstance().getConnection();
          // The Transaction wraps a new repository connection and is ended in finally, whether the
          // lookup succeeds or throws.
          tran = new Transaction(conn);

          HashMap map = TicketingServiceConfig.getAuthentication (mConnectorId);
          //Hard coded authentication for HTTP
          if (map.containsKey ("HTTPAuthentication"))
          {
            Element authElem = TicketingServiceConfig.getAuthenticationDoc (mConnectorId, "TCntrHTTPWSCreds", tran);
            //Decode properties from authElem
            if (authElem != null)
            {
              // Only the first matching element is read, and the node value of its first child is
              // taken as the username.
              NodeList nl = authElem.getElementsByTagName ("HTTPBasicAuthorizationUsername");
              if ((nl != null) && (nl.getLength() > 0))
                username = nl.item(0).getFirstChild().getNodeValue();

              nl = authElem.getElementsByTagName ("HTTPBasicAuthorizationPassword");
              if ((nl != null) && (nl.getLength() > 0))
                password = nl.item(0).getFirstChild().getNodeValue();

              // A username without a password element is sent with an empty password, so whenever
              // a username is set here, the password is not null.
              if (password == null)
                password = "";
            }
          }
        }
        catch (Exception e) { logger.error (e.getMessage()); }

        finally
        {
          if (tran != null)
            tran.end();
        }
      }

      //If there's a login name
      if (username != null)
      {
        //Pass in the authentication details using the property indicators
        ctxt.put (BindingProvider.USERNAME_PROPERTY, username);
        ctxt.put (BindingProvider.PASSWORD_PROPERTY, password);
      }
    }

    //Encoding request
    SOAPBody requestBody = msg.getSOAPBody();
    SOAPHeader requestHeader = msg.getSOAPHeader();
    SOAPEnvelope requestEnvelope = msg.getSOAPPart().getEnvelope();
    // The body is converted to SAAJ form before the debug log, so the log shows the body exactly
    // as it will be sent.
    requestBody.addChildElement(DOMToSOAPElement(bodyData, requestEnvelope));
    if (logger.isDebugEnabled())
      logger.debug ("Connector Web Services Callout: \n" + XMLToString(requestBody));

    // The header is converted with the same envelope as the body.
    if (headerData != null)
      requestHeader.addChildElement(DOMToSOAPElement(headerData, requestEnvelope));

    //Sending the SOAP message
    SOAPMessage responseMsg = dispatch.invoke(msg);

    //Retrieving the response
    SOAPBody responseBody = responseMsg.getSOAPBody();
    // When the response holds a fault, the caller gets a plain Exception and the element search
    // below never runs.
    if (responseBody.hasFault())
      throw (new Exception("SOAP fault incurred when calling web services: " + responseBody.getFault().getFaultString()));

    // Text such as whitespace before the payload is skipped; the first element child is returned.
    Node firstNode = responseBody.getFirstChild();
    while (firstNode != null && firstNode.getNodeType() != Node.ELEMENT_NODE)
      firstNode = firstNode.getNextSibling();
    // If the body has only text or is empty, firstNode is null here and the method returns null.
    Element rootElem = (Element) firstNode;
    return rootElem;
  }

  /**
   * Recursive copy of a DOM element into a SAAJ element, keeping attributes, text, CDATA and child
   * elements; comments and other node types are dropped.
   */
  private SOAPElement DOMToSOAPElement(Element elem, SOAPEnvelope envelope) throws Exception
  {
    // Each call obtains a new SOAPFactory, including each recursive call for a child element, and
    // copies the element's local name, prefix and namespace URI.
    SOAPElement output = (SOAPFactory.newInstance()).createElement(elem.getLocalName(), elem.getPrefix(),
                                                                   elem.getNamespaceURI());

    //Attribute
    if (elem.hasAttributes())
    {
      NamedNodeMap attributeList = elem.getAttributes();
      for (int i = 0; i < attributeList.getLength(); i++)
      {
        Node attribute = attributeList.item(i);
        // Attribute names are built through the target envelope, keeping the local name, prefix
        // and namespace of each attribute.
        output.addAttribute(envelope.createName(attribute.getLocalName(), attribute.getPrefix(),
                                                attribute.getNamespaceURI()),
                            attribute.getNodeValue());
      }
    }

    //Children
    if (elem.hasChildNodes())
    {
      NodeList nodeList = elem.getChildNodes();
      for (int j = 0; j < nodeList.getLength(); j++)
      {
        Node n = nodeList.item(j);
        // Text and CDATA both become plain text nodes, so CDATA sections are not kept as CDATA,
        // though their order among the child elements is.
        if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE)
          output.addTextNode(n.getNodeValue());
        else if (n.getNodeType() == Node.ELEMENT_NODE)
        {
          output.addChildElement(DOMToSOAPElement((Element) n, envelope));
        }
      }
    }

    return output;
  }

  /**
   * The element is serialised with a default identity Transformer and no XML declaration; this
   * runs only when debug logging is on.
   */
  private String XMLToString(Element input) throws Exception
  {
    TransformerFactory xformFact = TransformerFactory.newInstance();
    Transformer xformer = xformFact.newTransformer();
    xformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
    StringWriter sw = new StringWriter();
    StreamResult xformResult = new StreamResult(sw);
    xformer.transform(new DOMSource(input),xformResult);
    return sw.toString();
  }
  
//Calling web services within the caller's transaction
  public Element sendRequest(Element bodyData, Element headerData, Transaction tran) throws Exception
  {
    // The caller keeps ownership of tran, and this method never ends it.
    return sendRequestBase(bodyData, headerData, tran);
  }

  /**
   * This follows the same steps as the two-argument version, except that the credential lookup
   * uses the caller's transaction instead of opening a repository connection.
   */
  private Element sendRequestBase(Element bodyData, Element headerData, Transaction tran) throws Exception
  {
    //Creating a dispatch instance
    WsMetaFactory jrfWsMetaFactory = WsMetaFactory.newInstance(ImplType.JRF);
    ClientFactory jrfClientFactory = jrfWsMetaFactory.createClientFactory();
    QName serviceQName = new QName("");
    URL endpointURL = new URL(m_endpoint);

    Service dispatchService = jrfClientFactory.create(serviceQName);
    dispatchService.addPort(null,
                            javax.xml.ws.soap.SOAPBinding.SOAP11HTTP_BINDING,
                            endpointURL.toExternalForm());

    Dispatch<SOAPMessage> dispatch =
      dispatchService.createDispatch(null, SOAPMessage.class, Service.Mode.MESSAGE);

    //Hardcoded connect and read timeouts
    logger.debug("Dispatch's class name : " + dispatch.getClass().getName());
    BindingProvider bp = (BindingProvider)dispatch;
    Map<String,Object> ctxt = bp.getRequestContext();
    ctxt.put("com.sun.xml.ws.connect.timeout", CONNECTION_TIMEOUT_IN_MS);
    ctxt.put("com.sun.xml.ws.request.timeout", READ_TIMEOUT_IN_MS);

    //Build the request with the WebLogic SAAJ message factory
    MessageFactory factory = new MessageFactoryImpl();

    SOAPMessage msg = factory.createMessage();

    if (m_soapAction != null)
    {
      ctxt.put(BindingProvider.SOAPACTION_USE_PROPERTY, true);
      ctxt.put(BindingProvider.SOAPACTION_URI_PROPERTY, m_soapAction);
    }

    //Adding authentication header
    //If there is a login name for this connector, then put it in the
    //security header.
    //Get connector-specific authentication.
    if (headerData == null)
    {
      String username = null, password = null;
      if (mConnectorId != null)
      {
        // Here tran goes straight to getAuthenticationDoc, while getAuthentication takes only the
        // connector id; errors are logged and the send goes on without credentials.
        try
        {
          HashMap map = TicketingServiceConfig.getAuthentication (mConnectorId);
          //Hard coded authentication for HTTP
          if (map.containsKey ("HTTPAuthentication"))
          {
            Element authElem = TicketingServiceConfig.getAuthenticationDoc (mConnectorId, "TCntrHTTPWSCreds", tran);
            //Decode properties from authElem
            if (authElem != null)
            {
              NodeList nl = authElem.getElementsByTagName ("HTTPBasicAuthorizationUsername");
              if ((nl != null) && (nl.getLength() > 0))
                username = nl.item(0).getFirstChild().getNodeValue();

              nl = authElem.getElementsByTagName ("HTTPBasicAuthorizationPassword");
              if ((nl != null) && (nl.getLength() > 0))
                password = nl.item(0).getFirstChild().getNodeValue();

              if (password == null)
                password = "";
            }
          }
        }
        catch (Exception e) { logger.error (e.getMessage()); }
      }

      //If there's a login name
      if (username != null)
      {
        //Pass in the authentication details using the property indicators
        ctxt.put (BindingProvider.USERNAME_PROPERTY, username);
        ctxt.put (BindingProvider.PASSWORD_PROPERTY, password);
      }
    }

    //Encoding request
    SOAPBody requestBody = msg.getSOAPBody();
    SOAPHeader requestHeader = msg.getSOAPHeader();
    SOAPEnvelope requestEnvelope = msg.getSOAPPart().getEnvelope();
    requestBody.addChildElement(DOMToSOAPElement(bodyData, requestEnvelope));
    if (logger.isDebugEnabled())
      logger.debug ("Connector Web Services Callout: \n" + XMLToString(requestBody));

    if (headerData != null)
      requestHeader.addChildElement(DOMToSOAPElement(headerData, requestEnvelope));

    //Sending the SOAP message
    SOAPMessage responseMsg = dispatch.invoke(msg);

    //Retrieving the response
    SOAPBody responseBody = responseMsg.getSOAPBody();
    // A fault becomes a plain Exception carrying the fault string, as in the other variant.
    if (responseBody.hasFault())
      throw (new Exception("SOAP fault incurred when calling web services: " + responseBody.getFault().getFaultString()));

    Node firstNode = responseBody.getFirstChild();
    while (firstNode != null && firstNode.getNodeType() != Node.ELEMENT_NODE)
      firstNode = firstNode.getNextSibling();
    // This is null when the response body has no element child.
    Element rootElem = (Element) firstNode;
    return rootElem;
  }
}

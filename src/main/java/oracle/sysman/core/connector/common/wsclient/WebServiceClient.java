/*
 * Sends one SOAP request built from a DOM element to the endpoint described by a
 * WebServiceCalloutData and returns the first element of the response body. sendRequest wraps the
 * caller's element in a new SOAP message through the recursive DOMToSOAPElement copy. It then
 * configures a WebServiceInvoker with timeouts, SOAP action, authentication and proxy taken from
 * the callout data. The call itself is synchronous and sits between two checkpoints keyed by the
 * request id. A SOAP fault in the response becomes an exception carrying the fault string.
 */
package oracle.sysman.core.connector.common.wsclient;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPFactory;
import javax.xml.soap.SOAPMessage;

import oracle.sysman.core.connector.common.util.CheckpointUtils;
import oracle.sysman.core.connector.common.util.XMLUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.webservices.outbound.WebServiceInvoker;
import oracle.sysman.util.logging.log4j.Log4jLogger;
import oracle.webservices.ImplType;
import oracle.webservices.WsMetaFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * a client class to send request to web service endpoint and get web service
 * response
 * 
 * 
 */

public class WebServiceClient
{
	
	private static final Log4jLogger	log		= Log4jLogger.getInstance(WebServiceClient.class);
	private WebServiceCalloutData		wscData	= null;
	
	
	/**
	 * Default connection timeout in milliseconds. 
	 */
	public static final int CONNECTION_TIMEOUT_IN_MS = 60000; // 1 minute
	
	/**
	 * Default read timeout in milliseconds.
	 */
	public static final int READ_TIMEOUT_IN_MS = 60000; // 1 minute
	
	
	public WebServiceClient(WebServiceCalloutData wscData)
	{
		this.wscData = wscData;
	}
	
	/**
	 * Throws when no callout data was given. The body element is copied rather than moved into the
	 * request, and the result is null when the response body holds no element child.
	 */
	public Element sendRequest(Element bodyData, String requestId)
			throws Exception
	{
		if (wscData == null)
		{
			throw new Exception("WebServiceCalloutData is null.");
		}
		
		String bindingID = wscData.getBindingID();
		String endpoint = wscData.getWebServiceEndpoint();
		String soapAction = wscData.getSOAPAction();
		String authType = wscData.getAuthType();
		
		
		if (log.isDebugEnabled())
		{
			log.debug("Web service endpoint is " + endpoint +
					".\nsoapAction is " + soapAction + ".\nbindingID is " +
					bindingID + ".\nauthType is " + authType + ".");
		}
		
		WebServiceInvoker wsi = new WebServiceInvoker(endpoint,bindingID);
		WsMetaFactory wsmf = WsMetaFactory.newInstance(ImplType.JRF);
		
		MessageFactory factory = wsmf.createMessageFactory();
		
		SOAPMessage msg = factory.createMessage();
		
		SOAPBody requestBody = msg.getSOAPBody();
		SOAPEnvelope requestEnvelope = msg.getSOAPPart().getEnvelope();		
		
		requestBody.addChildElement(DOMToSOAPElement(
				bodyData,
				requestEnvelope));
		
		if (log.isDebugEnabled())
		{
			log.debug("Request body: \n" +
					XMLUtil.convertDOMToString(requestBody));
		}
		
		// Connection and request timeouts
		ConfigManager configManager = ConfigManager.getInstance();
		
		// When a ConfigManager instance exists, each timeout comes from its configuration property
		// with 60000 ms as the fallback; otherwise both defaults are used directly.
		if (configManager != null)
		{
			wsi.setConnectTimeout(configManager.getIntProperty("oracle.sysman.core.connector.wsClientConnectionTimeOut", CONNECTION_TIMEOUT_IN_MS));
			wsi.setRequestTimeout(configManager.getIntProperty("oracle.sysman.core.connector.wsClientRequestTimeOut", READ_TIMEOUT_IN_MS));
		}
		else
		{
			wsi.setConnectTimeout(CONNECTION_TIMEOUT_IN_MS);
			wsi.setRequestTimeout(READ_TIMEOUT_IN_MS);
		}
		
		// A null SOAP action is never passed to the invoker, which keeps whatever it has by
		// default.
		if (soapAction != null)
		{
			wsi.setSOAPAction(soapAction);
		}
		// Authentication follows authType. Any other value, including null and
		// ApiTokenAuthentication, sets up none here. For SOAP header authentication the stored
		// header must be non-null, since its node name is read at once.
		if ("SOAPHeaderAuthentication".equals(authType))
		{			
			Element soapHeader = wscData.getSOAPHeader();			
			
			String nodename= soapHeader.getNodeName();
			// A SoapHeaderWrapper element acts only as a container: each element child is added as
			// its own header entry and text between them is ignored. Any other element is added as
			// a single header.
			if ("SoapHeaderWrapper".equals(nodename)) 
			{				
				NodeList children = soapHeader.getChildNodes();

				 for (int j = 0; j < children.getLength(); j++) 
				 {
					 Node n = children.item(j);
					 
						if (n.getNodeType() == Node.ELEMENT_NODE) 
						{
							wsi.setUpSOAPHeaderAuth(msg, (Element)n);
						}
				 }	
			}	
			else 
			{
				wsi.setUpSOAPHeaderAuth(msg, soapHeader);
			}
			
		}
		else if ("HTTPBasicAuthentication".equals(authType))		
		{
			wsi.setUpHttpBasicAuth(wscData.getUsername(), wscData.getPassword());
		}
		else if ("UserNameTokenAuthentication".equals(authType))
		{
			wsi.setUpUNTAuth(wscData.getUsername(),
					wscData.getPassword());
		}
		
		wsi.setProxy(wscData.getProxyHost(), wscData.getProxyPort(), wscData.getProxyUsername(), wscData.getProxyPassword());
		// Runs for every request regardless of authType, after the proxy has been applied.
		wsi.trustEMCert();
				
			CheckpointUtils.checkpoint(CheckpointUtils.CheckpointType.SOAP_START, requestId);
			// If this call throws, the SOAP_END checkpoint is not recorded for this requestId and
			// the exception propagates to the caller.
			SOAPMessage responseMsg = wsi.invokeSyncWS(msg);
			CheckpointUtils.checkpoint(CheckpointUtils.CheckpointType.SOAP_END, requestId);
		
		SOAPBody responseBody = responseMsg.getSOAPBody();
		// A fault is reported as an exception, so callers only ever receive a non-fault payload or
		// null.
		if (responseBody.hasFault())
		{			
			throw new Exception(
					"SOAP fault incurred when calling web services: " +
							responseBody.getFault().getFaultString());
		}
		
		// Only the first element child of the body is returned; text nodes before the payload
		// are skipped.
		Node firstNode = responseBody.getFirstChild();
		while (firstNode != null && firstNode.getNodeType() != Node.ELEMENT_NODE)
		{
			firstNode = firstNode.getNextSibling();
		}
		// firstNode is null here when the body has no element child, so rootElem is null as well.
		Element rootElem = (Element) firstNode;
		
		if (log.isDebugEnabled())
		{
			log.debug("Response element: \n" + XMLUtil.convertDOMToString(rootElem));
		}
		
		return rootElem;
	}

	
	/**
	 * Rebuilds elem as a SOAPElement with the same local name, prefix and namespace URI. It copies
	 * each attribute and recurses into element children, leaving the caller's DOM tree untouched.
	 * The envelope is used only to create attribute names.
	 */
	private SOAPElement DOMToSOAPElement(Element elem, SOAPEnvelope envelope) throws Exception {
		SOAPElement output = SOAPFactory.newInstance().createElement(elem.getLocalName(), elem.getPrefix(), elem.getNamespaceURI());
		
		if (elem.hasAttributes()) {
			NamedNodeMap attributeList = elem.getAttributes();
			for (int i = 0; i < attributeList.getLength(); i++) {
				Node attribute = attributeList.item(i);
				// Attribute names keep their prefix and namespace URI, so qualified attributes
				// stay qualified in the copy.
				output.addAttribute(envelope.createName(attribute.getLocalName(), attribute.getPrefix(), attribute.getNamespaceURI()), attribute.getNodeValue());
			}
		}
		
		if (elem.hasChildNodes()) {
			NodeList nodeList = elem.getChildNodes();
			for (int j = 0; j < nodeList.getLength(); j++) {
				Node n = nodeList.item(j);
				// Only text, CDATA and element children are copied; comments and
				// processing instructions are dropped.
				if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
					output.addTextNode(n.getNodeValue());
				} else if (n.getNodeType() == Node.ELEMENT_NODE) {
					output.addChildElement(DOMToSOAPElement((Element) n, envelope));
				}
			}
		}
		
		return output;
	}
}

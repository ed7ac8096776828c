package oracle.sysman.connector.tt.config;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;

import oracle.sysman.connector.common.config.Configuration;
import oracle.sysman.connector.common.config.ConfigurationFactory;
import oracle.sysman.connector.common.config.ConnectorConfiguration;
import oracle.sysman.connector.common.config.Credential;
import oracle.sysman.connector.common.config.CredentialManager;
import oracle.sysman.connector.common.config.CredentialManagerImpl;
import oracle.sysman.connector.common.data.ConnectionFactory;
import oracle.sysman.connector.common.data.ConnectorId;
import oracle.sysman.connector.common.data.EMConnectionServiceWrapper;
import oracle.sysman.connector.common.data.Transaction;
import oracle.sysman.connector.common.transform.Transformer;
import oracle.sysman.connector.common.transform.TransformerFactory;
import oracle.sysman.connector.common.transform.XSLTTransformerFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.NodeIterator;

/**
 * Provides necessary configuration information for operating with the 
 * Ticket service.
 */
public final class TicketingServiceConfig {

    /**
     * Method names double as configuration names, each holding its own endpoint and SOAPAction.
     */
    public final static String CREATE_TICKET_METHOD = "createTicket";
    public final static String MODIFY_TICKET_METHOD = "updateTicket";
    public final static String GET_TICKET_METHOD = "getTicket";

    private static final String PROP_NAME_ENDPOINT = "WebServiceEndpoint";
    private static final String PROP_NAME_HD_USERNAME_TAG = "Username";
    
	/**
	 * Identifies the connector type and instance for all the instance methods.
	 */
	private ConnectorId mConnectorId = null;

    /**
     * Construct the TicketingServiceConfig with the associated Conector
     * type information.
     * @param connectorId
     */
    public TicketingServiceConfig(ConnectorId connectorId) {
    	mConnectorId = connectorId;
    }
    
	/**
	 * This method retrieves the web service endpoint url for a given ticketing service
	 * method name.
	 * @return String web service endpoint
	 */
	public String getWebServiceEndpoint(String methodName) throws Exception {
		return TicketingServiceConfig.getWebServiceEndpoint(mConnectorId, methodName);
	}

	/**
	 * This method retrieves the web service endpoint url for a given service
	 * method name.
	 * @param connectorId
	 * @param methodName
	 * @return String web service endpoint
	 */
	public static String getWebServiceEndpoint(ConnectorId connectorId, String methodName) throws Exception
	{
		return getWebServiceEndpointBase(connectorId, methodName, null);
	}
    
	/**
	 * This method retrieves the web service endpoint url for a given service
	 * method name.
	 * @param connectorId
	 * @param methodName
	 * @param xact
	 * @return String web service endpoint
	 */
    public static String getWebServiceEndpoint(ConnectorId connectorId, String methodName, Transaction xact) throws Exception
    {
    	return getWebServiceEndpointBase(connectorId, methodName, xact);
    }

    /**
     * Looks up the configuration named by the method name for this connector type and instance and
     * returns its WebServiceEndpoint property, which may be null.
     */
    private static String getWebServiceEndpointBase(ConnectorId connectorId, String methodName, Transaction xact) throws Exception
    {
    	ConfigurationFactory configFactory = ConfigurationFactory.getInstance();
		Configuration ticketingService;
		String endpoint = null;
		
    	// A null transaction selects the non-transactional configuration read; otherwise both the
    	// configuration lookup and the property read use the same transaction.
    	if (xact == null) {
			ticketingService = configFactory.getConfiguration(methodName, connectorId.getTypeId(),
                                                connectorId.getInstanceId());
	
			endpoint = (String)ticketingService.getProperty(PROP_NAME_ENDPOINT);
    	} else {
			ticketingService = configFactory.getConfiguration(methodName, connectorId.getTypeId(),
                                                connectorId.getInstanceId(), xact);
	
			endpoint = (String)ticketingService.getProperty(PROP_NAME_ENDPOINT, xact);
    	}

		return endpoint;
    }
    
	/** 
	 * This method changes the web service endpoint url for a given service
	 * method name.
	 * @param methodName
	 * @param endPoint
	 * @throws Exception
	 */ 
	public void modifyWebServiceEndpoint(String methodName, String endPoint) throws Exception
	{
		TicketingServiceConfig.modifyWebServiceEndpointBase(mConnectorId, methodName, endPoint, null);
	}

    /** 
     * This method changes the web service endpoint url for a given service
     * method name.
     * @param methodName
     * @param endPoint
     * @param xact
     * @throws Exception
     */
	public void modifyWebServiceEndpoint(String methodName, String endPoint, Transaction xact) throws Exception
	{
		TicketingServiceConfig.modifyWebServiceEndpointBase(mConnectorId, methodName, endPoint, xact);
	}

	/** 
	 * This method changes the web service endpoint url for a given service
	 * method name.
	 * @param connectorId
	 * @param methodName
	 * @param endPoint
	 * @throws Exception
	 */
	public static void modifyWebServiceEndpoint(ConnectorId connectorId, String methodName, String endPoint) throws Exception
	{
		TicketingServiceConfig.modifyWebServiceEndpointBase(connectorId, methodName, endPoint, null);
	}

    /** 
     * This method changes the web service endpoint url for a given service
     * method name.
     * @param connectorId
     * @param methodName
     * @param endPoint
     * @param xact
     * @throws Exception
     */
	public static void modifyWebServiceEndpoint(ConnectorId connectorId, String methodName, String endPoint, Transaction xact) throws Exception
	{
		TicketingServiceConfig.modifyWebServiceEndpointBase(connectorId, methodName, endPoint, xact);
	}

	/**
	 * Writes the WebServiceEndpoint property of the configuration named by the method name, inside
	 * the given transaction when one is supplied.
	 */
	private static void modifyWebServiceEndpointBase(ConnectorId connectorId, String methodName, String endpoint, Transaction xact) throws Exception
    {
    	ConfigurationFactory configFactory = ConfigurationFactory.getInstance();
		Configuration ticketingService;
		
		if (xact == null) {
    	
			ticketingService = configFactory.getConfiguration(methodName, connectorId.getTypeId(),
											connectorId.getInstanceId());
	
			ticketingService.modifyProperty(PROP_NAME_ENDPOINT, endpoint);
		} else {
    	
			ticketingService = configFactory.getConfiguration(methodName, connectorId.getTypeId(),
											connectorId.getInstanceId(), xact);
	
			ticketingService.modifyProperty(PROP_NAME_ENDPOINT, endpoint, xact);
		}
    }

	/**
	 * This method changes the authentication information for a given connector 
	 * instance.
	 * @param connectorId
	 * @param data
	 * @param WS_CREDS
	 * @param xact
	 * @throws Exception
	 */
    public static void modifyAuthenticationDoc(ConnectorId connectorId, Element data, String WS_CREDS, Transaction xact) throws Exception
    {
    	TicketingServiceConfig.modifyAuthenticationDocBase(connectorId, data, WS_CREDS, xact);
    }

	/**
	 * This method changes the authentication information for a given connector 
	 * instance.
	 * @param connectorId
	 * @param data
	 * @param WS_CREDS
	 * @throws Exception
	 */
    public static void modifyAuthenticationDoc(ConnectorId connectorId, Element data, String WS_CREDS) throws Exception
    {
    	TicketingServiceConfig.modifyAuthenticationDocBase(connectorId, data, WS_CREDS, null);
    }

    /**
     * Serializes the document owning the given element and stores it as the
     * named credential.
     */
    public static void modifyAuthenticationDocBase(ConnectorId connectorId, Element data, String WS_CREDS, Transaction xact) throws Exception
    {	
		CredentialManager credMgr = CredentialManagerImpl.getInstance();
		TransformerFactory transFact = XSLTTransformerFactory.getInstance();
		Transformer transformer = transFact.getTransformer();
		// mode 5: DOM to string
		transformer.setProperty("xform_mode", 5);
		Document doc = data.getOwnerDocument();
		// Re-points to the document root so the stored credential always holds the whole document,
		// even when a nested element was passed in.
		data = doc.getDocumentElement(); // There should be only one root element of the node
				
		// With xform_mode 5 the transformer returns the serialized XML as a String, which becomes
		// the stored credential value.
		String credString = (String) transformer.transform(data);

		if (xact == null) {
			credMgr.modifyCredential(connectorId.getInstanceId(), connectorId.getTypeId(),
										WS_CREDS, credString);
		} else {
			credMgr.modifyCredential(connectorId.getInstanceId(), connectorId.getTypeId(),
										WS_CREDS, credString, xact);
		}
    }
    
    /**
     * Reads the name of the tag holding the user name for the given
     * authentication type.
     */
    public static String getHDUserNameTag(ConnectorId connectorId, String authenticationType, Transaction xact) throws Exception
    {
    	ConfigurationFactory configFactory = ConfigurationFactory.getInstance();
    	Configuration authData = 
		  configFactory.getConfiguration(authenticationType, connectorId.getTypeId(),
		                                     connectorId.getInstanceId(), xact);

    	// The returned value is a tag name, not the user name itself; the user name is read from
    	// that tag in the credential document.
    	String userNameTag = (String) authData.getProperty(PROP_NAME_HD_USERNAME_TAG, xact);
    	
    	return userNameTag;
    }

    public static String getHDUserNameValue(ConnectorId connectorId) throws Exception
    {
    	ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();
     	Connection conn = connFactory.getConnection();
		Transaction xact = new Transaction(conn);

		String userName = null;

		// Runs the lookup in its own transaction on a fresh connection; any failure rolls back and
		// is rethrown, and end() runs on every path.
		try {
			xact.begin();
		
			userName = TicketingServiceConfig.getHDUserNameValueBase(connectorId, xact);

			xact.commit();
		} catch (Exception e) {
			xact.rollback();
			throw e;
		} finally {
			xact.end();
		}
		
    	return userName;
    }

    public static String getHDUserNameValue(ConnectorId connectorId, Transaction xact) throws Exception
    {
    	return TicketingServiceConfig.getHDUserNameValueBase(connectorId, xact);
    }

    // Uses the SOAP credentials if present, otherwise the HTTP ones.
    private static String getHDUserNameValueBase(ConnectorId connectorId, Transaction xact) throws Exception
    {
		Element authDoc = 
					TicketingServiceConfig.getAuthenticationDoc(connectorId, "TCntrSOAPWSCreds", xact);

		String hdUserTag = null;

		// SOAP credentials take precedence: the HTTP credential and the HTTPAuthentication tag are
		// read only when no SOAP credential document is found.
		if (authDoc != null) {
			hdUserTag =
					TicketingServiceConfig.getHDUserNameTag(connectorId, "SOAPAuthentication", xact);
		} else {
			authDoc =
					TicketingServiceConfig.getAuthenticationDoc(connectorId, "TCntrHTTPWSCreds", xact);
			hdUserTag =
					TicketingServiceConfig.getHDUserNameTag(connectorId, "HTTPAuthentication", xact);
		}

		if (authDoc == null) {
			return null;
		}

		// Searches the whole document that owns the credential root, not just the subtree, and
		// returns the first element whose tag name equals the configured user-name tag.
		Node n = TicketingServiceConfig.searchDOMTree(authDoc.getOwnerDocument(), hdUserTag);
    	
		if (n != null && n.getFirstChild() != null) {
			// The user name is the value of the element's first child, so the tag is expected to
			// hold plain text directly.
			return n.getFirstChild().getNodeValue();
		}
		
		return null;
    }

    /**
     * Returns the first element in the document with the given tag name,
     * or null if there is none.
     */
    private static Node searchDOMTree(Document doc, String tagName) throws Exception {

    	// The cast requires a DOM implementation that supports the traversal module.
    	DocumentTraversal traversal = (DocumentTraversal) doc;

        // Only element nodes are visited, in document order starting at the root, so the first
        // match is the earliest in the document.
        NodeIterator i = traversal.createNodeIterator(doc.getDocumentElement(), 
                                                   NodeFilter.SHOW_ELEMENT, null,
                                                   true);
        
        String curTagName = null;
        
        for (Node n = i.nextNode(); n != null; n = i.nextNode()) {
            curTagName = ((org.w3c.dom.Element) n).getTagName();
            if (curTagName.equals(tagName)) {
            	return n;
            }
        }
        
        return null;
    }

    /**
     * This method retrieves the HTTP or SOAP credentials for a given
     * connector instance.
     * @param connectorId connector type id
     * @param WS_CREDS String credential to retrieve (SOAP or HTTP) 
     * @return Element
     * @throws Exception
     */    
    public static Element getAuthenticationDoc(ConnectorId connectorId, String WS_CREDS, Transaction xact)
    		throws Exception
    {
    	return TicketingServiceConfig.getAuthenticationDocBase(connectorId, WS_CREDS, xact);
    }

    /**
     * This method retrieves the HTTP or SOAP credentials for a given
     * connector instance.
     * @param connectorId connector type id
     * @param WS_CREDS String credential to retrieve (SOAP or HTTP) 
     * @return Element
     * @throws Exception
     */    
    public static Element getAuthenticationDoc(ConnectorId connectorId, String WS_CREDS) throws Exception {
    	
    	Element doc = null;
    	
    	ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();
     	Connection conn = connFactory.getConnection();
		Transaction xact = new Transaction(conn);

		// Wraps the credential read in its own transaction: commit on success, rollback and
		// rethrow on failure, and end() always.
		try {
			xact.begin();
		
			doc = TicketingServiceConfig.getAuthenticationDocBase(connectorId, WS_CREDS, null);

			xact.commit();
		} catch (Exception e) {
			xact.rollback();
			throw e;
		} finally {
			xact.end();
		}

		return doc;
    }

    /**
     * Parses the stored credential into a DOM; returns null when the
     * credential has no value.
     */
    private static Element getAuthenticationDocBase(ConnectorId connectorId, String WS_CREDS, Transaction xact) throws Exception {
    	CredentialManager credMgr = CredentialManagerImpl.getInstance();
    	Credential cred = null;

    	if (xact == null) {
    		cred = credMgr.getCredential(connectorId.getInstanceId(), connectorId.getTypeId(), WS_CREDS);
    	} else {
    		cred = credMgr.getCredential(connectorId.getInstanceId(), connectorId.getTypeId(), WS_CREDS, xact);
    	}

		String credString = cred.getValue();

		// A credential with no value yields null instead of a parse attempt; callers use null to
		// mean no credential of this kind.
		if (credString == null) 
			return null;
		
		InputStream in = null;

		Element authData = null;
		
		try {
			in = new ByteArrayInputStream(credString.getBytes());
		
			TransformerFactory transFactory = XSLTTransformerFactory.getInstance();
			Transformer transformer = transFactory.getTransformer();
			// mode 2: stream to DOM
			transformer.setProperty("xform_mode", 2);
		
			Document doc = (Document) transformer.transform(in);
		
			authData = doc.getDocumentElement();	
		} finally {
			if (in != null) {
				in.close();
			}
		}

		return authData;
    }
    
    /**
     * Retrieve the SOAPAction from the configuration for a given method name.
     * @param connectorId
     * @param methodName
     * @param xact
     * @return String SOAPAction
     * @throws Exception
     */
    public static String getSOAPAction(ConnectorId connectorId, String methodName, Transaction xact) throws Exception {
    	return getSOAPActionBase(connectorId, methodName, xact);
    }

    /**
     * Retrieve the SOAPAction from the configuration for a given method name.
     * @param connectorId
     * @param methodName
     * @return String SOAPAction
     * @throws Exception
     */
    public static String getSOAPAction(ConnectorId connectorId, String methodName) throws Exception {
    	return getSOAPActionBase(connectorId, methodName, null);
    }

    /**
     * Same lookup as the endpoint, but reads the SOAPAction property of the configuration named by
     * the method name.
     */
    private static String getSOAPActionBase(ConnectorId connectorId, String methodName, Transaction xact) throws Exception {
    	ConfigurationFactory configFactory = ConfigurationFactory.getInstance();

    	Configuration ticketingService;
    	String soapAction = null;
		
    	if (xact == null) {
    		ticketingService = configFactory.getConfiguration(methodName, connectorId.getTypeId(),
    				connectorId.getInstanceId());

    		soapAction = (String)ticketingService.getProperty("SOAPAction");
    	} else {
    		ticketingService = configFactory.getConfiguration(methodName, connectorId.getTypeId(),
    				connectorId.getInstanceId(), xact);

    		soapAction = (String)ticketingService.getProperty("SOAPAction", xact);
    	}

    	return soapAction;
    }
    
    /**
     * Maps each configured authentication type to its credential name.
     * @param cid connector type id
     * @return HashMap
     */
    public static HashMap getAuthentication(ConnectorId cid) {
    	HashMap map = null;
    	ConnectorConfiguration cntrConfig = ConnectorConfiguration.getInstance(cid);
    	HashMap properties = cntrConfig.getProperties("Authentication");
    	
    	// Authentication types other than SOAPAuthentication and HTTPAuthentication are skipped,
    	// so the map may be empty.
    	Iterator iter = properties.keySet().iterator();
    	
    	map = new HashMap();
    	String type = null;
    	
    	while(iter.hasNext()) {
    		type = (String)iter.next();
    		if (type.equals("SOAPAuthentication")) {
    			map.put((Object)type, (Object)"TCntrSOAPWSCreds");
    		} else if (type.equals("HTTPAuthentication")) {
    			map.put((Object)type, (Object)"TCntrHTTPWSCreds");
    		}
    	}
    	
    	return map;
    }
    
}

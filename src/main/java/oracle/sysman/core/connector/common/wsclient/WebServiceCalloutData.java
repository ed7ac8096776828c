/*
 * Holds the settings for one web service call: the endpoint, SOAP action, binding type with its
 * matching binding ID, authentication data and proxy data. The constructors set the endpoint and
 * binding. The setAuthenticationData overloads pick one authentication scheme and its credentials,
 * and setProxyData fills the proxy fields. WebServiceClient reads everything back through the
 * getters when it builds and sends a request.
 */
package oracle.sysman.core.connector.common.wsclient;

import oracle.sysman.core.connector.common.exceptions.ConnectorException;

import org.w3c.dom.Element;

/**
 * Web service callout data
 */

public class WebServiceCalloutData 
{
	private String webServiceEndpoint = null;
	private String webServiceType = null;
	private String soapAction = null;
	/**
	 * Defaults to SOAP 1.1 over HTTP. bindingID must stay paired with this value, because the
	 * client builds its invoker from bindingID.
	 */
	private String soapBindingType = "SOAP11HTTP_BINDING";
	private String bindingID = "http://schemas.xmlsoap.org/wsdl/soap/http";
	/**
	 * Set only by setAuthenticationData; while it is null the client sets up no authentication.
	 */
	private String authType = null;
	private Element soapHeader = null;
	private String username = null;
	private String password = null;
	private String proxyHost = null;
	private String proxyPort = null;
	private String proxyUsername = null;
	private String proxyPassword = null;
	
	public WebServiceCalloutData (String webServiceEndpoint)
	{
		this.webServiceEndpoint = webServiceEndpoint;
	}

	public WebServiceCalloutData (String webServiceEndpoint, String soapAction)
	{
		this.webServiceEndpoint = webServiceEndpoint;
		this.soapAction = soapAction;
	}

	/**
	 * Maps soapBindingType to its binding ID. An unknown or null type matches no branch, so both
	 * fields keep their SOAP 1.1 defaults. For example, "SOAP12HTTP_MTOM_BINDING" yields the SOAP
	 * 1.2 MTOM binding ID, while "SOAP12" leaves SOAP11HTTP_BINDING in place.
	 */
	public WebServiceCalloutData (String webServiceEndpoint, String webServiceType, String soapAction,
			String soapBindingType)
	{
		this.webServiceEndpoint = webServiceEndpoint;
		this.webServiceType = webServiceType;
		this.soapAction = soapAction;

		if ("SOAP11HTTP_BINDING".equals(soapBindingType))
		{
			this.soapBindingType = soapBindingType;
			this.bindingID = "http://schemas.xmlsoap.org/wsdl/soap/http";
		}
		else if ("SOAP12HTTP_BINDING".equals(soapBindingType))
		{
			this.soapBindingType = soapBindingType;
			this.bindingID = "http://www.w3.org/2003/05/soap/bindings/HTTP/";
		}
		else if ("SOAP11HTTP_MTOM_BINDING".equals(soapBindingType))
		{
			this.soapBindingType = soapBindingType;
			this.bindingID = "http://schemas.xmlsoap.org/wsdl/soap/http?mtom=true";
		}
		else if ("SOAP12HTTP_MTOM_BINDING".equals(soapBindingType))
		{
			this.soapBindingType = soapBindingType;
			this.bindingID = "http://www.w3.org/2003/05/soap/bindings/HTTP/?mtom=true";
		}
	}
	
	/**
	 * Accepts only SOAPHeaderAuthentication and throws ConnectorException for any other value,
	 * including null, before any field changes. The client adds the stored element to the
	 * request's SOAP header.
	 */
	public void setAuthenticationData(String authType, Element soapHeader) throws ConnectorException 
	{
		if (!"SOAPHeaderAuthentication".equals(authType)) {
			throw new ConnectorException("Wrong authentication type specified: " + authType);
		}
		this.authType = authType;
		this.soapHeader = soapHeader;
	}
	
	/**
	 * Accepts HTTPBasicAuthentication, UserNameTokenAuthentication or ApiTokenAuthentication and
	 * throws a plain Exception otherwise, leaving fields unchanged. A soapHeader stored by an
	 * earlier call is not cleared.
	 */
	public void setAuthenticationData(String authType, String username, String password)
	throws Exception
	{
		if (!"HTTPBasicAuthentication".equals(authType)
				&& !"UserNameTokenAuthentication".equals(authType) & !"ApiTokenAuthentication".equals(authType))
		{
			throw new Exception("Wrong authentication type specified: " + authType);
		}
		this.authType = authType;
		this.username = username;
		this.password = password;
	}
	
	/**
	 * The client passes all four values to the invoker on every request, so a null entry is handed
	 * on unchanged.
	 */
	public void setProxyData(String proxyHost, String proxyPort, String proxyUsername, String proxyPassword)
	{
		this.proxyHost = proxyHost;
		this.proxyPort = proxyPort;
		this.proxyUsername = proxyUsername;
		this.proxyPassword = proxyPassword;
	}

	public String getWebServiceEndpoint() 
	{
		return webServiceEndpoint;
	}
	
	public void setWebServiceEndpoint(String webServiceEndpoint)
	{
		this.webServiceEndpoint = webServiceEndpoint; 
	}
	
	public String getWebServiceType() 
	{
		return webServiceType;
	}
	
	public String getSOAPAction() 
	{
		return soapAction;
	}

	public String getSOAPBindingType() 
	{
		return soapBindingType;
	}
	
	public String getBindingID() 
	{
		return bindingID;
	}
	
	public String getAuthType() 
	{
		return authType;
	}

	public Element getSOAPHeader() 
	{
		return soapHeader;
	}

	public String getUsername() 
	{
		return username;
	}
	
	public String getPassword()
	{
		return password;
	}
	
	public String getProxyHost()
	{
		return proxyHost;
	}

	public String getProxyPort()
	{
		return proxyPort;
	}

	public String getProxyUsername()
	{
		return proxyUsername;
	}
	
	public String getProxyPassword()
	{
		return proxyPassword;
	}
}

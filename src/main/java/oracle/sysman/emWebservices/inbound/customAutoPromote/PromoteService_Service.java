package oracle.sysman.emWebservices.inbound.customAutoPromote;

import java.util.logging.Level;

import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

@WebServiceClient(name = "PromoteService", targetNamespace = "oracle.sysman.emWebservices.inbound.customAutoPromote", wsdlLocation = "/oracle/sysman/emWebservices/inbound/customAutoPromote/PromoteService.wsdl")
public class PromoteService_Service extends javax.xml.ws.Service
{
	private static java.net.URL wsdlLocationURL;
	private static java.util.logging.Logger logger;

	/**
	 * The static block works out where the WSDL lives before any constructor runs. If every lookup
	 * fails, wsdlLocationURL stays null, and the no-argument constructor passes that null to
	 * Service.
	 */
	static
	{
		try {
			logger = java.util.logging.Logger.getLogger("oracle.sysman.emWebservices.inbound.customAutoPromote.PromoteService_Service");
			// getResource(".") can return null when the class is loaded from a jar. In that case
			// the code falls back to the absolute classpath resource, and then to a file URL based
			// on the working directory.
			java.net.URL baseUrl = PromoteService_Service.class.getResource(".");
			if (baseUrl == null) {
				wsdlLocationURL = PromoteService_Service.class.getResource("/oracle/sysman/emWebservices/inbound/customAutoPromote/PromoteService.wsdl");
				if (wsdlLocationURL == null) {
					baseUrl = (new java.io.File(".")).toURL();
					// The spec begins with "/", so new URL(base, spec) keeps only the base's
					// scheme and authority and replaces its whole path. For example, file:/work/
					// becomes file:/oracle/sysman/.../PromoteService.wsdl.
					wsdlLocationURL = new java.net.URL(baseUrl, "/oracle/sysman/emWebservices/inbound/customAutoPromote/PromoteService.wsdl");
				}
			} else {
				wsdlLocationURL = new java.net.URL(baseUrl, "PromoteService.wsdl");
			}
		} catch (java.net.MalformedURLException e) {
			// Only a MalformedURLException is caught here. Level.WARNING is passed as the record
			// level.
			logger.log(Level.WARNING, "Failed to create wsdlLocationURL using /oracle/sysman/emWebservices/inbound/customAutoPromote/PromoteService.wsdl", e);
		}
	}

	/**
	 *	 Create a new instance of the PromoteService Web Service Client.
	 */
	public PromoteService_Service()
	{
		super(wsdlLocationURL, new javax.xml.namespace.QName("oracle.sysman.emWebservices.inbound.customAutoPromote", "PromoteService"));
	}

	/**
	 *	 Create a new instance of the PromoteService Web Service Client.
	 * 
	 *	 @param wsdlLocation  
	 *			The alternative location of the WSDL document to use.
	 *	 @param serviceName  
	 *			The service name to use.
	 */
	public PromoteService_Service(java.net.URL wsdlLocation, javax.xml.namespace.QName serviceName)
	{
		super(wsdlLocation, serviceName);
	}

	/**
	 *	 @return Gets the PromotePort endpoint associated with this service.
	 */
	@WebEndpoint(name = "PromotePort")
	public PromoteService getPromotePort()
	{
		// The port QName has to match the PromotePort name declared in the WSDL, otherwise getPort
		// cannot find the endpoint.
		return super.getPort(new javax.xml.namespace.QName("oracle.sysman.emWebservices.inbound.customAutoPromote", "PromotePort"), PromoteService.class);
	}

	/**
	 *	 Returns a PromoteService Web Service Client using the WebServiceFeature objects specified.
	 * 
	 *	 @param 	 webServiceFeatures 
	 *			A list of options you wish to configure on the client.
	 * 
	 *	 @return 	 Web Service Client using the WebServiceFeature objects specified
	 */
	@WebEndpoint(name = "PromotePort")
	public PromoteService getPromotePort(javax.xml.ws.WebServiceFeature... webServiceFeatures)
	{
		return super.getPort(new javax.xml.namespace.QName("oracle.sysman.emWebservices.inbound.customAutoPromote", "PromotePort"), PromoteService.class, webServiceFeatures);
	}
}

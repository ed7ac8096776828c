/*
 * Wraps the JAX-WS Service for the security service. The constructor binds it to a WSDL location
 * and service name supplied by the caller, and getSecurityService returns a typed proxy for the
 * SecurityService port in the v2 namespace.
 */
package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

/**
 * The client of BI Publisher's security web service, at the WSDL and service name given.
 */
@WebServiceClient(name = "SecurityService", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
public class SecurityService_Service
    extends Service
{

    public SecurityService_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    @WebEndpoint(name = "SecurityService")
    public SecurityService getSecurityService() {
        // The port QName must match a port that the WSDL declares, or JAX-WS cannot create the
        // proxy.
        return super.getPort(new QName("http://xmlns.oracle.com/oxp/service/v2", "SecurityService"), SecurityService.class);
    }
}

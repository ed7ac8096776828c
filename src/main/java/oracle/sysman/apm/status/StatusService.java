/*
 * Gives JAX-WS clients the status service, built from a fixed file WSDL location and the
 * StatusService name; getStatusSoapHttpPort returns a proxy that implements Status.
 */
package oracle.sysman.apm.status;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;

/**
 *
 * Client for the status web service.
 *
 */
@WebServiceClient(name = "StatusService", 
targetNamespace = "http://apm.sysman.oracle/status",
wsdlLocation = "file:/tmp/src/status.wsdl"
)

public class StatusService
    extends Service
{

    private final static URL STATUSSERVICE_WSDL_LOCATION;
    private final static WebServiceException STATUSSERVICE_EXCEPTION;
    private final static QName STATUSSERVICE_QNAME = new QName("http://apm.sysman.oracle/status", "StatusService");

    static {
        // The URL is parsed once, at class load; a malformed value is kept as a
        // WebServiceException instead of failing class initialization.
        URL url = null;
        WebServiceException e = null;

        try {
            url = new URL("file:/tmp/src/status.wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        STATUSSERVICE_WSDL_LOCATION = url;
        STATUSSERVICE_EXCEPTION = e;
    }

    public StatusService() {
        // Goes through __getWsdlLocation, so it throws the stored exception when the URL could not
        // be built; the two-argument constructor skips that check.
        super(__getWsdlLocation(), STATUSSERVICE_QNAME);
    }

    public StatusService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * 
     * @return
     *     returns Status
     */
    @WebEndpoint(name = "StatusSoapHttpPort")
    public Status getStatusSoapHttpPort() {
        return super.getPort(new QName("http://apm.sysman.oracle/status", "StatusSoapHttpPort"), Status.class);
    }

    private static URL __getWsdlLocation() {
        if (STATUSSERVICE_EXCEPTION!= null) {
            throw STATUSSERVICE_EXCEPTION;
        }
        return STATUSSERVICE_WSDL_LOCATION;
    }

}

/*
 * Builds client proxies for the catalog web service. A static block parses the built-in WSDL
 * address once. If that parse fails, the failure is stored and rethrown only by the constructors
 * that rely on that default, while constructors given a URL never touch it. getCatalogService then
 * asks the JAX-WS runtime for a port typed as CatalogService, optionally configured with features.
 */
package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "CatalogService", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", wsdlLocation = "https://example.com:9702/xmlpserver/services/v2/CatalogService?wsdl#%7Bhttp%3A%2F%2Fxmlns.oracle.com%2Foxp%2Fservice%2Fv2%7DCatalogService")
public class CatalogService_Service
    extends Service
{

    /**
     * Stays null when the built-in address fails to parse, so __getWsdlLocation checks the stored
     * exception before returning this.
     */
    private final static URL CATALOGSERVICE_WSDL_LOCATION;
    private final static WebServiceException CATALOGSERVICE_EXCEPTION;
    private final static QName CATALOGSERVICE_QNAME = new QName("http://xmlns.oracle.com/oxp/service/v2", "CatalogService");

    static {
        // The locals let both static finals be assigned exactly once, whichever branch runs.
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("https://example.com:9702/xmlpserver/services/v2/CatalogService?wsdl#%7Bhttp%3A%2F%2Fxmlns.oracle.com%2Foxp%2Fservice%2Fv2%7DCatalogService");
        } catch (MalformedURLException ex) {
            // The failure is kept rather than thrown, so class loading still succeeds and
            // constructors given their own URL keep working.
            e = new WebServiceException(ex);
        }
        CATALOGSERVICE_WSDL_LOCATION = url;
        CATALOGSERVICE_EXCEPTION = e;
    }

    public CatalogService_Service() {
        super(__getWsdlLocation(), CATALOGSERVICE_QNAME);
    }

    public CatalogService_Service(WebServiceFeature... features) {
        super(__getWsdlLocation(), CATALOGSERVICE_QNAME, features);
    }

    /**
     * Uses the caller's WSDL location, so the stored parse failure never applies here.
     */
    public CatalogService_Service(URL wsdlLocation) {
        super(wsdlLocation, CATALOGSERVICE_QNAME);
    }

    public CatalogService_Service(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, CATALOGSERVICE_QNAME, features);
    }

    /**
     * Lets a caller bind to a service QName other than the default.
     */
    public CatalogService_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public CatalogService_Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns CatalogService
     */
    @WebEndpoint(name = "CatalogService")
    public CatalogService getCatalogService() {
        return super.getPort(new QName("http://xmlns.oracle.com/oxp/service/v2", "CatalogService"), CatalogService.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns CatalogService
     */
    @WebEndpoint(name = "CatalogService")
    public CatalogService getCatalogService(WebServiceFeature... features) {
        return super.getPort(new QName("http://xmlns.oracle.com/oxp/service/v2", "CatalogService"), CatalogService.class, features);
    }

    /**
     * Runs while the super(...) arguments of the two no-URL constructors are evaluated, so a bad
     * built-in address surfaces as the stored WebServiceException at construction time.
     */
    private static URL __getWsdlLocation() {
        if (CATALOGSERVICE_EXCEPTION!= null) {
            throw CATALOGSERVICE_EXCEPTION;
        }
        return CATALOGSERVICE_WSDL_LOCATION;
    }

}

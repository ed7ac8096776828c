/*
 * Builds the JAX-WS client service for FusionProducts. A static initializer computes the WSDL URL
 * once per class load, and the no-argument constructor hands that URL and the service QName to
 * Service. The port getters then return a typed FusionProducts proxy for the SOAP 1.2 port,
 * optionally configured with features.
 */
package oracle.sysman.core.ruei.ws.proxy.fusionproduct;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "FusionProductsService", targetNamespace = "http://model.apm.sysman.oracle/", wsdlLocation = "https://apm-portal.example/ruei/service.php/#%7Bhttp%3A%2F%2Fmodel.apm.sysman.oracle%2F%7DFusionProductsService?wsdl?endPoint=uxFusionProductService")
public class FusionProductsService
    extends Service
{

    /**
     * Set only in the static block; it stays null if URL construction throws, and the default
     * constructor passes it on unchanged.
     */
    private static URL wsdlLocationURL;
    private final static Logger logger = Logger.getLogger("oracle.sysman.apm.ruei.ws.proxy.fusionproduct.FusionProductsService");

    static {
        try {
            URL baseUrl;
            baseUrl = oracle.sysman.core.ruei.ws.proxy.fusionproduct.FusionProductsService.class.getResource(".");
            // getResource(".") yields the package directory when the class comes from a directory;
            // a null here falls back to a classpath lookup and then the working directory.
            if (baseUrl == null) {
                wsdlLocationURL = oracle.sysman.core.ruei.ws.proxy.fusionproduct.FusionProductsService.class.getResource("https://apm-portal.example/ruei/service.php/#%7Bhttp%3A%2F%2Fmodel.apm.sysman.oracle%2F%7DFusionProductsService?wsdl?endPoint=uxFusionProductService");
                if (wsdlLocationURL == null){
                //Try resolving the wsdlLocation against the working directory if not available on the classpath
                baseUrl = new File(".").toURL();
                wsdlLocationURL = new URL(baseUrl,"https://apm-portal.example/ruei/service.php/#%7Bhttp%3A%2F%2Fmodel.apm.sysman.oracle%2F%7DFusionProductsService?wsdl?endPoint=uxFusionProductService");
                }
            } else {
                // Without a trailing slash the last path segment counts as a file and a relative
                // spec would replace it, so the slash keeps resolution inside the directory.
                if (!baseUrl.getPath().endsWith("/")) {
                    baseUrl = new URL(baseUrl, (baseUrl.getPath()+"/"));
                }
                // The location string is an absolute URL with its own scheme, so new URL(base,
                // spec) resolves to that URL and the base has no effect.
                wsdlLocationURL = new URL(baseUrl, "https://apm-portal.example/ruei/service.php/#%7Bhttp%3A%2F%2Fmodel.apm.sysman.oracle%2F%7DFusionProductsService?wsdl?endPoint=uxFusionProductService");
            }
        } catch (MalformedURLException e) {
            // The failure is only logged, so no exception escapes the initializer.
            logger.log(Level.ALL, "Failed to create wsdlLocationURL using https://apm-portal.example/ruei/service.php/#%7Bhttp%3A%2F%2Fmodel.apm.sysman.oracle%2F%7DFusionProductsService?wsdl?endPoint=uxFusionProductService", e);
        }
    }

    public FusionProductsService() {
        super(wsdlLocationURL, new QName("http://model.apm.sysman.oracle/", "FusionProductsService"));
    }

    public FusionProductsService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * 
     * @return
     *     returns FusionProducts
     */
    @WebEndpoint(name = "FusionProductsSoap12HttpPort")
    public FusionProducts getFusionProductsSoap12HttpPort() {
        // Asks the Service for a proxy bound to the WSDL port FusionProductsSoap12HttpPort, typed
        // to the FusionProducts interface.
        return super.getPort(new QName("http://model.apm.sysman.oracle/", "FusionProductsSoap12HttpPort"), FusionProducts.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns FusionProducts
     */
    @WebEndpoint(name = "FusionProductsSoap12HttpPort")
    public FusionProducts getFusionProductsSoap12HttpPort(WebServiceFeature... features) {
        return super.getPort(new QName("http://model.apm.sysman.oracle/", "FusionProductsSoap12HttpPort"), FusionProducts.class, features);
    }

}

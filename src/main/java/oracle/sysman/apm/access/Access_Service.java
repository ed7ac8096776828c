/*
 * JAX-WS client service for Access. A static block works out the WSDL URL once, and the
 * no-argument constructor uses it, while the other constructor takes any WSDL URL and service
 * name. The two getAccessSoap12HttpPort methods return an Access proxy, optionally configured with
 * WebServiceFeatures.
 */
package oracle.sysman.apm.access;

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

@WebServiceClient(name = "Access", 
                  wsdlLocation = "http://localhost:7101/Link-Service-context-root/AccessPort/#%7Bhttp%3A%2F%2Fapm.sysman.oracle%2Faccess%7DAccess?wsdl",
                  targetNamespace = "http://apm.sysman.oracle/access") 
public class Access_Service extends Service {

    private static URL wsdlLocationURL;
    private static Logger logger;

    static {
        // The WSDL location carries its own http scheme, so resolving it against a base URL yields
        // that absolute URL. The base only matters when the class resource lookup is used. A
        // MalformedURLException is logged and leaves wsdlLocationURL null for the no-argument
        // constructor.
        try {
            logger = Logger.getLogger("oracle.sysman.apm.access.Access_Service");
            URL baseUrl = Access_Service.class.getResource(".");
            if (baseUrl == null) {
                wsdlLocationURL = Access_Service.class
                    .getResource("http://localhost:7101/Link-Service-context-root/AccessPort/#%7Bhttp%3A%2F%2Fapm.sysman.oracle%2Faccess%7DAccess?wsdl");
                if (wsdlLocationURL == null) {
                    baseUrl = new File(".").toURL();
                    wsdlLocationURL = new URL(baseUrl,
                        "http://localhost:7101/Link-Service-context-root/AccessPort/#%7Bhttp%3A%2F%2Fapm.sysman.oracle%2Faccess%7DAccess?wsdl");
                }
            } else {
                // Resolve relative to the class location as a directory
                if (!baseUrl.getPath().endsWith("/")) {
                    // Adds a trailing slash so the class location is treated as a directory during
                    // resolution.
                    baseUrl = new URL(baseUrl, baseUrl.getPath() + "/");
                }
                wsdlLocationURL = new URL(baseUrl,
                    "http://localhost:7101/Link-Service-context-root/AccessPort/#%7Bhttp%3A%2F%2Fapm.sysman.oracle%2Faccess%7DAccess?wsdl");
            }
        } catch (MalformedURLException e) {
            logger.log(Level.ALL,
                "Failed to create wsdlLocationURL using http://localhost:7101/Link-Service-context-root/AccessPort/#%7Bhttp%3A%2F%2Fapm.sysman.oracle%2Faccess%7DAccess?wsdl",
                e);
        }
    }

    public Access_Service() {
        super(wsdlLocationURL, new QName("http://apm.sysman.oracle/access", "Access"));
    }

    public Access_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     *
     * @return
     *     returns Access
     */
    @WebEndpoint(name = "AccessSoap12HttpPort")
    public Access getAccessSoap12HttpPort() {
        // The port QName has to match the port name in the WSDL, or getPort cannot bind the proxy.
        return super.getPort(new QName("http://apm.sysman.oracle/access", "AccessSoap12HttpPort"), Access.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns Access
     */
    @WebEndpoint(name = "AccessSoap12HttpPort")
    public Access getAccessSoap12HttpPort(WebServiceFeature... features) {
        return super.getPort(new QName("http://apm.sysman.oracle/access", "AccessSoap12HttpPort"), Access.class, features);
    }

}

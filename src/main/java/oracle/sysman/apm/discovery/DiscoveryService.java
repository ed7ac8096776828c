/*
 * Client-side Service subclass that finds the discovery WSDL and hands out Discovery proxies for
 * the SOAP 1.2 HTTP port. A static initializer builds the WSDL URL once, when the class loads. The
 * no-argument constructor uses that URL, while the two-argument constructor takes a
 * caller-supplied location and service name. Callers construct the service first and then call
 * getDiscoverySoap12HttpPort to get a proxy.
 */
package oracle.sysman.apm.discovery;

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

@WebServiceClient(name = "DiscoveryService", wsdlLocation = "http://localhost:7101/Discovery-Service-context-root/DiscoveryPort/#%7Bhttp%3A%2F%2Fapm.sysman.oracle%2Fdiscovery%7DDiscoveryService?wsdl", targetNamespace = "http://apm.sysman.oracle/discovery")
public class DiscoveryService extends Service
{

    /**
     * Shared by every instance built with the no-argument constructor. It stays null if building
     * the URL fails, and that null is then passed to the Service constructor.
     */
    private static URL wsdlLocationURL;

    /**
     * Assigned first inside the try block, so it is already set when the catch block uses it.
     */
    private static Logger logger;

    // Resolves the WSDL location relative to the location of this class.
    static
    {
        try
        {
            logger = Logger.getLogger("oracle.sysman.apm.discovery.DiscoveryService");
            // URL of this class's package directory on the classpath, or null if the class loader
            // cannot resolve it.
            URL baseUrl = DiscoveryService.class.getResource(".");
            if (baseUrl == null)
            {
                // First tries the WSDL address as a classpath resource name.
                wsdlLocationURL = DiscoveryService.class
                        .getResource("http://localhost:7101/Discovery-Service-context-root/DiscoveryPort/#%7Bhttp%3A%2F%2Fapm.sysman.oracle%2Fdiscovery%7DDiscoveryService?wsdl");
                if (wsdlLocationURL == null)
                {
                    // Last fallback: the current working directory becomes the base for resolving
                    // the address.
                    baseUrl = new File(".").toURL();
                    wsdlLocationURL = new URL(baseUrl,
                            "http://localhost:7101/Discovery-Service-context-root/DiscoveryPort/#%7Bhttp%3A%2F%2Fapm.sysman.oracle%2Fdiscovery%7DDiscoveryService?wsdl");
                }
            }
            else
            {
                // Without a trailing slash, URL resolution would drop the base's last path
                // segment. For example, ".../discovery" resolved with "x" gives ".../x".
                if (!baseUrl.getPath().endsWith("/"))
                {
                    baseUrl = new URL(baseUrl, baseUrl.getPath() + "/");
                }
                // Because the address is an absolute http URL, resolving it against any base gives
                // back the same address, so the base only matters for a relative location.
                wsdlLocationURL = new URL(baseUrl,
                        "http://localhost:7101/Discovery-Service-context-root/DiscoveryPort/#%7Bhttp%3A%2F%2Fapm.sysman.oracle%2Fdiscovery%7DDiscoveryService?wsdl");
            }
        }
        catch (MalformedURLException e)
        {
            // The failure is only logged, and construction then goes ahead with a null WSDL
            // location.
            logger.log(
                    Level.ALL,
                    "Failed to create wsdlLocationURL using http://localhost:7101/Discovery-Service-context-root/DiscoveryPort/#%7Bhttp%3A%2F%2Fapm.sysman.oracle%2Fdiscovery%7DDiscoveryService?wsdl",
                    e);
        }
    }

    public DiscoveryService()
    {
        // This QName must match the service name declared in the WSDL.
        super(wsdlLocationURL, new QName("http://apm.sysman.oracle/discovery", "DiscoveryService"));
    }

    public DiscoveryService(URL wsdlLocation, QName serviceName)
    {
        super(wsdlLocation, serviceName);
    }

    /**
     *
     * @return returns Discovery
     */
    @WebEndpoint(name = "DiscoverySoap12HttpPort")
    public Discovery getDiscoverySoap12HttpPort()
    {
        // Builds a new proxy on each call, and the port QName must match a port in the WSDL.
        return super.getPort(new QName("http://apm.sysman.oracle/discovery",
                "DiscoverySoap12HttpPort"), Discovery.class);
    }

    /**
     *
     * @param features
     *            A list of {@link javax.xml.ws.WebServiceFeature} to configure
     *            on the proxy. Supported features not in the
     *            <code>features</code> parameter will have their default values.
     * @return returns Discovery
     */
    @WebEndpoint(name = "DiscoverySoap12HttpPort")
    public Discovery getDiscoverySoap12HttpPort(WebServiceFeature... features)
    {
        // Same port as the no-argument variant, with the given features applied to the proxy.
        return super.getPort(new QName("http://apm.sysman.oracle/discovery",
                "DiscoverySoap12HttpPort"), Discovery.class, features);
    }

}

/*
 * Builds the JAX-WS client for the Link service. A static initializer works out a default WSDL URL
 * once per class load, the no-argument constructor binds to it with a fixed service QName, and the
 * getters return a Link proxy for the SOAP 1.2 port. The two-argument constructor lets callers
 * supply another WSDL and service name.
 */
package oracle.sysman.apm.link;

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

/**
 * Client service for the Link web service.
 */
@WebServiceClient(name = "LinkService",
                  wsdlLocation = "http://localhost:7101/Link-Service-context-root/LinkPort/#%7Bhttp%3A%2F%2Fapm.sysman.oracle%2Flink%7DLinkService?wsdl",
                  targetNamespace = "http://apm.sysman.oracle/link")
public class LinkService extends Service
{

    /**
     * Set only by the static block; it stays null if URL building throws, and the no-argument
     * constructor then passes null to Service.
     */
    private static URL wsdlLocationURL;

    private final static Logger logger = Logger.getLogger("oracle.sysman.apm.link.LinkService");

    static
    {
        URL baseUrl;
        try
        {
            // Resolves to the package directory on the classpath, or null when the class loader
            // cannot resolve it.
            baseUrl = LinkService.class.getResource(".");
            if (baseUrl == null)
            {
                // Looks up the WSDL string as a resource next to this class.
                wsdlLocationURL =
                    LinkService.class
                    .getResource("http://localhost:7101/Link-Service-context-root/LinkPort/#%7Bhttp%3A%2F%2Fapm.sysman.oracle%2Flink%7DLinkService?wsdl");
                if (wsdlLocationURL == null)
                {
                    // With no resource found, the working directory becomes the base.
                    baseUrl = new File(".").toURL();
                    wsdlLocationURL =
                        new URL(baseUrl,
                                        "http://localhost:7101/Link-Service-context-root/LinkPort/#%7Bhttp%3A%2F%2Fapm.sysman.oracle%2Flink%7DLinkService?wsdl");
                }
            }
            else
            {
                // Without the slash, relative resolution would replace the last segment: base
                // .../link with spec x gives .../x, but .../link/ gives .../link/x.
                if (!baseUrl.getPath().endsWith("/"))
                    baseUrl = new URL(baseUrl, baseUrl.getPath() + "/");
                // A spec with its own scheme resolves as absolute, so the base only affects
                // relative specs.
                wsdlLocationURL =
                    new URL(baseUrl,
                                    "http://localhost:7101/Link-Service-context-root/LinkPort/#%7Bhttp%3A%2F%2Fapm.sysman.oracle%2Flink%7DLinkService?wsdl");
            }
        }
        catch (final MalformedURLException e)
        {
            logger.log(Level.ALL,
                       "Failed to create wsdlLocationURL using http://localhost:7101/Link-Service-context-root/LinkPort/#%7Bhttp%3A%2F%2Fapm.sysman.oracle%2Flink%7DLinkService?wsdl",
                       e);
        }
    }

    public LinkService()
    {
        // The QName must match the service element in the WSDL.
        super(wsdlLocationURL, new QName("http://apm.sysman.oracle/link", "LinkService"));
    }

    public LinkService(final URL wsdlLocation, final QName serviceName)
    {
        super(wsdlLocation, serviceName);
    }

    /**
     *
     * @return
     *     returns Link
     */
    @WebEndpoint(name = "LinkSoap12HttpPort")
    public Link getLinkSoap12HttpPort()
    {
        // Returns a dynamic proxy implementing Link, bound to the LinkSoap12HttpPort port.
        return super
            .getPort(new QName("http://apm.sysman.oracle/link", "LinkSoap12HttpPort"), Link.class);
    }

    /**
     *
     * @param features
     *            A list of {@link javax.xml.ws.WebServiceFeature} to configure
     *            on the proxy. Supported features not in the
     *            <code>features</code> parameter will have their default
     *            values.
     * @return returns Link
     */
    @WebEndpoint(name = "LinkSoap12HttpPort")
    public Link getLinkSoap12HttpPort(final WebServiceFeature... features)
    {
        // Same port lookup; any supported feature that is not passed keeps its default value.
        return super.getPort(new QName("http://apm.sysman.oracle/link", "LinkSoap12HttpPort"),
                             Link.class, features);
    }

}

package oracle.sysman.core.connector.framework;

import com.sun.jersey.client.urlconnection.HttpURLConnectionFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

/**
 * This class opens HTTP connections through an HTTP proxy.
 */
public class ProxyConnectionFactory implements HttpURLConnectionFactory
{
    private Proxy proxy = null;

    /**
     * ProxyConnectionFactory constructor
     * @param hostname proxy host name
     * @param port proxy port
     */
    public ProxyConnectionFactory(String hostname, int port)
    {
        // The proxy is fixed at construction and reused for every connection opened by this
        // factory.
        proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(hostname, port));
    }

    @Override
    public HttpURLConnection getHttpURLConnection(URL url) throws IOException
    {
        // Every URL is opened through the configured HTTP proxy instead of a direct connection.
        return (HttpURLConnection)url.openConnection(proxy);
    }
}

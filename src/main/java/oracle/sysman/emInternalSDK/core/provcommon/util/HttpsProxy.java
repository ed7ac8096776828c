/*
 * Works like HttpProxy, except that a port of zero or below becomes 443 before it reaches the
 * superclass, and getProtocol reports "HTTPS".
 */
package oracle.sysman.emInternalSDK.core.provcommon.util;

/**
 * Proxy settings for HTTPS connections.
 */
public class HttpsProxy extends HttpProxy
{
    public static final int DEFAULT_HTTPS_PORT = 443;
    public static final String PROTOCOL_HTTPS = "HTTPS";

    public HttpsProxy()
    {
    }
    
    public HttpsProxy(String hostName, int portNo, String dontProxyFor)
    {
        // HttpProxy's own port check sees the 443 that was already put in, so its default of 80
        // never applies here.
        super(hostName, (portNo <= 0 ? DEFAULT_HTTPS_PORT : portNo), dontProxyFor);
    }

    public HttpsProxy(String hostName, int portNo, String dontProxyFor,
            String proxyRealm, String proxyUser, String proxyPassword)
    { 
        super(hostName, (portNo <= 0 ? DEFAULT_HTTPS_PORT : portNo), dontProxyFor, proxyRealm,
                proxyUser, proxyPassword);
    }

    @Override
    public String getProtocol()
    {
        return PROTOCOL_HTTPS;
    }
}

package oracle.sysman.emInternalSDK.webservices.core.rs.api;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.net.ssl.KeyManager;
import javax.net.ssl.TrustManager;
import javax.ws.rs.core.Response;

import oracle.sysman.emInternalSDK.webservices.core.rs.api.auth.HTTPAuthScheme;

/**
 * Interface which provides methods required to invoke the REST service using HTTP method
 *
 */


public interface HTTPMethod
{
    /**
     * Returns the property map the request is built with; the interface does not say whether
     * changes to the returned map reach the request.
     */
    public Map<String, Object> getRequestProperties();

    /**
     * Adds KeyStore and truststore to the SSL context
     */
    public void setSSLProperties( final KeyManager[] keystore, final TrustManager[] trustStore );

    /**
     * Sets basic authentication credential
     * @deprecated - use {@link #setAuthCredential( HTTPAuthScheme scheme, String username, String password )}
     */
    @Deprecated
    public void setBasicAuthCredential( String username, String password );

    /**
     *
     * Sets HTTP authentication credential
     *
     * @param authScheme - authentication scheme
     * @param username
     * @param password
     */
    public void setAuthCredential( HTTPAuthScheme authScheme, String username, String password );

   /**
     * Invokes REST service using this HTTP method and path
     *
     * @param path - Resource URL
     * @param payload - request payload
     * @return response from the server
     * @throws MediaTypeNotSupported
     * @throws NoSuchAlgorithmException
     * @throws KeyManagementException
     */
    public Response invoke( String path, Object payload ) throws MediaTypeNotSupported, NoSuchAlgorithmException, KeyManagementException;

    /**
     * Sets HTTP logging filter
     *
     * @param flag <code>true</code> to enable REST client logging which logs request and response information locally<code>false</code> to disable
     */
     public void setLoggingFilter( boolean flag );

    /**
     * Sets proxy host and port information
     */
    public void setProxy( String host, String port );

    /**
     * New MIME types that you would like to register for validation
     *
     * @param customMIMETypeRegistrationData
     * @deprecated
     */
    @Deprecated
    public void setCustomMIMETypes( Map<String, String> customMIMETypeRegistrationData );

    /**
     * Sets the cookie to send with the request
     *
     * @param cookie
     */
    public void setCookie( String cookie );

    /**
     * Sets Connection and read time out values
     *
     * @param connectTimeout   - time out for making the connection
     * @param readTimeout      - time out for getting the response
     */
    public void setTimeout( int connectTimeout, int readTimeout );

    /**
     * <b> This method to be used with caution.</b> <br/>
     *
     * Disables setting the SSL context, leaving SSL transport handling to the caller's SSL context.
     */

    public void disableSettingSSLContext();
}

/*
 * Contract for one configurable REST call on the Jersey 1.x client: callers set SSL managers,
 * credentials, proxy, timeouts, cookie and client configuration, then invoke sends the entity to a
 * resource URI and returns a ClientResponse.
 */
package oracle.sysman.emInternalSDK.webservices.rs.api;

import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.config.ClientConfig;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.net.ssl.KeyManager;
import javax.net.ssl.TrustManager;

import oracle.sysman.emInternalSDK.webservices.core.rs.api.auth.HTTPAuthScheme;

public interface HTTPMethod
{
  Map<String,Object> getRequestProperties ();

  void setSSLProperties(KeyManager[] k, TrustManager[] t);

  @Deprecated
  void setBasicAuthCredential(String username, String password);

  /**
   * The scheme is passed with the credentials, whereas setBasicAuthCredential fixes it by its
   * name.
   */
  void setAuthCredential(HTTPAuthScheme authScheme, String username, String passwd);

  ClientResponse invoke(String resourceUri, Object entity)
  throws MediaTypeNotSupported, NoSuchAlgorithmException, KeyManagementException;

  void setLoggingFilter(boolean enabled);

  void setProxy(String host, String port);

  ClientConfig getClientConfig();

  void setClientConfig(ClientConfig cc);

  @Deprecated
  void setCustomMIMETypes(Map<String,String> mimetypes);

  void setCookie(String cookie);

  void setTimeout(int connectTimeout, int readTimeout);
  
  void disableSettingSSLContext();
}

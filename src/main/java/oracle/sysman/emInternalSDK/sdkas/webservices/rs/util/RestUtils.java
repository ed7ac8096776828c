package oracle.sysman.emInternalSDK.sdkas.webservices.rs.util;

import com.sun.jersey.api.client.ClientResponse;

import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.webservices.rs.api.MethodType;
import oracle.sysman.emInternalSDK.webservices.rs.api.ParameterStyle;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Method;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Param;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Resource;
import oracle.sysman.emInternalSDK.webservices.rs.client.RESTClient;
import oracle.sysman.emSDK.sec.targetauth.emas.AppServerLogin;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionFactory;

/**
 * Calls on a WebLogic domain's REST services (its lifecycle and partition resources) for the
 * middleware pages: JSON in and out, through the console's REST client.
 */
public class RestUtils
{
  private static final String JSON = "application/json";

  /** A JSON resource at path (relative to the REST url that invoke is given), called by type. */
  public static Resource getResourceObject(String path, MethodType type)
  {
    return new Resource(path, null, new Method(type, JSON, JSON, null, false), null);
  }

  /** The resource with a query parameter added to its method. */
  public static Resource addQueryParamToMethod(Resource resource, String name, String value)
  {
    resource.getMethod().getParameters().add(new Param(name, value, ParameterStyle.QUERY.getStyle()));
    return resource;
  }

  /**
   * Calls the resource below restUrl with the payload (null for none), as the domain's user. A
   * call that is not remote goes to the domain that serves the console's own request, which also
   * gets that request's cookies. With disableSSL the server's certificate is not checked.
   */
  public static ClientResponse invoke(HttpServletRequest req, Resource resource, String payload, String restUrl,
                                      boolean remote, boolean disableSSL, String user, String password)
    throws Exception
  {
    RESTClient client = new RESTClient(restUrl);
    client.setUserCredential(user, password);
    if (!remote && req != null && req.getCookies() != null)
    {
      for (Cookie cookie : req.getCookies())
      {
        resource.getParameters().add(new Param("Cookie", cookie.getName() + "=" + cookie.getValue(),
                                               ParameterStyle.HEADER.getStyle()));
      }
    }
    if (disableSSL)
    {
      client.setSSLProperties(null, new TrustManager[] { new X509TrustManager()
        {
          public void checkClientTrusted(X509Certificate[] chain, String authType)
          {
          }

          public void checkServerTrusted(X509Certificate[] chain, String authType)
          {
          }

          public X509Certificate[] getAcceptedIssuers()
          {
            return new X509Certificate[0];
          }
        } });
    }
    return client.invoke(resource, payload);
  }

  /**
   * The base url of the current target's domain (its administration server), e.g.
   * https://host:7002: https when the domain is reached over a secure protocol.
   */
  public static String getBaseUrl()
  {
    EMASConnectionFactory factory = AppServerLogin.getEMASConnectionFactory();
    if (factory == null)
      throw new IllegalStateException("No connection to the domain of the current target.");
    String protocol = factory.getConnectionProtocol();
    boolean secure = protocol != null && (protocol.endsWith("s") || protocol.endsWith("S"));
    return (secure ? "https" : "http") + "://" + factory.getMasServerName() + ":" + factory.getMasPort();
  }
}

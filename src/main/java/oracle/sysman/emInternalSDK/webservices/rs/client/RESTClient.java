package oracle.sysman.emInternalSDK.webservices.rs.client;

import com.sun.jersey.api.client.ClientResponse;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Map;
import java.util.logging.Level;

import javax.net.ssl.KeyManager;
import javax.net.ssl.TrustManager;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import oracle.sysman.emInternalSDK.webservices.rs.api.HTTPMethod;
import oracle.sysman.emInternalSDK.webservices.rs.api.RESTWrapperException;
import oracle.sysman.emInternalSDK.webservices.core.rs.api.auth.HTTPAuthScheme;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Method;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Resource;
import oracle.sysman.emInternalSDK.webservices.rs.dispatch.HttpMethodFactory;
import oracle.sysman.emInternalSDK.webservices.rs.util.RESTLogger;

/**
 *  Base class for REST service client.
 */
public class RESTClient
{

  public static final String REST_LOGGING_FILTER = "RESTClient.loggingFilter";

  /**
   * Shared by all instances and created lazily through initJAXBContext, which checks again under a
   * lock so concurrent first callers build it only once.
   */
  private static JAXBContext jc;

  // HTTP Proxy config
  private String proxyHost;

  private int proxyPort;

  // REST service endpoint URL

  private String baseURI;

  // HTTP user name

  private String user;

  // HTTP password

  private String password;

  private KeyManager keyMgr[];

  private TrustManager[] trustCerts;

  private Map<String,String> mimeMap;

  private int connectTimeout;

  private int readTimeout;

  private HTTPAuthScheme authScheme;

  private boolean skipSSLCtx;

  public RESTClient(String baseURI)
  {
    this.baseURI = baseURI;
    // -1 marks the timeouts as unset; they are passed to the HTTP method unchanged.
    this.connectTimeout = -1;
    this.readTimeout = -1;
    this.skipSSLCtx = false;
    // Basic authentication is the default scheme, but credentials are applied only once a
    // non-blank user is set.
    this.authScheme = HTTPAuthScheme.BASIC_AUTHENTICATION;
  }

  /**
   * Configure HTTP proxy parameters
   * 
   * @param proxyHost
   *          HTTP proxy host
   * @param proxyPort
   *          HTTP proxy port
   */
  public void setProxy(String proxyHost, int proxyPort)
  {
    this.proxyHost = proxyHost;
    this.proxyPort = proxyPort;
  }

  /**
   * Follows nested resources down to the innermost one, which carries the HTTP method; used here
   * only for logging.
   */
  private Method getMethod(Resource resource)
  {
    Resource r = resource;
    while (r.getResource() != null) {
      r = r.getResource();
    }

    return r.getMethod();
  }

  public static Resource getResourceFromString(String xmlStr) throws JAXBException
  {
    if (jc == null) {
      initJAXBContext();
    }

    Unmarshaller um = jc.createUnmarshaller();
    return (Resource) um.unmarshal(new StringReader(xmlStr));
  }

  public static String getStringFromResource(Resource resource) throws JAXBException
  {
    if (jc == null) {
      initJAXBContext();
    }
    Marshaller marshaller = jc.createMarshaller();

    // Output is indented UTF-8 XML; AuthTokenClient re-reads this string for each attempt.
    marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
    marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");

    StringWriter stringWriter = new StringWriter();
    marshaller.marshal(resource, stringWriter);

    return stringWriter.toString();
  }

  /**
   * Configure credentials for HTTP user name and password.
   * 
   * @param user
   *          HTTP user name
   * @param password
   *          HTTP password
   * 
   * @deprecated
   */
  @Deprecated
  public void setUserCredential(String user, String password)
  {
    this.setAuthCredential(HTTPAuthScheme.BASIC_AUTHENTICATION, user, password);
  }
  /**
   * Configure credentials for HTTP user name and password.
   * 
   * @param authScheme
   *           HTTP authentication scheme
   * @param user
   *          HTTP user name
   * @param password
   *          HTTP password
   */
  public void setAuthCredential(HTTPAuthScheme authScheme, String user, String password)
  {
    this.authScheme = authScheme;
    this.user = user;
    this.password = password;
  }   

  public ClientResponse invoke(String resourceStr, String elementPayload) throws RESTWrapperException
  {
    try {
      Resource resource = RESTClient.getResourceFromString(resourceStr);
      return invoke(resource, elementPayload);
    } catch (Exception ex) {
      throw new RESTWrapperException(ex);
    }
  }

  /**
   * Call REST service
   * 
   * @param resource
   *          REST resource instance
   * @param elementPayload
   *          The input data of the resource defined in XML, JSON or plain text
   * @return ClientResponse HTTP response from REST service
   * @throws RESTWrapperException
   */
  public ClientResponse invoke(Resource resource, String elementPayload) throws RESTWrapperException
  {
    try {
      HTTPMethod http = HttpMethodFactory.getMethod(resource);
      RESTLogger.log(Level.INFO, "HTTP Method: " + getMethod(resource).getName());

      if (mimeMap != null) {
        http.setCustomMIMETypes(mimeMap);
      }

      // Logging of the HTTP exchange is turned on only when this system property equals "true",
      // ignoring case.
      String v = System.getProperty(REST_LOGGING_FILTER);
      if (v != null) {
        if (v.equalsIgnoreCase("true")) {
          http.setLoggingFilter(true);
          RESTLogger.log(Level.INFO, "LoggingFilter: true");
        }
      }

      if (this.authScheme != null) {
        // A null or blank user means no credentials are sent, even when a scheme is set.
        if (this.user != null && this.user.trim().length() > 0) {					
          http.setAuthCredential(this.authScheme, user, password);
          RESTLogger.log(Level.INFO, this.authScheme.toString() + " is set for '" + user + "'");
        }
      }

      http.setSSLProperties(keyMgr, trustCerts);
      if (keyMgr != null) {
        RESTLogger.log(Level.INFO, "Key Managers is set");
      }
      if (trustCerts != null) {
        RESTLogger.log(Level.INFO, "Trust Managers is set");
      }

      if (skipSSLCtx) {
        http.disableSettingSSLContext();
      }

      // The port is passed as a string even when no proxy host is set; for example, an unset port
      // is sent as "0".
      http.setProxy(proxyHost, "" + proxyPort);
      if (proxyHost != null) {
        RESTLogger.log(Level.INFO, "Proxy config: " + proxyHost + ":" + proxyPort);
      }

      http.setTimeout(connectTimeout, readTimeout);

      ClientResponse response = http.invoke(baseURI, elementPayload);
      RESTLogger.log(Level.INFO, "HTTP response status code: " + response.getStatus());

      return response;

    } catch (Exception ex) {
      RESTLogger.log(Level.FINE, "invokeMethod() failed", ex);
      throw new RESTWrapperException(ex);
    }
  }

  public void setSSLProperties(KeyManager[] keyMgr, TrustManager[] trustCerts) throws Exception
  {
    this.keyMgr = keyMgr;
    this.trustCerts = trustCerts;
  }

  /**
   * Set the base URI of REST service
   * 
   * @param baseURI
   *          REST service endpoint URL
   */
  public void setBaseURI(String baseURI)
  {
    this.baseURI = baseURI;
  }
  
  /**
   * Get the base URI of REST service
   * 
   * @return REST service endpoint URL
   */
  public String getBaseURI()
  {
    return this.baseURI;
  }

  /**
   * Set custom MIME media type mapping
   * 
   * @param mimeMap
   *          MIME media types mapping. Key = media type; Value = class name.
   * 
   * @deprecated
   */
  @Deprecated
  public void setCustomMIMETypes(Map<String,String> mimeMap)
  {
    this.mimeMap = mimeMap;
  }

  /**
   * Configure timeout parameters.
   * 
   * @param connectTimeout
   *          Timeout (in milliseconds) until a connection is established.
   * @param readTimeout
   *          Timeout (in milliseconds) used when reading the response.
   */
  public void setTimeout(int connectTimeout, int readTimeout)
  {
    this.connectTimeout = connectTimeout;
    this.readTimeout = readTimeout;
  }

  public void disableSettingSSLContext()
  {
    this.skipSSLCtx = true;
  }

  private static synchronized void initJAXBContext() throws JAXBException
  {
    if (jc == null) {
      // The context is built from the package of Resource, so every class it unmarshals must come
      // from that package.
      jc = JAXBContext.newInstance(Resource.class.getPackage().getName());
    }
  }
}

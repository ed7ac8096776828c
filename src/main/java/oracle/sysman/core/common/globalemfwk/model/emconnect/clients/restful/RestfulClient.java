/*
 * Sends EM Connect requests to a remote management endpoint over HTTP through one JAX-RS client
 * built in the constructor. That client is configured with chunked encoding, connect and read
 * timeouts, and SSL settings from SSLProvider. fetchResource posts a request's form parameters as
 * a URL-encoded body, and putResource posts a push request's JSON payload. Both append the
 * request's parameters as an encoded query string and parse the response text into an
 * EMConnectResponse. register adds a Basic authentication filter to the shared client, so it
 * affects every later request from this instance.
 */
package oracle.sysman.core.common.globalemfwk.model.emconnect.clients.restful;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Base64;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.ClientRequestContext;
import javax.ws.rs.client.ClientRequestFilter;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;

import org.glassfish.jersey.client.ClientProperties;

import oracle.sysman.core.common.globalemfwk.model.emconnect.EMConnectPushRequest;
import oracle.sysman.core.common.globalemfwk.model.emconnect.EMConnectRequest;
import oracle.sysman.core.common.globalemfwk.model.emconnect.EMConnectResponse;
import oracle.sysman.core.common.globalemfwk.model.emconnect.clients.EMConnectClient;
import oracle.sysman.core.common.globalemfwk.model.sites.ManagementServiceEndPoint;
import oracle.sysman.emSDK.util.logging.Logger;

public class RestfulClient extends EMConnectClient
{
  private static final Logger logger             = Logger.getLogger(RestfulClient.class.getName());

  /**
   * Jersey reads its CONNECT_TIMEOUT and READ_TIMEOUT properties in milliseconds and
   * CHUNKED_ENCODING_SIZE in bytes.
   */
  private static final int DEFAULT_READ_TIMEOUT = 10000;
  private static final int DEFAULT_CONN_TIMEOUT = 20000;
  private static final int CHUNK_SIZE           = 10240;

  /**
   * Built once in the constructor and shared by both request methods; filters added through
   * register stay on it for all later calls.
   */
  private Client            client;
  
  public EMConnectResponse fetchResource(ManagementServiceEndPoint endPoint, EMConnectRequest request)
  {
    String resourceUrl =  endPoint.getUrl() + "/" + request.getResourceAddress();
       
    logger.fine("Fetching EM Connect response from " + resourceUrl);

    EMConnectResponse emConnectResponse  = null;

    /**
     * Check if the request contains any parameters & setup the same with the target resource URL
     */
    
    Map<String, String> l_queryParams = request.getParameters();
    // Keys and values are URL encoded before they are appended, so a reserved character such as
    // '&' or '=' in either stays part of that key or value. Order follows the map's key set.
    if (l_queryParams != null && l_queryParams.size() > 0)
    {
      Set<String> l_queryParamKeys = l_queryParams.keySet();
      resourceUrl += "?";
      for(String l_queryParamKey : l_queryParamKeys)
      {
          // The '?' was just appended, so the first pair skips the separator, e.g. {a=1, b=2}
          // gives "?a=1&b=2". An encoded value never ends in '?', so later pairs keep their '&'.
          if (!resourceUrl.endsWith("?"))
          {
            resourceUrl += "&";
          }
          resourceUrl += encodeQueryPart(l_queryParamKey) + "=" + encodeQueryPart(l_queryParams.get(l_queryParamKey));
      }
    }
    
    // These form parameters become the POST body, including the "queryParams" entries flattened by
    // EMConnectRequest's constructor.
    MultivaluedMap formData = request.getFormParams();
    logger.fine("Form data: " + formData);
    
    logger.fine("URL to be fetched: " + resourceUrl);
    WebTarget l_target = client.target(resourceUrl);
    Invocation.Builder targetBuilder = l_target.request();
    
    targetBuilder = targetBuilder.header("Content-Type", MediaType.APPLICATION_FORM_URLENCODED_TYPE);
    // A fetch is also sent as a POST with an Accept header asking for JSON. The call blocks until
    // a response arrives, and if a configured timeout expires JAX-RS raises a ProcessingException
    // instead.
    Response l_response = targetBuilder.accept(MediaType.APPLICATION_JSON).post(Entity.entity(formData, MediaType.APPLICATION_FORM_URLENCODED_TYPE));
    logger.fine("Response: " + l_response.toString());

    // The body is read as text whatever the HTTP status and parsed by
    // EMConnectResponse.getInstance.
    emConnectResponse = EMConnectResponse.getInstance((String)l_response.readEntity(String.class));

    return emConnectResponse;
  }
  
  /**
   * String.valueOf turns a null key or value into "null" before encoding. Spaces become '+' and
   * reserved characters become percent escapes, so "a b&c" encodes to "a+b%26c". UTF-8 is always
   * supported, so the checked exception cannot occur in practice and is rethrown unchecked.
   */
  private static String encodeQueryPart(String s)
  {
    try
    {
      return URLEncoder.encode(String.valueOf(s), "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      throw new IllegalStateException(e);
    }
  }

  public EMConnectResponse putResource(ManagementServiceEndPoint endPoint, EMConnectPushRequest request)
  {
    logger.fine("Fetching EM Connect response from " + endPoint.getUrl() + request.getResourceAddress());
    logger.fine("Collection type " + request.getCollType());

    String resourceUrl =  endPoint.getUrl() + "/" + request.getResourceAddress();

    
    
    // Check if the request contains any parameters
    Map<String, String> l_queryParams = request.getParameters();
    // Builds the query string the same way fetchResource does, encoding each key and value and
    // putting '&' between pairs.
    if (l_queryParams != null && l_queryParams.size() > 0)
    {
      Set<String> l_queryParamKeys = l_queryParams.keySet();
      resourceUrl += "?";
      for(String l_queryParamKey : l_queryParamKeys)
      {
          if (!resourceUrl.endsWith("?"))
          {
            resourceUrl += "&";
          }
          resourceUrl += encodeQueryPart(l_queryParamKey) + "=" + encodeQueryPart(l_queryParams.get(l_queryParamKey));
      }
    }      
    
    
    WebTarget target = client.target(resourceUrl);
    Invocation.Builder targetBuilder = target.request();
    targetBuilder = targetBuilder.header("Content-Type", MediaType.APPLICATION_JSON);
    // The push request's JSON payload is the body here, in place of the form parameters used by
    // fetchResource.
    Response cr = targetBuilder.accept(MediaType.APPLICATION_JSON).post(Entity.entity(request.getJsonPayload(), MediaType.APPLICATION_JSON));
  
    String jsonResponse = (String)cr.readEntity(String.class);
    logger.fine("Remote site responded with JSON string: " + jsonResponse);

    return EMConnectResponse.getInstance(jsonResponse);
  }
  
  /**
   * Credentials apply only to requests made after this call, because the filter is added to the
   * shared client.
   */
  public void register(String username, String password)
  {
    client.register(new addBasicAuthFilter(username, password));
  }
  
  public RestfulClient()
  {
    // Properties set on the builder carry over to the built client and every WebTarget created
    // from it.
    ClientBuilder clientBuilder = ClientBuilder.newBuilder();

    clientBuilder.property(ClientProperties.CHUNKED_ENCODING_SIZE, CHUNK_SIZE);
    clientBuilder.property(ClientProperties.CONNECT_TIMEOUT, DEFAULT_CONN_TIMEOUT);
    clientBuilder.property(ClientProperties.READ_TIMEOUT, DEFAULT_READ_TIMEOUT);
    
    // The SSL context and hostname verifier from SSLProvider govern how every HTTPS endpoint
    // reached through this client is checked.
    client =  clientBuilder
                .sslContext(SSLProvider.getSSLContext())
                .hostnameVerifier(SSLProvider.getHostnameVerifier())
                .build();
  }

  /**
   * A non-static inner class holding its own copy of the credentials; it runs on each outgoing
   * request of the client it is registered on.
   */
  class addBasicAuthFilter implements ClientRequestFilter
  {
    private final String username;
    private final String password;

    public addBasicAuthFilter(String username, String password)
    {
      this.username = username;
      this.password = password;
    }

    public void filter(ClientRequestContext requestContext)
    {
      // The header value is rebuilt on every request: "user:password" is Base64 encoded and sent
      // after "Basic ". getBytes uses the platform default charset, so the bytes sent for
      // non-ASCII credentials depend on it.
      String credentials = username + ":" + password;
      String encodedCredentials = Base64.getEncoder().encodeToString(credentials.getBytes());
      requestContext.getHeaders().add(HttpHeaders.AUTHORIZATION, "Basic " + encodedCredentials);
    }
  }
}

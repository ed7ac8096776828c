/*
 * Describes one REST request (HTTP method, base URL, sub-path, media type, body and query
 * parameters) and sends it through a Jersey client. Callers construct it with a method and URL and
 * may set the payload, path, media type and query parameters before calling submit. submit gets a
 * client from the inherited setupClient and adds HTTP Basic authentication from the inherited
 * WS_USER and WS_PWD fields. It then picks the Jersey call that matches methodType.
 */
package oracle.sysman.db.opcmdbcs.utilmodel.util;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.filter.HTTPBasicAuthFilter;
import com.sun.jersey.core.util.MultivaluedMapImpl;

import javax.ws.rs.core.MultivaluedMap;

/**
 * DbRestAPI class
 *
 * DbRestAPI class is used to provide details of the RESTful API like
 * methodType(get,put,etc), url, path. The data required to submit it
 * to restful layer e.g media type, payload, query params.
 *
 */
public class DbRestAPI extends RestfulCommon {
  protected String mediaType = "application/json";
  protected String payload;
  protected String path = "";
  protected RestMethod methodType;
  protected String apiURL = null;
  /**
   * Collects the parameters passed to addQueryParam, and submit sends all of them. Adding a name
   * twice keeps both values, because MultivaluedMap.add appends to that name's list.
   */
  protected MultivaluedMap<String, String> queryParams = new MultivaluedMapImpl();

  public DbRestAPI(RestMethod methodType, String apiURL) {
    this(methodType, apiURL, null);
  }

  /**
   * Sets the Basic authentication credentials that submit sends. The two-argument constructor
   * leaves both fields null.
   */
  public DbRestAPI(RestMethod methodType, String apiURL, String username,
                   String password) {
    this(methodType, apiURL, null);
    WS_USER = username;
    WS_PWD = password;
  }

  /**
   * Both public constructors end here, and a null method or URL is rejected with
   * IllegalArgumentException.
   */
  private DbRestAPI(RestMethod methodType, String apiURL, String path) {
    if (methodType == null)
      throw new IllegalArgumentException("Invalid method " + methodType);
    if (apiURL == null)
      throw new IllegalArgumentException("Invalid apiURL " + apiURL);

    if (path == null)
      path = "";

    this.methodType = methodType;
    this.apiURL = apiURL;
  }

  public void setMediaType(String mediaType) {
    this.mediaType = mediaType;
  }

  public String getMediaType() {
    return this.mediaType;
  }

  public void setPayload(String payload) {
    this.payload = payload;
  }

  public String getPayload() {
    return payload;
  }

  public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public RestMethod getMethodType() {
    return methodType;
  }

  public String getApiURL() {
    return apiURL;
  }

  /**
   * Uses the https protocol, so setupClient builds the client with an SSL context.
   */
  public ClientResponse submit() {
    return submit(METHOD_TYPE_HTTPS);
  }

  public ClientResponse submit(String protocol) {

    Client client = setupClient(protocol);
    client.addFilter(new HTTPBasicAuthFilter(WS_USER, WS_PWD));

    WebResource webResource = client.resource(apiURL);
    ClientResponse clientResponse = null;
    // Each case applies path, queryParams and mediaType as both the Accept and the Content-Type
    // header. POST, PUT and DELETE send payload as the body, and GET sends no body.
    switch (methodType) {
    case GET:
      clientResponse =
          webResource.path(path).queryParams(queryParams).accept(mediaType).type(mediaType).get(ClientResponse.class);
      break;
    case POST:
      clientResponse =
          webResource.path(path).queryParams(queryParams).accept(mediaType).type(mediaType).post(ClientResponse.class,
                                                                                                 payload);
      break;
    case PUT:
      clientResponse =
          webResource.path(path).queryParams(queryParams).accept(mediaType).type(mediaType).put(ClientResponse.class,
                                                                                                payload);
      break;
    case DELETE:
      clientResponse =
          webResource.path(path).queryParams(queryParams).accept(mediaType).type(mediaType).delete(ClientResponse.class,
                                                                                                   payload);
      break;
    default:
      // other method types are not submitted
    }

    return clientResponse;
  }

  public void addQueryParam(String param, String value) {
    queryParams.add(param, value);
  }

  /**
   * Does the same as the two-argument constructor, so the request carries no credentials.
   */
  public static DbRestAPI getRestTest(RestMethod method, String url) {

    return new DbRestAPI(method, url);

  }

}

/*
 * Sends one REST request with the Jersey client and returns the reply as a ClientResponse, a
 * string plus status, or a Jackson-mapped object. A caller can set this object's method, URL,
 * path, payload and query parameters and call submit, which copies them into a ServiceProvider
 * wrapped in an EMWebServiceProvider. A caller can also pass a ready WebServiceProvider to submit,
 * getRestResponse or parseServiceResponse. Every request carries the cookies held by
 * CookieManager. With no cookies and no Authorization header, the request is refused before any
 * network call.
 */
package oracle.sysman.db.cloudhomepage.ui.rest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.core.util.MultivaluedMapImpl;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.ws.rs.core.Cookie;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;

import oracle.sysman.db.cloudhomepage.ui.rest.browser.CookieManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbRestAPI extends RestfulCommon {
	
	private final static Logger 					s_log = Logger.getLogger(DbRestAPI.class );
	protected String 								mediaType = MediaType.APPLICATION_JSON;
    protected String payload;
    protected String path = "";
    protected RestMethod methodType;
    protected String apiURL=null;
    protected MultivaluedMap<String, String>  queryParams= new MultivaluedMapImpl();
    private int restResponseStatus;
    
	/**
	 * Leaves method and URL null, so this form only suits the overloads that take a
	 * WebServiceProvider, which is how RestResponseThread uses it.
	 */
	public DbRestAPI() {
		super();
	}
  
  public DbRestAPI(RestMethod methodType, String apiURL){
  	this(methodType, apiURL, null);
  }

  /**
   * A null method or URL is rejected here, and a null path becomes the empty string, so submit
   * always has a path segment to append.
   */
  private DbRestAPI(RestMethod methodType, String apiURL, String path){
  	super();
  	
  	if(methodType == null)
  		throw new IllegalArgumentException("Invalid method "+methodType);
  	
  	if(apiURL == null)
  		throw new IllegalArgumentException("Invalid apiURL "+apiURL);
  	
  	if(path == null)
  		path="";
  	
    this.path = path;
    this.methodType = methodType;
    this.apiURL = apiURL;
  }

  public void setMediaType(String mediaType){
  	this.mediaType = mediaType;
  }
  
  public String getMediaType(){
  	return this.mediaType;
  }
  
  public void setPayload(String payload){
    this.payload = payload;
  }
  
  public String getPayload(){
    return this.payload;
  }
  
  public String getPath(){
  	return this.path;
  }
  
  public void setPath(String path){
  	this.path = path;
  }

  public RestMethod getMethodType(){
  	return this.methodType;
  }
  
  public String getApiURL(){
  	return this.apiURL;
  }

  public ClientResponse submit(){
  	
  	return submit(RestConstants.HTTPS_PROTOCOL);
  }
  
  /**
   * Any failure, including the expired-session case, is logged with the endpoint and turned into a
   * null return, so callers must test the result for null.
   */
  public ClientResponse submit(String protocol) {
  	EMWebServiceProvider wsp = new EMWebServiceProvider();
  	ServiceProvider sp = new ServiceProvider();
  	
  	sp.setUri(apiURL);
  	sp.setProtocol(protocol);
  	sp.setPayLoad(payload);
  	sp.setQueryParams(queryParams);
  	sp.setRestMethod(methodType);
  	sp.setPath(path);
  	wsp.setEmServiceProvider(sp);
  	
		try {
			return submit(wsp);
    } catch (Exception e) {
    	s_log.severe("Error while submitting request for end point: " + sp.getApiPath(), e);
    }
  	
		return null;
  }

  /**
   * Throws the session-expired Exception when CookieManager has no valid cookies and the provider
   * has no Authorization header; Jersey exceptions reach the caller unchanged through the
   * rethrowing catch blocks.
   */
  public ClientResponse submit(final WebServiceProvider wsp) throws Exception {
    Client client = null;
    ServiceProvider sp = wsp.getServiceProvider();
    client = setupClient(sp.getProtocol());
  	WebResource webResource = client.resource(sp.getApiPath());
    ClientResponse clientResponse = null;
    Iterator<Cookie> cookieIt = null;
    List<Cookie> cookies = CookieManager.getAllValidCookies();
    
    if((cookies != null && cookies.size() >= 1) || (sp.getHeaders() != null && !sp.getHeaders().isEmpty() && sp.getHeaders().containsKey("Authorization"))) {
        client.getProperties().put("http.protocol.allow-circular-redirects", true);
     	cookieIt = cookies.iterator();  	
     	WebResource.Builder builder = webResource.path(sp.getPath()).queryParams(sp.getQueryParams()).getRequestBuilder();

     	while(cookieIt.hasNext()) {
     		builder = builder.cookie(cookieIt.next());
     	}
     	
    	// Besides being set one by one on the builder, the same cookies are joined into one Cookie
    	// header on the provider, which the header loop below then writes onto the request.
    	String cookieHeader = CookieManager.formatCookies(cookies.toArray(new Cookie[]{}));
    		
     	sp.addHeader("Cookie", cookieHeader);
     	
     	if(sp.getHeaders() != null && !sp.getHeaders().isEmpty()) {
     		Set<String> headerKeySet = sp.getHeaders().keySet();
     		Iterator<String> headerKeyIt = headerKeySet.iterator();
     		
     		while(headerKeyIt.hasNext()) {
     			String headerKey = headerKeyIt.next();
     			String headerValue = sp.getHeaders().get(headerKey);
     			builder = builder.header(headerKey, headerValue);
     		}
     	}
    	
    	try {
	    	// For all four verbs, Accept comes from the provider's GET media type and Content-Type
	    	// from its POST media type; only POST and PUT send the payload.
	    	switch(sp.getRestMethod()) {   	
	      	case GET:
	      		clientResponse = builder.accept(sp.getGetMediaType()).type(sp.getPostMediaType()).get(ClientResponse.class);
	      		break;
		      case POST:
		    		clientResponse = builder.accept(sp.getGetMediaType()).type(sp.getPostMediaType()).post(ClientResponse.class, sp.getPayLoad()); 
		        break;
		      case PUT:
		    		clientResponse = builder.accept(sp.getGetMediaType()).type(sp.getPostMediaType()).put(ClientResponse.class, sp.getPayLoad()); 
		        break;
		      case DELETE:
		    		clientResponse = builder.accept(sp.getGetMediaType()).type(sp.getPostMediaType()).delete(ClientResponse.class);
		        break;
		  		}   		
		    	
		     return clientResponse;
	    	} catch (UniformInterfaceException uie) {
	      	throw uie;
	      } catch (ClientHandlerException che) {
	      	throw che;
	      } catch (Exception ex) {
	      	throw ex;
	    	}
    	} else {
    		throw new Exception("Session has expired. Please login again!");
    	}
  }
  
  /**
   * The status is stored in an instance field before the body is read, so getRestResponseStatus
   * reports the most recent call made on this object.
   */
  public String getRestResponse(final WebServiceProvider wsp) 
  		throws Exception {
  	
  	ClientResponse response = submit(wsp);
  	restResponseStatus = response.getStatus();
  	return response.getEntity(String.class);
  }
  
  public int getRestResponseStatus() {
    return restResponseStatus;
  }
  
  /**
   * Maps the whole body onto clazz with a new ObjectMapper on each call; a body that does not
   * match clazz raises JsonParseException or JsonMappingException unchanged.
   */
  public <T> T parseServiceResponse(WebServiceProvider wsp, Class<T> clazz) throws Exception {
  	String jsonResponse = getRestResponse(wsp);
    ObjectMapper    mapper = new ObjectMapper();
  	
  	mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
  	  	
    try {
    	return mapper.readValue(jsonResponse, clazz);
    } catch(JsonMappingException jme) {
    	throw jme;
    } catch(JsonParseException jpe) {
    	throw jpe;
    } catch(Exception e) {
    	throw e;
    }
  }
  
  /**
   * Uses add, so a repeated name keeps every value: add("a","1") then add("a","2") sends both.
   * Only requests made through submit(String) carry these parameters.
   */
  public void addQueryParam(String param, String value){

      queryParams.add(param, value);
  }
}

package oracle.sysman.core.common.globalemfwk.model.emconnect.clients.restful;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;
import com.sun.jersey.api.client.filter.HTTPBasicAuthFilter;
import com.sun.jersey.client.urlconnection.HTTPSProperties;

import java.util.Map;
import java.util.Set;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;

import oracle.sysman.core.common.globalemfwk.model.emconnect.EMConnectPushRequest;
import oracle.sysman.core.common.globalemfwk.model.emconnect.EMConnectRequest;
import oracle.sysman.core.common.globalemfwk.model.emconnect.EMConnectResponse;
import oracle.sysman.core.common.globalemfwk.model.emconnect.clients.EMConnectClient;
import oracle.sysman.core.common.globalemfwk.model.sites.ManagementServiceEndPoint;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class extends EMConnectClient and implements the functionality needed for
 * REST-based communication between EM instances  
 *
 */
public class RestfulClient extends EMConnectClient {
	private final static Logger logger = Logger
			.getLogger(RestfulClient.class.getName());
	/**
	 * Timeouts are in milliseconds: 10000 gives 10 s to wait for response data and 20000 gives 20
	 * s to open the connection.
	 */
	private static final int DEFAULT_READ_TIMEOUT = 10000;
    private static final int DEFAULT_CONN_TIMEOUT = 20000;
    /**
     * 1024*10 = 10240 bytes per chunk whenever a request body is sent with chunked encoding.
     */
    private static final int CHUNK_SIZE = 1024*10;
	
	/**
	 * An object of Client class from Jersey API to perform the fetch/put requests
	 */
	private Client client;
	
	/**
	 * Sends a fetch request to the resource at the endPoint 
	 * This method does a POST that accepts JSON and sends the request form data
	 * as APPLICATION_FORM_URLENCODED_TYPE; the parameters are appended to the URL as key/value pairs
	 */
	@Override
	public EMConnectResponse fetchResource(ManagementServiceEndPoint endPoint, EMConnectRequest request) {
		
		// A "/" is always inserted, so an endpoint URL that already ends in "/" yields "//" before
		// the resource address.
		String resourceUrl = endPoint.getUrl() + "/" + request.getResourceAddress();
		logger.fine("Fetching EM Connect response from " + resourceUrl);
		
		// Format query parameters 
		Map<String, String> l_queryParams = request.getParameters();
		// With a null or empty parameter map the URL gets no "?" at all.
		if (l_queryParams != null && l_queryParams.size() > 0) {
			Set<String> l_queryParamKeys = l_queryParams.keySet();
			resourceUrl += "?";
			boolean l_first = true;
			// Keys and values are concatenated exactly as given, in the map's own iteration order,
			// so any encoding they need must already be present.
			for (String l_queryParamKey: l_queryParamKeys) {
				// l_first keeps "&" off the first pair, e.g. {a=1, b=2} becomes "?a=1&b=2".
				if (!l_first) {
					resourceUrl += "&";
				}
				resourceUrl += l_queryParamKey + "=" + l_queryParams.get(l_queryParamKey);
				l_first = false;
			}
		}
		
		// Setup and execute POST
		MultivaluedMap formData = request.getFormParams();
		logger.fine("Form data: " + formData);
		
		logger.fine("URL to be fetched: " + resourceUrl);
		
		WebResource.Builder l_builder = client
				.resource(resourceUrl)
				.accept(new MediaType("application","json"))
				.type(MediaType.APPLICATION_FORM_URLENCODED_TYPE);
		
		// The form map is the request body; whatever status code comes back, the body is passed to
		// EMConnectResponse.getInstance.
		ClientResponse l_response = l_builder.post(ClientResponse.class, formData);

		logger.fine("Response: " + l_response.toString());
		
		// De-serialize to EMConnectResponse (The following assumes that the response is a valid EMConnectResponse
		// in string format)
		return EMConnectResponse.getInstance((String) l_response.getEntity(String.class));
	}
	
	/**
	 * Sends a put request to the resource at the endPoint 
	 * This method does a POST of the JSON payload and accepts JSON; 
	 * the parameters are appended to the URL as key/value pairs. 
	 */
	@Override
	public EMConnectResponse putResource(ManagementServiceEndPoint endPoint, EMConnectPushRequest request) {
		logger.fine("Fetching EM Connect response from " + endPoint.getUrl() + request.getResourceAddress());
		logger.fine("Collection type " + request.getCollType());
		String resourceUrl = endPoint.getUrl() + "/" + request.getResourceAddress();
		// Format query parameters
		Map<String, String> l_queryParams = request.getParameters();
		if (l_queryParams != null && l_queryParams.size() > 0) {
			Set<String> l_queryParamKeys = l_queryParams.keySet();
			resourceUrl += "?";
			boolean l_first = true;
			for (String l_queryParamKey: l_queryParamKeys) {
				if (!l_first) {
					resourceUrl += "&";
				}
				resourceUrl += l_queryParamKey + "=" + l_queryParams.get(l_queryParamKey);
				l_first = false;
			}
		}

		// Unlike fetchResource, the body here is the JSON payload string sent as application/json,
		// with the same URL-building rules.
		WebResource.Builder builder = client
				.resource(resourceUrl).accept(new MediaType("application","json"))
				.type("application/json");
		logger.fine("Posting JSON payload " + request.getJsonPayload() + " to URL " + resourceUrl);
			
		ClientResponse cr = builder.post(ClientResponse.class, request
				.getJsonPayload());
		
		// De-serialize response to EMConnectResponse
		String jsonResponse = cr.getEntity(String.class);
		logger.fine("Remote site responded with JSON string: " + jsonResponse);
		// Any status code reaches this parsing step, so the response text is taken as an
		// EMConnectResponse in JSON form.
		return EMConnectResponse.getInstance(jsonResponse);
	}
	
	/**
	 * Every property must be in the config before Client.create, because the client reads its
	 * settings when it is created; all requests from this instance share these timeouts and the
	 * SSL setup from SSLProvider.
	 */
	public RestfulClient() {
		ClientConfig l_config = new DefaultClientConfig();     
	    Map<String, Object> l_prop = l_config.getProperties();
	    l_prop.put(ClientConfig.PROPERTY_READ_TIMEOUT, DEFAULT_READ_TIMEOUT);
	    l_prop.put(ClientConfig.PROPERTY_CONNECT_TIMEOUT, DEFAULT_CONN_TIMEOUT);
	    l_prop.put(ClientConfig.PROPERTY_CHUNKED_ENCODING_SIZE, CHUNK_SIZE);
	    // Setting the trust manager
	    l_prop.put(
	    		 HTTPSProperties.PROPERTY_HTTPS_PROPERTIES, 
	    		 new HTTPSProperties(SSLProvider.getHostnameVerifier(), SSLProvider.getSSLContext()));
	    // Initialize client
	    client = Client.create(l_config);
	}
	
	/**
	 * Adds a basic auth filter to the REST client
	 * @param filter An HTTPBasicAuthFilter object to be added
	 */
	public void addBasicAuthFilter(HTTPBasicAuthFilter filter) {
		// The filter applies to every later request from this client; calling this twice adds two
		// filters.
		client.addFilter(filter);
	}
	
}

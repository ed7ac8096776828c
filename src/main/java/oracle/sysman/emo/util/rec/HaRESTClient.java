package oracle.sysman.emo.util.rec;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.Map;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriBuilder;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * A utility class to perform http request operations using java jersey client API
 *
 */
public class HaRESTClient {

    /**
     * Identity domain header
     */
    public static final String IDENTITY_DOMAIN_HEADER = "X-USER-IDENTITY-DOMAIN-NAME";   

    /**
     * Basic encoding type
     */
    public static final String BASIC_ENCODING = "Basic ";

    /**
     * Authorization header
     */
    public static final String AUTHORIZATION_HEADER = "Authorization";

    /**
     * HTTP Accept Header
     */
    public static final String ACCEPT_HEADER = "Accept";
    
    /**
     * Json content type
     */
    public static final String JSON_MEDIA = "application/json";
    
    /**
     * Client connect timeout (millis)
     */
    public static final int CONNECT_TIMEOUT_MS = 120 * 1000;
    
    /**
     * Client read timeout (millis)
     */
    public static final int READ_TIMEOUT_MS = 360 * 1000;
    
    /**
     * Logger instance.
     */
    private static Logger m_logger = Logger.getLogger(HaRESTClient.class);

    /**
     * Jersey client instance.
     */
    private static Client client = null;

    /**
     * Perform HTTP REST resource operation.
     *
     * @param method HTTP method: GET, POST, PUT, DELETE etc.
     * @param url URL to access
     * @param qryParams map of query param key=value pairs to add to URL. Can be null or empty if there are no parameters.
     * @param reqHdrs  HTTP request headers.Can be null or empty if there are no header params.
     * @param body content to be passed with the request. Can be null if there is no body.
     * @return a Jersey server REST response instance
     * @throws Exception
     */
    public static Response request(String method, String url, Map<String, String> qryParams, Map<String, String> reqHdrs, String body) throws Exception {
        
        // Method and URL must be non-blank; the query, header and body arguments may each be null.
        if(method==null || method.trim().isEmpty()) {
            throw new IllegalArgumentException("HaRESTClient:request:HTTP method cannot be null/empty");
        } else if(url==null || url.trim().isEmpty()) {
            throw new IllegalArgumentException("HaRESTClient:request:HTTP request URI cannot be null/empty");
        } else {
            Response resp = null;
            // Every call shares the one cached client from getClient, so its timeouts apply to all
            // requests.
            client = getClient();
            WebTarget resource = null;
            URI wrUri = null;
            UriBuilder uriBuilder = UriBuilder.fromPath(url);

            //add query params to the request URI
            if(qryParams!=null && !qryParams.isEmpty()) {
                String key = null;
                String value = null;                 
                for(Map.Entry<String, String> e : qryParams.entrySet()) {
                    key =  e.getKey();                    
                        try { 
                            // Only values are URL-encoded with UTF-8; keys are added as given. A
                            // failed encoding drops that parameter and the request goes ahead
                            // without it.
                            value = URLEncoder.encode(e.getValue(), "UTF-8");
                        } catch(UnsupportedEncodingException ex) {
                            m_logger.severe(MessageFormat.format("HaRESTClient:request(): Failed to encode and add query param: {0}", key) + "\n" + ex.toString());
                            continue;
                        }
                    
                    m_logger.fine(MessageFormat.format("HaRESTClient:request():Query Param: {0}={1}", key, value));                    
                    uriBuilder = uriBuilder.queryParam(key, value);
            }
            }
            wrUri = uriBuilder.build();            
            resource = client.target(UriBuilder.fromUri(wrUri));

            m_logger.fine(MessageFormat.format("HaRESTClient:request():Resource with query params :: {0} ", resource.toString()));
            Invocation.Builder builder = resource.request();

            
            //add any request headers
            if(reqHdrs!=null && !reqHdrs.isEmpty()) {
                for(Map.Entry<String, String> e : reqHdrs.entrySet()) {
                    m_logger.fine(MessageFormat.format("HaRESTClient:request(): request headers  {0}: {1}", e.getKey(), e.getValue()));
                    builder = builder.header(e.getKey(), e.getValue());
                }
            }
            
            // A non-null body is sent as a text/plain entity; with no body the request is built
            // without an entity, as GET and DELETE expect.
            if(body!=null) {
                resp = builder.build(method, Entity.text(body)).invoke();
            } else {
                resp = builder.build(method).invoke();
            }
            
            if(resp!=null) {
                m_logger.fine(MessageFormat.format("HaRESTClient:request:Response status: {0}", resp.getStatus()));
            }

            return resp;
        }
    }
    
    /**
     * Creates jersey REST client instance if it does not already exist.
     *
     * @return thread safe jersey REST client instance.
     */
    public static synchronized Client getClient() {
        if(client==null) {
            
            //client config
            ClientBuilder clientBuilder = ClientBuilder.newBuilder();        
            // Connect waits up to 120000 ms and reads up to 360000 ms before the client gives up.
            clientBuilder.property("jersey.config.client.connectTimeout", CONNECT_TIMEOUT_MS); //client connect timeout
            clientBuilder.property("jersey.config.client.readTimeout", READ_TIMEOUT_MS); //client read timeout
            client = clientBuilder.build();                
        }
        
        return client;
    }
}

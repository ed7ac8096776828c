/*
 * Sends one REST request through a Jersey client, retrying failed attempts, and logs responses to
 * standard output. sendRequest first widens HttpURLConnection's allowed methods so PATCH can be
 * sent. It then builds a TLS context and a client with the given timeouts, normalises the headers,
 * and loops until an attempt returns a response or the attempt limit is reached. printResponse
 * logs the status, type, headers and body. It then writes either job command blocks or the body
 * wrapped in markers, and adds an indented copy when the body is JSON. The only instance state is
 * the attempt limit.
 */
package oracle.sysman.emInternalSDK.db.gis;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.DefaultClientConfig;
import com.sun.jersey.client.urlconnection.HTTPSProperties;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.ws.rs.core.MediaType;

import oracle.sysman.emInternalSDK.jobs.rest.CommandBlockUtil;
import oracle.sysman.emInternalSDK.jobs.rest.auth.HttpAuth;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class GenericRestClient
{
  /**
   * This counts every attempt, including the first. With 3, a call that throws each time runs
   * three times, with no pause between attempts.
   */
  private int retryCount = 3;
       
  public GenericRestClient()
  {
  }
  
  /* Sending a REST request.
   * 
   * @param method RESTfull method.
   * @param url Request URL
   * @param headers Request headers
   * @param jsonPayload Request Body
   * @return REST Response object
   * @throws exception object.
   */
  public ClientResponse sendRequest(String method, 
                                    String url, 
                                    Map <String, String> headers,
                                    String jsonPayload,
                                    int timeOutInMills) throws Exception
  {
    // This stays null unless some attempt returns, so the method returns null when every attempt
    // throws.
    ClientResponse resp = null;        
   
    // Runs on every call, before any connection is opened, so that a PATCH request passes
    // HttpURLConnection's method check.
    enablePatchRequestMethod();
                  
    // Despite its name, this context trusts only what the JVM's default trust store trusts (see
    // getTrustAllSSLContext).
    SSLContext sslContext = getTrustAllSSLContext();
    Client client = getClient(sslContext);
    // The same value, in milliseconds, limits both connecting and reading.
    client.setReadTimeout(timeOutInMills);
    client.setConnectTimeout(timeOutInMills);
    
    WebResource wbs = client.resource(url);

    WebResource.Builder builder = wbs.getRequestBuilder();

    // A null map is replaced so the loop below can run. A non-null map is edited in place, so the
    // caller's map loses these headers and may gain Content-type.
    if(headers == null)
    {
      headers = new HashMap<String, String>();
    }
    // remove any existing User Provided headers to prevent conflict of 2 or more values of the same header being sent
    for (Iterator<String> it = headers.keySet().iterator(); it.hasNext();)
    {
      String key = it.next();
      // The match ignores case, so keys such as "content-type" or "CONTENT-LENGTH" are removed
      // too. Removal goes through the iterator so that the key-set iteration is not broken.
      if ("Content-type".equalsIgnoreCase(key) || "Content-Length".equalsIgnoreCase(key))
      {
        it.remove();
      }
    }
    // requests that carry a body send it as JSON
    if (("POST".equalsIgnoreCase(method) || "PUT".equalsIgnoreCase(method) || "PATCH".equalsIgnoreCase(method)))
    {
      headers.put("Content-type", "application/json");
    }
    
    //Add headers
    builder = addRequestHeaders(headers, builder);

    // Example: attempt 1 throws, so attempt becomes 2; attempt 2 returns a response, so the loop
    // breaks. If attempt 3 also throws, attempt >= retryCount ends the loop with resp still null.
    int attempt = 1;
    while (true)
    {
      writeLog("\nMaking REST call, attempt number: "+ attempt);
      boolean isException = false;
      try
      {

        // Only these three methods send jsonPayload. For GET, DELETE and the rest, the payload is
        // ignored.
        if ("POST".equalsIgnoreCase(method) || "PUT".equalsIgnoreCase(method) || "PATCH".equalsIgnoreCase(method))
        {
          resp = builder.method(method, ClientResponse.class, jsonPayload);          
        }
        else
        {
          resp = builder.method(method, ClientResponse.class);
        }
      }
      catch (Exception ex)
      {
        writeLog("Exception occurred: " + ex.getLocalizedMessage());
        isException = true;        
      }

      // Any non-null response ends the loop whatever its HTTP status, because asking Jersey for
      // ClientResponse does not throw on 4xx or 5xx. Error statuses are therefore returned, not
      // retried.
      if (!isException && resp != null)
      {
        break;
      }
      else if (attempt >= retryCount)
      {
        break;
      }
      else
      {
        attempt++;
        writeLog("Will retry...");
      }
    }
    
    return resp;
  }
  
  /**
   * Adds every map entry as a header and returns the builder for further chaining. A null or empty
   * map leaves the builder unchanged.
   */
  public static WebResource.Builder addRequestHeaders(Map<String,String> headers, WebResource.Builder builder)
  {
    if (headers != null && !headers.isEmpty())
    {
      for (Map.Entry<String, String> e : headers.entrySet())
      {
        builder = (WebResource.Builder) builder.header(e.getKey(), e.getValue());
      }
    }
    return builder;
  }

  public void printResponse(ClientResponse resp) throws JSONException
  {
    // Passes no body and the non-async mode, so the body is read from the entity and logged
    // between markers.
    printResponse(resp, null, false);
  }

  public void printResponse(ClientResponse resp, String bodyStr, boolean isAsync) throws JSONException
  {
    if (resp == null)
    {
      writeLog("Response is null");
      return;
    }
    
    writeLog("\n**** Response START ****");
    
    writeLog("Status: "+resp.getStatus());
    writeLog("Type: "+resp.getType());
    writeLog("Headers: "+resp.getHeaders());
    
    // getEntity consumes the response stream. A caller that has already read the body passes it in
    // as bodyStr, so the body can still be logged.
    if (bodyStr == null || bodyStr.isEmpty())
    {
      bodyStr = resp.getEntity(String.class);
    }

    writeLog("Body: "+ bodyStr);
    if (isAsync)
    {
      generateCommandBlocks(resp, bodyStr);
    }
    else
    {
      printDelimiterResponse(bodyStr);
    }
    
    // JSONObject accepts only a JSON object. A JSON array or an empty body throws JSONException
    // here, after the lines above have already been logged.
    if (MediaType.APPLICATION_JSON_TYPE.isCompatible(resp.getType()))
    {
      String bodyIndented = new JSONObject(bodyStr).toString(4);
      writeLog("Body Indented:");
      writeLog(bodyIndented);
    }
    writeLog("**** Response END ****");
  }
  
  /**
   * Initialising the factory with a null KeyStore selects the JVM's default trust store. No key
   * managers are given, so no client certificate is offered.
   */
  private SSLContext getTrustAllSSLContext() throws Exception
  {
    SSLContext sslcontext = SSLContext.getInstance("TLS");

    TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    tmf.init((KeyStore) null);
    sslcontext.init(null, tmf.getTrustManagers(), new SecureRandom());
    
    return sslcontext;
  }
  
    /**
     * Builds a TLS context that trusts the entries of the JKS file at keyStorePath. The stream is
     * closed in finally even if load fails, and a null password throws at toCharArray.
     */
    private static SSLContext getSSLContext(String keyStorePath, String password) throws Exception {         
        /*
        * The default Java KeyStore format is JKS. 
        * 
        */
        
        KeyStore keyStore = KeyStore.getInstance("JKS");      

        // Get keyStore
        BufferedInputStream keyStoreStream = null;
        try {
            keyStoreStream = new BufferedInputStream(new FileInputStream(keyStorePath));
            keyStore.load(keyStoreStream, password.toCharArray());
        } finally {
            if (keyStoreStream != null) {
                keyStoreStream.close();
            }

        }

        TrustManagerFactory trustMgrFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());          
        trustMgrFactory.init(keyStore);
        
        TrustManager[] trustManagers = trustMgrFactory.getTrustManagers();
        SSLContext sslContext = null;
        
        sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, trustManagers, null);       
      
        return sslContext;
        
    }    

  /**
   * Reads one X.509 certificate from the stream and builds a TLS context that trusts only that
   * certificate, held in an empty in-memory KeyStore. The stream is not closed here.
   */
  private static SSLContext getSSLContext(InputStream is) throws Exception
  {
    CertificateFactory cf = CertificateFactory.getInstance("X.509");
    X509Certificate caCert = (X509Certificate) cf.generateCertificate(is);
    
    // Create a TrustManager that trusts the CAs in our KeyStore
    TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    
    KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
    ks.load(null);
    ks.setCertificateEntry("caCert", caCert);
    
    tmf.init(ks);
    
    SSLContext sslContext = SSLContext.getInstance("TLS");
    sslContext.init(null, tmf.getTrustManagers(), null);
    
    return sslContext;
  }
  
  /**
   * Enables Jersey's POJO JSON mapping. A non-null context makes HTTPS connections use it together
   * with the default hostname verifier, while a null context leaves Jersey's HTTPS defaults.
   */
  public Client getClient(SSLContext sslContext) throws Exception
  {
    DefaultClientConfig cc = new DefaultClientConfig();
    cc.getFeatures().put("com.sun.jersey.api.json.POJOMappingFeature", Boolean.TRUE);

    if (sslContext != null)
    {
      Map<String, Object> properties = cc.getProperties();
      HTTPSProperties httpsProperties = new HTTPSProperties(HttpsURLConnection.getDefaultHostnameVerifier(), sslContext);
      properties.put(HTTPSProperties.PROPERTY_HTTPS_PROPERTIES, httpsProperties);
    }

    Client client = Client.create(cc);
    return client;
  }
  
  /**
   * The key check is case-sensitive, so an existing "authorization" entry is not seen and a second
   * Authorization entry is added. A null map throws IllegalArgumentException.
   */
  private void addAuthHeader(Map<String, String> headers, HttpAuth auth, boolean isOverride)
  {
    if (headers == null)
    {
      throw new IllegalArgumentException("headers cannot be null");
    }
    
    if (headers.containsKey("Authorization") && !isOverride)
    {
      return;
    }
    headers.put("Authorization", auth.getAuthHeaderValue());    
  }
  
  private void generateCommandBlocks(ClientResponse resp, String bodyStr)
  {
    // Writes three job-parameter command blocks, for the status code, the headers and the body, so
    // a job step can pick them up from the output.
    writeLog(CommandBlockUtil.getAddJobParamCmdBlk("REST_RESPONSE_CODE", String.valueOf(resp.getStatus())));
    writeLog(CommandBlockUtil.getAddJobParamCmdBlk("REST_RESPONSE_HEADERS", resp.getHeaders().toString(), true));
    writeLog(CommandBlockUtil.getAddJobParamCmdBlk("REST_RESPONSE_BODY", bodyStr, true));
  }
  
  private void printDelimiterResponse(String bodyStr)
  {
    StringBuilder delimiterResponse = new StringBuilder();
    // The same marker on both sides lets whatever reads the output cut the body out of the
    // surrounding log text.
    delimiterResponse.append("$$$--*$$").append(bodyStr).append("$$$--*$$");
    writeLog("Parsing Response:" + delimiterResponse.toString()); 
  }
  
  // HttpURLConnection rejects PATCH by default; widen its list of allowed methods via reflection
  private void enablePatchRequestMethod()
  {
    try
    {
      Field methodsField = HttpURLConnection.class.getDeclaredField("methods");
      methodsField.setAccessible(true);
      // Clearing the FINAL bit on the Field object lets set() replace the static final array. Any
      // reflection failure is printed and ignored, and the list then stays unchanged.
      Field modifiersField = Field.class.getDeclaredField("modifiers");
      modifiersField.setAccessible(true);
      modifiersField.setInt(methodsField, methodsField.getModifiers() & ~Modifier.FINAL);
      // This array replaces the allowed-method list for the whole JVM, not just for this client.
      String[] methods = { 
        "GET", "POST", "HEAD", "OPTIONS", "PUT", "DELETE", "TRACE", "PATCH"
      };
      methodsField.set(null, methods);
      
    }
    catch(SecurityException | IllegalArgumentException | IllegalAccessException | NoSuchFieldException e)
    {
      e.printStackTrace();
    }
  
  }
  /**
   * All logging, including responses and command blocks, goes to standard output.
   */
  private static void writeLog(String msg)
  {
    System.out.println(msg);
  }
}

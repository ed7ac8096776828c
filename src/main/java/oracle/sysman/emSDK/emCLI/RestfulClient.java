/*
 * Sends REST calls to the OMS through a Jersey client set up with the CLI's own trust manager and
 * host-name verifier. The public getResponse builds the request from the URL, query parameters,
 * content and accept types, adds the session cookie and common CLI headers, then dispatches on the
 * method name. On a 401 it tries one automatic re-login and, if that works, swaps in fresh cookies
 * and resends. The static conf is set by getRestfulClient and read by the header and re-login
 * helpers, so a client must be obtained before they run.
 */
package oracle.sysman.emSDK.emCLI;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.ws.rs.ProcessingException;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.ClientRequestContext;
import javax.ws.rs.client.ClientRequestFilter;
import javax.ws.rs.client.ClientResponseContext;
import javax.ws.rs.client.ClientResponseFilter;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;

import oracle.sysman.emCLI.CLIClientConfigurationManager;
import oracle.sysman.emCLI.EMCLIStateManager;
import oracle.sysman.emCLI.Util;
import oracle.sysman.emCLI.omsbrowser.BadOMSConnectionInfoException;
import oracle.sysman.emCLI.omsbrowser.CLIHostNameVerifier;
import oracle.sysman.emCLI.omsbrowser.CLIX509TrustManager;
import oracle.sysman.emCLI.omsbrowser.CommonCookieCodec;
import oracle.sysman.emCLI.omsbrowser.Cookie;
import oracle.sysman.emCLI.omsbrowser.CookieHandler;
import oracle.sysman.emCLI.omsbrowser.OMSBrowserException;
import oracle.sysman.emSDK.emCLI.verb.RemoteVerb;

public class RestfulClient {
    private static Logger s_logger = Logging.getLogger();
    private Client client;
    /**
     * Replaced on each getRestfulClient call and read by addExistingHeaders, addNewHeaders and
     * reauthenticated for the OMS URL and credentials.
     */
    private static CLIClientConfigurationManager conf;

    /**
     * Loads the user configuration manager, stores it in conf for the helpers and returns a newly
     * built client; no client is reused between calls.
     */
    public static Client getRestfulClient() throws Exception {
        CLIClientConfigurationManager clientConfigManager =
            CLIClientConfigurationManager.establishUserConfigurationManager(false);
        conf=clientConfigManager;
        Client restfulClient=RestfulClient.create(clientConfigManager);
        return restfulClient;
    }


    private RestfulClient(Client client) {
        this.client = client;
    }

    /**
     * The logging filter is attached only while HTTP tracing is on, so normal runs register no
     * filters.
     */
    private static final Client create(CLIClientConfigurationManager conf) {
        Client restfulClient = createClient(conf);
        LoggingFilter loggingFilter = new LoggingFilter();
        if (CLIClientConfigurationManager.isHttpTracingOn())
            restfulClient.register(loggingFilter);
        return restfulClient;
    }

    public Client getJerseyClient() {
        return client;
    }

    /**
     * Create Jersey client.
     */
    private static Client createClient(CLIClientConfigurationManager conf) {
        // Configuring jersey client security
        try {
            // The TLS context uses the CLI trust manager built from the configuration as its only
            // trust manager, and the builder also sets the CLI host-name verifier. A missing TLS
            // algorithm or failed key setup becomes an IllegalStateException without a message.
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(null, new TrustManager[] { new CLIX509TrustManager(true, conf) }, null);
            ClientBuilder.newBuilder();
            Client client = ClientBuilder.newBuilder().sslContext(ctx).hostnameVerifier(new 
                                         CLIHostNameVerifier(true)).build();
            return client;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException();
        } catch  (KeyManagementException e) {
            throw new IllegalStateException();
        }
    }

     /**
      * Builds and sends one request and returns the raw Response for the caller to read and close;
      * method must be one of the lowercase names get, post, put or delete. Example: get with type
      * null, accept application/json and query {target=[a,b]} sends url?target=a&target=b with an
      * Accept header and the stored cookies.
      */
     public static Response getResponse(String method, String url, String type, String accept,
                                        MultivaluedMap<String, String> queryParam, String payload) throws Exception {
        Client client = RestfulClient.getRestfulClient();
        WebTarget target = client.target(url);
        Response response;
        Invocation.Builder targetBuilder = null;
        // Query parameters are applied only for non-JSON content types and are ignored with
        // application/json. Each value becomes its own parameter, so a key with two values appears
        // twice.
        if (!"application/json".equals(type) && queryParam != null) {                                                                                                                
            for (Map.Entry<String, List<String>> entry : queryParam.entrySet()) {                                                                                                    
            String key = entry.getKey();                                                                        
            List<String> values = entry.getValue();                                                             
            for (String value : values) {                                        
                target = target.queryParam(key, value);
            }                                                                                                   
            }                                                                                                      
        } 
        targetBuilder = target.request();
        // A null or empty type or accept adds no header.
        if (type != null && type.length() != 0) {
        targetBuilder = targetBuilder.header("Content-Type", type);
        }
        if (accept != null && accept.length() != 0) {
        targetBuilder = targetBuilder.accept(accept);
        }
        // Cookies and CLI headers follow the caller's headers; if no cookie matches the OMS host
        // and path, a ProcessingException is thrown before anything is sent.
        targetBuilder = addExistingHeaders(targetBuilder);
        response = getResponse(targetBuilder, method, type, payload);   
        // fromStatusCode yields null for codes outside the enum, which simply fails this check.
        // Only one re-login is tried; if it fails, or the retry also gets 401, that response is
        // returned as is.
        Response.Status code = Response.Status.fromStatusCode(response.getStatus());
        if(code == Response.Status.UNAUTHORIZED) {
          s_logger.log(Level.WARNING, "Authentication failed with existing cookies. Reauthenticating and adding new headers.");
          if(reauthenticated()) {
            // The first response is closed before resending so its connection is released.
            response.close();
            // Headers are added onto the same builder; when new cookies are found, the earlier
            // Cookie header is replaced by the new one.
            targetBuilder = addNewHeaders(targetBuilder);
            response = getResponse(targetBuilder, method, type, payload);
            s_logger.log(Level.INFO, "New headers added successfully.");
            }
        }
        return response;
   }

    /**
     * Matches exact lowercase method names and returns null for anything else, such as "GET" or
     * "patch".
     */
    public static Response getResponse(Invocation.Builder targetBuilder, String method, String type, String payload) {
        Response response = null;
        if ("get".equals(method)) {
           response = targetBuilder.get();
        }
        else if ("post".equals(method)) {
        // A POST with any type other than application/json sends no body, ignoring payload.
        if ("application/json".equals(type))
        response = targetBuilder.post(Entity.entity(payload, "application/json"));
        else
        response = targetBuilder.post(null);    
        }
        else if ("put".equals(method)) {
        // A PUT always sends a JSON body: the payload when type is application/json, otherwise the
        // empty object {}.
        if ("application/json".equals(type))  
        response = targetBuilder.put(Entity.entity(payload, "application/json"));
        else
        response = targetBuilder.put(Entity.entity("{}", "application/json"));    
        }
        else if ("delete".equals(method)) {
        response = targetBuilder.delete();
        }
        else
          return null;           
      return response;
    }

    /**
     * The OMS URL from conf plus /em gives the host and path used to pick cookies from the state
     * manager's cookie handler. URL, I/O and connection-info failures are logged and rethrown as
     * ProcessingException carrying only the localized message.
     */
    private static Invocation.Builder addExistingHeaders(Invocation.Builder targetBuilder) throws ProcessingException {
        CLIClientConfigurationManager.inScriptMode();
        
        URL omsURL;
        Cookie[] cookies;
        try {
            omsURL = new URL(conf.getOMSURL() + "/em");
            //Get CookieHandler Instance
            CookieHandler cookieHandler;
            EMCLIStateManager sm = EMCLIStateManager.getInstance();
            cookieHandler = sm.getCookieHandler(omsURL, conf, true);
            cookies = Util.getCookieforDomainAndPath(cookieHandler.getCookies2(), omsURL.getHost(), 
                                                     omsURL.getPath());
            // A request is never sent without a session cookie; an empty or null match aborts it
            // here.
            if (cookies == null || cookies.length <= 0) {
                OMSBrowserException ee = new OMSBrowserException(2);
                throw new ProcessingException(ee);
            }
            CommonCookieCodec cookieCodec = new CommonCookieCodec();
            String cookieHeaderValue = cookieCodec.formatCookies(cookies);
            targetBuilder = targetBuilder.header("Cookie", cookieHeaderValue);
            // The pair named exactly Content-type, matched case-sensitively, is skipped so it does
            // not add to the Content-Type set by the caller.
            HTTPClient.NVPair[] header_pairs = Util.getCommonHeaders(null,false);
            String name;
            String value;
            for (HTTPClient.NVPair pair : header_pairs) {
                if (!"Content-type".equals(pair.getName())) {
                    name = pair.getName();
                    value = pair.getValue();
                    targetBuilder = targetBuilder.header(name, value);
                } 
            }
            // Pairs from Util.getHeaders are added without filtering.
            header_pairs = Util.getHeaders();
            for (HTTPClient.NVPair pair : header_pairs) {
                name = pair.getName();
                value = pair.getValue();
                targetBuilder = targetBuilder.header(name, value);
            }
            return targetBuilder;
        } catch (MalformedURLException e) {
            s_logger.log(Level.SEVERE, "MalformedURLException", e);
            throw new ProcessingException(e.getLocalizedMessage());
        } catch (IOException e) {
            s_logger.log(Level.SEVERE, "IOException", e);
            throw new ProcessingException(e.getLocalizedMessage());
        } catch (BadOMSConnectionInfoException e) {
            e.printStackTrace();
            s_logger.log(Level.SEVERE, "BadOMSConnectionInfoException", e);
            throw new ProcessingException(e.getLocalizedMessage());
        }

    }

    /**
     * Uses the same host and path as addExistingHeaders. A null value passed to header removes
     * every Cookie value already on the builder, per JAX-RS, before the new line is added; if no
     * cookies are found, the builder keeps the old ones.
     */
    private static Invocation.Builder addNewHeaders(Invocation.Builder targetBuilder) throws IOException, BadOMSConnectionInfoException {

        URL omsURL;
        Cookie[] cookies;
            omsURL = new URL(conf.getOMSURL() + "/em");
            //Get CookieHandler Instance
            CookieHandler cookieHandler;
            EMCLIStateManager sm = EMCLIStateManager.getInstance();
            cookieHandler = sm.getCookieHandler(omsURL, conf, true);
            cookies = Util.getCookieforDomainAndPath(cookieHandler.getCookies2(), omsURL.getHost(), 
                                                     omsURL.getPath());
            if (cookies != null && cookies.length > 0) {
                targetBuilder = targetBuilder.header("Cookie", null);
                CommonCookieCodec cookieCodec = new CommonCookieCodec();
	        String cookieHeaderValue = cookieCodec.formatCookies(cookies);  
	        targetBuilder = targetBuilder.header("Cookie", cookieHeaderValue);
            }
        return targetBuilder;
    }

    /**
     * Runs only when the autologin property is exactly "true" and conf holds both an OMS username
     * and password. It runs the remote verb oms_side_help with command=create_user, collects its
     * output and error text in memory buffers, and counts exit status 0 as success; every other
     * path returns false.
     */
    private static boolean reauthenticated() throws IOException, BadOMSConnectionInfoException {
        CLIClientConfigurationManager ccm = CLIClientConfigurationManager.getUserConfigurationManager();
        String autologin = ccm.getProperty("autologin");
        if (autologin != null && autologin.equals("true") &&
            null != conf.getOMSUsername() && null != conf.getOMSPassword()) {
                VerbKey verb = new VerbKey("em", "oms_side_help", "10.2.0.5.0.0");
                Command metacmd = new Command(verb);
                Option o = new Option("command", "create_user");
                metacmd.addOption(o);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                ByteArrayOutputStream bos_err = new ByteArrayOutputStream();
                RemoteVerb rverb = new RemoteVerb();
                int x = rverb.execute(metacmd, new PrintStream(bos), new PrintStream(bos_err));
                if (x == 0) {
                    s_logger.log(Level.INFO, "Reauthentication Successful");
                    return true;
                }
                
        }
        s_logger.log(Level.INFO, "Reauthentication Failed");
         return false;
    }

    /**
     * Logs each request's method and URI and each response's status at INFO.
     */
    static class LoggingFilter implements ClientRequestFilter, ClientResponseFilter {

        public void filter(ClientRequestContext requestContext) throws IOException {
            s_logger.log(Level.INFO, "Request: " + requestContext.getMethod() + " " + requestContext.getUri());
        }

        public void filter(ClientRequestContext requestContext,
                            ClientResponseContext responseContext) throws IOException {
            s_logger.log(Level.INFO, "Response Status: " + responseContext.getStatus());
        }
    }
}

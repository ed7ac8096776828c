package oracle.sysman.core.app.runbooks;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;
import com.sun.jersey.api.client.filter.HTTPBasicAuthFilter;
import com.sun.jersey.client.urlconnection.HTTPSProperties;
import com.sun.jersey.client.urlconnection.HttpURLConnectionFactory;
import com.sun.jersey.client.urlconnection.URLConnectionClientHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Properties;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.webservices.outbound.WSInvokeException;
import oracle.sysman.emSDK.webservices.outbound.WebServiceInvoker;
import oracle.sysman.eml.sec.credstore.EMCredentialStore;
import oracle.sysman.eml.sec.credstore.data.RepositoryCredInfo;

import sun.net.www.protocol.https.Handler;

public class RunbooksRestClientHelper
{
  private static final String WS_RUNBOOK_SESSIONS = "/em/api/runbookSessions";
  private static final String WS_INCIDENTS = "/em/api/incidents";
  private static final String WS_RELEVANT_RUNBOOKS = "/em/api/runbooks/actions/filterRelevantRunbooks";
  private static final String WS_PROTOCOL = "https";
  /**
   * Static state filled once by initializeWebServiceState; the resource getters read only
   * omsHostPort and client.
   */
  private static String wsPort = null;
  private static String wsHost = null;
  private static String wsUser = null;
  private static String wsPwd = null;
  private static String domainHome = null;
  private static String omsName = null;
  private static Client client = null;
  private static String omsHostPort = null;
  private static Logger m_log = Logger.getLogger(RunbooksRestClientHelper.class);

  static
  {
    // Initialize the web-service state
    initializeWebServiceState();
  }

  /**
   * Returns at once if host and port are already set. Otherwise, failures while reading the file
   * or the credential store are only logged, and initiateRestResource then decides whether setup
   * can go on.
   */
  private static synchronized void initializeWebServiceState()
  {
    if (wsHost != null && wsPort != null)
    {
      return;
    }

    String instanceHome = System.getProperty("INSTANCE_HOME");
    Properties props = new Properties();

    try
    {
      // Read the properties from the properties file
      FileInputStream in = new FileInputStream(instanceHome + File.separator + "emgc.properties");
      try
      {
        props.load(in);
      }
      finally
      {
        in.close();
      }

      // Get the port number and host name from the properties
      wsPort     = props.getProperty("MS_HTTPS_PORT");
      wsHost     = props.getProperty("EM_INSTANCE_HOST");
      domainHome = props.getProperty("EM_DOMAIN_HOME");
      omsName    = props.getProperty("OMSNAME");
      // Get the user and password from credentialStore
      RepositoryCredInfo l_rci = EMCredentialStore.getRepositoryCredInfo();
      if (l_rci != null)
      {
        wsUser = l_rci.getReposUser();
        wsPwd  = new String(l_rci.getReposPwd().getPassword());
      }
    }
    catch (Exception ex)
    {
      // Setup continues after a failure: any fields already read are kept, and a missing host or
      // port is caught in initiateRestResource.
      m_log.warning("Exception initializing InternalMetricsAccess " + ex.toString());
    }
    initiateRestResource();
  }
  public static String getOmsName()
  {
    return omsName;
  }
  public static WebResource getRestResource()
  {
    return getRestResource(WS_RUNBOOK_SESSIONS);
  }

  public static WebResource getRestResource(String endpoint)
  {
    String ws_url = omsHostPort + endpoint;
    return client.resource(ws_url + "");
  }
  public static WebResource getContextRestResource(String endpoint)
  {
    // The argument becomes one path segment: for "42" the URL ends with
    // /em/api/incidents/42/runbookContext.
    String ws_url = omsHostPort + WS_INCIDENTS + "/" + endpoint + "/runbookContext";
    return client.resource(ws_url + "");
  }
  public static WebResource getRelevantRunbookRestResource()
  {
    return getRestResource(WS_RELEVANT_RUNBOOKS);
  }
  //helper methods to initiate rest resource
  private static void initiateRestResource()
  {
    // These locals shadow the static wsUser and wsPwd and are read again from the credential
    // store; the basic-authentication filter added at the end uses this second lookup and gets
    // nulls if it finds nothing.
    String wsUser = null;
    String wsPwd = null;

    try{
      RepositoryCredInfo l_rci = EMCredentialStore.getRepositoryCredInfo();
      if (l_rci != null)
      {
        wsUser = l_rci.getReposUser();
        wsPwd  = new String(l_rci.getReposPwd().getPassword());
      }
      omsHostPort = (wsHost == null || wsPort == null) ? null : WS_PROTOCOL +"://" + wsHost + ":" + wsPort;
    }
    catch (Exception e)
    {
      m_log.warning("Exception in getIntMetricsClient : " + e.toString());
    }

    // This runs within the static initializer's call chain, so throwing here makes class
    // initialization fail with ExceptionInInitializerError.
    if (omsHostPort == null)
    {
      throw new IllegalArgumentException ("Couldn't fetch OMS host and port");
    }
    //get client
    // Get a suitable trust manager for SSL connections
    if (WS_PROTOCOL.equalsIgnoreCase(WS_PROTOCOL)) {
      // The protocol constant is compared with itself, so this SSL branch is the one that runs.
      try {
        TrustManager[] wsiTrustMgrs = WebServiceInvoker.getEMTrustManagers();
        // Delegates to the JVM's default hostname verifier, so the server certificate must still
        // match the host name.
        HostnameVerifier hostVer = new HostnameVerifier ()
          {
            public boolean verify(String hostname, SSLSession session)
            {
              return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
          };
        ClientConfig config = new DefaultClientConfig();
        // No key managers and the default random source are used, so only the EM trust managers
        // decide which server certificates are accepted.
        SSLContext ctx = SSLContext.getInstance("SSL");
        ctx.init( null, wsiTrustMgrs, null );
        // The WebLogic step that follows casts the first EM trust manager to X509TrustManager, so
        // that element must be of that type.
        config.getProperties().put( HTTPSProperties.PROPERTY_HTTPS_PROPERTIES, new HTTPSProperties (hostVer, ctx));
        // Set the EM trust manager directly on the WebLogic SSL context used by the connection
        updateWeblogicSSLCtxt ((X509TrustManager) wsiTrustMgrs[0]); 
        client = new Client(new URLConnectionClientHandler(new HttpURLConnectionFactory() {
            public HttpURLConnection getHttpURLConnection(URL url) throws IOException {
              String protocol = url.getProtocol().toLowerCase();
              // An https URL is rebuilt with the JDK's own https Handler, so the connection comes
              // from that handler rather than whichever one the runtime has registered for the
              // scheme; other protocols open normally.
              if ("https".equals(protocol)) {
                return (HttpURLConnection)new URL(url.getProtocol(), url.getHost(),
                         url.getPort(), url.getFile(),
                           new Handler()).openConnection();
              } else {
                return (HttpURLConnection)url.openConnection();
              }
            }
          }
        ), config);

      }
      catch (WSInvokeException wsie)
      {
        m_log.warning("WSInvokeException caught = " + wsie.getMessage());
      }
      catch (NoSuchAlgorithmException nsae)
      {
        m_log.warning("NoSuchAlgorithException caught = " + nsae.getMessage());
      }
      catch (KeyManagementException kme)
      {
        m_log.warning("KeyManagementException caught = " + kme.getMessage());
      }
    } else client = Client.create();

    //add basic authentication
    client.addFilter(new HTTPBasicAuthFilter(wsUser, wsPwd));
  }

  /**
   * Wraps the EM trust manager and installs the wrapper as the trust manager of the WebLogic SSL
   * context obtained for https.
   */
  private static void updateWeblogicSSLCtxt(X509TrustManager emTrustManager) {
     weblogic.security.SSL.SSLContext wlsslctxt = weblogic.security.SSL.SSLContext.getInstance("https");
     WLWrapTrustManager wltm = new WLWrapTrustManager(emTrustManager);
     wlsslctxt.setTrustManager(wltm);
  }

  private static class WLWrapTrustManager implements weblogic.security.SSL.TrustManager {
    X509TrustManager emTrustManager = null;
    WLWrapTrustManager (X509TrustManager emTrustManager) {
      this.emTrustManager = emTrustManager;
    }
    /**
     * The verdict comes only from the EM trust manager, called with the RSA auth type; validateErr
     * is not consulted, a CertificateException becomes false, and other exceptions propagate.
     */
    public boolean certificateCallback(X509Certificate[] certificateChain, int validateErr) {

      boolean accepted = true;
      try {
        emTrustManager.checkServerTrusted(certificateChain, "RSA");
      } catch (CertificateException ce) {
        accepted = false;
      }
      return (accepted);
    }
  }
}

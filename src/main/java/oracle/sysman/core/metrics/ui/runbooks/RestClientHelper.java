package oracle.sysman.core.metrics.ui.runbooks;

import java.io.File;
import java.io.FileInputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Properties;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.WebTarget;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.webservices.outbound.InternalTokenProvider;
import oracle.sysman.emSDK.webservices.outbound.WSInvokeException;
import oracle.sysman.emSDK.webservices.outbound.WebServiceInvoker;

/**
 * Builds a shared JAX-RS client for REST calls to the OMS.
 */
public class RestClientHelper {
    /**
     * The protocol is fixed, so the plain-HTTP branch below never runs.
     */
    private static final String WS_PROTOCOL = "https";
    private static String wsPort        = null;
    private static String wsHost        = null;
    private static String domainHome    = null;
    private static String omsName       = null;
    private static Client client        = null;
    private static String omsHostPort   = null;
    private static Logger m_log         = Logger.getLogger(RestClientHelper.class);    
    
    static {
        // Runs once when the class loads; an exception thrown during setup makes the class
        // unusable and later uses fail with NoClassDefFoundError.
        initializeWebServiceState();
    }
    /**
     * reads emgc.properties from the instance home and 
     * initializes the Web Service state including 
     * the wsHost, wsPort, domain home and OMS name   
      */
  private static synchronized void initializeWebServiceState()
  {              
    // The wsHost, wsPort etc. are already initialized
    if (wsHost != null && wsPort != null) {
        // Skips a second load when host and port are already set; synchronized keeps concurrent
        // callers from loading twice.
        return;
    }
    
    // If INSTANCE_HOME is unset, the path starts with "null" and the load fails into the warning
    // below.
    String instanceHome = System.getProperty("INSTANCE_HOME");  
    Properties props = new Properties();
    try
    {
    try (FileInputStream in = new FileInputStream(instanceHome + File.separator + "emgc.properties")) {
        props.load(in);
    }
    wsPort =  props.getProperty("MS_HTTPS_PORT");
    wsHost =  props.getProperty("EM_INSTANCE_HOST");
    domainHome =  props.getProperty("EM_DOMAIN_HOME");
    omsName = props.getProperty("OMSNAME");
    }
    catch(Exception ex) {
        // A failure is only logged; host and port stay null and setup stops at the host and port check.
        m_log.warning("Exception initializing InternalMetricsAccess " + 
                            ex.toString(), new Object[0]);    
    }

    initiateRestResource();
          
  }
  
public static String getOmsName() {
    return omsName;
}

public static String getOmsHostPort() {
    return omsHostPort;
}

/***
 * Return a WebTarget resource for the given endpoint on the OMS host and port.
 * Note only query param is required to be added after obtaining the target.
 * @param endpoint
 * @return
 */
public static WebTarget getRestResource(final String endpoint) {
    // endpoint is appended directly, so it must start with "/". client is null if SSL setup
    // failed.
    String ws_url  =  omsHostPort + endpoint ;
    return client.target(ws_url);
}
private static void initiateRestResource() {
    String wsUser = null;
    String wsPwd  = null;
    try {
        // String concatenation never yields null, so the check below tests host and port directly.
        omsHostPort = WS_PROTOCOL+"://"+wsHost+":"+wsPort;
    }catch(Exception e) {
        m_log.warning("Exception in getIntMetricsClient : " + e.toString(), 
                          new Object[0]);

    }
    if (wsHost == null || wsPort == null)
        throw new IllegalArgumentException("Couldn't fetch OMS host and port");
    
    if(WS_PROTOCOL.equalsIgnoreCase("https"))    {
        try
        {
          // Initialize EM Trust Mangers           
          TrustManager[] wsiTrustMgrs = null;
          wsiTrustMgrs = WebServiceInvoker.getEMTrustManagers();
          SSLContext ctx = SSLContext.getInstance("SSL");
          // This context is only built to check the trust managers; the client below does not use
          // it.
          ctx.init(null,wsiTrustMgrs,null);
           
          // Update the Weblogic SSL context with the EM trust manager
          updateWeblogicSSLCtxt((X509TrustManager)wsiTrustMgrs[0]);
          // The client is created only after SSL setup succeeds; if one of the caught exceptions
          // occurs, client stays null.
          client = ClientBuilder.newClient();
        }
        catch(WSInvokeException wsie)
        {
          m_log.warning("WSInvokeException caught = " +
                            wsie.getMessage(), new Object[0]);
        }
        catch(NoSuchAlgorithmException nsae)
        {
          m_log.warning("NoSuchAlgorithException caught = " +
                            nsae.getMessage(), new Object[0]);
        }
        catch(KeyManagementException kme)
        {
          m_log.warning("KeyManagementException caught = " +                                              
                            kme.getMessage(), new Object[0]);
        }
     }
    else {
        client = ClientBuilder.newClient();
    }
    // If SSL setup failed, client is null and this line throws NullPointerException during static
    // initialization.
    client.register(InternalTokenProvider.class);
    
}



  /**
   * Replaces the trust manager of the weblogic SSL context 
   * (weblogic.security.SSL.SSLContext) with a wrapper around the one 
   * obtained from "getEMTrustManagers".
   * @param emTrustManager
   */
  private static void updateWeblogicSSLCtxt(X509TrustManager emTrustManager) {
      weblogic.security.SSL.SSLContext wlsslctxt = 
               weblogic.security.SSL.SSLContext.getInstance(WS_PROTOCOL);
      WLWrapTrustManager wltm = new WLWrapTrustManager(emTrustManager);
      wlsslctxt.setTrustManager(wltm);
      
  }
  /**
   * Weblogic trust manager that delegates server certificate checks to emTrustManager.
   */
  private static class WLWrapTrustManager 
        implements weblogic.security.SSL.TrustManager {
      X509TrustManager emTrustManager = null;
     
      WLWrapTrustManager(X509TrustManager emTrustManager) {
          this.emTrustManager = emTrustManager; 
      }
      public boolean certificateCallback(X509Certificate[] certificates, 
                        int validateErr) {
          // validateErr is ignored; only the EM trust manager decides, and it is always given the
          // "RSA" auth type.
          boolean accepted = true;
          try {
              emTrustManager.checkServerTrusted(certificates, "RSA");
          }catch(CertificateException ce) {
              accepted = false;
          }
          return accepted;
      }
      
  }
}

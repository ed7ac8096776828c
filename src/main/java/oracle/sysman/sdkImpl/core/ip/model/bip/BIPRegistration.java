/*
 * Registers a BI Publisher server and deploys report archives into its catalog through SOAP web
 * services. The connection settings live in a credential store reached over a JMX MBean server
 * connection: setBIPInstance writes them, getBIPInstance reads them back and adds load-balancer
 * and web-tier ports, and deleteBIPInstance disables them. Each catalog call needs a session
 * token, so a deployment runs login, then deployEMReports or deployBIPSUArchives, then logout.
 * Deployment explodes report jars into temporary homes, taken from the Oracle home, from BLOB rows
 * in the plugin and self-update tables, or from plugin files. It then loads the existing catalog
 * tree into a cloned BIPInstance, walks each home's report folder to upload every object, and
 * deletes the temporary homes afterwards.
 */
package oracle.sysman.sdkImpl.core.ip.model.bip;

import com.sun.xml.ws.wsdl.parser.InaccessibleWSDLException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLIntegrityConstraintViolationException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.management.JMException;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.xml.namespace.QName;
import javax.xml.ws.soap.SOAPFaultException;

import oracle.jdbc.OracleResultSet;
import oracle.sql.BLOB;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginRevision;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.emSDK.core.ip.model.bip.BIPReportsException;
import oracle.sysman.emSDK.omsproperties.ManagePropertyInstance;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emctl.util.EmctlUtil;
import oracle.sysman.emctl.util.passwd.PasswordException;
import oracle.sysman.eml.ip.bip.credstore.BIPCredInfo;
import oracle.sysman.eml.ip.bip.credstore.JMXCredentialStoreUtil;
import oracle.sysman.eml.ip.bip.props.BIPProperties;
import oracle.sysman.eml.ip.rep.IPRepository;
import oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.CatalogService;
import oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.CatalogService_Service;
import oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.OperationFailedException;
import oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.ArrayOfItemData;
import oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.CatalogContents;
import oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.ItemData;
import oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.AccessDeniedException;
import oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.InvalidParametersException;
import oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.SecurityService;
import oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.SecurityService_Service;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Only static methods and constants, plus one shared logger, so callers never create an instance
 * and no state carries over between calls.
 */
public class BIPRegistration {
  /**
   * MBean server name passed to EmctlUtil.getMBeanServerConn on every credential store read or
   * write in this class.
   */
  public static final String DOMAIN_RUNTIME_MBEANSERVER = "weblogic.management.mbeanservers.domainruntime";
  /**
   * System property key that holds the instance home; it is used both for the MBean connection and
   * for OMS and BIP property lookups.
   */
  public static final String INSTANCE_HOME = "INSTANCE_HOME";
  /**
   * Catalog folder name handed to the BIPInstance that setupBIPublisher builds, and so stored as
   * its EM folder root.
   */
  public static final String EM_SHARED_FOLDER = "Enterprise Manager Cloud Control"; 
  /**
   * Web application path segment that setupBIPublisher stores as the BIPInstance URI; service URLs
   * are built under the full URL that includes it.
   */
  public static final String BIP_URI = "xmlpserver";
  public static final String HTTPS_PROTOCOL = "https";
  public static final String HTTP_PROTOCOL = "http";
  private static final String SECURITY_SERVICE = "SecurityService";
  private static final String CATALOG_SERVICE = "CatalogService";
  private static final String REPORT_SERVICE = "ReportService";
  /**
   * Namespace of every service QName from getServiceQName; the JAX-WS service constructor finds
   * the service in the fetched WSDL by this name.
   */
  private static final String m_v2NameSpace = "http://xmlns.oracle.com/oxp/service/v2";
  /**
   * Used only to show the endpoint in deleteReportObject's error message; the URLs actually called
   * come from getServiceURL.
   */
  private static final String m_v2CatalogServiceWSDL = "/services/v2/CatalogService?wsdl";
  private static final String m_v2ReportServiceWSDL = "/services/v2/ReportService?wsdl";
  private static final String m_v2SSecurityServiceWSDL = "/services/v2/SecurityService?wsdl";
  /**
   * Directory, relative to each exploded home, where traverseDirectory starts looking for report
   * objects.
   */
  private static final String EM_OOB_REPORT_BIP_SUBFOLDER = "bipublisherreports";

  /**
   * Stores the connection settings first, so a registration persists even when start is false and
   * nothing else happens. With start true, it logs in with retries, deploys the core and all
   * plugin reports with forced overwrite unless nodeploy is set, and then logs out. Each failure
   * is rethrown as a BIPRegistrationException that carries a localized message from the bundle,
   * and the wrapped exception text is not kept.
   */
  public static void setupBIPublisher(Connection repConn, String protocol, String host, String httpPort, String httpsPort, Locale locale, String instanceHome,
                                      String msName, String domainHome, String asHost, boolean start, boolean nodeploy) throws BIPRegistrationException {
    String loginToken = null;
    
    // A null locale falls back to the JVM default so that the bundle lookup below still finds
    // messages.
    if (locale == null) locale = Locale.getDefault();
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.sdkImpl.core.ip.model.SdkcoreIpPublicModelMsg", locale);

    // first initialize internal BIPInstance 
    BIPInstance bipInstance = new BIPInstance(protocol, host, httpsPort, BIP_URI, EM_SHARED_FOLDER);
    bipInstance.groundFolderRoot(); // make sure folder refs refer to internal store
     if (s_log.isFineEnabled()) s_log.fine("setting up BIP at following URL: " + bipInstance.getFullURL());

     // now store the configuration so it can be looked up later
     try {
       // If the settings cannot be stored, setup stops here, before any network call to the
       // server.
       setBIPInstance(repConn, bipInstance); // store in the WLS Credential Store
     } catch (BIPRegistrationException be ) {
       BIPRegistrationException benew = new BIPRegistrationException(rb.getString("SETUP_BIP_INTERNAL_ERR") + ":" + be.getMessage());
       throw benew;
     }    
     // Without a running server the reports cannot be uploaded, so only the registration is kept.
     if (!start) {
       s_log.fine("not starting BI Publisher, so cannot deploy reports");
       return;
     }
     // MessageFormat arguments for the warnings below: {0} is the server URL, and in the second
     // array {1} is the EM root folder name.
     Object[] urlArg = new Object[] {bipInstance.getFullURL()};
     Object[] urlAndFolderArgs = new Object[] {bipInstance.getFullURL(), bipInstance.getEMFolderRoot().getFolderName()};
     
     try {
       // Makes up to six attempts, with i running from 0 to 5. login returns null only when the
       // server rejects the stored credentials, and that is the only case that leads to a retry.
       // Any other login failure throws and leaves the loop at once through the catch below.
       for (int i = 0; i <= 5; i++) {
         if (s_log.isFineEnabled()) s_log.fine("login attempt #" + (i+1));
         loginToken = login(bipInstance);         
         if (loginToken != null) {
           break;
         }
          // sleep if we need to try again
          if (i < 5) {
            // The wait grows as a square: after the first five failures it is 9, 16, 25, 36 and 49
            // seconds, 135 seconds in all. No wait follows the sixth attempt, because the loop is
            // about to end.
            int delay = (i + 3) * (i + 3);
            if (s_log.isFineEnabled()) s_log.fine("failed to login to bip, sleeping for :" + delay + ": seconds");
            try{
              // An interrupt only cuts the current wait short; the next attempt still runs.
              Thread.sleep(1000 * delay); // convert to milliseconds
            } catch (InterruptedException e){}
         }         
       }

     } catch (BIPRegistrationException be) {
       // Any thrown login failure is reported as the server web application being unreachable at
       // the URL in urlArg.
       BIPRegistrationException benew = new BIPRegistrationException(MessageFormat.format(rb.getString("SETUP_BIP_NO_WEBAPP_WARN"), urlArg));
       throw benew;
     }
     
     
     // All six attempts returned null, which means the credentials were refused every time.
     if (loginToken == null) {
       BIPRegistrationException benew = new BIPRegistrationException(MessageFormat.format(rb.getString("SETUP_BIP_NO_LOGIN_WARN"), urlArg));
       throw benew; 
     }

     if (s_log.isFineEnabled()) s_log.fine("successfully logged into bip, now deploying reports");
     
     if (!nodeploy) {
       try {
         // The arguments mean: core emreports.jar included, null plugin id and version so every
         // plugin row is selected, and a null jar file so plugin rows are used instead of a given
         // archive.
         deployEMReports(repConn, loginToken, bipInstance, true, true, null, null, null); // force overwrite
       } catch (BIPRegistrationException be) {
         BIPRegistrationException benew = new BIPRegistrationException(MessageFormat.format(rb.getString("SETUP_BIP_CANNOT_DEPLOY_WARN"), urlAndFolderArgs));
         throw benew; 
       }
     }
     try { 
       // The reports are already deployed at this point, so a failed logout is logged and setup
       // still succeeds.
       logout(loginToken, bipInstance);
     } catch (Exception e){
       if (s_log.isFineEnabled()) s_log.warning("error logging out from BIP, ignoring: " + e);
     } // ignore errors here
    
     if (s_log.isFineEnabled()) s_log.fine("done deploying reports");
  }
  
  
  /**
   * Returns null when no credential info is stored or when it is disabled. Otherwise it builds an
   * instance from the stored protocol, host, port, URI and root, then adds load-balancer settings
   * from OMS properties, web-tier ports from BIP properties and the local host from emctl
   * properties. Every exception, including the not-configured case below, is turned into errMsg
   * and rethrown from the finally block as BIPRegistrationException.
   */
  public static BIPInstance getBIPInstance(Connection conn) throws BIPRegistrationException {
    BIPInstance bipInstance = null;
    String errMsg = null;
    
    try {
      
      // read parameters from an existing BIP registration in the WLS Credential Store
      // Instance of BIPInstance will be null if no BIP configuration is found.
      //
      String instanceHome = System.getProperty(INSTANCE_HOME);
      // The connection and the credential lookup can throw checked JMX or I/O exceptions; the
      // generic catch below wraps them.
      MBeanServerConnection mbeanConn = EmctlUtil.getMBeanServerConn(instanceHome, DOMAIN_RUNTIME_MBEANSERVER);
      BIPCredInfo bipci = JMXCredentialStoreUtil.getBIPCredInfo(mbeanConn);
      if (bipci == null) {
        s_log.info("BIPCredInfo is not stored in WLS Credential Store, cannot initialize BIP access");
      } else if (bipci.getBipEnabled()) {
        bipInstance = new BIPInstance();
        bipInstance.setProtocol(bipci.getBipProto());
        bipInstance.setHost(bipci.getBipHost());
        bipInstance.setPort(bipci.getBipPort());
        bipInstance.setURI(bipci.getBipUri());
        bipInstance.setEMFolderRootName(bipci.getBipRoot());

        // May return null; that case is only an error when no load-balancer host exists either
        // (see below).
        BIPProperties bipProperties = BIPProperties.getBIPProperties(instanceHome);
        // getOMSProperty swallows read errors and returns null, so a failed lookup is treated the
        // same as an unset property.
        String slbHost = getSlbHost(conn, instanceHome);
        String slbHttpPort = getSlbHttpPort(conn, instanceHome);
        String slbHttpsPort = getSlbHttpsPort(conn, instanceHome);

        String ohsHttpPort = null;
        String ohsHttpsPort = null;
        if (bipProperties != null) { 
          ohsHttpPort = bipProperties.getBipHttpOHSPort();
          ohsHttpsPort = bipProperties.getBipHttpsOHSPort();
        }
         
        String instanceHost = getInstanceHost(conn, instanceHome);  
        
        // If no SlbHost, then ignore the SLB ports; "-1" and "none" also mean no port
        //
        if (  ((slbHost == null) || ("".equals(slbHost))) ) {
          slbHost = null;
          slbHttpPort = null;
          slbHttpsPort = null;
        } else {
          if (  (slbHttpPort == null) || ("".equals(slbHttpPort)) ||
                ("-1".equals(slbHttpPort)) || ("none".equals(slbHttpPort))
             ) {
            slbHttpPort = null;
          }
          if (  (slbHttpsPort == null) || ("".equals(slbHttpsPort)) ||
              ("-1".equals(slbHttpsPort)) || ("none".equals(slbHttpsPort))
           ) {
            slbHttpsPort = null;
          }
        }
        
        bipInstance.setSlbHttpsPort(slbHttpsPort);
        bipInstance.setSlbHttpPort(slbHttpPort);
        bipInstance.setSlbHost(slbHost);
        bipInstance.setOhsHttpPort(ohsHttpPort);
        bipInstance.setOhsHttpsPort(ohsHttpsPort);
        bipInstance.setLocalHost(instanceHost);

        // Called after all fields are set, like setupBIPublisher does right after building its
        // instance.
        bipInstance.groundFolderRoot();
        
        // With neither web-tier properties nor a load balancer, this node has no usable address
        // for BIP, so the lookup fails instead of returning a partial instance.
        if (bipProperties == null && slbHost == null) {
          Locale locale = EMExecutionContext.getExecutionContext().getLocale();
          ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.sdkImpl.core.ip.model.SdkcoreIpPublicModelMsg", locale);
          // Caught by the catch below, so callers receive it as the text of a
          // BIPRegistrationException rather than as this type.
          throw new BIPReportsException(rb.getString("BIP_NOT_CONFIGURED_NODE"));
        }     
      }
    } catch (Exception se ) {
      // Once errMsg is set, the finally block throws, so the method never returns a half-built
      // instance.
      errMsg = "Exception trying to get bip configuration details :" + se; 
    } finally {
      if (errMsg != null) {
        s_log.warning(errMsg);
        throw new BIPRegistrationException(errMsg);
      }
    }
      
    return (bipInstance);
  } // getBIPInstance

  /**
   * Reads EM_INSTANCE_HOST from the emctl properties under the instance home; a missing key yields
   * null.
   */
  private static String getInstanceHost(Connection conn, String ih) throws Exception
  {
    Properties emgcProps = EmctlUtil.getProperties(ih);
    String instanceHost = emgcProps.getProperty("EM_INSTANCE_HOST");
    s_log.fine("Instance host = '" + instanceHost + "'");
    return (instanceHost);
  }
  
  /**
   * A null or empty value means unlocked. Otherwise Boolean.parseBoolean applies, so only "true"
   * in any case gives true; "yes" gives false.
   */
  private static Boolean getOhsLockStatus(Connection conn, String ih) {
    String lockStatus = getOMSProperty(conn, ih, "oracle.sysman.secure.comm.EMConsoleLocked"); 
    if ((lockStatus == null) || ("".equals(lockStatus)) ) {
      return false;
    } else {
      return Boolean.parseBoolean(lockStatus);
    } 
  }
 
  private static String getSlbHttpPort(Connection conn, String ih) {
    // Like the two lookups below, this returns null when the property is missing or cannot be
    // read.
    return getOMSProperty(conn, ih, "oracle.sysman.core.eml.ip.bip.gcha.SLBEMBIPConsoleHTTPPort");
  }
  
  private static String getSlbHttpsPort(Connection conn, String ih) {
    return getOMSProperty(conn, ih, "oracle.sysman.core.eml.ip.bip.gcha.SLBEMBIPConsoleHTTPSPort");
  }
  
  private static String getSlbHost(Connection conn, String ih) {
    return getOMSProperty(conn, ih, "oracle.sysman.emSDK.svlt.SLBHost");
  }
  
  /**
   * Read failures are logged at info and give null rather than an exception, so callers must treat
   * null as "not set".
   */
  private static String getOMSProperty(Connection conn, String ih, String propertyName) {
    ManagePropertyInstance mpi = null;
    String propertyValue = null;
    
    try {
      mpi = ManagePropertyInstance.getInstance();
      propertyValue = mpi.getProperty(conn, ih, propertyName);
      s_log.fine("value of property '" + propertyName + "' is '" + propertyValue + "'");
    } catch (Exception  e) {
      s_log.info("Error reading property '" + propertyName + "'from EM repos: " + e); 
    }
    
    return propertyValue;
  }
  
  /**
   * Copies protocol, host, port, URI and root folder name into the existing credential info and
   * marks it enabled. Stored user and password are left untouched. It fails when no credential
   * info exists yet, because this method only updates; it never creates the record.
   */
  public static void setBIPInstance(Connection conn, BIPInstance bipInstance) throws BIPRegistrationException {
    String errMsg = null;

    try {

      //
      // Store BIP configuration in the WLS Credential Store
      //

      String instanceHome = System.getProperty(INSTANCE_HOME);
      MBeanServerConnection mbeanConn = EmctlUtil.getMBeanServerConn(instanceHome, DOMAIN_RUNTIME_MBEANSERVER);
      BIPCredInfo bipci = JMXCredentialStoreUtil.getBIPCredInfo(mbeanConn);

      if (bipci == null) {
        errMsg = "Error retreiving BI Publisher credentials from credentials store.";
      } else {
        bipci.setBipProto(bipInstance.getProtocol());
        bipci.setBipHost(bipInstance.getHost());
        bipci.setBipPort(bipInstance.getPort());
        bipci.setBipUri(bipInstance.getURI());
        bipci.setBipRoot(bipInstance.getEMFolderRootName());
        // This flag is what getBIPInstance and login check before they use the stored values.
        bipci.setBipEnabled(true);

        // The changes are made to a local object and only take effect once written back by this
        // call.
        JMXCredentialStoreUtil.storeBIPCredInfo(mbeanConn, bipci);
      }

    } catch (Exception e) {
      // The finally block below turns either errMsg path into one logged BIPRegistrationException.
      errMsg = "Error inserting BIPInstance row for :" + bipInstance.getFullURL() + ": " + e; 
    } finally {
      if (errMsg != null) {
        s_log.warning(errMsg);
        throw new BIPRegistrationException(errMsg);
      }
    }
  }

  /**
   * Keeps the stored connection values and only clears the enabled flag, so afterwards
   * getBIPInstance returns null and login fails with the disabled message.
   */
  public static void deleteBIPInstance(Connection conn) throws BIPRegistrationException {
    String errMsg = null;
    
    try { 

      //
      // Disable BIP configuration in the WLS Credential Store
      //
      
      String instanceHome = System.getProperty(INSTANCE_HOME);
      MBeanServerConnection mbeanConn = EmctlUtil.getMBeanServerConn(instanceHome, DOMAIN_RUNTIME_MBEANSERVER);
      BIPCredInfo bipci = JMXCredentialStoreUtil.getBIPCredInfo(mbeanConn);
      
      if (bipci == null) {
        errMsg = "Error retreiving BI Publisher credentials from credentials store.";
      } else {
        bipci.setBipEnabled(false);  
        JMXCredentialStoreUtil.storeBIPCredInfo(mbeanConn, bipci);
      }
      
    } catch  (Exception e) {
      errMsg = "Error disabling BIP: : " + e; 
    } finally {
      if (errMsg != null) {
        s_log.warning(errMsg);
        throw new BIPRegistrationException(errMsg);
      }  
    }
    
    
  }
  
  /**
   * Returns a session token from the security service, using the user and password kept in the
   * credential store. It returns null only when the server answers with an access-denied SOAP
   * fault. Every other problem, including a null instance, missing or disabled credentials and an
   * unreachable server, throws BIPRegistrationException; setupBIPublisher relies on this to choose
   * between retrying and giving up.
   */
  public static String login(BIPInstance bipInstance) throws BIPRegistrationException {
    String bipSessionToken = null;
    String operationName = "login";
    String errMsg = null;
    String username = null;
    boolean nullPassword = true;
    boolean warnMessage = false;

    try {
      String instanceHome = System.getProperty(INSTANCE_HOME);
      MBeanServerConnection mbeanConn = EmctlUtil.getMBeanServerConn(instanceHome, DOMAIN_RUNTIME_MBEANSERVER);
      BIPCredInfo bipci = JMXCredentialStoreUtil.getBIPCredInfo(mbeanConn);

      // Checked after the credential lookup, so a null instance still needs the MBean connection
      // to succeed before this message can appear.
      if (bipInstance == null) {
        errMsg = "NULL BIPInstance passed to BIP login()";
      } else if (bipci == null) {
        errMsg = "BIPCredInfo is not stored in WLS Credential Store, cannot login to BIP";
      } else if (bipci.getBipEnabled()){
        username = bipci.getBipUser();
        String password = new String(bipci.getBipPwd().getPassword());
        if (password != null) nullPassword = false;
        
        // Building the service fetches the WSDL from the server, so an unreachable server fails
        // here with InaccessibleWSDLException before any login call is made.
        SecurityService_Service securityService_Service = new SecurityService_Service(getServiceURL("SecurityService", bipInstance), getServiceQName("SecurityService"));
        SecurityService securityService = securityService_Service.getSecurityService();      
        bipSessionToken = securityService.login(username, password);

      } else {
        errMsg = "BIPCredInfo Is DISABLED in the WLS Credential Store";
      }
      
    } catch (MalformedURLException mue) {
      errMsg = "Malformed URL in " + operationName + ":" + bipInstance.getFullURL() + ":" + mue;
    } catch (AccessDeniedException ade) {
      errMsg = "AccessDeniedException in " + operationName + ": "   + ade;  
    } catch (MalformedObjectNameException me) {
      errMsg = "MalformedObjectNameException Retrieving BIP Credentials From WLS Credential Store: " + me;
    } catch (PasswordException pe) {
      errMsg = "PasswordException Retrieving BIP Credentials From WLS Credential Store: " + pe;
    } catch (JMException je) {
      errMsg = "JMEException Retrieving BIP Credentials From WLS Credential Store: " + je;
    } catch (IOException ie) {
      errMsg = "IOException Retrieving BIP Credentials From WLS Credential Store: " + ie;
    } catch (InaccessibleWSDLException we) {
      // The server could not be reached, so this case is logged at warning instead of info (see
      // warnMessage).
      errMsg = "Unable to connect to BI Publisher at specified URL \"" + bipInstance.getFullURL() + "\": " + we.getMessage();
      // Adds each nested error's text unless the message already contains it, so repeated causes
      // are not listed twice.
      for(Throwable e: we.getErrors()) {
        if(!errMsg.contains(e.toString()))
          errMsg += e;       
      }
      warnMessage = true;
    } catch (SOAPFaultException se) {
      // Wrong stored credentials come back as a SOAP fault whose message names the server-side
      // access-denied exception; the fault text is matched to tell this case apart from other
      // faults.
      if (se.getMessage().contains("oracle.xdo.webservice.exception.AccessDeniedException")) {
        s_log.warning("Access denied due to incorrect internal credentials used by EM to login to BIP. " +
                      "Username = \"" + username + "\", password = \"" + (nullPassword ? "null" : "****") + "\" "  + 
                      "for BIP URL \"" + bipInstance.getFullURL() + "\": " + se);
        bipSessionToken = null;
        // Returning from inside the catch still runs the finally block, but errMsg is null there,
        // so no exception replaces this null.
        return bipSessionToken;
      }
      errMsg = "SOAPFaultException in " + operationName + ": "   + se;
    } catch (Exception e) {
      errMsg = "Unknown Exception in " + operationName + ": " + e;
    } finally {
      if (errMsg != null) {
        if (warnMessage) {
          s_log.warning(errMsg);
        } else {
          s_log.info(errMsg);
        }
        throw new BIPRegistrationException(errMsg);
      }
    }

    return bipSessionToken;
  }

  /**
   * Ends the session with the security service and returns its result. The listed checked
   * exceptions become BIPRegistrationException, and unchecked web service exceptions propagate as
   * they are.
   */
  public static boolean logout(String bipSessionToken, BIPInstance bipInstance) throws BIPRegistrationException {
    String operationName = "logout";
    String errMsg = null;
    boolean valid = false;
     
    try {
      SecurityService_Service securityService_Service = new SecurityService_Service(getServiceURL("SecurityService", bipInstance), getServiceQName("SecurityService"));
      SecurityService securityService = securityService_Service.getSecurityService();  
      valid = securityService.logout(bipSessionToken);
      
    } catch (MalformedURLException mue) {
      errMsg = "Malformed URL in " + operationName + ":" + bipInstance.getFullURL() + ":" + mue;
    } catch (InvalidParametersException ipe) {
      errMsg = "Invalid parameters in " + operationName + ":"   +  bipInstance.getFullURL() + ":" + ipe;
    } catch (AccessDeniedException ade) {
      errMsg = "Access denied in " + operationName + ":"   +  bipInstance.getFullURL() + ":" +  ade;
    } 

    if (errMsg != null) {
      s_log.warning(errMsg);
      throw new BIPRegistrationException(errMsg);
    }
    return valid;
  }


  /**
   * Returns null when the folder already exists and otherwise returns the path reported by
   * createFolder. The path is built the same way createFolder builds it: with root "/Root", the
   * folder name "sub" or "/sub" both give "/Root/sub", and null gives "/Root" itself.
   */
  public static String createFolderIfNotExists(String bipSessionToken, BIPInstance bipInstance, String folderName) throws BIPRegistrationException {
    String ret = null;
    // first see if exists, if so, skip it
    String folderLocation = bipInstance.getEMFolderRoot().getFolderName() + ((folderName != null && !folderName.startsWith("/")) ? "/" : "") + (folderName != null ? folderName : "");
    
    boolean exists = objectExists(bipSessionToken, bipInstance, folderLocation);
    if (!exists) {
      ret = createFolder(bipSessionToken, bipInstance, folderName);
    } 

    return ret;
  }

  /**
   * Asks the catalog whether an absolute path exists in this session. It returns the service's
   * Boolean as given, and only the URL and access-denied errors are wrapped.
   */
  public static Boolean objectExists(String bipSessionToken, BIPInstance bipInstance, String absolutePath) throws BIPRegistrationException {
    String operationName = "objectExists";
    String errMsg = null;
    Boolean ret = null;

    try {
      CatalogService_Service catalogService_Service = new CatalogService_Service(getServiceURL("CatalogService", bipInstance), getServiceQName("CatalogService"));
      CatalogService catalogService = catalogService_Service.getCatalogService();
      ret = catalogService.objectExistInSession(absolutePath, bipSessionToken);
    } catch (MalformedURLException mue) {
      errMsg = "Malformed URL in " + operationName + ":" + bipInstance.getFullURL() + ":" + mue;
    } catch (oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.AccessDeniedException ade) {
      errMsg = "Access denied in " + operationName + ":"   + bipInstance.getFullURL() + ":" +  ade;
    } 

    if (errMsg != null) {
      s_log.warning(errMsg);
      throw new BIPRegistrationException(errMsg);
    }
    return ret;

   }
  
  /**
   * Creates a folder under the EM root, using the same path joining as createFolderIfNotExists,
   * and returns the path reported by the catalog service.
   */
  public static String createFolder(String bipSessionToken, BIPInstance bipInstance, String folderName) throws BIPRegistrationException {
    String operationName =  "createFolder";
    String errMsg = null;
    String ret = null;
    // A leading "/" in folderName is reused, not doubled, and a null folderName targets the root
    // folder itself.
    String folderAbsolutePath = bipInstance.getEMFolderRoot().getFolderName() + ((folderName != null && !folderName.startsWith("/")) ? "/" : "") + (folderName != null ? folderName : "");

    try {
      CatalogService_Service catalogService_Service = new CatalogService_Service(getServiceURL("CatalogService", bipInstance), getServiceQName("CatalogService"));
      CatalogService catalogService = catalogService_Service.getCatalogService();     
      ret = catalogService.createFolderInSession(folderAbsolutePath, bipSessionToken);
      
    } catch (MalformedURLException mue) {
      errMsg = "Malformed URL in " + operationName + ":" + bipInstance.getFullURL() + ":" + mue;
    } catch (oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.InvalidParametersException ipe) {
      errMsg = "Invalid parameters in " + operationName + ":" + bipInstance.getFullURL() + ":" + ipe;
    } catch (OperationFailedException ofe) {
      errMsg = "Operation Failed in " + operationName + ":" + bipInstance.getFullURL() + ":" + ofe;
    } catch (oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.AccessDeniedException ade) {
      errMsg = "Access denied in " + operationName + ":"   + bipInstance.getFullURL() + ":" +  ade;
    } 
    
    if (errMsg != null) {
      s_log.warning(errMsg);
      throw new BIPRegistrationException(errMsg);
    }
    if (s_log.isFineEnabled()) s_log.fine("Created Folder :" + ret + ":");  
    return ret;
  }

  /**
   * Opens a jar file, explodes it into a temporary home and deploys that home. Deployment errors
   * are rethrown with the jar file name added. The temporary home is removed in every case.
   */
  private static BIPDeploymentResult explodeAndDeployEMReportsFromOracleHome(String jarFileString, String sessionToken, BIPInstance bipInstance,
                                                                             boolean force) throws BIPRegistrationException {
    BIPOracleHome jarFileEntry = null;
    InputStream instream = null;
    String errMsg = null;
    BIPDeploymentResult result = null;
    
    try {
      instream = new FileInputStream(jarFileString);
      if (s_log.isFineEnabled()) s_log.fine("Exploding and deploying EM Reports JarFile :" + jarFileString + ":");
      jarFileEntry = new BIPOracleHome(); 
      jarFileEntry.explodeBIPReportJarIntoHome(instream);
      result = deployEMReportsFromOracleHome(sessionToken, bipInstance, force, jarFileEntry.getOracleHome());
    } catch (BIPRegistrationException be) {
      errMsg = "Error deploying BIP Reports from file :" + jarFileString + ": " +  be;
      throw new BIPRegistrationException(errMsg);
    } catch (FileNotFoundException fe) {
      errMsg = "Cannot find bip reports jarfile :" + jarFileString + ": " + fe;
      throw new BIPRegistrationException(errMsg);
    } catch (IOException ie) {
      errMsg = "Cannot explode jarfile into temporary storage :" + jarFileString + ": " + ie;
      s_log.warning(errMsg);
      throw new BIPRegistrationException(errMsg);
    } catch (Exception  e) {
      errMsg = "Unknown exception during explode jarfile into temporary storage :" + jarFileString + ": " + e;
      s_log.warning(errMsg);
      throw new BIPRegistrationException(errMsg);
    } finally {
      // Runs on success and on failure alike; jarFileEntry is still null here when the jar file
      // could not be opened.
      BIPOracleHome.deleteExplodedBIPReportJarFromHome(jarFileEntry);
      if (instream != null) {
        try {
          instream.close();
        } catch (IOException ie) {
          errMsg = "I/O Exception closing jar :" + jarFileString  + ": " +ie;
          // A close failure in finally replaces the normal return, so a successful deployment
          // would then be reported as an error.
          throw new BIPRegistrationException(errMsg);
        }
      }
    }
    return result;
  }
  
  /**
   * Collects results from up to two sources. With doCore set, it first deploys emreports.jar from
   * ORACLE_HOME. Then, with a null bipJarFile, it deploys every plugin row matching pluginId and
   * pluginVersion; otherwise it deploys the given archive without touching the database. Results
   * from all homes are merged into one BIPDeploymentResult.
   */
  public static BIPDeploymentResult deployEMReports(Connection conn, String bipSessionToken, BIPInstance bipInstance, boolean force, boolean doCore, String pluginId, String pluginVersion, String bipJarFile) throws BIPRegistrationException {
    int numFailed = 0;
    ArrayList<BIPOracleHome> oracleHomes = null; 
    String oracleHome = System.getProperty("ORACLE_HOME");
    BIPDeploymentResult result = new BIPDeploymentResult();
    
    if (doCore) {
      try {
        // For example, with ORACLE_HOME "/oh" on a Unix system this is
        // "/oh/sysman/jlib/emreports.jar".
        String emReportsJarFileString = oracleHome + File.separator + EM_OOB_REPORT_JAR_STAGE_DIRECTORY + File.separator + EM_OOB_EMCORE_EMREPORTS_JAR;
        result.addDeploymentResult(explodeAndDeployEMReportsFromOracleHome(emReportsJarFileString, bipSessionToken, bipInstance, force));
      } catch (BIPRegistrationException be) {
        s_log.warning(be.getMessage());
        throw be;
      }
    }
   
    if (bipJarFile == null) {  // if jarfile null, then deploy from em_bip_plugin_report
        try {
          // If this throws, the finally block below sees null homes and no failures, so the
          // original exception propagates unchanged.
          oracleHomes = getOracleHomesForMDS(conn, pluginId, pluginVersion);
          if (oracleHomes != null) {
            for (BIPOracleHome home : oracleHomes) {
              try { 
                // A failure in one home is counted and the loop moves on, so the other plugin
                // homes are still deployed.
                BIPDeploymentResult ret = deployEMReportsFromOracleHome(bipSessionToken, bipInstance, force, home.getOracleHome());
                result.addDeploymentResult(ret);
                if (ret.getFailureCount() == 0) {
                  // Stamps the rows matching the caller's filter, not just the row behind this
                  // home; with both filters null, every plugin row is stamped.
                  updateDateDeployedPlugin(conn, pluginId, pluginVersion);
                }
              } catch (BIPRegistrationException e) {
                numFailed++;
              }
            } // end for oracleHomes    
          }
        } finally {
            if (oracleHomes != null) {
              // Removes the temporary exploded homes whether deployment succeeded or not.
              BIPOracleHome.deleteExplodedBIPReportJarFromHome(oracleHomes);
            }
            if (numFailed > 0) {
              // Thrown from finally, this discards the merged result; rows already stamped as
              // deployed stay committed.
              throw new BIPRegistrationException("Error deploying BIP Reports for MDS, number of failures :" + numFailed + ":");
            }
        }
      } else { // explode and deploy archive, dont update database
        try {
          result.addDeploymentResult(explodeAndDeployEMReportsFromOracleHome(bipJarFile, bipSessionToken, bipInstance, force));
        } catch (BIPRegistrationException be) {
          s_log.warning(be.getMessage());
          throw be;
        }
      }
    
    // display a report of reports that have been deployed...
    if (s_log.isFineEnabled() && result != null) {
      // Logs only at fine level and picks singular or plural wording; a count of zero takes the
      // last branch.
      if (result.getSuccessCount() == 1) {  
        s_log.fine("1 report has been successfully deployed to the BI Publisher catalog.");
      } else if (result.getSuccessCount() > 1) {
        s_log.fine(result.getSuccessCount() + " reports have been successfully deployed to the BI Publisher catalog.");
      } else {
        s_log.fine("No reports have been deployed to the BI Publisher catalog.");
      }
    }   
    
    return result;
  }

  /**
   * Does for self-update manifest rows what deployEMReports does for plugin rows. The thrown
   * exception also carries the number of homes that failed, and results of the homes that
   * succeeded are lost when it is thrown.
   */
  public static BIPDeploymentResult deployBIPSUArchives(Connection conn, BIPInstance bipInstance, String bipSessionToken, boolean force, String suBIPFolder, String suBIPName) throws BIPRegistrationException {
    int numFailed = 0;
    BIPDeploymentResult result = new BIPDeploymentResult();
    ArrayList<BIPOracleHome> oracleHomes = null; 
     
    try {
      oracleHomes = getOracleHomesForSU(conn, suBIPFolder, suBIPName);
      if (oracleHomes != null) {
        for (BIPOracleHome home : oracleHomes) {
          try { 
            BIPDeploymentResult ret = deployEMReportsFromOracleHome(bipSessionToken, bipInstance, force, home.getOracleHome());
            result.addDeploymentResult(ret);
            if (ret.getFailureCount() == 0) {
              // Stamps every manifest row matching the caller's folder and name filter, not only
              // the version in this home.
              updateDateDeployedForSU(conn, suBIPFolder, suBIPName);
            }
          } catch (BIPRegistrationException e) {
            numFailed++;
          }
        } // end for oracleHomes    
      }
    } finally {
        // getOracleHomesForSU can return null, for a name without a folder, or an empty list;
        // cleanup runs only when homes exist.
        if (oracleHomes != null && oracleHomes.size() > 0) {
          BIPOracleHome.deleteExplodedBIPReportJarFromHome(oracleHomes);
        }
        if (numFailed > 0) {
          throw new BIPRegistrationException("Error deploying BIP Reports for SU, number of failures :" + numFailed + ":", numFailed);
        }
    }
    return result;
  }
  
  /**
   * Builds an UPDATE with an optional WHERE clause that has one placeholder per non-null filter,
   * binds the values in the same order, executes, and then commits on success or rolls back on
   * failure. For example, id "p" with a null version gives "WHERE PLUGIN_ID = ?" with one bind;
   * both null update every row.
   */
  private static void updateDateDeployedPlugin(Connection conn, String pluginIdString, String pluginVersionString) throws BIPRegistrationException
   {
      StringBuffer query = new StringBuffer();
      PreparedStatement stmt  = null;
      String errMsg = null;
      boolean success = false;
      
    try {
      // normalize with null
      if (pluginIdString != null && pluginIdString.trim().length() == 0) pluginIdString = null;
      if (pluginVersionString != null && pluginVersionString.trim().length() == 0 ) pluginVersionString = null;
      query.append(" UPDATE EM_BIP_PLUGIN_REPORT ");
      query.append(" SET DATE_DEPLOYED = SYSDATE");
        if (pluginIdString != null || pluginVersionString != null) {
          query.append(" WHERE ");
        }  
        if (pluginIdString != null) {
          query.append("    PLUGIN_ID = ? ");
        }
        if (pluginVersionString != null) {  
          if (pluginIdString != null) {
            query.append(" AND ");
          }
          query.append("   PLUGIN_VERSION = ? ");
      }
      
      stmt = conn.prepareStatement(query.toString());
      stmt.clearParameters();
      // Bind positions must follow the order the placeholders were appended: id first, then
      // version.
      int iBind = 1;
      if (pluginIdString != null || pluginVersionString != null) {
        if (pluginIdString != null) {
          stmt.setString(iBind, pluginIdString);
          iBind++;
        }
        if (pluginVersionString != null) { 
          stmt.setString(iBind, pluginVersionString);
          iBind++;
        }  
      }
      stmt.execute();
      success = true;

    } catch (SQLException se) {
      errMsg = "SQLException trying to update DATE_DEPLOYED for pluginId :" +
                   (pluginIdString != null ? pluginIdString : "<all>")+ ": pluginVersion :" +  
                   (pluginVersionString != null ? pluginVersionString : "<all>") + ": " + se;
    } finally {
      JDBCUtil.close(stmt);
      // Commits only after a successful execute; on a SQL error the connection is rolled back so
      // the failed statement leaves nothing pending.
      if (success) {
        try {
          conn.commit();
         } catch (SQLException se) {
           // A commit failure is reported through the same errMsg path and throw as an update
           // failure.
           errMsg = "Exception commiting txn for updating plugin DATE_DEPLOYED for pluginID :" +
           (pluginIdString != null ? pluginIdString : "<all>")+ ": pluginVersion :" +  
           (pluginVersionString != null ? pluginVersionString : "<all>") + ": " + se;
         } 
       } else {
         JDBCUtil.forceTransactionRollback(conn);
      } 
      if (errMsg != null) {
        s_log.warning(errMsg);
        throw new BIPRegistrationException(errMsg);
      }
    }     
  } // updateDateDeployedPlugin

  /**
   * Same query building and binding as updateDateDeployedPlugin, but against the self-update
   * manifests table and with no commit or rollback, so the change stays in the connection's
   * current transaction.
   */
  private static void updateDateDeployedForSU(Connection conn, String folderName, String reportName) throws BIPRegistrationException
  {
    // this is only invoked after a successful deployment, so no need to check if we need to update deploy flag
     StringBuffer query = new StringBuffer();
     PreparedStatement stmt  = null;
     String errMsg = null;
     
   try {
     // normalize with null
     if (folderName != null && folderName.trim().length() == 0) folderName = null;
     if (reportName != null && reportName.trim().length() == 0 ) reportName = null;
     query.append(" UPDATE EM_BIP_SU_MANIFESTS ");
     query.append(" SET DATE_DEPLOYED = SYSDATE");
       if (folderName != null || reportName != null) {
         query.append(" WHERE ");
       }  
       if (folderName != null) {
         query.append("    FOLDER = ? ");
       }
       if (reportName != null) {  
         if (folderName != null) {
           query.append(" AND ");
         }
         query.append("   NAME = ? ");
     }
     
     // Placeholders appear only for the non-null filters, folder first, then name; the bind loop
     // below uses that same order.
     stmt = conn.prepareStatement(query.toString());
     stmt.clearParameters();
     int iBind = 1;
     if (folderName != null || reportName != null) {
       if (folderName != null) {
         stmt.setString(iBind, folderName);
         iBind++;
       }
       if (reportName != null) { 
         stmt.setString(iBind, reportName);
         iBind++;
       }  
     }
     stmt.execute();

   } catch (SQLException se) {
     errMsg = "SQLException trying to update DATE_DEPLOYED for self-update folderName :" +
                  (folderName != null ? folderName : "<all>")+ ": reportName :" +  
                  (reportName != null ? reportName : "<all>") + ": " + se;
   } finally {
     JDBCUtil.close(stmt);
   } 
     if (errMsg != null) {
       s_log.warning(errMsg);
       throw new BIPRegistrationException(errMsg);
     }
   } // updateDateDeployedForSU

  /**
   * getOracleHomesForSU - From the input data, navigate the table and pull out the BIP Reports 
   *                         jar files for any internal EM self-updates into temporary storage for deployment
   *                         
   *
   * @param conn
   * @param suBIPFolder
   * @param suBIPName
   * @throws BIPRegistrationException
   */
  public static ArrayList<BIPOracleHome> getOracleHomesForSU(Connection conn, String suBIPFolder, String suBIPName) throws BIPRegistrationException {
    // Collects the exploded homes; if any error is recorded, the outer finally deletes every home
    // already in this list before throwing.
    ArrayList<BIPOracleHome> ret = new ArrayList<BIPOracleHome>();
    BIPOracleHome entry = null;
    String suVersion = null;
    String jarFilePath = null;
    InputStream instream = null;
    StringBuffer query  = new StringBuffer();
    PreparedStatement stmt = null;
    ResultSet result       = null;
    String errMsg = null;
    
    //
    // Normalize
    //
    if (suBIPFolder != null && suBIPFolder.trim().length() == 0) suBIPFolder = null;
    if (suBIPName != null && suBIPName.trim().length() == 0)     suBIPName = null;

    // A report name without a folder is not a valid filter and gives null instead of a list; with
    // both null, every manifest row is read.
    if (suBIPFolder == null && suBIPName != null) {
      return null;
    }
    
    try {
      // build query
      query.append(" SELECT ");
      query.append("   FOLDER, ");
      query.append("   NAME, ");
      query.append("   VERSION, ");
      query.append("   EMREPORTS_JAR ");
      query.append(" FROM ");
      query.append("   EM_BIP_SU_MANIFESTS");
      if (suBIPFolder != null) {
        query.append(" WHERE ");
        query.append("   FOLDER = ? ");
        if (suBIPName != null) {
          query.append(" AND ");
          query.append("   NAME = ? ");
        }  
      }
      // Rows for the same folder and name come oldest-applied first, so when deployed in order
      // with force, the most recently applied version is uploaded last.
      query.append(" ORDER BY ");
      query.append("    FOLDER, "); 
      query.append("    NAME, "); 
      query.append("    DATE_APPLIED "); 
  
      stmt = conn.prepareStatement(query.toString());
      stmt.clearParameters();
      int iBind = 1;

      if (suBIPFolder != null) {
        stmt.setString(iBind, suBIPFolder);
        iBind++;
        if (suBIPName != null) {
          stmt.setString(iBind, suBIPName);
          iBind++;
        }
      }
      result = stmt.executeQuery();
        
      while (result.next()) {
        try {
          // Cleared first so that error messages name the row being processed rather than the
          // caller's filter.
          suBIPFolder = null;
          suBIPName = null;
          entry = new BIPOracleHome(); 
          suBIPFolder = result.getString(1);
          suBIPName = result.getString(2);
          suVersion = result.getString(3);
          // The cast needs the Oracle JDBC result set to read the jar as a BLOB.
          BLOB jarfile_blob = ((OracleResultSet)result).getBLOB(4); // EMREPORTS_JAR
          instream = jarfile_blob.getBinaryStream();
          if (s_log.isFineEnabled()) s_log.fine("Deploying SU BI Publisher Reports self-updates for BI Publisher Folder :"
                                                + suBIPFolder + ": Report Name :" + suBIPName + ": Self-update Version :" + suVersion + ":");
          entry.explodeBIPReportJarIntoHome(instream); // explode it
          // A home is added only after a successful explode, so the cleanup list never holds a
          // half-created entry.
          ret.add(entry);    
        } catch (IOException ie) {
          errMsg = "Cannot explode jarfile into temporary storage used for self-updates. BI Publisher Folder :"
                       + suBIPFolder + ": Report Name :" + suBIPName + ": Self-update version :" + suVersion + ": for jarFilePath <BLOB> :" + ie;
          // On an explode failure the finally block still throws with errMsg set, so the early
          // return value is replaced by a BIPRegistrationException; homes already exploded are
          // removed by the outer finally block.
          return ret;
        } finally {
          if (instream != null) {
            try {
              instream.close();
            } catch (IOException ie) {
              errMsg = "I/O Exception closing jar BLOB for self-update: " + ie;
              // Throwing here leaves the loop; the outer finally then sees errMsg set, deletes the
              // homes and throws its own exception in place of this one.
              throw new BIPRegistrationException(errMsg);
            }
          }
        }
      } // next
    } catch (SQLException se) {
      // Uses whatever folder, name and version were last read, so the message points at the
      // failing row when the error comes from inside the loop.
      errMsg = "SQLException trying to get Self-update information for BI Publisher Folder :" +
                   suBIPFolder + ": Report Name :" + suBIPName + ": Self-update Version :" + suVersion + ": " + se;
    } finally {
      JDBCUtil.close(result);
      JDBCUtil.close(stmt);
      if (errMsg != null) {
        BIPOracleHome.deleteExplodedBIPReportJarFromHome(ret);
        s_log.warning(errMsg);
        throw new BIPRegistrationException(errMsg);
      }
    }
     return ret;
  } // getOracleHomesForSU
  
  /**
   * Store the BIP report jar file in an emcli self-update only if it hasnt been already applied
   * 
   * @param conn
   * @param suBIPFolder  The name of the BIP folder in which the SU BIP Report(s) are deployed
   * @param suBIPName    The name of the BIP report for the self-update
   * @param suVersion    The deployment version of the SU BIP report
   * @param suBIPFilename The name of the emreports.jar file for the SU 
   * @throws Exception
   */
  public static void saveBIPSUArchive(Connection conn, String suBIPFolder,
                                        String suBIPName,
                                        String suVersion, String suBIPFilename, ResourceBundle rb)
   throws BIPSelfupdateException, Exception
  {
    // Inserts the row with an empty BLOB, reselects it with a row lock, and streams the jar file
    // into it. Nothing is committed here. A constraint violation on insert becomes
    // BIPSelfupdateException with the localized duplicate-apply text; every other failure becomes
    // a plain Exception.
    PreparedStatement stmt1 = null; 
    PreparedStatement stmt2 = null; 
    ResultSet result = null;
     
    boolean success = false;
    String errMsg = null;
    FileInputStream fileIS = null;
    OutputStream outstream = null;
    boolean suConstraintViolation = false;
    try {
      StringBuffer query1 = new StringBuffer();
      query1.append(" INSERT INTO EM_BIP_SU_MANIFESTS ");
      query1.append("    (FOLDER, ");
      query1.append("     NAME, ");
      query1.append("     VERSION, ");
      query1.append("     DATE_APPLIED, ");
      query1.append("     EMREPORTS_JAR) ");
      query1.append("    VALUES ");
      query1.append("      (?, ");
      query1.append("       ?, ");
      query1.append("       ?, ");
      query1.append("       SYSDATE, ");
      // The BLOB must exist as an empty locator before it can be opened for writing, which is why
      // the data is written in a second step.
      query1.append("       empty_blob() )");
        
      stmt1 = conn.prepareStatement(query1.toString());
      stmt1.clearParameters();
      int iBind = 1;
      stmt1.setString(iBind++, suBIPFolder);
      stmt1.setString(iBind++, suBIPName);
      stmt1.setString(iBind++, suVersion);
      stmt1.execute();
  
      //
      // Now read the real file into the blob
      //
  
      BLOB jarfile_blob = null;
      
      StringBuffer query2 = new StringBuffer();
      query2.append(" SELECT EMREPORTS_JAR");
      query2.append("   FROM EM_BIP_SU_MANIFESTS ");
      query2.append(" WHERE FOLDER = ? ");
      query2.append("   AND NAME = ? ");
      query2.append("   AND VERSION = ? ");
      // FOR UPDATE locks the new row, and writing through the BLOB locator needs that lock.
      query2.append("   FOR UPDATE ");
        
      stmt2 = conn.prepareStatement(query2.toString());
      stmt2.clearParameters();
      iBind = 1;
      stmt2.setString(iBind++, suBIPFolder);
      stmt2.setString(iBind++, suBIPName);
      stmt2.setString(iBind++, suVersion);
      result = stmt2.executeQuery();
  
      // Reads the row inserted just above in the same transaction, so folder, name and version
      // match it.
      result.next();
      jarfile_blob = ((OracleResultSet)result).getBLOB(1);
      outstream = jarfile_blob.setBinaryStream(0L);
      
      // data is written to the database in chunks of the blob's buffer size
      try {
        fileIS = new FileInputStream(suBIPFilename);
        
        int     bytes_read = 0;
        // Chunks match the BLOB's own buffer size. For example, a 5000-byte file with a 2048-byte
        // buffer is written as 2048, 2048 and 904 bytes.
        int     buffsize   = jarfile_blob.getBufferSize();
        byte[]  inbuff     = new byte[buffsize];
        
        while((bytes_read = fileIS.read(inbuff, 0, buffsize)) > 0){
          
          /*
           *  OutputStream.write(byte_Array) writes array.length bytes
           *  to the outputstream. Hence, if the last chunk is less
           *  than the total size, this fills the bytesOrdered array
           *  with zeros. Therefore, for the last chunk, we use
           *  OutputStream.write(byte_array,offset,lenght) to avoid
           *  filling the last chunk with zeros.
           */
          
          outstream.write(inbuff, 0, bytes_read);
        }
        success = true;
      } catch(Exception e) {
        errMsg = "Error writing su archive jar file: " + suBIPFilename + " : to  blob : " + e;
      }
    } catch (SQLIntegrityConstraintViolationException pke) {
      // This catch has to come before the SQLException catch because it is a subclass; a violated
      // constraint on insert is reported as the same archive being applied twice.
      errMsg = MessageFormat.format(rb.getString("BIP_APPLY_DUPLICATE_APPLY"), suBIPFolder, suBIPName, suVersion);
      suConstraintViolation = true;
    } catch (SQLException se) {
      errMsg = "Error writing to su bip table: " + se;
    } finally {
      if(fileIS != null) {
        try {
          fileIS.close();
        } catch (IOException ie) {
          // A close failure overwrites any earlier message, so only the last error is reported.
          errMsg = "Error closing jarfile for reading: " + ie;
        }
      }
      if(outstream != null) {
        try {
          // Flushing before close pushes any buffered bytes into the BLOB.
          outstream.flush();
          outstream.close();
        } catch (IOException ie) {
          errMsg = "Error closing jarfile blob for writing :" + ie;
        }
      }
      JDBCUtil.close(stmt1);
      JDBCUtil.close(stmt2); 
      JDBCUtil.close(result);
  
      if (errMsg != null) {
        
        // Callers can tell a repeated apply, BIPSelfupdateException, apart from other failures,
        // which arrive as plain Exception.
        if (suConstraintViolation) {
          throw new BIPSelfupdateException(errMsg);
        } 
        else {
          throw new Exception(errMsg);
        }
          
      }
    }
  } // saveBIPSUArchive

  /**
   * Delete EM SU BIP Archive(s) from the EM_BIP_SU_MANIFESTS table based on 
   * BIP Folder and Report Name.  If "suVersion" is passed as null, then all rows
   * (related to the previously specified data) are deleted.
   * 
   * @param conn
   * @param suBIPFolder
   * @param suBIPName
   * @param suVersion
   * @throws SQLException
   */
  public static void deleteBIPSUArchives(Connection conn, String suBIPFolder,
                                         String suBIPName,
                                         String suVersion)
    throws SQLException
    {
      PreparedStatement stmt1 = null; 
      PreparedStatement stmt2 = null; 
      boolean success = false;
      String errMsg = null;
  
      //
      // Normalize
      //
      if (suVersion != null && suVersion.trim().length() == 0) suVersion = null;
      try {
        StringBuffer query1 = new StringBuffer();
        query1.append(" DELETE FROM EM_BIP_SU_MANIFESTS ");
        query1.append("       WHERE FOLDER = ? ");
        query1.append("         AND NAME = ? ");
        // With no version, every version of the folder and name pair is deleted. A blank version
        // is treated as null by the check above.
        if (suVersion != null) {
          query1.append("         AND VERSION = ? ");
        }
        stmt1 = conn.prepareStatement(query1.toString());
        stmt1.clearParameters();
        int iBind = 1;
        stmt1.setString(iBind++, suBIPFolder);
        stmt1.setString(iBind++, suBIPName);
        if (suVersion != null) {
          stmt1.setString(iBind++, suVersion);
        }  
        stmt1.execute();
        success = true;
      } catch (SQLException se) {
        // The driver's message is not kept; callers get only this fixed text.
        errMsg = "Error deleting from su bip table";
      } finally {
        JDBCUtil.close(stmt1);
        if (errMsg != null) {
          // No commit here, so the delete stays part of the caller's transaction.
          throw new SQLException(errMsg);
        }
      }
    } // deleteBIPSUArchives

  /**
   * Reads plugin report rows matching the optional id and version filters, oldest first, and
   * explodes each row's jar into a temporary home. Rows of type MP hold the jar in their BLOB
   * column; other rows point to a jar file that IPRepository locates from the plugin id and
   * version plus the relative path and file name. A missing file is logged and that row skipped.
   * An explode or SQL failure deletes all homes created so far and throws.
   */
  public static ArrayList<BIPOracleHome> getOracleHomesForMDS(Connection conn, String pluginIdString, String pluginVersionString) throws BIPRegistrationException 
  { 

    ArrayList<BIPOracleHome> ret = new ArrayList<BIPOracleHome>();
     
    BIPOracleHome entry = null;
    EMPlugin plugin     = null;
    EMPluginId pluginId = null;
    EMPluginVersion pluginVersion = null;
    String pluginTypeString = null;
    String jarFilePath  = null;
    InputStream instream = null;
    StringBuffer query = new StringBuffer(200);
    PreparedStatement stmt = null;
    ResultSet result       = null;
    String errMsg = null;
    
    try {
      // normalize with null
      if (pluginIdString != null && pluginIdString.trim().length() == 0 )      pluginIdString      = null;
      if (pluginVersionString != null && pluginVersionString.trim().length() == 0 ) pluginVersionString = null;
      
      // build query
      query.append(" SELECT ");
      query.append("   PLUGIN_ID, ");
      query.append("   PLUGIN_VERSION, ");
      query.append("   PLUGIN_TYPE, ");
      query.append("   REL_PATH, ");
      query.append("   FILE_NAME, ");
      query.append("   DATE_ADDED, ");
      query.append("   JARFILE_BLOB ");
      query.append(" FROM EM_BIP_PLUGIN_REPORT");
 
      // Same optional WHERE construction as updateDateDeployedPlugin; placeholders follow the
      // order id, then version.
      if (pluginIdString != null || pluginVersionString != null) {
        query.append(" WHERE ");
      }  
      if (pluginIdString != null) {
        query.append("    PLUGIN_ID = ? ");
      }
      if (pluginVersionString != null) {  
        if (pluginIdString != null) {
          query.append(" AND ");
        }
        query.append("   PLUGIN_VERSION = ? ");
      }
      // Oldest rows come first, so later additions are deployed, and with force overwrite, last.
      query.append("  ORDER BY DATE_ADDED");

      stmt = conn.prepareStatement(query.toString());
      stmt.clearParameters();
      int iBind = 1;
      if (pluginIdString != null || pluginVersionString != null) {
        if (pluginIdString != null) {
          stmt.setString(iBind, pluginIdString);
          iBind++;
        }
        if (pluginVersionString != null) { 
          stmt.setString(iBind, pluginVersionString);
          iBind++;
        }  
      }
      result = stmt.executeQuery();
      while (result.next()) {
        try {
          pluginId = new EMPluginId(result.getString(1));
          pluginVersion = new EMPluginVersion(result.getString(2));
          // The home starts empty; the exploded jar contents are placed into it below.
          entry = new BIPOracleHome();  // supply dummy home, we will set the reports here
          pluginTypeString = result.getString(3);
          if (pluginTypeString.equals(EM_MP_PLUGIN_TYPE)) {
            // Column 7 is the jar BLOB; this cast needs the Oracle JDBC result set.
            BLOB jarfile_blob = ((OracleResultSet)result).getBLOB(7); // JARFILE_BLOB
            instream = jarfile_blob.getBinaryStream();
          } else { // legacy, inside the emRepository
            // read jar file from repository
            plugin = new EMPlugin(pluginId, pluginVersion, (EMPluginRevision)null);
            String relativePath = result.getString(4);
            String fileName = result.getString(5);
            jarFilePath = IPRepository.ConstructFullPathToBIPReportsJarFile(pluginId, pluginVersion, relativePath, fileName);
            // test existence and readability explicitly
            instream = new FileInputStream(jarFilePath);
          }
          
          if (s_log.isFineEnabled()) s_log.fine("Deploying plugin BI Publisher Reports jarfile \"" + (jarFilePath != null ? jarFilePath : "<BLOB>") + "\" for pluginId :"
                  + (pluginId != null ? pluginId.toString() : "<all>") + ": pluginVersion :" +  
                  (pluginVersion != null ? pluginVersion.toString() : "<all>"));
          entry.explodeBIPReportJarIntoHome(instream); // explode it
          ret.add(entry);
        } catch (FileNotFoundException fe) {
          String infoMsg  = "Cannot find plugin BI Publisher Reports jarfile \"" + (jarFilePath != null ? jarFilePath : "<BLOB>") + "\" for pluginId :"
                                  + (pluginId != null ? pluginId.toString() : "<all>") + ": pluginVersion :" +  
                                   (pluginVersion != null ? pluginVersion.toString() : "<all>");
          s_log.warning(infoMsg);
         } catch (IOException ie) {
          errMsg = "Cannot explode jarfile into temporary storage for pluginId :"
                       + (pluginId != null ? pluginId.toString() : "<all>") + ": pluginVersion :" +  
                        (pluginVersion != null ? pluginVersion.toString() : "<all>") + ": for jarFilePath :" 
                        + (jarFilePath != null ? jarFilePath : "<BLOB>")
                        + ": " + ie;
          // The returned list is discarded: errMsg is set, so the outer finally deletes the homes
          // and throws in its place.
          return ret;
        } finally {
          if (instream != null) {
            try {
              instream.close();
            } catch (IOException ie) {
              errMsg = "I/O Exception closing jar :" + (jarFilePath != null ? jarFilePath : "<BLOB>") + ": " + ie;
              // Leaves the loop; the outer finally then rethrows with the same message after
              // deleting the homes.
              throw new BIPRegistrationException(errMsg);
            }
          }
        }
      }   
    } catch (SQLException se ) {
      errMsg = "SQLException trying to get MDS info for pluginId :" + (pluginId != null ? pluginId.toString() : "<all>") + ": pluginVersion :" +  
                    (pluginVersion != null ? pluginVersion.toString() : "<all>")  + ": " + se;   
    } finally {
      JDBCUtil.close(result);
      JDBCUtil.close(stmt);
      if (errMsg != null) {
        BIPOracleHome.deleteExplodedBIPReportJarFromHome(ret);
        s_log.warning(errMsg);
        throw new BIPRegistrationException(errMsg);
      }
    }
    return ret;
 }

  /**
   * Deploys one exploded home. It works on a clone of bipInstance, loads the current catalog tree
   * into that clone so that later existence checks can use it, and then walks the report folder
   * under the home. A missing report folder yields an empty result, because traverseDirectory
   * skips anything that is neither a file nor a directory.
   */
  public static BIPDeploymentResult deployEMReportsFromOracleHome(String sessionToken, BIPInstance bipInstance, boolean force, File oracleHome) throws BIPRegistrationException {
    // home must point to a valid ORACLE_HOME, we will look for just the report folder relative to it.

    // sub path to find reports ....
    File root = new File(oracleHome.getAbsolutePath() + File.separator + EM_OOB_REPORT_BIP_SUBFOLDER);
 
    BIPInstance myBIP = (BIPInstance)bipInstance.clone();
    // A null clone is reported as an error rather than failing later with a NullPointerException.
    if (myBIP == null) throw new BIPRegistrationException("Exception cloning bipInstance");
    myBIP.groundFolderRoot();  // reground properly
   
    // load the folders first ....
    getFolderContents(sessionToken, myBIP);

    // A null folder marks the top call: the report folder's own name is not part of catalog paths.
    return traverseDirectory(sessionToken, myBIP, root, null, force);
  } // deployEMReportsFromOracleHome
    
  /**
   * Walks the directory tree and uploads each file, mapping directories to catalog subfolders. The
   * top directory maps to "" and each level below adds "/" plus its name. For example,
   * root/Sales/Q1/r.xdoz is uploaded with folder "/Sales/Q1". Failures of single files are
   * recorded in the result and the walk goes on; only an unreadable file stops it with an
   * exception.
   */
  private static BIPDeploymentResult traverseDirectory(String bipSessionToken, BIPInstance bipInstance, File fileEntry, String bipFolder, boolean force) throws BIPRegistrationException 
  {
      BIPDeploymentResult result = new BIPDeploymentResult();
      String errMsg = null;
      InputStream zipInputStream  = null;
    
      if (fileEntry.isDirectory()) {
          String subFolder = bipFolder != null ? bipFolder + "/" + fileEntry.getName() : "";  // let's be consistent on separators      
          // listFiles returns null when the directory cannot be read; that directory then adds
          // nothing.
          File[] fileList = fileEntry.listFiles();
          if (fileList != null) {
            for (File subEntry : fileList) {
              result.addDeploymentResult(traverseDirectory(bipSessionToken, bipInstance, subEntry, subFolder, force));
            }
          }
      } else if (fileEntry.isFile()){
        // must be an exploded zipfile object generated from the bip reports project
        String objectType = BIPInstance.determineTypeOfZipObject(fileEntry.getName());
        // A file whose name gives no known object type is counted as a failure but does not stop
        // the walk.
        if (objectType == null) {
          s_log.info("Unknown file type in BIP Reports Jar File :" + (bipFolder != null ? bipFolder : "") + "/" + fileEntry.getName() + ":");
          result.addToFailuresList(fileEntry.getName(), bipFolder);
          return result;
        }
        // Replaces the first ".<zipped type>" in the file name with ".<type>" to get the catalog
        // object name.
        String name = fileEntry.getName().replaceFirst("\\." + BIPInstance.BIPObjectTypeZ(objectType), "." + objectType);
        try {
          zipInputStream  = new FileInputStream(fileEntry);
        } catch (FileNotFoundException e) {
          errMsg = "BI Publisher Report Object ZIP File :" + fileEntry.getAbsolutePath() + ": not found";
         } catch (IOException e) {
          errMsg = "Error reading BI Publisher Report Object ZIP File :" + fileEntry.getAbsolutePath() + ": of type :" + objectType + ": " + e.getMessage();
        }finally {
          if (errMsg != null) {
            s_log.warning(errMsg);
            // Unlike upload failures, a file that cannot be opened ends the whole walk.
            throw new BIPRegistrationException(errMsg);
          }
        }
        // now upload or update object to catalog
        String ret = null;
        try {
          ret = uploadOrUpdateReportObject(bipSessionToken, bipInstance, objectType, bipFolder, name, zipInputStream, force);
          // A null return means the upload was skipped, for example because the object exists and
          // force is off, and it is counted as a failure.
          if (ret != null) {
            result.addToSuccessList(name, bipFolder);
          } else {
            result.addToFailuresList(name, bipFolder);  
          }
        } catch (BIPRegistrationException e) {
          // The upload already logged the detail; here it is only recorded and the walk continues.
          result.addToFailuresList(name, bipFolder);
          s_log.warning("Failed to upload individual catalog object, continuing ...");
        }
      }
      return result;
    } // traverse directory for bip report jar file entries
  
  
  /**
   * Makes sure the EM root folder exists, then loads the whole catalog tree below it into the
   * instance's root folder object, one service call per folder. Errors from the root folder check
   * happen outside the try, so they propagate without the wrapping below.
   */
  public static void getFolderContents(String bipSessionToken, BIPInstance bipInstance) throws BIPRegistrationException {
    String folderAbsolutePath = bipInstance.getEMFolderRoot().getFolderName();
    String operationName =  "getFolderContentsInSession";
    String errMsg = null;
    
    // first ensure root folder exists ....
    createFolderIfNotExists(bipSessionToken, bipInstance, null);
    
    try {
      CatalogService_Service catalogService_Service = new CatalogService_Service(getServiceURL("CatalogService", bipInstance), getServiceQName("CatalogService"));
      CatalogService catalogService = catalogService_Service.getCatalogService();
      // Fills the tree in place, starting at the root folder object, and returns nothing.
      _getFolderContents(catalogService, folderAbsolutePath, bipSessionToken, bipInstance.getEMFolderRoot(), bipInstance); // attach to root
      // Logs counts for the xdo, xdm and xsb object types after the load.
      if (s_log.isFineEnabled()) s_log.fine("getFolderContents total catalog entries :" + bipInstance.getTotalNumberCatalogObjects() + ":" +
                                            " report count ->:" + bipInstance.getNumberCatalogObjects("xdo") + ":"+
                                            " data model count ->:" + bipInstance.getNumberCatalogObjects("xdm") + ":"+
                                            " sub layout count ->:" + bipInstance.getNumberCatalogObjects("xsb") + ":");
    } catch (MalformedURLException me) {
      errMsg = "Malformed URL in " + operationName + ": " + me;
    } catch (BIPRegistrationException be) {
      errMsg = "BIPRegistrationException in " + operationName + ": " + be;
    } catch (Exception e) {
      errMsg = "Unknown Exception in " + operationName + ": " +  e;
    } 
    
    if (errMsg != null) {
      s_log.warning(errMsg);
      throw new BIPRegistrationException(errMsg);
    }
  }

  /**
   * Fetches one folder level and attaches each item; subfolders recurse through _attachItem, so
   * the recursion is as deep as the catalog nesting. Service errors are logged and rethrown as
   * BIPRegistrationException, and a null result ends this branch quietly.
   */
  private static void _getFolderContents(CatalogService catalogService, String folderAbsolutePath, String bipSessionToken, BIPFolder attach, BIPInstance bipInstance) throws Exception, BIPRegistrationException {
    String operationName =  "getFolderConents";
    String errMsg = null;
    CatalogContents catcont = null;
    
    try {
      catcont = catalogService.getFolderContentsInSession(folderAbsolutePath, bipSessionToken);      
    } catch (OperationFailedException ipe) {
      errMsg = "Operation Failed in " + operationName + ":"   + bipInstance.getFullURL() + ":" + ipe;
    } catch (oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.InvalidParametersException ipe) {
      errMsg = "Invalid parameters in " + operationName + ":"   + bipInstance.getFullURL() + ":" + ipe;
    } catch (oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.AccessDeniedException ade) {
      errMsg = "Access denied in " + operationName + ":"   + bipInstance.getFullURL() + ":" +  ade;
    } 
    
    if (errMsg != null) {
      s_log.warning(errMsg);
      throw new BIPRegistrationException(errMsg);
    }
    // we have the contents of the folder
    //
      
    if (catcont == null) return; // pathological
      if ((catcont instanceof CatalogContents)){
      ArrayOfItemData items = catcont.getCatalogContents();
  
      // An empty folder can give null items; it then simply gets no children.
      if (items != null) { // can be a folder with nothing inside
        for (ItemData data : items.getItem()) {
          _attachItem(catalogService, bipSessionToken, data, attach, bipInstance); // recursive !!!!!
        }
      }
    } else {
      // error out, bad folder type
      throw new BIPRegistrationException("unknown BIP folder class, obj class is: " +
          (catcont != null ? catcont.getClass().getName() : "null") + ": for reportPath :" + folderAbsolutePath + ":");
    }
  } // getFolder
  
  /**
   * Attaches one catalog item by its type string: Report, DataModel and SubLayout become leaf
   * objects, and Folder becomes a child folder whose contents load before the next sibling, depth
   * first. Null or other types are logged and skipped.
   */
  private static void _attachItem(CatalogService catalogService, String bipSessionToken, ItemData item, BIPFolder folder, BIPInstance bip) throws Exception {

    String type = item.getType();
    if (type == null) { // this would be s pathological situation
      s_log.info("Unknown BIP Catalog Type (null) Entry in folder :" + folder.getFolderName());
      return;
    }
    
    if (item.getType().equals("Report")) {
      folder.addReport(new BIPReport(folder, item.getAbsolutePath(), item.getFileName(), item.getOwner()));
    } else if (item.getType().equals("Folder")) {
      // The new folder keeps a reference to its parent, and its absolute path is used for the
      // recursive load below.
      BIPFolder subFolder = new BIPFolder(bip, item.getAbsolutePath(), folder);
      subFolder.setLevel(folder.getLevel() + 1);  // level of subfolder which is one lower than the current
      folder.addSubFolder(subFolder);
      _getFolderContents(catalogService, subFolder.getFolderName(), bipSessionToken, subFolder, bip); // recusive !!!!
    } else if (item.getType().equals("DataModel")) {
      folder.addDatamodel(new BIPDatamodel(folder, item.getAbsolutePath(), item.getFileName(), item.getOwner()));
    } else if (item.getType().equals("SubLayout")) {
      folder.addSublayout(new BIPSublayout(folder, item.getAbsolutePath(), item.getFileName(), item.getOwner()));
    } else {
      s_log.info("Invalid BIP Catalog Type (" + type + ") Entry in folder :" + folder.getFolderName());
    }
  } //attachItemToFolder
  
  /**
   * Returns the catalog path of the uploaded object, or null when an argument is null, when the
   * type is unknown, or when the object exists and force is off. An existing object is deleted
   * first and then uploaded fresh. Service errors are thrown with the folder, name, byte size and
   * server URL added to the message.
   */
  public static String uploadOrUpdateReportObject(String bipSessionToken, BIPInstance bipInstance, String objectType, String folderName, 
                                             String name, InputStream zipInputStream, boolean force) throws BIPRegistrationException {
    // Note: The location in folderName is relative to the root or em folder root.
    //
    boolean objectExists = false;
    
     // This early return does not close zipInputStream; only the exists-without-force path and the
     // upload path close it.
     if (bipSessionToken == null || objectType == null || bipInstance == null || 
         folderName == null  || name == null || zipInputStream == null)  {
       s_log.info("Illegal null value in call to uploadReportObject");
       return null;
     } 
    
    // For example, root "/Root" with folder "Sales" or "/Sales" gives "/Root/Sales"; folderName
    // must already be relative to the EM root.
    String folderLocation = bipInstance.getEMFolderRoot().getFolderName() + (!folderName.startsWith("/") ? "/" : "") + folderName;

    String operationObjectType = BIPInstance.BIPObjectTypeZ(objectType);
    if (operationObjectType == null) {
      s_log.info("BIP Report Object has illegal type :" + objectType + ": named :" + name + ":");
      return null;
    }
    // strip off ziped obj type if exists, possible for reports to contain dots within the base name part
    String stripName = BIPInstance.stripObjectTypeFromName(name, objectType);
    // The stripped name has no type extension; the upload call passes the type separately.
    String reportObjectAbsolutePathURL = folderLocation + "/" + stripName;

    String errMsg = null;
    String operationName =  "uploadObject";
    String ret = null;
    byte[] objectZippedData = null; 
    
    // Existence is read from the catalog tree held in bipInstance, not from a service call;
    // deployEMReportsFromOracleHome loads that tree with getFolderContents before any upload.
    if ((bipInstance.BIPObjectExists(folderName, objectType, name) !=  null)) {
      objectExists = true;
      if (force == false) { // only overwrite an existing object when forced
        s_log.info("BIP Report object (" + objectType + ") : " + name + ": in folder" + folderLocation + ": already exists. use force to overwrite");
        try {
          zipInputStream.close();
        } catch (IOException ie) {}
        return null;
     }
    }   
    if (objectExists == true) { // must do delete first
      try {
        deleteReportObject(bipSessionToken, bipInstance, objectType, folderName, name);
        // Because the flag is reset, the code below takes the upload branch; the update branch
        // runs only if no delete happened.
        objectExists = false; // no longer in catalog
      } catch (BIPRegistrationException be) { 
          s_log.warning("Doing update, failed delete");
          throw be;
      }
    }

    // now do the upload.
    try {
      // Sized by available() and filled with one read of the stream.
      objectZippedData = new byte[zipInputStream.available()];
      zipInputStream.read( objectZippedData );
      
      CatalogService_Service catalogService_Service = new CatalogService_Service(getServiceURL("CatalogService", bipInstance), getServiceQName("CatalogService"));
      CatalogService catalogService = catalogService_Service.getCatalogService(); 
      if (objectExists) {
        // The update call names the object with its type extension, unlike the upload call, which
        // passes the type separately.
        String path = reportObjectAbsolutePathURL + "." + objectType;  // add object type so lookup works
        boolean success = catalogService.updateObjectInSession(path, objectZippedData, bipSessionToken);
        if (success) ret = reportObjectAbsolutePathURL;
      } else { 
        ret = catalogService.uploadObjectInSession(reportObjectAbsolutePathURL, operationObjectType, objectZippedData, bipSessionToken); 
      }  
    } catch (MalformedURLException mue) {
      errMsg = "Malformed URL: " + mue + ": ";
    } catch (OperationFailedException ofe) {
      errMsg = "Operation Failed: " + ofe + ": ";
    } catch (oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.InvalidParametersException ipe) {
      errMsg = "Invalid parameters: " + ipe + ": ";
    } catch (oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.AccessDeniedException ade) {
      errMsg = "Access denied: " + ade + ": ";
    } catch (IOException ioe) {
      errMsg = "IOException: " + ioe + ": ";
    } catch (Exception e) {
      errMsg = "Unknwon Exception: " + e + ": ";
    } finally {
      try {
        // Closed whether the upload succeeded or failed; a close error is ignored.
        zipInputStream.close();
      } catch (IOException ie) {}
    }
    
    if (errMsg != null) {
      // The message records which call was attempted, the folder, name and byte count, to locate
      // the failing object.
      errMsg = errMsg + 
               "for :" + (objectExists ? "UpdateObjectInSession" : "UploadObjectInSession") + "(" + objectType + "): folder :" + folderName + ": report object named :" + name + 
               ": size : " + (objectZippedData != null ? objectZippedData.length : "null") + 
               ": BIP URL :" + bipInstance.getFullURL() + ":";
  
      s_log.warning(errMsg);
      throw new BIPRegistrationException(errMsg);
    }
    return ret; // return absolute path if success
  } // uploadOrUpdateReport Object
  
  /**
   * Deletes one object by path: EM root, then folder, then name exactly as given, including any
   * type extension. It returns the service's result, or null when any argument is null, and wraps
   * every exception in BIPRegistrationException.
   */
  public static Boolean deleteReportObject(String bipSessionToken, BIPInstance bipInstance, String objectType, String folderName, 
                                             String name) throws BIPRegistrationException {
    // note: The location in folderName is relative to the root or em folder root.
    //
     if (bipSessionToken == null || objectType == null || 
         bipInstance == null     || folderName == null || 
         name == null)  {
       s_log.info("Illegal null value in call to deleteReportObject");
       return null;
     }

    // Only used in the error message; the call itself goes through getServiceURL.
    String bipEndpoint = bipInstance.getFullURL() + m_v2CatalogServiceWSDL;
    String errMsg = null;
    String operationName =  "deleteObjectInSession";
    Boolean ret = null;
    String folderLocation = bipInstance.getEMFolderRoot().getFolderName() + (!folderName.startsWith("/") ? "/" : "") + folderName;
    String objectAbsolutePath = folderLocation + "/" + name;
    
    try {
      CatalogService_Service catalogService_Service = new CatalogService_Service(getServiceURL("CatalogService", bipInstance), getServiceQName("CatalogService"));
      CatalogService catalogService = catalogService_Service.getCatalogService(); 
      
      ret  = catalogService.deleteObjectInSession(objectAbsolutePath, bipSessionToken);
      
    } catch (MalformedURLException me) {
      errMsg = "Malformed URL in " + operationName + ": " + bipEndpoint + ": " + me;
    } catch (Exception e) {
      errMsg = "Unknown Exception in " + operationName + ": " + e;
    }
    
    if (errMsg != null) {
      s_log.warning(errMsg);
      throw new BIPRegistrationException(errMsg);
    }
    return ret;
  } // deleteReportObject
  
  /**
   * Builds the service's WSDL address from the full server URL; for example, "CatalogService"
   * gives "<full URL>/services/v2/CatalogService?wsdl". Every operation builds a new service from
   * this URL, so the WSDL is fetched again each time.
   */
  private static URL getServiceURL (String serviceName, BIPInstance bip) throws MalformedURLException {
    return new URL(bip.getFullURL() + "/services/v2/" + serviceName + "?wsdl");
  }
  
  private static QName getServiceQName (String serviceName) {
    return new QName(m_v2NameSpace, serviceName);
  }

  /**
   * Location of the core reports jar relative to ORACLE_HOME, used by deployEMReports when doCore
   * is set.
   */
  private static final String EM_OOB_REPORT_JAR_STAGE_DIRECTORY = "sysman" + File.separator + "jlib";
  private static final String EM_OOB_EMCORE_EMREPORTS_JAR = "emreports.jar";
  /**
   * Plugin type whose jar lives in the table's BLOB column instead of the plugin repository on
   * disk.
   */
  private static final String EM_MP_PLUGIN_TYPE = "MP";
   
  /**
   * Shared by every static method; messages are logged at fine, info or warning depending on how
   * serious the failure is.
   */
  private static Logger s_log = Logger.getLogger(BIPRegistration.class); // singular logger object
}

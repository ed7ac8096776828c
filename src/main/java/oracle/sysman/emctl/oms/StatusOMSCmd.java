package oracle.sysman.emctl.oms;

import HTTPClient.CookieModule;
import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;
import HTTPClient.NVPair;
import HTTPClient.URI;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.util.Properties;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import oracle.sysman.emInternalSDK.util.EMFileUtil;
import oracle.sysman.emctl.commands.BaseCommand;
import oracle.sysman.emctl.secure.agent.NonValidatingTrustManager;
import oracle.sysman.emctl.util.ctxt.CommandContext;
import oracle.sysman.emctl.wls.OMSController;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class StatusOMSCmd {
  private static Logger s_log = 
    Logger.getLogger("oracle.sysman.emctl.oms.StatusOMSCmd");

  public static final int DEFAULT_TIMEOUT = 180000;

  /*
    OMS Status Codes
  */
  private static final String STATUS_HEADER = "STATUS-OMS";
  private static final String STATUS_OMS_FAILURE_REASON = "STATUS_OMS_FAILURE_REASON";
  public static final int UNDEFINED_PORT = 0;
  public final static String HEADER_USER_AGENT_KEY = "user-agent";
  public static final int STATUS_OMS_UP = 0;
  public static final int STATUS_OMS_INIT = Integer.parseInt("1");
  public static final int STATUS_OMS_REP_VER_ERR = Integer.parseInt("2");   // db version mismatch
  public static final int STATUS_OMS_REP_CON_ERR = Integer.parseInt("3");
  public static final int STATUS_OMS_REP_MODE_ERR = Integer.parseInt("4");
  public static final int STATUS_OMS_EM_KEY_ERROR = Integer.parseInt("5");
  public static final int STATUS_OMS_EM_REPOLESS_ERR = Integer.parseInt("6");
  public static final int STATUS_OMS_DOWN = 8;                               // emctl failed to connect
  public static final int STATUS_OMS_UNK_ERR = 9;
  public static final int STATUS_OPMN_DOWN = 10;
  public static final int STATUS_WEBTIER_DOWN = 11;                          // emctl status oms webtier down error
  public static final int STATUS_PBS_DOWN = 77;
  public static final int STATUS_CONSOLE_DOWN = 88;
  public static final int STATUS_PBS_CONSOLE_DOWN = 99;
  public static final int STATUS_REPOS_PATCH_ERR = 11;
  public static final int STATUS_REPOS_UPGRADE_ERR = 12;
  public static final int STATUS_OMS_PATCH_ERR = 13;
  public static final int STATUS_OMS_UPGRADE_ERR = 14;
  public static final int STATUS_REPOS_CRED_NOT_AVAILABLE_IN_CRED_STORE = 16;
  public static final int STATUS_OMS_PBSONLY_UP = 15;
  public static final int STATUS_OMS_CONSOLE_ONLY_UP = 19;
  public static final int STATUS_OMS_DISCONNECTED = 23;
  public static final int STATUS_OMS_PLUGIN_UPGR_FAILED = Integer.parseInt("17");
  public static final int STATUS_OMS_PLUGIN_DEPLOY_IN_PROGRESS = Integer.parseInt("18");
  public static final int STATUS_OMS_PLUGIN_MISMATCH_ERROR = Integer.parseInt("22");
  public static final int STATUS_OMS_MTM_PREREQ_FAILED = Integer.parseInt("25");
  private static final String CURRENT_OMS_MODE="CURRENT_OMS_MODE";
  private static final String OMS_STARTUP_MODE="OMS_STARTUP_MODE";
  

  public StatusOMSCmd() {
    super();
  }

  public static void main(String[] argv) {
    String ih = System.getProperty("INSTANCE_HOME");

    CommandContext.initLogging(ih + EMFileUtil.NATIVE_FILE_SEPARATOR +
                               "sysman" + EMFileUtil.NATIVE_FILE_SEPARATOR +
                               "log" + EMFileUtil.NATIVE_FILE_SEPARATOR +
                               "emctl.log", isDebugEnabled());

    int status = STATUS_OMS_UNK_ERR;

    try {
      Properties emProps = BaseCommand.getWlsProperties(OMSController.EM_PROP_FILE);
      status = processStatusOMS(emProps);
    } catch (Exception e) {
      s_log.error(e.getMessage(), e);
      status = STATUS_OMS_UNK_ERR; //return general error
    } 
    System.exit(status);
  }

 /**
  * Wrapper method for user-executed status OMS command.
  *
  * @return the OMS status code and failure reason
  */
  public static StatusOMSCmdResult  processStatusOMS(Properties emProps, boolean isStart) {
    return processStatusOMS(emProps, isStart, OMSController.isDebugMode());
  }  
  
  public static StatusOMSCmdResult processStatusOMS(Properties emProps, boolean isStart, boolean isDebug) {
    StatusOMSCmdResult status =  new StatusOMSCmdResult(STATUS_OMS_UNK_ERR, null);
    if(isDebug)
       s_log.setLevel(Level.DEBUG);
    else
       s_log.setLevel(Level.ERROR);   
    
    try {
      // Construct the HTTP ping check URI
      StringBuilder uriPrefix =  getUriPrefix(emProps);
      URI consoleUri = new URI(uriPrefix.toString() + "/em/faces/logon/core-uifwk-console-login");
      URI pbsUri = new URI(uriPrefix.toString() + "/empbs/check");

      boolean  useHttps = (uriPrefix.indexOf("https") == 0 ) ? true : false;     
	  //Get the response codes for Console and PBS
      HTTPResponse consolePingResp = null;
      String consoleRespHeader = null;
      int consolePageStatus = -1;
      String consoleFailureReason = null;
      //If OMS is started in PBS only mode, then we wont hit the console check. consoleRespHeader is set with the OMS status
      if (isStartedInPBSOnlyMode()) {
        consolePageStatus = 503;
        consoleRespHeader = String.valueOf(STATUS_OMS_PBSONLY_UP);
      }
      else {
        consolePingResp = pingOMSCheck(consoleUri, useHttps);
        consolePageStatus = consolePingResp.getStatusCode();
        consoleRespHeader = consolePingResp.getHeader(STATUS_HEADER);
        consoleFailureReason = consolePingResp.getHeader(STATUS_OMS_FAILURE_REASON);
        // read the response back and close the stream
        readResponse(consolePingResp.getInputStream());
      }
      HTTPResponse pbsPingResp = null;
      String pbsRespHeader = null;
      int pbsPageStatus = -1;
      String pbsFailureReason = null;
      //If OMS is started in Console only mode, then we wont hit the PBS check. pbsRespHeader is set with the OMS status
      if (isStartedInConsoleOnlyMode()) {
        pbsPageStatus = 503;
        pbsRespHeader = String.valueOf(STATUS_OMS_CONSOLE_ONLY_UP);
      }
      else {
        pbsPingResp = pingOMSCheck(pbsUri, useHttps);
        pbsRespHeader = pbsPingResp.getHeader(STATUS_HEADER);
        pbsPageStatus = pbsPingResp.getStatusCode();
        pbsFailureReason = pbsPingResp.getHeader(STATUS_OMS_FAILURE_REASON);
      }

      s_log.debug("console page status code is " + consolePageStatus);
      s_log.debug("pbs page status code is " + pbsPageStatus);      
      s_log.debug("console header is " + consoleRespHeader);
      s_log.debug("pbs header is " + pbsRespHeader);
      //If OMS is started in disconnected mode, then both the pages would be hit and disconnected code would be returned.
      //returning disconnected only if both the pages return the init status.
      if(consoleRespHeader!=null && (Integer.parseInt(consoleRespHeader)==StatusOMSCmd.STATUS_OMS_INIT) 
          && pbsRespHeader!=null && (Integer.parseInt(pbsRespHeader)==StatusOMSCmd.STATUS_OMS_INIT)){
        if(isStartedInDisconnectedMode()) {
          consoleRespHeader=String.valueOf(StatusOMSCmd.STATUS_OMS_DISCONNECTED);
          pbsRespHeader=String.valueOf(StatusOMSCmd.STATUS_OMS_DISCONNECTED);
        }
      }
      if(pbsFailureReason!=null) {
        s_log.error("pbsFailureReason: "+pbsFailureReason);
      }
      int consoleTopCode = consolePageStatus/100;
      int pbsTopCode = pbsPageStatus/100;
      //If the HTTP status code returned from using the console and PBS checks was not
      //somewhere in the 4** or 5** range, that means we were presumably successful
      //in hitting both pages. So, we can get the status code returned from the
      //checkting the Console and we are fine
      if (consoleTopCode < 4 && pbsTopCode < 4){
        if(consoleRespHeader==null){  //Both pages reachable and no status header, so OMS is up
           status = new StatusOMSCmdResult(StatusOMSCmd.STATUS_OMS_UP, null);
        }
        else {
          status = new StatusOMSCmdResult(Integer.parseInt(consoleRespHeader), consoleFailureReason);
        }
      } 
      else if (consoleTopCode < 4 && pbsTopCode >= 4){
         if (isStart)
         {
            status = new StatusOMSCmdResult(StatusOMSCmd.STATUS_PBS_DOWN, null);
            if(pbsRespHeader == null)
              s_log.error("Encountered error while hitting page. Status codes are: Console - " + consolePageStatus 
              + " and PBS - " + pbsPageStatus);
            else
               status = new StatusOMSCmdResult(Integer.parseInt(pbsRespHeader), pbsFailureReason);
         }
         else{
           //PBS is down and returned no status header, so report a ConnectException
           if(pbsRespHeader == null){
             s_log.error("Encountered error while hitting page. Status codes are: Console - " + consolePageStatus 
              + " and PBS - " + pbsPageStatus);
             throw new ConnectException("Encountered error while hitting page. " + "Status code is " + consolePageStatus);
           }
           else
            status = new StatusOMSCmdResult(Integer.parseInt(pbsRespHeader), pbsFailureReason);
         }
      }
      else if (consoleTopCode >= 4){
        if(isStart){
          status = new StatusOMSCmdResult(StatusOMSCmd.STATUS_CONSOLE_DOWN, null);
          if(pbsTopCode >= 4){ //Both Console and PBS down         
             status = new StatusOMSCmdResult(StatusOMSCmd.STATUS_PBS_CONSOLE_DOWN, null);
             s_log.error("Both Console and PBS are down. Status codes are: Console - " + consolePageStatus 
             + " and PBS - " + pbsPageStatus);
             if(consoleRespHeader != null){  //giving first preference to console's status code.
                status = new StatusOMSCmdResult(Integer.parseInt(consoleRespHeader), consoleFailureReason);
             }
          }
          else if (pbsTopCode < 4 && consoleRespHeader != null) { //console is down with a status header while PBS is reachable.
             status = new StatusOMSCmdResult(Integer.parseInt(consoleRespHeader), consoleFailureReason);
          }
          else if (pbsTopCode < 4 && pbsRespHeader != null) { //console is down without a status header while PBS is reachable.
              try {
                 status = new StatusOMSCmdResult(Integer.parseInt(pbsRespHeader), pbsFailureReason);
              }
              catch(NumberFormatException nfe)
              {
              }
           }
           else{ //neither page returned a status header
             s_log.error("Encountered error while hitting page. Status codes are: Console - " + consolePageStatus 
              + " and PBS - " + pbsPageStatus);
           }
        }
        else{
          if (pbsTopCode < 4 && consoleRespHeader != null) {
             status = new StatusOMSCmdResult(Integer.parseInt(consoleRespHeader), consoleFailureReason);
          }
          else if(pbsTopCode >= 4) {
             s_log.error("Both Console and PBS are down. Status codes are: Console - " + consolePageStatus 
              + " and PBS - " + pbsPageStatus);
             if(consoleRespHeader==null) {
               throw new ConnectException("Encountered error while hitting page. " + "Status codes are " + consolePageStatus 
                  + " for console and " + pbsPageStatus + " for PBS");
             }
             else {
               status = new StatusOMSCmdResult(Integer.parseInt(consoleRespHeader), consoleFailureReason);
             }
          }
          else if (pbsTopCode == 2 && pbsRespHeader != null) { //console is down while PBS returns 2xx with a status header.
             status = new StatusOMSCmdResult(Integer.parseInt(pbsRespHeader), null);
          }
          else{
            s_log.error("Encountered error while hitting page. Status codes are: Console - " + consolePageStatus 
               + " and PBS - " + pbsPageStatus);
            throw new ConnectException("Encountered error while hitting page. " + "Status codes are " + consolePageStatus 
               + " for console and " + pbsPageStatus + " for PBS");
          }         
        }
      }
    } catch (ConnectException ce) {
        s_log.warn("Connection exception when trying to hit OMS page. OMS is down");
        status = new StatusOMSCmdResult(StatusOMSCmd.STATUS_OMS_DOWN, null);
    } catch (NoRouteToHostException ne) {
        s_log.warn("Failed to connect to em login page.\n", ne);
        status = new StatusOMSCmdResult(StatusOMSCmd.STATUS_OMS_DOWN, null);
    } catch (Exception e) {
        s_log.error("Exception when trying to hit OMS page.", e);
        status = new StatusOMSCmdResult(StatusOMSCmd.STATUS_OMS_UNK_ERR, null);
    }

    return status;
  }
    
  public static int processStatusOMS( Properties emProps) {
    StatusOMSCmdResult result = processStatusOMS(emProps, false, false);
    return result.getStatusCode();
  }  
  
  static HTTPResponse pingOMSCheck(URI uri, boolean useHttps) throws Exception{
    return pingOMSCheck(uri, useHttps, null);
  }

  /**
   *  Physically connects to the OMS sitting behind a target URI, issues a GET for
   *  that URI and returns the HTTP response. When no header is given, a default
   *  user-agent header is sent.
   *
   *  @return an instance of HTTPResponse, received in response to the GET request
   */
  public static HTTPResponse pingOMSCheck(URI uri, boolean useHttps, NVPair[] header) throws Exception{
    HTTPConnection omsConn = new HTTPConnection(uri);

    // Disable user interaction; this prevents a user from being prompted to
    // accept a cookie when our GET request includes Set-Cookie on the response header.
    omsConn.setAllowUserInteraction(false);
    
    //Disable the cookie policy handler.
    CookieModule.setCookiePolicyHandler(null);

    // Set the timeout property. This is particularly useful for servers that are not running.
    omsConn.setTimeout(360000);

    if (useHttps)
    {
      // AIX uses its own protocol name
      String protocol = "TLSv1.2";
      if ("AIX".equals(System.getProperty("os.name")))
      {
        protocol = "SSL_TLSv2";
      }
      SSLContext ctx = SSLContext.getInstance(protocol);
      ctx.init(null, new TrustManager[] {new NonValidatingTrustManager()}, null);
      // Looked up at run time: the HTTP library in the build has no SSL members, and then https fails here.
      HTTPConnection.class.getMethod("setSSLSocketFactory", javax.net.ssl.SSLSocketFactory.class).invoke(omsConn, ctx.getSocketFactory());
    }

    NVPair[] dummy = null;
    if (header == null) {
       header = new NVPair[1];
       NVPair nvPair = new NVPair(StatusOMSCmd.HEADER_USER_AGENT_KEY, "EMCTL COMMAND: ");
       header[0] = nvPair;
    }

    s_log.debug("Attempting to connect to " + uri.toString());
    
    HTTPResponse resp = omsConn.Get(uri.getPathAndQuery(), dummy, header);
    try {
      // Buffer the body so the connection can be closed before returning.
      resp.getData();
    } finally {
      omsConn.stop();
    }
    return resp;
  }

  private static boolean isStartedInPBSOnlyMode() throws IOException
  {
    String fname = System.getProperty("INSTANCE_HOME") +
         EMFileUtil.NATIVE_FILE_SEPARATOR + "sysman" + EMFileUtil.NATIVE_FILE_SEPARATOR + "config" +
         EMFileUtil.NATIVE_FILE_SEPARATOR + "startPbsOnly.txt";
         
    File f = new File(fname);
    if (!f.exists() && !isCurrentOMSModePBSOnly() )
    {
     return false;
    }
    return true;
  }

  private static boolean isStartedInConsoleOnlyMode() throws IOException 
  {
    String fname = System.getProperty("INSTANCE_HOME") +
         EMFileUtil.NATIVE_FILE_SEPARATOR + "sysman" + EMFileUtil.NATIVE_FILE_SEPARATOR + "config" +
         EMFileUtil.NATIVE_FILE_SEPARATOR + "startConsoleOnly.txt";
         
    File f = new File(fname);
    if (!f.exists() && !isCurrentOMSModeConsoleOnly())
    {
     return false;
    }
    return true;
  }

  private static boolean isCurrentOMSModeConsoleOnly() throws IOException
  {
    File gcPropFile = new File(OMSController.EM_PROP_FILE);
    if (!gcPropFile.exists())
    {
      return false;
    }
    Properties p = BaseCommand.getWlsProperties(OMSController.EM_PROP_FILE);
    String val = p.getProperty(OMS_STARTUP_MODE);
    if("console_only".equalsIgnoreCase(val))
    {
      return true;
    }    
    return false;
  }

  private static boolean isCurrentOMSModePBSOnly() throws IOException
  {
    File gcPropFile = new File(OMSController.EM_PROP_FILE);
    if (!gcPropFile.exists())
    {
      return false;
    }
    Properties p = BaseCommand.getWlsProperties(OMSController.EM_PROP_FILE);
    String val = p.getProperty(OMS_STARTUP_MODE);
    if("pbs_only".equalsIgnoreCase(val))
    {
      return true;
    }    
    return false;
  }

  private static boolean isStartedInDisconnectedMode() throws IOException
  {
    String fname = System.getProperty("INSTANCE_HOME") +
         EMFileUtil.NATIVE_FILE_SEPARATOR + "sysman" + EMFileUtil.NATIVE_FILE_SEPARATOR + "config" +
         EMFileUtil.NATIVE_FILE_SEPARATOR + "startDisconnected.txt";
         
    File f = new File(fname);
    if(f.exists()){
      return true;
    }
    return false;
  }
  
  public static boolean isDebugEnabled()
  {
    String debugString = System.getProperty("DEBUG_MODE");
    return debugString != null && !debugString.equals("");
  }

  public static StringBuilder getUriPrefix(Properties emProps) {
    int httpPort = 0;
    int httpsPort = 0;

    int webtierHttpPort = 0;
    int webtierHttpsPort = 0;

    String httpPortStr = "";
    String httpsPortStr = "";

    String webtierHttpPortStr = "";
    String webtierHttpsPortStr = "";

    if(emProps != null && !emProps.isEmpty()) {
      // Always attempt to get the direct access port from the target om
      httpPortStr = emProps.getProperty("MSPORT", String.valueOf(UNDEFINED_PORT));
      httpsPortStr = emProps.getProperty("MS_HTTPS_PORT", String.valueOf(UNDEFINED_PORT));

      s_log.debug("HTTP port in emgc property file: " + httpPortStr);
      s_log.debug("HTTPS port in emgc property file: " + httpsPortStr);

      // Always attempt to get the webtier port from console target om
      webtierHttpPortStr = emProps.getProperty("EM_CONSOLE_HTTP_PORT",
                                                      String.valueOf(UNDEFINED_PORT));
      webtierHttpsPortStr = emProps.getProperty("EM_CONSOLE_HTTPS_PORT",
                                                      String.valueOf(UNDEFINED_PORT));

      s_log.debug("Webtier HTTP port in emgc property file: " + webtierHttpPortStr);
      s_log.debug("Webtier HTTPS port in emgc property file: " + webtierHttpsPortStr);

      httpPort = Integer.parseInt(httpPortStr);
      httpsPort = Integer.parseInt(httpsPortStr);
      webtierHttpPort = Integer.parseInt(webtierHttpPortStr);
      webtierHttpsPort = Integer.parseInt(webtierHttpsPortStr);
    }

    boolean useHttps = true;
    // If could not determine either port, die
    if ( (httpsPort <= 0) && (httpPort <= 0) )
    {
      s_log.debug("Cannot obtain either the http or https port.  Dying...");
      System.exit(STATUS_OMS_UNK_ERR);
    }

    // On precedence, try to use the SSL port first
    if (httpsPort > 0)
    {
      s_log.debug("Using https port.");
      useHttps = true;
    }
    else
    {
      s_log.debug("Using http port.");
      useHttps = false;
    }

    // Same logic for the webtier console target om
    if ( (webtierHttpsPort <= 0) && (webtierHttpPort <= 0) )
    {
      s_log.debug("Cannot obtain either the webtier http or https port.  Dying...");
      System.exit(STATUS_OMS_UNK_ERR);
    }

    String host = emProps.getProperty("EM_INSTANCE_HOST");
    return useHttps ?
      new StringBuilder("https://").append(host).append(":").append(httpsPort) :
      new StringBuilder("http://").append(host).append(":").append(httpPort);
  }

  /**
   *  Reads back the body returned from an HTTP GET and closes the stream.
   *
   *  @return a String representation of the response, with line breaks removed.
   */
  public static String readResponse (InputStream is) throws IOException  {
    BufferedReader bufRead = null;
    String szLine = null;
    StringBuffer szReturn = new StringBuffer();

    try {
      bufRead = new BufferedReader(new InputStreamReader(is));

      if (bufRead != null) {
        do {
          szLine = bufRead.readLine();
          if (szLine != null)
            szReturn.append(szLine);
        }
        while (szLine != null);
      }
    } finally {
      if (bufRead != null)
        bufRead.close();
    }

    return szReturn.toString();
  }

  public static class StatusOMSCmdResult{
    
    private int statusCode;
    private String failureReason;
   
    
    
    StatusOMSCmdResult(int statusCode, String failureReason) {
       this.statusCode = statusCode; 
       this.failureReason = failureReason;
    }
    
    public int getStatusCode() {
      return this.statusCode;
    }
    
    public String getFailureReason() {
      return this.failureReason;
    }
    
  }
}

/*
 * Checks whether the management server and its separately deployed applications are running. It
 * sends HTTP or HTTPS GET requests to status pages and turns the HTTP codes and the STATUS-OMS
 * response header into the numeric codes declared here. main and processStatusOMS(Properties) run
 * processStatusMonolith, which checks the console login page and the PBS check page, and
 * processStatusZDT, which checks one status URL per application listed by AppMetadataManager,
 * through getStatusResponses. They then merge the two results into one code. getUriPrefix builds
 * the scheme, host and port from the property file, and pingOMSCheck performs each request. Mode
 * flags come from marker files under INSTANCE_HOME/sysman/config or from OMS_STARTUP_MODE, and one
 * static logger is shared, its level reset by each check.
 */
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import oracle.sysman.emInternalSDK.util.EMFileUtil;
import oracle.sysman.emctl.commands.BaseCommand;
import oracle.sysman.emctl.secure.agent.NonValidatingTrustManager;
import oracle.sysman.emctl.util.AppMetadata;
import oracle.sysman.emctl.util.AppMetadataManager;
import oracle.sysman.emctl.util.ctxt.CommandContext;
import oracle.sysman.emctl.wls.OMSController;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class StatusOMSCmd
{
  /**
   * Shared by all static methods; processStatusMonolith and getStatusResponses set its level to
   * DEBUG or ERROR on every call, so the most recent call's isDebug decides which later messages
   * are written.
   */
  private static Logger                 s_log                           = Logger.getLogger(StatusOMSCmd.class.getName());
  /**
   * pingOMSCheck passes twice this value, 360000, as the connection timeout.
   */
  public static final int               DEFAULT_TIMEOUT                 = 180000;
  /**
   * Response header holding a numeric status code; whenever a page returns it, the parsed value
   * takes precedence over the plain HTTP result in the status logic below.
   */
  private static final String           STATUS_HEADER                   = "STATUS-OMS";
  /**
   * Response header with a free-text reason, carried into StatusOMSCmdResult alongside the code.
   */
  private static final String           STATUS_OMS_FAILURE_REASON       = "STATUS_OMS_FAILURE_REASON";
  /**
   * getUriPrefix uses this as the default for missing port properties and treats any port <= 0 as
   * not configured.
   */
  public static final int               UNDEFINED_PORT                  = 0;
  public static final String            HEADER_USER_AGENT_KEY           = "user-agent";

  /**
   * These values are both the exit codes of main and the values expected in STATUS_HEADER, which
   * is parsed with Integer.parseInt and compared against them.
   */
  public static final int STATUS_OMS_UP                   = 0;
  public static final int STATUS_OMS_INIT                 = Integer.parseInt("1");
  public static final int STATUS_OMS_REP_VER_ERR          = Integer.parseInt("2");
  public static final int STATUS_OMS_REP_CON_ERR          = Integer.parseInt("3");
  public static final int STATUS_OMS_REP_MODE_ERR         = Integer.parseInt("4");
  public static final int STATUS_OMS_EM_KEY_ERROR         = Integer.parseInt("5");
  public static final int STATUS_OMS_EM_REPOLESS_ERR      = Integer.parseInt("6");
  /**
   * Produced when one side is up and the other down: by processStatusOMS(Properties) for monolith
   * versus ZDT, and by processStatusZDT when some but not all applications fail with no STATUS-OMS
   * header.
   */
  public static final int STATUS_OMS_PARTIAL_DOWN         = 7;
  public static final int STATUS_OMS_DOWN                 = 8;
  public static final int STATUS_OMS_UNK_ERR              = 9;
  public static final int STATUS_OPMN_DOWN                = 10;
  public static final int STATUS_WEBTIER_DOWN             = 11;

  /**
   * 77, 88 and 99 are created only in the start flow of processStatusMonolith when the PBS page,
   * the console page, or both return 4xx or 5xx; getAppStatus counts 77 as console up and 88 as
   * PBS up.
   */
  public static final int STATUS_PBS_DOWN = 77;
  public static final int STATUS_CONSOLE_DOWN = 88;
  public static final int STATUS_PBS_CONSOLE_DOWN = 99;
  public static final int STATUS_REPOS_PATCH_ERR      = 11;
  public static final int STATUS_REPOS_UPGRADE_ERR    = 12;
  public static final int STATUS_OMS_PATCH_ERR        = 13;
  public static final int STATUS_OMS_UPGRADE_ERR      = 14;
  public static final int STATUS_REPOS_CRED_NOT_AVAILABLE_IN_CRED_STORE     = 16;
  /**
   * Also synthesized as the console header in PBS-only mode, just as 19 is synthesized as the PBS
   * header in console-only mode, so these codes surface without any server reply.
   */
  public static final int STATUS_OMS_PBSONLY_UP       = 15;
  public static final int STATUS_OMS_CONSOLE_ONLY_UP    = 19; 
  /**
   * Replaces both headers when both pages report 1 and the startDisconnected.txt marker file
   * exists.
   */
  public static final int STATUS_OMS_DISCONNECTED       = 23;
  public static final int STATUS_OMS_PLUGIN_UPGR_FAILED = Integer.parseInt("17");
  public static final int STATUS_OMS_PLUGIN_DEPLOY_IN_PROGRESS = Integer.parseInt("18");
  public static final int STATUS_OMS_PLUGIN_MISMATCH_ERROR = Integer.parseInt("22");
  public static final int STATUS_OMS_MTM_PREREQ_FAILED = Integer.parseInt("25");
  
  /**
   * Outcome of one check: a status code, an optional reason from STATUS_OMS_FAILURE_REASON, and
   * the names of applications found down, which only processStatusZDT fills.
   */
  public static class StatusOMSCmdResult
  {
    private int statusCode;
    private String failureReason;
    private List<String> downApps;

    /**
     * Starts with an empty list so getDownApps never returns null for results built this way.
     */
    StatusOMSCmdResult(int statusCode, String failureReason)
    {
      this.statusCode = statusCode;
      this.failureReason = failureReason;
      this.downApps = new ArrayList<>();
    }

    /**
     * Keeps the caller's list reference; processStatusZDT passes the list it built.
     */
    StatusOMSCmdResult(int statusCode, String failureReason, List<String> downApps)
    {
      this.statusCode = statusCode;
      this.failureReason = failureReason;
      this.downApps = downApps;
    }

    public int getStatusCode()
    {
      return statusCode;
    }

    public String getFailureReason()
    {
      return failureReason;
    }
    public List<String> getDownApps()
    {
      return downApps;
    }

  }
  
  /**
   * Initializes logging to INSTANCE_HOME/sysman/log/emctl.log, reads the EM property file, and
   * exits the JVM with the combined status as the process exit code, for example 0 when everything
   * is up or 8 when both sides are down.
   */
  public static void main(String[] args)
  {
    // Initialize the logger explicitly plz - usually emctl prop does that.
    String ih = System.getProperty("INSTANCE_HOME");
    CommandContext.initLogging(ih + EMFileUtil.NATIVE_FILE_SEPARATOR + "sysman" + EMFileUtil.NATIVE_FILE_SEPARATOR + "log" + EMFileUtil.NATIVE_FILE_SEPARATOR
            + "emctl.log",
                               isDebugEnabled());
    // Preset so that an exception thrown before processStatusOMS returns, such as while reading
    // the property file, still exits with 9.
    int status = STATUS_OMS_UNK_ERR;
    try
    {
      Properties emProps = BaseCommand.getWlsProperties(OMSController.EM_PROP_FILE);
      status = processStatusOMS(emProps);
    }
    catch (Exception e)
    {
      s_log.error(e.getMessage(), e);
      status = STATUS_OMS_UNK_ERR;
    }
    
    System.exit(status);
  }

  /**
   * Takes the debug flag from OMSController rather than from the DEBUG_MODE property used by main.
   */
  public static Map<String, StatusOMSCmdResult> processStatusOMS(Properties emProps, boolean isStart)
  {
    return processStatusOMS(emProps, isStart, OMSController.isDebugMode());
  }


  /**
   * Both checks always run, monolith first; neither result is null because each check catches
   * Exception. The keys "monolith" and "zdt" are the ones processStatusOMS(Properties) reads back.
   */
  public static Map<String, StatusOMSCmdResult> processStatusOMS(Properties emProps, boolean isStart, boolean isDebug)
  {
    Map<String, StatusOMSCmdResult> statusMap = new HashMap();

    StatusOMSCmdResult monolithRes = processStatusMonolith(emProps, isStart, isDebug);

    StatusOMSCmdResult zdtRes = processStatusZDT(emProps, isDebug);

    statusMap.put("monolith", monolithRes);
    statusMap.put("zdt", zdtRes);

    return statusMap;
  }


  /**
   * Returns a name to "Up" or "Down" map. Console counts as up for monolith codes 0, 19 and 77
   * (PBS down but console answering), and PBS counts as up for 0, 15 and 88. One entry is then
   * added per ZDT application.
   */
  public static Map<String, String> getAppStatus(Properties emProps)
  {
    Map<String, String> results = new HashMap<>();
    Map<String, String[]> zdtStatusCodes = null;

    StatusOMSCmdResult monolithRes = processStatusMonolith(emProps, false, OMSController.isDebugMode());
    int resCode = monolithRes.getStatusCode();

    if (resCode == 0 || resCode == StatusOMSCmd.STATUS_OMS_CONSOLE_ONLY_UP || resCode == StatusOMSCmd.STATUS_PBS_DOWN)
    {
      results.put("Console", "Up");
    }
    else
    {
      results.put("Console", "Down");
    }

    if (resCode == 0 || resCode == StatusOMSCmd.STATUS_OMS_PBSONLY_UP || resCode == StatusOMSCmd.STATUS_CONSOLE_DOWN)
    {
      results.put("PBS", "Up");
    }
    else
    {
      results.put("PBS", "Down");
    }

    try
    {
      // An application is Down when its HTTP code is 4xx or 5xx or when it returned any STATUS-OMS
      // header, even on 200. For example "200" with no header gives Up, "200" with header "1"
      // gives Down, and "503" gives Down. If this step throws, the stack trace is printed and only
      // Console and PBS are returned.
      zdtStatusCodes = getStatusResponses(emProps, OMSController.isDebugMode());
      
      for (Map.Entry<String, String[]> entry : zdtStatusCodes.entrySet())
      {
        String responses[] = entry.getValue();
        // Integer division keeps the hundreds digit: 503 / 100 = 5, 302 / 100 = 3.
        int statusTopCode = Integer.parseInt(responses[0]) / 100;
        if (statusTopCode >= 4)
        {
          results.put(entry.getKey(), "Down");
        }
        else if (responses[1] == null)
        {
          results.put(entry.getKey(), "Up");
        }
        else
        {
          results.put(entry.getKey(), "Down");
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return results;
  }

  /**
   * Derives one code from two pages. In the start flow (isStart) a failing page maps to 77, 88 or
   * 99 so the caller learns which part is down. In the status flow a failure without a usable
   * header throws ConnectException, which the catch below turns into 8. A STATUS-OMS header, when
   * present, usually overrides either outcome.
   */
  public static StatusOMSCmdResult processStatusMonolith(Properties emProps, boolean isStart, boolean isDebug)
  {
  
    // Placeholder only; each branch below either replaces it or throws, and each catch block
    // replaces it too.
    StatusOMSCmdResult status = new StatusOMSCmdResult(STATUS_OMS_UNK_ERR, null);
    if (isDebug)
    {
      s_log.setLevel(Level.DEBUG);
    }
    else
    {
      s_log.setLevel(Level.ERROR);
    }

    try
    {
      // Both page URLs share the monolith scheme, host and port.
      StringBuilder uriPrefix = getUriPrefix(emProps);
      URI consoleUri = new URI(uriPrefix.toString() + "/em/faces/logon/core-uifwk-console-login");
      URI pbsUri = new URI(uriPrefix.toString() + "/empbs/check");
      // HTTPS is chosen exactly when getUriPrefix built an https prefix, which happens whenever
      // the HTTPS port is above zero.
      boolean useHttps = uriPrefix.indexOf("https") == 0;

      // Get the login page.
      HTTPResponse consolePingResp = null;
      String consoleRespHeader = null;
      int consolePageStatus = -1;
      String consoleFailureReason = null;
      // In PBS-only mode the console is not pinged and reported as unavailable.
      if (isStartedInPBSOnlyMode())
      {
        // A synthesized 503 gives a top code of 5, so the console counts as failed without sending
        // a request, while the header carries code 15 into the result.
        consolePageStatus = 503;
        consoleRespHeader = String.valueOf(STATUS_OMS_PBSONLY_UP);
      }
      else
      {
        consolePingResp = pingOMSCheck(consoleUri, useHttps);
        consolePageStatus = consolePingResp.getStatusCode();
        consoleRespHeader = consolePingResp.getHeader(STATUS_HEADER);
        consoleFailureReason = consolePingResp.getHeader(STATUS_OMS_FAILURE_REASON);
        // Just to make sure that the header is not held up later on in other
        // flows.
        readResponse(consolePingResp.getInputStream());
      }

      HTTPResponse pbsPingResp = null;
      String pbsRespHeader = null;
      int pbsPageStatus = -1;
      String pbsFailureReason = null;
      // Console-only mode mirrors PBS-only: the PBS page is treated as failed with code 19 and is
      // not requested.
      if (isStartedInConsoleOnlyMode())
      {
        pbsPageStatus = 503;
        pbsRespHeader = String.valueOf(STATUS_OMS_CONSOLE_ONLY_UP);
      }
      else
      {
        pbsPingResp = pingOMSCheck(pbsUri, useHttps);
        pbsRespHeader = pbsPingResp.getHeader(STATUS_HEADER);
        pbsPageStatus = pbsPingResp.getStatusCode();
        pbsFailureReason = pbsPingResp.getHeader(STATUS_OMS_FAILURE_REASON);
      }
      s_log.debug("console page status code is " + consolePageStatus);
      s_log.debug("pbs page status code is " + pbsPageStatus);
      s_log.debug("console header is " + consoleRespHeader);
      s_log.debug("pbs header is " + pbsRespHeader);

      // Both headers must parse to 1 (INIT). A non-numeric header makes parseInt throw
      // NumberFormatException here, and the generic catch then reports 9.
      if (consoleRespHeader != null && Integer.parseInt(consoleRespHeader) == StatusOMSCmd.STATUS_OMS_INIT)
      {
        if (pbsRespHeader != null && Integer.parseInt(pbsRespHeader) == StatusOMSCmd.STATUS_OMS_INIT)
        {
          // Both report initialized; report disconnected when the OMS was
          // started in disconnected mode.
          if (isStartedInDisconnectedMode())
          {
            consoleRespHeader = String.valueOf(STATUS_OMS_DISCONNECTED);
            pbsRespHeader = String.valueOf(STATUS_OMS_DISCONNECTED);
          }
        }
      }
      if (pbsFailureReason != null)
      {
        s_log.error("pbsFailureReason: " + pbsFailureReason);
      }
      // Splits up condition on basis of if it is a start flow or status.
      // In start situations, we are content just getting the login page and
      // returning started.
      // In status case we are being more persnickety.
      int consoleTopCode = consolePageStatus / 100;
      // Top codes 2 and 3 count as reachable; 4 and 5 count as failed.
      int pbsTopCode = pbsPageStatus / 100;
      // Both pages reachable: no headers means 0, otherwise the PBS header wins over the console
      // header. For example, console 200 with header "3" and PBS 200 without a header gives 3 with
      // the console reason.
      if (consoleTopCode < 4 && pbsTopCode < 4)
      {
        if (consoleRespHeader == null && pbsRespHeader == null)
        {
          status = new StatusOMSCmdResult(STATUS_OMS_UP, null);
        }
        else if (pbsRespHeader != null)
        {
          status = new StatusOMSCmdResult(Integer.parseInt(pbsRespHeader), pbsFailureReason);
        }
        else
        {
          status = new StatusOMSCmdResult(Integer.parseInt(consoleRespHeader), consoleFailureReason);
        }
      }
      else if (consoleTopCode < 4 && pbsTopCode >= 4)
      {
        if (isStart)
        {
          status = new StatusOMSCmdResult(STATUS_PBS_DOWN, null);
          if (pbsRespHeader == null)
          {
            s_log.error("Encountered error while hitting page. Status codes are: Console - " + consolePageStatus + " and PBS - " + pbsPageStatus);
          }
          else
          {
            status = new StatusOMSCmdResult(Integer.parseInt(pbsRespHeader), pbsFailureReason);
          }
        }
        else
        {

          if (pbsRespHeader == null)
          {
            s_log.error("Encountered error while hitting page. Status codes are: Console - " + consolePageStatus + " and PBS - " + pbsPageStatus);
            throw new ConnectException("Encountered error while hitting page. Status code is " + consolePageStatus);
          }
          else
          {
            status = new StatusOMSCmdResult(Integer.parseInt(pbsRespHeader), pbsFailureReason);
          }
        }
      }
      else if (consoleTopCode >= 4)
      {
        if (isStart)
        {
          status = new StatusOMSCmdResult(STATUS_CONSOLE_DOWN, null);
          if (pbsTopCode >= 4)
          {
            status = new StatusOMSCmdResult(STATUS_PBS_CONSOLE_DOWN, null);
            s_log.error("Both Console and PBS are down. Status codes are: Console - " + consolePageStatus + " and PBS - " + pbsPageStatus);
            if (consoleRespHeader != null)
            {
              status = new StatusOMSCmdResult(Integer.parseInt(consoleRespHeader), consoleFailureReason);
            }
          }
          else if (pbsTopCode < 4 && consoleRespHeader != null)
          {
            status = new StatusOMSCmdResult(Integer.parseInt(consoleRespHeader), consoleFailureReason);
          }
          else if (pbsTopCode < 4 && pbsRespHeader != null)
          {
            // Reached only when PBS answered and the console sent no header; a non-numeric PBS
            // header leaves the 88 set above.
            try
            {
              status = new StatusOMSCmdResult(Integer.parseInt(pbsRespHeader), pbsFailureReason);
            }
            catch (NumberFormatException e)
            {
              // Header val might not be an integer. Ignore
            }
          }
          else if (consoleRespHeader == null)
          {
            s_log.error("Encountered error while hitting page. Status codes are: Console - " + consolePageStatus + " and PBS - " + pbsPageStatus);
          }
        }
        else
        {

          // Again if the console return logs was not good earlier, we will
          // always get here.
          if (pbsTopCode < 4 && consoleRespHeader != null)
          {
            // Status flow: a console header is used whenever PBS answered, regardless of the PBS
            // header.
            status = new StatusOMSCmdResult(Integer.parseInt(consoleRespHeader), consoleFailureReason);
          }
          else if (pbsTopCode >= 4)
          {
            s_log.error("Both Console and PBS are down. Status codes are: Console - " + consolePageStatus + " and PBS - " + pbsPageStatus);
            // With both pages failed, only a console header avoids the thrown ConnectException and
            // the resulting 8.
            if (consoleRespHeader == null)
            {
              throw new ConnectException("Encountered error while hitting page. Status codes are " + consolePageStatus + " for console and "
                      + pbsPageStatus + " for PBS");
            }
            else
            {
              status = new StatusOMSCmdResult(Integer.parseInt(consoleRespHeader), consoleFailureReason);
            }
          }
          else if (pbsTopCode == 2 && pbsRespHeader != null)
          {
            // At this point the above header value can correspond to any code.
            status = new StatusOMSCmdResult(Integer.parseInt(pbsRespHeader), null);
          }
          else
          {
            // Reached when the console failed without a header and PBS answered with 3xx, or with
            // 2xx but no header. For example, console 500 and PBS 200 with no header throws, and
            // the method reports 8.
            s_log.error("Encountered error while hitting page. Status codes are: Console - " + consolePageStatus + " and PBS - " + pbsPageStatus);
            throw new ConnectException("Encountered error while hitting page. Status codes are " + consolePageStatus + " for console and " + pbsPageStatus
                    + " for PBS");
          }

        }

      }
    }
    catch (ConnectException ce)
    {
      // Covers both refused connections from pingOMSCheck and the ConnectExceptions thrown above;
      // all map to 8.
      s_log.warn("Connection exception when trying to hit OMS page. OMS is down");
      status = new StatusOMSCmdResult(STATUS_OMS_DOWN, null);
    }
    catch (NoRouteToHostException ne)
    {
      s_log.warn("Failed to connect to em login page.\n", ne);
      status = new StatusOMSCmdResult(STATUS_OMS_DOWN, null);
    }
    catch (Exception e)
    {
      // Includes NumberFormatException from a non-numeric header and SSL or URI errors; all map to
      // 9.
      s_log.error("Exception when trying to hit OMS page.", e);
      status = new StatusOMSCmdResult(STATUS_OMS_UNK_ERR, null);
    }
    return status;
  }

  /**
   * Merge rules: both 0 gives 0; both 8 gives 8; one 0 and the other 8 gives 7; anything else
   * returns the monolith code. For example, monolith 0 and ZDT 7 gives 0. Because unreadable
   * application metadata makes ZDT 8, monolith 0 then yields 7.
   */
  public static int processStatusOMS(Properties emProps)
  {
    int result;
    // Always non-debug, so this call also resets the shared logger to ERROR.
    Map<String, StatusOMSCmdResult> resultObj = processStatusOMS(emProps, false, false);
    
    StatusOMSCmdResult monolithObj = resultObj.get("monolith");
    StatusOMSCmdResult zdtObj = resultObj.get("zdt");
    
    if ((monolithObj.getStatusCode() == STATUS_OMS_UP) && (zdtObj.getStatusCode() == STATUS_OMS_UP))
    {
      result = STATUS_OMS_UP;
    }
    else if ((monolithObj.getStatusCode() == STATUS_OMS_DOWN) && (zdtObj.getStatusCode() == STATUS_OMS_DOWN))
    {
      result = STATUS_OMS_DOWN;
    }
    else if (((monolithObj.getStatusCode() == STATUS_OMS_UP) && (zdtObj.getStatusCode() == STATUS_OMS_DOWN)) ||
             ((monolithObj.getStatusCode() == STATUS_OMS_DOWN) && (zdtObj.getStatusCode() == STATUS_OMS_UP)))
    {
      result = STATUS_OMS_PARTIAL_DOWN;
    }
    else
    {
      result = monolithObj.getStatusCode();
    }
    
    return result;
  }

  /**
   * For each application from the metadata, sends a GET to the prefix for its type plus its status
   * URL. It records a three-element array of HTTP code as a string, STATUS-OMS header or null, and
   * failure reason or null, keyed by application name, so a repeated name keeps only the last
   * entry. It returns null when the metadata cannot be read. Refused or unroutable connections are
   * recorded rather than thrown; other request errors propagate and abort the whole loop.
   */
  public static Map<String, String[]> getStatusResponses(Properties emProps, boolean isDebug) throws Exception
  {
    Map<String, String[]> statusCodes = new HashMap();
    
    AppMetadata apps[];
  
    if (isDebug)
    {
      s_log.setLevel(Level.DEBUG);
    }
    else
    {
      s_log.setLevel(Level.ERROR);
    }
    
    try
    {
      apps = AppMetadataManager.readAppMetadata();
    }
    catch(Exception e) {
      s_log.debug("Error reading app metadata from services.json, this can be ignored during omsca: "+e.getMessage());
      return null;
    }
  
    for (AppMetadata app : apps)
    {
      String appName = app.getAppName();
      String appType = app.getAppType();
  
      // The application type selects which port properties getUriPrefix reads ("monolith" or
      // "zdt").
      StringBuilder uriPrefix = getUriPrefix(emProps, appType);
      URI statusUri = new URI(uriPrefix.toString() + app.getAppStatusUrl());
  
      boolean useHttps = uriPrefix.indexOf("https") == 0;
      HTTPResponse statusPingResp = null;
  
      String statusRespHeader = null;
      int appStatus = -1;
      String appFailureReason = null;
      try
      {
        statusPingResp = pingOMSCheck(statusUri, useHttps);
        appStatus = statusPingResp.getStatusCode();
        statusRespHeader = statusPingResp.getHeader(STATUS_HEADER);
        appFailureReason = statusPingResp.getHeader(STATUS_OMS_FAILURE_REASON);
  
        s_log.debug("Status code is: " + String.valueOf(appStatus));
        if (statusRespHeader != null)
          s_log.error("Status header value is: " + statusRespHeader);
        if (appFailureReason != null)
          s_log.error("Status failure reason value is: " + appFailureReason);
      }
      catch (ConnectException ce)
      {
        s_log.warn("Connection exception when trying to hit OMS page. OMS is down");
        // 500 gives a top code of 5, so processStatusZDT and getAppStatus count the application as
        // down.
        appStatus = 500;
      }
      catch (NoRouteToHostException ne)
      {
        s_log.warn("Failed to connect to em login page.\n", ne);
        appStatus = 500;
      }
      String statusReturn[] = { String.valueOf(appStatus), statusRespHeader, appFailureReason };
      statusCodes.put(appName, statusReturn);
    }
    return statusCodes;
  }

  /**
   * An application is down when its HTTP code is 4xx or 5xx or it returned a STATUS-OMS header.
   * None down gives 0, which includes an empty application list. All down gives 8; otherwise any
   * header seen gives that header's code (the last one in HashMap iteration order), else 7. For
   * example, three applications with one 503 and two clean 200s give 7 with one name listed.
   */
  public static StatusOMSCmdResult processStatusZDT(Properties emProps, boolean isDebug)
  { 
    StatusOMSCmdResult status = new StatusOMSCmdResult(STATUS_OMS_UNK_ERR, null);

    Map<String, String[]> responseMap = null;
    String respHdr = null;
    List<String> downApps = new ArrayList<>();
    int statusTopCode = -1;
    
    try {
      responseMap = getStatusResponses(emProps, isDebug);
      
      // Null means the application metadata could not be read; that is reported as 8, not as an
      // error.
      if (responseMap == null)
      {
        status = new StatusOMSCmdResult(STATUS_OMS_DOWN, null);
        return status;
      }
      
      for (Map.Entry<String, String[]> entry : responseMap.entrySet())
      {
        String resp[] = entry.getValue();
        statusTopCode = (Integer.valueOf(resp[0])).intValue() / 100;
        if (statusTopCode >= 4)
        {
          downApps.add(entry.getKey());
        } else if (resp[1] != null) {
          respHdr = resp[1];
          downApps.add(entry.getKey());
        }
      }
      if (downApps.isEmpty())
      {
        status = new StatusOMSCmdResult(STATUS_OMS_UP, null);
      }
      else if (downApps.size() == responseMap.size())
      {
        status = new StatusOMSCmdResult(STATUS_OMS_DOWN, null, downApps);
      }
      else if (respHdr != null)
      {
        status = new StatusOMSCmdResult(Integer.parseInt(respHdr), null, downApps);
      }
      else
      {
        status = new StatusOMSCmdResult(STATUS_OMS_PARTIAL_DOWN, null, downApps);
      }
    }
    catch (Exception e)
    {
      s_log.error("Exception when trying to hit OMS page.", e);
      status = new StatusOMSCmdResult(STATUS_OMS_UNK_ERR, null);
    }

    return status;
  }

  /**
   * Sends the default user-agent header.
   */
  static HTTPResponse pingOMSCheck(URI uri, boolean useHttps) throws Exception
  {
    return pingOMSCheck(uri, useHttps, null);
  }

  /**
   * Sends one GET, reads the whole body into the response, closes the connection and returns the
   * response, whose code and headers remain available to the caller.
   * CookieModule.setCookiePolicyHandler is static, so the null handler applies to every connection
   * in the JVM, not only this one.
   */
  public static HTTPResponse pingOMSCheck(URI uri, boolean useHttps, NVPair[] header) throws Exception
  {
    HTTPConnection omsConn = new HTTPConnection(uri);
    omsConn.setAllowUserInteraction(false);
    CookieModule.setCookiePolicyHandler(null);
    omsConn.setTimeout(DEFAULT_TIMEOUT * 2);
    if (useHttps)
    {
      // Protocol name passed to SSLContext.getInstance; an unsupported name throws
      // NoSuchAlgorithmException to the caller.
      String protocol = "TLSv1.2";
      if ("AIX".equals(System.getProperty("os.name")))
      {
        protocol = "SSL_TLSv2";
      }
      SSLContext ctx = SSLContext.getInstance(protocol);
      // Only a trust manager is supplied; no key managers are given and the default random source
      // is used.
      ctx.init(null, new TrustManager[] { new NonValidatingTrustManager() }, null);
      omsConn.setSSLSocketFactory(ctx.getSocketFactory());
    }
    // Passed as the query-parameter argument; any query string is already part of
    // uri.getPathAndQuery().
    NVPair[] dummy = null;
    if (header == null)
    {
      // Default user-agent header identifying emctl.
      header = new NVPair[1];
      // Used only when the caller passes null; a caller's header array replaces this entry
      // entirely rather than adding to it.
      NVPair nvPair = new NVPair(HEADER_USER_AGENT_KEY, "EMCTL COMMAND: ");
      header[0] = nvPair;
    }
    // DEBUG - key metadata info logged before sending out the request
    s_log.debug("Attempting to connect to " + uri.toString());
    HTTPResponse resp = omsConn.Get(uri.getPathAndQuery(), dummy, header);
    try
    {
      // Buffer the body so the connection can be closed before returning.
      resp.getData();
    }
    finally
    {
      // Runs even if getData throws, and that exception still propagates after the connection is
      // stopped.
      omsConn.stop();
    }
    return resp;
  }

  /**
   * True if the startPbsOnly.txt marker exists or OMS_STARTUP_MODE equals pbs_only in any letter
   * case; the property file is read only when the marker is absent.
   */
  private static boolean isStartedInPBSOnlyMode() throws IOException
  {
    String fname = System.getProperty("INSTANCE_HOME") + EMFileUtil.NATIVE_FILE_SEPARATOR + "sysman" + EMFileUtil.NATIVE_FILE_SEPARATOR + "config"
            + EMFileUtil.NATIVE_FILE_SEPARATOR + "startPbsOnly.txt";
    File f = new File(fname);
    if (!f.exists() && !isCurrentOMSModePBSOnly())
      return false;
    else
      return true;
  }
  
  /**
   * Same rule as the PBS-only check, using startConsoleOnly.txt and console_only.
   */
  private static boolean isStartedInConsoleOnlyMode() throws IOException
  {
    String fname = System.getProperty("INSTANCE_HOME") + EMFileUtil.NATIVE_FILE_SEPARATOR + "sysman" + EMFileUtil.NATIVE_FILE_SEPARATOR + "config"
            + EMFileUtil.NATIVE_FILE_SEPARATOR + "startConsoleOnly.txt";
    File f = new File(fname);
    if (!f.exists() && !isCurrentOMSModeConsoleOnly())
      return false;
    else
      return true;
  }
  
  private static final String CURRENT_OMS_MODE = "CURRENT_OMS_MODE";
  /**
   * Property key read by both startup-mode checks below.
   */
  private static final String OMS_STARTUP_MODE = "OMS_STARTUP_MODE";
  
  /**
   * Returns false without reading when the property file is missing; read failures propagate as
   * IOException and end as 9 in processStatusMonolith.
   */
  private static boolean isCurrentOMSModeConsoleOnly() throws IOException
  {
    File gcPropFile = new File(OMSController.EM_PROP_FILE);

    if (!gcPropFile.exists())
      return false;

    Properties p = BaseCommand.getWlsProperties(OMSController.EM_PROP_FILE);

    String val = p.getProperty(OMS_STARTUP_MODE);
    if ("console_only".equalsIgnoreCase(val))
    {
      return true;
    }
    return false;
  }

  
  private static boolean isCurrentOMSModePBSOnly() throws IOException
  {
    File gcPropFile = new File(OMSController.EM_PROP_FILE);

    if (!gcPropFile.exists())
      return false;

    Properties p = BaseCommand.getWlsProperties(OMSController.EM_PROP_FILE);

    String val = p.getProperty(OMS_STARTUP_MODE);
    if ("pbs_only".equalsIgnoreCase(val))
    {
      return true;
    }
    return false;
  }

  /**
   * Depends only on the marker file; unlike the other modes, no property is consulted.
   */
  private static boolean isStartedInDisconnectedMode() throws IOException
  {
    String fname = System.getProperty("INSTANCE_HOME") + EMFileUtil.NATIVE_FILE_SEPARATOR + "sysman" + EMFileUtil.NATIVE_FILE_SEPARATOR + "config"
            + EMFileUtil.NATIVE_FILE_SEPARATOR + "startDisconnected.txt";
    File f = new File(fname);
    if (f.exists())
      return true;
    else
      return false;
  }

  /**
   * Any non-empty DEBUG_MODE value enables debug, including "false".
   */
  public static boolean isDebugEnabled()
  {
    String debugString = System.getProperty("DEBUG_MODE");
    if (debugString != null && !debugString.equals(""))
    {
      return true;
    }
    return false;
  }

  public static StringBuilder getUriPrefix(Properties emProps)
  {
    return getUriPrefix(emProps, "monolith");
  }
  
  public static StringBuilder getUriPrefix(Properties emProps, String type)
  {
    int httpPort = UNDEFINED_PORT;
    int httpsPort = UNDEFINED_PORT;
    int webtierHttpPort = UNDEFINED_PORT;
    int webtierHttpsPort = UNDEFINED_PORT;
    String httpPortStr = "";
    String httpsPortStr = "";
    String webtierHttpPortStr = "";
    String webtierHttpsPortStr = "";

    // Null or empty properties leave every port at 0, so the first presence check below exits the
    // JVM.
    if (emProps != null && !emProps.isEmpty())
    {
      if (type.equalsIgnoreCase("monolith"))
      {
        httpPortStr = emProps.getProperty("MSPORT", String.valueOf(UNDEFINED_PORT));
        httpsPortStr = emProps.getProperty("MS_HTTPS_PORT", String.valueOf(UNDEFINED_PORT)); 
        s_log.debug("Monolith HTTP port in emgc property file: " + httpPortStr);
        s_log.debug("Monolith HTTPS port in emgc property file: " + httpsPortStr);     
      } else if (type.equalsIgnoreCase("zdt")) {
        httpPortStr = emProps.getProperty("EMEXT_ZDT_MS_HTTP_PORT", String.valueOf(UNDEFINED_PORT));
        httpsPortStr = emProps.getProperty("EMEXT_ZDT_MS_HTTPS_PORT", String.valueOf(UNDEFINED_PORT));
        s_log.debug("ZDT HTTP port in emgc property file: " + httpPortStr);
        s_log.debug("ZDT HTTPS port in emgc property file: " + httpsPortStr);
      }

      webtierHttpPortStr = emProps.getProperty("EM_CONSOLE_HTTP_PORT", String.valueOf(UNDEFINED_PORT));
      webtierHttpsPortStr = emProps.getProperty("EM_CONSOLE_HTTPS_PORT", String.valueOf(UNDEFINED_PORT));
      s_log.debug("Webtier HTTP port in emgc property file: " + webtierHttpPortStr);
      s_log.debug("Webtier HTTPS port in emgc property file: " + webtierHttpsPortStr);

      // A non-numeric port value throws NumberFormatException to the caller.
      httpPort = Integer.parseInt(httpPortStr);
      httpsPort = Integer.parseInt(httpsPortStr);
      webtierHttpPort = Integer.parseInt(webtierHttpPortStr);
      webtierHttpsPort = Integer.parseInt(webtierHttpsPortStr);
    }

    // checks if we are using a mix of http and https
    // if any one of the two is present, we are fine
    boolean useHttps = true;
    if ((httpsPort <= 0) && (httpPort <= 0))
    {
      s_log.debug("Cannot obtain either the http or https port.  Dying...");
      // Terminates the whole JVM with code 9, not just this call, so the status methods that call
      // this never return in that case.
      System.exit(STATUS_OMS_UNK_ERR);
    }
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

    // checks if we are using a mix of http and https
    // if any one of the two is present, we are fine
    if ((webtierHttpsPort <= 0) && (webtierHttpPort <= 0))
    {
      s_log.debug("Cannot obtain either the webtier http or https port.  Dying...");
      // Same exit, applied when neither webtier port is configured, even though these ports are
      // not used to build the URL.
      System.exit(STATUS_OMS_UNK_ERR);
    }

    String host = emProps.getProperty("EM_INSTANCE_HOST");
    return (useHttps ? new StringBuilder("https://").append(host).append(":").append(Integer.valueOf(httpsPort)) : new StringBuilder("http://").append(host)
            .append(":").append(Integer.valueOf(httpPort)));

  }

  /**
   * Reads the stream line by line with the platform default charset and joins the lines without
   * separators, so "a\nb" becomes "ab". The reader, and with it the stream, is closed even when
   * reading fails.
   */
  public static String readResponse(InputStream is) throws java.io.IOException
  {
    BufferedReader bufRead = null;
    String szLine = null;
    StringBuffer szReturn = new StringBuffer();

    try
    {
      bufRead = new BufferedReader(new InputStreamReader(is));
      if (bufRead != null)
      {
        do
        {
          szLine = bufRead.readLine();
          if (szLine != null)
          {
            szReturn.append(szLine);
          }

        }
        while (szLine != null);
      }
    }
    finally
    {
      if (bufRead != null)
      {
        bufRead.close();
      }
    }

    return szReturn.toString();
  }
}

/*
 * Backs a page showing console health for one management server target. After construction it
 * calls a repository PL/SQL procedure with the target name and turns the returned name/value pair
 * array into a map. Display fields and navigation URLs are filled from that map. Most getters pass
 * values through validateStringForUI, so blank or missing values show a localized not-available
 * text, and the CPU and heap getters first format numbers for the client locale. The action
 * listeners redirect the browser to the URLs computed during loading and skip any that were never
 * set.
 */
package oracle.sysman.core.selfmonitor.ui;

import java.io.IOException;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.eml.health.HealthUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class HealthOmsConsoleView extends EMObject
{
  private String statusTxt;
  /**
   * Fallback availability code used when no parsable status is returned; loading resets to this
   * same value on a parse failure.
   */
  private int  statusCode = 6;
  private String availability;
  private String availabilityDest;
  private String agentName;
  private String agentHomePageDest;
  private String hostName;
  private String hostHomePageDest;
  private String oracleHome;
  private String version;
  private String weblogicServerName;
  private String weblogicHomePageDest;
  private String j2eeAppName;
  private String j2eeAppHomePageDest;
  private String cpuUsage;
  private String cpuUsageMetricDest;
  private String heapUsage;
  private String heapUsageMetricDest;
  private String repositorySessions;
  private String reposSessionMetricDest;
  private String omsTargetName;
  private String omsHomePageOutcome;
  private String omsMode;
  private String consoleServerPort;
  private String consoleSecurePort;
  private String consoleLocked;

  /**
   * Locale and bundle are fixed when the bean is created; the status label, availability
   * formatting and the not-available text all use them.
   */
  private Locale locale = NLSUtil.getClientLocale();
  private ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.resources.health.HealthResourceBundle", locale);
  /**
   * Metric name and column used to build the repository sessions details URL; the page can also
   * read them through getters.
   */
  private final String REPOS_SESSION_METRIC = "Repository_sessions";
  private final String REPOS_SESSION_METRIC_COL = "sessionCount";

  private ServletContext context;
  private HttpServletRequest request;

  private Log4jLogger mLog = Log4jLogger.getLogger(HealthOmsConsoleView.class);

  public HealthOmsConsoleView()
  {
    super();
  }

  /**
   * Captures the servlet context and request first, because the URL helpers used while loading
   * need both; this must run inside a JSF request.
   */
  @PostConstruct
  public void initializeData()
  {
    FacesContext fContext = FacesContext.getCurrentInstance();
    context = (ServletContext)fContext.getExternalContext().getContext();
    request = (HttpServletRequest)fContext.getExternalContext().getRequest();

    populateDataFromRepository();
  }

  public void setConsoleServerPort(String consoleServerPort)
  {
    this.consoleServerPort = consoleServerPort;
  }

  public String getConsoleServerPort()
  {
    return validateStringForUI(consoleServerPort);
  }

  public void setConsoleSecurePort(String consoleSecurePort)
  {
    this.consoleSecurePort = consoleSecurePort;
  }

  public String getConsoleSecurePort()
  {
    return validateStringForUI(consoleSecurePort);
  }

  public void setConsoleLocked(String consoleLocked)
  {
    this.consoleLocked = consoleLocked;
  }

  public String getConsoleLocked()
  {
    return validateStringForUI(consoleLocked);
  }

  public void setStatusTxt(String statusTxt)
  {
    this.statusTxt = statusTxt;
  }

  public String getStatusTxt()
  {
    return validateStringForUI(statusTxt);
  }

  public void setAgentName(String agentName)
  {
    this.agentName = agentName;
  }

  public String getAgentName()
  {
    return validateStringForUI(agentName);
  }

  public void setHostName(String hostName)
  {
    this.hostName = hostName;
  }

  public String getHostName()
  {
    return validateStringForUI(hostName);
  }

  public void setOracleHome(String oracleHome)
  {
    this.oracleHome = oracleHome;
  }

  public String getOracleHome()
  {
    return validateStringForUI(oracleHome);
  }

  public void setVersion(String version)
  {
    this.version = version;
  }

  public String getVersion()
  {
    return validateStringForUI(version);
  }

  public void setWeblogicServerName(String weblogicServerName)
  {
    this.weblogicServerName = weblogicServerName;
  }

  public String getWeblogicServerName()
  {
    return validateStringForUI(weblogicServerName);
  }

  public void setJ2eeAppName(String j2eeAppName)
  {
    this.j2eeAppName = j2eeAppName;
  }

  public String getJ2eeAppName()
  {
    return validateStringForUI(j2eeAppName);
  }

  public void setHeapUsage(String heapUsage)
  {
    this.heapUsage = heapUsage;
  }

  public String getHeapUsage()
  {
    // Formats the raw value for the client locale before the blank check.
    return validateStringForUI(NLSUtil.formatNumber(NLSUtil.getClientLocale(), heapUsage, 2, 0));
  }

  public void setRepositorySessions(String repositorySessions)
  {
    this.repositorySessions = repositorySessions;
  }

  public String getRepositorySessions()
  {
    return validateStringForUI(repositorySessions);
  }

  public void setAvailability(String availability)
  {
    this.availability = availability;
  }

  public String getAvailability()
  {
    return validateStringForUI(availability);
  }

  public void setCpuUsage(String cpuUsage)
  {
    this.cpuUsage = cpuUsage;
  }

  public String getCpuUsage()
  {
    return validateStringForUI(NLSUtil.formatNumber(NLSUtil.getClientLocale(), cpuUsage, 2, 0));
  }

  /**
   * Accepts and discards any value; the getter always returns the constant.
   */
  public void setReposSessionMetric(String metricName)
  {
    // Nothing is set
  }

  public String getReposSessionMetric()
  {
    return REPOS_SESSION_METRIC;
  }

  public String getReposSessionMetricColumn()
  {
    return REPOS_SESSION_METRIC_COL;
  }

  public void setReposSessionMetricColumn(String metricColumn)
  {
    // Nothing is set
  }

  public void setOmsTargetName(String omsTargetName)
  {
    this.omsTargetName = omsTargetName;
  }

  public String getOmsTargetName()
  {
    return validateStringForUI(omsTargetName);
  }

  public void setOmsHomePageOutcome(String omsHomePageOutcome)
  {
    this.omsHomePageOutcome = omsHomePageOutcome;
  }

  public String getOmsHomePageOutcome()
  {
    // Returned as is, not through validateStringForUI, so it stays null when no OMS target name
    // was returned.
    return omsHomePageOutcome;
  }

  public void setOmsMode(String omsMode)
  {
    this.omsMode = omsMode;
  }

  public String getOmsMode()
  {
    return validateStringForUI(omsMode);
  }

  /**
   * Fetches all name/value pairs in one call and then maps keys to fields. A SQL failure is only
   * logged, so loading continues with an empty map and each field falls back to its default or
   * null.
   */
  private void populateDataFromRepository()
  {
    OracleCallableStatement stmt = null;
    OracleConnection dbConn = null;
    HashMap infoMap = new HashMap();
    
    try
    {
      String qry = "begin mgmt_admin_data.get_oms_console_data(?,?); end;";
      dbConn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
      stmt = (OracleCallableStatement)dbConn.prepareCall(qry);
      stmt.clearParameters();
      // The target name is the only input; the second parameter returns the pair array typed as
      // the named database collection type.
      stmt.setString(1, getTargetName());
      // 2003 is the JDBC ARRAY type
      stmt.registerOutParameter(2, 2003, "SMP_EMD_NVPAIR_ARRAY");
      stmt.execute();

      ARRAY dataArray = stmt.getARRAY(2);
      if (dataArray != null)
      {
        Object nvPairArray[] = ((Object[])dataArray.getArray());
        for (int index = 0; index < nvPairArray.length; index++)
        {
          // Each element is a STRUCT whose first attribute is the name and second the value; a
          // repeated name keeps the last value.
          Object[] nvPair = (Object[])((STRUCT)nvPairArray[index]).getAttributes();
          infoMap.put(nvPair[0], nvPair[1]);
        }
      }
    }
    catch (SQLException e)
    {
      mLog.error(e);
    }
    finally
    {
      // Closes the connection and statement whether or not the call succeeded.
      JDBCUtil.close(dbConn, stmt);
    }

    // Populate the data
    
    // Status:
    try
    {
      // A missing key gives parseInt(null), which also throws NumberFormatException, so an absent
      // status takes the fallback code too.
      statusCode = Integer.parseInt((String)infoMap.get("avail_status"));
    }
    catch (NumberFormatException e)
    {
      statusCode = 6;
      mLog.error(e);
    }
    statusTxt = MetricUtil.getAvailabilityLabel(locale, statusCode);
    
    // Availability
    if (infoMap.get("avail_pct") != null)
    {
      try
      {
        NumberFormat numFormat = NumberFormat.getNumberInstance(locale);
        NumberFormat numFormatInt = NumberFormat.getNumberInstance(locale);
        // For example, "99.5" shows as 99.5 in an English locale. A value of -1 leaves
        // availability null, so the getter shows the not-available text and no availability link
        // is built.
        double avail_pct = Double.parseDouble((String)infoMap.get("avail_pct"));
        if (avail_pct == 100.0)
        {
          availability = numFormatInt.format(avail_pct);
        }
        else if (avail_pct == -1.0)
        {
          availability = null;
        }
        else
        {
          availability = numFormat.format(avail_pct);
        }
        if (avail_pct != -1.0)
        {
          availabilityDest = HealthUtil.getAvailabilityURL(getTargetName(), getTargetType(), context, request);
        }
      }
      catch (NumberFormatException e)
      {
        // A non-numeric percentage is logged and leaves both availability and its link null.
        mLog.error(e);
      }
    }

    // Monitoring Agent Data - we would need to link to the home page of the monitoring agent.
    agentName = (String)infoMap.get("monitoring_agent");
    // Each link is built only when its name is present; otherwise the matching goto action does
    // nothing.
    if (agentName != null)
    {
      agentHomePageDest = HealthUtil.getTargetHomeURL(agentName, "oracle_emd", context, request);
    }
    // Host Data - we would need to link to the home page of the host.
    hostName = (String)infoMap.get("host_name");
    if (hostName != null)
    {
      hostHomePageDest = HealthUtil.getTargetHomeURL(hostName, "host", context, request);
    }
    oracleHome = (String)infoMap.get("oracle_home");
    version = (String)infoMap.get("oms_version");
    weblogicServerName = (String)infoMap.get("weblogic_server_name");
    if (weblogicServerName != null)
    {
      weblogicHomePageDest = HealthUtil.getTargetHomeURL(weblogicServerName, "weblogic_j2eeserver", context, request);
    }
    j2eeAppName = (String)infoMap.get("j2ee_app_name");
    if (j2eeAppName != null)
    {
      j2eeAppHomePageDest = HealthUtil.getTargetHomeURL(j2eeAppName, "j2ee_application", context, request);
    }
    cpuUsage = (String)infoMap.get("cpu_percentage");
    if (cpuUsage != null)
    {
      // CPU and heap link to JVM metric details of the WebLogic server target, not of this bean's
      // target.
      cpuUsageMetricDest = HealthUtil.getMetricDetailsURL("jvm", "cpuUsage.percentage", weblogicServerName, "weblogic_j2eeserver", null, null, context, request);
    }
    heapUsage = (String)infoMap.get("heap_usage");
    if (heapUsage != null)
    {
      heapUsageMetricDest = HealthUtil.getMetricDetailsURL("jvm", "heapUsed.value", weblogicServerName, "weblogic_j2eeserver", null, null, context, request);
    }
    repositorySessions = (String)infoMap.get("repos_session_count");
    // Unlike the other links, this one is always built, against this bean's own target.
    reposSessionMetricDest = HealthUtil.getMetricDetailsURL(REPOS_SESSION_METRIC, REPOS_SESSION_METRIC_COL, getTargetName(), getTargetType(), null, null, context, request);

    omsTargetName = (String)infoMap.get("oms_target_name");
    if (omsTargetName != null)
    {
      // The outcome is set only when an OMS target name was returned.
      omsHomePageOutcome = "goto_core_selfmonitor_ui_healthOmsHome1";
    }
    omsMode = (String)infoMap.get("oms_mode");
    consoleServerPort = (String)infoMap.get("console_port");
    consoleSecurePort = (String)infoMap.get("secure_console_port");
    consoleLocked = (String)infoMap.get("console_locked");
  }

  /**
   * Replaces null, empty or whitespace-only strings with the localized not-available text; any
   * other value is returned untrimmed. Example: "  " becomes the DATA_NOT_AVAILABLE text, while "
   * 7" stays " 7".
   */
  private String validateStringForUI(String pDataString)
  {
    if (pDataString == null || pDataString.trim().length() == 0)
    {
      pDataString = rscBundle.getString("DATA_NOT_AVAILABLE");
    }
    return pDataString;
  }

  public void setAvailabilityDest(String availabilityDest)
  {
    this.availabilityDest = availabilityDest;
  }

  public String getAvailabilityDest()
  {
    return availabilityDest;
  }

  /**
   * Each goto listener hands the URL computed at load time to redirectTo.
   */
  public void gotoAvailabilityPage(ActionEvent actionEvent)
  {
    redirectTo(availabilityDest);
  }

  public void gotoAgentHomePage(ActionEvent actionEvent)
  {
    redirectTo(agentHomePageDest);
  }

  public void gotoHostHomePage(ActionEvent actionEvent)
  {
    redirectTo(hostHomePageDest);
  }

  public void gotoWLSHomePage(ActionEvent actionEvent)
  {
    redirectTo(weblogicHomePageDest);
  }

  public void gotoJ2EEAppHomePage(ActionEvent actionEvent)
  {
    redirectTo(j2eeAppHomePageDest);
  }

  public void gotoCpuUsageMetricDetails(ActionEvent actionEvent)
  {
    redirectTo(cpuUsageMetricDest);
  }

  public void gotoHeapUsageMetricDetails(ActionEvent actionEvent)
  {
    redirectTo(heapUsageMetricDest);
  }

  public void gotoReposSessionsMetricDetails(ActionEvent actionEvent)
  {
    redirectTo(reposSessionMetricDest);
  }

  /**
   * A null destination is ignored, and an IOException from the redirect is only logged.
   */
  private void redirectTo(final String pageToRedirect)
  {
    if (pageToRedirect != null)
    {
      try
      {
        FacesContext.getCurrentInstance().getExternalContext().redirect(pageToRedirect);
      }
      catch (IOException e)
      {
        mLog.error(e);
      }
    }
  }

}

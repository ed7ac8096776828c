/*
 * Backing bean for the OMS health summary page. After construction it captures the current faces
 * context, servlet context and request, then calls one repository procedure for the target from
 * getTargetName(). That procedure returns a name/value array and a cursor of application
 * deployments. The pairs fill a map that sets status, availability, agent, host and Oracle home
 * links, metric values and port fields, and each cursor row becomes a HealthOmsAppData entry in
 * omsAppData. Display getters replace blank values with a localized not-available text. The goto
 * action listeners redirect to URLs that were worked out during that single load.
 */
package oracle.sysman.core.selfmonitor.ui;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;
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
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.eml.health.HealthUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * This class is backing bean for OMS Health summary page.
 * This gets the OMS data from the repository. This also
 * provides methods to process user actions on the summary page.
 */

public class HealthOmsHomeView1 extends EMObject 
{

  private String  statusTxt;
  /**
   * Starts at 6, the same value the load falls back to when avail_status is not an integer. It is
   * reassigned on every load before statusTxt is derived from it.
   */
  private int     statusCode = 6;  //Used to fetch status label from MetricUtil class 
  private String  availability;
  private String  availabilityDest;
  private String  agentName;
  private String  agentHomePageDest;
  private String  hostName;
  private String  hostHomePageDest;
  private String  oracleHome;
  private String  oracleHomePageDest;
  /**
   * True only when oms_oh_target_name is non-blank. It stays false when oracle_home itself is
   * blank, because that branch is then skipped entirely.
   */
  private boolean oracleHomeTgtFound;
  private String  version;
  
  /**
   * The destination is set only when the count is present and not "-1"; otherwise the count is
   * nulled and the destination stays null, so the matching redirect does nothing.
   */
  private String  notifProcessedCount;
  private String  notifProcessedCountDest;
  
  private String   jobProcessing;
  private String   jobProcessingDest;
  private String   jobThroughput;
  private String   jobThroughputDest;
  
  /**
   * uploadPort and uploadServerPort are both read from the "upload_port" key. secureUploadPort and
   * uploadSecurePort are both read from "secure_upload_port", so each pair always holds equal
   * values after a load.
   */
  private String   uploadPort;
  private String   secureUploadPort;
  private String   uploadServerPort;
  private String   uploadSecurePort;
  private String   uploadLocked;
  
  private String   consoleServerPort;
  private String   consoleSecurePort;
  private String   consoleLocked;
  /*
   * Locale is taken from the client and the resource bundle is loaded for that locale
   */
  private Locale   locale = NLSUtil.getClientLocale();

  /**
   * Loaded when the bean is constructed. A missing bundle or key surfaces as a
   * MissingResourceException from getBundle or getString.
   */
  private ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.resources.health.HealthResourceBundle", locale);

  /**
   * Filled only by the load. It is cleared first only when the cursor comes back non-null.
   */
  private ArrayList<HealthOmsAppData> omsAppData = new ArrayList<HealthOmsAppData>();
  
  private String  wlsTargetName;
  private String  omsMode;
 
  //Metric coloum names
  private final String REPOS_SESSION_METRIC="Repository_sessions";
  /**
   * Both constants are exposed through getters whose setters ignore their argument, so the page
   * always sees these fixed names.
   */
  private final String REPOS_SESSION_METRIC_COL="sessionCount";
  
  //Loggers
  private Log4jLogger mLog = Log4jLogger.getLogger(HealthOmsHomeView1.class);  

  /**
   * These three are set in initializeData. context and request are passed to every HealthUtil URL
   * builder and to the per-row availability label, so they must be assigned before
   * populateDataFromRepository runs.
   */
  private ServletContext      context;
  private HttpServletRequest  request;
  private FacesContext        fContext;
  
  /**
   * Runs once after the bean is constructed. The contexts are captured first because the
   * repository load builds URLs from them.
   */
  @PostConstruct
  public void initializeData()
  {
    fContext = FacesContext.getCurrentInstance();
    context = 
      (ServletContext) fContext.getExternalContext().getContext();
    request = 
      (HttpServletRequest) fContext.getExternalContext().getRequest();

    populateDataFromRepository();
  }
  
  public void setUploadServerPort(String uploadServerPort) 
  {
      this.uploadServerPort = uploadServerPort;
  }

  /**
   * Like the other display getters, a null or blank value comes back as the DATA_NOT_AVAILABLE
   * text, so the page never renders an empty cell.
   */
  public String getUploadServerPort() 
  {
    return validateStringForUI(uploadServerPort);
  }

  public void setUploadSecurePort(String uploadSecurePort) 
  {
      this.uploadSecurePort = uploadSecurePort;
  }

  public String getUploadSecurePort() 
  {
    return validateStringForUI(uploadSecurePort);
  }
  
  public void setUploadLocked(String uploadLocked) 
  {
      this.uploadLocked = uploadLocked;
  }

  public String getUploadLocked() 
  {
    return validateStringForUI(uploadLocked);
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

  public void setAvailability(String availability) 
  {
    this.availability = availability;
  }

  public String getAvailability() 
  {
    return validateStringForUI(availability);
  }

  public void setNotifProcessedCount(String notifProcessedCount) 
  {
    this.notifProcessedCount = notifProcessedCount;
  }

  public String getNotifProcessedCount() 
  {
    return validateStringForUI(notifProcessedCount); 
  }
  
  public void setUploadPort(String uploadPort) 
  {
    this.uploadPort = uploadPort;
  }

  public String getUploadPort() 
  {
    return validateStringForUI(uploadPort);
  }
  
  public void setSecureUploadPort(String secureUploadPort) 
  {
    this.secureUploadPort = secureUploadPort;
  }

  public String getSecureUploadPort() 
  {
    return validateStringForUI(secureUploadPort); 
  }
  
  public void setJobProcessing(String jobProcessing) 
  {
    this.jobProcessing = jobProcessing;
  }

  public String getJobProcessing() 
  {
    return validateStringForUI(jobProcessing);
  }
  
  public void setJobThroughput(String jobThroughput) 
  {
    this.jobThroughput = jobThroughput;
  }

  public String getJobThroughput() 
  {
    return validateStringForUI(jobThroughput);
  }
  
  /**
   * The argument is discarded; getReposSessionMetric keeps returning the constant.
   */
  public void setReposSessionMetric(String reposSessionMetric) {}
  
  public String getReposSessionMetric() { return REPOS_SESSION_METRIC; }
  
  public String getReposSessionMetricColumn() { return REPOS_SESSION_METRIC_COL; }
  
  
  public void setReposSessionMetricColumn(String reposSessionMetricColumn) {}
  
  
  /**
   * Replaces the list reference. A later load clears and refills whatever list is held here.
   */
  public void setOmsAppData(ArrayList<HealthOmsAppData> omsAppData) 
  {
    this.omsAppData = omsAppData;
  }

  /**
   * Returns the held list itself, so callers see later changes made by a reload.
   */
  public ArrayList<HealthOmsAppData> getOmsAppData() 
  {
    return this.omsAppData;
  }
  
  
  /**
   * This method  populates the OMS data from repository
   */
  private void populateDataFromRepository()
  {
    // Reads everything in one call and then derives each field from infoMap. A SQLException is
    // only logged, and the derivation steps still run on whatever the map holds, so an empty map
    // leaves most fields null and the getters show not-available text.
    OracleCallableStatement stmt=null;    
    OracleConnection dbConn=null;
    ResultSet result=null;
    // Keyed by each pair's name. A repeated name keeps the value of its last occurrence.
    HashMap infoMap = new HashMap();

    try
    {
      // Three binds: 1 is the input target name, 2 the output name/value collection and 3 the
      // output cursor of deployments.
      String       qry        = "begin mgmt_admin_data.get_oms_data(?,?,?); end;";
      dbConn     = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();

      stmt = (OracleCallableStatement)dbConn.prepareCall( qry );
      stmt.clearParameters();
      stmt.setString(1, getTargetName()); //OMS Target name 
      
      // The SQL type name must match the collection type the procedure declares, or the call fails
      // with a SQLException.
      stmt.registerOutParameter(2, OracleTypes.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
      stmt.registerOutParameter(3, OracleTypes.CURSOR);
      stmt.execute();

      ARRAY dataArray = stmt.getARRAY(2);       
      
      // get the OMS status information
      if( dataArray != null) 
      {
        // Each element is a STRUCT whose first two attributes are taken as name and value. For
        // example, a pair ("host_name", h) becomes the map entry host_name to h.
        Object nvPairArray[] = (Object[])dataArray.getArray();
          
        for( int index = 0; index < nvPairArray.length ; index++)
        {
          Object nvPair[] = ((STRUCT)nvPairArray[index]).getAttributes();
          infoMap.put(nvPair[0], nvPair[1]);
        }
      }
     
      // get the app deployments      
      result = stmt.getCursor(3);        

      // Cursor columns are read by position: 1 application name, 2 type, 3 an integer availability
      // status.
      if( result != null ) 
      {
        HealthOmsAppData omsAppObj = null;
        String appName      = null;
        String appType      = null;
        String appTypeNLS   = null;
        String appHomeUrl   = null;
        String statusIcon   = null;
        String statusIconDesc = null;

        HashMap map=null;
        // Clearing before the loop keeps a repeated load from duplicating rows.
        omsAppData.clear();
        while(result.next()) 
        {
          // appTypeNLS and appHomeUrl are reset for each row and only assigned for the two
          // known types, so a row with a null or other type keeps them null.
          appName = result.getString(1);
          appType = result.getString(2);
          appTypeNLS = null;
          appHomeUrl = null;
          
          // localize the app type, and set the URL          
          if( appType != null )
          {
            // Only these two types get a localized label and a home identifier. For example, a row
            // of type "oracle_oms_console" gets OMS_CONSOLE_TYPE_TEXT and the console home
            // identifier.
            if(appType.equals("oracle_oms_console"))  
            {
              appTypeNLS = rscBundle.getString("OMS_CONSOLE_TYPE_TEXT");
              appHomeUrl = "goto_core_selfmonitor_ui_healthOmsConsoleHome";
            }
            else if(appType.equals("oracle_oms_pbs"))
            {
              appTypeNLS = rscBundle.getString("OMS_PBS_TYPE_TEXT");
              appHomeUrl = "goto_core_selfmonitor_ui_healthOmsPlatformHome";
            }
          }

          // set the icon URL and description
          statusIcon = MetricUtil.getAvailShortIconSource(result.getInt(3));
          // getInt returns 0 for an SQL NULL, so a missing status maps to whatever MetricUtil
          // gives for 0. Rows use the request-based label, while the OMS status uses the
          // locale-based one.
          statusIconDesc = MetricUtil.getAvailabilityLabel(request, result.getInt(3));

          omsAppObj = new HealthOmsAppData();
          omsAppObj.setAppName(appName);
          omsAppObj.setAppType(appType);
          omsAppObj.setAppTypeNLS(appTypeNLS);
          omsAppObj.setAppTargetHomeUrl(appHomeUrl);
          omsAppObj.setStatusIconUrl(statusIcon);
          omsAppObj.setStatusIconDesc(statusIconDesc);

          omsAppData.add(omsAppObj);
        }
      }
    }
    catch (SQLException e)
    {
      mLog.error(e);
    }
    finally
    {
      // Runs whether or not the call failed. It releases the connection, statement and cursor
      // before the map is used.
      JDBCUtil.close(dbConn,stmt,result);
    }
    
    /***************************************************************************************
     *  Set the OMS Status icon and text
     ***************************************************************************************/
    try
    {
      // Integer.parseInt(null) also throws NumberFormatException, so a missing avail_status falls
      // back to 6 as well.
      statusCode = Integer.parseInt((String)infoMap.get("avail_status"));
    }
    catch (NumberFormatException e)
    {
      /* The below code will default the status of OMS to unknown and have
       * the page not display any error.
       */
        statusCode = 6;  //Unknown status
        mLog.error(e);
    }

    //Get the status label. 
    statusTxt = MetricUtil.getAvailabilityLabel(locale, statusCode);

    /***************************************************************************************
     *  Set the OMS availability
     ***************************************************************************************/
    if(infoMap.get("avail_pct") != null)
    {
      try
      {
        NumberFormat numFormat = NumberFormat.getNumberInstance(locale);
        NumberFormat numFormatInt = NumberFormat.getNumberInstance(locale);
        // NumberFormat.getNumberInstance allows up to three fraction digits by default. For
        // example, 97.12345 formats as "97.123" in an English locale and 100.0 as "100". The value
        // -1.0 marks "no figure" and suppresses both the text and the link.
        double avail_pct = Double.parseDouble((String)infoMap.get("avail_pct"));
        
        if(avail_pct == 100.0)
        {
          /* If availability is 100.0%, then format it with numFormatInt */
          availability = numFormatInt.format(avail_pct);
        }
        else if(avail_pct == -1.0)
        { //set availability as null, so that in JSF, we can check in if null and display blank
          availability = null;
        }
        else
        {
          availability = numFormat.format(avail_pct);
        }

        /* Set the destination value of availability text if not -1*/
        if(avail_pct != -1.0)
        {
          // Skipped for -1.0, so gotoAvailabilityPage then has nothing to redirect to.
          availabilityDest = HealthUtil.getAvailabilityURL(getTargetName(), getTargetType(), context, request);
        }
      }
      catch (NumberFormatException e)
      {
        mLog.error(e);
      }
    }

    //Set the agent name and homepage url
    agentName = (String) infoMap.get("monitoring_agent");
    // A null agent leaves agentHomePageDest unset, and gotoAgentHomePage becomes a no-op.
    if(agentName != null)
    {
      agentHomePageDest = HealthUtil.getTargetHomeURL(agentName, "oracle_emd", context, request);
    }

    //Set the host name and homepage url
    hostName = (String) infoMap.get("host_name");
    if(hostName != null)
    {
      hostHomePageDest = HealthUtil.getTargetHomeURL(hostName, "host", context, request);
    }

    //Set the Oracle Home and homepage url
    oracleHome = (String) infoMap.get("oracle_home");
    // A blank or missing oracle_home skips both branches, so oracleHomePageDest stays null and
    // oracleHomeTgtFound keeps its prior value.
    if(oracleHome != null && !oracleHome.trim().isEmpty())
    {
      String oracleHomeTarget = (String) infoMap.get("oms_oh_target_name");
      if(oracleHomeTarget != null && !oracleHomeTarget.trim().isEmpty())
      {
        oracleHomePageDest = HealthUtil.getTargetHomeURL(oracleHomeTarget, "oracle_home", context, request);
	oracleHomeTgtFound = true;
      }
      else  //Otherwise just show the text oracle home with no link
      {
        // The destination here holds the home path text rather than a URL. The page can use
        // oracleHomeTgtFound to decide whether to render a link.
        oracleHomePageDest = oracleHome;
	oracleHomeTgtFound = false;
      }
    }

    /***************************************************************************************
     *  Set the OMS Version
     ***************************************************************************************/
    version = (String) infoMap.get("oms_version");
      
    //set notification processed count value and navigation target location
    notifProcessedCount =(String)infoMap.get("notif_processed_count");
    // "-1" is treated like absence. For example, "-1" becomes null here and getNotifProcessedCount
    // returns the DATA_NOT_AVAILABLE text.
    if(notifProcessedCount!=null &&(!notifProcessedCount.equals("-1"))) //We do not want to show -1 value for this metric
    {
      // Arguments are metric name, column, target name and target type. The two nulls leave the
      // remaining options unset.
      notifProcessedCountDest = HealthUtil.getMetricDetailsURL("Management_Servlet_Status","notification_count",getTargetName(), "oracle_oms",null,null,context,request) ;  
    }
    else
    {
        notifProcessedCount =null;
    }
  
    //set Job processing value and navigation target location
    jobProcessing =(String)infoMap.get("job_processing");
    if(jobProcessing!=null &&(!jobProcessing.equals("-1"))) //We do not want to show -1 value for this metric
    {
      jobProcessingDest = HealthUtil.getMetricDetailsURL("Job_Dispatcher_Performance","processing",getTargetName(), "oracle_oms",null,null,context,request) ;  
    }
    else
     {
      jobProcessing = null;
    }

    //Set job throughput value and navigation target location
    jobThroughput=(String)infoMap.get("job_throughput");
    // Same rule as the two metrics above: "-1" or null clears the value and leaves
    // jobThroughputDest unset.
    if(jobThroughput!=null && (!jobThroughput.equals("-1")))
    {
      jobThroughputDest = HealthUtil.getMetricDetailsURL("Job_Dispatcher_Performance","throughput",getTargetName(), "oracle_oms",null,null,context,request) ;  
    }
    else
    {
      jobThroughput= null;
    }

    /****************************************************************
     * Set the uploadPort
     ****************************************************************/
    uploadPort       = (String)infoMap.get("upload_port");
    secureUploadPort = (String)infoMap.get("secure_upload_port");

    /*******************************************************************
     * Used for secure non-secure upload console
     *******************************************************************/
    setWlsTargetName((String)infoMap.get("weblogic_server_name"));  
    // wlsTargetName and omsMode are returned by their getters as stored, without the not-available
    // substitution, so null reaches the page as null.
    setOmsMode((String)infoMap.get("oms_mode"));
    uploadServerPort = (String)infoMap.get("upload_port");
    uploadSecurePort = (String)infoMap.get("secure_upload_port");
    uploadLocked     = (String)infoMap.get("upload_locked");
    consoleServerPort = (String)infoMap.get("console_port");
    consoleSecurePort = (String)infoMap.get("secure_console_port");
    consoleLocked     = (String)infoMap.get("console_locked");
  }
  
  /**
   * Trimming is used only for the blank test; a non-blank value is returned untrimmed. For
   * example, "  " yields the DATA_NOT_AVAILABLE text, while " 80 " is returned as " 80 ".
   */
  private String validateStringForUI(String pDataString)
  {
    if(pDataString== null || pDataString.trim().length()==0)
    {
      pDataString = rscBundle.getString("DATA_NOT_AVAILABLE");
    }
    return pDataString;
  }
    
  public void setAvailabilityDest(String availabilityDest) 
  {
    this.availabilityDest = availabilityDest;
  }

  /**
   * Returned raw, so the page can test it for null to decide whether to show a link.
   */
  public String getAvailabilityDest() 
  {
    return availabilityDest;
  }
  
  /**
   * Each goto listener redirects to the destination computed at load time. When that destination
   * is null, the click leaves the user on this page.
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
  
  public void gotoOracleHomePage(ActionEvent actionEvent) 
  {
    redirectTo(oracleHomePageDest);     
  }
  
 
  public void gotoNotifProcessedMetricDetails(ActionEvent actionEvent) 
  {
    redirectTo(notifProcessedCountDest);     
  }
  
  public void gotoJobProcessingMetricDetails(ActionEvent actionEvent) 
  {
    redirectTo(jobProcessingDest);     
  }
  
  public void gotoJobThroughputMetricDetails(ActionEvent actionEvent) 
  {
    redirectTo(jobThroughputDest);     
  }
  
  private void redirectTo(String pageToRedirect)
  {
      // A null target means no destination was derived, so nothing happens. An IOException from
      // redirect is only logged.
      if(pageToRedirect!=null)
      {
        try
        {
          // Looks up the current FacesContext at click time rather than using the one stored in
          // fContext during initialization.
          FacesContext.getCurrentInstance().getExternalContext().redirect(pageToRedirect);
        } 
        catch (IOException e)
        {
          mLog.error(e);
        }   
      }
  }
  
  /*******************************************************************************
   * Getter and setter for weblogic server name
   *******************************************************************************/
  public void setWlsTargetName(String wlsTargetName) 
  {
    this.wlsTargetName = wlsTargetName;
  }

  public String getWlsTargetName() 
  {
    return wlsTargetName;
  }
  
/*******************************************************************************
   * Getter and setter for OMS Mode Console
   *******************************************************************************/
  
  public void setOmsMode(String omsMode) 
  {
    this.omsMode = omsMode;
  }

  public String getOmsMode() 
  {
    return omsMode;
  }
  public void setOracleHomeTgtFound(boolean oracleHomeTgtFound) {
    this.oracleHomeTgtFound = oracleHomeTgtFound;
  }

  /**
   * Lets the page choose between a link and plain text for the Oracle home.
   */
  public boolean isOracleHomeTgtFound() {
    return oracleHomeTgtFound;
  }
  
  /**
   * This class is helper class, It stores data of one Web application.
   */
  public class HealthOmsAppData 
  {
    /**
     * One instance is created per cursor row in populateDataFromRepository. As a non-static inner
     * class, each instance is tied to the bean that created it.
     */
    private String appName;
    private String appType;
    private String appTypeNLS;
    private String statusIconUrl;
    /**
     * Holds the identifier assigned for the two known app types, and null for any other type.
     */
    private String appTargetHomeUrl;
    private String statusIconDesc;
    
   public HealthOmsAppData()
   {
   }
    
    public void setAppName(String appName) 
    {
      this.appName = appName;
    }

    public String getAppName() 
    {
      return appName;
    }
    public void setAppType(String appType) 
    {
      this.appType = appType;
    }

    public String getAppType() 
    {
      return appType;
    }
    
    public void setAppTypeNLS(String appTypeNLS) 
    {
      this.appTypeNLS = appTypeNLS;
    }

    public String getAppTypeNLS() 
    {
      return appTypeNLS;
    }

    public void setStatusIconUrl(String statusIconUrl) 
    {
      this.statusIconUrl = statusIconUrl;
    }

    public String getStatusIconUrl() 
    {
      return statusIconUrl;
    }
    
    public void setAppTargetHomeUrl(String appTargetHomeUrl) 
    {
      this.appTargetHomeUrl = appTargetHomeUrl;
    }

    public String getAppTargetHomeUrl() 
    {
      return appTargetHomeUrl;
    }
    
    public void setStatusIconDesc(String statusIconDesc) 
    {
      this.statusIconDesc = statusIconDesc;
    }

    public String getStatusIconDesc() 
    {
      return statusIconDesc;
    }
  }
}

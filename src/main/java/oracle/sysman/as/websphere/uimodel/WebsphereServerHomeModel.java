/*
 * Builds the data behind a WebSphere application server home page. The framework calls
 * initializeData once after construction, and it runs a fixed sequence. First it fills a
 * WebsphereServerInfo with cluster, version, availability and JVM figures. Then it builds an
 * application list and two sorted "most requested" lists. The data comes from direct SQL on
 * repository tables (the cluster lookup and 24-hour metric sums), from a MetricBatchProvider for
 * current JavaVM and Applications rows, and from target and availability helpers. SQL and
 * target-lookup exceptions are logged rather than thrown, which leaves the affected values unset
 * or lists partly filled.
 */
package oracle.sysman.as.websphere.uimodel;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.annotation.PostConstruct;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emInternalSDK.core.metricabs.MetricBatchProvider;
import oracle.sysman.emInternalSDK.core.metricabs.MetricQueryInput;
import oracle.sysman.emInternalSDK.core.metricabs.MetricUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.SDKUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * 
 * Model class for Websphere Server Home page
 */
public class WebsphereServerHomeModel extends EMObject
{
  private static Logger s_log = Logger.getLogger(WebsphereServerHomeModel.class);  
  /**
   * Used as a literal inside both SQL strings and as the type for metric and target lookups, so
   * every query reads the same target type.
   */
  private static final String WEBSPHERE_SERVER_TYPE = "websphere_j2eeserver";
  
  /**
   * Unique identifier for this managed bean, used to access from unified EL.
   */
  public static final String BEAN_NAME = "viewScope.as_websphere_uimodel_WebsphereServerHomeModel";  
  /**
   * Servlet and JSP entries from the last 24 hours, merged into one list and sorted; rebuilt on
   * each initializeData.
   */
  private List <WebsphereMostRequestedServletData> m_listMostRequestedServletsJSPs;
  /**
   * Entries from the four EJB metric groups, merged into one list and sorted the same way.
   */
  private List <WebsphereMostRequestedServletData> m_listMostRequestedEJBs;
  /**
   * One entry per Applications metric row; replaced by a new list on each load, so it is empty
   * rather than null when no rows come back.
   */
  private List <WebsphereApplicationData> applications;
  
  /**
   * Finds the websphere_cluster target linked by an app_composite_contains association whose
   * destination is this server's GUID; parameter 1 is the server name and findCluster reads only
   * the first row.
   */
  private static final String s_clusterQuery = 
    "SELECT ct.target_name FROM mgmt_targets ct, mgmt_targets t, gc_assoc_instances ai " +
    "WHERE t.target_name = ? " +
    "AND t.target_type = '" + WEBSPHERE_SERVER_TYPE + "' " +
    "AND ai.assoc_type = 'app_composite_contains' " +
    "AND ai.dest_me_guid = t.target_guid " +
    "AND ct.target_guid = ai.source_me_guid " +
	"AND ct.target_type = 'websphere_cluster'";

  /**
   * Sums each metric column per key triple over a time window. Parameters 1 and 3 are the start
   * and end timestamps, and 2 and 4 are the zone IDs they are expressed in, which adjust_tz shifts
   * into each row's timezone_region. Parameter 5 is the metric group, 6 the server name, and 7 and
   * 8 the two column names. The ORDER BY places both column rows of one key triple next to each
   * other, which the pairing loop relies on.
   */
  private static final String s_serverQuery =
    "SELECT val.key_part_1, val.key_part_2, val.key_part_3, val.metric_column_name , SUM(val.value) " +
    "FROM gc_metric_values val " +
    "WHERE val.collection_time >= mgmt_global.adjust_tz(?, ?, val.timezone_region) " +
    "AND val.collection_time <= mgmt_global.adjust_tz(?, ?, val.timezone_region) " +
    "AND val.metric_group_name = ? " +
    "AND val.entity_type = '" + WEBSPHERE_SERVER_TYPE + "' " +
    "AND val.entity_name = ? " +	
    "AND val.metric_column_name IN (?, ?) " +
    "GROUP BY val.key_part_1, val.key_part_2, val.key_part_3, val.metric_column_name " +
    "ORDER BY val.key_part_1, val.key_part_2, val.key_part_3, val.metric_column_name";


  // Indexes of the column values in the Metric table
  // The SQL query starting column index is 1
  private static final int SERVER_SERVLET_NAME_COL    = 1;
  /**
   * Positions 1 to 3 follow key_part_1 to key_part_3, so the application is the second key part
   * and the web module the third.
   */
  private static final int SERVER_APP_NAME_COL        = 2;
  private static final int SERVER_WEB_MODULE_NAME_COL = 3;
  private static final int SERVER_METRIC_COL_NAME_COL = 4;

  /**
   * The SUM(val.value) column, read with getFloat.
   */
  private static final int SERVER_SUM_COL = 5;
  
  /**
   * States of the pairing loop: FIRST_ROW waits for a metricCol1 row, and SECOND_ROW waits for the
   * metricCol2 row with the same keys.
   */
  private static final int FIRST_ROW    = 1;
  private static final int SECOND_ROW   = 2;

////////////////////////////////////////////////////////////////////////////////////////////////
//                                      Instance Variables                                    //
////////////////////////////////////////////////////////////////////////////////////////////////
 
  private WebsphereServerInfo m_serverInfo;
  
  public WebsphereServerInfo getServerInfo() { return m_serverInfo; }

  /**
   * JavaVM columns requested from the metric provider; populateHomePageMetricData reads them by
   * name.
   */
  private static List<String> s_jvmMetricColNames = new ArrayList<String>(2);
  /**
   * Applications columns; populateHomePageMetricData reads them by index 0 to 2, so the order of
   * the adds (Status, activeRequests, responseTime) must be kept.
   */
  private static List<String> s_applicationMetricColNames;

  static
  {
    s_jvmMetricColNames.add("JvmProcessorLoad");
    s_jvmMetricColNames.add("usedMemory");

    s_applicationMetricColNames = new ArrayList<String>(4);
    s_applicationMetricColNames.add("Status");
    s_applicationMetricColNames.add("activeRequests");
    s_applicationMetricColNames.add("responseTime");
  }

  //Overridden
  @Override
  @PostConstruct
  // Don't call this method, it will be called by EM framework.
  public void initializeData()
  {
    super.initializeData();
    // Must be created before the next four calls, each of which writes into it.
    m_serverInfo = new WebsphereServerInfo();
    findCluster();
    setServerVersion();    
    setServerAvailability();
    populateHomePageMetricData();
    populateMostRequestedData();
  }
  
    
  /**
   * Runs the 24-hour query once per metric group, appending to a shared list, then sorts each list
   * with its element type's natural ordering. Servlet and JSP share one list, and the four EJB
   * groups share the other.
   */
  private void populateMostRequestedData() 
  {
    m_listMostRequestedServletsJSPs = new ArrayList<WebsphereMostRequestedServletData>();
    populateMostRequestedJ2EEComponentData ("Servlet", "activeRequests", "deltaResponseTime", m_listMostRequestedServletsJSPs); //metricCol1 and metricCol2 need to order by ascending
    populateMostRequestedJ2EEComponentData ("JSP", "activeRequests", "deltaResponseTime", m_listMostRequestedServletsJSPs);
    Collections.sort(m_listMostRequestedServletsJSPs);
    
    m_listMostRequestedEJBs = new ArrayList<WebsphereMostRequestedServletData>();
    populateMostRequestedJ2EEComponentData ("EntityBean", "deltaMethodCalls", "deltaavgMethodRt", m_listMostRequestedEJBs);
    populateMostRequestedJ2EEComponentData ("StatefulSessionBean", "deltaMethodCalls", "deltaavgMethodRt", m_listMostRequestedEJBs);
    populateMostRequestedJ2EEComponentData ("StatelessSessionBean", "deltaMethodCalls", "deltaavgMethodRt", m_listMostRequestedEJBs);
    populateMostRequestedJ2EEComponentData ("MessageDrivenBean", "deltaMethodCalls", "deltaavgMethodRt", m_listMostRequestedEJBs);
    Collections.sort(m_listMostRequestedEJBs);
  }

  /**
   * Turns each adjacent pair of rows with equal servlet, application and module keys (metricCol1
   * first, metricCol2 second) into one entry appended to the given list. metricCol1 is taken as
   * the request count and metricCol2 as the total time. A row without a partner is dropped. An
   * SQLException is logged at severe level, and entries added before it stay in the list.
   */
  private void populateMostRequestedJ2EEComponentData(String metricGroup, String metricCol1, String metricCol2, List <WebsphereMostRequestedServletData> m_listMostRequestedJ2EEComponents) 
  {
    // The window ends now and starts exactly one day earlier; cal is left on the start time and
    // afterwards only supplies the time zone to setTimestamp.
    Calendar cal = Calendar.getInstance(Locale.US);
    Date endDate = cal.getTime(); // current date 
    cal.add(Calendar.DAY_OF_YEAR, -1);
    Date startDate = cal.getTime(); // previous day 


    OraclePreparedStatement stmt = null;
    OracleResultSet resultSet = null;
    try
    {
	  OracleConnection conn = (OracleConnection) getConnection();
	  
      stmt = (OraclePreparedStatement)conn.prepareStatement(s_serverQuery);
      stmt.setFetchSize(100);
      
      stmt.clearParameters();

      // The JVM default zone ID accompanies each bound so the query can shift it into each row's
      // own timezone_region.
      String localTZID = TimeZone.getDefault().getID();
      
      Timestamp sqlStartTimestamp = new Timestamp(startDate.getTime());
      stmt.setTimestamp(1, sqlStartTimestamp, cal);
      stmt.setString(2, localTZID);

      Timestamp sqlEndTimestamp = new Timestamp(endDate.getTime());
      stmt.setTimestamp(3, sqlEndTimestamp, cal);
      stmt.setString(4, localTZID);
      
      stmt.setString(5, metricGroup);
      stmt.setString(6, this.getTargetName());
      stmt.setString(7, metricCol1);
      stmt.setString(8, metricCol2);


      resultSet = (OracleResultSet)stmt.executeQuery();

      // Loop through each row and insert data
      Float totalCompleted = null;
      Float totalTime = null;

	  String servletName = null;
      String webModuleName = null;
      String appName = null;
	  String lastServletName = null;
      String lastWebModuleName = null;
      String lastAppName = null;
	  String metricColName = null;

      // Set to false after a SECOND_ROW mismatch, so the current row is examined again instead of
      // calling next().
      boolean getNextRow = true;

      int row = FIRST_ROW;
      while (true)
      {
        if (getNextRow)
        {
          if (!resultSet.next()) break;
          servletName = resultSet.getString(SERVER_SERVLET_NAME_COL);
          webModuleName = resultSet.getString(SERVER_WEB_MODULE_NAME_COL);
          appName = resultSet.getString(SERVER_APP_NAME_COL);
          metricColName = resultSet.getString(SERVER_METRIC_COL_NAME_COL);
          // A row with any null key or column name is skipped, and any half-built pair is
          // discarded.
          if (servletName == null || webModuleName == null || appName == null || metricColName == null)
          {
            row = FIRST_ROW;
            continue;
          }
        }
        getNextRow = true;

        if (row == FIRST_ROW)
        {
          // While waiting for the start of a pair, rows of any other column are skipped.
          if (!metricCol1.equals(metricColName)) continue;
          totalCompleted = resultSet.getFloat(SERVER_SUM_COL);

          // Keys are kept so the second row can be checked against them.
          lastServletName = servletName;
          lastWebModuleName = webModuleName;
          lastAppName = appName;

          row = SECOND_ROW;
        }
        else if (row == SECOND_ROW)
        {
          // A mismatch means the held first row had no partner. It is dropped and this row is
          // retried as a new first row; for example, a metricCol1 row for servlet B that follows a
          // lone metricCol1 row for servlet A becomes the start of B's pair.
          if (!metricCol2.equals(metricColName) ||
              !servletName.equals(lastServletName) ||
              !webModuleName.equals(lastWebModuleName) ||
              !appName.equals(lastAppName))
          {
            row = FIRST_ROW;
            getNextRow = false;
            continue; // don't advance
          }

          totalTime     = resultSet.getFloat(SERVER_SUM_COL);

          WebsphereMostRequestedServletData info = new WebsphereMostRequestedServletData();

          info.setName(servletName);
          info.setWebModule(webModuleName);
          info.setAppName(appName);

          // Calculate average time

          Float averageTime = (totalCompleted == null ||
                               totalTime == null ||
                               totalCompleted.floatValue() == 0) ? new Float(0f).floatValue() : totalTime.floatValue() / totalCompleted.floatValue();

          // Average is total time over request count, or 0 when the count is 0; for example, sums
          // of 120 requests and 600 time give 5.
          info.setAvgClientProcTime(averageTime);
          info.setTotClientProcTime(totalTime);

          if (totalCompleted != null)
          {
            info.setRequestsProcessed(totalCompleted.intValue());
            // The count is spread over the 1440 minutes of the 24-hour window, so 120 requests
            // give about 0.083 per minute.
            info.setRequestsPerMinute(totalCompleted / (24 * 60));
          }

          // collect the data in a list
          m_listMostRequestedJ2EEComponents.add(info);

          // After a completed pair, the next row starts a new pair.
          row = FIRST_ROW;
        }
      }
    }
    catch(SQLException ex)
    {
      s_log.severe("Error executing query for Websphere Most Requested region data for target: " + this.getTargetName(), ex);
    }
    finally
    {
      JDBCUtil.close(stmt, resultSet);
    }

  }


  /**
   * Memory and CPU are set only when exactly one JavaVM row comes back; a missing usedMemory
   * becomes 0 and a missing JvmProcessorLoad becomes -1. Each Applications row becomes one
   * WebsphereApplicationData. Its request count comes from activeRequests and its average time
   * from responseTime, with missing numbers read as 0.
   */
  private void populateHomePageMetricData() 
  {
	MetricBatchProvider mbp = getMetricBatchProvider();
    
    List<Map<String, Object>> jvmMetricRows = mbp.getMetricRows("JavaVM", this.getTargetName(), WEBSPHERE_SERVER_TYPE);
    List<Map<String, Object>> appMetricRows = mbp.getMetricRows("Applications", this.getTargetName(), WEBSPHERE_SERVER_TYPE);
    
    if (jvmMetricRows != null && jvmMetricRows.size() == 1)
    {
      //Get JVM Memory Usage
      Map<String, Object> metricRow = jvmMetricRows.get(0);
      Number val = getNumberValue(metricRow,"usedMemory");
      m_serverInfo.setMemoryUsage(val.floatValue());

      //Get JVM CPU Usage
      val = (Number) metricRow.get("JvmProcessorLoad");
      
      if(val == null)
   	     val= -1;
      
      m_serverInfo.setCpuUsage(val.floatValue());
    }
    
    this.applications = new ArrayList<WebsphereApplicationData>();
    if (appMetricRows != null && appMetricRows.size() > 0)
    {
      int numderOfApps = appMetricRows.size();
      for(int app = 0; app < numderOfApps; app++)
      {
	    Map<String, Object> metricRow = appMetricRows.get(app);
	    WebsphereApplicationData application = new WebsphereApplicationData();
	    
	    application.setName((String)metricRow.get("Application"));
	    application.setStatus ((String)metricRow.get(s_applicationMetricColNames.get(0))); 
	    application.setRequestsProcessed (getIntValue(metricRow,s_applicationMetricColNames.get(1))); 
	    application.setAvgClientProcTime (getFloatValue(metricRow, s_applicationMetricColNames.get(2)));
	    
	    applications.add(application);
      }
    }

  }

  /**
   * Builds a provider for the home-page default duration and registers the JavaVM columns and the
   * Applications columns, with Application as the key column. It runs them as a single query. An
   * EMSystemException is logged only at fine level and the provider is still returned, so callers
   * read whatever rows it holds.
   */
  private MetricBatchProvider getMetricBatchProvider()
  {
    MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.HOME_PAGE_DEFAULT);
    String serverTargetName = getTargetName();
    mbp.setTargetName(serverTargetName);
    mbp.setTargetType(WEBSPHERE_SERVER_TYPE);
    
    MetricQueryInput mqi = null;
    //JavaVM Home page Charts
    mqi = new MetricQueryInput("JavaVM", s_jvmMetricColNames, null);
    mbp.addMetricParams(mqi);
  
    //Applications Home page Charts
    LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();
    keyInfo.put("Application", null);	
    mqi = new MetricQueryInput("Applications",s_applicationMetricColNames, keyInfo);
    mbp.addMetricParams(mqi);
    
    try
    {
      mbp.setDoublePrecision(true);
      mbp.queryMultiMetricsOneQuery();
    }
    catch (EMSystemException e)
    {
      if (s_log.isFineEnabled())
      {
        s_log.fine("Error getting metrics on the Websphere server home page", e);
      }
    }

    return mbp;
  }

  /**
   * A missing value becomes 0 in the requested type; a value that is not a Number throws
   * ClassCastException.
   */
  public static Number getNumberValue(Map<String, Object> metricRow, String colName)
  {
    Number val = (Number)metricRow.get(colName);
    if (val == null)
      val = new Integer(0);
    return val;
  }
  
  /**
   * Fractions are truncated by intValue, so 2.7 becomes 2.
   */
  public static Integer getIntValue(Map<String, Object> metricRow, String colName)
  {
    Number val = (Number)metricRow.get(colName);
    if (val == null)
      val = new Integer(0);
    return  (val.intValue());
  }
  
  public static Float getFloatValue(Map<String, Object> metricRow, String colName)
  {
    Number val = (Number)metricRow.get(colName);
    if (val == null)
      val = new Float(0f);
    return  (val.floatValue());
  }
  
  public static Double getDoubleValue(Map<String, Object> metricRow, String colName)
  {
    Number val = (Number)metricRow.get(colName);
    if (val == null)
      val = new Double(0);
    return (Double)val.doubleValue();
  }
  
  /**
   * Copies the target's version property. If the target is not found, the version stays null; a
   * TargetException is logged only at finer level.
   */
  private void setServerVersion()
  {
    TargetInstance serverInstance = null;
    
    try 
    {
      serverInstance = TargetManager.getInstance().getTargetInstance(this.getTargetName(), WEBSPHERE_SERVER_TYPE);
      if (serverInstance != null)
        m_serverInfo.setVersion(serverInstance.getProperty("version"));
    }
    catch (TargetException e) 
    {
      if (s_log.isFinerEnabled())
      {
        s_log.finer("Error getting TargetInstance for Websphere Server target: " + this.getTargetName(), e);
      }
    }
  }
  
  /**
   * Sets the status, up-since and availability percentage information of the server
   */
  private void setServerAvailability()
  {
    //From the ADF page, get availability
    String  serverStatusStr = (String)AdfUtil.evaluateExpression("#{viewScope.sdk_pagetemplate_model.contextHeader.availStatus}", String.class);
    // Maps the status text from the page template's context header to an AvailState.
    AvailState serverStatus = AvailState.findByName(serverStatusStr);
    m_serverInfo.setStatus(serverStatus);
    
    TargetInstance inst = new TargetInstance(WEBSPHERE_SERVER_TYPE, this.getTargetName());
    GeneralRegionBean grBean = new GeneralRegionBean();
    Map<String,String> currentAvailabilitySince = new HashMap<String,String>();
    Map<String,String> availabilityPercentage = new HashMap<String,String>();
    // Fills both maps with a label under LABEL_KEY and a value under VALUE_KEY.
    grBean.getAvailabilityPercentageAndSinceTime(inst, availabilityPercentage, currentAvailabilitySince);
    
    String upSinceLabel = (currentAvailabilitySince.get(GeneralRegionBean.LABEL_KEY));
    ResourceBundle mntrBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), NLSUtil.getClientLocale());
    
    // The since-label is a key into the SDKUIMsg bundle, resolved in the client locale;
    // ResourceBundle.getString throws when the key is absent.
    m_serverInfo.setUpSinceLabel(mntrBundle.getString(upSinceLabel));
    m_serverInfo.setUpSinceText(currentAvailabilitySince.get(GeneralRegionBean.VALUE_KEY));
    
    m_serverInfo.setAvailabilityPercentage(availabilityPercentage.get(GeneralRegionBean.VALUE_KEY));
    
    m_serverInfo.setAvailabilityPercentageLabel(grBean.getAvailabilityPercentageMsg());
  }
  
  /**
   * Only the first matching cluster is used. The full target name is stored as is, and the display
   * name is the text after the last '/'; "cellA/clusterB" gives "clusterB", and a name without '/'
   * stays whole because lastIndexOf returns -1. A null or empty name leaves both unset, and an
   * SQLException is logged at finer level.
   */
  private void findCluster()
  {
    OraclePreparedStatement stmt = null;
    OracleResultSet result = null;
    OracleConnection conn = null;
    try
    {
      conn = (OracleConnection)getConnection();
      stmt = (OraclePreparedStatement) conn.prepareStatement(s_clusterQuery);
      
      stmt.clearParameters();
      stmt.setString(1, this.getTargetName());
      
      if (s_log.isFinerEnabled()) 
      {
        s_log.finer("Invoking query to get Cluster name for WebSphere Server: " + this.getTargetName() + " " + s_clusterQuery);
      }
      
      result = (OracleResultSet) stmt.executeQuery();
      if(result.next())
      {
        String clusterName = result.getString(1);      
        if(!SDKUtil.isEmpty(clusterName)) 
        {
          m_serverInfo.setClusterTargetName(clusterName);
          m_serverInfo.setCluster(clusterName.substring(clusterName.lastIndexOf('/')+1));
        }
      }
    }
    catch (SQLException ex)
    {
      if (s_log.isFinerEnabled())
        s_log.finer("Error getting Cluster name for WebSphere Server: : " + this.getTargetName(), ex);
    }
    finally
    {
    JDBCUtil.close(stmt, result); 
    }
  }

  /**
   * Setters replace a list as a whole; the next initializeData builds new lists again.
   */
  public void setM_listMostRequestedServletsJSPs(List<WebsphereMostRequestedServletData> m_listMostRequestedServletsJSPs) 
  {
    this.m_listMostRequestedServletsJSPs = m_listMostRequestedServletsJSPs;
  }

  public List <WebsphereMostRequestedServletData> getM_listMostRequestedServletsJSPs() 
  {
    return m_listMostRequestedServletsJSPs;
  }

    public void setM_listMostRequestedEJBs(List<WebsphereMostRequestedServletData> m_listMostRequestedEJBs) 
    {
        this.m_listMostRequestedEJBs = m_listMostRequestedEJBs;
    }

    public List<WebsphereMostRequestedServletData> getM_listMostRequestedEJBs() 
    {
        return m_listMostRequestedEJBs;
    }


    public void setApplications(List<WebsphereApplicationData> applications) 
    {
        this.applications = applications;
    }

    public List<WebsphereApplicationData> getApplications() 
    {
        return applications;
    }

}

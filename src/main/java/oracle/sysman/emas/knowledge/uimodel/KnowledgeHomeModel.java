/*
 * Gathers the data for a Knowledge target's home page from the target manager, from queries on the
 * repository's latest metric tables, and from a batch metric query for the whole deployment.
 * initializeData runs once after construction and fills every field in a fixed order: version and
 * availability, then the hosting WebLogic server and its time zone, then the three per-module
 * entries, then deployment-wide time and throughput, and finally the shared metric palette. Each
 * stage logs and swallows its own errors, so a failed stage leaves its fields null while later
 * stages still run.
 */
package oracle.sysman.emas.knowledge.uimodel;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.annotation.PostConstruct;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emInternalSDK.core.metricabs.MetricBatchProvider;
import oracle.sysman.emInternalSDK.core.metricabs.MetricQueryInput;
import oracle.sysman.emInternalSDK.core.metricabs.MetricUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.metricPalette.v2.MetricPaletteModel;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Model class for Oracle Knowledge Home page
 * 
 */
public class KnowledgeHomeModel extends EMObject
{
  private static Logger s_log = Logger.getLogger(KnowledgeHomeModel.class);

  //Format of the module start time values read from the repository
  final static SimpleDateFormat s_knowledgeDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
  
  /**
   * Reads the latest health status and start time strings for each module of one target, bound by
   * target name. The type constant is qualified with the class name because it is declared further
   * down; being a compile-time constant, it is already set when this string is built.
   */
  private final static String MODULES_STRING_VALUES_QUERY =
    "SELECT metric_column_name, value FROM gc_metric_str_values_latest " +
      "WHERE entity_type = '" + KnowledgeHomeModel.KNOWLEDGE_TARGET_TYPE + "' AND entity_name = ? AND " +
      "metric_group_name IN ('KmHealth', 'SrtHealth', 'UtilityHealth')";
        
  /**
   * Sorting by module and then column name puts service.throughput before service.time within each
   * module, which is the pairing populateModules relies on.
   */
  private static final String MODULES_QUERY = 
    "SELECT key_part_2 AS module, metric_column_name, value FROM gc_metric_values_latest " +
      "WHERE entity_type = '" + KnowledgeHomeModel.KNOWLEDGE_TARGET_TYPE + "' and entity_name = ? AND " +
      "metric_group_name = 'deployment_servlet_jsp' AND key_part_2 IN ('km', 'srt', 'utility') " +
      "AND key_part_1 = 'JAX-RS Servlet' AND metric_column_name IN ('service.time', 'service.throughput') " +
      "ORDER BY key_part_2, metric_column_name";
  
  /**
   * Finds the WebLogic server that the Knowledge target contains through the
   * app_composite_contains association; only the first row is read.
   */
  private static final String SERVER_QUERY =
    "SELECT t.target_name, t.display_name, t.timezone_region FROM mgmt_targets t, mgmt_targets k, gc_assoc_instances a " +
      "WHERE k.target_type = '" + KnowledgeHomeModel.KNOWLEDGE_TARGET_TYPE + "' AND k.target_name = ? AND k.target_guid = a.dest_me_guid AND " +
      "a.source_me_guid = t.target_guid AND a.assoc_type = 'app_composite_contains' AND t.target_type = 'weblogic_j2eeserver'";
    
  static List<String> s_servletJspColNames = new ArrayList<String>(2);
  static
  {
    s_servletJspColNames.add("service.time");
    s_servletJspColNames.add("service.throughput");
  }
  
      
  private String m_serverName;
  private String m_serverDisplayName;
  private List<ModuleInfo> m_modules;

  private TimeZone m_timeZone;
  
  public String getServerName()
  {
    return m_serverName;
  }

  public String getServerDisplayName()
  {
    return m_serverDisplayName;
  }
  
  public TimeZone getTimeZone()
  {
    return m_timeZone;
  }
  
  public List<ModuleInfo> getModules()
  {
    return m_modules;
  }

  public static final String KNOWLEDGE_TARGET_TYPE = "oracle_knowledge";
  
  private String m_upSinceLabel;
  private String m_upSince;
  private String m_availabilityPercentageLabel;
  private String m_availabilityPercentage;
  
  private String m_version;
  /**
   * Deployment-wide values that stay null unless the batch query returns exactly one row.
   */
  private Double m_reqProcTime;
  private Double m_reqsPerMinute;
  private String m_targetNameSep;


  
  public String getUpSinceLabel()
  {
    return m_upSinceLabel;
  }

  public String getUpSince()
  {
    return m_upSince;
  }

  public String getAvailabilityPercentageLabel()
  {
    return m_availabilityPercentageLabel;
  }

  public String getAvailabilityPercentage()
  {
    return m_availabilityPercentage;
  }

  public String getVersion()
  {
    return m_version;
  }

  public Double getReqProcTime()
  {
    return m_reqProcTime;
  }

  public Double getReqsPerMinute()
  {
    return m_reqsPerMinute;
  }
  
  public String getTargetNameSep()
  {

    return m_targetNameSep;
  }
 
  

  /**
   * The target name from the base class drives every lookup below; a TargetException skips version
   * and availability together, leaving all five of those fields null.
   */
  @PostConstruct
  @Override
  public void initializeData()
  {
    super.initializeData();
    String targetName = getTargetName();
    
    m_targetNameSep = WLSUtils.getTargetNameSeparator(targetName);
    
    
    try
    {
      TargetInstance knlInst = TargetManager.getInstance().getTargetInstance(targetName, KNOWLEDGE_TARGET_TYPE);
      m_version = knlInst.getProperty("version");
      
      GeneralRegionBean grBean = new GeneralRegionBean();      
      Map currentAvailabilitySince = new HashMap();
      Map availabilityPercentage = new HashMap();      
      // Fills both maps in place, each holding a label under LABEL_KEY and the display value under
      // VALUE_KEY.
      grBean.getAvailabilityPercentageAndSinceTime(knlInst, availabilityPercentage, currentAvailabilitySince);
      
      String upSinceLabelMsgId = (String) currentAvailabilitySince.get(GeneralRegionBean.LABEL_KEY);
      // The up-since label arrives as a message id and is resolved in the client locale, while the
      // percentage label already arrives as text.
      ResourceBundle mntrBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), NLSUtil.getClientLocale());      
      m_upSinceLabel = mntrBundle.getString(upSinceLabelMsgId);
      m_upSince = (String) currentAvailabilitySince.get(GeneralRegionBean.VALUE_KEY);
      m_availabilityPercentageLabel = grBean.getAvailabilityPercentageMsg();
      m_availabilityPercentage = (String) availabilityPercentage.get(GeneralRegionBean.VALUE_KEY);
    }
    catch (TargetException e)
    {
      s_log.fine("Error getting Oracle Knowledge Target: " + targetName, e);
    }
    
    
    // Each of these two steps catches its own SQL errors, so a repository failure in one does not
    // stop the other.
    populateServerName();
    

  
    
    populateModules();

    MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.HOME_PAGE_DEFAULT);
    mbp.setTargetName(targetName);
    mbp.setTargetType(KNOWLEDGE_TARGET_TYPE);

    MetricQueryInput mqi = new MetricQueryInput("deployment_app_servlet_jsp", s_servletJspColNames, null);
    mbp.addMetricParams(mqi);
    try
    {
      mbp.setDoublePrecision(true);
      mbp.setStrColDataReqd(false);
      mbp.queryMultiMetricsOneQuery();
      
      List<Map<String, Object>> metricRows = mbp.getMetricRows("deployment_app_servlet_jsp", targetName, KNOWLEDGE_TARGET_TYPE);
      // A single target should give one row; zero or several rows leave both deployment values
      // null rather than picking one.
      if ((metricRows != null) && (metricRows.size() == 1))
      {
        Map<String, Object> metricRow = metricRows.get(0);
        // A missing column yields 0, so the page shows 0.0 instead of an empty value.
        Number val = getNumberValue(metricRow, "service.time");
        m_reqProcTime = val.doubleValue();

        val = getNumberValue(metricRow, "service.throughput");
        m_reqsPerMinute = val.doubleValue();
      }
    }
    catch (Exception e)
    {
      s_log.fine("Error getting metrics for Deployment Summary region for " + KNOWLEDGE_TARGET_TYPE + " target: " + targetName, e);
    }
    
    MetricPaletteModel palette = MetricPaletteModel.getInstance();
    palette.setTargetName(targetName);
    palette.setTargetType(KNOWLEDGE_TARGET_TYPE);
    palette.setVisible(false);    
    palette.setShowRelatedTargets(true);
  }
  
  
  /**
   * The region starts as the JVM default id, so a failed query, no row or a null region all fall
   * back to the default zone; an id TimeZone does not recognise yields GMT.
   */
  private void populateServerName()
  {
    String targetName = getTargetName();
    String timeZoneRegion = TimeZone.getDefault().getID();
    
    OraclePreparedStatement stmt = null;
    OracleResultSet result = null;
    try
    {            
      stmt = (OraclePreparedStatement) this.getConnection().prepareStatement(SERVER_QUERY);
      stmt.clearParameters();
      stmt.setString(1, targetName);
      result = (OracleResultSet) stmt.executeQuery();
      if (result.next())
      {
        m_serverName = result.getString("target_name");
        m_serverDisplayName = result.getString("display_name");
        timeZoneRegion = result.getString("timezone_region");
      }
    }
    catch (SQLException ex)
    {
      //Log the error but do not propagate it
      s_log.fine("Error getting WebLogic Server info for " + KNOWLEDGE_TARGET_TYPE + " target: " + targetName, ex);      
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    
    m_timeZone = (timeZoneRegion == null) ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZoneRegion);
  }
  
  /**
   * Returns null for a null input or text that does not match the pattern, so that module simply
   * shows no start time.
   */
  private Date convertToDate(String startTime)
  {
    Date returnDate = null;

    if (startTime != null)
    {
      try
      {
        synchronized (s_knowledgeDateFormat)
        {
          returnDate = s_knowledgeDateFormat.parse(startTime);
        }
      }
      catch (ParseException e)
      {
        s_log.fine("Error parsing Knowledge Module Start Time value: " + startTime, e);
      }
    }
    return returnDate;
  }


  /**
   * Always produces exactly three entries in the order km, srt, utility, and positions 0, 1 and 2
   * are relied on below. Health and start time come from the string query by fixed column names;
   * time and throughput come from the numeric query.
   */
  private void populateModules()
  {
    m_modules = new ArrayList<ModuleInfo>(3);
    
    String targetName = getTargetName();
    
    m_modules.add(new ModuleInfo("km", null, null, null, null));
    m_modules.add(new ModuleInfo("srt", null, null, null, null));
    m_modules.add(new ModuleInfo("utility", null, null, null, null));

    OraclePreparedStatement stmt = null;
    OracleResultSet result = null;
    
    Map<String, String> metricColumnToValueMap = new HashMap<String, String>();
    
    try
    {
      stmt = (OraclePreparedStatement) this.getConnection().prepareStatement(MODULES_STRING_VALUES_QUERY);
      stmt.clearParameters();      
      stmt.setString(1, targetName);      
      result = (OracleResultSet) stmt.executeQuery();
      while (result.next())
      {
        String metricColumn = result.getString("metric_column_name");
        String value = result.getString("value");
        metricColumnToValueMap.put(metricColumn, value);
      }
    }
    catch (SQLException ex)
    {
      //Log the error but do not propagate it
      s_log.fine("Error getting string metric values for " + KNOWLEDGE_TARGET_TYPE + " target: " + targetName, ex);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

    ModuleInfo info = m_modules.get(0);
    info.setHealth(metricColumnToValueMap.get("KmOverallStatus"));
 
    Date startTime = convertToDate(metricColumnToValueMap.get("KmAppStartedAt"));
    info.setStartTime(startTime);
    
    info = m_modules.get(1);
    info.setHealth(metricColumnToValueMap.get("SrtOverallStatus"));

    startTime = convertToDate(metricColumnToValueMap.get("SrtAppStartedAt"));
    info.setStartTime(startTime);
    
    info = m_modules.get(2);
    info.setHealth(metricColumnToValueMap.get("UtilityOverallStatus"));

    startTime = convertToDate(metricColumnToValueMap.get("UtilityAppStartedAt"));
    info.setStartTime(startTime);
    
    
    try
    {
      stmt = (OraclePreparedStatement) this.getConnection().prepareStatement(MODULES_QUERY);
      stmt.clearParameters();      
      stmt.setString(1, targetName);      
      result = (OracleResultSet) stmt.executeQuery();
      // Rows come in pairs per module: service.throughput, then service.time
      while (result.next())
      {
        // Each pass consumes two rows: the module name and throughput from the first, the time
        // from the second. This holds only while every module returns both columns; an unpaired
        // last row ends the loop unassigned.
        String module = result.getString("module");
        // getDouble returns 0 for a SQL NULL, so a null metric is stored as 0.0.
        Double reqsPerMinuteValue = result.getDouble("value");
        if (result.next() == false)
        {
          break;
        }
        Double reqProcTimeValue = result.getDouble("value");
        
        // Anything other than km or srt lands on the utility entry, since the query only returns
        // these three names.
        if ("km".equals(module))
          info = m_modules.get(0);
        else if ("srt".equals(module))
          info = m_modules.get(1);
        else
          info = m_modules.get(2);
        
        info.setReqProcTime(reqProcTimeValue);
        info.setReqsPerMinute(reqsPerMinuteValue); 
      }
    }
    catch (SQLException ex)
    {
      //Log the error but do not propagate it
      s_log.fine("Error getting metrics for " + KNOWLEDGE_TARGET_TYPE + " target: " + targetName, ex);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }
  
  /**
   * A non-numeric value throws ClassCastException, which initializeData catches along with the
   * rest of the batch query.
   */
  private Number getNumberValue(Map<String, Object> metricRow, String colName)
  {
    Number val = (Number) metricRow.get(colName);
    if (val == null)
      val = 0;
    return val;
  }
  
  public static class ModuleInfo
  {
    private String m_name;
    private String m_health;
    private Date m_startTime;
    private Double m_reqProcTime;
    private Double m_reqsPerMinute;    
    /**
     * Derived from JAX-RS Servlet and the module name, the same key_part_1 and key_part_2 values
     * MODULES_QUERY filters on; computed only in the constructor, so setName leaves it unchanged.
     */
    private String m_compositeKeyGuid;
    
    public void setName(String name)
    {
      m_name = name;
    }
    
    public String getName()
    {
      return m_name;
    }
    
    public void setHealth(String health)
    {
      m_health = health;
    }
    
    public String getHealth()
    {
      return m_health;
    }
    
    public void setStartTime(Date startTime)
    {
      m_startTime = startTime;
    }
    
    public Date getStartTime()
    {
      return m_startTime;
    }
    
    public void setReqProcTime(Double reqProcTime)
    {
      m_reqProcTime = reqProcTime;
    }
    
    public Double getReqProcTime()
    {
      return m_reqProcTime;
    }
    
    public void setReqsPerMinute(Double reqsPerMinute)
    {
      m_reqsPerMinute = reqsPerMinute;
    }
    
    public Double getReqsPerMinute()
    {
      return m_reqsPerMinute;
    }
    
    public String getCompositeKeyGuid()
    {
      return m_compositeKeyGuid;
    }
    
    public ModuleInfo(String name, String health, Date startTime, Double reqProcTime, Double reqsPerMinute)
    {
      m_name = name;
      m_health = health;
      m_startTime = startTime;
      m_reqProcTime = reqProcTime;
      m_reqsPerMinute = reqsPerMinute;
      m_compositeKeyGuid = oracle.sysman.emSDK.util.mtrx.MetricUtil.getCompositeKeyGuid(new String[]{"JAX-RS Servlet", name});
    }
  }
}

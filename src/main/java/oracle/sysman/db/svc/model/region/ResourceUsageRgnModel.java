/*
 * Builds two display rows for a service region, one for CPU usage and one for storage usage, each
 * a map holding a label, an expected value and an actual value. regionPreTask runs the fetch as
 * SYSMAN through doWorkAsUser, passing this object as the work unit. doWork reads the threshold
 * rows of the service target and picks the CPU metric key from the type of the database the
 * service relies on. It then fills each row from the latest metric value in the repository. The
 * expected value is derived from the warning threshold, and every number passes through
 * formatValue before it is stored as a string.
 */
package oracle.sysman.db.svc.model.region;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ResourceUsageRgnModel extends DbServiceAbstractRegionModel implements EMWork
{
  public static final int GT = 0;
  public static final int EQ = 1;
  public static final int LT = 2;
  public static final int LE = 3;
  public static final int GE = 4;
  /**
   * Keys of the per-metric maps built by getThresholds; only WARN_LIMIT is read when expected
   * values are computed.
   */
  public static final String WARN_OPERATOR = "WARN_OPERATOR";
  public static final String WARN_LIMIT = "WARN_LIMIT";
  public static final String CRITICAL_OPERATOR = "CRITICAL_OPERATOR";
  public static final String CRITICAL_LIMIT = "CRITICAL_LIMIT";
  /**
   * Keys of each row map that doWork adds to m_resourceUsage; NAME holds a localized label, while
   * EXPECTED and ACTUAL hold formatted numbers or the defaults N/A and 0.
   */
  public static final String EXPECTED_KEY = "EXPECTED";
  public static final String ACTUAL_KEY = "ACTUAL";
  public static final String NAME_KEY = "NAME";
  /**
   * Fetches the latest tablespace usage value of the target; the metric key is fixed in the
   * string, so only the entity name and type are bound.
   */
  public static final String getTbspAllocatedSQL = "SELECT TO_CHAR(met.last_collection_time, 'yyyy/mm/dd hh:mi:ss'), met.value FROM       gc_metric_latest met  " +
      "WHERE met.entity_name= ? AND met.entity_type= ? AND       met.metric_group_name='Usage' AND  met.metric_column_name = 'UsageValue'       AND met.metric_key_value='" +
      ResourceUsageRgnModel.TABLESPACE_USED +"'";

  /**
   * Same shape as the storage query but on the Performance group, with the metric key bound as the
   * third parameter so one statement serves both the single-instance and the RAC key.
   */
  public static final String getCPUUsed ="SELECT TO_CHAR(met.last_collection_time, 'yyyy/mm/dd hh:mi:ss'), met.value FROM       gc_metric_latest met  " +
  "WHERE met.entity_name= ? AND met.entity_type= ? AND       met.metric_group_name='Performance' AND  met.metric_column_name = 'PerformanceValue'" +
  "       AND met.metric_key_value = ?";

  /**
   * Returns one row per metric key with its operators and limits, for the target whose GUID is
   * bound as a hex string and converted by hextoraw.
   */
  private static final String getThresholdQuery = "select key_value, warning_operator, warning_threshold, critical_operator, critical_threshold from GC_METRIC_THRESHOLDS where target_guid= hextoraw(?)";
  private static final String SI_CPU_UTILIZATION="CPU Utilization(%)";
  private static final String RAC_CPU_UTILIZATION = "% CPU Time Load (in last 5 min)";
  private static final String TABLESPACE_USED="Tablespace Used Space (MB)";

  /**
   * Null until doWork creates the list; a failure before that point leaves it null, and a failure
   * between the two rows leaves only the CPU row.
   */
  private List<Map<String, String>> m_resourceUsage = null;

  private ResourceBundle m_rb = null;

  private static final Logger s_logger = Logger.getLogger(ResourceUsageRgnModel.class);

  /**
   * Resolves the message bundle once, using the locale of the current execution context; doWork
   * takes the CPU_USAGE and STORAGE_USAGE labels from it.
   */
  public ResourceUsageRgnModel()
  {
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    m_rb = NLSUtil.getBundle(locale, "oracle.sysman.db.svc.model.DbSvcModelMsg");
  }

  /**
   * Returns success even when the fetch fails, because initialize only logs, so callers must cope
   * with a null or partial list from getResourceUsage.
   */
  public String regionPreTask()
  {
    initialize();
    return "success";
  }

  private void initialize()
  {
    try
    {
      EMSecurityContext.getSecurityContext().doWorkAsUser("SYSMAN",
                                                          this);
    }
    catch (Exception e)
    {
      s_logger.severe("Unable to fetch the resource utilization data. " + e.getMessage(), e);
    }
  }

  public List<Map<String, String>> getResourceUsage()
  {
    return m_resourceUsage;
  }

  public void doWork()
  {
    Connection conn = null;
    try
    {
      conn = EMSecurityContext.getConnection();
      ManageableEntity me = getDbTarget(conn);
      // The empty-string fallback lets the equals checks below run without a null test.
      String dbType = (me == null) ? "" : me.getType();

      Map<String, Map<String, Double>> thresholds = getThresholds(conn);
      Map<String, Double> limit = null;
      // A fresh list is built on each run, so repeated calls never append to an earlier result.
      m_resourceUsage = new ArrayList<Map<String, String>>();
      Map<String,String> rows = new HashMap<String, String>();
      rows.put(NAME_KEY, m_rb.getString("CPU_USAGE"));
      // These defaults stay in the row when no threshold or no metric row is found; the setters
      // overwrite them only on a hit.
      rows.put(EXPECTED_KEY, "N/A");
      rows.put(ACTUAL_KEY, "0");
      // The CPU threshold key is chosen from the type of the related database target, not the
      // service; with no related target the single-instance key is used.
      String cpuChar = dbType.equals("rac_database")?RAC_CPU_UTILIZATION:SI_CPU_UTILIZATION;
      limit = thresholds==null?null:thresholds.get(cpuChar);
      setCPUUsage(conn, limit, rows, dbType);
      m_resourceUsage.add(rows);
      rows = new HashMap<String, String>();
      rows.put(NAME_KEY, m_rb.getString("STORAGE_USAGE"));
      rows.put(EXPECTED_KEY, "N/A");
      rows.put(ACTUAL_KEY, "0");
      limit = thresholds==null?null:thresholds.get(TABLESPACE_USED);
      setTableSpaceUsage(conn, limit, rows);
      m_resourceUsage.add(rows);
    }
    catch (SQLException e)
    {
      s_logger.severe("Exception occured while fetching the resource utilization. " + e.getMessage(), e);
    }
    catch (EntityException ex)
    {
      s_logger.severe("Exception occured while fetching the resource utilization. " + ex.getMessage(), ex);
    }
  }

  /**
   * Divides both the expected value and the metric value by 1024; for a warning threshold of 8192,
   * getActualValue gives 10240 and the row shows 10.
   */
  private void setTableSpaceUsage(Connection conn, Map<String, Double> threshold, Map<String, String> row) throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    Double actualValue = 0d;
    Double value;
    if(threshold!=null)
    {
      actualValue = getActualValue(threshold.get(WARN_LIMIT))/1024;
      row.put(EXPECTED_KEY, actualValue==null?"0":formatValue(actualValue));
    }
    try
    {
      pstmt = conn.prepareStatement(getTbspAllocatedSQL);
      pstmt.clearParameters();
      pstmt.setString(1,m_targetName);
      pstmt.setString(2, m_targetType);

      rs = pstmt.executeQuery();

      // Each result row overwrites ACTUAL, so with several rows the last one wins; with none the
      // default 0 stays.
      while(rs.next())
      {
        value = rs.getDouble("value")/1024;
        row.put(ACTUAL_KEY, value==null?"0":formatValue(value));
      }
    }
    finally
    {
      JDBCUtil.close(pstmt, rs);
    }
  }

  // The warning threshold is taken as 80% of the expected value.
  private double getActualValue(Double warningValue)
  {
    // A missing warning limit gives 0, which formatValue renders as 0; a CPU warning of 40 gives
    // an expected value of 50.
    if(warningValue==null)
      return 0d;
    return (warningValue / .8);
  }

  /**
   * Maps each metric key to the threshold columns present for it. A blank column is left out
   * rather than stored, so get(WARN_LIMIT) returns null when no warning is set. With no rows the
   * map is empty, and a key that appears twice keeps its later row.
   */
  private Map<String, Map<String, Double>> getThresholds(Connection conn) throws SQLException, InvalidEntityException
  {
    Map<String, Map<String, Double>> thresholdLimits = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try
    {
      ManageableEntity me = new ManageableEntity(m_targetType, m_targetName);
      String guid = EntityManager.instance().getEntityGuid(conn, me);

      pstmt = conn.prepareStatement(getThresholdQuery);
      pstmt.clearParameters();
      pstmt.setString(1, guid);
      rs = pstmt.executeQuery();
      thresholdLimits = new HashMap<String, Map<String, Double>>();
      while (rs.next())
      {
        String key = rs.getString("key_value");
        // Rows without a metric key could not be looked up by doWork and are skipped.
        if (key == null || key.trim().isEmpty())
          continue;
        Map<String, Double> params = new HashMap<String, Double>();
        // Each column is read as a string first to test for blank and only then as a double, since
        // getDouble turns a SQL null into 0.
        String value = rs.getString("warning_operator");
        if (value != null && !value.trim().isEmpty())
        {
          params.put(WARN_OPERATOR, rs.getDouble("warning_operator"));
        }
        value = rs.getString("warning_threshold");
        if (value != null && !value.trim().isEmpty())
        {
          params.put(WARN_LIMIT, rs.getDouble("warning_threshold"));
        }
        value = rs.getString("critical_operator");
        if (value != null && !value.trim().isEmpty())
        {
          params.put(CRITICAL_OPERATOR, rs.getDouble("critical_operator"));
        }
        value = rs.getString("critical_threshold");
        if (value != null && !value.trim().isEmpty())
        {
          params.put(CRITICAL_LIMIT, rs.getDouble("critical_threshold"));
        }
        thresholdLimits.put(key, params);
      }
    }
    finally
    {
      JDBCUtil.close(pstmt, rs);
    }
    return thresholdLimits;
  }

  private void setCPUUsage(Connection conn, Map<String, Double> threshold, Map<String, String> row, String targetType) throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    Double value;
    Double actualValue = 0d;
    // Uses the same key that doWork used for the threshold lookup, so the metric row and the
    // expected value refer to the same metric; the bound name and type are still those of the
    // service.
    String cpuUtilizationKey = targetType.equals("rac_database") ? RAC_CPU_UTILIZATION : SI_CPU_UTILIZATION;

    if(threshold!=null)
    {
      actualValue = getActualValue(threshold.get(WARN_LIMIT));
      row.put(EXPECTED_KEY, actualValue==null?"0":formatValue(actualValue));
    }
    try
    {
      pstmt = conn.prepareStatement(getCPUUsed);
      pstmt.clearParameters();
      pstmt.setString(1, m_targetName);
      pstmt.setString(2,m_targetType);
      pstmt.setString(3,cpuUtilizationKey);
      rs = pstmt.executeQuery();

      while(rs.next())
      {
        value = rs.getDouble("value");
        row.put(ACTUAL_KEY,value==null?"0":formatValue(value));
      }
    }
    finally
    {
      JDBCUtil.close(pstmt, rs);
    }
  }
  /**
   * Rounds to at most two decimals with the locale's separator and no grouping: 87.456 gives 87.46
   * and 12.0 gives 12. Null and zero return 0 without building a formatter.
   */
  private String formatValue(Double value)
  {
    if(value==null || value==0d)
      return "0";
    NumberFormat nf = NumberFormat.getNumberInstance(EMExecutionContext.getExecutionContext().getLocale());
    DecimalFormat fmt = (DecimalFormat)nf;
    fmt.applyPattern("#.##");
    return fmt.format(value);
  }

  /**
   * Returns the destination of the first relies_on_key_component association of the service
   * target, or null when there is none.
   */
  private ManageableEntity getDbTarget(Connection conn) throws SQLException, EntityException
  {
    ManageableEntity dbtgt = null;
    ManageableEntity me = new ManageableEntity(m_targetType, m_targetName);
    final List<AssocInstance> assocs = EntityManager.instance().getAssociations(conn, me, "relies_on_key_component");
    if ((assocs != null) && (assocs.size() > 0))
    {
      final AssocInstance assoc = assocs.get(0);
      dbtgt = assoc.getDestination();
    }
    return dbtgt;
  }
}

/*
 * Supplies the database home page with Automatic SQL Tuning figures for one target: the number of
 * statements with findings, a link to the tuning page and pie-chart data. Target name and type are
 * set through setters before any getter is used. getData reads the AUTO_SQL_TUNE_METRIC counts, or
 * zeroes them for targets it skips, and a loaded flag makes the getters call it only until it has
 * completed once. Version, CDB and root-container answers are cached on first use, and reset
 * clears the counts and the chart and then loads again.
 */
package oracle.sysman.db.homepage.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.homepage.DbHomepageUtil;
import oracle.sysman.db.rsc.inst.AutoSqlTuneMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTimeoutException;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.ModelUtils;

public class DbHomePageAutoSQLTuneBean
  implements RefreshListener
{

  // parameters
  private String m_targetName;
  private String m_targetType;
  private String m_dbVersion;
  /**
   * Null until the first lookup; afterwards each holds the cached answer, which is false when the
   * lookup threw.
   */
  private Boolean m_isCDB = null;
  private Boolean m_isRootPDB = null;

  /**
   * The counts start at -1 until getData fills them; the skip and error paths of getData zero only
   * the last three.
   */
  private long m_total_sql_count = -1;
  private long m_total_distinct_sql_count = -1;
  private long m_total_sql_with_findings_count = -1;
  private long m_total_sql_with_errors_count = -1;
  /**
   * Set when getData finishes with counts, including its skip and error paths; only a metric
   * collection timeout leaves it false, so a later getter retries.
   */
  private boolean m_autoSQLTuningDataLoaded = false;

  private CollectionModel m_autoSqlPieChartDS = null;
  private CollectionModel m_autoSqlBarChartDS = null;

  private static final Logger m_log = Logger.getLogger("dbhome.ui"); //$NON-NLS-1$

  /**
   * Clears the cached AutoSQLTuneBean data and reloads it.
   */
  public void reset()
  {
    m_total_sql_count = -1;
    m_total_distinct_sql_count = -1;
    m_total_sql_with_findings_count = -1;
    m_total_sql_with_errors_count = -1;
    m_autoSQLTuningDataLoaded = false;
    m_autoSqlPieChartDS = null;
    m_autoSqlBarChartDS = null;

    // Reloads the counts at once; the pie chart is rebuilt on its next request because its field
    // is now null.
    getData();
  }

  public void setTargetName(String targetName)
  {
    m_targetName = targetName;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetType(String targetType)
  {
    m_targetType = targetType;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  /**
   * Reads the target's Version property once; on a TargetException the empty string is cached, so
   * the lookup is not retried and the version comparisons receive "".
   */
  public String getDbVersion()
  {
    if (m_dbVersion == null)
    {
      try
      {
        TargetInstance targetInstance = TargetManager.getInstance().getTargetInstance(m_targetName, m_targetType);
        m_dbVersion = targetInstance.getProperty("Version");
      }
      catch (TargetException e)
      {
        m_dbVersion = "";
        m_log.warning("Error getting db version", e); //$NON-NLS-1$ 
      }
    }

    return m_dbVersion;
  }

  public boolean getDbVersionGte11()
  {
    return DbHomepageUtil.getCompareVersion(getDbVersion(), "11");
  }

  public boolean getDbVersionGte112()
  {
    return DbHomepageUtil.getCompareVersion(getDbVersion(), "11.2");
  }
  
  public boolean getIsPDB()
  {
    return ("oracle_pdb".equals(m_targetType));
  }
  
  private boolean getIsCDB()
  {
    if (m_isCDB == null) {
      try {
        
        m_isCDB = TargetUtils.isConsolidatedDB(
                m_targetName, m_targetType, getRequest().getSession());
      } catch (PDBException e) {
        m_isCDB = false;
        m_log.warning("DbHomePageAutoSQLTuneBean:getIsCDB: Exception " +
                "for target/type: " + m_targetName + "/" + m_targetType + 
                "/" + e); //$NON-NLS-1$
      }
    }

    return m_isCDB;
  }
  
  /**
   * True only when the session's container cache has a current container for this target and that
   * container is the root; a missing container or any exception gives false, and the answer is
   * cached.
   */
  public boolean getIsRootPDB()
  {
    if (m_isRootPDB == null) {
      try {
        HttpSession session = getRequest().getSession();
        PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session);
        PluggableDB pdb =  pdbCache.getCurrentContainer(m_targetName, m_targetType);
        if((pdb != null) && pdb.isRoot()) {
          m_isRootPDB = true;
        } else {
          m_isRootPDB = false;
        }
      } catch (Exception e) {
        m_isRootPDB = false;
        m_log.warning("DbHomePageAutoSQLTuneBean:getIsRootPDB: Exception " +
                "for target/type: " + m_targetName + "/" + m_targetType + 
                "/" + e); //$NON-NLS-1$
      }
    }

    return m_isRootPDB;
  }
  
  private HttpServletRequest getRequest()
  {
    return (HttpServletRequest) (FacesContext.getCurrentInstance().getExternalContext().getRequest());
  }

  public void getData()
  {
    if (m_log.isFineEnabled())
    {
      m_log.fine("DbHomePageAutoSQLTuneBean.getData for target/type: " + //$NON-NLS-1
                                                                         m_targetName + "/" + m_targetType);
    }

    // Skips the metric for versions below 11, for PDBs other than the root container and for CDBs;
    // the || chain stops early, so the container lookups run only after the version check passes.
    // The zeroed counts count as loaded, which later suppresses the pie chart.
    if (!getDbVersionGte11() || (getIsPDB() && !getIsRootPDB()) || getIsCDB())
    {
      m_total_distinct_sql_count = 0;
      m_total_sql_with_findings_count = 0;
      m_total_sql_with_errors_count = 0;

      m_autoSQLTuningDataLoaded = true;

      return;
    }

    try
    {
      HttpServletRequest request = (HttpServletRequest) AdfUtil.servletRequest();
      Vector sqlCountMetricHistory = DBUtil.getMetricHistory(request,
                                                             m_targetName,
                                                             m_targetType,
                                                             "AUTO_SQL_TUNE_METRIC");

      // Only the first history entry is read; an empty history throws, and the generic catch below
      // then zeroes the counts.
      MetricResult sqlCountMetricResult = (MetricResult) sqlCountMetricHistory.get(0);
      Map sqlCountResult = (HashMap) sqlCountMetricResult.getDataObject();

      // Each value is unboxed from Long, so a missing key throws a NullPointerException, which the
      // generic catch also turns into zero counts.
      m_total_sql_count = (Long) sqlCountResult.get("total_sql");
      m_total_distinct_sql_count = (Long) sqlCountResult.get("total_distinct_sql");
      m_total_sql_with_findings_count = (Long) sqlCountResult.get("total_sql_with_findings");
      m_total_sql_with_errors_count = (Long) sqlCountResult.get("total_sql_with_errors");

      m_autoSQLTuningDataLoaded = true;

      if (m_log.isFineEnabled())
      {
        m_log.fine("DbHomePageAutoSQLTuneBean.getData total/distinct/wFindings/wErrors: " + //$NON-NLS-1$
                   m_total_sql_count + "/" +
                   m_total_distinct_sql_count + "/" +
                   m_total_sql_with_findings_count + "/" +
                   m_total_sql_with_errors_count);
      }
    }
    catch (MetricCollectorTimeoutException tout)
    {
      if (m_log.isFineEnabled())
      {
        m_log.fine("DbHomePageAutoSQLTuneBean.getData: Metric collection timeout " +//$NON-NLS-1
                   "for target/type: " + m_targetName + "/" + m_targetType);
      }

      // don't set autoSQLTuningDataLoaded so that data can be loaded again next time
    }
    catch (Exception e)
    {
      m_log.warning("DbHomePageAutoSQLTuneBean:getData: Exception " +
                    "for target/type: " + m_targetName + "/" + m_targetType + "/" + e); //$NON-NLS-1
      // m_total_sql_count is not reset here and keeps whatever value it had.
      m_total_distinct_sql_count = 0;
      m_total_sql_with_findings_count = 0;
      m_total_sql_with_errors_count = 0;

      m_autoSQLTuningDataLoaded = true;
    }
  }

  
  /**
   * Loads on demand; -1 means no load has filled the count yet, for example after a timeout, and
   * is reported as 0.
   */
  public long getTotalSQLWithFindings()
  {
    if (!m_autoSQLTuningDataLoaded)
    {
      getData();
    }

    if (m_total_sql_with_findings_count == -1)
    {
      return 0;
    }
    else
    {
      return m_total_sql_with_findings_count;
    }
  }

  public String getAutoSqlTuneDest()
  {
    String url = "/console/database/instance/autoSqlTune";

    HashMap<String, String> props = new HashMap<String, String>();
    props.put("event", "doLoad");
    props.put("target", m_targetName);
    props.put("type", m_targetType);
    props.put("timePeriod", "last");

    return URLUtil.getURL(url, props);
  }

  public CollectionModel getAutoSqlPieChartDS()
  {
    // Loads only while neither chart data nor loaded counts exist; if the load times out the flag
    // stays false, the block below is skipped and null is returned.
    if ((m_autoSqlPieChartDS == null) && (!m_autoSQLTuningDataLoaded))
    {
      getData();
    }
    if ((m_autoSqlPieChartDS == null) && (m_autoSQLTuningDataLoaded))
    {
      // All three counts at 0, as after the skip or error paths of getData, leaves nothing to
      // chart, so null is returned and nothing is cached.
      if (m_total_distinct_sql_count == 0 && m_total_sql_with_findings_count == 0
          && m_total_sql_with_errors_count == 0)
      {
        return m_autoSqlPieChartDS;
      }

      // PieChart data
      Locale locale = EMExecutionContext.getExecutionContext().getLocale();
      ResourceBundle bundle = ResourceBundle.getBundle(AutoSqlTuneMsg.class.getName(), locale);

      double sqlWFindings = m_total_sql_with_findings_count;
      double sqlSkipped = m_total_sql_with_errors_count;
      // Statements without findings are the distinct total minus those with findings or errors,
      // floored at 0. Example: distinct 10, findings 3, errors 2 gives 5; distinct 4, findings 3,
      // errors 2 gives -1, which becomes 0.
      double sqlWOFindings = m_total_distinct_sql_count - m_total_sql_with_findings_count
        - m_total_sql_with_errors_count;
      if (sqlWOFindings < 0)
      {
        sqlWOFindings = 0;
      }
      // The total is at least findings plus errors, so it is never 0 here and the slices do not
      // exceed 100% in total.
      double total = Math.max(m_total_distinct_sql_count, sqlWFindings + sqlSkipped);

      // Each slice label is the localized text followed by the rounded count in parentheses, all
      // in the SQL group, and its value is the rounded percentage of total. Example: distinct 10,
      // findings 3, errors 2 gives total 10 and slices 30, 50 and 20; distinct 4, findings 3,
      // errors 2 gives total 5 and slices 60, 0 and 40.
      List<ChartDataItem> dataItems = new ArrayList<DbHomePageAutoSQLTuneBean.ChartDataItem>();
      dataItems.add(new ChartDataItem(bundle.getString("FINDING_SQL") + " ("  + //$NON-NLS-1$
                    Math.round(sqlWFindings) + ")", "SQL", new Long(Math.round((sqlWFindings / total) * 100)))); //$NON-NLS-1$
      dataItems.add(new ChartDataItem(bundle.getString("NO_FINDING_SQL") + " (" + //$NON-NLS-1$
                    Math.round(sqlWOFindings) + ")", "SQL", new Long(Math.round((sqlWOFindings / total) * 100)))); //$NON-NLS-1$
      dataItems.add(new ChartDataItem(bundle.getString("ERROR_SQL") + " (" + //$NON-NLS-1$
                    Math.round(sqlSkipped) + ")", "SQL", new Long(Math.round((sqlSkipped / total) * 100)))); //$NON-NLS-1$

      m_autoSqlPieChartDS = ModelUtils.toCollectionModel(dataItems);
    }

    return m_autoSqlPieChartDS;
  }

  public CollectionModel getAutoSqlBarChartDS()
  {
    return m_autoSqlBarChartDS;
  }

  /**
   * Chart row stored as a map so chart bindings can read it by key: series and group always, then
   * value, or x and y, or x, y and z, depending on the constructor; the pie chart uses the value
   * form.
   */
  public static class ChartDataItem extends HashMap<String, Object>
  {
    private static final long serialVersionUID = 1L;

    public ChartDataItem(String series, Object group, Number value)
    {
      this.put("series", series);
      this.put("group", group);
      this.put("value", value);
    }

    public ChartDataItem(String series, Object group, Object x, Number y)
    {
      this.put("series", series);
      this.put("group", group);
      this.put("x", x);
      this.put("y", y);
    }

    public ChartDataItem(String series, Object group, Number x, Number y, Number z)
    {
      this.put("series", series);
      this.put("group", group);
      this.put("x", x);
      this.put("y", y);
      this.put("z", z);
    }
  }
}

/*
 * Loads tablespace space-usage figures for one database target from the repository and turns them
 * into display strings and chart models for a home-page region. After the container calls getData,
 * initialize sets the ADB, serverless and CDB flags, and those flags choose one of two paths.
 * Non-serverless targets run a grouped tablespace query and get a four-bar model built from
 * per-bucket used space. Serverless targets run a storage query and get a two-slice donut model.
 * The fetch methods fill the shared totals, map and timestamp that the create methods and getters
 * read afterwards, so the fetch must run before the chart is built.
 */
package oracle.sysman.db.homepage.ui;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;

import oracle.adf.view.faces.bi.model.DataModel;
import oracle.adf.view.faces.bi.model.GraphDataModel;
import oracle.dss.dataView.LocalXMLDataSource;
import oracle.sysman.db.homepage.DbHomepageUtil;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.db.pdb.PluggableDB;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.ModelUtils;

public class DbHomePageSpaceUsageBean {

  private static final Log4jLogger s_log = Log4jLogger
      .getInstance(DbHomePageSpaceUsageBean.class);

  /**
   * Must be set through setTarget before getData runs; it is bound as the first query parameter in
   * both fetch methods.
   */
  private String m_targetName = "";
  private String m_targetType = "";
  /**
   * Only looked up for targets whose type is not oracle_pdb, so PDB targets keep false and use the
   * single-target query.
   */
  private boolean m_isCDB = false;
  /**
   * Becomes true only inside the cloud branch of initialize, and only when isDedicated returns
   * false, so it is never true while m_isADB is false.
   */
  private boolean m_isServerless = false;
  private boolean m_isADB = false;

  /**
   * Matched against the second result column of each fetched row to decide whether a value adds to
   * available or used space.
   */
  private final String METRIC_COLNAME_SPACEALLOC = "spaceAllocated";
  private final String METRIC_COLNAME_SPACEUSED = "spaceUsed";
  private final String METRIC_COLNAME_TABLESPACE_SIZE = "tablespace_size";
  /**
   * These four bucket names must stay identical to the CASE labels in the SQL, because
   * createDataSource looks them up in m_usedSpaceMap and any label that does not match falls back
   * to 0.
   */
  public static final String SYSTEM_TABLESPACE = "SYSTEM";
  public static final String SYSAUX_TABLESPACE = "SYSAUX";
  public static final String UNDO_TABLESPACE = "UNDOTBS";
  public static final String OTHER_TABLESPACES = "Others";

  /**
   * Number of bars in the storage chart, one per bucket: SYSTEM, SYSAUX, UNDO and Others.
   */
  private static final int TABLE_SPACE_COUNT = 4;
  public static final int KBYTE = 1024;

  private String m_availableSpace = "";
  private String m_availableSpaceNoGB = "";
  private String m_usedSpace = "";
  private String m_usedSpaceNoGB = "";
  /**
   * Running totals in the unit the display labels as gigabytes; the fetch methods reset them to 0
   * before each query and the chart, summary and label methods read them afterwards.
   */
  private float totAvlSpace = 0.0f;
  private float totUsedSpace = 0.0f;
  /**
   * Used amount per bucket name. Only the non-serverless fetch fills it, and createDataSource
   * reads it to build the bars.
   */
  private HashMap<String, Float> m_usedSpaceMap = new HashMap<String, Float>();
  private Timestamp m_collectedTimestamp = null;
  private DataModel m_dataStorageModel;
  private CollectionModel m_donutStorageModel;
  private String m_dataStorageSummary;
  /**
   * Set as soon as the serverless query returns any row, even a row whose metric name matches
   * neither storage column.
   */
  private boolean m_hasDonutStorageData = false;

  /**
   * Stays null until setResourceBundle runs, and every formatting and chart method reads it, so it
   * must be loaded before any of them is called.
   */
  ResourceBundle m_HomePgResourceBundle = null;

  private String emdUrl = null;
  private List<PluggableDB> pluggableDbs = new ArrayList<PluggableDB>();

  /**
   * Evaluates to 86,400,000 milliseconds, which is 24 hours.
   */
  private static final long hr_milli_second = 1000 * 60 * 60 * 24;

  /**
   * Sums tablespace figures across every PDB that the CDB target contains through an
   * app_composite_contains association. It binds the CDB name and type, drops locally managed
   * temporary tablespaces, and returns the bucket, metric column, rounded sum of value/1024 and
   * collection time. Collection time is part of GROUP BY, so one bucket can come back in several
   * rows.
   */
  private static final String getSpaceUsageDataForCDB =
      "  SELECT  /* PUSH_PRED(metric) no_expand(@gmvl)*/ "
          + "         CASE WHEN metric.METRIC_KEY_VALUE = 'SYSTEM'    THEN 'SYSTEM' "
          + "              WHEN metric.METRIC_KEY_VALUE = 'SYSAUX'    THEN 'SYSAUX' "
          + "              WHEN config.contents         = 'UNDO'      THEN 'UNDOTBS' "
          + "              ELSE 'Others'          "
          + "         END TableSpaceName, "
          + "         metric.metric_column_name, round(sum(metric.value/1024), 2) value, "
          + "         CAST(metric.collection_time_utc AS TIMESTAMP) lastCollected  "
          + "  FROM   gc_metric_values_latest metric, cm$mgmt_db_tablespaces_ecm config, "
          + "         mgmt_targets cdb, gc_assoc_instances assoc "
          + "  WHERE  cdb.target_name = ? "
          + "  AND    cdb.target_type = ? "
          + "  AND    cdb.target_guid = assoc.source_me_guid "
          + "  AND    assoc.assoc_type = 'app_composite_contains' "
          + "  AND    assoc.dest_me_guid = metric.entity_guid "
          + "  AND    metric.entity_type = 'oracle_pdb' "
          + "  AND    metric.entity_name  = config.CM_TARGET_NAME  " +
          "  AND    metric.entity_type  = config.CM_TARGET_TYPE  " +

          "  AND    metric.metric_key_value = config.tablespace_name " +
          "  AND    metric.metric_group_name = 'tbspAllocation' " +
          "  AND    (metric.metric_column_name = 'spaceAllocated' OR " +
          "          metric.metric_column_name = 'spaceUsed') " +
          "  AND    NOT (config.extent_management = 'LOCAL' and " +
          "              config.contents = 'TEMPORARY') " +
          "  GROUP BY " +
          "     CASE WHEN metric.METRIC_KEY_VALUE = 'SYSTEM' then 'SYSTEM' " +
          "            WHEN metric.METRIC_KEY_VALUE = 'SYSAUX' then 'SYSAUX' " +
          "            WHEN config.contents  = 'UNDO'   then 'UNDOTBS' " +
          "            ELSE 'Others'  " +
          "        END, metric.metric_column_name, CAST(metric.collection_time_utc AS TIMESTAMP) "
          + "  ORDER BY TableSpaceName";

  /**
   * Same result shape as the CDB query, but it reads the named target's own metrics and joins its
   * own tablespace configuration to classify UNDO by contents.
   */
  private static final String getSpaceUsageData =
      "  SELECT /* PUSH_PRED(metric) no_expand(@gmvl)*/ "
          + "         CASE WHEN metric.METRIC_KEY_VALUE  = 'SYSTEM'    then 'SYSTEM' "
          + "              WHEN metric.METRIC_KEY_VALUE  = 'SYSAUX'    then 'SYSAUX' "
          + "              WHEN config.contents          = 'UNDO'      then 'UNDOTBS' "
          + "              ELSE 'Others'          "
          + "         END TableSpaceName, "
          + "         metric.metric_column_name, round(sum(metric.value/1024), 2) value, "
          + "         CAST(metric.collection_time_utc AS TIMESTAMP) lastCollected  "
          + "  FROM   GC_METRIC_VALUES_LATEST metric, cm$mgmt_db_tablespaces_ecm config  "
          + "  WHERE  metric.entity_name = ? " + "  AND    metric.entity_type = ? "
          + "  AND metric.entity_name = config.CM_TARGET_NAME " +
          "  AND metric.entity_type = config.CM_TARGET_TYPE " +
          "  AND    metric.metric_key_value = config.tablespace_name " +
          "  AND    metric.metric_group_name = 'tbspAllocation' " +
          "  AND    (metric.metric_column_name = 'spaceAllocated' OR " +
          "          metric.metric_column_name = 'spaceUsed') " +
          "  AND    NOT (config.extent_management = 'LOCAL' AND " +
          "              config.contents = 'TEMPORARY') " +
          "  GROUP BY  " +
          "   CASE WHEN metric.METRIC_KEY_VALUE = 'SYSTEM' then 'SYSTEM'  " +
          "            WHEN metric.METRIC_KEY_VALUE = 'SYSAUX' then 'SYSAUX'  " +
          "            WHEN config.contents         = 'UNDO'   then 'UNDOTBS'  " +
          "            ELSE 'Others'  " +
          "        END, metric.metric_column_name,  " +
          "        CAST(metric.collection_time_utc AS TIMESTAMP) " +
          "  ORDER BY TableSpaceName ";

  /**
   * Has no configuration join, so the UNDO bucket takes only a key value that is literally UNDO,
   * and temporary tablespaces are not filtered out.
   */
  private static final String getSpaceUsageADBDedicated =
      "SELECT  /* PUSH_PRED(metric) no_expand(@gmvl)*/ " +
          "        CASE WHEN metric.METRIC_KEY_VALUE = 'SYSTEM'    THEN 'SYSTEM' " +
          "             WHEN metric.METRIC_KEY_VALUE = 'SYSAUX'    THEN 'SYSAUX' " +
          "             WHEN metric.METRIC_KEY_VALUE = 'UNDO'      THEN 'UNDOTBS' " +
          "             ELSE 'Others'          " +
          "        END TableSpaceName, " +
          "        metric.metric_column_name, round(sum(metric.value/1024), 2) value, " +
          "        CAST(metric.collection_time_utc AS TIMESTAMP) lastCollected  " +
          " FROM   gc_metric_values_latest metric  " +
          " WHERE metric.entity_name = ? " +
          "   AND    metric.entity_type  = ?  " +
          "   AND    metric.metric_group_name = 'tbspAllocation'  " +
          "   AND    (metric.metric_column_name = 'spaceAllocated' OR   " +
          "           metric.metric_column_name = 'spaceUsed')  " +
          " GROUP BY " +
          "          CASE WHEN metric.METRIC_KEY_VALUE = 'SYSTEM' then 'SYSTEM'  " +
          "               WHEN metric.METRIC_KEY_VALUE = 'SYSAUX' then 'SYSAUX'  " +
          "               WHEN metric.METRIC_KEY_VALUE = 'UNDO'   then 'UNDOTBS'  " +
          "               ELSE 'Others'  " +
          "           END, metric.metric_column_name, " +
          "           CAST(metric.collection_time_utc AS TIMESTAMP) " +
          " ORDER BY TableSpaceName";

  /**
   * Returns two columns, the metric name and the raw ungrouped value, for the storage_used and
   * storage_total columns of the storage group.
   */
  private static final String getSpaceUsageADBServerless =
      " SELECT metric.metric_column_name, metric.value  " +
          " FROM GC_METRIC_VALUES_LATEST metric" +
          "     WHERE  metric.entity_name = ? " +
          "      AND    metric.entity_type = ? " +
          "      AND    metric.metric_group_name = 'storage'" +
          "     AND    (metric.metric_column_name = 'storage_used' OR   " +
          "              metric.metric_column_name = 'storage_total')";

  public DbHomePageSpaceUsageBean() {
  }

  /**
   * Runs once after construction and property injection, so the target name and type have to be
   * injected by then.
   */
  @PostConstruct
  public void getData() {
    initialize();
  }

  /**
   * The flag checks come before the fetch because both query selection and the serverless branch
   * read them. If any step in the second try throws, the models keep their previous values, null
   * on a new bean.
   */
  private void initialize() {
    //default: m_isADB, m_isServerless, m_isCDB is false

    if (DbHomepageUtil.isCloudDBTargetType(m_targetType)) {

      m_isADB = true;

      try {
        // If this lookup throws, m_isServerless stays false and the target is handled as a
        // dedicated ADB.
        if (!DbHomepageUtil.isDedicated(m_targetName, m_targetType)) {
          m_isServerless = true;
        }
      } catch (TargetException te) {
        s_log.warn("Error fetching target instance properties: " + te.getMessage()
            + ". TargetName: " + m_targetName + ", TargetType: " + m_targetType, te);
      }
    }

    try {

      // Loaded before any fetch because the fetch methods format their results through this
      // bundle.
      setResourceBundle();

      if (!("oracle_pdb".equals(getType())))
        m_isCDB = DbHomepageUtil.getIsCDB(null, this.getTarget(), this.getType());

      // Only one of the two models is built; the other keeps its previous value, which is null on
      // a new bean.
      if (!m_isServerless) {
        this.fetchSpaceUsageData();
        m_dataStorageModel = createDataSource();
      } else {
        this.fetchSpaceUsageDonutData();
        m_donutStorageModel = createDonutDataSource();
      }
    } catch (Exception ex) {
      s_log.warn(" Exception in DBHomePageSpaceUsageBean.initialize " +
          " For Target:" + this.getTarget() +
          ",Type:" + this.getType(), ex);
    }
  }

  private void setResourceBundle() {
    // Message lookups use the client's locale, which is the same locale used for number and date
    // formatting.
    m_HomePgResourceBundle = ResourceBundle.getBundle(
        "oracle.sysman.db.homepage.ui.DbHomepageUiMsg", NLSUtil.getClientLocale());
  }

  private ResourceBundle getHomePgResourceBundle() {
    return this.m_HomePgResourceBundle;
  }

  public void setTarget(String target) {
    m_targetName = target;
  }

  public String getTarget() {
    return m_targetName;
  }

  public void setType(String type) {
    m_targetType = type;
  }

  public String getType() {
    return m_targetType;
  }

  public String getAvailableSpace() {
    return m_availableSpace;
  }

  public String getAvailableSpaceNoGB() {
    return m_availableSpaceNoGB;
  }

  public String getUsedSpace() {
    return m_usedSpace;
  }

  public String getUsedSpaceNoGB() {
    return m_usedSpaceNoGB;
  }

  public boolean getIsCDB() {
    return this.m_isCDB;
  }

  public boolean getIsServerless() {
    return this.m_isServerless;
  }
  
  public boolean getIsADB() {
    return this.m_isADB;
  }

  public void setCollectedTimestamp(Timestamp collectedTimestamp) {
    this.m_collectedTimestamp = collectedTimestamp;
  }

  /**
   * When no timestamp was captured, the date string stays empty and the display formatter replaces
   * it with the LAST_COLLECTED label followed by the not-available text.
   */
  public String getCollectedTimestamp() {
    String str_timestamp = "";
    //SimpleDateFormat is not thread-safe, so a new instance is created per call
    DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", getLocale());
    if (m_collectedTimestamp != null) {
      str_timestamp = df.format(m_collectedTimestamp);
    }
    return formatDataForDisplay(str_timestamp);
  }

  public void setDataStorageSummary(String m_dataStorageSummary) {
    this.m_dataStorageSummary = m_dataStorageSummary;
  }

  public String getDataStorageSummary() {
    return this.m_dataStorageSummary;
  }

  /**
   * Clears the totals, timestamp and map first, so a repeated call does not add to earlier
   * results.
   */
  private void fetchSpaceUsageData() {

    PreparedStatement pstmt = null;
    ResultSet rset = null;

    this.totAvlSpace = 0.0f; //indicates total available space
    this.totUsedSpace = 0.0f; //indicates total used space
    this.m_collectedTimestamp = null;

    m_usedSpaceMap = new HashMap<String, Float>();
    EMConnection repConn = null;
    String query = null;
    try {
      EMSecurityContext.getSecurityContext();
      repConn = (EMConnection) EMSecurityContext.getConnection();
      // The early return still runs the finally block. The display strings keep their earlier
      // values, which are empty strings on a new bean.
      if (repConn == null || !ClusterUtil.isValidStringValue(m_targetName)
          || !ClusterUtil.isValidStringValue(m_targetType)) {
        s_log.warn(" DBHomePageSpaceUsageBean: fetchSpaceUsageData :: Required attributes Missing "
            + "ReposConnection =>" + repConn + " TargetName => " + m_targetName
            + " TargetType => " + m_targetType);
        return;
      }

      // Cloud targets pick the serverless or dedicated query first; otherwise the CDB flag decides
      // between the container-wide query and the single-target query.
      if(this.getIsADB()){
        if(this.getIsServerless()) 
          query = getSpaceUsageADBServerless;
          else query = getSpaceUsageADBDedicated;
       } else if (this.getIsCDB())
              query = getSpaceUsageDataForCDB;
              else query = getSpaceUsageData;


      if (s_log.isDebugEnabled()) {
        s_log.debug(" Running Query DBHomePageSpaceUsageBean.fetchSpaceUsageData ForTarget:" +
            this.m_targetName + ",Type:" + this.m_targetType +
            ",SQL:" + query);

      }
      // Every query here takes the same two parameters in the same order, name and then type.
      pstmt = repConn.prepareStatement(query);
        pstmt.setString(1, this.m_targetName);
        pstmt.setString(2, this.m_targetType);
        rset = pstmt.executeQuery();

      while (rset.next()) {
        String tbSpaceName = rset.getString(1);
        String metricColName = rset.getString(2);
        float value = rset.getFloat(3);

        // Allocated rows add to available space except for UNDO. Used rows add to used space and
        // take away from available space except for UNDO. For example, SYSTEM 10/8, Others 50/20
        // and UNDOTBS 5/1 (allocated/used) give available 10+50-8-20 = 32 and used 8+20+1 = 29.
        // The total is a sum, so row order does not change it.
        if (((METRIC_COLNAME_SPACEALLOC.equals(metricColName)) ||
            (METRIC_COLNAME_TABLESPACE_SIZE.equals(metricColName)))
            && !UNDO_TABLESPACE.equals(tbSpaceName)) {
          totAvlSpace += value;
        } else if (METRIC_COLNAME_SPACEUSED.equals(metricColName)
            || METRIC_COLNAME_TABLESPACE_SIZE.equals(metricColName)) {
          totUsedSpace += value;
          // Each (bucket, column) pair is one grouped row per collection time, so rows for the
          // same bucket from several collection times are added together.
          Float prevUsed = m_usedSpaceMap.get(tbSpaceName);
          m_usedSpaceMap.put(tbSpaceName, prevUsed == null ? value : prevUsed + value);
          if (!UNDO_TABLESPACE.equals(tbSpaceName)) {
            this.totAvlSpace -= value;
          }
        }
        // Only the first returned row's collection time is kept, even when later rows carry other
        // times.
        if (this.m_collectedTimestamp == null) {
          this.setCollectedTimestamp(rset.getTimestamp(4));
        }
      }
      if (s_log.isDebugEnabled()) {
        s_log.debug("Values for Availble and Used Space " +
            " DBHomePageSpaceUsageBean.fetchSpaceUsageData ForTarget:" +
            this.m_targetName + ",Type:" + this.m_targetType +
            "," + "avlSpce:" + this.totAvlSpace + ",usedSpace:" + this.totUsedSpace +
            ",CollectTimeStamp:" + this.getCollectedTimestamp());
      }

      //Convert to String
      m_availableSpace = formatDataForDisplay(totAvlSpace); //GB
      // The float is boxed to Float, which selects the numeric formatter; a total of exactly 0 is
      // shown as the not-available text.
      m_availableSpaceNoGB = formatDataForDisplayNoGB(totAvlSpace); //no GB
      m_usedSpace = formatDataForDisplay(totUsedSpace); //GB
      m_usedSpaceNoGB = formatDataForDisplayNoGB(totUsedSpace); //no GB
    } catch (Exception ex) {
      s_log.warn(" Exception in DBHomePageSpaceUsageBean.fetchSpaceUsageData " +
          " ForTarget:" + this.m_targetName + ",Type:" + this.m_targetType, ex);
    } finally {
      // Runs on success, on an exception and on the early return, so the connection, statement and
      // result set are closed in each of those cases.
      JDBCUtil.close(repConn, pstmt, rset);
    }

  }

  /*Fetch Storage Chart Donut information for Serverless ADB-S */
  private void fetchSpaceUsageDonutData() {

    // Unlike the bar path, this fills no per-bucket map. Each matching row overwrites its total
    // instead of adding to it, so the last row for each metric name wins.
    PreparedStatement pstmt = null;
    ResultSet rset = null;

    this.totAvlSpace = 0.0f; //indicates total available space
    this.totUsedSpace = 0.0f; //indicates total used space
    this.m_collectedTimestamp = null;

    EMConnection repConn = null;
    String query = getSpaceUsageADBServerless;
    try {
      EMSecurityContext.getSecurityContext();
      repConn = (EMConnection) EMSecurityContext.getConnection();
      if (repConn == null || !ClusterUtil.isValidStringValue(m_targetName)
          || !ClusterUtil.isValidStringValue(m_targetType)) {
        s_log.warn(" DBHomePageSpaceUsageBean: fetchSpaceUsageDonutData :: Required " +
            "attributes Missing. ReposConnection =>" + repConn + ", TargetName => " +
            m_targetName + ", TargetType => " + m_targetType);
        return;
      }
      if (s_log.isDebugEnabled()) {
        s_log.debug(" Running Query DBHomePageSpaceUsageBean.fetchSpaceUsageDonutData " +
            "For Target: " + this.m_targetName + ", Type: " + this.m_targetType +
            ", SQL:" + query);

      }
      pstmt = repConn.prepareStatement(query);
      pstmt.setString(1, this.m_targetName);
      pstmt.setString(2, this.m_targetType);
      rset = pstmt.executeQuery();
      while (rset.next()) {
        m_hasDonutStorageData = true;
        String metricName = rset.getString(1);
        if (metricName.equalsIgnoreCase("storage_used")) {
          // 1073741824 is 1024 cubed, so 5,368,709,120 bytes becomes 5.0.
          this.totUsedSpace = rset.getFloat(2) / 1073741824.0f; //Convert Bytes to GB for Donut
        } else if (metricName.equalsIgnoreCase("storage_total")) {
          this.totAvlSpace = rset.getFloat(2) / 1073741824.0f; //Convert Bytes to GB for Donut
        }
      }
      // storage_total is the whole capacity, so the used part is taken off to leave available.
      if (this.totAvlSpace > 0.0f) {
        // Skipped when no positive total arrived, so available stays 0 instead of becoming the
        // negative used amount; for example, total 100 and used 30 leave 70.
        this.totAvlSpace -= this.totUsedSpace;
      }
      if (s_log.isDebugEnabled()) {
        s_log.debug("Values for Total and Used Space " +
            " DBHomePageSpaceUsageBean.fetchSpaceUsageDonutData For Target: " +
            this.m_targetName + ", Type: " + this.m_targetType +
            ", available space: " + this.totAvlSpace + ", usedSpace: " +
            this.totUsedSpace);
      }

      //Convert to String
      m_availableSpace = formatDataForDisplay(totAvlSpace);
      // Only the unit-labelled strings are set on this path, so the NoGB strings keep their
      // earlier values.
      m_usedSpace = formatDataForDisplay(totUsedSpace);
    } catch (Exception ex) {
      s_log.warn(" Exception in DBHomePageSpaceUsageBean.fetchSpaceUsageDonutData" +
          " For Target: " + this.m_targetName + ", Type: " + this.m_targetType, ex);
    } finally {
      JDBCUtil.close(repConn, pstmt, rset);
    }
  }

  /**
   * Sets the local wall-clock start of the epoch in the default time zone. set does not clear
   * milliseconds, so the current millisecond value carries over. The result is the zone offset
   * with its sign flipped, for example about -7,200,000 in a zone two hours ahead of UTC.
   */
  private long getLocalToUtcDelta() {
    Calendar local = Calendar.getInstance(this.getLocale());
    local.set(1970, 0, 1, 0, 0, 0);
    return local.getTimeInMillis();
  }

  /**
   * Puts the four bucket amounts into a single data row in the order SYSTEM, SYSAUX, UNDO, Others,
   * which must match the order of the row labels. A bucket missing from the map becomes 0.
   */
  protected DataModel createDataSource() {

    if (m_usedSpaceMap != null && !m_usedSpaceMap.isEmpty()) {
      // initialize column label(s), if needed.
      String[] cols = {
          ""
      };
      // initialize row labels    
      String[] dataStorageRows = new String[TABLE_SPACE_COUNT];
      //initialize values
      Float[][] dataArray = {
          {
              0.0f, 0.0f, 0.0f, 0.0f
          }
      };
      Float[] dataStorage = dataArray[0];

      // initialize values for System        
      dataStorage[0] = formatFloat(this.m_usedSpaceMap.get(SYSTEM_TABLESPACE));
      // initialize values for SYSAUX 
      dataStorage[1] = formatFloat(this.m_usedSpaceMap.get(SYSAUX_TABLESPACE));
      // initialize values for UNDO 
      dataStorage[2] = formatFloat(this.m_usedSpaceMap.get(UNDO_TABLESPACE));
      // initialize values for Others 
      dataStorage[3] = formatFloat(this.m_usedSpaceMap.get(OTHER_TABLESPACES));

      //No Data to show
      if (dataStorage[0] != null && dataStorage[0] == 0.0f) {
        return new GraphDataModel();
      }

      // initialize labels
      // row 1
      dataStorageRows[0] = SYSTEM_TABLESPACE;
      // row 2
      dataStorageRows[1] = SYSAUX_TABLESPACE;
      // row 3
      dataStorageRows[2] = UNDO_TABLESPACE;
      // row 4
      dataStorageRows[3] = this.getHomePgResourceBundle().getString("OTHERS");

      // use LocalXMLDataSource to build DataModel
      LocalXMLDataSource dataSource = new LocalXMLDataSource(cols, dataStorageRows, dataArray);
      //To build Data Summary for a11y (Accessibility) support, generate data summary from the incoming data
      this.m_dataStorageSummary = generateChartSummary(dataStorageRows, dataArray,
          this.getStorageChartMaxValue());
      return new GraphDataModel(dataSource);
    } else {
      if (s_log.isDebugEnabled()) {
        s_log.debug("DbHomePageSpaceUsageBean m_usedSpaceMap is null for:" + "Target:" +
            this.getTarget() + ",Type:" + this.getType());
      }
      return new GraphDataModel();
    }

  }

  /**
   * Output has the form "DATA_STORAGE_GB BAR_GRAPH SERIES: SYSTEM VALUE: 8.0, ..." with each name
   * standing for its bundle text. The TOTAL_SPACE text follows the last value with no separator.
   * Values and the total use plain Java number text rather than the locale formatter.
   */
  private String generateChartSummary(String[] rowsLabel, Float[][] data, double max) {
    StringBuilder summary = new StringBuilder(this.getHomePgResourceBundle().getString(
        "DATA_STORAGE_GB"));
    summary.append(" ").append(this.getHomePgResourceBundle().getString("BAR_GRAPH")).append(" ");

    if (rowsLabel == null || data == null || rowsLabel.length == 0 || data.length == 0) {
      summary.append(this.getHomePgResourceBundle().getString("DATA_NOT_AVAILABLE"));
    } else {
      Float[] sourceData = data[0];
      float value;

      for (int j = 0; j < rowsLabel.length; j++) {
        // Reads data[0][j] for each label, so the first data row needs at least as many entries as
        // there are labels, and none of them may be null when unboxed.
        value = sourceData[j];
        //1. Series label
        //2. Series value
        summary.append(this.getHomePgResourceBundle().getString("SERIES")).append(": ").
            append(rowsLabel[j]).append(" ");
        summary.append(this.getHomePgResourceBundle().getString("VALUE")).append(": ").
            append(value);
        //Do not append last comma
        if (j != (rowsLabel.length - 1))
          summary.append(", ");
      }
      summary.append(this.getHomePgResourceBundle().getString("TOTAL_SPACE")).append(" ").
          append(this.getHomePgResourceBundle().getString("VALUE")).
          append(max).append(" ");
    }
    return summary.toString();
  }

  // Donut chart for Storage Available and Used - Serverless ADB-S
  protected CollectionModel createDonutDataSource() {

    // Available space comes first and used space second. If the fetch stopped early, both slices
    // are 0.
    List<ChartDataItem> donutData = new ArrayList<ChartDataItem>();
    DbHomePageSpaceUsageBean.ChartDataItem availableSpace =
        new ChartDataItem(this.getHomePgResourceBundle().getString("DONUT_STORAGE_AVAIL_LBL"),
            new Double(this.totAvlSpace));
    donutData.add(availableSpace);

    DbHomePageSpaceUsageBean.ChartDataItem usedSpace =
        new ChartDataItem(this.getHomePgResourceBundle().getString("DONUT_STORAGE_USED_LBL"),
            new Double(this.totUsedSpace));
    donutData.add(usedSpace);
    CollectionModel model = ModelUtils.toCollectionModel(donutData);
    return model;
  }

  private float formatFloat(Float val) {
    // Turns a bucket missing from the map into 0, so chart values are never null.
    return val != null ? val.floatValue() : 0.0f;
  }

  public DataModel getDataStorageModel() {
    return m_dataStorageModel;
  }

  public CollectionModel getDonutStorageModel() {
    return m_donutStorageModel;
  }

  public boolean getHasDonutStorageData() {
    return m_hasDonutStorageData;
  }

  /**
   * Null or zero gives the not-available text. Otherwise, for example, 1234.5 becomes "1,234.50"
   * in a comma-grouping locale, followed by a space and the GIGABYTE text. Negative values are
   * formatted as they are.
   */
  private String formatDataForDisplay(Float space) {
    ResourceBundle rb = this.getHomePgResourceBundle();
    if (space == null || space == 0.0) {
      return getNotAvailableString(rb);
    }

    StringBuffer buf = new StringBuffer(formatDouble(space)).append(" ").
        append(rb.getString("GIGABYTE"));
    return buf.toString();
  }

  private String formatDataForDisplayNoGB(Float space) {
    ResourceBundle rb = this.getHomePgResourceBundle();
    if (space == null || space == 0.0) {
      return getNotAvailableString(rb);
    }
    StringBuffer buf = new StringBuffer(formatDouble(space));
    return buf.toString();
  }

  /**
   * The fetch and chart code pass float totals, which box to Float and pick the numeric overload;
   * this overload takes only the already formatted timestamp text.
   */
  private String formatDataForDisplay(String timestamp) {
    ResourceBundle rb = this.getHomePgResourceBundle();
    if (timestamp == null || timestamp.trim().equals("")) {
      // An empty or blank timestamp still keeps the LAST_COLLECTED prefix, so the label is never
      // blank.
      return new StringBuffer(rb.getString("LAST_COLLECTED")).append(": ").
          append(getNotAvailableString(rb)).toString();
    }

    StringBuffer buf = new StringBuffer(rb.getString("LAST_COLLECTED")).append(": ").
        append(timestamp);
    return buf.toString();
  }

  private String getNotAvailableString(ResourceBundle rb) {
    return rb.getString("NOT_APPLICABLE_SHORT");
  }

  private Locale getLocale() {
    return NLSUtil.getClientLocale();
  }

  private String formatDouble(Float num) {
    // The pattern always gives two decimals and grouping, and the client locale supplies the
    // separators; for example, 0.5 becomes "0.50". The cast relies on getNumberInstance returning
    // a DecimalFormat.
    NumberFormat nf = DecimalFormat.getNumberInstance(getLocale());
    ((DecimalFormat) nf).applyPattern("###,##0.00");
    return nf.format(num.doubleValue());
  }

  /**
   * In the bar path available space is allocated minus used, so this sum restores allocated space
   * plus UNDO used; the earlier example gives 32 + 29 = 61.
   */
  public double getStorageChartMaxValue() {
    double maxValue = 0;

    if (this.totAvlSpace != 0 || this.totUsedSpace != 0) {
      maxValue = this.totAvlSpace + this.totUsedSpace;
    }
    return maxValue;
  }

  public String getDonutStorageLabel() {
    String donut_Label = "";
    // For example, available 70 and used 30 give "30.00" percent of a "100.00" total. When both
    // are 0 the division is 0/0, which yields NaN and is printed with the locale's NaN symbol.
    String usedSpacePercent =
        formatDouble(this.totUsedSpace / (this.totAvlSpace + this.totUsedSpace) * 100);
    String totalSpace = formatDouble(this.totAvlSpace + this.totUsedSpace);

    Object[] msgParams = {
        usedSpacePercent, totalSpace
    };
    String pattern = getHomePgResourceBundle().getString("DONUT_STORAGE_PCT_LBL");
    // Both arguments are already formatted strings, so MessageFormat inserts them as they are at
    // {0} and {1} without formatting them again.
    donut_Label = MessageFormat.format(pattern, msgParams);
    return donut_Label;
  }

  /** 
   * <code>ChartDataItem</code> internal class for holding Donut chart data
   */
  public static class ChartDataItem extends HashMap<String, Object> {
    private static final long serialVersionUID = 1L;
    
    public ChartDataItem(String label, Number value) {
      put("series", "");
      put("group", label);
      put("value", value);
    }
  }
}

/*
 * Backs a flash cache space usage view for a group of Exadata cells. It queries three things: the
 * latest allocated flash cache per database, the IORM plan minimum, maximum and fixed limits per
 * database, and the total flash cache capacity, and turns them into chart models. Loading is lazy:
 * getters call initCurrentUsageData, which first runs initIormPlanAlloc to fill the three limit
 * maps and fc_capacity, then reads usage rows and looks up each database's limits by lowercase
 * name. The history flags choose which database list and history data source the view shows.
 * Changing the monitoring profile rebuilds the database list and queries again.
 */
package oracle.sysman.db.exadata.model.admin;

import java.awt.Color;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.db.exadata.model.util.IormPerfUtil;
import oracle.sysman.db.exadata.model.util.XaModelUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.graph.ChartDataSource;
import oracle.sysman.emSDK.view.graph.GraphConstants;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.xa.common.TextUtil;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.ModelUtils;

/**
 * Holds per-view state. Cached lists, maps and data sources stay null until first requested, and
 * are cleared by resetData, resetFcHisDbSelection or a profile change.
 */
public class FcDbUsageModel
{
  private String                           type                            = "";
  private String                           target                          = "";
  private boolean                          viewByBar                       = true;
  private boolean                          viewByMap                       = false;

  private List<FcDbUsageData>              currentUsage                    = null;
  private CollectionModel                  currUsageChartData              = null;
  private ChartDataSource                  fcDataSrc                       = null;
  private ChartDataSource                  allocDataSrc                    = null;
  private ChartDataSource                  capacityDataSrc                 = null;
  /**
   * Four fixed palette entries handed out by getFcUsageColors. The array itself is returned, so a
   * caller that edits it changes the colors for this model.
   */
  private Color[]                          fcUsageColors                   = new Color[] {
                                                                             GraphConstants.COLOR_PALETTE
                                                                                 .get(4),
                                                                             GraphConstants.COLOR_PALETTE
                                                                                 .get(8),
                                                                             GraphConstants.COLOR_PALETTE
                                                                                 .get(6),
                                                                             GraphConstants.COLOR_PALETTE
                                                                                 .get(13) };

  /**
   * Used in place of a database name to mean the aggregate over all databases. It is the default
   * history selection and the only element of totalDb.
   */
  private static final String              TOTAL_KEY                       = "TOTAL";
  /**
   * These mode flags are read by getDisplayedDbs and prepareFcDataSrc. Total mode is on by default
   * and resetOptionChange restores it.
   */
  private boolean                          totalDbHis                      = true;
  private boolean                          allDbHis                        = false;
  private boolean                          top5His                         = false;
  private boolean                          specificDbHis                   = false;
  private List<String>                     allDbs                          = null;
  private List<String>                     totalDb                         = null;
  private List<String>                     specificDbs                     = null;
  private List<String>                     top5Dbs                         = null;
  private boolean                          showCapacity                    = false;
  private String                           selectedDatabaseFcHis           = TOTAL_KEY;
  private FcDbUsageLabelFormatter          labelFormatter;
  /**
   * Limits are keyed by lowercase database name and stored as doubles. They stay null until
   * initIormPlanAlloc runs, which getAllocDataSrc uses to decide whether to load.
   */
  private HashMap<String, Double>          minAllocMap                     = null;
  private HashMap<String, Double>          maxAllocMap                     = null;
  private HashMap<String, Double>          fixedAllocMap                   = null;
  /**
   * Summed fc_cap multiplied by 1024. It stays null if the capacity query throws, so
   * getCapacityDataSrc and getAllocDataSrc will reload on their next call.
   */
  private Long                             fc_capacity;
  private Integer                          m_maxCollectionInterval;
  private List<String>                     m_allCellMembers;
  private IormPerfBean                     m_iormPerfBean;
  /**
   * The literal "All Databases" means no profile filter; any other value is looked up in the
   * bean's profile-to-database map.
   */
  private String                           m_fcSpaceUsageMonitoringProfile = "All Databases";
  private boolean                          m_prepareInitialData            = false;

  private static final int                 TOP_5                           = 5;

  private static Logger                    m_log                           = Logger
                                                                               .getLogger(FcDbUsageModel.class);

  /**
   * Sums db_fc_by_allocated per database over every cell in the bound array. Rows are ordered by
   * usage descending, with name as a tie-breaker, so the first rows read are the largest users.
   */
  private static final String              CURRENT_USAGE                   = "select key_part_1 as db,"
      + "sum(value) as usage "
      + " from gc$metric_values_latest m "
      + " where m.metric_group_name='Flash_Cache_IORM_DB_Metric' "
      + "  and m.metric_column_name='db_fc_by_allocated' "
      + "  and m.entity_name in (select * from (TABLE(CAST( ? AS MGMT_MEDIUM_STRING_ARRAY))) tab ) "
      + "  group by key_part_1 " + "  ORDER BY USAGE DESC, db ASC";

  /**
   * Groups by both name and directive type, so a profile directive and a database directive with
   * the same name come back as separate rows.
   */
  private static final String              IORM_ALLOC                      = "select db_name as db,"
      + " directive_type, "
      + "sum(fc_space_usage_min) as min_alloc, "
      + "sum(fc_space_usage_limit) as max_alloc, "
      + " sum(fc_space_usage_fixed)  as fixed_alloc"
      + " from cm$em_exadata_iorm_dbplan "
      + " where cm_target_name in (select * from (TABLE(CAST( ? AS MGMT_MEDIUM_STRING_ARRAY))) tab ) "
      + "  and cm_target_type= 'oracle_exadata' "
      + " group by db_name, directive_type ";

  /**
   * Aggregates over all bound cells into one row.
   */
  private static final String              FC_CAPACITY                     = "select sum(object_size) as fc_cap" + " from CM$EM_EXADATA_FCACHE "
                                                                               + " where cm_target_name in (select * from (TABLE(CAST( ? AS MGMT_MEDIUM_STRING_ARRAY))) tab ) ";

  /**
   * Cell target names are captured once here and bound as the array parameter of all three
   * queries. Later changes in the bean are not seen.
   */
  public FcDbUsageModel()
  {
    m_iormPerfBean = IormPerfUtil.getIormPerfBean();
    m_allCellMembers = m_iormPerfBean.getExaTargetNames();
  }

  /**
   * Later changes to the mode flags need a direct call to prepareFcDataSrc to take effect.
   */
  public void prepareInitialData()
  {
    // Prepares the data source only once
    if (!m_prepareInitialData)
    {
      prepareFcDataSrc();
      m_prepareInitialData = true;
    }
  }

  private void resetData()
  {
    // Usage must be reloaded before the chart data, because initCurrentUsageChartData reads
    // currentUsage through getCurrentUsage.
    initCurrentUsageData();
    initCurrentUsageChartData();
  }

  public Color[] getFcUsageColors()
  {
    return fcUsageColors;
  }

  /**
   * Lazily builds a one-element list holding TOTAL_KEY.
   */
  public List<String> getTotalDb()
  {
    if (totalDb == null)
    {
      totalDb = new ArrayList<String>();
      totalDb.add(TOTAL_KEY);
    }
    return totalDb;
  }

  public List<String> getAllDbs()
  {
    if (allDbs == null)
    {
      allDbs = new ArrayList<String>();
      // Default to all monitored DBs

      allDbs = IormPerfUtil.getIormPerfModel().getIormPerfBean().getMonitoringDbs();
    }
    return allDbs;
  }

  /**
   * Sets allDbs to the databases mapped to the selected monitoring profile
   */
  public void setAllDbsBasedOnContext()
  {
    // After this method allDbs is never null. An unknown profile or a missing profile map gives an
    // empty list.
    allDbs = null;
    if ("All Databases".equals((m_fcSpaceUsageMonitoringProfile)))
    {
      allDbs = m_iormPerfBean.getMonitoringDbs();
    }
    else
    {
      Map<String, ArrayList<String>> profileMappedDatabases = m_iormPerfBean
          .getProfileMappedDatabases();
      if (profileMappedDatabases != null)
        allDbs = profileMappedDatabases.get((m_fcSpaceUsageMonitoringProfile));
    }
    if (allDbs == null)
    {
      // Default to an empty list
      allDbs = new ArrayList<String>();
    }
  }

  /**
   * Holds the bean's monitoring databases until something else sets top5Dbs.
   */
  public List<String> getTop5Dbs()
  {
    if (top5Dbs == null)
    {
      // Default to all monitored DBs
      top5Dbs = IormPerfUtil.getIormPerfModel().getIormPerfBean().getMonitoringDbs();
    }
    return top5Dbs;
  }

  public List<String> getSpecificDbs()
  {
    if (specificDbs == null)
    {
      // Default to the selected DB
      specificDbs = new ArrayList<String>();
      specificDbs.add(selectedDatabaseFcHis);
    }
    return specificDbs;
  }

  /**
   * Precedence is allDbHis, then totalDbHis, then top5His. For example, with both allDbHis and
   * totalDbHis true, the all-databases list is returned. With every flag false, the
   * specific-database list is used.
   */
  public List<String> getDisplayedDbs()
  {
    if (allDbHis)
    {
      return getAllDbs();
    }
    if (totalDbHis)
    {
      return getTotalDb();
    }

    if (top5His)
    {
      return getTop5Dbs();
    }

    return getSpecificDbs();
  }

  /**
   * Computed from target, type and the cell list on the first call, then cached. Later setTarget
   * or setType calls do not change it.
   */
  private Integer getMaxCollectionInterval()
  {
    if (m_maxCollectionInterval == null)
    {
      int interval = XaModelUtil.getMaxCollectionInterval(target, type, m_allCellMembers);
      m_maxCollectionInterval = new Integer(interval);
    }
    return m_maxCollectionInterval;
  }

  public ChartDataSource getFcDataSrc()
  {
    return fcDataSrc;
  }

  /**
   * Picks the source from totalDbHis at call time. Only the aggregate source needs the collection
   * interval.
   */
  public void prepareFcDataSrc()
  {

    if (totalDbHis)
    {
      fcDataSrc = new FcUsageAggregateDataSrc(getMaxCollectionInterval());
    }
    else
    {
      fcDataSrc = new FcDbUsageDataSrc();
    }

  }

  // Queries DB for current metric data

  public CollectionModel getCurrUsageChartData()
  {
    // Built on first access from the current usage rows. resetData rebuilds it.
    if (currUsageChartData == null)
    {
      initCurrentUsageChartData();
    }
    return currUsageChartData;
  }

  public List<FcDbUsageData> getCurrentUsage()
  {
    if (currentUsage == null)
    {
      initCurrentUsageData();
    }
    return currentUsage;
  }

  // Sets the History key to Total DBs
  public void setKeyToTotal()
  {
    // Points the history selection at the aggregate key rather than at a database.
    selectedDatabaseFcHis = TOTAL_KEY;
  }

  public void setKeyToDefault()
  {

    // Reads the monitored databases from the shared perf model, not from m_iormPerfBean.
    List<String> monitoringDbs = IormPerfUtil.getIormPerfModel().getIormPerfBean()
        .getMonitoringDbs();
    if (monitoringDbs != null && monitoringDbs.size() > 0)
    {
      // The first monitored DB is the default if any
      selectedDatabaseFcHis = monitoringDbs.get(0);
    }
    else
    {
      // Otherwise, set it to empty
      selectedDatabaseFcHis = "";
    }
  }

  // Sets bar chart view mode
  public void setViewByBar(boolean viewByBar)
  {
    this.viewByBar = viewByBar;
  }

  // Gets bar chart view mode
  public boolean isViewByBar()
  {
    return viewByBar;
  }

  // Sets map view mode
  public void setViewByMap(boolean viewByMap)
  {
    this.viewByMap = viewByMap;
  }

  // Gets map view mode
  public boolean isViewByMap()
  {
    return viewByMap;
  }

  // Sets target
  public void setTarget(String target)
  {
    this.target = target;
  }

  // Gets target
  public String getTarget()
  {
    return target;
  }

  // Sets type
  public void setType(String type)
  {
    this.type = type;
  }

  // Gets type
  public String getType()
  {
    return type;
  }

  // Initializes the current usage chart data
  private void initCurrentUsageChartData()
  {
    // Each database adds four row maps with "series", "group" and "value" keys, in the order min,
    // current, max, fixed. For example, two databases give eight entries.
    List<Object> colData = new ArrayList<Object>();

    String minSeries = XaModelUtil.getModelMsg("MIN_ALLOC");
    String maxSeries = XaModelUtil.getModelMsg("MAX_ALLOC");
    String fixedSeries = XaModelUtil.getModelMsg("FIXED_ALLOC");
    String currentSeries = XaModelUtil.getModelMsg("CURRENT_USAGE");

    // Columns are series and rows are groups
    List<FcDbUsageData> allData = getCurrentUsage();
    for (FcDbUsageData u : allData)
    {
      String g = u.getDb();

      HashMap<String, Object> mapminData = new HashMap<String, Object>();
      HashMap<String, Object> mapmaxData = new HashMap<String, Object>();
      HashMap<String, Object> mapfixedData = new HashMap<String, Object>();
      HashMap<String, Object> mapcurData = new HashMap<String, Object>();

      mapminData.put("series", minSeries);
      mapminData.put("group", g);
      mapminData.put("value", u.getMinAlloc());

      mapmaxData.put("series", maxSeries);
      mapmaxData.put("group", g);
      mapmaxData.put("value", u.getMaxAlloc());

      mapfixedData.put("series", fixedSeries);
      mapfixedData.put("group", g);
      mapfixedData.put("value", u.getFixedAlloc());

      mapcurData.put("series", currentSeries);
      mapcurData.put("group", g);
      mapcurData.put("value", u.getUsage());

      colData.add(mapminData);
      colData.add(mapcurData);
      colData.add(mapmaxData);
      colData.add(mapfixedData);
    }

    currUsageChartData = ModelUtils.toCollectionModel(colData);
  }

  // Queries the min, max, and fixed allocations per DB based on IORM plan
  private void initIormPlanAlloc()
  {
    // The maps are replaced before querying, so a failed query leaves them empty rather than null,
    // and getAllocDataSrc will not reload them.
    minAllocMap = new HashMap<String, Double>();
    maxAllocMap = new HashMap<String, Double>();
    fixedAllocMap = new HashMap<String, Double>();

    Connection connection = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    PreparedStatement ps1 = null;
    ResultSet rs1 = null;
    try
    {
      // Get connection from the current context
      connection = EMExecutionContext.getExecutionContext().getConnection();

      // Cell names become an Oracle collection of MGMT_MEDIUM_STRING_ARRAY, matching the CAST in
      // each query's single placeholder.
      ArrayDescriptor aDesc = new ArrayDescriptor("MGMT_MEDIUM_STRING_ARRAY", connection);
      ARRAY cellArray = new ARRAY(aDesc, connection, m_allCellMembers.toArray());

      ps1 = connection.prepareStatement(FC_CAPACITY);
      ps1.setArray(1, cellArray);
      rs1 = ps1.executeQuery();

      // This is in MB, but display as KB
      while (rs1.next())
      {
        // Each row overwrites the value. The aggregate query is expected to return one row. A NULL
        // sum reads as 0 through getLong, giving a capacity of 0.
        fc_capacity = rs1.getLong("fc_cap") * 1024L;
      }

      ps = connection.prepareStatement(IORM_ALLOC);
      ps.setArray(1, cellArray);
      rs = ps.executeQuery();

      // Two passes: first collect the limits of the directives of type "Profile" and of type
      // "Database", then give the profile limits to the databases mapped to each profile
      // that have no directive of their own
      if (IormPerfBean.getIormPerfBean().isIormProfileMgmtSupport())
      {
        // Each array holds min, max and fixed, in that order, keyed by lowercase directive name.
        HashMap<String, Long[]> profileDirectives = new HashMap<String, Long[]>();
        HashMap<String, Long[]> databaseDirectives = new HashMap<String, Long[]>();

        String db = "";
        while (rs.next())
        {
          Long[] alloc = new Long[3];
          db = rs.getString("db").toLowerCase();

          // A summed limit of 0 leaves its slot null, so the later passes skip it instead of
          // storing 0.
          if (rs.getLong("min_alloc") != 0)
          {
            alloc[0] = rs.getLong("min_alloc");
          }
          if (rs.getLong("max_alloc") != 0)
          {
            alloc[1] = rs.getLong("max_alloc");
          }
          if (rs.getLong("fixed_alloc") != 0)
          {
            alloc[2] = rs.getLong("fixed_alloc");
          }

          // Any directive type other than "Profile" is filed as a database directive.
          if ("Profile".equals(rs.getString("directive_type")))
          {
            profileDirectives.put(db, alloc);
          }
          else
          {
            databaseDirectives.put(db, alloc);
          }
        }

        // now assign the additional limits of profile to the databases under that profile if they
        // do not have individual directives for that database
        Map<String, ArrayList<String>> profileMappedDatabases = IormPerfBean.getIormPerfBean()
            .getProfileMappedDatabases();
        // Names in the profile map may differ in case from the lowercased keys, so both upper and
        // lower forms are tried.
        Iterator iter = profileMappedDatabases.entrySet().iterator();
        while (iter.hasNext())
        {
          Map.Entry<String, ArrayList<String>> entry =
              (Map.Entry<String, ArrayList<String>>) iter.next();
          String profile = entry.getKey();
          ArrayList<String> dbs = entry.getValue();
          if (profileDirectives.containsKey(profile.toUpperCase())
              || profileDirectives.containsKey(profile.toLowerCase()))
          {
            Long[] alloc = profileDirectives.get(profile.toUpperCase());
            if (alloc == null)
            {
              alloc = profileDirectives.get(profile.toLowerCase());
            }

            // Example: profile P has min 10 and max 50. Database A, mapped to P with no directive
            // of its own, gets min 10.0 and max 50.0. Database B, which has its own directive, is
            // skipped here and filled in the next pass.
            for (String database : dbs)
            {
              if (!TextUtil.isNullOrEmpty(database))
              {
                // Do not assign if there is database directive specified explicitly
                if (databaseDirectives.containsKey(database.toUpperCase())
                    || databaseDirectives.containsKey(database.toLowerCase()))
                  continue;

                database = database.toLowerCase();
                if (alloc[0] != null && alloc[0] != 0)
                {
                  minAllocMap.put(database, alloc[0] * 1.0);
                }
                if (alloc[1] != null && alloc[1] != 0)
                {
                  maxAllocMap.put(database, alloc[1] * 1.0);
                }
                if (alloc[2] != null && alloc[2] != 0)
                {
                  fixedAllocMap.put(database, alloc[2] * 1.0);
                }
              }
            }
          }
        }
        // now adding the database directives to the map
        Iterator dbIter = databaseDirectives.entrySet().iterator();
        while (dbIter.hasNext())
        {
          Map.Entry<String, Long[]> entry = (Map.Entry<String, Long[]>) dbIter.next();
          db = entry.getKey().toLowerCase();
          Long[] alloc = entry.getValue();
          if (alloc[0] != null && alloc[0] != 0)
          {
            minAllocMap.put(db, alloc[0] * 1.0);
          }
          if (alloc[1] != null && alloc[1] != 0)
          {
            maxAllocMap.put(db, alloc[1] * 1.0);
          }
          if (alloc[2] != null && alloc[2] != 0)
          {
            fixedAllocMap.put(db, alloc[2] * 1.0);
          }
        }
      }
      else
      {
        // Without profile support, directive_type is ignored and every row's values, including
        // zeros, are stored. A later row with the same name overwrites an earlier one.
        while (rs.next())
        {
          String db = rs.getString("db").toLowerCase();
          Long minAlloc = rs.getLong("min_alloc");
          Long maxAlloc = rs.getLong("max_alloc");
          Long fixedAlloc = rs.getLong("fixed_alloc");

          if (minAlloc != null)
          {
            minAllocMap.put(db, minAlloc * 1.0);
          }
          if (maxAlloc != null)
          {
            maxAllocMap.put(db, maxAlloc * 1.0);
          }
          if (fixedAlloc != null)
          {
            fixedAllocMap.put(db, fixedAlloc * 1.0);
          }
        }
      }
    }
    catch (Exception e)
    {
      // The failure is logged and swallowed. The maps keep whatever was filled before it.
      m_log.severe(e.getMessage(), e);
    }
    finally
    {
      // Both statements are closed whether or not the queries succeeded.
      JDBCUtil.close(ps1, rs1);
      JDBCUtil.close(ps, rs);
    }
  }

  // Queries the current usage data per DB. Also includes the min, max, and fixed allocations
  private void initCurrentUsageData()
  {
    Connection connection = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    // A fresh list is set before querying, so a failure still leaves an empty, non-null list, and
    // getCurrentUsage will not retry it.
    currentUsage = new ArrayList<FcDbUsageData>();

    // Populate minAlloc, maxAlloc and fixedAlloc data for each DB
    initIormPlanAlloc();
    try
    {
      // Get connection from the current context
      connection = EMExecutionContext.getExecutionContext().getConnection();

      ArrayDescriptor aDesc = new ArrayDescriptor("MGMT_MEDIUM_STRING_ARRAY", connection);
      ARRAY cellArray = new ARRAY(aDesc, connection, m_allCellMembers.toArray());

      ps = connection.prepareStatement(CURRENT_USAGE);
      ps.setArray(1, cellArray);
      rs = ps.executeQuery();

      int count = 0;
      if ("All Databases".equals(m_fcSpaceUsageMonitoringProfile))
      {
        // Keeps the first five rows, which are the top five users by the query's ordering.
        while (rs.next() && count < TOP_5)
        {
          FcDbUsageData u = new FcDbUsageData();
          String db = rs.getString("db");
          String dbKey = db.toLowerCase();

          u.setDb(db);
          u.setUsage(rs.getDouble("usage"));

          // A database with no limit in the plan is shown as 0.0.
          u.setMinAlloc(minAllocMap.get(dbKey) == null ? 0.0 : minAllocMap.get(dbKey));
          u.setMaxAlloc(maxAllocMap.get(dbKey) == null ? 0.0 : maxAllocMap.get(dbKey));
          u.setFixedAlloc(fixedAllocMap.get(dbKey) == null ? 0.0 : fixedAllocMap.get(dbKey));

          currentUsage.add(u);
          ++count;
        }
      }
      else
      {
        // Rows are scanned in usage order and only those whose name is in the profile's list are
        // kept, up to five. Membership uses the exact name returned by the query. An unmapped or
        // empty profile leaves the list empty.
        HashMap<String, ArrayList<String>> profileMappedDatabases = m_iormPerfBean
            .getProfileMappedDatabases();
        List<String> databases = null;
        if (profileMappedDatabases.get((m_fcSpaceUsageMonitoringProfile)) != null
            && profileMappedDatabases.get((m_fcSpaceUsageMonitoringProfile)).size() != 0)
        {
          databases = profileMappedDatabases.get((m_fcSpaceUsageMonitoringProfile));
        }
        if (databases != null && databases.size() != 0)
        {
          while (rs.next() && count < TOP_5)
          {
            String db = rs.getString("db");
            if (databases.contains(db))
            {
              FcDbUsageData u = new FcDbUsageData();
              String dbKey = db.toLowerCase();

              u.setDb(db);
              u.setUsage(rs.getDouble("usage"));
              u.setMinAlloc(minAllocMap.get(dbKey) == null ? 0.0 : minAllocMap.get(dbKey));
              u.setMaxAlloc(maxAllocMap.get(dbKey) == null ? 0.0 : maxAllocMap.get(dbKey));
              u.setFixedAlloc(fixedAllocMap.get(dbKey) == null ? 0.0 : fixedAllocMap.get(dbKey));
              currentUsage.add(u);
              ++count;
            }
          }
        }
      }
    }
    catch (Exception e)
    {
      // The error is logged and whatever rows were added before it remain.
      m_log.severe(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
  }

  public void setAllDbHis(boolean allDbHis)
  {
    this.allDbHis = allDbHis;
  }

  public boolean isAllDbHis()
  {
    return allDbHis;
  }

  public void setSpecificDbHis(boolean specificDbHis)
  {
    this.specificDbHis = specificDbHis;
  }

  public boolean isSpecificDbHis()
  {
    return specificDbHis;
  }

  public void setSelectedDatabaseFcHis(String selectedDatabaseFcHis)
  {
    this.selectedDatabaseFcHis = selectedDatabaseFcHis;
  }

  public String getSelectedDatabaseFcHis()
  {
    return selectedDatabaseFcHis;
  }

  public void resetFcHisDbSelection()
  {
    // capacityDataSrc is kept. fcDataSrc stays null until prepareFcDataSrc runs again.
    specificDbs = null;
    fcDataSrc = null;
    allocDataSrc = null;
    labelFormatter = null;
  }

  // Reset all options
  public void resetOptionChange()
  {
    // top5His is not cleared here.
    totalDbHis = true;
    allDbHis = false;
    specificDbHis = false;
  }

  public ChartDataSource getAllocDataSrc()
  {
    // Returns a source only in specific-database mode. It is built once and then cached until
    // resetFcHisDbSelection clears it.
    if (specificDbHis && selectedDatabaseFcHis != null)
    {
      if (allocDataSrc == null)
      {
        // Loads the maps if any of them, or the capacity, has not been set yet.
        if (minAllocMap == null || maxAllocMap == null || fixedAllocMap == null
            || fc_capacity == null)
        {
          initCurrentUsageData();
        }

        // Limits are looked up by lowercase name, and a database with no entry gets 0.0.
        allocDataSrc = new FcDbUsageAllocDataSrc(selectedDatabaseFcHis,
            getMinAlloc(selectedDatabaseFcHis), getMaxAlloc(selectedDatabaseFcHis),
            getFixedAlloc(selectedDatabaseFcHis));
      }
      return allocDataSrc;
    }
    return null;
  }

  public ChartDataSource getCapacityDataSrc()
  {
    // The source is built once, even if fc_capacity is still null after the reload attempt.
    if (capacityDataSrc == null)
    {
      if (fc_capacity == null)
      {
        initCurrentUsageData();
      }

      capacityDataSrc = new FcDbUsageLineDataSrc(fc_capacity);
    }
    return capacityDataSrc;
  }

  public FcDbUsageLabelFormatter getLabelFormatter()
  {
    if (labelFormatter == null)
    {
      // Captures specificDbHis when it is created. A later flag change takes effect only after
      // resetFcHisDbSelection clears the formatter.
      labelFormatter = new FcDbUsageLabelFormatter(specificDbHis);
    }
    return labelFormatter;
  }

  public void setShowCapacity(boolean showCapacity)
  {
    this.showCapacity = showCapacity;
  }

  public boolean isShowCapacity()
  {
    return showCapacity;
  }

  /**
   * Needs the maps to be loaded. Names are lowercased to match the map keys.
   */
  private double getMinAlloc(String db)
  {
    Double d = minAllocMap.get(db.toLowerCase());
    if (d != null)
      return d;
    return 0.0;
  }

  private double getMaxAlloc(String db)
  {
    Double d = maxAllocMap.get(db.toLowerCase());
    if (d != null)
      return d;
    return 0.0;
  }

  private double getFixedAlloc(String db)
  {
    Double d = fixedAllocMap.get(db.toLowerCase());

    if (d != null)
      return d;
    return 0.0;
  }

  public void setTop5His(boolean top5His)
  {
    this.top5His = top5His;
  }

  public boolean isTop5His()
  {
    return top5His;
  }

  public void setTotalDbHis(boolean totalDbHis)
  {
    this.totalDbHis = totalDbHis;
  }

  public boolean isTotalDbHis()
  {
    return totalDbHis;
  }

  public void setFcSpaceUsageMonitoringProfile(String m_fcSpaceUsageMonitoringProfile)
  {
    // The database list is recomputed before resetData, and resetData queries usage again under
    // the new profile filter.
    this.m_fcSpaceUsageMonitoringProfile = m_fcSpaceUsageMonitoringProfile;
    setAllDbsBasedOnContext();
    resetData();
  }

  public String getFcSpaceUsageMonitoringProfile()
  {
    return m_fcSpaceUsageMonitoringProfile;
  }

  public static FcDbUsageModel getInstance()
  {
    // The model lives in view scope, so each view gets its own instance and its cached state.
    return (FcDbUsageModel) AdfUtil.resolveVariable("viewScope.xa_exadata_iorm_fc_usage_model");
  }
}

package oracle.sysman.db.exadata.model.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.exadata.oracle_exadataMsg;
import oracle.sysman.db.exadata.model.rsc.DbExadataModelMsg;
import oracle.sysman.emSDK.model.corrChart.StateDescriptor;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.graph.GraphConstants;

/**
 * Helpers of the Exadata model.
 */
public class XaModelUtil
{
  /** The message of the key in the Exadata model's bundle, in the client's locale. */
  public static String getModelMsg(String key)
  {
    return ResourceBundle.getBundle(DbExadataModelMsg.class.getName(),
                                    NLSUtil.getClientLocale()).getString(key);
  }

  /** The message of the key in the cell target type's bundle, in the client's locale. */
  public static String getCellTgtTypeMsg(String key)
  {
    return ResourceBundle.getBundle(oracle_exadataMsg.class.getName(),
                                    NLSUtil.getClientLocale()).getString(key);
  }

  /**
   * The number of disks of the type (HardDisk or FlashDisk, the chart's key value) in one cell:
   * 12 hard disks, 16 flash disks; 1 for any other key, which leaves a value unscaled.
   */
  public static int getNumberOfDisksPerCell(String diskType)
  {
    if ("HardDisk".equalsIgnoreCase(diskType))
      return 12;
    if ("FlashDisk".equalsIgnoreCase(diskType))
      return 16;
    return 1;
  }

  /** The legend entry of an up state, in the state colour of the graphs. */
  public static StateDescriptor getUpStateDescriptor(String label)
  {
    return StateDescriptor.getColorInstance(label, GraphConstants.STATE_COLOR_UP);
  }

  /** The legend entry of a down state. */
  public static StateDescriptor getDownStateDescriptor(String label)
  {
    return StateDescriptor.getColorInstance(label, GraphConstants.STATE_COLOR_DOWN);
  }

  /** The legend entry of an unknown state. */
  public static StateDescriptor getUnknownStateDescriptor(String label)
  {
    return StateDescriptor.getColorInstance(label, GraphConstants.STATE_COLOR_UNKNOWN);
  }

  /** The legend entry of a warning state. */
  public static StateDescriptor getWarningStateDescriptor(String label)
  {
    return StateDescriptor.getColorInstance(label, GraphConstants.STATE_COLOR_WARNING);
  }

  /** The cells that have flash cache disks: the target itself, or the cells among its members. */
  private static final String GET_CELLS_WITH_FLASH =
    " SELECT DISTINCT target_name " +
    "  FROM MGMT$XA_FCACHE_CDISK " +
    "  WHERE target_name = ? " +
    "     OR target_name IN (SELECT m.member_target_name " +
    "                          FROM MGMT$TARGET_MEMBERS m " +
    "                         WHERE m.aggregate_target_type = ? " +
    "                           AND m.aggregate_target_name = ? " +
    "                           AND m.member_target_type = 'oracle_exadata') ";

  /** The names of the cells of the target (a cell, or a grid or system of cells) that have flash. */
  public static List<String> getCellsWithFlash(String targetName, String targetType)
  {
    List<String> cells = new ArrayList<String>();
    try
    {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      PreparedStatement stmt = conn.prepareStatement(GET_CELLS_WITH_FLASH);
      try
      {
        stmt.setString(1, targetName);
        stmt.setString(2, targetType);
        stmt.setString(3, targetName);
        ResultSet rs = stmt.executeQuery();
        while (rs.next())
        {
          cells.add(rs.getString(1));
        }
        rs.close();
      }
      finally
      {
        stmt.close();
      }
    }
    catch (SQLException e)
    {
      throw new IllegalStateException(e);
    }
    return cells;
  }

  /** The make and model of a cell, as the repository holds it; null when it holds none. */
  public static String getCellMakeModel(String cellName)
  {
    try
    {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      PreparedStatement stmt =
        conn.prepareStatement("SELECT MAKE_MODEL FROM MGMT$XA_CELL WHERE TARGET_NAME = ?");
      try
      {
        stmt.setString(1, cellName);
        ResultSet rs = stmt.executeQuery();
        String makeModel = rs.next() ? rs.getString(1) : null;
        rs.close();
        return makeModel;
      }
      finally
      {
        stmt.close();
      }
    }
    catch (SQLException e)
    {
      throw new IllegalStateException(e);
    }
  }

  /** The version of the Exadata plug-in on the agent that monitors the target. */
  private static final String GET_AGENT_XA_PLUGIN_VERSION =
    "SELECT p.version FROM gc$current_deployed_plugin p, mgmt_targets t, mgmt_targets a " +
    " WHERE t.target_name = ? AND t.target_type = ? " +
    "   AND a.emd_url = t.emd_url AND a.target_type = 'oracle_emd' " +
    "   AND p.plugin_id = 'oracle.sysman.xa' AND p.content_type = 'Plugin' " +
    "   AND p.destination_type = 'oracle_emd' AND p.destination_name = a.target_name";

  /**
   * Whether the Exadata plug-in on the agent that monitors the target is of that version or newer,
   * number by number (13.2.0.1.0 is newer than 13.1.0.0.0); false when the repository holds none.
   */
  public static boolean isAgentPluginVersionSameOrNewer(String targetName, String targetType, String versionToCompare)
  {
    String version = null;
    try
    {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      PreparedStatement stmt = conn.prepareStatement(GET_AGENT_XA_PLUGIN_VERSION);
      try
      {
        stmt.setString(1, targetName);
        stmt.setString(2, targetType);
        ResultSet rs = stmt.executeQuery();
        if (rs.next())
        {
          version = rs.getString(1);
        }
        rs.close();
      }
      finally
      {
        stmt.close();
      }
    }
    catch (SQLException e)
    {
      throw new IllegalStateException(e);
    }
    if (version == null)
    {
      return false;
    }
    String[] have = version.trim().split("\\.");
    String[] want = versionToCompare.trim().split("\\.");
    for (int i = 0; i < Math.max(have.length, want.length); i++)
    {
      int h = i < have.length ? Integer.parseInt(have[i]) : 0;
      int w = i < want.length ? Integer.parseInt(want[i]) : 0;
      if (h != w)
      {
        return h > w;
      }
    }
    return true;
  }

  /** How a version is compared with the version of a check. */
  public enum CompOp
  {
    GREATER_THAN_OR_EQUAL;

    /** Whether the comparison of a version with the wanted one (negative, zero, positive) passes. */
    boolean accepts(int comparison)
    {
      return comparison >= 0;
    }
  }

  /** Whether the repository holds the disk configuration (the storage types) of the cells. */
  public enum ExaStorageTypeIsAvail
  {
    NOT_AVAILABLE,
    AVAILABLE
  }

  /** Two dotted versions compared number by number (13.2.0.1.0 is newer than 13.1.0.0.0). */
  private static int compareVersions(String version, String other)
  {
    String[] have = version.trim().split("\\.");
    String[] want = other.trim().split("\\.");
    for (int i = 0; i < Math.max(have.length, want.length); i++)
    {
      int h = i < have.length ? Integer.parseInt(have[i]) : 0;
      int w = i < want.length ? Integer.parseInt(want[i]) : 0;
      if (h != w)
      {
        return h > w ? 1 : -1;
      }
    }
    return 0;
  }

  /** The first column of each row of the query, with its parameters bound in order. */
  private static List<String> queryStrings(String sql, String... params)
  {
    List<String> values = new ArrayList<String>();
    try
    {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      PreparedStatement stmt = conn.prepareStatement(sql);
      try
      {
        for (int i = 0; i < params.length; i++)
        {
          stmt.setString(i + 1, params[i]);
        }
        ResultSet rs = stmt.executeQuery();
        while (rs.next())
        {
          values.add(rs.getString(1));
        }
        rs.close();
      }
      finally
      {
        stmt.close();
      }
    }
    catch (SQLException e)
    {
      throw new IllegalStateException(e);
    }
    return values;
  }

  /** Whether the Exadata plug-in on the agent that monitors the target passes the version check. */
  public static boolean isAgentExadataPluginVersion(String targetName, String targetType, String version, CompOp op)
  {
    List<String> versions = queryStrings(GET_AGENT_XA_PLUGIN_VERSION, targetName, targetType);
    return !versions.isEmpty() && isAgentExadataPluginVersion(versions, version, op);
  }

  /** Whether each of the Exadata plug-in versions passes the version check. */
  public static boolean isAgentExadataPluginVersion(Collection<String> pluginVersions, String version, CompOp op)
  {
    for (String pluginVersion : pluginVersions)
    {
      if (pluginVersion == null || !op.accepts(compareVersions(pluginVersion, version)))
      {
        return false;
      }
    }
    return true;
  }

  /** The cells of the target: the target itself when it is a cell, else its member cells. */
  private static final String GET_CELLS =
    " SELECT t.target_name FROM MGMT$TARGET t " +
    "  WHERE t.target_type = 'oracle_exadata' AND t.target_name = ? AND t.target_type = ? " +
    " UNION " +
    " SELECT m.member_target_name FROM MGMT$TARGET_MEMBERS m " +
    "  WHERE m.aggregate_target_name = ? AND m.aggregate_target_type = ? " +
    "    AND m.member_target_type = 'oracle_exadata' ";

  private static final String GET_CELL_RELEASE_VERSIONS =
    " SELECT c.release_version FROM cm$em_exadata_cell c " +
    "  WHERE c.cm_target_type = 'oracle_exadata' AND c.cm_target_name IN (" + GET_CELLS + ")";

  /** Whether the software of each cell of the target passes the version check; false without cells. */
  public static boolean isExadataStorageServerVersion(String targetName, String targetType, String version, CompOp op)
  {
    List<String> versions =
      queryStrings(GET_CELL_RELEASE_VERSIONS, targetName, targetType, targetName, targetType);
    return !versions.isEmpty() && isAgentExadataPluginVersion(versions, version, op);
  }

  /** Whether the software of each cell (its property releaseVersion) passes the version check. */
  public static boolean isExadataStorageServerVersion(Collection<TargetInstance> cells, String version, CompOp op)
  {
    List<String> versions = new ArrayList<String>();
    for (TargetInstance cell : cells)
    {
      versions.add(cell.getProperty("releaseVersion"));
    }
    return isAgentExadataPluginVersion(versions, version, op);
  }

  /** The names of the cells of the target (a cell, or a grid or system of cells). */
  public static ArrayList<String> getAllCellMembersArrayList(Logger log, Connection conn, String targetType, String targetName)
  {
    ArrayList<String> cells = new ArrayList<String>();
    try
    {
      PreparedStatement stmt = conn.prepareStatement(GET_CELLS);
      try
      {
        stmt.setString(1, targetName);
        stmt.setString(2, targetType);
        stmt.setString(3, targetName);
        stmt.setString(4, targetType);
        ResultSet rs = stmt.executeQuery();
        while (rs.next())
        {
          cells.add(rs.getString(1));
        }
        rs.close();
      }
      finally
      {
        stmt.close();
      }
    }
    catch (SQLException e)
    {
      log.severe("Cannot read the cells of " + targetType + " " + targetName, e);
    }
    return cells;
  }

  /** Whether the software of each cell of the target (a cell or a grid) is of the version or newer. */
  public static boolean isCellOrGridSameOrNewerThan(String targetName, String targetType, String version)
  {
    return isExadataStorageServerVersion(targetName, targetType, version, CompOp.GREATER_THAN_OR_EQUAL);
  }

  /** Whether the target is a single cell, not a grid or system of cells. */
  public static boolean isSingleCell(String targetType)
  {
    return "oracle_exadata".equals(targetType);
  }

  /** Whether a cell of the target has flash cache disks. */
  public static boolean isFlashCacheEnabled(String targetType, String targetName)
  {
    return !getCellsWithFlash(targetName, targetType).isEmpty();
  }

  /** The current values of the cells' disk I/O utilization columns. */
  private static final String GET_IO_UTIL_COLUMNS =
    " SELECT DISTINCT c.metric_column FROM mgmt$metric_current c " +
    "  WHERE c.target_type = 'oracle_exadata' AND c.metric_column LIKE '%io_util%' " +
    "    AND c.target_name IN (" + GET_CELLS + ")";

  /** Whether the repository holds current I/O utilization values of the cells of the target. */
  public static boolean isIoUtilMetricAvailable(String targetName, String targetType)
  {
    return !queryStrings(GET_IO_UTIL_COLUMNS, targetName, targetType, targetName, targetType).isEmpty();
  }

  /** The grid of cells that the cell is a member of. */
  private static final String GET_PARENT_CELL_GRID =
    " SELECT m.aggregate_target_name, m.aggregate_target_type FROM MGMT$TARGET_MEMBERS m " +
    "  WHERE m.member_target_type = ? AND m.member_target_name = ? " +
    "    AND m.aggregate_target_type = 'oracle_exadata_grid' ";

  /** The grid of the cell: its name under "target" and its type under "type"; null when it has none. */
  public static Map<String, String> getParentCellGrid(String targetType, String targetName)
  {
    try
    {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      PreparedStatement stmt = conn.prepareStatement(GET_PARENT_CELL_GRID);
      try
      {
        stmt.setString(1, targetType);
        stmt.setString(2, targetName);
        ResultSet rs = stmt.executeQuery();
        Map<String, String> grid = null;
        if (rs.next())
        {
          grid = new HashMap<String, String>();
          grid.put("target", rs.getString(1));
          grid.put("type", rs.getString(2));
        }
        rs.close();
        return grid;
      }
      finally
      {
        stmt.close();
      }
    }
    catch (SQLException e)
    {
      throw new IllegalStateException(e);
    }
  }

  /** The number of cells of the target. */
  public static int getCellMembersCount(Logger log, Connection conn, String targetType, String targetName)
  {
    return getAllCellMembersArrayList(log, conn, targetType, targetName).size();
  }

  /** The disk types of the physical disks of the cells of the target (HardDisk, FlashDisk). */
  private static final String GET_DISK_TYPES =
    " SELECT DISTINCT d.disk_type FROM cm$em_exadata_phys_disk d " +
    "  WHERE d.cm_target_type = 'oracle_exadata' AND d.cm_target_name IN (" + GET_CELLS + ")";

  private static List<String> getDiskTypes(String targetName, String targetType)
  {
    return queryStrings(GET_DISK_TYPES, targetName, targetType, targetName, targetType);
  }

  /** Whether the repository holds the physical disks of the cells of the target. */
  public static ExaStorageTypeIsAvail isExaStorageTypeConfigAvail(String targetName, String targetType)
  {
    return getDiskTypes(targetName, targetType).isEmpty() ? ExaStorageTypeIsAvail.NOT_AVAILABLE
                                                          : ExaStorageTypeIsAvail.AVAILABLE;
  }

  /** Whether the cells of the target have hard disks and no flash disks. */
  public static boolean isHardDriveOnly(String targetName, String targetType)
  {
    List<String> types = getDiskTypes(targetName, targetType);
    return types.contains("HardDisk") && !types.contains("FlashDisk");
  }

  /** Whether the cells of the target have flash disks among their physical disks. */
  public static boolean isFlashDrivePresentInPhyDisk(String targetName, String targetType)
  {
    return getDiskTypes(targetName, targetType).contains("FlashDisk");
  }

  /** Whether the cells of the target have persistent memory drives among their physical disks. */
  public static boolean isPmemDrivePresentInPhyDisk(String targetName, String targetType)
  {
    return getDiskTypes(targetName, targetType).contains("PMEM");
  }

  /** The cells of the target whose persistent memory drives hold a grid disk or cache. */
  private static final String GET_CELLS_WITH_PMEM_CONFIGURED =
    " SELECT DISTINCT d.cm_target_name FROM cm$em_exadata_phys_disk d " +
    "  WHERE d.cm_target_type = 'oracle_exadata' AND d.disk_type = 'PMEM' " +
    "    AND d.status = 'normal' AND d.cm_target_name IN (" + GET_CELLS + ")";

  /** Whether a persistent memory drive of the cells of the target is in use (status normal). */
  public static boolean isPmemDriveConfigured(String targetName, String targetType)
  {
    return !queryStrings(GET_CELLS_WITH_PMEM_CONFIGURED, targetName, targetType, targetName, targetType).isEmpty();
  }

  /** The cells of the target that have hard disks among their physical disks. */
  private static final String GET_CELLS_WITH_HARD_DISKS =
    " SELECT DISTINCT d.cm_target_name FROM cm$em_exadata_phys_disk d " +
    "  WHERE d.cm_target_type = 'oracle_exadata' AND d.disk_type = 'HardDisk' " +
    "    AND d.cm_target_name IN (" + GET_CELLS + ")";

  /** The names of the cells of the target that have hard disks. */
  public static List<String> getCellsWithHardDriveConfigured(String targetName, String targetType)
  {
    return queryStrings(GET_CELLS_WITH_HARD_DISKS, targetName, targetType, targetName, targetType);
  }

  /** The cells of the target whose interconnect is RoCE (the cell's interconnect property). */
  private static final String GET_ROCE_CELLS =
    " SELECT p.target_name FROM mgmt$target_properties p " +
    "  WHERE p.target_type = 'oracle_exadata' AND p.property_name = 'InterconnectType' " +
    "    AND UPPER(p.property_value) = 'ROCE' AND p.target_name IN (" + GET_CELLS + ")";

  /** Whether the cells of the target are connected over RoCE, not InfiniBand. */
  public static boolean isRoceEnv(String targetName, String targetType)
  {
    return !queryStrings(GET_ROCE_CELLS, targetName, targetType, targetName, targetType).isEmpty();
  }

  /**
   * The metric source (CellCLI, ExaCLI, RESTful API) of each of the cells, a comma-separated list
   * of names; cells without one are left out.
   */
  public static List<String> getMetricSourceForCells(String targetNames)
  {
    List<String> metricSources = new ArrayList<String>();
    for (String metricSource : getPropsForTgts(Arrays.asList(targetNames.split(",")), "MetricSource"))
    {
      if (metricSource != null)
      {
        metricSources.add(metricSource);
      }
    }
    return metricSources;
  }

  /** Whether a cell of this make and model is an extreme flash cell (flash disks only). */
  public static boolean isMakeModelFlashOnly(String makeModel)
  {
    return makeModel != null && makeModel.contains("EXTREME_FLASH");
  }

  private static final String GET_CELL_MAKE_MODELS =
    " SELECT c.make_model FROM cm$em_exadata_cell c " +
    "  WHERE c.cm_target_type = 'oracle_exadata' AND c.cm_target_name IN (" + GET_CELLS + ")";

  /** Whether each cell of the target is an extreme flash cell; false without cells. */
  public static boolean isFlashOnly(String targetName, String targetType)
  {
    List<String> makeModels =
      queryStrings(GET_CELL_MAKE_MODELS, targetName, targetType, targetName, targetType);
    for (String makeModel : makeModels)
    {
      if (!isMakeModelFlashOnly(makeModel))
      {
        return false;
      }
    }
    return !makeModels.isEmpty();
  }

  private static final String GET_CAPACITY_FLASH_CELLS =
    " SELECT c.cm_target_name FROM cm$em_exadata_cell c " +
    "  WHERE c.cm_target_type = 'oracle_exadata' AND c.max_cf_iops > 0 " +
    "    AND c.cm_target_name IN (" + GET_CELLS + ")";

  /** Whether a cell of the target has capacity flash (its capacity flash IOPS are known). */
  public static boolean isCapacityFlashSupported(String targetName, String targetType)
  {
    return !queryStrings(GET_CAPACITY_FLASH_CELLS, targetName, targetType, targetName, targetType).isEmpty();
  }

  /** The collection interval, in minutes, of the metric on each cell of the target. */
  private static final String GET_COLLECTION_INTERVALS =
    " SELECT t.target_name, c.max_interval FROM mgmt_targets t, mgmt_collections c " +
    "  WHERE t.target_type = 'oracle_exadata' AND t.target_name IN (" + GET_CELLS + ")" +
    "    AND c.object_guid = t.target_guid AND c.coll_name = ? ";

  private static HashMap<String, Integer> readCollectionIntervals(String targetName, String targetType, String collection)
  {
    HashMap<String, Integer> intervals = new HashMap<String, Integer>();
    try
    {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      PreparedStatement stmt = conn.prepareStatement(GET_COLLECTION_INTERVALS);
      try
      {
        stmt.setString(1, targetName);
        stmt.setString(2, targetType);
        stmt.setString(3, targetName);
        stmt.setString(4, targetType);
        stmt.setString(5, collection);
        ResultSet rs = stmt.executeQuery();
        while (rs.next())
        {
          intervals.put(rs.getString(1), rs.getInt(2));
        }
        rs.close();
      }
      finally
      {
        stmt.close();
      }
    }
    catch (SQLException e)
    {
      throw new IllegalStateException(e);
    }
    return intervals;
  }

  /**
   * The longest collection interval, in minutes, of the collection on the cells of the target:
   * 0 when no cell collects it, -1 when the repository can't be read.
   */
  public static int fetchMembersMaxCollIntvlInMin(String targetType, String targetName, String collection)
  {
    try
    {
      int max = 0;
      for (Integer interval : readCollectionIntervals(targetName, targetType, collection).values())
      {
        max = Math.max(max, interval);
      }
      return max;
    }
    catch (IllegalStateException e)
    {
      return -1;
    }
  }

  /** The performance collection interval, in minutes, of each of the cells. */
  public static HashMap<String, Integer> getCollectionIntervals(String targetName, String targetType, List<String> cells)
  {
    HashMap<String, Integer> intervals =
      readCollectionIntervals(targetName, targetType, "Exadata_Performance_Metrics_All");
    intervals.keySet().retainAll(cells);
    return intervals;
  }

  /** The longest performance collection interval, in minutes, of the cells; 0 when none is known. */
  public static int getMaxCollectionInterval(String targetName, String targetType, List<String> cells)
  {
    int max = 0;
    for (Integer interval : getCollectionIntervals(targetName, targetType, cells).values())
    {
      max = Math.max(max, interval);
    }
    return max;
  }

  /** Whether one of the cells is monitored through CellCLI, which runs as the agent's user. */
  public static boolean isAgentCredRequiredForCellAdmin(List<String> metricSources)
  {
    for (String metricSource : metricSources)
    {
      if ("CellCLI".equalsIgnoreCase(metricSource))
      {
        return true;
      }
    }
    return false;
  }

  /** The value of the property of each of the cells, in their order; null where a cell has none. */
  public static String[] getPropsForTgts(List<String> targetNames, String propertyName)
  {
    String[] values = new String[targetNames.size()];
    for (int i = 0; i < values.length; i++)
    {
      List<String> value = queryStrings(
        "SELECT property_value FROM mgmt$target_properties WHERE target_name = ? " +
        "   AND target_type = 'oracle_exadata' AND property_name = ?",
        targetNames.get(i), propertyName);
      values[i] = value.isEmpty() ? null : value.get(0);
    }
    return values;
  }
}

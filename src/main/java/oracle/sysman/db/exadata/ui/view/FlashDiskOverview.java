/*
 * Loads flash cache disk health and flash cache write mode for the target whose name and type come
 * from view scope. The constructor reads the name and type and counts degraded and normal flash
 * disks right away. The disk lists and the mode label are loaded on the first getter call and then
 * cached in fields. Grid and dbsys targets query every member Exadata cell through
 * MGMT$TARGET_MEMBERS; any other type queries the one target by name. getCellModes is built from
 * the cell lists filled by initializeFCMode, so it only has rows if the mode label or facet was
 * requested first.
 */
package oracle.sysman.db.exadata.ui.view;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.db.exadata.model.util.XaModelUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class FlashDiskOverview
{
  private static Logger m_log = Logger.getLogger(FlashDiskOverview.class);
  private static final String WRITETHROUGH_MODE = "writethrough";
  private static final String WRITEBACK_MODE = "writeback";
  private static final String WRITETHROUGH_MODE_NLSID = "FC_MODE_WRITETHROUGH";
  private static final String WRITEBACK_MODE_NLSID = "FC_MODE_WRITEBACK";
  private static final String MIXED_MODE_NLSID = "FC_MODE_MIXED";
  /**
   * Both counts stay 0 if the query fails or returns no row for that status.
   */
  private int degradedDisksCount = 0;
  private int normalDisksCount = 0;
  private String target;
  private String targetType;


  /**
   * The degraded column is matched as text, ignoring case, against these two values.
   */
  private static final String DEGRADED_STATUS = "true";
  private static final String NORMAL_STATUS = "false";

  private static final String CELL_KEY = "cell";
  private static final String DISK_KEY = "disk";
  private static final String MODE_KEY = "mode";
  /**
   * A null value means not yet loaded. The getters fill each field once and reuse it afterwards.
   */
  private List<HashMap> degradedDisks = null;
  private List<HashMap> normalDisks = null;
  private List<HashMap> cellModes = null;
  private String fcModeDisplayLabel = null;
  /**
   * Stays null until initializeFCMode runs. getModeFacet uses null as its not-loaded marker.
   */
  private Boolean fcMixedMode = null;

  /**
   * Filled only by the grid branch of initializeFCMode, one entry per flash-bearing member cell.
   * getCellModes reads them later.
   */
  private List<String> writeBackCells = new ArrayList<String>();
  private List<String> writeThroughCells = new ArrayList<String>();

  /**
   * Binds the aggregate type, then the aggregate name. It returns one row per distinct degraded
   * value with its disk count across all member cells.
   */
  private static final String GET_GRID_DISK_COUNT =
    " WITH all_members as (" +
    " SELECT m.member_target_name  " +
    " FROM MGMT$TARGET_MEMBERS m " +
    " WHERE m.aggregate_target_type = ? " +
    "    AND m.aggregate_target_name = ? " +
    "    AND m.member_target_type = 'oracle_exadata' " +
    ")" +
    " SELECT degraded, count(*) " +
    " FROM MGMT$XA_FCACHE_CDISK " +
    " WHERE target_name IN (SELECT * FROM all_members) " +
    " GROUP BY degraded";

  private static final String GET_CELL_DISK_COUNT =
    " SELECT degraded, count(*)" +
    " FROM MGMT$XA_FCACHE_CDISK " +
    " WHERE target_name=? " +
    "  GROUP BY degraded ";

    /**
     * The third parameter is the degraded status. Rows are sorted by cell, then disk, which keeps
     * the lists stable on the page.
     */
    private static final String GET_GRID_DISK_NAME_BY_STATUS =
      "   WITH all_members as ( " +
      "   SELECT m.member_target_name " +
      "   FROM MGMT$TARGET_MEMBERS m " +
      "  WHERE m.aggregate_target_type = ? " +
      "     AND m.aggregate_target_name = ? " +
      "     AND m.member_target_type = 'oracle_exadata' " +
      ")  " +
      " SELECT target_name,cell_disk " +
      "  FROM MGMT$XA_FCACHE_CDISK " +
      "  WHERE target_name IN (SELECT * FROM all_members) " +
      "  AND degraded= ? " +
      "   ORDER BY  target_name asc,cell_disk asc ";

    private static final String GET_CELL_DISK_NAME_BY_STATUS =
      "   SELECT target_name,cell_disk " +
      "  FROM MGMT$XA_FCACHE_CDISK " +
      "  WHERE target_name = ? " +
      "     AND degraded= ? " +
      "   ORDER BY target_name asc,cell_disk asc ";

  /**
   * Single-cell variant: at most the first row is read by initializeFCMode.
   */
  private static final String GET_FLASH_CACHE_MODE_CELL =
    "   SELECT fc_mode " +
    "  FROM MGMT$XA_CELL " +
    "  WHERE target_name = ? ";

  /**
   * Same member expansion as the disk queries, returning each member cell with its fc_mode.
   */
  private static final String GET_FLASH_CACHE_MODE_GRID =
    "   WITH all_members as ( " +
    "   SELECT m.member_target_name " +
    "   FROM MGMT$TARGET_MEMBERS m " +
    "  WHERE m.aggregate_target_type = ? " +
    "     AND m.aggregate_target_name = ? " +
    "     AND m.member_target_type = 'oracle_exadata' " +
    ")  " +
    " SELECT target_name,fc_mode " +
    "  FROM MGMT$XA_CELL " +
    "  WHERE target_name in (SELECT * FROM all_members) ";
  /**
   * Only the disk counts load here. Disk names and mode wait for their getters.
   */
  public FlashDiskOverview()
  {
    targetType = (String)AdfUtil.resolveVariable("viewScope.keyAttrs.type");
    target = (String)AdfUtil.resolveVariable("viewScope.keyAttrs.target");
    initializeDiskCount();
  }

  /**
   * fcMixedMode is set to false before the query, so a SQL failure still leaves a non-null value
   * and getModeFacet returns "text". Cells missing from the flash cell list are skipped. In the
   * grid branch, any mode other than writethrough, ignoring case, counts as write-back.
   */
  private void initializeFCMode()
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    Connection conn= null;
    fcMixedMode = Boolean.FALSE;
    try
    {

      conn = EMExecutionContext.getExecutionContext().getConnection();
      List<String> cellWithFlashList = XaModelUtil.getCellsWithFlash(target, targetType);

      /* for grid and multi-cell */
      if ("oracle_exadata_grid".equals(targetType) || "oracle_exadata_dbsys".equals(targetType) )
      {
        stmt = conn.prepareStatement(  GET_FLASH_CACHE_MODE_GRID);
        stmt.setString(1, targetType);
        stmt.setString(2, target);
        result = stmt.executeQuery();
        while (result.next())
        {
          String cellTargetName = result.getString(1);
          if (!cellWithFlashList.contains(cellTargetName))
          { 
            continue;
          }
          String mode = result.getString(2);

          if (mode.equalsIgnoreCase(WRITETHROUGH_MODE))
            writeThroughCells.add(result.getString(1));
          else
            writeBackCells.add(result.getString(1));
        }
        // For example, 3 write-back and 1 write-through cell format the mixed message with 3 and 1
        // and set the mixed flag. If neither list has cells, the write-through label is used.
        if (writeBackCells.size() > 0 && writeThroughCells.size() > 0)
        {
          fcModeDisplayLabel = MessageFormat.format(XaModelUtil.getModelMsg(MIXED_MODE_NLSID), writeBackCells.size(), writeThroughCells.size());
          fcMixedMode = Boolean.TRUE;
        }
        else if (writeBackCells.size() > 0)
          fcModeDisplayLabel = XaModelUtil.getModelMsg(WRITEBACK_MODE_NLSID);
        else
          fcModeDisplayLabel = XaModelUtil.getModelMsg(WRITETHROUGH_MODE_NLSID);
      }
      else
      {
        stmt = conn.prepareStatement(  GET_FLASH_CACHE_MODE_CELL);
        stmt.setString(1, target);
        result = stmt.executeQuery();
        // If no row exists, the label stays null, so the next call to getFcModeDisplayLabel runs
        // the query again.
        if (result.next())
        {
          String mode = result.getString(1);
          if (mode.equalsIgnoreCase(WRITETHROUGH_MODE))
            fcModeDisplayLabel = XaModelUtil.getModelMsg(WRITETHROUGH_MODE_NLSID);
          else
            fcModeDisplayLabel = XaModelUtil.getModelMsg(WRITEBACK_MODE_NLSID);
        }
      }
    }
    catch (SQLException e)
    {
      m_log.severe("Error during initialization flash cache mode related inforamtion " + target+ "of type " + targetType, e);
    }
    finally
    {
      JDBCUtil.close(conn, stmt, result);
    }



  }

  /**
   * Rows whose degraded value is neither "true" nor "false" are ignored.
   */
  private void initializeDiskCount()
  {

    PreparedStatement stmt = null;
    ResultSet result = null;
    Connection conn= null;
    try
    {

      conn = EMExecutionContext.getExecutionContext().getConnection();

      if ("oracle_exadata_grid".equals(targetType) || "oracle_exadata_dbsys".equals(targetType) )
      {

        stmt = conn.prepareStatement(  GET_GRID_DISK_COUNT);
        stmt.setString(1, targetType);
        stmt.setString(2, target);
        result = stmt.executeQuery();

      }
      else
      {
        stmt = conn.prepareStatement(  GET_CELL_DISK_COUNT);
        stmt.setString(1, target);
        result = stmt.executeQuery();
      }
      while (result.next())
      {
        String status = result.getString(1);
        int count = result.getInt(2);
        if (DEGRADED_STATUS.equalsIgnoreCase(status))
          degradedDisksCount = count;
        else if (NORMAL_STATUS.equalsIgnoreCase(status))
          normalDisksCount = count;
      }


    }
    catch (SQLException e)
    {
      m_log.severe("Error during fetching flash disk status for " + target+ "of type " + targetType, e);
    }
    finally
    {
      JDBCUtil.close(conn, stmt, result);
    }
  }

  /**
   * Returns one map per disk, with the cell name under "cell" and the disk name under "disk". On
   * SQL failure the rows read so far are returned, which may be an empty list.
   */
  private List<HashMap> getDiskNamesByStatus(String degradedStatus)
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    Connection conn= null;
    List<HashMap> disks = new ArrayList<HashMap>();
    String cellName;
    String diskName;
    try
    {

      conn = EMExecutionContext.getExecutionContext().getConnection();

      if ("oracle_exadata_grid".equals(targetType) || "oracle_exadata_dbsys".equals(targetType) )
      {
        stmt = conn.prepareStatement(  GET_GRID_DISK_NAME_BY_STATUS);
        stmt.setString(1, targetType);
        stmt.setString(2, target);
        stmt.setString(3, degradedStatus);
        result = stmt.executeQuery();
      }
      else
      {
        stmt = conn.prepareStatement(  GET_CELL_DISK_NAME_BY_STATUS);
        stmt.setString(1, target);
        stmt.setString(2, degradedStatus);
        result = stmt.executeQuery();

      }
      while (result.next())
      {
        cellName = result.getString(1);
        diskName = result.getString(2);
        HashMap h = new HashMap();
        h.put(CELL_KEY,cellName);
        h.put(DISK_KEY,diskName);
        disks.add(h);
      }

    }
    catch (SQLException e)
    {
      m_log.severe("Error during fetching flash disk status for " + target+ "of type " + targetType, e);
    }
    finally
    {
      JDBCUtil.close(conn, stmt, result);
    }
    return disks;

  }

  public int getDegradedDisksCount()
  {
   return  degradedDisksCount;
  }

  public int getNormalDisksCount()
  {
   return  normalDisksCount;
  }

  /**
   * The result is cached even when empty, so later calls do not query again.
   */
  public List<HashMap> getDegradedDisks()
  {
    if (degradedDisks == null)
    {
      degradedDisks = getDiskNamesByStatus(DEGRADED_STATUS);
    }
    return degradedDisks;
  }

  public List<HashMap> getNormalDisks()
  {
    if (normalDisks == null)
    {
      normalDisks = getDiskNamesByStatus(NORMAL_STATUS);
    }
    return normalDisks;
  }

  public String getFcModeDisplayLabel()
  {
    if (fcModeDisplayLabel == null)
      initializeFCMode();
    return fcModeDisplayLabel;
  }

  /**
   * Returns "link" for mixed mode, so the per-cell breakdown can be offered, and "text" otherwise.
   */
  public String getModeFacet()
  {
    if (fcMixedMode == null)
      initializeFCMode();
    if (fcMixedMode)
      return "link";
    else
      return "text";
  }

  /**
   * Built once: write-through cells first, then write-back, each with its localized mode label. An
   * empty list is cached if this runs before initializeFCMode has filled the cell lists.
   */
  public List<HashMap> getCellModes()
  {
    if (cellModes == null)
    {  cellModes = new ArrayList<HashMap>();
    for (String cell : writeThroughCells)
      {
      HashMap h = new HashMap();
      h.put(CELL_KEY,cell);
      h.put(MODE_KEY, XaModelUtil.getModelMsg(WRITETHROUGH_MODE_NLSID));
      cellModes.add(h);
      }
    for (String cell : writeBackCells)
      {
      HashMap h = new HashMap();
      h.put(CELL_KEY,cell);
      h.put(MODE_KEY, XaModelUtil.getModelMsg(WRITEBACK_MODE_NLSID));
      cellModes.add(h);
      }
    }
    return cellModes;
  }
 }

package oracle.sysman.db.exadata.model.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.exadata.model.rsc.DbExadataModelMsg;
import oracle.sysman.emSDK.model.corrChart.StateDescriptor;
import oracle.sysman.emSDK.app.EMExecutionContext;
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
}

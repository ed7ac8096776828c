package oracle.sysman.emo.adm;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Helpers of the database administration pages (ADF) for the targets that their links name.
 */
public class ADFUrlUtil
{
  private static final Logger s_log = Logger.getLogger(ADFUrlUtil.class);

  /** The session attribute that keeps the PDB targets already looked up, by CDB and container. */
  private static final String PDB_TARGET_NAMES_ATTR = ADFUrlUtil.class.getName() + ".pdbTargetNames";

  /** The pluggable database target that the CDB target contains under the container's name. */
  private static final String PDB_TARGET_OF_CONTAINER_SQL =
    "SELECT desttgt.target_name FROM mgmt_targets desttgt, mgmt_targets srctgt, gc_assoc_instances assoc, "
    + "mgmt_target_properties prop WHERE srctgt.target_name = ? AND srctgt.target_type = ? "
    + "AND assoc.assoc_type = 'app_composite_contains' AND srctgt.target_guid = assoc.source_me_guid "
    + "AND desttgt.target_guid = assoc.dest_me_guid AND desttgt.target_type = 'oracle_pdb' "
    + "AND prop.target_guid = desttgt.target_guid AND prop.property_name = 'Name' "
    + "AND UPPER(prop.property_value) = UPPER(?)";

  /**
   * The name of the PDB target of the container (a PDB's name) of the CDB target, read from the
   * repository and kept in the session; null when the repository has none or can't be read.
   */
  public static String getPdbTargetName(String cdbTargetName, String cdbTargetType,
                                        String containerName, HttpSession session)
  {
    Map<String, String> names = (Map<String, String>)session.getAttribute(PDB_TARGET_NAMES_ATTR);
    if (names == null)
    {
      names = new HashMap<String, String>();
      session.setAttribute(PDB_TARGET_NAMES_ATTR, names);
    }
    String key = cdbTargetName + "|" + cdbTargetType + "|" + containerName;
    if (names.containsKey(key))
      return names.get(key);
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.prepareStatement(PDB_TARGET_OF_CONTAINER_SQL);
      stmt.setString(1, cdbTargetName);
      stmt.setString(2, cdbTargetType);
      stmt.setString(3, containerName);
      rs = stmt.executeQuery();
      String pdbTargetName = rs.next() ? rs.getString(1) : null;
      names.put(key, pdbTargetName);
      return pdbTargetName;
    }
    catch (SQLException e)
    {
      s_log.severe("Could not read the PDB target of " + containerName + " in " + cdbTargetName, e);
      return null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
}

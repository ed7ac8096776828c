package oracle.sysman.db.dv.model.sar;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Reads the vault's secure application roles (DBA_DV_ROLE) of a database target.
 */
public class SecureApplRoleService
{
  private static final String ROLE_LIST_SQL =
    "SELECT ROLE, RULE_NAME, ENABLED FROM DVSYS.DBA_DV_ROLE WHERE ROLE LIKE ? ORDER BY ROLE ASC";
  private static final String ROLE_COUNT_SQL = "SELECT COUNT(*) FROM DVSYS.DBA_DV_ROLE WHERE ROLE = ?";

  /**
   * The roles whose name matches the "name" entry of the criteria as a LIKE pattern, % appended
   * unless it is there; all roles when it is missing or empty.
   */
  public static List<SecureApplRoleModel> getFilteredSecureApplRoles(EMConnection conn, Map filterCriteria)
    throws SQLException
  {
    String name = (String) filterCriteria.get("name");
    String pattern = name == null ? "%" : name.endsWith("%") ? name : name + "%";
    List<SecureApplRoleModel> roles = new ArrayList<SecureApplRoleModel>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(ROLE_LIST_SQL);
      stmt.setString(1, pattern);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        SecureApplRoleModel role = new SecureApplRoleModel();
        role.setId(0L);
        role.setName(rs.getString("ROLE"));
        role.setRuleName(rs.getString("RULE_NAME"));
        role.setEnabled(rs.getString("ENABLED"));
        role.setOriginalObject(role.clone());
        roles.add(role);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return roles;
  }

  /** Whether the vault already has a secure application role of that name. */
  public static boolean isAlreadyPresent(EMConnection conn, String name)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(ROLE_COUNT_SQL);
      stmt.setString(1, name);
      rs = stmt.executeQuery();
      return rs.next() && rs.getInt(1) > 0;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
}

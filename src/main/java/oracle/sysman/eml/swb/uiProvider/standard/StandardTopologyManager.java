/*
 * Reports topology for a standard target, where only getTarget reads the repository: it looks the
 * target up by name and type in mgmt_targets. The composite is reported as null, and members,
 * siblings, dependents and essentials are all empty arrays.
 */
package oracle.sysman.eml.swb.uiProvider.standard;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swb.ITopologyManager;
import oracle.sysman.emSDK.swb.Target;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class StandardTopologyManager implements ITopologyManager {
  private static final Logger		s_logger               = Logger.getLogger(StandardTopologyManager.class.getName());
  private static final String QUERY_TARGET_COMMON    = "SELECT target_name, target_type, target_guid, emd_url FROM mgmt_targets";
  private static final String QUERY_TARGET_NAME_TYPE = "SELECT target_name, target_type, target_guid, emd_url FROM mgmt_targets WHERE target_name = ? AND target_type = ?";

  private String				     m_targetType;
  private String				     m_targetName;

  public StandardTopologyManager(String targetType, String targetName) throws SQLException {
    m_targetType = targetType;
    m_targetName = targetName;
  }

  /**
   * Returns null when no row matches or when the query fails; a failure is logged as severe. The
   * result set and statement are closed in every case.
   */
  @Override
  public Target getTarget() {
    PreparedStatement stmt = null;
    ResultSet result = null;
    Target target = null;

    try {
      Connection connection = EMSecurityContext.getConnection();

      stmt = connection.prepareStatement(QUERY_TARGET_NAME_TYPE);

      // Parameter order follows the WHERE clause, name first and then type, although the
      // constructor takes type first.
      stmt.setString(1, m_targetName);
      stmt.setString(2, m_targetType);

      result = stmt.executeQuery();

      if (result.next()) {
        // Only the name and type columns are read; target_guid and emd_url are selected but not
        // used.
        target = new Target(result.getString(1), result.getString(2));
      }
    }
    catch (SQLException sqle) {
      s_logger.severe(sqle.getMessage(), sqle);
    }
    finally {
      JDBCUtil.close(result);
      JDBCUtil.close(stmt);
    }

    return target;
  }
  
  @Override
  public Target getComposite(){
    return null;
  }

  @Override
  public Target[] getMembers() {
    return new Target[0];
  }

  @Override
  public Target[] getSiblings() {
    return new Target[0];
  }

  public Target[] getDependents() {
    return new Target[0];
  }

  @Override
  public Target[] getEssentials() {
    return new Target[0];
  }
}

/*
 * Looks up a target's GUID and major database version in the repository once, right after
 * construction, and exposes both through getters. initialize builds its query through
 * createStatement, which takes the repository connection from the security context and lets a
 * lambda bind the target name and type. Only the first matching row is read. A SQL failure is
 * logged and rethrown unchecked, so creating the bean fails instead of leaving it half loaded.
 */
package oracle.sysman.db.spa.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.annotation.PostConstruct;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/*********************************************************************
 * A model to load data related to a single SPA report task for the reporting components.
 **********************************************************************/

public class SPAReportModel extends EMObject
{
  /**
   * Binds parameters onto a prepared statement while still being able to throw SQLException, which
   * the standard functional interfaces do not allow.
   */
  @FunctionalInterface
  private interface ParamsSetter {
    void setParamsWith(PreparedStatement stmt) throws SQLException;
  }
  /*************************************************************
   * Class level variables
   ************************************************************/

  private static final Logger s_log = Logger.getLogger(SPAReportModel.class);

  /*************************************************************
   * Instance level variables
   ************************************************************/

  private String m_databaseGuid;
  /**
   * Holds only the text before the first dot of the Version property, for example "19" for
   * "19.3.0.0.0".
   */
  private String m_databaseVersion;

  /*************************************************************
   * Instance level methods
   *************************************************************/

  @Override
  public void setTargetName(String targetName) {
    super.setTargetName(targetName);
  }

  private String toShortVersion(String fullVersion) {
    String[] versionParts = fullVersion.split("\\.");
    return versionParts[0];
  }

  /**
   * The statement is returned open with its parameters already bound, so the caller owns it and
   * must close it, as initialize does with try-with-resources.
   */
  private PreparedStatement createStatement(String query, ParamsSetter func) throws SQLException {
    Connection reposConn = EMSecurityContext.getConnection();
    PreparedStatement stmt = reposConn.prepareStatement(query);
    func.setParamsWith(stmt);
    return stmt;
  }

  /**
   * Find the target properties
   */
  @PostConstruct
  public void initialize()
  {
    try {
      try (PreparedStatement stmt = createStatement(
        "" // target info query
        +"select p.target_guid, p.property_value from sysman.mgmt$target_properties p where\n"
        +"  target_name=?\n"
        +"  and target_type=?\n"
        +"  and property_name='Version'\n"
      , s -> {
        s.setString(1, getTargetName());
        s.setString(2, getTargetType());
      })) {
        try (ResultSet result = stmt.executeQuery()) {
          // When no row matches, both fields stay null and no exception is raised.
          if(result.next()) {
            this.m_databaseGuid = result.getString(1);
            this.m_databaseVersion = toShortVersion(result.getString(2));
          }
        }
      }
    } catch (SQLException e) {
      // Failures are logged and passed up to the caller as an unchecked exception.
      String msg = String.format("Couldn't convert targetName: %s, targetType: %s to GUID", getTargetName(), getTargetType());
      s_log.finer(msg, e);
      throw new IllegalStateException(msg, e);
    }
  }

  /*************************************************************
   * Getters and setters
   ************************************************************/

  public String getDatabaseGuid()
  {
    return m_databaseGuid;
  }

  public String getDatabaseVersion() {
    return m_databaseVersion;
  }
}

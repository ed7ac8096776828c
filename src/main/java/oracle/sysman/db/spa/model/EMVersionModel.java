/*
 * Fetches the release-update version string once from the repository and hands it out through a
 * single instance that is built as soon as the class loads. Building that instance runs the query
 * during class initialization, so the value stays fixed for the life of the loaded class. It
 * remains null when no connection or no row is available.
 */
package oracle.sysman.db.spa.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class EMVersionModel
{
  private static final Logger s_log = Logger.getLogger(EMVersionModel.class);
  private static final EMVersionModel singletonInstance = new EMVersionModel();
  private final static String GET_EM_VERSION = "SELECT gc$maint_sdk.get_ru_version('oracle.sysman.core') AS version FROM DUAL";
  /**
   * Declared without an initializer because static initializers run in textual order after the
   * constructor above has stored the result, and an initializer here would overwrite it.
   */
  private static String emVersion;

  private EMVersionModel()
  {
    setEMVersion();
  }
  
  public static EMVersionModel getInstance()
  {
    return singletonInstance;
  }

  public String getVersion()
  {
    return emVersion;
  }

  private static void setEMVersion()
  {
    Connection repConn = getReposConnection();
    if (repConn == null) {
      return;
    }
    try (PreparedStatement statement = repConn.prepareStatement(GET_EM_VERSION);
      ResultSet rs = statement.executeQuery()) {

      if (rs.next()) {
        emVersion = rs.getString(1);
      }
    } catch (SQLException e) {
      s_log.warning(String.format("Unable to fetch version for ADDM Spotlight: %s", e));
    }
  }

  private static Connection getReposConnection()
  {
    Connection repConn = null;
    try {
      repConn = EMExecutionContext.getExecutionContext().getConnection();      
      if (repConn == null) {
        s_log.severe("Unable to establish repository connection");
      }
    } catch (SQLException e) {
      s_log.severe("Error while initializing connection to repository: " + e.getMessage(), e);
    }
    return repConn;
  }
}

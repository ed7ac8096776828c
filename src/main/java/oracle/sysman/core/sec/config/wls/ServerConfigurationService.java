package oracle.sysman.core.sec.config.wls;

import java.sql.Connection;
import java.util.logging.Logger;

public class ServerConfigurationService {

  private static Logger logger = Logger.getLogger(ServerConfigurationService.class.getName());

  ServerConfigurationDatabaseAdapter dbAdapter;

  public ServerConfigurationService(Connection conn) {
    dbAdapter = new ServerConfigurationDatabaseAdapter(conn);
  }

  /**
   * Get the server configuration including sensitive passwords
   *
   * @param serverId
   *          server name
   * @return server configuration
   */
  public ServerKeystoreConfiguration getServerConfiguration(String serverId) {
    logger.info("Obtaining keystore configuration for " + serverId);
    // Passwords come back decrypted in the result.
    return dbAdapter.getServerConfiguration(serverId, true);
  }

  /**
   * Get the server configuration without sensitive passwords
   *
   * @param serverId
   *          server name
   * @return server configuration
   */
  public ServerKeystoreConfiguration getNonSensitiveServerConfiguration(String serverId) {
    logger.info("Obtaining keystore configuration for " + serverId);
    // Password fields in the result are always empty.
    return dbAdapter.getServerConfiguration(serverId, false);
  }
}

/*
 * Reads one server's keystore and truststore settings from the MGMT_WLS_CERT_INFO table over a
 * supplied JDBC connection and packs them into a ServerKeystoreConfiguration. The caller picks one
 * of two queries: one decrypts the two passwords in the database through EM_CRYPTO.DECRYPT, and
 * the other leaves them out. A small helper drains the binary store contents into byte arrays. Any
 * SQL or read failure yields a configuration holding only the server id.
 */
package oracle.sysman.core.sec.config.wls;

import static java.util.Optional.empty;
import static java.util.Optional.of;
import static java.util.Optional.ofNullable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Gets the server configuration from database
 *
 */
public class ServerConfigurationDatabaseAdapter {

  Logger logger = Logger.getLogger(ServerConfigurationDatabaseAdapter.class.getName());

  private Connection conn;

  private static String sqlStmt = "select KEYSTORES_TYPE,"
      + "            IDENTITY_JKS_LOC,"
      + "            EM_CRYPTO.DECRYPT(IDENTITY_JKS_PWD) AS IDENTITY_JKS_PWD,"
      + "            IDENTITY_JKS_CONTENT,"
      + "            IDENTITY_JKS_PVTKEY_ALIAS, "
      + "            EM_CRYPTO.DECRYPT(IDENTITY_JKS_PVTKEY_PWD) AS IDENTITY_JKS_PVTKEY_PWD,"
      + "            TRUST_JKS_LOC,"
      + "            TRUST_JKS_CONTENT"
      + "            FROM MGMT_WLS_CERT_INFO "
      + "            WHERE WLS_NAME = ?";

  /**
   * Same columns without the two password columns, so no decryption runs.
   */
  private static String sqlStmtWithoutSensitiveData = "select KEYSTORES_TYPE,"
      + "            IDENTITY_JKS_LOC,"
      + "            IDENTITY_JKS_CONTENT,"
      + "            IDENTITY_JKS_PVTKEY_ALIAS, "
      + "            TRUST_JKS_LOC,"
      + "            TRUST_JKS_CONTENT"
      + "            FROM MGMT_WLS_CERT_INFO "
      + "            WHERE WLS_NAME = ?";

  public ServerConfigurationDatabaseAdapter(Connection conn) {
    this.conn = conn;
  }

  public ServerKeystoreConfiguration getServerConfiguration(String serverId, Boolean includeSensitiveData) {
    logger.info("Retrieving keystore configuration for server " + serverId);
    ResultSet rs = null;
    String statement = includeSensitiveData ? sqlStmt : sqlStmtWithoutSensitiveData;
    try (PreparedStatement stmt = conn.prepareStatement(statement)) {
      stmt.setString(1, serverId);
      rs = stmt.executeQuery();
      // The result of next is ignored: when no row matches, the first column read throws
      // SQLException, which the catch turns into an empty configuration.
      rs.next();
      logger.info("Type of keystore is " + rs.getString("KEYSTORES_TYPE"));
      InputStream keystoreStream = rs.getBinaryStream("IDENTITY_JKS_CONTENT");
      InputStream trustStoreStream = rs.getBinaryStream("TRUST_JKS_CONTENT");
      // Both streams are drained while building this object, while the statement and its result
      // set are still open; once try-with-resources closes the statement, they can no longer be
      // read.
      return new ServerKeystoreConfiguration(serverId, // Server ID
          ofNullable(rs.getString("KEYSTORES_TYPE")), // Keystore type
          ofNullable(rs.getString("IDENTITY_JKS_LOC")), // Keystore location
          readAllBytesOf(keystoreStream), // keystore stream
          ofNullable(includeSensitiveData ? rs.getString("IDENTITY_JKS_PWD") : null), // Keystore password
          ofNullable(includeSensitiveData ? rs.getString("IDENTITY_JKS_PVTKEY_PWD") : null), // keystore key
                                                                                                              // password
          ofNullable(rs.getString("IDENTITY_JKS_PVTKEY_ALIAS")), // Key alias
          ofNullable(rs.getString("TRUST_JKS_LOC")), // Truststore location
          readAllBytesOf(trustStoreStream) // truststore stream
      );
    } catch (SQLException | IOException ex) {
      logger.log(Level.SEVERE, "Exception " + ex.getMessage(), ex);
      // Returns a configuration with every optional field empty, rather than null or an exception.
      return new ServerKeystoreConfiguration(serverId);
    }
  }

  /**
   * Copies a stream into a byte array in 4096-byte chunks; for a 10000-byte blob with full reads,
   * that is 4096, 4096 and then 1808 bytes. Null input and zero-length input both give an empty
   * Optional. The stream is not closed here.
   */
  private Optional<byte[]> readAllBytesOf(InputStream inputStream) throws IOException {
    if (inputStream == null) {
      return empty();
    }
    int size = 4096;

    byte[] bytes = new byte[size];
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    int read;
    while ((read = inputStream.read(bytes)) != -1) {
      baos.write(bytes, 0, read);
    }

    return baos.size() > 0 ? of(baos.toByteArray()) : empty();
  }
}

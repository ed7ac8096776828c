/*
 * Persists token producers in EM_TOKEN_PRODUCER and their key links in EM_TOKEN_PRODUCER_KEY, and
 * hands the key material itself to a JsonWebKeyStore that shares the same connection. Both lookups
 * read one producer row, then getTokenProducer loads every linked key from the store and builds a
 * JWE or a JWS-style producer from the stored token type. save inserts the producer row first and
 * then, for each key, a link row followed by the stored key. updateKeys adds links and keys, and
 * deleteKeys removes them. SQL errors are logged and rethrown as RuntimeException, except a
 * constraint violation in save.
 */
package oracle.sysman.core.sec.rest.authn;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLIntegrityConstraintViolationException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import oracle.sysman.core.jwa.api.Algorithm;
import oracle.sysman.core.jwk.api.JsonWebKey;
import oracle.sysman.core.jwk.api.JsonWebKeyStore;
import oracle.sysman.core.jwt.api.JwtTokenType;

import org.apache.log4j.Logger;

/**
* Methods to manage token producers
*/
public class TokenProducerRepository {
  private static Logger logger = Logger.getLogger(TokenProducerRepository.class);

  /**
   * Shared by every method and by the key store. This class never commits, rolls back or closes
   * it, so the caller owns transactions and lifetime.
   */
  private Connection connection;

  private JsonWebKeyStore jsonWebKeyStore;

  public TokenProducerRepository(Connection connection) {

    this.connection = connection;
    // Built on the same connection, so stored keys and link rows go through one session.
    this.jsonWebKeyStore = new JsonWebKeyStore(connection);

  }

  /**
   * Method to retrieve a producer given its uuid
   * @param  id the producer uuid
   * @return    the TokenProducer
   * @throws TokenProducerException when the producer is not found
   */
  public TokenProducer get(UUID id) throws TokenProducerException {
    logger.info("Retrieving Producer " + id);
    final String PRODUCER_SQL = "select UUID, NAME, JWT_TOKEN_TYPE, SIGNING_ALGORITHM, KEY_ENCRYPTION_ALGORITHM, "
        + "CONTENT_ENCRYPTION_ALGORITHM from EM_TOKEN_PRODUCER where UUID = ?";
    TokenProducer tokenProducer;
    ResultSet resultSet = null;
    try (PreparedStatement statement = connection.prepareStatement(PRODUCER_SQL)) {
      // The UUID is stored as its canonical string form. A null id fails here before any query
      // runs.
      statement.setString(1, id.toString());
      resultSet = statement.executeQuery();
      // No matching row raises PRODUCER_NOT_FOUND. That exception is not a SQLException, so it
      // passes the catch below while the statement is still closed.
      if (!resultSet.next()) {
        throw new TokenProducerException(TokenProducerErrorMsgID.PRODUCER_NOT_FOUND);
      }
      String producerId = resultSet.getString(1);
      String producerName = resultSet.getString(2);
      String tokentype = resultSet.getString(3);
      String signingAlgorithm = resultSet.getString(4);
      String keyEncryptionAlgorithm = resultSet.getString(5);
      String contentEncryptionAlgorithm = resultSet.getString(6);
      tokenProducer = this.getTokenProducer(producerId, producerName, tokentype, signingAlgorithm, keyEncryptionAlgorithm, contentEncryptionAlgorithm);
    } catch (SQLException ex) {
      logger.error("Unexpected exception while obtaining token", ex);
      throw new RuntimeException("Unexpected error", ex);
    } finally {
      // try-with-resources closes only the statement, so the result set is closed here. It stays
      // null when prepare or execute failed, and closeResultSets skips nulls.
      this.closeResultSets(resultSet);
    }
    return tokenProducer;
  }

  /**
   * Method to retrieve a producer given its name
   * @param  name the producer name
   * @return    the TokenProducer
   * @throws TokenProducerException when the producer is not found
   */
  public TokenProducer get(String name) throws TokenProducerException {
    logger.info("Retrieving Producer " + name);
    final String PRODUCER_SQL = "select UUID, NAME, JWT_TOKEN_TYPE, SIGNING_ALGORITHM, KEY_ENCRYPTION_ALGORITHM, "
        + "CONTENT_ENCRYPTION_ALGORITHM from EM_TOKEN_PRODUCER where name = ?";
    TokenProducer tokenProducer;
    ResultSet resultSet = null;
    try (PreparedStatement statement = connection.prepareStatement(PRODUCER_SQL)) {
      statement.setString(1, name);
      resultSet = statement.executeQuery();
      // Nothing in this query limits the match to one row. If several rows share the name, only
      // the first one returned is used.
      if (!resultSet.next()) {
        throw new TokenProducerException(TokenProducerErrorMsgID.PRODUCER_NOT_FOUND);
      }
      String producerId = resultSet.getString(1);
      String producerName = resultSet.getString(2);
      String tokentype = resultSet.getString(3);
      String signingAlgorithm = resultSet.getString(4);
      String keyEncryptionAlgorithm = resultSet.getString(5);
      String contentEncryptionAlgorithm = resultSet.getString(6);
      tokenProducer = this.getTokenProducer(producerId, producerName, tokentype, signingAlgorithm, keyEncryptionAlgorithm, contentEncryptionAlgorithm);
    } catch (SQLException ex) {
      logger.error("Unexpected exception while obtaining token", ex);
      throw new RuntimeException("Unexpected error", ex);
    } finally {
      this.closeResultSets(resultSet);
    }
    return tokenProducer;
  }

  /**
   * Runs a second query for the key links and loads each key separately. A SQLException propagates
   * to the calling get, which turns it into a RuntimeException.
   */
  private TokenProducer getTokenProducer(String producerId, String producerName, String tokentype, String signingAlgorithm, String keyEncryptionAlgorithm, String contentEncryptionAlgorithm) throws SQLException {
      final String PRODUCER_KEYS_SQL = "select KEY_UUID from EM_TOKEN_PRODUCER_KEY where PRODUCER_UUID = ?";
      List<JsonWebKey> keys = new ArrayList<>();
      ResultSet resultSet = null;
      try (PreparedStatement statement = connection.prepareStatement(PRODUCER_KEYS_SQL)) {
        statement.setString(1, producerId);
        resultSet = statement.executeQuery();
        while (resultSet.next()) {
          // One store lookup per linked key. A producer with no link rows gets an empty key list.
          JsonWebKey key = jsonWebKeyStore.load(resultSet.getString(1));
          keys.add(key);
        }
      } finally {
        this.closeResultSets(resultSet);
      }
      // The stored text must exactly match a constant name. save writes name(), so rows it wrote
      // round-trip, but other text throws IllegalArgumentException.
      JwtTokenType jwtTokenType = JwtTokenType.valueOf(tokentype);
      // A JWE row uses the two encryption columns and ignores the signing column. Every other type
      // uses only the signing column. A null in a column that is used fails inside
      // Algorithm.valueOf.
      final TokenProducer tokenProducer = (jwtTokenType == JwtTokenType.JWE) ? new TokenProducer.Builder()
        .id(UUID.fromString(producerId))
        .name(producerName)
        .tokenType(jwtTokenType)
        .keyEncryptionAlgorithm(Algorithm.valueOf(keyEncryptionAlgorithm))
        .contentEnryptionAlgorithm(Algorithm.valueOf(contentEncryptionAlgorithm))
        .keys(keys)
        .build() : new TokenProducer.Builder()
        .id(UUID.fromString(producerId))
        .name(producerName)
        .tokenType(jwtTokenType)
        .signingAlgorithm(Algorithm.valueOf(signingAlgorithm))
        .keys(keys)
        .build();
    return tokenProducer;
  }

  /**
   * Method to save a new producer including the associated keys
   * @param tokenProducer the producer to save
   */
  public void save(TokenProducer tokenProducer) {
    final String PRODUCER_SQL = "insert into EM_TOKEN_PRODUCER (UUID, NAME, JWT_TOKEN_TYPE, " +
      "SIGNING_ALGORITHM, KEY_ENCRYPTION_ALGORITHM, CONTENT_ENCRYPTION_ALGORITHM) values (?, ?, ?, ?, ?, ?)";
    final String PRODUCER_KEYS_SQL = "insert into EM_TOKEN_PRODUCER_KEY (PRODUCER_UUID, KEY_UUID) values (?, ?)";
    try (PreparedStatement statement = connection.prepareStatement(PRODUCER_SQL);
         PreparedStatement keyStatement = connection.prepareStatement(PRODUCER_KEYS_SQL)) {
      statement.setString(1, tokenProducer.getId().toString());
      statement.setString(2, tokenProducer.getName());
      statement.setString(3, tokenProducer.getTokenType().name());
      // Each unset algorithm is written as SQL NULL. For example, a JWS producer stores a signing
      // algorithm and leaves both encryption columns null.
      String signingAlgorithm = tokenProducer.getSigningAlgorithm() != null ? tokenProducer.getSigningAlgorithm().name() : null;
      statement.setString(4, signingAlgorithm);
      String keyEncryptionAlgorithm = tokenProducer.getKeyEncryptionAlgorithm() != null ? tokenProducer.getKeyEncryptionAlgorithm().name() : null;
      statement.setString(5, keyEncryptionAlgorithm);
      String contentEncryptionAlgorithm = tokenProducer.getContentEncryptionAlgorithm() != null ? tokenProducer.getContentEncryptionAlgorithm().name() : null;
      statement.setString(6, contentEncryptionAlgorithm);
      int rowsInserted = statement.executeUpdate();
      // An IllegalArgumentException is not caught by either SQLException handler below, so it
      // reaches the caller unchanged.
      if (rowsInserted != 1) {
        throw new IllegalArgumentException("Invalid Producer values");
      }

      // A key's link row is inserted before the key is stored. Rows already written by this method
      // are not undone here when a later key fails.
      for (JsonWebKey jsonWebKey : tokenProducer.getKeys()) {
        keyStatement.setString(1, tokenProducer.getId().toString());
        keyStatement.setString(2, jsonWebKey.getId());
        rowsInserted = keyStatement.executeUpdate();
        if (rowsInserted != 1) {
          throw new IllegalArgumentException("Invalid Producer key" + jsonWebKey.getId());
        }
        jsonWebKeyStore.store(jsonWebKey);
      }
    } catch (SQLIntegrityConstraintViolationException ex) {
      // Any integrity violation raised in the try is reported as a duplicate producer name,
      // including one from a key link insert.
      logger.error("Token already exists" + tokenProducer.getName(), ex);
      throw new TokenProducerException(TokenProducerErrorMsgID.PRODUCER_ALREADY_EXISTS, new Object[]{tokenProducer.getName()});
    } catch (SQLException ex) {
      logger.error("Unexpected exception while obtaining token", ex);
      throw new RuntimeException("Unexpected error", ex);
    }

  }

  /**
   * Method to update the producer keys. It is utilized to add new keys after a producer key rotation
   * @param tokenProducer the producer to be updated.
   */
  public void updateKeys(TokenProducer tokenProducer) {
    // Each key is linked to this producer with a new row. Any insert count other than exactly
    // one is rejected.
    final String PRODUCER_KEYS_UPDATE_SQL = "insert into EM_TOKEN_PRODUCER_KEY (KEY_UUID, PRODUCER_UUID) values (?, ?)";
    // The caller's producer must already have a row, and its keys must not be linked yet.
    try (PreparedStatement statement = connection.prepareStatement(PRODUCER_KEYS_UPDATE_SQL)) {
      for (JsonWebKey jsonWebKey : tokenProducer.getKeys()) {
        // Parameter 1 is the key id because this insert lists KEY_UUID before PRODUCER_UUID, the
        // reverse of the column order in save.
        statement.setString(1, jsonWebKey.getId());
        statement.setString(2, tokenProducer.getId().toString());
        int rowsInserted = statement.executeUpdate();
        if (rowsInserted != 1) {
          throw new IllegalArgumentException("Invalid Producer key" + jsonWebKey.getId());
        }
        // The key is stored only after its link row succeeds.
        jsonWebKeyStore.store(jsonWebKey);
      }
    } catch (SQLException ex) {
      logger.error("Error updating the keys", ex);
      throw new RuntimeException("Unexpected error", ex);
    }

  }

  /**
   * Method to delete the producer keys, both their association and the stored keys
   * @param tokenProducer the producer whose keys are deleted
   */
  void deleteKeys(TokenProducer tokenProducer) {
    // Matches the exact key and producer pair, so each key is unlinked only from this producer.
    final String PRODUCER_KEYS_DELETE_SQL = "delete from EM_TOKEN_PRODUCER_KEY where KEY_UUID=? and PRODUCER_UUID=?";
    try (PreparedStatement statement = connection.prepareStatement(PRODUCER_KEYS_DELETE_SQL)) {
      for (JsonWebKey jsonWebKey : tokenProducer.getKeys()) {
        statement.setString(1, jsonWebKey.getId());
        statement.setString(2, tokenProducer.getId().toString());
        int rowsInserted = statement.executeUpdate();
        // A key that is not linked to this producer deletes zero rows and aborts the loop. Keys
        // earlier in the list have already been unlinked and removed from the store by then.
        if (rowsInserted != 1) {
          throw new IllegalArgumentException("Invalid Producer key" + jsonWebKey.getId());
        }
        // The stored key is removed after its link, so a failure in the link delete leaves the key
        // in the store.
        jsonWebKeyStore.delete(jsonWebKey.getId());
      }
    } catch (SQLException ex) {
      logger.error("Error updating the keys", ex);
      throw new RuntimeException("Unexpected error", ex);
    }
  }

  /**
   * A failure to close is logged and swallowed. This way it cannot replace the result or the
   * exception already leaving the calling try block.
   */
  private void closeResultSets(ResultSet... resultSets) {
    for (ResultSet resultSet : resultSets) {
      if (resultSet != null) {
        try {
          resultSet.close();
        } catch (SQLException e) {
          logger.fatal("Exception closing resultset", e);
        }
      }
    }
  }
}

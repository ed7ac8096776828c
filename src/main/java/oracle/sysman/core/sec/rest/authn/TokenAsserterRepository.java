/*
 * Persists token asserters in two tables. EM_TOKEN_ASSERTER holds one row per asserter, and
 * EM_TOKEN_ASSERTER_KEY holds one link row per key, while the key material itself lives in a
 * JsonWebKeyStore built over the same connection. The three lookups share one shape: find the
 * asserter row, query its link rows, load each key from the store, then rebuild the asserter
 * through its builder. Saving writes the asserter row first, then each link row, and stores a key
 * only when the store cannot already load it. SQL failures become RuntimeException, except
 * integrity-constraint violations on save, which become TokenAsserterException.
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
import oracle.sysman.core.jwk.api.InvalidKeyException;
import oracle.sysman.core.jwk.api.JsonWebKey;
import oracle.sysman.core.jwk.api.JsonWebKeyStore;
import oracle.sysman.core.jwt.api.JwtTokenType;

import org.apache.log4j.Logger;

public class TokenAsserterRepository {

    private static Logger logger = Logger.getLogger(TokenAsserterRepository.class);

    /**
     * Shared by every statement here and by the key store; nothing in this class closes it, so its
     * lifetime belongs to the caller.
     */
    private Connection connection;

    /**
     * Loads, stores and deletes the key material that link rows refer to by key id.
     */
    private JsonWebKeyStore jsonWebKeyStore;

    public TokenAsserterRepository(Connection connection) {
        this.connection = connection;
        this.jsonWebKeyStore = new JsonWebKeyStore(connection);
    }


    /**
     * Looks up an asserter by matching the text form of the id against the UUID column. Throws
     * TokenAsserterException with NO_ASSERTER_FOUND when no row matches; a SQL failure is logged
     * and rethrown as RuntimeException.
     */
    public TokenAsserter get(UUID id) throws TokenAsserterException {
        logger.info("Retrieving Aseerter " + id);
        String ASSERTER_SQL = "select UUID, NAME, JWT_TOKEN_TYPE, ALGORITHM from EM_TOKEN_ASSERTER where UUID = ?";
        String ASSERTER_KEYS_SQL = "select KEY_UUID from EM_TOKEN_ASSERTER_KEY where ASSERTER_UUID = ?";
        // Declared outside the try so the finally block can close whichever result sets were
        // opened; keyResultSet stays null when no asserter row is found, and closeResultSets skips
        // nulls.
        ResultSet asserterResultSet= null;
        ResultSet keyResultSet = null;
        TokenAsserter asserter;
        try (PreparedStatement asserterStatement = connection.prepareStatement(ASSERTER_SQL);
             PreparedStatement keyStatement = connection.prepareStatement(ASSERTER_KEYS_SQL)) {
            asserterStatement.setString(1, id.toString());
            asserterResultSet = asserterStatement.executeQuery();
            if (asserterResultSet.next()) {
                String asserterId = asserterResultSet.getString(1);
                String asserterName = asserterResultSet.getString(2);
                String tokentype = asserterResultSet.getString(3);
                String algorithm = asserterResultSet.getString(4);

                // Key rows are fetched with the caller's id rather than the column just read,
                // which holds the same value for a matching row.
                keyStatement.setString(1, id.toString());
                keyResultSet = keyStatement.executeQuery();
                List<JsonWebKey> keys = new ArrayList<>();
                // Each link row costs one store load, so an asserter with three keys issues three
                // loads; keys keep the order the query returns, which the SQL leaves unspecified.
                while (keyResultSet.next()) {
                    JsonWebKey key = jsonWebKeyStore.load(keyResultSet.getString(1));
                    keys.add(key);
                }
                // Stored type and algorithm text must equal enum constant names exactly, or
                // valueOf throws IllegalArgumentException; save writes them with name(), so a
                // saved asserter reads back cleanly.
                asserter = new TokenAsserter.Builder().
                        id(UUID.fromString(asserterId)).
                        name(asserterName).
                        tokenType(JwtTokenType.valueOf(tokentype)).
                        tokenValidationAlgorithm(Algorithm.valueOf(algorithm)).
                        keys(keys).build();
            } else {
                // TokenAsserterException is thrown undeclared in save, so it is unchecked and
                // passes the SQLException handler below untouched.
                throw new TokenAsserterException(TokenAsserterErrorMsgID.NO_ASSERTER_FOUND,
                        TokenAsserterErrorMsg.localizedMessageOf(TokenAsserterErrorMsgID.NO_ASSERTER_FOUND));
            }
        } catch (SQLException ex) {
            logger.error("Unexpected exception while obtaining token", ex);
            throw new RuntimeException("Unexpected error", ex);
        } finally {
            closeResultSets(keyResultSet, asserterResultSet);
        }
        return asserter;
    }


    /**
     * Same flow as the UUID lookup but keyed on NAME. The name column is not selected, so the
     * built asserter carries the caller's argument; if several rows share a name, only the first
     * returned is used.
     */
    public TokenAsserter get(String name) throws TokenAsserterException {
        logger.info("Retrieving Asserter " + name);
        String ASSERTER_SQL = "select UUID, JWT_TOKEN_TYPE, ALGORITHM from EM_TOKEN_ASSERTER where name = ?";
        String ASSERTER_KEYS_SQL = "select KEY_UUID from EM_TOKEN_ASSERTER_KEY where ASSERTER_UUID = ?";
        ResultSet asserterResultSet= null;
        ResultSet keyResultSet = null;
        TokenAsserter asserter;
        try (PreparedStatement asserterStatement = connection.prepareStatement(ASSERTER_SQL);
             PreparedStatement keyStatement = connection.prepareStatement(ASSERTER_KEYS_SQL)) {
            asserterStatement.setString(1, name);
            asserterResultSet = asserterStatement.executeQuery();
            if (asserterResultSet.next()) {
                String asserterId = asserterResultSet.getString(1);
                String tokentype = asserterResultSet.getString(2);
                String algorithm = asserterResultSet.getString(3);

                // The UUID read from the asserter row drives the key query, since only the name is
                // known up front.
                keyStatement.setString(1, asserterId);
                keyResultSet = keyStatement.executeQuery();
                List<JsonWebKey> keys = new ArrayList<>();
                while (keyResultSet.next()) {
                    JsonWebKey key = jsonWebKeyStore.load(keyResultSet.getString(1));
                    keys.add(key);
                }
                asserter = new TokenAsserter.Builder().
                        id(UUID.fromString(asserterId)).
                        name(name).
                        tokenType(JwtTokenType.valueOf(tokentype)).
                        tokenValidationAlgorithm(Algorithm.valueOf(algorithm)).
                        keys(keys).build();
            } else {
                throw new TokenAsserterException(TokenAsserterErrorMsgID.NO_ASSERTER_FOUND,
                        TokenAsserterErrorMsg.localizedMessageOf(TokenAsserterErrorMsgID.NO_ASSERTER_FOUND));
            }
        } catch (SQLException ex) {
            logger.error("Unexpected exception while obtaining token", ex);
            throw new RuntimeException("Unexpected error", ex);
        } finally {
            closeResultSets(keyResultSet, asserterResultSet);
        }
        return asserter;
    }

    /**
     * Inserts the asserter row, then one link row per key, all on the caller's connection; no
     * commit or rollback is issued here, so rows already written before a failure are left to the
     * caller's transaction.
     */
    public void save(TokenAsserter tokenAsserter) {
        String ASSERTER_SQL = "insert into EM_TOKEN_ASSERTER (UUID, NAME, JWT_TOKEN_TYPE, ALGORITHM) " +
                "values (?, ?, ?, ?)";

        String ASSERTER_KEYS_SQL = "insert into EM_TOKEN_ASSERTER_KEY (ASSERTER_UUID, KEY_UUID) " +
                "values (?, ?)";

        try (PreparedStatement asserterStatement = connection.prepareStatement(ASSERTER_SQL);
             PreparedStatement keyStatement = connection.prepareStatement(ASSERTER_KEYS_SQL)) {

            asserterStatement.setString(1, tokenAsserter.getId().toString());
            asserterStatement.setString(2, tokenAsserter.getName());
            asserterStatement.setString(3, tokenAsserter.getTokenType().name());
            asserterStatement.setString(4, tokenAsserter.getTokenValidationAlgorithm().name());

            // A single-row insert is expected to report exactly 1; any other count stops the save
            // before any key is linked.
            int rowsInserted = asserterStatement.executeUpdate();
            if (rowsInserted != 1) {
                throw new IllegalArgumentException("Invalid Asserter values");
            }

            // An empty key list writes only the asserter row.
            for (JsonWebKey jsonWebKey : tokenAsserter.getKeys()) {

                // Parameters are set again on each pass so the one prepared statement serves every
                // key.
                keyStatement.setString(1, tokenAsserter.getId().toString());
                keyStatement.setString(2, jsonWebKey.getId());

                rowsInserted = keyStatement.executeUpdate();
                if (rowsInserted != 1) {
                    throw new IllegalArgumentException("Invalid Asserter key" + jsonWebKey.getId());
                }

                // The link row is written before the key is stored; a key the store can already
                // load is left as is, so several asserters can link one stored key without storing
                // it twice.
                if (!keyExists(jsonWebKey)) {
                    jsonWebKeyStore.store(jsonWebKey);
                }
            }
        } catch (SQLIntegrityConstraintViolationException ex) {
            // Any integrity-constraint violation from either insert is reported as
            // ASSERTER_ALREADY_EXISTS with the asserter name as message argument. This handler
            // must precede the SQLException one, because Java rejects catching a subclass after
            // its superclass.
            logger.error("Token already exists" + tokenAsserter.getName(), ex);
            throw new TokenAsserterException(TokenAsserterErrorMsgID.ASSERTER_ALREADY_EXISTS,
                    TokenAsserterErrorMsg.localizedMessageOf(TokenAsserterErrorMsgID.ASSERTER_ALREADY_EXISTS,
                    new Object[]{tokenAsserter.getName()}));

        } catch (SQLException ex) {
            logger.error("Unexpecter exception while obtaining token", ex);
            throw new RuntimeException("Unexpected error", ex);
        }
    }

    /**
     * Treats a key as present when the store returns non-null for its id; an InvalidKeyException
     * from the load counts as absence rather than an error.
     */
    private boolean keyExists(JsonWebKey jsonWebKey) {
        logger.info("Validating if the key " + jsonWebKey.getId() + " exists");
        try {
            JsonWebKey webKey = jsonWebKeyStore.load(jsonWebKey.getId());
            return webKey != null;
        } catch (InvalidKeyException ex){
            logger.info("Key not found");
            return false;
        }
    }


    /**
     * For each key on the asserter, removes the matching link row and then the stored key itself.
     * Exactly one link row must match each key and asserter pair, else IllegalArgumentException
     * stops the loop with earlier keys already removed.
     */
    void deleteKeys(TokenAsserter tokenAsserter) {
        String ASSERTER_KEYS_DELETE_SQL = "delete from EM_TOKEN_ASSERTER_KEY where KEY_UUID=? and ASSERTER_UUID=?";
        try (PreparedStatement statement = connection.prepareStatement(ASSERTER_KEYS_DELETE_SQL)) {

            for (JsonWebKey jsonWebKey : tokenAsserter.getKeys()) {
                statement.setString(1, jsonWebKey.getId());
                statement.setString(2, tokenAsserter.getId().toString());

                int rowsInserted = statement.executeUpdate();
                if (rowsInserted != 1) {
                    throw new IllegalArgumentException("Invalid Producer key" + jsonWebKey.getId());
                }
                this.jsonWebKeyStore.delete(jsonWebKey.getId());
            }
        } catch (SQLException ex) {
            logger.error("Error updating the keys", ex);
            throw new RuntimeException("Unexpected error", ex);
        }
    }

    /**
     * Finds the asserter a key id is linked to by joining the two tables, then reloads all of that
     * asserter's keys, not only the one searched. If the key is linked to several asserters, only
     * the first joined row is used.
     */
    public TokenAsserter findByKey(String key) throws TokenAsserterException {
        logger.info("Retrieving Aseerter by key id " + key);
        String ASSERTER_SQL = "select UUID, NAME, JWT_TOKEN_TYPE, ALGORITHM from EM_TOKEN_ASSERTER A, EM_TOKEN_ASSERTER_KEY B where A.UUID = B.ASSERTER_UUID and B.KEY_UUID=?";
        String ASSERTER_KEYS_SQL = "select KEY_UUID from EM_TOKEN_ASSERTER_KEY where ASSERTER_UUID = ?";
        ResultSet asserterResultSet= null;
        ResultSet keyResultSet = null;
        TokenAsserter asserter;
        try (PreparedStatement asserterStatement = connection.prepareStatement(ASSERTER_SQL);
             PreparedStatement keyStatement = connection.prepareStatement(ASSERTER_KEYS_SQL)) {
            asserterStatement.setString(1, key);
            asserterResultSet = asserterStatement.executeQuery();
            if (asserterResultSet.next()) {
                String asserterId = asserterResultSet.getString(1);
                String name = asserterResultSet.getString(2);
                String tokentype = asserterResultSet.getString(3);
                String algorithm = asserterResultSet.getString(4);

                keyStatement.setString(1, asserterId);
                keyResultSet = keyStatement.executeQuery();
                List<JsonWebKey> keys = new ArrayList<>();
                while (keyResultSet.next()) {
                    JsonWebKey jsonWebKey = jsonWebKeyStore.load(keyResultSet.getString(1));
                    keys.add(jsonWebKey);
                }
                asserter = new TokenAsserter.Builder().
                        id(UUID.fromString(asserterId)).
                        name(name).
                        tokenType(JwtTokenType.valueOf(tokentype)).
                        tokenValidationAlgorithm(Algorithm.valueOf(algorithm)).
                        keys(keys).build();
            } else {
                throw new TokenAsserterException(TokenAsserterErrorMsgID.NO_ASSERTER_FOUND,
                        TokenAsserterErrorMsg.localizedMessageOf(TokenAsserterErrorMsgID.NO_ASSERTER_FOUND));
            }
        } catch (SQLException ex) {
            logger.error("Unexpected exception while obtaining token", ex);
            throw new RuntimeException("Unexpected error", ex);
        } finally {
            closeResultSets(keyResultSet, asserterResultSet);
        }
        return asserter;
    }

    /**
     * Closes each non-null result set on its own; a failure closing one is logged and neither
     * stops the rest nor replaces an exception already leaving the caller's try block.
     */
    private void closeResultSets(ResultSet... resultSets) {
        for (ResultSet closeable : resultSets) {
            try {
                if (closeable != null) {
                    closeable.close();
                }
            } catch (SQLException ex) {
                logger.fatal("Exception closing result set", ex);
            }
        }
    }
}

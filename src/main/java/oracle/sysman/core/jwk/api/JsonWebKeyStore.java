/*
 * Saves JsonWebKey objects in the database as named credentials and reads or removes them by key
 * id. Each key is stored through the EM_CREDENTIAL.create_nc_cred function as a single attribute
 * holding the key's raw JSON. The credential name is JWK_ plus the upper-cased id, under a fixed
 * owner, so "abc" and "ABC" both map to JWK_ABC. load decrypts that attribute with
 * em_crypto.decrypt and parses it back, and delete removes the matching credential row. All three
 * methods use the constructor's connection and never close it.
 */
package oracle.sysman.core.jwk.api;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;

import org.apache.log4j.Logger;

public class JsonWebKeyStore {

    private static Logger logger = Logger.getLogger(JsonWebKey.class);
    private static final String JSON_WEB_KEY_STRIPE = "JsonWebKeyStripe";
    private static final String STRIPE_USAGE = "TokenAuthentication";
    private static final String CRED_TYPE = "JsonWebKey";
    private static final String CRED_TARGET_TYPE = "<system>";
    private static final String CRED_OWNER = "<SYSTEM>";
    private static final String JSON_ATTR_NAME = "json";
    private static final String CRED_NAME_PREFIX = "JWK_";
    private static final String SQL_CREATE_CREDENTIAL = "BEGIN ? := EM_CREDENTIAL.create_nc_cred(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?); END;";

    /**
     * Owned by the caller. Statements are opened per call and closed by try-with-resources.
     */
    private Connection connection;

    public JsonWebKeyStore(Connection connection) {
        this.connection = connection;
    }

    public void store(JsonWebKey jsonWebKey) {
        // One row of name and value: the name "json" and the key's raw JSON text as its value.
        Object[][] credentialAttributes = new Object[1][2];
        credentialAttributes[0][0] = JSON_ATTR_NAME;
        credentialAttributes[0][1] = jsonWebKey.getRaw();
        // store using EM_CREDENTIAL.create_nc_cred
        try (OracleCallableStatement callableStatement = (OracleCallableStatement) connection.prepareCall(SQL_CREATE_CREDENTIAL)) {
            // The descriptor maps the Java two-dimensional array onto the database collection type
            // GC_CRED_COLUMN_ARRAY and needs the live connection to look that type up.
            ArrayDescriptor attArrayDesc = ArrayDescriptor.createDescriptor("GC_CRED_COLUMN_ARRAY",connection);
            ARRAY attArray = new ARRAY(attArrayDesc, connection, credentialAttributes);

            // Register the output type for procedure
            callableStatement.registerOutParameter(1, Types.BINARY);

            // Query parameters
            callableStatement.setString(2, CRED_NAME_PREFIX +jsonWebKey.getId().toUpperCase());
            callableStatement.setString(3,CRED_OWNER);
            callableStatement.setString(4,CRED_TYPE);
            callableStatement.setString(5,CRED_TARGET_TYPE);
            callableStatement.setString(6,null); //no crt_assocs is required
            callableStatement.setString(7,null); //no credential description is required
            callableStatement.setInt(8,1); // Credential version 1
            callableStatement.setString(9,JSON_WEB_KEY_STRIPE);
            callableStatement.setString(10,STRIPE_USAGE);
            callableStatement.setString(11,null); // No data stripe description is required
            callableStatement.setInt(12,0); // We don't want to overwrite existing key
            callableStatement.setARRAY(13, attArray);

            callableStatement.execute();
            // Parameter 1 receives the function's return value, which is logged as the new
            // credential's identifier.
            String guid = callableStatement.getString(1);
            logger.info("Created credential "+ guid);

        } catch (SQLException ex) {
            logger.error("Error Saving credential", ex);
            // SQL failures are logged, then rethrown unchecked, so callers never handle
            // SQLException.
            throw new IllegalStateException(ex);
        }
    }

    public JsonWebKey load(final String keyId) {
        // Joins the attribute table to the credentials table on cred_guid, filters on owner and
        // name, and decrypts each value with its salt inside the query.
        final String SQL_GET_NC_CREDENTIAL_COLS="SELECT em_crypto.decrypt(A.cred_attr_value, cred_salt)   FROM EM_NC_CRED_COLUMNS A, EM_NC_CREDS B WHERE A.cred_guid = B.cred_guid and B.cred_owner=? and B.cred_name=?";
        // keyId.toUpperCase() runs here, so a null id throws NullPointerException before any
        // database work.
        logger.info("Obtaining key for name " +CRED_NAME_PREFIX + keyId.toUpperCase());
        try (PreparedStatement preparedStatement = connection.prepareCall(SQL_GET_NC_CREDENTIAL_COLS)) {
            preparedStatement.setString(1, CRED_OWNER);
            preparedStatement.setString(2,CRED_NAME_PREFIX +keyId.toUpperCase());
            ResultSet resultSet = preparedStatement.executeQuery();
            // Only the first returned row is read and parsed.
            if (resultSet.next()) {
                final String jwkJson = resultSet.getString(1);
                return JsonWebKeyParser.parse(jwkJson);
            }
            else{
                // This exception is unchecked, so the SQLException catch below does not intercept
                // it.
                throw new InvalidKeyException("Key not found");
            }
        } catch (SQLException ex) {
            logger.warn("Error loading credential", ex);
            // A database failure is reported the same way as a missing key; the SQLException
            // appears only in the log.
            throw new InvalidKeyException("Key not found");
        }

    }

    public void delete(final String keyId) {
        // Matches on the same owner and JWK_-prefixed, upper-cased name that load uses.
        final String SQL_DELETE_CREDENTIAL="delete from EM_NC_CREDS where cred_owner=? and cred_name=?";
        try (PreparedStatement preparedStatement = connection.prepareCall(SQL_DELETE_CREDENTIAL)) {
            preparedStatement.setString(1, CRED_OWNER);
            preparedStatement.setString(2,CRED_NAME_PREFIX +keyId.toUpperCase());
            int count= preparedStatement.executeUpdate();
            // Exactly one deleted row counts as success. Zero rows, as for an id never stored,
            // throws InvalidKeyException.
            if(count==1){
                logger.info("Successfully deleted the key");
            }
                else{
                throw new InvalidKeyException("Key not found");
            }
        } catch (SQLException ex) {
            logger.warn("Error loading credential", ex);
            // SQL failures are rethrown as the same not-found error as an absent key.
            throw new InvalidKeyException("Key not found");
        }
    }
}

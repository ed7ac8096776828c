/*
 * Loads the server-side SQL*Net encryption, checksum, SSL and authentication settings of one
 * database target, plus the host it runs on, all inside the constructor. The first query returns
 * property/value rows, and each row whose name matches a key fills the matching field. Properties
 * that never come back keep "Not Set", and the seed length keeps null. A second query reads the
 * host name. The enabled flag is then derived from the authentication services value, so that step
 * must follow the first query. Getters only return what the constructor stored; nothing is reread
 * afterwards.
 */
package oracle.sysman.db.security.pojo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This class implements a Data Access object for SQL Net parameters for Setup Overview.
 */
public class SQLNetDao extends BaseDao implements SQLNetDaoSQL
{
    /**
     * Set at the end of the constructor: true only when AUTHENTICATION_SERVICES came back
     * non-null, non-blank and not the literal "Not Set".
     */
    private Boolean isEnabled = new Boolean(false);
    private String encryptionServer = "Not Set";
    private String encryptionTypesServer = "Not Set";
    private String cryptoChecksumServer = "Not Set";
    private String cryptoChecksumTypesServer = "Not Set";
    private String sslCipherSuites = "Not Set";
    private String walletLocation = "Not Set";
    private String sslVersion = "Not Set";
    private String sslClientAuthentication = "Not Set";
    private String authenticationServices = "Not Set";
    /**
     * Stays null when the seed length property is not returned, so callers must handle null; a SQL
     * NULL value read through getInt becomes 0 instead.
     */
    private Integer encryptionSeedLength = null;
    /**
     * Stays empty when no hosted_by association row matches the target.
     */
    private String hostName = "";

    /**
     * SQLNetDao constructor
     *
     * @param conn database connection
     * @param targetType database target type
     * @param targetName database target name
     * @throws SQLException
     */
    public SQLNetDao(Connection conn, String targetType, String targetName) throws SQLException
    {
        debug("Creating instance of SQLNetDao");
        debug("Target Type: " + targetType + ", Target Name: " + targetName);

        // Obtain latest collection for ESM SQLNET data
        PreparedStatement stmt = conn.prepareStatement(esm_collection_latest);
        ResultSet rs = null;
        try
        {
            // Binds type first, then name, matching the order of t.TARGET_TYPE = ? and
            // t.TARGET_NAME = ? in the query.
            stmt.setString(1, targetType);
            stmt.setString(2, targetName);

            rs = stmt.executeQuery();

            while(rs.next())
            {
                String name = rs.getString(1);

                // Names outside the ten keys are ignored, and a key that appears in several rows
                // keeps the last value read. A NULL value column replaces the "Not Set" default
                // with null.
                if(name.equals(ENCRYPTION_SERVER))
                    encryptionServer = rs.getString(2);
                else if(name.equals(ENCRYPTION_TYPES_SERVER))
                    encryptionTypesServer = rs.getString(2);
                else if(name.equals(CRYPTO_CHECKSUM_SERVER))
                    cryptoChecksumServer = rs.getString(2);
                else if(name.equals(CRYPTO_CHECKSUM_TYPES_SERVER))
                    cryptoChecksumTypesServer = rs.getString(2);
                else if(name.equals(WALLET_LOCATION))
                    walletLocation = rs.getString(2);
                else if(name.equals(SSL_CIPHER_SUITES))
                    sslCipherSuites = rs.getString(2);
                else if(name.equals(SSL_VERSION))
                    sslVersion = rs.getString(2);
                else if(name.equals(SSL_CLIENT_AUTHENTICATION))
                    sslClientAuthentication = rs.getString(2);
                else if(name.equals(AUTHENTICATION_SERVICES))
                    authenticationServices = rs.getString(2);
                else if(name.equals(ENCRYPTION_SEED_LENGTH))
                    encryptionSeedLength = rs.getInt(2);
            }
        }
        finally
        {
            // Runs in finally, so the statement is released even when binding or reading throws.
            close(stmt, rs);
        }

        // And the host name
        stmt = conn.prepareStatement(hostNameSQL);
        try
        {
            // Bound in the reverse order of the first query, name then type, to match
            // s.entity_name = ? and s.entity_type = ?.
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            rs = stmt.executeQuery();

            // Only the first row is used; with several matching rows the chosen one is
            // unspecified, because the query has no ORDER BY.
            if(rs.next())
            {
                hostName = rs.getString(1);
            }
        }
        finally
        {
            close(stmt, rs);
        }

        // For example, "BEQ" enables; "   " trims to empty and disables; the untouched default
        // "Not Set" disables.
        if((authenticationServices != null) && (authenticationServices.trim().length() != 0) && (authenticationServices.equals("Not Set") == false))
            isEnabled = true;
        else
            isEnabled = false;

        debug("SQLNetDao: " + toString());
        info("Created instance of SQLNetDao");
    }

    public Boolean getIsEnabled()
    {
        return isEnabled;
    }

    public String getEncryptionServer()
    {
        return encryptionServer;
    }

    public String getEncryptionTypesServer()
    {
        return encryptionTypesServer;
    }

    public String getCryptoChecksumServer()
    {
        return cryptoChecksumServer;
    }

    public String getCryptoChecksumTypesServer()
    {
        return cryptoChecksumTypesServer;
    }

    public String getSslCipherSuites()
    {
        return sslCipherSuites;
    }

    public String getWalletLocation()
    {
        return walletLocation;
    }

    public String getSslVersion()
    {
        return sslVersion;
    }

    public String getSslClientAuthentication()
    {
        return sslClientAuthentication;
    }

    public String getAuthenticationServices()
    {
        return authenticationServices;
    }

    public Integer getEncryptionSeedLength()
    {
        return encryptionSeedLength;
    }

    public String getHostName()
    {
        return hostName;
    }
}

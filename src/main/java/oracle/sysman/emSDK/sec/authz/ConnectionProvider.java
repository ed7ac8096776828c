package oracle.sysman.emSDK.sec.authz;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Hands the security context the repository connection of the job system thread that it runs
 * in, and takes it back when the context is released.
 */
public interface ConnectionProvider
{
    Connection getConnection() throws SQLException;

    void releaseConnection();
}

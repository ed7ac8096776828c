package oracle.sysman.emdrep.omsservice;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Interface exposed to the service to get a connection from the driver.
 */
public interface OmsServiceDriverIf
{
    /**
     * Opens the shared, non-auto-commit connection if needed and returns it.
     */
    public Connection getConnection() throws SQLException;
    /**
     * Closes the shared connection for all services and notifies the others.
     */
    public void releaseConnection(OmsServiceIf service);
}

package oracle.sysman.emInternalSDK.core.patch.hostpatch.impl;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Interface for the processing of SQL query results.
 */
public interface SQLQueryResultHandler {

    /**
     * Handle a current ResultSet.
     *
     * @param rs the current ResultSet
     * @throws SQLException
     */
    void handleResult(ResultSet rs) throws SQLException;
}

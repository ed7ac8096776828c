package oracle.sysman.emInternalSDK.core.patch.hostpatch.impl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Interface for parameter settings of an SQL query.
 */
public interface SQLQueryParamSetter {

    /**
     * Set parameters for the given PreparedStatement.
     *
     * @param pStmt the PreparedStatement to set params for
     * @throws SQLException
     */
    void setParams(PreparedStatement pStmt) throws SQLException;
}

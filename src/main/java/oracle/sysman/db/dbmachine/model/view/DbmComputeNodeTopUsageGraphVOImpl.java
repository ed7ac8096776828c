/*
 * Subclasses EMViewObjectImpl and overrides its query hooks for running the query, stepping
 * through rows, building rows from a JDBC ResultSet and counting hits; every override only
 * delegates to the superclass.
 */
package oracle.sysman.db.dbmachine.model.view;

import java.sql.ResultSet;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class DbmComputeNodeTopUsageGraphVOImpl extends EMViewObjectImpl {


    /**This is the default constructor.
     */
    public DbmComputeNodeTopUsageGraphVOImpl() {
    }

    protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams) {
        super.executeQueryForCollection(qc, params, noUserParams);
    }

    protected boolean hasNextForCollection(Object qc) {
        boolean bRet = super.hasNextForCollection(qc);
        return bRet;
    }

    /**
     * The row is built by the superclass from resultSet and handed back without any change here.
     */
    protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) {
        ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
        return value;
    }


    public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
        long value = super.getQueryHitCount(viewRowSet);
        return value;
    }
}

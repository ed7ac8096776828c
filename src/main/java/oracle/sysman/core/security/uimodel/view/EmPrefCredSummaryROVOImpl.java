/*
 * Backs a read-only view object with no bind variables of its own. Each query lifecycle override
 * hands its arguments to the superclass and returns that result unchanged, so fetching, row
 * creation and hit counting behave as in the base class.
 */
package oracle.sysman.core.security.uimodel.view;

import java.sql.ResultSet;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class EmPrefCredSummaryROVOImpl extends EMViewObjectImpl {

    /**
     * This is the default constructor.
     */
    public EmPrefCredSummaryROVOImpl() {
    }

    protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams) {
        super.executeQueryForCollection(qc, params, noUserParams);
    }

    protected boolean hasNextForCollection(Object qc) {
        boolean bRet = super.hasNextForCollection(qc);
        return bRet;
    }

    protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) {
        ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
        return value;
    }

    /**
     * The row count for the given row set comes straight from the superclass.
     */
    public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
        long value = super.getQueryHitCount(viewRowSet);
        return value;
    }
}

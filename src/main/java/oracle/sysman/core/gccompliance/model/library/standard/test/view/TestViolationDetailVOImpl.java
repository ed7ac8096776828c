/*
 * Supplies the query-execution hooks for a test violation detail view by overriding four framework
 * callbacks: running the query for a collection, checking for another row, building a row from a
 * JDBC result set, and counting query hits. Each override calls the superclass and returns its
 * result unchanged.
 */
package oracle.sysman.core.gccompliance.model.library.standard.test.view;

import java.sql.ResultSet;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class TestViolationDetailVOImpl extends EMViewObjectImpl {
    public TestViolationDetailVOImpl() {
       super();
    }

    /**
     * Extra logic can go in these four overrides without changing the callers, since each one
     * already forwards its arguments and its result as they are.
     */
    @Override
    protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams) {
        super.executeQueryForCollection(qc, params, noUserParams);
    }

    @Override
    protected boolean hasNextForCollection(Object qc) {
        boolean bRet = super.hasNextForCollection(qc);
        return bRet;
    }

    @Override
    protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) {
        ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
        return value;
    }

    @Override
    public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
        long value = super.getQueryHitCount(viewRowSet);
        return value;
    }
}

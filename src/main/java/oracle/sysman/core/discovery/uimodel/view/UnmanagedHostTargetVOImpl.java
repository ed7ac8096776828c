package oracle.sysman.core.discovery.uimodel.view;

import java.sql.CallableStatement;
import java.sql.ResultSet;

import oracle.jbo.Row;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.core.discovery.uimodel.Util;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * View object whose query can run under a different user context for callers holding
 * CREATE_TARGET, and which restores the caller's context afterwards.
 */
public class UnmanagedHostTargetVOImpl extends EMViewObjectImpl {
    private static Logger logger = Logger
            .getLogger(UnmanagedHostTargetVOImpl.class);

    /**
     * When the caller has CREATE_TARGET, the user context is switched before the query runs and
     * set back to the current EM user after it. Exceptions are logged and rethrown.
     */
    @Override
    protected void executeQueryForCollection(Object qc, Object[] params,
            int noUserParams) {
        CallableStatement st1 = null, st2 = null;
        // The privilege is checked once, before the try block, so the same decision governs both
        // the switch and the restore.
        boolean bypass = Util.hasPrivilege("CREATE_TARGET",
                                 Util.getConnection(this.getDBTransaction()));
        try {
            try {
            // The context is switched to the repository owner before
            // super.executeQueryForCollection, so the query runs under that identity.
            if (bypass) {
                //by pass target privileges auth
                st1 = this.getDBTransaction().createCallableStatement("begin "
                                + "SETEMUSERCONTEXT(MGMT_USER.get_repository_owner,"
                    + "MGMT_USER.OP_SET_IDENTIFIER); " + "end;", 0);
                st1.execute();
            }
            super.executeQueryForCollection(qc, params, noUserParams);
            } finally {
            // The restore runs whether the query returned normally or threw.
            if (bypass) {

                st2 = this.getDBTransaction().createCallableStatement("begin "
                                + "SETEMUSERCONTEXT(?,"
                                + "MGMT_USER.OP_SET_IDENTIFIER); "
                                + "end;", 0);
                // Binds the current execution context's EM user as the identity to restore.
                st2.setObject(1, EMExecutionContext.getExecutionContext()
                                                   .getEMUser());
                st2.execute();
            }
            }
        } catch (Exception e) {
            // Any failure is logged and rethrown to the caller.
            logger.warning("failed to get unmanaged host target collection", e);
            throw new oracle.jbo.JboException(e);
        } finally {
            // Both statements are closed in finally whether or not they were created or executed.
            JDBCUtil.close(st1);
            JDBCUtil.close(st2);
        }
    }

    /**
     * Delegates to the superclass unchanged.
     */
    @Override
    protected boolean hasNextForCollection(Object qc) {
        boolean bRet = super.hasNextForCollection(qc);
        return bRet;
    }

    @Override
    protected ViewRowImpl createRowFromResultSet(Object qc,
            ResultSet resultSet) {
        ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
        return value;
    }

    @Override
    public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
        long value = super.getQueryHitCount(viewRowSet);
        return value;
    }

    /**
     * Gets the value of the <code>scanName</code> bind variable.
     */
    public String getscanName() {
        return (String) ensureVariableManager().getVariableValue("scanName");
    }

    /**
     * Sets the value of the <code>scanName</code> bind variable.
     */
    public void setscanName(String value) {
        ensureVariableManager().setVariableValue("scanName", value);
    }

    @Override
    public long getCappedQueryHitCount(ViewRowSetImpl viewRowSet,
            Row[] masterRows, long oldCap, long cap) {
        long value = super.getCappedQueryHitCount(viewRowSet, masterRows,
                oldCap, cap);
        return value;
    }
}

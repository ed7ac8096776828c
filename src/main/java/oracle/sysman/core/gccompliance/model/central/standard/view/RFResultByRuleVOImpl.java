package oracle.sysman.core.gccompliance.model.central.standard.view;

import java.sql.ResultSet;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for rule-folder results by rule. Its three bind variables must be set before the
 * query runs.
 */
public class RFResultByRuleVOImpl extends EMViewObjectImpl {
    /**
     * This is the default constructor (do not remove).
     */
    public RFResultByRuleVOImpl() {
    }

    /**
     * Returns the variable value for rfGuid.
     * @return variable value for rfGuid
     */
    public Raw getrfGuid() {
        // Bind variable names are case-sensitive and must match the names declared in the query;
        // rfGuid and rootCSGuid here differ in case from the other views.
        return (Raw)getNamedWhereClauseParam("rfGuid");
    }

    /**
     * Sets <code>value</code> for the bind variable rfGuid.
     * @param value value to bind as rfGuid
     */
    public void setrfGuid(Raw value) {
        setNamedWhereClauseParam("rfGuid", value);
    }

    /**
     * Returns the variable value for rfRqsGuid.
     * @return variable value for rfRqsGuid
     */
    public Raw getrfRqsGuid() {
        return (Raw)getNamedWhereClauseParam("rfRqsGuid");
    }

    /**
     * Sets <code>value</code> for the bind variable rfRqsGuid.
     * @param value value to bind as rfRqsGuid
     */
    public void setrfRqsGuid(Raw value) {
        setNamedWhereClauseParam("rfRqsGuid", value);
    }

    /**
     * Returns the variable value for rootCSGuid.
     * @return variable value for rootCSGuid
     */
    public Raw getrootCSGuid() {
        return (Raw)getNamedWhereClauseParam("rootCSGuid");
    }

    /**
     * Sets <code>value</code> for the bind variable rootCSGuid.
     * @param value value to bind as rootCSGuid
     */
    public void setrootCSGuid(Raw value) {
        setNamedWhereClauseParam("rootCSGuid", value);
    }

    /**
     * The overrides below only delegate to the superclass and return its result unchanged. They
     * are convenient points for adding logic around query execution, row creation and hit
     * counting.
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

    /**
     * Returns the superclass row count unchanged; no filtering is applied here.
     */
    @Override
    public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
        long value = super.getQueryHitCount(viewRowSet);
        return value;
    }
}

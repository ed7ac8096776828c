package oracle.sysman.core.gccompliance.model.central.standard.view;

import java.sql.ResultSet;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;

/**
 * ViewObject
 *
 */
public class PopupRuleViolCtxtVOImpl extends ViewObjectImpl {
    
    /**
     * These overrides only delegate to the superclass and leave query, fetch, row creation and
     * count behaviour unchanged.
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
     * Returns the superclass's estimated row count unchanged.
     */
    @Override
    public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
        long value = super.getQueryHitCount(viewRowSet);
        return value;
    }
    
    /**
     * Returns the bind variable value for rootCSGuid.
     * @return bind variable value for rootCSGuid
     */
    public Raw getrootCSGuid() {
        // The three bind variables rootCSGuid, ruleGuid and ruleRqsGuid all hold Raw values, and
        // each name must match the query's declared bind variable.
        return (Raw)getNamedWhereClauseParam("rootCSGuid");
    }
    
    /**
     * Sets <code>value</code> for rootCSGuid.
     * @param value value to bind as rootCSGuid
     */
    public void setrootCSGuid(Raw value) {
        // Setting a value does not re-run the query; it takes effect on the next executeQuery.
        setNamedWhereClauseParam("rootCSGuid", value);
    }
    
    /**
     * Returns the bind variable value for ruleGuid.
     * @return bind variable value for ruleGuid
     */
    public Raw getruleGuid() {
        return (Raw)getNamedWhereClauseParam("ruleGuid");
    }
    
    /**
     * Sets <code>value</code> for ruleGuid.
     * @param value value to bind as ruleGuid
     */
    public void setruleGuid(Raw value) {
        setNamedWhereClauseParam("ruleGuid", value);
    }
    
    /**
     * Returns the bind variable value for ruleRqsGuid.
     * @return bind variable value for ruleRqsGuid
     */
    public Raw getruleRqsGuid() {
        return (Raw)getNamedWhereClauseParam("ruleRqsGuid");
    }
    
    /**
     * Sets <code>value</code> for ruleRqsGuid.
     * @param value value to bind as ruleRqsGuid
     */
    public void setruleRqsGuid(Raw value) {
        setNamedWhereClauseParam("ruleRqsGuid", value);
    }
}

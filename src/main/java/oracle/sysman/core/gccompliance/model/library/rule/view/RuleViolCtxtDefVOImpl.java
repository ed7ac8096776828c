/*
 * View object that keeps a ruleGuid variable in its variable manager and overrides four query
 * hooks, each of which only delegates to EMViewObjectImpl and returns its result unchanged.
 */
package oracle.sysman.core.gccompliance.model.library.rule.view;

import java.sql.ResultSet;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class RuleViolCtxtDefVOImpl extends EMViewObjectImpl
{
    /**
     * Runs the collection query with the given parameters exactly as the superclass does.
     */
    protected void executeQueryForCollection(Object qc, Object[] params,
                                             int noUserParams) {
        super.executeQueryForCollection(qc, params, noUserParams);
    }


    /**
     * Whether another row remains is decided entirely by the superclass.
     */
    protected boolean hasNextForCollection(Object qc) {
        boolean bRet = super.hasNextForCollection(qc);
        return bRet;
    }


    /**
     * Builds the row from the current result set position with no extra processing.
     */
    protected ViewRowImpl createRowFromResultSet(Object qc,
                                                 ResultSet resultSet) {
        ViewRowImpl value;
        value = super.createRowFromResultSet(qc, resultSet);
        return value;
    }

    /**
     * The count comes straight from the superclass for the given row set.
     */
    public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
        long value;
        value = super.getQueryHitCount(viewRowSet);
        return value;
    }
    

    /**
     * Returns the bind variable value for ruleGuid.
     *
     * @return bind variable value for ruleGuid
     */
    public Raw getruleGuid()
    {
        // The cast assumes the stored value is a Raw or null.
        return (Raw)ensureVariableManager().getVariableValue("ruleGuid");
    }

    /**
     * Sets <code>value</code> for bind variable ruleGuid.
     *
     * @param value value to bind as ruleGuid
     */
    public void setruleGuid(Raw value)
    {
        // The stored value is what the query binds as ruleGuid when it next runs.
        ensureVariableManager().setVariableValue("ruleGuid", value);
    }
}

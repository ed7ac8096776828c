package oracle.sysman.core.gccompliance.model.central.standard.view;

import java.sql.ResultSet;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object bound by rule GUID. The overrides below only delegate to the superclass and add no
 * behavior.
 */
public class RuleViolCtxtDefVOImpl extends EMViewObjectImpl
{


    /**
     * This is the default constructor (do not remove).
     */
    public RuleViolCtxtDefVOImpl()
    {
    }

    /**
     * Gets the user passed named where clause parameter value ruleguid.
     * @return the named where clause parameter value
     */
    public Raw getruleGuid()
    {
        // Reads the bind value for "ruleGuid"; the name must match the query parameter.
        return (Raw)getNamedWhereClauseParam("ruleGuid");
    }

    /**
     * Sets <code>value</code> as the user passed named where clause parameter value ruleguid.
     */
    public void setruleGuid(Raw value)
    {
        setNamedWhereClauseParam("ruleGuid", value);
    }

    /**
     * Pure delegation. Keep the super call if adding logic here, or the query will not run.
     */
    protected void executeQueryForCollection(Object qc, Object[] params,
                                             int noUserParams)
    {
        super.executeQueryForCollection(qc, params, noUserParams);
    }

    protected boolean hasNextForCollection(Object qc)
    {    boolean bRet = super.hasNextForCollection(qc);
        return bRet;
    }

    protected ViewRowImpl createRowFromResultSet(Object qc,
                                                 ResultSet resultSet)
    {    ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
        return value;
    }

    /**
     * Returns the superclass count unchanged.
     */
    public long getQueryHitCount(ViewRowSetImpl viewRowSet)
    {    long value = super.getQueryHitCount(viewRowSet);
        return value;
    }
}

package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewRowImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class RuleViolCtxtDefVOImpl extends EMViewObjectImpl
{
    /**
     * This is the default constructor (do not remove).
     */
    public RuleViolCtxtDefVOImpl()
    {
    }

    /**
     * Returns the variable value for ruleGuid.
     *
     * @return variable value for ruleGuid
     */
    public Raw getruleGuid()
    {
        // The name must match the bind variable declared for the view's query; it is read as a Raw
        // guid.
        return ( Raw ) getNamedWhereClauseParam( "ruleGuid" );
    }

    /**
     * Sets <code>value</code> for the variable ruleGuid.
     *
     * @param value
     *        value to bind as ruleGuid
     */
    public void setruleGuid( Raw value )
    {
        setNamedWhereClauseParam( "ruleGuid", value );
    }

    /**
     * The overrides below only delegate to the superclass and change no behaviour.
     */
    protected void executeQueryForCollection( Object qc, Object[] params,
            int noUserParams )
    {
        super.executeQueryForCollection( qc, params, noUserParams );
    }

    protected boolean hasNextForCollection( Object qc )
    {
        boolean bRet = super.hasNextForCollection( qc );
        return bRet;
    }

    protected oracle.jbo.server.ViewRowImpl createRowFromResultSet( Object qc,
            java.sql.ResultSet resultSet )
    {
        ViewRowImpl value = super.createRowFromResultSet( qc, resultSet );
        return value;
    }

    public long getQueryHitCount(
            oracle.jbo.server.ViewRowSetImpl viewRowSetImpl )
    {
        long value = super.getQueryHitCount( viewRowSetImpl );
        return value;
    }
}

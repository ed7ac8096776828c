package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import oracle.jbo.RowMatch;
import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class TargetCSAssocVOImpl extends EMViewObjectImpl
{
    /**
     * This is the default constructor (do not remove).
     */
    public TargetCSAssocVOImpl()
    {

    }

    /**
     * Returns the variable value for rootTargetGuid.
     *
     * @return variable value for rootTargetGuid
     */
    public Raw getrootTargetGuid()
    {
        // Bind variable names are case-sensitive and must match those declared in the view's
        // query.
        return ( Raw ) getNamedWhereClauseParam( "rootTargetGuid" );
    }

    /**
     * Sets <code>value</code> for the variable rootTargetGuid.
     *
     * @param value
     *        value to bind as rootTargetGuid
     */
    public void setrootTargetGuid( Raw value )
    {
        setNamedWhereClauseParam( "rootTargetGuid", value );
    }

    /**
     * Returns the variable value for tName.
     *
     * @return variable value for tName
     */
    public String gettName()
    {
        return ( String ) getNamedWhereClauseParam( "tName" );
    }

    /**
     * Sets <code>value</code> for the variable tName.
     *
     * @param value
     *        value to bind as tName
     */
    public void settName( String value )
    {
        setNamedWhereClauseParam( "tName", value );
    }

    /**
     * Returns the variable value for tType.
     *
     * @return variable value for tType
     */
    public String gettType()
    {
        return ( String ) getNamedWhereClauseParam( "tType" );
    }

    /**
     * Sets <code>value</code> for the variable tType.
     *
     * @param value
     *        value to bind as tType
     */
    public void settType( String value )
    {
        setNamedWhereClauseParam( "tType", value );
    }

    /**
     * Only delegates to the superclass query execution.
     */
    protected void executeQueryForCollection( Object qc, Object[] params,
            int noUserParams )
    {
        super.executeQueryForCollection( qc, params, noUserParams );
    }

    /*
     * Restricts the rows in memory to root associations of object type 2.
     */
    protected void create()
    {
        // The row match is set before super.create() so it is already in place once the view
        // object is set up. It keeps only rows with ObjectType 2 whose root target is the target
        // itself and whose root, own and requested guids are one and the same.
        setRowMatch( new RowMatch(
                "ObjectType = 2 and RootTargetGuid = TargetGuid and RootCsGuid = CsGuid and RootCsGuid = RqsGuid" ) );

        super.create();
    }

}

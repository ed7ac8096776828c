package oracle.sysman.core.ecm.uimodel.propertyselector.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for association types. Its query takes the targetType named where-clause parameter.
 */
public class AssociationTypeVOImpl extends EMViewObjectImpl
{

    /**This is the default constructor (do not remove).
     */
    public AssociationTypeVOImpl()
    {
    }    

    /** 
     * Sets the value of the bind variable <b>targetType</b>.
     */
    public void settargetType(String value)
    {
        // This goes through the named where-clause parameter, unlike RootCIVOImpl, which writes to
        // the variable manager. The name must match the bind variable in the query.
        setNamedWhereClauseParam("targetType", value);
    }

    /** 
     * Returns the value of the bind variable <b>targetType</b>.
     */
    public String gettargetType()
    {
         return (String)getNamedWhereClauseParam("targetType");     
    }    
 
}

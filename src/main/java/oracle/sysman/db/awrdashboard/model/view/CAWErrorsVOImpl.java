/*
 * Exposes two named where-clause bind parameters, bindTargetName and bindTargetType, as String
 * getter and setter pairs over the inherited named-parameter store.
 */
package oracle.sysman.db.awrdashboard.model.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class CAWErrorsVOImpl extends EMViewObjectImpl
{
    public CAWErrorsVOImpl()
    {
        super();
    }

    /**
     * The cast assumes the stored value is a String; any other type held under this name throws
     * ClassCastException.
     */
    public String getbindTargetName()
    {
        return (String) getNamedWhereClauseParam("bindTargetName");
    }
    
    public void setbindTargetName(String value)
    {
        setNamedWhereClauseParam("bindTargetName",value);
    }

    public String getbindTargetType()
    {
        return (String)getNamedWhereClauseParam("bindTargetType");
    }
    

    public void setbindTargetType(String value)
    {
        setNamedWhereClauseParam("bindTargetType",value);
    }

}

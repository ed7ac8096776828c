/*
 * Typed accessors for this view object's target_name and target_type bind values, each reading or
 * writing the named where-clause parameter of the same name.
 */
package oracle.sysman.core.ecm.uimodel.snapshots.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class CurrentTargetGuidVOImpl extends EMViewObjectImpl
{
    /**
     * This is the default constructor (do not remove).
     */
    public CurrentTargetGuidVOImpl()
    {
    }

    public String gettarget_name()
    {
        // A value bound under this name as any type other than String fails this cast.
        return (String)getNamedWhereClauseParam("target_name");
    }

    public void settarget_name(String value)
    {
        setNamedWhereClauseParam("target_name", value);
    }

    public String gettarget_type()
    {
        return (String)getNamedWhereClauseParam("target_type");
    }

    public void settarget_type(String value)
    {
        setNamedWhereClauseParam("target_type", value);
    }
}

package oracle.sysman.core.ecm.uimodel.compare.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * <b>Purpose:</b> View Object for the top level table
 * The targettype is accepted as a named where clause parameter
 */
public class TopLevelTableVOImpl extends EMViewObjectImpl
{
    /**
     * Returns the targettype where clause parameter of the VO.
     * @return the target type bound to the VO
     */
    public String gettargettype()
    {
        // Named where-clause parameter, which is separate from the variable-manager bind variables
        // used by the other view objects.
        return (String) getNamedWhereClauseParam("targettype");
    }

    /**
     * Set the target type where clause parameter of the VO
     * @param value the target type
     */
    public void settargettype(String value)
    {
        // Takes effect when the query is next executed.
        setNamedWhereClauseParam("targettype", value);
    }
}

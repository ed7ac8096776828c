package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for the warning-violations popup, filtered by target through the tgtName and tgtType
 * bind variables.
 */
public class PopupCSGResultByTargetMWarnViolationsVOImpl extends EMViewObjectImpl
{
    /**
     * This is the default constructor.
     */
    public PopupCSGResultByTargetMWarnViolationsVOImpl()
    {
    }

    /**
     * Gets the named bind variable tgtName.
     * @return the tgtName
     */
    public String gettgtName()
    {
        // The query must declare a bind variable named exactly "tgtName", or this lookup fails.
        return (String) getNamedWhereClauseParam("tgtName");
    }

    /**
     * Sets <code>value</code> for the named bind variable tgtName.
     * @param value value to bind as tgtName
     */
    public void settgtName(String value)
    {
        // The new value takes effect only on the next query execution.
        setNamedWhereClauseParam("tgtName", value);
    }

    /**
     * Gets the named bind variable tgtType.
     * @return the tgtType
     */
    public String gettgtType()
    {
        return (String) getNamedWhereClauseParam("tgtType");
    }

    /**
     * Sets <code>value</code> for the named bind variable tgtType.
     * @param value value to bind as tgtType
     */
    public void settgtType(String value)
    {
        setNamedWhereClauseParam("tgtType", value);
    }
}

package oracle.sysman.core.gccompliance.model.sharedMetaData.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * List-of-values view object whose query is filtered by the targettypeparam bind variable.
 */
public class RuleEntityTypesAvailLOVVOImpl extends EMViewObjectImpl
{
    /**This is the default constructor
     */
    public RuleEntityTypesAvailLOVVOImpl()
    {
    }


    /**
     * Returns the bind variable value for targettypeparam.
     * @return bind variable value for targettypeparam
     */
    public String gettargettypeparam()
    {
        // Returns whatever is currently bound, which is null if nothing has been set yet.
        return (String)getNamedWhereClauseParam("targettypeparam");
    }

    /**
     * Sets <code>value</code> for bind variable targettypeparam.
     * @param value value to bind as targettypeparam
     */
    public void settargettypeparam(String value)
    {
        setNamedWhereClauseParam("targettypeparam", value);
    }

}

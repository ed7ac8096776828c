package oracle.sysman.core.gccompliance.model.library.rule.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for the rule keyword map, exposing its ruleGuid parameter through the named
 * where-clause API.
 */
public class RuleKeywordMapVOImpl extends EMViewObjectImpl
{
    /**
     * Returns the bind variable value for ruleGuid.
     *
     * @return bind variable value for ruleGuid
     */
    public Raw getruleGuid()
    {
        // Reads the value held for the named where-clause parameter; the cast fails if a value of
        // another type was stored under that name.
        return (Raw)getNamedWhereClauseParam("ruleGuid");
    }

    /**
     * Sets <code>value</code> for bind variable ruleGuid.
     *
     * @param value value to bind as ruleGuid
     */
    public void setruleGuid(Raw value)
    {
        // The new value takes effect only on the next query execution, not on rows already
        // fetched.
        setNamedWhereClauseParam("ruleGuid", value);
    }
}

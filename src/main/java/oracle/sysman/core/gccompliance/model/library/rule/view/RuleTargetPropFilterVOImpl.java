package oracle.sysman.core.gccompliance.model.library.rule.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object filtering rule target properties by ruleGuid and propertyName variables.
 */
public class RuleTargetPropFilterVOImpl extends EMViewObjectImpl
{
    /**
     * Returns the bind variable value for ruleGuid.
     *
     * @return bind variable value for ruleGuid
     */
    public Raw getruleGuid()
    {
        // Cast to Raw; an unset variable gives null.
        return (Raw)ensureVariableManager().getVariableValue("ruleGuid");
    }

    /**
     * Sets <code>value</code> for variable ruleGuid.
     *
     * @param value value to bind as ruleGuid
     */
    public void setruleGuid(Raw value)
    {
        ensureVariableManager().setVariableValue("ruleGuid", value);
    }

    /**
     * Returns the bind variable value for propertyName.
     *
     * @return bind variable value for propertyName
     */
    public String getpropertyName()
    {
        // The propertyName variable is read as text; a value of another type fails on the cast.
        return (String)ensureVariableManager().getVariableValue("propertyName");
    }

    /**
     * Sets <code>value</code> for  bind variable propertyName.
     *
     * @param value value to bind as propertyName
     */
    public void setpropertyName(String value)
    {
        ensureVariableManager().setVariableValue("propertyName", value);
    }

}

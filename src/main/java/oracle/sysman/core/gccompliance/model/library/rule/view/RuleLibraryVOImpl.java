package oracle.sysman.core.gccompliance.model.library.rule.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * Rule library view object; each pair of accessors reads or writes one named variable through the
 * variable manager.
 */
public class RuleLibraryVOImpl extends EMViewObjectImpl
{
    /**
     * Returns the bind variable value for ruleGuid.
     *
     * @return bind variable value for ruleGuid
     */
    public Raw getruleGuid()
    {
        // The cast depends on the variable being declared as a Raw; a missing value comes back as
        // null.
        return (Raw)ensureVariableManager().getVariableValue("ruleGuid");
    }

    /**
     * Sets <code>value</code> for bind variable ruleGuid.
     *
     * @param value value to bind as ruleGuid
     */
    public void setruleGuid(Raw value)
    {
        ensureVariableManager().setVariableValue("ruleGuid", value);
    }

    /**
     * Returns the bind variable value for targetType.
     *
     * @return bind variable value for targetType
     */
    public String gettargetType()
    {
        // Returns a String, so the variable must hold text; another type fails on the cast.
        return (String)ensureVariableManager().getVariableValue("targetType");
    }

    /**
     * Sets <code>value</code> for bind variable targetType.
     *
     * @param value value to bind as targetType
     */
    public void settargetType(String value)
    {
        ensureVariableManager().setVariableValue("targetType", value);
    }

    /**
     * Returns the variable value for Target.
     *
     * @return variable value for Target
     */
    public String getTarget()
    {
        // Target is one of several named variables here; the name string must match the
        // declaration exactly, including case.
        return (String)ensureVariableManager().getVariableValue("Target");
    }

    /**
     * Sets <code>value</code> for variable Target.
     *
     * @param value value to bind as Target
     */
    public void setTarget(String value)
    {
        ensureVariableManager().setVariableValue("Target", value);
    }

    /**
     * Returns the variable value for RuleName.
     *
     * @return variable value for RuleName
     */
    public String getRuleName()
    {
        return (String)ensureVariableManager().getVariableValue("RuleName");
    }

    /**
     * Sets <code>value</code> for variable RuleName.
     *
     * @param value value to bind as RuleName
     */
    public void setRuleName(String value)
    {
        ensureVariableManager().setVariableValue("RuleName", value);
    }

    /**
     * Returns the variable value for LikeTargetType.
     *
     * @return variable value for LikeTargetType
     */
    public String getLikeTargetType()
    {
        // Read as a String and cast; the getter does no pattern handling of its own.
        return (String)ensureVariableManager().getVariableValue("LikeTargetType");
    }

    /**
     * Sets <code>value</code> for variable LikeTargetType.
     *
     * @param value value to bind as LikeTargetType
     */
    public void setLikeTargetType(String value)
    {
        ensureVariableManager().setVariableValue("LikeTargetType", value);
    }

    /**
     * Returns the variable value for lifeCycleState.
     *
     * @return variable value for lifeCycleState
     */
    public Integer getlifeCycleState()
    {
        // Uses boxed Integer, so an unset variable gives null and not 0.
        return (Integer)ensureVariableManager().getVariableValue("lifeCycleState");
    }

    /**
     * Sets <code>value</code> for variable lifeCycleState.
     *
     * @param value value to bind as lifeCycleState
     */
    public void setlifeCycleState(Integer value)
    {
        ensureVariableManager().setVariableValue("lifeCycleState", value);
    }

    /**
     * Returns the bind variable value for csType.
     *
     * @return bind variable value for csType
     */
    public Integer getcsType()
    {
        // Boxed Integer like lifeCycleState; callers that unbox it must handle null.
        return (Integer)ensureVariableManager().getVariableValue("csType");
    }

    /**
     * Sets <code>value</code> for bind variable csType.
     *
     * @param value value to bind as csType
     */
    public void setcsType(Integer value)
    {
        ensureVariableManager().setVariableValue("csType", value);
    }

    /**
     * Returns the variable value for keyword.
     *
     * @return variable value for keyword
     */
    public String getkeyword()
    {
        // The lowercase name "keyword" differs from the capitalized variables above; the lookup is
        // case-sensitive.
        return (String)ensureVariableManager().getVariableValue("keyword");
    }

    /**
     * Sets <code>value</code> for variable keyword.
     *
     * @param value value to bind as keyword
     */
    public void setkeyword(String value)
    {
        ensureVariableManager().setVariableValue("keyword", value);
    }
}

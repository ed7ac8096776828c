/*
 * Carries one policy record as plain values: its name, action type, scope, compression level, tier
 * tablespace, condition type and days, custom procedure, inherited-from source and enabled flag.
 * Each field has a setter and a getter with no validation. The fields are package-private, so code
 * in the same package can also read and write them directly without going through these methods.
 */
package oracle.sysman.db.stgilmhome.model.segmentactivity.search.common.model;

public class SegmentPolicy
{
    String policyName;
    String actionType;
    String scope;
    String compressionLevel;
    String tierTablespace;
    String conditiontype;
    /**
     * This is a boxed Long, so a policy without a day count can hold null. Unboxing that null into
     * a long throws NullPointerException.
     */
    Long conditionDays;
    String customProc;
    String inheritedFrom;
    /**
     * This is a string rather than a boolean, so any text, including null, is stored and read back
     * unchanged.
     */
    String enabled;

    public void setPolicyName(String policyName)
    {
        this.policyName = policyName;
    }

    public String getPolicyName()
    {
        return policyName;
    }

    public void setActionType(String actionType)
    {
        this.actionType = actionType;
    }

    public String getActionType()
    {
        return actionType;
    }

    public void setScope(String scope)
    {
        this.scope = scope;
    }

    public String getScope()
    {
        return scope;
    }

    public void setCompressionLevel(String compressionLevel)
    {
        this.compressionLevel = compressionLevel;
    }

    public String getCompressionLevel()
    {
        return compressionLevel;
    }

    public void setTierTablespace(String tierTablespace)
    {
        this.tierTablespace = tierTablespace;
    }

    public String getTierTablespace()
    {
        return tierTablespace;
    }

    public void setConditiontype(String conditiontype)
    {
        this.conditiontype = conditiontype;
    }

    public String getConditiontype()
    {
        return conditiontype;
    }

    public void setConditionDays(Long conditionDays)
    {
        this.conditionDays = conditionDays;
    }

    public Long getConditionDays()
    {
        return conditionDays;
    }

    public void setCustomProc(String customProc)
    {
        this.customProc = customProc;
    }

    public String getCustomProc()
    {
        return customProc;
    }

    public void setInheritedFrom(String inheritedFrom)
    {
        this.inheritedFrom = inheritedFrom;
    }

    public String getInheritedFrom()
    {
        return inheritedFrom;
    }

    public void setEnabled(String enabled)
    {
        this.enabled = enabled;
    }

    public String getEnabled()
    {
        return enabled;
    }
}

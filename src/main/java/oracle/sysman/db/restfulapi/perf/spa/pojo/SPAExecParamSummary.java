/*
 * Describes one execution parameter: its name, display name, type and default value, all as
 * strings. Three flags say whether it applies to trials, whether it applies to comparisons, and
 * whether it is shown by default.
 */
package oracle.sysman.db.restfulapi.perf.spa.pojo;

/**
 * @brief The pojo (plain-old-java-object) used to hold an SPA execution parameter with its default value
 */
public class SPAExecParamSummary
{
    String name;
    String displayName;
    /**
     * Both the type and the value are kept as String, whatever kind of value the parameter takes.
     */
    String type;
    String value;
    String description;
    /**
     * Primitive booleans, so each flag reads false until its setter runs.
     */
    boolean isValidForTrial;
    boolean isValidForComparison;
    boolean isShowByDefault;

    public SPAExecParamSummary()
    {
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getType()
    {
        return type;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getDescription()
    {
        return description;
    }

    public void setIsValidForTrial(boolean isValidForTrial)
    {
        this.isValidForTrial = isValidForTrial;
    }

    /**
     * Jackson takes the property name from getIsValidForTrial by dropping get, which gives
     * isValidForTrial and matches the setter; renaming only one side splits the JSON property in
     * two.
     */
    public boolean getIsValidForTrial()
    {
        return isValidForTrial;
    }

    public void setIsValidForComparison(boolean isValidForComparison)
    {
        this.isValidForComparison = isValidForComparison;
    }

    public boolean getIsValidForComparison()
    {
        return isValidForComparison;
    }

    public void setIsShowByDefault(boolean isShowByDefault)
    {
        this.isShowByDefault = isShowByDefault;
    }

    public boolean getIsShowByDefault()
    {
        return isShowByDefault;
    }
}

/*
 * Describes one database initialization parameter for display. It holds the name, a numeric type
 * and its display text, the shown and default values, the allowed values, and a category.
 */
package oracle.sysman.db.restfulapi.perf.spa.pojo;

import java.util.List;

/**
 * @brief The pojo (plain-old-java-object) used to hold an initialization parameter of the database, with its category
 */
public class SPAInitParamSummary
{
    String name;
    /**
     * Primitive int, so a type that was never set reads 0 rather than null, unlike InitParam's
     * Integer type.
     */
    int type;
    String displayType;
    String displayValue;
    String defaultValue;
    /**
     * The setter keeps the caller's list itself, not a copy, so later changes to that list show
     * through getValidValues.
     */
    List<String> validValues;
    String category;

    public SPAInitParamSummary()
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

    public void setType(int type)
    {
        this.type = type;
    }

    public int getType()
    {
        return type;
    }

    public void setDisplayType(String displayType)
    {
        this.displayType = displayType;
    }

    public String getDisplayType()
    {
        return displayType;
    }

    public void setDisplayValue(String displayValue)
    {
        this.displayValue = displayValue;
    }

    public String getDisplayValue()
    {
        return displayValue;
    }

    public void setDefaultValue(String defaultValue)
    {
        this.defaultValue = defaultValue;
    }

    public String getDefaultValue()
    {
        return defaultValue;
    }

    public void setValidValues(List<String> validValues)
    {
        this.validValues = validValues;
    }

    public List<String> getValidValues()
    {
        return validValues;
    }

    public void setCategory(String category)
    {
        this.category = category;
    }

    public String getCategory()
    {
        return category;
    }
}

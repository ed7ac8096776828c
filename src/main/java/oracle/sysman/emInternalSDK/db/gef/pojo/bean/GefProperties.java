/*
 * Fixed once built, since there are no setters. GefDbUtils.getAnalyticInfo makes one for each
 * stored property row of an analytic type. GefAnalyticsInfo selects these by exact category or by
 * exact name.
 */
package oracle.sysman.emInternalSDK.db.gef.pojo.bean;

/**
 * A property of an analytic type: its category, name, value and the type of its value.
 */
public class GefProperties
{
    private String propertyCategory;
    private String propertyName;
    private String propertyValue;
    private String propertyType;

    /**
     * Leaves all four fields null for good, because no setter exists.
     */
    public GefProperties()
    {
    }

    public GefProperties(String propertyCategory, String propertyName, String propertyValue, String propertyType)
    {
        this.propertyCategory = propertyCategory;
        this.propertyName = propertyName;
        this.propertyValue = propertyValue;
        this.propertyType = propertyType;
    }

    public String getPropertyCategory()
    {
        return propertyCategory;
    }

    public String getPropertyName()
    {
        return propertyName;
    }

    public String getPropertyValue()
    {
        return propertyValue;
    }

    public String getPropertyType()
    {
        return propertyType;
    }
}

/*
 * Holds the details of a target row in the metrics tree: name, type, GUID, display names and time
 * zone region. Each is read and written through the attribute methods inherited from
 * TreeItemDetails under the constants at the end. It also overrides the three alert and quarantine
 * checks of TreeItemDetails, so a target row always reports no warning alerts, no critical alerts
 * and no quarantine.
 */
package oracle.sysman.core.metrics.ui.tree;

import oracle.jbo.domain.Raw;

public class TargetTreeItemDetails extends TreeItemDetails
{
    /**
     * @return targetName
     */
    public String getTargetName()
        {
        return (String)getAttributeInternal(TARGET_NAME);
        }

    /**
     * @param value
     */
    public void setTargetName(String value)
        {
        setAttributeInternal(TARGET_NAME, value);
        }

    /**
     * @return target Type
     */
    public String getTargetType()
        {
        return (String)getAttributeInternal(TARGET_TYPE);
        }

    /**
     * @param value
     */
    public void setTargetType(String value)
        {
        setAttributeInternal(TARGET_TYPE, value);
        }

    /**
     * @return target Guid
     */
    public Raw getTargetGuid()
        {
        return (Raw)getAttributeInternal(TARGET_GUID);
        }

    /**
     * @param value
     */
    public void setTargetGuid(Raw value)
        {
        setAttributeInternal(TARGET_GUID, value);
        }

    /**
     * @return type DisplayName
     */
    public String getTypeDisplayName()
    {
        return (String)getAttributeInternal(TYPE_DISPLAY_NAME);
    }

    /**
     * @param value
     */
    public void setTypeDisplayName(String value)
    {
        setAttributeInternal(TYPE_DISPLAY_NAME, value);
    }

    /**
     * @return DisplayName
     */
    public String getDisplayName()
    {
        return (String)getAttributeInternal(DISPLAY_NAME);
    }

    /**
     * @param value
     */
    public void setDisplayName(String value)
    {
        setAttributeInternal(DISPLAY_NAME, value);
    }

    /**
     * @return timezone Region
     */
    public String getTimezoneRegion()
    {
        // Returned as the stored String; it is not parsed into a time zone here.
        return (String)getAttributeInternal(TIMEZONE_REGION);
    }

    /**
     * @param value
     */
    public void setTimezoneRegion(String value)
    {
        setAttributeInternal(TIMEZONE_REGION, value);
    }

    /* (non-Javadoc)
     * @see oracle.sysman.core.metrics.ui.tree.TreeItemDetails#isWarningAlerts()
     */
    @Override
    public boolean isWarningAlerts() {
        // Constant false regardless of the stored attributes, so the superclass version is never
        // consulted for a target row.
        return false;
    }

    /* (non-Javadoc)
     * @see oracle.sysman.core.metrics.ui.tree.TreeItemDetails#isCriticalAlerts()
     */
    @Override
    public boolean isCriticalAlerts() {
        // Also constant false; a target row never reports critical alerts through this method.
        return false;
    }

    /* (non-Javadoc)
     * @see oracle.sysman.core.metrics.ui.tree.TreeItemDetails#isMetricQuarantined()
     */
    @Override
    public boolean isMetricQuarantined() {
        // Constant false as well, so a target row never reports itself as quarantined.
        return false;
    }


    // attribute names of associated table columns
    public static final String TARGET_NAME = "TargetName";
    /**
     * TargetType and TypeDisplayName carry the same strings as in TargetComponentTreeItemDetails.
     */
    public static final String TARGET_TYPE = "TargetType";
    public static final String TARGET_GUID = "TargetGuid";
    public static final String TYPE_DISPLAY_NAME = "TypeDisplayName";
    public static final String DISPLAY_NAME = "DisplayName";
    public static final String TIMEZONE_REGION = "TimezoneRegion";

}

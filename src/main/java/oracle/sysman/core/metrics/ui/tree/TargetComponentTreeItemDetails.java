/*
 * Holds the details of a target component row in the metrics tree as typed accessors over named
 * attributes. Each getter reads through the getAttributeInternal method inherited from
 * TreeItemDetails and casts to String, Raw or oracle.jbo.domain.Number. Each setter writes through
 * setAttributeInternal under the same constant. No getter localizes anything: the display name,
 * its NLS id and the resource bundle are stored side by side and returned as stored, leaving any
 * lookup to the caller.
 */
package oracle.sysman.core.metrics.ui.tree;

import oracle.jbo.domain.Raw;

/**
 * A getter throws ClassCastException when the stored value has a different type from its cast.
 */
public class TargetComponentTreeItemDetails extends TreeItemDetails
{   
    /**
     * @return component Parent Type
     */
    public String getComponentParentType()
        {
        return (String)getAttributeInternal(COMPONENT_PARENT_TYPE);
        }

    /**
     * @param value
     */
    public void setComponentParentType(String value)
        {
        setAttributeInternal(COMPONENT_PARENT_TYPE, value);
        }

    /**
     * @return meClass
     */
    public String getMeClass()
        {
        return (String)getAttributeInternal(ME_CLASS);
        }

    /**
     * @param value
     */
    public void setMeClass(String value)
        {
        setAttributeInternal(ME_CLASS, value);
        }

    /**
     * @return monitored By
     */
    public oracle.jbo.domain.Number getMonitoredBy()
        {
        // Returned as the stored Number; its values are not interpreted in this class.
        return (oracle.jbo.domain.Number)getAttributeInternal(MONITORED_BY);
        }

    /**
     * @param value
     */
    public void setMonitoredBy(oracle.jbo.domain.Number value)
        {
        setAttributeInternal(MONITORED_BY, value);
        }

    /**
     * @return parent Target Type
     */
    public String getParentTargetType()
        {
        return (String)getAttributeInternal(PARENT_TARGET_TYPE);
        }

    /**
     * @param value
     */
    public void setParentTargetType(String value)
        {
        setAttributeInternal(PARENT_TARGET_TYPE, value);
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
     * @return target Type Guid
     */
    public Raw getTargetTypeGuid()
        {
        // The type GUID is carried as oracle.jbo.domain.Raw and returned without conversion.
        return (Raw)getAttributeInternal(TARGET_TYPE_GUID);
        }

    /**
     * @param value
     */
    public void setTargetTypeGuid(Raw value)
        {
        setAttributeInternal(TARGET_TYPE_GUID, value);
        }

    /**
     * @return type DisplayName
     */
    public String getTypeDisplayName()
        {
        // Returned as stored. TypeDisplayNlsid and TypeResourceBundle are separate attributes that
        // this class never combines with it.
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
     * @return type Display Nlsid
     */
    public String getTypeDisplayNlsid()
        {
        return (String)getAttributeInternal(TYPE_DISPLAY_NLSID);
        }

    /**
     * @param value
     */
    public void setTypeDisplayNlsid(String value)
        {
        setAttributeInternal(TYPE_DISPLAY_NLSID, value);
        }

    /**
     * @return type Resource Bundle
     */
    public String getTypeResourceBundle()
        {
        return (String)getAttributeInternal(TYPE_RESOURCE_BUNDLE);
        }

    /**
     * @param value
     */
    public void setTypeResourceBundle(String value)
        {
        setAttributeInternal(TYPE_RESOURCE_BUNDLE, value);
        }


    /**
     * @return parent Target Name
     */
    public String getParentTargetName() {
        return (String)getAttributeInternal(PARENT_TARGET_NAME);
    }

    public void setParentTargetName(String value) {
        setAttributeInternal(PARENT_TARGET_NAME, value);
    }


    public String getUnit(){
        // Unit and UnitNlsid use the same attribute names as in MetricColumnTreeItemDetails, but
        // here both are returned as stored.
        return (String)getAttributeInternal(UNIT);
    }
 
    public void setUnit(String value){
        setAttributeInternal(UNIT, value);
    }

    public String getUnitNlsid(){
        return (String)getAttributeInternal(UNITNLSID);
    }

    public void setUnitNlsid(String value){
        setAttributeInternal(UNITNLSID, value);
    }


    /**
     * Adds no state; values arrive through the setters.
     */
    public TargetComponentTreeItemDetails()
        {
        }

    // attribute names of associated table columns
    public static final String COMPONENT_PARENT_TYPE = "ComponentParentType";
    /**
     * Each value is the key passed to the inherited attribute methods, so renaming one changes
     * which attribute its accessors address.
     */
    public static final String ME_CLASS = "MeClass";
    public static final String MONITORED_BY = "MonitoredBy";
    public static final String PARENT_TARGET_TYPE = "ParentTargetType";
    public static final String TARGET_TYPE = "TargetType";
    public static final String TARGET_TYPE_GUID = "TargetTypeGuid";
    public static final String TYPE_DISPLAY_NAME = "TypeDisplayName";
    public static final String TYPE_DISPLAY_NLSID = "TypeDisplayNlsid";
    public static final String TYPE_RESOURCE_BUNDLE = "TypeResourceBundle";
    public static final String PARENT_TARGET_NAME = "ParentTargetName";
    public static final String UNIT = "Unit";
    public static final String  UNITNLSID= "UnitNlsid";


}

/*
 * Holds the details of one metric column row in the metrics tree. Each getter reads a named
 * attribute through the getAttributeInternal method inherited from TreeItemDetails and casts it to
 * String, Raw or oracle.jbo.domain.Number. Each setter writes through setAttributeInternal under
 * the same constant from the end of the class. Only getMetricColumnLabel computes its result: it
 * combines the stored label, the entity type and the label NLS id through TargetMetricUtil.
 * Because that label is resolved on every call, it reflects whatever entity type and NLS id are
 * stored at that moment.
 */
package oracle.sysman.core.metrics.ui.tree;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * Each getter and its setter share one constant, so both address the same attribute. A getter
 * throws ClassCastException when the stored value has a different type from its cast.
 */
public class MetricColumnTreeItemDetails extends TreeItemDetails
{
    /**
     * empty constructor
     */
    public MetricColumnTreeItemDetails()
        {
        }

    public String getMetricGroupName()
        {
        return (String)getAttributeInternal(METRIC_GROUP_NAME);
        }

    public void setMetricGroupName(String value)
        {
        setAttributeInternal(METRIC_GROUP_NAME, value);
        }

    public String getMetricColumnName()
        {
        return (String)getAttributeInternal(METRIC_COLUMN_NAME);
        }

    public void setMetricColumnName(String value)
        {
        setAttributeInternal(METRIC_COLUMN_NAME, value);
        }

    public Raw getMetricGroupGuid()
        {
        // GUIDs are carried as oracle.jbo.domain.Raw and returned without conversion.
        return (Raw)getAttributeInternal(METRIC_GROUP_GUID);
        }

    public void setMetricGroupGuid(Raw value)
        {
        setAttributeInternal(METRIC_GROUP_GUID, value);
        }

    public oracle.jbo.domain.Number getColumnIndex()
        {
        // Returned as oracle.jbo.domain.Number rather than a Java int, so any conversion, for
        // example with intValue(), is left to the caller.
        return (oracle.jbo.domain.Number)getAttributeInternal(COLUMN_INDEX);
        }

    public void setColumnIndex(oracle.jbo.domain.Number value)
        {
        setAttributeInternal(COLUMN_INDEX, value);
        }

    public String getColumnType()
        {
        return (String)getAttributeInternal(COLUMN_TYPE);
        }

    public void setColumnType(String value)
        {
        setAttributeInternal(COLUMN_TYPE, value);
        }

    public oracle.jbo.domain.Number getDataColumnType()
        {
        // DataColumnType is a Number attribute stored apart from the String ColumnType above; the
        // two are read and written independently.
        return (oracle.jbo.domain.Number)getAttributeInternal(DATA_COLUMN_TYPE);
        }

    public void setDataColumnType(oracle.jbo.domain.Number value)
        {
        setAttributeInternal(DATA_COLUMN_TYPE, value);
        }

    public oracle.jbo.domain.Number getMetricGroupId()
        {
        return (oracle.jbo.domain.Number)getAttributeInternal(METRIC_GROUP_ID);
        }

    public void setMetricGroupId(oracle.jbo.domain.Number value)
        {
        setAttributeInternal(METRIC_GROUP_ID, value);
        }

    public String getMetricGroupLabel()
        {
        return (String)getAttributeInternal(METRIC_GROUP_LABEL);
        }

    public void setMetricGroupLabel(String value)
        {
        setAttributeInternal(METRIC_GROUP_LABEL, value);
        }

    public String getMetricGroupLabelNlsid()
        {
        return (String)getAttributeInternal(METRIC_GROUP_LABEL_NLSID);
        }

    public void setMetricGroupLabelNlsid(String value)
        {
        setAttributeInternal(METRIC_GROUP_LABEL_NLSID, value);
        }

    public oracle.jbo.domain.Number getMetricColumnId()
        {
        return (oracle.jbo.domain.Number)getAttributeInternal(METRIC_COLUMN_ID);
        }

    public void setMetricColumnId(oracle.jbo.domain.Number value)
        {
        setAttributeInternal(METRIC_COLUMN_ID, value);
        }

    public String getMetricColumnLabel()
        {    
            // Reads the raw stored label with super.getAttributeInternal, then passes it with the
            // entity type and getMetricColumnLabelNlsid() to
            // TargetMetricUtil.getLocalizedDisplayLabel. The result is returned unchanged, so text
            // given to setMetricColumnLabel may come back in a localized form rather than as
            // stored.
            String grpLocal = TargetMetricUtil.getLocalizedDisplayLabel(getEntityType(),  (String)super.getAttributeInternal(METRIC_COLUMN_LABEL),  getMetricColumnLabelNlsid()) ;
            return grpLocal;        
        }

    public void setMetricColumnLabel(String value)
        {
        // Stores the raw label; getMetricColumnLabel feeds it to the localizer instead of
        // returning it directly.
        setAttributeInternal(METRIC_COLUMN_LABEL, value);
        }

    public Raw getMetricColumnGuid()
        {
        return (Raw)getAttributeInternal(METRIC_COLUMN_GUID);
        }

    public void setMetricColumnGuid(Raw value)
        {
        setAttributeInternal(METRIC_COLUMN_GUID, value);
        }

    public oracle.jbo.domain.Number getNonThresholdedAlerts()
        {
        return (oracle.jbo.domain.Number)getAttributeInternal(NON_THRESHOLDED_ALERTS);
        }

    public void setNonThresholdedAlerts(oracle.jbo.domain.Number value)
        {
        setAttributeInternal(NON_THRESHOLDED_ALERTS, value);
        }

    public String getMetricColumnLabelNlsid()
        {
        // Also read by getMetricColumnLabel on every call as the third argument to the localizer.
        return (String)getAttributeInternal(METRIC_COLUMN_LABEL_NLSID);
        }

    public void setMetricColumnLabelNlsid(String value)
        {
        setAttributeInternal(METRIC_COLUMN_LABEL_NLSID, value);
        }

    public Raw getEntityGuid()
        {
        return (Raw)getAttributeInternal(ENTITY_GUID);
        }

    public void setEntityGuid(Raw value)
        {
        setAttributeInternal(ENTITY_GUID, value);
        }

    public String getEntityName()
        {
        return (String)getAttributeInternal(ENTITY_NAME);
        }

    public void setEntityName(String value)
        {
        setAttributeInternal(ENTITY_NAME, value);
        }

    public String getEntityType()
        {
        // Also supplies the first argument of getLocalizedDisplayLabel in getMetricColumnLabel.
        return (String)getAttributeInternal(ENTITY_TYPE);
        }

    public void setEntityType(String value)
        {
        setAttributeInternal(ENTITY_TYPE, value);
        }


    public void setColumnDescription(String value)
        {
        setAttributeInternal(COLUMN_DESCRIPTION, value);
        }

    public String getColumnDescription()
        {
        // The description is returned exactly as stored; unlike the column label, it goes through
        // no localization.
        return (String)getAttributeInternal(COLUMN_DESCRIPTION) ;
        }

    public String getUnit()
        {
        // The unit is returned as stored, and UnitNlsid is a separate attribute that this class
        // never combines with it.
        return (String)getAttributeInternal(UNIT);
        }
 
    public void setUnit(String value)
        {
        setAttributeInternal(UNIT, value);
        }
        
     public String getUnitNlsid()
        {
        return (String)getAttributeInternal(UNITNLSID);
        }
    
    public void setUnitNlsid(String value)
        {
        setAttributeInternal(UNITNLSID, value);
        }

    /**
     * Each value is the key passed to getAttributeInternal and setAttributeInternal, so renaming a
     * value changes which stored attribute its accessors reach.
     */
    public static final String ENTITY_NAME = "EntityName";
    public static final String ENTITY_TYPE = "EntityType";
    public static final String METRIC_GROUP_NAME = "MetricGroupName";
    public static final String METRIC_COLUMN_NAME = "MetricColumnName";
    public static final String COLUMN_INDEX = "ColumnIndex";
    public static final String COLUMN_TYPE = "ColumnType";
    public static final String DATA_COLUMN_TYPE = "DataColumnType";
	public static final String ENTITY_GUID = "EntityGuid";
	public static final String METRIC_COLUMN_GUID = "MetricColumnGuid";
	public static final String METRIC_COLUMN_ID = "MetricColumnId";
    public static final String METRIC_COLUMN_LABEL = "MetricColumnLabel";
    public static final String METRIC_COLUMN_LABEL_NLSID = "MetricColumnLabelNlsid";
    public static final String METRIC_GROUP_GUID = "MetricGroupGuid";
    public static final String METRIC_GROUP_ID = "MetricGroupId";
    public static final String METRIC_GROUP_LABEL = "MetricGroupLabel";
    public static final String METRIC_GROUP_LABEL_NLSID = "MetricGroupLabelNlsid";
    public static final String NON_THRESHOLDED_ALERTS = "NonThresholdedAlerts";
    public static final String COLUMN_DESCRIPTION = "ColumnDescription";
    public static final String COLUMN_DESCRIPTION_NLSID = "ColumnDescriptionNlsid";
    public static final String UNIT = "Unit";
    public static final String  UNITNLSID= "UnitNlsid";
}

/*
 * Holds the details of one metric group row in the metrics tree. Every accessor reads or writes a
 * named attribute through getAttributeInternal and setAttributeInternal, inherited from
 * TreeItemDetails and keyed by the constants at the end of the class. Reads are cast to String,
 * Raw or oracle.jbo.domain.Number. Eleven of the Number attributes carry Is or Has names, yet they
 * are stored and returned as Numbers, so callers compare numeric values rather than test booleans.
 * getMetricGroupLabel alone computes its result, localizing through TargetMetricUtil from the
 * entity type, group name and label NLS id.
 */
package oracle.sysman.core.metrics.ui.tree;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * A getter throws ClassCastException when the stored value has a different type from its cast.
 * Each getter uses the same constant as its setter.
 */
public class MetricGroupTreeItemDetails extends TreeItemDetails
{
    /**
     * Adds no state; values are supplied afterwards through the setters.
     */
    public MetricGroupTreeItemDetails()
        {
        }

    public String getComponentType()
        {
        return (String)getAttributeInternal(COMPONENT_TYPE);
        }

    public void setComponentType(String value)
        {
        setAttributeInternal(COMPONENT_TYPE, value);
        }

    public String getMetricGroupName()
        {
        // Also supplies the second argument of getLocalizedDisplayLabel in getMetricGroupLabel, so
        // changing the group name changes what is passed to the localizer.
        return (String)getAttributeInternal(METRIC_GROUP_NAME);
        }

    public void setMetricGroupName(String value)
        {
        setAttributeInternal(METRIC_GROUP_NAME, value);
        }

    public oracle.jbo.domain.Number getMetricGroupId()
        {
        return (oracle.jbo.domain.Number)getAttributeInternal(METRIC_GROUP_ID);
        }

    public void setMetricGroupId(oracle.jbo.domain.Number value)
        {
        setAttributeInternal(METRIC_GROUP_ID, value);
        }

    public oracle.jbo.domain.Number getNumKeys()
        {
        // Returned as a Number; turning it into a Java int is left to the caller.
        return (oracle.jbo.domain.Number)getAttributeInternal(NUM_KEYS);
        }

    public void setNumKeys(oracle.jbo.domain.Number value)
        {
        setAttributeInternal(NUM_KEYS, value);
        }

    public oracle.jbo.domain.Number getIsRepository()
        {
        // Like the other Is and Has getters below, this returns the stored Number itself; no
        // conversion to boolean happens here.
        return (oracle.jbo.domain.Number)getAttributeInternal(IS_REPOSITORY);
        }

    public void setIsRepository(oracle.jbo.domain.Number value)
        {
        setAttributeInternal(IS_REPOSITORY, value);
        }

     public oracle.jbo.domain.Number getIsExtension()
        {
        return (oracle.jbo.domain.Number)getAttributeInternal(IS_EXTENSION);
        }

    public void setIsExtension(oracle.jbo.domain.Number value)
        {
        setAttributeInternal(IS_EXTENSION, value);
        }
    
    public String getMetricGroupLabel()
        {
        // Passes the entity type, the metric group name and the label NLS id to
        // TargetMetricUtil.getLocalizedDisplayLabel and returns its result unchanged. The result
        // therefore depends on those three attributes as they stand at the moment of the call.
        String grpLocal = TargetMetricUtil.getLocalizedDisplayLabel(getEntityType(), getMetricGroupName(),
            getMetricGroupLabelNlsid()) ;
        return grpLocal;
        }

    public void setMetricGroupLabel(String value)
        {
        // Stores the METRIC_GROUP_LABEL attribute. getMetricGroupLabel above does not read it, so
        // the value set here is not what that getter returns.
        setAttributeInternal(METRIC_GROUP_LABEL, value);
        }

    public Raw getMetricGroupGuid()
        {
        return (Raw)getAttributeInternal(METRIC_GROUP_GUID);
        }

    public void setMetricGroupGuid(Raw value)
        {
        setAttributeInternal(METRIC_GROUP_GUID, value);
        }

    public oracle.jbo.domain.Number getIsTransposed()
        {
        return (oracle.jbo.domain.Number)getAttributeInternal(IS_TRANSPOSED);
        }

    public void setIsTransposed(oracle.jbo.domain.Number value)
        {
        setAttributeInternal(IS_TRANSPOSED, value);
        }

    public oracle.jbo.domain.Number getIsTestMetric()
        {
        return (oracle.jbo.domain.Number)getAttributeInternal(IS_TEST_METRIC);
        }

    public void setIsTestMetric(oracle.jbo.domain.Number value)
        {
        setAttributeInternal(IS_TEST_METRIC, value);
        }

    public oracle.jbo.domain.Number getIsRemote()
        {
        return (oracle.jbo.domain.Number)getAttributeInternal(IS_REMOTE);
        }

    public void setIsRemote(oracle.jbo.domain.Number value)
        {
        setAttributeInternal(IS_REMOTE, value);
        }

    public oracle.jbo.domain.Number getIsAgentCollectable()
        {
        return (oracle.jbo.domain.Number)getAttributeInternal(IS_AGENT_COLLECTABLE);
        }

    public void setIsAgentCollectable(oracle.jbo.domain.Number value)
        {
        setAttributeInternal(IS_AGENT_COLLECTABLE, value);
        }

    public oracle.jbo.domain.Number getIsRealTime()
        {
        return (oracle.jbo.domain.Number)getAttributeInternal(IS_REAL_TIME);
        }

    public void setIsRealTime(oracle.jbo.domain.Number value)
        {
        setAttributeInternal(IS_REAL_TIME, value);
        }

    public oracle.jbo.domain.Number getIsUploadable()
        {
        return (oracle.jbo.domain.Number)getAttributeInternal(IS_UPLOADABLE);
        }

    public void setIsUploadable(oracle.jbo.domain.Number value)
        {
        setAttributeInternal(IS_UPLOADABLE, value);
        }

    public oracle.jbo.domain.Number getHasPush()
        {
        return (oracle.jbo.domain.Number)getAttributeInternal(HAS_PUSH);
        }

    public void setHasPush(oracle.jbo.domain.Number value)
        {
        setAttributeInternal(HAS_PUSH, value);
        }

    public oracle.jbo.domain.Number getHasPull()
        {
        return (oracle.jbo.domain.Number)getAttributeInternal(HAS_PULL);
        }

    public void setHasPull(oracle.jbo.domain.Number value)
        {
        setAttributeInternal(HAS_PULL, value);
        }

    public oracle.jbo.domain.Number getIsLongRunning()
        {
        return (oracle.jbo.domain.Number)getAttributeInternal(IS_LONG_RUNNING);
        }

    public void setIsLongRunning(oracle.jbo.domain.Number value)
        {
        setAttributeInternal(IS_LONG_RUNNING, value);
        }

    public String getMetricGroupLabelNlsid()
        {
        // Read by getMetricGroupLabel on every call as the third argument to the localizer.
        return (String)getAttributeInternal(METRIC_GROUP_LABEL_NLSID);
        }

    public void setMetricGroupLabelNlsid(String value)
        {
        setAttributeInternal(METRIC_GROUP_LABEL_NLSID, value);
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
        // Also supplies the first argument of getLocalizedDisplayLabel in getMetricGroupLabel.
        return (String)getAttributeInternal(ENTITY_TYPE);
        }

    public void setEntityType(String value)
        {
        setAttributeInternal(ENTITY_TYPE, value);
        }

    public oracle.jbo.domain.Number getUsageType()
        {
        // UsageType, MetricType and SourceType are each passed through as raw Numbers; this class
        // applies no mapping to their values.
        return (oracle.jbo.domain.Number)getAttributeInternal(USAGE_TYPE);
        }

    public void setUsageType(oracle.jbo.domain.Number value)
        {
        setAttributeInternal(USAGE_TYPE, value);
        }

    public oracle.jbo.domain.Number getMetricType()
        {
        return (oracle.jbo.domain.Number)getAttributeInternal(METRIC_TYPE);
        }

    public void setMetricType(oracle.jbo.domain.Number value)
        {
        setAttributeInternal(METRIC_TYPE, value);
        }

    public oracle.jbo.domain.Number getSourceType()
        {
        return (oracle.jbo.domain.Number)getAttributeInternal(SOURCE_TYPE);
        }

    public void setSourceType(oracle.jbo.domain.Number value)
        {
        setAttributeInternal(SOURCE_TYPE, value);

        }
        
    
    public void setDescription(String value)
        {
        setAttributeInternal(DESCRIPTION, value);
        }

    public String getDescription()
        {
        // The description is returned exactly as stored; unlike the group label, it goes through
        // no localization.
        return (String)getAttributeInternal(DESCRIPTION) ;
        }
      public oracle.jbo.domain.Number getKeysFromMultCols()
        {
        // Another Number-typed attribute, read and written in the same way as the flags above.
        return (oracle.jbo.domain.Number)getAttributeInternal(KEYS_FROM_MULT_COLS);
        }

    public void setKeysFromMultCols(oracle.jbo.domain.Number value)
        {
        setAttributeInternal(KEYS_FROM_MULT_COLS, value);
        }


    /**
     * Each value is the key passed to the inherited attribute methods, so renaming one changes
     * which attribute its accessors address. EntityName, EntityType, EntityGuid and the
     * MetricGroup names carry the same strings as in MetricColumnTreeItemDetails.
     */
    public static final String ENTITY_NAME = "EntityName";
    public static final String ENTITY_TYPE = "EntityType";
    public static final String METRIC_GROUP_NAME = "MetricGroupName";
    public static final String COMPONENT_TYPE = "ComponentType";
    public static final String ENTITY_GUID = "EntityGuid";
    public static final String IS_AGENT_COLLECTABLE = "IsAgentCollectable";
    public static final String IS_EXTENSION = "IsExtension";
    public static final String IS_REAL_TIME = "IsRealTime";
    public static final String IS_REMOTE = "IsRemote";
    public static final String IS_REPOSITORY = "IsRepository";
    public static final String IS_TEST_METRIC = "IsTestMetric";
    public static final String IS_TRANSPOSED = "IsTransposed";
    public static final String IS_UPLOADABLE = "IsUploadable";
    public static final String METRIC_GROUP_GUID = "MetricGroupGuid";
    public static final String METRIC_GROUP_ID = "MetricGroupId";
    public static final String METRIC_GROUP_LABEL = "MetricGroupLabel";
    public static final String METRIC_GROUP_LABEL_NLSID = "MetricGroupLabelNlsid";
    public static final String NUM_KEYS = "NumKeys";
    public static final String HAS_PUSH = "HasPush";
    public static final String HAS_PULL = "HasPull";
    public static final String IS_LONG_RUNNING = "IsLongRunning";
    public static final String METRIC_TYPE = "MetricType";
    public static final String USAGE_TYPE = "UsageType";
    public static final String SOURCE_TYPE = "SourceType";
    public static final String DESCRIPTION = "Description";
    public static final String DESCRIPTION_NLSID = "DescriptionNlsid";
    public static final String KEYS_FROM_MULT_COLS = "KeysFromMultCols";
}

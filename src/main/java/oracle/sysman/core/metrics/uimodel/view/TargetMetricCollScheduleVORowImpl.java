package oracle.sysman.core.metrics.uimodel.view;

import java.sql.Timestamp;
import java.util.Locale;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.eml.metrics.target.CollectionConfig;
import oracle.sysman.eml.metrics.target.MonitoringSettingsUtil;
import oracle.sysman.resources.MntrResourceBundle;

public class TargetMetricCollScheduleVORowImpl
        extends EMViewRowImpl
{
    /**
     * Each index constant is read from the enum's ordinal, so these values follow the enum's
     * declaration order rather than being fixed numbers.
     */
    public static final int COLLSCHEDULE = AttributesEnum.CollSchedule.index();

    public static final int UPLOADINTERVAL = AttributesEnum.UploadInterval.index();

    public static final int METRICGUID = AttributesEnum.MetricGuid.index();

    public static final int METRICGROUPLABEL = AttributesEnum.MetricGroupLabel.index();

    public static final int METRICGROUPNLSID = AttributesEnum.MetricGroupNLSId.index();

    public static final int METRICTYPE = AttributesEnum.MetricType.index();

    public static final int COLLNAME = AttributesEnum.CollName.index();

    public static final int ISENABLED = AttributesEnum.IsEnabled.index();

    public static final int SCHEDULEEX = AttributesEnum.ScheduleEx.index();

    public static final int UPLOADFREQUENCY = AttributesEnum.UploadFrequency.index();

    public static final int FREQUENCYCODE = AttributesEnum.FrequencyCode.index();

    public static final int INTERVAL = AttributesEnum.Interval.index();

    public static final int ISREPOSITORY = AttributesEnum.IsRepository.index();

    public static final int ISREMOTE = AttributesEnum.IsRemote.index();

    public static final int LASTCOLLTIMESTAMP = AttributesEnum.LastCollTimestamp.index();

    public static final int COLLERRORTIMESTAMP = AttributesEnum.CollErrorTimestamp.index();

    public static final int METRICGROUP = AttributesEnum.MetricGroup.index();

    public static final int TGTTYPE = AttributesEnum.TgtType.index();

    public static final int ISPUSH = AttributesEnum.IsPush.index();

    public static final int ISREQUIRED = AttributesEnum.IsRequired.index();

    /**
     * This is the transient attribute which is fashioned out of multiple
     * attributes of the collection configuration.
     */
    public String getCollSchedule()
    {
        // This value is derived: it is built from the row's other attributes each time, and
        // anything stored through setCollSchedule is never read back here.
        CollectionConfig collectionConfig = getCollectionConfig();
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        // The final false argument is passed through unchanged; the returned text depends on the
        // caller's locale, so the value is recomputed on every read rather than taken from the
        // stored attribute.
        String scheduleString = MonitoringSettingsUtil.getCollectionScheduleString(locale, collectionConfig, false);
        // A null schedule, including the case where getCollectionConfig returned null because the
        // row has no metric guid, is shown as "-" rather than left blank.
        if (scheduleString == null) {
            scheduleString = "-";
        }
        // For the Response metric group on oracle_emd and host targets, the computed schedule is
        // replaced by a fixed localized label; this override runs after the null fallback, so it
        // wins even when a schedule string was found.
        if ("Response".equals(getMetricGroup()) &&
                ("oracle_emd".equals(getTgtType()) ||
                 "host".equals(getTgtType()))) {
            scheduleString =
                    MetricUtil.getLocalizedLabel("HOST_STATUS_COLL_SCHEDULE", MntrResourceBundle.class.getName(), null,
                                                 "-");

        }
        return scheduleString;
    }

    /**
     * Stores the value in the attribute slot, but getCollSchedule ignores that slot and always
     * derives its result.
     */
    public void setCollSchedule(String value)
    {
        setAttributeInternal(COLLSCHEDULE, value);
    }

    /**
     * This is the transient attribute which is fashioned out of multiple
     * attributes of the collection configuration.
     */

    public String getUploadInterval()
    {
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        // May be null when the row has no metric guid; the utility still receives the target type
        // and the possibly null config.
        CollectionConfig collectionConfig = getCollectionConfig();
        String uploadFrequency = MonitoringSettingsUtil.getUploadInterval(locale, getTgtType(), collectionConfig);
        // A null upload interval is shown as the localized short "not applicable" label, with
        // "n/a" as its default text.
        if(uploadFrequency== null)
          uploadFrequency = MetricUtil.getLocalizedLabel("NOT_APPLICABLE_SHORT", SDKUIMsg.class.getName(),
                    null, "n/a");
        return uploadFrequency;
    }

    /**
     * Stores the value in the attribute slot, but getUploadInterval ignores that slot and always
     * derives its result.
     */
    public void setUploadInterval(String value)
    {
        setAttributeInternal(UPLOADINTERVAL, value);
    }

    /**
     * Gets attribute value.
     * @return the attribute value
     */
    public String getMetricGuid()
    {
        return (String) getAttributeInternal(METRICGUID);
    }

    /**
     * Sets <code>value</code> to attribute.
     * @param value value to set the  attribute to
     */
    public void setMetricGuid(String value)
    {
        setAttributeInternal(METRICGUID, value);
    }

    /**
     * Gets attribute value.
     * @return the attribute value
     */
    public String getMetricGroupLabel()
    {
        return (String) getAttributeInternal(METRICGROUPLABEL);
    }

    /**
     * Sets <code>value</code> to attribute.
     * @param value value to set the  attribute to
     */
    public void setMetricGroupLabel(String value)
    {
        setAttributeInternal(METRICGROUPLABEL, value);
    }

    /**
     * Gets attribute value.
     * @return the attribute value
     */
    public String getMetricGroupNLSId()
    {
        return (String) getAttributeInternal(METRICGROUPNLSID);
    }

    /**
     * Sets <code>value</code> to attribute.
     * @param value value to set the  attribute to
     */
    public void setMetricGroupNLSId(String value)
    {
        setAttributeInternal(METRICGROUPNLSID, value);
    }

    /**
     * Gets attribute value.
     * @return the attribute value
     */
    public Integer getMetricType()
    {
        return (Integer) getAttributeInternal(METRICTYPE);
    }

    /**
     * Sets <code>value</code> to attribute.
     * @param value value to set the  attribute to
     */
    public void setMetricType(Integer value)
    {
        setAttributeInternal(METRICTYPE, value);
    }

    /**
     * Gets attribute value.
     * @return the attribute value
     */
    public String getCollName()
    {
        return (String) getAttributeInternal(COLLNAME);
    }

    /**
     * Sets <code>value</code> to attribute.
     * @param value value to set the  attribute to
     */
    public void setCollName(String value)
    {
        setAttributeInternal(COLLNAME, value);
    }

    /**
     * Gets attribute value.
     * @return the attribute value
     */
    public Integer getIsEnabled()
    {
        return (Integer) getAttributeInternal(ISENABLED);
    }

    /**
     * Sets <code>value</code> to attribute.
     * @param value value to set the  attribute to
     */
    public void setIsEnabled(Integer value)
    {
        setAttributeInternal(ISENABLED, value);
    }

    /**
     * Gets attribute value.
     * @return the attribute value
     */
    public String getScheduleEx()
    {
        return (String) getAttributeInternal(SCHEDULEEX);
    }

    /**
     * Sets <code>value</code> to attribute.
     * @param value value to set the  attribute to
     */
    public void setScheduleEx(String value)
    {
        setAttributeInternal(SCHEDULEEX, value);
    }

    /**
     * Gets attribute value.
     * @return the attribute value
     */
    public Integer getUploadFrequency()
    {
        return (Integer) getAttributeInternal(UPLOADFREQUENCY);
    }

    /**
     * Sets <code>value</code> to attribute.
     * @param value value to set the  attribute to
     */
    public void setUploadFrequency(Integer value)
    {
        setAttributeInternal(UPLOADFREQUENCY, value);
    }

    /**
     * Gets attribute value.
     * @return the attribute value
     */
    public Integer getFrequencyCode()
    {
        return (Integer) getAttributeInternal(FREQUENCYCODE);
    }

    /**
     * Sets <code>value</code> to attribute.
     * @param value value to set the  attribute to
     */
    public void setFrequencyCode(Integer value)
    {
        setAttributeInternal(FREQUENCYCODE, value);
    }

    /**
     * Gets attribute value.
     * @return the attribute value
     */
    public Integer getInterval()
    {
        return (Integer) getAttributeInternal(INTERVAL);
    }

    /**
     * Sets <code>value</code> to attribute.
     * @param value value to set the  attribute to
     */
    public void setInterval(Integer value)
    {
        setAttributeInternal(INTERVAL, value);
    }

    /**
     * Gets attribute value.
     * @return the attribute value
     */
    public Integer getIsRepository()
    {
        return (Integer) getAttributeInternal(ISREPOSITORY);
    }

    /**
     * Sets <code>value</code> to attribute.
     * @param value value to set the  attribute to
     */
    public void setIsRepository(Integer value)
    {
        setAttributeInternal(ISREPOSITORY, value);
    }

    /**
     * Gets attribute value.
     * @return the attribute value
     */
    public Integer getIsRemote()
    {
        return (Integer) getAttributeInternal(ISREMOTE);
    }

    /**
     * Sets <code>value</code> to attribute.
     * @param value value to set the  attribute to
     */
    public void setIsRemote(Integer value)
    {
        setAttributeInternal(ISREMOTE, value);
    }

    /**
     * Gets attribute value.
     * @return the attribute value
     */
    public Timestamp getLastCollTimestamp()
    {
        Object lastTimestamp = getAttributeInternal(LASTCOLLTIMESTAMP);
        if (lastTimestamp == null || "".equals(lastTimestamp)) {
            return null;
        }
        // Returns the stored value cast to Timestamp; an empty string stored in this attribute is
        // reported as null so callers never hit a ClassCastException on that value.
        return (Timestamp) getAttributeInternal(LASTCOLLTIMESTAMP);
    }

    /**
     * Sets <code>value</code> to attribute.
     * @param value value to set the  attribute to
     */
    public void setLastCollTimestamp(Timestamp value)
    {
        setAttributeInternal(LASTCOLLTIMESTAMP, value);
    }

    /**
     * Gets attribute value.
     * @return the attribute value
     */
    public Timestamp getCollErrorTimestamp()
    {
        // Same rule as getLastCollTimestamp: a null or empty-string value reads as null, and only
        // a non-empty value is cast to Timestamp.
        if (getAttributeInternal(COLLERRORTIMESTAMP) == null || "".equals(getAttributeInternal(COLLERRORTIMESTAMP))) {
            return null;
        }
        return (Timestamp) getAttributeInternal(COLLERRORTIMESTAMP);
    }

    /**
     * Sets <code>value</code> to attribute.
     * @param value value to set the  attribute to
     */
    public void setCollErrorTimestamp(Timestamp value)
    {
        setAttributeInternal(COLLERRORTIMESTAMP, value);
    }

    /**
     * Gets attribute value.
     * @return the attribute value
     */
    public String getMetricGroup()
    {
        return (String) getAttributeInternal(METRICGROUP);
    }

    /**
     * Sets <code>value</code> to attribute.
     * @param value value to set the  attribute to
     */
    public void setMetricGroup(String value)
    {
        setAttributeInternal(METRICGROUP, value);
    }

    /**
     * Gets attribute value.
     * @return the attribute value
     */
    public String getTgtType()
    {
        return (String) getAttributeInternal(TGTTYPE);
    }

    /**
     * Sets <code>value</code> to attribute.
     * @param value value to set the  attribute to
     */
    public void setTgtType(String value)
    {
        setAttributeInternal(TGTTYPE, value);
    }

    /**
     * Gets attribute value.
     * @return the attribute value
     */
    public Integer getIsPush()
    {
        return (Integer) getAttributeInternal(ISPUSH);
    }

    /**
     * Sets <code>value</code> to attribute.
     * @param value value to set the  attribute to
     */
    public void setIsPush(Integer value)
    {
        setAttributeInternal(ISPUSH, value);
    }

    /**
     * Gets attribute value.
     * @return the attribute value
     */
    public Integer getIsRequired()
    {
        return (Integer) getAttributeInternal(ISREQUIRED);
    }

    /**
     * Sets <code>value</code> to attribute.
     * @param value value to set the  attribute to
     */
    public void setIsRequired(Integer value)
    {
        setAttributeInternal(ISREQUIRED, value);
    }

    /**
     * getAttrInvokeAccessor: generated method. This method must be updated when new attributes are added
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception Exception is thrown when attribute index is not found.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
        // Indexes from firstIndex up to but not including count map to enum constants by position;
        // any other index is handed to the superclass.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            // Subtracting firstIndex turns the attribute index into an ordinal; with firstIndex 0
            // and 20 constants, index 5 selects MetricType.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. This method must be updated when new attributes are added
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @param value the value to assign to the attribute
     * @throws Exception Exception is thrown when attribute index is not found.
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
    {
        // Uses the same index range as getAttrInvokeAccessor, so a value is written only through
        // the typed setter of the matching constant.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            // The value is cast to the setter's type inside put, so a value of the wrong type
            // fails with a ClassCastException.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * The order of these constants defines the attribute indexes: each index is firstIndex plus
     * the ordinal, so reordering or inserting constants shifts every index constant declared
     * above.
     */
    public enum AttributesEnum
    {
        CollSchedule
        {
            public Object get(TargetMetricCollScheduleVORowImpl obj)
            {
                return obj.getCollSchedule();
            }

            public void put(TargetMetricCollScheduleVORowImpl obj, Object value)
            {
                obj.setCollSchedule((String) value);
            }
        }
        , UploadInterval
        {
            public Object get(TargetMetricCollScheduleVORowImpl obj)
            {
                return obj.getUploadInterval();
            }

            public void put(TargetMetricCollScheduleVORowImpl obj, Object value)
            {
                obj.setUploadInterval((String) value);
            }
        }
        , MetricGuid
        {
            public Object get(TargetMetricCollScheduleVORowImpl obj)
            {
                return obj.getMetricGuid();
            }

            public void put(TargetMetricCollScheduleVORowImpl obj, Object value)
            {
                obj.setMetricGuid((String) value);
            }
        }
        , MetricGroupLabel
        {
            public Object get(TargetMetricCollScheduleVORowImpl obj)
            {
                return obj.getMetricGroupLabel();
            }

            public void put(TargetMetricCollScheduleVORowImpl obj, Object value)
            {
                obj.setMetricGroupLabel((String) value);
            }
        }
        , MetricGroupNLSId
        {
            public Object get(TargetMetricCollScheduleVORowImpl obj)
            {
                return obj.getMetricGroupNLSId();
            }

            public void put(TargetMetricCollScheduleVORowImpl obj, Object value)
            {
                obj.setMetricGroupNLSId((String) value);
            }
        }
        , MetricType
        {
            public Object get(TargetMetricCollScheduleVORowImpl obj)
            {
                return obj.getMetricType();
            }

            public void put(TargetMetricCollScheduleVORowImpl obj, Object value)
            {
                obj.setMetricType((Integer) value);
            }
        }
        , CollName
        {
            public Object get(TargetMetricCollScheduleVORowImpl obj)
            {
                return obj.getCollName();
            }

            public void put(TargetMetricCollScheduleVORowImpl obj, Object value)
            {
                obj.setCollName((String) value);
            }
        }
        , IsEnabled
        {
            public Object get(TargetMetricCollScheduleVORowImpl obj)
            {
                return obj.getIsEnabled();
            }

            public void put(TargetMetricCollScheduleVORowImpl obj, Object value)
            {
                obj.setIsEnabled((Integer) value);
            }
        }
        , ScheduleEx
        {
            public Object get(TargetMetricCollScheduleVORowImpl obj)
            {
                return obj.getScheduleEx();
            }

            public void put(TargetMetricCollScheduleVORowImpl obj, Object value)
            {
                obj.setScheduleEx((String) value);
            }
        }
        , UploadFrequency
        {
            public Object get(TargetMetricCollScheduleVORowImpl obj)
            {
                return obj.getUploadFrequency();
            }

            public void put(TargetMetricCollScheduleVORowImpl obj, Object value)
            {
                obj.setUploadFrequency((Integer) value);
            }
        }
        , FrequencyCode
        {
            public Object get(TargetMetricCollScheduleVORowImpl obj)
            {
                return obj.getFrequencyCode();
            }

            public void put(TargetMetricCollScheduleVORowImpl obj, Object value)
            {
                obj.setFrequencyCode((Integer) value);
            }
        }
        , Interval
        {
            public Object get(TargetMetricCollScheduleVORowImpl obj)
            {
                return obj.getInterval();
            }

            public void put(TargetMetricCollScheduleVORowImpl obj, Object value)
            {
                obj.setInterval((Integer) value);
            }
        }
        , IsRepository
        {
            public Object get(TargetMetricCollScheduleVORowImpl obj)
            {
                return obj.getIsRepository();
            }

            public void put(TargetMetricCollScheduleVORowImpl obj, Object value)
            {
                obj.setIsRepository((Integer) value);
            }
        }
        , IsRemote
        {
            public Object get(TargetMetricCollScheduleVORowImpl obj)
            {
                return obj.getIsRemote();
            }

            public void put(TargetMetricCollScheduleVORowImpl obj, Object value)
            {
                obj.setIsRemote((Integer) value);
            }
        }
        , LastCollTimestamp
        {
            public Object get(TargetMetricCollScheduleVORowImpl obj)
            {
                return obj.getLastCollTimestamp();
            }

            public void put(TargetMetricCollScheduleVORowImpl obj, Object value)
            {
                obj.setLastCollTimestamp((Timestamp) value);
            }
        }
        , CollErrorTimestamp
        {
            public Object get(TargetMetricCollScheduleVORowImpl obj)
            {
                return obj.getCollErrorTimestamp();
            }

            public void put(TargetMetricCollScheduleVORowImpl obj, Object value)
            {
                obj.setCollErrorTimestamp((Timestamp) value);
            }
        }
        , MetricGroup
        {
            public Object get(TargetMetricCollScheduleVORowImpl obj)
            {
                return obj.getMetricGroup();
            }

            public void put(TargetMetricCollScheduleVORowImpl obj, Object value)
            {
                obj.setMetricGroup((String) value);
            }
        }
        , TgtType
        {
            public Object get(TargetMetricCollScheduleVORowImpl obj)
            {
                return obj.getTgtType();
            }

            public void put(TargetMetricCollScheduleVORowImpl obj, Object value)
            {
                obj.setTgtType((String) value);
            }
        }
        , IsPush
        {
            public Object get(TargetMetricCollScheduleVORowImpl obj)
            {
                return obj.getIsPush();
            }

            public void put(TargetMetricCollScheduleVORowImpl obj, Object value)
            {
                obj.setIsPush((Integer) value);
            }
        }
        , IsRequired
        {
            public Object get(TargetMetricCollScheduleVORowImpl obj)
            {
                return obj.getIsRequired();
            }

            public void put(TargetMetricCollScheduleVORowImpl obj, Object value)
            {
                obj.setIsRequired((Integer) value);
            }
        };
        /**
         * Cached copy of values(), filled lazily so that repeated index lookups avoid cloning the
         * array each time.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Offset added to every ordinal; since it stays 0, each attribute index equals its
         * ordinal.
         */
        private static int firstIndex = 0;

        public abstract Object get(TargetMetricCollScheduleVORowImpl object);

        public abstract void put(TargetMetricCollScheduleVORowImpl object, Object value);

        public int index()
        {
            // With firstIndex 0, CollSchedule is index 0 and IsRequired is index 19.
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex()
        {
            return firstIndex;
        }

        public static int count()
        {
            // One past the last valid index: firstIndex plus the number of constants, which is 20
            // here.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues()
        {
            // Lazy initialisation without synchronization; concurrent first calls may each build
            // the array, but every copy holds the same constants.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * Returns CollectionConfig built from the current row
     * @return the collection configuration, or null if the row has no metric guid
     */
    public CollectionConfig getCollectionConfig()
    {
        CollectionConfig collectionConfig = null;

        // Without a metric guid no configuration is built, and null is returned; both derived
        // getters handle this by falling back to their default labels.
        if (getMetricGuid() == null || "".equals(getMetricGuid())) {
            return null;
        }

        // The builder takes the identity fields in this fixed order: guid, group, group label,
        // group NLS id, metric type, collection name.
        CollectionConfig.Builder collectionConfigBldr =
                new CollectionConfig.Builder(getMetricGuid(), getMetricGroup(), getMetricGroupLabel(),
                                             getMetricGroupNLSId(), getMetricType(), getCollName());

        // Each remaining setting is copied straight from the row's attribute getters, so null
        // attribute values are passed to the builder as they are.
        collectionConfig =
                collectionConfigBldr.enabled(getIsEnabled()).scheduleEx(getScheduleEx()).uploadFrequency(getUploadFrequency()).frequencyCode(getFrequencyCode()).interval(getInterval()).isRepository(getIsRepository()).remote(getIsRemote()).hasPush(getIsPush()).isRequired(getIsRequired()).build();

        return collectionConfig;

    }
}

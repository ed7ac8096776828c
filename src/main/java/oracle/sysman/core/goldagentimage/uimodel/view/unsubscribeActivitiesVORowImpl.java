package oracle.sysman.core.goldagentimage.uimodel.view;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.TimestampTZ;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row of the unsubscribe activities view: one job, its target count, its times and its status.
 */
public class unsubscribeActivitiesVORowImpl extends EMViewRowImpl {

    /**
     * Slot order: JobName 0, Targets 1, StartTime 2, EndTime 3, StartTimeString 4, EndTimeString
     * 5, Status 6. Any reorder shifts every index constant.
     */
    public enum AttributesEnum {
        JobName {

            public Object get(unsubscribeActivitiesVORowImpl obj) {
                return obj.getJobName();
            }

            public void put(unsubscribeActivitiesVORowImpl obj, Object value) {
                obj.setJobName((String)value);
            }
        },
        Targets {

            public Object get(unsubscribeActivitiesVORowImpl obj) {
                return obj.getTargets();
            }

            public void put(unsubscribeActivitiesVORowImpl obj, Object value) {
                obj.setTargets((Number)value);
            }
        },
        StartTime {

            public Object get(unsubscribeActivitiesVORowImpl obj) {
                return obj.getStartTime();
            }

            public void put(unsubscribeActivitiesVORowImpl obj, Object value) {
                obj.setStartTime((TimestampTZ)value);
            }
        },
        EndTime {

            public Object get(unsubscribeActivitiesVORowImpl obj) {
                return obj.getEndTime();
            }

            public void put(unsubscribeActivitiesVORowImpl obj, Object value) {
                obj.setEndTime((TimestampTZ)value);
            }
        },
        /**
         * The string form has its own slot and is not computed from StartTime here, so the two can
         * disagree unless both are set.
         */
        StartTimeString {

            public Object get(unsubscribeActivitiesVORowImpl obj) {
                return obj.getStartTimeString();
            }

            public void put(unsubscribeActivitiesVORowImpl obj, Object value) {
                obj.setStartTimeString((String)value);
            }
        },
        EndTimeString {

            public Object get(unsubscribeActivitiesVORowImpl obj) {
                return obj.getEndTimeString();
            }

            public void put(unsubscribeActivitiesVORowImpl obj, Object value) {
                obj.setEndTimeString((String)value);
            }
        },
        Status {

            public Object get(unsubscribeActivitiesVORowImpl obj) {
                return obj.getStatus();
            }

            public void put(unsubscribeActivitiesVORowImpl obj, Object value) {
                obj.setStatus((String)value);
            }
        };

        public abstract Object get(unsubscribeActivitiesVORowImpl object);

        public abstract void put(unsubscribeActivitiesVORowImpl object, Object value);

        /**
         * For example, Status has ordinal 6, so its index is 0 + 6 = 6.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static final int firstIndex() {
            return firstIndex;
        }

        /**
         * Seven constants give 7, so slot 7 and above go to the superclass.
         */
        public static int count() {
            return (AttributesEnum.firstIndex() + AttributesEnum.staticValues().length);
        }

        /**
         * Cached because values() returns a fresh copy each time.
         */
        public static final AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }

        private static AttributesEnum[] vals = null;
        private static final int firstIndex = 0;
    }

    /**
     * This is the default constructor (do not remove).
     */
    public unsubscribeActivitiesVORowImpl() {
    }

    /**
     * Gets the attribute value for JobName using the alias name JobName.
     * @return the JobName
     */
    public String getJobName() {
        return (String) getAttributeInternal(JOBNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for JobName using the alias name
     * JobName.
     * @param value value to sets the JobName
     */
    public void setJobName(String value) {
        setAttributeInternal(JOBNAME, value);
    }

    /**
     * Gets the attribute value for Targets using the alias name Targets.
     * @return the Targets
     */
    public Number getTargets() {
        return (Number) getAttributeInternal(TARGETS);
    }

    /**
     * Sets <code>value</code> as attribute value for Targets using the alias name
     * Targets.
     * @param value value to sets the Targets
     */
    public void setTargets(Number value) {
        setAttributeInternal(TARGETS, value);
    }

    /**
     * Gets the attribute value for StartTime using the alias name StartTime.
     * @return the StartTime
     */
    public TimestampTZ getStartTime() {
        return (TimestampTZ) getAttributeInternal(STARTTIME);
    }

    /**
     * Sets <code>value</code> as attribute value for StartTime using the alias
     * name StartTime.
     * @param value value to sets the StartTime
     */
    public void setStartTime(TimestampTZ value) {
        setAttributeInternal(STARTTIME, value);
    }

    /**
     * Gets the attribute value for EndTime using the alias name EndTime.
     * @return the EndTime
     */
    public TimestampTZ getEndTime() {
        return (TimestampTZ) getAttributeInternal(ENDTIME);
    }

    /**
     * Sets <code>value</code> as attribute value for EndTime using the alias name
     * EndTime.
     * @param value value to sets the EndTime
     */
    public void setEndTime(TimestampTZ value) {
        setAttributeInternal(ENDTIME, value);
    }

    /**
     * Gets the attribute value for StartTimeString using the alias name StartTimeString.
     * @return the StartTimeString
     */
    public String getStartTimeString() {
        return (String) getAttributeInternal(STARTTIMESTRING);
    }

    /**
     * Sets <code>value</code> as attribute value for StartTimeString using the alias
     * name StartTimeString.
     * @param value value to sets the StartTimeString
     */
    public void setStartTimeString(String value) {
        setAttributeInternal(STARTTIMESTRING, value);
    }

    /**
     * Gets the attribute value for EndTimeString using the alias name EndTimeString.
     * @return the EndTimeString
     */
    public String getEndTimeString() {
        return (String) getAttributeInternal(ENDTIMESTRING);
    }

    /**
     * Sets <code>value</code> as attribute value for EndTimeString using the alias
     * name EndTimeString.
     * @param value value to sets the EndTimeString
     */
    public void setEndTimeString(String value) {
        setAttributeInternal(ENDTIMESTRING, value);
    }

    /**
     * Gets the attribute value for Status using the alias name Status.
     * @return the Status
     */
    public String getStatus() {
        return (String) getAttributeInternal(STATUS);
    }

    /**
     * Sets <code>value</code> as attribute value for Status using the alias name
     * Status.
     * @param value value to sets the Status
     */
    public void setStatus(String value) {
        setAttributeInternal(STATUS, value);
    }

    /**
     * @param index index of the desired attribute
     * @param attrDef the AttributeDefImpl object describing the attribute being
     * accessed
     * @return the attribute at <code>index</code>
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception 
    {
        // Within 0 to 6, the lookup goes through the cached array; an index outside the range
        // falls through to the superclass rather than throwing here.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * @param index index of the desired attribute
     * @param value value to sets the attribute
     * @param attrDef the AttributeDefImpl object describing the attribute being
     * accessed
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        // put casts the value to the slot's type, so Targets needs a Number and the time slots
        // need a TimestampTZ.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * Computed from the enum, so these values follow the constant order and need no manual
     * renumbering.
     */
    public static final int JOBNAME = AttributesEnum.JobName.index();

    public static final int TARGETS = AttributesEnum.Targets.index();

    public static final int STARTTIME = AttributesEnum.StartTime.index();

    public static final int ENDTIME = AttributesEnum.EndTime.index();

    public static final int STARTTIMESTRING = AttributesEnum.StartTimeString.index();

    public static final int ENDTIMESTRING = AttributesEnum.EndTimeString.index();

    public static final int STATUS = AttributesEnum.Status.index();
}

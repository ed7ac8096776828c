package oracle.sysman.core.goldagentimage.uimodel.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.domain.TimestampTZ;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row of the unsubscribe activity details view, with the step name, status and start time of each
 * target.
 */
public class unsubscribeActivitiesDetailsVORowImpl extends EMViewRowImpl {


    /**
     * Slot order: TargetName 0, TargetGuid 1, JobStepName 2, JobStepStatus 3, StartTs 4.
     * Reordering the constants changes these slots.
     */
    public enum AttributesEnum {
        TargetName {

            public Object get(unsubscribeActivitiesDetailsVORowImpl obj) {
                return obj.getTargetName();
            }

            public void put(unsubscribeActivitiesDetailsVORowImpl obj, Object value) {
                obj.setTargetName((String) value);
            }
        },
        TargetGuid {

            public Object get(unsubscribeActivitiesDetailsVORowImpl obj) {
                return obj.getTargetGuid();
            }

            public void put(unsubscribeActivitiesDetailsVORowImpl obj, Object value) {
                obj.setTargetGuid((Raw) value);
            }
        },
        JobStepName {

            public Object get(unsubscribeActivitiesDetailsVORowImpl obj) {
                return obj.getJobStepName();
            }

            public void put(unsubscribeActivitiesDetailsVORowImpl obj, Object value) {
                obj.setJobStepName((String) value);
            }
        },
        JobStepStatus {

            public Object get(unsubscribeActivitiesDetailsVORowImpl obj) {
                return obj.getJobStepStatus();
            }

            public void put(unsubscribeActivitiesDetailsVORowImpl obj, Object value) {
                obj.setJobStepStatus((String) value);
            }
        },
        StartTs {

            public Object get(unsubscribeActivitiesDetailsVORowImpl obj) {
                return obj.getStartTs();
            }

            public void put(unsubscribeActivitiesDetailsVORowImpl obj, Object value) {
                obj.setStartTs((TimestampTZ) value);
            }
        };

        public abstract Object get(unsubscribeActivitiesDetailsVORowImpl object);

        public abstract void put(unsubscribeActivitiesDetailsVORowImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static final int firstIndex() {
            return firstIndex;
        }

        /**
         * Returns 5, so slots 0 to 4 are handled here.
         */
        public static int count() {
            return (AttributesEnum.firstIndex() + AttributesEnum.staticValues().length);
        }

        /**
         * Lazily caches values(); concurrent first calls may each fill it, with equal results.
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
    public unsubscribeActivitiesDetailsVORowImpl() {
    }

    /**
     * Gets the attribute value for TargetName using the alias name TargetName.
     * @return the TargetName
     */
    public String getTargetName() {
        return (String) getAttributeInternal(TARGETNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for TargetName using the alias
     * name TargetName.
     * @param value value to sets the TargetName
     */
    public void setTargetName(String value) {
        setAttributeInternal(TARGETNAME, value);
    }

    /**
     * Gets the attribute value for TargetGuid using the alias name TargetGuid.
     * @return the TargetGuid
     */
    public Raw getTargetGuid() {
        return (Raw) getAttributeInternal(TARGETGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for TargetGuid using the alias
     * name TargetGuid.
     * @param value value to sets the TargetGuid
     */
    public void setTargetGuid(Raw value) {
        setAttributeInternal(TARGETGUID, value);
    }

    /**
     * Gets the attribute value for JobStepName using the alias name JobStepName.
     * @return the JobStepName
     */
    public String getJobStepName() {
        return (String) getAttributeInternal(JOBSTEPNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for JobStepName using the alias
     * name JobStepName.
     * @param value value to sets the JobStepName
     */
    public void setJobStepName(String value) {
        setAttributeInternal(JOBSTEPNAME, value);
    }

    /**
     * Gets the attribute value for JobStepStatus using the alias name JobStepStatus.
     * @return the JobStepStatus
     */
    public String getJobStepStatus() {
        return (String) getAttributeInternal(JOBSTEPSTATUS);
    }

    /**
     * Sets <code>value</code> as attribute value for JobStepStatus using the alias
     * name JobStepStatus.
     * @param value value to sets the JobStepStatus
     */
    public void setJobStepStatus(String value) {
        setAttributeInternal(JOBSTEPSTATUS, value);
    }

    public TimestampTZ getStartTs() {
        return (TimestampTZ) getAttributeInternal(STARTTS);
    }

    public void setStartTs(TimestampTZ value) {
        setAttributeInternal(STARTTS, value);
    }

    /**
     * @param index index of the desired attribute
     * @param attrDef the AttributeDefImpl object describing the attribute being
     * accessed
     * @return the attribute at <code>index</code>
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Only slots 0 to 4 are mapped here; higher indexes are left to the superclass.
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
        // StartTs values must be TimestampTZ, since put casts to that type.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    public static final int TARGETNAME = AttributesEnum.TargetName.index();

    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();

    public static final int JOBSTEPNAME = AttributesEnum.JobStepName.index();

    public static final int JOBSTEPSTATUS = AttributesEnum.JobStepStatus.index();

    /**
     * Equals 4, the ordinal of StartTs, the last constant.
     */
    public static final int STARTTS = AttributesEnum.StartTs.index();
}

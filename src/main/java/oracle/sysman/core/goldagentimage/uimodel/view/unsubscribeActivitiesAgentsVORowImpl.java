package oracle.sysman.core.goldagentimage.uimodel.view;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row of the agents view for unsubscribe activities; slots are addressed by AttributesEnum order.
 */
public class unsubscribeActivitiesAgentsVORowImpl extends EMViewRowImpl {

    public enum AttributesEnum {
        TargetName {

            public Object get(unsubscribeActivitiesAgentsVORowImpl obj) {
                return obj.getTargetName();
            }

            public void put(unsubscribeActivitiesAgentsVORowImpl obj, Object value) {
                obj.setTargetName((String) value);
            }
        },
        TargetGuid {

            public Object get(unsubscribeActivitiesAgentsVORowImpl obj) {
                return obj.getTargetGuid();
            }

            public void put(unsubscribeActivitiesAgentsVORowImpl obj, Object value) {
                obj.setTargetGuid((Raw) value);
            }
        },
        JobStepName {

            public Object get(unsubscribeActivitiesAgentsVORowImpl obj) {
                return obj.getJobStepName();
            }

            public void put(unsubscribeActivitiesAgentsVORowImpl obj, Object value) {
                obj.setJobStepName((String) value);
            }
        },
        JobStepStatus {

            public Object get(unsubscribeActivitiesAgentsVORowImpl obj) {
                return obj.getJobStepStatus();
            }

            public void put(unsubscribeActivitiesAgentsVORowImpl obj, Object value) {
                obj.setJobStepStatus((String) value);
            }
        },
        /**
         * Its getter returns a RowIterator from a view accessor, and there is no typed setter, so
         * put writes the slot directly by index.
         */
        unsubscribeActivitiesDetails {

            public Object get(unsubscribeActivitiesAgentsVORowImpl obj) {
                return obj.getunsubscribeActivitiesDetails();
            }

            public void put(unsubscribeActivitiesAgentsVORowImpl obj, Object value) {
                // index() is the slot of this constant, 4 with firstIndex 0, the same value as
                // UNSUBSCRIBEACTIVITIESDETAILS.
                obj.setAttributeInternal(index(), value);
            }
        };

        public abstract Object get(unsubscribeActivitiesAgentsVORowImpl object);

        public abstract void put(unsubscribeActivitiesAgentsVORowImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static final int firstIndex() {
            return firstIndex;
        }

        /**
         * Five constants with firstIndex 0 give 5, so slots 0 to 4 are handled here.
         */
        public static int count() {
            return (AttributesEnum.firstIndex() + AttributesEnum.staticValues().length);
        }

        /**
         * Caches values() so that each attribute access does not allocate a new array.
         */
        public static final AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }

        /**
         * These static fields are declared after the constants, but staticValues and firstIndex
         * are only called once enum initialisation has finished, so vals already holds its null
         * start and firstIndex is a compile-time constant.
         */
        private static AttributesEnum[] vals = null;
        private static final int firstIndex = 0;
    }


    /**
     * This is the default constructor (do not remove).
     */
    public unsubscribeActivitiesAgentsVORowImpl() {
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

    /**
     * Gets the view accessor <code>RowIterator</code> unsubscribeActivitiesDetails.
     */
    public RowIterator getunsubscribeActivitiesDetails() {
        return (RowIterator) getAttributeInternal(UNSUBSCRIBEACTIVITIESDETAILS);
    }

    /**
     * @param index index of the desired attribute
     * @param attrDef the AttributeDefImpl object describing the attribute being
     * accessed
     * @return the attribute at <code>index</code>
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Slots 0 to 4 are dispatched through the enum, including the view accessor slot; any
        // other index goes to the superclass.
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
        // The value must match the type that the constant's put casts to, or ClassCastException is
        // thrown.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * These are declared after the methods that use them, but as static finals they are set when
     * the class initialises, before any row method runs.
     */
    public static final int TARGETNAME = AttributesEnum.TargetName.index();

    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();

    public static final int JOBSTEPNAME = AttributesEnum.JobStepName.index();

    public static final int JOBSTEPSTATUS = AttributesEnum.JobStepStatus.index();

    public static final int UNSUBSCRIBEACTIVITIESDETAILS = AttributesEnum.unsubscribeActivitiesDetails.index();
}

package oracle.sysman.core.ecm.uimodel.job.view;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.ViewDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * Row of a view that extends JobVO with history-search columns. Its attribute indexes continue
 * after the last JobVO index, and the generic DetailNumber1/DetailNumber2 slots are mapped onto
 * the two change counts declared here.
 */
public class HistoryJobVORowImpl extends JobVORowImpl {
    
    /**
     * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
     */
    public enum AttributesEnum {
        HistorySearchId {
            public Object get(HistoryJobVORowImpl obj) {
                return obj.getHistorySearchId();
            }

            public void put(HistoryJobVORowImpl obj, Object value) {
                obj.setHistorySearchId((Number)value);
            }
        }
        ,
        TargetName {
            public Object get(HistoryJobVORowImpl obj) {
                return obj.getTargetName();
            }

            public void put(HistoryJobVORowImpl obj, Object value) {
                obj.setTargetName((String)value);
            }
        }
        ,
        TargetType {
            public Object get(HistoryJobVORowImpl obj) {
                return obj.getTargetType();
            }

            public void put(HistoryJobVORowImpl obj, Object value) {
                obj.setTargetType((String)value);
            }
        }
        ,
        AssociationChangeCount {
            public Object get(HistoryJobVORowImpl obj) {
                return obj.getAssociationChangeCount();
            }

            public void put(HistoryJobVORowImpl obj, Object value) {
                obj.setAssociationChangeCount((Number)value);
            }
        }
        ,
        JobId1 {
            public Object get(HistoryJobVORowImpl obj) {
                return obj.getJobId1();
            }

            public void put(HistoryJobVORowImpl obj, Object value) {
                obj.setJobId1((Raw)value);
            }
        }
        ,
        JobExecutionId {
            public Object get(HistoryJobVORowImpl obj) {
                return obj.getJobExecutionId();
            }

            public void put(HistoryJobVORowImpl obj, Object value) {
                obj.setJobExecutionId((Raw)value);
            }
        }
        ,
        ConfigurationChangeCount {
            public Object get(HistoryJobVORowImpl obj) {
                return obj.getConfigurationChangeCount();
            }

            public void put(HistoryJobVORowImpl obj, Object value) {
                obj.setConfigurationChangeCount((Number)value);
            }
        }
        /**
         * Enum order fixes attribute indexes. index() is firstIndex plus ordinal, so reordering or
         * inserting a constant shifts every index constant below and must match the attribute
         * order in the view definition.
         */
        ;      
        
        /**
         * Filled lazily by staticValues(). A race can only assign an equal array twice, so no
         * locking is used.
         */
        private static AttributesEnum[] vals = null;
        // Attributes of this row follow those of JobVO
        private static int firstIndex = ViewDefImpl.getMaxAttrConst("oracle.sysman.core.ecm.uimodel.job.view.JobVO");

        /**
         * Reads this attribute from the given row. It is called by getAttrInvokeAccessor with the
         * row itself.
         */
        public abstract Object get(HistoryJobVORowImpl object);

        public abstract void put(HistoryJobVORowImpl object, Object value);

        /**
         * Example: if JobVO defines 15 attributes and firstIndex is 15, then HistorySearchId is 15
         * and ConfigurationChangeCount is 21.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * Exclusive upper bound of this enum's index range. Indexes below firstIndex belong to
         * JobVO and go to the superclass.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + (AttributesEnum.staticValues()).length;
        }

        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
    /**
     * Static initialisers run in declaration order. The enum's firstIndex must be resolved before
     * these index constants are computed.
     */
    public static final int HISTORYSEARCHID = AttributesEnum.HistorySearchId.index();
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int ASSOCIATIONCHANGECOUNT = AttributesEnum.AssociationChangeCount.index();
    public static final int JOBID1 = AttributesEnum.JobId1.index();
    public static final int JOBEXECUTIONID = AttributesEnum.JobExecutionId.index();
    public static final int CONFIGURATIONCHANGECOUNT = AttributesEnum.ConfigurationChangeCount.index();

    /**
     * This is the default constructor (do not remove).
     */
    public HistoryJobVORowImpl() {
    }

    /**
     * Gets JobEO entity object.
     */
    public EMEntityImpl getJobEO() {
        // The entity positions 0 to 3 follow the order of the entity usages in the view
        // definition. Positions 0 and 1 match those used by JobVORowImpl.
        return (EMEntityImpl) getEntity(0);
    }

    /**
     * Gets JobParamEO entity object.
     */
    public EMEntityImpl getJobParamEO() {
        return (EMEntityImpl) getEntity(1);
    }

    /**
     * Gets EcmHistorySearchEO entity object.
     */
    public EMEntityImpl getEcmHistorySearchEO() {
        return (EMEntityImpl) getEntity(2);
    }

    /**
     * Gets EcmHistorySearchResEO entity object.
     */
    public EMEntityImpl getEcmHistorySearchResEO() {
        return (EMEntityImpl) getEntity(3);
    }

    /**
     * Gets the attribute value for the calculated attribute HistorySearchId.
     * @return the HistorySearchId
     */
    public Number getHistorySearchId() {
        // The casts in these accessors assume the view definition declares each attribute with the
        // matching domain type. A mismatch fails with ClassCastException at read time.
        return (Number) getAttributeInternal(HISTORYSEARCHID);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute HistorySearchId.
     * @param value value to set the  HistorySearchId
     */
    public void setHistorySearchId(Number value) {
        setAttributeInternal(HISTORYSEARCHID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute TargetName.
     * @return the TargetName
     */
    public String getTargetName() {
        return (String) getAttributeInternal(TARGETNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute TargetName.
     * @param value value to set the  TargetName
     */
    public void setTargetName(String value) {
        setAttributeInternal(TARGETNAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute TargetType.
     * @return the TargetType
     */
    public String getTargetType() {
        return (String) getAttributeInternal(TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute TargetType.
     * @param value value to set the  TargetType
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute AssociationChangeCount.
     * @return the AssociationChangeCount
     */
    public Number getAssociationChangeCount() {
        return (Number) getAttributeInternal(ASSOCIATIONCHANGECOUNT);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute AssociationChangeCount.
     * @param value value to set the  AssociationChangeCount
     */
    public void setAssociationChangeCount(Number value) {
        setAttributeInternal(ASSOCIATIONCHANGECOUNT, value);
    }

    /**
     * Gets the attribute value for the calculated attribute JobId1.
     * @return the JobId1
     */
    public Raw getJobId1() {
        return (Raw) getAttributeInternal(JOBID1);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute JobId1.
     * @param value value to set the  JobId1
     */
    public void setJobId1(Raw value) {
        setAttributeInternal(JOBID1, value);
    }

    /**
     * Gets the attribute value for the calculated attribute JobExecutionId.
     * @return the JobExecutionId
     */
    public Raw getJobExecutionId() {
        return (Raw) getAttributeInternal(JOBEXECUTIONID);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute JobExecutionId.
     * @param value value to set the  JobExecutionId
     */
    public void setJobExecutionId(Raw value) {
        setAttributeInternal(JOBEXECUTIONID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute ConfigurationChangeCount.
     * @return the ConfigurationChangeCount
     */
    public Number getConfigurationChangeCount() {
        return (Number) getAttributeInternal(CONFIGURATIONCHANGECOUNT);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute ConfigurationChangeCount.
     * @param value value to set the  ConfigurationChangeCount
     */
    public void setConfigurationChangeCount(Number value) {
        setAttributeInternal(CONFIGURATIONCHANGECOUNT, value);
    }

    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indexes from firstIndex up to count() are served by this class's enum. Every other
        // index, including all JobVO attributes, is handled by JobVORowImpl.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            // The position in the array is the index minus the offset. Example: with firstIndex
            // 15, index 17 gives position 2, which is TargetType.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // The same index split as in the getter. Without the return, the value would also be
        // passed to the superclass for an index it does not own.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
    
    /**
     * DetailNumber1 is not stored in its own slot for this view. Reading or writing it goes to
     * ConfigurationChangeCount, so generic job screens show the configuration change count there.
     */
    @Override
    public void setDetailNumber1(Number value) {
        setConfigurationChangeCount(value);
    }

    @Override
    public Number getDetailNumber1() {
        return getConfigurationChangeCount();
    }

    /**
     * DetailNumber2 is likewise redirected to AssociationChangeCount. Any value written through
     * the JobVO slot lands in the history attribute instead.
     */
    @Override
    public void setDetailNumber2(Number value) {
        setAssociationChangeCount(value);
    }

    @Override
    public Number getDetailNumber2() {
        return getAssociationChangeCount();
    }
}

package oracle.sysman.ai.siteguard.model.entity;

import oracle.jbo.Key;
import oracle.jbo.domain.Date;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.SequenceImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * Entity row for one entry in the operation log table; attribute slots are addressed by the
 * AttributesEnum indexes below, so enum order must match the attribute order of the entity
 * definition.
 */
public class OperationLogEOImpl extends EMEntityImpl {
    /**
     * Runs when a new row is created, before any caller sets values, so every new log row gets its
     * key up front.
     */
    protected void initDefaults() {
        super.initDefaults();
        // Draws the next value from the database sequence through the current transaction; each
        // new row consumes one sequence number even if the row is later discarded.
        SequenceImpl seq = new SequenceImpl("EMAI_SG_OPERATION_LOGS_SEQ", getDBTransaction());
        // Marks LogId as changed rather than only setting it, so the sequence value is included in
        // the insert.
        populateAttributeAsChanged(LOGID, seq.getSequenceNumber());
    }

    /**
     * AttributesEnum: enum for identifying attributes and accessors.
     **/
    public enum AttributesEnum {
        /**
         * Enum constant order defines attribute indexes: index() is ordinal plus firstIndex, so
         * LogId is slot 0 and OperationPlan slot 8. Reordering or inserting a constant shifts
         * every index after it.
         */
        LogId
        {
            public Object get(OperationLogEOImpl obj)
            {
                return obj.getLogId();
            }

            public void put(OperationLogEOImpl obj, Object value)
            {
                obj.setLogId((oracle.jbo.domain.Number)value);
            }
        }
        ,
        Status
        {
            public Object get(OperationLogEOImpl obj)
            {
                return obj.getStatus();
            }

            public void put(OperationLogEOImpl obj, Object value)
            {
                obj.setStatus((String)value);
            }
        }
        ,
        StartedOn
        {
            public Object get(OperationLogEOImpl obj)
            {
                return obj.getStartedOn();
            }

            // StartedOn has no public setter, so the enum writes the slot directly through
            // setAttributeInternal using its own index.
            public void put(OperationLogEOImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        SubmittedBy
        {
            public Object get(OperationLogEOImpl obj)
            {
                return obj.getSubmittedBy();
            }

            // SubmittedBy has no public setter; the slot is written directly by index.
            public void put(OperationLogEOImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        FinishedOn
        {
            public Object get(OperationLogEOImpl obj)
            {
                return obj.getFinishedOn();
            }

            // FinishedOn has no public setter; the slot is written directly by index.
            public void put(OperationLogEOImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        ConfigGuid
        {
            public Object get(OperationLogEOImpl obj)
            {
                return obj.getConfigGuid();
            }

            public void put(OperationLogEOImpl obj, Object value)
            {
                obj.setConfigGuid((String)value);
            }
        }
        ,
        RuntimeGuid
        {
            public Object get(OperationLogEOImpl obj)
            {
                return obj.getRuntimeGuid();
            }

            public void put(OperationLogEOImpl obj, Object value)
            {
                obj.setRuntimeGuid((String)value);
            }
        }
        ,
        CheckOnly
        {
            public Object get(OperationLogEOImpl obj)
            {
                return obj.getCheckOnly();
            }

            public void put(OperationLogEOImpl obj, Object value)
            {
                obj.setCheckOnly((String)value);
            }
        }
        ,
        OperationPlan
        {
            public Object get(OperationLogEOImpl obj)
            {
                return obj.getOperationPlan();
            }

            // The cast fails with ClassCastException if a value of another entity type is passed
            // for the association.
            public void put(OperationLogEOImpl obj, Object value)
            {
                obj.setOperationPlan((OperationPlanEOImpl)value);
            }
        }
        ;
        public abstract Object get(OperationLogEOImpl object);
        public abstract void put(OperationLogEOImpl object, Object value);

        /**
         * With firstIndex 0, index equals ordinal; e.g. Status is 0 + 1 = 1.
         */
        public int index()
        {
            return firstIndex() + ordinal();
        }

        public static final int firstIndex()
        {
            return 0;
        }

        /**
         * Number of attributes handled here; with nine constants and firstIndex 0 this is 9, the
         * exclusive upper bound used by the dispatch methods.
         */
        public static int count()
        {
            return firstIndex() + staticValues().length;
        }

        /**
         * Caches values() so repeated dispatch does not allocate a new array each call; the lazy
         * check is unsynchronized, so two threads may each build the array, with equal contents.
         */
        public static final AttributesEnum[] staticValues()
        {
            if (vals == null)
            {
                vals = AttributesEnum.values();
            }
            return vals;
        }
        static AttributesEnum[] vals = null;
        private static final int firstIndex = 0;
    };

    /**
     * These constants are computed from enum ordinals at class initialization and must stay in
     * step with the enum order.
     */
    public static final int LOGID = AttributesEnum.LogId.index();
    public static final int STATUS = AttributesEnum.Status.index();
    public static final int STARTEDON = AttributesEnum.StartedOn.index();
    public static final int SUBMITTEDBY = AttributesEnum.SubmittedBy.index();
    public static final int FINISHEDON = AttributesEnum.FinishedOn.index();
    public static final int CONFIGGUID = AttributesEnum.ConfigGuid.index();
    public static final int RUNTIMEGUID = AttributesEnum.RuntimeGuid.index();
    public static final int CHECKONLY = AttributesEnum.CheckOnly.index();
    public static final int OPERATIONPLAN = AttributesEnum.OperationPlan.index();

    /**
     * This is the default constructor.
     */
    public OperationLogEOImpl() {
    }

    /**
     * Gets the definition object for this entity.
     */
    public static synchronized EntityDefImpl getDefinitionObject() {
        // Looks the definition up by its full name each call; the name must match the entity
        // definition's package and name.
        return EntityDefImpl.findDefObject("oracle.sysman.ai.siteguard.model.entity.OperationLogEO");
    }

    /**
     * Gets the attribute value for LogId.
     * @return the LogId
     */
    public oracle.jbo.domain.Number getLogId() {
        return (oracle.jbo.domain.Number)getAttributeInternal(LOGID);
    }

    /**
     * Sets <code>value</code> as the attribute value for LogId.
     * @param value value to set the LogId
     */
    public void setLogId(oracle.jbo.domain.Number value) {
        setAttributeInternal(LOGID, value);
    }

    /**
     * Gets the attribute value for Status.
     * @return the Status
     */
    public String getStatus() {
        return (String)getAttributeInternal(STATUS);
    }

    /**
     * Sets <code>value</code> as the attribute value for Status.
     * @param value value to set the Status
     */
    public void setStatus(String value) {
        setAttributeInternal(STATUS, value);
    }

    /**
     * Gets the attribute value for StartedOn.
     * @return the StartedOn
     */
    public Date getStartedOn() {
        return (Date)getAttributeInternal(STARTEDON);
    }

    /**
     * Gets the attribute value for SubmittedBy.
     * @return the SubmittedBy
     */
    public String getSubmittedBy() {
        return (String)getAttributeInternal(SUBMITTEDBY);
    }

    /**
     * Gets the attribute value for FinishedOn.
     * @return the FinishedOn
     */
    public Date getFinishedOn() {
        return (Date)getAttributeInternal(FINISHEDON);
    }

    /**
     * Gets the attribute value for ConfigGuid.
     * @return the ConfigGuid
     */
    public String getConfigGuid() {
        return (String)getAttributeInternal(CONFIGGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for ConfigGuid.
     * @param value value to set the ConfigGuid
     */
    public void setConfigGuid(String value) {
        setAttributeInternal(CONFIGGUID, value);
    }

    /**
     * Gets the attribute value for RuntimeGuid.
     * @return the RuntimeGuid
     */
    public String getRuntimeGuid() {
        return (String)getAttributeInternal(RUNTIMEGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for RuntimeGuid.
     * @param value value to set the RuntimeGuid
     */
    public void setRuntimeGuid(String value) {
        setAttributeInternal(RUNTIMEGUID, value);
    }

    /**
     * Gets the attribute value for CheckOnly.
     * @return the CheckOnly
     */
    public String getCheckOnly() {
        return (String)getAttributeInternal(CHECKONLY);
    }

    /**
     * Sets <code>value</code> as the attribute value for CheckOnly.
     * @param value value to set the CheckOnly
     */
    public void setCheckOnly(String value) {
        setAttributeInternal(CHECKONLY, value);
    }

    /**
     * getAttrInvokeAccessor: dispatches to the AttributesEnum accessor.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes in [0, 9) go to the enum accessors; any other index falls through to the
        // superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: dispatches to the AttributesEnum accessor.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Same range check as the getter; writes inside the range are routed through the typed
        // setters or direct slot writes, and the method returns without calling the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * Gets the association accessor for attribute OperationPlan.
     * @return the OperationPlan
     */
    public OperationPlanEOImpl getOperationPlan() {
        return (OperationPlanEOImpl)getAttributeInternal(OPERATIONPLAN);
    }

    /**
     * Sets <code>value</code> as the association accessor for attribute OperationPlan.
     * @param value value to set the associated entity definition object
     */
    public void setOperationPlan(OperationPlanEOImpl value) {
        setAttributeInternal(OPERATIONPLAN, value);
    }

    /**
     * @param logId key constituent

     * @return a Key object based on given key constituents
     */
    public static Key createPrimaryKey(oracle.jbo.domain.Number logId) {
        // Single-part key built from LogId alone, so the primary key is just the sequence value; a
        // null logId gives a key with a null part.
        return new Key(new Object[]{logId});
    }

}

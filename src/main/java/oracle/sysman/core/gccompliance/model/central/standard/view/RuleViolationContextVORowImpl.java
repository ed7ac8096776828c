package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for the rule violation context view; every attribute is read and written by position
 * through AttributesEnum.
 */
public class RuleViolationContextVORowImpl extends EMViewRowImpl
{
    /**
     * AttributesEnum: enum for identifying attributes and accessors.
     */
    public enum AttributesEnum
    {
        /**
         * Declaration order defines each attribute's index, so it must follow the attribute order
         * of the view definition; reordering or inserting a constant shifts every index after it.
         */
        RootCsGuid
        {
            public Object get(RuleViolationContextVORowImpl obj)
            {
                return obj.getRootCsGuid();
            }

            public void put(RuleViolationContextVORowImpl obj, Object value)
            {
                // Each put casts to the attribute's declared type, so a value of the wrong type
                // fails with ClassCastException rather than being converted.
                obj.setRootCsGuid((Raw) value);
            }
        }
        ,
        RqsGuid
        {
            public Object get(RuleViolationContextVORowImpl obj)
            {
                return obj.getRqsGuid();
            }

            public void put(RuleViolationContextVORowImpl obj, Object value)
            {
                obj.setRqsGuid((Raw) value);
            }
        }
        ,
        RuleGuid
        {
            public Object get(RuleViolationContextVORowImpl obj)
            {
                return obj.getRuleGuid();
            }

            public void put(RuleViolationContextVORowImpl obj, Object value)
            {
                obj.setRuleGuid((Raw) value);
            }
        }
        ,
        ViolationGuid
        {
            public Object get(RuleViolationContextVORowImpl obj)
            {
                return obj.getViolationGuid();
            }

            public void put(RuleViolationContextVORowImpl obj, Object value)
            {
                obj.setViolationGuid((Raw) value);
            }
        }
        ,
        TargetGuid
        {
            public Object get(RuleViolationContextVORowImpl obj)
            {
                return obj.getTargetGuid();
            }

            public void put(RuleViolationContextVORowImpl obj, Object value)
            {
                obj.setTargetGuid((Raw) value);
            }
        }
        ,
        IncidentId
        {
            public Object get(RuleViolationContextVORowImpl obj)
            {
                return obj.getIncidentId();
            }

            public void put(RuleViolationContextVORowImpl obj, Object value)
            {
                // The Number used by IncidentId, Priority, IsAck and IsEscalated is written out in
                // full so it cannot be confused with java.lang.Number.
                obj.setIncidentId((oracle.jbo.domain.Number) value);
            }
        }
        ,
        TargetName
        {
            public Object get(RuleViolationContextVORowImpl obj)
            {
                return obj.getTargetName();
            }

            public void put(RuleViolationContextVORowImpl obj, Object value)
            {
                obj.setTargetName((String) value);
            }
        }
        ,
        ColumnName
        {
            public Object get(RuleViolationContextVORowImpl obj)
            {
                return obj.getColumnName();
            }

            public void put(RuleViolationContextVORowImpl obj, Object value)
            {
                obj.setColumnName((String) value);
            }
        }
        ,
        Value
        {
            public Object get(RuleViolationContextVORowImpl obj)
            {
                return obj.getValue();
            }

            public void put(RuleViolationContextVORowImpl obj, Object value)
            {
                obj.setValue((String) value);
            }
        }
        ,
        OpenStatus
        {
            public Object get(RuleViolationContextVORowImpl obj)
            {
                return obj.getOpenStatus();
            }

            public void put(RuleViolationContextVORowImpl obj, Object value)
            {
                obj.setOpenStatus((String) value);
            }
        }
        ,
        Priority
        {
            public Object get(RuleViolationContextVORowImpl obj)
            {
                return obj.getPriority();
            }

            public void put(RuleViolationContextVORowImpl obj, Object value)
            {
                obj.setPriority((oracle.jbo.domain.Number) value);
            }
        }
        ,
        IsAck
        {
            public Object get(RuleViolationContextVORowImpl obj)
            {
                return obj.getIsAck();
            }

            public void put(RuleViolationContextVORowImpl obj, Object value)
            {
                obj.setIsAck((oracle.jbo.domain.Number) value);
            }
        }
        ,
        IsEscalated
        {
            public Object get(RuleViolationContextVORowImpl obj)
            {
                return obj.getIsEscalated();
            }

            public void put(RuleViolationContextVORowImpl obj, Object value)
            {
                obj.setIsEscalated((oracle.jbo.domain.Number) value);
            }
        }
        ,
        EventInstanceId
        {
            public Object get(RuleViolationContextVORowImpl obj)
            {
                return obj.getEventInstanceId();
            }

            public void put(RuleViolationContextVORowImpl obj, Object value)
            {
                obj.setEventInstanceId((Raw) value);
            }
        }
        ,
        EventSeqId
        {
            public Object get(RuleViolationContextVORowImpl obj)
            {
                return obj.getEventSeqId();
            }

            public void put(RuleViolationContextVORowImpl obj, Object value)
            {
                obj.setEventSeqId((Raw) value);
            }
        }
        /**
         * Adding an attribute needs a new constant here, its index field below and a matching
         * getter and setter.
         */
        ;

        public abstract Object get(RuleViolationContextVORowImpl object);
        public abstract void put(RuleViolationContextVORowImpl object, Object value);

        /**
         * The attribute index equals firstIndex plus the ordinal; with firstIndex 0, RootCsGuid is
         * 0 and EventSeqId is 14.
         */
        public int index()
        {
            return firstIndex() + ordinal();
        }

        /**
         * Zero because this row has no attributes inherited ahead of its own; a nonzero offset
         * would shift every index and the range check in the accessors.
         */
        private static int firstIndex = 0;

        public static int firstIndex()
        {
            return firstIndex;
        }

        /**
         * One past the last index handled here; with 15 constants and firstIndex 0 it is 15, so
         * valid indexes run from 0 to 14.
         */
        public static int count()
        {
            return firstIndex() + staticValues().length;
        }

        /**
         * Cached so the accessors do not clone the values array on every call; the unsynchronized
         * lazy set can run more than once under concurrency, but each run stores an equal array.
         */
        private static AttributesEnum[] vals = null;
        public static AttributesEnum[] staticValues()
        {
            if (vals == null)
            {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * The constants are computed from the enum when the class initializes, so they always agree
     * with the declaration order above.
     */
    public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
    public static final int RQSGUID = AttributesEnum.RqsGuid.index();
    public static final int RULEGUID = AttributesEnum.RuleGuid.index();
    public static final int VIOLATIONGUID = AttributesEnum.ViolationGuid.index();
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int INCIDENTID = AttributesEnum.IncidentId.index();
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int COLUMNNAME = AttributesEnum.ColumnName.index();
    public static final int VALUE = AttributesEnum.Value.index();
    public static final int OPENSTATUS = AttributesEnum.OpenStatus.index();
    public static final int PRIORITY = AttributesEnum.Priority.index();
    public static final int ISACK = AttributesEnum.IsAck.index();
    public static final int ISESCALATED = AttributesEnum.IsEscalated.index();
    public static final int EVENTINSTANCEID = AttributesEnum.EventInstanceId.index();
    public static final int EVENTSEQID = AttributesEnum.EventSeqId.index();

    /**
     * This is the default constructor.
     */
    public RuleViolationContextVORowImpl()
    {
    }

    /**
     * Gets the attribute value for the attribute RootCsGuid.
     * @return the RootCsGuid
     */
    public Raw getRootCsGuid()
    {
        // Reads by position through the framework; the cast assumes the stored value matches the
        // declared attribute type.
        return (Raw) getAttributeInternal(ROOTCSGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute RootCsGuid.
     * @param value value to set the RootCsGuid
     */
    public void setRootCsGuid(Raw value)
    {
        setAttributeInternal(ROOTCSGUID, value);
    }

    /**
     * Gets the attribute value for the attribute RqsGuid.
     * @return the RqsGuid
     */
    public Raw getRqsGuid()
    {
        return (Raw) getAttributeInternal(RQSGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute RqsGuid.
     * @param value value to set the RqsGuid
     */
    public void setRqsGuid(Raw value)
    {
        setAttributeInternal(RQSGUID, value);
    }

    /**
     * Gets the attribute value for the attribute RuleGuid.
     * @return the RuleGuid
     */
    public Raw getRuleGuid()
    {
        return (Raw) getAttributeInternal(RULEGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute RuleGuid.
     * @param value value to set the RuleGuid
     */
    public void setRuleGuid(Raw value)
    {
        setAttributeInternal(RULEGUID, value);
    }

    /**
     * Gets the attribute value for the attribute ViolationGuid.
     * @return the ViolationGuid
     */
    public Raw getViolationGuid()
    {
        return (Raw) getAttributeInternal(VIOLATIONGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute ViolationGuid.
     * @param value value to set the ViolationGuid
     */
    public void setViolationGuid(Raw value)
    {
        setAttributeInternal(VIOLATIONGUID, value);
    }

    /**
     * Gets the attribute value for the attribute TargetGuid.
     * @return the TargetGuid
     */
    public Raw getTargetGuid()
    {
        return (Raw) getAttributeInternal(TARGETGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute TargetGuid.
     * @param value value to set the TargetGuid
     */
    public void setTargetGuid(Raw value)
    {
        setAttributeInternal(TARGETGUID, value);
    }

    /**
     * Gets the attribute value for the attribute IncidentId.
     * @return the IncidentId
     */
    public oracle.jbo.domain.Number getIncidentId()
    {
        // IncidentId comes back as a framework Number, not a Java primitive, and is null when the
        // column has no value.
        return (oracle.jbo.domain.Number) getAttributeInternal(INCIDENTID);
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute IncidentId.
     * @param value value to set the IncidentId
     */
    public void setIncidentId(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(INCIDENTID, value);
    }

    /**
     * Gets the attribute value for the attribute TargetName.
     * @return the TargetName
     */
    public String getTargetName()
    {
        return (String) getAttributeInternal(TARGETNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute TargetName.
     * @param value value to set the TargetName
     */
    public void setTargetName(String value)
    {
        setAttributeInternal(TARGETNAME, value);
    }

    /**
     * Gets the attribute value for the attribute ColumnName.
     * @return the ColumnName
     */
    public String getColumnName()
    {
        return (String) getAttributeInternal(COLUMNNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute ColumnName.
     * @param value value to set the ColumnName
     */
    public void setColumnName(String value)
    {
        setAttributeInternal(COLUMNNAME, value);
    }

    /**
     * Gets the attribute value for the attribute Value.
     * @return the Value
     */
    public String getValue()
    {
        return (String) getAttributeInternal(VALUE);
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute Value.
     * @param value value to set the Value
     */
    public void setValue(String value)
    {
        setAttributeInternal(VALUE, value);
    }

    /**
     * Gets the attribute value for the attribute OpenStatus.
     * @return the OpenStatus
     */
    public String getOpenStatus()
    {
        return (String) getAttributeInternal(OPENSTATUS);
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute OpenStatus.
     * @param value value to set the OpenStatus
     */
    public void setOpenStatus(String value)
    {
        setAttributeInternal(OPENSTATUS, value);
    }

    /**
     * Gets the attribute value for the attribute Priority.
     * @return the Priority
     */
    public oracle.jbo.domain.Number getPriority()
    {
        return (oracle.jbo.domain.Number) getAttributeInternal(PRIORITY);
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute Priority.
     * @param value value to set the Priority
     */
    public void setPriority(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(PRIORITY, value);
    }

    /**
     * Gets the attribute value for the attribute IsAck.
     * @return the IsAck
     */
    public oracle.jbo.domain.Number getIsAck()
    {
        return (oracle.jbo.domain.Number) getAttributeInternal(ISACK);
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute IsAck.
     * @param value value to set the IsAck
     */
    public void setIsAck(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(ISACK, value);
    }

    /**
     * Gets the attribute value for the attribute IsEscalated.
     * @return the IsEscalated
     */
    public oracle.jbo.domain.Number getIsEscalated()
    {
        return (oracle.jbo.domain.Number) getAttributeInternal(ISESCALATED);
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute IsEscalated.
     * @param value value to set the IsEscalated
     */
    public void setIsEscalated(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(ISESCALATED, value);
    }

    /**
     * Gets the attribute value for the attribute EventInstanceId.
     * @return the EventInstanceId
     */
    public Raw getEventInstanceId()
    {
        return (Raw) getAttributeInternal(EVENTINSTANCEID);
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute EventInstanceId.
     * @param value value to set the EventInstanceId
     */
    public void setEventInstanceId(Raw value)
    {
        setAttributeInternal(EVENTINSTANCEID, value);
    }

    /**
     * Gets the attribute value for the attribute EventSeqId.
     * @return the EventSeqId
     */
    public Raw getEventSeqId()
    {
        return (Raw) getAttributeInternal(EVENTSEQID);
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute EventSeqId.
     * @param value value to set the EventSeqId
     */
    public void setEventSeqId(Raw value)
    {
        setAttributeInternal(EVENTSEQID, value);
    }

    /**
     * getAttrInvokeAccessor: reads the attribute through its enum accessor.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
        // Indexes inside this enum's range are sent to the enum accessors; any other index goes to
        // the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            // Subtracting firstIndex turns the attribute index into an array position; with
            // firstIndex 0 they are the same.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: writes the attribute through its enum accessor.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
    {
        // Same range test as the getter, so reads and writes send the same indexes down the same
        // path.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // The return stops the superclass from writing the same attribute a second time.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}

package oracle.sysman.core.event.console.uimodel.view;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class RCAIncidentRowImpl
    extends EMViewRowImpl 
{
    /**
     * AttributesEnum: enum for identifying attributes and accessors.
     */
    public enum AttributesEnum
    {
        EventInstanceId 
        {
            public Object get(RCAIncidentRowImpl obj) { return obj.getEventInstanceId(); }
            // The put methods cast without checking, so a value of the wrong domain type fails
            // here with a ClassCastException rather than being converted.
            public void put(RCAIncidentRowImpl obj, Object value) { obj.setEventInstanceId((Raw)value); }
        }
        ,
        EventSeqId 
        {
            public Object get(RCAIncidentRowImpl obj) { return obj.getEventSeqId(); }
            public void put(RCAIncidentRowImpl obj, Object value) { obj.setEventSeqId((Raw)value); }
        }
        ,
        CorrelationState 
        {
            public Object get(RCAIncidentRowImpl obj) { return obj.getCorrelationState(); }
            public void put(RCAIncidentRowImpl obj, Object value) { obj.setCorrelationState((oracle.jbo.domain.Number)value); }
        }
        ,
        IsSymptom 
        {
            public Object get(RCAIncidentRowImpl obj) { return obj.getIsSymptom(); }
            public void put(RCAIncidentRowImpl obj, Object value) { obj.setIsSymptom((oracle.jbo.domain.Number)value); }
        }
        ,
        IsCause 
        {
            public Object get(RCAIncidentRowImpl obj) { return obj.getIsCause(); }
            public void put(RCAIncidentRowImpl obj, Object value) { obj.setIsCause((oracle.jbo.domain.Number)value); }
        }
        ,
        NextCaDate 
        {
            public Object get(RCAIncidentRowImpl obj) { return obj.getNextCaDate(); }
            public void put(RCAIncidentRowImpl obj, Object value) { obj.setNextCaDate((Date)value); }
        }
        ,
        NextSaDate 
        {
            public Object get(RCAIncidentRowImpl obj) { return obj.getNextSaDate(); }
            public void put(RCAIncidentRowImpl obj, Object value) { obj.setNextSaDate((Date)value); }
        }
        ;
        /**
         * Left null until staticValues() first runs.
         */
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;
        
        
        public abstract Object get(RCAIncidentRowImpl object);
        public abstract void put(RCAIncidentRowImpl object, Object value);
        
        public int index() 
        {
            // The attribute index is the enum ordinal shifted by firstIndex, so the constant order
            // here must match the attribute order of the view definition; with firstIndex 0,
            // NextSaDate (ordinal 6) maps to index 6.
            return AttributesEnum.firstIndex() + ordinal();
        }
        
        public static int firstIndex() 
        {
            return firstIndex;
        }
        
        public static int count() 
        {
            // Returns one past the last index owned by this row: firstIndex plus the number of
            // constants, 0 + 7 = 7 here, so valid indexes are 0 to 6.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }
        
        public static AttributesEnum[] staticValues() 
        {
            // The values array is cached after first use because values() builds a new copy on
            // every call; the check is not synchronized, so two threads may each build an equal
            // array, and either result is valid.
            if (vals == null) 
            {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * These constants are read from the enum once, at class initialization; reordering the enum
     * changes every index and the attribute each accessor reaches.
     */
    public static final int EVENTINSTANCEID = AttributesEnum.EventInstanceId.index();
    public static final int EVENTSEQID = AttributesEnum.EventSeqId.index();
    public static final int CORRELATIONSTATE = AttributesEnum.CorrelationState.index();
    public static final int ISSYMPTOM = AttributesEnum.IsSymptom.index();
    public static final int ISCAUSE = AttributesEnum.IsCause.index();
    public static final int NEXTCADATE = AttributesEnum.NextCaDate.index();
    public static final int NEXTSADATE = AttributesEnum.NextSaDate.index();
    
    /**
     * This is the default constructor.
     */
    public RCAIncidentRowImpl() 
    {
    }

    /**
     * Gets the attribute value for the attribute EventInstanceId.
     * @return the EventInstanceId
     */
    public Raw getEventInstanceId() 
    {
        // The attribute may be unset, in which case the cast gives back null rather than failing.
        return (Raw)getAttributeInternal(EVENTINSTANCEID);
    }

    /**
     * Sets <code>value</code> as attribute value for attribute EventInstanceId.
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
        return (Raw)getAttributeInternal(EVENTSEQID);
    }

    /**
     * Sets <code>value</code> as attribute value for attribute EventSeqId.
     * @param value value to set the EventSeqId
     */
    public void setEventSeqId(Raw value) 
    {
        setAttributeInternal(EVENTSEQID, value);
    }

    /**
     * Gets the attribute value for the attribute CorrelationState.
     * @return the CorrelationState
     */
    public oracle.jbo.domain.Number getCorrelationState() 
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(CORRELATIONSTATE);
    }

    /**
     * Sets <code>value</code> as attribute value for attribute CorrelationState.
     * @param value value to set the CorrelationState
     */
    public void setCorrelationState(oracle.jbo.domain.Number value) 
    {
        setAttributeInternal(CORRELATIONSTATE, value);
    }

    /**
     * Gets the attribute value for the attribute IsSymptom.
     * @return the IsSymptom
     */
    public oracle.jbo.domain.Number getIsSymptom() 
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(ISSYMPTOM);
    }

    /**
     * Sets <code>value</code> as attribute value for attribute IsSymptom.
     * @param value value to set the IsSymptom
     */
    public void setIsSymptom(oracle.jbo.domain.Number value) 
    {
        setAttributeInternal(ISSYMPTOM, value);
    }
    
    /**
     * Gets the attribute value for the attribute IsCause.
     * @return the IsCause
     */
    public oracle.jbo.domain.Number getIsCause() 
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(ISCAUSE);
    }

    /**
     * Sets <code>value</code> as attribute value for attribute IsCause.
     * @param value value to set the IsCause
     */
    public void setIsCause(oracle.jbo.domain.Number value) 
    {
        setAttributeInternal(ISCAUSE, value);
    }

    /**
     * Gets the attribute value for the attribute NextCaDate.
     * @return the NextCaDate
     */
    public Date getNextCaDate() 
    {
        return (Date)getAttributeInternal(NEXTCADATE);
    }

    /**
     * Sets <code>value</code> as attribute value for attribute NextCaDate.
     * @param value value to set the NextCaDate
     */
    public void setNextCaDate(Date value) 
    {
        setAttributeInternal(NEXTCADATE, value);
    }

    /**
     * Gets the attribute value for the attribute NextSaDate.
     * @return the NextSaDate
     */
    public Date getNextSaDate() 
    {
        return (Date)getAttributeInternal(NEXTSADATE);
    }

    /**
     * Sets <code>value</code> as attribute value for attribute NextSaDate.
     * @param value value to set the NextSaDate
     */
    public void setNextSaDate(Date value) 
    {
        setAttributeInternal(NEXTSADATE, value);
    }

    /**
     * getAttrInvokeAccessor: dispatches to the typed getter for attributes of this row.
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception 
    {
        // Only indexes in the range firstIndex to count() minus one are answered by the typed
        // getters; any other index falls through to the superclass, which stays in charge of
        // attributes this enum does not list.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) 
        {
            // Subtracting firstIndex turns the attribute index back into the enum ordinal used to
            // select the accessor.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: dispatches to the typed setter for attributes of this row.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception 
    {
        // The same range rule as the getter applies, so an index the enum handles is never also
        // passed to the superclass setter.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) 
        {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Return right away so the value is not written a second time through the superclass.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}

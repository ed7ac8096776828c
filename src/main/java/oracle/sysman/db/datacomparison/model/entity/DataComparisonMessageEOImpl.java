package oracle.sysman.db.datacomparison.model.entity;

import oracle.jbo.Key;
import oracle.jbo.domain.ClobDomain;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

public class DataComparisonMessageEOImpl extends EMEntityImpl
{
    /**
     * These indexes must match the ordinal of the same-named AttributesEnum constant, because the
     * typed getters and setters read slots by these numbers while generic access dispatches by
     * enum position; reordering one without the other sends values to the wrong attribute.
     */
    public static final int COMPARISONID = 0;
    public static final int ITEMID = 1;
    public static final int MESSAGETYPE = 2;
    public static final int MESSAGESEVERITY = 3;
    public static final int MESSAGE = 4;
    public static final int MESSAGENO = 5;
    public static final int DATACOMPARISONITEM = 6;

    /**
     * This is the default constructor.
     */
    public DataComparisonMessageEOImpl()
    {
    }

    /**
     * Cached once per class and shared by every instance; access goes through the synchronized
     * getter, so the lookup runs only on the first call that finds it null.
     */
    private static EMEntityDefImpl mDefinitionObject;

    /**
     * Gets the associated entity definition object.
     */
    public static synchronized EntityDefImpl getDefinitionObject()
    {
        // The lookup is by the fully qualified entity name, so renaming or moving the entity
        // definition breaks this string silently until first use, when the cast receives whatever
        // findDefObject returns.
        if (mDefinitionObject == null)
        {
            mDefinitionObject =
                    (EMEntityDefImpl)EntityDefImpl.findDefObject("oracle.sysman.db.datacomparison.model.entity.DataComparisonMessageEO");
        }
        return mDefinitionObject;
    }


    /**
     * Gets the attribute value for the attribute ComparisonId.
     * @return the ComparisonId
     */
    public Number getComparisonId() {
        return (Number)getAttributeInternal(COMPARISONID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute ComparisonId.
     * @param value value to set the ComparisonId
     */
    public void setComparisonId(Number value) {
        setAttributeInternal(COMPARISONID, value);
    }

    /**
     * Gets the attribute value for the attribute ItemId.
     * @return the ItemId
     */
    public Number getItemId() {
        return (Number)getAttributeInternal(ITEMID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute ItemId.
     * @param value value to set the ItemId
     */
    public void setItemId(Number value) {
        setAttributeInternal(ITEMID, value);
    }

    /**
     * Gets the attribute value for the attribute MessageType.
     * @return the MessageType
     */
    public Number getMessageType() {
        return (Number)getAttributeInternal(MESSAGETYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute MessageType.
     * @param value value to set the MessageType
     */
    public void setMessageType(Number value) {
        setAttributeInternal(MESSAGETYPE, value);
    }

    /**
     * Gets the attribute value for the attribute MessageSeverity.
     * @return the MessageSeverity
     */
    public Number getMessageSeverity() {
        return (Number)getAttributeInternal(MESSAGESEVERITY);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute MessageSeverity.
     * @param value value to set the MessageSeverity
     */
    public void setMessageSeverity(Number value) {
        setAttributeInternal(MESSAGESEVERITY, value);
    }

    /**
     * Gets the attribute value for the attribute Message.
     * @return the Message
     */
    public ClobDomain getMessage() {
        return (ClobDomain)getAttributeInternal(MESSAGE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute Message.
     * @param value value to set the Message
     */
    public void setMessage(ClobDomain value) {
        setAttributeInternal(MESSAGE, value);
    }

    /**
     * Gets the attribute value for the attribute MessageNo.
     * @return the MessageNo
     */
    public Number getMessageNo() {
        return (Number)getAttributeInternal(MESSAGENO);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute MessageNo.
     * @param value value to set the MessageNo
     */
    public void setMessageNo(Number value) {
        setAttributeInternal(MESSAGENO, value);
    }

    /**
     * getAttrInvokeAccessor: dispatches known attribute indexes to their typed getters.
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes from firstIndex up to but not including count map to enum constants; with
        // firstIndex 0 and seven constants, indexes 0 to 6 are handled here and any other index
        // goes to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Subtracting firstIndex turns the attribute index into an array position; with
            // firstIndex 0 the index is used as is, so index 4 selects Message.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: dispatches known attribute indexes to their typed setters.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Same range test as the getter, so reads and writes route identically for every index.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // The cast inside put throws ClassCastException if the value is not of the attribute's
            // declared type; a null passes through the cast unchanged.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
    
    /**
     * Constant order defines attribute indexes through ordinal(), so new constants must be added
     * in the position that matches the integer index constants above.
     */
    public enum AttributesEnum {
        ComparisonId {
            public Object get(DataComparisonMessageEOImpl obj) { return obj.getComparisonId(); }
            public void put(DataComparisonMessageEOImpl obj, Object value) { obj.setComparisonId((Number)value); }
        },
        ItemId {
            public Object get(DataComparisonMessageEOImpl obj) { return obj.getItemId(); }
            public void put(DataComparisonMessageEOImpl obj, Object value) { obj.setItemId((Number)value); }
        },
        MessageType {
            public Object get(DataComparisonMessageEOImpl obj) { return obj.getMessageType(); }
            public void put(DataComparisonMessageEOImpl obj, Object value) { obj.setMessageType((Number)value); }
        },
        MessageSeverity {
            public Object get(DataComparisonMessageEOImpl obj) { return obj.getMessageSeverity(); }
            public void put(DataComparisonMessageEOImpl obj, Object value) { obj.setMessageSeverity((Number)value); }
        },
        Message {
            public Object get(DataComparisonMessageEOImpl obj) { return obj.getMessage(); }
            public void put(DataComparisonMessageEOImpl obj, Object value) { obj.setMessage((ClobDomain)value); }
        },
        MessageNo {
            public Object get(DataComparisonMessageEOImpl obj) { return obj.getMessageNo(); }
            public void put(DataComparisonMessageEOImpl obj, Object value) { obj.setMessageNo((Number)value); }
        },
        DataComparisonItem {
            public Object get(DataComparisonMessageEOImpl obj) { return obj.getDataComparisonItem(); }
            // Setting the association accessor goes through the same attribute slot as any plain
            // attribute, so the assigned item entity is stored under index 6.
            public void put(DataComparisonMessageEOImpl obj, Object value) { obj.setDataComparisonItem((DataComparisonItemEOImpl) value); }
        };
        public abstract Object get(DataComparisonMessageEOImpl object);
        public abstract void put(DataComparisonMessageEOImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }
        public static int firstIndex() {
            return firstIndex;
        }
        public static int count() {
            // Count is one past the last valid index, for example 0 + 7 = 7 here, which is why the
            // range checks use a strict less-than.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }
        public static AttributesEnum[] staticValues() {
            // values() returns a fresh array each call, so the result is cached; the check is
            // unsynchronized, so concurrent first calls may each build an array, which are equal
            // in content.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;
    }

    /**
     * Gets the association accessor attribute value for DataComparisonItem.
     * @return the DataComparisonItem
     */
    public DataComparisonItemEOImpl getDataComparisonItem() {
        return (DataComparisonItemEOImpl)getAttributeInternal(DATACOMPARISONITEM);
    }

    /**
     * Sets <code>value</code> as the association accessor attribute value for DataComparisonItem.
     * @param value value to set the DataComparisonItem
     */
    public void setDataComparisonItem(DataComparisonItemEOImpl value) {
        setAttributeInternal(DATACOMPARISONITEM, value);
    }

    /**
     * Builds the primary key of this entity.
     * @param comparisonId comparisonId key constituent
     * @param itemId itemId key constituent
     * @param messageNo messageNo key constituent
     * @return a Key object based on given key constituents.
     */
    public static Key createPrimaryKey(Number comparisonId, Number itemId, Number messageNo) {
        // Key constituents are ordered comparisonId, itemId, messageNo; a Key built in another
        // order will not match this entity's primary key.
        return new Key(new Object [] {
                       comparisonId, itemId, messageNo
        });
    }


}

package oracle.sysman.db.datacomparison.model.view;

import oracle.jbo.domain.ClobDomain;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.db.datacomparison.model.entity.DataComparisonMessageEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row over a single entity, DataComparisonMessageEO, exposing six attributes through typed
 * accessors and the index-based dispatch below.
 */
public class DataComparisonMessageVORowImpl extends EMViewRowImpl {

    /**
     * Declaration order is the attribute index order: ComparisonId is 0 and MessageNo is 5 while
     * firstIndex is 0, so reordering constants renumbers every index constant below.
     */
    public enum AttributesEnum {

        ComparisonId
        {
            public Object get(DataComparisonMessageVORowImpl obj) {
                return obj.getComparisonId();
            }

            public void put(DataComparisonMessageVORowImpl obj, Object value) {
                obj.setComparisonId((oracle.jbo.domain.Number)value);
            }
        }
        ,
        ItemId
        {
            public Object get(DataComparisonMessageVORowImpl obj) {
                return obj.getItemId();
            }

            public void put(DataComparisonMessageVORowImpl obj, Object value) {
                obj.setItemId((oracle.jbo.domain.Number)value);
            }
        }
        ,
        MessageSeverity
        {
            public Object get(DataComparisonMessageVORowImpl obj) {
                return obj.getMessageSeverity();
            }

            public void put(DataComparisonMessageVORowImpl obj, Object value) {
                obj.setMessageSeverity((oracle.jbo.domain.Number)value);
            }
        }
        ,
        MessageType
        {
            public Object get(DataComparisonMessageVORowImpl obj) {
                return obj.getMessageType();
            }

            public void put(DataComparisonMessageVORowImpl obj, Object value) {
                obj.setMessageType((oracle.jbo.domain.Number)value);
            }
        }
        ,
        Message
        {
            public Object get(DataComparisonMessageVORowImpl obj) {
                return obj.getMessage();
            }

            public void put(DataComparisonMessageVORowImpl obj, Object value) {
                obj.setMessage((ClobDomain)value);
            }
        }
        ,
        MessageNo
        {
            public Object get(DataComparisonMessageVORowImpl obj) {
                return obj.getMessageNo();
            }

            public void put(DataComparisonMessageVORowImpl obj, Object value) {
                obj.setMessageNo((oracle.jbo.domain.Number)value);
            }
        }
        ;
        /**
         * Filled lazily by staticValues so that values() is not cloned on every dispatch; all
         * callers share this one array.
         */
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;


        public abstract Object get(DataComparisonMessageVORowImpl object);

        public abstract void put(DataComparisonMessageVORowImpl object, Object value);

        /**
         * With firstIndex 0, Message (ordinal 4) maps to index 4.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * One past the last index, so 6 here; the accessors treat it as an exclusive upper bound.
         */
        public static int count() {
            return (AttributesEnum.firstIndex() + (AttributesEnum.staticValues()).length);
        }

        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * Computed once at class load from declaration order; the getters and setters below read and
     * write by these positions.
     */
    public static final int COMPARISONID = AttributesEnum.ComparisonId.index();
    public static final int ITEMID = AttributesEnum.ItemId.index();
    public static final int MESSAGESEVERITY = AttributesEnum.MessageSeverity.index();
    public static final int MESSAGETYPE = AttributesEnum.MessageType.index();
    public static final int MESSAGE = AttributesEnum.Message.index();
    public static final int MESSAGENO = AttributesEnum.MessageNo.index();

    /**
     * This is the default constructor.
     */
    public DataComparisonMessageVORowImpl() {
    }

    /**
     * Gets DataComparisonMessageEO entity object.
     * @return the DataComparisonMessageEO
     */
    public DataComparisonMessageEOImpl getDataComparisonMessageEO() {
        // Entity usage 0 is the only entity this row is built on.
        return (DataComparisonMessageEOImpl)this.getEntity(0);
    }

    /**
     * Gets the attribute value for the attribute ComparisonId.
     * @return the ComparisonId
     */
    public oracle.jbo.domain.Number getComparisonId() {
        return (oracle.jbo.domain.Number)getAttributeInternal(COMPARISONID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute ComparisonId.
     * @param value value to set the ComparisonId
     */
    public void setComparisonId(oracle.jbo.domain.Number value) {
        setAttributeInternal(COMPARISONID, value);
    }


    /**
     * Gets the attribute value for the attribute ItemId.
     * @return the ItemId
     */
    public oracle.jbo.domain.Number getItemId() {
        return (oracle.jbo.domain.Number)getAttributeInternal(ITEMID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute ItemId.
     * @param value value to set the ItemId
     */
    public void setItemId(oracle.jbo.domain.Number value) {
        setAttributeInternal(ITEMID, value);
    }


    /**
     * Gets the attribute value for the attribute MessageSeverity.
     * @return the MessageSeverity
     */
    public oracle.jbo.domain.Number getMessageSeverity() {
        return (oracle.jbo.domain.Number)getAttributeInternal(MESSAGESEVERITY);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute MessageSeverity.
     * @param value value to set the MessageSeverity
     */
    public void setMessageSeverity(oracle.jbo.domain.Number value) {
        setAttributeInternal(MESSAGESEVERITY, value);
    }


    /**
     * Gets the attribute value for the attribute MessageType.
     * @return the MessageType
     */
    public oracle.jbo.domain.Number getMessageType() {
        return (oracle.jbo.domain.Number)getAttributeInternal(MESSAGETYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute MessageType.
     * @param value value to set the MessageType
     */
    public void setMessageType(oracle.jbo.domain.Number value) {
        setAttributeInternal(MESSAGETYPE, value);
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
    public oracle.jbo.domain.Number getMessageNo() {
        return (oracle.jbo.domain.Number)getAttributeInternal(MESSAGENO);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute MessageNo.
     * @param value value to set the MessageNo
     */
    public void setMessageNo(oracle.jbo.domain.Number value) {
        setAttributeInternal(MESSAGENO, value);
    }

    /**
     * getAttrInvokeAccessor: dispatches attribute reads to the typed getters.
     */
    protected Object getAttrInvokeAccessor(int index,
                            AttributeDefImpl attrDef) throws Exception {
        // Indices outside 0..5 are passed on to the superclass rather than causing an array index
        // error.
        if ((index >= AttributesEnum.firstIndex()) && (index <  AttributesEnum.count())) {
            // A value of the wrong type makes the cast in put throw ClassCastException; get
            // performs no cast.
            return        AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: dispatches attribute writes to the typed setters.
     */
    protected void setAttrInvokeAccessor(int index,
                              Object value,
                              AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index <  AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}

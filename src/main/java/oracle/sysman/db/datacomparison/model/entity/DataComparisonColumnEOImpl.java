package oracle.sysman.db.datacomparison.model.entity;

import oracle.jbo.Key;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

public class DataComparisonColumnEOImpl extends EMEntityImpl {
    /**
     * Assigned in the static block at the end of the class. It holds the same value as
     * COMPARISONID.
     */
    public static final int ComparisonId;
    private static EMEntityDefImpl mDefinitionObject;

    /**
     * AttributesEnum: enum for identifying attributes and accessors.
     */
    public enum AttributesEnum {
        ItemId {
            public Object get(DataComparisonColumnEOImpl obj) { return obj.getItemId(); }
            public void put(DataComparisonColumnEOImpl obj, Object value) { obj.setItemId((oracle.jbo.domain.Number)value); }
        }
        ,
        ColumnName {
            public Object get(DataComparisonColumnEOImpl obj) { return obj.getColumnName(); }
            public void put(DataComparisonColumnEOImpl obj, Object value) { obj.setColumnName((String)value); }
        }
        ,
        ComparisonId {
            public Object get(DataComparisonColumnEOImpl obj) { return obj.getComparisonId(); }
            public void put(DataComparisonColumnEOImpl obj, Object value) { obj.setComparisonId((oracle.jbo.domain.Number)value); }
        }
        ,
        DataComparisonItem {
            public Object get(DataComparisonColumnEOImpl obj) { return obj.getDataComparisonItem(); }
            public void put(DataComparisonColumnEOImpl obj, Object value) { obj.setDataComparisonItem((DataComparisonItemEOImpl)value); }
        }
        ,
        DataComparisonItem1 {
            public Object get(DataComparisonColumnEOImpl obj) { return obj.getDataComparisonItem1(); }
            public void put(DataComparisonColumnEOImpl obj, Object value) { obj.setDataComparisonItem1((DataComparisonItemEOImpl)value); }
        }
        /**
         * Attribute indexes come from declaration order: ItemId=0, ColumnName=1, ComparisonId=2,
         * DataComparisonItem=3, DataComparisonItem1=4. Reordering constants changes every index
         * constant below.
         */
        ;
        /**
         * Lazily cached copy of values(), so repeated lookups avoid cloning the array each time.
         */
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;
        
        public abstract Object get(DataComparisonColumnEOImpl object);
        public abstract void put(DataComparisonColumnEOImpl object, Object value);
        
        public int index() {
            // With firstIndex 0, the index equals the ordinal, e.g. ColumnName -> 1.
            return AttributesEnum.firstIndex() + ordinal();
        }
        
        public static int firstIndex() {
            return firstIndex;
        }
        
        public static int count() {
            // Exclusive upper bound of indexes handled by this enum: 0 + 5 = 5.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }
        
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;            
        }
    }
    /**
     * These constants are initialized in textual order, before the static block runs.
     * AttributesEnum is initialized on first use here.
     */
    public static final int ITEMID = AttributesEnum.ItemId.index();
    public static final int COLUMNNAME = AttributesEnum.ColumnName.index();
    public static final int COMPARISONID = AttributesEnum.ComparisonId.index();
    public static final int DATACOMPARISONITEM = AttributesEnum.DataComparisonItem.index();
    public static final int DATACOMPARISONITEM1 = AttributesEnum.DataComparisonItem1.index();

    /**
     * This is the default constructor.
     */
    public DataComparisonColumnEOImpl() {
    }


    /**
     * @return the definition object for this instance class.
     */
    public static synchronized EntityDefImpl getDefinitionObject() {
        // Looked up once by the entity's full definition name and cached. Method-level
        // synchronization keeps concurrent first calls from racing.
        if (mDefinitionObject == null) {
            mDefinitionObject = 
(EMEntityDefImpl) EntityDefImpl.findDefObject("oracle.sysman.db.datacomparison.model.entity.DataComparisonColumnEO");
        }
        return mDefinitionObject;
    }

    /**
     * @return the comparisonId
     */
    public oracle.jbo.domain.Number getComparisonId() {
        return (oracle.jbo.domain.Number)getAttributeInternal(COMPARISONID);
    }

    /**
     * @param value value to set the comparisonId
     */
    public void setComparisonId(oracle.jbo.domain.Number value) {
        setAttributeInternal(COMPARISONID, value);
    }

    /**
     * @return the itemId
     */
    public oracle.jbo.domain.Number getItemId() {
        return (oracle.jbo.domain.Number)getAttributeInternal(ITEMID);
    }

    /**
     * @param value value to set the itemId
     */
    public void setItemId(oracle.jbo.domain.Number value) {
        setAttributeInternal(ITEMID, value);
    }

    /**
     * @return the columnName
     */
    public String getColumnName() {
        return (String)getAttributeInternal(COLUMNNAME);
    }

    /**
     * @param value value to set the columnName
     */
    public void setColumnName(String value) {
        setAttributeInternal(COLUMNNAME, value);
    }

    /**
     * getAttrInvokeAccessor: resolves an attribute value through AttributesEnum.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes outside [firstIndex, count) belong to the superclass. Only 0..4 are dispatched
        // to the enum's get.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Subtracting firstIndex turns the attribute index into an array position. Here that
            // is identity, because firstIndex is 0.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: assigns an attribute value through AttributesEnum.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Values are cast inside put, so a value of the wrong type fails with
            // ClassCastException.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        // Falls through to the framework for attributes not listed in AttributesEnum.
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * @return the dataComparisonItem
     */
    public DataComparisonItemEOImpl getDataComparisonItem() {
        return (DataComparisonItemEOImpl)getAttributeInternal(DATACOMPARISONITEM);
    }

    /**
     * @param value value to set the dataComparisonItem
     */
    public void setDataComparisonItem(DataComparisonItemEOImpl value) {
        setAttributeInternal(DATACOMPARISONITEM, value);
    }

    /**
     * @return the dataComparisonItem1
     */
    public DataComparisonItemEOImpl getDataComparisonItem1() {
        // The second accessor to DataComparisonItemEOImpl, held at its own index (4), separate
        // from DataComparisonItem (3).
        return (DataComparisonItemEOImpl)getAttributeInternal(DATACOMPARISONITEM1);
    }

    /**
     * @param value value to set the dataComparisonItem1
     */
    public void setDataComparisonItem1(DataComparisonItemEOImpl value) {
        setAttributeInternal(DATACOMPARISONITEM1, value);
    }


    /**
     * createPrimaryKey: builds the primary key.
     * @param itemId 
     * @param columnName 
     * @param comparisonId 
     * @return primary key with specified itemId,columnName,comparisonId
     */
    public static Key createPrimaryKey(oracle.jbo.domain.Number itemId, String columnName,
                                       oracle.jbo.domain.Number comparisonId) {
        // Key order is itemId, columnName, comparisonId. It must match the key attribute order the
        // definition expects, which differs from the enum's attribute order only in that both
        // start with ItemId.
        return new Key(new Object[] { itemId, columnName, comparisonId });
    }
    static {
        // Runs after the enum-based constants above, so AttributesEnum is already initialized and
        // this yields 2.
        ComparisonId = AttributesEnum.ComparisonId.index();
        // Resets the cache to null, so the first getDefinitionObject call performs the lookup.
        mDefinitionObject = null;
    }
}

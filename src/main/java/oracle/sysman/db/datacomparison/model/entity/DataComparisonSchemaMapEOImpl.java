package oracle.sysman.db.datacomparison.model.entity;

import oracle.jbo.Key;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.db.datacomparison.model.applicationModule.DataComparisonAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

public class DataComparisonSchemaMapEOImpl extends EMEntityImpl
{
    /**
     * These indexes must equal the ordinals of the AttributesEnum constants below, since typed
     * accessors and generic dispatch both rely on the same numbering.
     */
    public static final int COMPARISONID = 0;
    public static final int REFERENCESCHEMA = 1;
    public static final int CANDIDATESCHEMA = 2;
    public static final int DATACOMPARISON = 3;

    /**
     * This is the default constructor.
     */
    public DataComparisonSchemaMapEOImpl()
    {
    }

    /**
     * Shared cache of the entity definition, filled lazily by the synchronized getter below.
     */
    private static EMEntityDefImpl mDefinitionObject;

    /**
     * Gets the associated entity definition object.
     */
    public static synchronized EntityDefImpl getDefinitionObject()
    {
        if (mDefinitionObject == null)
        {
            mDefinitionObject =
                    (EMEntityDefImpl)EntityDefImpl.findDefObject("oracle.sysman.db.datacomparison.model.entity.DataComparisonSchemaMapEO");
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
     * Gets the attribute value for the attribute ReferenceSchema.
     * @return the ReferenceSchema
    */
    public String getReferenceSchema() {
        return (String) getAttributeInternal(REFERENCESCHEMA);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute ReferenceSchema.
     * @param value value to set the ReferenceSchema
    */
    public void setReferenceSchema(String value) {
        // The schema name is passed through identifierAsLiteral before storage, so the stored
        // value may differ from the argument, and a getter call does not return the raw input.
        value = DataComparisonAMImpl.identifierAsLiteral(value);
        setAttributeInternal(REFERENCESCHEMA, value);
    }

    /**
     * Gets the attribute value for the attribute CandidateSchema.
     * @return the CandidateSchema
     */
    public String getCandidateSchema() {
        return (String) getAttributeInternal(CANDIDATESCHEMA);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute CandidateSchema.
     * @param value value to set the CandidateSchema
     */
    public void setCandidateSchema(String value) {
        // Candidate schema names get the same conversion as reference schema names, keeping both
        // columns in one form for comparison.
        value = DataComparisonAMImpl.identifierAsLiteral(value);
        setAttributeInternal(CANDIDATESCHEMA, value);
    }

    /**
     * getAttrInvokeAccessor: dispatches known attribute indexes to their typed getters.
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes 0 to 3 resolve to enum constants here; anything outside that range is left to
        // the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: dispatches known attribute indexes to their typed setters.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
    public enum AttributesEnum {
        ComparisonId {
            public Object get(DataComparisonSchemaMapEOImpl obj) { return obj.getComparisonId(); }
            public void put(DataComparisonSchemaMapEOImpl obj, Object value) { obj.setComparisonId((Number)value); }
        },
        ReferenceSchema {
            public Object get(DataComparisonSchemaMapEOImpl obj) { return obj.getReferenceSchema(); }
            // Generic writes also go through setReferenceSchema, so values set by the framework
            // receive the same identifier conversion as direct calls.
            public void put(DataComparisonSchemaMapEOImpl obj, Object value) { obj.setReferenceSchema((String)value); }
        },
        CandidateSchema {
            public Object get(DataComparisonSchemaMapEOImpl obj) { return obj.getCandidateSchema(); }
            public void put(DataComparisonSchemaMapEOImpl obj, Object value) { obj.setCandidateSchema((String)value); }
        },
        DataComparison {
            public Object get(DataComparisonSchemaMapEOImpl obj) { return obj.getDataComparison(); }
            public void put(DataComparisonSchemaMapEOImpl obj, Object value) { obj.setDataComparison((DataComparisonEOImpl) value); }
        };
        public abstract Object get(DataComparisonSchemaMapEOImpl object);
        public abstract void put(DataComparisonSchemaMapEOImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }
        public static int firstIndex() {
            return firstIndex;
        }
        public static int count() {
            // With firstIndex 0 and four constants, count is 4, the exclusive upper bound used by
            // the dispatch checks.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }
        public static AttributesEnum[] staticValues() {
            // Caches values() to avoid a new array on every dispatch; an unsynchronized first call
            // is harmless because every array built has the same contents.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;
    }
    
    /**
     * Gets the association accessor attribute value for DataComparison.
     * @return the DataComparison
     */
    public DataComparisonEOImpl getDataComparison() {
        return (DataComparisonEOImpl)getAttributeInternal(DATACOMPARISON);
    }

    /**
     * Sets <code>value</code> as the association accessor attribute value for DataComparison.
     * @param value value to set the DataComparison
     */
    public void setDataComparison(DataComparisonEOImpl value) {
        setAttributeInternal(DATACOMPARISON, value);
    }

    /**
     * Holds the same number as COMPARISONID, derived from the enum ordinal, so it stays 0 only
     * while ComparisonId remains the first constant.
     */
    public static final int ComparisonId = AttributesEnum.ComparisonId.index();

    /**
     * Builds the primary key of this entity.
     * @param comparisonId comparisonId key constituent
     * @param referenceSchema referenceSchema key constituent
     * @return a Key object based on given key constituents.
     */
    public static Key createPrimaryKey(Number comparisonId, String referenceSchema) {
        // The key holds comparisonId and then referenceSchema; the schema part should be given in
        // the same form the setter stores, or lookups will not match.
        return new Key(new Object [] {
                       comparisonId, referenceSchema
        });
    }


}

/*
 * Gives a schema-map view row three typed attributes (comparison id, reference schema, candidate
 * schema) and routes the framework's index-based attribute reads and writes to them. The nested
 * enum assigns each attribute an index equal to firstIndex plus its ordinal, and the int constants
 * cache those indices. The two accessor-dispatch methods turn an index into an enum entry and call
 * its get or put. That entry calls the typed getter or setter, which stores through
 * getAttributeInternal or setAttributeInternal. Indices outside the enum's range go to the
 * superclass.
 */
package oracle.sysman.db.datacomparison.model.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.db.datacomparison.model.entity.DataComparisonSchemaMapEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class DataComparisonSchemaMapVORowImpl extends EMViewRowImpl {

    /**
     * The order of the constants fixes the attribute indices: ComparisonId 0, ReferenceSchema 1,
     * CandidateSchema 2. Reordering or inserting a constant shifts every later index.
     */
    public enum AttributesEnum {

        ComparisonId
        {
            public Object get(DataComparisonSchemaMapVORowImpl obj) {
                return obj.getComparisonId();
            }

            public void put(DataComparisonSchemaMapVORowImpl obj, Object value) {
                // The cast throws ClassCastException for any non-null value that is not an
                // oracle.jbo.domain.Number; null is passed through to the setter.
                obj.setComparisonId((oracle.jbo.domain.Number)value);
            }
        }
        ,
        ReferenceSchema
        {
            public Object get(DataComparisonSchemaMapVORowImpl obj) {
                return obj.getReferenceSchema();
            }

            public void put(DataComparisonSchemaMapVORowImpl obj, Object value) {
                obj.setReferenceSchema((String)value);
            }
        }
        ,
        CandidateSchema
        {
            public Object get(DataComparisonSchemaMapVORowImpl obj) {
                return obj.getCandidateSchema();
            }

            public void put(DataComparisonSchemaMapVORowImpl obj, Object value) {
                obj.setCandidateSchema((String)value);
            }
        }
        ;
        /**
         * Filled on first use by staticValues, so later lookups reuse one array instead of copying
         * values() each time.
         */
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;


        public abstract Object get(DataComparisonSchemaMapVORowImpl object);

        public abstract void put(DataComparisonSchemaMapVORowImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // With firstIndex 0 and three constants, this returns 3, the exclusive upper bound
            // checked by both dispatch methods.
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
     * Holds the same index, 0, as COMPARISONID; the comparison id getter and setter read this name
     * rather than the enum constant.
     */
    public static final int ComparisonId = AttributesEnum.ComparisonId.index();
    public static final int COMPARISONID = AttributesEnum.ComparisonId.index();
    public static final int REFERENCESCHEMA = AttributesEnum.ReferenceSchema.index();
    public static final int CANDIDATESCHEMA = AttributesEnum.CandidateSchema.index();

    /**
     * This is the default constructor.
     */
    public DataComparisonSchemaMapVORowImpl() {
    }

    /**
     * Gets DataComparisonSchemaMapEO entity object.
     * @return the DataComparisonSchemaMapEO entity object
     */
    public DataComparisonSchemaMapEOImpl getDataComparisonSchemaMapEO() {
        // Index 0 is the view's first entity usage; the cast fails if that entity is not a
        // DataComparisonSchemaMapEOImpl.
        return (DataComparisonSchemaMapEOImpl)this.getEntity(0);
    }

    public oracle.jbo.domain.Number getComparisonId() {
        return (oracle.jbo.domain.Number)getAttributeInternal(ComparisonId);
    }

    public void setComparisonId(oracle.jbo.domain.Number value) {
        setAttributeInternal(ComparisonId, value);
    }

    public String getReferenceSchema() {
        return (String)getAttributeInternal(REFERENCESCHEMA);
    }

    public void setReferenceSchema(String value) {
        setAttributeInternal(REFERENCESCHEMA, value);
    }

    public String getCandidateSchema() {
        return (String)getAttributeInternal(CANDIDATESCHEMA);
    }

    public void setCandidateSchema(String value) {
        setAttributeInternal(CANDIDATESCHEMA, value);
    }

    /**
     * @param index index of the attribute whose value is required
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index,
                            AttributeDefImpl attrDef) throws Exception {
        // For example, index 2 minus firstIndex 0 selects CandidateSchema, whose get calls
        // getCandidateSchema.
        if ((index >= AttributesEnum.firstIndex()) && (index <  AttributesEnum.count())) {
            return        AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        // Negative indices and indices of 3 or more skip the enum and fall through to the
        // superclass.
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * @param index index of the attribute whose value is to be set
     * @param value value to assign to the attribute
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index,
                              Object value,
                              AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index <  AttributesEnum.count())) {
            // The enum's put casts the value to the attribute's type before calling the typed
            // setter.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}

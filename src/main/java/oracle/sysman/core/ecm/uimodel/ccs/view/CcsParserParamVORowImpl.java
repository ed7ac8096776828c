package oracle.sysman.core.ecm.uimodel.ccs.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for one parser parameter, backed by a single entity. Attribute indexes follow the
 * declaration order of AttributesEnum, so that order must match the attribute order in the view
 * definition.
 */
public class CcsParserParamVORowImpl extends EMViewRowImpl {
    public static enum AttributesEnum {
        /**
         * Each constant's position is its attribute index: IsAdvanced is 0, ParamName 1,
         * ParamValue 2, ParserName 3. Reordering or inserting a constant shifts every later index.
         */
        IsAdvanced {
            public Object get(CcsParserParamVORowImpl obj) { return obj.getIsAdvanced(); }
           // The cast throws ClassCastException if the generic setter passes anything other than a
           // Number; null passes through.
           public void put(CcsParserParamVORowImpl obj, Object value) { obj.setIsAdvanced((oracle.jbo.domain.Number)value); }
        }
        ,
        ParamName {
            public Object get(CcsParserParamVORowImpl obj) { return obj.getParamName(); }
           public void put(CcsParserParamVORowImpl obj, Object value) { obj.setParamName((String)value); }
        }
        ,
        ParamValue {
            public Object get(CcsParserParamVORowImpl obj) { return obj.getParamValue(); }
           public void put(CcsParserParamVORowImpl obj, Object value) { obj.setParamValue((String)value); }
        }
        ,
        ParserName {
            public Object get(CcsParserParamVORowImpl obj) { return obj.getParserName(); }
           public void put(CcsParserParamVORowImpl obj, Object value) { obj.setParserName((String)value); }
        }
        ;
        public abstract Object get(CcsParserParamVORowImpl object);
        public abstract void put(CcsParserParamVORowImpl object, Object value);
        /**
         * With firstIndex 0 the index equals the ordinal, e.g. ParamValue gives 0 + 2 = 2.
         */
        public int index() { return AttributesEnum.firstIndex() + ordinal(); }
          public static int firstIndex(){ return firstIndex;}
        /**
         * One past the last index handled here, 0 + 4 = 4 for this row; indexes from 4 upward go
         * to the superclass.
         */
        public static int count() { return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length; }
        /**
         * The values() array is cached because values() returns a new copy on every call. The lazy
         * fill is unsynchronized, but any thread sees an equivalent array.
         */
        public static AttributesEnum[] staticValues() { if (vals == null) { vals = AttributesEnum.values(); } return vals; }
        private static AttributesEnum[] vals = null;
        private final static int firstIndex =  0;
    };

    /**
     * These constants are fixed at class load from the enum order and are the indexes used by
     * every typed getter and setter below.
     */
    public static final int ISADVANCED = AttributesEnum.IsAdvanced.index();
    public static final int PARAMNAME = AttributesEnum.ParamName.index();
    public static final int PARAMVALUE = AttributesEnum.ParamValue.index();
    public static final int PARSERNAME = AttributesEnum.ParserName.index();

    /**
     * This is the default constructor.
     */
    public CcsParserParamVORowImpl() {
    }

    /**
     * Gets CcsParserParamEO entity object.
     * @return the CcsParserParamEO
     */
    public EMEntityImpl getCcsParserParamEO() {
        // The row has one entity usage, at position 0.
        return (EMEntityImpl)getEntity(0);
    }

    /**
     * Gets the attribute value for IsAdvanced using the alias name IsAdvanced.
     * @return the IsAdvanced
     */
    public oracle.jbo.domain.Number getIsAdvanced() {
        return (oracle.jbo.domain.Number)getAttributeInternal(ISADVANCED);
    }

    /**
     * Sets <code>value</code> as the attribute value for IsAdvanced using the alias name IsAdvanced.
     * @param value value to set the IsAdvanced
     */
    public void setIsAdvanced(oracle.jbo.domain.Number value) {
        setAttributeInternal(ISADVANCED, value);
    }

    /**
     * Gets the attribute value for ParamName using the alias name ParamName.
     * @return the ParamName
     */
    public String getParamName() {
        return (String)getAttributeInternal(PARAMNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for ParamName using the alias name ParamName.
     * @param value value to set the ParamName
     */
    public void setParamName(String value) {
        setAttributeInternal(PARAMNAME, value);
    }

    /**
     * Gets the attribute value for ParamValue using the alias name ParamValue.
     * @return the ParamValue
     */
    public String getParamValue() {
        return (String)getAttributeInternal(PARAMVALUE);
    }

    /**
     * Sets <code>value</code> as the attribute value for ParamValue using the alias name ParamValue.
     * @param value value to set the ParamValue
     */
    public void setParamValue(String value) {
        setAttributeInternal(PARAMVALUE, value);
    }

    /**
     * Gets the attribute value for ParserName using the alias name ParserName.
     * @return the ParserName
     */
    public String getParserName() {
        return (String)getAttributeInternal(PARSERNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for ParserName using the alias name ParserName.
     * @param value value to set the ParserName
     */
    public void setParserName(String value) {
        setAttributeInternal(PARSERNAME, value);
    }

    /**
     * @param index index of the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes inside the enum range are routed to the typed accessors, so generic reads run
        // the same code as direct getter calls.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * @param index index of the attribute
     * @param value value of the attribute to set
     * @param attrDef the attribute
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value, 
                                         AttributeDefImpl attrDef) throws Exception {
        // A generic write inside the range goes through the typed setter and its cast; a value of
        // the wrong type fails here instead of being stored.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}

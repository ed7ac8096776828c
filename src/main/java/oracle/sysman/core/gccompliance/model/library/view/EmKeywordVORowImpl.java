package oracle.sysman.core.gccompliance.model.library.view;

import oracle.jbo.server.AttributeDefImpl;

/**
 * Row class for EmKeywordVO; here the enum order differs from EmKeywordTableVORowImpl.
 */
public class EmKeywordVORowImpl extends oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl {
    /**
     * enum for Attribute Indices.
     */
    public enum AttributesEnum {
        /**
         * Declaration order gives KeywordName 0, KeywordNameNlsid 1, IsSystem 2, unlike the table
         * variant, so indices are not interchangeable between the two rows.
         */
        KeywordName {
            @Override()
            public Object get(final EmKeywordVORowImpl obj) {
                return obj.getKeywordName();
            }

            @Override()
            public void put(final EmKeywordVORowImpl obj, final Object value) {
                obj.setKeywordName((java.lang.String)value);
            }
        }
         ,
        KeywordNameNlsid {
            @Override()
            public Object get(final EmKeywordVORowImpl obj) {
                return obj.getKeywordNameNlsid();
            }

            @Override()
            public void put(final EmKeywordVORowImpl obj, final Object value) {
                obj.setKeywordNameNlsid((java.lang.String)value);
            }
        }
         ,
        IsSystem {
            @Override()
            public Object get(final EmKeywordVORowImpl obj) {
                return obj.getIsSystem();
            }

            @Override()
            public void put(final EmKeywordVORowImpl obj, final Object value) {
                // The cast throws ClassCastException if the value is not an
                // oracle.jbo.domain.Number.
                obj.setIsSystem((oracle.jbo.domain.Number)value);
            }
        }
         ;

        /**
         * Filled lazily on first use so values() is not copied again on each lookup.
         */
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(EmKeywordVORowImpl object);

        public abstract void put(EmKeywordVORowImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // Exclusive upper bound: 0 + 3 = 3.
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
     * These constants are computed from the enum at class load, so they always match its
     * declaration order.
     */
    public static final int KEYWORDNAME = AttributesEnum.KeywordName.index();
    public static final int KEYWORDNAMENLSID = AttributesEnum.KeywordNameNlsid.index();
    public static final int ISSYSTEM = AttributesEnum.IsSystem.index();

    /**
     * This is the default constructor (do not remove).
     */
    public EmKeywordVORowImpl() {
    }

    /**
     * Gets Entity object.
     *
     * @return the entity object.
     */
    public oracle.sysman.core.gccompliance.model.library.entity.EmKeywordEOImpl getEmKeywordEO() {
        // Assumes the first entity behind the row is an EmKeywordEOImpl.
        return (oracle.sysman.core.gccompliance.model.library.entity.EmKeywordEOImpl)getEntity(0);
    }

    /**
     * Gets the attribute value for KeywordName.
     *
     * @return the KeywordName value
     */
    public String getKeywordName() {
        return (String)getAttributeInternal(KEYWORDNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for KeywordName.
     *
     * @param value value to set the KeywordName
     */
    public void setKeywordName(final String value) {
        setAttributeInternal(KEYWORDNAME, value);
    }

    /**
     * Gets the attribute value for KeywordNameNlsid.
     *
     * @return the KeywordNameNlsid value
     */
    public String getKeywordNameNlsid() {
        return (String)getAttributeInternal(KEYWORDNAMENLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for KeywordNameNlsid.
     *
     * @param value value to set the KeywordNameNlsid
     */
    public void setKeywordNameNlsid(final String value) {
        setAttributeInternal(KEYWORDNAMENLSID, value);
    }

    /**
     * Gets the attribute value for IsSystem.
     *
     * @return the IsSystem value
     */
    public oracle.jbo.domain.Number getIsSystem() {
        return (oracle.jbo.domain.Number)getAttributeInternal(ISSYSTEM);
    }

    /**
     * Sets <code>value</code> as the attribute value for IsSystem.
     *
     * @param value value to set the IsSystem
     */
    public void setIsSystem(final oracle.jbo.domain.Number value) {
        setAttributeInternal(ISSYSTEM, value);
    }

    /**
     * Reads attributes covered by AttributesEnum through their typed getters;
     * other indices go to the superclass.
     */
    @Override()
    protected Object getAttrInvokeAccessor(final int index, final AttributeDefImpl attrDef) throws Exception {
        // Indices 0 to 2 go to the typed getters; all others go to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        } else {
            return super.getAttrInvokeAccessor(index, attrDef);
        }
    }

    /**
     * Writes attributes covered by AttributesEnum through their typed setters;
     * other indices go to the superclass.
     */
    @Override()
    protected void setAttrInvokeAccessor(final int index, final Object value, final AttributeDefImpl attrDef) throws Exception {
        // Indices 0 to 2 go to the typed setters; all others go to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        } else {
            super.setAttrInvokeAccessor(index, value, attrDef);
            return;
        }
    }
}

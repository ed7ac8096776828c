package oracle.sysman.core.gccompliance.model.library.view;

import oracle.jbo.server.AttributeDefImpl;

/**
 * Row class for EmKeywordTableVO; attribute indices follow the declaration order of
 * AttributesEnum.
 */
public class EmKeywordTableVORowImpl extends oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl {
    /**
     * enum for Attribute Indices.
     */
    public enum AttributesEnum {
        /**
         * Declaration order fixes the indices: IsSystem is 0, KeywordName 1, KeywordNameNlsid 2,
         * so reordering changes every constant below.
         */
        IsSystem {
            @Override()
            public Object get(final EmKeywordTableVORowImpl obj) {
                return obj.getIsSystem();
            }

            @Override()
            public void put(final EmKeywordTableVORowImpl obj, final Object value) {
                // The cast throws ClassCastException if the value is not an
                // oracle.jbo.domain.Number.
                obj.setIsSystem((oracle.jbo.domain.Number)value);
            }
        }
         ,
        KeywordName {
            @Override()
            public Object get(final EmKeywordTableVORowImpl obj) {
                return obj.getKeywordName();
            }

            @Override()
            public void put(final EmKeywordTableVORowImpl obj, final Object value) {
                obj.setKeywordName((java.lang.String)value);
            }
        }
         ,
        KeywordNameNlsid {
            @Override()
            public Object get(final EmKeywordTableVORowImpl obj) {
                return obj.getKeywordNameNlsid();
            }

            @Override()
            public void put(final EmKeywordTableVORowImpl obj, final Object value) {
                obj.setKeywordNameNlsid((java.lang.String)value);
            }
        }
         ;

        /**
         * Filled lazily on first use so values() is not copied again on each lookup.
         */
        private static AttributesEnum[] vals = null;
        /**
         * With firstIndex at 0, index() equals ordinal(), so IsSystem.index() is 0.
         */
        private static int firstIndex = 0;

        public abstract Object get(EmKeywordTableVORowImpl object);

        public abstract void put(EmKeywordTableVORowImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // Exclusive upper bound of the enum's indices: 0 + 3 = 3 here.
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
    public static final int ISSYSTEM = AttributesEnum.IsSystem.index();
    public static final int KEYWORDNAME = AttributesEnum.KeywordName.index();
    public static final int KEYWORDNAMENLSID = AttributesEnum.KeywordNameNlsid.index();

    /**
     * This is the default constructor (do not remove).
     */
    public EmKeywordTableVORowImpl() {
    }

    /**
     * Gets Entity object.
     *
     * @return the entity object.
     */
    public oracle.sysman.core.gccompliance.model.library.entity.EmKeywordEOImpl getEmKeywordEO() {
        // Assumes the view row is backed by an EmKeywordEOImpl as its first entity; any other
        // entity type fails the cast.
        return (oracle.sysman.core.gccompliance.model.library.entity.EmKeywordEOImpl)getEntity(0);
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
     * Reads attributes covered by AttributesEnum through their typed getters;
     * other indices go to the superclass.
     */
    @Override()
    protected Object getAttrInvokeAccessor(final int index, final AttributeDefImpl attrDef) throws Exception {
        // Only indices in [firstIndex, count), here 0 to 2, are handled by the enum; anything
        // else, including negatives, goes to the superclass.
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
        // Same range test as the getter, so reads and writes agree on which indices the enum owns.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        } else {
            super.setAttrInvokeAccessor(index, value, attrDef);
            return;
        }
    }
}

/*
 * Represents one row of a keyword-map view with two attributes, CsGuid and KeywordName, and
 * exposes the row's first entity as EmCsKeywordEOImpl. Typed getters and setters read and write
 * attribute slots by integer index. The nested enum ties each index to those accessors, so the
 * framework's generic get and set by index end up in the typed methods.
 */
package oracle.sysman.core.gccompliance.model.library.standard.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.library.standard.entity.EmCsKeywordEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class CsKeywordMapVORowImpl extends EMViewRowImpl {
    /**
     * Ordinal order fixes each attribute's index, so reordering or inserting constants shifts
     * CSGUID, KEYWORDNAME and the dispatch in both accessor overrides.
     */
    public enum AttributesEnum {
        CsGuid {
            @Override
            public Object get(CsKeywordMapVORowImpl obj) { return obj.getCsGuid(); }
            @Override
            public void put(CsKeywordMapVORowImpl obj, Object value) { obj.setCsGuid((Raw)value); }
        },
        KeywordName {
            @Override
            public Object get(CsKeywordMapVORowImpl obj) { return obj.getKeywordName(); }
            @Override
            public void put(CsKeywordMapVORowImpl obj, Object value) { obj.setKeywordName((String)value); }
        };
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;
        public int index() { return firstIndex() + ordinal(); }
        public static int firstIndex() { return firstIndex; }
        public static int count() { return firstIndex() + (staticValues()).length; }
        /**
         * Caches values() on first call so later lookups reuse one array instead of cloning it
         * each time.
         */
        public static AttributesEnum[] staticValues() {if (vals == null) {vals = AttributesEnum.values();} return vals;}
        public abstract Object get(CsKeywordMapVORowImpl object);
        public abstract void put(CsKeywordMapVORowImpl object, Object value);
    }

    /**
     * With firstIndex 0, CsGuid resolves to index 0 and KeywordName to index 1.
     */
    public static final int CSGUID = AttributesEnum.CsGuid.index();

    public static final int KEYWORDNAME = AttributesEnum.KeywordName.index();

    /**
     * This is the default constructor.
     */
    public CsKeywordMapVORowImpl() {
    }

    /**
     * Gets EmCsKeywordEO entity object.
     */
    public EmCsKeywordEOImpl getEmCsKeywordEO() {
        // Position 0 is the row's first entity usage; a different entity type there fails the cast
        // with ClassCastException.
        return (EmCsKeywordEOImpl) getEntity(0);
    }

    /**
     * Gets the attribute value for the calculated attribute CsGuid
     */
    public Raw getCsGuid() {
        return (Raw) getAttributeInternal(this.CSGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute CsGuid
     */
    public void setCsGuid(Raw value) {
        setAttributeInternal(this.CSGUID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute KeywordName
     */
    public String getKeywordName() {
        return (String) getAttributeInternal(this.KEYWORDNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute KeywordName
     */
    public void setKeywordName(String value) {
        setAttributeInternal(this.KEYWORDNAME, value);
    }

    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     */
    @Override
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Only indexes in [firstIndex, count) belong to this row; for example index 1 selects
        // KeywordName and calls getKeywordName, while index 2 or higher falls through to the
        // superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     */
    @Override
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value); return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}

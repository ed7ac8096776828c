package oracle.sysman.core.gccompliance.model.library.rule.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.library.rule.entity.RuleKeywordEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for the keyword map view: a single RuleKeywordEO entity exposed as KeywordName and
 * RuleGuid.
 */
public class RuleKeywordMapVORowImpl extends EMViewRowImpl
{
    /**
     * Entity usage index 0; the row reads this index through getEntity, so it must match the first
     * entity usage of the view.
     */
    public static final int ENTITY_RULEKEYWORDEO = 0;

    /**
     * Gets RuleKeywordEO entity object.
     *
     * @return the RuleKeywordEO
     */
    public RuleKeywordEOImpl getRuleKeywordEO()
    {
        return (RuleKeywordEOImpl)getEntity(ENTITY_RULEKEYWORDEO);
    }

    /**
     * Gets the attribute value for KeywordName.
     *
     * @return the KeywordName
     */
    public String getKeywordName()
    {
        return (String)getAttributeInternal(KEYWORDNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for KeywordName.
     *
     * @param value value to set the KeywordName
     */
    public void setKeywordName(String value)
    {
        setAttributeInternal(KEYWORDNAME, value);
    }

    /**
     * Gets the attribute value for RuleGuid.
     *
     * @return the RuleGuid
     */
    public Raw getRuleGuid()
    {
        return (Raw)getAttributeInternal(RULEGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for RuleGuid.
     *
     * @param value value to set the RuleGuid
     */
    public void setRuleGuid(Raw value)
    {
        setAttributeInternal(RULEGUID, value);
    }

    /**
     * Attribute indexes come from enum ordinal plus firstIndex, so KeywordName is 0 and RuleGuid
     * is 1; reordering the enum constants changes these numbers.
     */
    public static final int KEYWORDNAME = AttributesEnum.KeywordName.index();
    public static final int RULEGUID = AttributesEnum.RuleGuid.index();

    /**
     * This enum defines <code>ViewAttributeDefImpl</code>s in this
     * <code>ViewRowImpl</code> along with their indexes.
     */
    public enum AttributesEnum {
        /**
         * Constant order must match the attribute order of the view definition, because index() is
         * derived from ordinal().
         */
        KeywordName {
            public Object get(RuleKeywordMapVORowImpl obj) {
                return obj.getKeywordName();
            }

            public void put(RuleKeywordMapVORowImpl obj, Object value) {
                obj.setKeywordName((String)value);
            }
        }
        , RuleGuid {
            public Object get(RuleKeywordMapVORowImpl obj) {
                return obj.getRuleGuid();
            }

            public void put(RuleKeywordMapVORowImpl obj, Object value) {
                obj.setRuleGuid((Raw)value);
            }
        }
        ;
        /**
         * Filled lazily on first use; concurrent first calls may each build an array, but values()
         * returns equal contents, so either result works.
         */
        private static AttributesEnum[] vals = null;;
        private static int firstIndex = 0;

        public abstract Object get(RuleKeywordMapVORowImpl object);
        public abstract void put(RuleKeywordMapVORowImpl object, Object value);

        public int index() {
            // For example, RuleGuid has ordinal 1 and firstIndex 0, so its index is 1.
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // One past the last index owned by this enum: 0 + 2 = 2 here, used as the exclusive
            // upper bound in the accessor dispatch.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /** Dispatches reads of the attributes in AttributesEnum to their typed getters. */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes in [firstIndex, count) go to the typed accessors; any other index is passed to
        // the base class.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /** Dispatches writes of the attributes in AttributesEnum to their typed setters. */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Put casts the value to the attribute's type, so a value of the wrong type fails with
            // ClassCastException.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}

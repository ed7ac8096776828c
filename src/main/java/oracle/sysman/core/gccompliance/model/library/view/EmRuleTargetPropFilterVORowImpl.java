package oracle.sysman.core.gccompliance.model.library.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;

/**
 * Row class for EmRuleTargetPropFilterVO, with five attributes indexed by the order of
 * AttributesEnum.
 */
public class EmRuleTargetPropFilterVORowImpl extends oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl {
    /**
     * enum for Attribute Indices.
     */
    public enum AttributesEnum {
        /**
         * Declaration order gives PropertyName 0, RuleGuid 1, TargetType 2, Value 3, ValueNlsid 4;
         * inserting a constant shifts every later index.
         */
        PropertyName {
            @Override()
            public Object get(final EmRuleTargetPropFilterVORowImpl obj) {
                return obj.getPropertyName();
            }

            @Override()
            public void put(final EmRuleTargetPropFilterVORowImpl obj, final Object value) {
                obj.setPropertyName((java.lang.String)value);
            }
        }
         ,
        RuleGuid {
            @Override()
            public Object get(final EmRuleTargetPropFilterVORowImpl obj) {
                return obj.getRuleGuid();
            }

            @Override()
            public void put(final EmRuleTargetPropFilterVORowImpl obj, final Object value) {
                // The cast throws ClassCastException if the value is not an oracle.jbo.domain.Raw.
                obj.setRuleGuid((oracle.jbo.domain.Raw)value);
            }
        }
         ,
        TargetType {
            @Override()
            public Object get(final EmRuleTargetPropFilterVORowImpl obj) {
                return obj.getTargetType();
            }

            @Override()
            public void put(final EmRuleTargetPropFilterVORowImpl obj, final Object value) {
                obj.setTargetType((java.lang.String)value);
            }
        }
         ,
        Value {
            @Override()
            public Object get(final EmRuleTargetPropFilterVORowImpl obj) {
                return obj.getValue();
            }

            @Override()
            public void put(final EmRuleTargetPropFilterVORowImpl obj, final Object value) {
                obj.setValue((java.lang.String)value);
            }
        }
         ,
        ValueNlsid {
            @Override()
            public Object get(final EmRuleTargetPropFilterVORowImpl obj) {
                return obj.getValueNlsid();
            }

            @Override()
            public void put(final EmRuleTargetPropFilterVORowImpl obj, final Object value) {
                obj.setValueNlsid((java.lang.String)value);
            }
        }
         ;

        /**
         * Filled lazily on first use; a race between threads would at worst assign an equal copy
         * twice.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Declared final here, so index() always equals ordinal().
         */
        private static final int firstIndex = 0;

        public abstract Object get(EmRuleTargetPropFilterVORowImpl object);

        public abstract void put(EmRuleTargetPropFilterVORowImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static final int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // Exclusive upper bound of the enum's indices: 0 + 5 = 5.
            return (AttributesEnum.firstIndex() + (AttributesEnum.staticValues()).length);
        }

        public static final AttributesEnum[] staticValues() {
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
    public static final int PROPERTYNAME = AttributesEnum.PropertyName.index();
    public static final int RULEGUID = AttributesEnum.RuleGuid.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int VALUE = AttributesEnum.Value.index();
    public static final int VALUENLSID = AttributesEnum.ValueNlsid.index();

    /**
     * This is the default constructor (do not remove).
     */
    public EmRuleTargetPropFilterVORowImpl() {
    }

    /**
     * Gets Entity object.
     *
     * @return the entity object.
     */
    public oracle.sysman.core.gccompliance.model.library.entity.EmRuleTargetPropFilterEOImpl getEmRuleTargetPropFilterEO() {
        // Assumes the first entity behind the row is an EmRuleTargetPropFilterEOImpl; any other
        // type fails the cast.
        return (oracle.sysman.core.gccompliance.model.library.entity.EmRuleTargetPropFilterEOImpl)getEntity(0);
    }

    /**
     * Gets the attribute value for PropertyName.
     *
     * @return the PropertyName value
     */
    public String getPropertyName() {
        return (String)getAttributeInternal(PROPERTYNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for PropertyName.
     *
     * @param value value to set the PropertyName
     */
    public void setPropertyName(final String value) {
        setAttributeInternal(PROPERTYNAME, value);
    }

    /**
     * Gets the attribute value for RuleGuid.
     *
     * @return the RuleGuid value
     */
    public Raw getRuleGuid() {
        return (Raw)getAttributeInternal(RULEGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for RuleGuid.
     *
     * @param value value to set the RuleGuid
     */
    public void setRuleGuid(final Raw value) {
        setAttributeInternal(RULEGUID, value);
    }

    /**
     * Gets the attribute value for TargetType.
     *
     * @return the TargetType value
     */
    public String getTargetType() {
        return (String)getAttributeInternal(TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for TargetType.
     *
     * @param value value to set the TargetType
     */
    public void setTargetType(final String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * Gets the attribute value for Value.
     *
     * @return the Value value
     */
    public String getValue() {
        return (String)getAttributeInternal(VALUE);
    }

    /**
     * Sets <code>value</code> as the attribute value for Value.
     *
     * @param value value to set the Value
     */
    public void setValue(final String value) {
        setAttributeInternal(VALUE, value);
    }

    /**
     * Gets the attribute value for ValueNlsid.
     *
     * @return the ValueNlsid value
     */
    public String getValueNlsid() {
        return (String)getAttributeInternal(VALUENLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for ValueNlsid.
     *
     * @param value value to set the ValueNlsid
     */
    public void setValueNlsid(final String value) {
        setAttributeInternal(VALUENLSID, value);
    }

    /**
     * Reads attributes covered by AttributesEnum through their typed getters;
     * other indices go to the superclass.
     */
    @Override()
    protected Object getAttrInvokeAccessor(final int index, final AttributeDefImpl attrDef) throws Exception {
        // Indices 0 to 4 go to the typed getters; anything outside that range goes to the
        // superclass.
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
        // Indices 0 to 4 go to the typed setters; anything outside that range goes to the
        // superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        } else {
            super.setAttrInvokeAccessor(index, value, attrDef);
            return;
        }
    }
}

package oracle.sysman.core.gccompliance.model.library.entity;

import oracle.jbo.Key;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * Entity object for a rule target property filter, with a composite key of property name, rule
 * GUID and value.
 */
public class EmRuleTargetPropFilterEOImpl extends EMEntityImpl {


    /**
     * This is the default constructor (do not remove).
     */
    public EmRuleTargetPropFilterEOImpl () {
    }

    /**
     *
     * Gets EmRuleTargetPropFilterEO entity object.
     * @return the definition object for this instance class.
     */
    public static synchronized EntityDefImpl getDefinitionObject () {
        // Synchronized lazy lookup, so the first caller resolves the definition and later callers
        // reuse it.
        if (mDefinitionObject == null) {
            mDefinitionObject = (EmRuleTargetPropFilterEODefImpl) EntityDefImpl
                    .findDefObject ("oracle.sysman.core.gccompliance.model.library.entity.EmRuleTargetPropFilterEO");
        }
        return mDefinitionObject;
    }

    /**
     * Gets the attribute value for PropertyName, using the alias name PropertyName.
     * @return the value of PropertyName
     */
    public String getPropertyName () {
        return (String) getAttributeInternal (PROPERTYNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for PropertyName.
     * @param value value to sets the attribute to.
     */
    public void setPropertyName (String value) {
        setAttributeInternal (PROPERTYNAME, value);
    }

    /**
     * Gets the attribute value for RuleGuid, using the alias name RuleGuid.
     * @return the value of RuleGuid
     */
    public Raw getRuleGuid () {
        return (Raw) getAttributeInternal (RULEGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for RuleGuid.
     * @param value value to sets the attribute to.
     */
    public void setRuleGuid (Raw value) {
        setAttributeInternal (RULEGUID, value);
    }

    /**
     * Gets the attribute value for TargetType, using the alias name TargetType.
     * @return the value of TargetType
     */
    public String getTargetType () {
        return (String) getAttributeInternal (TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for TargetType.
     * @param value value to sets the attribute to.
     */
    public void setTargetType (String value) {
        setAttributeInternal (TARGETTYPE, value);
    }

    /**
     * Gets the attribute value for Value, using the alias name Value.
     * @return the value of Value
     */
    public String getValue () {
        return (String) getAttributeInternal (VALUE);
    }

    /**
     * Sets <code>value</code> as the attribute value for Value.
     * @param value value to sets the attribute to.
     */
    public void setValue (String value) {
        setAttributeInternal (VALUE, value);
    }

    /**
     * Gets the attribute value for ValueNLSID, using the alias name ValueNlsid.
     * @return the value of ValueNLSID
     */
    public String getValueNlsid () {
        return (String) getAttributeInternal (VALUENLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for ValueNLSID.
     * @param value value to sets the attribute to.
     */
    public void setValueNlsid (String value) {
        setAttributeInternal (VALUENLSID, value);
    }

    /**
     * getAttrInvokeAccessor: generated method. This method must be updated for
     * each added/removed transient attribute.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    @Override
    protected Object getAttrInvokeAccessor (int index, AttributeDefImpl attrDef)
            throws Exception {
        // Only indices 0 to 4 map to the enum below; any other index goes to the superclass.
        if (index >= AttributesEnum.firstIndex ()
                && index < AttributesEnum.count ()) {
            // Subtracting firstIndex gives the array slot, for example index 3 with firstIndex 0
            // gives Value.
            return AttributesEnum.staticValues ()[index
                    - AttributesEnum.firstIndex ()].get (this);
        }
        return super.getAttrInvokeAccessor (index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. This method must be updated for
     * each added/removed transient attribute.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @throws Exception
     */
    @Override
    protected void setAttrInvokeAccessor (int index, Object value,
            AttributeDefImpl attrDef) throws Exception {
        if (index >= AttributesEnum.firstIndex ()
                && index < AttributesEnum.count ()) {
            // The value is cast inside put, so a wrong type fails there with a ClassCastException.
            AttributesEnum.staticValues ()[index - AttributesEnum.firstIndex ()]
                    .put (this, value);
            // Stops the superclass from setting the same attribute again.
            return;
        }
        super.setAttrInvokeAccessor (index, value, attrDef);
    }

    private static EmRuleTargetPropFilterEODefImpl mDefinitionObject;


    /**
     * This is the attribute indices of the entity object.
     * In order to keep a constant indice order in database and in table,
     * please append new attributes at the end of enumeration.
     * This enumeration must be updated when new attributes are added to, removed from,
     * or reordered in the Entity Object.
     */
    public enum AttributesEnum {
        /**
         * Declaration order sets the indices: PropertyName 0, RuleGuid 1, TargetType 2, Value 3,
         * ValueNlsid 4.
         */
        PropertyName {
            public Object get (EmRuleTargetPropFilterEOImpl obj) {
                return obj.getPropertyName ();
            }

            public void put (EmRuleTargetPropFilterEOImpl obj, Object value) {
                obj.setPropertyName ((String) value);
            }
        },
        RuleGuid {
            public Object get (EmRuleTargetPropFilterEOImpl obj) {
                return obj.getRuleGuid ();
            }

            public void put (EmRuleTargetPropFilterEOImpl obj, Object value) {
                obj.setRuleGuid ((Raw) value);
            }
        },
        TargetType {
            public Object get (EmRuleTargetPropFilterEOImpl obj) {
                return obj.getTargetType ();
            }

            public void put (EmRuleTargetPropFilterEOImpl obj, Object value) {
                obj.setTargetType ((String) value);
            }
        },
        Value {
            public Object get (EmRuleTargetPropFilterEOImpl obj) {
                return obj.getValue ();
            }

            public void put (EmRuleTargetPropFilterEOImpl obj, Object value) {
                obj.setValue ((String) value);
            }
        },
        ValueNlsid {
            public Object get (EmRuleTargetPropFilterEOImpl obj) {
                return obj.getValueNlsid ();
            }

            public void put (EmRuleTargetPropFilterEOImpl obj, Object value) {
                obj.setValueNlsid ((String) value);
            }
        };
        public abstract Object get (EmRuleTargetPropFilterEOImpl object);

        public abstract void put (EmRuleTargetPropFilterEOImpl object,
                Object value);

        public int index () {
            // Uses the enum's own firstIndex, so all index values shift together if it changes.
            return firstIndex () + ordinal ();
        }

        public static final int firstIndex () {
            return firstIndex;
        }

        public static int count () {
            // Exclusive upper bound for accessor routing: 0 + 5 = 5.
            return (firstIndex () + staticValues ().length);
        }

        public static final AttributesEnum[] staticValues () {
            // The unsynchronized cache is harmless here, because a race only builds an equal array
            // twice.
            if (vals == null) {
                vals = AttributesEnum.values ();
            }
            return vals;
        }

        private static AttributesEnum[] vals = null;
        private static final int firstIndex = 0;
    }

    /**
     * Constants derived from enum order; they stay consistent only while the enum and the entity
     * attribute order agree.
     */
    public static final int PROPERTYNAME = AttributesEnum.PropertyName.index ();
    public static final int RULEGUID = AttributesEnum.RuleGuid.index ();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index ();
    public static final int VALUE = AttributesEnum.Value.index ();
    public static final int VALUENLSID = AttributesEnum.ValueNlsid.index ();

    /**
     * Arguments must follow the key attribute order (property name, rule GUID, value); TargetType
     * and ValueNlsid are not part of the key.
     */
    public static Key createPrimaryKey (String propertyName, Raw ruleGuid,
            String value) {
        return new Key(new Object[]{ propertyName, ruleGuid, value });
    }
}

package oracle.sysman.core.discovery.uimodel.view;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.discovery.uimodel.Util;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for a view object whose attributes are addressed by index. Each constant below equals
 * firstIndex plus the enum ordinal, so attribute order in the enum must match the view definition.
 */
public class GtpVORowImpl extends EMViewRowImpl {
    /**
     * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
     */
    public enum AttributesEnum {
        /**
         * Each constant maps one attribute index to its typed getter and setter. Declaration order
         * fixes the index, so inserting or reordering entries shifts every later index.
         */
        ComputedFlag {
            public Object get(GtpVORowImpl obj) {
                return obj.getComputedFlag();
            }

            public void put(GtpVORowImpl obj, Object value) {
                // The cast throws ClassCastException if a caller passes a value of another type
                // through the generic setter.
                obj.setComputedFlag((Number) value);
            }
        },
        CredentialFlag {
            public Object get(GtpVORowImpl obj) {
                return obj.getCredentialFlag();
            }

            public void put(GtpVORowImpl obj, Object value) {
                obj.setCredentialFlag((Number) value);
            }
        },
        DefaultValue {
            public Object get(GtpVORowImpl obj) {
                return obj.getDefaultValue();
            }

            public void put(GtpVORowImpl obj, Object value) {
                obj.setDefaultValue((String) value);
            }
        },
        HiddenFlag {
            public Object get(GtpVORowImpl obj) {
                return obj.getHiddenFlag();
            }

            public void put(GtpVORowImpl obj, Object value) {
                obj.setHiddenFlag((Number) value);
            }
        },
        PropColumnName {
            public Object get(GtpVORowImpl obj) {
                return obj.getPropColumnName();
            }

            public void put(GtpVORowImpl obj, Object value) {
                obj.setPropColumnName((String) value);
            }
        },
        PropertyDisplayName {
            public Object get(GtpVORowImpl obj) {
                return obj.getPropertyDisplayName();
            }

            public void put(GtpVORowImpl obj, Object value) {
                obj.setPropertyDisplayName((String) value);
            }
        },
        PropertyDisplayNlsid {
            public Object get(GtpVORowImpl obj) {
                return obj.getPropertyDisplayNlsid();
            }

            public void put(GtpVORowImpl obj, Object value) {
                obj.setPropertyDisplayNlsid((String) value);
            }
        },
        PropertyName {
            public Object get(GtpVORowImpl obj) {
                return obj.getPropertyName();
            }

            public void put(GtpVORowImpl obj, Object value) {
                obj.setPropertyName((String) value);
            }
        },
        PropertyType {
            public Object get(GtpVORowImpl obj) {
                return obj.getPropertyType();
            }

            public void put(GtpVORowImpl obj, Object value) {
                obj.setPropertyType((String) value);
            }
        },
        ReadOnlyFlag {
            public Object get(GtpVORowImpl obj) {
                return obj.getReadOnlyFlag();
            }

            public void put(GtpVORowImpl obj, Object value) {
                obj.setReadOnlyFlag((Number) value);
            }
        },
        RequiredFlag {
            public Object get(GtpVORowImpl obj) {
                return obj.getRequiredFlag();
            }

            public void put(GtpVORowImpl obj, Object value) {
                obj.setRequiredFlag((Number) value);
            }
        },
        SystemFlag {
            public Object get(GtpVORowImpl obj) {
                return obj.getSystemFlag();
            }

            public void put(GtpVORowImpl obj, Object value) {
                obj.setSystemFlag((Number) value);
            }
        },
        Value {
            public Object get(GtpVORowImpl obj) {
                return obj.getValue();
            }

            public void put(GtpVORowImpl obj, Object value) {
                obj.setValue((String) value);
            }
        },
        LocalizedName {
            public Object get(GtpVORowImpl obj) {
                return obj.getLocalizedName();
            }

            public void put(GtpVORowImpl obj, Object value) {
                obj.setLocalizedName((String) value);
            }
        },
        PropertyEnum {
            public Object get(GtpVORowImpl obj) {
                return obj.getPropertyEnum();
            }

            public void put(GtpVORowImpl obj, Object value) {
                // This attribute has no typed setter, so the value is written straight to its slot
                // by index.
                obj.setAttributeInternal(index(), value);
            }
        };
        /**
         * Filled lazily from values() on first use and then reused, so the lookups below avoid
         * cloning the array on every call.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Always zero here, so for example ComputedFlag has index 0 and PropertyEnum has index 14.
         */
        private static int firstIndex = 0;

        public abstract Object get(GtpVORowImpl object);

        public abstract void put(GtpVORowImpl object, Object value);

        public int index() {
            // Index of this attribute in the row. With firstIndex 0, Value (ordinal 12) maps to
            // 12.
            return firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // One past the last index this enum handles: 0 + 15 = 15 here. Indexes from count()
            // upward fall through to the superclass.
            return firstIndex() + staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            // Two threads may both see null and each assign values(). Both arrays are equal, so
            // either result is usable.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * These are computed once at class load from enum order. They stay consistent only while the
     * enum order is unchanged.
     */
    public static final int COMPUTEDFLAG = AttributesEnum.ComputedFlag.index();

    public static final int CREDENTIALFLAG = AttributesEnum.CredentialFlag.index();

    public static final int DEFAULTVALUE = AttributesEnum.DefaultValue.index();

    public static final int HIDDENFLAG = AttributesEnum.HiddenFlag.index();

    public static final int PROPCOLUMNNAME = AttributesEnum.PropColumnName.index();

    public static final int PROPERTYDISPLAYNAME = AttributesEnum.PropertyDisplayName.index();

    public static final int PROPERTYDISPLAYNLSID = AttributesEnum.PropertyDisplayNlsid.index();

    public static final int PROPERTYNAME = AttributesEnum.PropertyName.index();

    public static final int PROPERTYTYPE = AttributesEnum.PropertyType.index();

    public static final int READONLYFLAG = AttributesEnum.ReadOnlyFlag.index();

    public static final int REQUIREDFLAG = AttributesEnum.RequiredFlag.index();

    public static final int SYSTEMFLAG = AttributesEnum.SystemFlag.index();

    public static final int VALUE = AttributesEnum.Value.index();

    public static final int LOCALIZEDNAME = AttributesEnum.LocalizedName.index();

    public static final int PROPERTYENUM = AttributesEnum.PropertyEnum.index();

    /**
     * This is the default constructor (do not remove).
     */
    public GtpVORowImpl() {
    }

    //////////////////////////////////////////////////////////////////////////////
    // eo accessor

    /**
     * Gets EMEntity object.
     */
    public EMEntityImpl getGtpEO() {
        // Returns the first entity usage of the row, cast to the EM entity type.
        return (EMEntityImpl) getEntity(0);
    }

    /**
     * Gets the attribute value for the calculated attribute ComputedFlag.
     * @return the ComputedFlag
     */
    public Number getComputedFlag() {
        return (Number) getAttributeInternal(COMPUTEDFLAG);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute ComputedFlag.
     * @param value value to set the ComputedFlag
     */
    public void setComputedFlag(Number value) {
        setAttributeInternal(COMPUTEDFLAG, value);
    }

    /**
     * Gets the attribute value for the calculated attribute CredentialFlag.
     * @return the CredentialFlag
     */
    public Number getCredentialFlag() {
        return (Number) getAttributeInternal(CREDENTIALFLAG);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute CredentialFlag.
     * @param value value to set the CredentialFlag
     */
    public void setCredentialFlag(Number value) {
        setAttributeInternal(CREDENTIALFLAG, value);
    }

    /**
     * Gets the attribute value for the calculated attribute DefaultValue.
     * @return the DefaultValue
     */
    public String getDefaultValue() {
        return (String) getAttributeInternal(DEFAULTVALUE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute DefaultValue.
     * @param value value to set the DefaultValue
     */
    public void setDefaultValue(String value) {
        setAttributeInternal(DEFAULTVALUE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute HiddenFlag.
     * @return the HiddenFlag
     */
    public Number getHiddenFlag() {
        return (Number) getAttributeInternal(HIDDENFLAG);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute HiddenFlag.
     * @param value value to set the HiddenFlag
     */
    public void setHiddenFlag(Number value) {
        setAttributeInternal(HIDDENFLAG, value);
    }

    /**
     * Gets the attribute value for the calculated attribute PropColumnName.
     * @return the PropColumnName
     */
    public String getPropColumnName() {
        return (String) getAttributeInternal(PROPCOLUMNNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute PropColumnName.
     * @param value value to set the PropColumnName
     */
    public void setPropColumnName(String value) {
        setAttributeInternal(PROPCOLUMNNAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute PropertyDisplayName.
     * @return the PropertyDisplayName
     */
    public String getPropertyDisplayName() {
        return (String) getAttributeInternal(PROPERTYDISPLAYNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute PropertyDisplayName.
     * @param value value to set the PropertyDisplayName
     */
    public void setPropertyDisplayName(String value) {
        setAttributeInternal(PROPERTYDISPLAYNAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute PropertyDisplayNlsid.
     * @return the PropertyDisplayNlsid
     */
    public String getPropertyDisplayNlsid() {
        return (String) getAttributeInternal(PROPERTYDISPLAYNLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute PropertyDisplayNlsid.
     * @param value value to set the PropertyDisplayNlsid
     */
    public void setPropertyDisplayNlsid(String value) {
        setAttributeInternal(PROPERTYDISPLAYNLSID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute PropertyName.
     * @return the PropertyName
     */
    public String getPropertyName() {
        return (String) getAttributeInternal(PROPERTYNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute PropertyName.
     * @param value value to set the PropertyName
     */
    public void setPropertyName(String value) {
        setAttributeInternal(PROPERTYNAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute PropertyType.
     * @return the PropertyType
     */
    public String getPropertyType() {
        return (String) getAttributeInternal(PROPERTYTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute PropertyType.
     * @param value value to set the PropertyType
     */
    public void setPropertyType(String value) {
        setAttributeInternal(PROPERTYTYPE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute ReadOnlyFlag.
     * @return the ReadOnlyFlag
     */
    public Number getReadOnlyFlag() {
        return (Number) getAttributeInternal(READONLYFLAG);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute ReadOnlyFlag.
     * @param value value to set the ReadOnlyFlag
     */
    public void setReadOnlyFlag(Number value) {
        setAttributeInternal(READONLYFLAG, value);
    }

    /**
     * Gets the attribute value for the calculated attribute RequiredFlag.
     * @return the RequiredFlag
     */
    public Number getRequiredFlag() {
        return (Number) getAttributeInternal(REQUIREDFLAG);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute RequiredFlag.
     * @param value value to set the RequiredFlag
     */
    public void setRequiredFlag(Number value) {
        setAttributeInternal(REQUIREDFLAG, value);
    }

    /**
     * Gets the attribute value for the calculated attribute SystemFlag.
     * @return the SystemFlag
     */
    public Number getSystemFlag() {
        return (Number) getAttributeInternal(SYSTEMFLAG);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute SystemFlag.
     * @param value value to set the SystemFlag
     */
    public void setSystemFlag(Number value) {
        setAttributeInternal(SYSTEMFLAG, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Value.
     *
     * if the value is empty, then return default value if there is one
     * @return the Value
     */
    public String getValue() {
        // The stored Value comes first. DefaultValue is consulted only when Value is null, so an
        // empty string is returned as is.
        String value = (String) getAttributeInternal(VALUE);
        if (value == null) {
            //if there is a default value, set it
            value = (String) getAttributeInternal(DEFAULTVALUE);
            // A found default is written back into Value. Later reads return it directly, and the
            // row now holds it as its own value, so getValue has a side effect.
            if (value != null) {
                setValue(value);
            }
        }
        return value;
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute Value.
     * @param value value to set the Value
     */
    public void setValue(String value) {
        setAttributeInternal(VALUE, value);
    }

    /**
     * LocalizedName calculated attribute
     * @return the LocalizedName
     */
    public String getLocalizedName() {
        // Recomputed on every call from the display name and NLS id. Any value stored through
        // setLocalizedName is never read back by this getter.
        String displayName = getPropertyDisplayName();
        String nlsid = getPropertyDisplayNlsid();
        // The first argument is passed as null. The result depends entirely on Util's handling of
        // the NLS id and the fallback display name.
        String localizedName = Util.getLocalizedPropertyName(null, nlsid, displayName);
        return localizedName;
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute LocalizedName.
     * @param value value to set the LocalizedName
     */
    public void setLocalizedName(String value) {
        setAttributeInternal(LOCALIZEDNAME, value);
    }

    /**
     * Gets the rowset of the PropertyEnum view link accessor.
     * @return the PropertyEnum rowset
     */
    public RowIterator getPropertyEnum() {
        // View link accessor. The stored attribute is expected to be a RowIterator over the
        // related rows.
        return (RowIterator) getAttributeInternal(PROPERTYENUM);
    }

    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param attrDef the attribute 
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes inside [firstIndex, count) are served by the enum's typed getters. Anything
        // else, including negative indexes, goes to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Subtracting firstIndex turns the attribute index into an array position, for example
            // 13 - 0 = 13 for LocalizedName.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute 
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Same range test as the getter, so reads and writes route the same indexes to the enum.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returning here keeps the superclass from handling an attribute that was already
            // written.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}

/*
 * Exposes five attributes of one row of a property view object (PropertyName, a string value, a
 * numeric value, an NLS id and a localized value) through typed getters and setters over the row's
 * indexed attribute slots. The nested AttributesEnum ties each attribute's position to its get/put
 * pair. The two invoke-accessor overrides use it to route index-based reads and writes to those
 * accessors. The localized value is derived lazily from the string value and NLS id on its first
 * read, then kept in its own slot so later reads return the stored text.
 */
package oracle.sysman.core.discovery.uimodel.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class PropertyEnumVORowImpl extends EMViewRowImpl {
    /**
     * Each constant's position is its attribute index: index() adds ordinal() to firstIndex, which
     * is 0, so PropertyName is 0 and LocalizedPropertyValue is 4. Reordering or inserting
     * constants shifts every later index and the int constants below with it.
     */
    public static enum AttributesEnum {
        PropertyName {
            public Object get(PropertyEnumVORowImpl obj) {
                return obj.getPropertyName();
            }
            // The cast is unchecked, so a value of another type fails with ClassCastException
            // before reaching the setter.
            public void put(PropertyEnumVORowImpl obj, Object value) {
                obj.setPropertyName((String)value);
            }
        }
        ,
        PropertyValue {
            public Object get(PropertyEnumVORowImpl obj) {
                return obj.getPropertyValue();
            }
            public void put(PropertyEnumVORowImpl obj, Object value) {
                obj.setPropertyValue((String)value);
            }
        }
        ,
        PropertyValueInt {
            public Object get(PropertyEnumVORowImpl obj) {
                return obj.getPropertyValueInt();
            }
            public void put(PropertyEnumVORowImpl obj, Object value) {
                obj.setPropertyValueInt((oracle.jbo.domain.Number)value);
            }
        }
        ,
        PropertyValueNlsid {
            public Object get(PropertyEnumVORowImpl obj) {
                return obj.getPropertyValueNlsid();
            }
            public void put(PropertyEnumVORowImpl obj, Object value) {
                obj.setPropertyValueNlsid((String)value);
            }
        }
        ,
        LocalizedPropertyValue {
            public Object get(PropertyEnumVORowImpl obj) {
                return obj.getLocalizedPropertyValue();
            }

            public void put(PropertyEnumVORowImpl obj, Object value) {
                obj.setLocalizedPropertyValue((String)value);
            }
        }
        ;
        public abstract Object get(PropertyEnumVORowImpl object);
        public abstract void put(PropertyEnumVORowImpl object, Object value);
        public int index() { return firstIndex() + ordinal(); }
        public static int firstIndex() { return firstIndex; }
        /**
         * Gives one past the last valid index, 0 + 5 = 5, which the accessor overrides use as
         * their exclusive upper bound.
         */
        public static int count() { return firstIndex() + staticValues().length; }
        /**
         * Fills vals from values() on the first call and returns that same array afterwards, so
         * indexed dispatch does not clone the constants each time.
         */
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;
    };
    /**
     * Resolved once at class initialization from the enum ordinals: PROPERTYNAME 0, PROPERTYVALUE
     * 1, PROPERTYVALUEINT 2, PROPERTYVALUENLSID 3, LOCALIZEDPROPERTYVALUE 4.
     */
    public static final int PROPERTYNAME = AttributesEnum.PropertyName.index();
    public static final int PROPERTYVALUE = AttributesEnum.PropertyValue.index();
    public static final int PROPERTYVALUEINT = AttributesEnum.PropertyValueInt.index();
    public static final int PROPERTYVALUENLSID = AttributesEnum.PropertyValueNlsid.index();
    public static final int LOCALIZEDPROPERTYVALUE = AttributesEnum.LocalizedPropertyValue.index();

    /**
     * This is the default constructor (do not remove)
     */
    public PropertyEnumVORowImpl() {
    }

    /**
     * Gets the corresponding master-entity object.
     */
    public EMEntityImpl getPropertyEnumEO() {
        // Reads entity usage 0; the cast fails with ClassCastException if that slot holds
        // something other than an EMEntityImpl.
        return (EMEntityImpl)getEntity(0);
    }

    /**
     * Gets the attribute value for PropertyName, using the alias name PropertyName
     */
    public String getPropertyName() {
        return (String)getAttributeInternal(PROPERTYNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for PropertyName
     */
    public void setPropertyName(String value) {
        setAttributeInternal(PROPERTYNAME, value);
    }

    /**
     * Gets the attribute value for PropertyValue, using the alias name PropertyValue
     */
    public String getPropertyValue() {
        return (String)getAttributeInternal(PROPERTYVALUE);
    }

    /**
     * Sets <code>value</code> as attribute value for PropertyValue
     */
    public void setPropertyValue(String value) {
        setAttributeInternal(PROPERTYVALUE, value);
    }

    /**
     * Gets the attribute value for PropertyValueInt, using the alias name PropertyValueInt
     */
    public oracle.jbo.domain.Number getPropertyValueInt() {
        return (oracle.jbo.domain.Number)getAttributeInternal(PROPERTYVALUEINT);
    }

    /**
     * Sets <code>value</code> as attribute value for PropertyValueInt
     */
    public void setPropertyValueInt(oracle.jbo.domain.Number value) {
        setAttributeInternal(PROPERTYVALUEINT, value);
    }

    /**
     * Gets the attribute value for PropertyValueNlsid, using the alias name PropertyValueNlsid
     */
    public String getPropertyValueNlsid() {
        return (String)getAttributeInternal(PROPERTYVALUENLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for PropertyValueNlsid
     */
    public void setPropertyValueNlsid(String value) {
        setAttributeInternal(PROPERTYVALUENLSID, value);
    }


	/**
	 * Returns the localized property value, computing it from the value and NLS id
	 * on first access and caching it in the row.
	 */
	public String getLocalizedPropertyValue() {
		// A non-null stored value means an earlier call already localized it, so the lookup is
		// skipped.
		String result = (String)getAttributeInternal(LOCALIZEDPROPERTYVALUE);
		if (result == null) {
			String value = getPropertyValue();
			String nlsid = getPropertyValueNlsid();
			try {
				// Passes null as the first argument, together with the raw value and NLS id read
				// just above.
				result = TargetMetricUtil.getLocalizedDisplayLabel(null, value, nlsid);
			} catch(Exception e) {
				// Any failure is absorbed and result stays null, so the caller gets null rather
				// than an exception.
				String debug = e.getMessage();
			}
			// Storing the text lets later reads return it directly; when the lookup gave null, the
			// slot stays null and the next read tries the lookup again.
			setLocalizedPropertyValue(result);
		}
		return result;
	}

	public void setLocalizedPropertyValue(String value) {
		setAttributeInternal(LOCALIZEDPROPERTYVALUE, value);
	}
    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     */
    @Override
	protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indices 0 through 4 go to the enum's get, which calls the typed getter, so reading
        // LocalizedPropertyValue by index also triggers its lazy computation; any other index
        // falls through to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     */
    @Override
	protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Same range test as the getter: an index in 0..4 is written through the enum's put, and
        // the return keeps the superclass from handling it as well.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}

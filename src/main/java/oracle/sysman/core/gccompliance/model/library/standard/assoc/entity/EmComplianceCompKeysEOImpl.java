package oracle.sysman.core.gccompliance.model.library.standard.assoc.entity;

import oracle.jbo.Key;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.EntityImpl;

/**
 * Entity row holding one named part of a composite key; the primary key is the CompositeKey and
 * KeyPartName pair, so each part name appears once per composite key.
 */
public class EmComplianceCompKeysEOImpl extends EntityImpl {

	/**
	 * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
	 */
	public enum AttributesEnum {
		/**
		 * Order fixes indexes: CompositeKey 0, KeyPartName 1, KeyPartValue 2.
		 */
		CompositeKey {
			@Override
			public Object get(EmComplianceCompKeysEOImpl object) {
				return object.getCompositeKey();
			}

			@Override
			public void put(EmComplianceCompKeysEOImpl object, Object value) {
				object.setCompositeKey((Raw) value);
			}
		},
		KeyPartName {
			@Override
			public Object get(EmComplianceCompKeysEOImpl object) {
				return object.getKeyPartName();
			}

			@Override
			public void put(EmComplianceCompKeysEOImpl object, Object value) {
				object.setKeyPartName((String) value);
			}
		},
		KeyPartValue {
			@Override
			public Object get(EmComplianceCompKeysEOImpl object) {
				return object.getKeyPartValue();
			}

			@Override
			public void put(EmComplianceCompKeysEOImpl object, Object value) {
				object.setKeyPartValue((String) value);
			}
		};

		private static AttributesEnum[] vals = null;
		/**
		 * Offset added to each ordinal to form attribute indexes; it is 0 and nothing in this
		 * class changes it.
		 */
		private static int firstIndex = 0;

		public abstract Object get(EmComplianceCompKeysEOImpl object);

		public abstract void put(EmComplianceCompKeysEOImpl object, Object value);

		public int index() {
			return AttributesEnum.firstIndex() + ordinal();
		}

		public static int firstIndex() {
			return firstIndex;
		}

		/**
		 * Returns 3 here, the first index handed to the superclass.
		 */
		public static int count() {
			return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
		}

		public static AttributesEnum[] staticValues() {
			if (vals == null) {
				vals = AttributesEnum.values();
			}
			return vals;
		}
	}

	public static final int COMPOSITEKEY = AttributesEnum.CompositeKey.index();
	public static final int KEYPARTNAME = AttributesEnum.KeyPartName.index();
	public static final int KEYPARTVALUE = AttributesEnum.KeyPartValue.index();

	/**
	 * This is the default constructor (do not remove).
	 */
	public EmComplianceCompKeysEOImpl() {
	}

	/**
	 * Gets composite_key attribute value.
	 * 
	 * @return the composite_key
	 */
	public Raw getCompositeKey() {
		return (Raw) getAttributeInternal(COMPOSITEKEY);
	}

	/**
	 * Sets <code>value</code> as composite_key attribute value.
	 * 
	 * @param value
	 *            value to set the composite_key
	 */
	public void setCompositeKey(Raw value) {
		setAttributeInternal(COMPOSITEKEY, value);
	}

	/**
	 * Gets key_part_name attribute value.
	 * 
	 * @return the key_part_name
	 */
	public String getKeyPartName() {
		return (String) getAttributeInternal(KEYPARTNAME);
	}

	/**
	 * Sets <code>value</code> as key_part_name attribute value.
	 * 
	 * @param value
	 *            value to set the key_part_name
	 */
	public void setKeyPartName(String value) {
		setAttributeInternal(KEYPARTNAME, value);
	}

	/**
	 * Gets key_part_value attribute value.
	 * 
	 * @return the key_part_value
	 */
	public String getKeyPartValue() {
		return (String) getAttributeInternal(KEYPARTVALUE);
	}

	/**
	 * Sets <code>value</code> as key_part_value attribute value.
	 * 
	 * @param value
	 *            value to set the key_part_value
	 */
	public void setKeyPartValue(String value) {
		setAttributeInternal(KEYPARTVALUE, value);
	}

	/**
	 * getAttrInvokeAccessor: generated method. DO NOT MODIFY.
	 */
	@Override
	protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
		// Indexes 0 to 2 use the enum's typed getter; all others go to the superclass.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
			return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
		}
		else {
			return super.getAttrInvokeAccessor(index, attrDef);
		}
	}

	/**
	 * setAttrInvokeAccessor: generated method. DO NOT MODIFY.
	 */
	@Override
	protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
			return;
		}
		else {
			super.setAttrInvokeAccessor(index, value, attrDef);
			return;
		}
	}

	/**
	 * createPrimaryKey: generated method. DO NOT MODIFY.
	 * 
	 * @return Key
	 */
	public static Key createPrimaryKey(Raw compositeKey, String keyPartName) {
		// Order must be CompositeKey then KeyPartName to match the primary key attributes.
		return new Key(new Object[] { compositeKey, keyPartName });
	}

	/**
	 * @return the definition object for this instance class.
	 */
	public static synchronized EntityDefImpl getDefinitionObject() {
		if (mDefinitionObject == null) {
			// Looked up once by full definition name and cached; synchronized guards the first
			// lookup.
			mDefinitionObject = EntityDefImpl.findDefObject(
					"oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmComplianceCompKeysEO");
		}
		return mDefinitionObject;
	}

	private static EntityDefImpl mDefinitionObject;
}

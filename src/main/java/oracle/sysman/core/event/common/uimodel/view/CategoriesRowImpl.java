package oracle.sysman.core.event.common.uimodel.view;

import java.util.Locale;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.common.events.metadata.EventCategory;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row for one event category; LocalizedLabel is computed from the stored category object.
 */
public class CategoriesRowImpl extends EMViewRowImpl {

	/**
	 * AttributesEnum: generated enum for identifying attributes and accessors.
	 * DO NOT MODIFY.
	 */
	public enum AttributesEnum {
		Name {
			public Object get(CategoriesRowImpl obj) {
				return obj.getName();
			}

			public void put(CategoriesRowImpl obj, Object value) {
				obj.setName((String) value);
			}
		},
		NlsId {
			public Object get(CategoriesRowImpl obj) {
				return obj.getNlsId();
			}

			public void put(CategoriesRowImpl obj, Object value) {
				obj.setNlsId((String) value);
			}
		},

		LocalizedLabel {
			public Object get(CategoriesRowImpl obj) {
				return obj.getLocalizedLabel();
			}

			public void put(CategoriesRowImpl obj, Object value) {
				obj.setLocalizedLabel((String) value);
			}
		},
		Value {
			public Object get(CategoriesRowImpl obj) {
				return obj.getValue();
			}

			public void put(CategoriesRowImpl obj, Object value) {
				obj.setValue((String) value);
			}
		},

		CatObject {
			public Object get(CategoriesRowImpl obj) {
				return obj.getCatObject();
			}

			public void put(CategoriesRowImpl obj, Object value) {
				obj.setCatObject(value);
			}
		},
		BitMap {
			public Object get(CategoriesRowImpl obj) {
				return obj.getBitMap();
			}

			public void put(CategoriesRowImpl obj, Object value) {
				obj.setBitMap((Long) value);
			}
		};

		private static AttributesEnum[] vals = null;
		private static int firstIndex = 0;

		public abstract Object get(CategoriesRowImpl object);

		public abstract void put(CategoriesRowImpl object, Object value);

		/**
		 * Index is firstIndex plus the ordinal, so enum order must match the view definition's
		 * attribute order.
		 */
		public int index() {
			return AttributesEnum.firstIndex() + ordinal();
		}

		public static int firstIndex() {
			return firstIndex;
		}

		/**
		 * Exclusive upper bound of the indexes dispatched through this enum.
		 */
		public static int count() {
			return AttributesEnum.firstIndex()
					+ AttributesEnum.staticValues().length;
		}

		public static AttributesEnum[] staticValues() {
			if (vals == null) {
				vals = AttributesEnum.values();
			}
			return vals;
		}
	}

	public static final int NAME = AttributesEnum.Name.index();
	public static final int NLSID = AttributesEnum.NlsId.index();
	public static final int LOCALIZEDLABEL = AttributesEnum.LocalizedLabel
			.index();
	public static final int VALUE = AttributesEnum.Value.index();
	public static final int CATOBJECT = AttributesEnum.CatObject.index();
	public static final int BITMAP = AttributesEnum.BitMap.index();

	/**
	 * This is the default constructor (do not remove).
	 */
	public CategoriesRowImpl() {
	}

	/**
	 * Gets the attribute value for Name, using the alias name Name.
	 */
	public String getName() {
		return (String) getAttributeInternal(NAME);
	}

	/**
	 * Sets <code>value</code> as attribute value for Name.
	 */
	public void setName(String value) {
		setAttributeInternal(NAME, value);
	}

	/**
	 * Gets the attribute value for NlsId, using the alias name NlsId.
	 */
	public String getNlsId() {
		return (String) getAttributeInternal(NLSID);
	}

	/**
	 * Sets <code>value</code> as attribute value for NlsId.
	 */
	public void setNlsId(String value) {
		setAttributeInternal(NLSID, value);
	}

	/**
	 * Returns the label of the category object, localized for the session
	 * locale.
	 */
	public String getLocalizedLabel() {
		// Uses the session locale, so the label follows the current user's locale on each read.
		Locale locale = this.getApplicationModule().getSession().getLocale();
		// CatObject must hold an EventCategory; a null or other object fails here. The stored
		// LocalizedLabel is never read.
		return ((EventCategory) this.getCatObject())
				.getLocalizedLabel(locale);

	}

	/**
	 * Sets <code>value</code> as attribute value for LocalizedLabel.
	 */
	public void setLocalizedLabel(String value) {
		setAttributeInternal(LOCALIZEDLABEL, value);
	}

	/**
	 * Gets the attribute value for Value, using the alias name Value.
	 */
	public String getValue() {
		return (String) getAttributeInternal(VALUE);
	}

	/**
	 * Sets <code>value</code> as attribute value for Value.
	 */
	public void setValue(String value) {
		setAttributeInternal(VALUE, value);
	}

	/**
	 * Gets the attribute value for CatObject, using the alias name CatObject.
	 */
	public Object getCatObject() {
		return (Object) getAttributeInternal(CATOBJECT);
	}

	/**
	 * Sets <code>value</code> as attribute value for CatObject.
	 */
	public void setCatObject(Object value) {
		setAttributeInternal(CATOBJECT, value);
	}

	/**
	 * Gets the attribute value for BitMap, using the alias name BitMap.
	 */
	public Long getBitMap() {
		return (Long) getAttributeInternal(BITMAP);
	}

	/**
	 * Sets <code>value</code> as attribute value for BitMap.
	 */
	public void setBitMap(Long value) {
		setAttributeInternal(BITMAP, value);
	}

	
	/**
	 * getAttrInvokeAccessor: generated method. DO NOT MODIFY.
	 */
	protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef)
			throws Exception {
		// In-range indexes go to the typed getters so the computed label is evaluated.
		if ((index >= AttributesEnum.firstIndex())
				&& (index < AttributesEnum.count())) {
			return AttributesEnum.staticValues()[index
					- AttributesEnum.firstIndex()].get(this);
		}
		return super.getAttrInvokeAccessor(index, attrDef);
	}

	/**
	 * setAttrInvokeAccessor: generated method. DO NOT MODIFY.
	 */
	@Override
	protected void setAttrInvokeAccessor(int index, Object value,
			AttributeDefImpl attrDef) throws Exception {
		if ((index >= AttributesEnum.firstIndex())
				&& (index < AttributesEnum.count())) {
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()]
					.put(this, value);
			return;
		}
		super.setAttrInvokeAccessor(index, value, attrDef);
	}
}

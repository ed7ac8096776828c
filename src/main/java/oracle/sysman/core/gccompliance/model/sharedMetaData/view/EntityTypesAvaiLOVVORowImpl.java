package oracle.sysman.core.gccompliance.model.sharedMetaData.view;

import java.util.ResourceBundle;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row for the entity-type list of values. Its attribute indexes come from the order of the
 * AttributesEnum constants.
 */
public class EntityTypesAvaiLOVVORowImpl extends EMViewRowImpl {

	/**
	 * Each constant's ordinal plus firstIndex gives its attribute index, so the constant order
	 * must match the attribute order of the view definition. For example, EtypeDname sits at index
	 * 3.
	 */
	public enum AttributesEnum {
		
		
		TargetType {
			public Object get(EntityTypesAvaiLOVVORowImpl obj) {
				return obj.getTargetType();
			}

			public void put(EntityTypesAvaiLOVVORowImpl obj, Object value) {
				obj.setTargetType((String) value);
			}
		},
		TypeDisplayName {
			public Object get(EntityTypesAvaiLOVVORowImpl obj) {
				return obj.getTypeDisplayName();
			}

			public void put(EntityTypesAvaiLOVVORowImpl obj, Object value) {
				obj.setTypeDisplayName((String) value);
			}
		},
		TemEtypeIname {
			public Object get(EntityTypesAvaiLOVVORowImpl obj) {
				return obj.getTemEtypeIname();
			}

			public void put(EntityTypesAvaiLOVVORowImpl obj, Object value) {
				obj.setTemEtypeIname((String) value);
			}
		},
		EtypeDname {
			public Object get(EntityTypesAvaiLOVVORowImpl obj) {
				return obj.getEtypeDname();
			}

			public void put(EntityTypesAvaiLOVVORowImpl obj, Object value) {
				obj.setEtypeDname((String) value);
			}
		},
		EtypeDnameNlsid {
			public Object get(EntityTypesAvaiLOVVORowImpl obj) {
				return obj.getEtypeDnameNlsid();
			}

			public void put(EntityTypesAvaiLOVVORowImpl obj, Object value) {
				obj.setEtypeDnameNlsid((String) value);
			}
		};

		/**
		 * Cached result of values(), filled on first use so that each dispatch avoids copying the
		 * array.
		 */
		private static AttributesEnum[] vals = null;
		private static int firstIndex = 0;

		abstract public Object get(EntityTypesAvaiLOVVORowImpl object);

		abstract public void put(EntityTypesAvaiLOVVORowImpl object,
				Object value);

		public int index() {
			return AttributesEnum.firstIndex() + ordinal();
		}

		public static int firstIndex() {
			return firstIndex;
		}

		/**
		 * Returns one past the last handled index, which is 5 with five constants and firstIndex
		 * 0.
		 */
		public static int count() {
			return (AttributesEnum.firstIndex() + AttributesEnum.staticValues().length);
		}

		public static AttributesEnum[] staticValues() {
			if (vals == null) {
				vals = AttributesEnum.values();
			}
			return vals;
		}
	}

	
	/**
	 * These index constants are derived from the enum at class initialization, so they track the
	 * enum's order.
	 */
	public static final int TARGETTYPE = AttributesEnum.TargetType.index();
	public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();
	public static final int TEMETYPEINAME = AttributesEnum.TemEtypeIname.index();
	public static final int ETYPEDNAME = AttributesEnum.EtypeDname.index();
	public static final int ETYPEDNAMENLSID = AttributesEnum.EtypeDnameNlsid.index();


	


	/**
	 * Gets the attribute value for the String using the alias name
	 * TargetType.
	 * 
	 * @return the TargetType
	 */
	public String getTargetType() {
		return (String) getAttributeInternal(TARGETTYPE);
	}

	/**
	 * Sets <code>value</code as the attribute value for the String using the
	 * alias name TargetType.
	 * 
	 * @param value
	 *            value to set the TargetType
	 */
	public void setTargetType(String value) {
		setAttributeInternal(TARGETTYPE, value);
	}

	/**
	 * Gets the attribute value for the String using the alias name
	 * TypeDisplayName.
	 * 
	 * @return the TypeDisplayName
	 */
	public String getTypeDisplayName() {
		return (String) getAttributeInternal(TYPEDISPLAYNAME);
	}

	/**
	 * Sets <code>value</code as the attribute value for the String using the
	 * alias name TypeDisplayName.
	 * 
	 * @param value
	 *            value to set the TypeDisplayName
	 */
	public void setTypeDisplayName(String value) {
		setAttributeInternal(TYPEDISPLAYNAME, value);
	}

	/**
	 * Gets the attribute value for the String using the alias name
	 * TemEtypeIname.
	 * 
	 * @return the TemEtypeIname
	 */
	public String getTemEtypeIname() {
		return (String) getAttributeInternal(TEMETYPEINAME);
	}

	/**
	 * Sets <code>value</code as the attribute value for the String using the
	 * alias name TemEtypeIname.
	 * 
	 * @param value
	 *            value to set the TemEtypeIname
	 */
	public void setTemEtypeIname(String value) {
		setAttributeInternal(TEMETYPEINAME, value);
	}

	/**
	 * Gets the translated EtypeDname, falling back to the stored
	 * attribute value.
	 * 
	 * @return the EtypeDname
	 */
	public String getEtypeDname() {
		// The bundle is looked up on every call using the session locale, so the translation
		// follows the current user.
		ResourceBundle cccRscBundle = ResourceBundle.getBundle(
				"oracle.sysman.core.gccompliance.rsc.CCCProxyMsg", getApplicationModule()
						.getSession().getLocale());
		// The message id in EtypeDnameNlsid selects the translated display name, which is
		// preferred over the stored value.
		String nlsvalue = ComplianceUtil.getProxyValue(cccRscBundle,
				getEtypeDnameNlsid());
		// When there is no translation, the stored database value is returned, and it may be null.
		if (nlsvalue == null) {
			nlsvalue = (String) getAttributeInternal(ETYPEDNAME);
		}
		return nlsvalue;

	}

	/**
	 * Sets <code>value</code as the attribute value for the String using the
	 * alias name EtypeDname.
	 * 
	 * @param value
	 *            value to set the EtypeDname
	 */
	public void setEtypeDname(String value) {
		setAttributeInternal(ETYPEDNAME, value);
	}

	/**
	 * Gets the attribute value for the String using the alias name
	 * EtypeDnameNlsid.
	 * 
	 * @return the EtypeDnameNlsid
	 */
	public String getEtypeDnameNlsid() {
		return (String) getAttributeInternal(ETYPEDNAMENLSID);
	}

	/**
	 * Sets <code>value</code as the attribute value for the String using the
	 * alias name EtypeDnameNlsid.
	 * 
	 * @param value
	 *            value to set the EtypeDnameNlsid
	 */
	public void setEtypeDnameNlsid(String value) {
		setAttributeInternal(ETYPEDNAMENLSID, value);
	}

	/**
	 * getAttrInvokeAccessor: generated method. Do not modify.
	 * 
	 * @param index
	 *            the index
	 * @param attrDef
	 *            the AttributeDefImpl
	 * @return the Object value
	 * @throws Exception
	 *             exception
	 */
	protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef)
			throws Exception {
		// Indexes inside the enum range use the typed getters, which include the translation in
		// getEtypeDname. All other indexes defer to the superclass.
		if ((index >= AttributesEnum.firstIndex())
				&& (index < AttributesEnum.count())) {
			return AttributesEnum.staticValues()[index
					- AttributesEnum.firstIndex()].get(this);
		} else {
			return super.getAttrInvokeAccessor(index, attrDef);
		}
	}

	/**
	 * setAttrInvokeAccessor: generated method. Do not modify.
	 * 
	 * @param index
	 *            the index
	 * @param value
	 *            the value
	 * @param attrDef
	 *            the AttributeDefImpl
	 * @throws Exception
	 *             exception
	 */
	protected void setAttrInvokeAccessor(int index, Object value,
			AttributeDefImpl attrDef) throws Exception {
		// Indexes inside the enum range are cast by put to String, so a value that is not a String
		// raises a ClassCastException.
		if ((index >= AttributesEnum.firstIndex())
				&& (index < AttributesEnum.count())) {
			AttributesEnum.staticValues()[index
					- AttributesEnum.firstIndex()].put(this, value);
			return;
		} else {
			super.setAttrInvokeAccessor(index, value, attrDef);
			return;
		}
	}
}

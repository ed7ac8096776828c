package oracle.sysman.e2e.ad4j.uimodel.entity;

import oracle.jbo.Key;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * This entity has no getAttrInvokeAccessor or setAttrInvokeAccessor overrides, so its attribute
 * access goes through the superclass's handling by index.
 */
public class JamConfSystemCallEOImpl extends EMEntityImpl {

	private static EMEntityDefImpl mDefinitionObject;

	/**
	 * ConfId attribute.
	 */
	public static final int CONFID = AttributesEnum.ConfId.index();

	/**
	 * AppSvrType attribute.
	 */
	public static final int APPSVRTYPE = AttributesEnum.AppSvrType.index();

	/**
	 * ConfigType attribute.
	 */
	public static final int CONFIGTYPE = AttributesEnum.ConfigType.index();

	/**
	 * ConfigValue attribute.
	 */
	public static final int CONFIGVALUE = AttributesEnum.ConfigValue.index();

	/**
	 * This is the default constructor (do not remove)
	 */
	public JamConfSystemCallEOImpl() {
	}

	/**
	 * The enum only supplies indexes, with no get or put accessors, and its order ConfId,
	 * AppSvrType, ConfigType, ConfigValue differs from JamConfEOImpl's, so the index constants of
	 * the two classes are not interchangeable.
	 */
	public enum AttributesEnum {
		ConfId, AppSvrType, ConfigType, ConfigValue;

		private static AttributesEnum[] vals = null;
		private static final int firstIndex = 0;

		public int index() {
			return AttributesEnum.firstIndex() + ordinal();
		}

		public static final int firstIndex() {
			return firstIndex;
		}

		public static int count() {
			return AttributesEnum.firstIndex()
					+ AttributesEnum.staticValues().length;
		}

		/**
		 * The cached values() array is shared and can be changed by a caller, which would alter
		 * count() and the mapping from index to constant.
		 */
		public static final AttributesEnum[] staticValues() {
			if (vals == null) {
				vals = AttributesEnum.values();
			}
			return vals;
		}
	}

	/**
	 * Gets ConfId .
	 * 
	 * @return ConfId
	 */
	public Long getConfId() {
		return (Long) getAttributeInternal(CONFID);
	}

	/**
	 * Sets <code>value</code> as attribute value for ConfId .
	 * 
	 * @param value
	 *            value to set the ConfId
	 */
	public void setConfId(Long value) {
		setAttributeInternal(CONFID, value);
	}

	/**
	 * Gets AppSvrType .
	 * 
	 * @return AppSvrType
	 */
	public String getAppSvrType() {
		return (String) getAttributeInternal(APPSVRTYPE);
	}

	/**
	 * Sets <code>value</code> as attribute value for AppSvrType .
	 * 
	 * @param value
	 *            value to set the AppSvrType
	 */
	public void setAppSvrType(String value) {
		setAttributeInternal(APPSVRTYPE, value);
	}

	/**
	 * Gets ConfigType .
	 * 
	 * @return ConfigType
	 */
	public String getConfigType() {
		return (String) getAttributeInternal(CONFIGTYPE);
	}

	/**
	 * Sets <code>value</code> as attribute value for ConfigType .
	 * 
	 * @param value
	 *            value to set the ConfigType
	 */
	public void setConfigType(String value) {
		setAttributeInternal(CONFIGTYPE, value);
	}

	/**
	 * Gets ConfigValue .
	 * 
	 * @return ConfigValue
	 */
	public String getConfigValue() {
		return (String) getAttributeInternal(CONFIGVALUE);
	}

	/**
	 * Sets <code>value</code> as attribute value for ConfigValue .
	 * 
	 * @param value
	 *            value to set the ConfigValue
	 */
	public void setConfigValue(String value) {
		setAttributeInternal(CONFIGVALUE, value);
	}

	/**
	 * Key factory method to construct primary key using PK attribute values.
	 */
	public static Key createPrimaryKey(Long confId) {
		return new Key(new Object[] { confId });
	}

	/**
	 * Returns definition object for this entity.
	 */
	public static synchronized EntityDefImpl getDefinitionObject() {
		if (mDefinitionObject == null) {
			// The lookup uses this entity's own definition name, separate from JamConfEO, even
			// though both classes have the same attribute names.
			mDefinitionObject = (EMEntityDefImpl) EntityDefImpl
					.findDefObject("oracle.sysman.e2e.ad4j.uimodel.entity.JamConfSystemCallEO");
		}
		return mDefinitionObject;
	}

}

package oracle.sysman.core.gccompliance.model.library.standard.assoc.entity;

import oracle.jbo.Key;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * Entity row for one association between a CS_GUID and a TARGET_GUID; both columns together form
 * the primary key built by createPrimaryKey.
 */
public class ConfigDriftCsTargetAssocEOImpl extends EMEntityImpl {

	/**
	 * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
	 */
	public enum AttributesEnum {
		/**
		 * Constant order is the attribute index order: CsGuid is 0 and EditVersion is 14.
		 * Inserting or reordering constants shifts every index constant below and must match the
		 * entity definition.
		 */
		CsGuid {
			@Override
			public Object get(ConfigDriftCsTargetAssocEOImpl obj) {
				return obj.getCsGuid();
			}

			@Override
			public void put(ConfigDriftCsTargetAssocEOImpl obj, Object value) {
				obj.setCsGuid((Raw) value);
			}
		},
		TargetGuid {
			@Override
			public Object get(ConfigDriftCsTargetAssocEOImpl obj) {
				return obj.getTargetGuid();
			}

			@Override
			public void put(ConfigDriftCsTargetAssocEOImpl obj, Object value) {
				obj.setTargetGuid((Raw) value);
			}
		},
		/**
		 * CmpDefTargetId sits at index 2 here, even though its accessors are declared near the end
		 * of the class; the enum order, not method order, decides the index.
		 */
		CmpDefTargetId {
			@Override
			public Object get(ConfigDriftCsTargetAssocEOImpl obj) {
				return obj.getCmpDefTargetId();
			}

			@Override
			public void put(ConfigDriftCsTargetAssocEOImpl obj, Object value) {
				obj.setCmpDefTargetId((oracle.jbo.domain.Number) value);
			}
		},
		IsTest {
			@Override
			public Object get(ConfigDriftCsTargetAssocEOImpl obj) {
				return obj.getIsTest();
			}

			@Override
			public void put(ConfigDriftCsTargetAssocEOImpl obj, Object value) {
				obj.setIsTest((oracle.jbo.domain.Number) value);
			}
		},
		TargetName {
			@Override
			public Object get(ConfigDriftCsTargetAssocEOImpl obj) {
				return obj.getTargetName();
			}

			@Override
			public void put(ConfigDriftCsTargetAssocEOImpl obj, Object value) {
				obj.setTargetName((String) value);
			}
		},
		TargetType {
			@Override
			public Object get(ConfigDriftCsTargetAssocEOImpl obj) {
				return obj.getTargetType();
			}

			@Override
			public void put(ConfigDriftCsTargetAssocEOImpl obj, Object value) {
				obj.setTargetType((String) value);
			}
		},
		TypeDisplayName {
			@Override
			public Object get(ConfigDriftCsTargetAssocEOImpl obj) {
				return obj.getTypeDisplayName();
			}

			@Override
			public void put(ConfigDriftCsTargetAssocEOImpl obj, Object value) {
				obj.setTypeDisplayName((String) value);
			}
		},
		CritThreshold {
			@Override
			public Object get(ConfigDriftCsTargetAssocEOImpl obj) {
				return obj.getCritThreshold();
			}

			@Override
			public void put(ConfigDriftCsTargetAssocEOImpl obj, Object value) {
				obj.setCritThreshold((oracle.jbo.domain.Number) value);
			}
		},
		WarnThreshold {
			@Override
			public Object get(ConfigDriftCsTargetAssocEOImpl obj) {
				return obj.getWarnThreshold();
			}

			@Override
			public void put(ConfigDriftCsTargetAssocEOImpl obj, Object value) {
				obj.setWarnThreshold((oracle.jbo.domain.Number) value);
			}
		},
		Status {
			@Override
			public Object get(ConfigDriftCsTargetAssocEOImpl obj) {
				return obj.getStatus();
			}

			@Override
			public void put(ConfigDriftCsTargetAssocEOImpl obj, Object value) {
				obj.setStatus((oracle.jbo.domain.Number) value);
			}
		},
		IsCustomized {
			@Override
			public Object get(ConfigDriftCsTargetAssocEOImpl obj) {
				return obj.getIsCustomized();
			}

			@Override
			public void put(ConfigDriftCsTargetAssocEOImpl obj, Object value) {
				obj.setIsCustomized((oracle.jbo.domain.Number) value);
			}
		},
		StatusCode {
			@Override
			public Object get(ConfigDriftCsTargetAssocEOImpl obj) {
				return obj.getStatusCode();
			}

			@Override
			public void put(ConfigDriftCsTargetAssocEOImpl obj, Object value) {
				obj.setStatusCode((oracle.jbo.domain.Number) value);
			}
		},
		DisableUntilDate {
			@Override
			public Object get(ConfigDriftCsTargetAssocEOImpl obj) {
				return obj.getDisableUntilDate();
			}

			@Override
			public void put(ConfigDriftCsTargetAssocEOImpl obj, Object value) {
				obj.setDisableUntilDate((Date) value);
			}
		},
		CriticalEditVersion {
			@Override
			public Object get(ConfigDriftCsTargetAssocEOImpl obj) {
				return obj.getCriticalEditVersion();
			}

			@Override
			public void put(ConfigDriftCsTargetAssocEOImpl obj, Object value) {
				obj.setCriticalEditVersion((oracle.jbo.domain.Number) value);
			}
		},
		EditVersion {
			@Override
			public Object get(ConfigDriftCsTargetAssocEOImpl obj) {
				return obj.getEditVersion();
			}

			@Override
			public void put(ConfigDriftCsTargetAssocEOImpl obj, Object value) {
				obj.setEditVersion((oracle.jbo.domain.Number) value);
			}
		};

		/**
		 * Filled lazily by staticValues so values() is not cloned on every attribute access. The
		 * check is unsynchronized, but concurrent callers at worst each build an equal array.
		 */
		private static AttributesEnum[] vals = null;

		public abstract Object get(ConfigDriftCsTargetAssocEOImpl object);

		public abstract void put(ConfigDriftCsTargetAssocEOImpl object, Object value);

		/**
		 * Index is ordinal offset by firstIndex, which is 0, so TargetGuid gives 1 and EditVersion
		 * gives 14.
		 */
		public int index() {
			return firstIndex() + ordinal();
		}

		public static final int firstIndex() {
			return 0;
		}

		/**
		 * Number of indexes this enum owns, 15 here; getAttrInvokeAccessor and
		 * setAttrInvokeAccessor treat any index at or above it as belonging to the superclass.
		 */
		public static int count() {
			return firstIndex() + staticValues().length;
		}

		public static final AttributesEnum[] staticValues() {
			if (vals == null) {
				vals = AttributesEnum.values();
			}
			return vals;
		}
	}

	/**
	 * Computed once at class load from the enum, so these constants always agree with the enum
	 * order.
	 */
	public static final int CSGUID = AttributesEnum.CsGuid.index();
	public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
	public static final int CMPDEFTARGETID = AttributesEnum.CmpDefTargetId.index();
	public static final int ISTEST = AttributesEnum.IsTest.index();
	public static final int TARGETNAME = AttributesEnum.TargetName.index();
	public static final int TARGETTYPE = AttributesEnum.TargetType.index();
	public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();
	public static final int CRITTHRESHOLD = AttributesEnum.CritThreshold.index();
	public static final int WARNTHRESHOLD = AttributesEnum.WarnThreshold.index();
	public static final int STATUS = AttributesEnum.Status.index();
	public static final int ISCUSTOMIZED = AttributesEnum.IsCustomized.index();
	public static final int STATUSCODE = AttributesEnum.StatusCode.index();
	public static final int DISABLEUNTILDATE = AttributesEnum.DisableUntilDate.index();
	public static final int CRITICALEDITVERSION = AttributesEnum.CriticalEditVersion.index();
	public static final int EDITVERSION = AttributesEnum.EditVersion.index();

	/**
	 * This is the default constructor (do not remove).
	 */
	public ConfigDriftCsTargetAssocEOImpl() {
	}

	/**
	 * Gets the attribute value for CS_GUID, using the alias name CsGuid.
	 * 
	 * @return the CS_GUID
	 */
	public Raw getCsGuid() {
		// Cast fails with ClassCastException if the stored value is not a Raw; returns null when
		// the attribute is unset.
		return (Raw) getAttributeInternal(CSGUID);
	}

	/**
	 * Sets <code>value</code> as attribute value for CS_GUID, using the alias name CsGuid.
	 * 
	 * @param value
	 *            value to set the CS_GUID
	 */
	public void setCsGuid(Raw value) {
		setAttributeInternal(CSGUID, value);
	}

	/**
	 * Gets the attribute value for TARGET_GUID, using the alias name TargetGuid.
	 * 
	 * @return the TARGET_GUID
	 */
	public Raw getTargetGuid() {
		return (Raw) getAttributeInternal(TARGETGUID);
	}

	/**
	 * Sets <code>value</code> as attribute value for TARGET_GUID, using the alias name TargetGuid.
	 * 
	 * @param value
	 *            value to set the TARGET_GUID
	 */
	public void setTargetGuid(Raw value) {
		setAttributeInternal(TARGETGUID, value);
	}

	/**
	 * Gets the attribute value for IS_TEST, using the alias name IsTest.
	 * 
	 * @return the IS_TEST
	 */
	public oracle.jbo.domain.Number getIsTest() {
		return (oracle.jbo.domain.Number) getAttributeInternal(ISTEST);
	}

	/**
	 * Sets <code>value</code> as attribute value for IS_TEST, using the alias name IsTest.
	 * 
	 * @param value
	 *            value to set the IS_TEST
	 */
	public void setIsTest(oracle.jbo.domain.Number value) {
		setAttributeInternal(ISTEST, value);
	}

	/**
	 * Gets the attribute value for TARGET_NAME, using the alias name TargetName.
	 * 
	 * @return the TARGET_NAME
	 */
	public String getTargetName() {
		return (String) getAttributeInternal(TARGETNAME);
	}

	/**
	 * Sets <code>value</code> as attribute value for TARGET_NAME, using the alias name TargetName.
	 * 
	 * @param value
	 *            value to set the TARGET_NAME
	 */
	public void setTargetName(String value) {
		setAttributeInternal(TARGETNAME, value);
	}

	/**
	 * Gets the attribute value for TARGET_TYPE, using the alias name TargetType.
	 * 
	 * @return the TARGET_TYPE
	 */
	public String getTargetType() {
		return (String) getAttributeInternal(TARGETTYPE);
	}

	/**
	 * Sets <code>value</code> as attribute value for TARGET_TYPE, using the alias name TargetType.
	 * 
	 * @param value
	 *            value to set the TARGET_TYPE
	 */
	public void setTargetType(String value) {
		setAttributeInternal(TARGETTYPE, value);
	}

	/**
	 * Gets the attribute value for TYPE_DISPLAY_NAME, using the alias name TypeDisplayName.
	 * 
	 * @return the TYPE_DISPLAY_NAME
	 */
	public String getTypeDisplayName() {
		return (String) getAttributeInternal(TYPEDISPLAYNAME);
	}

	/**
	 * Sets <code>value</code> as attribute value for TYPE_DISPLAY_NAME, using the alias name TypeDisplayName.
	 * 
	 * @param value
	 *            value to set the TYPE_DISPLAY_NAME
	 */
	public void setTypeDisplayName(String value) {
		setAttributeInternal(TYPEDISPLAYNAME, value);
	}

	/**
	 * Gets the attribute value for CRIT_THRESHOLD, using the alias name CritThreshold.
	 * 
	 * @return the CRIT_THRESHOLD
	 */
	public oracle.jbo.domain.Number getCritThreshold() {
		return (oracle.jbo.domain.Number) getAttributeInternal(CRITTHRESHOLD);
	}

	/**
	 * Sets <code>value</code> as attribute value for CRIT_THRESHOLD, using the alias name CritThreshold.
	 * 
	 * @param value
	 *            value to set the CRIT_THRESHOLD
	 */
	public void setCritThreshold(oracle.jbo.domain.Number value) {
		setAttributeInternal(CRITTHRESHOLD, value);
	}

	/**
	 * Gets the attribute value for WARN_THRESHOLD, using the alias name WarnThreshold.
	 * 
	 * @return the WARN_THRESHOLD
	 */
	public oracle.jbo.domain.Number getWarnThreshold() {
		return (oracle.jbo.domain.Number) getAttributeInternal(WARNTHRESHOLD);
	}

	/**
	 * Sets <code>value</code> as attribute value for WARN_THRESHOLD, using the alias name WarnThreshold.
	 * 
	 * @param value
	 *            value to set the WARN_THRESHOLD
	 */
	public void setWarnThreshold(oracle.jbo.domain.Number value) {
		setAttributeInternal(WARNTHRESHOLD, value);
	}

	/**
	 * Gets the attribute value for STATUS, using the alias name Status.
	 * 
	 * @return the STATUS
	 */
	public oracle.jbo.domain.Number getStatus() {
		return (oracle.jbo.domain.Number) getAttributeInternal(STATUS);
	}

	/**
	 * Sets <code>value</code> as attribute value for STATUS, using the alias name Status.
	 * 
	 * @param value
	 *            value to set the STATUS
	 */
	public void setStatus(oracle.jbo.domain.Number value) {
		setAttributeInternal(STATUS, value);
	}

	/**
	 * Gets the attribute value for IS_CUSTOMIZED, using the alias name IsCustomized.
	 * 
	 * @return the IS_CUSTOMIZED
	 */
	public oracle.jbo.domain.Number getIsCustomized() {
		return (oracle.jbo.domain.Number) getAttributeInternal(ISCUSTOMIZED);
	}

	/**
	 * Sets <code>value</code> as attribute value for IS_CUSTOMIZED, using the alias name IsCustomized.
	 * 
	 * @param value
	 *            value to set the IS_CUSTOMIZED
	 */
	public void setIsCustomized(oracle.jbo.domain.Number value) {
		setAttributeInternal(ISCUSTOMIZED, value);
	}

	/**
	 * Gets the attribute value for STATUS_CODE, using the alias name StatusCode.
	 * 
	 * @return the STATUS_CODE
	 */
	public oracle.jbo.domain.Number getStatusCode() {
		return (oracle.jbo.domain.Number) getAttributeInternal(STATUSCODE);
	}

	/**
	 * Sets <code>value</code> as attribute value for STATUS_CODE, using the alias name StatusCode.
	 * 
	 * @param value
	 *            value to set the STATUS_CODE
	 */
	public void setStatusCode(oracle.jbo.domain.Number value) {
		setAttributeInternal(STATUSCODE, value);
	}

	/**
	 * Gets the attribute value for DISABLE_UNTIL_DATE, using the alias name DisableUntilDate.
	 * 
	 * @return the DISABLE_UNTIL_DATE
	 */
	public Date getDisableUntilDate() {
		return (Date) getAttributeInternal(DISABLEUNTILDATE);
	}

	/**
	 * Sets <code>value</code> as attribute value for DISABLE_UNTIL_DATE, using the alias name DisableUntilDate.
	 * 
	 * @param value
	 *            value to set the DISABLE_UNTIL_DATE
	 */
	public void setDisableUntilDate(Date value) {
		setAttributeInternal(DISABLEUNTILDATE, value);
	}

	/**
	 * Gets the attribute value for CRITICAL_EDIT_VERSION, using the alias name CriticalEditVersion.
	 * 
	 * @return the CRITICAL_EDIT_VERSION
	 */
	public oracle.jbo.domain.Number getCriticalEditVersion() {
		return (oracle.jbo.domain.Number) getAttributeInternal(CRITICALEDITVERSION);
	}

	/**
	 * Sets <code>value</code> as attribute value for CRITICAL_EDIT_VERSION, using the alias name CriticalEditVersion.
	 * 
	 * @param value
	 *            value to set the CRITICAL_EDIT_VERSION
	 */
	public void setCriticalEditVersion(oracle.jbo.domain.Number value) {
		setAttributeInternal(CRITICALEDITVERSION, value);
	}

	/**
	 * Gets the attribute value for EDIT_VERSION, using the alias name EditVersion.
	 * 
	 * @return the EDIT_VERSION
	 */
	public oracle.jbo.domain.Number getEditVersion() {
		return (oracle.jbo.domain.Number) getAttributeInternal(EDITVERSION);
	}

	/**
	 * Sets <code>value</code> as attribute value for EDIT_VERSION, using the alias name EditVersion.
	 * 
	 * @param value
	 *            value to set the EDIT_VERSION
	 */
	public void setEditVersion(oracle.jbo.domain.Number value) {
		setAttributeInternal(EDITVERSION, value);
	}

	/**
	 * Gets the attribute value for CMP_DEF_TARGET_ID using the alias name CmpDefTargetId
	 */
	public oracle.jbo.domain.Number getCmpDefTargetId() {
		return (oracle.jbo.domain.Number) getAttributeInternal(CMPDEFTARGETID);
	}

	/**
	 * Sets <code>value</code> as the attribute value for CMP_DEF_TARGET_ID
	 */
	public void setCmpDefTargetId(oracle.jbo.domain.Number value) {
		setAttributeInternal(CMPDEFTARGETID, value);
	}

	/**
	 * getAttrInvokeAccessor: generated method. DO NOT MODIFY.
	 */
	@Override
	protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
		// Indexes 0 through 14 go to the enum's typed getter; anything else, including negative
		// indexes, falls through to the superclass.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
			// Subtracting firstIndex turns the attribute index into an array position; with
			// firstIndex 0 index 3 selects IsTest.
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
		// Same range check as the getter, so an index is either fully handled here or fully by the
		// superclass.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
			// The put casts the value to the attribute's declared type, so a value of the wrong
			// type raises ClassCastException here.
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
	public static Key createPrimaryKey(Raw csGuid, Raw targetGuid) {
		// Key values must be in the order CsGuid then TargetGuid, matching the primary key
		// attribute order.
		return new Key(new Object[] { csGuid, targetGuid });
	}

	/**
	 * @return the definition object for this instance class.
	 */
	public static synchronized EntityDefImpl getDefinitionObject() {
		// Lookup by the fully qualified definition name happens once; synchronized keeps two
		// threads from racing the first lookup.
		if (mDefinitionObject == null) {
			// Cast narrows to EMEntityDefImpl, so the registered definition must be of that type
			// or a ClassCastException follows.
			mDefinitionObject = (EMEntityDefImpl) EntityDefImpl.findDefObject(
					"oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.ConfigDriftCsTargetAssocEO");
		}
		return mDefinitionObject;
	}

	private static EMEntityDefImpl mDefinitionObject;
}

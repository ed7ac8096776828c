package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import java.util.ResourceBundle;

import oracle.jbo.domain.Array;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.ComplianceUtil;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsrfTargetAssocEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

//----------------------------------------------------------------------------
// Row Class for the Business Components View Object
//----------------------------------------------------------------------------

public class RFAssocDetailVORowImpl extends EMViewRowImpl {
	/**
	 * Declaration order fixes the attribute indexes: Importance is 0 and StatusString is 13.
	 * Reordering or inserting a constant shifts every index after it.
	 */
	public enum AttributesEnum {
		Importance {
			@Override
			public Object get(RFAssocDetailVORowImpl obj) {
				return obj.getImportance();
			}

			@Override
			public void put(RFAssocDetailVORowImpl obj, Object value) {
				obj.setImportance((Number) value);
			}
		},
		ObjectType {
			@Override
			public Object get(RFAssocDetailVORowImpl obj) {
				return obj.getObjectType();
			}

			@Override
			public void put(RFAssocDetailVORowImpl obj, Object value) {
				obj.setObjectType((Number) value);
			}
		},
		Reason {
			@Override
			public Object get(RFAssocDetailVORowImpl obj) {
				return obj.getReason();
			}

			@Override
			public void put(RFAssocDetailVORowImpl obj, Object value) {
				obj.setReason((String) value);
			}
		},
		RootCsGuid {
			@Override
			public Object get(RFAssocDetailVORowImpl obj) {
				return obj.getRootCsGuid();
			}

			@Override
			public void put(RFAssocDetailVORowImpl obj, Object value) {
				obj.setRootCsGuid((Raw) value);
			}
		},
		RootTargetGuid {
			@Override
			public Object get(RFAssocDetailVORowImpl obj) {
				return obj.getRootTargetGuid();
			}

			@Override
			public void put(RFAssocDetailVORowImpl obj, Object value) {
				obj.setRootTargetGuid((Raw) value);
			}
		},
		RqsGuid {
			@Override
			public Object get(RFAssocDetailVORowImpl obj) {
				return obj.getRqsGuid();
			}

			@Override
			public void put(RFAssocDetailVORowImpl obj, Object value) {
				obj.setRqsGuid((Raw) value);
			}
		},
		RulefolderGuid {
			@Override
			public Object get(RFAssocDetailVORowImpl obj) {
				return obj.getRulefolderGuid();
			}

			@Override
			public void put(RFAssocDetailVORowImpl obj, Object value) {
				obj.setRulefolderGuid((Raw) value);
			}
		},
		Status {
			@Override
			public Object get(RFAssocDetailVORowImpl obj) {
				return obj.getStatus();
			}

			@Override
			public void put(RFAssocDetailVORowImpl obj, Object value) {
				obj.setStatus((Number) value);
			}
		},
		TargetGuid {
			@Override
			public Object get(RFAssocDetailVORowImpl obj) {
				return obj.getTargetGuid();
			}

			@Override
			public void put(RFAssocDetailVORowImpl obj, Object value) {
				obj.setTargetGuid((Raw) value);
			}
		},
		IsCustomized {
			@Override
			public Object get(RFAssocDetailVORowImpl obj) {
				return obj.getIsCustomized();
			}

			@Override
			public void put(RFAssocDetailVORowImpl obj, Object value) {
				obj.setIsCustomized((Number) value);
			}
		},
		StatusCode {
			@Override
			public Object get(RFAssocDetailVORowImpl obj) {
				return obj.getStatusCode();
			}

			@Override
			public void put(RFAssocDetailVORowImpl obj, Object value) {
				// StatusCode is an Integer, unlike the Number-typed attributes, so the value
				// passed in must be an Integer.
				obj.setStatusCode((Integer) value);
			}
		},
		ParentTgtGuidList {
			@Override
			public Object get(RFAssocDetailVORowImpl obj) {
				return obj.getParentTgtGuidList();
			}

			@Override
			public void put(RFAssocDetailVORowImpl obj, Object value) {
				obj.setParentTgtGuidList((Array) value);
			}
		},
		ImportanceString {
			@Override
			public Object get(RFAssocDetailVORowImpl obj) {
				return obj.getImportanceString();
			}

			@Override
			public void put(RFAssocDetailVORowImpl obj, Object value) {
				// Setting the display string stores the matching numeric Importance instead.
				obj.setImportanceString((String) value);
			}
		},
		StatusString {
			@Override
			public Object get(RFAssocDetailVORowImpl obj) {
				return obj.getStatusString();
			}

			@Override
			public void put(RFAssocDetailVORowImpl obj, Object value) {
				// Setting the display string stores the matching numeric Status instead.
				obj.setStatusString((String) value);
			}
		};

		public abstract Object get(RFAssocDetailVORowImpl object);

		public abstract void put(RFAssocDetailVORowImpl object, Object value);

		public int index() {
			return AttributesEnum.firstIndex() + ordinal();
		}

		public static int firstIndex() {
			return firstIndex;
		}

		public static int count() {
			// With 14 constants and firstIndex 0 this gives 14, so indexes 0 to 13 are handled
			// here.
			return AttributesEnum.firstIndex()
					+ AttributesEnum.staticValues().length;
		}

		public static final AttributesEnum[] staticValues() {
			if (vals == null) {
				vals = AttributesEnum.values();
			}
			return vals;
		}

		private static AttributesEnum[] vals = null;
		private static int firstIndex = 0;
	}

	/**
	 * This is the default constructor (do not remove).
	 */
	public RFAssocDetailVORowImpl() {
	}

	/**
	 * Reloaded on every string conversion, so it always follows the current session locale.
	 */
	private ResourceBundle complianceRscBundle = null;

	/**
	 * Derived display text for Status, localised through the session locale. A null Status throws
	 * NullPointerException at intValue().
	 */
	public String getStatusString() {
		complianceRscBundle = ResourceBundle
				.getBundle(
						"oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
						getApplicationModule().getSession()
								.getLocale());
		return ComplianceUtil.getStatusString(getStatus().intValue(),complianceRscBundle);
	}

	/**
	 * Turns localised status text back into a number and stores it in Status. The text has to be
	 * in the session locale's bundle wording.
	 */
	public void setStatusString(String value) {
		complianceRscBundle = ResourceBundle
				.getBundle(
						"oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
						getApplicationModule().getSession()
								.getLocale());
		// The converted value goes into Status, not StatusString, so getStatusString reads it back
		// through the same bundle.
		setStatus(new Number(ComplianceUtil.getStatusInt(value,complianceRscBundle)));
	}

	/**
	 * Gets the attribute value for Importance, using the alias name Importance.
	 * 
	 * @return the Importance
	 */
	public Number getImportance() {
		return (Number) getAttributeInternal(IMPORTANCE);
	}

	/**
	 * Sets <code>value</code> as attribute value for Importance.
	 * 
	 * @param value
	 *            value to set the Importance
	 */
	public void setImportance(Number value) {
		setAttributeInternal(IMPORTANCE, value);
	}

	/**
	 * Gets the associated entity EmCsrfTargetAssocEOImpl.
	 * 
	 * @return the associated entity EmCsrfTargetAssocEOImpl.
	 */
	public EmCsrfTargetAssocEOImpl getEmCsrfTargetAssoc() {
		// Entity usage 0 is the only entity this row is cast to here.
		return (EmCsrfTargetAssocEOImpl) getEntity(0);
	}

	/**
	 * Gets the attribute value for ObjectType, using the alias name ObjectType.
	 * 
	 * @return the ObjectType
	 */
	public Number getObjectType() {
		return (Number) getAttributeInternal(OBJECTTYPE);
	}

	/**
	 * Sets <code>value</code> as attribute value for ObjectType.
	 * 
	 * @param value
	 *            value to set the ObjectType
	 */
	public void setObjectType(Number value) {
		setAttributeInternal(OBJECTTYPE, value);
	}

	/**
	 * Gets the attribute value for Reason, using the alias name Reason.
	 * 
	 * @return the Reason
	 */
	public String getReason() {
		return (String) getAttributeInternal(REASON);
	}

	/**
	 * Sets <code>value</code> as attribute value for Reason.
	 * 
	 * @param value
	 *            value to set the Reason
	 */
	public void setReason(String value) {
		setAttributeInternal(REASON, value);
	}

	/**
	 * Gets the attribute value for RootCsGuid, using the alias name
	 * RootCsGuid.
	 * 
	 * @return the RootCsGuid
	 */
	public Raw getRootCsGuid() {
		return (Raw) getAttributeInternal(ROOTCSGUID);
	}

	/**
	 * Sets <code>value</code> as attribute value for RootCsGuid.
	 * 
	 * @param value
	 *            value to set the RootCsGuid
	 */
	public void setRootCsGuid(Raw value) {
		setAttributeInternal(ROOTCSGUID, value);
	}

	/**
	 * Gets the attribute value for RootTargetGuid, using the alias name
	 * RootTargetGuid.
	 * 
	 * @return the RootTargetGuid
	 */
	public Raw getRootTargetGuid() {
		return (Raw) getAttributeInternal(ROOTTARGETGUID);
	}

	/**
	 * Sets <code>value</code> as attribute value for RootTargetGuid.
	 * 
	 * @param value
	 *            value to set the RootTargetGuid
	 */
	public void setRootTargetGuid(Raw value) {
		setAttributeInternal(ROOTTARGETGUID, value);
	}

	/**
	 * Gets the attribute value for RqsGuid, using the alias name RqsGuid.
	 * 
	 * @return the RqsGuid
	 */
	public Raw getRqsGuid() {
		return (Raw) getAttributeInternal(RQSGUID);
	}

	/**
	 * Sets <code>value</code> as attribute value for RqsGuid.
	 * 
	 * @param value
	 *            value to set the RqsGuid
	 */
	public void setRqsGuid(Raw value) {
		setAttributeInternal(RQSGUID, value);
	}

	/**
	 * Gets the attribute value for RulefolderGuid, using the alias name
	 * RulefolderGuid.
	 * 
	 * @return the RulefolderGuid
	 */
	public Raw getRulefolderGuid() {
		return (Raw) getAttributeInternal(RULEFOLDERGUID);
	}

	/**
	 * Sets <code>value</code> as attribute value for RulefolderGuid.
	 * 
	 * @param value
	 *            value to set the RulefolderGuid
	 */
	public void setRulefolderGuid(Raw value) {
		setAttributeInternal(RULEFOLDERGUID, value);
	}

	/**
	 * Gets the attribute value for Status, using the alias name Status.
	 * 
	 * @return the Status
	 */
	public Number getStatus() {
		return (Number) getAttributeInternal(STATUS);
	}

	/**
	 * Sets <code>value</code> as attribute value for Status.
	 * 
	 * @param value
	 *            value to set the Status
	 */
	public void setStatus(Number value) {
		setAttributeInternal(STATUS, value);
	}

	/**
	 * Gets the attribute value for TargetGuid, using the alias name TargetGuid.
	 * 
	 * @return the TargetGuid
	 */
	public Raw getTargetGuid() {
		return (Raw) getAttributeInternal(TARGETGUID);
	}

	/**
	 * Sets <code>value</code> as attribute value for TargetGuid.
	 * 
	 * @param value
	 *            value to set the TargetGuid
	 */
	public void setTargetGuid(Raw value) {
		setAttributeInternal(TARGETGUID, value);
	}

	/**
	 * Gets the attribute value for IsCustomized.
	 * 
	 * @return the IsCustomized
	 */
	public Number getIsCustomized() {
		return (Number) getAttributeInternal(ISCUSTOMIZED);
	}

	/**
	 * Sets <code>value</code> as attribute value for IsCustomized.
	 * 
	 * @param value
	 *            value to set the IsCustomized
	 */
	public void setIsCustomized(Number value) {
		setAttributeInternal(ISCUSTOMIZED, value);
	}

	/**
	 * Gets the attribute value for StatusCode.
	 * 
	 * @return the StatusCode
	 */
	public Integer getStatusCode() {
		return (Integer) getAttributeInternal(STATUSCODE);
	}

	/**
	 * Sets <code>value</code> as attribute value for StatusCode.
	 * 
	 * @param value
	 *            value to set the StatusCode
	 */
	public void setStatusCode(Integer value) {
		setAttributeInternal(STATUSCODE, value);
	}

	/**
	 * Derived display text for Importance in the session locale. A null Importance throws
	 * NullPointerException at intValue().
	 */
	public String getImportanceString() {
		complianceRscBundle = ResourceBundle
				.getBundle(
						"oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
						getApplicationModule().getSession()
								.getLocale());
		return ComplianceUtil.getImportanceString(getImportance().intValue(), complianceRscBundle);
	}

	/**
	 * Turns localised importance text back into a number and stores it in Importance.
	 */
	public void setImportanceString(String value) {
		complianceRscBundle = ResourceBundle
				.getBundle(
						"oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
						getApplicationModule().getSession()
								.getLocale());
		setImportance(new Number(ComplianceUtil.getImportanceInt(value,complianceRscBundle)));
	}

	
	/**
	 * Collection attribute, passed through without conversion.
	 */
	public Array getParentTgtGuidList() {
		return (Array)getAttributeInternal(PARENTTGTGUIDLIST);
	}
	
	public void setParentTgtGuidList(Array value) {
		setAttributeInternal(PARENTTGTGUIDLIST, value);
	}
	
	/**
	 * getAttrInvokeAccessor.
	 * 
	 * @param index
	 *            the attribute number
	 * @param attrDef
	 *            the attribute type
	 * @return the attribute value
	 * @throws Exception
	 *             if something goes wrong
	 */
	protected Object getAttrInvokeAccessor(int index,
			AttributeDefImpl attrDef) throws Exception {
		// Indexes 0 to 13 dispatch to the typed accessors, so overridden getters such as the two
		// string getters are used. Other indexes fall through to the framework.
		if ((index >= AttributesEnum.firstIndex())
				&& (index < AttributesEnum.count())) {
			return AttributesEnum.staticValues()[index
					- AttributesEnum.firstIndex()].get(this);
		}
		return super.getAttrInvokeAccessor(index, attrDef);
	}

	/**
	 * setAttrInvokeAccessor.
	 * 
	 * @param index
	 *            the attribute number
	 * @param value
	 *            the value to assign to the attribute
	 * @param attrDef
	 *            the attribute type
	 * @throws Exception
	 *             if something goes wrong
	 */
	protected void setAttrInvokeAccessor(int index, Object value,
			AttributeDefImpl attrDef) throws Exception {
		if ((index >= AttributesEnum.firstIndex())
				&& (index < AttributesEnum.count())) {
			// A value of the wrong type for the attribute fails the cast inside put.
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()]
					.put(this, value);
		} else {
			super.setAttrInvokeAccessor(index, value, attrDef);
		}
	}

	/**
	 * Each constant is computed from its enum entry, so it matches the accessor dispatch in
	 * getAttrInvokeAccessor.
	 */
	public static final int IMPORTANCE = AttributesEnum.Importance.index();

	public static final int OBJECTTYPE = AttributesEnum.ObjectType.index();

	public static final int REASON = AttributesEnum.Reason.index();

	public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();

	public static final int ROOTTARGETGUID = AttributesEnum.RootTargetGuid
			.index();

	public static final int RQSGUID = AttributesEnum.RqsGuid.index();

	public static final int RULEFOLDERGUID = AttributesEnum.RulefolderGuid
			.index();

	public static final int STATUS = AttributesEnum.Status.index();

	public static final int TARGETGUID = AttributesEnum.TargetGuid.index();

	public static final int ISCUSTOMIZED = AttributesEnum.IsCustomized.index();

	public static final int STATUSCODE = AttributesEnum.StatusCode.index();

	public static final int PARENTTGTGUIDLIST = AttributesEnum.ParentTgtGuidList.index();
	
	/**
	 * Index 12. Reading it goes through getImportanceString.
	 */
	public static final int IMPORTANCESTRING = AttributesEnum.ImportanceString
			.index();

	/**
	 * Index 13, the last attribute.
	 */
	public static final int STATUSSTRING = AttributesEnum.StatusString.index();
}

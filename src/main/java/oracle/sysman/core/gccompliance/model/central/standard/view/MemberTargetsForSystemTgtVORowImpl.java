package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * Row Implementation class for the view object MemberTargetsForSystemTgtVO.
 */

public class MemberTargetsForSystemTgtVORowImpl extends EMViewRowImpl {

	/**
	 * Attribute order here defines the attribute indexes through ordinal(). Keep it aligned with
	 * the view definition when attributes are added or reordered.
	 */
	public static enum AttributesEnum {
		MemberTargetGuid {
			public Object get(MemberTargetsForSystemTgtVORowImpl obj) {
				return obj.getMemberTargetGuid();
			}

			public void put(MemberTargetsForSystemTgtVORowImpl obj, Object value) {
				obj.setMemberTargetGuid((Raw) value);
			}
		},
		MemberTargetName {
			public Object get(MemberTargetsForSystemTgtVORowImpl obj) {
				return obj.getMemberTargetName();
			}

			public void put(MemberTargetsForSystemTgtVORowImpl obj, Object value) {
				obj.setMemberTargetName((String) value);
			}
		},
		MemberTargetType {
			public Object get(MemberTargetsForSystemTgtVORowImpl obj) {
				return obj.getMemberTargetType();
			}

			public void put(MemberTargetsForSystemTgtVORowImpl obj, Object value) {
				obj.setMemberTargetType((String) value);
			}
		},
		MembetTgtTypeString {
			public Object get(MemberTargetsForSystemTgtVORowImpl obj) {
				return obj.getMembetTgtTypeString();
			}

			public void put(MemberTargetsForSystemTgtVORowImpl obj, Object value) {
				obj.setMembetTgtTypeString((String) value);
			}
		}
		;
		/**
		 * Cached copy of values(), filled on first use.
		 */
		private static AttributesEnum vals[] = null;
		private static final int firstIndex = 0;

		public abstract Object get(MemberTargetsForSystemTgtVORowImpl object);

		public abstract void put(MemberTargetsForSystemTgtVORowImpl object, Object value);

		/**
		 * The index equals the ordinal because firstIndex is 0. For example, MemberTargetGuid is 0
		 * and MembetTgtTypeString is 3.
		 */
		public int index() {
			return AttributesEnum.firstIndex() + ordinal();
		}

		public static final int firstIndex() {
			return firstIndex;
		}

		/**
		 * Returns 4 here, so indexes 0 to 3 are routed to this enum.
		 */
		public static int count() {
			return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
		}

		public static final AttributesEnum[] staticValues() {
			if (vals == null) {
				vals = AttributesEnum.values();
			}
			return vals;
		}
	}

	/**
	 * The same index values are used by the typed getters and setters and by the generic accessor
	 * dispatch.
	 */
	public static final int MEMBERTARGETGUID = AttributesEnum.MemberTargetGuid.index();
	public static final int MEMBERTARGETNAME = AttributesEnum.MemberTargetName.index();
	public static final int MEMBERTARGETTYPE = AttributesEnum.MemberTargetType.index();
	public static final int MEMBETTGTTYPESTRING = AttributesEnum.MembetTgtTypeString.index();

	/**
	 * This is the default constructor (do not remove).
	 */
	public MemberTargetsForSystemTgtVORowImpl() {
	}

	/**
	 * Gets the attribute value for the calculated attribute MemberTargetGuid.
	 * 
	 * @return the MemberTargetGuid
	 */
	public Raw getMemberTargetGuid() {
		return (Raw) getAttributeInternal(MEMBERTARGETGUID);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute MemberTargetGuid.
	 * 
	 * @param value
	 *            value to set the MemberTargetGuid
	 */
	public void setMemberTargetGuid(Raw value) {
		setAttributeInternal(MEMBERTARGETGUID, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute MemberTargetName.
	 * 
	 * @return the MemberTargetName
	 */
	public String getMemberTargetName() {
		return (String) getAttributeInternal(MEMBERTARGETNAME);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute MemberTargetName.
	 * 
	 * @param value
	 *            value to set the MemberTargetName
	 */
	public void setMemberTargetName(String value) {
		setAttributeInternal(MEMBERTARGETNAME, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute MemberTargetType.
	 * 
	 * @return the MemberTargetType
	 */
	public String getMemberTargetType() {
		return (String) getAttributeInternal(MEMBERTARGETTYPE);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute MemberTargetType.
	 * 
	 * @param value
	 *            value to set the MemberTargetType
	 */
	public void setMemberTargetType(String value) {
		setAttributeInternal(MEMBERTARGETTYPE, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute MembetTgtTypeString.
	 * 
	 * @return the MembetTgtTypeString
	 */
	public String getMembetTgtTypeString() {
		// This value is derived from MemberTargetType on every read, so a value stored through the
		// setter below is never returned by this getter.
		return TargetMetricUtil.getLocalizedTargetTypeLabel(getMemberTargetType());
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute MembetTgtTypeString.
	 * 
	 * @param value
	 *            value to set the MembetTgtTypeString
	 */
	public void setMembetTgtTypeString(String value) {
		// The stored value is not used by the getter above, which always recomputes the label.
		setAttributeInternal(MEMBETTGTTYPESTRING, value);
	}

	/**
	 * getAttrInvokeAccessor: generated method. Do not modify.
	 * @param index
	 * @param attrDef
	 * @return
	 * @throws Exception
	 */
	protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
		// Indexes in the range 0 to 3 are dispatched to the enum. All other indexes go to the
		// superclass.
		if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
			return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
		}
		return super.getAttrInvokeAccessor(index, attrDef);
	}

	/**
	 * setAttrInvokeAccessor: generated method. Do not modify.
	 * @param index
	 * @param value
	 * @param attrDef
	 * @throws Exception
	 */
	protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
		// The put method casts the value to the attribute's declared type, which is Raw or String.
		if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
			return;
		}
		super.setAttrInvokeAccessor(index, value, attrDef);
	}

}

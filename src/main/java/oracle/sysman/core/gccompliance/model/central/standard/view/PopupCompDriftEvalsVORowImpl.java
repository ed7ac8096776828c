package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * gccompliance View Row Implementation class for the view object PopupCompDriftEvalsVO.
 */
public class PopupCompDriftEvalsVORowImpl extends EMViewRowImpl {

	/**
	 * Declaration order fixes the attribute index. TargetGuid is 0 and TargetTypeDisplayString is
	 * 4, and the order must match the attribute order in the view definition.
	 */
	public static enum AttributesEnum {
		TargetGuid {
			public Object get(PopupCompDriftEvalsVORowImpl obj) {
				return obj.getTargetGuid();
			}

			public void put(PopupCompDriftEvalsVORowImpl obj, Object value) {
				obj.setTargetGuid((Raw) value);
			}
		},
		CmpDefTargetId {
			public Object get(PopupCompDriftEvalsVORowImpl obj) {
				return obj.getCmpDefTargetId();
			}

			public void put(PopupCompDriftEvalsVORowImpl obj, Object value) {
				// The cast here is to the framework's Number domain type, not java.lang.Number.
				// Passing any other numeric type throws ClassCastException.
				obj.setCmpDefTargetId((oracle.jbo.domain.Number) value);
			}
		},
		TargetName {
			public Object get(PopupCompDriftEvalsVORowImpl obj) {
				return obj.getTargetName();
			}

			public void put(PopupCompDriftEvalsVORowImpl obj, Object value) {
				obj.setTargetName((String) value);
			}
		},
		TargetType {
			public Object get(PopupCompDriftEvalsVORowImpl obj) {
				return obj.getTargetType();
			}

			public void put(PopupCompDriftEvalsVORowImpl obj, Object value) {
				obj.setTargetType((String) value);
			}
		},

		TargetTypeDisplayString {
			public Object get(PopupCompDriftEvalsVORowImpl obj) {
				return obj.getTargetTypeDisplayString();
			}

			public void put(PopupCompDriftEvalsVORowImpl obj, Object value) {
				obj.setTargetTypeDisplayString((String) value);
			}
		};
		/**
		 * Lazily cached copy of values(), which avoids allocating a new array on each dispatch.
		 */
		private static AttributesEnum vals[] = null;
		private static final int firstIndex = 0;

		public abstract Object get(PopupCompDriftEvalsVORowImpl object);

		public abstract void put(PopupCompDriftEvalsVORowImpl object, Object value);

		public int index() {
			return AttributesEnum.firstIndex() + ordinal();
		}

		public static final int firstIndex() {
			return firstIndex;
		}

		/**
		 * Returns 5, which is the exclusive upper bound for indexes handled by this enum.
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
	 * Derived from ordinal(), so reordering the enum constants shifts all of these index values.
	 */
	public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
	public static final int CMPDEFTARGETID = AttributesEnum.CmpDefTargetId.index();
	public static final int TARGETNAME = AttributesEnum.TargetName.index();
	public static final int TARGETTYPE = AttributesEnum.TargetType.index();

	public static final int TARGETTYPEDISPLAYSTRING = AttributesEnum.TargetTypeDisplayString.index();

	/**
	 * This is the default constructor (do not remove).
	 */
	public PopupCompDriftEvalsVORowImpl() {
	}

	/**
	 * Gets the attribute value for the calculated attribute TargetGuid.
	 * 
	 * @return the TargetGuid
	 */
	public Raw getTargetGuid() {
		return (Raw) getAttributeInternal(TARGETGUID);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute TargetGuid.
	 * 
	 * @param value
	 *            value to set the TargetGuid
	 */
	public void setTargetGuid(Raw value) {
		setAttributeInternal(TARGETGUID, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute CmpDefTargetId.
	 * 
	 * @return the CmpDefTargetId
	 */
	public oracle.jbo.domain.Number getCmpDefTargetId() {
		return (oracle.jbo.domain.Number) getAttributeInternal(CMPDEFTARGETID);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute CmpDefTargetId.
	 * 
	 * @param value
	 *            value to set the CmpDefTargetId
	 */
	public void setCmpDefTargetId(oracle.jbo.domain.Number value) {
		setAttributeInternal(CMPDEFTARGETID, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute TargetName.
	 * 
	 * @return the TargetName
	 */
	public String getTargetName() {
		return (String) getAttributeInternal(TARGETNAME);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute TargetName.
	 * 
	 * @param value
	 *            value to set the TargetName
	 */
	public void setTargetName(String value) {
		setAttributeInternal(TARGETNAME, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute TargetType.
	 * 
	 * @return the TargetType
	 */
	public String getTargetType() {
		return (String) getAttributeInternal(TARGETTYPE);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute TargetType.
	 * 
	 * @param value
	 *            value to set the TargetType
	 */
	public void setTargetType(String value) {
		setAttributeInternal(TARGETTYPE, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute TargetTypeDisplayString.
	 * 
	 * @return the TargetTypeDisplayString
	 */
	public String getTargetTypeDisplayString() {
		// This value is computed from TargetType on every read, so a value stored through the
		// setter below is never returned by this getter.
		return TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType());
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute TargetTypeDisplayString.
	 * 
	 * @param value
	 *            value to set the TargetTypeDisplayString
	 */
	public void setTargetTypeDisplayString(String value) {
		// The stored value is not used by the getter above, which always recomputes the display
		// string.
		setAttributeInternal(TARGETTYPEDISPLAYSTRING, value);
	}

	/**
	 * getAttrInvokeAccessor: generated method. Do not modify.
	 * @param index
	 * @param attrDef
	 * @return
	 * @throws Exception
	 */
	protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
		// Indexes in the range 0 to 4 go to the enum accessors. All others go to the superclass.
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
		// A value of the wrong type for an attribute fails at the cast inside put.
		if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
			return;
		}
		super.setAttrInvokeAccessor(index, value, attrDef);
	}

}

package oracle.sysman.core.event.common.uimodel.view;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.event.common.uimodel.am.MetadataAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row for one operator; LocalizedLabel and MultiValue are computed from the other attributes
 * instead of read from storage.
 */
public class AttributeOperatorsRowImpl extends EMViewRowImpl {

	/**
	 * AttributesEnum: generated enum for identifying attributes and accessors.
	 * DO NOT MODIFY.
	 */
	public enum AttributesEnum {
		Name {
			public Object get(AttributeOperatorsRowImpl obj) {
				return obj.getName();
			}

			public void put(AttributeOperatorsRowImpl obj, Object value) {
				obj.setName((String) value);
			}
		},
		NlsId {
			public Object get(AttributeOperatorsRowImpl obj) {
				return obj.getNlsId();
			}

			public void put(AttributeOperatorsRowImpl obj, Object value) {
				obj.setNlsId((String) value);
			}
		},

		OperatorCode {
			public Object get(AttributeOperatorsRowImpl obj) {
				return obj.getOperatorCode();
			}

			public void put(AttributeOperatorsRowImpl obj, Object value) {
				obj.setOperatorCode((String) value);
			}
		},

		DataType {
			public Object get(AttributeOperatorsRowImpl obj) {
				return obj.getDataType();
			}

			public void put(AttributeOperatorsRowImpl obj, Object value) {
				obj.setDataType((String) value);
			}
		},
		LocalizedLabel {
			public Object get(AttributeOperatorsRowImpl obj) {
				return obj.getLocalizedLabel();
			}

			public void put(AttributeOperatorsRowImpl obj, Object value) {
				obj.setLocalizedLabel((String) value);
			}
		},
		MultiValue {
			public Object get(AttributeOperatorsRowImpl obj) {
				return obj.getMultiValue();
			}

			public void put(AttributeOperatorsRowImpl obj, Object value) {
				obj.setMultiValue((Boolean) value);
			}
		};

		/**
		 * Filled lazily by staticValues so the accessor dispatch does not copy values() on every
		 * call.
		 */
		private static AttributesEnum[] vals = null;
		private static int firstIndex = 0;

		public abstract Object get(AttributeOperatorsRowImpl object);

		public abstract void put(AttributeOperatorsRowImpl object, Object value);

		/**
		 * Attribute index is the enum ordinal offset by firstIndex, so the constant order must
		 * match the attribute order of the view definition.
		 */
		public int index() {
			return AttributesEnum.firstIndex() + ordinal();
		}

		public static int firstIndex() {
			return firstIndex;
		}

		/**
		 * One past the last index this enum handles; getAttrInvokeAccessor and
		 * setAttrInvokeAccessor pass higher indexes to the superclass.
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
	public static final int OPERATORCODE = AttributesEnum.OperatorCode.index();
	public static final int DATATYPE = AttributesEnum.DataType.index();
	public static final int LOCALIZEDLABEL = AttributesEnum.LocalizedLabel
			.index();
	public static final int MULTIVALUE = AttributesEnum.MultiValue.index();
	
	/**
	 * Operator codes treated as multi-valued; getMultiValue checks membership with an exact,
	 * case-sensitive match.
	 */
	private static List<String> mMultiValOprs = new ArrayList<String> (Arrays.asList("IN", "NIN"));
	

	/**
	 * This is the default constructor (do not remove).
	 */
	public AttributeOperatorsRowImpl() {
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
	 * Gets the attribute value for OperatorCode, using the alias name
	 * OperatorCode.
	 */
	public String getOperatorCode() {
		return (String) getAttributeInternal(OPERATORCODE);
	}

	/**
	 * Sets <code>value</code> as attribute value for OperatorCode.
	 */
	public void setOperatorCode(String value) {
		setAttributeInternal(OPERATORCODE, value);
	}

	/**
	 * Gets the attribute value for DataType, using the alias name DataType.
	 */
	public String getDataType() {
		return (String) getAttributeInternal(DATATYPE);
	}

	/**
	 * Sets <code>value</code> as attribute value for DataType.
	 */
	public void setDataType(String value) {
		setAttributeInternal(DATATYPE, value);

	}

	/**
	 * Returns the label of this operator, localized by the application module
	 * from its NlsId and name.
	 */
	public String getLocalizedLabel() {
		// The stored attribute is ignored; the label is always looked up again from NlsId and
		// Name.
		return ((MetadataAMImpl) this.getApplicationModule())
				.getLocalizedLabel(this.getNlsId(), this.getName());
	}

	/**
	 * Sets <code>value</code> as attribute value for LocalizedLabel.
	 */
	public void setLocalizedLabel(String value) {
		setAttributeInternal(LOCALIZEDLABEL, value);
	}

	/**
	 * Returns whether the operator code takes multiple values.
	 */
	public Boolean getMultiValue() {
		// Never null: a null or unlisted operator code gives false. The value set through
		// setMultiValue is not read here.
		return mMultiValOprs.contains(this.getOperatorCode());
	}

	/**
	 * Sets <code>value</code> as attribute value for MultiValue.
	 */
	public void setMultiValue(Boolean value) {
		setAttributeInternal(MULTIVALUE, value);
	}

	/**
	 * getAttrInvokeAccessor: generated method. DO NOT MODIFY.
	 */
	protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef)
			throws Exception {
		// Indexes inside the enum range go to the typed getters so the computed attributes are
		// evaluated.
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

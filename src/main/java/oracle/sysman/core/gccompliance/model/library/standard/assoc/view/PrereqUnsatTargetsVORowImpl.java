package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.ViewRowImpl;

//----------------------------------------------------------------------------
// Row Class for the Business Components View Object
//----------------------------------------------------------------------------
public class PrereqUnsatTargetsVORowImpl extends ViewRowImpl {
	/**
	 * Maps each attribute to its typed accessor pair. The declaration order is the attribute index
	 * order, so a new constant must be added where its index belongs, or every later index shifts.
	 */
	public enum AttributesEnum {
		target_name {
			public Object get(PrereqUnsatTargetsVORowImpl obj) {
				return obj.gettarget_name();
			}

			public void put(PrereqUnsatTargetsVORowImpl obj, Object value) {
				obj.settarget_name((String) value);
			}
		} ;

		public abstract Object get(PrereqUnsatTargetsVORowImpl object);

		public abstract void put(PrereqUnsatTargetsVORowImpl object,
				Object value);

		public int index() {
			// With firstIndex 0, target_name (ordinal 0) gets index 0.
			return firstIndex() + ordinal();
		}

		public static int firstIndex() {
			return firstIndex;
		}

		public static int count() {
			// One past the last index handled here. With firstIndex 0 and one constant this gives
			// 1.
			return AttributesEnum.firstIndex()
					+ AttributesEnum.staticValues().length;
		}

		public static final AttributesEnum[] staticValues() {
			// The values array is built once and then reused. A race only builds an equal array
			// twice, so no lock is needed.
			if (vals == null) {
				vals = AttributesEnum.values();
			}
			return vals;
		}

		private static AttributesEnum[] vals = null;
		/**
		 * Zero because this row has no inherited attributes ahead of its own.
		 */
		private static int firstIndex = 0;
	}

	/**
	 * This is the default constructor (do not remove).
	 */
	public PrereqUnsatTargetsVORowImpl() {
	}

	/**
	 * Gets the attribute value for target_name.
	 * 
	 * @return the target_name
	 */
	public String gettarget_name() {
		return (String) getAttributeInternal(TARGET_NAME);
	}

	/**
	 * Sets <code>value</code> as attribute value for target_name.
	 * 
	 * @param value
	 *            value to set the target_name
	 */
	public void settarget_name(String value) {
		setAttributeInternal(TARGET_NAME, value);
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
		// Only indexes in [firstIndex, count) go through the enum. Any other index goes to the
		// framework.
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
			// A value of the wrong type fails the String cast in put with a ClassCastException.
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()]
					.put(this, value);
		} else {
			super.setAttrInvokeAccessor(index, value, attrDef);
		}
	}

	/**
	 * Computed from the enum at class initialisation, so it always agrees with the accessor
	 * dispatch.
	 */
	public static final int TARGET_NAME = AttributesEnum.target_name.index();
}

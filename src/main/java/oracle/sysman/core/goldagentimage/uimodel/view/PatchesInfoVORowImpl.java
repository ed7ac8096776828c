/*
 * A row of a patches view object with a patch id, a bug number and a bug description, all held as
 * strings, plus a BugsFixedDetails attribute that holds a RowIterator. A nested enum ties each
 * attribute to its slot index and to get and put handlers, and the two accessor overrides dispatch
 * by index through it, falling back to the superclass outside its range. The first three put
 * handlers cast to String and go through the public setters; BugsFixedDetails has no setter, so
 * its handler writes the slot directly.
 */
package oracle.sysman.core.goldagentimage.uimodel.view;

import oracle.jbo.RowIterator;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class PatchesInfoVORowImpl extends EMViewRowImpl {
	
	/**
	 * The order of the constants gives the indexes: PatchId 0, BugNumber 1, BugDescription 2 and
	 * BugsFixedDetails 3.
	 */
	public enum AttributesEnum {
		PatchId {
			public Object get(PatchesInfoVORowImpl obj) {
				return obj.getPatchId();
			}

			public void put(PatchesInfoVORowImpl obj, Object value) {
				// The cast throws ClassCastException for any value that is not a String, before
				// anything is stored.
				obj.setPatchId((String) value);
			}
		},
		BugNumber {
			public Object get(PatchesInfoVORowImpl obj) {
				return obj.getBugNumber();
			}

			public void put(PatchesInfoVORowImpl obj, Object value) {
				// Here the bug number is handled as a String, so a caller must pass text rather
				// than a number.
				obj.setBugNumber((String) value);
			}
		},
		BugDescription {
			public Object get(PatchesInfoVORowImpl obj) {
				return obj.getBugDescription();
			}

			public void put(PatchesInfoVORowImpl obj, Object value) {
				obj.setBugDescription((String) value);
			}
		},
		BugsFixedDetails {
			public Object get(PatchesInfoVORowImpl obj) {
				return obj.getBugsFixedDetails();
			}

			public void put(PatchesInfoVORowImpl obj, Object value) {
				// Writes the slot directly, since BugsFixedDetails has only a getter.
				obj.setAttributeInternal(index(), value);
			}
		};
		private static AttributesEnum[] vals = null;

		private static final int firstIndex = 0;

		public abstract Object get(PatchesInfoVORowImpl object);

		public abstract void put(PatchesInfoVORowImpl object, Object value);

		public int index() {
			return AttributesEnum.firstIndex() + ordinal();
		}

		public static final int firstIndex() {
			return firstIndex;
		}

		/**
		 * The exclusive upper bound, 0 + 4 = 4.
		 */
		public static int count() {
			return AttributesEnum.firstIndex() + AttributesEnum.staticValues()
					.length;
		}

		public static final AttributesEnum[] staticValues() {
			if (vals == null) {
				vals = AttributesEnum.values();
			}
			return vals;
		}
	}

	public static final int PATCHID = AttributesEnum.PatchId.index();

	public static final int BUGNUMBER = AttributesEnum.BugNumber.index();

	public static final int BUGDESCRIPTION = AttributesEnum.BugDescription
			.index();

	/**
	 * The index constants evaluate to PATCHID 0, BUGNUMBER 1, BUGDESCRIPTION 2 and
	 * BUGSFIXEDDETAILS 3.
	 */
	public static final int BUGSFIXEDDETAILS = AttributesEnum.BugsFixedDetails
			.index();

	/**
	 * This is the default constructor (do not remove).
	 */
	public PatchesInfoVORowImpl() {
	}

	/**
	 * Gets the attribute value for PatchId
	 */
	public String getPatchId() {
		return (String) getAttributeInternal(PATCHID);
	}

	/**
	 * Sets <code>value</code> as the attribute value for PatchId
	 */
	public void setPatchId(String value) {
		setAttributeInternal(PATCHID, value);
	}

	/**
	 * Gets the attribute value for BugNumber
	 */
	public String getBugNumber() {
		return (String) getAttributeInternal(BUGNUMBER);
	}

	/**
	 * Sets <code>value</code> as the attribute value for BugNumber
	 */
	public void setBugNumber(String value) {
		setAttributeInternal(BUGNUMBER, value);
	}

	/**
	 * Gets the attribute value for BugDescription
	 */
	public String getBugDescription() {
		return (String) getAttributeInternal(BUGDESCRIPTION);
	}

	/**
	 * Sets <code>value</code> as the attribute value for BugDescription
	 */
	public void setBugDescription(String value) {
		setAttributeInternal(BUGDESCRIPTION, value);
	}

	/**
	 * Gets the attribute value for BugsFixedDetails
	 */
	public RowIterator getBugsFixedDetails() {
		// The value is cast to RowIterator, so whatever is stored in this slot must implement that
		// interface.
		return (RowIterator) getAttributeInternal(BUGSFIXEDDETAILS);
	}

	/**
	 * getAttrInvokeAccessor: generated method. Do not modify.
	 */
	protected Object getAttrInvokeAccessor(int index,
			AttributeDefImpl attrDef) throws Exception {
		// Indexes 0 to 3 go to the enum; any other index goes to the superclass.
		if ((index >= AttributesEnum.firstIndex())
				&& (index < AttributesEnum.count())) {
			return AttributesEnum.staticValues()[index
					- AttributesEnum.firstIndex()].get(this);
		}
		return super.getAttrInvokeAccessor(index, attrDef);
	}

	/**
	 * setAttrInvokeAccessor: generated method. Do not modify.
	 */
	protected void setAttrInvokeAccessor(int index, Object value,
			AttributeDefImpl attrDef) throws Exception {
		if ((index >= AttributesEnum.firstIndex())
				&& (index < AttributesEnum.count())) {
			AttributesEnum.staticValues()[index
					- AttributesEnum.firstIndex()].put(this, value);
			// Returning here keeps the superclass from handling an index that the enum has already
			// set.
			return;
		}
		super.setAttrInvokeAccessor(index, value, attrDef);
	}
}

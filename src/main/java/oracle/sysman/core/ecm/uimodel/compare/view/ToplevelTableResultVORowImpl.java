package oracle.sysman.core.ecm.uimodel.compare.view;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class ToplevelTableResultVORowImpl extends EMViewRowImpl
{


	/**
	 * Declare entity accessors
	 */ 
	public EMEntityImpl getSnapshotTableEO() {
		// Entity positions 0 to 3 must match the order of the entity usages in the view
		// definition. If they are reordered there, each accessor returns a different entity, and
		// the cast still succeeds.
		return (EMEntityImpl)getEntity(0);
	}
	public EMEntityImpl getSnapshotTypeEO() {
		return (EMEntityImpl)getEntity(1);
	}
	public EMEntityImpl getComparisonDeltaSnapEO() {
		return (EMEntityImpl)getEntity(2);
	}
	public EMEntityImpl getComparisonDeltaSummEO() {
		return (EMEntityImpl)getEntity(3);
	}

	/**
	 * These constants are the attribute indexes taken from AttributesEnum. They stay correct only
	 * as long as the enum order matches the attribute order.
	 */
	public static final int COMPAREON = AttributesEnum.CompareOn.index();
	public static final int COMPAREUION = AttributesEnum.CompareUiOn.index();
	public static final int FULLTABLEPATH = AttributesEnum.FullTablePath.index();
	public static final int METADATAID = AttributesEnum.MetadataId.index();
	public static final int NAME = AttributesEnum.Name.index();
	public static final int PARENTTABLENAME = AttributesEnum.ParentTableName.index();
	public static final int TBLORDER = AttributesEnum.TblOrder.index();
	public static final int UINAME = AttributesEnum.UiName.index();
	public static final int UION = AttributesEnum.UiOn.index();


	/**
	 * CompareOn attribute.
	 * @return return the value of CompareOn.
	 */
	public String getCompareOn() {
		return (String)getAttributeInternal(COMPAREON);
	}

	/**
	 * CompareOn attribute.
	 * @param value value to set the CompareOn.
	 */
	public void setCompareOn(String value) {
		setAttributeInternal(COMPAREON, value);
	}

	/**
	 * CompareUiOn attribute.
	 * @return return the value of CompareUiOn.
	 */
	public String getCompareUiOn() {
		return (String)getAttributeInternal(COMPAREUION);
	}

	/**
	 * CompareUiOn attribute.
	 * @param value value to set the CompareUiOn.
	 */
	public void setCompareUiOn(String value) {
		setAttributeInternal(COMPAREUION, value);
	}

	/**
	 * FullTablePath attribute.
	 * @return return the value of FullTablePath.
	 */
	public String getFullTablePath() {
		return (String)getAttributeInternal(FULLTABLEPATH);
	}

	/**
	 * FullTablePath attribute.
	 * @param value value to set the FullTablePath.
	 */
	public void setFullTablePath(String value) {
		setAttributeInternal(FULLTABLEPATH, value);
	}

	/**
	 * MetadataId attribute.
	 * @return return the value of MetadataId.
	 */
	public Raw getMetadataId() {
		return (Raw)getAttributeInternal(METADATAID);
	}

	/**
	 * MetadataId attribute.
	 * @param value value to set the MetadataId.
	 */
	public void setMetadataId(Raw value) {
		setAttributeInternal(METADATAID, value);
	}

	/**
	 * Name attribute.
	 * @return return the value of Name.
	 */
	public String getName() {
		return (String)getAttributeInternal(NAME);
	}

	/**
	 * Name attribute.
	 * @param value value to set the Name.
	 */
	public void setName(String value) {
		setAttributeInternal(NAME, value);
	}

	/**
	 * ParentTableName attribute.
	 * @return return the value of ParentTableName.
	 */
	public String getParentTableName() {
		return (String)getAttributeInternal(PARENTTABLENAME);
	}

	/**
	 * ParentTableName attribute.
	 * @param value value to set the ParentTableName.
	 */
	public void setParentTableName(String value) {
		setAttributeInternal(PARENTTABLENAME, value);
	}

	/**
	 * TblOrder attribute.
	 * @return return the value of TblOrder.
	 */
	public oracle.jbo.domain.Number getTblOrder() {
		return (oracle.jbo.domain.Number)getAttributeInternal(TBLORDER);
	}

	/**
	 * TblOrder attribute.
	 * @param value value to set the TblOrder.
	 */
	public void setTblOrder(oracle.jbo.domain.Number value) {
		setAttributeInternal(TBLORDER, value);
	}

	/**
	 * UiName attribute.
	 * @return return the value of UiName.
	 */
	public String getUiName() {
		return (String)getAttributeInternal(UINAME);
	}

	/**
	 * UiName attribute.
	 * @param value value to set the UiName.
	 */
	public void setUiName(String value) {
		setAttributeInternal(UINAME, value);
	}

	/**
	 * UiOn attribute.
	 * @return return the value of UiOn.
	 */
	public String getUiOn() {
		return (String)getAttributeInternal(UION);
	}

	/**
	 * UiOn attribute.
	 * @param value value to set the UiOn.
	 */
	public void setUiOn(String value) {
		setAttributeInternal(UION, value);
	}

	/**
	 * Kind attribute.
	 * @return return the value of Kind.
	 */
	public String getKind() {
		return (String)getAttributeInternal(KIND);
	}
	/**
	 * Static finals declared after a method are still initialised when the class loads, so where
	 * this declaration sits does not change its value.
	 */
	public static final int KIND = AttributesEnum.Kind.index();


	/**
	 * Kind attribute.
	 * @param value value to set the Kind.
	 */
	public void setKind(String value) {
		setAttributeInternal(KIND, value);
	}

	/**
	 * SnapshotType attribute.
	 * @return return the value of SnapshotType.
	 */
	public String getSnapshotType() {
		return (String)getAttributeInternal(SNAPSHOTTYPE);
	}
	public static final int SNAPSHOTTYPE = AttributesEnum.SnapshotType.index();


	/**
	 * SnapshotType attribute.
	 * @param value value to set the SnapshotType.
	 */
	public void setSnapshotType(String value) {
		setAttributeInternal(SNAPSHOTTYPE, value);
	}

	/**
	 * TargetType attribute.
	 * @return return the value of TargetType.
	 */
	public String getTargetType() {
		return (String)getAttributeInternal(TARGETTYPE);
	}
	public static final int TARGETTYPE = AttributesEnum.TargetType.index();


	/**
	 * TargetType attribute.
	 * @param value value to set the TargetType.
	 */
	public void setTargetType(String value) {
		setAttributeInternal(TARGETTYPE, value);
	}

	/**
	 * MetadataId1 attribute.
	 * @return return the value of MetadataId1.
	 */
	public Raw getMetadataId1() {
		return (Raw)getAttributeInternal(METADATAID1);
	}
	/**
	 * MetadataId1, CompareOn1 and CompareUiOn1 are separate attribute slots from MetadataId,
	 * CompareOn and CompareUiOn, each with its own index.
	 */
	public static final int METADATAID1 = AttributesEnum.MetadataId1.index();


	/**
	 * MetadataId1 attribute.
	 * @param value value to set the MetadataId1.
	 */
	public void setMetadataId1(Raw value) {
		setAttributeInternal(METADATAID1, value);
	}

	/**
	 * CompareOn1 attribute.
	 * @return return the value of CompareOn1.
	 */
	public String getCompareOn1() {
		return (String)getAttributeInternal(COMPAREON1);
	}
	public static final int COMPAREON1 = AttributesEnum.CompareOn1.index();


	/**
	 * CompareOn1 attribute.
	 * @param value value to set the CompareOn1.
	 */
	public void setCompareOn1(String value) {
		setAttributeInternal(COMPAREON1, value);
	}

	/**
	 * CompareUiOn1 attribute.
	 * @return return the value of CompareUiOn1.
	 */
	public String getCompareUiOn1() {
		return (String)getAttributeInternal(COMPAREUION1);
	}
	public static final int COMPAREUION1 = AttributesEnum.CompareUiOn1.index();


	/**
	 * CompareUiOn1 attribute.
	 * @param value value to set the CompareUiOn1.
	 */
	public void setCompareUiOn1(String value) {
		setAttributeInternal(COMPAREUION1, value);
	}

	/**
	 * CompConfigResultId attribute.
	 * @return return the value of CompConfigResultId.
	 */
	public oracle.jbo.domain.Number getCompConfigResultId() {
		return (oracle.jbo.domain.Number)getAttributeInternal(COMPCONFIGRESULTID);
	}
	public static final int COMPCONFIGRESULTID = AttributesEnum.CompConfigResultId.index();


	/**
	 * CompConfigResultId attribute.
	 * @param value value to set the CompConfigResultId.
	 */
	public void setCompConfigResultId(oracle.jbo.domain.Number value) {
		setAttributeInternal(COMPCONFIGRESULTID, value);
	}

	/**
	 * CompDeltaSnapId attribute.
	 * @return return the value of CompDeltaSnapId.
	 */
	public oracle.jbo.domain.Number getCompDeltaSnapId() {
		return (oracle.jbo.domain.Number)getAttributeInternal(COMPDELTASNAPID);
	}
	public static final int COMPDELTASNAPID = AttributesEnum.CompDeltaSnapId.index();


	/**
	 * CompDeltaSnapId attribute.
	 * @param value value to set the CompDeltaSnapId.
	 */
	public void setCompDeltaSnapId(oracle.jbo.domain.Number value) {
		setAttributeInternal(COMPDELTASNAPID, value);
	}

	/**
	 * Diffcount attribute.
	 * @return return the value of Diffcount.
	 */
	public oracle.jbo.domain.Number getDiffcount() {
		return (oracle.jbo.domain.Number)getAttributeInternal(DIFFCOUNT);
	}
	public static final int DIFFCOUNT = AttributesEnum.Diffcount.index();


	/**
	 * Diffcount attribute.
	 * @param value value to set the Diffcount.
	 */
	public void setDiffcount(oracle.jbo.domain.Number value) {
		setAttributeInternal(DIFFCOUNT, value);
	}

	/**
	 * Lonlycount attribute.
	 * @return return the value of Lonlycount.
	 */
	public oracle.jbo.domain.Number getLonlycount() {
		return (oracle.jbo.domain.Number)getAttributeInternal(LONLYCOUNT);
	}
	public static final int LONLYCOUNT = AttributesEnum.Lonlycount.index();


	/**
	 * Lonlycount attribute.
	 * @param value value to set the Lonlycount.
	 */
	public void setLonlycount(oracle.jbo.domain.Number value) {
		setAttributeInternal(LONLYCOUNT, value);
	}

	/**
	 * Ronlycount attribute.
	 * @return return the value of Ronlycount.
	 */
	public oracle.jbo.domain.Number getRonlycount() {
		return (oracle.jbo.domain.Number)getAttributeInternal(RONLYCOUNT);
	}
	public static final int RONLYCOUNT = AttributesEnum.Ronlycount.index();


	/**
	 * Ronlycount attribute.
	 * @param value value to set the Ronlycount.
	 */
	public void setRonlycount(oracle.jbo.domain.Number value) {
		setAttributeInternal(RONLYCOUNT, value);
	}

	/**
	 * RefCompDeltaSnapId attribute.
	 * @return return the value of RefCompDeltaSnapId.
	 */
	public oracle.jbo.domain.Number getRefCompDeltaSnapId() {
		return (oracle.jbo.domain.Number)getAttributeInternal(REFCOMPDELTASNAPID);
	}
	public static final int REFCOMPDELTASNAPID = AttributesEnum.RefCompDeltaSnapId.index();


	/**
	 * RefCompDeltaSnapId attribute.
	 * @param value value to set the RefCompDeltaSnapId.
	 */
	public void setRefCompDeltaSnapId(oracle.jbo.domain.Number value) {
		setAttributeInternal(REFCOMPDELTASNAPID, value);
	}

	/**
	 * STATUS indexes the stored Status attribute, which only setStatus writes. getStatus ignores
	 * it.
	 */
	public static final int STATUS = AttributesEnum.Status.index();

	/**
	 * Status attribute, derived from Diffcount.
	 * @return "different" when Diffcount is positive, otherwise "same".
	 */
	public String getStatus() {
		// Status is never read from the stored attribute: it is derived from Diffcount on every
		// call, so a value stored with setStatus does not change what this getter returns. A null
		// Diffcount throws NullPointerException here. Only a count above zero yields "different",
		// so zero or a negative count both give "same". For example, Diffcount 3 gives "different"
		// and Diffcount 0 gives "same".
		if (getDiffcount().intValue() > 0) {
			return "different";
		} else return "same";
	}


	/**
	 * Status attribute.
	 * @param value value to set the Status.
	 */
	public void setStatus(String value) {
		setAttributeInternal(STATUS, value);
	}

	/**
	 * ChildTableResult attribute.
	 * @return return the value of ChildTableResult.
	 */
	public RowIterator getChildTableResult() {
		// The cast assumes this attribute holds a RowIterator. If anything else is stored here,
		// the call throws ClassCastException.
		return (RowIterator)getAttributeInternal(CHILDTABLERESULT);
	}
	public static final int CHILDTABLERESULT = AttributesEnum.ChildTableResult.index();



	/**
	 * getAttrInvokeAccessor.
	 * @param index index of attribute.
	 * @param attrDef attribute definition.
	 * @return attribute value of any public attribute.
	 * @throws Exception method call.
	 */
	protected Object getAttrInvokeAccessor(int index,
	                                       AttributeDefImpl attrDef) throws Exception {
		// Indexes inside the enum's range are served through that constant's typed getter, so
		// derived getters such as getStatus take effect. Any index outside that range goes to the
		// superclass.
		if (index >= AttributesEnum.firstIndex() &&
		    index <  AttributesEnum.count()) {
			// The subtraction turns an attribute index into an array position. It only matters if
			// firstIndex is not zero, and here firstIndex is always zero.
			return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex() ].get(this);
		}
		return super.getAttrInvokeAccessor(index, attrDef);
	}



	/**
	 * setAttrInvokeAccessor.
	 * @param index index of attribute.
	 * @param value value to assign to the attribute.
	 * @param attrDef attribute definition.
	 * @throws Exception method call.
	 */
	protected void setAttrInvokeAccessor(int index, Object value,
	                                     AttributeDefImpl attrDef) throws Exception {
		// Indexes inside the enum's range go through the typed setter and return early. Without
		// the early return, the superclass would write the same attribute a second time.
		if (index >= AttributesEnum.firstIndex() &&
		    index < AttributesEnum.count()) {
			// put casts the value to the attribute's declared type. A value of the wrong type
			// throws ClassCastException instead of being stored.
			AttributesEnum.staticValues()[index -  AttributesEnum.firstIndex()].put(this, value);
			return;
		}
		super.setAttrInvokeAccessor(index, value, attrDef);
	}


	/**
	 * AttributesEnum: enum for all transient and persistent attributes of this row.
	 */
	public enum AttributesEnum {
		CompareOn {
			public Object get(ToplevelTableResultVORowImpl obj) {
				return obj.getCompareOn();
			}

			@SuppressWarnings("HiddenField")
			public void put(ToplevelTableResultVORowImpl obj, Object value) {
				obj.setCompareOn((String)value);
			}
		}
		,
		CompareUiOn {
			public Object get(ToplevelTableResultVORowImpl obj) {
				return obj.getCompareUiOn();
			}

			@SuppressWarnings("HiddenField")
			public void put(ToplevelTableResultVORowImpl obj, Object value) {
				obj.setCompareUiOn((String)value);
			}
		}
		,
		FullTablePath {
			public Object get(ToplevelTableResultVORowImpl obj) {
				return obj.getFullTablePath();
			}

			@SuppressWarnings("HiddenField")
			public void put(ToplevelTableResultVORowImpl obj, Object value) {
				obj.setFullTablePath((String)value);
			}
		}
		,
		MetadataId {
			public Object get(ToplevelTableResultVORowImpl obj) {
				return obj.getMetadataId();
			}

			@SuppressWarnings("HiddenField")
			public void put(ToplevelTableResultVORowImpl obj, Object value) {
				obj.setMetadataId((Raw)value);
			}
		}
		,
		Name {
			public Object get(ToplevelTableResultVORowImpl obj) {
				return obj.getName();
			}

			@SuppressWarnings("HiddenField")
			public void put(ToplevelTableResultVORowImpl obj, Object value) {
				obj.setName((String)value);
			}
		}
		,
		ParentTableName {
			public Object get(ToplevelTableResultVORowImpl obj) {
				return obj.getParentTableName();
			}

			@SuppressWarnings("HiddenField")
			public void put(ToplevelTableResultVORowImpl obj, Object value) {
				obj.setParentTableName((String)value);
			}
		}
		,
		TblOrder {
			public Object get(ToplevelTableResultVORowImpl obj) {
				return obj.getTblOrder();
			}

			@SuppressWarnings("HiddenField")
			public void put(ToplevelTableResultVORowImpl obj, Object value) {
				obj.setTblOrder((oracle.jbo.domain.Number)value);
			}
		}
		,
		UiName {
			public Object get(ToplevelTableResultVORowImpl obj) {
				return obj.getUiName();
			}

			@SuppressWarnings("HiddenField")
			public void put(ToplevelTableResultVORowImpl obj, Object value) {
				obj.setUiName((String)value);
			}
		}
		,
		UiOn {
			public Object get(ToplevelTableResultVORowImpl obj) {
				return obj.getUiOn();
			}

			@SuppressWarnings("HiddenField")
			public void put(ToplevelTableResultVORowImpl obj, Object value) {
				obj.setUiOn((String)value);
			}
		}
		,
		Kind {
			public Object get(ToplevelTableResultVORowImpl obj) {
				return obj.getKind();
			}

			@SuppressWarnings("HiddenField")
			public void put(ToplevelTableResultVORowImpl obj, Object value) {
				obj.setKind((String)value);
			}
		}
		,
		SnapshotType {
			public Object get(ToplevelTableResultVORowImpl obj) {
				return obj.getSnapshotType();
			}

			@SuppressWarnings("HiddenField")
			public void put(ToplevelTableResultVORowImpl obj, Object value) {
				obj.setSnapshotType((String)value);
			}
		}
		,
		TargetType {
			public Object get(ToplevelTableResultVORowImpl obj) {
				return obj.getTargetType();
			}

			@SuppressWarnings("HiddenField")
			public void put(ToplevelTableResultVORowImpl obj, Object value) {
				obj.setTargetType((String)value);
			}
		}
		,
		MetadataId1 {
			public Object get(ToplevelTableResultVORowImpl obj) {
				return obj.getMetadataId1();
			}

			@SuppressWarnings("HiddenField")
			public void put(ToplevelTableResultVORowImpl obj, Object value) {
				obj.setMetadataId1((Raw)value);
			}
		}
		,
		CompareOn1 {
			public Object get(ToplevelTableResultVORowImpl obj) {
				return obj.getCompareOn1();
			}

			@SuppressWarnings("HiddenField")
			public void put(ToplevelTableResultVORowImpl obj, Object value) {
				obj.setCompareOn1((String)value);
			}
		}
		,
		CompareUiOn1 {
			public Object get(ToplevelTableResultVORowImpl obj) {
				return obj.getCompareUiOn1();
			}

			@SuppressWarnings("HiddenField")
			public void put(ToplevelTableResultVORowImpl obj, Object value) {
				obj.setCompareUiOn1((String)value);
			}
		}
		,
		CompConfigResultId {
			public Object get(ToplevelTableResultVORowImpl obj) {
				return obj.getCompConfigResultId();
			}

			@SuppressWarnings("HiddenField")
			public void put(ToplevelTableResultVORowImpl obj, Object value) {
				obj.setCompConfigResultId((oracle.jbo.domain.Number)value);
			}
		}
		,
		CompDeltaSnapId {
			public Object get(ToplevelTableResultVORowImpl obj) {
				return obj.getCompDeltaSnapId();
			}

			@SuppressWarnings("HiddenField")
			public void put(ToplevelTableResultVORowImpl obj, Object value) {
				obj.setCompDeltaSnapId((oracle.jbo.domain.Number)value);
			}
		}
		,
		Diffcount {
			public Object get(ToplevelTableResultVORowImpl obj) {
				return obj.getDiffcount();
			}

			@SuppressWarnings("HiddenField")
			public void put(ToplevelTableResultVORowImpl obj, Object value) {
				obj.setDiffcount((oracle.jbo.domain.Number)value);
			}
		}
		,
		Lonlycount {
			public Object get(ToplevelTableResultVORowImpl obj) {
				return obj.getLonlycount();
			}

			@SuppressWarnings("HiddenField")
			public void put(ToplevelTableResultVORowImpl obj, Object value) {
				obj.setLonlycount((oracle.jbo.domain.Number)value);
			}
		}
		,
		Ronlycount {
			public Object get(ToplevelTableResultVORowImpl obj) {
				return obj.getRonlycount();
			}

			@SuppressWarnings("HiddenField")
			public void put(ToplevelTableResultVORowImpl obj, Object value) {
				obj.setRonlycount((oracle.jbo.domain.Number)value);
			}
		}
		,
		RefCompDeltaSnapId {
			public Object get(ToplevelTableResultVORowImpl obj) {
				return obj.getRefCompDeltaSnapId();
			}

			@SuppressWarnings("HiddenField")
			public void put(ToplevelTableResultVORowImpl obj, Object value) {
				obj.setRefCompDeltaSnapId((oracle.jbo.domain.Number)value);
			}
		}
		,
		Status {
			public Object get(ToplevelTableResultVORowImpl obj) {
				return obj.getStatus();
			}

			@SuppressWarnings("HiddenField")
			public void put(ToplevelTableResultVORowImpl obj, Object value) {
				obj.setStatus((String)value);
			}
		}
		,
		ChildTableResult {
			public Object get(ToplevelTableResultVORowImpl obj) {
				return obj.getChildTableResult();
			}

			@SuppressWarnings("HiddenField")
			public void put(ToplevelTableResultVORowImpl obj, Object value) {
				// ChildTableResult has no typed setter, so the value goes straight into the
				// attribute slot at this constant's own index, with no cast.
				obj.setAttributeInternal(index(), value);
			}
		}
		;
		/**
		 * vals stays null until the first call to staticValues. Read it only through that method.
		 */
		private static AttributesEnum[] vals = null;
		/**
		 * firstIndex is never assigned after this, so every index() equals ordinal().
		 */
		private static int firstIndex = 0;

		public abstract Object get(ToplevelTableResultVORowImpl object);
		public abstract void put(ToplevelTableResultVORowImpl object, Object value);



		/**
		 * The attribute index is firstIndex plus the declaration position. Reordering, inserting
		 * or removing constants shifts every index that follows, so the order must match the
		 * attribute order of the row's definition. For example, with firstIndex 0, CompareOn is 0,
		 * Name is 4 and ChildTableResult is 22.
		 */
		public int index() {
			return AttributesEnum.firstIndex() + ordinal();
		}

		public static int firstIndex() {
			return firstIndex;
		}

		public static int count() {
			// This is one past the last index handled by this enum. With firstIndex 0 and 23
			// constants, it returns 23, which makes the valid range 0 through 22.
			return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
		}

		public static AttributesEnum[] staticValues() {
			// The values() array is built once and cached, because each call to values() returns a
			// new copy. The null check is not synchronized, so two threads may each build an
			// array, but the arrays they build are equal.
			if (vals == null) {
				vals = AttributesEnum.values();
			}
			return vals;
		}

	}

}

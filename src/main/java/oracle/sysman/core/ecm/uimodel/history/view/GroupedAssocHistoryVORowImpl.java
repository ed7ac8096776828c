package oracle.sysman.core.ecm.uimodel.history.view;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

// ---------------------------------------------------------------------
// ---    Entity Object Row Class generated for ViewAttribute(s)
// ---------------------------------------------------------------------
public class GroupedAssocHistoryVORowImpl extends EMViewRowImpl {

	/**
	 * Each constant's ordinal is its attribute index, so the order here must match the order of
	 * attributes in the view definition; inserting or reordering a constant shifts every index
	 * after it.
	 */
	public static enum AttributesEnum {
	  DeltaTime {
	    public Object get(GroupedAssocHistoryVORowImpl obj) { return obj.getDeltaTime(); }
	    public void put(GroupedAssocHistoryVORowImpl obj, Object value) { obj.setDeltaTime((Date)value); }
	  }
	  ,
	AssocType {
	    public Object get(GroupedAssocHistoryVORowImpl obj) { return obj.getAssocType(); }
	    public void put(GroupedAssocHistoryVORowImpl obj, Object value) { obj.setAssocType((String)value); }
	  }
	  ,
	TargetName {
	    public Object get(GroupedAssocHistoryVORowImpl obj) { return obj.getTargetName(); }
	    public void put(GroupedAssocHistoryVORowImpl obj, Object value) { obj.setTargetName((String)value); }
	  }
	  ,
	TargetType {
	    public Object get(GroupedAssocHistoryVORowImpl obj) { return obj.getTargetType(); }
	    public void put(GroupedAssocHistoryVORowImpl obj, Object value) { obj.setTargetType((String)value); }
	  }
	  ,
	Count1 {
	    public Object get(GroupedAssocHistoryVORowImpl obj) { return obj.getCount1(); }
	    public void put(GroupedAssocHistoryVORowImpl obj, Object value) { obj.setCount1((Number)value); }
	  }
	  ,
	HostName {
	    public Object get(GroupedAssocHistoryVORowImpl obj) { return obj.getHostName(); }
	    public void put(GroupedAssocHistoryVORowImpl obj, Object value) { obj.setHostName((String)value); }
	  }
	  ,
	Count1_1 {
	    public Object get(GroupedAssocHistoryVORowImpl obj) { return obj.getCount1_1(); }
	    public void put(GroupedAssocHistoryVORowImpl obj, Object value) { obj.setCount1_1((Number)value); }
	  }
	  ,
	/**
	 * The two translated attributes come last, so their indexes follow the seven query attributes
	 * (7 and 8 with firstIndex 0).
	 */
	translatedTargetType {
		public Object get(GroupedAssocHistoryVORowImpl obj) { return obj.gettranslatedTargetType(); }
		public void put(GroupedAssocHistoryVORowImpl obj, Object value) { obj.settranslatedTargetType((String)value); }
	  }
	  ,
	translatedAssocType {
		public Object get(GroupedAssocHistoryVORowImpl obj) { return obj.gettranslatedAssocType(); }
		public void put(GroupedAssocHistoryVORowImpl obj, Object value) { obj.settranslatedAssocType((String)value); }
	  }
	  ;


	  /**
	   * Cached copy of values() so the dispatch methods do not allocate a new array on each call;
	   * it is filled lazily on first use.
	   */
	  private static AttributesEnum[] vals = null;;
	  /**
	   * Zero means this row class owns the indexes from 0 up; the index of a constant is
	   * firstIndex plus its ordinal.
	   */
	  private static int firstIndex = 0;

	  public abstract Object get(GroupedAssocHistoryVORowImpl object);
	  public abstract void put(GroupedAssocHistoryVORowImpl object, Object value);

	  public int index() {
	    return AttributesEnum.firstIndex() + ordinal();
	  }
	  public static int firstIndex() {
	    return firstIndex;
	  }
	  /**
	   * One past the last index handled here, e.g. 0 + 9 = 9 for this enum; indexes at or above it
	   * go to the superclass.
	   */
	  public static int count() {
	    return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
	  }
	  public static AttributesEnum[] staticValues() {
	    if (vals == null) {
	      vals = AttributesEnum.values();
	    }
	    return vals;
	  }
	}
	/**
	 * These constants are computed once at class load from the enum order, so they change whenever
	 * the enum is reordered.
	 */
	public static final int DELTATIME = AttributesEnum.DeltaTime.index();
	public static final int ASSOCTYPE = AttributesEnum.AssocType.index();
	public static final int TARGETNAME = AttributesEnum.TargetName.index();
	public static final int TARGETTYPE = AttributesEnum.TargetType.index();
	public static final int COUNT1 = AttributesEnum.Count1.index();
	public static final int HOSTNAME = AttributesEnum.HostName.index();
	public static final int COUNT1_1 = AttributesEnum.Count1_1.index();
	public static final int TRANSLATEDTARGETTYPE = AttributesEnum.translatedTargetType.index();
	public static final int TRANSLATEDASSOCTYPE = AttributesEnum.translatedAssocType.index();

	/**
	 * This is the default constructor (do not remove).
	 */
	public GroupedAssocHistoryVORowImpl() {
	}


	/**
	 * Gets the attribute value for DeltaTime, using the alias name DeltaTime.
	 * @return the value of DeltaTime
	 */
	public Date getDeltaTime() {
		return (Date)getAttributeInternal(DELTATIME);
	}

	/**
	 * Sets <code>value</code> as attribute value for DeltaTime.
	 * @param value value to set the DeltaTime
	 */
	public void setDeltaTime(Date value) {
		setAttributeInternal(DELTATIME, value);
	}

	/**
	 * Gets the attribute value for AssocType, using the alias name AssocType.
	 * @return the value of AssocType
	 */
	public String getAssocType() {
		return (String)getAttributeInternal(ASSOCTYPE);
	}

	/**
	 * Sets <code>value</code> as attribute value for AssocType.
	 * @param value value to set the AssocType
	 */
	public void setAssocType(String value) {
		setAttributeInternal(ASSOCTYPE, value);
	}

	/**
	 * Gets the attribute value for TargetName, using the alias name TargetName.
	 * @return the value of TargetName
	 */
	public String getTargetName() {
		return (String)getAttributeInternal(TARGETNAME);
	}

	/**
	 * Sets <code>value</code> as attribute value for TargetName.
	 * @param value value to set the TargetName
	 */
	public void setTargetName(String value) {
		setAttributeInternal(TARGETNAME, value);
	}

	/**
	 * Gets the attribute value for TargetType, using the alias name TargetType.
	 * @return the value of TargetType
	 */
	public String getTargetType() {
		return (String)getAttributeInternal(TARGETTYPE);
	}

	/**
	 * Sets <code>value</code> as attribute value for TargetType.
	 * @param value value to set the TargetType
	 */
	public void setTargetType(String value) {
		setAttributeInternal(TARGETTYPE, value);
	}

	/**
	 * Gets the attribute value for HostName, using the alias name HostName.
	 * @return the value of HostName
	 */
	public String getHostName() {
		return (String)getAttributeInternal(HOSTNAME);
	}

	/**
	 * Sets <code>value</code> as attribute value for HostName.
	 * @param value value to set the HostName
	 */
	public void setHostName(String value) {
		setAttributeInternal(HOSTNAME, value);
	}


	/**
	 * Gets the attribute value for Count1_1, using the alias name Count1_1.
	 * @return the value of Count1_1
	 */
	public Number getCount1_1() {
		return (Number)getAttributeInternal(COUNT1_1);
	}

	/**
	 * Sets <code>value</code> as attribute value for Count1_1.
	 * @param value value to set the Count1_1
	 */
	public void setCount1_1(Number value) {
		setAttributeInternal(COUNT1_1, value);
	}

	/**
	 * Gets the attribute value for Count1, using the alias name Count1.
	 * @return the value of Count1
	 */
	public Number getCount1() {
		return (Number)getAttributeInternal(COUNT1);
	}

	/**
	 * Sets <code>value</code> as attribute value for Count1.
	 * @param value value to set the Count1
	 */
	public void setCount1(Number value) {
		setAttributeInternal(COUNT1, value);
	}

	/**
	 * Gets the localized label of the target type and stores it as translatedTargetType.
	 * @return the value of translatedTargetType
	 */
	public String gettranslatedTargetType() {
		String translatedString = null;
		// The label is recomputed from TargetType on every read and written back into the row, so
		// a value set directly through the setter is replaced on the next read.
		translatedString = TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType());
		settranslatedTargetType(translatedString);
		// Returns what was just stored rather than the local, so the value reported is the one the
		// row actually holds.
		return (String)getAttributeInternal(TRANSLATEDTARGETTYPE);
	}

	/**
	 * Sets <code>value</code> as attribute value for translatedTargetType.
	 * @param value value to set the translatedTargetType
	 */
	public void settranslatedTargetType(String value) {
		setAttributeInternal(TRANSLATEDTARGETTYPE, value);
	}

	/**
	 * Gets the translated association type and stores it as translatedAssocType.
	 * @return the value of translatedAssocType
	 */
	public String gettranslatedAssocType() {
		// Needs the application module for the lookup, and like the target type it overwrites the
		// stored value on every read.
		String translatedValue = EcmModelNLSUtil.getTranslatedAssocType(getApplicationModule(),getAssocType());
		settranslatedAssocType(translatedValue);
		return (String)getAttributeInternal(TRANSLATEDASSOCTYPE);
	}

	/**
	 * Sets <code>value</code> as attribute value for translatedAssocType.
	 * @param value value to set the translatedAssocType
	 */
	public void settranslatedAssocType(String value) {
		setAttributeInternal(TRANSLATEDASSOCTYPE, value);
	}

	/**
	 * getAttrInvokeAccessor: generated method. Do not modify.
	 */
	protected Object getAttrInvokeAccessor(int index,
			AttributeDefImpl attrDef) throws Exception {
		// Only indexes in [firstIndex, count) are dispatched through the enum; index minus
		// firstIndex gives the array slot, e.g. index 3 maps to TargetType.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
			return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
		} else {
			return super.getAttrInvokeAccessor(index, attrDef);
		}
	}

	/**
	 * setAttrInvokeAccessor: generated method. Do not modify.
	 */
	protected void setAttrInvokeAccessor(int index, Object value,
			AttributeDefImpl attrDef) throws Exception {
		// Same range check as the getter; the cast inside put throws ClassCastException if the
		// value does not match the attribute's type.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
		} else {
			super.setAttrInvokeAccessor(index, value, attrDef);
		}
	}
}

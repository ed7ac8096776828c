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
public class GroupedHistoryVORowImpl extends EMViewRowImpl {

	/**
	 * Ordinals are attribute indexes: twelve attributes, 0 to 11, with the two translated
	 * attributes last at 10 and 11.
	 */
	public static enum AttributesEnum {
	  Deltatime {
	    public Object get(GroupedHistoryVORowImpl obj) { return obj.getDeltatime(); }
	    public void put(GroupedHistoryVORowImpl obj, Object value) { obj.setDeltatime((Date)value); }
	  }
	  ,
	TargetName {
	    public Object get(GroupedHistoryVORowImpl obj) { return obj.getTargetName(); }
	    public void put(GroupedHistoryVORowImpl obj, Object value) { obj.setTargetName((String)value); }
	  }
	  ,
	Hostname {
	    public Object get(GroupedHistoryVORowImpl obj) { return obj.getHostname(); }
	    public void put(GroupedHistoryVORowImpl obj, Object value) { obj.setHostname((String)value); }
	  }
	  ,
	TargetType {
	    public Object get(GroupedHistoryVORowImpl obj) { return obj.getTargetType(); }
	    public void put(GroupedHistoryVORowImpl obj, Object value) { obj.setTargetType((String)value); }
	  }
	  ,
	SnapshotType {
	    public Object get(GroupedHistoryVORowImpl obj) { return obj.getSnapshotType(); }
	    public void put(GroupedHistoryVORowImpl obj, Object value) { obj.setSnapshotType((String)value); }
	  }
	  ,
	FullTablePath {
	    public Object get(GroupedHistoryVORowImpl obj) { return obj.getFullTablePath(); }
	    public void put(GroupedHistoryVORowImpl obj, Object value) { obj.setFullTablePath((String)value); }
	  }
	  ,
	Category {
	    public Object get(GroupedHistoryVORowImpl obj) { return obj.getCategory(); }
	    public void put(GroupedHistoryVORowImpl obj, Object value) { obj.setCategory((String)value); }
	  }
	  ,
	IsCcs {
	    public Object get(GroupedHistoryVORowImpl obj) { return obj.getIsCcs(); }
	    public void put(GroupedHistoryVORowImpl obj, Object value) { obj.setIsCcs((Number)value); }
	  }
	  ,
	Changecount {
	    public Object get(GroupedHistoryVORowImpl obj) { return obj.getChangecount(); }
	    public void put(GroupedHistoryVORowImpl obj, Object value) { obj.setChangecount((Number)value); }
	  }
	  ,
	Count1 {
	    public Object get(GroupedHistoryVORowImpl obj) { return obj.getCount1(); }
	    public void put(GroupedHistoryVORowImpl obj, Object value) { obj.setCount1((Number)value); }
	  }
	  ,
	translatedCIType {
		public Object get(GroupedHistoryVORowImpl obj) { return obj.gettranslatedCIType(); }
		public void put(GroupedHistoryVORowImpl obj, Object value) { obj.settranslatedCIType((String)value); }
	  }
	  ,
	translatedTargetType {
		public Object get(GroupedHistoryVORowImpl obj) { return obj.gettranslatedTargetType(); }
		public void put(GroupedHistoryVORowImpl obj, Object value) { obj.settranslatedTargetType((String)value); }
	  }
	  ;

	  /**
	   * Lazily cached result of values(), shared by the dispatch methods.
	   */
	  private static AttributesEnum[] vals = null;;
	  private static int firstIndex = 0;

	  public abstract Object get(GroupedHistoryVORowImpl object);
	  public abstract void put(GroupedHistoryVORowImpl object, Object value);

	  public int index() {
	    return AttributesEnum.firstIndex() + ordinal();
	  }
	  public static int firstIndex() {
	    return firstIndex;
	  }
	  /**
	   * With firstIndex 0 this is 12, the first index handed to the superclass.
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
	 * Indexes are fixed at class load from the enum order, so they must stay in step with the view
	 * definition.
	 */
	public static final int DELTATIME = AttributesEnum.Deltatime.index();
	public static final int TARGETNAME = AttributesEnum.TargetName.index();
	public static final int HOSTNAME = AttributesEnum.Hostname.index();
	public static final int TARGETTYPE = AttributesEnum.TargetType.index();
	public static final int SNAPSHOTTYPE = AttributesEnum.SnapshotType.index();
	public static final int FULLTABLEPATH = AttributesEnum.FullTablePath.index();
	public static final int CATEGORY = AttributesEnum.Category.index();
	public static final int ISCCS = AttributesEnum.IsCcs.index();
	public static final int CHANGECOUNT = AttributesEnum.Changecount.index();
	public static final int COUNT1 = AttributesEnum.Count1.index();
	public static final int TRANSLATEDCITYPE = AttributesEnum.translatedCIType.index();
	public static final int TRANSLATEDTARGETTYPE = AttributesEnum.translatedTargetType.index();

	/**
	 * This is the default constructor (do not remove).
	 */
	public GroupedHistoryVORowImpl() {
	}


	/**
	 * Gets the attribute value for Deltatime, using the alias name Deltatime.
	 * @return the value of Deltatime
	 */
	public Date getDeltatime() {
		return (Date)getAttributeInternal(DELTATIME);
	}

	/**
	 * Sets <code>value</code> as attribute value for Deltatime.
	 * @param value value to set the Deltatime
	 */
	public void setDeltatime(Date value) {
		setAttributeInternal(DELTATIME, value);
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
	 * Gets the attribute value for Hostname, using the alias name Hostname.
	 * @return the value of Hostname
	 */
	public String getHostname() {
		return (String)getAttributeInternal(HOSTNAME);
	}

	/**
	 * Sets <code>value</code> as attribute value for Hostname.
	 * @param value value to set the Hostname
	 */
	public void setHostname(String value) {
		setAttributeInternal(HOSTNAME, value);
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
	 * Gets the attribute value for SnapshotType, using the alias name SnapshotType.
	 * @return the value of SnapshotType
	 */
	public String getSnapshotType() {
		return (String)getAttributeInternal(SNAPSHOTTYPE);
	}

	/**
	 * Sets <code>value</code> as attribute value for SnapshotType.
	 * @param value value to set the SnapshotType
	 */
	public void setSnapshotType(String value) {
		setAttributeInternal(SNAPSHOTTYPE, value);
	}

	/**
	 * Gets the attribute value for FullTablePath, using the alias name FullTablePath.
	 * @return the value of FullTablePath
	 */
	public String getFullTablePath() {
		return (String)getAttributeInternal(FULLTABLEPATH);
	}

	/**
	 * Sets <code>value</code> as attribute value for FullTablePath.
	 * @param value value to set the FullTablePath
	 */
	public void setFullTablePath(String value) {
		setAttributeInternal(FULLTABLEPATH, value);
	}

	/**
	 * Gets the attribute value for IsCcs, using the alias name IsCcs.
	 * @return the value of IsCcs
	 */
	public Number getIsCcs() {
		return (Number)getAttributeInternal(ISCCS);
	}

	/**
	 * Sets <code>value</code> as attribute value for IsCcs.
	 * @param value value to set the IsCcs
	 */
	public void setIsCcs(Number value) {
		setAttributeInternal(ISCCS, value);
	}

	/**
	 * Gets the attribute value for Category, using the alias name Category.
	 * @return the value of Category
	 */
	public String getCategory() {
		return (String)getAttributeInternal(CATEGORY);
	}

	/**
	 * Sets <code>value</code> as attribute value for Category.
	 * @param value value to set the Category
	 */
	public void setCategory(String value) {
		setAttributeInternal(CATEGORY, value);
	}

	/**
	 * Gets the attribute value for Changecount, using the alias name Changecount.
	 * @return the value of Changecount
	 */
	public Number getChangecount() {
		return (Number)getAttributeInternal(CHANGECOUNT);
	}

	/**
	 * Sets <code>value</code> as attribute value for Changecount.
	 * @param value value to set the Changecount
	 */
	public void setChangecount(Number value) {
		setAttributeInternal(CHANGECOUNT, value);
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
	 * Builds the translated CI type from the target type label and the translated
	 * table names of the "|"-separated full table path, and stores it as translatedCIType.
	 * @return the value of translatedCIType
	 */
	public String gettranslatedCIType() {
		String translatedCI = null;
		String translatedTableName = null;
		String passedTableName = null;
		// The result starts with the target type label and gains one ":"-prefixed segment per
		// table, e.g. a path "A|B" gives "label:tA:tB".
		translatedCI = TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType());
		// The separator is escaped because split takes a regular expression and a bare "|" would
		// split between every character. A null FullTablePath makes this throw
		// NullPointerException.
		String[] translatedCIArray = getFullTablePath().split("\\|");

		for (int i=0; i<translatedCIArray.length;i++){
			translatedTableName = null;
			 passedTableName = translatedCIArray[i];

			 // IsCcs must be non-null here; it does not change inside the loop and is read again
			 // on every pass.
			 int isCCS = getIsCcs().shortValue();

			 // The table name is passed both as the name to translate and as the fallback value.
			 translatedTableName = EcmModelNLSUtil.getTranslatedTableName(getApplicationModule(),getTargetType(), getSnapshotType(), passedTableName, passedTableName);


			 // For the first segment of a row with IsCcs equal to 1, the translated snapshot name
			 // replaces the translated table name, so the lookup just above is discarded for that
			 // segment.
			 if (i == 0 && isCCS == 1) {
				 String translatedSnap = EcmModelNLSUtil.getTranslatedSnapshotName(getApplicationModule(),getTargetType(), getSnapshotType(), getSnapshotType(), true);
				 translatedTableName = translatedSnap;
		      }

			 translatedCI = translatedCI + ":"+ translatedTableName;

		}
		// The built string is stored on every read, so a value set directly is replaced the next
		// time this getter runs.
		settranslatedCIType(translatedCI);
		return (String)getAttributeInternal(TRANSLATEDCITYPE);
	}

	/**
	 * Sets <code>value</code> as attribute value for translatedCIType.
	 * @param value value to set the translatedCIType
	 */
	public void settranslatedCIType(String value) {
		setAttributeInternal(TRANSLATEDCITYPE, value);
	}

	/**
	 * Gets the translated target type, derived from TargetType.
	 * @return the value of translatedTargetType
	 */
	public String gettranslatedTargetType() {
		// Computed on each read and never stored, which is why the matching setter does nothing.
		String targetType = (String)getAttributeInternal(TARGETTYPE);
		return EcmModelNLSUtil.getTranslatedTargetType(targetType);
	}

	/**
	 * The value is derived from TargetType, so the given value is ignored.
	 * @param value ignored
	 */
	public void settranslatedTargetType(String value) {
	}


	/**
	 * getAttrInvokeAccessor: generated method. Do not modify.
	 */
	protected Object getAttrInvokeAccessor(int index,
			AttributeDefImpl attrDef) throws Exception {
		// Indexes 0 to 11 go through the enum and all others through the superclass; the array
		// slot is index minus firstIndex.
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
		// Writes through the enum go to the typed setters, so a write to translatedTargetType is
		// dropped and a wrong value type throws ClassCastException.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
		} else {
			super.setAttrInvokeAccessor(index, value, attrDef);
		}
	}
}

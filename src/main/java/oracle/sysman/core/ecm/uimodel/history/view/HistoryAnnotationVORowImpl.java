package oracle.sysman.core.ecm.uimodel.history.view;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

// ---------------------------------------------------------------------
// ---    Entity Object Row Class generated for ViewAttribute(s)
// ---------------------------------------------------------------------
public class HistoryAnnotationVORowImpl extends EMViewRowImpl {

	/**
	 * Ordinals are attribute indexes 0 to 5, so the order must match the view definition's
	 * attribute order.
	 */
	public static enum AttributesEnum {
	  Annotation {
	    public Object get(HistoryAnnotationVORowImpl obj) { return obj.getAnnotation(); }
	    public void put(HistoryAnnotationVORowImpl obj, Object value) { obj.setAnnotation((String)value); }
	  }
	  ,
	CreationTime {
	    public Object get(HistoryAnnotationVORowImpl obj) { return obj.getCreationTime(); }
	    public void put(HistoryAnnotationVORowImpl obj, Object value) { obj.setCreationTime((Date)value); }
	  }
	  ,
	DeltaEntryGuid {
	    public Object get(HistoryAnnotationVORowImpl obj) { return obj.getDeltaEntryGuid(); }
	    public void put(HistoryAnnotationVORowImpl obj, Object value) { obj.setDeltaEntryGuid((Raw)value); }
	  }
	  ,
	IsCurrent {
	    public Object get(HistoryAnnotationVORowImpl obj) { return obj.getIsCurrent(); }
	    public void put(HistoryAnnotationVORowImpl obj, Object value) { obj.setIsCurrent((String)value); }
	  }
	  ,
	UserName {
	    public Object get(HistoryAnnotationVORowImpl obj) { return obj.getUserName(); }
	    public void put(HistoryAnnotationVORowImpl obj, Object value) { obj.setUserName((String)value); }
	  }
	  ,
	Name {
	    public Object get(HistoryAnnotationVORowImpl obj) { return obj.getName(); }
	    public void put(HistoryAnnotationVORowImpl obj, Object value) { obj.setName((String)value); }
	  }
	  ;


	  /**
	   * Lazily filled cache of values() used by the index dispatch.
	   */
	  private static AttributesEnum[] vals = null;;
	  /**
	   * With firstIndex 0, count() is 6 and indexes from 6 up fall through to the superclass.
	   */
	  private static int firstIndex = 0;

	  public abstract Object get(HistoryAnnotationVORowImpl object);
	  public abstract void put(HistoryAnnotationVORowImpl object, Object value);

	  public int index() {
	    return AttributesEnum.firstIndex() + ordinal();
	  }
	  public static int firstIndex() {
	    return firstIndex;
	  }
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
	 * Computed once at class load from enum order; reordering the enum changes every constant
	 * below.
	 */
	public static final int ANNOTATION = AttributesEnum.Annotation.index();
	public static final int CREATIONTIME = AttributesEnum.CreationTime.index();
	public static final int DELTAENTRYGUID = AttributesEnum.DeltaEntryGuid.index();
	public static final int ISCURRENT = AttributesEnum.IsCurrent.index();
	public static final int USERNAME = AttributesEnum.UserName.index();
	public static final int NAME = AttributesEnum.Name.index();

	/**
	 * This is the default constructor (do not remove).
	 */
	public HistoryAnnotationVORowImpl() {
	}

	/**
	 * @return the entity object.
	 */
	public EMEntityImpl getEcmDeltaAnnotEO() {
		 // Entity usage 0 is the first entity behind this row; the double cast goes through Object
		 // so the compiler accepts the conversion to EMEntityImpl, and a wrong runtime type still
		 // throws ClassCastException.
		 return (EMEntityImpl)(Object)getEntity(0);
	}

	/**
	 * Gets the attribute value for Annotation, using the alias name Annotation.
	 * @return the value of Annotation
	 */
	public String getAnnotation() {
		return (String)getAttributeInternal(ANNOTATION);
	}

	/**
	 * Sets <code>value</code> as attribute value for Annotation.
	 * @param value value to set the Annotation
	 */
	public void setAnnotation(String value) {
		setAttributeInternal(ANNOTATION, value);
	}

	/**
	 * Gets the attribute value for CreationTime, using the alias name CreationTime.
	 * @return the value of CreationTime
	 */
	public Date getCreationTime() {
		return (Date)getAttributeInternal(CREATIONTIME);
	}

	/**
	 * Sets <code>value</code> as attribute value for CreationTime.
	 * @param value value to set the CreationTime
	 */
	public void setCreationTime(Date value) {
		setAttributeInternal(CREATIONTIME, value);
	}

	/**
	 * Gets the attribute value for DeltaEntryGuid, using the alias name DeltaEntryGuid.
	 * @return the value of DeltaEntryGuid
	 */
	public Raw getDeltaEntryGuid() {
		// DeltaEntryGuid is held as a Raw, and the cast throws ClassCastException if another type
		// was stored.
		return (Raw)getAttributeInternal(DELTAENTRYGUID);
	}

	/**
	 * Sets <code>value</code> as attribute value for DeltaEntryGuid.
	 * @param value value to set the DeltaEntryGuid
	 */
	public void setDeltaEntryGuid(Raw value) {
		setAttributeInternal(DELTAENTRYGUID, value);
	}

	/**
	 * Gets the attribute value for IsCurrent, using the alias name IsCurrent.
	 * @return the value of IsCurrent
	 */
	public String getIsCurrent() {
		return (String)getAttributeInternal(ISCURRENT);
	}

	/**
	 * Sets <code>value</code> as attribute value for IsCurrent.
	 * @param value value to set the IsCurrent
	 */
	public void setIsCurrent(String value) {
		setAttributeInternal(ISCURRENT, value);
	}

	/**
	 * Gets the attribute value for UserName, using the alias name UserName.
	 * @return the value of UserName
	 */
	public String getUserName() {
		return (String)getAttributeInternal(USERNAME);
	}

	/**
	 * Sets <code>value</code> as attribute value for UserName.
	 * @param value value to set the UserName
	 */
	public void setUserName(String value) {
		setAttributeInternal(USERNAME, value);
	}


	/**
	 * Gets the attribute value for Name, using the alias name Name.
	 * @return the value of Name
	 */
	public String getName() {
		return (String)getAttributeInternal(NAME);
	}

	/**
	 * Sets <code>value</code> as attribute value for Name.
	 * @param value value to set the Name
	 */
	public void setName(String value) {
		setAttributeInternal(NAME, value);
	}




	/**
	 * getAttrInvokeAccessor: generated method. Do not modify.
	 */
	protected Object getAttrInvokeAccessor(int index,
			AttributeDefImpl attrDef) throws Exception {
		// Dispatches indexes in [0, 6) through the enum and the rest through the superclass.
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
		// Writes inside the range go through the typed setters, whose casts throw
		// ClassCastException on a mismatched value type.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
		} else {
			super.setAttrInvokeAccessor(index, value, attrDef);
		}
	}
}

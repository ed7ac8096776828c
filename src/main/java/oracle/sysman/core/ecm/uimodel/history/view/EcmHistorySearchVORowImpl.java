package oracle.sysman.core.ecm.uimodel.history.view;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for a saved history search; each attribute is read and written by index through the
 * generic row accessors, and the typed getters and setters below are what those indexes route to.
 */
public class EcmHistorySearchVORowImpl extends EMViewRowImpl {

  /**
   * Every index constant is the enum's firstIndex plus the constant's ordinal, so the order of the
   * enum constants must match the attribute order of the view definition; with firstIndex 0,
   * Annotation is 0 and EcmHistorySearchItem is 22.
   */
  public static final int ANNOTATION = AttributesEnum.Annotation.index();
  public static final int ANNOTATIONOPERATOR = AttributesEnum.AnnotationOperator.index();
  public static final int CHANGETYPE = AttributesEnum.ChangeType.index();
  public static final int EMAILADDRESSES = AttributesEnum.EmailAddresses.index();
  public static final int HISTORYSEARCHID = AttributesEnum.HistorySearchId.index();
  public static final int ISGROUPED = AttributesEnum.IsGrouped.index();
  public static final int MEMBEROF = AttributesEnum.MemberOf.index();
  public static final int MEMBEROFOPERATOR = AttributesEnum.MemberOfOperator.index();
  public static final int ONHOST = AttributesEnum.OnHost.index();
  public static final int ONHOSTOPERATOR = AttributesEnum.OnHostOperator.index();
  public static final int TARGETNAME = AttributesEnum.TargetName.index();
  public static final int TARGETNAMEOPERATOR = AttributesEnum.TargetNameOperator.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int TEMPLATEID = AttributesEnum.TemplateId.index();
  public static final int INTERVAL = AttributesEnum.Interval.index();
  public static final int INTERVALTYPE = AttributesEnum.IntervalType.index();
  public static final int MEMBERSHIPASSOCONLY = AttributesEnum.MembershipAssocOnly.index();
  public static final int SHOWMEMBERCHANGES = AttributesEnum.ShowMemberChanges.index();
  public static final int CONFIGORASSOCSEARCH = AttributesEnum.ConfigOrAssocSearch.index();
  public static final int USERNAME = AttributesEnum.UserName.index();
  public static final int BEFORE = AttributesEnum.Before.index();
  public static final int AFTER = AttributesEnum.After.index();
  /**
   * This index names a master-detail link accessor, not a stored column, so it is the one
   * attribute whose value is a RowIterator.
   */
  public static final int ECMHISTORYSEARCHITEM = AttributesEnum.EcmHistorySearchItem.index();

  /**
   * This is the default constructor (do not remove).
   */
  public EcmHistorySearchVORowImpl() {
  }

  /**
   * Gets EcmHistorySearchEO entity object.
   * @return EcmHistorySearchEO
   */
  public EMEntityImpl getEcmHistorySearchEO() {
    // Index 0 is the first entity usage of this row, so this view is expected to keep its main
    // entity as the first usage.
    return (EMEntityImpl)getEntity(0);
  }

  /**
   * Gets the attribute value for ANNOTATION using the alias name Annotation.
   * @return the ANNOTATION
   */
  public String getAnnotation() {
    return (String)getAttributeInternal(ANNOTATION);
  }

  /**
   * Sets <code>value</code> as attribute value for ANNOTATION using the alias name Annotation.
   * @param value value to set the ANNOTATION
   */
  public void setAnnotation(String value) {
    setAttributeInternal(ANNOTATION, value);
  }

  /**
   * Gets the attribute value for ANNOTATION_OPERATOR using the alias name AnnotationOperator.
   * @return the ANNOTATION_OPERATOR
   */
  public String getAnnotationOperator() {
    return (String)getAttributeInternal(ANNOTATIONOPERATOR);
  }

  /**
   * Sets <code>value</code> as attribute value for ANNOTATION_OPERATOR using the alias name AnnotationOperator.
   * @param value value to set the ANNOTATION_OPERATOR
   */
  public void setAnnotationOperator(String value) {
    setAttributeInternal(ANNOTATIONOPERATOR, value);
  }

  /**
   * Gets the attribute value for CHANGE_TYPE using the alias name ChangeType.
   * @return the CHANGE_TYPE
   */
  public String getChangeType() {
    return (String)getAttributeInternal(CHANGETYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for CHANGE_TYPE using the alias name ChangeType.
   * @param value value to set the CHANGE_TYPE
   */
  public void setChangeType(String value) {
    setAttributeInternal(CHANGETYPE, value);
  }

  /**
   * Gets the attribute value for EMAIL_ADDRESSES using the alias name EmailAddresses.
   * @return the EMAIL_ADDRESSES
   */
  public String getEmailAddresses() {
    return (String)getAttributeInternal(EMAILADDRESSES);
  }

  /**
   * Sets <code>value</code> as attribute value for EMAIL_ADDRESSES using the alias name EmailAddresses.
   * @param value value to set the EMAIL_ADDRESSES
   */
  public void setEmailAddresses(String value) {
    setAttributeInternal(EMAILADDRESSES, value);
  }

  /**
   * Gets the attribute value for HISTORY_SEARCH_ID using the alias name HistorySearchId.
   * @return the HISTORY_SEARCH_ID
   */
  public Number getHistorySearchId() {
    return (Number)getAttributeInternal(HISTORYSEARCHID);
  }

  /**
   * Sets <code>value</code> as attribute value for HISTORY_SEARCH_ID using the alias name HistorySearchId.
   * @param value value to set the HISTORY_SEARCH_ID
   */
  public void setHistorySearchId(Number value) {
    setAttributeInternal(HISTORYSEARCHID, value);
  }

  /**
   * Gets the attribute value for IS_GROUPED using the alias name IsGrouped.
   * @return the IS_GROUPED
   */
  public String getIsGrouped() {
    return (String)getAttributeInternal(ISGROUPED);
  }

  /**
   * Sets <code>value</code> as attribute value for IS_GROUPED using the alias name IsGrouped.
   * @param value value to set the IS_GROUPED
   */
  public void setIsGrouped(String value) {
    setAttributeInternal(ISGROUPED, value);
  }

  /**
   * Gets the attribute value for MEMBER_OF using the alias name MemberOf.
   * @return the MEMBER_OF
   */
  public String getMemberOf() {
    return (String)getAttributeInternal(MEMBEROF);
  }

  /**
   * Sets <code>value</code> as attribute value for MEMBER_OF using the alias name MemberOf.
   * @param value value to set the MEMBER_OF
   */
  public void setMemberOf(String value) {
    setAttributeInternal(MEMBEROF, value);
  }

  /**
   * Gets the attribute value for MEMBER_OF_OPERATOR using the alias name MemberOfOperator.
   * @return the MEMBER_OF_OPERATOR
   */
  public String getMemberOfOperator() {
    return (String)getAttributeInternal(MEMBEROFOPERATOR);
  }

  /**
   * Sets <code>value</code> as attribute value for MEMBER_OF_OPERATOR using the alias name MemberOfOperator.
   * @param value value to set the MEMBER_OF_OPERATOR
   */
  public void setMemberOfOperator(String value) {
    setAttributeInternal(MEMBEROFOPERATOR, value);
  }

  /**
   * Gets the attribute value for ON_HOST using the alias name OnHost.
   * @return the ON_HOST
   */
  public String getOnHost() {
    return (String)getAttributeInternal(ONHOST);
  }

  /**
   * Sets <code>value</code> as attribute value for ON_HOST using the alias name OnHost.
   * @param value value to set the ON_HOST
   */
  public void setOnHost(String value) {
    setAttributeInternal(ONHOST, value);
  }

  /**
   * Gets the attribute value for ON_HOST_OPERATOR using the alias name OnHostOperator.
   * @return the ON_HOST_OPERATOR
   */
  public String getOnHostOperator() {
    return (String)getAttributeInternal(ONHOSTOPERATOR);
  }

  /**
   * Sets <code>value</code> as attribute value for ON_HOST_OPERATOR using the alias name OnHostOperator.
   * @param value value to set the ON_HOST_OPERATOR
   */
  public void setOnHostOperator(String value) {
    setAttributeInternal(ONHOSTOPERATOR, value);
  }

  /**
   * Gets the attribute value for TARGET_NAME using the alias name TargetName.
   * @return the TARGET_NAME
   */
  public String getTargetName() {
    return (String)getAttributeInternal(TARGETNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for TARGET_NAME using the alias name TargetName.
   * @param value value to set the TARGET_NAME
   */
  public void setTargetName(String value) {
    setAttributeInternal(TARGETNAME, value);
  }

  /**
   * Gets the attribute value for TARGET_NAME_OPERATOR using the alias name TargetNameOperator.
   * @return the TARGET_NAME_OPERATOR
   */
  public String getTargetNameOperator() {
    return (String)getAttributeInternal(TARGETNAMEOPERATOR);
  }

  /**
   * Sets <code>value</code> as attribute value for TARGET_NAME_OPERATOR using the alias name TargetNameOperator.
   * @param value value to set the TARGET_NAME_OPERATOR
   */
  public void setTargetNameOperator(String value) {
    setAttributeInternal(TARGETNAMEOPERATOR, value);
  }

  /**
   * Gets the attribute value for TARGET_TYPE using the alias name TargetType.
   * @return the TARGET_TYPE
   */
  public String getTargetType() {
    return (String)getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for TARGET_TYPE using the alias name TargetType.
   * @param value value to set the TARGET_TYPE
   */
  public void setTargetType(String value) {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * Gets the attribute value for TEMPLATE_ID using the alias name TemplateId.
   * @return the TEMPLATE_ID
   */
  public Number getTemplateId() {
    return (Number)getAttributeInternal(TEMPLATEID);
  }

  /**
   * Sets <code>value</code> as attribute value for TEMPLATE_ID using the alias name TemplateId.
   * @param value value to set the TEMPLATE_ID
   */
  public void setTemplateId(Number value) {
    setAttributeInternal(TEMPLATEID, value);
  }

  /**
   * Gets the attribute value for INTERVAL using the alias name Interval.
   * @return the INTERVAL
   */
  public Number getInterval() {
    return (Number)getAttributeInternal(INTERVAL);
  }

  /**
   * Sets <code>value</code> as attribute value for INTERVAL using the alias name Interval.
   * @param value value to set the INTERVAL
   */
  public void setInterval(Number value) {
    setAttributeInternal(INTERVAL, value);
  }

  /**
   * Gets the attribute value for INTERVAL_TYPE using the alias name IntervalType.
   * @return the INTERVAL_TYPE
   */
  public String getIntervalType() {
    return (String)getAttributeInternal(INTERVALTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for INTERVAL_TYPE using the alias name IntervalType.
   * @param value value to set the INTERVAL_TYPE
   */
  public void setIntervalType(String value) {
    setAttributeInternal(INTERVALTYPE, value);
  }

  /**
   * Gets the attribute value for MEMBERSHIP_ASSOC_ONLY using the alias name MembershipAssocOnly.
   * @return the MEMBERSHIP_ASSOC_ONLY
   */
  public String getMembershipAssocOnly() {
    return (String)getAttributeInternal(MEMBERSHIPASSOCONLY);
  }

  /**
   * Sets <code>value</code> as attribute value for MEMBERSHIP_ASSOC_ONLY using the alias name MembershipAssocOnly.
   * @param value value to set the MEMBERSHIP_ASSOC_ONLY
   */
  public void setMembershipAssocOnly(String value) {
    setAttributeInternal(MEMBERSHIPASSOCONLY, value);
  }

  /**
   * Gets the attribute value for SHOW_MEMBER_CHANGES using the alias name ShowMemberChanges.
   * @return the SHOW_MEMBER_CHANGES
   */
  public String getShowMemberChanges() {
    return (String)getAttributeInternal(SHOWMEMBERCHANGES);
  }

  /**
   * Sets <code>value</code> as attribute value for SHOW_MEMBER_CHANGES using the alias name ShowMemberChanges.
   * @param value value to set the SHOW_MEMBER_CHANGES
   */
  public void setShowMemberChanges(String value) {
    setAttributeInternal(SHOWMEMBERCHANGES, value);
  }

  /**
   * Gets the attribute value for CONFIG_OR_ASSOC_SEARCH using the alias name ConfigOrAssocSearch.
   * @return the CONFIG_OR_ASSOC_SEARCH
   */
  public String getConfigOrAssocSearch() {
    return (String)getAttributeInternal(CONFIGORASSOCSEARCH);
  }

  /**
   * Sets <code>value</code> as attribute value for CONFIG_OR_ASSOC_SEARCH using the alias name ConfigOrAssocSearch.
   * @param value value to set the CONFIG_OR_ASSOC_SEARCH
   */
  public void setConfigOrAssocSearch(String value) {
    setAttributeInternal(CONFIGORASSOCSEARCH, value);
  }

  /**
   * Gets the attribute value for USER_NAME using the alias name UserName.
   * @return the USER_NAME
   */
  public String getUserName() {
    return (String)getAttributeInternal(USERNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for USER_NAME using the alias name UserName.
   * @param value value to set the USER_NAME
   */
  public void setUserName(String value) {
    setAttributeInternal(USERNAME, value);
  }

  /**
   * Gets the attribute value for BEFORE using the alias name Before.
   * @return the BEFORE
   */
  public Timestamp getBefore() {
    return (Timestamp)getAttributeInternal(BEFORE);
  }

  /**
   * Sets <code>value</code> as attribute value for BEFORE using the alias name Before.
   * @param value value to set the BEFORE
   */
  public void setBefore(Timestamp value) {
    setAttributeInternal(BEFORE, value);
  }

  /**
   * Gets the attribute value for AFTER using the alias name After.
   * @return the AFTER
   */
  public Timestamp getAfter() {
    return (Timestamp)getAttributeInternal(AFTER);
  }

  /**
   * Sets <code>value</code> as attribute value for AFTER using the alias name After.
   * @param value value to set the AFTER
   */
  public void setAfter(Timestamp value) {
    setAttributeInternal(AFTER, value);
  }

  /**
   * Gets the associated <code>RowIterator</code> using master-detail link EcmHistorySearchItem.
   * @return the associated <code>RowIterator</code>.
   */
  public RowIterator getEcmHistorySearchItem() {
    // Returns the detail rows for this search; the accessor has no typed setter, which is why the
    // matching enum constant writes through setAttributeInternal directly.
    return (RowIterator)getAttributeInternal(ECMHISTORYSEARCHITEM);
  }

  /**
   * getAttrInvokeAccessor: routes indexes in the enum range to the typed getters.
   * @param index
   * @param attrDef 
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception {
    // Only indexes from firstIndex up to but not including count go to the enum; with 23 constants
    // and firstIndex 0 that is 0 through 22, and anything else falls back to the framework's own
    // lookup.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Subtracting firstIndex turns the attribute index back into the position in the values
      // array.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    // Indexes outside the enum, such as attributes added later without a constant, are still
    // resolved by the superclass.
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: routes indexes in the enum range to the typed setters.
   * @param index
   * @param value
   * @param attrDef 
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    // Uses the same range test as the getter so reads and writes always agree on which indexes the
    // enum owns.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // The value is cast inside put to the attribute's type, so a value of the wrong type fails
      // here with a ClassCastException before anything is stored.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Returns early so the superclass does not set the same attribute a second time.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * One constant per attribute in view definition order; adding, removing or reordering constants
   * shifts every index constant above it.
   */
  public static enum AttributesEnum {
    Annotation {  
      public Object get(EcmHistorySearchVORowImpl obj) {return obj.getAnnotation();}
      public void put(EcmHistorySearchVORowImpl obj, Object value) {obj.setAnnotation((String)value);}
    },
    AnnotationOperator {  
      public Object get(EcmHistorySearchVORowImpl obj) {return obj.getAnnotationOperator();}
      public void put(EcmHistorySearchVORowImpl obj, Object value) {obj.setAnnotationOperator((String)value);}
    },
    ChangeType {  
      public Object get(EcmHistorySearchVORowImpl obj) {return obj.getChangeType();}
      public void put(EcmHistorySearchVORowImpl obj, Object value) {obj.setChangeType((String)value);}
    },
    EmailAddresses {  
      public Object get(EcmHistorySearchVORowImpl obj) {return obj.getEmailAddresses();}
      public void put(EcmHistorySearchVORowImpl obj, Object value) {obj.setEmailAddresses((String)value);}
    },
    HistorySearchId {  
      public Object get(EcmHistorySearchVORowImpl obj) {return obj.getHistorySearchId();}
      public void put(EcmHistorySearchVORowImpl obj, Object value) {obj.setHistorySearchId((Number)value);}
    },
    IsGrouped {  
      public Object get(EcmHistorySearchVORowImpl obj) {return obj.getIsGrouped();}
      public void put(EcmHistorySearchVORowImpl obj, Object value) {obj.setIsGrouped((String)value);}
    },
    MemberOf {  
      public Object get(EcmHistorySearchVORowImpl obj) {return obj.getMemberOf();}
      public void put(EcmHistorySearchVORowImpl obj, Object value) {obj.setMemberOf((String)value);}
    },
    MemberOfOperator {  
      public Object get(EcmHistorySearchVORowImpl obj) {return obj.getMemberOfOperator();}
      public void put(EcmHistorySearchVORowImpl obj, Object value) {obj.setMemberOfOperator((String)value);}
    },
    OnHost {  
      public Object get(EcmHistorySearchVORowImpl obj) {return obj.getOnHost();}
      public void put(EcmHistorySearchVORowImpl obj, Object value) {obj.setOnHost((String)value);}
    },
    OnHostOperator {  
      public Object get(EcmHistorySearchVORowImpl obj) {return obj.getOnHostOperator();}
      public void put(EcmHistorySearchVORowImpl obj, Object value) {obj.setOnHostOperator((String)value);}
    },
    TargetName {  
      public Object get(EcmHistorySearchVORowImpl obj) {return obj.getTargetName();}
      public void put(EcmHistorySearchVORowImpl obj, Object value) {obj.setTargetName((String)value);}
    },
    TargetNameOperator {  
      public Object get(EcmHistorySearchVORowImpl obj) {return obj.getTargetNameOperator();}
      public void put(EcmHistorySearchVORowImpl obj, Object value) {obj.setTargetNameOperator((String)value);}
    },
    TargetType {  
      public Object get(EcmHistorySearchVORowImpl obj) {return obj.getTargetType();}
      public void put(EcmHistorySearchVORowImpl obj, Object value) {obj.setTargetType((String)value);}
    },
    TemplateId {  
      public Object get(EcmHistorySearchVORowImpl obj) {return obj.getTemplateId();}
      public void put(EcmHistorySearchVORowImpl obj, Object value) {obj.setTemplateId((Number)value);}
    },
    Interval {  
      public Object get(EcmHistorySearchVORowImpl obj) {return obj.getInterval();}
      public void put(EcmHistorySearchVORowImpl obj, Object value) {obj.setInterval((Number)value);}
    },
    IntervalType {  
      public Object get(EcmHistorySearchVORowImpl obj) {return obj.getIntervalType();}
      public void put(EcmHistorySearchVORowImpl obj, Object value) {obj.setIntervalType((String)value);}
    },
    MembershipAssocOnly {  
      public Object get(EcmHistorySearchVORowImpl obj) {return obj.getMembershipAssocOnly();}
      public void put(EcmHistorySearchVORowImpl obj, Object value) {obj.setMembershipAssocOnly((String)value);}
    },
    ShowMemberChanges {  
      public Object get(EcmHistorySearchVORowImpl obj) {return obj.getShowMemberChanges();}
      public void put(EcmHistorySearchVORowImpl obj, Object value) {obj.setShowMemberChanges((String)value);}
    },
    ConfigOrAssocSearch {  
      public Object get(EcmHistorySearchVORowImpl obj) {return obj.getConfigOrAssocSearch();}
      public void put(EcmHistorySearchVORowImpl obj, Object value) {obj.setConfigOrAssocSearch((String)value);}
    },
    UserName {  
      public Object get(EcmHistorySearchVORowImpl obj) {return obj.getUserName();}
      public void put(EcmHistorySearchVORowImpl obj, Object value) {obj.setUserName((String)value);}
    },
    Before {  
      public Object get(EcmHistorySearchVORowImpl obj) {return obj.getBefore();}
      public void put(EcmHistorySearchVORowImpl obj, Object value) {obj.setBefore((Timestamp)value);}
    },
    After {  
      public Object get(EcmHistorySearchVORowImpl obj) {return obj.getAfter();}
      public void put(EcmHistorySearchVORowImpl obj, Object value) {obj.setAfter((Timestamp)value);}
    },
    EcmHistorySearchItem {  
      public Object get(EcmHistorySearchVORowImpl obj) {return obj.getEcmHistorySearchItem();}
      // There is no typed setter for the link accessor, so the raw value goes straight to the
      // attribute slot at this constant's index.
      public void put(EcmHistorySearchVORowImpl obj, Object value) {obj.setAttributeInternal(index(), value);}
    };
    /**
     * Filled lazily by staticValues so values() is copied only once rather than on every routed
     * access.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Offset of the first attribute this enum covers; at 0 the ordinals are the attribute indexes.
     */
    private static int firstIndex = 0;

/**
 * Get the attribute value for this property from {@code object}.
 * @param object source object reference
 * @return property value
 */
    public abstract Object get(EcmHistorySearchVORowImpl object);

/**
 * Set the attribute value for this property on {@code object} to value <code>value</code>.
 * @param object target object reference
 * @param value property value to set
 */
    public abstract void put(EcmHistorySearchVORowImpl object, Object value);

    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    public static int count() {
      // Exclusive upper bound of the enum's index range, that is firstIndex plus the number of
      // constants.
      return AttributesEnum.firstIndex() + (AttributesEnum.staticValues()).length;
    }

    public static AttributesEnum[] staticValues() {
      // Two threads may both see null and each store a copy of values(); either copy holds the
      // same constants, so the result is the same.
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
}

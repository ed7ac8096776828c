package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import java.math.BigDecimal;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for this view object; every attribute is read and written by a fixed index into the
 * row's storage, so the index of each attribute must match the order in which the view object
 * defines it.
 */
public class PopupSGResultByCSWarnViolationsVORowImpl extends EMViewRowImpl {
  /**
   * One constant per attribute, declared in the same order as the view object's attributes;
   * index() is firstIndex plus ordinal(), so inserting, removing or reordering a constant shifts
   * the index of every later attribute and the constants derived from it.
   */
  public static enum AttributesEnum {
    SubgroupGuid {
      public Object get(PopupSGResultByCSWarnViolationsVORowImpl obj) {
        return obj.getSubgroupGuid();
      }

      public void put(PopupSGResultByCSWarnViolationsVORowImpl obj,
                      Object value) {
        obj.setSubgroupGuid((Raw)value);
      }
    }
    ,
    RootCsGuid {
      public Object get(PopupSGResultByCSWarnViolationsVORowImpl obj) {
        return obj.getRootCsGuid();
      }

      public void put(PopupSGResultByCSWarnViolationsVORowImpl obj,
                      Object value) {
        obj.setRootCsGuid((Raw)value);
      }
    }
    ,
    TargetName {
      public Object get(PopupSGResultByCSWarnViolationsVORowImpl obj) {
        return obj.getTargetName();
      }

      public void put(PopupSGResultByCSWarnViolationsVORowImpl obj,
                      Object value) {
        obj.setTargetName((String)value);
      }
    }
    ,
    TypeDisplayName {
      public Object get(PopupSGResultByCSWarnViolationsVORowImpl obj) {
        return obj.getTypeDisplayName();
      }

      public void put(PopupSGResultByCSWarnViolationsVORowImpl obj,
                      Object value) {
        obj.setTypeDisplayName((String)value);
      }
    }
    ,
    SumTotalViolations {
      public Object get(PopupSGResultByCSWarnViolationsVORowImpl obj) {
        return obj.getSumTotalViolations();
      }

      public void put(PopupSGResultByCSWarnViolationsVORowImpl obj,
                      Object value) {
        obj.setSumTotalViolations((oracle.jbo.domain.Number)value);
      }
    }
    ,
    TargetGuid {
      public Object get(PopupSGResultByCSWarnViolationsVORowImpl obj) {
        return obj.getTargetGuid();
      }

      public void put(PopupSGResultByCSWarnViolationsVORowImpl obj,
                      Object value) {
        obj.setTargetGuid((Raw)value);
      }
    }
    ,
    RootTargetType {
      public Object get(PopupSGResultByCSWarnViolationsVORowImpl obj) {
        return obj.getRootTargetType();
      }

      public void put(PopupSGResultByCSWarnViolationsVORowImpl obj,
                      Object value) {
        obj.setRootTargetType((String)value);
      }
    }
    ,
    RootTargetName {
      public Object get(PopupSGResultByCSWarnViolationsVORowImpl obj) {
        return obj.getRootTargetName();
      }

      public void put(PopupSGResultByCSWarnViolationsVORowImpl obj,
                      Object value) {
        obj.setRootTargetName((String)value);
      }
    }
    ,
    CsGuid {
      public Object get(PopupSGResultByCSWarnViolationsVORowImpl obj) {
        return obj.getCsGuid();
      }

      public void put(PopupSGResultByCSWarnViolationsVORowImpl obj,
                      Object value) {
        obj.setCsGuid((Raw)value);
      }
    }
    ,
    RqsGuid {
      public Object get(PopupSGResultByCSWarnViolationsVORowImpl obj) {
        return obj.getRqsGuid();
      }

      public void put(PopupSGResultByCSWarnViolationsVORowImpl obj,
                      Object value) {
        obj.setRqsGuid((Raw)value);
      }
    }
    ,
    Severity {
      public Object get(PopupSGResultByCSWarnViolationsVORowImpl obj) {
        return obj.getSeverity();
      }

      public void put(PopupSGResultByCSWarnViolationsVORowImpl obj,
                      Object value) {
        obj.setSeverity((oracle.jbo.domain.Number)value);
      }
    }
    ,
    CritViolations {
      public Object get(PopupSGResultByCSWarnViolationsVORowImpl obj) {
        return obj.getCritViolations();
      }

      public void put(PopupSGResultByCSWarnViolationsVORowImpl obj,
                      Object value) {
        obj.setCritViolations((oracle.jbo.domain.Number)value);
      }
    }
    ,
    A {
      public Object get(PopupSGResultByCSWarnViolationsVORowImpl obj) {
        return obj.getA();
      }

      public void put(PopupSGResultByCSWarnViolationsVORowImpl obj,
                      Object value) {
        obj.setA((BigDecimal)value);
      }
    }
    ,
    SumTotalViolations1 {
      public Object get(PopupSGResultByCSWarnViolationsVORowImpl obj) {
        return obj.getSumTotalViolations1();
      }

      public void put(PopupSGResultByCSWarnViolationsVORowImpl obj,
                      Object value) {
        obj.setSumTotalViolations1((oracle.jbo.domain.Number)value);
      }
    }
    ,
    RuleDname {
      public Object get(PopupSGResultByCSWarnViolationsVORowImpl obj) {
        return obj.getRuleDname();
      }

      public void put(PopupSGResultByCSWarnViolationsVORowImpl obj,
                      Object value) {
        obj.setRuleDname((String)value);
      }
    }
    ,
    /**
     * Master-detail accessor: get returns a RowIterator over the detail rows, and put bypasses any
     * typed setter and writes the raw attribute slot by index().
     */
    PopupWarnViolsByTargetinCS {
      public Object get(PopupSGResultByCSWarnViolationsVORowImpl obj) {
        return obj.getPopupWarnViolsByTargetinCS();
      }

      public void put(PopupSGResultByCSWarnViolationsVORowImpl obj,
                      Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    /**
     * Second master-detail accessor, handled the same way as PopupWarnViolsByTargetinCS, with no
     * typed setter.
     */
    ICSTargetViol {
      public Object get(PopupSGResultByCSWarnViolationsVORowImpl obj) {
        return obj.getICSTargetViol();
      }

      public void put(PopupSGResultByCSWarnViolationsVORowImpl obj,
                      Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    /**
     * Nothing may follow ICSTargetViol without also being added to the view object's attribute
     * list, because count() treats every constant as an attribute.
     */
    ;
    /**
     * Cached result of values(), so each dispatch does not allocate a fresh array.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Zero means the enum covers the row from slot 0; with 17 constants, count() is 0 + 17 = 17
     * and ICSTargetViol maps to slot 16.
     */
    private static int firstIndex = 0;

    public abstract Object get(PopupSGResultByCSWarnViolationsVORowImpl object);

    public abstract void put(PopupSGResultByCSWarnViolationsVORowImpl object,
                             Object value);

    /**
     * Slot used by getAttributeInternal and setAttributeInternal; for example, RootCsGuid has
     * ordinal 1 and so index 0 + 1 = 1.
     */
    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    /**
     * Upper bound, exclusive, of the slots this enum handles, used by the accessor dispatch to
     * decide whether to fall back to the superclass.
     */
    public static int count() {
      return AttributesEnum.firstIndex() +
        (AttributesEnum.staticValues()).length;
    }

    /**
     * The lazy fill is not synchronized, so two threads may each build the array on first use; the
     * contents are the same either way.
     */
    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  /**
   * These constants are computed from the enum when the class is loaded, so they always agree with
   * the enum order and should not be hard-coded elsewhere.
   */
  public static final int SUBGROUPGUID = AttributesEnum.SubgroupGuid.index();
  public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
  public static final int TARGETNAME = AttributesEnum.TargetName.index();
  public static final int TYPEDISPLAYNAME =
    AttributesEnum.TypeDisplayName.index();
  public static final int SUMTOTALVIOLATIONS =
    AttributesEnum.SumTotalViolations.index();
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int ROOTTARGETTYPE =
    AttributesEnum.RootTargetType.index();
  public static final int ROOTTARGETNAME =
    AttributesEnum.RootTargetName.index();
  public static final int CSGUID = AttributesEnum.CsGuid.index();
  public static final int RQSGUID = AttributesEnum.RqsGuid.index();
  public static final int SEVERITY = AttributesEnum.Severity.index();
  public static final int CRITVIOLATIONS =
    AttributesEnum.CritViolations.index();
  /**
   * Unlike the other numeric attributes, A is typed as BigDecimal rather than
   * oracle.jbo.domain.Number; the value stored must match this type or the cast in getA fails.
   */
  public static final int A = AttributesEnum.A.index();
  /**
   * Distinct slot from SUMTOTALVIOLATIONS; the two attributes are stored and set independently.
   */
  public static final int SUMTOTALVIOLATIONS1 =
    AttributesEnum.SumTotalViolations1.index();
  public static final int RULEDNAME = AttributesEnum.RuleDname.index();
  public static final int POPUPWARNVIOLSBYTARGETINCS =
    AttributesEnum.PopupWarnViolsByTargetinCS.index();
  public static final int ICSTARGETVIOL = AttributesEnum.ICSTargetViol.index();

  /**
   * This is the default constructor (do not remove).
   */
  public PopupSGResultByCSWarnViolationsVORowImpl() {
  }

  /**
   * Gets the attribute value for the attribute SubgroupGuid.
   * @return the SubgroupGuid
   */
  public Raw getSubgroupGuid() {
    return (Raw)getAttributeInternal(SUBGROUPGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute SubgroupGuid.
   * @param value value to set the SubgroupGuid
   */
  public void setSubgroupGuid(Raw value) {
    setAttributeInternal(SUBGROUPGUID, value);
  }

  /**
   * Gets the attribute value for the attribute RootCsGuid.
   * @return the RootCsGuid
   */
  public Raw getRootCsGuid() {
    return (Raw)getAttributeInternal(ROOTCSGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute RootCsGuid.
   * @param value value to set the RootCsGuid
   */
  public void setRootCsGuid(Raw value) {
    setAttributeInternal(ROOTCSGUID, value);
  }

  /**
   * Gets the attribute value for the attribute TargetName.
   * @return the TargetName
   */
  public String getTargetName() {
    return (String)getAttributeInternal(TARGETNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute TargetName.
   * @param value value to set the TargetName
   */
  public void setTargetName(String value) {
    setAttributeInternal(TARGETNAME, value);
  }

  /**
   * Gets the attribute value for the attribute TypeDisplayName.
   * @return the TypeDisplayName
   */
  public String getTypeDisplayName() {
    return (String)getAttributeInternal(TYPEDISPLAYNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute TypeDisplayName.
   * @param value value to set the TypeDisplayName
   */
  public void setTypeDisplayName(String value) {
    setAttributeInternal(TYPEDISPLAYNAME, value);
  }

  /**
   * Gets the attribute value for the attribute CritViolations.
   * @return the CritViolations
   */
  public oracle.jbo.domain.Number getCritViolations() {
    return (oracle.jbo.domain.Number)getAttributeInternal(CRITVIOLATIONS);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute CritViolations.
   * @param value value to set the CritViolations
   */
  public void setCritViolations(oracle.jbo.domain.Number value) {
    setAttributeInternal(CRITVIOLATIONS, value);
  }

  /**
   * Gets the attribute value for the attribute SumTotalViolations.
   * @return the SumTotalViolations
   */
  public oracle.jbo.domain.Number getSumTotalViolations() {
    return (oracle.jbo.domain.Number)getAttributeInternal(SUMTOTALVIOLATIONS);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute SumTotalViolations.
   * @param value value to set the SumTotalViolations
   */
  public void setSumTotalViolations(oracle.jbo.domain.Number value) {
    setAttributeInternal(SUMTOTALVIOLATIONS, value);
  }

  /**
   * Gets the attribute value for the attribute RuleDname.
   * @return the RuleDname
   */
  public String getRuleDname() {
    return (String)getAttributeInternal(RULEDNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute RuleDname.
   * @param value value to set the RuleDname
   */
  public void setRuleDname(String value) {
    setAttributeInternal(RULEDNAME, value);
  }

  /**
   * Gets the attribute value for the attribute TargetGuid.
   * @return the TargetGuid
   */
  public Raw getTargetGuid() {
    return (Raw)getAttributeInternal(TARGETGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute TargetGuid.
   * @param value value to set the TargetGuid
   */
  public void setTargetGuid(Raw value) {
    setAttributeInternal(TARGETGUID, value);
  }

  /**
   * Gets the attribute value for the attribute RootTargetType.
   * @return the RootTargetType
   */
  public String getRootTargetType() {
    return (String)getAttributeInternal(ROOTTARGETTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute RootTargetType.
   * @param value value to set the RootTargetType
   */
  public void setRootTargetType(String value) {
    setAttributeInternal(ROOTTARGETTYPE, value);
  }

  /**
   * Gets the attribute value for the attribute RootTargetName.
   * @return the RootTargetName
   */
  public String getRootTargetName() {
    return (String)getAttributeInternal(ROOTTARGETNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute RootTargetName.
   * @param value value to set the RootTargetName
   */
  public void setRootTargetName(String value) {
    setAttributeInternal(ROOTTARGETNAME, value);
  }

  /**
   * Gets the attribute value for the attribute CsGuid.
   * @return the CsGuid
   */
  public Raw getCsGuid() {
    return (Raw)getAttributeInternal(CSGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute CsGuid.
   * @param value value to set the CsGuid
   */
  public void setCsGuid(Raw value) {
    setAttributeInternal(CSGUID, value);
  }

  /**
   * Gets the attribute value for the attribute RqsGuid.
   * @return the RqsGuid
   */
  public Raw getRqsGuid() {
    return (Raw)getAttributeInternal(RQSGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute RqsGuid.
   * @param value value to set the RqsGuid
   */
  public void setRqsGuid(Raw value) {
    setAttributeInternal(RQSGUID, value);
  }

  /**
   * Gets the attribute value for the attribute Severity.
   * @return the Severity
   */
  public oracle.jbo.domain.Number getSeverity() {
    return (oracle.jbo.domain.Number)getAttributeInternal(SEVERITY);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute Severity.
   * @param value value to set the Severity
   */
  public void setSeverity(oracle.jbo.domain.Number value) {
    setAttributeInternal(SEVERITY, value);
  }

  /**
   * Gets the attribute value for the attribute A.
   * @return the A
   */
  public BigDecimal getA() {
    return (BigDecimal)getAttributeInternal(A);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute A.
   * @param value value to set the A
   */
  public void setA(BigDecimal value) {
    setAttributeInternal(A, value);
  }

  /**
   * Gets the attribute value for the attribute SumTotalViolations1.
   * @return the SumTotalViolations1
   */
  public oracle.jbo.domain.Number getSumTotalViolations1() {
    return (oracle.jbo.domain.Number)getAttributeInternal(SUMTOTALVIOLATIONS1);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute SumTotalViolations1.
   * @param value value to set the SumTotalViolations1
   */
  public void setSumTotalViolations1(oracle.jbo.domain.Number value) {
    setAttributeInternal(SUMTOTALVIOLATIONS1, value);
  }

  /**
   * Gets the associated <code>RowIterator</code> using master-detail link PopupWarnViolsByTargetinCS.
   * @return the associated <code>RowIterator</code> using master-detail link PopupWarnViolsByTargetinCS
   */
  public RowIterator getPopupWarnViolsByTargetinCS() {
    // The cast holds only while the attribute at this slot is the link accessor; the row holds no
    // stored column value here.
    return (RowIterator)getAttributeInternal(POPUPWARNVIOLSBYTARGETINCS);
  }

  /**
   * Gets the associated <code>RowIterator</code> using master-detail link ICSTargetViol.
   * @return the associated <code>RowIterator</code> using master-detail link ICSTargetViol
   */
  public RowIterator getICSTargetViol() {
    return (RowIterator)getAttributeInternal(ICSTARGETVIOL);
  }

  /**
   * getAttrInvokeAccessor: routes reads of this row's attributes to their accessors.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception {
    // Indexes inside [firstIndex, count) go through the enum's typed accessors; any other index is
    // handed to the framework unchanged.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      // Subtracting firstIndex turns the attribute index back into the enum ordinal; with
      // firstIndex 0, index 5 selects TargetGuid.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: routes writes of this row's attributes to their accessors.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      // The put methods cast value to the attribute's declared type, so a value of the wrong type
      // throws ClassCastException here.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this,
                                                                             value);
      // Returning stops the framework from also applying the write, so the value is stored only
      // once.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}

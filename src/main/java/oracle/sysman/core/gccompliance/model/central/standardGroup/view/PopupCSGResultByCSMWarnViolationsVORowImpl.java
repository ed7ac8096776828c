package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import java.math.BigDecimal;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * This row exposes 17 attributes through both typed getters and setters and the index-driven
 * AttributesEnum. Both paths address the same slot for each attribute through the index constants.
 */
public class PopupCSGResultByCSMWarnViolationsVORowImpl extends EMViewRowImpl {

  /**
   * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
   */
  public enum AttributesEnum {
    CsgGuid {
      public Object get(PopupCSGResultByCSMWarnViolationsVORowImpl obj) {
        return obj.getCsgGuid();
      }

      public void put(PopupCSGResultByCSMWarnViolationsVORowImpl obj, Object value) {
        obj.setCsgGuid((Raw) value);
      }
    }
    ,
    RootCsGuid {
      public Object get(PopupCSGResultByCSMWarnViolationsVORowImpl obj) {
        return obj.getRootCsGuid();
      }

      public void put(PopupCSGResultByCSMWarnViolationsVORowImpl obj, Object value) {
        obj.setRootCsGuid((Raw) value);
      }
    }
    ,
    TargetName {
      public Object get(PopupCSGResultByCSMWarnViolationsVORowImpl obj) {
        return obj.getTargetName();
      }

      public void put(PopupCSGResultByCSMWarnViolationsVORowImpl obj, Object value) {
        obj.setTargetName((String) value);
      }
    }
    ,
    TypeDisplayName {
      public Object get(PopupCSGResultByCSMWarnViolationsVORowImpl obj) {
        return obj.getTypeDisplayName();
      }

      public void put(PopupCSGResultByCSMWarnViolationsVORowImpl obj, Object value) {
        obj.setTypeDisplayName((String) value);
      }
    }
    ,
    SumTotalViolations {
      public Object get(PopupCSGResultByCSMWarnViolationsVORowImpl obj) {
        return obj.getSumTotalViolations();
      }

      public void put(PopupCSGResultByCSMWarnViolationsVORowImpl obj, Object value) {
        // Each put casts to the setter's parameter type. A value of the wrong class throws
        // ClassCastException before anything is stored.
        obj.setSumTotalViolations((Number) value);
      }
    }
    ,
    TargetGuid {
      public Object get(PopupCSGResultByCSMWarnViolationsVORowImpl obj) {
        return obj.getTargetGuid();
      }

      public void put(PopupCSGResultByCSMWarnViolationsVORowImpl obj, Object value) {
        obj.setTargetGuid((Raw) value);
      }
    }
    ,
    RootTargetType {
      public Object get(PopupCSGResultByCSMWarnViolationsVORowImpl obj) {
        return obj.getRootTargetType();
      }

      public void put(PopupCSGResultByCSMWarnViolationsVORowImpl obj, Object value) {
        obj.setRootTargetType((String) value);
      }
    }
    ,
    RootTargetName {
      public Object get(PopupCSGResultByCSMWarnViolationsVORowImpl obj) {
        return obj.getRootTargetName();
      }

      public void put(PopupCSGResultByCSMWarnViolationsVORowImpl obj, Object value) {
        obj.setRootTargetName((String) value);
      }
    }
    ,
    CsGuid {
      public Object get(PopupCSGResultByCSMWarnViolationsVORowImpl obj) {
        return obj.getCsGuid();
      }

      public void put(PopupCSGResultByCSMWarnViolationsVORowImpl obj, Object value) {
        obj.setCsGuid((Raw) value);
      }
    }
    ,
    RqsGuid {
      public Object get(PopupCSGResultByCSMWarnViolationsVORowImpl obj) {
        return obj.getRqsGuid();
      }

      public void put(PopupCSGResultByCSMWarnViolationsVORowImpl obj, Object value) {
        obj.setRqsGuid((Raw) value);
      }
    }
    ,
    Severity {
      public Object get(PopupCSGResultByCSMWarnViolationsVORowImpl obj) {
        return obj.getSeverity();
      }

      public void put(PopupCSGResultByCSMWarnViolationsVORowImpl obj, Object value) {
        obj.setSeverity((Number) value);
      }
    }
    ,
    CritViolations {
      public Object get(PopupCSGResultByCSMWarnViolationsVORowImpl obj) {
        return obj.getCritViolations();
      }

      public void put(PopupCSGResultByCSMWarnViolationsVORowImpl obj, Object value) {
        obj.setCritViolations((Number) value);
      }
    }
    ,
    A {
      public Object get(PopupCSGResultByCSMWarnViolationsVORowImpl obj) {
        return obj.getA();
      }

      public void put(PopupCSGResultByCSMWarnViolationsVORowImpl obj, Object value) {
        // Unlike the other numeric attributes, A is cast to BigDecimal rather than Number. A value
        // of any other type fails here with ClassCastException.
        obj.setA((BigDecimal) value);
      }
    }
    ,
    SumTotalViolations1 {
      public Object get(PopupCSGResultByCSMWarnViolationsVORowImpl obj) {
        return obj.getSumTotalViolations1();
      }

      public void put(PopupCSGResultByCSMWarnViolationsVORowImpl obj, Object value) {
        obj.setSumTotalViolations1((Number) value);
      }
    }
    ,
    RuleDname {
      public Object get(PopupCSGResultByCSMWarnViolationsVORowImpl obj) {
        return obj.getRuleDname();
      }

      public void put(PopupCSGResultByCSMWarnViolationsVORowImpl obj, Object value) {
        obj.setRuleDname((String) value);
      }
    }
    ,
    PopupMWarnViolByTargetInCS {
      public Object get(PopupCSGResultByCSMWarnViolationsVORowImpl obj) {
        return obj.getPopupMWarnViolByTargetInCS();
      }

      public void put(PopupCSGResultByCSMWarnViolationsVORowImpl obj, Object value) {
        // This accessor attribute has no typed setter, so the value is stored straight at this
        // constant's index.
        obj.setAttributeInternal(index(),value);
      }
    }
    ,
    ICSTargetViol {
      public Object get(PopupCSGResultByCSMWarnViolationsVORowImpl obj) {
        return obj.getICSTargetViol();
      }

      public void put(PopupCSGResultByCSMWarnViolationsVORowImpl obj, Object value) {
        // Like PopupMWarnViolByTargetInCS, this attribute has no typed setter, so the value is
        // written directly by index.
        obj.setAttributeInternal(index(),value);
      }
    }
    ;
    /**
     * This starts as null and is filled lazily by staticValues().
     */
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;

    public abstract Object get(PopupCSGResultByCSMWarnViolationsVORowImpl object);
    public abstract void put(PopupCSGResultByCSMWarnViolationsVORowImpl object, Object value);

    /**
     * The index is the ordinal offset by firstIndex. The declaration order of the constants
     * therefore fixes every attribute index, for example CsgGuid is 0 and ICSTargetViol is 16.
     * Reordering, inserting or removing a constant shifts every index after it.
     */
    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    /**
     * This is one past the last handled index, which is firstIndex plus the number of constants,
     * here 0 + 17 = 17.
     */
    public static int count() {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    /**
     * The values() array is built on the first call and cached, so later lookups don't copy it
     * again. The check is not synchronized, so two threads may each build the array, but both
     * arrays hold the same constants in the same order.
     */
    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  /**
   * These constants are evaluated once, when the class is initialised, from the enum order. Each
   * constant equals the matching constant's ordinal while firstIndex stays 0.
   */
  public static final int CSGGUID = AttributesEnum.CsgGuid.index();
  public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
  public static final int TARGETNAME = AttributesEnum.TargetName.index();
  public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();
  public static final int SUMTOTALVIOLATIONS = AttributesEnum.SumTotalViolations.index();
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int ROOTTARGETTYPE = AttributesEnum.RootTargetType.index();
  public static final int ROOTTARGETNAME = AttributesEnum.RootTargetName.index();
  public static final int CSGUID = AttributesEnum.CsGuid.index();
  public static final int RQSGUID = AttributesEnum.RqsGuid.index();
  public static final int SEVERITY = AttributesEnum.Severity.index();
  public static final int CRITVIOLATIONS = AttributesEnum.CritViolations.index();
  /**
   * The index for A is 12, its position among the enum constants.
   */
  public static final int A = AttributesEnum.A.index();
  public static final int SUMTOTALVIOLATIONS1 = AttributesEnum.SumTotalViolations1.index();
  public static final int RULEDNAME = AttributesEnum.RuleDname.index();
  /**
   * The accessor attributes come last in the enum, so they take the highest indexes, 15 and 16.
   */
  public static final int POPUPMWARNVIOLBYTARGETINCS = AttributesEnum.PopupMWarnViolByTargetInCS.index();
  public static final int ICSTARGETVIOL = AttributesEnum.ICSTargetViol.index();

  /**
   * This is the default constructor (do not remove).
   */
  public PopupCSGResultByCSMWarnViolationsVORowImpl() {
  }

  /**
   * Gets the attribute value for the calculated attribute CsgGuid.
   * @return the CsgGuid
   */
  public Raw getCsgGuid() {
    // Each getter casts the stored value to the declared type. The type set in the enum's put and
    // in the matching setter has to agree with this cast.
    return (Raw) getAttributeInternal(CSGGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute CsgGuid.
   * @param value value to set the CsgGuid
   */
  public void setCsgGuid(Raw value) {
    setAttributeInternal(CSGGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RootCsGuid.
   * @return the RootCsGuid
   */
  public Raw getRootCsGuid() {
    return (Raw) getAttributeInternal(ROOTCSGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute RootCsGuid.
   * @param value value to set the RootCsGuid
   */
  public void setRootCsGuid(Raw value) {
    setAttributeInternal(ROOTCSGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TargetName.
   * @return the TargetName
   */
  public String getTargetName() {
    return (String) getAttributeInternal(TARGETNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute TargetName.
   * @param value value to set the TargetName
   */
  public void setTargetName(String value) {
    setAttributeInternal(TARGETNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TypeDisplayName.
   * @return the TypeDisplayName
   */
  public String getTypeDisplayName() {
    return (String) getAttributeInternal(TYPEDISPLAYNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute TypeDisplayName.
   * @param value value to set the TypeDisplayName
   */
  public void setTypeDisplayName(String value) {
    setAttributeInternal(TYPEDISPLAYNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CritViolations.
   * @return the CritViolations
   */
  public Number getCritViolations() {
    return (Number) getAttributeInternal(CRITVIOLATIONS);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute CritViolations.
   * @param value value to set the CritViolations
   */
  public void setCritViolations(Number value) {
    setAttributeInternal(CRITVIOLATIONS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute SumTotalViolations.
   * @return the SumTotalViolations
   */
  public Number getSumTotalViolations() {
    return (Number) getAttributeInternal(SUMTOTALVIOLATIONS);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute SumTotalViolations.
   * @param value value to set the SumTotalViolations
   */
  public void setSumTotalViolations(Number value) {
    setAttributeInternal(SUMTOTALVIOLATIONS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RuleDname.
   * @return the RuleDname
   */
  public String getRuleDname() {
    return (String) getAttributeInternal(RULEDNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute RuleDname.
   * @param value value to set the RuleDname
   */
  public void setRuleDname(String value) {
    setAttributeInternal(RULEDNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TargetGuid.
   * @return the TargetGuid
   */
  public Raw getTargetGuid() {
    return (Raw) getAttributeInternal(TARGETGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute TargetGuid.
   * @param value value to set the TargetGuid
   */
  public void setTargetGuid(Raw value) {
    setAttributeInternal(TARGETGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RootTargetType.
   * @return the RootTargetType
   */
  public String getRootTargetType() {
    return (String) getAttributeInternal(ROOTTARGETTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute RootTargetType.
   * @param value value to set the RootTargetType
   */
  public void setRootTargetType(String value) {
    setAttributeInternal(ROOTTARGETTYPE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RootTargetName.
   * @return the RootTargetName
   */
  public String getRootTargetName() {
    return (String) getAttributeInternal(ROOTTARGETNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute RootTargetName.
   * @param value value to set the RootTargetName
   */
  public void setRootTargetName(String value) {
    setAttributeInternal(ROOTTARGETNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CsGuid.
   * @return the CsGuid
   */
  public Raw getCsGuid() {
    return (Raw) getAttributeInternal(CSGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute CsGuid.
   * @param value value to set the CsGuid
   */
  public void setCsGuid(Raw value) {
    setAttributeInternal(CSGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RqsGuid.
   * @return the RqsGuid
   */
  public Raw getRqsGuid() {
    return (Raw) getAttributeInternal(RQSGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute RqsGuid.
   * @param value value to set the RqsGuid
   */
  public void setRqsGuid(Raw value) {
    setAttributeInternal(RQSGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Severity.
   * @return the Severity
   */
  public Number getSeverity() {
    return (Number) getAttributeInternal(SEVERITY);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute Severity.
   * @param value value to set the Severity
   */
  public void setSeverity(Number value) {
    setAttributeInternal(SEVERITY, value);
  }

  /**
   * Gets the attribute value for the calculated attribute A.
   * @return the A
   */
  public BigDecimal getA() {
    // This getter returns BigDecimal, matching the cast in AttributesEnum.A.put. Changing one
    // without the other breaks reads or writes through the generic accessor.
    return (BigDecimal) getAttributeInternal(A);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute A.
   * @param value value to set the A
   */
  public void setA(BigDecimal value) {
    setAttributeInternal(A, value);
  }

  /**
   * Gets the attribute value for the calculated attribute SumTotalViolations1.
   * @return the SumTotalViolations1
   */
  public Number getSumTotalViolations1() {
    return (Number) getAttributeInternal(SUMTOTALVIOLATIONS1);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute SumTotalViolations1.
   * @param value value to set the SumTotalViolations1
   */
  public void setSumTotalViolations1(Number value) {
    setAttributeInternal(SUMTOTALVIOLATIONS1, value);
  }

  /**
   * @return the associated PopupMWarnViolByTargetInCS
   */
  public RowIterator getPopupMWarnViolByTargetInCS() {
    // The value stored at this index is read back as a RowIterator, so whatever is written there
    // through put must be one.
    return (RowIterator) getAttributeInternal(POPUPMWARNVIOLBYTARGETINCS);
  }

  /**
   * @return the associated ICSTargetViol
   */
  public RowIterator getICSTargetViol() {
    // This getter has the same RowIterator cast as getPopupMWarnViolByTargetInCS.
    return (RowIterator) getAttributeInternal(ICSTARGETVIOL);
  }

  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    // Indexes from firstIndex() up to, but not including, count() belong to this row's enum and go
    // to its typed getters. Any other index is passed to the superclass. With firstIndex 0 and 17
    // constants, 0 through 16 are handled here.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Subtracting firstIndex turns the attribute index back into an enum ordinal, so the
      // position in the array must match the declaration order.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. Do not modify.
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef)
          throws Exception {
    // The same range check as the getter path, so reads and writes always go through the same enum
    // constant for a given index.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // This return keeps a handled write from also reaching the superclass.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}

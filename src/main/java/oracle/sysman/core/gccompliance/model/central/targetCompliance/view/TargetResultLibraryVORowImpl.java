package oracle.sysman.core.gccompliance.model.central.targetCompliance.view;

import oracle.jbo.RowIterator;
import oracle.jbo.RowSet;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.view.graph.StackedCigar;

public class TargetResultLibraryVORowImpl extends EMViewRowImpl {
  /**
   * Each constant's ordinal, offset by firstIndex, is its attribute index in this row. Reordering,
   * inserting or removing constants shifts every index below, so the order must match the
   * attribute order of the view object definition.
   */
  public static enum AttributesEnum {
    TargetGuid {
      public Object get(TargetResultLibraryVORowImpl obj) {
        return obj.getTargetGuid();
      }

      public void put(TargetResultLibraryVORowImpl obj, Object value) {
        obj.setTargetGuid((Raw) value);
      }
    },
    TargetName {
      public Object get(TargetResultLibraryVORowImpl obj) {
        return obj.getTargetName();
      }

      public void put(TargetResultLibraryVORowImpl obj, Object value) {
        obj.setTargetName((String) value);
      }
    },
    TypeDisplayName {
      public Object get(TargetResultLibraryVORowImpl obj) {
        return obj.getTypeDisplayName();
      }

      public void put(TargetResultLibraryVORowImpl obj, Object value) {
        obj.setTypeDisplayName((String) value);
      }
    },
    TargetType {
      public Object get(TargetResultLibraryVORowImpl obj) {
        return obj.getTargetType();
      }

      public void put(TargetResultLibraryVORowImpl obj, Object value) {
        obj.setTargetType((String) value);
      }
    },
    CritCs {
      public Object get(TargetResultLibraryVORowImpl obj) {
        return obj.getCritCs();
      }

      public void put(TargetResultLibraryVORowImpl obj, Object value) {
        obj.setCritCs((Number) value);
      }
    },
    WarnCs {
      public Object get(TargetResultLibraryVORowImpl obj) {
        return obj.getWarnCs();
      }

      public void put(TargetResultLibraryVORowImpl obj, Object value) {
        obj.setWarnCs((Number) value);
      }
    },
    CompliantCs {
      public Object get(TargetResultLibraryVORowImpl obj) {
        return obj.getCompliantCs();
      }

      public void put(TargetResultLibraryVORowImpl obj, Object value) {
        obj.setCompliantCs((Number) value);
      }
    },
    CritViolations {
      public Object get(TargetResultLibraryVORowImpl obj) {
        return obj.getCritViolations();
      }

      public void put(TargetResultLibraryVORowImpl obj, Object value) {
        obj.setCritViolations((Number) value);
      }
    },
    WarnViolations {
      public Object get(TargetResultLibraryVORowImpl obj) {
        return obj.getWarnViolations();
      }

      public void put(TargetResultLibraryVORowImpl obj, Object value) {
        obj.setWarnViolations((Number) value);
      }
    },
    MwarnViolations {
      public Object get(TargetResultLibraryVORowImpl obj) {
        return obj.getMwarnViolations();
      }

      public void put(TargetResultLibraryVORowImpl obj, Object value) {
        obj.setMwarnViolations((Number) value);
      }
    },
    ComplianceScore {
      public Object get(TargetResultLibraryVORowImpl obj) {
        return obj.getComplianceScore();
      }

      public void put(TargetResultLibraryVORowImpl obj, Object value) {
        obj.setComplianceScore((Number) value);
      }
    },
    CS {
      public Object get(TargetResultLibraryVORowImpl obj) {
        return obj.getCS();
      }

      public void put(TargetResultLibraryVORowImpl obj, Object value) {
        // CS takes any Object, but reads never return the stored value, because getCS builds fresh
        // chart data every time.
        obj.setCS(value);
      }
    },
    PopupCritStandardTargetResult {
      public Object get(TargetResultLibraryVORowImpl obj) {
        return obj.getPopupCritStandardTargetResult();
      }

      public void put(TargetResultLibraryVORowImpl obj, Object value) {
        // Accessor attributes have no typed setter here; writes go straight to the attribute slot
        // at this constant's own index.
        obj.setAttributeInternal(index(), value);
      }
    },
    PopupCritViolationsTargetResult {
      public Object get(TargetResultLibraryVORowImpl obj) {
        return obj.getPopupCritViolationsTargetResult();
      }

      public void put(TargetResultLibraryVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    },
    PopupWarnViol {
      public Object get(TargetResultLibraryVORowImpl obj) {
        return obj.getPopupWarnViol();
      }

      public void put(TargetResultLibraryVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    },
    PopupMWarnViol {
      public Object get(TargetResultLibraryVORowImpl obj) {
        return obj.getPopupMWarnViol();
      }

      public void put(TargetResultLibraryVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    },
    PopupCompCS {
      public Object get(TargetResultLibraryVORowImpl obj) {
        return obj.getPopupCompCS();
      }

      public void put(TargetResultLibraryVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    },
    PopupWarnCS {
      public Object get(TargetResultLibraryVORowImpl obj) {
        return obj.getPopupWarnCS();
      }

      public void put(TargetResultLibraryVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    },
    MgmtTargetTypesVO1 {
      public Object get(TargetResultLibraryVORowImpl obj) {
        return obj.getMgmtTargetTypesVO1();
      }

      public void put(TargetResultLibraryVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    };

    /**
     * Cached copy of values(), so the array is not cloned on every dispatch. It is filled lazily
     * without synchronization; concurrent first calls can each build one, and the copies are
     * equal.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Stays 0 in the shown code, so this row's attributes begin at index 0 with no attributes from
     * a base definition ahead of them.
     */
    private static int firstIndex = 0;

    public abstract Object get(TargetResultLibraryVORowImpl object);

    public abstract void put(TargetResultLibraryVORowImpl object, Object value);

    public int index() {
      // Example: with firstIndex 0, CritCs (ordinal 4) maps to attribute index 4.
      return AttributesEnum.firstIndex() + this.ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    public static int count() {
      // One past the last index owned by this enum. With firstIndex 0 and 18 constants this is 18,
      // the exclusive upper bound used by the dispatch methods.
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
   * These constants are computed once when the class loads, from the enum order, so they change
   * whenever the enum is reordered.
   */
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int TARGETNAME = AttributesEnum.TargetName.index();
  public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int CRITCS = AttributesEnum.CritCs.index();
  public static final int WARNCS = AttributesEnum.WarnCs.index();
  public static final int COMPLIANTCS = AttributesEnum.CompliantCs.index();
  public static final int CRITVIOLATIONS = AttributesEnum.CritViolations.index();
  public static final int WARNVIOLATIONS = AttributesEnum.WarnViolations.index();
  public static final int MWARNVIOLATIONS = AttributesEnum.MwarnViolations.index();
  public static final int COMPLIANCESCORE = AttributesEnum.ComplianceScore.index();
  public static final int CS = AttributesEnum.CS.index();
  public static final int POPUPCRITSTANDARDTARGETRESULT =
    AttributesEnum.PopupCritStandardTargetResult.index();
  public static final int POPUPCRITVIOLATIONSTARGETRESULT =
    AttributesEnum.PopupCritViolationsTargetResult.index();
  public static final int POPUPWARNVIOL = AttributesEnum.PopupWarnViol.index();
  public static final int POPUPMWARNVIOL = AttributesEnum.PopupMWarnViol.index();
  public static final int POPUPCOMPCS = AttributesEnum.PopupCompCS.index();
  public static final int POPUPWARNCS = AttributesEnum.PopupWarnCS.index();
  public static final int MGMTTARGETTYPESVO1 = AttributesEnum.MgmtTargetTypesVO1.index();

  /**
   * This is the default constructor.
   */
  public TargetResultLibraryVORowImpl() {
  }

  /**
   * Gets the attribute value for the attribute TargetGuid.
   */
  public Raw getTargetGuid() {
    return (Raw) getAttributeInternal(TARGETGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute TargetGuid.
   */
  public void setTargetGuid(Raw value) {
    setAttributeInternal(TARGETGUID, value);
  }

  /**
   * Gets the attribute value for the attribute TargetName.
   */
  public String getTargetName() {
    return (String) getAttributeInternal(TARGETNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute TargetName.
   */
  public void setTargetName(String value) {
    setAttributeInternal(TARGETNAME, value);
  }

  /**
   * Gets the attribute value for the attribute TypeDisplayName.
   */
  public String getTypeDisplayName() {
    return (String) getAttributeInternal(TYPEDISPLAYNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute TypeDisplayName.
   */
  public void setTypeDisplayName(String value) {
    setAttributeInternal(TYPEDISPLAYNAME, value);
  }

  /**
   * Gets the attribute value for the attribute TargetType.
   */
  public String getTargetType() {
    return (String) getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute TargetType.
   */
  public void setTargetType(String value) {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * Gets the attribute value for the attribute CritCs.
   */
  public Number getCritCs() {
    return (Number) getAttributeInternal(CRITCS);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute CritCs.
   */
  public void setCritCs(Number value) {
    setAttributeInternal(CRITCS, value);
  }

  /**
   * Gets the attribute value for the attribute WarnCs.
   */
  public Number getWarnCs() {
    return (Number) getAttributeInternal(WARNCS);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute WarnCs.
   */
  public void setWarnCs(Number value) {
    setAttributeInternal(WARNCS, value);
  }

  /**
   * Gets the attribute value for the attribute CompliantCs.
   */
  public Number getCompliantCs() {
    return (Number) getAttributeInternal(COMPLIANTCS);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute CompliantCs.
   */
  public void setCompliantCs(Number value) {
    setAttributeInternal(COMPLIANTCS, value);
  }

  /**
   * Gets the attribute value for the attribute CritViolations.
   */
  public Number getCritViolations() {
    return (Number) getAttributeInternal(CRITVIOLATIONS);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute CritViolations.
   */
  public void setCritViolations(Number value) {
    setAttributeInternal(CRITVIOLATIONS, value);
  }

  /**
   * Gets the attribute value for the attribute WarnViolations.
   */
  public Number getWarnViolations() {
    return (Number) getAttributeInternal(WARNVIOLATIONS);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute WarnViolations.
   */
  public void setWarnViolations(Number value) {
    setAttributeInternal(WARNVIOLATIONS, value);
  }

  /**
   * Gets the attribute value for the attribute MwarnViolations.
   */
  public Number getMwarnViolations() {
    return (Number) getAttributeInternal(MWARNVIOLATIONS);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute MwarnViolations.
   */
  public void setMwarnViolations(Number value) {
    setAttributeInternal(MWARNVIOLATIONS, value);
  }

  /**
   * Gets the attribute value for the attribute ComplianceScore.
   */
  public Number getComplianceScore() {
    return (Number) getAttributeInternal(COMPLIANCESCORE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute ComplianceScore.
   */
  public void setComplianceScore(Number value) {
    setAttributeInternal(COMPLIANCESCORE, value);
  }

  /**
   * Builds the chart data of a cigar bar showing the compliance score.
   */
  public Object getCS() {
    // Rebuilt on every read, so the bar always reflects the current ComplianceScore; nothing set
    // through setCS changes what this returns.
    StackedCigar cs = null;
    cs = new StackedCigar();
    // The pixel width matches the 100-unit total of the two segments, so one score point is drawn
    // as one pixel.
    cs.setWidthInPixel(100);
    cs.setHeight(10);
    cs.setUseBorder(true);
    cs.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_NEUTRAL_BORDER,
                                                "Compliance Score",
                                                getComplianceScore().intValue()));
    // The second segment fills the rest of the 100-unit bar, so the two segments always sum to
    // 100. For a score of 72 this gives 72 and 28; a score above 100 would give a negative
    // remainder.
    cs.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_EMPTY_BORDER,
                                                "empty",
                                                100 - getComplianceScore().intValue()));
    return cs.getChartData();
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute CS.
   */
  public void setCS(Object value) {
    setAttributeInternal(CS, value);
  }

  /**
   * Gets the view accessor <code>RowIterator</code> PopupCritStandardTargetResult.
   */
  public RowIterator getPopupCritStandardTargetResult() {
    return (RowIterator) getAttributeInternal(POPUPCRITSTANDARDTARGETRESULT);
  }

  /**
   * Gets the view accessor <code>RowIterator</code> PopupCritViolationsTargetResult.
   */
  public RowIterator getPopupCritViolationsTargetResult() {
    return (RowIterator) getAttributeInternal(POPUPCRITVIOLATIONSTARGETRESULT);
  }

  /**
   * Gets the view accessor <code>RowIterator</code> PopupWarnViol.
   */
  public RowIterator getPopupWarnViol() {
    return (RowIterator) getAttributeInternal(POPUPWARNVIOL);
  }

  /**
   * Gets the view accessor <code>RowIterator</code> PopupMWarnViol.
   */
  public RowIterator getPopupMWarnViol() {
    return (RowIterator) getAttributeInternal(POPUPMWARNVIOL);
  }

  /**
   * Gets the view accessor <code>RowIterator</code> PopupCompCS.
   */
  public RowIterator getPopupCompCS() {
    return (RowIterator) getAttributeInternal(POPUPCOMPCS);
  }

  /**
   * Gets the view accessor <code>RowIterator</code> PopupWarnCS.
   */
  public RowIterator getPopupWarnCS() {
    return (RowIterator) getAttributeInternal(POPUPWARNCS);
  }

  /**
   * Gets the view link accessor <code>RowSet</code> MgmtTargetTypesVO1.
   */
  public RowSet getMgmtTargetTypesVO1() {
    return (RowSet) getAttributeInternal(MGMTTARGETTYPESVO1);
  }

  /**
   * Dispatches attribute reads in this row's range to the matching enum accessor.
   */
  @Override
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    // Indexes inside [firstIndex, count) are served by the enum. Any other index falls through to
    // the superclass, so attributes outside this enum still resolve.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Subtracting firstIndex turns the attribute index back into an array position, reversing
      // index().
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * Dispatches attribute writes in this row's range to the matching enum accessor.
   */
  @Override
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Values pass through put(), which casts to the typed setter's parameter type. A value of
      // the wrong type raises ClassCastException instead of being stored.
      AttributesEnum.staticValues()[index -
                                    AttributesEnum.firstIndex()].put(this, value);
      // Returns early so the superclass does not handle the same write a second time.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}

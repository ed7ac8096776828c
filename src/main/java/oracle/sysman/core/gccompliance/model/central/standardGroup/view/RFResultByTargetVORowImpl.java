package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.view.graph.StackedCigar;

/**
 * Row of a view listing compliance results per target; every attribute is read and written through
 * getAttributeInternal/setAttributeInternal using the indexes below.
 */
public class RFResultByTargetVORowImpl extends EMViewRowImpl
{
  /**
   * Each index is derived from the enum ordinal plus firstIndex (0), so RootCsGuid is 0,
   * RulefolderGuid 1 and so on; reordering the enum constants changes every index and must match
   * the attribute order of the view definition.
   */
  public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
  public static final int RULEFOLDERGUID = AttributesEnum.RulefolderGuid.index();
  public static final int RQSGUID = AttributesEnum.RqsGuid.index();
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int TARGETNAME = AttributesEnum.TargetName.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int ROOTTARGETNAME = AttributesEnum.RootTargetName.index();
  public static final int ROOTTARGETTYPE = AttributesEnum.RootTargetType.index();
  public static final int CRITVIOLATIONS = AttributesEnum.CritViolations.index();
  public static final int WARNVIOLATIONS = AttributesEnum.WarnViolations.index();
  public static final int MWARNVIOLATIONS = AttributesEnum.MwarnViolations.index();
  public static final int COMPLIANCESCORE = AttributesEnum.ComplianceScore.index();
  public static final int LASTEVALUATIONDATE = AttributesEnum.LastEvaluationDate.index();
  public static final int ROOTTARGETGUID = AttributesEnum.RootTargetGuid.index();
  public static final int CS = AttributesEnum.CS.index();
  /**
   * The four Popup indexes (15 to 18) address view accessors, not stored columns; their getters
   * return row iterators.
   */
  public static final int POPUPEVENTSBYTARGETINRF = AttributesEnum.PopupEventsByTargetInRF.index();
  public static final int POPUPCRITVIOLSBYTARGETINRF = AttributesEnum.PopupCritViolsByTargetInRF.index();
  public static final int POPUPWARNVIOLSBYTARGETINRF = AttributesEnum.PopupWarnViolsByTargetInRF.index();
  public static final int POPUPMWARNVIOLSBYTARGETINRF = AttributesEnum.PopupMWarnViolsByTargetInRF.index();

  /**This is the default constructor.
   */
  public RFResultByTargetVORowImpl()
  {
  }

  /**Gets the attribute value for RootCsGuid.
   * @return the RootCsGuid
   */
  public Raw getRootCsGuid()
  {
    return (Raw)getAttributeInternal(ROOTCSGUID);
  }

  /**Sets <code>value</code> as the attribute value for RootCsGuid.
   * @param value value to sets the attribute to
   */
  public void setRootCsGuid(Raw value)
  {
    setAttributeInternal(ROOTCSGUID, value);
  }

  /**Gets the attribute value for RulefolderGuid.
   * @return the RulefolderGuid
   */
  public Raw getRulefolderGuid()
  {
    return (Raw)getAttributeInternal(RULEFOLDERGUID);
  }

  /**Sets <code>value</code> as the attribute value for RulefolderGuid.
   * @param value value to sets the attribute to
   */
  public void setRulefolderGuid(Raw value)
  {
    setAttributeInternal(RULEFOLDERGUID, value);
  }

  /**Gets the attribute value for RqsGuid.
   * @return the RqsGuid
   */
  public Raw getRqsGuid()
  {
    return (Raw)getAttributeInternal(RQSGUID);
  }

  /**Sets <code>value</code> as the attribute value for RqsGuid.
   * @param value value to sets the attribute to
   */
  public void setRqsGuid(Raw value)
  {
    setAttributeInternal(RQSGUID, value);
  }

  /**Gets the attribute value for TargetGuid.
   * @return the TargetGuid
   */
  public Raw getTargetGuid()
  {
    return (Raw)getAttributeInternal(TARGETGUID);
  }

  /**Sets <code>value</code> as the attribute value for TargetGuid.
   * @param value value to sets the attribute to
   */
  public void setTargetGuid(Raw value)
  {
    setAttributeInternal(TARGETGUID, value);
  }

  /**Gets the attribute value for TargetName.
   * @return the TargetName
   */
  public String getTargetName()
  {
    return (String)getAttributeInternal(TARGETNAME);
  }

  /**Sets <code>value</code> as the attribute value for TargetName.
   * @param value value to sets the attribute to
   */
  public void setTargetName(String value)
  {
    setAttributeInternal(TARGETNAME, value);
  }

  /**Gets the attribute value for TargetType.
   * @return the TargetType
   */
  public String getTargetType()
  {
    return (String)getAttributeInternal(TARGETTYPE);
  }

  /**Sets <code>value</code> as the attribute value for TargetType.
   * @param value value to sets the attribute to
   */
  public void setTargetType(String value)
  {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**Gets the attribute value for RootTargetName.
   * @return the RootTargetName
   */
  public String getRootTargetName()
  {
    return (String)getAttributeInternal(ROOTTARGETNAME);
  }

  /**Sets <code>value</code> as the attribute value for RootTargetName.
   * @param value value to sets the attribute to
   */
  public void setRootTargetName(String value)
  {
    setAttributeInternal(ROOTTARGETNAME, value);
  }

  /**Gets the attribute value for RootTargetType.
   * @return the RootTargetType
   */
  public String getRootTargetType()
  {
    return (String)getAttributeInternal(ROOTTARGETTYPE);
  }

  /**Sets <code>value</code> as the attribute value for RootTargetType.
   * @param value value to sets the attribute to
   */
  public void setRootTargetType(String value)
  {
    setAttributeInternal(ROOTTARGETTYPE, value);
  }

  /**Gets the attribute value for CritViolations.
   * @return the CritViolations
   */
  public oracle.jbo.domain.Number getCritViolations()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(CRITVIOLATIONS);
  }

  /**Sets <code>value</code> as the attribute value for CritViolations.
   * @param value value to sets the attribute to
   */
  public void setCritViolations(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(CRITVIOLATIONS, value);
  }

  /**Gets the attribute value for WarnViolations.
   * @return the WarnViolations
   */
  public oracle.jbo.domain.Number getWarnViolations()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(WARNVIOLATIONS);
  }

  /**Sets <code>value</code> as the attribute value for WarnViolations.
   * @param value value to sets the attribute to
   */
  public void setWarnViolations(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(WARNVIOLATIONS, value);
  }

  /**Gets the attribute value for MwarnViolations.
   * @return the MwarnViolations
   */
  public oracle.jbo.domain.Number getMwarnViolations()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(MWARNVIOLATIONS);
  }

  /**Sets <code>value</code> as the attribute value for MwarnViolations.
   * @param value value to sets the attribute to
   */
  public void setMwarnViolations(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(MWARNVIOLATIONS, value);
  }

  /**Gets the attribute value for ComplianceScore.
   * @return the ComplianceScore
   */
  public oracle.jbo.domain.Number getComplianceScore()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(COMPLIANCESCORE);
  }

  /**Sets <code>value</code> as the attribute value for ComplianceScore.
   * @param value value to sets the attribute to
   */
  public void setComplianceScore(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(COMPLIANCESCORE, value);
  }

  /**Gets the attribute value for LastEvaluationDate.
   * @return the LastEvaluationDate
   */
  public Date getLastEvaluationDate()
  {
    return (Date)getAttributeInternal(LASTEVALUATIONDATE);
  }

  /**Sets <code>value</code> as the attribute value for LastEvaluationDate.
   * @param value value to sets the attribute to
   */
  public void setLastEvaluationDate(Date value)
  {
    setAttributeInternal(LASTEVALUATIONDATE, value);
  }

  /**Gets the attribute value for RootTargetGuid.
   * @return the RootTargetGuid
   */
  public Raw getRootTargetGuid()
  {
    return (Raw)getAttributeInternal(ROOTTARGETGUID);
  }

  /**Sets <code>value</code> as the attribute value for RootTargetGuid.
   * @param value value to sets the attribute to
   */
  public void setRootTargetGuid(Raw value)
  {
    setAttributeInternal(ROOTTARGETGUID, value);
  }

  /**Gets the attribute value for the calculated attribute CS
   * @return the CS
   */
  public Object getCS()
  {
        // Null means no score, and then no chart data is built and null is returned.
        StackedCigar cs = null;
        if (getComplianceScore() != null)
        {
                cs = new StackedCigar();
                // The bar is fixed at 100 pixels wide and 10 high, so the two segments below are
                // sized on a 0 to 100 scale.
                cs.setWidthInPixel(100);
                cs.setHeight(10);
                cs.setUseBorder(true);
                // The score is truncated to an int; a score of 72.6 draws a 72 segment here.
                cs.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_NEUTRAL_BORDER, "Compliance Score", getComplianceScore().intValue()));
                // The empty segment takes the rest of 100, so a score of 72 yields segments 72 and
                // 28; a score above 100 would give a negative remainder.
                cs.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_EMPTY_BORDER, "empty", 100 -getComplianceScore().intValue()));
                // Returns the chart data rather than the StackedCigar itself, so callers of CS
                // receive whatever getChartData produces.
                return cs.getChartData();
        }
        else
                return null;
  }

  /**Sets <code>value</code> as the attribute value for the calculated attribute CS
   * @param value value to set the CS
   */
  public void setCS(Object value)
  {
     // Stores into the attribute slot, but getCS never reads it; the value returned is always
     // recomputed from ComplianceScore.
     setAttributeInternal(CS, value);
  }

  /**Gets the view accessor <code>RowIterator</code> PopupEventsByTargetInRF.
   */
  public RowIterator getPopupEventsByTargetInRF()
  {
    return (RowIterator)getAttributeInternal(POPUPEVENTSBYTARGETINRF);
  }

  /**Gets the view accessor <code>RowIterator</code> PopupCritViolsByTargetInRF.
   */
  public RowIterator getPopupCritViolsByTargetInRF()
  {
    return (RowIterator)getAttributeInternal(POPUPCRITVIOLSBYTARGETINRF);
  }

  /**Gets the view accessor <code>RowIterator</code> PopupWarnViolsByTargetInRF.
   */
  public RowIterator getPopupWarnViolsByTargetInRF()
  {
    return (RowIterator)getAttributeInternal(POPUPWARNVIOLSBYTARGETINRF);
  }

  /**Gets the view accessor <code>RowIterator</code> PopupMWarnViolsByTargetInRF.
   */
  public RowIterator getPopupMWarnViolsByTargetInRF()
  {
    return (RowIterator)getAttributeInternal(POPUPMWARNVIOLSBYTARGETINRF);
  }

  /**getAttrInvokeAccessor: dispatches known attribute indexes to their typed getters.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // Indexes outside firstIndex..count-1 belong to the superclass; with firstIndex 0 and 19
    // constants the local range is 0 to 18.
    if (index < AttributesEnum.firstIndex() || index >= AttributesEnum.count())
      return super.getAttrInvokeAccessor(index, attrDef);
    // Subtracting firstIndex turns the attribute index into an array position; this relies on the
    // enum order matching the index constants.
    return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
  }

  /**setAttrInvokeAccessor: dispatches known attribute indexes to their typed setters.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute type
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    // Same range check as the getter, so out-of-range writes go to the superclass instead of
    // failing on the array.
    if (index < AttributesEnum.firstIndex() || index >= AttributesEnum.count())
    {
      super.setAttrInvokeAccessor(index, value, attrDef);
      return;
    }
    // The enum constant casts value to the attribute's type, so a value of the wrong type fails
    // here with a ClassCastException.
    AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
    return;
  }

  /**AttributesEnum: enum for identifying attributes and accessors.
   */
  public static enum AttributesEnum
  {
    RootCsGuid
    {
      public Object get(RFResultByTargetVORowImpl obj)
      {
        return obj.getRootCsGuid();
      }

      public void put(RFResultByTargetVORowImpl obj, Object value)
      {
        obj.setRootCsGuid((Raw)value);
      }
    }
,
    RulefolderGuid
    {
      public Object get(RFResultByTargetVORowImpl obj)
      {
        return obj.getRulefolderGuid();
      }

      public void put(RFResultByTargetVORowImpl obj, Object value)
      {
        obj.setRulefolderGuid((Raw)value);
      }
    }
,
    RqsGuid
    {
      public Object get(RFResultByTargetVORowImpl obj)
      {
        return obj.getRqsGuid();
      }

      public void put(RFResultByTargetVORowImpl obj, Object value)
      {
        obj.setRqsGuid((Raw)value);
      }
    }
,
    TargetGuid
    {
      public Object get(RFResultByTargetVORowImpl obj)
      {
        return obj.getTargetGuid();
      }

      public void put(RFResultByTargetVORowImpl obj, Object value)
      {
        obj.setTargetGuid((Raw)value);
      }
    }
,
    TargetName
    {
      public Object get(RFResultByTargetVORowImpl obj)
      {
        return obj.getTargetName();
      }

      public void put(RFResultByTargetVORowImpl obj, Object value)
      {
        obj.setTargetName((String)value);
      }
    }
,
    TargetType
    {
      public Object get(RFResultByTargetVORowImpl obj)
      {
        return obj.getTargetType();
      }

      public void put(RFResultByTargetVORowImpl obj, Object value)
      {
        obj.setTargetType((String)value);
      }
    }
,
    RootTargetName
    {
      public Object get(RFResultByTargetVORowImpl obj)
      {
        return obj.getRootTargetName();
      }

      public void put(RFResultByTargetVORowImpl obj, Object value)
      {
        obj.setRootTargetName((String)value);
      }
    }
,
    RootTargetType
    {
      public Object get(RFResultByTargetVORowImpl obj)
      {
        return obj.getRootTargetType();
      }

      public void put(RFResultByTargetVORowImpl obj, Object value)
      {
        obj.setRootTargetType((String)value);
      }
    }
,
    CritViolations
    {
      public Object get(RFResultByTargetVORowImpl obj)
      {
        return obj.getCritViolations();
      }

      public void put(RFResultByTargetVORowImpl obj, Object value)
      {
        obj.setCritViolations((oracle.jbo.domain.Number)value);
      }
    }
,
    WarnViolations
    {
      public Object get(RFResultByTargetVORowImpl obj)
      {
        return obj.getWarnViolations();
      }

      public void put(RFResultByTargetVORowImpl obj, Object value)
      {
        obj.setWarnViolations((oracle.jbo.domain.Number)value);
      }
    }
,
    MwarnViolations
    {
      public Object get(RFResultByTargetVORowImpl obj)
      {
        return obj.getMwarnViolations();
      }

      public void put(RFResultByTargetVORowImpl obj, Object value)
      {
        obj.setMwarnViolations((oracle.jbo.domain.Number)value);
      }
    }
,
    ComplianceScore
    {
      public Object get(RFResultByTargetVORowImpl obj)
      {
        return obj.getComplianceScore();
      }

      public void put(RFResultByTargetVORowImpl obj, Object value)
      {
        obj.setComplianceScore((oracle.jbo.domain.Number)value);
      }
    }
,
    LastEvaluationDate
    {
      public Object get(RFResultByTargetVORowImpl obj)
      {
        return obj.getLastEvaluationDate();
      }

      public void put(RFResultByTargetVORowImpl obj, Object value)
      {
        obj.setLastEvaluationDate((Date)value);
      }
    }
,
    RootTargetGuid
    {
      public Object get(RFResultByTargetVORowImpl obj)
      {
        return obj.getRootTargetGuid();
      }

      public void put(RFResultByTargetVORowImpl obj, Object value)
      {
        obj.setRootTargetGuid((Raw)value);
      }
    }
,
    CS
    {
      public Object get(RFResultByTargetVORowImpl obj)
      {
        return obj.getCS();
      }

      public void put(RFResultByTargetVORowImpl obj, Object value)
      {
        obj.setCS(value);
      }
    }
,
    PopupEventsByTargetInRF
    {
      public Object get(RFResultByTargetVORowImpl obj)
      {
        return obj.getPopupEventsByTargetInRF();
      }

      public void put(RFResultByTargetVORowImpl obj, Object value)
      {
        // Accessor attributes have no typed setter, so the value goes straight into the slot at
        // this constant's own index.
        obj.setAttributeInternal(index(), value);
      }
    }
,
    PopupCritViolsByTargetInRF
    {
      public Object get(RFResultByTargetVORowImpl obj)
      {
        return obj.getPopupCritViolsByTargetInRF();
      }

      public void put(RFResultByTargetVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    }
,
    PopupWarnViolsByTargetInRF
    {
      public Object get(RFResultByTargetVORowImpl obj)
      {
        return obj.getPopupWarnViolsByTargetInRF();
      }

      public void put(RFResultByTargetVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    }
,
    PopupMWarnViolsByTargetInRF
    {
      public Object get(RFResultByTargetVORowImpl obj)
      {
        return obj.getPopupMWarnViolsByTargetInRF();
      }

      public void put(RFResultByTargetVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    }
;
    /**
     * Filled lazily by staticValues so values() is copied only once instead of on every dispatch.
     */
    private static AttributesEnum[] vals = null;
    /**
     * All indexes start at 0 because this is never reassigned; index(), count() and the dispatch
     * range all depend on it.
     */
    private static int firstIndex = 0;

    public abstract Object get(RFResultByTargetVORowImpl object);
    public abstract void put(RFResultByTargetVORowImpl object, Object value);

    public int index()
    {
      return firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }

    public static int count()
    {
      // With 19 constants and firstIndex 0 this is 19, the exclusive upper bound of the local
      // index range.
      return firstIndex() + staticValues().length;
    }

    public static AttributesEnum[] staticValues()
    {
         // Unsynchronized lazy init; concurrent first calls may each assign values(), which yields
         // equal arrays.
         if (vals == null)
         {
                 vals = values();
         }
         return vals;
    }
  }
}

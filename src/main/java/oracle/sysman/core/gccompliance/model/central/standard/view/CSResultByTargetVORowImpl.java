package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.view.graph.StackedCigar;

/**
 * View row for compliance results by target. Each attribute is read and written through a fixed
 * index taken from AttributesEnum, so the enum order and the attribute order must stay in step.
 */
public class CSResultByTargetVORowImpl extends EMViewRowImpl 
{

  /**
   * One constant per attribute, in attribute-index order. index() is firstIndex() plus the
   * ordinal, so inserting, removing or reordering a constant shifts the index of every later
   * attribute. The index constants below and the accessor dispatch would then point at the wrong
   * values.
   */
  public enum AttributesEnum
  {

    /**
     * Each constant routes the generic get/put calls to the typed accessor for its attribute. put
     * casts the incoming value to that type, so a value of another type fails with
     * ClassCastException.
     */
    RootCsGuid
    {
      public Object get(CSResultByTargetVORowImpl obj)
      {
        return obj.getRootCsGuid();
      }

      public void put(CSResultByTargetVORowImpl obj, Object value)
      {
        obj.setRootCsGuid((Raw)value);
      }
    }
    , 
    CsGuid
    {
      public Object get(CSResultByTargetVORowImpl obj)
      {
        return obj.getCsGuid();
      }

      public void put(CSResultByTargetVORowImpl obj, Object value)
      {
        obj.setCsGuid((Raw)value);
      }
    }
    , 
    RqsGuid
    {
      public Object get(CSResultByTargetVORowImpl obj)
      {
        return obj.getRqsGuid();
      }

      public void put(CSResultByTargetVORowImpl obj, Object value)
      {
        obj.setRqsGuid((Raw)value);
      }
    }
    , 
    TargetName
    {
      public Object get(CSResultByTargetVORowImpl obj)
      {
        return obj.getTargetName();
      }

      public void put(CSResultByTargetVORowImpl obj, Object value)
      {
        obj.setTargetName((String)value);
      }
    }
    , 
    RootTargetName
    {
      public Object get(CSResultByTargetVORowImpl obj)
      {
        return obj.getRootTargetName();
      }

      public void put(CSResultByTargetVORowImpl obj, Object value)
      {
        obj.setRootTargetName((String)value);
      }
    }
    , 
    TargetType
    {
      public Object get(CSResultByTargetVORowImpl obj)
      {
        return obj.getTargetType();
      }

      public void put(CSResultByTargetVORowImpl obj, Object value)
      {
        obj.setTargetType((String)value);
      }
    }
    , 
    RootTargetType
    {
      public Object get(CSResultByTargetVORowImpl obj)
      {
        return obj.getRootTargetType();
      }

      public void put(CSResultByTargetVORowImpl obj, Object value)
      {
        obj.setRootTargetType((String)value);
      }
    }
    , 
    TargetGuid
    {
      public Object get(CSResultByTargetVORowImpl obj)
      {
        return obj.getTargetGuid();
      }

      public void put(CSResultByTargetVORowImpl obj, Object value)
      {
        obj.setTargetGuid((Raw)value);
      }
    }
    , 
    RootTargetGuid
    {
      public Object get(CSResultByTargetVORowImpl obj)
      {
        return obj.getRootTargetGuid();
      }

      public void put(CSResultByTargetVORowImpl obj, Object value)
      {
        obj.setRootTargetGuid((Raw)value);
      }
    }
    , 
    CritViolations
    {
      public Object get(CSResultByTargetVORowImpl obj)
      {
        return obj.getCritViolations();
      }

      public void put(CSResultByTargetVORowImpl obj, Object value)
      {
        obj.setCritViolations((oracle.jbo.domain.Number)value);
      }
    }
    , 
    WarnViolations
    {
      public Object get(CSResultByTargetVORowImpl obj)
      {
        return obj.getWarnViolations();
      }

      public void put(CSResultByTargetVORowImpl obj, Object value)
      {
        obj.setWarnViolations((oracle.jbo.domain.Number)value);
      }
    }
    , 
    MwarnViolations
    {
      public Object get(CSResultByTargetVORowImpl obj)
      {
        return obj.getMwarnViolations();
      }

      public void put(CSResultByTargetVORowImpl obj, Object value)
      {
        obj.setMwarnViolations((oracle.jbo.domain.Number)value);
      }
    }
    , 
    ComplianceScore
    {
      public Object get(CSResultByTargetVORowImpl obj)
      {
        return obj.getComplianceScore();
      }

      public void put(CSResultByTargetVORowImpl obj, Object value)
      {
        obj.setComplianceScore((oracle.jbo.domain.Number)value);
      }
    }
    , 
    LastEvaluationDate
    {
      public Object get(CSResultByTargetVORowImpl obj)
      {
        return obj.getLastEvaluationDate();
      }

      public void put(CSResultByTargetVORowImpl obj, Object value)
      {
        obj.setLastEvaluationDate((Date)value);
      }
    }
    , 
    MwarnSeverity
    {
      public Object get(CSResultByTargetVORowImpl obj)
      {
        return obj.getMwarnSeverity();
      }

      public void put(CSResultByTargetVORowImpl obj, Object value)
      {
        obj.setMwarnSeverity((oracle.jbo.domain.Number)value);
      }
    }
    , 
    WarnSeverity
    {
      public Object get(CSResultByTargetVORowImpl obj)
      {
        return obj.getWarnSeverity();
      }

      public void put(CSResultByTargetVORowImpl obj, Object value)
      {
        obj.setWarnSeverity((oracle.jbo.domain.Number)value);
      }
    }
    , 
    CritSeverity
    {
      public Object get(CSResultByTargetVORowImpl obj)
      {
        return obj.getCritSeverity();
      }

      public void put(CSResultByTargetVORowImpl obj, Object value)
      {
        obj.setCritSeverity((oracle.jbo.domain.Number)value);
      }
    }
    , 
    PrereqSat
    {
      public Object get(CSResultByTargetVORowImpl obj)
      {
        return obj.getPrereqSat();
      }

      public void put(CSResultByTargetVORowImpl obj, Object value)
      {
        obj.setPrereqSat((oracle.jbo.domain.Number)value);
      }
    }
    , 
    /**
     * get returns chart data computed from ComplianceScore, not the stored value. put still goes
     * through setCS, which writes the attribute slot.
     */
    CS
    {
      public Object get(CSResultByTargetVORowImpl obj)
      {
        return obj.getCS();
      }

      public void put(CSResultByTargetVORowImpl obj, Object value)
      {
        obj.setCS(value);
      }
    }
    , 
    /**
     * For this and the following RowIterator attributes there is no typed setter. put writes the
     * slot directly by this constant's own index.
     */
    PopupEventsByTargetInCS
    {
      public Object get(CSResultByTargetVORowImpl obj)
      {
        return obj.getPopupEventsByTargetInCS();
      }

      public void put(CSResultByTargetVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    }
    , 
    PopupEventsByTargetInICS
    {
      public Object get(CSResultByTargetVORowImpl obj)
      {
        return obj.getPopupEventsByTargetInICS();
      }

      public void put(CSResultByTargetVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    }
    , 
    ICSTargetViol
    {
      public Object get(CSResultByTargetVORowImpl obj)
      {
        return obj.getICSTargetViol();
      }

      public void put(CSResultByTargetVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    }
    , 
    ICSTargetViol1
    {
      public Object get(CSResultByTargetVORowImpl obj)
      {
        return obj.getICSTargetViol1();
      }

      public void put(CSResultByTargetVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    }
    , 
    PopupWarnViolsByTargetinCS
    {
      public Object get(CSResultByTargetVORowImpl obj)
      {
        return obj.getPopupWarnViolsByTargetinCS();
      }

      public void put(CSResultByTargetVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    }
    , 
    ICSTargetViol2
    {
      public Object get(CSResultByTargetVORowImpl obj)
      {
        return obj.getICSTargetViol2();
      }

      public void put(CSResultByTargetVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    }
    ;
    /**
     * Cached copy of values(), filled on first use, so dispatch does not clone the enum array on
     * every attribute access.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Index of the first attribute this enum covers. With 0, RootCsGuid is attribute 0 and
     * ICSTargetViol2 is attribute 24.
     */
    private static int firstIndex = 0;

    public abstract Object get(CSResultByTargetVORowImpl object);
    public abstract void put(CSResultByTargetVORowImpl object, Object value);

    /**
     * Attribute index used by getAttributeInternal and setAttributeInternal. For example, CsGuid
     * has ordinal 1, so its index is 0 + 1 = 1.
     */
    public int index() 
    {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() 
    {
      return firstIndex;
    }

    /**
     * One past the last index this enum handles. With firstIndex 0 and 25 constants, this is 25.
     * Dispatch uses it as an exclusive upper bound.
     */
    public static int count() 
    {
      return (AttributesEnum.firstIndex() + (AttributesEnum.staticValues()).length);
    }

    /**
     * values() returns a fresh array on every call, so this caches one. The cached array is
     * shared, so callers must not modify it.
     */
    public static AttributesEnum[] staticValues() 
    {
      // Lazy fill without locking. Concurrent first calls may each assign, but each assigns an
      // equal array, so callers see the same contents.
      if (vals == null) 
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  /**
   * These are computed once when the class is initialised, from the enum order. They are the
   * indexes every typed getter and setter below uses.
   */
  public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
  public static final int CSGUID = AttributesEnum.CsGuid.index();
  public static final int RQSGUID = AttributesEnum.RqsGuid.index();
  public static final int TARGETNAME = AttributesEnum.TargetName.index();
  public static final int ROOTTARGETNAME = AttributesEnum.RootTargetName.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int ROOTTARGETTYPE = AttributesEnum.RootTargetType.index();
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int ROOTTARGETGUID = AttributesEnum.RootTargetGuid.index();
  public static final int CRITVIOLATIONS = AttributesEnum.CritViolations.index();
  public static final int WARNVIOLATIONS = AttributesEnum.WarnViolations.index();
  public static final int MWARNVIOLATIONS = AttributesEnum.MwarnViolations.index();
  public static final int COMPLIANCESCORE = AttributesEnum.ComplianceScore.index();
  public static final int LASTEVALUATIONDATE = AttributesEnum.LastEvaluationDate.index();
  public static final int MWARNSEVERITY = AttributesEnum.MwarnSeverity.index();
  public static final int WARNSEVERITY = AttributesEnum.WarnSeverity.index();
  public static final int CRITSEVERITY = AttributesEnum.CritSeverity.index();
  public static final int PREREQSAT = AttributesEnum.PrereqSat.index();
  public static final int CS = AttributesEnum.CS.index();
  public static final int POPUPEVENTSBYTARGETINCS = AttributesEnum.PopupEventsByTargetInCS.index();
  public static final int POPUPEVENTSBYTARGETINICS = AttributesEnum.PopupEventsByTargetInICS.index();
  public static final int ICSTARGETVIOL = AttributesEnum.ICSTargetViol.index();
  public static final int ICSTARGETVIOL1 = AttributesEnum.ICSTargetViol1.index();
  public static final int POPUPWARNVIOLSBYTARGETINCS = AttributesEnum.PopupWarnViolsByTargetinCS.index();
  public static final int ICSTARGETVIOL2 = AttributesEnum.ICSTargetViol2.index();

  /**Gets the attribute value for Root CS GUID using the alias name RootCsGuid
   */
  public Raw getRootCsGuid()
  {
    return (Raw)getAttributeInternal(ROOTCSGUID);
  }

  /**Sets <code>value</code> as the attribute value for Root CS GUID using the alias name RootCsGuid
   */
  public void setRootCsGuid(Raw value)
  {
    setAttributeInternal(ROOTCSGUID, value);
  }

  /**Gets the attribute value for CS GUID using the alias name CsGuid
   */
  public Raw getCsGuid()
  {
    return (Raw)getAttributeInternal(CSGUID);
  }

  /**Sets <code>value</code> as the attribute value for CS GUID using the alias name CsGuid
   */
  public void setCsGuid(Raw value)
  {
    setAttributeInternal(CSGUID, value);
  }

  /**Gets the attribute value for RQS GUID using the alias name RqsGuid
   */
  public Raw getRqsGuid()
  {
    return (Raw)getAttributeInternal(RQSGUID);
  }

  /**Sets <code>value</code> as the attribute value for RQS GUID using the alias name RqsGuid
   */
  public void setRqsGuid(Raw value)
  {
    setAttributeInternal(RQSGUID, value);
  }

  /**Gets the attribute value for Target Name using the alias name TargetName
   */
  public String getTargetName()
  {
    return (String)getAttributeInternal(TARGETNAME);
  }

  /**Sets <code>value</code> as the attribute value for Target Name using the alias name TargetName
   */
  public void setTargetName(String value)
  {
    setAttributeInternal(TARGETNAME, value);
  }

  /**Gets the attribute value for Root Target Name using the alias name RootTargetName
   */
  public String getRootTargetName()
  {
    return (String)getAttributeInternal(ROOTTARGETNAME);
  }

  /**Sets <code>value</code> as the attribute value for Root Target Name using the alias name RootTargetName
   */
  public void setRootTargetName(String value)
  {
    setAttributeInternal(ROOTTARGETNAME, value);
  }

  /**Gets the attribute value for TargetType using the alias name TargetType
   */
  public String getTargetType()
  {
    return (String)getAttributeInternal(TARGETTYPE);
  }

  /**Sets <code>value</code> as the attribute value for TargetType using the alias name TargetType
   */
  public void setTargetType(String value)
  {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**Gets the attribute value for ROOT Target Type using the alias name RootTargetType
   */
  public String getRootTargetType()
  {
    return (String)getAttributeInternal(ROOTTARGETTYPE);
  }

  /**Sets <code>value</code> as the attribute value for ROOT Target Type using the alias name RootTargetType
   */
  public void setRootTargetType(String value)
  {
    setAttributeInternal(ROOTTARGETTYPE, value);
  }

  /**Gets the attribute value for Target GUID using the alias name TargetGuid
   */
  public Raw getTargetGuid()
  {
    return (Raw)getAttributeInternal(TARGETGUID);
  }

  /**Sets <code>value</code> as the attribute value for Target GUID using the alias name TargetGuid
   */
  public void setTargetGuid(Raw value)
  {
    setAttributeInternal(TARGETGUID, value);
  }

  /**Gets the attribute value for ROOT Target GUID using the alias name RootTargetGuid
   */
  public Raw getRootTargetGuid()
  {
    return (Raw)getAttributeInternal(ROOTTARGETGUID);
  }

  /**Sets <code>value</code> as the attribute value for ROOT Target GUID using the alias name RootTargetGuid
   */
  public void setRootTargetGuid(Raw value)
  {
    setAttributeInternal(ROOTTARGETGUID, value);
  }

  /**Gets the attribute value for CritViolations using the alias name CritViolations
   */
  public oracle.jbo.domain.Number getCritViolations()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(CRITVIOLATIONS);
  }

  /**Sets <code>value</code> as the attribute value for CritViolations using the alias name CritViolations
   */
  public void setCritViolations(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(CRITVIOLATIONS, value);
  }

  /**Gets the attribute value for WarnViolations using the alias name WarnViolations
   */
  public oracle.jbo.domain.Number getWarnViolations()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(WARNVIOLATIONS);
  }

  /**Sets <code>value</code> as the attribute value for WarnViolations using the alias name WarnViolations
   */
  public void setWarnViolations(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(WARNVIOLATIONS, value);
  }

  /**Gets the attribute value for MwarnViolations using the alias name MwarnViolations
   */
  public oracle.jbo.domain.Number getMwarnViolations()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(MWARNVIOLATIONS);
  }

  /**Sets <code>value</code> as the attribute value for MwarnViolations using the alias name MwarnViolations
   */
  public void setMwarnViolations(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(MWARNVIOLATIONS, value);
  }

  /**Gets the attribute value for ComplianceScore using the alias name ComplianceScore
   */
  public oracle.jbo.domain.Number getComplianceScore()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(COMPLIANCESCORE);
  }

  /**Sets <code>value</code> as the attribute value for ComplianceScore using the alias name ComplianceScore
   */
  public void setComplianceScore(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(COMPLIANCESCORE, value);
  }

  /**Gets the attribute value for LastEvaluationDate using the alias name LastEvaluationDate
   */
  public Date getLastEvaluationDate()
  {
    return (Date)getAttributeInternal(LASTEVALUATIONDATE);
  }

  /**Sets <code>value</code> as the attribute value for LastEvaluationDate using the alias name LastEvaluationDate
   */
  public void setLastEvaluationDate(Date value)
  {
    setAttributeInternal(LASTEVALUATIONDATE, value);
  }

  /**Gets the attribute value for MwarnSeverity using the alias name MwarnSeverity
   */
  public oracle.jbo.domain.Number getMwarnSeverity()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(MWARNSEVERITY);
  }

  /**Sets <code>value</code> as the attribute value for MwarnSeverity using the alias name MwarnSeverity
   */
  public void setMwarnSeverity(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(MWARNSEVERITY, value);
  }

  /**Gets the attribute value for WarnSeverity using the alias name WarnSeverity
   */
  public oracle.jbo.domain.Number getWarnSeverity()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(WARNSEVERITY);
  }

  /**Sets <code>value</code> as the attribute value for WarnSeverity using the alias name WarnSeverity
   */
  public void setWarnSeverity(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(WARNSEVERITY, value);
  }

  /**Gets the attribute value for CritSeverity using the alias name CritSeverity
   */
  public oracle.jbo.domain.Number getCritSeverity()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(CRITSEVERITY);
  }

  /**Sets <code>value</code> as the attribute value for CritSeverity using the alias name CritSeverity
   */
  public void setCritSeverity(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(CRITSEVERITY, value);
  }

  /**Gets the attribute value for PrereqSat using the alias name PrereqSat
   */
  public oracle.jbo.domain.Number getPrereqSat()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(PREREQSAT);
  }

  /**Sets <code>value</code> as the attribute value for PrereqSat using the alias name PrereqSat
   */
  public void setPrereqSat(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(PREREQSAT, value);
  }

  /**Builds the compliance score bar chart data for CS, or null when there is no score
   */
  public Object getCS()
  {
    // Stays null when there is no score, and null is then returned instead of chart data.
    StackedCigar cs = null;
    if(getComplianceScore() != null)
    {
      cs = new StackedCigar();
      // The bar is 100 pixels wide so that a 0–100 score maps one point to one pixel.
      cs.setWidthInPixel(100);
      cs.setHeight(10);
      cs.setUseBorder(true);
      // The filled segment is the score truncated to an int. The empty segment is the remainder to
      // 100. For example, a score of 73.6 gives intValue 73, so the segments are 73 and 27 and the
      // bar spans 100 in total.
      cs.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_NEUTRAL_BORDER, "Compliance Score", getComplianceScore().intValue()));
      cs.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_EMPTY_BORDER, "empty", 100-getComplianceScore().intValue()));
      // Only the built chart data is returned. The StackedCigar itself is not kept, so each call
      // rebuilds it from the current score.
      return cs.getChartData();
    }
    return null;
  }

  /**Sets <code>value</code> as the attribute value for CS using the alias name CS
   */
  public void setCS(Object value)
  {
    setAttributeInternal(CS, value);
  }

  /**Gets the <code>RowIterator</code> attribute PopupEventsByTargetInCS
   */
  public RowIterator getPopupEventsByTargetInCS()
  {
    return (RowIterator)getAttributeInternal(POPUPEVENTSBYTARGETINCS);
  }

  /**Gets the <code>RowIterator</code> attribute PopupEventsByTargetInICS
   */
  public RowIterator getPopupEventsByTargetInICS()
  {
    return (RowIterator)getAttributeInternal(POPUPEVENTSBYTARGETINICS);
  }

  /**Gets the <code>RowIterator</code> attribute ICSTargetViol
   */
  public RowIterator getICSTargetViol()
  {
    return (RowIterator)getAttributeInternal(ICSTARGETVIOL);
  }

  /**Gets the <code>RowIterator</code> attribute ICSTargetViol1
   */
  public RowIterator getICSTargetViol1()
  {
    return (RowIterator)getAttributeInternal(ICSTARGETVIOL1);
  }

  /**Gets the <code>RowIterator</code> attribute ICSTargetViol2
   */
  public RowIterator getICSTargetViol2()
  {
    return (RowIterator)getAttributeInternal(ICSTARGETVIOL2);
  }

  /**Gets the <code>RowIterator</code> attribute PopupWarnViolsByTargetinCS
   */
  public RowIterator getPopupWarnViolsByTargetinCS()
  {
    return (RowIterator)getAttributeInternal(POPUPWARNVIOLSBYTARGETINCS);
  }

  /**getAttrInvokeAccessor: dispatches to the getter of the matching attribute.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // Indexes in [firstIndex, count) belong to this row's enum and are handled by its get. Any
    // other index goes to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // The offset turns the attribute index back into an ordinal. For example, index 12 with
      // firstIndex 0 selects ComplianceScore.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**setAttrInvokeAccessor: dispatches to the setter of the matching attribute.
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    // Same range test as the getter. In-range indexes go to the enum's put; all others go to the
    // superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Return so that a handled index is not also passed to the superclass setter.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

}

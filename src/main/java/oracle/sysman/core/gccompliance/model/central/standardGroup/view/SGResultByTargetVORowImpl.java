package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.view.graph.StackedCigar;

public class SGResultByTargetVORowImpl extends EMViewRowImpl
{

  /**
   * Constant order must match the attribute order of the view definition, since each index is
   * firstIndex plus the ordinal; inserting or reordering a constant shifts every later index.
   */
  public enum AttributesEnum
  {
    TargetGuid {
      public Object get(SGResultByTargetVORowImpl obj)
      {
        return obj.getTargetGuid();
      }

      public void put(SGResultByTargetVORowImpl obj, Object value)
      {
        obj.setTargetGuid((Raw)value);
      }
    }
    ,
    TargetName {
      public Object get(SGResultByTargetVORowImpl obj)
      {
        return obj.getTargetName();
      }

      public void put(SGResultByTargetVORowImpl obj, Object value)
      {
        obj.setTargetName((String)value);
      }
    }
    ,
    TargetType {
      public Object get(SGResultByTargetVORowImpl obj)
      {
        return obj.getTargetType();
      }

      public void put(SGResultByTargetVORowImpl obj, Object value)
      {
        obj.setTargetType((String)value);
      }
    }
    ,
    RootTargetName {
      public Object get(SGResultByTargetVORowImpl obj)
      {
        return obj.getRootTargetName();
      }

      public void put(SGResultByTargetVORowImpl obj, Object value)
      {
        obj.setRootTargetName((String)value);
      }
    }
    ,
    RootTargetType {
      public Object get(SGResultByTargetVORowImpl obj)
      {
        return obj.getRootTargetType();
      }

      public void put(SGResultByTargetVORowImpl obj, Object value)
      {
        obj.setRootTargetType((String)value);
      }
    }
    ,
    ComplianceScore {
      public Object get(SGResultByTargetVORowImpl obj)
      {
        return obj.getComplianceScore();
      }

      public void put(SGResultByTargetVORowImpl obj, Object value)
      {
        obj.setComplianceScore((oracle.jbo.domain.Number)value);
      }
    }
    ,
    CritViolations {
      public Object get(SGResultByTargetVORowImpl obj)
      {
        return obj.getCritViolations();
      }

      public void put(SGResultByTargetVORowImpl obj, Object value)
      {
        obj.setCritViolations((oracle.jbo.domain.Number)value);
      }
    }
    ,
    WarnViolations {
      public Object get(SGResultByTargetVORowImpl obj)
      {
        return obj.getWarnViolations();
      }

      public void put(SGResultByTargetVORowImpl obj, Object value)
      {
        obj.setWarnViolations((oracle.jbo.domain.Number)value);
      }
    }
    ,
    MwarnViolations {
      public Object get(SGResultByTargetVORowImpl obj)
      {
        return obj.getMwarnViolations();
      }

      public void put(SGResultByTargetVORowImpl obj, Object value)
      {
        obj.setMwarnViolations((oracle.jbo.domain.Number)value);
      }
    }
    ,
    /**
     * SgGuid is held as a String on the row, while the view's sgGuid bind parameter is a Raw.
     */
    SgGuid {
      public Object get(SGResultByTargetVORowImpl obj)
      {
        return obj.getSgGuid();
      }

      public void put(SGResultByTargetVORowImpl obj, Object value)
      {
        obj.setSgGuid((String)value);
      }
    }
    ,
    Numerator {
      public Object get(SGResultByTargetVORowImpl obj)
      {
        return obj.getNumerator();
      }

      public void put(SGResultByTargetVORowImpl obj, Object value)
      {
        obj.setNumerator((oracle.jbo.domain.Number)value);
      }
    }
    ,
    Denominator {
      public Object get(SGResultByTargetVORowImpl obj)
      {
        return obj.getDenominator();
      }

      public void put(SGResultByTargetVORowImpl obj, Object value)
      {
        obj.setDenominator((oracle.jbo.domain.Number)value);
      }
    }
    ,
    RootTargetGuid {
      public Object get(SGResultByTargetVORowImpl obj)
      {
        return obj.getRootTargetGuid();
      }

      public void put(SGResultByTargetVORowImpl obj, Object value)
      {
        obj.setRootTargetGuid((Raw)value);
      }
    }
    ,
    /**
     * CS is computed on every read from ComplianceScore, so a value stored through put is never
     * returned by get.
     */
    CS {
      public Object get(SGResultByTargetVORowImpl obj)
      {
        return obj.getCS();
      }

      public void put(SGResultByTargetVORowImpl obj, Object value)
      {
        obj.setCS(value);
      }
    }
    ,
    /**
     * The three popup attributes have no typed setter, so put writes the slot by index directly.
     */
    PopupSGResultByTargetCritViolations {
      public Object get(SGResultByTargetVORowImpl obj)
      {
        return obj.getPopupSGResultByTargetCritViolations();
      }

      public void put(SGResultByTargetVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    PopupSGResultByTargetWarnViolations {
      public Object get(SGResultByTargetVORowImpl obj)
      {
        return obj.getPopupSGResultByTargetWarnViolations();
      }

      public void put(SGResultByTargetVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    PopupSGResultByTargetMWarnViolations {
      public Object get(SGResultByTargetVORowImpl obj)
      {
        return obj.getPopupSGResultByTargetMWarnViolations();
      }

      public void put(SGResultByTargetVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    }
    ;
    /**
     * Values are cached on first use so lookups do not copy the array on every call; the cache is
     * filled without locking, which at worst builds it more than once.
     */
    private static AttributesEnum[] vals = null;
    /**
     * With firstIndex 0, TargetGuid is index 0 and PopupSGResultByTargetMWarnViolations is index
     * 16, so count is 17.
     */
    private static int firstIndex = 0;

    public abstract Object get(SGResultByTargetVORowImpl object);
    public abstract void put(SGResultByTargetVORowImpl object, Object value);
    public int index() { return AttributesEnum.firstIndex() + ordinal(); }
    public static int firstIndex() { return firstIndex; }
    /**
     * This is one past the last index owned by this enum, used as the exclusive upper bound in the
     * accessor dispatch.
     */
    public static int count() { return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length; }
    public static AttributesEnum[] staticValues()
    {
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  /**
   * These constants are fixed when the class loads, from the enum ordinals; they must be declared
   * after the enum they read.
   */
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int TARGETNAME = AttributesEnum.TargetName.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int ROOTTARGETNAME = AttributesEnum.RootTargetName.index();
  public static final int ROOTTARGETTYPE = AttributesEnum.RootTargetType.index();
  public static final int COMPLIANCESCORE = AttributesEnum.ComplianceScore.index();
  public static final int CRITVIOLATIONS = AttributesEnum.CritViolations.index();
  public static final int WARNVIOLATIONS = AttributesEnum.WarnViolations.index();
  public static final int MWARNVIOLATIONS = AttributesEnum.MwarnViolations.index();
  public static final int SGGUID = AttributesEnum.SgGuid.index();
  public static final int NUMERATOR = AttributesEnum.Numerator.index();
  public static final int DENOMINATOR = AttributesEnum.Denominator.index();
  public static final int ROOTTARGETGUID = AttributesEnum.RootTargetGuid.index();
  public static final int CS = AttributesEnum.CS.index();
  public static final int POPUPSGRESULTBYTARGETCRITVIOLATIONS = AttributesEnum.PopupSGResultByTargetCritViolations.index();
  public static final int POPUPSGRESULTBYTARGETWARNVIOLATIONS = AttributesEnum.PopupSGResultByTargetWarnViolations.index();
  public static final int POPUPSGRESULTBYTARGETMWARNVIOLATIONS = AttributesEnum.PopupSGResultByTargetMWarnViolations.index();

  /**
   * This is the default constructor.
   */
  public SGResultByTargetVORowImpl()
  {
  }

  /**
   * Gets the attribute value for the calculated attribute TargetGuid.
   * @return the TargetGuid
   */
  public Raw getTargetGuid()
  {
    return (Raw)getAttributeInternal(TARGETGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute TargetGuid.
   * @param value value to set the TargetGuid
   */
  public void setTargetGuid(Raw value)
  {
    setAttributeInternal(TARGETGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RootTargetGuid.
   * @return the RootTargetGuid
   */
  public Raw getRootTargetGuid()
  {
    return (Raw)getAttributeInternal(ROOTTARGETGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RootTargetGuid.
   * @param value value to set the RootTargetGuid
   */
  public void setRootTargetGuid(Raw value)
  {
    setAttributeInternal(ROOTTARGETGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CS.
   * @return the CS
   */
  public Object getCS()
  {
    // A row with a null ComplianceScore yields null here, so the view gets no bar at all rather
    // than an empty one.
    StackedCigar cs = null;
    // Both segments read ComplianceScore again, so it must stay non-null between this check and
    // their creation.
    if (this.getComplianceScore()!= null){
      cs = new StackedCigar();
      cs.setWidthInPixel(100);
      cs.setHeight(10);
      cs.setUseBorder(true);
      // intValue drops any fraction, so a score of 72.9 draws as 72 and the empty segment as 28.
      cs.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_NEUTRAL_BORDER, "Compliance Score" ,this.getComplianceScore().intValue()));
      // The two segments always sum to 100, matching the 100-pixel width; a score of 72 gives a
      // 72-unit score segment and a 28-unit empty one. A score above 100 would make this segment
      // negative.
      cs.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_EMPTY_BORDER, "empty" ,100-this.getComplianceScore().intValue()));
      return cs.getChartData();
    }
    return null;
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute CS.
   * @param value value to set the CS
   */
  public void setCS(Object value)
  {
    setAttributeInternal(CS, value);
  }

  /**
   * Gets the associated <code>RowIterator</code> using master-detail link PopupSGResultByTargetCritViolations.
   */
  public RowIterator getPopupSGResultByTargetCritViolations()
  {
    return (RowIterator)getAttributeInternal(POPUPSGRESULTBYTARGETCRITVIOLATIONS);
  }

  /**
   * Gets the associated <code>RowIterator</code> using master-detail link PopupSGResultByTargetWarnViolations.
   */
  public RowIterator getPopupSGResultByTargetWarnViolations()
  {
    return (RowIterator)getAttributeInternal(POPUPSGRESULTBYTARGETWARNVIOLATIONS);
  }

  /**
   * Gets the associated <code>RowIterator</code> using master-detail link PopupSGResultByTargetMWarnViolations.
   */
  public RowIterator getPopupSGResultByTargetMWarnViolations()
  {
    return (RowIterator)getAttributeInternal(POPUPSGRESULTBYTARGETMWARNVIOLATIONS);
  }

  /**
   * Gets the attribute value for the calculated attribute TargetName.
   * @return the TargetName
   */
  public String getTargetName()
  {
    return (String)getAttributeInternal(TARGETNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute TargetName.
   * @param value value to set the TargetName
   */
  public void setTargetName(String value)
  {
    setAttributeInternal(TARGETNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TargetType.
   * @return the TargetType
   */
  public String getTargetType()
  {
    return (String)getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute TargetType.
   * @param value value to set the TargetType
   */
  public void setTargetType(String value)
  {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RootTargetName.
   * @return the RootTargetName
   */
  public String getRootTargetName()
  {
    return (String)getAttributeInternal(ROOTTARGETNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RootTargetName.
   * @param value value to set the RootTargetName
   */
  public void setRootTargetName(String value)
  {
    setAttributeInternal(ROOTTARGETNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RootTargetType.
   * @return the RootTargetType
   */
  public String getRootTargetType()
  {
    return (String)getAttributeInternal(ROOTTARGETTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RootTargetType.
   * @param value value to set the RootTargetType
   */
  public void setRootTargetType(String value)
  {
    setAttributeInternal(ROOTTARGETTYPE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ComplianceScore.
   * @return the ComplianceScore
   */
  public oracle.jbo.domain.Number getComplianceScore()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(COMPLIANCESCORE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute ComplianceScore.
   * @param value value to set the ComplianceScore
   */
  public void setComplianceScore(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(COMPLIANCESCORE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Numerator.
   * @return the Numerator
   */
  public oracle.jbo.domain.Number getNumerator()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(NUMERATOR);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute Numerator.
   * @param value value to set the Numerator
   */
  public void setNumerator(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(NUMERATOR, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Denominator.
   * @return the Denominator
   */
  public oracle.jbo.domain.Number getDenominator()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(DENOMINATOR);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute Denominator.
   * @param value value to set the Denominator
   */
  public void setDenominator(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(DENOMINATOR, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CritViolations.
   * @return the CritViolations
   */
  public oracle.jbo.domain.Number getCritViolations()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(CRITVIOLATIONS);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute CritViolations.
   * @param value value to set the CritViolations
   */
  public void setCritViolations(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(CRITVIOLATIONS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute WarnViolations.
   * @return the WarnViolations
   */
  public oracle.jbo.domain.Number getWarnViolations()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(WARNVIOLATIONS);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute WarnViolations.
   * @param value value to set the WarnViolations
   */
  public void setWarnViolations(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(WARNVIOLATIONS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute MwarnViolations.
   * @return the MwarnViolations
   */
  public oracle.jbo.domain.Number getMwarnViolations()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(MWARNVIOLATIONS);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute MwarnViolations.
   * @param value value to set the MwarnViolations
   */
  public void setMwarnViolations(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(MWARNVIOLATIONS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute SgGuid.
   * @return the SgGuid
   */
  public String getSgGuid()
  {
    return (String)getAttributeInternal(SGGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute SgGuid.
   * @param value value to set the SgGuid
   */
  public void setSgGuid(String value)
  {
    setAttributeInternal(SGGUID, value);
  }

  /**
   * @param index index of the attribute
   * @param attrDef attribute definition
   * @return return the attribute value
   * @throws Exception standard method signature
   */
  protected Object getAttrInvokeAccessor(int index, 
                                         AttributeDefImpl attrDef) throws Exception
  {
    // Indexes in range go to the typed getter through the enum; anything else falls back to the
    // superclass.
    if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count())
    {
      // Subtracting firstIndex turns the attribute index back into an ordinal into the cached
      // array.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }    
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * @param index index of the attribute
   * @param value value to set the attribute value
   * @param attrDef attribute definition
   * @throws Exception standard method signature
   */
  protected void setAttrInvokeAccessor(int index, Object value, 
                                       AttributeDefImpl attrDef) throws Exception
  {
    // Only indexes owned by this enum are routed to put; others go to the superclass.
    if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count())
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // The return keeps an enum-handled write from also reaching the superclass.
      return;
    }    
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}

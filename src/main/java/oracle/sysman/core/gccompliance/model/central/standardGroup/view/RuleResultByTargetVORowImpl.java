package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for one rule result per target. Every attribute is read and written by a fixed slot
 * index taken from AttributesEnum, so the enum order must match the attribute order of the view
 * definition.
 */
public class RuleResultByTargetVORowImpl extends EMViewRowImpl
{
  /**
   * Enumeration defining column names.
   */
  public static enum AttributesEnum
  {
    /**
     * Constant order is significant: index() is firstIndex plus ordinal, so inserting, removing or
     * reordering a constant shifts the slot of every attribute after it.
     */
    RootCsGuid
    {
      public Object get(RuleResultByTargetVORowImpl obj) 
      {
        return obj.getRootCsGuid();
      }
      public void put(RuleResultByTargetVORowImpl obj, Object value) 
      { obj.setRootCsGuid((Raw) value); }
    }
    ,
    RqsGuid
    {
      public Object get(RuleResultByTargetVORowImpl obj) 
      {
        return obj.getRqsGuid();
      }
      public void put(RuleResultByTargetVORowImpl obj, Object value) 
      { obj.setRqsGuid((Raw) value); }
    }
    ,
    RuleGuid
    {
      public Object get(RuleResultByTargetVORowImpl obj) 
      {
        return obj.getRuleGuid();
      }
      public void put(RuleResultByTargetVORowImpl obj, Object value) 
      { obj.setRuleGuid((Raw) value); }
    }
    ,
    TargetGuid
    {
      public Object get(RuleResultByTargetVORowImpl obj) 
      {
        return obj.getTargetGuid();
      }
      public void put(RuleResultByTargetVORowImpl obj, Object value) 
      { obj.setTargetGuid((Raw) value); }
    }
    ,
    TargetName
    {
      public Object get(RuleResultByTargetVORowImpl obj) 
      {
        return obj.getTargetName();
      }
      public void put(RuleResultByTargetVORowImpl obj, Object value) 
      { obj.setTargetName((String) value); }
    }
    ,
    TargetType
    {
      public Object get(RuleResultByTargetVORowImpl obj) 
      {
        return obj.getTargetType();
      }
      public void put(RuleResultByTargetVORowImpl obj, Object value) 
      { obj.setTargetType((String) value); }
    }
    ,
    RootTargetName
    {
      public Object get(RuleResultByTargetVORowImpl obj) 
      {
        return obj.getRootTargetName();
      }
      public void put(RuleResultByTargetVORowImpl obj, Object value) 
      { obj.setRootTargetName((String) value); }
    }
    ,
    RootTargetType
    {
      public Object get(RuleResultByTargetVORowImpl obj) 
      {
        return obj.getRootTargetType();
      }
      public void put(RuleResultByTargetVORowImpl obj, Object value) 
      { obj.setRootTargetType((String) value); }
    }
    ,
    /**
     * TotalViolations is typed as a String here, and put casts to String, so a non-String value
     * raises ClassCastException.
     */
    TotalViolations
    {
      public Object get(RuleResultByTargetVORowImpl obj) 
      {
        return obj.getTotalViolations();
      }
      public void put(RuleResultByTargetVORowImpl obj, Object value) 
      { obj.setTotalViolations((String) value); }
    }
    ,
    LastEvaluationDate
    {
      public Object get(RuleResultByTargetVORowImpl obj) 
      {
        return obj.getLastEvaluationDate();
      }
      public void put(RuleResultByTargetVORowImpl obj, Object value) 
      { obj.setLastEvaluationDate((Date) value); }
    }
    ,
    RootTargetGuid
    {
      public Object get(RuleResultByTargetVORowImpl obj) 
      {
        return obj.getRootTargetGuid();
      }
      public void put(RuleResultByTargetVORowImpl obj, Object value) 
      { obj.setRootTargetGuid((Raw) value); }
    }
    ,
    /**
     * This attribute has no typed setter; put writes the slot directly through
     * setAttributeInternal at this constant's own index.
     */
    PopupEventsByTargetInRule
    {
      public Object get(RuleResultByTargetVORowImpl obj) 
      {
        return obj.getPopupEventsByTargetInRule();
      }
      public void put(RuleResultByTargetVORowImpl obj, Object value) 
      { obj.setAttributeInternal(index(), value); }
    }
    
    ;


    /**
     * Lazily filled cache of values(), so lookups by index do not copy the enum array on every
     * call. The check-then-assign is unsynchronized, but any thread that races only builds an
     * equal array.
     */
    private static RuleResultByTargetVORowImpl.AttributesEnum[] vals = null;
    /**
     * Always zero here, so attribute slots start at 0 and enum ordinal equals slot index; e.g.
     * TotalViolations, ordinal 8, is slot 8.
     */
    private static int firstIndex = 0;

    /**
     * Slot index of this attribute in the row.
     */
    public int index() 
    {
      return AttributesEnum.firstIndex() + ordinal();
    }

    /**
     * Returns the amount of attribute entries defined in the base ViewRow.
     */
    public static int firstIndex() 
    {
      return firstIndex ;
    }

    /**
     * Returns the amount of all attribute entries, 
     * including those defined in supertypes.
     */
    public static int count() 
    {
      // One past the last slot owned by this enum: 0 + 12 constants = 12, so valid local indices
      // are 0 to 11.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static RuleResultByTargetVORowImpl.AttributesEnum[] staticValues() 
    {
      if (vals == null) 
      {
        vals = RuleResultByTargetVORowImpl.AttributesEnum.values();
      }
      return vals;
    }

    public abstract Object get(RuleResultByTargetVORowImpl object);
    public abstract void put(RuleResultByTargetVORowImpl object, Object value);
  }
    
  /**
   * These constants are computed once at class load from the enum, so they follow any reordering
   * of the constants automatically.
   */
  public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index() ;
  public static final int RQSGUID = AttributesEnum.RqsGuid.index() ;
  public static final int RULEGUID = AttributesEnum.RuleGuid.index() ;
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index() ;
  public static final int TARGETNAME = AttributesEnum.TargetName.index() ;
  public static final int TARGETTYPE = AttributesEnum.TargetType.index() ;
  public static final int ROOTTARGETNAME = AttributesEnum.RootTargetName.index() ;
  public static final int ROOTTARGETTYPE = AttributesEnum.RootTargetType.index() ;
  public static final int TOTALVIOLATIONS = AttributesEnum.TotalViolations.index() ;
  public static final int LASTEVALUATIONDATE = AttributesEnum.LastEvaluationDate.index() ;
  public static final int ROOTTARGETGUID = AttributesEnum.RootTargetGuid.index() ;
  public static final int POPUPEVENTSBYTARGETINRULE = AttributesEnum.PopupEventsByTargetInRule.index() ;
  
  /**
   * This is the default constructor (do not remove).
   */
  public RuleResultByTargetVORowImpl()
  {
  }

  /**
   * Gets the attribute value for the calculated attribute RootCsGuid.
   * @return the RootCsGuid
   */
  public Raw getRootCsGuid()
  {
    return (Raw) getAttributeInternal(ROOTCSGUID);
  }


  /**
   * Sets <code>value</code> as attribute value for RootCsGuid.
   * @param value value to set the RootCsGuid
   */
  public void setRootCsGuid(Raw value)
  {
    setAttributeInternal(ROOTCSGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RqsGuid.
   * @return the RqsGuid
   */
  public Raw getRqsGuid()
  {
    return (Raw) getAttributeInternal(RQSGUID);
  }


  /**
   * Sets <code>value</code> as attribute value for RqsGuid.
   * @param value value to set the RqsGuid
   */
  public void setRqsGuid(Raw value)
  {
    setAttributeInternal(RQSGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RuleGuid.
   * @return the RuleGuid
   */
  public Raw getRuleGuid()
  {
    return (Raw) getAttributeInternal(RULEGUID);
  }


  /**
   * Sets <code>value</code> as attribute value for RuleGuid.
   * @param value value to set the RuleGuid
   */
  public void setRuleGuid(Raw value)
  {
    setAttributeInternal(RULEGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TargetGuid.
   * @return the TargetGuid
   */
  public Raw getTargetGuid()
  {
    return (Raw) getAttributeInternal(TARGETGUID);
  }


  /**
   * Sets <code>value</code> as attribute value for TargetGuid.
   * @param value value to set the TargetGuid
   */
  public void setTargetGuid(Raw value)
  {
    setAttributeInternal(TARGETGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TargetName.
   * @return the TargetName
   */
  public String getTargetName()
  {
    return (String) getAttributeInternal(TARGETNAME);
  }


  /**
   * Sets <code>value</code> as attribute value for TargetName.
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
    return (String) getAttributeInternal(TARGETTYPE);
  }


  /**
   * Sets <code>value</code> as attribute value for TargetType.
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
    return (String) getAttributeInternal(ROOTTARGETNAME);
  }


  /**
   * Sets <code>value</code> as attribute value for RootTargetName.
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
    return (String) getAttributeInternal(ROOTTARGETTYPE);
  }


  /**
   * Sets <code>value</code> as attribute value for RootTargetType.
   * @param value value to set the RootTargetType
   */
  public void setRootTargetType(String value)
  {
    setAttributeInternal(ROOTTARGETTYPE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TotalViolations.
   * @return the TotalViolations
   */
  public String getTotalViolations()
  {
    return (String) getAttributeInternal(TOTALVIOLATIONS);
  }


  /**
   * Sets <code>value</code> as attribute value for TotalViolations.
   * @param value value to set the TotalViolations
   */
  public void setTotalViolations(String value)
  {
    setAttributeInternal(TOTALVIOLATIONS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute LastEvaluationDate.
   * @return the LastEvaluationDate
   */
  public Date getLastEvaluationDate()
  {
    return (Date) getAttributeInternal(LASTEVALUATIONDATE);
  }


  /**
   * Sets <code>value</code> as attribute value for LastEvaluationDate.
   * @param value value to set the LastEvaluationDate
   */
  public void setLastEvaluationDate(Date value)
  {
    setAttributeInternal(LASTEVALUATIONDATE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RootTargetGuid.
   * @return the RootTargetGuid
   */
  public Raw getRootTargetGuid()
  {
    return (Raw) getAttributeInternal(ROOTTARGETGUID);
  }


  /**
   * Sets <code>value</code> as attribute value for RootTargetGuid.
   * @param value value to set the RootTargetGuid
   */
  public void setRootTargetGuid(Raw value)
  {
    setAttributeInternal(ROOTTARGETGUID, value);
  }

  /**
   * Gets the view accessor for the attribute PopupEventsByTargetInRule.
   * @return the PopupEventsByTargetInRule
   */
  public RowIterator getPopupEventsByTargetInRule()
  {
    // Returns the accessor's row iterator; the cast fails if the slot holds anything other than a
    // RowIterator.
    return (RowIterator) getAttributeInternal(POPUPEVENTSBYTARGETINRULE);
  }


  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   * @param index the index identifying the attribute
   * @param attrDef the AttributeDefImpl
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index, 
                                         AttributeDefImpl attrDef) throws 
    Exception 
  {
    // Indices inside [firstIndex, count) belong to this row and dispatch to the enum's get; any
    // other index is passed to the superclass.
    if (index >= RuleResultByTargetVORowImpl.AttributesEnum.firstIndex() 
         && index < RuleResultByTargetVORowImpl.AttributesEnum.count()) 
    {
      // Subtracting firstIndex turns the row slot into an array position in staticValues().
      return RuleResultByTargetVORowImpl.AttributesEnum.staticValues()[index - 
                                                                       RuleResultByTargetVORowImpl.AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }
  
  /**
   * setAttrInvokeAccessor: generated method. Do not modify.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the AttributeDefImpl
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, 
                                       Object value, 
                                       AttributeDefImpl attrDef) throws 
    Exception 
  {
    // Same range rule as the getter: only local slots are routed to the enum's put, all others go
    // to the superclass.
    if (index >= RuleResultByTargetVORowImpl.AttributesEnum.firstIndex() 
        && index < RuleResultByTargetVORowImpl.AttributesEnum.count()) 
    {
      RuleResultByTargetVORowImpl.AttributesEnum.staticValues()[index - 
                                                                RuleResultByTargetVORowImpl.AttributesEnum.firstIndex()].put(this, 
                                                                                                          value);
      // Return is needed so a handled index is not also passed to the superclass setter.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}

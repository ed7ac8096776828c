package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.view.graph.StackedCigar;

/**
 * Row class for the per-target compliance result view. Each attribute is reached by a fixed index,
 * and that index is the position of its constant in AttributesEnum.
 */
public class RFResultByTargetVORowImpl extends EMViewRowImpl 
{

  /**
   * Maps each attribute index to its typed getter and setter. The declaration order must match the
   * attribute order of the view definition, because index() is derived from ordinal(). Reordering
   * or inserting a constant shifts every index after it.
   */
  public enum AttributesEnum 
         {
    RootCsGuid 
    {
        public Object get(RFResultByTargetVORowImpl obj) {return obj.getRootCsGuid();}
        public void put(RFResultByTargetVORowImpl obj, Object value) {obj.setRootCsGuid((Raw)value);}
    },
    RulefolderGuid 
    {
        public Object get(RFResultByTargetVORowImpl obj) {return obj.getRulefolderGuid();}
        public void put(RFResultByTargetVORowImpl obj, Object value) {obj.setRulefolderGuid((Raw)value);}
    },
    RqsGuid 
    {
        public Object get(RFResultByTargetVORowImpl obj) {return obj.getRqsGuid();}
        public void put(RFResultByTargetVORowImpl obj, Object value) {obj.setRqsGuid((Raw)value);}
    },
    TargetGuid 
    {
        public Object get(RFResultByTargetVORowImpl obj) {return obj.getTargetGuid();}
        public void put(RFResultByTargetVORowImpl obj, Object value) {obj.setTargetGuid((Raw)value);}
    },
    TargetName 
    {
        public Object get(RFResultByTargetVORowImpl obj) {return obj.getTargetName();}
        public void put(RFResultByTargetVORowImpl obj, Object value) {obj.setTargetName((String)value);}
    },
    RootTargetName 
    {
        public Object get(RFResultByTargetVORowImpl obj) {return obj.getRootTargetName();}
        public void put(RFResultByTargetVORowImpl obj, Object value) {obj.setRootTargetName((String)value);}
    },
    TargetType 
    {
        public Object get(RFResultByTargetVORowImpl obj) {return obj.getTargetType();}
        public void put(RFResultByTargetVORowImpl obj, Object value) {obj.setTargetType((String)value);}
    },
    RootTargetType 
    {
        public Object get(RFResultByTargetVORowImpl obj) {return obj.getRootTargetType();}
        public void put(RFResultByTargetVORowImpl obj, Object value) {obj.setRootTargetType((String)value);}
    },
    CritViolations 
    {
        public Object get(RFResultByTargetVORowImpl obj) {return obj.getCritViolations();}
        public void put(RFResultByTargetVORowImpl obj, Object value) {obj.setCritViolations((oracle.jbo.domain.Number)value);}
    },
    WarnViolations 
    {
        public Object get(RFResultByTargetVORowImpl obj) {return obj.getWarnViolations();}
        public void put(RFResultByTargetVORowImpl obj, Object value) {obj.setWarnViolations((oracle.jbo.domain.Number)value);}
    },
    MwarnViolations 
    {
        public Object get(RFResultByTargetVORowImpl obj) {return obj.getMwarnViolations();}
        public void put(RFResultByTargetVORowImpl obj, Object value) {obj.setMwarnViolations((oracle.jbo.domain.Number)value);}
    },
    ComplianceScore 
    {
        public Object get(RFResultByTargetVORowImpl obj) {return obj.getComplianceScore();}
        public void put(RFResultByTargetVORowImpl obj, Object value) {obj.setComplianceScore((oracle.jbo.domain.Number)value);}
    },
    LastEvaluationDate 
    {
        public Object get(RFResultByTargetVORowImpl obj) {return obj.getLastEvaluationDate();}
        public void put(RFResultByTargetVORowImpl obj, Object value) {obj.setLastEvaluationDate((Date)value);}
    },
    RootTargetGuid 
    {
        public Object get(RFResultByTargetVORowImpl obj) {return obj.getRootTargetGuid();}
        public void put(RFResultByTargetVORowImpl obj, Object value) {obj.setRootTargetGuid((Raw)value);}
    },
    /**
     * CS is computed in getCS() from ComplianceScore rather than read from stored row data.
     */
    CS 
    {
        public Object get(RFResultByTargetVORowImpl obj) {return obj.getCS();}
        public void put(RFResultByTargetVORowImpl obj, Object value) {obj.setCS(value);}
    },
    /**
     * The three Popup constants are master-detail accessors. Their put writes the raw slot by
     * index because there are no typed setters for them.
     */
    PopupEventsByTargetInRF 
    {
        public Object get(RFResultByTargetVORowImpl obj) {return obj.getPopupEventsByTargetInRF();}
        public void put(RFResultByTargetVORowImpl obj, Object value) {obj.setAttributeInternal(index(), value);}
    },
    PopupWarnViolsByTargetInRF 
    {
        public Object get(RFResultByTargetVORowImpl obj) {return obj.getPopupWarnViolsByTargetInRF();}
        public void put(RFResultByTargetVORowImpl obj, Object value) {obj.setAttributeInternal(index(), value);}
    },
    PopupMWarnViolsByTargetInRF 
    {
        public Object get(RFResultByTargetVORowImpl obj) {return obj.getPopupMWarnViolsByTargetInRF();}
        public void put(RFResultByTargetVORowImpl obj, Object value) {obj.setAttributeInternal(index(), value);}
    };

    /**
     * Filled lazily by staticValues(). Enum values() returns a new array on each call, so caching
     * it avoids an allocation on every attribute access.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Index of the first attribute owned by this enum. It is zero here, so enum ordinals and
     * attribute indexes are the same.
     */
    private static int firstIndex = 0;
    public abstract Object get(RFResultByTargetVORowImpl object);
    public abstract void put(RFResultByTargetVORowImpl object, Object value);
    /**
     * The attribute index equals firstIndex plus the ordinal. For example, CritViolations at
     * ordinal 8 maps to index 8.
     */
    public int index() 
    {
     return AttributesEnum.firstIndex() + ordinal()
     ;
    }
    public static int firstIndex() 
    {
     return firstIndex;
    }
    /**
     * This is one past the last index this enum handles. With 18 constants and firstIndex 0 it
     * returns 18, which is used as the exclusive upper bound in the accessor dispatch.
     */
    public static int count() 
    {
     return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }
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
   * These constants are computed from the enum, so they follow its declaration order rather than
   * being fixed literals.
   */
  public static final int ROOTCSGUID =  AttributesEnum.RootCsGuid.index() ;
  public static final int RULEFOLDERGUID =  AttributesEnum.RulefolderGuid.index() ;
  public static final int RQSGUID =  AttributesEnum.RqsGuid.index() ;
  public static final int TARGETGUID =  AttributesEnum.TargetGuid.index() ;
  public static final int TARGETNAME =  AttributesEnum.TargetName.index() ;
  public static final int ROOTTARGETNAME =  AttributesEnum.RootTargetName.index() ;
  public static final int TARGETTYPE =  AttributesEnum.TargetType.index() ;
  public static final int ROOTTARGETTYPE =  AttributesEnum.RootTargetType.index() ;
  public static final int CRITVIOLATIONS =  AttributesEnum.CritViolations.index() ;
  public static final int WARNVIOLATIONS =  AttributesEnum.WarnViolations.index() ;
  public static final int MWARNVIOLATIONS =  AttributesEnum.MwarnViolations.index() ;
  public static final int COMPLIANCESCORE =  AttributesEnum.ComplianceScore.index() ;
  public static final int LASTEVALUATIONDATE =  AttributesEnum.LastEvaluationDate.index() ;
  public static final int ROOTTARGETGUID =  AttributesEnum.RootTargetGuid.index() ;
  public static final int CS =  AttributesEnum.CS.index() ;
  public static final int POPUPEVENTSBYTARGETINRF =  AttributesEnum.PopupEventsByTargetInRF.index() ;
  public static final int POPUPWARNVIOLSBYTARGETINRF =  AttributesEnum.PopupWarnViolsByTargetInRF.index() ;
  public static final int POPUPMWARNVIOLSBYTARGETINRF =  AttributesEnum.PopupMWarnViolsByTargetInRF.index() ;

  /**
   * This is the default constructor (do not remove).
   */
  public RFResultByTargetVORowImpl() 
  {
  }

  /**
   * Gets the attribute value for the calculated attribute RootCsGuid.
   */
  public Raw getRootCsGuid() 
  {
    return (Raw) getAttributeInternal(ROOTCSGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RootCsGuid.
   */
  public void setRootCsGuid(Raw value) 
  {
    setAttributeInternal(ROOTCSGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RulefolderGuid.
   */
  public Raw getRulefolderGuid() 
  {
    return (Raw) getAttributeInternal(RULEFOLDERGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RulefolderGuid.
   */
  public void setRulefolderGuid(Raw value) 
  {
    setAttributeInternal(RULEFOLDERGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RqsGuid.
   */
  public Raw getRqsGuid() 
  {
    return (Raw) getAttributeInternal(RQSGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RqsGuid.
   */
  public void setRqsGuid(Raw value) 
  {
    setAttributeInternal(RQSGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TargetGuid.
   */
  public Raw getTargetGuid() 
  {
    return (Raw) getAttributeInternal(TARGETGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute TargetGuid.
   */
  public void setTargetGuid(Raw value) 
  {
    setAttributeInternal(TARGETGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TargetName.
   */
  public String getTargetName() 
  {
    return (String) getAttributeInternal(TARGETNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute TargetName.
   */
  public void setTargetName(String value) 
  {
    setAttributeInternal(TARGETNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RootTargetName.
   */
  public String getRootTargetName() 
  {
    return (String) getAttributeInternal(ROOTTARGETNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RootTargetName.
   */
  public void setRootTargetName(String value) 
  {
    setAttributeInternal(ROOTTARGETNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TargetType.
   */
  public String getTargetType() 
  {
    return (String) getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute TargetType.
   */
  public void setTargetType(String value) 
  {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RootTargetType.
   */
  public String getRootTargetType() 
  {
    return (String) getAttributeInternal(ROOTTARGETTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RootTargetType.
   */
  public void setRootTargetType(String value) 
  {
    setAttributeInternal(ROOTTARGETTYPE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CritViolations.
   */
  public oracle.jbo.domain.Number getCritViolations() 
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(CRITVIOLATIONS);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute CritViolations.
   */
  public void setCritViolations(oracle.jbo.domain.Number value) 
  {
    setAttributeInternal(CRITVIOLATIONS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute WarnViolations.
   */
  public oracle.jbo.domain.Number getWarnViolations() 
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(WARNVIOLATIONS);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute WarnViolations.
   */
  public void setWarnViolations(oracle.jbo.domain.Number value) 
  {
    setAttributeInternal(WARNVIOLATIONS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute MwarnViolations.
   */
  public oracle.jbo.domain.Number getMwarnViolations() 
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(MWARNVIOLATIONS);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute MwarnViolations.
   */
  public void setMwarnViolations(oracle.jbo.domain.Number value) 
  {
    setAttributeInternal(MWARNVIOLATIONS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ComplianceScore.
   */
  public oracle.jbo.domain.Number getComplianceScore() 
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(COMPLIANCESCORE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute ComplianceScore.
   */
  public void setComplianceScore(oracle.jbo.domain.Number value) 
  {
    setAttributeInternal(COMPLIANCESCORE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute LastEvaluationDate.
   */
  public Date getLastEvaluationDate() 
  {
    return (Date) getAttributeInternal(LASTEVALUATIONDATE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute LastEvaluationDate.
   */
  public void setLastEvaluationDate(Date value) 
  {
    setAttributeInternal(LASTEVALUATIONDATE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RootTargetGuid.
   */
  public Raw getRootTargetGuid() 
  {
    return (Raw) getAttributeInternal(ROOTTARGETGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RootTargetGuid.
   */
  public void setRootTargetGuid(Raw value) 
  {
    setAttributeInternal(ROOTTARGETGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CS.
   */
  public Object getCS() 
  {
    StackedCigar cs = null;
    if(getComplianceScore()!=null){
      cs = new StackedCigar();
      // The bar is 100 pixels wide, which matches the 0 to 100 scale of the two segments below.
      cs.setWidthInPixel(100);
      cs.setHeight(10);
      cs.setUseBorder(true);
      // The filled segment is the integer part of the score, and the empty segment is the
      // remainder up to 100. For example, a score of 73 gives segments of 73 and 27.
      cs.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_NEUTRAL_BORDER,"Compliance Score",getComplianceScore().intValue()));
      cs.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_EMPTY_BORDER,"empty",100-getComplianceScore().intValue()));
      return cs.getChartData();
    }
    return null;
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute CS.
   */
  public void setCS(Object value) 
  {
    setAttributeInternal(CS, value);
  }

  /**
   * Gets the associated <code>RowIterator</code> using master-detail link PopupEventsByTargetInRF.
   */
  public RowIterator getPopupEventsByTargetInRF() 
  {
    return (RowIterator) getAttributeInternal(POPUPEVENTSBYTARGETINRF);
  }

  /**
   * Gets the associated <code>RowIterator</code> using master-detail link PopupWarnViolsByTargetInRF.
   */
  public RowIterator getPopupWarnViolsByTargetInRF() 
  {
    return (RowIterator) getAttributeInternal(POPUPWARNVIOLSBYTARGETINRF);
  }

  /**
   * Gets the associated <code>RowIterator</code> using master-detail link PopupMWarnViolsByTargetInRF.
   */
  public RowIterator getPopupMWarnViolsByTargetInRF() 
  {
    return (RowIterator) getAttributeInternal(POPUPMWARNVIOLSBYTARGETINRF);
  }

    /**
     * @param index
     * @param attrDef
     * @return Object
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception 
              {
        // Indexes inside this enum's range go to the typed getter through the enum. Any other
        // index falls through to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
          return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
    return super.getAttrInvokeAccessor(index, attrDef);
              }
              
    /**
     * @param index
     * @param value
     * @param attrDef
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                           AttributeDefImpl attrDef) throws Exception 
              {
        // Indexes inside this enum's range go to the typed setter through the enum, and the method
        // returns so the superclass is not called as well.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
        AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this,value);
        return;
              }
    super.setAttrInvokeAccessor(index, value, attrDef);
              }
}

package oracle.sysman.core.gccompliance.model.central.standard.view;

import java.util.ResourceBundle;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for rule folder evaluation status counts. It also exposes a localized text form of the
 * status.
 */
public class RFRuleEvalVORowImpl extends EMViewRowImpl 
{

  /**
   * The declaration order must match the attribute order of the view definition, because each
   * attribute index is derived from ordinal(). For example, EvalStatusString at ordinal 5 maps to
   * index 5.
   */
  public enum AttributesEnum 
{
    RootCsGuid 
    {
        public Object get(RFRuleEvalVORowImpl obj) {return obj.getRootCsGuid();}
        public void put(RFRuleEvalVORowImpl obj, Object value) {obj.setRootCsGuid((Raw)value);}
    },
    RqsGuid 
    {
        public Object get(RFRuleEvalVORowImpl obj) {return obj.getRqsGuid();}
        public void put(RFRuleEvalVORowImpl obj, Object value) {obj.setRqsGuid((Raw)value);}
    },
    RulefolderGuid 
    {
        public Object get(RFRuleEvalVORowImpl obj) {return obj.getRulefolderGuid();}
        public void put(RFRuleEvalVORowImpl obj, Object value) {obj.setRulefolderGuid((Raw)value);}
    },
    EvaluationStatus 
    {
        public Object get(RFRuleEvalVORowImpl obj) {return obj.getEvaluationStatus();}
        public void put(RFRuleEvalVORowImpl obj, Object value) {obj.setEvaluationStatus((String)value);}
    },
    TotalEvaluations 
    {
        public Object get(RFRuleEvalVORowImpl obj) {return obj.getTotalEvaluations();}
        public void put(RFRuleEvalVORowImpl obj, Object value) {obj.setTotalEvaluations((oracle.jbo.domain.Number)value);}
    },
    EvalStatusString 
    {
        public Object get(RFRuleEvalVORowImpl obj) {return obj.getEvalStatusString();}
        public void put(RFRuleEvalVORowImpl obj, Object value) {obj.setEvalStatusString((String)value);}
    };

    /**
     * Filled lazily on first use so that values() is not copied on every attribute access.
     */
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;
    public abstract Object get(RFRuleEvalVORowImpl object);
    public abstract void put(RFRuleEvalVORowImpl object, Object value);
    public int index() 
    {
     return AttributesEnum.firstIndex() + ordinal()
     ;
    }
    public static int firstIndex() 
    {
     return firstIndex;
    }
    public static int count() 
    {
     // With 6 constants and firstIndex 0 this returns 6, the exclusive upper bound for the
     // accessor dispatch.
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
   * Holds the bundle last loaded by getEvalStatusString(). The setter reuses it to map the display
   * text back to a status code.
   */
  private ResourceBundle complianceRscBundle = null;
  /**
   * These constants are computed from the enum order rather than being fixed literals.
   */
  public static final int ROOTCSGUID =  AttributesEnum.RootCsGuid.index() ;
  public static final int RQSGUID =  AttributesEnum.RqsGuid.index() ;
  public static final int RULEFOLDERGUID =  AttributesEnum.RulefolderGuid.index() ;
  public static final int EVALUATIONSTATUS =  AttributesEnum.EvaluationStatus.index() ;
  public static final int TOTALEVALUATIONS =  AttributesEnum.TotalEvaluations.index() ;
  public static final int EVALSTATUSSTRING =  AttributesEnum.EvalStatusString.index() ;

  /**
   * This is the default constructor (do not remove).
   */
  public RFRuleEvalVORowImpl() 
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
   * Gets the attribute value for the calculated attribute EvaluationStatus.
   */
  public String getEvaluationStatus() 
  {
    return (String) getAttributeInternal(EVALUATIONSTATUS);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute EvaluationStatus.
   */
  public void setEvaluationStatus(String value) 
  {
    setAttributeInternal(EVALUATIONSTATUS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TotalEvaluations.
   */
  public oracle.jbo.domain.Number getTotalEvaluations() 
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(TOTALEVALUATIONS);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute TotalEvaluations.
   */
  public void setTotalEvaluations(oracle.jbo.domain.Number value) 
  {
    setAttributeInternal(TOTALEVALUATIONS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute EvalStatusString.
   */
  public String getEvalStatusString() 
  {
    // The bundle is looked up again on every call, using the locale of the current session, so the
    // text follows that session's locale.
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
                                                       getApplicationModule().getSession().getLocale());
    // The displayed text is derived from EvaluationStatus and is not read from stored row data.
    return ComplianceUtil.getEvalStatusString(getEvaluationStatus(),complianceRscBundle);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute EvalStatusString.
   */
  public void setEvalStatusString(String value) 
  {
    // Setting the display string stores the matching status code in EvaluationStatus, using the
    // bundle for the session locale, as the getter does.
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
                                                       getApplicationModule().getSession().getLocale());
    setEvaluationStatus(ComplianceUtil.getEvaluationStatus(value,complianceRscBundle));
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
        // Indexes inside this enum's range go to the typed getter, so EvalStatusString is resolved
        // through getEvalStatusString().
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
        // Indexes inside this enum's range go to the typed setter and then return. Other indexes
        // are passed to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
        AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this,value);
        return;
              }
    super.setAttrInvokeAccessor(index, value, attrDef);
              }
}

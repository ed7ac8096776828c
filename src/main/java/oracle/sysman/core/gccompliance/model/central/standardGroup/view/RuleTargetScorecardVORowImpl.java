package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import java.util.ResourceBundle;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Scorecard row per rule and severity. SeverityString is derived from Severity rather than stored,
 * and writing it writes Severity instead.
 */
public class RuleTargetScorecardVORowImpl extends EMViewRowImpl
{
  /**
   * Enumeration defining column names.
   */
  public static enum AttributesEnum
  {
    /**
     * Enum order fixes each attribute's slot index (firstIndex plus ordinal), so it must match the
     * view definition's attribute order.
     */
    RootCsGuid
    {
      public Object get(RuleTargetScorecardVORowImpl obj) 
      {
        return obj.getRootCsGuid();
      }
      public void put(RuleTargetScorecardVORowImpl obj, Object value) 
      { obj.setRootCsGuid((Raw) value); }
    }
    ,
    RqsGuid
    {
      public Object get(RuleTargetScorecardVORowImpl obj) 
      {
        return obj.getRqsGuid();
      }
      public void put(RuleTargetScorecardVORowImpl obj, Object value) 
      { obj.setRqsGuid((Raw) value); }
    }
    ,
    RuleGuid
    {
      public Object get(RuleTargetScorecardVORowImpl obj) 
      {
        return obj.getRuleGuid();
      }
      public void put(RuleTargetScorecardVORowImpl obj, Object value) 
      { obj.setRuleGuid((Raw) value); }
    }
    ,
    TotalViolations
    {
      public Object get(RuleTargetScorecardVORowImpl obj) 
      {
        return obj.getTotalViolations();
      }
      public void put(RuleTargetScorecardVORowImpl obj, Object value) 
      { obj.setTotalViolations((Number) value); }
    }
    ,
    Severity
    {
      public Object get(RuleTargetScorecardVORowImpl obj) 
      {
        return obj.getSeverity();
      }
      public void put(RuleTargetScorecardVORowImpl obj, Object value) 
      { obj.setSeverity((Number) value); }
    }
    ,
    TargetsBySeverity
    {
      public Object get(RuleTargetScorecardVORowImpl obj) 
      {
        return obj.getTargetsBySeverity();
      }
      public void put(RuleTargetScorecardVORowImpl obj, Object value) 
      { obj.setTargetsBySeverity((Number) value); }
    }
    ,
    /**
     * Its get and put go through the derived getter and setter, so a value passed here ends up as
     * a Severity number.
     */
    SeverityString
    {
      public Object get(RuleTargetScorecardVORowImpl obj) 
      {
        return obj.getSeverityString();
      }
      public void put(RuleTargetScorecardVORowImpl obj, Object value) 
      { obj.setSeverityString((String) value); }
    }
    
    ;


    /**
     * Lazily cached copy of values() used for index lookups.
     */
    private static RuleTargetScorecardVORowImpl.AttributesEnum[] vals = null;
    /**
     * Zero, so slot index equals ordinal; e.g. SeverityString, ordinal 6, is slot 6, and count()
     * is 7.
     */
    private static int firstIndex = 0;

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
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static RuleTargetScorecardVORowImpl.AttributesEnum[] staticValues() 
    {
      if (vals == null) 
      {
        vals = RuleTargetScorecardVORowImpl.AttributesEnum.values();
      }
      return vals;
    }

    public abstract Object get(RuleTargetScorecardVORowImpl object);
    public abstract void put(RuleTargetScorecardVORowImpl object, Object value);
  }
    
  /**
   * Set by getSeverityString and setSeverityString for the session locale.
   */
  private ResourceBundle complianceRscBundle = null;
  public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index() ;
  public static final int RQSGUID = AttributesEnum.RqsGuid.index() ;
  public static final int RULEGUID = AttributesEnum.RuleGuid.index() ;
  public static final int TOTALVIOLATIONS = AttributesEnum.TotalViolations.index() ;
  public static final int SEVERITY = AttributesEnum.Severity.index() ;
  public static final int TARGETSBYSEVERITY = AttributesEnum.TargetsBySeverity.index() ;
  public static final int SEVERITYSTRING = AttributesEnum.SeverityString.index() ;

  /**
   * This is the default constructor (do not remove).
   */
  public RuleTargetScorecardVORowImpl()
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
   * Gets the attribute value for the calculated attribute TotalViolations.
   * @return the TotalViolations
   */
  public Number getTotalViolations()
  {
    return (Number) getAttributeInternal(TOTALVIOLATIONS);
  }


  /**
   * Sets <code>value</code> as attribute value for TotalViolations.
   * @param value value to set the TotalViolations
   */
  public void setTotalViolations(Number value)
  {
    setAttributeInternal(TOTALVIOLATIONS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Severity.
   * @return the Severity
   */
  public Number getSeverity()
  {
    return (Number) getAttributeInternal(SEVERITY);
  }


  /**
   * Sets <code>value</code> as attribute value for Severity.
   * @param value value to set the Severity
   */
  public void setSeverity(Number value)
  {
    setAttributeInternal(SEVERITY, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TargetsBySeverity.
   * @return the TargetsBySeverity
   */
  public Number getTargetsBySeverity()
  {
    return (Number) getAttributeInternal(TARGETSBYSEVERITY);
  }


  /**
   * Sets <code>value</code> as attribute value for TargetsBySeverity.
   * @param value value to set the TargetsBySeverity
   */
  public void setTargetsBySeverity(Number value)
  {
    setAttributeInternal(TARGETSBYSEVERITY, value);
  }

  /**
  * Gets the string for the given calculated attribute SeverityString.
  * @return string for the attribute SeverityString
  */
  public String getSeverityString()
  {
    // The bundle is looked up again on each call so the text follows the current session's locale.
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
                                                   getApplicationModule().getSession().getLocale());

    // Throws NullPointerException when Severity is null, since intValue is called on the result
    // without a check.
    return ComplianceUtil.getTargetBySeverityString1(getSeverity().intValue(),
                                                     complianceRscBundle);
  }

  /**
   * Sets <code>value</code> as attribute value for SeverityString.
   * @param value value to set the SeverityString
   */
  public void setSeverityString(String value)
  {
    // Converts the display text back into a severity number using the bundle for the session
    // locale, as getSeverityString does.
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
                                                   getApplicationModule().getSession().getLocale());
    setSeverity(new Number(ComplianceUtil.getTargetBySeverityInt1(value, complianceRscBundle)));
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
    // Local slots [0, 7) go to the enum's get; other indices are handled by the superclass.
    if (index >= RuleTargetScorecardVORowImpl.AttributesEnum.firstIndex() 
         && index < RuleTargetScorecardVORowImpl.AttributesEnum.count()) 
    {
      return RuleTargetScorecardVORowImpl.AttributesEnum.staticValues()[index - 
                                                                       RuleTargetScorecardVORowImpl.AttributesEnum.firstIndex()].get(this);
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
    // Local slots go to the enum's put, which for SeverityString goes through the derived setter
    // above.
    if (index >= RuleTargetScorecardVORowImpl.AttributesEnum.firstIndex() 
        && index < RuleTargetScorecardVORowImpl.AttributesEnum.count()) 
    {
      RuleTargetScorecardVORowImpl.AttributesEnum.staticValues()[index - 
                                                                RuleTargetScorecardVORowImpl.AttributesEnum.firstIndex()].put(this, 
                                                                                                          value);
      // Stops a handled index from also reaching the superclass setter.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}

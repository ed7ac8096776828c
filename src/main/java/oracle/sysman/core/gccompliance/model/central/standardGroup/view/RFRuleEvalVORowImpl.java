package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import java.util.ResourceBundle;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row of rule evaluation status per rule folder, with a translated status string derived from the
 * stored status code.
 */
public class RFRuleEvalVORowImpl extends EMViewRowImpl
{
  /**
   * Set by getEvalStatusString and setEvalStatusString for the session locale.
   */
  private ResourceBundle complianceRscBundle = null;

  /**
   * Indexes come from enum ordinals with firstIndex 0, so RootCsGuid is 0 and EvalStatusString 5;
   * enum order must match the view's attribute order.
   */
  public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
  public static final int RQSGUID = AttributesEnum.RqsGuid.index();
  public static final int RULEFOLDERGUID = AttributesEnum.RulefolderGuid.index();
  public static final int EVALUATIONSTATUS = AttributesEnum.EvaluationStatus.index();
  public static final int TOTALEVALUATIONS = AttributesEnum.TotalEvaluations.index();
  public static final int EVALSTATUSSTRING = AttributesEnum.EvalStatusString.index();

  /**This is the default constructor.
   */
  public RFRuleEvalVORowImpl()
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

  /**Gets the attribute value for EvaluationStatus.
   * @return the EvaluationStatus
   */
  public String getEvaluationStatus()
  {
    return (String)getAttributeInternal(EVALUATIONSTATUS);
  }

  /**Sets <code>value</code> as the attribute value for EvaluationStatus.
   * @param value value to sets the attribute to
   */
  public void setEvaluationStatus(String value)
  {
    setAttributeInternal(EVALUATIONSTATUS, value);
  }

  /**Gets the attribute value for TotalEvaluations.
   * @return the TotalEvaluations
   */
  public oracle.jbo.domain.Number getTotalEvaluations()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(TOTALEVALUATIONS);
  }

  /**Sets <code>value</code> as the attribute value for TotalEvaluations.
   * @param value value to sets the attribute to
   */
  public void setTotalEvaluations(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(TOTALEVALUATIONS, value);
  }

  /**Gets the attribute value for the calculated attribute EvalStatusString
   * @return the EvalStatusString
   */
  public String getEvalStatusString() {
   
    // Loaded on every read using the current session locale, so the string follows the user's
    // locale even if it changes between calls.
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", getApplicationModule().getSession().getLocale());

    // Maps the raw status code to display text through the bundle just loaded.
    return ComplianceUtil.getEvalStatusString(getEvaluationStatus(), complianceRscBundle);
}

  /**Sets <code>value</code> as the attribute value for the calculated attribute EvalStatusString
   * @param value value to set the EvalStatusString
   */
  public void setEvalStatusString(String value)
  {
     // Reverses the mapping, turning display text back into a status code, and stores that code
     // rather than the string itself.
     complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", getApplicationModule().getSession().getLocale());
     setEvaluationStatus(ComplianceUtil.getEvaluationStatus(value, complianceRscBundle));
  }

  /**getAttrInvokeAccessor: dispatches known attribute indexes to their typed getters.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // Indexes outside 0..5 are left to the superclass.
    if (index < AttributesEnum.firstIndex() || index >= AttributesEnum.count())
      return super.getAttrInvokeAccessor(index, attrDef);
    // Array position equals index minus firstIndex, which is only correct while the enum order
    // matches the index constants.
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
    // Same bounds as the getter so unknown indexes reach the superclass.
    if (index < AttributesEnum.firstIndex() || index >= AttributesEnum.count())
    {
      super.setAttrInvokeAccessor(index, value, attrDef);
      return;
    }
    AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
    return;
  }

  /**AttributesEnum: enum for identifying attributes and accessors.
   */
  public static enum AttributesEnum
  {
    RootCsGuid
    {
      public Object get(RFRuleEvalVORowImpl obj)
      {
        return obj.getRootCsGuid();
      }

      public void put(RFRuleEvalVORowImpl obj, Object value)
      {
        obj.setRootCsGuid((Raw)value);
      }
    }
,
    RqsGuid
    {
      public Object get(RFRuleEvalVORowImpl obj)
      {
        return obj.getRqsGuid();
      }

      public void put(RFRuleEvalVORowImpl obj, Object value)
      {
        obj.setRqsGuid((Raw)value);
      }
    }
,
    RulefolderGuid
    {
      public Object get(RFRuleEvalVORowImpl obj)
      {
        return obj.getRulefolderGuid();
      }

      public void put(RFRuleEvalVORowImpl obj, Object value)
      {
        obj.setRulefolderGuid((Raw)value);
      }
    }
,
    EvaluationStatus
    {
      public Object get(RFRuleEvalVORowImpl obj)
      {
        return obj.getEvaluationStatus();
      }

      public void put(RFRuleEvalVORowImpl obj, Object value)
      {
        obj.setEvaluationStatus((String)value);
      }
    }
,
    TotalEvaluations
    {
      public Object get(RFRuleEvalVORowImpl obj)
      {
        return obj.getTotalEvaluations();
      }

      public void put(RFRuleEvalVORowImpl obj, Object value)
      {
        obj.setTotalEvaluations((oracle.jbo.domain.Number)value);
      }
    }
,
    EvalStatusString
    {
      public Object get(RFRuleEvalVORowImpl obj)
      {
        return obj.getEvalStatusString();
      }

      public void put(RFRuleEvalVORowImpl obj, Object value)
      {
        // Writing the string updates EvaluationStatus, so this derived attribute is settable
        // through the code mapping.
        obj.setEvalStatusString((String)value);
      }
    }
;
    /**
     * Cached copy of values(), filled on first use by staticValues.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Never changed, so the first attribute index is always 0.
     */
    private static int firstIndex = 0;

    public abstract Object get(RFRuleEvalVORowImpl object);
    public abstract void put(RFRuleEvalVORowImpl object, Object value);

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
      // Six constants with firstIndex 0 give 6, the exclusive upper bound for local dispatch.
      return firstIndex() + staticValues().length;
    }

    public static AttributesEnum[] staticValues()
    {
         // Lazy and unsynchronized; a race only assigns an equal array twice.
         if (vals == null)
         {
                 vals = values();
         }
         return vals;
    }
  }
}

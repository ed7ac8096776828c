package oracle.sysman.core.gccompliance.model.central.standard.view;

import java.util.ResourceBundle;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * This class contains the row level impl code for view object RFTargetScorecardVO.
 */
public class RFTargetScorecardVORowImpl extends EMViewRowImpl
{
  /**
   * Each constant maps one attribute index to its typed getter and setter, so the generic
   * accessors below can dispatch by index without a switch.
   */
  public static enum AttributesEnum {
    RootCsGuid {
        public Object get(RFTargetScorecardVORowImpl obj) {   return obj.getRootCsGuid();     }
        public void put(RFTargetScorecardVORowImpl obj, Object value) { obj.setRootCsGuid((Raw)value);   }
      }
      ,RqsGuid {
        public Object get(RFTargetScorecardVORowImpl obj) {   return obj.getRqsGuid();     }
        public void put(RFTargetScorecardVORowImpl obj, Object value) { obj.setRqsGuid((Raw)value);   }
      }
      ,RulefolderGuid {
        public Object get(RFTargetScorecardVORowImpl obj) {   return obj.getRulefolderGuid();     }
        public void put(RFTargetScorecardVORowImpl obj, Object value) { obj.setRulefolderGuid((Raw)value);   }
      }
      ,TargetStatus {
        public Object get(RFTargetScorecardVORowImpl obj) {   return obj.getTargetStatus();     }
        public void put(RFTargetScorecardVORowImpl obj, Object value) { obj.setTargetStatus((String)value);   }
      }
      ,TargetsBySeverity {
        public Object get(RFTargetScorecardVORowImpl obj) {   return obj.getTargetsBySeverity();     }
        public void put(RFTargetScorecardVORowImpl obj, Object value) { obj.setTargetsBySeverity((Number)value);   }
      }
      ,EvalStatusString {
        public Object get(RFTargetScorecardVORowImpl obj) {   return obj.getEvalStatusString();     }
        public void put(RFTargetScorecardVORowImpl obj, Object value) { obj.setEvalStatusString((String)value);   }
      }
      /**
       * Declaration order is the attribute index order: with firstIndex 0, RootCsGuid is 0 and
       * EvalStatusString is 5, so reordering constants changes every index constant below.
       */
      ;

    public abstract Object get(RFTargetScorecardVORowImpl object);
    public abstract void put(RFTargetScorecardVORowImpl object, Object value);

    public int index()
    {
      // The index is firstIndex plus position in the enum, for example TargetsBySeverity gives 0 +
      // 4 = 4.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }

    public static int count()
    {
      // This is one past the last index, 0 + 6 = 6 here, so it works as an exclusive upper bound
      // in the range checks.
      return (RFTargetScorecardVORowImpl.AttributesEnum.firstIndex() + RFTargetScorecardVORowImpl.AttributesEnum.staticValues().length);
    }

    public static AttributesEnum[] staticValues()
    {
      // The values() array is cached because values() returns a fresh copy on every call.
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
    private static AttributesEnum[] vals = null;;
    private static int firstIndex = 0;
  }

  /**
   * This holds the bundle loaded by the last getEvalStatusString or setEvalStatusString call on
   * this row.
   */
  private ResourceBundle complianceRscBundle = null;
  public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
  public static final int RQSGUID = AttributesEnum.RqsGuid.index();
  public static final int RULEFOLDERGUID = AttributesEnum.RulefolderGuid.index();
  public static final int TARGETSTATUS = AttributesEnum.TargetStatus.index();
  public static final int TARGETSBYSEVERITY = AttributesEnum.TargetsBySeverity.index();
  public static final int EVALSTATUSSTRING = AttributesEnum.EvalStatusString.index();

  /**
   * This is the default constructor.
   */
  public RFTargetScorecardVORowImpl()
  {
  }

  /**
   * Gets the attribute value for ROOT_CS_GUID using the alias name RootCsGuid.
   * @return the ROOT_CS_GUID
   */
  public Raw getRootCsGuid()
  {
    return (Raw)getAttributeInternal(ROOTCSGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for ROOT_CS_GUID using the alias name RootCsGuid.
   * @param value value to set the ROOT_CS_GUID
   */
  public void setRootCsGuid(Raw value)
  {
    setAttributeInternal(ROOTCSGUID, value);
  }

  /**
   * Gets the attribute value for RQS_GUID using the alias name RqsGuid.
   * @return the RQS_GUID
   */
  public Raw getRqsGuid()
  {
    return (Raw)getAttributeInternal(RQSGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for RQS_GUID using the alias name RqsGuid.
   * @param value value to set the RQS_GUID
   */
  public void setRqsGuid(Raw value)
  {
    setAttributeInternal(RQSGUID, value);
  }

  /**
   * Gets the attribute value for RULEFOLDER_GUID using the alias name RulefolderGuid.
   * @return the RULEFOLDER_GUID
   */
  public Raw getRulefolderGuid()
  {
    return (Raw)getAttributeInternal(RULEFOLDERGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for RULEFOLDER_GUID using the alias name RulefolderGuid.
   * @param value value to set the RULEFOLDER_GUID
   */
  public void setRulefolderGuid(Raw value)
  {
    setAttributeInternal(RULEFOLDERGUID, value);
  }

  /**
   * Gets the attribute value for TARGET_STATUS using the alias name TargetStatus.
   * @return the TARGET_STATUS
   */
  public String getTargetStatus()
  {
    return (String)getAttributeInternal(TARGETSTATUS);
  }

  /**
   * Sets <code>value</code> as the attribute value for TARGET_STATUS using the alias name TargetStatus.
   * @param value value to set the TARGET_STATUS
   */
  public void setTargetStatus(String value)
  {
    setAttributeInternal(TARGETSTATUS, value);
  }

  /**
   * Gets the attribute value for TARGETS_BY_SEVERITY using the alias name TargetsBySeverity.
   * @return the TARGETS_BY_SEVERITY
   */
  public Number getTargetsBySeverity()
  {
    return (Number)getAttributeInternal(TARGETSBYSEVERITY);
  }

  /**
   * Sets <code>value</code> as the attribute value for TARGETS_BY_SEVERITY using the alias name TargetsBySeverity.
   * @param value value to set the TARGETS_BY_SEVERITY
   */
  public void setTargetsBySeverity(Number value)
  {
    setAttributeInternal(TARGETSBYSEVERITY, value);
  }

  /**
   * Gets the TARGET_STATUS as a localized evaluation status string.
   * @return the localized evaluation status
   */
  public String getEvalStatusString()
  {
    // The bundle is looked up again on every read so the text follows the current session locale.
    complianceRscBundle = ResourceBundle.getBundle(
      "oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", getApplicationModule().getSession().getLocale());
    return ComplianceUtil.getTargetEvalStatusString(getTargetStatus(), complianceRscBundle);
  }

  /**
   * Sets TARGET_STATUS from a localized evaluation status string.
   * @param value the localized evaluation status
   */
  public void setEvalStatusString(String value)
  {
    // The bundle is looked up for the session locale, as the getter does.
    complianceRscBundle = ResourceBundle.getBundle(
      "oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", getApplicationModule().getSession().getLocale());
    setTargetStatus(ComplianceUtil.getTargetEvaluationStatus(value, complianceRscBundle));
  }

  /**
   * @param index index of the attribute
   * @param attrDef the attribute definition
   * @return the attribute value
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef)
    throws Exception
  {
    // Indexes outside 0 to count() minus 1 are handled by the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // Subtracting firstIndex turns the attribute index back into an array position.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * @param index index of the attribute
   * @param attrDef the attribute definition
   * @param value the value to assign to the attribute
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef)
    throws Exception
  {
    // This uses the same range as the getter, so reads and writes dispatch the same way.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // The return keeps the superclass from handling the same attribute a second time.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}

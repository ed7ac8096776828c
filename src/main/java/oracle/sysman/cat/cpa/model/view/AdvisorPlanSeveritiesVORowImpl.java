/*
 * Presents one row of a view object with three attributes, Status, PlanId and Severity. The nested
 * enum maps positions 0 to 2 to getters and typed setters for the indexed accessor hooks. Severity
 * is computed from Status rather than read from its own slot.
 */
package oracle.sysman.cat.cpa.model.view;

import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.cat.cpa.model.applicationModule.ConsoleAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class AdvisorPlanSeveritiesVORowImpl extends EMViewRowImpl {
  /**
   * Unlike sibling rows, put here calls the typed setters. Each setter casts the value first, so
   * writing a value of the wrong class throws ClassCastException.
   */
  public enum AttributesEnum {
    Status {
      public Object get(AdvisorPlanSeveritiesVORowImpl obj) {
        return obj.getStatus();
      }

      public void put(AdvisorPlanSeveritiesVORowImpl obj, Object value) {
        obj.setStatus((Number)value);
      }
    }
    ,
    PlanId {
      public Object get(AdvisorPlanSeveritiesVORowImpl obj) {
        return obj.getPlanId();
      }

      public void put(AdvisorPlanSeveritiesVORowImpl obj, Object value) {
        obj.setPlanId((Number)value);
      }
    }
    ,
    Severity {
      public Object get(AdvisorPlanSeveritiesVORowImpl obj) {
        return obj.getSeverity();
      }

      public void put(AdvisorPlanSeveritiesVORowImpl obj, Object value) {
        obj.setSeverity((String)value);
      }
    }
    ;

    public abstract Object get(AdvisorPlanSeveritiesVORowImpl object);

    public abstract void put(AdvisorPlanSeveritiesVORowImpl object,
                             Object value);

    public int index() {
      // Positions run Status 0, PlanId 1, Severity 2, with no offset because firstIndex is 0.
      return firstIndex() + ordinal();
    }

    public static final int firstIndex() {
      return firstIndex;
    }

    public static int count() {
      // Returns 3, the exclusive bound used by both accessor hooks.
      return firstIndex() + staticValues().length;
    }

    public static final AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = values();
      }
      return vals;
    }

    private static AttributesEnum[] vals = null;
    private static final int firstIndex = 0;
  }

  public static final int STATUS = AttributesEnum.Status.index();
  public static final int PLANID = AttributesEnum.PlanId.index();
  public static final int SEVERITY = AttributesEnum.Severity.index();

  public Number getStatus() {
    return (Number)getAttributeInternal(STATUS);
  }

  public void setStatus(Number value) {
    setAttributeInternal(STATUS, value);
  }

  public Number getPlanId() {
    return (Number)getAttributeInternal(PLANID);
  }

  public void setPlanId(Number value) {
    setAttributeInternal(PLANID, value);
  }

  // Maps the numeric status code to a localized severity label.
  public String getSeverity() {
    String severity = null;
    String sevCode =null;
        // Status must be non-null here, because intValue() is called on it directly. The Status
        // code is the only input to this switch.
        switch(getStatus().intValue()){
        case 15:
        {
            sevCode="EVAL_SEV_CLEAR";
            break;
        }
        case 18:
        {
            sevCode="EVAL_SEV_INFORMATIONAL";
            break;
        }
        case 20:
        {
            sevCode="EVAL_SEV_WARNING";
            break;
        }
        case 25:
        {
            sevCode="EVAL_SEV_CRITICAL";
            break;
        }
        // Any code other than 15, 18, 20 or 25, such as 16, leaves sevCode null. The null is still
        // passed to getCatCpaUiModelMsg.
        default:
        {
        }
        }
        // For example, status 20 selects EVAL_SEV_WARNING. That key, not the stored Severity slot,
        // decides what this getter returns.
        severity = ConsoleAMImpl.getCatCpaUiModelMsg(sevCode);
     return severity;
  }

  public void setSeverity(String value) {
    setAttributeInternal(SEVERITY, value);
  }

  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception {
    // Indexes 0 to 2 dispatch to the enum; index 2 therefore runs the status-to-key mapping above.
    // Other indexes go to the superclass.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index -
                                           AttributesEnum.firstIndex()].get(this);

    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    // In-range writes reach the typed setters through put and then return, keeping the superclass
    // from handling them.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index -
                                     AttributesEnum.firstIndex()].put(this,
                                                                      value);

      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}

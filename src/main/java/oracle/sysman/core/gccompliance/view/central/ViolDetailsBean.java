/*
 * Carries one violation's details for display: rule GUID, violation GUID, message, auditedBy, and
 * a list of Violation column values.
 */
package oracle.sysman.core.gccompliance.view.central;

import java.util.List;

public class ViolDetailsBean
{
  private String ruleGuid;
  private String violationGuid;
  private String message;
  List<Violation> violations;
  private String auditedBy = null;

  public ViolDetailsBean()
  {
  }

  /**
   * Stores the given list itself rather than a copy, so later changes the caller makes to that
   * list show through getViolations.
   */
  public ViolDetailsBean(String ruleGuid, String violGuid, String msg, List<Violation> viols, String auditedBy)
  {
    this.ruleGuid = ruleGuid;
    this.violationGuid = violGuid;
    this.message = msg;
    this.violations = viols;
    this.auditedBy = auditedBy;
  }

  public void setRuleGuid(String ruleGuid)
  {
    this.ruleGuid = ruleGuid;
  }

  public String getRuleGuid()
  {
    return this.ruleGuid;
  }

  public void setViolationGuid(String violationGuid)
  {
    this.violationGuid = violationGuid;
  }

  public String getViolationGuid()
  {
    return this.violationGuid;
  }

  public void setMessage(String message)
  {
    this.message = message;
  }

  public String getMessage()
  {
    return this.message;
  }

  public void setViolations(List<Violation> violations)
  {
    this.violations = violations;
  }

  public List<Violation> getViolations()
  {
    return this.violations;
  }

  public void setAuditedBy(String auditedBy)
  {
    this.auditedBy = auditedBy;
  }

  public String getAuditedBy()
  {
    return this.auditedBy;
  }
}

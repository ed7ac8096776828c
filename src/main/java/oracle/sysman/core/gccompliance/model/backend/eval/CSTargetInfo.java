/*
 * Holds the five GUID strings (root CS, rqs, rule, root target and target) that identify one
 * evaluation context, as a mutable bean with a getter and setter for each.
 */
package oracle.sysman.core.gccompliance.model.backend.eval;

/**
 * This class keeps target info of a CS.
 *
 */
public class CSTargetInfo
{
  private String  rootCsGuid;
  private String  rqsGuid;
  private String  ruleGuid;
  private String  rootTargetGuid;

  private String  targetGuid;

  /**
   * Assigns each argument through its setter, in parameter order, without checking it, so nulls
   * are stored as given.
   */
  public CSTargetInfo(String rootCs, String rqs, String rule, String rootTarget, String targetGuid)
  {
    this.setRootCsGuid(rootCs);
    this.setRqsGuid(rqs);
    this.setRuleGuid(rule);
    this.setRootTargetGuid(rootTarget);
    this.setTargetGuid(targetGuid);
  }

  public void setRootCsGuid(String rootCsGuid)
  {
    this.rootCsGuid = rootCsGuid;
  }

  public String getRootCsGuid()
  {
    return rootCsGuid;
  }

  public void setRqsGuid(String rqsGuid)
  {
    this.rqsGuid = rqsGuid;
  }

  public String getRqsGuid()
  {
    return rqsGuid;
  }

  public void setRuleGuid(String ruleGuid)
  {
    this.ruleGuid = ruleGuid;
  }

  public String getRuleGuid()
  {
    return ruleGuid;
  }

  /**
   * Like every setter here, it replaces the value unconditionally, so an instance can be repointed
   * after construction.
   */
  public void setRootTargetGuid(String rootRargetGuid)
  {
    this.rootTargetGuid = rootRargetGuid;
  }

  public String getRootTargetGuid()
  {
    return rootTargetGuid;
  }

  public void setTargetGuid(String targetGuid)
  {
    this.targetGuid = targetGuid;
  }

  public String getTargetGuid()
  {
    return targetGuid;
  }
}

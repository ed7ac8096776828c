/*
 * Plain holder of one check's five text fields, each null until set, with no checks on their
 * values. GEFValidationModule returns these from getValidationActions, keyed by action, and from
 * validate, which only describes the check when initialize is true.
 */
package oracle.sysman.emInternalSDK.db.gef.pojo.bean;

/**
 * One check of a data-transfer source: its action, its name, what it found, its result and what
 * the user should do.
 */
public class GefHealthCheck
{
  private String diagAction;
  private String healthCheckName;
  private String healthCheckOutput;
  /**
   * Free text; nothing here limits it to fixed result values.
   */
  private String healthCheckResult;
  private String suggestedUsrAction;

  public void setDiagAction(String diagAction)
  {
    this.diagAction = diagAction;
  }

  public String getDiagAction()
  {
    return diagAction;
  }

  public void setHealthCheckName(String healthCheckName)
  {
    this.healthCheckName = healthCheckName;
  }

  public String getHealthCheckName()
  {
    return healthCheckName;
  }

  public void setHealthCheckOutput(String healthCheckOutput)
  {
    this.healthCheckOutput = healthCheckOutput;
  }

  public String getHealthCheckOutput()
  {
    return healthCheckOutput;
  }

  public void setHealthCheckResult(String healthCheckResult)
  {
    this.healthCheckResult = healthCheckResult;
  }

  public String getHealthCheckResult()
  {
    return healthCheckResult;
  }

  public void setSuggestedUsrAction(String suggestedUsrAction)
  {
    this.suggestedUsrAction = suggestedUsrAction;
  }

  public String getSuggestedUsrAction()
  {
    return suggestedUsrAction;
  }
}

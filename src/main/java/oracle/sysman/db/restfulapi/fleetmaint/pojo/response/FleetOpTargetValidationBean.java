/*
 * Nests one FleetOpValidationBean per check under counters and an overall status; each
 * FleetOpSubmissionBean holds one of these. Setters store what they receive and no method
 * recounts, so totalValidations, succeeded, failed, warnings and submitted match the validations
 * list only if the caller sets them to match.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.response;

/**
 * The checks of a fleet operation on its targets as the REST API answers them: the targets, each check, the counts by outcome, the overall status with its HTTP code, and the error messages.
 */
public class FleetOpTargetValidationBean
{
  private java.util.List<String> targetList;
  private String targetType;
  /**
   * Starts as an empty ArrayList, so getValidations can be added to at once without a null check;
   * setValidations replaces it, and passing null brings the null case back.
   */
  private java.util.List<FleetOpValidationBean> validations = new java.util.ArrayList<FleetOpValidationBean>();
  /**
   * Unlike validations, this list has no initial value and is null until set.
   */
  private java.util.List<String> errorMessages;
  /**
   * Each counter is a primitive int starting at 0, and nothing checks that succeeded, failed,
   * warnings and submitted add up to totalValidations.
   */
  private int totalValidations;
  private int succeeded;
  private int failed;
  private int warnings;
  private int submitted;
  private String status;
  private int httpStatusCode;

  public java.util.List<String> getTargetList()
  {
    return targetList;
  }

  public void setTargetList(java.util.List<String> targetList)
  {
    this.targetList = targetList;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public java.util.List<FleetOpValidationBean> getValidations()
  {
    return validations;
  }

  public void setValidations(java.util.List<FleetOpValidationBean> validations)
  {
    this.validations = validations;
  }

  public java.util.List<String> getErrorMessages()
  {
    return errorMessages;
  }

  public void setErrorMessages(java.util.List<String> errorMessages)
  {
    this.errorMessages = errorMessages;
  }

  public int getTotalValidations()
  {
    return totalValidations;
  }

  public void setTotalValidations(int totalValidations)
  {
    this.totalValidations = totalValidations;
  }

  public int getSucceeded()
  {
    return succeeded;
  }

  public void setSucceeded(int succeeded)
  {
    this.succeeded = succeeded;
  }

  public int getFailed()
  {
    return failed;
  }

  public void setFailed(int failed)
  {
    this.failed = failed;
  }

  public int getWarnings()
  {
    return warnings;
  }

  public void setWarnings(int warnings)
  {
    this.warnings = warnings;
  }

  public int getSubmitted()
  {
    return submitted;
  }

  public void setSubmitted(int submitted)
  {
    this.submitted = submitted;
  }

  public String getStatus()
  {
    return status;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public int getHttpStatusCode()
  {
    return httpStatusCode;
  }

  public void setHttpStatusCode(int httpStatusCode)
  {
    this.httpStatusCode = httpStatusCode;
  }
}

/*
 * Collects validation results and their tallies as separate fields with no logic between them.
 * Each setter stores exactly its argument, and each getter returns it, lists included by
 * reference. Object fields start as null and int fields start at 0 until they are set.
 */
package oracle.sysman.emInternalSDK.db.gis.beans;

/**
 * The validations of one fleet operation on its targets: each check's result, the counts by outcome, the overall status with its HTTP code, and the error messages of the run.
 */
public class FleetOpTargetValidationBean
{
  private String targetName;
  private String targetType;
  /**
   * Each element describes one check. The list stays null until setValidations runs, so a reader
   * cannot treat it as empty by default.
   */
  private java.util.List<FleetOpValidationBean> validations;
  private java.util.List<String> errorMessages;
  /**
   * None of the counts is computed. Setting succeeded to 2 and failed to 1 still leaves
   * totalValidations at 0, and none of them follows validations.size() unless the caller sets them
   * to match.
   */
  private int totalValidations;
  private int succeeded;
  private int failed;
  private int warnings;
  private int submitted;
  private String status;
  /**
   * This reads as 0 until it is set, and nothing ties it to status or checks its range.
   */
  private int httpStatusCode;

  public String getTargetName()
  {
    return targetName;
  }

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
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

/*
 * Sits at the top of a three-level tree. This bean lists submissions, each FleetOpSubmissionBean
 * can hold a FleetOpTargetValidationBean, and that bean holds the individual validation results.
 * Fields default to null and are stored by reference.
 */
package oracle.sysman.emInternalSDK.db.gis.beans;

import java.util.List;

/**
 * What a fleet operation submitted for one target: its status, its error messages and the
 * submissions made for it and its members.
 */
public class FleetOpTargetSubmissionBean
{
  private String targetName;
  private String targetType;
  private String status;
  private List<String> errorMessages;
  /**
   * Holds one entry per submission. The list passed to setSubmissions is kept as it is, so adding
   * to it later also changes what getSubmissions returns.
   */
  private List<FleetOpSubmissionBean> submissions;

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

  public String getStatus()
  {
    return status;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public List<String> getErrorMessages()
  {
    return errorMessages;
  }

  public void setErrorMessages(List<String> errorMessages)
  {
    this.errorMessages = errorMessages;
  }

  public List<FleetOpSubmissionBean> getSubmissions()
  {
    return submissions;
  }

  public void setSubmissions(List<FleetOpSubmissionBean> submissions)
  {
    this.submissions = submissions;
  }
}

/*
 * Holds the result of one fleet operation request for Jackson to write as JSON: a
 * prerequisites-only flag, error messages, per-target validation and submission entries, and an
 * optional cleanup report. The three lists start empty and are left out of the JSON while they
 * stay empty.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.response;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

public class FleetOperationResponse {
  /**
   * Has no inclusion rule, so it is always written; Jackson takes the key isPrerequisitesOnly from
   * the setIsPrerequisitesOnly and isIsPrerequisitesOnly accessor pair.
   */
  private boolean isPrerequisitesOnly;
  @JsonInclude(value = JsonInclude.Include.NON_EMPTY)
  private List<String> errorMessages = new ArrayList<>();
  @JsonInclude(value = JsonInclude.Include.NON_EMPTY)
  private List<FleetOpTargetValidationBean> targetValidations = new ArrayList<>();
  @JsonInclude(value = JsonInclude.Include.NON_EMPTY)
  private List<FleetOpTargetSubmissionBean> targetSubmissions = new ArrayList<>();

  /**
   * Declared as the base type, so a CleanupReport or CleanupCdbReport set here is written with its
   * own fields, since Jackson uses the runtime class by default; null leaves the key out.
   */
  @JsonInclude(value = JsonInclude.Include.NON_EMPTY)
  private CleanupBaseReport report;

  public FleetOperationResponse() {
  }

  public void setIsPrerequisitesOnly(boolean isPrerequisitesOnly) {
    this.isPrerequisitesOnly = isPrerequisitesOnly;
  }

  public boolean isIsPrerequisitesOnly() {
    return isPrerequisitesOnly;
  }

  /**
   * Passing null drops the empty default, so NON_EMPTY still omits the key but the getter then
   * returns null.
   */
  public void setErrorMessages(List<String> errorMessages) {
    this.errorMessages = errorMessages;
  }

  public List<String> getErrorMessages() {
    return errorMessages;
  }

  public void setTargetValidations(List<FleetOpTargetValidationBean> targetValidations) {
    this.targetValidations = targetValidations;
  }

  public List<FleetOpTargetValidationBean> getTargetValidations() {
    return targetValidations;
  }

  public void setTargetSubmissions(List<FleetOpTargetSubmissionBean> targetSubmissions) {
    this.targetSubmissions = targetSubmissions;
  }

  public List<FleetOpTargetSubmissionBean> getTargetSubmissions() {
    return targetSubmissions;
  }

  public void setReport(CleanupBaseReport report) {
    this.report = report;
  }

  public CleanupBaseReport getReport() {
    return report;
  }
}

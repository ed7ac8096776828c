/*
 * Holds the state of a job run details page: the run id, the selected job type and execution ids,
 * and a map of counts keyed by status bucket, behind plain getters and setters with no validation.
 */
package oracle.sysman.core.jobs.uimodel.pageModel.executionTracking;

import java.util.Map;

/**
 * <pre>
 *
 * RunDetailsModelBean Model class
 * </pre>
 */
public class RunDetailsModelBean {
  private String jobRunId;
  private String selectedJobTypeId;
  private String selectedExecutionId;
  /**
   * Stored by reference exactly as set; nothing here fills or copies it, so it stays null until a
   * caller sets it.
   */
  private Map<String, Integer> statusBucketCount;

  public RunDetailsModelBean() {
    super();
  }

  public String getJobRunId() {
    return jobRunId;
  }

  public void setJobRunId(String jobRunId) {
    this.jobRunId = jobRunId;
  }


  public void setSelectedJobTypeId(String selectedJobTypeId) {
    this.selectedJobTypeId = selectedJobTypeId;
  }

  public String getSelectedJobTypeId() {
    return selectedJobTypeId;
  }

  public void setSelectedExecutionId(String selectedExecutionId) {
    this.selectedExecutionId = selectedExecutionId;
  }

  public String getSelectedExecutionId() {
    return selectedExecutionId;
  }

  public void setStatusBucketCount(Map<String, Integer> statusBucketCount) {
    this.statusBucketCount = statusBucketCount;
  }

  public Map<String, Integer> getStatusBucketCount() {
    return statusBucketCount;
  }
}

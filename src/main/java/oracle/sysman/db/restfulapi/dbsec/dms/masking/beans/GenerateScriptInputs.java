/*
 * Inputs for generating a masking script. They hold two flags, bound from isInDatabaseMaskGenerate
 * and isInExportMaskGenerate, plus an associated database id and job details. validate runs the
 * shared DMSUtils check on the id, as a hex value, and on the job details, then runs the job
 * details' own validate.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.masking.beans;

import com.fasterxml.jackson.annotation.JsonProperty;

import oracle.sysman.db.restfulapi.dbsec.dms.common.JobDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.common.Parameter;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SpecificType;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

public class GenerateScriptInputs {
  @JsonProperty("isInDatabaseMaskGenerate")
  private boolean inDatabaseMaskGenerate;

  @JsonProperty("isInExportMaskGenerate")
  private boolean inExportMaskGenerate;

  /**
   * Without an annotation, Jackson binds this from its getter and setter under the name
   * associatedDatabaseId.
   */
  private String associatedDatabaseId;

  private JobDetails jobDetails;

  public void validate() {
    JobDetails jobDetails = getJobDetails();
    // The two generation flags are not checked, so both may be false or both true.
    DMSUtils.validateParameters(new Parameter("associatedDatabaseId", associatedDatabaseId, SpecificType.HEX),
        new Parameter("jobDetails", jobDetails));

    // Runs after the shared check; a null jobDetails that reached this line would throw
    // NullPointerException.
    jobDetails.validate();
  }

  public boolean isInDatabaseMaskGenerate() {
    return inDatabaseMaskGenerate;
  }

  public void setInDatabaseMaskGenerate(boolean inDatabaseMaskGenerate) {
    this.inDatabaseMaskGenerate = inDatabaseMaskGenerate;
  }

  public boolean isInExportMaskGenerate() {
    return inExportMaskGenerate;
  }

  public void setInExportMaskGenerate(boolean inExportMaskGenerate) {
    this.inExportMaskGenerate = inExportMaskGenerate;
  }

  public String getAssociatedDatabaseId() {
    return associatedDatabaseId;
  }

  public void setAssociatedDatabaseId(String associatedDatabaseId) {
    this.associatedDatabaseId = associatedDatabaseId;
  }

  public JobDetails getJobDetails() {
    return jobDetails;
  }

  public void setJobDetails(JobDetails jobDetails) {
    this.jobDetails = jobDetails;
  }
}

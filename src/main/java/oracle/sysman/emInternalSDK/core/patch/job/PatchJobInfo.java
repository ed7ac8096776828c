/*
 * Holds one job's identifiers, name and type. The constructor sets all four strings once, there
 * are no setters, and the getters return them unchanged with no validation, so any of them may be
 * null.
 */
package oracle.sysman.emInternalSDK.core.patch.job;

/**
 * The class represents an EM Job
 */
public class PatchJobInfo
{
  private String jobID;
  private String executeionID;
  private String jobName;
  private String jobType;
    
  public PatchJobInfo(String jobID, String executeionID, String jobName, String jobType) {
	this.jobID       = jobID;
	this.executeionID = executeionID;
	this.jobName = jobName;
	this.jobType = jobType;
  }
	
  public String getJobID() {
	return jobID;
  }
  
  public String getExecuteionID() {
	return executeionID;
  }
  
  public String getJobName() {
	return jobName;
  }
  
  public String getJobType() {
	return jobType;
  }
}

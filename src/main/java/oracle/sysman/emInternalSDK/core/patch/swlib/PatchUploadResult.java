/*
 * Collects upload job records, one UploadJobInfo for each addUploadJobInfos call, in call order;
 * it is the return type of uploadPatches and exportPatchFromSwlib on PatchStoreManager.
 */
package oracle.sysman.emInternalSDK.core.patch.swlib;

import java.util.ArrayList;
import java.util.List;

public class PatchUploadResult
{
  private List<UploadJobInfo> uploadJobInfos = new ArrayList();
  
  public void addUploadJobInfos(String jobID, String executeionID, String jobName, String jobType)
  {
    UploadJobInfo jobInfo = new UploadJobInfo(jobID, executeionID, jobName, jobType);
    // Appends without any duplicate check, so the same job ID can appear more than once.
    this.uploadJobInfos.add(jobInfo);
  }
  
  public List<UploadJobInfo> getUploadJobInfos()
  {
    // Returns the internal list itself, so callers can change the result's contents through it.
    return this.uploadJobInfos;
  }
  
  /**
   * A non-static inner class, so each UploadJobInfo holds a reference to its PatchUploadResult and
   * can only be created through one.
   */
  public class UploadJobInfo
  {
    private String jobID;
    private String executeionID;
    private String jobName;
    private String jobType;
    
    public UploadJobInfo(String jobID, String executeionID, String jobName, String jobType)
    {
      this.jobID = jobID;
      this.executeionID = executeionID;
      this.jobName = jobName;
      this.jobType = jobType;
    }
    
    public void setJobID(String jobID)
    {
      this.jobID = jobID;
    }
    
    public String getJobID()
    {
      return this.jobID;
    }
    
    public void setExecuteionID(String executeionID)
    {
      this.executeionID = executeionID;
    }
    
    public String getExecuteionID()
    {
      return this.executeionID;
    }
    
    public void setJobName(String jobName)
    {
      this.jobName = jobName;
    }
    
    public String getJobName()
    {
      return this.jobName;
    }
    
    public void setJobType(String jobType)
    {
      this.jobType = jobType;
    }
    
    public String getJobType()
    {
      return this.jobType;
    }
  }
  
  public PatchUploadResult() {}
}

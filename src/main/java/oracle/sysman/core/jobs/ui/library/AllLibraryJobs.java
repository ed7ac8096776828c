/*
 * Supplies a fixed job interview setup for creating a new job of one preset job type, plus a
 * navigation outcome that sends the user into the job interview flow.
 */
package oracle.sysman.core.jobs.ui.library;

import oracle.sysman.emSDK.core.job.uimodel.create.JobInterviewInput;
import oracle.sysman.emSDK.util.logging.Logger;

public class AllLibraryJobs
{
  private static final Logger s_log = Logger.getLogger(AllLibraryJobs.class);

  private String jobType;
  
  private JobInterviewInput jobInterviewInput;
  
  private String success;
  
  
  public AllLibraryJobs()
  {
    success =  "goto_core-jobs-intw";
    jobType = "TVMLJ_TestNewUIJT";
    jobInterviewInput = new JobInterviewInput(jobType, JobInterviewInput.Mode.NEW, JobInterviewInput.ObjectType.JOB);
  }

  
  public JobInterviewInput getJobInterviewInput()
  {
    return jobInterviewInput;
  }


  public void setJobInterviewInput(JobInterviewInput jobInterviewInput)
  {
    this.jobInterviewInput = jobInterviewInput;
  }
  
  /**
   * Returns the outcome string set in the constructor, with no other work.
   */
  public String launchJobInterviewTrain()
  {
    return success;
    
  }
}

/*
 * Pairs a job with the URL to return to; the name, type and description constructor creates a new
 * job and passes it to the job constructor.
 */
package oracle.sysman.emSDK.job.ui;

import oracle.sysman.emSDK.job.model.Job;

public class JobSubmitDetails
{
   private String m_returnURL;
   private Job m_job;

   public JobSubmitDetails(String jobName, String jobType, String description)
   {
       this (Job.createForNew(jobName, jobType, description));
   }

   public JobSubmitDetails(Job job)
   {
       m_job = job;
   }

   public void setReturnURL(String returnURL)
   {
       m_returnURL = returnURL;
   }

   /**
    * Null until setReturnURL is called.
    */
   public String getReturnURL()
   {
       return m_returnURL;
   }

   public Job getJob()
   {
       return m_job;
   }

}

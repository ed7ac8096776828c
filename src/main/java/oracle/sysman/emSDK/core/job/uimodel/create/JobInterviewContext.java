package oracle.sysman.emSDK.core.job.uimodel.create;

import oracle.sysman.emSDK.core.job.defn.JobTypeSignature;
import oracle.sysman.emSDK.job.model.Job;

/**
 * What the pages of a job interview share: the interview's mode and object type, the job type's
 * signature and the job being made.
 */
public interface JobInterviewContext
{
  JobInterviewInput.Mode getMode();

  JobInterviewInput.ObjectType getObjectType();

  Job getJob();

  JobTypeSignature getJobTypeSignature();
}

/*
 * Stand-in for the identity management server's scheduler service
 * (oracle.iam.scheduler.api.SchedulerService), which its client library hands out after a login;
 * that server is not rebuilt (see oracle.iam.platform.OIMClient).
 */
package oracle.iam.scheduler.api;

import oracle.iam.scheduler.vo.JobDetails;
import oracle.iam.scheduler.vo.JobHistory;

public interface SchedulerService
{
  JobDetails getJobDetail(String jobName) throws Exception;

  void updateJob(JobDetails job) throws Exception;

  void triggerNow(String jobName) throws Exception;

  int getStatusOfJob(String jobName) throws Exception;

  JobHistory getLastHistoryOfJob(String jobName) throws Exception;
}

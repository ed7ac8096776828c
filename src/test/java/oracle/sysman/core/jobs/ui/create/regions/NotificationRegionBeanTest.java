package oracle.sysman.core.jobs.ui.create.regions;

import java.util.Arrays;
import java.util.EnumSet;

import oracle.sysman.core.jobs.uimodel.create.JobInterviewContextImpl;
import oracle.sysman.emSDK.core.job.uimodel.create.JobInterviewInput;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Status;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The notification step of the job interview: the statuses the user leaves checked are the ones
 * the job is notified for.
 */
public class NotificationRegionBeanTest
{
  @Test
  public void uncheckedStatusIsNoLongerNotified()
  {
    Job job = new Job("NIGHTLY_BACKUP", "OSCommand", "backup");
    NotificationRegionBean bean = new NotificationRegionBean();
    bean.setInterviewContext(new JobInterviewContextImpl(
        new JobInterviewInput("OSCommand", JobInterviewInput.Mode.NEW, JobInterviewInput.ObjectType.JOB), null, job));

    bean.setStates(Arrays.asList(Status.BUCKET_OK.getName(), Status.BUCKET_PROBLEM.getName()));
    // the user unchecks "OK" and submits the step again
    bean.setStates(Arrays.asList(Status.BUCKET_PROBLEM.getName()));
    bean.validateAndUpdate();

    Assert.assertEquals(job.getNotifyStates(), EnumSet.of(Status.BUCKET_PROBLEM));
  }
}

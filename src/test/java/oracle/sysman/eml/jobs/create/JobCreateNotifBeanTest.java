package oracle.sysman.eml.jobs.create;

import oracle.sysman.emSDK.job.NotifyStates;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

/**
 * The notification states that job creation hands on to the new job.
 */
public class JobCreateNotifBeanTest
{
  /** A user who clears every notification state gets a job notified for none. */
  @Test
  public void clearedStatesGiveNoStates()
  {
    JobCreateNotifBean bean = new JobCreateNotifBean("SYSMAN", "SYSMAN", new NotifyStates(new int[] { 4 }), 1, 1);
    assertEquals(bean.getNotifyStates().getStatesToNotify(), new int[] { 4 });

    bean.setNotifyStates(new NotifyStates(new int[0]));

    assertEquals(bean.getNotifyStates().getStatesToNotify().length, 0);
  }
}

package oracle.sysman.emdrep.jobs.multitask;

import static org.testng.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;

import oracle.sysman.emSDK.job.dtd.JobType;
import oracle.sysman.emSDK.job.dtd.SchedulableEntity;

import org.testng.annotations.Test;

/** A user's multi-task job becomes a job type of step sets; its abort task runs when "main" aborts. */
public class JobTypeProcessorTest
{
  @Test
  public void theAbortTaskIsTheAbortOfStepOfMain() throws Exception
  {
    UserJobType userJobType = new UserJobType("BACKUP", "SYSMAN", null);
    TaskNode top = new TaskNode();
    top.setChildren(null);
    top.addChild(new TaskNode(new Task("work", "OSCommand")));
    userJobType.setTopTaskNode(top);
    userJobType.setAbortTask(new Task("cleanup", "OSCommand"));

    JobType jobType;
    // The repository's job type package is missing here, so each task is taken as single target.
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:"))
    {
      jobType = new JobTypeProcessor(conn, userJobType).getJobType();
    }
    SchedulableEntity[] steps = jobType.getInitialStepSet().getSteps();
    assertEquals(steps.length, 2);
    assertEquals(steps[0].getName(), "main");
    assertEquals(steps[0].getOutgoingAbortOfEntity(), steps[1]);
    assertEquals(steps[1].getName(), "cleanup");
  }
}

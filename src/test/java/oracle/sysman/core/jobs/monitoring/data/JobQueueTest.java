package oracle.sysman.core.jobs.monitoring.data;

import static org.testng.Assert.assertEquals;

import oracle.sysman.core.jobs.activity.data.Execution;

import org.testng.annotations.Test;

/**
 * A job queue's state follows the status of the execution at its head.
 */
public class JobQueueTest
{
  private static JobQueueState stateWithHead(int status)
  {
    Execution head = new Execution("J1", "E1");
    head.setStatus(status);
    JobQueue queue = new JobQueue("Q1");
    queue.setHead(head);
    return queue.getState();
  }

  @Test
  public void theHeadStatusDecidesTheState()
  {
    assertEquals(stateWithHead(2), JobQueueState.ACTIVE);
    assertEquals(stateWithHead(5), JobQueueState.INACTIVE);
  }
}

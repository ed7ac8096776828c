package oracle.sysman.am.br.pojo.dao.remoteop;

import java.util.Arrays;

import oracle.sysman.emSDK.agent.client.TMOperationStatus;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;

/** An agent operation's status and output, as the backup and recovery DAOs read them. */
public class RemoteOpResultsTest
{
  @Test
  public void agentStatusMapsToItsMessageAndOutputToLines()
  {
    RemoteOpResults done = new RemoteOpResults(TMOperationStatus.SUCCEEDED, "OK\nTNS-0");
    assertEquals(done.getStatus(), RemoteOpResults.OperationStatus.SUCCEEDED);
    assertEquals(done.getStatusString(), "Succeeded");
    assertEquals(done.getResults(), Arrays.asList("OK", "TNS-0"));

    // An operation the agent only started or put off has not succeeded: the DAOs report it aborted.
    RemoteOpResults started = new RemoteOpResults(TMOperationStatus.STARTED, "");
    assertEquals(started.getStatus(), RemoteOpResults.OperationStatus.STARTED);
    assertEquals(started.getStatusString(), "Aborted");
    assertEquals(new RemoteOpResults(TMOperationStatus.DEFERRED, "").getStatus(),
                 RemoteOpResults.OperationStatus.DEFERRED);
    assertFalse(TMOperationStatus.DEFERRED.isDone());
  }
}

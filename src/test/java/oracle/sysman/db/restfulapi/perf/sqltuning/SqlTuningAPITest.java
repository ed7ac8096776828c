package oracle.sysman.db.restfulapi.perf.sqltuning;

import static org.testng.Assert.assertEquals;

import oracle.sysman.db.restfulapi.perf.PerfRequests;

import org.testng.annotations.Test;

public class SqlTuningAPITest
{
  /**
   * A SQL tuning task created through the SQL tuning resource of the running console below /em/api: the console runs without a repository, so the
   * database can't be looked up and the answer is the resource's own internal error, 500 in JSON.
   */
  @Test
  public void withoutRepositoryAnswersInternalError() throws Exception
  {
    String[] answer = PerfRequests.call("POST", "/databases/0A1B/sqlTuningTasks", "{\"name\":\"T1\"}");
    assertEquals(answer[0], "500", answer[1]);
    assertEquals(answer[2], "application/json");
    assertEquals(answer[1], PerfRequests.NO_REPOSITORY);
  }
}

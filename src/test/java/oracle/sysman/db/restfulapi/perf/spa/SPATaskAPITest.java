package oracle.sysman.db.restfulapi.perf.spa;

import static org.testng.Assert.assertEquals;

import oracle.sysman.db.restfulapi.perf.PerfRequests;

import org.testng.annotations.Test;

public class SPATaskAPITest
{
  /**
   * The SPA execution types listed by the SQL Performance Analyzer task resource of the running console below /em/api: the console runs without a
   * repository, so the database can't be looked up and the answer is the resource's own internal error, 500 in JSON.
   */
  @Test
  public void withoutRepositoryAnswersInternalError() throws Exception
  {
    String[] answer = PerfRequests.call("GET", "/databases/0A1B/spaExecTypes", null);
    assertEquals(answer[0], "500", answer[1]);
    assertEquals(answer[2], "application/json");
    assertEquals(answer[1], PerfRequests.NO_REPOSITORY);
  }
}

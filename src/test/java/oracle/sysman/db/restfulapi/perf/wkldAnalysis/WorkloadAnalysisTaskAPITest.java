package oracle.sysman.db.restfulapi.perf.wkldAnalysis;

import static org.testng.Assert.assertEquals;

import oracle.sysman.db.restfulapi.perf.PerfRequests;

import org.testng.annotations.Test;

public class WorkloadAnalysisTaskAPITest
{
  /**
   * The metrics listed by the workload analysis task resource of the running console below /em/api: the console runs without a repository, so the
   * database can't be looked up and the answer is the resource's own internal error, 500 in JSON.
   */
  @Test
  public void withoutRepositoryAnswersInternalError() throws Exception
  {
    String[] answer = PerfRequests.call("GET", "/databases/0A1B/workloadAnalysisMetrics", null);
    assertEquals(answer[0], "500", answer[1]);
    assertEquals(answer[2], "application/json");
    assertEquals(answer[1], PerfRequests.NO_REPOSITORY);
  }
}

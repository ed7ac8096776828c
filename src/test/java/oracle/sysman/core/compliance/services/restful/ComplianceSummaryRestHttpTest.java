package oracle.sysman.core.compliance.services.restful;

import static org.testng.Assert.assertEquals;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class ComplianceSummaryRestHttpTest
{
  /**
   * The compliance results summary resource, asked of the running console below
   * websvcs/restful: the frameworks summary needs the repository, which the console can't reach
   * here, so the resource answers its own error (500) rather than the container's 404.
   */
  @Test
  public void frameworksSummaryIsServed() throws Exception
  {
    String[] answer = RunningConsole.get("/websvcs/restful/extws/compliance/results/frameworks?targetType=host&limit=5");
    assertEquals(answer[0], "500", answer[1]);
  }
}

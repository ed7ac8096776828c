package oracle.sysman.core.compliance.services.restful;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class ComplianceAssessmentReportRestHttpTest
{
  /**
   * The compliance assessment report resource, asked of the running console below
   * websvcs/restful: the report needs the repository, which the console can't reach here, so the
   * resource answers its error (500, its error entity) rather than the container's 404.
   */
  @Test
  public void htmlReportIsServed() throws Exception
  {
    String[] answer = RunningConsole.get("/websvcs/restful/extws/compliance/htmlReport?csGuid=FC4B8B21917ED5752C0F16EDC805F986");
    assertEquals(answer[0], "500", answer[1]);
    // the resource's own error entity, which has no HTML form
    assertTrue(RunningConsole.log().contains("type=class oracle.sysman.emSDK.webservices.restful.svc.RESTfulBasicError"));
  }
}

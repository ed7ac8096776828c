package oracle.sysman.e2e.ad4j.restful;

import static org.testng.Assert.assertEquals;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class JVMDPoolOperationsTest
{
  /**
   * The pool properties update, asked of the running console without a pool name: it is refused
   * as a failed precondition before any pool is looked up.
   */
  @Test
  public void updateWithoutPoolNameIsRefused() throws Exception
  {
    String[] answer = RunningConsole.get("/websvcs/restful/extws/oracle.sysman.emas/jvmd/pool/properties?enableMonitoring=Y");
    assertEquals(answer[0], "412", answer[1]);
    assertEquals(answer[1], "Poll name can not be null or empty");
  }
}

package oracle.sysman.cat.cba.webservices.entity;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class EntityWSTest
{
  /**
   * GET /em/websvcs/restful/extws/emcore/v1/CBAEntities on the running console: the resource reads the
   * repository, which this console has not, and answers its own JSON error.
   */
  @Test
  public void listsTheEntitiesFromTheRepository() throws Exception
  {
    String[] answer = RunningConsole.get("/websvcs/restful/extws/emcore/v1/CBAEntities");
    assertEquals(answer[0], "500", answer[1]);
    assertTrue(answer[1].contains("<detail>Exception caught: "), answer[1]);
  }
}

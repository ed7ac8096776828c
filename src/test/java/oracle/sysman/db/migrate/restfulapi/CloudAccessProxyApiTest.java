package oracle.sysman.db.migrate.restfulapi;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class CloudAccessProxyApiTest
{
  /**
   * The migration's proxy resource, asked of the running console below websvcs/restful: the
   * console runs without a repository, so reading the support site's proxy fails and the answer is
   * the resource's own error list, 400 in JSON.
   */
  @Test
  public void proxyWithoutRepositoryAnswersItsError() throws Exception
  {
    String[] answer = RunningConsole.get("/websvcs/restful/db/migration/proxy");
    assertEquals(answer[0], "400", answer[1]);
    assertEquals(answer[2], "application/json");
    assertTrue(answer[1].trim().startsWith("[ \"Error while retrieving default proxy: "), answer[1]);
  }
}

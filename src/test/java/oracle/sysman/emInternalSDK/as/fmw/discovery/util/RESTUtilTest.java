/*
 * Queries a small JSON document through RESTUtil's JSONPath helpers and checks the list, string
 * and map forms of the results.
 */
package oracle.sysman.emInternalSDK.as.fmw.discovery.util;

import static org.testng.Assert.assertEquals;

import java.util.Map;

import org.testng.annotations.Test;

public class RESTUtilTest
{
  /**
   * Two server entries; index 1 is ms1, whose state is SHUTDOWN.
   */
  private static final String JSON =
    "{\"items\":[{\"name\":\"AdminServer\",\"state\":\"RUNNING\"},{\"name\":\"ms1\",\"state\":\"SHUTDOWN\"}]}";

  @Test
  public void queriesJsonByPath() throws Exception
  {
    assertEquals(RESTUtil.getJSONData(JSON, "$.items[*].name").size(), 2);
    assertEquals(RESTUtil.getJSONDataAsString(JSON, "$.items[1].state"), "SHUTDOWN");
    // A path that matches nothing yields an empty string rather than null or an exception.
    assertEquals(RESTUtil.getJSONDataAsString(JSON, "$.missing"), "");
    Map first = RESTUtil.getJSONDataAsMap(JSON, "$.items[0]");
    assertEquals(first.get("name"), "AdminServer");
  }
}

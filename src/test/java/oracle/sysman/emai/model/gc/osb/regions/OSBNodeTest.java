package oracle.sysman.emai.model.gc.osb.regions;

import java.util.HashMap;
import java.util.Map;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;

public class OSBNodeTest
{
  /**
   * A service row: type, project and name come from the service id (a split-join shown as
   * such), the metrics from the new or the old column names (missing ones as 0, no security
   * violations for pipelines and split-joins), and the service's status only while the target
   * is up.
   */
  @Test
  public void buildsANodeFromAServiceRow()
  {
    Map<String, Object> row = new HashMap<String, Object>();
    row.put(OSBNode.SERVICE_ID, "ProxyService/Proj/folder/Svc");
    row.put(OSBNode.STATUS, "1");
    row.put("countStat.rate", "12.5");
    row.put("wssStat.rate", "2");
    row.put("Throughput", "99");
    OSBNode node = OSBNode.createInstance(row, true, null, true);
    assertEquals(node.getType(), "ProxyService");
    assertEquals(node.getProjectName(), "Proj");
    assertEquals(node.getName(), "Svc");
    assertEquals(node.getPath(), "Proj/folder/Svc");
    assertEquals(node.getStatus(), "1");
    assertEquals(node.getMessages(), 12.5);
    assertEquals(node.getWebSecVtnCnt(), Double.valueOf(2));
    assertEquals(node.getError(), 0.0);

    node = OSBNode.createInstance(row, false, "0", false);
    assertEquals(node.getStatus(), "0");
    assertEquals(node.getMessages(), 99.0);
    assertEquals(node.getWebSecVtnCnt(), Double.valueOf(0));

    row = new HashMap<String, Object>();
    row.put(OSBNode.SERVICE_ID, "FLOW/Proj/Join");
    node = OSBNode.createInstance(row, true, null, true);
    assertEquals(node.getType(), "Split-Join");
    assertTrue(node.is_12Component());
    assertEquals(node.getStatus(), "6");
    assertNull(node.getWebSecVtnCnt());
  }
}

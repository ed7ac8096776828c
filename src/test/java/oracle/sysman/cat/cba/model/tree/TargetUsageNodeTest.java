package oracle.sysman.cat.cba.model.tree;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import org.testng.annotations.Test;

/**
 * The order in which the usage tree sorts its nodes: target type, then target name, then item key
 * name, a node without an item key first.
 */
public class TargetUsageNodeTest
{
  @Test
  public void nodesWithoutItemKeyTie()
  {
    TargetUsageNode first = new TargetUsageNode("1", "oracle_database", "db1");
    TargetUsageNode second = new TargetUsageNode("2", "oracle_database", "db1");
    assertEquals(first.compareTo(second), 0);
    assertEquals(second.compareTo(first), 0);

    second.setItemKeyName("cpu");
    assertTrue(first.compareTo(second) < 0);
    assertTrue(second.compareTo(first) > 0);
  }
}

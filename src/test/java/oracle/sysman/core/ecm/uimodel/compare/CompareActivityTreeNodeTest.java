package oracle.sysman.core.ecm.uimodel.compare;

import static org.testng.Assert.assertEquals;

import org.testng.annotations.Test;

public class CompareActivityTreeNodeTest
{
  /** A run whose first row has no result (-1) and whose other row found one difference. */
  @Test
  public void parentWithoutResultReportsChildDifference()
  {
    CompareActivityTreeNode root = node(-1);
    root.addChild(node(-1));
    root.addChild(node(1));
    assertEquals(root.getDiffCount(), 1);
    assertEquals(root.getResult(), "DIFFERENT");
  }

  private static CompareActivityTreeNode node(int diffCount)
  {
    return new CompareActivityTreeNode("cmp1", "host", "h1", "h2", "tmpl", diffCount, "SYSMAN", null,
        null, "SUCCEEDED", "1", "-1", "exec1", "TARGET", "job1", "1", "N", null, "0", 1, 1);
  }
}

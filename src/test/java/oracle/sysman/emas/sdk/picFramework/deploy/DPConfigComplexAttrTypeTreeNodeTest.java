package oracle.sysman.emas.sdk.picFramework.deploy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.testng.Assert;
import org.testng.annotations.Test;

public class DPConfigComplexAttrTypeTreeNodeTest
{
  /**
   * A row added to a plan's list property gets a label of its own, so removing a row by label
   * removes that row only.
   */
  @Test
  public void addedRowGetsItsOwnLabel() throws Exception
  {
    List<String> roles = new ArrayList<String>(Arrays.asList("admin", "operator"));
    DPConfigComplexAttrTypeTreeNode node =
        new DPConfigComplexAttrTypeTreeNode(roles, "role", ArrayList.class, null, null);

    node.addNewElementEntry();

    Set<Object> labels = new HashSet<Object>();
    for (Map<String, Object> row : node.getNodeBasicPropertyList())
    {
      labels.add(row.get(DPConfigComplexAttrTypeTreeNode.ARRAY_TABLE_COL_KEY_LABEL));
    }
    Assert.assertEquals(labels.size(), 3, labels.toString());
  }
}

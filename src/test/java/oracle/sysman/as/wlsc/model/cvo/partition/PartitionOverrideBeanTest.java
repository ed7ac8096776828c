/*
 * Checks that PartitionOverrideBean.copy copies each child with its own attributes, including a
 * resource name header that has no attributes. The header helper builds resource-type or
 * resource-name headers.
 */
package oracle.sysman.as.wlsc.model.cvo.partition;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.util.Arrays;

import org.testng.annotations.Test;

public class PartitionOverrideBeanTest
{
  /**
   * typeHeader true makes a resource type header and false a resource name header; the two flags
   * are always opposite.
   */
  private static AttrValueBean header(boolean typeHeader, AttrValueBean... children)
  {
    AttrValueBean header = new AttrValueBean();
    header.setIsResourceTypeHeader(typeHeader);
    header.setIsResourceNameHeader(!typeHeader);
    header.setChildren(Arrays.asList(children));
    return header;
  }

  /** A resource name header with no attributes copies to a child with no attributes. */
  @Test
  public void testCopyKeepsResourceWithoutAttributes()
  {
    PartitionOverrideBean from = new PartitionOverrideBean();
    from.addChild(new PartitionOverrideBean());
    from.addChild(new PartitionOverrideBean());
    AttrValueBean url = new AttrValueBean(false, "URL", "jdbc:db");
    // One type header holds two name headers: the first empty and the second holding URL. The test
    // expects the first child to get no attributes and the second child to get the URL.
    from.addAttribute(header(true, header(false), header(false, url)));

    PartitionOverrideBean copy = PartitionOverrideBean.copy(from);

    assertEquals(copy.getAttributes().size(), 1);
    assertEquals(copy.getAttributes().get(0).getChildren().size(), 2);
    // The empty name header must still lead to a child, just one without attributes.
    assertTrue(copy.getChildren().get(0).getAttributes().isEmpty());
    assertEquals(copy.getChildren().get(1).getAttributes().size(), 1);
    assertEquals(copy.getChildren().get(1).getAttributes().get(0).getAttributeValue(), "jdbc:db");
  }
}

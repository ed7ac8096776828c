package oracle.sysman.emas.view.browser;

import static org.testng.Assert.assertEquals;

import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;
import javax.management.openmbean.TabularData;
import javax.management.openmbean.TabularType;

import org.testng.annotations.Test;

public class OpenTypeTreeNodeTest
{
  /**
   * Rows added to a table in the MBean value editor but left unfilled are not written back, so a
   * second such row does not make the whole value fail on a duplicate key.
   */
  @Test
  public void unfilledRowsAddedToATableAreLeftOut() throws Exception
  {
    CompositeType rowType = new CompositeType("row", "row", new String[] {"key", "value"},
        new String[] {"key", "value"}, new OpenType[] {SimpleType.STRING, SimpleType.INTEGER});
    TabularType tableType = new TabularType("table", "table", rowType, new String[] {"key"});
    OpenTypeTreeNode table = new OpenTypeTreeNode(tableType, "Table");
    table.buildChildren();
    table.addEntry();
    table.addEntry();

    TabularData data = (TabularData)table.getObject();

    assertEquals(data.size(), 0);
  }
}

/*
 * Builds a change tree from three history rows and walks it through the Trinidad tree model. Each
 * row's path names its containers, and rows with the same path share a container.
 */
package oracle.sysman.core.ecm.uimodel.history;

import static org.testng.Assert.assertEquals;

import java.util.Arrays;

import oracle.sysman.emInternalSDK.core.patch.util.TreeNode;

import org.apache.myfaces.trinidad.model.TreeModel;
import org.testng.annotations.Test;

public class CcsHistoryRowTest
{
  /** Stored paths as the parsed-data loader writes them: escaped names and IDs, sibling orders. */
  @Test
  public void changeRowsHangBelowTheirContainersByPath()
  {
    // The two rows under "a", port and user, share one container; the row under "a{2}" gets a
    // second container of its own.
    TreeModel model = CcsHistoryRow.createCcsTreeFromChangeRows(Arrays.asList(
        new CcsHistoryRow("conn[db{/}1]/a", "CHANGED", "port", "2", "1"),
        new CcsHistoryRow("conn[db{/}1]/a{2}", "ADDED", "host", "h", null),
        new CcsHistoryRow("conn[db{/}1]/a", "DELETED", "user", null, "u")));
    assertEquals(model.getRowCount(), 1);
    model.setRowIndex(0);
    CcsHistoryRow root = (CcsHistoryRow)model.getRowData();
    // The escaped "{/}" belongs to the name rather than splitting the path, and reads back as a
    // plain slash.
    assertEquals(root.getAttribute(), "conn[db/1]");
    TreeNode[] containers = root.getChildren();
    assertEquals(containers.length, 2);
    assertEquals(containers[0].getName(), "a");
    assertEquals(containers[0].getChildCount(), 2);
    // The second container holds the added host row.
    assertEquals(((CcsHistoryRow)containers[1].getChildren()[0]).getAttribute(), "host");
  }
}

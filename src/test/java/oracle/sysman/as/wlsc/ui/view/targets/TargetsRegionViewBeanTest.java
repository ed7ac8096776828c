/*
 * Checks TargetsRegionViewBean.goTargetSelected on a cluster with two server groups, each holding
 * one member server, with every node selected at the start. The tree model maps any cell to the
 * cleared member server, and the bean subclass returns that tree, so the uncheck event applies to
 * that server. The test then marks the server unselected and checks which nodes remain in the
 * selected targets table.
 */
package oracle.sysman.as.wlsc.ui.view.targets;

import static org.testng.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import javax.faces.component.UIComponent;
import javax.faces.component.UIOutput;
import javax.faces.event.ValueChangeEvent;

import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;
import oracle.sysman.emas.view.browser.GeneralTreeModel;

import org.testng.annotations.Test;

public class TargetsRegionViewBeanTest
{
  /**
   * Creates a node named and typed by type, attaches it under parent when one is given, and marks
   * it selected.
   */
  private static AbstractTreeNode node(String type, AbstractTreeNode parent)
  {
    AbstractTreeNode node = new AbstractTreeNode(type);
    node.setProperty("nodeType", type);
    if (parent != null)
      parent.addChild(node);
    node.setSelected(true);
    return node;
  }

  /**
   * A cluster with two server groups: clearing the last member server of one group keeps the
   * selected member server of the other as a target.
   */
  @Test
  public void testClearingOneGroupKeepsOtherGroupsMemberServers()
  {
    AbstractTreeNode cluster = node("Cluster", null);
    AbstractTreeNode first = node("ServerGroup", cluster);
    final AbstractTreeNode cleared = node("MemberServer", first);
    AbstractTreeNode second = node("ServerGroup", cluster);
    AbstractTreeNode kept = node("MemberServer", second);
    final GeneralTreeModel tree = new GeneralTreeModel(Arrays.asList(cluster))
    {
      @Override
      public AbstractTreeNode getTreeNodeForCellComponent(UIComponent component)
      {
        return cleared;
      }
    };
    TargetsRegionViewBean bean = new TargetsRegionViewBean()
    {
      @Override
      public GeneralTreeModel getTargetSelectsTreeModel()
      {
        return tree;
      }
    };

    // The event goes from true to false, which is an uncheck.
    bean.goTargetSelected(new ValueChangeEvent(new UIOutput(), Boolean.TRUE, Boolean.FALSE));
    cleared.setSelected(false);

    // Only kept remains: the cluster and both groups are absent, and the other group's member
    // server survives.
    assertEquals(bean.getSelectedTargetsTableModel(), Collections.singletonList(kept));
  }
}

/*
 * Drives TargetUIBean.goTargetSelected the way a target tree table would, on a cluster node with
 * two server children, and checks what the TargetBean records as chosen. node builds a tree node
 * that carries a JMXHandle under "handle". check wraps a node in a GeneralTreeModel that maps any
 * cell to that node and fires a value change from the opposite check state. The test mixes these
 * events with setSelected calls that mirror the page's own check boxes.
 */
package oracle.sysman.as.wlsc.ui.view;

import java.util.Collections;

import javax.faces.component.UIComponent;
import javax.faces.component.UIOutput;
import javax.faces.event.ValueChangeEvent;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.cvo.TargetBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;
import oracle.sysman.emas.view.browser.GeneralTreeModel;

import org.testng.Assert;
import org.testng.annotations.Test;

public class TargetUIBeanTest
{
  /**
   * The handle's object name combines name and type, for example "com.bea:Name=ms1,Type=Server".
   */
  private static AbstractTreeNode node(String name, String type) throws Exception
  {
    AbstractTreeNode node = new AbstractTreeNode(name);
    node.setProperty("handle", new JMXHandle(new ObjectName("com.bea:Name=" + name + ",Type=" + type)));
    return node;
  }

  private static void check(TargetUIBean bean, final AbstractTreeNode node, boolean checked, TargetBean targets)
  {
    UIComponent cell = new UIOutput();
    // The tree table maps the check box of a row to the row's node.
    GeneralTreeModel tree = new GeneralTreeModel(Collections.singletonList(node.getRoot()))
    {
      @Override
      public AbstractTreeNode getTreeNodeForCellComponent(UIComponent component)
      {
        return node;
      }
    };
    // The old value is the negation of checked, so checking fires false to true and unchecking
    // fires true to false.
    bean.goTargetSelected(new ValueChangeEvent(cell, Boolean.valueOf(!checked), Boolean.valueOf(checked)), tree, targets);
  }

  /** A cluster is chosen when it is checked, and dropped again when its last checked server is unchecked. */
  @Test
  public void checkingAClusterChoosesItAndUncheckingItsServersDropsIt() throws Exception
  {
    AbstractTreeNode cluster = node("cluster1", "Cluster");
    AbstractTreeNode ms1 = node("ms1", "Server");
    AbstractTreeNode ms2 = node("ms2", "Server");
    cluster.addChild(ms1);
    cluster.addChild(ms2);
    TargetBean targets = new TargetBean();
    TargetUIBean bean = new TargetUIBean();

    // Checking the cluster records its handle as the single chosen entry.
    check(bean, cluster, true, targets);
    Assert.assertEquals(targets.getChosenStandaloneServers(), Collections.singletonList(cluster.getProperty("handle")));

    check(bean, ms1, false, targets);
    // Clearing ms1 by hand makes the later uncheck of ms2 the one that leaves the cluster with no
    // checked server.
    ms1.setSelected(false);
    Assert.assertEquals(targets.getChosenStandaloneServers().size(), 1);
    check(bean, ms2, false, targets);
    // After that last uncheck, both the chosen list and the cluster's own selection are cleared.
    Assert.assertTrue(targets.getChosenStandaloneServers().isEmpty());
    Assert.assertFalse(cluster.isSelected());
  }
}

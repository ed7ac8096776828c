/*
 * A tree node for the search tree that passes its constructor arguments straight to TreeNode. It
 * routes both the home view lookup and the see-more node to the current FMWHomeView.
 */
package oracle.sysman.as.fmwhome.view;

import java.util.List;

import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.ColumnAbstractList;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.ColumnListItem;
import oracle.sysman.emInternalSDK.core.targetsearch.view.HomeView;
import oracle.sysman.emInternalSDK.core.targetsearch.view.TreeNode;

public class SearchNode extends TreeNode
{
  public SearchNode (String label, ColumnAbstractList column,
    boolean group, boolean seeMoreLink, List<ColumnListItem> items)
  {
    super(label, column, group, seeMoreLink, items);
  }
  
  public void setSeeMoreNode (TreeNode node)
  {
    // The node is stored on the shared view rather than on this object.
    FMWHomeView.getFMWHomeView().setSeeMoreNode(node);
  }
  
  public HomeView getHomeView ()
  {
    return FMWHomeView.getFMWHomeView();
  }
}

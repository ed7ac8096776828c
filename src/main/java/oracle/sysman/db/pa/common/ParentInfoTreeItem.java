package oracle.sysman.db.pa.common;

/**
 * Tree item that also holds a direct reference to its parent node, set after construction; it
 * stays null until setParentItem is called.
 */
public class ParentInfoTreeItem extends TreeItem
{
    // Parent node of this item in the tree.

    private TreeItem parentItem;



  /**
   *
   * @param text
   * @param flag
   */
  public ParentInfoTreeItem(String text, boolean flag)
  {
    super(text, flag);
  }

  public ParentInfoTreeItem(String text,TreeItem.NodeType type)
  {
    super(text,type);
  }

  public void setParentItem(TreeItem parentItem){
    this.parentItem =parentItem;
  }
  public TreeItem getParentItem(){
    return this.parentItem;
  }

}

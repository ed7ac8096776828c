package oracle.sysman.emas.model.wsmmt.node;

import oracle.sysman.emas.model.wsmmt.IContainer;
import oracle.sysman.emas.model.wsmmt.IWSMMTNodeVisitor;
import oracle.sysman.emas.model.wsmmt.WSMMTNode;

/**
 * A policy category in the tree, grouping the policies of one category.
 */
public class Category extends WSMMTNode implements IContainer
{
  public Category(String name)
  {
    super(name);
  }

  public void accept(IWSMMTNodeVisitor visitor)
  {
    visitor.visitCategory(this);
    super.acceptChildren(visitor);
  }

  public String getType()
  {
    return NODE_TYPE_CATEGORY;
  }

  public boolean isContainer()
  {
    return true;
  }
}

/*
 * Tree node for an operation of a web service port. accept calls visitOperation and then visits
 * any children, while isContainer reports false and marks the node as a leaf.
 */
package oracle.sysman.emas.model.wsmmt.node;

import oracle.sysman.emas.model.wsmmt.IContainer;
import oracle.sysman.emas.model.wsmmt.IWSMMTNodeVisitor;
import oracle.sysman.emas.model.wsmmt.WSMMTNode;

/**
 * An operation of a web service port in the tree.
 */
public class Operation extends WSMMTNode implements IContainer
{
  public Operation(String name)
  {
    super(name);
  }

  public void accept(IWSMMTNodeVisitor visitor)
  {
    visitor.visitOperation(this);
    super.acceptChildren(visitor);
  }

  public String getType()
  {
    return NODE_TYPE_OPERATION;
  }

  public boolean isContainer()
  {
    return false;
  }
}

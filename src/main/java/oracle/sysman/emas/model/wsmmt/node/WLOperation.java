/*
 * Represents an operation in the visited tree: accept passes the node to the visitor's
 * visitWLOperation, then visits its children; getType reports the operation node type.
 */
package oracle.sysman.emas.model.wsmmt.node;

import oracle.sysman.emas.model.wsmmt.IContainer;
import oracle.sysman.emas.model.wsmmt.IWSMMTNodeVisitor;
import oracle.sysman.emas.model.wsmmt.WSMMTNode;

/**
 * An operation of a WebLogic web service port in the tree.
 */
public class WLOperation extends WSMMTNode implements IContainer
{
  public WLOperation(String name)
  {
    super(name);
  }

  public void accept(IWSMMTNodeVisitor visitor)
  {
    visitor.visitWLOperation(this);
    super.acceptChildren(visitor);
  }

  public String getType()
  {
    return NODE_TYPE_OPERATION;
  }

  public boolean isContainer()
  {
    // Reports no container, though the class implements IContainer.
    return false;
  }
}

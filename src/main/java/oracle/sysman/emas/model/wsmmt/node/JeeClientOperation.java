package oracle.sysman.emas.model.wsmmt.node;

import oracle.sysman.emas.model.wsmmt.IContainer;
import oracle.sysman.emas.model.wsmmt.IWSMMTNodeVisitor;
import oracle.sysman.emas.model.wsmmt.WSMMTNode;

/**
 * An operation of a Java EE web service client port in the tree.
 */
public class JeeClientOperation extends WSMMTNode implements IContainer
{
  public JeeClientOperation(String name)
  {
    super(name);
  }

  public void accept(IWSMMTNodeVisitor visitor)
  {
    visitor.visitJeeClientOperation(this);
    super.acceptChildren(visitor);
  }

  public String getType()
  {
    return NODE_TYPE_JEE_CLIENT_OPERATION;
  }

  public boolean isContainer()
  {
    return false;
  }
}

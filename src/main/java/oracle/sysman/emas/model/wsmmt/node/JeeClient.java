package oracle.sysman.emas.model.wsmmt.node;

import oracle.sysman.emas.model.wsmmt.IContainer;
import oracle.sysman.emas.model.wsmmt.IWSMMTNodeVisitor;
import oracle.sysman.emas.model.wsmmt.WSMMTNode;

/**
 * A Java EE web service client in the tree; its ports are its children.
 */
public class JeeClient extends WSMMTNode implements IContainer
{
  public JeeClient(String name)
  {
    super(name);
  }

  public void accept(IWSMMTNodeVisitor visitor)
  {
    visitor.visitJeeClient(this);
    super.acceptChildren(visitor);
  }

  public String getType()
  {
    return NODE_TYPE_JEE_CLIENT;
  }

  public boolean isContainer()
  {
    return true;
  }
}

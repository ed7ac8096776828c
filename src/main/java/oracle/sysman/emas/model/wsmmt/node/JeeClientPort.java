package oracle.sysman.emas.model.wsmmt.node;

import oracle.sysman.emas.model.wsmmt.IContainer;
import oracle.sysman.emas.model.wsmmt.IWSMMTNodeVisitor;
import oracle.sysman.emas.model.wsmmt.WSMMTNode;

/**
 * A port of a Java EE web service client in the tree; its operations are its children.
 */
public class JeeClientPort extends WSMMTNode implements IContainer
{
  public JeeClientPort(String name)
  {
    super(name);
  }

  public void accept(IWSMMTNodeVisitor visitor)
  {
    visitor.visitJeeClientPort(this);
    super.acceptChildren(visitor);
  }

  public String getType()
  {
    return NODE_TYPE_JEE_CLIENT_PORT;
  }

  public boolean isContainer()
  {
    return true;
  }
}

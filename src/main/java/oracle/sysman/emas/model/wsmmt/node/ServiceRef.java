package oracle.sysman.emas.model.wsmmt.node;

import oracle.sysman.emas.model.wsmmt.IContainer;
import oracle.sysman.emas.model.wsmmt.IWSMMTNodeVisitor;
import oracle.sysman.emas.model.wsmmt.WSMMTNode;

/**
 * A web service reference (a client of a web service) in the tree; its port infos are its children.
 */
public class ServiceRef extends WSMMTNode implements IContainer
{
  public ServiceRef(String name)
  {
    super(name);
  }

  public void accept(IWSMMTNodeVisitor visitor)
  {
    visitor.visitServiceRef(this);
    super.acceptChildren(visitor);
  }

  public String getType()
  {
    return NODE_TYPE_SERVICE_REF;
  }

  public boolean isContainer()
  {
    return true;
  }
}

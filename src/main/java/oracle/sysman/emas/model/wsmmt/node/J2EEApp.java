package oracle.sysman.emas.model.wsmmt.node;

import oracle.sysman.emas.model.wsmmt.IContainer;
import oracle.sysman.emas.model.wsmmt.IWSMMTNodeVisitor;
import oracle.sysman.emas.model.wsmmt.WSMMTNode;

/**
 * A Java EE application in the tree, the root of its web services, clients and components.
 */
public class J2EEApp extends WSMMTNode implements IContainer
{
  public J2EEApp(String name)
  {
    super(name);
  }

  public void accept(IWSMMTNodeVisitor visitor)
  {
    visitor.visitJ2EEApp(this);
    super.acceptChildren(visitor);
  }

  public String getType()
  {
    return NODE_TYPE_J2EE_APP;
  }

  public boolean isContainer()
  {
    return true;
  }
}

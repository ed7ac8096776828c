/*
 * Tree node for a web module of an application. accept gives this node to visitAppComponent before
 * its children, so the walk runs parent-first, and isContainer reports true.
 */
package oracle.sysman.emas.model.wsmmt.node;

import oracle.sysman.emas.model.wsmmt.IContainer;
import oracle.sysman.emas.model.wsmmt.IWSMMTNodeVisitor;
import oracle.sysman.emas.model.wsmmt.WSMMTNode;

/**
 * A web module of an application in the tree.
 */
public class AppComponent extends WSMMTNode implements IContainer
{
  public AppComponent(String name)
  {
    super(name);
  }

  public void accept(IWSMMTNodeVisitor visitor)
  {
    visitor.visitAppComponent(this);
    super.acceptChildren(visitor);
  }

  public String getType()
  {
    return NODE_TYPE_APP_COMP;
  }

  public boolean isContainer()
  {
    return true;
  }
}

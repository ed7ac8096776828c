/*
 * Tree node for an EJB module of an application. accept gives this node to visitEjbComponent
 * before its children, so the walk runs parent-first, and isContainer reports true.
 */
package oracle.sysman.emas.model.wsmmt.node;

import oracle.sysman.emas.model.wsmmt.IContainer;
import oracle.sysman.emas.model.wsmmt.IWSMMTNodeVisitor;
import oracle.sysman.emas.model.wsmmt.WSMMTNode;

/**
 * An EJB module of an application in the tree.
 */
public class EjbComponent extends WSMMTNode implements IContainer
{
  public EjbComponent(String name)
  {
    super(name);
  }

  public void accept(IWSMMTNodeVisitor visitor)
  {
    visitor.visitEjbComponent(this);
    super.acceptChildren(visitor);
  }

  public String getType()
  {
    return NODE_TYPE_EJB_COMP;
  }

  public boolean isContainer()
  {
    return true;
  }
}

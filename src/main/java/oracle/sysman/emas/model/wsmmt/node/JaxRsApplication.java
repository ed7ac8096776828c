/*
 * Tree node for a JAX-RS application. accept hands the node to visitJaxRsApplication first and
 * then visits its children, which gives a parent-first walk, and isContainer reports true.
 */
package oracle.sysman.emas.model.wsmmt.node;

import oracle.sysman.emas.model.wsmmt.IContainer;
import oracle.sysman.emas.model.wsmmt.IWSMMTNodeVisitor;
import oracle.sysman.emas.model.wsmmt.WSMMTNode;

/**
 * A JAX-RS (RESTful) application in the tree; its resources are its children.
 */
public class JaxRsApplication extends WSMMTNode implements IContainer
{
  public JaxRsApplication(String name)
  {
    super(name);
  }

  public void accept(IWSMMTNodeVisitor visitor)
  {
    visitor.visitJaxRsApplication(this);
    super.acceptChildren(visitor);
  }

  public String getType()
  {
    return NODE_TYPE_JAXRS_APP;
  }

  public boolean isContainer()
  {
    return true;
  }
}

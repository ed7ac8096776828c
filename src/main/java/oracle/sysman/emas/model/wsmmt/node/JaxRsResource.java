package oracle.sysman.emas.model.wsmmt.node;

import oracle.sysman.emas.model.wsmmt.IContainer;
import oracle.sysman.emas.model.wsmmt.IWSMMTNodeVisitor;
import oracle.sysman.emas.model.wsmmt.WSMMTNode;

/**
 * A resource of a JAX-RS application in the tree; its methods are its children.
 */
public class JaxRsResource extends WSMMTNode implements IContainer
{
  public JaxRsResource(String name)
  {
    super(name);
  }

  public void accept(IWSMMTNodeVisitor visitor)
  {
    visitor.visitJaxRsResource(this);
    super.acceptChildren(visitor);
  }

  public String getType()
  {
    return NODE_TYPE_JAXRS_RESOURCE;
  }

  public boolean isContainer()
  {
    return true;
  }
}

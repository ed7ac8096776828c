package oracle.sysman.emas.model.wsmmt.node;

import oracle.sysman.emas.model.wsmmt.IContainer;
import oracle.sysman.emas.model.wsmmt.IWSMMTNodeVisitor;
import oracle.sysman.emas.model.wsmmt.WSMMTNode;

/**
 * A resource of a JAX-RS application as the console's repository knows it; its methods are its children.
 */
public class GCJaxRsResource extends WSMMTNode implements IContainer
{
  public GCJaxRsResource(String name)
  {
    super(name);
  }

  public void accept(IWSMMTNodeVisitor visitor)
  {
    visitor.visitGCJaxRsResource(this);
    super.acceptChildren(visitor);
  }

  public String getType()
  {
    return NODE_TYPE_GC_JAXRS_RESOURCE;
  }

  public boolean isContainer()
  {
    return true;
  }
}

package oracle.sysman.emas.model.wsmmt.node;

import oracle.sysman.emas.model.wsmmt.IContainer;
import oracle.sysman.emas.model.wsmmt.IWSMMTNodeVisitor;
import oracle.sysman.emas.model.wsmmt.WSMMTNode;

/**
 * A JAX-RS application as the console's repository knows it, in the tree; its resources are its children.
 */
public class GCJaxRsApplication extends WSMMTNode implements IContainer
{
  public GCJaxRsApplication(String name)
  {
    super(name);
  }

  public void accept(IWSMMTNodeVisitor visitor)
  {
    visitor.visitGCJaxRsApplication(this);
    super.acceptChildren(visitor);
  }

  public String getType()
  {
    return NODE_TYPE_GC_JAXRS_APP;
  }

  public boolean isContainer()
  {
    return true;
  }
}

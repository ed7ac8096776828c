/*
 * Tree node for a JAX-RS resource method as the console repository knows it. accept calls
 * visitGCJaxRsResourceMethod and then visits the children, yet isContainer reports false and marks
 * the node as a leaf.
 */
package oracle.sysman.emas.model.wsmmt.node;

import oracle.sysman.emas.model.wsmmt.IContainer;
import oracle.sysman.emas.model.wsmmt.IWSMMTNodeVisitor;
import oracle.sysman.emas.model.wsmmt.WSMMTNode;

/**
 * A method of a JAX-RS resource as the console's repository knows it.
 */
public class GCJaxRsResourceMethod extends WSMMTNode implements IContainer
{
  public GCJaxRsResourceMethod(String name)
  {
    super(name);
  }

  public void accept(IWSMMTNodeVisitor visitor)
  {
    visitor.visitGCJaxRsResourceMethod(this);
    super.acceptChildren(visitor);
  }

  public String getType()
  {
    return NODE_TYPE_GC_JAXRS_RESOURCE_METHOD;
  }

  public boolean isContainer()
  {
    return false;
  }
}

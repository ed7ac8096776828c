/*
 * Tree node for a method of a JAX-RS resource. accept calls visitJaxRsResourceMethod and then
 * passes the visitor to any children, while isContainer reports false and marks the node as a
 * leaf.
 */
package oracle.sysman.emas.model.wsmmt.node;

import oracle.sysman.emas.model.wsmmt.IContainer;
import oracle.sysman.emas.model.wsmmt.IWSMMTNodeVisitor;
import oracle.sysman.emas.model.wsmmt.WSMMTNode;

/**
 * A method of a JAX-RS resource in the tree.
 */
public class JaxRsResourceMethod extends WSMMTNode implements IContainer
{
  public JaxRsResourceMethod(String name)
  {
    super(name);
  }

  public void accept(IWSMMTNodeVisitor visitor)
  {
    visitor.visitJaxRsResourceMethod(this);
    super.acceptChildren(visitor);
  }

  public String getType()
  {
    return NODE_TYPE_JAXRS_RESOURCE_METHOD;
  }

  public boolean isContainer()
  {
    return false;
  }
}

package oracle.sysman.emas.model.wsmmt.node;

import oracle.sysman.emas.model.wsmmt.IWSMMTNodeVisitor;

/**
 * A provider port: a port of a web service provider (a JAX-WS Provider implementation) in the tree.
 */
public class ProviderPort extends Port
{
  public ProviderPort(String name)
  {
    super(name);
  }

  public void accept(IWSMMTNodeVisitor visitor)
  {
    visitor.visitProviderPort(this);
    super.acceptChildren(visitor);
  }

  public String getType()
  {
    return NODE_TYPE_PROVIDER_PORT;
  }
}

/*
 * Concrete element class for the hosts container. Behaviour comes from HostsTypeImpl, and the
 * document-only constructor names the element hosts in the agentpush namespace.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class HostsImpl extends HostsTypeImpl implements Hosts
{
  public HostsImpl()
  {
    super();
  }

  public HostsImpl(XMLDocument ownerDoc)
  {
    super("hosts", "http://www.oracle.com/EnterpriseGridControl/agentpush", ownerDoc);
  }

  public HostsImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public HostsImpl(XMLElement node)
  {
    super(node);
  }
}

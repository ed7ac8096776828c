/*
 * Concrete element class for remoteLocalHosts that inherits all its behavior from
 * RemoteLocalHostsTypeImpl; the constructors only choose whether to create a new node or wrap an
 * existing one.
 */
package oracle.sysman.core.agentpush.jaxb.ui;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class RemoteLocalHostsImpl extends RemoteLocalHostsTypeImpl implements RemoteLocalHosts 
{


    public RemoteLocalHostsImpl()
    {
    }


    /**
     * Creates a new remoteLocalHosts element in the agentpush namespace, owned by the given
     * document.
     */
    public RemoteLocalHostsImpl(XMLDocument ownerDoc)
    {
        super("remoteLocalHosts",
             "http://www.oracle.com/EnterpriseGridControl/agentpush", ownerDoc);
    }

    public RemoteLocalHostsImpl(String name, String namespace,XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public RemoteLocalHostsImpl(XMLElement node)
    {
        super(node);
    }

}

package oracle.sysman.core.agentpush.jaxb.ui;

import javax.xml.bind.Element;

/**
 * Java content interface for remoteHosts element decl.
 */
public interface RemoteHosts extends RemoteHostsType, Element
{
}

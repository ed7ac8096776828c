package oracle.sysman.core.agentpush.jaxb.ui;

import javax.xml.bind.Element;

/**
 * Java content interface for RemoteHostsInfoType element decl.
 */
public interface RemoteHostsInfoType extends RemoteHostsInfoTypeType, Element
{
}

package oracle.sysman.core.agentpush.jaxb.ui;

import javax.xml.bind.Element;

/**
 * Java content interface for remoteHostInfo element decl.
 */
public interface RemoteHostInfo extends RemoteHostInfoType, Element
{
}

/*
 * Gives the remote-local hosts string list a standalone XML element form.
 */
package oracle.sysman.core.agentpush.jaxb.ui;

import javax.xml.bind.Element;

public interface RemoteLocalHosts extends RemoteLocalHostsType,Element
{}

/*
 * Marks the hosts container as an XML element by adding the JAXB Element interface.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

import javax.xml.bind.Element;

public interface Hosts extends HostsType, Element
{
}

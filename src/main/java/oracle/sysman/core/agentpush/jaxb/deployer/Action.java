/*
 * Combines ActionType's attribute accessors with the JAXB Element marker; ActionImpl implements
 * it.
 */
package oracle.sysman.core.agentpush.jaxb.deployer;

import javax.xml.bind.Element;

public interface Action extends ActionType, Element
{
}

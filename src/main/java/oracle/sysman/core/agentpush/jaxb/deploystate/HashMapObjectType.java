/*
 * Marks the prerequisite-result map entry as an XML element by adding the JAXB Element interface.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

import javax.xml.bind.Element;

public interface HashMapObjectType
    extends HashMapObjectTypeType, Element
{
}

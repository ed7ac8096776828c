/*
 * Marks the host entry content type as an XML element by adding the JAXB Element interface.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

import javax.xml.bind.Element;

public interface HashMapHostVoType
  extends HashMapHostVoTypeType, Element
{
}

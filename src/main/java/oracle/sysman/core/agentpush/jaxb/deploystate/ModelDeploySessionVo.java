/*
 * Marks the deploy-session content type as an XML element by adding the JAXB Element interface.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

import javax.xml.bind.Element;

public interface ModelDeploySessionVo
  extends ModelDeploySessionVoType, Element
{
}

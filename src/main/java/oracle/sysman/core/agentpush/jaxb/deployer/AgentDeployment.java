/*
 * Combines AgentDeploymentType's deployment accessors with the JAXB Element marker;
 * AgentDeploymentImpl implements it.
 */
package oracle.sysman.core.agentpush.jaxb.deployer;

import javax.xml.bind.Element;

public interface AgentDeployment extends AgentDeploymentType, Element
{
}

/*
 * Combines DeploymentType's attributes and action list with the JAXB Element marker;
 * DeploymentImpl implements it.
 */
package oracle.sysman.core.agentpush.jaxb.deployer;

import javax.xml.bind.Element;

public interface Deployment extends DeploymentType, Element
{
}

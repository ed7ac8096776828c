package oracle.sysman.core.agentpush.jaxb.deploystate;

import javax.xml.bind.Element;

/**
 * The interface of the element - {@code AdaDeploymentVoType}.
 */
public interface AdaDeploymentVoType extends AdaDeploymentVoTypeType, Element
{
    // This interface has no locally defined methods.
}

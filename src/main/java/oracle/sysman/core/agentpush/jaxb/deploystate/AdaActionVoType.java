package oracle.sysman.core.agentpush.jaxb.deploystate;

import javax.xml.bind.Element;

/**
 * The interface of the element - {@code AdaActionVoType}.
 */
public interface AdaActionVoType extends AdaActionVoTypeType, Element
{
    // This interface has no locally defined methods.
}

package oracle.sysman.core.agentpush.jaxb.deploystate;

import javax.xml.bind.Element;

/**
 * The interface of the element - {@code Actions}.
 */
public interface Actions extends ActionsType, Element
{
    // This interface has no locally defined methods.
}

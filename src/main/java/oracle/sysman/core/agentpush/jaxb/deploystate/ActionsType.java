package oracle.sysman.core.agentpush.jaxb.deploystate;

import java.util.List;

/**
 * The interface of the element - {@code ActionsType}.
 */
public interface ActionsType
{
    /**
     * Raw list of the HashMapActionVoType children; callers must cast each entry themselves.
     */
    List getHashMapActionVoType();
   
}

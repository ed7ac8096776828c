package oracle.sysman.platform.emuishell.service;

import oracle.sysman.platform.emuishell.rest.model.MUPModel;

/**
 * The UI shell's registry of UI plug-ins; its implementation is registered in
 * META-INF/services and handed out by ExecutionContext.getImplementation.
 */
public interface MUPService
{
    /**
     * @return the registered UI plug-ins
     */
    MUPModel getMUPs();
}

/*
 * Chooses the handler for virtual infrastructure executables. A DP executable gets a new
 * VMAdapterDPExecutableHandler wrapping it, and any other executable type gets null, which callers
 * must be ready for.
 */
package oracle.sysman.cfw.core.model.impl.virtualinfrastructure.vmtemplate.executable;

import oracle.sysman.cfw.core.model.impl.virtualinfrastructure.vmtemplate.VMAdapterDPExecutableHandler;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableHandler;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableType;
import oracle.sysman.emInternalSDK.cfw.core.executable.handler.AbstractExecutableFactoryHandler;

public class VirtualInfraExecutableFactoryHandler extends AbstractExecutableFactoryHandler {
public ExecutableHandler getExecutableHandler(Executable executable) {
	 ExecutableHandler execHandler = null;
	 
	 if (executable.getExecutableType() == ExecutableType.DP)
	 {
		 // A fresh handler is built on each call; none is cached or shared.
		 execHandler = new VMAdapterDPExecutableHandler(
				 executable);
	 }
	 

	    
	    return execHandler;
}
}

/*
 * Chooses an ExecutableHandler for an executable by its executable type, creating a new handler
 * around that executable on each call.
 */
package oracle.sysman.cfw.core.model.impl.executable.handler;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.executable.CfwScriptExecutableHandler;
import oracle.sysman.emInternalSDK.cfw.core.executable.DPExecutableHandler;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableHandler;
import oracle.sysman.emInternalSDK.cfw.core.executable.JobExecutableHandler;
import oracle.sysman.emInternalSDK.cfw.core.executable.handler.AbstractExecutableFactoryHandler;

public class XaasExecutableFactoryHandler extends AbstractExecutableFactoryHandler {

	public ExecutableHandler getExecutableHandler(Executable executable) throws CfwException 
	{
		if (executable == null) throw new CfwException("Null Executable");
		// A null type is rejected before the switch, because switching on a null enum reference
		// would throw NullPointerException; the message therefore always ends in "null".
		if (executable.getExecutableType() == null) throw new CfwException("Invalid ExecutableType  : " + executable.getExecutableType());

		switch (executable.getExecutableType()) 
		{
		case JOB : 	return new JobExecutableHandler(executable);
		case DP :	return new DPExecutableHandler(executable);
		case SCRIPT : return new CfwScriptExecutableHandler(executable);
		}

		// Reached for any type other than JOB, DP or SCRIPT, so callers get null instead of an
		// exception and must check for it.
		return null;
	}

}

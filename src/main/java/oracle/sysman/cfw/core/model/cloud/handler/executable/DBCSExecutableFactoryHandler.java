/*
 * Chooses the handler for an executable by its type: JOB gets the generic job handler and DP the
 * handler that adds fixed database choices. A null executable or type raises CfwException, and any
 * other type yields null, which callers must expect.
 */
package oracle.sysman.cfw.core.model.cloud.handler.executable;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableHandler;
import oracle.sysman.emInternalSDK.cfw.core.executable.JobExecutableHandler;
import oracle.sysman.emInternalSDK.cfw.core.executable.handler.AbstractExecutableFactoryHandler;

public class DBCSExecutableFactoryHandler extends
		AbstractExecutableFactoryHandler {
	@Override
	public ExecutableHandler getExecutableHandler(Executable exec)
			throws CfwException {
		if (exec == null) {
			throw new CfwException("Null Executable");
		}
		if (exec.getExecutableType() == null) {
			throw new CfwException("Invalid ExecutableType  : "
					+ exec.getExecutableType());
		}

		switch (exec.getExecutableType()) {
		case JOB:
			return new JobExecutableHandler(exec);
		case DP:
			return new DBCSDPExecutableHandler(exec);
		default:
			return null;
		}
	}
}

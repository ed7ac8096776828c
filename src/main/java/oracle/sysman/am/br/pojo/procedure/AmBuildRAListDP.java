/*
 * Renames each target in the execution data's "raTargetList" variable to the value of its own
 * raTargetName property, and fails the step when that list is empty. The targets are changed in
 * place, so later steps see the new names, and the method returns null.
 */
package oracle.sysman.am.br.pojo.procedure;

import java.util.List;

import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This is the DP class for building the list of RA targets; each target is named after its
 * raTargetName property.
 */
public class AmBuildRAListDP extends AmBaseDP {

  private static Logger mLogger =
      Logger.getLogger("oracle.sysman.am.br.pojo.procedure.AmBuildRAListDP");

  @Override
  public Object execute(ExecutionContext execContext, Object[] arg) throws ProcedureException {
    
    mLogger.fine("AmBuildRAListDP:execute()");

    try {
      setExecutionContext(execContext);
      // Called only for its checks: it fetches the repository connection and throws if that or the
      // procedure manager is unavailable.
      getProcedureManager();
      final ExecutionData execData = getExecData();

      // Get the target list of the RA Targets
      final List<Target> raTargetItems =
          extractAmDatabase(execData, "raTargetList");

      if (AmBrUtil.isEmpty(raTargetItems)) {
        throw new ProcedureException(mResourceBundle.getString("PROTECTEDDB_DP_INVALID_TARGETLIST"));
      }
      
      raTargetItems.forEach(s -> {
        // The property is cast to a scalar, so a value of another kind fails here and is wrapped
        // below.
        s.setName(((ScalarValue) s.getProperty("raTargetName")).getActualValue());
      });

    } catch (Throwable ex) {
      // Throwable also catches the empty-list ProcedureException above, so that error is logged
      // and rewrapped with the same message.
      mLogger.severe(ex.getMessage(), ex);
      throw new ProcedureException(ex.getMessage(), ex);
    }

    return null;
  }

}

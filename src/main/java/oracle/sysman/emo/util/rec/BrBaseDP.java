package oracle.sysman.emo.util.rec;

import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.util.rec.am.BaseDP;

/**
 * Base of the backup and recovery procedure steps: BaseDP's execution context, target
 * properties, job output and target connections, with the procedure's variables and the
 * targets' credentials.
 */
public class BrBaseDP extends BaseDP
{
  /** The credential reference that the target holds under the given name, or null. */
  protected EMCredentialReference getCredRef(Target target, String credName)
  {
    if (target == null || target.getCredentials() == null)
      return null;
    return target.getCredentials().get(credName);
  }

  /** The actual value of the procedure's scalar variable, or null when it is not set. */
  public String getVariableValueAsString(String variableName)
  {
    if (getExecutionContext() == null)
      return null;
    ExecutionData execData = getExecutionContext().getExecutionData();
    Variable var = execData == null ? null : execData.getVar(variableName);
    if (var == null || !(var.getValue() instanceof ScalarValue))
      return null;
    return ((ScalarValue)var.getValue()).getActualValue();
  }
}

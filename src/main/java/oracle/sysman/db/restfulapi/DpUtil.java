package oracle.sysman.db.restfulapi;

import java.util.logging.Logger;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;

/**
 * Helpers for the deployment procedures that the REST resources submit.
 */
public class DpUtil
{
  private static final Logger s_log = Logger.getLogger(DpUtil.class.getName());

  /**
   * Unlocks a scalar variable of the procedure's configuration and sets its value, then locks it
   * again when asked. A name that the procedure doesn't define is only logged and skipped.
   */
  public static void writeScalarVariableValue(ConfigData data, String varName, String value,
                                              boolean lock) throws Exception
  {
    if (data.getVar(varName) == null)
    {
      s_log.fine("Variable " + varName + " does not exist");
      return;
    }
    data.unlockVariable(varName);
    ((ScalarValue) data.getVar(varName).getValue()).setActualValue(value);
    if (lock)
    {
      data.lockVariable(varName);
    }
  }
}
